/*
 * Acceptance tests that drive the app through Host as a user would. They launch or open a screen,
 * tap views by id name or by text, type, drag and wait. Then they check the screen's texts, the
 * latest toast, and, through server(), what the server now stores. The helpers tap, see, on and
 * toast each poll the main looper a bounded number of times and fail with the visible texts.
 * Several tests turn the network off with Host.offline to check that lists stop spinning and then
 * resume from the right page once it is back.
 */
package com.renberex.hnrb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.activity.zhengwu.ActivityZhengwuOrganizatyWelcome_;
import com.renberex.hnrb.requestbean.BeanBase;
import com.renberex.hnrb.requestbean.BeanGetActivityList;
import com.renberex.hnrb.requestbean.BeanGetAskResponseList;
import com.renberex.hnrb.requestbean.BeanGetMoveSceneDetailsList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveLiveHallListBean;
import com.renberex.hnrb.responbean.GetMoveSceneDetailsListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens opened from the 互动, 政务 and 政库 tabs and the ask (问吧) screens, used as a user uses them. */
@RunWith(RobolectricTestRunner.class)
public class MoveAskZhengwuTest {
    /**
     * Each test gets its own Host, so the activity stack starts empty.
     */
    final Host host = new Host();

    /**
     * Launches the app, waits for the 以后再说 button on the first screen and taps it, then taps the
     * tab with this text.
     */
    void start(String tab) throws Exception {
        host.launch();
        see("以后再说");
        tap("以后再说");
        tap(tab);
    }

    /**
     * Starts com.renberex.hnrb.<cls> straight from an intent, adding one string extra when key is
     * not null, so a test can skip the navigation to that screen.
     */
    Activity open(String cls, String key, String value) throws Exception {
        Host.startServer();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.renberex.hnrb." + cls);
        if (key != null) intent.putExtra(key, value);
        return host.start(intent);
    }

    /** A tap on the view (or the clickable view holding it), then a short wait. */
    void tap(String key) throws Exception {
        // Unlike Host.click, this climbs to any clickable ancestor, even through a list, does not
        // check whether the view is enabled, and idles only briefly. The failure message lists
        // every visible text.
        View v = host.find(key);
        assertNotNull("no " + key + " in\n" + host.texts(), v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        host.idle(100);
    }

    void see(String text) throws Exception {
        // waitFor polls at most 60 rounds of 250 ms of main looper.
        assertTrue(text + " not in\n" + host.texts(), host.waitFor(text));
    }

    void on(String screen) throws Exception {
        // Polls at most 80 rounds until the top activity's simple class name equals screen. The
        // started classes carry a trailing underscore, as in MainActivity_.
        for (int i = 0; i < 80 && !screen.equals(host.top().getClass().getSimpleName()); i++) host.idle(100);
        assertEquals(screen, host.top().getClass().getSimpleName());
    }

    void toast(String text) throws Exception {
        // ShadowToast reports only the latest toast, so if another toast replaces the expected one
        // during the wait, this fails too.
        for (int i = 0; i < 80 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) host.idle(100);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    void login(String user, String password) throws Exception {
        Host.login(user, password);
    }

    /** What the server now holds, asked the way the app asks. */
    <T> BaseBean<T> server(BeanBase<T> bean) throws Exception {
        // The error listener is null, so a failed request ends in Host.await's "no reply" failure.
        final AtomicReference<BaseBean<T>> reply = new AtomicReference<BaseBean<T>>();
        App.getInstance().requestJsonDataGet(bean, new Response.Listener<BaseBean<T>>() {
            @Override
            public void onResponse(BaseBean<T> response) {
                reply.set(response);
            }
        }, null);
        return Host.await(reply);
    }

    @Test
    public void activityFromTheMoveTabSignsUpWithNameAndPhone() throws Exception {
        start("互动");
        login("13900000001", "654321");
        tap("活动");
        see("春季读书分享会");
        tap("春季读书分享会");
        on("ActivityMoveActiveDetails_");
        // 剩余名额: appears only once the details have loaded.
        see("剩余名额:");
        tap("share");
        // The share goes through ShareDialog, which has no ShareListener here, so success is
        // reported by the 分享成功 toast.
        tap("weixin");
        toast("分享成功");
        // The form is checked in order: the empty name is reported first, then the too-short phone
        // number, and only then does the sign-up go through.
        tap("commit");
        toast("用户名不能为空");
        host.type("name", "李明");
        host.type("phone", "1390000");
        tap("commit");
        toast("请输入正确的手机号");
        host.type("phone", "13900000001");
        tap("commit");
        toast("报名成功");
        // After the sign-up, the form area layout_info is no longer visible.
        assertNull(host.find("layout_info"));
        // Activity 201 heads the server's activity list after the sign-up.
        assertEquals("201", server(new BeanGetActivityList()).Info.get(0).activity_id);
    }

    @Test
    public void activityCommentBeforeTheDetailsHaveLoaded() throws Exception {
        // The network is down before the screen is built, so the details never load, and a tap on
        // comment must leave the user on this same screen.
        Host.startServer();
        Host.offline(true);
        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.renberex.hnrb.activity.move.ActivityMoveActiveDetails_")
                .putExtra("activity_id", "201"));
        tap("comment");
        on("ActivityMoveActiveDetails_");
        // Brings the server back from its seed so later tests start fresh.
        Host.offline(false);
    }

    @Test
    public void liveShowsTheHallTakesALikeAndADiscussionComment() throws Exception {
        open("activity.move.ActivityMoveMeetingDetails_", "live_id", "301");
        login("13900000001", "654321");
        see("1200人已参与");
        see("人大代表   周建国");
        tap("layout_shouqi");
        see("展开");
        see("嘉宾:人大代表  周建国");
        tap("zan2");
        toast("点赞成功");
        // The string follows Host's screen print of id name, class and quoted text, so this checks
        // that zan2 now reads 9.
        see("zan2 CheckedTextView \"9\"");
        tap("zan2");
        // A second like on the same item is refused.
        toast("不能重复点赞");
        tap("comment");
        // The comment tab moves the pager to its second page, index 1.
        assertEquals(1, ((ViewPager) host.find("viewpager")).getCurrentItem());
        tap("commentET");
        on("ActivityMoveSpaceWriteComment_");
        host.type("comment", "期待更多访谈");
        // other submits the comment and returns to the details screen, where the new text must
        // appear.
        tap("other");
        on("ActivityMoveMeetingDetails_");
        see("期待更多访谈");
    }

    @Test
    public void sceneShowsRepliesTakesALikeAndAReply() throws Exception {
        open("activity.move.ActivityMoveSceneDetails_", "scene_id", "401");
        login("13800000000", "123456");
        see("滨江路");
        tap("layout_shouqi");
        see("确实不错。");
        tap("zan1");
        toast("点赞成功");
        see("zan1 CheckedTextView \"3\"");
        tap("commit");
        on("ActivityMoveCreateSceneReply_");
        // illustrate toggles the comment agreement, which starts checked. After one tap the submit
        // is refused for the agreement; after the second tap it passes that check and fails on the
        // empty content instead.
        tap("illustrate");
        tap("other");
        toast("请先同意评论协议");
        tap("illustrate");
        tap("other");
        toast("评价内容和图片不能同时为空");
        host.type("mContent", "周末也去走走");
        // Delivers a gallery result the way ChoicePictureDialog's album pick does, with request
        // code 2 and the image Uri as data, without showing any picker.
        Uri pic = Uri.fromFile(new java.io.File("stubs/server/img/thumb.png"));
        shadowOf(host.top()).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(pic));
        host.idle(200);
        // Removing the picture leaves text only, which is why the stored reply has no images.
        tap("delete");
        tap("other");
        see("提交成功！");
        tap("确定");
        on("ActivityMoveSceneDetails_");
        // The first reply the server holds for scene 401 is the one just submitted.
        BeanGetMoveSceneDetailsList replies = new BeanGetMoveSceneDetailsList();
        replies.scene_id = "401";
        GetMoveSceneDetailsListBean reply = server(replies).Info.get(0);
        assertEquals("周末也去走走", reply.content);
        assertTrue(reply.imgs.isEmpty());
    }

    /** For each page's list, whether it holds the question. */
    static String asks(ViewPager pager, String question) {
        // Gives one entry per pager child, in child order, each true when that page's list has an
        // item whose content equals question. Every page must hold a listView whose items are
        // GetAskRecommendList.
        java.util.List<Boolean> r = new java.util.ArrayList<Boolean>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.widget.ListView list = (android.widget.ListView) pager.getChildAt(i).findViewById(R.id.listView);
            boolean has = false;
            for (int j = 0; j < list.getAdapter().getCount(); j++)
                has |= question.equals(((com.renberex.hnrb.responbean.GetAskRecommendList) list.getAdapter().getItem(j)).content);
            r.add(has);
        }
        return r.toString();
    }

    /** The like button of the answer row showing this text. */
    private CheckedTextView likeOf(String answer) {
        // Looks only at rows currently attached to the list, so the answer must be on screen. The
        // like state returned is that of the row view showing it.
        ListView list = (ListView) host.find("listView");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.comments);
            if (text != null && answer.contentEquals(text.getText())) return (CheckedTextView) list.getChildAt(i).findViewById(R.id.zan);
        }
        throw new AssertionError("no row " + answer + " in\n" + host.texts());
    }

    @Test
    public void askHomeListsOpensAnAskAndAnswersIt() throws Exception {
        open("activityAsk.ActivityAskHome_", null, null);
        login("13900000001", "654321");
        see("社保卡丢了怎么补办？");
        ViewPager pager = (ViewPager) host.find("pager");
        tap("最新");
        assertEquals(1, pager.getCurrentItem());
        // The question is only in the second page's list.
        assertEquals("[false, true]", asks(pager, "公积金可以提取用于租房吗？"));
        tap("推荐");
        assertEquals(0, pager.getCurrentItem());
        // Opens the first recommended ask through the list's item click.
        host.item(0, "listView");
        on("ActivityAskInfo_");
        see("社保卡丢了怎么补办？");
        see("带身份证到社保窗口办理即可。");
        host.click("zan"); // the first answer is liked
        // "5" appears once the like has raised the count.
        see("\"5\"");
        assertTrue(likeOf("带身份证到社保窗口办理即可。").isChecked());
        tap("askQuestion");
        on("ActivityAskWriteComment_");
        host.type("comment", "也可以在网上申请补办。");
        tap("other");
        on("ActivityAskInfo_");
        // A 400 pixel pull down on refreshLayout reloads the answers.
        host.drag("refreshLayout", 400);
        see("也可以在网上申请补办。"); // the new answer takes the first row's view
        // The view that showed the liked answer now shows the new one, so the like state must
        // follow the data, not the reused row view.
        assertFalse(likeOf("也可以在网上申请补办。").isChecked());
        assertTrue(likeOf("带身份证到社保窗口办理即可。").isChecked());
        // zan again finds the first row's button, which now belongs to the new answer, and its
        // count goes to 1.
        host.click("zan");
        see("\"1\"");
        assertTrue(likeOf("也可以在网上申请补办。").isChecked());
        BeanGetAskResponseList answers = new BeanGetAskResponseList();
        answers.ask_id = "501";
        // The server lists the newest answer first for ask 501.
        assertEquals("也可以在网上申请补办。", server(answers).Info.get(0).content);
    }

    /** Scrolls the list to its end and pulls on: a load-more. */
    void loadMore(String list) throws Exception {
        // The first drag scrolls to the end, and the second pulls past it to ask for the next
        // page.
        host.drag(list, -2000);
        host.drag(list, -400);
    }

    /** The shown lists' refresh and load-more spinners have stopped (and their result is put away). */
    void stopped() throws Exception {
        // Waits while a spinner text shows or while a success or failure message of a refresh or
        // load remains. (?s) lets . match the line breaks of the multi-line screen print. Only the
        // spinner is asserted at the end, so a message still showing after 80 rounds does not fail
        // the test.
        for (int i = 0; i < 80 && (spinning() || host.texts().matches("(?s).*(加载|刷新)(成功|失败).*")); i++) host.idle(100);
        assertFalse(host.texts(), spinning());
    }

    boolean spinning() {
        String t = host.texts();
        return t.contains("正在刷新...") || t.contains("正在加载...");
    }

    /** The comment ids of the list's rows, each asserted to show once. */
    static java.util.List<String> rows(ListView list) {
        // Skips the header and footer views and fails if a comment id repeats, which is how a page
        // appended twice or a reload that kept old rows would show.
        java.util.List<String> r = new java.util.ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
            r.add(((GetMoveLiveHallListBean) list.getItemAtPosition(i)).comment_id);
        assertEquals(r.toString(), r.size(), new java.util.HashSet<String>(r).size());
        return r;
    }

    static String first(ListView list) {
        // Content of the first data row, after any header views.
        return ((GetMoveLiveHallListBean) list.getItemAtPosition(list.getHeaderViewsCount())).content;
    }

    @Test
    public void askListsGoOnFromTheFailedPageAfterALoadMoreFails() throws Exception {
        open("activityAsk.ActivityAskHome_", null, null);
        see("社保卡丢了怎么补办？");
        tap("最新");
        host.idle(1000);
        // With the network down, the load-more must fail and its spinner must stop.
        Host.offline(true);
        loadMore("listView");
        stopped();
        Host.offline(false);
        loadMore("listView");
        // After the retry, the next page that failed has been appended, for 13 entries in
        // getCount, which also counts any header and footer views.
        assertEquals(13, ((ListView) host.find("listView")).getCount());

        login("13900000001", "654321");
        open("activity.user.ActivityUserAsk_", null, null);
        see("孩子入学需要准备哪些材料？");
        Host.offline(true);
        loadMore("listView"); // the network fails
        stopped();
        Host.offline(false);
        loadMore("listView"); // the server has forgotten the login
        // The lost login is reported by a toast, and the spinner must still stop.
        toast("请刷新重试");
        stopped();
        login("13900000001", "654321");
        loadMore("listView");
        // After logging in again, the load-more picks up the page that failed, for 11 entries in
        // all.
        assertEquals(11, ((ListView) host.find("listView")).getCount());
    }

    @Test
    public void liveListsStopTheirSpinnersOnFailureAndReloadFromTheFirstPage() throws Exception {
        start("互动");
        tap("直播");
        see("两会特别直播：代表访谈");
        Host.offline(true);
        // A 2000 pixel drag down from the list's middle pulls a refresh, which fails while
        // offline.
        host.drag("mListView", 2000); // a refresh that fails
        stopped();
        Host.offline(false);
        tap("两会特别直播：代表访谈");
        on("ActivityMoveMeetingDetails_");
        see("1200人已参与");
        Host.offline(true);
        loadMore("mListView"); // the hall's next page fails
        stopped();
        Host.offline(false);
        login("13900000001", "654321");
        loadMore("mListView");
        ListView hall = (ListView) host.find("mListView");
        // 11 distinct comment ids once the hall's second page has come, with no repeats.
        assertEquals(11, rows(hall).size());
        tap("zan1"); // a like reloads the hall
        toast("点赞成功");
        host.idle(1000);
        // Only the no-repeat check: the reload after the like must replace rows, not add to them.
        rows(hall);

        tap("comment");
        host.idle(1000);
        // find searches visible views only, so after the tab switch mListView is the discussion's
        // list.
        ListView discussion = (ListView) host.find("mListView");
        // The discussion's first page has 10 comments, and one load-more adds an eleventh.
        assertEquals(10, rows(discussion).size());
        loadMore("mListView");
        assertEquals(11, rows(discussion).size());
        tap("commentET");
        on("ActivityMoveSpaceWriteComment_");
        host.type("comment", "期待下一场");
        tap("other");
        on("ActivityMoveMeetingDetails_");
        // the first page again, with the new comment on top
        for (int i = 0; i < 40 && !"期待下一场".equals(first(discussion)); i++) host.idle(100);
        assertEquals("期待下一场", first(discussion));
        rows(discussion);
        // A refresh that fails after the new comment must also stop its spinner.
        Host.offline(true);
        host.drag("mListView", 2000); // a refresh that fails
        stopped();
        Host.offline(false);
    }

    @Test
    public void moveTabListensOnceForTheFontAfterAScreenOnTop() throws Exception {
        start("互动");
        tap("活动");
        see("春季读书分享会");
        tap("春季读书分享会");
        on("ActivityMoveActiveDetails_");
        host.back();
        on("MainActivity_");
        // Counts receivers for setfontintent whose class name starts with FragmentMove's, which
        // includes its inner and anonymous classes. There must be exactly one after the tab comes
        // back from the screen that was on top.
        int n = 0;
        for (android.content.BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("setfontintent")))
            if (r.getClass().getName().startsWith(com.renberex.hnrb.fragment.FragmentMove.class.getName())) n++;
        assertEquals(1, n);
    }

    @Test
    public void officeFromTheZhengwuTabWelcomesThenOpensAndSubscribes() throws Exception {
        start("政务");
        login("13900000001", "654321");
        tap("政务机构");
        see("省发展改革委");
        tap("省发展改革委");
        on("ActivityZhengwuOrganizaty_");
        see("省发展改革委发布重大项目清单");
        String count = ((TextView) host.find("num_title")).getText().toString();
        // Strips every non-digit from num_title to read the count, so "订阅量： 12" gives 12.
        int n = Integer.parseInt(count.replaceAll("\\D", ""));
        tap("subscibe");
        toast("订阅成功");
        // The shown count grows by exactly one.
        see("订阅量： " + (n + 1));
        // The subscribe button is gone afterwards.
        assertNull(host.find("subscibe"));
    }

    @Test
    public void zhengwuListsEndTheirRefreshWithoutNetwork() throws Exception {
        start("政务");
        see("省发展改革委发布重大项目清单");
        host.click("guide"); // the guide over the screen takes two taps
        host.click("guide");
        Host.offline(true);
        // pullDown returns the head's text once it reads 下拉刷新 again, or after its 40 waits, so a
        // refresh that never ends returns some other text.
        assertEquals("下拉刷新", host.pullDown("mListView"));
        host.click("政务机构"); // and the pager settles
        see("省发展改革委");
        // The right-hand list, on the pager's other page, must end its failed refresh the same
        // way.
        assertEquals("下拉刷新", host.pullDown("mListViewRight"));
        Host.offline(false);
    }

    @Test
    public void officeWelcomeStaysWhileALoggedOutReaderGoesToLogIn() throws Exception {
        Host.startServer();
        // Built here, not through the host, whose start idles past the welcome's 3 s; and its first reply, which
        // starts them, is let in only once the screen is up: a cold start can take longer than 3 s.
        Host.offline(true);
        ActivityController<ActivityZhengwuOrganizatyWelcome_> welcome = Robolectric.buildActivity(ActivityZhengwuOrganizatyWelcome_.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityZhengwuOrganizatyWelcome_.class).putExtra("cat_id", "21")).setup();
        Activity a = welcome.get();
        Host.offline(false);
        welcome.pause().resume(); // asks again
        View subscibe = a.findViewById(R.id.subscibe);
        // The subscribe button gets its listener only once the reply has come. This waits at most
        // 250 rounds of 20 ms.
        for (int i = 0; i < 250 && !subscibe.hasOnClickListeners(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        subscibe.performClick();
        // A logged-out reader's tap starts the login screen.
        assertEquals(ActivityLogin_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        welcome.pause().stop(); // the login screen is over it
        // Sleeps 3.5 s and then idles the main looper. While the login screen is over it, the
        // welcome must neither finish nor start another screen.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void officeSettingsOpenedWithoutTheirOfficeStayOpen() throws Exception {
        // Opened with no extras, the settings screen must not finish itself.
        Activity a = open("activity.zhengwu.ActivityZhengwuOrganizatySet_", null, null);
        assertFalse(a.isFinishing());
        assertEquals("ActivityZhengwuOrganizatySet_", host.top().getClass().getSimpleName());
    }

    @Test
    public void servicePhoneNumbersDialOnTap() throws Exception {
        start("政务");
        tap("便民服务");
        see("电话本");
        tap("电话本");
        on("ActivitySearchPhoneNumber_");
        Activity a = host.top();
        see("公共服务");
        see("市民热线");
        // Clicks the first visible phone icon. The screen must send an ACTION_DIAL intent, which
        // shows the number in the dialer without calling.
        host.find("imageViewPhone").performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getData().toString());
    }

    @Test
    public void thinkTankResumeShowsRecordThenRelatedNews() throws Exception {
        start("政库");
        see("周建国");
        tap("履历");
        on("ActivityZhengkuDetails_");
        see("省政府研究室主任");
        see("市发展改革委主任");
        tap("相关新闻");
        see("省发展改革委发布重大项目清单");
        see("全省经济工作会议召开 部署明年重点任务");
        ListView list = (ListView) host.find("mListView");
        // Scrolls to the end of the related news, so the next drag pulls for a further page.
        host.drag("mListView", -2000); // to the end
        Host.offline(true);
        host.drag("mListView", -400); // and on: the next page fails
        stopped();
        Host.offline(false);
        host.drag("mListView", -400); // and on again: the next page follows
        // Waits until the list holds 12 entries after the retried page.
        host.waitForItems("mListView", 12);
        assertEquals(12, list.getCount());
    }

    @Test
    public void serviceLinkOpensInTheWebScreen() throws Exception {
        start("政务");
        tap("便民服务");
        see("社保查询");
        tap("社保查询");
        on("ActivityWeb_");
        WebView web = (WebView) host.top().findViewById(R.id.webView);
        // The service link is loaded in the WebView, and its URL ends in the server's image path.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/img/thumb.png"));
        // The screen's back button returns to the main screen.
        tap("back");
        on("MainActivity_");
    }

    @Test
    public void askWithNoAnswersShowsTheEmptyView() throws Exception {
        // Ask 503 has no answers, so the screen shows its empty-list text.
        open("activityAsk.ActivityAskInfo_", "ask_id", "503");
        see("还没有人回答");
    }
}
