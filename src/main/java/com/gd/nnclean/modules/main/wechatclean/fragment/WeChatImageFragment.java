/*
 * Shows a three-column grid of media files and lets the user select some or all of them and delete
 * them after a confirmation dialog. The numeric type and the source string in the fragment
 * arguments choose which shared ItemHolder supplies the list. initViews wires the adapter, the
 * spacing decoration, the select-all toggle and the delete dialog. Every selection path must keep
 * selectedItems in step with each MediaItem's selected flag, then call updateButtons to redraw the
 * bottom bar. Removals made here, reported by a VideoDelEvent, or returned from the image preview
 * also lower the static size totals held in NewMainFragment.
 */
package com.gd.nnclean.modules.main.wechatclean.fragment;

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
import com.gd.nnclean.bean.QQCleanBean;
import com.gd.nnclean.bean.SvCleanBean;
import com.gd.nnclean.bean.WechatCleanBean;
import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseFragment;
import com.gd.nnclean.modules.main.deepclean.dialog.BottomOperationDialog;
import com.gd.nnclean.modules.main.deepclean.dialog.EmptyView;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.modules.main.wechatclean.preview.BigImageActivity;
import com.gd.nnclean.modules.main.wechatclean.preview.VideoPreviewAct;
import com.gd.nnclean.modules.main.wechatclean.qq.CleanQQActivity;
import com.gd.nnclean.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.nnclean.modules.main.wechatclean.wechat.CleanChatActivity;
import com.gd.nnclean.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.nnclean.modules.shortvideo.CleanShortVideoAct;
import com.gd.nnclean.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.CleanItem;
import com.ads.mediation.bridge.DensityUtil2;
import com.ads.mediation.bridge.DialogArgsBuilder;
import com.common.EventBusHelper;
import com.ads.mediation.bridge.FileDeleter;
import com.ads.mediation.bridge.ItemClickListener;
import com.ads.mediation.bridge.ItemHolder;
import com.ads.mediation.bridge.Logger3;
import com.ads.mediation.bridge.MediaItem;
import com.ads.mediation.bridge.MemoryInfoProvider;
import com.ads.mediation.bridge.MenuItem2;
import com.ads.mediation.bridge.PendingCache;
import com.ads.mediation.bridge.PermissionChecker;
import com.ads.mediation.bridge.StringResolver;
import com.ads.mediation.bridge.ToastUtil;
import com.ads.mediation.bridge.VideoDelEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeChatImageFragment extends AbstractBaseFragment {

  /**
   * Kept across view recreation: onCreateView inflates only while this is null, so later calls
   * hand back the same view and initViews runs on it again.
   */
  public View rootView;

  public RecyclerView recyclerView;
  public LinearLayout emptyLayout;
  public MediaAdapter adapter;
  public LinearLayout bottomLayout;
  /**
   * Recomputed by updateButtons as selectedItems.size() == items.size(), and flipped directly by
   * the select-all click handler.
   */
  public boolean allSelected;// 是否全选
  public TextView selectAllButton;
  public TextView deleteButton;

  /**
   * Starts empty; initViews replaces it with itemSource.getItems() when a holder was chosen,
   * otherwise it stays empty and the grid shows only the empty placeholder.
   */
  public List<MediaItem> items = new ArrayList<>();

  /**
   * The items whose selected flag is true; its size and summed byte sizes drive the delete button
   * label and the dialog's toast count.
   */
  public List<MediaItem> selectedItems = new ArrayList<>();

  public BottomOperationDialog operationDialog;
  /**
   * Category code read from the arguments; initViews maps 1, 4, 16, 102, 103, 105 and 106 to
   * holders, while the delete handler also accounts for 2 and 8.
   */
  public int type;

  //单位
  public String unit = StringResolver.resolve("");
  /**
   * Stays null when the type and source pair matches no case, for example type 1 with a
   * short-video source.
   */
  public ItemHolder itemSource;
  public String source;   //来源页面

  //点击预览的位置，预览返回后据此更新列表
  public int clickedPosition;

  //打点标签
  public String tag = "";
  public String prefix = "";  //聊天页//QQ页打点

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
    }


    return rootView;
  }

  /**
   * requestCode is not checked, so any RESULT_OK result is read as an image-preview result for
   * clickedPosition.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // An out-of-range clickedPosition or a null data intent throws here; the catch prints the
      // exception and leaves the lists unchanged.
      try {
        MediaItem mediaItem = items.get(clickedPosition);

        // When the first flag is true the item leaves both the grid list and the selection, so the
        // delete label no longer counts it.
        if (data.getBooleanExtra(StringResolver.resolve(""), false)) {
          items.remove(clickedPosition);
          adapter.notifyDataSetChanged();

          selectedItems.remove(mediaItem);
          updateButtons();
        } else {
          // A returned selection state equal to the current one means nothing changed, so the
          // redraw and button refresh are skipped.
          if (mediaItem.isSelected() == data.getBooleanExtra(StringResolver.resolve(""), false)) {
            return;
          }

          // Applies the returned state, then adds or removes the item so selectedItems matches the
          // flags again.
          mediaItem.setSelected(data.getBooleanExtra(StringResolver.resolve(""), false));
          adapter.notifyDataSetChanged();

          if (mediaItem.isSelected()) {
            selectedItems.add(mediaItem);
          } else {
            selectedItems.remove(mediaItem);
          }

          updateButtons();

        }


      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Unregisters from the event bus so events stop reaching a fragment with no view. It also clears
   * every selection flag on the shared items, so the grid starts with nothing selected when the
   * view is rebuilt.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBusHelper eventBus = EventBusHelper.getInstance();
    if (eventBus.isRegistered(this)) {
      eventBus.unregister(this);
    }

    if (items != null) {
      for (MediaItem mediaItem : items) {
        mediaItem.setSelected(false);
      }
    }
    selectedItems.clear();
    updateButtons();
  }



  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // onViewCreated can run again for the same fragment when its view is rebuilt, so registration
    // happens only if it is not already in place.
    if (!EventBusHelper.getInstance().isRegistered(this)) {// 未注册
      EventBusHelper.getInstance().register(this);
    }
    initViews(view);
  }

  /**
   * Handles a removal reported over the event bus on the main thread; events whose type differs
   * from this fragment's type are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVideoDelEvent(VideoDelEvent event) {

    if (event == null || event.type != this.type) {
      return;
    }
    Logger3.log(StringResolver.resolve(""), StringResolver.resolve("") + event.toString());

    boolean deleted = false;
    // Matches by path and stops at the first hit; the break right after the remove also keeps the
    // for-each loop from touching the changed list and throwing ConcurrentModificationException.
    for (MediaItem videoItem : items) {
      if (videoItem.getPath().equals(event.item.getPath())) {
        deleted = items.remove(videoItem);
        selectedItems.remove(videoItem);
        break;
      }
    }

    //更新首页的逻辑
    if (deleted && NewMainFragment.svCleanBean != null) {
      // Totals change only when an item was actually found. Example: a type 103 item of 5,000,000
      // bytes lowers the total, both per-app totals and the saved size by 5,000,000 each, while a
      // type 102 item lowers only the total and the taken size.
      if (event.type == 102) {

        NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - event.item.getSize());
        NewMainFragment.svCleanBean.setVideoTakeSize(NewMainFragment.svCleanBean.getVideoTakeSize() - event.item.getSize());
      } else if (event.type == 103) {
        //抖音保存的视频也算快手的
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
    Logger3.log(StringResolver.resolve(""), StringResolver.resolve("") + deleted);

    // The list may now be empty, so select-all clickability is refreshed before the buttons and
    // the grid.
    updateSelectAllClickable();
    updateButtons();

    adapter.notifyDataSetChanged();

  }

  /**
   * Rebuilds the select-all icon and colour and the delete button from the two lists. Both lists
   * empty gives 0 == 0, so select-all shows as checked. With nothing selected, the delete button
   * is greyed and disabled. Otherwise its label joins the count, the unit and the formatted size
   * from getSelectedSize.
   */
  public final void updateButtons() {
    if (selectedItems != null && items != null) {
      if (selectedItems.size() == items.size()) {
        allSelected = true;
      } else {
        allSelected = false;
      }
      Drawable drawable = getResources().getDrawable(allSelected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      selectAllButton.setCompoundDrawables(drawable, null, null, null);

      selectAllButton.setTextColor(getResources().getColor(allSelected ? R.color.theme_primary : R.color.color_666666));

      if (selectedItems.isEmpty()) {
        deleteButton.setBackgroundResource(R.color.color_666666);
        // Text colour is only set while the fragment is attached to its activity.
        if (isAdded()) {
          deleteButton.setTextColor(getResources().getColor(R.color.white));
        }

        deleteButton.setText(StringResolver.resolve(""));
        deleteButton.setEnabled(false);
      } else {
        deleteButton.setBackgroundResource(R.color.theme_primary);
        if (isAdded()) {
          deleteButton.setTextColor(getResources().getColor(R.color.white));
        }
        deleteButton.setText(StringResolver.resolve("") + (selectedItems != null ? selectedItems.size() : 0) + StringResolver.resolve("") + unit + StringResolver.resolve("")
            + MemoryInfoProvider.formatSize(getSelectedSize()) + StringResolver.resolve(""));
        deleteButton.setEnabled(true);
      }

    }

  }

  /**
   * Adds up getSize() of each selected item in a long; an empty selection gives 0.
   */
  public final long getSelectedSize() {
    long result = 0;
    for (MediaItem mediaItem : selectedItems) {
      result += mediaItem.getSize();
    }
    return result;
  }

  /**
   * Select-all only responds while there is at least one item to select.
   */
  public final void updateSelectAllClickable() {
    if (items != null && items.size() > 0) {
      selectAllButton.setClickable(true);
    } else {
      selectAllButton.setClickable(false);
    }
  }

  /**
   * initViews reads the type and the source from these arguments, so a fragment created without
   * arguments fails there.
   */
  public static WeChatImageFragment newInstance(Bundle args) {
    WeChatImageFragment fragment = new WeChatImageFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Order matters here: type and source are read first, then the holder is chosen and items
   * assigned, and only then is the adapter attached, because the adapter reads the items field on
   * every call.
   */
  public void initViews(View view) {

    type = getArguments().getInt(StringResolver.resolve(""));

    source = getArguments().getString(StringResolver.resolve(""));

    // The prefix only feeds log lines; an unmatched source leaves it empty.
    if (CleanChatActivity.CHAT_SOURCE.equals(source)) {
      prefix = StringResolver.resolve("");
    } else if (CleanQQActivity.QQ_SOURCE.equals(source)) {
      prefix = StringResolver.resolve("");
    } else if (CleanShortVideoAct.SHORT_VIDEO_SOURCE.equals(source)) {
      prefix = StringResolver.resolve("");
    }
    Logger3.log(StringResolver.resolve(""), StringResolver.resolve("") + source+StringResolver.resolve("") + type);
    // For 1, 4 and 16 the holder depends on the source, and only the chat and QQ sources get one.
    // The unit is set whatever the source. 102, 105 and 106 share takenVideoHolder, and 103 uses
    // savedVideoHolder.
    switch (type) {

      case 1: {
        if (CleanChatActivity.CHAT_SOURCE.equals(source)) {
          tag = StringResolver.resolve("");
          itemSource = WeChatCleanActivity.picCleaner;
          Logger3.log(StringResolver.resolve(""), prefix + StringResolver.resolve(""));
        } else if (CleanQQActivity.QQ_SOURCE.equals(source)) {
          itemSource = QQCleanActivity.picTracker;
          tag = StringResolver.resolve("");
        }

        unit = StringResolver.resolve("");
        break;
      }

      case 4: {
        if (CleanChatActivity.CHAT_SOURCE.equals(source)) {
          tag = StringResolver.resolve("");
          itemSource = WeChatCleanActivity.videoCleaner;
          Logger3.log(StringResolver.resolve(""), prefix + StringResolver.resolve(""));
        } else if (CleanQQActivity.QQ_SOURCE.equals(source)) {
          tag = StringResolver.resolve("");
          itemSource = QQCleanActivity.videoTracker;
        }
        unit = StringResolver.resolve("");
        break;

      }
      case 16: {

        if (CleanChatActivity.CHAT_SOURCE.equals(source)) {
          tag = StringResolver.resolve("");
          Logger3.log(StringResolver.resolve(""), prefix + StringResolver.resolve(""));
          itemSource = WeChatCleanActivity.emojiCleaner;
        } else if (CleanQQActivity.QQ_SOURCE.equals(source)) {
          tag = StringResolver.resolve("");
          itemSource = QQCleanActivity.emojiTracker;
        }

        unit = StringResolver.resolve("");
        break;
      }

      case 102: {
        tag = StringResolver.resolve("");
        itemSource = ShortVideoCleanAct.takenVideoHolder;
        unit = StringResolver.resolve("");
        break;
      }

      case 105:
      case 106: {
        tag = StringResolver.resolve("");
        itemSource = ShortVideoCleanAct.takenVideoHolder;
        unit = StringResolver.resolve("");
        break;
      }

      case 103: {
        tag = StringResolver.resolve("");
        itemSource = ShortVideoCleanAct.savedVideoHolder;
        unit = StringResolver.resolve("");
      }

    }

    // With no holder, the initial empty list is kept, so the adapter shows the placeholder.
    if (itemSource != null) {
      items = itemSource.getItems();
    }

    emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

    bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
    selectAllButton = (TextView) view.findViewById(R.id.tv_select_all);
    deleteButton = (TextView) view.findViewById(R.id.tv_delete);


    adapter = new MediaAdapter();

    // Three columns; the span lookup gives the empty placeholder (view type 0) all three spans,
    // and each media cell one span.
    GridLayoutManager glm = new GridLayoutManager(getContext(), 3);
    glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        if (type == 0) {
          return 3;
        }

        return 1;
      }
    });
    recyclerView.setLayoutManager(glm);

    // The adapter is null only on the first run against this RecyclerView, so the spacing
    // decoration is not stacked again when initViews reruns on a retained root view.
    if (recyclerView.getAdapter() == null) {
      recyclerView.addItemDecoration(new SpacingDecoration(DensityUtil2.dp2px(3f)));
    }

    recyclerView.setAdapter(adapter);

    //全选
    selectAllButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (CleanChatActivity.CHAT_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        } else if (CleanQQActivity.QQ_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        } else if (CleanShortVideoAct.SHORT_VIDEO_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        }


        // Turning it on rebuilds selectedItems from every item, so no item is listed twice;
        // turning it off empties it. In both cases every flag is set to match.
        allSelected = !allSelected;
        Logger3.log(StringResolver.resolve(""), prefix + StringResolver.resolve("") + tag);
        if (allSelected) {
          selectedItems.clear();
          selectedItems.addAll(items);
          for (MediaItem mediaItem : items) {
            mediaItem.setSelected(true);
          }
        } else {
          selectedItems.clear();
          for (MediaItem mediaItem : items) {
            mediaItem.setSelected(false);
          }
        }

        adapter.notifyDataSetChanged();
        updateButtons();
      }
    });
    //本地删除item
    List<MenuItem2> menuItems = new ArrayList<>();
    MenuItem2 delete = new MenuItem2();
    delete.setTitle(StringResolver.resolve(""));
    delete.setHighlight(true);
    delete.setTextColor(R.color.theme_primary);
    menuItems.add(delete);

    int radius = DensityUtil2.dp2px(4f);
    float[] mRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

    DialogArgsBuilder builder = new DialogArgsBuilder();
    builder.setItems(menuItems);
    builder.setTitle(StringResolver.resolve(""));
    builder.setCornerRadii(mRadii);
    builder.setShowTitle(true);
    builder.setTitleTextSize(14);
    builder.setItemCornerRadii(mRadii);
    operationDialog = builder.build();
    operationDialog.setItemTextSize(16);
    // Dismisses the dialog, then acts only when the tapped entry's title matches the delete entry.
    // Each selected file is removed from disk, and its size is subtracted from the NewMainFragment
    // totals for the current source and type. Afterwards the items leave the grid and the
    // selection is reset.
    operationDialog.setOnItemClickListener(new ItemClickListener() {
      @Override
      public void onItemClick(MenuItem2 item2) {

        if (CleanChatActivity.CHAT_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        } else if (CleanQQActivity.QQ_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        } else if (CleanShortVideoAct.SHORT_VIDEO_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        }

        operationDialog.dismiss();
        if (item2.getTitle().equals(StringResolver.resolve(""))) {
          ToastUtil.showToast(StringResolver.resolve("") + selectedItems.size() + StringResolver.resolve(""));
          // File removal and the size bookkeeping run only when PermissionChecker reports the
          // permission.
          if (PermissionChecker.hasPermission()) {
            for (MediaItem selectedItem : selectedItems) {
              FileDeleter.delete(new File(selectedItem.getPath()));
              // For the chat source, type 1 lowers the picture size, 4 video, 2 audio, 16 emoji
              // and 8 file, each together with the total. Example: deleting chat pictures of 1,000
              // and 3,000 bytes lowers total and picture size by 4,000. It raises
              // wechatCleanedSize by 4,000 only when MainActivity.isAlive is true.
              if (CleanChatActivity.CHAT_SOURCE.equals(source) && 1 == type) {

                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - selectedItem.getSize());
                NewMainFragment.wechatCleanBean.setPicSize(NewMainFragment.wechatCleanBean.getPicSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.wechatCleanedSize += selectedItem.getSize();
                }
              } else if (CleanChatActivity.CHAT_SOURCE.equals(source) && 4 == type) {

                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - selectedItem.getSize());

                NewMainFragment.wechatCleanBean.setVideoSize(NewMainFragment.wechatCleanBean.getVideoSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.wechatCleanedSize += selectedItem.getSize();
                }
              } else if (CleanChatActivity.CHAT_SOURCE.equals(source) && 2 == type) {

                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - selectedItem.getSize());

                NewMainFragment.wechatCleanBean.setAudioSize(NewMainFragment.wechatCleanBean.getAudioSize() - selectedItem.getSize());

                if (MainActivity.isAlive) {
                  NewMainFragment.wechatCleanedSize += selectedItem.getSize();
                }
              } else if (CleanChatActivity.CHAT_SOURCE.equals(source) && 16 == type) {

                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - selectedItem.getSize());

                NewMainFragment.wechatCleanBean.setEmojiSize(NewMainFragment.wechatCleanBean.getEmojiSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.wechatCleanedSize += selectedItem.getSize();
                }
              } else if (CleanChatActivity.CHAT_SOURCE.equals(source) && 8 == type) {
                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - selectedItem.getSize());

                NewMainFragment.wechatCleanBean.setFileSize(NewMainFragment.wechatCleanBean.getFileSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.wechatCleanedSize += selectedItem.getSize();
                }
              }

              //qq
              else if (CleanQQActivity.QQ_SOURCE.equals(source) && 8 == type) {
                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - selectedItem.getSize());

                NewMainFragment.qqCleanBean.setFileSize(NewMainFragment.qqCleanBean.getFileSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.qqCleanedSize += selectedItem.getSize();
                }
              } else if (CleanQQActivity.QQ_SOURCE.equals(source) && 1 == type) {

                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - selectedItem.getSize());
                NewMainFragment.qqCleanBean.setPicSize(NewMainFragment.qqCleanBean.getPicSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.qqCleanedSize += selectedItem.getSize();
                }
              } else if (CleanQQActivity.QQ_SOURCE.equals(source) && 4 == type) {

                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - selectedItem.getSize());

                NewMainFragment.qqCleanBean.setVideoSize(NewMainFragment.qqCleanBean.getVideoSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.qqCleanedSize += selectedItem.getSize();
                }
              } else if (CleanQQActivity.QQ_SOURCE.equals(source) && 2 == type) {

                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - selectedItem.getSize());

                NewMainFragment.qqCleanBean.setAudioSize(NewMainFragment.qqCleanBean.getAudioSize() - selectedItem.getSize());

                if (MainActivity.isAlive) {
                  NewMainFragment.qqCleanedSize += selectedItem.getSize();
                }
              } else if (CleanQQActivity.QQ_SOURCE.equals(source) && 16 == type) {

                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - selectedItem.getSize());

                NewMainFragment.qqCleanBean.setEmojiSize(NewMainFragment.qqCleanBean.getEmojiSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.qqCleanedSize += selectedItem.getSize();
                }
              }

              //同步移除待清理列表中同路径的文件
              else if ((CleanShortVideoAct.SHORT_VIDEO_SOURCE.equals(source) ||
                  CleanShortVideoAct.DOUYIN_SOURCE.equals(source) ||
                  CleanShortVideoAct.KUAISHOU_SOURCE.equals(source)) && 103 == type) {

                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - selectedItem.getSize());
                NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - selectedItem.getSize());
                NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - selectedItem.getSize());

                NewMainFragment.svCleanBean.setVideoSavedSize(NewMainFragment.svCleanBean.getVideoSavedSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.shortVideoCleanedSize += selectedItem.getSize();
                }
                // Matches are gathered into temp and removed afterwards, because removing from
                // pendingItems while iterating it would throw ConcurrentModificationException.
                if (PendingCache.pendingItems.size() > 0) {
                  List<CleanItem> temp = new ArrayList<>();
                  for (CleanItem item : PendingCache.pendingItems) {
                    if (TextUtils.equals(item.getPath(), selectedItem.getPath())) {
                      temp.add(item);
                    }
                  }
                  if (temp.size() > 0) {
                    PendingCache.pendingItems.removeAll(temp);
                  }
                }
              } else if (CleanShortVideoAct.SHORT_VIDEO_SOURCE.equals(source) && 102 == type) {
                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - selectedItem.getSize());
                NewMainFragment.svCleanBean.setVideoTakeSize(NewMainFragment.svCleanBean.getVideoTakeSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.shortVideoCleanedSize += selectedItem.getSize();
                }
                if (PendingCache.pendingItems.size() > 0) {
                  List<CleanItem> temp = new ArrayList<>();
                  for (CleanItem item : PendingCache.pendingItems) {
                    if (TextUtils.equals(item.getPath(), selectedItem.getPath())) {
                      temp.add(item);
                    }
                  }
                  if (temp.size() > 0) {
                    PendingCache.pendingItems.removeAll(temp);
                  }
                }
              } else if (CleanShortVideoAct.DOUYIN_SOURCE.equals(source) && 105 == type) {
                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - selectedItem.getSize());
                NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - selectedItem.getSize());
                NewMainFragment.svCleanBean.setDouyinVideoTakenSize(NewMainFragment.svCleanBean.getDouyinVideoTakenSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.shortVideoCleanedSize += selectedItem.getSize();
                }
                if (PendingCache.pendingItems.size() > 0) {
                  List<CleanItem> temp = new ArrayList<>();
                  for (CleanItem item : PendingCache.pendingItems) {
                    if (TextUtils.equals(item.getPath(), selectedItem.getPath())) {
                      temp.add(item);
                    }
                  }
                  if (temp.size() > 0) {
                    PendingCache.pendingItems.removeAll(temp);
                  }
                }
              } else if (CleanShortVideoAct.KUAISHOU_SOURCE.equals(source) && 106 == type) {
                NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - selectedItem.getSize());
                NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - selectedItem.getSize());
                NewMainFragment.svCleanBean.setKuaishouVideoTakenSize(NewMainFragment.svCleanBean.getKuaishouVideoTakenSize() - selectedItem.getSize());
                if (MainActivity.isAlive) {
                  NewMainFragment.shortVideoCleanedSize += selectedItem.getSize();
                }
                if (PendingCache.pendingItems.size() > 0) {
                  List<CleanItem> temp = new ArrayList<>();
                  for (CleanItem item : PendingCache.pendingItems) {
                    if (TextUtils.equals(item.getPath(), selectedItem.getPath())) {
                      temp.add(item);
                    }
                  }
                  if (temp.size() > 0) {
                    PendingCache.pendingItems.removeAll(temp);
                  }
                }
              }
            }
          }

          // Done after the loop, because the loop iterates selectedItems and the grid list is a
          // separate list that must lose the same entries.
          if (items != null) {
            items.removeAll(selectedItems);
          }

          // The selection is emptied before updateButtons, so the delete button returns to its
          // disabled state.
          selectedItems.clear();
          adapter.notifyDataSetChanged();
          updateButtons();

        }
      }

      @Override
      public void onCancel(List<MenuItem2> menuItem2s) {


        if (CleanChatActivity.CHAT_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        } else if (CleanQQActivity.QQ_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        } else if (CleanShortVideoAct.SHORT_VIDEO_SOURCE.equals(source) ||
            CleanShortVideoAct.DOUYIN_SOURCE.equals(source) ||
            CleanShortVideoAct.KUAISHOU_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        }
      }
    });
    // updateButtons disables this button while nothing is selected, so the dialog only opens with
    // a selection. The actual deletion waits for the dialog's item click.
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {


        if (CleanChatActivity.CHAT_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        } else if (CleanQQActivity.QQ_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        } else if (CleanShortVideoAct.SHORT_VIDEO_SOURCE.equals(source) ||
            CleanShortVideoAct.DOUYIN_SOURCE.equals(source) ||
            CleanShortVideoAct.KUAISHOU_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        }

        Logger3.log(StringResolver.resolve(""), prefix + StringResolver.resolve("") + tag);
        operationDialog.show(getActivity());


        if (CleanChatActivity.CHAT_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        } else if (CleanQQActivity.QQ_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        } else if (CleanShortVideoAct.SHORT_VIDEO_SOURCE.equals(source) ||
            CleanShortVideoAct.DOUYIN_SOURCE.equals(source) ||
            CleanShortVideoAct.KUAISHOU_SOURCE.equals(source)) {
          Analytics.onEvent(StringResolver.resolve(""));
        }

      }
    });


    // Sets the starting clickability from whatever list the holder supplied.
    updateSelectAllClickable();

  }

  /**
   * Caches the cover image, selection icon and size label of one item_we_chat_image cell.
   */
  public class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView cover;
    public ImageView selectIcon;
    public TextView sizeText;

    public ImageViewHolder(View itemView) {
      super(itemView);
      cover = itemView.findViewById(R.id.iv_cover);
      selectIcon = itemView.findViewById(R.id.iv_select);
      sizeText = itemView.findViewById(R.id.tv_size);
    }
  }

  /**
   * Adds spacing between grid cells. Every cell gets spacing at its bottom and left, except the
   * left column (positions 0, 3, 6 …), which gets no left offset; the first row (positions 0–2)
   * also gets top spacing. Example: position 4 gets left and bottom spacing but no top.
   */
  public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingDecoration(int spacing) {
      this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.bottom = outRect.left = spacing;
      if (parent.getChildLayoutPosition(view) % 3 == 0) {
        outRect.left = 0;
      }
      if (parent.getChildLayoutPosition(view) < 3) {
        outRect.top = spacing;
      }
    }
  }

  /**
   * The view type depends only on whether the list has items, not on position: 1 for media cells,
   * 0 for the single empty placeholder. getItemCount returns 1 when empty, so that placeholder
   * still shows.
   */
  public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    @Override
    public int getItemViewType(int position) {

      if (items != null && items.size() > 0) {
        return 1;
      }
      return 0;
    }

    @Override
    public int getItemCount() {
      if (items != null && items.size() > 0) {
        return items.size();
      } else {
        return 1;
      }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

      if (viewType == 0) {
        EmptyView emptyView = new EmptyView(parent.getContext());
        emptyView.setTitle(StringResolver.resolve(""));
        emptyView.setTitleVisiable(View.VISIBLE);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);

        // The placeholder is widened to the screen width so it fills the full-span row.
        lp2.width = DensityUtil2.getScreenWidth(getActivity());

        emptyView.setLayoutParams(lp2);

        return new RecyclerView.ViewHolder(emptyView) {
        };
      }
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_image, parent, false);
      // Makes cells square: height is a third of the screen width, for example 360 px on a 1080 px
      // wide screen.
      int width = DensityUtil2.getScreenWidth(parent.getContext()) / 3;
      view.getLayoutParams().height = width;
      return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
      if (holder instanceof ImageViewHolder) {
        // Guards the media path against an empty or null list, since the view type was chosen on
        // an earlier call.
        if (items == null || items.size() <= 0) {
          return;
        }
        final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        final MediaItem item = items.get(position);
        // The thumbnail is loaded with Glide from the file path, and only when PermissionChecker
        // reports the permission.
        if (PermissionChecker.hasPermission()) {
          Glide.with(getActivity()).load(item.getPath()).into(imageViewHolder.cover);
        }
        imageViewHolder.sizeText.setText(MemoryInfoProvider.formatSize(item.getSize()));
        if (item.isSelected()) {
          imageViewHolder.selectIcon.setImageResource(R.drawable.am_icon_selected_yes);
        } else {
          imageViewHolder.selectIcon.setImageResource(R.drawable.cl_cache_unselected);
        }

        imageViewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {


            if (type == 103 || type == 102) {
              Analytics.onEvent(StringResolver.resolve(""));
            }
            // Flips the flag and then syncs selectedItems; the contains check keeps an item from
            // being added twice.
            item.setSelected(!item.isSelected());
            MediaAdapter.this.notifyDataSetChanged();
            if (!item.isSelected()) {
              selectedItems.remove(item);
            } else {
              if (!selectedItems.contains(item)) {
                selectedItems.add(item);
              }
            }

            updateButtons();
          }
        });
        imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            // The video types open VideoPreviewAct with the position, selected state, type, source
            // and the whole list, without asking for a result, so onActivityResult does not handle
            // it. The other types record clickedPosition and open BigImageActivity for a result
            // with code 110.
            if (type == 103 || type == 102 || type == 106
                || type == 105) {

              Intent intent =
                  new Intent(getActivity(), VideoPreviewAct.class)
                      .putExtra(StringResolver.resolve(""), position)
                      .putExtra(StringResolver.resolve(""), item.isSelected())
                      .putExtra(StringResolver.resolve(""), type)
                      .putExtra(StringResolver.resolve(""), source)
                      .putExtra(StringResolver.resolve(""), (Serializable) items);
              startActivity(intent);
            } else {
              clickedPosition = position;
              startActivityForResult(
                  new Intent(getActivity(), BigImageActivity.class)
                      .putExtra(StringResolver.resolve(""), item.getPath())
                      .putExtra(StringResolver.resolve(""), item.isSelected())
                  , 110);
            }

          }
        });


        // Marks the holder as not recyclable, so RecyclerView creates a new holder for each cell
        // instead of reusing this one with its click listeners.
        holder.setIsRecyclable(false);

      }
    }
  }

}
