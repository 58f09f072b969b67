/*
 * Opens a screen of five tabbed pages of images and files, starting on the tab chosen by the
 * caller. launch turns a type flag into a start tab index and passes it as an intent extra;
 * onCreate reads it into startPosition, then runs initViews, setupNavigation and setupViewPager in
 * that order, because the later two read the views found by the first. setupViewPager gives each
 * page its flag and the shared static extraPath in a Bundle, then logs every tab selection through
 * DebugLogger and EventLogger.
 */
package com.belvino.cleaner.modules.main.wechatclean.qq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.text.sdk.DebugLogger;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.belvino.cleaner.modules.main.adapter.FragmentAdapter;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.wechatclean.fragment.WeChatFileFragment;
import com.belvino.cleaner.modules.main.wechatclean.fragment.WeChatImageFragment;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

public class CleanQQActivity extends AbstractBaseActivity {
    public Toolbar toolbar;
    public TextView pageTitleView;
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Tab index from 0 to 4, taken from the launch intent; it stays 0 when the extra is absent.
     */
    public int startPosition = 0;
    /**
     * Static, so every instance and every page bundle shares the one path value.
     */
    public static String extraPath = StringHelper.decode("");
    /**
     * Intent extra key, written by launch and read back in onCreate.
     */
    public static String extraType = StringHelper.decode("");
    /**
     * Five titles handed to FragmentAdapter together with the five fragments, so their order must
     * match the order in which setupViewPager adds pages.
     */
    public String[] tabTitles = new String[]{
            StringHelper.decode(""),
            StringHelper.decode(""),
            StringHelper.decode(""),
            StringHelper.decode(""),
            StringHelper.decode("")
    };

    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Must run before setupNavigation and setupViewPager, since both use the fields assigned here.
     */
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar_report);
        pageTitleView = findViewById(R.id.tv_page_title);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);

        pageTitleView.setText(StringHelper.decode(""));
    }

    public final void closePage() {
        finish();
    }

    public final void setupNavigation() {
        // If the layout has no toolbar, the screen simply gets no navigation click handler.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through the static helper to closePage, the same path the back button
                    // takes.
                    finishActivity(CleanQQActivity.this);
                }
            });
        }
    }

    public final void setupViewPager() {
        Bundle bundle = new Bundle();
        // Three image pages use flags 1, 4 and 16, and two file pages use 2 and 8; their add order
        // gives tab indexes 0 to 4, which is the mapping launch uses.
        bundle.putInt(StringHelper.decode(""), 1);
        bundle.putString(StringHelper.decode(""), extraPath);
        Fragment fragment = WeChatImageFragment.newInstance(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putInt(StringHelper.decode(""), 4);
        bundle1.putString(StringHelper.decode(""), extraPath);
        Fragment fragment1 = WeChatImageFragment.newInstance(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt(StringHelper.decode(""), 16);
        bundle2.putString(StringHelper.decode(""), extraPath);
        Fragment fragment2 = WeChatImageFragment.newInstance(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putInt(StringHelper.decode(""), 2);
        bundle3.putString(StringHelper.decode(""), extraPath);
        Fragment fragment3 = WeChatFileFragment.newInstance(bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putInt(StringHelper.decode(""), 8);
        bundle4.putString(StringHelper.decode(""), extraPath);
        Fragment fragment4 = WeChatFileFragment.newInstance(bundle4);

        fragments.add(fragment);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        // The adapter gets the list after all five pages are added, so the pager opens with every
        // tab present.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(fragmentAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 4 match the five pages in add order, so each branch logs one
                // page.
                switch (position) {
                    case 0:
                        DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
                        EventLogger.logEvent(StringHelper.decode(""));
                        break;
                    case 1:
                        DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
                        EventLogger.logEvent(StringHelper.decode(""));
                        break;
                    case 2:
                        DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
                        EventLogger.logEvent(StringHelper.decode(""));
                        break;
                    case 3:
                        DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
                        EventLogger.logEvent(StringHelper.decode(""));
                        break;
                    case 4:
                        DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
                        EventLogger.logEvent(StringHelper.decode(""));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called after setAdapter so the tabs can be built from the pager's pages.
        tabLayout.setupWithViewPager(viewPager);

        // Passing false jumps with no scroll animation. For example, launch(ctx, 8) stores 4 and
        // opens on the last file tab.
        viewPager.setCurrentItem(startPosition, false);

        // 停在第一页时 onPageSelected 不会回调，这里补一次第一页的记录
        switch (startPosition) {
            case 0:
                DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
                EventLogger.logEvent(StringHelper.decode(""));
                break;
        }

        // A limit of 5 covers the four other pages, so no page is torn down while swiping between
        // tabs.
        viewPager.setOffscreenPageLimit(5);
    }


    public static void finishActivity(CleanQQActivity activity) {
        activity.closePage();
    }

    @Override
    public void onBackPressed() {
        // Back press finishes at once, with no step of its own before closing.
        closePage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean_detail);

        Intent intent = getIntent();
        // A missing extra defaults to 0, which opens the first tab.
        startPosition = intent.getIntExtra(extraType, 0);
        initViews();
        setupNavigation();
        setupViewPager();

        // Logged once per creation, after the pager is set up.
        EventLogger.logEvent(StringHelper.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static void launch(Context context, int type) {
        // 把清理类型映射为起始页下标
        Intent intent = new Intent(context, CleanQQActivity.class);
        // A type outside 1, 2, 4, 8 and 16, such as 3, adds no extra, so onCreate falls back to
        // tab 0.
        switch (type) {
            case 1:
                intent.putExtra(extraType, 0);
                break;
            case 2:
                intent.putExtra(extraType, 3);
                break;
            case 4:
                intent.putExtra(extraType, 1);
                break;
            case 8:
                intent.putExtra(extraType, 4);
                break;
            case 16:
                intent.putExtra(extraType, 2);
                break;
        }
        context.startActivity(intent);
    }

}
