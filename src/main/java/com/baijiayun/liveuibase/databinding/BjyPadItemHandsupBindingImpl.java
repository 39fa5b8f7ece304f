/*
 * Binds one hands-up request row. The user's avatar and masked name go into the row's views, and
 * two clickable labels pass the user's id to the hands-up model's agree or disagree call. A bit
 * mask in mDirtyFlags records what has changed: setters and invalidateAll set bits and request a
 * rebind, and executeBindings takes and clears the mask under the object's lock, then updates only
 * the views tied to the set bits. The click listeners are attached on the pass started by the
 * constructor's invalidateAll, and they read both bound variables when the click happens.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.handsuplist.HandsUpViewModel;

public class BjyPadItemHandsupBindingImpl extends BjyPadItemHandsupBinding implements com.baijiayun.liveuibase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression; view_div goes into slot 5 of the
        // six-slot array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_div, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public BjyPadItemHandsupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BjyPadItemHandsupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields being watched, so onFieldChange has nothing to
        // react to; slots 1, 3 and 5 become the superclass fields iv, tvDisagree and viewDiv.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        // Each bound view's tag is reset to null once mapBindings has put the view in the array.
        this.iv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvDisagree.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting mask with 0x4. Because 0x4 passes both the 0x6 and 0x4
        // tests, the first pass attaches the listeners and also binds avatar and name, even when
        // no user model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, dropping any bits already set; 0x4 still refreshes
                // every view because it passes both the 0x6 and 0x4 checks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the two variables this row declares returns false, so the caller can
        // tell the variable was ignored.
        if (BR.handsupViewModel == variableId) {
            setHandsupViewModel((HandsUpViewModel) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((IUserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandsupViewModel(@Nullable HandsUpViewModel HandsupViewModel) {
        this.mHandsupViewModel = HandsupViewModel;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so a new hands-up model updates no view;
            // the click handler reads mHandsupViewModel at click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handsupViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable IUserModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Example: on a fresh binding the mask is 0x4, this call makes it 0x6, and the next
            // pass reloads avatar and name and attaches the listeners; a later call on its own
            // gives 0x2 and touches only avatar and name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask in one locked step means a setter that runs during this
        // pass sets bits for a new pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelName = null;
        java.lang.String viewmodelAvatar = null;
        com.baijiayun.livebase.models.imodels.IUserModel viewmodel = mViewmodel;
        java.lang.String viewmodelNameTransformationMethodGetEncodePhoneNumberStringViewmodelName = null;

        // 0x6 covers both a new user model and a full invalidation. A null model leaves name and
        // avatar null, and the null name is still passed through getEncodePhoneNumber.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.name
                    viewmodelName = viewmodel.getName();
                    // read viewmodel.avatar
                    viewmodelAvatar = viewmodel.getAvatar();
                }
                // read UtilsKt.getEncodePhoneNumber(viewmodel.name)
                viewmodelNameTransformationMethodGetEncodePhoneNumberStringViewmodelName = com.baijiayun.bjyutils.kt.UtilsKt.getEncodePhoneNumber(viewmodelName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.baijiayun.liveuibase.utils.DatabindingUtils.loadImg(this.iv, viewmodelAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewmodelNameTransformationMethodGetEncodePhoneNumberStringViewmodelName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on full invalidation, since the listener objects are fixed at
            // construction.
            this.mboundView4.setOnClickListener(mCallback2);
            this.tvDisagree.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // handsupViewModel
        com.baijiayun.liveuibase.handsuplist.HandsUpViewModel handsupViewModel = mHandsupViewModel;
        // viewmodel
        com.baijiayun.livebase.models.imodels.IUserModel viewmodel = mViewmodel;
        // handsupViewModel != null
        boolean handsupViewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // handsupViewModel != null
                handsupViewModelJavaLangObjectNull = (handsupViewModel) != (null);
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                // If either model is null the click is dropped with no effect.
                if ((handsupViewModelJavaLangObjectNull) && (viewmodelJavaLangObjectNull)) {


                    handsupViewModel.agree(viewmodel.getUserId());
                }
                break;
            }
            case 1: {
                // handsupViewModel != null
                handsupViewModelJavaLangObjectNull = (handsupViewModel) != (null);
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if ((handsupViewModelJavaLangObjectNull) && (viewmodelJavaLangObjectNull)) {


                    // Same guard as the agree case; the user id is read at click time from
                    // whichever model is bound then.
                    handsupViewModel.disagree(viewmodel.getUserId());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handsupViewModel
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
