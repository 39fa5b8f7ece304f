package com.brivovex.plus;

import com.talkcloud.room.TKRoomManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The example that plays the Dart side: starts the app, sends the calls of the JSON file named by
 * -Dcalls in order and prints what happens. Each entry is {"channel", "method", "arguments"},
 * {"viewType", "viewId", "creationParams"} to create a platform view, {"back": true} to press back
 * on the top screen, {"click": "id name or text"} to click a view of the top dialog or screen, {"wait": ms}
 * to let time pass, {"waitFor": "text"} to run the main looper until a later line holds the text, {"roomMsg": {"id",
 * "name", "data", "fromID"}} to have the classroom's room hand on a message another user published, or {"show": true}
 * to print the texts of the top dialog or screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSideExample {
    @Test
    public void play() throws Exception {
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls"))),
                StandardCharsets.UTF_8));
        DartSide dart = new DartSide();
        for (int i = 0; i < calls.length(); i++) {
            JSONObject entry = calls.getJSONObject(i);
            if (entry.has("viewType")) {
                dart.createView(entry.getString("viewType"), entry.getInt("viewId"),
                        plain(entry.opt("creationParams")));
            } else if (entry.has("waitFor")) {
                dart.waitFor(entry.getString("waitFor"));
            } else if (entry.optBoolean("back")) {
                dart.back();
            } else if (entry.has("click")) {
                dart.click(entry.getString("click"));
            } else if (entry.has("wait")) {
                dart.waitFor(entry.getLong("wait"));
            } else if (entry.has("roomMsg")) {
                JSONObject msg = entry.getJSONObject("roomMsg");
                TKRoomManager.getInstance().deliverRemoteMsg(msg.getString("id"), msg.getString("name"), msg.opt("data"),
                        msg.getString("fromID"));
                dart.settle();
            } else if (entry.optBoolean("show")) {
                dart.show();
            } else {
                dart.call(entry.getString("channel"), entry.getString("method"), plain(entry.opt("arguments")));
            }
        }
        dart.log.forEach(System.out::println);
        System.out.println("screen " + dart.top().getClass().getName() + " " + dart.texts());
    }

    /** JSON values as the Java values that StandardMessageCodec carries. */
    private static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == null || json == JSONObject.NULL ? null : json;
    }
}
