/*
 * Pages through a list of media entries from the launching intent: each entry gets a page with a
 * Glide thumbnail, while a single VideoView is moved onto the current page and played on loop.
 * onCreate reads the extras and finds the views, then setupPager builds the pages, attaches the
 * adapter and page listener, loads the first video and attaches an upward-swipe delete gesture
 * helper. dispatchTouchEvent hands every touch to that helper first. The page listener and
 * loadVideo are tied by currentPosition and loadedPosition: the video moves only once scrolling
 * goes idle on a page different from the one last loaded. A swipe delete posts an event with the
 * removed entry, drops it from both lists and shows a neighbour, finishing when none remain.
 */
package com.belvino.cleaner.modules.main.wechatclean.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.sdk.MediaDeletedEvent;
import android.text.sdk.EventLogger;
import android.text.sdk.ToastUtil;
import android.text.sdk.EventCenter;
import android.text.sdk.StringHelper;
import android.text.sdk.FileOperationLogger;
import android.text.sdk.CacheEntry;
import android.text.sdk.UpScrollDeleteHelper;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.DebugLogger;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.wechatclean.view.HackyViewPager;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewAct extends AbstractBaseActivity {

    /**
     * Intent extra keys, all read in readIntent.
     */
    public static final String EXTRA_POSITION = StringHelper.decode("");
    public static final String EXTRA_SELECTED = StringHelper.decode("");
    public static final String EXTRA_MEDIA_ITEMS = StringHelper.decode("");
    public static final String EXTRA_REQUEST_CODE = StringHelper.decode("");
    public static final String EXTRA_SOURCE_PATH = StringHelper.decode("");

    public TextView locationText;
    public PreviewAdapter pagerAdapter;
    /**
     * Start page taken from the intent; onPageSelected keeps it in step with the selected page.
     */
    public int initialPosition;
    /**
     * Page most recently selected or loaded; set by onPageSelected and loadVideo.
     */
    public int currentPosition;
    /**
     * Position last passed to loadVideo; a mismatch with currentPosition means the video still
     * sits on an old page.
     */
    public int loadedPosition;
    /**
     * One inflated view per entry, in the same order as mediaItems; both lists must always lose
     * the same index together.
     */
    public List<View> pageViews;

    public UpScrollDeleteHelper gestureHelper;
    public RelativeLayout viewPagerContainer;
    public Toolbar toolbar;
    /**
     * Shown as the select icon's state only; nothing in this class changes it after readIntent.
     */
    public boolean selected = false;
    public List<CacheEntry> mediaItems;
    public HackyViewPager viewPager;
    public RelativeLayout bottomBar;
    /**
     * Defaults to 103 and is passed unchanged in the deletion event.
     */
    public int requestCode;

    /**
     * One player shared by all pages; loadVideo re-parents it rather than creating a new one.
     */
    public VideoView videoView;
    public ImageView selectView;
    public String sourcePath;
    /**
     * True while the pager is dragging or settling; the gesture helper reads it through
     * isPagerScrolling.
     */
    public boolean scrolling;

    public class PreviewAdapter extends PagerAdapter {
        public PreviewAdapter() {
        }

        public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
            viewGroup.removeView((View) obj);
        }

        public int getCount() {
            List<View> list = pageViews;
            // The list is null until setupPager runs, so the pager reports no pages before then.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @NonNull
        public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
            // Pages are pre-built, so instantiateItem only attaches an existing view and
            // destroyItem only detaches it; the view stays in pageViews for reuse.
            viewGroup.addView(pageViews.get(i));
            return pageViews.get(i);
        }

        public int getItemPosition(@NonNull Object obj) {
            // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged rebuilds every page; this
            // is needed after a deletion shifts the indexes.
            return -2;
        }

        public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            return view == obj;
        }
    }

    public final void initViews() {
        // Without a media list, the screen shows a toast and closes; onCreate checks the same
        // field and skips setup.
        if (this.mediaItems == null) {
            ToastUtil.show(StringHelper.decode(""));
            finish();
            return;
        }
        this.toolbar = findViewById(R.id.toolbar);
        TextView tvPageTitle = findViewById(R.id.tv_page_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        this.locationText = findViewById(R.id.tv_location);
        this.selectView = findViewById(R.id.iv_select);
        this.viewPager = findViewById(R.id.vp_img_view);
        this.bottomBar = findViewById(R.id.rl_up_scroll_del);
        TextView tvUpScrollDel = findViewById(R.id.tv_up_scroll_del);
        this.viewPagerContainer = findViewById(R.id.vp_parent);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // When the helper consumes an event, it never reaches the pager or other children.
        if (gestureHelper != null && gestureHelper.handleTouchEvent(motionEvent)) {
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public final void setupPager() {
        // Shown 1-based: initialPosition 2 with five items displays 3 before the separator and 5
        // after it.
        this.locationText.setText((this.initialPosition + 1) + StringHelper.decode("") + this.mediaItems.size());
        if (this.selected) {
            this.selectView.setImageResource(R.drawable.am_icon_selected_yes);
        } else {
            this.selectView.setImageResource(R.drawable.cl_cache_unselected);
        }
        this.pageViews = new ArrayList();
        for (CacheEntry cacheEntry : this.mediaItems) {
            // Inflated without a parent; the adapter adds it to the pager later.
            View inflate = LayoutInflater.from(this).inflate(R.layout.ly_video_pre, null);
            ImageView imageView = inflate.findViewById(R.id.video_pre);
            RelativeLayout videoContainer = inflate.findViewById(R.id.rl_video_container);
            if (ActivityStateChecker.isValid((Context) this)) {
                Glide.with(this).load(cacheEntry.getPath()).into(imageView);
            }
            this.pageViews.add(inflate);
        }
        this.videoView = new VideoView(this);
        // initialPosition must be a valid index into mediaItems, or get throws
        // IndexOutOfBoundsException.
        this.videoView.setVideoPath(((CacheEntry) this.mediaItems.get(this.initialPosition)).getPath());
        this.videoView.setMediaController(new MediaController(this));
        this.pagerAdapter = new PreviewAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public int currentPage;
            public int settledPage;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The first argument is the leftmost visible page, so after settling it equals the
                // settled page.
                currentPage = i;
            }

            public void onPageScrollStateChanged(int i) {
                boolean z = false;
                // State 1 is SCROLL_STATE_DRAGGING; the page at drag start is remembered for
                // comparison at idle.
                if (i == 1) {
                    settledPage = currentPage;
                }
                if (i == 0) {
                    int m = currentPage;
                    int m2 = settledPage;
                    // When a drag ends on the same page, a drag on the first or last page is
                    // logged as an attempt past that edge; otherwise the two pages give the
                    // direction.
                    if (m == m2) {
                        if (m == 0) {
                            EventLogger.onEvent(StringHelper.decode(""));
                        } else if (m == viewPager.getAdapter().getCount() - 1) {
                            EventLogger.onEvent(StringHelper.decode(""));
                        }
                    } else if (m < m2) {
                        EventLogger.onEvent(StringHelper.decode(""));
                    } else {
                        EventLogger.onEvent(StringHelper.decode(""));
                    }
                }
                // Any state other than 0 (idle), that is dragging or settling, counts as
                // scrolling.
                scrolling = i != 0 ? true : z;
                // The video is moved only when selection changed since the last load and the pager
                // has come to rest, so it does not jump pages mid-swipe.
                if (loadedPosition != currentPosition) {
                    if (i == 0) {
                        // move the single video view to the newly selected page
                        if (videoView != null) {
                            videoView.pause();
                            ViewParent parent = videoView.getParent();
                            if (parent != null && (parent instanceof RelativeLayout)) {
                                ((RelativeLayout) parent).removeView(videoView);
                            }
                        }
                        VideoPreviewAct.this.loadVideo(currentPosition);
                    }
                }
            }

            // Updates currentPosition but not loadedPosition, which is what lets
            // onPageScrollStateChanged detect that a reload is due.
            public void onPageSelected(int i) {
                DebugLogger.d(StringHelper.decode(""), StringHelper.decode("") + i);
                currentPosition = i;
                locationText.setText((i + 1) + StringHelper.decode("") + mediaItems.size());
                initialPosition = i;
            }
        });
        // Keeps one page on each side attached.
        this.viewPager.setOffscreenPageLimit(1);
        // Jumps to the start page without animation before the first load.
        this.viewPager.setCurrentItem(this.initialPosition, false);
        loadVideo(this.initialPosition);

        this.gestureHelper = new UpScrollDeleteHelper(this);
        this.gestureHelper.attach(this.viewPagerContainer, this.viewPager);
        this.gestureHelper.setCallback(new UpScrollDeleteHelper.Callback() {

            public void onDragStart() {
            }

            public void onDragProgress(float v) {
            }

            public boolean isPagerScrolling() {
                return scrolling;
            }

            public void onReachDeleteArea(boolean b) {
                if (b) {
                    bottomBar.setBackgroundColor(Color.parseColor(StringHelper.decode("")));
                } else {
                    bottomBar.setBackgroundColor(Color.parseColor(StringHelper.decode("")));
                }
            }

            public void onDragEnd() {
            }

            // deletes the current video and moves to a neighbouring page
            public void onSwipeDelete(boolean b) {
                DebugLogger.d(StringHelper.decode(""), StringHelper.decode(""));
                if (videoView != null) {
                    videoView.pause();
                }
                // The index is captured before removal so it can pick the neighbour afterwards.
                int i = currentPosition;
                CacheEntry cacheEntry = mediaItems.get(i);
                FileOperationLogger.record(VideoPreviewAct.this, 1001, cacheEntry.getPath());
                EventLogger.onEvent(StringHelper.decode(""));
                ToastUtil.show(StringHelper.decode(""));
                EventLogger.onEvent(StringHelper.decode(""));
                // The event carries the request code, source path and removed entry, so other
                // screens can reflect the deletion.
                EventCenter.getInstance().post(new MediaDeletedEvent(requestCode, sourcePath, cacheEntry));
                // Both lists drop the same index to stay aligned for instantiateItem and
                // loadVideo.
                pageViews.remove(currentPosition);
                mediaItems.remove(currentPosition);
                if (pageViews.size() > 0) {
                    pagerAdapter.notifyDataSetChanged();
                    // Stays on the same index, which now holds the next entry, unless the last
                    // page was removed. With three items, deleting index 2 leaves size 2, so 2 <=
                    // 1 fails and page 1 is shown; deleting index 0 shows the new index 0.
                    int i2 = i <= pageViews.size() - 1 ? i : i - 1;
                    DebugLogger.d(StringHelper.decode(""), StringHelper.decode("") + i + StringHelper.decode("") + i2 + StringHelper.decode("") + mediaItems.size());
                    locationText.setText((i2 + 1) + StringHelper.decode("") + mediaItems.size());
                    viewPager.setCurrentItem(i2, false);
                    loadVideo(i2);
                    return;
                }
                // Deleting the only remaining entry closes the screen.
                finish();
            }
        });
        // This drag listener only logs the pager's current item and the direction flag.
        this.gestureHelper.setOnDragListener((view, z) -> {
            int currentItem = ((ViewPager) view).getCurrentItem();
            StringBuilder sb = new StringBuilder();
            sb.append(currentItem);
            sb.append(StringHelper.decode(z ? "" : ""));
            DebugLogger.d(StringHelper.decode(""), sb.toString());
        });
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_preview);
        readIntent(getIntent());
        initViews();
        // initViews may already have called finish, so setup is skipped.
        if (this.mediaItems == null) {
            return;
        }
        setupPager();
        EventLogger.onEvent(StringHelper.decode(""));
    }

    public final void readIntent(Intent intent) {
        if (intent != null) {
            // Defaults: page 0, not selected, request code 103; sourcePath stays null when absent.
            this.initialPosition = intent.getIntExtra(EXTRA_POSITION, 0);
            this.selected = intent.getBooleanExtra(EXTRA_SELECTED, false);
            // The serializable extra is cast to a list of CacheEntry without a check.
            this.mediaItems = (List) intent.getSerializableExtra(EXTRA_MEDIA_ITEMS);
            this.requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 103);
            this.sourcePath = intent.getStringExtra(EXTRA_SOURCE_PATH);
        }
        // Logged whether or not an intent was supplied.
        StringBuilder sb = new StringBuilder();
        sb.append(StringHelper.decode(""));
        sb.append(this.initialPosition);
        sb.append(StringHelper.decode(""));
        sb.append(this.selected);
        DebugLogger.log(sb.toString());
    }

    public final void loadVideo(int i) {
        this.currentPosition = i;
        View view = (View) this.pageViews.get(i);
        RelativeLayout videoContainer = view.findViewById(R.id.rl_video_container);
        // Clears every child of the container the video currently sits in, not only the VideoView.
        ViewGroup parent = (ViewGroup) this.videoView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 13 is
        // RelativeLayout.CENTER_IN_PARENT.
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(13);
        this.videoView.setLayoutParams(layoutParams);
        this.videoView.setVideoPath(((CacheEntry) this.mediaItems.get(this.currentPosition)).getPath());
        // Index 0 makes the video the first child, drawn beneath the container's other children.
        videoContainer.addView(this.videoView, 0, layoutParams);
        // The prepared listener is replaced on every load; each video starts as soon as it is
        // ready and loops.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        // Recording the loaded page stops the page listener from reloading it until the selection
        // changes.
        this.loadedPosition = this.currentPosition;
    }
}
