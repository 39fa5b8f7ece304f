// Stand-in for the player platform's file server, on this machine (127.0.0.1, a free port): serves the file of
// each video and room playback of the player core's catalog (videoplayer/videos.json), per custom domain (the first
// path segment), at /<domain>/videos/<id> and /<domain>/rooms/<room id>/<session id>, to the holder of its token,
// whole or from a byte range. A file has a block of 1024 bytes per second of the video that names it and the second;
// it holds no real media.
package com.baijiayun.download.server;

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
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoFileServer {
    public static final int BYTES_PER_SECOND = 1024;
    private static final Pattern VIDEO = Pattern.compile("/([^/]+)/videos/(\\d+)");
    private static final Pattern ROOM = Pattern.compile("/([^/]+)/rooms/(\\d+)/(\\d+)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    /** Starts a server and answers its base URL. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", VideoFileServer::handle);
        server.start();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The first entry of this kind ("videos" or "rooms") in the catalog of the domain that matches, or null. */
    public static JSONObject find(String domain, String kind, Predicate<JSONObject> matches) {
        try (InputStream in = VideoFileServer.class.getResourceAsStream("/com/baijiayun/videoplayer/videos.json")) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            in.transferTo(data);
            JSONObject catalog = new JSONObject(data.toString("UTF-8")).optJSONObject(domain);
            JSONArray entries = catalog == null ? new JSONArray() : catalog.getJSONArray(kind);
            for (int i = 0; i < entries.length(); i++) {
                if (matches.test(entries.getJSONObject(i))) {
                    return entries.getJSONObject(i);
                }
            }
            return null;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("the catalog videos.json cannot be read", e);
        }
    }

    /** The room playback of a session (0 for a room's only one), not a clipped version. */
    public static JSONObject findRoom(String domain, long roomId, long sessionId) {
        return find(domain, "rooms", room -> room.optLong("roomId") == roomId
                && room.optLong("sessionId") == sessionId && !room.has("version"));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String token = query != null && query.startsWith("token=") ? query.substring("token=".length()) : "";
        Matcher video = VIDEO.matcher(path);
        Matcher room = ROOM.matcher(path);
        JSONObject entry = null;
        if (video.matches()) {
            long id = Long.parseLong(video.group(2));
            entry = find(video.group(1), "videos", candidate -> candidate.optLong("id") == id);
        } else if (room.matches()) {
            entry = findRoom(room.group(1), Long.parseLong(room.group(2)), Long.parseLong(room.group(3)));
        }
        if (entry == null) {
            send(exchange, 404, new byte[0], null);
        } else if (!entry.optString("token").equals(token)) {
            send(exchange, 403, new byte[0], null);
        } else {
            byte[] file = file(entry.optString("title"), entry.optInt("duration"));
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher bytes = range == null ? null : RANGE.matcher(range);
            if (bytes == null || !bytes.matches()) {
                send(exchange, 200, file, null);
                return;
            }
            int from = Integer.parseInt(bytes.group(1));
            int to = bytes.group(2).isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(bytes.group(2)), file.length - 1);
            if (from > to) {
                send(exchange, 416, new byte[0], "bytes */" + file.length);
            } else {
                send(exchange, 206, Arrays.copyOfRange(file, from, to + 1), "bytes " + from + "-" + to + "/" + file.length);
            }
        }
    }

    private static byte[] file(String title, int duration) {
        byte[] file = new byte[duration * BYTES_PER_SECOND];
        Arrays.fill(file, (byte) ' ');
        for (int second = 0; second < duration; second++) {
            byte[] line = (title + " " + second + "s").getBytes(StandardCharsets.UTF_8);
            System.arraycopy(line, 0, file, second * BYTES_PER_SECOND, Math.min(line.length, BYTES_PER_SECOND - 1));
            file[(second + 1) * BYTES_PER_SECOND - 1] = '\n';
        }
        return file;
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String contentRange) throws IOException {
        if (contentRange != null) {
            exchange.getResponseHeaders().set("Content-Range", contentRange);
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
