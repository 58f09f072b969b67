/*
 * Shows one of two cached scan-result file lists in a RecyclerView, lets the user select files one
 * at a time or all at once, and removes the selected files after the user confirms in a bottom
 * dialog. The boolean argument set by newInstance picks the list: the document list from
 * ScanResultCache in preview mode, otherwise the audio list. The select-all handler, the per-row
 * select icon, the dialog listener and refreshButtons all share selectedItems and allItems. Each
 * path that changes the selection ends with refreshButtons, so the select-all icon and the delete
 * button match the lists.
 */
package com.belvino.cleaner.modules.main.deepclean;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.BottomDialogBuilder;
import android.text.sdk.CleanEvent;
import android.text.sdk.DensityUtil;
import android.text.sdk.DialogOperationItem;
import android.text.sdk.EventBus;
import android.text.sdk.EventLogger;
import com.ads.mediation.bridge.FileItem;
import android.text.sdk.FileNameFormatter;
import android.text.sdk.FileOperationLogger;
import android.text.sdk.FileSizeFormatter;
import android.text.sdk.OperationListener;
import android.text.sdk.PermissionChecker;
import android.text.sdk.ScanResultCache;
import android.text.sdk.StringHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.cleaner.bean.CleanFunctionBean;
import com.belvino.cleaner.modules.main.base.AbstractBaseFragment;
import com.belvino.cleaner.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.cleaner.modules.main.deepclean.dialog.EmptyView;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 深度清理-文件
 */
public class DeepCleanFileFrag extends AbstractBaseFragment {
    public View rootView;
    /**
     * Read from the fragment arguments in onViewCreated. It picks the source list, the count unit,
     * the row icons, the operation code that is logged and the cache list that deletions are
     * removed from.
     */
    public boolean isPreviewMode;
    public int selectedSize;
    /**
     * Derived state. refreshButtons recomputes it from the list sizes, so it is true only when the
     * list is non-empty and every item is selected.
     */
    public boolean allSelected;
    public FileAdapter adapter;
    public RecyclerView recyclerView;
    public FrameLayout selectAllLayout;
    public TextView selectAllText;
    public TextView deleteText;
    public BottomOperationDialog bottomDialog;

    /**
     * Holds no duplicates, because the row toggle checks contains before adding and select-all
     * clears the list before addAll. refreshButtons relies on this when it compares sizes.
     */
    public List<FileItem> selectedItems = new ArrayList<>();

    public List<FileItem> allItems = new ArrayList<>();
    /**
     * Appended after the selected count on the delete button and formatted into the empty-view
     * title. initRecyclerView sets it again for the chosen mode.
     */
    public String countUnit = StringHelper.decode("");

    /**
     * Stores the mode flag in the argument bundle under a decoded key. onViewCreated reads it back
     * with the same key, so create the fragment through this method; onViewCreated calls
     * getArguments().getBoolean and would throw on a null bundle.
     */
    public static DeepCleanFileFrag newInstance(boolean isPreview) {
        DeepCleanFileFrag fragment = new DeepCleanFileFrag();
        Bundle args = new Bundle();
        args.putBoolean(StringHelper.decode(""), isPreview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once per fragment instance and reuses the same root view if the view is
        // created again. onViewCreated still runs the full setup each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initRecyclerView, because that method uses the flag to choose which cached
        // list to show.
        isPreviewMode = getArguments().getBoolean(StringHelper.decode(""), false);
        // Builds the dialog before the views are looked up; the dialog does not depend on them. It
        // must exist before setupClickListeners lets the delete button show it.
        showBottomDialog();
        // 初始化视图
        findViews(view);
        initRecyclerView();
        setupClickListeners();
    }

    public final void setupClickListeners() {
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing on an empty list, so allSelected cannot become true while there are
                // no items.
                if (allItems != null && allItems.size() > 0) {
                    allSelected = !allSelected;
                    if (allSelected) {
                        // 全选
                        selectedItems.clear();
                        selectedItems.addAll(allItems);
                        for (FileItem fileItem : allItems) {
                            fileItem.setSelected(true);
                        }
                    } else {
                        selectedItems.clear();
                        for (FileItem fileItem : allItems) {
                            fileItem.setSelected(false);
                        }
                    }
                    // A full refresh is needed because every row's select icon may have changed.
                    adapter.notifyDataSetChanged();
                    refreshButtons();
                }
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean previewMode = isPreviewMode;
                // The confirmation dialog opens only when something is selected. refreshButtons
                // also disables the button in that case.
                if (selectedItems != null && selectedItems.size() > 0) {
                    bottomDialog.showIn(getActivity());
                    EventLogger.log(StringHelper.decode(""));
                }
            }
        });
    }

    /**
     * Recomputes allSelected from the sizes, then restyles both buttons. With 5 items and 5
     * selected the select-all icon shows as selected; with 4 selected, or with an empty list, it
     * shows as unselected.
     */
    public final void refreshButtons() {
        boolean noData = allItems.isEmpty();
        if (noData || selectedItems.isEmpty() || selectedItems.size() != allItems.size()) {
            allSelected = false;
        } else {
            allSelected = true;
        }
        // 设置全选按钮背景
        Drawable drawable = getResources().getDrawable(allSelected ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon gets no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        selectAllText.setCompoundDrawables(drawable, null, null, null);

        // 删除按钮
        if (selectedItems.isEmpty()) {
            deleteText.setBackgroundResource(R.color.color_666666);
            deleteText.setText(StringHelper.decode(""));
            deleteText.setEnabled(false);
        } else {
            deleteText.setBackgroundResource(R.color.theme_primary);
            deleteText.setTextColor(getResources().getColor(R.color.white));
            // The label joins decoded text, the selected count, countUnit and the total of getSize
            // over the selection. For example, 3 files of 1, 2 and 3 MB show a count of 3 and a
            // formatted total of 6 MB.
            deleteText.setText(StringHelper.decode("") + (selectedItems != null ? selectedItems.size() : 0) + countUnit + StringHelper.decode("") + FileSizeFormatter.format(calculateSelectedSize()) + StringHelper.decode(""));
            deleteText.setEnabled(true);
        }
    }

    /**
     * Sums getSize into a long; an empty selection gives 0.
     */
    public final long calculateSelectedSize() {
        long totalSize = 0;
        for (FileItem fileItem : selectedItems) {
            totalSize += fileItem.getSize();
        }
        return totalSize;
    }

    /**
     * Builds a cancelable bottom dialog with a single highlighted item. It stores the dialog in
     * bottomDialog, and the delete button shows it.
     */
    public final void showBottomDialog() {
        ArrayList<DialogOperationItem> operationItems = new ArrayList<>();
        DialogOperationItem item1 = new DialogOperationItem();
        item1.setName(StringHelper.decode(""));
        item1.setHighlighted(true);
        item1.setTextColor(R.color.color_456efa);
        operationItems.add(item1);
        int roundRadius = DensityUtil.dp2px(10.0F);
        // Eight equal entries, so every radius value passed to the builder uses the same 10 dp.
        float[] radiusArray = new float[]{(float) roundRadius, (float) roundRadius, (float) roundRadius, (float) roundRadius, (float) roundRadius, (float) roundRadius, (float) roundRadius, (float) roundRadius};
        BottomDialogBuilder builder = new BottomDialogBuilder();
        builder.setItems(operationItems);
        builder.setTitle(StringHelper.decode(""));
        builder.setTitleRadii(radiusArray);
        builder.setCancelable(true);
        builder.setTextSize(14);
        builder.setItemRadii(radiusArray);
        bottomDialog = builder.build();
        bottomDialog.setMargin(16);
        bottomDialog.setListener(new OperationListener() {
            @Override
            public void onItemClick(DialogOperationItem item) {
                // Dismisses first, so the dialog closes for any item that is clicked. Only an item
                // whose name equals the decoded label goes on to delete.
                bottomDialog.dismiss();
                if (item.getName().equals(StringHelper.decode(""))) {
                    if (PermissionChecker.isGranted()) {
                        // Walks allItems and logs only the items that are also selected, using one
                        // operation code in preview mode and another otherwise. Logging happens
                        // only when PermissionChecker.isGranted returns true. The list updates
                        // below run either way.
                        for (FileItem fileItem : allItems) {
                            if (selectedItems.contains(fileItem)) {
                                if (isPreviewMode) {
                                    FileOperationLogger.record(getContext(), 1003, fileItem.getPath());
                                } else {
                                    FileOperationLogger.record(getContext(), 1002, fileItem.getPath());
                                }
                            }
                        }
                    }
                    refreshSelectedSize();
                    // Posted before removeAll and clear, so the size it carries is the total of
                    // the selection about to be removed. After the clear, calculateSelectedSize
                    // would return 0.
                    EventBus.getInstance().post(new CleanEvent(80009, new CleanFunctionBean(1, calculateSelectedSize())));
                    // allItems was assigned the cached list itself in initRecyclerView, so this
                    // removal also changes that list as long as the cache field still refers to
                    // it. The next line then removes the same items from the cache field for the
                    // current mode.
                    allItems.removeAll(selectedItems);
                    if (isPreviewMode) {
                        ScanResultCache.documentFiles.removeAll(selectedItems);
                    } else {
                        ScanResultCache.audioFiles.removeAll(selectedItems);
                    }
                    selectedItems.clear();
                    adapter.notifyDataSetChanged();
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Sums getLength of the selected items into the int field selectedSize; an empty selection
     * leaves it at 0.
     */
    public final void refreshSelectedSize() {
        selectedSize = 0;
        for (FileItem fileItem : selectedItems) {
            selectedSize += fileItem.getLength();
        }
    }

    public final void initRecyclerView() {
        if (isPreviewMode) {
            // Assigns the cache's list object itself, not a copy. Rows and deletions therefore
            // work on the same list the cache field refers to.
            allItems = ScanResultCache.documentFiles;
            countUnit = StringHelper.decode("");
        } else {
            allItems = ScanResultCache.audioFiles;
            countUnit = StringHelper.decode("");
        }

        // 配置RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);
    }

    public final void findViews(View view) {
        LinearLayout emptyView = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout bottomLayout = view.findViewById(R.id.ll_bottom);
        selectAllText = view.findViewById(R.id.tv_select_all);
        deleteText = view.findViewById(R.id.tv_delete);
        selectAllLayout = view.findViewById(R.id.fl_select_all);
    }

    /**
     * RecyclerView Adapter
     */
    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type 1 marks real file rows. Type 0 is used only when the list is null or empty, so
         * the adapter then shows a single placeholder row.
         */
        @Override
        public int getItemViewType(int position) {
            if (allItems != null && allItems.size() > 0) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getItemCount() {
            // Returns one extra slot for the placeholder when there is no data. For example, 3
            // files give a count of 3, and 0 files give a count of 1 with view type 0.
            if (allItems != null && allItems.size() > 0) {
                return allItems.size();
            } else {
                return 1;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // The placeholder title is a decoded format string filled with countUnit. The
                // width is set to the full screen width.
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setTitle(String.format(StringHelper.decode(""), countUnit));
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.width = DensityUtil.getScreenWidth(getActivity());
                emptyView.setLayoutParams(params);
                return new RecyclerView.ViewHolder(emptyView) {
                };
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deep_clean_file, parent, false);
                return new FileViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Skips the placeholder holder. Only file rows read allItems, so position always
            // indexes a real item.
            if (holder instanceof FileViewHolder) {
                FileViewHolder viewHolder = (FileViewHolder) holder;
                FileItem item = allItems.get(position);
                viewHolder.nameText.setText(FileNameFormatter.getFileName(item.getPath()));
                viewHolder.sizeText.setText(FileSizeFormatter.format(item.getSize()));
                if (item.isSelected()) {
                    viewHolder.selectIcon.setImageResource(R.drawable.am_icon_selected_yes);
                } else {
                    viewHolder.selectIcon.setImageResource(R.drawable.cl_cache_unselected);
                }
                // 根据类型设置左侧图标
                if (!isPreviewMode) {
                    viewHolder.leftIcon.setImageResource(R.drawable.icon_preview_audio_ic);
                } else {
                    // Suffix checks run in order and the first match picks the icon. A path that
                    // matches no suffix gets the generic file icon.
                    if (item.getPath().endsWith(StringHelper.decode("")) || item.getPath().endsWith(StringHelper.decode(""))) {
                        viewHolder.leftIcon.setImageResource(R.drawable.we_chat_word);
                    } else if (item.getPath().endsWith(StringHelper.decode("")) || item.getPath().endsWith(StringHelper.decode(""))) {
                        viewHolder.leftIcon.setImageResource(R.drawable.we_chat_excel);
                    } else if (item.getPath().endsWith(StringHelper.decode("")) || item.getPath().endsWith(StringHelper.decode(""))) {
                        viewHolder.leftIcon.setImageResource(R.drawable.we_chat_ppt);
                    } else if (item.getPath().endsWith(StringHelper.decode(""))) {
                        viewHolder.leftIcon.setImageResource(R.drawable.we_chat_pdf);
                    } else if (item.getPath().endsWith(StringHelper.decode(""))) {
                        viewHolder.leftIcon.setImageResource(R.drawable.we_chat_zip);
                    } else {
                        viewHolder.leftIcon.setImageResource(R.drawable.icon_preview_file_ic);
                    }
                }

                viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the item's flag first, then updates selectedItems to match.
                        // Adding is guarded by contains, so tapping twice cannot insert the same
                        // item twice.
                        item.setSelected(!item.isSelected());
                        notifyDataSetChanged();
                        if (!item.isSelected()) {
                            selectedItems.remove(item);
                        } else {
                            if (!selectedItems.contains(item)) {
                                selectedItems.add(item);
                            }
                        }
                        // Keeps the select-all icon and the delete label in step after each
                        // single-row change.
                        refreshButtons();
                    }
                });
            }
        }
    }

    /**
     * 文件项ViewHolder
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public TextView nameText;
        public ImageView leftIcon;
        public TextView sizeText;

        /**
         * Looks up the four child views once per holder, so binding does not search the row layout
         * again.
         */
        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            nameText = itemView.findViewById(R.id.tv_name);
            leftIcon = itemView.findViewById(R.id.iv_left);
            sizeText = itemView.findViewById(R.id.tv_size);
        }
    }

}
