package com.baijiayun.videoplayer.ui.subtitle

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The line of subtitles over the video, shown or hidden from the subtitle menu.
 */
class SubtitleView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
