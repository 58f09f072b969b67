/*
 * A FrameLayout for the third function item layout. It sets only the title text, the icon and the
 * title color from the shared MainFunItem attributes. The view is inflated, filled and then added
 * as a child, all inside the constructor.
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

class MainFunctionItemView3 : FrameLayout {
    lateinit var itemView: View

    /**
     * Needs XML attributes: a null attrs makes the !! throw before anything is added.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        itemView = LayoutInflater.from(context).inflate(R.layout.view_main_fun_item_view3, null)
        applyAttributes(context, itemView, attrs!!)
        addView(itemView)
    }

    @SuppressLint("CustomViewStyleable")
    fun applyAttributes(context: Context, itemView: View, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, styleable.MainFunItem)
        // Index 4 is the title, 0 the icon and 5 the title color in MainFunItem. Other entries are
        // not read.
        val cusFunctionTitle = typedArray.getString(4)
        val cusFunctionIconImg = typedArray.getDrawable(0)
        val cusFunctionTitleColor =
            typedArray.getColor(
                5,
                Color.parseColor(StringHelper.decode(""))
            )
        val titleTv = itemView.findViewById<TextView>(R.id.view_main_fun_item_title)
        val iconImg = itemView.findViewById<ImageView>(R.id.view_main_fun_item_iv)
        titleTv.text = cusFunctionTitle
        iconImg.setImageDrawable(cusFunctionIconImg)
        titleTv.setTextColor(cusFunctionTitleColor)
        // Frees the TypedArray once every value has been copied into the child views.
        typedArray.recycle()
    }

}
