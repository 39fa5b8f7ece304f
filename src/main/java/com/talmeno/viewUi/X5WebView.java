package com.talmeno.viewUi;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talmeno.common.JSWhitePadInterface;
import com.talmeno.manage.WBSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The WebView that holds the whiteboard page, which shows the courseware (over android.webkit.WebView).
 */
public class X5WebView extends WebView {
    /** The whiteboard page, a stand-in of the SDK's page (see the README). */
    private static final String WHITEBOARD_PAGE = "/com/talkcloud/whiteboard/whiteboard.html";

    private boolean destroyed;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the page up for the courseware and loads the whiteboard page, based at the document server. */
    public void initWb() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        String url = "https://" + WBSession.DocServerAddr + "/";
        JSWhitePadInterface.getInstance().setUrl(url);
        loadDataWithBaseURL(url, readPage(), "text/html", "utf-8", null);
    }

    /** Runs script in the page on the main thread; a destroyed view runs nothing. */
    public void safeEvaluateJavascript(String script, ValueCallback<String> callback) {
        post(() -> {
            if (!destroyed) {
                evaluateJavascript(script, callback);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    private static String readPage() {
        try (InputStream in = X5WebView.class.getResourceAsStream(WHITEBOARD_PAGE)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("the whiteboard page cannot be read", e);
        }
    }
}
