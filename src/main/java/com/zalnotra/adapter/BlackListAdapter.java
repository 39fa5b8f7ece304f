/*
 * Lists users on the room's black list and lets the host remove one by tapping its speak icon.
 * Removal deletes the row from the list passed in and redraws. It then sends a property change
 * setting the user's inblacklist to false, and rewrites the caller's title view with the new
 * count.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;
import com.zalnotra.R;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

import java.util.HashMap;
import java.util.List;

public class BlackListAdapter extends BaseRecyclerViewAdapter<RoomUser> {
    private List<RoomUser> data;
    private Context context;
    private TextView studentName, studentEquipment;
    private ImageView studentSpeak;
    private TextView title;

    /**
     * data refers to the list passed in, and removal edits it directly. title is a view owned by
     * the caller and is rewritten on every removal.
     */
    public BlackListAdapter(Context context, List list, int layoutId, TextView title) {
        super(context, list, layoutId);
        this.data = list;
        this.title = title;
        this.context = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, RoomUser bean, int position) {
        studentName = holder.getTextView(R.id.tv_black_student_name);
        studentEquipment = holder.getTextView(R.id.tv_black_student_equipment);
        studentSpeak = holder.getImageView(R.id.iv_black_student_speak);
        studentName.setText(bean.getNickName());

        // An empty device type clears the equipment label.
        if (!StringUtils.isEmpty(bean.getDeviceType())) {
            studentEquipment.setText(bean.getDeviceType());
        } else {
            studentEquipment.setText("");
        }

        // The listener captures the bound position. After a removal the full redraw rebinds the
        // remaining rows with their new positions.
        studentSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBlackList(bean, position);
            }
        });
    }

    /**
     * 把当前用户移出黑名单
     */
    public void removeBlackList(RoomUser roomUser, int roomUserIndex) {
        // The row is removed and the list redrawn before the property change is sent.
        data.remove(roomUserIndex);
        notifyDataSetChanged();
        HashMap<String, Object> updatePropertyMap = new HashMap<>();

        updatePropertyMap.put("inblacklist", false);
        updatePropertyMap.put("nickname", roomUser.getNickName());

        // The change is addressed by the user's peer id, with __allSuperUsers as the recipient
        // argument, and carries the nickname along with the flag.
        TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), "__allSuperUsers", updatePropertyMap);

        /**更新标题*/
        title.setText(context.getString(R.string.black_list) + "（" + data.size() + "）");
    }
}
