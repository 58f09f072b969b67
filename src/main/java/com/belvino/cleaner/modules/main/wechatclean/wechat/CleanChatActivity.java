/*
 * Builds a five-tab screen whose tabs each show an image or file list fragment, and opens it on a
 * chosen tab. The static start method turns a caller's type code into a tab index and passes it as
 * an intent extra. onCreate reads that extra into startPage, binds the views, and then builds the
 * pager. Page selections, the initial page and screen entry are each reported through LogUtil and
 * EventLogger.
 */
package com.belvino.cleaner.modules.main.wechatclean.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.sdk.EventLogger;
import android.text.sdk.OoO00u30078;
import android.text.sdk.LogUtil;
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

public class CleanChatActivity extends AbstractBaseActivity {

    // Extra keys
    public static String pageTag = OoO00u30078.O8〇oO8〇88("");
    /**
     * Both keys come from the same decoding call and are static, so start and onCreate read and
     * write the extra under the same name.
     */
    public static String extraTypeKey = OoO00u30078.O8〇oO8〇88(""); // Key for the extra to indicate which tab to show

    public TextView titleText;
    public Toolbar toolbar;
    public XTabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Index of the tab shown first, from 0 to 4; it is set in onCreate before setupViewPager reads
     * it.
     */
    public int startPage = 0;

    /**
     * Titles are matched to fragments by position, so this array's order must follow the order in
     * which setupViewPager adds fragments.
     */
    public String[] tabTitles = {
            OoO00u30078.O8〇oO8〇88(""),
            OoO00u30078.O8〇oO8〇88(""),
            OoO00u30078.O8〇oO8〇88(""),
            OoO00u30078.O8〇oO8〇88(""),
            OoO00u30078.O8〇oO8〇88(""),
    };

    /**
     * Filled only by setupViewPager and handed to the adapter; calling that method twice would
     * append a second set of five.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Static wrapper used by the toolbar's navigation click so that it closes the same way as the
     * back key.
     */
    public static void closeActivity(CleanChatActivity deepCleanActivity) {
        deepCleanActivity.finishPage();
    }

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_report);
        titleText = (TextView) findViewById(R.id.tv_page_title);
        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        titleText.setText(OoO00u30078.O8〇oO8〇88(""));
    }

    public final void finishPage() {
        finish();
    }

    /**
     * The null check lets a layout without this toolbar skip the navigation handler instead of
     * failing.
     */
    public final void setupToolbarNavigation() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity(CleanChatActivity.this);
                }
            });
        }
    }

    /**
     * Each tab gets a bundle holding a type code and pageTag. Tabs 0 to 4 carry the codes 1, 4,
     * 16, 2 and 8, which are the same codes start maps to those indexes.
     */
    public final void setupViewPager() {
        // Prepare arguments
        Bundle autoFragmentBundle = new Bundle();
        autoFragmentBundle.putInt(OoO00u30078.O8〇oO8〇88(""), 1);
        autoFragmentBundle.putString(OoO00u30078.O8〇oO8〇88(""), pageTag);

        Bundle videoFragmentBundle = new Bundle();
        videoFragmentBundle.putInt(OoO00u30078.O8〇oO8〇88(""), 4);
        videoFragmentBundle.putString(OoO00u30078.O8〇oO8〇88(""), pageTag);

        Bundle systemFragmentBundle = new Bundle();
        systemFragmentBundle.putInt(OoO00u30078.O8〇oO8〇88(""), 16);
        systemFragmentBundle.putString(OoO00u30078.O8〇oO8〇88(""), pageTag);

        Bundle completeFragmentBundle = new Bundle();
        completeFragmentBundle.putInt(OoO00u30078.O8〇oO8〇88(""), 2);
        completeFragmentBundle.putString(OoO00u30078.O8〇oO8〇88(""), pageTag);

        Bundle emojiFragmentBundle = new Bundle();
        emojiFragmentBundle.putInt(OoO00u30078.O8〇oO8〇88(""), 8);
        emojiFragmentBundle.putString(OoO00u30078.O8〇oO8〇88(""), pageTag);

        // The first three tabs use the image fragment and the last two use the file fragment; this
        // order sets each tab's index.
        fragments.add(WeChatImageFragment.newInstance(autoFragmentBundle));
        fragments.add(WeChatImageFragment.newInstance(videoFragmentBundle));
        fragments.add(WeChatImageFragment.newInstance(systemFragmentBundle));
        fragments.add(WeChatFileFragment.newInstance(completeFragmentBundle));
        fragments.add(WeChatFileFragment.newInstance(emojiFragmentBundle));

        FragmentAdapter viewPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 to 4 exist, one for each fragment, so every reachable page has
                // its own log and event.
                switch (position) {
                    case 0:
                        LogUtil.d(OoO00u30078.O8〇oO8〇88(""), OoO00u30078.O8〇oO8〇88(""));
                        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                        break;
                    case 1:
                        LogUtil.d(OoO00u30078.O8〇oO8〇88(""), OoO00u30078.O8〇oO8〇88(""));
                        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                        break;
                    case 2:
                        LogUtil.d(OoO00u30078.O8〇oO8〇88(""), OoO00u30078.O8〇oO8〇88(""));
                        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                        break;
                    case 3:
                        LogUtil.d(OoO00u30078.O8〇oO8〇88(""), OoO00u30078.O8〇oO8〇88(""));
                        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                        break;
                    case 4:
                        LogUtil.d(OoO00u30078.O8〇oO8〇88(""), OoO00u30078.O8〇oO8〇88(""));
                        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after setAdapter so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(startPage, false);

        // When the start page is 0, the pager is already on that item, so ViewPager does not call
        // onPageSelected. This block reports the first tab's event itself; for any other start
        // page, the listener reports it.
        if (startPage == 0) {
            LogUtil.d(OoO00u30078.O8〇oO8〇88(""), OoO00u30078.O8〇oO8〇88(""));
            EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
        }

        // With five pages, a limit of 5 keeps every other page alive on each side, so no tab's
        // fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onBackPressed() {
        // Back does the same thing as the toolbar arrow: it finishes the activity.
        finishPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout is set first, startPage is read from the intent, views are
        // bound, and then the pager is built, because setupViewPager uses both viewPager and
        // startPage.
        setContentView(R.layout.activity_deep_clean_detail);
        // Get extra
        startPage = getIntent().getIntExtra(extraTypeKey, 0);
        // Init views
        initViews();
        setupToolbarNavigation();
        setupViewPager();

        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(OoO00u30078.O8〇oO8〇88(""), OoO00u30078.O8〇oO8〇88(""));
    }

    /**
     * Maps a type code to a tab index: 1→0, 4→1, 16→2, 2→3, 8→4. For example, start(ctx, 8) stores
     * 4, so the activity opens on the fifth tab, whose bundle carries 8. For any other code, no
     * extra is stored and getIntExtra falls back to tab 0.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CleanChatActivity.class);
        // Extra type selection
        switch (type) {
            case 1:
                intent.putExtra(extraTypeKey, 0);
                break;
            case 2:
                intent.putExtra(extraTypeKey, 3);
                break;
            case 4:
                intent.putExtra(extraTypeKey, 1);
                break;
            case 8:
                intent.putExtra(extraTypeKey, 4);
                break;
            case 16:
                intent.putExtra(extraTypeKey, 2);
                break;
            default:
                break;
        }
        context.startActivity(intent);
    }
}
