/*
 * Holds the joined room server's base address, which RoomClient.joinRoom sets from its host and
 * port parameters.
 */
package com.zalnotra.room;

/**
 * Where the joined room's server is.
 */
public class RoomVariable {
    private static final RoomVariable instance = new RoomVariable();

    private String baseUrl = "";

    public static RoomVariable getInstance() {
        return instance;
    }

    void setServer(String host, int port) {
        baseUrl = "http://" + host + ":" + port;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
