/*
 * Shows installed apps in two lists for a chosen list mode, tracks which ones the user has ticked,
 * and starts package intents for them. The host activity posts events over the event bus: type 4
 * pulls its app list and splits it by category into the top and bottom adapters, type 2 removes
 * one package, and types 5 and 6 re-sort by name or by size. The check listeners, the select-all
 * toggle and the confirm button all share selectedApps, and its summed sizes drive the confirm
 * button's text and visibility. initData must run before any event arrives, because it builds the
 * adapters that every handler uses.
 */
package com.belvino.cleaner.modules.softmanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.AppInfo;
import android.text.sdk.ConfirmDialog;
import android.text.sdk.EventBusHelper;
import android.text.sdk.MessageEvent;
import android.text.sdk.NameComparator;
import android.text.sdk.Presenter;
import android.text.sdk.SizeComparator;
import android.text.sdk.SizeFormatter;
import android.text.sdk.StringHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvino.cleaner.mvpbase.BaseFragment;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppUninstallListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView_top;
    @BindView(R.id.all_recyclerView)
    public RecyclerView recyclerView_bottom;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    @BindView(R.id.img_select)
    public ImageView img_select;
    @BindView(R.id.tv_not_user_size)
    public TextView tv_not_user_size;
    @BindView(R.id.tv_not_user_count)
    public TextView tv_not_user_count;
    @BindView(R.id.top_group)
    public Group top_group;
    public List<AppInfo> allApps = new ArrayList<>();
    /**
     * Both lists are refilled by onMessageEvent from allApps, handed to the top and bottom
     * adapters through setNewData, and sorted in place by sortLists.
     */
    public List<AppInfo> notUserApps = new ArrayList<>();
    public List<AppInfo> userApps = new ArrayList<>();
    public int listType = 0;// list mode handed to both adapters
    /**
     * Apps the user has ticked: the check listeners and the select-all toggle add and remove
     * entries, uninstallSelected rebuilds it from the checked flags, and refreshSelectedSize sums
     * it.
     */
    public List<AppInfo> selectedApps = new ArrayList<>();
    public ApplistsAdapter topAdapter;
    public ApplistsAdapter bottomAdapter;
    /**
     * State of the select-all icon; only onViewClicked changes it, so ticking rows one by one
     * leaves it as it was.
     */
    public boolean allSelected = false;




    /**
     * The confirm button goes to uninstallSelected. The select-all icon flips allSelected and
     * ticks or unticks every item in the top list only, adding or removing just the items whose
     * state changes. For example, with three top items of which one is already ticked, selecting
     * all adds two entries, and tapping again removes all three.
     */
    @OnClick({R.id.tv_ok, R.id.img_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                uninstallSelected();
                break;
            case R.id.img_select:
                List<AppInfo> list = topAdapter.getData();
                if (!allSelected) {
                    allSelected = true;
                    img_select.setImageResource(R.drawable.am_icon_selected_yes);
                    for (AppInfo appEntry : list) {
                        if (!appEntry.isChecked()) {
                            appEntry.setChecked(true);
                            selectedApps.add(appEntry);
                        }
                    }
                } else {
                    allSelected = false;
                    img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
                    for (AppInfo appEntry : list) {
                        if (appEntry.isChecked()) {
                            appEntry.setChecked(false);
                            selectedApps.remove(appEntry);
                        }
                    }
                }
                // Recomputed after either branch, so the button stays visible while bottom-list
                // picks remain selected.
                tv_ok.setVisibility(selectedApps.size() > 0 ? View.VISIBLE : View.GONE);
                refreshSelectedSize();
                topAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Rebuilds selectedApps from the checked flags of both adapters instead of using the running
     * list, then calls openAppSettings once per checked app; with nothing checked it shows a toast
     * and starts nothing.
     */
    public final void uninstallSelected() {
        List<AppInfo> topList = topAdapter.getData();
        List<AppInfo> bottomList = bottomAdapter.getData();
        selectedApps.clear();
        selectedApps = new ArrayList<>();
        for (AppInfo appEntry : topList) {
            if (appEntry.isChecked()) {
                selectedApps.add(appEntry);
            }
        }
        for (AppInfo appEntry : bottomList) {
            if (appEntry.isChecked()) {
                selectedApps.add(appEntry);
            }
        }
        if (selectedApps.size() == 0) {
            showToast(StringHelper.getString(""));
            return;
        }
        for (AppInfo appEntry : selectedApps) {
            openAppSettings(appEntry);
        }
    }

    /**
     * The intent's action comes from StringHelper and its data is a URI in that scheme with the
     * package name as the scheme-specific part and no fragment; FLAG_ACTIVITY_NEW_TASK lets it
     * start in a new task.
     */
    public final void launchUninstall(String packageName) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(StringHelper.getString(""));
        intent.setData(Uri.fromParts(StringHelper.getString(""), packageName, null));
        startActivity(intent);
    }

    /**
     * Reads the list mode stored by newInstance, so the fragment has to be created through it; the
     * event-bus registration here is undone in onDestroy.
     */
    @Override
    public void initData() {
        listType = getArguments().getInt(StringHelper.getString(""));
        EventBusHelper.getDefault().register(this);

        recyclerView_top.setLayoutManager(new LinearLayoutManager(getActivity()));
        topAdapter = new ApplistsAdapter(listType);
        recyclerView_top.setAdapter(topAdapter);

        recyclerView_bottom.setLayoutManager(new LinearLayoutManager(getActivity()));
        bottomAdapter = new ApplistsAdapter(listType);
        recyclerView_bottom.setAdapter(bottomAdapter);

        // Listeners are attached only after both adapters exist, since setListeners uses both of
        // them.
        setListeners();
    }

    /**
     * Wires both adapters the same way: a row tap opens a confirm dialog whose callback passes
     * that row's package to launchUninstall, and a checkbox change adds or removes the item in
     * selectedApps. The confirm button is then shown with the new size total, or hidden once the
     * list is empty.
     */
    public final void setListeners() {
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // info is captured here, so the dialog callback acts on this app even if the list
                // changes while the dialog is open.
                AppInfo info = topAdapter.getData().get(position);
                ConfirmDialog.show(getActivity(), info, () -> {
                    launchUninstall(info.getPackageName());

                });
            }
        });
        topAdapter.setOnCheckChangeListener(appEntry -> {
            if (appEntry.isChecked()) {
                selectedApps.add(appEntry);
            } else {
                selectedApps.remove(appEntry);
            }
            if (selectedApps.size() > 0) {
                tv_ok.setVisibility(View.VISIBLE);
                refreshSelectedSize();
            } else {
                tv_ok.setVisibility(View.GONE);
            }
        });

        bottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppInfo info = bottomAdapter.getData().get(position);
                ConfirmDialog.show(getActivity(), info, () -> {
                    launchUninstall(info.getPackageName());

                });
            }
        });
        bottomAdapter.setOnCheckChangeListener(appEntry -> {
            if (appEntry.isChecked()) {
                selectedApps.add(appEntry);
            } else {
                selectedApps.remove(appEntry);
            }
            if (selectedApps.size() > 0) {
                tv_ok.setVisibility(View.VISIBLE);
                refreshSelectedSize();
            } else {
                tv_ok.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static accessors that take the fragment as an argument and expose its adapters, selection
     * list and size refresh to callers outside the instance.
     */
    public static ApplistsAdapter getTopAdapter(AppUninstallListFragment appUninstallListFragment) {
        return appUninstallListFragment.topAdapter;
    }

    public static void refreshSelectedSize(AppUninstallListFragment appUninstallListFragment) {
        appUninstallListFragment.refreshSelectedSize();
    }

    public static java.util.List getSelectedApps(AppUninstallListFragment appUninstallListFragment) {
        return appUninstallListFragment.selectedApps;
    }

    public static ApplistsAdapter getBottomAdapter(AppUninstallListFragment appUninstallListFragment) {
        return appUninstallListFragment.bottomAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_uninstall_list;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * Stores the list mode in the arguments under the same StringHelper key that initData reads
     * back.
     */
    public static Fragment newInstance(int listType) {
        Fragment fragment = new AppUninstallListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(StringHelper.getString(""), listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A sort of 1 selects SizeComparator and any other value selects NameComparator. Each
     * non-empty list is sorted in place and its adapter redrawn; type 5 events pass 2 for name
     * order and type 6 events pass 1 for size order.
     */
    public final void sortLists(int sort) {
        if (notUserApps != null && notUserApps.size() > 0) {
            Collections.sort(notUserApps, sort == 1 ? new SizeComparator() : new NameComparator());
            topAdapter.notifyDataSetChanged();
        }
        if (userApps != null && userApps.size() > 0) {
            Collections.sort(userApps, sort == 1 ? new SizeComparator() : new NameComparator());
            bottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks in the top list first and in the bottom list only if nothing matched there. It removes
     * just the first entry whose package name matches and drops it from selectedApps; if no entry
     * matches, nothing changes.
     */
    public final void removePackage(String packageName) {
        boolean isRemoved = false;
        List<AppInfo> datas = topAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            AppInfo info = datas.get(i);
            if (info.getPackageName().equals(packageName)) {
                topAdapter.getData().remove(info);
                // i is still the removed item's old position, which is what notifyItemRemoved
                // needs.
                topAdapter.notifyItemRemoved(i);
                selectedApps.remove(info);
                isRemoved = true;
                break;
            }
        }
        if (isRemoved) {
            return;
        }
        List<AppInfo> userdatas = bottomAdapter.getData();
        for (int i = 0; i < userdatas.size(); i++) {
            AppInfo info = userdatas.get(i);
            if (info.getPackageName().equals(packageName)) {
                bottomAdapter.getData().remove(info);
                bottomAdapter.notifyItemRemoved(i);
                selectedApps.remove(info);
                break;
            }
        }
    }

    /**
     * The MAIN thread mode delivers events on the UI thread, so the view updates below are
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 4 needs the host activity to be a SoftManageActivity. Both lists are cleared first,
        // so a repeated event replaces their contents instead of appending to them.
        if (event.type == 4) {
            allApps = ((SoftManageActivity) getActivity()).getAppList();
            notUserApps.clear();
            userApps.clear();
            // apps of category 0 fill the top list, the rest the bottom list
            for (AppInfo info : allApps) {
                if (info.getCategory() == 0) notUserApps.add(info);
                else userApps.add(info);
            }
            if (notUserApps.size() > 0) {
                top_group.setVisibility(View.VISIBLE);
                tv_not_user_count.setText(notUserApps.size() + StringHelper.getString(""));
                // Adds app and cache size per top-list app; for example 2,000,000 + 300,000 and
                // 1,000,000 + 0 give 3,300,000 before formatting.
                long totalSize = 0;
                for (AppInfo appEntry : notUserApps) {
                    totalSize += appEntry.getAppSize() + appEntry.getCacheSize();
                }
                tv_not_user_size.setText(SizeFormatter.format(totalSize));
            } else {
                top_group.setVisibility(View.GONE);
            }
            topAdapter.setNewData(notUserApps);
            bottomAdapter.setNewData(userApps);
        } else if (event.type == 2) {
            removePackage(event.packageName);
        } else if (event.type == 5) {
            sortLists(2);
        } else if (event.type == 6) {
            sortLists(1);
        }
    }

    /**
     * Unregisters only when registered, so this also works for a fragment whose initData never
     * ran.
     */
    @Override
    public void onDestroy() {
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * A zero total, including an empty selection, selects a fixed label; otherwise the formatted
     * total sits between a StringHelper prefix and suffix. For example, 4,000,000 + 1,000,000 and
     * 500,000 + 0 give 5,500,000.
     */
    public final void refreshSelectedSize() {
        long total = 0;
        for (AppInfo appEntry : selectedApps) {
            total += appEntry.getAppSize() + appEntry.getCacheSize();
        }
        if (total == 0) {
            tv_ok.setText(StringHelper.getString(""));
        } else {
            tv_ok.setText(StringHelper.getString("") + SizeFormatter.format(total) + StringHelper.getString(""));
        }
    }


    /**
     * Static entry point that forwards the package name to launchUninstall on the given fragment.
     */
    public static void uninstallPackage(AppUninstallListFragment appUninstallListFragment, String packageName) {
        appUninstallListFragment.launchUninstall(packageName);
    }

    /**
     * The data URI is a StringHelper prefix followed by the package name; unlike launchUninstall,
     * this adds no new-task flag.
     */
    public final void openAppSettings(AppInfo appInfo) {
        Intent intent = new Intent();
        intent.setAction(StringHelper.getString(""));
        intent.setData(Uri.parse(StringHelper.getString("") + appInfo.getPackageName()));
        startActivity(intent);
    }

}
