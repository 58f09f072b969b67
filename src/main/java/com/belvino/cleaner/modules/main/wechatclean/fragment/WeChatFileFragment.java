/*
 * Lists the audio or document files of one cleaning source, lets the user pick entries one by one
 * or all at once, and deletes them after a confirming bottom dialog. initViews reads a type code
 * and a source tag from the arguments, picks a CleanSizeTracker held in a static field of
 * QQCleanActivity or WeChatCleanActivity, and takes its cache entries as fileList. FileAdapter
 * renders fileList; the select-all button, the row icons and the delete button all read and write
 * the shared selectAll, allChecked and selectedItems state and then call updateDeleteButton. On
 * confirmation the files are removed from disk and the sizes kept in NewMainFragment's static
 * beans are lowered by the deleted amount.
 */
package com.belvino.cleaner.modules.main.wechatclean.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.BottomDialogBuilder;
import android.text.sdk.CacheEntry;
import android.text.sdk.CleanSizeTracker;
import android.text.sdk.DebugLogger;
import android.text.sdk.DensityUtil;
import android.text.sdk.DialogOperationItem;
import android.text.sdk.EventLogger;
import android.text.sdk.FileNameFormatter;
import android.text.sdk.FileSizeFormatter;
import android.text.sdk.OperationListener;
import android.text.sdk.StringHelper;
import android.text.sdk.TaskExecutor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.cleaner.bean.QQCleanBean;
import com.belvino.cleaner.bean.WechatCleanBean;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseFragment;
import com.belvino.cleaner.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.cleaner.modules.main.deepclean.dialog.EmptyView;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.main.wechatclean.qq.CleanQQActivity;
import com.belvino.cleaner.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.CleanChatActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.niuniu.clean.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that must be built through newInstance, or given equivalent arguments, because
 * initViews reads its type code and source tag from getArguments().
 */
public class WeChatFileFragment extends AbstractBaseFragment {
    public TextView selectAllButton;
    public TextView deleteButton;
    public RecyclerView recyclerView;
    public FileAdapter adapter;
    public View rootView;
    /**
     * Stays true after the select-all button is tapped, and turns false as soon as a single row's
     * icon is tapped, switching the list back to per-row selection.
     */
    public boolean selectAll;//是否点击了全选按钮
    public String sourceTag;//类型
    public String basePath;
    public String subPath;
    /**
     * Chosen in initViews from the type code and source tag; it stays null when neither the type
     * nor the tag matches a known case.
     */
    public CleanSizeTracker cleanSource;
    public List<CacheEntry> selectedItems = new ArrayList<>();//多选需要删除的item
    /**
     * Starts as an empty list and is replaced in initViews by the tracker's cache items when a
     * tracker was found.
     */
    public List<CacheEntry> fileList = new ArrayList<>();
    /**
     * Suffix placed after the item count in the delete button text; initViews sets it per type
     * code.
     */
    public String countUnit = StringHelper.text("");
    /**
     * Toggled by each tap on the select-all button; it decides the row icons and the delete button
     * only while selectAll is true.
     */
    public boolean allChecked;
    /**
     * Type code read from the arguments; initViews handles 2 and 8, while the per-row deletion
     * bookkeeping also has branches for 1, 4 and 16.
     */
    public int fileType;

    /**
     * Built once in initViews and shown by the delete button; its item click performs the actual
     * deletion.
     */
    public BottomOperationDialog bottomDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused, so a later onCreateView returns the same view,
        // while onViewCreated still runs initViews again and rebuilds the adapter and listeners.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Brings the delete button's color and text in line with the current selection. In select-all
     * mode the count and size come from the whole fileList and the tracker's total; in per-row
     * mode they come from selectedItems. The button is grey whenever nothing would be deleted,
     * which matches the cases where the delete click opens no dialog.
     */
    public final void updateDeleteButton() {
        if (selectAll) {
            // All rows are checked, so the text shows every entry and the tracker's total size
            // rather than the sum of selectedItems.
            if (allChecked) {
                deleteButton.setBackgroundResource(R.color.color_456efa);
                if (isAdded()) {
                    deleteButton.setTextColor(getResources().getColor(R.color.white));
                }
                deleteButton.setText(StringHelper.text("") + (fileList != null ? fileList.size() : 0) + countUnit + StringHelper.text("") + FileSizeFormatter.format(cleanSource.getTotalSize()) + StringHelper.text(""));
            } else {
                // Select-all mode with everything unchecked: grey button with fixed text.
                deleteButton.setBackgroundResource(R.color.color_666666);//灰色
                if (isAdded()) {
                    deleteButton.setTextColor(getResources().getColor(R.color.white));
                }
                deleteButton.setText(StringHelper.text(""));
            }
        } else {
            // Per-row mode with no row picked: grey button, same as the unchecked select-all case.
            if (selectedItems.isEmpty()) {
                deleteButton.setBackgroundResource(R.color.color_666666);//灰色
                if (isAdded()) {
                    deleteButton.setTextColor(getResources().getColor(R.color.white));
                }
                deleteButton.setText(StringHelper.text(""));
            } else {
                deleteButton.setBackgroundResource(R.color.color_4067ff);//蓝色
                if (isAdded()) {
                    deleteButton.setTextColor(getResources().getColor(R.color.white));
                }
                // Example: two rows of 1,000 and 3,000 bytes give the count 2 and a formatted size
                // of 4,000 bytes.
                deleteButton.setText(StringHelper.text("") + selectedItems.size() + countUnit + StringHelper.text("") + FileSizeFormatter.format(getSelectedSize()) + StringHelper.text(""));
            }
        }
    }

    /**
     * Sums the sizes of the rows picked one by one; an empty selection gives 0. Example: sizes
     * 100, 200 and 300 give 600.
     */
    public final long getSelectedSize() {
        long totalSize = 0;
        for (CacheEntry item : selectedItems) {
            totalSize += item.getSize();
        }
        return totalSize;
    }

    public WeChatFileFragment() {
    }

    /**
     * The bundle must hold the int type code and the string source tag that initViews reads.
     */
    public static WeChatFileFragment newInstance(Bundle bundle) {
        WeChatFileFragment fragment = new WeChatFileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initViews(View view) {
        // Both values come from the arguments set in newInstance; the type code drives the switch
        // below and the adapter's icons.
        fileType = getArguments().getInt(StringHelper.text(""));
        sourceTag = getArguments().getString(StringHelper.text(""));
        // Only codes 2 and 8 are handled; any other code leaves cleanSource, basePath and subPath
        // null and countUnit at its initial value.
        switch (fileType) {
            case 2://微信或qq音频
                // The QQ tag is checked before the WeChat tag; a tag matching neither leaves
                // cleanSource null for this type.
                if (CleanQQActivity.extraPath.equals(sourceTag)) {
                    cleanSource = QQCleanActivity.audioTracker;
                    basePath = StringHelper.text("");
                    subPath = StringHelper.text("");
                } else if (CleanChatActivity.pageTag.equals(sourceTag)) {
                    cleanSource = WeChatCleanActivity.audioHolder;
                    basePath = StringHelper.text("");
                    subPath = StringHelper.text("");
                    DebugLogger.log(StringHelper.text(""), basePath + StringHelper.text(""));
                }
                countUnit = StringHelper.text("");
                break;
            case 8://微信或qq文档
                if (CleanQQActivity.extraPath.equals(sourceTag)) {
                    cleanSource = QQCleanActivity.fileTracker;
                    basePath = StringHelper.text("");
                    subPath = StringHelper.text("");
                } else if (CleanChatActivity.pageTag.equals(sourceTag)) {
                    cleanSource = WeChatCleanActivity.fileHolder;
                    basePath = StringHelper.text("");
                    subPath = StringHelper.text("");
                    DebugLogger.log(StringHelper.text(""), basePath + StringHelper.text(""));
                }
                countUnit = StringHelper.text("");
                break;
        }
        DebugLogger.log(StringHelper.text(""), basePath + StringHelper.text("") + subPath);
        // Without a tracker fileList keeps its empty initial list, so the adapter shows its single
        // empty row.
        if (cleanSource != null) {
            fileList = cleanSource.getCacheItems();
        }
        LinearLayout emptyLayout = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout bottomLayout = view.findViewById(R.id.ll_bottom);
        selectAllButton = view.findViewById(R.id.tv_select_all);
        deleteButton = view.findViewById(R.id.tv_delete);
        // A vertical linear list whose rows come from FileAdapter, reading fileList directly.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);
        //创建底部弹窗
        List<DialogOperationItem> operations = new ArrayList<>();
        // The dialog's only operation; onItemClick compares the clicked item's key before deleting
        // anything.
        DialogOperationItem deleteItem = new DialogOperationItem();
        deleteItem.setTitle(StringHelper.text(""));
        deleteItem.setBold(true);
        deleteItem.setTextColorRes(R.color.color_456efa);
        operations.add(deleteItem);
        // Converts 4 dp to pixels for the dialog's rounded corners.
        int cornerRadius = DensityUtil.dp2px(4);
        // The same radius is repeated in all eight slots so every corner gets the same rounding.
        float[] cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        BottomDialogBuilder builder = new BottomDialogBuilder();
        builder.setItems(operations);
        builder.setHeadline(StringHelper.text(""));
        builder.setCornerRadii(cornerRadii);
        builder.setCancelable(true);
        builder.setTextSize(14);
        builder.setRadii(cornerRadii);
        // Built once here; margin and listener are set on the built dialog, not on the builder.
        bottomDialog = builder.build();
        bottomDialog.setMargin(16);
        bottomDialog.setListener(new OperationListener() {
            @Override
            public void onItemsChanged(List<DialogOperationItem> items) {
                if (CleanChatActivity.pageTag.equals(sourceTag)) {
                    EventLogger.logEvent(StringHelper.text(""));
                } else if (CleanQQActivity.extraPath.equals(sourceTag)) {
                    EventLogger.logEvent(StringHelper.text(""));
                }
            }

            @Override
            public void onItemClick(DialogOperationItem item) {
                if (CleanChatActivity.pageTag.equals(sourceTag)) {
                    EventLogger.logEvent(StringHelper.text(""));
                } else if (CleanQQActivity.extraPath.equals(sourceTag)) {
                    EventLogger.logEvent(StringHelper.text(""));
                }
                // Dismissed before any deletion work, so the dialog closes even when the branches
                // below delete nothing.
                bottomDialog.dismiss();
                // The branches below repeat the delete button's conditions, so deletion follows
                // the selection mode at the moment of the click.
                if (item.getKey().equals(StringHelper.text(""))) {
                    if (selectAll) {
                        if (allChecked) {
                            //删除全选
                            final List<CacheEntry> deleteList = new ArrayList<>(fileList);
                            // Disk deletion runs on the TaskExecutor, so the bookkeeping and list
                            // clearing below do not wait for it; the try wraps the whole loop, so
                            // one exception ends deletion of the remaining entries.
                            TaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (CacheEntry entry : deleteList) {
                                            FileNameFormatter.deleteFile(new File(entry.getPath()));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Example: two entries of 1,000 and 2,500 bytes give 3,500, which is
                            // then taken off the bean's total and off its audio or file size.
                            long deletedSize = 0;
                            for (CacheEntry entry : deleteList) {
                                deletedSize += entry.getSize();
                            }
                            // Only types 2 and 8 adjust the beans here, matching the two types for
                            // which initViews picks a tracker.
                            if (CleanChatActivity.pageTag.equals(sourceTag) && (2 == fileType || 8 == fileType)) {
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - deletedSize);
                                if (2 == fileType) {
                                    NewMainFragment.wechatCleanBean.setAudioSize(NewMainFragment.wechatCleanBean.getAudioSize() - deletedSize);
                                } else {
                                    NewMainFragment.wechatCleanBean.setFileSize(NewMainFragment.wechatCleanBean.getFileSize() - deletedSize);
                                }
                                // The deleted size is added to the main screen's counter only
                                // while MainActivity.isActive is true.
                                if (MainActivity.isActive) {
                                    NewMainFragment.shortVideoSize = NewMainFragment.shortVideoSize + deletedSize;
                                }
                            } else if (CleanQQActivity.extraPath.equals(sourceTag) && (2 == fileType || 8 == fileType)) {
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - deletedSize);
                                if (2 == fileType) {
                                    NewMainFragment.qqCleanBean.setAudioSize(NewMainFragment.qqCleanBean.getAudioSize() - deletedSize);
                                } else {
                                    NewMainFragment.qqCleanBean.setFileSize(NewMainFragment.qqCleanBean.getFileSize() - deletedSize);
                                }
                                if (MainActivity.isActive) {
                                    NewMainFragment.lastCleanSize = NewMainFragment.lastCleanSize + deletedSize;
                                }
                            }
                            // After clearing, the tracker total is set to 0 and allChecked reset,
                            // so refreshDeleteState turns the button grey; selectAll stays true.
                            fileList.clear();
                            cleanSource.setTotalSize(0);
                            adapter.notifyDataSetChanged();
                            allChecked = false;
                            refreshDeleteState(WeChatFileFragment.this);
                        }
                    } else {
                        // Per-row mode: files are deleted one at a time on this thread, not on the
                        // executor, and each entry's size is subtracted from the bean that matches
                        // the source tag and type code.
                        if (!selectedItems.isEmpty()) {
                            for (CacheEntry entry : selectedItems) {
                                FileNameFormatter.deleteFile(new File(entry.getPath()));
                                // Ten branches pair each source tag with type codes 1, 2, 4, 8 and
                                // 16; each lowers the bean's total and the one category size named
                                // by its setter. A pair with no branch only has its file deleted.
                                if (CleanChatActivity.pageTag.equals(sourceTag) && 1 == fileType) {
                                    NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - entry.getSize());
                                    NewMainFragment.wechatCleanBean.setPicSize(NewMainFragment.wechatCleanBean.getPicSize() - entry.getSize());
                                    if (MainActivity.isActive) {
                                        NewMainFragment.shortVideoSize = NewMainFragment.shortVideoSize + entry.getSize();
                                    }
                                } else if (CleanChatActivity.pageTag.equals(sourceTag) && 4 == fileType) {
                                    NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - entry.getSize());
                                    NewMainFragment.wechatCleanBean.setVideoSize(NewMainFragment.wechatCleanBean.getVideoSize() - entry.getSize());
                                    if (MainActivity.isActive) {
                                        NewMainFragment.shortVideoSize = NewMainFragment.shortVideoSize + entry.getSize();
                                    }
                                } else if (CleanChatActivity.pageTag.equals(sourceTag) && 2 == fileType) {
                                    NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - entry.getSize());
                                    NewMainFragment.wechatCleanBean.setAudioSize(NewMainFragment.wechatCleanBean.getAudioSize() - entry.getSize());
                                    if (MainActivity.isActive) {
                                        NewMainFragment.shortVideoSize = NewMainFragment.shortVideoSize + entry.getSize();
                                    }
                                } else if (CleanChatActivity.pageTag.equals(sourceTag) && 16 == fileType) {
                                    NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - entry.getSize());
                                    NewMainFragment.wechatCleanBean.setEmojiSize(NewMainFragment.wechatCleanBean.getEmojiSize() - entry.getSize());
                                    if (MainActivity.isActive) {
                                        NewMainFragment.shortVideoSize = NewMainFragment.shortVideoSize + entry.getSize();
                                    }
                                } else if (CleanChatActivity.pageTag.equals(sourceTag) && 8 == fileType) {
                                    NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - entry.getSize());
                                    NewMainFragment.wechatCleanBean.setFileSize(NewMainFragment.wechatCleanBean.getFileSize() - entry.getSize());
                                    if (MainActivity.isActive) {
                                        NewMainFragment.shortVideoSize = NewMainFragment.shortVideoSize + entry.getSize();
                                    }
                                } else if (CleanQQActivity.extraPath.equals(sourceTag) && 8 == fileType) {
                                    NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - entry.getSize());
                                    NewMainFragment.qqCleanBean.setFileSize(NewMainFragment.qqCleanBean.getFileSize() - entry.getSize());
                                    if (MainActivity.isActive) {
                                        NewMainFragment.lastCleanSize = NewMainFragment.lastCleanSize + entry.getSize();
                                    }
                                } else if (CleanQQActivity.extraPath.equals(sourceTag) && 1 == fileType) {
                                    NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - entry.getSize());
                                    NewMainFragment.qqCleanBean.setPicSize(NewMainFragment.qqCleanBean.getPicSize() - entry.getSize());
                                    if (MainActivity.isActive) {
                                        NewMainFragment.lastCleanSize = NewMainFragment.lastCleanSize + entry.getSize();
                                    }
                                } else if (CleanQQActivity.extraPath.equals(sourceTag) && 4 == fileType) {
                                    NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - entry.getSize());
                                    NewMainFragment.qqCleanBean.setVideoSize(NewMainFragment.qqCleanBean.getVideoSize() - entry.getSize());
                                    if (MainActivity.isActive) {
                                        NewMainFragment.lastCleanSize = NewMainFragment.lastCleanSize + entry.getSize();
                                    }
                                } else if (CleanQQActivity.extraPath.equals(sourceTag) && 2 == fileType) {
                                    NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - entry.getSize());
                                    NewMainFragment.qqCleanBean.setAudioSize(NewMainFragment.qqCleanBean.getAudioSize() - entry.getSize());
                                    if (MainActivity.isActive) {
                                        NewMainFragment.lastCleanSize = NewMainFragment.lastCleanSize + entry.getSize();
                                    }
                                } else if (CleanQQActivity.extraPath.equals(sourceTag) && 16 == fileType) {
                                    NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - entry.getSize());
                                    NewMainFragment.qqCleanBean.setEmojiSize(NewMainFragment.qqCleanBean.getEmojiSize() - entry.getSize());
                                    if (MainActivity.isActive) {
                                        NewMainFragment.lastCleanSize = NewMainFragment.lastCleanSize + entry.getSize();
                                    }
                                }
                            }
                            // fileList drops the deleted entries before the adapter refresh, so
                            // the list no longer shows them.
                            fileList.removeAll(selectedItems);
                            // getSelectedSize still reads selectedItems here; running it after the
                            // clear on the next line would subtract 0 from the tracker's total.
                            cleanSource.setTotalSize(cleanSource.getTotalSize() - getSelectedSize());
                            selectedItems.clear();
                            adapter.notifyDataSetChanged();
                            refreshDeleteState(WeChatFileFragment.this);
                        }

                    }

                }
            }
        });
        // Enters select-all mode and flips allChecked on each tap, updating the button's icon and
        // color and redrawing all rows.
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CleanChatActivity.pageTag.equals(sourceTag)) {
                    EventLogger.logEvent(StringHelper.text(""));
                } else if (CleanQQActivity.extraPath.equals(sourceTag)) {
                    EventLogger.logEvent(StringHelper.text(""));
                }
                DebugLogger.log(StringHelper.text(""), basePath + StringHelper.text("") + subPath);
                selectAll = true;
                allChecked = !allChecked;
                if (isAdded()) {
                    // The drawable's bounds are set to its minimum size because
                    // setCompoundDrawables draws a drawable at the bounds it already has.
                    Drawable icon = getResources().getDrawable(allChecked ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    selectAllButton.setCompoundDrawables(icon, null, null, null);
                }
                selectAllButton.setTextColor(getResources().getColor(allChecked ? R.color.color_456efa : R.color.color_666666));
                // Rebinding draws every row from allChecked, since selectAll is now true.
                adapter.notifyDataSetChanged();
                // Unchecking also clears every row's own flag and selectedItems, so a later switch
                // to per-row mode starts with nothing picked; checking leaves earlier row picks as
                // they were.
                if (!allChecked) {
                    for (CacheEntry entry : selectedItems) {
                        entry.setSelected(false);
                    }
                    selectedItems.clear();
                }
                refreshDeleteState(WeChatFileFragment.this);
            }
        });
        // Opens the confirmation dialog only when something would be deleted: select-all mode with
        // allChecked, or per-row mode with at least one row picked; otherwise the tap only logs.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CleanChatActivity.pageTag.equals(sourceTag)) {
                    EventLogger.logEvent(StringHelper.text(""));
                } else if (CleanQQActivity.extraPath.equals(sourceTag)) {
                    EventLogger.logEvent(StringHelper.text(""));
                }
                DebugLogger.log(StringHelper.text(""), basePath + subPath);
                if (selectAll) {
                    if (allChecked) {
                        bottomDialog.showIn(getActivity());
                        if (CleanChatActivity.pageTag.equals(sourceTag)) {
                            EventLogger.logEvent(StringHelper.text(""));
                        } else if (CleanQQActivity.extraPath.equals(sourceTag)) {
                            EventLogger.logEvent(StringHelper.text(""));
                        }
                    }
                } else {
                    if (!selectedItems.isEmpty()) {
                        bottomDialog.showIn(getActivity());
                        if (CleanChatActivity.pageTag.equals(sourceTag)) {
                            EventLogger.logEvent(StringHelper.text(""));
                        } else if (CleanQQActivity.extraPath.equals(sourceTag)) {
                            EventLogger.logEvent(StringHelper.text(""));
                        }
                    }

                }
            }
        });
        // The select-all button responds only when there are entries to select.
        if (fileList != null && fileList.size() > 0) {
            selectAllButton.setClickable(true);
        } else {
            selectAllButton.setClickable(false);
        }
    }

    /**
     * Holds the row's type icon, file name and selection icon from the item layout.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView leftIcon;
        public TextView nameText;
        public ImageView selectIcon;

        public FileViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            nameText = itemView.findViewById(R.id.tv_name);
            leftIcon = itemView.findViewById(R.id.iv_left);
        }
    }

    /**
     * Renders fileList one row per entry, or a single empty-state row when the list is empty.
     */
    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Every row gets type 1 when there are entries and type 0 otherwise; this must agree with
         * getItemCount returning 1 for the empty case.
         */
        @Override
        public int getItemViewType(int position) {
            if (fileList != null && fileList.size() > 0) {
                return 1;
            } else {
                return 0;
            }

        }

        @Override
        public int getItemCount() {
            if (fileList != null && fileList.size() > 0) {
                return fileList.size();
            } else {
                // One row for the empty-state view.
                return 1;
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            // Type 0 builds the empty-state view, widened to the screen width, inside a plain
            // ViewHolder.
            if (viewType == 0) {
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setTitle(StringHelper.text(""));
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.width = DensityUtil.getScreenWidth(getActivity());
                emptyView.setLayoutParams(lp);
                holder = new RecyclerView.ViewHolder(emptyView) {
                };
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_file, parent, false);
                holder = new FileViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The empty-state holder has nothing to bind, so only file rows are filled.
            if (holder instanceof FileViewHolder) {
                FileViewHolder holder1 = (FileViewHolder) holder;
                CacheEntry entry = fileList.get(position);
                holder1.nameText.setText(FileNameFormatter.formatName(entry.getPath()));
                // In select-all mode the icon follows allChecked for every row, whatever the
                // entry's own flag is.
                if (selectAll) {
                    holder1.selectIcon.setImageResource(allChecked ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
                } else {
                    if (entry.isSelected()) {
                        holder1.selectIcon.setImageResource(R.drawable.am_icon_selected_yes);
                    } else {
                        holder1.selectIcon.setImageResource(R.drawable.cl_cache_unselected);
                    }
                }
                // A first icon is chosen from the type code before the file suffix is checked.
                if (getFileType(WeChatFileFragment.this) == 2) {
                    holder1.leftIcon.setImageResource(R.drawable.icon_preview_voic_ic);
                } else if (getFileType(WeChatFileFragment.this) == 8) {
                    holder1.leftIcon.setImageResource(R.drawable.icon_preview_file_ic);
                }
                // The first matching suffix picks the icon; a path matching none of them gets the
                // generic file icon.
                if (entry.getPath().endsWith(StringHelper.text("")) || entry.getPath().endsWith(StringHelper.text(""))) {
                    holder1.leftIcon.setImageResource(R.drawable.we_chat_word);
                } else if (entry.getPath().endsWith(StringHelper.text("")) || entry.getPath().endsWith(StringHelper.text(""))) {
                    holder1.leftIcon.setImageResource(R.drawable.we_chat_excel);
                } else if (entry.getPath().endsWith(StringHelper.text("")) || entry.getPath().endsWith(StringHelper.text(""))) {
                    holder1.leftIcon.setImageResource(R.drawable.we_chat_ppt);
                } else if (entry.getPath().endsWith(StringHelper.text(""))) {
                    holder1.leftIcon.setImageResource(R.drawable.we_chat_pdf);
                } else if (entry.getPath().endsWith(StringHelper.text(""))) {
                    holder1.leftIcon.setImageResource(R.drawable.we_chat_zip);
                } else {
                    holder1.leftIcon.setImageResource(R.drawable.icon_preview_file_ic);
                }
                // A new listener is set on each bind, capturing this bind's entry and position.
                holder1.selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row leaves select-all mode, so from now on rows are drawn from
                        // their own flags and the button counts selectedItems.
                        selectAll = false;
                        boolean isCheck = !entry.isSelected();
                        entry.setSelected(isCheck);
                        notifyItemChanged(position);
                        // Keeps selectedItems in step with the entry's flag: added when selected,
                        // removed when deselected.
                        if (entry.isSelected()) {
                            selectedItems.add(entry);
                        } else {
                            selectedItems.remove(entry);
                        }
                        refreshDeleteState(WeChatFileFragment.this);
                    }
                });
            }
        }
    }

    /**
     * Static entry point the adapter and listeners use to refresh the delete button for the given
     * fragment.
     */
    public static void refreshDeleteState(WeChatFileFragment weChatFileFragment) {
        weChatFileFragment.updateDeleteButton();
    }

    /**
     * Returns the fragment's type code; the adapter uses it to choose the first row icon.
     */
    public static int getFileType(WeChatFileFragment weChatFileFragment) {
        return weChatFileFragment.fileType;
    }

    /**
     * Returns the fragment's source tag.
     */
    public static String getSourceTag(WeChatFileFragment weChatFileFragment) {
        return weChatFileFragment.sourceTag;
    }
}
