/*
 * Exercises the news screens under Robolectric through one Host helper, clicking views by id or
 * visible text and asserting on screen text, the top activity's class and CheckedTextView states.
 * Each test starts either from the launched home screen or from an activity started directly with
 * an intent, after Host.startServer. Steps that must persist, such as likes, favourites, follows
 * and comments, are checked by leaving the screen with back() and opening it again.
 * Host.offline(true) and Host.offline(false) bracket the steps meant to fail, and static
 * Host.login sets the reader at any point, before or during a screen.
 */
package com.renberex.hnrb;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renberex.hnrb.activity.news.ActivityNewsDetailsOrganizaty_;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.activity.news.ActivityNewsSpecial_;
import com.renberex.hnrb.activity.news.ActivitySearch_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news screens, used as a reader uses them: articles, likes, comments, pictures, channels, topics, authors, search. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Host and
     * its own stack of activities; the static Host calls act at class level instead.
     */
    final Host host = new Host();

    /**
     * The prompt must have appeared before "以后再说" is clicked, and a known home headline must show
     * before the test goes on.
     */
    void home() throws Exception {
        host.launch();
        assertTrue(host.waitFor("以后再说"));
        host.click("以后再说");
        assertTrue(host.waitFor("城区新增十条公交线路"));
    }

    /** The seed reader, logged in through the server's login call, as the login screen stores him. */
    void login() throws Exception {
        // Static, so it can run before any activity exists or in the middle of a test, as
        // followComesBackAfterARefusal and the subscription tests do.
        Host.login("13800000000", "123456");
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the application
     * context, not from an activity; callers ignore the returned activity and go through host.
     */
    Activity article(String id) throws Exception {
        Host.startServer();
        return host.start(ActivityNewsDetails_.intent(RuntimeEnvironment.getApplication()).extra("content_id", id).get()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Throws ClassCastException if the id names a view that is not a CheckedTextView.
     */
    boolean checked(String id) {
        return ((CheckedTextView) host.find(id)).isChecked();
    }

    String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void articleOpensFromTheHomeListAndReads() throws Exception {
        home();
        // Position 1 of the home listView is the row that opens the economic-conference article
        // checked below.
        host.item(1, "listView");
        assertEquals("ActivityNewsDetails_", host.top().getClass().getSimpleName());
        assertTrue(host.waitFor("全省经济工作会议召开 部署明年重点任务"));
        assertTrue(host.texts().contains("陈记者"));
        WebView web = (WebView) host.top().findViewById(R.id.webView);
        // The body is read from the shadow's last loadDataWithBaseURL call, so the check is on the
        // HTML handed to the WebView, not on anything rendered.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("会议强调稳中求进"));
    }

    @Test
    public void likeAndFavouriteAreKeptByTheServer() throws Exception {
        login();
        article("106");
        assertTrue(host.waitFor("一季度外贸进出口稳中有升"));
        // The count is read before the tap so the expected value can be derived: "12" before the
        // tap must read "13" after it.
        String likes = text("zanNum");
        host.click("zan");
        assertTrue(checked("zan"));
        // The view with id font serves as the colour baseline, so this holds only while the liked
        // button is drawn in a colour other than ordinary text.
        assertTrue(((TextView) host.find("zan")).getCurrentTextColor() != ((TextView) host.find("font")).getCurrentTextColor());
        assertEquals(String.valueOf(Integer.parseInt(likes) + 1), text("zanNum"));
        // The favourite state is recorded rather than assumed, because the server keeps it from
        // earlier runs of this or other tests.
        boolean favourite = checked("collection");
        host.click("collection");
        assertEquals(!favourite, checked("collection"));
        host.back();
        article("106");
        assertTrue(host.waitFor("一季度外贸进出口稳中有升"));
        assertEquals(!favourite, checked("collection"));
        // The quotes around the number appear to tie the match to one whole text in host.texts(),
        // as with "\"经济\"" in specialTopicListsItsGroups, so "13" cannot match inside "113".
        assertTrue(host.texts().contains('"' + String.valueOf(Integer.parseInt(likes) + 1) + '"'));
    }

    @Test
    public void commentsAreReadAndWritten() throws Exception {
        login();
        article("101");
        assertTrue(host.waitFor("会议精神要落到实处。"));
        host.click("loadMoreComment");
        assertEquals("ActivityNewsComments_", host.top().getClass().getSimpleName());
        assertTrue(host.waitFor("期待明年更好。"));
        host.click("zan"); // the first row's comment is liked
        assertTrue(likeOf("期待明年更好。").isChecked());
        host.click("commentET");
        assertEquals("ActivityNewsWriteComment_", host.top().getClass().getSimpleName());
        host.type("comment", "稳字当头，好！");
        host.click("提交");
        assertEquals("ActivityNewsComments_", host.top().getClass().getSimpleName());
        assertTrue(host.waitFor("稳字当头，好！")); // the new comment takes the first row's view
        assertFalse(likeOf("稳字当头，好！").isChecked());
        assertTrue(likeOf("期待明年更好。").isChecked());
        // A liked button and an unliked one must differ in colour, not only in checked state.
        assertTrue(likeOf("稳字当头，好！").getCurrentTextColor() != likeOf("期待明年更好。").getCurrentTextColor());
        host.click("zan");
        assertTrue(likeOf("稳字当头，好！").isChecked());
        // A fresh comment starts at zero likes, so one tap gives "1".
        assertEquals("1", likeOf("稳字当头，好！").getText().toString());
        host.back();
        // Reopening the comment list from the article shows whether the server stored the new
        // comment and its author name.
        host.click("loadMoreComment");
        assertTrue(host.waitFor("稳字当头，好！"));
        assertTrue(host.texts().contains("测试用户"));
    }

    /** The like button of the comment row showing this text. */
    private CheckedTextView likeOf(String comment) {
        // Only the rows currently laid out are scanned (getChildCount), so a comment scrolled off
        // screen is not found.
        ListView list = (ListView) host.find("listView");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = (TextView) row.findViewById(R.id.comments);
            // Rows are matched by their comment text rather than by position, because a new
            // comment takes over an existing row view.
            if (text != null && comment.contentEquals(text.getText())) return (CheckedTextView) row.findViewById(R.id.zan);
        }
        // The failure message includes the whole screen's text so a missing row can be diagnosed.
        throw new AssertionError("no row " + comment + " in\n" + host.texts());
    }

    @Test
    public void pictureSetOpensFromTheArticleAndPages() throws Exception {
        login();
        article("103");
        assertTrue(host.waitFor("图集：江畔樱花次第开"));
        host.click("zutuIV");
        assertEquals("ActivityNewsPicture_", host.top().getClass().getSimpleName());
        // "1/3" is the pager indicator: first picture of three.
        assertTrue(host.waitFor("1/3"));
        assertTrue(host.texts().contains("江畔樱花盛开"));
        ((ViewPager) host.find("pager")).setCurrentItem(1);
        // The page change is given 300 ms to settle before the indicator and caption are read.
        host.idle(300);
        assertTrue(host.texts().contains("2/3"));
        assertTrue(host.texts().contains("市民踏青赏花"));
        String likes = text("zanNum");
        host.click("zanLayout");
        // The like count here is taken from the picture screen's zanNum and must rise by one,
        // matched as a quoted whole text.
        assertTrue(host.waitFor('"' + String.valueOf(Integer.parseInt(likes) + 1) + '"'));
        host.click("collect");
        assertTrue(checked("collect"));
        host.click("download");
        assertTrue(host.waitFor("图片已存到"));
    }

    /** The receivers of this class (or its inner classes) that the broadcast reaches. */
    private static int receivers(String action, Class<?> of) {
        int n = 0;
        // Matching by name prefix counts the class's inner and anonymous classes (Name$1), and
        // also any class whose name merely begins with the same string.
        for (android.content.BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)))
            if (r.getClass().getName().startsWith(of.getName())) n++;
        return n;
    }

    @Test
    public void leftMenuKeepsOneSetOfPanelsAndListensOnceAfterResumeAndRecreate() throws Exception {
        home();
        host.click("menutv");
        assertTrue(host.waitFor("生活"));
        // Opening search and coming back makes MainActivity resume with the left menu already
        // built, which is when a duplicate receiver registration would show.
        host.click("right_menu");
        assertEquals("ActivitySearch_", host.top().getClass().getSimpleName());
        host.back();
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
        // resumed twice, the subscription panel still asks once for a subscription change
        assertEquals(1, receivers("setdingyue", com.renberex.hnrb.fragment.news.FragmentMenuRightContent.class));
        // stack.get(0) is the first activity on the host's stack, MainActivity here; idle(3000)
        // gives the recreated activity time to rebuild its fragments.
        host.stack.get(0).recreate(); // a configuration change
        host.idle(3000);
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof com.renberex.hnrb.fragment.FragmentMenu)) continue;
            java.util.List<String> panels = new java.util.ArrayList<String>();
            for (android.support.v4.app.Fragment p : f.getChildFragmentManager().getFragments())
                if (p != null && p.isAdded()) panels.add(p.getTag());
            // Duplicate panel tags make the set smaller than the list; two untagged panels count
            // as a duplicate too, since the set keeps null once.
            assertEquals(panels.toString(), new java.util.HashSet<String>(panels).size(), panels.size());
        }
    }

    @Test
    public void channelListOpensFromTheLeftMenuAndSubscribes() throws Exception {
        login();
        home();
        host.click("menutv");
        assertTrue(host.waitFor("生活"));
        // Grid position 1 is the channel whose list shows "财经动态与产业观察" and the new-energy article
        // opened at list position 2.
        host.item(1, "gridView");
        assertEquals("ActivityNewsList_", host.top().getClass().getSimpleName());
        assertTrue(host.waitFor("财经动态与产业观察"));
        assertTrue(host.texts().contains("新能源汽车产业链加快集聚"));
        // The subscription state is recorded first, because the server keeps it between tests.
        boolean subscribed = checked("ding");
        host.click("ding");
        assertEquals(!subscribed, checked("ding"));
        host.item(2, "listView");
        assertEquals("ActivityNewsDetails_", host.top().getClass().getSimpleName());
        assertTrue(host.waitFor("新能源汽车产业链加快集聚"));
    }

    @Test
    public void specialTopicListsItsGroups() throws Exception {
        Host.startServer();
        host.start(ActivityNewsSpecial_.intent(RuntimeEnvironment.getApplication()).extra("special_id", "701").get()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(host.waitFor("聚焦全省两会"));
        String screen = host.texts();
        assertTrue(screen.contains("代表委员共商发展大计。"));
        assertTrue(screen.contains("\"经济\""));
        assertTrue(screen.contains("全省经济工作会议召开 部署明年重点任务"));
        ExpandableListView list = (ExpandableListView) host.find("listView");
        // getPackedPositionForChild(1, 0) names the first child of the second group, and
        // getFlatListPosition turns it into a row index that counts the group headers above it;
        // the click passes no view and id 0.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        // Time for the item click to start the details activity before the top activity is
        // checked.
        host.idle(1500);
        assertEquals("ActivityNewsDetails_", host.top().getClass().getSimpleName());
        assertTrue(host.waitFor("一季度外贸进出口稳中有升"));
    }

    @Test
    public void authorPageFromTheArticleAndFollow() throws Exception {
        login();
        article("102");
        assertTrue(host.waitFor("刘评论员"));
        host.click("authorFrame2");
        assertEquals("ActivityAuthor_", host.top().getClass().getSimpleName());
        assertTrue(host.waitFor("经济观察与评论。"));
        assertTrue(host.texts().contains("一季度外贸进出口稳中有升"));
        boolean canFollow = checked("guanzhu");
        host.click("guanzhu");
        assertEquals(!canFollow, checked("guanzhu"));
        host.back();
        host.click("authorFrame2");
        assertTrue(host.waitFor("经济观察与评论。"));
        assertEquals(!canFollow, checked("guanzhu"));
    }

    @Test
    public void searchFromHotWordsToMoreResults() throws Exception {
        Host.startServer();
        host.start(new Intent(RuntimeEnvironment.getApplication(), ActivitySearch_.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(host.waitFor("乡村振兴"));
        // Tapping the hot word "两会" runs a search without typing.
        host.click("两会");
        assertTrue(host.waitFor("相关标题"));
        assertTrue(host.texts().contains("专题：聚焦全省两会"));
        host.type("key", "记者");
        host.click("search");
        assertTrue(host.waitFor("相关作者"));
        assertTrue(host.texts().contains("陈记者"));
        // A typed search replaces the hot-word results, so the topic row from the earlier search
        // must be gone.
        assertFalse(host.texts().contains("专题：聚焦全省两会"));
        host.click("more1");
        assertEquals("ActivitySearchMore_", host.top().getClass().getSimpleName());
        assertTrue(host.waitFor("陈记者"));
        // Row 0 of the "more" list is the author 陈记者, which opens the author page.
        host.item(0, "listView");
        assertEquals("ActivityAuthor_", host.top().getClass().getSimpleName());
        assertTrue(host.waitFor("长期关注时政与民生报道。"));
    }

    @Test
    public void searchPulledUpBeforeAFirstPageOrWithAnEmptyBox() throws Exception {
        Host.startServer();
        host.start(new Intent(RuntimeEnvironment.getApplication(), ActivitySearch_.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(host.waitFor("乡村振兴"));
        // With the server unreachable the first search has no first page, so the later pull asks
        // for a page with none before it.
        Host.offline(true);
        host.type("key", "记者");
        host.click("search"); // fails: no first page
        Host.offline(false);
        // A negative drag pulls the list up, towards the load-more footer; the screen must survive
        // rather than close.
        host.drag("refreshLayout", -400); // a later page with none before it
        assertEquals("ActivitySearch_", host.top().getClass().getSimpleName());
        host.type("key", "");
        host.drag("refreshLayout", -400); // load more with an empty box
        host.drag("refreshLayout", -400); // pulled twice: the first pull may not reach the footer
        // After the failed and empty pulls a hot-word search must still load results normally.
        host.click("两会");
        assertTrue(host.waitFor("相关标题"));
        assertTrue(host.texts().contains("专题：聚焦全省两会"));
    }

    @Test
    public void articleButtonsBeforeTheDetailsHaveLoaded() throws Exception {
        Host.startServer();
        // Offline from the start, so the details never load and the buttons are tapped against an
        // empty article.
        Host.offline(true);
        host.start(ActivityNewsDetails_.intent(RuntimeEnvironment.getApplication()).extra("content_id", "110").get()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); // an article no other test opens, so none is cached
        host.click("comment");
        assertEquals("ActivityNewsDetails_", host.top().getClass().getSimpleName());
        host.start(ActivityNewsDetailsOrganizaty_.intent(RuntimeEnvironment.getApplication()).extra("content_id", "104").get()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.click("share");
        // Sharing an article with no loaded details reports "分享失败" instead of opening a share
        // screen.
        assertTrue(host.texts().contains("分享失败"));
        host.click("comment");
        assertEquals("ActivityNewsDetailsOrganizaty_", host.top().getClass().getSimpleName());
        // Connectivity is restored so later tests reach the server.
        Host.offline(false);
    }

    @Test
    public void followComesBackAfterARefusal() throws Exception {
        article("101");
        // The author frame is tapped while still logged out; the login follows on the already open
        // screen.
        host.click("authorFrame1");
        login();
        host.click("guanzhu");
        assertTrue(host.waitFor("您已关注该作者"));
        // After the follow succeeds the button must be usable again rather than left disabled by
        // the earlier refusal.
        assertTrue(host.find("guanzhu").isEnabled());
    }

    @Test
    public void subscriptionLoadMoreThatFailsKeepsItsListAndItsPage() throws Exception {
        home();
        // Tapping each tab in turn brings the 订阅 tab into view.
        for (String tab : new String[] { "经济", "社会", "文化", "订阅" })
            host.click(tab);
        Host.login("13600000003", "123456"); // subscribed to 15 articles: a page of 10, then 5
        host.click("guide");
        host.click("guide");
        // A positive drag pulls down to refresh; the first page holds 10 of the reader's 15
        // articles.
        host.drag("refreshLayout", 400);
        assertTrue(host.waitFor("全省经济工作会议召开 部署明年重点任务"));
        assertEquals(10, ((ListView) host.find("listView")).getCount());
        assertTrue(host.waitFor("下拉刷新")); // the list lets go after its refresh
        Host.offline(true);
        // The long upward drag runs past the end of the list and starts a load-more that fails
        // offline; the empty view must not replace the ten rows already shown.
        host.drag("listView", -2000); // to the end and on: the load-more fails
        assertFalse(host.texts().contains("您还未订阅任何栏目"));
        Host.offline(false);
        assertTrue(host.waitFor("上拉加载更多")); // the failure shown, the list lets go
        Host.login("13600000003", "123456"); // the server came back without its sessions
        host.drag("listView", -2000);
        // The list is waited on until the second page arrives: 10 + 5 = 15 rows.
        host.waitForItems("listView", 15);
        assertEquals(15, ((ListView) host.find("listView")).getCount());
    }

    @Test
    public void newspaperTabListsThePapersArticlesAndOpensOne() throws Exception {
        home();
        host.click("读报");
        assertTrue(host.waitFor("一版：春耕备耕全面展开"));
        // Row 1 of the newspaper list opens the second-page article checked next.
        host.item(1, "listView");
        assertEquals("ActivityNewsDetails_", host.top().getClass().getSimpleName());
        assertTrue(host.waitFor("二版：重点项目建设按下快进键"));
    }

    @Test
    public void officeArticleShowsItsAuthor() throws Exception {
        Host.startServer();
        host.start(ActivityNewsDetailsOrganizaty_.intent(RuntimeEnvironment.getApplication()).extra("content_id", "104").get()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(host.waitFor("刘评论员"));
    }

    /** Subscribes to 经济, or drops it, from the left menu's channel list. */
    void toggleEconomy() throws Exception {
        // Grid position 1 of the left menu is the 经济 channel, and ding toggles its subscription,
        // so calling this twice returns to the starting state.
        host.click("menutv");
        host.item(1, "gridView");
        host.click("ding");
        host.back();
    }

    @Test
    public void subscriptionTabShowsItsEmptyViewWheneverTheListEmpties() throws Exception {
        home();
        for (String tab : new String[] { "经济", "社会", "文化", "订阅" })
            host.click(tab);
        assertTrue(host.waitFor("您还未订阅任何栏目")); // logged out: no subscriptions
        Host.login("13700000002", "654321"); // subscribed to 经济 alone
        host.click("guide"); // the guide over the screen takes two taps
        host.click("guide");
        host.drag("refreshLayout", 400);
        assertTrue(host.waitFor("一季度外贸进出口稳中有升"));
        assertFalse(host.texts().contains("您还未订阅任何栏目"));
        // The list is pulled up before leaving so it is not held in a refresh while the
        // subscription changes.
        host.drag("refreshLayout", -400);
        toggleEconomy();
        // Dropping the only subscribed channel must bring the empty view back when the tab is
        // shown again.
        assertTrue(host.waitFor("您还未订阅任何栏目"));
        toggleEconomy();
        // Subscribing again must replace the empty view with the channel's articles.
        assertTrue(host.waitFor("一季度外贸进出口稳中有升"));
    }
}
