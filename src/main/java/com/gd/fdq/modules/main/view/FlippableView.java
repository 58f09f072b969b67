/*
 * A card-style FrameLayout that shows an icon, title and subtitle, shrinks while pressed and grows
 * back on release, and on a quick tap opens the feature screen tied to its FunctionType. The
 * constructor reads the title, subtitle and icon from styled attributes, and onFinishInflate
 * inflates the child layout, finds the children through initViews and pushes the stored values
 * into them. The setters store values and touch child views only when they exist, so they work
 * before or after inflation. In onTouchEvent, the end listener of the release animation calls
 * performAction, which logs analytics and usually launches an activity through
 * startWithPermission. setType must be called before a tap, and setPath selects which analytics
 * event some branches log.
 */
package com.gd.fdq.modules.main.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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

import com.gd.fdq.modules.NotificationFuncRelevant.NotificationListActivity;
import com.gd.fdq.modules.NotificationFuncRelevant.NotificationWelcomeActivity;
import com.gd.fdq.modules.bigfile.BigFileActivity;
import com.gd.fdq.modules.cpuCooling.CoolActivity;
import com.gd.fdq.modules.main.deepclean.DeepCleanManagerAct2;
import com.gd.fdq.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.fdq.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.fdq.modules.mirror.CalendarActivity;
import com.gd.fdq.modules.mirror.LookPhotoActivity;
import com.gd.fdq.modules.mirror.TestStartActivity;
import com.gd.fdq.modules.phoneBoost.NewBoostActivity;
import com.gd.fdq.modules.powerOptimize.activities.BatteryActivity;
import com.gd.fdq.modules.recreation.news.NewsActivity;
import com.gd.fdq.modules.shortvideo.ShortVideoCleanAct;
import com.gd.fdq.modules.softmanage.SoftManageActivity;
import com.gd.fdq.modules.storage.ScanJunkActivity;
import com.gd.fdq.modules.videocompress.VideoCompressAct;
import com.gd.fdq.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;
import com.common.MessageEvent;
import com.common.PermissionHelper;
import com.common.AppInstallChecker;
import com.common.Analytics;
import com.common.NotificationAccessManager;
import com.common.FunctionType;
import com.common.ToastUtil;
import com.common.EventMessage;
import com.common.PreferenceStore;
import com.common.ClickGuard;
import com.common.EventDispatcher;

public class FlippableView extends FrameLayout implements View.OnClickListener {

    /**
     * Drawable kept so that a value from attributes or setIcon before inflation is still applied
     * in onFinishInflate.
     */
    public Drawable icon;

    public TextView flippedTextView;

    public ImageView iconView;

    public LinearLayout rootLayout;

    /**
     * Texts are held here for the same reason as icon: setTitle may run before titleView exists,
     * and onFinishInflate copies the stored value over.
     */
    public String titleText;
    public String subtitleText;
    public TextView titleView;

    /**
     * Selects the branch taken in performAction, so it has to be set before the first tap.
     */
    public FunctionType type;

    /**
     * Only "home" and "function" are compared in performAction, and they choose between two
     * analytics events for some types; any other value logs neither.
     */
    public String path;

    public ImageView redDotView;

    public TextView cornerView;
    public ImageView vipView;

    public FlippableView(Context context) {
        this(context, null);
    }

    public FlippableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlippableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position from the styleable array, and a missing attribute leaves
        // the matching field null.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.gd.fdq.R.styleable.FlippableView,
                defStyleAttr, 0);
        titleText = a.getString(2);
        subtitleText = a.getString(1);
        icon = a.getDrawable(0);
        // The TypedArray is recycled only after all three reads, since it cannot be read after
        // recycle.
        a.recycle();
        // Registering a click listener makes the view clickable, so super.onTouchEvent returns
        // true for ACTION_DOWN and the later ACTION_UP or ACTION_CANCEL still reach this view;
        // onClick itself does nothing.
        setOnClickListener(this);
    }

    /**
     * The only permission requested before any guarded screen opens.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The activity starts only inside onGranted, so if the permission is refused nothing is
     * launched here. Every intent routed this way also gets the extras source "Main" and clearbar
     * false.
     */
    public void startWithPermission(final Intent intent) {
        PermissionHelper.getInstance().requestPermissions(getContext(), permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                getContext().startActivity(intent.putExtra("source", "Main").putExtra("clearbar", false));
            }
        }, R.string.dialog_permission_titles, R.string.dialog_permission_messages, R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }

    /**
     * Wall-clock milliseconds of the last ACTION_DOWN, and 0 before any press.
     */
    public long pressTime = 0;
    public AnimatorSet pressAnimator;
    public AnimatorSet releaseAnimator;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as root attaches the layout's children to this view; initViews has to come
        // after it because the ids exist only once the layout is inflated.
        inflate(getContext(), R.layout.layout_flippable, this);
        initViews();
        iconView.setImageDrawable(icon);
        titleView.setText(titleText);
        flippedTextView.setText(subtitleText);
    }

    /**
     * Shared between onTouchEvent and the release listener, which reads it about 150 ms after
     * ACTION_UP.
     */
    public boolean tapped = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset on every event, so a new ACTION_DOWN during the 150 ms release animation clears it
        // and the pending listener skips performAction.
        tapped = false;
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            // Shrinks the root layout from full size to 0.8 over 150 ms.
            pressAnimator = animateScale(1f, 0.8f);
            pressTime = System.currentTimeMillis();
        }

        if (MotionEvent.ACTION_UP == event.getAction()) {
            // Cancelling keeps the two animators from fighting over the scale; the release always
            // starts from 0.8, so an early release jumps straight to that size.
            if (pressAnimator != null && pressAnimator.isRunning()) {
                pressAnimator.cancel();
            }

            // a press shorter than 300 ms counts as a tap and runs the action once the release animation ends
            if (System.currentTimeMillis() - pressTime < 300) {
                // For example, a down at 1000 and an up at 1250 gives 250, a tap; an up at 1400
                // gives 400, so only the grow animation runs.
                tapped = true;
            }
            releaseAnimator = animateScale(0.8f, 1f);
            // The action waits for the grow animation to finish, so the screen opens after the
            // card is back at full size.
            releaseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (tapped) {
                        performAction();
                    }
                }
            });
        }

        // A cancelled gesture restores the scale but never sets tapped, so no action runs.
        if (MotionEvent.ACTION_CANCEL == event.getAction()) {
            if (pressAnimator != null && pressAnimator.isRunning()) {
                pressAnimator.cancel();
            }
            releaseAnimator = animateScale(0.8f, 1f);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Null or empty text hides the badge. Before inflation cornerView is null and the call does
     * nothing.
     */
    public void setCorner(String content) {
        if (cornerView != null) {
            if (TextUtils.isEmpty(content)) {
                cornerView.setVisibility(GONE);
            } else {
                cornerView.setVisibility(VISIBLE);
                cornerView.setText(content);
            }
        }
    }

    /**
     * Each field stays null if its id is missing from the layout; setIcon, setTitle, setTitleColor
     * and setCorner null-check the view they use.
     */
    public final void initViews() {

        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        iconView = (ImageView) findViewById(R.id.imageView);
        flippedTextView = (TextView) findViewById(R.id.flippedTextView);
        titleView = (TextView) findViewById(R.id.textView);


        redDotView = (ImageView) findViewById(R.id.iv_red_dot);

        cornerView = (TextView) findViewById(R.id.tv_corner);
        vipView = (ImageView) findViewById(R.id.img_vip);

    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * Resolves the resource and goes through setIcon(Drawable), so the stored field and the view
     * stay in step.
     */
    public void setIcon(int resId) {
        this.setIcon(getResources().getDrawable(resId));
    }

    @Override
    public void onClick(View v) {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String text) {
        this.titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }


    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }

    }

    public void setType(FunctionType type) {
        this.type = type;
    }

    /**
     * Most branches go through startWithPermission. NOTUSE_APK, NEWS, START_ZOOM, OPEN_TEST and
     * CALENDAR start their activity directly, with no permission request and without the source
     * and clearbar extras. OPEN_FLASH only posts an event and logs analytics, and any other type
     * does nothing.
     */
    public void performAction() {
        switch (type) {

            case JUNK:
                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "refuse_clear"));
                startWithPermission(new Intent(getContext(), ScanJunkActivity.class));
                break;
            case PHONE_BOOST:
                startWithPermission(new Intent(getContext(), NewBoostActivity.class));
                if (TextUtils.equals(path, "home")) {
                    Analytics.trackHomeClick("home_speed_click");
                } else if (TextUtils.equals(path, "function")) {
                    Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "speed"));
                }
                // Posted right away, before the permission result, so it goes out even if the
                // boost screen never opens.
                EventDispatcher.getDefault().post(new MessageEvent(105, null));
                break;
            case WECHAT_CLEAR:
                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "wechat"));
                // 启动“微信深度清理”页面
                startWithPermission(new Intent(getContext(), WeChatCleanActivity.class));

                break;
            case PHOTO_CLEANER:
                // When the guard refuses, this branch does nothing at all, not even the analytics
                // event.
                if (ClickGuard.isClickAllowed()) {
                    Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "depth"));
                    startWithPermission(new Intent(getContext(), DeepCleanManagerAct2.class));
                }
                break;
            case BATTERY:
                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "electric"));
                startWithPermission(new Intent(getContext(), BatteryActivity.class));
                break;
            case CPU:
                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "temperature"));
                startWithPermission(new Intent(getContext(), CoolActivity.class));
                break;
            case APP_MANAGER:
                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "app"));
                startWithPermission(new Intent(getContext(), SoftManageActivity.class));
                Analytics.trackCount("ruanjianguanli_clicked");
                break;
            case BIG_FILE:
                startWithPermission(new Intent(getContext(), BigFileActivity.class));
                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "funcion_file"));
                break;
            case NOTIFICATION:

                if (TextUtils.equals(path, "home")) {
                    Analytics.trackHomeClick("home_notice_click");
                } else

                if (TextUtils.equals(path, "function"))
                    Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "notice"));

                // Opens the welcome screen while notification access is off and the list once it
                // is on; both go through the storage permission request.
                if (!NotificationAccessManager.Holder.getInstance().isEnabled(getContext()))
                    startWithPermission(new Intent(getContext(), NotificationWelcomeActivity.class));
                else startWithPermission(new Intent(getContext(), NotificationListActivity.class));
                // The preference is cleared and the tool click logged on every tap, whichever
                // screen opens and whether or not the permission is granted.
                PreferenceStore.putBoolean("notification_main_point", false);
                Analytics.trackToolClick("HomeNotiMToolCli");
                break;

            case QQ_CLEAN:
                // 启动“QQ深度清理”页面
                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "qq"));
                startWithPermission(new Intent(getContext(), QQCleanActivity.class));
                break;
            case VIRUS_CLEAN:  // 进入病毒清理页面
                if (TextUtils.equals(path, "home")) {
                    Analytics.trackHomeClick("home_antivirus_click");
                } else if (TextUtils.equals(path, "function")) {
                    Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "antivirus"));
                }

                startWithPermission(VirusKillActivity.createIntent(getContext()));
                break;
            case DOUYIN_VIDEO_CLEAN:  // 进入短视频页面，清理抖音视频

                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "shake_sound"));

                // The analytics event is logged before the install check, so it is recorded even
                // when only the toast is shown.
                if (AppInstallChecker.isDouyinInstalled()) {
                    // The same activity serves both short-video branches, and the sv_clean_type
                    // extra (11011 here, 11012 below) tells them apart.
                    startWithPermission(new Intent(getContext(), ShortVideoCleanAct.class)
                            .putExtra("sv_clean_type", 11011));
                }else {
                    ToastUtil.show("您未安装此应用");
                }

                break;
            case KUAISHOU_VIDEO_CLEAN:  // 进入短视频页面，清理快手视频
                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "fast_hand"));

                if (AppInstallChecker.isKuaishouInstalled()) {
                    startWithPermission(new Intent(getContext(), ShortVideoCleanAct.class)
                            .putExtra("sv_clean_type", 11012));
                }else{
                    ToastUtil.show("您未安装此应用");
                }
                break;
            case VIDEO_COMPRESS:
                Analytics.trackEvent("page_click_btn", Pair.create("features_page_bnt_click", "compression"));

                startWithPermission(new Intent(getContext(), VideoCompressAct.class));

                break;
            case NOTUSE_APK:  //进入“软件管理”页面
                // Opens the software manager with an index extra of 2 and no permission request,
                // unlike APP_MANAGER.
                getContext().startActivity(new Intent(getContext(), SoftManageActivity.class).putExtra("index", 2));
                break;
            case NEWS:  // 启动“热点资讯”页面
                getContext().startActivity(new Intent(getContext(), NewsActivity.class));
                break;
            case START_ZOOM: // 照片放大
                Analytics.trackEvent("page_bnt_click", Pair.create("features_bnt_click", "照片放大"));

                getContext().startActivity(new Intent(getContext(), LookPhotoActivity.class).putExtra("from", "home"));

                break;
            case OPEN_FLASH: // 打开手电筒
                // The event is only posted; whatever handles code 80029 is what acts on it.
                EventDispatcher.getDefault().post(new EventMessage(80029));
                Analytics.trackEvent("page_bnt_click", Pair.create("features_bnt_click", "手电筒"));

                break;
            case OPEN_TEST:
                Analytics.trackEvent("page_bnt_click", Pair.create("features_bnt_click", "问卦吉凶"));
                getContext().startActivity(new Intent(getContext(), TestStartActivity.class).putExtra("from", "home"));
                break;
            case CALENDAR:
                Analytics.trackEvent("page_bnt_click", Pair.create("features_bnt_click", "万年历"));
                getContext().startActivity(new Intent(getContext(), CalendarActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Animates scaleX and scaleY of rootLayout together over 150 ms and starts right away. The
     * running set is returned so the caller can cancel it or attach an end listener, which still
     * fires because the animation runs over later frames.
     */
    public final AnimatorSet animateScale(float from, float to) {
        ObjectAnimator animationX = ObjectAnimator.ofFloat(rootLayout, "scaleX", from, to);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(rootLayout, "scaleY", from, to);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(150);
        animatorSet.play(animationX).with(animationY);
        animatorSet.start();
        return animatorSet;
    }
}
