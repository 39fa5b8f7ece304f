package com.baijiayun.livebase.widgets.view.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The web view that ControllerWebView shows.
 */
public class BJWebViewImpl extends WebView {
    public BJWebViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class BJWebViewClient extends WebViewClient {
    }
}
