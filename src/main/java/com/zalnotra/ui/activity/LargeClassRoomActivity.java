package com.zalnotra.ui.activity;

import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.zalnotra.videointeraction.adapter.impl.LargeClassRoomDelegateImpl;

/**
 * The classroom of a large class room: laid out as a one-to-many room; its students watch the others'
 * videos through the live player.
 */
public class LargeClassRoomActivity extends OneToManyActivity {
    @Override
    protected OneToManyRoomDelegate createRoomDelegate() {
        return new LargeClassRoomDelegateImpl(this);
    }

    public void do1vsnStudentVideoLayout() {
        do1vsnStudentVideoLayout(false);
    }
}
