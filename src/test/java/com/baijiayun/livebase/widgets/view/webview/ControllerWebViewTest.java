/*
 * Checks ControllerWebView on a bare Activity. resetUrl loads the URL into the inner WebView and
 * leaves back disabled. Its WebViewClient keeps https links inside, shows them in the URL bar and
 * sends other schemes out as ACTION_VIEW intents. The complete button calls the listener given to
 * setOnOptListener.
 */
package com.baijiayun.livebase.widgets.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.baijiayun.livebase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class ControllerWebViewTest {
    @Test
    public void webLinksLoadInsideOtherLinksGoOutAndCompleteTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ControllerWebView controller = new ControllerWebView(activity, null);
        WebView web = controller.findViewById(R.id.uibase_controller_webview_main);
        controller.resetUrl("https://shop.example/item/7");
        assertEquals("https://shop.example/item/7", shadowOf(web).getLastLoadedUrl());
        // Back is disabled right after the first load, when there is no history yet.
        assertFalse(controller.findViewById(R.id.uibase_controller_webview_opt_back).isEnabled());

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the link itself, and by this point the URL bar already
        // shows it.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://shop.example/item/8"));
        assertEquals("https://shop.example/item/8",
                ((TextView) controller.findViewById(R.id.uibase_controller_webview_url)).getText().toString());
        // true means the client handled the link. The Activity it started is read back from the
        // Activity's shadow.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://pay?id=8"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://pay?id=8", out.getDataString());

        // A one-element array, because a lambda may capture only effectively final locals.
        boolean[] completed = {false};
        controller.setOnOptListener(() -> completed[0] = true);
        controller.findViewById(R.id.uibase_controller_webview_complete).performClick();
        assertTrue(completed[0]);
    }
}
