package com.talmeno.manage;

import com.talkcloud.room.TKRoomManagerObserver;
import com.talkcloud.room.entity.RoomUser;
import com.talmeno.utils.NotificationCenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The whiteboard's side of the joined room: it takes the room engine's events, keeps whether the class has
 * begun, hands page messages to WhiteBoardManager and passes every event on through NotificationCenter.
 * While no whiteboard page is open (the gate is shut) it keeps the events, which the page takes when it opens.
 */
public class WBSession implements TKRoomManagerObserver {
    private static final WBSession instance = new WBSession();

    /** The document server (host[:port]) and its backups. */
    public static String DocServerAddr;
    public static String DocServerAddrBackup;
    public static List<String> DocServerAddrBackupList;
    public static boolean isClassBegin;

    /** Extra parameters for H5 documents. */
    public String h5docpar;

    private final List<Integer> tkRoomJoinCacheCodeList = new ArrayList<>();
    private final List<Object[]> tkRoomJoinCacheMsgList = new ArrayList<>();
    private boolean gateOpen;

    public static WBSession getInstance() {
        return instance;
    }

    /** Opens the gate: events go straight to the observers. */
    public void onPageFinished() {
        gateOpen = true;
    }

    /** Shuts the gate: events wait for the next whiteboard page. */
    public void onRelease() {
        gateOpen = false;
    }

    public List getTkRoomJoinCacheCodeList() {
        return tkRoomJoinCacheCodeList;
    }

    public List getTkRoomJoinCacheMsgList() {
        return tkRoomJoinCacheMsgList;
    }

    @Override
    public void onRoomJoined() {
        isClassBegin = false;
        tkRoomJoinCacheCodeList.clear();
        tkRoomJoinCacheMsgList.clear();
        WhiteBoardManager.getInstance().resetDocs();
    }

    @Override
    public void onRoomLeaved() {
        isClassBegin = false;
    }

    @Override
    public void onError(int code, String desc) {
    }

    @Override
    public void onRemotePubMsg(String id, String name, Object data, String fromId) {
        if ("ClassBegin".equals(name)) {
            isClassBegin = true;
        }
        if ("ShowPage".equals(name)) {
            WhiteBoardManager.getInstance().onShowPage(toJson(data));
        }
        notifyRoomMsg(true, id, name, data, fromId);
    }

    @Override
    public void onRemoteDelMsg(String id, String name, Object data, String fromId) {
        if ("ClassBegin".equals(name)) {
            isClassBegin = false;
        }
        notifyRoomMsg(false, id, name, data, fromId);
    }

    @Override
    public void onUserPropertyChanged(RoomUser user, Map<String, Object> changed, String fromId) {
        notify(107, user, changed, fromId, new JSONObject(changed));
    }

    /** A live message: (isPub, id, name, ts, data, save, fromID, inList, associatedMsgID, message). */
    private void notifyRoomMsg(boolean isPub, String id, String name, Object data, String fromId) {
        long ts = System.currentTimeMillis() / 1000;
        Object dataOut = data instanceof JSONObject ? data.toString() : data;
        JSONObject message = new JSONObject();
        try {
            message.put("id", id).put("name", name).put("data", dataOut).put("fromID", fromId).put("ts", ts);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        notify(103, isPub, id, name, ts, dataOut, false, fromId, "", "", message);
    }

    private void notify(int code, Object... args) {
        if (gateOpen) {
            NotificationCenter.getInstance().postNotificationName(code, args);
        } else {
            tkRoomJoinCacheCodeList.add(code);
            tkRoomJoinCacheMsgList.add(args);
        }
    }

    private static JSONObject toJson(Object data) {
        try {
            return data instanceof JSONObject ? (JSONObject) data : new JSONObject(String.valueOf(data));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
