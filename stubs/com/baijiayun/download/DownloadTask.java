// Stand-in for the player core's downloader (com.baijiayun.download; closed SDK), at compile level only:
// one download, its files' info, status and lengths.
package com.baijiayun.download;

import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.TaskStatus;

public class DownloadTask {
    private final DownloadType downloadType;
    private final VideoDownloadInfo videoDownloadInfo;
    private final VideoDownloadInfo signalDownloadInfo;
    private TaskStatus taskStatus = TaskStatus.New;
    private DownloadListener downloadListener;

    public DownloadTask(DownloadType downloadType, VideoDownloadInfo videoDownloadInfo,
                        VideoDownloadInfo signalDownloadInfo) {
        this.downloadType = downloadType;
        this.videoDownloadInfo = videoDownloadInfo;
        this.signalDownloadInfo = signalDownloadInfo;
    }

    public void start() {
    }

    public void pause() {
    }

    public void deleteFiles() {
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public DownloadType getDownloadType() {
        return downloadType;
    }

    public VideoDownloadInfo getVideoDownloadInfo() {
        return videoDownloadInfo;
    }

    public VideoDownloadInfo getSignalDownloadInfo() {
        return signalDownloadInfo;
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }

    public long getDownloadedLength() {
        return 0;
    }

    public long getTotalLength() {
        return 0;
    }
}
