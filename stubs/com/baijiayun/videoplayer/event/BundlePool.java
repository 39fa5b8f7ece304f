// Stand-in for the player core's event helpers (com.baijiayun.videoplayer.event): the Bundle that carries
// an event's value under "bool_data".
package com.baijiayun.videoplayer.event;

import android.os.Bundle;

public class BundlePool {
    public static Bundle obtain(boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool_data", value);
        return bundle;
    }
}
