/*
 * Shows the notifications held by a store, lets the user clear them all with a staged animation,
 * and logs analytics along the way. onCreate binds the views, builds the adapter over the shared
 * notificationList and starts the first load on a background thread; more items are loaded when
 * the user stops scrolling at the last row while the store still holds more. Tapping delete slides
 * the bottom bar away, plays the animation view, shakes up to seven visible rows, then shrinks and
 * slides them out. When the animation view ends, a clean event is posted and deleteNotifications
 * empties the store, cancels the notifications and opens the finish screen. Every change to
 * notificationList is made on the main thread.
 */
package com.belvino.cleaner.modules.NotificationFuncRelevant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.sdk.NotificationItem;
import android.text.sdk.EventLogger;
import android.text.sdk.NotificationAdapter;
import android.text.sdk.SwipeDeleteCallback;
import android.text.sdk.NotificationTimeComparator;
import android.text.sdk.ScreenUtil;
import android.text.sdk.SettingsNavigator;
import android.text.sdk.LogUtil;
import android.text.sdk.EventBus;
import android.text.sdk.StringHelper;
import android.text.sdk.NotificationStore;
import android.text.sdk.NotificationBridge;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.NotificationEvent;
import android.text.sdk.RandomUtil2;
import android.text.sdk.DividerDecoration;
import android.text.sdk.DialogHelper;
import android.text.sdk.ThreadExecutor;
import android.text.sdk.CleanEvent;
import android.text.sdk.DimenUtil;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.util.helper.MyLinearLayoutManager;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that lists stored notifications and runs the one-tap clean sequence; it subscribes to
 * notification events while alive.
 */
public class NotificationListActivity extends AbstractBaseActivity {

    /**
     * The actual list view; recyclerView below is a LinearLayout, not a list.
     */
    public RecyclerView recyclerView2;
    /**
     * Holds the empty-state layout (ll_empty); updateEmptyState shows it when the store count is
     * zero and hides it otherwise.
     */
    public LinearLayout recyclerView;
    public Toolbar toolbar;
    public TextView countText;
    public TextView deleteText;
    public NotificationAdapter adapter;
    public LinearLayout bottomLayout;
    public LottieAnimationView lottieView;
    /**
     * Same instance the adapter receives in setupRecyclerView, so every change here must be
     * followed by a notify call on the adapter.
     */
    public List<NotificationItem> notificationList = new ArrayList<>();
    public ItemTouchHelper itemTouchHelper;

    public ObjectAnimator translateAnimator;
    public AnimatorSet scaleAnimatorSet;
    public AnimatorSet shakeAnimatorSet;
    /**
     * Every shake set is kept here because each one repeats forever; shakeAnimatorSet only holds
     * the newest, so onDestroy cancels this list.
     */
    public List<AnimatorSet> shakeAnimatorSets = new ArrayList<>();
    public AnimatorSet slideAnimatorSet;
    /**
     * Last list index that triggered a load-more; -1 means none yet, so the first scroll to the
     * end always loads.
     */
    public int lastPosition = -1;
    public RelativeLayout lottieLayout;
    /**
     * Rows captured when the shake starts, reused 1.5 s later for the shrink and slide-out phase.
     */
    public List<View> animatedViews = new ArrayList<>();
    /**
     * A set, so a package that posted several notifications is logged once.
     */
    public HashSet<String> packageNames = new HashSet<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews must run before initNotifications, because the load's main-thread callback
        // writes to countText and adapter.
        setContentView(R.layout.notication_list_layout);
        // Registered before loading so an insert event arriving during the first load is not
        // missed.
        EventBus.getInstance().register(this);
        bindViews();
        initNotifications();

        setupToolbar();
        setupDeleteListener();
        Intent intent = getIntent();
        // The launch-source block runs only when the extra is present and equals one specific
        // value.
        if (intent != null && intent.getStringExtra(StringHelper.decode("")) != null
                && intent.getStringExtra(StringHelper.decode("")).equals(
                StringHelper.decode(""))) {
            long change_time = CleanRecordUtil.getLong(StringHelper.decode(""), 0L);

            // Elapsed time in seconds since a stored timestamp, e.g. now 1,600,000 ms and stored
            // 1000 gives 1600 - 1000 = 600; the result is only seconds if the stored value is.
            long full_time = System.currentTimeMillis() / 1000L - change_time;
            EventLogger.logEventValue(StringHelper.decode("")
                    , "" + full_time);
            EventLogger.logEventValue(StringHelper.decode("")
                    , "" + notificationList.size());
            EventLogger.logEventExtras(StringHelper.decode("")
                    , null
                    , null
                    , null);
        }

        for (int i = 0; i < notificationList.size(); i++) {
            String packageName = notificationList.get(i).getPackageName();
            packageNames.add(packageName);
        }
        for (String packageName : packageNames) {
            EventLogger.logEventValue(StringHelper.decode(""), "" + packageName);
        }

        // The decoded constant is the receiver of equals, so a missing extra (null st) matches
        // nothing and logs nothing.
        if (intent != null) {
            String st = intent.getStringExtra(StringHelper.decode(""));
            if (StringHelper.decode("").equals(st)) {
                EventLogger.logEventValue(StringHelper.decode(""),
                        StringHelper.decode(""));
            } else if (StringHelper.decode("").equals(st)) {
                EventLogger.logEventValue(StringHelper.decode(""),
                        StringHelper.decode(""));
            } else if (StringHelper.decode("").equals(st)) {
                EventLogger.logEventValue(StringHelper.decode(""),
                        StringHelper.decode(""));
            }

        }
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.id_toolbar);
        toolbar.setTitle(R.string.notification_title);
        // -1 is the color int with every bit set, i.e. opaque white.
        toolbar.setTitleTextColor(-1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow goes through onBackPressed so it gets the same confirmation and animation
        // guard.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With items still listed, leaving needs confirmation; an empty list finishes at once.
        if (notificationList != null && notificationList.size() != 0) {
            // Back is ignored while the clean animation plays, so the sequence that ends in
            // deleteNotifications is not cut short.
            if (lottieView.isAnimating()) {
                return;
            }

            // The message embeds the current count text; the first callback does nothing, the
            // second closes the screen.
            DialogHelper.showConfirmDialog(this,
                    R.drawable.back_vrius_icon,
                    StringHelper.decode("") + countText.getText().toString() + StringHelper.decode(""),
                    () -> {
                    },
                    () -> NotificationListActivity.this.finish());
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is guarded so a second destroy or a failed register does not throw.
        if (EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().unregister(this);
        }

        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
        if (shakeAnimatorSet != null) {
            shakeAnimatorSet.cancel();
        }
        // The shake sets repeat infinitely, so without cancelling them they would keep animating
        // detached views.
        for (AnimatorSet shake : shakeAnimatorSets) {
            shake.cancel();
        }
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
        }
        if (slideAnimatorSet != null) {
            slideAnimatorSet.cancel();
        }
        if (translateAnimator != null) {
            translateAnimator.cancel();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotificationEvent<NotificationItem> event) {
        // Only type 1 events with data are handled; anything else is dropped.
        if (event.type == 1) {
            if (event.getData() != null) {
                updateEmptyState();
                if (adapter != null) {
                    // New items go to index 0 without re-sorting, so the newest stays on top.
                    notificationList.add(0, event.getData());
                    adapter.hasHeader();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_setting) {
            // Settings cannot be opened while the clean animation runs; the menu item is passed
            // through unchanged.
            if (lottieView.isAnimating()) {
                return super.onOptionsItemSelected(item);
            }

            startActivity(new Intent(this, NotificationSettingListActivity.class));
            EventLogger.logEvent(StringHelper.decode(""));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.trackEvent(StringHelper.decode(""));
    }

    public void bindViews() {
        recyclerView2 = (RecyclerView) findViewById(R.id.rv_noti_list);
        lottieView = (LottieAnimationView) findViewById(R.id.noti_lottie);
        bottomLayout = (LinearLayout) findViewById(R.id.bot_layout);
        recyclerView = findViewById(R.id.ll_empty);
        countText = (TextView) findViewById(R.id.tv_count);
        // Called before the adapter exists; its adapter null checks make that safe, and it is on
        // the main thread so the posted block runs at once and needs countText, bottomLayout and
        // recyclerView, which are already bound.
        updateEmptyState();
        deleteText = (TextView) findViewById(R.id.delete_tv);
        setupLottieAnimation();
        setupRecyclerView();
    }

    public final void initNotifications() {

        loadNotifications(null);

    }

    public final void setupLottieAnimation() {
        lottieLayout = findViewById(R.id.rl_lottie);
        String filePath = StringHelper.decode("");
        lottieView.useHardwareAcceleration();
        lottieView.setImageAssetsFolder(StringHelper.decode(""));
        lottieView.setAnimation(filePath);
        // A repeat count of 0 plays the animation once, so its end listener in
        // playEntranceAnimation fires once per play.
        lottieView.setRepeatCount(0);
    }

    public final void setupRecyclerView() {

        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        recyclerView2.setLayoutManager(manager);
        recyclerView2.setHasFixedSize(true);

        adapter = new NotificationAdapter(this);
        // The adapter works on this same list object, which is why loads and events mutate
        // notificationList directly.
        adapter.setData(notificationList);
        recyclerView2.setAdapter(adapter);
        recyclerView2.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, 12));

        // Swiping a row removes it through the adapter; the adapter reports back through
        // onDataChanged.
        SwipeDeleteCallback swipeCallback = new SwipeDeleteCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView2);

        boolean isUserClickEnableList = CleanRecordUtil.getBoolean(StringHelper.decode(""), false);
        long noti_num = NotificationStore.Companion.getInstance().getNotificationCount();
        // Both branches hide the header; the only difference is the extra event logged when the
        // user has not opted in yet and the store is not empty.
        if (!isUserClickEnableList && noti_num > 0) {
            adapter.setHeaderVisible(false);

            EventLogger.logEvent(StringHelper.decode(""));
        } else {
            adapter.setHeaderVisible(false);
        }

        adapter.setOnItemActionListener(new NotificationAdapter.OnItemActionListener() {
            @Override
            public void onEnableRequested() {

                // Ignored during the clean animation, like the other navigation paths.
                if (lottieView.isAnimating()) {
                    return;
                }

                // Stores the opt-in flag so later checks in setupRecyclerView and updateEmptyState
                // read true.
                CleanRecordUtil.putBoolean(StringHelper.decode(""), true);
                adapter.setHeaderVisible(false);
                SettingsNavigator.openSettings(NotificationListActivity.this);

                EventLogger.logEvent(StringHelper.decode(""));

            }

            @Override
            public void onDataChanged() {
                // Refreshes the count and empty layout after the adapter changes its data, such as
                // a swipe delete.
                updateEmptyState();
            }
        });

        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling has stopped, the list is non-empty, the last row
                // is on screen and the store holds more; e.g. 20 loaded, last visible index 19,
                // store count 35 loads after item 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && notificationList.size() > 0 && isLastItemVisible() && hasMoreNotifications()) {
                    int lastIndex = notificationList.size() - 1;
                    // 防止重复刷新
                    if (lastPosition == lastIndex) return;

                    // After a load the list grows, so the next lastIndex differs and can trigger
                    // again; a load that returns nothing leaves lastIndex equal and no retry
                    // happens.
                    lastPosition = lastIndex;
                    loadMoreNotifications(notificationList.get(lastIndex));
                }
            }

            private boolean isLastItemVisible() {
                RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                // 有头部项时减去一位
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() - (adapter.hasHeader() ? 1 : 0);
                return lastVisibleItem == notificationList.size() - 1;
            }

            private boolean hasMoreNotifications() {
                long noti_num = NotificationStore.Companion.getInstance().getNotificationCount();
                // The store total, not the adapter, decides whether another page exists.
                return noti_num > notificationList.size();
            }
        });

    }


    public final void updateEmptyState() {
        // The count is read on the calling thread, then only the view changes are posted to the
        // main thread.
        long noti_num = NotificationStore.Companion.getInstance().getNotificationCount();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Zero in the store shows the empty layout and hides the delete bar; any other
                // count does the reverse.
                if (noti_num == 0) {
                    bottomLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setHeaderVisible(false);
                    }
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    boolean isUserClickEnableList = CleanRecordUtil.getBoolean(StringHelper.decode(""), false);
                    if (adapter != null) {
                        if (!isUserClickEnableList) {
                            adapter.setHeaderVisible(false);

                        } else {
                            adapter.setHeaderVisible(false);

                        }
                    }
                }

                // Shows the store total, which can be larger than the number of rows loaded so
                // far.
                countText.setText("" + noti_num);
            }
        });
    }

    public final void loadMoreNotifications(NotificationItem notifi_item) {

        loadNotifications(notifi_item);
    }

    /**
     * A null item requests the first batch; otherwise the given item is passed to the store query
     * and the results are appended.
     */
    public final void loadNotifications(NotificationItem notifi_item) {
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // the list is the adapter's: it changes on the main thread only
                final List<NotificationItem> loaded = NotificationStore.Companion.getInstance().queryNotifications(notifi_item);

                // Read on the worker thread, only for the analytics below.
                long noti_num = NotificationStore.Companion.getInstance().getNotificationCount();
                // Analytics are sent only for the first load: one event when it returned nothing,
                // another with the store total when it did.
                if (notifi_item == null) {
                    if (loaded.size() == 0) {

                        EventLogger.logEvent(StringHelper.decode(""));

                    } else {

                        EventLogger.logEventValue(StringHelper.decode(""),
                                "" + noti_num);

                    }
                }

                // The list is only touched here on the main thread, since the adapter reads it
                // there; the append is followed by a sort so mixed batches stay in comparator
                // order.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notificationList.addAll(loaded);
                        Collections.sort(notificationList, new NotificationTimeComparator());
                        // The count text becomes the number of loaded rows, overriding what
                        // updateEmptyState wrote.
                        countText.setText("" + notificationList.size());
                        adapter.notifyDataSetChanged();
                    }
                });
                LogUtil.d(StringHelper.decode(""),
                        StringHelper.decode("") + notificationList.size());
            }
        });
    }

    public void setupDeleteListener() {

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EventLogger.trackEvent(StringHelper.decode(""));
                // Starts the clean sequence: bar slides away, then the rows animate, then
                // deleteNotifications.
                hideBottomLayout();
                // Selection is turned off so rows cannot be changed while they animate.
                adapter.setSelectable(false);

            }
        });
    }

    public final void hideBottomLayout() {
        // The animation container is shown before the bar slides so the animation view is visible
        // when it starts.
        lottieLayout.setVisibility(View.VISIBLE);

        // Slides the bottom bar down by 70 dp over 300 ms, accelerating.
        translateAnimator = ObjectAnimator.ofFloat(bottomLayout, View.TRANSLATION_Y, new float[]{0.0F, DimenUtil.dp2px(NotificationListActivity.this, 70)});
        translateAnimator.setRepeatCount(0);
        translateAnimator.setDuration(300L);
        translateAnimator.setInterpolator(new AccelerateInterpolator());
        translateAnimator.start();
        // Attached after start() but still receives the end callback, which arrives on a later
        // frame.
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // Waits a further 300 ms after the slide before the rows begin to shake.
                lottieView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 开始通知项动画
                        NotificationListActivity.this.playEntranceAnimation();
                    }
                }, 300);

            }
        });

    }

    public final void playEntranceAnimation() {
        if (lottieView == null) {
            return;
        }

        // 开始匹配动画
        lottieView.playAnimation();

        // 获取RecyclerView的可见视图数量
        int maxAnimateItems = 7;
        // Only attached rows can be animated, capped at 7.
        int itemCount = Math.min(maxAnimateItems, recyclerView2.getChildCount());

        // 为每个可见项添加抖动动画
        for (int i = 0; i < itemCount; i++) {
            if (i <= recyclerView2.getChildCount() - 1) {
                View view = recyclerView2.getChildAt(i);
                animatedViews.add(view);

                // 创建抖动动画
                shakeView(view);

            }
        }


        // 延迟启动消失动画
        lottieView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 应用消失动画（从上到下）
                for (int i = 0; i < animatedViews.size(); i++) {
                    final View view = animatedViews.get(i);
                    if (view == null || lottieView == null) {
                        continue;
                    }

                    final int position = i;
                    // 根据位置延迟执行动画
                    lottieView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 缩小消失动画
                            scaleOutView(view);
                        }
                    }, position * 100);
                    slideAndFadeOut(view);
                }
            }
        }, 1500); // 抖动一段时间后再开始消失动画

        // 动画结束后删除通知
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Posts the clean event with the displayed count before the list and store are
                // cleared.
                EventBus.getInstance().post(
                        new CleanEvent(
                                80005,
                                countText.getText().toString()
                        )
                );

                deleteNotifications();


            }
        });
    }

    public final void slideAndFadeOut(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int screenHeight = ScreenUtil.getScreenHeight(NotificationListActivity.this);
        int middleY = screenHeight / 2;
        // Moves the row so its top lands 70 dp above the screen's middle; e.g. height 2000 px, row
        // top at 1400 and 70 dp = 210 px gives 1000 - 1400 - 210 = -610, an upward move of 610 px.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, new float[]{0.0F, middleY - location[1] - DimenUtil.dp2px(NotificationListActivity.this, 70)});
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1.0F, 0.0F});

        translateAnimator.setRepeatCount(0);
        fadeOut.setRepeatCount(0);


        // Replaced on every call, so the field keeps only the most recent set.
        slideAnimatorSet = new AnimatorSet();
        slideAnimatorSet.play(translateAnimator).with(fadeOut);
        slideAnimatorSet.setDuration(2000);
        slideAnimatorSet.setInterpolator(new AccelerateInterpolator());
        slideAnimatorSet.start();
    }

    public final void shakeView(View view) {
        // 创建复杂的抖动动画
        int moveofset = 20;
        // Each offset is a random value between -20 and 20, so each row shakes differently.
        float randomx1 = RandomUtil2.random(-moveofset, moveofset);
        float randomy1 = RandomUtil2.random(-moveofset, moveofset);
        float randomx3 = RandomUtil2.random(-moveofset, moveofset);
        float randomy3 = RandomUtil2.random(-moveofset, moveofset);
        float randomy5 = RandomUtil2.random(-moveofset, moveofset);

        // Both animators run through random keyframes and back to zero; the property names are
        // passed as decoded strings.
        ObjectAnimator shakeX = ObjectAnimator.ofFloat(view, StringHelper.decode(""), new float[]{randomx1, 0.0F, randomx3, 0.0F});
        ObjectAnimator shakeY = ObjectAnimator.ofFloat(view, StringHelper.decode(""), new float[]{randomy1, 0.0F, randomy3, 0.0F, randomy5});

        // 设置重复次数
        shakeX.setRepeatCount(ObjectAnimator.INFINITE);
        shakeY.setRepeatCount(ObjectAnimator.INFINITE);

        // 设置重复模式
        shakeX.setRepeatMode(ValueAnimator.REVERSE);
        shakeY.setRepeatMode(ValueAnimator.REVERSE);

        // 设置持续时间
        shakeX.setDuration(200);
        shakeY.setDuration(300);

        // 创建动画集合
        shakeAnimatorSet = new AnimatorSet();
        shakeAnimatorSet.play(shakeX).with(shakeY);
        shakeAnimatorSet.setInterpolator(new AccelerateInterpolator());
        shakeAnimatorSet.start();
        // Kept so onDestroy can stop this set; shakeAnimatorSet is overwritten by the next row.
        shakeAnimatorSets.add(shakeAnimatorSet);
    }

    public final void scaleOutView(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{1.0F, 0.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.0F, 0.0F});

        scaleX.setRepeatCount(0);
        scaleY.setRepeatCount(0);
        // Shrinks to nothing over 2000 ms, the same length as slideAndFadeOut; the field holds
        // only the latest set.
        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.play(scaleX).with(scaleY);
        scaleAnimatorSet.setDuration(2000);
        scaleAnimatorSet.setInterpolator(new AccelerateInterpolator());
        scaleAnimatorSet.start();
    }

    public final void deleteNotifications() {
        int last_noti_file_num = CleanRecordUtil.getInt(StringHelper.decode(""), 0);
        // Keeps a running total, e.g. a stored 12 plus a displayed count of 5 stores 17; the count
        // text must parse as an int.
        CleanRecordUtil.putInt(StringHelper.decode(""), last_noti_file_num + Integer.valueOf(countText.getText().toString()));
        CleanRecordUtil.putLong(StringHelper.decode(""), 0L);
        // 清空列表数据
        notificationList.clear();
        NotificationStore.Companion.getInstance().clearAll();
        NotificationBridge.Companion.getInstance().cancelAllNotifications(this);

        // The finish screen receives the count that was cleaned.
        Intent intent = new Intent(this, NotificationFinishActivity.class);
        intent.putExtra(StringHelper.decode(""), countText.getText().toString());
        startActivity(intent);
        // The activity finishes right after starting the finish screen, so back does not return to
        // the emptied list.
        finish();
        EventLogger.logEvent(StringHelper.decode(""));
    }

}
