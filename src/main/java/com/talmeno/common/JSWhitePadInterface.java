/*
 * Is the single object the whiteboard page calls through the WebView bridge. Each bridge method
 * posts its call to the main looper and forwards it to the IWBCallback set by setWBCallBack.
 * setUrl clears isPageFinished, and onPageFinished sets it again. X5WebView.initWb calls setUrl
 * before it loads the page, so the flag reflects the page currently loading.
 */
package com.talmeno.common;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.talmeno.interfaces.IWBCallback;

/**
 * The object the whiteboard page calls as window.JSWhitePadInterface. The page calls it on the WebView's
 * bridge thread; each call reaches the IWBCallback on the main thread.
 */
public class JSWhitePadInterface {
    private static final JSWhitePadInterface instance = new JSWhitePadInterface();

    public static boolean isClassBegin;

    /** The page has loaded and defines JsSocket. */
    public volatile boolean isPageFinished;

    /**
     * Bound to the main looper, so the posted tasks run on the UI thread whichever thread the
     * page's call arrives on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IWBCallback callback;
    private String url = "";

    public static JSWhitePadInterface getInstance() {
        return instance;
    }

    public void setWBCallBack(IWBCallback callback) {
        this.callback = callback;
    }

    /** The address of the whiteboard page. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        // After this a new page must call onPageFinished again before isPageFinished reads true.
        isPageFinished = false;
    }

    @JavascriptInterface
    public void onPageFinished() {
        // Set before the post, so code on other threads sees the page as ready without waiting for
        // the main thread to run the callback.
        isPageFinished = true;
        mainHandler.post(() -> {
            // The callback is read when the task runs, not when the page called. An event that
            // arrives while no callback is set is dropped, not queued.
            if (callback != null) {
                callback.onPageFinished();
            }
        });
    }

    @JavascriptInterface
    public void docLoadSuccess(String json) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.docLoadSuccess(json);
            }
        });
    }

    @JavascriptInterface
    public void docLoadFail(String url) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.docLoadFail(url);
            }
        });
    }

    @JavascriptInterface
    public void changePage(String json) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.changePage(json);
            }
        });
    }

    @JavascriptInterface
    public void pubMsg(String json) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.pubMsg(json);
            }
        });
    }

    @JavascriptInterface
    public void delMsg(String json) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.delMsg(json);
            }
        });
    }

    @JavascriptInterface
    public void iframeToNative(String json) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.iframeToNative(json);
            }
        });
    }
}
