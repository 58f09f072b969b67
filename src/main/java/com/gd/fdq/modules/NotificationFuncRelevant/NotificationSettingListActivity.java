/*
 * Shows an on/off switch for managing apps' notifications and, while it is on, a list of apps with
 * their stored states. The switch state is kept in preferences under "notification_switch_state".
 * onCreate sets up the views, then the toolbar, then restores that state, which fills or empties
 * the appItems list behind the adapter. Filling reads stored apps from the app DAO. If none are
 * stored, LoadAppsTask loads and filters apps, saves them and shows them. Turning the switch off
 * goes through a confirmation dialog, which also reports the chosen reasons to analytics.
 */
package com.gd.fdq.modules.NotificationFuncRelevant;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gd.apr.view.StateView;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.AppItem;
import com.common.AppListAdapter2;
import com.common.AppManager;
import com.common.AppRepository;
import com.common.AsyncTaskBase;
import com.common.CloseDialog;
import com.common.PreferenceStore;
import com.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingListActivity extends AbstractBaseActivity {

    public Toolbar toolbar;
    public ImageView switchImageView;
    public TextView stateTextView;
    public TextView topTextView;
    public StateView stateView;
    public ListView appListView;
    /**
     * The adapter is built on this one list, so the list is changed in place and then
     * notifyDataSetChanged is called. Assigning a new list here would leave the adapter showing
     * the old one.
     */
    public List<AppItem> appItems = new ArrayList<>();
    public AppListAdapter2 adapter;
    /**
     * Mirrors the stored switch state. The switch click handler reads it to pick turning on or
     * confirming off, and LoadAppsTask reads it to drop its results while it is false.
     */
    public boolean enabled;
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_setting_list_layout);
        context = this;
        // initViews must run before restoreSwitchState, because restoring uses the text views, the
        // switch image and the adapter created there.
        initViews();
        initToolbar();
        restoreSwitchState();
    }

    /**
     * Turns the switch on from the off state: it updates the label and icon, stores true, shows
     * the top text and fills the list. The stored value is what restoreSwitchState reads on the
     * next launch.
     */
    public void turnOn() {
        stateTextView.setText(getResources().getText(R.string.setting_toggle_on));
        switchImageView.setImageResource(R.drawable.ic_new_setting_open);
        enabled = true;
        PreferenceStore.putBoolean("notification_switch_state", true);
        Analytics.logEvent("NotiMListMViewSwitchOpen");
        topTextView.setVisibility(View.VISIBLE);
        refreshAppList();
    }


    /**
     * Reads the stored flag, which is false when it was never set, and matches the UI to it: the
     * list is refreshed when on and cleared when off. It then installs the click handler, which
     * turns on directly but asks for confirmation before turning off.
     */
    public void restoreSwitchState() {
        enabled = PreferenceStore.getBoolean("notification_switch_state", false);
        if (enabled) {
            stateTextView.setText(getResources().getText(R.string.setting_toggle_on));
            switchImageView.setImageResource(R.drawable.ic_new_setting_open);
            topTextView.setVisibility(View.VISIBLE);
            refreshAppList();
            Analytics.logEventValue("NotiMListMViewSwitchSta", "1");
        } else {
            stateTextView.setText(getResources().getText(R.string.setting_toggle_off));
            switchImageView.setImageResource(R.drawable.ic_new_setting_close);
            appItems.clear();
            topTextView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            Analytics.logEventValue("NotiMListMViewSwitchSta", "0");
        }
        switchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!enabled) {
                    turnOn();
                } else {
                    showCloseDialog();
                }
            }
        });
    }

    /**
     * The dialog is shown before its window is sized. If it has no window, the method returns
     * early and the close listener is never attached.
     */
    public void showCloseDialog() {
        final CloseDialog dialog = new CloseDialog(this);
        dialog.show();
        Analytics.logEvent("NotiMListMViewCloseDialogShow");
        if(dialog.getWindow() == null) return;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is 90% of the screen; a 1080-pixel-wide screen gives a 972-pixel dialog.
        params.width = (int) (ScreenUtils.getScreenWidth(this) * 0.9);
        dialog.getWindow().setAttributes(params);
        dialog.setOnCloseListener(new CloseDialog.OnCloseListener() {
            @Override
            public void onClose(boolean closeAll, List<String> closeContent, String fiveStars) {
                if (closeAll) {
                    dialog.dismiss();
                    stateTextView.setText(getResources().getText(R.string.setting_toggle_off));
                    switchImageView.setImageResource(R.drawable.ic_new_setting_close);
                    appItems.clear();
                    topTextView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    enabled = false;
                    PreferenceStore.putBoolean("notification_switch_state", enabled);
                    Analytics.logEventValue("NotiMListMViewSwitchSta", "0");
                    Analytics.logEvent("NotiMListMViewSwitchClose");
                    Analytics.logEvent("NotiMListMViewCloDiaConCli");
                    if (!TextUtils.isEmpty(fiveStars)) {
                        Analytics.logEventValue("NotiMListMViewCloDiaContent", fiveStars);
                    }
                    for (String event : closeContent) {
                        Analytics.logEvent("NotiMListMViewCloDiaCon" + event);
                    }
                } else {
                    dialog.dismiss();
                    Analytics.logEvent("NotiMListMViewCloDiaCancelCli");
                }
            }
        });
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle(R.string.notification_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initViews() {
        stateView = (StateView) findViewById(R.id.stateView);
        topTextView = (TextView) findViewById(R.id.top_tv);
        stateTextView = (TextView) findViewById(R.id.notifi_state_tv);
        switchImageView = (ImageView) findViewById(R.id.notifi_state_iv);
        appListView = (ListView) findViewById(R.id.appItemList);
        adapter = new AppListAdapter2(context, appItems);
        appListView.setAdapter(adapter);
    }

    /**
     * Builds the list from stored apps, with all "on" apps first and then all "off" apps, so apps
     * with any other state are not listed. For example, 3 on and 2 off apps give a list of 5 with
     * the 3 on apps at the top. Each listed app is then logged with its package name and whether
     * it is on.
     */
    public void refreshAppList() {
        List<AppItem> allAppList = AppManager.getInstance().getAppDao().getAllApps();
        // Nothing stored yet: load the app list in the background
        if (allAppList == null || allAppList.size() == 0) {
            new LoadAppsTask().execute();
            return;

        } else {
            List<AppItem> appItemsOFF = AppManager.getInstance().getAppDao().getAppsByState(new String[]{"off"});
            List<AppItem> appItemsON = AppManager.getInstance().getAppDao().getAppsByState(new String[]{"on"});
            topTextView.setVisibility(View.VISIBLE);
            appItems.clear();
            appItems.addAll(appItemsON);
            appItems.addAll(appItemsOFF);
            adapter.notifyDataSetChanged();

            Analytics.logEventValue("NotiMListMViewShow", "" + appItems.size());
            for (int i = 0; i < appItems.size(); i++) {
                AppItem item = appItems.get(i);
                Analytics.logEventValue("NotiMListMViewAppItemShow", "" + item.getPackageName());
                if ("on".equals(item.getState())) {
                    Analytics.logEventValue("NotiMListMViewAppItemOpen", "" + item.getPackageName());
                } else {
                    Analytics.logEventValue("NotiMListMViewAppItemClose", "" + item.getPackageName());
                }
            }
        }
    }

    /**
     * Runs when nothing is stored yet. It shows a loading state while apps are loaded and
     * filtered, then stores the outcome so that later refreshes read it from the DAO.
     */
    public class LoadAppsTask extends AsyncTaskBase<Void, Void, List<AppItem>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            stateView.setState(StateView.State.LOADING);
        }

        @Override
        public List<AppItem> doInBackground(Void... voids) {
            List<AppItem> items = AppRepository.Companion.getInstance()
                    .loadApps(context);
            // When loading or filtering yields nothing, the current appItems list is returned in
            // its place, so the result is never null.
            if (items == null || items.size() == 0) return appItems;
            items = AppRepository.Companion.getInstance()
                    .filterApps(items);
            if (items == null || items.size() == 0) return appItems;
            return items;
        }

        @Override
        public void onPostExecute(List<AppItem> result) {
            super.onPostExecute(result);
            if (context == null) return;
            // If the switch was turned off while loading, the results are dropped and only the
            // empty state is shown.
            if (!enabled) {
                stateView.setState(StateView.State.EMPTY);
                return;
            }
            if (result.size() > 0) stateView.setState(StateView.State.CONTENT);
            else stateView.setState(StateView.State.EMPTY);
            appItems.clear();
            appItems.addAll(result);
            adapter.notifyDataSetChanged();
            // Saving here means the next refreshAppList finds stored apps and does not start this
            // task again.
            AppManager.getInstance().getAppDao().saveApps(appItems);
            Analytics.logEventValue("NotiMListMViewShow", "" + appItems.size());
            for (int i = 0; i < appItems.size(); i++) {
                AppItem item = appItems.get(i);
                Analytics.logEventValue("NotiMListMViewAppItemShow", "" + item.getPackageName());
                if ("on".equals(item.getState())) {
                    Analytics.logEventValue("NotiMListMViewAppItemOpen", "" + item.getPackageName());
                } else {
                    Analytics.logEventValue("NotiMListMViewAppItemClose", "" + item.getPackageName());
                }
            }
        }
    }

}
