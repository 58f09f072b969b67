/*
 * Builds a bottom-anchored DialogFragment whose content comes from its arguments Bundle: an
 * optional headline with a back or close icon, an optional description, then either a vertical
 * list of DialogItem rows or icon grids from MoreDialogItems, and a cancel/done button. onCreate
 * sets the style and restores the window settings. onCreateView reads the arguments, then inflates
 * and wires every view. onStart calls applyWindowLayout to size and place the window from margin,
 * width, height, dimAmount, showBottom, animStyle and outCancel. Header icons and the bottom
 * button report a numeric code to clickListener; item clicks, the multi-select result and
 * dismissal go to callback.
 */
package com.gd.fdq.modules.main.deepclean.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;
import com.dialogutil.OnDialogClickListener;
import com.dialogutil.ScreenUtil;
import com.dialogutil.MoreDialogItems;
import com.dialogutil.DialogItem;
import com.dialogutil.ActivityUtil;
import com.dialogutil.OnOperationClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Window settings are public fields plus setMargin and are kept across recreation. Content
 * settings come only from getArguments, so they must be set before the fragment is shown.
 */
public class BottomOperationDialog extends DialogFragment {

    /**
     * Read only by applyWindowLayout and never taken from the arguments, so this default holds
     * unless the field is assigned directly.
     */
    public float dimAmount = 0.5f;//背景透明度 0-1 0完全透明 1完全不透明
    /**
     * When true, applyWindowLayout sets the window gravity to Gravity.BOTTOM; when false the
     * gravity is left unchanged.
     */
    public boolean showBottom = true;//是否底部显示
    /**
     * Passed to setCancelable on every onStart, so a change takes effect the next time the dialog
     * starts.
     */
    public boolean outCancel = true;//是否点击外部取消
    /**
     * Style resource handed to Window.setWindowAnimations in applyWindowLayout.
     */
    public int animStyle;
    /**
     * Saved and restored with the other window settings in the instance-state Bundle.
     */
    public int layoutId;
    public String headline;
    public String description;
    public boolean showBack;
    public int backResId;
    public int crossResId;
    /**
     * onCreateView overwrites this default with the "canScrollVertical" argument, and
     * Bundle.getBoolean returns false when that key is absent.
     */
    public boolean canScrollVertical = true;//超出200dp滚动
    /**
     * Only consulted when moreItems has exactly one row; it then lays that row out as a single
     * strip instead of rows of four.
     */
    public boolean canScrollHorizontal;
    /**
     * Icon edge length in dp for grid items; 0 keeps the size from the item layout.
     */
    public int iconSize;
    /**
     * Receives onItemClick for single-choice and grid items, onConfirm with selectedItems from the
     * bottom button, and onDismiss.
     */
    public OnDialogClickListener callback;
    /**
     * Filled and emptied by item taps in multi-select mode, in tap order. It is not written to the
     * instance state.
     */
    public List<DialogItem> selectedItems = new ArrayList<>();
    /**
     * Height in dp given to every list item's divider through ScreenUtil.dp2px.
     */
    public float dividerWidth;
    /**
     * Side and bottom inset in dp. It narrows the window, lifts the content off the bottom edge,
     * shrinks grid cells, and when non-zero makes the bottom divider transparent.
     */
    public int margin;
    /**
     * Window width in dp; 0 means full screen width minus margin on both sides.
     */
    public int width;
    /**
     * Window height in dp; 0 means WRAP_CONTENT.
     */
    public int height;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set here, before the framework builds the Dialog, for the no-title
        // style and theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialog);

        // On recreation, only the eight window settings written by onSaveInstanceState come back.
        // Getters fall back to 0 or false for any missing key.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt("margin");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
            dimAmount = savedInstanceState.getFloat("dim_amount");
            showBottom = savedInstanceState.getBoolean("show_bottom");
            outCancel = savedInstanceState.getBoolean("out_cancel");
            animStyle = savedInstanceState.getInt("anim_style");
            layoutId = savedInstanceState.getInt("layout_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every content option below is read from getArguments. Numeric keys that are absent read
        // as 0, and the code treats 0 as "keep the layout default".
        View rootView = inflater.inflate(R.layout.dialog_bottom_operate, container, false);
        Bundle arguments = getArguments();
        float[] topCorners = arguments.getFloatArray("topCorners");
        float[] bottomCorners = arguments.getFloatArray("bottomCorners");

        // items takes priority: moreItems is only rendered when items is null or empty.
        List<DialogItem> items = (List<DialogItem>) (arguments.getSerializable("items"));
        MoreDialogItems moreItems = (MoreDialogItems) arguments.getSerializable("moreItems");
        headline = arguments.getString("headline");
        description = arguments.getString("description");
        showBack = arguments.getBoolean("showBack");
        backResId = arguments.getInt("backResId");
        crossResId = arguments.getInt("crossResId");
        dividerWidth = arguments.getFloat("dividerWidth");
        canScrollVertical = arguments.getBoolean("canScrollVertical");
        canScrollHorizontal = arguments.getBoolean("canScrollHorizontal");
        iconSize = arguments.getInt("iconSize");
        // The text size and color values below are sp sizes and color resource IDs, resolved later
        // with getResources().getColor.
        boolean showDesDivider = arguments.getBoolean("showDesDivider", false);//描述底部分隔线显示控制
        int descriptionTextColor = arguments.getInt("descriptionTextColor");//描述文字颜色
        int descriptionTextSize = arguments.getInt("descriptionTextSize");//描述文字大小
        int headlineTextColor = arguments.getInt("headlineTextColor");//标题文字颜色
        int headlineTextSize = arguments.getInt("headlineTextSize");//标题文字大小
        int cancelTextColor = arguments.getInt("cancelTextColor");//取消文字颜色
        int cancelTextSize = arguments.getInt("cancelTextSize");//取消文字大小
        int[] desTextPaddings = arguments.getIntArray("desTextPaddings");//描述内边距,顺序:left -> top -> right -> bottom
        int dividerMargin = arguments.getInt("dividerMargin");//分隔线的左右距离
        boolean multiSelected = arguments.getBoolean("multiSelected", false);//是否允许多选
        boolean showBottomButton = arguments.getBoolean("showBottomButton", false);//是否显示底部操作按钮(完成/取消)
        int bottomButtonHeight = arguments.getInt("bottomButtonHeight", 0);//底部按钮的高度
        int topDividerColorResId = arguments.getInt("topDividerColorResId", 0);//条目分隔线颜色
        int bottomDividerColorResId = arguments.getInt("bottomDividerColorResId", 0);//底部分隔线颜色
        LinearLayout llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
        LinearLayout llContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
        ScrollView scrollView = (ScrollView) rootView.findViewById(com.kwad.sdk.R.id.scrollView);
        FrameLayout flHeadline = (FrameLayout) rootView.findViewById(R.id.fl_headline);
        FrameLayout flDescription = (FrameLayout) rootView.findViewById(R.id.fl_description);
        View viewDesDivider = (View) rootView.findViewById(R.id.view_des_divider);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        View viewDivider = (View) rootView.findViewById(R.id.view_divider);
        ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        ImageView ivCross = (ImageView) rootView.findViewById(R.id.iv_cross);
        TextView tvHeadline = (TextView) rootView.findViewById(R.id.tv_headline);
        TextView tvDescription = (TextView) rootView.findViewById(R.id.tv_des);

        // bottomButtonHeight is in dp, for example 48 becomes ScreenUtil.dp2px(48f) pixels on the
        // cancel button.
        if (bottomButtonHeight != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
            layoutParams.height = ScreenUtil.dp2px((float) bottomButtonHeight);
            tvCancel.setLayoutParams(layoutParams);
        }
        // In multi-select mode the bottom button confirms the selection, so its label changes.
        if (multiSelected) {
            tvCancel.setText("完成");
        }
        // Any array whose length is not exactly four leaves the layout's own padding on the
        // description.
        if (desTextPaddings != null && desTextPaddings.length == 4) {
            flDescription.setPadding(ScreenUtil.dp2px((float) desTextPaddings[0]),
                    ScreenUtil.dp2px((float) desTextPaddings[1]), ScreenUtil.dp2px((float) desTextPaddings[2]), ScreenUtil.dp2px((float) desTextPaddings[3]));
        }
        if (showDesDivider) {
            viewDesDivider.setVisibility(View.VISIBLE);
        }
        // With a margin the dialog floats as a card, so the line between content and button is
        // hidden by making it transparent.
        if (margin != 0) {
            viewDivider.setBackgroundColor(Color.TRANSPARENT);
        }

        // Back icon reports code 2 before dismissing. It is shown only when a headline is present
        // and showBack is true.
        ivBack.setOnClickListener(new View.OnClickListener() {

                                      @Override
                                      public void onClick(View v) {
                                          if (clickListener != null) {
                                              clickListener.onClick(2);
                                          }
                                          dismiss();
                                      }
                                  }
        );

        // Close icon reports code 1. It is the alternative to the back icon in the headline row.
        ivCross.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           if (clickListener != null) {
                                               clickListener.onClick(1);
                                           }
                                           dismiss();
                                       }
                                   }
        );

        // The bottom button reports code 0, then hands the current selectedItems to
        // callback.onConfirm. In single-choice mode that list stays empty.
        tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (clickListener != null) {
                                                clickListener.onClick(0);
                                            }
                                            if (callback != null) {
                                                callback.onConfirm(selectedItems);
                                            }
                                            dismiss();
                                        }
                                    }
        );


        if (backResId != 0) {
            ivBack.setImageResource(backResId);
        }
        if (crossResId != 0) {
            ivCross.setImageResource(crossResId);
        }

        // Without a headline, the cancel button and its divider always show. With a headline, the
        // button appears only when showBottomButton is set, and the header icons offer the way
        // out.
        if (TextUtils.isEmpty(headline)) {
            flHeadline.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            if (cancelTextSize != 0) {
                tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
            }
            if (cancelTextColor != 0) {
                tvCancel.setTextColor(getResources().getColor(cancelTextColor));
            }
        } else {
            flHeadline.setVisibility(View.VISIBLE);
            if (showBottomButton) {
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.GONE);
            }
            viewDivider.setVisibility(View.GONE);
            tvHeadline.setText(headline);
            if (showBack) {
                ivBack.setVisibility(View.VISIBLE);
                ivCross.setVisibility(View.GONE);
            } else {
                ivBack.setVisibility(View.GONE);
                ivCross.setVisibility(View.VISIBLE);
            }
            if (headlineTextSize != 0) {
                tvHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, headlineTextSize);
            }
            if (headlineTextColor != 0) {
                tvHeadline.setTextColor(getResources().getColor(headlineTextColor));
            }
        }
        if (TextUtils.isEmpty(description)) {
            flDescription.setVisibility(View.GONE);
        } else {
            flDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description);
            if (descriptionTextSize != 0) {
                tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);
            }
            if (descriptionTextColor != 0) {
                tvDescription.setTextColor(getResources().getColor(descriptionTextColor));
            }
        }

        // List mode: one inflated row per DialogItem, appended to llContainer in list order.
        if (items != null && !items.isEmpty()) {
            for (final DialogItem dialogItem : items) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog, llContainer, false);
                final LinearLayout llContent2 = (LinearLayout) view.findViewById(R.id.ll_content);
                TextView tvItem = (TextView) view.findViewById(R.id.tv_item);
                ImageView ivItem = (ImageView) view.findViewById(R.id.iv_item);
                View viewDivider2 = (View) view.findViewById(R.id.view_divider);
                final ImageView ivChecked = (ImageView) view.findViewById(R.id.iv_checked);

                // topDividerColorResId is a color resource, not a color value, so it goes through
                // getResources().getColor.
                if (topDividerColorResId != 0) {
                    viewDivider2.setBackgroundColor(getResources().getColor(topDividerColorResId));
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewDivider2.getLayoutParams();
                // dividerWidth 0 comes from a missing argument and is passed to dp2px unchanged.
                layoutParams.height = ScreenUtil.dp2px(dividerWidth);
                if (dividerMargin != 0) {
                    layoutParams.setMargins(ScreenUtil.dp2px((float) dividerMargin), 0, ScreenUtil.dp2px((float) dividerMargin), 0);
                }
                viewDivider2.setLayoutParams(layoutParams);
                // An icon resource of 0 hides the icon view entirely instead of leaving an empty
                // gap.
                if (dialogItem.getIconRes() == 0) {
                    ivItem.setVisibility(View.GONE);
                } else {
                    ivItem.setVisibility(View.VISIBLE);
                    ivItem.setImageResource(dialogItem.getIconRes());
                }
                tvItem.setText(dialogItem.getText());
                if (dialogItem.getTextSize() != 0) {
                    tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, dialogItem.getTextSize());
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llContent2.getLayoutParams();
                // Centering clears both margins. Otherwise only a non-zero left margin in dp
                // replaces the layout value.
                if (dialogItem.isCentered()) {
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                } else if (dialogItem.getLeftMargin() != 0) {
                    lp.leftMargin = ScreenUtil.dp2px((float) (dialogItem.getLeftMargin()));
                }

                llContent2.setLayoutParams(lp);

                if (dialogItem.isBold()) {
                    tvItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (dialogItem.getTextColor() != 0) {
                    tvItem.setTextColor(getResources().getColor(dialogItem.getTextColor()));
                }
                // A local copy lets the anonymous click listener read the flag.
                boolean selectable = multiSelected;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In multi-select mode the check mark's visibility is the selection state:
                        // a visible mark means the item is in selectedItems, and a tap flips both
                        // together. Without multi-select, a tap only reports the item and leaves
                        // the dialog open.
                        if (selectable) {
                            if (ivChecked.getVisibility() == View.VISIBLE) {
                                ivChecked.setVisibility(View.GONE);
                                selectedItems.remove(dialogItem);
                            } else {
                                ivChecked.setVisibility(View.VISIBLE);
                                selectedItems.add(dialogItem);
                            }
                        } else {
                            if (callback != null) {
                                callback.onItemClick(dialogItem);
                            }
                        }

                    }
                });
                llContainer.addView(view);
            }
            // The height check is posted because llContainer has no measured height until after
            // layout. If the list is taller than 200dp, the ScrollView is fixed at 200dp and the
            // rest scrolls.
            if (canScrollVertical) {
                llContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (llContainer.getHeight() > ScreenUtil.dp2px(200)) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                            layoutParams.height = ScreenUtil.dp2px(200);
                            scrollView.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        } else if (moreItems != null && !moreItems.getRows().isEmpty()) {

            // With more than one row, each row becomes its own horizontal strip. A single row is
            // either one strip, when horizontal scrolling is on, or is wrapped into rows of four.
            if (moreItems.getRows().size() > 1) {
                boolean isFirstRow = true;
                for (List<DialogItem> row : moreItems.getRows()) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_horizontal, llContainer, false);
                    LinearLayout llContainerHorizontal = (LinearLayout) view.findViewById(R.id.ll_container_horizontal);
                    View viewDivider2 = (View) view.findViewById(R.id.view_divider);
                    if (topDividerColorResId != 0) {
                        viewDivider2.setBackgroundColor(getResources().getColor(topDividerColorResId));
                    }
                    for (final DialogItem dialogItem : row) {
                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, llContainerHorizontal, false);
                        TextView tvItem = (TextView) view2.findViewById(R.id.tv_item);
                        ImageView ivIcon = (ImageView) view2.findViewById(R.id.iv_icon);
                        tvItem.setText(dialogItem.getText());
                        if (dialogItem.getIconRes() != 0) {
                            ivIcon.setImageResource(dialogItem.getIconRes());
                        }
                        // An item width is assigned in raw pixels without dp2px, and it also adds
                        // 24dp of vertical padding to that item.
                        if (dialogItem.getWidth() != 0) {
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) view2.getLayoutParams();
                            layoutParams2.width = dialogItem.getWidth();
                            view2.setLayoutParams(layoutParams2);
                            view2.setPadding(0, ScreenUtil.dp2px(24f), 0, ScreenUtil.dp2px(24f));
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                        if (iconSize != 0) {
                            layoutParams.width = ScreenUtil.dp2px((float) iconSize);
                            layoutParams.height = ScreenUtil.dp2px((float) iconSize);
                        }
                        ivIcon.setLayoutParams(layoutParams);
                        view2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.onItemClick(dialogItem);
                                }
                            }
                        });
                        llContainerHorizontal.addView(view2);

                    }
                    // The divider sits at the top of each strip, so it is hidden on the first
                    // strip only and separates later strips from the one above.
                    if (isFirstRow) {
                        viewDivider2.setVisibility(View.GONE);
                        isFirstRow = false;
                    }
                    llContainer.addView(view);
                }
            } else if (canScrollHorizontal) {
                for (List<DialogItem> row : moreItems.getRows()) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_horizontal, llContainer, false);
                    LinearLayout llContainerHorizontal = (LinearLayout) view.findViewById(R.id.ll_container_horizontal);
                    for (final DialogItem dialogItem : row) {
                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, llContainerHorizontal, false);
                        TextView tvItem = (TextView) view2.findViewById(R.id.tv_item);
                        ImageView ivIcon = (ImageView) view2.findViewById(R.id.iv_icon);
                        tvItem.setText(dialogItem.getText());
                        if (dialogItem.getIconRes() != 0) {
                            ivIcon.setImageResource(dialogItem.getIconRes());
                        }
                        if (dialogItem.getWidth() != 0) {
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) view2.getLayoutParams();
                            layoutParams2.width = dialogItem.getWidth();
                            view2.setLayoutParams(layoutParams2);
                            view2.setPadding(0, ScreenUtil.dp2px(24f), 0, ScreenUtil.dp2px(24f));
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                        if (iconSize != 0) {
                            layoutParams.width = ScreenUtil.dp2px((float) iconSize);
                            layoutParams.height = ScreenUtil.dp2px((float) iconSize);
                        }
                        ivIcon.setLayoutParams(layoutParams);
                        view2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.onItemClick(dialogItem);
                                }
                            }
                        });
                        llContainerHorizontal.addView(view2);

                    }
                    llContainer.addView(view);
                }
            } else {
                //设置固定一行4个item的
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) llContainer.getLayoutParams();
                // Grid mode: 12dp above and below the whole grid.
                layoutParams2.topMargin = ScreenUtil.dp2px(12f);
                layoutParams2.bottomMargin = ScreenUtil.dp2px(12f);
                llContainer.setLayoutParams(layoutParams2);
                LinearLayout llContainerHorizontal = null;
                int count = 0;
                // Only row 0 exists here, since this branch is reached when getRows has exactly
                // one list.
                for (final DialogItem dialogItem : moreItems.getRows().get(0)) {
                    count++;
                    // count is 1 for the first item of each group of four, which opens a new
                    // horizontal LinearLayout with 7dp side margins. Items 1 to 4 share a row, and
                    // item 5 starts the next.
                    if (count == 1) {
                        llContainerHorizontal = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(ScreenUtil.dp2px(7f), 0, ScreenUtil.dp2px(7f), 0);
                        llContainer.addView(llContainerHorizontal, layoutParams);
                    }
                    View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, llContainerHorizontal, false);
                    view2.setPadding(0, ScreenUtil.dp2px(12f), 0, ScreenUtil.dp2px(12f));
                    TextView tvItem = (TextView) view2.findViewById(R.id.tv_item);
                    ImageView ivIcon = (ImageView) view2.findViewById(R.id.iv_icon);
                    tvItem.setText(dialogItem.getText());
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                    if (iconSize != 0) {
                        layoutParams.width = ScreenUtil.dp2px((float) iconSize);
                        layoutParams.height = ScreenUtil.dp2px((float) iconSize);
                    }
                    ivIcon.setLayoutParams(layoutParams);
                    if (dialogItem.getIconRes() != 0) {
                        ivIcon.setImageResource(dialogItem.getIconRes());
                    }

                    view2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onItemClick(dialogItem);
                            }
                        }
                    });
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view2.getLayoutParams();
                    // Four equal cells fill the screen width minus the window margin and the 7dp
                    // row margin on each side. For example, if dp2px(7) returns 21 with margin 0
                    // on a 1080px screen, (1080 - 42) / 4 = 259 pixels by integer division.
                    layoutParams1.width = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px((float) (margin + 7)) * 2) / 4;
                    view2.setLayoutParams(layoutParams1);
                    llContainerHorizontal.addView(view2);

                    // Resetting to 0 makes the next item count as 1 and start a new row.
                    if (count == 4) {
                        count = 0;
                    }
                }
            }
            // Applies only when moreItems was rendered. Without a margin, the divider above the
            // button becomes a 0.5dp line in a fixed grey, or in bottomDividerColorResId when that
            // is set.
            if (margin != 0) {
                viewDivider.setBackgroundColor(Color.TRANSPARENT);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewDivider.getLayoutParams();
                layoutParams.height = ScreenUtil.dp2px(0.5f);
                viewDivider.setLayoutParams(layoutParams);
                viewDivider.setBackgroundColor(Color.parseColor("#DFE1E3"));
                if (bottomDividerColorResId != 0) {
                    viewDivider.setBackgroundColor(getResources().getColor(bottomDividerColorResId));
                }
            }
        }


        // Hook for subclasses to append a view after the items; the base version returns null, so
        // nothing is added.
        final View extraView = createExtraView(llContainer);
        if (extraView != null) {
            llContainer.addView(extraView);
        }

        // RoundRectShape takes eight radii as x/y pairs for top-left, top-right, bottom-right,
        // bottom-left. The default rounds only the top two corners, by 10dp.
        if (topCorners == null) {
            int ro = (int) ScreenUtil.dp2px(10);
            topCorners = new float[]{ro, ro, ro, ro, 0, 0, 0, 0};
        }
        // A white rounded background drawn in code, so corner radii can vary per dialog without
        // drawable resources.
        ShapeDrawable vvvv = new ShapeDrawable(new RoundRectShape(topCorners, null, null));
        vvvv.getPaint().setColor(Color.WHITE);
        llContent.setBackgroundDrawable(vvvv);

        // The cancel button gets square white corners unless bottomCorners is supplied.
        if (bottomCorners == null) {
            bottomCorners = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        }
        ShapeDrawable ssdf = new ShapeDrawable(new RoundRectShape(bottomCorners, null, null));
        ssdf.getPaint().setColor(Color.WHITE);

        tvCancel.setBackgroundDrawable(ssdf);
        return rootView;
    }

    public View createExtraView(LinearLayout llContainer) {
        return null;
    }

    /**
     * Forwards every dismissal, including the ones triggered by the header icons and the button,
     * to callback after the framework handles it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss(dialog);
        }
    }

    /**
     * Only window settings are saved; the content is rebuilt from the arguments Bundle, which the
     * fragment keeps across recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putFloat("dim_amount", dimAmount);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("out_cancel", outCancel);
        outState.putInt("anim_style", animStyle);
        outState.putInt("layout_id", layoutId);
    }

    /*
     * 处理window的大小等特性
     * */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, after the view exists, because applyWindowLayout changes the layout
        // params of getView and of the dialog window.
        applyWindowLayout();
    }

    /**
     * Returns this for chaining. Call it before showing, since onCreateView and onStart read
     * margin.
     */
    public BottomOperationDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public final void applyWindowLayout() {
        // Without a Dialog, for example when the fragment is used as an embedded view, no window
        // exists to configure, and setCancelable is skipped as well.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            //dialog 透明度 0-1
            lp.dimAmount = dimAmount;
            //是否在底部显示
            if (showBottom) {
                lp.gravity = Gravity.BOTTOM;
            }
            if (width == 0) {
                // For example, on a 1080px screen with margin 16 and dp2px(16) returning 48, the
                // width is 1080 - 96 = 984 pixels, centered by the window.
                lp.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px((float) margin) * 2;
            } else {
                lp.width = ScreenUtil.dp2px((float) width);
            }
            ViewGroup.MarginLayoutParams viewLayoutParams = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
            // The bottom margin on the root view lifts the content by the same margin used on the
            // sides.
            viewLayoutParams.setMargins(0, 0, 0, ScreenUtil.dp2px((float) margin));
            getView().setLayoutParams(viewLayoutParams);
            if (height == 0) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = ScreenUtil.dp2px((float) height);
            }

            window.setWindowAnimations(animStyle);
            // The attributes must be written back with setAttributes for the changes to lp to take
            // effect.
            window.setAttributes(lp);
        }
        setCancelable(outCancel);

    }


    public void showIn(Activity activity) {
        // Does nothing when ActivityUtil reports the activity unusable.
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        FragmentTransaction activityTransaction = (FragmentTransaction) activity.getFragmentManager().beginTransaction();
        // Any fragment already tagged "dialog" is removed in the same transaction, so only one
        // such dialog exists at a time.
        Fragment fragmentByTag = activity.getFragmentManager().findFragmentByTag("dialog");
        if (fragmentByTag != null) {
            activityTransaction.remove(fragmentByTag);
        }
        // The back stack entry lets the Back key pop the dialog transaction.
        activityTransaction.addToBackStack(null);
        // Calling showIn while this dialog is already added closes it instead of showing it again.
        if (isAdded()) {
            dismiss();
        } else {
            show(activityTransaction, "dialog");
        }
    }

    /**
     * Receives 0 for the bottom button, 1 for the close icon and 2 for the back icon, always
     * before the dialog dismisses.
     */
    public OnOperationClickListener clickListener;

    /**
     * Returns this for chaining. Set it before showing, because click listeners read the field
     * when clicked.
     */
    public BottomOperationDialog setCallback(OnDialogClickListener callback) {
        this.callback = callback;
        return this;
    }
}
