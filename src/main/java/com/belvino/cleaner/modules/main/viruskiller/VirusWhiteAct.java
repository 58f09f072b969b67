/*
 * Lists the whitelisted entries from VirusWhiteDb in a RecyclerView and lets the user remove one
 * entry through the adapter callback or all entries with one button. Both paths delete rows by
 * package name and, when at least one row was affected, call reloadWhiteList to re-query and
 * redraw. The database handle and whiteList are shared by the setup, the callback and the button.
 * When no entries remain, the data layout is hidden and the empty view is shown.
 */
package com.belvino.cleaner.modules.main.viruskiller;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.text.sdk.VirusWhiteAdapter;
import android.text.sdk.VirusWhiteDb;
import android.text.sdk.VirusWhiteItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.bigfile.ui.WrapContentLinearLayoutManager;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

public class VirusWhiteAct extends AbstractBaseActivity {

    /**
     * Opened in onCreate before setupRecyclerView, and shared by the first query, the per-item
     * remove callback and the remove-all button.
     */
    public SQLiteDatabase database;

    public Toolbar toolbar;
    public RelativeLayout hasDataLayout;
    public RecyclerView recyclerView;
    public TextView removeAllButton;
    public TextView emptyView;

    /**
     * Assigned only here and afterwards cleared and refilled in place, so the instance passed to
     * the adapter stays the one reloadWhiteList refills.
     */
    public List<VirusWhiteItem> whiteList = new ArrayList<>();

    public VirusWhiteAdapter adapter;

    public final void initViews() {
        ImageView ivBgVirusDetail = (ImageView) findViewById(R.id.iv_bg_virus_detail);
        View view = (View) findViewById(R.id.v_status);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView ivVirusSettings = (ImageView) findViewById(R.id.iv_virus_settings);
        RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        hasDataLayout = (RelativeLayout) findViewById(R.id.rl_virus_white_has_data);
        recyclerView = (RecyclerView) findViewById(R.id.rv_virus_white);
        removeAllButton = (TextView) findViewById(R.id.tv_one_tap_remove);
        emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    public final void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent(StringHelper.decode(""));
                finish();
            }
        });

        removeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent(StringHelper.decode(""));
                removeAllWhiteItems();
            }
        });
    }

    /**
     * Queries every entry and removes each by package name, summing what VirusWhiteDb.remove
     * returns. For three entries that each return 1, result becomes 3 and the list reloads; an
     * empty or null query, or removes that all return 0, leave result at 0 and skip the reload.
     */
    public final void removeAllWhiteItems() {
        int result = 0;
        List<VirusWhiteItem> whites = VirusWhiteDb.queryAll(database);
        if (whites != null && whites.size() > 0) {
            for (VirusWhiteItem white : whites) {
                result += VirusWhiteDb.remove(database, white.packageName);
            }
        }
        if (result > 0) {
            reloadWhiteList();
        }
    }

    public final void setupRecyclerView() {
        // The field starts empty, so after addAll it holds exactly the queried rows; with none,
        // the data layout is hidden, the empty view shown, and no layout manager or adapter is
        // set.
        whiteList.addAll(VirusWhiteDb.queryAll(database));
        if (whiteList == null || whiteList.size() == 0) {
            hasDataLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each remove tap deletes that package's row and reloads only when the delete reports at
        // least one affected row.
        adapter = new VirusWhiteAdapter(this, whiteList, new VirusWhiteAdapter.OnRemoveListener() {
            @Override
            public void onRemove(VirusWhiteItem whiteItem) {
                EventLogger.onEvent(StringHelper.decode(""));
                int result = VirusWhiteDb.remove(database, whiteItem.packageName);
                if (result > 0) {
                    reloadWhiteList();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        EventLogger.onEvent(StringHelper.decode(""));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_white);

        // The database must be open before setupRecyclerView queries it, and the views must be
        // bound before listeners attach to them.
        initViews();
        database = VirusWhiteDb.open();
        setListeners();
        setupRecyclerView();
    }

    /**
     * Clears and re-queries the list so it matches the database after a removal, then notifies the
     * adapter; if nothing is left, the data layout is swapped for the empty view.
     */
    public final void reloadWhiteList() {
        whiteList.clear();
        whiteList.addAll(VirusWhiteDb.queryAll(database));
        adapter.notifyDataSetChanged();
        if (whiteList == null || whiteList.size() == 0) {
            hasDataLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
    }
}
