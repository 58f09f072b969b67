/*
 * Shows a two-tab manual cleaning screen for short videos, each tab a WeChatImageFragment
 * configured by a Bundle. start turns a file-type code into the initial tab and passes it with the
 * type and origin as extras. onCreate reads them back, finds the views, wires the back arrow and
 * builds the pager. Tab 0 always lists type 103, and tab 1 lists 105, 106 or otherwise 102. Both
 * tabs get a clean_type string chosen from cleanFrom, and page selections send analytics events.
 */
package com.gd.fdq.modules.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.gd.fdq.modules.main.adapter.FragmentAdapter;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.wechatclean.fragment.WeChatImageFragment;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class CleanShortVideoAct extends AbstractBaseActivity {

    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public Toolbar toolbar;
    public TextView tvPageTitle;
    public int initialTab = 0; // 0 for 保存的视频, 1 for 拍摄的视频
    public String[] tabTitles = {"保存的视频", "拍摄的视频"};
    public int fileType;
    public List<Fragment> fragments = new ArrayList<>();

    public static String shortVideoCleanType = "clean_short_video";
    public static String kuaishouCleanType = "clean_kuaishou_short_video";
    public static String douyinCleanType = "clean_douyin_short_video";
    public static String labelKey = "label";
    public static String fileTypeKey = "fileType";
    public static String cleanFromKey = "cleanfrom";
    public int cleanFrom;

    /**
     * Types 102, 105 and 106 open tab 1 and 103 opens tab 0. Any other code puts no label extra,
     * so onCreate falls back to tab 0. Example: start(ctx, 11011, 105) opens tab 1, which lists
     * type 105 with douyinCleanType.
     */
    public static void start(Context context, int cleanform, int fileType) {
        Intent intent = new Intent(context, CleanShortVideoAct.class);
        switch (fileType) {
            case 102:
            case 105:
            case 106:
                intent.putExtra(labelKey, 1);
                break;
            case 103:
                intent.putExtra(labelKey, 0);
                break;
        }
        intent.putExtra(fileTypeKey, fileType);
        intent.putExtra(cleanFromKey, cleanform);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean_detail);
        initialTab = getIntent().getIntExtra(labelKey, 0);
        // A missing extra falls back to 102, which gives tab 1 type 102 in setupViewPager.
        fileType = getIntent().getIntExtra(fileTypeKey, 102);
        // The default 0 matches neither 11011 nor 11012, so shortVideoCleanType is used.
        cleanFrom = getIntent().getIntExtra(cleanFromKey,0);
        initViews();
        initToolbar();
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("short_manual_clean_page_show");
    }

    public final void initViews() {
        toolbar = findViewById(R.id.toolbar_report);
        tvPageTitle = findViewById(R.id.tv_page_title);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        tvPageTitle.setText("手动清理");
    }

    public final void setupViewPager() {
        Bundle bundleSaveVideo = new Bundle();
        bundleSaveVideo.putInt("type", 103);

        Bundle bundleShootVideo = new Bundle();
        // Example: fileType 106 gives tab 1 type 106, while tab 0 stays at 103 whatever fileType
        // is.
        if (fileType == 105) {
            bundleShootVideo.putInt("type", 105);
        } else if (fileType == 106) {
            bundleShootVideo.putInt("type", 106);
        } else {
            bundleShootVideo.putInt("type", 102);
        }

        if (cleanFrom == 11011) {
            bundleSaveVideo.putString("clean_type", douyinCleanType);
            bundleShootVideo.putString("clean_type", douyinCleanType);
        } else if (cleanFrom == 11012) {
            bundleSaveVideo.putString("clean_type", kuaishouCleanType);
            bundleShootVideo.putString("clean_type", kuaishouCleanType);
        } else {
            bundleSaveVideo.putString("clean_type", shortVideoCleanType);
            bundleShootVideo.putString("clean_type", shortVideoCleanType);
        }
        // Insertion order sets the tab index, so it must match tabTitles and the 0 or 1 in
        // initialTab.
        fragments.add(WeChatImageFragment.newInstance(bundleSaveVideo));
        fragments.add(WeChatImageFragment.newInstance(bundleShootVideo));


        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);

        // The listener is added before setCurrentItem, so starting on tab 1 already fires the tab
        // 1 event.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        DebugLog.log("M_SHORT_VIDEO_CLEAN", "short_manual_save_video_page_show");
                        Analytics.onEvent("short_manual_save_video_page_show");
                        break;
                    case 1:
                        DebugLog.log("M_SHORT_VIDEO_CLEAN", "short_manual_shoot_video_page_show");
                        Analytics.onEvent("short_manual_shoot_video_page_show");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setupWithViewPager(viewPager);
        // The pager already sits at index 0, so setting 0 does not count as a change and fires no
        // onPageSelected. That is why tab 0's event is sent by hand just below.
        viewPager.setCurrentItem(initialTab, false);
        if (initialTab == 0) {
            DebugLog.log("M_SHORT_VIDEO_CLEAN", "short_manual_save_video_page_show");
            Analytics.onEvent("short_manual_save_video_page_show");
        }
        // A limit of 2 on each side exceeds the two pages, so neither fragment is destroyed when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    public final void initToolbar() {
        // The null check skips wiring when the layout has no toolbar_report view.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
