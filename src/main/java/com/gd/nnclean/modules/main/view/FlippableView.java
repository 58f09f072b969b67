/*
 * A tappable tile that shows an icon, title, subtitle, red dot, VIP image and corner badge,
 * shrinks while pressed and, on a quick tap, runs the action chosen by its FlipType. XML
 * attributes fill the title, subtitle and icon fields in the constructor. onFinishInflate inflates
 * the tile layout and pushes those fields into the child views, and the setters update both the
 * field and the view once the views exist. onTouchEvent drives the press and release scale
 * animations. The release animation's end callback calls openFeature, which logs analytics and
 * then starts an activity, routes it through the permission dialog, or posts an event-bus message.
 */
package com.gd.nnclean.modules.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gd.nnclean.modules.NotificationFuncRelevant.NotificationListActivity;
import com.gd.nnclean.modules.NotificationFuncRelevant.NotificationWelcomeActivity;
import com.gd.nnclean.modules.bigfile.BigFileActivity;
import com.gd.nnclean.modules.cpuCooling.CoolActivity;
import com.gd.nnclean.modules.main.deepclean.DeepCleanManagerAct2;
import com.gd.nnclean.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.nnclean.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.nnclean.modules.mirror.CalendarActivity;
import com.gd.nnclean.modules.mirror.LookPhotoActivity;
import com.gd.nnclean.modules.mirror.TestStartActivity;
import com.gd.nnclean.modules.phoneBoost.NewBoostActivity;
import com.gd.nnclean.modules.powerOptimize.activities.BatteryActivity;
import com.gd.nnclean.modules.recreation.news.NewsActivity;
import com.gd.nnclean.modules.shortvideo.ShortVideoCleanAct;
import com.gd.nnclean.modules.softmanage.SoftManageActivity;
import com.gd.nnclean.modules.storage.ScanJunkActivity;
import com.gd.nnclean.modules.videocompress.VideoCompressAct;
import com.gd.nnclean.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;
import com.common.AppEventBus;
import com.ads.mediation.bridge.EventMessage;
import com.ads.mediation.bridge.FeatureGate;
import com.ads.mediation.bridge.PrefsHelper;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.NotificationAccessHelper;
import com.ads.mediation.bridge.PermissionDialog;
import com.common.SimpleEvent;
import com.ads.mediation.bridge.ToastUtil;
import com.common.StringDecoder;
import com.ads.mediation.bridge.FlipType;
import com.ads.mediation.bridge.ShortVideoHelper;

/**
 * 翻转控制类
 */
public class FlippableView extends FrameLayout implements View.OnClickListener {

	public LinearLayout rootLayout;
	public TextView flippedTextView;
	public ImageView iconView;
	public ImageView redDotView;
	public TextView titleView;
	public ImageView vipImageView;
	public TextView cornerView;
	public Drawable icon;
	public FlipType type;
	public String path;
	/**
	 * Permissions requested by startWithPermission before a gated screen opens; a single entry
	 * built from a decoded string.
	 */
	public String[] permissions = {StringDecoder.decode("")};
	public AnimatorSet pressAnim;
	public AnimatorSet releaseAnim;
	/**
	 * Wall-clock time of the last ACTION_DOWN, compared at ACTION_UP to tell a tap from a long
	 * press.
	 */
	public long pressTime = 0;
	/**
	 * Set on a quick ACTION_UP and read later by the release animation's end listener, so it links
	 * two moments of one gesture; every touch event clears it first.
	 */
	public boolean clicked = false;
	public String title;
	public String subtitle;

	public FlippableView(Context context) {
		this(context, null);
	}

	public FlippableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlippableView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		final Resources.Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(attrs, com.gd.nnclean.R.styleable.FlippableView, defStyleAttr, 0);
		// styleable indexes: 2 = title, 1 = subtitle, 0 = icon
		title = a.getString(2);
		subtitle = a.getString(1);
		icon = a.getDrawable(0);
		a.recycle();
		// Registering a listener makes the view clickable, so super.onTouchEvent consumes
		// ACTION_DOWN and the later ACTION_UP or ACTION_CANCEL reach onTouchEvent; onClick itself
		// is empty and taps are handled there.
		this.setOnClickListener(this);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The child views exist only after this inflation, which is why findViews runs here and
		// why the setters check for null views; values set earlier are held in fields and applied
		// below.
		FrameLayout.inflate(getContext(), R.layout.layout_flippable, this);
		this.findViews();
		iconView.setImageDrawable(icon);
		titleView.setText(title);
		flippedTextView.setText(subtitle);
	}

	public final void findViews() {
		rootLayout = findViewById(R.id.ll_root);
		iconView = (ImageView) findViewById(R.id.imageView);
		flippedTextView = (TextView) findViewById(R.id.flippedTextView);
		titleView = (TextView) findViewById(R.id.textView);
		redDotView = (ImageView) findViewById(R.id.iv_red_dot);
		cornerView = (TextView) findViewById(R.id.tv_corner);
		vipImageView = findViewById(R.id.img_vip);
	}

	/**
	 * 图标
	 */
	public void setIcon(int id) {
		// Resolves the resource through the view's Resources and hands the Drawable to the other
		// overload, which stores and shows it.
		setIcon(this.getResources().getDrawable(id));
	}

	/**
	 * 图标
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
		// Before onFinishInflate the views are null, so only the field is kept and onFinishInflate
		// applies it; setTitle follows the same rule.
		if (iconView != null) {
			iconView.setImageDrawable(icon);
		}
	}

	/**
	 * 点击标识
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 标题
	 */
	public void setTitle(String title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setTitleColor(int color) {
		// Unlike the title, the colour is not stored in a field, so a call made before inflation
		// has no effect.
		if (titleView != null) {
			titleView.setTextColor(color);
		}
	}

	/**
	 * 类型
	 */
	public void setType(FlipType type) {
		this.type = type;
	}

	/**
	 * 角标
	 */
	public void setCorner(String string) {
		if (cornerView != null) {
			// TextUtils.isEmpty is true for null and for an empty string, so both hide the badge
			// with GONE, freeing its space; any other text shows it. Like the colour, the text is
			// not kept if the view does not yet exist.
			if (TextUtils.isEmpty(string)) {
				cornerView.setVisibility(View.GONE);
			} else {
				cornerView.setVisibility(View.VISIBLE);
				cornerView.setText(string);
			}
		}
	}

	/**
	 * 请求权限后打开页面
	 */
	public void startWithPermission(final Intent intent) {
		// Opens nothing itself: the intent is started only inside onGranted, after the dialog
		// reports the permissions granted, with two extras added to the same intent. The remaining
		// arguments are the dialog's title, message, button text and icon resources.
		PermissionDialog.getInstance().request(getContext(), permissions, new PermissionDialog.OnGrantedListener() {
			@Override
			public void onGranted() {
				getContext().startActivity(intent
						.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
						.putExtra(StringDecoder.decode(""), false));
			}
		}, R.string.dialog_permission_titles,
				R.string.dialog_permission_messages, R.string.dialog_permission_button,
				R.drawable.ic_permission_dialog);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		clicked = false;
		// On press, shrink rootLayout from full size to 80% over 150 ms and record the time.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			pressAnim = animateScale(1, 0.8f);
			pressTime = System.currentTimeMillis();
		}
		if (MotionEvent.ACTION_UP == event.getAction()) {
			// Stop the shrink if it is still running so it does not compete with the release
			// animation.
			if(pressAnim != null && pressAnim.isRunning()){
				pressAnim.cancel();
			}
			// Quick-tap rule, e.g. down at 1000 ms and up at 1250 ms gives 250 < 300, so the
			// feature opens; up at 1350 ms gives 350, so only the release animation plays.
			if((System.currentTimeMillis() - pressTime) < 300){
				clicked = true;
			}
			releaseAnim = animateScale(0.8f,1);
			// openFeature waits until the 150 ms grow-back finishes, so the tile is back at full
			// size before the action runs.
			releaseAnim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if(clicked) openFeature();
				}
			});
		}
		if (MotionEvent.ACTION_CANCEL == event.getAction()) {
			// A cancelled gesture restores the size the same way but adds no listener, so it never
			// opens a feature.
			if(pressAnim != null && pressAnim.isRunning()){
				pressAnim.cancel();
			}
			releaseAnim = animateScale(0.8f,1);
		}

		// Returning the superclass result keeps the view receiving the rest of the gesture, since
		// a clickable view consumes its events.
		return super.onTouchEvent(event);
	}

	/**
	 * 打开功能
	 */
	public void openFeature() {
		// type must be set with setType before a tap completes, because switching on a null enum
		// throws NullPointerException; FlipType values without a case do nothing.
		switch (type) {
			case TEST_START:
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				getContext().startActivity(new Intent(getContext(), TestStartActivity.class).putExtra(StringDecoder.decode(""), StringDecoder.decode("")));
				break;
			case POST_EVENT:
				// This case opens no screen; it only posts SimpleEvent 80029 on the app bus for a
				// subscriber to handle, then logs.
				AppEventBus.getDefault().post(new SimpleEvent(80029));
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				break;
			case VIDEO_COMPRESS:
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				startWithPermission(new Intent(getContext(), VideoCompressAct.class));
				break;
			case JUNK_SCAN:
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				startWithPermission(new Intent(getContext(), ScanJunkActivity.class));
				break;
			case BOOST:
				startWithPermission(new Intent(getContext(), NewBoostActivity.class));
				// path decides which of two tracking calls runs, or neither when it matches no
				// value; TextUtils.equals accepts a null path. Event 105 is posted on every BOOST
				// tap whatever the path.
				if (TextUtils.equals(path, StringDecoder.decode(""))) {
					Analytics.trackPath(StringDecoder.decode(""));
				} else if (TextUtils.equals(path, StringDecoder.decode(""))) {
					Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				}
				AppEventBus.getDefault().post(new EventMessage(105, null));

				break;
			case SOFT_MANAGE:
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				startWithPermission(new Intent(getContext(), SoftManageActivity.class));
				Analytics.trackOpen(StringDecoder.decode(""));
				break;
			case VIRUS_KILL:
				// Same path-based tracking as BOOST, but done before the permission request here.
				if (TextUtils.equals(path, StringDecoder.decode(""))) {
					Analytics.trackPath(StringDecoder.decode(""));
				} else if (TextUtils.equals(path, StringDecoder.decode(""))) {
					Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				}
				startWithPermission(VirusKillActivity.newIntent(getContext()));
				break;
			case LOOK_PHOTO:

				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				// Started directly, without the permission dialog, as are TEST_START, CALENDAR,
				// NEWS and SOFT_MANAGE_TAB.
				getContext().startActivity(new Intent(getContext(), LookPhotoActivity.class).putExtra(StringDecoder.decode(""), StringDecoder.decode("")));
				break;
			case QQ_CLEAN:
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				startWithPermission(new Intent(getContext(), QQCleanActivity.class));
				break;
			case WECHAT_CLEAN:
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				startWithPermission(new Intent(getContext(), WeChatCleanActivity.class));
				break;
			case CALENDAR:
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				getContext().startActivity(new Intent(getContext(), CalendarActivity.class));
				break;
			case NOTIFICATION_CLEAN:
				if (TextUtils.equals(path, StringDecoder.decode(""))) {
					Analytics.trackPath(StringDecoder.decode(""));
				} else if (TextUtils.equals(path, StringDecoder.decode(""))) {
					Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				}
				// Without notification access the welcome screen opens instead of the list; both
				// go through the permission dialog. Afterwards a stored boolean flag is set to
				// false and the entry is tracked.
				if (!NotificationAccessHelper.Companion.getInstance().isAccessGranted(getContext())) {
					startWithPermission(new Intent(getContext(), NotificationWelcomeActivity.class));
				} else {
					startWithPermission(new Intent(getContext(), NotificationListActivity.class));
				}
				PrefsHelper.putBoolean(StringDecoder.decode(""), false);
				Analytics.trackEnter(StringDecoder.decode(""));
				break;
			case NEWS:
				getContext().startActivity(new Intent(getContext(), NewsActivity.class));
				break;
			case BATTERY:
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				startWithPermission(new Intent(getContext(), BatteryActivity.class));
				break;
			case COOL:
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				startWithPermission(new Intent(getContext(), CoolActivity.class));
				break;
			case DEEP_CLEAN:
				// When FeatureGate is off, a tap on this tile does nothing at all, not even
				// analytics.
				if (FeatureGate.isEnabled()) {
					Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
					startWithPermission(new Intent(getContext(), DeepCleanManagerAct2.class));
				}
				break;
			case BIG_FILE:
				startWithPermission(new Intent(getContext(), BigFileActivity.class));
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				break;
			case SHORT_VIDEO_PRIMARY:
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				// The two short-video cases open the same activity and differ only in the helper
				// check and the integer extra, 11011 here and 11012 below; when the check fails, a
				// toast is shown instead.
				if (ShortVideoHelper.isPrimaryAvailable()) {
					startWithPermission(new Intent(getContext(), ShortVideoCleanAct.class).putExtra(StringDecoder.decode(""), 11011));
				} else {
					ToastUtil.show(StringDecoder.decode(""));
				}
				break;
			case SHORT_VIDEO_SECONDARY:
				Analytics.onEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
				if (ShortVideoHelper.isSecondaryAvailable()) {
					startWithPermission(new Intent(getContext(), ShortVideoCleanAct.class).putExtra(StringDecoder.decode(""), 11012));
				} else {
					ToastUtil.show(StringDecoder.decode(""));
				}
				break;

			case SOFT_MANAGE_TAB:
				// Opens the same activity as SOFT_MANAGE but directly, with integer extra 2 and no
				// analytics.
				getContext().startActivity(new Intent(getContext(), SoftManageActivity.class).putExtra(StringDecoder.decode(""), 2));
				break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Animates two float properties of rootLayout, named by decoded strings, from start to end
	 * together over 150 ms. The set is started before it is returned, so callers attach listeners
	 * or cancel it while it runs. Needs findViews to have run so that rootLayout is set.
	 */
	public final AnimatorSet animateScale(float start, float end) {
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(rootLayout, StringDecoder.decode(""), new float[]{start, end});
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(rootLayout, StringDecoder.decode(""), new float[]{start, end});
		AnimatorSet set = new AnimatorSet();
		set.setDuration(150);
		set.play(scaleX).with(scaleY);
		set.start();
		return set;
	}
}
