/*
 * Wraps a web view in a FrameLayout with an address line and refresh, back, forward and complete
 * buttons, all wired in initView. Links starting with "http" load in place; any other scheme is
 * handed to the system as an ACTION_VIEW intent. resetUrl and onPageFinished share
 * mClearHistoryOnFinish, so history is cleared once more after a fresh load. Complete clears
 * history and then calls the IOnOptListener.
 */
package com.baijiayun.livebase.widgets.view.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.livebase.R;
import com.tencent.smtt.sdk.WebView;

public class ControllerWebView extends FrameLayout {

    private TextView tvUrl;
    private TextView tvComplete;
    private ImageView ivRefresh;
    private ImageView ivBack;
    private ImageView ivForward;
    private BJWebViewImpl mWebView;
    private IOnOptListener mOnOptListener;
    /**
     * Set by resetUrl and cleared by the next onPageFinished, so only the first page after a reset
     * clears history again.
     */
    private boolean mClearHistoryOnFinish;

    public ControllerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ControllerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view so the lookups below find the new children. initWebView needs
        // mWebView to be found first.
        LayoutInflater.from(context).inflate(R.layout.uibase_controller_webview, this);
        tvComplete = findViewById(R.id.uibase_controller_webview_complete);
        tvUrl = findViewById(R.id.uibase_controller_webview_url);
        ivRefresh = findViewById(R.id.uibase_controller_webview_refresh);
        mWebView = findViewById(R.id.uibase_controller_webview_main);
        ivBack = findViewById(R.id.uibase_controller_webview_opt_back);
        ivForward = findViewById(R.id.uibase_controller_webview_opt_forward);
        initWebView();

        tvComplete.setOnClickListener(v -> {
            mWebView.clearHistory();
            if (mOnOptListener != null) {
                mOnOptListener.onComplete();
            }
        });
        ivRefresh.setOnClickListener(v -> {
            mWebView.reload();
        });
        ivBack.setOnClickListener(v -> {
            // Button state is only updated when a page finishes, so back and forward check again
            // at tap time.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        });
        ivForward.setOnClickListener(v -> {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        });
    }

    private void initWebView() {
        mWebView.setWebViewClient(new BJWebViewImpl.BJWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String urlNewString) {
                // Matches both http and https. Returning false lets the web view load the link
                // itself, and the address line shows it at once.
                if (urlNewString.startsWith("http")) {
                    tvUrl.setText(urlNewString);
                    return false;
                }
                // Any other scheme goes to whichever app handles ACTION_VIEW for it. If starting
                // that app throws, for example when no app handles the scheme, the link is
                // dropped. Returning true keeps the web view from loading it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlNewString));
                    getContext().startActivity(intent);
                } catch (Exception ignored) {
                }
                return true;
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Clearing keeps the page shown, so a reset drops the page before it only here.
                if (mClearHistoryOnFinish) {
                    mClearHistoryOnFinish = false;
                    mWebView.clearHistory();
                }
                // The address line, back and forward follow each finished page.
                tvUrl.setText(url);
                ivBack.setEnabled(mWebView.canGoBack());
                ivForward.setEnabled(mWebView.canGoForward());
            }
        });
    }

    /**
     * Starts fresh: history, cache (including disk files) and form data are cleared, the history
     * again once the new page finishes. Back and forward stay disabled until the first page finishes.
     */
    public void resetUrl(String url) {
        mWebView.clearHistory();
        mClearHistoryOnFinish = true;
        mWebView.clearCache(true);
        mWebView.clearFormData();
        ivBack.setEnabled(false);
        ivForward.setEnabled(false);
        mWebView.loadUrl(url);
    }

    public void setOnOptListener(IOnOptListener onOptListener) {
        mOnOptListener = onOptListener;
    }

    public interface IOnOptListener {
        void onComplete();
    }
}
