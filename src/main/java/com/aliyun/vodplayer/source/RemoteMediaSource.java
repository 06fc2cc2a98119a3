/*
 * Prepares a remote source in two steps. prepare first calls the subclass's prepareAsync to
 * resolve credentials; on success it sets the tracking biz id to the customer id, starts an
 * MtsUrlLoader built from the abstract getters, and stores the PlayInfoResponse it returns. The
 * public listener gets onPrepared only after that second step, and a failure in either step goes
 * to its onError. getPlayInfo and the list and rand getters read the stored response, so they give
 * null data until prepare has succeeded.
 */
package com.aliyun.vodplayer.source;

import com.alivc.player.TBMPlayer;
import com.aliyun.vodplayer.internal.QualitySelector;
import com.aliyun.vodplayer.mts.MtsUrlLoader;
import com.aliyun.vodplayer.playinfo.PlayInfoList;
import com.aliyun.vodplayer.playinfo.PlayInfoResponse;
import com.aliyun.vodplayer.stat.TrackLogger;
import com.aliyun.vodplayer.utils.VcPlayerLog;

public abstract class RemoteMediaSource extends MediaSource {
    private static final String LOG_TAG = "b";

    /**
     * Null until the loader reports success, and replaced on each later successful request.
     */
    private PlayInfoResponse mediaListInfo;
    /**
     * The plain random generated for the latest request; the response is tagged with it so later
     * reads pair the play info with the rand that produced it.
     */
    private String clientRand;


    private void requestMediaInfo(final Listener listener) {
        String accessKeyId = getAccessKeyId();
        String region = getRegion();
        String playDomain = getPlayDomain();
        String authInfo = getAuthInfo();
        String stsToken = getStsToken();
        String accessKeySecret = getAccessKeySecret();
        String videoId = getVideoId();

        // keep the plain client rand; the request carries its encrypted form
        clientRand = TBMPlayer.getClientRand();
        String encryptRand = TBMPlayer.getEncryptRand(this.clientRand);

        // The getters are read here, after prepareAsync has succeeded, because PlayAuthMediaSource
        // fills them only once its auth has been parsed.
        MtsUrlLoader loader = new MtsUrlLoader(region, getCustomerId(), videoId, accessKeyId, accessKeySecret, authInfo,
                stsToken, playDomain, encryptRand, new MtsUrlLoader.Callback() {
            @Override
            public void onError(int code, String msg) {
                VcPlayerLog.e(LOG_TAG, "MediaInfoRequest fail : code = " + code + ", msg = " + msg);
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(PlayInfoResponse result) {
                VcPlayerLog.e(LOG_TAG, "MediaInfoRequest onSuccess : mediaListInfo = " + result);
                // The tag is set on the stored response before onPrepared fires, so a listener
                // that reads getClientRand sees this request's rand.
                mediaListInfo = result;
                mediaListInfo.setRequestTag(clientRand);
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
        loader.setPostToMain(isEnabled());
        loader.start();
    }

    private void reportStart() {
        TrackLogger.setBizId(getCustomerId());
    }

    private void fetchMediaInfo() {
        // Reads the listener field when each callback fires rather than when the request starts,
        // so a listener replaced mid-request still receives the outcome.
        requestMediaInfo(new Listener() {
            public void onPrepared() {
                if (listener != null) {
                    listener.onPrepared();
                }
            }

            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    protected abstract void prepareAsync(Listener listener);

    @Override
    public void prepare() {
        prepareAsync(new Listener() {
            public void onPrepared() {
                reportStart();
                fetchMediaInfo();
            }

            public void onError(int code, String msg) {
                // Clears the biz id on a failed prepare, so tracking does not keep the customer id
                // of an earlier source.
                TrackLogger.setBizId("");
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * Before a successful prepare both arguments are null, and QualitySelector receives them as
     * they are.
     */
    @Override
    public QualitySelector getPlayInfo() {
        PlayInfoList infoList = getPlayInfoList();
        String clientRand = getClientRand();
        VcPlayerLog.w(LOG_TAG, "playInfoList = " + infoList + " , clientRand = " + clientRand);
        return new QualitySelector(infoList, clientRand);
    }

    protected PlayInfoList getPlayInfoList() {
        VcPlayerLog.w(LOG_TAG,"mMediaListInfo = " + mediaListInfo);
        if (mediaListInfo != null) {
            return mediaListInfo.getPlayInfoList();
        }
        return null;
    }

    protected String getClientRand() {
        VcPlayerLog.w(LOG_TAG,"mMediaListInfo = " + mediaListInfo);
        if (mediaListInfo != null) {
            return mediaListInfo.getRequestTag();
        }
        return null;
    }

    protected abstract String getVideoId();

    protected abstract String getCustomerId();

    protected abstract String getAccessKeyId();

    protected abstract String getRegion();

    protected abstract String getPlayDomain();

    protected abstract String getAuthInfo();

    protected abstract String getStsToken();

    protected abstract String getAccessKeySecret();
}
