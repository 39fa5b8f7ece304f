// Stand-in for the player core's downloader (com.baijiayun.download; closed SDK): one download. It fetches its file
// from the file server with OkHttp a chunk at a time (HTTP ranges, from the bytes already on disk, so a paused or
// failed task goes on where it stopped), on the manager's download thread, and tells its listener on the main looper
// after each chunk; the next chunk is asked for from there, while the task is still downloading.
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    private static final long MIN_CHUNK = 32 * 1024;
    private static final Handler main = new Handler(Looper.getMainLooper());
    final String key;
    private final DownloadManager manager;
    private final DownloadType downloadType;
    private final VideoDownloadInfo videoDownloadInfo;
    /** Where the file is on the file server, after its base URL. */
    private final String path;
    private final File file;
    private TaskStatus taskStatus;
    private long downloadedLength;
    private long totalLength;
    private DownloadListener downloadListener;
    private boolean fetching;
    /** Whether onStarted of the latest start was told; until then chunks fetched before do not go on. */
    private boolean startTold;
    private boolean dropped;

    DownloadTask(DownloadManager manager, String key, DownloadType downloadType, VideoDownloadInfo videoDownloadInfo,
                 String path, TaskStatus taskStatus, long totalLength) {
        this.manager = manager;
        this.key = key;
        this.downloadType = downloadType;
        this.videoDownloadInfo = videoDownloadInfo;
        this.path = path;
        this.file = manager.file(key);
        this.taskStatus = taskStatus;
        this.downloadedLength = file.length();
        this.totalLength = totalLength;
    }

    /** A saved task; one that was downloading when it was saved is paused. */
    static DownloadTask fromJson(DownloadManager manager, JSONObject saved) throws JSONException {
        VideoDownloadInfo info = new VideoDownloadInfo();
        info.videoId = saved.getLong("videoId");
        info.roomId = saved.getLong("roomId");
        info.sessionId = saved.getLong("sessionId");
        info.videoDuration = saved.getInt("duration");
        TaskStatus status = TaskStatus.valueOf(saved.getString("status"));
        return new DownloadTask(manager, saved.getString("key"), DownloadType.valueOf(saved.getString("type")), info,
                saved.getString("path"), status == TaskStatus.Downloading ? TaskStatus.Pause : status,
                saved.getLong("totalLength"));
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("key", key).put("type", downloadType.name())
                .put("videoId", videoDownloadInfo.videoId).put("roomId", videoDownloadInfo.roomId)
                .put("sessionId", videoDownloadInfo.sessionId).put("duration", videoDownloadInfo.videoDuration)
                .put("path", path).put("status", taskStatus.name()).put("totalLength", totalLength);
    }

    /** Starts or goes on with the download, unless it is running or finished. */
    public void start() {
        if (dropped || taskStatus == TaskStatus.Downloading || taskStatus == TaskStatus.Finish) {
            return;
        }
        taskStatus = TaskStatus.Downloading;
        startTold = false;
        manager.save();
        main.post(() -> {
            startTold = true;
            if (downloadListener != null) {
                downloadListener.onStarted(this);
            }
            if (taskStatus == TaskStatus.Downloading) {
                proceed(false);
            }
        });
    }

    public void pause() {
        if (dropped || taskStatus != TaskStatus.Downloading) {
            return;
        }
        taskStatus = TaskStatus.Pause;
        manager.save();
        main.post(() -> {
            if (downloadListener != null) {
                downloadListener.onPaused(this);
            }
        });
    }

    /** Stops the download, deletes its file and forgets the task. */
    public void deleteFiles() {
        if (dropped) {
            return;
        }
        dropped = true;
        manager.remove(this);
        manager.files.execute(() -> {
            file.delete();
            main.post(() -> {
                if (downloadListener != null) {
                    downloadListener.onDeleted(this);
                }
            });
        });
    }

    /** Stops telling and fetching, as the manager lets the task go. */
    void drop() {
        dropped = true;
    }

    /** Asks the download thread for the next chunk, unless one is on its way. */
    private void fetch() {
        if (fetching) {
            return;
        }
        fetching = true;
        long chunk = Math.max(MIN_CHUNK, totalLength / 8);
        manager.files.execute(() -> {
            long from = file.length();
            try (Response response = manager.client.newCall(new Request.Builder().url(manager.server() + path)
                    .header("Range", "bytes=" + from + "-" + (from + chunk - 1)).build()).execute()) {
                if (response.code() != 206) {
                    throw new HttpException("HTTP " + response.code() + " for " + key);
                }
                String range = response.header("Content-Range", "");
                long total = Long.parseLong(range.substring(range.lastIndexOf('/') + 1));
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, true)) {
                    in.transferTo(out);
                }
                long length = file.length();
                main.post(() -> fetched(length, total));
            } catch (IOException | HttpException | RuntimeException e) {
                HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(String.valueOf(e));
                main.post(() -> failed(error));
            }
        });
    }

    /** Takes a fetched chunk; the download goes on from it once its start is told, while it is downloading. */
    private void fetched(long length, long total) {
        fetching = false;
        if (dropped) {
            return;
        }
        downloadedLength = length;
        totalLength = total;
        if (startTold && taskStatus == TaskStatus.Downloading) {
            proceed(true);
        } else {
            manager.save();
        }
    }

    /** Finishes when the file is whole, else tells of the chunk just fetched, if any, and fetches the next. */
    private void proceed(boolean chunkFetched) {
        if (totalLength > 0 && downloadedLength >= totalLength) {
            taskStatus = TaskStatus.Finish;
        }
        manager.save();
        if (taskStatus == TaskStatus.Finish) {
            if (downloadListener != null) {
                downloadListener.onFinish(this);
            }
            return;
        }
        if (chunkFetched && downloadListener != null) {
            downloadListener.onProgress(this);
        }
        fetch();
    }

    private void failed(HttpException error) {
        fetching = false;
        if (dropped || !startTold || taskStatus != TaskStatus.Downloading) {
            return;
        }
        taskStatus = TaskStatus.Error;
        manager.save();
        if (downloadListener != null) {
            downloadListener.onError(this, error);
        }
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

    /** A playback's room messages; this stand-in keeps none apart from the video, so it is the video's info. */
    public VideoDownloadInfo getSignalDownloadInfo() {
        return downloadType == DownloadType.PLAYBACK ? videoDownloadInfo : null;
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
