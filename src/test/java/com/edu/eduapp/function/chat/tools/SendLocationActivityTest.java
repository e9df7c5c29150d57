package com.edu.eduapp.function.chat.tools;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.chat.details.ChatLocateActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Sending a location from the chat: the map screen finds the phone (AMap's location client),
 * lists the places around it, the search page finds a place by name, the chosen place goes into the chat, and its
 * bubble opens the map with it. The places come from AMap's cloud search and the fix from AMap's location service, which this
 * machine cannot reach (the requests fail with an unknown host): the test hands the screens what AMap answers,
 * through the SDK's own listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class SendLocationActivityTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /** What AMap's place search answers: places with their coordinates and address parts. */
    public static PoiResult places(String... titleLatLngSnippet) {
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (String p : titleLatLngSnippet) {
            String[] f = p.split("\\|");
            PoiItem item = new PoiItem("P" + pois.size(), new LatLonPoint(Double.parseDouble(f[1]), Double.parseDouble(f[2])), f[0], f[3]);
            item.setProvinceName("四川省");
            item.setCityName("成都市");
            item.setAdName("武侯区");
            pois.add(item);
        }
        return PoiResult.createPagedResult(null, null, new ArrayList<>(), new ArrayList<>(), 20, 1, pois);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i);
    }

    private static String name(RecyclerView list, int i) {
        return ((TextView) row(list, i).itemView.findViewById(R.id.locationName)).getText().toString();
    }

    @Test
    public void aPlaceFoundOnTheMapGoesIntoTheChatAndOpensTheMapAgain() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BasicInfoActivity profile = open(new Intent(main, BasicInfoActivity.class).putExtra("otherImId", "10002"));
        until(() -> profile.findViewById(R.id.sendMsg).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.sendMsg).performClick();
        ChatActivity chat = open(next(profile));
        List<ChatMessage> shown = ((ChatContentView) chat.findViewById(R.id.chat_content_view)).chatMessages;
        until(() -> shown.size() >= 2);

        // the tools' "位置"
        ViewGroup inputRow = (ViewGroup) chat.chatBottomView.getChildAt(0);
        inputRow.getChildAt(inputRow.getChildCount() - 2).performClick();
        View root = chat.getWindow().getDecorView(); // the tools' pages are built when laid out
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        textView(chat.chatBottomView.toolsView, chat.getString(R.string.chat_loc)).performClick();
        Intent toMap = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SendLocationActivity.class.getName(), toMap.getComponent().getClassName());

        // the fix arrives (AMap gives it in its own coordinates, near the GPS point); the nearby search cannot reach AMap
        SendLocationActivity map = open(toMap);
        // AMap's location client reports the phone's fix (the client runs, but its fixes come from AMap's location
        // service or a GPS the machine does not have): the fix as the client hands it to its listener
        assertNotNull(map.locationClient);
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.6300);
        fix.setLongitude(104.0800);
        fix.setErrorCode(0);
        map.onLocationChanged(fix);
        assertEquals(30.63, map.latitude, 1e-9);
        assertEquals(104.08, map.longitude, 1e-9);
        settle(1500); // the nearby search cannot reach AMap: nothing is listed
        assertEquals(0, map.locationAdapter.items.size());
        // sending before any place is known is refused
        map.findViewById(R.id.bt_send_location_send).performClick();
        assertEquals("请选择位置！", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
        map.onPoiSearched(places("青川大学东校区|30.6302|104.0803|一环路南一段24号", "东校区第一食堂|30.6309|104.0811|一环路南一段24号东校区内"), 1000);
        RecyclerView nearby = map.findViewById(R.id.recyclerView);
        assertEquals("青川大学东校区", name(nearby, 0));
        assertEquals("青川大学东校区", map.selectedPoi.getName());

        // the search page, centred on the selected place, finds the library by name
        map.findViewById(R.id.searchLayout).performClick();
        Intent toSearch = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(SearchChatActivity.class.getName(), toSearch.getComponent().getClassName());
        assertEquals(30.6302, toSearch.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("成都市", toSearch.getStringExtra("city"));
        SearchChatActivity search = open(toSearch);
        search.searchEditText.getEditText().setText("图书馆");
        settle(1500); // the request to AMap fails: nothing shows, the page stays
        assertFalse(search.isFinishing());
        assertEquals(0, search.locationAdapter.items.size());
        search.onPoiSearched(places("青川大学图书馆|30.6331|104.0842|一环路南一段24号东校区"), 1000);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertEquals("青川大学图书馆", name(found, 0));
        row(found, 0).itemView.findViewById(R.id.item).performClick();
        assertTrue(search.isFinishing());
        shadowOf(map).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(30.6331, map.latitude, 1e-9);
        // the map moves there and lists what is around it; the library is picked and sent
        map.onPoiSearched(places("东校区第一食堂|30.6309|104.0811|一环路南一段24号东校区内", "青川大学图书馆|30.6331|104.0842|一环路南一段24号东校区"), 1000);
        row(nearby, 1).itemView.findViewById(R.id.item).performClick();
        assertEquals("青川大学图书馆", map.selectedPoi.getName());
        map.findViewById(R.id.bt_send_location_send).performClick();
        assertTrue(map.isFinishing());
        shadowOf(chat).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        ChatMessage sent = shown.get(shown.size() - 1);
        assertEquals(4, sent.getType());
        assertEquals("青川大学图书馆", sent.getObjectId());
        assertEquals("四川省成都市武侯区一环路南一段24号东校区", sent.geographicStr);
        until(() -> sent.getMessageState() == 1);
        ChatMessage stored = ChatMessageDao.getInstance().findMsgById("10101", "10002", sent.getPacketId());
        assertEquals("30.6331", stored.location_x);
        assertEquals("104.0842", stored.location_y);

        // the bubble opens the map at that place
        textView(chat.findViewById(R.id.chat_content_view), "[位置]").performClick();
        Intent toLocate = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatLocateActivity.class.getName(), toLocate.getComponent().getClassName());
        ChatLocateActivity locate = open(toLocate);
        assertEquals("青川大学图书馆", locate.addressNameView.getText().toString());
        assertEquals("四川省成都市武侯区一环路南一段24号东校区", locate.addressDetailView.getText().toString());
        assertEquals(30.6331, locate.latitude, 1e-9);
        assertNotNull(locate.aMap);
    }
}
