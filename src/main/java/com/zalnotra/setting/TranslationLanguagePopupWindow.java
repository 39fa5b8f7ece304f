/*
 * Lists the translation languages from a string array resource in a popup under a stored view. A
 * tap saves the chosen language under "languageName" and closes the popup. setViewAndActivity must
 * be called before showPopupWindow, and the shared instance keeps the last view and activity
 * given. The first array entry saves an empty name, while every other entry saves its own text.
 */
package com.zalnotra.setting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.utils.SharePreferenceUtil;

/**
 * Chooses the language messages are translated to; the choice is saved as "languageName", and the
 * first entry, the operating system's language, clears it.
 */
public class TranslationLanguagePopupWindow {
    private static final TranslationLanguagePopupWindow instance = new TranslationLanguagePopupWindow();

    private View mView;
    private Activity mActivity;

    public static TranslationLanguagePopupWindow getInstance() {
        return instance;
    }

    public void setViewAndActivity(View view, Activity activity) {
        mView = view;
        mActivity = activity;
    }

    public void showPopupWindow() {
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.tk_popup_bg);
        // Created before the rows so that each row's click handler can dismiss it.
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        String[] languages = mActivity.getResources().getStringArray(R.array.tk_translation_languages);
        for (int i = 0; i < languages.length; i++) {
            // Worked out once per row, so each click handler saves its own row's value; row 0
            // saves "" even though it shows its label.
            String languageName = i == 0 ? "" : languages[i];
            TextView row = new TextView(mActivity);
            row.setText(languages[i]);
            row.setTextColor(mActivity.getResources().getColor(R.color.tk_popup_text));
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(v -> {
                // Saving replaces any earlier choice; a reader of "languageName" gets "" after the
                // first row is picked.
                SharePreferenceUtil.putString(mActivity, "languageName", languageName);
                popup.dismiss();
            });
            list.addView(row);
        }
        popup.showAsDropDown(mView);
    }
}
