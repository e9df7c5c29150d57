/*
 * Signs in and has a peer phone send a file, a picture and a video into a one-to-one chat. It then
 * follows chat, chat info and history search, and checks the file list, the picture/video grid and
 * the screens they open. The ServerLists rule supplies the server whose store holds the uploads.
 * until waits for all three messages to reach the local ChatMessageDao before the search screens
 * read it.
 */
package com.edu.eduapp.function.search;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.PeerPhone;
import com.edu.eduapp.function.chat.details.ChatFileDetailsActivity;
import com.edu.eduapp.function.chat.info.ChatInfoActivity;
import com.edu.eduapp.function.chat.preview.ChatPreviewActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.util.TimeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The files and the pictures of one chat, found from the chat's settings (search history). */
@RunWith(RobolectricTestRunner.class)
public class SearchChatContentTest {
    /**
     * Provides serverLists.server, whose store keeps the files the messages link to.
     */
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /**
     * A RecyclerView creates item views only during layout. A fixed 1080x2000 pass lets getChildAt
     * and textView find the rows.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }

    @Test
    public void filesAndPicturesOfTheChatAreListedAndOpened() throws Exception {
        MainActivity main = login("20210001", "Zxm@2021cs");
        // A 64x48 green PNG serves as the picture's content.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        String fileUrl = serverLists.server.store().saveFile("lab-report.docx", "application/octet-stream",
                "第三次实验报告".getBytes(StandardCharsets.UTF_8)).url;
        String pictureUrl = serverLists.server.store().saveFile("board.png", "image/png", png.toByteArray()).url;
        // The video's content is only four bytes; the test checks only its URL.
        String videoUrl = serverLists.server.store().saveFile("demo.mp4", "video/mp4", new byte[] {0, 0, 0, 24}).url;
        // 王磊 sends a file (9), a picture (2) and, within the same second, a video (6), as his app sends them after the upload
        try (PeerPhone wang = PeerPhone.wangLei()) {
            ChatMessage file = wang.send("10101", 9, fileUrl);
            // The current second, floored. The picture at +0.2 and the video at +0.7 share that
            // second, with the video later.
            double second = Math.floor(TimeUtils.sk_time_current_time_double());
            ChatMessage picture = PeerPhone.message(2, pictureUrl, "10002", "王磊");
            picture.setDoubleTimeSend(second + 0.2);
            ChatMessage video = PeerPhone.message(6, videoUrl, "10002", "王磊");
            video.setDoubleTimeSend(second + 0.7);
            // Both go to the same recipient as the file.
            picture.toUserId = video.toUserId = "10101";
            wang.send("10101", picture);
            wang.send("10101", video);
            // All three messages must be stored locally under this chat before its screens are
            // opened.
            until(() -> ChatMessageDao.getInstance().findMsgById("10101", "10002", video.packetId) != null
                    && ChatMessageDao.getInstance().findMsgById("10101", "10002", picture.packetId) != null
                    && ChatMessageDao.getInstance().findMsgById("10101", "10002", file.packetId) != null);
        }

        ChatActivity chat = openChatFromProfile(main, "10002");
        chat.findViewById(R.id.img_right2).performClick();
        ChatInfoActivity info = open(next(chat));
        info.findViewById(R.id.chat_history_search).performClick();
        SearchChatHistoryActivity search = open(next(info));

        search.findViewById(R.id.searchFiles).performClick();
        SearchFileContent files = open(next(search));
        RecyclerView fileList = files.findViewById(R.id.recyclerView);
        // Only the file belongs in the file list, so the list must hold exactly one item.
        until(() -> fileList.getAdapter().getItemCount() == 1);
        layOut(fileList);
        assertNotNull(textView(fileList, "lab-report.docx"));
        assertNotNull(textView(fileList, "王磊"));
        // Tapping the file row opens ChatFileDetailsActivity.
        fileList.getChildAt(0).performClick();
        Intent details = next(files);
        assertEquals(ChatFileDetailsActivity.class.getName(), details.getComponent().getClassName());

        search.findViewById(R.id.searchImages).performClick();
        SearchImgVideoContent pictures = open(next(search));
        RecyclerView grid = pictures.findViewById(R.id.s_image_video_rcy);
        // The picture and the video both belong in the grid, so it must hold two items.
        until(() -> grid.getAdapter().getItemCount() == 2);
        layOut(grid);
        // The list is newest first, so child 1 is the older picture. The preview receives both
        // items and position 1.
        grid.getChildAt(1).performClick();
        Intent preview = next(pictures);
        assertEquals(ChatPreviewActivity.class.getName(), preview.getComponent().getClassName());
        List<ChatMessage> shown = preview.getParcelableArrayListExtra("chatList");
        assertEquals(2, shown.size());
        assertEquals(videoUrl, shown.get(0).getContent());   // newest first
        assertEquals(pictureUrl, shown.get(1).getContent());
        assertEquals(1, preview.getIntExtra("position", -1));
    }
}
