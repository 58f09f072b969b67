/*
 * Hosts the calendar screen. onCreateView inflates the calendar layout without attaching it. The
 * framework then calls onViewCreated with the returned view, and it resolves by id the calendar
 * widget, the title row, the status image, the date and lunar labels, a PrintTextView, the info
 * labels and the ad container. onCreate and onDestroyView do nothing beyond their superclass
 * calls.
 */
package com.fentalix.otk.fuct.frag

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.mobi.R
import com.fentalix.otk.fuct.view.PrintTextView
import com.necer.calendar.Miui10Calendar

class CalenderFragment : Fragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching to the fragment system; attaching here as well would give
        // the view a parent twice and throw.
        return inflater.inflate(R.layout.ot_calender_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lookup yields null if the inflated layout has no view with that id.
        val miui10ChineseCalendar = view.findViewById<Miui10Calendar>(R.id.miui10Calendar)
        val calendarTitle = view.findViewById<LinearLayout>(R.id.calendarTitle_ln)
        val titleTv = view.findViewById<TextView>(R.id.title_tv)
        val statusImg = view.findViewById<ImageView>(R.id.status_img)
        val yearTv = view.findViewById<TextView>(R.id.year_tv)
        val lunarTv = view.findViewById<TextView>(R.id.lunar_tv)
        val dimddTv = view.findViewById<TextView>(R.id.dimdd_tv)
        // The layout must declare oldtext_tv as a PrintTextView, unlike the plain TextViews around
        // it.
        val oldtextTv = view.findViewById<PrintTextView>(R.id.oldtext_tv)
        val wxinfoTv = view.findViewById<TextView>(R.id.wxinfo_tv)
        val csinfoTv = view.findViewById<TextView>(R.id.csinfo_tv)
        val pzinfoTv = view.findViewById<TextView>(R.id.pzinfo_tv)
        val yiinfoTv = view.findViewById<TextView>(R.id.yiinfo_tv)
        val jiinfoTv = view.findViewById<TextView>(R.id.jiinfo_tv)
        val jsinfoTv = view.findViewById<TextView>(R.id.jsinfo_tv)
        val xsinfoTv = view.findViewById<TextView>(R.id.xsinfo_tv)
        val adView = view.findViewById<RelativeLayout>(R.id.adView)


    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
