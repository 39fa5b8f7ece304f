package com.zalnotra.room;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.TKRoomManagerObserver;
import com.zalnotra.interfaces.JoinmeetingCallBack;
import com.zalnotra.interfaces.MeetingNotify;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.ui.activity.MediaPlayActivity;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.activity.OneToOneActivity;

import java.util.Map;

/**
 * The classroom's entry: joins a room through the room engine, reports the outcome to the registered
 * callbacks and opens the classroom for the room's type.
 */
public class RoomClient implements TKRoomManagerObserver {
    /** The join map lacks the serial or the nickname. */
    public static final int ERROR_PARAMS = 4000;

    private static final RoomClient instance = new RoomClient();

    private MeetingNotify meetingNotify;
    private JoinmeetingCallBack joinmeetingCallBack;
    private Activity activity;

    public static RoomClient getInstance() {
        return instance;
    }

    public void registerInterface(MeetingNotify meetingNotify, JoinmeetingCallBack joinmeetingCallBack) {
        this.meetingNotify = meetingNotify;
        this.joinmeetingCallBack = joinmeetingCallBack;
    }

    /**
     * Joins the room params names: "serial" and "nickname" are needed; "host", "port", "password",
     * "userrole" and "userid" go to the engine as given.
     */
    public void joinRoom(Activity activity, Map<String, Object> params) {
        Object serial = params.get("serial");
        Object nickname = params.get("nickname");
        if (serial == null || String.valueOf(serial).isEmpty() || nickname == null || String.valueOf(nickname).isEmpty()) {
            onError(ERROR_PARAMS, "joinRoom needs a serial and a nickname");
            return;
        }
        this.activity = activity;
        String host = params.get("host") == null ? "" : String.valueOf(params.get("host"));
        int port = params.get("port") == null ? 0 : Integer.parseInt(String.valueOf(params.get("port")));
        RoomVariable.getInstance().setServer(host, port);
        TKRoomManager.getInstance().registerRoomObserver(this);
        TKRoomManager.getInstance().joinRoom(host, port, String.valueOf(nickname), params);
    }

    /** Opens the player screen on the recording at url. */
    public void joinRoomWithMediaUrl(Activity activity, String url) {
        activity.startActivity(new Intent(activity, MediaPlayActivity.class).putExtra(MediaPlayActivity.EXTRA_URL, url));
    }

    /**
     * Opens the recorded class params names by its "serial": the room engine replays it, and the
     * classroom of its type opens as for joinRoom; an unknown one reaches the callbacks as an error.
     */
    public void joinPlayBackRoom(Activity activity, Map<String, Object> params) {
        this.activity = activity;
        TKRoomManager.getInstance().registerRoomObserver(this);
        TKRoomManager.getInstance().joinPlayBackRoom(String.valueOf(params.get("serial")));
    }

    @Override
    public void onRoomJoined() {
        RoomInfo.getInstance().setProperties(TKRoomManager.getInstance().getRoomProperties());
        RoomSession.isClassBegin = false;
        int type = RoomInfo.getInstance().getRoomType();
        Class<?> classroom = type == 0 ? OneToOneActivity.class : type == 8 ? LargeClassRoomActivity.class : OneToManyActivity.class;
        activity.startActivity(new Intent(activity, classroom));
        if (joinmeetingCallBack != null) {
            joinmeetingCallBack.callBack(0);
        }
        if (meetingNotify != null) {
            meetingNotify.joinRoomComplete();
        }
    }

    /** The class begins when its ClassBegin message arrives, live or replayed. */
    @Override
    public void onRemotePubMsg(String id, String name, Object data, String fromId) {
        if ("ClassBegin".equals(name)) {
            RoomSession.isClassBegin = true;
            RoomOperation.localTime = 0;
            RoomOperation.classBeganAt = SystemClock.uptimeMillis();
            if (meetingNotify != null) {
                meetingNotify.onClassBegin();
            }
        }
    }

    @Override
    public void onRoomLeaved() {
        if (meetingNotify != null) {
            meetingNotify.onLeftRoomComplete();
        }
    }

    @Override
    public void onError(int code, String desc) {
        if (joinmeetingCallBack != null) {
            joinmeetingCallBack.callBack(code);
        }
        if (meetingNotify != null) {
            meetingNotify.onEnterRoomFailed(code, desc);
        }
    }
}
