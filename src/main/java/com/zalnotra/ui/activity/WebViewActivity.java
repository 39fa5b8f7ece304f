package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalnotra.room.RoomVariable;

/**
 * Shows a page of the room's server; the extra "type" "3" is the privacy protocol.
 */
public class WebViewActivity extends TKBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        if ("3".equals(getIntent().getStringExtra("type"))) {
            webView.loadUrl(RoomVariable.getInstance().getBaseUrl() + "/privacy.html");
        }
    }
}
