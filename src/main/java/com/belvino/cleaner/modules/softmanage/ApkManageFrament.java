/*
 * Shows a checkable list of AppInfo entries and lets the user select some or all of them. After a
 * confirmation dialog it deletes the files at the selected entries' paths. initData reuses the
 * list cached in NewMainFragment.sharedHelper, or loads it on a background task when that cache is
 * null or empty; after a non-empty load and after deleting, the cache is refreshed and a
 * CleanEvent with code 80016 is posted. selectedApps is kept in step with the items' checked flags
 * by the adapter listener, the select-all click and deleteSelected, and updateSelectionUi redraws
 * the checkbox and summary from it. MessageEvent types 5 and 6 re-sort the list by name or size.
 */
package com.belvino.cleaner.modules.softmanage;

import android.app.Activity;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.AppEntry;
import android.text.sdk.AppInfo;
import android.text.sdk.AppListLoader;
import android.text.sdk.AppListUpdater;
import android.text.sdk.CleanEvent;
import android.text.sdk.ConfirmDialog;
import android.text.sdk.EventLogger;
import android.text.sdk.FileNameFormatter;
import android.text.sdk.NameComparator;
import android.text.sdk.MessageBus;
import android.text.sdk.Presenter;
import android.text.sdk.SizeComparator;
import android.text.sdk.SizeFormatter;
import android.text.sdk.MessageEvent;
import android.text.sdk.StringHelper;
import android.text.sdk.TaskExecutor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.mvpbase.BaseFragment;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：应用助手列表
 */

public class ApkManageFrament extends BaseFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.group)
    public Group group;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    @BindView(R.id.img_select)
    public ImageView img_select;

    /**
     * Created in initData. Every other method that touches adapter assumes initData has already
     * run.
     */
    public ApplistsAdapter adapter;

    /**
     * Holds the same AppInfo objects as the adapter data, which lets deleteSelected remove each
     * one from the adapter list by object.
     */
    public List<AppInfo> selectedApps = new ArrayList<>();
    /**
     * Mirrors the select-all checkbox. onViewClicked reads it to decide whether a click selects
     * everything or clears everything.
     */
    public boolean allSelected = false;

    public static Fragment newInstance() {
        return new ApkManageFrament();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_applist;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * Runs on TaskExecutor, off the main thread. The cache and the CleanEvent are updated only for
     * a non-empty result. The null or empty result still goes to AppListUpdater on the UI thread,
     * but only while the activity is active.
     */
    public final void loadApps() {
        TaskExecutor.execute(() -> {
            FileNameFormatter.prepare();
            AppListLoader loader = new AppListLoader(getActivity());
            loader.load(getActivity(), new String[]{StringHelper.decode("")});
            final List<AppInfo> appList = loader.getResult();

            if (appList != null && appList.size() > 0) {
                NewMainFragment.sharedHelper.setApkList(appList);
                MessageBus.getInstance().post(new CleanEvent(80016));
            }

            // The activity is fetched again after loading because the fragment may have been
            // detached in the meantime.
            Activity currentActivity = getActivity();
            if (ActivityStateChecker.isActive(currentActivity)) {
                currentActivity.runOnUiThread(new AppListUpdater(this, appList));
            }
        });
    }

    /**
     * An empty selection resets the checkbox and text and returns before summing. A selection the
     * same size as the adapter data counts as all selected; any other size is partial. The total
     * adds getSize and getDataSize for each selected app: sizes 100+20 and 50+0 give 170 before
     * SizeFormatter formats it.
     */
    public final void updateSelectionUi() {
        if (selectedApps.size() == 0) {
            allSelected = false;
            img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
            tv_count.setText(StringHelper.decode(""));
            return;
        } else if (selectedApps.size() == adapter.getData().size()) {
            img_select.setImageResource(R.drawable.am_icon_selected_yes);
            allSelected = true;
        } else {
            img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
            allSelected = false;
        }

        long totalSize = 0;
        for (AppInfo app : selectedApps) {
            totalSize += app.getSize() + app.getDataSize();
        }
        tv_count.setText(StringHelper.decode("") + selectedApps.size() + StringHelper.decode("") + SizeFormatter.format(totalSize) + StringHelper.decode(""));
    }

    @Override
    public void onDestroy() {
        // Mirrors the guarded registration in initData, so only a registered fragment is
        // unregistered.
        if (MessageBus.getInstance().isRegistered(this)) {
            MessageBus.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it sorts the adapter's own list in place and refreshes
     * the view. Event types other than 5 and 6 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 5) {
            Collections.sort(adapter.getData(), new NameComparator());
            adapter.notifyDataSetChanged();
        } else if (event.type == 6) {
            Collections.sort(adapter.getData(), new SizeComparator());
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.view_left, R.id.view_size})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_left:
                // Replaces the selection with the whole list, marks every item checked and sums
                // getSize alone for the summary.
                if (!allSelected) {
                    List<AppInfo> list = adapter.getData();

                    selectedApps.clear();
                    selectedApps.addAll(list);

                    long totalSize = 0;
                    for (AppInfo app : list) {
                        app.setChecked(true);
                        totalSize += app.getSize();
                    }
                    tv_count.setText(StringHelper.decode("") + list.size() + StringHelper.decode("") + SizeFormatter.format(totalSize) + StringHelper.decode(""));
                    adapter.notifyDataSetChanged();
                    img_select.setImageResource(R.drawable.am_icon_selected_yes);
                    allSelected = true;
                } else {
                    // Unchecks every item and empties the selection, so the list and selectedApps
                    // agree again.
                    List<AppInfo> list = adapter.getData();
                    for (AppInfo app : list) {
                        app.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                    tv_count.setText(StringHelper.decode(""));
                    img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
                    allSelected = false;

                    selectedApps.clear();
                }
                break;

            case R.id.view_size:
                // With nothing selected, the user gets a toast and no dialog is shown.
                if (selectedApps.size() == 0) {
                    showToast(StringHelper.decode(""));
                    return;
                }
                // Deletion happens only through the dialog's confirm callback.
                ConfirmDialog.show(getActivity(), () -> {
                    deleteSelected();
                });
                break;
        }
    }

    /**
     * Checking an item adds it to selectedApps and unchecking removes it, and every toggle redraws
     * the summary. initData calls this only after the adapter exists.
     */
    public final void bindItemListener() {
        adapter.setOnCheckChangeListener(new ApplistsAdapter.OnCheckChangeListener() {
            @Override
            public void onItemChecked(AppInfo app) {
                if (app.isChecked()) {
                    selectedApps.add(app);
                } else {
                    selectedApps.remove(app);
                }
                updateSelectionUi();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventLogger.onEvent(StringHelper.decode(""));
        }
    }

    /**
     * Each selected entry has its file deleted and is removed from the adapter data, then from the
     * selection through the iterator, which avoids a ConcurrentModificationException. Afterwards
     * the selection is empty, so updateSelectionUi takes its empty branch. The cache is refreshed
     * to the remaining list and 80016 is posted, as after a load.
     */
    public final void deleteSelected() {
        EventLogger.onEvent(StringHelper.decode(""));
        for (Iterator<AppInfo> it = selectedApps.iterator(); it.hasNext();) {
            AppEntry appInfo = it.next();
            FileNameFormatter.delete(appInfo.getPath());
            adapter.getData().remove(appInfo);
            it.remove();
        }
        adapter.notifyDataSetChanged();

        NewMainFragment.sharedHelper.setApkList(adapter.getData());
        MessageBus.getInstance().post(new CleanEvent(80016));

        updateSelectionUi();
    }

    /**
     * The adapter and its check listener are set up before data is set or loaded, so
     * AppListUpdater and later clicks find them ready. Registering here lets sort events arrive.
     */
    @Override
    public void initData() {
        tv_ok.setVisibility(View.INVISIBLE);

        List<AppInfo> list = NewMainFragment.sharedHelper.getApkList();
        if (!MessageBus.getInstance().isRegistered(this)) {
            MessageBus.getInstance().register(this);
        }
        group.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ApplistsAdapter(2);
        recyclerView.setAdapter(adapter);
        bindItemListener();

        // A non-empty cached list is shown directly without reloading.
        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
        } else {
            loadApps();
        }
    }
}
