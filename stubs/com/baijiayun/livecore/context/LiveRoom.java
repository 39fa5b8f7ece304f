// Stand-in for the live core's room (see LiveSDK): the room and user that the server let in, and leaving it.
package com.baijiayun.livecore.context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.LiveSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class LiveRoom {
    private final long roomId;
    private final String roomTitle;
    private final LPUserModel currentUser = new LPUserModel();
    private final String session;
    private final LPError loginConflict;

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
