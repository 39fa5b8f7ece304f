// Stand-in for the live platform's room server, on this machine (127.0.0.1, a free port): lets users into the rooms of
// rooms.json by join code and user name, or by room id, user and the sign md5("<room id>:<user number>:<room secret>"),
// per partner environment (the first path segment), refuses the rest with an error code, and tells of a user who is
// in the same room twice; answers the users in the room of a session.
package com.baijiayun.livecore.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiveRoomServer {
    private final JSONObject environments;
    /** session -> "<room id>/<user>" of everyone in a room */
    private final Map<String, String> sessions = new HashMap<>();
    /** session -> the user who entered with it, and the room id */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private int lastSession;

    private LiveRoomServer(JSONObject environments) {
        this.environments = environments;
    }

    /** Starts a server and answers its base URL. */
    public static String start() throws IOException {
        LiveRoomServer rooms;
        try (InputStream in = LiveRoomServer.class.getResourceAsStream("rooms.json")) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            in.transferTo(data);
            rooms = new LiveRoomServer(new JSONObject(data.toString("UTF-8")));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", rooms::handle);
        server.start();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            answer = answer(exchange).toString();
        } catch (JSONException e) {
            answer = "{\"code\":500,\"message\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(HttpExchange exchange) throws JSONException {
        if (exchange.getRequestHeaders().getFirst("version") == null) {
            return reply(400, "no version header");
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        if (path.endsWith("/room/quit")) {
            users.remove(query.get("session"));
            return sessions.remove(query.get("session")) == null ? reply(404, "not in the room") : reply(0, "");
        }
        if (path.endsWith("/room/users")) {
            JSONObject me = users.get(query.get("session"));
            if (me == null) {
                return reply(404, "not in the room");
            }
            JSONArray inRoom = new JSONArray();
            for (JSONObject user : users.values()) {
                if (user.getLong("room_id") == me.getLong("room_id")) {
                    inRoom.put(user);
                }
            }
            return reply(0, "").put("users", inRoom);
        }
        if (!path.endsWith("/room/enter")) {
            return reply(404, "no such request " + path);
        }
        String environment = path.substring(1, path.length() - "/room/enter".length());
        JSONArray rooms = environments.optJSONArray(environment);
        JSONObject user = new JSONObject().put("name", query.getOrDefault("user_name", ""));
        JSONObject room;
        if (query.containsKey("code")) {
            room = find(rooms, "code", query.get("code"));
            if (room == null) {
                return reply(1001, "unknown join code " + query.get("code"));
            }
            user.put("number", "").put("type", 0);
        } else {
            room = find(rooms, "id", query.get("room_id"));
            if (room == null) {
                return reply(1002, "unknown room " + query.get("room_id"));
            }
            String number = query.getOrDefault("user_number", "");
            if (!md5(room.getLong("id") + ":" + number + ":" + room.getString("secret")).equals(query.get("sign"))) {
                return reply(1003, "bad sign");
            }
            user.put("number", number).put("type", Integer.parseInt(query.getOrDefault("user_type", "0")));
        }
        String key = room.getLong("id") + "/" + (user.getString("number").isEmpty() ? user.getString("name") : user.getString("number"));
        JSONObject answer = reply(0, "");
        if (sessions.containsValue(key)) {
            answer.put("conflict", reply(1004, "the user is in this room elsewhere"));
        }
        String session = String.valueOf(++lastSession);
        sessions.put(session, key);
        user.put("id", "u" + session).put("group_id", Integer.parseInt(query.getOrDefault("group_id", "0")));
        users.put(session, new JSONObject(user.toString()).put("room_id", room.getLong("id")));
        return answer.put("session", session).put("user", user)
                .put("room", new JSONObject().put("id", room.getLong("id")).put("title", room.getString("title"))
                        .put("type", room.opt("type")).put("config", room.optJSONObject("config")));
    }

    private static JSONObject find(JSONArray rooms, String key, String value) throws JSONException {
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            if (rooms.getJSONObject(i).optString(key).equals(value)) {
                return rooms.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject reply(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
