/*
 * Wraps the shared DownloadManager in extension functions that take string ids and report results
 * as plain maps. initDownloadManager sets the storage folder to {filesDir}/download and reloads
 * saved task info. getAllDownloadInfo flattens every stored task into one map. downloadVideo and
 * downloadPlayback create a task, start it and forward each listener event through fillTask and
 * fillState as a nested map with a "keepAlive" flag. The start, pause and cancelAndDelete
 * overloads find an existing task by video id, or by room and session, turning an empty session id
 * into 0 just as downloadPlayback does.
 */
package com.baijiayun.flutter.bjy_playbackui_flutter

import android.content.Context
import android.text.TextUtils
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.download.DownloadManager
import com.baijiayun.download.DownloadTask
import com.baijiayun.download.constant.DownloadType
import com.baijiayun.network.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

private const val TAG = "DownloadModule"

/**
 * Sets the target folder first and only then loads saved download info. If getInstance returns
 * null, the let block is skipped and the trailing !! throws a NullPointerException.
 */
fun initDownloadManager(context: Context): DownloadManager {
    return DownloadManager.getInstance(context)
        .also {
            it?.let {
                // 设置存放下载数据的目录: {filesDir}/download
                val defaultTargetFolder = File(context.filesDir, "download").absolutePath
                it.setTargetFolder(defaultTargetFolder)
                it.loadDownloadInfo()
                LPLogger.e(TAG, "下载模块初始化 ${it}")
            }
        }!!
}

/**
 *  获取所有本地视频信息
 */
fun DownloadManager.getAllDownloadInfo(): MutableList<HashMap<String, Any>> {
    // Builds one map per task, so an empty task list gives an empty list. Ids and the definition
    // type are turned into strings, while status, lengths and duration keep the types the task
    // returns.
    val allTasks = getAllTasks()
    val retList = mutableListOf<HashMap<String, Any>>()
    allTasks.forEach {
        val hashMap = HashMap<String, Any>()
        // type is 0 for DownloadType.VIDEO and 1 for every other download type.
        if (it.downloadType == DownloadType.VIDEO) {
            hashMap["type"] = 0
        } else {
            hashMap["type"] = 1
        }
        val videoInfo = it.videoDownloadInfo
        hashMap["videoId"] = videoInfo.videoId.toString()
        hashMap["roomId"] = videoInfo.roomId.toString()
        hashMap["sessionId"] = videoInfo.sessionId.toString()
        hashMap["status"] = it.taskStatus.type
        hashMap["downloadedLength"] = it.downloadedLength // 已下载长度
        hashMap["totalLength"] = it.totalLength // 总长度
        hashMap["definition"] = it.videoDownloadInfo.definition.type.toString()
        hashMap["duration"] = it.videoDownloadInfo.videoDuration // 视频长度
        retList.add(hashMap)
    }
    return retList
}

/**
 * 下载视频及更新下载状态
 */
fun DownloadManager.downloadVideo(
    videoId: String,
    token: String?,
    callback: ((HashMap<String, Any?>) -> Unit)? = null,
): Disposable {
    // The task key is "video_" plus the id, for example "video_123". videoId.toLong() runs before
    // any Rx work, so a non-numeric id throws NumberFormatException to the caller instead of
    // reaching the callback. Task creation runs on the io scheduler, and the subscribe lambdas run
    // on the main thread.
    return this.newVideoDownloadTask(
        "video_$videoId",
        videoId.toLong(),
        token,
        ""
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            it.start()
            // Every listener event sends one map holding keepAlive, a nested "task" map and a
            // nested "state" map that names the event. keepAlive is true for progress, pause and
            // start, and false for error, finish and delete.
            it.setDownloadListener(object : com.baijiayun.download.DownloadListener {
                override fun onProgress(downloadTask: DownloadTask) {
                    LPLogger.d(TAG, "downloadVideo onProgress: ")
                    // The capacity of 3 is only a sizing hint for keepAlive, task and state.
                    val hashMap = HashMap<String, Any?>(3)
                    hashMap["keepAlive"] = true
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onProgress")
                    callback?.invoke(hashMap)
                }

                override fun onError(downloadTask: DownloadTask, e: HttpException) {
                    LPLogger.d(TAG, "downloadVideo onError: ")
                    val hashMap = HashMap<String, Any?>(4)
                    hashMap["keepAlive"] = false
                    // Only the error event adds errorMsg, so this map is sized for four entries.
                    hashMap["errorMsg"] = e.message
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onError")
                    callback?.invoke(hashMap)
                }

                override fun onPaused(downloadTask: DownloadTask) {
                    LPLogger.d(TAG, "downloadVideo onPaused: ")
                    val hashMap = HashMap<String, Any?>(3)
                    hashMap["keepAlive"] = true
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onPaused")
                    callback?.invoke(hashMap)
                }

                override fun onStarted(downloadTask: DownloadTask) {
                    LPLogger.d(TAG, "downloadVideo onStarted: ")
                    val hashMap = HashMap<String, Any?>(3)
                    hashMap["keepAlive"] = true
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onStarted")
                    callback?.invoke(hashMap)
                }

                override fun onFinish(downloadTask: DownloadTask) {
                    LPLogger.d(TAG, "downloadVideo onFinish: ")
                    val hashMap = HashMap<String, Any?>(3)
                    hashMap["keepAlive"] = false
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onFinish")
                    callback?.invoke(hashMap)
                }

                override fun onDeleted(downloadTask: DownloadTask) {
                    LPLogger.d(TAG, "downloadVideo onDeleted: ")
                    val hashMap = HashMap<String, Any?>(3)
                    hashMap["keepAlive"] = false
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onDeleted")
                    callback?.invoke(hashMap)
                }
            })
        }, {
            // This branch runs when task creation itself fails. The map then has no task or state
            // entries, and "event" sits at the top level rather than inside "state" as in the
            // listener maps.
            LPLogger.d(TAG, "downloadVideo: throwable=$it")

            val hashMap = HashMap<String, Any?>(3)
            hashMap["keepAlive"] = false
            hashMap["event"] = "onError"
            hashMap["errorMsg"] = it.message
            callback?.invoke(hashMap)
        })
}

/**
 * 下载回放 sessionId可以为空
 */
fun DownloadManager.downloadPlayback(
    roomId: String,
    sessionId: String?,
    token: String?,
    callback: ((HashMap<String, Any?>) -> Unit)? = null,
): Disposable {
    // A null or empty sessionId becomes 0L, while a non-empty non-numeric value throws
    // NumberFormatException. For example, room "1001" with session "" produces the key
    // "playback_1001_0".
    val oriSessionId = if (TextUtils.isEmpty(sessionId)) 0L else sessionId!!.toLong()
    LPLogger.e(TAG, "downloadPlayback roomId=$roomId, sessionId=$oriSessionId, ${this}")
    // Unlike downloadVideo, no schedulers are set here. The subscribe lambdas run on whatever
    // thread the source returned by newPlaybackDownloadTask emits on.
    return this.newPlaybackDownloadTask("playback_${roomId}_$oriSessionId", roomId.toLong(), oriSessionId, token, "")
        .subscribe({
            it.start()
            it.setDownloadListener(object : com.baijiayun.download.DownloadListener {
                override fun onProgress(downloadTask: DownloadTask) {
                    LPLogger.d(TAG, "downloadPlayback onProgress: ")
                    val hashMap = HashMap<String, Any?>(3)
                    hashMap["keepAlive"] = true
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onProgress")
                    callback?.invoke(hashMap)
                }

                override fun onError(downloadTask: DownloadTask, e: HttpException) {
                    LPLogger.d(TAG, "downloadPlayback onError: ")
                    val hashMap = HashMap<String, Any?>(4)
                    hashMap["keepAlive"] = false
                    hashMap["errorMsg"] = e.message
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onError")
                    callback?.invoke(hashMap)
                }

                override fun onPaused(downloadTask: DownloadTask) {
                    LPLogger.d(TAG, "downloadPlayback onPaused: ")
                    val hashMap = HashMap<String, Any?>(3)
                    hashMap["keepAlive"] = true
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onPaused")
                    callback?.invoke(hashMap)
                }

                override fun onStarted(downloadTask: DownloadTask) {
                    LPLogger.d(TAG, "downloadPlayback onStarted: ")
                    val hashMap = HashMap<String, Any?>(3)
                    hashMap["keepAlive"] = true
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onStarted")
                    callback?.invoke(hashMap)
                }

                override fun onFinish(downloadTask: DownloadTask) {
                    LPLogger.d(TAG, "downloadPlayback onFinish: ")
                    val hashMap = HashMap<String, Any?>(3)
                    hashMap["keepAlive"] = false
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onFinish")
                    callback?.invoke(hashMap)
                }

                override fun onDeleted(downloadTask: DownloadTask) {
                    LPLogger.d(TAG, "downloadPlayback onDeleted: ")
                    val hashMap = HashMap<String, Any?>(3)
                    hashMap["keepAlive"] = false
                    hashMap.fillTask(downloadTask)
                    hashMap.fillState(downloadTask, "onDeleted")
                    callback?.invoke(hashMap)
                }
            })
        }, {
            LPLogger.d(TAG, "downloadPlayback: throwable=$it")

            // Has the same shape as the creation-failure map in downloadVideo: top-level event and
            // errorMsg, with keepAlive false.
            val hashMap = HashMap<String, Any?>(3)
            hashMap["event"] = "onError"
            hashMap["errorMsg"] = it.message
            hashMap["keepAlive"] = false
            callback?.invoke(hashMap)
        })
}

/**
 * If no task matches the id, the safe call does nothing.
 */
fun DownloadManager.start(videoId: String) {
    val task = getTaskByVideoId(videoId.toLong())
    task?.start()
}

/**
 * Uses the same session normalization as downloadPlayback. Room "1001" with a null session
 * therefore looks up the task stored under room 1001 and session 0.
 */
fun DownloadManager.start(roomId: String, sessionId: String?) {
    val oriSessionId = if (TextUtils.isEmpty(sessionId)) 0L else sessionId!!.toLong()
    val task = getTaskByRoom(roomId.toLong(), oriSessionId)
    task?.start()
}

/**
 * Finds the task the same way as the matching start overload and pauses it, or does nothing if
 * none exists.
 */
fun DownloadManager.pause(videoId: String) {
    val task = getTaskByVideoId(videoId.toLong())
    task?.pause()
}

fun DownloadManager.pause(roomId: String, sessionId: String?) {
    val oriSessionId = if (TextUtils.isEmpty(sessionId)) 0L else sessionId!!.toLong()
    val task = getTaskByRoom(roomId.toLong(), oriSessionId)
    task?.pause()
}

/**
 * Finds the task by video id and calls deleteFiles on it. No task means no effect.
 */
fun DownloadManager.cancelAndDelete(videoId: String) {
    val task = getTaskByVideoId(videoId.toLong())
    task?.deleteFiles()
}

/**
 * Normalizes an empty session to 0 before the room lookup, then calls deleteFiles on the task if
 * one is found.
 */
fun DownloadManager.cancelAndDelete(roomId: String, sessionId: String?) {
    val oriSessionId = if (TextUtils.isEmpty(sessionId)) 0L else sessionId!!.toLong()
    val task = getTaskByRoom(roomId.toLong(), oriSessionId)
    task?.deleteFiles()
}

/**
 * Writes the task's identity under the "task" key, replacing any earlier entry. Here the
 * definition type is stored as is, not as a string as in getAllDownloadInfo, and the lengths are
 * left to fillState.
 */
internal fun HashMap<String, Any?>.fillTask(downloadTask: DownloadTask) {

    val taskInfoMap = HashMap<String, Any>()
    taskInfoMap["videoId"] = downloadTask.videoDownloadInfo.videoId.toString()
    taskInfoMap["roomId"] = downloadTask.videoDownloadInfo.roomId.toString()
    taskInfoMap["sessionId"] = downloadTask.videoDownloadInfo.sessionId.toString()
    taskInfoMap["status"] = downloadTask.taskStatus.type
    taskInfoMap["definition"] = downloadTask.videoDownloadInfo.definition.type
    taskInfoMap["duration"] = downloadTask.videoDownloadInfo.videoDuration
    this["task"] = taskInfoMap
}

/**
 * Writes the event name and the downloaded and total lengths under the "state" key. Callers read
 * progress from this map, and the listeners call it after fillTask.
 */
internal fun HashMap<String, Any?>.fillState(downloadTask: DownloadTask, event: String) {
    val stateInfoMap = HashMap<String, Any>()
    stateInfoMap["event"] = event
    stateInfoMap["downloadedLength"] = downloadTask.downloadedLength
    stateInfoMap["totalLength"] = downloadTask.totalLength
    this["state"] = stateInfoMap
}
