package com.zalnotra.ui.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The base of the classroom's popups.
 */
public class BasePopupWindow extends PopupWindow {
    public BasePopupWindow(Context context) {
        super(context);
    }
}
