/*
 * Base frame for lock views; subclasses report a result through the optional resultListener.
 */
package com.fentalix.otk.lker.ui.view

import android.content.Context
import android.widget.FrameLayout

open class BaseLockActiveView(context: Context) : FrameLayout(context) {

    var resultListener: ResultListener? = null

    interface ResultListener {
        fun onResult()
    }
}
