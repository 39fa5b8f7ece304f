package com.zalnotra.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotra.R;
import com.zalnotra.ui.view.videoViewPage.VideoViewPager;

/**
 * The views of the one-to-many classroom that its videos are laid out in.
 */
public class OneToManyRootHolder {
    /** The layer the video tiles lie in. */
    public RelativeLayout rel_students;
    /** The paged student strip; null, as this classroom lays its tiles in a row without one. */
    public VideoViewPager vpVideolist;
    /** The whiteboard area that videos are dragged onto. */
    public View rel_wb;
    /** The teacher's seat. */
    public RelativeLayout speak_rl_zw;
    public View rel_tool_bar;
    public View rel_wb_container;

    public OneToManyRootHolder(View rootView) {
        rel_students = rootView.findViewById(R.id.rel_students);
        rel_wb = rootView.findViewById(R.id.rel_wb);
        speak_rl_zw = rootView.findViewById(R.id.speak_rl_zw);
        rel_tool_bar = rootView.findViewById(R.id.title_bar_view);
        rel_wb_container = rootView.findViewById(R.id.rel_wb_container);
    }
}
