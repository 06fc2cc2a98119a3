/*
 * Tracks the player's current state and answers whether an action is allowed in it. The state
 * starts at Idle and is changed only through the package-private setState, so classes in this
 * package drive the transitions while outside callers can only read the state. canPerform makes no
 * transition itself: it checks a fixed set of allowed states for each action and logs the outcome.
 */
package com.aliyun.vodplayer.internal;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.aliyun.vodplayer.utils.VcPlayerLog;

/**
 * 状态机，定义播放器的状态
 */
public class PlayerStateMachine {

    private static final String TAG = "d";

    /**
     * 对应播放器内部的状态
     */
    private IAliyunVodPlayer.PlayerState state = IAliyunVodPlayer.PlayerState.Idle;

    public PlayerState getState() {
        return state;
    }

    /**
     * Accepts any state with no check, including one that canPerform would have refused to reach,
     * so callers must check canPerform before moving the machine.
     */
    void setState(PlayerState state) {
        this.state = state;
    }

    /**
     * 判断当前状态是否可以进行某种操作
     */
    public boolean canPerform(PlayerAction action) {

        // A null action matches no branch below and therefore yields false.
        boolean canPerform = false;

        // For example, in Paused the actions Start, Seek, ChangeQuality, Stop, Release and NoLimit
        // are allowed, but Prepare and Pause are not.
        if (action == PlayerAction.Prepare) {
            // 启动播放操作
            canPerform = (state == PlayerState.Idle || state == PlayerState.Stopped
                    || state == PlayerState.Replay || state == PlayerState.ChangeQuality);
        } else if (action == PlayerAction.Start) {
            // 开始播放操作
            canPerform = (state == PlayerState.Prepared || state == PlayerState.Paused);
        } else if (action == PlayerAction.Seek) {
            // 拖动操作
            canPerform = (state == PlayerState.Started || state == PlayerState.Paused || state == PlayerState.Prepared);
        } else if (action == PlayerAction.ChangeQuality) {
            // 切换画质操作
            canPerform = (state == PlayerState.Started || state == PlayerState.Paused);
        } else if (action == PlayerAction.Pause) {
            // 暂停播放操作
            canPerform = (state == PlayerState.Started);
        } else if (action == PlayerAction.Stop || action == PlayerAction.Release) {
            // 停止播放操作或释放播放器操作
            canPerform = true;
        } else if (action == PlayerAction.NoLimit) {
            // 无控制操作，仅错误状态下不允许
            canPerform = (state != PlayerState.Error);
        }

        // A refusal is logged as a warning and an allowed action at debug level; the log is the
        // only side effect, and the state is left unchanged either way.
        if (!canPerform) {
            VcPlayerLog.w(TAG, "播放器无法在" + state + "状态下进行" + action + "的操作");
        } else {
            VcPlayerLog.d(TAG, "播放器进行" + action);
        }

        return canPerform;
    }

    /**
     * 播放器操作行为
     */
    enum PlayerAction {
        Prepare,
        Start,
        Pause,
        Release,
        Stop,
        Seek,
        ChangeQuality,
        NoLimit,
    }

}
