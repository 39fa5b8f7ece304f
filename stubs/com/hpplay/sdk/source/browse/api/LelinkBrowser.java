// Stand-in for the screen-mirroring SDK (it drives devices on the network): finds the receivers listed in
// receivers.json beside it, and starts a mirror on one that is listed as reachable. Answers on the main looper.
package com.hpplay.sdk.source.browse.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LelinkBrowser {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Tells the listener of the receivers found. */
    public static void browse(BrowseListener listener) {
        List<LelinkServiceInfo> found = new ArrayList<>();
        JSONArray receivers = receivers();
        for (int i = 0; i < receivers.length(); i++) {
            JSONObject receiver = receivers.optJSONObject(i);
            found.add(new LelinkServiceInfo(receiver.optString("name"), receiver.optString("address")));
        }
        MAIN.post(() -> listener.onBrowse(found));
    }

    /** Starts mirroring the screen, and the sound from outside the app too if asked, to the receiver. */
    public static void startMirror(LelinkServiceInfo info, boolean externalAudio, MirrorListener listener) {
        JSONArray receivers = receivers();
        boolean reachable = false;
        for (int i = 0; i < receivers.length(); i++) {
            JSONObject receiver = receivers.optJSONObject(i);
            if (receiver.optString("address").equals(info.getAddress())) {
                reachable = receiver.optBoolean("reachable");
            }
        }
        boolean started = reachable;
        MAIN.post(() -> listener.onMirror(info, started));
    }

    private static JSONArray receivers() {
        try (InputStream in = LelinkBrowser.class.getResourceAsStream("receivers.json")) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            in.transferTo(data);
            return new JSONArray(data.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return new JSONArray();
        }
    }

    public interface BrowseListener {
        void onBrowse(List<LelinkServiceInfo> receivers);
    }

    public interface MirrorListener {
        void onMirror(LelinkServiceInfo info, boolean started);
    }
}
