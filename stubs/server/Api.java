// Stands in for the app's backend, which can't be had: each call answered from the seed data, the request and memory.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Api {
    static class Fail extends Exception {
        Fail(String m) {
            super(m);
        }
    }

    static final Set<String> ONE = new HashSet<String>(Arrays.asList("GetNewsDetalis", "GetNewsSpecial",
            "GetDingyueColumnMessage", "GetMemberLogin", "GetFastLogin", "SetMemberRegister", "SetChangeShowName",
            "GetMyViews", "GetRegisterAgreement", "GetUserDiscloseAgreement", "GetSceneProtocol", "GetPoliticsInfo",
            "GetOfficalDetails", "GetPoliticsservice", "GetActivityDetails", "GetLiveContentById", "GetSceneDetails",
            "GetAskInfo", "GetAuthorCenter", "GetCheckUpdate", "GetAdsPosition", "SetPhotoModify"));
    static final Set<String> STR = new HashSet<String>(Arrays.asList("GetSendSmsCode", "GetForgetMobileRight",
            "SetResetPassword", "GetCheckUserMessage"));
    static final String[] TYPE = {"proceeding", "进行中", "coming", "即将开始", "over", "已结束"};

    final String base;
    final JSONObject d;
    final Map<String, JSONObject> keys = new HashMap<String, JSONObject>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Set<String> smsSent = new HashSet<String>();
    final JSONArray records = new JSONArray(), events = new JSONArray();
    int seq = 10000;
    Map<String, String> p;
    Map<String, List<byte[]>> f;
    String msg;

    Api(String seed, String base) {
        this.base = base;
        d = JSON.parseObject(seed.replace("{base}", base), Feature.OrderedField);
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** {Status, Message, Info}, or null for an unknown call. */
    synchronized Object[] call(String name, Map<String, String> params, Map<String, List<byte[]>> fs) {
        p = params;
        f = fs;
        msg = "成功";
        try {
            Object info = run(name);
            return info == null ? null : new Object[]{1, msg, info};
        } catch (Fail e) {
            boolean one = ONE.contains(name) || name.equals("getSearchData") && s("type") == null;
            return new Object[]{0, e.getMessage(), STR.contains(name) ? "" : one ? new JSONObject() : new JSONArray()};
        }
    }

    Object run(String name) throws Fail {
        JSONObject u = user();
        switch (name) {
            // news
            case "GetTopCategory":
                return a("top");
            case "GetHomePagerData": {
                JSONObject h = d.getJSONObject("home"), r = o();
                for (String k : h.keySet()) {
                    JSONArray l = new JSONArray();
                    for (Object id : h.getJSONArray(k)) l.add(k.startsWith("zhuanti") ? zhuanti(special((String) id)) : homeItem(news((String) id)));
                    r.put(k, l);
                }
                return list(r);
            }
            case "GetNewListBean": {
                int ts = n("timestamp", 0);
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (JSONObject x : all("news"))
                    if ((ts == 0 || stamp(x) <= ts) && (s("cat_id") == null || s("cat_id").equals(x.getString("cat_id")))) l.add(x);
                return page(items(l));
            }
            case "GetCategoryList": {
                String cat = req("cat_id", "栏目不存在");
                JSONArray cats = new JSONArray();
                if (cat.equals("mine_order")) cats = u == null ? new JSONArray() : u.getJSONArray("subs");
                else cats.add(cat(cat).getString("cat_id"));
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (JSONObject x : all("news")) if (cats.contains(x.getString("cat_id"))) l.add(x);
                return page(items(l));
            }
            case "GetNewsDetalis": {
                JSONObject x = news(s("content_id"));
                x.put("views", x.getIntValue("views") + 1);
                event("views");
                JSONArray au = new JSONArray(), zutu = new JSONArray();
                for (Object id : x.getJSONArray("author")) {
                    JSONObject w = find("authors", "author_id", (String) id);
                    au.add(o("name", w.get("name"), "author_id", id, "avatar", w.get("thumb"), "type_name", w.get("rolename")));
                }
                JSONArray z = x.getJSONArray("zutu");
                for (int i = 0; z != null && i < z.size(); i++) {
                    JSONObject g = (JSONObject) z.getJSONObject(i).clone();
                    g.put("index", i + 1);
                    g.put("total", z.size());
                    zutu.add(g);
                }
                JSONObject r = o("content_id", x.get("content_id"), "cat_id", x.get("cat_id"), "catname", catOf(x).get("catname"),
                        "title", x.get("title"), "brief", x.get("brief"), "content", x.get("content"), "copyfrom", x.get("copyfrom"),
                        "inputtime", x.get("created"), "editor", x.get("editor"), "support", String.valueOf(x.getIntValue("support")),
                        "comment", String.valueOf(comments(x.getString("content_id"))), "form_url", "",
                        "url", base + "api/GetNewsDetalis?content_id=" + x.get("content_id"),
                        "is_favor", u != null && fav(u, x.getString("content_id")) != null ? 1 : 0,
                        "allow_comment", x.containsKey("allow_comment") ? x.getIntValue("allow_comment") : 1, "author", au, "zutu", zutu);
                if (x.containsKey("guanggao")) r.put("guanggao", x.get("guanggao"));
                return r;
            }
            case "GetAboutNewsList": {
                JSONObject x = news(s("content_id"));
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (JSONObject y : all("news")) if (y != x && y.get("cat_id").equals(x.get("cat_id"))) l.add(y);
                return page(items(l));
            }
            case "GetNewsHotComment": {
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (JSONObject c : all("comments"))
                    if (c.get("content_id").equals(s("content_id")) && c.getIntValue("support") > 0) l.add(c);
                Collections.sort(l, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getIntValue("support") - a.getIntValue("support");
                    }
                });
                JSONArray r = new JSONArray();
                for (int i = 0; i < l.size() && i < 5; i++) r.add(commentOut(l.get(i)));
                return r;
            }
            case "GetNewsComment": {
                JSONArray r = new JSONArray();
                for (JSONObject c : all("comments")) if (c.get("content_id").equals(s("content_id"))) r.add(commentOut(c));
                return page(r);
            }
            case "SetNewsComment": {
                JSONObject me = me();
                String id = s("content_id");
                if (find("news", "content_id", id) == null && find("activities", "activity_id", id) == null) throw new Fail("文章不存在");
                a("comments").add(0, o("comment_id", nid(), "content_id", id, "user_id", me.get("user_id"),
                        "content", req("content", "评论内容不能为空"), "creat_at", now(), "support", 0));
                msg = "评论成功";
                return new JSONArray();
            }
            case "SetNewsCommentZan":
                return plus(must("comments", "comment_id", s("id"), "评论不存在"));
            case "SetNewsZan":
                return plus(news(s("content_id")));
            case "GetNewsSpecial": {
                JSONObject sp = special(s("special_id"));
                JSONArray ls = new JSONArray();
                for (Object g : sp.getJSONArray("lists")) {
                    JSONObject gg = (JSONObject) g;
                    JSONArray in = new JSONArray();
                    for (Object id : gg.getJSONArray("ids")) {
                        JSONObject it = item(news((String) id));
                        it.put("internal_id", it.getString("internal_id").matches("\\d+") ? it.getIntValue("internal_id") : 0);
                        in.add(it);
                    }
                    ls.add(o("name", gg.get("name"), "cat_id", gg.get("cat_id"), "lists", in));
                }
                return o("title", sp.get("title"), "brief", sp.get("brief"), "thumb", sp.get("thumb"), "url", sp.get("url"), "lists", ls);
            }
            case "GetNewsSideBar": {
                JSONArray r = new JSONArray();
                for (JSONObject g : all("sidebar")) r.add(group(g.getString("name"), g.getString("short_name"), g.getJSONArray("children")));
                JSONObject sg = d.getJSONObject("sub_group");
                r.add(group(sg.getString("name"), sg.getString("short_name"), u == null ? new JSONArray() : u.getJSONArray("subs")));
                return r;
            }
            case "GetDingyueColumnMessage":
            case "GetPoliticsInfo":
            case "GetOfficalDetails":
                return column(cat(s("cat_id")), u);
            case "GetMineDingyueColumn": {
                JSONObject me = me();
                JSONArray r = new JSONArray();
                for (Object id : me.getJSONArray("subs")) r.add(column(cat((String) id), me));
                return r;
            }
            case "MakeorderCategory":
            case "SetUserDingyueColumn":
            case "CancelorderCategory":
            case "SetUserCancelDingyueColumn": {
                JSONArray subs = me().getJSONArray("subs");
                String id = cat(s("cat_id")).getString("cat_id");
                boolean add = name.startsWith("Make") || name.equals("SetUserDingyueColumn");
                if (add == subs.contains(id)) throw new Fail(add ? "您已订阅该栏目" : "您未订阅该栏目");
                if (add) subs.add(id);
                else subs.remove(id);
                msg = add ? "订阅成功" : "已取消订阅";
                return new JSONArray();
            }
            case "getSearchHotWords":
                return a("hot_words");
            case "getSearchData": {
                String k = req("content", "请输入搜索内容"), type = s("type");
                JSONArray au = new JSONArray();
                List<JSONObject> t = new ArrayList<JSONObject>(), c = new ArrayList<JSONObject>();
                for (JSONObject w : all("authors"))
                    if (w.getString("name").contains(k)) au.add(o("author_id", w.get("author_id"), "realname", w.get("name"), "avatar", w.get("thumb")));
                for (JSONObject x : all("news")) {
                    if (x.getString("title").contains(k)) t.add(x);
                    if (x.getString("content").contains(k) || x.getString("brief").contains(k)) c.add(x);
                }
                if (type == null) return o("author", page(au), "title", page(items(t)), "content", page(items(c)));
                return type.equals("author") ? page(au) : page(items(type.equals("content") ? c : t));
            }
            case "SetAddFavourite":
            case "SetCancelFavourite": {
                JSONObject me = me(), x = news(s("content_id")), fv = fav(me, x.getString("content_id"));
                boolean add = name.equals("SetAddFavourite");
                if (add == (fv != null)) throw new Fail(add ? "您已收藏过了" : "您未收藏该文章");
                if (add) me.getJSONArray("favs").add(0, o("fav_id", nid(), "content_id", x.get("content_id"), "addtime", now()));
                else me.getJSONArray("favs").remove(fv);
                msg = add ? "收藏成功" : "已取消收藏";
                return new JSONArray();
            }
            case "GetPushList": {
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (Object id : a("push")) l.add(news((String) id));
                return page(items(l));
            }
            // authors
            case "GetOrderAuthorList": {
                JSONObject me = me();
                JSONArray r = new JSONArray();
                for (Object id : me.getJSONArray("follows")) r.add(authorOut(find("authors", "author_id", (String) id), me));
                return page(r);
            }
            case "GetAuthorCenter":
                return authorOut(must("authors", "author_id", s("author_id"), "作者不存在"), u);
            case "GetAuthorNewsList": {
                String id = must("authors", "author_id", s("author_id"), "作者不存在").getString("author_id");
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (JSONObject x : all("news")) if (x.getJSONArray("author").contains(id)) l.add(x);
                return page(items(l));
            }
            case "SetMakeOrderAuthor":
            case "SetCancelOrderAuthor": {
                JSONArray fo = me().getJSONArray("follows");
                String id = must("authors", "author_id", s("author_id"), "作者不存在").getString("author_id");
                boolean add = name.equals("SetMakeOrderAuthor");
                if (add == fo.contains(id)) throw new Fail(add ? "您已关注该作者" : "您未关注该作者");
                if (add) fo.add(id);
                else fo.remove(id);
                msg = add ? "关注成功" : "已取消关注";
                return new JSONArray();
            }
            // account
            case "GetMemberLogin": {
                JSONObject x = find("users", "username", s("username"));
                if (x == null || !x.getString("password").equals(p.get("password"))) throw new Fail("用户名或密码错误");
                return login(x);
            }
            case "GetFastLogin": {
                JSONObject x = s("openid") == null ? null : find("users", "openid", s("openid"));
                if (x == null) throw new Fail("请绑定手机号");
                return login(x);
            }
            case "GetSendSmsCode": {
                String m = mobile(), fw = String.valueOf(s("forward"));
                boolean known = find("users", "username", m) != null;
                if (known && (fw.equals("register") || fw.equals("changemobile"))) throw new Fail("该手机号已注册");
                if (!known && fw.equals("forget_password")) throw new Fail("该手机号未注册");
                if (fw.equals("confirm_old_mobile") && !m.equals(me().getString("username"))) throw new Fail("手机号与当前账号不符");
                smsSent.add(m);
                msg = "验证码已发送";
                return "";
            }
            case "SetMemberRegister": {
                String m = mobile();
                if (find("users", "username", m) != null) throw new Fail("该手机号已注册");
                code(m);
                String pw = req("password", "请输入密码"), nick = s("nickname") != null ? s("nickname") : "用户" + m.substring(7);
                String av = f.containsKey("avatar") ? store(f.get("avatar").get(0))
                        : s("avatar") != null && s("avatar").startsWith("http") ? s("avatar") : base + "img/avatar.png";
                JSONObject x = o("user_id", nid(), "username", m, "password", pw, "nickname", nick,
                        "sex", "0".equals(s("sex")) ? "0" : "1", "avatar", av, "is_vip", "0", "auth_type", "0", "auth_name", nick,
                        "subs", new JSONArray(), "follows", new JSONArray(), "favs", new JSONArray(), "joined", new JSONArray());
                if (s("openid") != null) x.put("openid", s("openid"));
                a("users").add(x);
                msg = "注册成功";
                return login(x);
            }
            case "GetForgetMobileRight": {
                String m = mobile();
                if (find("users", "username", m) == null) throw new Fail("该手机号未注册");
                code(m);
                return "";
            }
            case "SetResetPassword": {
                JSONObject x = find("users", "username", s("mobile"));
                if (x == null) throw new Fail("该手机号未注册");
                if (!smsSent.contains(x.getString("username"))) throw new Fail("请先获取验证码");
                x.put("password", newPassword());
                msg = "密码重置成功";
                return "";
            }
            case "SetChangePassword": {
                JSONObject me = me();
                if (!me.getString("password").equals(p.get("password"))) throw new Fail("原密码错误");
                me.put("password", newPassword());
                msg = "密码修改成功";
                return new JSONArray();
            }
            case "SetEnsureOldPhone": {
                String m = mobile();
                if (!m.equals(me().getString("username"))) throw new Fail("手机号与当前账号不符");
                code(m);
                return new JSONArray();
            }
            case "setEnsureNewPhone": {
                JSONObject me = me();
                String m = mobile();
                if (find("users", "username", m) != null) throw new Fail("该手机号已注册");
                code(m);
                me.put("username", m);
                msg = "手机号修改成功";
                return new JSONArray();
            }
            case "SetChangeShowName": {
                JSONObject me = me();
                me.put("auth_type", "1".equals(me.getString("auth_type")) ? "0" : "1");
                return o("auth_type", me.get("auth_type"));
            }
            case "SetNickModify":
                me().put("nickname", req("nickname", "昵称不能为空"));
                return new JSONArray();
            case "SetSexModify": {
                JSONObject me = me();
                if (!"0".equals(s("sex")) && !"1".equals(s("sex"))) throw new Fail("性别有误");
                me.put("sex", s("sex"));
                return new JSONArray();
            }
            case "SetPhotoModify": {
                JSONObject me = me();
                if (!f.containsKey("avatar")) throw new Fail("请选择头像");
                me.put("avatar", store(f.get("avatar").get(0)));
                return o("avatar", me.get("avatar"));
            }
            case "GetMineCollection": {
                JSONArray r = new JSONArray();
                for (Object o : me().getJSONArray("favs")) {
                    JSONObject fv = (JSONObject) o, x = news(fv.getString("content_id"));
                    r.add(o("fav_id", fv.get("fav_id"), "content_id", x.get("content_id"), "content_type", x.get("content_type"),
                            "addtime", fv.get("addtime"), "title", x.get("title")));
                }
                return page(r);
            }
            case "GetMineCommentsList": {
                JSONObject me = me();
                JSONArray r = new JSONArray();
                for (JSONObject c : all("comments")) {
                    if (!c.get("user_id").equals(me.get("user_id"))) continue;
                    JSONObject x = find("news", "content_id", c.getString("content_id"));
                    JSONObject ac = x == null ? find("activities", "activity_id", c.getString("content_id")) : null;
                    r.add(o("comment_id", c.get("comment_id"), "content_id", c.get("content_id"),
                            "content_type", x != null ? x.get("content_type") : "activity", "content", c.get("content"), "time", c.get("creat_at"),
                            "title", x != null ? x.get("title") : ac != null ? ac.get("title") : "", "copyfrom", x != null ? x.get("copyfrom") : ""));
                }
                return page(r);
            }
            case "GetMyViews": {
                JSONObject me = me();
                String t = String.valueOf(n("time", 0)), mon = t.length() == 6 ? t.substring(0, 4) + "-" + t.substring(4) : "-";
                int cm = 0, vi = 0, su = 0;
                for (JSONObject c : all("comments")) if (c.get("user_id").equals(me.get("user_id")) && c.getString("creat_at").startsWith(mon)) cm++;
                for (Object o : events) {
                    JSONObject e = (JSONObject) o;
                    if (!e.get("user_id").equals(me.get("user_id")) || !e.getString("time").startsWith(mon)) continue;
                    if (e.get("kind").equals("views")) vi++;
                    else su++;
                }
                return o("views", vi, "support", su, "comments", cm);
            }
            case "GetUserMessage": {
                JSONObject me = me();
                JSONArray r = messages(me);
                me.put("read", r.size());
                return page(r);
            }
            case "GetCheckUserMessage": {
                JSONObject me = me();
                return String.valueOf(messages(me).size() - me.getIntValue("read"));
            }
            case "GetRegisterAgreement":
            case "GetUserDiscloseAgreement":
            case "GetSceneProtocol":
                return o("content", d.getJSONObject("agreements").get(name));
            case "SetWirteInvite": {
                if (!a("invite_codes").contains(s("icode"))) throw new Fail("邀请码无效");
                for (Object o : records)
                    if ("invite".equals(((JSONObject) o).get("kind")) && String.valueOf(s("uinfo")).equals(((JSONObject) o).get("uinfo")))
                        throw new Fail("您已填写过邀请码");
                record("invite", "icode", s("icode"), "uid", s("uid"), "uinfo", String.valueOf(s("uinfo")), "usystem", s("usystem"));
                msg = "已添加";
                return new JSONArray();
            }
            case "SetUserFeedBack":
                record("feedback", "content", req("content", "请输入反馈内容"));
                msg = "感谢您的反馈";
                return new JSONArray();
            case "SetUserDisclose":
                record("disclose", "mobile", s("mobile"), "content", req("content", "请输入爆料内容"), "imgs", imgs());
                msg = "提交成功";
                return new JSONArray();
            case "GetServicePhones":
                return a("service_phones");
            case "GetCheckUpdate":
                return d.getJSONObject("version");
            case "GetAdsPosition":
                return d.getJSONObject("ads");
            // zhengwu, zhengku
            case "GetPoliticsIndex": {
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (Object id : a("politics_index")) l.add(news((String) id));
                return page(items(l));
            }
            case "GetPoliticsNews": {
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (JSONObject x : all("news")) if ("offical".equals(catOf(x).get("list_type"))) l.add(x);
                return page(items(l));
            }
            case "GetPoliticsList": {
                JSONArray r = new JSONArray();
                for (JSONObject g : all("politics")) {
                    JSONArray t = new JSONArray();
                    for (Object id : g.getJSONArray("tuijian")) t.add(column(cat((String) id), u));
                    r.add(o("name", g.get("name"), "tuijian", page(t)));
                }
                return r;
            }
            case "GetPoliticsservice":
                return d.getJSONObject("politics_service");
            case "GetCategoryContent": {
                String id = cat(s("cat_id")).getString("cat_id");
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (JSONObject x : all("news")) if (x.get("cat_id").equals(id)) l.add(x);
                JSONArray latest = catData(l);
                Collections.sort(l, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getIntValue("views") - a.getIntValue("views");
                    }
                });
                return list(o("catname", "最新", "lists", latest), o("catname", "热门", "lists", catData(l)));
            }
            case "GetResumeList": {
                JSONArray r = new JSONArray();
                for (JSONObject x : all("resumes"))
                    r.add(o("resume_id", x.get("resume_id"), "name", x.get("name"), "thumb", x.get("thumb"), "brief", x.get("brief")));
                return page(r);
            }
            case "GetResumeContent":
                return page(must("resumes", "resume_id", s("resume_id"), "简历不存在").getJSONArray("records"));
            case "GetResumeRelation": {
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (Object id : must("resumes", "resume_id", s("resume_id"), "简历不存在").getJSONArray("news")) l.add(news((String) id));
                return page(items(l));
            }
            // activities
            case "GetActivityList": {
                JSONArray r = new JSONArray();
                for (JSONObject x : all("activities")) r.add(actOut(x));
                return page(r);
            }
            case "GetUserActivityList": {
                JSONArray r = new JSONArray();
                for (Object id : me().getJSONArray("joined")) r.add(actOut(find("activities", "activity_id", (String) id)));
                return page(r);
            }
            case "GetActivityDetails": {
                JSONObject x = activity(), l = actOut(x);
                return o("activity_id", x.get("activity_id"), "title", x.get("title"), "brief", x.get("brief"), "thumb", x.get("thumb"),
                        "start_time", x.get("start_time"), "end_time", x.get("end_time"), "type", x.get("type"), "url", x.get("url"),
                        "created", x.get("created"), "allow_comment", x.getIntValue("allow_comment"), "joined", l.get("joined"),
                        "remained", l.get("remained"), "is_joined", u != null && u.getJSONArray("joined").contains(x.get("activity_id")) ? 1 : 0,
                        "comment", comments(x.getString("activity_id")));
            }
            case "GetActivityAdd": {
                JSONObject me = me(), x = activity();
                if (me.getJSONArray("joined").contains(x.get("activity_id"))) throw new Fail("您已报名");
                if (!x.get("type").equals("proceeding")) throw new Fail(x.get("type").equals("over") ? "活动已结束" : "活动尚未开始");
                if (actOut(x).getIntValue("remained") <= 0) throw new Fail("名额已满");
                if (s("username") == null || !String.valueOf(s("mobile")).matches("1\\d{10}")) throw new Fail("请填写姓名和正确的手机号");
                me.getJSONArray("joined").add(0, x.get("activity_id"));
                record("signup", "activity_id", x.get("activity_id"), "username", s("username"), "mobile", s("mobile"));
                msg = "报名成功";
                return new JSONArray();
            }
            // live
            case "GetMoveLiveList": {
                JSONArray r = new JSONArray();
                for (JSONObject x : all("lives"))
                    r.add(o("live_id", x.get("live_id"), "title", x.get("title"), "thumb", x.get("thumb"), "type_name", typeName(x),
                            "start_md", x.getString("start_time").substring(5, 10), "start_hm", x.getString("start_time").substring(11),
                            "host", x.get("host"), "guest", x.get("guest")));
                return page(r);
            }
            case "GetLiveContentById": {
                JSONObject x = live();
                return o("live_id", x.get("live_id"), "title", x.get("title"), "brief", x.get("brief"), "thumb", x.get("thumb"),
                        "type", x.get("type"), "url", x.get("url"), "joined", x.getIntValue("joined"),
                        "comment", String.valueOf(hall(x, true).size()), "guest", x.get("guest"));
            }
            case "GetLiveHallList":
                return page(hall(live(), false));
            case "GetLiveDiscussList":
                return page(hall(live(), true));
            case "GetSupportLive":
                return plus(must("live_hall", "comment_id", s("id"), "评论不存在"));
            case "SetLiveComment": {
                JSONObject me = me(), x = live();
                a("live_hall").add(0, o("comment_id", nid(), "live_id", x.get("live_id"), "type", "member", "user_id", me.get("user_id"),
                        "content", req("content", "评论内容不能为空"), "imgs", new JSONArray(), "created", now(), "support", 0));
                msg = "评论成功";
                return new JSONArray();
            }
            // scenes
            case "GetSceneList":
            case "GetUserScene": {
                JSONObject me = name.equals("GetUserScene") ? me() : null;
                JSONArray r = new JSONArray();
                for (JSONObject x : all("scenes")) if (me == null || x.get("user_id").equals(me.get("user_id"))) r.add(sceneOut(x));
                return page(r);
            }
            case "GetSceneDetails": {
                JSONObject x = scene(), r = sceneOut(x);
                r.put("content", x.get("content"));
                r.put("url", x.get("url"));
                r.put("imgs", x.get("imgs"));
                return r;
            }
            case "GetSceneReplyList": {
                String id = scene().getString("scene_id");
                JSONArray r = new JSONArray();
                for (JSONObject x : all("scene_replies")) {
                    if (!x.get("scene_id").equals(id)) continue;
                    JSONObject w = find("users", "user_id", x.getString("user_id"));
                    r.add(o("reply_id", x.get("reply_id"), "username", w.get("nickname"), "avatar", w.get("avatar"), "is_vip", w.getIntValue("is_vip"),
                            "content", x.get("content"), "imgs", x.get("imgs"), "created", x.get("created"), "support", x.getIntValue("support")));
                }
                return page(r);
            }
            case "GetSupportScene":
                return plus(must("scene_replies", "reply_id", s("id"), "回复不存在"));
            case "GetDelUserScene": {
                JSONObject me = me(), x = scene();
                if (!x.get("user_id").equals(me.get("user_id"))) throw new Fail("只能删除自己发布的现场");
                a("scenes").remove(x);
                for (JSONObject y : all("scene_replies")) if (y.get("scene_id").equals(x.get("scene_id"))) a("scene_replies").remove(y);
                msg = "删除成功";
                return new JSONArray();
            }
            case "SetMoveCreateScene": {
                JSONObject me = me();
                String t = req("title", "请填写标题"), c = req("content", "请填写内容");
                a("scenes").add(0, o("scene_id", nid(), "user_id", me.get("user_id"), "title", t, "content", c,
                        "address", s("address") != null ? s("address") : "", "lat", dbl("lat"), "lng", dbl("lng"),
                        "imgs", imgs(), "created", now(), "url", ""));
                msg = "提交成功";
                return new JSONArray();
            }
            case "SetMoveCreateSceneReply": {
                JSONObject me = me(), x = scene();
                a("scene_replies").add(0, o("reply_id", nid(), "scene_id", x.get("scene_id"), "user_id", me.get("user_id"),
                        "content", req("content", "请填写内容"), "imgs", imgs(), "created", now(), "support", 0));
                msg = "提交成功";
                return new JSONArray();
            }
            // ask
            case "GetAskRecommendList":
            case "GetAskLatestList": {
                JSONArray r = new JSONArray();
                for (JSONObject x : all("asks"))
                    if (name.equals("GetAskLatestList") || x.getIntValue("recommend") == 1) r.add(askOut(x));
                return page(r);
            }
            case "GetAskInfo":
                return askOut(seen(ask(), u));
            case "GetAskResponseList": {
                JSONArray r = new JSONArray();
                for (JSONObject x : answers(seen(ask(), u))) {
                    JSONObject w = find("users", "user_id", x.getString("user_id"));
                    r.add(o("answer_id", x.get("answer_id"), "avatar", w.get("avatar"), "username", w.get("nickname"),
                            "created", x.get("created"), "content", x.get("content"), "support", String.valueOf(x.getIntValue("support"))));
                }
                return page(r);
            }
            case "SetAskAddResponse": {
                JSONObject me = me(), x = ask();
                a("answers").add(0, o("answer_id", nid(), "ask_id", x.get("ask_id"), "user_id", me.get("user_id"),
                        "content", req("content", "请填写回答内容"), "created", now(), "support", 0));
                msg = "回答成功";
                return new JSONArray();
            }
            case "SetAskResponseZan":
                return plus(must("answers", "answer_id", s("id"), "回答不存在"));
            case "SetAskAddProblem": {
                JSONObject me = me();
                a("asks").add(0, o("ask_id", nid(), "user_id", me.get("user_id"), "content", req("content", "请填写问题内容"),
                        "imgs", imgs(), "created", now(), "recommend", 0));
                msg = "提交成功";
                return new JSONArray();
            }
            case "GetUserAskList": {
                JSONObject me = me();
                JSONArray r = new JSONArray();
                for (JSONObject x : all("asks")) {
                    if (!x.get("user_id").equals(me.get("user_id"))) continue;
                    int nb = answers(x).size();
                    r.add(o("ask_id", x.get("ask_id"), "created", x.get("created"), "content", x.get("content"), "imgs", x.get("imgs"),
                            "number", nb, "is_new", nb > x.getIntValue("seen") ? 1 : 0));
                }
                return page(r);
            }
            case "GetUserResponseList": {
                JSONObject me = me();
                JSONArray r = new JSONArray();
                for (JSONObject x : all("answers")) {
                    if (!x.get("user_id").equals(me.get("user_id"))) continue;
                    JSONObject q = find("asks", "ask_id", x.getString("ask_id"));
                    if (q != null) r.add(o("ask_id", q.get("ask_id"), "ask_content", q.get("content"), "created", x.get("created"), "answer", x.get("content")));
                }
                return page(r);
            }
            default:
                return null;
        }
    }

    // ---- parameters and helpers

    String s(String k) {
        String v = p.get(k);
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
    }

    int n(String k, int def) {
        try {
            return s(k) == null ? def : Integer.parseInt(s(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double dbl(String k) {
        try {
            return s(k) == null ? 0 : Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String req(String k, String fail) throws Fail {
        if (s(k) == null) throw new Fail(fail);
        return s(k);
    }

    String mobile() throws Fail {
        String m = s("mobile") != null ? s("mobile") : s("username");
        if (m == null || !m.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return m;
    }

    void code(String m) throws Fail {
        if (!smsSent.contains(m) || !d.getString("sms_code").equals(s("mobile_verify"))) throw new Fail("验证码错误");
    }

    String newPassword() throws Fail {
        String pw = req("new_password", "请输入新密码");
        if (!pw.equals(s("confirm_password"))) throw new Fail("两次输入的密码不一致");
        return pw;
    }

    JSONObject user() {
        return s("auth_key") == null ? null : keys.get(s("auth_key"));
    }

    JSONObject me() throws Fail {
        JSONObject u = user();
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    JSONObject login(JSONObject x) {
        String key = UUID.randomUUID().toString().replace("-", "");
        keys.put(key, x);
        msg = msg.equals("成功") ? "登录成功" : msg;
        return o("auth_key", key, "user_id", x.get("user_id"), "username", x.get("username"), "nickname", x.get("nickname"),
                "sex", x.get("sex"), "avatar", x.get("avatar"), "is_vip", x.get("is_vip"), "auth_type", x.get("auth_type"),
                "auth_name", x.get("auth_name"));
    }

    static JSONObject o(Object... kv) {
        JSONObject r = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return r;
    }

    static JSONArray list(Object... items) {
        return new JSONArray(new ArrayList<Object>(Arrays.asList(items)));
    }

    JSONArray a(String k) {
        return d.getJSONArray(k);
    }

    List<JSONObject> all(String k) {
        List<JSONObject> r = new ArrayList<JSONObject>();
        for (Object x : a(k)) r.add((JSONObject) x);
        return r;
    }

    JSONObject find(String k, String idKey, String id) {
        for (JSONObject x : all(k)) if (id != null && id.equals(x.getString(idKey))) return x;
        return null;
    }

    JSONObject must(String k, String idKey, String id, String fail) throws Fail {
        JSONObject x = find(k, idKey, id);
        if (x == null) throw new Fail(fail);
        return x;
    }

    JSONObject news(String id) throws Fail {
        return must("news", "content_id", id, "文章不存在");
    }

    JSONObject special(String id) throws Fail {
        return must("specials", "special_id", id, "专题不存在");
    }

    JSONObject cat(String id) throws Fail {
        return must("categories", "cat_id", id, "栏目不存在");
    }

    JSONObject activity() throws Fail {
        return must("activities", "activity_id", s("activity_id"), "活动不存在");
    }

    JSONObject live() throws Fail {
        return must("lives", "live_id", s("live_id"), "直播不存在");
    }

    JSONObject scene() throws Fail {
        return must("scenes", "scene_id", s("scene_id"), "现场不存在");
    }

    JSONObject ask() throws Fail {
        return must("asks", "ask_id", s("ask_id"), "问题不存在");
    }

    JSONObject catOf(JSONObject x) {
        return find("categories", "cat_id", x.getString("cat_id"));
    }

    JSONArray page(List<?> l) {
        int off = Math.max(0, n("offset", 0)), num = Math.max(0, n("number", 10));
        JSONArray r = new JSONArray();
        for (int i = off; i < l.size() && i < off + num; i++) r.add(l.get(i));
        return r;
    }

    String nid() {
        return String.valueOf(++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static int stamp(JSONObject x) {
        try {
            return (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(x.getString("created")).getTime() / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    String store(byte[] b) {
        String name = nid() + ".png";
        files.put(name, b);
        return base + "upload/" + name;
    }

    JSONArray imgs() {
        JSONArray r = new JSONArray();
        if (f.containsKey("imgs[]")) for (byte[] b : f.get("imgs[]")) r.add(store(b));
        return r;
    }

    void record(String kind, Object... kv) {
        JSONObject r = o(kv);
        r.put("kind", kind);
        JSONObject u = user();
        r.put("user_id", u == null ? "" : u.get("user_id"));
        r.put("time", now());
        records.add(r);
    }

    void event(String kind) {
        JSONObject u = user();
        if (u != null) events.add(o("user_id", u.get("user_id"), "kind", kind, "time", now()));
    }

    JSONArray plus(JSONObject x) {
        x.put("support", x.getIntValue("support") + 1);
        event("support");
        return new JSONArray();
    }

    int comments(String contentId) {
        int c = 0;
        for (JSONObject x : all("comments")) if (x.get("content_id").equals(contentId)) c++;
        return c;
    }

    JSONObject fav(JSONObject u, String contentId) {
        for (Object o : u.getJSONArray("favs")) if (((JSONObject) o).get("content_id").equals(contentId)) return (JSONObject) o;
        return null;
    }

    JSONArray messages(JSONObject u) {
        JSONArray r = new JSONArray();
        for (JSONObject x : all("messages"))
            if (x.getString("user_id").isEmpty() || x.get("user_id").equals(u.get("user_id"))) r.add(o("title", x.get("title"), "content", x.get("content")));
        return r;
    }

    // ---- reply items

    JSONObject item(JSONObject x) {
        JSONObject c = catOf(x);
        return o("content_id", x.get("content_id"), "cat_id", x.get("cat_id"), "catname", c.get("catname"), "list_type", c.get("list_type"),
                "title", x.get("title"), "brief", x.get("brief"), "thumb", x.get("thumb"), "created", x.get("created"), "updated", x.get("created"),
                "content_type", x.get("content_type"), "type_name", x.get("type_name"), "internal_type", x.get("internal_type"),
                "internal_id", x.get("internal_id"), "is_link", x.getIntValue("is_link"), "link_url", x.get("link_url"),
                "views", x.getIntValue("views"), "comment", comments(x.getString("content_id")), "timestamp", stamp(x));
    }

    JSONArray items(List<JSONObject> l) {
        JSONArray r = new JSONArray();
        for (JSONObject x : l) r.add(item(x));
        return r;
    }

    JSONObject homeItem(JSONObject x) {
        JSONObject r = item(x);
        r.put("special_id", "");
        return r;
    }

    JSONObject zhuanti(JSONObject sp) {
        return o("special_id", sp.get("special_id"), "title", sp.get("title"), "thumb", sp.get("thumb"), "catname", "专题",
                "content_id", "", "content_type", "", "internal_type", "especial", "internal_id", sp.get("special_id"),
                "link_url", "", "is_link", 0, "views", 0, "comment", 0);
    }

    JSONObject commentOut(JSONObject c) {
        JSONObject w = find("users", "user_id", c.getString("user_id"));
        return o("comment_id", c.get("comment_id"), "content", c.get("content"), "creat_at", c.get("creat_at"),
                "support", String.valueOf(c.getIntValue("support")), "username", w.get("nickname"), "avatar", w.get("avatar"));
    }

    JSONObject group(String name, String shortName, JSONArray ids) throws Fail {
        JSONArray ch = new JSONArray();
        for (Object id : ids) {
            JSONObject c = cat((String) id);
            ch.add(o("cat_id", c.get("cat_id"), "catname", c.get("catname"), "thumb", c.get("thumb"), "list_type", c.get("list_type")));
        }
        return o("name", name, "short_name", shortName, "children", ch);
    }

    JSONObject column(JSONObject c, JSONObject u) {
        int ordered = c.getIntValue("ordered");
        for (JSONObject w : all("users")) if (w.getJSONArray("subs").contains(c.get("cat_id"))) ordered++;
        return o("cat_id", c.get("cat_id"), "catname", c.get("catname"), "thumb", c.get("thumb"), "brief", c.get("brief"),
                "url", c.get("url"), "list_type", c.get("list_type"), "ordered", ordered,
                "is_ordered", u != null && u.getJSONArray("subs").contains(c.get("cat_id")) ? 1 : 0);
    }

    JSONObject authorOut(JSONObject w, JSONObject u) {
        int published = 0, ordered = w.getIntValue("ordered");
        for (JSONObject x : all("news")) if (x.getJSONArray("author").contains(w.get("author_id"))) published++;
        for (JSONObject x : all("users")) if (x.getJSONArray("follows").contains(w.get("author_id"))) ordered++;
        return o("author_id", w.get("author_id"), "name", w.get("name"), "thumb", w.get("thumb"), "rolename", w.get("rolename"),
                "brief", w.get("brief"), "published", published, "ordered", ordered,
                "is_ordered", u != null && u.getJSONArray("follows").contains(w.get("author_id")) ? 1 : 0);
    }

    JSONArray catData(List<JSONObject> l) {
        JSONArray r = new JSONArray();
        for (JSONObject x : l)
            r.add(o("content_id", x.get("content_id"), "title", x.get("title"), "thumb", x.get("thumb"),
                    "views", x.getIntValue("views"), "comment", comments(x.getString("content_id"))));
        return r;
    }

    static String typeName(JSONObject x) {
        for (int i = 0; i < TYPE.length; i += 2) if (TYPE[i].equals(x.get("type"))) return TYPE[i + 1];
        return "";
    }

    JSONObject actOut(JSONObject x) {
        int joined = x.getIntValue("joined");
        for (JSONObject w : all("users")) if (w.getJSONArray("joined").contains(x.get("activity_id"))) joined++;
        String st = x.getString("start_time");
        return o("activity_id", x.get("activity_id"), "title", x.get("title"), "thumb", x.get("thumb"), "type_name", typeName(x),
                "holder", x.get("holder"), "start_md", st.substring(5, 10), "start_hm", st.substring(11), "joined", joined,
                "remained", Math.max(0, x.getIntValue("quota") - joined), "is_link", 0, "link_url", "");
    }

    JSONArray hall(JSONObject live, boolean members) {
        JSONArray r = new JSONArray();
        for (JSONObject x : all("live_hall")) {
            if (!x.get("live_id").equals(live.get("live_id")) || members != x.get("type").equals("member")) continue;
            JSONObject w = members ? find("users", "user_id", x.getString("user_id")) : x;
            r.add(o("comment_id", x.get("comment_id"), "type", x.get("type"), "username", members ? w.get("nickname") : w.get("username"),
                    "avatar", w.get("avatar"), "position", x.get("position"), "content", x.get("content"), "imgs", x.get("imgs"),
                    "created", x.get("created"), "support", String.valueOf(x.getIntValue("support"))));
        }
        return r;
    }

    JSONObject sceneOut(JSONObject x) {
        JSONObject w = find("users", "user_id", x.getString("user_id"));
        JSONArray im = x.getJSONArray("imgs");
        int replies = 0;
        for (JSONObject y : all("scene_replies")) if (y.get("scene_id").equals(x.get("scene_id"))) replies++;
        double lat = x.getDoubleValue("lat"), lng = x.getDoubleValue("lng"), dist = 0;
        if (s("lat") != null && s("lng") != null) {
            double la1 = Math.toRadians(dbl("lat")), la2 = Math.toRadians(lat), dl = Math.toRadians(lng - dbl("lng"));
            dist = 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl)));
        }
        return o("scene_id", x.get("scene_id"), "title", x.get("title"), "username", w.get("nickname"), "avatar", w.get("avatar"),
                "is_vip", w.getIntValue("is_vip"), "address", x.get("address"), "thumb", im.isEmpty() ? "" : im.get(0),
                "created", x.get("created"), "number", replies, "lat", lat, "lng", lng, "distance", Math.round(dist * 100) / 100.0);
    }

    List<JSONObject> answers(JSONObject ask) {
        List<JSONObject> r = new ArrayList<JSONObject>();
        for (JSONObject x : all("answers")) if (x.get("ask_id").equals(ask.get("ask_id"))) r.add(x);
        return r;
    }

    JSONObject seen(JSONObject ask, JSONObject u) {
        if (u != null && u.get("user_id").equals(ask.get("user_id"))) ask.put("seen", answers(ask).size());
        return ask;
    }

    JSONObject askOut(JSONObject x) {
        JSONObject w = find("users", "user_id", x.getString("user_id"));
        return o("ask_id", x.get("ask_id"), "avatar", w.get("avatar"), "username", w.get("nickname"), "created", x.get("created"),
                "content", x.get("content"), "number", answers(x).size(), "imgs", x.get("imgs"));
    }
}
