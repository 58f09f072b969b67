/*
 * An activity that lists coin details in a vertical RecyclerView, using an adapter built from this
 * activity and the current NativeAdFacade status.
 */
package com.seltalia.coin.wallet

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.gd.coin.R
import com.ads.mediation.bridge.CoinDetailAdapter
import com.ads.mediation.bridge.NativeAdFacade

class CDA : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_cui_earn_activity_coin_detail)

        // RecyclerView lays out nothing without a layout manager.
        findViewById<RecyclerView>(R.id.earn_activity_coin_detail_rl).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The status is read once, when the activity is created, and passed into the adapter as a
        // value.
        findViewById<RecyclerView>(R.id.earn_activity_coin_detail_rl).adapter =
            CoinDetailAdapter(this, NativeAdFacade.getStatus())
    }
}
