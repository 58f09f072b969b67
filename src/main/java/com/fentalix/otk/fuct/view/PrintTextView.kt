/*
 * A text view holding a fixed print buffer and a speed of 50. setPrintText tests its argument, the
 * speed and the buffer, but sets no text, so the view shows only what the normal TextView API
 * sets.
 */
package com.fentalix.otk.fuct.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.ads.mediation.bridge.StringTable

class PrintTextView : AppCompatTextView {

    val printBuffer = StringTable.decode("")

    val printSpeed = 50


    companion object {
        val TAG = StringTable.decode("")
    }


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setPrintText(str: String?) {
        val time = printSpeed
        val text = printBuffer
        if (!isEmpty(str) && time != 0) {
            isEmpty(text)
        }
    }
    /**
     * Only null and "" count as empty; a blank string such as " " does not.
     */
    fun  isEmpty(str:String?): Boolean {
        return str==null||""==str

    }

}
