/*
 * A single suggestion row for a result screen: it inflates its own layout, and a numeric item type
 * picks both what the row shows and where a tap leads. bindItem stores the type and fills the
 * icon, title, subtitle and action label, and onClick later switches on that same stored type to
 * start the matching activity. Before navigating, onClick may log an analytics event, chosen by
 * both the item type and the showType given through setShowType. Most branches then finish the
 * host, which must be a NewResultActivity. The battery branch first builds its tip text through
 * initCleanData and formatTip.
 */
package com.gd.fdq.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.fdq.MyApp;
import com.gd.fdq.modules.CleanAnimActivity;
import com.gd.fdq.modules.NotificationFuncRelevant.NotificationListActivity;
import com.gd.fdq.modules.bigfile.BigFileActivity;
import com.gd.fdq.modules.main.deepclean.DeepCleanManagerAct2;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.fdq.modules.result.NewResultActivity;
import com.gd.fdq.modules.shortvideo.ShortVideoCleanAct;
import com.gd.fdq.modules.softmanage.SoftManageActivity;
import com.gd.fdq.modules.videocompress.VideoCompressAct;
import com.gd.fdq.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;
import com.common.ShortVideoAppUtil;
import com.common.Analytics;
import com.common.NotificationAccessChecker;
import com.common.ToastUtil;
import com.common.AppProcessInfo;
import com.common.BatteryInfo;

import java.util.List;

/**
 * PATH：com.gd.fdq.view
 */

public class ResultFunctionItem extends FrameLayout implements View.OnClickListener {
    /**
     * Kept from the constructor because initView and every onClick branch use it to inflate views,
     * start activities and cast to NewResultActivity.
     */
    public Context context;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public TextView actionView;
    /**
     * Set by bindItem and read again in onClick, so binding must happen before a tap; the default
     * 0 matches no onClick case, so an unbound row does nothing when tapped.
     */
    public int itemType;
    /**
     * Selects which analytics event a tap logs; the default -1 matches no branch, so no event is
     * logged unless setShowType is called.
     */
    public int showType = -1;
    /**
     * Filled lazily by initCleanData; formatTip reads its remaining time.
     */
    public BatteryInfo cleanData;

    /**
     * Code-only constructor; it delegates with no attributes so that all setup lives in the
     * three-argument constructor.
     */
    public ResultFunctionItem(Context context) {
        this(context, null);
    }

    public ResultFunctionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is stored before initView because inflation depends on it; registering this as
     * its own click listener makes the whole row respond to taps.
     */
    public ResultFunctionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        setOnClickListener(this);
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout directly under this FrameLayout,
        // so the lookups below search the children just added.
        View view = LayoutInflater.from(context).inflate(R.layout.result_function_item, this);
        titleView = view.findViewById(R.id.tv_main_title);
        subtitleView = view.findViewById(R.id.tv_sub_title);
        iconView = view.findViewById(R.id.img_icon);
        actionView = view.findViewById(R.id.tv_watch);
    }

    /**
     * Shorthand for bindItem with no colour override.
     */
    public void bind(int type, String title) {
        bindItem(type, title, null);
    }

    /**
     * The title is shown in the subtitle view as HTML, and desktitle is a colour string for the
     * action label, for example "#FF0000".
     */
    public void bindItem(int type, String title, String desktitle) {
        itemType = type;
        // A null or empty title leaves the subtitle as it was.
        if (!TextUtils.isEmpty(title))
            subtitleView.setText(Html.fromHtml(title));
        // Color.parseColor throws IllegalArgumentException on an unparseable colour string; null
        // or empty skips it and keeps the current colour.
        if (!TextUtils.isEmpty(desktitle))
            actionView.setTextColor(Color.parseColor(desktitle));

        // Each type sets a fixed icon and title; types 5, 6, 7 and 11 set no action text, so they
        // keep the label from the layout or from a previous bind, and any type outside 1 to 14
        // changes neither icon nor titles.
        if (type == 1) {
            iconView.setImageResource(R.drawable.ic_function_cool);
            titleView.setText("手机降温");
            actionView.setText("立即降温");
        } else if (type == 2) {
            iconView.setImageResource(R.drawable.ic_function_speed);
            titleView.setText("手机加速");
            actionView.setText("立即加速");
        } else if (type == 3) {
            iconView.setImageResource(R.drawable.index_batlery);
            titleView.setText("超强省电");
            actionView.setText("立即省电");
        } else if (type == 4) {
            iconView.setImageResource(R.drawable.ic_function_notification);
            titleView.setText("通知栏清理");
            actionView.setText("立即清理");
        } else if (type == 5) {
            iconView.setImageResource(R.drawable.ic_function_deepclean);
            titleView.setText("深度清理");
        } else if (type == 6) {
            iconView.setImageResource(R.drawable.ic_function_wechat);
            titleView.setText("微信专清");
        } else if (type == 7) {
            iconView.setImageResource(R.drawable.ic_function_shortvideo);
            titleView.setText("短视频专清");
        } else if (type == 8) {
            iconView.setImageResource(R.drawable.ic_function_vir);
            titleView.setText("手机杀毒");
            actionView.setText("立即处理");
        } else if (type == 9) {
            iconView.setImageResource(R.drawable.ic_function_bigfile);
            titleView.setText("大文件清理");
            actionView.setText("立即处理");
        } else if (type == 10) {
            iconView.setImageResource(R.drawable.ic_function_videocompress);
            titleView.setText("视频压缩");
            actionView.setText("立即压缩");
        } else if (type == 11) {
            iconView.setImageResource(R.drawable.ic_function_soft);
            titleView.setText("软件卸载");
        } else if (type == 12) {
            iconView.setImageResource(R.drawable.ic_function_soft);
            titleView.setText("安装包清理");
            actionView.setText("立即清理");
        } else if (type == 13) {
            iconView.setImageResource(R.drawable.ic_douyin_short_clean_icon);
            titleView.setText("抖音清理");
            actionView.setText("立即清理");
        } else if (type == 14) {
            iconView.setImageResource(R.drawable.ic_kuaishou_short_clean_icon);
            titleView.setText("快手清理");
            actionView.setText("立即清理");
        }
    }

    /**
     * Call before the user can tap; it only affects which analytics event onClick sends, not where
     * it navigates.
     */
    public void setShowType(int type) {
        this.showType = type;
    }

    /**
     * Every branch assumes context is a NewResultActivity, because it is cast in order to finish
     * the host after starting the next screen.
     */
    @Override
    public void onClick(View view) {
        switch (itemType) {
            // Cooling and speed-up both open CleanAnimActivity; the extra "type" tells it which
            // animation to run, 1 for this item and 7 for item 2.
            case 1: {
                if (showType == 7) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "speed_temperature"));
                } else if (showType == 0) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "electric_temperature"));
                } else if (showType == 3) {
                    Analytics.onSingleEvent("notice_finish_temperature_click");
                }
                context.startActivity(new Intent(context, CleanAnimActivity.class).putExtra("type", 1));
                ((NewResultActivity) context).finish();
            }
            break;
            case 2: {
                if (showType == 0) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "electric_speed"));
                } else if (showType == 3) {
                    Analytics.onSingleEvent("notice_finish_speed_click");
                }
                context.startActivity(new Intent(context, CleanAnimActivity.class).putExtra("type", 7));
                ((NewResultActivity) context).finish();
            }
            break;
            // The power-saving branch passes the running app count and a formatted remaining-time
            // tip to CleanAnimActivity.
            case 3: {
                if (showType == 1) {
                    Analytics.onSingleEvent("temperature_finish_electric_click");
                }
                // Must run before formatTip below, since formatTip reads cleanData without a null
                // check.
                initCleanData();
                int count = 1;
                List<AppProcessInfo> data = NewMainFragment.appManager.getRunningApps();
                // The count falls back to 1 when the running-app list is null or empty; with 4
                // running apps app_num is 4, and with none it is 1.
                if (data != null && data.size() > 0) count = data.size();
                context.startActivity(new Intent(context, CleanAnimActivity.class)
                        .putExtra("type", 0)
                        .putExtra("app_num", count)
                        .putExtra("tip", formatTip()));
                ((NewResultActivity) context).finish();
            }
            break;
            case 4: {
                if (showType == 1) {
                    Analytics.onSingleEvent("temperature_finish_notice_click");
                }
                // With notification access granted it goes straight to the notification list and
                // closes this screen.
                if (NotificationAccessChecker.Companion.getInstance().isEnabled(context)) {
                    context.startActivity(new Intent(context, NotificationListActivity.class));
                    ((NewResultActivity) context).finish();
                } else {
                    // Without access it clears MyApp.showSplashOnResume and opens the system
                    // notification-listener settings, leaving this activity open so the user comes
                    // back to it.
                    MyApp.showSplashOnResume = false;
                    context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
            }
            break;
            case 5: {
                // Sets the shared NewMainFragment.needRefresh flag before leaving; the
                // short-video, Douyin and Kuaishou branches set it too.
                NewMainFragment.needRefresh = true;
                if (showType == 4) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "refuse_clear_depth"));
                } else if (showType == 5) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "wechat_depth"));
                } else if (showType == 6) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "qq_depth"));
                }
                context.startActivity(new Intent(context, DeepCleanManagerAct2.class));
                ((NewResultActivity) context).finish();
            }
            break;
            case 6: {
                if (showType == 4) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "refuse_clear_wechat"));
                } else if (showType == 6) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "qq_wechat"));
                }
                context.startActivity(new Intent(context, WeChatCleanActivity.class));
                ((NewResultActivity) context).finish();
            }
            break;
            case 7: {
                if (showType == 5) {
                    Analytics.onSingleEvent("wechat_finish_short_click");
                } else if (showType == 10) {
                    Analytics.onSingleEvent("depth_clear_finish_compression_click");
                }
                NewMainFragment.needRefresh = true;
                context.startActivity(new Intent(context, ShortVideoCleanAct.class));
                ((NewResultActivity) context).finish();
            }
            break;
            case 8: {
                if (showType == 7) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "speed_antivirus"));
                }
                // The intent comes from VirusKillActivity.createIntent with the view's own context
                // rather than the stored field.
                context.startActivity(VirusKillActivity.createIntent(getContext()));
                ((NewResultActivity) context).finish();
            }
            break;
            case 9: {
                if (showType == 9) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "shake_sound_wechat"));
                } else if (showType == 10) {
                    Analytics.onSingleEvent("depth_clear_finish_management_click");
                } else if (showType == 11) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "fast_hand_wechat"));
                }
                context.startActivity(new Intent(context, BigFileActivity.class));
                ((NewResultActivity) context).finish();
            }
            break;
            case 10: {
                if (showType == 9) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "shake_sound_depth"));
                } else if (showType == 11) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "fast_hand_depth"));
                }
                context.startActivity(new Intent(context, VideoCompressAct.class));
                ((NewResultActivity) context).finish();
            }
            break;
            // Uninstall and package cleanup share one destination, SoftManageActivity; the item
            // type only decides which event is logged when showType is 8.
            case 11:
            case 12: {
                if (showType == 8) {
                    if (itemType == 11) {
                        Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "antivirus_app"));
                    }
                    if (itemType == 12) {
                        Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "antivirus_app_pack"));
                    }
                }
                context.startActivity(new Intent(context, SoftManageActivity.class));
                ((NewResultActivity) context).finish();
            }
            break;
            // The Douyin and Kuaishou items open ShortVideoCleanAct only when the app is
            // installed, passing a clean-type extra; otherwise they show a toast and leave the
            // screen open.
            case 13: {
                if (ShortVideoAppUtil.isDouyinInstalled()) {
                    NewMainFragment.needRefresh = true;
                    context.startActivity(new Intent(context, ShortVideoCleanAct.class).putExtra("sv_clean_type", 11011));
                    ((NewResultActivity) context).finish();
                } else {
                    ToastUtil.show("您未安装此应用");
                }
                // This event is sent after the navigation attempt, whether or not the app was
                // installed.
                if (showType == 5) {
                    Analytics.onEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "wechat_shake"));
                }
            }
            break;
            case 14: {
                if (ShortVideoAppUtil.isKuaishouInstalled()) {
                    NewMainFragment.needRefresh = true;
                    context.startActivity(new Intent(context, ShortVideoCleanAct.class).putExtra("sv_clean_type", 11012));
                    ((NewResultActivity) context).finish();
                } else {
                    ToastUtil.show("您未安装此应用");
                }
            }
            break;
        }
    }

    /**
     * Takes a copy of the app's battery info, falling back to the shared instance if cloning fails.
     */
    public final void initCleanData() {
        // A copy is taken only on the first call; later calls reuse the cached cleanData.
        if (cleanData == null) {
            try {
                cleanData = (BatteryInfo) MyApp.getBatteryInfo().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // If cloning fails, cleanData holds the shared instance itself rather than a
                    // copy.
                    cleanData = MyApp.getBatteryInfo();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        // If both lookups failed, cleanData stays null and no tip is formatted here.
        if (cleanData != null) {
            formatTip();
        }
    }

    /**
     * Formats the remaining time (hours, minutes) of the battery info.
     */
    public final String formatTip() {
        String tip = "";
        // Elements 0 and 1 are read as hours and minutes; element 0 must unbox to an int for the
        // comparison below.
        List powerTime = cleanData.getRemainingTime();
        // Hours are left out when zero: [0, 45] gives "45 分钟", while [2, 5] gives "2 小时 5 分钟".
        if ((int) powerTime.get(0) == 0) {
            tip = powerTime.get(1) + " 分钟";
        } else {
            tip = powerTime.get(0) + " 小时 " + powerTime.get(1) + " 分钟";
        }
        return tip;
    }

}
