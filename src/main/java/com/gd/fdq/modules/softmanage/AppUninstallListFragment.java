/*
 * Shows installed apps in two lists for uninstalling. Apps whose last-used time is zero go in the
 * top list and the rest go in the bottom list; each list is drawn by an ApplistsAdapter whose mode
 * comes from the tab index argument. Data arrives as RefreshEvent messages on the main thread,
 * which load, sort or drop entries. Checkbox changes from both adapters and the select-all icon
 * keep selectedApps and the OK button in step. Item clicks confirm and then open the system app
 * details page. Uninstall rebuilds the selection from the checked flags and starts one system
 * delete request per app.
 */
package com.gd.fdq.modules.softmanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gd.fdq.mvpbase.BaseFragment;
import com.belvino.niuniu.clean.R;
import com.common.ConfirmDialog;
import com.common.RefreshEvent;
import com.common.SizeComparator;
import com.common.SizeFormatter;
import com.common.NameComparator;
import com.common.MessageBus;
import com.common.BasePresenter;
import com.common.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用卸载FragmentList
 */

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


    /**
     * Both adapters get the same mode, so the two lists render alike, and a checkbox toggle in
     * either one reports back to this fragment through its own selection listener.
     */
    public ApplistsAdapter topAdapter;
    public ApplistsAdapter bottomAdapter;

    /**
     * Filled by event type 4. topList and bottomList are the very lists handed to the adapters, so
     * sorting them in place reorders what the adapters show.
     */
    public List<AppInfo> allApps = new ArrayList<>();
    public List<AppInfo> topList = new ArrayList<>();
    public List<AppInfo> bottomList = new ArrayList<>();

    public int tabIndex = 0;

    /**
     * Running selection fed by adapter toggles and select-all; confirmUninstall replaces it with a
     * fresh list built from the checked flags.
     */
    public List<AppInfo> selectedApps = new ArrayList<>();

    /**
     * Tracks the select-all icon state; it flips on each tap of the icon and is not changed by
     * single checkbox toggles.
     */
    public boolean allSelected = false;


    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_uninstall_list;
    }

    @Override
    public void initView() {
        // The tab index must be supplied through newInstance, since it picks the adapter mode
        // below.
        tabIndex = getArguments().getInt("indexTab");

        // Paired with the isRegistered check in onDestroy, which unregisters before the fragment
        // goes away.
        MessageBus.getDefault().register(this);
        recyclerView_top.setLayoutManager(new LinearLayoutManager(getActivity()));
        topAdapter = new ApplistsAdapter(tabIndex);
        recyclerView_top.setAdapter(topAdapter);

        recyclerView_bottom.setLayoutManager(new LinearLayoutManager(getActivity()));
        bottomAdapter = new ApplistsAdapter(tabIndex);
        recyclerView_bottom.setAdapter(bottomAdapter);

        bindListeners();
    }

    public final void bindListeners() {
        // 手工点击是不会上抛选中状态的
        // 条目点击弹出确认框，确认后打开应用详情设置
        topAdapter.setOnItemClickListener((adapter, view, position) -> {
            final AppInfo app = (AppInfo) topAdapter.getData().get(position);
            // Settings open only after the dialog's confirm callback runs.
            ConfirmDialog.show(getActivity(), app, () -> {
                openAppSettings(app.getPackageName());
            });
        });
        // The adapter flips the item's flag before calling back, so isChecked tells whether to add
        // or remove. The OK button shows only while something is selected; unchecking the last app
        // hides it.
        topAdapter.setListener(appInfo -> {
            if (appInfo.isChecked()) selectedApps.add(appInfo);
            else selectedApps.remove(appInfo);

            if (selectedApps.size() > 0) {
                tv_ok.setVisibility(View.VISIBLE);
                refreshOkButton();
            } else {
                tv_ok.setVisibility(View.GONE);
            }
        });

        bottomAdapter.setOnItemClickListener((adapter, view, position) -> {
            final AppInfo app = (AppInfo) bottomAdapter.getData().get(position);
            ConfirmDialog.show(getActivity(), app, () -> {
                openAppSettings(app.getPackageName());
            });
        });
        // Same bookkeeping as the top list, so one selection may mix apps from both lists.
        bottomAdapter.setListener(appInfo -> {
            if (appInfo.isChecked()) selectedApps.add(appInfo);
            else selectedApps.remove(appInfo);
            if (selectedApps.size() > 0) {
                tv_ok.setVisibility(View.VISIBLE);
                refreshOkButton();
            } else {
                tv_ok.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sums data plus cache bytes over selectedApps. For example, apps with 3 MB+1 MB and 2 MB+0
     * give 6 MB, which SizeFormatter turns into the bracketed label. A total of 0 leaves just the
     * plain label.
     */
    public final void refreshOkButton() {
        long totalSize = 0;
        for (AppInfo appInfo : selectedApps) {
            totalSize += appInfo.getDataSize() + appInfo.getCacheSize();
        }

        if (totalSize == 0)
            tv_ok.setText("卸载");
        else
            tv_ok.setText("卸载（" + SizeFormatter.format(totalSize) + "）");
    }

    public final void openAppSettings(String packageName) {
        Intent i = new Intent();
        // The NEW_TASK flag makes the settings screen start in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI from the package name, the form the application details settings
        // action expects.
        Uri uri = Uri.fromParts("package", packageName, null);
        i.setData(uri);
        startActivity(i);
    }


    /**
     * Factory that stores the tab under the same key that initView reads back.
     */
    public static Fragment newInstance(int tab) {
        Fragment fragment = new AppUninstallListFragment();
        Bundle agrs = new Bundle();
        agrs.putInt("indexTab", tab);
        fragment.setArguments(agrs);
        return fragment;
    }


    @Override
    public void onDestroy() {
        if (MessageBus.getDefault().isRegistered(this)) {
            MessageBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RefreshEvent event) {
        // Type 2 drops one package, 4 loads and splits the list from the host activity, 5 sorts by
        // name and 6 sorts by size; any other type is ignored.
        switch (event.type) {
            case 2:
                removePackage(event.packageName);
                break;
            case 4:
                // Casts the host to SoftManageActivity, so this event type only works while the
                // fragment sits inside that activity.
                allApps = ((SoftManageActivity) getActivity()).getAppList();

                // 按最近使用时间是否为0将allApps分离成两组
                for (AppInfo app : allApps) {
                    if (app.getLastUsedTime() == 0)
                        topList.add(app);
                    else bottomList.add(app);
                }

                // For example, 3 apps with last-used time 0 give a count text with 3 and a size
                // label from their summed data and cache bytes. With none, the whole top group is
                // hidden.
                if (topList.size() > 0) {
                    top_group.setVisibility(View.VISIBLE);
                    tv_not_user_count.setText(topList.size() + "个4周未使用的应用");

                    long totalSize = 0;
                    for (AppInfo app : topList) {
                        totalSize += app.getDataSize() + app.getCacheSize();
                    }
                    tv_not_user_size.setText(
                            SizeFormatter.format(totalSize)
                    );
                } else {
                    top_group.setVisibility(View.GONE);
                }

                // The adapters receive these list objects, which is why sortApps can sort topList
                // and bottomList directly and then only notify.
                topAdapter.setNewData(topList);

                bottomAdapter.setNewData(bottomList);
                break;

            case 5:
                sortApps(2);
                break;

            case 6:
                sortApps(1);
                break;
        }
    }

    /**
     * A sort value of 1 uses SizeComparator and any other value uses NameComparator. Null or empty
     * lists are skipped, so no refresh is requested for them.
     */
    public final void sortApps(int sort) {
        if (topList != null && topList.size() > 0) {
            Collections.sort(topList, sort == 1 ? new SizeComparator() : new NameComparator());
            topAdapter.notifyDataSetChanged();
        }

        if (bottomList != null && bottomList.size() > 0) {
            Collections.sort(bottomList, sort == 1 ? new SizeComparator() : new NameComparator());
            bottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches the top adapter first and stops at the first package name match; the bottom adapter
     * is searched only if the top one had no match. The removed item also leaves selectedApps, and
     * notifyItemRemoved gets the index found, which stays valid because the loop ends right after
     * removing.
     */
    public final void removePackage(String packageName) {
        List<AppInfo> toRemove = topAdapter.getData();
        boolean isRemoved = false;
        for (int i = 0; i < toRemove.size(); i++) {
            AppInfo appInfo = toRemove.get(i);
            if (appInfo.getPackageName().equals(packageName)) {
                topAdapter.getData().remove(appInfo);
                topAdapter.notifyItemRemoved(i);
                selectedApps.remove(appInfo);
                isRemoved = true;
                break;
            }
        }
        if (isRemoved) return;

        toRemove = bottomAdapter.getData();
        for (int i = 0; i < toRemove.size(); i++) {
            AppInfo appInfo = toRemove.get(i);
            if (appInfo.getPackageName().equals(packageName)) {
                bottomAdapter.getData().remove(appInfo);
                bottomAdapter.notifyItemRemoved(i);
                selectedApps.remove(appInfo);
                return;
            }
        }
    }

    @OnClick(value = {
            R.id.tv_ok,
            R.id.img_select
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                confirmUninstall();
                break;

            case R.id.img_select:
                // Select-all acts only on the top adapter's items; checked bottom items keep their
                // state.
                List<AppInfo> selected = topAdapter.getData();
                if (!allSelected) {
                    allSelected = true;
                    img_select.setImageResource(R.drawable.am_icon_selected_yes);
                    for (AppInfo app : selected) {
                        // Skipping already-checked items keeps them from being added to
                        // selectedApps a second time.
                        if (!app.isChecked()) {
                            app.setChecked(true);

                            selectedApps.add(app);
                        }
                    }
                } else {
                    allSelected = false;
                    img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
                    for (AppInfo app : selected) {
                        if (app.isChecked()) {
                            app.setChecked(false);

                            selectedApps.remove(app);
                        }
                    }
                }
                // The OK button's visibility and label follow the new selection.
                // notifyDataSetChanged redraws the checkboxes, since setChecked alone changes no
                // view.
                tv_ok.setVisibility(selectedApps.size() > 0 ? View.VISIBLE : View.GONE);
                refreshOkButton();
                topAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds the selection from isChecked flags across both adapters rather than using the
     * running list. With nothing checked, a toast asks the user to pick apps; otherwise one delete
     * request starts per selected app.
     */
    public final void confirmUninstall() {
        List<AppInfo> checked = topAdapter.getData();
        List<AppInfo> checked_bottom = bottomAdapter.getData();

        selectedApps.clear();
        selectedApps = new ArrayList<>();

        for (AppInfo app : checked) {
            if (app.isChecked()) {
                selectedApps.add(app);
            }
        }

        for (AppInfo app : checked_bottom) {
            if (app.isChecked()) {
                selectedApps.add(app);
            }
        }

        if (selectedApps.size() == 0) {
            showToast("清选择要卸载的应用");
        } else {
            for (AppInfo a : selectedApps)
                uninstallApp(a);
        }
    }

    /**
     * Launches the standard delete-package activity for one package: URI, where the user confirms
     * in the system screen.
     */
    public final void uninstallApp(AppInfo appInfo) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + appInfo.getPackageName()));
        startActivity(intent);
    }
}
