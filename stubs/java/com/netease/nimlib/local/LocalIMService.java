// Part of the NetEase IM SDK (NIM) stand-in: the in-process IM service behind NIMClient.getService.
// There is no IM server here: login accepts the account the app stored, sent messages are kept in
// memory and reported to the registered observers, and recent contacts and unread counts come from
// the kept messages. Custom notifications reach the observers through receiveCustomNotification.
package com.netease.nimlib.local;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalIMService implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve {

    /** Failure codes: a login without account or token, and a request made while logged out. */
    private static final int CODE_LOGIN_REFUSED = 302;
    private static final int CODE_NOT_LOGGED_IN = 1000;

    private static final LocalIMService INSTANCE = new LocalIMService();

    private String account;
    private final List<IMMessage> messages = new ArrayList<>();
    private final Map<String, LocalRecentContact> recents = new LinkedHashMap<>();

    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private final List<Observer<IMMessage>> messageObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private final List<Observer<RecentContact>> recentDeletedObservers = new ArrayList<>();
    private final List<Observer<CustomNotification>> customObservers = new ArrayList<>();

    public static LocalIMService getInstance() {
        return INSTANCE;
    }

    public String getAccount() {
        return account;
    }

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    private static <T> void notify(List<Observer<T>> list, T event) {
        for (Observer<T> observer : new ArrayList<>(list)) {
            observer.onEvent(event);
        }
    }

    // ---- AuthService / AuthServiceObserver

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            notify(statusObservers, StatusCode.PWD_ERROR);
            return LocalResult.failed(CODE_LOGIN_REFUSED);
        }
        account = info.getAccount();
        notify(statusObservers, StatusCode.LOGINED);
        return LocalResult.success(info);
    }

    @Override
    public void logout() {
        account = null;
        notify(statusObservers, StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    // ---- MsgService

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (account == null) {
            message.setStatus(MsgStatusEnum.fail);
            notify(messageObservers, message);
            return LocalResult.failed(CODE_NOT_LOGGED_IN);
        }
        LocalMessage local = (LocalMessage) message;
        local.setFromAccount(account);
        local.setTime(System.currentTimeMillis());
        message.setStatus(MsgStatusEnum.success);
        keep(message, true);
        return LocalResult.success(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        keep(message, notify);
        return LocalResult.success(null);
    }

    /**
     * Stores the message and moves its session to the top of the recent contacts. A message from
     * another account counts as unread unless its config turns that off.
     */
    private void keep(IMMessage message, boolean notify) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
        LocalRecentContact recent = recents.remove(message.getSessionId());
        if (recent == null) {
            recent = new LocalRecentContact(message.getSessionId(), message.getSessionType());
        }
        recents.put(message.getSessionId(), recent);
        recent.last = message;
        boolean counted = message.getConfig() == null || message.getConfig().enableUnreadCount;
        if (counted && !TextUtils.equals(message.getFromAccount(), account)) {
            recent.unreadCount++;
        }
        if (notify) {
            notify(messageObservers, message);
            notify(recentObservers, Collections.<RecentContact>singletonList(recent));
        }
    }

    /**
     * Messages of the anchor's session kept before the anchor (all of them for an anchor at time
     * 0), at most limit of the newest, oldest first when asc is set.
     */
    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        // The direction is ignored, so only messages before the anchor come back; the SDK also
        // serves QUERY_NEW.
        List<IMMessage> older = new ArrayList<>();
        for (IMMessage message : messages) {
            if (message.getUuid().equals(anchor.getUuid())) {
                break;
            }
            if (TextUtils.equals(message.getSessionId(), anchor.getSessionId())
                    && (anchor.getTime() == 0 || message.getTime() <= anchor.getTime())) {
                older.add(message);
            }
        }
        List<IMMessage> page = new ArrayList<>(older.subList(Math.max(0, older.size() - limit), older.size()));
        if (!asc) {
            Collections.reverse(page);
        }
        return LocalResult.success(page);
    }

    /** Newest session first. */
    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<RecentContact>(recents.values());
        Collections.reverse(list);
        return LocalResult.success(list);
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recents.remove(recent.getContactId()) != null) {
            notify(recentDeletedObservers, recent);
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        LocalRecentContact recent = recents.get(account);
        if (recent != null && recent.unreadCount > 0) {
            recent.unreadCount = 0;
            notify(recentObservers, Collections.<RecentContact>singletonList(recent));
        }
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        for (LocalRecentContact recent : recents.values()) {
            total += recent.unreadCount;
        }
        return total;
    }

    // ---- MsgServiceObserve

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(messageObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(recentObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        register(recentDeletedObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        register(customObservers, observer, register);
    }

    /**
     * A custom notification arriving as the IM server's push would. There is no server here, so
     * whoever stands for it (a test) calls this.
     */
    public void receiveCustomNotification(CustomNotification notification) {
        notify(customObservers, notification);
    }
}
