/*
 * A FrameLayout that inflates a fixed item layout and fills in its title, description, icon, text
 * colors and toggle visibility from the MainFunItem styled attributes given in XML. The init block
 * inflates the layout, styles it, and only then attaches it. getToggleBtn lets callers reach the
 * toggle after construction.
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

class MainFunctionItemView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    lateinit var contentView: View

    init {
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.view_main_fun_item_view, null)
        // The non-null assertion throws if attrs is null, as when the view is built from code.
        // Styling runs on the inflated tree before it is attached.
        applyAttributes(context, contentView, attrs!!)
        addView(contentView)
    }

    @SuppressLint("CustomViewStyleable")
    fun applyAttributes(context: Context, rootView: View, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(
            attrs, styleable.MainFunItem
        )
        // Attributes are read by index: 4 title, 1 description, 0 icon, 3 toggle flag, and 5 and 2
        // the title and description colors. A missing string or drawable gives null, which blanks
        // that view.
        val title = array.getString(4)
        val desc = array.getString(1)
        val iconId = array.getDrawable(0)
        val showToggle = array.getBoolean(3, false)
        val titlTextColor = array.getColor(5, Color.parseColor("#FF000000"))
        val descTextColor = array.getColor(2, Color.parseColor("#FF010101"))
        val titleView: TextView = rootView.findViewById(R.id.view_main_fun_item_title)
        val descView: TextView = rootView.findViewById(R.id.view_main_fun_item_tv)
        val imageView: ImageView = rootView.findViewById(R.id.view_main_fun_item_iv)
        titleView.text = title
        descView.text = desc
        imageView.setImageDrawable(iconId)
        titleView.setTextColor(titlTextColor)
        descView.setTextColor(descTextColor)
        val toggleBt = rootView.findViewById<MainToggleButton>(R.id.view_main_fun_item_tbt)
        // This only ever shows the toggle. When the flag is false or absent, the toggle keeps
        // whatever visibility the layout gives it.
        if (showToggle) {
            toggleBt.visibility = View.VISIBLE
        }
        // The TypedArray goes back to its pool here, so it must not be read after this line.
        array.recycle()
    }

    /**
     * The toggle is looked up again on every call. It is always found, because init has already
     * attached contentView.
     */
    fun getToggleBtn(): MainToggleButton {
        return contentView.findViewById(R.id.view_main_fun_item_tbt)
    }
}
