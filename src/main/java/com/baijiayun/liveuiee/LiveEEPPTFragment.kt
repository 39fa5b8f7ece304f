package com.baijiayun.liveuiee

import androidx.fragment.app.Fragment

/** The slides page of the enterprise room's panel. The stand-in live core has no slides, so the page is empty. */
class LiveEEPPTFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance() = LiveEEPPTFragment()
    }
}
