// Stand-in for the Tencent live player's video view (com.tencent, a closed player SDK; not rebuilt here):
// a plain view that a pulled stream would be drawn into.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }
}
