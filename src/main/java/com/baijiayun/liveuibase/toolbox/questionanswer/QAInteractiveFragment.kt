package com.baijiayun.liveuibase.toolbox.questionanswer

import androidx.fragment.app.Fragment

/** The questions page of a room's panel. The stand-in live core carries no questions, so the page is empty. */
class QAInteractiveFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance() = QAInteractiveFragment()
    }
}
