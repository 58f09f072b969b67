/*
 * Builds the locker page: a shimmering title, a native ad slot, header and body guide views from
 * GuideManager, one rotating info card, and controls that close the host LOKA. initViews wires
 * everything once the view exists. onResume resumes the guide views, restarts the shimmer on the
 * title and asks AdLoader to fill the ad slot, and onPause pauses them and cancels the shimmer.
 * AdLoader holds weak references to the fragment and its container, so ad callbacks that arrive
 * after teardown do nothing. Every dismissal path checks that the activity is alive and is a LOKA
 * before calling dismissLocker.
 */
package com.fentalix.otk.lker.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.mobi.R;
import com.fentalix.otk.lker.ui.view.BaseLockActiveView;
import com.fentalix.otk.lker.ui.view.LockCalendarView;
import com.fentalix.otk.lker.ui.view.LockHistoryTodayView;
import com.fentalix.otk.lker.ui.view.LockWeatherView;
import com.fentalix.otk.uibase.BaseActivity;
import com.fentalix.otk.uibase.WindowFragment;
import com.ads.mediation.bridge.GuideManager;
import com.ads.mediation.bridge.LockScreenHost;
import com.ads.mediation.bridge.AdUnitConfig;
import com.ads.mediation.bridge.PrefsStore;
import com.bridge.ShimmerController;
import com.ads.mediation.bridge.AppContext;
import com.ads.mediation.bridge.LockPresenter;
import com.ads.mediation.bridge.DimenUtil;
import com.ads.mediation.bridge.NativeAdLoader;
import com.ads.mediation.bridge.Logger4;
import com.ads.mediation.bridge.Payload;
import com.ads.mediation.bridge.StringTable;
import com.romainpiel.shimmer.ShimmerTextView;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import java.lang.ref.WeakReference;

import mobi.android.NativeAd;

/**
 * Lker的Fragment
 */
public class LockerFragment2 extends WindowFragment {

    /**
     * Made visible and clickable only by the delayed task posted in initViews.
     */
    public ShimmerTextView titleView;
    /**
     * Created in setupAdLayout, and only when the layout has an ad container.
     */
    public AdLoader adLoader;

    public LockerLinearLayout adLayout;

    /**
     * Either guide may be null when GuideManager has no guide for that entry point, so each
     * lifecycle call checks for null first.
     */
    public Payload headerView;
    public Payload bodyView;

    /**
     * Created lazily on the first resume and then reused; start and cancel pair with resume and
     * pause.
     */
    public ShimmerController activityMonitor;

    /**
     * Kept so onDestroy can stop the history card's rotation.
     */
    public View activeView = null;

    public static LockerFragment2 newInstance() {
        return new LockerFragment2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ot_lock_fragment_locker2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    @Override
    public void onDestroyView() {
        // Only the header guide hears about view destruction; the body guide gets pause and resume
        // only.
        if (headerView != null) {
            headerView.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (headerView != null) {
            headerView.onPause();
        }
        if (bodyView != null) {
            bodyView.onPause();
        }
        super.onPause();
        // The shimmer is cancelled after super.onPause so it stops animating while the page is
        // hidden.
        if (activityMonitor != null) {
            activityMonitor.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (headerView != null) {
            headerView.onResume();
        }
        if (bodyView != null) {
            bodyView.onResume();
        }

        if (activityMonitor == null) {
            activityMonitor = new ShimmerController();
        }
        activityMonitor.start(titleView);

        // Called on every resume, but requestAd's loaded flag means only the first call does any
        // work.
        AdLoader.startLoad(adLoader);
    }


    /**
     * setupAdLayout runs first so adLoader exists before the first onResume calls startLoad.
     */
    public final void initViews(View rootView) {
        Context context = getContext();
        titleView = findView(rootView, R.id.monsdk_lock_fgm_locker_shimmer);

        setupAdLayout(context, rootView);

        // Passed to both guide views. Each getPresenter call returns a new presenter whose dismiss
        // closes the locker, and getContext returns the context captured at init.
        LockScreenHost presenter = new LockScreenHost() {
            @Override
            public LockPresenter getPresenter() {
                return new LockPresenter() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void dismiss() {
                        Activity activity = getActivity();
                        if (activity == null || activity.isDestroyed()) {
                            return;
                        }

                        if (activity instanceof LOKA) {
                            LOKA LockAc = (LOKA) activity;
                            LockAc.dismissLocker();
                        }
                    }
                };
            }

            @Override
            public Context getContext() {
                return context;
            }
        };

        loadHeaderAd(presenter, rootView, StringTable.decode(""), R.id.monsdk_lock_layout_header);
        loadBodyAd(presenter, rootView, StringTable.decode(""), R.id.monsdk_lock_layout_body);

        setupActiveView(rootView);

        // For the first 500 ms the title can't dismiss the locker, because its click handler is
        // attached only when it is revealed.
        titleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getTitleView(LockerFragment2.this).setVisibility(View.VISIBLE);
                revealTitle(LockerFragment2.this);
            }
        }, 500);

        ImageView iv = findView(rootView, R.id.monsdk_lock_rignt_close);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unlock broadcast goes out before the activity check, so it is sent even if
                // the host is already gone.
                LOKA.sendUnlockBroadcast(AppContext.context);

                Activity activity = getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }

                if (activity instanceof LOKA) {
                    LOKA LockAc = (LOKA) activity;
                    LockAc.dismissLocker();
                }

            }
        });
    }

    /**
     * Fills one container with a native ad, holding weak references so a destroyed fragment or
     * view is neither retained nor touched.
     */
    public static class AdLoader {

        public WeakReference<ViewGroup> containerRef;
        public WeakReference<LockerFragment2> fragmentRef;
        public Context appContext;
        /**
         * Set at the start of a request, not on success, so a failed load is not retried by this
         * instance.
         */
        public boolean loaded;

        /**
         * Needs an attached fragment, because it reads getContext() to keep the application
         * context.
         */
        public AdLoader(LockerFragment2 fragment, ViewGroup viewGroup) {
            containerRef = new WeakReference<>(viewGroup);
            fragmentRef = new WeakReference<>(fragment);
            appContext = fragment.getContext().getApplicationContext();
        }

        public static void startLoad(AdLoader obj) {
            obj.requestAd();
        }

        public static WeakReference<ViewGroup> getContainerRef(AdLoader obj) {
            return obj.containerRef;
        }

        public static WeakReference<LockerFragment2> getFragmentRef(AdLoader obj) {
            return obj.fragmentRef;
        }

        // Shows a preloaded ad if one is ready, otherwise requests a new one
        public final void requestAd() {
            if (loaded) {
                return;
            }
            // Marked before requesting, so repeated resumes cannot start overlapping loads.
            loaded = true;

            ViewGroup viewGroup = containerRef == null ? null : containerRef.get();
            if (viewGroup != null) {
                viewGroup.setVisibility(View.VISIBLE);
            }

            // Takes a preloaded response if one is ready. Its listener only forwards clicks,
            // because the response is shown right away below.
            NativerAdResponse adResponse = NativeAdLoader.Companion.getInstance().takeResponse(AdUnitConfig.instance.getAdUnitId(), new NativerAdListener() {
                @Override
                public void onAdLoaded(String s, NativerAdResponse ad) {

                }

                @Override
                public void onAdClosed(String s) {

                }

                @Override
                public void onAdClicked(String s) {
                    LockerFragment2 fragment = fragmentRef == null ? null : fragmentRef.get();
                    if (fragment != null) {
                        onAdClick(fragment);
                    }
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
            if (adResponse != null) {
                Logger4.INSTANCE.debug(StringTable.decode(""), StringTable.decode("") + adResponse);
                if (viewGroup != null) {
                    // Old children are removed so only the new ad is in the container.
                    viewGroup.removeAllViews();
                    adResponse.show(viewGroup);
                }
            } else {
                Logger4.INSTANCE.debug(StringTable.decode(""), StringTable.decode(""));

                // Used only when nothing was preloaded. On error it hides the container that was
                // made visible above.
                NativerAdListener mobiClient = new NativerAdListener() {
                    @Override
                    public void onAdLoaded(String s, NativerAdResponse ad) {
                        Logger4.INSTANCE.debug(StringTable.decode(""), StringTable.decode("") + ad);
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                            ad.show(viewGroup);
                        }
                    }

                    @Override
                    public void onAdClosed(String s) {

                    }

                    @Override
                    public void onAdClicked(String s) {
                        LockerFragment2 fragment = fragmentRef == null ? null : fragmentRef.get();
                        if (fragment != null) {
                            onAdClick(fragment);
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                        ViewGroup root = containerRef == null ? null : containerRef.get();
                        if (root != null) {
                            root.setVisibility(View.GONE);
                        }
                    }
                };

                WindowManager windowManager = (WindowManager) appContext.getSystemService(StringTable.decode(""));
                int screenWidth = windowManager.getDefaultDisplay().getWidth();
                // Ad width is the screen width in dp minus 30, and the height is 0. For example,
                // if px2dp turns the pixel width into 360, the ad is requested 330 wide.
                AdParam adParam = AdParam.create().setSize((float) (DimenUtil.px2dp(appContext, screenWidth) - 30), 0).build();
                NativeAd.loadAd(AdUnitConfig.instance.getAdUnitId(), adParam, mobiClient);
            }
        }

    }

    public final void setupAdLayout(Context context, View rootView) {
        adLayout = findView(rootView, R.id.chargersdk_layout_ad);
        if (adLayout == null) {
            return;
        }

        // Skipped when the container is missing, which leaves adLoader null.
        adLoader = new AdLoader(this, adLayout);
    }

    // Cycles through weather, history and calendar cards on each show
    public final void setupActiveView(View rootView) {
        ViewGroup activeLayout = (ViewGroup) rootView.findViewById(R.id.monsdk_lock_layout_active);

        // A stored counter modulo 3 picks the card, and type + 1 is written back after it is
        // shown. Stored 0 gives weather and stores 1, 1 gives history and stores 2, 2 gives
        // calendar and stores 3, and 3 % 3 gives weather again.
        int activeType = PrefsStore.getInstance().getValue(AppContext.context, StringTable.decode(""), StringTable.decode(""), 0);
        int type = activeType % 3;

        Context context = getContext();
        // Returning here leaves the counter unchanged, so the same card comes up next time.
        if (context == null) {
            return;
        }

        BaseLockActiveView activeView = null;
        if (type == 0) {
            activeView = LockWeatherView.Companion.create(getContext());
        } else if (type == 1) {
            activeView = LockHistoryTodayView.Companion.create(getContext());
        } else if (type == 2) {
            activeView = LockCalendarView.Companion.create(getContext());
        }

        if (activeView != null) {
            this.activeView = activeView;
            // When the card reports a result, the host locker is closed.
            activeView.setResultListener(() -> dismissHost());
            PrefsStore.getInstance().put(AppContext.context, StringTable.decode(""), StringTable.decode(""), type + 1);

            // The cast requires the active layout's parent to be a LinearLayout; the margins are
            // 16 dp on top and 11 dp below.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activeLayout.getLayoutParams();
            lp.topMargin = DimenUtil.dp2px(AppContext.context, 16);
            lp.bottomMargin = DimenUtil.dp2px(AppContext.context, 11);
            activeLayout.removeAllViews();
            activeLayout.addView(activeView);
        }

    }

    /**
     * Only attaches the click handler; the delayed task in initViews makes the title visible
     * first.
     */
    public static void revealTitle(LockerFragment2 fragment) {
        fragment.setupTitleClick();
    }

    public static ShimmerTextView getTitleView(LockerFragment2 fragment) {
        return fragment.titleView;
    }

    public final void setupTitleClick() {
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LOKA.sendUnlockBroadcast(AppContext.context);

                Activity activity = getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }

                if (activity instanceof LOKA) {
                    LOKA LockAc = (LOKA) activity;
                    LockAc.dismissLocker();
                }
            }
        });

    }

    /**
     * Any ad click, preloaded or freshly loaded, ends here.
     */
    public static void onAdClick(LockerFragment2 fragment) {
        fragment.openAdPage();
    }

    /**
     * Looks up the guide for the entry point and adds the view it builds with the presenter. With
     * no guide or no view, the container is hidden. If the container id is missing, headerView
     * keeps its old value.
     */
    public final void loadHeaderAd(LockScreenHost presenter, View rootView, String guideEntryPoint, int resId) {
        ViewGroup groupView = findView(rootView, resId);
        if (groupView == null) {
            return;
        }
        headerView = GuideManager.getInstance().findGuide(guideEntryPoint);
        View adView = headerView == null ? null : headerView.createView(presenter);
        if (adView != null) {
            groupView.addView(adView);
        } else {
            groupView.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as loadHeaderAd, storing the guide in bodyView.
     */
    public final void loadBodyAd(LockScreenHost presenter, View rootView, String guideEntryPoint, int resId) {
        ViewGroup groupView = findView(rootView, resId);
        if (groupView == null) {
            return;
        }
        bodyView = GuideManager.getInstance().findGuide(guideEntryPoint);
        View adView = bodyView == null ? null : bodyView.createView(presenter);
        if (adView != null) {
            groupView.addView(adView);
        } else {
            groupView.setVisibility(View.GONE);
        }
    }

    public final void openAdPage() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Finishing the host leaves room for whatever page the ad click opens; a detached fragment
        // does nothing here.
        BaseActivity.finishSafely(getHostActivity());

    }

    /**
     * Same checks as the close icon, but without the unlock broadcast.
     */
    private void dismissHost() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (activity instanceof LOKA) {
            LOKA lockAc = (LOKA) activity;
            lockAc.dismissLocker();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the history card has a rotation that must be stopped.
        if (activeView instanceof LockHistoryTodayView) {
            ((LockHistoryTodayView) activeView).cancelRotation();
        }
    }


}
