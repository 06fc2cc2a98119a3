package com.seltetix.backend;

import com.google.gson.Gson;
import com.seltetix.liaoqu.util.RegexUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in for the app's backend: everything it knows, in memory, seeded from
 * stubs/backend/data.json (users and comperes, labels, banners, web pages, gifts, trends, follows
 * and the server settings). The field names are those of the data file.
 */
class State {

    static class User {
        String id, mobile, password, token, bindId, nickname, head_img, photo_background, introduce;
        String sex, birthday, locality, profession, ident, rate, labels, photo, image, video, real;
        String fetchName, fetchId, invitedBy;
        String status = "0";
        boolean compere, nymph, staff, disturb;
        int price, exp;
        double money, brokerage, spent, charm;
        long createtime, lastActive;
    }

    static class Trend {
        String id, userId, title, photo, videoId, location, status = "1";
        long createtime;
        int giftNum;
        Set<String> likes = new LinkedHashSet<>();
    }

    /** One line of a user's money log. */
    static class Record {
        String code, userId, peerId, content, codeType, changeType, queryType;
        double money;
        int num;
        long createtime;
        boolean cleared;
    }

    /** A recharge order; with no payment service here it stays unpaid. */
    static class Order {
        String id, userId, payTypeId, friendBindId, channelId;
        double money;
        boolean paid;
    }

    static class Withdrawal {
        String userId, type, accountName, accountId;
        double money;
        boolean done;
    }

    /** A video call, by channel: the payer, the compere and when it started. */
    static class Call {
        String channelId, payerId, compereId;
        long started;
        boolean settled;
    }

    static class Label {
        String code, name;
    }

    static class Banner {
        String img, link, title;
    }

    static class Page {
        String title, text;
    }

    static class Gift {
        String id, name;
        int price;
    }

    // Seeded
    List<User> users = new ArrayList<>();
    List<Label> labels = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    Map<String, Page> pages = new HashMap<>();
    List<Gift> gifts = new ArrayList<>();
    List<Trend> trends = new ArrayList<>();
    /** "from>to" to the time (seconds) it was made. */
    Map<String, Long> follows = new HashMap<>();
    Map<String, String> webTypes = new HashMap<>();
    Map<String, Object> version, msgKeyword, bgPhoto;
    List<Map<String, Object>> rechargeList, payWays;
    float priceMsg, minFetch, reward1, reward2, reward3;

    // Made at run time
    Map<String, Long> blacklist = new HashMap<>();
    List<Record> records = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Withdrawal> withdrawals = new ArrayList<>();
    Map<String, Call> calls = new HashMap<>();
    List<Map<String, String>> reports = new ArrayList<>();
    List<Map<String, String>> feedback = new ArrayList<>();
    /** The video ids that vouchers gave, to the path of their uploaded file ("" until it arrives). */
    Map<String, String> videos = new HashMap<>();
    private int nextId = 20000;

    static State load(Path file) throws IOException {
        State state;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            state = new Gson().fromJson(reader, State.class);
        }
        for (User user : state.users) {
            // The data file holds clear passwords; the server keeps what the app sends.
            user.password = RegexUtils.encrypt(user.password);
            user.token = UUID.randomUUID().toString();
        }
        return state;
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    User user(String id) {
        for (User user : users) {
            if (user.id.equals(id)) return user;
        }
        return null;
    }

    User userByBind(String bindId) {
        for (User user : users) {
            if (user.bindId.equals(bindId)) return user;
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User user : users) {
            if (mobile.equals(user.mobile)) return user;
        }
        return null;
    }

    boolean follows(String from, String to) {
        return follows.containsKey(from + ">" + to);
    }

    boolean blocked(String from, String to) {
        return blacklist.containsKey(from + ">" + to);
    }

    Trend trend(String id) {
        for (Trend trend : trends) {
            if (trend.id.equals(id)) return trend;
        }
        return null;
    }

    Record record(String userId, double money, String codeType, String peerId, int num, String content,
                  boolean earnings, boolean income) {
        Record record = new Record();
        record.code = "R" + newId();
        record.userId = userId;
        record.money = money;
        record.codeType = codeType;
        record.peerId = peerId;
        record.num = num;
        record.content = content;
        record.changeType = earnings ? "收益" : "余额";
        record.queryType = income ? "1" : "2";
        record.createtime = System.currentTimeMillis() / 1000;
        records.add(record);
        return record;
    }

    /**
     * Charges a payer from the balance and pays the compere's share into their earnings; false,
     * and nothing changes, when the balance is short.
     */
    boolean charge(User payer, User payee, double amount, String codeType, int num, String content) {
        if (payer.money < amount) return false;
        payer.money -= amount;
        payer.spent += amount;
        payer.exp += (int) Math.ceil(amount);
        record(payer.id, amount, codeType, payee.id, num, content, false, false);
        if (payee.compere) {
            double share = amount * Double.parseDouble(payee.rate == null ? "1" : payee.rate);
            payee.brokerage += share;
            payee.charm += amount;
            record(payee.id, share, codeType, payer.id, num, content, true, true);
        }
        return true;
    }
}
