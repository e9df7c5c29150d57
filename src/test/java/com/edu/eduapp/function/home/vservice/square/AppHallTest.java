/*
 * Tests the service hall, opened from the service tab's service center button, together with its
 * edit and search screens. What is shown is read by collecting view texts, and checks poll until
 * asynchronous loads settle. Edits are checked against the server's userServices record for the
 * user's id. Edit tests move or toggle tiles, tap the done button and wait for the edit screen to
 * finish. They then expect the stored id list and the hall's first section to match. Other tests
 * cover recreation of the edit screen, the long-press detail dialog, and typed and spoken
 * searches.
 */
package com.edu.eduapp.function.home.vservice.square;

import static com.edu.eduapp.function.home.service.WXSubscribeActivityTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vservice.search.SearchServiceActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Views;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.event.VoiceTextEvent;

import server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class AppHallTest {

    private static boolean until(BooleanSupplier condition) {
        // Adapts a boolean condition to Session.waitFor, which treats null as "not yet". True
        // becomes TRUE and false becomes null, so a timeout yields false here.
        return Session.waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null) != null;
    }

    private static AppHallActivity openHall() {
        return openHall("20210001", "Zxm@2021cs");
    }

    /** The service hall, opened from the service tab's "service center" button. */
    private static AppHallActivity openHall(String account, String password) {
        MainActivity main = HomeScreen.open(account, password).get();
        View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService)).getView();
        Views.settle(700);
        tab.findViewById(R.id.service_center).performClick();
        Intent hall = Session.waitForNextActivity(main);
        return Robolectric.buildActivity(AppHallActivity.class, hall).setup().get();
    }

    /** The service names of the hall's first section (my services), in order. */
    private static List<String> myServices(View root) {
        // The hall's outer list has one section per row. Child 0 is the my-services section, and
        // its nested recyclerview is the tile grid. Only attached children are read, so tiles off
        // screen are not counted.
        RecyclerView grid = ((RecyclerView) root.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.addAll(Views.texts(grid.getChildAt(i)));
        }
        return names;
    }

    @Test
    public void hallShowsCategoriesAndMyServicesAndSavesTheEditedOrder() {
        CampusServer server = Backend.connect();
        AppHallActivity hall = openHall();
        View root = hall.getWindow().getDecorView();
        // The count is waited on first so that the order check below sees all three tiles.
        assertTrue(until(() -> myServices(root).size() == 3));
        assertEquals("[我的课表, 成绩查询, 校园卡充值]", myServices(root).toString());
        // the categories come with a later request of the chain
        until(() -> String.join("|", Views.texts(root)).contains("生活服务"));
        // The wait above is not asserted; the category check here fails with the full screen text
        // if the categories never loaded.
        String shown = String.join("|", Views.texts(root));
        assertTrue(shown, shown.contains("教务教学") && shown.contains("生活服务"));
        // manage: the edit screen gets my services; the first and last swap places, done saves
        hall.findViewById(R.id.right_btn).performClick();
        Intent editIntent = Session.waitForNextActivity(hall);
        EditAppHallActivity edit = Robolectric.buildActivity(EditAppHallActivity.class, editIntent).setup().get();
        Views.settle(1000);
        RecyclerView sections = edit.findViewById(R.id.recyclerview);
        ((EditAppAdapter.MyServicesHolder) sections.findViewHolderForAdapterPosition(0)).onItemMoved(0, 2);
        edit.findViewById(R.id.right_btn).performClick();
        assertTrue(until(edit::isFinishing));
        // The stored list is read under the user's server id 1001, not under the login account.
        assertEquals("[\"S004\",\"S002\",\"S001\"]", userServices(server, "1001"));
        assertTrue(until(() -> myServices(root).toString().equals("[校园卡充值, 成绩查询, 我的课表]")));
    }

    @Test
    public void servicesAddedAndRemovedOnTheEditScreenAreKeptAsTheUsersNewList() {
        CampusServer server = Backend.connect();
        // A record is seeded for user 3001 before sign-in, so the hall starts with exactly one
        // service in my services.
        server.store().list("userServices").add(JsonParser.parseString("{\"userId\":\"3001\",\"serviceIds\":[\"S006\"]}"));
        AppHallActivity hall = openHall("S2015007", "Cg@2015admin");
        View root = hall.getWindow().getDecorView();
        assertTrue(until(() -> myServices(root).toString().equals("[报修服务]") && Views.texts(root).contains("车辆通行")));
        hall.findViewById(R.id.right_btn).performClick();
        EditAppHallActivity edit = Robolectric.buildActivity(EditAppHallActivity.class, Session.waitForNextActivity(hall)).setup().get();
        Views.settle(1000);
        RecyclerView sections = edit.findViewById(R.id.recyclerview);
        // Tapping a tile on the edit screen toggles it. One service is added and the seeded one is
        // removed, with a settle after each tap so the first toggle is applied before the second.
        tile(sections, "车辆通行").performClick();
        Views.settle(300);
        tile(sections, "报修服务").performClick();
        Views.settle(300);
        edit.findViewById(R.id.right_btn).performClick();
        assertTrue(until(edit::isFinishing));
        // Only the added id remains, in a one-element list.
        assertEquals("[\"S005\"]", userServices(server, "3001"));
        assertTrue(until(() -> myServices(root).toString().equals("[车辆通行]")));
    }

    @Test
    public void editScreenKeepsItsServiceGroupsWhenRecreated() {
        AppHallActivity hall = openHall();
        View root = hall.getWindow().getDecorView();
        assertTrue(until(() -> Views.texts(root).contains("生活服务")));
        hall.findViewById(R.id.right_btn).performClick();
        ActivityController<EditAppHallActivity> edit =
                Robolectric.buildActivity(EditAppHallActivity.class, Session.waitForNextActivity(hall)).setup();
        // The groups are waited on before recreating, so the check after recreation shows they
        // were kept rather than still loading.
        assertTrue(until(() -> Views.texts(edit.get().findViewById(R.id.recyclerview)).contains("生活服务")));
        edit.recreate(); // e.g. rotation
        Views.settle(1000);
        String shown = String.join("|", Views.texts(edit.get().findViewById(R.id.recyclerview)));
        assertTrue(shown, shown.contains("教务教学") && shown.contains("生活服务"));
    }

    @Test
    public void longPressOnAServiceShowsItsDetailsAndOpensIt() {
        AppHallActivity hall = openHall();
        RecyclerView sections = hall.findViewById(R.id.recyclerview);
        // Child 1 is the first category after my services. Its nested grid must have a tile before
        // one is picked.
        assertTrue(until(() -> sections.getChildCount() > 1
                && ((RecyclerView) sections.getChildAt(1).findViewById(R.id.recyclerview)).getChildCount() > 0));
        // the first category's first tile
        View tile = ((RecyclerView) sections.getChildAt(1).findViewById(R.id.recyclerview)).getChildAt(0);
        String name = ((TextView) tile.findViewById(R.id.servcieName)).getText().toString();
        tile.performLongClick();
        Views.settle(500);
        androidx.fragment.app.DialogFragment dialog = null;
        // The dialog is found by type among the hall's fragments. If several match, the last one
        // wins.
        for (androidx.fragment.app.Fragment f : hall.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.edu.eduapp.function.home.vservice.main.holder.ServiceDialog) {
                dialog = (androidx.fragment.app.DialogFragment) f;
            }
        }
        View shown = dialog.getDialog().getWindow().getDecorView();
        assertEquals(name, ((TextView) shown.findViewById(R.id.service_title)).getText().toString());
        shown.findViewById(R.id.define).performClick();
        Intent web = Session.waitForNextActivity(hall);
        assertEquals(com.edu.eduapp.function.other.WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(name, web.getStringExtra("name"));
        // The opened page must be the service's HTML page, checked by the url's ending.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith(".html"));
    }

    /**
     * Returns the serviceIds array of the user's first record as JSON text, or null when the user
     * has no record.
     */
    private static String userServices(CampusServer server, String userId) {
        for (com.google.gson.JsonElement e : server.store().list("userServices")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                return e.getAsJsonObject().get("serviceIds").toString();
            }
        }
        return null;
    }

    @Test
    public void searchFindsServicesByTypedTextOrShowsTheEmptyState() {
        AppHallActivity hall = openHall();
        Views.settle(700);
        hall.findViewById(R.id.searchService).performClick();
        Intent next = Session.waitForNextActivity(hall);
        SearchServiceActivity search = Robolectric.buildActivity(SearchServiceActivity.class, next).setup().get();
        RecyclerView results = search.findViewById(R.id.recyclerview);
        ((EditText) search.findViewById(R.id.editSearch)).setText("成绩");
        // Each setText runs a new search. Waiting on the results' texts covers the delay of the
        // search request.
        assertTrue(until(() -> Views.texts(results).contains("成绩查询")));
        ((EditText) search.findViewById(R.id.editSearch)).setText("游泳馆预约");
        // The empty state is a single row holding a tip view, so both the row count and the tip's
        // presence are checked before its text.
        assertTrue(until(() -> results.getChildCount() == 1 && results.getChildAt(0).findViewById(R.id.tip) != null));
        assertEquals("未搜索到相关服务", ((TextView) results.getChildAt(0).findViewById(R.id.tip)).getText().toString());
    }

    @Test
    public void speakingAnEarlierQueryAgainAfterTypingSearchesForItAgain() {
        AppHallActivity hall = openHall();
        Views.settle(700);
        hall.findViewById(R.id.searchService).performClick();
        SearchServiceActivity search = Robolectric.buildActivity(SearchServiceActivity.class, Session.waitForNextActivity(hall)).setup().get();
        RecyclerView results = search.findViewById(R.id.recyclerview);
        EditText box = search.findViewById(R.id.editSearch);
        // A VoiceTextEvent posted on the default EventBus is how spoken text reaches the search
        // screen.
        EventBus.getDefault().post(new VoiceTextEvent("成绩"));
        assertTrue(until(() -> Views.texts(results).contains("成绩查询")));
        box.setText("课表");
        assertTrue(until(() -> Views.texts(results).contains("我的课表")));
        // Speaking the first query again after typing must still search: the box takes the spoken
        // text back, and its results replace the typed query's results.
        EventBus.getDefault().post(new VoiceTextEvent("成绩"));
        assertEquals("成绩", box.getText().toString());
        assertTrue(until(() -> Views.texts(results).contains("成绩查询") && !Views.texts(results).contains("我的课表")));
    }
}
