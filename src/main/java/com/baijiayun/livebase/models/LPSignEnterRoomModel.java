package com.baijiayun.livebase.models;

import java.io.Serializable;

/**
 * Enters a room by its id, as a user, with the sign that the partner's server made for both.
 */
public class LPSignEnterRoomModel implements Serializable {
    public final long roomId;
    public final LPUserModel user;
    public final String sign;
    public String customStr;

    public LPSignEnterRoomModel(long roomId, LPUserModel user, String sign) {
        this.roomId = roomId;
        this.user = user;
        this.sign = sign;
    }
}
