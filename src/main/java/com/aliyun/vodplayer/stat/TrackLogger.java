/*
 * Builds the tracking URL that every report in this package sends. Values shared by all reports
 * (app name, device type, business id, session id, video URL, definition) are static, filled once
 * or through static setters. Each instance stamps its own creation time, device model and device
 * id in the constructor. buildUrl then puts every field, plus the event id and arguments, into one
 * query in a fixed order and appends it to trackUrl.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public class TrackLogger {
    private static String trackUrl = "https://track.log.example/logstores/newplayer/track?APIVersion=0.6.0";
    private static String product = "saas_player";
    private static String appName = "";
    private static String bizId = "";
    private static String sessionId = "";
    private static String videoType = "vod";
    private static String deviceType = "";
    private static String videoUrl = "";
    private static String userAgent = "0";
    private static String definition = "hd";

    private String timestamp = "";// 时间
    private String logLevel = "";// 级别
    private String logVersion = "";// 版本
    private String platform = "";// 平台
    private String tag = "";// tag(暂不统计)
    private String sessionTag = "";// 会话Tag(暂不统计)
    private String deviceModel = "";// 终端型号
    private String sdkVersion = "";// 播放器版本
    private String deviceUuid = "";// 终端唯一标识
    private String cdnIp = "0.0.0.0";// CDN IP
    private String source = "";// 来源

    /**
     * The timestamp is taken here, not when the URL is built, so a logger kept around reports its
     * construction time. appName and deviceType are looked up only while still empty, so the first
     * construction fixes them for every later logger.
     */
    public TrackLogger(Context context) {
        // BaseInfo
        timestamp = "" + System.currentTimeMillis();
        logLevel = "info";
        logVersion = "1";
        platform = "player";
        if (TextUtils.isEmpty(appName)) {
            appName = StatUtils.getAppName(context);
        }
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = getDeviceType(context);
        }
        deviceModel = Build.MODEL;
        sdkVersion = "1.0";
        deviceUuid = StatUtils.getDeviceUuid(context);
        cdnIp = "0.0.0.0";
        source = "examplecloud";
    }

    private String getDeviceType(Context context) {
        String deviceType;
        if (StatUtils.isPad(context)) {
            deviceType = "pad";
        } else {
            deviceType = "android";
        }
        return deviceType;
    }

    /**
     * Replaces the shared session id with a new random UUID. Because the field is static, every
     * logger, including ones built earlier, uses it from their next buildQuery on.
     */
    public static void newSession() {
        sessionId = UUID.randomUUID().toString();
    }

    public static void setBizId(String id) {
        bizId = id;
    }

    public static void setDefinition(String def) {
        definition = def;
    }

    public static void setVideoUrl(String url) {
        videoUrl = url;
    }

    public static void clearSession() {
        sessionId = null;
    }

    /**
     * eventName and args are not passed through encode here: callers give a plain event id and
     * arguments already encoded by their own buildParams.
     */
    private String buildQuery(String eventName, String args) {
        String t = StatUtils.encode(timestamp);
        String ll = StatUtils.encode(logLevel);
        String lv = StatUtils.encode(logVersion);
        String pd = StatUtils.encode(platform);
        String md = StatUtils.encode(product);
        String hn = StatUtils.encode(appName);
        String bi = StatUtils.encode(bizId);
        String ri = StatUtils.encode(sessionId);
        String e = eventName;
        String vt = StatUtils.encode(videoType);
        String tt = StatUtils.encode(deviceType);
        String dm = StatUtils.encode(deviceModel);
        String av = StatUtils.encode(sdkVersion);
        String uuid = StatUtils.encode(deviceUuid);
        String vu = StatUtils.encode(videoUrl);
        String ua = StatUtils.encode(userAgent);
        String dn = StatUtils.encode(definition);
        String cdn_ip = StatUtils.encode(cdnIp);
        String r = StatUtils.encode(source);

        String query = "t=" + t + "&ll=" + ll + "&lv=" + lv + "&pd=" + pd + "&md=" + md + "&hn=" + hn + "&bi=" + bi + "&ri=" + ri + "&e=" + e + "&args=" + args + "&vt=" + vt + "&tt=" + tt + "&dm=" + dm + "&av=" + av + "&uuid=" + uuid
                + "&vu=" + vu + "&ua=" + ua + "&dn=" + dn + "&cdn_ip=" + cdn_ip + "&r=" + r;

        return query;
    }

    public String buildUrl(String eventId, String params) {
        String query = buildQuery(eventId, params);
        // trackUrl already carries a query string, so the built query is joined with & rather than
        // ?.
        String url = trackUrl + "&" + query;
        return url;
    }

}
