/*
 * An activity that lists apps from the main fragment's shared helper and marks them all selected.
 * Its button passes them to ProcessCleaner and moves on to the clean animation screen. initViews
 * fills the toolbar, counters and tip text according to a list type from the launching intent, and
 * type 7 also shows memory use. When no list is available, the activity finishes at once.
 */
package com.belvino.cleaner.modules.powerOptimize.activities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.sdk.AppInfo;
import android.text.sdk.OoO00u30078;
import android.text.sdk.MemoryUtils;
import android.text.sdk.ProcessCleaner;
import android.text.sdk.SizeFormatter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.cleaner.modules.CleanAnimActivity;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.powerOptimize.adapter.AppListAdapter;
import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

import java.text.DecimalFormat;
import java.util.List;

public class AppListsActivity extends BaseActivity {


	public AppListAdapter adapter;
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
	public List<AppInfo> appList;
	public int listType;

	@Override
	public int getLayoutId() {
		return R.layout.activity_app_lists;
	}

	@Override
	public void initViews() {
		setStatusBarStyle(this, false);
		recycleview.setLayoutManager(new LinearLayoutManager(this));
		adapter = new AppListAdapter();
		recycleview.setAdapter(adapter);
		// Only 0, 1 and 7 are handled; any other value leaves appList null, so the activity
		// finishes below.
		listType = getIntent().getIntExtra(OoO00u30078.O8〇oO8〇88(""), 0);
		if (listType == 0) {
			toolbar.setTitle(OoO00u30078.O8〇oO8〇88(""));
			appList = NewMainFragment.sharedHelper.getAppInfoList();
			tvTip.setText(this.getIntent().getStringExtra(OoO00u30078.O8〇oO8〇88("")));
			if (appList != null) {
				tv_count.setText(appList.size() + "");
			}
			tvClean.setText(OoO00u30078.O8〇oO8〇88(""));
		} else if (listType == 1) {
			toolbar.setTitle(OoO00u30078.O8〇oO8〇88(""));
			appList = NewMainFragment.sharedHelper.getAppInfoList();
			String countStr = this.getIntent().getStringExtra(OoO00u30078.O8〇oO8〇88(""));
			tv_count.setText(countStr);
			tem_unit.setVisibility(View.GONE);
			tvTip.setText(OoO00u30078.O8〇oO8〇88(""));
			tip_title.setText(OoO00u30078.O8〇oO8〇88(""));
			tvClean.setText(OoO00u30078.O8〇oO8〇88(""));
		} else if (listType == 7) {
			toolbar.setTitle(OoO00u30078.O8〇oO8〇88(""));
			tip_title.setText(OoO00u30078.O8〇oO8〇88(""));
			appList = NewMainFragment.sharedHelper.getAppInfoList();
			DecimalFormat doubleDigit = new DecimalFormat(OoO00u30078.O8〇oO8〇88(""));
			long availableSize = MemoryUtils.getAvailableMemory(this);
			double total = MemoryUtils.getTotalMemory();
			// This is the used share of memory in percent: with total 8000 and available 2000 it
			// gives (8000 - 2000) / 8000 * 100 = 75. A total of zero yields NaN rather than an
			// exception, since the division is done in double.
			double availablePrecent = (total - availableSize) / total * 100.0;
			String[] availables = SizeFormatter.splitWithScale(availableSize, 1);
			String[] totalArray = SizeFormatter.splitWithScale((long) total, 1);
			tv_count.setText(doubleDigit.format(availablePrecent) + OoO00u30078.O8〇oO8〇88(""));
			tem_unit.setText(OoO00u30078.O8〇oO8〇88(""));
			tvTip.setText(availables[0] + availables[1] + OoO00u30078.O8〇oO8〇88("") + totalArray[0] + totalArray[1]);
			tvClean.setText(OoO00u30078.O8〇oO8〇88(""));
		}

		// Finishing here also skips showAppList and setupToolbar, so nothing below runs with a
		// null list.
		if (appList == null) {
			finish();
			return;
		}
		showAppList(appList);
		setupToolbar(toolbar, true);
	}

	public final void shareAppList() {
		// The whole list goes to ProcessCleaner.clean with a null third argument; a null or empty
		// list makes no call.
		if (null != appList && appList.size() > 0) {
			ProcessCleaner.clean(this, appList, null);
		}
	}

	@Override
	public void onBackPressed() {
		// When the main screen is not running it is started first, so going back leads to it
		// instead of out of the app.
		if (!MainActivity.isActive) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@OnClick(R.id.tv_clean)
	public void onViewClicked() {
		if (listType == 0) {
		}
		// Cleaning runs before the next screen starts; the extras carry the list type, the
		// adapter's item count and the tip text shown here.
		shareAppList();
		Intent it = new Intent(this, CleanAnimActivity.class);
		it.putExtra(OoO00u30078.O8〇oO8〇88(""), listType);
		it.putExtra(OoO00u30078.O8〇oO8〇88(""), adapter.getData().size());
		it.putExtra(OoO00u30078.O8〇oO8〇88(""), tvTip.getText().toString());
		startActivity(it);
		finish();

	}

	public final void showAppList(List<AppInfo> apps) {
		// Each app is marked selected in place before the list is handed to the adapter.
		tv_size.setText(apps.size() + "");
		for (AppInfo info : apps) {
			info.setSelected(true);
		}
		adapter.setNewData(apps);
	}

}
