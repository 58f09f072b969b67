/*
 * Shows one category of scanned cache files as a three-column grid of thumbnails, lets the user
 * select entries, and deletes the selected files from disk. The category comes from a media-type
 * integer and a source string in the fragment arguments. initView picks a static CleanSizeTracker
 * from one of the cleaning activities, takes its item list as allItems, and wires up the grid
 * adapter, the select-all button, the delete button and a bottom confirmation dialog. Selection
 * lives in two places that must agree: the selected flag on each CacheEntry and the selectedItems
 * list, and updateButtons derives the button states from that list. Deleting subtracts each file's
 * size from static summary beans on NewMainFragment, and VideoDeleteEvent messages received
 * through the EventBus registration in onViewCreated remove matching entries too.
 */
package com.belvino.cleaner.modules.main.wechatclean.fragment;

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
import android.text.sdk.OperationListener;
import android.text.sdk.VideoDeleteEvent;
import android.text.sdk.EventLogger;
import android.text.sdk.PermissionHelper;
import android.text.sdk.CleanSizeTracker;
import android.text.sdk.ToastUtil;
import android.text.sdk.EventBusHelper;
import android.text.sdk.FileNameFormatter;
import android.text.sdk.StringHelper;
import android.text.sdk.DensityUtil;
import android.text.sdk.DialogOperationItem;
import android.text.sdk.CacheEntry;
import android.text.sdk.FileSizeFormatter;
import android.text.sdk.BottomDialogBuilder;
import com.ads.mediation.bridge.FileItem;
import android.text.sdk.ScanResultCache;
import android.text.sdk.DebugLogger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvino.cleaner.bean.QQCleanBean;
import com.belvino.cleaner.bean.SvCleanBean;
import com.belvino.cleaner.bean.WechatCleanBean;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseFragment;
import com.belvino.cleaner.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.cleaner.modules.main.deepclean.dialog.EmptyView;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.main.wechatclean.preview.BigImageActivity;
import com.belvino.cleaner.modules.main.wechatclean.preview.VideoPreviewAct;
import com.belvino.cleaner.modules.main.wechatclean.qq.CleanQQActivity;
import com.belvino.cleaner.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.CleanChatActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.shortvideo.CleanShortVideoAct;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.niuniu.clean.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeChatImageFragment extends AbstractBaseFragment {


    /**
     * Inflated once in onCreateView and returned on every later call, so a recreated fragment view
     * reuses the same widgets and initView runs again on them.
     */
    public View rootView;
    /**
     * Scan result holder chosen in initView from mediaType and source. It stays null for a
     * combination the switch does not handle, and allItems then keeps its empty list.
     */
    public CleanSizeTracker dataProvider;
    /**
     * Entries shown in the grid, replaced by the provider's list in initView. Deletion from the
     * dialog, preview results and delete events all remove entries from this list directly.
     */
    public List<CacheEntry> allItems = new ArrayList<>();
    /**
     * Entries whose selected flag is set. Every toggle path keeps it in step with the flags, and
     * its size compared with allItems decides the select-all state in updateButtons.
     */
    public List<CacheEntry> selectedItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public GridAdapter adapter;
    /**
     * Category code from the arguments. 1, 4 and 16 map to the picture, video and emoji holders of
     * the two chat sources. 102, 103, 105 and 106 map to the short-video trackers, and they also
     * route item taps to the video preview.
     */
    public int mediaType;
    public TextView selectAllButton;
    public TextView deleteButton;
    /**
     * Flipped by the select-all click, then recomputed in updateButtons as selectedItems.size() ==
     * allItems.size(), so the stored value always follows the list sizes after a refresh.
     */
    public boolean allSelected;
    public BottomOperationDialog operationDialog;
    /**
     * Compared with fields on the chat, second chat and short-video activities to choose the
     * provider, the logged event, and which size totals a deletion lowers.
     */
    public String source;
    /**
     * Set per case in initView and only read in debug log messages.
     */
    public String pageKey = "";
    /**
     * Adapter index of the entry last opened in the big-image preview; onActivityResult applies
     * the returned result to allItems at this index.
     */
    public int position;
    /**
     * Picked from source in initView and only read in debug log messages.
     */
    public String chatKey = "";
    /**
     * Category word set per mediaType in initView and inserted into the delete button text,
     * between the selected count and the formatted size.
     */
    public String selectedLabel = StringHelper.getText("");

    /**
     * The bundle must carry the media-type int and source string that initView reads.
     * getArguments() is dereferenced there, so a fragment built without a bundle fails when its
     * view is created.
     */
    public static WeChatImageFragment newInstance(Bundle args) {
        WeChatImageFragment fragment = new WeChatImageFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Called from onViewCreated every time the view is created; with the cached rootView it may
     * run over widgets already set up, so it reloads allItems, installs a new adapter and
     * listeners, and builds a fresh dialog each time.
     */
    public void initView(View view) {
        // Bundle.getInt returns 0 for a missing key, and 0 matches no case of the switch below,
        // leaving the provider null and the grid empty.
        mediaType = getArguments().getInt(StringHelper.getText(""));
        source = getArguments().getString(StringHelper.getText(""));
        // The log key is chosen from the two chat sources and the default short-video source only;
        // the two app-specific short-video sources leave it empty.
        if (CleanChatActivity.pageTag.equals(source)) {
            chatKey = StringHelper.getText("");
        } else if (CleanQQActivity.extraPath.equals(source)) {
            chatKey = StringHelper.getText("");

        } else if (CleanShortVideoAct.defaultPath.equals(source)) {
            chatKey = StringHelper.getText("");
        }
        DebugLogger.log(StringHelper.getText(""), StringHelper.getText("") + source + StringHelper.getText("") + mediaType);
        // Each case sets the provider, pageKey and selectedLabel. For 1, 4 and 16 a source other
        // than the two chat sources leaves the provider null. 105 and 106 share the taken-video
        // tracker that 102 also uses.
        switch (mediaType) {
            case 1:
                if (CleanChatActivity.pageTag.equals(source)) {
                    pageKey = StringHelper.getText("");
                    dataProvider = WeChatCleanActivity.picHolder;
                    DebugLogger.log(StringHelper.getText(""), chatKey + StringHelper.getText(""));
                } else if (CleanQQActivity.extraPath.equals(source)) {
                    dataProvider = QQCleanActivity.picTracker;
                    pageKey = StringHelper.getText("");

                }
                selectedLabel = StringHelper.getText("");
                break;
            case 4:
                if (CleanChatActivity.pageTag.equals(source)) {
                    pageKey = StringHelper.getText("");
                    dataProvider = WeChatCleanActivity.videoHolder;
                    DebugLogger.log(StringHelper.getText(""), chatKey + StringHelper.getText(""));
                } else if (CleanQQActivity.extraPath.equals(source)) {
                    pageKey = StringHelper.getText("");
                    dataProvider = QQCleanActivity.videoTracker;

                }
                selectedLabel = StringHelper.getText("");
                break;
            case 16:
                if (CleanChatActivity.pageTag.equals(source)) {
                    pageKey = StringHelper.getText("");
                    DebugLogger.log(StringHelper.getText(""), chatKey + StringHelper.getText(""));
                    dataProvider = WeChatCleanActivity.emojiHolder;
                } else if (CleanQQActivity.extraPath.equals(source)) {
                    pageKey = StringHelper.getText("");
                    dataProvider = QQCleanActivity.emojiTracker;

                }
                selectedLabel = StringHelper.getText("");
                break;
            // The short-video cases choose their tracker from mediaType alone, without checking
            // source.
            case 102:
                pageKey = StringHelper.getText("");
                dataProvider = ShortVideoCleanAct.takenTracker;
                selectedLabel = StringHelper.getText("");
                break;

            case 103:
                pageKey = StringHelper.getText("");
                dataProvider = ShortVideoCleanAct.savedTracker;
                selectedLabel = StringHelper.getText("");
                break;
            case 105:
            case 106:
                pageKey = StringHelper.getText("");
                dataProvider = ShortVideoCleanAct.takenTracker;
                selectedLabel = StringHelper.getText("");
                break;
        }
        // Without a provider the grid keeps the empty list from the field initializer and shows
        // the single empty-state cell.
        if (dataProvider != null) {
            allItems = dataProvider.getItems();
        }

        LinearLayout linearLayout = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout linearLayout1 = view.findViewById(R.id.ll_bottom);
        selectAllButton = view.findViewById(R.id.tv_select_all);
        deleteButton = view.findViewById(R.id.tv_delete);


        adapter = new GridAdapter();
        // Three columns. The span lookup below stretches the empty-state cell (view type 0) across
        // all three, while each thumbnail takes one column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 0 ? 3 : 1; // 添加的View占满一行
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        // On a reused rootView the RecyclerView still holds the previous adapter, so the spacing
        // decoration is added only on the first pass; adding it again would stack a second set of
        // gaps.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtil.dpToPx(3.0F)));
        }
        recyclerView.setAdapter(adapter);


        // Logs a per-source event, flips allSelected, then either copies every entry into
        // selectedItems and sets each flag, or clears the list and every flag. Clearing first
        // keeps entries selected earlier from being listed twice. Example: with 5 entries and 2
        // selected, allSelected was false, so the click selects all 5 and the list ends with
        // exactly 5 entries.
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CleanChatActivity.pageTag.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                } else if (CleanQQActivity.extraPath.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                } else if (CleanShortVideoAct.defaultPath.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                }

                allSelected = !allSelected;
                DebugLogger.log(StringHelper.getText(""), chatKey + StringHelper.getText("") + pageKey);
                if (allSelected) {
                    selectedItems.clear();
                    selectedItems.addAll(allItems);
                    for (CacheEntry item : allItems) {
                        item.setSelected(true);
                    }
                } else {
                    selectedItems.clear();
                    for (CacheEntry item : allItems) {
                        item.setSelected(false);
                    }
                }
                // Redraws every cell so each check icon matches the new flags, then lets
                // updateButtons recompute allSelected and the delete button.
                adapter.notifyDataSetChanged();
                updateButtons();
            }
        });
        // 初始化底部对话框
        List<DialogOperationItem> operationItems = new ArrayList<>();
        // The dialog offers one preselected item; onItemClick compares its title with a fixed
        // string to decide whether to delete.
        DialogOperationItem dialogOperationItem = new DialogOperationItem();
        dialogOperationItem.setTitle(StringHelper.getText(""));
        dialogOperationItem.setSelected(true);
        dialogOperationItem.setColor(R.color.theme_primary);
        operationItems.add(dialogOperationItem);
        // Eight equal values round all four corners, since each corner takes an x and a y radius;
        // 4 dp is converted to pixels first.
        int roundPx = DensityUtil.dpToPx(4.0F);
        float[] radii = new float[]{roundPx, roundPx, roundPx, roundPx, roundPx, roundPx, roundPx, roundPx};
        BottomDialogBuilder builder = new BottomDialogBuilder();

        builder.setItems(operationItems);
        builder.setHeadline(StringHelper.getText(""));
        builder.setCornerRadii(radii);
        builder.setCancelable(true);
        builder.setItemHeightDp(14);
        builder.setRadii(radii);
        operationDialog = builder.build();
        operationDialog.setMargin(16);


        // onItemClick is the only path here that deletes files; the delete button only opens this
        // dialog.
        operationDialog.setListener(new OperationListener() {
            @Override
            public void onItemClick(DialogOperationItem item) {
                if (CleanChatActivity.pageTag.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                } else if (CleanQQActivity.extraPath.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                } else if (CleanShortVideoAct.defaultPath.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                }
                // The dialog is closed before the deletion loop starts, so the loop runs with no
                // dialog on screen.
                operationDialog.dismiss();

                // Only the item whose title equals the fixed string triggers deletion; a click on
                // anything else just closes the dialog.
                if (item.getTitle().equals(StringHelper.getText(""))) {
                    // The toast count is read before selectedItems is cleared further down.
                    ToastUtil.show(StringHelper.getText("") + selectedItems.size() + StringHelper.getText(""));
                    // Files are deleted and totals lowered only when the permission check passes.
                    // The list removal after this block runs either way, so without permission the
                    // entries leave the grid but the files stay on disk.
                    if (PermissionHelper.hasPermission()) {
                        // For each selected entry, the file is deleted, then its size is
                        // subtracted from the total and the category field of the summary bean for
                        // that source. While MainActivity is active, the same size is added to a
                        // counter field on NewMainFragment. Example: a 2 MB picture from the first
                        // chat source lowers that bean's total and picture size by 2 MB each.
                        for (CacheEntry item1 : selectedItems) {
                            FileNameFormatter.deleteFile(new File(item1.getPath()));
                            // The chain tests source and mediaType pair by pair, and the first
                            // match decides which bean fields drop. An entry that matches no
                            // branch is deleted from disk without touching any total.
                            if (CleanChatActivity.pageTag.equals(source) && 1 == mediaType) {
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.wechatCleanBean.setPicSize(NewMainFragment.wechatCleanBean.getPicSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.shortVideoSize += item1.getSize();
                                }
                            } else if (CleanChatActivity.pageTag.equals(source) && 4 == mediaType) {
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.wechatCleanBean.setVideoSize(NewMainFragment.wechatCleanBean.getVideoSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.shortVideoSize += item1.getSize();
                                }

                            } else if (CleanChatActivity.pageTag.equals(source) && 2 == mediaType) {
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.wechatCleanBean.setAudioSize(NewMainFragment.wechatCleanBean.getAudioSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.shortVideoSize += item1.getSize();
                                }
                            } else if (CleanChatActivity.pageTag.equals(source) && 16 == mediaType) {
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.wechatCleanBean.setEmojiSize(NewMainFragment.wechatCleanBean.getEmojiSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.shortVideoSize += item1.getSize();
                                }
                            } else if (CleanChatActivity.pageTag.equals(source) && 8 == mediaType) {
                                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.wechatCleanBean.setFileSize(NewMainFragment.wechatCleanBean.getFileSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.shortVideoSize += item1.getSize();
                                }
                            } else if (CleanQQActivity.extraPath.equals(source) && 8 == mediaType) {
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.qqCleanBean.setFileSize(NewMainFragment.qqCleanBean.getFileSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.lastCleanSize += item1.getSize();
                                }
                            } else if (CleanQQActivity.extraPath.equals(source) && 1 == mediaType) {
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.qqCleanBean.setPicSize(NewMainFragment.qqCleanBean.getPicSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.lastCleanSize += item1.getSize();
                                }
                            } else if (CleanQQActivity.extraPath.equals(source) && 4 == mediaType) {
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.qqCleanBean.setVideoSize(NewMainFragment.qqCleanBean.getVideoSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.lastCleanSize += item1.getSize();
                                }
                            } else if (CleanQQActivity.extraPath.equals(source) && 2 == mediaType) {
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.qqCleanBean.setAudioSize(NewMainFragment.qqCleanBean.getAudioSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.lastCleanSize += item1.getSize();
                                }
                            } else if (CleanQQActivity.extraPath.equals(source) && 16 == mediaType) {
                                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.qqCleanBean.setEmojiSize(NewMainFragment.qqCleanBean.getEmojiSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.lastCleanSize += item1.getSize();
                                }
                            } else if ((CleanShortVideoAct.firstPath.equals(source) || CleanShortVideoAct.secondPath.equals(source) || CleanShortVideoAct.defaultPath.equals(source)) && 103 == mediaType) {
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - item1.getSize());
                                NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - item1.getSize());
                                NewMainFragment.svCleanBean.setVideoSavedSize(NewMainFragment.svCleanBean.getVideoSavedSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.videoSizeAll += item1.getSize();
                                }
                                // Entries of the shared ScanResultCache with the same path are
                                // collected first and removed afterwards, because removing inside
                                // the for-each would throw ConcurrentModificationException.
                                // TextUtils.equals also treats two null paths as equal.
                                if (ScanResultCache.items.size() > 0) {
                                    List<FileItem> items1 = new ArrayList<>();
                                    for (FileItem item2 : ScanResultCache.items) {
                                        if (TextUtils.equals(item2.getPath(), item1.getPath())) {
                                            items1.add(item2);
                                        }
                                    }
                                    if (items1.size() > 0) {
                                        ScanResultCache.items.removeAll(items1);
                                    }
                                }
                            } else if (CleanShortVideoAct.defaultPath.equals(source) && 102 == mediaType) {
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.svCleanBean.setVideoTakeSize(NewMainFragment.svCleanBean.getVideoTakeSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.videoSizeAll += item1.getSize();
                                }
                                if (ScanResultCache.items.size() > 0) {
                                    List<FileItem> items1 = new ArrayList<>();
                                    for (FileItem item2 : ScanResultCache.items) {
                                        if (TextUtils.equals(item2.getPath(), item1.getPath())) {
                                            items1.add(item2);
                                        }
                                    }
                                    if (items1.size() > 0) {
                                        ScanResultCache.items.removeAll(items1);
                                    }
                                }
                            } else if (CleanShortVideoAct.firstPath.equals(source) && 105 == mediaType) {
                                // Type 105 lowers only the first app's totals, and 106 below
                                // lowers only the second app's, alongside the overall total.
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - item1.getSize());
                                NewMainFragment.svCleanBean.setDouyinVideoTakenSize(NewMainFragment.svCleanBean.getDouyinVideoTakenSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.videoSizeAll += item1.getSize();
                                }
                                if (ScanResultCache.items.size() > 0) {
                                    List<FileItem> items1 = new ArrayList<>();
                                    for (FileItem item2 : ScanResultCache.items) {
                                        if (TextUtils.equals(item2.getPath(), item1.getPath())) {
                                            items1.add(item2);
                                        }
                                    }
                                    if (items1.size() > 0) {
                                        ScanResultCache.items.removeAll(items1);
                                    }
                                }
                            } else if (CleanShortVideoAct.secondPath.equals(source) && 106 == mediaType) {
                                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - item1.getSize());
                                NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - item1.getSize());
                                NewMainFragment.svCleanBean.setKuaishouVideoTakenSize(NewMainFragment.svCleanBean.getKuaishouVideoTakenSize() - item1.getSize());
                                if (MainActivity.isActive) {
                                    NewMainFragment.videoSizeAll += item1.getSize();
                                }
                                if (ScanResultCache.items.size() > 0) {
                                    List<FileItem> items1 = new ArrayList<>();
                                    for (FileItem item2 : ScanResultCache.items) {
                                        if (TextUtils.equals(item2.getPath(), item1.getPath())) {
                                            items1.add(item2);
                                        }
                                    }
                                    if (items1.size() > 0) {
                                        ScanResultCache.items.removeAll(items1);
                                    }
                                }
                            }

                        }
                    }
                    // Every selected entry leaves allItems; clearing selectedItems and refreshing
                    // then returns the delete button to its disabled, empty state.
                    if (allItems != null) {
                        allItems.removeAll(selectedItems);
                    }
                    selectedItems.clear();
                    adapter.notifyDataSetChanged();
                    updateButtons();
                }

            }

            @Override
            public void onSelectionChanged(List<DialogOperationItem> items) {
                if (CleanChatActivity.pageTag.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                } else if (CleanQQActivity.extraPath.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                } else if (CleanShortVideoAct.defaultPath.equals(source) || CleanShortVideoAct.firstPath.equals(source) || CleanShortVideoAct.secondPath.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                }

            }
        });
        // Logs a per-source event before and after showing the dialog. The button can only be
        // pressed while selectedItems is non-empty, because updateButtons disables it otherwise.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CleanChatActivity.pageTag.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                } else if (CleanQQActivity.extraPath.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                } else if (CleanShortVideoAct.defaultPath.equals(source) || CleanShortVideoAct.firstPath.equals(source) || CleanShortVideoAct.secondPath.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                }
                DebugLogger.log(StringHelper.getText(""), chatKey + StringHelper.getText("") + pageKey);
                operationDialog.showIn(getActivity());
                if (CleanChatActivity.pageTag.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                } else if (CleanQQActivity.extraPath.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                } else if (CleanShortVideoAct.defaultPath.equals(source) || CleanShortVideoAct.firstPath.equals(source) || CleanShortVideoAct.secondPath.equals(source)) {
                    EventLogger.logEvent(StringHelper.getText(""));
                }
            }
        });

        // Disables select-all right away when the loaded list is empty.
        updateSelectAllClickable();


    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard keeps a repeated onViewCreated on the cached view from registering the same
        // subscriber a second time.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        initView(view);

    }

    /**
     * Handles the big-image preview result. requestCode is not checked; only RESULT_OK results
     * act, and they act on the entry at position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Any exception here, such as null data or an index no longer in the list, is
                // caught and printed, leaving the grid as it was.
                CacheEntry cacheEntry = this.allItems.get(position);
                // One boolean extra marks that the preview deleted the file, and the entry is then
                // dropped from both lists. Otherwise a second boolean carries the entry's
                // selection state. It is applied only when it differs from the current flag, and
                // selectedItems is updated to match.
                if (data.getBooleanExtra(StringHelper.getText(""), false)) {
                    this.allItems.remove(this.position);
                    this.adapter.notifyDataSetChanged();
                    this.selectedItems.remove(cacheEntry);
                    updateButtons();
                } else if (cacheEntry.isSelected() != data.getBooleanExtra(StringHelper.getText(""), false)) {
                    cacheEntry.setSelected(data.getBooleanExtra(StringHelper.getText(""), false));
                    this.adapter.notifyDataSetChanged();
                    if (cacheEntry.isSelected()) {
                        this.selectedItems.add(cacheEntry);
                    } else {
                        this.selectedItems.remove(cacheEntry);
                    }
                    updateButtons();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delivered on the main thread, so it can change the lists and views directly; events whose
     * type differs from this page's mediaType are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDelEvent(VideoDeleteEvent event) {
        if (event == null || event.type != mediaType) {
            return;
        }


        DebugLogger.log(StringHelper.getText(""), StringHelper.getText("") + event.toString());
        boolean isRemove = false;
        // Matching is by path and only the first match is removed. The break right after the
        // removal keeps the for-each from continuing over the changed list.
        for (CacheEntry item : allItems) {
            if (item.getPath().equals(event.item.getPath())) {
                isRemove = allItems.remove(item);
                selectedItems.remove(item);
                break;
            }

        }

        // Totals change only when an entry was actually removed, and only for the short-video
        // types, using the same field pattern as the dialog deletion.
        if (isRemove) {
            if (NewMainFragment.svCleanBean != null) {
                if (event.type == 102) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setVideoTakeSize(NewMainFragment.svCleanBean.getVideoTakeSize() - event.item.getSize());
                } else if (event.type == 103) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setVideoSavedSize(NewMainFragment.svCleanBean.getVideoSavedSize() - event.item.getSize());
                } else if (event.type == 105) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setDouyinVideoTakenSize(NewMainFragment.svCleanBean.getDouyinVideoTakenSize() - event.item.getSize());
                } else if (event.type == 106) {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - event.item.getSize());
                    NewMainFragment.svCleanBean.setKuaishouVideoTakenSize(NewMainFragment.svCleanBean.getKuaishouVideoTakenSize() - event.item.getSize());
                }
            }

        }


        DebugLogger.log(StringHelper.getText(""), StringHelper.getText("") + isRemove);

        // Button states and the grid are refreshed even when no entry matched.
        updateSelectAllClickable();
        updateButtons();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        // Clears every selection flag so the entries come back unselected if they are shown again,
        // then empties the list and updates the buttons to match.
        if (allItems != null) {
            for (CacheEntry item : allItems) {
                item.setSelected(false);
            }
        }
        selectedItems.clear();
        updateButtons();
    }


    /**
     * With no entries the adapter reports one item of view type 0, an empty-state view; otherwise
     * it reports one type-1 thumbnail per entry. Example: 0 entries gives count 1 and type 0; 7
     * entries give count 7 and type 1.
     */
    public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return allItems != null && allItems.size() > 0 ? allItems.size() : 1;
        }

        @Override
        public int getItemViewType(int position) {
            return allItems != null && allItems.size() > 0 ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The empty-state view is given the full screen width so it fills the row it spans.
            if (viewType == 0) {
                EmptyView v1 = new EmptyView(parent.getContext());
                v1.setTitle(StringHelper.getText(""));
                v1.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams1.width = DensityUtil.getScreenWidth(getActivity());
                v1.setLayoutParams(layoutParams1);
                return new RecyclerView.ViewHolder(v1) {
                };
            }
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_image, parent, false);
            // The cell height is a third of the screen width, which makes cells roughly square
            // across three columns; a 1080 px wide screen gives 360 px high cells.
            v.getLayoutParams().height = DensityUtil.getScreenWidth(parent.getContext()) / 3;
            return new ImageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position1) {
            // The size check skips binding if a thumbnail holder is bound after the list has
            // become empty.
            if (holder instanceof ImageViewHolder) {
                if (allItems != null && allItems.size() > 0) {
                    ImageViewHolder holder1 = (ImageViewHolder) holder;
                    CacheEntry entry = allItems.get(position1);
                    // Thumbnails are loaded with Glide only when the permission check passes;
                    // otherwise the cover keeps what the layout shows.
                    if (PermissionHelper.hasPermission()) {
                        Glide.with(WeChatImageFragment.this.getActivity())
                                .load(entry.getPath())
                                .into(holder1.coverImage);
                    }
                    // Each cell shows the entry's own size formatted by FileSizeFormatter.
                    holder1.sizeText.setText(FileSizeFormatter.format(entry.getSize()));
                    if (entry.isSelected()) {
                        holder1.selectImage.setImageResource(R.drawable.am_icon_selected_yes);
                    } else {
                        holder1.selectImage.setImageResource(R.drawable.cl_cache_unselected);
                    }
                    // Toggles the entry's flag and mirrors it in selectedItems; the contains check
                    // keeps the entry from being added twice.
                    holder1.selectImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (mediaType == 103 || mediaType == 102) {
                                EventLogger.logEvent(StringHelper.getText(""));
                            }
                            // notifyDataSetChanged redraws every cell, not just this one, after
                            // the flag flips.
                            entry.setSelected(!entry.isSelected());
                            notifyDataSetChanged();
                            if (!entry.isSelected()) {
                                selectedItems.remove(entry);
                            } else {
                                if (!selectedItems.contains(entry)) {
                                    selectedItems.add(entry);
                                }

                            }
                            updateButtons();

                        }
                    });

                    // Video types open the video preview with the whole list and expect no result.
                    // Other types open the big-image preview for a result with request code 110,
                    // which onActivityResult handles.
                    holder1.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (mediaType == 103 || mediaType == 102 || mediaType == 105 || mediaType == 106) {
                                Intent intent = new Intent(getActivity(), VideoPreviewAct.class);
                                intent.putExtra(StringHelper.getText(""), position1);
                                intent.putExtra(StringHelper.getText(""), entry.isSelected());
                                intent.putExtra(StringHelper.getText(""), mediaType);
                                intent.putExtra(StringHelper.getText(""), source);
                                // The list goes into the intent as a Serializable extra, so the
                                // list and its entries are serialized when the preview starts.
                                intent.putExtra(StringHelper.getText(""), (Serializable) allItems);
                                startActivity(intent);
                            } else {
                                // remembered so the preview result is applied to this item
                                WeChatImageFragment.this.position = position1;
                                Intent intent = new Intent(getActivity(), BigImageActivity.class);
                                intent.putExtra(StringHelper.getText(""), entry.getPath());
                                intent.putExtra(StringHelper.getText(""), entry.isSelected());
                                startActivityForResult(intent, 110);
                            }
                        }
                    });
                    // Marks the holder as not recyclable, so RecyclerView does not reuse it for
                    // other positions.
                    holder1.setIsRecyclable(false);
                }

            }
        }
    }

    /**
     * Holds the cover image, selection icon and size label of one item_we_chat_image cell.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public ImageView selectImage;
        public TextView sizeText;

        public ImageViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            selectImage = itemView.findViewById(R.id.iv_select);
            sizeText = itemView.findViewById(R.id.tv_size);
        }
    }

    /**
     * Adds spacing below every cell, to the left of every cell except those in the first column,
     * and above each cell in the first row. Example: layout position 4 sits in the middle column
     * of the second row, so it gets left = spacing, bottom = spacing and no top gap.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
            outRect.left = spacing;

            // Positions 0, 3, 6 and so on start a row, so they get no left gap.
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
            if (parent.getChildLayoutPosition(view) < 3) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * Sum of the sizes of the selected entries, shown on the delete button; 0 when nothing is
     * selected.
     */
    public final long getSelectedSize() {
        long size = 0;
        for (CacheEntry item : selectedItems) {
            size += item.getSize();
        }
        return size;
    }


    /**
     * Derives the select-all icon and colour, plus the delete button's colour, text and enabled
     * state, all from selectedItems. When both lists are empty, 0 == 0 counts as all selected.
     * Example: with 3 of 5 entries selected, allSelected is false and the button is enabled, with
     * a label built from 3, selectedLabel and the formatted sum.
     */
    public final void updateButtons() {


        if (selectedItems == null || allItems == null) {
            return;
        }
        allSelected = selectedItems.size() == allItems.size();
        // 更新全选按钮
        Drawable drawable = getResources().getDrawable(allSelected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // 设置 Drawable 的尺寸
        // 将 Drawable 设置到 TextView 的左边
        selectAllButton.setCompoundDrawables(drawable, null, null, null);

        // 设置颜色
        selectAllButton.setTextColor(getResources().getColor(allSelected ? R.color.theme_primary : R.color.color_666666));

        // 更新删除按钮

        if (selectedItems.isEmpty()) {
            // Grey, disabled button when nothing is selected.
            deleteButton.setBackgroundResource(R.color.color_666666);
            if (isAdded())
                deleteButton.setTextColor(getResources().getColor(R.color.white));
            deleteButton.setText(StringHelper.getText(""));
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setBackgroundResource(R.color.theme_primary);
            if (isAdded())
                deleteButton.setTextColor(getResources().getColor(R.color.white));
            // The label joins fixed text, the selected count, selectedLabel and the formatted
            // total from getSelectedSize.
            deleteButton.setText(StringHelper.getText("") + (selectedItems != null ? selectedItems.size() : 0) + StringHelper.getText("") + selectedLabel + StringHelper.getText("") + FileSizeFormatter.format(getSelectedSize()) + StringHelper.getText(""));
            deleteButton.setEnabled(true);
        }
    }


    /**
     * Select-all is clickable only while the grid has entries.
     */
    public final void updateSelectAllClickable() {
        if (allItems != null && allItems.size() > 0) {
            selectAllButton.setClickable(true);
        } else {
            selectAllButton.setClickable(false);
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated once and cached, so later calls return the same hierarchy and
        // initView runs again on it.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
