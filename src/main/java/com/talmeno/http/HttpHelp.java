/*
 * Sends the classroom's form POSTs through one shared AsyncHttpClient. Its JSON response handler
 * is adapted to ResponseCallBack: JSON object bodies go to success or failure with the parsed
 * object.
 */
package com.talmeno.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * The classroom's HTTP requests, which answer JSON.
 */
public class HttpHelp {
    private static final HttpHelp instance = new HttpHelp();

    private final AsyncHttpClient client = new AsyncHttpClient();

    public static HttpHelp getInstance() {
        return instance;
    }

    /** Posts params as a form to url. */
    public void post(String url, RequestParams params, ResponseCallBack callBack) {
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callBack.success(statusCode, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failure with a JSON object body passes that body on.
                callBack.failure(statusCode, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A body that is not a JSON object still reaches failure, but with a null
                // response, so callers must handle null.
                callBack.failure(statusCode, throwable, null);
            }
        });
    }
}
