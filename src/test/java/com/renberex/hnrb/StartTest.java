/*
 * Drives the app through Robolectric from its launch intent and checks what a user would see: the
 * home tab's categories and paged news list, load-more after a failure, an offline first start,
 * the update dialog and its download, the guide images, the bottom tabs and the drawers. Each test
 * works through its own Host. Most tests begin with start(), which dismisses the update prompt
 * before anything else is touched. Failures are made by switching Host.offline on around one step
 * and off again afterwards.
 */
package com.renberex.hnrb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.view.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app started as Android starts it, from the launcher intent, then used as a user uses it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets a Host of its own.
     */
    final Host host = new Host();

    /**
     * Launches the app and waits for the update prompt, then taps 以后再说 to close it; if the prompt
     * never shows, the assertion fails the calling test here.
     */
    Activity start() throws Exception {
        Activity a = host.launch();
        assertTrue(host.waitFor("以后再说"));
        host.click("以后再说");
        return a;
    }

    @Test
    public void homeTabShowsTheServersCategoriesAndHomeData() throws Exception {
        Activity a = start();
        assertEquals("MainActivity_", a.getClass().getSimpleName());
        assertTrue(host.waitFor("城区新增十条公交线路"));
        String screen = host.texts();
        for (String category : new String[] { "时政", "经济", "社会", "文化", "订阅" })
            assertTrue(category, screen.contains('"' + category + '"'));
        assertTrue(screen.contains("城区新增十条公交线路"));
        // The guide holds two images, each closed by one tap, as
        // guideImagesShowOnFirstRunAndCloseOnTap checks; both must go before the list beneath can
        // be dragged.
        host.click("guide");
        host.click("guide");
        host.waitForItems("listView", 4); // the server's first page, not a longer one cached before
        holdBanner();
        host.drag("listView", -2000); // to the end and on: the next page follows the first 3 items
        host.waitForItems("listView", 14);
        // Positions 0 to 3 are the first page's four entries, so position 4 is the first item the
        // load-more added; going from 4 to 14 means that page brought ten.
        assertEquals("省发展改革委发布重大项目清单", ((GetNewsListBean) ((ListView) host.find("listView")).getItemAtPosition(4)).title);
    }

    @Test
    public void homeLoadMoreAfterAFailureAndATabSwitchKeepsEachItemOnce() throws Exception {
        start();
        assertTrue(host.waitFor("城区新增十条公交线路"));
        host.click("guide");
        host.click("guide");
        host.waitForItems("listView", 4); // the server's first page, not a longer one cached before
        holdBanner();
        // Offline is on only for this one drag, so just the request it fires meets the failure and
        // the retry below reaches the server.
        Host.offline(true);
        host.drag("listView", -2000); // the load-more fails
        Host.offline(false);
        assertTrue(host.waitFor("上拉加载更多")); // the failure shown, the list lets go
        host.drag("listView", -2000);
        host.waitForItems("listView", 14);
        ListView list = (ListView) host.find("listView");
        assertEquals("省发展改革委发布重大项目清单", ((GetNewsListBean) list.getItemAtPosition(4)).title);
        ViewPager pager = (ViewPager) host.find("pager");
        pager.setCurrentItem(2, false); // straight to the third page: the home page is let go, then made again
        host.idle(1500);
        pager.setCurrentItem(0, false);
        host.idle(2000);
        // The list is looked up again because the home page was made anew, so the old ListView
        // reference need not be the one on screen.
        list = (ListView) host.find("listView");
        Set<String> titles = new HashSet<String>();
        // Starts at 1, skipping position 0, and counts only GetNewsListBean rows; Set.add returns
        // false on a repeated title, so any item listed twice fails, and the emptiness check keeps
        // the test from passing with no rows at all.
        for (int i = 1; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof GetNewsListBean)
                assertTrue(titles.add(((GetNewsListBean) list.getItemAtPosition(i)).title));
        assertFalse(titles.isEmpty());
    }

    /** Stops the home banner's slides: like any ViewPager, a banner in mid-slide takes a drag that starts on it. */
    private void holdBanner() throws Exception {
        ((AutoScrollViewPager) host.find("autoPager")).stopAutoScroll();
        // Gives the banner a second after stopping, so the next drag lands on the list and not on
        // a slide in motion.
        host.idle(1000);
    }

    /** The app's cached copy of a reply, by its name. */
    private static File cache(String name) throws Exception {
        // Reads CacheData's private static location field by reflection; get(null) works only
        // because the field is static, and the name is joined to it directly, so any separator has
        // to be part of location.
        Field location = CacheData.class.getDeclaredField("location");
        location.setAccessible(true);
        return new File(location.get(null) + name);
    }

    @Test
    public void offlineFirstStartShowsAnEmptyHomeThatCanBeTappedAndLeftAtOnce() throws Exception {
        // The three cached replies are deleted so the first start has nothing to show from cache;
        // delete returning false for a missing file is ignored.
        for (String name : new String[] { "gethomepagedata", "getnewslistdata", "gethomepagetitles" })
            cache(name).delete();
        Host.offline(true);
        try {
            // The activity class is taken from the package's launch intent, as the launcher would
            // take it, and setup runs it through create, start, resume and visible.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
            Activity a = screen.get();
            // the replies fail; the looper's clock stays put, so the tabs' 200 ms centring is still due
            ViewGroup tabs = (ViewGroup) a.findViewById(R.id.channelLayout);
            // 250 rounds of 20 ms real sleep give replies from other threads about five seconds to
            // post their work; each idle runs only tasks already due, leaving the clock where it
            // is.
            for (int i = 0; i < 250 && tabs.getChildCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(tabs.getChildCount() > 0);
            ListView list = (ListView) a.findViewById(R.id.listView);
            // The head is built through the adapter with no convertView, giving a view whose taps
            // can be tried while the home is empty.
            View head = list.getAdapter().getView(0, null, list);
            head.findViewById(R.id.toutiaoLayout).performClick();
            head.findViewById(R.id.bendiLayout).findViewById(R.id.layout1).performClick();
            // Neither tap on the empty head may start an activity; getNextStartedActivity gives
            // null when none was started.
            assertNull(shadowOf(a).getNextStartedActivity());
            // The screen is torn down at once, then a second is idled, so callbacks still queued
            // against the destroyed activity run and any crash in them fails this test.
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            // Restored in finally, so a failed assertion does not leave later steps offline.
            Host.offline(false);
        }
    }

    @Test
    public void updateCheckAsksAndCanBeSilencedForThatVersion() throws Exception {
        host.launch();
        assertTrue(host.waitFor("更新内容"));
        host.click("不再提示");
        // 不再提示 must close the dialog at once.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The reset clears the dialog record, so getLatestDialog below sees only the second
        // launch, which may show no dialog or only a closed one.
        ShadowDialog.reset();
        new Host().launch();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guideImagesShowOnFirstRunAndCloseOnTap() throws Exception {
        Activity a = start();
        ViewGroup guide = (ViewGroup) a.findViewById(R.id.guide);
        // The guide holds two images; the top one, index 1, is tapped first, then index 0, and
        // both must then be gone.
        assertEquals(2, guide.getChildCount());
        guide.getChildAt(1).performClick();
        guide.getChildAt(0).performClick();
        assertEquals(0, guide.getChildCount());
        // A second launch must show an empty guide, so the closing is kept past the first run.
        assertEquals(0, ((ViewGroup) new Host().launch().findViewById(R.id.guide)).getChildCount());
    }

    @Test
    public void bottomTabsSwitch() throws Exception {
        Activity a = start();
        Fragment main = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.main);
        // Each label is tapped, then the child fragment tagged with the same text must be visible;
        // 首页 comes last so the test ends back on home.
        for (String tab : new String[] { "读报", "政库", "政务", "互动", "首页" }) {
            host.click(tab);
            assertTrue(tab, main.getChildFragmentManager().findFragmentByTag(tab).isVisible());
        }
    }

    @Test
    public void drawersOpenFromTheHomeTab() throws Exception {
        start();
        host.click("menutv");
        assertTrue(MainActivity.drawer.isDrawerOpen(Gravity.LEFT));
        host.click("usertv");
        // Opening the right drawer must also close the left one.
        assertTrue(MainActivity.drawer.isDrawerOpen(Gravity.RIGHT));
        assertFalse(MainActivity.drawer.isDrawerOpen(Gravity.LEFT));
        // The first back closes the open drawer; the second, with no drawer open, must show the
        // exit prompt rather than leave.
        host.back();
        assertFalse(MainActivity.drawer.isDrawerOpen(Gravity.RIGHT));
        host.back();
        assertTrue(host.texts().contains("再按一次退出程序"));
    }

    @Test
    public void updateDownloadsThePackageTheServerNames() throws Exception {
        host.launch();
        assertTrue(host.waitFor("立即升级"));
        host.click("立即升级");
        // The package comes whole; then its signature check stops the install, since under
        // Robolectric the installed app has no signatures to compare with.
        for (int i = 0; i < 20 && ShadowLog.getLogsForTag("App").isEmpty(); i++) host.idle(250);
        assertEquals("更新安装包签名校验失败", ShadowLog.getLogsForTag("App").get(0).msg);
    }
}
