/*
 * Shows an on/off toggle and a list of notification items. onCreate binds the views, sets up the
 * toolbar, then calls updateToggleState, which reads a saved boolean flag and either loads items
 * or empties the list. The items list is handed to the adapter once in initViews, so every later
 * change mutates that same list and then calls notifyDataSetChanged. loadNotifications reads from
 * the CacheManager store and falls back to LoadAppsTask only when the store is empty; the task
 * writes its result back to the store. Turning the toggle off goes through DisableDialog, and only
 * a successful result clears the list and saves the flag as false.
 */
package com.belvino.cleaner.modules.NotificationFuncRelevant;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.sdk.BaseAsyncTask;
import android.text.sdk.CacheManager;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.DisableDialog;
import android.text.sdk.DisplayUtil;
import android.text.sdk.EventLogger;
import com.ads.mediation.bridge.NotificationAppAdapter;
import android.text.sdk.NotificationItem;
import android.text.sdk.NotificationRepository;
import android.text.sdk.StringHelper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gd.apc.view.StateView;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingListActivity extends AbstractBaseActivity
{
    public TextView topText;
    public ListView appList;

    public StateView stateView;

    public TextView stateText;
    public ImageView stateIcon;

    /**
     * Mirrors the saved flag. The icon click handler reads it to choose enable or disable, and
     * LoadAppsTask.onPostExecute reads it to drop results if the toggle went off while loading.
     */
    public boolean enabled;

    public Context context;
    public Toolbar toolbar;

    public NotificationAppAdapter adapter;
    /**
     * This single list instance is shared with the adapter, so it must be cleared and refilled in
     * place; reassigning the field would leave the adapter showing the old list.
     */
    public List<NotificationItem> items = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_setting_list_layout);

        context = this;

        // initViews must run before updateToggleState, which uses stateText, stateIcon, topText
        // and adapter.
        initViews();
        initToolbar();
        updateToggleState();
    }

    /**
     * Reads the persisted flag, which defaults to false when never saved, renders the matching on
     * or off state, and installs the icon listener.
     */
    public void updateToggleState()
    {
        enabled = CleanRecordUtil.getFlag(StringHelper.get(""), false);
        if (enabled)
        {
            stateText.setText(getResources().getText(R.string.setting_toggle_on));
            stateIcon.setImageResource(R.drawable.ic_new_setting_open);
            topText.setVisibility(View.VISIBLE);
            loadNotifications();
            EventLogger.logEvent(StringHelper.get(""), StringHelper.get(""));
        }
        else
        {
            stateText.setText(getResources().getText(R.string.setting_toggle_off));
            stateIcon.setImageResource(R.drawable.ic_new_setting_close);
            // Cleared in place and followed by notifyDataSetChanged, so the adapter shows an empty
            // list.
            items.clear();
            topText.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            EventLogger.logEvent(StringHelper.get(""), StringHelper.get(""));
        }

        // The listener reads enabled on each click, so it stays correct after enableNotifications
        // or the disable callback flips the field, without being reinstalled.
        stateIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!enabled)
                {
                    enableNotifications();
                }
                else
                {
                    showDisableDialog();
                }
            }
        });
    }

    /**
     * Switches the UI on, saves true and loads the list at once; unlike turning off, no
     * confirmation dialog is shown.
     */
    public void enableNotifications()
    {
        stateText.setText(getResources().getText(R.string.setting_toggle_on));
        stateIcon.setImageResource(R.drawable.ic_new_setting_open);
        enabled = true;
        CleanRecordUtil.saveFlag(StringHelper.get(""), enabled);
        EventLogger.logEvent(StringHelper.get(""));
        topText.setVisibility(View.VISIBLE);
        loadNotifications();
    }

    public void showDisableDialog()
    {
        final DisableDialog dialog = new DisableDialog(this);
        dialog.show();
        EventLogger.logEvent(StringHelper.get(""));
        if (dialog.getWindow() == null)
        {
            return;
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes 90% of the screen width, cast down to an int: a 1080 px wide screen
        // gives 972 px.
        params.width = (int) (DisplayUtil.getScreenWidth(this) * 0.9);
        dialog.getWindow().setAttributes(params);
        dialog.setDisableListener(new DisableDialog.DisableListener()
        {
            @Override
            public void onDisableResult(boolean success, List<String> apps, String message)
            {
                // On success the UI and flag return to the off state exactly as in the off branch
                // of updateToggleState, then the optional message and the package names are
                // logged.
                if (success)
                {
                    dialog.dismiss();
                    stateText.setText(getResources().getText(R.string.setting_toggle_off));
                    stateIcon.setImageResource(R.drawable.ic_new_setting_close);
                    items.clear();
                    topText.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    enabled = false;
                    CleanRecordUtil.saveFlag(StringHelper.get(""), enabled);
                    EventLogger.logEvent(StringHelper.get(""), StringHelper.get(""));
                    EventLogger.logEvent(StringHelper.get(""));
                    EventLogger.logEvent(StringHelper.get(""));
                    if (!TextUtils.isEmpty(message))
                    {
                        EventLogger.logEvent(StringHelper.get(""), message);
                    }
                    // One event per package, with the package name appended to the event key.
                    for (String pkg : apps)
                    {
                        EventLogger.logEvent(StringHelper.get("") + pkg);
                    }
                }
                else
                {
                    // On failure only the dialog is dismissed; enabled, the saved flag and the
                    // list keep their current values, so the toggle stays on.
                    dialog.dismiss();
                    EventLogger.logEvent(StringHelper.get(""));
                }
            }
        });
    }

    public void initViews()
    {
        stateView = findViewById(R.id.stateView);
        topText = findViewById(R.id.top_tv);
        stateText = findViewById(R.id.notifi_state_tv);
        stateIcon = findViewById(R.id.notifi_state_iv);
        appList = findViewById(R.id.appItemList);

        adapter = new NotificationAppAdapter(context, items);
        appList.setAdapter(adapter);
    }

    /**
     * Builds the list from two package queries against the store, placing the second query's
     * results before the first's, then logs the total and a count for each item.
     */
    public void loadNotifications()
    {
        List<NotificationItem> allItems = CacheManager.getInstance().getStore().getAll();
        // A null or empty store means nothing has been cached yet, so the background task loads
        // fresh data instead.
        if (allItems != null && allItems.size() != 0)
        {
            List<NotificationItem> whiteItems = CacheManager.getInstance().getStore().getByPackages(new String[]{StringHelper.get("")});
            List<NotificationItem> otherItems = CacheManager.getInstance().getStore().getByPackages(new String[]{StringHelper.get("")});
            topText.setVisibility(View.VISIBLE);
            items.clear();
            items.addAll(otherItems);
            items.addAll(whiteItems);
            adapter.notifyDataSetChanged();
            int genCount1 = items.size();
            EventLogger.logEvent(StringHelper.get(""), "" + genCount1);
            // Each item logs its count once under a common key and once more under one of two
            // keys, depending on whether its category equals the compared string.
            for (int i = 0;i < items.size();i++)
            {
                NotificationItem item = items.get(i);
                EventLogger.logEvent(StringHelper.get(""), "" + item.getCount());
                if (StringHelper.get("").equals(item.getCategory()))
                {
                    EventLogger.logEvent(StringHelper.get(""), "" + item.getCount());
                }
                else
                {
                    EventLogger.logEvent(StringHelper.get(""), "" + item.getCount());
                }

            }
        }
        else
        {
            new LoadAppsTask().execute();
        }
    }

    public void initToolbar()
    {
        toolbar = findViewById(R.id.id_toolbar);
        toolbar.setTitle(R.string.notification_title);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The toolbar's navigation button simply closes this screen.
                finish();
            }
        });
    }

    /**
     * onPreExecute shows the LOADING state on the main thread, doInBackground loads and filters
     * items off it, and onPostExecute replaces the shared list, picks CONTENT or EMPTY by size,
     * and saves the result to the store.
     */
    public class LoadAppsTask extends BaseAsyncTask<Void, Void, List<NotificationItem>>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            stateView.setState(StateView.ViewState.LOADING);
        }

        @Override
        public List<NotificationItem> doInBackground(Void... params)
        {
            // This local items shadows the activity field, which is reached through
            // NotificationSettingListActivity.this.
            List<NotificationItem> items = NotificationRepository.Holder.getInstance().loadItems(context);
            // When loading or filtering yields nothing, the activity's current list is returned
            // instead of null, so onPostExecute can call size() without a null check.
            if (items == null || items.size() == 0)
            {
                return NotificationSettingListActivity.this.items;
            }
            List<NotificationItem> filtered = NotificationRepository.Holder.getInstance().filterItems(items);
            if (filtered == null || filtered.size() == 0)
            {
                return NotificationSettingListActivity.this.items;
            }
            return filtered;
        }

        @Override
        public void onPostExecute(List<NotificationItem> items)
        {
            super.onPostExecute(items);
            if (context == null)
            {
                return;
            }
            // If the toggle was turned off while the task ran, the result is discarded and the
            // empty state is shown.
            if (!enabled)
            {
                stateView.setState(StateView.ViewState.EMPTY);
                return;
            }
            if (items.size() > 0)
            {
                stateView.setState(StateView.ViewState.CONTENT);
            }
            else
            {
                stateView.setState(StateView.ViewState.EMPTY);
            }
            NotificationSettingListActivity.this.items.clear();
            NotificationSettingListActivity.this.items.addAll(items);
            adapter.notifyDataSetChanged();
            // Persisting the result lets the next loadNotifications call read from the store and
            // skip this task.
            CacheManager.getInstance().getStore().saveAll(NotificationSettingListActivity.this.items);

            int genCount = NotificationSettingListActivity.this.items.size();
            EventLogger.logEvent(StringHelper.get(""), "" + genCount);
            for (int i = 0;i < NotificationSettingListActivity.this.items.size();i++)
            {
                NotificationItem item = NotificationSettingListActivity.this.items.get(i);
                EventLogger.logEvent(StringHelper.get(""), "" + item.getCount());
                if (StringHelper.get("").equals(item.getCategory()))
                {
                    EventLogger.logEvent(StringHelper.get(""), "" + item.getCount());
                }
                else
                {
                    EventLogger.logEvent(StringHelper.get(""), "" + item.getCount());
                }

            }
        }
    }
}
