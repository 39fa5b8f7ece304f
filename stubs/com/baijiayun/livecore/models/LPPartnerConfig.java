// Stand-in for the live core's partner configuration: the room features that the partner turned on (rooms.json).
package com.baijiayun.livecore.models;

public class LPPartnerConfig {
    public boolean enableUseRaceAnswer;
    public int enableRedPacket;
}
