/*
 * Runs the virus-scan screen: it binds its views, builds a VirusScanPresenter around itself and
 * starts a 6-second countdown plus the radar animation that stand for scan progress. Each
 * countdown tick shows a percent and passes it to the presenter, which reports back through the
 * VirusScanView methods here: rows in the text list, an app icon grid, privacy counts, titles and
 * stage changes that fade the background colour. Every such callback first checks isViewDestroyed
 * and does nothing once the title view is gone. When the scan finishes, both result lists go, once
 * and one second later, to the VirusClearPresenter given to setScanCallback.
 */
package com.belvino.cleaner.modules.viruskillnew.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.sdk.AppInfo;
import android.text.sdk.BaseScanPresenter;
import android.text.sdk.DensityUtil;
import android.text.sdk.VirusScanView;
import android.text.sdk.ScanResultItem;
import android.text.sdk.SpanUtil;
import android.text.sdk.StringHelper;
import android.text.sdk.VirusClearPresenter;
import android.text.sdk.VirusIconAdapter;
import android.text.sdk.VirusScanTextAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseFragment;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.cleaner.modules.viruskillnew.customview.LeiDaView_1;
import com.belvino.cleaner.modules.viruskillnew.presenter.VirusScanPresenter;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.Objects;

public class NewVirusScanFragment extends AbstractBaseFragment implements VirusScanView {
    public ImageView image_virus_network;
    public ImageView image_virus_scan_privacy;
    public LeiDaView_1 lottie;
    public ImageView image_virus_scan;
    public RecyclerView recycle_virus_scan_icon;
    public RecyclerView recycle_virus_scan_text;
    public ViewGroup root_view;
    public LinearLayout toolBar;
    public TextView tv_virus_scan_privacy;
    public TextView tv_scan_title;
    public TextView tvTitle;
    public TextView txtPro;
    public View rootView;
    /**
     * Cleared by the first onScanFinished so the results are forwarded only once; initData sets it
     * back to true.
     */
    public boolean isNeedStartData = true;
    public VirusClearPresenter callback;
    public VirusIconAdapter iconAdapter;
    public VirusScanTextAdapter textAdapter;
    public BaseScanPresenter presenter;
    public long interval =60;//倒计时间隔 单位毫秒
    public long ms = 6000;//倒计时数 单位毫秒
    public CountDownTimer timer;
    /**
     * Background colours for the three scan stages, parsed once when the class loads; the two
     * animate methods fade between them in order start, middle, end.
     */
    public static final int colorStart = Color.parseColor(StringHelper.decode(""));
    public static final int colorEnd = Color.parseColor(StringHelper.decode(""));
    public static final int colorMiddle = Color.parseColor(StringHelper.decode(""));

    public static NewVirusScanFragment newInstance() {
        return new NewVirusScanFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Keeps the inflated view across view re-creation, so the layout is inflated only once per
        // fragment instance.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_virus_kill_scan_layout, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews(view);
        initData(bundle);
    }

    public final void bindViews(View view) {
        image_virus_network = (ImageView) view.findViewById(R.id.image_virus_network);
        image_virus_scan_privacy = (ImageView) view.findViewById(R.id.image_virus_scan_privacy);
        lottie = (LeiDaView_1) view.findViewById(R.id.lottie);
        image_virus_scan = (ImageView) view.findViewById(R.id.image_virus_scan);
        recycle_virus_scan_icon = (RecyclerView) view.findViewById(R.id.recycle_virus_scan_icon);
        recycle_virus_scan_text = (RecyclerView) view.findViewById(R.id.recycle_virus_scan_text);
        root_view = (ViewGroup) view.findViewById(R.id.root_view);
        toolBar = (LinearLayout) view.findViewById(R.id.toolBar);
        tv_virus_scan_privacy = (TextView) view.findViewById(R.id.tv_virus_scan_privacy);
        tv_scan_title = (TextView) view.findViewById(R.id.tv_scan_title);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        txtPro = (TextView) view.findViewById(R.id.txtPro);
    }

    /**
     * Starts the progress countdown and the radar together; the countdown's onFinish is what stops
     * the radar.
     */
    public void start() {
        startAnimator();
        lottie.startAnimation();
    }

    /**
     * 视图已释放（标题控件为空）时返回 true
     */
    public boolean isViewDestroyed() {
        return this.tv_scan_title == null;
    }

    public final void startAnimator() {
        // Each call makes a new timer, and exitD cancels only the one held in this field.
        timer = new CountDownTimeImpl(ms, interval);
        timer.start();
    }

    class CountDownTimeImpl extends CountDownTimer{
        public CountDownTimeImpl(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //把剩余时间millisUntilFinished 换算成进度百分比 并由textView显示
            if (isViewDestroyed()){
                return;
            }
            // The mapping relies on ms / interval being 100: with 6000 and 60, 6000 ms left gives
            // 100 - 100 = 0, 3000 ms left gives 50, and 60 ms left gives 99.
            int percent =  (int)(100L-millisUntilFinished/interval);
            if (txtPro!=null) {
                txtPro.setText(percentText(percent));
            }
            // The presenter gets the percent even when txtPro is null, because only the title view
            // decides whether the screen is gone.
            presenter.updateProgress(percent);
        }

        @Override
        public void onFinish() {
            //倒计时结束 操作
            if (lottie != null) {
                lottie.stopAnimation();
            }
        }
    }

    public final void animateToMiddleColor() {
        if (isViewDestroyed()) {
            return;
        }
        // ArgbEvaluator blends each colour channel on its own; plain int interpolation of packed
        // colours would pass through unrelated colours during the 500 ms fade.
        ObjectAnimator ofInt = ObjectAnimator.ofInt(root_view, StringHelper.decode(""), new int[]{colorStart, colorMiddle});
        ofInt.setEvaluator(new ArgbEvaluator());
        ofInt.setDuration(500);
        ofInt.start();
    }

    public final void animateToEndColor() {
        if (isViewDestroyed()) {
            return;
        }
        ObjectAnimator ofInt = ObjectAnimator.ofInt(root_view, StringHelper.decode(""), new int[]{colorMiddle, colorEnd});
        ofInt.setEvaluator(new ArgbEvaluator());
        ofInt.setDuration(500);
        ofInt.start();
    }

    @Override
    public void showScanTextList() {
        if (isViewDestroyed()) {
            return;
        }
        // Clears old rows and swaps the text list in for the icon grid; showScannedApps does the
        // opposite swap.
        textAdapter.reset();
        recycle_virus_scan_text.setVisibility(View.VISIBLE);
        recycle_virus_scan_icon.setVisibility(View.GONE);
    }

    public void initData(@Nullable Bundle bundle) {
        isNeedStartData = true;
        ((LinearLayout.LayoutParams)toolBar.getLayoutParams()).topMargin = DensityUtil.getStatusBarHeight(getActivity());
        // The presenter is created before start() runs, so the first tick's
        // presenter.updateProgress call already has a presenter to use.
        presenter = new VirusScanPresenter(this);
        presenter.onCreate();
        recycle_virus_scan_text.setLayoutManager(new LinearLayoutManager(getContext()));
        VirusScanTextAdapter scanTextAdapter = new VirusScanTextAdapter();
        this.textAdapter = scanTextAdapter;
        recycle_virus_scan_text.setAdapter(scanTextAdapter);
        // Scanned app icons are laid out five per row.
        recycle_virus_scan_icon.setLayoutManager(new GridLayoutManager(getContext(), 5));
        VirusIconAdapter virusIconAdapter = new VirusIconAdapter();
        this.iconAdapter = virusIconAdapter;
        recycle_virus_scan_icon.setAdapter(virusIconAdapter);
        start();
        tvTitle.setText(StringHelper.decode(""));
        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitD();
            }
        });
    }


    public void exitD() {
        // Stops the countdown first, so no tick touches views or the presenter while the activity
        // closes.
        timer.cancel();
        // Reopens the main screen when it is not already running or when this screen was entered
        // from outside the app; the cast assumes the host is a VirusKillActivity.
        if (!MainActivity.isActive || ((VirusKillActivity) Objects.requireNonNull(getActivity())).launchedFromOutside) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
        Objects.requireNonNull(getActivity()).finish();
    }


    @Override
    public void onVirusScanFinished() {
        if (isViewDestroyed()) {
            return;
        }
        // Shows the finished icon and moves the background to its last colour stage.
        image_virus_scan.setImageResource(R.drawable.icon_virus_ok);
        animateToEndColor();
    }




    @Override
    public void showScanItem(ScanResultItem scanResultItem) {
        if (isViewDestroyed()) {
            return;
        }
        // Keeps at most four rows: with four shown, the oldest is dropped before the new one is
        // added, so the fifth item replaces the first.
        if (textAdapter.getItemCount() == 4) {
            textAdapter.removeFirst();
        }
        textAdapter.addItem(scanResultItem);
    }

    @Override
    public void onItemScanFinished() {
        if (isViewDestroyed()) {
            return;
        }
        // Marks the current rows finished and moves the background from the first colour stage to
        // the middle one.
        textAdapter.markFinished();
        animateToMiddleColor();
    }

    @Override
    public void setScanTitle(String str) {
        if (!isViewDestroyed() && this.tv_scan_title != null) {
            this.tv_scan_title.setText(str);
        }
    }

    public final SpannableString percentText(int i) {
        String valueOf = String.valueOf(i);
        // Only the digits are enlarged four times; for 42 the span covers indices 0 to 2 and the
        // suffix keeps normal size.
        return SpanUtil.relativeSize(valueOf + StringHelper.decode(""), 4.0f, 0, valueOf.length());
    }

    @Override
    public void showPrivacyCount(int i) {
        if (isViewDestroyed()) {
            return;
        }
        tv_virus_scan_privacy.setVisibility(View.VISIBLE);
        image_virus_scan_privacy.setVisibility(View.GONE);
        String valueOf = String.valueOf(i);
        // The same digits-only enlargement as percentText, at 1.89 times the size.
        tv_virus_scan_privacy.setText(SpanUtil.relativeSize(valueOf + StringHelper.decode(""), 1.89f, 0, valueOf.length()));
    }

    @Override
    public void showScannedApps(ArrayList<AppInfo> arrayList) {
        if (isViewDestroyed()) {
            return;
        }
        recycle_virus_scan_text.setVisibility(View.GONE);
        recycle_virus_scan_icon.setVisibility(View.VISIBLE);
        iconAdapter.setData(arrayList);
    }

    @Override
    public void addScanItem(ScanResultItem scanResultItem) {
        if (isViewDestroyed()) {
            return;
        }
        if (textAdapter.getItemCount() == 4) {
            textAdapter.removeFirst();
        }
        textAdapter.addItem(scanResultItem);
    }

    @Override
    public void onScanFinished(final ArrayList<ScanResultItem> arrayList, final ArrayList<ScanResultItem> arrayList2) {
        if (isViewDestroyed()) {
            return;
        }
        textAdapter.markFinished();
        // Forces the label to 100 wherever the countdown is, since a tick computes at most 99.
        txtPro.setText(percentText(100));
        image_virus_network.setImageResource(R.drawable.icon_network_scan);
        if (isNeedStartData) {
            isNeedStartData = false;
            // The Handler posts to the calling thread's looper, so the results are forwarded one
            // second later on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public  void run() {
                    forwardScanResults(arrayList, arrayList2);
                }
            }, 1000);
        }
    }

    public void forwardScanResults(ArrayList<ScanResultItem> arrayList, ArrayList<ScanResultItem> arrayList2) {
        VirusClearPresenter callback2 = this.callback;
        // Without a callback set through setScanCallback, the results are dropped.
        if (callback2 != null) {
            callback2.onScanResults(arrayList, arrayList2);
        }
    }

    public void setScanCallback(VirusClearPresenter callBack) {
        this.callback = callBack;
    }
}
