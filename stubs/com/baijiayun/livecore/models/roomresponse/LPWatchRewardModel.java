// Stand-in for the live core's reward for watching a room for a while (see LiveRoom.getWatchRewardList).
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPCouponModel;

public class LPWatchRewardModel {
    /** 1 a coupon, otherwise points. */
    public int giftType;
    public LPCouponModel couponInfo;
    public int point;
    /** Seconds of watching that earn it. */
    public int viewDuration;
    public String createTime;
    /** 0 not issued, 1 issuing, 2 issued. */
    public int issueStatus;
}
