/*
 * A serializable room user; being Serializable lets it travel inside LPSignEnterRoomModel, which
 * reaches the room screen as an Intent extra.
 */
package com.baijiayun.livebase.models;

import com.baijiayun.livebase.context.LPConstants;

import java.io.Serializable;

/**
 * A user of a live room.
 */
public class LPUserModel implements Serializable {
    public String userId;
    public String name;
    public String number;
    public String avatar;
    public LPConstants.LPUserType type = LPConstants.LPUserType.Student;
    public int groupId;
}
