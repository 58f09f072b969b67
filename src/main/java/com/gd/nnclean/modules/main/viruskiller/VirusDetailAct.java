/*
 * Shows the details of one flagged app passed in through the launching intent, and lets the user
 * either whitelist it or hand it to an external activity built from its package path. onCreate
 * inflates the layout, looks up the views, opens the virus database, sets the click listeners and
 * then fills the views, so findViews must run before anything touches a view field. The database
 * handle opened here is used by addToWhiteList. virusInfo, set during binding, is read by both the
 * whitelist and the handle-now paths. Each route that leaves the screen reports an analytics event
 * before finishing.
 */
package com.gd.nnclean.modules.main.viruskiller;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.AppInfo;
import com.ads.mediation.bridge.Analytics;
import com.common.ConfirmDialog;
import com.ads.mediation.bridge.FileItem;
import com.common.StringDecoder;
import com.ads.mediation.bridge.ToastUtil;
import com.common.VirusDao;

public class VirusDetailAct extends AbstractBaseActivity {


    public ImageView backgroundImage;

    public View statusBar;

    public Toolbar toolbar;

    public TextView toolbarTitle;

    public ImageView settingsIcon;

    public RelativeLayout contentLayout;

    public ImageView appIcon;

    public TextView appNameText;

    public TextView appDescText;

    public TextView appTypeText;

    public TextView installTimeText;

    public TextView virusName;

    public TextView addToWhiteButton;

    public TextView handleNowButton;

    public TextView descText;

    /**
     * Opened once in onCreate and used by addToWhiteList to store the confirmed entry.
     */
    public SQLiteDatabase database;

    /**
     * Set by bindVirusInfo from the launching intent. Its path serves as a package name for the
     * icon lookup and the handle-now URI, and the whole item is what gets written to the
     * whitelist.
     */
    public FileItem virusInfo;

    @Override
    public void onBackPressed() {
        // System back is logged and then closes the screen, the same as the toolbar navigation
        // handler does.
        Analytics.report(StringDecoder.decode(""));
        finish();
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_detail);
        findViews();
        // Opened before the listeners are attached, so the whitelist handler has a handle by the
        // time any button can be tapped.
        this.database = VirusDao.openDatabase();
        bindClickListeners();
        bindVirusInfo();
    }

    public final void bindVirusInfo()
    {
        // The FileItem arrives as a Serializable extra under a decoded key, and a missing extra
        // yields null.
        this.virusInfo = (FileItem)this.getIntent().getSerializableExtra(StringDecoder.decode(""));
        if (this.virusInfo == null)
        {
            // With no item there is nothing to show, so the screen closes and none of the views
            // are filled.
            finish();
        }
        else
        {
            Drawable icon = null;
            try
            {
                // The item's path is used as a package name. If no installed package matches, the
                // exception is logged, icon stays null, and the app's own launcher image is shown
                // instead.
                icon = this.getPackageManager().getApplicationIcon(this.virusInfo.path);
            }
            catch ( PackageManager.NameNotFoundException e )
            {
                e.printStackTrace();
            }
            if (icon != null)
            {
                this.appIcon.setImageDrawable(icon);
            }
            else
            {
                this.appIcon.setImageResource(R.mipmap.icon);
            }
            this.appNameText.setText(this.virusInfo.name);
            this.appDescText.setText(StringDecoder.decode(""));
            this.appTypeText.setText(StringDecoder.decode(""));
            // The install time shown is produced by formatting the item's size field with
            // AppInfo.DATE_FORMAT.
            this.installTimeText.setText(AppInfo.DATE_FORMAT.format(this.virusInfo.size));
            // The passed item must have its type set, because both the virus name and the
            // description are read from it without a null check.
            this.virusName.setText(this.virusInfo.type.virusName);
            this.descText.setText(this.virusInfo.type.description);
        }

    }

    public final void findViews()
    {
        this.backgroundImage = (ImageView)this.findViewById(R.id.iv_bg_virus_detail);
        this.statusBar = this.findViewById(R.id.v_status);
        this.toolbar = (Toolbar)this.findViewById(R.id.toolBar);
        this.toolbarTitle = (TextView)this.findViewById(R.id.toolbar_title);
        this.settingsIcon = (ImageView)this.findViewById(R.id.iv_virus_settings);
        this.contentLayout = (RelativeLayout)this.findViewById(R.id.rl_content);
        this.appIcon = (ImageView)this.findViewById(R.id.iv_virus_app_icon);
        this.appNameText = (TextView)this.findViewById(R.id.tv_virus_app_name);
        this.appDescText = (TextView)this.findViewById(R.id.tv_virus_app_desc_10);
        this.appTypeText = (TextView)this.findViewById(R.id.tv_virus_app_type);
        this.installTimeText = (TextView)this.findViewById(R.id.tv_install_time);
        this.virusName = (TextView)this.findViewById(R.id.tv_virus_name);
        this.addToWhiteButton = (TextView)this.findViewById(R.id.tv_add_to_white);
        this.handleNowButton = (TextView)this.findViewById(R.id.tv_handle_now);
        this.descText = (TextView)this.findViewById(R.id.tv_virus_desc);
    }

    public final void bindClickListeners()
    {
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                Analytics.report(StringDecoder.decode(""));
                finish();
            }
        });
        // Whitelisting goes through a confirmation dialog instead of acting directly on the tap.
        this.addToWhiteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                Analytics.report(StringDecoder.decode(""));
                showConfirmDialog();
            }
        });
        // Handle-now launches the external activity directly, with no confirmation step.
        this.handleNowButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                Analytics.report(StringDecoder.decode(""));
                uninstallApp();
            }
        });
    }

    /**
     * Builds a dialog whose positive button whitelists the item and closes the screen, and whose
     * negative button only logs an event. A separate event is reported once the dialog has been
     * shown.
     */
    public final void showConfirmDialog()
    {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setPositiveListener(new ConfirmDialog.PositiveListener()
        {
            @Override
            public void onClick( View v )
            {
                Analytics.report(StringDecoder.decode(""));
                addToWhiteList();
            }
        });
        builder.setNegativeListener(new ConfirmDialog.NegativeListener()
        {
            @Override
            public void onClick( View v )
            {
                Analytics.report(StringDecoder.decode(""));
            }
        });
        builder.create().show();
        Analytics.report(StringDecoder.decode(""));
    }

    /**
     * Writes the current item to the whitelist table through the database opened in onCreate,
     * shows a toast, and then finishes so the detail screen is not left open for an item that is
     * now whitelisted.
     */
    public final void addToWhiteList()
    {
        VirusDao.addWhite(this.database, this.virusInfo);
        ToastUtil.show(StringDecoder.decode(""));
        finish();
    }

    public final void uninstallApp()
    {
        try
        {
            // The action, the category and the URI prefix are all decoded strings. The item's
            // package path is appended to the prefix to form the data URI.
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("") + this.virusInfo.path));
            this.startActivity(intent);
        }
        catch ( Exception e )
        {
            // A failure to build or launch the intent is only logged, so the detail screen stays
            // open and nothing else changes.
            e.printStackTrace();
        }
    }

}
