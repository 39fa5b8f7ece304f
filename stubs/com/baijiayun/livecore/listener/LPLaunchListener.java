// Stand-in for the live core's room entry callback (see LiveSDK).
package com.baijiayun.livecore.listener;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;

public interface LPLaunchListener {
    void onLaunchSuccess(LiveRoom liveRoom);

    void onLaunchError(LPError error);
}
