package com.baijiayun.liveuibase.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.LPLaunchListener
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.listeners.CallbackManager
import java.io.Serializable

/**
 * The room screen of every template: enters the room of its enter-room model through the live core,
 * shows the room's title and the user's name, reports entry and exit to CallbackManager's room state
 * listener, and leaves the room on back as its exit listener decides (or after a confirmation).
 */
open class LiveRoomBaseActivity : AppCompatActivity() {
    var liveRoom: LiveRoom? = null
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(onCreateRoomView())
        val listener = object : LPLaunchListener {
            override fun onLaunchSuccess(liveRoom: LiveRoom) = onRoomEntered(liveRoom)

            override fun onLaunchError(error: LPError) {
                CallbackManager.getInstance().roomStateListener?.onEnterRoomError(this@LiveRoomBaseActivity, error)
                finish()
            }
        }
        when (val model = intent.getSerializableExtra(EXTRA_ENTER_ROOM_MODEL)) {
            is LPJoinCodeEnterRoomModel -> LiveSDK.enterRoom(this, model, listener)
            is LPSignEnterRoomModel -> LiveSDK.enterRoom(this, model, listener)
        }
    }

    /** The room's view: here the room's title and the user's name. */
    protected open fun onCreateRoomView(): View = layoutInflater.inflate(R.layout.bjy_base_activity_room, null)

    /** Shows the room just entered. */
    protected open fun showRoom(room: LiveRoom) {
        findViewById<TextView>(R.id.bjy_base_room_title)!!.text = room.roomTitle
        findViewById<TextView>(R.id.bjy_base_room_user_name)!!.text = room.currentUser.name
    }

    protected open fun onRoomEntered(room: LiveRoom) {
        liveRoom = room
        showRoom(room)
        val callbackManager = CallbackManager.getInstance()
        callbackManager.roomStateListener?.onEnterRoomSuccess(this)
        val conflict = room.loginConflict ?: return
        callbackManager.enterRoomConflictListener?.onConflict(this, conflict) { exitRoom() } ?: exitRoom()
    }

    override fun onResume() {
        super.onResume()
        CallbackManager.getInstance().topActivity = this
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        CallbackManager.getInstance().exitListener?.onExit(this) { exitRoom() }
            ?: AlertDialog.Builder(this)
                .setMessage(R.string.bjy_base_exit_room_tip)
                .setPositiveButton(R.string.bjy_base_confirm) { _, _ -> exitRoom() }
                .setNegativeButton(R.string.bjy_base_cancel, null)
                .show()
    }

    /** Leaves the room, tells the room state listener and closes the screen. */
    protected fun exitRoom() {
        val room = liveRoom ?: return finish()
        liveRoom = null
        val error = room.quitRoom()
        val roomStateListener = CallbackManager.getInstance().roomStateListener
        if (error == null) {
            roomStateListener?.onExitRoomSuccess(this)
        } else {
            roomStateListener?.onExitRoomError(this, error)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        val callbackManager = CallbackManager.getInstance()
        if (callbackManager.topActivity == this) {
            callbackManager.topActivity = null
        }
    }

    companion object {
        private const val EXTRA_ENTER_ROOM_MODEL = "enterRoomModel"

        /** Opens the room Activity of a template on an enter-room model. */
        @JvmStatic
        fun start(context: Context, activity: Class<out LiveRoomBaseActivity>, model: Serializable) {
            context.startActivity(Intent(context, activity).putExtra(EXTRA_ENTER_ROOM_MODEL, model))
        }
    }
}
