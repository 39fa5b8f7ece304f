/*
 * Robolectric tests of NoteDialog shown inside the professional live room, which the helper opens
 * through the live plugin's channel. Its listeners append a line to reports for each button, so
 * each test checks which button fired, the check-box value passed, and whether the dialog went
 * away. The last test shows that texts and hide flags set before show() take effect in the shown
 * dialog.
 */
package com.baijiayun.groupclassui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.groupclassui.InteractiveClassActivity;
import com.baijiayun.groupclassui.R;
import com.brivovex.plus.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NoteDialogTest {
    private final DartSide dart = new DartSide();
    /**
     * One line per button press, as "positive" or "negative" and the checked value passed.
     */
    private final List<String> reports = new ArrayList<>();

    /** Opens the professional room by code and shows a note dialog in it whose listeners write to reports. */
    private NoteDialog showInTheRoom(String userName, NoteDialog dialog) {
        dart.call("bjy_liveui_flutter", "initSDK", Map.of("domain", "brivovex"));
        dart.call("bjy_liveui_flutter", "startLiveByCodeWithLayoutTemplateAndCodeAndUserName", Map.of(
                "code", "fair24", "userName", userName, "template", "professional", "config", Map.of()));
        assertEquals(InteractiveClassActivity.class, dart.top().getClass());
        // Listeners are set before show(), and settle() after it lets the dialog appear before
        // tests look up its views.
        dialog.setOnNegativeClickListener((note, checked) -> reports.add("negative " + checked));
        dialog.setOnPositiveClickListener((note, checked) -> reports.add("positive " + checked));
        dialog.show(((AppCompatActivity) dart.top()).getSupportFragmentManager(), "note");
        dart.settle();
        return dialog;
    }

    private static View view(NoteDialog dialog, int id) {
        // Looks in the dialog's window; requireDialog throws if the dialog was not created yet.
        return dialog.requireDialog().findViewById(id);
    }

    @Test
    public void thePositiveButtonReportsTheCheckBoxAndCloses() {
        NoteDialog dialog = showInTheRoom("Note positive", new NoteDialog());
        ((CheckBox) view(dialog, R.id.checkbox)).setChecked(true);
        view(dialog, R.id.tvPositive).performClick();
        dart.settle();
        // The positive button passes the check-box state, here true, and dismisses the dialog.
        assertEquals(Arrays.asList("positive true"), reports);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theNegativeButtonReportsNoCheckBoxStateAndCloses() {
        NoteDialog dialog = showInTheRoom("Note negative", new NoteDialog());
        ((CheckBox) view(dialog, R.id.checkbox)).setChecked(true);
        view(dialog, R.id.tvNegative).performClick();
        dart.settle();
        // The negative button passes null for the checked value even with the box ticked.
        assertEquals(Arrays.asList("negative null"), reports);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void givenTextsReplaceTheLayoutsAndHiddenPartsGo() {
        NoteDialog dialog = new NoteDialog();
        dialog.setMainText("Leave the class?");
        dialog.setPositiveText("Leave");
        // Both hide flags are set before show(); hiding the assistant text leaves the check box
        // gone, and the negative button is gone too.
        dialog.setHideAssistantText(true);
        dialog.setHideNegativeButton(true);
        showInTheRoom("Note texts", dialog);
        assertEquals("Leave the class?", ((TextView) view(dialog, R.id.tvMainText)).getText().toString());
        assertEquals("Leave", ((TextView) view(dialog, R.id.tvPositive)).getText().toString());
        assertEquals(View.GONE, view(dialog, R.id.checkbox).getVisibility());
        assertEquals(View.GONE, view(dialog, R.id.tvNegative).getVisibility());
        // With the negative button hidden the dialog is still showing.
        assertTrue(dialog.requireDialog().isShowing());
    }
}
