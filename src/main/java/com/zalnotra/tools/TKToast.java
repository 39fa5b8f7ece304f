/*
 * Shows text as a short Android toast on the given context; nothing is kept.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * The classroom's short messages.
 */
public class TKToast {
    public static void customToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
