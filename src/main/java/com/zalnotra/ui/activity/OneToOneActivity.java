package com.zalnotra.ui.activity;

/**
 * The classroom of a one-to-one room.
 */
public class OneToOneActivity extends BaseClassRoomActivity {
}
