package com.edu.eduapp.function.home.vservice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.function.home.vservice.main.holder.CardAddDialog;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.Session;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.home.service.main.ServiceHomeData;
import server.CampusServer;

/** A long-pressed card of the service tab offers "hide" and "add card" (CardAddDialog); the server keeps the set. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCardsTest {

    private static List<String> cardIds(MainServiceAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Object o : adapter.items) {
            if (((ServiceHomeData) o).cardId != null) {
                ids.add(((ServiceHomeData) o).cardId);
            }
        }
        return ids;
    }

    /** The isshow the server keeps for the card in the user's saved layout (null when not saved). */
    private static Integer savedShow(CampusServer server, String cardId) {
        JsonObject settings = server.store().findUser("20210001").getAsJsonObject("settings");
        if (settings == null || !settings.has("serviceLayout")) {
            return null;
        }
        for (JsonElement e : JsonParser.parseString(settings.get("serviceLayout").getAsString()).getAsJsonArray()) {
            if (cardId.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("isshow").getAsInt();
            }
        }
        return null;
    }

    /** Long-presses the card and taps the button of the settings popup shown over it. */
    private static void cardMenu(RecyclerView cards, MainServiceAdapter adapter, String cardId, int button) {
        MsgTab.rows(cards);
        int position = -1;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (cardId.equals(((ServiceHomeData) adapter.items.get(i)).cardId)) {
                position = i;
            }
        }
        cards.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // the finger lifts: the card drops back, its settings stay shown
        cards.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        MsgTab.idle(200);
        MsgTab.shownWindowView(button).performClick();
        MsgTab.idle(200);
    }

    @Test
    public void hiddenCardIsSavedAndAddedBackFromTheAddDialog() {
        CampusServer server = Backend.connect();
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService));
        RecyclerView cards = tab.getView().findViewById(R.id.recyclerView);
        MainServiceAdapter adapter = (MainServiceAdapter) cards.getAdapter();
        assertTrue(cardIds(adapter).contains("6"));

        // the fixed "my services" card cannot be hidden
        cardMenu(cards, adapter, "3", R.id.hintCard);
        assertEquals("该卡片无法隐藏", ShadowToast.getTextOfLatestToast());
        assertTrue(cardIds(adapter).contains("3"));

        // the recommended services card: hidden, the server keeps it hidden, the tab drops it
        cardMenu(cards, adapter, "6", R.id.hintCard);
        assertTrue(Session.waitFor(() -> Integer.valueOf(0).equals(savedShow(server, "6")) ? true : null));
        MsgTab.until(() -> !cardIds(adapter).contains("6"));

        // added back through the add-card dialog, which lists the hidden card
        cardMenu(cards, adapter, "3", R.id.addCard);
        CardAddDialog add = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof CardAddDialog) {
                add = (CardAddDialog) f;
            }
        }
        assertNotNull("the add-card dialog shows", add);
        RecyclerView hidden = add.requireView().findViewById(R.id.recyclerView);
        List<View> rows = MsgTab.rows(hidden);
        assertEquals(1, rows.size());
        assertEquals("为你推荐|", MsgTab.text(rows.get(0)));
        rows.get(0).performClick();
        assertTrue(Session.waitFor(() -> Integer.valueOf(1).equals(savedShow(server, "6")) ? true : null));
        MsgTab.until(() -> cardIds(adapter).contains("6"));
        assertFalse(add.isAdded() && add.getDialog() != null && add.getDialog().isShowing());
    }
}
