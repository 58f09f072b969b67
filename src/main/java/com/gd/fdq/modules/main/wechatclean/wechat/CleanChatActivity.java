/*
 * Shows a five-tab pager for manually cleaning chat media, where each tab holds a
 * WeChatImageFragment or WeChatFileFragment configured by a Bundle carrying a numeric "type" flag
 * and the "clean_type" string. startCleanChat turns a type flag into a tab position and passes it
 * as an int extra, which onCreate reads into currentTab. onCreate then binds views, wires
 * navigation and builds the pager in that order, since the later two steps use fields that
 * bindViews fills. Tab selections, plus the initial first-tab case, are reported to Analytics and
 * DebugLog. The toolbar's navigation button and the back key both close the screen through
 * finishSelf.
 */
package com.gd.fdq.modules.main.wechatclean.wechat;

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

public class CleanChatActivity extends AbstractBaseActivity   {

    public Toolbar toolbar;
    public TextView titleView;

    /**
     * The value stored under this key is a tab position from 0 to 4, not the type flag that
     * startCleanChat receives.
     */
    public static String EXTRA_TAB_INDEX = "label";
    public static String CLEAN_TYPE_WECHAT = "clean_wechat";

    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public int           currentTab    = 0;
    /**
     * Order here must match the fragments list built in setupViewPager and the positions used in
     * onPageSelected and startCleanChat.
     */
    public String[]      tabTitles     = new String[]{ "图片", "视频", "表情", "语音", "文件" };
    /**
     * Filled by setupViewPager in the same order as tabTitles.
     */
    public List<Fragment> fragments     = new ArrayList<>();

    public final void setupNavigation()
    {
        // bindViews sets toolbar from R.id.toolbar_report, and this guard skips the listener if
        // the layout lacks that view.
        if(toolbar != null)
        {
            // 设置导航点击
            toolbar.setNavigationOnClickListener( new View.OnClickListener()
            {
                @Override public void onClick( View view )
                {
                    CleanChatActivity.this.finishSelf();
                }
            } );
        }
    }

    @Override
    public void onBackPressed()
    {
        this.finishSelf();
    }
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_deep_clean_detail );
        // If the extra is absent, for example because startCleanChat got an unknown label, this
        // defaults to 0, the image tab.
        currentTab  = this.getIntent().getIntExtra( EXTRA_TAB_INDEX, 0 );
        // 绑定视图
        this.bindViews();
        // 导航处理
        this.setupNavigation();
        // 页签加载
        this.setupViewPager();

        // Fired once per creation, separately from the per-tab events sent by the pager listener.
        Analytics.onEvent( "wechat_manual_clean_page_show" );
    }

    @Override
    public void onResume()
    {
        super.onResume();

        DebugLog.d( "MM_WECHAT_FILE", "/app/CleanChatActivity: wx_del" );


    }

    public final void bindViews()
    {
        toolbar     = this.findViewById( R.id.toolbar_report           );
        titleView   = this.findViewById( R.id.tv_page_title             );
        tabLayout   = this.findViewById( R.id.tabLayout                 );
        viewPager   = this.findViewById( R.id.view_pager                );

        titleView.setText( "手动清理" );
    }

    public final void setupViewPager()
    {
        // Each "type" flag pairs with the tab position used in startCleanChat: 1 image at 0, 4
        // video at 1, 16 emoji at 2, 2 audio at 3 and 8 file at 4.
        Bundle bundle0 = new Bundle();
        bundle0.putInt( "type", 1 );
        bundle0.putString( "clean_type", CLEAN_TYPE_WECHAT );

        Bundle bundle1 = new Bundle();
        bundle1.putInt( "type", 4 );
        bundle1.putString( "clean_type", CLEAN_TYPE_WECHAT );

        Bundle bundle2 = new Bundle();
        bundle2.putInt( "type", 16 );
        bundle2.putString( "clean_type", CLEAN_TYPE_WECHAT );

        Bundle bundle3 = new Bundle();
        bundle3.putInt( "type", 2 );
        bundle3.putString( "clean_type", CLEAN_TYPE_WECHAT );

        Bundle bundle4 = new Bundle();
        bundle4.putInt( "type", 8 );
        bundle4.putString( "clean_type", CLEAN_TYPE_WECHAT );

        // The first three positions use the image fragment and the last two use the file fragment.
        fragments.add( WeChatImageFragment.newInstance( bundle0 ) );
        fragments.add( WeChatImageFragment.newInstance( bundle1 ) );
        fragments.add( WeChatImageFragment.newInstance( bundle2 ) );
        fragments.add( WeChatFileFragment.newInstance( bundle3 ) );
        fragments.add( WeChatFileFragment.newInstance( bundle4 ) );

        FragmentAdapter tabAdapter = new FragmentAdapter( this.getSupportFragmentManager(), fragments, tabTitles );
        viewPager.setAdapter( tabAdapter );

        viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {}
            // Positions follow tabTitles, and a position outside 0 to 4 reports nothing.
            @Override public void onPageSelected( int position )
            {
                switch (position)
                {
                    case 0: // 微信图片
                    {
                        DebugLog.d( "MM_WECHAT_FILE", "wechat_manual_image_page_show" );
                        Analytics.onEvent( "wechat_manual_image_page_show" );
                    }break;
                    case 1: // 微信视频
                    {
                        DebugLog.d( "MM_WECHAT_FILE", "wechat_manual_video_page_show" );
                        Analytics.onEvent( "wechat_manual_video_page_show" );
                    }break;
                    case 2: // 微信表情
                    {
                        DebugLog.d( "MM_WECHAT_FILE", "wechat_manual_expression_page_show" );
                        Analytics.onEvent( "wechat_manual_expression_page_show" );
                    }break;
                    case 3: // 微信语音
                    {
                        DebugLog.d( "MM_WECHAT_FILE", "wechat_manual_audio_page_show" );
                        Analytics.onEvent( "wechat_manual_audio_page_show" );
                    }break;
                    case 4: // 微信文件
                    {
                        DebugLog.d( "MM_WECHAT_FILE", "wechat_manual_file_page_show" );
                        Analytics.onEvent( "wechat_manual_file_page_show" );
                    }break;
                }
            }
            @Override public void onPageScrollStateChanged( int state ) {}
        });

        tabLayout.setupWithViewPager( viewPager );
        // The listener is added before this call, so a non-zero currentTab fires onPageSelected
        // and reports that tab. For example, label 16 gives currentTab 2 and the expression event.
        // Passing false jumps straight to the page without scrolling.
        viewPager.setCurrentItem( currentTab, false );
        // setCurrentItem(0) fires no page-selected event, so report the first tab here
        if( currentTab == 0 )
        {
            DebugLog.d( "MM_WECHAT_FILE", "wechat_manual_image_page_show" );
            Analytics.onEvent( "wechat_manual_image_page_show" );
        }
        // A limit of 5 covers the other four pages, so each fragment stays alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit( 5 );
    }

    /**
     * Both exit paths come through here, so any extra work on closing belongs in this method.
     */
    public final void finishSelf()
    {
        this.finish();
    }

    /**
     * Starts the activity with the tab matching the given file type selected.
     * @param context  context used to start the activity
     * @param label    file type flag (1 image, 2 audio, 4 video, 8 file, 16 emoji)
     */
    public static void startCleanChat( Context context, int label )
    {
        Intent intent = new Intent( context, CleanChatActivity.class );
        // A label other than 1, 2, 4, 8 or 16 adds no extra, and onCreate then opens the first
        // tab.
        switch ( label )
        {
            case 1: // 微信图片
            {
                intent.putExtra( EXTRA_TAB_INDEX, 0 );
            }break;
            case 4: // 微信视频
            {
                intent.putExtra( EXTRA_TAB_INDEX,  1 );
            }break;
            case 16: // 微信表情
            {
                intent.putExtra( EXTRA_TAB_INDEX,  2 );
            }break;
            case 2: // 微信语音
            {
                intent.putExtra( EXTRA_TAB_INDEX,  3 );
            }break;
            case 8: // 微信文件
            {
                intent.putExtra( EXTRA_TAB_INDEX,  4 );
            }break;
        }
        context.startActivity( intent );
    }
}
