/*
 * Adds no behaviour to AppCompatImageView; its one constructor passes the context and XML
 * attributes straight to the superclass.
 */
package com.zalnotra.weplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the seek preview picture.
 */
public class SpriteImageView extends AppCompatImageView {
    public SpriteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
