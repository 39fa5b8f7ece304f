package com.zalnotra.oralEvaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.ui.activity.OneToManyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OralResultPopupWindowTest {
    @Test
    public void resultShowsItsLevelsWordAndClosesFromItsButton() {
        Activity activity = Robolectric.buildActivity(OneToManyActivity.class).setup().get();
        OralResultPopupWindow result = OralResultPopupWindow.getInstance();
        result.setLevel(3);
        result.setActicity(activity);
        result.showPopupWindow(((OneToManyActivity) activity).titleBarView);
        assertTrue(result.isShowing());
        assertEquals(activity.getString(R.string.oral_3),
                ((TextView) result.getPopupWindow().getContentView().findViewById(R.id.result_txt)).getText().toString());
        result.getPopupWindow().getContentView().findViewById(R.id.result_close).performClick();
        assertFalse(result.isShowing());
    }
}
