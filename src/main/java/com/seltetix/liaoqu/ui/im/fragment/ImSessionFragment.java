/*
 * Manages a one-to-one chat screen and routes each outgoing message through a paid-messaging
 * backend before the chat kit actually sends it. sendMessage picks a path from the user's role,
 * stored in Preferences, and from whether the text matches RegexUtils. Paths that hit the server
 * post a form with a Subscriber header over an OkHttp client. That client is built in
 * onActivityCreated and trusts only the bundled server.cer certificate. Server replies are parsed
 * on the main thread; they may add a local tip, rewrite the text, send the message, or show a
 * recharge dialog, so onActivityCreated must run before any send.
 */
package com.seltetix.liaoqu.ui.im.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.seltetix.liaoqu.app.ApiUrls;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.model.bean.im.MessageBean;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.system.activity.ShareActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.seltetix.liaoqu.util.RegexUtils;
import com.seltetix.liaoqu.util.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registered with NimUIKit as the session listener, so avatar clicks for every session go to this
 * instance as well as the message callbacks it overrides.
 */
public class ImSessionFragment extends MessageFragment implements SessionEventListener {

    /**
     * Static and volatile because onActivityCreated writes it and verifyHostname reads it from
     * OkHttp's TLS threads; every instance shares the one value, and the newest fragment to start
     * overwrites it.
     */
    private static volatile X509TrustManager serverTrustManager;
    /**
     * Stays null until onActivityCreated builds it; checkSendLimit and deductAndSend both use it.
     */
    private OkHttpClient httpClient;
    private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private Gson gson = new Gson();
    /**
     * OkHttp callbacks run on a background thread, so every toast, dialog and kit send is posted
     * through this handler onto the main looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by both request paths and overwritten by each reply, so it only holds the most recent
     * parsed response.
     */
    private MessageBean messageBean;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the microphone permission for voice messages; the result only shows a toast on
        // denial and does not stop the screen from loading.
        new RxPermissions(getActivity())
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(ImSessionFragment::onRecordAudioResult);
        NimUIKit.setSessionListener(this);
        InputStream inputStream = null;
        InputStream trustInputStream = null;
        try {
            // The certificate is opened twice because each consumer reads its stream to the end
            // and closes it; one shared stream would already be empty for the second reader.
            inputStream = App.getInstance().getAssets().open("server.cer");
            trustInputStream = App.getInstance().getAssets().open("server.cer");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Built before the client so verifyHostname can fall back to it as soon as the first TLS
        // handshake runs.
        serverTrustManager = createTrustManager(trustInputStream);
        clientBuilder.hostnameVerifier(ImSessionFragment::verifyHostname);
        // The socket factory and the trust manager both come from the same certificate, and OkHttp
        // needs the pair to match.
        clientBuilder.sslSocketFactory(createSslSocketFactory(App.getInstance(), inputStream), serverTrustManager);
        httpClient = clientBuilder.build();
    }

    private static void onRecordAudioResult(Boolean granted) {
        if (!granted) {
            ToastUtils.show("麦克风权限被拒绝，语音消息功能不可用");
        }
    }

    @Override
    public void onAvatarClicked(Context context, IMMessage imMessage) {
        // Accounts whose id contains "staff_" do not open a user profile; every other sender does.
        if (!imMessage.getFromAccount().contains("staff_")) {
            UserDetailActivity.start(context, imMessage.getFromAccount(), "");
        }
    }

    @Override
    public void onAvatarLongClicked(Context context, IMMessage imMessage) {

    }

    @Override
    protected boolean isAllowSendMessage(IMMessage message) {
        // Always allows sending here, because all gating and billing happens in sendMessage.
        return true;
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        // Non-compere users always go through confirmMessageFee. A compere goes through
        // checkSendLimit only when the filtered text matches RegexUtils. Empty text, or text that
        // does not match, is sent straight through the kit.
        if (!TextUtils.isEmpty(message.getContent())) {
            // The content is replaced by its filtered form first, so both the match test and what
            // is finally sent use the filtered text.
            message.setContent(RegexUtils.filter(message.getContent()));
            if (RegexUtils.matches(message.getContent())) {
                if (Preferences.getBoolean("isCompere")) {
                    checkSendLimit(message);
                } else {
                    confirmMessageFee(message);
                }
            } else {
                if (Preferences.getBoolean("isCompere")) {
                    super.sendMessage(message);
                } else {
                    confirmMessageFee(message);
                }
            }
        } else {
            if (Preferences.getBoolean("isCompere")) {
                super.sendMessage(message);
            } else {
                confirmMessageFee(message);
            }
        }
        // Returns true whether or not anything was sent; any real send happens later in a callback
        // through super.sendMessage, or never if the server refuses.
        return true;
    }

    private void confirmMessageFee(IMMessage message) {
        // Once messageTip is saved, the notice is skipped for good. Otherwise it appears only when
        // the free allowance is used up: with limit 2 the message is billed at once, with limit 0
        // the dialog shows the price from Preferences first.
        if (!Preferences.getBoolean("messageTip")) {
            if (Preferences.getInt("limit") > 0) {
                deductAndSend(message);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("资费说明");
                builder.setMessage(String.format("消息服务费为%s聊豆/条", Preferences.getMessagePrice()));
                // The lambda keeps the pending message, so it can still be billed after the user
                // confirms; cancelling just drops it.
                builder.setPositiveButton("知道了", (dialog, which) -> onFeeConfirmed(message, dialog, which));
                builder.setNegativeButton("取消", (dialog, which) -> onFeeCancelled(dialog, which));
                builder.show();
            }
        } else {
            deductAndSend(message);
        }
    }

    private void onFeeConfirmed(IMMessage message, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Saving the flag before billing means later messages skip the notice, even if this
        // request then fails.
        Preferences.saveBoolean("messageTip", true);
        deductAndSend(message);
    }

    private static void onFeeCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Asks the server whether a compere may send this text, and how it should be handled, before
     * the kit sends anything.
     */
    private void checkSendLimit(IMMessage message) {
        BaseRequest request = new BaseRequest();
        request.addParam("msg", message.getContent());
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        String subscriber = header.getSubscriber();
        Request.Builder builder = new Request.Builder();
        // The Subscriber header is derived from the stored user id, token and the request's own
        // timestamp, so header and body carry the same time value.
        builder.addHeader("Subscriber", subscriber);
        FormBody.Builder formBody = new FormBody.Builder();
        // Copies each parameter gathered in BaseRequest into a URL-encoded form body.
        for (Map.Entry<String, String> entry : request.getBody().entrySet()) {
            formBody.add(entry.getKey(), entry.getValue());
        }
        FormBody body = formBody.build();
        httpClient.newCall(builder.url(ApiUrls.getBaseUrl() + "dispose/getSendMsgLimit")
                .post(body)
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, IOException e) {
                        Log.d("aaa", e.getMessage());
                        // The failure runs on OkHttp's thread, so the toast is posted to the main
                        // thread.
                        mainHandler.post(this::onRequestFailed);
                    }

                    private void onRequestFailed() {
                        ToastUtils.show("网络连接异常，发送消息失败");
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.code() == 200) {
                            // The body is read here, on the background thread, because string()
                            // does network I/O and the body can only be consumed once.
                            String json = response.body().string();
                            mainHandler.post(() -> handleSendResponse(json, message));
                        } else mainHandler.post(this::onBadResponse);
                    }

                    private void handleSendResponse(String json, IMMessage message) {
                        // Results are handled in the same way for both endpoints: an alert becomes
                        // a local tip, and the message goes out with the server's text, or
                        // unchanged when no data comes back.
                        messageBean = gson.fromJson(json, MessageBean.class);
                        if (messageBean.getCode() == 200) {
                            if (messageBean.getData() != null) {
                                if (!messageBean.getData().getAlert().isEmpty()) {
                                    // The alert is shown as a P2P tip in the same session, marked
                                    // successful so it shows no send-failure state.
                                    IMMessage tipMessage = MessageBuilder.createTipMessage(message.getSessionId(), SessionTypeEnum.P2P);
                                    tipMessage.setContent(messageBean.getData().getAlert());
                                    tipMessage.setStatus(MsgStatusEnum.success);
                                    CustomMessageConfig customMessageConfig = new CustomMessageConfig();
                                    // Turning off the unread count keeps the tip from raising the
                                    // conversation's unread badge.
                                    customMessageConfig.enableUnreadCount = false;
                                    tipMessage.setConfig(customMessageConfig);
                                    // Saved on this device only, so the peer never receives the
                                    // alert.
                                    NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
                                }
                                // When the server returns empty text, the message is not sent;
                                // only the alert tip, if any, appears.
                                if (!messageBean.getData().getText().isEmpty()) {
                                    message.setContent(messageBean.getData().getText());
                                    // The qualified super call reaches MessageFragment's send from
                                    // inside the anonymous callback and skips this class's
                                    // override, which would start billing again.
                                    ImSessionFragment.super.sendMessage(message);
                                }
                            } else {
                                // No data in a 200 reply means the message goes out with its
                                // filtered content unchanged.
                                ImSessionFragment.super.sendMessage(message);
                            }
                        } else ToastUtils.show(messageBean.getMsg());
                    }

                    private void onBadResponse() {
                        ToastUtils.show("网络连接异常，发送消息失败");
                    }
                });
    }

    /**
     * Charges the sender for this message on the server and, when the server accepts, sends it
     * through the kit and uses up one unit of the free allowance.
     */
    private void deductAndSend(IMMessage message) {
        BaseRequest request = new BaseRequest();
        // The peer is identified by the "account" fragment argument, which the chat kit is
        // expected to supply when it opens the session.
        request.addParam("friendBindId", getArguments().getString("account"));
        // The text is sent for checking only when it matches RegexUtils; other messages, including
        // media with no text, are billed without their content.
        if (!TextUtils.isEmpty(message.getContent()) && RegexUtils.matches(message.getContent())) {
            request.addParam("msg", message.getContent());
        }
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Subscriber", header.getSubscriber());
        FormBody.Builder formBody = new FormBody.Builder();
        for (Map.Entry<String, String> entry : request.getBody().entrySet()) {
            formBody.add(entry.getKey(), entry.getValue());
        }
        FormBody body = formBody.build();
        httpClient.newCall(builder.url(ApiUrls.getBaseUrl() + "billing/sendMsg")
                .post(body)
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("aaa", e.getMessage());
                        mainHandler.post(this::onRequestFailed);
                    }

                    private void onRequestFailed() {
                        ToastUtils.show("网络连接异常，发送消息失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            // Read off the main thread, for the same reason as the limit check:
                            // the body can be consumed only once.
                            String json = response.body().string();
                            mainHandler.post(() -> handleSendResponse(json, message));
                        } else mainHandler.post(this::onBadResponse);
                    }

                    // Handles a 200 reply the same way as the limit check, but adds the allowance
                    // decrement and the code 330 branch for a low balance.
                    private void handleSendResponse(String json, IMMessage message) {
                        messageBean = gson.fromJson(json, MessageBean.class);
                        if (messageBean.getCode() == 200) {
                            if (messageBean.getData() != null) {
                                if (!messageBean.getData().getAlert().isEmpty()) {
                                    IMMessage tipMessage = MessageBuilder.createTipMessage(message.getSessionId(), SessionTypeEnum.P2P);
                                    tipMessage.setContent(messageBean.getData().getAlert());
                                    tipMessage.setStatus(MsgStatusEnum.success);
                                    CustomMessageConfig customMessageConfig = new CustomMessageConfig();
                                    customMessageConfig.enableUnreadCount = false;
                                    tipMessage.setConfig(customMessageConfig);
                                    NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
                                }
                                if (!messageBean.getData().getText().isEmpty()) {
                                    message.setContent(messageBean.getData().getText());
                                    ImSessionFragment.super.sendMessage(message);
                                }
                            } else {
                                ImSessionFragment.super.sendMessage(message);
                            }
                            // Each sent message uses up one of the free allowance until it reaches 0,
                            // when confirmMessageFee shows the fee notice.
                            if (Preferences.getInt("limit") > 0)
                                Preferences.saveInt("limit", Preferences.getInt("limit") - 1);
                        } else if (messageBean.getCode() == 330) {
                            // Balance too low: offer recharge or sharing
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle("余额不足");
                            builder.setMessage("为了保证正常的使用信息功能，请进行充值或点击分享赚钱查看相关活动");
                            // Each of the three buttons dismisses the dialog; only recharge and
                            // share open another screen from the host activity, and the message is
                            // not sent on any of them.
                            builder.setNegativeButton("取消", this::onCancelClicked);
                            builder.setPositiveButton("去充值", this::onRechargeClicked);
                            builder.setNeutralButton("分享赚钱", this::onShareEarnClicked);
                            builder.show();
                        } else ToastUtils.show(messageBean.getMsg());
                    }

                    private void onCancelClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                    private void onRechargeClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().startActivity(new Intent(getActivity(), RechargeActivity.class));
                    }

                    private void onShareEarnClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().startActivity(new Intent(getActivity(), ShareActivity.class));
                    }

                    private void onBadResponse() {
                        ToastUtils.show("网络连接异常，发送消息失败");
                    }
                });
    }

    @Override
    public boolean isLongClickEnabled() {
        // Turns off the long-press menu on messages in this chat.
        return false;
    }

    /**
     * Builds a TLS socket factory whose trust store holds only the given certificate.
     */
    protected static SSLSocketFactory createSslSocketFactory(Context context, InputStream inputStream) {
        if (context == null) {
            throw new NullPointerException("context == null");
        } else {
            SSLContext sslContext = null;
            try {
                CertificateFactory certificateFactory = null;
                try {
                    certificateFactory = CertificateFactory.getInstance("X.509");
                } catch (CertificateException e) {
                    e.printStackTrace();
                }
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null input and null password creates an empty keystore, ready for
                // the single certificate added next.
                keyStore.load(null, null);
                // The keystore holds one trusted certificate under the alias "0", so only a chain
                // ending in it passes.
                keyStore.setCertificateEntry("0", certificateFactory.generateCertificate(inputStream));
                if (inputStream != null) {
                    inputStream.close();
                }
                sslContext = SSLContext.getInstance("TLS");
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                // Passing null key managers means the client shows no certificate of its own;
                // trust comes only from the keystore built above.
                sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            return sslContext.getSocketFactory();
        }
    }

    private static X509TrustManager createTrustManager(InputStream inputStream) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            // Repeats the keystore setup from createSslSocketFactory, so the trust manager handed
            // to OkHttp accepts the same single certificate.
            keyStore.setCertificateEntry("0", certificateFactory.generateCertificate(inputStream));
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Returns the first X509TrustManager the platform factory offers for that keystore.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on every path, including when an exception is
            // caught.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when parsing or key setup threw, or when no X509 trust manager was found, so a
        // caller never gets null.
        throw new IllegalStateException("No X509TrustManager for server certificate");
    }

    // Accepts host names that match the certificate, or the bundled server certificate itself
    private static boolean verifyHostname(String hostname, SSLSession sslSession) {
        // Tries the platform's standard hostname check first; the certificate comparison below
        // runs only when that check fails.
        if (HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession)) {
            return true;
        }
        X509TrustManager trustManager = serverTrustManager;
        if (trustManager == null) {
            return false;
        }
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException when the peer was not
            // authenticated; that case returns false.
            Certificate[] peerCertificates = sslSession.getPeerCertificates();
            if (peerCertificates == null || peerCertificates.length == 0) {
                return false;
            }
            // The accepted issuers here hold just the bundled certificate, so the check passes
            // only when the server's leaf certificate, at index 0, equals it.
            for (X509Certificate certificate : trustManager.getAcceptedIssuers()) {
                if (certificate.equals(peerCertificates[0])) {
                    return true;
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            return false;
        }
        return false;
    }
}
