package com.baijiayun.livebase.models;

import java.io.Serializable;

/**
 * Enters a room by its join code, under a user name.
 */
public class LPJoinCodeEnterRoomModel implements Serializable {
    public final String code;
    public final String userName;
    public String customStr;

    public LPJoinCodeEnterRoomModel(String code, String userName) {
        this.code = code;
        this.userName = userName;
    }
}
