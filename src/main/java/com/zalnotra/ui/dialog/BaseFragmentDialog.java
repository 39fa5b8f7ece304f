package com.zalnotra.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A classroom dialog: resolveBundle gets the arguments, then the layout getLayoutResId names is shown and
 * handed to initView, then initData runs. The subclass gives this dialog as the click listener of its views.
 */
public abstract class BaseFragmentDialog extends DialogFragment implements View.OnClickListener {
    protected Context mContext;

    protected abstract int getLayoutResId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void resolveBundle(Bundle bundle);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        resolveBundle(getArguments());
        View view = inflater.inflate(getLayoutResId(), container, false);
        initView(view);
        initData();
        return view;
    }
}
