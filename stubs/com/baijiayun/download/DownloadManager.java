// Stand-in for the player core's downloader (com.baijiayun.download; closed SDK): resolves a video id and token, or
// a room id, session id and token, through the player core's catalog (videoplayer/videos.json, under the SDK's
// custom domain) and makes a task that downloads its file with OkHttp from the platform's file server into the
// target folder. The server is at the URL of the system property "download.server"; when that is not set, the first
// task starts the stand-in server.VideoFileServer on this machine. The task list is kept in tasks.json in the target
// folder, so loadDownloadInfo finds the tasks again after a restart.
package com.baijiayun.download;

import android.content.Context;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.download.server.VideoFileServer;
import com.baijiayun.network.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;

public class DownloadManager {
    public static final String SERVER_PROPERTY = "download.server";
    private static DownloadManager instance;
    final OkHttpClient client = new OkHttpClient();
    /** Fetches and deletes files one job at a time, in order. */
    final Executor files = Executors.newSingleThreadExecutor(job -> {
        Thread thread = new Thread(job, "download");
        thread.setDaemon(true);
        return thread;
    });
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

    /** Another folder holds other tasks: the ones held so far stop and are let go. */
    public synchronized void setTargetFolder(String targetFolder) {
        if (!targetFolder.equals(this.targetFolder)) {
            for (DownloadTask task : tasks) {
                task.drop();
            }
            tasks.clear();
        }
        this.targetFolder = targetFolder;
    }

    /** Adds the tasks saved in the target folder that are not held yet. */
    public synchronized void loadDownloadInfo() {
        File saved = new File(targetFolder, "tasks.json");
        if (!saved.exists()) {
            return;
        }
        try {
            JSONArray list = new JSONArray(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                DownloadTask task = DownloadTask.fromJson(this, list.getJSONObject(i));
                if (find(task.key) == null) {
                    tasks.add(task);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(saved + " cannot be read", e);
        }
    }

    public synchronized List<DownloadTask> getAllTasks() {
        return new ArrayList<>(tasks);
    }

    /** The task of this key if there is one, else a new one for the video of this id if the token is its own. */
    public Observable<DownloadTask> newVideoDownloadTask(String key, long videoId, String token, String extra) {
        return Observable.fromCallable(() -> {
            JSONObject video = VideoFileServer.find(BJYPlayerSDK.CUSTOM_DOMAIN, "videos",
                    candidate -> candidate.optLong("id") == videoId);
            VideoDownloadInfo info = new VideoDownloadInfo();
            info.videoId = videoId;
            return newTask(key, DownloadType.VIDEO, video, "video " + videoId, token, info, "/videos/" + videoId);
        });
    }

    /** The same for the playback of a room's session (0 for the room's only one). */
    public Observable<DownloadTask> newPlaybackDownloadTask(String key, long roomId, long sessionId, String token,
                                                            String extra) {
        return Observable.fromCallable(() -> {
            JSONObject room = VideoFileServer.findRoom(BJYPlayerSDK.CUSTOM_DOMAIN, roomId, sessionId);
            VideoDownloadInfo info = new VideoDownloadInfo();
            info.roomId = roomId;
            info.sessionId = sessionId;
            return newTask(key, DownloadType.PLAYBACK, room, "room " + roomId + " session " + sessionId, token, info,
                    "/rooms/" + roomId + "/" + sessionId);
        });
    }

    private synchronized DownloadTask newTask(String key, DownloadType type, JSONObject entry, String name, String token,
                                              VideoDownloadInfo info, String path) throws HttpException {
        DownloadTask task = find(key);
        if (task != null) {
            return task;
        }
        if (entry == null) {
            throw new HttpException("unknown " + name);
        }
        if (!entry.optString("token").equals(token)) {
            throw new HttpException("wrong token for " + name);
        }
        info.videoDuration = entry.optInt("duration");
        task = new DownloadTask(this, key, type, info, "/" + BJYPlayerSDK.CUSTOM_DOMAIN + path + "?token=" + token,
                TaskStatus.New, 0);
        tasks.add(task);
        save();
        return task;
    }

    /** The file server's base URL; starts the stand-in server when none is set. */
    synchronized String server() throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            server = VideoFileServer.start();
            System.setProperty(SERVER_PROPERTY, server);
        }
        return server;
    }

    private synchronized DownloadTask find(String key) {
        for (DownloadTask task : tasks) {
            if (task.key.equals(key)) {
                return task;
            }
        }
        return null;
    }

    /** Forgets a task whose files are deleted. */
    synchronized void remove(DownloadTask task) {
        tasks.remove(task);
        save();
    }

    /** Writes the task list to the target folder. */
    synchronized void save() {
        JSONArray list = new JSONArray();
        try {
            for (DownloadTask task : tasks) {
                list.put(task.toJson());
            }
            new File(targetFolder).mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(targetFolder, "tasks.json"))) {
                out.write(list.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("the task list cannot be saved in " + targetFolder, e);
        }
    }

    File file(String key) {
        return new File(targetFolder, key);
    }

    public synchronized DownloadTask getTaskByVideoId(long videoId) {
        for (DownloadTask task : tasks) {
            if (task.getDownloadType() == DownloadType.VIDEO && task.getVideoDownloadInfo().videoId == videoId) {
                return task;
            }
        }
        return null;
    }

    public synchronized DownloadTask getTaskByRoom(long roomId, long sessionId) {
        for (DownloadTask task : tasks) {
            if (task.getDownloadType() == DownloadType.PLAYBACK && task.getVideoDownloadInfo().roomId == roomId
                    && task.getVideoDownloadInfo().sessionId == sessionId) {
                return task;
            }
        }
        return null;
    }
}
