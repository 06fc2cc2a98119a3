package com.seltetix.liaoqu.ui.im.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.ui.im.CallType;
import com.seltetix.liaoqu.util.ToastUtils;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Drives the call screen's video call through AVChatManager: it places the outgoing call or takes
 * the incoming one, answers, rejects and hangs up, switches and mutes the camera and the
 * microphone, and ends the call when the screen reports an end state. Every end goes through the
 * listener once: billing ends, the call is hung up and the screen closes.
 */
public class CallManager {

    // End states that the screen sets from the call events.
    public static final int STATE_PEER_HANGUP = 0;
    public static final int STATE_REJECTED = 1;
    public static final int STATE_BUSY = 6;
    public static final int STATE_OTHER_CLIENT = -1;  // answered or rejected on another client
    public static final int STATE_ERROR = 10;
    public static final int STATE_INVALID = 14;
    public static final int STATE_TIMEOUT = 19;
    // States of a call in progress.
    private static final int STATE_CALLING = 20;
    private static final int STATE_CONNECTED = 21;

    public boolean accepted = false;  // the callee has answered
    public AtomicBoolean connected = new AtomicBoolean(false);

    private final Context context;
    private final View rootView;
    private final Listener listener;
    private AVChatData callData;
    /**
     * End states overwrite this before end() runs, so getCallState tells why the call ended.
     */
    private int callState = STATE_CALLING;
    private CallType callType;
    private String member;  // the peer's account once it has joined
    /**
     * Set by the first end(). After that, back is still swallowed but no dialog shows.
     */
    private boolean ended = false;

    public CallManager(Context context, View rootView, Listener listener) {
        this.context = context;
        this.rootView = rootView;
        this.listener = listener;
    }

    /**
     * Starts the call engine. While the call lasts, the back key asks the screen to confirm
     * leaving.
     */
    public boolean init() {
        // Nothing else is set up when the engine fails to start, and the caller gets false.
        if (!AVChatManager.getInstance().enableRtc()) {
            return false;
        }
        CallStatusManager.getInstance().setInCall(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            // Only ACTION_UP shows the dialog, so one press gives one dialog. Returning true for
            // every back event keeps the system from closing the screen.
            if (event.getAction() == KeyEvent.ACTION_UP && !ended) {
                listener.showLeaveDialog();
            }
            return true;
        });
        return true;
    }

    public void initIncoming(AVChatData data) {
        // An incoming call has its data at once. An outgoing one gets it only when call2 succeeds.
        callData = data;
        CallRingManager.getInstance().play(context);
    }

    public void initOutgoing(String account) {
        CallRingManager.getInstance().play(context);
        // The ring starts before the request goes out. A failure ends through STATE_ERROR, and
        // that stops the ring.
        AVChatManager.getInstance().call2(account, AVChatType.VIDEO, new AVChatNotifyOption(),
                new AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData data) {
                        callData = data;
                    }

                    @Override
                    public void onFailed(int code) {
                        setCallState(STATE_ERROR);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        setCallState(STATE_ERROR);
                    }
                });
    }

    public void accept() {
        // The ring stops as soon as the user answers, before the service confirms.
        CallRingManager.getInstance().stop();
        // Needs callData from initIncoming. Before that, getChatId() is called on null.
        AVChatManager.getInstance().accept2(callData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                accepted = true;
            }

            @Override
            public void onFailed(int code) {
                setCallState(STATE_ERROR);
            }

            @Override
            public void onException(Throwable exception) {
                setCallState(STATE_ERROR);
            }
        });
    }

    public void reject() {
        // Ends with no message. end() hangs up with the service when a chat id exists.
        end(null);
    }

    public void hangup() {
        end(null);
    }

    public void switchCamera() {
        AVChatManager.getInstance().switchCamera();
    }

    public boolean canSwitchCamera() {
        return AVChatManager.getInstance().hasMultipleCameras();
    }

    public void toggleCamera() {
        // Flips the engine's own mute state. No camera state is kept here.
        AVChatManager.getInstance().muteLocalVideo(!AVChatManager.getInstance().isLocalVideoMuted());
    }

    public void toggleMike() {
        AVChatManager.getInstance().muteLocalAudio(!AVChatManager.getInstance().isLocalAudioMuted());
    }

    public void onRemoteCameraOn() {
        rootView.findViewById(R.id.avchat_surface_layout).setVisibility(View.VISIBLE);
    }

    public void onRemoteCameraOff() {
        rootView.findViewById(R.id.avchat_surface_layout).setVisibility(View.INVISIBLE);
    }

    public void addMember(String account) {
        member = account;
    }

    /**
     * Records the state; an end state ends the call, telling the user why.
     */
    public void setCallState(int state) {
        // Recorded before end() runs, so listener callbacks read the end state. States not listed
        // below are only recorded.
        callState = state;
        switch (state) {
            case STATE_PEER_HANGUP:
                end("对方已挂断");
                break;
            case STATE_REJECTED:
                end("对方拒绝了您的通话");
                break;
            case STATE_BUSY:
                end("对方正忙");
                break;
            case STATE_OTHER_CLIENT:
                end(null);
                break;
            case STATE_ERROR:
            case STATE_INVALID:
                end("通话连接失败");
                break;
            case STATE_TIMEOUT:
                end("通话超时，对方无应答");
                break;
        }
    }

    public int getCallState() {
        return callState;
    }

    public AVChatData getCallData() {
        return callData;
    }

    public void markConnected() {
        // Bypasses the end-state switch, so connecting never ends the call.
        callState = STATE_CONNECTED;
        CallRingManager.getInstance().stop();
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    /**
     * Runs once: later ends, such as the screen's own hang-up when it is destroyed, do nothing.
     */
    private void end(String message) {
        if (ended) {
            return;
        }
        // Set first, so an end reached again from the listener callbacks returns at once.
        ended = true;
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
        CallRingManager.getInstance().stop();
        // Billing ends before the hang-up and before the screen closes.
        listener.endCall();
        // An outgoing call whose call2 has not succeeded has no chat id, so only the local side
        // ends.
        if (callData != null) {
            AVChatManager.getInstance().hangUp2(callData.getChatId(), null);
        }
        listener.closeActivity();
    }

    public interface Listener {
        /** The call ends: stop the timers and end the billing of a connected call. */
        void endCall();

        void closeActivity();

        /** Back was pressed during the call: confirm before leaving. */
        void showLeaveDialog();
    }
}
