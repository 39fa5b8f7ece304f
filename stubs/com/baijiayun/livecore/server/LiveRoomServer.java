// Stand-in for the live platform's room server, on this machine (127.0.0.1, a free port): lets users into the rooms of
// rooms.json by join code and user name, or by room id, user and the sign md5("<room id>:<user number>:<room secret>"),
// per partner environment (the first path segment), refuses the rest with an error code, and tells of a user who is
// in the same room twice; answers the users in the room of a session. To those in a room it lists the room's goods,
// coupons and watch rewards, and gives each user a coupon once while its stock lasts.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveRoomServer {
    private final JSONObject environments;
    /** session -> "<room id>/<user>" of everyone in a room */
    private final Map<String, String> sessions = new HashMap<>();
    /** session -> the user who entered with it, and the room id */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** session -> when it entered */
    private final Map<String, Long> entered = new HashMap<>();
    /** "<room id>/<user>" -> ids of the coupons the user gained */
    private final Map<String, Set<String>> gained = new HashMap<>();
    /** "<room id>/<coupon id>" -> how many were given */
    private final Map<String, Integer> given = new HashMap<>();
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
            entered.remove(query.get("session"));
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
        String action = path.substring(path.lastIndexOf('/') + 1);
        if (List.of("goods", "coupons", "gain_coupon", "rewards").contains(action) && path.endsWith("/room/" + action)) {
            return inRoom(path.substring(1, path.length() - ("/room/" + action).length()), action, query);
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
        entered.put(session, System.currentTimeMillis());
        return answer.put("session", session).put("user", user)
                .put("room", new JSONObject().put("id", room.getLong("id")).put("title", room.getString("title"))
                        .put("type", room.opt("type")).put("config", room.optJSONObject("config")));
    }

    /** Answers an action of the user in the room of the query's session. */
    private JSONObject inRoom(String environment, String action, Map<String, String> query) throws JSONException {
        String session = query.get("session");
        String key = sessions.get(session);
        if (key == null) {
            return reply(404, "not in the room");
        }
        String roomId = key.substring(0, key.indexOf('/'));
        JSONObject room = find(environments.optJSONArray(environment), "id", roomId);
        JSONArray coupons = room.optJSONArray("coupons") == null ? new JSONArray() : room.getJSONArray("coupons");
        Set<String> mine = gained.computeIfAbsent(key, k -> new HashSet<>());
        JSONObject answer = reply(0, "");
        if (action.equals("goods")) {
            return answer.put("goods", room.optJSONArray("goods") == null ? new JSONArray() : room.getJSONArray("goods"));
        }
        if (action.equals("coupons")) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < coupons.length(); i++) {
                JSONObject coupon = new JSONObject(coupons.getJSONObject(i).toString());
                list.put(coupon.put("gained", mine.contains(coupon.getString("id"))));
            }
            return answer.put("coupons", list);
        }
        if (action.equals("gain_coupon")) {
            JSONObject coupon = find(coupons, "id", query.get("coupon_id"));
            if (coupon == null) {
                return answer.put("hasPrize", 0).put("errorType", 1);
            }
            if (mine.contains(coupon.getString("id"))) {
                return answer.put("hasPrize", 0).put("errorType", 6);
            }
            String stock = roomId + "/" + coupon.getString("id");
            if (given.getOrDefault(stock, 0) >= coupon.getInt("stock")) {
                return answer.put("hasPrize", 0).put("errorType", 7);
            }
            given.merge(stock, 1, Integer::sum);
            mine.add(coupon.getString("id"));
            return answer.put("hasPrize", 1).put("errorType", 0);
        }
        JSONArray rewards = room.optJSONArray("rewards") == null ? new JSONArray() : room.getJSONArray("rewards");
        JSONArray list = new JSONArray();
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject rule = rewards.getJSONObject(i);
            long reachedAt = entered.get(session) + rule.getInt("viewDuration") * 1000L;
            boolean earned = reachedAt <= System.currentTimeMillis();
            list.put(new JSONObject().put("giftType", rule.optInt("giftType")).put("point", rule.optInt("point"))
                    .put("viewDuration", rule.getInt("viewDuration")).put("couponInfo", find(coupons, "id", rule.optString("couponId")))
                    .put("issueStatus", earned ? 2 : 0)
                    .put("createTime", earned ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(reachedAt)) : ""));
        }
        return answer.put("rewards", list);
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
