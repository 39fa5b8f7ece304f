// Stand-in for the player core's network error (com.baijiayun.network; closed SDK): a failed request.
package com.baijiayun.network;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
