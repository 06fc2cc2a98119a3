// Stand-in for the NetEase IM SDK (NIM) call engine com.netease.nimlib.sdk.avchat.AVChatManager. No
// call server, camera or peer device is here: a call is switched in-process. An outgoing call is
// offered to this process's own incoming-call observers (the only party here that can take it),
// and the call passes through its states as the app's own calls drive it: call2, then accept2
// (callee agrees, both sides join and the call is established) or hangUp2 (a reject before the
// answer, a hang-up after it). Observers registered before the call was placed belong to the
// caller's side; the callee's answer is reported to them and a reject to the other side.
package com.netease.nimlib.sdk.avchat;

import android.hardware.Camera;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVChatManager {

    /** onJoinedChannel code of a successful join. */
    private static final int CODE_JOINED = 200;
    private static final int CODE_NOT_LOGGED_IN = 1000;
    private static final int CODE_NO_SUCH_CALL = 404;

    private static final AVChatManager INSTANCE = new AVChatManager();

    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();
    private final List<Observer<AVChatData>> incomingCallObservers = new ArrayList<>();
    private final Map<String, Object> parameters = new HashMap<>();
    private boolean localVideoMuted;
    private boolean localAudioMuted;

    private long lastChatId;
    private long chatId;
    private String caller;
    private String callee;
    private boolean accepted;
    private Set<Object> callerSide = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    private static <T> void register(List<T> list, T observer, boolean register) {
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        register(stateObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        register(calleeAckObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        register(hangUpObservers, observer, register);
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        register(incomingCallObservers, observer, register);
    }

    /** Control commands come from the peer's device, which is not here: none arrive. */
    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
    }

    /** Answers given on another client of the same account: there is none here. */
    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
    }

    /** The server's ring timeout: no server here, a call rings until it is answered or hung up. */
    public void observeTimeoutNotification(Observer<Long> observer, boolean register) {
    }

    public void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption,
                      AVChatCallback<AVChatData> callback) {
        String self = NIMClient.getCurrentAccount();
        if (self == null) {
            if (callback != null) {
                callback.onFailed(CODE_NOT_LOGGED_IN);
            }
            return;
        }
        chatId = ++lastChatId;
        caller = self;
        callee = account;
        accepted = false;
        callerSide.clear();
        callerSide.addAll(stateObservers);
        callerSide.addAll(calleeAckObservers);
        callerSide.addAll(hangUpObservers);
        if (callback != null) {
            callback.onSuccess(new AVChatData(callee, chatId, callType));
        }
        AVChatData incoming = new AVChatData(caller, chatId, callType);
        for (Observer<AVChatData> observer : new ArrayList<>(incomingCallObservers)) {
            observer.onEvent(incoming);
        }
    }

    public void accept2(long chatId, AVChatCallback<Void> callback) {
        if (chatId == 0 || chatId != this.chatId || accepted) {
            if (callback != null) {
                callback.onFailed(CODE_NO_SUCH_CALL);
            }
            return;
        }
        accepted = true;
        if (callback != null) {
            callback.onSuccess(null);
        }
        AVChatCalleeAckEvent agree = new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_AGREE, chatId);
        for (Observer<AVChatCalleeAckEvent> observer : new ArrayList<>(calleeAckObservers)) {
            if (callerSide.contains(observer)) {
                observer.onEvent(agree);
            }
        }
        for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
            observer.onJoinedChannel(CODE_JOINED, null, null, 0);
            observer.onUserJoined(callerSide.contains(observer) ? callee : caller);
            observer.onCallEstablished();
        }
    }

    /** Ends the call: before the answer it is a reject, after it a hang-up. */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        if (chatId != 0 && chatId == this.chatId) {
            this.chatId = 0;
            AVChatCommonEvent hangUp = new AVChatCommonEvent(chatId);
            if (!accepted) {
                AVChatCalleeAckEvent reject = new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_REJECT, chatId);
                for (Observer<AVChatCalleeAckEvent> observer : new ArrayList<>(calleeAckObservers)) {
                    if (callerSide.contains(observer)) {
                        observer.onEvent(reject);
                    }
                }
            }
            for (Observer<AVChatCommonEvent> observer : new ArrayList<>(hangUpObservers)) {
                if (accepted || !callerSide.contains(observer)) {
                    observer.onEvent(hangUp);
                }
            }
            if (accepted) {
                for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
                    observer.onLeaveChannel();
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Starts the call engine; it needs a logged-in account. No media engine is here to start. */
    public boolean enableRtc() {
        return NIMClient.getCurrentAccount() != null;
    }

    /** No camera is captured here, so there is nothing to switch. */
    public void switchCamera() {
    }

    public boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * Only stored: no frames are captured here, so onVideoFrameFilter is never called, unlike the
     * SDK.
     */
    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    /**
     * Only the flag is kept; the SDK stops sending local video.
     */
    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    /**
     * Only the flag is kept; the SDK stops sending local audio.
     */
    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }
}
