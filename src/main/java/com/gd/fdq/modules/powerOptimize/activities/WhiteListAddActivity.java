/*
 * Shows the apps from the whitelist manager's last scan that are not already in the user's
 * whitelist, so the user can pick them to add. onCreate binds the views in initViews, then calls
 * loadAppList. loadAppList reads the scan, filters it through excludeWhitelisted and hands the
 * result to a list adapter. When nothing remains, an empty placeholder replaces the list and the
 * top tip. Opening and closing the screen each log an analytics event.
 */
package com.gd.fdq.modules.powerOptimize.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gd.fdq.uibase.SUPOBaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.AppItem;
import com.common.AppScanResult;
import com.common.PreferenceStore;
import com.common.WhiteListAdapter;
import com.common.WhiteListManager;

import java.util.ArrayList;
import java.util.List;

public class WhiteListAddActivity extends SUPOBaseActivity {

    public Context context;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public RelativeLayout topTipView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_white_list_add, container, false);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.activity_add_to_whitelist);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // initViews must run first, because loadAppList toggles emptyView, recyclerView and
        // topTipView, and these stay null until they are looked up.
        initViews();
        loadAppList();
        Analytics.logEvent("BatteryIgnoreListAddShow");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.logEvent("BatteryIgnoreListAddClose");
    }

    // Returns the apps that are not yet in the user's whitelist, marked as unchecked
    public static List<AppItem> excludeWhitelisted(List<AppItem> apps) {
        // Membership is a substring test on the whole stored string, so an app is dropped whenever
        // its package name appears anywhere in it; for example, a stored entry of com.a.b also
        // drops an app named com.a.
        String userWhitelist = PreferenceStore.getString("pre_key_user_whitelist", "");
        List<AppItem> resultList = new ArrayList<>();
        if (apps != null && apps.size() > 0) {
            for (int i = 0; i < apps.size(); i++) {
                AppItem item = apps.get(i);
                if (!userWhitelist.contains(item.getPackageName())) {
                    // The item objects from the given list are changed in place, not copied, so
                    // anyone holding that same list sees the unchecked state too.
                    item.setCheckable(false);
                    resultList.add(item);
                }
            }
        }
        return resultList;
    }

    public final void loadAppList() {
        AppScanResult scanResult = WhiteListManager.getInstance(context).getAppScanResult();
        List<AppItem> data = new ArrayList<>();
        // With no scan result or an empty one, the placeholder is shown and no adapter is attached
        // at all.
        if (scanResult == null || scanResult.getApps() == null || scanResult.getApps().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            topTipView.setVisibility(View.GONE);
            return;
        }

        if (scanResult.getApps().size() > 0) {
            List<AppItem> runningApps = excludeWhitelisted(scanResult.getApps());
            if (runningApps != null && runningApps.size() > 0) {
                data.addAll(runningApps);
            }
        }

        // Here every scanned app was already whitelisted; the placeholder is shown, but the empty
        // adapter below is still attached.
        if (data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            topTipView.setVisibility(View.GONE);
        }
        WhiteListAdapter adapter = new WhiteListAdapter(data, true, null);
        recyclerView.setAdapter(adapter);
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_white_list);
        emptyView = (RelativeLayout) findViewById(R.id.rl_white_list_null);
        topTipView = (RelativeLayout) findViewById(R.id.rl_add_top_tip);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
    }
}
