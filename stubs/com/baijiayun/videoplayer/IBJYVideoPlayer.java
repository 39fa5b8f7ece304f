// Stand-in for the player core (com.baijiayun.videoplayer; a closed player engine, not rebuilt here):
// a player of one video or room playback at a time; VideoPlayer is its implementation.
package com.baijiayun.videoplayer;

import com.baijiayun.download.VideoDownloadInfo;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.player.PlayerStatus;

import java.util.List;

public interface IBJYVideoPlayer {
    interface OnPlayerStatusChangeListener {
        void onStatusChange(PlayerStatus status);
    }

    interface OnPlayingTimeChangeListener {
        void onPlayingTimeChange(int currentTime, int duration);
    }

    interface OnPlayerErrorListener {
        void onError(LPError error);
    }

    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);

    void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener);

    void addOnPlayerErrorListener(OnPlayerErrorListener listener);

    /** Plays the video of this id if the token is its own. */
    void setupOnlineVideoWithId(long videoId, String token);

    /** Plays the playback of a room's session (0 for the room's only one), in a clipped version or -1. */
    void setupPlaybackRoom(long roomId, long sessionId, String token, int version);

    void setupLocalVideoWithDownloadModel(VideoDownloadInfo downloadInfo);

    /** Starts or resumes; before the video is set up, playing starts once it is. */
    void play();

    void pause();

    /** Goes to this second. */
    void seek(int position);

    void setPlayRate(float rate);

    void release();

    PlayerStatus getPlayerStatus();

    int getCurrentPosition();

    int getDuration();

    String getVideoTitle();

    /** The videos of the playing video's album, itself included; empty when it has none. */
    List<AlbumInfoModel> getAlbumList();
}
