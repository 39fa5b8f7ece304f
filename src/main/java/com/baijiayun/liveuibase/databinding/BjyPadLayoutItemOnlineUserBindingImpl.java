/*
 * Binds one online-user row. It reads the user's name and avatar, masks the name through
 * getEncodePhoneNumber, turns a protocol-relative avatar address into an https one, and gives the
 * results to the avatar image and the name text. setUser and invalidateAll set bits in mDirtyFlags
 * and request a rebind; executeBindings takes and clears the mask under the lock and refreshes
 * both views when either bit is set. The award and role views are only exposed as fields and get
 * no data here.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;

public class BjyPadLayoutItemOnlineUserBindingImpl extends BjyPadLayoutItemOnlineUserBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 6 of the seven-slot array hold views found by id alone; slots 0 to 2 are the
        // root, avatar and name, which carry binding expressions.
        sViewsWithIds.put(R.id.item_award_container, 3);
        sViewsWithIds.put(R.id.item_award_icon, 4);
        sViewsWithIds.put(R.id.item_award_count, 5);
        sViewsWithIds.put(R.id.item_online_user_role, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BjyPadLayoutItemOnlineUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BjyPadLayoutItemOnlineUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.baijiayun.livebase.widgets.view.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.itemOnlineUserAvatar.setTag(null);
        this.itemOnlineUserName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting mask with 0x2. Because 0x2 passes the 0x3 test,
                // the first pass binds both views even with no user set, loading a null avatar and
                // setting text from a null name.
                mDirtyFlags = 0x2L;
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
        // Any id other than the user variable returns false and leaves the binding unchanged.
        if (BR.user == variableId) {
            setUser((IUserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable IUserModel User) {
        this.mUser = User;
        synchronized(this) {
            // 0x1 alone is enough to refresh both views, since no view depends on anything else.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setter that runs during this pass is
            // not lost; its bits start the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        java.lang.String userAvatar = null;
        com.baijiayun.livebase.models.imodels.IUserModel user = mUser;
        boolean userAvatarStartsWithStringHttps = false;
        java.lang.String userNameTransformationMethodGetEncodePhoneNumberStringUserName = null;
        java.lang.String userAvatarUserAvatarStringBuilderStringHttpsUserAvatar = null;
        java.lang.String userAvatarBindingAdapter = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null user leaves name and avatar null, so the avatar stays null and the name
                // text comes from getEncodePhoneNumber(null).
                if (user != null) {
                    // read user.name
                    userName = user.getName();
                    // read user.avatar
                    userAvatar = user.getAvatar();
                }
                // read UtilsKt.getEncodePhoneNumber(user.name)
                userNameTransformationMethodGetEncodePhoneNumberStringUserName = com.baijiayun.bjyutils.kt.UtilsKt.getEncodePhoneNumber(userName);


                // read user.avatar.startsWith("//")
                userAvatarStartsWithStringHttps = (userAvatar != null) ? userAvatar.startsWith("//") : false;
            // 0x8 and 0x4 exist only in this local copy and record which form of the address to
            // use; they are never written back to mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(userAvatarStartsWithStringHttps) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }



                if (userAvatarStartsWithStringHttps) {
                    // read "https:" + user.avatar
                    userAvatarUserAvatarStringBuilderStringHttpsUserAvatar = ("https:") + (userAvatar);
                }
        }
        // Neither bit is set only when 0x3 was clear, in which case the view update below is
        // skipped as well.
        if ((dirtyFlags & 0x8L) != 0) {

            userAvatarBindingAdapter = userAvatarUserAvatarStringBuilderStringHttpsUserAvatar;
        }
        else if ((dirtyFlags & 0x4L) != 0) {

            userAvatarBindingAdapter = userAvatar;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The chosen address goes to loadImg, and the masked name goes to the name text, in
            // the same pass.
            com.baijiayun.liveuibase.utils.DatabindingUtils.loadImg(this.itemOnlineUserAvatar, userAvatarBindingAdapter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOnlineUserName, userNameTransformationMethodGetEncodePhoneNumberStringUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag 2 (0x4L): userAvatar.startsWith("//") ? "https:" + user.avatar : user.avatar
        flag 3 (0x8L): userAvatar.startsWith("//") ? "https:" + user.avatar : user.avatar
    flag mapping end*/
}
