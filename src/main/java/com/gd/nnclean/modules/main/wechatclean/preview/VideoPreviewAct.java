/*
 * Previews a list of videos from the launch intent in a pager, one page per item with a Glide
 * thumbnail, moving a single shared VideoView into whichever page is current. onCreate runs
 * parseIntent, initViews and setupPager in that order; with no item list, initViews finishes the
 * activity and setupPager returns early. Selecting a page sets playingIndex at once, but the video
 * view is moved only when scrolling settles and playingIndex differs from loadedIndex.
 * SwipeDeleteHelper sees touches first; a finished swipe passes the item's path to
 * MediaFileHelper, posts a VideoDelEvent and drops that page, moving to a neighbour or finishing
 * when none remain.
 */
package com.gd.nnclean.modules.main.wechatclean.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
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
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.main.wechatclean.view.HackyViewPager;
import com.belvino.niuniu.clean.R;
import com.common.MediaFileHelper;
import com.common.EventDispatcher;
import com.common.SwipeDeleteHelper;
import com.ads.mediation.bridge.VideoDelEvent;
import com.ads.mediation.bridge.ActivityChecker;
import com.ads.mediation.bridge.Logger3;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.MediaItem;
import com.ads.mediation.bridge.ToastUtil;
import com.common.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewAct extends AbstractBaseActivity {
    /**
     * Intent extra keys read by parseIntent.
     */
    public static final String EXTRA_POSITION = StringDecoder.decode("");
    public static final String EXTRA_SELECTED = StringDecoder.decode("");
    public static final String EXTRA_ITEMS = StringDecoder.decode("");
    public static final String EXTRA_REQUEST_CODE = StringDecoder.decode("");
    public static final String EXTRA_PATH = StringDecoder.decode("");
    public List<MediaItem> mediaItems;
    /**
     * Parallel to mediaItems: page i shows item i, so both lists must always be changed at the
     * same index together.
     */
    public List<View> pageViews;
    public int currentPosition;
    public int requestCode;
    public boolean selected = false;
    public Toolbar toolbar;
    public TextView locationText, titleView, scrollDeleteText;
    public RelativeLayout scrollDeleteLayout, viewPagerParent;
    public ImageView backButton, selectButton;
    public HackyViewPager viewPager;
    public VideoPagerAdapter pagerAdapter;
    public VideoView videoView;
    /**
     * Page most recently selected; loadedIndex is the page whose container holds the video view,
     * and the two differ while a switch is pending.
     */
    public int playingIndex;
    public int loadedIndex;
    /**
     * True while the pager is dragging or settling; reported to the swipe helper through its
     * isScrolling callback.
     */
    public boolean isScrolling;
    public SwipeDeleteHelper swipeHelper;
    public String currentPath;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The swipe helper gets each touch before normal dispatch and swallows it when it returns
        // true; it is null until setupPager creates it.
        if (swipeHelper != null && swipeHelper.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        parseIntent(getIntent());
        initViews();
        setupPager();

        Analytics.trackEvent(StringDecoder.decode(""));
    }


    public final void initViews() {
        // With no list the activity finishes and returns before finding views, so the view fields
        // stay null.
        if (mediaItems == null) {
            ToastUtil.show(StringDecoder.decode(""));
            finish();
            return;
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tv_page_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        locationText = (TextView) findViewById(R.id.tv_location);
        selectButton = (ImageView) findViewById(R.id.iv_select);
        viewPager = (HackyViewPager) findViewById(R.id.vp_img_view);
        scrollDeleteLayout = (RelativeLayout) findViewById(R.id.rl_up_scroll_del);
        scrollDeleteText = (TextView) findViewById(R.id.tv_up_scroll_del);
        viewPagerParent = (RelativeLayout) findViewById(R.id.vp_parent);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public final void setupPager() {
        // nothing to show; initViews has already finished the activity
        if (mediaItems == null) {
            return;
        }
        // Shows position plus one, the decoded separator, then the total: position 2 of 5 items
        // shows 3, separator, 5.
        locationText.setText((currentPosition + 1) + StringDecoder.decode("") + mediaItems.size());
        selectButton.setImageResource(selected ?
                R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);

        pageViews = new ArrayList<>();
        // Inflated in list order so pageViews indexes match mediaItems; thumbnails load only while
        // ActivityChecker.isValid accepts the activity.
        for (MediaItem mediaItem : mediaItems) {
            View pageView = LayoutInflater.from(this).inflate(R.layout.ly_video_pre, null);
            ImageView imageView = (ImageView) pageView.findViewById(R.id.video_pre);
            RelativeLayout  rl= (RelativeLayout)pageView.findViewById(R.id.rl_video_container);
            if (ActivityChecker.isValid((Context) this)){
                Glide.with(VideoPreviewAct.this).load(mediaItem.getPath()).into(imageView);
            }

            pageViews.add(pageView);
        }

        // One VideoView is reused for every page; playVideo detaches and reattaches it and resets
        // its path.
        videoView = new VideoView(this);

        videoView.setVideoPath(mediaItems.get(currentPosition).getPath());
        MediaController controller = new MediaController(this);
        videoView.setMediaController(controller);
        pagerAdapter = new VideoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public int dragStartPos;
            public int currentScrollPos;

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // The last position seen in onPageScrolled marks where this drag began.
                    dragStartPos = currentScrollPos;
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Settling on the drag's start page logs one event at the first page and
                    // another at the last page, and nothing in between; a lower page logs one
                    // direction event and a higher page the other, e.g. dragging from 2 to 1 gives
                    // 1 < 2.
                    if (currentScrollPos == dragStartPos) { //dragging but not scrolled
                        if (currentScrollPos == 0) {
                            Analytics.trackEvent(StringDecoder.decode(""));
                        } else if (currentScrollPos == getViewPager(VideoPreviewAct.this).getAdapter().getCount()-1){
                            Analytics.trackEvent(StringDecoder.decode(""));
                        }
                    } else if (currentScrollPos < dragStartPos) {
                        Analytics.trackEvent(StringDecoder.decode(""));
                    } else {
                        Analytics.trackEvent(StringDecoder.decode(""));
                    }
                }
                isScrolling = (state != ViewPager.SCROLL_STATE_IDLE);
                // No switch pending, so the video view stays where it is.
                if (loadedIndex == playingIndex) {
                    return;
                }
                // Only once settled: pause and detach the video from its old container, then
                // attach it to the selected page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //clean
                    if (videoView != null) {
                        videoView.pause();
                        ViewParent parent = videoView.getParent();
                        if (parent != null && parent instanceof RelativeLayout) {
                            RelativeLayout layout = (RelativeLayout) parent;
                            layout.removeView(videoView);
                        }
                    }
                    //play
                    playVideo(playingIndex);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentScrollPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                Logger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + position);
                // Only the index changes here; the video is moved later, when the scroll state
                // reaches idle.
                playingIndex = position;
                getLocationText(VideoPreviewAct.this).setText((position + 1) + StringDecoder.decode("") + mediaItems.size());
                currentPosition = position;
            }
        });
        // Keeps one page on each side of the current one attached.
        viewPager.setOffscreenPageLimit(1);
        // Jumps without animation, so no scroll-state change fires and the first video has to be
        // started directly.
        viewPager.setCurrentItem(currentPosition, false);
        playVideo(currentPosition);
        //swipe listener
        swipeHelper = new SwipeDeleteHelper(this);
        swipeHelper.setup(viewPagerParent, viewPager);
        swipeHelper.setListener(new SwipeDeleteHelper.Callback() {
            @Override
            public void onDragProgress(float progressRatio) {
            }

            @Override
            public void onDeleteAreaChanged(boolean isInDeleteArea) {
                // The delete strip's background switches between two decoded colours as the drag
                // enters or leaves the delete area.
                if (isInDeleteArea) {
                    scrollDeleteLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                } else {
                    scrollDeleteLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                }
            }

            @Override
            public void onDelete(boolean isUpDrag) {
                Logger3.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                if (null != videoView) {
                    videoView.pause();
                }
                // Captured before the removals below so the index and item refer to the page that
                // was showing.
                int delPos = playingIndex;
                MediaItem item = mediaItems.get(delPos);
                // Hands the item's path to MediaFileHelper under request code 1001.
                MediaFileHelper.startForResult(VideoPreviewAct.this,1001, item.getPath());
                Analytics.trackEvent(StringDecoder.decode(""));
                ToastUtil.show(StringDecoder.decode(""));
                Analytics.trackEvent(StringDecoder.decode(""));
                // The event carries the request code and path from the launch intent plus the
                // removed item.
                EventDispatcher.getDefault().post(new VideoDelEvent(getRequestCode(VideoPreviewAct.this),getCurrentPath(VideoPreviewAct.this),item));
                // Same index removed from both lists so they stay parallel.
                pageViews.remove(playingIndex);
                mediaItems.remove(playingIndex);
                if (pageViews.size() > 0) {
                    // getItemPosition returns POSITION_NONE, so this makes the pager drop and
                    // rebuild its pages from the shortened list.
                    pagerAdapter.notifyDataSetChanged();
                    // Stays on the same index unless the last page was deleted, then steps back:
                    // with 3 pages, deleting index 2 leaves 2 pages and 2 > 1 gives 1; deleting
                    // index 0 gives 0.
                    int targetIndex = delPos > (pageViews.size() - 1) ? (delPos - 1) : delPos;
                    Logger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + delPos
                            + StringDecoder.decode("") + targetIndex + StringDecoder.decode("") + mediaItems.size());
                    getLocationText(VideoPreviewAct.this).setText((targetIndex + 1) + StringDecoder.decode("") + mediaItems.size());
                    getViewPager(VideoPreviewAct.this).setCurrentItem(targetIndex, false);
                    // setCurrentItem without animation does not go through the idle path, so
                    // playback is started directly.
                    playVideoAt(VideoPreviewAct.this, targetIndex);
                } else {
                    // No pages left, so the activity closes.
                    finish();
                }
            }

            @Override
            public boolean isScrolling() {
                return isScrolling;
            }

            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragEnd() {
            }
        });

        // This page-state listener only logs the current page and whether it is idle.
        swipeHelper.setOnPageStateListener((pager, isIdle) -> {
            int pageIndex = ((ViewPager) pager).getCurrentItem();
            Logger3.log(StringDecoder.decode(""),
                    pageIndex + (isIdle ? StringDecoder.decode("") : StringDecoder.decode("")));
        });
    }

    /**
     * Static accessors taking the activity, used by the anonymous listeners to read and drive its
     * fields.
     */
    public static int getRequestCode(VideoPreviewAct videoPreviewAct) {
        return videoPreviewAct.requestCode;
    }
    public static String getCurrentPath(VideoPreviewAct videoPreviewAct) {
        return videoPreviewAct.currentPath;
    }

    public static TextView getLocationText(VideoPreviewAct videoPreviewAct) {
        return videoPreviewAct.locationText;
    }


    public static HackyViewPager getViewPager(VideoPreviewAct videoPreviewAct) {
        return videoPreviewAct.viewPager;
    }

    public static void playVideoAt(VideoPreviewAct videoPreviewAct, int pos) {
        videoPreviewAct.playVideo(pos);
    }

    /**
     * Moves the shared video view into the container of page pos, loads that item's path and marks
     * it loaded.
     */
    public final void playVideo(int pos) {
        playingIndex = pos;
        View view = pageViews.get(pos);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_video_container);
        // Clears every child of the container currently holding the video view, not only the video
        // view itself.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(layoutParams);
        videoView.setVideoPath(mediaItems.get(playingIndex).getPath());
        // Index 0 places the video view behind any other children of the container.
        layout.addView(videoView, 0, layoutParams);
        // Starts playback as soon as the player is prepared and loops it.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });

        // Equal indexes tell the scroll-idle handler that no switch is pending.
        loadedIndex = playingIndex;
    }

    /**
     * Defaults when extras are missing: position 0, not selected, request code 103, and a null
     * list and path; a null intent leaves the field values unchanged.
     */
    public final void parseIntent(Intent intent) {
        if (intent != null) {
            currentPosition = intent.getIntExtra(EXTRA_POSITION, 0);
            selected = intent.getBooleanExtra(EXTRA_SELECTED, false);
            mediaItems = (List<MediaItem>) intent.getSerializableExtra(EXTRA_ITEMS);
            requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 103);
            currentPath = intent.getStringExtra(EXTRA_PATH);
        }
        Logger3.logMessage(
                StringDecoder.decode("") + currentPosition + StringDecoder.decode("") + selected);
    }

    /**
     * Serves the views already inflated in pageViews instead of inflating per position.
     */
    public class VideoPagerAdapter extends PagerAdapter {
        public VideoPagerAdapter() {
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reports zero pages until setupPager has built the list.
            return pageViews == null ? 0 : pageViews.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Treats every page as changed so a deleted page is not kept after
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the view itself, so identity is the match.
            return view == object;
        }
    }



}
