/*
 * Shows a centered popup that rates a result with five stars and a line of text picked by the
 * level. The first `level` stars are yellow and the rest gray. One shared instance holds the
 * level, the result flag and the activity given through its setters. showPopupWindow drops any
 * shown window, rebuilds it from those fields through initPopupWindow, and shows it only over a
 * live Activity. Closing with the close icon or dismiss clears the window and its view and removes
 * the answer entry from the minimize tools popup.
 */
package com.zalnotra.oralEvaluation;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.toolcase.minimize.MinimizeToolsPopupWindow;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;
import com.zalnotra.utils.TKUserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton popup that shows a 1–5 star result. Call setResult, setLevel and setActivity before
 * showPopupWindow, because initPopupWindow reads those fields.
 */
public class OralResultPopupWindow implements View.OnClickListener{
    private View contentView;
    private PopupWindow popupWindow;
    private boolean isSuccess;
    private int level;
    private Activity mActivity;
    /**
     * volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile OralResultPopupWindow instance = null;

    /**
     * Once instance is set, any further construction, such as one by reflection, throws instead of
     * making a second copy.
     */
    private OralResultPopupWindow() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * The first null check skips the lock on the common path. The second check, inside the lock,
     * makes sure two threads racing here create only one instance.
     */
    public static OralResultPopupWindow getInstance() {
        if (instance == null) {
            synchronized (OralResultPopupWindow.class) {
                if (instance == null) {
                    instance = new OralResultPopupWindow();
                }
            }
        }
        return instance;
    }

    public void setResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Builds a new content view on every call from the current level. Example: level 3 makes stars
     * 0 to 2 yellow, makes stars 3 and 4 gray, and sets the text to oral_3. Level 0 gives five
     * gray stars. A level outside 1 to 5 leaves the text as the layout has it. The existing
     * PopupWindow is reused when one is still held.
     */
    public void initPopupWindow() {
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.tk_layout_oral_result_pop, null);
        TextView level_text = contentView.findViewById(R.id.result_txt);
        int[] content = new int[] {R.string.oral_1, R.string.oral_2, R.string.oral_3, R.string.oral_4, R.string.oral_5};
        List<ImageView> levelImageList = new ArrayList<>();
        levelImageList.add(contentView.findViewById(R.id.tk_iv_result1));
        levelImageList.add(contentView.findViewById(R.id.tk_iv_result2));
        levelImageList.add(contentView.findViewById(R.id.tk_iv_result3));
        levelImageList.add(contentView.findViewById(R.id.tk_iv_result4));
        levelImageList.add(contentView.findViewById(R.id.tk_iv_result5));
        ImageView close = contentView.findViewById(R.id.result_close);

        for (int i = 0; i < levelImageList.size(); i++) {
            levelImageList.get(i).setImageResource(i < level ? R.drawable.tk_oral_star_yellow : R.drawable.tk_oral_star_gray);
        }
        if (level >= 1 && level <= 5)
            level_text.setText(content[level - 1]);

        close.setOnClickListener(v->{
            dismiss();
        });

        // Measured with no limits, so the content reports its natural size before it is placed in
        // the window.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if (popupWindow == null)
            popupWindow = new PopupWindow(mActivity);
        popupWindow.setContentView(contentView);
        // Color 0 is fully transparent, so only the layout's own shape shows around the content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
    public void showPopupWindow(View view) {
        // The shown window is closed and cleared, so every show builds a new window whose stars
        // and text reflect the current level.
        if (isShowing()) popupWindow.dismiss();
        popupWindow = null;
        initPopupWindow();
        // The window is built either way, but it is shown only when the view's context is an
        // Activity that is not finishing or destroyed and still has a window.
        if (view.getRootView() != null && view.getContext() != null && view.getContext() instanceof Activity) {
            if (!((Activity) view.getContext()).isFinishing() && !((Activity) view.getContext()).isDestroyed() && ((Activity) view.getContext()).getWindow() != null) {
                popupWindow.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Works whether or not the window is showing. Afterwards isShowing returns false until the
     * next showPopupWindow.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        this.contentView = null;
        this.popupWindow = null;
        MinimizeToolsPopupWindow.getInstance().removeMinimizeTool(ToolsMinimizeType.answer);
    }

    @Override
    public void onClick(View view) {
        TKUserUtil.mySelf_isPlayback();
    }
}
