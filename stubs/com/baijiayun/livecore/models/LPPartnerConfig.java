// Stand-in for the live core's partner settings of a room (see LiveRoom): the ones the room's panels read.
package com.baijiayun.livecore.models;

public class LPPartnerConfig {
    public int industryType;
    public int enableLiveQuestionAnswer;
    public boolean distinguishChatIdentity;
    public boolean enableUseRaceAnswer;
    public int enableRedPacket;
}
