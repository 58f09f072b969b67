/*
 * Shows history items in a RecyclerView, one row per item, inflated from ot_history_today_item
 * with its date and content text. The adapter reads items directly, so replacing that list needs a
 * notify call before the change appears.
 */
package com.ads.mediation.bridge

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.mobi.R

class TodayHistoryAdapter(var items: List<HistoryModel.HistoryItem>) : RecyclerView.Adapter<TodayHistoryAdapter.TodayHistoryViewHolder>() {

    class TodayHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById(R.id.tv_date)
        val contentView: TextView = itemView.findViewById(R.id.tv_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodayHistoryViewHolder {
        // Passing parent with attachToRoot false applies its layout params, while leaving
        // RecyclerView to attach the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ot_history_today_item, parent, false)
        return TodayHistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: TodayHistoryViewHolder, position: Int) {
        val item = items[position]
        holder.dateView.text = item.date
        holder.contentView.text = item.content
    }

    override fun getItemCount(): Int = items.size
}
