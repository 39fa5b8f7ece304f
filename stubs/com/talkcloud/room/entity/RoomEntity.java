// Stand-in for the room engine (com.talkcloud.room; a closed SDK that commands other machines): the joined
// room, as the engine reports it.
package com.talkcloud.room.entity;

public class RoomEntity {
    private final String roomId;

    public RoomEntity(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
