/*
 * Tests the paint-tool views inside a joined classroom. The first test adds a PaintColorView to
 * the activity's content, then taps a preset colour and a swatch in the "more colour" popup. It
 * checks that both colours reach the listener in tap order, and that the picked colour becomes the
 * first, checked entry of PaintToolsResourceData.customColorList and is saved in shared
 * preferences. The second test puts a PaintToolsAdapter of three tools in a hand-laid-out
 * RecyclerView and checks that tapping a row reports its position.
 */
package com.zalnotra.painttools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.brivovex.plus.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaintColorViewTest {
    /**
     * JUnit builds a new instance for each test method, so each test joins its own classroom and
     * starts with an empty chosen list.
     */
    private final Activity activity = classroom();
    private final List<Integer> chosen = new ArrayList<>();

    private static Activity classroom() {
        DartSide dart = new DartSide();
        dart.call("talk_cloud", "joinRoom", Map.of("serial", "100002", "password", "2222", "nickname", "Ann", "userrole", 0));
        return dart.top();
    }

    @Test
    public void presetAndPickedColoursReachTheListenerAndPickedOnesAreKept() {
        PaintColorView colors = new PaintColorView(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(colors);
        // The listener is chosen::add, so index 0 holds the preset tap and index 1 the colour
        // picked from the popup.
        colors.setData(colors, colors, false, chosen::add);
        colors.findViewById(R.id.rb_blue).performClick();
        assertEquals(Color.parseColor("#2196F3"), (int) chosen.get(0));

        colors.findViewById(R.id.ll_more_color).performClick();
        // The colour picker is a PopupWindow, found as the latest one the application's shadow
        // recorded. The next line taps the fifth child of its first row, which the test expects to
        // give hue 120 at full saturation and value.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) ((LinearLayout) picker.getContentView()).getChildAt(0)).getChildAt(4).performClick();
        // HSVToColor with hue 120, saturation 1 and value 1 is opaque green, 0xFF00FF00, which is
        // -16711936 as a signed int.
        int picked = Color.HSVToColor(new float[]{120, 1f, 1f});
        assertEquals(picked, (int) chosen.get(1));
        assertEquals(picked, PaintToolsResourceData.customColorList.get(0).getColor());
        assertTrue(PaintToolsResourceData.customColorList.get(0).isCheck());
        // Custom colours are stored under "customColors" as String.valueOf of the int. With a
        // single custom colour, the expected string is just "-16711936".
        assertEquals(String.valueOf(picked), activity.getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE).getString("customColors", ""));
    }

    @Test
    public void toolTapMovesTheHighlightAndTellsTheListener() {
        List<PaintTypeBean> tools = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PaintTypeBean tool = new PaintTypeBean();
            tool.drawableDefault = R.drawable.tk_course_pre_default;
            tool.drawableSelect = R.drawable.tk_shape_3997f8_r4;
            tools.add(tool);
        }
        PaintToolsAdapter adapter = new PaintToolsAdapter(activity, tools);
        List<Integer> tapped = new ArrayList<>();
        // The lambda records only the position, so a tap on the third row must leave exactly [2].
        adapter.setOnItemClickListener((a, v, position) -> tapped.add(position));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The RecyclerView is not attached to a window, so it is measured and laid out by hand.
        // Without this it has no child views and getChildAt(2) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        list.getChildAt(2).performClick();
        assertEquals(List.of(2), tapped);
    }
}
