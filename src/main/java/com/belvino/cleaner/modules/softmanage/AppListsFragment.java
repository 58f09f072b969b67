/*
 * Shows app entries in a RecyclerView, lets the user check some of them and then opens an intent
 * for each checked one; tapping a row instead opens a confirm dialog that leads to that package's
 * settings screen. List data arrives over the event bus: the host SoftManageActivity supplies the
 * list, and other events remove one entry or re-sort the list. selectedItems is kept in step by
 * the check listener, onViewClicked and removeApp, and it drives the visibility and label of the
 * tv_ok button. initData must run before any event or click, since it registers on the bus and
 * creates the adapter that every other method uses.
 */
package com.belvino.cleaner.modules.softmanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.AppEntry;
import android.text.sdk.AppInfo;
import android.text.sdk.CleanEvent;
import android.text.sdk.ConfirmDialog;
import android.text.sdk.EventBus;
import android.text.sdk.EventLogger;
import android.text.sdk.MessageEvent;
import android.text.sdk.NameComparator;
import android.text.sdk.Presenter;
import android.text.sdk.SizeComparator;
import android.text.sdk.SizeFormatter;
import android.text.sdk.StringHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.mvpbase.BaseFragment;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppListsFragment extends BaseFragment {

    /**
     * Replaced by the activity's list on event 4, and sorted in place by events 5 and 6.
     */
    public List<AppInfo> items = new ArrayList<>();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public ApplistsAdapter adapter;
    /**
     * Read from the arguments in initData and passed to the adapter; it also picks the analytics
     * event sent when the page becomes visible.
     */
    public int type = 0;


    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    /**
     * Checked entries; the check listener adds and removes them, a tv_ok click rebuilds them from
     * the adapter's check state, and removeApp drops a removed app.
     */
    public List<AppInfo> selectedItems = new ArrayList<>();

    /**
     * Sums app size plus cache size over the checked entries; for example, 10 MB + 2 MB and 5 MB +
     * 0 give 17 MB, which is formatted between two resolved strings, while a total of zero shows
     * only a fixed label.
     */
    public final void updateSelectedSize() {

        long selectedSize = 0;
        for (AppInfo entry : selectedItems) {
            selectedSize += entry.getAppSize() + entry.getCacheSize();
        }

        if (selectedSize == 0) {
            tv_ok.setText(StringHelper.resolve(""));
        } else {
            tv_ok.setText(StringHelper.resolve("") + SizeFormatter.format(selectedSize) + StringHelper.resolve(""));
        }

    }

    public static Fragment newInstance(int type) {
        AppListsFragment fragment = new AppListsFragment();
        Bundle b = new Bundle();
        // The key must match the one initData reads back, or type falls back to 0.
        b.putInt(StringHelper.resolve(""), type);
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.frament_applist;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // getArguments() holds this value only when the fragment was made through newInstance.
        type = getArguments().getInt(StringHelper.resolve(""));
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ApplistsAdapter(type);
        recyclerView.setAdapter(adapter);
        setListeners();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // 4: reload the list from the activity, 2: an app was removed, 5 and 6: re-sort
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if (event.type == 4) {
            // The cast assumes the host activity is SoftManageActivity.
            items = ((SoftManageActivity) getActivity()).getAppList();
            adapter.setNewData(items);
        } else if (event.type == 2) {
            removeApp(event.data);
        } else if (event.type == 5) {
            // Sorts in place, then notifyDataSetChanged redraws every row.
            Collections.sort(items, new NameComparator());
            adapter.notifyDataSetChanged();
        } else if (event.type == 6) {
            Collections.sort(items, new SizeComparator());
            adapter.notifyDataSetChanged();
        }


    }


    @OnClick(R.id.tv_ok)
    public void onViewClicked() {

        List<AppInfo> applist = adapter.getData();


        // The selection is rebuilt from each row's checked flag, so it matches the adapter even if
        // a listener call was missed.
        selectedItems.clear();
        selectedItems = new ArrayList<>();
        for (AppInfo entry : applist) {
            if (entry.isChecked()) {
                selectedItems.add(entry);
            }
        }


        if (selectedItems.size() == 0) {
            showToast(StringHelper.resolve(""));
            return;
        }


        // Each checked entry gets its own startActivity call.
        for (AppInfo entry : selectedItems) {
            openApp(entry);
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs only when the page becomes visible, with one event for type 0 and one for type 1;
        // other types log nothing.
        if (isVisibleToUser) {
            if (type == 0) {
                EventLogger.log(StringHelper.resolve(""));
            } else if (type == 1) {
                EventLogger.log(StringHelper.resolve(""));

            }
        }
    }

    public final void setListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // The row is read from the fragment's adapter field at the clicked position.
                final AppInfo entry = (AppInfo) AppListsFragment.this.adapter.getData().get(position);
                // The settings screen opens only from the dialog's confirm callback.
                ConfirmDialog.show(getActivity(), entry, () -> openAppSettings(entry.getPackageName()));


            }
        });
        adapter.setOnCheckChangeListener(new ApplistsAdapter.OnCheckChangeListener() {
            @Override
            public void onItemChecked(AppInfo entry) {
                if (entry.isChecked()) {
                    selectedItems.add(entry);
                } else {
                    selectedItems.remove(entry);
                }
                // The button stays visible while at least one entry is checked and is hidden once
                // the last one is unchecked.
                if (selectedItems.size() > 0) {
                    tv_ok.setVisibility(View.VISIBLE);
                    updateSelectedSize();
                } else {
                    tv_ok.setVisibility(View.GONE);
                }


            }
        });


    }

    public final void removeApp(String packageName) {
        List<AppInfo> datas = adapter.getData();
        // Stops at the first entry with a matching package; if none matches, nothing is removed,
        // but the shared list and event below still go out.
        for (int i = 0; i < datas.size(); i++) {
            AppEntry e = datas.get(i);
            if (e.getPackageName().equals(packageName)) {
                adapter.getData().remove(e);
                // Notifying with the found index updates just that row instead of redrawing the
                // whole list.
                adapter.notifyItemRemoved(i);
                selectedItems.remove(e);
                break;
            }
        }
        // Hands the shortened list to the shared helper and posts event code 80017 so other
        // subscribers can refresh.
        NewMainFragment.sharedHelper.updateAppList(adapter.getData());
        EventBus.getDefault().post(new CleanEvent(80017));

    }

    public final void openApp(AppInfo entry) {
        Intent intent = new Intent();
        intent.setAction(StringHelper.resolve(""));
        // The URI is a resolved prefix followed directly by the package name.
        Uri uri = Uri.parse(StringHelper.resolve("") + entry.getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    public final void openAppSettings(String pkgName) {

        Intent i = new Intent();
        // NEW_TASK lets the settings activity start in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(StringHelper.resolve(""));
        // The package name becomes the scheme-specific part, with no fragment.
        i.setData(Uri.fromParts(StringHelper.resolve(""), pkgName, null));
        startActivity(i);
    }


}
