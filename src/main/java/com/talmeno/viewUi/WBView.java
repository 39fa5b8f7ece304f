/*
 * Hosts the whiteboard courseware area: a WebView that runs dynamic PPT and H5 courseware through
 * the page's JsSocket functions, plus an ImageView for static page images loaded with Glide. A
 * load starts in onCourseLoad, which reads the current document from WhiteBoardManager and picks
 * the static or dynamic path. The page reports back through IWBCallback methods (docLoadSuccess,
 * docLoadFail, changePage, pubMsg). Room notifications are posted to the UI thread and turned into
 * JsSocket calls. A failed load retries through the main-thread SafeHandler, switching
 * WBSession.DocServerAddr between the default and backup servers; state is reset on detach and by
 * cancelDynamicCourseLoadState.
 */
package com.talmeno.viewUi;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talmeno.Constant;
import com.talmeno.R;
import com.talmeno.TKH5DocumentManage;
import com.talmeno.bean.ShareDoc;
import com.talmeno.bean.ShowPageBean;
import com.talmeno.bean.WhiteBoardActionBean;
import com.talmeno.common.JSWhitePadInterface;
import com.talmeno.common.Packager;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.interfaces.IWBCallback;
import com.talmeno.interfaces.LoadImageCourseInterface;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.RequestParams;
import com.talmeno.utils.NotificationCenter;
import com.talmeno.utils.TKLog;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.room.RoomController;
import com.zalnotra.tools.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板 View -- 基于 X5 WebView
 * <p>
 * 负责文档加载、课件渲染、H5 交互和页面同步。
 * 使用静态 Handler 避免 View 泄漏。
 */
public class WBView extends RelativeLayout implements NotificationCenter.NotificationCenterDelegate,
        IWBCallback, SharePadMgr.ShowWbFragmentViewListener, LoadImageCourseInterface {

    private static final String TAG = "WBView";

    // ==================== 常量 ====================
    /**
     * 课件页面加载超时时间（毫秒），传给 Web 层
     */
    private static final int COURSE_PAGE_TIMEOUT_MS = 5000;

    // ==================== 消息类型定义 ====================
    private static final String SIGNAL_REMOTE_CONTROL = "RemoteControl";
    /**
     * Signal names that onRemotePubMsg and onRemoteDelMsg switch on; pubMsg and delMsg also
     * compare names coming from the page against the H5 action and PPT trigger names to apply
     * local caching rules.
     */
    private static final String SIGNAL_ALL_TURN_PAGE = "allTurnPage";
    private static final String SIGNAL_CLASS_BEGIN = "ClassBegin";
    private static final String SIGNAL_SHOW_PAGE = "ShowPage";
    private static final String SIGNAL_DOCUMENT_CHANGE = "DocumentChange";
    private static final String SIGNAL_H5_ACTION = "H5DocumentAction";
    private static final String SIGNAL_PPT_TRIGGER = "NewPptTriggerActionClick";

    // ==================== Native 动作类型定义 ====================
    private static final String NATIVE_ACTION_RECORD = "record";
    /**
     * Values of the "action" field that iframeToNative dispatches on; an action outside this set
     * is ignored.
     */
    private static final String NATIVE_ACTION_FINISH_ASS = "finishAssessment";
    private static final String NATIVE_ACTION_START_ASS = "startAssessment";
    private static final String NATIVE_ACTION_PPT_AUDIO_PLAY = "pptInsideAudioPlay";
    private static final String NATIVE_ACTION_PPT_VIDEO_PLAY = "pptInsideVideoPlay";

    // ==================== 资源路径 ====================
    private static final String PPT_URL = "/newppt.html";

    // ==================== 运行期状态 ====================
    private boolean mIsClassBegin = false;
    /**
     * When true, onCourseLoadFailed hides the spinner but starts no retry, and
     * buildCourseLoadParams sends it to the page as "playback".
     */
    private boolean mIsPlayBack = false;
    /**
     * Set only by docLoadSuccess and cleared whenever a new loadCourseware starts or load state is
     * cancelled; while false, remote H5 actions are queued instead of forwarded and
     * saveWhiteboardActionData drops its input.
     */
    private boolean mIsLoadSuccess = false;
    /**
     * Written on load start, success, failure and static success to mark whether the current
     * attempt is a retry.
     */
    private boolean mIsReload = false;
    /**
     * Last value given to hideWalkView; onShow leaves the WebView's visibility alone while it is
     * true.
     */
    private boolean mIsHide = false;

    /** 记录课件加载失败后的 重试次数 */
    private int mReloadCount = 0;

    // ==================== 尺寸相关 ====================
    private int mContainerWidth = 0;
    /**
     * Last measured size of this layout, kept by the global layout listener so updateLayout only
     * runs on a real change and can fit the static image into it.
     */
    private int mContainerHeight = 0;
    /**
     * Width divided by height of the last static image; zero until one has loaded, and
     * updateLayout skips image sizing while it is zero.
     */
    private double mImgRatio = 0;

    /** 已加载课件页码（用于跳过相同 loadCourseware） */
    private int mLoadedPage = -1;
    /** 已加载课件步骤（用于跳过相同 loadCourseware） */
    private int mLoadedStep = -1;
    /** 已加载课件文档 id（用于跳过相同 loadCourseware） */
    private String mLoadedFileId = null;

    // ==================== 核心组件 ====================
    private X5WebView mX5WebView;
    /**
     * Shows static courseware images; loadStaticCourse makes it visible and hides the WebView,
     * while the dynamic path does the reverse.
     */
    private ImageView mImgCourse;
    private ProgressBar mDocLoading;
    private AudioManager mAudioManager;
    /**
     * Receives data of H5DocumentAction messages sent by the page; filled from WhiteBoardConfig on
     * onPageFinished if no listener was set before.
     */
    private TKH5DocumentManage.OnH5DocumentListener mH5Listener;
    /**
     * Cached result of getTeacherId, returned again when no user with role 0 is in the room at the
     * next lookup.
     */
    private String mTeacherId;
    /**
     * Touch flag given to setEnableTouch; initWebView applies it to a freshly created WebView.
     */
    private boolean mIsEnableTouch = false;

    /**
     * Host used to build course URLs; starts as WBSession.DocServerAddr and is replaced by
     * switchDocServer or a remote changeCdnIp command.
     */
    private String mDocBaseUrl;
    /** 初始化时配置的文档服务器地址 */
    private String mDefaultDocServer;
    /**
     * Document whose load was last started here; cleared on load failure for its file id, on
     * detach and by cancelDynamicCourseLoadState, so several callers test it for null.
     */
    private ShareDoc mCurrentDoc;
    /**
     * 挂起的课件文档：WebView JS 未就绪时暂存，onPageFinished 时补执行 onCourseLoad。
     */
    private ShareDoc mPendingDoc;

    // ==================== 动作同步缓存 ====================
    /** 按文件 ID 缓存白板动作，用于课件重新加载后还原 */
    private final ConcurrentHashMap<String, LinkedHashMap<String, String>> mActionDataGroups = new ConcurrentHashMap<>();

    // ==================== 消息队列 ====================
    private final List<String> mPendingMsgList = new ArrayList<>();
    /**
     * Holds remote H5 action messages that arrived before the load finished; docLoadSuccess saves
     * them into the action cache and empties the list.
     */
    private final List<String> mTestMsgList = new ArrayList<>();
    /**
     * When non-empty, changePage forwards this message to the page before flushing
     * mPendingMsgList, then clears it.
     */
    private String mPendingUrlMsg = "";

    // ==================== Handler（静态内部类避免内存泄漏） ====================
    private final SafeHandler mHandler = new SafeHandler(this);

    /**
     * Message ids for SafeHandler: MSG_LOAD_COURSE carries a Boolean reload flag in msg.obj,
     * MSG_RELOAD_COURSE runs one retry step.
     */
    private static final int MSG_LOAD_COURSE = 1;
    private static final int MSG_RELOAD_COURSE = 2;
    /**
     * Base number of retries; doReloadCourse adds the size of the backup server list to it to get
     * the total attempts.
     */
    private static final int MAX_RELOAD_COUNT = 2;

    /**
     * 静态 Handler，使用 WeakReference 避免泄漏
     */
    private static class SafeHandler extends Handler {
        /**
         * Weak link lets the handler outlive the view without holding it; messages for a collected
         * view are dropped.
         */
        private final WeakReference<WBView> mViewRef;

        SafeHandler(WBView view) {
            // Bound to the main looper so doLoadCourse and doReloadCourse touch views on the UI
            // thread no matter which thread sent the message.
            super(Looper.getMainLooper());
            mViewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            WBView view = mViewRef.get();
            // A message left in the queue after the view was collected or detached is discarded
            // instead of starting a load on a dead view.
            if (view == null || !view.isAttachedToWindow()) return;

            switch (msg.what) {
                case MSG_LOAD_COURSE:
                    view.doLoadCourse((Boolean) msg.obj);
                    break;
                case MSG_RELOAD_COURSE:
                    view.doReloadCourse();
                    break;
            }
        }
    }

    // ==================== 构造函数 ====================

    public WBView(Context context) {
        super(context);
        // Every constructor goes through init so the inflated children, server addresses and
        // listeners are set up the same way.
        init(context);
    }

    public WBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WBView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this layout itself, so the WebView, image and progress bar are direct
        // lookups by id right after.
        LayoutInflater.from(context).inflate(R.layout.tk_fragment_white_pad, this, true);
        mX5WebView = findViewById(R.id.wb_h5_course);
        mImgCourse = findViewById(R.id.iv_img_course);
        mDocLoading = findViewById(R.id.tk_doc_loading);
        mDocBaseUrl = WBSession.DocServerAddr;
        // Kept apart from mDocBaseUrl so switchDocServer can tell whether the view still uses the
        // initial server.
        mDefaultDocServer = WBSession.DocServerAddr;
        initWebView();
        initLayoutListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow destroys and nulls the WebView, so a re-attach builds a new one
        // here and re-runs initWebView on it.
        if (mX5WebView == null) {
            mX5WebView = new X5WebView(getContext());
            // Index 0 places the new WebView first among the children, under the image and
            // progress bar in drawing order.
            addView(mX5WebView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            initWebView();
        }
        // Registers as SharePadMgr's show/hide and image-load listener for as long as it is
        // attached; onDetachedFromWindow unregisters both with null.
        SharePadMgr.getInstance().setShowWbFragmentViewListener(this);
        SharePadMgr.getInstance().setLoadImageCourseListener(this);
        NotificationCenter instance = NotificationCenter.getInstance();
        // These ids must match the cases in didReceivedNotification: 1 reloads dynamic courseware,
        // 103 remote messages, 105 user joined, 106 user left, 107 user properties changed.
        instance.addObserver(this, 103);
        instance.addObserver(this, 105);
        instance.addObserver(this, 106);
        instance.addObserver(this, 107);
        instance.addObserver(this, 1);
        // Tells WBSession the view is ready, the same call onPageFinished makes once the page
        // script is loaded.
        WBSession.getInstance().onPageFinished();
        TKLog.uploadLog("[WB_FLOW]:WBView onAttachedToWindow -> open gate");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters before the WebView is destroyed so no notification is posted against it
        // afterwards.
        NotificationCenter.getInstance().removeObserver(this);
        SharePadMgr.getInstance().setShowWbFragmentViewListener(null);
        SharePadMgr.getInstance().setLoadImageCourseListener(null);
        WBSession.getInstance().onRelease();

        // Drops queued load and reload messages so the retry chain does not run while detached.
        mHandler.removeCallbacksAndMessages(null);

        // The WebView is taken out of the layout and destroyed here; onAttachedToWindow creates a
        // fresh one if the view comes back.
        if (mX5WebView != null) {
            removeView(mX5WebView);
            mX5WebView.destroy();
            mX5WebView = null;
        }

        // Clears load state and queued messages tied to the destroyed page; the cached load page,
        // step and file id are left untouched here.
        mCurrentDoc = null;
        mIsLoadSuccess = false;
        mActionDataGroups.clear();
        mPendingMsgList.clear();
        mTestMsgList.clear();

        TKLog.uploadLog("[WB_FLOW]:WBView onDetachedFromWindow");
    }

    // ==================== WebView 初始化 ====================

    /**
     * 初始化 WebView
     */
    private void initWebView() {
        // Transparent so views under the WebView show through where the courseware draws nothing.
        mX5WebView.setBackgroundColor(Color.TRANSPARENT);
        // Touch on the WebView follows mIsEnableTouch; setEnableTouch later also lets the useMouse
        // property turn it on.
        mX5WebView.setEnabled(mIsEnableTouch);
        mX5WebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mX5WebView.setHorizontalScrollBarEnabled(false);
        // Forwards page console output to the uploaded log, grants or denies page permission
        // requests, and confirms JS alerts at once so none can block the page.
        mX5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                TKLog.uploadLog(String.format("[WB_FLOW]:CONSOLE:%s:%s", cm.messageLevel().name(), cm.message()));
                return super.onConsoleMessage(cm);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Only the host part of the origin is compared, so a match is on host and port
                // without scheme or path.
                String origin = request.getOrigin().getAuthority();
                // Grants when the origin host is one of the configured doc servers, or equals the
                // host of the course URL built for mCurrentDoc; every other origin is denied.
                if (isKnownDocServer(origin) || (mCurrentDoc != null && origin != null
                        && origin.equals(Uri.parse(buildDynamicCourseUrl(mCurrentDoc)).getAuthority()))) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming and returning true tells the WebView the alert was handled, so no
                // dialog is shown.
                result.confirm();
                return true;
            }
        });

        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The error can be for any resource on the page, not just the main document; it is
                // only logged and does not start a retry.
                if (error != null) {
                    TKLog.uploadLog(String.format("[WB_FLOW]:WebView error: code=%d, msg=%s, url=%s",
                            error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl()));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                TKLog.uploadLog("[WB_FLOW]:[WebViewClient]:onPageStarted:" + (TextUtils.isEmpty(url) ? "" : url));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                TKLog.uploadLog("[WB_FLOW]:[WebViewClient]:onPageFinished:" + (TextUtils.isEmpty(url) ? "" : url));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL request is cancelled first in every case, so the page never continues
                // past a certificate error.
                handler.cancel();
                String url = error.getUrl();
                TKLog.uploadLog("[WB_FLOW]:SSL error: " + url);
                // Errors for this one fixed resource path are logged and then dropped without a
                // dialog.
                if (url != null && url.contains("traffic-manager/tk.jpg")) return;
                // The dialog's confirm and back actions both lead to onCourseLoadFailed, which
                // enters the server-switching retry chain.
                showSslErrorDialog(url);
            }
        });

        // Lets the courseware set cookies for other hosts it loads from.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mX5WebView, true);
        // The shared JSWhitePadInterface routes page callbacks to this view; the same singleton is
        // then exposed to page script under its class name.
        JSWhitePadInterface.getInstance().setWBCallBack(this);
        mX5WebView.addJavascriptInterface(JSWhitePadInterface.getInstance(), "JSWhitePadInterface");
        // Runs X5WebView's own setup for the whiteboard page after the clients and bridge are in
        // place.
        mX5WebView.initWb();
    }

    /**
     * 初始化布局监听器，容器尺寸变化时更新布局
     */
    private void initLayoutListener() {
        // Global layout fires on many frames; the size check below keeps updateLayout from running
        // unless width or height changed.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // Unchanged size returns early, so a resize message goes to the page once per real
            // size change.
            if (width == mContainerWidth && height == mContainerHeight) {
                return;
            }

            mContainerWidth = width;
            mContainerHeight = height;
            updateLayout();
        });
    }

    /**
     * 更新布局
     */
    private void updateLayout() {
        if (mX5WebView != null) {
            // JsSocket is only called after the page reported it finished loading, since
            // webviewResize does not exist before then.
            if (JSWhitePadInterface.getInstance().isPageFinished) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.webviewResize()",null);
            }
            // Image sizing needs a visible image and a known ratio; until a static image has
            // loaded the ratio is zero and this is skipped.
            if (mImgCourse != null && mImgCourse.getVisibility() == View.VISIBLE && mImgRatio > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImgCourse.getLayoutParams();
                // Fits the image inside the container. With a 1000x600 container and ratio 1.5,
                // 600*1.5=900 is under 1000 so height is 600; with ratio 2, 1200 is not under 1000
                // so height is 1000/2=500.
                params.height = (int) (mContainerHeight * mImgRatio < mContainerWidth ? mContainerHeight : mContainerWidth / mImgRatio);
                // Width is derived from the chosen height, so 600 gives 900 for ratio 1.5 and 500
                // gives 1000 for ratio 2, keeping the image inside the container.
                params.width = (int) (params.height * mImgRatio);
                mImgCourse.setLayoutParams(params);
            }
        }
    }

    // ==================== 课件加载控制 ====================

    /**
     * LoadImageCourseInterface 实现：按当前文档类型加载课件
     */
    @Override
    public void onCourseLoad(boolean isReload) {
        // A load requested while detached is dropped with no pending record, since the WebView may
        // have been destroyed.
        if (!isAttachedToWindow()) {
            TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad ABORT not-attached (isAttachedToWindow=false) fileId="
                    + (WhiteBoardManager.getInstance().getCurrentFileDoc() != null
                    ? WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid() : "null"));
            return;
        }
        // The target is read from WhiteBoardManager on every call, not passed in, so the latest
        // document there wins.
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();

        // A missing or non-existent document means a plain whiteboard, so no courseware is loaded
        // and mPendingDoc keeps its old value.
        if (doc == null || doc.isNotExists()) {
            TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad SKIP whiteboard/uninit fileId="
                    + (doc != null ? doc.getFileid() : "null"));
            return;
        }
        TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad fileId=" + doc.getFileid() + " isDynamic="
                + (doc.isDynamicPPT() || doc.isH5Document()) + " isPageFinished="
                + JSWhitePadInterface.getInstance().isPageFinished + " isReload=" + isReload);
        // If the page script is not ready, the document is kept in mPendingDoc; onPageFinished
        // posts onCourseLoad(false) again, which re-reads the current document from
        // WhiteBoardManager.
        if (!JSWhitePadInterface.getInstance().isPageFinished) {
            TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad PENDING WebView not ready (isPageFinished=false), mPendingDoc set; will retry on page finished");
            mPendingDoc = doc;
            return;
        }
        // Clearing the pending record here stops onPageFinished from triggering a second load for
        // a request that is now being served.
        mPendingDoc = null;
        mIsReload = isReload;
        // Anything that is neither a dynamic PPT nor an H5 document is shown as a page image.
        if (!(doc.isDynamicPPT() || doc.isH5Document())) {
            TKLog.uploadLog("[WB_FLOW]:onCourseLoad -> loadStaticCourse fileId=" + doc.getFileid());
            loadStaticCourse(doc);
            return;
        }

        TKLog.uploadLog("[WB_FLOW]:onCourseLoad -> loadDynamicCourse fileId=" + doc.getFileid());
        loadDynamicCourse(doc);
    }

    /**
     * 加载动态课件（PPT等）；同一文档已加载时只做翻页
     */
    private void loadDynamicCourse(ShareDoc doc) {
        // The dynamic path shows the WebView and hides the static image, the reverse of
        // loadStaticCourse's success handler.
        mImgCourse.setVisibility(View.GONE);
        if (mX5WebView != null) {
            mX5WebView.setVisibility(View.VISIBLE);
        }

        // Copies of the cached load page, step and file id; the same fields are updated below and
        // by docLoadSuccess and changePage.
        int savedPage = mLoadedPage;
        int savedStep = mLoadedStep;
        String savedFileId = mLoadedFileId;
        ShareDoc currentDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        // The same file counts as already loaded only if the cached file id equals the current
        // document's id; a null cache, as after cancelDynamicCourseLoadState, never matches.
        boolean sameDoc = savedFileId != null && currentDoc != null
                && savedFileId.equals(currentDoc.getFileid());
        TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse fileId=" + (currentDoc != null ? currentDoc.getFileid() : "null")
                + " isSameDoc=" + sameDoc
                + " mIsLoadSuccess=" + mIsLoadSuccess
                + " oldPage=" + savedPage + " oldStep=" + savedStep + " oldFileId=" + savedFileId
                + " newPage=" + (currentDoc != null ? currentDoc.getCurrentPage() : -1) + " newStep=" + (currentDoc != null ? currentDoc.getPptstep() : -1));
        // With the same file already loaded, only a page change is sent instead of a full reload,
        // so the courseware keeps its state.
        if (sameDoc && mIsLoadSuccess) {
            // Example: cached page 3 step 0, current page 3 step 1 gives stepChanged true and a
            // changePage to page 3 step 1; page 3 step 0 again sends nothing.
            boolean pageChanged = savedPage != currentDoc.getCurrentPage();
            boolean stepChanged = savedStep != currentDoc.getPptstep();
            if (pageChanged || stepChanged) {
                TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse page/step DIFF -> changePage oldPage="
                        + savedPage + " newPage=" + currentDoc.getCurrentPage()
                        + " oldStep=" + savedStep + " newStep=" + currentDoc.getPptstep());
                // initiative false marks this as a sync, which changePage uses to skip
                // republishing ShowPage.
                interactiveJSSelectPage(currentDoc.getCurrentPage(), currentDoc.getPptstep(), false);
            } else {
                TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse page/step SAME -> SKIP changePage (idempotent no-op) page="
                        + savedPage);
            }
            // The cache is updated even when nothing changed, so the next call compares against
            // the current position.
            mLoadedPage = currentDoc.getCurrentPage();
            mLoadedStep = currentDoc.getPptstep();
            mLoadedFileId = currentDoc.getFileid();
            return;
        }
        TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse NOT sameDoc or not loaded -> reload via loadCourseware fileId="
                + (doc != null ? doc.getFileid() : "null"));
        TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse start JS loadCourseware fileId=" + doc.getFileid());

        // Spinner stays visible until docLoadSuccess or a failure path hides it.
        mDocLoading.setVisibility(View.VISIBLE);
        // Cleared before the call so incoming remote actions queue in mPendingMsgList until the
        // page reports success.
        mIsLoadSuccess = false;
        mCurrentDoc = doc;
        try {
            // Parameters are built before mX5WebView is used; a JSONException here goes to the
            // failure path with the document's swfpath as the URL.
            JSONObject params = buildCourseLoadParams(doc);
            // The JSON object's string form is pasted straight into the script as a literal
            // argument.
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.loadCourseware(" + params + ")", null);

        } catch (JSONException e) {
            TKLog.uploadLog("[WB_FLOW]:Build course params failed: " + e.getMessage());
            // Enters the same retry chain as a page-reported failure, so a parameter build error
            // also switches servers.
            onCourseLoadFailed(doc.getSwfpath());
        }
    }

    /**
     * 加载静态课件（图片）
     */
    private void loadStaticCourse(ShareDoc doc) {
        // The page's loadCourseware is called with no argument before the image path starts.
        mX5WebView.safeEvaluateJavascript("javascript:JsSocket.loadCourseware()", null);
        mDocLoading.setVisibility(View.VISIBLE);
        // Set before the image request so failure and success handlers and other callers see which
        // document is on screen.
        mCurrentDoc = doc;

        String imgUrl = buildStaticCourseUrl(doc);
        TKLog.uploadLog("[WB_FLOW]:Load static course: " + imgUrl);

        // The larger container side is used for both override dimensions, so Glide decodes a
        // square bound that fits either orientation.
        int maxSize = Math.max(mContainerWidth, mContainerHeight);
        Glide.with(getContext())
                .load(imgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(maxSize, maxSize)
                .error(Glide.with(getContext()).load(imgUrl))
                .addListener(new RequestListener<Drawable>() {
                    // Returning false lets Glide continue its normal failure handling after the
                    // retry chain has been started.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The exception can be null, so "unknown" is logged in that case.
                        TKLog.uploadLog("[WB_FLOW]:Static course load failed: " + (e != null ? e.getMessage() : "unknown"));
                        // The image URL is passed on so reportLoadError can find the document
                        // whose swfpath it contains.
                        onCourseLoadFailed(imgUrl);
                        // Returning false lets Glide put the resource or error into the target
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A result arriving after detach is passed back to Glide without touching
                        // views or state.
                        if (!isAttachedToWindow()) return false;

                        TKLog.uploadLog("[WB_FLOW]:Static course load success, show mImgCourse");
                        mDocLoading.setVisibility(View.GONE);

                        // A successful image counts as a completed load, so the retry counter
                        // starts over.
                        mReloadCount = 0;
                        mIsReload = false;

                        // Shows the image and hides the WebView, the reverse of loadDynamicCourse.
                        mImgCourse.setVisibility(View.VISIBLE);
                        if (mX5WebView != null) {
                            mX5WebView.setVisibility(View.INVISIBLE);
                        }


                        // Intrinsic size of the decoded drawable sets the aspect ratio used by
                        // updateLayout; example 1600x900 gives about 1.78.
                        int w = resource.getIntrinsicWidth();
                        int h = resource.getIntrinsicHeight();
                        // Ratio feeds updateLayout right away and is sent to WhiteBoardManager
                        // below as "irregular".
                        mImgRatio = (double) w / h;
                        updateLayout();

                        // A scale value of 2 and the image ratio are sent to WhiteBoardManager as
                        // a whiteboard action command, the same keys docLoadSuccess sends for
                        // dynamic documents.
                        WhiteBoardActionBean action = new WhiteBoardActionBean();
                        action.setScale(2);
                        action.setIrregular(mImgRatio);
                        WhiteBoardManager.getInstance().onWhiteBoardReceiveActionCommand(action.toString(), false);

                        // Returning false lets Glide set the drawable into mImgCourse itself.
                        return false;
                    }
                })
                .into(mImgCourse);
    }

    /**
     * 构建课件加载参数
     */
    private JSONObject buildCourseLoadParams(ShareDoc doc) throws JSONException {
        // Builds the object passed to JsSocket.loadCourseware; extraParams is nested under its own
        // key at the end.
        JSONObject params = new JSONObject();
        JSONObject extraParams = new JSONObject();

        // The course URL uses the current mDocBaseUrl, so after switchDocServer a retry asks the
        // new server.
        params.put("url", buildDynamicCourseUrl(doc));
        params.put("fileId", doc.getFileid());
        params.put("wbId", "default");
        // Only two file types reach here: anything not a dynamic PPT is sent as an H5 document.
        params.put("fileType", doc.isDynamicPPT() ? "dynamicPPT" : "h5Document");
        // User identity comes from TKRoomManager's own user, so getMySelf must be non-null before
        // a load is built.
        params.put("role", TKRoomManager.getInstance().getMySelf().getRole());
        params.put("userId", TKRoomManager.getInstance().getMySelf().getPeerId());
        params.put("userName", TKRoomManager.getInstance().getMySelf().getNickName());
        params.put("serial", TKRoomManager.getInstance().getRoomEntity() != null
                ? TKRoomManager.getInstance().getRoomEntity().getRoomId() : "");
        // Page is told whether this is playback; a timeout of COURSE_PAGE_TIMEOUT_MS (5000 ms) is
        // passed along as pptPageTimeout.
        params.put("playback", mIsPlayBack);
        params.put("isAllowVideoInNative", false);
        params.put("dynamicPptDebug", false);
        params.put("pageLoadingText", getContext().getString(R.string.wk_tk_course_error));
        params.put("pptPageTimeout", COURSE_PAGE_TIMEOUT_MS);

        // For files with filesetup 2 and a base URL, playback host details and the swfpath are
        // added; the host sent is the current mDocBaseUrl with port 443.
        if (doc.getFilesetup() == 2 && !TextUtils.isEmpty(doc.getBaseurl())) {
            extraParams.put("playProtocol", "https");
            extraParams.put("playHostname", mDocBaseUrl);
            extraParams.put("playPort", "443");
            params.put("swfpath", doc.getSwfpath());
        }

        // Session H5 parameters are forwarded only when present and non-empty.
        if (WBSession.getInstance().h5docpar != null && !WBSession.getInstance().h5docpar.isEmpty()) {
            extraParams.put("h5docpar", WBSession.getInstance().h5docpar);
        }

        // Refreshed on each build, so the page gets the room user with role 0 at this moment, or
        // the last one seen.
        mTeacherId = getTeacherId();
        extraParams.put("teacherId", mTeacherId);

        // Files with fileprop 4 get language, source and token fields, the token coming from
        // WhiteBoardManager.
        if (doc.getFileprop() == 4) {
            extraParams.put("lang", getContext().getString(R.string.test_courseware_target_language));
            extraParams.put("from", "edu_classroom");
            extraParams.put("token", WhiteBoardManager.getInstance().getTestCoursewareToken());
        }

        // extraParams is attached even when empty, so the key is present in every load.
        params.put("extraParams", extraParams);
        return params;
    }

    /**
     * 构建动态课件URL
     */
    private String buildDynamicCourseUrl(ShareDoc doc) {
        // swfpath must be non-null; a relative path gets the scheme and current doc server host in
        // front.
        String baseUrl = doc.getSwfpath();

        if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
            baseUrl = "https://" + mDocBaseUrl + baseUrl;
        }

        // In customized builds, a host containing a fixed marker is rewritten to mDocBaseUrl, so
        // absolute URLs also follow server switches.
        if (Constant.IS_CUSTOMIZED) {
            Uri uri = Uri.parse(baseUrl);
            if (uri.getHost() != null && uri.getHost().contains("edu-platform")) {
                baseUrl = baseUrl.replace(uri.getHost(), mDocBaseUrl);
            }
        }

        // Dynamic PPTs load PPT_URL under the document path; H5 documents load the path itself.
        if (doc.isDynamicPPT()) {
            baseUrl += PPT_URL;
        }

        return baseUrl;
    }

    /**
     * 构建静态课件URL
     */
    private String buildStaticCourseUrl(ShareDoc doc) {
        // Splits on every dot; only the part before the first dot and the part after it are used.
        String[] pathParts = doc.getSwfpath().split("\\.");
        // With no dot the suffix defaults to jpg. Example: "/p/f.png" at page 3 gives
        // "/p/f-3.png"; "/p/f" at page 2 gives "/p/f-2.jpg".
        String imgSuffix = pathParts.length > 1 ? pathParts[1] : "jpg";
        // The page number is taken from the document each time, so a page change means a new image
        // URL.
        return "https://" + mDocBaseUrl + pathParts[0] + "-" + doc.getCurrentPage() + "." + imgSuffix;
    }

    /**
     * 服务器加载失败处理
     */
    private void onCourseLoadFailed(String url) {
        // Spinner is hidden first so it does not stay on screen when the retry below is skipped.
        mDocLoading.setVisibility(View.GONE);
        // Playback and detached views stop here, with no report and no retry.
        if (mIsPlayBack || !isAttachedToWindow()) return;

        // Failure is posted to the report endpoint before the retry is queued.
        reportLoadError(url);

        // Retry goes through the handler instead of a direct call, so the current callback returns
        // before doReloadCourse runs.
        mIsReload = true;
        // Each failure queues one retry step; doReloadCourse decides whether it switches servers,
        // reloads or gives up.
        mHandler.sendEmptyMessage(MSG_RELOAD_COURSE);
    }

    /**
     * 执行课件加载
     */
    private void doLoadCourse(boolean isReload) {
        // Thin bridge so the handler can reach onCourseLoad through one named method.
        onCourseLoad(isReload);
    }

    /**
     * 执行重新加载
     */
    private void doReloadCourse() {
        // Count of retry steps since the last success or reset. Example with one backup server:
        // total is 1+2=3; steps 1 and 2 switch servers and reload through the handler, step 3
        // calls onCourseLoad(true) directly, step 4 resets the count to 0 with no reload.
        mReloadCount++;
        // A null backup list counts as size 0, so the total is just MAX_RELOAD_COUNT.
        int totalChance = (WBSession.DocServerAddrBackupList != null ? WBSession.DocServerAddrBackupList.size() : 0) + MAX_RELOAD_COUNT;

        // Below the total, the server is switched and a reload is posted with isReload true.
        if (mReloadCount < totalChance) {
            switchDocServer();
            mHandler.obtainMessage(MSG_LOAD_COURSE, true).sendToTarget();
        } else if (mReloadCount == totalChance) {
            TKLog.uploadLog("[WB_FLOW]:Max reload count reached");
            onCourseLoad(true);
        } else {
            // Past the total, the count goes back to 0 and no reload is sent; the next failure
            // starts a new cycle.
            mReloadCount = 0;
        }
    }

    /**
     * 切换文档服务器
     */
    private void switchDocServer() {
        // First switch from the default server goes to the single backup address if one exists.
        if (mDocBaseUrl.equals(mDefaultDocServer) && WBSession.DocServerAddrBackup != null) {
            mDocBaseUrl = WBSession.DocServerAddrBackup;
        } else if (WBSession.DocServerAddrBackupList != null) {
            // Later switches walk the list: count 2 gives index 0, count 3 index 1; an index out
            // of range falls back to the address in WBSession.DocServerAddr.
            int index = mReloadCount - MAX_RELOAD_COUNT;
            if (index >= 0 && index < WBSession.DocServerAddrBackupList.size()) {
                mDocBaseUrl = WBSession.DocServerAddrBackupList.get(index);
            } else {
                mDocBaseUrl = WBSession.DocServerAddr;
            }
        }
        // Writes the choice back to the shared session so isKnownDocServer, remote control replies
        // and other readers see the current server.
        WBSession.DocServerAddr = mDocBaseUrl;
    }

    /**
     * 上报加载错误
     */
    private void reportLoadError(String url) {
        // Report fields: room serial, peer id and the current time in seconds.
        RequestParams postParams = new RequestParams();
        postParams.put("serial", WhiteBoardManager.getInstance().getSerial());
        postParams.put("userid", WhiteBoardManager.getInstance().getPeerId());
        // Seconds since the epoch, from milliseconds divided by 1000.
        postParams.put("ts", System.currentTimeMillis() / 1000);

        try {
            JSONObject detailJson = new JSONObject();
            detailJson.put("notice", "loadFail");

            ShareDoc targetDoc = null;
            // Matches by substring: the first document whose swfpath occurs in the failed URL is
            // reported; with no match an empty data object is sent.
            for (ShareDoc doc : WhiteBoardManager.getInstance().getDocList()) {
                if (url.contains(doc.getSwfpath())) {
                    targetDoc = doc;
                    break;
                }
            }

            // Uses Packager's page payload for the matched document so the report carries that
            // document's current page data.
            JSONObject dataJson = targetDoc != null ? Packager.pageSendData(targetDoc) : new JSONObject();
            detailJson.put("data", dataJson);
            postParams.put("detail", detailJson);
        } catch (JSONException e) {
            TKLog.uploadLog("[WB_FLOW]:Build error report failed: " + e.getMessage());
        }

        // Posted to a fixed endpoint; both callbacks only log, so a report failure does not affect
        // the retry.
        HttpHelp.getInstance().post(
                "https://global.edu-platform.example:443/ClientAPI/addcoursewareinfo",
                postParams,
                new ResponseCallBack() {
                    @Override
                    public void success(int statusCode, JSONObject responseData) {
                        TKLog.uploadLog("[WB_FLOW]:Error report success");
                    }

                    @Override
                    public void failure(int statusCode, Throwable error, JSONObject message) {
                        TKLog.uploadLog("[WB_FLOW]:Error report failed: " + error.getMessage());
                    }
                }
        );
    }

    /**
     * 获取老师ID
     */
    private String getTeacherId() {
        // The first user with role 0 found in the room's user map is taken; map iteration order
        // decides among several.
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getRole() == 0) {
                return user.getUserId();
            }
        }
        // With no such user, the last known id is reused, or an empty string if none was seen.
        return mTeacherId != null ? mTeacherId : "";
    }

    // ==================== 权限判断 ====================

    private boolean hasTeacherPermission() {
        // True for role 0 or when the totalauthority or useMouse property is set; pubMsg uses it
        // to decide whether page actions are sent to the room.
        RoomUser mySelf = TKRoomManager.getInstance().getMySelf();
        return mySelf.getRole() == 0
                || Tools.isTrue(mySelf.getProperties().get("totalauthority"))
                || Tools.isTrue(mySelf.getProperties().get("useMouse"));
    }

    // ==================== SSL错误处理 ====================

    private void showSslErrorDialog(String url) {
        // No dialog is built on a detached view; the failure path is not entered in that case.
        if (!isAttachedToWindow()) return;

        // Number of retries past the base count, used as an index into the backup server list.
        int currentTry = mReloadCount - MAX_RELOAD_COUNT;
        // With a backup list of 3 the last chance is when mReloadCount-2 equals 2, so count 4;
        // with no list it is when the count is 1.
        boolean isLastChance = WBSession.DocServerAddrBackupList != null && !WBSession.DocServerAddrBackupList.isEmpty()
                ? currentTry == WBSession.DocServerAddrBackupList.size() - 1
                : mReloadCount == 1;
        // The last chance picks a different message resource than earlier attempts.
        int messageResId = isLastChance ? R.string.ssl_fail : R.string.tkedu_sslfail1;

        // Confirm and back both call onCourseLoadFailed, so closing the dialog continues the retry
        // chain.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ssl_error)
                .setMessage(messageResId)
                .setPositiveButton(R.string.ssl_continue, (dialog, which) -> onCourseLoadFailed(url))
                .setOnKeyListener((dialog, keyCode, event) -> {
                    // Only the release of the back key is handled, so the dialog closes once per
                    // press.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        onCourseLoadFailed(url);
                        return true;
                    }
                    return false;
                })
                .create()
                .show();
    }

    // ==================== IWBCallback 实现 ====================

    @Override
    public void pubMsg(String param) {
        // Without a current document the message is neither cached nor sent.
        if (WhiteBoardManager.getInstance().getCurrentFileDoc() == null) return;

        // Actions on fileprop 4 files are cached per action id so they can be replayed after a
        // reload.
        if (WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4) {
            saveWhiteboardActionData(param);
        }

        try {
            // Fields missing from the JSON become empty strings with optString, so name
            // comparisons below do not fail on null.
            JSONObject wbJson = new JSONObject(param);
            String name = wbJson.optString("name");
            String newPptTriggerList = wbJson.optString("newPptTriggerList");
            String data = wbJson.optString("data");

            // H5 document actions go to the listener whether or not class has begun.
            if (name.equals(SIGNAL_H5_ACTION)) {
                if (mH5Listener != null) {
                    mH5Listener.h5DocumentListener(data);
                }
            }

            // Before class begins, a PPT trigger click is cached in WhiteBoardConfig by file and
            // page of mCurrentDoc.
            if (name.equals(SIGNAL_PPT_TRIGGER) && !WBSession.isClassBegin) {
                WhiteBoardConfig.getInstance().setCacheDocPptClick(mCurrentDoc.getFileid(), mCurrentDoc.getCurrentPage());
            }

            // isSuper is read from the data object when present and defaults to false.
            boolean isSuper = (wbJson.has("data") && wbJson.optJSONObject("data").has("isSuper"))
                    ? wbJson.optJSONObject("data").optBoolean("isSuper") : false;

            // Messages go to the room only after class begins and when this user has teacher-level
            // rights or the message is flagged isSuper.
            if (WBSession.isClassBegin && (hasTeacherPermission() || isSuper)) {
                JSONObject dataJson = new JSONObject(data);
                String id = wbJson.optString("id");
                String toID = wbJson.optString("toID");
                String associatedMsgID = wbJson.optString("associatedMsgID");
                String associatedUserID = wbJson.optString("associatedUserID");
                // A message with no save key is published as saved; an explicit save value is
                // honored.
                boolean save = wbJson.has("save") ? wbJson.optBoolean("save", false) : true;

                // The data is tagged with toType "h5-sdk" before publishing; delMsg adds the same
                // tag.
                dataJson.put("toType", "h5-sdk");
                data = dataJson.toString();

                HashMap<String, Object> map = new HashMap<>();
                // The trigger list is added to the extra map only when the page supplied one.
                if (!TextUtils.isEmpty(newPptTriggerList)) {
                    map.put("newPptTriggerList", newPptTriggerList);
                }

                // When expandParams does not parse to a map, customized builds add fixed merge and
                // throttle settings; a parsed map replaces the whole extra map, including the
                // trigger list.
                if (Tools.toHashMap(wbJson.optString("expandParams")) == null) {
                    if (Constant.IS_CUSTOMIZED) {
                        map.put("mergeWithHistory", "partnerCourseware");
                        map.put("isThrottle", false);
                        map.put("name", name);
                    }
                } else {
                    map = Tools.toHashMap(wbJson.optString("expandParams"));
                }

                // Published with ids, target, data, save flag, association ids and the extra map
                // built above.
                TKRoomManager.getInstance().pubMsg(name, id, toID, data, save, associatedMsgID, associatedUserID, map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delMsg(String param) {
        try {
            JSONObject wbJson = new JSONObject(param);
            String name = wbJson.optString("name");
            String id = wbJson.optString("id");
            String toID = wbJson.optString("toID");
            String data = wbJson.optString("data");

            // Before class begins, deleting a trigger clears the cached click only if it is for
            // the same file and page as mCurrentDoc.
            if (name.equals(SIGNAL_PPT_TRIGGER) && !WBSession.isClassBegin) {
                if (WhiteBoardConfig.getInstance().getCacheDocPptClickBean() != null &&
                        WhiteBoardConfig.getInstance().getCacheDocPptClickBean().getFileId().equals(mCurrentDoc.getFileid()) &&
                        WhiteBoardConfig.getInstance().getCacheDocPptClickBean().getCurrentPage() == mCurrentDoc.getCurrentPage()) {
                    WhiteBoardConfig.getInstance().setCacheDocPptClickBean(null);
                }
            }

            // Room deletion requires class to have begun and role 0, totalauthority or candraw;
            // pubMsg checks useMouse instead of candraw.
            if (WBSession.isClassBegin && (TKRoomManager.getInstance().getMySelf().getRole() == 0 ||
                    Tools.isTrue(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority")) ||
                    Tools.isTrue(TKRoomManager.getInstance().getMySelf().getProperties().get("candraw")))) {
                JSONObject dataJson = new JSONObject(data);
                // Same toType tag as pubMsg, so both publish and delete carry it.
                dataJson.put("toType", "h5-sdk");
                data = dataJson.toString();
                TKRoomManager.getInstance().delMsg(name, id, toID, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished() {
        // A listener set through setH5DocumentCustomMessageCallback wins; WhiteBoardConfig's is
        // only used when none was set.
        if (mH5Listener == null && WhiteBoardConfig.getInstance().getOnH5DocumentListener() != null) {
            mH5Listener = WhiteBoardConfig.getInstance().getOnH5DocumentListener();
        }

        // Replays notifications cached in WBSession while the page was loading; code i is paired
        // with message i, and both lists are cleared after.
        if (WBSession.getInstance().getTkRoomJoinCacheCodeList() != null && !WBSession.getInstance().getTkRoomJoinCacheCodeList().isEmpty()) {
            for (int i = 0; i < WBSession.getInstance().getTkRoomJoinCacheCodeList().size(); i++) {
                didReceivedNotification((Integer) WBSession.getInstance().getTkRoomJoinCacheCodeList().get(i),
                        (Object[]) WBSession.getInstance().getTkRoomJoinCacheMsgList().get(i));
            }
            WBSession.getInstance().getTkRoomJoinCacheCodeList().clear();
            WBSession.getInstance().getTkRoomJoinCacheMsgList().clear();
        }
        // 若此前 JS 未就绪跳过了 onCourseLoad，在此补一次
        if (mPendingDoc != null) {
            // Posted so the load runs after this callback returns; onCourseLoad re-reads the
            // current document, not mPendingDoc.
            post(() -> onCourseLoad(false));
        }
        // Signals WBSession that the page is ready, as onAttachedToWindow also does.
        WBSession.getInstance().onPageFinished();
        TKLog.uploadLog("[WB_FLOW]:WBView.onPageFinished -> WBSession.onPageFinished (open gate)");
    }

    @Override
    public void docLoadSuccess(String param) {
        // Load succeeded: flags are set first because saveWhiteboardActionData below returns early
        // while mIsLoadSuccess is false.
        mIsReload = false;
        mIsLoadSuccess = true;
        // Cache of what is loaded, compared by loadDynamicCourse to turn a repeat load into a page
        // change only.
        ShareDoc currentDocForCache = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (currentDocForCache != null) {
            mLoadedPage = currentDocForCache.getCurrentPage();
            mLoadedStep = currentDocForCache.getPptstep();
            mLoadedFileId = currentDocForCache.getFileid();
        }

        // Messages buffered before the load are saved into the action cache now that saving is
        // allowed, then dropped from the buffer.
        if (mTestMsgList != null && !mTestMsgList.isEmpty()) {
            if (WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4) {
                for (String msg : mTestMsgList) {
                    saveWhiteboardActionData(msg);
                }
            }
            mTestMsgList.clear();
        }

        // For fileprop 4 files, every cached action for this file is replayed into the page with
        // isRestore set.
        if (WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4) {
            restoreAndSendAllActions();
        }

        // Posted through the progress bar so the hide runs on its UI thread whatever thread called
        // this.
        mDocLoading.post(() -> mDocLoading.setVisibility(View.GONE));

        boolean userIsTotalAuthority = Tools.isTrue(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"));
        boolean userCanUseMouse = Tools.isTrue(TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));
        // Role 0, or role 2 with totalauthority or useMouse, turns on native video in the page
        // once class has begun.
        if ((TKRoomManager.getInstance().getMySelf().getRole() == 0 || (TKRoomManager.getInstance().getMySelf().getRole() == 2 && (userIsTotalAuthority || userCanUseMouse))) && WBSession.isClassBegin) {
            onUpdateConfig(true);
        }

        // Second replay of WBSession's cached notifications, for any cached after onPageFinished.
        if (WBSession.getInstance().getTkRoomJoinCacheCodeList() != null && !WBSession.getInstance().getTkRoomJoinCacheCodeList().isEmpty()) {
            for (int i = 0; i < WBSession.getInstance().getTkRoomJoinCacheCodeList().size(); i++) {
                didReceivedNotification((Integer) WBSession.getInstance().getTkRoomJoinCacheCodeList().get(i),
                        (Object[]) WBSession.getInstance().getTkRoomJoinCacheMsgList().get(i));
            }
            WBSession.getInstance().getTkRoomJoinCacheCodeList().clear();
            WBSession.getInstance().getTkRoomJoinCacheMsgList().clear();
        }

        // Success ends the retry cycle; the next failure starts counting from zero.
        mReloadCount = 0;
        ShareDoc currentDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();

        // H5 documents get the full room user list once loaded.
        if (currentDoc.isH5Document()) {
            onSetUserList();
        }

        // Moves the page to the document's current page and step, so a load that finished after a
        // page change still lands correctly.
        interactiveJSSelectPage(currentDoc.getCurrentPage(), currentDoc.getPptstep(), false);
        ShowPageBean pageBean = Packager.getShowPageBean(WhiteBoardManager.getInstance().getCurrentFileDoc());

        // Dynamic, H5 or SVG pages send their scale to WhiteBoardManager; other static pages
        // already did so in loadStaticCourse.
        if (currentDoc.isDynamicPPT() || currentDoc.isH5Document() || pageBean.isSvg()) {
            JSONObject resultJson = new JSONObject();
            try {
                JSONObject dataJsonObj = new JSONObject(param);
                // "scale" from the page becomes "irregular" in the command; "scale" is always 2,
                // as in loadStaticCourse.
                double scale = dataJsonObj.optDouble("scale");
                // A missing page scale gives NaN from optDouble.
                resultJson.put("scale", 2);
                resultJson.put("irregular", scale);

                if (currentDoc.isH5Document()) {
                    resultJson.put("isLoadSuccess", true);
                    if (dataJsonObj.has("isHideToolbar")) {
                        resultJson.put("isHideToolbar", dataJsonObj.optBoolean("isHideToolbar"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WhiteBoardManager.getInstance().onWhiteBoardReceiveActionCommand(resultJson.toString(), false);
        }

        // Page-turn permission is re-sent after every load since a new page starts without it.
        refreshInhibitTurnPage();
        // mX5WebView is used without a null check here, so this callback must not run after
        // detach.
        mX5WebView.safeEvaluateJavascript("javascript:JsSocket.webviewResize()",null);
    }

    @Override
    public void iframeToNative(String param) {
        // Empty input and detached views are ignored before parsing.
        if (TextUtils.isEmpty(param) || !isAttachedToWindow()) return;

        String action = "";
        JSONObject data = null;
        try {
            JSONObject jsonObject = new JSONObject(param);
            action = jsonObject.optString("action");
            data = jsonObject.optJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Parse failure leaves data null, so nothing is dispatched.
        if (data == null) return;

        // Unknown actions fall through the switch with no effect.
        switch (action) {
            case NATIVE_ACTION_RECORD:
                WhiteBoardManager.getInstance().onRecordAudio(data.optInt("state"), data.optString("id"));
                break;
            case NATIVE_ACTION_FINISH_ASS:
                WhiteBoardManager.getInstance().onAssessment(1, null);
                break;
            case NATIVE_ACTION_START_ASS:
                WhiteBoardManager.getInstance().onAssessment(0, data);
                break;
            case NATIVE_ACTION_PPT_AUDIO_PLAY:
                // AudioManager is fetched on first use and kept; the two media actions only log
                // stream volumes.
                if (mAudioManager == null) {
                    mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                }
                int audioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int audioVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                TKLog.uploadLog("[pptInsideAudioPlay] ---volume=" + audioVolume + "----maxVolume=" + audioMax);
                break;
            case NATIVE_ACTION_PPT_VIDEO_PLAY:
                if (mAudioManager == null) {
                    mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                }
                int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                TKLog.uploadLog("[pptInsideVideoPlay] ---volume=" + volume + "----maxVolume=" + max);
                break;
        }
    }

    @Override
    public void docLoadFail(String url) {
        // Substring match on the file id clears mCurrentDoc only for the failing document.
        if (mCurrentDoc != null && url.contains(mCurrentDoc.getFileid())) {
            mCurrentDoc = null;
        }

        // Hidden through a post, as in docLoadSuccess, before the playback check so the spinner
        // goes away for every role.
        mDocLoading.post(() -> mDocLoading.setVisibility(View.GONE));

        // Playback users get no retry, matching the mIsPlayBack check in onCourseLoadFailed.
        if (TKRoomManager.getInstance().getMySelf().getRole() == TKRoomManager.ROLE_PLAYBACK) return;

        // Starts the same retry chain as image failures, with the page's URL used for the error
        // report.
        onCourseLoadFailed(url);
    }

    @Override
    public void changePage(String msg) {
        // Runs when the page reports a page change; queued messages are flushed first, then the
        // new position is applied.
        if (mX5WebView != null) {
            // Posted so queued actions reach the page after this callback returns and after the
            // page has moved.
            mX5WebView.post(() -> {
                // The single pending message is forwarded before the list, so it reaches the page
                // first.
                if (!TextUtils.isEmpty(mPendingUrlMsg)) {
                    try {
                        forwardH5ActionToCourseware(new JSONObject(mPendingUrlMsg));
                        // Cleared only after a successful parse; a parse error keeps it for the
                        // next call.
                        mPendingUrlMsg = "";
                        if (!mPendingMsgList.isEmpty()) {
                            flushPendingMsgList();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!mPendingMsgList.isEmpty()) {
                    flushPendingMsgList();
                }
            });

            // Role 4 skips page bookkeeping and publishing; other roles apply the reported page to
            // the document.
            if (!TextUtils.isEmpty(msg) && TKRoomManager.getInstance().getMySelf().getRole() != 4) {
                try {
                    JSONObject reply = new JSONObject(msg);
                    // Old page and step are read before being overwritten below, to detect what
                    // changed.
                    int curPage = WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage();
                    int pptstep = WhiteBoardManager.getInstance().getCurrentFileDoc().getPptstep();

                    // Example: document at page 2 step 0, reply page 3 step 0 gives isPageChange
                    // true and isStepChange false.
                    boolean isPageChange = reply.optInt("currentPage") != curPage;
                    boolean isStepChange = reply.optInt("pptStep") != pptstep;

                    // True when role is 2, 6 or 98 and the reply's page equals the document's
                    // current page.
                    boolean isRoleOnSamePage = (TKRoomManager.getInstance().getMySelf().getRole() == 2 ||
                            TKRoomManager.getInstance().getMySelf().getRole() == 6 ||
                            TKRoomManager.getInstance().getMySelf().getRole() == 98) &&
                            reply.optInt("currentPage") == WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage();

                    // initiative true marks a turn started in this client; only then is ShowPage
                    // published.
                    boolean initiative = reply.optBoolean("initiative");
                    JSONObject result = new JSONObject();
                    result.put("fileTypeMark", WhiteBoardManager.getInstance().getCurrentFileDoc().getFiletype());
                    JSONObject page = new JSONObject();
                    page.put("totalPage", reply.optInt("pageTotal"));
                    page.put("currentPage", reply.optInt("currentPage"));
                    page.put("pptStep", reply.optInt("pptStep"));
                    page.put("stepTotal", reply.optInt("stepTotal"));
                    // Button states: prevStep when step is over 1, prevPage when page is over 1,
                    // nextPage when page is under total.
                    page.put("prevStep", reply.optInt("pptStep") > 1);
                    page.put("prevPage", reply.optInt("currentPage") > 1);
                    page.put("nextPage", reply.optInt("currentPage") < reply.optInt("pageTotal"));
                    // nextStep needs more than one step and step+1 under total; example total 5:
                    // step 3 gives 4<5 true, step 4 gives 5<5 false.
                    page.put("nextStep", reply.optInt("stepTotal") > 1 && (reply.optInt("pptStep") + 1) < reply.optInt("stepTotal"));

                    // The shared document takes the reported page and step, so later loads and
                    // ShowPage use them.
                    WhiteBoardManager.getInstance().getCurrentFileDoc().setCurrentPage(reply.optInt("currentPage"));
                    WhiteBoardManager.getInstance().getCurrentFileDoc().setPptstep(reply.optInt("pptStep"));
                    // Load cache follows the page only after a successful load, so
                    // loadDynamicCourse does not send the same page again.
                    if (mCurrentDoc != null && mIsLoadSuccess) {
                        mLoadedPage = reply.optInt("currentPage");
                        mLoadedStep = reply.optInt("pptStep");
                        mLoadedFileId = mCurrentDoc.getFileid();
                    }
                    result.put("page", page);

                    boolean isTeacher = TKRoomManager.getInstance().getMySelf().getRole() == 0;
                    boolean isAssistant = TKRoomManager.getInstance().getMySelf().getRole() == 2;

                    boolean isTotalAuthority = Tools.isTrue(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"));
                    boolean useMouse = Tools.isTrue(TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));
                    // Page turning is allowed with totalauthority, or for roles 2, 6 and 98
                    // staying on the same page.
                    boolean canTurnPage = isTotalAuthority || isRoleOnSamePage;

                    if (initiative && WBSession.isClassBegin) {
                        // Publish rule: role 0 or totalauthority always; the same-page case unless
                        // the user is role 2 and only the step changed; role 2 with useMouse on
                        // any page or step change.
                        if (isTeacher || isTotalAuthority || (canTurnPage && (!isAssistant || isPageChange)) || (isAssistant && useMouse && (isPageChange || isStepChange))) {
                            // A copy of the document is built from its page payload so the
                            // published page, step and step total come from the reply.
                            ShareDoc doc = Packager.pageDoc(Packager.pageSendData(WhiteBoardManager.getInstance().getCurrentFileDoc()));
                            doc.setCurrentPage(reply.optInt("currentPage"));
                            doc.setPptstep(reply.optInt("pptStep"));
                            doc.setSteptotal(reply.optInt("stepTotal"));
                            // Published as a saved ShowPage to everyone in the room.
                            TKRoomManager.getInstance().pubMsg(SIGNAL_SHOW_PAGE, "DocumentFilePage_ShowPage", RoomPubMsgToIdUtil.getInstance().getToAll(), Packager.pageSendData(doc), true, "", "");
                        }
                    }
                    // Page button states are sent to WhiteBoardManager whether or not anything was
                    // published.
                    WhiteBoardManager.getInstance().onWhiteBoardReceiveActionCommand(result.toString(), initiative);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ==================== 消息处理 ====================

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Callers with no arguments are ignored.
        if (args == null) return;

        // Notifications that arrive before the page is finished, or while detached, are dropped
        // here.
        if (JSWhitePadInterface.getInstance().isPageFinished && isAttachedToWindow()) {
            // 通知 ID 与 onAttachedToWindow 中注册的一致
            post(() -> {
                // Cast order of args follows each notification's fixed argument layout.
                switch (id) {
                    // Id 1 reloads only dynamic or H5 documents; static images are left as they
                    // are.
                    case 1:
                        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
                        if (doc.isDynamicPPT() || doc.isH5Document()) {
                            onCourseLoad(false);
                        }
                        break;
                    case 103:
                        // Ten positional arguments: publish flag, id, name, timestamp, data, save
                        // flag, sender, list, associated id and the raw message.
                        onRemoteMsg((Boolean) args[0], (String) args[1], (String) args[2], (Long) args[3], args[4], (Boolean) args[5], (String) args[6], (String) args[7], (String) args[8], (JSONObject) args[9]);
                        break;
                    case 105:
                        onUserJoined((RoomUser) args[0]);
                        break;
                    case 106:
                        onUserLeft((RoomUser) args[0], (String) args[1]);
                        break;
                    case 107:
                        onUserChanged((RoomUser) args[0], (Map<String, Object>) args[1], (String) args[2], (JSONObject) args[3]);
                        break;
                }
            });
        }
    }

    private void onUserChanged(RoomUser roomUser, Map<String, Object> map, String fromID, JSONObject sourceData) {
        // Only role 2 reacting to its own property change goes on; other users and roles return.
        if (TKRoomManager.getInstance().getMySelf().getRole() != 2 || !roomUser.getPeerId().equals(TKRoomManager.getInstance().getMySelf().getPeerId())) {
            return;
        }

        // totalauthority turns native video in the page on or off directly.
        if (map.containsKey("totalauthority")) {
            onUpdateConfig(Tools.isTrue(map.get("totalauthority")));
        }

        // useMouse combines with the current totalauthority, so losing mouse keeps video on for a
        // user who still has full authority.
        if (map.containsKey("useMouse")) {
            boolean useMouse = Tools.isTrue(map.get("useMouse"));
            onUpdateConfig(Tools.isTrue(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority")) || useMouse);
        }

        // Page-turn permission is re-sent after any relevant change.
        refreshInhibitTurnPage();
    }

    /**
     * Sends a one-user "leave" list to the page, wrapped in data.data as onUserJoined and
     * onSetUserList do.
     */
    private void onUserLeft(RoomUser roomUser, String fromID) {
        if (!isAttachedToWindow() || mX5WebView == null) return;
        try {
            JSONObject param = new JSONObject();
            JSONObject data = new JSONObject();
            param.put("action", "onUserChange");
            data.put("type", "leave");

            JSONArray userList = new JSONArray();
            JSONObject user = new JSONObject();
            user.put("id", roomUser.getUserId());
            user.put("nickname", roomUser.getNickName());
            user.put("role", roomUser.getRole());
            userList.put(user);

            data.put("users", userList);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", data);
            param.put("data", dataJson);

            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + param.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as onUserLeft with type "join"; the id comes from getUserId.
     */
    private void onUserJoined(RoomUser roomUser) {
        if (!isAttachedToWindow() || mX5WebView == null) return;
        try {
            JSONObject param = new JSONObject();
            JSONObject data = new JSONObject();
            param.put("action", "onUserChange");
            data.put("type", "join");

            JSONArray userList = new JSONArray();
            JSONObject user = new JSONObject();
            user.put("id", roomUser.getUserId());
            user.put("nickname", roomUser.getNickName());
            user.put("role", roomUser.getRole());
            userList.put(user);

            data.put("users", userList);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", data);
            param.put("data", dataJson);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + param.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

// ==================== 远程消息处理 ====================

    private void onRemoteMsg(boolean isPub, String id, String name, long ts, Object data, boolean save, String fromID, String inList, String inAssociatedMsgID, JSONObject message) {
        // Splits remote messages by whether they were published or deleted.
        if (isPub)
            onRemotePubMsg(id, name, ts, data, save, fromID, inList, inAssociatedMsgID, message);
        else
            onRemoteDelMsg(id, name, ts, data, save, fromID, inList, inAssociatedMsgID, message);
    }

    /**
     * 收到删除消息分发处理
     */
    private void onRemoteDelMsg(String id, String name, long ts, Object data, boolean save, String fromID, String inList, String inAssociatedMsgID, JSONObject message) {
        // Deleting an H5 action or trigger passes the raw message to the page; deleting class
        // begin clears the class flags.
        switch (name) {
            case SIGNAL_H5_ACTION:
            case SIGNAL_PPT_TRIGGER:
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.delMsg(" + message.toString() + ")", null);
                break;
            case SIGNAL_CLASS_BEGIN:
                acceptDelClassBegin();
                break;
        }
    }

    /**
     * Clears both the local and the bridge's class-begin flags; WBSession.isClassBegin is not
     * touched here.
     */
    private void acceptDelClassBegin() {
        mIsClassBegin = false;
        JSWhitePadInterface.isClassBegin = false;
    }

    /**
     * 收到发布消息分发处理
     */
    private void onRemotePubMsg(String id, String name, long ts, Object data, boolean save, String fromID, String inList, String inAssociatedMsgID, JSONObject message) {
        // Data may come as a String or a Map; anything else leaves dataStr null.
        String dataStr = null;
        if (data instanceof String) {
            dataStr = (String) data;
        } else if (data instanceof Map) {
            dataStr = new JSONObject((Map) data).toString();
        }

        // Each branch handles one signal name; names not listed are ignored.
        switch (name) {
            case SIGNAL_REMOTE_CONTROL:
                doRemoteControl(dataStr, fromID);
                break;
            case SIGNAL_H5_ACTION:
            case SIGNAL_PPT_TRIGGER:
                // For fileprop 4 files the action is rebuilt as an H5DocumentAction addressed to
                // its sender and stored, or buffered in mTestMsgList until load succeeds.
                if (WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4) {
                    try {
                        JSONObject msgPut = new JSONObject();
                        msgPut.put("name", "H5DocumentAction");
                        msgPut.put("id", id);
                        msgPut.put("toID", fromID);
                        msgPut.put("save", true);

                        if (!TextUtils.isEmpty(dataStr)) {
                            msgPut.put("data", new JSONObject(dataStr));
                        }

                        // Buffered because saveWhiteboardActionData drops input while the load is
                        // not finished.
                        if (!mIsLoadSuccess) {
                            mTestMsgList.add(msgPut.toString());
                        }

                        // Stored under the message's actionId; a later message with the same
                        // actionId replaces the stored one.
                        saveWhiteboardActionData(msgPut.toString());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Saved messages are marked isRestore so the page can tell replayed history from
                // live actions.
                if (save) {
                    try {
                        // dataStr must parse here; a saved message without data goes to the catch
                        // and is not queued.
                        JSONObject pushJson = new JSONObject(dataStr);
                        pushJson.put("isRestore", true);
                        message.put("data", pushJson.toString());
                        message.put("isMsgList", true);

                        // Before load success the whole message is queued; flushPendingMsgList
                        // later forwards its "data" string.
                        if (!mIsLoadSuccess) {
                            mPendingMsgList.add(message.toString());
                        } else {
                            forwardH5ActionToCourseware(pushJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unsaved messages follow the same queue-or-forward rule without the restore
                    // mark.
                    if (!mIsLoadSuccess) {
                        mPendingMsgList.add(message.toString());
                    } else {
                        try {
                            forwardH5ActionToCourseware(!TextUtils.isEmpty(dataStr) ? new JSONObject(dataStr) : new JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Any change to the room turn-page setting re-sends page-turn permission.
            case SIGNAL_ALL_TURN_PAGE:
                try {
                    // The parse checks that dataStr is JSON; a parse error skips the refresh.
                    new JSONObject(dataStr).optBoolean("allTurnPage");
                    refreshInhibitTurnPage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SIGNAL_CLASS_BEGIN:
                acceptClassBegin(save);
                break;

            // A page show clears queued actions, since they belong to the previous page state.
            case SIGNAL_SHOW_PAGE:
                acceptDocumentFilePageShowPage(dataStr);
                // Cleared after the handler runs, so actions queued for an earlier page are not
                // flushed later.
                mPendingMsgList.clear();
                break;
            case SIGNAL_DOCUMENT_CHANGE:
                acceptDocumentChange(dataStr);
                break;
        }
    }

    /**
     * isRestore is the message's save flag, so restored history skips the one-time side effects
     * below.
     */
    private void acceptClassBegin(boolean isRestore) {
        mIsClassBegin = true;
        JSWhitePadInterface.isClassBegin = true;

        // A live class start on a dynamic PPT sends "end" to the client video player status.
        if (mCurrentDoc != null && mCurrentDoc.isDynamicPPT() && !isRestore) {
            WhiteBoardConfig.getInstance().onClientVideoPlayerStatusChange("end");
        }

        // Role 0 turns on native video in the page when class begins.
        if (TKRoomManager.getInstance().getMySelf().getRole() == 0) {
            onUpdateConfig(true);
        }

        if (TKRoomManager.getInstance().getMySelf().getRole() == 0) {
            // With a cached trigger click and a live start, the page's actions are reset for a
            // dynamic PPT; for other documents the method returns here and skips the ShowPage
            // below.
            if (WhiteBoardConfig.getInstance().getCacheDocPptClickBean() != null && !isRestore) {
                if (mCurrentDoc == null || !mCurrentDoc.isDynamicPPT()) {
                    return;
                }
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.resetAction()",null);
            }

            // If class did not start automatically, role 0 users who can draw publish the current
            // page as a saved ShowPage.
            if (!RoomController.isAutoClassBegin() && !isRestore) {
                ShareDoc currentDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
                if (currentDoc != null && TKRoomManager.getInstance().getMySelf().isCanDraw()) {
                    TKRoomManager.getInstance().pubMsg(SIGNAL_SHOW_PAGE, "DocumentFilePage_ShowPage", RoomPubMsgToIdUtil.getInstance().getToExauditor(), Packager.pageSendData(currentDoc).toString(), true, null, null);
                }
            }
        }
    }

    /**
     * 接收到文档翻页Msg
     */
    private void acceptDocumentFilePageShowPage(String dataStr) {
    }

    /**
     * 接收到文档切换Msg
     */
    private void acceptDocumentChange(String dataStr) {
        // Null data returns before parsing.
        try {
            if (dataStr == null) return;

            JSONObject jsonObject = new JSONObject(dataStr);
            // get throws when isDel is missing, sending the method to the catch with no change
            // applied.
            boolean isDel = Tools.isTrue(jsonObject.get("isDel"));

            ShareDoc shareDoc = Packager.pageDoc(jsonObject);

            // Before class begins, media sharing stops if the changed file is the one being
            // shared.
            if (!mIsClassBegin && shareDoc.getFileid().equals(
                    WhiteBoardManager.getInstance().getCurrentMediaDoc().getFileid())) {
                TKRoomManager.getInstance().stopShareMedia();
            }

            // The change is passed on with the local class-begin flag.
            WhiteBoardManager.getInstance().onRoomFileChange(shareDoc, isDel, false, mIsClassBegin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理远程控制命令
     */
    private void doRemoteControl(String dataStr, String fromID) {
        // Remote control data must be JSON with an "action" field; others are ignored.
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has("action")) {
                String action = jsonObject.optString("action");
                if (action == null) return;

                switch (action) {
                    // Reply to the sender with the doc server address this client uses.
                    case "nowSomeoneCdnIp":
                        JSONObject serverInfo = new JSONObject();
                        serverInfo.put("serverKey", WBSession.DocServerAddr);

                        JSONObject sdata = new JSONObject();
                        sdata.put("action", "callCdnIp");
                        sdata.put("serverInfo", serverInfo);

                        // Sent as a saved message addressed only to the sender's id.
                        TKRoomManager.getInstance().pubMsg(SIGNAL_REMOTE_CONTROL, SIGNAL_REMOTE_CONTROL, fromID, sdata.toString(), true, null, null);
                        break;

                    // Switches to a new server only when the key is one of the known doc servers.
                    case "changeCdnIp":
                        String key = jsonObject.optString("key");
                        // Unknown hosts are refused, so only configured servers can be set through
                        // this message.
                        if (key != null && isKnownDocServer(key)) {
                            mDocBaseUrl = key;
                            WBSession.DocServerAddr = key;

                            ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
                            if (!doc.isDynamicPPT() && !doc.isH5Document()) {
                                loadStaticCourse(doc);
                            } else {
                                onCourseLoad(false);
                            }
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断地址是否属于已配置的文档服务器
     */
    private boolean isKnownDocServer(String host) {
        // Empty or null hosts never match.
        if (TextUtils.isEmpty(host)) return false;
        // Exact string comparison against current, default, session and single backup addresses.
        if (host.equals(mDocBaseUrl) || host.equals(mDefaultDocServer)
                || host.equals(WBSession.DocServerAddr) || host.equals(WBSession.DocServerAddrBackup)) {
            return true;
        }
        // Falls back to the backup list; a null list means no match.
        return WBSession.DocServerAddrBackupList != null && WBSession.DocServerAddrBackupList.contains(host);
    }

    // ==================== 消息队列处理 ====================

    /**
     * 处理缓存的消息列表
     */
    private void flushPendingMsgList() {
        // Forwards each queued message's "data" string to the page in arrival order.
        for (String msg : mPendingMsgList) {
            try {
                JSONObject root = new JSONObject(msg);
                // Messages without a data string are skipped.
                String dataStr = root.optString("data");
                if (!TextUtils.isEmpty(dataStr)) {
                    forwardH5ActionToCourseware(new JSONObject(dataStr));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Emptied after the loop, so nothing is sent twice.
        mPendingMsgList.clear();
    }

    /**
     * 把已解码的 H5 业务 payload 投递到 H5 契约层。
     */
    private void forwardH5ActionToCourseware(JSONObject data) {
        // Wraps a payload for nativeToIframe using its method or action name.
        try {
            String method = data.optString("method");
            // "method" wins over "action" when both exist.
            String action = TextUtils.isEmpty(method) ? data.optString("action") : method;
            // A payload with neither name is dropped.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            JSONObject js = new JSONObject();
            js.put("action", action);
            js.put("data", data);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + js.toString() + ")", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== 用户列表同步 ====================

    /**
     * 推送当前用户列表到课件
     */
    private void onSetUserList() {
        // Sends every room user as a "join" list, wrapped in data.data as the single-user messages
        // are.
        try {
            JSONObject param = new JSONObject();
            JSONObject data = new JSONObject();
            param.put("action", "onUserChange");
            data.put("type", "join");

            JSONArray userList = new JSONArray();
            // The map key is used as the user id here, while the join and leave messages use
            // getUserId.
            for (String key : TKRoomManager.getInstance().getUsers().keySet()) {
                JSONObject user = new JSONObject();
                user.put("id", key);
                user.put("nickname", TKRoomManager.getInstance().getUsers().get(key).getNickName());
                user.put("role", TKRoomManager.getInstance().getUsers().get(key).getRole());
                userList.put(user);
            }

            data.put("users", userList);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", data);
            param.put("data", dataJson);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + param.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ==================== 翻页权限控制 ====================

    /**
     * 刷新课件内翻页权限
     */
    public void refreshInhibitTurnPage() {
        // Sends the result of getIsInhibitTurnPage to the page; the value is a "true" or "false"
        // string.
        try {
            JSONObject param = new JSONObject();
            JSONObject data = new JSONObject();
            param.put("action", "isInhibitTurnPage");
            // Sent as a string, not a JSON boolean.
            data.put("isInhibitTurnPage", getIsInhibitTurnPage());

            param.put("data", data);
            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + param.toString() + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取是否禁止翻页
     */
    private String getIsInhibitTurnPage() {
        // A property counts only when present and true.
        boolean canDraw = TKRoomManager.getInstance().getMySelf().getProperties().containsKey("candraw")
                && Tools.isTrue(TKRoomManager.getInstance().getMySelf().getProperties().get("candraw"));
        boolean useMouse = TKRoomManager.getInstance().getMySelf().getProperties().containsKey("useMouse")
                && Tools.isTrue(TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));

        // Role 0 may always turn pages; role 4 never may.
        if (TKRoomManager.getInstance().getMySelf().getRole() == 0) return "false";
        if (TKRoomManager.getInstance().getMySelf().getRole() == 4) return "true";

        // Full authority allows page turns for other roles.
        boolean isTotalAuthority = Tools.isTrue(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"));
        if (isTotalAuthority) return "false";

        // If students may turn pages room-wide, users without candraw and useMouse may turn.
        if (RoomController.isStudentCanTurnPage() && !canDraw && !useMouse) {
            return "false";
        }

        // Otherwise turning is blocked once class has begun and allowed before.
        return mIsClassBegin ? "true" : "false";
    }

    // ==================== 配置更新 ====================

    private void onUpdateConfig(boolean isAllowVideoInNative) {
        // Only dynamic or H5 documents accept the config update; static images and no document
        // return.
        if (mCurrentDoc == null || (!mCurrentDoc.isDynamicPPT() && !mCurrentDoc.isH5Document())) return;

        // A detached view or destroyed WebView cannot run script, so nothing is sent.
        if (!isAttachedToWindow() || mX5WebView == null) return;

        try {
            JSONObject params = new JSONObject();
            params.put("isAllowVideoInNative", isAllowVideoInNative);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.updateConfig(" + params.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ==================== 动作数据保存与恢复 ====================

    /**
     * 保存白板动作数据（用于课件重新加载后恢复）
     */
    private void saveWhiteboardActionData(String msg) {
        // Caches an action per file and action id for replay after reload.
        try {
            // Nothing is saved without a loaded current document or while loading; docLoadSuccess
            // replays buffered ones once allowed.
            if (mCurrentDoc == null || msg == null || !mIsLoadSuccess) return;

            JSONObject actionMsgObj = new JSONObject(msg);
            JSONObject dataObj = actionMsgObj.optJSONObject("data");
            // Messages without data or actionId are ignored.
            if (dataObj == null || !dataObj.has("actionId")) return;

            String fileId = mCurrentDoc.getFileid();
            String actionId = dataObj.getString("actionId");

            // The per-file map is created on first use; the outer map is a ConcurrentHashMap while
            // each inner one is a LinkedHashMap.
            LinkedHashMap<String, String> actionMap = mActionDataGroups.get(fileId);
            if (actionMap == null) {
                actionMap = new LinkedHashMap<>();
                mActionDataGroups.put(fileId, actionMap);
            }
            // A LinkedHashMap keeps first-insert order, so replacing an actionId keeps its
            // original position on replay.
            actionMap.put(actionId, msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复并发送所有缓存的动作数据
     */
    private void restoreAndSendAllActions() {
        // Replays only the current document's cached actions.
        if (mCurrentDoc == null) return;

        String fileId = mCurrentDoc.getFileid();
        LinkedHashMap<String, String> actionMap = mActionDataGroups.get(fileId);
        if (actionMap == null) return;

        // Sent in insertion order through JsSocket.pubMsg.
        for (String json : actionMap.values()) {
            try {
                JSONObject obj = new JSONObject(json);
                // Marked as restored so the page can tell them from live actions.
                obj.put("isRestore", true);
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.pubMsg(" + obj.toString() + ")", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // ==================== 课件页面跳转 ====================

    /**
     * 跳转课件到指定页面
     */
    public void interactiveJSSelectPage(int page, int step, boolean initiative) {
        // Page moves need a loaded document and a live WebView.
        if (mCurrentDoc == null || mX5WebView == null) {
            TKLog.uploadLog("[WB_FLOW]:SP> interactiveJSSelectPage SKIP changePage mCurrentDoc="
                    + (mCurrentDoc != null ? mCurrentDoc.getFileid() : "null")
                    + " x5WebView=" + (mX5WebView != null ? "ok" : "null")
                    + " page=" + page + " step=" + step);
            return;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("fileId", mCurrentDoc.getFileid());
            data.put("currentPage", page);
            data.put("pptStep", step);
            data.put("initiative", initiative);
            // A dynamic PPT going to page 1 gets forceGoPage set.
            if (mCurrentDoc.isDynamicPPT() && page == 1) {
                data.put("forceGoPage", true);
            }
            TKLog.uploadLog("[WB_FLOW]:SP> interactiveJSSelectPage EVAL changePage"
                    + " page=" + page + " step=" + step
                    + " initiative=" + initiative
                    + " fileId=" + mCurrentDoc.getFileid());
            // The JSON object's string form is pasted directly into the script call.
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.changePage(" + data + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ==================== H5 文档交互 ====================

    /**
     * 向H5文档发送自定义消息
     */
    public void setH5DocumentCustomMessage(String content) {
        // content must be JSON; its "method" becomes the action name.
        try {
            JSONObject params = new JSONObject();
            JSONObject data = new JSONObject(content);
            // A missing method gives an empty action string.
            params.put("action", data.optString("method"));
            params.put("data", data);

            // Posted only when attached; the WebView is checked again at run time.
            if (isAttachedToWindow()) {
                post(() -> {
                    if (mX5WebView != null) {
                        mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + params + ")", null);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置H5文档模块的自定义消息回调
     */
    public void setH5DocumentCustomMessageCallback(TKH5DocumentManage.OnH5DocumentListener onH5DocumentListener) {
        // Replaces the listener that gets H5DocumentAction data from pubMsg.
        this.mH5Listener = onH5DocumentListener;
    }

    // ==================== 其他功能 ====================

    public void setEnableTouch(boolean isEnableTouch) {
        // Stored for the next initWebView and applied now with useMouse also able to enable touch.
        mIsEnableTouch = isEnableTouch;
        if (mX5WebView != null) {
            boolean useMouse = Tools.isTrue(TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));
            // Touch is on if the flag is set or the useMouse property is true.
            mX5WebView.setEnabled(isEnableTouch || useMouse);
        }
    }

    public void setPlayBack(boolean isPlayBack) {
        // Read by onCourseLoadFailed and buildCourseLoadParams.
        mIsPlayBack = isPlayBack;
    }

    /**
     * Reloads the current document: same id defers to onCourseLoad, a new one loads directly.
     */
    public void refreshCourse() {
        ShareDoc currentDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();

        if (currentDoc == null || currentDoc.isNotExists()) {
            TKLog.uploadLog("[WB_FLOW]:refreshCourse - current file doc is null or not exists");
            return;
        }

        // Same file as loaded goes through onCourseLoad and its readiness and idempotence checks.
        if (mCurrentDoc != null && !TextUtils.isEmpty(mCurrentDoc.getFileid()) && mCurrentDoc.getFileid().equals(currentDoc.getFileid())) {
            TKLog.uploadLog("[WB_FLOW]:refreshCourse - using local doc state: " + mCurrentDoc.getFileid());
            onCourseLoad(false);
            return;
        }

        TKLog.uploadLog("[WB_FLOW]:refreshCourse - reloading from global state: " + currentDoc.getFileid());

        // Static documents go straight to the image path.
        if (!currentDoc.isDynamicPPT() && !currentDoc.isH5Document()) {
            loadStaticCourse(currentDoc);
            return;
        }

        // A new dynamic document is loaded directly, without onCourseLoad's page-ready check or
        // mPendingDoc.
        mCurrentDoc = currentDoc;
        mDocLoading.setVisibility(View.VISIBLE);
        mIsLoadSuccess = false;
        try {
            JSONObject params = buildCourseLoadParams(currentDoc);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.loadCourseware(" + params + ")", null);
        } catch (JSONException e) {
            TKLog.uploadLog("[WB_FLOW]:refreshCourse - build course params failed: " + e.getMessage());
            onCourseLoadFailed(currentDoc.getSwfpath());
        }
    }

    /**
     * Tells the page to close a dynamic PPT's web video player.
     */
    public void closeNewPptVideo() {
        if (mX5WebView != null) {
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.closeDynamicPptWebPlay()", null);
        }
    }

    /**
     * Sends the notPlayAV option to the page as changePptOptions.
     */
    public void changePptOptions(boolean notPlayAV) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            JSONObject options = new JSONObject();
            jsonObject.put("action", "changePptOptions");

            // Nested under data.options as the page expects.
            options.put("notPlayAV", notPlayAV);
            json.put("options", options);
            jsonObject.put("data", json);

            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + jsonObject + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides or shows the WebView for dynamic documents; the image stays gone either way.
     */
    public void hideWalkView(boolean isHide) {
        if (mX5WebView == null || mImgCourse == null) return;

        mIsHide = isHide;
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (doc == null) return;

        boolean isDynamic = doc.isDynamicPPT() || doc.isH5Document();
        // Static documents keep their current views.
        if (!isDynamic) return;

        // Hiding makes the WebView invisible, keeping its layout size.
        if (isHide) {
            mX5WebView.setVisibility(View.INVISIBLE);
            mImgCourse.setVisibility(View.GONE);
        } else {
            mImgCourse.setVisibility(View.GONE);
            mX5WebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the client video player status to the page for dynamic or H5 documents only.
     */
    public void onClientVideoPlayerStatusChange(String status) {
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (doc == null || (!doc.isH5Document() && !doc.isDynamicPPT())) return;

        if (!isAttachedToWindow() || mX5WebView == null) return;

        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject data = new JSONObject();
            // "0" stands in for the file id when nothing is loaded.
            data.put("fileId", mCurrentDoc != null ? mCurrentDoc.getFileid() : "0");
            data.put("url", JSWhitePadInterface.getInstance().getUrl());
            data.put("type", status);

            // The action name is sent exactly as the page expects it, spelling included.
            jsonObject.put("action", "clinetVideoPlayerStatusChange");
            jsonObject.put("data", data);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + jsonObject.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the page a recording was uploaded, using the object URL from json.data.
     */
    public void onUpdateWav(JSONObject json, String actionId) {
        try {
            JSONObject pushJsonObject = new JSONObject();
            JSONObject pushJson = new JSONObject();

            pushJsonObject.put("action", "recordSuccess");
            // json must contain a data object; without it optJSONObject returns null and the call
            // throws.
            pushJson.put("url", json.optJSONObject("data").optString("objectUrl"));
            pushJson.put("id", actionId);
            // Fixed sample rate and type sent with every recording.
            pushJson.put("sampleRate", 48000);
            pushJson.put("type", "wav");

            pushJsonObject.put("data", pushJson);
            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + pushJsonObject + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an assessment result to the page, nested as data.data with code and score.
     */
    public void uploadAssessmentResult(int code, double score) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject pushJson = new JSONObject();
            JSONObject dataJson = new JSONObject();

            pushJson.put("code", code);
            jsonObject.put("action", "assessmentEnd");
            pushJson.put("score", score);

            // Two-level nesting, like startAssessmentResult.
            dataJson.put("data", pushJson);
            jsonObject.put("data", dataJson);
            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + jsonObject + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the assessment start result code to the page, nested as data.data.
     */
    public void startAssessmentResult(int code) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject pushJson = new JSONObject();
            JSONObject dataJson = new JSONObject();

            pushJson.put("code", code);
            jsonObject.put("action", "startAssessmentRes");

            dataJson.put("data", pushJson);
            jsonObject.put("data", dataJson);
            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + jsonObject + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the static image view to callers.
     */
    public View getImgCourse() {
        return mImgCourse;
    }

    /**
     * Returns the document whose load was last started, or null after a failure or cancel.
     */
    public ShareDoc getLoadDoc() {
        return mCurrentDoc;
    }

    /**
     * Returns null when detached or after the WebView is destroyed.
     */
    public WebView getWebView() {
        if (isAttachedToWindow() && mX5WebView != null) {
            return mX5WebView;
        }
        return null;
    }

    /**
     * Hands a touch event to the WebView on the next UI frame.
     */
    public void scrollXWalkView(MotionEvent event) {
        post(() -> {
            if (mX5WebView != null) {
                mX5WebView.onTouchEvent(event);
            }
        });
    }

    /**
     * Sets only the WebView's height; width stays as laid out, and any exception is swallowed.
     */
    public void transmitWindowSize(int width, int height) {
        try {
            if (mX5WebView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mX5WebView.getLayoutParams();
                layoutParams.height = height;
                mX5WebView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
        }
    }

    // ==================== ShowWbFragmentViewListener 实现 ====================

    @Override
    public void onShow(ShowPageBean bean) {
        // Shows the WebView for dynamic documents; for static ones it hides it unless hideWalkView
        // hid it.
        if (!isAttachedToWindow()) return;

        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        // A null document counts as static.
        boolean isDynamic = doc != null && (doc.isDynamicPPT() || doc.isH5Document());

        if (mX5WebView != null) {
            if (isDynamic) {
                mImgCourse.setVisibility(View.GONE);
                mX5WebView.setVisibility(View.VISIBLE);
            } else {
                // Left alone while mIsHide is set, since hideWalkView already manages visibility.
                if (!mIsHide) {
                    mX5WebView.setVisibility(View.INVISIBLE);
                }
            }
        }

        TKLog.uploadLog("[WB_FLOW]:onShow isDynamic=" + isDynamic + " mIsHide=" + mIsHide
                + " fileId=" + (doc != null ? doc.getFileid() : "null")
                + " imgCourseVis=" + (mImgCourse != null ? (mImgCourse.getVisibility() == VISIBLE ? "Visible" : "Gone") : "null"));
    }

    /**
     * Shows the image and hides the WebView, then cancels any dynamic load state.
     */
    @Override
    public void onHide() {
        if (!isAttachedToWindow()) return;

        if (mX5WebView != null) {
            // The image is made visible whether or not it holds a course.
            if (mImgCourse.getVisibility() != View.VISIBLE) {
                mImgCourse.setVisibility(View.VISIBLE);
            }
            mX5WebView.setVisibility(View.INVISIBLE);
        }
        // Cancelling means the next show does a full loadCourseware instead of a page change only.
        cancelDynamicCourseLoadState("onHide");
    }

    /**
     * Hides both courseware views for the plain whiteboard and cancels dynamic load state.
     */
    @Override
    public void onShowWhiteBoard() {
        if (!isAttachedToWindow()) return;

        if (mX5WebView != null && mImgCourse != null) {
            mImgCourse.setVisibility(View.INVISIBLE);
            mX5WebView.setVisibility(View.INVISIBLE);
        }
        // Same reset as onHide, so leaving courseware stops retries and clears the load cache.
        cancelDynamicCourseLoadState("onShowWhiteBoard");
    }

    /**
     * Resets all load and retry state so the next onCourseLoad starts a full load.
     */
    private void cancelDynamicCourseLoadState(String reason) {
        ShareDoc currentDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        boolean isDynamicDoc = currentDoc != null
                && (currentDoc.isDynamicPPT() || currentDoc.isH5Document());
        // Returns early only when the document is not dynamic and there is no load, pending or
        // current document state to clear.
        if (!isDynamicDoc
                && !mIsLoadSuccess
                && mPendingDoc == null
                && mCurrentDoc == null) {
            return;
        }

        TKLog.uploadLog("[WB_FLOW]:cancelDynamicCourseLoadState from=" + reason
                + " mIsLoadSuccess=" + mIsLoadSuccess
                + " mLoadedFileId=" + mLoadedFileId
                + " hasPendingDoc=" + (mPendingDoc != null)
                + " mCurrentDoc=" + (mCurrentDoc != null ? mCurrentDoc.getFileid() : "null"));
        // Clearing the load cache makes loadDynamicCourse's same-doc check fail next time.
        mIsLoadSuccess = false;
        mLoadedFileId = null;
        mLoadedPage = -1;
        mLoadedStep = -1;
        mPendingDoc = null;
        mCurrentDoc = null;
        // Queued loads and retries are removed and the count reset, so no retry from before runs
        // after the cancel.
        mHandler.removeMessages(MSG_LOAD_COURSE);
        mHandler.removeMessages(MSG_RELOAD_COURSE);
        mReloadCount = 0;
    }
    // ==================== END ====================
}
