/*
 * Moves student video tiles between a paged video list and a freely positioned container
 * (rel_students) in a one-to-many classroom, and applies remote drag and scale signals to those
 * tiles. Touch callbacks lift a tile out of its page into rel_students. The end and cancel
 * callbacks then either keep it there as moved or hand it back to its page slot, and on the
 * teacher side they broadcast scale and drag signals for every item. Incoming drag signals go
 * through moveStudent, which finds the item by peer id and then either places it from percentage
 * coordinates or resets it. Scale signals resize a moved tile around its centre and clamp it to
 * the drag zone. Shared state lives in the interaction context and the room delegate, so
 * setContext and setRoomDelegate must run before events arrive; most paths return early when
 * either is null.
 */
package com.zalnotra.videointeraction.adapter.impl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.zalnotra.tools.TkVideoViewCacheUtils;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.ui.view.videoViewPage.VideoViewPagerManager;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.DragStateVideoScale;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.dragzone.ZoneBorderConfig;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.impl.OneToManySignalingAdapter;
import com.zalnotra.viewutils.LayoutZoomOrIn;
import com.zalnotra.viewutils.OneToManyFreeLayoutUtil;
import com.zalnotra.viewutils.OneToManyLayoutUtil;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

import java.util.ArrayList;

import org.tkwebrtc.RendererCommon;

/**
 * 一对多房间类型交互适配器实现
 * <p>
 * 封装一对多房间类型交互逻辑入口
 * <ul>
 *   <li>{@link #onTouchStart(BaseVideoItem, Activity)}：
 *       教师/助教触摸 ViewPager 中的学生视频时，将其移入 rel_students 并显示占位视图</li>
 *   <li>{@link #onDragEnd(BaseVideoItem, Activity)}：
 *       教师发送缩放与拖拽信令，将视频加入已移动集合并重新布局</li>
 *   <li>{@link #onTouchEnd(BaseVideoItem, Activity)}：
 *       defult 状态的视频归位到 ViewPager，并恢复 ViewPager 滚动</li>
 *   <li>{@link #onZoomEnd(BaseVideoItem, Activity)}：
 *       缩放结束时恢复 Z-order，教师端延迟发送缩放与拖拽信令</li>
 *   <li>{@link #onDoubleClick(BaseVideoItem, boolean, Activity)}：
 *       学生双击老师视频时交由所在 Activity 处理</li>
 *   <li>{@link #handleDragSignal(DragSignalInfo, Activity)}：
 *       按拖拽信令移动或重置学生视频</li>
 *   <li>{@link #handleScaleSignal(ScaleSignalInfo, Activity)}：
 *       按缩放信令更新视频尺寸并限制在拖拽区内</li>
 *   <li>{@link #handleFullScreenSignal(FullScreenSignalInfo, Activity)}：
 *       不处理</li>
 * </ul>
 *
 * @see RoomTypeInteractionAdapter 房间类型交互适配器接口
 */
public class OneToManyInteractionAdapter implements RoomTypeInteractionAdapter {

    /**
     * Source of bounds, layout strategy, video sizes, the signaling dispatcher and pending
     * drag-signal storage. While null, bounds lookups yield null, scale signals are ignored and
     * percentage sync is skipped.
     */
    private VideoInteractionContext videoInteractionContext;
    /**
     * Owns the video item list, the moved list, the move-info map, the rel_students container and
     * audio/video playback. While null, touch-start, drag-signal handling and student re-layout
     * all do nothing.
     */
    private OneToManyRoomDelegate roomDelegate;

    @Override
    public void setContext(VideoInteractionContext context) {
        // Every lookup helper below reads through this reference, so it must be set before drag or
        // signal callbacks run.
        this.videoInteractionContext = context;
    }

    /**
     * 设置一对多房间回调代理
     *
     * @param delegate OneToManyRoomDelegate 实现
     */
    public void setRoomDelegate(OneToManyRoomDelegate delegate) {
        // Also gates moveStudent and returnToViewPagerIfNeeded, which both return without effect
        // until a delegate is set.
        this.roomDelegate = delegate;
    }

    // ========== Layer 1: 基础拖拽生命周期回调 ==========

    @Override
    public void onTouchStart(BaseVideoItem item, Activity activity) {
        // The pager logic below reads page, number and role, which only exist on VideoItemToMany,
        // so other item types are ignored.
        if (!(item instanceof VideoItemToMany)) {
            return;
        }
        VideoItemToMany videoItem = (VideoItemToMany) item;
        // Only a teacher or assistant may lift a tile out of the pager; for students the tile
        // stays on its page.
        if (!TKUserUtil.mySelf_isTeacher() && !TKUserUtil.mySelf_isAssistant()) {
            return;
        }
        // A tile in Move state already sits in rel_students, so it is not lifted a second time.
        if (videoItem.videoState == VideoState.Move) {
            return;
        }
        if (!VideoViewPagerManager.getInstance().isOpenViewPager()) {
            return;
        }
        // Tiles with role 0 never leave the pager here; returnToViewPagerIfNeeded skips them too,
        // so the lift and the return stay symmetric.
        if (videoItem.role == 0) {
            return;
        }
        if (roomDelegate == null) {
            return;
        }
        // Already a child of rel_students, for example on a repeated touch before it was returned,
        // so adding it again is avoided.
        if (roomDelegate.indexOfChildInStudents(videoItem.parent) != -1) {
            return;
        }

        OneToManyRootHolder rootHolder = getRootHolder();
        if (rootHolder == null || rootHolder.rel_students == null || rootHolder.vpVideolist == null) {
            return;
        }

        // 计算视频相对 rel_students 的位置
        int[] wbLoc = new int[2];
        int[] stuLoc = new int[2];
        // Both screen positions must be read while the tile is still attached to its page. Their
        // difference gives margins that reproduce the same on-screen spot inside rel_students.
        // Example: tile at (300, 500) and container at (100, 200) gives leftMargin 200 and
        // topMargin 300.
        videoItem.parent.getLocationOnScreen(wbLoc);
        rootHolder.rel_students.getLocationOnScreen(stuLoc);
        int newLeftMargin = wbLoc[0] - stuLoc[0];
        int newTopMargin = wbLoc[1] - stuLoc[1];

        // 禁止 ViewPager 滚动
        rootHolder.vpVideolist.setNoScroll(true);

        // 显示占位视图
        roomDelegate.onShowPlaceView(videoItem.page, videoItem.number, View.VISIBLE);

        // 移除原父视图，加入 rel_students
        TkVideoViewCacheUtils.getInstance().removeSelfFromParent(videoItem.parent);
        // Just before this, pager scrolling was locked so a drag cannot swipe pages; onTouchEnd,
        // onDragEnd and onDragCancel unlock it. The placeholder keeps the page slot filled while
        // the detached tile is re-parented.
        roomDelegate.addViewToStudents(videoItem.parent);

        // 设置 LayoutParams 保持原始位置
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        // Margins are measured from the top-left corner, so the bottom/right alignment rules from
        // the pager layout are dropped and top/left rules added. Without this, the old alignment
        // would override the new margins.
        lp.leftMargin = newLeftMargin;
        lp.topMargin = newTopMargin;
        lp.bottomMargin = 0;
        lp.rightMargin = 0;
        lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        videoItem.setParentLayoutParams(lp);

        // 统一布局 + 强制定位
        int parentWidth = videoItem.parent.getWidth();
        int parentHeight = videoItem.parent.getHeight();
        // A width or height of 0 means the tile has not been measured yet. In that case only the
        // margins are applied, and the tile is placed on the next layout pass.
        if (parentWidth > 0 && parentHeight > 0) {
            OneToManyFreeLayoutUtil.getInstance().doLayout(parentWidth + 1, parentHeight + 1, videoItem, -1, -1);
            LayoutZoomOrIn.layoutVideo(videoItem, newLeftMargin, newTopMargin);
            videoItem.parent.requestLayout();
            // Positions the frame immediately at the captured spot and size, without waiting for
            // the pass queued by requestLayout.
            videoItem.parent.layout(newLeftMargin, newTopMargin,
                    newLeftMargin + parentWidth, newTopMargin + parentHeight);
        }
    }

    @Override
    public void onTouchEnd(BaseVideoItem item, Activity activity) {
        if (!(item instanceof VideoItemToMany)) {
            return;
        }
        VideoItemToMany videoItem = (VideoItemToMany) item;

        // defult 状态：归位到 ViewPager
        if (videoItem.videoState == VideoState.defult) {
            // Only tiles that never committed to a move (still in defult state) go back to their
            // page; moved tiles stay in rel_students.
            returnToViewPagerIfNeeded(videoItem);
        }

        // 恢复 ViewPager 可滚动性
        restoreViewPagerScroll();
    }

    @Override
    public void onEnterDragState(BaseVideoItem item, Activity activity) {
        if (!(item instanceof VideoItemToMany)) {
            return;
        }
        VideoItemToMany videoItem = (VideoItemToMany) item;
        // Raises the video surface as a media overlay for the duration of the drag; restoreZOrder
        // lowers it again on drag end, cancel and zoom end.
        if (videoItem.sf_video != null) {
            videoItem.sf_video.setZOrderMediaOverlay(true);
        }
    }

    @Override
    public void onDragEnd(BaseVideoItem item, Activity activity) {
        // 教师发送拖拽和缩放信令
        OneToManySignalingAdapter signalingAdapter = getSignalingAdapter();
        // Only the teacher broadcasts. Assistants can lift tiles but send nothing here. Scale and
        // drag signals go out for every item, not only the dragged one.
        if (signalingAdapter != null && TKUserUtil.mySelf_isTeacher()) {
            ArrayList<VideoItemToMany> videoItems = getVideoItems();
            if (videoItems != null) {
                signalingAdapter.sendAllScaleSignals(videoItems);
                signalingAdapter.sendDragSignalAll(videoItems);
            }
        }

        // 将视频添加到已移动列表并重新布局
        if (item instanceof VideoItemToMany) {
            VideoItemToMany vi = (VideoItemToMany) item;
            if (roomDelegate != null) {
                // The contains check keeps the moved list free of duplicates. Any entry stored
                // under this peer id in the move-info map is then removed before the delegate
                // re-lays out the students.
                if (roomDelegate.getMovedVideoItems() != null
                        && !roomDelegate.getMovedVideoItems().contains(vi)) {
                    roomDelegate.getMovedVideoItems().add(vi);
                }
                if (roomDelegate.getStuMoveInfoMap() != null) {
                    roomDelegate.getStuMoveInfoMap().remove(vi.peerid);
                }
                roomDelegate.doStudentVideoLayout(false);
            }
        }

        // Runs for every item type, after signals and layout, so the surface is lowered and the
        // pager is unlocked even when the item is not a VideoItemToMany.
        restoreZOrder(item);
        restoreViewPagerScroll();
    }

    @Override
    public void onDragCancel(BaseVideoItem item, Activity activity) {
        if (item instanceof VideoItemToMany) {
            VideoItemToMany vi = (VideoItemToMany) item;

            // Cancelling an already moved tile fully resets it. Drag signals are then re-sent for
            // every item so they carry this tile's defult state, and the tile is handed back to
            // its page if it sits in rel_students.
            if (vi.videoState == VideoState.Move) {
                // 已移动的视频：重置拖拽状态
                vi.videoState = VideoState.defult;
                vi.isDrag = false;
                // A moveScale of 0 means no custom scale; resolveMovedVideoSize and applyMoveScale
                // then fall back to 1.0. isFirstMove is restored as well.
                vi.moveScale = 0;
                vi.isFirstMove = true;

                // 向所有人发送拖拽信令
                OneToManySignalingAdapter signalingAdapter = getSignalingAdapter();
                if (signalingAdapter != null) {
                    ArrayList<VideoItemToMany> videoItems = getVideoItems();
                    if (videoItems != null) {
                        signalingAdapter.sendDragSignalAll(videoItems);
                    }
                }

                // 归位到 ViewPager
                returnToViewPagerIfNeeded(vi);

                // 重新布局学生视频容器
                if (roomDelegate != null) {
                    roomDelegate.doStudentVideoLayout(false);
                }
            } else {
                // 未移动的视频：清除拖拽状态，归位到 ViewPager
                vi.videoState = VideoState.defult;
                // For a tile that was never moved, only the state and drag flag are cleared;
                // moveScale and isFirstMove keep their values.
                vi.isDrag = false;
                returnToViewPagerIfNeeded(vi);

                // 重新布局学生视频容器
                if (roomDelegate != null) {
                    roomDelegate.doStudentVideoLayout(false);
                }
            }
        }

        restoreZOrder(item);
        restoreViewPagerScroll();
    }

    @Override
    public void onZoomEnd(BaseVideoItem item, Activity activity) {
        // 恢复 Z-order
        restoreZOrder(item);

        // 教师端：延迟发送缩放信令
        if (item instanceof VideoItemToMany && item.parent != null && TKUserUtil.mySelf_isTeacher()) {
            // Runs 500 ms later. At that point it checks the parent and the Move state again,
            // because the tile may have been reset or detached while the delay was pending.
            item.parent.postDelayed(() -> {
                if (item.parent == null) {
                    return;
                }
                if (item.videoState != VideoState.Move) {
                    return;
                }
                VideoSize dragState = getDragStateVideoSize();
                if (dragState == null || dragState.height <= 0) {
                    return;
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                // Layout params are preferred because the zoom may not be laid out yet. A
                // non-positive params value (such as MATCH_PARENT or WRAP_CONTENT) falls back to
                // the measured size.
                int currentWidth = lp.width > 0 ? lp.width : item.parent.getWidth();
                int currentHeight = lp.height > 0 ? lp.height : item.parent.getHeight();
                if (currentHeight <= 0) {
                    return;
                }

                // The scale is derived from height alone. Example: a 240 px tile over a drag-state
                // height of 160 gives moveScale 1.5.
                item.moveScale = (float) currentHeight / dragState.height;
                if (videoInteractionContext != null) {
                    LayoutStrategy strategy = videoInteractionContext.getLayoutStrategy();
                    if (strategy != null) {
                        // Stores the tile's current pixel position as percentages, the same form
                        // moveLeft and moveTop take in drag signals, so the broadcast below
                        // carries the zoomed position.
                        PointF percent = strategy.pixelToPercent(
                                item.parent.getLeft(),
                                item.parent.getTop(),
                                currentWidth,
                                currentHeight
                        );
                        item.moveLeft = percent.x;
                        item.moveTop = percent.y;
                    }
                }

                OneToManySignalingAdapter signalingAdapter = getSignalingAdapter();
                if (signalingAdapter != null) {
                    ArrayList<VideoItemToMany> videoItems = getVideoItems();
                    if (videoItems != null) {
                        signalingAdapter.sendAllScaleSignals(videoItems);
                        signalingAdapter.sendDragSignalAll(videoItems);
                    }
                }
            }, 500);
        }
    }

    // ========== Layer 3: 双击处理 ==========

    @Override
    public void onDoubleClick(BaseVideoItem item, boolean isZooming, Activity activity) {
        // Only students react to double clicks; for teachers and assistants this is a no-op.
        if (!TKUserUtil.mySelf_isStudent()) {
            return;
        }
        if (!(item instanceof VideoItemToMany)) {
            return;
        }
        VideoItemToMany videoItem = (VideoItemToMany) item;

        // 学生双击老师视频时交由所在 Activity 处理
        if (videoItem.role == 0) {
            // Only these two activity types are handled; in any other activity the double click is
            // ignored, as are double clicks on tiles whose role is not 0.
            if (activity instanceof OneToManyActivity) {
                OneToManyActivity oneToManyActivity = (OneToManyActivity) activity;
                oneToManyActivity.handleDoubleClick();
            } else if (activity instanceof LargeClassRoomActivity) {
                LargeClassRoomActivity largeClassRoomActivity = (LargeClassRoomActivity) activity;
                largeClassRoomActivity.handleDoubleClick();
            }
        }
    }

    // ========== Layer 4: 信令交互解析 ==========

    @Override
    public void handleDragSignal(DragSignalInfo info, Activity activity) {
        // Signals whose item is not a VideoItemToMany are dropped. Note the argument order: top
        // first, then left, which is what moveStudent expects.
        if (!(info.videoItem instanceof VideoItemToMany)) {
            return;
        }
        VideoItemToMany videoItem = (VideoItemToMany) info.videoItem;
        // A null peer id or delegate drops the signal. Unlike applyPendingDragSignal, the
        // found/not-found result of moveStudent is discarded here.
        if (videoItem.peerid != null && roomDelegate != null) {
            moveStudent(videoItem.peerid, info.percentTop, info.percentLeft, info.isDrag);
        }
    }

    @Override
    public void handleScaleSignal(ScaleSignalInfo info, Activity activity) {
        if (!(info.videoItem instanceof VideoItemToMany)) {
            return;
        }
        VideoItemToMany videoItem = (VideoItemToMany) info.videoItem;
        // Scale signals affect only tiles already in Move state; tiles on a page or in defult
        // state ignore them completely.
        if (videoItem.videoState != VideoState.Move || videoItem.parent == null) {
            return;
        }
        // The scale is stored before the size checks, so a later return still leaves the new
        // moveScale in place, and it keeps the unclamped signal value.
        videoItem.moveScale = info.scale;

        // 以拖拽状态视频尺寸为基准计算
        VideoSize dragState = getDragStateVideoSize();
        // All sizing is relative to the drag-state video size; without it the signal stops here
        // after storing the scale.
        double figWidth, figHeight;
        if (dragState != null) {
            figWidth = dragState.width;
            figHeight = dragState.height;
        } else {
            return;
        }

        OneToManyRootHolder rootHolder = getRootHolder();
        BoundsContext bc = getBoundsContext();
        if (rootHolder == null) {
            return;
        }

        // 获取 rel_wb 高度用于 clamp
        int wbHeight = rootHolder.rel_wb.getHeight();
        // Caps the scale so the tile is no taller than rel_wb. Example: drag-state 160x90 at scale
        // 3 gives height 270. If rel_wb is 240 px high, the scale becomes 240/90 ≈ 2.67, and the
        // tile becomes 426x240.
        double wbScale = info.scale;
        if (figHeight * wbScale > wbHeight) {
            wbScale = wbHeight / figHeight;
        }
        int newVideoWidth = (int) (figWidth * wbScale);
        int newVideoHeight = (int) (figHeight * wbScale);

        // 计算新位置（基于当前位置中心点缩放）
        int oldWidth = videoItem.parent.getWidth();
        // Resizing keeps the old centre fixed. Example: a 160x90 tile at (100, 100) has its centre
        // at (180, 145). A new 426x240 tile then gets left 180−213 = −33 and top 145−120 = 25,
        // before the zone clamp below.
        int oldHeight = videoItem.parent.getHeight();
        int oldPix_x = videoItem.parent.getLeft() + oldWidth / 2;
        int oldPix_y = videoItem.parent.getTop() + oldHeight / 2;

        int newPix_x = oldPix_x - newVideoWidth / 2;
        int newPix_y = oldPix_y - newVideoHeight / 2;

        // BoundsContext clamp
        if (bc != null) {
            // Replaces the computed left/top with values adjusted to the drag-zone rectangle, so
            // the tile's final position respects the zone.
            int[] clamped = BoundsResolver.clampVideoToZone(newPix_x, newPix_y,
                    newVideoWidth, newVideoHeight,
                    bc.dragZoneLeft, bc.dragZoneTop, bc.dragZoneRight, bc.dragZoneBottom);
            newPix_x = clamped[0];
            newPix_y = clamped[1];
        }

        // 设置 LayoutParams
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        // Width, height and margins are written into the existing params object and then
        // reapplied. Top/left rules make the margins act as absolute offsets.
        lp.width = newVideoWidth;
        lp.height = newVideoHeight;

        lp.leftMargin = newPix_x;
        lp.topMargin = newPix_y;
        lp.bottomMargin = 0;
        lp.rightMargin = 0;
        lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        videoItem.setParentLayoutParams(lp);

        // 同步位置到 moveLeft/moveTop
        if (bc != null && videoInteractionContext != null) {
            // Percentages are taken from the clamped position, so the stored moveLeft/moveTop
            // match what is actually drawn.
            LayoutStrategy layoutStrategy = videoInteractionContext.getLayoutStrategy();
            if (layoutStrategy != null) {
                PointF percent = layoutStrategy.pixelToPercent(newPix_x, newPix_y, newVideoWidth, newVideoHeight);
                videoItem.moveLeft = percent.x;
                videoItem.moveTop = percent.y;
            }
        }
    }

    @Override
    public void handleFullScreenSignal(FullScreenSignalInfo info, Activity activity) {

    }

    @Override
    public boolean shouldSyncFullScreen() {
        // Returns true unconditionally; the full-screen signal itself reaches the empty
        // handleFullScreenSignal above.
        return true;
    }

    // ========== Layer 5: 差异化行为方法 ==========

    @Override
    public boolean shouldFilterDragSignal(Object signal, boolean isReplaySignal, String peerId) {
        // Filtering applies only to a student who is in a group. A signal is dropped when teacher
        // sync is off and the sender's audio/video may not be played in the grouping. Unknown
        // peers (null user) are never filtered, and the signal and replay flag are not consulted.
        if (TKUserUtil.mySelf_isStudent() && StartGroupingDataUtil.myselfInGroup()) {
            RoomUser user = TKRoomManager.getInstance().getUser(peerId);
            // 分组中学生只播放组内音视频 且老师不同步
            if (user != null && !StartGroupingDataUtil.teacherSynchronize
                    && !StartGroupingDataUtil.isGroupingAndAllowPlayVideoAudio(user)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldShowBorderOnDragStart() {
        // Matches the roles that onTouchStart lets lift tiles out of the pager.
        return TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
    }

    @Override
    public ZoneBorderConfig getBorderConfig() {
        // A new configuration object is built on each call: dashed border in the parsed colour,
        // with corner marks.
        return new ZoneBorderConfig.Builder()
                .borderColor(Color.parseColor("#FFEB3B"))
                .borderStyle(ZoneBorderConfig.Style.DASHED)
                .showCornerMarks(true)
                .build();
    }

    @Override
    public void onDragSignalBatchComplete(boolean isReplaySignal) {
        // The student layout is redone only when isReplaySignal is false.
        if (!isReplaySignal && roomDelegate != null) {
            roomDelegate.doStudentVideoLayout(false);
        }
    }

    @Override
    public void handlePendingDragSignal(String peerId, float moveTop, float moveLeft, boolean isDrag) {
        // Without a context, the pending signal is dropped rather than stored. Stored signals come
        // back later through applyPendingDragSignal.
        if (videoInteractionContext != null) {
            videoInteractionContext.storePendingDragSignal(peerId, moveTop, moveLeft, isDrag);
        }
    }

    @Override
    public boolean applyPendingDragSignal(String peerId, float moveTop, float moveLeft, boolean isDrag) {
        // Returns true only when some video item matched the peer id and was moved or reset.
        return moveStudent(peerId, moveTop, moveLeft, isDrag);
    }

    // ========== 内部实现方法 ==========

    /**
     * 将拖拽信令中的位置应用到匹配的视频项
     *
     * @param peerid   信令中的 peerid（可带双屏后缀）
     * @param moveTop  Y 轴百分比位置
     * @param moveLeft X 轴百分比位置
     * @param isDrag   true 为移动，false 为重置
     * @return 是否找到并处理了对应视频项
     */
    private boolean moveStudent(String peerid, float moveTop, float moveLeft, boolean isDrag) {
        // Both the delegate and its item list are required; otherwise the caller is told that
        // nothing matched.
        if (roomDelegate == null) {
            return false;
        }
        ArrayList<VideoItemToMany> videoItems = roomDelegate.getVideoItems();
        if (videoItems == null) {
            return false;
        }

        // Computed once per signal, before the search, and passed on to the move path.
        int teaWid = calculateTeaWid();

        // 先找到目标视频项
        for (int i = 0; i < videoItems.size(); i++) {
            VideoItemToMany videoItem = videoItems.get(i);
            // DoubleShotUtils decides whether the signal id, possibly carrying a ":suffix", refers
            // to this item. Only the first match is handled, because the method returns right
            // after it.
            if (!DoubleShotUtils.matchVideoPeerId(peerid, videoItem.peerid)) {
                continue;
            }

            // Splits the signal id into the user id used for room lookups and the camera suffix
            // used for playback. Example: "u1:cam" gives "u1" and "cam".
            String[] idAndSuffix = parseDoubleShotPeerId(peerid);
            String segPeerId = idAndSuffix[0];
            String ucsuffix = idAndSuffix[1];

            if (isDrag) {
                handleVideoMoved(videoItem, moveTop, moveLeft, teaWid, segPeerId, ucsuffix, i);
            } else {
                handleVideoReset(videoItem, segPeerId, ucsuffix, i);
            }

            // 匹配成功并处理后直接返回
            return true;
        }

        // 未找到对应视频项
        return false;
    }

    /**
     * 处理视频被移动的情况
     */
    private void handleVideoMoved(VideoItemToMany videoItem, float moveTop, float moveLeft,
                                  int teaWid, String segPeerId, String ucsuffix, int position) {
        // Without the root holder, no container or placeholder can be touched, so the move is
        // skipped entirely.
        OneToManyRootHolder rootHolder = getRootHolder();
        if (rootHolder == null) {
            return;
        }

        // 检查是否需要更新（相同位置则跳过）
        if (videoItem.videoState == VideoState.Move
                && moveTop == videoItem.moveTop
                && moveLeft == videoItem.moveLeft) {
            // 位置相同，检查尺寸是否也一致
            int[] size = resolveMovedVideoSize(videoItem);
            // Reached only for a tile already moved to the same percentages. A size difference
            // under 2 px in each dimension (for example 241 against 240) counts as unchanged, so
            // the tile only lowers its surface and skips all re-layout.
            int curWidth = videoItem.parent.getWidth();
            int curHeight = videoItem.parent.getHeight();
            if (Math.abs(curWidth - size[0]) < 2 && Math.abs(curHeight - size[1]) < 2) {
                if (videoItem.sf_video != null) {
                    videoItem.sf_video.setZOrderMediaOverlay(false);
                }
                return;
            }
        }

        // 处理 parent 父容器切换
        boolean isTeacherOrAssistant = TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
        // On a student client, a tile already in rel_students is removed and added again through
        // the delegate, and its surface is raised as a media overlay.
        if (!isTeacherOrAssistant && roomDelegate.indexOfChildInStudents(videoItem.parent) != -1) {
            roomDelegate.removeViewFromStudents(videoItem.parent);
            roomDelegate.addViewToStudents(videoItem.parent);
            if (videoItem.sf_video != null) {
                videoItem.sf_video.setZOrderMediaOverlay(true);
            }
        }

        // role==0 的视频隐藏占位视图
        if (videoItem.role == 0 && rootHolder.speak_rl_zw.getChildCount() > 1) {
            // For a role 0 tile, the second child of speak_rl_zw is hidden while the tile is
            // moved; handleVideoReset makes it visible again.
            rootHolder.speak_rl_zw.getChildAt(1).setVisibility(View.GONE);
        }

        // 保存移动信息
        videoItem.moveLeft = moveLeft;
        videoItem.moveTop = moveTop;

        // ==========================================
        // 播放音视频
        // ==========================================
        videoItem.parent.setVisibility(View.VISIBLE);

        // The publish state stays −1 when the user is not in the room. Codes 2 and 3 lead to video
        // playback and codes 1 and 3 to audio playback; −1 matches neither.
        RoomUser user = TKRoomManager.getInstance().getUser(segPeerId);
        int state =-1;
        if(user !=null){
             state = DoubleShotUtils.getInstance().getItemPublishState(videoItem, user);
        }

        // 首次拖到白板时播放视频
        if (videoItem.videoState != VideoState.Move) {
            // Runs only on the transition into Move state, so playback and re-parenting for the
            // first drag happen once, and not at all for tiles flagged
            // isOnlyShowTeachersAndVideos.
            if (!videoItem.isOnlyShowTeachersAndVideos) {
                handleFirstDragToBoard(videoItem, segPeerId, ucsuffix, state, rootHolder);
            }
        }

        // 处理 ViewPager 容器布局
        handleVideoViewPager(videoItem, segPeerId, ucsuffix, state, rootHolder);

        // ==========================================
        // 计算视频尺寸
        // ==========================================
        int[] sizeArr = resolveMovedVideoSize(videoItem);
        // Size comes from resolveMovedVideoSize and is written to the frame before doLayout, so
        // the inner content is laid out at the new frame size.
        int videoWidth = sizeArr[0];
        int videoHeight = sizeArr[1];

        RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        vlp.width = videoWidth;
        vlp.height = videoHeight;
        videoItem.setParentLayoutParams(vlp);

        // ==========================================
        // 布局视频内容
        // ==========================================
        OneToManyFreeLayoutUtil.getInstance().doLayout(videoWidth, videoHeight, videoItem, -1, -1);

        // Only on a first move with a positive moveScale. applyMoveScale may recompute the size
        // through zoomMsgMouldVideoItem, and its result replaces the size used for positioning.
        if (videoItem.moveScale > 0 && videoItem.videoState != VideoState.Move) {
            int[] scaledSize = applyMoveScale(videoItem, rootHolder);
            videoWidth = scaledSize[0];
            videoHeight = scaledSize[1];
        }
        // ==========================================
        // 计算像素位置
        // ==========================================
        float pixLeft, pixTop;

        // Converts the signal's percentages into zone pixels using the final tile size, so a
        // larger tile gets a smaller free range.
        float[] pixel = percentToPixel(videoItem, moveTop, moveLeft, teaWid, videoWidth, videoHeight, rootHolder);
        pixLeft = pixel[0];
        pixTop = pixel[1];

        // role==0 的视频不单独播放音频
        if (videoItem.videoState != VideoState.Move && videoItem.role != 0) {
            // Extra audio only on the first move, for non-role-0 tiles, for a remote user, and
            // only when audio isolation is on.
            if (!segPeerId.equals(TKUserUtil.mySelf().getPeerId())) {
                if (roomDelegate.isAudioIsolation()) {
                    roomDelegate.playAudioForPeerId(segPeerId);
                }
            }
        }

        // 标记为已移动，并限制位置不超出拖拽区
        videoItem.videoState = VideoState.Move;
        videoItem.isDrag = true;
        pixLeft = clampLeft(pixLeft, teaWid, videoWidth);
        pixTop = clampTop(pixTop);
        // Same bookkeeping as onDragEnd: added to the moved list once, and this peer's entry
        // removed from the move-info map.
        if (roomDelegate.getMovedVideoItems() != null && !roomDelegate.getMovedVideoItems().contains(videoItem)) {
            roomDelegate.getMovedVideoItems().add(videoItem);
        }
        if (roomDelegate.getStuMoveInfoMap() != null) {
            roomDelegate.getStuMoveInfoMap().remove(videoItem.peerid);
        }
        // ==========================================
        // 设置布局
        // ==========================================
        LayoutZoomOrIn.layoutMouldVideo(videoItem, (int) pixLeft, (int) pixTop);
    }

    /**
     * 处理视频被重置（停止移动）的情况
     */
    private void handleVideoReset(VideoItemToMany videoItem, String segPeerId,
                                  String ucsuffix, int position) {
        // Tiles in SplitScreen state ignore reset signals entirely.
        if (videoItem.videoState == VideoState.SplitScreen) {
            return;
        }

        // The root holder may be null here. Each use below checks it, except the layout refresh
        // and the playback calls, which do not need it.
        OneToManyRootHolder rootHolder = getRootHolder();
        // 恢复 role==0 视频的占位视图
        if (videoItem.role == 0 && rootHolder != null && rootHolder.speak_rl_zw.getChildCount() > 1) {
            rootHolder.speak_rl_zw.getChildAt(1).setVisibility(View.VISIBLE);
        }

        // True when the pager is open and the tile is either non-role-0 or has a vice-camera
        // value. Example: a role 0 tile with an empty tk_vicecamera gives false.
        boolean showViewPager = VideoViewPagerManager.getInstance().isOpenViewPager()
                && (videoItem.role != 0 || !TextUtils.isEmpty(videoItem.tk_vicecamera));

        // 非 ViewPager 显示时刷新学生视频布局
        if (videoItem.videoState == VideoState.defult && !showViewPager) {
            // The flag is true here and false in all other callers. The call happens only when the
            // tile is in defult state and will not go back to the pager.
            roomDelegate.doStudentVideoLayout(true);
        }

        // ==========================================
        // 停止音视频播放（通过委托回调）
        // ==========================================
        if (roomDelegate.isAudioIsolation() || !videoItem.isOnlyShowTeachersAndVideos) {
            // role==0 的视频跳过 unPlayAudio
            if (videoItem.role != 0 && !videoItem.peerid.equals(TKUserUtil.mySelf().getPeerId())) {
                // Audio is stopped only for non-role-0 tiles of other users, and only when
                // isolation is on or the tile is not limited to teachers and videos.
                roomDelegate.unPlayAudioForPeerId(videoItem.peerid);
            }
        }

        // In speed mode, a remote non-role-0 user additionally has its UI closed and its video
        // stopped, addressed by the item's peer id and suffix.
        RoomUser resetUser = TKRoomManager.getInstance().getUser(segPeerId);
        if (roomDelegate.isSpeedModelChecked() &&
                resetUser != null) {
            if (resetUser.getRole() != 0 && !resetUser.getPeerId().equals(TKUserUtil.mySelf_peerId())) {
                // 关闭UI视图
                roomDelegate.onCloseVideoUi(resetUser, position, true, ucsuffix);
                roomDelegate.unPlayVideoForPeerId(videoItem.peerid, ucsuffix);
            }
        }

        // The reset fields match those in onDragCancel, so a later drag signal is treated as a
        // first move again.
        videoItem.videoState = VideoState.defult;
        videoItem.isDrag = false;
        videoItem.moveScale = 0;
        videoItem.isFirstMove = true;

        // ==========================================
        // 通过 ViewPager 容器布局显示
        // ==========================================
        if (showViewPager && videoItem.isOnlyShowTeachersAndVideos && rootHolder != null) {
            // The tile is handed back to its page only if it sits in rel_students or is detached;
            // a tile in any other container is left where it is.
            if (videoItem.parent.getParent() == rootHolder.rel_students || videoItem.parent.getParent() == null) {
                roomDelegate.onShowPlaceView(videoItem.page, videoItem.number, View.GONE);
                VideoViewPagerManager.getInstance().addView(videoItem, videoItem.page, videoItem.number);
            }
        }
    }

    /**
     * 首次拖到白板时处理视频加载
     */
    private void handleFirstDragToBoard(VideoItemToMany videoItem, String segPeerId, String ucsuffix, int state, OneToManyRootHolder rootHolder) {
        // Video states (2 or 3) start video through the delegate, then lay the content out at the
        // print size.
        if (state == 3 || state == 2) {
            roomDelegate.playVideoForItem(videoItem, segPeerId, ucsuffix);
            // 第一次拖动时，重新设置RelativeLayout大小
            OneToManyFreeLayoutUtil.getInstance().doLayout((int) getPrintWidth(), (int) getPrintHeight(), videoItem, -1, -1);
        }

        // With the pager open, the tile leaves its page for rel_students and is laid out again at
        // the print size.
        if (VideoViewPagerManager.getInstance().isOpenViewPager()) {
            TkVideoViewCacheUtils.getInstance().removeSelfFromParent(videoItem.parent);
            roomDelegate.addViewToStudents(videoItem.parent);

            // 重新设置RelativeLayout布局
            OneToManyLayoutUtil.videoLayout(videoItem, (int) getPrintWidth(), (int) getPrintHeight());
        }

        // Audio states (1 or 3) start the user's audio through the delegate.
        if (state == 3 || state == 1) {
            roomDelegate.playAudioForPeerId(segPeerId);
        }

        // 有视频时显示并播放视频
        if (state == 3 || state == 2) {
            // The background image is hidden and the surface shown before the room manager renders
            // into it, with aspect-balanced scaling.
            videoItem.img_video_back.setVisibility(View.GONE);
            if(videoItem.sf_video !=null)videoItem.sf_video.setVisibility(View.VISIBLE);
            TKRoomManager.getInstance().playVideo(
                    segPeerId,
                    videoItem.sf_video,
                    RendererCommon.ScalingType.SCALE_ASPECT_BALANCED,
                    ucsuffix);
        }
    }

    /**
     * 处理 ViewPager 容器布局的视频显示
     */
    private void handleVideoViewPager(VideoItemToMany videoItem, String segPeerId, String ucsuffix, int state, OneToManyRootHolder rootHolder) {
        // Pager closed: video is started for states 2 and 3 only.
        if (!VideoViewPagerManager.getInstance().isOpenViewPager()) {
            if (state == 3 || state == 2) {
                videoItem.img_video_back.setVisibility(View.GONE);
                if(videoItem.sf_video !=null)videoItem.sf_video.setVisibility(View.VISIBLE);
                TKRoomManager.getInstance().playVideo(
                        segPeerId,
                        videoItem.sf_video,
                        RendererCommon.ScalingType.SCALE_ASPECT_BALANCED,
                        ucsuffix);
            }
        } else {
            // Pager open: video is restarted only when the tile's page is not the current page,
            // whatever the publish state.
            if (videoItem.page != VideoViewPagerManager.getInstance().getCurrent()) {
                TKRoomManager.getInstance().playVideo(
                        segPeerId,
                        videoItem.sf_video,
                        RendererCommon.ScalingType.SCALE_ASPECT_BALANCED,
                        ucsuffix);
            }

            // Only tiles flagged isOnlyShowTeachersAndVideos leave a placeholder in their slot and
            // are detached here. The delegate then adds the tile to rel_students if it is not
            // already a child.
            if (videoItem.isOnlyShowTeachersAndVideos) {
                roomDelegate.onShowPlaceView(videoItem.page, videoItem.number, View.VISIBLE);
                TkVideoViewCacheUtils.getInstance().removeSelfFromParent(videoItem.parent);
            }
            if (roomDelegate.indexOfChildInStudents(videoItem.parent) == -1) {
                roomDelegate.addViewToStudents(videoItem.parent);
            }
        }
    }

    /**
     * 应用拖动缩放比例
     *
     * @param videoItem    目标视频项
     * @param rootHolder   根 Holder
     * @return 缩放后视频宽高 int[2]{videoWidth, videoHeight}
     */
    private int[] applyMoveScale(VideoItemToMany videoItem, OneToManyRootHolder rootHolder) {
        // Without a drag-state size, this falls back to resolveMovedVideoSize, so callers always
        // receive a width/height pair.
        VideoSize defaultVideoSize = getDragStateVideoSize();
        if (defaultVideoSize == null) {
            return resolveMovedVideoSize(videoItem);
        }

        // A moveScale of 0 or less counts as 1.0. Example: drag-state 160x90 at 1.5 gives 240x135.
        float scale = videoItem.moveScale > 0 ? videoItem.moveScale : 1.0f;
        int videoWidth = (int) (defaultVideoSize.width * scale);
        int videoHeight = (int) (defaultVideoSize.height * scale);
        // Only for tiles in rel_students, zoomMsgMouldVideoItem computes the final size against
        // the board height, and that size is read back from the layout params. Otherwise the
        // simple product above is returned.
        if (videoItem.parent.getParent() == rootHolder.rel_students) {
            // 计算可用区域高度
            ArrayList<VideoItemToMany> videoItems = roomDelegate.getVideoItems();
            BoundsContext bc = getBoundsContext();
            int screenHeight = bc != null ? bc.screenHeight : 0;
            int boardHeight = 0;
            // With exactly one video item, the board height is the screen height minus the
            // toolbar's layout height (for example 1080 − 80 = 1000); otherwise it is the measured
            // height of rel_wb_container.
            if (videoItems != null && videoItems.size() == 1) {
                boardHeight = screenHeight - rootHolder.rel_tool_bar.getLayoutParams().height;
            } else {
                boardHeight = rootHolder.rel_wb_container.getHeight();
            }
            LayoutZoomOrIn.zoomMsgMouldVideoItem(videoItem, scale,
                    defaultVideoSize.width, defaultVideoSize.height, boardHeight);

            LayoutParams layoutParamsTemp = videoItem.parent.getLayoutParams();

            videoWidth = layoutParamsTemp.width;
            videoHeight = layoutParamsTemp.height;
        }
        return new int[]{videoWidth, videoHeight};
    }

    /**
     * 根据 moveScale 计算视频像素尺寸。
     */
    private int[] resolveMovedVideoSize(VideoItemToMany videoItem) {
        if (videoInteractionContext == null) {
            VideoSize defaultVideoSize = getDragStateVideoSize();
            if (defaultVideoSize == null) {
                return new int[]{0, 0};
            }
            float scale = videoItem.moveScale > 0 ? videoItem.moveScale : 1.0f;
            return new int[]{
                    (int) (defaultVideoSize.width * scale),
                    (int) (defaultVideoSize.height * scale)
            };
        }
        // With a context present, DragStateVideoScale maps the current moveScale to a {width,
        // height} pair; handleVideoMoved uses it for both the unchanged-size check and the new
        // frame.
        return DragStateVideoScale.resolveSizeArray(videoInteractionContext, videoItem.moveScale);
    }

    /**
     * 计算视频在教室中的像素坐标
     */
    private float[] percentToPixel(VideoItemToMany videoItem,
                                   float moveTop, float moveLeft, int teaWid,
                                   int videoWidth, int videoHeight, OneToManyRootHolder rootHolder) {
        // Without bounds, the tile is placed at (0, 0).
        BoundsContext bc = getBoundsContext();
        float pixLeft;
        float pixTop;
        if (bc != null) {
            // The free range is the zone size minus the tile size, floored at 0. Example: zone
            // left 100, width 1000, tile 200, moveLeft 0.5 gives 100 + 0.5 × 800 = 500. A tile
            // wider than the zone is pinned to the zone's left edge.
            int pWidth = bc.dragZoneWidth - videoWidth;
            int pHeight = bc.dragZoneHeight - videoHeight;
            pWidth = pWidth < 0 ? 0 : pWidth;
            pHeight = pHeight < 0 ? 0 : pHeight;
            pixLeft = bc.dragZoneLeft + moveLeft * pWidth;
            pixTop = bc.dragZoneTop + moveTop * pHeight;
        } else {
            pixTop = 0;
            pixLeft = 0;
        }
        return new float[]{pixLeft, pixTop};
    }

    /**
     * Counterpart to setNoScroll(true) in onTouchStart; called on touch end, drag end and drag
     * cancel.
     */
    private void restoreViewPagerScroll() {
        OneToManyRootHolder rootHolder = getRootHolder();
        if (rootHolder != null && rootHolder.vpVideolist != null) {
            rootHolder.vpVideolist.setNoScroll(false);
        }
    }

    /**
     * 视频在 rel_students 中时，按规则归位到 ViewPager。
     */
    private void returnToViewPagerIfNeeded(VideoItemToMany videoItem) {
        // Acts only when the pager is open, the tile is non-role-0, a delegate exists and the tile
        // is currently in rel_students.
        if (!VideoViewPagerManager.getInstance().isOpenViewPager()) {
            return;
        }
        // role != 0 的视频才需要归位
        if (videoItem.role == 0) {
            return;
        }
        if (roomDelegate == null) {
            return;
        }
        if (roomDelegate.indexOfChildInStudents(videoItem.parent) == -1) {
            return;
        }
        // Hides the placeholder and lets the pager manager put the tile back at its page and slot.
        roomDelegate.onShowPlaceView(videoItem.page, videoItem.number, View.GONE);
        VideoViewPagerManager.getInstance().addView(videoItem, videoItem.page, videoItem.number);
    }

    /**
     * 计算教师视频宽度。
     */
    private int calculateTeaWid() {
        // Precondition: roomDelegate is non-null, since it is read without a check; moveStudent
        // ensures this. Without bounds, the result is 0.
        BoundsContext bc = getBoundsContext();
        int teaWid = 0;
        if (bc == null) {
            return 0;
        }
        if (bc.isDevicePad) {
            // On a pad with layout state 5 or 6, the result is 16% of the screen height scaled by
            // widRatio/hidRatio. Example: height 1200 gives 192, and 192 × 16 / 9 = 341 with
            // integer division. When no item is unmoved, this applies only if isOpenViewPagerSelf
            // holds; otherwise the result is 0.
            if (bc.layoutState == 5 || bc.layoutState == 6) {
                if (roomDelegate.getNotMoveVideoItems().isEmpty()) {
                    if (VideoViewPagerManager.getInstance().isOpenViewPagerSelf()) {
                        teaWid = ((int) (TKBaseActivity.mScreenValueHeight * 16 / 100D))
                                * bc.widRatio / bc.hidRatio;
                    }
                } else {
                    teaWid = ((int) (TKBaseActivity.mScreenValueHeight * 16 / 100D))
                            * bc.widRatio / bc.hidRatio;
                }
            } else {
                // Other pad layouts use a quarter of the screen width after subtracting both side
                // margins.
                teaWid = (bc.screenWidth - bc.allMargin * 2) / 4;
            }
            return teaWid;
        }

        // On phones, the result is 0 when the pager list is empty (pager open) or when no item is
        // unmoved (pager closed).
        if (VideoViewPagerManager.getInstance().isOpenViewPager()) {
            if (VideoViewPagerManager.getInstance().getList().isEmpty()) {
                return 0;
            }
            // Half of the height below the toolbar, minus four margins, scaled by the ratio, plus
            // two margins. Example: screen 1080, toolbar 80, margin 5 gives (500 − 20) × 16 / 9 +
            // 10 ≈ 863.
            teaWid = (int) (((float) ((bc.screenHeight - bc.toolBarHeight) / 2
                    - bc.allMargin * 4) * bc.widRatio / bc.hidRatio)
                    + bc.allMargin * 2);
        } else {
            if (roomDelegate.getNotMoveVideoItems().isEmpty()) {
                return 0;
            }
            teaWid = (int) (((float) ((bc.screenHeight - bc.toolBarHeight) / 2
                    - bc.allMargin * 4) * bc.widRatio / bc.hidRatio)
                    + bc.allMargin * 2);
        }
        return teaWid;
    }

    /**
     * 限制视频左边界不小于拖拽区左边界
     */
    private float clampLeft(float pixLeft, int teaWid, int videoWidth) {
        // Lower bound only: a left of −33 with the zone starting at 100 becomes 100; without
        // bounds, the limit is 0.
        BoundsContext bc = getBoundsContext();
        float zoneLeft = bc != null ? bc.dragZoneLeft : 0;
        if (pixLeft < zoneLeft) {
            return zoneLeft;
        }
        return pixLeft;
    }

    /**
     * 限制视频顶边界不小于拖拽区顶边界
     */
    private float clampTop(float pixTop) {
        // Lower bound only, like clampLeft: a top above the zone's top edge is moved down to it;
        // without bounds, the limit is 0.
        BoundsContext bc = getBoundsContext();
        float zoneTop = bc != null ? bc.dragZoneTop : 0;
        if (pixTop < zoneTop) {
            return zoneTop;
        }
        return pixTop;
    }

    /**
     * 恢复 Z-order
     */
    private void restoreZOrder(BaseVideoItem item) {
        // Only VideoItemToMany surfaces are lowered; for any other type this is a no-op.
        if (item instanceof VideoItemToMany) {
            VideoItemToMany vi = (VideoItemToMany) item;
            if (vi.sf_video != null) {
                vi.sf_video.setZOrderMediaOverlay(false);
            }
        }
    }

    private ArrayList<VideoItemToMany> getVideoItems() {
        if (roomDelegate != null) {
            return roomDelegate.getVideoItems();
        }
        return null;
    }

    /**
     * Exposes the delegate's item list, or null while no delegate is set.
     */
    public ArrayList<VideoItemToMany> getCurrentVideoItems() {
        return getVideoItems();
    }

    /**
     * Null without a context; callers then skip clamping or fall back to zero positions and sizes.
     */
    private BoundsContext getBoundsContext() {
        if (videoInteractionContext != null) {
            return videoInteractionContext.getBoundsContext();
        }
        return null;
    }

    /**
     * Prefers the context's default video size; the bounds print size is the next option.
     */
    private VideoSize getDefaultVideoSize() {
        if (videoInteractionContext != null) {
            return videoInteractionContext.getDefaultVideoSize();
        }
        BoundsContext bc = getBoundsContext();
        if (bc == null) {
            return null;
        }
        return new VideoSize(bc.printWidth, bc.printHeight);
    }

    /**
     * The base size for scale signals and moved tiles; null stops scale handling.
     */
    private VideoSize getDragStateVideoSize() {
        if (videoInteractionContext != null) {
            return videoInteractionContext.getDragStateVideoSize();
        }
        return null;
    }

    /**
     * Drag-state width first, then default width, else 0, so first-drag layout always receives a
     * number.
     */
    private double getPrintWidth() {
        VideoSize size = getDragStateVideoSize();
        if (size != null) {
            return size.width;
        }
        size = getDefaultVideoSize();
        return size == null ? 0 : size.width;
    }

    /**
     * Same fallback order as getPrintWidth, applied to the height.
     */
    private double getPrintHeight() {
        VideoSize size = getDragStateVideoSize();
        if (size != null) {
            return size.height;
        }
        size = getDefaultVideoSize();
        return size == null ? 0 : size.height;
    }

    /**
     * The root holder comes only from the delegate, so it is null until setRoomDelegate has run.
     */
    private OneToManyRootHolder getRootHolder() {
        if (roomDelegate != null) {
            return roomDelegate.getRootHolder();
        }
        return null;
    }

    private OneToManySignalingAdapter getSignalingAdapter() {
        // Returns null unless the dispatcher's adapter is the one-to-many signaling type; callers
        // then skip broadcasting.
        if (videoInteractionContext != null
                && videoInteractionContext.getSignalingDispatcher() != null
                && videoInteractionContext.getSignalingDispatcher().getSignalingAdapter()
                instanceof OneToManySignalingAdapter) {
            return (OneToManySignalingAdapter) videoInteractionContext.getSignalingDispatcher().getSignalingAdapter();
        }
        return null;
    }

    /**
     * 解析 peerId，分离用户 ID 和双屏后缀
     * <p>
     * 格式: "userId:ucsuffix" 或 "userId"
     *
     * @param peerid 原始 peerid
     * @return String[] { peerid, ucsuffix }
     */
    private String[] parseDoubleShotPeerId(String peerid) {
        // Splits at the first colon, so "u1:a:b" yields "u1" and "a:b"; without a colon, the
        // suffix is null. Callers pass a non-null id.
        if (peerid.contains(":")) {
            String videoPeerId = peerid.substring(0, peerid.indexOf(":"));
            String ucsuffix = peerid.substring(peerid.indexOf(":") + 1);
            return new String[]{videoPeerId, ucsuffix};
        }
        return new String[]{peerid, null};
    }

    /**
     * 计算视频宽度
     */
    private int calculateVideoWidth(VideoItemToMany videoItem, double defaultWidth) {
        // A moved tile reports its params width when scaled, or its measured width when not; any
        // other tile gets the default width truncated to int.
        if (videoItem.videoState == VideoState.Move) {
            LayoutParams layoutParamsTemp = videoItem.parent.getLayoutParams();
            return videoItem.moveScale > 0 ? layoutParamsTemp.width : videoItem.parent.getMeasuredWidth();
        } else {
            return (int) defaultWidth;
        }
    }

    /**
     * 计算视频高度
     */
    private int calculateVideoHeight(VideoItemToMany videoItem, double defaultHeight) {
        // Same rule as calculateVideoWidth, applied to the height: params height when moved and
        // scaled, measured height when moved but unscaled.
        if (videoItem.videoState == VideoState.Move) {
            LayoutParams layoutParamsTemp = videoItem.parent.getLayoutParams();
            return videoItem.moveScale > 0 ? layoutParamsTemp.height : videoItem.parent.getMeasuredHeight();
        } else {
            return (int) defaultHeight;
        }
    }
}
