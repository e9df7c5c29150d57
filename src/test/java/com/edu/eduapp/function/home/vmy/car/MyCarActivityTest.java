/*
 * A Robolectric test reaches MyCarActivity from UserInfoActivity's car row, adds plates in
 * AddCarActivity and deletes one. The helper cars filters the store's "cars" list down to records
 * whose userId is "1001", so every emptiness and size check reads the server's store rather than
 * the screen. The add form is driven through client-side refusals (no province, malformed plates),
 * then a server-side refusal for a plate bound to someone else, then a successful save. The list
 * is then expected to reload, and the new row is deleted through a NoTitleDialog confirmation.
 */
package com.edu.eduapp.function.home.vmy.car;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.NoTitleDialog;
import com.edu.eduapp.function.home.vmy.UserInfoActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.CampusServer;

/** My cars, opened from the personal-info screen: add a plate (malformed ones refused), list it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest {

    /**
     * Builds a fresh list on each call, so callers see the store as it is at that moment; any
     * record without a string userId would throw here.
     */
    static List<JsonObject> cars(CampusServer server) {
        List<JsonObject> out = new java.util.ArrayList<>();
        server.store().list("cars").forEach(c -> {
            if (c.getAsJsonObject().get("userId").getAsString().equals("1001")) {
                out.add(c.getAsJsonObject());
            }
        });
        return out;
    }

    @Test
    public void addsListsAndDeletesAPlate() {
        CampusServer server = Backend.connect();
        Session.login("20210001", "Zxm@2021cs");
        UserInfoActivity info = start(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).get();
        info.findViewById(R.id.carInfo).performClick();
        MyCarActivity list = start(MyCarActivity.class, nextStarted()).get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Before anything is added, the list holds a single row carrying the addCar button, so
        // waiting for one child plus that button means the load has finished.
        assertTrue(idleUntil(() -> rows.getChildCount() == 1 && list.findViewById(R.id.addCar) != null));
        list.findViewById(R.id.addCar).performClick();
        AddCarActivity add = start(AddCarActivity.class, nextStarted()).get();

        EditText number = add.findViewById(R.id.carNumber);
        // No province has been picked yet, so even a plate that is accepted later is refused with
        // the province-empty toast.
        number.setText("a12345");
        add.findViewById(R.id.carSubmit).performClick();
        assertEquals(add.getString(R.string.misc_car_province_empty), ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.carLabel).performClick();
        Dialog[] picker = new Dialog[1];
        // The one-slot array lets the lambda hand the dialog out; the wait lasts until the latest
        // dialog is an AppCompat AlertDialog, the province list.
        assertTrue(idleUntil(() -> (picker[0] = ShadowDialog.getLatestDialog()) instanceof androidx.appcompat.app.AlertDialog));
        ListView provinces = ((androidx.appcompat.app.AlertDialog) picker[0]).getListView();
        assertEquals("川", provinces.getAdapter().getItem(21));
        // Item 21 is checked to be 川 before it is clicked, so a reordered province list fails here
        // rather than at the label check.
        provinces.performItemClick(provinces.getChildAt(21), 21, 21);
        assertEquals("川", ((android.widget.TextView) add.findViewById(R.id.carLabel)).getText().toString());
        // a petrol car's plate has 6 characters, a new-energy car's 7
        number.setText("A1234");
        add.findViewById(R.id.carSubmit).performClick();
        assertEquals(add.getString(R.string.misc_car_number_invalid), ShadowToast.getTextOfLatestToast());
        // "123456" has six characters and is still refused, so length alone does not make a plate
        // valid.
        number.setText("123456");
        add.findViewById(R.id.carSubmit).performClick();
        assertEquals(add.getString(R.string.misc_car_number_invalid), ShadowToast.getTextOfLatestToast());
        // Neither malformed plate reached the server.
        assertTrue(cars(server).isEmpty());
        // 川A12345 is another user's car already
        number.setText("a12345");
        add.findViewById(R.id.carSubmit).performClick();
        // This refusal comes back from the server asynchronously, which is why it is polled with
        // idleUntil instead of being read at once.
        assertTrue(idleUntil(() -> "该车牌已绑定".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(cars(server).isEmpty());
        number.setText("f2b688");
        add.findViewById(R.id.carSubmit).performClick();
        // The lower-case "f2b688" must be stored as "F2B688", so the number reaches the store
        // upper-cased.
        assertTrue(idleUntil(add::isFinishing));
        assertEquals(1, cars(server).size());
        assertEquals("F2B688", cars(server).get(0).get("plateNum").getAsString());

        // the list reloads on the screen's event and shows 川F·2B688 above the add row
        assertTrue(idleUntil(() -> rows.getChildCount() == 2));
        // The row joins province and number with a middle dot after the first letter: 川 plus
        // F2B688 shows as 川F·2B688.
        assertTrue(MyBioUi.texts(rows).contains("川F·2B688"));
        // Row 0 is the new car, with the add row now below it at position 1.
        rows.getChildAt(0).findViewById(R.id.delete_car).performClick();
        NoTitleDialog confirm = MyBioUi.dialog(list, NoTitleDialog.class);
        confirm.getView().findViewById(R.id.define).performClick();
        assertTrue(idleUntil(() -> cars(server).isEmpty()));
    }
}
