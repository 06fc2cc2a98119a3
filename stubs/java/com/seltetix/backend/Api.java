/*
 * handle first looks the path up among the calls that need no Subscriber header. It then looks
 * among the guest and member calls, which need a Subscriber that checkSubscriber recomputes from
 * the user's token and the form's timestamp. Member calls also need a logged-in user, and each
 * checked call with a user stamps that user's lastActive. Every handler reads and changes the
 * shared State directly and returns an envelope map.
 */
package com.seltetix.backend;

import com.seltetix.liaoqu.util.RegexUtils;
import com.seltetix.liaoqu.util.SignUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Part of the stand-in for the app's backend: one handler per path that the app posts to, over
 * the State. Answers are the app's envelopes {code, msg, data}: 200 done, 330 balance too short,
 * 400 refused with a message, 401 a Subscriber header that does not check out (or none where a
 * user is needed), 403 a bad body sign.
 */
class Api {

    /** One call: its path, its signed fields, the uploaded file, the session and the user. */
    static class Request {
        final String path, subscriber;
        final Map<String, String> form = new HashMap<>();
        Map<String, String> session;
        byte[] file;
        String fileName;
        State.User user;

        Request(String path, String subscriber) {
            this.path = path;
            this.subscriber = subscriber;
        }

        String get(String key) {
            return form.get(key);
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(form.get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private final BackendServer server;
    private final State state;
    /** Without a Subscriber header. */
    private final Map<String, Function<Request, Object>> open = new HashMap<>();
    /** With one; the guest (user id "0", token "0") may call these. */
    private final Map<String, Function<Request, Object>> guest = new HashMap<>();
    /** With one, for a logged-in user. */
    private final Map<String, Function<Request, Object>> member = new HashMap<>();

    Api(BackendServer server) {
        this.server = server;
        this.state = server.state;
        open.put("util/getNewestVersion", r -> ok(version()));
        open.put("util/getServerData", r -> ok(serverData()));
        open.put("util/getWebUrl", this::webUrl);
        open.put("home/slideList", r -> ok(state.banners.stream().map(b -> map("img", b.img, "link", link(b.link), "title", b.title)).collect(Collectors.toList())));
        open.put("user/loginUser", this::login);
        open.put("user/getRegUserMobileCode", r -> smsCode(r, true));
        open.put("user/updateRegUserMobile", this::register);
        open.put("user/getFindPasswordCode", r -> smsCode(r, false));
        open.put("user/updateFindPasswordVerify", this::resetPassword);

        guest.put("home/index", this::index);
        guest.put("home/getTopList", this::ranking);
        guest.put("label/getLabelList", r -> ok(labels(state.labels)));
        guest.put("label/getHomeHotLabel", r -> ok(labels(hotLabels())));
        guest.put("user/isUserExist", r -> done("成功", find(r, "userId", "bindId") == null ? "0" : "1"));
        guest.put("user/getUserDetail", this::userDetail);
        guest.put("user/getUserInfoByBind", this::usersByBind);
        guest.put("liveWall/getList", this::trends);
        guest.put("staff/getStaffBindId", r -> state.users.stream().filter(u -> u.staff && !"0".equals(u.status)).findFirst()
                .map(u -> done("成功", u.bindId)).orElse(fail(400, "当前没有客服在线")));

        member.put("member/updateUserOnlineStatus", this::online);
        member.put("member/loginOut", this::logout);
        member.put("member/homePage", r -> ok(personal(r.user)));
        member.put("member/getUserAlterInfo", r -> ok(map("nickname", r.user.nickname, "introduce", r.user.introduce, "sex", r.user.sex,
                "birthday", r.user.birthday, "locality", r.user.locality, "profession", r.user.profession,
                "photo_background", r.user.photo_background, "head_img", r.user.head_img)));
        member.put("member/updateUserInfo", this::updateInfo);
        member.put("member/updateIdentInfo", this::updateIdent);
        member.put("member/updateUserPhoto", r -> {
            r.user.photo = r.get("photo") == null ? "" : r.get("photo");
            return done("相册已更新", null);
        });
        member.put("member/updateDisturb", r -> {
            r.user.disturb = "1".equals(r.get("state"));
            return done(r.user.disturb ? "已开启勿扰" : "已关闭勿扰", null);
        });
        member.put("label/updateUserLabel", this::updateLabels);
        member.put("member/addFeedback", r -> keep(r, state.feedback, "content"));
        member.put("member/addUserReport", r -> keep(r, state.reports, "friendId", "content", "photo"));
        member.put("member/getUserInvite", this::invite);
        member.put("task/versionTaskOverCheck", this::shareTask);
        member.put("upfile/upFile", this::upload);
        member.put("upfile/upUserHeadImg", this::uploadAvatar);
        member.put("vod/getUpdateVoucher", this::voucher);

        member.put("relation/addConcern", r -> relation(r, state.follows, true, "关注成功"));
        member.put("relation/cancelConcern", r -> relation(r, state.follows, false, "已取消关注"));
        member.put("relation/addBlacklist", r -> relation(r, state.blacklist, true, "已拉黑"));
        member.put("relation/cancelBlacklist", r -> relation(r, state.blacklist, false, "已移出黑名单"));
        member.put("relation/concernList", this::concernList);
        member.put("relation/blacklist", this::blacklist);

        member.put("liveWall/isAddLiveWall", this::canPublish);
        member.put("liveWall/addLiveWall", this::publish);
        member.put("liveWall/delLiveWall", this::deleteTrend);
        member.put("liveWall/iLike", this::like);
        member.put("liveWall/giveGift", this::giftTrend);

        member.put("member/getUserMoney", r -> ok(map("money", money(account(r.user, r.get("type"))))));
        member.put("money/getMoneyLogList", this::moneyLog);
        member.put("money/getMoneyLogDetail", this::moneyLogDetail);
        member.put("money/clearMoneyLog", r -> {
            state.records.stream().filter(x -> x.userId.equals(r.user.id)).forEach(x -> x.cleared = true);
            return done("记录已清空", null);
        });
        member.put("money/isUserFetchAccount", r -> pending(r.user, r.get("type"))
                ? fail(400, "您有一笔提现正在处理中，请耐心等待") : done("成功", null));
        member.put("money/getUserFetchAccount", r -> ok(map("minFetch", state.minFetch,
                "activityMoney", money(available(r.user, r.get("type"))),
                "account", map("accountName", r.user.fetchName, "accountId", r.user.fetchId))));
        member.put("money/getUserFetchSmsCode", r -> {
            server.sendSms(r.user.mobile, null);
            return done("验证码已发送", null);
        });
        member.put("money/addMoneyFetch", this::withdraw);
        member.put("money/getFetchList", this::fetchList);
        member.put("money/brokerageToMoney", this::transfer);
        member.put("pay/getPayWayList", r -> ok(map("money", money(r.user.money), "list", state.payWays)));
        member.put("pay/getRechargeList", r -> ok(state.rechargeList));
        member.put("pay/getRechargePayInfo", this::recharge);

        member.put("billing/faceTimeIs", this::canCall);
        member.put("billing/faceTimeRecord", this::callRecord);
        member.put("billing/faceTimeEnd", this::callEnd);
        member.put("billing/givingGift", this::callGift);
        member.put("billing/sendMsg", this::sendMessage);
        member.put("dispose/getSendMsgLimit", r -> ok(screen(r.get("msg"))));
    }

    Object handle(Request r) {
        Function<Request, Object> endpoint = open.get(r.path);
        if (endpoint != null) return endpoint.apply(r);
        endpoint = guest.containsKey(r.path) ? guest.get(r.path) : member.get(r.path);
        if (endpoint == null) return fail(404, "接口不存在");
        if (!checkSubscriber(r)) return fail(401, "登录已失效，请重新登录");
        if (r.user == null && member.containsKey(r.path)) return fail(401, "请先登录");
        if (r.user != null) r.user.lastActive = now();
        return endpoint.apply(r);
    }

    /** Subscriber = SIGN(userId, userToken, the body's timestamp) + "-" + userId. */
    private boolean checkSubscriber(Request r) {
        if (r.subscriber == null || r.subscriber.lastIndexOf('-') < 0) return false;
        String userId = r.subscriber.substring(r.subscriber.lastIndexOf('-') + 1);
        State.User user = "0".equals(userId) ? null : state.user(userId);
        String token = "0".equals(userId) ? "0" : user == null ? null : user.token;
        if (token == null) return false;
        Map<String, String> signed = new HashMap<>();
        signed.put("userId", userId);
        signed.put("userToken", token);
        signed.put("timestamp", r.get("timestamp"));
        if (!r.subscriber.substring(0, r.subscriber.lastIndexOf('-')).equalsIgnoreCase(SignUtils.generateSign(signed))) {
            return false;
        }
        r.user = user;
        return true;
    }

    // Envelopes

    static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "成功", "data", data);
    }

    /** A BaseBean answer: its data, when there is one, is a string. */
    static Map<String, Object> done(String msg, String data) {
        return map("code", 200, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    private static <T> List<T> page(List<T> list, Request r) {
        int num = Math.max(1, r.getInt("num", 20));
        int from = (Math.max(1, r.getInt("page", 1)) - 1) * num;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + num)));
    }

    /** Seeded links name the host as {host}; the app puts "https:" before a "//host/path" link. */
    private String link(String url) {
        return url == null ? null : url.replace("{host}", server.host());
    }

    private State.User find(Request r, String idKey, String bindKey) {
        if (r.get(idKey) != null) return state.user(r.get(idKey));
        return r.get(bindKey) == null ? null : state.userByBind(r.get(bindKey));
    }

    // System

    private Object version() {
        Map<String, Object> version = new LinkedHashMap<>(state.version);
        version.put("url", link((String) version.get("url")));
        return version;
    }

    private Object serverData() {
        return map("msgKeyword", state.msgKeyword, "bgPhoto", state.bgPhoto, "priceMsg", state.priceMsg);
    }

    private Object webUrl(Request r) {
        String name = state.webTypes.get(r.get("type"));
        if (name == null) return fail(400, "没有该页面");
        return ok(map("title", state.pages.get(name).title, "url", "//" + server.host() + "/web/" + name));
    }

    /** The web pages that the links point at, as HTML; null when there is none. */
    byte[] page(String name) {
        String title, text;
        if (name.startsWith("invite/") && state.user(name.substring(7)) != null) {
            title = "邀请好友";
            text = escape(state.user(name.substring(7)).nickname) + " 邀请你加入，注册即可开始聊天。";
        } else if (state.pages.containsKey(name)) {
            title = state.pages.get(name).title;
            text = state.pages.get(name).text;
        } else {
            return null;
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // Users

    private Object smsCode(Request r, boolean register) {
        String mobile = r.get("mobile");
        if (!RegexUtils.isMatch(mobile, "^1[0-9]{10}$")) return fail(400, "请输入正确的手机号");
        if (register == (state.userByMobile(mobile) != null)) {
            return fail(400, register ? "该手机号已注册" : "该手机号未注册");
        }
        server.sendSms(mobile, r.session);
        r.session.put("purpose", register ? "register" : "password");
        return done("验证码已发送", null);
    }

    /** The mobile that the session's code went to, when the code and purpose match; else null. */
    private String verified(Request r, String purpose) {
        String code = r.session.get("code");
        if (code == null || !code.equals(r.get("smsCode")) || !purpose.equals(r.session.get("purpose"))) return null;
        r.session.remove("code");
        return r.session.get("mobile");
    }

    private Object register(Request r) {
        String mobile = verified(r, "register");
        if (mobile == null) return fail(400, "验证码错误");
        if (state.userByMobile(mobile) != null) return fail(400, "该手机号已注册");
        State.User user = new State.User();
        user.id = state.newId();
        user.mobile = mobile;
        user.password = r.get("password");
        user.bindId = "lq" + user.id;
        user.nickname = "聊友" + user.id;
        user.sex = "男";
        user.ident = "";
        user.rate = "0.00";
        user.createtime = now();
        state.users.add(user);
        return loggedIn(user, "注册成功");
    }

    private Object resetPassword(Request r) {
        String mobile = verified(r, "password");
        if (mobile == null) return fail(400, "验证码错误");
        State.User user = state.userByMobile(mobile);
        user.password = r.get("password");
        return loggedIn(user, "密码已修改");
    }

    private Object login(Request r) {
        State.User user = state.userByMobile(String.valueOf(r.get("mobile")));
        if (user == null || !user.password.equals(r.get("password"))) return fail(400, "手机号或密码错误");
        return loggedIn(user, "登录成功");
    }

    /** A LoginBean: a new token for the user, who is then online. */
    private Object loggedIn(State.User user, String msg) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.status = "1";
        user.lastActive = now();
        return map("code", 200, "msg", msg, "data", map("user_id", user.id, "token", user.token, "bind_id", user.bindId,
                "is_compere", user.compere, "nickname", user.nickname, "head_img", user.head_img));
    }

    private Object online(Request r) {
        if (!"2".equals(r.user.status)) r.user.status = "1";
        return done("成功", null);
    }

    private Object logout(Request r) {
        r.user.token = null;
        r.user.status = "0";
        return done("已退出登录", null);
    }

    private static int level(State.User user) {
        return 1 + user.exp / 100;
    }

    private static int age(State.User user) {
        if (user.birthday == null || user.birthday.length() < 4) return 0;
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(user.birthday.substring(0, 4));
    }

    private String labelNames(State.User user) {
        if (user.labels == null) return "";
        List<String> names = new ArrayList<>();
        for (State.Label label : state.labels) {
            if (("," + user.labels + ",").contains("," + label.code + ",")) names.add(label.name);
        }
        return String.join(",", names);
    }

    /** An IndexBean (and the start of a UserDetailBean). */
    private Map<String, Object> indexItem(State.User u) {
        String[] place = u.locality == null ? new String[0] : u.locality.split("-");
        return map("user_id", u.id, "head_img", u.head_img, "status", u.status, "is_disturb", flag(u.disturb),
                "is_compere", flag(u.compere), "locality", u.locality, "score", String.valueOf((int) u.charm),
                "bind_id", u.bindId, "nickname", u.nickname, "locality_province", place.length > 0 ? place[0] : "",
                "locality_city", place.length > 1 ? place[1] : "", "introduce", u.introduce, "price", String.valueOf(u.price),
                "rate", u.rate, "level", String.valueOf(level(u)), "photo_background", u.photo_background,
                "user_label", labelNames(u));
    }

    /** Comperes see users and everyone else sees comperes, never themselves or the blocked. */
    private Object index(Request r) {
        State.User viewer = r.user;
        boolean compereView = viewer != null && viewer.compere;
        String type = r.get("type");
        Predicate<State.User> shown = u -> !u.staff && u.compere != compereView
                && (viewer == null || !u.id.equals(viewer.id) && !state.blocked(viewer.id, u.id) && !state.blocked(u.id, viewer.id));
        Comparator<State.User> order = Comparator.comparingLong(u -> -u.lastActive);
        if ("1".equals(type)) {
            shown = shown.and(u -> !"0".equals(u.status));
        } else if ("3".equals(type)) {
            order = Comparator.comparingLong(u -> -u.createtime);
        } else if ("4".equals(type)) {
            shown = shown.and(u -> u.nymph);
        } else if ("5".equals(type)) {
            String label = r.get("labelCode");
            String location = r.get("location");
            if (label != null) shown = shown.and(u -> u.labels != null && ("," + u.labels + ",").contains("," + label + ","));
            if (location != null) shown = shown.and(u -> inPlace(u.locality, location));
        }
        List<State.User> users = state.users.stream().filter(shown).sorted(order).collect(Collectors.toList());
        return ok(page(users, r).stream().map(this::indexItem).collect(Collectors.toList()));
    }

    /** "Province-City", where either part may be 全部. */
    private static boolean inPlace(String locality, String location) {
        if (locality == null) return false;
        String[] want = location.split("-");
        String[] have = locality.split("-");
        for (int i = 0; i < want.length; i++) {
            if (!"全部".equals(want[i]) && (i >= have.length || !have[i].equals(want[i]))) return false;
        }
        return true;
    }

    private Object ranking(Request r) {
        String type = r.get("type");
        boolean reward = "30".equals(type);
        Function<State.User, Double> total = reward ? u -> u.spent : u -> u.charm;
        List<Object> ranks = state.users.stream()
                .filter(u -> !u.staff && (reward ? !u.compere : u.compere && (!"2".equals(type) || u.nymph)))
                .sorted(Comparator.comparing(total).reversed()).limit(50)
                .map(u -> {
                    Map<String, Object> item = indexItem(u);
                    item.put("total", money(total.apply(u)));
                    return item;
                }).collect(Collectors.toList());
        return ok(ranks);
    }

    private static List<Object> labels(List<State.Label> labels) {
        return labels.stream().map(l -> map("code", l.code, "name", l.name)).collect(Collectors.toList());
    }

    /** The four labels that the most comperes carry. */
    private List<State.Label> hotLabels() {
        return state.labels.stream().sorted(Comparator.comparingLong((State.Label l) -> -state.users.stream()
                .filter(u -> u.compere && u.labels != null && ("," + u.labels + ",").contains("," + l.code + ",")).count()))
                .limit(4).collect(Collectors.toList());
    }

    private Object userDetail(Request r) {
        State.User u = find(r, "userId", "bindId");
        if (u == null) return fail(400, "用户不存在");
        Map<String, Object> detail = indexItem(u);
        detail.put("sex", u.sex);
        detail.put("age", String.valueOf(age(u)));
        detail.put("birthday", u.birthday);
        detail.put("profession", u.profession);
        detail.put("photo", u.photo == null ? "" : u.photo);
        detail.put("fans", String.valueOf(state.follows.keySet().stream().filter(k -> k.endsWith(">" + u.id)).count()));
        detail.put("followed", r.user != null && state.follows(r.user.id, u.id));
        detail.put("blocked", r.user != null && state.blocked(r.user.id, u.id));
        return ok(detail);
    }

    private Object usersByBind(Request r) {
        String ids = r.get("bindIdS") != null ? r.get("bindIdS") : r.get("bindId");
        List<Object> users = new ArrayList<>();
        for (String bindId : String.valueOf(ids).split(",")) {
            State.User u = state.userByBind(bindId.trim());
            if (u != null) {
                users.add(map("user_id", u.id, "bind_id", u.bindId, "head_img", u.head_img, "level", String.valueOf(level(u)),
                        "nickname", u.nickname, "relation", r.user != null && state.follows(r.user.id, u.id) ? 1 : 0));
            }
        }
        return users.isEmpty() ? fail(400, "用户不存在") : ok(users);
    }

    private Object personal(State.User u) {
        return map("user_id", u.id, "nickname", u.nickname, "head_img", u.head_img, "photo_background", u.photo_background,
                "introduce", u.introduce, "score", String.valueOf((int) u.charm), "level", String.valueOf(level(u)),
                "need_exp", String.valueOf(100 - u.exp % 100), "level_end_per", (u.exp % 100) / 100f,
                "concern", String.valueOf(state.follows.keySet().stream().filter(k -> k.endsWith(">" + u.id)).count()),
                "money", money(u.money), "ident", u.ident, "photo", u.photo == null ? "" : u.photo,
                "is_disturb", u.disturb, "is_compere", u.compere);
    }

    private Object updateInfo(Request r) {
        State.User u = r.user;
        if (r.get("nickname") == null || r.get("nickname").trim().isEmpty()) return fail(400, "昵称不能为空");
        u.nickname = r.get("nickname");
        u.birthday = r.get("birthday");
        u.locality = r.get("locality");
        u.sex = r.get("sex");
        u.profession = r.get("profession");
        if (r.get("introduce") != null) u.introduce = r.get("introduce");
        if (r.get("photo_background") != null) u.photo_background = r.get("photo_background");
        return done("资料已修改", null);
    }

    /** An application to be a compere waits for a review that nobody here makes (ident "0"). */
    private Object updateIdent(Request r) {
        if (r.get("image") == null || r.get("video") == null || r.get("real") == null) return fail(400, "请上传完整的认证资料");
        r.user.image = r.get("image");
        r.user.video = r.get("video");
        r.user.real = r.get("real");
        r.user.ident = "0";
        return done("提交成功，请等待审核", null);
    }

    private Object updateLabels(Request r) {
        String labels = r.get("label");
        if (labels == null) return fail(400, "请选择标签");
        for (String code : labels.split(",")) {
            if (state.labels.stream().noneMatch(l -> l.code.equals(code))) return fail(400, "标签不存在");
        }
        r.user.labels = labels;
        return done("标签已保存", null);
    }

    private Object keep(Request r, List<Map<String, String>> list, String... keys) {
        if (r.get("content") == null) return fail(400, "请填写内容");
        Map<String, String> entry = new HashMap<>();
        entry.put("userId", r.user.id);
        for (String key : keys) {
            entry.put(key, r.get(key));
        }
        list.add(entry);
        return done("提交成功", null);
    }

    private Object invite(Request r) {
        long invited = state.users.stream().filter(u -> r.user.id.equals(u.invitedBy)).count();
        return ok(map("url", "//" + server.host() + "/web/invite/" + r.user.id, "earn", money(r.user.brokerage),
                "num", String.valueOf(invited), "reward1", state.reward1, "reward2", state.reward2, "reward3", state.reward3));
    }

    /** A share is taken note of; money comes only from recharges, which stay unpaid here. */
    private Object shareTask(Request r) {
        return "1".equals(r.get("type")) ? done("分享成功", null) : fail(400, "任务不存在");
    }

    private Object upload(Request r) {
        if (r.file == null || r.file.length == 0) return fail(400, "请选择文件");
        String path = server.uploads.put(r.fileName, r.file);
        if ("0".equals(r.get("type"))) r.user.head_img = path;
        return ok(path);
    }

    private Object uploadAvatar(Request r) {
        if (r.file == null || r.file.length == 0) return fail(400, "请选择文件");
        r.user.head_img = server.uploads.put(r.fileName, r.file);
        return map("code", 200, "msg", "成功", "url", r.user.head_img);
    }

    /** What an Aliyun VOD CreateUploadVideo call gives: the address and the credentials, base64 JSON. */
    private Object voucher(Request r) {
        String videoId = r.get("videoId") != null ? r.get("videoId") : UUID.randomUUID().toString().replace("-", "");
        state.videos.putIfAbsent(videoId, "");
        String address = BackendServer.GSON.toJson(map("Endpoint", "https://" + server.host() + "/", "Bucket", "vod",
                "FileName", "video/" + videoId + ".mp4"));
        String auth = BackendServer.GSON.toJson(map("AccessKeyId", "STS." + r.user.id, "AccessKeySecret", UUID.randomUUID().toString(),
                "SecurityToken", UUID.randomUUID().toString(), "Expiration", "3600", "ExpireUTCTime", String.valueOf(now() + 3600)));
        Base64.Encoder base64 = Base64.getEncoder();
        return ok(map("UploadAddress", base64.encodeToString(address.getBytes(StandardCharsets.UTF_8)), "VideoId", videoId,
                "RequestId", UUID.randomUUID().toString().toUpperCase(), "UploadAuth", base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8))));
    }

    /** Keeps a file that the VOD upload sends to a voucher's address; false for any other address. */
    boolean keepVideo(String path, byte[] data) {
        String videoId = path.replaceFirst("^vod/video/(.+)\\.mp4$", "$1");
        if (!state.videos.containsKey(videoId)) return false;
        state.videos.put(videoId, server.uploads.put(path, data));
        return true;
    }

    // Relations

    private Object relation(Request r, Map<String, Long> relation, boolean add, String msg) {
        State.User friend = find(r, "friendId", "friendBindId");
        if (friend == null) return fail(400, "用户不存在");
        if (friend.id.equals(r.user.id)) return fail(400, "不能对自己操作");
        String key = r.user.id + ">" + friend.id;
        if (add) {
            relation.put(key, now());
            if (relation == state.blacklist) state.follows.remove(key);
            if (relation == state.follows) state.blacklist.remove(key);
        } else {
            relation.remove(key);
        }
        return done(msg, null);
    }

    /** A RelationListBean; status 1 in a chat, 2 not to be disturbed or away, 0 free. */
    private Map<String, Object> relationItem(State.User u, long since) {
        int status = u.disturb || "0".equals(u.status) ? 2 : "2".equals(u.status) ? 1 : 0;
        return map("user_id", u.id, "nickname", u.nickname, "introduce", u.introduce, "head_img", u.head_img,
                "photo_background", u.photo_background, "bind_id", u.bindId, "sex", u.sex, "age", String.valueOf(age(u)),
                "level", String.valueOf(level(u)), "status", status, "createtime", String.valueOf(since));
    }

    private List<Object> relations(Map<String, Long> relation, Request r, boolean mine) {
        String me = r.user.id;
        List<Map.Entry<String, Long>> entries = relation.entrySet().stream()
                .filter(e -> mine ? e.getKey().startsWith(me + ">") : e.getKey().endsWith(">" + me))
                .sorted(Comparator.comparingLong(e -> -e.getValue())).collect(Collectors.toList());
        return page(entries, r).stream().map(e -> {
            String[] ids = e.getKey().split(">");
            return (Object) relationItem(state.user(mine ? ids[1] : ids[0]), e.getValue());
        }).collect(Collectors.toList());
    }

    private Object concernList(Request r) {
        return ok(relations(state.follows, r, !"2".equals(r.get("concern"))));
    }

    private Object blacklist(Request r) {
        return ok(relations(state.blacklist, r, true));
    }

    // Trends

    private Object trendItem(State.Trend t, State.User viewer) {
        State.User u = state.user(t.userId);
        return map("id", t.id, "user_id", u.id, "nickname", u.nickname, "head_img", u.head_img, "title", t.title,
                "photo_wall", t.photo, "video_id", t.videoId, "location", t.location, "status", t.status,
                "createtime", String.valueOf(t.createtime), "gift_num", String.valueOf(t.giftNum),
                "like_num", String.valueOf(t.likes.size()), "is_like", flag(viewer != null && t.likes.contains(viewer.id)),
                "photo_background", u.photo_background);
    }

    /** liveWallUserId: "" everyone's, "-1" those the user follows, else that user's. */
    private Object trends(Request r) {
        String owner = r.get("liveWallUserId") == null ? "" : r.get("liveWallUserId");
        State.User viewer = r.user;
        Predicate<State.Trend> shown = t -> viewer == null || !state.blocked(viewer.id, t.userId) && !state.blocked(t.userId, viewer.id);
        if ("-1".equals(owner)) {
            shown = shown.and(t -> viewer != null && state.follows(viewer.id, t.userId));
        } else if (!owner.isEmpty()) {
            shown = shown.and(t -> t.userId.equals(owner));
        }
        List<State.Trend> trends = state.trends.stream().filter(shown)
                .sorted(Comparator.comparingLong(t -> -t.createtime)).collect(Collectors.toList());
        return ok(page(trends, r).stream().map(t -> trendItem(t, viewer)).collect(Collectors.toList()));
    }

    private long publishedToday(State.User user) {
        long dayStart = now() - now() % 86400;
        return state.trends.stream().filter(t -> t.userId.equals(user.id) && t.createtime >= dayStart).count();
    }

    private Object canPublish(Request r) {
        return publishedToday(r.user) >= 10 ? fail(400, "今天发布的动态已达上限") : done("成功", null);
    }

    private Object publish(Request r) {
        if (publishedToday(r.user) >= 10) return fail(400, "今天发布的动态已达上限");
        String content = r.get("content"), photo = r.get("photo"), videoId = r.get("videoId");
        if (content == null && photo == null && videoId == null) return fail(400, "请填写动态内容");
        State.Trend trend = new State.Trend();
        trend.id = state.newId();
        trend.userId = r.user.id;
        trend.title = content == null ? "" : content;
        trend.photo = photo == null ? "" : photo;
        trend.videoId = videoId;
        // A video trend's photo is "cover|address", the address that of its uploaded file.
        String video = state.videos.getOrDefault(videoId, "");
        if (!video.isEmpty()) trend.photo += "|https://" + server.host() + "/" + video;
        trend.location = r.get("location");
        trend.createtime = now();
        state.trends.add(trend);
        return done("发布成功", null);
    }

    private Object deleteTrend(Request r) {
        State.Trend trend = state.trend(String.valueOf(r.get("liveWallId")));
        if (trend == null || !trend.userId.equals(r.user.id)) return fail(400, "动态不存在");
        state.trends.remove(trend);
        return done("删除成功", null);
    }

    private Object like(Request r) {
        State.Trend trend = state.trend(String.valueOf(r.get("liveWallId")));
        if (trend == null) return fail(400, "动态不存在");
        boolean unliked = trend.likes.remove(r.user.id);
        if (!unliked) trend.likes.add(r.user.id);
        return done(unliked ? "已取消" : "已点赞", null);
    }

    private State.Gift gift(String id) {
        return state.gifts.stream().filter(g -> g.id.equals(id)).findFirst().orElse(null);
    }

    private Object giftTrend(Request r) {
        State.Trend trend = state.trend(String.valueOf(r.get("liveWallId")));
        State.Gift gift = gift(r.get("giftId"));
        if (trend == null || gift == null) return fail(400, "动态或礼物不存在");
        if (trend.userId.equals(r.user.id)) return fail(400, "不能打赏自己");
        if (!state.charge(r.user, state.user(trend.userId), gift.price, "3", 1, "动态打赏：" + gift.name)) {
            return fail(330, "余额不足");
        }
        trend.giftNum++;
        return done("打赏成功", null);
    }

    // Money

    /** AccountRequest types: 1 balance, 2 earnings, 3 all income, 4 all spending, 100 balance and earnings. */
    private double account(State.User u, String type) {
        switch (String.valueOf(type)) {
            case "1":
                return u.money;
            case "2":
                return u.brokerage;
            case "3":
            case "4":
                String query = "3".equals(type) ? "1" : "2";
                return state.records.stream().filter(x -> x.userId.equals(u.id) && query.equals(x.queryType))
                        .mapToDouble(x -> x.money).sum();
            default:
                return u.money + u.brokerage;
        }
    }

    /** What can be withdrawn: type 1 the balance, type 2 the earnings. */
    private static double available(State.User u, String type) {
        return "2".equals(type) ? u.brokerage : u.money;
    }

    private boolean pending(State.User u, String type) {
        return state.withdrawals.stream().anyMatch(w -> !w.done && w.userId.equals(u.id) && w.type.equals(type));
    }

    private Object moneyLog(Request r) {
        String type = r.get("type");
        List<State.Record> records = state.records.stream()
                .filter(x -> x.userId.equals(r.user.id) && !x.cleared && ("0".equals(type) || x.queryType.equals(type)))
                .sorted(Comparator.comparingLong(x -> -x.createtime)).collect(Collectors.toList());
        return ok(page(records, r).stream().map(x -> map("code", x.code, "money", money(x.money), "content", x.content,
                "createtime", String.valueOf(x.createtime))).collect(Collectors.toList()));
    }

    private Object moneyLogDetail(Request r) {
        State.Record x = state.records.stream().filter(y -> y.userId.equals(r.user.id) && y.code.equals(r.get("code")))
                .findFirst().orElse(null);
        if (x == null) return fail(400, "记录不存在");
        State.User peer = x.peerId == null ? null : state.user(x.peerId);
        return ok(map("code", x.code, "code_type", x.codeType, "head_img", peer == null ? "" : peer.head_img,
                "nickname", peer == null ? "" : peer.nickname, "peer_id", x.peerId, "num", String.valueOf(x.num),
                "content", x.content, "change_type", x.changeType, "query_type", x.queryType,
                "createtime", String.valueOf(x.createtime), "money", money(x.money)));
    }

    private Object withdraw(Request r) {
        State.User u = r.user;
        String type = r.get("type");
        String code = server.lastSmsCode(u.mobile);
        if (code == null || !code.equals(r.get("smsCode"))) return fail(400, "验证码错误");
        if (pending(u, type)) return fail(400, "您有一笔提现正在处理中，请耐心等待");
        double amount;
        try {
            amount = Integer.parseInt(r.get("money"));
        } catch (NumberFormatException e) {
            return fail(400, "请输入整数金额");
        }
        if (amount < state.minFetch) return fail(400, "提现金额不能少于" + money(state.minFetch));
        if (amount > available(u, type)) return fail(400, "余额不足");
        if (!RegexUtils.isMatch(r.get("accountId"), "^(1[0-9]{10}|[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,3})$")) {
            return fail(400, "请输入正确的支付宝账户");
        }
        if ("2".equals(type)) u.brokerage -= amount; else u.money -= amount;
        u.fetchName = r.get("accountName");
        u.fetchId = r.get("accountId");
        State.Withdrawal withdrawal = new State.Withdrawal();
        withdrawal.userId = u.id;
        withdrawal.type = type;
        withdrawal.money = amount;
        withdrawal.accountName = u.fetchName;
        withdrawal.accountId = u.fetchId;
        state.withdrawals.add(withdrawal);
        state.record(u.id, amount, "5", null, 1, "提现到支付宝 " + u.fetchId, "2".equals(type), false);
        return done("提现申请已提交", null);
    }

    /** The withdrawals (with a type) or the recharge orders, as a JSON string, since the app reads a BaseBean. */
    private Object fetchList(Request r) {
        List<Object> items = new ArrayList<>();
        if (r.get("type") != null) {
            state.withdrawals.stream().filter(w -> w.userId.equals(r.user.id) && w.type.equals(r.get("type")))
                    .forEach(w -> items.add(map("money", money(w.money), "accountId", w.accountId, "status", w.done ? "1" : "0")));
        } else {
            state.orders.stream().filter(o -> o.userId.equals(r.user.id))
                    .forEach(o -> items.add(map("id", o.id, "money", money(o.money), "status", flag(o.paid))));
        }
        return done("成功", BackendServer.GSON.toJson(page(items, r)));
    }

    private Object transfer(Request r) {
        double amount;
        try {
            amount = Double.parseDouble(r.get("brokerage"));
        } catch (NumberFormatException | NullPointerException e) {
            return fail(400, "请输入金额");
        }
        if (amount <= 0 || amount > r.user.brokerage) return fail(400, "收益余额不足");
        r.user.brokerage -= amount;
        r.user.money += amount;
        state.record(r.user.id, amount, "6", null, 1, "收益转入余额", true, false);
        state.record(r.user.id, amount, "6", null, 1, "收益转入余额", false, true);
        return done("转入成功", null);
    }

    /** Makes an order and the pay parameters for the chosen way; nobody pays it here. */
    private Object recharge(Request r) {
        Map<String, Object> way = state.payWays.stream().filter(w -> String.valueOf(w.get("id")).equals(r.get("payTypeId")))
                .findFirst().orElse(null);
        double amount;
        try {
            amount = Double.parseDouble(r.get("money"));
        } catch (NumberFormatException | NullPointerException e) {
            amount = 0;
        }
        if (way == null || amount <= 0) return fail(400, "充值信息有误");
        State.Order order = new State.Order();
        order.id = "P" + state.newId();
        order.userId = r.user.id;
        order.money = amount;
        order.payTypeId = r.get("payTypeId");
        order.friendBindId = r.get("friendBindId");
        order.channelId = r.get("channelId");
        state.orders.add(order);
        Map<String, String> pay = new TreeMap<>();
        if ("alipayApp".equals(way.get("pay_class"))) {
            pay.put("app_id", "backend.example");
            pay.put("out_trade_no", order.id);
            pay.put("total_amount", money(amount));
            pay.put("subject", "聊豆充值");
            StringBuilder signStr = new StringBuilder();
            pay.forEach((k, v) -> signStr.append(k).append('=').append(v).append('&'));
            return ok(map("signStr", signStr + "sign=" + SignUtils.generateSign(pay)));
        }
        pay.put("appid", "backend.example");
        pay.put("partnerid", "backend.example");
        pay.put("prepayid", order.id);
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(now()));
        Map<String, Object> answer = new LinkedHashMap<>(pay);
        answer.put("sign", SignUtils.generateSign(pay));
        return ok(answer);
    }

    // Billing of calls, gifts and messages

    private Object canCall(Request r) {
        State.User friend = find(r, "friendId", "friendBindId");
        if (friend == null) return fail(400, "用户不存在");
        if (state.blocked(friend.id, r.user.id)) return fail(400, "对方已将你拉黑");
        Map<String, Object> data = map("followed", state.follows(r.user.id, friend.id));
        if (!r.user.compere && r.user.money < friend.price) return map("code", 330, "msg", "余额不足", "data", data);
        return map("code", 200, "msg", "成功", "data", data);
    }

    /** The one who is not the compere pays, at the compere's price a minute. */
    private State.Call call(Request r, State.User friend) {
        String channel = r.get("channelId") == null || "-1".equals(r.get("channelId"))
                ? r.user.id + "-" + friend.id : r.get("channelId");
        State.Call call = state.calls.get(channel);
        if (call == null) {
            call = new State.Call();
            call.channelId = channel;
            boolean userPays = !r.user.compere || friend.compere;
            call.payerId = userPays ? r.user.id : friend.id;
            call.compereId = userPays ? friend.id : r.user.id;
            state.calls.put(channel, call);
        }
        return call;
    }

    /** An AVChatRecordBean: the payer's balance, the price and how many seconds it pays for. */
    private Object chatState(State.User payer, State.User compere) {
        long seconds = compere.price > 0 ? (long) (payer.money / compere.price * 60) : 86400;
        return ok(map("second", seconds, "money", (float) payer.money, "price", compere.price));
    }

    /** Charges the call once, by the minute begun, as far as the balance goes. */
    private void settle(State.Call call, long seconds) {
        if (call.settled) return;
        call.settled = true;
        State.User payer = state.user(call.payerId), compere = state.user(call.compereId);
        payer.status = "1";
        compere.status = "1";
        double cost = Math.min(payer.money, Math.ceil(seconds / 60.0) * compere.price);
        if (cost > 0) state.charge(payer, compere, cost, "2", (int) seconds, "视频通话");
    }

    private Object callRecord(Request r) {
        State.User friend = state.userByBind(String.valueOf(r.get("friendBindId")));
        if (friend == null) return fail(400, "用户不存在");
        State.Call call = call(r, friend);
        State.User payer = state.user(call.payerId), compere = state.user(call.compereId);
        String start = r.get("start");
        if ("3".equals(start)) {
            call.started = now();
            payer.status = "2";
            compere.status = "2";
        } else if ("2".equals(start) && call.started > 0) {
            settle(call, r.getInt("callingTime", 0));
        }
        return chatState(payer, compere);
    }

    private Object callEnd(Request r) {
        State.User friend = state.userByBind(String.valueOf(r.get("friendBindId")));
        if (friend == null) return fail(400, "用户不存在");
        State.Call call = call(r, friend);
        if (call.started > 0) settle(call, now() - call.started);
        return done("通话已结束", null);
    }

    private Object callGift(Request r) {
        State.User friend = state.userByBind(String.valueOf(r.get("friendBindId")));
        State.Gift gift = gift(r.get("giftId"));
        if (friend == null || gift == null) return fail(400, "用户或礼物不存在");
        int count = Math.max(1, r.getInt("giftNum", 1));
        if (!state.charge(r.user, friend, gift.price * count, "3", count, "礼物：" + gift.name)) return fail(330, "余额不足");
        return chatState(r.user, friend);
    }

    private Object sendMessage(Request r) {
        State.User friend = state.userByBind(String.valueOf(r.get("friendBindId")));
        if (friend == null) return fail(400, "用户不存在");
        if (state.blocked(friend.id, r.user.id)) return fail(400, "对方已将你拉黑");
        if (!state.charge(r.user, friend, state.priceMsg, "1", 1, "消息")) return fail(330, "余额不足");
        return ok(r.get("msg") == null ? null : screen(r.get("msg")));
    }

    /** The text with each keyword starred out, and a tip when any was. */
    private Object screen(String text) {
        String screened = text == null ? "" : text;
        for (String keyword : String.valueOf(state.msgKeyword.get("keyword")).split("\\|")) {
            if (!keyword.isEmpty()) {
                screened = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(screened)
                        .replaceAll(new String(new char[keyword.length()]).replace('\0', '*'));
            }
        }
        return map("alert", screened.equals(text) ? "" : "消息中含有联系方式等敏感内容，已被屏蔽", "text", screened);
    }
}
