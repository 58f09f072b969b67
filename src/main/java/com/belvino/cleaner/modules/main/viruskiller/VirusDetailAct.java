/*
 * Shows the details of one flagged app passed in the launching Intent and lets the user either
 * whitelist it or open an external screen for its package. onCreate binds the views, opens the
 * VirusWhiteDb database, attaches listeners and then fills the views from the Intent extra,
 * closing at once if the extra is absent. The database handle and the loaded item are kept in
 * fields, so the confirm path can read both later. Each button, the toolbar and the back key log
 * an event through EventLogger before acting.
 */
package com.belvino.cleaner.modules.main.viruskiller;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.sdk.ConfirmDialog;
import android.text.sdk.EventLogger;
import android.text.sdk.ToastUtil;
import android.text.sdk.StringHelper;
import android.text.sdk.TimeUtil;
import android.text.sdk.VirusAppInfo;
import android.text.sdk.VirusWhiteDb;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

public class VirusDetailAct extends AbstractBaseActivity {

    /**
     * Set by loadVirusInfo from the Intent extra and null until then; removeVirus and
     * openAppDetails both read it.
     */
    public VirusAppInfo virusItem;

    /**
     * Opened in onCreate before loadVirusInfo runs, and used by removeVirus when the user
     * confirms.
     */
    public SQLiteDatabase database;

    public Toolbar toolbar;
    public TextView addToWhiteView;
    public TextView handleNowView;
    public ImageView appIconView;
    public TextView appNameView;
    public TextView appDescView;
    public TextView virusTypeView;
    public TextView installTimeView;
    public TextView virusNameView;
    public TextView virusDescView;

    // Puts the app on the white list and closes the screen.
    public final void removeVirus() {
        // Uses the handle opened in onCreate; the toast and finish follow only if the add call
        // returns without throwing.
        VirusWhiteDb.add(database, virusItem);
        ToastUtil.show(StringHelper.decode(""));
        finish();
    }

    /**
     * Builds an Intent from a decoded action and category, with data made of a decoded prefix
     * followed by the item's package name, and starts it. Any exception, such as no activity
     * handling the Intent, is caught and printed, so the screen stays open.
     */
    public final void openAppDetails() {
        try {
            Intent intent = new Intent(StringHelper.decode(""));
            intent.addCategory(StringHelper.decode(""));
            intent.setData(Uri.parse(StringHelper.decode("") + virusItem.packageName));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after initViews, since all three views come from fields that initViews fills.
     * Whitelisting goes through a confirm dialog first, while the handle-now button opens the
     * package screen directly.
     */
    public final void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent(StringHelper.decode(""));
                finish();
            }
        });

        addToWhiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent(StringHelper.decode(""));
                showConfirmDialog();
            }
        });

        handleNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent(StringHelper.decode(""));
                openAppDetails();
            }
        });
    }

    /**
     * Must follow setContentView, or each findViewById lookup returns null and the later listener
     * setup fails.
     */
    public final void initViews() {
        ImageView ivBgVirusDetail = (ImageView) findViewById(R.id.iv_bg_virus_detail);
        View view = (View) findViewById(R.id.v_status);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView ivVirusSettings = (ImageView) findViewById(R.id.iv_virus_settings);
        RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        appIconView = (ImageView) findViewById(R.id.iv_virus_app_icon);
        appNameView = (TextView) findViewById(R.id.tv_virus_app_name);
        appDescView = (TextView) findViewById(R.id.tv_virus_app_desc_10);
        virusTypeView = (TextView) findViewById(R.id.tv_virus_app_type);
        installTimeView = (TextView) findViewById(R.id.tv_install_time);
        virusNameView = (TextView) findViewById(R.id.tv_virus_name);
        addToWhiteView = (TextView) findViewById(R.id.tv_add_to_white);
        handleNowView = (TextView) findViewById(R.id.tv_handle_now);
        virusDescView = (TextView) findViewById(R.id.tv_virus_desc);
    }

    @Override
    public void onBackPressed() {
        EventLogger.onEvent(StringHelper.decode(""));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_detail);

        // Views come first so listeners and loadVirusInfo find their fields, the database opens
        // before anything can reach removeVirus, and loading runs last so a missing extra can
        // close the screen after setup.
        initViews();
        database = VirusWhiteDb.open();
        setListeners();
        loadVirusInfo();
    }

    public final void loadVirusInfo() {
        // The extra is read under a decoded key; without it there is nothing to show, so the
        // screen closes before any view is touched.
        virusItem = (VirusAppInfo) getIntent().getSerializableExtra(StringHelper.decode(""));
        if (virusItem == null) {
            finish();
            return;
        }
        Drawable icon = null;
        // getApplicationIcon throws NameNotFoundException when the package is not installed; the
        // icon then stays null and the bundled mipmap icon is shown instead.
        try {
            icon = getPackageManager().getApplicationIcon(virusItem.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (icon != null) {
            appIconView.setImageDrawable(icon);
        } else {
            appIconView.setImageResource(R.mipmap.icon);
        }
        appNameView.setText(virusItem.appName);
        appDescView.setText(StringHelper.decode(""));
        virusTypeView.setText(StringHelper.decode(""));
        installTimeView.setText(TimeUtil.DATE_FORMAT.format(virusItem.installTime));
        // virus is dereferenced without a check, so the extra must carry a non-null virus or this
        // line throws.
        virusNameView.setText(virusItem.virus.name);
        virusDescView.setText(virusItem.virus.description);
    }

    /**
     * Confirming logs an event and whitelists the item, which also closes the screen; cancelling
     * only logs. The last event is logged right after show is called, before the user has chosen.
     */
    public final void showConfirmDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View dialog) {
                EventLogger.onEvent(StringHelper.decode(""));
                removeVirus();
            }
        });
        builder.setOnCancelListener(new ConfirmDialog.OnCancelListener() {
            @Override
            public void onCancel(View dialog) {
                EventLogger.onEvent(StringHelper.decode(""));
            }
        });
        builder.create().show();
        EventLogger.onEvent(StringHelper.decode(""));
    }
}
