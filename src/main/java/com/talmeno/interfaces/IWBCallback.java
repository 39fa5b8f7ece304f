package com.talmeno.interfaces;

/**
 * What the whiteboard page tells the app through JSWhitePadInterface (each argument is the page's JSON).
 */
public interface IWBCallback {
    void pubMsg(String json);

    void delMsg(String json);

    void onPageFinished();

    void docLoadSuccess(String json);

    void iframeToNative(String json);

    void docLoadFail(String url);

    void changePage(String json);
}
