/*
 * A compound card view for the main screen that shows one cleaning category: a title, a total
 * size, up to five rows (icon, title and size each), a clean button, a progress animation area and
 * a completion panel. The constructor reads the category number and title from XML attributes.
 * onFinishInflate then inflates the child layout, binds every child view and shapes the rows for
 * that category. Callers change the card through the public setters, and tapping anywhere on the
 * card opens the screen matching the category. Every setter uses child fields that stay null until
 * onFinishInflate has run, so calling one earlier throws a NullPointerException.
 */
package com.gd.nnclean.modules.main.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.gd.nnclean.modules.bigfile.BigFileActivity;
import com.gd.nnclean.modules.main.deepclean.DeepCleanManagerAct2;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.nnclean.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.nnclean.modules.shortvideo.ShortVideoCleanAct;
import com.gd.nnclean.modules.videocompress.VideoCompressAct;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.StringResolver;

/**
 * Each child view field below is public and is assigned only in findViews, so it is null before
 * inflation finishes.
 */
public class SmallMainItemCleans extends RelativeLayout implements View.OnClickListener {
    /**
     * Category selector from the XML attribute, defaulting to 0. Values 1 to 6 pick both the row
     * layout in applyTypeLayout and the destination screen in onClick.
     */
    public int     itemType;
    /**
     * Title from XML. It is applied only when it is non-empty, so an empty attribute leaves
     * whatever title the inflated layout already holds.
     */
    public String  titleText;
    /**
     * Optional left-hand drawable for the title, given bounds in onFinishInflate before it is
     * attached.
     */
    public Drawable titleDrawable;
    public TextView  btnClean;
    public TextView  usageText;
    public TextView  titleView;
    public TextView  totalSize;
    public RelativeLayout itemLayout;
    public RelativeLayout item1Layout;
    public TextView  item1Title;
    public TextView  item1Size;
    public ImageView item1Icon;
    public RelativeLayout item2Layout;
    public TextView  item2Title;
    public TextView  item2Size;
    public ImageView item2Icon;
    public RelativeLayout item3Layout;
    public TextView  item3Title;
    public TextView  item3Size;
    public ImageView item3Icon;
    public RelativeLayout item4Layout;
    public TextView  item4Title;
    public TextView  item4Size;
    public ImageView item4Icon;
    public RelativeLayout item5Layout;
    public TextView  item5Title;
    public TextView  item5Size;
    public ImageView item5Icon;
    /**
     * Container for the in-progress animation and the cleaned-size text, toggled by
     * setAnimRltVisible.
     */
    public RelativeLayout animRlt;
    /**
     * Panel shown once cleaning is done. Its size text is set through setComtSize.
     */
    public RelativeLayout completeLayout;
    public TextView       cleanSize;
    public TextView       completeSize;
    public LottieAnimationView lottView;
    public LottieAnimationView qqMainLottie;
    public ImageView          finishImg;

    /**
     * Code-side constructor. It passes null attributes down the chain, so itemType stays 0,
     * titleText stays null and the card does nothing when tapped.
     */
    public SmallMainItemCleans(Context context) {
        this(context, null);
    }

    /**
     * Inflation constructor. It delegates with a default style attribute of 0.
     */
    public SmallMainItemCleans(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallMainItemCleans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are resolved against the theme so that style and theme values apply. The
        // array must be recycled after use.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.gd.nnclean.R.styleable.MainItemCleans, defStyleAttr, 0);
        // Index 2 of the styleable array holds the title text and index 0 the title drawable. Each
        // is null when the attribute is absent.
        this.titleText = typedArray.getString(2);
        this.titleDrawable = typedArray.getDrawable(0);
        typedArray.getDrawable(1);
        // Index 3 holds the category. For example, a layout declaring category 2 makes
        // applyTypeLayout hide rows four and five, and onClick open QQCleanActivity.
        this.itemType = typedArray.getInt(3, 0);
        typedArray.recycle();
        // The whole card is its own click target, so a tap anywhere that a child view does not
        // consume reaches onClick.
        setOnClickListener(this);
    }

    /**
     * Binds every child field and then calls applyTypeLayout, which needs both the rows bound here
     * and itemType set by the constructor. It must run after the item_small_cleans layout has been
     * inflated into this view.
     */
    public final void findViews() {
        titleView = findViewById(R.id.title);
        totalSize = findViewById(com.belvino.niuniu.clean.R.id.tv_total_size);

        itemLayout = findViewById(com.belvino.niuniu.clean.R.id.llt_item);
        item1Layout = findViewById(com.belvino.niuniu.clean.R.id.item_first);
        // Each row layout includes the same child ids, so the title, size and icon are looked up
        // inside that row's layout rather than across the whole card. A whole-card lookup would
        // return the first row's views for every row.
        item1Title = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item1Size = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item1Icon = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item2Layout = findViewById(com.belvino.niuniu.clean.R.id.item_second);
        item2Title = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item2Size = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item2Icon = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item3Layout = findViewById(com.belvino.niuniu.clean.R.id.item_third);
        item3Title = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item3Size = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item3Icon = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item4Layout = findViewById(com.belvino.niuniu.clean.R.id.item_fourth);
        item4Title = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item4Size = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item4Icon = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item5Layout = findViewById(com.belvino.niuniu.clean.R.id.item_fifth);
        item5Title = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item5Size = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item5Icon = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        btnClean = findViewById(com.belvino.niuniu.clean.R.id.btn_clean);

        completeLayout = findViewById(com.belvino.niuniu.clean.R.id.rlt_complete);
        completeSize = findViewById(com.belvino.niuniu.clean.R.id.complete_size_tv);

        animRlt = findViewById(com.belvino.niuniu.clean.R.id.animt_rlt);
        lottView = findViewById(com.belvino.niuniu.clean.R.id.lott_view);
        cleanSize = findViewById(com.belvino.niuniu.clean.R.id.tv_clean_size);
        qqMainLottie = findViewById(com.belvino.niuniu.clean.R.id.qq_main_lotview);
        finishImg = findViewById(com.belvino.niuniu.clean.R.id.img_finish);
        usageText = findViewById(com.belvino.niuniu.clean.R.id.tv_usage);

        applyTypeLayout();
    }

    @Override
    public void onClick(View v) {
        // Category 0 and any unknown value do nothing. Each handled category starts its activity
        // from this view's context and then reports an analytics event.
        switch (itemType) {
            case 0:
                break;
            case 1:
                Intent intent = new Intent(getContext(), WeChatCleanActivity.class);
                getContext().startActivity(intent);
                Analytics.onEvent(StringResolver.resolve(""));
                break;
            case 2:
                Intent qqIntent = new Intent(getContext(), QQCleanActivity.class);
                getContext().startActivity(qqIntent);
                Analytics.onEvent(StringResolver.resolve(""));
                break;
            case 3:
                // Categories 3 and 4 set the shared static flag on NewMainFragment to true before
                // leaving the main screen. Other categories leave it unchanged.
                NewMainFragment.scanFinished = true;
                Intent intent2 = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intent2);
                Analytics.onEvent(StringResolver.resolve(""));
                break;
            case 4:
                NewMainFragment.scanFinished = true;
                Intent intent3 = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent3);
                Analytics.onEvent(StringResolver.resolve(""));
                break;
            case 5:
                Intent intent4 = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent4);
                Analytics.onEvent(StringResolver.resolve(""));
                break;
            case 6:
                Intent intent5 = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(intent5);
                Analytics.onEvent(StringResolver.resolve(""));
                break;
            default:
                break;
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child content is inflated here rather than in the constructor, after XML children have
        // been added. The inflated views are attached directly to this RelativeLayout.
        inflate(getContext(), com.belvino.niuniu.clean.R.layout.item_small_cleans, this);
        findViews();
        // TextUtils.isEmpty treats both null and "" as empty, so a card without a title attribute
        // keeps the layout's default title.
        if (!TextUtils.isEmpty(this.titleText)) {
            this.titleView.setText(this.titleText);
        }
        if (this.titleDrawable != null) {
            // setCompoundDrawables draws nothing unless the drawable already has bounds. The
            // bounds use the drawable's intrinsic width and its minimum height.
            this.titleDrawable.setBounds(0, 0, this.titleDrawable.getIntrinsicWidth(), this.titleDrawable.getMinimumHeight());
            this.titleView.setCompoundDrawables(this.titleDrawable, null, null, null);
        }

    }

    /**
     * GONE removes the view from layout entirely, unlike INVISIBLE, so siblings in the
     * RelativeLayout may shift when it is hidden. The other boolean visibility setters follow the
     * same rule.
     */
    public void setAnimRltVisible(boolean isVisible) {
        if (isVisible) {
            animRlt.setVisibility(VISIBLE);
        } else {
            animRlt.setVisibility(GONE);
        }
    }

    /**
     * Sets the text inside the animation container, which is shown or hidden separately by
     * setAnimRltVisible.
     */
    public void setAnimSize(String size) {
        cleanSize.setText(size);
    }

    public void setBtnVisible(boolean isVisible) {
        if (isVisible) {
            btnClean.setVisibility(VISIBLE);
        } else {
            btnClean.setVisibility(GONE);
        }
    }

    public void setCompltRltVisible(boolean isVisible) {
        if (isVisible) {
            completeLayout.setVisibility(VISIBLE);
        } else {
            completeLayout.setVisibility(GONE);
        }
    }

    /**
     * Sets the text on the completion panel. Visibility is controlled separately by
     * setCompltRltVisible.
     */
    public void setComtSize(String size) {
        completeSize.setText(size);
    }

    /**
     * Shows or hides the container that holds all five rows at once, without changing each row's
     * own visibility.
     */
    public void setGlobVisible(boolean isVisible) {
        if (isVisible) {
            itemLayout.setVisibility(VISIBLE);
        } else {
            itemLayout.setVisibility(GONE);
        }
    }

    /**
     * Glide loads the string as an image source asynchronously and sets it on the row icon when
     * ready. The request is tied to the lifecycle of this view's context. setImg2 to setImg5 do
     * the same for the other rows.
     */
    public void setImg1(String img) {
        Glide.with(getContext()).load(img).into(item1Icon);
    }

    public void setImg2(String img) {
        Glide.with(getContext()).load(img).into(item2Icon);
    }

    public void setImg3(String img) {
        Glide.with(getContext()).load(img).into(item3Icon);
    }

    public void setImg4(String img) {
        Glide.with(getContext()).load(img).into(item4Icon);
    }

    public void setImg5(String img) {
        Glide.with(getContext()).load(img).into(item5Icon);
    }

    /**
     * The row setters only change text. They do not make a row visible again if applyTypeLayout
     * hid it for the current category.
     */
    public void setItem1Size(String size) {
        item1Size.setText(size);
    }

    public void setItem1Title(String title) {
        item1Title.setText(title);
    }

    public void setItem1Visible(boolean isVisible) {
        if (isVisible) {
            item1Layout.setVisibility(VISIBLE);
        } else {
            item1Layout.setVisibility(GONE);
        }
    }

    public void setItem2Size(String size) {
        item2Size.setText(size);
    }

    public void setItem2Title(String title) {
        item2Title.setText(title);
    }

    public void setItem2Visible(boolean isVisible) {
        if (isVisible) {
            item2Layout.setVisibility(VISIBLE);
        } else {
            item2Layout.setVisibility(GONE);
        }
    }

    public void setItem3Size(String size) {
        item3Size.setText(size);
    }

    public void setItem3Title(String title) {
        item3Title.setText(title);
    }

    public void setItem3Visible(boolean isVisible) {
        if (isVisible) {
            item3Layout.setVisibility(VISIBLE);
        } else {
            item3Layout.setVisibility(GONE);
        }
    }

    public void setItem4Size(String size) {
        item4Size.setText(size);
    }

    public void setItem4Title(String title) {
        item4Title.setText(title);
    }

    public void setItem4Visible(boolean isVisible) {
        if (isVisible) {
            item4Layout.setVisibility(VISIBLE);
        } else {
            item4Layout.setVisibility(GONE);
        }
    }

    public void setItem5Size(String size) {
        item5Size.setText(size);
    }

    public void setItem5Title(String title) {
        item5Title.setText(title);
    }

    public void setItem5Visible(boolean isVisible) {
        if (isVisible) {
            item5Layout.setVisibility(VISIBLE);
        } else {
            item5Layout.setVisibility(GONE);
        }
    }

    /**
     * The argument is a resolved color integer, not a color resource id.
     */
    public void setTotalColor(int color) {
        totalSize.setTextColor(color);
    }

    public void setTotalSize(String size) {
        totalSize.setText(size);
    }

    /**
     * For category 6, applyTypeLayout already hides the total through this method, so a caller
     * must pass true to show it again.
     */
    public void setTotalVisible(boolean isVisible) {
        if (isVisible) {
            totalSize.setVisibility(VISIBLE);
        } else {
            totalSize.setVisibility(GONE);
        }
    }

    /**
     * Null or empty content is ignored and the previous text stays in place. It does not clear the
     * label.
     */
    public void setTvUsageContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            usageText.setText(content);
        }
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) directly, so a caller can also
     * keep the label's space with INVISIBLE.
     */
    public void setTvUsageVisible(int isVisible) {
        usageText.setVisibility(isVisible);
    }

    // Hides the unused rows and sets the row titles for the configured item type.
    public final void applyTypeLayout() {
        // Rows are hidden from the bottom up, and titles come from StringResolver only for the
        // rows that stay visible. Categories 0 and 5 change nothing.
        switch (itemType) {
            case 0:
                break;
            case 1:
                // Categories 1 and 4 keep four rows and hide only the fifth.
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringResolver.resolve(""));
                item2Title.setText(StringResolver.resolve(""));
                item3Title.setText(StringResolver.resolve(""));
                item4Title.setText(StringResolver.resolve(""));
                break;
            case 2:
                // Categories 2 and 3 keep three rows.
                item4Layout.setVisibility(GONE);
                item5Layout.setVisibility(GONE);

                item1Title.setText(StringResolver.resolve(""));
                item2Title.setText(StringResolver.resolve(""));
                item3Title.setText(StringResolver.resolve(""));
                break;
            case 3:
                item4Layout.setVisibility(GONE);
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringResolver.resolve(""));
                item2Title.setText(StringResolver.resolve(""));
                item3Title.setText(StringResolver.resolve(""));
                break;
            case 4:
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringResolver.resolve(""));
                item2Title.setText(StringResolver.resolve(""));
                item3Title.setText(StringResolver.resolve(""));
                item4Title.setText(StringResolver.resolve(""));
                break;
            case 5:
                break;
            case 6:
                // Category 6 keeps only two rows and is the only category that also hides the
                // total size label.
                item3Layout.setVisibility(GONE);
                item4Layout.setVisibility(GONE);
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringResolver.resolve(""));
                item2Title.setText(StringResolver.resolve(""));
                setTotalVisible(false);
                break;
        }
    }
}
