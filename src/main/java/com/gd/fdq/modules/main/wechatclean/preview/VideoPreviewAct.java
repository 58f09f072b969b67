/*
 * Previews a list of video files in a swipeable pager, playing only the current page in one shared
 * VideoView that is moved between page containers. An upward drag past a threshold deletes the
 * current video. onCreate reads the list, start index, selection flag and types from the intent
 * and looks up the views. bindPages then inflates one page per video, wires page-change and drag
 * handling, and starts playback at the start index. After a deletion the pager is rebuilt around
 * the remaining items, and the screen closes when none remain.
 */
package com.gd.fdq.modules.main.wechatclean.preview;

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
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.wechatclean.view.HackyViewPager;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.CleanFile;
import com.common.DebugLog;
import com.common.EventDispatcher;
import com.common.DragDismissHelper;
import com.common.MediaFileDeleter;
import com.common.ActivityUtil;
import com.common.ToastUtil;
import com.common.VideoDeletedEvent;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewAct extends AbstractBaseActivity {
    /**
     * Position of the video being shown, seeded from "intent_index" (default 0) and updated on
     * page selection.
     */
    public int index;
    public boolean selected = false;
    /**
     * Backing list of the pager; pageViews holds one inflated page per entry in the same order,
     * and both shrink together on deletion so indices stay aligned.
     */
    public List<CleanFile> videos;
    public int type;
    public String cleanType;

    public DragDismissHelper dragCloseHelper;
    public Toolbar toolbar;
    public ImageView backButton;
    public TextView pageTitle;
    public TextView locationText;
    public ImageView selectImage;
    public HackyViewPager viewPager;
    public RelativeLayout upScrollDelLayout;
    public TextView upScrollDelText;
    public RelativeLayout vpParent;
    public List<View> pageViews;
    /**
     * Index whose container holds the videoView, set at the end of playPage; compared with
     * currentItem so a swipe that lands back on the same page does not reload.
     */
    public int playingPosition;
    /**
     * One player reused for every page; playPage detaches it from its old parent and adds it to
     * the current page's container.
     */
    public VideoView videoView;
    public PreviewPagerAdapter adapter;
    /**
     * Selected page index, set by onPageSelected and playPage; deletion and playback both act on
     * this value.
     */
    public int currentItem;
    /**
     * True while the pager is dragging or settling, false once idle; handed to the drag helper
     * through isIntercept.
     */
    public boolean scrolling;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The drag helper sees every event first; when it consumes one, the pager and its children
        // never receive it.
        if (dragCloseHelper.handleEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        readIntent(getIntent());
        initViews();
        // When the list is missing, initViews has already called finish, and this return keeps
        // bindPages from running on that path.
        if (videos == null) {
            return;
        }
        bindPages();
        Analytics.onEvent("short_play_video_page_show");
    }


    /**
     * Returns before any view lookup when the list is missing, so on that path every view field
     * stays null.
     */
    public final void initViews() {
        if (null == videos) {
            ToastUtil.show("视频");
            finish();
            return;
        }
        toolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.tv_page_title);
        backButton = findViewById(R.id.iv_back);
        locationText = findViewById(R.id.tv_location);
        selectImage = findViewById(R.id.iv_select);
        viewPager = findViewById(R.id.vp_img_view);
        upScrollDelLayout = findViewById(R.id.rl_up_scroll_del);
        upScrollDelText = findViewById(R.id.tv_up_scroll_del);
        vpParent = findViewById(R.id.vp_parent);
        // The toolbar's navigation button closes the screen without setting a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public final void bindPages() {
        // The counter is 1-based; for example, index 2 of 5 videos shows "3/5".
        locationText.setText(index + 1 + "/" + videos.size());
        selectImage.setImageResource(selected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
        pageViews = new ArrayList<>();
        for (CleanFile info : videos) {
            // Pages are inflated without a parent; the adapter attaches them when the pager
            // instantiates each position.
            View inflate = LayoutInflater.from(this).inflate(R.layout.ly_video_pre, null);
            ImageView preImg = inflate.findViewById(R.id.video_pre);
            RelativeLayout layoutContainer = inflate.findViewById(R.id.rl_video_container);
            if (ActivityUtil.isContextValid((Context) this)) {
                Glide.with(this).load(info.getPath()).into(preImg);
            }
            pageViews.add(inflate);
        }
        // Created once here; playPage sets its path again each time it moves the player.
        videoView = new VideoView(this);
        videoView.setVideoPath(videos.get(index).getPath());
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        adapter = new PreviewPagerAdapter();
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Page where the current drag began, captured on DRAGGING and used to classify the
            // swipe when it settles.
            public int dragStartPosition;
            public int currentPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                DebugLog.d("M_SHORT_VIDEO_CLEAN", "pageSelect= " + position);
                currentItem = position;
                locationText.setText((position + 1) + "/" + videos.size());
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragStartPosition = currentPosition;
                }
                // 状态静止 && 滑动前后的当前id未改变 --> 首页或末页的越界滑动
                // 滑动前id 小于 滑动后id --> 左滑
                // 滑动前id 大于 滑动后id --> 右滑
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Same page before and after means the swipe hit an edge: page 0 counts as a
                    // right swipe and the last page as a left swipe, while a middle page logs
                    // nothing.
                    if (currentPosition == dragStartPosition) {
                        if (currentPosition == 0) { // 第一张为右滑显示
                            Analytics.onEvent("short_play_right_slip_show");
                        } else if (currentPosition == getViewPager(VideoPreviewAct.this).getAdapter().getCount() - 1) { // 最后一张为左滑显示
                            Analytics.onEvent("short_play_left_slip_show");
                        }
                    } else {
                        // Moving to a lower index (for example, 3 to 2) is logged as a right
                        // swipe, and a higher index as a left swipe.
                        if (currentPosition < dragStartPosition) {
                            Analytics.onEvent("short_play_right_slip_show");
                        } else {
                            Analytics.onEvent("short_play_left_slip_show");
                        }
                    }
                }
                scrolling = state != ViewPager.SCROLL_STATE_IDLE;
                //索引值与当前播放视频一致，不处理
                if (playingPosition == currentItem) {
                    return;
                }

                // Player switching waits for IDLE, so it happens once per swipe.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (videoView != null) {//切换页面时暂停并移除
                        videoView.pause();
                        ViewParent parent = videoView.getParent();
                        // The player is paused and detached before playPage attaches it to the new
                        // page's container.
                        if (parent != null && parent instanceof RelativeLayout) {
                            RelativeLayout vg = (RelativeLayout) parent;
                            vg.removeView(videoView);
                        }
                    }
                    playPage(currentItem);
                }
            }
        });

        //setOffscreenPageLimit 是三个item保留
        viewPager.setOffscreenPageLimit(1);
        // Jumps without animation to the start index; playPage is called directly because no swipe
        // happened to trigger it.
        viewPager.setCurrentItem(index, false);
        playPage(index);

        dragCloseHelper = new DragDismissHelper(this);
        // 设置拖动关闭
        dragCloseHelper.bindViews(vpParent, viewPager);
        dragCloseHelper.setDragListener(new DragDismissHelper.DragListener() {

            @Override
            public void onDragStart() {
            }

            @Override
            public void onThresholdChanged(boolean pullUp) {
                if (pullUp) {
                    // The background turns translucent red once the upward pull passes the
                    // threshold, and transparent when it falls back.
                    upScrollDelLayout.setBackgroundColor(Color.parseColor("#AADF0000"));
                } else {
                    upScrollDelLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }

            @Override
            public void onDragging(float variableY) {
            }

            @Override
            public boolean isIntercept() {
                return scrolling;
            }

            @Override
            public void onDragClose(boolean pullUp) {
                // 拖动关闭时删除当前视频
                DebugLog.d("M_SHORT_VIDEO_CLEAN", "拖动关闭");
                // Only an upward drag deletes; any other close is ignored and the screen stays
                // open.
                if (!pullUp) {
                    return;
                }
                // Remembered before the lists shrink, since the replacement page is chosen from
                // it.
                int preItem = currentItem;
                if (videoView != null) {
                    videoView.pause();
                }
                CleanFile video = videos.get(preItem);
                // Deletes the file with request code 1001, then posts a VideoDeletedEvent carrying
                // the type, the clean type and the removed file.
                MediaFileDeleter.delete(VideoPreviewAct.this, 1001, video.getPath());
                Analytics.onEvent("short_play_on_slip_del_show");
                ToastUtil.show("已删除");
                Analytics.onEvent("short_play_delete_taost_show");
                EventDispatcher.getInstance().post(new VideoDeletedEvent(getType(VideoPreviewAct.this), getCleanType(VideoPreviewAct.this), video));
                // Removing the same index from both lists keeps pageViews and videos aligned.
                pageViews.remove(currentItem);
                videos.remove(currentItem);
                if (pageViews.size() > 0) {
                    // Because getItemPosition returns POSITION_NONE, this recreates every page
                    // against the shortened list.
                    adapter.notifyDataSetChanged();
                    int newItem;
                    // The page that slid into the removed slot is shown, or the previous one if
                    // the last item went. With 3 videos, deleting index 2 leaves size 2, so
                    // newItem = 1; deleting index 1 also gives newItem = 1.
                    if (preItem <= pageViews.size() - 1) {
                        newItem = preItem;
                    } else {
                        newItem = preItem - 1;
                    }
                    DebugLog.d("M_SHORT_VIDEO_CLEAN", "preItem= " + preItem + ", newItem= " + newItem + ", totalSize= " + videos.size());
                    getLocationText(VideoPreviewAct.this).setText((newItem + 1) + "/" + videos.size());
                    getViewPager(VideoPreviewAct.this).setCurrentItem(newItem, false);
                    playPage(newItem);
                } else {
                    // Deleting the only remaining video closes the screen.
                    finish();
                }
            }

            @Override
            public void onDragCancel() {
            }
        });

        // A click or long-click on the pager only logs the current position.
        dragCloseHelper.setClickListener((v, isLongClick) -> {
            int index = ((ViewPager) v).getCurrentItem();
            DebugLog.d("M_SHORT_VIDEO_CLEAN", index + (isLongClick ? "被长按" : "被点击"));
        });
    }

    /**
     * Moves the shared player into the page at newItem and starts looping playback once it is
     * prepared; newItem must be a valid index into both lists.
     */
    public final void playPage(int newItem) {
        currentItem = newItem;
        View currentView = pageViews.get(newItem);
        RelativeLayout llContainer = currentView.findViewById(R.id.rl_video_container);
        //移除父容器所有View
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            // Clears every child of the player's old container, not only the player.
            parent.removeAllViews();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(layoutParams);
        videoView.setVideoPath(videos.get(currentItem).getPath());
        // Inserting at index 0 puts the player beneath the page's other children, so it is drawn
        // first.
        llContainer.addView(videoView, 0, layoutParams);
        //循环播放
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set on the prepared MediaPlayer, so each video repeats until the page
                // changes.
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        // Recorded so the page listener can tell whether a settled swipe needs a reload.
        playingPosition = currentItem;
    }

    public class PreviewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports zero pages until bindPages creates the list.
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The prebuilt view itself is returned as the page key, which is why isViewFromObject
            // compares identity.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;//使notifyDataSetChanged时重新创建页面来刷新
        }
    }

    /**
     * Static accessors like this one let the anonymous listeners reach the activity's fields.
     */
    public static TextView getLocationText(VideoPreviewAct activity) {
        return activity.locationText;
    }

    public static int getType(VideoPreviewAct activity) {
        return activity.type;
    }

    public static HackyViewPager getViewPager(VideoPreviewAct activity) {
        return activity.viewPager;
    }

    public static String getCleanType(VideoPreviewAct activity) {
        return activity.cleanType;
    }

    /**
     * Static wrapper that delegates to playPage on the given activity.
     */
    public static void playAt(VideoPreviewAct activity, int position) {
        activity.playPage(position);
    }

    public final void readIntent(Intent intent) {
        if (null != intent) {
            // When extras are missing, the defaults are start index 0, unselected and type 103.
            index = intent.getIntExtra("intent_index", 0);
            selected = intent.getBooleanExtra("intent_is_selected", false);
            // A missing extra leaves videos null, which initViews and onCreate treat as nothing to
            // show.
            videos = (List<CleanFile>) intent.getSerializableExtra("intent_my_video_datas");
            type = intent.getIntExtra("intent_type", 103);
            cleanType = intent.getStringExtra("clean_type");
        }
        DebugLog.print("abcdef_intent_index= " + index + ", intent_is_selected= " + selected);
    }

}
