/*
 * Builds one video tile: it inflates its layout, runs the base setup, and inserts a cached
 * renderer with 4dp rounded corners. It then updates the tile's size and microphone icon from a
 * room user.
 */
package com.zalnotra.ui.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnotra.R;
import com.zalnotra.tools.CustomizedManage;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.TkVideoViewCacheUtils;
import com.talkcloud.room.entity.RoomUser;

public class VideoItem extends BaseVideoItem
{

	public boolean isClose;

	public ImageView ivLRetract;
	public ImageView ivRRetract;
	public ImageView img_close;

	public VideoItem(Activity context)
	{
		super();
		initView(context);
	}

	@Override
	public void initView(Activity context)
	{
		// parent is assigned before super.initView so it is in place when the base setup runs;
		// rlVideoRoot is used only afterwards.
		parent = (TkVideoRelativeLayout)LayoutInflater.from(context).inflate(R.layout.tk_item_video_frame_many, null);
		super.initView(context);
		sf_video = TkVideoViewCacheUtils.getInstance()
				.getRenderer(parent.getContext(),  KeyBoardUtil.dp2px(context, 4.0F));
		// Index 0 puts the renderer below every other child, so overlays draw over the video.
		rlVideoRoot.addView(sf_video, 0);
		TkVideoViewCacheUtils.getInstance().onSetRadius(rlVideoRoot,  KeyBoardUtil.dp2px(context, 4.0F));
		ivLRetract = (ImageView)parent.findViewById(R.id.ll_retract);
		ivRRetract = (ImageView)parent.findViewById(R.id.ll_r_retract);
		img_close = (ImageView)parent.findViewById(R.id.img_close);
	}

	@Override
	public void setParentLayoutParams(RelativeLayout.LayoutParams params)
	{
		parent.setLayoutParams(params);
		// The params are always applied, but the base update runs only when the width or height
		// differs from parentWid or parentHid.
		if (parentWid == params.width && parentHid == params.height)
			return;
		super.setParentLayoutParams(params);
	}

	public void setVolumeStatus(RoomUser roomUser){
		int publishState = roomUser.getPublishState();
		boolean disableAudio = roomUser.isDisableAudio();
		// State 0 hides the icon. With audio disabled, any other state shows the unused icon.
		// Otherwise 1 or 3 shows the open icon, 2 or 4 shows the off icon, and other values leave
		// the icon unchanged.
		if (publishState == 0) {
			img_volume.setVisibility(View.GONE);
		} else {
			if (!disableAudio) {//不禁麦
				if (publishState == 1 || publishState == 3) {//音频打开
					img_volume.setVisibility(View.VISIBLE);
					img_volume.setImageResource(CustomizedManage.getInstance().getAudioIconOpen());
				} else if (publishState == 2 || publishState == 4) {//音频关闭
					img_volume.setVisibility(View.VISIBLE);
					img_volume.setImageResource(CustomizedManage.getInstance().getAudioIconOff());
				}
			} else {
				img_volume.setVisibility(View.VISIBLE);
				img_volume.setImageResource(R.drawable.tk_volume_unused);
			}
		}
	}
}
