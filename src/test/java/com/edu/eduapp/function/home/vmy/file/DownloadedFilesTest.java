/*
 * A Robolectric test walks the downloads screens: DownFile2Activity lists types, FileChildActivity
 * lists files, FileDetailActivity opens or forwards one, and SearchFileActivity searches by name.
 * Two files of known size and modification time are written under the app's external downloads
 * folder, one of them in a chat subfolder. Each next activity is built from the intent the
 * previous screen queued. Helpers lay out a RecyclerView before fetching a row, read names
 * straight from FileAdapter's items, and find the dialog fragment a screen is showing. The same
 * FileChildActivity list is used from listing through deletion, so its expected contents shrink as
 * the test goes on.
 */
package com.edu.eduapp.function.home.vmy.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.custom.SearchEditText;
import com.edu.eduapp.function.home.vmsg.invite.InviteActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Storage;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.files.FileEntry;

/** The downloads pages the "my" tab opens: types, the file list (open, forward, delete), search. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedFilesTest {

    /**
     * mkdirs creates the chat subfolder when needed; the content is size zero bytes, so only the
     * length and the modification time (whose setting is asserted) matter.
     */
    static File write(File file, int size, long modified) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /**
     * findViewHolderForAdapterPosition only finds bound holders, so the list is first measured and
     * laid out at 1080×1920; without that, the call gives null and .itemView throws.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (FileEntry e : ((FileAdapter) list.getAdapter()).items) {
            // Entries with dataType 20 are named "(none)"; the search for a missing name expects
            // exactly one such entry.
            names.add(e.dataType == 20 ? "(none)" : e.fileName);
        }
        return names;
    }

    /**
     * Idling the main looper first lets a pending fragment transaction commit, so a dialog that
     * was just shown is among the fragments; the first added DialogFragment is returned.
     */
    static DialogFragment shownDialog(FragmentActivity screen) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void downloadsAreListedNewestFirstOpenedForwardedDeletedAndSearched() throws IOException {
        Storage.granted();
        Backend.connect();
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File timetable = write(new File(dir, "timetable.pdf"), 2048, 1_700_000_000_000L);
        // Its timestamp is 900,000 ms (900 s) later than the timetable's, so newest-first order
        // puts photo.jpg first, even from the subfolder.
        File photo = write(new File(dir, "chat/photo.jpg"), 300, 1_700_000_900_000L);

        // FragmentUser's downloads row opens the types page; a type opens the file list.
        FragmentActivity types = Robolectric.buildActivity(DownFile2Activity.class,
                new Intent(app, DownFile2Activity.class)).setup().get();
        // Row 0 of the types page must open the "全部" list that the following assertions expect.
        row(types.findViewById(R.id.recyclerView), 0).performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(FileChildActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("全部", next.getStringExtra("title"));

        FileChildActivity list = Robolectric.buildActivity(FileChildActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The lambda returns null until the adapter holds both files, and waitFor keeps polling
        // until then.
        Session.waitFor(() -> rows.getAdapter().getItemCount() == 2 ? true : null);
        assertEquals(Arrays.asList("photo.jpg", "timetable.pdf"), names(rows));
        FileAdapter.FileHolder second = (FileAdapter.FileHolder) rows.getChildViewHolder(row(rows, 1));
        // 2048 bytes / 1024 = 2.0, so the size part of the info line reads "2.0 KB" before the
        // separator.
        assertTrue(second.getBinding().fileInfo.getText().toString().startsWith("2.0 KB · "));

        // A tap opens the file's page: open it in another app, or forward it.
        row(rows, 0).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(photo.getPath(), detailIntent.getStringExtra("file_path"));
        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, detailIntent).setup().get();
        assertEquals("photo.jpg", ((TextView) detail.findViewById(R.id.fileName)).getText().toString());
        detail.findViewById(R.id.otherOpen).performClick();
        // The view intent is taken from the application's started activities, not from the detail
        // screen's.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("content", view.getData().getScheme());
        detail.findViewById(R.id.forward).performClick();
        Intent forward = shadowOf(detail).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(2, forward.getIntExtra("FROM_TYPE", 0));

        // Edit mode: tick a row, delete it after the confirmation.
        View edit = list.findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.deleteLayout).getVisibility());
        row(rows, 1).performClick();
        TextView delete = list.findViewById(R.id.delete);
        assertEquals("删除（1）", delete.getText().toString());
        delete.performClick();
        // Confirming deletes the ticked row 1, timetable.pdf, so only photo.jpg is left in the
        // adapter.
        shownDialog(list).requireView().findViewById(R.id.define).performClick();
        assertEquals(Arrays.asList("photo.jpg"), names(rows));

        // Search looks through the downloads folder by name.
        list.findViewById(R.id.search).performClick();
        Intent searchIntent = shadowOf(list).getNextStartedActivity();
        SearchFileActivity search = Robolectric.buildActivity(SearchFileActivity.class, searchIntent).setup().get();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        SearchEditText box = search.findViewById(R.id.searchText);
        box.editText.setText("time");
        // "time" matches only timetable.pdf, found by name in the downloads folder.
        Session.waitFor(() -> names(found).equals(Arrays.asList("timetable.pdf")) ? true : null);
        assertEquals(Arrays.asList("timetable.pdf"), names(found));
        box.editText.setText("essay");
        // "essay" matches nothing, and the result list then holds a single placeholder entry.
        Session.waitFor(() -> names(found).equals(Arrays.asList("(none)")) ? true : null);
        assertEquals(Arrays.asList("(none)"), names(found));
    }
}
