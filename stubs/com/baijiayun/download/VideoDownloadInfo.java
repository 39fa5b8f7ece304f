// Stand-in for the player core's downloader (com.baijiayun.download; closed SDK): what is known of a
// downloaded video or playback, which the player plays offline.
package com.baijiayun.download;

import com.baijiayun.download.constant.VideoDefinition;

import java.io.Serializable;

public class VideoDownloadInfo implements Serializable {
    public long videoId;
    public long roomId;
    public long sessionId;
    public VideoDefinition definition = VideoDefinition.SD;
    public int videoDuration;
}
