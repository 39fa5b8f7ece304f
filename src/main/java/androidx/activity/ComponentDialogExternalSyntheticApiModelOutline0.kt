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

/**
 * Each member touches framework types or fields that only exist on newer Android releases, so
 * callers must check the SDK level before calling.
 */
object `ComponentDialog$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(
        channelId: String?,
        context: CharSequence?,
        ruleId: Int
    ): NotificationChannel? {
        return NotificationChannel(channelId, context, ruleId)
    }

    @JvmStatic
    fun m(
        context: Context,
        tag: String?,
        controlId: Bundle?
    ): MediaSession? {
        return MediaSession(context, tag, controlId)
    }

    @JvmStatic
    fun toOnBackInvokedCallback(m: Any?): OnBackInvokedCallback? {
        // A null argument returns null, but a non-null object of another type throws
        // ClassCastException.
        return m as OnBackInvokedCallback?
    }

    @JvmStatic
    fun m(obj: Any?): AutofillManager.AutofillCallback? {
        // Same cast rule: null passes through, any other type throws.
        return obj as AutofillManager.AutofillCallback?
    }

    @JvmStatic
    fun m(componentDialog: ComponentDialog): OnBackInvokedDispatcher? {
        return componentDialog.getOnBackInvokedDispatcher()
    }

    @JvmStatic
    fun m(config: Configuration, colorMode: Int) {
        config.colorMode = colorMode
    }

    @JvmStatic
    fun m(lp: WindowManager.LayoutParams, mode: Int) {
        lp.layoutInDisplayCutoutMode = mode
    }
}
