// Stand-in for the live core's answer to a coupon claim (see LiveRoom.requestGainCoupon).
package com.baijiayun.livecore.models;

public class LPCouponGainModel {
    /** 1 when the coupon was given. */
    public int hasPrize;
    /** Why it was not: 6 already gained, 7 none left, others failed. */
    public int errorType;
}
