/*
 * Shows one category of cleanable chat items (an audio or a file list) for either the WeChat or
 * the QQ cleaner, and lets the user delete them. The int type and string tag in the arguments pick
 * a shared ItemHolder from one of the cleaning activities, and that holder's items become the list
 * behind the RecyclerView. Items can be chosen in two modes. Ticking rows fills selectedFiles and
 * clears isSelectAll, while the select-all button sets isSelectAll and flips allSelected. The
 * delete button opens a bottom dialog only when the current mode has something to delete. Choosing
 * the dialog entry deletes the files, lowers the static size totals kept on NewMainFragment,
 * shrinks the list, and calls refreshState to relabel the delete button.
 */
package com.gd.nnclean.modules.main.wechatclean.fragment;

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

import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseFragment;
import com.gd.nnclean.modules.main.deepclean.dialog.BottomOperationDialog;
import com.gd.nnclean.modules.main.deepclean.dialog.EmptyView;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.modules.main.wechatclean.qq.CleanQQActivity;
import com.gd.nnclean.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.nnclean.modules.main.wechatclean.wechat.CleanChatActivity;
import com.gd.nnclean.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.ItemHolder;
import com.ads.mediation.bridge.MemoryInfoProvider;
import com.common.ExecutorHelper;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.DensityUtil2;
import com.ads.mediation.bridge.DialogArgsBuilder;
import com.ads.mediation.bridge.MediaItem;
import com.ads.mediation.bridge.ItemClickListener;
import com.ads.mediation.bridge.FileDeleter;
import com.common.StringDecoder;
import com.ads.mediation.bridge.MenuItem2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * There are two selection modes, and isSelectAll decides which one the delete path, the row icons
 * and the button label read. Switching modes does not reset the per-item selected flags.
 */
public class WeChatFileFragment extends AbstractBaseFragment {
    /**
     * Cached so that onCreateView inflates the layout once and hands back the same view each time
     * the fragment's view is recreated.
     */
    public View rootView;
    /**
     * Only 2 and 8 pick a holder in initViews. The delete accounting also checks 1, 4 and 16, and
     * any other value leaves cleanSource null.
     */
    public int sourceType;
    public String sourceTag;  //微信、QQ
    public LinearLayout emptyLayout;
    public LinearLayout bottomLayout;
    public RecyclerView recyclerView;
    public TextView selectAllView;
    public TextView deleteView;

    /**
     * Only meaningful while isSelectAll is true. The select-all button toggles it, and a completed
     * whole-list delete resets it to false.
     */
    public boolean allSelected; // 是否全选

    public FileAdapter adapter;
    /**
     * Items the user ticked one by one. The row click handler keeps it in step with each item's
     * isSelected flag, adding on tick and removing on untick.
     */
    public List<MediaItem> selectedFiles = new ArrayList<>();
    /**
     * Replaced by the holder's items when initViews finds a holder. Otherwise it stays empty, and
     * the adapter then shows its single empty-state row.
     */
    public List<MediaItem> fileList = new ArrayList<>();
    /**
     * Built once per initViews call. The delete button shows it, and its own click listener
     * performs the deletion.
     */
    public BottomOperationDialog operationDialog;

    /**
     * Supplies the item list and the total size shown in whole-list mode. The whole-list delete
     * also sets its size to zero.
     */
    public ItemHolder cleanSource;
    /**
     * Placed between the item count and the size text in the delete button label. initViews
     * reassigns it for types 2 and 8.
     */
    public String separator = StringDecoder.decode("");
    /**
     * Set to true by the select-all button and to false by any row tick. The most recent of these
     * actions decides whether a delete covers the whole list or only selectedFiles.
     */
    public boolean isSelectAll;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only on the first call keeps the same view, and the state held in its widgets,
        // across calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the adapter, the dialog and all listeners are rebuilt
        // against the cached rootView each time.
        initViews(view);
    }

    /**
     * The bundle must carry the int and string keys read in initViews, because getArguments() is
     * used there without a null check.
     */
    public static WeChatFileFragment newInstance(Bundle bundle) {
        WeChatFileFragment fragment = new WeChatFileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initViews(View view) {
        sourceType = getArguments().getInt(StringDecoder.decode(""));
        sourceTag = getArguments().getString(StringDecoder.decode(""));
        // The type picks the category and the tag picks the app. Type 2 takes the audio holders
        // and type 8 the file holders, each from the QQ or the WeChat cleaning activity that
        // matches the tag.
        if (sourceType == 2) {
            if (CleanQQActivity.QQ_TAG.equals(sourceTag)) {
                cleanSource = QQCleanActivity.audioTracker;
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (CleanChatActivity.CHAT_TAG.equals(sourceTag)) {
                cleanSource = WeChatCleanActivity.audioCleaner;
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            separator = StringDecoder.decode("");
        } else if (sourceType == 8) {
            if (CleanQQActivity.QQ_TAG.equals(sourceTag)) {
                cleanSource = QQCleanActivity.fileTracker;
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (CleanChatActivity.CHAT_TAG.equals(sourceTag)) {
                cleanSource = WeChatCleanActivity.fileCleaner;
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            separator = StringDecoder.decode("");
        }
        // Without a holder, fileList keeps its empty initial list and the screen shows only the
        // empty-state row.
        if (cleanSource != null) {
            fileList = cleanSource.getItems();
        }
        emptyLayout = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        bottomLayout = view.findViewById(R.id.ll_bottom);
        selectAllView = view.findViewById(R.id.tv_select_all);
        deleteView = view.findViewById(R.id.tv_delete);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);

        // Builds a single checked menu entry for the dialog. onItemClick compares the clicked
        // entry's title against a decoded string to decide whether to delete.
        ArrayList<MenuItem2> itemList = new ArrayList<>();
        MenuItem2 item = new MenuItem2();
        item.setTitle(StringDecoder.decode(""));
        item.setChecked(true);
        item.setColorRes(R.color.color_456efa);
        itemList.add(item);

        // Converts 4 dp to pixels, so a density of 2.0 gives 8 px. The eight array slots hold the
        // x and y radius for each of the four corners.
        int radius = DensityUtil2.dp2px(4.0F);
        float[] radii = {radius, radius, radius, radius,
                radius, radius, radius, radius};
        DialogArgsBuilder builder = new DialogArgsBuilder();
        builder.withSerializableList(itemList);
        builder.withString(StringDecoder.decode(""));
        builder.withFloatValues(radii);
        builder.withBoolean(true);
        builder.withInt(14);
        builder.withFloatArray(radii);
        operationDialog = builder.build();
        // Applied after build(), so the value is set on the dialog object itself rather than
        // passed through the builder.
        operationDialog.setSpanCount(16);
        operationDialog.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(MenuItem2 item) {
                // Logs a tag-specific analytics event before the dialog closes, whichever entry
                // was clicked.
                if (CleanChatActivity.CHAT_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                    Analytics.trackEvent(StringDecoder.decode(""));
                } else if (CleanQQActivity.QQ_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                    Analytics.trackEvent(StringDecoder.decode(""));
                }
                operationDialog.dismiss();
                if (item.getTitle().equals(StringDecoder.decode(""))) {
                    if (isSelectAll) {
                        if (allSelected) {
                            // Copies the list so the background task walks a fixed snapshot while
                            // fileList is cleared on this thread straight after.
                            final List<MediaItem> deleteList = new ArrayList<>(fileList);
                            // Deletion runs on the shared executor, and the UI is updated at once
                            // without waiting for it. An exception ends the loop for the remaining
                            // files and is printed.
                            ExecutorHelper.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (MediaItem fileBean : deleteList) {
                                            File file = new File(fileBean.getPath());
                                            FileDeleter.delete(file);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            fileList.clear();
                            // Zeroing the holder size makes any later whole-list label report 0
                            // for the emptied list.
                            cleanSource.setSize(0L);
                            adapter.notifyDataSetChanged();
                            // Resetting the flag sends refreshState into its grey,
                            // nothing-selected branch. isSelectAll stays true, so the screen
                            // remains in whole-list mode.
                            allSelected = false;
                            refreshState();
                        }
                    } else {
                        // In individual mode the files are deleted one at a time on the listener's
                        // thread. Each deleted size is then subtracted from the summary bean that
                        // matches the tag.
                        if (!selectedFiles.isEmpty()) {
                            for (final MediaItem fileBean : selectedFiles) {
                                File file = new File(fileBean.getPath());
                                FileDeleter.delete(file);
                                // The total and one per-category field drop by the item's size,
                                // with sourceType choosing the field. For example, a 2048-byte
                                // WeChat item with type 2 lowers totalSize and audioSize by 2048
                                // each. While MainActivity.isAlive, the same size is added to a
                                // static running sum: videoSizeTotal for WeChat, emojiSizeBase for
                                // QQ.
                                if (CleanChatActivity.CHAT_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                                    if (1 == getSourceType(WeChatFileFragment.this)) {
                                        NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileBean.getSize());
                                        NewMainFragment.wechatCleanBean.setPicSize(NewMainFragment.wechatCleanBean.getPicSize() - fileBean.getSize());
                                        if (MainActivity.isAlive) {
                                            NewMainFragment.videoSizeTotal += fileBean.getSize();
                                        }
                                    } else if (4 == getSourceType(WeChatFileFragment.this)) {
                                        NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileBean.getSize());
                                        NewMainFragment.wechatCleanBean.setVideoSize(NewMainFragment.wechatCleanBean.getVideoSize() - fileBean.getSize());
                                        if (MainActivity.isAlive) {
                                            NewMainFragment.videoSizeTotal += fileBean.getSize();
                                        }
                                    } else if (2 == getSourceType(WeChatFileFragment.this)) {
                                        NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileBean.getSize());
                                        NewMainFragment.wechatCleanBean.setAudioSize(NewMainFragment.wechatCleanBean.getAudioSize() - fileBean.getSize());
                                        if (MainActivity.isAlive) {
                                            NewMainFragment.videoSizeTotal += fileBean.getSize();
                                        }
                                    } else if (16 == getSourceType(WeChatFileFragment.this)) {
                                        NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileBean.getSize());
                                        NewMainFragment.wechatCleanBean.setEmojiSize(NewMainFragment.wechatCleanBean.getEmojiSize() - fileBean.getSize());
                                        if (MainActivity.isAlive) {
                                            NewMainFragment.videoSizeTotal += fileBean.getSize();
                                        }
                                    } else if (8 == getSourceType(WeChatFileFragment.this)) {
                                        NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - fileBean.getSize());
                                        NewMainFragment.wechatCleanBean.setFileSize(NewMainFragment.wechatCleanBean.getFileSize() - fileBean.getSize());
                                        if (MainActivity.isAlive) {
                                            NewMainFragment.videoSizeTotal += fileBean.getSize();
                                        }
                                    }
                                } else if (CleanQQActivity.QQ_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                                    // Same accounting as the WeChat branch, applied to
                                    // qqCleanBean, with the running sum kept in emojiSizeBase.
                                    if (8 == getSourceType(WeChatFileFragment.this)) {
                                        NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileBean.getSize());
                                        NewMainFragment.qqCleanBean.setFileSize(NewMainFragment.qqCleanBean.getFileSize() - fileBean.getSize());
                                        if (MainActivity.isAlive) {
                                            NewMainFragment.emojiSizeBase += fileBean.getSize();
                                        }
                                    } else if (1 == getSourceType(WeChatFileFragment.this)) {
                                        NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileBean.getSize());
                                        NewMainFragment.qqCleanBean.setPicSize(NewMainFragment.qqCleanBean.getPicSize() - fileBean.getSize());
                                        if (MainActivity.isAlive) {
                                            NewMainFragment.emojiSizeBase += fileBean.getSize();
                                        }
                                    } else if (4 == getSourceType(WeChatFileFragment.this)) {
                                        NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileBean.getSize());
                                        NewMainFragment.qqCleanBean.setVideoSize(NewMainFragment.qqCleanBean.getVideoSize() - fileBean.getSize());
                                        if (MainActivity.isAlive) {
                                            NewMainFragment.emojiSizeBase += fileBean.getSize();
                                        }
                                    } else if (2 == getSourceType(WeChatFileFragment.this)) {
                                        NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileBean.getSize());
                                        NewMainFragment.qqCleanBean.setAudioSize(NewMainFragment.qqCleanBean.getAudioSize() - fileBean.getSize());
                                        if (MainActivity.isAlive) {
                                            NewMainFragment.emojiSizeBase += fileBean.getSize();
                                        }
                                    } else if (16 == getSourceType(WeChatFileFragment.this)) {
                                        NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - fileBean.getSize());
                                        NewMainFragment.qqCleanBean.setEmojiSize(NewMainFragment.qqCleanBean.getEmojiSize() - fileBean.getSize());
                                        if (MainActivity.isAlive) {
                                            NewMainFragment.emojiSizeBase += fileBean.getSize();
                                        }
                                    }
                                }
                            }

                            // The removal happens after the loop, so fileList is not changed while
                            // selectedFiles is being walked. Matching items depends on MediaItem
                            // equality.
                            fileList.removeAll(selectedFiles);
                            // Emptying the selection keeps selectedFiles consistent with the
                            // shrunk list, so refreshState shows the grey idle label.
                            selectedFiles.clear();
                            adapter.notifyDataSetChanged();
                            refreshState();
                        }
                    }
                }
            }

            @Override
            public void onItemsChanged(List<MenuItem2> items) {
                if (CleanChatActivity.CHAT_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                    Analytics.trackEvent(StringDecoder.decode(""));
                } else if (CleanQQActivity.QQ_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                    Analytics.trackEvent(StringDecoder.decode(""));
                }
            }
        });

        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CleanChatActivity.CHAT_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                    Analytics.trackEvent(StringDecoder.decode(""));
                } else if (CleanQQActivity.QQ_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                    Analytics.trackEvent(StringDecoder.decode(""));
                }
                // Pressing select-all always switches to whole-list mode, even when the user had
                // been ticking rows. Each press then flips allSelected.
                isSelectAll = true;
                allSelected = !allSelected;
                // getResources needs the fragment to be attached. The bounds must be set because
                // setCompoundDrawables draws the drawable at exactly the bounds it is given.
                if (isAdded()) {
                    Drawable drawable = getResources().getDrawable(allSelected ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    selectAllView.setCompoundDrawables(drawable, null, null, null);
                }
                selectAllView.setTextColor(getResources().getColor(allSelected ? R.color.color_456efa : R.color.color_666666));
                // Rebinds every row so each one shows the whole-list state through the isSelectAll
                // branch in onBindViewHolder.
                adapter.notifyDataSetChanged();
                // Turning select-all off also drops the individual picks. Turning it on leaves
                // them in place, but they are ignored while isSelectAll is true.
                if (!allSelected) {
                    selectedFiles.clear();
                }
                refreshState();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CleanChatActivity.CHAT_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                    Analytics.trackEvent(StringDecoder.decode(""));
                } else if (CleanQQActivity.QQ_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                    Analytics.trackEvent(StringDecoder.decode(""));
                }
                // The dialog opens only when the current mode has something to delete: allSelected
                // in whole-list mode, or a non-empty selectedFiles otherwise. In any other case
                // the click only logs.
                if (isSelectAll) {
                    if (allSelected) {
                        operationDialog.show(getActivity());

                        if (CleanChatActivity.CHAT_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                            Analytics.trackEvent(StringDecoder.decode(""));
                        } else if (CleanQQActivity.QQ_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                            Analytics.trackEvent(StringDecoder.decode(""));
                        }
                    }
                } else {
                    if (!selectedFiles.isEmpty()) {
                        operationDialog.show(getActivity());

                        if (CleanChatActivity.CHAT_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                            Analytics.trackEvent(StringDecoder.decode(""));
                        } else if (CleanQQActivity.QQ_TAG.equals(getSourceTag(WeChatFileFragment.this))) {
                            Analytics.trackEvent(StringDecoder.decode(""));
                        }
                    }
                }

            }
        });

        // This must come after setOnClickListener, because setting a listener marks the view
        // clickable again. An empty list leaves select-all inert.
        if (fileList != null && fileList.size() > 0) {
            selectAllView.setClickable(true);
        } else {
            selectAllView.setClickable(false);
        }
    }

    /**
     * Styles and labels the delete button from the current mode. The blue background with a count
     * and size appears when something is selected, and the grey background with a fixed text when
     * nothing is.
     */
    public final void refreshState() {
        if (isSelectAll) {
            if (allSelected) {
                deleteView.setBackgroundResource(R.color.color_456efa);
                if (isAdded())
                    deleteView.setTextColor(getResources().getColor(R.color.white));
                // In whole-list mode the count comes from fileList, but the size comes from the
                // holder's own total rather than a sum of the items.
                deleteView.setText(StringDecoder.decode("") + (fileList != null ? fileList.size() : 0) + separator + StringDecoder.decode("") + MemoryInfoProvider.formatSize(cleanSource.getSize()) + StringDecoder.decode(""));
            } else {
                deleteView.setBackgroundResource(R.color.color_666666);
                if (isAdded())
                    deleteView.setTextColor(getResources().getColor(R.color.white));
                deleteView.setText(StringDecoder.decode(""));
            }
        } else {
            if (selectedFiles.isEmpty()) {
                deleteView.setBackgroundResource(R.color.color_666666);
                if (isAdded())
                    deleteView.setTextColor(getResources().getColor(R.color.white));
                deleteView.setText(StringDecoder.decode(""));
            } else {
                // The individual-mode label adds up only the ticked items. For example, 3 picks of
                // 1000, 2500 and 500 bytes give a count of 3 and a formatted 4000 bytes.
                deleteView.setBackgroundResource(R.color.color_4067ff);
                if (isAdded())
                    deleteView.setTextColor(getResources().getColor(R.color.white));
                deleteView.setText(StringDecoder.decode("") + selectedFiles.size() + separator + StringDecoder.decode("") + MemoryInfoProvider.formatSize(getSelectedSize()) + StringDecoder.decode(""));
            }
        }
    }

    /**
     * Sums the sizes of the individually ticked items and returns 0 when none are ticked.
     */
    public final long getSelectedSize() {
        long cacheSize = 0;
        for (MediaItem fileBean : selectedFiles) {
            cacheSize += fileBean.getSize();
        }
        return cacheSize;
    }

    /**
     * Holds one file row: the tick icon, the display name and the type icon.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectView;
        public TextView nameView;
        public ImageView iconView;

        public FileViewHolder(View itemView) {
            super(itemView);
            selectView = itemView.findViewById(R.id.iv_select);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_left);
        }
    }

    /**
     * When the list is null or empty, the adapter shows a single empty-state row instead of file
     * rows.
     */
    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            if (fileList != null && fileList.size() > 0) {
                return fileList.size();
            }
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (fileList == null || fileList.size() <= 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // The instanceof check skips binding for the empty-state holder, which has nothing to
            // fill in.
            if (holder instanceof FileViewHolder) {
                FileViewHolder viewHolder = (FileViewHolder) holder;
                final MediaItem item = fileList.get(position);
                viewHolder.nameView.setText(FileDeleter.getDisplayName(item.getPath()));
                // In whole-list mode the tick follows allSelected and ignores the item's own flag.
                // In individual mode it follows the flag.
                if (isSelectAll) {
                    viewHolder.selectView.setImageResource(allSelected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
                } else {
                    if (item.isSelected()) {
                        viewHolder.selectView.setImageResource(R.drawable.am_icon_selected_yes);
                    } else {
                        viewHolder.selectView.setImageResource(R.drawable.cl_cache_unselected);
                    }
                }

                if (getSourceType(WeChatFileFragment.this) == 2) {
                    viewHolder.iconView.setImageResource(R.drawable.icon_preview_voic_ic);
                } else if (getSourceType(WeChatFileFragment.this) == 8) {
                    viewHolder.iconView.setImageResource(R.drawable.icon_preview_file_ic);
                }
                // Suffix checks run in order and the first match sets the icon. A path that
                // matches none of the suffixes gets the generic file icon.
                if (item.getPath().endsWith(StringDecoder.decode("")) || item.getPath().endsWith(StringDecoder.decode(""))) {
                    viewHolder.iconView.setImageResource(R.drawable.we_chat_word);
                } else if (item.getPath().endsWith(StringDecoder.decode("")) || item.getPath().endsWith(StringDecoder.decode(""))) {
                    viewHolder.iconView.setImageResource(R.drawable.we_chat_excel);
                } else if (item.getPath().endsWith(StringDecoder.decode("")) || item.getPath().endsWith(StringDecoder.decode(""))) {
                    viewHolder.iconView.setImageResource(R.drawable.we_chat_ppt);
                } else if (item.getPath().endsWith(StringDecoder.decode(""))) {
                    viewHolder.iconView.setImageResource(R.drawable.we_chat_pdf);
                } else if (item.getPath().endsWith(StringDecoder.decode(""))) {
                    viewHolder.iconView.setImageResource(R.drawable.we_chat_zip);
                } else {
                    viewHolder.iconView.setImageResource(R.drawable.icon_preview_file_ic);
                }

                // Ticking a row switches to individual mode, flips that item's flag, rebinds the
                // row, and keeps selectedFiles in step before relabelling the button. The listener
                // uses the position captured when the row was bound.
                viewHolder.selectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isSelectAll = false;
                        item.setSelected(!item.isSelected());
                        notifyItemChanged(position);
                        if (item.isSelected()) {
                            selectedFiles.add(item);
                        } else {
                            selectedFiles.remove(item);
                        }
                        refreshState();
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so the empty view is wrapped in an anonymous
            // subclass. Its width is forced to the screen width so the placeholder spans the whole
            // list.
            if (viewType == 0) {
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setTitle(StringDecoder.decode(""));
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.width = DensityUtil2.getScreenWidth(getActivity());
                emptyView.setLayoutParams(params);
                return new RecyclerView.ViewHolder(emptyView) {
                };
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_file, parent, false);
            return new FileViewHolder(view);
        }
    }

    /**
     * Static accessors that let the anonymous listeners and the adapter read the fragment's fields
     * through an explicit instance.
     */
    public static String getSourceTag(WeChatFileFragment fragment) {
        return fragment.sourceTag;
    }

    public static int getSourceType(WeChatFileFragment fragment) {
        return fragment.sourceType;
    }

    /**
     * Static entry point that forwards to the instance refreshState on the given fragment.
     */
    public static void refreshState(WeChatFileFragment fragment) {
        fragment.refreshState();
    }
}
