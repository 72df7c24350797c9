/*
 * Walks the user drawer's screens against the test server through Host, typing into fields and
 * tapping views by id or text, and checks both the screen and, through serverUser, what the server
 * stored. drawer(), login() and register() are the shared steps. drawer launches the app,
 * dismisses the update prompt and opens the user drawer; login and register start from its
 * UserName entry, so they must follow drawer(). Several tests switch Host.offline on around one
 * tap so only that request fails, and some start activities directly or call Host.login to skip
 * the drawer.
 */
package com.renberex.hnrb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renberex.hnrb.activity.user.ActivityChangePassword_;
import com.renberex.hnrb.activity.user.ActivityCommentList_;
import com.renberex.hnrb.activity.user.ActivityFindPassword_;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.activity.user.ActivitySetting_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user drawer's screens: login, register, password recovery, profile, settings, invite code and the user's lists. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    final Host host = new Host();
    /**
     * Counts registrations in this JVM; it is static so it outlasts the per-test instances JUnit
     * creates and keeps numbers made in the same second apart.
     */
    static int phones;

    void drawer() throws Exception {
        host.launch();
        assertTrue(host.waitFor("以后再说"));
        host.click("以后再说");
        host.click("usertv");
    }

    void login(String user, String password) throws Exception {
        host.click("UserName");
        host.type("phone", user);
        host.type("password", password);
        host.click("login");
    }

    /** Registers a new phone number from the drawer's login entry; returns the number. */
    String register() throws Exception {
        // Seconds times ten plus the counter, cut to eight digits after 135: at 1,700,000,000 s
        // with phones at 0 this is 17,000,000,000 mod 100,000,000 = 0, giving 13500000000, and the
        // next call in that second gives 13500000001.
        String phone = String.format("135%08d", (System.currentTimeMillis() / 1000 * 10 + phones++) % 100000000);
        host.click("UserName");
        host.click("register");
        host.type("phone", phone);
        host.click("sendCode");
        // Waiting here keeps the code and password from being sent before the server has answered
        // the code request.
        waitDisabled("sendCode");
        host.type("code", "123456");
        host.type("password", "abc123");
        host.click("register");
        return phone;
    }

    /** The code button stays disabled while its countdown runs, once the server has sent the code. */
    void waitDisabled(String id) throws Exception {
        // Idles up to 40 × 250 ms, ten seconds, returning as soon as the view is disabled; the
        // assertion fails if it never is.
        for (int i = 0; i < 40 && host.find(id).isEnabled(); i++) host.idle(250);
        assertFalse(host.find(id).isEnabled());
    }

    String label(String row) {
        // Rows such as item1, item3 and item4 each hold an itemLabel view, read here through the
        // row's own id.
        return ((TextView) host.find(row).findViewById(R.id.itemLabel)).getText().toString();
    }

    /** The account as the server holds it. */
    static JSONObject serverUser(String user, String password) throws Exception {
        // Goes to the server's login endpoint directly, outside the app; the values are joined
        // into the form body unencoded, so they must hold no & or = signs.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.PORT + "/api/GetMemberLogin").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + user + "&password=" + password).getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        // The \\A delimiter makes Scanner return the whole body as one token, and only its Info
        // object is handed back.
        return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("Info");
    }

    @Test
    public void loginFromTheDrawerShowsTheUserAndLogoutEndsIt() throws Exception {
        drawer();
        login("13800000000", "123456");
        assertTrue(host.waitFor("测试用户"));
        assertTrue(host.waitFor("toast \"登录成功\""));
        assertTrue(host.texts().contains("\"未认证\""));
        // headLayout opens the profile, where item4 shows the phone number the account logged in
        // with.
        host.click("headLayout");
        assertEquals("13800000000", label("item4"));
        host.click("logout");
        // Logout must clear both the drawer's name and App's login state.
        assertTrue(host.waitFor("登录 / 注册"));
        assertFalse(host.texts().contains("测试用户"));
        assertFalse(App.getInstance().isLogin());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Host.startServer();
        // The login screen is started directly, skipping the drawer, so the server is started by
        // hand first.
        Activity a = host.start(new Intent(RuntimeEnvironment.getApplication(), ActivityLogin_.class));
        host.type("phone", "13800000000");
        host.type("password", "000000");
        host.click("login");
        assertTrue(host.waitFor("toast \"用户名或密码错误\""));
        // A failed login must leave the screen open and no one logged in.
        assertFalse(a.isFinishing());
        assertFalse(App.getInstance().isLogin());
    }

    @Test
    public void registerWithTheSmsCodeThenNicknameAndSexChangesReachTheServer() throws Exception {
        drawer();
        String phone = register();
        // A new account is named 用户 plus the phone's last four digits: for 13500000001,
        // substring(7) gives 0001.
        assertTrue(host.waitFor("用户" + phone.substring(7)));
        assertTrue(host.waitFor("toast \"注册成功\""));
        assertEquals(phone, App.getInstance().getUser_2().username);
        host.click("headLayout");
        host.click("item1");
        host.type("editText1", "新昵称");
        host.click("other");
        assertTrue(host.waitFor("toast \"昵称修改成功\""));
        assertEquals("新昵称", label("item1"));
        host.click("item3");
        // radioButton2 chooses 女, which the server must then hold as sex 0.
        host.click("radioButton2");
        host.click("other");
        assertTrue(host.waitFor("toast \"更改成功\""));
        assertEquals("女", label("item3"));
        // Logs in at the server with abc123, the password register typed.
        JSONObject held = serverUser(phone, "abc123");
        assertEquals("新昵称", held.getString("nickname"));
        assertEquals("0", held.getString("sex"));
        // Back from the profile, the drawer must show the new nickname.
        host.back();
        assertTrue(host.waitFor("新昵称"));
    }

    @Test
    public void findPasswordChecksTheSmsCodeThenResetsThePassword() throws Exception {
        Host.startServer();
        host.start(new Intent(RuntimeEnvironment.getApplication(), ActivityLogin_.class));
        host.click("forgetPW");
        host.type("phone", "13700000002");
        host.click("sendCode");
        waitDisabled("sendCode");
        host.type("code", "123456");
        host.click("next");
        // The passwordTwo field shows only once the code has been accepted.
        assertTrue(host.waitFor("passwordTwo"));
        host.type("password", "654321");
        host.type("passwordTwo", "654321");
        host.click("sure");
        assertTrue(host.waitFor("toast \"修改成功，请登录\""));
        assertEquals("ActivityLogin_", host.top().getClass().getSimpleName());
        // A server login with the new password proves the reset was stored.
        assertEquals("13700000002", serverUser("13700000002", "654321").getString("username"));
    }

    @Test
    public void findPasswordTellsOfANetworkFailureWhileCheckingTheCode() throws Exception {
        Host.startServer();
        host.start(new Intent(RuntimeEnvironment.getApplication(), ActivityFindPassword_.class));
        host.type("phone", "13700000002");
        host.type("code", "123456");
        // Offline covers only the next tap's request; the toast, the closed dialog and the screen
        // still on top show the failure was handled in place.
        Host.offline(true);
        host.click("next");
        Host.offline(false);
        assertTrue(host.waitFor("toast \"网络请求错误\""));
        host.idle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ActivityFindPassword_", host.top().getClass().getSimpleName());
    }

    /** Taps the view, then runs the reply in with the clock held until the screen finishes: its dialog is closed by then. */
    private void submitThenFinish(String key) throws Exception {
        // The activity is held before the click, since finishing can change what host.top returns.
        Activity a = host.top();
        host.find(key).performClick();
        // Real 20 ms sleeps give the reply up to about five seconds to post; idle runs only tasks
        // due now, so the clock stays put while waiting.
        for (int i = 0; i < 250 && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(a.isFinishing());
        // Checked before the 500 ms idle, so a dialog closed only later still fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        host.idle(500);
    }

    @Test
    public void loginPasswordChangeAndFeedbackCloseTheirDialogAsTheyFinish() throws Exception {
        Host.startServer();
        // Settings is started first, so once login and the password change finish, it is the
        // screen left on top, and feedback is opened from it through include3.
        host.start(new Intent(RuntimeEnvironment.getApplication(), ActivitySetting_.class));
        host.start(new Intent(RuntimeEnvironment.getApplication(), ActivityLogin_.class));
        host.type("phone", "13700000002");
        host.type("password", "654321");
        submitThenFinish("login");
        assertTrue(App.getInstance().isLogin());
        host.start(new Intent(RuntimeEnvironment.getApplication(), ActivityChangePassword_.class));
        // The same password in all three fields leaves the account's password at 654321.
        host.type("editText1", "654321");
        host.type("editText2", "654321");
        host.type("editText3", "654321");
        submitThenFinish("other");
        host.click("include3");
        host.type("editText2", "希望增加夜间模式");
        submitThenFinish("other");
        assertEquals("ActivitySetting_", host.top().getClass().getSimpleName());
    }

    @Test
    public void aFailedLoadMoreOfCommentsAsksForTheSamePageAgain() throws Exception {
        Host.login("13900000001", "654321");
        host.start(new Intent(RuntimeEnvironment.getApplication(), ActivityCommentList_.class));
        assertTrue(host.waitFor("会议精神要落到实处。"));
        ListView list = (ListView) host.find("listView");
        // The first page holds ten comments; the retry must bring eleven in all, so the failed
        // request added nothing.
        assertEquals(10, list.getCount());
        host.drag("listView", -2000); // to the end
        Host.offline(true);
        host.drag("listView", -400); // the next page fails
        assertTrue(host.waitFor("上拉加载更多")); // its spinner shows the failure, then folds away
        Host.offline(false);
        // Logged in again after going back online, as the join-list test's comment notes the
        // server comes back fresh.
        Host.login("13900000001", "654321");
        host.drag("listView", -400); // and is asked for again
        host.waitForItems("listView", 11);
        assertEquals(11, list.getCount());
    }

    @Test
    public void settingsSwitchesCacheUpdateCheckAndFeedback() throws Exception {
        drawer();
        host.click("fontTv");
        // fontTv switches to the system font and noPicTv to no-pictures mode, shown by its checked
        // text view.
        assertTrue(App.getInstance().isSystemFont());
        host.click("noPicTv");
        assertTrue(host.texts().contains("noPicTv CustomFontCheckedTextView \"无图\""));
        assertTrue(App.noPic());
        host.click("设置");
        // The push checkbox is tapped twice, and each time both App's switch and JPushInterface
        // must agree, so App must stop and resume JPush along with its own flag.
        host.click("checkBox");
        assertFalse(App.pushSwitch());
        assertTrue(JPushInterface.isPushStopped(App.getInstance()));
        host.click("checkBox");
        assertTrue(App.pushSwitch());
        assertFalse(JPushInterface.isPushStopped(App.getInstance()));
        host.click("include2");
        assertTrue(host.waitFor("\".00B\""));
        host.click("include4");
        // include4 checks for updates by hand, showing the dialog seen at launch with its release
        // notes; 以后再说 closes it before feedback is opened.
        assertTrue(host.waitFor("更新内容"));
        assertTrue(host.texts().contains("新增离线阅读"));
        host.click("以后再说");
        host.click("include3");
        host.type("editText2", "希望增加夜间模式");
        host.click("other");
        assertTrue(host.waitFor("toast \"感谢您的反馈\""));
        assertEquals("ActivitySetting_", host.top().getClass().getSimpleName());
    }

    @Test
    public void theJoinListsEndTheirRefreshWhenTheServerFails() throws Exception {
        Host.offline(true); // the server fresh from its seed: an earlier test may have deleted the scene
        Host.offline(false);
        drawer();
        login("13800000000", "123456");
        assertTrue(host.waitFor("测试用户"));
        host.click("joinLayout");
        assertTrue(host.waitFor("小区新装充电桩"));
        Host.offline(true); // no network
        // Each pull must end with the header back at 下拉刷新, offline and again once the server
        // answers; the rows already shown must stay and the empty texts must not appear.
        assertEquals("下拉刷新", host.pullDown("mListView"));
        host.click("rb1");
        assertTrue(host.waitFor("春季读书分享会"));
        assertEquals("下拉刷新", host.pullDown("mListView"));
        Host.offline(false); // the server is back, fresh: the login is gone, so it answers 请先登录
        assertEquals("下拉刷新", host.pullDown("mListView"));
        assertTrue(host.texts().contains("春季读书分享会"));
        assertFalse(host.texts().contains("暂未参与任何活动"));
        host.click("rb0");
        assertEquals("下拉刷新", host.pullDown("mListView"));
        assertTrue(host.texts().contains("小区新装充电桩"));
        assertFalse(host.texts().contains("暂未发表任何在现场"));
    }

    @Test
    public void theUsersListsShowWhatTheServerHolds() throws Exception {
        drawer();
        login("13800000000", "123456");
        assertTrue(host.waitFor("测试用户"));
        // Each list is opened from the drawer by its label and left with back, so the drawer is on
        // screen for the next tap.
        host.click("收藏");
        assertTrue(host.waitFor("省政府常务会议研究部署春耕生产"));
        host.back();
        host.click("评论");
        assertTrue(host.waitFor("太美了！"));
        assertTrue(host.texts().contains("原文：图集：江畔樱花次第开"));
        host.back();
        host.click("站内信");
        assertTrue(host.waitFor("您已成功报名春季读书分享会。"));
        host.back();
        host.click("推送消息");
        assertTrue(host.waitFor("今年高考报名工作即将开始"));
        assertTrue(host.texts().contains("专题：聚焦全省两会"));
    }

    @Test
    public void inviteCodeIsAddedFromTheDrawer() throws Exception {
        drawer();
        host.click("recommendCode");
        // recommendCode opens a dialog taking the code; after yes the row must read 已添加 and a
        // toast confirm it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        host.type("code", "8888");
        host.click("yes");
        assertTrue(host.waitFor("已添加"));
        assertTrue(host.waitFor("toast \"添加邀请码成功！\""));
    }

    @Test
    public void aDeletedSceneLeavesTheUsersSceneList() throws Exception {
        drawer();
        login("13800000000", "123456");
        host.click("joinLayout");
        host.click("小区新装充电桩");
        // other opens the scene's delete choice, confirmed by 确定删除; the list must then show its
        // empty text with the scene gone.
        host.click("other");
        host.click("确定删除");
        assertTrue(host.waitFor("暂未发表任何在现场"));
        assertFalse(host.texts().contains("小区新装充电桩"));
    }
}
