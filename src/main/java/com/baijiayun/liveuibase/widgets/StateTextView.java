package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text button of the room's dialogs.
 */
public class StateTextView extends AppCompatTextView {
    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
