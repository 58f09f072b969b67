/*
 * Shows a list of videos in one of two modes, chosen by an int argument: videos waiting to be
 * compressed, or videos already compressed. The mode decides which ScanResultCache list the page
 * displays, which VideoLoadTask it starts, and whether the bottom compress bar is shown. On the
 * compress page, ticked rows collect in the static selectedVideos list, which drives the button
 * label and the estimated saving. Pressing compress confirms, may drop already-compressed items,
 * and then posts CompressEvent(1). Bus events reset the selection, reload the page, sort it, or
 * remove the whole selection, and onViewCreated must read the argument before initViews, setupList
 * and bindCompressButton run.
 */
package com.belvino.cleaner.modules.videocompress;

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
import android.text.sdk.CompressEvent;
import android.text.sdk.EventLogger;
import android.text.sdk.DeepScanTask;
import android.text.sdk.VideoLoadTask;
import android.text.sdk.ToastUtil;
import android.text.sdk.EventBusHelper;
import android.text.sdk.FileNameFormatter;
import android.text.sdk.StringHelper;
import android.text.sdk.CompressInfo;
import android.text.sdk.MessageDialog;
import android.text.sdk.DensityUtil;
import android.text.sdk.OptionsSheet;
import android.text.sdk.FileOperationLogger;
import android.text.sdk.TimeFormatter;
import android.text.sdk.ProgressHelper;
import android.text.sdk.VideoPathHelper;
import com.ads.mediation.bridge.FileItem;
import android.text.sdk.ScanResultCache;
import android.text.sdk.SizeFormatter;
import android.text.sdk.DebugLogger;
import android.text.sdk.ClickGuard;
import android.text.sdk.ConfirmDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gd.nnclean.MyApp;
import com.belvino.cleaner.modules.main.base.AbstractBaseFragment;
import com.belvino.cleaner.modules.main.deepclean.dialog.EmptyView;
import com.belvino.niuniu.clean.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCompressFrag extends AbstractBaseFragment {
    /**
     * Assigned in setupList straight from a ScanResultCache field, so it is the same list object
     * as that cache field at that moment, and removals here shrink the cache list too.
     */
    public List<FileItem> currentVideos;
    /**
     * Static, so both page instances share one selection; the helper methods match entries by
     * path, while the row click, List.remove and contains go through FileItem.equals.
     */
    public static List<FileItem> selectedVideos = new ArrayList<>();

    public RecyclerView videoList;
    public RelativeLayout bottomBar;
    public Button compressButton;

    /**
     * Set once onViewCreated runs; together with visibleToUser it gates the event handling in
     * onCompressEvent through isShowingToUser.
     */
    public boolean viewCreated;
    public boolean visibleToUser;
    /**
     * Each task is created at most once per view in setupList; onDestroyView cancels and nulls
     * both so a re-created view starts fresh ones.
     */
    public VideoLoadTask compressTask;
    public VideoLoadTask compressedTask;
    public VideoAdapter adapter;
    /**
     * Overwritten in onViewCreated from the arguments, defaulting to -1 when the key is absent, in
     * which case no page branch in this class matches.
     */
    public int pageType = FileItem.PageType.COMPRESS.ordinal();
    /**
     * Static level compared against 3, 2 and 1 when logging the confirm click, and passed to
     * VideoPathHelper.findOutput when checking for existing outputs.
     */
    public static int qualityLevel = 3;
    /**
     * Toggled by the select-all image, but updateSelectionState also sets it true whenever the
     * selection is non-empty, and onMessageEvent acts only while it is true.
     */
    public boolean allSelected;
    public ImageView selectImage;
    public View rootView;
    public ProgressHelper progressHelper;
    /**
     * Built in setupList and given to every VideoLoadTask this fragment starts, including the
     * reload in onCompressEvent.
     */
    public DeepScanTask.ScanListener taskCallback;
    /**
     * Static; holds 90 percent of the selected total and is rewritten on each updateSelectionState
     * call with a non-empty selection.
     */
    public static long estimatedSaveSize;

    // 在当前列表中标记为选中，并加入已选列表
    public final void markVideoSelected(FileItem videoItem) {
        // No visible rows means nothing can be matched, so the selection is left untouched.
        if (currentVideos == null || currentVideos.size() == 0) {
            return;
        }
        boolean changed = false;
        for (FileItem item : currentVideos) {
            // Rows with an empty path are skipped; only the first row whose path equals the
            // argument's path is handled.
            if (!TextUtils.isEmpty(item.getPath())) {
                if (item.getPath().equals(videoItem.getPath())) {
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        changed = true;
                    }
                    // The argument object, not the row object, is added to selectedVideos, and
                    // only when no entry with the same path is already there. This keeps one entry
                    // per path.
                    if (isVideoSelected(videoItem) == 0) {
                        selectedVideos.add(videoItem);
                    }
                    break;
                }
            }
        }
        // The adapter is refreshed only when a row's flag actually flipped, so re-selecting an
        // already ticked row redraws nothing.
        if (changed) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes only the first entry whose path matches and leaves the row's isSelected flag as it
     * was; callers refresh the button through updateSelectionState.
     */
    public final void deselectCurrentVideo(FileItem videoItem) {
        if (selectedVideos == null || selectedVideos.size() == 0) {
            return;
        }
        for (int i = 0; i < selectedVideos.size(); i++) {
            if (selectedVideos.get(i).getPath().equals(videoItem.getPath())) {
                selectedVideos.remove(i);
                return;
            }
        }
    }

    /**
     * Returns 1 when an entry with the same path exists, 0 when none does, and -1 only if the
     * static list is null.
     */
    public final int isVideoSelected(FileItem currentVideo) {
        if (selectedVideos != null) {
            for (FileItem item : selectedVideos) {
                if (item.getPath().equals(currentVideo.getPath())) {
                    return 1;
                }
            }
            return 0;
        }
        return -1;
    }

    /**
     * Matches the first row by path, skipping rows with an empty path, and removes it. Because
     * currentVideos is the cache list object, this also shrinks that cache list.
     */
    public final void removeCurrentVideo(FileItem videoItem) {
        if (currentVideos == null || currentVideos.size() == 0)   {
            return;
        }
        for (int i = 0; i < currentVideos.size(); i++) {
            FileItem item = currentVideos.get(i);
            if (!TextUtils.isEmpty(item.getPath()) && !TextUtils.isEmpty(videoItem.getPath())) {
                if (item.getPath().equals(videoItem.getPath())) {
                    currentVideos.remove(i);
                    break;
                }
            }
        }
        // The adapter is notified even when nothing matched, so the list is always redrawn after a
        // call.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void setupList() {

        // The progress dialog is only shown and dismissed on the compressed page; the compress
        // page loads without it. onFinished always redraws because bind reads currentVideos
        // afresh.
        taskCallback = new DeepScanTask.ScanListener() {
            @Override
            public void onStarted() {
                if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESSED.ordinal()) {
                    if (progressHelper != null) {
                        progressHelper.show();
                    }
                }
            }

            @Override
            public void onFinished() {
                if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESSED.ordinal()) {
                    if (progressHelper != null) {
                        progressHelper.dismiss();
                    }
                }
                if (adapter != null) {
                    DebugLogger.log(StringHelper.text(""), StringHelper.text("") + getPageType(VideoCompressFrag.this));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled() {

            }
        };
        // Chooses the cache list and loader by page type; a pageType matching neither branch
        // leaves currentVideos null.
        if (pageType == FileItem.PageType.COMPRESS.ordinal()) {
            currentVideos = ScanResultCache.pendingVideos;
            ((VideoCompressAct)getActivity()).setFailedCount(currentVideos == null ? 0 : currentVideos.size());
            // The null check keeps one load per view; onDestroyView clears the field so a new view
            // loads again.
            if (compressTask == null) {
                compressTask = new VideoLoadTask(getActivity());
                compressTask.setListener(taskCallback);
                compressTask.execute(FileItem.PageType.COMPRESS);
            }
        }else if (pageType == FileItem.PageType.COMPRESSED.ordinal()) {
            currentVideos = ScanResultCache.compressedVideos;
            if (compressedTask == null) {
                compressedTask = new VideoLoadTask(getActivity());
                compressedTask.setListener(taskCallback);
                compressedTask.execute(FileItem.PageType.COMPRESSED);
            }
        }
        // getItemCount calls isEmpty on currentVideos, so the list chosen above must be non-null
        // before the RecyclerView lays out.
        adapter = new VideoAdapter();
        videoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        videoList.setAdapter(adapter);
    }

    public final void bindCompressButton() {
        // An empty selection shows a toast instead of opening the confirm dialog.
        compressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedVideos != null && selectedVideos.size() > 0) {
                    showCompressDialog();
                } else {
                    ToastUtil.show(StringHelper.text(""));
                }
            }
        });
    }

    public final void showCompressDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
        // Only the confirm path continues; it logs an event for quality level 3, 2 or 1 (nothing
        // for other values) and then checks for videos already compressed at that level.
        builder.setOnConfirmListener((v) -> {
            if (qualityLevel == 3) {
                EventLogger.log(StringHelper.text(""));
            } else if (qualityLevel == 2) {
                EventLogger.log(StringHelper.text(""));
            } else if (qualityLevel == 1) {
                EventLogger.log(StringHelper.text(""));
            }
            showDeleteSelectedDialog();
        });
        builder.create().show();
    }

    public final void showDeleteSelectedDialog() {
        // Collects the selected videos for which VideoPathHelper.findOutput finds an output at the
        // current qualityLevel in VideoCompressAct.database.
        List<FileItem> repeatList = new ArrayList<>();
        for (FileItem item : selectedVideos) {
            if (VideoPathHelper.findOutput(VideoCompressAct.database, item.getPath(), qualityLevel) != null) {
                repeatList.add(item);
            }
        }
        // For example, with 5 selected and 2 found, the dialog shows the count 2. Positive drops
        // those 2 and posts CompressEvent(1) for the other 3; negative posts with all 5 still
        // selected.
        if (repeatList.size() > 0) {
            MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
            builder.setTitle(StringHelper.text(""));
            builder.setNegativeText(StringHelper.text(""));

            builder.setPositiveText(StringHelper.text(""));
            String message = StringHelper.text("") + repeatList.size() + StringHelper.text("");
            builder.setMessage(Html.fromHtml(message));
            builder.setPositiveListener(new MessageDialog.OnPositiveListener() {
                @Override
                public void onPositive(View parentView) {
                    // Removing items here leaves their row flags and the button label as they
                    // were, and if every selected item was a repeat, nothing is posted.
                    if (selectedVideos == null) return;
                    for (FileItem itemVideo :repeatList) {
                        selectedVideos.remove(itemVideo);
                    }
                    if (currentVideos != null) {
                        if (selectedVideos.size() > 0) {
                            EventBusHelper.getInstance().post(new CompressEvent(1));
                        }
                    }
                }
            });
            builder.setNegativeListener(new MessageDialog.OnNegativeListener() {
                @Override
                public void onNegative(View parentView) {
                    EventBusHelper.getInstance().post(new CompressEvent(1));
                }
            });
            builder.create().show();
        } else {
            EventBusHelper.getInstance().post(new CompressEvent(1));
        }
    }

    public final void showVideoOptions(final FileItem item) {
        // The output path is first set from the formatted name, and on the compress page it is
        // then replaced by the database lookup.
        String targetName = FileNameFormatter.buildOutputName(item.getPath());
        item.setOutputPath(targetName);
        if (pageType == FileItem.PageType.COMPRESS.ordinal()) {
            String targetPath = VideoPathHelper.getOutputPath(VideoCompressAct.database, item.getPath());
            item.setOutputPath(targetPath);
        }
        OptionsSheet.Builder builder = new OptionsSheet.Builder(getActivity());
        builder.setItem(item);
        builder.setOnShareListener(new OptionsSheet.OnShareListener() {
            @Override
            public void onShare(View parentView, FileItem item) {
                // On the compress page this listener selects the video rather than sharing it,
                // then recomputes the button label and the select-all state.
                if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESS.ordinal()) {
                    EventLogger.log(StringHelper.text(""));
                    if (TextUtils.isEmpty(item.getPath())) return;
                    selectVideo(VideoCompressFrag.this, item);
                    updateSelectionStateOf(VideoCompressFrag.this);

                } else if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESSED.ordinal()) {
                    EventLogger.log(StringHelper.text(""));
                    Intent shareIntent = new Intent(StringHelper.text(""));
                    Uri shareUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(MyApp.instance, MyApp.instance.getPackageName() + StringHelper.text(""), new File(item.getPath()))
                            : FileNameFormatter.toUri(item.getPath());
                    shareIntent.setDataAndType(shareUri,StringHelper.text(""));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent,StringHelper.text("")));
                }
            }
        });
        builder.setOnDeleteListener(new OptionsSheet.OnDeleteListener() {
            @Override
            public void onDelete(View parentView, FileItem item) {
                if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESS.ordinal()) {
                    EventLogger.log(StringHelper.text(""));
                } else if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESSED.ordinal()) {
                    EventLogger.log(StringHelper.text(""));
                }
                // Deletion runs only after the user confirms in this second dialog; the page type
                // picks which caches and records are updated.
                MessageDialog.Builder console = new MessageDialog.Builder(getActivity());
                console.setTitle(StringHelper.text(""));
                console.setNegativeText(StringHelper.text(""));
                console.setPositiveText(StringHelper.text(""));
                console.setMessage(StringHelper.text(""));
                console.setPositiveListener(new MessageDialog.OnPositiveListener() {
                    @Override
                    public void onPositive(View parentView) {
                        if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESS.ordinal()) {
                            EventLogger.log(StringHelper.text(""));
                            // On the compress page the video is recorded under operation code
                            // 1001, dropped from the selection and from the visible list, and the
                            // button is refreshed, in that order.
                            FileOperationLogger.record(getActivity(), 1001, item.getPath());
                            setListener(VideoCompressFrag.this, item);
                            removeCurrentVideo(item);
                            updateSelectionStateOf(VideoCompressFrag.this);
                            // 缓存
                            ScanResultCache.pendingVideos.remove(item);
                            // 发通知
                            Message message = new Message();
                            // Posts a Message with the same what value used by the other deletion
                            // paths in this class.
                            message.what = 20201827;
                            EventBusHelper.getInstance().post(message);

                            // 需要把总列表里的删除
                            if (ScanResultCache.allVideos.size() > 0) {
                                List<FileItem> itemVideos = new ArrayList<>();
                                for (FileItem videoItem: ScanResultCache.allVideos) {
                                    if (TextUtils.equals(videoItem.getName(), item.getName())) {
                                        itemVideos.add(videoItem);
                                    }
                                }
                                if (itemVideos.size() > 0) {
                                    ScanResultCache.allVideos.removeAll(itemVideos);
                                }
                            }
                        } else if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESSED.ordinal()) {
                            EventLogger.log(StringHelper.text(""));
                            // On the compressed page the path is passed to
                            // FileNameFormatter.cleanName, then the row, the database output
                            // record and the compressedVideos cache entry are removed; the
                            // selection is not touched.
                            FileNameFormatter.cleanName(item.getPath());
                            removeCurrentVideo(item);
                            VideoPathHelper.deleteOutput(VideoCompressAct.database, item.getPath());
                            ScanResultCache.compressedVideos.remove(item);
                            // 发通知
                            Message message = new Message();
                            message.what = 20201827;
                            EventBusHelper.getInstance().post(message);
                            // 需要把总列表里的删除
                            if (ScanResultCache.allVideos.size() > 0) {
                                List<FileItem> itemVideos = new ArrayList<>();
                                for (FileItem videoItem: ScanResultCache.allVideos) {
                                    if (TextUtils.equals(videoItem.getName(), item.getName())) {
                                        itemVideos.add(videoItem);
                                    }
                                }
                                if (itemVideos.size() > 0) {
                                    ScanResultCache.allVideos.removeAll(itemVideos);
                                }
                            }
                        }
                    }
                });
                console.setNegativeListener(new MessageDialog.OnNegativeListener() {
                    @Override
                    public void onNegative(View parentView) {
                        if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESS.ordinal()) {
                            EventLogger.log(StringHelper.text(""));
                        } else if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESSED.ordinal()) {
                            EventLogger.log(StringHelper.text(""));
                        }
                    }
                });
                console.create().show();
                // These events are logged when the confirm dialog opens, separately from the
                // choice made in it.
                if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESS.ordinal()) {
                    EventLogger.log(StringHelper.text(""));
                } else if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESSED.ordinal()) {
                    EventLogger.log(StringHelper.text(""));
                }
            }
        });

        builder.setOnPlayListener(new OptionsSheet.OnPlayListener() {
            @Override
            public void onPlay(View parentView, FileItem item) {
                EventLogger.log(StringHelper.text(""));
                Intent playIntent = null;
                // Only the starting action differs by API level; the data and type are set in the
                // attempts below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    playIntent = new Intent(StringHelper.text(""));
                } else {
                    playIntent = new Intent(StringHelper.text(""));
                }
                // Four attempts in turn: the path parsed as a URI, then a file URI, then a fresh
                // intent with a file URI. The last is a fresh intent that, on API 24 and up,
                // carries a FileProvider URI with a read grant; below 24 it carries no data. A
                // toast shows only if all four throw.
                try {
                    playIntent.setDataAndType(Uri.parse(item.getPath()), StringHelper.text(""));
                    startActivity(playIntent);
                } catch (Exception e) {
                    DebugLogger.log(StringHelper.text(""), StringHelper.text("") + e.toString());
                    try {
                        playIntent.setDataAndType(Uri.fromFile(new File(item.getPath())), StringHelper.text(""));
                        startActivity(playIntent);
                    } catch (Exception e1) {
                        DebugLogger.log(StringHelper.text(""), StringHelper.text("") + e1.toString());
                        try {
                            playIntent = new Intent(StringHelper.text(""));
                            playIntent.setDataAndType(Uri.fromFile(new File(item.getPath())), StringHelper.text(""));
                            startActivity(playIntent);
                        } catch (Exception e2) {
                            DebugLogger.log(StringHelper.text(""), StringHelper.text("") + e2.toString());
                            try {
                                playIntent = new Intent(StringHelper.text(""));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    playIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    Uri uri = FileProvider.getUriForFile(MyApp.instance, MyApp.instance.getPackageName() + StringHelper.text(""), new File(item.getPath()));
                                    playIntent.setDataAndType(uri, StringHelper.text(""));
                                }
                                startActivity(playIntent);
                            }catch (Exception e3) {
                                ToastUtil.show(StringHelper.text(""));
                            }
                        }
                    }
                }
            }
        });

        builder.setOnFolderListener(new OptionsSheet.OnFolderListener() {
            @Override
            public void onFolder(View parentView, FileItem item) {
                try {
                    // On API 24 and up the file is offered through FileProvider with a read grant;
                    // below that, through FileNameFormatter.toUri. Any failure to start ends in a
                    // toast.
                    Intent intent = new Intent(StringHelper.text(""));
                    intent.addCategory(StringHelper.text(""));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(MyApp.instance, MyApp.instance.getPackageName() + StringHelper.text(""), new File(item.getPath()));
                        intent.setDataAndType(uri, StringHelper.text(""));
                    } else {
                        intent.setDataAndType(FileNameFormatter.toUri(item.getPath()), StringHelper.text(""));
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show(StringHelper.text(""));
                }
            }
        });
        builder.create().show();
        // Logs that the sheet was opened, once per call and separately for each page type.
        if (pageType == FileItem.PageType.COMPRESS.ordinal()) {
            EventLogger.log(StringHelper.text(""));
        } else if (pageType == FileItem.PageType.COMPRESSED.ordinal()) {
            EventLogger.log(StringHelper.text(""));
        }
    }

    /**
     * The type is stored as an argument so it survives fragment re-creation; onViewCreated reads
     * it back into pageType.
     */
    public static VideoCompressFrag newInstance(int type) {

        VideoCompressFrag f = new VideoCompressFrag();

        Bundle args = new Bundle();
        args.putInt(StringHelper.text(""), type);
        f.setArguments(args);


        return f;
    }

    public final void initViews(View view) {
        // Requires the fragment layout, since the select image, bottom bar, button and list are
        // looked up from it.
        progressHelper = new ProgressHelper(getActivity());
        selectImage    = (ImageView) view.findViewById(R.id.select_img);
        bottomBar      = (RelativeLayout) view.findViewById(R.id.rl_video_press_bottom);
        compressButton = (Button) view.findViewById(R.id.btn_compress_video);
        videoList      = (RecyclerView) view.findViewById(R.id.rv_videos);
        // Toggles select-all, then rebuilds selectedVideos from scratch. When turned on, it adds
        // every visible row; when turned off, it leaves the selection empty and clears every row
        // flag.
        selectImage.setOnClickListener((v) -> {
            if (selectImage.isSelected()) {
                selectImage.setSelected(false);
                allSelected = false;
            } else {
                selectImage.setSelected(true);
                allSelected = true;
            }
            selectedVideos.clear();
            if (currentVideos != null) {
                for (FileItem item : currentVideos) {
                    item.setSelected(allSelected);
                    if (allSelected) selectedVideos.add(item);
                }
            }
            adapter.notifyDataSetChanged();
            updateSelectionState();
        });
        // Only the compress page shows the bottom bar with the compress button.
        if (pageType == FileItem.PageType.COMPRESS.ordinal()) {
            bottomBar.setVisibility(View.VISIBLE);
        } else if (pageType == FileItem.PageType.COMPRESSED.ordinal()) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Static forwarder used from the anonymous listeners and the adapter.
     */
    public static void updateSelectionStateOf(VideoCompressFrag videoCompressFrag) {
        videoCompressFrag.updateSelectionState();
    }

    /**
     * Needs compressButton and selectImage from initViews, which is why onCompressEvent checks
     * compressButton first. An empty selection resets the label and the select-all state.
     */
    public final void updateSelectionState() {
        if (selectedVideos == null || selectedVideos.isEmpty()) {
            compressButton.setText(StringHelper.text(""));
            selectImage.setSelected(false);
            allSelected = false;
            return;
        }
        selectImage.setSelected(true);
        allSelected = true;
        // The label and the saving both use 90 percent of the selected total; for example, 100 MB
        // plus 50 MB gives 150 MB and an estimate of 135 MB.
        compressButton.setText(StringHelper.text("") + FileNameFormatter.formatSize((long) (getTotalSelectedSize() * 0.9)));
        estimatedSaveSize = (long) (getTotalSelectedSize() * 0.9);
        compressButton.setEnabled(true);
    }

    /**
     * Sums the sizes as longs across the static selection and returns 0 when it is empty.
     */
    public static long getTotalSelectedSize() {
        long total = 0;
        if (selectedVideos != null && selectedVideos.size() > 0) {
            for (FileItem item : selectedVideos) {
                total += item.getSize();
            }
        }
        return total;
    }

    public static void selectVideo(VideoCompressFrag videoCompressFrag, FileItem videoItem) {
        videoCompressFrag.markVideoSelected(videoItem);
    }

    /**
     * Forwards to deselectCurrentVideo, removing the video from the shared selection by path.
     */
    public static void setListener(VideoCompressFrag videoCompressFrag, FileItem videoItem) {
        videoCompressFrag.deselectCurrentVideo(videoItem);
    }

    public static void removeCurrentVideoOf(VideoCompressFrag videoCompressFrag, FileItem item) {
        videoCompressFrag.removeCurrentVideo(item);
    }

    public static VideoAdapter getAdapter(VideoCompressFrag videoCompressFrag) {
        return videoCompressFrag.adapter;
    }

    public static void showCompressDialogOf(VideoCompressFrag videoCompressFrag) {
        videoCompressFrag.showCompressDialog();
    }

    public static int getPageType(VideoCompressFrag videoCompressFrag) {
        return videoCompressFrag.pageType;
    }

    public static void showVideoOptionsOf(VideoCompressFrag videoCompressFrag, FileItem item) {
        videoCompressFrag.showVideoOptions(item);
    }

    /**
     * Returns a raw List, so callers such as onBindViewHolder cast elements to FileItem.
     */
    public static List getCurrentVideos(VideoCompressFrag videoCompressFrag) {
        return videoCompressFrag.currentVideos;
    }

    /**
     * Holds the row views; only view type 1 looks them up, so for any other type every field stays
     * null.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public ImageView thumbnail;
        public TextView qualityText;
        public TextView fileNameText;
        public TextView durationText;
        public TextView sizeText;
        public ImageView selectIcon;
        /**
         * Kept so onBindViewHolder can skip holders whose views were never looked up.
         */
        public int viewType;

        public VideoViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            if (viewType == 1) {
                bindViews(view);
            }
        }

        public final void bindViews(View view) {
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_press_video_root);
            thumbnail = (ImageView) view.findViewById(R.id.iv_video_pre);
            qualityText = (TextView) view.findViewById(R.id.tv_video_quality);
            fileNameText = (TextView) view.findViewById(R.id.tv_video_file_name);
            durationText = (TextView) view.findViewById(R.id.tv_video_time);
            sizeText = (TextView) view.findViewById(R.id.tv_video_size);
            selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            TextView playText = (TextView) view.findViewById(R.id.tv_play);
        }

        public int getViewType() {
            return viewType;
        }

        public static ImageView getThumbnail(VideoViewHolder videoViewHolder) {
            return videoViewHolder.thumbnail;
        }

        public static TextView getQualityText(VideoViewHolder videoViewHolder) {
            return videoViewHolder.qualityText;
        }

        public static LinearLayout getRootLayout(VideoViewHolder videoViewHolder) {
            return videoViewHolder.rootLayout;
        }

        public static TextView getFileNameText(VideoViewHolder videoViewHolder) {
            return videoViewHolder.fileNameText;
        }

        public static TextView getDurationText(VideoViewHolder videoViewHolder) {
            return videoViewHolder.durationText;
        }

        public static TextView getSizeText(VideoViewHolder videoViewHolder) {
            return videoViewHolder.sizeText;
        }

        public static ImageView getSelectIcon(VideoViewHolder videoViewHolder) {
            return videoViewHolder.selectIcon;
        }
    }

    /**
     * Rows come from currentVideos on every call, so any change to that list shows after
     * notifyDataSetChanged.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public VideoAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // The type does not depend on position: 1 for every row when the list has items,
            // otherwise 0. Paired with getItemCount returning 1 for an empty list, zero videos
            // give a single empty-view row, and 3 videos give three type-1 rows.
            if (getCurrentVideos(VideoCompressFrag.this) != null && getCurrentVideos(VideoCompressFrag.this).size() > 0) {
                return 1;
            } else {
                return 0;
            }
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setIcon(R.drawable.ic_empty_icon);
                emptyView.setTitle(StringHelper.text(""));
                emptyView.setTitleVisiable(View.VISIBLE);
                // -1 is MATCH_PARENT for both dimensions, and the width is then set to the screen
                // width so the empty view spans the list.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                params.width = DensityUtil.getScreenWidth(getActivity());
                emptyView.setLayoutParams(params);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for the
                // placeholder row.
                return new RecyclerView.ViewHolder(emptyView) {
                };
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_press_video_item, parent, false);
            VideoViewHolder videoViewHolder = new VideoViewHolder(view, 1);
            return videoViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The placeholder holder and out-of-range positions are skipped, which guards binds
            // queued before the list shrank.
            if (!(holder instanceof VideoViewHolder)) {
                return;
            }
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            if (getCurrentVideos(VideoCompressFrag.this) == null || position >= getCurrentVideos(VideoCompressFrag.this).size()) {
                return;
            }
            if (videoViewHolder.getViewType() != 1) return;
            final FileItem video = (FileItem) getCurrentVideos(VideoCompressFrag.this).get(position);
            // The thumbnail is loaded by Glide from the file path.
            Glide.with(getActivity()).load(video.getPath()).into(VideoViewHolder.getThumbnail(videoViewHolder));
            VideoViewHolder.getFileNameText(videoViewHolder).setText(FileNameFormatter.formatName(video.getName()));
            VideoViewHolder.getDurationText(videoViewHolder).setText(TimeFormatter.formatter.format(video.getDuration()));
            VideoViewHolder.getSizeText(videoViewHolder).setText(SizeFormatter.format(video.getSize()));
            // On the compress page the icon shows the row's flag. A click flips the flag, redraws,
            // and then adds or removes the object itself (through contains and remove) before the
            // label is recomputed.
            if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESS.ordinal()) {
                if (video.isSelected()) {
                    VideoViewHolder.getSelectIcon(videoViewHolder).setImageResource(R.drawable.am_icon_selected_yes);
                } else {
                    VideoViewHolder.getSelectIcon(videoViewHolder).setImageResource(R.drawable.cl_cache_unselected);
                }
                VideoViewHolder.getSelectIcon(videoViewHolder).setOnClickListener(new View.OnClickListener() {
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
                        updateSelectionStateOf(VideoCompressFrag.this);
                    }
                });
            } else {
                // On the compressed page the tick icon is hidden and a quality badge is shown when
                // compression info exists; a level other than 1, 2 or 3 leaves the badge text and
                // background as they were.
                VideoViewHolder.getSelectIcon(videoViewHolder).setVisibility(View.INVISIBLE);
                CompressInfo compressInfo = video.getCompressInfo();
                if (compressInfo != null) {
                    VideoViewHolder.getQualityText(videoViewHolder).setVisibility(View.VISIBLE);
                    if (compressInfo.level == 1) {
                        VideoViewHolder.getQualityText(videoViewHolder).setBackgroundResource(R.drawable.shape_bg_video_high);
                        VideoViewHolder.getQualityText(videoViewHolder).setText(StringHelper.text(""));
                    } else if (compressInfo.level == 2) {
                        VideoViewHolder.getQualityText(videoViewHolder).setBackgroundResource(R.drawable.shape_bg_video_mid);
                        VideoViewHolder.getQualityText(videoViewHolder).setText(StringHelper.text(""));
                    } else if (compressInfo.level == 3) {
                        VideoViewHolder.getQualityText(videoViewHolder).setBackgroundResource(R.drawable.shape_bg_video_low);
                        VideoViewHolder.getQualityText(videoViewHolder).setText(StringHelper.text(""));
                    }
                }
            }
            VideoViewHolder.getRootLayout(videoViewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when ClickGuard.isAllowed() is false, so the options sheet is
                    // not opened for that tap.
                    if (!ClickGuard.isAllowed()) {
                        return;
                    }
                    if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESS.ordinal()) {
                        EventLogger.log(StringHelper.text(""));
                    } else if (getPageType(VideoCompressFrag.this) == FileItem.PageType.COMPRESSED.ordinal()) {
                        EventLogger.log(StringHelper.text(""));
                    }
                    showVideoOptionsOf(VideoCompressFrag.this, video);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A list that is empty, but not null, yields one row for the placeholder.
            return getCurrentVideos(VideoCompressFrag.this).isEmpty() ? 1 : getCurrentVideos(VideoCompressFrag.this).size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers as early as onCreate; onDestroyView unregisters, and onViewCreated registers
        // again when a new view is made.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is re-created, so the same
        // hierarchy is reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_compress, container, false);
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        // cancel(false) does not interrupt a running load. Clearing the listener stops the
        // callback from touching this view, and nulling the field lets setupList start a new task.
        if (compressTask != null) {
            compressTask.cancel(false);
            compressTask.setListener(null);
            compressTask = null;
        }
        if (compressedTask != null) {
            compressedTask.cancel(false);
            compressedTask.setListener(null);
            compressedTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
        Bundle bundle = getArguments();
        // pageType must be read here, before initViews and setupList, because both branch on it.
        pageType = bundle.getInt(StringHelper.text(""), -1);
        initViews(view);
        setupList();
        bindCompressButton();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records pager visibility for isShowingToUser; it does not load or refresh anything
        // itself.
        visibleToUser = isVisibleToUser;
    }

    public final boolean isShowingToUser() {
        // view has been created and the page is visible to the user
        return viewCreated && visibleToUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompressEvent(CompressEvent event) {
        if (event == null) return;
        DebugLogger.log(StringHelper.text(""), StringHelper.text("") + event.getCode());
        DebugLogger.log(StringHelper.text(""), StringHelper.text("") + pageType + StringHelper.text("") + isShowingToUser());
        DebugLogger.log(StringHelper.text(""), StringHelper.text("") + (compressedTask == null));

        // Code 11 on the compress page clears every row flag and the shared selection, then
        // refreshes the button, whether or not the page is visible.
        if (event.getCode() == 11) {
            if (pageType == FileItem.PageType.COMPRESS.ordinal()) {
                if (viewCreated && getCurrentVideos(VideoCompressFrag.this) != null && getCurrentVideos(VideoCompressFrag.this).size() > 0) {
                    List<FileItem> currentVideos = getCurrentVideos(VideoCompressFrag.this);
                    for (FileItem item : currentVideos) {
                        item.setSelected(false);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                selectedVideos.clear();
                if (compressButton != null) {
                    updateSelectionState();
                }
            }
        }
        // Everything below runs only on the page currently on screen with its view created.
        if (!isShowingToUser()) return;
        // Code 11 on the compressed page cancels any running load and starts a new one with the
        // same callback.
        if (event.getCode() == 11) {
            if (pageType == FileItem.PageType.COMPRESSED.ordinal()) {
                // 重新加载已压缩列表
                if (compressedTask != null) {
                    compressedTask.cancel(false);
                    compressedTask = null;
                }
                compressedTask = new VideoLoadTask(getActivity());
                compressedTask.setListener(taskCallback);
                compressedTask.execute(FileItem.PageType.COMPRESSED);
            }
        }

        // Code 12 sorts by duration, longest first, when there are at least two rows. The
        // comparator returns the sign of the long difference instead of casting it to int, so
        // large gaps cannot overflow; durations 30, 120 and 60 come out as 120, 60, 30.
        if (event.getCode() == 12) {
            if (currentVideos != null && currentVideos.size() > 1) {
                if (adapter == null) return;
                Collections.sort(currentVideos, new Comparator<FileItem>() {
                    @Override
                    public int compare(FileItem o1, FileItem o2) {
                        long diff = o1.getDuration() - o2.getDuration();
                        if (diff > 0) {
                            return -1;
                        } else if (diff < 0){
                            return 1;
                        }
                        return 0;
                    }
                });
                adapter.notifyDataSetChanged();
            }
        }

        // Code 13 does the same by file size, largest first; for example, sizes 5, 9 and 7 give 9,
        // 7, 5.
        if (event.getCode() == 13) {
            if (currentVideos != null && currentVideos.size() > 1) {
                if (adapter == null) return;
                Collections.sort(currentVideos, new Comparator<FileItem>() {
                    @Override
                    public int compare(FileItem o1, FileItem o2) {
                        long diff = o1.getSize() - o2.getSize();
                        if (diff > 0) {
                            return -1;
                        } else if (diff < 0){
                            return 1;
                        }
                        return 0;
                    }
                });
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Acts only when the string matches the expected key and allSelected is true, then removes
        // every selected video as the single-delete path does.
        if (TextUtils.equals(StringHelper.text(""), event)) {
            if (allSelected) {
                // Iterates over a copy because setListener removes entries from selectedVideos
                // during the loop, which would otherwise throw ConcurrentModificationException.
                for (FileItem item : new ArrayList<>(selectedVideos)) {
                    FileOperationLogger.record(getActivity(), 1001, item.getPath());
                    setListener(VideoCompressFrag.this, item);
                    // Each removal redraws the list, and updateSelectionState runs on every pass;
                    // after the last item the selection is empty, so the button label and the
                    // select-all state reset.
                    removeCurrentVideoOf(VideoCompressFrag.this, item);
                    // 更新底部按钮和全选状态
                    updateSelectionStateOf(VideoCompressFrag.this);
                    // 从待压缩列表里删除
                    ScanResultCache.pendingVideos.remove(item);
                    // 发通知
                    Message message = new Message();
                    message.what = 20201827;
                    EventBusHelper.getInstance().post(message);

                    // As in single deletion, every allVideos entry sharing the name is removed
                    // after being collected into a separate list.
                    if (ScanResultCache.allVideos.size() > 0) {
                        List<FileItem> itemVideos = new ArrayList<>();
                        for (FileItem videoItem: ScanResultCache.allVideos) {
                            if (TextUtils.equals(videoItem.getName(), item.getName())) {
                                itemVideos.add(videoItem);
                            }
                        }
                        if (itemVideos.size() > 0) {
                            ScanResultCache.allVideos.removeAll(itemVideos);
                        }
                    }
                }
            }
        }
    }
}
