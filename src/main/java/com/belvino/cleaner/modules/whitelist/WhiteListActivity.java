/*
 * Lists launchable apps in a grid, checking the ones stored in a saved string set in shared
 * preferences, and writes the adapter's selected and unselected sets back when confirm is tapped.
 * onCreate binds the views and registers the install receiver, onResume reloads the list on every
 * resume through a LoadTask, and onDestroy cancels that task and unregisters the receiver. The
 * background step finds launcher activities, drops this app's own package and sorts the rest by
 * label. The post step then marks saved apps as checked and moves them to the front.
 */
package com.belvino.cleaner.modules.whitelist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.sdk.AppContext;
import android.text.sdk.AppEntry;
import android.text.sdk.AppInstallReceiver;
import android.text.sdk.LoadTask;
import android.text.sdk.StringHelper;
import android.text.sdk.WhiteListAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WhiteListActivity extends AbstractBaseActivity implements View.OnClickListener,View.OnTouchListener{
	public AppInstallReceiver installReceiver;
	public GridView gridView;
	public Toolbar toolbar;
	public ProgressBar progressBar;
	public ImageView confirmButton, bottomBg;
	public LoadTask<String, Integer, List<AppEntry>> mLoadTask;
	public WhiteListAdapter whiteListAdapter;
    public List<AppEntry> appItems = new ArrayList<AppEntry>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_white_list);
		/** initialize toolbar **/
		initToolbar();
		bindViews();
		// Registered here, before onResume runs loadWhiteList, because queryLaunchableApps passes
		// this receiver to every AppEntry.
		installReceiver = AppInstallReceiver.register();
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLoadTask != null) {
			mLoadTask.cancel();
		}
		installReceiver.unregister();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadWhiteList();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int i = v.getId();
		if (i == R.id.iv_confirm) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				confirmButton.setScaleX((float) 0.8);
				confirmButton.setScaleY((float) 0.8);
			} else if (action == MotionEvent.ACTION_UP) {
				confirmButton.setScaleX((float) 1);
				confirmButton.setScaleY((float) 1);
			}
			// Returns false so the click listener still gets the event; the scaling only gives
			// press feedback.
			return false;
		}
		return false;
	}
	/**
	 * 获取白名单列表添数据
	 */
	public final void loadWhiteList() {
		// A new task is created on every resume, and this field keeps only the latest one for
		// onDestroy to cancel.
		mLoadTask = new LoadTask<String, Integer, List<AppEntry>>() {

			@Override
			public void onPreExecute() {
				gridView.setVisibility(View.GONE);
				confirmButton.setVisibility(View.GONE);
				bottomBg.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public List<AppEntry> doInBackground(String... params) {
				// 过滤掉自己
				List<AppEntry> appEntries = queryLaunchableApps();
				// Matches go into a separate list and are removed after the loop, because removing
				// during the for-each would throw ConcurrentModificationException.
				List<AppEntry> removes = new ArrayList<AppEntry>();
				for (AppEntry app : appEntries) {
					if (app.componentName.getPackageName()
							.equals(AppContext.get().getPackageName())) {
						removes.add(app);
					}
				}
				appEntries.removeAll(removes);
				sortApps(appEntries);
				return appEntries;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute(List<AppEntry> appEntries) {
				appItems.clear();
				Set<String> white = getSharedPreferences(StringHelper.get(""), MODE_PRIVATE)
						.getStringSet(StringHelper.get(""), new HashSet<String>());
				// The saved set is copied because the set that getStringSet returns must not be
				// modified.
				Set<String> result = new HashSet<String>();
				result.addAll(white);
				if (result.size() != 0) {
					for (AppEntry e : appEntries) {
						// Apps are matched against the saved set by their flattened component
						// name.
						if (result.contains(e.componentName.flattenToString())) {
							e.checked = true;
							appItems.add(e);
							sortApps(appItems);
						} else {
							e.checked = false;
							result.remove(e.componentName.flattenToString());
						}
					}
					if (appItems != null && appItems.size() > 0) {
						// Checked apps stay first and sorted by label, and the remaining apps,
						// already sorted in the background step, follow them; for example, saved
						// {B} among A, B, C gives B, A, C.
						appEntries.removeAll(appItems);
						appItems.addAll(appEntries);
						whiteListAdapter = new WhiteListAdapter(
								WhiteListActivity.this, appItems, result);
					}
					else {
						// This branch is reached when the saved set is not empty but none of its
						// names match an installed launchable app.
						whiteListAdapter = new WhiteListAdapter(
								WhiteListActivity.this, appEntries, result);
					}
				} else {
					whiteListAdapter = new WhiteListAdapter(
							WhiteListActivity.this, appEntries, new HashSet<String>());
				}
				gridView.setAdapter(whiteListAdapter);
				progressBar.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.VISIBLE);
				bottomBg.setVisibility(View.VISIBLE);
			}
		};
		mLoadTask.execute();
	}
	
    public final void sortApps(List<AppEntry> appEntries) {
        Collections.sort(appEntries, new Comparator<AppEntry>() {
            @Override
            public int compare(AppEntry lhs, AppEntry rhs) {
                return lhs.label.compareTo(rhs.label);
            }
        });
    }

	/**
	 * 初始化toolBar
	 */
	public final void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.id_toolbar);
		toolbar.setTitle(getString(R.string.menu_whitelist));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化view
	 */
	public final void bindViews() {
		gridView = (GridView) findViewById(R.id.gv_app_list);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading_progressbar);
		confirmButton = (ImageView) findViewById(R.id.iv_confirm);
		bottomBg = (ImageView) findViewById(R.id.iv_bottom_bg);
		confirmButton.setOnClickListener(this);
		confirmButton.setOnTouchListener(this);
	}
	
	/**
	 * 获取应用信息
	 */
	public final List<AppEntry> queryLaunchableApps() {
		PackageManager pm = AppContext.get().getPackageManager();
		// The action and category both come from StringHelper, and the query uses flag 0.
		Intent intent = new Intent(StringHelper.get(""), null);
		intent.addCategory(StringHelper.get(""));

		List<ResolveInfo> list = AppContext.get().getPackageManager()
				.queryIntentActivities(intent, 0);
		List<AppEntry> appEntries = new ArrayList<AppEntry>();
		for (int i = 0; i < list.size(); i++) {
			ResolveInfo info = list.get(i);
			AppEntry appEntry = new AppEntry(pm, info, installReceiver, null);
			appEntries.add(appEntry);
		}
		return appEntries;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_confirm) {
			// The confirm button is only made visible after onPostExecute has assigned
			// whiteListAdapter, so the adapter is set whenever this runs.
			Set<String> selected = whiteListAdapter.getSelectedPackages();
			Set<String> unselected = whiteListAdapter.getUnselectedPackages();
			SharedPreferences sharedPreferences = getSharedPreferences(StringHelper.get(""), MODE_PRIVATE);
			// Each key is removed and then written again, each in its own asynchronous apply, in
			// the same order as the calls.
			sharedPreferences.edit().remove(StringHelper.get("")).apply();
			sharedPreferences.edit().putStringSet(StringHelper.get(""), selected).apply();
			sharedPreferences.edit().remove(StringHelper.get("")).apply();
			sharedPreferences.edit().putStringSet(StringHelper.get(""), unselected).apply();
			finish();
		}
	}

}
