// Stand-in for the room SDK's auto-scrolling row (com.edusdk.view, a closed SDK view): a horizontal
// scroll view that scrolls its content to the end once started.
package com.edusdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class AutoHScrollView extends HorizontalScrollView {
    public AutoHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onStartScroll() {
        post(() -> smoothScrollTo(getChildCount() > 0 ? getChildAt(0).getWidth() - getWidth() : 0, 0));
    }
}
