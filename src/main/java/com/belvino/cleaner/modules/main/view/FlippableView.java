/*
 * A tappable feature tile: it inflates a layout holding an icon, title, subtitle and corner label,
 * and fills them from XML attributes or setters. It shrinks its root layout while the finger is
 * down and restores it on release. A quick tap, judged in onTouchEvent, waits for the release
 * animation to finish and then calls launchByType. launchByType logs an event and opens the screen
 * mapped to the configured FunctionType, usually through startWithPermission so the screen opens
 * only after the permission request succeeds. setType must be called before the first quick tap;
 * the optional path only changes which event is logged.
 */
package com.belvino.cleaner.modules.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.sdk.CleanEvent;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.DeepCleanSwitch;
import android.text.sdk.EventDispatcher;
import android.text.sdk.EventLogger;
import android.text.sdk.FunctionType;
import android.text.sdk.MessageEvent;
import android.text.sdk.NotificationPermissionUtil;
import android.text.sdk.PermissionHelper;
import android.text.sdk.ShortVideoChecker;
import android.text.sdk.StringHelper;
import android.text.sdk.ToastUtil;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationListActivity;
import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationWelcomeActivity;
import com.belvino.cleaner.modules.bigfile.BigFileActivity;
import com.belvino.cleaner.modules.cpuCooling.CoolActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.cleaner.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.mirror.CalendarActivity;
import com.belvino.cleaner.modules.mirror.LookPhotoActivity;
import com.belvino.cleaner.modules.mirror.TestStartActivity;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.cleaner.modules.recreation.news.NewsActivity;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.cleaner.modules.softmanage.SoftManageActivity;
import com.belvino.cleaner.modules.storage.ScanJunkActivity;
import com.belvino.cleaner.modules.videocompress.VideoCompressAct;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;

public class FlippableView extends FrameLayout implements View.OnClickListener {

    /**
     * One-element permission set passed to PermissionHelper before any screen that goes through
     * startWithPermission is opened.
     */
    public String[] permissions = new String[] {StringHelper.decode("")};

    public LinearLayout rootLayout;

    public String path;

    public ImageView iconView;
    public TextView titleView;
    public TextView flippedTextView;
    public TextView cornerView;

    public String title;
    public String subtitle;
    public Drawable icon;

    /**
     * Kept so that a release or cancel can stop a shrink still in progress.
     */
    public AnimatorSet pressAnimator;
    public AnimatorSet releaseAnimator;
    /**
     * Time of the last ACTION_DOWN in milliseconds; ACTION_UP subtracts it to tell a tap from a
     * long press.
     */
    public long pressTime = 0;
    /**
     * Set only by a short ACTION_UP and read when the release animation ends; every touch event
     * clears it first, so a new event arriving during the 150 ms release drops the pending launch.
     */
    public boolean clicked = false;

    public void startWithPermission(final Intent intent) {
        // The activity starts only from onGranted, after the extra values are added to the
        // caller's intent; the string resources and drawable style the dialog shown by
        // PermissionHelper.
        PermissionHelper.getInstance().requestPermissions(getContext(), permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                getContext().startActivity(
                        intent.putExtra(StringHelper.decode(""), StringHelper.decode("")).putExtra(StringHelper.decode(""), false));
            }
        }, R.string.dialog_permission_titles, R.string.dialog_permission_messages, R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }

    public FlippableView(Context context) {
        this(context, null);
    }

    public FlippableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlippableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices 0, 1 and 2 are read as icon, subtitle and title, so they must follow the
        // attribute order of the FlippableView styleable; the TypedArray is recycled right after
        // reading because it is pooled.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.belvino.cleaner.R.styleable.FlippableView, defStyleAttr, 0);
        title = a.getString(2);
        subtitle = a.getString(1);
        icon = a.getDrawable(0);
        a.recycle();

        // Registering a listener makes the view clickable, so View.onTouchEvent claims ACTION_DOWN
        // and the later ACTION_UP reaches this view; the launch itself happens in onTouchEvent,
        // not in onClick.
        setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child layout is inflated here rather than in the constructor, and the values read in
        // the constructor can only be applied once its views exist.
        inflate(getContext(), R.layout.layout_flippable, this);
        initViews();

        iconView.setImageDrawable(icon);
        titleView.setText(title);
        flippedTextView.setText(subtitle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        clicked = false;
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            // Shrinks the root layout from full size to 0.8 over 150 ms.
            pressAnimator = animateScale(1, 0.8f);
            pressTime = System.currentTimeMillis();
        }
        if (MotionEvent.ACTION_UP == event.getAction()) {
            // A release before the 150 ms shrink finishes stops it where it is; the release
            // animation still starts from 0.8.
            if (pressAnimator != null && pressAnimator.isRunning()) {
                pressAnimator.cancel();
            }
            // Example: down at 1000 ms and up at 1250 ms gives 250 ms, so clicked becomes true and
            // launchByType runs about 150 ms later; up at 1400 ms gives 400 ms and only restores
            // the size.
            long endTime = System.currentTimeMillis();
            // a press shorter than 300 ms counts as a click once the release animation ends
            if ((endTime - pressTime) < 300) {
                clicked = true;
            }
            releaseAnimator = animateScale(0.8f, 1);
            // The listener is added after animateScale has started the set; onAnimationEnd arrives
            // later and rechecks clicked, because a newer touch event may have cleared it.
            releaseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (FlippableView.this.clicked) {
                        launchByType();
                    }
                }
            });
        }
        if (MotionEvent.ACTION_CANCEL == event.getAction()) {
            if (pressAnimator != null && pressAnimator.isRunning()) {
                pressAnimator.cancel();
            }
            // A cancelled gesture restores the size but never sets clicked, so nothing launches.
            releaseAnimator = animateScale(0.8f, 1);
        }
        // The superclass result keeps normal press handling; because a click listener is
        // registered, it reports the gesture as consumed.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Must run after the layout is inflated; until then every view field is null, which is why the
     * setters check for null.
     */
    public final void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        iconView = (ImageView) findViewById(R.id.imageView);
        flippedTextView = (TextView) findViewById(R.id.flippedTextView);
        titleView = (TextView) findViewById(R.id.textView);
        ImageView redDotView = (ImageView) findViewById(R.id.iv_red_dot);
        cornerView = (TextView) findViewById(R.id.tv_corner);
        ImageView vipView = (ImageView) findViewById(R.id.img_vip);
    }

    /**
     * Null or empty text hides the label with GONE so it takes no space; otherwise it is shown
     * with the text. Before inflation the call does nothing and the value is not kept.
     */
    public void setCorner(String corner) {
        if (cornerView != null) {
            if (TextUtils.isEmpty(corner)) {
                cornerView.setVisibility(View.GONE);
            } else {
                cornerView.setVisibility(View.VISIBLE);
                cornerView.setText(corner);
            }
        }
    }

    public void setIcon(int resId) {
        // Resolves the resource to a drawable and hands it to the Drawable overload.
        setIcon(getResources().getDrawable(resId));
    }

    public void setIcon(Drawable drawable) {
        // Storing the drawable lets onFinishInflate apply it when this setter runs before the
        // layout exists.
        icon = drawable;
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * Compared in launchByType for PHONE_BOOST, NOTIFICATION_CLEAN and VIRUS_KILL to choose which
     * event, if any, is logged; it does not change the screen opened.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        // Kept in the field so that a title set before inflation is still shown by
        // onFinishInflate.
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleColor(int color) {
        // The color is not stored, so a call made before inflation is lost.
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Chooses the branch in launchByType; switching on a null value throws NullPointerException,
     * so it must be set before the first quick tap.
     */
    public FunctionType type;

    public void setType(FunctionType type) {
        this.type = type;
    }

    /**
     * Builds two ObjectAnimators on rootLayout with the same start and end values, plays them
     * together for 150 ms and starts the set at once; returning the set lets the caller cancel it
     * or listen for its end.
     */
    public final AnimatorSet animateScale(float start, float end) {
        ObjectAnimator animX = ObjectAnimator.ofFloat(rootLayout, StringHelper.decode(""), start, end);
        ObjectAnimator animY = ObjectAnimator.ofFloat(rootLayout, StringHelper.decode(""), start, end);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(150);
        scaleDown.play(animX).with(animY);
        scaleDown.start();
        return scaleDown;
    }

    /**
     * Opens the screen that belongs to this view's function type.
     */
    public void launchByType() {
        // Most cases log an event and go through startWithPermission. SOFT_MANAGE_TAB, NEWS,
        // LOOK_PHOTO, TEST_START and CALENDAR start their activity directly without the permission
        // request, and a type with no case does nothing.
        switch (type) {
            case COOL_DOWN:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                        StringHelper.decode("")));
                startWithPermission(new Intent(getContext(), CoolActivity.class));
                break;
            case JUNK_CLEAN:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                startWithPermission(new Intent(getContext(), ScanJunkActivity.class));
                break;
            case WECHAT_CLEAN:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                startWithPermission(new Intent(getContext(), WeChatCleanActivity.class));
                break;
            case PHONE_BOOST:
                // The activity is requested first and the path then decides the logging. Message
                // 105 is posted on the dispatcher right away, without waiting for the permission
                // result.
                startWithPermission(new Intent(getContext(), NewBoostActivity.class));
                if (TextUtils.equals(path, StringHelper.decode(""))) {
                    EventLogger.logEntryEvent(StringHelper.decode(""));
                } else if (TextUtils.equals(path, StringHelper.decode(""))) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                            StringHelper.decode("")));
                }
                EventDispatcher.getInstance().post(new MessageEvent(105, null));
                break;
            case DEEP_CLEAN:
                // When the switch is off, the tap does nothing, not even logging.
                if (DeepCleanSwitch.isEnabled()) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                    startWithPermission(new Intent(getContext(), DeepCleanManagerAct2.class));
                }
                break;
            case BATTERY:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                startWithPermission(new Intent(getContext(), BatteryActivity.class));
                break;
            case SOFT_MANAGE:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                startWithPermission(new Intent(getContext(), SoftManageActivity.class));
                EventLogger.logActionEvent(StringHelper.decode(""));
                break;
            case BIG_FILE:
                startWithPermission(new Intent(getContext(), BigFileActivity.class));
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                break;
            case NOTIFICATION_CLEAN:
                if (TextUtils.equals(path, StringHelper.decode(""))) {
                    EventLogger.logEntryEvent(StringHelper.decode(""));
                } else if (TextUtils.equals(path, StringHelper.decode(""))) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),
                            StringHelper.decode("")));
                }

                // Without notification access the welcome screen opens; with it, the list opens
                // directly. In both cases the record flag is set to false and a stat event is
                // logged at once.
                if (!NotificationPermissionUtil.Checker.getInstance().isGranted(getContext())) {
                    startWithPermission(new Intent(getContext(), NotificationWelcomeActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(), NotificationListActivity.class));
                }
                CleanRecordUtil.putBoolean(StringHelper.decode(""), false);
                EventLogger.logStatEvent(StringHelper.decode(""));
                break;
            case QQ_CLEAN:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                startWithPermission(new Intent(getContext(), QQCleanActivity.class));
                break;
            case VIRUS_KILL:
                if (TextUtils.equals(path, StringHelper.decode(""))) {
                    EventLogger.logEntryEvent(StringHelper.decode(""));
                } else if (TextUtils.equals(path, StringHelper.decode(""))) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                }
                startWithPermission(VirusKillActivity.createIntent(getContext()));
                break;
            case SHORT_VIDEO_FIRST: {
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                // If the checker reports the first source unavailable, a toast is shown instead;
                // the extra carries 11011 here and 11012 in the second-source case below.
                if (ShortVideoChecker.isFirstAvailable()) {
                    startWithPermission(new Intent(getContext(), ShortVideoCleanAct.class)
                            .putExtra(StringHelper.decode(""), 11011));
                } else {
                    ToastUtil.show(StringHelper.decode(""));
                }
                break;
            }
            case SHORT_VIDEO_SECOND: {
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                if (ShortVideoChecker.isSecondAvailable()) {
                    startWithPermission(new Intent(getContext(), ShortVideoCleanAct.class)
                            .putExtra(StringHelper.decode(""), 11012));
                } else {
                    ToastUtil.show(StringHelper.decode(""));
                }
                break;
            }
            case VIDEO_COMPRESS:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                startWithPermission(new Intent(getContext(), VideoCompressAct.class));
                break;
            case SOFT_MANAGE_TAB:
                // Opens the same activity as SOFT_MANAGE, but with an int extra of 2 and no
                // permission request.
                getContext().startActivity(new Intent(getContext(), SoftManageActivity.class)
                        .putExtra(StringHelper.decode(""), 2));
                break;
            case NEWS:
                getContext().startActivity(new Intent(getContext(), NewsActivity.class));
                break;
            case LOOK_PHOTO:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                getContext().startActivity(new Intent(getContext(), LookPhotoActivity.class)
                        .putExtra(StringHelper.decode(""), StringHelper.decode("")));
                break;
            case POST_EVENT:
                // Opens no screen; it only posts CleanEvent 80029 to the dispatcher's subscribers
                // and logs the tap.
                EventDispatcher.getInstance().post(new CleanEvent(80029));
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                break;
            case TEST_START:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                getContext().startActivity(new Intent(getContext(), TestStartActivity.class)
                        .putExtra(StringHelper.decode(""), StringHelper.decode("")));
                break;
            case CALENDAR:
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                getContext().startActivity(new Intent(getContext(), CalendarActivity.class));
                break;
        }
    }

}
