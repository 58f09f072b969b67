/*
 * Hosts a five-tab manual cleaning screen for QQ images, videos, emoji, voice and files.
 * startCleanQQ turns a file type flag into a tab index and passes it as an intent extra. onCreate
 * reads that index, binds the views, wires the toolbar's back arrow and builds the pager. Each
 * tab's fragment gets a Bundle holding a type flag plus clean_type, and tab switches are reported
 * to Analytics; the back key and the toolbar arrow both leave through closePage.
 */
package com.gd.fdq.modules.main.wechatclean.qq;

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
import com.gd.fdq.modules.main.wechatclean.fragment.WeChatFileFragment;
import com.gd.fdq.modules.main.wechatclean.fragment.WeChatImageFragment;
import com.belvino.niuniu.clean.R;
import com.tracking.Analytics;
import com.tracking.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class CleanQQActivity extends AbstractBaseActivity {

    /**
     * The extra under this key holds a tab index from 0 to 4, not the type flag; startCleanQQ
     * converts the flag to the index.
     */
    public static String EXTRA_LABEL = "label";
    /**
     * Put under "clean_type" in every fragment Bundle built by setupViewPager.
     */
    public static String CLEAN_TYPE_QQ = "clean_qq";

    public Toolbar toolbar; //Toolbar
    public TextView titleView; //标题
    public XTabLayout tabLayout;
    public ViewPager viewPager;

    public int pageIndex = 0;

    /**
     * Order must match the fragments list and the switch cases in onPageSelected and startCleanQQ,
     * since FragmentAdapter pairs titles and fragments by position.
     */
    public String[] tabTitles = new String[]{"图片", "视频", "表情", "语音", "文件"};
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * 关闭当前页面
     */
    public static void closeActivity(CleanQQActivity activity) {
        // Static wrapper used by the toolbar listener; it just delegates to the instance's
        // closePage.
        activity.closePage();
    }

    /**
     * 设置点击事件
     */
    public final void setupNavigationClick() {
        // If the layout has no toolbar view, no navigation listener is set and only the back key
        // closes the page.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity(CleanQQActivity.this);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through closePage so it shares one exit path with the toolbar arrow.
        closePage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //layout
        setContentView(R.layout.activity_deep_clean_detail);

        // Falls back to 0, the image tab, when the extra is absent, e.g. when startCleanQQ got an
        // unknown flag such as 3.
        pageIndex = getIntent().getIntExtra(EXTRA_LABEL, 0);

        // Must run before setupNavigationClick and setupViewPager, which read the fields it
        // assigns.
        bindViews();

        setupNavigationClick();

        setupViewPager();

        // Sent once per creation, separate from the per-tab events.
        Analytics.onEvent("qq_manual_clean_page_show");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_report);
        titleView = (TextView) findViewById(R.id.tv_page_title);

        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        titleView.setText("手动清理");
    }

    public final void setupViewPager() {
        // image
        Bundle bd0 = new Bundle();
        // Type flags per tab are image 1, voice 2, video 4, file 8 and emoji 16, the same pairs
        // startCleanQQ maps back to tab indexes.
        bd0.putInt("type", 1);
        bd0.putString("clean_type", CLEAN_TYPE_QQ);

        // video
        Bundle bd1 = new Bundle();
        bd1.putInt("type", 4);
        bd1.putString("clean_type", CLEAN_TYPE_QQ);

        // emoji
        Bundle bd2 = new Bundle();
        bd2.putInt("type", 16);
        bd2.putString("clean_type", CLEAN_TYPE_QQ);

        // voice
        Bundle bd3 = new Bundle();
        bd3.putInt("type", 2);
        bd3.putString("clean_type", CLEAN_TYPE_QQ);

        // file
        Bundle bd4 = new Bundle();
        bd4.putInt("type", 8);
        bd4.putString("clean_type", CLEAN_TYPE_QQ);

        // List position is tab position: the first three tabs use WeChatImageFragment, the last
        // two use WeChatFileFragment.
        fragments.add(WeChatImageFragment.newInstance(bd0));
        fragments.add(WeChatImageFragment.newInstance(bd1));
        fragments.add(WeChatImageFragment.newInstance(bd2));
        fragments.add(WeChatFileFragment.newInstance(bd3));
        fragments.add(WeChatFileFragment.newInstance(bd4));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow tabTitles, so position 2 is the emoji tab and sends the
                // expression event.
                switch (position) {
                    case 0:
                        DebugLog.d("MM_QQ_FILE","qq_manual_image_page_show");
                        Analytics.onEvent("qq_manual_image_page_show");
                        break;
                    case 1:
                        DebugLog.d("MM_QQ_FILE","wechat_manual_video_page_show") ;
                        Analytics.onEvent("qq_manual_video_page_show");
                        break;
                    case 2:
                        DebugLog.d("MM_QQ_FILE","wechat_manual_expression_page_show") ;
                        Analytics.onEvent("qq_manual_expression_page_show");
                        break;
                    case 3:
                        DebugLog.d("MM_QQ_FILE","wechat_manual_audio_page_show") ;
                        Analytics.onEvent("qq_manual_audio_page_show");
                        break;
                    case 4:
                        DebugLog.d("MM_QQ_FILE","wechat_manual_file_page_show") ;
                        Analytics.onEvent("qq_manual_file_page_show");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Jumping without animation after the listener is attached reports a nonzero start tab
        // through onPageSelected. Index 0 is already current, so no callback fires, and the block
        // below sends the image event itself.
        viewPager.setCurrentItem(pageIndex, false);

        if (pageIndex == 0) {
            DebugLog.d("MM_QQ_FILE","qq_manual_image_page_show");
            Analytics.onEvent("qq_manual_image_page_show");
        }
        // A limit of 5 exceeds the four other pages, so all five fragments stay loaded while
        // switching tabs.
        viewPager.setOffscreenPageLimit(5);
    }

    public final void closePage() {
        finish();
    }

    // Maps a file type flag to the index of its tab
    public static void startCleanQQ(Context context, int label) {
        Intent intent = new Intent(context, CleanQQActivity.class);
        // Converts a type flag to its tab index, e.g. label 16 (emoji) becomes index 2. The
        // default case leaves the extra unset, so onCreate opens tab 0.
        switch (label) {
            case 1:
                intent.putExtra(CleanQQActivity.EXTRA_LABEL, 0);
                break;
            case 4:
                intent.putExtra(CleanQQActivity.EXTRA_LABEL, 1);
                break;
            case 16:
                intent.putExtra(CleanQQActivity.EXTRA_LABEL, 2);
                break;
            case 2:
                intent.putExtra(CleanQQActivity.EXTRA_LABEL, 3);
                break;
            case 8:
                intent.putExtra(CleanQQActivity.EXTRA_LABEL, 4);
                break;
            default:
                break;
        }
        context.startActivity(intent);
    }
}
