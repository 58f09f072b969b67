/*
 * Shows the APK files found on the device and lets the user select and delete them. The list comes
 * from the shared cache on NewMainFragment, or from a background scan when that cache is empty.
 * selectedList tracks the checked rows, and refreshCount redraws the footer count, total size and
 * select-all icon from it. Deleting removes each selected file and row, writes the remaining rows
 * back to the cache, and posts EventMessage 80016. The fragment registers for RefreshEvent in
 * initViews and unregisters in onDestroy; those events sort the rows in place.
 */
package com.gd.fdq.modules.softmanage;

import android.app.Activity;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.mvpbase.BaseFragment;
import com.belvino.niuniu.clean.R;
import com.common.AppInfo;
import com.common.ApkFileUtils;
import com.common.ApkListUpdater;
import com.common.ApkScanner;
import com.common.ActivityUtil;
import com.common.Analytics;
import com.common.BasePresenter;
import com.common.ConfirmDialog;
import com.common.EventBus;
import com.common.EventMessage;
import com.common.NameComparator;
import com.common.RefreshEvent;
import com.common.SizeComparator;
import com.common.SizeFormatter;
import com.common.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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

    public ApplistsAdapter adapter;
    /**
     * Holds the same AppInfo objects that sit in the adapter data, so removing one here and from
     * the adapter affects the same row.
     */
    public List<AppInfo> selectedList = new ArrayList<>();

    /**
     * True only while every row is selected; onViewClicked reads it to decide whether view_left
     * selects all or clears all.
     */
    public boolean allSelected = false;

    public static Fragment newInstance() {
        ApkManageFrament fragment = new ApkManageFrament();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_applist;
    }

    @Override
    public void initViews() {
        // This screen deletes through view_size, so the shared layout's tv_ok button stays hidden
        // but still takes up its space.
        tv_ok.setVisibility(View.INVISIBLE);
        List<AppInfo> data = NewMainFragment.appCache.getApps();
        // The check stops a second registration if initViews runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        group.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ApplistsAdapter(2);
        recyclerView.setAdapter(adapter);

        // The listener is attached only after the adapter exists, because setupAdapterListener
        // dereferences adapter.
        setupAdapterListener();

        // A non-empty cached list is shown directly; a null or empty cache starts a fresh scan.
        if (data != null && data.size() > 0) {
            adapter.setNewData(data);

        } else {
            loadApkFiles();
        }
    }

    /**
     * Each checkbox toggle adds or removes that row in selectedList according to its new checked
     * state, then refreshes the footer.
     */
    public final void setupAdapterListener() {
        adapter.setListener(new ApplistsAdapter.SelectListener() {
            @Override
            public void onItemChecked(AppInfo appInfo) {
                if (appInfo.isChecked()) {
                    selectedList.add(appInfo);
                } else {
                    selectedList.remove(appInfo);
                }
                refreshCount();
            }
        });
    }

    public final void loadApkFiles() {
        // Scanning runs on the thread pool. The UI is touched only through runOnUiThread.
        ThreadPoolHelper.execute(() -> {
            ApkFileUtils.clearTempFiles();
            ApkScanner scanner = new ApkScanner(getActivity());
            scanner.setFilters(getActivity(), new String[]{".apk"});
            List<AppInfo> apkList = scanner.getApkList();
            // The cache is overwritten and the event posted only when the scan found at least one
            // APK. An empty or null result still goes to ApkListUpdater.
            if (apkList != null && apkList.size() > 0) {
                NewMainFragment.appCache.setApps(apkList);
                EventBus.getDefault().post(new EventMessage(80016));
            }
            Activity activity = getActivity();
            // The activity may be gone by the time the scan ends; in that case the result is
            // dropped.
            if (ActivityUtil.isActivityAlive(activity)) {
                activity.runOnUiThread(new ApkListUpdater(this, apkList));
            }
        });
    }

    /**
     * Example: with 3 rows, if 2 are selected with size+dataSize of 10+0 and 20+5, the total is
     * 35, formatted by SizeFormatter. The icon stays unchecked because 2 is not 3.
     */
    public final void refreshCount() {
        if (selectedList.size() == 0) {
            allSelected = false;
            img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
            tv_count.setText("（0个文件）");
        } else {
            // The select-all state depends on equal counts, so it assumes selectedList never holds
            // the same row twice.
            if (selectedList.size() == adapter.getData().size()) {
                img_select.setImageResource(R.drawable.am_icon_selected_yes);
                allSelected = true;
            } else {
                img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
                allSelected = false;
            }
            long size = 0;

            for (AppInfo info : selectedList) {
                size += (info.getSize() + info.getDataSize());
            }
            tv_count.setText("（" + selectedList.size() + "个文件，" + SizeFormatter.format(size) + "）");
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Type 5 sorts by NameComparator and type 6 by SizeComparator, sorting the adapter's own list
     * and then redrawing every row. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {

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
                // Select all: selectedList becomes every row, each row is marked checked, and the
                // size is summed the same way refreshCount does.
                if (!allSelected) {
                    List<AppInfo> list = adapter.getData();
                    selectedList.clear();
                    selectedList.addAll(list);
                    long size = 0;
                    for (AppInfo info : list) {
                        info.setChecked(true);
                        size += (info.getSize() + info.getDataSize());
                    }
                    tv_count.setText("（" + list.size() + "个文件，" + SizeFormatter.format(size) + "）");
                    adapter.notifyDataSetChanged();
                    img_select.setImageResource(R.drawable.am_icon_selected_yes);
                    allSelected = true;
                } else {
                    // Clear all: unchecks every row and empties selectedList, giving the same
                    // footer as refreshCount's empty case.
                    for (AppInfo info : adapter.getData()) {
                        info.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                    tv_count.setText("（0个文件）");
                    img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
                    allSelected = false;
                    selectedList.clear();
                }
                break;
            case R.id.view_size:
                // With nothing selected, a toast is shown and no dialog opens.
                if (selectedList.size() == 0) {
                    showToast("清选择要删除的文件");
                    return;
                }
                // Files are deleted only from the dialog's confirm callback.
                ConfirmDialog.show(getActivity(), () -> {
                    deleteSelected();
                });
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Analytics.logEvent("app_package_page_show");
        }
    }

    public final void deleteSelected() {
        Analytics.logEvent("app_package_delete_click");
        // Removal goes through the iterator because selectedList is being walked; calling
        // selectedList.remove inside the loop would break the iteration. After the loop the
        // selection is empty.
        Iterator<AppInfo> iterator = selectedList.iterator();
        while (iterator.hasNext()) {
            AppInfo next = iterator.next();
            ApkFileUtils.deleteFile(next.getPath());
            adapter.getData().remove(next);
            iterator.remove();
        }
        adapter.notifyDataSetChanged();

        // The cache is replaced with the rows that remain, and the event is posted so other
        // listeners can refresh. refreshCount then shows the zero state.
        NewMainFragment.appCache.setApps(adapter.getData());
        EventBus.getDefault().post(new EventMessage(80016));
        refreshCount();
    }
}
