// Stand-in for the player core's downloader (com.baijiayun.download; closed SDK), at compile level only:
// it keeps the target folder and the tasks it holds (none until downloads are brought in), and refuses
// to create a download task.
package com.baijiayun.download;

import android.content.Context;

import com.baijiayun.network.HttpException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class DownloadManager {
    private static DownloadManager instance;
    private final List<DownloadTask> tasks = new ArrayList<>();
    private String targetFolder;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public void loadDownloadInfo() {
    }

    public List<DownloadTask> getAllTasks() {
        return new ArrayList<>(tasks);
    }

    public Observable<DownloadTask> newVideoDownloadTask(String key, long videoId, String token, String extra) {
        return Observable.error(new HttpException("downloads are not in this stand-in"));
    }

    public Observable<DownloadTask> newPlaybackDownloadTask(String key, long roomId, long sessionId, String token,
                                                            String extra) {
        return Observable.error(new HttpException("downloads are not in this stand-in"));
    }

    public DownloadTask getTaskByVideoId(long videoId) {
        for (DownloadTask task : tasks) {
            if (task.getVideoDownloadInfo().videoId == videoId) {
                return task;
            }
        }
        return null;
    }

    public DownloadTask getTaskByRoom(long roomId, long sessionId) {
        for (DownloadTask task : tasks) {
            if (task.getVideoDownloadInfo().roomId == roomId && task.getVideoDownloadInfo().sessionId == sessionId) {
                return task;
            }
        }
        return null;
    }
}
