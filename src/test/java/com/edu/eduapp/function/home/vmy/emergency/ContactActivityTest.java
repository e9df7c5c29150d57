/*
 * A Robolectric test of ContactActivity against the Backend store waits for the contact list,
 * opens the first row in AddSetCActivity for editing, then opens the trailing add row for a new
 * contact. The helper save fills in name and telephone and submits. Given a string resource, save
 * checks that exact refusal toast and that the form stays open. Given 0, it checks nothing, so the
 * caller waits for the form to finish. The helper contact looks up a contact by name in the
 * store's "emergencyContacts" list, so saved values are checked on the server side.
 */
package com.edu.eduapp.function.home.vmy.emergency;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.widget.wheel.WheelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CampusServer;

/** Emergency contacts from the My tab: the server's list, editing one, adding one; incomplete forms refused. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /**
     * Returns the first contact with exactly that name, or null; callers then chain .get, which
     * would throw on null.
     */
    static JsonObject contact(CampusServer server, String name) {
        for (JsonElement e : server.store().list("emergencyContacts")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * One AddSetCActivity serves both editing and adding, so the same helper drives both forms.
     */
    static void save(AddSetCActivity form, String name, String tel, int refusal) {
        ((EditText) form.findViewById(R.id.userName)).setText(name);
        ((EditText) form.findViewById(R.id.userTel)).setText(tel);
        form.findViewById(R.id.commit).performClick();
        // A refusal of 0 means the submission is expected to go through; the caller then waits for
        // isFinishing, because the save only completes after the server answers.
        if (refusal != 0) {
            assertEquals(form.getString(refusal), ShadowToast.getTextOfLatestToast());
            assertTrue(!form.isFinishing());
        }
    }

    @Test
    public void listsEditsAndAddsContacts() {
        CampusServer server = Backend.connect();
        Session.login("20210001", "Zxm@2021cs");
        ContactActivity list = start(ContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class)).get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> MyBioUi.texts(rows).contains("13811112222")));
        assertTrue(MyBioUi.texts(rows).containsAll(java.util.Arrays.asList("张建国", "父亲")));

        // edit: the row opens the form filled with the contact
        rows.getChildAt(0).performClick();
        AddSetCActivity edit = start(AddSetCActivity.class, nextStarted()).get();
        assertEquals("张建国", ((EditText) edit.findViewById(R.id.userName)).getText().toString());
        // A single space counts as no name, so the name is judged after trimming; the refusals are
        // checked in this order: name, empty telephone, then the ten-digit "3811112222".
        save(edit, " ", "13811112222", R.string.edu_please_input_name);
        save(edit, "张建国", "", R.string.edu_please_input_tel_contact);
        save(edit, "张建国", "3811112222", R.string.edu_please_tel_error);
        save(edit, "张建国", "13811113333", 0);
        assertTrue(idleUntil(edit::isFinishing));
        assertEquals("13811113333", contact(server, "张建国").get("tel").getAsString());
        // After the edit, the list is expected to reload from the server and show the new number.
        assertTrue(idleUntil(() -> MyBioUi.texts(rows).contains("13811113333")));

        // add: the trailing row opens an empty form; a relationship must be chosen
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.addCar).performClick();
        AddSetCActivity add = start(AddSetCActivity.class, nextStarted()).get();
        // Name and number alone are refused while no relationship is chosen.
        save(add, "张晓红", "13900001111", R.string.edu_please_select_rs);
        add.findViewById(R.id.relationship).performClick();
        Dialog[] picker = new Dialog[1];
        // Waits until the picker is showing and has its options1 wheel, since the dialog may be
        // shown before that view exists.
        assertTrue(idleUntil(() -> (picker[0] = ShadowDialog.getLatestDialog()) != null && picker[0].isShowing()
                && picker[0].findViewById(R.id.options1) != null));
        ((WheelView) picker[0].findViewById(R.id.options1)).setCurrentItem(3);
        picker[0].findViewById(R.id.select).performClick();
        assertEquals("兄弟姐妹", ((android.widget.TextView) add.findViewById(R.id.RSName)).getText().toString());
        save(add, "张晓红", "13900001111", 0);
        assertTrue(idleUntil(add::isFinishing));
        assertEquals(4, contact(server, "张晓红").get("relationshipId").getAsInt());
        assertTrue(idleUntil(() -> MyBioUi.texts(rows).contains("张晓红")));
    }
}
