/*
 * Puts files into a group chat's history through the test server, then walks the logged-in user
 * from the group's settings to its file list and into the file details screen. The details screen
 * is checked through its labels, the state value of its data, and the intents it starts:
 * downloading with a pause and resume, handing the file to a viewer app, playing or previewing it
 * in the app, and refusing types it cannot show. One test instead receives the file from a second
 * XMPP client and opens it from its chat bubble. Every downloaded file is compared byte for byte
 * with what was stored, under its original name in DownManager's file directory.
 */
package com.edu.eduapp.function.chat.details;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowWith;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.chat.PeerPhone;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.room.RoomInfoActivity;
import com.edu.eduapp.function.search.SearchChatHistoryActivity;
import com.edu.eduapp.function.search.SearchFileContent;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.xmpp.xmpp.mucfile.DownManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import server.Store;

/** A video file 陈刚 sent to the group "2026级新生交流群": 张晓明 finds it in the chat's files, downloads it (pausing once), opens and plays it. */
@RunWith(RobolectricTestRunner.class)
public class ChatFileDetailsActivityTest {
    /**
     * The tests reach the server's file store and room history through this JUnit rule.
     */
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /** The file as 陈刚's app uploaded it to the chat's file service, and his file message in the room's history. */
    private byte[] fileInTheRoom(String name, int size, String packetId) throws IOException {
        // With the fixed seed 7 the bytes are the same on every run; they are returned so the
        // download can be compared with them.
        byte[] bytes = new byte[size];
        new Random(7).nextBytes(bytes);
        return fileInTheRoom(name, bytes, packetId);
    }

    /**
     * The file is stored with no content type, then posted to the group as a message of type 9,
     * the same type the peer phone uses below for its file, with the url, byte length and given
     * packet id.
     */
    private byte[] fileInTheRoom(String name, byte[] bytes, String packetId) throws IOException {
        Store.StoredFile file = serverLists.server.store().saveFile(name, null, bytes);
        serverLists.fileSentToTheNewStudentsRoom(9, file.url, bytes.length, packetId);
        return bytes;
    }

    /**
     * Each details field read here is a TextView.
     */
    private static String text(ChatFileDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /** 张晓明 in the group → title → settings → search the chat → files: the list of the chat's files. */
    private static SearchFileContent chatFiles(String... names) {
        // The route is group chat, then the title bar's right button, room info, chat history
        // search, and the files entry; each step opens the intent the previous screen started.
        MucChatActivity chat = openGroup(login("20210001", "Zxm@2021cs"), "2026级新生交流群");
        chat.findViewById(R.id.img_right2).performClick();
        RoomInfoActivity info = open(next(chat));
        info.findViewById(R.id.chat_history_search).performClick();
        SearchChatHistoryActivity history = open(next(info));
        history.findViewById(R.id.searchFiles).performClick();
        Intent filesIntent = next(history);
        assertTrue(Session.opens(filesIntent, SearchFileContent.class));
        SearchFileContent files = open(filesIntent);
        RecyclerView list = files.findViewById(R.id.recyclerView);
        // Waits until every given name appears in the joined row texts; with no names this passes
        // at once.
        until(() -> java.util.Arrays.stream(names).allMatch(n -> rowTexts(list).toString().contains(n)));
        return files;
    }

    /**
     * Clicks the row whose text contains the name, and requires the resulting intent to target
     * ChatFileDetailsActivity.
     */
    private static ChatFileDetailsActivity details(SearchFileContent files, String name) {
        rowWith(files.findViewById(R.id.recyclerView), name).performClick();
        Intent detailsIntent = next(files);
        assertTrue(Session.opens(detailsIntent, ChatFileDetailsActivity.class));
        return open(detailsIntent);
    }

    @Test
    public void aChatFileIsDownloadedWithAPauseThenOpenedAndPlayed() throws IOException {
        // The video is 6 × 1024 × 1024 = 6,291,456 random bytes.
        byte[] video = fileInTheRoom("training.mp4", 6 * 1024 * 1024, "e1f2a3b4c5d6e7f8a9b0c1d2e3f4a5b6");
        ChatFileDetailsActivity details = details(chatFiles("training.mp4"), "training.mp4");
        assertEquals("training.mp4", text(details, R.id.item_file_name));
        // Before any download the size field says not downloaded, and the button carries the
        // formatted size of the whole file.
        assertEquals(details.getString(R.string.not_download), text(details, R.id.muc_dateils_size));
        assertEquals(details.getString(R.string.downloading_tag, app.util3.CommonUtils.formatFileSize(video.length)),
                text(details, R.id.btn_muc_down));

        // download, stopped at once: paused, the rest offered
        details.findViewById(R.id.btn_muc_down).performClick();
        // Stop is pressed right after the download starts; the test then waits for the data's
        // state to become 2 and checks the paused labels.
        details.findViewById(R.id.muc_dateils_stop).performClick();
        until(() -> details.data.getState() == 2);
        assertTrue(text(details, R.id.muc_dateils_size), text(details, R.id.muc_dateils_size).startsWith(details.getString(R.string.stoping)));
        assertTrue(text(details, R.id.btn_muc_down).startsWith(details.getString(R.string.continue_download)));
        // Waits before continuing, so the resume is a separate click after the pause has settled.
        settle(300);

        // continued to the end: the file is here, whole
        details.findViewById(R.id.btn_muc_down).performClick();
        // State 5 goes with the button turning into Open; the byte compare then shows that pausing
        // and resuming left the file whole.
        until(() -> details.data.getState() == 5);
        assertEquals(details.getString(R.string.open), text(details, R.id.btn_muc_down));
        File saved = new File(DownManager.instance().getFileDir(), "training.mp4");
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));

        // open: handed to a video player app
        details.findViewById(R.id.btn_muc_down).performClick();
        // Open starts a view intent typed video/mp4, for another app to handle.
        Intent view = next(details);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());

        // the tip plays it here, from the chat's file service
        details.findViewById(R.id.item_file_type).performClick();
        Intent play = next(details);
        assertTrue(Session.opens(play, ChatVideoPreviewActivity.class));
        ChatVideoPreviewActivity player = open(play);
        // The player is given the data's url, so it plays from the server rather than from the
        // downloaded copy.
        assertEquals(details.data.getUrl(), shadowOf(player.videoView).getVideoURIString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.previewVideo).getVisibility());
    }

    /** 李文静 sends 陈刚 her 实验室安全守则.pdf (uploaded to the chat's file service): its bubble opens the file, which downloads under its own name. */
    @Test
    public void aPeersFileOpensFromItsBubbleAndKeepsItsName() throws Exception {
        // The receiving side is a different user, with IM account "30101".
        MainActivity chen = login("S2015007", "Cg@2015admin");
        byte[] pdf = new byte[30_000];
        new Random(3).nextBytes(pdf);
        // Try-with-resources disconnects the peer right after sending, so the app only opens the
        // chat once the peer is gone.
        try (PeerPhone li = new PeerPhone("20001", "d0fb963ff976f9c37fc81fe03c21ea7b", "李文静")) {
            li.send("30101", 9, serverLists.server.store().saveFile("实验室安全守则.pdf", null, pdf).url);
        }
        ChatActivity chat = openChatFromProfile(chen, "20001");
        // The file bubble is found by its "[文件]" text once the message has arrived.
        until(() -> textView(chat.findViewById(R.id.chat_content_view), "[文件]") != null);
        textView(chat.findViewById(R.id.chat_content_view), "[文件]").performClick();
        Intent detailsIntent = next(chat);
        assertTrue(Session.opens(detailsIntent, ChatFileDetailsActivity.class));
        ChatFileDetailsActivity details = open(detailsIntent);
        assertEquals("实验室安全守则.pdf", text(details, R.id.item_file_name));
        details.findViewById(R.id.btn_muc_down).performClick();
        until(() -> details.data.getState() == 5);
        // The file is saved under the name from the message, not under a name from the url.
        assertArrayEquals(pdf, Files.readAllBytes(new File(DownManager.instance().getFileDir(), "实验室安全守则.pdf").toPath()));
    }

    /** A picture file can be viewed in the app (once here, from the downloaded copy); a document cannot. */
    @Test
    public void picturesArePreviewedDocumentsAreNot() throws IOException {
        // The PNG is made with desktop image classes, 40 wide by 30 high; the width is checked
        // again in the preview.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        fileInTheRoom("poster.png", png.toByteArray(), "f1a2b3c4d5e6f7a8b9c0d1e2f3a4b5c6");
        // 20,000 random bytes under a .docx name stand for a document type the app cannot preview.
        fileInTheRoom("plan.docx", 20_000, "a9b8c7d6e5f4a3b2c1d0e9f8a7b6c5d4");
        SearchFileContent files = chatFiles("poster.png", "plan.docx");

        ChatFileDetailsActivity plan = details(files, "plan.docx");
        assertEquals(plan.getString(R.string.not_support_file_type), text(plan, R.id.item_file_type));
        plan.findViewById(R.id.item_file_type).performClick();
        assertEquals(plan.getString(R.string.not_support_file_type), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // For an unsupported type the tip shows a toast and starts no screen, so next returns
        // null.
        assertNull(next(plan));

        ChatFileDetailsActivity poster = details(files, "poster.png");
        // A picture first says it must be downloaded, and the preview is only opened after the
        // state reaches 5.
        assertEquals(poster.getString(R.string.before_download), text(poster, R.id.item_file_type));
        poster.findViewById(R.id.btn_muc_down).performClick();
        until(() -> poster.data.getState() == 5);
        poster.findViewById(R.id.item_file_type).performClick();
        Intent previewIntent = next(poster);
        assertTrue(Session.opens(previewIntent, FilePreviewActivity.class));
        FilePreviewActivity preview = open(previewIntent);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rl_file_type_img).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.rl_file_type_other).getVisibility());
        // A bitmap 40 wide shows the preview decoded the downloaded PNG.
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) preview.typeImageView.getDrawable()).getBitmap().getWidth());
    }
}
