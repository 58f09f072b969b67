/*
 * Lists installed apps for one tab, whose index is passed through the fragment arguments. Tapping
 * a row opens a confirm dialog that leads to the system app-details screen. Checking rows shows
 * tv_ok with the total size of the checked apps, and pressing it starts a system uninstall for
 * each checked app. RefreshEvent type 4 loads the list from SoftManageActivity, type 2 drops an
 * uninstalled package and updates the shared cache, and types 5 and 6 sort appList.
 */
package com.gd.fdq.modules.softmanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.mvpbase.BaseFragment;
import com.belvino.niuniu.clean.R;
import com.common.AppInfo;
import com.common.Analytics;
import com.common.BasePresenter;
import com.common.ConfirmDialog;
import com.common.EventBus;
import com.common.EventMessage;
import com.common.NameComparator;
import com.common.RefreshEvent;
import com.common.SizeComparator;
import com.common.SizeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppListsFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    public ApplistsAdapter adapter;
    /**
     * Replaced on each type 4 event with the host activity's list, which is then handed to the
     * adapter. The sort events reorder this list.
     */
    public List<AppInfo> appList = new ArrayList<>();
    public int tabIndex = 0;//0：卸载，1：清理
    public List<AppInfo> selectedList = new ArrayList<>();

    /**
     * The tab index is stored under "indexTab". initViews reads it through getArguments(), so an
     * instance created without this factory has no arguments to read.
     */
    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("indexTab", type);
        AppListsFragment fragment = new AppListsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_applist;
    }

    @Override
    public void initViews() {
        tabIndex = getArguments().getInt("indexTab");
        // Registered without a guard here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ApplistsAdapter(tabIndex);
        recyclerView.setAdapter(adapter);
        setupListeners();
    }

    public final void setupListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read by position from the adapter's data, not from appList.
                AppInfo appInfo = (AppInfo) AppListsFragment.this.adapter.getData().get(position);
                // Confirming the dialog opens the system details page for that package.
                ConfirmDialog.show(getActivity(), appInfo, () -> openAppSettings(appInfo.getPackageName()));
            }
        });

        adapter.setListener(new ApplistsAdapter.SelectListener() {
            @Override
            public void onItemChecked(AppInfo appInfo) {
                if (appInfo.isChecked()) {
                    selectedList.add(appInfo);
                } else {
                    selectedList.remove(appInfo);
                }
                // tv_ok is visible only while at least one app is checked, and its label is
                // recomputed on every change.
                if (selectedList.size() > 0) {
                    tv_ok.setVisibility(View.VISIBLE);
                    refreshButton();
                } else {
                    tv_ok.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (tabIndex == 0) {
                Analytics.logEvent("app_uninstall_page_show");
            } else if (tabIndex == 1) {
                Analytics.logEvent("app_clear_page_show");
            }
        }
    }

    public final void openAppSettings(String packageName) {
        Intent intent = new Intent();
        // The flag is needed to start the settings screen in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", packageName, null));
        startActivity(intent);
    }

    /**
     * Example: if the checked apps sum to 0 bytes, the label has no size. If they sum to a nonzero
     * total, the formatted total is appended in parentheses.
     */
    public final void refreshButton() {
        long size = 0;
        for (AppInfo info : selectedList) {
            size += (info.getSize() + info.getDataSize());
        }

        if (size == 0) {
            tv_ok.setText("卸载");
        } else {
            String s = SizeFormatter.format(size);
            tv_ok.setText("卸载(" + s + "）");
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 4) {
            // The cast assumes the host activity is a SoftManageActivity.
            appList = ((SoftManageActivity) getActivity()).getAppList();
            adapter.setNewData(appList);
        } else if (event.type == 2) {
            removeAppByPackage(event.packageName);

        } else if (event.type == 5) {
            Collections.sort(appList, new NameComparator());
            adapter.notifyDataSetChanged();

        } else if (event.type == 6) {
            Collections.sort(appList, new SizeComparator());
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        // The selection is rebuilt from the rows' checked flags, not from the incrementally kept
        // selectedList.
        List<AppInfo> list = adapter.getData();
        selectedList.clear();
        selectedList = new ArrayList<>();
        for (AppInfo info : list) {
            if (info.isChecked()) {
                selectedList.add(info);
            }
        }

        if (selectedList.size() == 0) {
            showToast("清选择要卸载的应用");
            return;
        }

        // Each checked app gets its own ACTION_DELETE intent, so the system shows one uninstall
        // prompt per app.
        for (AppInfo appInfo : selectedList) {
            uninstallApp(appInfo);
        }
    }

    public final void uninstallApp(AppInfo data) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + data.getPackageName()));
        startActivity(intent);
    }

    /**
     * Removes only the first row with this package name, and notifyItemRemoved(i) updates just
     * that row. The cache is updated and EventMessage 80017 posted even when no row matched.
     */
    public final void removeAppByPackage(String packageName) {
        List<AppInfo> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            AppInfo appInfo = list.get(i);
            if (appInfo.getPackageName().equals(packageName)) {
                adapter.getData().remove(appInfo);
                adapter.notifyItemRemoved(i);
                selectedList.remove(appInfo);
                break;
            }
        }

        NewMainFragment.appCache.updateApps(adapter.getData());
        EventBus.getDefault().post(new EventMessage(80017));
    }
}
