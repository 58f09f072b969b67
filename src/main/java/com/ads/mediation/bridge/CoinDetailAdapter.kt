/*
 * Shows each task in a task record as one row of a RecyclerView. onCreateViewHolder inflates the
 * row layout, the view holder finds its three text views once, and onBindViewHolder fills them
 * with the formatted coin amount, the task name and the issue time.
 */
package com.ads.mediation.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gd.coin.R
import java.text.SimpleDateFormat
import java.util.Date

class CoinDetailAdapter(private val context: Context, private val dataSource: TaskRecord) :
    RecyclerView.Adapter<CoinDetailAdapter.CoinDetailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinDetailViewHolder {
        val itemView: View =
            LayoutInflater.from(context).inflate(R.layout.s_cui_earn_item_coin_detail, parent, false)
        return CoinDetailViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CoinDetailViewHolder, position: Int) {
        // The position indexes tasks directly, so the list must still have the size that
        // getItemCount reported when the row is bound.
        val taskItem = dataSource.tasks[position]
        holder.coinTv.text = CoinFormatter.format(taskItem.taskMoney)
        holder.nameTv.text = taskItem.taskName
        holder.timeTv.text = formatTime(taskItem.issueTime)
    }

    override fun getItemCount(): Int {
        return dataSource.tasks.size
    }

    @SuppressLint("SimpleDateFormat")
    fun formatTime(millis: Long): CharSequence {
        val dateFormat = SimpleDateFormat(StringDecryptor.decrypt(""))
        return dateFormat.format(Date(millis))
    }

    class CoinDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById<TextView>(R.id.item_earn_detail_name)
        val timeTv: TextView = itemView.findViewById<TextView>(R.id.item_earn_detail_time)
        val coinTv: TextView = itemView.findViewById<TextView>(R.id.item_earn_detail_coin)
    }
}
