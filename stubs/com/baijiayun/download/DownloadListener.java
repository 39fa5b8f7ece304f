// Stand-in for the player core's downloader (com.baijiayun.download; closed SDK): what a download tells.
package com.baijiayun.download;

import com.baijiayun.network.HttpException;

public interface DownloadListener {
    void onProgress(DownloadTask downloadTask);

    void onError(DownloadTask downloadTask, HttpException e);

    void onPaused(DownloadTask downloadTask);

    void onStarted(DownloadTask downloadTask);

    void onFinish(DownloadTask downloadTask);

    void onDeleted(DownloadTask downloadTask);
}
