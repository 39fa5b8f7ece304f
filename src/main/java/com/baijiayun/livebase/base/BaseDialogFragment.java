package com.baijiayun.livebase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.livebase.R;

/**
 * A dialog whose layout (getLayoutId) sits under a title bar; init runs once the layout is there, and
 * setWindowParams may change the window when the dialog starts.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View contentView;
    private View titleBar;
    private FrameLayout contentContainer;

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState, Bundle arguments);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bjy_base_dialog_fragment, container, false);
        titleBar = root.findViewById(R.id.bjy_base_dialog_title_bar);
        contentContainer = root.findViewById(R.id.bjy_base_dialog_content_container);
        contentView = inflater.inflate(getLayoutId(), contentContainer, false);
        contentContainer.addView(contentView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState, getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            setWindowParams(windowParams);
            window.setAttributes(windowParams);
        }
    }

    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
    }

    public BaseDialogFragment hideTitleBar() {
        titleBar.setVisibility(View.GONE);
        return this;
    }

    public BaseDialogFragment contentBackgroundColor(int color) {
        contentContainer.setBackgroundColor(color);
        return this;
    }
}
