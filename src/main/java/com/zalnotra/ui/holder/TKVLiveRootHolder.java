/*
 * Caches typed references to the views of a live-room screen, so other code can reach them through
 * public fields instead of repeated lookups. The constructor stores the given root view and then
 * calls findView, which resolves each widget by resource id from that root. findView reads
 * mRootView, so the root must be assigned first. The answer dialog, sign dialog and input popup
 * fields are declared here but never assigned by this class.
 */
package com.zalnotra.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.ui.vlive.TKLiveSignDialog;
import com.zalnotra.ui.vlive.anwser.TKAnswerDialog;
import com.zalnotra.viewutils.InputWindowPop;
import com.edusdk.view.TKChatView;

public class TKVLiveRootHolder
{

	/**
	 * Root that all lookups run against; findView searches only inside this view.
	 */
	protected View mRootView;

	public RelativeLayout vRoomRootViewRl;

	public RelativeLayout vRoomWhiteboardRl; // 白板的父控件

	public LinearLayout vRoomTitleContainerRl; // 标题的父控件

	public TextView vRoomTitleTv;

	public TextView vRoomIdTv;

	public TextView vRoomTimeTv;

	public ImageView vRoomCloseIv;

	public ImageView vRoomNoteIv;

	public RelativeLayout vRoomTeacherVideoContainerRl;

	public RelativeLayout vRoomStudentVideoContainerRl;

	public FrameLayout vRoomTeacherVideoFl;

	public ImageView vRoomTeacherVideoShowIv;

	public FrameLayout vRoomStudentVideoFl;

	public ImageView vRoomStudentVideoShowIv;

	public RelativeLayout vRoomTeacherVideoHiddenRl;

	public RelativeLayout vRoomStudentVideoHiddenRl;

	public ImageView vRoomCameraIv;

	public ImageView vRoomVideoCloseIv;

	public ImageView vRoomLinkIv;

	public ImageView vRoomClearIv;

	public LinearLayout vRoomChatLl;

	public RelativeLayout vRoomVideoFullscreenRl;

	public TKChatView tkChatView; // 文字聊天控件

	public FrameLayout vRoomWbFragment; // 文档

	public FrameLayout vRoomFaceFragment;

	public TextView txt_hand_up;

	public ImageView iv_hand_up;

	public RelativeLayout rl_hand_up;

	/**
	 * These three are never set in this class, so they stay null until assigned from outside.
	 */
	public TKAnswerDialog answerDialog;

	public TKLiveSignDialog signDialog;

	public InputWindowPop mInputWindowPop;
	/**
	 * Because findView is called from here, an overriding findView in a subclass runs before that
	 * subclass's own field initializers.
	 */
	public TKVLiveRootHolder(View rootView)
	{
		super();
		mRootView = rootView;
		findView();
	}
	/**
	 * Each lookup is cast to its expected widget type. An id missing from the layout leaves the
	 * field null, while a view of another type makes the cast throw ClassCastException. Subclasses
	 * may override this to bind more views.
	 */
	protected void findView()
	{
		vRoomRootViewRl = (RelativeLayout)mRootView.findViewById(R.id.vRoomRootViewRl);
		vRoomWhiteboardRl = (RelativeLayout)mRootView.findViewById(R.id.vRoomWhiteboardRl);
		vRoomTitleContainerRl = (LinearLayout)mRootView.findViewById(R.id.vRoomTitleContainerRl);

		vRoomTitleTv = (TextView)mRootView.findViewById(R.id.vRoomTitleTv);
		vRoomIdTv = (TextView)mRootView.findViewById(R.id.vRoomIdTv);
		vRoomTimeTv = (TextView)mRootView.findViewById(R.id.vRoomTimeTv);
		vRoomCloseIv = (ImageView)mRootView.findViewById(R.id.vRoomCloseIv);
		vRoomNoteIv = (ImageView)mRootView.findViewById(R.id.vRoomNoteIv);

		// The document and native whiteboard containers are bound by ids wb_container and
		// wb_protogenesis rather than vRoom-style ids.
		vRoomWbFragment = (FrameLayout)mRootView.findViewById(R.id.wb_container);
		vRoomFaceFragment = (FrameLayout)mRootView.findViewById(R.id.wb_protogenesis);

		vRoomTeacherVideoContainerRl = (RelativeLayout)mRootView.findViewById(R.id.vRoomTeacherVideoContainerRl);
		vRoomStudentVideoContainerRl = (RelativeLayout)mRootView.findViewById(R.id.vRoomStudentVideoContainerRl);
		vRoomTeacherVideoFl = (FrameLayout)mRootView.findViewById(R.id.vRoomTeacherVideoFl);
		vRoomTeacherVideoShowIv = (ImageView)mRootView.findViewById(R.id.vRoomTeacherVideoShowIv);
		vRoomStudentVideoFl = (FrameLayout)mRootView.findViewById(R.id.vRoomStudentVideoFl);
		vRoomStudentVideoShowIv = (ImageView)mRootView.findViewById(R.id.vRoomStudentVideoShowIv);
		vRoomTeacherVideoHiddenRl = (RelativeLayout)mRootView.findViewById(R.id.vRoomTeacherVideoHiddenRl);
		vRoomStudentVideoHiddenRl = (RelativeLayout)mRootView.findViewById(R.id.vRoomStudentVideoHiddenRl);

		vRoomVideoFullscreenRl = (RelativeLayout)mRootView.findViewById(R.id.vRoomVideoFullscreenRl);

		vRoomChatLl = (LinearLayout)mRootView.findViewById(R.id.vRoomChatLl);

		vRoomCameraIv = (ImageView)mRootView.findViewById(R.id.vRoomCameraIv);
		vRoomVideoCloseIv = (ImageView)mRootView.findViewById(R.id.vRoomVideoCloseIv);
		vRoomLinkIv = (ImageView)mRootView.findViewById(R.id.vRoomLinkIv);
		vRoomClearIv = (ImageView)mRootView.findViewById(R.id.vRoomClearIv);


		// The chat widget comes from id lin_bottom_chat; the hand-raise text, container and icon
		// follow it.
		tkChatView = (TKChatView) mRootView.findViewById(R.id.lin_bottom_chat);
		txt_hand_up = (TextView) mRootView.findViewById(R.id.txt_hand_up);
		rl_hand_up = (RelativeLayout) mRootView.findViewById(R.id.rl_hand_up);
		iv_hand_up = (ImageView) mRootView.findViewById(R.id.iv_hand_up);

	}
}
