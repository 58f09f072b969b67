/*
 * A FrameLayout that inflates the cash item layout and sets its number text from the
 * s_ui_cash_number XML attribute. Callers can switch the root's background between the selected
 * and unselected drawables.
 */
package com.seltalia.coin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.gd.coin.R

class CashItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var itemView: View

    init {
        // Inflating with a null parent drops the layout_ attributes of the inflated root, so
        // addView gives it default FrameLayout parameters.
        itemView = LayoutInflater.from(context)
            .inflate(R.layout.view_cash_item, null)
        // attrs!! throws when the view is built in code with null attrs, so it has to be created
        // from XML.
        bindAttributes(context, itemView, attrs!!)
        addView(itemView)
    }

    private fun bindAttributes(context: Context, itemView: View, attrs: AttributeSet) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.s_ui_cash_itemcash_item)
        // getString returns null when the attribute is absent, which leaves the number text empty.
        val cashNumberStr = typeArray.getString(R.styleable.s_ui_cash_itemcash_item_s_ui_cash_number)
        val cashNumberTv = itemView.findViewById<TextView>(R.id.view_cash_item_number_tv)
        cashNumberTv.text = cashNumberStr
        // The TypedArray must not be read after recycle, so every read has to come before this
        // call.
        typeArray.recycle()
    }

    /**
     * findViewById searches this view's tree, including the inflated itemView, so this works after
     * construction.
     */
    fun setSelectState(isSelect: Boolean) {
        if (isSelect) findViewById<RelativeLayout>(R.id.view_cash_item_root)
            .setBackgroundResource(R.drawable.s_cui_cash_item_root_bg_select)
        else findViewById<RelativeLayout>(R.id.view_cash_item_root)
            .setBackgroundResource(R.drawable.s_cui_cash_item_root_bg_unselect)
    }
}
