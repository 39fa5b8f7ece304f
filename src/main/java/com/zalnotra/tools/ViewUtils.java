/*
 * Renders Android views into bitmaps and writes them as PNG files, with helpers for resizing,
 * stacking whiteboard pages into the shared Pictures collection and Base64 encoding. The saveView
 * and screenshot entry points store their arguments in static fields and post a message to a
 * handler on the main looper. That handler later runs the matching save routine against those
 * fields, so a second call before the message is handled replaces what the first call saves.
 * Screenshot capture takes a white-background snapshot of the view and registers EglRenderer frame
 * listeners that paint each live video frame, plus a transparent render of its container, onto
 * that snapshot. Finished items are counted in finishedCount until the last one triggers
 * saveScreenShotFile, which writes the file, notifies the onShotsCallback and uploads it with
 * roomScreen. Plain view saves instead announce the file to the media scanner and call the
 * onRefreshMediaListener.
 */
package com.zalnotra.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talmeno.Constant;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.loopj.android.http.RequestParams;
import com.zalnotra.room.RoomController;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.OneToOneRootHolder;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.utils.TKUserUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONObject;
import org.tkwebrtc.EglRenderer;

public class ViewUtils {
    /**
     * Single slot set by setLoadListener; saveScreenShotFile calls it after writing each
     * screenshot, and a later setter replaces the earlier listener.
     */
    private static onShotsCallback mOnShotsCallback;


    /**
     * The width and height it receives are whatever the caller passed to onRefreshMedia: the
     * tag-derived or view size from saveBitmapView, the captured bitmap size from saveWebView, or
     * the tag values (0 without a tag) from saveBitmapWv.
     */
    public interface onRefreshMediaListener {
        /**
         * 截屏后
         *
         * @param path
         */
        void onAnimScreenshots(String path, int width, int height);
    }

    public interface onShotsCallback {
        /**
         * Receives the file written by saveScreenShotFile before the upload in roomScreen is
         * started.
         */
        void onScreenshots(File path);
    }

    /**
     * Non-null once initHandlerThread has run; every entry point that posts a message tests it so
     * the handler is created only once.
     */
    private static HandlerThread mHandlerThread;
    private static Handler mHandler;
    private static Handler mScreenShotHandler;
    private static HandlerThread mScreenShotHandlerThread;

    /**
     * Builds the shared handler. Message 1 runs saveBitmapView, 2 runs saveBitmapWv and 3 runs
     * saveScreenShotBitmapView, each reading the static fields set just before the message was
     * posted.
     */
    private static void initHandlerThread() {
        mHandlerThread = new HandlerThread("handler_thread");
        mHandlerThread.start();
        // The handler is bound to the main looper rather than the started thread's looper, so the
        // view drawing in the save routines runs on the UI thread after the current UI work
        // finishes.
        Looper looper = Looper.getMainLooper();
        mHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        saveBitmapView();
                        break;
                    case 2:
                        saveBitmapWv();
                        break;
                    case 3:
                        saveScreenShotBitmapView();
                        break;
                }
            }
        };
    }


    /**
     * Shared capture state written by each entry point and read when the posted message is
     * handled; nothing clears it after a save, so later routines still see the last values.
     */
    private static View mView;
    private static Activity mActivity;
    private static String mSavePathName;
    private static onRefreshMediaListener mListener;

    /**
     * 保存View到本地
     *
     * @param activity
     * @param view
     * @param savePathName
     * @param listener
     */
    public static void saveView(Activity activity, View view, String savePathName, onRefreshMediaListener listener) {
        // Creates the handler on first use, then stores the arguments for saveBitmapView; the
        // message must be sent after the fields are set because the handler reads them.
        if (mHandlerThread == null) {
            initHandlerThread();
        }
        mActivity = activity;
        mView = view;
        mSavePathName = savePathName;
        mListener = listener;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Stores the screenshot listener used by saveScreenShotFile; passing null stops notifications.
     */
    public static void setLoadListener(onShotsCallback lis) {
        mOnShotsCallback = lis;

    }


    private static ArrayList<VideoItemToMany> videoItemsMany;
    /**
     * Shared between the capture loops and the frame callbacks; each capture resets it to 0, so
     * overlapping captures share one count.
     */
    private static int finishedCount = 0;
    private static OneToManyRootHolder mManyRootHolder;
    private static OneToOneRootHolder mRootHolder;//一对一ui

    /**
     * Chooses the branch in saveScreenShotBitmapView: 0 runs the one-to-one capture, 1 the
     * one-to-many capture.
     */
    private static int type = 0;

    /**
     * Sets type 1 and the one-to-many holder, then posts message 3; mListener is not touched here,
     * because the screenshot path reports through mOnShotsCallback instead.
     */
    public static void saveScreenShotView(Activity activity, View view, String savePathName, ArrayList<VideoItemToMany> video_items, OneToManyRootHolder rootHolder) {
        if (mHandlerThread == null) {
            initHandlerThread();
        }
        type = 1;
        mManyRootHolder = rootHolder;
        videoItemsMany = video_items;
        mActivity = activity;
        mView = view;
        mSavePathName = savePathName;
        mHandler.sendEmptyMessage(3);
    }

    /**
     * Containers used by createManyBitMapOneToOne: role 0 members are drawn through teacherItem
     * and role 2 members through stu_in_sd.
     */
    private static VideoItem teacherItem;//老师视频
    private static VideoItem stu_in_sd;

    /**
     * Sets type 0 and the one-to-one fields, then posts message 3 so createManyBitMapOneToOne runs
     * on the main looper.
     */
    public static void saveScreenShotViewOneToOne(Activity activity, View view, String savePathName, VideoItem teacherItem, VideoItem stu_in_sd, OneToOneRootHolder rootHolder) {
        if (mHandlerThread == null) {
            initHandlerThread();
        }
        type = 0;
        ViewUtils.teacherItem = teacherItem;
        ViewUtils.stu_in_sd = stu_in_sd;
        mRootHolder = rootHolder;
        mActivity = activity;
        mView = view;
        mSavePathName = savePathName;
        mHandler.sendEmptyMessage(3);
    }


    /**
     * 保存WebView到本地
     *
     * @param view
     * @param webView
     * @param savePathName
     * @param listener
     */
    public static void saveWebView(final Activity activity, WebView view, final View webView, final String savePathName, final onRefreshMediaListener listener) {
        // Works without the handler or static fields: SafeViewShotUtils captures webView, and on
        // success the bitmap is written to savePathName, announced and passed on with its own
        // size. On failure nothing is written and the listener is not called.
        SafeViewShotUtils.shotViewSafely(activity, webView, new SafeViewShotUtils.ShotCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                SafeViewShotUtils.saveBitmap(bitmap, savePathName);
                onRefreshMedia(new File(savePathName), activity, webView, listener, bitmap.getWidth(), bitmap.getHeight());
                // The width and height were read as arguments before this line, so recycling here
                // does not affect what the listener received.
                SafeViewShotUtils.recycle(bitmap);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Sends a media-scanner broadcast for the file so gallery apps pick it up, then calls the
     * listener; a null activity skips the broadcast and a null listener skips the callback,
     * independently.
     */
    private static void onRefreshMedia(File f, Activity activity, View view, onRefreshMediaListener listener, int width, int height) {
        final String path = f.getPath();
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(f));
        if (activity != null)
            activity.sendBroadcast(intent);
        if (listener != null) {
            listener.onAnimScreenshots(path, width, height);
        }
    }

    /**
     * Posts the file as multipart form data with room, company, timestamp and user fields to the
     * base URL plus /ClientAPI/roomScreen. Any exception while building the request ends the
     * method without notice, and neither callback acts on the result.
     */
    public static void roomScreen(File file) {
        try {
            String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/roomScreen";
            RequestParams params = new RequestParams();
            params.put("companyid", RoomInfo.getInstance().getCompanyid());
            params.put("serial", RoomInfo.getInstance().getSerial());
            params.put("ts", System.currentTimeMillis());
            params.put("userid", TKUserUtil.mySelf().getPeerId());
            params.put("nickname", TKUserUtil.mySelf().getNickName());
            params.put("filedata", file);
            HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
                @Override
                public void success(int statusCode, JSONObject response) {
                    response.optInt("code");

                }

                @Override
                public void failure(int statusCode, Throwable error, JSONObject errorResponse) {

                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * 将view转换成bitmap
     *
     * @param view 视图
     * @return
     */
    public static Bitmap viewConversionBitmap(View view) {
        // Draws the view onto a new ARGB bitmap filled with white first, so transparent areas come
        // out white. Bitmap.createBitmap throws IllegalArgumentException if the view has not been
        // laid out and has width or height 0.
        Log.e("ViewUtils","viewConversionBitmap" + Thread.currentThread().getName() +"--"+ view.isHardwareAccelerated());

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canv = new Canvas(bitmap);
        canv.drawColor(Color.WHITE);
        view.draw(canv);
        return bitmap;
    }

    /**
     * Like viewConversionBitmap but keeps transparency, so the result can be drawn over a video
     * frame. It returns null instead of throwing when either dimension is 0, and callers check for
     * that.
     */
    public static Bitmap viewConversionBitmapTransparent(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        if (w > 0 && h > 0) {
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            c.drawColor(Color.TRANSPARENT);
            v.draw(c);
            return bmp;
        } else {
            return null;
        }
    }

    /**
     * 调整图片大小
     *
     * @param bitmap
     * @param dst_w
     * @param dst_h
     * @return
     */
    public static Bitmap changeBitmapSize(Bitmap bitmap, int dst_w, int dst_h) {
        // Scales width and height independently, so the aspect ratio is not kept. For example,
        // 640x480 to 320x320 gives scale_w 0.5 and scale_h about 0.667, producing a roughly
        // 320x320 filtered bitmap.
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();

        Log.e("width", "width:" + src_w);
        Log.e("height", "height:" + src_h);

        float scale_w = ((float) dst_w) / src_w;
        float scale_h = ((float) dst_h) / src_h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);
        return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
    }


    /**
     * Synchronized on the class, the same lock the frame callbacks take. It returns without saving
     * if the activity is gone or finishing, the list is empty, or the holder or rel_students is
     * null.
     */
    public static synchronized void createManyBitMapOneToMany(final ArrayList<VideoItemToMany> videoItems) {
        if (mActivity == null || (mActivity != null && mActivity.isFinishing())) {
            return;
        }
        if (videoItems == null || videoItems.isEmpty()) return;
        if (mManyRootHolder == null || mManyRootHolder.rel_students == null)
            return;
        // The snapshot is taken before any listener is registered; every frame callback paints
        // into this same bitmap, and the last one saves it.
        final Bitmap cacheBmp = viewConversionBitmap(mView);
        // In report mode before class begins, or when stage data is isolated, the plain snapshot
        // is saved at once with no video compositing.
        if ((isFromReport && !RoomSession.isClassBegin) || RoomController.isStageDataIsolated()) {

            saveScreenShotFile(cacheBmp);
            return;
        }
        finishedCount = 0;
        final int size = videoItems.size();
        // finishedCount counts finished items. Skipped items count at once, and each drawn frame
        // counts when it arrives. The file is written only when the count reaches size. If every
        // item is skipped, no listener runs and nothing is saved.
        for (int idx = 0; idx < size; idx++) {
            final VideoItemToMany videoItem = videoItems.get(idx);
            // Null items or items without a container count as finished immediately so they do not
            // hold back the save.
            if (videoItem == null || videoItem.parent == null) {
                finishedCount++;
                continue;
            }
            // The container is rendered now, at registration time, and is drawn over the video
            // frame later so the container's own content sits on top of the picture.
            final Bitmap bitmap = viewConversionBitmapTransparent(videoItem.parent);
            EglRenderer.FrameListener frameListener = new EglRenderer.FrameListener() {
                @Override
                public void onFrame(final Bitmap videoBmp) {
                    // If the container or rel_students is gone when the frame arrives, this item
                    // is never counted, so this capture does not reach the save.
                    if (videoItem.parent == null || mManyRootHolder.rel_students == null)
                        return;
                    Canvas canvas = new Canvas(cacheBmp);
                    // The frame is stretched to the container's measured size and placed at x =
                    // container left + rel_students left, y = container top +
                    // Constant.toolBarHeight + Constant.allMargin. For example, lefts 100 and 20
                    // give x 120; top 50, toolbar 60 and margin 10 give y 120.
                    canvas.drawBitmap(changeBitmapSize(videoBmp, videoItem.parent.getMeasuredWidth(), videoItem.parent.getMeasuredHeight()), videoItem.parent.getLeft() + mManyRootHolder.rel_students.getLeft(), videoItem.parent.getTop() + Constant.toolBarHeight + Constant.allMargin, null);
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, videoItem.parent.getLeft() + mManyRootHolder.rel_students.getLeft(), videoItem.parent.getTop() + Constant.toolBarHeight + Constant.allMargin, null);
                    }

                    // Because the registration loop runs inside the synchronized method, a frame
                    // arriving mid-loop waits here until the loop ends, so skipped items are
                    // already counted when the size test runs.
                    synchronized (ViewUtils.class) {
                        finishedCount++;
                        if (finishedCount == size)//最后一次保存
                            saveScreenShotFile(cacheBmp);
                    }
                }
            };

            // Without a renderer no frame will come, so the item is counted as finished right
            // away.
            if (videoItem.sf_video != null) {
                videoItem.sf_video.addFrameListener(frameListener, 1f);
            } else {
                finishedCount++;
            }
        }
    }

    /**
     * Set through setIsFromReport; when true and the class has not begun, both capture routines
     * save the plain snapshot without waiting for video frames.
     */
    private static boolean isFromReport;

    public static void setIsFromReport(boolean isOk) {
        isFromReport = isOk;
    }

    /**
     * Synchronized on the class like the one-to-many variant, and returns without saving when the
     * activity is gone or finishing, or when either video item, its container or the root holder
     * is null.
     */
    public static synchronized void createManyBitMapOneToOne() {
        if (mActivity == null || (mActivity != null && mActivity.isFinishing()))
            return;
        if (teacherItem == null || stu_in_sd == null || mRootHolder == null) return;
        if (teacherItem.parent == null || stu_in_sd.parent == null) {
            return;
        }

        // White-background snapshot that every frame callback below paints into before the final
        // save.
        final Bitmap cacheBmp = viewConversionBitmap(mView);
        if (isFromReport && !RoomSession.isClassBegin) {
            saveScreenShotFile(cacheBmp);
            return;
        }


        RoomSession.getInstance().getPlatformMemberList();
        finishedCount = 0;
        // Role 0 entries draw through teacherItem and role 2 entries through stu_in_sd. The save
        // fires when finishedCount, raised once per received frame and once per entry that waits
        // for no frame, equals the playingList size.
        for (int idx = 0; idx < RoomSession.playingList.size(); idx++) {
            // Only playing members with video and role 0 or 2 wait for a frame; if several entries
            // share a role, each registers its own listener on the same video item.
            if (RoomSession.playingList.get(idx).getRole() == 0 && RoomSession.playingList.get(idx).isHasVideo()) {
                if (teacherItem.parent == null || teacherItem.sf_video == null) {
                    finishedCount++;
                    continue;
                }
                final Bitmap bitmap = viewConversionBitmapTransparent(teacherItem.parent);
                EglRenderer.FrameListener frameListener = new EglRenderer.FrameListener() {
                    @Override
                    public void onFrame(final Bitmap videoBmp) {
                        if (teacherItem.parent == null || mRootHolder.lin_menu == null)
                            return;
                        Canvas canvas = new Canvas(cacheBmp);
                        // Placed at x = container left + lin_menu left, y = container top +
                        // Constant.toolBarHeight + lin_menu top, with the frame stretched to the
                        // container's measured size; the transparent container render is then
                        // drawn at the same point.
                        canvas.drawBitmap(changeBitmapSize(videoBmp, teacherItem.parent.getMeasuredWidth(), teacherItem.parent.getMeasuredHeight()), teacherItem.parent.getLeft() +
                                mRootHolder.lin_menu.getLeft(), teacherItem.parent.getTop() + Constant.toolBarHeight + mRootHolder.lin_menu.getTop(), null);
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, teacherItem.parent.getLeft() + mRootHolder.lin_menu.getLeft(), teacherItem.parent.getTop() + Constant.toolBarHeight + mRootHolder.lin_menu.getTop(), null);
                        }
                        synchronized (ViewUtils.class) {
                            finishedCount++;
                            // The list size is read when the frame arrives, not when the loop ran.
                            if (finishedCount == RoomSession.playingList.size())//最后一次保存
                                saveScreenShotFile(cacheBmp);
                        }
                    }
                };
                teacherItem.sf_video.addFrameListener(frameListener, 1f);
            } else if (RoomSession.playingList.get(idx).getRole() == 2 && RoomSession.playingList.get(idx).isHasVideo()) {
                if (stu_in_sd.parent == null || stu_in_sd.sf_video == null) {
                    finishedCount++;
                    continue;
                }
                final Bitmap bitmap = viewConversionBitmapTransparent(stu_in_sd.parent);
                EglRenderer.FrameListener frameListener = new EglRenderer.FrameListener() {
                    @Override
                    public void onFrame(final Bitmap videoBmp) {
                        if (stu_in_sd.parent == null || mRootHolder.lin_menu == null)
                            return;
                        Canvas canvas = new Canvas(cacheBmp);
                        // Same placement as the teacher branch, using stu_in_sd's container
                        // offsets within lin_menu.
                        canvas.drawBitmap(changeBitmapSize(videoBmp, stu_in_sd.parent.getMeasuredWidth(), stu_in_sd.parent.getMeasuredHeight()), stu_in_sd.parent.getLeft() +
                                mRootHolder.lin_menu.getLeft(), stu_in_sd.parent.getTop() + Constant.toolBarHeight + mRootHolder.lin_menu.getTop(), null);
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, stu_in_sd.parent.getLeft() + mRootHolder.lin_menu.getLeft(), stu_in_sd.parent.getTop() + Constant.toolBarHeight + mRootHolder.lin_menu.getTop(), null);
                        }
                        synchronized (ViewUtils.class) {
                            finishedCount++;
                            if (finishedCount == RoomSession.playingList.size())//最后一次保存
                                saveScreenShotFile(cacheBmp);
                        }
                    }
                };
                stu_in_sd.sf_video.addFrameListener(frameListener, 1f);
            } else {
                // Entries of other roles, or without video, wait for no frame and count
                // immediately.
                finishedCount++;
            }
        }
        // With no entry waiting for a frame, the snapshot is saved as it is.
        if (finishedCount == RoomSession.playingList.size())
            saveScreenShotFile(cacheBmp);
    }

    /**
     * 返回webview的view
     *
     * @param view
     * @return
     */
    private static Bitmap webviewConversionBitmap(Activity activity, WebView view) {
        // capturePicture records the WebView's whole content, so the bitmap takes the picture's
        // size rather than the view's on-screen size.
        Picture picture = view.capturePicture();
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        picture.draw(canvas);
        return bitmap;
    }


    /**
     * 保存View视图方法
     */
    private static void saveBitmapView() {
        // Starts from the view's own size; the existing tag rule below may replace it with the
        // requested crop size.
        int mwidth = mView.getWidth();
        int mviewheight = mView.getHeight();
        // The tag holds "width_height", so "800_600" gives 800 and 600. With no "_" both stay the
        // view's own size, and non-numeric parts make parseInt throw.
        String tag = (String) mView.getTag();
        if (tag != null && tag.contains("_")) {
            mwidth = Integer.parseInt(tag.split("_")[0]);
            mviewheight = Integer.parseInt(tag.split("_")[1]);
        }
        mView.setDrawingCacheEnabled(true);
        mView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mView.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = viewConversionBitmap(mView);
        // The path needs a parent directory component, since getParentFile() is dereferenced when
        // the file does not exist yet.
        File f = new File(mSavePathName);
        if (!f.exists()) {
            f.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {


            int width = (mView.getWidth() - mwidth) / 2 > 0 ? (mView.getWidth() - mwidth) / 2 : 0;
            int height = (mView.getHeight() - mviewheight) / 2 > 0 ? (mView.getHeight() - mviewheight) / 2 : 0;
            // The view's context must be a TKBaseActivity. With M = allMargin * 4, the crop left
            // is (viewW + M - tagW) / 2 and the width is tagW - M. For view 1000x800, tag 800_600
            // and allMargin 5: M is 20, left and top are 110, and since 110 + 600 - 20 = 690 fits
            // within 800, the crop is 780x580. A larger bottom edge trims the height to the
            // bitmap's bottom, and a non-positive top falls back to fixed offsets.
            Bitmap cutbitmap = (mView.getHeight() + ((TKBaseActivity) mView.getContext()).allMargin * 4 - mviewheight) / 2 > 0
                    ? (((mView.getHeight() + ((TKBaseActivity) mView.getContext()).allMargin * 4 - mviewheight) / 2) + mviewheight - ((TKBaseActivity) mView.getContext()).allMargin * 4 > bitmap.getHeight()
                    ? Bitmap.createBitmap(bitmap, (mView.getWidth() + ((TKBaseActivity) mView.getContext()).allMargin * 4 - mwidth) / 2, (mView.getHeight() + ((TKBaseActivity) mView.getContext()).allMargin * 4 - mviewheight) / 2, mwidth - ((TKBaseActivity) mView.getContext()).allMargin * 4, bitmap.getHeight() - (mView.getHeight() + ((TKBaseActivity) mView.getContext()).allMargin * 4 - mviewheight) / 2)
                    : Bitmap.createBitmap(bitmap, (mView.getWidth() + ((TKBaseActivity) mView.getContext()).allMargin * 4 - mwidth) / 2, (mView.getHeight() + ((TKBaseActivity) mView.getContext()).allMargin * 4 - mviewheight) / 2, mwidth - ((TKBaseActivity) mView.getContext()).allMargin * 4, mviewheight - ((TKBaseActivity) mView.getContext()).allMargin * 4))
                    : Bitmap.createBitmap(bitmap, (mView.getWidth() + ((TKBaseActivity) mView.getContext()).allMargin * 4 - mwidth) / 2, 17, mwidth - ((TKBaseActivity) mView.getContext()).allMargin * 4, mviewheight - ((TKBaseActivity) mView.getContext()).allMargin * 4 - 40);

            // The quality argument has no effect for PNG, which is lossless.
            cutbitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mView.destroyDrawingCache();
        // The listener receives the tag-derived size, not the size of the cropped bitmap that was
        // written.
        onRefreshMedia(f, mActivity, mView, mListener, mwidth, mviewheight);
    }

    /**
     * Runs from message 3 on the main looper and dispatches on type, which the last screenshot
     * entry point set.
     */
    private static void saveScreenShotBitmapView() {
        mView.setDrawingCacheEnabled(true);
        mView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mView.setDrawingCacheBackgroundColor(Color.WHITE);
        if (type == 0)
            createManyBitMapOneToOne();
        else if (type == 1)
            createManyBitMapOneToMany(videoItemsMany);

    }

    /**
     * Crops from the top-left to mView's current size, which equals the snapshot when the view has
     * not changed size; a larger current size makes createBitmap throw. The callback is notified
     * before the upload starts.
     */
    public static void saveScreenShotFile(Bitmap bitmap) {
        int mwidth = 0;
        int mviewheight = 0;

        mwidth = mView.getWidth();
        mviewheight = mView.getHeight();

        // When reached from a frame listener, this runs on whatever thread the renderer delivers
        // frames on, so the callback and upload run there too.
        File f = new File(mSavePathName);
        if (!f.exists()) {
            f.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            Bitmap cutbitmap = Bitmap.createBitmap(bitmap, 0, 0, mwidth, mviewheight);
            cutbitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mView.destroyDrawingCache();
        if (mOnShotsCallback != null) {
            mOnShotsCallback.onScreenshots(f);
        }
        roomScreen(f);
    }


    /**
     * Stacks the pages top to bottom at offsets of mviewHeight * index, so each page is assumed to
     * be mviewHeight tall. For example, three pages of height 500 give a 1500-pixel image with
     * pages at 0, 500 and 1000. An empty list gives height 0, so createBitmap throws and the
     * exception is only printed.
     */
    public static void saveWhiteBoardFile(Activity activity, ArrayList<Bitmap> bitmaps, int width, int mviewHeight) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, mviewHeight * bitmaps.size(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (int idx = 0; idx < bitmaps.size(); idx++) {
                canvas.drawBitmap(bitmaps.get(idx), 0, mviewHeight * idx, null);
            }
            String fileName = "tk-" + System.currentTimeMillis() + ".png";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // RELATIVE_PATH is a MediaStore column from Android 10 on; it files the image under
            // Pictures in a subfolder named by FunctionSetManage.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + FunctionSetManage.getInstance().getCarshEnterprise());
            ContentResolver contentResolver = activity.getContentResolver();

            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null URI means the MediaStore insert failed, so a toast is shown and nothing is
            // written.
            if (uri == null) {
                TKToast.customToast(activity, "保存失败");
                return;
            }
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            if (outputStream != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            }
            TKToast.customToast(activity, "已保存");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存WebView视图方法
     */
    private static void saveBitmapWv() {
        // Tag dimensions here only feed the listener; the whole view is captured at its own size,
        // and without a tag the listener receives 0 by 0.
        int mwidth = 0;
        int mviewheight = 0;
        String tag = (String) mView.getTag();
        if (tag != null && tag.contains("_")) {
            mwidth = Integer.parseInt(tag.split("_")[0]);
            mviewheight = Integer.parseInt(tag.split("_")[1]);
        }
        mView.buildDrawingCache();
        mView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mView.setDrawingCacheBackgroundColor(Color.WHITE);

        Bitmap s = viewConversionBitmap(mView);
        // The snapshot is copied into a fresh bitmap, and that copy is what gets written.
        Bitmap bitmap = Bitmap.createBitmap(s.getWidth(), s.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(s, 0, 0, null);
        canvas.save();
        s.recycle();
        File f = new File(mSavePathName);
        if (!f.exists()) {
            f.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);

            Bitmap cutbitmap = Bitmap.createBitmap(bitmap, 0, 0, s.getWidth(), s.getHeight());

            cutbitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // buildDrawingCache ran on mView, so caches are cleared on it and on every descendant.
        onDestroyDrawingCache(mView);
        onRefreshMedia(f, mActivity, mView, mListener, mwidth, mviewheight);
    }

    /**
     * Depth-first walk that clears each view's drawing cache, parents before children.
     */
    private static void onDestroyDrawingCache(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            v.destroyDrawingCache();
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                onDestroyDrawingCache(viewchild);
            }
        } else {
            v.destroyDrawingCache();
        }
    }

    /**
     * 把bitmap转换成String
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Returns null for a null bitmap. JPEG has no alpha channel, so transparent pixels are not
        // kept, and Base64.DEFAULT inserts line breaks into the result. Closing a
        // ByteArrayOutputStream has no effect, so the second flush and close in finally are
        // harmless.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
