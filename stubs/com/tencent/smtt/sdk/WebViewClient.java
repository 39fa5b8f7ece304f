// Stand-in for the X5 browser engine's page callbacks (see WebView): called from Android's WebViewClient.
package com.tencent.smtt.sdk;

/**
 * Gets only two page callbacks, passed on from Android's client, unlike the X5 client, which
 * reports more page events.
 */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    android.webkit.WebViewClient platformClient(WebView view) {
        return new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String url) {
                return WebViewClient.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView webView, String url) {
                WebViewClient.this.onPageFinished(view, url);
            }
        };
    }
}
