/*
 * A speaker tile for another user. Its own type is Remote, but UserItem reports Presenter when the
 * user is a teacher.
 */
package com.baijiayun.liveuibase.speaklist.item

import android.content.Context
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.liveuibase.speaklist.SpeakItemType

/** Another user's picture. */
class RemoteItem(context: Context, user: LPUserModel) : UserItem(context, user) {
    /** Whether this is the presenter's video. */
    val isPresenterVideo = user.type == LPConstants.LPUserType.Teacher

    /**
     * Used only when the user is not a teacher.
     */
    override fun ownType() = SpeakItemType.Remote
}
