/*
 * Collects the server's API paths and turns request beans into full request URLs. The base URL
 * comes from manifest meta-data, read on first use and cached. build walks the bean's public
 * fields by reflection to make the query string, and adds the logged-in user's auth_key. The GET
 * variants put the fields in the query. The POST variant leaves them for the request body and
 * still adds auth_key.
 */
package com.renberex.hnrb.network;

import android.content.pm.PackageManager;

import com.renberex.hnrb.App;
import com.renberex.hnrb.requestbean.BeanBase;
import com.renberex.hnrb.requestbean.BeanBase1;

import java.lang.reflect.Field;
import java.net.URLEncoder;

/**
 * Server paths (relative to getBaseUrl()) and the request URLs built from request beans.
 */
public class GetData {
    /**
     * Each value is a path relative to getBaseUrl(). The beans return one of these from myAddr(),
     * and HttpUtils also accepts them as relative URLs.
     */
    public static final String
            CancelorderCategory = "api/CancelorderCategory",
            GetAboutNewsList = "api/GetAboutNewsList",
            GetActivityAdd = "api/GetActivityAdd",
            GetActivityDetails = "api/GetActivityDetails",
            GetActivityList = "api/GetActivityList",
            GetAdsPosition = "api/GetAdsPosition",
            GetAskInfo = "api/GetAskInfo",
            GetAskLatestList = "api/GetAskLatestList",
            GetAskRecommendList = "api/GetAskRecommendList",
            GetAskResponseList = "api/GetAskResponseList",
            GetAuthorCenter = "api/GetAuthorCenter",
            GetAuthorNewsList = "api/GetAuthorNewsList",
            GetCategoryContent = "api/GetCategoryContent",
            GetCategoryList = "api/GetCategoryList",
            GetCheckUpdate = "api/GetCheckUpdate",
            GetCheckUserMessage = "api/GetCheckUserMessage",
            GetDelUserScene = "api/GetDelUserScene",
            GetDingyueColumnMessage = "api/GetDingyueColumnMessage",
            GetFastLogin = "api/GetFastLogin",
            GetForgetMobileRight = "api/GetForgetMobileRight",
            GetHomePagerData = "api/GetHomePagerData",
            GetLiveContentById = "api/GetLiveContentById",
            GetLiveDiscussList = "api/GetLiveDiscussList",
            GetLiveHallList = "api/GetLiveHallList",
            GetMemberLogin = "api/GetMemberLogin",
            GetMineCollection = "api/GetMineCollection",
            GetMineCommentsList = "api/GetMineCommentsList",
            GetMineDingyueColumn = "api/GetMineDingyueColumn",
            GetMoveLiveList = "api/GetMoveLiveList",
            GetMyViews = "api/GetMyViews",
            GetNewListBean = "api/GetNewListBean",
            GetNewsComment = "api/GetNewsComment",
            GetNewsDetalis = "api/GetNewsDetalis",
            GetNewsHotComment = "api/GetNewsHotComment",
            GetNewsSideBar = "api/GetNewsSideBar",
            GetNewsSpecial = "api/GetNewsSpecial",
            GetOfficalDetails = "api/GetOfficalDetails",
            GetOrderAuthorList = "api/GetOrderAuthorList",
            GetPoliticsIndex = "api/GetPoliticsIndex",
            GetPoliticsInfo = "api/GetPoliticsInfo",
            GetPoliticsList = "api/GetPoliticsList",
            GetPoliticsNews = "api/GetPoliticsNews",
            GetPoliticsservice = "api/GetPoliticsservice",
            GetPushList = "api/GetPushList",
            GetRegisterAgreement = "api/GetRegisterAgreement",
            GetResumeContent = "api/GetResumeContent",
            GetResumeList = "api/GetResumeList",
            GetResumeRelation = "api/GetResumeRelation",
            GetSceneDetails = "api/GetSceneDetails",
            GetSceneList = "api/GetSceneList",
            GetSceneProtocol = "api/GetSceneProtocol",
            GetSceneReplyList = "api/GetSceneReplyList",
            GetSendSmsCode = "api/GetSendSmsCode",
            GetServicePhones = "api/GetServicePhones",
            GetSupportLive = "api/GetSupportLive",
            GetSupportScene = "api/GetSupportScene",
            GetTopCategory = "api/GetTopCategory",
            GetUserActivityList = "api/GetUserActivityList",
            GetUserAskList = "api/GetUserAskList",
            GetUserDiscloseAgreement = "api/GetUserDiscloseAgreement",
            GetUserMessage = "api/GetUserMessage",
            GetUserResponseList = "api/GetUserResponseList",
            GetUserScene = "api/GetUserScene",
            MakeorderCategory = "api/MakeorderCategory",
            SetAddFavourite = "api/SetAddFavourite",
            SetAskAddProblem = "api/SetAskAddProblem",
            SetAskAddResponse = "api/SetAskAddResponse",
            SetAskResponseZan = "api/SetAskResponseZan",
            SetCancelFavourite = "api/SetCancelFavourite",
            SetCancelOrderAuthor = "api/SetCancelOrderAuthor",
            SetChangePassword = "api/SetChangePassword",
            SetChangeShowName = "api/SetChangeShowName",
            SetEnsureOldPhone = "api/SetEnsureOldPhone",
            SetLiveComment = "api/SetLiveComment",
            SetMakeOrderAuthor = "api/SetMakeOrderAuthor",
            SetMemberRegister = "api/SetMemberRegister",
            SetMoveCreateScene = "api/SetMoveCreateScene",
            SetMoveCreateSceneReply = "api/SetMoveCreateSceneReply",
            SetNewsComment = "api/SetNewsComment",
            SetNewsCommentZan = "api/SetNewsCommentZan",
            SetNewsZan = "api/SetNewsZan",
            SetNickModify = "api/SetNickModify",
            SetPhotoModify = "api/SetPhotoModify",
            SetResetPassword = "api/SetResetPassword",
            SetSexModify = "api/SetSexModify",
            SetUserCancelDingyueColumn = "api/SetUserCancelDingyueColumn",
            SetUserDingyueColumn = "api/SetUserDingyueColumn",
            SetUserDisclose = "api/SetUserDisclose",
            SetUserFeedBack = "api/SetUserFeedBack",
            SetWirteInvite = "api/SetWirteInvite",
            getSearchData = "api/getSearchData",
            getSearchHotWords = "api/getSearchHotWords",
            setEnsureNewPhone = "api/setEnsureNewPhone";

    /**
     * Null until the first getBaseUrl call. After that every URL built here shares this one value.
     */
    private static String baseUrl;

    /** The manifest meta-data "server_url", read once; ends with "/". */
    public static String getBaseUrl() {
        // The manifest is read only while the cache is empty. A missing server_url entry leaves it
        // null, so the next call reads the manifest again.
        if (baseUrl == null) {
            try {
                App app = App.getInstance();
                baseUrl = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("server_url");
            } catch (PackageManager.NameNotFoundException e) {
                // The checked lookup failure is rethrown unchecked, so callers get a URL or an
                // exception and never a null from this path.
                throw new RuntimeException(e);
            }
        }
        return baseUrl;
    }

    /**
     * The bean's own address plus its public fields as query parameters. Any bean with a myAddr()
     * goes through the same build step.
     */
    public static String requestJsonUrlGet(BeanBase<?> bean) {
        return build(bean, bean.myAddr(), true);
    }

    /**
     * Same query-string form as requestJsonUrlGet, for beans of the BeanBase1 family.
     */
    public static String requestJsonUrlGetClass(BeanBase1<?> bean) {
        return build(bean, bean.myAddr(), true);
    }

    /** Without the bean's fields: they travel in the POST body. */
    public static String requestJsonUrlPostClass(BeanBase1<?> bean) {
        // auth_key is still appended to the query when logged in, so the URL may end in
        // "?auth_key=...".
        return build(bean, bean.myAddr(), false);
    }

    /** base + addr + "?" + the bean's non-null public fields, plus auth_key when logged in. */
    private static String build(Object bean, String addr, boolean fields) {
        // The base ends with "/" and the paths above start with "api/", so plain concatenation
        // gives base + "api/Name".
        StringBuilder sb = new StringBuilder(getBaseUrl()).append(addr);
        // The first parameter gets "?" and every later one "&". For example, fields page=1 and
        // keyword="a b" produce "...api/X?page=1&keyword=a+b", and auth_key then follows as
        // "&auth_key=...".
        char sep = '?';
        try {
            if (fields) {
                // getFields returns public fields, including inherited ones. The reflection API
                // does not fix their order, so parameter order in the URL can differ.
                for (Field f : bean.getClass().getFields()) {
                    Object v = f.get(bean);
                    if (v != null) {
                        // Null fields are skipped entirely, so an unset field sends no parameter
                        // rather than an empty one. Values are form-encoded in UTF-8, which turns
                        // a space into "+"; names go in as they are.
                        sb.append(sep).append(f.getName()).append('=').append(URLEncoder.encode(v.toString(), "UTF-8"));
                        sep = '&';
                    }
                }
            }
            // When fields is false, sep is still '?', so the key becomes the first and only query
            // parameter.
            if (App.getInstance().isLogin()) {
                sb.append(sep).append("auth_key=").append(URLEncoder.encode(App.getInstance().getUser_2().auth_key, "UTF-8"));
            }
        } catch (Exception e) {
            // Reflection access errors and encoding errors surface as one unchecked exception to
            // the caller.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
