package com.zalnotra.ui.activity;

/**
 * The classroom of a large class room.
 */
public class LargeClassRoomActivity extends BaseClassRoomActivity {
}
