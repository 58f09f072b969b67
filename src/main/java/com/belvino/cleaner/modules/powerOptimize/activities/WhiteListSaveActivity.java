/*
 * Shows the user's saved app whitelist as a sectioned list and opens the add screen so the user
 * can change it. onCreate binds the views, then posts loadWhiteList to the main-thread handler so
 * it runs after onCreate returns. The add button and the toolbar menu item both start
 * WhiteListAddActivity with request code 110, and a result carrying that code reloads the list.
 * loadWhiteList uses a stored flag to choose its source: a default list on the first load, and the
 * saved package names after that. It flattens the result into a header of type 1 followed by its
 * apps and a header of type 2 followed by its apps. The adapter's empty callback switches the
 * screen to the empty layout.
 */
package com.belvino.cleaner.modules.powerOptimize.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.sdk.EventLogger;
import android.text.sdk.EventTracker;
import android.text.sdk.StringHelper;
import android.text.sdk.WhiteListAdapter;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.AppInfo;
import android.text.sdk.AppListResult;
import android.text.sdk.WhiteListManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belvino.cleaner.uibase.SUPOBaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

public class WhiteListSaveActivity extends SUPOBaseActivity {

    /**
     * These views are bound in initViews, which must run before loadWhiteList, because
     * loadWhiteList changes their visibility and sets the adapter.
     */
    public RecyclerView recyclerView;
    public RelativeLayout topTipLayout;
    public RelativeLayout whiteListEmptyLayout;
    public Button addAppsButton;
    public Context context;
    public Handler handler;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_white_list_save, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created on the main thread, so anything posted to it runs on the main
        // looper.
        handler = new Handler();
        context = this;
        initViews();
        // A zero delay still defers loading until after onCreate returns, so the views are already
        // bound when loadWhiteList runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadWhiteList();
            }
        }, 0);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.menu_whitelist);
    }

    public final void initViews() {
        topTipLayout = findViewById(R.id.rl_save_top_tip);
        whiteListEmptyLayout = findViewById(R.id.rl_white_list_null);
        recyclerView = findViewById(R.id.rv_white_list);
        addAppsButton = findViewById(R.id.btn_add_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(new Object[]{StringHelper.decode(""),StringHelper.decode("")});
                EventLogger.logEvent(StringHelper.decode(""));
                Intent intent = new Intent(WhiteListSaveActivity.this, WhiteListAddActivity.class);
                // Request code 110 is shared with the menu item and onActivityResult; changing it
                // in one place means changing it in all three.
                startActivityForResult(intent, 110);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode, so leaving the add screen any way at
        // all reloads the list.
        if (requestCode == 110) {
            loadWhiteList();
        }
    }

    public final void loadWhiteList() {
        AppListResult data = null;
        // If the flag has never been stored it reads as false, so the first load uses the default
        // list and then sets the flag to true; every later load rebuilds the list from the saved
        // packages.
        if (CleanRecordUtil.getBoolean(StringHelper.decode(""), false)) {
            // 获取当前需要填充的列表
            List<String> showPacks = WhiteListManager.getWhiteListPackages(context);
            data = WhiteListManager.buildAppList(showPacks, context);
        } else {
            data = WhiteListManager.loadDefaultAppList(this);
            CleanRecordUtil.putBoolean(StringHelper.decode(""), true);
        }
        List<AppInfo> datas = new ArrayList<>();
        //数据显示排序
        if (data == null || data.getSecondaryApps() == null || data.getPrimaryApps() == null || (data.getPrimaryApps().size() == 0 && data.getSecondaryApps().size() == 0)) {
            return;
        }
        // For example, 2 primary and 3 secondary apps give 7 rows: a type 1 header, the two apps,
        // a type 2 header and the three apps.
        if (data.getPrimaryApps().size() > 0) {
            // Header rows are placeholder AppInfo objects that differ from app rows only by their
            // item type.
            AppInfo appTag1 = new AppInfo(this, "");
            appTag1.setItemType(1);
            datas.add(appTag1);
            datas.addAll(data.getPrimaryApps());
        }
        if (data.getSecondaryApps().size() > 0) {
            AppInfo appTag2 = new AppInfo(this, "");
            appTag2.setItemType(2);
            datas.add(appTag2);
            datas.addAll(data.getSecondaryApps());
        }
        if(datas.size() == 0) {
            whiteListEmptyLayout.setVisibility(View.VISIBLE);
            topTipLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            whiteListEmptyLayout.setVisibility(View.GONE);
            topTipLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The callback hides the tip and shows the empty layout, but it leaves the RecyclerView
        // visible.
        WhiteListAdapter adapter = new WhiteListAdapter(datas, false, new WhiteListAdapter.OnListEmptyListener() {
            @Override
            public void onListEmpty() {
                whiteListEmptyLayout.setVisibility(View.VISIBLE);
                topTipLayout.setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actions_white, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_white) {
            Intent intent = new Intent(WhiteListSaveActivity.this, WhiteListAddActivity.class);
            startActivityForResult(intent, 110);
        }
        // The menu case still falls through to super, and super's return value is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
