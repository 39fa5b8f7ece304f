package com.baijiayun.videoplayer.ui.activity

import com.baijiayun.download.VideoDownloadInfo

/**
 * Plays the playback of a room: its id, token, optional session and clipped version, or a downloaded
 * one, as the extras say.
 */
class PBRoomActivity : VideoPlayActivity() {
    override fun setUpPlayer() {
        if (intent.getBooleanExtra("isOffline", false)) {
            player.setupLocalVideoWithDownloadModel(intent.getSerializableExtra("videoDownloadModel") as VideoDownloadInfo)
        } else {
            player.setupPlaybackRoom(intent.getStringExtra("pb_room_id")?.toLongOrNull() ?: 0,
                intent.getStringExtra("pb_room_session_id")?.toLongOrNull() ?: 0,
                intent.getStringExtra("pb_room_token") ?: "", intent.getIntExtra("pb_room_version", -1))
        }
        player.play()
    }
}
