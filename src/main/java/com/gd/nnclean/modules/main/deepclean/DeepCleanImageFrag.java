/*
 * Shows image items in a three-column grid where the user can check them and delete them. A
 * boolean argument picks which lists it uses: the static cleanImages/selectedImages pair, or the
 * instance displayImages/displaySelected pair. onViewCreated reads that flag, binds the views,
 * builds the grid and adapter, wires the select-all and delete buttons and builds the bottom
 * dialog. Checkbox taps, select-all and EventBus events each update an item's checked flag and the
 * matching selected list, then call updateButtons. Confirming the dialog deletes the selected
 * files, posts the freed size and removes the items from the lists and from PendingCache; display
 * mode also adjusts NewMainFragment.svCleanBean and the PendingCache cache and saved lists.
 */
package com.gd.nnclean.modules.main.deepclean;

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
import com.gd.nnclean.bean.CleanFunctionBean;
import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseFragment;
import com.gd.nnclean.modules.main.deepclean.dialog.BottomOperationDialog;
import com.gd.nnclean.modules.main.deepclean.dialog.EmptyView;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.belvino.niuniu.clean.R;
import com.bridge.FileOperator;
import com.ads.mediation.bridge.MemoryInfoProvider;
import com.bridge.EventBusWrapper;
import com.ads.mediation.bridge.PermissionChecker;
import com.ads.mediation.bridge.ActivityChecker;
import com.ads.mediation.bridge.Logger3;
import com.bridge.AdReporter;
import com.ads.mediation.bridge.DensityUtil2;
import com.ads.mediation.bridge.DialogArgsBuilder;
import com.ads.mediation.bridge.PendingCache;
import com.bridge.ImageSelectEvent;
import com.ads.mediation.bridge.MediaItem;
import com.ads.mediation.bridge.CleanItem;
import com.ads.mediation.bridge.ItemClickListener;
import com.ads.mediation.bridge.EventMessage2;
import com.ads.mediation.bridge.ToastUtil;
import com.ads.mediation.bridge.StringResolver;
import com.ads.mediation.bridge.MenuItem2;
import com.ads.mediation.bridge.BigFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文 件 名: DeepCleanImageFrag
 * 文件描述:深度清理 图片筛选
 */
public class DeepCleanImageFrag extends AbstractBaseFragment {


    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public TextView selectAllText, deleteButton;
    public LinearLayout bottomLayout;
    public FrameLayout selectAllLayout;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the list that
     * PendingCache.imageItems referred to when this class was initialised, and the adapter reads
     * it when the fragment is not in display mode.
     */
    public static List<CleanItem> cleanImages = PendingCache.imageItems;
    /**
     * Static and shared across instances. It collects the checked items from cleanImages, and
     * onDestroyView clears it so the next fragment starts with no selection.
     */
    public static List<CleanItem> selectedImages = new ArrayList<>();
    /**
     * Flipped by select-all and recomputed by updateButtons. Keeping it in step with the lists
     * makes the next select-all tap do the opposite of what the icon shows.
     */
    public boolean allSelected;
    /**
     * Written only by updateTotalSize. Nothing in this fragment reads it back.
     */
    public long totalSize;
    public View rootView;
    public ImageAdapter adapter;
    /**
     * Set after an item tap opens a viewer or the preview screen.
     */
    public int clickedPosition;
    /**
     * The display-mode counterpart of cleanImages. It is taken from PendingCache.displayItems when
     * the fragment is constructed.
     */
    public List<CleanItem> displayImages = PendingCache.displayItems;
    public List<CleanItem> displaySelected = new ArrayList<>();
    public BottomOperationDialog operationDialog;

    /**
     * Read from the arguments in onViewCreated. Almost every method branches on it to pick one of
     * the two list pairs.
     */
    public boolean inDisplayMode = false;
    /**
     * Inserted into the title of the type-0 empty view through String.format.
     */
    public String argumentKey = StringResolver.resolve("");

    /**
     * Stores the mode flag in the arguments bundle. onViewCreated reads it back under a key built
     * by the same resolve call, so this factory is the way to set the mode.
     */
    public static DeepCleanImageFrag newInstance(boolean inDisplayMode) {
        DeepCleanImageFrag fragment = new DeepCleanImageFrag();

        Bundle args = new Bundle();
        args.putBoolean(StringResolver.resolve(""), inDisplayMode);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets totalSize to zero first, so repeated calls do not add up. It then sums getFileSize
     * over the given list; an empty list gives 0.
     */
    public final void updateTotalSize(List<CleanItem> list) {
        this.totalSize = 0;
        for (CleanItem item : list) {
            this.totalSize += item.getFileSize();
        }
    }

    /**
     * Builds the one-entry bottom dialog once per view creation. The delete button shows it later,
     * and its item listener runs the actual deletion.
     */
    public final void showOperationDialog() {
        ArrayList<MenuItem2> menuData = new ArrayList<>();
        MenuItem2 menuItem1 = new MenuItem2();
        menuItem1.setTitle(StringResolver.resolve(""));
        menuItem1.setSelected(true);
        menuItem1.setColor(R.color.color_456efa);
        menuData.add(menuItem1);

        // The 10dp radius is repeated in all eight entries of the array, and the same array goes
        // to the builder twice.
        float cornerRadius = DensityUtil2.dp(10.0F);
        float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};

        DialogArgsBuilder builder = new DialogArgsBuilder();
        builder.withSerializableList(menuData);
        builder.withString(StringResolver.resolve(""));
        builder.withFloatValues(radii);
        builder.withBoolean(true);
        builder.withInt(14);
        builder.withFloatArray(radii);
        operationDialog = builder.build();

        operationDialog.setTextSize(16);
        operationDialog.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(MenuItem2 item) {
                List<MediaItem> videoTakeRemove = new ArrayList<>();
                List<MediaItem> videoSaveRemove = new ArrayList<>();
                List<CleanItem> cacheRemove = new ArrayList<>();
                List<CleanItem> savedRemove = new ArrayList<>();

                // Dismisses the dialog before any work, so it closes even when the id check or
                // permission check below fails.
                operationDialog.dismiss();
                if (item.getId().equals(StringResolver.resolve("")) && PermissionChecker.hasStoragePermission()) {
                    // Normal mode works on cleanImages/selectedImages; display mode, in the else
                    // branch, works on displayImages/displaySelected.
                    if (!inDisplayMode) {

                        if (PermissionChecker.hasStoragePermission()) {
                            // Walks cleanImages rather than selectedImages, so only selected items
                            // still in the grid are deleted, in grid order.
                            for (CleanItem mediaItem : cleanImages) {
                                if (selectedImages.contains(mediaItem)) {
                                    FileOperator.deleteFile(getContext(), 1000, mediaItem.getPath());
                                }
                            }
                        }
                        // The size must be computed and posted before selectedImages.clear();
                        // after the clear, getSelectedSize would return 0.
                        updateTotalSize(selectedImages);
                        EventBusWrapper.getDefault().post(new EventMessage2(80009, new CleanFunctionBean(1, getSelectedSize())));
                        // Removes the items from the grid list and from PendingCache.imageItems.
                        // It then clears the selection and rebinds, so the deleted cells
                        // disappear.
                        cleanImages.removeAll(selectedImages);
                        PendingCache.imageItems.removeAll(selectedImages);
                        selectedImages.clear();
                        adapter.notifyDataSetChanged();
                    } else {


                        if (PermissionChecker.hasStoragePermission()) {
                            for (CleanItem mediaItem : displayImages) {
                                if (displaySelected.contains(mediaItem)) {
                                    // If svCleanBean is null, this returns from the whole click
                                    // handler. No list is changed and updateButtons is not
                                    // reached.
                                    if (NewMainFragment.svCleanBean == null) {
                                        return;
                                    }
                                    FileOperator.deleteFile(getContext(), 1001, mediaItem.getPath());

                                    // A video matches when its id equals the image path. Each
                                    // match lowers the bean's total and video-take sizes by the
                                    // video size and adds that size to audioSizeBase while
                                    // MainActivity.isAlive. For example, a 5,000-byte match lowers
                                    // both sizes by 5,000.
                                    if (NewMainFragment.svCleanBean.getVideoTakeItems() != null && NewMainFragment.svCleanBean.getVideoTakeItems().size() > 0) {
                                        for (MediaItem v : NewMainFragment.svCleanBean.getVideoTakeItems()) {
                                            if (TextUtils.equals(mediaItem.getPath(), v.getId())) {

                                                BigFile bigFile = new BigFile(); // 转换为BigFile对象
                                                bigFile.setPath(v.getId());

                                                // Matches are collected and removed after the loop.
                                                // Removing from the list during the for-each would
                                                // throw ConcurrentModificationException.
                                                videoTakeRemove.add(v);
                                                // 更新视频总大小
                                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - v.getSize());
                                                NewMainFragment.svCleanBean.setVideoTakeSize(NewMainFragment.svCleanBean.getVideoTakeSize() - v.getSize());
                                                if (MainActivity.isAlive) {
                                                    NewMainFragment.audioSizeBase += v.getSize();
                                                }
                                            }
                                        }
                                    }

                                    // Does the same for the saved-video list, lowering the
                                    // video-saved size instead of the video-take size.
                                    if (NewMainFragment.svCleanBean.getVideoSavedItems() != null && NewMainFragment.svCleanBean.getVideoSavedItems().size() > 0) {
                                        for (MediaItem v : NewMainFragment.svCleanBean.getVideoSavedItems()) {
                                            if (TextUtils.equals(mediaItem.getPath(), v.getId())) {

                                                BigFile bigFile = new BigFile(); // 转换为BigFile对象
                                                bigFile.setPath(v.getId());

                                                videoSaveRemove.add(v);
                                                // 更新视频总大小
                                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - v.getSize());
                                                NewMainFragment.svCleanBean.setVideoSavedSize(NewMainFragment.svCleanBean.getVideoSavedSize() - v.getSize());
                                                if (MainActivity.isAlive) {
                                                    NewMainFragment.audioSizeBase += v.getSize();
                                                }
                                            }
                                        }
                                    }

                                    // The removal lists are declared outside the per-item loop and
                                    // keep growing. Later removeAll calls also pass entries that
                                    // are already gone, which removeAll simply skips.
                                    if (videoTakeRemove.size() > 0) {
                                        NewMainFragment.svCleanBean.getVideoTakeItems().removeAll(videoTakeRemove);
                                    }
                                    if (videoSaveRemove.size() > 0) {
                                        NewMainFragment.svCleanBean.getVideoSavedItems().removeAll(videoSaveRemove);
                                    }

                                    // Finds PendingCache cache and saved entries whose path equals
                                    // the deleted image path. They are removed after each scan for
                                    // the same iteration reason as above.
                                    if (PendingCache.cacheItems.size() > 0) {
                                        for (CleanItem c : PendingCache.cacheItems) {
                                            if (TextUtils.equals(mediaItem.getPath(), c.getPath())) {
                                                cacheRemove.add(c);
                                            }
                                        }
                                    }

                                    if (PendingCache.savedItems.size() > 0) {
                                        for (CleanItem c : PendingCache.savedItems) {
                                            if (TextUtils.equals(mediaItem.getPath(), c.getPath())) {
                                                savedRemove.add(c);
                                            }
                                        }
                                    }
                                    if (cacheRemove.size() > 0) {
                                        PendingCache.cacheItems.removeAll(cacheRemove);
                                    }
                                    if (savedRemove.size() > 0) {
                                        PendingCache.savedItems.removeAll(savedRemove);
                                    }
                                    // Posts a plain Message with this what value when any cache or
                                    // saved entry was matched. Because the lists accumulate, once
                                    // one match exists, every later selected item posts the
                                    // message again.
                                    if (cacheRemove.size() > 0 || savedRemove.size() > 0) {
                                        Message msg = new Message();
                                        msg.what = 20201827;
                                        EventBusWrapper.getDefault().post(msg);
                                    }
                                }

                            }
                        }
                        // Mirrors the normal-mode tail: it measures and posts the size before
                        // clearing displaySelected, then drops the items from displayImages and
                        // PendingCache.displayItems.
                        updateTotalSize(displaySelected);
                        EventBusWrapper.getDefault().post(new EventMessage2(80009, new CleanFunctionBean(1, getSelectedSize())));
                        displayImages.removeAll(displaySelected);
                        PendingCache.displayItems.removeAll(displaySelected);
                        displaySelected.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Runs for both modes after deletion, so the delete button goes back to its
                    // disabled look once the selection is empty.
                    updateButtons();
                }
            }
        });

    }

    /**
     * Refreshes the select-all icon and the delete button from the current mode's lists.
     */
    public final void updateButtons() {
        if (inDisplayMode) {
            // All-selected requires both lists to be non-empty and the same size. For example, 3
            // checked of 3 gives true, while 0 of 0 gives false, so an empty grid never shows as
            // fully selected.
            allSelected = (!displaySelected.isEmpty() && !displayImages.isEmpty()) && (displaySelected.size() == displayImages.size());
            Drawable drawable = getResources().getDrawable(allSelected ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectAllText.setCompoundDrawables(drawable, null, null, null);

            // With no selection, the button is grey and disabled. Otherwise it turns the theme
            // colour, is enabled, and its label is built from the selected count and the formatted
            // sum from getSelectedSize.
            if (displaySelected.isEmpty()) {
                deleteButton.setBackgroundResource(R.color.color_666666);
                deleteButton.setText(StringResolver.resolve(""));
                deleteButton.setEnabled(false);
            } else {
                deleteButton.setBackgroundResource(R.color.theme_primary);
                deleteButton.setTextColor(getResources().getColor(R.color.white));
                deleteButton.setText(StringResolver.resolve("") + (displaySelected != null ? displaySelected.size() : 0) + StringResolver.resolve("") + MemoryInfoProvider.formatSize(getSelectedSize()) + StringResolver.resolve(""));
                deleteButton.setEnabled(true);
            }
        } else {
            // The normal-mode version of the same rule, using selectedImages against cleanImages.
            allSelected = !selectedImages.isEmpty() && !cleanImages.isEmpty() && selectedImages.size() == cleanImages.size();

            Drawable drawable = getResources().getDrawable(allSelected ? R.drawable.ic_file_all_selected : R.drawable.cl_cache_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectAllText.setCompoundDrawables(drawable, null, null, null);

            if (selectedImages.isEmpty()) {
                deleteButton.setBackgroundResource(R.color.color_666666);
                deleteButton.setText(StringResolver.resolve(""));
                deleteButton.setEnabled(false);
            } else {
                deleteButton.setBackgroundResource(R.color.theme_primary);
                deleteButton.setTextColor(getResources().getColor(R.color.white));
                deleteButton.setText(StringResolver.resolve("") + (selectedImages != null ? selectedImages.size() : 0) + StringResolver.resolve("") + MemoryInfoProvider.formatSize(getSelectedSize()) + StringResolver.resolve(""));
                deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * Sums getSize over the current mode's selected list. An empty selection gives 0.
     */
    public final long getSelectedSize() {
        if (!inDisplayMode) {
            long size = 0;
            for (CleanItem item : selectedImages) {
                size += item.getSize();
            }
            return size;
        } else {
            long size = 0;
            for (CleanItem item : displaySelected) {
                size += item.getSize();
            }
            return size;
        }
    }

    /**
     * Sets up a three-column grid whose span lookup widens some cells to the full row. It also
     * adds spacing and attaches a new adapter.
     */
    public final void setupRecyclerView() {
        int spanCount = 3; // 每行 3 个图片
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ads take all 3 spans and images take 1. A position at or past the list size also
                // takes 3. With an empty list, getItemCount still reports 1, so position 0 ≥ size
                // 0 and the placeholder fills the row.
                if (inDisplayMode) {
                    if (position < displayImages.size()) {
                        if (displayImages.get(position).isAd()) {
                            return 3;
                        } else {
                            return 1;
                        }
                    } else {
                        return 3;
                    }
                } else {
                    if (position < cleanImages.size()) {
                        if (cleanImages.get(position).isAd()) {
                            return 3;
                        } else {
                            return 1;
                        }
                    } else {
                        return 3;
                    }
                }

            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        // The spacing is passed in pixels, converted from 3dp.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil2.dp(3.0F)));

        adapter = new ImageAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inner adapter that reads the fragment's lists and mode directly. Any change to a list must
     * be followed by notifyDataSetChanged.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ImageAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // Returns type 2 for ads and for the single placeholder row when the list is empty or
            // null. Every other item is type 1, an image cell.
            if (inDisplayMode) {
                if (displayImages != null && displayImages.size() > 0) {
                    if (displayImages.get(position).isAd()) {
                        return 2;
                    } else {
                        return 1;
                    }
                } else {
                    return 2;
                }
            } else {
                if (cleanImages != null && cleanImages.size() > 0) {
                    if (cleanImages.get(position).isAd()) {
                        return 2;
                    } else {
                        return 1;
                    }
                } else {
                    return 2;
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 builds an EmptyView sized to the screen width, with its title formatted from
            // argumentKey.
            if (viewType == 0) {
                EmptyView v = new EmptyView(parent.getContext());
                v.setTitle(String.format(StringResolver.resolve(""), argumentKey));
                v.setTitleVisiable(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                );
                layoutParams.width = DensityUtil2.screenWidth(getActivity());
                v.setLayoutParams(layoutParams);
                return new RecyclerView.ViewHolder(v) {
                };
            }
            // Type 2, used by ads and the empty placeholder, inflates the ad layout.
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_video_compress_ad_layout, parent, false);
                return new ImageViewHolder(view, 2);
            } else {
                ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_we_chat_image, parent, false);
                // Sets the cell height to a third of the screen width so cells come out about
                // square in three columns. For example, a 1080px-wide screen gives 360px.
                view.getLayoutParams().height = DensityUtil2.screenWidth(parent.getContext()) / 3;
                return new ImageViewHolder(view, 1);
            }
        }

        @Override
        public int getItemCount() {
            // Falls back to 1 when the list is empty or null. This leaves one row for the
            // placeholder that getItemViewType marks as type 2.
            if (inDisplayMode) {
                if (displayImages != null && displayImages.size() > 0) {
                    return displayImages.size();
                } else {
                    return 1;
                }
            } else {
                if (cleanImages != null && cleanImages.size() > 0) {
                    return cleanImages.size();
                } else {
                    return 1;
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only type-1 holders are filled here; ad holders keep their inflated layout.
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder dataHolder = (ImageViewHolder) holder;
                Logger3.d(StringResolver.resolve(""), StringResolver.resolve("") + dataHolder.getViewType());
                if (dataHolder.getViewType() == 1) {
                    if (inDisplayMode) {
                        CleanItem item = displayImages.get(position);
                        // Glide refuses to start a load for a destroyed activity, so the image is
                        // loaded only while the activity is alive and storage permission is
                        // granted.
                        if (PermissionChecker.hasStoragePermission() && ActivityChecker.isAlive(getActivity())) {
                            Glide.with(getActivity()).load(item.getUri()).into(dataHolder.coverView);
                        }
                        dataHolder.sizeView.setText(MemoryInfoProvider.formatSize(item.getFileSize()));

                        if (item.isChecked()) {
                            dataHolder.selectView.setImageResource(R.drawable.am_icon_selected_yes);
                        } else {
                            dataHolder.selectView.setImageResource(R.drawable.cl_cache_unselected);
                        }
                        // The click flips the item's flag and rebinds the whole grid so the icon
                        // refreshes. It then adds the item to the selected list or removes it; the
                        // contains check prevents duplicates.
                        dataHolder.selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.setChecked(!item.isChecked());
                                notifyDataSetChanged();
                                if (!item.isChecked()) {
                                    displaySelected.remove(item);
                                } else {
                                    if (!displaySelected.contains(item)) {
                                        displaySelected.add(item);
                                    }
                                }
                                updateButtons();
                            }
                        });
                        // Tries a view intent with the item's URI first, then falls back to a file
                        // URI built from the path. A toast is shown if both fail. clickedPosition
                        // is set only when the first attempt starts without throwing.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(StringResolver.resolve(""));
                                    intent.setDataAndType(Uri.parse(item.getUri()), StringResolver.resolve(""));
                                    startActivity(intent);
                                    clickedPosition = position;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        Intent intent = new Intent(StringResolver.resolve(""));
                                        intent.setDataAndType(Uri.fromFile(new File(item.getPath())), StringResolver.resolve(""));
                                        startActivity(intent);
                                    } catch (Exception e2) {
                                        ToastUtil.show(StringResolver.resolve(""));
                                    }

                                }
                            }
                        });
                    } else {


                        // The normal-mode binding is the same as display mode, but it updates
                        // selectedImages instead of displaySelected.
                        CleanItem item = cleanImages.get(position);
                        if (PermissionChecker.hasStoragePermission() && ActivityChecker.isAlive(getActivity())) {
                            Glide.with(getActivity()).load(item.getUri()).into(dataHolder.coverView);
                        }
                        dataHolder.sizeView.setText(MemoryInfoProvider.formatSize(item.getFileSize()));

                        if (item.isChecked()) {
                            dataHolder.selectView.setImageResource(R.drawable.am_icon_selected_yes);
                        } else {
                            dataHolder.selectView.setImageResource(R.drawable.cl_cache_unselected);
                        }
                        dataHolder.selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.setChecked(!item.isChecked());
                                notifyDataSetChanged();
                                if (!item.isChecked()) {
                                    selectedImages.remove(item);
                                } else {
                                    if (!selectedImages.contains(item)) {
                                        selectedImages.add(item);
                                    }
                                }
                                updateButtons();
                            }
                        });
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens ImagePreviewAct with the grid position and checked state.
                                // Changes made there come back through ImageSelectEvent, which is
                                // indexed by that same position in cleanImages.
                                getActivity().startActivity(new Intent(getActivity(), ImagePreviewAct.class).putExtra(StringResolver.resolve(""), position).putExtra(StringResolver.resolve(""), item.isChecked()));
                                clickedPosition = position;
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Keeps its view type so onBindViewHolder can tell image cells from ad cells. It looks up only
     * the child views that the matching layout contains.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public ImageView selectView;
        public TextView sizeView;
        public RelativeLayout adLayout;
        public View gapView;

        public int viewType;

        public int getViewType() {
            return viewType;
        }

        public ImageViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == 1) {
                coverView = itemView.findViewById(R.id.iv_cover);
                selectView = itemView.findViewById(R.id.iv_select);
                sizeView = itemView.findViewById(R.id.tv_size);
            } else if (viewType == 2) {
                adLayout = itemView.findViewById(R.id.adLayout);
                gapView = itemView.findViewById(R.id.v_gap);
                // Stops children of the ad container from taking focus.
                adLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                if (adLayout.getChildCount() > 0) {
                }
            }

        }
    }


    /**
     * Gives each cell half the gap on the left and right, so two neighbouring cells add up to a
     * full gap. It also gives a full gap below each cell, and a top gap only on the first grid
     * row.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Integer division rounds the halves down. For example, a space of 9 gives 4 on each
            // side and 9 at the bottom.
            outRect.left = space / 2;
            outRect.right = space / 2;
            outRect.bottom = space;

            // Positions 0 to 2 form the first row of the three-column grid. getChildLayoutPosition
            // returns -1 for a view without a position, which also passes this check.
            if (position < 3) {
                outRect.top = space;
            }

        }
    }

    /**
     * Wires the select-all area and the delete button.
     */
    public final void setClickListeners() {
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inDisplayMode) {
                    // A tap on an empty grid does nothing, so allSelected is not flipped when
                    // there is nothing to select.
                    if (displayImages == null || displayImages.size() <= 0) {
                        return;
                    }
                } else {
                    if (cleanImages == null || cleanImages.size() <= 0) {
                        return;
                    }
                }
                if (inDisplayMode) {
                    // Toggles from the last known state. Selecting all replaces the selected list
                    // with every item and checks each one; deselecting clears the list and
                    // unchecks every item.
                    allSelected = !allSelected;
                    if (allSelected) {
                        displaySelected.clear();
                        displaySelected.addAll(displayImages);
                        for (CleanItem item : displayImages) {
                            item.setChecked(true);
                        }
                    } else {
                        displaySelected.clear();
                        for (CleanItem item : displayImages) {
                            item.setChecked(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateButtons();
                } else {
                    allSelected = !allSelected;

                    if (allSelected) {
                        selectedImages.clear();
                        selectedImages.addAll(cleanImages);
                        for (CleanItem item : cleanImages) {
                            item.setChecked(true);
                        }
                    } else {
                        selectedImages.clear();
                        for (CleanItem item : cleanImages) {
                            item.setChecked(false);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    updateButtons();
                }

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In display mode the dialog opens only when something is selected, but the report
                // call runs on every tap. In normal mode both steps happen only when there is a
                // selection.
                if (inDisplayMode) {
                    if (displaySelected != null && displaySelected.size() > 0) {
                        operationDialog.show(getActivity());
                    }
                    AdReporter.report(StringResolver.resolve(""));
                } else {
                    if (selectedImages != null && selectedImages.size() > 0) {
                        operationDialog.show(getActivity());
                        AdReporter.report(StringResolver.resolve(""));
                    }
                }

            }
        });
    }


    /**
     * Receives checked-state changes made in the preview screen, on the main thread because it
     * touches the adapter and views. In display mode it is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageSelectChangeedEvent(ImageSelectEvent event) {
        if (!inDisplayMode && event != null) {
            // event.position is used as an index into cleanImages, so it must match the position
            // sent from the grid.
            cleanImages.get(event.position).setChecked(event.selected);
            if (event.selected) {
                selectedImages.add(cleanImages.get(event.position));
            } else {
                selectedImages.remove(cleanImages.get(event.position));
            }
            adapter.notifyDataSetChanged();
            updateButtons();
        }
    }

    /**
     * Any String posted on the bus arrives here. It rebinds only when the string equals the
     * resolved value and the fragment is in normal mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageUpdateChangeedEvent(String clz) {
        if (!inDisplayMode && TextUtils.equals(StringResolver.resolve(""), clz)) {
            adapter.notifyDataSetChanged();
            updateButtons();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Keeps the first inflated root, so later calls return the same view tree instead of inflating
     * a new one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);

        }
        return rootView;
    }

    /**
     * Unregisters from the bus, then resets checked flags and selections. The items live in shared
     * PendingCache lists and selectedImages is static, so without this a later instance would show
     * stale checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBusWrapper.getDefault().isRegistered(this)) {
            EventBusWrapper.getDefault().unregister(this);
        }
        if (null != cleanImages) {
            for (CleanItem image : cleanImages) {
                image.setChecked(false);
            }
        }
        selectedImages.clear();
        displaySelected.clear();
        if (null != displayImages) {
            for (CleanItem image : displayImages) {
                image.setChecked(false);
            }
        }

    }

    /**
     * Can run again on the cached rootView, so registration is guarded. The mode flag is read
     * before setupRecyclerView because the span lookup and adapter branch on it. bindViews must
     * come before setup because it sets the recyclerView and button fields. getArguments is used
     * without a null check, which requires creation through newInstance.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBusWrapper.getDefault().isRegistered(this)) {
            EventBusWrapper.getDefault().register(this);
        }
        inDisplayMode = getArguments().getBoolean(StringResolver.resolve(""), false);
        bindViews(view);
        setupRecyclerView();
        setClickListeners();
        showOperationDialog();
    }

    /**
     * Looks up the views of the fragment layout and stores them in the public fields used by the
     * other methods.
     */
    public final void bindViews(View view) {
        emptyLayout = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        bottomLayout = view.findViewById(R.id.ll_bottom);
        selectAllText = view.findViewById(R.id.tv_select_all);
        deleteButton = view.findViewById(R.id.tv_delete);
        selectAllLayout = view.findViewById(R.id.fl_select_all);
    }
}
