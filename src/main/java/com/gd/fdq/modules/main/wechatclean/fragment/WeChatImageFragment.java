/*
 * Shows a three-column grid of cleanable files (pictures, videos or emoji) for one chat or
 * short-video category, lets the user select and preview them, and deletes the selected ones from
 * disk. initViews reads "type" and "clean_type" from the arguments, picks a CleanFileSource whose
 * file list becomes items, and wires the adapter, the select-all button and a confirmation dialog.
 * Selection is kept twice, as a flag on each CleanFile and as the selectedItems list; the grid
 * checkbox, select-all, the preview result, deletion and the video-delete event each update both
 * and then call updateBottomBar. Deleting subtracts file sizes from static totals held by
 * NewMainFragment. The fragment registers with EventHub in onViewCreated and unregisters in
 * onDestroyView.
 */
package com.gd.fdq.modules.main.wechatclean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gd.fdq.bean.QQCleanBean;
import com.gd.fdq.bean.SvCleanBean;
import com.gd.fdq.bean.WechatCleanBean;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseFragment;
import com.gd.fdq.modules.main.deepclean.dialog.BottomOperationDialog;
import com.gd.fdq.modules.main.deepclean.dialog.EmptyView;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.main.wechatclean.preview.BigImageActivity;
import com.gd.fdq.modules.main.wechatclean.preview.VideoPreviewAct;
import com.gd.fdq.modules.main.wechatclean.qq.CleanQQActivity;
import com.gd.fdq.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.fdq.modules.main.wechatclean.wechat.CleanChatActivity;
import com.gd.fdq.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.fdq.modules.shortvideo.CleanShortVideoAct;
import com.gd.fdq.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.niuniu.clean.R;
import com.common.CacheHolder;
import com.common.CacheItem;
import com.common.Analytics;
import com.common.OnDialogClickListener;
import com.common.ScreenUtil;
import com.common.CleanFile;
import com.common.ToastUtil;
import com.common.FileSizeUtils;
import com.common.CleanFileSource;
import com.common.EventHub;
import com.common.DialogItem;
import com.common.ApkFileUtils;
import com.common.DebugLog;
import com.common.DeleteDialogBuilder;
import com.common.StoragePermissionUtils;
import com.common.VideoDeleteEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeChatImageFragment extends AbstractBaseFragment {

    /**
     * Numeric category read from the arguments. Values 1, 4 and 16 are labelled picture, video and
     * emoji for the WeChat and QQ sources, and 102, 103, 105 and 106 are short-video sources. It
     * picks the data source, the label, which totals a deletion reduces, and whether a tap opens
     * the video or the image preview.
     */
    public int type;
    /**
     * Compared against the WeChat, QQ and short-video clean-type constants to choose the log
     * route, the analytics event names and which NewMainFragment totals are reduced on delete.
     */
    public String cleanType;
    public TextView selectAllButton;
    public TextView deleteButton;
    public LinearLayout bottomLayout;
    public RecyclerView recyclerView;
    /**
     * Starts empty. initViews replaces it with cleanSource.getFiles() only when a source matches
     * the type; otherwise it stays as it was and the grid shows the single empty placeholder.
     */
    public List<CleanFile> items = new ArrayList<>();
    /**
     * Meant to hold exactly the items whose selected flag is true. updateBottomBar decides
     * allSelected by comparing its size with items, so a duplicate entry or a stale entry would
     * skew that comparison.
     */
    public List<CleanFile> selectedItems = new ArrayList<>();
    public ImageAdapter adapter;
    public LinearLayout emptyLayout;
    public View rootView;

    /**
     * Flipped by the select-all button and recomputed by every updateBottomBar call, so the
     * button's next tap always acts on the current selection state.
     */
    public boolean allSelected;
    public BottomOperationDialog deleteDialog;
    public CleanFileSource cleanSource;
    public String statEvent = "";
    public String routePath = "";
    public String typeLabel = "图片";//图片,视频,表情
    /**
     * Read back in onActivityResult to find the item the image preview reported on. It is set only
     * for non-video types, because only those previews are started for a result.
     */
    public int clickedPosition;              // 点击的是第几张图片

    /**
     * The arguments must carry an int "type" and a string "clean_type"; initViews reads both and
     * fails on a null bundle.
     */
    public static WeChatImageFragment newInstance(Bundle args) {
        WeChatImageFragment fragment = new WeChatImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies the outcome of BigImageActivity, which is started with request code 110. The request
     * code is not compared, so any RESULT_OK result is applied to the item at clickedPosition. The
     * "deleted" extra removes that item; otherwise the "selected" extra sets its flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Any exception, such as a position that no longer exists or a null data intent, is
            // caught and only printed, leaving the list and selection as they were.
            try {
                // The item is captured before removal so that the same object can then be dropped
                // from selectedItems.
                CleanFile item = items.get(clickedPosition);
                boolean deleted = data.getBooleanExtra("deleted", false);
                if (deleted) {
                    items.remove(clickedPosition);
                    adapter.notifyDataSetChanged();
                    selectedItems.remove(item);
                    updateBottomBar();

                    return;
                }

                // When the preview's flag matches the current one, nothing changed. Returning
                // early keeps the item from being added to selectedItems a second time.
                if (item.isSelected() == data.getBooleanExtra("selected", false)) {
                    return;
                }
                // The flag is set first and the list is synced from it, so both forms of selection
                // agree before the bottom bar is redrawn.
                item.setSelected(data.getBooleanExtra("selected", false));
                adapter.notifyDataSetChanged();
                if (item.isSelected()) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
                updateBottomBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated. onViewCreated
        // still runs initViews each time, which is why initViews checks for an existing adapter
        // before adding spacing.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the views are torn down, because onVideoDelEvent touches the
        // adapter and buttons.
        if (EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().unregister(this);
        }

        // Selection flags live on the CleanFile objects, not on this view. Clearing them and the
        // selection means a later view built from the same items starts with nothing marked.
        if (items != null) {
            // Selection flags live on the CleanFile objects shared with the data source. Clearing
            // them here keeps a later screen built from the same list from showing stale
            // checkmarks.
            for (CleanFile bean : items) {
                bean.setSelected(false);
            }
        }
        selectedItems.clear();
        updateBottomBar();
    }

    /**
     * Runs on the main thread for each VideoDeleteEvent. Events whose type differs from this
     * fragment's type are ignored, so only the grid showing that video category reacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDelEvent(VideoDeleteEvent delEvent) {
        if (delEvent == null || delEvent.type != type) {
            return;
        }

        DebugLog.log("M_SHORT_VIDEO_CLEAN", "delEvent= " + delEvent.toString());
        boolean delResult = false;
        // Matches by path and removes only the first match. The loop breaks right after remove,
        // which also avoids continuing an iteration over a list that was just modified.
        for (CleanFile item : items) {
            if (item.getPath().equals(delEvent.file.getPath())) {
                delResult = items.remove(item);
                selectedItems.remove(item);
                break;
            }
        }

        // Totals are reduced only when a file was actually removed from this list, so an event for
        // a file that is no longer listed leaves the totals unchanged. For example, with type 105,
        // a total of 500 MB and a 20 MB file, the total, the douyin total and the douyin taken
        // size each drop by 20 MB.
        if (delResult) {
            if (NewMainFragment.svCleanBean != null) {
                // These are the same fields the delete dialog reduces for the matching short-video
                // types.
                if (delEvent.type == 102) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - delEvent.file.getSize());
                    NewMainFragment.svCleanBean.setVideoTakeSize(NewMainFragment.svCleanBean.getVideoTakeSize() - delEvent.file.getSize());
                } else if (delEvent.type == 103) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - delEvent.file.getSize());
                    NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - delEvent.file.getSize());
                    NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - delEvent.file.getSize());
                    NewMainFragment.svCleanBean.setVideoSavedSize(NewMainFragment.svCleanBean.getVideoSavedSize() - delEvent.file.getSize());
                } else if (delEvent.type == 105) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - delEvent.file.getSize());
                    NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - delEvent.file.getSize());
                    NewMainFragment.svCleanBean.setDouyinVideoTakenSize(NewMainFragment.svCleanBean.getDouyinVideoTakenSize() - delEvent.file.getSize());
                } else if (delEvent.type == 106) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - delEvent.file.getSize());
                    NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - delEvent.file.getSize());
                    NewMainFragment.svCleanBean.setKuaishouVideoTakenSize(NewMainFragment.svCleanBean.getKuaishouVideoTakenSize() - delEvent.file.getSize());
                }
            }
        }

        DebugLog.log("M_SHORT_VIDEO_CLEAN", "delResult= " + delResult);

        // Refreshes the select-all clickability, the bottom bar and the grid, because the list may
        // now be empty.
        updateSelectAllButton();
        updateBottomBar();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().register(this);
        }

        initViews(view);
    }

    /**
     * Makes select-all clickable only while there is at least one listed file. It is called from
     * initViews and onVideoDelEvent.
     */
    public final void updateSelectAllButton() {
        if (items != null && items.size() > 0) {
            selectAllButton.setClickable(true);
        } else {
            selectAllButton.setClickable(false);
        }
    }

    /**
     * Redraws the select-all icon and colour and the delete button from the current selection. It
     * returns early only if either list is null.
     */
    public final void updateBottomBar() {
        if (selectedItems == null || items == null) {
            return;
        }

        // A pure count comparison. With an empty list and an empty selection, 0 equals 0, so
        // allSelected becomes true and the icon shows as selected.
        allSelected = selectedItems.size() == items.size();

        Drawable selectedIcon = getResources().getDrawable(allSelected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
        selectAllButton.setCompoundDrawables(selectedIcon, null, null, null);
        selectAllButton.setTextColor(getResources().getColor(allSelected ? R.color.theme_primary : R.color.color_666666));

        // With nothing selected the delete button is grey and disabled, so the dialog cannot be
        // opened for an empty deletion.
        if (selectedItems.isEmpty()) {
            deleteButton.setBackgroundResource(R.color.color_666666);
            // getResources is used above without this check. Here the text colour is set only
            // while the fragment is attached.
            if (isAdded()) {
                deleteButton.setTextColor(getResources().getColor(R.color.white));
            }
            deleteButton.setText("删除");
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setBackgroundResource(R.color.theme_primary);
            if (isAdded()) {
                deleteButton.setTextColor(getResources().getColor(R.color.white));
            }
            // The label holds the count, the type label and the formatted size. For example, 3
            // selected pictures show "删除(3个图片," followed by the formatted total of their sizes.
            deleteButton.setText("删除(" + (selectedItems != null ? selectedItems.size() : 0) + "个" + typeLabel + "," + FileSizeUtils.formatSize(getSelectedTotalSize()) + ")");
            deleteButton.setEnabled(true);
        }
    }

    /**
     * Sums getSize over selectedItems into a long, so large byte totals don't overflow an int. An
     * empty selection gives 0.
     */
    public final long getSelectedTotalSize() {
        long result = 0;
        for (CleanFile file : selectedItems) {
            result += file.getSize();
        }
        return result;
    }

    /**
     * Called from onViewCreated after the view is inflated. It needs the arguments set through
     * newInstance.
     */
    public void initViews(View view) {
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        cleanType = bundle.getString("clean_type");

        // routePath is used only in log messages. A clean type other than the three listed leaves
        // it as it was.
        if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
            routePath = "/app/CleanChatActivity";
        } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
            routePath = "/app/CleanQQActivity";
        } else if (CleanShortVideoAct.shortVideoCleanType.equals(cleanType)) {
            routePath = "/app/CleanShortVideoAct";
        }

        DebugLog.log("MM_WECHAT_FILE", "clean_type: " + cleanType + ", type: " + type);

        // A type without a case, or a WeChat/QQ type with some other clean type, leaves
        // cleanSource unchanged; on a first build it stays null and items stays empty.
        switch (type) {
            case 1:
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    statEvent = "wx_clean_photo";
                    cleanSource = WeChatCleanActivity.picHolder;
                    DebugLog.log("MM_WECHAT_FILE", routePath + ": wx_clean_photo");
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    cleanSource = QQCleanActivity.picStat;
                    statEvent = "qq_clean_photo";
                }
                typeLabel = "图片";
                break;
            case 4:
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    statEvent = "wx_clean_video";
                    cleanSource = WeChatCleanActivity.audioHolder;
                    DebugLog.log("MM_WECHAT_FILE", routePath + ": wx_clean_video");
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    statEvent = "qq_clean_video";
                    cleanSource = QQCleanActivity.videoStat;
                }
                typeLabel = "视频";
                break;
            case 16:
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    statEvent = "wx_clean_expression";
                    DebugLog.log("MM_WECHAT_FILE", routePath + ": wx_clean_expression");
                    cleanSource = WeChatCleanActivity.emojiHolder;
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    statEvent = "qq_clean_expression";
                    cleanSource = QQCleanActivity.emojiStat;
                }
                typeLabel = "表情";
                break;
            case 102:
                statEvent = "sv_clean_short_video_taken";
                cleanSource = ShortVideoCleanAct.takenVideoCache;
                typeLabel = "视频";
                break;
            case 103:
                statEvent = "sv_clean_short_video_saved";
                cleanSource = ShortVideoCleanAct.savedVideoCache;
                typeLabel = "视频";
                break;
            case 105:
            // Types 105 and 106 share the taken-video cache and stat event with type 102. They
            // differ only in which totals deletion reduces.
            case 106:
                statEvent = "sv_clean_short_video_taken";
                cleanSource = ShortVideoCleanAct.takenVideoCache;
                typeLabel = "视频";
                break;
        }

        // items is replaced only when a source was found, so a missing source never sets it to
        // null here.
        if (cleanSource != null) {
            items = cleanSource.getFiles();
        }

        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
        selectAllButton = (TextView) view.findViewById(R.id.tv_select_all);
        deleteButton = (TextView) view.findViewById(R.id.tv_delete);

        adapter = new ImageAdapter();
        // The grid has three columns. The span lookup gives the empty placeholder, which is view
        // type 0, all three columns so it fills the row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 0) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Because rootView can be reused, the RecyclerView may already hold an adapter and
        // decoration from an earlier initViews. Adding the decoration only when no adapter is set
        // keeps the gaps from being added twice.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new ItemSpacingDecoration(ScreenUtil.dpToPx(3.0F)));
        }
        recyclerView.setAdapter(adapter);

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    Analytics.logEvent("wechat_manual_all_click");
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    Analytics.logEvent("qq_manual_all_click");
                } else if (CleanShortVideoAct.shortVideoCleanType.equals(cleanType)) {
                    Analytics.logEvent("short_manual_all_click");
                }
                // Toggles from allSelected, which updateBottomBar keeps equal to whether every
                // listed item is selected.
                allSelected = !allSelected;

                DebugLog.log("MM_WECHAT_FILE", routePath + ": select_all: " + statEvent);

                // The list is cleared before addAll, so select-all never leaves duplicates in
                // selectedItems.
                if (allSelected) {
                    selectedItems.clear();
                    selectedItems.addAll(items);
                    for (CleanFile item : items) {
                        item.setSelected(true);
                    }
                } else {
                    selectedItems.clear();
                    for (CleanFile item : items) {
                        item.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                updateBottomBar();
            }
        });

        // The dialog is built with a single highlighted "删除" item. Tapping it goes to onItemClick,
        // where the actual deletion happens.
        ArrayList<DialogItem> dialogItems = new ArrayList<>();
        DialogItem dialogItem1 = new DialogItem();
        dialogItem1.setTitle("删除");
        dialogItem1.setHighlight(true);
        dialogItem1.setTextColor(R.color.theme_primary);
        dialogItems.add(dialogItem1);
        int radius = ScreenUtil.dpToPx(4.0F);
        // The same 4 dp radius is repeated eight times and used for both the corner and the
        // background radii.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        DeleteDialogBuilder builder = new DeleteDialogBuilder();
        builder.setItems(dialogItems);
        builder.setMessage("确认删除选中文件？删除后不可恢复");
        builder.setCornerRadii(radii);
        builder.setOutCancel(true);
        builder.setTextSize(14);
        builder.setBackgroundRadii(radii);
        deleteDialog = builder.build();
        deleteDialog.setMargin(16);
        deleteDialog.setCallback(new OnDialogClickListener() {
            @Override
            public void onItemClick(DialogItem item) {
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    Analytics.logEvent("wechat_delete_window_delete_click");
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    Analytics.logEvent("qq_delete_window_delete_click");
                } else if (CleanShortVideoAct.shortVideoCleanType.equals(cleanType)) {
                    Analytics.logEvent("short_manual_delete_window_cancel_click");
                }

                // The dialog is dismissed before any file work, so it closes even while the loop
                // below is still deleting.
                deleteDialog.dismiss();
                // Only the item titled "删除" deletes, matched by its text.
                if (item.getTitle().equals("删除")) {
                    ToastUtil.show("删除" + selectedItems.size() + "个文件");
                    // Without storage permission no file is removed and no total changes. The
                    // selected items are still dropped from the list below.
                    if (StoragePermissionUtils.isGranted()) {
                        // For each selected file, the file is deleted from disk and its size is
                        // subtracted from the totals for the current clean type and type. For
                        // example, a 2 MB WeChat picture with a total of 100 MB and a picture size
                        // of 40 MB leaves 98 MB and 38 MB. wechatDeletedSize grows by 2 MB only
                        // while MainActivity.isRunning.
                        for (CleanFile file : selectedItems) {
                            ApkFileUtils.deleteFile(new File(file.getPath()));
                            if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType) && 1 == type) {
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.wechatCleanBean.setPicSize(NewMainFragment.wechatCleanBean.getPicSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.wechatDeletedSize += file.getSize();
                                }
                            } else if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType) && 4 == type) {
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.wechatCleanBean.setVideoSize(NewMainFragment.wechatCleanBean.getVideoSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.wechatDeletedSize += file.getSize();
                                }
                            } else if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType) && 2 == type) {
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.wechatCleanBean.setAudioSize(NewMainFragment.wechatCleanBean.getAudioSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.wechatDeletedSize += file.getSize();
                                }
                            } else if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType) && 16 == type) {
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.wechatCleanBean.setEmojiSize(NewMainFragment.wechatCleanBean.getEmojiSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.wechatDeletedSize += file.getSize();
                                }
                            } else if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType) && 8 == type) {
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.wechatCleanBean.setFileSize(NewMainFragment.wechatCleanBean.getFileSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.wechatDeletedSize += file.getSize();
                                }
                            } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType) && 8 == type) {
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.qqCleanBean.setFileSize(NewMainFragment.qqCleanBean.getFileSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.qqDeletedSize += file.getSize();
                                }
                            } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType) && 1 == type) {
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.qqCleanBean.setPicSize(NewMainFragment.qqCleanBean.getPicSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.qqDeletedSize += file.getSize();
                                }
                            } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType) && 4 == type) {
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.qqCleanBean.setVideoSize(NewMainFragment.qqCleanBean.getVideoSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.qqDeletedSize += file.getSize();
                                }
                            } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType) && 2 == type) {
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.qqCleanBean.setAudioSize(NewMainFragment.qqCleanBean.getAudioSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.qqDeletedSize += file.getSize();
                                }
                            } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType) && 16 == type) {
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.qqCleanBean.setEmojiSize(NewMainFragment.qqCleanBean.getEmojiSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.qqDeletedSize += file.getSize();
                                }
                            } else if ((CleanShortVideoAct.shortVideoCleanType.equals(cleanType) || CleanShortVideoAct.douyinCleanType.equals(cleanType) || CleanShortVideoAct.kuaishouCleanType.equals(cleanType)) && 103 == type) {
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - file.getSize());
                                NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - file.getSize());
                                NewMainFragment.svCleanBean.setVideoSavedSize(NewMainFragment.svCleanBean.getVideoSavedSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.svDeletedSize += file.getSize();
                                }

                                // Matching CacheHolder entries are gathered first and removed
                                // afterwards with removeAll, because removing during the for-each
                                // over CacheHolder.items would disturb that iteration.
                                if (CacheHolder.items.size() > 0) {
                                    List<CacheItem> itemList = new ArrayList<>();
                                    for (CacheItem cacheItem : CacheHolder.items) {
                                        if (TextUtils.equals(cacheItem.getPath(), file.getPath())) {
                                            itemList.add(cacheItem);
                                        }
                                    }

                                    if (itemList.size() > 0) {
                                        CacheHolder.items.removeAll(itemList);
                                    }
                                }
                            } else if (CleanShortVideoAct.shortVideoCleanType.equals(cleanType) && 102 == type) {
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.svCleanBean.setVideoTakeSize(NewMainFragment.svCleanBean.getVideoTakeSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.svDeletedSize += file.getSize();
                                }

                                if (CacheHolder.items.size() > 0) {
                                    List<CacheItem> itemList = new ArrayList<>();
                                    for (CacheItem cacheItem : CacheHolder.items) {
                                        if (TextUtils.equals(cacheItem.getPath(), file.getPath())) {
                                            itemList.add(cacheItem);
                                        }
                                    }

                                    if (itemList.size() > 0) {
                                        CacheHolder.items.removeAll(itemList);
                                    }
                                }
                            } else if (CleanShortVideoAct.douyinCleanType.equals(cleanType) && 105 == type) {
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - file.getSize());
                                NewMainFragment.svCleanBean.setDouyinVideoTakenSize(NewMainFragment.svCleanBean.getDouyinVideoTakenSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.svDeletedSize += file.getSize();
                                }

                                if (CacheHolder.items.size() > 0) {
                                    List<CacheItem> itemList = new ArrayList<>();
                                    for (CacheItem cacheItem : CacheHolder.items) {
                                        if (TextUtils.equals(cacheItem.getPath(), file.getPath())) {
                                            itemList.add(cacheItem);
                                        }
                                    }

                                    if (itemList.size() > 0) {
                                        CacheHolder.items.removeAll(itemList);
                                    }
                                }
                            } else if (CleanShortVideoAct.kuaishouCleanType.equals(cleanType) && 106 == type) {
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - file.getSize());
                                NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - file.getSize());
                                NewMainFragment.svCleanBean.setKuaishouVideoTakenSize(NewMainFragment.svCleanBean.getKuaishouVideoTakenSize() - file.getSize());

                                if (MainActivity.isRunning) {
                                    NewMainFragment.svDeletedSize += file.getSize();
                                }

                                if (CacheHolder.items.size() > 0) {
                                    List<CacheItem> itemList = new ArrayList<>();
                                    for (CacheItem cacheItem : CacheHolder.items) {
                                        if (TextUtils.equals(cacheItem.getPath(), file.getPath())) {
                                            itemList.add(cacheItem);
                                        }
                                    }

                                    if (itemList.size() > 0) {
                                        CacheHolder.items.removeAll(itemList);
                                    }
                                }
                            }
                        }
                    }
                    // The list is removed only after the loop over selectedItems has finished,
                    // then the selection is cleared. This matches the flags, which still belong to
                    // objects no longer shown.
                    if (items != null) {
                        items.removeAll(selectedItems);
                    }
                    selectedItems.clear();
                    adapter.notifyDataSetChanged();
                    updateBottomBar();
                }
            }

            @Override
            public void onConfirm(List<DialogItem> data) {
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    Analytics.logEvent("wechat_delete_window_cancel_click");
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    Analytics.logEvent("qq_delete_window_cancel_click");
                } else if (CleanShortVideoAct.shortVideoCleanType.equals(cleanType) || CleanShortVideoAct.douyinCleanType.equals(cleanType) || CleanShortVideoAct.kuaishouCleanType.equals(cleanType)) {
                    Analytics.logEvent("short_manual_delete_window_delete_click");
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    Analytics.logEvent("wechat_manual_delete_click");
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    Analytics.logEvent("qq_manual_delete_click");
                } else if (CleanShortVideoAct.shortVideoCleanType.equals(cleanType) || CleanShortVideoAct.douyinCleanType.equals(cleanType) || CleanShortVideoAct.kuaishouCleanType.equals(cleanType)) {
                    Analytics.logEvent("short_manual_delete_click");
                }

                DebugLog.log("MM_WECHAT_FILE", routePath + ":" + statEvent);

                // Shows the dialog; deletion waits until the user taps its item in onItemClick.
                deleteDialog.showIn(getActivity());
                if (CleanChatActivity.CLEAN_TYPE_WECHAT.equals(cleanType)) {
                    Analytics.logEvent("wechat_delete_window_show");
                } else if (CleanQQActivity.CLEAN_TYPE_QQ.equals(cleanType)) {
                    Analytics.logEvent("qq_delete_window_show");
                } else if (CleanShortVideoAct.shortVideoCleanType.equals(cleanType) || CleanShortVideoAct.douyinCleanType.equals(cleanType) || CleanShortVideoAct.kuaishouCleanType.equals(cleanType)) {
                    Analytics.logEvent("short_manual_delete_window_show");
                }
            }
        });

        updateSelectAllButton();
    }

    /**
     * Adds gaps between grid cells. Every cell gets left and bottom spacing, the first column gets
     * no left spacing, and the first row also gets top spacing. With a 9 px spacing, position 4 is
     * in column 1 of row 1, so it gets left 9, bottom 9 and no top.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.bottom = spacing;

            // Position modulo 3 matches the three-column span count, so a value of 0 marks the
            // first column.
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }

            if (parent.getChildLayoutPosition(view) < 3) {
                outRect.top = spacing;
            }
        }
    }

    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Returns 1 for every cell when items has files, and 0 otherwise. Together with
         * getItemCount returning 1, an empty list becomes a single placeholder cell.
         */
        @Override
        public int getItemViewType(int position) {
            if (items != null && items.size() > 0) {
                return 1;
            }

            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The placeholder is an EmptyView with a message, sized to the full screen width so it
            // spans the grid.
            if (viewType == 0) {
                EmptyView view = new EmptyView(parent.getContext());
                view.setTitle("暂无文件可清理");
                view.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.width = ScreenUtil.getScreenWidth(getActivity());
                view.setLayoutParams(params);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_image, parent, false);
            // The cell height is a third of the screen width, so cells come out about square. For
            // example, a 1080 px wide screen gives 360 px.
            view.getLayoutParams().height = ScreenUtil.getScreenWidth(parent.getContext()) / 3;
            return new WeChatImageFragment.ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof WeChatImageFragment.ImageViewHolder) {
                // This guards against the list having been emptied between layout and bind.
                if (items == null || items.size() <= 0) {
                    return;
                }

                WeChatImageFragment.ImageViewHolder photoViewHolder = (WeChatImageFragment.ImageViewHolder) holder;
                CleanFile cleanFile = items.get(position);
                // Thumbnails are loaded only with storage permission. Otherwise the cover keeps
                // whatever the layout shows.
                if (StoragePermissionUtils.isGranted()) {
                    Glide.with(WeChatImageFragment.this.getActivity()).load(cleanFile.getPath()).into(photoViewHolder.cover);
                }

                photoViewHolder.size.setText(FileSizeUtils.formatSize(cleanFile.getSize()));
                if (cleanFile.isSelected()) {
                    photoViewHolder.select.setImageResource(R.drawable.am_icon_selected_yes);
                } else {
                    photoViewHolder.select.setImageResource(R.drawable.cl_cache_unselected);
                }

                // The listener is set on every bind and captures this cleanFile, so a tap always
                // acts on the item bound at this position.
                photoViewHolder.select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (type == 103 || type == 102) {
                            Analytics.logEvent("short_manual_video_select_click");
                        }
                        // The flag is flipped first, then the list is synced. The contains check
                        // keeps the item from being added twice.
                        cleanFile.setSelected(!cleanFile.isSelected());
                        notifyDataSetChanged();
                        if (!cleanFile.isSelected()) {
                            selectedItems.remove(cleanFile);
                        } else {
                            if (!selectedItems.contains(cleanFile))
                                selectedItems.add(cleanFile);
                        }
                        updateBottomBar();
                    }
                });

                photoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Video types open VideoPreviewAct without a result, passing the index,
                        // the flag and the whole list as Serializable. Selection changes made
                        // there reach this grid only through events such as onVideoDelEvent.
                        if (type == 103 || type == 102 ||
                                type == 105 || type == 106) {
                            WeChatImageFragment.this.startActivity(new Intent(WeChatImageFragment.this.getActivity(), VideoPreviewAct.class).putExtra("intent_index", position).putExtra("intent_is_selected", cleanFile.isSelected()).putExtra("intent_type", type).putExtra("clean_type", cleanType).putExtra("intent_my_video_datas", (Serializable) items));
                        } else {
                            // The position is recorded before starting the image preview for
                            // request 110, so onActivityResult can find the item again.
                            clickedPosition = position;
                            WeChatImageFragment.this.startActivityForResult(new Intent(WeChatImageFragment.this.getActivity(), BigImageActivity.class).putExtra("path", cleanFile.getPath()).putExtra("selected", cleanFile.isSelected()), 110);
                        }
                    }
                });

                // Holders are not recycled, so each one is bound once and never reused for another
                // position.
                photoViewHolder.setIsRecyclable(false);
            }
        }

        /**
         * Never returns 0. An empty or null list gives 1 so the placeholder cell is shown.
         */
        @Override
        public int getItemCount() {
            if (items != null && items.size() > 0) {
                return items.size();
            }

            return 1;
        }
    }

    /**
     * Holds the cover image, the selection mark and the size label looked up once from the
     * item_we_chat_image layout.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public ImageView select;
        public TextView size;

        public ImageViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            select = itemView.findViewById(R.id.iv_select);
            size = itemView.findViewById(R.id.tv_size);
        }
    }
}
