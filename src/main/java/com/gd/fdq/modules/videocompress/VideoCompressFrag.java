/*
 * Shows one tab of the video compression screen, either videos that can still be compressed or
 * videos already compressed, chosen by the int argument read in onViewCreated. onViewCreated binds
 * the views, points videoList at the matching list in VideoStore, and starts a VideoLoadTask whose
 * callback refreshes the RecyclerView adapter. On the can-press tab, the select-all image, the
 * per-row select icon and the options dialog fill the static selectedVideos list. That list drives
 * the compress button text and, after a duplicate check against CompressRecordStore, a
 * CompressEvent(1) post. EventBus events clear the selection, reload or re-sort the list, or
 * remove the selected sources once compression finishes.
 */
package com.gd.fdq.modules.videocompress;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gd.fdq.MyApp;
import com.gd.fdq.modules.main.base.AbstractBaseFragment;
import com.gd.fdq.modules.main.deepclean.dialog.EmptyView;
import com.belvino.niuniu.clean.R;
import com.common.CompressEvent;
import com.common.VideoInfo;
import com.common.DialogHelper;
import com.common.Analytics;
import com.common.ScreenUtil;
import com.common.MediaStoreUtils;
import com.common.QualityInfo;
import com.common.VideoTasks;
import com.common.ToastUtil;
import com.common.CompressRecordStore;
import com.common.SizeFormatter;
import com.common.VideoStore;
import com.common.ClickGuard;
import com.common.CompressOptionsDialog;
import com.common.TimeFormats;
import com.common.VideoActionsDialog;
import com.common.LoadingDialog;
import com.common.EventBusManager;
import com.common.ApkFileUtils;
import com.common.DebugLog;
import com.common.VideoLoadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCompressFrag extends AbstractBaseFragment {

    /**
     * Holds the VideoStore.canPressVideos or VideoStore.compressedVideos reference set in
     * setupTaskListener, not a copy. Removals and sorts here therefore change that shared list,
     * and the adapter reads it again on every bind.
     */
    public List<VideoInfo> videoList;

    /**
     * Set by the select-all image and by updateCompressButton, which makes it true whenever
     * selectedVideos is non-empty. onMessageEvent deletes sources only while it is true.
     */
    public boolean allSelected;


    /**
     * Static, so every instance of this fragment, whichever tab it shows, reads and writes the
     * same selection. isInSelected and removeFromSelected match entries by getPath(), while the
     * row toggle and the duplicate dialog use the list's equals-based contains and remove.
     */
    public static List<VideoInfo> selectedVideos = new ArrayList<>();

    /**
     * Kept after the first inflation and returned again by onCreateView when the view is
     * recreated.
     */
    public View rootView;
    /**
     * Holds a VideoInfo.PressType ordinal and is compared against ordinals throughout.
     * onViewCreated replaces it with the argument, or with -1 when the argument is absent, and
     * then no tab branch matches.
     */
    public int pressType = VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal();
    /**
     * Set in onViewCreated and never reset in this class. Together with userVisible, it gates the
     * EventBus work that needs a bound view.
     */
    public boolean viewCreated;

    public ImageView selectAllImage;
    public RecyclerView recyclerView;
    public RelativeLayout bottomLayout;
    public Button compressButton;

    /**
     * Replaced each time setupTaskListener runs. The load callback, the event handlers and the
     * select-all listener all refresh through it.
     */
    public VideoAdapter videoAdapter;
    /**
     * One load task per tab. A non-null task stops setupTaskListener from starting another one.
     * onDestroyView clears both tasks, so the next view creation starts a fresh load.
     */
    public VideoLoadTask canPressTask;
    public VideoLoadTask compressedTask;

    /**
     * Compression mode passed to CompressRecordStore.findRecord and used to pick the analytics
     * event in showCompressConfirm. Because it is static, all instances share it.
     */
    public static int sourceType = 3;


    /**
     * Last saving computed by updateCompressButton: 90% of the selected bytes, truncated to a
     * whole number.
     */
    public static long savedSize;

    /**
     * Created in initViews. The load callback shows and dismisses it, and only on the compressed
     * tab.
     */
    public LoadingDialog progressDialog;

    /**
     * Must run after initViews because it uses recyclerView. The callback is built first and then
     * handed to the task, so the task's start and finish reach this instance's dialog and adapter.
     * The count passed to the host activity is read before the load runs: 0 when the list is null.
     * The cast assumes the host is VideoCompressAct.
     */
    public final void setupTaskListener() {
        taskListener = new VideoTasks.LoadCallback() {

            @Override
            public void onLoadStarted() {
                // Only the compressed tab shows a loading dialog; the can-press tab loads without
                // one.
                if (pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            }

            @Override
            public void onLoadProgress() {
            }

            @Override
            public void onLoadFinished() {

                if (pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                if (videoAdapter != null) {
                    DebugLog.log("M_VIDEO_COMPRESS", "mVideoCanPressLoadTask= complete= " + pressType);
                    // A full refresh also switches between the single placeholder row and real
                    // rows when the list changes from empty to filled.
                    videoAdapter.notifyDataSetChanged();
                }
            }
        };
        if (pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {

            // Taking the reference means the rows shown are VideoStore.canPressVideos itself, so
            // later changes to that list show up on the next refresh.
            videoList = VideoStore.canPressVideos;


            ((VideoCompressAct) getActivity()).setVideoCount(videoList == null ? 0 : videoList.size());

            // Creating the task only when none exists keeps a repeated call from launching a
            // duplicate load.
            if (canPressTask == null) {
                canPressTask = new VideoLoadTask(getActivity());
                canPressTask.setCallback(taskListener);
                canPressTask.execute(VideoInfo.PressType.VIDEO_CAN_PRESS);
            }
        } else if (pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {

            videoList = VideoStore.compressedVideos;

            if (compressedTask == null) {
                compressedTask = new VideoLoadTask(getActivity());
                compressedTask.setCallback(taskListener);
                compressedTask.execute(VideoInfo.PressType.VIDEO_COMPRESSED);
            }
        }
        // A new adapter is attached on every call. Its row count and view types are read from
        // videoList at bind time, so a null or empty list shows one placeholder row.
        videoAdapter = new VideoAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(videoAdapter);
    }

    /**
     * Marks the entry whose path equals video's path as selected and adds video to selectedVideos
     * unless an entry with that path is already there. The scan stops at the first match and skips
     * entries with empty paths. The adapter is notified only when an entry flips from unselected
     * to selected, so selecting the same video twice redraws once.
     */
    public final void selectVideo(VideoInfo video) {
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        boolean isUpdate = false;
        for (VideoInfo entity : videoList) {
            if (!TextUtils.isEmpty(entity.getPath())) {
                if (entity.getPath().equals(video.getPath())) {
                    if (!entity.isSelected()) {
                        entity.setSelected(true);
                        isUpdate = true;
                    }

                    // isInSelected returns 0 only when no stored entry has the same path, which
                    // keeps duplicate paths out of the static selection.
                    if (isInSelected(video) == 0) {
                        selectedVideos.add(video);
                    }
                    break;
                }
            }
        }
        if (isUpdate) {
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();

            }
        }

    }

    /**
     * Removes the first entry whose path equals video's path from the list shared with VideoStore.
     * Entries with empty paths never match, and neither does a video whose own path is empty. The
     * adapter is notified even when nothing was removed.
     */
    public final void removeFromVideoList(VideoInfo video) {
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        int pos = -1;
        for (int i = 0; i < videoList.size(); i++) {
            VideoInfo entity = videoList.get(i);
            if (!TextUtils.isEmpty(entity.getPath())) {
                if (TextUtils.isEmpty(video.getPath())) {
                    continue;
                }
                if (entity.getPath().equals(video.getPath())) {
                    pos = i;
                    break;
                }
            }
        }
        // Removing by index after the loop keeps the list from changing while it is being scanned.
        if (pos != -1) {
            videoList.remove(pos);
        }
        if (videoAdapter != null) {

            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Built in setupTaskListener and reused by the reload in onCompressEvent, so later
     * compressed-list tasks report to the same callback.
     */
    public VideoTasks.LoadCallback taskListener;

    /**
     * Static accessor the adapter and dialogs use to read the current list of a given instance.
     */
    public static List getVideoList(VideoCompressFrag videoCompressFrag) {
        return videoCompressFrag.videoList;
    }

    /**
     * Holder for a real video row. Views are looked up only for view type 1, so a holder made with
     * any other type would keep null view fields.
     */
    public static class VideoItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;
        public ImageView previewImage;
        public TextView qualityText;
        public TextView nameText;
        public TextView timeText;
        public TextView sizeText;
        public ImageView selectIcon;
        public TextView playText;

        /**
         * The adapter creates this holder only with type 1; onBindViewHolder checks it again
         * before binding data.
         */
        public int viewType;

        public VideoItemHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            if (viewType == 1) {
                bindViews(view);
            }
        }

        /**
         * The ids belong to the row layout inflated in onCreateViewHolder; any view missing from
         * that layout leaves its field null.
         */
        public final void bindViews(View view) {
            rootLayout = view.findViewById(R.id.ll_press_video_root);
            previewImage = view
                    .findViewById(R.id.iv_video_pre);
            qualityText = view.findViewById(R.id.tv_video_quality);
            nameText = view
                    .findViewById(R.id.tv_video_file_name);
            timeText = view
                    .findViewById(R.id.tv_video_time);
            sizeText = view
                    .findViewById(R.id.tv_video_size);
            selectIcon = view
                    .findViewById(R.id.iv_select);
            playText=view.findViewById(R.id.tv_play);
        }

        public int getViewType() {
            return viewType;
        }
    }

    /**
     * Returns 1 when selectedVideos has an entry with the same path, 0 when it has none, and -1
     * only when the list itself is null. getPath() is called on each stored entry, so stored
     * entries need non-null paths.
     */
    public final int isInSelected(VideoInfo video) {
        if (selectedVideos != null) {
            for (VideoInfo entity : selectedVideos) {
                if (entity.getPath().equals(video.getPath())) {
                    return 1;
                }
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Removes at most one entry, the first with a matching path. The break also keeps the index
     * loop from skipping the element that shifts into the removed slot.
     */
    public final void removeFromSelected(VideoInfo video) {
        if (selectedVideos == null || selectedVideos.size() == 0) {
            return;
        }
        for (int i = 0; i < selectedVideos.size(); i++) {
            if (selectedVideos.get(i).getPath().equals(video.getPath())) {
                selectedVideos.remove(i);
                break;
            }
        }
    }


    /**
     * Reads videoList on every call, so changing or sorting the list takes effect on the next
     * notifyDataSetChanged.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemViewType(int position) {
            // View type 0 is the empty placeholder, returned for every position when the list is
            // null or empty. Otherwise every row is type 1.
            if (getVideoList(VideoCompressFrag.this) == null ||
                    getVideoList(VideoCompressFrag.this).size() <= 0) {

                return 0;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // One placeholder row when there is nothing to show.
            List list = getVideoList(VideoCompressFrag.this);
            // For example, a null list gives 1 and a list of 4 videos gives 4. This matches
            // getItemViewType, so a count of 1 with an empty list is always the placeholder.
            return list == null || list.isEmpty() ? 1 : list.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Type 0 builds an EmptyView in code, with an icon and a title, instead of inflating a
            // layout.
            if (viewType == 0) {
                //创建空view
                EmptyView empty = new EmptyView(viewGroup.getContext());
                empty.setIcon(R.drawable.ic_empty_icon);

                empty.setTitle("没有发现相关内容哦");
                empty.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // The width is replaced with the screen width from ScreenUtil, while the height
                // stays MATCH_PARENT.
                lp.width = ScreenUtil.getScreenWidth(getActivity());
                empty.setLayoutParams(lp);
                // An anonymous holder is enough because the placeholder binds no data.
                // onBindViewHolder skips it since it is not a VideoItemHolder.
                return new RecyclerView.ViewHolder(empty) {
                };
            }
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ly_press_video_item, viewGroup, false);
            return new VideoItemHolder(view, 1);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            if (viewHolder instanceof VideoItemHolder) {
                VideoItemHolder holder = (VideoItemHolder) viewHolder;
                // Positions at or past the current list size bind nothing, so the row keeps
                // whatever it showed before.
                if (videoList != null && i < videoList.size()) {
                    if (holder.getViewType() == 1) {
                        VideoInfo video = videoList.get(i);

                        // Glide loads the preview thumbnail straight from the file path.
                        Glide.with(getActivity()).load(video.getPath()).into(holder.previewImage);

                        // The name shown comes from ApkFileUtils.getDisplayName. showVideoOptions
                        // later overwrites the stored name from the path.
                        holder.nameText.setText(ApkFileUtils.getDisplayName(video.getName()));
                        holder.timeText.setText(TimeFormats.DURATION.format(video.getDate()));
                        holder.sizeText.setText(SizeFormatter.format(video.getSize()));
                        // Can-press rows get a selection toggle; compressed rows hide the toggle
                        // and show a quality badge instead.
                        if (pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {
                            if (video.isSelected()) {
                                holder.selectIcon.setImageResource(R.drawable.am_icon_selected_yes);
                            } else {
                                holder.selectIcon.setImageResource(R.drawable.cl_cache_unselected);
                            }
                            // The listener is reattached on every bind and captures this row's
                            // video. It flips the flag, redraws, adds or removes the same object
                            // in selectedVideos, and recomputes the button total.
                            holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    video.setSelected(!video.isSelected());
                                    notifyDataSetChanged();
                                    if (!video.isSelected()) {
                                        selectedVideos.remove(video);
                                    } else {
                                        if (!selectedVideos.contains(video)) {
                                            selectedVideos.add(video);
                                        }
                                    }
                                    refreshCompressButton(VideoCompressFrag.this);
                                }
                            });
                        } else {
                            holder.selectIcon.setVisibility(View.INVISIBLE);
                            QualityInfo qualityInfo = video.getQualityInfo();

                            if (qualityInfo != null) {
                                holder.qualityText.setVisibility(View.VISIBLE);
                                // Levels 1 to 3 pick a badge background and label. Any other level
                                // leaves the badge visible with whatever text and background the
                                // recycled view already had.
                                if (qualityInfo.level == 1) {
                                    holder.qualityText.setBackgroundResource(R.drawable.shape_bg_video_high);
                                    holder.qualityText.setText("画质");
                                } else if (qualityInfo.level == 2) {
                                    holder.qualityText.setBackgroundResource(R.drawable.shape_bg_video_mid);
                                    holder.qualityText.setText("普通");
                                } else if (qualityInfo.level == 3) {
                                    holder.qualityText.setBackgroundResource(R.drawable.shape_bg_video_low);
                                    holder.qualityText.setText("速度");
                                }

                            }


                        }


                        // Row taps are throttled by ClickGuard, record a tab-specific event, and
                        // then open the per-video options dialog for this row's video.
                        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (!ClickGuard.isClickAllowed()) {
                                    return;
                                }

                                if (pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {
                                    Analytics.trackEvent("kys_click");
                                } else if (pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {
                                    Analytics.trackEvent("yys_click");
                                }

                                openVideoOptions(VideoCompressFrag.this, video);
                            }
                        });

                    }
                }
            }
        }
    }

    /**
     * Counts selected videos that already have a record for the current sourceType. With none,
     * CompressEvent(1) is posted at once. Otherwise a dialog reports the count: its positive
     * button drops the duplicates from selectedVideos and posts only if some remain, and its
     * negative button posts with the selection unchanged. For example, 3 selected with 1 duplicate
     * gives a count of 1, and the positive button leaves 2 and posts.
     */
    public final void showDuplicateWarning() {

        final List<VideoInfo> duplicateVideos = new ArrayList<>();

        for (VideoInfo videoInfo : selectedVideos) {

            // A non-null record means this path has an entry in the record database for the same
            // mode.
            if (CompressRecordStore.findRecord(VideoCompressAct.recordDatabase, videoInfo.getPath(), sourceType) != null) {
                duplicateVideos.add(videoInfo);
            }
        }

        // The early return skips the dialog entirely when nothing was compressed before in this
        // mode.
        if (duplicateVideos.size() <= 0) {

            EventBusManager.getInstance().post(new CompressEvent(1));


            return;
        }

        DialogHelper.Builder builder = new DialogHelper.Builder(getActivity());

        builder.setTitle("压缩提示");
        builder.setPositiveText("继续压缩");
        builder.setNegativeText("确认跳过");


        // The count is joined into HTML, and Html.fromHtml turns the font tag into a colored span
        // inside the message.
        String msg = "勾选的视频中，有" + duplicateVideos.size() + "个视频已进行过<font color=#437FF8>相同模式的压缩</font>，是否要再次压缩这些视频。";
        CharSequence styledMsg = Html.fromHtml(msg);

        builder.setMessage(styledMsg);

        builder.setPositiveListener(new DialogHelper.PositiveListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideos == null) {
                    return;
                }



                // Removal uses the list's equals. The duplicates are the same objects collected
                // from selectedVideos above.
                for (VideoInfo store : duplicateVideos) {
                    selectedVideos.remove(store);
                }

                // If every selected video was a duplicate, nothing is posted and the selection is
                // left empty.
                if (getVideoList(VideoCompressFrag.this) != null && selectedVideos.size() > 0) {

                    EventBusManager.getInstance().post(new CompressEvent(1));

                }
            }
        });

        // This path posts with the selection unchanged, duplicates included.
        builder.setNegativeListener(new DialogHelper.NegativeListener() {
            @Override
            public void onClick(View view) {

                EventBusManager.getInstance().post(new CompressEvent(1));
            }
        });

        builder.create().show();
    }

    /**
     * Mirrors setUserVisibleHint. It is false until the first hint arrives.
     */
    public boolean userVisible;



    /**
     * Shows the compression options dialog. Confirming records an event chosen by sourceType (3, 2
     * or 1; other values record nothing) and then runs the duplicate check.
     */
    public final void showCompressConfirm() {
        CompressOptionsDialog.Builder builder = new CompressOptionsDialog.Builder(getActivity());

        builder.setOnConfirmListener(new CompressOptionsDialog.OnConfirmListener() {
            @Override
            public void onClick(View view) {
                if (sourceType == 3) {
                    Analytics.trackEvent("sdyxys_click");
                } else if (sourceType == 2) {
                    Analytics.trackEvent("ptysys_click");
                } else if (sourceType == 1) {
                    Analytics.trackEvent("hzyxya_click");
                }
                showDuplicateWarning();
            }
        });
        builder.create().show();
    }

    /**
     * True only once the view has been created and the tab has been reported visible.
     */
    public final boolean isViewCreatedAndVisible() {
        return viewCreated && userVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, and again in onViewCreated when onDestroyView has unregistered, so a
        // recreated view still receives events.
        EventBusManager.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The inflated view is kept and returned again on recreation, so the fields bound in
        // initViews keep pointing at it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_compress, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // onDestroyView unregisters, so a view created again after that re-registers here.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
        // The order below matters: initViews sets the views and dialog that setupTaskListener and
        // setupClickListener use.
        pressType = getArguments().getInt("video_press_type", -1);
        initViews(view);
        setupTaskListener();
        setupClickListener();
    }

    /**
     * Compressing needs at least one selected video; with none, a toast asks the user to choose
     * one.
     */
    public final void setupClickListener() {
        compressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedVideos != null && selectedVideos.size() > 0) {
                    showCompressConfirm();
                } else {
                    ToastUtil.show("请选择要压缩的视频");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus when the fragment is destroyed; onDestroyView may already have
        // done so.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        if (EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }
        // Each task is cancelled and detached from the callback, so a late finish does not touch
        // this view's adapter or dialog. Setting them to null lets setupTaskListener start fresh
        // loads.
        if (canPressTask != null) {
            canPressTask.cancel(false);
            canPressTask.setCallback(null);
            canPressTask = null;
        }
        if (compressedTask != null) {
            compressedTask.cancel(false);
            compressedTask.setCallback(null);
            compressedTask = null;
        }
        super.onDestroyView();
    }

    /**
     * Handles CompressEvent on the main thread. Type 11 clears all selection state on the
     * can-press tab, even when the tab is hidden. When the view is created and visible, type 11
     * also reloads the compressed tab. Types 12 and 13 re-sort the list in place, by date or by
     * size, largest value first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompressEvent(CompressEvent event) {
        if (event != null) {
            DebugLog.log("M_VIDEO_COMPRESS", "onCompressEvent :" + event.getType());
            DebugLog.log("M_VIDEO_COMPRESS", "video_press_type: " + pressType + ", viewRealCreated :" + isViewCreatedAndVisible());
            DebugLog.log("M_VIDEO_COMPRESS", "mVideoCanPressLoadTask1 == null? " + (compressedTask == null));

            if (event.getType() == 11 && pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {
                // Flags are reset only when the view exists, but selectedVideos is cleared in
                // every case, so the static selection does not outlast this reset.
                if (viewCreated && videoList != null && videoList.size() > 0) {
                    for (VideoInfo videoInfo : videoList) {
                        videoInfo.setSelected(false);
                    }
                }
                if (videoAdapter != null) {

                    videoAdapter.notifyDataSetChanged();
                }
                selectedVideos.clear();
                if (compressButton != null) {
                    // With the selection now empty, updateCompressButton also turns off
                    // allSelected and the select-all image.
                    updateCompressButton();
                }
            }

            // Everything below runs only on the tab that is created and currently visible.
            if (isViewCreatedAndVisible()) {


                if (event.getType() == 11 && pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {
                    // Any running compressed-list load is cancelled and replaced. The new task
                    // reuses taskListener, so the loading dialog shows again.
                    if (compressedTask != null) {
                        compressedTask.cancel(false);
                        compressedTask = null;
                    }
                    compressedTask = new VideoLoadTask(getActivity());
                    compressedTask.setCallback(taskListener);
                    compressedTask.execute(VideoInfo.PressType.VIDEO_COMPRESSED);
                }
                // 降序按录制日期

                if (event.getType() == 12) {
                    if (videoList != null && videoList.size() > 1) {
                        if (videoAdapter != null) {

                            // The comparator returns -1 when o1 has the larger date, so larger
                            // dates come first: dates 300, 100, 200 end up as 300, 200, 100.
                            // Sorting reorders the VideoStore list this tab shares.
                            Collections.sort(videoList, new Comparator<VideoInfo>() {
                                @Override
                                public int compare(VideoInfo o1, VideoInfo o2) {
                                    long value = o1.getDate() - o2.getDate();
                                    if (value > 0) {
                                        return -1;
                                    } else if (value < 0) {
                                        return 1;
                                    }
                                    return 0;
                                }
                            });
                            videoAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // 降序按大小

                if (event.getType() == 13) {
                    if (videoList != null && videoList.size() > 1) {
                        if (videoAdapter != null) {

                            // Same pattern by size: sizes 10, 50, 30 become 50, 30, 10.
                            Collections.sort(videoList, new Comparator<VideoInfo>() {
                                @Override
                                public int compare(VideoInfo o1, VideoInfo o2) {
                                    long value = o1.getSize() - o2.getSize();
                                    if (value > 0) {
                                        return -1;
                                    } else if (value < 0) {
                                        return 1;
                                    }
                                    return 0;
                                }
                            });
                            videoAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        }
    }

    /**
     * Reacts only to the string "ComPressFinish". While allSelected is true, every selected video
     * is deleted through MediaStoreUtils. Each one is removed from selectedVideos, videoList and
     * VideoStore.canPressVideos, and by matching name from VideoStore.allVideos. A Message with a
     * fixed what code is posted after each removal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {


        if (TextUtils.equals("ComPressFinish", message)) {

            if (allSelected) {

                // iterate over a copy, since the loop removes entries from selectedVideos
                for (VideoInfo videoInfo : new ArrayList<>(VideoCompressFrag.selectedVideos)) {
                    // The same call the options dialog uses for deleting a source video.
                    MediaStoreUtils.deleteMedia(getActivity(), 1001, videoInfo.getPath());

                    removeFromSelected(videoInfo);

                    removeFromVideoList(videoInfo);

                    // Refreshing after each item keeps the button total current. After the last
                    // removal, the empty selection also resets allSelected and the select-all
                    // image.
                    refreshCompressButton(this);
                    // 删除视频列表
                    VideoStore.canPressVideos.remove(videoInfo);

                    Message msg = new Message();
                    msg.what = 20201827;
                    EventBusManager.getInstance().post(msg);

                    // Matching is by name, so every entry of allVideos sharing that name is
                    // removed, not only the one with the same path.
                    if (VideoStore.allVideos.size() > 0) {


                        List<VideoInfo> tempList = new ArrayList<>();
                        for (VideoInfo video : VideoStore.allVideos) {
                            if (TextUtils.equals(video.getName(), videoInfo.getName())) {

                                tempList.add(video);
                            }
                        }
                        if (tempList.size() > 0) {
                            VideoStore.allVideos.removeAll(tempList);
                        }
                    }

                }

            }

        }
    }

    /**
     * Looks up the views, creates the loading dialog, wires select-all, and shows the bottom
     * compress bar only on the can-press tab.
     */
    public final void initViews(View root) {
        progressDialog = new LoadingDialog(getActivity());
        bottomLayout = root.findViewById(R.id.rl_video_press_bottom);
        compressButton = root.findViewById(R.id.btn_compress_video);
        recyclerView = root.findViewById(R.id.rv_videos);
        selectAllImage = root.findViewById(R.id.select_img);

        // Flips the image and the flag, and selects or unselects every video of this tab.
        selectAllImage.setOnClickListener(v -> {
            // The image's selected state is the toggle itself; allSelected follows it.
            if (selectAllImage.isSelected()) {
                selectAllImage.setSelected(false);
                allSelected = false;

            } else {
                selectAllImage.setSelected(true);
                allSelected = true;
            }
            // The selection is rebuilt from scratch: it is cleared, then refilled with every video
            // only when selecting all.
            selectedVideos.clear();
            if (videoList != null) {
                for (VideoInfo video : videoList) {
                    video.setSelected(allSelected);
                    if (allSelected) selectedVideos.add(video);
                }
            }
            // updateCompressButton then re-derives allSelected from whether the selection is
            // empty. With an empty videoList, selecting all leaves nothing selected, so the image
            // turns back off.
            videoAdapter.notifyDataSetChanged();
            updateCompressButton();
        });
        // With any other pressType, the bottom bar keeps its layout visibility.
        if (pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {
            bottomLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Factory storing the tab's PressType ordinal under the key that onViewCreated reads back.
     */
    public static VideoCompressFrag newInstance(int pressType) {
        VideoCompressFrag frag = new VideoCompressFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("video_press_type", pressType);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Sums getSize() over the static selection; returns 0 when the selection is null or empty.
     */
    public static long totalSelectedSize() {
        long sum = 0;
        if (selectedVideos != null && selectedVideos.size() > 0) {
            for (VideoInfo video : selectedVideos) {
                sum += video.getSize();
            }
        }
        return sum;
    }

    /**
     * Any non-empty selection turns select-all on and shows 90% of the selected bytes as the
     * saving, storing the same value in savedSize. For 200,000,000 bytes selected, that is
     * 180,000,000. An empty selection restores the plain label and turns select-all off without
     * disabling the button.
     */
    public final void updateCompressButton() {
        if (selectedVideos != null && !selectedVideos.isEmpty()) {
            selectAllImage.setSelected(true);
            allSelected = true;
            // The long cast truncates, so 15 bytes selected gives 13.
            compressButton.setText("压缩节省" + ApkFileUtils.formatSize((long) (totalSelectedSize()*0.9)));
            savedSize = (long) (totalSelectedSize()*0.9);
            compressButton.setEnabled(true);
        } else {
            compressButton.setText("压缩");
            selectAllImage.setSelected(false);
            allSelected = false;
        }
    }

    /**
     * Static forwarder used by the adapter and listeners; it calls the instance method on the
     * fragment passed in.
     */
    public static void refreshCompressButton(VideoCompressFrag videoCompressFrag) {
        videoCompressFrag.updateCompressButton();
    }


    /**
     * Only records the hint. It takes effect the next time onCompressEvent checks
     * isViewCreatedAndVisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    /**
     * This and the helpers below each forward to one instance method of the given fragment, with
     * no other logic.
     */
    public static void showCompressConfirmFor(VideoCompressFrag videoCompressFrag) {
        videoCompressFrag.showCompressConfirm();
    }

    public static void selectVideoFor(VideoCompressFrag videoCompressFrag, VideoInfo videoInfo) {
        videoCompressFrag.selectVideo(videoInfo);
    }

    public static void removeVideoFor(VideoCompressFrag videoCompressFrag, VideoInfo videoInfo) {
        videoCompressFrag.removeFromVideoList(videoInfo);
    }

    public static void removeVideoFor2(VideoCompressFrag videoCompressFrag, VideoInfo videoInfo) {
        videoCompressFrag.removeFromSelected(videoInfo);
    }

    public static void openVideoOptions(VideoCompressFrag videoCompressFrag, VideoInfo videoInfo) {
        videoCompressFrag.showVideoOptions(videoInfo);
    }

    /**
     * Resets the name from the path before showing, since the delete handlers match allVideos by
     * getName(). On the can-press tab the compression record is attached for the dialog.
     */
    public final void showVideoOptions(VideoInfo video) {
        video.setName(ApkFileUtils.getFileName(video.getPath()));

        if (pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {

             // getRecord is looked up by path only, whereas findRecord in the duplicate check also
             // takes sourceType.
             video.setRecord(CompressRecordStore.getRecord(VideoCompressAct.recordDatabase, video.getPath()));
        }
        // The dialog receives this video, and its listeners get a video back that they act on.
        VideoActionsDialog.Builder builder = new VideoActionsDialog.Builder(getActivity());
        builder.setVideo(video);
        builder.setOnItemClickListener(new VideoActionsDialog.OnItemClickListener() {
            @Override
            public void onClick(View v, VideoInfo video) {
                // On the can-press tab the item action selects the video and ignores an empty
                // path. On the compressed tab it shares the file.
                if (pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {
                    Analytics.trackEvent("kysgxsp_click");
                    if (TextUtils.isEmpty(video.getPath())) {
                        return;
                    }
                    selectVideoFor(VideoCompressFrag.this, video);
                    refreshCompressButton(VideoCompressFrag.this);

                } else if (pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {
                    Analytics.trackEvent("yysljfx_click");
                    Intent intentShare = new Intent(Intent.ACTION_SEND);
                    // From API 24, a file URI passed to another app is rejected, so a FileProvider
                    // content URI is used instead. Its authority is the package name plus
                    // ".provider", and read permission is granted below.
                    Uri shareUri = Build.VERSION.SDK_INT >= 24
                            ? FileProvider.getUriForFile(MyApp.instance,
                                    MyApp.instance.getPackageName() + ".provider", new File(video.getPath()))
                            : Uri.fromFile(new File(video.getPath()));
                    intentShare.setType("video/*");
                    intentShare.putExtra(Intent.EXTRA_STREAM, shareUri);
                    intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The chooser is started from this fragment, so the fragment must still be
                    // attached.
                    startActivity(Intent.createChooser(intentShare, "视频分享到"));
                }
            }
        });
        builder.setOnDeleteListener(new VideoActionsDialog.OnDeleteListener() {
            @Override
            public void onClick(View v, final VideoInfo video) {
                if (pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {
                    Analytics.trackEvent("kyssc_click");
                } else if (pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {
                    Analytics.trackEvent("yysscspan_click");
                }

                // The positive listener of this confirmation dialog carries out the deletion; the
                // negative listener only records an event.
                DialogHelper.Builder builder = new DialogHelper.Builder(getActivity());

                builder.setTitle("删除视频");
                builder.setPositiveText("暂不删除");
                builder.setNegativeText("确认删除");
                builder.setMessage("删除后视频将不可找回，确认删除？");
                builder.setPositiveListener(new DialogHelper.PositiveListener() {
                    @Override
                    public void onClick(View v) {
                        if (pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {
                            Analytics.trackEvent("kysqrsc_click");



                            // Source removal order: media entry, then selection, then the shown
                            // list, then the button total, then the VideoStore lists, with the
                            // same steps as onMessageEvent.
                            MediaStoreUtils.deleteMedia(getActivity(), 1001, video.getPath());


                            removeVideoFor2(VideoCompressFrag.this, video);

                            removeVideoFor(VideoCompressFrag.this, video);

                            refreshCompressButton(VideoCompressFrag.this);
                            // 删除视频列表
                            VideoStore.canPressVideos.remove(video);

                            Message msg = new Message();
                            msg.what = 20201827;
                            EventBusManager.getInstance().post(msg);

                            // Entries of allVideos are matched by the name set from the path when
                            // the dialog opened.
                            if (VideoStore.allVideos.size() > 0) {



                                List<VideoInfo> tempList = new ArrayList<>();
                                for (VideoInfo videoInfo : VideoStore.allVideos) {
                                    if (TextUtils.equals(videoInfo.getName(), video.getName())) {

                                        tempList.add(videoInfo);
                                    }
                                }
                                if (tempList.size() > 0) {
                                    VideoStore.allVideos.removeAll(tempList);
                                }
                            }
                        } else if (pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {
                            Analytics.trackEvent("yysqrsc_click");



                            // Compressed files are deleted directly by path. The compression
                            // record stored under that path is removed as well.
                            ApkFileUtils.deleteFile(video.getPath());


                            removeVideoFor(VideoCompressFrag.this, video);
                            // 删除压缩记录表


                            CompressRecordStore.deleteRecord(VideoCompressAct.recordDatabase,video.getPath());


                            // This video is also removed from VideoStore.compressedVideos; the
                            // shown list is usually that same list, so there the removal finds
                            // nothing.
                            VideoStore.compressedVideos.remove(video);
                            // 刷新视频列表

                            Message msg = new Message();
                            msg.what = 20201827;
                            EventBusManager.getInstance().post(msg);

                            if (VideoStore.allVideos.size() > 0) {



                                List<VideoInfo> tempList = new ArrayList<>();
                                for (VideoInfo videoInfo : VideoStore.allVideos) {
                                    if (TextUtils.equals(videoInfo.getName(), video.getName())) {

                                        tempList.add(videoInfo);
                                    }
                                }
                                if (tempList.size() > 0) {
                                    VideoStore.allVideos.removeAll(tempList);
                                }
                            }
                        }
                    }
                });
                builder.setNegativeListener(new DialogHelper.NegativeListener() {
                    @Override
                    public void onClick(View view) {
                        if (pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {
                            Analytics.trackEvent("kyszbsc_click");
                        } else if (pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {
                            Analytics.trackEvent("yyszbsc_click");
                        }
                    }
                });

                builder.create().show();

                // The show event is recorded right after the confirmation dialog is displayed.
                if (pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {
                    Analytics.trackEvent("kysscqrk_show");
                } else if (pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {
                    Analytics.trackEvent("yysscqrk_show");
                }
            }
        });

        builder.setOnPlayListener(new VideoActionsDialog.OnPlayListener() {
            @Override
            public void onClick(View v, final VideoInfo video) {
                Analytics.trackEvent("bf_click");

                Intent intent;

                // From API 24 on, ACTION_QUICK_VIEW with the path is tried first. Each failure
                // falls through to the next attempt: a file URI built from getPath(), then
                // ACTION_VIEW with that URI, then a FileProvider content URI on 24 and up, and
                // finally a toast.
                if (Build.VERSION.SDK_INT >= 24) {
                    // ACTION_QUICK_VIEW exists only from API 24, so older versions start with
                    // ACTION_VIEW.
                    intent = new Intent(Intent.ACTION_QUICK_VIEW);

                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                }
                try {

                    // The first attempt passes getPath() to Uri.parse as it is, with no scheme
                    // added.
                    intent.setDataAndType(Uri.parse(video.getPath()),
                            "video/*");
                    startActivity(intent);
                } catch (Exception e) {
                    DebugLog.log("M_VIDEO_COMPRESS", "play= " + e.toString());
                    try {

                        intent.setDataAndType(Uri.fromFile(new File(video.getPath())),
                                "video/*");
                        startActivity(intent);
                    } catch (Exception e1) {
                        DebugLog.log("M_VIDEO_COMPRESS", "play1= " + e1.toString());

                        try {

                            // A fresh ACTION_VIEW intent replaces the quick-view intent here,
                            // because only the action changes between these two attempts.
                            intent = new Intent(Intent.ACTION_VIEW);

                            intent.setDataAndType(Uri.fromFile(new File(video.getPath())),
                                    "video/*");
                            startActivity(intent);
                        } catch (Exception e2) {
                            DebugLog.log("M_VIDEO_COMPRESS", "play2= " + e2.toString());

                            try {
                                intent = new Intent(Intent.ACTION_VIEW);

                                if (Build.VERSION.SDK_INT >= 24) {
                                    // 1. 授权
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                                    // 2. 将 File 转化为 Uri
                                    Uri contentUri = FileProvider.getUriForFile(
                                            MyApp.instance,
                                            MyApp.instance.getPackageName() + ".provider",
                                            new File(video.getPath()));
                                    intent.setDataAndType(contentUri, "video/*");
                                }

                                startActivity(intent);
                            } catch (Exception e3) {
                                ToastUtil.show("暂无播放器打开");


                            }
                        }
                    }
                }

            }
        });
        // Opens the video with ACTION_VIEW: from API 24 through a FileProvider content URI with
        // read permission, below that through ApkFileUtils.getFileUri. Any exception, including
        // having no app that can handle the intent, shows a toast.
        builder.setOnOpenListener(new VideoActionsDialog.OnOpenListener() {
            @Override
            public void onClick(View v, final VideoInfo video) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    if (Build.VERSION.SDK_INT >= 24) {
                        // 1. 授权
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                        // 2. 将 File 转化为 Uri
                        Uri contentUri = FileProvider.getUriForFile(
                                MyApp.instance,
                                MyApp.instance.getPackageName() + ".provider",
                                new File(video.getPath()));
                        intent.setDataAndType(contentUri, "video/*");
                    } else {
                        intent.setDataAndType(ApkFileUtils.getFileUri(video.getPath()), "video/*");
                    }
                    // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED is added on every version, after the data
                    // has been set.
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show("暂无可打开的应用");

                }
            }

        });

        // The dialog is shown first, then a tab-specific show event is recorded.
        builder.create().show();
        if (pressType == VideoInfo.PressType.VIDEO_CAN_PRESS.ordinal()) {
            Analytics.trackEvent("kyszbsc_show");
        } else if (pressType == VideoInfo.PressType.VIDEO_COMPRESSED.ordinal()) {
            Analytics.trackEvent("yyszbsc_show");
        }
    }

}
