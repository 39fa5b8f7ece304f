/*
 * Builds the classroom from the room manager's current state and keeps it in step through a room
 * observer that redraws the class state on a ClassBegin message and routes video drag, scale and
 * full screen signals to a receiver. Touches and video signals are handled only after
 * startVideoInteraction has run. Dragging and zooming a tile go through moveVideo, which clamps
 * the tile into the drag zone of the interaction's layout strategy and stores the result in the
 * tile's layout params. A one-second clock on the title bar counts class time while the class
 * runs.
 */
package com.zalnotra.ui.activity;

import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.TKRoomManagerObserver;
import com.talkcloud.room.entity.RoomUser;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WBSession;
import com.talmeno.viewUi.WBView;
import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.setting.SettingPopupWindow;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.ui.view.ClassRoomTitleBarView;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.signaling.VideoSignalReceiver;
import com.zalnotra.videointeraction.signaling.VideoSignalingAdapter;

/**
 * The classroom of the joined room: its title bar shows the room's name and the class state with its time, its
 * begin button lets the teacher begin the class, and its back button leaves the room.
 */
public class BaseClassRoomActivity extends TKBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public ClassRoomTitleBarView titleBarView;
    private CourseDialog courseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whiteboard's document server is taken as the host part of the room's base URL,
        // before the whiteboard view is inflated.
        WBSession.DocServerAddr = Uri.parse(RoomVariable.getInstance().getBaseUrl()).getHost();
        // The whiteboard session is registered as a room observer of its own, next to
        // roomMessageObserver, which is registered further down.
        TKRoomManager.getInstance().registerRoomObserver(WBSession.getInstance());
        setContentView(R.layout.tk_activity_class_room);
        // Drawing on the whiteboard is enabled for a user of role 0, or for one whose canDraw flag
        // is set.
        RoomUser mySelf = TKRoomManager.getInstance().getMySelf();
        ((WBView) findViewById(R.id.wb_view)).setEnableTouch(mySelf.getRole() == 0 || mySelf.isCanDraw());
        titleBarView = findViewById(R.id.title_bar_view);
        titleBarView.initOnClick(this, this);
        ((TextView) titleBarView.findViewById(R.id.tk_tv_room_name)).setText(RoomInfo.getInstance().getRoomName());
        TKRoomManager.getInstance().registerRoomObserver(roomMessageObserver);
        // The title bar is drawn once from the current RoomSession state; later changes arrive
        // through roomMessageObserver.
        showClassState();
    }

    /** Shows whether the class has begun, and its time counting while it runs; a teacher may begin it until then. */
    private void showClassState() {
        titleBarView.tv_statue.setText(RoomSession.isClassBegin ? R.string.tk_class_begun : R.string.tk_class_not_begun);
        titleBarView.updateTime(!RoomSession.isClassBegin);
        titleBarView.isShowTimeArrow();
        titleBarView.txt_class_begin.setVisibility(TKUserUtil.mySelf_isTeacher() && !RoomSession.isClassBegin ? View.VISIBLE : View.GONE);
        // Any pending tick is dropped first, so calling this again after a ClassBegin message
        // cannot start a second clock chain running alongside the first.
        titleBarView.removeCallbacks(classClock);
        if (RoomSession.isClassBegin) {
            titleBarView.postDelayed(classClock, 1000);
        }
    }

    private final Runnable classClock = new Runnable() {
        @Override
        public void run() {
            // Elapsed seconds are counted from classBeganAt on the uptime clock: uptime 65000 ms
            // with classBeganAt 5000 ms gives 60 s.
            RoomOperation.localTime = (SystemClock.uptimeMillis() - RoomOperation.classBeganAt) / 1000;
            titleBarView.updateTime(false);
            // The runnable reposts itself each second until showClassState or onDestroy removes
            // it.
            titleBarView.postDelayed(this, 1000);
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llyt_back) {
            onBackPressed();
        } else if (v.getId() == R.id.txt_class_begin) {
            // The teacher's begin button sends a ClassBegin message to all users; this screen
            // redraws only when that message comes back through onRemotePubMsg.
            TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", RoomPubMsgToIdUtil.getInstance().getToAll(), "{}", true, null, null);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_setting) {
            if (isChecked) {
                // The dismiss listener unchecks the setting box, so the box follows the popup
                // however the popup is closed.
                SettingPopupWindow.getInstance().setOnDismissListener(new SettingPopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        titleBarView.cb_setting.setChecked(false);
                    }

                    @Override
                    public void openMyVideo(boolean isOpen) {
                    }
                });
                SettingPopupWindow.getInstance().showPopupWindow(this, titleBarView, buttonView, titleBarView, true);
            } else {
                // Unchecking the box closes the popup; unchecking from the dismiss listener
                // reaches this branch too.
                SettingPopupWindow.getInstance().dismiss();
            }
        } else if (buttonView.getId() == R.id.cb_file_person_media_list) {
            if (isChecked) {
                // A new course dialog is made each time the box is checked, and its dismissal
                // unchecks the box again.
                courseDialog = new CourseDialog(this);
                courseDialog.setOnDismissListener(dialog -> titleBarView.cb_file_person_media_list.setChecked(false));
                courseDialog.show();
            } else if (courseDialog != null) {
                courseDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is a shared singleton, so it is closed here and not left showing over a
        // destroyed activity.
        SettingPopupWindow.getInstance().dismiss();
        // The clock is stopped and the observer unregistered so neither keeps reaching this
        // activity's views after it is gone.
        titleBarView.removeCallbacks(classClock);
        TKRoomManager.getInstance().unregisterRoomObserver(roomMessageObserver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The room is left before the activity finishes.
        TKRoomManager.getInstance().leaveRoom();
        super.onBackPressed();
    }

    /** The video interaction of the room, set by the classroom of the room's type once its videos are laid out. */
    protected VideoInteractionContext videoInteraction;
    /**
     * Made in startVideoInteraction and used only while videoInteraction is set.
     */
    private VideoSignalReceiver videoSignalReceiver;
    private final TKRoomManagerObserver roomMessageObserver = new TKRoomManagerObserver() {
        @Override
        public void onRoomJoined() {
        }

        @Override
        public void onRoomLeaved() {
        }

        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onRemotePubMsg(String id, String name, Object data, String fromId) {
            // The ClassBegin check comes before the interaction check, so the class state is
            // redrawn even before video interaction starts.
            if ("ClassBegin".equals(name)) {
                showClassState();
            }
            if (videoInteraction == null) {
                return;
            }
            VideoSignalingAdapter adapter = videoInteraction.getSignalingDispatcher().getSignalingAdapter();
            // Signal names come from the current signaling adapter, so each room type can use its
            // own names.
            if (name.equals(adapter.getDragSignalName())) {
                videoSignalReceiver.handleDragSignal(data, false);
            } else if (name.equals(adapter.getScaleSignalName())) {
                videoSignalReceiver.handleScaleSignal(data);
            } else if (name.equals(adapter.getFullScreenSignalName())) {
                videoSignalReceiver.handleFullScreenSignal(data);
            }
        }
    };

    /** Starts the video interaction: room messages about videos reach it from now on. */
    protected void startVideoInteraction(VideoInteractionContext interaction) {
        // The interaction is set before the receiver is made; the observer and touch listener read
        // videoInteraction to decide whether to act.
        videoInteraction = interaction;
        videoSignalReceiver = new VideoSignalReceiver(interaction);
    }

    /**
     * Lets the teacher or an assistant drag the tile onto the whiteboard, inside the drag zone, and zoom it there
     * with two fingers, and hands a touch, the drag, the zoom and a double tap to the room type's interaction adapter.
     */
    protected void bindVideoDrag(BaseVideoItem item) {
        // The system touch slop is the distance a finger must move before a touch counts as a
        // drag.
        int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        GestureDetector doubleTap = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                videoInteraction.getInteractionAdapter().onDoubleClick(item, false, BaseClassRoomActivity.this);
                return true;
            }
        });
        ScaleGestureDetector zoom = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return zoomVideo(item, detector.getScaleFactor());
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                videoInteraction.getInteractionAdapter().onZoomEnd(item, BaseClassRoomActivity.this);
            }
        });
        // Each touch goes to the double tap and zoom detectors first, then to the drag logic
        // below, which stops once two fingers or a zoom take part.
        item.parent.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startLeft, startTop;
            private boolean dragging;
            /** Whether two fingers zoomed the tile since it was touched: it is not dragged before the next touch. */
            private boolean zoomed;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are not consumed until an interaction is set, so the tile behaves like a
                // plain view.
                if (videoInteraction == null) {
                    return false;
                }
                doubleTap.onTouchEvent(event);
                zoom.onTouchEvent(event);
                RoomTypeInteractionAdapter adapter = videoInteraction.getInteractionAdapter();
                boolean mayDrag = videoInteraction.isTeacherOrAssistant();
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // A new touch clears the zoom flag, so a finger lifted after a zoom cannot
                    // turn the rest of that gesture into a drag.
                    zoomed = false;
                }
                if (event.getPointerCount() > 1 || zoom.isInProgress()) {
                    zoomed = true;
                }
                // After a zoom, the remaining events are consumed without moving the tile.
                if (zoomed) {
                    return true;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        dragging = false;
                        // Only the teacher or an assistant reports touch starts; other users still
                        // get the double tap from the detector above.
                        if (mayDrag) {
                            adapter.onTouchStart(item, BaseClassRoomActivity.this);
                        }
                        // The tile's position at touch down is where the drag offsets are measured
                        // from.
                        startLeft = v.getLeft();
                        startTop = v.getTop();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!mayDrag) {
                            return true;
                        }
                        // A drag starts once the finger has moved farther than the slop in a
                        // straight line: with a slop of 8, dx 6 and dy 6 give about 8.49, so
                        // dragging begins.
                        if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                            dragging = true;
                            adapter.onEnterDragState(item, BaseClassRoomActivity.this);
                            if (adapter.shouldShowBorderOnDragStart()) {
                                videoInteraction.showDragZoneBorder();
                            }
                        }
                        if (dragging) {
                            // The new position is the start position plus the finger's raw-screen
                            // offset, with the tile's size unchanged.
                            moveVideo(item, startLeft + (int) dx, startTop + (int) dy, v.getWidth(), v.getHeight());
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (dragging) {
                            videoInteraction.hideDragZoneBorder();
                            // The tile's final pixel position is turned into percentages by the
                            // layout strategy and saved on the item with the Move state.
                            PointF percent = videoInteraction.getLayoutStrategy().pixelToPercent(
                                    v.getLeft(), v.getTop(), v.getWidth(), v.getHeight());
                            item.moveLeft = percent.x;
                            item.moveTop = percent.y;
                            item.isDrag = true;
                            item.videoState = VideoState.Move;
                            adapter.onDragEnd(item, BaseClassRoomActivity.this);
                        } else if (mayDrag) {
                            adapter.onTouchEnd(item, BaseClassRoomActivity.this);
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled drag hides the border and reports a cancel; no position is
                        // saved on the item.
                        if (dragging) {
                            videoInteraction.hideDragZoneBorder();
                            adapter.onDragCancel(item, BaseClassRoomActivity.this);
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Lets the teacher or an assistant zoom a tile on the whiteboard by factor around its centre, no larger than the
     * drag zone allows.
     */
    private boolean zoomVideo(BaseVideoItem item, float factor) {
        View v = item.parent;
        // Zooming works only on a tile already moved onto the whiteboard and only with a measured
        // width, so the ratios below never divide by zero.
        if (item.videoState != VideoState.Move || !videoInteraction.isTeacherOrAssistant() || v.getWidth() <= 0) {
            return false;
        }
        int maxWidth = videoInteraction.getLayoutStrategy().getMaxZoomWidth(videoInteraction.getBoundsContext());
        int maxHeight = videoInteraction.getLayoutStrategy().getMaxZoomHeight(videoInteraction.getBoundsContext());
        // The scale is the smallest of the gesture factor and the ratios to the largest allowed
        // size: a 200 x 150 tile with a 400 x 300 limit and factor 3 gets min(3, 2, 2) = 2.
        float scale = Math.min(factor, Math.min((float) maxWidth / v.getWidth(), (float) maxHeight / v.getHeight()));
        int width = (int) (v.getWidth() * scale);
        int height = (int) (v.getHeight() * scale);
        // Keeping the centre fixed shifts the corner by half the size change: growing 200 to 400
        // wide moves left by (200 - 400) / 2 = -100.
        moveVideo(item, v.getLeft() + (v.getWidth() - width) / 2, v.getTop() + (v.getHeight() - height) / 2, width, height);
        return true;
    }

    /** Lays the tile out width by height at left, top, kept inside the drag zone, at once. */
    private void moveVideo(BaseVideoItem item, int left, int top, int width, int height) {
        View v = item.parent;
        Rect zone = videoInteraction.getLayoutStrategy().getDragZoneRect(videoInteraction.getBoundsContext());
        // The requested position is clamped so the tile of this size stays inside the drag zone
        // rectangle; the first two entries are the clamped left and top.
        int[] clamped = BoundsResolver.clampVideoToZone(left, top, width, height, zone.left, zone.top, zone.right, zone.bottom);
        // The cast requires the tile to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.width = width;
        params.height = height;
        params.leftMargin = clamped[0];
        params.topMargin = clamped[1];
        // Bottom and right alignment are removed and top and left set, so the margins count from
        // the parent's top-left corner.
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        item.setParentLayoutParams(params);
        // Laying the view out directly moves it at once, without waiting for the next layout pass.
        v.layout(clamped[0], clamped[1], clamped[0] + width, clamped[1] + height);
    }
}
