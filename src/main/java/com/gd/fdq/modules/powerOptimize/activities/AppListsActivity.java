/*
 * Lists running apps with every entry pre-checked, under a header whose texts depend on the int
 * extra "type" (0, 1 or 7). The list comes from NewMainFragment.appListHolder. initView chooses
 * the header per type and closes the screen when no list is available; otherwise it hands the list
 * to the adapter through showApps. The clean button kills the listed apps and moves on to
 * CleanAnimActivity, forwarding the type. Back navigation starts MainActivity when it is not
 * already running.
 */
package com.gd.fdq.modules.powerOptimize.activities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gd.fdq.modules.CleanAnimActivity;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.powerOptimize.adapter.AppListAdapter;
import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.AppCleaner;
import com.common.AppProcessInfo;
import com.common.JunkSizeUtil;
import com.common.SizeFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class AppListsActivity extends BaseActivity {


    @BindView(R.id.recycleview)
    public RecyclerView recycleview;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.tem_unit)
    public TextView tem_unit;
    @BindView(R.id.tv_size)
    public TextView tv_size;
    @BindView(R.id.tip_title)
    public TextView tip_title;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_clean)
    public TextView tvClean;

    public AppListAdapter adapter;
    /**
     * Holds the list taken from NewMainFragment.appListHolder. It stays null for any type other
     * than 0, 1 or 7, and initView then finishes the screen.
     */
    public List<AppProcessInfo> appList;
    /**
     * Read from the "type" extra with a default of 0. It selects the header texts and is forwarded
     * unchanged to CleanAnimActivity.
     */
    public int type;

    @Override
    public void onBackPressed() {
        // MainActivity is started only when its isRunning flag is false. This screen finishes in
        // both cases.
        if(!MainActivity.isRunning){
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_lists;
    }

    @Override
    public void initView() {
        BaseActivity.setStatusBarStyle(this, false);

        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppListAdapter();
        recycleview.setAdapter(adapter);
        type = getIntent().getIntExtra("type", 0);
        // For type 0, the count shows the number of apps and the tip comes from the caller's "tip"
        // extra. The count is left untouched when the list is null.
        if (type == 0) {
            toolbar.setTitle("超强省电");
            appList = NewMainFragment.appListHolder.getApps();
            tvTip.setText(getIntent().getStringExtra("tip"));
            if (appList != null) {
                tv_count.setText(appList.size() + "");
            }
            tvClean.setText("一键省电");
        } else if (type == 1) {
            toolbar.setTitle("手机降温");
            appList = NewMainFragment.appListHolder.getApps();
            tv_count.setText(getIntent().getStringExtra("temp"));
            tem_unit.setVisibility(View.GONE);
            tvTip.setText("60秒后效果达到最佳");
            tip_title.setText("高温应用");
            tvClean.setText("一键降温");
        } else if (type == 7) {
            toolbar.setTitle("手机加速");
            tip_title.setText("正在运行的应用");
            appList = NewMainFragment.appListHolder.getApps();
            DecimalFormat mDf = new DecimalFormat("###");
            long availableMemory = JunkSizeUtil.getAvailableMemory(this);
            double totalMemory = JunkSizeUtil.getTotalMemory();
            // Used share is (total - available) / total * 100. For example, 1 GB available of 3 GB
            // gives 66.67, which the "###" pattern shows as 67.
            double usedRate = (totalMemory - availableMemory) / totalMemory * 100.0;
            tv_count.setText(mDf.format(usedRate) + "%");
            tem_unit.setText("已使用");
            String[] availableMemoryFromat = SizeFormatter.formatSize(availableMemory);
            String[] totalMemoryFromat = SizeFormatter.formatSize((long) totalMemory);
            // Each side joins SizeFormatter's number and unit with no separator, then the two
            // sides are joined by a slash.
            tvTip.setText(availableMemoryFromat[0] + availableMemoryFromat[1] + "/" + totalMemoryFromat[0] + totalMemoryFromat[1]);
            tvClean.setText("一键加速");
        }
        // A null list, from an unhandled type or an empty holder, ends the screen before showApps
        // or the toolbar setup runs.
        if (appList == null) {
            finish();
            return;
        }
        showApps(appList);
        setupToolbar(toolbar, true);
    }

    /**
     * Sets the size label and marks every entry checked before passing the same list to the
     * adapter, so the adapter's data shows all items selected.
     */
    public final void showApps(List<AppProcessInfo> list) {
        tv_size.setText(list.size() + "");
        for (AppProcessInfo info : list) {
            info.setChecked(true);  // 设置默认全部勾选
        }
        adapter.setNewData(list);
    }

    @OnClick(R.id.tv_clean)
    public void onViewClicked() {
        if (type == 0) {
        }
        cleanSelectedApps();
        // app_num is the size of the adapter's data, which is the list passed to showApps. The tip
        // text is passed along as shown.
        Intent intent = new Intent(this, CleanAnimActivity.class).putExtra("type", type).putExtra("app_num", adapter.getData().size()).putExtra("tip", tvTip.getText().toString());
        startActivity(intent);
        finish();
    }

    /**
     * 一键清理列表中的应用
     */
    public final void cleanSelectedApps() {
        // Passes the whole appList to AppCleaner; the checked flags set in showApps are not read
        // here.
        if (appList != null && appList.size() > 0) {
            AppCleaner.killApps(AppListsActivity.this, appList, null);
        }
    }
}
