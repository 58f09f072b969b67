/*
 * Screen with four swipeable tabs (images, videos, audio and files) for deep-clean detail, opened
 * on the tab the caller picks. start turns the DetailType into an int extra, and onCreate reads it
 * back as the starting tab. onCreate then finds the views, wires the toolbar's back button, builds
 * the pager and asks AdManager to load this screen's slot. A page-shown statistics event is sent
 * for the image, video and file tabs, both at start and when they are selected later.
 */
package com.gd.fdq.modules.main.deepclean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.androidkun.xtablayout.XTabLayout;
import com.belvino.cleaner.modules.main.adapter.FragmentAdapter;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanFileFrag;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanImageFrag;
import com.belvino.niuniu.clean.R;
import android.text.sdk.StatsAgent;
import com.util.AdConfig;
import com.util.AdManager;

import java.util.ArrayList;
import java.util.List;

public class DeepCleanDetailAct extends AbstractBaseActivity {
    public enum DetailType{
        PHOTO,VIDEO,AUDIO,FILE
    }
    public static String EXTRA_TYPE = "label";
    /**
     * 通过该Activity查看深度清理某个类型的文件
     *
     * @param context
     * @param type 文件类型 共4种
     */
    public static void start(Context context ,DetailType type){
        Intent intent = new Intent(context,DeepCleanDetailAct.class);
        // The extra values 0 to 3 are pager positions, so they must match the order of titles and
        // of the fragments added in setupViewPager.
        switch (type) {
            case PHOTO:
                intent.putExtra(EXTRA_TYPE,0);
                break;
            case VIDEO:
                intent.putExtra(EXTRA_TYPE,1);
                break;
            case AUDIO:
                intent.putExtra(EXTRA_TYPE,2);
                break;
            case FILE:
                intent.putExtra(EXTRA_TYPE,3);
                break;
            default:
        }
        context.startActivity(intent);
    }
    public Toolbar toolbar;
    public int currentTab = 0;
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public String[] titles = {  "图片", "视频", "音频",  "文件" };
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deep_clean_detail);
        // A missing extra falls back to 0, the image tab.
        currentTab = getIntent().getIntExtra(EXTRA_TYPE,0);
        // The views are looked up first because the toolbar and pager setup both read these
        // fields.
        initViews();
        setupToolbar();
        setupViewPager();

        AdManager.load(AdConfig.AdSlot.DEEP_CLEAN_DETAIL);
    }

    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_report);
        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    public final void setupViewPager() {
        // Two fragment classes cover the four tabs: the image fragment with false and true fills
        // the image and video tabs, and the file fragment with false and true fills the audio and
        // file tabs.
        fragments.add(DeepCleanImageFrag.newInstance(false));
        fragments.add(DeepCleanImageFrag.newInstance(true));

        fragments.add(DeepCleanFileFrag.newInstance(false));
        fragments.add(DeepCleanFileFrag.newInstance(true));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        //deal with start
        viewPager.setCurrentItem(currentTab, false);
        switch (currentTab) {
            case 0:
                StatsAgent.onEvent("depth_detail_image_page_show");
                break;
            case 1:
                StatsAgent.onEvent("depth_detail_video_page_show");
                break;
            case 3:
                StatsAgent.onEvent("depth_detail_file_page_show");
                break;
            default:
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        StatsAgent.onEvent("depth_detail_image_page_show");
                        break;
                    case 1:
                        StatsAgent.onEvent("depth_detail_video_page_show");
                        break;
                    case 3:
                        StatsAgent.onEvent("depth_detail_file_page_show");
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public final void setupToolbar(){
        // findViewById returns null when the layout lacks the id, so the back handler is set only
        // when the toolbar exists.
        if (toolbar!=null){
            toolbar.setNavigationOnClickListener((view)-> finish());
        }
    }
}
