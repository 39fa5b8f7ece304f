/*
 * Shows, inside the base dialog frame, a list that LelinkBrowser.browse fills with the receivers
 * it finds. A row click sets that row to status 1 and asks LelinkBrowser.startMirror to mirror the
 * screen. When the call reports back, the row becomes status 2 or 3, depending on whether
 * mirroring started, and the listener gets that result. The caller sets portrait, external audio
 * and the listener before showing the dialog; setWindowParams uses portrait to dock the window at
 * the bottom or at the end.
 */
package com.baijiayun.livebase.widgets.dialog.screenmirror;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.hpplay.sdk.source.browse.api.LelinkBrowser;

/**
 * Lists the screen-mirror receivers found on the network; a click mirrors the screen to one, shows
 * the connection in its row and tells the listener whether the screen is mirrored.
 */
public class ScreenMirrorDialog extends BaseDialogFragment {
    private final ScreenMirrorAdapter adapter = new ScreenMirrorAdapter();
    private boolean portrait;
    private boolean enableExternalAudio;
    private OnScreenMirrorListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.bjy_base_dialog_screen_mirror;
    }

    @Override
    public void init(Bundle savedInstanceState, Bundle arguments) {
        RecyclerView recyclerView = contentView.findViewById(R.id.bjy_base_screen_mirror_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((info, position) -> {
            adapter.setStatus(info, 1);
            // enableExternalAudio is read when a row is clicked, so a later setEnableExternalAudio
            // call applies to the next click.
            LelinkBrowser.startMirror(info, enableExternalAudio, (mirrored, started) -> {
                adapter.setStatus(mirrored, started ? 2 : 3);
                // The listener is optional; without one, the result shows only in the row.
                if (listener != null) {
                    listener.onScreenMirror(started);
                }
            });
        });
        LelinkBrowser.browse(adapter::setDatas);
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
        // Portrait gives a full-width sheet at the bottom; landscape gives a full-height panel at
        // the end side, as wide as its content.
        windowParams.gravity = portrait ? Gravity.BOTTOM : Gravity.END;
        windowParams.width = portrait ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = portrait ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    /** Whether the sound from outside the app is mirrored too. */
    public void setEnableExternalAudio(boolean enableExternalAudio) {
        this.enableExternalAudio = enableExternalAudio;
    }

    public void setListener(OnScreenMirrorListener listener) {
        this.listener = listener;
    }

    public interface OnScreenMirrorListener {
        void onScreenMirror(boolean mirrored);
    }
}
