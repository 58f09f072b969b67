/*
 * Lets the user switch a notification feature on or off through one toggle image, and lists the
 * apps it covers. The flag is stored with PrefsHelper and mirrored in the enabled field. initState
 * reads it at start, and a click either turns the feature on or opens a dialog to turn it off.
 * Turning on takes apps from the NotificationDataManager store when it has items; otherwise
 * LoadAppsTask loads and filters them through NotificationAppLoader and saves the result to the
 * store. The apps list is shared with the adapter, so each change to it is followed by
 * notifyDataSetChanged, and most steps send Analytics events.
 */
package com.gd.nnclean.modules.NotificationFuncRelevant;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gd.apc.view.StateView;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.AppNotifyItem;
import com.ads.mediation.bridge.NotificationAppLoader;
import com.ads.mediation.bridge.NotificationAppAdapter;
import com.ads.mediation.bridge.AsyncLoadTask;
import com.ads.mediation.bridge.PrefsHelper;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.MessageSelectDialog;
import com.ads.mediation.bridge.DisplayUtils;
import com.ads.mediation.bridge.NotificationDataManager;

import java.util.ArrayList;
import java.util.List;

import static com.ads.mediation.bridge.StringResolver.resolve;

public class NotificationSettingListActivity extends AbstractBaseActivity {
    /**
     * This is the in-memory copy of the stored toggle, and the click handler chooses its path from
     * it. Every path that writes the preference also updates this field, so the two stay equal.
     */
    public boolean enabled;
    public TextView stateText;
    public ImageView stateImage;
    public Toolbar toolbar;
    public ListView appListView;
    /**
     * The same list object is given to the adapter, so it is always cleared and refilled in place,
     * never replaced.
     */
    public List<AppNotifyItem> apps = new ArrayList<>();
    public NotificationAppAdapter adapter;
    public Context context;
    public StateView stateView;
    public TextView topText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_setting_list_layout);
        // context must be set before initViews, because the adapter is built with it.
        context = this;
        // initViews must run before initState, which uses stateText, stateImage, topText and
        // adapter assigned there.
        initViews();
        initToolbar();
        initState();

    }


    public void initState() {

        // The flag defaults to off when the preference has never been written.
        enabled= PrefsHelper.getBoolean(resolve(""),false);
        if (enabled) {
            stateText.setText(getResources().getText(R.string.setting_toggle_on));
            stateImage.setImageResource(R.drawable.ic_new_setting_open);
            topText.setVisibility(View.VISIBLE);
            loadAppList();
            Analytics.track(resolve(""), resolve(""));
        } else {
            stateText.setText(getResources().getText(R.string.setting_toggle_off));
            stateImage.setImageResource(R.drawable.ic_new_setting_close);
            // In the off state the list is emptied and the adapter notified, so no apps are shown.
            apps.clear();
            topText.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            Analytics.track(resolve(""), resolve(""));
        }



        // The listener reads enabled at click time, so it follows later changes made by
        // enableNotification or the dialog.
        stateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!enabled) {
                    enableNotification();
                } else {
                    showDisableDialog();

                }


            }
        });


    }

    /**
     * The state changes only when the dialog reports none as true; any other result just dismisses
     * the dialog and sends one event.
     */
    public void showDisableDialog() {
        final MessageSelectDialog dialog = new MessageSelectDialog(this);
        dialog.show();
        Analytics.track(resolve(""));
        Window window = dialog.getWindow();
        // With no window the method returns before setListener, so in that case no result listener
        // is attached.
        if (window == null) return;
        // Dialog takes 90% of the screen width
        WindowManager.LayoutParams wlp = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives 972 pixels, and the int cast drops any
        // fraction.
        wlp.width = (int) (DisplayUtils.getScreenWidth(this) * 0.9);
        window.setAttributes(wlp);
        dialog.setListener(new MessageSelectDialog.OnConfirmListener() {
            @Override
            public void onSelectionResult(boolean none, List<String> selected, String toBeInput) {
                if (none) {
                    dialog.dismiss();
                    stateText.setText(getResources().getText(R.string.setting_toggle_off));
                    stateImage.setImageResource(R.drawable.ic_new_setting_close);
                    apps.clear();
                    topText.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    // The field and the stored preference are both set to false. The next click
                    // then calls enableNotification, and initState shows off on the next start.
                    enabled = false;
                    PrefsHelper.putBoolean(resolve(""), enabled);

                    Analytics.track(resolve(""), resolve(""));
                    Analytics.track(resolve(""));
                    Analytics.track(resolve(""));
                    // Free text is tracked only when it is not empty. Each selected entry is sent
                    // as its own event, with the item appended to the event name.
                    if (!TextUtils.isEmpty(toBeInput))
                        Analytics.track(resolve(""), toBeInput);

                    for (String item : selected) {
                        Analytics.track(resolve("") + item);

                    }
                } else {
                    dialog.dismiss();
                    Analytics.track(resolve(""));
                }

            }
        });

    }

    /**
     * Turns the feature on at once with no dialog, saves the flag, then fills the list through
     * loadAppList.
     */
    public void enableNotification() {
        stateText.setText(getResources().getText(R.string.setting_toggle_on));
        stateImage.setImageResource(R.drawable.ic_new_setting_open);
        enabled = true;

        PrefsHelper.putBoolean(resolve(""), enabled);
        Analytics.track(resolve(""));
        loadAppList();


    }

    public void initViews() {
        stateView=(StateView)findViewById(R.id.stateView);
        topText = (TextView) findViewById(R.id.top_tv);
        stateText = (TextView) findViewById(R.id.notifi_state_tv);
        stateImage = (ImageView) findViewById(R.id.notifi_state_iv);
        appListView = (ListView) findViewById(R.id.appItemList);
        // The adapter holds the apps list itself, so in-place edits appear after
        // notifyDataSetChanged.
        adapter = new NotificationAppAdapter(context, apps);
        appListView.setAdapter(adapter);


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

    // Loads and filters the app list in the background; falls back to the current list when nothing is found
    public class LoadAppsTask extends AsyncLoadTask<Void, Void, List<AppNotifyItem>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The loading state stays until onPostExecute switches to content or empty.
            stateView.setState(StateView.ViewState.LOADING);


        }

        @Override
        public List<AppNotifyItem> doInBackground(Void... voids) {
            List<AppNotifyItem> appNotifyItems =  NotificationAppLoader.Holder.getInstance().loadApps(context);
            // An empty or null result, from either the load or the filter, returns the current
            // apps list instead. The task's result is therefore never null.
            if (appNotifyItems == null || appNotifyItems.size() == 0)
                return apps;
            List<AppNotifyItem> filterAppNotifyItems = NotificationAppLoader.Holder.getInstance().filterApps(appNotifyItems);
            if (filterAppNotifyItems == null || filterAppNotifyItems.size() == 0)
                return apps;
            return filterAppNotifyItems;


        }

        @Override
        public void onPostExecute(List<AppNotifyItem> appNotifyItems) {
            super.onPostExecute(appNotifyItems);
            if (context == null) return;
           // A non-empty result shows the content state; an empty one shows the empty state.
           if(appNotifyItems.size()>0){
               stateView.setState(StateView.ViewState.CONTENT);
           }else {
               stateView.setState(StateView.ViewState.EMPTY);
           }

            apps.clear();
            apps.addAll(appNotifyItems);
            adapter.notifyDataSetChanged();
            // The shown list is written to the store that loadAppList checks first through getAll.
            NotificationDataManager.getInstance().getStore().save(apps);



            // One event carries the count. Each app then gets an event with its id, plus one of
            // two events chosen by whether its tag equals the resolved string.
            Analytics.track(resolve(""), apps.size() + "" );
            for(int i =0;i<apps.size();i++){

                AppNotifyItem info = apps.get(i);
                Analytics.track(resolve(""), info.getId() + "" );
                if( resolve("").equals(info.getTag()) ){
                    Analytics.track(resolve(""), info.getId() + "");


                }else {
                    Analytics.track(resolve(""), info.getId() + "");
                }
            }

        }
    }

    /**
     * The store is used when getAll returns a non-empty list; a null or empty list starts
     * LoadAppsTask instead.
     */
    public void loadAppList() {
        List<AppNotifyItem> infoList = NotificationDataManager.getInstance().getStore().getAll();
        if (infoList != null && infoList.size() != 0) {
            List<AppNotifyItem> appNotifyItems = NotificationDataManager.getInstance().getStore().getItemsByTag(new String[]{resolve("")});
            List<AppNotifyItem> enAppNotifyItems = NotificationDataManager.getInstance().getStore().getItemsByTag(new String[]{resolve("")});
            topText.setVisibility(View.VISIBLE);
            apps.clear();
            // Items from the second tag query are added ahead of those from the first, and this is
            // the order the list shows.
            apps.addAll(enAppNotifyItems);
            apps.addAll(appNotifyItems);
            adapter.notifyDataSetChanged();
            Analytics.track(resolve(""), apps.size() + "" );
            for(int i =0;i<apps.size();i++){

                AppNotifyItem info = apps.get(i);
                Analytics.track(resolve(""), info.getId() + "" );
                if( resolve("").equals(info.getTag()) ){
                    Analytics.track(resolve(""), info.getId() + "");


                }else {
                    Analytics.track(resolve(""), info.getId() + "");
                }

            }

        } else {
            // A new task instance is created on each call that reaches this branch.
            new LoadAppsTask().execute(new Void[0]);

        }

    }

}
