/*
 * Runs a phone-prize lucky draw screen driven by a presenter. The presenter calls back through the
 * LuckyPhoneDrawView methods here to fill the prize grid, spin the table background, refresh cells
 * and add scrolling reward messages. tryStartDraw picks one of three paths: load the draw info,
 * prepare the reward view, or show a blocking closed-activity dialog that finishes the screen. The
 * view fields and drawController stay null until initPage runs. Back navigation is refused while
 * the presenter reports a draw in progress.
 */
package com.norvivel.active.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anbetter.danmuku.DanMuView;
import com.norvivel.active.base.draw.LuckyCatDrawAdapter;
import com.norvivel.active.base.draw.LuckyDrawPhoneSignView;
import com.gd.coin.R;
import com.fentalix.earn.core.base.BaseActivity;
import com.common.AppDataStore;
import com.common.GridSpaceItemDecoration;
import com.ads.mediation.bridge.AppLogger;
import com.common.LuckyDrawInfo;
import com.common.LuckyPhoneDrawView;
import com.ads.mediation.bridge.ToastHelper;
import com.ads.mediation.bridge.RewardInfo;
import com.common.LuckyPhoneDrawPresenter;
import com.common.LuckyDrawManager;
import com.common.DrawItem;
import com.common.PermissionDialog2;
import com.common.DanMuHelper;

import java.util.List;
import java.util.Locale;

public class ActiveLuckyPhoneDrawActivity extends BaseActivity<LuckyPhoneDrawPresenter> implements LuckyPhoneDrawView, View.OnClickListener {

    public ImageView backView;
    public RecyclerView recyclerView;
    public LuckyCatDrawAdapter drawAdapter;
    public TextView addressText, ruleText;
    public RelativeLayout tableLayout;
    public DanMuView danMuView;
    public VoiceTaskListLayout taskListLayout;
    public RelativeLayout phonePartLayout;
    public TextView partCountText;
    public ProgressBar partProgress;
    public LuckyDrawPhoneSignView signView;

    /**
     * Frames cycled by rotateHandler; every lookup takes the index modulo the array length, so
     * frames can be added without other changes.
     */
    private static int[] backgroundResources = {
            R.drawable.voice_lucky_cat_draw_area_bg1,
            R.drawable.voice_lucky_cat_draw_area_bg2,
            R.drawable.voice_lucky_cat_draw_area_bg3
    };

    /**
     * Counts rotation steps since the last reset; only its remainder modulo
     * backgroundResources.length picks a frame.
     */
    private int rotateIndex = 0;

    /**
     * Starts the screen from any Context; FLAG_ACTIVITY_NEW_TASK lets a non-activity context such
     * as an application context start it, and the caller's tag travels as the "from" extra.
     */
    public static void launch(Context context, String from) {
        Intent intent = new Intent(context, ActiveLuckyPhoneDrawActivity.class);
        intent.putExtra("from", from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public LuckyPhoneDrawPresenter createPresenter() {
        return new LuckyPhoneDrawPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent for an existing instance reruns the whole start check, so draw info,
        // progress and records are requested again rather than reused.
        super.onNewIntent(intent);
        restartDraw();
    }

    @Override
    public void tryStartDraw() {
        BaseActivity.setStatusBarColor(this, Color.parseColor("#C22E28"));
        // Cached draw info from the shared manager decides the path: null means nothing is loaded
        // yet, so the presenter fetches it; otherwise the open check runs at once.
        LuckyDrawInfo drawInfo = LuckyDrawManager.Companion.getInstance().getDrawInfo();
        if (drawInfo == null) {
            presenter.loadDrawInfo();
        } else if (LuckyDrawInfo.Companion.isOpen(drawInfo)) {
            prepareRewardView();
        } else {
            String msg = LuckyDrawInfo.Companion.getClosedTip(drawInfo);
            // Made non-dismissible so the user cannot stay on a closed draw; the callback given to
            // create finishes the activity.
            PermissionDialog2 dialog = PermissionDialog2.create(this, this::finish);
            dialog.setContent("抽奖活动", msg);
            dialog.setDismissible(false);
            dialog.show();
        }
        // Runs on every path, even while draw info is still loading; updateProgress reads the
        // stored part count itself rather than these arguments.
        updateProgress(-1, -1);
        presenter.requestRewardRecords();
    }

    @Override
    public void initPage() {
        findViews();
        // After each sign event the progress bar and count text are reread from AppDataStore.
        signView.setSignListener(() ->
                updateProgress(-1, -1));
        // The danmu view is prepared and attached here, before showRewardDialog can add messages
        // through drawController.
        drawController = new DanMuHelper(this);
        danMuView.prepare();
        drawController.attach(danMuView);
    }

    public final void findViews() {
        backView = findViewById(R.id.voice_activity_lucky_cat_back_iv);
        recyclerView = findViewById(R.id.voice_activity_lucky_cat_rl);
        addressText = findViewById(R.id.voice_activity_lucky_cat_address_tv);
        ruleText = findViewById(R.id.voice_activity_lucky_cat_active_rule_iv);
        taskListLayout = findViewById(R.id.voice_activity_lucky_cat_task_list);
        tableLayout = findViewById(R.id.voice_activity_lucky_cat_table_root);
        partCountText = findViewById(R.id.voice_activity_lucky_phone_part_count_tv);
        partProgress = findViewById(R.id.voice_activity_lucky_phone_part_pb);
        signView = findViewById(R.id.voice_activity_lucky_cat_sign_view);
        danMuView = findViewById(R.id.voice_activity_lucky_cat_danmu_global);
        phonePartLayout = findViewById(R.id.voice_activity_layout_lucky_phone_rl);
    }

    @Override
    public void initListeners() {
        backView.setOnClickListener(this);
        addressText.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        phonePartLayout.setOnClickListener(this);
    }

    @Override
    public void notifyDataChanged() {
        drawAdapter.notifyDataSetChanged();
    }

    /**
     * Each message moves the table background on one frame and re-posts itself 200 ms later. Once
     * startRotation posts the first message, the loop runs until resetDraw or onDestroy removes
     * the queued messages.
     */
    @SuppressLint("HandlerLeak")
    private final Handler rotateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tableLayout != null) {
                rotateIndex++;
                tableLayout.setBackgroundResource(backgroundResources[rotateIndex % backgroundResources.length]);
                rotateHandler.sendEmptyMessageDelayed(1, 200);
            }
        }
    };

    public DanMuHelper drawController;

    @Override
    public int getLayoutId() {
        return R.layout.voice_activity_layout_lucky_phone;
    }

    public final void restartDraw() {
        tryStartDraw();
    }

    public final void finishIf(boolean backPressed) {
        if (backPressed) {
            finish();
        }
    }

    @Override
    public void resetDraw() {
        // Queued messages are removed first; otherwise one still waiting would apply a later frame
        // after the reset.
        rotateHandler.removeCallbacksAndMessages(null);
        rotateIndex = 0;
        tableLayout.setBackgroundResource(backgroundResources[rotateIndex % backgroundResources.length]);
    }

    @Override
    public void notifyItemsChanged(int i, int j) {
        drawAdapter.notifyItemChanged(i);
        drawAdapter.notifyItemChanged(j);
    }

    @Override
    public void showDrawItems(List<DrawItem> items) {
        drawAdapter = new LuckyCatDrawAdapter(items);
        drawAdapter.setDrawListener(() -> presenter.startDraw());

        // Three columns; the adapter is rebuilt on each call, so the grid shows only the latest
        // item list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Decorations accumulate across calls, so the spacing decoration is added only on the
        // first call.
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(new GridSpaceItemDecoration());
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(drawAdapter);

        // The cast fails if the animator is not a SimpleItemAnimator; that case is logged and
        // change animations stay on. With them off, repeated notifyItemChanged calls redraw cells
        // in place without a cross-fade.
        try {
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logError(ActiveLuckyPhoneDrawActivity.class.getCanonicalName() + " onGetLuckCatInfo error " + e.getMessage());
        }
    }

    @Override
    public void notifyItemChanged(int i) {
        drawAdapter.notifyItemChanged(i);
    }

    @Override
    public void startRotation() {
        // Restarts from the first frame; the first message is delayed 200 ms like every later one.
        rotateIndex = 0;
        tableLayout.setBackgroundResource(backgroundResources[rotateIndex % backgroundResources.length]);
        rotateHandler.sendEmptyMessageDelayed(1, 200);
    }

    public final void prepareRewardView() {
        // Issues three presenter requests and the task list load together. The reward listener
        // refreshes only grid position 4, and only once showDrawItems has created the adapter.
        presenter.requestDrawItems();
        presenter.requestSignState();
        presenter.requestChanceCount();
        taskListLayout.loadTaskInfo();
        taskListLayout.setRewardListener(() -> {
            if (drawAdapter != null) {
                drawAdapter.notifyItemChanged(4);
            }
        });
    }

    @Override
    public void updateProgress(int rewardPart, int totalPart) {
        // The count is capped at 9.9 before scaling by 100, so progress never exceeds 990. For
        // example, a stored 3.5 gives progress 350 and the text "3.5", while 2.0 gives 200 and
        // "2".
        double part = AppDataStore.INSTANCE.getPhonePartCount();
        if (part > 9.9) {
            part = 9.9;
        }
        int progress = (int) (100 * part);
        partProgress.setProgress(progress);
        partCountText.setText(String.format(getString(R.string.voice_current_phone_part), formatOneDecimal(part)));
    }

    /**
     * Formats with Locale.US so the decimal separator is always a dot, then drops a zero fraction:
     * 4.0 gives "4" and 4.26 gives "4.3". Any exception returns "0".
     */
    public static String formatOneDecimal(double number) {
        try {
            String value = String.format(Locale.US, "%.1f", number);
            double doubleValue = Double.parseDouble(value);
            double delta = Math.round(doubleValue) - doubleValue;
            if (delta == 0) {
                long longValue = (long) doubleValue;
                return String.valueOf(longValue);
            } else {
                return String.valueOf(doubleValue);
            }
        } catch (Exception e) {
            return "0";
        }

    }

    @Override
    public void showRewardDialog(RewardInfo rewardInfo) {
        // The reward is shown as a scrolling message added through drawController; the false flag
        // is passed through to DanMuHelper.
        drawController.addDanMu(rewardInfo, false);
    }

    @Override
    public void handleDrawInfo(LuckyDrawInfo drawInfo) {
        // Handles draw info delivered after loading, with the same open-or-closed branching as
        // tryStartDraw.
        if (LuckyDrawInfo.Companion.isOpen(drawInfo)) {
            prepareRewardView();
        } else {
            String msg = LuckyDrawInfo.Companion.getClosedTip(drawInfo);
            PermissionDialog2 dialog = PermissionDialog2.create(this, this::finish);
            dialog.setContent("抽奖活动", msg);
            dialog.setDismissible(false);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled here; during a draw a toast is shown and the screen stays
        // open, as in onBackPressed.
        if (v.getId() == R.id.voice_activity_lucky_cat_back_iv) {
            if (presenter.isDrawing()) {
                ToastHelper.show("正在抽奖哦~");
                return;
            }
            finishIf(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle changes are forwarded to the presenter.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onBackPressed() {
        if (presenter.isDrawing()) {
            ToastHelper.show("正在抽奖哦~");
            return;
        }
        super.onBackPressed();
        finishIf(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued rotation messages stops the handler from touching views after
        // destruction; drawController is null-checked because it exists only after initPage.
        rotateHandler.removeCallbacksAndMessages(null);
        if (drawController != null) {
            drawController.release();
        }
    }
}
