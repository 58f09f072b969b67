/*
 * Shows the end-of-clean transition screen. It reads the cleaned size parts from the launching
 * intent, fills the counter, unit and finish view, and plays the finish view's scale animation
 * once layout is done. When that animation reports success, it opens the result page and, 300 ms
 * later, records two clean timestamps. Pressing back finishes this activity, and first starts
 * MainActivity when MainActivity.isActive is false. sizeParts and totalSize carry state between
 * these steps.
 */
package com.belvino.cleaner.modules.storage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.sdk.NotificationHelper;
import android.text.sdk.EventLogger;
import android.text.sdk.TransitionHelper;
import android.text.sdk.StringHelper;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.StorageUtil;
import android.text.sdk.FileSizeFormatter;
import android.text.sdk.FontManager;
import android.text.sdk.SizeFormatter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.phoneBoost.FunctionFinishView;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.niuniu.clean.R;

public class JunkTransActivity extends AbstractBaseActivity {
    public Toolbar toolbar;

	static {
		StringHelper.decrypt("");
		StringHelper.decrypt("");
		StringHelper.decrypt("");
	}
    		
	/**
	 * Stays 0 unless the launching intent carries the int extra read in readIntentExtras.
	 */
	public int resultType=0;
	public static final String EXTRA_SIZE_PARTS = StringHelper
			.decrypt("");
	public FunctionFinishView finishView;
	/** 转场动画界面布局/ */
	public RelativeLayout rl_transition;
	/** 转场动画界面清理完成提示 */
	public TextView tv_cleaned;
	/** 转场动画界面清理垃圾数字 */
	public TextView tv_cleaned_num;
	/** 转场动画界面大小单位 */
	public TextView tv_unit;
	/** 各存储路径大小总和 */
	public long totalSize;
	
	/**
	 * Index 0 holds the size number and index 1 its unit. It is null when the intent had no extras
	 * or no such array, which sends populateResult and onBackPressed down their no-size branches.
	 */
	public String[] sizeParts;
	@Override
	public void onBackPressed() {
		// Logs a different click event depending on whether a cleaned size was passed in, then
		// leaves the screen the same way in both cases.
		if (sizeParts != null && sizeParts.length > 0) {
			EventLogger.onClick(StringHelper.decrypt(""));
		}else{
			EventLogger.onClick(StringHelper.decrypt(""));
		}
		
		returnToMain();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage_trans);
		toolbar = (Toolbar) findViewById(R.id.id_toolbar);
		toolbar.setTitle(getString(R.string.label_junk_clean));
		toolbar.setTitleTextColor(0xffffffff);
		setSupportActionBar(toolbar);
		getSupportActionBar().setElevation(0);//阴影
		if (Build.VERSION.SDK_INT >= 21) {
			toolbar.setElevation(0);
		}
		finishView=(FunctionFinishView) findViewById(R.id.finish_view);
		rl_transition=(RelativeLayout) findViewById(R.id.rl_transition);
		ImageView viewById = (ImageView) findViewById(R.id.transitionSmallAnim);
		tv_cleaned=(TextView) findViewById(R.id.tv_cleaned);
		tv_cleaned_num=(TextView) findViewById(R.id.tv_cleaned_num);
		tv_unit=(TextView) findViewById(R.id.tv_unit);
		
		
		// Must run before populateResult, because sizeParts decides which texts and events
		// populateResult uses.
		readIntentExtras();
		populateResult();
		EventLogger.onPageStart(StringHelper.decrypt(""));
		
		
	}
	
	public final void populateResult() {

		tv_cleaned_num.setTypeface(FontManager.getNumberTypeface());
		rl_transition.setVisibility(View.VISIBLE);

		// Adds the available bytes of each storage path to totalSize, which is never reset, so a
		// second call would add on top. For example, paths with 3 GB and 1 GB free give 4 GB,
		// which is formatted into the description text.
		List<String> list = FileSizeFormatter.getStoragePaths();
		for (String file: list) {
			totalSize += StorageUtil.getAvailableBytes(file);
		}

		String humanSize = SizeFormatter.format(totalSize);
		// With a size, it shows that number and unit; without one, it shows the storage-cleaned
		// label and an empty unit.
		if(sizeParts != null && sizeParts.length > 0){
			tv_cleaned_num.setText(sizeParts[0]);
			tv_unit.setText(sizeParts[1]);
			finishView.setShowImg(R.drawable.result_junk_icon);
			finishView.setShowtextDes(StringHelper
					.decrypt("")
					+ humanSize
					+ StringHelper.decrypt(""));
			finishView.setShowtext(getResources().getString(R.string.result_clean) + sizeParts[0] + sizeParts[1]
					+ StringHelper.decrypt(""));

			EventLogger.onEventValue(StringHelper.decrypt(""), "" + tv_cleaned_num);
			EventLogger.onEvent(StringHelper.decrypt(""));
		}else{
			finishView.setShowImg(R.drawable.result_junk_icon);
			finishView
					.setShowtextDes(
							StringHelper
									.decrypt("")
									+ humanSize
									+ StringHelper.decrypt(""));
			finishView.setShowtext(getString(R.string.storage_cleaned));
			tv_cleaned.setText(R.string.storage_cleaned);
			tv_unit.setText("");
			EventLogger.onEvent(StringHelper.decrypt(""));
		}

		// The listener removes itself on the first layout pass, so the scale animation plays once
		// and only after finishView has been measured.
		finishView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener(){

					@Override
					public void onGlobalLayout() {
						finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						finishView.playScaleAnimation(100);

					}});
		finishView.setAnimaEndListenner(new FunctionFinishView.AnimationEndListener(){

			@Override
			public void onFinished(boolean issuccess) {
				// A failed or interrupted animation leaves the screen as it is, with no
				// navigation.
				if (issuccess) {
					JunkTransActivity.this.openResultPage();
					// Posted through finishView, so onDestroy's removeCallbacksAndMessages on that
					// view's handler can drop it if it has not yet run.
					finishView.postDelayed(new FinishTransitionTask(), 300);
				}
			}
			
		});

	}
	
	public class FinishTransitionTask implements Runnable {
		@Override
		public void run() {
			JunkTransActivity.this.logTimestampsAndTransition();
		}
	}
	/**
	 * Restarts MainActivity only when MainActivity.isActive is false, so back never stacks a
	 * second main screen on top of a live one.
	 */
	public final void returnToMain() {
		boolean isActive = MainActivity.isActive;
		if (!isActive) {
			Intent intent = new Intent(JunkTransActivity.this,
					MainActivity.class);
			startActivity(intent);
		}
		finish();
	}
public final void openResultPage() {
		
		// Initialises the notification helper with this activity before the result page is opened.
		NotificationHelper.InstanceHolder.getInstance().init(this);
		Intent intent = new Intent(getApplicationContext(),
				NewResultActivity.class);
		// The result page gets a fixed int 4 and the joined size text. For example, {"12.5","MB"}
		// becomes "12.5MB", and the text is empty when fewer than two parts exist.
		intent.putExtra(StringHelper.decrypt(""),4);
		intent.putExtra(StringHelper.decrypt(""), StringHelper.decrypt(""));
		// 没有传入大小时不拼接
		intent.putExtra(StringHelper
				.decrypt(""), sizeParts != null && sizeParts.length > 1 ? sizeParts[0] + sizeParts[1] : "");
		startActivity(intent);
		finish();
	}
	
	public final void logTimestampsAndTransition() {
		// Both timestamps are saved. The second call reads the clock again, so the two values can
		// differ slightly.
		long currentTime = System.currentTimeMillis();
		CleanRecordUtil
				.saveTime(StringHelper.decrypt(""), currentTime);
		CleanRecordUtil.saveTime(StringHelper.decrypt(""),
				System.currentTimeMillis());

		// When transitions are disabled, zero animations are applied to the activity change.
		if (!TransitionHelper.isTransitionEnabled()) {
			overridePendingTransition(0, 0);
		}
	}
	

	public final void readIntentExtras() {
		resultType = (getIntent().getIntExtra(StringHelper.decrypt(""), resultType));
		// getExtras is null when the intent has no extras, and sizeParts then stays null.
		Bundle bundle = getIntent().getExtras();
		/*总大小*/
		if (bundle != null) {
			sizeParts = bundle.getStringArray(EXTRA_SIZE_PARTS);
		}

	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		EventLogger.onPageEnd(StringHelper.decrypt(""));
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The handler can be null once the view is detached, hence the check.
		Handler myHandler = finishView.getHandler();
		if (myHandler != null) {
			myHandler.removeCallbacksAndMessages(null);
		}
		// Cancelling the animations stops the end listener from opening the result page after
		// destruction.
		finishView.cancelAnimations();
	}
}
