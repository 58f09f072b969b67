/*
 * Supplies the layout for a news screen and, once its views are bound, sets the status bar style
 * and prepares the toolbar. The three annotated fields are filled from ids in that layout, and
 * initViews uses toolbar, so binding has to happen before initViews runs.
 */
package com.belvino.cleaner.modules.recreation.news;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.fragment_news)
    public FrameLayout fragmentNews;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this, false);
        toolbar.setTitle("");
        setupToolbar(toolbar, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }
}
