package com.edu.eduapp.function.home.vfx.release;

import static com.edu.eduapp.function.chat.tools.SendLocationActivityTest.places;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.feedRow;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.latestDialog;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.openAlumniTab;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.photo;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.rowWithText;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.setProfile;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.sized;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.text;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.alumni.SeePictureActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Views;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.CampusServer;

/** Publishing on the alumni circle: a post with text, a picture and a label; an empty one; a forward; a post's place. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseInfoActivityTest {

    @Test
    public void anEmptyPostIsRefusedAPostWithTextPictureAndLabelShowsInTheFeed() throws Exception {
        CampusServer server = Backend.connect();
        setProfile(server, "20210001", "晓明");
        MainActivity screen = openAlumniTab("20210001", "Zxm@2021cs");
        waitUntil("the feed", () -> feedRow(screen, "图书馆三楼的银杏叶黄了") != null);
        ReleaseInfoActivity release = newPost(screen);
        JsonArray posts = server.store().list("alumniPosts");
        int before = posts.size();

        release.findViewById(R.id.right_btn).performClick();
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());

        // A picture from the picker (its add tile), a label from the server's list, then the text.
        pause();
        RecyclerView pictures = sized(release.findViewById(R.id.recyclerView));
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(release).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo("autumn.jpg").getPath());
        shadowOf(release).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        pause();
        release.findViewById(R.id.label).performClick();
        RecyclerView labels = latestDialog().findViewById(R.id.recyclerview);
        waitUntil("the labels", () -> rowWithText(sized(labels), "求职招聘") != null);
        rowWithText(labels, "求职招聘").performClick();
        waitUntil("the label set", () -> "求职招聘".equals(((TextView) release.findViewById(R.id.label)).getText().toString()));
        ((EditText) release.findViewById(R.id.content)).setText("实验室招两名暑期实习生，欢迎学弟学妹");
        pause();
        release.findViewById(R.id.right_btn).performClick();

        waitUntil("the post to be published", release::isFinishing);
        assertEquals(before + 1, posts.size());
        JsonObject post = posts.get(before).getAsJsonObject();
        assertEquals("1001", post.get("userId").getAsString());
        assertEquals("2", post.get("categoryId").getAsString());
        assertEquals(0, post.get("userType").getAsInt());
        // "original-thumbnail" of the uploaded picture
        String[] picture = post.get("image").getAsString().split("-");
        assertEquals(2, picture.length);
        assertTrue(server.store().fileAt(picture[0]).path.toFile().length() > 1000);
        waitUntil("the post in the feed", () -> feedRow(screen, "实验室招两名暑期实习生") != null);

        // Its picture opens full screen.
        ViewGroup grid = feedRow(screen, "实验室招两名暑期实习生").findViewById(R.id.nineGridLayout);
        grid.getChildAt(0).performClick();
        Intent see = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeePictureActivity.class.getName(), see.getComponent().getClassName());
        SeePictureActivity full = Robolectric.buildActivity(SeePictureActivity.class, see).setup().get();
        assertEquals("1/1", ((TextView) full.findViewById(R.id.page)).getText().toString());
        assertEquals(picture[0], see.getStringArrayListExtra("picture").get(0).replace("-thumb", ""));
    }

    @Test
    public void aPostWithoutALabelIsStoredAndShownInTheFeed() {
        CampusServer server = Backend.connect();
        setProfile(server, "G20230042", "赵敏");
        MainActivity screen = openAlumniTab("G20230042", "Zm2023@grad");
        waitUntil("the feed", () -> feedRow(screen, "图书馆三楼的银杏叶黄了") != null);
        ReleaseInfoActivity release = newPost(screen);
        ((EditText) release.findViewById(R.id.content)).setText("周末有人一起去爬山吗");
        pause();
        release.findViewById(R.id.right_btn).performClick();

        waitUntil("the post to be published", release::isFinishing);
        JsonArray posts = server.store().list("alumniPosts");
        assertEquals("", posts.get(posts.size() - 1).getAsJsonObject().get("categoryId").getAsString());
        waitUntil("the post in the feed", () -> feedRow(screen, "周末有人一起去爬山吗") != null);
    }

    @Test
    public void aForwardNeedsTextAndShowsInTheFeedWithTheOriginal() {
        CampusServer server = Backend.connect();
        setProfile(server, "S2015007", "陈老师");
        MainActivity screen = openAlumniTab("S2015007", "Cg@2015admin");
        waitUntil("the post", () -> feedRow(screen, "捡到一张校园卡") != null);
        feedRow(screen, "捡到一张校园卡").findViewById(R.id.forwardNum).performClick();
        ReleaseInfoActivity forward = Robolectric.buildActivity(ReleaseInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView quoted = forward.findViewById(R.id.forwardContent);
        assertTrue(quoted.getText().toString().contains("捡到一张校园卡"));
        JsonArray posts = server.store().list("alumniPosts");
        int before = posts.size();

        pause();
        forward.findViewById(R.id.right_btn).performClick();
        assertEquals("转发内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) forward.findViewById(R.id.content)).setText("帮忙扩散");
        pause();
        forward.findViewById(R.id.right_btn).performClick();

        waitUntil("the forward", () -> posts.size() == before + 1);
        JsonObject post = posts.get(before).getAsJsonObject();
        assertEquals("10003", post.get("forwardOf").getAsString());
        assertEquals("3001", post.get("userId").getAsString());
        waitUntil("the forward in the feed", () -> {
            View row = feedRow(screen, "帮忙扩散");
            return row != null && ((TextView) row.findViewById(R.id.forwardContent)).getText().toString().contains("捡到一张校园卡");
        });
    }

    /**
     * The place picker (AlumniGPSDialog): AMap's location service and place search cannot be reached from this
     * machine (their requests fail), so the test hands the fix and the places found through AMap's own listeners.
     */
    @Test
    public void aPlaceNearbyOrFoundByNameGoesWithThePostIntoTheFeedAndNoPlaceLeavesItOut() {
        CampusServer server = Backend.connect();
        setProfile(server, "20210001", "晓明");
        MainActivity screen = openAlumniTab("20210001", "Zxm@2021cs");
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        waitUntil("the feed", () -> feedRow(screen, "图书馆三楼的银杏叶黄了") != null);
        ReleaseInfoActivity release = newPost(screen);
        AlumniGPSDialog gps = placePicker(release);
        RecyclerView list = gps.getBind().recyclerview;
        assertEquals(List.of("不显示", "成都市", "青川大学东校区", "四川省成都市武侯区一环路南一段24号",
                "东校区第一食堂", "四川省成都市武侯区一环路南一段24号东校区内"), Views.texts(sized(list)));

        // A search by name lists only what AMap finds (its request fails here first); load-more asks for page 2.
        gps.getBind().editSearch.setText("图书馆");
        gps.getBind().cancel.performClick();
        waitUntil("the search to end", gps.getBind().cancel::isEnabled);
        gps.onPoiSearched(places("青川大学图书馆|30.6331|104.0842|一环路南一段24号东校区"), 1000);
        assertEquals(List.of("青川大学图书馆", "四川省成都市武侯区一环路南一段24号东校区"), Views.texts(sized(list)));
        // AMap's own answer to a request (a failure here, which steps the page back) comes at once: page 2 is handed as
        // soon as the dialog asks for it, before the main looper runs that answer
        gps.getBind().smartRefresh.autoLoadMore();
        for (int i = 0; i < 1000 && gps.getPageNum() == 1; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(2, gps.getPageNum());
        gps.onPoiSearched(places("望江校区图书馆|30.6301|104.0831|望江路29号"), 1000);
        assertEquals(List.of("青川大学图书馆", "四川省成都市武侯区一环路南一段24号东校区", "望江校区图书馆", "四川省成都市武侯区望江路29号"),
                Views.texts(sized(list)));
        rowWithText(list, "望江校区图书馆").performClick();
        assertEquals("望江校区图书馆", ((TextView) release.findViewById(R.id.location)).getText().toString());
        JsonObject post = publish(server, release, "期末在图书馆占座成功");
        assertEquals("望江校区图书馆|四川省成都市武侯区望江路29号|30.6301|104.0831", String.join("|", post.get("address").getAsString(),
                post.get("addressDetail").getAsString(), post.get("latitude").getAsString(), post.get("longitude").getAsString()));
        waitUntil("the post with its place", () -> feedRow(screen, "期末在图书馆占座成功") != null
                && "望江校区图书馆".equals(text(feedRow(screen, "期末在图书馆占座成功"), R.id.location)));

        // "不显示": the post goes without a place.
        release = newPost(screen);
        rowWithText(placePicker(release).getBind().recyclerview, "不显示").performClick();
        assertEquals("", ((TextView) release.findViewById(R.id.location)).getText().toString());
        assertEquals("", publish(server, release, "今天不说在哪").get("address").getAsString());
        waitUntil("the post without a place", () -> feedRow(screen, "今天不说在哪") != null
                && feedRow(screen, "今天不说在哪").findViewById(R.id.location).getVisibility() == View.GONE);
    }

    private static ReleaseInfoActivity newPost(MainActivity screen) {
        screen.findViewById(R.id.releaseInfo).performClick();
        return Robolectric.buildActivity(ReleaseInfoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens the place picker. AMap's location client finds no cell or WiFi here and at some moment says so (which empties
     * the list), so its answers are taken off the dialog and the fix comes as AMap's location service gives it; AMap's
     * nearby search then fails (no network) and the places AMap finds are handed.
     */
    private static AlumniGPSDialog placePicker(ReleaseInfoActivity release) {
        pause();
        ShadowToast.reset();
        release.findViewById(R.id.location).performClick();
        AlumniGPSDialog gps = Session.waitFor(() -> {
            AlumniGPSDialog d = (AlumniGPSDialog) release.getSupportFragmentManager().findFragmentByTag("gps");
            return d != null && d.getLocationClient() != null ? d : null;
        });
        AMapLocationClient client = gps.getLocationClient();
        client.unRegisterLocationListener(gps);
        // AMap takes the listener off on its own thread, behind the location work it is doing (slow on a loaded machine);
        // until then a failure it finds still reaches the dialog and would empty the list after the places are handed
        waitUntil("AMap to take the dialog off", () -> !listeners(client).contains(gps));
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.6300);
        fix.setLongitude(104.0800);
        fix.setCity("成都市");
        fix.setErrorCode(0);
        gps.onLocationChanged(fix);
        waitUntil("the nearby search to fail", () -> ShadowToast.showedToast("搜索附近位置失败"));
        gps.onPoiSearched(places("青川大学东校区|30.6302|104.0803|一环路南一段24号", "东校区第一食堂|30.6309|104.0811|一环路南一段24号东校区内"), 1000);
        sized(gps.getBind().recyclerview);
        return gps;
    }

    /** The listeners of AMap's location client 5.5.0 (its manager's list; AMap gives no getter). */
    private static List<?> listeners(AMapLocationClient client) {
        try {
            Field manager = AMapLocationClient.class.getDeclaredField("b");
            manager.setAccessible(true);
            Object value = manager.get(client);
            Field list = value.getClass().getDeclaredField("e");
            list.setAccessible(true);
            return new ArrayList<>((List<?>) list.get(value));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes the text, releases the post and returns it as the stand-in server stored it. */
    private static JsonObject publish(CampusServer server, ReleaseInfoActivity release, String content) {
        JsonArray posts = server.store().list("alumniPosts");
        int before = posts.size();
        ((EditText) release.findViewById(R.id.content)).setText(content);
        pause();
        release.findViewById(R.id.right_btn).performClick();
        waitUntil("the post to be published", release::isFinishing);
        return posts.get(before).getAsJsonObject();
    }

    /** Lays a list out at a phone's size (a dialog's window is not laid out here). */
    /** Lets the screens' fast-click guards pass, as a user's next tap would. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
