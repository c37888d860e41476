/*
 * Drives the approval screen and the studies menu under Robolectric against a local ApiServer
 * loaded from stubs/server/api.json. Before each test a server starts and the api.base property is
 * pointed at its port. Each test then builds an activity and polls until its list has rows,
 * because HttpUtils answers from a background thread. Helpers scroll to a row, idle the main
 * looper so the row is bound, and then read or click its views. EventBus posts trigger reloads,
 * and the server's public requests, decisions and menu are edited directly to set up and check
 * each case.
 */
package com.elretra.manager.parentmodule;

import static com.elretra.manager.commonmodule.widget.MultiStateView.ViewState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.google.gson.JsonElement;
import com.elretra.manager.R;
import com.elretra.manager.commonmodule.event.MessageEvent;
import com.elretra.manager.commonmodule.utils.CacheUtils;
import com.elretra.manager.commonmodule.widget.MultiStateView;
import com.elretra.manager.parentmodule.activity.*;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Static so the value outlives each test. The first server binds port 0, which picks a free
     * port, and every later start, including restarts in the middle of a test, reuses it. This
     * keeps the base URL that ApiConfig read once still valid.
     */
    private static int port;
    private ApiServer server;
    private Activity activity;
    private RecyclerView list;
    private ActivityController<My_ApprovalActivity> controller;
    /**
     * Collects the type of every MessageEvent this test receives, so "2" means exactly one event
     * of type 2.
     */
    private String posted = "";

    @Before
    public void start() throws Exception {
        server = new ApiServer(port, "stubs/server/api.json");
        port = server.getPort();
        System.setProperty("api.base", "http://127.0.0.1:" + port + "/");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Polls up to 300 times, about 3 seconds. Each pass sleeps so the HTTP thread can
        // progress, then runs main-looper tasks due in the next 10 ms so posted callbacks execute.
        // On timeout it returns silently, and the following assertion reports the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private void approvals(boolean notifyChanges) throws Exception {
        // The extra goes on the launch intent so My_ApprovalActivity reads it in onCreate. setup
        // drives create, start, resume and visible.
        controller = Robolectric.buildActivity(My_ApprovalActivity.class, new Intent().putExtra("notifyChanges", notifyChanges));
        show(controller.setup().get(), R.id.recycler_view);
    }

    private void menu() throws Exception {
        show(Robolectric.setupActivity(DevelopActivity.class), R.id.rlvXueYeMenu);
    }

    private void show(Activity shown, int listId) throws Exception {
        activity = shown;
        list = activity.findViewById(listId);
        // Every test starts from a list whose first load has produced at least one row.
        await(() -> list.getChildCount() > 0);
    }

    private MultiStateView.ViewState state() {
        return ((MultiStateView) activity.findViewById(R.id.multiStateView)).getViewState();
    }

    private View row(int position) {
        // Scrolling makes RecyclerView lay out the row, and idling runs that layout before the
        // holder is looked up. A row that is never bound gives a null holder, and the call throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void press(int button) throws Exception {
        // Reset first so the wait ends only on a toast raised by this click. The press always goes
        // to row 0.
        ShadowToast.reset();
        row(0).findViewById(button).performClick();
        await(() -> getTextOfLatestToast() != null);
    }

    private Intent tap(int position) {
        row(position).performClick();
        // getNextStartedActivity consumes the recorded intent and returns null when the click
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void post(int type) {
        EventBus.getDefault().post(new MessageEvent(type));
    }

    /**
     * Receives events only while the test has registered itself with EventBus.
     */
    @Subscribe
    public void on(MessageEvent event) {
        posted += event.type;
    }

    @Test
    public void approvalsListThePendingRequests() throws Exception {
        approvals(false);
        // Expects two rows from the data file's requests for the list query.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("李四的补全签", text(1, R.id.name));
        assertEquals("补全2026-12月02日的补全签", text(1, R.id.content));
    }

    @Test
    public void eachRowDecidesItsOwnRequestAndOnlyTheUsersOwnPostsEventTwo() throws Exception {
        // Caches a user shaped as details.name, matching UserUtils.User, before the screen loads.
        CacheUtils.save(Robolectric.setupActivity(Activity.class), "user", Map.of("details", Map.of("name", "李四")));
        EventBus.getDefault().register(this);
        approvals(true);
        // With the first request removed from the server, approving row 0 fails with the not-found
        // message while the list still shows both rows.
        JsonElement first = server.requests.remove(0);
        press(R.id.btn_approve);
        assertEquals("申请不存在", getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
        // Putting the request back, at the end of the array, lets the same row 0 succeed, because
        // the server finds requests by id, not by position.
        server.requests.add(first);
        press(R.id.btn_approve);
        assertEquals("审核成功", getTextOfLatestToast());
        press(R.id.btn_reject);
        EventBus.getDefault().unregister(this);
        // Expects exactly one type 2 event across both decisions.
        assertEquals("2", posted);
        // The server maps each id to the type it was sent: id 1 with type 2 from the approve
        // press, and id 2 with type 1 from the reject press.
        assertEquals(Map.of("1", "2", "2", "1"), server.decisions);
        // Once both requests are decided the list is empty, so the empty view shows.
        assertEquals(EMPTY, state());
    }

    @Test
    public void eventsZeroAndOneReloadAndAFailureOrAnEmptyListShowsTheEmptyView() throws Exception {
        approvals(false);
        // With the server down, a type 0 event must still reload, fail, and end in the empty view
        // rather than an error view.
        server.stop();
        post(0);
        await(() -> state() == EMPTY);
        // start reuses the static port, so the app's base URL points at the new server.
        start();
        post(1);
        await(() -> state() == CONTENT);
        // asList is a live view of the JsonArray, so clearing it empties the server's requests.
        server.requests.asList().clear();
        post(2);
        // Type 2 must not reload. The wait times out, and the state is still CONTENT.
        await(() -> state() == EMPTY);
        assertEquals(CONTENT, state());
        // Type 1 reloads the now empty list, which then shows the empty view.
        post(1);
        await(() -> state() == EMPTY);
        // Once the activity is destroyed, its fragment must no longer be registered with EventBus.
        Object fragment = activity.getFragmentManager().findFragmentById(android.R.id.content);
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }

    @Test
    public void theMenuLoadsByItselfAndAFailedLoadShowsTheError() throws Exception {
        menu();
        assertEquals("综合发展", ((TextView) activity.findViewById(R.id.normal_topbar_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.normal_topbar_back).getVisibility());
        TextView icon = row(1).findViewById(R.id.menu_icon);
        assertEquals("\ue602", icon.getText().toString());
        assertEquals(0xFF3366CC, icon.getCurrentTextColor());
        assertEquals("课表", text(1, R.id.menu_name));
        assertEquals(View.GONE, row(1).findViewById(R.id.divider).getVisibility());
        // With the server stopped, a pull refresh must show the error view and a toast with the
        // connection exception text that HttpUtils passes as e.toString().
        server.stop();
        MaterialRefreshLayout refresh = activity.findViewById(R.id.mNavigationRefresh);
        // The layout starts onRefresh only when it is not busy, so the screen must finish the
        // first refresh before the second autoRefresh takes effect.
        refresh.autoRefresh();
        await(() -> state() == ERROR);
        assertTrue(getTextOfLatestToast().contains("Connection refused"));
        start();
        // Dropping the first menu entry moves the 课表 entry from row 1 to row 0, which shows the
        // list was actually reloaded.
        server.menu.getAsJsonObject("studies").getAsJsonArray("colligate").remove(0);
        refresh.autoRefresh();
        await(() -> state() == CONTENT);
        assertEquals("课表", text(0, R.id.menu_name));
    }

    @Test
    public void eachEntryOpensByItsEvent() throws Exception {
        menu();
        String base = "http://127.0.0.1:" + port + "/";
        // Indexed by menu row. Rows 1, 2 and 4 expect the server base before a relative url, while
        // rows 5 and 7 keep h5/… as given. Row 6 is checked separately below, and row 8 only for
        // its flags.
        String[] expected = {"WebViewTwoActivity http://x.example/a", "WebViewTwoActivity " + base + "h5/b",
            "WebViewNormalActivity " + base + "h5/c", "EvaluateListActivity null", "ActiveListActivity " + base + "h5/e",
            "WebViewNormalActivity h5/f", "", "WebViewNormalActivity h5/h"};
        for (int i : new int[] {0, 1, 2, 3, 4, 5, 7}) {
            Intent intent = tap(i);
            // The regex strips everything up to the last dot, leaving the simple class name, which
            // is compared together with the url extra.
            assertEquals(expected[i], intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("url"));
        }
        // Row 4 also passes Active_Type 1.
        assertEquals(1, tap(4).getIntExtra("Active_Type", 0));
        // Launching row 7's intent shows that WebViewNormalActivity loads the url unchanged.
        Activity page = Robolectric.buildActivity(WebViewNormalActivity.class, tap(7)).setup().get();
        assertEquals("h5/h", shadowOf((WebView) shadowOf(page).getContentView()).getLastLoadedUrl());
        // With no app installed for the entry's package, tapping row 6 starts nothing and shows a
        // toast instead.
        assertNull(tap(6));
        assertEquals("请先下载应用阅读", getTextOfLatestToast());
        ComponentName reader = new ComponentName("com.example.reader", "Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for that package in the shadow package manager, so the
        // next tap finds it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(reader);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(reader, filter);
        Intent app = tap(6);
        // The entry's package_parameter values arrive as the book and page string extras.
        assertEquals("[12, 3]", "[" + app.getStringExtra("book") + ", " + app.getStringExtra("page") + "]");
        // Row 8's intent must carry FLAG_ACTIVITY_NEW_TASK and no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, tap(8).getFlags());
    }
}
