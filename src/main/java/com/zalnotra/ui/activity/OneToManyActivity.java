package com.zalnotra.ui.activity;

/**
 * The classroom of a one-to-many room.
 */
public class OneToManyActivity extends BaseClassRoomActivity {
}
