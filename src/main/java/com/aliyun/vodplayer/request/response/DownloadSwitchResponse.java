/*
 * Holds the RequestId and DownloadSwitch strings read from a reply object; parse returns null only
 * when the object itself is null, and JsonUtil.getString decides what a missing key yields.
 */
package com.aliyun.vodplayer.request.response;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class DownloadSwitchResponse {
	private String requestId = null;

	private String downloadSwitch = null;

	public String getDownloadSwitch() {
		return downloadSwitch;
	}

	public static DownloadSwitchResponse parse(JSONObject json) {
		if (null == json) {
			return null;
		}
		DownloadSwitchResponse result = new DownloadSwitchResponse();
		result.requestId = JsonUtil.getString(json, "RequestId");
		result.downloadSwitch = JsonUtil.getString(json, "DownloadSwitch");
		return result;
	}

}
