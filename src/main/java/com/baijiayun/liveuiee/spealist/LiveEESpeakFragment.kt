/*
 * Manages the strip of speaker videos in a pad live room. It places participant views into a
 * container chosen by discuss mode, caps how many it holds, and lets the user hide or show the
 * strip with two toggle buttons. Views enter through addView and leave through removeSwitchable or
 * followReadStart, and each of these leaving paths publishes the container's child count to
 * speakListCount. That count's observer either re-docks the strip or, under template 2, switches
 * between a fixed single-picture frame and a wrap-content frame. A second observer on
 * interactiveIndex decides whether the strip or its open button is visible.
 */
package com.baijiayun.liveuiee.spealist

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.panel.BaseSpeakFragment
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuibase.utils.isInDiscussMode
import com.baijiayun.liveuibase.utils.isLiveEETemplate2
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuiee.R
import com.baijiayun.liveuiee.databinding.BjyEeFragmentPadSpeakersBinding

class LiveEESpeakFragment : BaseSpeakFragment() {

    companion object {
        fun newInstance(): LiveEESpeakFragment {
            return LiveEESpeakFragment()
        }

        /**
         * Default cap on children in the container. initSuccess lowers maxSize to 4 in discuss
         * mode, and addView rejects views once the cap is reached.
         */
        const val MAX_SIZE = 6
    }

    private var _binding: BjyEeFragmentPadSpeakersBinding? = null

    /**
     * Non-null only between init and onDestroyView, so any access outside that window throws.
     */
    private val binding get() = _binding!!

    // 模板2下单个画面以固定尺寸显示时为 true
    private var isInMax = false
    /**
     * Resolved once, on first access, so the container picked by discuss mode at that moment stays
     * fixed for the fragment's life.
     */
    private val container: ViewGroup by lazy { getSpeakContainer() }
    /**
     * Width is 30% of the screen width and height is width divided by about 16:9. For example, a
     * 2000 px screen gives 600 x 337. This one instance is shared by every non-discuss, non-fixed
     * child.
     */
    private val speakParams: ViewGroup.LayoutParams by lazy {
        val width = (DisplayUtils.getScreenWidthPixels(contextReference) * 0.3).toInt()
        ViewGroup.LayoutParams(width, (width / 1.7777778f).toInt())
    }
    /**
     * Remembers whether the user left the strip open; the interactiveIndex observer reads it to
     * choose between showing the container and showing the open button.
     */
    private var showVideo = true
    private var maxSize = MAX_SIZE

    override fun getLayoutId() = R.layout.bjy_ee_fragment_pad_speakers

    override fun getSpeakContainer(): ViewGroup {
        return if (isInDiscussMode(routerViewModel)) {
            binding.videoGridLayer
        } else {
            binding.fragmentSpeakersContainer
        }
    }

    /**
     * Discuss mode fills the grid cell. Otherwise the 200x112 dp size applies only while in the
     * fixed frame and the speak-apply status is not 2, and the shared 30%-width params apply in
     * every other case.
     */
    override fun getSpeakLayoutParams(): ViewGroup.LayoutParams {
        return if (isInDiscussMode(routerViewModel)) {
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            if (isInMax && routerViewModel.speakApplyStatusValue != 2) {
                ViewGroup.LayoutParams(200.dp, 112.dp)
            } else {
                speakParams
            }
        }
    }

    override fun init(view: View) {
        super.init(view)
        _binding =  BjyEeFragmentPadSpeakersBinding.bind(view)
        // Starts the published count at zero before any speaker view is added.
        routerViewModel.speakListCount.value = 0
        // Hiding also detaches the container from its parent, so the open handler must attach it
        // again. Clearing isInMax lets a later open re-enter the fixed frame.
        binding.speaksSwitchIvClose.setOnClickListener {
            it.isSelected = false
            showVideo = false
            container.visibility = View.GONE
            container.removeViewFromParent()
            binding.speaksSwitchIvOpen.visibility = View.VISIBLE
            binding.speaksSwitchIvOpen.isSelected = true
            binding.speaksSwitchIvClose.visibility = View.GONE
            isInMax = false
        }
        binding.speaksSwitchIvOpen.setOnClickListener {
            it.isSelected = true
            showVideo = true
            // With template 2 and one picture, changeLayoutParams re-attaches the container in the
            // fixed frame, since isInMax was cleared on close.
            if (isLiveEETemplate2(routerViewModel) && container.childCount == 1) {
                changeLayoutParams()
            } else {
                // Every other case re-docks the container at the parent's top-end with an 8 dp top
                // margin and wrap-content size.
                val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = 8.dp
                }
                binding.speakContainer.addView(container, params)
            }
            container.visibility = View.VISIBLE
            it.visibility = View.GONE
            binding.speaksSwitchIvClose.visibility = View.VISIBLE
        }
    }

    /**
     * Drops every item except the presenter and the local user, applies the resulting view
     * actions, then republishes the count so the observers re-layout.
     */
    override fun followReadStart() {
        val items = positionHelper.removeAllItemExcludePresenterAndMe()
        takeItemActions(items)
        routerViewModel.speakListCount.value = container.childCount
    }

    /**
     * Runs when the count reaches zero outside discuss mode. It restores the open state and
     * re-docks the container wrap-content at top-end.
     */
    private fun resetSwitchStatus() {
        binding.speaksSwitchIvOpen.isSelected = true
        showVideo = true
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = 8.dp
        }
        container.removeViewFromParent()
        binding.speakContainer.addView(container, params)
        // Setting LiveData to its own value still dispatches to observers, so the interactiveIndex
        // observer reapplies visibility for the re-docked container.
        routerViewModel.interactiveIndex.value = routerViewModel.interactiveIndex.value
        binding.speaksSwitchIvOpen.visibility = View.GONE
        binding.speaksSwitchIvClose.visibility = View.VISIBLE
    }

    /**
     * Only template 2 is affected. Entering the frame resizes the container to 200x112 dp, and
     * leaving it restores wrap-content.
     */
    private fun changeLayoutParams() {
        if (isLiveEETemplate2(routerViewModel)) {
            // Enters the fixed-size layout only when exactly one picture is shown. The else branch
            // leaves it when the count is not one or the status is 2.
            if (!isInMax && container.childCount == 1 && routerViewModel.speakApplyStatusValue != 2) {
                isInMax = true
                val params = ConstraintLayout.LayoutParams(200.dp, 112.dp).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
                // A view that still has a parent cannot be added again, so it is detached first.
                container.removeViewFromParent()
                params.topMargin = 8.dp
                binding.speakContainer.addView(container, params)

                // The single child is re-added with match-parent params so it fills the fixed
                // frame instead of keeping its 30%-width size.
                container.getChildAt(0)?.apply {
                    removeViewFromParent()
                    val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                    container.addView(this, lp)
                    LPLogger.e(TAG, "addView speakContainer:${container.childCount}")
                    requestLayout()
                }
            } else if (isInMax && (container.childCount != 1 || routerViewModel.speakApplyStatusValue == 2)) {
                isInMax = false
                val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = 8.dp
                }
                container.removeViewFromParent()
                binding.speakContainer.addView(container, params)
            }
        }
    }

    /**
     * Lowers the cap for discuss mode and registers the two observers that drive layout and
     * visibility.
     */
    override fun initSuccess() {
        super.initSuccess()
        if (isInDiscussMode(routerViewModel)) {
            maxSize = 4
        }
        // For example, with two pictures in template 2, removing one publishes 1 and
        // changeLayoutParams enters the fixed frame; adding a second one later makes it leave.
        routerViewModel.speakListCount.observe(this, {
            if (it != null) {
                if (it == 0 && !isInDiscussMode(routerViewModel)) {
                    resetSwitchStatus()
                } else {
                    if (isLiveEETemplate2(routerViewModel)) {
                        changeLayoutParams()
                    }
                }
            }
        })
        // Template 2 keys on the pair's second value being "chat", other templates on its first
        // value being 0. When it matches, the strip shows if showVideo is set, otherwise the open
        // button shows; when it does not, both are hidden.
        routerViewModel.interactiveIndex.observe(this, {
            if (it != null) {
                if (!isInDiscussMode(routerViewModel)) {
                    if (isLiveEETemplate2(routerViewModel)) {
                        if (it.second == "chat") {
                            if (showVideo) {
                                container.visibility = View.VISIBLE
                            } else {
                                binding.speaksSwitchIvOpen.visibility = View.VISIBLE
                            }
                        } else {
                            container.visibility = View.GONE
                            binding.speaksSwitchIvOpen.visibility = View.GONE
                        }
                    } else {
                        if (it.first == 0) {
                            if (showVideo) {
                                container.visibility = View.VISIBLE
                            } else {
                                binding.speaksSwitchIvOpen.visibility = View.VISIBLE
                            }
                        } else {
                            container.visibility = View.GONE
                            binding.speaksSwitchIvOpen.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    override fun supportExtMedia(): Boolean {
        return false
    }

    override fun notifyLocalPlayableChange(isVideoOn: Boolean, isAudioOn: Boolean?) {
        // 查找自己的画面
        var speakItem = positionHelper.getSpeakItemByIdentity(routerViewModel.liveRoom.currentUser.userId)
        // 没找到自己的画面时，只要有音频或者视频，就创建音视频item
        val localAudioAttached = isAudioOn ?: routerViewModel.liveRoom.recorder.isAudioAttached
        // changeLayoutParams runs before the local item is created, so it sees the child count
        // from before that item is added.
        val item = if (speakItem == null && (isVideoOn || localAudioAttached)) {
            changeLayoutParams()
            createLocalPlayableItem()
        } else {
            speakItem
        }

        // Only a LocalItem continues. Video streaming is set before positionHelper computes the
        // view actions, and the refresh comes after them.
        if (item != null && item is LocalItem) {
            speakItem = item
            speakItem.shouldStreamVideo = isVideoOn

            val localItemActions = positionHelper.processItemActions(item)
            takeItemActions(localItemActions)


            // Without an explicit audio flag the item refreshes from its own state; otherwise both
            // flags are passed.
            if (isAudioOn == null) {
                speakItem.refreshPlayable()
            } else {
                speakItem.refreshPlayable(isVideoOn, isAudioOn)
            }
        }
    }

    override fun addView(child: View, index: Int, switchable: Switchable) {
        LPLogger.d(TAG, "addView speakContainer:${switchable.getSwitchableType()}---${switchable.getSwitchableStatus()}---${switchable.getIdentity()}" + ":" + "${container.childCount}")

        // Full containers silently drop the view, so callers get no signal beyond the log.
        if (container.childCount >= maxSize) {
            LPLogger.e(TAG, "error, most $maxSize children")
            return
        }

        // While follow reading, remote items other than the presenter's video are never shown.
        if (routerViewModel.isFollowReading && switchable is RemoteItem && !switchable.isPresenterVideo) {
            return
        }

        if (index == -1) {
            container.addView(child, speakLayoutParams)
        } else {
            // Out-of-range indexes are clamped to append. For example, with 3 children an index of
            // 5 inserts at 3, and -1 also appends.
            val position = if (container.childCount < index) {
                container.childCount
            } else {
                index
            }
            container.addView(child, position, speakLayoutParams)
        }
        LPLogger.d(TAG, "addView speakContainer:${switchable.getSwitchableType()}---${switchable.getSwitchableStatus()}---${switchable.getIdentity()}" + ":" + "${container.childCount}")
        checkShowUserName()
    }

    /**
     * Name labels appear only when the container holds more than one child. The loop covers every
     * item positionHelper tracks, not just the attached ones.
     */
    private fun checkShowUserName() {
        if (container.childCount > 1) {
            for (item in positionHelper.getSpeakItems()) {
                if (item is LocalItem) {
                    item.showUserName(true)
                }
                if (item is RemoteItem) {
                    item.showUserName(true)
                }
            }
        } else {
            for (item in positionHelper.getSpeakItems()) {
                if (item is LocalItem) {
                    item.showUserName(false)
                }
                if (item is RemoteItem) {
                    item.showUserName(false)
                }
            }
        }
    }

    override fun removeSwitchable(switchable: Switchable) {
        LPLogger.d(TAG, "removeSwitchable:${switchable.getIdentity()}--type:${switchable.getSwitchableType()}")
        // A view outside the container is detached from wherever it sits and reported through
        // removeMainVideo, so the main area can clear it.
        if (container.indexOfChild(switchable.getView()) == -1) {
            switchable.removeSwitchableFromParent()
            LPLogger.d(TAG, "addView speakContainer: remove--${switchable.getIdentity()}:${container.childCount}")

            routerViewModel.removeMainVideo.value = switchable
        } else {
            container.removeView(switchable.getView())
            LPLogger.d(TAG, "addView speakContainer: remove--${switchable.getIdentity()}:${container.childCount}")

            // If positionHelper still tracks more items than the cap, the container is rebuilt
            // from scratch. It skips the presenter currently shown as main video and any
            // PadPPTView, and stops at maxSize.
            if (container.childCount != 0 && positionHelper.getSpeakItems().size > maxSize) {
                container.removeAllViews()
                for (item in positionHelper.getSpeakItems()) {
                    if (item.getItemType() == SpeakItemType.Presenter) {
                        if (routerViewModel.mainVideoItem == item) {
                            continue
                        }
                    }

                    if (container.childCount < maxSize && item !is PadPPTView) {
                        val switchableItem = item as Switchable
                        // Each view is detached before re-adding, since it may sit in another
                        // parent.
                        switchableItem.removeSwitchableFromParent()
                        container.addView(switchableItem.getView(), speakLayoutParams)
                        LPLogger.d(TAG, "addView speakContainer:${switchableItem.getSwitchableType()}---${switchableItem.getSwitchableStatus()}---${switchableItem.getIdentity()}" + ":" + "${container.childCount}")
                        if (switchableItem is RemoteItem) {
                            LPLogger.e(TAG, "addView speakContainer:${switchableItem.isPresenterVideo}:${container.childCount}")
                        }
                        checkShowUserName()
                    }
                }
            }
        }
        // Both branches publish the new count, which drives the speakListCount observer.
        routerViewModel.speakListCount.value = container.childCount
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not kept after the view is destroyed.
        _binding = null
    }
}
