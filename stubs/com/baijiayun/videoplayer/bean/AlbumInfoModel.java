// Stand-in for the player core (com.baijiayun.videoplayer; a closed player engine): a video of the album
// that the playing video belongs to, with the id and token that play it.
package com.baijiayun.videoplayer.bean;

import java.io.Serializable;

public class AlbumInfoModel implements Serializable {
    public String name;
    public String prefaceUrl;
    /** 1 when the video can no longer be played. */
    public int isExpired;
    public long videoId;
    public String token;
}
