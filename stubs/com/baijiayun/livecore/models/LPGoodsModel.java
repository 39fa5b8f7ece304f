// Stand-in for the live core's goods of a sell room (see LiveRoom.getGoodsList).
package com.baijiayun.livecore.models;

public class LPGoodsModel {
    public long id;
    public String name;
    public String price;
    /** Whether the host is explaining it now. */
    public boolean explaining;
}
