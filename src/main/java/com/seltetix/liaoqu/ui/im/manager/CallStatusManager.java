package com.seltetix.liaoqu.ui.im.manager;

/**
 * Whether the call screen is taking part in a call. CallManager sets it when a call starts; the
 * call screen clears it when it closes.
 */
public class CallStatusManager {

    /**
     * One instance per process, so every screen shares the same flag.
     */
    private static final CallStatusManager INSTANCE = new CallStatusManager();

    private boolean inCall;

    public static CallStatusManager getInstance() {
        return INSTANCE;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }
}
