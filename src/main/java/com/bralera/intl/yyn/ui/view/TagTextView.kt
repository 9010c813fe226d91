/*
 * Builds one text value in which each tag is drawn inline as an image ahead of the main content.
 * The string overload inflates a layout for each tag to get a styled TextView, then passes those
 * views to the TextView overload. That overload appends each tag's text and covers it with a span
 * holding the view as a bitmap, then appends the content.
 */
package com.bralera.intl.yyn.ui.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import java.util.LinkedList

class TagTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    fun setContent(
            content: String,
            tags: List<String>? = null,
            @LayoutRes tagRes: Int,
            @IdRes tagId: Int
    ) {
        val tagTvs = LinkedList<TextView>()
        tags?.forEach {
            // Tags are inflated only while this view has a ViewGroup parent; otherwise the list
            // stays empty and only the content is shown.
            if (parent is ViewGroup) {
                LayoutInflater.from(context).inflate(tagRes, null).apply {
                    // A tag whose inflated layout has no TextView with tagId is skipped without
                    // error.
                    findViewById<TextView>(tagId)?.also { tv ->
                        tv.text = it
                        tagTvs.add(tv)
                    }
                }
            }
        }
        setContent(content, tagTvs)
    }

    fun setContent(content: String, tags: List<TextView>? = null) {
        val ssb = SpannableStringBuilder().also { ssb ->
            var start = 0
            tags?.forEach {
                ssb.append(it.text)

                TextViewBitmapUtils.toBitmap(it).let {
                    BitmapDrawable(context.resources, it).also { bd ->
                        bd.setBounds(0, 0, bd.intrinsicWidth, bd.intrinsicHeight)
                    }
                }.also { drawable ->
                    ssb.setSpan(CenteredImageSpan(drawable), start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    start = ssb.length
                }
            }
            ssb.append(content)
        }
        text = ssb
    }
}
