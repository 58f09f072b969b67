/*
 * Shows installed apps that can still be added to a whitelist. onCreate binds the views, then
 * showAddableApps loads candidates from AddableAppsLoader and filters out packages already in the
 * stored whitelist string through excludeWhitelisted. The remaining apps go to a WhiteListAdapter.
 * When nothing is left, an empty view replaces the list and the tip bar. A page event is logged on
 * create and again on destroy.
 */
package com.belvino.cleaner.modules.powerOptimize.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.sdk.AddableAppsLoader;
import android.text.sdk.AddableAppsResult;
import android.text.sdk.AppInfo;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.text.sdk.WhiteListAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvino.cleaner.uibase.SUPOBaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

public class WhiteListAddActivity extends SUPOBaseActivity {

    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public RelativeLayout addTipView;
    /**
     * Set to this in onCreate before showAddableApps, which passes it to
     * AddableAppsLoader.getInstance.
     */
    public Context context;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_white_list_add, container, false);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.activity_add_to_whitelist);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: bindViews must run before showAddableApps, which toggles those views and
        // sets the adapter.
        super.onCreate(savedInstanceState);
        context = this;
        bindViews();
        showAddableApps();
        EventLogger.logPage(StringHelper.decrypt(""));
    }


    public final void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_white_list);
        emptyView = (RelativeLayout) findViewById(R.id.rl_white_list_null);
        addTipView = (RelativeLayout) findViewById(R.id.rl_add_top_tip);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    //从已经安装的应用中，获得结果List，然后交给RecyclerView处理
    //load apps
    public final void showAddableApps() {
        // Loading runs synchronously inside onCreate, so the list is complete before the first
        // frame is drawn.
        AddableAppsResult addableAppsResult = AddableAppsLoader.getInstance(context).load();

        List<AppInfo> displayApps = new ArrayList<>();

        // A null result, a null list or an empty list shows the empty view and returns early, so
        // no adapter is set in that case.
        if (addableAppsResult == null || addableAppsResult.getApps() == null || addableAppsResult.getApps().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            addTipView.setVisibility(View.GONE);
            return;
        }

        if (addableAppsResult.getApps().size() > 0) {
            List<AppInfo> filteredList = WhiteListAddActivity.excludeWhitelisted(addableAppsResult.getApps());
            if (filteredList.size() > 0) {
                displayApps.addAll(filteredList);
            }
        }


        // No early return here: when every app was already whitelisted, the empty view is shown
        // and an adapter with an empty list is still attached.
        if (displayApps.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            addTipView.setVisibility(View.GONE);
        }

        recyclerView.setAdapter(new WhiteListAdapter(displayApps,
                true,
                null));
    }

    public static List<AppInfo> excludeWhitelisted(List<AppInfo> rawList) {
        // The whitelist is one stored string, not a list, and membership is a substring test on
        // it; a whitelist string containing com.example.app excludes an app with that package
        // name.
        String whitelistStr = CleanRecordUtil.getString(StringHelper.decrypt(""), "");  // 已经有的白名单的组建的字符串

        List<AppInfo> filteredList = new ArrayList<>();

        // A null or empty input yields an empty list, which the caller then treats as nothing to
        // show.
        if (rawList != null && rawList.size() > 0) {
            for (int i = 0; i < rawList.size(); i++) {
                AppInfo app = rawList.get(i); // 从rawList中得到属性
                if (!whitelistStr.contains(app.getPackageName())) {// 不在白名单中：取消选中并加入结果
                    // This mutates the AppInfo objects passed in, so every app returned starts
                    // unselected.
                    app.setSelected(false);
                    filteredList.add(app);
                }
            }
        }

        return filteredList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The destroy event is logged after super.onDestroy, while the first event is logged at
        // the end of onCreate.
        EventLogger.logPage(StringHelper.decrypt(""));
    }
}
