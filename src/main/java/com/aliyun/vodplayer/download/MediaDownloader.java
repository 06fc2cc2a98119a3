/*
 * Wraps the native Downloader. Its IDownloadHandler receives raw status tuples on an unknown
 * thread and forwards each one as a Message to a main-looper Handler. That Handler decodes the
 * tuple and calls the matching inner listener, which logs the event and passes it to the outside
 * listener if one is set. Status messages with what equal to 9 carry a category in arg1, a detail
 * code in arg2, and a JSON or plain-string payload in obj. Outside listeners should be set before
 * startDownload, because events that arrive while a listener is null are dropped.
 */
package com.aliyun.vodplayer.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alivc.player.downloader.Downloader;
import com.alivc.player.downloader.IDownloadHandler;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载器，负责直接和底层Downloader通信
 */
public class MediaDownloader {
    private static final String TAG = "a";

    /**
     * Bound to the main looper, so every outside listener is called on the main thread whichever
     * thread the native code used.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
            int arg0 = msg.arg1;
            int arg1 = msg.arg2;
            // Concatenation turns a null payload into the text "null", which then fails JSON
            // parsing and is only printed.
            String info = msg.obj + "";

            VcPlayerLog.w(TAG, "底层返回出来的消息消息：: what = " + what + " , arg0 = " + arg0 + " , arg1 = " + arg1 + "， customData = " + info);
            if (what == 9) {
                // arg0：24 进度，26 信息，25 错误
                if (arg0 == 24) {
                    handleProgress(arg1, info);
                } else if (arg0 == 26) {
                    dispatchInfo(arg1, info);
                } else if (arg0 == 25) {
                    handleError(arg1, info);
                } else {
                    VcPlayerLog.w(TAG, "没有处理的底层状态消息：: what = " + what + " , arg0 = " + arg0 + " , arg1 = " + arg1);
                }
            } else {
                VcPlayerLog.w(TAG, "没有处理的底层消息：: what = " + what + " , arg0 = " + arg0 + " , arg1 = " + arg1);
            }
        }
    };

    /**
     * The highest percent seen in the current download. startDownload resets it so that a new run
     * is not capped by an earlier one.
     */
    private int downloadProgress = 0;

    /**
     * Always returns 0 to the native side. Decoding is deferred to the Handler so that none of it
     * runs on the native callback thread.
     */
    private IDownloadHandler downloadHandler = new IDownloadHandler() {
        @Override
        public int onStatus(int what, int arg0, int arg1, String customData) {
            // 这个是从底层Download里面回来的消息,并不知道在哪个线程
            // 利用Handler转发到主线程
            Message message = handler.obtainMessage(what, arg0, arg1, customData);
            handler.sendMessage(message);

            return 0;
        }
    };

    // 对外提供下载服务
    private Downloader downloader;

    /**
     * Each inner listener logs the event and then forwards it to the matching outside listener
     * only when one is set.
     */
    private StartListener innerStartListener = new StartListener() {
        @Override
        public void onStart(String url) {
            VcPlayerLog.d(TAG, "innerDownloadStartListener , url = " + url);
            if (startListener != null) {
                startListener.onStart(url);
            }
        }
    };

    private StartListener startListener = null;

    private ProgressListener innerProgressListener = new ProgressListener() {
        @Override
        public void onProgress(String url, int percent) {
            VcPlayerLog.d(TAG, "innerDownloadProgressListener , url = " + url + " , progress = " + percent + "kb/s");
            if(progressListener != null){
                progressListener.onProgress(url,percent);
            }
        }
    };
    private ProgressListener progressListener = null;


    private ErrorListener innerErrorListener = new ErrorListener() {
        @Override
        public void onError(String url, int errorCode, String msg) {
            VcPlayerLog.d(TAG, "innerDownloadErrorListener , url = " + url + ", code = " + errorCode + ", msg = "+msg);

            if(errorListener!=null){
                errorListener.onError(url,errorCode,msg);
            }
        }
    };

    private ErrorListener errorListener = null;

    private StopListener innerStopListener = new StopListener() {
        @Override
        public void onStop(String url) {
            VcPlayerLog.d(TAG, "innerDownloadStopListener , url = " + url);

            if(stopListener!=null){
                stopListener.onStop(url);
            }
        }
    };
    private StopListener stopListener = null;


    private CompletionListener innerCompletionListener = new CompletionListener() {
        @Override
        public void onCompletion(String url) {
            VcPlayerLog.d(TAG, "innerDownloadCompletionListener , url = " + url);

            if (completionListener != null) {
                completionListener.onCompletion(url);
            }
        }
    };

    private CompletionListener completionListener = null;

    private M3u8IndexListener innerM3u8IndexListener = new M3u8IndexListener() {
        @Override
        public void onM3u8IndexUpdate(String url, int currentIndex) {
            VcPlayerLog.d(TAG, "innerOnDownloadM3u8IndexUpdateListener , url = " + url + "  , index = " + currentIndex );

            if (m3u8IndexListener != null) {
                m3u8IndexListener.onM3u8IndexUpdate(url,currentIndex);
            }
        }
    };
    private M3u8IndexListener m3u8IndexListener = null;




    /**
     * Each MediaDownloader owns one native Downloader tied to its own handler, so events from
     * different instances do not mix.
     */
    public MediaDownloader() {
        downloader = new Downloader(downloadHandler);
    }

    /**
     * The payload is JSON with url and progress. The reported value is the running maximum, so 30
     * followed by 25 reports 30 both times. Malformed JSON drops the event after printing the
     * stack trace.
     */
    private void handleProgress(int progress, String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            String url = jsonObject.getString("url");
            int percent = jsonObject.getInt("progress");

            // 只保留最大的进度
            if (percent > downloadProgress) {
                downloadProgress = percent;
            }

            innerProgressListener.onProgress(url, downloadProgress);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * arg2 from the message becomes the error code, and the message text comes from the payload's
     * msg field.
     */
    private void handleError(int errorType, String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);

            String url = jsonObject.getString("url");
            String msg = jsonObject.getString("msg");
            innerErrorListener.onError(url,errorType,msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For completion, start and stop, the whole payload string is passed on as the url. Only the
     * index update is parsed as JSON, for its url and index fields.
     */
    private void dispatchInfo(int infoType, String info) {
        // 12 完成，13 开始，14 停止，16 m3u8索引更新
        if (infoType == 12) {
            innerCompletionListener.onCompletion(info);
        } else if (infoType == 13) {
            innerStartListener.onStart(info);
        }else if(infoType == 14){
            innerStopListener.onStop(info);
        } else if (infoType == 16) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String url = jsonObject.getString("url");
                int index = jsonObject.getInt("index");
                innerM3u8IndexListener.onM3u8IndexUpdate(url, index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            VcPlayerLog.w(TAG, "没有处理的Info消息：: errorType = " + infoType);
        }
    }


    // ---------- 对外接口

    public int startDownload(String sourceUrl,  String format, int selectIndex) {
        // The reset happens before the native call, so any progress that arrives for the new run
        // is compared against 0.
        downloadProgress = 0;
        VcPlayerLog.d(TAG, "sourceUrl = " + sourceUrl + " , fromat = " + format + " , m3u8Index = " + selectIndex);
        // The native result code is returned unchanged.
        return downloader.startDownloadMedia(sourceUrl, format, selectIndex);
    }

    public void stopDownload() {
        downloader.stopDownloadMedia();
    }

    public void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setM3u8IndexListener(M3u8IndexListener listener) {
        m3u8IndexListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setStartListener(StartListener listener) {
        startListener = listener;
    }

    public void setStopListener(StopListener listener){
        stopListener = listener;
    }

    public void setSaveMp4Path(String path) {
        downloader.setSaveMp4Path(path);
    }

    public void setDownloadSourceKey(String sourceKey, int type) {
        downloader.setDownloadSourceKey(sourceKey, type);
    }

    public void setSaveM3u8Path(String m3u8Name, String savePath) {
        downloader.setSaveM3u8Path(m3u8Name, savePath);
    }

    public void clearDownloads() {
        downloader.clearDownloadMedias();
    }

    // ---------- 对外接口

    public interface CompletionListener {
        void onCompletion(String url);
    }

    public interface ErrorListener {
        void onError(String url, int errorCode, String msg);
    }

    public interface M3u8IndexListener {
        void onM3u8IndexUpdate(String url, int currentIndex);
    }

    /**
     * When the call comes through handleProgress, percent is the running maximum rather than the
     * raw value.
     */
    public interface ProgressListener {
        void onProgress(String url, int percent);
    }

    public interface StartListener {
        void onStart(String url);
    }

    public interface StopListener{
        void onStop(String url);
    }



}
