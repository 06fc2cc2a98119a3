package com.seltetix.liaoqu.model.bean.im;

/**
 * One row of the recent conversations: the peer's NIM account, nick and avatar, the last message,
 * its time and the unread count.
 */
public class RecentInfo {

    private String account;
    private String nick;
    private String avatar;
    private String lastMsg;
    /**
     * A long, unlike the string times in the other beans.
     */
    private long time;
    private int count;

    /**
     * Every field is set here and there are no setters. A changed conversation needs a new
     * RecentInfo.
     */
    public RecentInfo(String account, String nick, String avatar, String lastMsg, long time, int count) {
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.lastMsg = lastMsg;
        this.time = time;
        this.count = count;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public long getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }
}
