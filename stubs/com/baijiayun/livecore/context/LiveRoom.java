// Stand-in for the live core's room (see LiveSDK): the room and user that the server let in, and leaving it.
package com.baijiayun.livecore.context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.models.LPPartnerConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class LiveRoom {
    private final long roomId;
    private final String roomTitle;
    private final LPUserModel currentUser = new LPUserModel();
    private final String session;
    private final LPError loginConflict;
    private final LPConstants.LPRoomType roomType;
    private final LPPartnerConfig partnerConfig = new LPPartnerConfig();

    public LiveRoom(JSONObject answer) throws JSONException {
        JSONObject room = answer.getJSONObject("room");
        JSONObject user = answer.getJSONObject("user");
        roomId = room.getLong("id");
        roomTitle = room.getString("title");
        currentUser.name = user.getString("name");
        currentUser.number = user.optString("number");
        currentUser.type = LPConstants.LPUserType.from(user.optInt("type"));
        session = answer.getString("session");
        JSONObject conflict = answer.optJSONObject("conflict");
        loginConflict = conflict == null ? null : new LPError(conflict.getInt("code"), conflict.getString("message"));
        roomType = LPConstants.LPRoomType.valueOf(room.optString("type", LPConstants.LPRoomType.Multi.name()));
        JSONObject partner = room.optJSONObject("partnerConfig");
        if (partner != null) {
            partnerConfig.enableUseRaceAnswer = partner.optBoolean("enableUseRaceAnswer");
            partnerConfig.enableRedPacket = partner.optInt("enableRedPacket");
        }
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public LPUserModel getCurrentUser() {
        return currentUser;
    }

    public LPConstants.LPRoomType getRoomType() {
        return roomType;
    }

    /** The features that the room's partner turned on. */
    public LPPartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    public boolean isTeacherOrAssistant() {
        return currentUser.type == LPConstants.LPUserType.Teacher || currentUser.type == LPConstants.LPUserType.Assistant;
    }

    /** Null, or the error telling that the same user is in this room elsewhere too. */
    public LPError getLoginConflict() {
        return loginConflict;
    }

    /** Leaves the room; null on success. */
    public LPError quitRoom() {
        try {
            JSONObject answer = LiveSDK.call("quit", "session", session);
            return answer.getInt("code") == 0 ? null : new LPError(answer.getInt("code"), answer.getString("message"));
        } catch (IOException | JSONException e) {
            return new LPError(-1, String.valueOf(e.getMessage()));
        }
    }
}
