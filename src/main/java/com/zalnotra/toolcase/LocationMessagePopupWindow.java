/*
 * Lists the local user's places from the room engine's address list in a popup under a stored
 * view. setViewAndActivity must come first. Each entry becomes one line of country and locality,
 * and an empty list shows the unknown-location text instead.
 */
package com.zalnotra.toolcase;

import android.app.Activity;
import android.location.Address;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talkcloud.room.TKRoomManager;
import com.zalnotra.R;

import java.util.List;

/**
 * Shows where the room engine places the local user, one address a line.
 */
public class LocationMessagePopupWindow {
    private static final LocationMessagePopupWindow instance = new LocationMessagePopupWindow();

    private View mView;
    private Activity mActivity;

    public static LocationMessagePopupWindow getInstance() {
        return instance;
    }

    public void setViewAndActivity(View view, Activity activity) {
        mView = view;
        mActivity = activity;
    }

    public void showPopupWindow() {
        StringBuilder text = new StringBuilder();
        List<?> addresses = TKRoomManager.getInstance().getAddressList();
        // Every element is cast to android.location.Address, so an element of any other type
        // throws ClassCastException.
        for (Object address : addresses) {
            // The newline goes in front of every entry but the first, so the lines have no
            // trailing separator.
            text.append(text.length() > 0 ? "\n" : "").append(((Address) address).getCountryName()).append(' ').append(((Address) address).getLocality());
        }
        TextView location = new TextView(mActivity);
        location.setBackgroundResource(R.color.tk_popup_bg);
        location.setTextColor(mActivity.getResources().getColor(R.color.tk_popup_text));
        location.setPadding(24, 16, 24, 16);
        // The StringBuilder is itself a CharSequence, so the joined text is shown without a
        // toString call.
        location.setText(text.length() > 0 ? text : mActivity.getString(R.string.tk_location_unknown));
        new PopupWindow(location, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).showAsDropDown(mView);
    }
}
