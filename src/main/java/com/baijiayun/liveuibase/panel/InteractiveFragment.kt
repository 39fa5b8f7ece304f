/*
 * Builds a tabbed pager with one page for each tag in liveFeatureTabs, which holds chat and answer
 * by default. onViewCreated gets the activity's RouterViewModel and finds the views, then initView
 * sets the adapter, ties the tabs to the pager and posts each selected page to
 * routerViewModel.interactiveIndex. getFragmentByTag maps a tag to its page and getStringByTag
 * maps it to its title. Subclasses can override initView and getFragmentByTag.
 */
package com.baijiayun.liveuibase.panel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.RouterViewModel
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveFragment
import com.baijiayun.liveuibase.widgets.ControlledViewPager
import com.google.android.material.tabs.TabLayout

/**
 * The tabbed panel of a room: one page per tag of liveFeatureTabs, the page shown told to
 * interactiveIndex.
 */
open class InteractiveFragment : Fragment() {
    /**
     * Comes from the activity's ViewModelProvider, so it is shared with the other fragments of
     * that activity.
     */
    lateinit var routerViewModel: RouterViewModel
    lateinit var viewPager: ControlledViewPager
    lateinit var tabLayout: TabLayout
    var pptOrVideoTv: TextView? = null
    /**
     * Page order follows this list: a tag's index is its page position.
     */
    val liveFeatureTabs = mutableListOf("chat", "answer")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bjy_base_fragment_interactive, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        routerViewModel = ViewModelProvider(requireActivity())[RouterViewModel::class.java]
        viewPager = view.findViewById(R.id.bjy_base_interactive_pager)
        tabLayout = view.findViewById(R.id.bjy_base_interactive_tabs)
        pptOrVideoTv = view.findViewById(R.id.bjy_base_interactive_ppt_or_video)
        initView()
    }

    open fun initView() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the other
        // pages go no further than started.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = liveFeatureTabs.size

            // A tag with no page gets an empty Fragment, so every position has a page.
            override fun getItem(position: Int) = getFragmentByTag(liveFeatureTabs[position]) ?: Fragment()

            override fun getPageTitle(position: Int) = getStringByTag(liveFeatureTabs[position])
        }
        // setupWithViewPager takes the tab titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Posts the position paired with its tag, so selecting the second page posts (1,
                // "answer").
                routerViewModel.interactiveIndex.value = position to liveFeatureTabs[position]
            }
        })
    }

    /**
     * A tag with no string of its own is shown as the tag itself.
     */
    fun getStringByTag(tag: String): String = when (tag) {
        "ppt" -> getString(R.string.bjy_base_tab_ppt)
        "chat" -> getString(R.string.bjy_base_tab_chat)
        "answer" -> getString(R.string.bjy_base_tab_answer)
        "graphic_live" -> getString(R.string.bjy_base_tab_graphic_live)
        else -> tag
    }

    open fun getFragmentByTag(tag: String): Fragment? = when (tag) {
        "chat" -> ChatPadFragment.newInstance(true)
        "answer" -> QAInteractiveFragment.newInstance()
        else -> null
    }

    /**
     * True only for the Student user type.
     */
    fun isCurrentStudentOrVisitor() = routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student
}
