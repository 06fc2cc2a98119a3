package com.seltetix.liaoqu.ui.im.manager;

import android.content.Context;
import android.os.SystemClock;

import com.seltetix.liaoqu.model.preferences.Preferences;

/**
 * 通话计时器: adds up the time spent on the call screen with one peer account and keeps the total,
 * in milliseconds, in the preferences under that account. It runs from init until it is paused or
 * stopped; a pause banks the time so far and an un-pause runs it on.
 */
public class ChatTimer {

    private String key;
    /**
     * elapsedRealtime never goes negative and ignores wall-clock changes, so -1 cannot be a real
     * start.
     */
    private long startTime = -1;  // -1 while not running
    private boolean stopped = false;

    public ChatTimer(Context context) {
    }

    public void init(String account) {
        key = "chatTime_" + account;
        startTime = SystemClock.elapsedRealtime();
    }

    public void setPaused(boolean paused) {
        if (paused) {
            bank();
        } else if (startTime < 0 && key != null && !stopped) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Stops for good; with save the time since the last start is added to the total first.
     */
    public void stopTiming(boolean save) {
        if (save) {
            bank();
        }
        // Without save, the span since the last start is dropped.
        startTime = -1;
        stopped = true;
    }

    private void bank() {
        if (startTime >= 0) {
            // E.g. total 60000, started at 1000, now 31000: the new total is 90000.
            Preferences.saveLong(key, Preferences.getLong(key) + SystemClock.elapsedRealtime() - startTime);
            startTime = -1;
        }
    }
}
