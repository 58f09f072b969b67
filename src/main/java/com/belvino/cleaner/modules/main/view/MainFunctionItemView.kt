/*
 * A FrameLayout that inflates a function item layout and fills it from MainFunItem XML attributes.
 * The constructor inflates the layout, then sets the title, description text, icon and both text
 * colors, and only after that adds the filled view as a child. The toggle button in the layout is
 * made visible only when the toggle attribute is true. getToggleBtn looks the button up again on
 * every call.
 */
package com.belvino.cleaner.modules.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.sdk.StringHelper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belvino.cleaner.R.styleable
import com.belvino.niuniu.clean.R

class MainFunctionItemView : FrameLayout {
    lateinit var itemView: View

    /**
     * attrs must not be null: the !! throws when the view is created from code without XML
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The layout is inflated with no parent, so its root's layout_ attributes are not applied
        // when addView attaches it.
        itemView = LayoutInflater.from(context).inflate(R.layout.view_main_fun_item_view, null)
        applyAttributes(context, itemView, attrs!!)
        addView(itemView)
    }

    @SuppressLint("CustomViewStyleable")
    fun applyAttributes(context: Context, itemView: View, attrs: AttributeSet) {
        // The numbers passed below are positions in the MainFunItem styleable array. An unset
        // string yields null, which leaves the TextView empty.
        val typedArray = context.obtainStyledAttributes(attrs, styleable.MainFunItem)
        val cusFunctionTitle = typedArray.getString(4)
        val cusFunctionTv = typedArray.getString(1)
        val cusFunctionIconImg = typedArray.getDrawable(0)
        val cusFunctionToggle = typedArray.getBoolean(3, false)
        val cusFunctionTitleColor = typedArray.getColor(
            5,
            Color.parseColor(StringHelper.decode(""))
        )
        val cusFunctionTvColor =
            typedArray.getColor(
                2,
                Color.parseColor(StringHelper.decode(""))
            )
        val titleTv = itemView.findViewById<TextView>(R.id.view_main_fun_item_title)
        val tvTv = itemView.findViewById<TextView>(R.id.view_main_fun_item_tv)
        val iconImg = itemView.findViewById<ImageView>(R.id.view_main_fun_item_iv)
        titleTv.text = cusFunctionTitle
        tvTv.text = cusFunctionTv
        iconImg.setImageDrawable(cusFunctionIconImg)
        titleTv.setTextColor(cusFunctionTitleColor)
        tvTv.setTextColor(cusFunctionTvColor)
        val tbt = itemView.findViewById<MainToggleButton>(R.id.view_main_fun_item_tbt)
        // This only turns the button on; otherwise it keeps the visibility the layout gives it.
        if (cusFunctionToggle) {
            tbt.visibility = View.VISIBLE
        }
        // Returns the TypedArray to the shared pool, so it must not be read after this line.
        typedArray.recycle()
    }


    fun getToggleBtn(): MainToggleButton {
        return itemView.findViewById<MainToggleButton>(R.id.view_main_fun_item_tbt)
    }


}
