/*
 * Parses and formats a room type's three video messages, and implementers supply only
 * findVideoItem. Each parse method first turns the message into a JSONObject through toJson, then
 * builds one info per entry and attaches the local tile that findVideoItem returns. Each format
 * method writes a single entry through putDrag, putScale or a peerid field. Implementers can also
 * call putDrag and putScale themselves to gather several videos into one message. Text that does
 * not parse as a JSON object gives an empty object, so the parse methods return empty results
 * rather than failing.
 */
package com.zalnotra.videointeraction.signaling;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Writes and reads one room type's video messages. A drag message is
 * {"videos": {peerId: {"percentLeft", "percentTop", "isDrag"}}}, a scale message {"scales": {peerId: scale}}
 * and a full screen message {"peerid": peerId}; a message may come as its text, a JSONObject or a Map.
 */
public interface VideoSignalingAdapter {
    default String getDragSignalName() {
        return "VideoDrag";
    }

    default String getScaleSignalName() {
        return "VideoScale";
    }

    default String getFullScreenSignalName() {
        return "FullScreen";
    }

    /** The local tile of peerId, or null. */
    BaseVideoItem findVideoItem(String peerId);

    default DragSignalParseResult parseDragSignal(Object signal) {
        DragSignalParseResult result = new DragSignalParseResult();
        // A missing videos key, or one whose value is not an object, gives an empty result.
        JSONObject videos = toJson(signal).optJSONObject("videos");
        if (videos == null) {
            return result;
        }
        for (Iterator<String> ids = videos.keys(); ids.hasNext(); ) {
            String peerId = ids.next();
            // An entry whose value is not an object is skipped rather than read as zeros.
            JSONObject video = videos.optJSONObject(peerId);
            if (video == null) {
                continue;
            }
            // Missing coordinates default to 0 and a missing isDrag to false; for example
            // {"videos":{"a":{"percentLeft":0.25}}} gives percentLeft 0.25, percentTop 0 and
            // isDrag false for a.
            DragSignalInfo info = new DragSignalInfo(findVideoItem(peerId), (float) video.optDouble("percentLeft", 0),
                    (float) video.optDouble("percentTop", 0), video.optBoolean("isDrag"));
            // peerid is set after construction, so the entry keeps its id even when findVideoItem
            // returned null.
            info.peerid = peerId;
            result.dragInfos.add(info);
        }
        return result;
    }

    default ScaleSignalParseResult parseScaleSignal(Object signal) {
        ScaleSignalParseResult result = new ScaleSignalParseResult();
        JSONObject scales = toJson(signal).optJSONObject("scales");
        if (scales == null) {
            return result;
        }
        for (Iterator<String> ids = scales.keys(); ids.hasNext(); ) {
            String peerId = ids.next();
            // A value that can't be read as a number becomes scale 0; for example
            // {"scales":{"a":1.5}} gives one entry for a with scale 1.5 and its tile, if any.
            result.scaleInfos.add(new ScaleSignalInfo(findVideoItem(peerId), peerId, (float) scales.optDouble(peerId, 0)));
        }
        return result;
    }

    default FullScreenSignalParseResult parseFullScreenSignal(Object signal) {
        FullScreenSignalParseResult result = new FullScreenSignalParseResult();
        // The null fallback makes a missing peerid add nothing, while an unknown peerid still adds
        // an entry built from a null tile.
        String peerId = toJson(signal).optString("peerid", null);
        if (peerId != null) {
            result.fullScreenInfos.add(new FullScreenSignalInfo(findVideoItem(peerId)));
        }
        return result;
    }

    /** A drag message of the entry for info.peerid, or null without one. */
    default String formatDragSignal(DragSignalInfo info) {
        if (info.peerid == null) {
            return null;
        }
        JSONObject message = new JSONObject();
        putDrag(message, info.peerid, info.percentLeft, info.percentTop, info.isDrag);
        return message.toString();
    }

    default String formatScaleSignal(ScaleSignalInfo info) {
        if (info.peerid == null) {
            return null;
        }
        JSONObject message = new JSONObject();
        putScale(message, info.peerid, info.scale);
        return message.toString();
    }

    default String formatFullScreenSignal(FullScreenSignalInfo info) {
        // Unlike the drag and scale formats, this one takes the id from the tile, so an info
        // without a tile formats to null.
        if (info.videoItem == null) {
            return null;
        }
        try {
            return new JSONObject().put("peerid", info.videoItem.peerid).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds or replaces peerId's entry under videos, creating that object on first use, so repeated
     * calls gather several videos: calls for a and then b give {"videos":{"a":{...},"b":{...}}},
     * and a repeated peerId overwrites the earlier entry.
     */
    static void putDrag(JSONObject message, String peerId, float percentLeft, float percentTop, boolean isDrag) {
        try {
            JSONObject videos = message.optJSONObject("videos");
            if (videos == null) {
                videos = new JSONObject();
                message.put("videos", videos);
            }
            // A NaN or infinite percent makes put throw, which surfaces as IllegalStateException.
            videos.put(peerId, new JSONObject().put("percentLeft", percentLeft).put("percentTop", percentTop).put("isDrag", isDrag));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Works like putDrag under the scales key: each call adds or replaces one peerId's number.
     */
    static void putScale(JSONObject message, String peerId, float scale) {
        try {
            JSONObject scales = message.optJSONObject("scales");
            if (scales == null) {
                scales = new JSONObject();
                message.put("scales", scales);
            }
            scales.put(peerId, scale);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A JSONObject is returned as it is, a Map is wrapped and anything else is parsed from its
     * toString. Null or unparseable text gives an empty object, so callers never get null.
     */
    static JSONObject toJson(Object signal) {
        try {
            if (signal instanceof JSONObject) {
                return (JSONObject) signal;
            }
            if (signal instanceof Map) {
                return new JSONObject((Map<?, ?>) signal);
            }
            return signal == null ? new JSONObject() : new JSONObject(signal.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
