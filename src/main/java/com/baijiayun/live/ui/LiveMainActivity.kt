package com.baijiayun.live.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.live.ui.base.RouterViewModel
import com.baijiayun.live.ui.toolbox.ToolboxWindow
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

/**
 * The room of the triple template: over the room's title, a toolbox button (a round icon in a layout that
 * can be dragged) that opens the toolbox of the room's user.
 */
class LiveMainActivity : LiveRoomBaseActivity() {
    private val routerViewModel by lazy { ViewModelProvider(this).get(RouterViewModel::class.java) }

    override fun onRoomEntered(room: LiveRoom) {
        routerViewModel.liveRoom = room
        addContentView(layoutInflater.inflate(R.layout.bjy_live_activity_main, null),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        findViewById<View>(R.id.live_toolbox_iv)!!.setOnClickListener { ToolboxWindow(this, routerViewModel).show(it) }
        super.onRoomEntered(room)
    }
}
