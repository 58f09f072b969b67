/*
 * Builds and shows a bottom-anchored action sheet as an Android DialogFragment. Window settings
 * (margin, size, dim, gravity, animation, cancelability) live in public fields. They are saved in
 * onSaveInstanceState, restored in onCreate, and applied to the dialog window in onStart.
 * onCreateView builds the content from the fragment arguments: an optional header with a back or
 * close icon, an optional description, then either a vertical item list or grouped items shown as
 * horizontal strips or a four-column grid, then an optional footer from createFooter. Taps reach
 * two listener fields: actionListener gets numeric codes for back, close and cancel, and listener
 * gets item clicks, multi-select results and dismissal.
 */
package com.belvino.cleaner.modules.main.deepclean.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.sdk.OperationListener;
import android.text.sdk.DialogActionListener;
import android.text.sdk.StringHelper;
import android.text.sdk.DensityUtil;
import android.text.sdk.DialogOperationItem;
import android.text.sdk.OperationItemGroups;
import android.text.sdk.ActivityStateChecker;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Callers configure it through the public fields, the setters and the arguments bundle before
 * showIn; onCreateView reads the bundle, onStart reads the window fields.
 */
public class BottomOperationDialog extends DialogFragment {

    /**
     * Passed through DensityUtil.dp2px before use. It sets the side inset when width is 0, the
     * bottom margin of the root view and the grid cell width. When non-zero, the divider above the
     * cancel button becomes transparent.
     */
    public int margin;
    /**
     * Passed through dp2px; 0 means the width comes from the screen width minus both margins.
     */
    public int width;
    /**
     * Passed through dp2px; 0 means the window wraps its content.
     */
    public int height;
    /**
     * Copied into the window attributes, so 0 gives no dimming behind the sheet.
     */
    public float dimAmount = 0.5f;
    /**
     * When false the window gravity is left unchanged rather than set to BOTTOM.
     */
    public boolean bottomGravity = true;
    public boolean cancelable = true;
    /**
     * Passed to setWindowAnimations on every applyWindowLayout call, so 0 is passed through as
     * well.
     */
    public int animationRes;
    public int extraInt;
    public OperationListener listener;
    public boolean showBackIcon;
    public int backIconRes;
    public int crossIconRes;
    public String headline;
    public String description;
    /**
     * This field and the ones up to iconSize are overwritten from the arguments in onCreateView,
     * so values set on them beforehand do not survive view creation.
     */
    public float itemHeightDp;
    public boolean limitScrollHeight = true;
    public boolean useSingleRow;
    public int iconSize;
    /**
     * In multi-select mode, holds the checked items in the order they were tapped; unchecking
     * removes the item. The cancel button hands it to listener.onItemsSelected. It is not part of
     * the saved instance state.
     */
    public List<DialogOperationItem> selectedItems = new ArrayList<>();
    /**
     * Receives code 0 for cancel, 1 for the cross icon and 2 for the back icon, always before
     * dismiss is called.
     */
    public DialogActionListener actionListener;

    public BottomOperationDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /**
     * Does nothing until the dialog exists, so onStart is the earliest useful caller. Example:
     * width 0 and margin 16 give a window as wide as the screen minus twice dp2px(16), centred at
     * the bottom with the same gap below the content view.
     */
    public final void applyWindowLayout() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = this.dimAmount;
            if (bottomGravity)
                lp.gravity = Gravity.BOTTOM;
            if (width == 0) {
                lp.width = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(margin) * 2;
            } else {
                lp.width = DensityUtil.dp2px(width);
            }

            // getView() is dereferenced here without a check, so this must run after onCreateView
            // has returned a view.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
            params.setMargins(0, 0, 0, DensityUtil.dp2px(margin));
            getView().setLayoutParams(params);
            if (height == 0) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = DensityUtil.dp2px(height);
            }
            window.setWindowAnimations(animationRes);
            window.setAttributes(lp);
        }
        // Runs even when the window is null, so cancelability is always applied.
        setCancelable(cancelable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects the dialog if called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.NiceDialog);
        // Restores the eight window fields written by onSaveInstanceState; each read must use the
        // same decoded key as its matching put.
        if (savedInstanceState != null) {
            this.margin = savedInstanceState.getInt(StringHelper.decode(""));
            this.width = savedInstanceState.getInt(StringHelper.decode(""));
            this.height = savedInstanceState.getInt(StringHelper.decode(""));
            this.dimAmount = savedInstanceState.getFloat(StringHelper.decode(""));
            this.bottomGravity = savedInstanceState.getBoolean(StringHelper.decode(""));
            this.cancelable = savedInstanceState.getBoolean(StringHelper.decode(""));
            this.animationRes = savedInstanceState.getInt(StringHelper.decode(""));
            this.extraInt = savedInstanceState.getInt(StringHelper.decode(""));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is used without a null check, so an arguments bundle must be set before
        // the view is created.
        View view = inflater.inflate(R.layout.dialog_bottom_operate, container, false);
        Bundle bundle = getArguments();
        // Either radius array may be absent; the defaults are filled in just before the
        // backgrounds are built.
        float[] topRadius = bundle.getFloatArray(StringHelper.decode(""));
        float[] bottomRadius = bundle.getFloatArray(StringHelper.decode(""));
        // When both a plain item list and groups are present, the plain list wins and the groups
        // are ignored.
        List<DialogOperationItem> items = (List<DialogOperationItem>) bundle.getSerializable(StringHelper.decode(""));
        OperationItemGroups groupItems = (OperationItemGroups) bundle.getSerializable(StringHelper.decode(""));
        headline = bundle.getString(StringHelper.decode(""));
        description = bundle.getString(StringHelper.decode(""));
        showBackIcon = bundle.getBoolean(StringHelper.decode(""));
        backIconRes = bundle.getInt(StringHelper.decode(""));
        crossIconRes = bundle.getInt(StringHelper.decode(""));
        itemHeightDp = bundle.getFloat(StringHelper.decode(""));
        limitScrollHeight = bundle.getBoolean(StringHelper.decode(""));
        useSingleRow = bundle.getBoolean(StringHelper.decode(""));
        iconSize = bundle.getInt(StringHelper.decode(""));
        // For ints read without a default, 0 means "not set": every resource id and size below is
        // applied only when non-zero.
        boolean isDesNeedLine = bundle.getBoolean(StringHelper.decode(""), false);
        // 获得描述文本颜色
        int desColorRes = bundle.getInt(StringHelper.decode(""));
        int desTextSizeDp = bundle.getInt(StringHelper.decode(""));
        // 获得头部标题文本颜色
        int headlineColorRes = bundle.getInt(StringHelper.decode(""));
        int headlineSizeDp = bundle.getInt(StringHelper.decode(""));
        // 获得取消颜色
        int cancelColorRes = bundle.getInt(StringHelper.decode(""));
        int cancelSizeDp = bundle.getInt(StringHelper.decode(""));
        // 描述间距
        int[] desMargins = bundle.getIntArray(StringHelper.decode(""));
        // 获得items间距
        int itemMargin = bundle.getInt(StringHelper.decode(""));
        boolean multiSelect = bundle.getBoolean(StringHelper.decode(""), false);
        // 是否需要取消按钮
        boolean cancelWithoutTitle = bundle.getBoolean(StringHelper.decode(""), false);
        // 取消按钮高度dp
        int cancelHeightDp = bundle.getInt(StringHelper.decode(""), 0);
        int itemLineColorRes = bundle.getInt(StringHelper.decode(""), 0);
        int footerLineColorRes = bundle.getInt(StringHelper.decode(""), 0);
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        final FrameLayout flHeadline = (FrameLayout) view.findViewById(R.id.fl_headline);
        FrameLayout layoutDes = (FrameLayout) view.findViewById(R.id.fl_description);
        View desMarginLine = view.findViewById(R.id.view_des_divider);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        View view_divider = view.findViewById(R.id.view_divider);
        final ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        final ImageView ivCross = (ImageView) view.findViewById(R.id.iv_cross);
        final TextView tvHeadline = (TextView) view.findViewById(R.id.tv_headline);
        TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
        // Only a non-zero height replaces the layout's own height for the cancel button.
        if (cancelHeightDp != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
            params.height = DensityUtil.dp2px(cancelHeightDp);
            tvCancel.setLayoutParams(params);
        }
        // In multi-select mode the cancel button gets a decoded label and acts as confirmation,
        // since its click passes selectedItems to the listener.
        if (multiSelect) {
            tvCancel.setText(StringHelper.decode(""));
        }
        // Applied only when exactly four values are given, in setPadding order: left, top, right,
        // bottom.
        if (desMargins != null && desMargins.length == 4) {
            layoutDes.setPadding(
                    DensityUtil.dp2px(desMargins[0]),
                    DensityUtil.dp2px(desMargins[1]),
                    DensityUtil.dp2px(desMargins[2]),
                    DensityUtil.dp2px(desMargins[3]));
        }
        if (isDesNeedLine) {
            desMarginLine.setVisibility(View.VISIBLE);
        }
        // With a side margin the sheet floats free of the screen edges, so the divider above the
        // cancel button is made transparent.
        if (margin != 0) {
            view_divider.setBackgroundColor(0);
        }
        // The action code is sent before dismiss, so actionListener always hears about the tap
        // before listener.onDismiss fires.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(2);
                }
                dismiss();
            }
        });
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(1);
                }
                dismiss();
            }
        });
        // Sends code 0, then the current selection, which may be empty, and only then dismisses.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(0);
                }
                if (listener != null) {
                    listener.onItemsSelected(selectedItems);
                }
                dismiss();
            }
        });
        if (backIconRes != 0) {
            ivBack.setImageResource(backIconRes);
        }
        if (crossIconRes != 0) {
            ivCross.setImageResource(crossIconRes);
        }
        // Without a headline the header is hidden and the cancel button is forced visible, so the
        // sheet still has a way to close.
        if (TextUtils.isEmpty(headline)) {
            // 没有标题
            flHeadline.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
            if (cancelSizeDp != 0) {
                tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelSizeDp);
            }
            if (cancelColorRes != 0) {
                tvCancel.setTextColor(getResources().getColor(cancelColorRes));
            }
        } else {
            // 有标题
            flHeadline.setVisibility(View.VISIBLE);
            // With a headline the cancel button shows only when requested, because the back or
            // cross icon can close the sheet instead.
            if (cancelWithoutTitle) {
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.GONE);
            }
            view_divider.setVisibility(View.GONE);
            tvHeadline.setText(headline);
            // Exactly one of the back and cross icons is visible; both close the dialog, but with
            // different action codes.
            if (showBackIcon) {
                ivBack.setVisibility(View.VISIBLE);
                ivCross.setVisibility(View.GONE);
            } else {
                ivBack.setVisibility(View.GONE);
                ivCross.setVisibility(View.VISIBLE);
            }

            if (headlineSizeDp != 0) {
                tvHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, headlineSizeDp);
            }
            if (headlineColorRes != 0) {
                tvHeadline.setTextColor(getResources().getColor(headlineColorRes));
            }
        }
        if (TextUtils.isEmpty(description)) {
            layoutDes.setVisibility(View.GONE);
        } else {
            // 显示描述文本
            layoutDes.setVisibility(View.VISIBLE);
            tvDes.setText(description);
            if (desTextSizeDp != 0) {
                tvDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, desTextSizeDp);
            }
            if (desColorRes != 0) {
                tvDes.setTextColor(getResources().getColor(desColorRes));
            }
        }
        // Vertical list mode: one inflated row per item, added to llContainer in list order.
        if (items != null && !items.isEmpty()) {
            // 普通
            for (final DialogOperationItem item : items) {
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog, llContainer, false);
                LinearLayout llItemContent = (LinearLayout) view1.findViewById(R.id.ll_content);
                final TextView textView = (TextView) view1.findViewById(R.id.tv_item);
                ImageView ivIcon = (ImageView) view1.findViewById(R.id.iv_item);
                View viewItemLine = view1.findViewById(R.id.view_divider);
                final View checkIcon = view1.findViewById(R.id.iv_checked);

                if (itemLineColorRes != 0) {
                    viewItemLine.setBackgroundColor(getResources().getColor(itemLineColorRes));
                }
                // Each row's divider gets its height from itemHeightDp, and a non-zero itemMargin
                // insets it equally on both sides.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewItemLine.getLayoutParams();
                lp.height = DensityUtil.dp2px(itemHeightDp);
                if (itemMargin != 0) {
                    lp.setMargins(DensityUtil.dp2px(itemMargin), 0, DensityUtil.dp2px(itemMargin), 0);
                }
                viewItemLine.setLayoutParams(lp);
                // An icon id of 0 hides the icon view entirely rather than leaving an empty slot.
                if (item.getIcon() == 0) {
                    ivIcon.setVisibility(View.GONE);
                } else {
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(item.getIcon());
                }
                textView.setText(item.getText());
                if (item.getTextSize() != 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
                }
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) llItemContent.getLayoutParams();
                // Centred items drop both side margins; otherwise only a non-zero left margin from
                // the item is applied, in dp.
                if (item.isCenter()) {
                    layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams1.leftMargin = 0;
                    layoutParams1.rightMargin = 0;
                } else if (item.getLeftMargin() != 0) {
                    layoutParams1.leftMargin = DensityUtil.dp2px(item.getLeftMargin());
                }
                llItemContent.setLayoutParams(layoutParams1);
                if (item.isBold()) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (item.getTextColor() != 0) {
                    textView.setTextColor(getResources().getColor(item.getTextColor()));
                }
                // Copied into a final local so the anonymous click listener can capture it.
                final boolean checkMode = multiSelect;
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选择模式
                        if (checkMode) {
                            // The check icon's visibility is the selection state: each tap flips
                            // it and adds the item to or removes it from selectedItems to match.
                            if (checkIcon.getVisibility() == View.VISIBLE) {
                                checkIcon.setVisibility(View.GONE);
                                selectedItems.remove(item);
                            } else {
                                checkIcon.setVisibility(View.VISIBLE);
                                selectedItems.add(item);
                            }
                        } else {
                            // Single-select mode reports the click but does not dismiss; closing
                            // is left to the listener.
                            if (listener != null) {
                                listener.onItemClick(item);
                            }
                        }

                    }
                });
                llContainer.addView(view1);
            }
            if (limitScrollHeight) {
                // Posted so it runs after layout, when getHeight holds the measured height; read
                // directly, it would still be 0. Example: rows that add up to 300 dp exceed the
                // 200 dp limit, so the scroll view is fixed at 200 dp and the rows scroll.
                llContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (llContainer.getHeight() > DensityUtil.dp2px(200)) {
                            // 限高过
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                            lp.height = DensityUtil.dp2px(200);
                            scrollView.setLayoutParams(lp);
                        }
                    }
                });
            }
        } else if (groupItems != null && !groupItems.getGroups().isEmpty()) {
            // 分组
            if (groupItems.getGroups().size() > 1) {
                // 多组
                boolean isFirst = true;
                // With more than one group, each group becomes its own horizontal strip with a
                // divider.
                for (List<DialogOperationItem> items1 : groupItems.getGroups()) {
                    View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_horizontal, llContainer, false);
                    LinearLayout llHorizontal = (LinearLayout) view1.findViewById(R.id.ll_container_horizontal);
                    View view_divider1 = view1.findViewById(R.id.view_divider);
                    if (itemLineColorRes != 0) {
                        view_divider1.setBackgroundColor(getResources().getColor(itemLineColorRes));
                    }
                    for (final DialogOperationItem item : items1) {
                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, llHorizontal, false);
                        TextView textView = (TextView) view2.findViewById(R.id.tv_item);
                        ImageView ivIcon = (ImageView) view2.findViewById(R.id.iv_icon);
                        textView.setText(item.getText());
                        if (item.getIcon() != 0) {
                            ivIcon.setImageResource(item.getIcon());
                        }
                        // A non-zero item width is set directly as pixels, without dp2px, and adds
                        // 24 dp of vertical padding.
                        if (item.getWidth() != 0) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view2.getLayoutParams();
                            params.width = item.getWidth();
                            view2.setLayoutParams(params);
                            view2.setPadding(0, DensityUtil.dp2px(24), 0, DensityUtil.dp2px(24));
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                        // A non-zero iconSize gives a square icon of that many dp; otherwise the
                        // layout's icon size stays.
                        if (iconSize != 0) {
                            layoutParams.width = DensityUtil.dp2px(iconSize);
                            layoutParams.height = DensityUtil.dp2px(iconSize);
                        }
                        ivIcon.setLayoutParams(layoutParams);
                        view2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemClick(item);
                                }
                            }
                        });
                        llHorizontal.addView(view2);
                    }
                    // Hides only the first strip's divider, so dividers appear only between
                    // strips.
                    if (isFirst) {
                        isFirst = false;
                        view_divider1.setVisibility(View.GONE);
                    }
                    llContainer.addView(view1);
                }
            } else if (useSingleRow) {
                // Row
                for (List<DialogOperationItem> list : groupItems.getGroups()) {
                    View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_horizontal, llContainer, false);
                    LinearLayout llHorizontal = (LinearLayout) view1.findViewById(R.id.ll_container_horizontal);
                    for (final DialogOperationItem item : list) {
                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, llHorizontal, false);
                        TextView textView = (TextView) view2.findViewById(R.id.tv_item);
                        ImageView ivIcon = (ImageView) view2.findViewById(R.id.iv_icon);
                        textView.setText(item.getText());
                        if (item.getIcon() != 0) {
                            ivIcon.setImageResource(item.getIcon());
                        }
                        if (item.getWidth() != 0) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view2.getLayoutParams();
                            params.width = item.getWidth();
                            view2.setLayoutParams(params);
                            view2.setPadding(0, DensityUtil.dp2px(24), 0, DensityUtil.dp2px(24));
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                        if (iconSize != 0) {
                            layoutParams.width = DensityUtil.dp2px(iconSize);
                            layoutParams.height = DensityUtil.dp2px(iconSize);
                        }
                        ivIcon.setLayoutParams(layoutParams);
                        view2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemClick(item);
                                }
                            }
                        });
                        llHorizontal.addView(view2);
                    }
                    llContainer.addView(view1);

                }
            } else {
                // 平分
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) llContainer.getLayoutParams();
                // Grid mode: only the first group is used, laid out four per row with 12 dp above
                // and below the grid.
                layoutParams2.topMargin = DensityUtil.dp2px(12);
                layoutParams2.bottomMargin = DensityUtil.dp2px(12);
                llContainer.setLayoutParams(layoutParams2);
                List<DialogOperationItem> operationItems = groupItems.getGroups().get(0);
                LinearLayout ll = null;
                int i = 0;
                for (final DialogOperationItem item : operationItems) {
                    // i counts the position within the current row. A new row LinearLayout is
                    // created whenever i is 0, so seven items give a row of four and a row of
                    // three.
                    int row = i + 1;
                    if (i == 0) {
                        ll = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(DensityUtil.dp2px(7), 0, DensityUtil.dp2px(7), 0);
                        llContainer.addView(ll, params);
                    }
                    View view2 = LayoutInflater.from(this.getActivity()).inflate(R.layout.item_bottom_dialog_horizontal, ll, false);
                    view2.setPadding(0, DensityUtil.dp2px(12), 0, DensityUtil.dp2px(12));
                    TextView textView = (TextView) view2.findViewById(R.id.tv_item);
                    ImageView ivIcon = (ImageView) view2.findViewById(R.id.iv_icon);
                    textView.setText(item.getText());
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                    if (iconSize != 0) {
                        layoutParams.width = DensityUtil.dp2px(iconSize);
                        layoutParams.height = DensityUtil.dp2px(iconSize);
                    }
                    ivIcon.setLayoutParams(layoutParams);
                    if (item.getIcon() != 0) {
                        ivIcon.setImageResource(item.getIcon());
                    }
                    view2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(item);
                            }
                        }
                    });
                    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) view2.getLayoutParams();
                    // Each cell takes a quarter of the screen width left after the margin plus the
                    // row's 7 dp inset on both sides. Example: a 1080 px screen where dp2px(margin
                    // + 7) is 51 gives (1080 - 102) / 4 = 244 px per cell.
                    lp1.width = (DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(margin + 7) * 2) / 4;
                    view2.setLayoutParams(lp1);
                    ll.addView(view2);
                    // Wraps i back to 0 after the fourth item, which starts a new row on the next
                    // pass.
                    i = row == 4 ? 0 : row;
                }
            }

            // Styles the divider above the cancel button; this runs only in grouped mode. A margin
            // makes it transparent; otherwise it becomes a 0.5 dp line.
            if (margin != 0) {
                view_divider.setBackgroundColor(0);
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_divider.getLayoutParams();
                lp.height = DensityUtil.dp2px(0.5f);
                view_divider.setLayoutParams(lp);
                // The decoded default colour is replaced when footerLineColorRes is non-zero.
                view_divider.setBackgroundColor(Color.parseColor(StringHelper.decode("")));

                if (footerLineColorRes != 0) {
                    view_divider.setBackgroundColor(getResources().getColor(footerLineColorRes));
                }

            }
        }

        // Footer
        View footer = createFooter(llContainer);
        // The footer, when one is returned, is appended after all items in every layout mode.
        if (footer != null) {
            llContainer.addView(footer);
        }

        // 内容背景圆角，白色填充
        if (topRadius == null) {
            // RoundRectShape takes eight radii as x/y pairs, clockwise from top-left. Filling only
            // the first four rounds the top-left and top-right corners by 10 dp and leaves the
            // bottom square.
            float topRadiusPx = DensityUtil.dp2px(10);
            topRadius = new float[]{topRadiusPx, topRadiusPx, topRadiusPx, topRadiusPx, 0, 0, 0, 0};
        }
        RoundRectShape rectShape = new RoundRectShape(topRadius, null, null);
        ShapeDrawable radiusRect = new ShapeDrawable(rectShape);
        radiusRect.getPaint().setColor(Color.WHITE);
        llContent.setBackgroundDrawable(radiusRect);
        // 取消背景形状
        if (bottomRadius == null) {
            // All zeros give the cancel button square corners unless bottom radii were supplied.
            bottomRadius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        }
        RoundRectShape rectShape2 = new RoundRectShape(bottomRadius, null, null);
        ShapeDrawable radiusRect2 = new ShapeDrawable(rectShape2);
        radiusRect2.getPaint().setColor(Color.WHITE);
        // The cancel button gets its own white shape so it can be rounded apart from the content
        // above it.
        tvCancel.setBackgroundDrawable(radiusRect2);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog closes (icons, cancel, outside touch, back key), so
        // listener.onDismiss sees all of them.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same eight fields that onCreate restores. The listeners, the selection and
        // the argument-driven fields are not included.
        outState.putInt(StringHelper.decode(""), margin);
        outState.putInt(StringHelper.decode(""), width);
        outState.putInt(StringHelper.decode(""), height);
        outState.putFloat(StringHelper.decode(""), dimAmount);
        outState.putBoolean(StringHelper.decode(""), bottomGravity);
        outState.putBoolean(StringHelper.decode(""), cancelable);
        outState.putInt(StringHelper.decode(""), animationRes);
        outState.putInt(StringHelper.decode(""), extraInt);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Calls applyWindowLayout on every start, because the dialog window exists by then and its
        // attributes can be set.
        applyWindowLayout();

    }

    /**
     * Shows this dialog in the given activity, or dismisses it if it is already added.
     */
    public void showIn(Activity activity) {
        // Returns silently when ActivityStateChecker reports the activity as invalid, so nothing
        // is shown.
        if (ActivityStateChecker.isInvalid(activity)) {
            return;
        }
        android.app.FragmentManager fm = activity.getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Any fragment already using the dialog tag is removed in the same transaction that shows
        // this one, so two sheets with that tag are not stacked.
        android.app.Fragment prev = fm.findFragmentByTag(StringHelper.decode(""));
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        // The back-stack entry lets the back key pop the transaction that showed the dialog.
        fragmentTransaction.addToBackStack(null);
        // Calling showIn on an instance that is already added closes it instead of showing it
        // again.
        if (this.isAdded()) {
            this.dismiss();
        } else {
            show(fragmentTransaction, StringHelper.decode(""));
        }
    }

    public BottomOperationDialog setListener(OperationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Hook for subclasses: a non-null view returned here is appended to llContainer after the
     * items; this version adds nothing.
     */
    public View createFooter(LinearLayout llContainer) {
        return null;
    }


}
