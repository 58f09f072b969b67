/*
 * Shows a screen listing coin income entries. onCreate inflates the layout, finds the toolbar,
 * title and list, logs an event, shows a loading dialog the user cannot dismiss, and wires the
 * back navigation before setting up the list. The list is a vertical RecyclerView whose adapter
 * receives incomeList, which starts empty.
 */
package com.belvino.cleaner.welfare;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.sdk.EventLogger;
import android.text.sdk.OoO00u30078;
import android.text.sdk.CoinIncomeAdapter;
import android.text.sdk.LoadingDialog;
import android.view.View;
import android.widget.TextView;

import com.belvino.cleaner.bean.IncomeBean;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailActivity extends AbstractBaseActivity {
    public RecyclerView coinRecycler;

    public Toolbar toolbar;

    public TextView titleView;

    public LoadingDialog loadingDialog;

    public List<IncomeBean.DataBean> incomeList = new ArrayList<>();

    public CoinIncomeAdapter coinAdapter;

    public void loadData() {
    }

    /**
     * Must run right after setContentView, because every later step in onCreate uses the views
     * found here.
     */
    public final void initViews() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        titleView = (TextView) this.findViewById(R.id.tv_page_title);
        coinRecycler = (RecyclerView) this.findViewById(R.id.rv_coin);
    }

    public final void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        coinRecycler.setLayoutManager(manager);
        coinAdapter = new CoinIncomeAdapter(this, incomeList);
        coinRecycler.setAdapter(coinAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_coin_detail);
        initViews();
        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
        loadingDialog = new LoadingDialog(this);
        // Neither a back press nor a touch outside closes the dialog, so it stays up until code
        // dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        titleView.setText(OoO00u30078.O8〇oO8〇88(""));
        // The toolbar may be missing from the layout, so the back handler is attached only when it
        // was found.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish() only marks the activity to close, so the event below is still
                    // logged.
                    finish();
                    EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                }
            });
        }
        loadData();
        // The adapter is created after loadData, with the list as it stands at that point.
        initRecyclerView();
    }
}
