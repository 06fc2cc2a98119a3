/*
 * Holds the four kinds of play source a player may be given: a data source, a vid source, a local
 * source and a play-auth object, each in its own field with a plain getter and setter. Nothing
 * here checks which one is set or clears the others, so several can be held at once and the caller
 * must decide which to use.
 */
package com.aliyun.vodplayer.internal;

import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;

public class PlaySourceHolder {
    private AliyunDataSource mDataSource;
    private AliyunVidSource mVidSource;
    private AliyunLocalSource mLocalSource;
    private AliyunPlayAuth mPlayAuth;

    public AliyunDataSource getDataSource() {
        return mDataSource;
    }

    public void setDataSource(AliyunDataSource dataSource) {
        this.mDataSource = dataSource;
    }

    public void setLocalSource(AliyunLocalSource localSource) {
        this.mLocalSource = localSource;
    }

    public void setPlayAuth(AliyunPlayAuth playAuth) {
        this.mPlayAuth = playAuth;
    }

    public void setVidSource(AliyunVidSource vidSource) {
        this.mVidSource = vidSource;
    }

    public AliyunPlayAuth getPlayAuth() {
        return mPlayAuth;
    }

    public AliyunVidSource getVidSource() {
        return mVidSource;
    }

    public AliyunLocalSource getLocalSource() {
        return mLocalSource;
    }
}
