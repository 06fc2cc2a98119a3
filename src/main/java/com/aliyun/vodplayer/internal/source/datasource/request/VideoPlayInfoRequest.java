/*
 * Fetches play information for a video from the VOD service and reports it through a Callback. The
 * constructor copies the video id, key pair and play key from the data source. start runs
 * fetchPlayInfo on an executor or a new thread when callbackOnMainThread is true, and
 * synchronously on the caller's thread otherwise. fetchPlayInfo signs the URL, performs an HTTP
 * GET and wraps the outcome in a Message whose what is 1 for success and 0 for failure. deliver
 * either posts that message to the main-looper handler or dispatches it directly.
 * setCallbackOnMainThread must precede start, since start, obtainMessage and deliver all read the
 * flag.
 */
package com.aliyun.vodplayer.internal.source.datasource.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.vodplayer.internal.VodPlayerImpl;
import com.aliyun.vodplayer.playauth.model.PlayAuthResponse;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunErrorCode;
import com.aliyun.vodplayer.signature.RequestParamBuilder;
import com.aliyun.vodplayer.signature.UrlSigner;
import com.aliyun.vodplayer.utils.HttpClientUtil;
import com.aliyun.vodplayer.utils.JsonUtil;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class VideoPlayInfoRequest {

    private static final String TAG = "b";

    /**
     * 获取播放信息请求结果回调
     */
    public interface Callback {
        void onSuccess(PlayAuthResponse playAuthResponse);

        void onFailure(int errorCode, String errorMsg);
    }

    private Handler handler;

    /**
     * Defaults to true, meaning background fetch with results posted to the main thread.
     */
    private boolean callbackOnMainThread = true;

    /**
     * Forwards results to the listener, and drops them when no listener was given.
     */
    private Callback internalCallback = new Callback() {
        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (listener != null) {
                listener.onFailure(errorCode, errorMsg);
            }
        }

        @Override
        public void onSuccess(PlayAuthResponse playAuthResponse) {
            if (listener != null) {
                listener.onSuccess(playAuthResponse);
            }
        }
    };

    public VideoPlayInfoRequest(AliyunDataSource dataSource, Callback listener) {
        // The handler is bound to the main looper whatever the flag, but deliver and obtainMessage
        // use it only when callbackOnMainThread is true.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                VideoPlayInfoRequest.this.dispatchMessage(msg);
            }
        };
        this.listener = listener;
        // With a null data source the four fields keep their empty-string defaults, and the
        // request is still sent with them.
        if (dataSource != null) {
            videoId = dataSource.getVideoId();
            accessKeyId = dataSource.getAccessKeyId();
            accessKeySecret = dataSource.getAccessKeySecret();
            playKey = dataSource.getPlayKey();
        }
    }

    private void dispatchMessage(Message msg) {

        // what: 1 = success, 0 = failure
        if (msg.what == 1) {
            // A failure message carries the error code in arg1 and the text in obj. Messages with
            // any what other than 0 or 1 are ignored.
            PlayAuthResponse playAuthResponse = (PlayAuthResponse) msg.obj;
            internalCallback.onSuccess(playAuthResponse);
        } else if (msg.what == 0) {
            internalCallback.onFailure(msg.arg1, (String) msg.obj);
        }

    }

    private void deliver(Message msg) {
        if (callbackOnMainThread) {
            handler.sendMessage(msg);
        } else {
            dispatchMessage(msg);
        }
    }

    /**
     * Takes a pooled handler Message when posting, and a plain Message when it is dispatched
     * directly.
     */
    private Message obtainMessage() {
        if (callbackOnMainThread) {
            return handler.obtainMessage();
        } else {
            return new Message();
        }
    }

    /**
     * 回调
     */
    private Callback listener = null;

    private String videoId = "";
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String playKey = "";

    private void fetchPlayInfo() {
        //Build signed Url for player play
        RequestParamBuilder builder
                = new RequestParamBuilder(accessKeyId, accessKeySecret);
        PlayInfoParams params = new PlayInfoParams(videoId, playKey);
        UrlSigner signer = new UrlSigner(accessKeyId, accessKeySecret);
        /**
         * 获取公共参数
         */
        Map<String, String> commonParams = builder.buildCommonParams();

        /**
         * 获取特有参数集合
         */
        Map<String, String> specificParams = params.buildParams();

        // The API version is added to the common set after it is built, so it is included when
        // signUrl signs the URL.
        commonParams.put("Version", "2017-03-21");

        // The signed URL carries the credentials, so the log and the errors name only the endpoint.
        String endpoint = "https://vod.cn-shanghai.aliyuncs.com/";
        String url = signer.signUrl(endpoint, "GET", commonParams, specificParams);
        VcPlayerLog.d(TAG, "vod.cn-shanghai url = " + endpoint);

        String responseStr = null;
        try {
            responseStr = HttpClientUtil.doHttpGet(url);
            VcPlayerLog.d(TAG, "vod.cn-shanghai responseStr = " + responseStr);
            // A null or empty body fails with DATA_ERROR and that code's own description.
            if (TextUtils.isEmpty(responseStr)) {
                Message msg = obtainMessage();
                msg.what = 0;
                msg.arg1 = AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode();
                msg.obj = AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription();
                deliver(msg);
                return;
            }
            JSONObject responseJson = new JSONObject(responseStr);
            Message msg = null;
            // A body containing both StatusCode and ResponseStr is treated as an error reply and
            // fails with REQUEST_ERROR and the ResponseStr text. Any other JSON object is parsed
            // as a PlayAuthResponse and delivered as success.
            if (responseJson.has("StatusCode") && responseJson.has("ResponseStr")) {
                msg = obtainMessage();
                msg.what = 0;
                msg.arg1 = AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode();
                msg.obj = JsonUtil.getString(responseJson, "ResponseStr");
            } else {
                PlayAuthResponse playAuthResponse = PlayAuthResponse.fromJson(responseJson);
                msg = obtainMessage();
                msg.what = 1;
                msg.obj = playAuthResponse;
            }
            deliver(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            String error = endpoint + "request failed, response :" + responseStr;
            Message msg = obtainMessage();
            msg.what = 0;
            msg.arg1 = AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode();
            msg.obj = error;
            deliver(msg);
        } catch (Exception e) {
            e.printStackTrace();
            String error = endpoint + " request failed , error :" + e.getLocalizedMessage();
            Message msg = obtainMessage();
            msg.what = 0;
            msg.arg1 = AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode();
            msg.obj = error;
            deliver(msg);
        }


    }

    public void start() {

        // With the flag true, the fetch uses the player's shared executor when one exists,
        // otherwise a new thread. With it false, the network call blocks the caller and the
        // callbacks run before start returns.
        if (callbackOnMainThread) {
            final Runnable run = new Runnable() {
                @Override
                public void run() {
                    fetchPlayInfo();
                }
            };
            ExecutorService executorService = VodPlayerImpl.getThreadExecutorService();
            if (executorService == null) {
                new Thread(run).start();
            } else {
                executorService.execute(run);
            }

        } else {
            fetchPlayInfo();
        }
    }

    public void setCallbackOnMainThread(boolean callbackOnMainThread) {
        this.callbackOnMainThread = callbackOnMainThread;
    }
}
