/*
 * Checks that requests made through App's request methods come back parsed into the response
 * beans. Each test hands App a request bean and a listener that drops the reply into an
 * AtomicReference, and Host.await then runs the main looper until the reference is set. The tests
 * cover paging through a list, reading one object, and a list tied to the stored user, which must
 * stop working after logout.
 */
package com.renberex.hnrb;

import com.android.volley.Response;
import com.renberex.hnrb.requestbean.BeanGetMineCollectionList;
import com.renberex.hnrb.requestbean.BeanGetNewsCategoryList;
import com.renberex.hnrb.requestbean.BeanGetNewsDetials;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetMineCollection;
import com.renberex.hnrb.responbean.GetNewsDetialsBean;
import com.renberex.hnrb.responbean.GetNewsListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Requests go through App and Volley to the server stand-in and come back parsed. */
@RunWith(RobolectricTestRunner.class)
public class AppRequestTest {

    /**
     * Runs before each test, so every test has the server up, and any requests an earlier test's
     * App still had in flight are cancelled.
     */
    @Before
    public void server() {
        Host.startServer();
    }

    /**
     * Asks for two items of category 11 starting at offset, so offset 0 gives items one and two
     * and offset 2 gives items three and four. The error listener is null, so a failed request
     * leaves reply empty and Host.await fails with "no reply".
     */
    BaseBean<GetNewsListBean> page(int offset) throws InterruptedException {
        final AtomicReference<BaseBean<GetNewsListBean>> reply = new AtomicReference<BaseBean<GetNewsListBean>>();
        BeanGetNewsCategoryList bean = new BeanGetNewsCategoryList();
        bean.cat_id = "11";
        bean.offset = offset;
        bean.number = 2;
        App.getInstance().requestJsonDataGet(bean, new Response.Listener<BaseBean<GetNewsListBean>>() {
            @Override
            public void onResponse(BaseBean<GetNewsListBean> response) {
                reply.set(response);
            }
        }, null);
        return Host.await(reply);
    }

    @Test
    public void listRequestPagesThroughTheCategory() throws Exception {
        BaseBean<GetNewsListBean> first = page(0);
        // Status 1 marks success. Info holds two items because number is 2.
        assertEquals(1, first.Status);
        assertEquals(2, first.Info.size());
        assertEquals("全省经济工作会议召开 部署明年重点任务", first.Info.get(0).title);
        // The second page starts at offset 2, so its first item is the third entry of the
        // category.
        BaseBean<GetNewsListBean> second = page(2);
        assertEquals("专题：聚焦全省两会", second.Info.get(0).title);
    }

    @Test
    public void objectRequestReadsOneArticle() throws Exception {
        final AtomicReference<BaseBean1<GetNewsDetialsBean>> reply = new AtomicReference<BaseBean1<GetNewsDetialsBean>>();
        BeanGetNewsDetials bean = new BeanGetNewsDetials();
        bean.content_id = "103";
        // requestJsonDataGetClass fills Info with a single object, where requestJsonDataGet fills
        // it with a list.
        App.getInstance().requestJsonDataGetClass(bean, new Response.Listener<BaseBean1<GetNewsDetialsBean>>() {
            @Override
            public void onResponse(BaseBean1<GetNewsDetialsBean> response) {
                reply.set(response);
            }
        }, null);
        BaseBean1<GetNewsDetialsBean> r = Host.await(reply);
        assertEquals(1, r.Status);
        assertEquals("图集：江畔樱花次第开", r.Info.title);
        // The detail carries a zutu list with three entries.
        assertEquals(3, r.Info.zutu.size());
    }

    /**
     * The request bean carries no user, so which user's list comes back can only depend on what
     * App holds.
     */
    BaseBean<GetMineCollection> collection() throws InterruptedException {
        final AtomicReference<BaseBean<GetMineCollection>> reply = new AtomicReference<BaseBean<GetMineCollection>>();
        App.getInstance().requestJsonDataGet(new BeanGetMineCollectionList(), new Response.Listener<BaseBean<GetMineCollection>>() {
            @Override
            public void onResponse(BaseBean<GetMineCollection> response) {
                reply.set(response);
            }
        }, null);
        return Host.await(reply);
    }

    @Test
    public void ownListsGoWithTheStoredUserUntilLogout() throws Exception {
        // Posts the credentials to the login call and stores the returned user in App, as the
        // login screen does.
        Host.login("13800000000", "123456");
        assertEquals("测试用户", App.getInstance().getUser_2().nickname);
        boolean kept = false;
        // The non-short-circuit |= scans the whole list and records whether any entry has content
        // id 102.
        for (GetMineCollection c : collection().Info) kept |= c.content_id.equals("102");
        assertTrue(kept);
        // After logout the same request gets Status 0, which shows the list is bound to the
        // logged-in user.
        App.getInstance().logout();
        assertEquals(0, collection().Status);
    }
}
