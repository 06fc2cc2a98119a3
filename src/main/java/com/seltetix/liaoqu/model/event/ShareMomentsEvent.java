package com.seltetix.liaoqu.model.event;

/**
 * <p> 分享视频到圈子 eventBus
 */
public class ShareMomentsEvent {

    /**
     * Carries no data; its type alone tells subscribers that a share happened.
     */
    public ShareMomentsEvent(){}
}
