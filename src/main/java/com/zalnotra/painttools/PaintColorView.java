/*
 * A color palette for the paint tools. It offers eight preset colors as radio buttons split over
 * two RadioGroups, a four-column grid of saved custom colors, and a button that opens a color
 * picker popup. A choice arrives by one of three paths: a preset tap, a grid tap or a picker
 * change. Each path highlights one choice and, when a listener is set, updates selectedColor and
 * passes the color to it. The custom list and the saved selection are shared in
 * PaintToolsResourceData, and picker changes rewrite and save that list. setData must run before
 * the more-colors button does anything.
 */
package com.zalnotra.painttools;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.adapter.CustomColorAdapter;
import com.zalnotra.customcolor.CustomPickerPopupWindow;
import com.zalnotra.customcolor.OnColorPickerListener;
import com.zalnotra.entity.CustomColorBean;
import com.zalnotra.utils.ColorConversionUtil;

public class PaintColorView extends FrameLayout implements RadioGroup.OnCheckedChangeListener {


    /**
     * The presets are split across these two groups. Each choice clears its group's check, so the
     * two groups act as one palette.
     */
    private RadioGroup rg_top, rg_buttom;
    private LinearLayout ll_custom_color;
    private LinearLayout ll_more_color;
    private RecyclerView rv_custom_color;
    /**
     * Re-entry guard that keeps selected from acting again when its own clearCheck fires
     * onCheckedChanged.
     */
    private boolean isSelect = false;
    private String selectedColorString = "#000000";
    /**
     * Set true whenever a color is passed to the listener, and cleared only by cleanDefaultColor.
     */
    public boolean isChangeColor = false;// 此颜色是否变化

    private View outView;
    private boolean showLeft;
    private ToolsPaintPopupWindow.ToolsPaintListener listener;

    private CustomColorAdapter customColorAdapter;
    /**
     * Starts as black. initView and setData replace it with the saved selection from
     * PaintToolsResourceData.
     */
    private int selectedColor = Color.parseColor("#000000");
    private boolean supportAlpha;

    private Context context;

    /**
     * Built from selectedColor on every call rather than read from selectedColorString, so it
     * always matches the int value.
     */
    public String getSelectedColorString() {
        return ColorConversionUtil.colorTo16(selectedColor);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private View rootView;

    public PaintColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PaintColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private RadioButton rb_black;
    private RadioButton rb_white;
    private RadioButton rb_red;
    private RadioButton rb_orange;
    private RadioButton rb_yellow;
    private RadioButton rb_green;
    private RadioButton rb_blue;
    private RadioButton rb_purple;

    /**
     * Stores the listener and the two views and reloads the saved selection. It also registers the
     * more-colors click: the root of outView hosts the picker's anchor, and rootView gives the
     * anchor its size and position.
     */
    public void setData(View rootView, View outView, boolean supportAlpha, ToolsPaintPopupWindow.ToolsPaintListener listener) {
        this.listener = listener;
        this.rootView = rootView;
        this.outView = outView;

        this.selectedColor = PaintToolsResourceData.getSelectColor();

        ll_more_color.setOnClickListener(v -> {
            if (anchorView != null) {
                ((ViewGroup) outView.getRootView()).removeView(anchorView);
                anchorView = null;
            }
            // Each click replaces the anchor view on the root of outView with a fresh one. The
            // anchor is as wide as rootView and half its measured height, is placed at rootView's
            // on-screen position, and is where the picker popup attaches.
            anchorView = new View(context);
            ((ViewGroup) outView.getRootView()).addView(anchorView);
            // The cast needs the root of outView to be a FrameLayout, because addView without
            // params then gives the anchor FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) anchorView.getLayoutParams();
            layoutParams.width = rootView.getMeasuredWidth();// 您的view宽度
            // Example: a rootView measured 600 pixels tall gives a 300-pixel-tall anchor.
            layoutParams.height =rootView.getMeasuredHeight()/2 ;
            anchorView.setLayoutParams(layoutParams);
            int[] location = new int[2];
            rootView.getLocationOnScreen(location);
            anchorView.setX(location[0]);
            anchorView.setY(location[1]);
            // Opens the picker on the anchor with the primary color and mOnColorPickerListener. It
            // passes the supportAlpha argument that setData received.
            CustomPickerPopupWindow.getInstance().setPopVisibility(context, anchorView, true, context.getResources().getColor(R.color.tk_colorPrimary), mOnColorPickerListener, supportAlpha);
            this.supportAlpha=!this.supportAlpha;
        });
    }

    private View anchorView;
    /**
     * Runs when the picker reports a color. It moves that color to the front of the shared custom
     * list as the only checked entry, shows the grid, and makes it the current color.
     */
    private OnColorPickerListener mOnColorPickerListener = new OnColorPickerListener() {
        @Override
        public void onColorChange(CustomPickerPopupWindow popupWindow, int color) {
            // Entries with the same color are removed so the new color is not listed twice.
            for (int i = 0; i < PaintToolsResourceData.customColorList.size(); i++) {
                if (PaintToolsResourceData.customColorList.get(i).getColor() == color) {
                    PaintToolsResourceData.customColorList.remove(i);
                }
            }
            // Example: with the list [A, B, C] and the picker giving B, B is removed and a checked
            // B is put first, giving [B, A, C] with A and C unchecked.
            CustomColorBean bean = new CustomColorBean(color, true);
            if (PaintToolsResourceData.customColorList != null) {
                PaintToolsResourceData.customColorList.add(0, bean);
            }

            // Starts at 1 so the new bean at index 0 stays checked.
            for (int i = 1; i < PaintToolsResourceData.customColorList.size(); i++) {
                PaintToolsResourceData.customColorList.get(i).setCheck(false);
            }

            if (PaintToolsResourceData.customColorList != null && PaintToolsResourceData.customColorList.size() > 0) {
                ll_custom_color.setVisibility(View.VISIBLE);
            }
            customColorAdapter.notifyDataSetChanged();

            if (listener != null) {
                selectedColor = color;
                selectedColorString = ColorConversionUtil.colorTo16(selectedColor);
                listener.selectedColor(selectedColor);
                isChangeColor = true;
            }
            // -1 matches no case in setBackground, so every preset goes back to its default look
            // while the custom color is selected.
            setBackground(-1);
            // Stores the list through PaintToolsResourceData after every picker change.
            PaintToolsResourceData.saveCustomColorList(context);
        }
    };

    private void initView() {
        View inflate = View.inflate(context, R.layout.tk_item_paint_color, this);
        ll_more_color = inflate.findViewById(R.id.ll_more_color);
        ll_custom_color = inflate.findViewById(R.id.ll_custom_color);
        rv_custom_color = inflate.findViewById(R.id.rv_custom_color);
        initRadio(inflate);

        this.selectedColor = PaintToolsResourceData.selectColor;
        if (listener != null) {
            listener.selectedColor(this.selectedColor);
        }
        if (customColorAdapter == null) {
            // Tapping a grid item checks only that entry, takes its color as the selection, and
            // clears the preset highlights.
            customColorAdapter = new CustomColorAdapter(context) {
                @Override
                public void onClickItem(int position) {
                    for (int i = 0; i < PaintToolsResourceData.customColorList.size(); i++) {
                        if (position == i) {
                            PaintToolsResourceData.customColorList.get(i).setCheck(true);
                        } else {
                            PaintToolsResourceData.customColorList.get(i).setCheck(false);
                        }
                    }
                    customColorAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        selectedColor = PaintToolsResourceData.customColorList.get(position).getColor();
                        selectedColorString = ColorConversionUtil.colorTo16(PaintToolsResourceData.customColorList.get(position).getColor());
                        listener.selectedColor(selectedColor);
                        isChangeColor = true;
                    }
                    setBackground(-1);
                }
            };
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        rv_custom_color.setLayoutManager(gridLayoutManager);
        rv_custom_color.setAdapter(customColorAdapter);
        // The value from showPopColor is used as a setBackground index. Any value other than -1
        // means a preset is highlighted, so the custom entries are unchecked below to leave just
        // one choice marked.
        setBackground(PaintToolsResourceData.showPopColor());

        if (PaintToolsResourceData.showPopColor() != -1) {
            for (int i = 0; i < PaintToolsResourceData.customColorList.size(); i++) {
                PaintToolsResourceData.customColorList.get(i).setCheck(false);
            }
            customColorAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Only ever shows the grid. An empty or null list leaves its visibility unchanged.
     */
    public void initCustomColor() {
        if (PaintToolsResourceData.customColorList != null && PaintToolsResourceData.customColorList.size() > 0) {
            ll_custom_color.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When enabled, shows the more-colors button, and the grid as well if the custom list has
     * entries. When disabled, hides both. In either case it then re-marks the saved selection in
     * the list and among the presets.
     */
    public void showOrHideCustomColor(boolean enable) {
        this.ll_more_color.setVisibility(enable ? VISIBLE : GONE);
        if (enable) {
            if (PaintToolsResourceData.customColorList != null && PaintToolsResourceData.customColorList.size() > 0) {
                ll_custom_color.setVisibility(View.VISIBLE);
            } else {
                ll_custom_color.setVisibility(View.GONE);
            }

        } else {
            ll_custom_color.setVisibility(View.GONE);
        }
        // Checks every entry whose color equals the saved selection, but leaves the flags of the
        // other entries as they are.
        setCustomColorListCheck(PaintToolsResourceData.getSelectColor());
        setBackground(PaintToolsResourceData.showPopColor());
    }

    private void setCustomColorListCheckFalse() {
        if (PaintToolsResourceData.customColorList != null && PaintToolsResourceData.customColorList.size() > 0) {
            for (CustomColorBean color : PaintToolsResourceData.customColorList
            ) {
                color.setCheck(false);
            }
            customColorAdapter.notifyDataSetChanged();
        }
    }

    private void setCustomColorListCheck(int seleColor) {
        if (PaintToolsResourceData.customColorList != null && PaintToolsResourceData.customColorList.size() > 0) {
            for (CustomColorBean color : PaintToolsResourceData.customColorList
            ) {
                if (color.getColor() == seleColor)
                    color.setCheck(true);
            }
            customColorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets all eight presets to their default drawables, then gives the one at index its
     * selected drawable. Indices 0 to 7 run black, white, red, orange, yellow, green, blue,
     * purple, the same order selected uses for defaultColorArray. -1 or any other value leaves no
     * preset selected.
     */
    public void setBackground(int index) {
        rb_black.setBackground(context.getResources().getDrawable(R.drawable.black_default));
        rb_white.setBackground(context.getResources().getDrawable(R.drawable.white_default));
        rb_red.setBackground(context.getResources().getDrawable(R.drawable.red_default));
        rb_orange.setBackground(context.getResources().getDrawable(R.drawable.orange_default));
        rb_yellow.setBackground(context.getResources().getDrawable(R.drawable.yellow_default));
        rb_green.setBackground(context.getResources().getDrawable(R.drawable.green_default));
        rb_blue.setBackground(context.getResources().getDrawable(R.drawable.blue_default));
        rb_purple.setBackground(context.getResources().getDrawable(R.drawable.purple_default));
        switch (index) {
            case 0:
                rb_black.setBackground(context.getResources().getDrawable(R.drawable.black_selected));
                break;
            case 1:
                rb_white.setBackground(context.getResources().getDrawable(R.drawable.white_selected));
                break;
            case 2:
                rb_red.setBackground(context.getResources().getDrawable(R.drawable.red_selected));
                break;
            case 3:
                rb_orange.setBackground(context.getResources().getDrawable(R.drawable.orange_selected));
                break;
            case 4:
                rb_yellow.setBackground(context.getResources().getDrawable(R.drawable.yellow_selected));
                break;
            case 5:
                rb_green.setBackground(context.getResources().getDrawable(R.drawable.green_selected));
                break;
            case 6:
                rb_blue.setBackground(context.getResources().getDrawable(R.drawable.blue_selected));
                break;
            case 7:
                rb_purple.setBackground(context.getResources().getDrawable(R.drawable.purple_selected));
                break;

        }

    }

    /**
     * Both groups report to onCheckedChanged on this view.
     */
    private void initRadio(View view) {
        rg_top = view.findViewById(R.id.rg_top);
        rg_buttom = view.findViewById(R.id.rg_buttom);
        rg_top.setOnCheckedChangeListener(this);
        rg_buttom.setOnCheckedChangeListener(this);
        rb_black = view.findViewById(R.id.rb_black);
        rb_white = view.findViewById(R.id.rb_white);
        rb_red = view.findViewById(R.id.rb_red);
        rb_orange = view.findViewById(R.id.rb_orange);
        rb_yellow = view.findViewById(R.id.rb_yellow);
        rb_green = view.findViewById(R.id.rb_green);
        rb_blue = view.findViewById(R.id.rb_blue);
        rb_purple = view.findViewById(R.id.rb_purple);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The group id tells which of the two groups sent the change, so the right one is passed
        // to selected to be cleared.
        int id = group.getId();
        if (id == R.id.rg_top) {
            selected(group, checkedId, rg_top);
        } else if (id == R.id.rg_buttom) {
            selected(group, checkedId, rg_buttom);
        }
    }

    /**
     * Handles a preset tap. It clears the group's check and unchecks every custom entry, then
     * takes the color from defaultColorArray at the button's index and highlights that button.
     */
    private void selected(RadioGroup group, int checkedId, RadioGroup rg) {
        if (!isSelect) {
            isSelect = true;
            // clearCheck fires onCheckedChanged again with checkedId -1, and isSelect makes that
            // nested call do nothing. Because no button stays checked, tapping the same preset
            // again still reports a change.
            rg.clearCheck();
            isSelect = false;

            //设置自定义颜色的取消选择状态
            for (int i = 0; i < PaintToolsResourceData.customColorList.size(); i++) {
                PaintToolsResourceData.customColorList.get(i).setCheck(false);
            }
            customColorAdapter.notifyDataSetChanged();
            // Example: tapping rb_red parses defaultColorArray[2] into selectedColor, stores the
            // same string in selectedColorString, and calls setBackground(2).
            if (checkedId == R.id.rb_black) {
                if (listener != null) {
                    selectedColor = Color.parseColor(PaintToolsResourceData.defaultColorArray[0]);
                    selectedColorString = PaintToolsResourceData.defaultColorArray[0];
                    listener.selectedColor(selectedColor);
                    isChangeColor = true;
                }
                this.setBackground(0);
            } else if (checkedId == R.id.rb_white) {
                if (listener != null) {
                    selectedColorString = PaintToolsResourceData.defaultColorArray[1];
                    selectedColor = Color.parseColor(PaintToolsResourceData.defaultColorArray[1]);
                    listener.selectedColor(selectedColor);
                    isChangeColor = true;
                }
                this.setBackground(1);
            } else if (checkedId == R.id.rb_red) {
                if (listener != null) {
                    selectedColorString = PaintToolsResourceData.defaultColorArray[2];
                    selectedColor = Color.parseColor(PaintToolsResourceData.defaultColorArray[2]);
                    listener.selectedColor(selectedColor);
                    isChangeColor = true;
                }
                this.setBackground(2);
            } else if (checkedId == R.id.rb_orange) {
                if (listener != null) {
                    selectedColorString = PaintToolsResourceData.defaultColorArray[3];
                    selectedColor = Color.parseColor(PaintToolsResourceData.defaultColorArray[3]);
                    listener.selectedColor(selectedColor);
                    isChangeColor = true;
                }
                this.setBackground(3);
            } else if (checkedId == R.id.rb_yellow) {
                if (listener != null) {
                    selectedColorString = PaintToolsResourceData.defaultColorArray[4];
                    selectedColor = Color.parseColor(PaintToolsResourceData.defaultColorArray[4]);
                    listener.selectedColor(selectedColor);
                    isChangeColor = true;
                }
                this.setBackground(4);
            } else if (checkedId == R.id.rb_green) {
                if (listener != null) {
                    selectedColorString = PaintToolsResourceData.defaultColorArray[5];
                    selectedColor = Color.parseColor(PaintToolsResourceData.defaultColorArray[5]);
                    listener.selectedColor(selectedColor);
                    isChangeColor = true;
                }
                this.setBackground(5);
            } else if (checkedId == R.id.rb_blue) {
                if (listener != null) {
                    selectedColorString = PaintToolsResourceData.defaultColorArray[6];
                    selectedColor = Color.parseColor(PaintToolsResourceData.defaultColorArray[6]);
                    listener.selectedColor(selectedColor);
                    isChangeColor = true;
                }
                this.setBackground(6);
            } else if (checkedId == R.id.rb_purple) {
                if (listener != null) {
                    selectedColorString = PaintToolsResourceData.defaultColorArray[7];
                    selectedColor = Color.parseColor(PaintToolsResourceData.defaultColorArray[7]);
                    listener.selectedColor(selectedColor);
                    isChangeColor = true;
                }
                this.setBackground(7);
            }
        }
    }

    /**
     * Resets only the change flag. The selected color and the highlights stay as they are.
     */
    public void cleanDefaultColor() {
        this.isChangeColor = false;
    }
}
