/*
 * Logs in as a staff member, opens the contacts screen from the home messages tab and walks the
 * organisation tree three levels down to a person's profile. It then searches a name from the
 * contacts screen and opens a chat with the result. Each tree level is a new OrganizationActivity
 * reached by tapping a row, and list is called before every count so rows are read only after they
 * have loaded. The checks read the ids that the started screens received in their intents.
 */
package com.edu.eduapp.function.home.vmsg.org;

import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowWith;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.text;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.function.home.vmsg.contact.ContactListActivity;
import com.edu.eduapp.xmpp.bean.Friend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrganizationActivityTest {

    /**
     * Polls until the adapter is set and has at least one row, so size checks never run against a
     * list that is still loading; it returns the same view it looked up.
     */
    private static RecyclerView list(OrganizationActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void staffDrillDownTheOrganisationToAPersonAndSearchSomebodyToChat() {
        MainActivity home = MsgTab.open("S2015007", "Cg@2015admin").get();
        ContactListActivity contacts = click(home, home.findViewById(R.id.msgContacts), ContactListActivity.class).get();
        ViewGroup entries = contacts.findViewById(R.id.organization);
        // The organisation header is filled after the screen opens, so the test waits for all
        // three entries before reading their joined text.
        until(() -> entries.getChildCount() == 3);
        assertEquals("组织机构|部门同事|所带班级|", text(entries));

        // The first entry opens the top level of the tree, which lists two units.
        OrganizationActivity top = click(contacts, entries.getChildAt(0), OrganizationActivity.class).get();
        assertEquals(2, rowTexts(list(top)).size());
        OrganizationActivity units = click(top, rowWith(list(top), "教学单位"), OrganizationActivity.class).get();
        assertEquals(3, rowTexts(list(units)).size());
        OrganizationActivity college = click(units, rowWith(list(units), "计算机科学与技术学院"), OrganizationActivity.class).get();
        // Rows are joined so the name is found wherever it sits in a row; the message prints the
        // whole list if it is missing.
        assertTrue(rowTexts(list(college)).toString(), String.join("", rowTexts(list(college))).contains("张晓明"));
        BasicInfoActivity person = click(college, rowWith(list(college), "李文静"), BasicInfoActivity.class).get();
        // The profile screen is told which person to show by the IM id in the "otherImId" extra.
        assertEquals("20001", person.getIntent().getStringExtra("otherImId"));

        // The search is opened from the contacts screen, not from any of the tree screens above.
        SearchContactActivity search = click(contacts, contacts.findViewById(R.id.searchText), SearchContactActivity.class).get();
        ((com.edu.eduapp.base.custom.SearchEditText) search.findViewById(R.id.searchText)).getEditText().setText("王磊");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // Results appear only after the typed text is handled, so the test polls the list for the
        // name.
        until(() -> rowTexts(found).toString().contains("王磊"));
        ChatActivity chat = click(search, rowWith(found, "王磊"), ChatActivity.class).get();
        // The chat screen gets the contact as a serialized Friend whose user id is the person's IM
        // id.
        assertEquals("10002", ((Friend) chat.getIntent().getSerializableExtra("friend")).getUserId());
    }
}
