/*
 * Lists the whitelisted entries stored in the virus database and lets the user remove them one at
 * a time or all at once. onCreate opens the database, attaches the listeners and then loads the
 * list. The adapter is created only when that first load finds entries; otherwise the empty view
 * replaces the list area. whiteList is the one list shared with the adapter, so reloads clear and
 * refill it in place and then notify the adapter. Removals go through VirusDao and trigger a
 * reload only when at least one row was deleted.
 */
package com.gd.nnclean.modules.main.viruskiller;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.bigfiler.ui.WrapContentLinearLayoutManager;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.Analytics;
import com.common.StringDecoder;
import com.common.VirusDao;
import com.common.WhiteItem;
import com.common.WhiteListAdapter;

import java.util.ArrayList;
import java.util.List;

public class VirusWhiteAct extends AbstractBaseActivity {

    public ImageView backgroundImage;

    public View statusBar;

    public Toolbar toolbar;

    public TextView toolbarTitle;

    public ImageView settingsIcon;

    public RelativeLayout hasDataLayout;

    public RecyclerView recyclerView;

    public TextView oneTapRemoveButton;

    public TextView emptyView;

    public SQLiteDatabase database;

    public RelativeLayout contentLayout;

    public WhiteListAdapter adapter;

    /**
     * This same instance is handed to the adapter, so it must be changed in place rather than
     * replaced for the adapter to see updates.
     */
    public List<WhiteItem> whiteList = new ArrayList<>();

    @Override
    public void onBackPressed() {
        Analytics.report(StringDecoder.decode(""));
        finish();
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_white);
        findViews();
        this.database = VirusDao.openDatabase();
        bindClickListeners();
        setupRecyclerView();
    }

    /**
     * Refills the shared list from the database and notifies the adapter. When the result is
     * empty, it swaps the list area for the empty view. It is called only after rows have been
     * deleted.
     */
    public final void refreshWhiteList()
    {
        this.whiteList.clear();
        this.whiteList.addAll(VirusDao.queryWhiteList(this.database));
        this.adapter.notifyDataSetChanged();
        if (this.whiteList == null || this.whiteList.size() == 0)
        {
            this.hasDataLayout.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void findViews()
    {
        this.backgroundImage = (ImageView)this.findViewById(R.id.iv_bg_virus_detail);
        this.statusBar = this.findViewById(R.id.v_status);
        this.toolbar = (Toolbar)this.findViewById(R.id.toolBar);
        this.toolbarTitle = (TextView)this.findViewById(R.id.toolbar_title);
        this.settingsIcon = (ImageView)this.findViewById(R.id.iv_virus_settings);
        this.contentLayout = (RelativeLayout)this.findViewById(R.id.rl_content);
        this.hasDataLayout = (RelativeLayout)this.findViewById(R.id.rl_virus_white_has_data);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.rv_virus_white);
        this.oneTapRemoveButton = (TextView)this.findViewById(R.id.tv_one_tap_remove);
        this.emptyView = (TextView)this.findViewById(R.id.tv_empty);
    }

    public final void setupRecyclerView()
    {
        // Appends without clearing first, relying on whiteList still being empty on this first
        // call from onCreate.
        this.whiteList.addAll(VirusDao.queryWhiteList(this.database));
        if (this.whiteList == null || this.whiteList.size() == 0)
        {
            this.hasDataLayout.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            // Vertical orientation with reverse layout off, so entries appear top to bottom in
            // query order.
            LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                    false);
            this.recyclerView.setLayoutManager(layoutManager);
            this.adapter = new WhiteListAdapter(this, this.whiteList, new WhiteListAdapter.OnRemoveListener()
            {
                @Override
                public void onRemove( WhiteItem item )
                {
                    Analytics.report(StringDecoder.decode(""));
                    // removeWhite returns the number of deleted rows. The list is refreshed only
                    // when something was actually removed, so a result of 0 leaves the list
                    // untouched.
                    int row = VirusDao.removeWhite(database, item.path);
                    if (row > 0)
                    {
                        refreshWhiteList();
                    }
                }
            });
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void bindClickListeners()
    {
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                Analytics.report(StringDecoder.decode(""));
                finish();
            }
        });
        this.oneTapRemoveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                Analytics.report(StringDecoder.decode(""));
                clearWhiteList();
            }
        });
    }

    /**
     * Re-queries the table instead of using whiteList, then deletes each entry by path and adds up
     * the returned counts. With three entries each returning 1, row ends at 3 and the list is
     * refreshed once. An empty table gives 0 and no refresh.
     */
    public final void clearWhiteList()
    {
        int row = 0;
        List<WhiteItem> tmp = VirusDao.queryWhiteList(this.database);
        // Skips the loop when the query result is null or empty.
        if (tmp != null && tmp.size() > 0)
        {
            for (WhiteItem item : tmp)
            {
                int thisRow = VirusDao.removeWhite(this.database, item.path);
                row += thisRow;
            }
        }
        if (row > 0)
        {
            refreshWhiteList();
        }
    }

}
