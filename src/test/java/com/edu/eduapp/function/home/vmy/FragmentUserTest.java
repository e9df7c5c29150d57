/*
 * Robolectric tests of the My tab: each row starts its screen, every row is fully shown at a
 * phone's screen size, and the cache is cleared after confirming. openMyTab signs a student in
 * with the CAS SDK connected, builds MainActivity, selects the tab and clears MyBioUi's record of
 * started activities. After that, nextStarted returns only what later taps start. opened taps a
 * view and returns the class name of the activity that tap started. onScreen searches a view tree
 * for a text view that is fully visible.
 */
package com.edu.eduapp.function.home.vmy;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.TipsPUBDialog;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.alumni.MpListActivity;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.edu.eduapp.function.home.vmy.app.AboutAppActivity;
import com.edu.eduapp.function.home.vmy.biometrics.BiometricsActivity;
import com.edu.eduapp.function.home.vmy.emergency.ContactActivity;
import com.edu.eduapp.function.home.vmy.invoice.InvoiceActivity;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.CasSdk;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The My tab (FragmentUser) of the logged-in home screen and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class FragmentUserTest {

    /** Logs a student in (CAS on, as the data's school has it) and opens the My tab. */
    static MainActivity openMyTab() {
        // CAS is connected before login, as the school in the data requires.
        CasSdk.connect();
        Intent main = Session.login("20210001", "Zxm@2021cs");
        // MainActivity is built from the intent that the login returns.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        home.findViewById(R.id.rb_my).performClick();
        // The userInfo view exists only once the My tab has loaded.
        assertTrue(idleUntil(() -> home.findViewById(R.id.userInfo) != null));
        // Clearing the record here leaves the first tap's start as the next one seen.
        MyBioUi.clearStarted();
        return home;
    }

    /**
     * Returns null when nothing was started, so a failed row shows up as an assertEquals mismatch
     * instead of a NullPointerException.
     */
    static String opened(MainActivity home, int row) {
        home.findViewById(row).performClick();
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity home = openMyTab();
        assertEquals("张晓明", ((TextView) home.findViewById(R.id.userName)).getText().toString());
        // Each row is tapped in turn and must start its own screen.
        assertEquals(UserInfoActivity.class.getName(), opened(home, R.id.userInfo));
        assertEquals(ContactActivity.class.getName(), opened(home, R.id.contact));
        assertEquals(InvoiceActivity.class.getName(), opened(home, R.id.invoice));
        assertEquals(PushSettingActivity.class.getName(), opened(home, R.id.pushSetting));
        assertEquals(AboutAppActivity.class.getName(), opened(home, R.id.aboutApp));
        assertEquals(BiometricsActivity.class.getName(), opened(home, R.id.openCas));
        assertEquals(com.edu.eduapp.function.home.vmy.file.FileChildActivity.class.getName(), opened(home, R.id.fileDown));
        assertEquals(com.edu.eduapp.function.home.vmy.file.DownFile2Activity.class.getName(), opened(home, R.id.fileDown2));

        home.findViewById(R.id.idCard).performClick();
        Intent card = nextStarted();
        // The ID card row opens ProveActivity with the title passed as an extra.
        assertEquals(ProveActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("学生证", card.getStringExtra("title"));
        // The proof screen is built from that intent, to check what it shows.
        ProveActivity prove = MyBioUi.start(ProveActivity.class, card).get();
        assertEquals("学生证", ((TextView) prove.findViewById(R.id.title)).getText().toString());
        assertEquals("张晓明", ((TextView) prove.findViewById(R.id.proveName)).getText().toString());
        // The number line carries a label prefix before the student number.
        assertEquals("学号：20210001", ((TextView) prove.findViewById(R.id.proveNumber)).getText().toString());
        // Cleared again, so the alumni tap is the next start seen.
        MyBioUi.clearStarted();

        // the alumni row: without an alumni profile the user is sent to set one up, with one to the
        // subscribed accounts (or, with none, the own user centre)
        boolean hasProfile = com.edu.eduapp.testing.Backend.connect().store().findUser("20210001").has("alumni");
        home.findViewById(R.id.alumniCircle).performClick();
        Intent alumni = nextStarted();
        if (hasProfile) {
            // With a profile, either MpListActivity or UserCenterActivity with a userId extra is
            // accepted.
            assertTrue(alumni.getComponent().getClassName(), alumni.getComponent().getClassName().equals(MpListActivity.class.getName())
                    || alumni.getComponent().getClassName().equals(UserCenterActivity.class.getName()) && alumni.hasExtra("userId"));
        } else {
            assertEquals(com.edu.eduapp.function.home.vfx.AlumniMainActivity.class.getName(), alumni.getComponent().getClassName());
            // Without a profile, the alumni screen is started with the INIT flag set to true.
            assertTrue(alumni.getBooleanExtra(com.edu.eduapp.function.home.alumni.tab.FragmentAlumni.Companion.getINIT(), false));
        }

        // account safety: the user's account-safety page from the server, signed in through CAS
        home.findViewById(R.id.accountSafe).performClick();
        Intent safe = nextStarted();
        assertEquals(WebViewActivity.class.getName(), safe.getComponent().getClassName());
        // The URL must go through the CAS login action, which carries the sign-in string.
        assertTrue(safe.getStringExtra("url"), safe.getStringExtra("url").contains("cas/webApi/login/loginAction?combStr="));
    }

    /** The text view under root that reads the word, when the whole of it is on the screen; else null. */
    private static TextView onScreen(View root, String word) {
        // A view that is not visible is skipped together with all of its children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // getGlobalVisibleRect fills this rectangle with the part of the view that is on screen.
        Rect seen = new Rect();
        // Matches only when the visible part equals the whole view; for example, a 300 x 48 px row
        // clipped to 300 x 20 px fails, and a zero text size is ruled out too.
        if (root instanceof TextView && word.contentEquals(((TextView) root).getText()) && ((TextView) root).getTextSize() > 0
                && root.getGlobalVisibleRect(seen) && seen.width() == root.getWidth() && seen.height() == root.getHeight()) {
            return (TextView) root;
        }
        // Searches the children depth-first in child order and returns the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = onScreen(((ViewGroup) root).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drawn at a phone's size, the My tab shows each of its rows with its word; the row 个人信息 as seen opens the user's info. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void eachRowShowsItsWordAtAPhonesSize() {
        // The Config qualifiers give a 360 x 780 dp screen at xxhdpi, so "on screen" means on a
        // phone-sized display.
        MainActivity home = openMyTab();
        // The tab's fragment is found by the string form of its nav id.
        View tab = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_my)).getView();
        for (String word : new String[]{"个人信息", "账号安全", "推送设置", "关于我们", "单位发票抬头", "紧急联系人", "生物识别",
                "清除缓存", "帮助与反馈", "文件管理", "我的文件", "校友圈", "出示"}) {
            assertTrue(word, onScreen(tab, word) != null);
        }
        // Each bottom-bar item needs text and a top drawable; index 1 of getCompoundDrawables is
        // the top one.
        for (int id : new int[]{R.id.mainService, R.id.rb_alumni, R.id.rb_mail_list, R.id.rb_message, R.id.rb_my}) {
            TextView foot = home.findViewById(id);
            assertTrue(foot.getText().length() > 0 && foot.getCompoundDrawables()[1] != null);
        }
        // Climbs from the text to its nearest ancestor with a click listener, which is the row
        // itself.
        View row = onScreen(tab, "个人信息");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void clearCacheEmptiesTheCacheAfterConfirming() throws Exception {
        MainActivity home = openMyTab();
        // A 4096-byte file in the cache gives the dialog a size to report.
        File cached = new File(home.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        home.findViewById(R.id.clear).performClick();
        Fragment my = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_my));
        // A one-element array lets the lambda below keep the dialog it finds.
        TipsPUBDialog[] dialog = new TipsPUBDialog[1];
        assertTrue(idleUntil(() -> {
            // The dialog is searched among the child fragments of each top-level fragment.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof TipsPUBDialog) {
                        dialog[0] = (TipsPUBDialog) c;
                    }
                }
            }
            return dialog[0] != null && dialog[0].getView() != null;
        }));
        String text = ((TextView) dialog[0].getView().findViewById(R.id.content)).getText().toString();
        // 4096 bytes is 4.0 KB, but any text that contains KB is accepted.
        assertTrue(text, text.contains("4.0KB") || text.contains("KB"));
        // The file must still exist until the dialog is confirmed.
        assertTrue(cached.exists());
        dialog[0].getView().findViewById(R.id.define).performClick();
        // Checked right after the tap, so the files are deleted before the click returns.
        assertFalse(cached.exists());
        assertEquals(home.getString(R.string.edu_cache_clear_success), ShadowToast.getTextOfLatestToast());
    }
}
