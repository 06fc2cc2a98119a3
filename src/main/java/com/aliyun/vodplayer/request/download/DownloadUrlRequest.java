/*
 * Fetches the download switch for one video: it builds signed request parameters from the access
 * key pair and video id, sends a GET to the VOD endpoint, and turns the JSON reply into a
 * DownloadSwitchResponse. Results and errors go out through CallbackTask's postResult and
 * postError, so the caller's callback fires on the main looper or on the calling thread, depending
 * on the task's async flag.
 */
package com.aliyun.vodplayer.request.download;

import android.text.TextUtils;

import com.aliyun.vodplayer.request.response.DownloadSwitchResponse;
import com.aliyun.vodplayer.source.CallbackTask;
import com.aliyun.vodplayer.media.AliyunErrorCode;
import com.aliyun.vodplayer.signature.RequestParamBuilder;
import com.aliyun.vodplayer.signature.UrlSigner;
import com.aliyun.vodplayer.utils.HttpClientUtil;
import com.aliyun.vodplayer.utils.JsonUtil;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadUrlRequest extends CallbackTask {
    private static final String LOG_TAG = "b";
    private String videoId = null;

    private String accessKeyId = null;
    private String accessKeySecret = null;

    public DownloadUrlRequest(String accessKeyId, String accessKeySecret, String videoId, Callback callback) {
        super(callback);
        this.videoId = videoId;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    @Override
    public void execute() {
        RequestParamBuilder requestParamBuilder = new RequestParamBuilder(accessKeyId, accessKeySecret);
        VideoInfoParams videoInfoParams = new VideoInfoParams(videoId);

        UrlSigner urlSigner = new UrlSigner(accessKeyId, accessKeySecret);

        final String endPoint = "vod.cn-shanghai.aliyuncs.com";

        // The builder supplies the common params and the API Version is added here, before
        // signing, so the version is part of the signed set.
        Map<String, String> publicParams = requestParamBuilder.buildCommonParams();
        publicParams.put("Version", "2017-03-21");

        // Public params and the video info params are signed together for a GET against the root
        // path; anything added after signing would not be covered.
        // The signed URL carries the credentials, so the log and the errors name only the endpoint.
        String endpointUrl = "https://" + endPoint + "/";
        String url = urlSigner.signUrl(endpointUrl, "GET", publicParams, videoInfoParams.getParams());
        VcPlayerLog.d(LOG_TAG, endPoint + " download url = " + endpointUrl);

        String response = null;
        try {
            response = HttpClientUtil.doHttpGet(url);
            VcPlayerLog.d(LOG_TAG, endPoint + " download url response = " + response);
            // A null or empty body is a data error, and nothing is parsed.
            if (TextUtils.isEmpty(response)) {
                postError(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription());
                return;
            }

            JSONObject responseJson = new JSONObject(response);
            // A body holding both StatusCode and ResponseStr is read as a service error, and its
            // ResponseStr becomes the message; if either key is missing, the body is parsed as a
            // normal reply.
            if (responseJson.has("StatusCode") && responseJson.has("ResponseStr")) {
                String errorMsg = JsonUtil.getString(responseJson, "ResponseStr");
                postError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(), errorMsg);
                return;
            }

            // parse returns null only for a null object, so a parsed result always reaches the
            // callback here.
            postResult(DownloadSwitchResponse.parse(responseJson));
        } catch (JSONException e) {
            e.printStackTrace();
            postError(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), endpointUrl + " request failed , response :" + response);
        } catch (Exception e) {
            e.printStackTrace();
            postError(AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(), endpointUrl + " request failed , error :" + e.getLocalizedMessage());
        }
    }
}
