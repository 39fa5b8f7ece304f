// Stand-in for the room engine (com.talkcloud.room; a closed SDK that commands other machines): what the
// engine reports to the app about the room it joins.
package com.talkcloud.room;

import com.talkcloud.room.entity.RoomUser;

import java.util.Map;

public interface TKRoomManagerObserver {
    void onRoomJoined();

    void onRoomLeaved();

    void onError(int code, String desc);

    default void onRemotePubMsg(String id, String name, Object data, String fromId) {
    }

    default void onRemoteDelMsg(String id, String name, Object data, String fromId) {
    }

    default void onUserPropertyChanged(RoomUser user, Map<String, Object> changed, String fromId) {
    }
}
