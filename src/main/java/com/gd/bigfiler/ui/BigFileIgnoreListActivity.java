/*
 * Shows the files on the ignore list in a vertical RecyclerView, or an empty panel when there are
 * none. onCreate binds the views, styles the toolbar, fills the list through refreshList and only
 * then registers on the event bus; onDestroy unregisters. refreshList reads the stored config,
 * drops entries with an empty path, switches which of the list and the empty panel is visible, and
 * installs a fresh IgnoreListAdapter over the filtered list. An IgnoreEmptyEvent that reports
 * empty switches the screen to the empty panel.
 */
package com.gd.bigfiler.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.gd.bigfilemanager.R;
import com.lansatec.common.base.BaseActivity;
import com.ads.mediation.bridge.BigFile;
import android.text.sdk.EventBusManager;
import com.bridge.IgnoreEmptyEvent;
import com.bridge.IgnoreListAdapter;
import com.bridge.IgnoreListStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigFileIgnoreListActivity extends BaseActivity {

    public Toolbar toolbar;

    public RecyclerView recyclerView;

    public LinearLayout emptyView;

    private List<BigFile> mIgnoreList = new ArrayList<>();

    public IgnoreListAdapter adapter;

    public final void refreshList() {
        final List<BigFile> ignoreList = IgnoreListStore.getInstance().getConfig()
                .getIgnoredFiles();
        // 过滤异常数据，删除后从头重新检查
        for (int i = 0; i < ignoreList.size(); i++) {
            if (TextUtils.isEmpty(ignoreList.get(i).getPath())) {
                ignoreList.remove(i);
                // Setting i to -1 lets the loop's i++ resume at index 0, so each removal restarts
                // the scan: for [a, "", b, ""] it removes index 1, rescans [a, b, ""], then
                // removes index 2.
                i = -1;
            }
        }

        if(ignoreList == null || ignoreList.size() == 0 || ignoreList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every call, so calling refreshList again rebuilds the screen
        // from the store.
        adapter = new IgnoreListAdapter(BigFileIgnoreListActivity.this,ignoreList, false);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file_ignore_list);

        getWindow().setStatusBarColor(Color.parseColor("#38CB8F"));

        initViews();
        initToolbar();

        refreshList();

        // Registering after refreshList means events only arrive once the views are bound and the
        // first list is shown.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIgnoreEmpty(IgnoreEmptyEvent event) {
        // Only a non-null event that reports empty has any effect; a non-empty event does not
        // bring the list back into view.
        if(event != null && event.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public final void initToolbar() {
        toolbar.setTitle(R.string.menu_whitelist);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.toolbar_backicon_white_1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.bf_ignore_recyclerview);
        emptyView = (LinearLayout) findViewById(R.id.ll_ignore_list_empty);
        // The layout manager is set before refreshList attaches an adapter, which the RecyclerView
        // needs to lay out rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
