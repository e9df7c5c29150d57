/*
 * Robolectric test in which a peer device sends three pictures to the logged-in account. Each
 * picture is added to stickers through its bubble's long-press menu, and the stickers are then
 * deleted on EmojiManagerActivity. After each step, the server list returned by collected() is
 * compared with the screen's grid. It covers deleting with nothing chosen, choosing and
 * unchoosing, deleting two at once and deleting the last one.
 */
package com.edu.eduapp.function.chat.tools;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.PeerPhone;
import com.edu.eduapp.function.home.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Stickers collected from pictures of a chat, managed (several deleted at once) on the sticker screen. */
@RunWith(RobolectricTestRunner.class)
public class EmojiManagerActivityTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /** 张晓明's collected stickers on the chat server. */
    private JsonArray collected() {
        // The account is found by imAccount 10101. Missing imSettings or emoji yields an empty
        // array so counts start at 0; an unknown account fails the test.
        for (JsonObject u : serverLists.server.store().users()) {
            if ("10101".equals(u.get("imAccount").getAsString())) {
                JsonObject s = u.getAsJsonObject("imSettings");
                return s == null || !s.has("emoji") ? new JsonArray() : s.getAsJsonArray("emoji");
            }
        }
        throw new AssertionError();
    }

    private static void pictures(View v, List<ImageView> out) {
        // Chat pictures are told apart by getAdjustViewBounds() being true. Every match in the
        // tree is collected in order, and nothing below a matching view is searched.
        if (v instanceof ImageView && ((ImageView) v).getAdjustViewBounds()) {
            out.add((ImageView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pictures(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private String pictureUrl(String name, int color) throws Exception {
        // Each sticker is a 48×48 PNG of a single colour, so the three files differ. The url the
        // store gives the saved file is returned.
        Bitmap b = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        return serverLists.server.store().saveFile(name, "image/png", png.toByteArray()).url;
    }

    @Test
    public void picturesCollectedFromTheChatAreDeletedTogether() throws Exception {
        MainActivity main = login("20210001", "Zxm@2021cs");
        // try-with-resources closes the peer once the three pictures are sent.
        try (PeerPhone wang = PeerPhone.wangLei()) {
            wang.send("10101", 2, pictureUrl("smile.png", Color.YELLOW));
            wang.send("10101", 2, pictureUrl("wave.png", Color.BLUE));
            wang.send("10101", 2, pictureUrl("ok.png", Color.RED));
        }
        ChatActivity chat = openChatFromProfile(main, "10002");
        List<ImageView> shown = new ArrayList<>();
        until(() -> {
            // The list is refilled from scratch on every poll, so its size reflects only the
            // current tree.
            shown.clear();
            pictures(chat.findViewById(R.id.chat_content_view), shown);
            return shown.size() == 3;
        });
        // each picture's menu: add to my stickers
        for (int i = 0; i < 3; i++) {
            shown.get(i).performLongClick();
            // The long click shows a PopupWindow, taken as the application's latest one.
            PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(R.id.item_chat_collection_tv).performClick();
            // The lambda needs an effectively final copy. Waiting for exactly i + 1 stickers makes
            // each add finish before the next begins.
            int n = i + 1;
            until(() -> collected().size() == n);
        }

        // the sticker panel's "add" entry opens the sticker screen
        EmojiManagerActivity stickers = open(new Intent(chat, EmojiManagerActivity.class));
        RecyclerView grid = stickers.findViewById(R.id.recyclerView);
        until(() -> grid.getAdapter().getItemCount() == 3);
        // Deleting with nothing chosen only shows a toast; the server keeps all three.
        stickers.findViewById(R.id.right_btn).performClick();
        assertEquals(stickers.getString(R.string.please_choose_delete_emoji), ShadowToast.getTextOfLatestToast());
        assertEquals(3, collected().size());

        // The grid's rows exist as children only after measure and layout.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        // Rows 0, 2 and 1 are chosen, then row 1 is unchosen again, leaving rows 0 and 2 chosen.
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(1).performClick(); // chosen, then not
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_choose)).isChecked());
        assertFalse(((CheckBox) grid.getChildAt(1).findViewById(R.id.cb_choose)).isChecked());
        // The check after deleting relies on grid row 1 and server index 1 being the same sticker.
        String kept = collected().get(1).getAsJsonObject().get("emojiId").getAsString();
        stickers.findViewById(R.id.right_btn).performClick();
        // Two are deleted in one request, leaving one sticker both on screen and on the server.
        until(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(1, collected().size());
        assertEquals(kept, collected().get(0).getAsJsonObject().get("emojiId").getAsString());

        // the last one deleted: the screen says there are none
        grid.layout(0, 0, 1080, 2000);
        grid.getChildAt(0).performClick();
        stickers.findViewById(R.id.right_btn).performClick();
        until(() -> grid.getAdapter().getItemCount() == 0);
        assertEquals(0, collected().size());
        // Once empty, the no_emoji text shows inside loadingView.
        assertNotNull(textView(stickers.findViewById(R.id.loadingView), stickers.getString(R.string.no_emoji)));
    }
}
