/*
 * Inflates a third item layout and applies the same title, icon and title color attributes as the
 * second variant; only the layout resource differs. The content view is styled while still
 * detached and then added as the only child. No method here exposes inner views afterwards, so
 * callers can reach them only through contentView.
 */
package com.gd.fdq.modules.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gd.fdq.R.styleable
import com.belvino.niuniu.clean.R

class MainFunctionItemView3(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var contentView: View

    init {
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.view_main_fun_item_view3, null)
        // Throws when attrs is null, which ties this view to creation from XML with attributes
        // present.
        applyAttributes(context, contentView, attrs!!)
        addView(contentView)
    }

    @SuppressLint("CustomViewStyleable")
    fun applyAttributes(context: Context, rootView: View, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(
            attrs, styleable.MainFunItem
        )
        // When the title string or icon drawable is unset, these reads return null, leaving the
        // text empty and the image cleared.
        val title = array.getString(4)
        val iconId = array.getDrawable(0)
        val titlTextColor = array.getColor(5, Color.parseColor("#FF000000"))
        val titleView: TextView = rootView.findViewById(R.id.view_main_fun_item_title)
        val imageView: ImageView = rootView.findViewById(R.id.view_main_fun_item_iv)
        titleView.text = title
        imageView.setImageDrawable(iconId)
        titleView.setTextColor(titlTextColor)
        // Recycling happens only after every attribute value has been read and applied.
        array.recycle()
    }

}
