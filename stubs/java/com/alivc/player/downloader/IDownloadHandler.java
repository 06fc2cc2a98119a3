// Stand-in for AlivcPlayer's native downloader callback com.alivc.player.downloader.IDownloadHandler:
// status messages (what 9; arg0 24 progress, 25 error, 26 info) with a text payload.
package com.alivc.player.downloader;

public interface IDownloadHandler {
    int onStatus(int what, int arg0, int arg1, String customData);
}
