/*
 * Shows scanned images in a three-column grid, tracks which ones the user has checked, and removes
 * the checked ones through a bottom confirmation dialog. A boolean argument picks one of two
 * modes, and each mode has its own item list and selection list; every handler, the adapter and
 * the bottom bar branch on that flag. Selection changes arrive from three places: checkbox taps in
 * the adapter, the select-all button, and EventBus events that only the normal mode handles. After
 * each change, refreshBottomBar recomputes the select-all state and the delete label. The item
 * lists refer to lists held in ScanResultCache, so removals made here also change that cache.
 */
package com.belvino.cleaner.modules.main.deepclean;

import android.annotation.SuppressLint;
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
import android.text.sdk.OperationListener;
import android.text.sdk.EventLogger;
import android.text.sdk.PermissionChecker;
import android.text.sdk.ToastUtil;
import android.text.sdk.EventBusHelper;
import android.text.sdk.StringHelper;
import android.text.sdk.FileDeleter;
import android.text.sdk.DensityUtil;
import android.text.sdk.FileOperationLogger;
import android.text.sdk.DialogOperationItem;
import android.text.sdk.ImageSelectEvent;
import android.text.sdk.CacheEntry;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.FileSizeFormatter;
import android.text.sdk.BottomDialogBuilder;
import android.text.sdk.CleanEvent;
import com.ads.mediation.bridge.FileItem;
import android.text.sdk.ScanResultCache;
import android.text.sdk.DebugLogger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvino.cleaner.bean.CleanFunctionBean;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseFragment;
import com.belvino.cleaner.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.cleaner.modules.main.deepclean.dialog.EmptyView;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.niuniu.clean.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 深度清理-图片
 */
public class DeepCleanImageFrag extends AbstractBaseFragment {
    /**
     * Chooses which list pair every method uses. It is read from the fragment arguments in
     * onViewCreated and stays false until then.
     */
    public boolean fullMode = false;

    public RecyclerView recyclerView;
    public FrameLayout selectAllLayout;

    public ImageAdapter adapter;

    /**
     * Static, and holds the list object that ScanResultCache.images referred to when the class was
     * initialised. Removing items here changes that same list unless the cache field has since
     * been given a new list.
     */
    public static List<FileItem> imageList = ScanResultCache.images;
    /**
     * Takes the ScanResultCache.fullImages list when the instance is constructed. This is the
     * source for the grid in full mode.
     */
    public List<FileItem> fullList = ScanResultCache.fullImages;

    /**
     * Static, so the selection is shared by every instance of the fragment. onDestroyView clears
     * it so a later instance starts with nothing selected.
     */
    public static List<FileItem> selectedImageList = new ArrayList<>();
    public List<FileItem> fullSelectedList = new ArrayList<>();

    public TextView selectAllText;
    public TextView deleteText;
    /**
     * Flipped by the select-all click and recomputed by refreshBottomBar, so it always reflects
     * the last counted selection before the next toggle.
     */
    public boolean allSelected;
    public String title = StringHelper.text("");
    public BottomOperationDialog operationDialog;

    /**
     * Written only by calculateTotalSize, which sums getFileSize over the list it is given.
     */
    public long totalSize;
    /**
     * Kept after the view is destroyed, so onCreateView hands back the same inflated tree when the
     * fragment is shown again.
     */
    public View rootView;
    /**
     * Set when a cell is opened. In full mode it is set only if the first viewer intent starts
     * without an exception.
     */
    public int clickedPosition;

    //图片选择
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageSelectChangeedEvent(ImageSelectEvent event) {
        // Full mode ignores these events because event.position is an index into imageList, not
        // fullList.
        if (fullMode) {
            return;
        }
        // 更新数据源和选中状态
        if (event == null) {
            return;
        }
        // event.position must be a valid index into imageList; otherwise get throws. The flag on
        // the shared FileItem and the selection list are updated together.
        imageList.get(event.position).setSelected(event.selected);
        if (event.selected) {
            selectedImageList.add(imageList.get(event.position));
        } else {
            selectedImageList.remove(imageList.get(event.position));
        }
        // Redraws the whole grid rather than one position, then refreshes the count and size in
        // the bottom bar.
        adapter.notifyDataSetChanged();
        refreshBottomBar();
    }


    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageUpdateChangeedEvent(String event) {
        // Only normal mode reacts. When the posted string equals the key this handler compares
        // against, it just redraws the grid and the bottom bar from state that is already set.
        if (fullMode) {
            return;
        }
        // 更新数据源和选中状态
        if (TextUtils.equals(StringHelper.text(""), event)) {
            adapter.notifyDataSetChanged();
            refreshBottomBar();
        }
    }

    /**
     * The flag is stored under the same StringHelper key that onViewCreated reads back, so both
     * calls must keep using the same key.
     */
    public static DeepCleanImageFrag newInstance(boolean fullMode) {
        DeepCleanImageFrag fragment = new DeepCleanImageFrag();
        Bundle args = new Bundle();
        args.putBoolean(StringHelper.text(""), fullMode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. After that the cached rootView is reused, and
        // onViewCreated runs again on the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in onViewCreated, so unregistering here ties the event subscription
        // to the view lifecycle rather than the fragment lifecycle.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        // The FileItem objects live in shared cache lists, so their selected flags are reset here.
        // Without this they would show as checked in the next fragment that displays them.
        if (imageList != null) {
            for (FileItem fileItem : imageList
            ) {
                fileItem.setSelected(false);
            }
        }
        selectedImageList.clear();
        fullSelectedList.clear();
        if (fullList != null) {
            for (FileItem fileItem : fullList
            ) {
                fileItem.setSelected(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check prevents double registration when onViewCreated runs again on the reused
        // rootView.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        // getArguments is assumed non-null, which holds when the fragment is created through
        // newInstance. The flag must be set before the adapter and listeners are built below,
        // because all of them read it.
        fullMode = getArguments().getBoolean(StringHelper.text(""), false);
        bindViews(view);
        setupRecyclerView();
        setupClickListeners();
        setupOperationDialog();
    }

    public final void setupClickListeners() {
        // Toggles selection of every item in the current mode's list.
        selectAllLayout.setOnClickListener(v -> {
            if (fullMode) {
                // An empty or null list returns before allSelected is flipped, so the flag does
                // not drift while nothing is shown.
                if (fullList == null || fullList.size() <= 0) {
                    return;
                }
            } else {
                if (imageList == null || imageList.size() <= 0) {
                    return;
                }
            }
            // Toggles from the value refreshBottomBar last computed. For example, if the user has
            // checked all 5 of 5 items by hand, the next tap clears everything.
            allSelected = !allSelected;
            if (fullMode) {
                if (allSelected) {
                    fullSelectedList.clear();
                    // Copies every item into the selection list after clearing it, so no item is
                    // listed twice.
                    fullSelectedList.addAll(fullList);
                    for (FileItem item : fullList) {
                        item.setSelected(true);
                    }
                } else {
                    fullSelectedList.clear();
                    for (FileItem item : fullList) {
                        item.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                if (allSelected) {
                    selectedImageList.clear();
                    selectedImageList.addAll(imageList);
                    for (FileItem item : imageList) {
                        item.setSelected(true);
                    }
                } else {
                    selectedImageList.clear();
                    for (FileItem item : imageList) {
                        item.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            refreshBottomBar();
        });

        // Opens the confirmation dialog only when something is selected. In full mode the
        // analytics event is logged on every tap; in normal mode it is logged only when the dialog
        // opens.
        deleteText.setOnClickListener(v -> {
            if (fullMode) {
                if (fullSelectedList != null && fullSelectedList.size() > 0) {
                    operationDialog.showIn(getActivity());
                }
                EventLogger.logEvent(StringHelper.text(""));
            } else {
                if (selectedImageList != null && selectedImageList.size() > 0) {
                    operationDialog.showIn(getActivity());
                    EventLogger.logEvent(StringHelper.text(""));
                }
            }
        });
    }


    public final void bindViews(View view) {
        LinearLayout llEmpty = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout llBottom = view.findViewById(R.id.ll_bottom);
        selectAllText = view.findViewById(R.id.tv_select_all);
        deleteText = view.findViewById(R.id.tv_delete);
        selectAllLayout = view.findViewById(R.id.fl_select_all);
    }

    @SuppressLint("SetTextI18n")
    public final void refreshBottomBar() {
        if (fullMode) {
            // The button shows as all-selected only when both lists are non-empty and their sizes
            // are equal. For example, 4 of 4 gives true, 3 of 4 gives false, and 0 of 0 gives
            // false.
            allSelected = !fullSelectedList.isEmpty() && !fullList.isEmpty() && (fullSelectedList.size() == fullList.size());
            // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to
            // the drawable's minimum size before it is attached.
            Drawable encrypt = getResources().getDrawable(allSelected ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected);
            encrypt.setBounds(0, 0, encrypt.getMinimumWidth(), encrypt.getMinimumHeight());
            selectAllText.setCompoundDrawables(encrypt, null, null, null);

            // With nothing selected, the delete button is greyed, relabelled and disabled, so the
            // dialog cannot be opened.
            if (fullSelectedList.isEmpty()) {
                deleteText.setBackgroundResource(R.color.color_666666);
                deleteText.setText(StringHelper.text(""));
                deleteText.setEnabled(false);
            } else {
                deleteText.setBackgroundResource(R.color.theme_primary);
                deleteText.setTextColor(getResources().getColor(R.color.white));
                // The label joins fixed text with the selected count and the formatted sum from
                // computeSelectedSize. For example, two selected items of sizes 1000 and 2500 give
                // the count 2 and FileSizeFormatter.format(3500).
                deleteText.setText(StringHelper.text("") + (fullSelectedList != null ? fullSelectedList.size() : 0) + StringHelper.text("") + FileSizeFormatter.format(computeSelectedSize()) + StringHelper.text(""));
                deleteText.setEnabled(true);
            }
        } else {
            allSelected = !selectedImageList.isEmpty() && !imageList.isEmpty() && (selectedImageList.size() == imageList.size());
            // Normal mode uses a different unselected icon from full mode.
            Drawable encrypt = getResources().getDrawable(allSelected ? R.drawable.ic_file_all_selected : R.drawable.cl_cache_unselected);
            encrypt.setBounds(0, 0, encrypt.getMinimumWidth(), encrypt.getMinimumHeight());
            selectAllText.setCompoundDrawables(encrypt, null, null, null);

            if (selectedImageList.isEmpty()) {
                deleteText.setBackgroundResource(R.color.color_666666);
                deleteText.setText(StringHelper.text(""));
                deleteText.setEnabled(false);
            } else {
                deleteText.setBackgroundResource(R.color.theme_primary);
                deleteText.setTextColor(getResources().getColor(R.color.white));
                deleteText.setText(StringHelper.text("") + (selectedImageList != null ? selectedImageList.size() : 0) + StringHelper.text("") + FileSizeFormatter.format(computeSelectedSize()) + StringHelper.text(""));
                deleteText.setEnabled(true);
            }
        }
    }

    /**
     * Sums getSize over the current mode's selection. The delete handler calls it before the
     * selection is cleared, so the value it posts covers the removed items.
     */
    public final long computeSelectedSize() {
        long result = 0;
        if (fullMode) {
            for (FileItem item : fullSelectedList) {
                result += item.getSize();
            }
        } else {
            for (FileItem item : selectedImageList) {
                result += item.getSize();
            }
        }
        return result;
    }

    public final void setupRecyclerView() {
        // Each plain image takes one of three spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ads and any position past the end of the list take the full row. When the list
                // is empty, getItemCount reports a single placeholder at position 0, which the
                // size check maps to 3 spans.
                if (fullMode) {
                    if (position >= fullList.size()) {
                        // 如果是空布局，占据3列的宽度
                        return 3;
                    } else if (fullList.get(position).isAd()) {
                        return 3; // 占据整行的宽度
                    } else {
                        return 1; // 占据一列的宽度
                    }
                } else {
                    if (position >= imageList.size()) {
                        // 如果是空布局，占据3列的宽度
                        return 3;
                    } else if (imageList.get(position).isAd()) {
                        return 3; // 占据整行的宽度
                    } else {
                        return 1; // 占据一列的宽度
                    }
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager); // 设置网格布局管理器
        // Once the reused rootView is bound again, the RecyclerView already has an adapter, so
        // this check keeps a second spacing decoration from being stacked on top of the first.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(3.0F)));
        }
        // A new adapter is created on every call and replaces any previous one.
        adapter = new ImageAdapter();
        recyclerView.setAdapter(adapter);
    }

    public final void setupOperationDialog() {
        List<DialogOperationItem> items = new ArrayList<>();
        DialogOperationItem copy = new DialogOperationItem();
        copy.setText(StringHelper.text(""));
        copy.setBold(true);
        copy.setTextColor(R.color.color_456efa);
        items.add(copy);

        // Eight equal entries, one x and one y radius for each of four corners. Whatever pairing
        // the builder applies, every corner gets the same 10dp radius.
        float radius = DensityUtil.dpToPx(10.0F);
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        BottomDialogBuilder builder = new BottomDialogBuilder();
        builder.setItems(items);
        builder.setTitle(StringHelper.text(""));
        builder.setTopCornerRadii(radii);
        builder.setCancelable(true);
        builder.setTextSize(14);
        builder.setCornerRadii(radii);


        operationDialog = builder.build();
        operationDialog.setMargin(16);
        operationDialog.setListener(new OperationListener() {
            @Override
            public void onItemClick(DialogOperationItem item) {
                List<CacheEntry> takePhotos = new ArrayList<>();
                List<CacheEntry> takeVideos = new ArrayList<>();

                List<FileItem> takePhotos1 = new ArrayList<>();
                List<FileItem> takeVideos1 = new ArrayList<>();

                // The dialog is dismissed before any work runs, and the clean path runs only when
                // the clicked item's text matches and storage permission is held.
                operationDialog.dismiss();
                //清理
                if (item.getText().equals(StringHelper.text("")) && PermissionChecker.hasPermission()) {
                    // Full mode matches each selected item by path against the video and image
                    // lists of the scan results and removes the matches there as well.
                    if (fullMode) {

                        // Permission is checked again. Without it the loop is skipped, but the
                        // selection is still removed from the lists below.
                        if (PermissionChecker.hasPermission()) {
                            for (FileItem fileItem : fullList) {
                                // Only items that are both in fullList and in the selection are
                                // processed. contains is a linear search for each item.
                                if (fullSelectedList.contains(fileItem)) {
                                    // A null bean returns from the whole click handler. The list
                                    // removal, the size event and the refresh below are then
                                    // skipped too.
                                    if (NewMainFragment.svCleanBean == null) {
                                        return;
                                    }
                                    // Logs the operation with code 1001 and the file path before
                                    // any matching starts.
                                    FileOperationLogger.logOperation(getContext(), 1001, fileItem.getPath());

                                    //是否包含需要删除的拍摄视频
                                    if (NewMainFragment.svCleanBean.getVideoTakeItems() != null && NewMainFragment.svCleanBean.getVideoTakeItems().size() > 0) {
                                        // A recorded video whose path equals the item's path
                                        // exactly has its file deleted, and its size is taken off
                                        // both the bean's total and the bean's take-video size.
                                        for (CacheEntry videoItem : NewMainFragment.svCleanBean.getVideoTakeItems()) {
                                            if (TextUtils.equals(fileItem.getPath(), videoItem.getPath())) {
                                                new FileDeleter().delete(videoItem.getPath());  //清理拍摄视频
                                                takeVideos.add(videoItem);
                                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - videoItem.getSize());
                                                NewMainFragment.svCleanBean.setVideoTakeSize(NewMainFragment.svCleanBean.getVideoTakeSize() - videoItem.getSize());
                                                // The global video counter grows only while
                                                // MainActivity.isActive is true.
                                                if (MainActivity.isActive) {
                                                    NewMainFragment.videoSizeAll += videoItem.getSize();
                                                }
                                            }
                                        }
                                    }

                                    //是否包含需要删除的保存视频
                                    if (NewMainFragment.svCleanBean.getVideoSavedItems() != null && NewMainFragment.svCleanBean.getVideoSavedItems().size() > 0) {
                                        // Handles saved videos the same way. Entries matched here
                                        // are collected in takePhotos.
                                        for (CacheEntry videoItem : NewMainFragment.svCleanBean.getVideoSavedItems()) {
                                            if (TextUtils.equals(fileItem.getPath(), videoItem.getPath())) {
                                                new FileDeleter().delete(videoItem.getPath());  //清理保存视频
                                                takePhotos.add(videoItem);
                                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - videoItem.getSize());
                                                NewMainFragment.svCleanBean.setVideoSavedSize(NewMainFragment.svCleanBean.getVideoSavedSize() - videoItem.getSize());
                                                if (MainActivity.isActive) {
                                                    NewMainFragment.videoSizeAll += videoItem.getSize();
                                                }
                                            }
                                        }
                                    }

                                    //删除对应的集合

                                    if (takeVideos.size() > 0) {
                                        // Matches are removed after each loop instead of inside
                                        // it, because removing from a list while a for-each loop
                                        // walks it would throw ConcurrentModificationException.
                                        // takeVideos and takePhotos keep growing across outer
                                        // iterations, so later calls repeat earlier entries.
                                        NewMainFragment.svCleanBean.getVideoTakeItems().removeAll(takeVideos);
                                    }
                                    if (takePhotos.size() > 0) {
                                        NewMainFragment.svCleanBean.getVideoSavedItems().removeAll(takePhotos);
                                    }

                                    //是否包含需要删除的拍摄图片
                                    if (ScanResultCache.takenImages.size() > 0) {
                                        // Cached taken and saved images are matched by path and
                                        // collected. Here they are only dropped from the cache
                                        // lists; no delete call is made on them in this block.
                                        for (FileItem imageItem : ScanResultCache.takenImages) {
                                            if (TextUtils.equals(fileItem.getPath(), imageItem.getPath())) {
                                                takeVideos1.add(imageItem);
                                            }
                                        }
                                    }

                                    //是否包含需要删除的保存图片
                                    if (ScanResultCache.savedImages.size() > 0) {
                                        for (FileItem imageItem : ScanResultCache.savedImages) {
                                            if (TextUtils.equals(fileItem.getPath(), imageItem.getPath())) {
                                                takePhotos1.add(imageItem);
                                            }
                                        }
                                    }

                                    if (takeVideos1.size() > 0) {
                                        ScanResultCache.takenImages.removeAll(takeVideos1);
                                    }
                                    if (takePhotos1.size() > 0) {
                                        ScanResultCache.savedImages.removeAll(takePhotos1);
                                    }
                                    if (takeVideos1.size() > 0 || takePhotos1.size() > 0) {
                                        // Posts a bare Message with this what code whenever any
                                        // cached image entry was removed. Subscribers elsewhere
                                        // react to that code.
                                        Message message = new Message();
                                        message.what = 20201827;
                                        EventBusHelper.getDefault().post(message);
                                    }
                                }
                            }
                        }
                        // totalSize is computed from the selection before it is cleared.
                        calculateTotalSize(fullSelectedList);
                        // The event is posted before the removeAll and clear calls below, so
                        // computeSelectedSize still sums the selected items. If this line were
                        // moved after them, the event would report 0.
                        EventBusHelper.getDefault().post(new CleanEvent(80009, new CleanFunctionBean(1, computeSelectedSize())));
                        // Drops the selected items from the shown list and from the cache field,
                        // then empties the selection and redraws. An empty list then shows the
                        // placeholder.
                        fullList.removeAll(fullSelectedList);
                        ScanResultCache.fullImages.removeAll(fullSelectedList);
                        fullSelectedList.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        if (PermissionChecker.hasPermission()) {
                            // Normal mode only logs each selected path with code 1000 before the
                            // same size, event and removal steps.
                            for (FileItem fileItem : imageList) {
                                if (selectedImageList.contains(fileItem)) {
                                    FileOperationLogger.logOperation(getContext(), 1000, fileItem.getPath());//日志记录
                                }
                            }
                        }
                        calculateTotalSize(selectedImageList);
                        EventBusHelper.getDefault().post(new CleanEvent(80009, new CleanFunctionBean(1, computeSelectedSize())));

                        imageList.removeAll(selectedImageList);
                        ScanResultCache.images.removeAll(selectedImageList);
                        selectedImageList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after either branch. With the selection now empty, this disables the
                    // delete button and clears the all-selected icon.
                    refreshBottomBar();
                }
            }
        });
    }


    /**
     * Uses view type 0 for a single empty placeholder, 2 for an ad row and 1 for an image cell,
     * all read from the current mode's list.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The placeholder is a plain anonymous ViewHolder, not a MediaViewHolder, so
            // onBindViewHolder skips it.
            if (viewType == 0) {
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setTitle(String.format(StringHelper.text(""), title));
                emptyView.setTitleVisiable(View.VISIBLE);
                // -1 is MATCH_PARENT for both sides. The width is then set to the screen width in
                // pixels so the placeholder spans the grid.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                // 设置 EmptyView 的宽度为屏幕宽度
                int screenWidth = DensityUtil.getScreenWidth(getActivity());
                layoutParams.width = screenWidth;
                emptyView.setLayoutParams(layoutParams);
                return new RecyclerView.ViewHolder(emptyView) {
                };
            } else if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_compress_ad_layout, parent, false);
                return new MediaViewHolder(view, 2);
            } else {
                View view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_image, parent, false);
                // Makes cells square by setting the height to one third of the screen width, for
                // example 1080 / 3 = 360 px. The width comes from the item layout.
                int itemWidth = DensityUtil.getScreenWidth(parent.getContext()) / 3; // 条目宽度为屏幕宽度的 1/3
                int itemHeight = itemWidth; // 高度与宽度相同
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = itemHeight;
                // The 1 tells MediaViewHolder to look up the image views.
                return new MediaViewHolder(view, 1);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only image cells (type 1) are filled in here. Ad holders and the placeholder get no
            // binding.
            if (holder instanceof MediaViewHolder) {
                MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
                DebugLogger.log(StringHelper.text(""), StringHelper.text("") + mediaViewHolder.getViewType());
                if (mediaViewHolder.getViewType() == 1) {
                    if (fullMode) {
                        // position is used directly as an index into fullList, which is valid
                        // because getItemCount returns its size whenever it is non-empty.
                        FileItem fileItem = fullList.get(position);
                        // Glide loads the thumbnail only when permission is held and the activity
                        // is still valid. Otherwise the recycled view may keep the picture it
                        // showed before.
                        if (PermissionChecker.hasPermission() && ActivityStateChecker.isActivityValid((Context) getActivity())) {
                            Glide.with(getActivity()).load(fileItem.getUrl()).into(mediaViewHolder.coverImage);
                        }
                        mediaViewHolder.sizeText.setText(FileSizeFormatter.format(fileItem.getFileSize()));
                        if (fileItem.isSelected()) {
                            mediaViewHolder.selectImage.setImageResource(R.drawable.am_icon_selected_yes);
                        } else {
                            mediaViewHolder.selectImage.setImageResource(R.drawable.cl_cache_unselected);
                        }
                        mediaViewHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips the shared flag and then updates the selection list to
                                // match. The contains check keeps an item from being added twice.
                                fileItem.setSelected(!fileItem.isSelected());
                                notifyDataSetChanged();
                                if (!fileItem.isSelected()) {
                                    fullSelectedList.remove(fileItem);
                                } else {
                                    if (!fullSelectedList.contains(fileItem)) {
                                        fullSelectedList.add(fileItem);
                                    }
                                }
                                refreshBottomBar();
                            }
                        });
                        mediaViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // First tries to open the item's URL with the intent action. If
                                // that throws, it retries with a file URI built from the path, and
                                // shows a toast if the retry also fails.
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(StringHelper.text(""));
                                    intent.setDataAndType(Uri.parse(fileItem.getUrl()), StringHelper.text(""));
                                    startActivity(intent);
                                    clickedPosition = position;
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    try {
                                        // 失败时改用文件路径打开
                                        Intent intent = new Intent(StringHelper.text(""));
                                        intent.setDataAndType(Uri.fromFile(new File(fileItem.getPath())), StringHelper.text(""));
                                        startActivity(intent);
                                    } catch (Exception e1) {
                                        ToastUtil.show(StringHelper.text(""));
                                    }
                                }
                            }
                        });
                    } else {
                        // Same binding as full mode, but reading imageList and updating
                        // selectedImageList.
                        FileItem fileItem = imageList.get(position);
                        if (PermissionChecker.hasPermission() && ActivityStateChecker.isActivityValid((Context) getActivity())) {
                            Glide.with(getActivity()).load(fileItem.getUrl()).into(mediaViewHolder.coverImage);
                        }
                        mediaViewHolder.sizeText.setText(FileSizeFormatter.format(fileItem.getFileSize()));
                        if (fileItem.isSelected()) {
                            mediaViewHolder.selectImage.setImageResource(R.drawable.am_icon_selected_yes);
                        } else {
                            mediaViewHolder.selectImage.setImageResource(R.drawable.cl_cache_unselected);
                        }
                        mediaViewHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fileItem.setSelected(!fileItem.isSelected());
                                notifyDataSetChanged();
                                if (!fileItem.isSelected()) {
                                    selectedImageList.remove(fileItem);
                                } else {
                                    if (!selectedImageList.contains(fileItem)) {
                                        selectedImageList.add(fileItem);
                                    }
                                }
                                refreshBottomBar();
                            }
                        });
                        mediaViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens ImagePreviewAct with the position and the current selected
                                // flag as extras. ImagePreviewAct receives the index into
                                // imageList, not the item itself.
                                getActivity().startActivity(new Intent(getActivity(), ImagePreviewAct.class).putExtra(StringHelper.text(""), position).putExtra(StringHelper.text(""), fileItem.isSelected()));
                                clickedPosition = position;
                            }
                        });
                    }
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // 列表为空时使用空布局类型
            if (fullMode) {
                // A null or empty list reports type 0. getItemCount returns 1 in that case, so
                // position 0 maps to the placeholder.
                if (fullList == null || fullList.size() <= 0) {
                    return 0;
                }
                // Otherwise the item's isAd flag chooses the full-width ad row (2) or an image
                // cell (1).
                return fullList.get(position).isAd() ? 2 : 1;
            } else {
                if (imageList == null || imageList.size() <= 0) {
                    return 0;
                }
                return imageList.get(position).isAd() ? 2 : 1;
            }
        }

        @Override
        public int getItemCount() {
            // Never returns 0; an empty or null list still yields one row for the placeholder.
            if (fullMode) {
                return fullList != null && fullList.size() > 0 ? fullList.size() : 1;
            } else {
                return imageList != null && imageList.size() > 0 ? imageList.size() : 1;
            }
        }
    }

    /**
     * Holds the cell's views and the view type it was created with. onBindViewHolder reads that
     * type to decide what to bind.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView sizeText;
        public ImageView selectImage;
        public RelativeLayout adLayout; // 用于广告布局的ViewHolder
        public int viewType;

        public MediaViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // Type 1 looks up the image views and type 2 the ad container. Any other value leaves
            // all view fields null.
            if (viewType == 1) {
                bindImageViews(itemView);
            } else if (viewType == 2) {
                bindAdViews(itemView);
            }
        }

        public final void bindImageViews(View itemView) {
            coverImage = itemView.findViewById(R.id.iv_cover);
            selectImage = itemView.findViewById(R.id.iv_select);
            sizeText = itemView.findViewById(R.id.tv_size);
        }

        public final void bindAdViews(View itemView) {
            adLayout = itemView.findViewById(R.id.adLayout);
            View vGap = itemView.findViewById(R.id.v_gap);
            // Blocks focus from reaching the ad container's children, so the container itself
            // receives focus.
            adLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (adLayout.getChildCount() > 0) {
            }
        }

        public int getViewType() {
            return viewType;
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each cell gets half the spacing on the left and right, so two neighbouring cells add
            // up to about one full gap. With integer division, a spacing of 9 px gives 4 px on
            // each side and 9 px at the bottom.
            int position = parent.getChildLayoutPosition(view);

            // Apply spacing to left, right, and bottom of the item
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;

            // Apply spacing to top only for the first row
            if (position < 3) { // Assuming 3 columns in the GridLayoutManager
                outRect.top = spacing;
            }
        }
    }

    /**
     * Resets the field to zero before summing getFileSize, so repeated deletions do not add onto
     * the previous total.
     */
    public final void calculateTotalSize(List<FileItem> selectedList) {
        totalSize = 0;
        for (FileItem fileItem : selectedList) {
            totalSize += fileItem.getFileSize();
        }
    }
}
