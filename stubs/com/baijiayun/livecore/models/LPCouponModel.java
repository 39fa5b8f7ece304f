// Stand-in for the live core's coupon of a room (see LiveRoom.getCouponList).
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;

import java.io.Serializable;

public class LPCouponModel implements Serializable {
    public long couponId;
    public String couponTitle;
    public LPConstants.CouponType type;
    /** The least order, in yuan, that the coupon applies to. */
    public double miniChargeMoney;
    /** The amount taken off, in hundredths of a yuan. */
    public int money;
    public double discount;
    /** Whether the user has gained it. */
    public boolean gained;
}
