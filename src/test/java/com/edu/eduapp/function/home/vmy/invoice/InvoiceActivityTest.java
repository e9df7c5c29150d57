/*
 * A Robolectric test of InvoiceActivity waits for the school's title rows and checks the first
 * row's tax number. It also waits for that row's QR image to become a bitmap. It then checks what
 * the copy-all button and a long press on the telephone field put on the clipboard. The helper
 * clip reads the text of the clipboard's first item.
 */
package com.edu.eduapp.function.home.vmy.invoice;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The school's invoice titles from the My tab, each with its QR code; copy all, or one field by a long press. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {

    /**
     * getPrimaryClip gives null when nothing has been copied, so this call only works after a
     * copy.
     */
    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsTitlesWithQrCodesAndCopiesThem() {
        Session.login("20210001", "Zxm@2021cs");
        InvoiceActivity screen = start(InvoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class)).get();
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        assertTrue(idleUntil(() -> MyBioUi.texts(rows).contains("青川大学")));
        View first = rows.getChildAt(0);
        assertTrue(MyBioUi.texts(first).contains("12510000MB0000000X"));
        ImageView qr = first.findViewById(R.id.qr_code);
        // The QR image is not in place as soon as the row appears, so the test polls until the
        // ImageView holds a BitmapDrawable.
        assertTrue(idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable));

        first.findViewById(R.id.copyAll).performClick();
        // Only the opening name and tax-number lines and the closing bank-account line are
        // checked, so fields in between may change; the clip text serves as the failure message.
        assertTrue(clip(), clip().startsWith("名称：青川大学\n税号：12510000MB0000000X\n"));
        assertTrue(clip(), clip().endsWith("银行账户：4402 0000 0900 0000 001"));
        first.findViewById(R.id.tel).performLongClick();
        // A long press copies just that field's value, with no label in front.
        assertEquals("028-80000000", clip());
    }
}
