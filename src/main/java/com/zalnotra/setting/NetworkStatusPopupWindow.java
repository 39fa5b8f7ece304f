/*
 * Shows a popup under a stored view, telling whether the device has an active connection and, if
 * so, the network's type name. setViewAndActivity must be called before showPopupWindow, which
 * reads the anchor view and the activity from the shared instance.
 */
package com.zalnotra.setting;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;

/**
 * Shows whether the device is connected and by which network.
 */
public class NetworkStatusPopupWindow {
    private static final NetworkStatusPopupWindow instance = new NetworkStatusPopupWindow();

    private View mView;
    private Activity mActivity;

    public static NetworkStatusPopupWindow getInstance() {
        return instance;
    }

    public void setViewAndActivity(View view, Activity activity) {
        mView = view;
        mActivity = activity;
    }

    public void showPopupWindow() {
        // Null when there is no active network, which shows the disconnected text.
        NetworkInfo network = ((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        TextView status = new TextView(mActivity);
        status.setBackgroundResource(R.color.tk_popup_bg);
        status.setTextColor(mActivity.getResources().getColor(R.color.tk_popup_text));
        status.setPadding(24, 16, 24, 16);
        status.setText(network != null && network.isConnected()
                ? mActivity.getString(R.string.tk_network_connected, network.getTypeName())
                : mActivity.getString(R.string.tk_network_disconnected));
        new PopupWindow(status, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).showAsDropDown(mView);
    }

    /** a divided by b. */
    public static double divide(int a, int b) {
        // The cast comes before the division, so 1 and 2 give 0.5 rather than 0; b of 0 yields
        // Infinity or NaN instead of throwing.
        return (double) a / b;
    }
}
