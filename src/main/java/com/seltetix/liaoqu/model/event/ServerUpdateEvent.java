package com.seltetix.liaoqu.model.event;

/**
 * <p> 服务器更新事件
 */
public class ServerUpdateEvent {
    private String info;

    public ServerUpdateEvent(String info) {
        this.info = info;
    }

    // 去掉信息中的 "5000," 前缀
    public String getInfo(){
        // Only a leading "5000," is removed; a null info throws NullPointerException here.
        return info.replaceFirst("^5000,", "");
    }
}
