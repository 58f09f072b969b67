/*
 * Hosts the news screen: it supplies activity_news as its layout and, in its initToolbar override,
 * sets the status bar style and attaches the toolbar with an empty title. NewsActivity_ViewBinding
 * fills the three view fields.
 */
package com.gd.fdq.modules.recreation.news;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

public class NewsActivity extends BaseActivity {
    @BindView(R.id.fragment_news)
    public FrameLayout fragmentNews;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initToolbar() {
        BaseActivity.applyStatusBarStyle(this, false);
        this.toolbar.setTitle("");
        this.setupToolbar(this.toolbar, true);
    }
}
