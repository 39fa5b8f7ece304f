/*
 * A single shared instance keeps the bookkeeping for pulled live streams in three collections:
 * which player view shows each peer's video, or a media file or a screen, and which peers have
 * sound or are paused. The play and close methods update these collections and the views'
 * visibility; the Context arguments are not used.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.view.View;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalnotra.ui.holder.BaseVideoItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The large class's pulled streams: which user's stream each live player view shows and whose sound plays.
 */
public class TxVideoViewCacheUtils {
    private static final TxVideoViewCacheUtils mInstance = new TxVideoViewCacheUtils();
    /**
     * Peer ids and media file ids are stored in the same map, so a later put under the same key
     * replaces the earlier view.
     */
    private final Map<String, TXCloudVideoView> views = new HashMap<>();
    private final Set<String> audios = new HashSet<>();
    private final Set<String> paused = new HashSet<>();

    public static TxVideoViewCacheUtils getInstance() {
        return mInstance;
    }

    public void onPlayVideo(Context context, BaseVideoItem item, String peerId) {
        // Without a live player view on the item, nothing is shown or recorded.
        if (item.txsf_video == null) {
            return;
        }
        if (item.sf_video != null) {
            // The other video view on the item is hidden so that only the live player view is
            // visible.
            item.sf_video.setVisibility(View.GONE);
        }
        item.txsf_video.setVisibility(View.VISIBLE);
        views.put(peerId, item.txsf_video);
    }

    public void onCloseVideo(String peerId) {
        // Removes the peer's entry and hides its view; an unknown peer id changes nothing.
        TXCloudVideoView view = views.remove(peerId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void onPlayAudio(String peerId) {
        audios.add(peerId);
    }

    public void onCloseAudio(String peerId) {
        audios.remove(peerId);
    }

    public void playMedia(Context context, TXCloudVideoView view, String fileId) {
        views.put(fileId, view);
    }

    public void playScreen(Context context, TXCloudVideoView view, String peerId) {
        views.put(peerId, view);
    }

    public void onPause(String peerId) {
        paused.add(peerId);
    }

    public void onResumeLive(String peerId) {
        paused.remove(peerId);
    }

    /**
     * Pausing and resuming the video share the same paused set as onPause and onResumeLive.
     */
    public void onPauseVideo(String peerId) {
        onPause(peerId);
    }

    public void onResumeLiveVideo(String peerId) {
        onResumeLive(peerId);
    }
}
