package com.baijiayun.groupclassui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog of the professional room: shows the subclass's layout and lets it size the dialog's window.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected abstract int getLayout();

    /** Called with the layout's view once it is inflated. */
    protected abstract void initView(View view);

    /** Lets the subclass change the window's layout parameters when the dialog starts. */
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        setWindowParams(windowParams);
        window.setAttributes(windowParams);
    }
}
