package com.edu.eduapp.function.home.alumni;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.function.BooleanSupplier;

import server.CampusServer;

/** Steps the alumni-circle tests share: a logged-in user on the alumni tab, waiting, finding rows. */
public final class AlumniSteps {

    private AlumniSteps() {
    }

    /** Gives the stand-in user an alumni-circle profile (what the setup form stores), or removes it. */
    public static JsonObject setProfile(CampusServer server, String account, String nickname) {
        JsonObject user = server.store().findUser(account);
        user.remove("alumni");
        if (nickname != null) {
            JsonObject alumni = new JsonObject();
            alumni.addProperty("nickname", nickname);
            user.add("alumni", alumni);
        }
        return user;
    }

    /** Logs in through the password screen, opens MainActivity as the login does and taps the alumni tab. */
    public static MainActivity openAlumniTab(String account, String password) {
        // A new process: the screens' fast-tap guard holds no tap of an earlier test (whose clock ran further).
        try {
            java.lang.reflect.Field last = com.wildma.idcardcamera.utils.CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent main = Session.login(account, password);
        assertTrue(Session.opensMain(main));
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        screen.findViewById(R.id.rb_alumni).performClick();
        // The storage and camera grants a user gives when the picture picker asks.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ShadowEnvironment.addExternalDir("sdcard");
        return screen;
    }

    /** Idles the main looper (background requests go on) until the condition holds; fails after 15 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        Session.waitFor(what, condition);
    }

    /**
     * The first row of the visible feed page whose text holds the given text, or null. The pager is looked up in the
     * alumni tab: the hidden service tab's course card has a pager of the same id.
     */
    public static View feedRow(Activity screen, String content) {
        View tab = screen.findViewById(R.id.alumniContent);
        View pager = tab == null ? null : tab.findViewById(R.id.viewPager);
        RecyclerView list = pager == null ? null : pager.findViewById(R.id.recyclerview);
        return list == null ? null : rowWithText(list, content);
    }

    /** Scrolls the list row by row until a row shows all the texts; null when none does. */
    public static View rowWithText(RecyclerView list, String... content) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int pos = 0; pos < count; pos++) {
            list.scrollToPosition(pos);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
            if (holder != null && java.util.Arrays.stream(content).allMatch(t -> hasText(holder.itemView, t))) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Lays a list out at a phone's size (windows of dialogs and started screens are not laid out here). */
    public static RecyclerView sized(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    public static boolean hasText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog (dialog fragments included) and returns the one shown last. */
    public static Dialog latestDialog() {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A camera-sized photo (about 1.3 MB of JPEG), big enough for Luban to compress it. */
    public static File photo(String name) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        Bitmap b = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Random rnd = new Random(name.hashCode());
        for (int y = 0; y < 1200; y += 2) {
            for (int x = 0; x < 1600; x += 2) {
                b.setPixel(x, y, Color.rgb(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)));
            }
        }
        File f = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    public static CampusServer server() {
        return Backend.connect();
    }
}
