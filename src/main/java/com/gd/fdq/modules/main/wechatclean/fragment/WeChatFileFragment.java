/*
 * Shows a list of voice or document files from a chat app found by an earlier scan, lets the user
 * pick some or all of them, and deletes the chosen files after a confirmation dialog. initView
 * reads the "type" and "clean_type" arguments to pick a CleanFileSource held statically by the QQ
 * or WeChat clean screens, then builds the adapter, the confirm dialog and the click handlers. Two
 * selection modes share state: manualSelectMode with allSelected covers the select-all toggle,
 * while selectedFiles with each item's selected flag covers row taps. After a deletion the sizes
 * are subtracted from the static totals in NewMainFragment's wechatBean or qqBean, and the list
 * and delete label are refreshed.
 */
package com.gd.fdq.modules.main.wechatclean.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseFragment;
import com.gd.fdq.modules.main.deepclean.dialog.BottomOperationDialog;
import com.gd.fdq.modules.main.deepclean.dialog.EmptyView;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.main.wechatclean.qq.CleanQQActivity;
import com.gd.fdq.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.fdq.modules.main.wechatclean.wechat.CleanChatActivity;
import com.gd.fdq.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.niuniu.clean.R;
import com.common.AppExecutors;
import com.common.Analytics;
import com.common.OnDialogClickListener;
import com.common.ScreenUtil;
import com.common.CleanFileItem;
import com.common.FileSizeUtils;
import com.common.CleanFileSource;
import com.common.DialogItem;
import com.common.ApkFileUtils;
import com.common.DebugLog;
import com.common.DeleteDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WeChatFileFragment extends AbstractBaseFragment {

    /**
     * Scan result this screen works from, chosen in initView by file type and clean type; it stays
     * null when neither matches.
     */
    public CleanFileSource cleanSource;
    /**
     * routePath and statName are read in this class only when building debug log lines.
     */
    public String routePath;
    public String statName;
    public RecyclerView recyclerView;
    public FileAdapter adapter;
    public int fileType;
    /**
     * Items picked one by one through their row icons, in the order they were tapped; select-all
     * mode does not read this list.
     */
    public List<CleanFileItem> selectedFiles = new ArrayList<>();
    /**
     * Rows shown by the adapter; replaced in initView by the source's file list when a source was
     * found.
     */
    public List<CleanFileItem> allFiles = new ArrayList<>();
    public LinearLayout bottomLayout;
    public LinearLayout emptyLayout;

    public TextView deleteText;
    public TextView selectAllText;
    public BottomOperationDialog deleteDialog;
    /**
     * Word shown in the delete label after the count; initView sets it for types 2 and 8.
     */
    public String typeName = "语音";
    public String cleanType;
    public View rootView;
    // true after "select all" was toggled; false once single items are picked
    public boolean manualSelectMode;
    /**
     * Meaningful only while manualSelectMode is true; the adapter and the delete label ignore it
     * otherwise.
     */
    public boolean allSelected;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again if the view is recreated, but onViewCreated
        // still runs initView each time, so the adapter, dialog and listeners are rebuilt.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * The bundle must carry an int "type" and a string "clean_type", which initView reads; a
     * missing "type" reads as 0 and matches no case.
     */
    public static WeChatFileFragment newInstance(Bundle bundle) {
        WeChatFileFragment fragment = new WeChatFileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static accessor the adapter uses to read fileType when choosing a row icon.
     */
    public static int getFileType(WeChatFileFragment weChatFileFragment) {
        return weChatFileFragment.fileType;
    }

    public void initView(View rootView) {
        // getArguments() is assumed non-null, which holds when the fragment is made through
        // newInstance.
        fileType = getArguments().getInt("type");
        cleanType = getArguments().getString("clean_type");
        // Only types 2 and 8 choose a source here; each picks the QQ or WeChat holder by clean
        // type, and the label word is set whether or not a source matched.
        switch (fileType) {
            case 2:
                if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    cleanSource = QQCleanActivity.audioStat;
                    routePath = "/app/CleanQQActivity";
                    statName = "qq_clean_audio";

                } else if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    cleanSource = WeChatCleanActivity.audioHolder;
                    routePath = "/app/CleanChatActivity";
                    statName = "wx_clean_audio";
                    DebugLog.d("MM_WECHAT_FILE", routePath + ", " + statName);
                }
                typeName = "语音";
                break;
            case 8:
                if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    cleanSource = QQCleanActivity.fileStat;
                    routePath = "/app/CleanQQActivity";
                    statName = "qq_clean_file";
                } else if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    cleanSource = WeChatCleanActivity.fileHolder;
                    routePath = "/app/CleanChatActivity";
                    statName = "wx_clean_file";
                    DebugLog.d("MM_WECHAT_FILE", routePath + ", " + statName);
                }
                typeName = "文件";
                break;
        }
        DebugLog.d("MM_WECHAT_FILE", routePath + ", " + statName);

        // With no source, allFiles keeps its empty list, so the adapter shows the empty view.
        if (cleanSource != null) {
            allFiles = cleanSource.getFiles();
        }

        emptyLayout = rootView.findViewById(R.id.ll_empty);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        bottomLayout = rootView.findViewById(R.id.ll_bottom);
        selectAllText = rootView.findViewById(R.id.tv_select_all);
        deleteText = rootView.findViewById(R.id.tv_delete);
        // Views must be found before the handlers below are attached, since the handlers and
        // updateDeleteButton write to them directly.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);

        // The dialog has a single highlighted action; its title must match the string that
        // onConfirm compares against, or confirming does nothing.
        ArrayList<DialogItem> items = new ArrayList<>();
        DialogItem deleteItem = new DialogItem();
        deleteItem.setTitle("删除");
        deleteItem.setHighlight(true);
        deleteItem.setColorRes(R.color.color_456efa);
        items.add(deleteItem);

        // Eight identical values, each 4 dp converted to pixels, passed both as the dialog's radii
        // and its background radii.
        int radius = ScreenUtil.dp2px(4.0F);
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        DeleteDialogBuilder builder = new DeleteDialogBuilder();
        builder.setItems(items);
        builder.setMessage("确认删除选中文件？删除后不可恢复");
        builder.setRadii(radii);
        builder.setCancelable(true);
        builder.setDescriptionSize(14);
        builder.setBackgroundRadii(radii);
        deleteDialog = builder.build();
        deleteDialog.setMargin(16);
        // On confirm it logs an analytics event by clean type, dismisses the dialog, then deletes
        // by the current selection mode; on cancel it only logs.
        deleteDialog.setCallback(new OnDialogClickListener() {
            @Override
            public void onConfirm(DialogItem dialogItem) {
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    Analytics.logEvent("wechat_delete_window_delete_click");
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    Analytics.logEvent("qq_delete_window_delete_click");
                }
                deleteDialog.dismiss();
                if (dialogItem.getTitle().equals("删除")) {

                    // In manual mode with allSelected false nothing is deleted; the delete button
                    // does not open the dialog in that state anyway.
                    if (manualSelectMode) {
                        if (allSelected) {
                            // snapshot, since the list is cleared below before the background task runs
                            final List<CleanFileItem> filesToDelete = new ArrayList<>(allFiles);
                            // Files in select-all mode are removed on the disk executor; any
                            // exception stops the loop and is only printed, while the totals below
                            // are reduced at once without waiting.
                            AppExecutors.getDiskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (CleanFileItem cleanFile : filesToDelete) {
                                            File file = new File(cleanFile.getPath());
                                            ApkFileUtils.deleteFile(file);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // deduct the deleted size from the totals shown on the main screen
                            long deletedSize = 0;
                            for (CleanFileItem cleanFile : filesToDelete) {
                                deletedSize += cleanFile.getSize();
                            }
                            // This path only reduces totals for types 2 and 8. Example: three
                            // WeChat voice files of 100, 200 and 300 bytes give deletedSize 600,
                            // so the WeChat total and audio size each drop by 600 and, if
                            // MainActivity is running, wechatPendingSize grows by 600.
                            if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType) && (2 == fileType || 8 == fileType)) {
                                NewMainFragment.wechatBean.setTotalSize(NewMainFragment.wechatBean.getTotalSize() - deletedSize);
                                if (2 == fileType) {
                                    NewMainFragment.wechatBean.setAudioSize(NewMainFragment.wechatBean.getAudioSize() - deletedSize);
                                } else {
                                    NewMainFragment.wechatBean.setFileSize(NewMainFragment.wechatBean.getFileSize() - deletedSize);
                                }
                                // The pending amount is added only while MainActivity.isRunning is
                                // true; otherwise only the bean sizes change.
                                if (MainActivity.isRunning) {
                                    NewMainFragment.wechatPendingSize += deletedSize;
                                }
                            } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType) && (2 == fileType || 8 == fileType)) {
                                NewMainFragment.qqBean.setTotalSize(NewMainFragment.qqBean.getTotalSize() - deletedSize);
                                if (2 == fileType) {
                                    NewMainFragment.qqBean.setAudioSize(NewMainFragment.qqBean.getAudioSize() - deletedSize);
                                } else {
                                    NewMainFragment.qqBean.setFileSize(NewMainFragment.qqBean.getFileSize() - deletedSize);
                                }
                                if (MainActivity.isRunning) {
                                    NewMainFragment.qqPendingSize += deletedSize;
                                }
                            }

                            // Every row is gone, so the source size is set straight to zero rather
                            // than reduced.
                            allFiles.clear();
                            cleanSource.setSize(0L);

                            adapter.notifyDataSetChanged();
                            // allSelected is reset so the label returns to the plain delete text;
                            // manualSelectMode stays true, so rows bind as unselected.
                            allSelected = false;
                            refreshDeleteButton(WeChatFileFragment.this);

                        }
                    } else {
                        // Item-mode deletion runs on the callback's thread, unlike the select-all
                        // path, and reduces the totals file by file.
                        if (!selectedFiles.isEmpty()) {
                            for (CleanFileItem cleanFile : selectedFiles) {
                                File file = new File(cleanFile.getPath());
                                ApkFileUtils.deleteFile(file);

                                // deduct the deleted size from the totals shown on the main screen
                                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType) && 1 == fileType) {
                                    NewMainFragment.wechatBean.setTotalSize(NewMainFragment.wechatBean.getTotalSize() - cleanFile.getSize());
                                    NewMainFragment.wechatBean.setPicSize(NewMainFragment.wechatBean.getPicSize() - cleanFile.getSize());
                                    if (MainActivity.isRunning) {
                                        NewMainFragment.wechatPendingSize += cleanFile.getSize();
                                    }
                                } else if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType) && 4 == fileType) {
                                    NewMainFragment.wechatBean.setTotalSize(NewMainFragment.wechatBean.getTotalSize() - cleanFile.getSize());
                                    NewMainFragment.wechatBean.setVideoSize(NewMainFragment.wechatBean.getVideoSize() - cleanFile.getSize());
                                    if (MainActivity.isRunning) {
                                        NewMainFragment.wechatPendingSize += cleanFile.getSize();
                                    }
                                } else if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType) && 2 == fileType) {
                                    NewMainFragment.wechatBean.setTotalSize(NewMainFragment.wechatBean.getTotalSize() - cleanFile.getSize());
                                    NewMainFragment.wechatBean.setAudioSize(NewMainFragment.wechatBean.getAudioSize() - cleanFile.getSize());
                                    if (MainActivity.isRunning) {
                                        NewMainFragment.wechatPendingSize += cleanFile.getSize();
                                    }
                                } else if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType) && 16 == fileType) {
                                    NewMainFragment.wechatBean.setTotalSize(NewMainFragment.wechatBean.getTotalSize() - cleanFile.getSize());
                                    NewMainFragment.wechatBean.setEmojiSize(NewMainFragment.wechatBean.getEmojiSize() - cleanFile.getSize());
                                    if (MainActivity.isRunning) {
                                        NewMainFragment.wechatPendingSize += cleanFile.getSize();
                                    }
                                } else if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType) && 8 == fileType) {
                                    NewMainFragment.wechatBean.setTotalSize(NewMainFragment.wechatBean.getTotalSize() - cleanFile.getSize());
                                    NewMainFragment.wechatBean.setFileSize(NewMainFragment.wechatBean.getFileSize() - cleanFile.getSize());
                                    if (MainActivity.isRunning) {
                                        NewMainFragment.wechatPendingSize += cleanFile.getSize();
                                    }
                                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType) && 8 == fileType) {
                                    NewMainFragment.qqBean.setTotalSize(NewMainFragment.qqBean.getTotalSize() - cleanFile.getSize());
                                    NewMainFragment.qqBean.setFileSize(NewMainFragment.qqBean.getFileSize() - cleanFile.getSize());
                                    if (MainActivity.isRunning) {
                                        NewMainFragment.qqPendingSize += cleanFile.getSize();
                                    }
                                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType) && 1 == fileType) {
                                    NewMainFragment.qqBean.setTotalSize(NewMainFragment.qqBean.getTotalSize() - cleanFile.getSize());
                                    NewMainFragment.qqBean.setPicSize(NewMainFragment.qqBean.getPicSize() - cleanFile.getSize());
                                    if (MainActivity.isRunning) {
                                        NewMainFragment.qqPendingSize += cleanFile.getSize();
                                    }
                                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType) && 4 == fileType) {
                                    NewMainFragment.qqBean.setTotalSize(NewMainFragment.qqBean.getTotalSize() - cleanFile.getSize());
                                    NewMainFragment.qqBean.setVideoSize(NewMainFragment.qqBean.getVideoSize() - cleanFile.getSize());
                                    if (MainActivity.isRunning) {
                                        NewMainFragment.qqPendingSize += cleanFile.getSize();
                                    }
                                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType) && 2 == fileType) {
                                    NewMainFragment.qqBean.setTotalSize(NewMainFragment.qqBean.getTotalSize() - cleanFile.getSize());
                                    NewMainFragment.qqBean.setAudioSize(NewMainFragment.qqBean.getAudioSize() - cleanFile.getSize());
                                    if (MainActivity.isRunning) {
                                        NewMainFragment.qqPendingSize += cleanFile.getSize();
                                    }
                                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType) && 16 == fileType) {
                                    NewMainFragment.qqBean.setTotalSize(NewMainFragment.qqBean.getTotalSize() - cleanFile.getSize());
                                    NewMainFragment.qqBean.setEmojiSize(NewMainFragment.qqBean.getEmojiSize() - cleanFile.getSize());
                                    if (MainActivity.isRunning) {
                                        NewMainFragment.qqPendingSize += cleanFile.getSize();
                                    }
                                }
                            }
                            // getSelectedTotalSize reads selectedFiles, so the source size must be
                            // reduced before the list is cleared. Example: picked sizes 1,000 and
                            // 2,500 lower the source size by 3,500.
                            allFiles.removeAll(selectedFiles);
                            cleanSource.setSize(cleanSource.getSize() - getSelectedTotalSize());
                            selectedFiles.clear();
                            adapter.notifyDataSetChanged();
                            // With selectedFiles now empty the label falls back to plain delete
                            // text.
                            refreshDeleteButton(WeChatFileFragment.this);
                        }
                    }
                }

            }

            @Override
            public void onCancel(List<DialogItem> selectedItems) {
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    Analytics.logEvent("wechat_delete_window_cancel_click");
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    Analytics.logEvent("qq_delete_window_cancel_click");
                }
            }
        });

        // Toggling select-all always enters manual mode, so a later row tap is the only way back
        // to item mode.
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    Analytics.logEvent("wechat_manual_all_click");
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    Analytics.logEvent("qq_manual_all_click");
                }
                DebugLog.d("MM_WECHAT_FILE", routePath + ": select_all: " + statName);
                // Turning select-all off also empties selectedFiles and resets those items' flags.
                // Turning it on leaves selectedFiles untouched, because select-all mode does not
                // read it.
                manualSelectMode = true;
                allSelected = !allSelected;
                // The drawable is loaded only while attached, since getResources needs a host.
                if (isAdded()) {
                    Drawable topDrawable = getResources().getDrawable(allSelected ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected);
                    // setCompoundDrawables draws nothing unless the drawable's bounds are set
                    // first; here they are its own minimum size, placed at the left of the text.
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    selectAllText.setCompoundDrawables(topDrawable, null, null, null);
                }
                selectAllText.setTextColor(getResources().getColor(allSelected ? R.color.color_456efa : R.color.color_666666));
                // Rebinding every row makes each icon follow allSelected instead of the items' own
                // flags.
                adapter.notifyDataSetChanged();
                if (!allSelected) {
                    for (CleanFileItem cleanFile : selectedFiles) {
                        cleanFile.setSelected(false);
                    }
                    selectedFiles.clear();
                }
                refreshDeleteButton(WeChatFileFragment.this);
            }
        });

        // The dialog opens only with select-all on in manual mode, or with at least one picked
        // item in item mode; otherwise the tap only logs.
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    Analytics.logEvent("wechat_manual_delete_click");
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    Analytics.logEvent("qq_manual_delete_click");
                }
                DebugLog.d("MM_WECHAT_FILE", routePath + statName);
                if (manualSelectMode) {
                    if (allSelected) {
                        deleteDialog.showIn(getActivity());
                        if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                            Analytics.logEvent("wechat_delete_window_show");
                        } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                            Analytics.logEvent("qq_delete_window_show");
                        }
                    }
                } else {
                    if (!selectedFiles.isEmpty()) {
                        deleteDialog.showIn(getActivity());
                        if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                            Analytics.logEvent("wechat_delete_window_show");
                        } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                            Analytics.logEvent("qq_delete_window_show");
                        }
                    }
                }
            }
        });


        // Select-all is disabled when there is nothing to list.
        if (allFiles != null && allFiles.size() > 0) {
            selectAllText.setClickable(true);
        } else {
            selectAllText.setClickable(false);
        }

    }

    /**
     * Lists allFiles; when it is null or empty it reports one row of view type 0 so an empty-state
     * view fills the list. Example: no files gives count 1 and type 0, three files give count 3
     * and type 1.
     */
    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Every position shares one view type, decided only by whether the list has items.
            return (allFiles != null && allFiles.size() > 0) ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return (allFiles != null && allFiles.size() > 0) ? allFiles.size() : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                EmptyView view = new EmptyView(parent.getContext());
                view.setTitle("暂无文件可清理");
                view.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Width is forced to the screen width in pixels, replacing the MATCH_PARENT width
                // set just above.
                params.width = ScreenUtil.getScreenWidth(getActivity());
                view.setLayoutParams(params);
                return new RecyclerView.ViewHolder(view) {
                };
            } else {
                // Type 1 rows use the file item layout wrapped in FileViewHolder, which
                // onBindViewHolder checks for.
                return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_file, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof FileViewHolder) {
                final FileViewHolder fileViewHolder = (FileViewHolder) holder;
                // Only FileViewHolder rows index into allFiles, so the empty-state row never reads
                // the list.
                final CleanFileItem cleanFile = allFiles.get(position);
                fileViewHolder.nameText.setText(ApkFileUtils.getDisplayName(cleanFile.getPath()));

                // In manual mode the icon follows allSelected for every row; otherwise it follows
                // the item's own flag.
                if (manualSelectMode) {
                    fileViewHolder.selectIcon.setImageResource(!allSelected ? R.drawable.cl_cache_unselected : R.drawable.am_icon_selected_yes);
                } else {
                    if (cleanFile.isSelected()) {
                        fileViewHolder.selectIcon.setImageResource(R.drawable.am_icon_selected_yes);
                    } else {
                        fileViewHolder.selectIcon.setImageResource(R.drawable.cl_cache_unselected);
                    }
                }

                if (getFileType(WeChatFileFragment.this) == 2) {
                    fileViewHolder.leftIcon.setImageResource(R.drawable.icon_preview_voic_ic);
                } else if (getFileType(WeChatFileFragment.this) == 8) {
                    fileViewHolder.leftIcon.setImageResource(R.drawable.icon_preview_file_ic);
                }

                // Extensions are matched case-sensitively against the end of the path, so a name
                // such as report.PDF gets the generic file icon from the final branch.
                if (cleanFile.getPath().endsWith(".doc") || cleanFile.getPath().endsWith(".docx")) {
                    fileViewHolder.leftIcon.setImageResource(R.drawable.we_chat_word);
                } else if (cleanFile.getPath().endsWith(".xls") || cleanFile.getPath().endsWith(".xlsx")) {
                    fileViewHolder.leftIcon.setImageResource(R.drawable.we_chat_excel);
                } else if (cleanFile.getPath().endsWith(".ppt") || cleanFile.getPath().endsWith(".pptx")) {
                    fileViewHolder.leftIcon.setImageResource(R.drawable.we_chat_ppt);
                } else if (cleanFile.getPath().endsWith(".pdf")) {
                    fileViewHolder.leftIcon.setImageResource(R.drawable.we_chat_pdf);
                } else if (cleanFile.getPath().endsWith(".zip")) {
                    fileViewHolder.leftIcon.setImageResource(R.drawable.we_chat_zip);
                } else {
                    fileViewHolder.leftIcon.setImageResource(R.drawable.icon_preview_file_ic);
                }

                // A tap leaves select-all mode, flips the item's flag and keeps selectedFiles in
                // step. Example: tapping an unpicked item adds it, and a second tap removes it
                // again.
                fileViewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manualSelectMode = false;
                        cleanFile.setSelected(!cleanFile.isSelected());
                        // The position captured at bind time is what gets redrawn.
                        notifyItemChanged(position);
                        if (cleanFile.isSelected()) {
                            selectedFiles.add(cleanFile);
                        } else {
                            selectedFiles.remove(cleanFile);
                        }
                        refreshDeleteButton(WeChatFileFragment.this);
                    }
                });
            }
        }
    }

    /**
     * Caches the select icon, name text and left icon of one file row.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectIcon;
        public TextView nameText;
        public ImageView leftIcon;


        public FileViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            nameText = itemView.findViewById(R.id.tv_name);
            leftIcon = itemView.findViewById(R.id.iv_left);
        }
    }

    /**
     * Sets the delete button's color and label from the selection mode. Select-all shows the count
     * of allFiles and the source's whole size; item mode shows the picked count and their summed
     * size. Example: two picked files of 1,000 and 2,500 bytes show a count of 2 and the formatted
     * size of 3,500. With nothing chosen the label is the bare word.
     */
    public final void updateDeleteButton() {
        if (manualSelectMode) {
            if (allSelected) {
                deleteText.setBackgroundResource(R.color.color_456efa);
                // Text color is set only while attached, since it needs resources.
                if (isAdded()) {
                    deleteText.setTextColor(getResources().getColor(R.color.white));
                }
                deleteText.setText("删除(" + (allFiles != null ? allFiles.size() : 0) + typeName + "," + FileSizeUtils.formatSize(cleanSource.getSize()) + ")");
            } else {
                deleteText.setBackgroundResource(R.color.color_666666);
                if (isAdded()) {
                    deleteText.setTextColor(getResources().getColor(R.color.white));
                }
                deleteText.setText("删除");
            }
        } else {
            if (selectedFiles.isEmpty()) {
                deleteText.setBackgroundResource(R.color.color_666666);
                if (isAdded()) {
                    deleteText.setTextColor(getResources().getColor(R.color.white));
                }
                deleteText.setText("删除");
            } else {
                deleteText.setBackgroundResource(R.color.color_4067ff);
                if (isAdded()) {
                    deleteText.setTextColor(getResources().getColor(R.color.white));
                }
                deleteText.setText("删除(" + selectedFiles.size() + typeName + "," + FileSizeUtils.formatSize(getSelectedTotalSize()) + ")");
            }
        }
    }

    /**
     * Sums the sizes of the individually picked items; an empty list gives 0.
     */
    public final long getSelectedTotalSize() {
        long total = 0;
        for (CleanFileItem cleanFile : selectedFiles) {
            total += cleanFile.getSize();
        }
        return total;
    }

    /**
     * Static entry the dialog callback, click handlers and adapter use to redraw the delete
     * button.
     */
    public static void refreshDeleteButton(WeChatFileFragment weChatFileFragment) {
        weChatFileFragment.updateDeleteButton();
    }

    /**
     * Static accessor returning the clean type read from the arguments in initView.
     */
    public static String getCleanType(WeChatFileFragment weChatFileFragment) {
        return weChatFileFragment.cleanType;
    }
}
