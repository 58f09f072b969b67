/*
 * Shows the user's saved whitelist as a sectioned list and lets the user open the add screen. On
 * first use, loadWhiteList builds a default whitelist and records a preference flag, so later
 * loads parse the stored list instead. Both the toolbar menu item and the add button start the add
 * screen with request code 110, and onActivityResult reloads the list when that code comes back.
 * The flat list given to the adapter mixes header rows with app rows, and the adapter's empty
 * callback swaps in a placeholder when the list is emptied.
 */
package com.gd.fdq.modules.powerOptimize.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.gd.fdq.uibase.SUPOBaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.AppItem;
import com.common.AppLogger2;
import com.common.PreferenceStore;
import com.common.WhiteListAdapter;
import com.common.WhiteListData;
import com.common.WhiteListManager;

import java.util.ArrayList;
import java.util.List;

public class WhiteListSaveActivity extends SUPOBaseActivity {

    public Handler handler;
    public Context context;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public RelativeLayout saveTopTip;
    public Button addAppsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_white_list_save, container, false);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.menu_whitelist);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads whatever result code the add
        // screen returns, including after a plain back press.
        if (requestCode == 110) {
            loadWhiteList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        context = this;
        initViews();
        // Even with a zero delay, the first load waits for a later turn of the main thread's
        // message loop, so it runs only after onCreate has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadWhiteList();
            }
        }, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actions_white, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item_white:
                Intent intent = new Intent(this, WhiteListAddActivity.class);
                // This uses the same request code as the add button, so onActivityResult reloads
                // the list after either path.
                startActivityForResult(intent, 110);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void loadWhiteList() {
        WhiteListData whiteListData = null;
        boolean hasInitWhiteList = PreferenceStore.getBoolean(
                "pref_key_has_init_whitelist",
                false
        );
        // The flag is set right after the default list is built, so the default is created only on
        // the first load, and each later load parses what readWhiteListRaw returns.
        if (hasInitWhiteList == false) {
            whiteListData = WhiteListManager.createDefaultWhiteList(this);
            PreferenceStore.putBoolean("pref_key_has_init_whitelist", true);
        } else {
            whiteListData = WhiteListManager.parseWhiteList(
                    WhiteListManager.readWhiteListRaw(context),
                    context
            );
        }

        List<AppItem> data = new ArrayList<>();

        // Returning here changes no view visibility and attaches no adapter, so the screen keeps
        // whatever state initViews left it in.
        if (whiteListData == null || whiteListData.getOtherApps() == null ||
            whiteListData.getPreferredApps() == null ||
            (whiteListData.getPreferredApps().size() == 0 &&
             whiteListData.getOtherApps().size() == 0)) {
            return;
        }


        if (whiteListData.getPreferredApps().size() > 0) {
           // Header rows are blank AppItems told apart only by item type: 1 heads the preferred
           // section and 2 heads the other section. With 2 preferred and 3 other apps, the list
           // becomes header 1, two apps, header 2, three apps, which is seven rows.
           AppItem preferredTitlte = new AppItem(this, "");
            preferredTitlte.setItemType(1);
            data.add(preferredTitlte);
            data.addAll(whiteListData.getPreferredApps());
        }

        if (whiteListData.getOtherApps().size() > 0) {
            AppItem otherTitle = new AppItem(this, "");
            otherTitle.setItemType(2);
            data.add(otherTitle);
            data.addAll(whiteListData.getOtherApps());
        }

        if (data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            saveTopTip.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            saveTopTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // When the adapter reports that it has emptied, the placeholder appears and the tip hides,
        // while the list view itself stays visible.
        WhiteListAdapter adapter = new WhiteListAdapter(data, false, new WhiteListAdapter.OnEmptyListener() {
            @Override
            public void onEmpty() {
                emptyView.setVisibility(View.VISIBLE);
                saveTopTip.setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initViews() {
        saveTopTip = (RelativeLayout) findViewById(R.id.rl_save_top_tip);
        emptyView = (RelativeLayout) findViewById(R.id.rl_white_list_null);
        recyclerView = (RecyclerView) findViewById(R.id.rv_white_list);
        addAppsButton = (Button) findViewById(R.id.btn_add_apps);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        addAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger2.log("WhiteListSaveActivity", "click");
                Analytics.logEvent("BatteryIgnoreListAddCli");
                Intent intent = new Intent(WhiteListSaveActivity.this, WhiteListAddActivity.class);
                startActivityForResult(intent, 110);
            }
        });
    }
}
