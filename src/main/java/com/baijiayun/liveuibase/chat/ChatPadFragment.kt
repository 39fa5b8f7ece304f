package com.baijiayun.liveuibase.chat

import androidx.fragment.app.Fragment

/** The chat page of a room's panel. The stand-in live core carries no chat, so the page is empty. */
class ChatPadFragment : Fragment() {
    companion object {
        /** showAllIdentities is false where students and visitors get their own chat. */
        @JvmStatic
        fun newInstance(@Suppress("UNUSED_PARAMETER") showAllIdentities: Boolean) = ChatPadFragment()
    }
}
