/*
 * Public player class that apps instantiate; it passes the Context to VodPlayerImpl and adds
 * nothing else.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;

import com.aliyun.vodplayer.internal.VodPlayerImpl;

/**
 * 点播播放器，应用创建的公开类
 */
public class AliyunVodPlayer extends VodPlayerImpl {

    public AliyunVodPlayer(Context context) {
        super(context);
    }
}
