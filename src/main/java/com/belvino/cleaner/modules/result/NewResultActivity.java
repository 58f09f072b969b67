/*
 * Builds the result screen shown after a cleaning or scan action. initViews reads an integer
 * result type from the launching intent, and showResultForType uses it to choose the header texts,
 * a native ad and up to two follow-up cards. Each card method reads a total from a static field on
 * NewMainFragment or from another shared helper, binds a text into functionItem1 or functionItem2
 * only when that value passes its check, and logs an event when the result type matches. showAd
 * reuses a response from the shared ad cache or loads a new one. recordShowCount keeps per-day
 * counters in CleanRecordUtil while ads are enabled.
 */
package com.belvino.cleaner.modules.result;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.sdk.AdCacheStore;
import android.text.sdk.AdConfig;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.AppInfo;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.ConfigManager;
import android.text.sdk.Connectivity;
import android.text.sdk.CountProvider;
import android.text.sdk.DayStamp;
import android.text.sdk.DensityUtil;
import android.text.sdk.EventLogger;
import android.text.sdk.ItemCounter;
import android.text.sdk.RandomUtil;
import android.text.sdk.SizeFormatter;
import android.text.sdk.StringHelper;
import android.text.sdk.VirusCountReporter;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gd.nnclean.MyApp;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.cleaner.view.ResultFunctionItem;
import com.belvino.niuniu.clean.R;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.android.NativeAd;

public class NewResultActivity extends BaseActivity {

    /**
     * Injected by ButterKnife from R.layout.activity_new_result. imgPic, tvMainTip and tvSubTip
     * form the header set that every type except 8 writes into. Type 8 hides this set and shows
     * the matching "_1" views instead.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img_pic)
    public ImageView imgPic;
    @BindView(R.id.tv_main_title)
    public TextView tvMainTip;
    @BindView(R.id.tv_description)
    public TextView tvSubTip;
    @BindView(R.id.img_pic_1)
    public ImageView imgPic_1;
    @BindView(R.id.tv_main_title_1)
    public TextView tvMainTip_1;
    @BindView(R.id.tv_description_1)
    public TextView tvSubTip_1;

    /**
     * Container that native ads are drawn into, both by showAd from the cache and by the loadAd
     * callback.
     */
    @BindView(R.id.adView)
    public RelativeLayout adView;

    /**
     * Made VISIBLE only after an ad has been shown into adView, so no visible path here makes it
     * visible when no ad arrives.
     */
    @BindView(R.id.viewGroup)
    public RelativeLayout viewGroup;

    /**
     * The two follow-up cards. A showItem1* or showItem2* method sets a card VISIBLE only when its
     * value passes that method's check. bindItem receives a numeric item code along with the text.
     */
    @BindView(R.id.function_item1)
    public ResultFunctionItem functionItem1;
    @BindView(R.id.function_item2)
    public ResultFunctionItem functionItem2;

    /**
     * Set by initAdFlag at the start of initViews, before showResultForType runs. recordShowCount
     * returns at once while this is false.
     */
    public boolean adEnabled;

    /**
     * Holds the static AdCacheStore.cache reference, so lookups in showAd read the same shared map
     * other code writes to. Keys are placement ids.
     */
    public Map<String, NativerAdResponse> adCache;

    //当前界面类型
    public int resultType;

    /**
     * Created only by startCountdown, which only result type 1 reaches. onDestroy cancels it and
     * clears it.
     */
    public CountDownTimer countDownTimer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_result;
    }


    @Override
    public void initViews() {
        // Must run before showResultForType, because recordShowCount inside it reads adEnabled.
        // adCache must likewise be assigned before showAd dereferences it.
        initAdFlag();
        adCache = AdCacheStore.cache;

        // A missing extra yields 0, so a launch without the type shows the type-0 layout.
        resultType = getIntent().getIntExtra(StringHelper.resolve(""), 0);
        setStatusBarStyle(this, false);
        setupToolbar(toolbar, true);
        showResultForType(resultType);
        // Raises a static flag on MainActivity after the screen has been built.
        MainActivity.reloadPending = true;
    }

    /**
     * Called only from onBackPressed. It logs one event for types 0, 4, 5, 6, 7, 8, 9 and 11.
     * Types 1, 3, 10, 12 and any other value log nothing here.
     */
    public final void reportByResultType() {
        if (resultType == 4) {
            EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
        } else if (resultType == 7) {
            EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
        } else if (resultType == 8) {
            EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
        } else if (resultType == 0) {
            EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
        } else if (resultType == 5) {
            EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
        } else if (resultType == 6) {
            EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
        } else if (resultType == 9) {
            EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
        } else if (resultType == 11) {
            EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
        }
    }

    /**
     * Every listed case except 8 calls showAd first, then sets the header texts, then the cards,
     * then recordShowCount. Values with no case, such as 2 or anything above 12, leave the header
     * and cards as the layout defines them, load no ad and record nothing.
     */
    public final void showResultForType(int resultType) {
        // Read once so that cases 7, 0 and 1 store the same instant in CleanRecordUtil.
        long currentTime = System.currentTimeMillis();
        switch (resultType) {
            case 7:
                showAd(AdConfig.Placement.RESULT);
                tvSubTip.setText(StringHelper.resolve(""));
                String text = getIntent().getStringExtra(StringHelper.resolve(""));
                // The main tip changes only when the extra is non-empty; otherwise the layout's
                // text stays. The extra is appended after a resolved prefix.
                if (!TextUtils.isEmpty(text)) {
                    tvMainTip.setText(StringHelper.resolve("") + text);
                }
                CleanRecordUtil.put(StringHelper.resolve(""), currentTime);

                // Type 7 pairs the junk card in slot 1 with the virus-count card in slot 2. Slot 2
                // stays as the layout has it when the count is 0.
                showItem1Junk();
                showItem2VirusCount();

                EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
                recordShowCount();

                break;
            case 3:
                showAd(AdConfig.Placement.RESULT);
                tvSubTip.setText(StringHelper.resolve(""));
                // In type 3 the extra sits between a resolved prefix and a resolved suffix in the
                // main tip.
                String subTitle = getIntent().getStringExtra(StringHelper.resolve(""));
                tvMainTip.setText(StringHelper.resolve("") + subTitle + StringHelper.resolve(""));

                EventLogger.logEvent(StringHelper.resolve(""));
                showItem1Junk();
                showItem2Junk();

                recordShowCount();
                break;
            case 0:
                showAd(AdConfig.Placement.RESULT);
                // Only type 0 changes the text size. The single-argument setTextSize takes scaled
                // pixels.
                tvMainTip.setTextSize(20);
                tvSubTip.setText(StringHelper.resolve(""));
                String junkSize = getIntent().getStringExtra(StringHelper.resolve(""));
                if (!TextUtils.isEmpty(junkSize)) {
                    tvMainTip.setText(junkSize);
                }
                CleanRecordUtil.put(StringHelper.resolve(""), currentTime);
                EventLogger.logEvent(StringHelper.resolve(""));
                showItem1Junk();
                showItem2Junk();
                recordShowCount();
                // Type 0 logs a second, paired event after recordShowCount, in addition to the one
                // before the cards.
                EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));

                break;
            case 10:
                showAd(AdConfig.Placement.RESULT);
                String size = getIntent().getStringExtra(StringHelper.resolve(""));
                if (!TextUtils.isEmpty(size)) {
                    tvMainTip.setText(size);
                }
                tvSubTip.setText(StringHelper.resolve(""));

                // Type 10 uses the file-size card in slot 1 and the app-size card in slot 2. Each
                // card appears only if its static total is above 0.
                showItem1FileSize();
                showItem2AppSize();

                EventLogger.logEvent(StringHelper.resolve(""));
                recordShowCount();
                break;
            case 4:
                showAd(AdConfig.Placement.RESULT);
                // Types 4 and 6 run the same steps and differ only in the event they log. Type 5
                // swaps slot 2 for showItem2FileSize.
                showTextOnly();
                showItem1TrashSize();
                showItem2CacheSize();

                EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
                recordShowCount();
                break;
            case 5:
                showAd(AdConfig.Placement.RESULT);
                showTextOnly();
                showItem1TrashSize();
                showItem2FileSize();

                EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
                recordShowCount();
                break;
            case 6:
                showAd(AdConfig.Placement.RESULT);
                showTextOnly();
                showItem1TrashSize();
                showItem2CacheSize();

                EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
                recordShowCount();
                break;

            case 11:
                showAd(AdConfig.Placement.RESULT);
                // Types 11 and 9 share the same cards. showItem1FileSize and showItem2PhotoCount
                // log their card events only for type 9 (and type 10 in slot 1), so type 11 logs
                // only the event at the end of this case.
                showTextOnly();
                showItem1FileSize();
                showItem2PhotoCount();

                EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
                recordShowCount();
                break;

            case 9:
                showAd(AdConfig.Placement.RESULT);
                showTextOnly();
                showItem1FileSize();
                showItem2PhotoCount();

                EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
                recordShowCount();
                break;

            case 8:
                // Type 8 counts the show only when a boolean intent extra is true, and it does so
                // before showAd rather than after the cards.
                if (getIntent().getBooleanExtra(StringHelper.resolve(""), false)) {
                    recordShowCount();
                }
                showAd(AdConfig.Placement.RESULT);
                // Swaps the plain header set for the "_1" set, so type 8 writes its size into
                // tvMainTip_1 instead of tvMainTip.
                tvMainTip.setVisibility(View.GONE);
                imgPic.setVisibility(View.GONE);
                tvSubTip.setVisibility(View.GONE);
                imgPic_1.setVisibility(View.VISIBLE);
                tvMainTip_1.setVisibility(View.VISIBLE);
                tvSubTip_1.setVisibility(View.VISIBLE);
                String audioSize = getIntent().getStringExtra(StringHelper.resolve(""));
                if (!TextUtils.isEmpty(audioSize)) {
                    tvMainTip_1.setText(audioSize);
                }

                tvSubTip_1.setText(StringHelper.resolve(""));

                // showItem1Photos can fill both cards on its own, so type 8 calls no slot-2
                // method.
                showItem1Photos();

                EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));

                break;

            case 1:
                showAd(AdConfig.Placement.RESULT);
                String readSize = getIntent().getStringExtra(StringHelper.resolve(""));
                if (!TextUtils.isEmpty(readSize)) {
                    tvMainTip.setText(readSize);
                }
                // 60 * 1000 gives 60,000 ms with one tick per second. Each tick rewrites tvSubTip,
                // so type 1 sets no fixed sub tip of its own.
                startCountdown(60 * 1000);

                CleanRecordUtil.put(StringHelper.resolve(""), currentTime);

                EventLogger.logEvent(StringHelper.resolve(""));
                // Type 1 uses the count card in slot 1 and the battery card in slot 2.
                showItem1Count();
                showItem2Battery();

                recordShowCount();
                EventLogger.logEvent(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
                break;

            case 12:
                showAd(AdConfig.Placement.RESULT);
                String cleanSize = getIntent().getStringExtra(StringHelper.resolve(""));
                if (!TextUtils.isEmpty(cleanSize)) {
                    // Type 12 puts the extra in the sub tip, wrapped in resolved text, and a fixed
                    // text in the main tip. It logs no event in this method.
                    tvSubTip.setText(StringHelper.resolve("") + cleanSize + StringHelper.resolve(""));
                }
                tvMainTip.setText(StringHelper.resolve(""));

                showItem1DataSize();
                showItem2TrashSize();

                recordShowCount();
                break;
        }
    }

    /**
     * Fills both cards from NewMainFragment.sharedHelper, each card independently. Slot 1 counts
     * the entries of getItems whose getSize() is 0: sizes 0, 0, 120, 0, 40 give 3, bound with code
     * 11. Slot 2 shows the size of getAllItems, bound with code 12.
     */
    public final void showItem1Photos() {
        List<AppInfo> appInfoList = NewMainFragment.sharedHelper.getItems();
        if (appInfoList != null && appInfoList.size() > 0) {
            List<AppInfo> otherList = new ArrayList<>();
            for (AppInfo appInfo : appInfoList) {
                if (appInfo.getSize() == 0) {
                    otherList.add(appInfo);
                }
            }
            // A non-empty list whose entries all have a non-zero size leaves card 1 untouched.
            if (otherList.size() > 0) {
                functionItem1.setVisibility(View.VISIBLE);
                functionItem1.setShowType(resultType);
                StringBuffer sb = new StringBuffer();
                sb.append(StringHelper.resolve("")).append(otherList.size() + "").append(StringHelper.resolve(""));

                functionItem1.bindItem(11, sb.toString());

                if (resultType == 8) {
                    EventLogger.logEvent(StringHelper.resolve(""));
                }
            }

        }
        // Raw List type; only its size is read.
        List similarPhotos = NewMainFragment.sharedHelper.getAllItems();
        if (similarPhotos != null && similarPhotos.size() > 0) {

            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(similarPhotos.size() + "").append(StringHelper.resolve(""));

            functionItem2.bindItem(12, sb.toString());

            if (resultType == 8) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
        }
    }

    /**
     * Shows NewMainFragment.scanTotalSize, formatted by SizeFormatter.formatSize, with code 5 only
     * when it is above 0. It logs one of three events for types 4, 5 or 6, which are all of its
     * callers here.
     */
    public final void showItem1TrashSize() {
        long trashSize = NewMainFragment.scanTotalSize;
        if (trashSize > 0) {
            functionItem1.setVisibility(View.VISIBLE);

            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(SizeFormatter.formatSize(trashSize)).append(StringHelper.resolve(""));
            functionItem1.bindItem(5, sb.toString());

            if (resultType == 4) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
            if (resultType == 5) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
            if (resultType == 6) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
        }
    }

    public final void showItem1FileSize() {
        long fileSize = NewMainFragment.fileSize;
        if (fileSize > 0) {
            functionItem1.setVisibility(View.VISIBLE);
            functionItem1.setShowType(resultType);
            // The first two elements of the splitSize array are joined with no separator to form
            // the shown size.
            String[] sumSize = SizeFormatter.splitSize(fileSize);
            String showSize = sumSize[0] + sumSize[1];
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(showSize).append(StringHelper.resolve(""));
            functionItem1.bindItem(9, sb.toString());

            // Of the callers (10, 11 and 9), only types 9 and 10 log an event here.
            if (resultType == 9) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
            if (resultType == 10) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
        }
    }

    /**
     * Reads the same NewMainFragment.emojiSize and item code 13 as showItem2FileSize, but binds
     * them into card 1. Only type 12 calls it.
     */
    public final void showItem1DataSize() {
        long emojiSize = NewMainFragment.emojiSize;
        if (emojiSize > 0) {
            functionItem1.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(SizeFormatter.formatSize(emojiSize)).append(StringHelper.resolve(""));
            functionItem1.bindItem(13, sb.toString());

        }
    }

    /**
     * Shown unless ConfigManager reports the photo feature off. The number in the text comes from
     * RandomUtil.getRandomCount(), not from any list. Item code 1 is used, and an event is logged
     * for each of its callers: 0, 3 and 7.
     */
    public final void showItem1Junk() {
        if (!ConfigManager.isPhotoFeatureOff()) {
            functionItem1.setVisibility(View.VISIBLE);
            functionItem1.setShowType(resultType);
            int superCleanPhotosCount = RandomUtil.getRandomCount();
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(superCleanPhotosCount + "")
                    .append(StringHelper.resolve("")).append(StringHelper.resolve(""));
            functionItem1.bindItem(1, sb.toString());

            if (resultType == 0) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
            if (resultType == 3) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }

            if (resultType == 7) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
        }
    }

    /**
     * Shown unless ConfigManager reports the trash feature off. The count falls back to 20 when
     * MyApp.getCountProvider() returns null; otherwise it takes the provider's getCount(). Item
     * code 3 is used.
     */
    public final void showItem1Count() {
        if (!ConfigManager.isTrashFeatureOff()) {
            functionItem1.setVisibility(View.VISIBLE);
            functionItem1.setShowType(resultType);
            CountProvider mCountProvider = MyApp.getCountProvider();
            int count = 20;
            if (mCountProvider != null) {
                count = mCountProvider.getCount();
            }
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(count + "")
                    .append(StringHelper.resolve("")).append(StringHelper.resolve(""));
            functionItem1.bindItem(3, sb.toString());

            if (resultType == 1) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }

        }
    }


    /**
     * Shows NewMainFragment.cleanTotalSize with code 7 only when it is above 0. It has event
     * branches for types 5 and 10; type 10 is its caller here.
     */
    public final void showItem2AppSize() {
        long qqTotalSize = NewMainFragment.cleanTotalSize;
        if (qqTotalSize > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(SizeFormatter.formatSize(qqTotalSize)).append(StringHelper.resolve(""));
            functionItem2.bindItem(7, sb.toString());

            if (resultType == 5) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
            if (resultType == 10) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
        }
    }

    /**
     * Slot-2 counterpart of showItem1DataSize, with the same emojiSize source and code 13. It logs
     * no event and is used by type 5.
     */
    public final void showItem2FileSize() {
        long emojiSize = NewMainFragment.emojiSize;
        if (emojiSize > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(SizeFormatter.formatSize(emojiSize)).append(StringHelper.resolve(""));
            functionItem2.bindItem(13, sb.toString());
        }
    }

    /**
     * Shows NewMainFragment.wechatTotalSize with code 6 when above 0. It logs for types 4 and 6,
     * which are both of its callers.
     */
    public final void showItem2CacheSize() {
        long wechatTotalSize = NewMainFragment.wechatTotalSize;
        if (wechatTotalSize > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(SizeFormatter.formatSize(wechatTotalSize)).append(StringHelper.resolve(""));
            functionItem2.bindItem(6, sb.toString());

            if (resultType == 4) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
            if (resultType == 6) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
        }
    }

    /**
     * Shown unless ConfigManager reports the junk feature off. The number comes from
     * ItemCounter.count with this activity as argument. Item code 2 is used, with events for types
     * 0 and 3.
     */
    public final void showItem2Junk() {
        if (!ConfigManager.isJunkFeatureOff()) {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            int junkCount = ItemCounter.count(this);
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(junkCount + "")
                    .append(StringHelper.resolve("")).append(StringHelper.resolve(""));
            functionItem2.bindItem(2, sb.toString());

            if (resultType == 0) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
            if (resultType == 3) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
        }
    }

    /**
     * The card appears only for a positive VirusCountReporter.getCount(). Item code 8 is used.
     */
    public final void showItem2VirusCount() {
        int virusCount = VirusCountReporter.getCount();
        if (virusCount > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(virusCount + "")
                    .append(StringHelper.resolve(""));
            functionItem2.bindItem(8, sb.toString());

            if (resultType == 7) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
        }
    }

    /**
     * Shows NewMainFragment.pendingScanCount with code 10 when above 0. It logs only for type 9,
     * not for type 11.
     */
    public final void showItem2PhotoCount() {
        int photosCount = NewMainFragment.pendingScanCount;
        if (photosCount > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(photosCount + "")
                    .append(StringHelper.resolve(""));
            functionItem2.bindItem(10, sb.toString());

            if (resultType == 9) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }

        }
    }

    /**
     * Shows NewMainFragment.trashCleanSize with code 14 when above 0. It logs no event; type 12 is
     * the caller.
     */
    public final void showItem2TrashSize() {
        long trashCleanSize = NewMainFragment.trashCleanSize;
        if (trashCleanSize > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringHelper.resolve("")).append(SizeFormatter.formatSize(trashCleanSize)).append(StringHelper.resolve(""));
            functionItem2.bindItem(14, sb.toString());

        }
    }

    /**
     * Both branches use item code 4 and log the type-1 event. When the Connectivity provider
     * reports not available, the card is bound through the two-string bindItem overload with fixed
     * texts. Otherwise it shows getTotal() only when that is above 0, so a zero total leaves the
     * card unchanged.
     */
    public final void showItem2Battery() {
        if (!Connectivity.Provider.getInstance().isAvailable(this)) {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            functionItem2.bindItem(4,
                    StringHelper.resolve(""),
                    StringHelper.resolve(""));
            if (resultType == 1) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
        } else {
            long temperature = Connectivity.Provider.getInstance().getTotal();
            if (temperature > 0) {
                functionItem2.setVisibility(View.VISIBLE);
                functionItem2.setShowType(resultType);
                StringBuffer sb = new StringBuffer();
                sb.append(StringHelper.resolve("")).append(temperature + "").append(StringHelper.resolve(""));
                functionItem2.bindItem(4, sb.toString());

                if (resultType == 1) {
                    EventLogger.logEvent(StringHelper.resolve(""));
                }
            }
        }
    }

    /**
     * Shared header filler for types 4, 5, 6, 9 and 11. It writes a fixed sub tip and copies the
     * extra into the main tip only when that extra is non-empty.
     */
    public final void showTextOnly() {
        tvSubTip.setText(StringHelper.resolve(""));
        String text = getIntent().getStringExtra(StringHelper.resolve(""));
        if (!TextUtils.isEmpty(text)) {
            tvMainTip.setText(text);
        }
    }

    // Per-day counters kept in CleanRecordUtil; the day stamp resets them when the day changes.
    public final void recordShowCount() {
        // Nothing is counted while adEnabled is false, so the per-day keys stay untouched.
        if (!adEnabled) {
            return;
        }
        String today = DayStamp.of(DayStamp.CURRENT_DAY);
        // On the first run no start day is stored yet, so today is saved and the same-day branch
        // below applies.
        String showStartDay = CleanRecordUtil.get(StringHelper.resolve(""), null);
        if (TextUtils.isEmpty(showStartDay)) {
            CleanRecordUtil.put(StringHelper.resolve(""), today);
            showStartDay = today;
        }
        int alreadyShowCount = CleanRecordUtil.get(StringHelper.resolve(""), 0);
        int canShowCount = CleanRecordUtil.get(StringHelper.resolve(""), 0);
        // On the same day, a write happens only when alreadyShowCount exceeds canShowCount. For
        // example, already 3 and can 1 stores 2, while already 1 and can 1 writes nothing.
        if (today.equals(showStartDay)) {
            if (alreadyShowCount > canShowCount) {
                CleanRecordUtil.put(StringHelper.resolve(""), canShowCount + 1);
            }
        } else {
            // A stored start day other than today starts a new day. It stores today and writes 1
            // under a resolved key.
            CleanRecordUtil.put(StringHelper.resolve(""), today);
            CleanRecordUtil.put(StringHelper.resolve(""), 1);
        }
    }

    /**
     * Returns with no ad when AdConfig.isAdBlocked() is true. A cached response is shown into
     * adView without being removed from the map; otherwise a fresh load starts. Exceptions,
     * including the one from a key mapped to null, are printed and dropped so the rest of the
     * screen still builds.
     */
    public final void showAd(String placementId) {
        if (AdConfig.isAdBlocked()) {
            return;
        }
        try {
            if (adCache.containsKey(placementId)) {
                adCache.get(placementId).show(adView);
                viewGroup.setVisibility(View.VISIBLE);
            } else {
                loadAd(placementId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadAd(String placementId) {
        // Requests an ad 30 dp narrower than the screen width converted to dp; a width of 360 dp
        // requests 330. The loaded response is shown directly and never added to adCache.
        NativeAd.loadAd(placementId, AdParam.create().setSize(DensityUtil.px2dp(this, DensityUtil.getScreenWidth(this)) - 30, -2.0F).build(), new NativerAdListener() {
            @Override
            public void onAdLoaded(String s, NativerAdResponse nativerAdResponse) {
                // The callback can arrive after the activity is gone. In that case the response is
                // not shown.
                if (!ActivityStateChecker.isDestroyed(NewResultActivity.this)) {
                    if (adView != null) {
                        // Removes any previously shown ad so only one response sits in adView.
                        if (adView.getChildCount() > 0) {
                            adView.removeAllViews();
                        }

                        nativerAdResponse.show(adView);
                        viewGroup.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Load errors, closes and clicks are ignored. After an error viewGroup is not made
            // visible by this code.
            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onAdClosed(String s) {

            }

            @Override
            public void onAdClicked(String s) {

            }
        });
    }


    /**
     * Reads AdConfig.isAdEnabled() once, so a change to that setting while the screen is open does
     * not affect recordShowCount.
     */
    public final void initAdFlag() {
        adEnabled = AdConfig.isAdEnabled();
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity when its static isActive flag is false, so leaving this screen always
        // ends up on the main screen.
        if (!MainActivity.isActive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Logs before finish, using the resultType read in initViews.
        reportByResultType();
        finish();
    }


    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would write to tvSubTip after
        // destroy. Only type 1 ever sets the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroy();
    }

    public final void startCountdown(long totalTime) {
        // Ticks every 1000 ms. millisUntilFinished / 1000 truncates, so 59,999 ms shows 59. The
        // text goes through Html.fromHtml, so markup in the resolved strings is rendered.
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String value = StringHelper.resolve("") + millisUntilFinished / 1000 + StringHelper.resolve("");
                if (tvSubTip != null) {
                    tvSubTip.setText(Html.fromHtml(value));
                }
            }

            @Override
            public void onFinish() {
                if (tvSubTip != null) {
                    tvSubTip.setText(StringHelper.resolve(""));
                }
            }
        }.start();
    }
}
