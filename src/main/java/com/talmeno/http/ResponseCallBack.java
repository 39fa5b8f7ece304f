package com.talmeno.http;

import org.json.JSONObject;

/**
 * The answer to a request of HttpHelp, on the main thread.
 */
public interface ResponseCallBack {
    void success(int statusCode, JSONObject response);

    void failure(int statusCode, Throwable error, JSONObject response);
}
