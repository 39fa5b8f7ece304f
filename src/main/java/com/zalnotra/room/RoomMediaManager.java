/*
 * Sends each play, stop, pause and resume request either to TKRoomManager or to
 * TxVideoViewCacheUtils. The choice comes from a static flag set when the singleton is built: it
 * is true only in room type 8 when the local user is a student or spectator. Peer-specific calls
 * for the local user's own peer id never take the cached-view path. Before binding a view to
 * TKRoomManager's renderer, the view is first detached from any track, and play and unplay video
 * calls are logged under a shared tag.
 */
package com.zalnotra.room;

import android.view.View;

import com.talmeno.utils.TKLog;
import com.zalnotra.tools.TxVideoViewCacheUtils;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.utils.TKUserUtil;
import com.talkcloud.room.TKRoomManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.tkwebrtc.RendererCommon;

/**
 * Routes playback calls either to TKRoomManager or to TxVideoViewCacheUtils, depending on
 * isTxVideo.
 */
public class RoomMediaManager {
    /**
     * volatile so the double-checked getInstance never hands out a reference before construction
     * has finished.
     */
    private static volatile RoomMediaManager mInstance;

    /**
     * initTxVideo runs before the guard, so the flag is recomputed even when the guard then throws
     * because an instance already exists.
     */
    private RoomMediaManager() {
        initTxVideo();
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static RoomMediaManager getInstance() {
        if (mInstance == null) {
            synchronized (RoomMediaManager.class) {
                if (mInstance == null) {
                    mInstance = new RoomMediaManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only initTxVideo writes this, so it reflects the room type and role as they were at that
     * call.
     */
    private static boolean isTxVideo;

    public boolean initTxVideo() {
        // For example, a student in room type 8 gives true, while a teacher in type 8, or anyone
        // in another room type, gives false.
        if (RoomInfo.getInstance().getRoomType() == 8 && (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator())) {
            isTxVideo = true;
        } else {
            isTxVideo = false;
        }
        return isTxVideo;
    }

    private static final String DIAG_TAG = "[VIDEO_FLICKER]";

    /**
     * Clears any earlier track binding before playVideo reuses the view. A null view is skipped,
     * and any Throwable is swallowed so playback still goes ahead.
     */
    private void detachRendererBeforeBind(View surfaceViewRenderer) {
        try {
            if (surfaceViewRenderer != null) {
                TKRoomManager.getInstance().cleanViewFromTrack(surfaceViewRenderer);
            }
        } catch (Throwable ignore) {
        }
    }

    public void playVideo(String peerid, BaseVideoItem baseVideoItem, RendererCommon.ScalingType scalingType) {
        TKLog.uploadLog(DIAG_TAG + " playVideo(Base) peerId=" + peerid + " svHash=" + System.identityHashCode(baseVideoItem.sf_video) + " isTxVideo=" + isTxVideo);
        // Other peers in cached mode go to the cached view; the local user, or any peer outside
        // cached mode, is played through the room engine's renderer.
        if (isTxVideo && !isMyVideo(peerid)) {
            TxVideoViewCacheUtils.getInstance().onPlayVideo(baseVideoItem.parent.getContext(), baseVideoItem, peerid);
        } else {
            detachRendererBeforeBind(baseVideoItem.sf_video);
            TKRoomManager.getInstance().playVideo(peerid, baseVideoItem.sf_video, scalingType);
        }
    }

    public void playVideo(String peerid, VideoItemToMany videoItemToMany, RendererCommon.ScalingType scalingType, String cameraId) {
        TKLog.uploadLog(DIAG_TAG + " playVideo(Item) peerId=" + peerid + " cameraId=" + cameraId + " svHash=" + System.identityHashCode(videoItemToMany.sf_video) + " itemPeerid=" + videoItemToMany.peerid + " isTxVideo=" + isTxVideo);
        if (isTxVideo && !isMyVideo(peerid)) {
            TxVideoViewCacheUtils.getInstance().onPlayVideo(videoItemToMany.parent.getContext(), videoItemToMany, peerid);
        } else {
            // Hides the cached-view widget and shows the engine renderer so only the active path
            // is visible; either view may be null.
            if (videoItemToMany.txsf_video != null) {
                videoItemToMany.txsf_video.setVisibility(View.GONE);
            }

            if (videoItemToMany.sf_video != null) {
                videoItemToMany.sf_video.setVisibility(View.VISIBLE);
            }
            detachRendererBeforeBind(videoItemToMany.sf_video);
            TKRoomManager.getInstance().playVideo(peerid, videoItemToMany.sf_video, scalingType, cameraId);
        }
    }

    public void unPlayVideo(String peerid, final String cameraId) {
        TKLog.uploadLog(DIAG_TAG + " unPlayVideo peerId=" + peerid + " cameraId=" + cameraId);
        // There is no cached-view counterpart taking a camera id, so in cached mode this does
        // nothing for other peers.
        if (!isTxVideo || isMyVideo(peerid)) {
            TKRoomManager.getInstance().unPlayVideo(peerid, cameraId);
        }

    }

    public void unPlayVideo(String peerid) {
        TKLog.uploadLog(DIAG_TAG + " unPlayVideo peerId=" + peerid);
        if (isTxVideo && !isMyVideo(peerid)) {
            TxVideoViewCacheUtils.getInstance().onCloseVideo(peerid);
        } else {
            TKRoomManager.getInstance().unPlayVideo(peerid);
        }

    }

    public void playAudio(String peerid) {
        if (isTxVideo && !isMyVideo(peerid)) {
            TxVideoViewCacheUtils.getInstance().onPlayAudio(peerid);
        } else {
            TKRoomManager.getInstance().playAudio(peerid);
        }

    }

    public void unPlayAudio(String peerid) {
        if (isTxVideo && !isMyVideo(peerid)) {
            TxVideoViewCacheUtils.getInstance().onCloseAudio(peerid);
        } else {
            TKRoomManager.getInstance().unPlayAudio(peerid);
        }

    }

    public void onPlayFile(String fileId, TkSurfaceViewRenderer surfaceViewRenderer, TXCloudVideoView txCloudVideoView) {
        // Plays only through the room engine; in cached mode the call has no effect.
        if (!isTxVideo) {
            TKRoomManager.getInstance().playFile(fileId, surfaceViewRenderer);
        }

    }

    public void onPlayMedia(String fileId, TkSurfaceViewRenderer surfaceViewRenderer, TXCloudVideoView txCloudVideoView) {
        if (isTxVideo) {
            TxVideoViewCacheUtils.getInstance().playMedia(txCloudVideoView.getContext(), txCloudVideoView, fileId);
        } else {
            // With a null renderer the boolean overload playMedia(true) is called instead of
            // binding a view. In cached mode, txCloudVideoView must be non-null because its
            // context is read.
            if (surfaceViewRenderer == null) {
                TKRoomManager.getInstance().playMedia(true);
            } else {
                TKRoomManager.getInstance().playMedia(fileId, surfaceViewRenderer);
            }
        }

    }

    public void onplayScreen(String peerId, TkSurfaceViewRenderer surfaceViewRenderer, TXCloudVideoView txCloudVideoView) {
        if (isTxVideo) {
            // In cached mode, txCloudVideoView must be non-null; otherwise the room-engine
            // renderer is used regardless of peer.
            TxVideoViewCacheUtils.getInstance().playScreen(txCloudVideoView.getContext(), txCloudVideoView, peerId);
        } else {
            TKRoomManager.getInstance().playScreen(peerId, surfaceViewRenderer);
        }

    }

    private boolean isMyVideo(String peerid) {
        // peerid must be non-null because equals is called on it; the comparison uses the local
        // peer id at the moment of each call.
        return peerid.equals(TKUserUtil.mySelf().getPeerId());
    }


    /**
     * Pause and resume act only on the cached path; playback through the room engine is left
     * untouched.
     */
    public void onPauseLive(String id) {
        if (isTxVideo && !isMyVideo(id)) {
            TxVideoViewCacheUtils.getInstance().onPause(id);
        }
    }

    public void onResumeLive(String id) {
        if (isTxVideo && !isMyVideo(id)) {
            TxVideoViewCacheUtils.getInstance().onResumeLive(id);
        }
    }

    public void onPauseVideo(String peerId) {
        if (isTxVideo && !isMyVideo(peerId)) {
            TxVideoViewCacheUtils.getInstance().onPauseVideo(peerId);
        }
    }

    /**
     * Performs the same view swap and detach as the VideoItemToMany playVideo, but binds with
     * SCALE_ASPECT_BALANCED and no camera id.
     */
    public void onResumeLiveVideo(VideoItemToMany videoItemToMany) {
        if (isTxVideo && !isMyVideo(videoItemToMany.peerid)) {
            TxVideoViewCacheUtils.getInstance().onResumeLiveVideo(videoItemToMany.peerid);
        } else {
            if (videoItemToMany.txsf_video != null) {
                videoItemToMany.txsf_video.setVisibility(View.GONE);
            }

            if (videoItemToMany.sf_video != null) {
                videoItemToMany.sf_video.setVisibility(View.VISIBLE);
            }
            detachRendererBeforeBind(videoItemToMany.sf_video);
            TKRoomManager.getInstance().playVideo(videoItemToMany.peerid, videoItemToMany.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        }
    }
}
