package com.zalnotra.interfaces;

/**
 * The outcome code of a joinRoom: 0 when the room is entered, else the error code.
 */
public interface JoinmeetingCallBack {
    void callBack(int code);
}
