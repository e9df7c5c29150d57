/*
 * Robolectric test that adds a generated PNG to the server's file store and a group's history. As
 * the logged-in user, it opens the group chat, taps the picture to reach ChatPreviewActivity, and
 * checks the download and the local path recorded in ChatMessageDao. It then saves the picture and
 * forwards it through a long-press menu, ForwardActivity and ForwardChooseGroup, and finds it in a
 * second group. picture locates the tappable image in the chat's view tree; longPress fakes a held
 * finger. The statically imported MsgTab helpers reach the shown menu, list rows and the confirm
 * dialog.
 */
package com.edu.eduapp.function.chat.preview;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static com.edu.eduapp.function.home.vmsg.MsgTab.confirm;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowWith;
import static com.edu.eduapp.function.home.vmsg.MsgTab.shownWindowView;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.chat.forward.ForwardActivity;
import com.edu.eduapp.function.chat.forward.ForwardChooseGroup;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Storage;
import com.edu.eduapp.widget.CircleImageView;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import server.Store;

/** A picture 陈刚 sent to the group "2026级新生交流群": 张晓明 views it full size and forwards it to his class group. */
@RunWith(RobolectricTestRunner.class)
public class ChatPreviewActivityTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /** 陈刚's picture, uploaded to the chat's file service and sent to the room a minute ago (in the room's history). */
    private byte[] pictureInTheRoom(String packetId) throws IOException {
        // The image is 64×48 with a filled rectangle; 64 matches the location_x later expected on
        // the shown message.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 30, 20);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // The stored file's url goes into the room's message along with the byte length
        // png.size().
        Store.StoredFile file = serverLists.server.store().saveFile("freshmen-map.png", "image/png", png.toByteArray());
        serverLists.fileSentToTheNewStudentsRoom(2, file.url, png.size(), packetId);
        // The caller compares these bytes with the downloaded file.
        return png.toByteArray();
    }

    private static ImageView picture(View v) {
        // A bubble's picture is an ImageView with a click listener; CircleImageView is skipped so
        // avatars never match. The search is depth-first, the first match wins, and null means
        // none yet, so until can keep polling.
        if (v instanceof ImageView && !(v instanceof CircleImageView) && v.hasOnClickListeners()) {
            return (ImageView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView found = picture(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger held on the view (the photo view's gesture detector takes it as a long press). */
    private static void longPress(View view) {
        long down = android.os.SystemClock.uptimeMillis();
        // Down and up share one downTime, at point (20, 20) with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // 1000 ms passes between down and up, longer than Android's default long-press timeout of
        // 500 ms.
        settle(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, 20, 0));
        settle(200);
    }

    @Test
    public void aPictureOfTheChatIsShownSavedAndForwardedToAGroup() throws IOException {
        Storage.granted();
        byte[] png = pictureInTheRoom("d1e2f3a4b5c6d7e8f9a0b1c2d3e4f5a6");
        MainActivity zhang = login("20210001", "Zxm@2021cs");
        MucChatActivity chat = openGroup(zhang, "2026级新生交流群");
        ChatContentView content = chat.findViewById(R.id.chat_content_view);
        // The room's history arrives asynchronously, so this polls until the bubble's picture is
        // in the tree.
        until(() -> picture(content) != null);
        picture(content).performClick();
        Intent sent = next(chat);
        assertTrue(Session.opens(sent, ChatPreviewActivity.class));
        ChatPreviewActivity preview = open(sent);

        // shown on the tapped picture, downloaded, and the local copy recorded for the message
        ChatMessage shown = preview.chatMessages.get(preview.viewPager.getCurrentItem());
        assertEquals("d1e2f3a4b5c6d7e8f9a0b1c2d3e4f5a6", shown.getPacketId());
        // The file path is set and the file exists only once the download completes; the bytes
        // must equal the uploaded PNG.
        until(() -> shown.getFilePath() != null && Files.exists(Paths.get(shown.getFilePath())));
        assertArrayEquals(png, Files.readAllBytes(Paths.get(shown.getFilePath())));
        // The same path must also be persisted in the stored row for account 10101 in room
        // xinsheng2026.
        assertEquals(shown.getFilePath(),
                ChatMessageDao.getInstance().findMsgById("10101", "xinsheng2026", shown.getPacketId()).getFilePath());
        assertEquals("64", shown.location_x);

        // long press on the shown picture (the photo view takes touches once it has one): save to the phone
        until(() -> ((ImageView) preview.findViewById(R.id.image)).getDrawable() != null);
        longPress(preview.findViewById(R.id.image));
        // The long press's menu offers saveFile; success is known only from the toast.
        shownWindowView(R.id.saveFile).performClick();
        until(() -> "已保存到下载目录".equals(ShadowToast.getTextOfLatestToast()));

        // long press: forward, to a group
        longPress(preview.findViewById(R.id.image));
        shownWindowView(R.id.forward).performClick();
        // Forwarding chains three screens, each opened from the intent its predecessor started.
        Intent forward = next(preview);
        assertTrue(Session.opens(forward, ForwardActivity.class));
        ForwardActivity choose = open(forward);
        choose.findViewById(R.id.tv_choose_group).performClick();
        Intent groupsIntent = next(choose);
        assertTrue(Session.opens(groupsIntent, ForwardChooseGroup.class));
        ForwardChooseGroup groups = open(groupsIntent);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        // The group list fills asynchronously, so this waits for the class group's row text before
        // clicking it.
        until(() -> rowTexts(list).toString().contains("计科2101班级群"));
        rowWith(list, "计科2101班级群").performClick();
        // The confirm dialog belongs to the group chooser's fragment manager.
        confirm(groups.getSupportFragmentManager());
        // A completed forward finishes both the forward screen and the group chooser.
        until(choose::isFinishing);
        assertTrue(groups.isFinishing());

        // found there: in the class group's chat, sent by 张晓明 and delivered
        MucChatActivity classGroup = openGroup(zhang, "计科2101班级群");
        // The forwarded copy must be of type 2, sent by this account, in message state 1, with the
        // same content as the shown message.
        until(() -> {
            for (ChatMessage m : ((ChatContentView) classGroup.findViewById(R.id.chat_content_view)).chatMessages) {
                if (m.getType() == 2 && m.isMySend() && m.getMessageState() == 1 && m.getContent().equals(shown.getContent())) {
                    return true;
                }
            }
            return false;
        });
    }
}
