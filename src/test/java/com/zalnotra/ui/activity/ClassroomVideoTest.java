/*
 * Tests video tiles in one-to-one, one-to-many and large-class rooms. They check where the local
 * video sits after joining, and how incoming "VideoDrag" and "VideoScale" room messages move and
 * size tiles onto the whiteboard and back. They also check that a teacher's drag, pinch and double
 * tap change the tiles and save the matching messages, while a student's drag changes nothing. The
 * helpers join a room, deliver a drag message from another peer, or synthesize touch sequences.
 * Each helper then runs the main looper for 100 ms so that layout params are read only after the
 * screen is laid out again.
 */
package com.zalnotra.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivovex.plus.DartSide;
import com.talkcloud.room.TKRoomManager;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.zalnotra.videointeraction.adapter.impl.OneToManyRoomDelegateImpl;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.dragzone.ZoneBorderConfig;
import com.zalnotra.videointeraction.dragzone.ZoneBorderOverlay;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClassroomVideoTest {
    /**
     * JUnit makes a fresh instance per test, so each test gets its own DartSide.
     */
    private final DartSide dart = new DartSide();

    /**
     * Role 0 joins as "Tom" with user id teacher-1, and any other role joins as "Ann" with id
     * student-1. The tests use these ids as stream names and as message keys. The cast throws
     * ClassCastException if the top activity is not the expected room kind.
     */
    private <T> T join(String serial, String password, int role, Class<T> classroom) {
        Map<String, Object> args = new HashMap<>();
        args.put("serial", serial);
        args.put("password", password);
        args.put("nickname", role == 0 ? "Tom" : "Ann");
        args.put("userrole", role);
        args.put("userid", role == 0 ? "teacher-1" : "student-1");
        dart.call("talk_cloud", "joinRoom", args);
        frames();
        return classroom.cast(dart.top());
    }

    /** Runs the main looper for a while, so that the screen is laid out again. */
    private void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Sends {"videos":{peerId:{percentLeft,percentTop,isDrag}}} as if it came from teacher-2, so
     * the local user is the receiver. In these tests the percentages are fractions from 0 to 1,
     * where 0.5 is the middle.
     */
    private void receiveDrag(String peerId, double left, double top, boolean isDrag) throws Exception {
        JSONObject video = new JSONObject().put("percentLeft", left).put("percentTop", top).put("isDrag", isDrag);
        TKRoomManager.getInstance().deliverRemoteMsg("VideoDrag", "VideoDrag",
                new JSONObject().put("videos", new JSONObject().put(peerId, video)).toString(), "teacher-2");
        dart.settle();
        frames();
    }

    /** Drags the tile from its centre by dx, dy with the finger. */
    private void drag(BaseVideoItem item, int dx, int dy) {
        View tile = item.parent;
        int[] at = new int[2];
        tile.getLocationOnScreen(at);
        // The touch starts at the tile's centre, in the coordinates getLocationOnScreen reports.
        float x = at[0] + tile.getWidth() / 2f;
        float y = at[1] + tile.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are four moves of a quarter step each, 20 ms apart. For dx = -200 the x offsets
        // are -50, -100, -150 and -200, and the UP event comes at the full offset at 100 ms.
        for (int step = 1; step <= 4; step++) {
            tile.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    x + dx * step / 4f, y + dy * step / 4f, 0));
        }
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        dart.settle();
        frames();
    }

    /** Taps the tile twice, inside its gift row. */
    private void doubleTap(BaseVideoItem item) {
        long start = SystemClock.uptimeMillis();
        // Two taps start 150 ms apart, and each is held for 50 ms at the same point.
        for (long down : new long[]{start, start + 150}) {
            item.parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 5, 0));
            item.parent.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 5, 0));
        }
        dart.settle();
        frames();
    }

    /**
     * The tiles sit in RelativeLayouts, so their layout params can be cast to
     * RelativeLayout.LayoutParams and read for width and margins.
     */
    private static RelativeLayout.LayoutParams place(BaseVideoItem item) {
        return (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
    }

    @Test
    public void oneToOneRoomShowsTheLocalVideoInTheStudentsPlace() {
        OneToOneActivity room = join("100001", "1111", 2, OneToOneActivity.class);
        assertEquals("student-1", room.stuVideoItem.peerid);
        assertEquals("student-1", room.stuVideoItem.sf_video.getStream());
        assertSame(room.stuVideoItem.rlVideoRoot, room.stuVideoItem.sf_video.getParent());
        assertTrue(room.stuVideoItem.parent.getWidth() > 0);
        assertEquals(View.VISIBLE, room.stuVideoItem.parent.getVisibility());
        assertTrue(dart.texts().contains("Ann"));
    }

    @Test
    public void oneToManyRoomShowsTheLocalVideoInTheRow() {
        OneToManyActivity room = join("100002", "2222", 0, OneToManyActivity.class);
        assertEquals(1, room.videoItems.size());
        VideoItemToMany mine = room.videoItems.get(0);
        assertEquals("teacher-1", mine.sf_video.getStream());
        assertSame(room.mRootHolder.rel_students, mine.parent.getParent());
        assertEquals(0, place(mine).topMargin);
        assertTrue(mine.parent.getWidth() > 0);
    }

    @Test
    public void largeClassStudentSeesItsOwnVideoThroughTheRoomEngine() {
        LargeClassRoomActivity room = join("100003", "", 2, LargeClassRoomActivity.class);
        VideoItemToMany mine = room.videoItems.get(0);
        assertEquals("student-1", mine.sf_video.getStream());
        assertEquals(View.VISIBLE, mine.sf_video.getVisibility());
    }

    @Test
    public void oneToOneDragMessageMovesTheVideoOntoTheWhiteboardAndRecoverPutsItBack() throws Exception {
        OneToOneActivity room = join("100001", "1111", 2, OneToOneActivity.class);
        VideoItem mine = room.stuVideoItem;
        // The whiteboard width and the tile's column left margin are read before the drag, for the
        // size check and for the restore check.
        int width = room.findViewById(com.zalnotra.R.id.rel_wb_container).getWidth();
        int columnLeft = place(mine).leftMargin;
        receiveDrag("student-1", 0.5, 0, true);
        assertEquals(VideoState.Move, mine.videoState);
        // Worked example: with a width of 1000, width/4 is 250, so the tile is (1000-250)*15/100 =
        // 112 wide. At percentLeft 0.5 its left margin is (750-112)/2 = 319. The delta of 1 on the
        // next line allows for rounding.
        int videoWidth = (width - width / 4) * 15 / 100;
        assertEquals(videoWidth, place(mine).width);
        assertEquals((width - width / 4 - videoWidth) / 2, place(mine).leftMargin, 1);
        assertEquals(0, place(mine).topMargin);
        assertTrue(dart.texts().contains("Ann"));

        // A message with isDrag false returns the tile to the default state and to the column's
        // original left margin.
        receiveDrag("student-1", 0, 0, false);
        assertEquals(VideoState.defult, mine.videoState);
        assertEquals(columnLeft, place(mine).leftMargin);
    }

    @Test
    public void oneToOneTeachersDragSendsTheDragMessage() throws Exception {
        OneToOneActivity room = join("100001", "1111", 0, OneToOneActivity.class);
        // Dragging by minus the tile's left moves it to x = 0 of its parent. So the saved
        // VideoDrag message for teacher-1 must have isDrag true and percentLeft 0.
        drag(room.teaVideoItem, -room.teaVideoItem.parent.getLeft(), 0);
        assertEquals(VideoState.Move, room.teaVideoItem.videoState);
        assertEquals(0, room.teaVideoItem.parent.getLeft());
        JSONObject sent = new JSONObject((String) TKRoomManager.getInstance().getSavedMsg("VideoDrag"))
                .getJSONObject("videos").getJSONObject("teacher-1");
        assertTrue(sent.getBoolean("isDrag"));
        assertEquals(0, sent.getDouble("percentLeft"), 0.001);

        // The recover signal overwrites the saved VideoDrag message, and the entry for teacher-1
        // now has isDrag false.
        room.videoInteraction.getSignalingDispatcher().sendDragRecoverSignal("teacher-1");
        sent = new JSONObject((String) TKRoomManager.getInstance().getSavedMsg("VideoDrag"))
                .getJSONObject("videos").getJSONObject("teacher-1");
        assertFalse(sent.getBoolean("isDrag"));
    }

    @Test
    public void roomDelegatesPlayTheNamedCameraOfAUserInATile() {
        LargeClassRoomActivity room = join("100003", "", 0, LargeClassRoomActivity.class);
        // Both the activity's own delegate and a fresh OneToManyRoomDelegateImpl must play the
        // named camera. The stream name is the peer id, a colon, and the camera id, as in
        // "teacher-1:cam2".
        for (OneToManyRoomDelegate delegate : new OneToManyRoomDelegate[]{room.createRoomDelegate(), new OneToManyRoomDelegateImpl(room)}) {
            VideoItemToMany item = new VideoItemToMany(room);
            item.peerid = "teacher-1";
            delegate.playVideoForItem(item, "teacher-1", "cam2");
            assertEquals("teacher-1:cam2", item.sf_video.getStream());
        }
    }

    @Test
    public void zoneBorderIsMadeWithoutAnAdapterAndStaysWhenShownDuringItsFadeOut() {
        OneToOneActivity room = join("100001", "1111", 0, OneToOneActivity.class);
        RelativeLayout container = room.findViewById(com.zalnotra.R.id.rel_wb_container);
        VideoInteractionContext interaction = new VideoInteractionContext();
        // The two null arguments check that init still creates the border overlay and adds it to
        // the given container.
        interaction.init(room, null, null, new BoundsContext(), container);
        ZoneBorderOverlay border = interaction.getBorderOverlay();
        assertSame(container, border.getParent());
        ZoneBorderConfig config = new ZoneBorderConfig();
        // A zero fade-in means the second showBorder, called while hideBorder's fade-out is under
        // way, must leave the alpha at 1 once the looper has run.
        config.fadeInDuration = 0;
        border.updateConfig(config);
        border.showBorder(new Rect(0, 0, 100, 100));
        border.hideBorder();
        border.showBorder(new Rect(0, 0, 100, 100));
        frames();
        assertEquals(1f, border.getAlpha(), 0.001);
    }

    @Test
    public void studentsTouchNeitherMovesItsVideoNorSendsAMessage() {
        OneToOneActivity room = join("100001", "1111", 2, OneToOneActivity.class);
        // A student's drag by minus the tile's left must leave the tile where it was, and must
        // save no VideoDrag message, so the saved message stays null.
        int left = room.stuVideoItem.parent.getLeft();
        drag(room.stuVideoItem, -left, 0);
        assertEquals(left, room.stuVideoItem.parent.getLeft());
        assertEquals(null, TKRoomManager.getInstance().getSavedMsg("VideoDrag"));
    }

    @Test
    public void oneToManyDragMessageMovesTheVideoIntoTheWhiteboard() throws Exception {
        OneToManyActivity room = join("100002", "2222", 2, OneToManyActivity.class);
        VideoItemToMany mine = room.videoItems.get(0);
        int stripHeight = mine.parent.getHeight();
        // percentTop 1 puts the tile at the bottom of the whiteboard. Its top margin is the
        // container height minus the tile height: for example, 600 - 100 = 500. That margin must
        // be no smaller than the strip height, and the tile moves from notMoveVideoItems to
        // movedVideoItems.
        receiveDrag("student-1", 0, 1, true);
        assertEquals(VideoState.Move, mine.videoState);
        assertTrue(room.movedVideoItems.contains(mine));
        assertTrue(room.notMoveVideoItems.isEmpty());
        int bottom = room.mRootHolder.rel_wb_container.getHeight();
        assertEquals(bottom - place(mine).height, place(mine).topMargin);
        assertTrue(place(mine).topMargin >= stripHeight);
    }

    @Test
    public void oneToManyTeachersDragSendsEveryVideosPlace() throws Exception {
        OneToManyActivity room = join("100002", "2222", 0, OneToManyActivity.class);
        VideoItemToMany mine = room.videoItems.get(0);
        // The drag goes down by the whole whiteboard height, and the test expects the saved
        // percentTop for teacher-1 to be 1.
        drag(mine, 0, room.mRootHolder.rel_wb_container.getHeight());
        assertEquals(VideoState.Move, mine.videoState);
        assertTrue(room.movedVideoItems.contains(mine));
        JSONObject sent = new JSONObject((String) TKRoomManager.getInstance().getSavedMsg("VideoDrag"))
                .getJSONObject("videos").getJSONObject("teacher-1");
        assertTrue(sent.getBoolean("isDrag"));
        assertEquals(1, sent.getDouble("percentTop"), 0.001);
        // After the move the tile's view must still be a child of rel_students.
        assertFalse(room.mRootHolder.rel_students.indexOfChild(mine.parent) < 0);
    }

    @Test
    public void oneToOneScaleMessageSizesTheMovedVideo() throws Exception {
        OneToOneActivity room = join("100001", "1111", 2, OneToOneActivity.class);
        VideoItem mine = room.stuVideoItem;
        // The tile is moved onto the whiteboard first, and then the scale message is applied to
        // it.
        receiveDrag("student-1", 0, 0, true);
        int width = place(mine).width;
        // The message has the shape {"scales":{peerId:factor}}. A factor of 2 sets moveScale to 2
        // and doubles the layout width, within a delta of 1.
        TKRoomManager.getInstance().deliverRemoteMsg("VideoScale", "VideoScale",
                new JSONObject().put("scales", new JSONObject().put("student-1", 2)).toString(), "teacher-2");
        dart.settle();
        assertEquals(2, mine.moveScale, 0.001);
        assertEquals(width * 2, place(mine).width, 1);
    }

    @Test
    public void teachersPinchZoomsTheMovedVideoAndSendsItsScale() throws Exception {
        OneToOneActivity room = join("100001", "1111", 0, OneToOneActivity.class);
        VideoItem mine = room.teaVideoItem;
        drag(mine, -mine.parent.getLeft(), 0);
        int width = mine.parent.getWidth();
        View tile = mine.parent;
        int[] at = new int[2];
        tile.getLocationOnScreen(at);
        float x = at[0] + tile.getWidth() / 2f;
        float y = at[1] + tile.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Each event puts two fingers at the centre x plus or minus the spread. Going from 100 to
        // 180 widens the gap from 200 to 360 px, a ratio of 1.8.
        float[] spreads = {100, 100, 140, 180, 180};
        // The pointer-down and pointer-up actions carry pointer index 1 in the bits above
        // ACTION_POINTER_INDEX_SHIFT, so they refer to the second finger.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int i = 0; i < actions.length; i++) {
            // Only the first DOWN event has one finger. Every later event lists both fingers, with
            // pointer ids 0 and 1.
            int fingers = i == 0 ? 1 : 2;
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
            for (int f = 0; f < fingers; f++) {
                properties[f] = new MotionEvent.PointerProperties();
                properties[f].id = f;
                coords[f] = new MotionEvent.PointerCoords();
                coords[f].x = x + (f == 0 ? -spreads[i] : spreads[i]);
                coords[f].y = y;
            }
            tile.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, actions[i], fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The final UP event ends the gesture with a single pointer.
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x - 50, y, 0));
        // The looper idles for 600 ms, longer than frames(), before the width and the saved
        // VideoScale message (teacher-1's scale above 1) are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(mine.parent.getWidth() > width);
        JSONObject sent = new JSONObject((String) TKRoomManager.getInstance().getSavedMsg("VideoScale"));
        assertTrue(sent.getJSONObject("scales").getDouble("teacher-1") > 1);
    }

    @Test
    public void doubleTapShowsTheOneToOneVideosFullScreenAndBack() {
        OneToOneActivity room = join("100001", "1111", 0, OneToOneActivity.class);
        // The first double tap sets the teacher tile's width, and the student tile's left margin,
        // to half of rel_students. So the two tiles sit side by side. The second double tap clears
        // isDoubleClick and restores the column width.
        int columnWidth = place(room.teaVideoItem).width;
        int half = room.findViewById(com.zalnotra.R.id.rel_students).getWidth() / 2;
        doubleTap(room.teaVideoItem);
        assertTrue(room.isDoubleClick);
        assertEquals(half, place(room.teaVideoItem).width);
        assertEquals(half, place(room.stuVideoItem).leftMargin);
        doubleTap(room.teaVideoItem);
        assertFalse(room.isDoubleClick);
        assertEquals(columnWidth, place(room.teaVideoItem).width);
    }
}
