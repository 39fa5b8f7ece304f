/*
 * Binds room users into a chat-recipient picker. The row whose peer id equals the to-all id from
 * RoomPubMsgToIdUtil stands for everyone. Other rows show the nickname, a role label for roles 0
 * and 1, and a note group when tkVersion is missing or below 15. A check mark marks the row
 * matching ChatManager's current chat user. setListType with type 2 switches name rendering to
 * highlighting the search text, so it has to be called before rows bind.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.utils.ChatManager;
import com.talkcloud.room.entity.RoomUser;

import java.util.List;

public class ChatUserListAdapter extends BaseRecyclerViewAdapter<RoomUser> {


    /**
     * A listType of 2 means search mode, and filterString is read only in that mode.
     */
    private int listType;
    private String filterString;

    public ChatUserListAdapter(Context context, List<RoomUser> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * 设置聊天用户列表筛选的类型
     *
     * @param filterType   筛选类型，2 为搜索
     * @param filterString 搜索内容，只有筛选类型为 2(搜索) 时才有意义
     */
    public void setListType(int filterType, String filterString) {
        this.listType = filterType;
        this.filterString = filterString;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, RoomUser bean, int position) {
        ImageView ivSelect = holder.getImageView(R.id.iv_select);
        TextView tvToN = holder.getTextView(R.id.tv_touser);
        TextView tvRole = holder.getTextView(R.id.tv_user_role);
        Group groupNote = (Group) holder.getView(R.id.group_note);

        // The to-all row never shows a role or a note, and its text is always marked selected.
        if (TextUtils.equals(RoomPubMsgToIdUtil.getInstance().getToAll(), bean.getPeerId())) {
            if (TextUtils.equals(ChatManager.getInstance().getChatUser().getPeerId(), bean.getPeerId())) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.INVISIBLE);
            }
            tvToN.setText(mContext.getResources().getString(R.string.tk_all));
            tvToN.setSelected(true);
            tvRole.setVisibility(View.GONE);
            groupNote.setVisibility(View.GONE);
        } else {
            // Users whose tkVersion is 15 or more get selected text and the check mark when they
            // are current. Older or unversioned users get unselected text and the note instead.
            // For example, tkVersion "14" shows the note and no check mark.
            if (!TextUtils.isEmpty(bean.getTkVersion()) && Integer.parseInt(bean.getTkVersion()) >= 15) {
                ivSelect.setVisibility(TextUtils.equals(ChatManager.getInstance().getChatUser().getPeerId(), bean.getPeerId()) ? View.VISIBLE : View.INVISIBLE);
                tvToN.setSelected(true);
                groupNote.setVisibility(View.GONE);
            } else {
                ivSelect.setVisibility(View.INVISIBLE);
                tvToN.setSelected(false);
                groupNote.setVisibility(View.VISIBLE);
            }

            setUserName(tvToN, bean.getNickName());

            // Role 0 is labeled teacher and role 1 assistant, and any other role hides the label.
            if (bean.getRole() == 0) {
                tvRole.setVisibility(View.VISIBLE);
                tvRole.setText(R.string.teacher);
            } else if (1 == bean.getRole()) {
                tvRole.setVisibility(View.VISIBLE);
                tvRole.setText(R.string.assistant);
            } else {
                tvRole.setVisibility(View.GONE);
            }
        }
    }

    private void setUserName(TextView userName, String name) {
        // In search mode only the first occurrence of filterString is colored, over its length.
        // For example, with the name "Annabel" and the filter "na", index is 2 and the span covers
        // 2 to 4.
        if (2 == listType) {
            if (name.contains(filterString)) {
                int index = name.indexOf(filterString);
                SpannableStringBuilder style = new SpannableStringBuilder(name);
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tk_color_0099ff, null)), index, index + filterString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                userName.setText(style);
            }
        } else {
            userName.setText(name);
        }
    }


}
