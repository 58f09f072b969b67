/*
 * Shows one deep-clean media list as a three-column grid where the user ticks items, toggles all
 * of them and deletes the selection through a confirmation dialog; the is_video argument picks
 * photos or videos. Photo mode works on allImages and the static selectedImages, and video mode
 * works on currentImages and currentSelected. Every handler branches on isVideo to choose one of
 * these pairs and keeps each item's selected flag in step with the matching selection list.
 * Deleting removes files from storage when AppConfig.isFunctionEnabled() allows it, trims the
 * shared DeepCleanData lists and, for videos, the NewMainFragment.svCleanBean totals, then posts
 * an EventMessage carrying the freed size. EventBus registration follows the view's lifetime, and
 * onDestroyView clears every selection so the shared items start unticked the next time.
 */
package com.gd.fdq.modules.main.deepclean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gd.fdq.bean.CleanFunctionBean;
import com.gd.fdq.bean.SvCleanBean;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseFragment;
import com.gd.fdq.modules.main.deepclean.dialog.BottomOperationDialog;
import com.gd.fdq.modules.main.deepclean.dialog.EmptyView;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.belvino.niuniu.clean.R;
import com.common.MediaItem;
import com.common.Analytics;
import com.common.OnDialogClickListener;
import com.common.ScreenUtil;
import com.common.MediaFileUtil;
import com.common.CleanFile;
import com.common.ImageSelectEvent;
import com.common.ToastUtil;
import com.common.EventMessage;
import com.common.DeepCleanData;
import com.common.FileDeleter;
import com.common.EventBusUtil;
import com.common.DialogItem;
import com.common.ActivityUtil;
import com.common.DebugLog;
import com.common.DeleteDialogBuilder;
import com.common.FileSizeUtils;
import com.common.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for one mode; its view is inflated once and kept in rootView.
 */
public class DeepCleanImageFrag extends AbstractBaseFragment {
    /**
     * Static, so it holds whatever list DeepCleanData.imageList referenced when this class was
     * first loaded; the photo grid, select-all and the preview event handlers all index into it.
     */
    public static List<MediaItem> allImages = DeepCleanData.imageList;
    public View rootView;
    /**
     * Source list for video mode, taken from DeepCleanData.videoList when each instance is
     * created; despite its name it is read only when isVideo is true.
     */
    public List<MediaItem> currentImages = DeepCleanData.videoList;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public TextView selectAllText;
    public TextView deleteButton;
    public LinearLayout bottomLayout;
    public MediaAdapter mediaAdapter;
    /**
     * Photo selection; because it is static it outlives any single instance, so onDestroyView must
     * clear it. The tick icon, select-all and ImageSelectEvent add to it.
     */
    public static List<MediaItem> selectedImages = new ArrayList<>();
    /**
     * Video selection, the counterpart of selectedImages; removeAll with this list drops the
     * ticked entries from the video lists after deletion.
     */
    public List<MediaItem> currentSelected = new ArrayList<>();
    public FrameLayout selectAllLayout;
    /**
     * Select-all state; the click handler flips it, and updateSelectionState recomputes it from
     * list sizes after every change.
     */
    public boolean allSelected;
    public BottomOperationDialog bottomDialog;
    public boolean isVideo = false;
    /**
     * Adapter position of the last item opened for viewing or preview.
     */
    public int clickedPosition;
    public long totalSize;
    /**
     * Substituted for %s in the empty-state title of the placeholder cell.
     */
    public String mediaLabel = "图片";

    /**
     * Stores the mode in the fragment arguments, which Android restores when it recreates the
     * fragment, and onViewCreated reads it back with false as the default. Create the fragment
     * through this factory, because onViewCreated calls getBoolean on getArguments() without a
     * null check.
     */
    public static DeepCleanImageFrag newInstance(boolean isVideo) {
        DeepCleanImageFrag fragment = new DeepCleanImageFrag();
        Bundle args = new Bundle();
        args.putBoolean("is_video", isVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so the RecyclerView's adapter and
        // decorations survive a view rebuild; setupRecyclerView relies on this to avoid adding a
        // second decoration.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a fragment without a view receives no
        // selection events.
        if (EventBusUtil.getInstance().isRegistered(this)) {
            EventBusUtil.getInstance().unregister(this);
        }
        // Selection flags live on the shared MediaItem objects, so they are reset here in both
        // lists, along with both selection lists, to leave nothing ticked when the grid is shown
        // again.
        if (allImages != null) {
            for (MediaItem bean : allImages) {
                bean.setSelected(false);
            }
        }
        selectedImages.clear();
        currentSelected.clear();
        if (currentImages != null) {
            for (MediaItem bean : currentImages) {
                bean.setSelected(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered guard stops a repeat of onViewCreated on the same fragment from
        // registering it twice.
        if (!EventBusUtil.getInstance().isRegistered(this)) {
            EventBusUtil.getInstance().register(this);
        }
        // Read before any setup, because the span lookup, the adapter and the listeners all branch
        // on isVideo.
        isVideo = getArguments().getBoolean("is_video", false);
        // Order matters: views must be bound before setupRecyclerView and bindClickListeners use
        // them. showDeleteDialog only builds bottomDialog, which the delete listener needs at
        // click time.
        bindViews(view);
        setupRecyclerView();
        bindClickListeners();
        showDeleteDialog();
    }

    public final void bindViews(View view) {
        emptyLayout = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        bottomLayout = view.findViewById(R.id.ll_bottom);
        selectAllText = view.findViewById(R.id.tv_select_all);
        deleteButton = view.findViewById(R.id.tv_delete);
        selectAllLayout = view.findViewById(R.id.fl_select_all);
    }

    public final void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Placeholder and ad items take the whole row
                if (isVideo) {
                    // A position at or beyond the list size occurs only when the list is empty and
                    // the adapter shows its single placeholder at position 0 (0 >= 0), so that
                    // cell spans all 3 columns.
                    return position >= currentImages.size() ? 3 : (currentImages.get(position).isAd() ? 3 : 1);
                } else {
                    return position >= allImages.size() ? 3 : (allImages.get(position).isAd() ? 3 : 1);
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        if (recyclerView.getAdapter() == null) {
            // Runs only on the first setup: with the cached rootView the RecyclerView keeps its
            // adapter and decorations, and adding another SpaceItemDecoration each time would
            // stack the spacing.
            recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dp2px(3.0F)));
        }
        mediaAdapter = new MediaAdapter();
        recyclerView.setAdapter(mediaAdapter);
    }


    public final void bindClickListeners() {
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null list has nothing to toggle, so the click is ignored and
                // allSelected keeps its value.
                if (isVideo) {
                    if (currentImages == null || currentImages.size() <= 0) {
                        return;
                    }
                } else {
                    if (allImages == null || allImages.size() <= 0) {
                        return;
                    }
                }
                // Because updateSelectionState sets allSelected to true only when every item is
                // ticked, a click after ticking some items selects all of them rather than
                // clearing.
                allSelected = !allSelected;
                if (isVideo) {
                    if (allSelected) {
                        currentSelected.clear();
                        // The selection list is rebuilt from the whole source list and each item's
                        // flag is set to match, so the list and the flags stay in step.
                        currentSelected.addAll(currentImages);
                        for (MediaItem bean : currentImages) {
                            bean.setSelected(true);
                        }
                    } else {
                        currentSelected.clear();
                        for (MediaItem bean : currentImages) {
                            bean.setSelected(false);
                        }
                    }
                    // Rebinds every cell so each tick icon shows its item's new flag, then
                    // refreshes the header icon and the delete button.
                    mediaAdapter.notifyDataSetChanged();
                    updateSelectionState();
                } else {
                    if (allSelected) {
                        selectedImages.clear();
                        selectedImages.addAll(allImages);
                        for (MediaItem bean : allImages) {
                            bean.setSelected(true);
                        }
                    } else {
                        selectedImages.clear();
                        for (MediaItem bean : allImages) {
                            bean.setSelected(false);
                        }
                    }
                    mediaAdapter.notifyDataSetChanged();
                    updateSelectionState();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when something is selected. In video mode the analytics
                // event fires on every click; in photo mode it fires only when the dialog opens.
                if (isVideo) {
                    if (currentSelected != null && currentSelected.size() > 0) {
                        bottomDialog.showIn(getActivity());
                    }
                    Analytics.onEvent("depth_detail_delete_click");
                } else {
                    if (selectedImages != null && selectedImages.size() > 0) {
                        bottomDialog.showIn(getActivity());
                        Analytics.onEvent("depth_detail_delete_click");
                    }
                }

            }
        });
    }


    /**
     * Builds, but does not show, the confirmation dialog with a single bold action item; the
     * delete button shows it later through bottomDialog.showIn.
     */
    public final void showDeleteDialog() {
        ArrayList<DialogItem> items;
        DialogItem item;
        items = new ArrayList<>();
        item = new DialogItem();
        item.setText("删除");
        item.setBold(true);
        item.setTextColor(R.color.color_456efa);
        items.add(item);

        int num = ScreenUtil.dp2px(10.0F);
        // One 10dp pixel radius, repeated eight times, serves for both the title corners and the
        // item corners.
        float[] radius = {num, num, num, num, num, num, num, num};
        DeleteDialogBuilder builder = new DeleteDialogBuilder();
        builder.setItems(items);
        builder.setTitle("确认删除选中文件？删除后不可恢复");
        builder.setTitleRadii(radius);
        builder.setShowTitle(true);
        builder.setTitleSize(14);
        builder.setItemRadii(radius);
        bottomDialog = builder.build();
        bottomDialog.setMargin(16);
        bottomDialog.setCallback(new OnDialogClickListener() {

            @Override
            public void onItemClick(DialogItem item) {
                // Matches are collected and removed after each loop, because removing from a list
                // while a for-each walks it throws ConcurrentModificationException for standard
                // Java lists.
                List<CleanFile> videoTakeRemoves = new ArrayList<>();
                List<CleanFile> videoSavedRemoves = new ArrayList<>();
                List<MediaItem> takeRemoves = new ArrayList<>();
                List<MediaItem> savedRemoves = new ArrayList<>();
                // The dialog closes before the work starts, and the action is matched by its
                // label, which is the only item added in showDeleteDialog.
                bottomDialog.dismiss();
                if (item.getText().equals("删除")) {
                    if (isVideo) {
                        // Files are deleted from storage only when this flag allows it; the
                        // in-memory lists, the size event and the grid are updated either way.
                        if (AppConfig.isFunctionEnabled()) {
                            for (MediaItem mediaBean : currentImages) {
                                // Walks the full video list and acts only on ticked entries, so
                                // videos are handled in list order.
                                if (currentSelected.contains(mediaBean)) {
                                    // Without svCleanBean the handler returns at once, which also
                                    // skips the list removals, the size event and the refresh
                                    // below.
                                    if (NewMainFragment.svCleanBean == null) {
                                        return;
                                    }
                                    MediaFileUtil.deleteMedia(getContext(), 1001, mediaBean.getPath());
                                    // Each scan-result entry whose path matches is deleted through
                                    // FileDeleter, and its size comes off both the total and the
                                    // take bucket. Example: a 30 MB match lowers getTotalSize()
                                    // and getVideoTakeSize() by 30 MB and, while
                                    // MainActivity.isRunning, raises NewMainFragment.cleanedSize
                                    // by 30 MB.
                                    if (NewMainFragment.svCleanBean.getVideoTakeItems() != null && NewMainFragment.svCleanBean.getVideoTakeItems().size() > 0) {
                                        for (CleanFile cleanFile : NewMainFragment.svCleanBean.getVideoTakeItems()) {
                                            if (TextUtils.equals(mediaBean.getPath(), cleanFile.getPath())) {
                                                new FileDeleter().delete(cleanFile.getPath());
                                                videoTakeRemoves.add(cleanFile);
                                                SvCleanBean cleanBean = NewMainFragment.svCleanBean;
                                                cleanBean.setTotalSize(cleanBean.getTotalSize() - cleanFile.getSize());
                                                cleanBean.setVideoTakeSize(cleanBean.getVideoTakeSize() - cleanFile.getSize());
                                                if (MainActivity.isRunning) {
                                                    NewMainFragment.cleanedSize = NewMainFragment.cleanedSize + cleanFile.getSize();
                                                }
                                            }
                                        }
                                    }
                                    // Same accounting against the saved bucket, which lowers
                                    // getVideoSavedSize() instead.
                                    if (NewMainFragment.svCleanBean.getVideoSavedItems() != null && NewMainFragment.svCleanBean.getVideoSavedItems().size() > 0) {
                                        for (CleanFile cleanFile : NewMainFragment.svCleanBean.getVideoSavedItems()) {
                                            if (TextUtils.equals(mediaBean.getPath(), cleanFile.getPath())) {
                                                new FileDeleter().delete(cleanFile.getPath());
                                                videoSavedRemoves.add(cleanFile);
                                                SvCleanBean cleanBean = NewMainFragment.svCleanBean;
                                                cleanBean.setTotalSize(cleanBean.getTotalSize() - cleanFile.getSize());
                                                cleanBean.setVideoSavedSize(cleanBean.getVideoSavedSize() - cleanFile.getSize());
                                                if (MainActivity.isRunning) {
                                                    NewMainFragment.cleanedSize = NewMainFragment.cleanedSize + cleanFile.getSize();
                                                }
                                            }
                                        }
                                    }
                                    // Entries leave the scan lists only after both loops have
                                    // finished iterating them.
                                    if (videoTakeRemoves.size() > 0) {
                                        NewMainFragment.svCleanBean.getVideoTakeItems().removeAll(videoTakeRemoves);
                                    }
                                    if (videoSavedRemoves.size() > 0) {
                                        NewMainFragment.svCleanBean.getVideoSavedItems().removeAll(videoSavedRemoves);
                                    }

                                    // The per-category lists in DeepCleanData are matched by path
                                    // rather than by object identity.
                                    if (DeepCleanData.videoTakeList.size() > 0) {
                                        for (MediaItem bean : DeepCleanData.videoTakeList) {
                                            if (TextUtils.equals(mediaBean.getPath(), bean.getPath())) {
                                                takeRemoves.add(bean);
                                            }
                                        }
                                    }

                                    if (DeepCleanData.videoSavedList.size() > 0) {
                                        for (MediaItem bean : DeepCleanData.videoSavedList) {
                                            if (TextUtils.equals(mediaBean.getPath(), bean.getPath())) {
                                                savedRemoves.add(bean);
                                            }
                                        }
                                    }
                                    if (takeRemoves.size() > 0) {
                                        DeepCleanData.videoTakeList.removeAll(takeRemoves);
                                    }
                                    if (savedRemoves.size() > 0) {
                                        DeepCleanData.videoSavedList.removeAll(savedRemoves);
                                    }
                                    // When either category list lost an entry, a Message with what
                                    // 20201827 is posted so its subscribers can react.
                                    if (takeRemoves.size() > 0 || savedRemoves.size() > 0) {
                                        Message message2 = new Message();
                                        message2.what = 20201827;
                                        EventBusUtil.getInstance().post(message2);
                                    }
                                }
                            }
                        }
                        // totalSize sums getSize, while the event carries getSelectedSize, which
                        // sums getFileLength. Both must run before currentSelected is cleared, or
                        // they would report 0.
                        computeTotalSize(currentSelected);
                        EventBusUtil.getInstance().post(new EventMessage(80009, new CleanFunctionBean(1, getSelectedSize())));
                        // Removes the ticked items from the grid list and from
                        // DeepCleanData.videoList, then empties the selection so the button
                        // returns to its disabled state.
                        currentImages.removeAll(currentSelected);
                        DeepCleanData.videoList.removeAll(currentSelected);
                        currentSelected.clear();
                        mediaAdapter.notifyDataSetChanged();
                    } else {
                        if (AppConfig.isFunctionEnabled()) {
                            // Photo deletion only removes the media files; there is no svCleanBean
                            // accounting as in video mode.
                            for (MediaItem mediaBean : allImages) {
                                if (selectedImages.contains(mediaBean)) {
                                    MediaFileUtil.deleteMedia(getContext(), 1000, mediaBean.getPath());
                                }
                            }
                        }
                        // Same order as the video path: the size event is posted before the lists
                        // shrink and the selection is cleared, because getSelectedSize reads
                        // selectedImages.
                        computeTotalSize(selectedImages);
                        EventBusUtil.getInstance().post(new EventMessage(80009, new CleanFunctionBean(1, getSelectedSize())));
                        allImages.removeAll(selectedImages);
                        DeepCleanData.imageList.removeAll(selectedImages);
                        selectedImages.clear();
                        mediaAdapter.notifyDataSetChanged();
                    }
                    // Runs in both modes after the lists shrink, recomputing allSelected and
                    // resetting the delete button.
                    updateSelectionState();
                }

            }
        });
    }

    public final void updateSelectionState() {
        if (isVideo) {
            // allSelected is true only for a non-empty selection whose size equals the list's.
            // With 5 videos, 5 ticked gives true, 4 gives false, and an empty list gives false.
            // The check compares counts, not membership.
            if (currentSelected.isEmpty() || currentImages.isEmpty() || currentSelected.size() != currentImages.size()) {
                allSelected = false;
            } else {
                allSelected = true;
            }
            int iconRes = allSelected ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected;
            Drawable drawable = getResources().getDrawable(iconRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectAllText.setCompoundDrawables(drawable, null, null, null);
            // With nothing selected the button is greyed, shows only its bare label and is
            // disabled, a second guard beside the size check in its click listener.
            if (currentSelected.isEmpty()) {
                deleteButton.setBackgroundResource(R.color.color_666666);
                deleteButton.setText("删除");
                deleteButton.setEnabled(false);
            } else {
                deleteButton.setBackgroundResource(R.color.theme_primary);
                deleteButton.setTextColor(getResources().getColor(R.color.white));
                // The label puts the count, the media word and the formatted size in parentheses
                // after the action word. For 3 ticked videos the count is 3 and the size is
                // getSelectedSize() passed through FileSizeUtils.formatSize.
                deleteButton.setText("删除(" + (currentSelected != null ? currentSelected.size() : 0) + "视频," + FileSizeUtils.formatSize(getSelectedSize()) + ")");
                deleteButton.setEnabled(true);
            }
        } else {
            if (selectedImages.isEmpty() || allImages.isEmpty() || selectedImages.size() != allImages.size()) {
                allSelected = false;
            } else {
                allSelected = true;
            }
            int iconRes = allSelected ? R.drawable.ic_file_all_selected : R.drawable.cl_cache_unselected;
            Drawable drawable = getResources().getDrawable(iconRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectAllText.setCompoundDrawables(drawable, null, null, null);
            if (selectedImages.isEmpty()) {
                deleteButton.setBackgroundResource(R.color.color_666666);
                deleteButton.setText("删除");
                deleteButton.setEnabled(false);
            } else {
                deleteButton.setBackgroundResource(R.color.theme_primary);
                deleteButton.setTextColor(getResources().getColor(R.color.white));
                deleteButton.setText("删除(" + (selectedImages != null ? selectedImages.size() : 0) + "图片," + FileSizeUtils.formatSize(getSelectedSize()) + ")");
                deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * Resets totalSize and then sums getSize over the given list, so repeated deletions do not
     * pile up. An empty list gives 0; sizes 100, 250 and 50 give 400.
     */
    public final void computeTotalSize(List<MediaItem> images) {
        totalSize = 0L;
        for (MediaItem mediaBean : images) {
            totalSize += mediaBean.getSize();
        }
    }

    /**
     * Sums getFileLength over the current mode's selection, which drives both the delete button
     * label and the size in the deletion event; an empty selection gives 0.
     */
    public final long getSelectedSize() {
        long size = 0;
        if (!isVideo) {
            for (MediaItem bean : selectedImages) {
                size += bean.getFileLength();
            }
        } else {
            for (MediaItem bean : currentSelected) {
                size += bean.getFileLength();
            }
        }

        return size;
    }

    /**
     * Reads the mode's list directly on every call, so any change to that list needs a
     * notifyDataSetChanged. View type 0 is the empty-state placeholder, 1 is a media cell and 2 is
     * an ad cell.
     */
    public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // Placeholder shown for an empty list; its width is forced to the screen width so
                // it fills the full row that the span lookup gives it.
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setTitle(String.format("暂无%s可清理", mediaLabel));
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = ScreenUtil.getScreenWidth(getActivity());
                emptyView.setLayoutParams(params);

                return new RecyclerView.ViewHolder(emptyView) {
                };
            } else if (viewType == 2) {
                // Ad cells are inflated from their own layout and are not bound in
                // onBindViewHolder.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_compress_ad_layout, parent, false);
                return new MediaViewHolder(view, 2);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_image, parent, false);
                // The cell height is a third of the screen width, so with three columns the cells
                // come out roughly square; a 1080px-wide screen gives 360px.
                view.getLayoutParams().height = ScreenUtil.getScreenWidth(parent.getContext()) / 3;
                return new MediaViewHolder(view, 1);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only media cells are bound; the placeholder and ad holders need no per-position
            // data.
            if (holder instanceof MediaViewHolder) {
                MediaViewHolder viewHolder = (MediaViewHolder) holder;
                DebugLog.d("M_DEEP_CLEAN", "ViewType: " + viewHolder.getViewType());
                if (viewHolder.getViewType() == 1) {
                    if (isVideo) {
                        MediaItem image = currentImages.get(position);
                        // Loading happens only while the activity is alive, since Glide.with
                        // rejects a destroyed activity.
                        if (AppConfig.isFunctionEnabled() && ActivityUtil.isAlive((Context) getActivity())) {
                            Glide.with(getActivity())
                                    .load(image.getUri())
                                    .into(viewHolder.coverImage);
                        }
                        viewHolder.sizeText.setText(FileSizeUtils.formatSize(image.getSize()));
                        if (image.isSelected()) {
                            viewHolder.selectIcon.setImageResource(R.drawable.am_icon_selected_yes);
                        } else {
                            viewHolder.selectIcon.setImageResource(R.drawable.cl_cache_unselected);
                        }
                        // Listeners are attached on every bind and capture this item and position.
                        // Each toggle calls notifyDataSetChanged, which rebinds all cells and
                        // keeps the captured values current.
                        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item's flag is flipped first and the selection list follows
                                // it; the contains check keeps duplicates out of the list.
                                image.setSelected(!image.isSelected());
                                notifyDataSetChanged();
                                if (!image.isSelected()) {
                                    currentSelected.remove(image);
                                } else {
                                    if (!currentSelected.contains(image)) {
                                        currentSelected.add(image);
                                    }
                                }
                                updateSelectionState();
                            }
                        });
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(image.getUri()), "video/*");
                                    startActivity(intent);
                                    clickedPosition = position;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The fallback builds a file URI from the path; if that also
                                    // fails, a toast reports that no player is available.
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        File file = new File(image.getPath());
                                        intent.setDataAndType(Uri.fromFile(file), "video/*");
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                        ToastUtil.show("暂无播放器打开");
                                    }
                                }

                            }
                        });
                    } else {
                        MediaItem image = allImages.get(position);
                        if (AppConfig.isFunctionEnabled() && ActivityUtil.isAlive((Context) getActivity())) {
                            Glide.with(getActivity())
                                    .load(image.getUri())
                                    .into(viewHolder.coverImage);
                        }
                        viewHolder.sizeText.setText(FileSizeUtils.formatSize(image.getSize()));
                        if (image.isSelected()) {
                            viewHolder.selectIcon.setImageResource(R.drawable.am_icon_selected_yes);
                        } else {
                            viewHolder.selectIcon.setImageResource(R.drawable.cl_cache_unselected);
                        }
                        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                image.setSelected(!image.isSelected());
                                notifyDataSetChanged();
                                if (!image.isSelected()) {
                                    selectedImages.remove(image);
                                } else {
                                    if (!selectedImages.contains(image)) {
                                        selectedImages.add(image);
                                    }
                                }
                                updateSelectionState();
                            }
                        });
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The preview receives the item's index in allImages and its
                                // selected flag; the subscribers below apply changes by that same
                                // index.
                                getActivity().startActivity(new Intent(getActivity(), ImagePreviewAct.class)
                                        .putExtra("intent_index", position)
                                        .putExtra("intent_is_selected", image.isSelected()));
                                clickedPosition = position;
                            }
                        });
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            if (isVideo) {
                // An empty or null list still reports one item so that the placeholder cell is
                // shown.
                if (currentImages != null && currentImages.size() > 0) {
                    return currentImages.size();
                }
            } else {
                if (allImages != null && allImages.size() > 0) {
                    return allImages.size();
                }
            }
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isVideo) {
                if (currentImages != null && currentImages.size() > 0) {
                    // The type must agree with the span lookup: ads span the full row and media
                    // take one column.
                    return currentImages.get(position).isAd() ? 2 : 1;
                }
            } else {
                if (allImages != null && allImages.size() > 0) {
                    return allImages.get(position).isAd() ? 2 : 1;
                }
            }
            // 0 occurs only for the single placeholder position of an empty or null list.
            return 0;
        }
    }

    /**
     * Keeps its view type so that onBindViewHolder can decide whether to bind.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public ImageView selectIcon;
        public TextView sizeText;
        public View gapView;
        public RelativeLayout adLayout;
        public int viewType;

        public MediaViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            // Only the views of the holder's own layout are looked up; the others stay null, so
            // media fields are unset on ad holders.
            if (viewType == 1) {
                bindMediaViews(view);
            } else if (viewType == 2) {
                initAdViews(view);
            }
        }

        public final void initAdViews(View view) {
            adLayout = view.findViewById(R.id.adLayout);
            gapView = view.findViewById(R.id.v_gap);
            // Blocking descendant focus keeps children of the ad container from taking focus.
            adLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (adLayout.getChildCount() > 0) {

            }

        }

        public int getViewType() {
            return viewType;
        }

        public final void bindMediaViews(View view) {
            coverImage = view.findViewById(R.id.iv_cover);
            selectIcon = view.findViewById(R.id.iv_select);
            sizeText = view.findViewById(R.id.tv_size);
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);

            // Each cell gets half the spacing on each side, so two neighbours together leave one
            // full gap. Integer division means a 9px spacing gives 4px per side and 8px between
            // cells.
            outRect.left = spacing / 2;  // 左边距
            outRect.right = spacing / 2; // 右边距
            outRect.bottom = spacing;    // 底部间距

            // 第一行的顶部间距
            if (position < 3) {
                // Positions 0 to 2 make up the first row of the three-column grid; later rows are
                // already separated by the bottom gap of the row above.
                outRect.top = spacing;
            }
        }
    }

    /**
     * Runs on the main thread because it touches the adapter and views. Both fragment instances
     * receive the event, but only the photo instance acts on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageSelectChangeedEvent(ImageSelectEvent event) {
        if (!isVideo) {
            if (event != null) {
                // event.position is an index into allImages, matching the intent_index passed to
                // the preview. The flag and the selection list are both updated, then the grid and
                // header are refreshed.
                allImages.get(event.position).setSelected(event.selected);

                if (event.selected) {
                    selectedImages.add(allImages.get(event.position));
                } else {
                    selectedImages.remove(allImages.get(event.position));
                }
                mediaAdapter.notifyDataSetChanged();
                updateSelectionState();
            }
        }

    }

    /**
     * Receives every String posted on the bus, but only the exact text ImagePreViewAct triggers a
     * refresh, and only in photo mode, so the grid and button reflect changes made during preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageUpdateChangeedEvent(String msg) {
        if (!isVideo) {
            if (TextUtils.equals("ImagePreViewAct", msg)) {
                mediaAdapter.notifyDataSetChanged();
                updateSelectionState();
            }
        }

    }
}
