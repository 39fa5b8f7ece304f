/*
 * Static helpers that build platform objects (a NotificationChannel or a MediaSession), cast
 * untyped values to platform callback types, read a ComponentDialog's back dispatcher, and write
 * single fields on Configuration and WindowManager.LayoutParams. The object keeps no state, so its
 * methods can be called independently and in any order.
 */
package androidx.activity

import android.app.NotificationChannel
import android.content.Context
import android.content.res.Configuration
import android.media.session.MediaSession
import android.os.Bundle
import android.view.WindowManager
import android.view.autofill.AutofillManager
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

object `ComponentDialog$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun createNotificationChannel(
        channelId: String?,
        name: CharSequence?,
        importance: Int
    ): NotificationChannel? {
        return NotificationChannel(channelId, name, importance)
    }

    @JvmStatic
    fun createMediaSession(
        context: Context,
        tag: String?,
        sessionInfo: Bundle?
    ): MediaSession? {
        return MediaSession(context, tag, sessionInfo)
    }

    @JvmStatic
    fun toOnBackInvokedCallback(callback: Any?): OnBackInvokedCallback? {
        // A null argument comes back as null, while a non-null object of any other type throws
        // ClassCastException instead of returning null.
        return callback as OnBackInvokedCallback?
    }

    @JvmStatic
    fun toAutofillCallback(callback: Any?): AutofillManager.AutofillCallback? {
        // Same cast rule: null passes through, and a wrong type throws.
        return callback as AutofillManager.AutofillCallback?
    }

    @JvmStatic
    fun getOnBackInvokedDispatcher(componentDialog: ComponentDialog): OnBackInvokedDispatcher? {
        return componentDialog.getOnBackInvokedDispatcher()
    }

    @JvmStatic
    fun setColorMode(config: Configuration, colorMode: Int) {
        // Changes the caller's Configuration in place and returns nothing.
        config.colorMode = colorMode
    }

    @JvmStatic
    fun setLayoutInDisplayCutoutMode(lp: WindowManager.LayoutParams, mode: Int) {
        // Changes the caller's LayoutParams object in place.
        lp.layoutInDisplayCutoutMode = mode
    }
}
