/*
 * Shows one clickable feature card on the result screen and sends a tap to the matching feature
 * screen. bindItem stores a numeric type and sets the icon, title, optional HTML subtitle and
 * action text for it, and setShowType records the result context the card sits in. onClick then
 * reads both fields, logs an analytics event only for certain type and showType pairs, starts the
 * feature's activity and finishes the hosting NewResultActivity. loadModel and buildSummary share
 * a lazily loaded CleanModel to build a summary string that the type 0x03 route passes along.
 * bindItem and setShowType must run before a tap, because onClick reads only the stored fields.
 */
package com.belvino.cleaner.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.sdk.AppChecker;
import android.text.sdk.CleanModel;
import android.text.sdk.EventLogger;
import android.text.sdk.PermissionHelper;
import android.text.sdk.ScanItem;
import android.text.sdk.StringHelper;
import android.text.sdk.ToastUtil;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.nnclean.MyApp;
import com.belvino.cleaner.modules.CleanAnimActivity;
import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationListActivity;
import com.belvino.cleaner.modules.bigfile.BigFileActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.cleaner.modules.softmanage.SoftManageActivity;
import com.belvino.cleaner.modules.videocompress.VideoCompressAct;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;

import java.util.List;

public class ResultFunctionItem extends FrameLayout implements View.OnClickListener {

    //1 手机降温，2 手机加速
    public int type;

    /**
     * Kept for starting activities. onClick also casts it to NewResultActivity to finish that
     * screen, so the card must be created with that activity as its context.
     */
    public Context context;

    public TextView mainTitle;
    public TextView subTitle;
    public ImageView iconView;
    public TextView watchView;

    /**
     * Null until loadModel runs. buildSummary reads it without a null check, so loadModel must
     * come first.
     */
    public CleanModel model;


    public ResultFunctionItem(Context context) {
        this(context, null);
    }

    public ResultFunctionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as root attaches the layout to the card itself, so the four views are
     * found inside it. Registering the card as its own listener makes a tap anywhere on it run
     * onClick.
     */
    public ResultFunctionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.result_function_item, this);
        mainTitle = (TextView) view.findViewById(com.belvino.niuniu.clean.R.id.tv_main_title);
        subTitle = (TextView) view.findViewById(com.belvino.niuniu.clean.R.id.tv_sub_title);
        iconView = (ImageView) view.findViewById(com.belvino.niuniu.clean.R.id.img_icon);
        watchView = (TextView) view.findViewById(com.belvino.niuniu.clean.R.id.tv_watch);
        setOnClickListener(this);
    }

    /**
     * Binds without a color, so the action text keeps its current color.
     */
    public void bindItem(int type, String content) {
        bindItem(type, content, null);
    }

    /**
     * Stores type before any view change, so onClick routes by it even for a type with no display
     * branch. A null or empty content keeps whatever subtitle was shown before, and a null or
     * empty color keeps the current text color.
     */
    public void bindItem(int type, String content, String eagleViewTextColor) {
        this.type = type;

        if (!TextUtils.isEmpty(content)) {
            subTitle.setText(Html.fromHtml(content));
        }

        if (!TextUtils.isEmpty(eagleViewTextColor)) {
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse,
            // so the caller must pass a valid one.
            watchView.setTextColor(Color.parseColor(eagleViewTextColor));
        }

        if (type == 0x01) {
            iconView.setImageResource(com.belvino.niuniu.clean.R.drawable.ic_function_cool);
            mainTitle.setText(StringHelper.decode(""));
            watchView.setText(StringHelper.decode(""));
        } else if (type == 0x02) {
            iconView.setImageResource(com.belvino.niuniu.clean.R.drawable.ic_function_speed);
            mainTitle.setText(StringHelper.decode(""));
            watchView.setText(StringHelper.decode(""));
        } else if (type == 0x03) {
            iconView.setImageResource(com.belvino.niuniu.clean.R.drawable.index_batlery);
            mainTitle.setText(StringHelper.decode(""));
            watchView.setText(StringHelper.decode(""));
        } else if (type == 0x04) {
            iconView.setImageResource(com.belvino.niuniu.clean.R.drawable.ic_function_notification);
            mainTitle.setText(StringHelper.decode(""));
            watchView.setText(StringHelper.decode(""));
        } else if (type == 0x05) {
            // Types 0x05, 0x06, 0x07 and 0x0b set no action text, so watchView keeps the text it
            // already had.
            iconView.setImageResource(com.belvino.niuniu.clean.R.drawable.ic_function_deepclean);
            mainTitle.setText(StringHelper.decode(""));
        } else if (type == 0x06) {
            iconView.setImageResource(com.belvino.niuniu.clean.R.drawable.ic_function_wechat);
            mainTitle.setText(StringHelper.decode(""));
        } else if (type == 0x07) {
            iconView.setImageResource(com.belvino.niuniu.clean.R.drawable.ic_function_shortvideo);
            mainTitle.setText(StringHelper.decode(""));
        } else if (type == 0x08) {
            iconView.setImageResource(com.belvino.niuniu.clean.R.drawable.ic_function_vir);
            mainTitle.setText(StringHelper.decode(""));
            watchView.setText(StringHelper.decode(""));
        }  else if (type == 0x09){
            iconView.setImageResource(com.belvino.niuniu.clean.R.drawable.ic_function_bigfile);
            mainTitle.setText(StringHelper.decode(""));
            watchView.setText(StringHelper.decode(""));
        } else if (type == 0x0a) {
            iconView.setImageResource(R.drawable.ic_function_videocompress);
            mainTitle.setText(StringHelper.decode(""));
            watchView.setText(StringHelper.decode(""));
        } else if (type == 0x0b) {
            // 0x0b and 0x0c share this icon and both open SoftManageActivity in onClick. They
            // differ only in action text and in the event logged.
            iconView.setImageResource(R.drawable.ic_function_soft);
            mainTitle.setText(StringHelper.decode(""));
        }  else if (type == 0x0c) {
            iconView.setImageResource(R.drawable.ic_function_soft);
            mainTitle.setText(StringHelper.decode(""));
            watchView.setText(StringHelper.decode(""));
        }else if (type == 0x0d) {
            iconView.setImageResource(R.drawable.ic_douyin_short_clean_icon);
            mainTitle.setText(StringHelper.decode(""));
            watchView.setText(StringHelper.decode(""));
        }
        else if (type == 0x0e) {
            iconView.setImageResource(R.drawable.ic_kuaishou_short_clean_icon);
            mainTitle.setText(StringHelper.decode(""));
            watchView.setText(StringHelper.decode(""));
        }
    }

    /**
     * The default of -1 matches none of the checks in onClick, so unless setShowType is called the
     * card navigates but logs no event.
     */
    public int showType = -1;

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public void onClick(View v) {
        // Most cases follow the same order: log an event if showType matches, start the
        // destination, then finish the result screen so it leaves the back stack.
        switch (type) {
            case 0x01:
                if (showType == 7) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                } else if (showType == 0) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                } else if(showType == 3){
                    EventLogger.onEvent(StringHelper.decode(""));
                }
                // Types 0x01, 0x02 and 0x03 all open CleanAnimActivity and differ by this integer
                // extra: 1 here, 7 for 0x02 and 0 for 0x03.
                context.startActivity(new Intent(context, CleanAnimActivity.class).putExtra(StringHelper.decode(""), 1));
                ((NewResultActivity) context).finish();
                break;
            case 0x02:
                if (showType == 0) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                } else if(showType == 3){
                    EventLogger.onEvent(StringHelper.decode(""));
                }
                context.startActivity(new Intent(context, CleanAnimActivity.class).putExtra(StringHelper.decode(""), 7));
                ((NewResultActivity) context).finish();
                break;
            case 0x03:
                if(showType == 1){
                    EventLogger.onEvent(StringHelper.decode(""));
                }

                // Sets the model before buildSummary is called for the extra below.
                loadModel();
                List<ScanItem> data = NewMainFragment.sharedHelper.getItems();
                // Falls back to 1 when the shared helper has no list or an empty one. For example,
                // 5 scanned items pass 5, and an empty list passes 1.
                int wasteItemSize = 1;
                if (data != null && data.size() > 0) {
                    wasteItemSize = data.size();
                };
                context.startActivity(new Intent(context, CleanAnimActivity.class)
                        .putExtra(StringHelper.decode(""), 0)
                        .putExtra(StringHelper.decode(""), wasteItemSize)
                        .putExtra(StringHelper.decode(""), buildSummary())
                );
                ((NewResultActivity) context).finish();
                break;
            case 0x04:
                if (showType == 1) {
                    EventLogger.onEvent(StringHelper.decode(""));
                }

                // Without notification access, the card clears resultPending and opens an intent
                // built from a decoded action string. It returns before finish, so the result
                // screen stays open for when the user comes back.
                if (!PermissionHelper.Instance.getInstance().isNotificationEnabled(context)) {
                    MyApp.resultPending = false;
                    context.startActivity(new Intent(StringHelper.decode("")));
                    return;
                }

                context.startActivity(new Intent(context, NotificationListActivity.class));
                ((NewResultActivity) context).finish();
                break;
            case 0x05:
                // Types 0x05, 0x07, 0x0d and 0x0e set this shared static flag on NewMainFragment
                // before leaving; 0x06 does not.
                NewMainFragment.wechatScanDoneFlag = true;
                if (showType == 4) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                } else if (showType == 5) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                } else if (showType == 6) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                }

                context.startActivity(new Intent(context, DeepCleanManagerAct2.class));
                ((NewResultActivity) context).finish();
                break;
            case 0x06:
                if (showType == 4) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                } else if (showType == 6){
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                }
                context.startActivity(new Intent(context, WeChatCleanActivity.class));
                ((NewResultActivity) context).finish();

                break;
            case 0x07:
                if (showType == 5) {
                    EventLogger.onEvent(StringHelper.decode(""));
                }else if(showType == 10){
                    EventLogger.onEvent(StringHelper.decode(""));
                }
                NewMainFragment.wechatScanDoneFlag = true;
                context.startActivity(new Intent(context, ShortVideoCleanAct.class));
                ((NewResultActivity) context).finish();

                break;
            case 8:
                if (showType == 7) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                }
                // Unlike the other cases, the intent comes from VirusKillActivity.createIntent,
                // using the view's own getContext().
                context.startActivity(VirusKillActivity.createIntent(getContext()));
                ((NewResultActivity) context).finish();
                break;
            case 9:
                if (showType == 9) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                } else if (showType == 10) {
                    EventLogger.onEvent(StringHelper.decode(""));
                } else if (showType == 11) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                }
                context.startActivity(new Intent(context, BigFileActivity.class));
                ((NewResultActivity) context).finish();
                break;
            case 10:
                if (showType == 9) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                } else if (showType == 11) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                }
                context.startActivity(new Intent(context, VideoCompressAct.class));
                ((NewResultActivity) context).finish();
                break;
            case 11:
            case 12:
                // Cases 11 and 12 share one destination, so the inner type checks choose the event
                // to log when showType is 8.
                if (showType == 8) {
                    if (type == 11) {
                        EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                    }
                    if (type == 12) {
                        EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                    }
                }
                context.startActivity(new Intent(context, SoftManageActivity.class));
                ((NewResultActivity) context).finish();
                break;
            case 0x0d:
                // The result screen is finished only when the app check passes; otherwise a toast
                // is shown and the card stays. The event below is logged in both outcomes when
                // showType is 5.
                if (AppChecker.isDouyinInstalled()) {
                    NewMainFragment.wechatScanDoneFlag = true;
                    // Opens the same activity as type 0x07, with an integer extra of 11011 here
                    // and 11012 for 0x0e.
                    context.startActivity(new Intent(context, ShortVideoCleanAct.class).putExtra(StringHelper.decode(""), 11011));
                    ((NewResultActivity) context).finish();
                } else {
                    ToastUtil.show(StringHelper.decode(""));
                }

                if (showType == 5) {
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                }
                break;
            case 0x0e:
                // Mirrors 0x0d with a different app check and extra, but logs no event for any
                // showType.
                if (AppChecker.isKuaishouInstalled()) {
                    NewMainFragment.wechatScanDoneFlag = true;
                    context.startActivity(new Intent(context, ShortVideoCleanAct.class).putExtra(StringHelper.decode(""), 11012));
                    ((NewResultActivity) context).finish();
                } else {
                    ToastUtil.show(StringHelper.decode(""));
                }
                break;
        }
    }

    /**
     * Loads the model at most once, so later calls keep the first result. It first tries a clone
     * of the app-wide model and, if that throws, uses the app-wide instance itself. If both fail,
     * model stays null and the summary step is skipped.
     */
    public final void loadModel() {
        if (model == null) {
            try {
                model = (CleanModel) MyApp.getCleanModel().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    model = MyApp.getCleanModel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (model != null) {
            // The returned string is not kept here; onClick calls buildSummary again for its
            // extra.
            buildSummary();
        }
    }

    /**
     * Reads the model's summary parts, whose first entry must be an Integer or the cast throws.
     * When it is 0, only the second part plus a decoded suffix is returned: parts [0, 45] give 45
     * followed by that suffix. Otherwise both parts are joined with decoded pieces: [2, 30] give
     * 2, a separator, 30, then a suffix.
     */
    public final String buildSummary() {
        List<Object> summaryParts = model.getSummaryParts();
        if ((int) summaryParts.get(0) == 0) {
            return summaryParts.get(1) + StringHelper.decode("");
        }
        return summaryParts.get(0) + StringHelper.decode("") + summaryParts.get(1) + StringHelper.decode("");
    }
}
