// Stand-in for the X5 browser engine's web view (a renderer that no registry here serves): Android's own WebView does
// the work, and an X5 WebViewClient is handed on to it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client.platformClient(this));
    }
}
