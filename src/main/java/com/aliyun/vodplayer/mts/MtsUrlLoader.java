/*
 * Builds a signed GET request to the regional MTS endpoint from the stored credentials and video
 * fields. It parses the JSON reply into a PlayInfoResponse or an error code and hands the outcome
 * to the caller's Callback. When postToMain is true, start() runs the fetch on the player's
 * executor or a new thread, and results return as Messages through a main-looper Handler. When it
 * is false, the fetch and the callback both run on the calling thread. A message's what is 1 for
 * success and 0 for failure, and dispatchMessage is where it becomes a callback.
 */
package com.aliyun.vodplayer.mts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.vodplayer.internal.VodPlayerImpl;
import com.aliyun.vodplayer.playinfo.PlayInfoResponse;
import com.aliyun.vodplayer.media.AliyunErrorCode;
import com.aliyun.vodplayer.signature.RequestParamBuilder;
import com.aliyun.vodplayer.signature.UrlSigner;
import com.aliyun.vodplayer.utils.HttpClientUtil;
import com.aliyun.vodplayer.utils.JsonUtil;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Requests signed play URLs from the MTS service for one video and reports success or failure to a
 * Callback.
 */
public class MtsUrlLoader {

    /**
     * Spliced into the service host name as mts.<region>.aliyuncs.com.
     */
    private String region;

    private String customerId;

    private String videoId;

    /**
     * The key id and secret are used twice, for the common request parameters and for signing the
     * URL.
     */
    private String accessKeyId;

    private String accessKeySecret;

    private String authInfo;

    private String securityToken;

    private String playDomain;

    private String rand;

    /**
     * Decides both where fetchPlayUrl runs and how its result is delivered; defaults to the
     * main-thread route.
     */
    private boolean postToMain = true;

    private static final String TAG = "b";


    /**
     * Forwards to the caller's callback only when one was given, so a null callback silently drops
     * results.
     */
    private Callback internalCallback = new Callback() {
        @Override
        public void onError(int errorCode, String msg) {
            if (callback != null) {
                callback.onError(errorCode, msg);
            }
        }

        @Override
        public void onSuccess(PlayInfoResponse response) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        }
    };

    private Callback callback = null;

    public MtsUrlLoader(String region, String customerId, String videoId,
                        String accessKeyId, String accessKeySecret, String authInfo,
                        String securityToken, String playDomain, String rand, Callback callback) {
        this.callback = callback;
        this.region = region;
        this.customerId = customerId;
        this.videoId = videoId;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.authInfo = authInfo;
        this.securityToken = securityToken;
        this.playDomain = playDomain;
        this.rand = rand;
    }

    public interface Callback {

        void onSuccess(PlayInfoResponse response);
        void onError(int errorCode, String msg);
    }

    /**
     * Bound to the main looper when the object is constructed, so handleMessage always runs on the
     * main thread whatever thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MtsUrlLoader.this.dispatchMessage(msg);
        }
    };

    // what: 1 成功, 0 失败
    private void dispatchMessage(Message msg) {
        // For success, obj is the parsed PlayInfoResponse. For failure, arg1 holds the error code
        // and obj the message text. Any other what value is ignored.
        if (msg.what == 1) {
            PlayInfoResponse response = (PlayInfoResponse) msg.obj;
            internalCallback.onSuccess(response);
        } else if (msg.what == 0) {
            internalCallback.onError(msg.arg1, (String) msg.obj);
        }
    }

    /**
     * The HTTP call is blocking and runs on whatever thread invokes this method. Each branch below
     * sends one result message, and the early returns stop a second send at the end.
     */
    private void fetchPlayUrl() {

        RequestParamBuilder builder = new RequestParamBuilder(accessKeyId, accessKeySecret);
        MtsRequest request = new MtsRequest(customerId, videoId, authInfo, securityToken, playDomain, rand);
        UrlSigner signer = new UrlSigner(accessKeyId, accessKeySecret);
        // 签名后的地址带有凭证，日志和错误信息只带服务地址
        String endpoint = "https://mts." + region + ".aliyuncs.com/";
        // The signed URL merges the common parameters with the request-specific ones, so it
        // contains credential-derived values.
        String url = signer.signUrl(endpoint, "GET",
                builder.buildCommonParams(), request.buildRequestParams());

        VcPlayerLog.d(TAG, "mts url = " + endpoint);

        String response = null;
        Message msg = null;
        try {
            response = HttpClientUtil.doHttpGet(url);
            VcPlayerLog.d(TAG, "mts response : " +  response);

            // 返回内容为空时，按数据错误处理
            if (TextUtils.isEmpty(response)) {
                // An empty body is reported as a data error, using that code's own description as
                // the message.
                msg = obtainResultMessage();
                msg.what = 0;

                AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERR_DATA_ERROR;
                msg.arg1 = errorCode.getCode();
                msg.obj = errorCode.getDescription();

                sendResult(msg);
                return;
            }

            JSONObject jsonObject = new JSONObject(response);
            // 接口请求失败, 返回 ResponseStr
            if (jsonObject.has("StatusCode") && jsonObject.has("ResponseStr")) {
                msg = obtainResultMessage();
                msg.what = 0;
                msg.arg1 = AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode();
                // The server's own ResponseStr text becomes the error message, with the
                // request-error code.
                msg.obj = JsonUtil.getString(jsonObject, "ResponseStr");
            } else {
                // Any JSON without both error keys is treated as success and parsed as play info.
                PlayInfoResponse playInfoResponse = PlayInfoResponse.fromJson(jsonObject);
                msg = obtainResultMessage();
                msg.what = 1;
                msg.obj = playInfoResponse;
            }
            sendResult(msg);
            return;

        } catch (org.json.JSONException e) {
            e.printStackTrace();
            // Unparsable JSON is a data error; the message adds the endpoint and the raw response
            // text.
            msg = obtainResultMessage();
            msg.what = 0;
            msg.arg1 = AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode();
            msg.obj = endpoint + "request failed, response :" + response;
        } catch (Exception e) {
            e.printStackTrace();
            // Every other exception, network and I/O failures included, is reported with the
            // no-network code.
            msg = obtainResultMessage();
            msg.what = 0;
            msg.arg1 = AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode();
            msg.obj = endpoint + " request failed , error :" + e.getLocalizedMessage();
        }

        // Reached only from the two catch branches.
        sendResult(msg);
    }

    private void sendResult(Message msg) {
        if (postToMain) {
            // Queued for later delivery on the main thread. The other branch calls the callback
            // synchronously, before sendResult returns.
            handler.sendMessage(msg);
        } else {
            dispatchMessage(msg);
        }
    }

    private Message obtainResultMessage() {
        if (postToMain) {
            // A message from the handler's pool already targets this handler; the direct route
            // needs no target, so a plain Message is enough.
            return handler.obtainMessage();
        } else {
            return new Message();
        }
    }

    /**
     * Each call starts its own request and produces its own callback.
     */
    public void start() {
        if (postToMain) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    fetchPlayUrl();
                }
            };
            ExecutorService executorService = VodPlayerImpl.getThreadExecutorService();
            if (executorService == null) {
                // The player's executor may be unavailable, so a dedicated thread takes its place.
                new Thread(task).start();
            } else {
                executorService.execute(task);
            }
        } else {
            fetchPlayUrl();
        }

    }

    /**
     * Must be set before start; results from a request already running follow the flag's value at
     * the moment they are produced.
     */
    public void setPostToMain(boolean postToMain) {
        this.postToMain = postToMain;
    }
}
