package com.renberex.hnrb;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renberex.hnrb.responbean.GetNewsListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app started as Android starts it, from the launcher intent, then used as a user uses it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    final Host host = new Host();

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
        host.click("guide");
        host.click("guide");
        host.drag("listView", -2000); // to the end and on: the next page follows the first 3 items
        assertEquals("省发展改革委发布重大项目清单", ((GetNewsListBean) ((ListView) host.find("listView")).getItemAtPosition(4)).title);
    }

    @Test
    public void updateCheckAsksAndCanBeSilencedForThatVersion() throws Exception {
        host.launch();
        assertTrue(host.waitFor("更新内容"));
        host.click("不再提示");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();
        new Host().launch();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guideImagesShowOnFirstRunAndCloseOnTap() throws Exception {
        Activity a = start();
        ViewGroup guide = (ViewGroup) a.findViewById(R.id.guide);
        assertEquals(2, guide.getChildCount());
        guide.getChildAt(1).performClick();
        guide.getChildAt(0).performClick();
        assertEquals(0, guide.getChildCount());
        assertEquals(0, ((ViewGroup) new Host().launch().findViewById(R.id.guide)).getChildCount());
    }

    @Test
    public void bottomTabsSwitch() throws Exception {
        Activity a = start();
        Fragment main = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.main);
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
        assertTrue(MainActivity.drawer.isDrawerOpen(Gravity.RIGHT));
        assertFalse(MainActivity.drawer.isDrawerOpen(Gravity.LEFT));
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
