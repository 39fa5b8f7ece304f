package com.zalnotra.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the classroom's screens.
 */
public class TKBaseActivity extends AppCompatActivity {
    /** The screen's height in pixels. */
    public static int mScreenValueHeight;
    public boolean isFrontCamera = true;
    public int allMargin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreenValueHeight = getResources().getDisplayMetrics().heightPixels;
    }
}
