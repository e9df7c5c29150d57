package com.edu.eduapp.function.home.vmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.prefs.LoginPrefs;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.contact.ContactListActivity;
import com.edu.eduapp.function.home.vmsg.room.RoomInfoActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app from its messages tab: logs a data-file user in, opens MainActivity with the intent
 * the login screen sent, waits for the chat core's login (IM HTTP API) and shows the messages tab;
 * then follows the screens the app starts, and reads lists as a person sees them.
 */
public final class MsgTab {

    private MsgTab() {
    }

    /** Logged in as the given user, on the messages tab of the home screen. */
    public static ActivityController<MainActivity> open(String account, String password) {
        Intent main = Session.login(account, password);
        assertNotNull("login did not open the home screen", main);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity home = c.get();
        until(() -> LoginPrefs.getString(home, "imLoginStatus") != null
                && !LoginPrefs.getString(home, "imLoginStatus").isEmpty());
        idle(300);
        home.findViewById(R.id.rb_mail_list).performClick();
        idle(200);
        return c;
    }

    /** Clicks the view and starts the screen the app asked for, checking its class. */
    public static <T extends Activity> ActivityController<T> click(Activity from, View view, Class<T> expected) {
        view.performClick();
        return follow(from, expected);
    }

    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = Session.waitForNextActivity(from);
        assertNotNull(expected.getSimpleName() + " was not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        idle(300);
        return c;
    }

    /** Starts the screen with the intent the app sent (checking its class). */
    public static <T extends Activity> T start(Intent sent, Class<T> expected) {
        assertNotNull(expected.getSimpleName() + " was not started", sent);
        assertEquals(expected.getName(), sent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, sent).setup().get();
        idle(300);
        return screen;
    }

    /** The result an activity set when it finished. */
    public static Intent resultOf(Activity a) {
        return shadowOf(a).getResultIntent();
    }

    public static void idle(long ms) {
        Session.waitFor(() -> null, ms);
    }

    /** Idles the main looper until the condition holds (background requests finish meanwhile). */
    public static void until(BooleanSupplier condition) {
        Session.waitFor("the condition", condition);
    }

    /** From the messages tab: contacts → groups page → the group's chat → its settings (the room's name shown). */
    public static RoomInfoActivity groupSettings(MainActivity home, String group) {
        ContactListActivity contacts = click(home, home.findViewById(R.id.msgContacts),
                ContactListActivity.class).get();
        ViewPager pager = contacts.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        idle(500);
        RecyclerView groups = ((ViewGroup) pager.getChildAt(1)).findViewById(R.id.recyclerView);
        MucChatActivity chat = click(contacts, rowWith(groups, group),
                MucChatActivity.class).get();
        RoomInfoActivity info = click(chat, chat.findViewById(R.id.img_right2),
                RoomInfoActivity.class).get();
        until(() -> group.contentEquals(((TextView) info.findViewById(R.id.roomName)).getText()));
        return info;
    }

    /** Whether the user follows the subscription account (the server's subscribers of it). */
    public static boolean follows(String mpImId, String userId) {
        for (JsonElement e : Backend.connect().store().list("subscriptions")) {
            JsonObject mp = e.getAsJsonObject();
            if (mp.get("mpImId").getAsString().equals(mpImId)) {
                return mp.getAsJsonArray("subscribers").contains(new JsonPrimitive(userId));
            }
        }
        throw new AssertionError(mpImId);
    }

    /** Lays the list out on a phone-sized area and returns its rows (views). */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Every visible text under the view, in order. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Confirms (R.id.define) the dialog the screen shows last. */
    public static void confirm(FragmentManager fm) {
        idle(200);
        DialogFragment dialog = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                dialog = (DialogFragment) f;
            }
        }
        assertNotNull("no dialog shown", dialog);
        dialog.getDialog().findViewById(R.id.define).performClick();
        idle(200);
    }

    /** The view of that id in the window shown last (a popup menu, a dialog) */
    @SuppressWarnings("unchecked")
    public static View shownWindowView(int id) {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(global);
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = roots.get(i).findViewById(id);
                if (found != null) {
                    return found;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no shown window holds the view");
    }

    /** Clicks the first visible view under root whose text is the given one (dialog buttons). */
    public static void clickText(View root, String label) {
        View found = find(root, label);
        assertNotNull("no view reads " + label, found);
        found.performClick();
        idle(200);
    }

    private static View find(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The list's row that shows the text. */
    public static View rowWith(RecyclerView list, String shown) {
        for (View row : rows(list)) {
            if (text(row).contains(shown)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + shown + ": " + rowTexts(list));
    }

    /** The texts of the list's rows. */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(text(row));
        }
        return out;
    }
}
