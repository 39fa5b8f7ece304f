/*
 * Builds the interactive tab panel for this room layout. Before the base setup runs, initView
 * edits the inherited liveFeatureTabs list according to template type and partner config, then
 * publishes the first tab through routerViewModel.interactiveIndex. getFragmentByTag supplies the
 * pages for "ppt" and "answer", and for "chat" in one case; every other tag goes to the base
 * class. A permanent observer on switch2FullScreen hides the tab bar in full screen. Outside
 * template 2 it also parks the pager on page 0 and later restores the saved page; onDestroyView
 * removes that observer.
 */
package com.baijiayun.liveuiee

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.panel.InteractiveFragment
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveFragment
import com.baijiayun.liveuibase.utils.isLiveEETemplate2

class LiveEEInteractiveFragment : InteractiveFragment() {


    /**
     * Pager index saved when full screen starts and restored when it ends; 0 until the first
     * switch.
     */
    private var currentItem = 0
    companion object {
        fun newInstance(): LiveEEInteractiveFragment {
            return LiveEEInteractiveFragment()
        }

    }


    override fun initView() {
        viewPager.setCanScroll(false)

        // Inserting at index 0 makes "ppt" the first page, the page the full-screen observer jumps
        // to.
        if (routerViewModel.liveRoom.templateType != LPConstants.TemplateType.LIVE_WALL) {
            liveFeatureTabs.add(0, "ppt")
        }

        if (routerViewModel.liveRoom.partnerConfig.industryType == 1 && routerViewModel.liveRoom.liveEEVM.graphicConfig.status == 1) {
            liveFeatureTabs.add("graphic_live")
        }
        // Template 2 drops "answer" unless Q&A is enabled, and it always removes "ppt", which
        // undoes the insertion above.
        if (routerViewModel.isLiveEETemplate2()) {
            if (routerViewModel.liveRoom.partnerConfig.enableLiveQuestionAnswer != 1) {
                liveFeatureTabs.remove("answer")
            }

            liveFeatureTabs.remove("ppt")
        }

        // Pairs index 0 with its tag. For example, in a non-wall room outside template 2 this
        // publishes (0, "ppt").
        if (liveFeatureTabs.isNotEmpty()) {
            routerViewModel.interactiveIndex.value = 0 to liveFeatureTabs[0]
        }

        // The base setup runs only after the tab list is final, so it sees the edits above.
        super.initView()
        tabLayout.layoutParams.height = resources.getDimension(R.dimen.live_ee_interactive_tab_item_height).toInt()
        viewPager.offscreenPageLimit = 2
        // observeForever is not tied to a lifecycle, so the same observer is removed by hand in
        // onDestroyView.
        routerViewModel.switch2FullScreen.observeForever(switch2FullScreenObserver)

        routerViewModel.switch2MaxScreen.observe(this) {
            it ?: return@observe
            pptOrVideoTv?.text = getStringByTag("ppt")
        }
    }

    /**
     * Lazy, so observeForever and removeObserver both get the same instance.
     */
    private val switch2FullScreenObserver: Observer<Pair<Boolean, Switchable>?> by lazy {
        Observer<Pair<Boolean, Switchable>?> {
            it ?: return@Observer
            tabLayout.visibility = if (it.first) View.GONE else View.VISIBLE
            if (routerViewModel.isLiveEETemplate2().not()) {
                if (it.first) {
                    currentItem = viewPager.currentItem
                    // The pager is written only when the page actually differs, which avoids a
                    // redundant page change.
                    if (currentItem != 0) {
                        viewPager.currentItem = 0
                    }
                } else {
                    if (viewPager.currentItem != currentItem) {
                        viewPager.currentItem = currentItem
                    }
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.switch2FullScreen.removeObserver(switch2FullScreenObserver)
    }

    override fun getFragmentByTag(tag: String): Fragment? {
        return when (tag) {
            "ppt" -> {
                LiveEEPPTFragment.newInstance()
            }
            "answer" -> {
                QAInteractiveFragment.newInstance()
            }
            "chat" -> {
                // Students and visitors get ChatPadFragment(false) when distinguishChatIdentity is
                // set; every other role gets the base chat page.
                if (isCurrentStudentOrVisitor() && routerViewModel.liveRoom.partnerConfig.distinguishChatIdentity) {
                    ChatPadFragment.newInstance(false)
                } else {
                    super.getFragmentByTag(tag)
                }
            }
            else -> super.getFragmentByTag(tag)
        }
    }

}
