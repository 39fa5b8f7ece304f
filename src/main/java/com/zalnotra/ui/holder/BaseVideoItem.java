/*
 * Binds and lays out the child views of one video tile inside `parent`, and holds that tile's peer
 * id, role, move and drag state. Call initView after `parent` is set, because every other method
 * uses the views it finds. showWaterMark adds a watermark image once and records the image's size
 * when Glide finishes loading. setParentLayoutParams later uses that size to resize the watermark,
 * along with the tile's bar, icons and text, all derived from the tile height and capped against a
 * share of the screen height. showReward shows or hides the reward title and icon, and scrolls the
 * gift row when it is wider than the tile.
 */
package com.zalnotra.ui.holder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnotra.R;
import com.zalnotra.entity.RewardTitle;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomMediaManager;
import com.zalnotra.setting.NetworkStatusPopupWindow;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TkVideoViewCacheUtils;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.viewutils.SendGiftPopUtils;
import com.edusdk.view.AutoHScrollView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class BaseVideoItem {

    public TkSurfaceViewRenderer sf_video;
    public TXCloudVideoView txsf_video;
    public ImageView ivWaterMark;
    public ImageView img_video_back;
    public TextView tvCenterText;
    public ProgressBar volume_bar;
    public ImageView img_volume;
    public TextView txt_name;
    public ImageView img_pen_new;
    public ImageView img_mouse_new;
    public AutoHScrollView SVAuto;
    public ViewGroup lin_gift;
    public ImageView icon_gif;
    public TextView txt_gift_num;
    public ImageView ivRewardIcon;
    public TextView txt_reward_title;
    public View view_choose_selected;
    public TkVideoRelativeLayout parent;
    public String peerid = "";
    public int role = -1;
    public boolean canMove = false;
    public float moveScale;// 移动的缩放系数
    public float moveLeft; // 移动X左边偏移量
    public float moveTop; // 移动Y上边偏移量
    public VideoState videoState = VideoState.defult;
    public boolean isFirstMove = true;
    public Activity mActivity;
    /**
     * Copied from the params passed to setParentLayoutParams.
     */
    public int parentWid;
    public int parentHid;
    public boolean isDrag;
    /**
     * Intrinsic size of the loaded watermark, recorded in onResourceReady. Both stay 0 until that
     * load succeeds, and setParentLayoutParams then falls back to a square watermark.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    public RelativeLayout rlVideoRoot, rlButtom;
    public boolean isRewardShow = false;
    public String rewardId;

    /**
     * `parent` must already be assigned, since every lookup below goes through it. The activity is
     * kept for the Glide calls and for creating views.
     */
    public void initView(Activity activity) {
        mActivity = activity;
        rlVideoRoot = parent.findViewById(R.id.rlVideoRoot);
        rlButtom = parent.findViewById(R.id.rlButtom);
        // Passes a 4 dp radius, converted to pixels for this activity, to the cache utility for
        // the tile.
        TkVideoViewCacheUtils.getInstance().onSetRadius(parent, KeyBoardUtil.dp2px(mActivity, 4));
        if (RoomMediaManager.getInstance().initTxVideo()) {
            txsf_video = new TXCloudVideoView(mActivity);
            // Index 0 puts the video view first in rlVideoRoot's child order, so RelativeLayout
            // draws the other children on top of it.
            rlVideoRoot.addView(txsf_video, 0);
            // The posted runnable runs after addView has given the view its default params, then
            // widens them to fill the root. The cast holds because the parent is a RelativeLayout.
            txsf_video.post(() -> {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txsf_video.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                txsf_video.setLayoutParams(layoutParams);
            });

        } else {
            // Only matters on a repeated call, when a view from an earlier call exists. On a first
            // call txsf_video is still null and nothing is removed.
            if (txsf_video != null) {
                TkVideoViewCacheUtils.getInstance().removeSelfFromParent(txsf_video);
            }
        }
        img_video_back = parent.findViewById(R.id.img_video_back);
        tvCenterText = parent.findViewById(R.id.tvCenterText);
        volume_bar = parent.findViewById(R.id.volume_bar);
        img_volume = parent.findViewById(R.id.img_volume);
        txt_name = parent.findViewById(R.id.txt_name);
        img_pen_new = parent.findViewById(R.id.img_pen_new);
        img_mouse_new = parent.findViewById(R.id.img_mouse_new);
        SVAuto = parent.findViewById(R.id.SVAuto);
        lin_gift = parent.findViewById(R.id.lin_gift);
        icon_gif = parent.findViewById(R.id.icon_gif);
        txt_gift_num = parent.findViewById(R.id.txt_gift_num);
        ivRewardIcon = parent.findViewById(R.id.ivRewardIcon);
        txt_reward_title = parent.findViewById(R.id.txt_reward_title);
        view_choose_selected = parent.findViewById(R.id.view_choose_selected);
        // Glide.with throws for a destroyed activity, hence the guard. The trophy image is loaded
        // only when exactly one icon is listed.
        if (!mActivity.isFinishing() && !mActivity.isDestroyed())
            if (SendGiftPopUtils.trophy_icon != null && SendGiftPopUtils.trophy_icon.size() == 1) {
                Glide.with(mActivity)
                        .load(SendGiftPopUtils.trophy_icon.get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(icon_gif);
            }
    }

    /**
     * Does nothing for room type 8, or when any of the four watermark settings is empty. Because
     * the view is created only while ivWaterMark is null, later calls neither rebuild nor
     * reposition it.
     */
    public void showWaterMark() {
        if (RoomInfo.getInstance().getRoomType() == 8) return;
        if (!TextUtils.isEmpty(RoomInfo.getInstance().getPosition())
                && !TextUtils.isEmpty(RoomInfo.getInstance().getWatermark_path())
                && !TextUtils.isEmpty(RoomInfo.getInstance().getOpacity())
                && !TextUtils.isEmpty(RoomInfo.getInstance().getImgsize())) {
            if (ivWaterMark == null) {
                ivWaterMark = new ImageView(mActivity);
                ivWaterMark.setAdjustViewBounds(true);
                ivWaterMark.setScaleType(ImageView.ScaleType.FIT_XY);
                rlVideoRoot.addView(ivWaterMark);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivWaterMark.getLayoutParams();
                // The layoutParams read above are the same object that the position rules and
                // margins below are written to. The Glide listener runs later, once the image
                // arrives.
                RequestBuilder<Drawable> requestBuilder = Glide.with(mActivity).load(RoomInfo.getInstance().getWatermark_path())
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // SIZE_ORIGINAL keeps the drawable at its source size, so its intrinsic width and
                // height give the real aspect ratio.
                requestBuilder.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide carry on with its normal failure
                                // handling. The bitmap size fields then stay 0.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                bitmapWidth = resource.getIntrinsicWidth();
                                bitmapHeight = resource.getIntrinsicHeight();
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivWaterMark.getLayoutParams();
                                if (layoutParams != null) {
                                    // A height of 0 or below means no pixel height is set yet
                                    // (WRAP_CONTENT is -2). The height is then imgsize percent of
                                    // the tile height: imgsize "20" and a tile 300 px high give
                                    // 60.
                                    if (layoutParams.height <= 0) {
                                        if (parent.getLayoutParams() != null) {
                                            layoutParams.height = (int) (Float.parseFloat(RoomInfo.getInstance().getImgsize()) / 100 * parent.getLayoutParams().height);
                                        }
                                    }
                                    // Width keeps the image's aspect ratio. For a 200x100 image at
                                    // height 60, this gives 60 * 200 / 100 = 120.
                                    layoutParams.width = (int) (bitmapWidth * 1f * layoutParams.height / bitmapHeight);
                                }
                                ivWaterMark.setLayoutParams(layoutParams);
                                return false;
                            }
                        }).into(ivWaterMark);

                // A margin of 2 units, scaled to the screen width.
                int marginsdp = ScreenScale.getScaleValueByWidth(mActivity, 2);
                // `"1".endsWith(position)` is true for "1", and the empty string was ruled out
                // above. Position 1 is top-left, 2 bottom-left and 3 top-right. Any other value
                // falls through to bottom-right.
                if ("1".endsWith(RoomInfo.getInstance().getPosition())) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if ("2".endsWith(RoomInfo.getInstance().getPosition())) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if ("3".endsWith(RoomInfo.getInstance().getPosition())) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                // Integer.parseInt throws on a non-integer opacity string. Non-emptiness is the
                // only check made above. The opacity is a percentage, so alpha is opacity / 100.
                float alphaValue = (float) NetworkStatusPopupWindow.divide(Integer.parseInt(RoomInfo.getInstance().getOpacity()), 100);
                ivWaterMark.setAlpha(alphaValue);
                // The right margin is four times the others.
                layoutParams.setMargins(marginsdp, marginsdp, marginsdp * 4, marginsdp);
                ivWaterMark.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Each part is sized as params.height * k / 89 on an 89-unit reference height. Most parts are
     * then clamped between fixed shares of videoParentHei, which is 16% of the screen height. With
     * a 1000 px screen, videoParentHei is 160. A 200 px tile gives rlButtom 6000 / 89 = 67, capped
     * at 4800 / 89 = 53. A 50 px tile gives 16, raised to the minimum 1920 / 89 = 21.
     */
    public void setParentLayoutParams(RelativeLayout.LayoutParams params) {
        parentWid = params.width;
        parentHid = params.height;
        int videoParentHei = (int) (TKBaseActivity.mScreenValueHeight * 16f / 100);

        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) img_video_back.getLayoutParams();
        // The back image is not clamped. It is always 56/89 of the tile height.
        int img_videoHei = (int) (params.height * 56f / 89);
        imgParams.height = img_videoHei;
        img_video_back.setLayoutParams(imgParams);

        int rlButtomHei = (int) (params.height * 30f / 89);
        int rlButtomHeiMax = (int) (videoParentHei * 30f / 89);
        if (rlButtomHei > rlButtomHeiMax) {
            rlButtomHei = rlButtomHeiMax;
        } else {
            int rlButtomHeiMin = (int) (videoParentHei * 12f / 89);
            if (rlButtomHei < rlButtomHeiMin) {
                rlButtomHei = rlButtomHeiMin;
            }
        }

        RelativeLayout.LayoutParams buttomParams = (RelativeLayout.LayoutParams) rlButtom.getLayoutParams();
        buttomParams.height = rlButtomHei;
        rlButtom.setLayoutParams(buttomParams);

        // One clamped size, between 7 and 14 units, is shared as width and height by the pen,
        // mouse, volume, gift and reward icons, so each of them is square.
        int img_pen_new_hei = (int) (params.height * 14f / 89);
        int img_pen_new_hei_max = (int) (videoParentHei * 14f / 89);
        if (img_pen_new_hei > img_pen_new_hei_max) {
            img_pen_new_hei = img_pen_new_hei_max;
        } else {
            int img_pen_new_hei_min = (int) (videoParentHei * 7f / 89);
            if (img_pen_new_hei < img_pen_new_hei_min) {
                img_pen_new_hei = img_pen_new_hei_min;
            }
        }

        LinearLayout.LayoutParams reward_icon_params = (LinearLayout.LayoutParams) ivRewardIcon.getLayoutParams();
        LinearLayout.LayoutParams icon_gif_params = (LinearLayout.LayoutParams) icon_gif.getLayoutParams();
        RelativeLayout.LayoutParams img_volume_params = (RelativeLayout.LayoutParams) img_volume.getLayoutParams();
        RelativeLayout.LayoutParams btn_params = (RelativeLayout.LayoutParams) img_pen_new.getLayoutParams();
        RelativeLayout.LayoutParams img_mouse_params = (RelativeLayout.LayoutParams) img_mouse_new.getLayoutParams();

        btn_params.height = img_pen_new_hei;
        img_mouse_params.height = img_pen_new_hei;
        img_mouse_params.width = img_pen_new_hei;
        btn_params.width = img_pen_new_hei;
        img_volume_params.height = img_pen_new_hei;
        img_volume_params.width = img_pen_new_hei;
        icon_gif_params.height = img_pen_new_hei;
        icon_gif_params.width = img_pen_new_hei;
        reward_icon_params.width = img_pen_new_hei;
        reward_icon_params.height = img_pen_new_hei;

        img_pen_new.setLayoutParams(btn_params);
        img_volume.setLayoutParams(img_volume_params);
        icon_gif.setLayoutParams(icon_gif_params);
        ivRewardIcon.setLayoutParams(reward_icon_params);
        img_mouse_new.setLayoutParams(img_mouse_params);

        // Maximum and minimum are the same value here, so the bar height always ends up as
        // videoParentHei * 2 / 89, e.g. 3 px when videoParentHei is 160.
        int bar_width = (int) (params.height * 2f / 89);
        int bar_width_max = (int) (videoParentHei * 2f / 89);
        if (bar_width > bar_width_max) {
            bar_width = bar_width_max;
        } else {
            int bar_width_min = (int) (videoParentHei * 2f / 89);
            if (bar_width < bar_width_min) {
                bar_width = bar_width_min;
            }
        }
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) volume_bar.getLayoutParams();
        rlp.height = bar_width;
        volume_bar.setLayoutParams(rlp);

        // Text sizes are set in raw pixels, clamped between 7 and 12 units of videoParentHei.
        int txt_size = (int) (params.height * 12f / 89);
        int txt_size_max = (int) (videoParentHei * 12f / 89);
        if (txt_size > txt_size_max) {
            txt_size = txt_size_max;
        } else {
            int txt_size_min = (int) (videoParentHei * 7f / 89);
            if (txt_size < txt_size_min) {
                txt_size = txt_size_min;
            }
        }

        txt_reward_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size);
        txt_gift_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size);
        txt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size);
        tvCenterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size);

        // Only a visible watermark is resized. Its height is imgsize percent of the new tile
        // height, and its width follows the recorded aspect ratio. Before the image has loaded,
        // bitmapWidth is 0 and the watermark is made square.
        if (ivWaterMark != null && ivWaterMark.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams waterMarkParams = (RelativeLayout.LayoutParams) ivWaterMark.getLayoutParams();
            waterMarkParams.height = (int) (Float.parseFloat(RoomInfo.getInstance().getImgsize()) / 100 * params.height);
            if (bitmapWidth != 0) {
                waterMarkParams.width = (int) (bitmapWidth * 1f * waterMarkParams.height / bitmapHeight);
            } else {
                waterMarkParams.width = waterMarkParams.height;
            }
            ivWaterMark.setLayoutParams(waterMarkParams);
        }

        // sf_video is never assigned in this class, so it is resized only if something else set
        // it.
        if (sf_video != null) {
            RelativeLayout.LayoutParams surLlp = (RelativeLayout.LayoutParams) sf_video.getLayoutParams();
            surLlp.width = params.width;
            surLlp.height = params.height;
            sf_video.setLayoutParams(surLlp);
        }
    }

    /**
     * Visibility of the title, the divider and the icon all follow `show`, and the icon image is
     * loaded only when showing.
     */
    public void showReward(boolean show, RewardTitle rewardTitle) {
        txt_reward_title.setVisibility(show ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.vLineGifReward).setVisibility(show ? View.VISIBLE : View.GONE);
        ivRewardIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        // getName is called even when hiding, so rewardTitle must be non-null in both cases.
        txt_reward_title.setText(rewardTitle.getName());
        if (show)
            Glide.with(mActivity).load(rewardTitle.getIcon()).into(ivRewardIcon);
        // Records the current state, so callers can tell whether a reward is displayed.
        isRewardShow = show;
        if (show) {
            // Posted so that both widths are measured after the new views are laid out.
            // Auto-scroll starts only when the gift row is wider than the tile.
            lin_gift.post(() -> {
                if (lin_gift.getMeasuredWidth() > parent.getMeasuredWidth())
                    SVAuto.onStartScroll();
            });
        }
    }

    /**
     * Returns "" until a peer id has been assigned.
     */
    public String getPeerid() {
        return peerid;
    }
}
