/*
 * Opens a two-page screen of WeChatImageFragment instances whose starting page, second-page type
 * code and shared path depend on values passed through start. start writes a tab index, a type and
 * a source into the Intent, and onCreate reads them back into currentTab, type and sourceCode. It
 * then calls initViews, setupBackButton and setupViewPager in that order, because setupViewPager
 * reads those three fields and uses the views that initViews looked up. Page selections, the first
 * visible page and each resume are reported through DebugLogger and EventLogger.
 */
package com.belvino.cleaner.modules.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.sdk.DebugLogger;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.belvino.cleaner.modules.main.adapter.FragmentAdapter;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.wechatclean.fragment.WeChatImageFragment;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

public class CleanShortVideoAct extends AbstractBaseActivity {

    public Toolbar toolbar;
    public TextView titleView;
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Index of the page shown first. onCreate fills it from the tab extra and uses 0 when start
     * put none.
     */
    public int currentTab = 0;
    /**
     * Type code that decides the second page's bundle. onCreate uses 102 when the extra is absent.
     */
    public int type;
    /**
     * Source code that picks which static path both pages receive. onCreate uses 0 when the extra
     * is absent, which falls to defaultPath.
     */
    public int sourceCode;
    /**
     * Path handed to both pages when sourceCode is neither 11011 nor 11012.
     */
    public static String defaultPath = StringHelper.decode("");
    public static String firstPath = StringHelper.decode("");
    public static String secondPath = StringHelper.decode("");

    /**
     * Extra keys shared by start and onCreate. Both sides read the same static fields, so every
     * value written in start is read back under the same key.
     */
    public static String tabExtraKey = StringHelper.decode("");
    public static String typeExtraKey = StringHelper.decode("");
    public static String sourceExtraKey = StringHelper.decode("");
    /**
     * Page titles in the same order as fragments. FragmentAdapter receives both lists together, so
     * index 0 of each belongs to the first page.
     */
    public String[] tabTitles = {StringHelper.decode(""),StringHelper.decode("")};
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Types 102, 105 and 106 open the second page and type 103 opens the first. Any other type
     * writes no tab extra, so onCreate falls back to page 0. For example, start(ctx, 11012, 105)
     * opens on page 1 with secondPath and a second-page code of 105.
     */
    public static void start(Context context, int source, int type) {
        Intent intent = new Intent(context, CleanShortVideoAct.class);
        // 按类型决定默认打开的页签
        switch (type) {
            case 102:
            case 105:
            case 106:
                intent.putExtra(tabExtraKey, 1);
                break;
            case 103:
                intent.putExtra(tabExtraKey, 0);
                break;
        }
        intent.putExtra(typeExtraKey,type);
        intent.putExtra(sourceExtraKey,source);

        context.startActivity(intent);
    }

    /**
     * Must run after setContentView, because it looks views up in the inflated layout.
     * setupViewPager relies on tabLayout and viewPager being assigned here.
     */
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar_report);
        titleView = findViewById(R.id.tv_page_title);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        titleView.setText(StringHelper.decode(""));
    }

    public final void setupBackButton() {
        // Back navigation is wired only when the layout supplies this toolbar.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * The first page always gets code 103. The second page gets 105 or 106 when type matches, and
     * 102 for every other type, including 103 and the default. For example, type 103 gives codes
     * 103 and 102 and still opens on page 0. Both bundles get the same path, chosen by sourceCode.
     */
    public final void setupViewPager() {
        // 第一个页面的参数
        Bundle otherBundle = new Bundle();
        otherBundle.putInt(StringHelper.decode(""),103);

        // 第二个页面的参数
        Bundle videoBundle = new Bundle();
        if(type == 105) {
            videoBundle.putInt(StringHelper.decode(""),105);
        } else if(type == 106) {
            videoBundle.putInt(StringHelper.decode(""),106);
        } else {
            videoBundle.putInt(StringHelper.decode(""),102);
        }

        // 按来源选择传给页面的路径
        if(sourceCode == 11011){
            otherBundle.putString(StringHelper.decode(""),firstPath);
            videoBundle.putString(StringHelper.decode(""),firstPath);
        } else if(sourceCode == 11012){
            otherBundle.putString(StringHelper.decode(""),secondPath);
            videoBundle.putString(StringHelper.decode(""),secondPath);
        } else {
            otherBundle.putString(StringHelper.decode(""),defaultPath);
            videoBundle.putString(StringHelper.decode(""),defaultPath);
        }

        // The order of these two adds fixes page order, so index 0 and index 1 match the tab
        // values 0 and 1 written by start.
        fragments.add(WeChatImageFragment.newInstance(otherBundle));
        fragments.add(WeChatImageFragment.newInstance(videoBundle));

        // 创建适配器
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);

        // 设置ViewPager
        viewPager.setAdapter(fragmentAdapter);

        // 设置滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports one log line and one event per page the user settles on. Positions other
                // than 0 and 1 cannot occur with two pages.
                switch (position) {
                    case 0:
                        DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
                        EventLogger.onEvent(StringHelper.decode(""));
                        break;
                    case 1:
                        DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
                        EventLogger.onEvent(StringHelper.decode(""));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 关联TabLayout和ViewPager
        tabLayout.setupWithViewPager(viewPager);

        // 跳转到指定页面
        viewPager.setCurrentItem(currentTab, false);

        // 默认停留在第一页时上报
        if (currentTab == 0) {
            // Setting the pager to 0 while it already sits at 0 is not a page change, so
            // onPageSelected does not report the first page here. This block sends that report
            // directly.
            DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
            EventLogger.onEvent(StringHelper.decode(""));
        }

        // A limit of 2 is more than the one other page, so neither fragment is torn down when
        // switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean_detail);
        // Read before initViews and setupViewPager, which depend on these fields.
        currentTab = getIntent().getIntExtra(tabExtraKey,0);

        type = getIntent().getIntExtra(typeExtraKey, 102);
        sourceCode = getIntent().getIntExtra(sourceExtraKey, 0);

        initViews();
        setupBackButton();
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        EventLogger.onEvent(StringHelper.decode(""));
    }
}
