/*
 * Robolectric test that logs in through Session, builds AddFriendActivity and follows its
 * my-QR-code click into QrCodeActivity. It checks the name and account lines, that a code bitmap
 * is drawn, that reset draws a different one, and that save shows both saved toasts and no failure
 * toast.
 */
package com.edu.eduapp.function.chat.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.vmsg.addf.AddFriendActivity;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My QR card, opened from the add-friend screen: a new code on reset, the code saved as a picture. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    /**
     * Polls through Session.waitFor until the view holds a BitmapDrawable whose bitmap is a
     * different object from other, then returns that bitmap. Passing null accepts the first bitmap
     * drawn. The comparison is by reference, so pixel equality is checked separately.
     */
    private static Bitmap shown(ImageView code, Bitmap other) {
        return Session.waitFor(() -> code.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) code.getDrawable()).getBitmap() != other
                ? ((BitmapDrawable) code.getDrawable()).getBitmap() : null);
    }

    @Test
    public void myCardShowsACodeThatResetRenewsAndSaveKeeps() {
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        // The add-friend screen is built directly rather than reached from the main screen.
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.tv_mine_qr_code).performClick();
        // visible() attaches the window, so the QR image view is laid out for drawing.
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, shadowOf(add).getNextStartedActivity())
                .setup().visible().get();
        assertEquals("张晓明", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("学号：20210001", ((TextView) qr.findViewById(R.id.tv_account)).getText().toString());
        ImageView code = qr.findViewById(R.id.iv_qr_code);
        Bitmap first = shown(code, null);
        assertNotNull("the QR code is drawn", first);

        qr.findViewById(R.id.reset).performClick();
        Bitmap renewed = shown(code, first);
        assertNotNull("reset draws a new code", renewed);
        // sameAs compares pixels, so the reset must change the drawn code, not just replace the
        // bitmap object.
        assertFalse("the new code differs (a new time in it)", renewed.sameAs(first));

        qr.findViewById(R.id.save).performClick();
        // the picture goes to the Downloads folder
        String saved = qr.getString(R.string.tip_saved_qr_code);
        // showedToast looks at every toast shown so far, so both messages must appear, in either
        // order.
        assertNotNull(Session.waitFor(() -> ShadowToast.showedToast(saved) && ShadowToast.showedToast("已保存到下载目录") ? saved : null));
        // A failure toast alongside the saved ones would still fail the test.
        assertFalse(ShadowToast.showedToast(qr.getString(R.string.save_picture_failed)));
    }
}
