/*
 * Binds a list of answer beans to square checkbox cells in a GridView, picking each cell's
 * drawable from the bean's name and keeping the beans' checked flags in step with taps. The owner
 * supplies data with setData, may switch single-select or checkable mode, and registers a
 * CheckBoxCallBack that is told of each change the listener accepts, including taps on the ADD and
 * DELETE cells, which leave bean state alone. Each getView also posts a layout pass that sizes the
 * cell from the grid's width and resizes the grid's height from the option count. Apart from the
 * beans, the only selection state is currentSelectPosition, which clear resets.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talmeno.bean.AnswerBean;
import com.zalnotra.R;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.utils.TKUserUtil;

import java.util.List;

/*
 * 功能: 答案选项适配器
 */
public class AnswerAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to convert dp values to pixels in the posted layout pass.
     */
    private Context activity;
    /**
     * Held by reference and returned as is by getList, so the owner and the check listener read
     * and write the same beans' checked flags.
     */
    private List<AnswerBean> list;
    //是否单选
    private boolean isSingleSelect = true;
    // 是否能够选择
    private boolean isCheckable = true;
    /**
     * May be null; every call site checks before calling it.
     */
    private CheckBoxCallBack callBack;
    //记录当前选中的位置
    private int currentSelectPosition = -1;

    /**
     * Set at the end of each getView to that item view's measured height at that moment, so it
     * reflects the last bound row and is 0 while a freshly inflated view is still unmeasured.
     */
    private int itemHeight;

    public AnswerAdapter(Context activity) {
        this.activity = activity;
    }

    /**
     * currentSelectPosition is not reset here; clear does that when the new list should start with
     * nothing selected.
     */
    public void setData(List<AnswerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<AnswerBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates and looks up its checkbox, while a recycled row gets back the holder
        // stored as its tag below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.tk_item_answer, null, false);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ViewHolder finalViewHolder = viewHolder;
        // Runs later on the UI thread, after the cell has been attached, so the grid parent and
        // measured sizes can be read.
        viewHolder.checkBox.post(new Runnable() {
            @Override
            public void run() {

                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) finalViewHolder.checkBox.getLayoutParams();
                //按GridView宽度计算选项大小
                if (finalViewHolder.checkBox.getParent() != null && finalViewHolder.checkBox.getParent().getParent() != null) {
                    // Relies on the checkbox sitting inside the item's root layout, which the
                    // GridView holds directly.
                    GridView gridView = (GridView) finalViewHolder.checkBox.getParent().getParent();
                    int width = gridView.getMeasuredWidth();

                    int columns = gridView.getNumColumns();
                    //列间距
                    int spaceWidth = gridView.getHorizontalSpacing();
                    //边距
                    int paddingWidth = gridView.getPaddingLeft() + gridView.getPaddingRight();
                    if (columns > 0 && width > 0) {
                        // Splits the usable width evenly: width 400, padding 20, spacing 10 and 4
                        // columns give (400 - 20 - 30) / 4 = 87 after integer division.
                        int itemWidth = (width - paddingWidth - spaceWidth * (columns - 1)) / columns;
                        if (itemWidth > 0) {
                            // Width and height get the same value so the cell is square, and it is
                            // never smaller than 40dp.
                            layoutParams.width = layoutParams.height = Math.max(itemWidth, KeyBoardUtil.dp2px(activity, 40));
                            finalViewHolder.checkBox.setLayoutParams(layoutParams);
                        }
                    }

                }

                // The two branches differ only in the more-than-three case, where they pick which
                // height to double: the measured one once the square size has taken effect,
                // otherwise the layout param just set.
                if (finalViewHolder.checkBox.getMeasuredWidth() == finalViewHolder.checkBox.getMeasuredHeight()) {
                    //选项超过3项,并且GridView高度小于2个选项高度+间距
                    if (list.size() > 3) {
                        // With more than three options, a viewer who is not a student, and a grid
                        // shorter than two cells plus 20dp, the grid grows to show two rows; a
                        // 100px cell with 20dp as 40px gives a 240px threshold and a new height of
                        // 200px plus 40dp.
                        if (list.size() > 3 && !TKUserUtil.mySelf_isStudent() &&
                                finalViewHolder.checkBox.getParent().getParent() != null
                                && ((GridView) finalViewHolder.checkBox.getParent().getParent())
                                .getMeasuredHeight() < finalViewHolder.checkBox.getMeasuredHeight() * 2 + KeyBoardUtil.dp2px(activity, 20)) {

                            LinearLayout.LayoutParams gridParams
                                    = (LinearLayout.LayoutParams) ((GridView) finalViewHolder.checkBox.getParent().getParent()).getLayoutParams();
                            //设置高度为2个item的高度并加上上下的间距
                            gridParams.height = finalViewHolder.checkBox.getMeasuredHeight() * 2 + KeyBoardUtil.dp2px(activity, 40);
                            ((GridView) finalViewHolder.checkBox.getParent().getParent()).setLayoutParams(gridParams);
                        }
                    } else {
                        //跟item高度不一致,重新设置一次
                        if (finalViewHolder.checkBox.getParent().getParent() != null) {
                            // Three or fewer options fit one row, so the grid is set to exactly
                            // one cell height plus 20dp.
                            int itemheight = layoutParams.height + KeyBoardUtil.dp2px(activity, 20);
                            int gridHeight = ((GridView) finalViewHolder.checkBox.getParent().getParent()).getMeasuredHeight();
                            // True whenever the heights differ, so an already matching grid is not
                            // laid out again.
                            if (gridHeight > itemheight
                                    || gridHeight < itemheight) {
                                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) ((GridView) finalViewHolder.checkBox.getParent().getParent()).getLayoutParams();
                                layout.height = itemheight;
                                ((GridView) finalViewHolder.checkBox.getParent().getParent()).setLayoutParams(layout);
                            }
                        }
                    }
                } else {
                    //选项超过3项,并且GridView高度小于2个选项高度+间距
                    if (list.size() > 3) {
                        if (list.size() > 3 && !TKUserUtil.mySelf_isStudent() &&
                                finalViewHolder.checkBox.getParent().getParent() != null
                                && ((GridView) finalViewHolder.checkBox.getParent().getParent())
                                .getMeasuredHeight() < finalViewHolder.checkBox.getMeasuredHeight() * 2 + KeyBoardUtil.dp2px(activity, 20)) {

                            // Uses layoutParams.height because the measured size does not yet
                            // match the square size just assigned.
                            LinearLayout.LayoutParams gridParams
                                    = (LinearLayout.LayoutParams) ((GridView) finalViewHolder.checkBox.getParent().getParent()).getLayoutParams();
                            //设置高度为2个item的高度并加上上下的间距
                            gridParams.height = layoutParams.height * 2 + KeyBoardUtil.dp2px(activity, 40);
                            ((GridView) finalViewHolder.checkBox.getParent().getParent()).setLayoutParams(gridParams);
                        }
                    } else {
                        //跟item高度不一致,重新设置一次
                        if (finalViewHolder.checkBox.getParent().getParent() != null) {
                            // Same one-row sizing as the square branch.
                            int itemheight = layoutParams.height + KeyBoardUtil.dp2px(activity, 20);
                            int gridHeight = ((GridView) finalViewHolder.checkBox.getParent().getParent()).getMeasuredHeight();
                            if (gridHeight > itemheight
                                    || gridHeight < itemheight) {
                                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) ((GridView) finalViewHolder.checkBox.getParent().getParent()).getLayoutParams();
                                layout.height = itemheight;
                                ((GridView) finalViewHolder.checkBox.getParent().getParent()).setLayoutParams(layout);
                            }
                        }
                    }
                }
            }
        });

        // Saved for reuse by later bindings of this recycled view.
        convertView.setTag(finalViewHolder);
        // Names not listed here leave the background unchanged, so a recycled cell keeps the
        // drawable of the item it showed before.
        switch (list.get(position).getName()) {
            case "A":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_a);
                break;
            case "B":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_b);
                break;
            case "C":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_c);
                break;
            case "D":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_d);
                break;
            case "E":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_e);
                break;
            case "F":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_f);
                break;
            case "G":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_g);
                break;
            case "H":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_h);
                break;
            case "×":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_false);
                break;
            case "√":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_true);
                break;
            case "DELETE":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_delete_answer_black);
                break;
            case "ADD":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_add_answer);
                break;
        }
        // Rewritten on every bind so the listener reads the position this view shows now, not the
        // one it showed when the listener was created.
        viewHolder.checkBox.setTag(position);

        // Patrol, parent and playback users always get a disabled cell, whatever isCheckable says.
        if (TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isPlayback()) {
            viewHolder.checkBox.setEnabled(false);
        } else {
            viewHolder.checkBox.setEnabled(isCheckable);
        }
        AnswerBean bean = list.get(position);
        // The previous binding's listener is taken off first, so restoring the state reports nothing.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // ADD and DELETE are action cells, so their checked state is not restored from the bean.
        if (bean != null && !bean.getName().equals("ADD") && !bean.getName().equals("DELETE")) {
            viewHolder.checkBox.setChecked(bean.isChecked());
        }
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //巡课或家长不能操作
                if (TKUserUtil.mySelf_isPatrolAndParent()) {
                    // Blocks model changes for these users even if the checkbox is toggled while
                    // enabled.
                    return;
                }
                int positon = (int) buttonView.getTag();
                AnswerBean bean = list.get(positon);

                // In single-select mode, checking a new option (not ADD or DELETE) clears the
                // previous bean's flag, and the refresh unchecks its view.
                if (isChecked && isSingleSelect && currentSelectPosition >= 0
                        && !bean.getName().equals("ADD") && !bean.getName().equals("DELETE")) {
                    list.get(currentSelectPosition).setChecked(false);
                    notifyDataSetChanged();
                }

                // Action cells only notify the owner and change neither the bean nor
                // currentSelectPosition.
                if (bean.getName().equals("ADD") || bean.getName().equals("DELETE")) {
                    if (callBack != null) {
                        callBack.checkedChangeCallBack(buttonView, isChecked);
                    }
                    return;
                }
                // Always follows the latest checked option; in multi-select, unchecking a
                // different option leaves it pointing where it was.
                if (isChecked) {
                    currentSelectPosition = positon;
                } else {
                    if (isSingleSelect && currentSelectPosition == positon) {
                        //选中单选并且选项与当前选中相同
                        currentSelectPosition = -1;
                    }

                }
                // The bean is updated before the callback, so the owner sees the new state when
                // reading the list.
                bean.setChecked(isChecked);
                if (callBack != null) {
                    callBack.checkedChangeCallBack(buttonView, isChecked);
                }
            }
        });
        // Read just before returning, while the view may not have been laid out yet.
        this.itemHeight = convertView.getMeasuredHeight();
        return convertView;
    }

    /**
     * Cached in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        private CheckBox checkBox;
    }

    public void setCallBack(CheckBoxCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Does not refresh; the new mode applies from the next check event.
     */
    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    /**
     * Refreshes so getView reapplies setEnabled with the new value.
     */
    public void setCheckable(boolean checkable) {
        isCheckable = checkable;
        notifyDataSetChanged();
    }

    /**
     * Only forgets the remembered index; the beans' checked flags stay as they are.
     */
    public void clear() {
        this.currentSelectPosition = -1;
    }

    /**
     * Called for changes to answer options and for taps on the ADD and DELETE cells, with the
     * checkbox whose tag holds the position.
     */
    public interface CheckBoxCallBack {
        void checkedChangeCallBack(CompoundButton buttonView, boolean isChecked);
    }
}
