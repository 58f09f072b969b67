/*
 * Renders one home-screen card that sums up a cleaning category in up to five rows, plus a total,
 * a clean button, a completion panel, an animation panel and a usage line, and opens the matching
 * screen when tapped. The constructor reads the card's title, icon and integer type from XML
 * attributes. onFinishInflate then inflates the card layout into this view, binds the child views
 * through initViews and lets applyItemTexts label and hide rows for that type. The same type picks
 * the activity in onClick. Most public setters need inflation to have finished, because they write
 * to the views bound there.
 */
package com.gd.fdq.modules.main.view;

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
import com.gd.fdq.modules.bigfile.BigFileActivity;
import com.gd.fdq.modules.main.deepclean.DeepCleanManagerAct2;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.fdq.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.fdq.modules.shortvideo.ShortVideoCleanAct;
import com.gd.fdq.modules.videocompress.VideoCompressAct;
import com.utils.Analytics;
import com.utils.ClickGuard;

/**
 * 自定义控件
 */
public class MainItemCleans extends RelativeLayout implements View.OnClickListener {

    /**
     * Category read from attribute index 3, default 0. Values 1 to 6 pick the target screen in
     * onClick, and any other value makes taps do nothing. Type 5 has no case in applyItemTexts, so
     * it keeps the layout's own row texts.
     */
    public int itemType;

    /**
     * Header text from attribute index 2. onFinishInflate applies it only when non-empty, so a
     * missing attribute keeps the layout's own header.
     */
    public String title;
    /**
     * Icon from attribute index 0, drawn to the left of the header text; when it is null no icon
     * is set.
     */
    public Drawable iconDrawable;

    /**
     * Wraps the row area so setGlobVisible can show or hide it as one block.
     */
    public RelativeLayout contentLayout;
    public RelativeLayout item1Layout;
    public TextView item1Title;
    public TextView item1Size;
    public ImageView item1Icon;
    public RelativeLayout item2Layout;
    public TextView item2Title;
    public TextView item2Size;
    public ImageView item2Icon;
    public RelativeLayout item3Layout;
    public TextView item3Title;
    public TextView item3Size;
    public ImageView item3Icon;
    public RelativeLayout item4Layout;
    public TextView item4Title;
    public TextView item4Size;
    public ImageView item4Icon;
    public RelativeLayout item5Layout;
    public TextView item5Title;
    public TextView item5Size;
    public ImageView item5Icon;
    /**
     * Exposed for callers to write the total size into; type 6 hides it in applyItemTexts.
     */
    public TextView totalSizeText;
    public TextView cleanButton;
    public TextView titleText;


    public RelativeLayout completeLayout;
    public TextView completeSizeText;

    public RelativeLayout animRltLayout;
    public LottieAnimationView lottieView;
    public TextView cleanSizeText;

    public TextView usageText;


    public MainItemCleans(Context context) {
        this(context, null);
    }

    public MainItemCleans(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All shorter constructors end here. Attributes are read by position in the MainItemCleans
     * styleable: 0 is the icon, 1 a drawable that is fetched and discarded, 2 the title and 3 the
     * type. Child views do not exist yet, so only fields are set.
     */
    public MainItemCleans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.gd.fdq.R.styleable.MainItemCleans, defStyleAttr, 0);
        title = typedArray.getString(2);
        iconDrawable = typedArray.getDrawable(0);
        typedArray.getDrawable(1);
        itemType = typedArray.getInt(3, 0);
        // Recycled once every value has been copied out; the TypedArray must not be read after
        // this.
        typedArray.recycle();

        // The whole card is the click target, so a tap anywhere on it reaches onClick unless a
        // child view handles it.
        this.setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //加载布局
        inflate(getContext(), com.belvino.niuniu.clean.R.layout.item_main_cleans, this);
        initViews();
        if (!TextUtils.isEmpty(title))
            titleText.setText(title);
        if (iconDrawable != null) {
            // Bounds are set by hand because setCompoundDrawables draws with the drawable's
            // current bounds. Width is the intrinsic width and height is the minimum height.
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getMinimumHeight());
            titleText.setCompoundDrawables(iconDrawable, null, null, null);
        }

    }

    /**
     * Binds each field to its child view and then applies the type-specific labels. It must run
     * after inflation, and itemType must already be set; the constructor sets it before
     * onFinishInflate calls this.
     */
    public final void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        totalSizeText = (TextView) findViewById(com.belvino.niuniu.clean.R.id.tv_total_size); // 供外部调用的size tv
        contentLayout = (RelativeLayout) findViewById(com.belvino.niuniu.clean.R.id.llt_item);

        item1Layout = (RelativeLayout) findViewById(com.belvino.niuniu.clean.R.id.item_first);
        // Each row reuses the ids tv_title, junk_size and img_top, so lookups are scoped to the
        // row; searching the whole card would find a single match for all five rows.
        item1Title = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item1Size = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item1Icon = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item2Layout = (RelativeLayout) findViewById(com.belvino.niuniu.clean.R.id.item_second);
        item2Title = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item2Size = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item2Icon = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item3Layout = (RelativeLayout) findViewById(com.belvino.niuniu.clean.R.id.item_third);
        item3Title = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item3Size = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item3Icon = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item4Layout = (RelativeLayout) findViewById(com.belvino.niuniu.clean.R.id.item_fourth);
        item4Title = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item4Size = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item4Icon = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item5Layout = (RelativeLayout) findViewById(com.belvino.niuniu.clean.R.id.item_fifth);
        item5Title = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item5Size = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item5Icon = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        cleanButton = (TextView) findViewById(com.belvino.niuniu.clean.R.id.btn_clean);

        completeLayout = (RelativeLayout) findViewById(com.belvino.niuniu.clean.R.id.rlt_complete);
        completeSizeText = (TextView) findViewById(com.belvino.niuniu.clean.R.id.complete_size_tv);

        animRltLayout = (RelativeLayout) findViewById(com.belvino.niuniu.clean.R.id.animt_rlt);
        lottieView = (LottieAnimationView) findViewById(com.belvino.niuniu.clean.R.id.lott_view);
        cleanSizeText = (TextView) findViewById(com.belvino.niuniu.clean.R.id.tv_clean_size);

        usageText = (TextView) findViewById(com.belvino.niuniu.clean.R.id.tv_usage);

        // Runs last because it writes to the rows, the clean button and the total label bound
        // above.
        applyItemTexts();
    }

    @Override
    public void onClick(View v) {
        // When ClickGuard rejects the tap, nothing is opened or logged.
        if (!ClickGuard.isValidClick())
            return;
        // Each case starts the screen for that type, then logs a named analytics event. Types 3
        // and 4 also set NewMainFragment.jumpedToSubPage first. Any other type, including the
        // default 0, does nothing.
        switch (itemType) {
            case 1:
                //微信
                Intent intent = new Intent(getContext(), WeChatCleanActivity.class);
                getContext().startActivity(intent);
                Analytics.onEvent("home_wechat_click");
                break;
            case 2:
                //QQ
                Intent intent1 = new Intent(getContext(), QQCleanActivity.class);
                getContext().startActivity(intent1);
                Analytics.onEvent("home_qq_click");
                break;
            case 3:
                //短视频
                NewMainFragment.jumpedToSubPage = true;
                Intent intent2 = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intent2);
                Analytics.onEvent("home_video_clear_click");
                break;
            case 4:
                //深度清理
                NewMainFragment.jumpedToSubPage = true;
                Intent intent3 = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent3);
                Analytics.onEvent("home_depth_click");
                break;

            case 5:
                Intent intent4 = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent4);
                Analytics.onEvent("home_function_file_click");
                break;
            case 6:
                Intent intent6 = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(intent6);
                Analytics.onEvent("home_compression_click");
                break;
        }
    }

    /**
     * This and the other boolean toggles switch between VISIBLE and GONE, never INVISIBLE, so a
     * hidden part gives up its space in the layout.
     */
    public void setGlobVisible(boolean visible) {
        if (visible) {
            contentLayout.setVisibility(VISIBLE);
        } else {
            contentLayout.setVisibility(GONE);
        }
    }

    public void setBtnVisible(boolean visible) {
        if (visible) {
            cleanButton.setVisibility(VISIBLE);
        } else {
            cleanButton.setVisibility(GONE);
        }
    }

    public void setCompltRltVisible(boolean visible) {
        if (visible) {
            completeLayout.setVisibility(VISIBLE);
        } else {
            completeLayout.setVisibility(GONE);
        }
    }

    public void setAnimRltVisible(boolean visible) {
        if (visible) {
            animRltLayout.setVisibility(VISIBLE);
        } else {
            animRltLayout.setVisibility(GONE);
        }
    }

    public void setItem1Visible(boolean visible) {
        if (visible) {
            item1Layout.setVisibility(VISIBLE);
        } else {
            item1Layout.setVisibility(GONE);
        }
    }

    public void setItem2Visible(boolean visible) {
        if (visible) {
            item2Layout.setVisibility(VISIBLE);
        } else {
            item2Layout.setVisibility(GONE);
        }
    }

    public void setItem3Visible(boolean visible) {
        if (visible) {
            item3Layout.setVisibility(VISIBLE);
        } else {
            item3Layout.setVisibility(GONE);
        }
    }

    public void setItem4Visible(boolean visible) {
        if (visible) {
            item4Layout.setVisibility(VISIBLE);
        } else {
            item4Layout.setVisibility(GONE);
        }
    }

    public void setItem5Visible(boolean visible) {
        if (visible) {
            item5Layout.setVisibility(VISIBLE);
        } else {
            item5Layout.setVisibility(GONE);

        }
    }

    public void setTotalVisible(boolean visible) {
        if (visible) {
            totalSizeText.setVisibility(VISIBLE);
        } else {
            totalSizeText.setVisibility(GONE);

        }
    }

    /**
     * Unlike the boolean toggles, this takes a raw View visibility constant (VISIBLE, INVISIBLE or
     * GONE) and passes it straight through.
     */
    public void setTvUsageVisible(int visible) {
        usageText.setVisibility(visible);
    }

    /**
     * The null check makes a call before inflation a silent no-op; most other setters assume the
     * views are bound.
     */
    public void setTotalSize(String size) {
        if (totalSizeText != null) {
            totalSizeText.setText(size);
        }

    }

    /**
     * The value goes straight to setTextColor, so it must be a resolved ARGB color, not a resource
     * id.
     */
    public void setTotalColor(int colorId) {
        if (totalSizeText != null) {
            totalSizeText.setTextColor(colorId);
        }
    }

    /**
     * Null or empty input is ignored and the previous text stays; use setTvUsageVisible to hide
     * the line instead.
     */
    public void setTvUsageContent(String size) {
        if (!TextUtils.isEmpty(size))
            usageText.setText(size);

    }

    /**
     * The row setters write directly to row views and throw a NullPointerException if called
     * before initViews has bound them.
     */
    public void setItem1Size(String item1Size) {
        this.item1Size.setText(item1Size);
    }

    public void setItem2Size(String item2Size) {
        this.item2Size.setText(item2Size);
    }

    public void setItem3Size(String item3Size) {
        this.item3Size.setText(item3Size);
    }

    public void setItem4Size(String item4Size) {
        this.item4Size.setText(item4Size);
    }

    public void setItem5Size(String item5Size) {
        this.item5Size.setText(item5Size);
    }

    public void setComtSize(String size) {
        completeSizeText.setText(size);
    }

    public void setAnimSize(String size) {
        cleanSizeText.setText(size);
    }

    public void setItem1Title(String item1Title) {
        this.item1Title.setText(item1Title);
    }

    public void setItem2Title(String item2Title) {
        this.item2Title.setText(item2Title);
    }

    public void setItem3Title(String item3Title) {
        this.item3Title.setText(item3Title);
    }

    public void setItem4Title(String item4Title) {
        this.item4Title.setText(item4Title);
    }

    public void setItem5Title(String item5Title) {
        this.item5Title.setText(item5Title);
    }

    /**
     * Glide loads the URL asynchronously, and the image shows in row 1's icon once loading
     * finishes; setImg2 to setImg5 do the same for their rows.
     */
    public void setImg1(String url) {
        Glide.with(getContext()).load(url).into(item1Icon);
    }

    public void setImg2(String url) {
        Glide.with(getContext()).load(url).into(item2Icon);
    }

    public void setImg3(String url) {
        Glide.with(getContext()).load(url).into(item3Icon);
    }

    public void setImg4(String url) {
        Glide.with(getContext()).load(url).into(item4Icon);
    }

    public void setImg5(String url) {
        Glide.with(getContext()).load(url).into(item5Icon);
    }

    /**
     * Sets fixed row titles and hides unused rows for each type. Rows are only hidden here, never
     * shown again, and types 0 and 5 leave every row as the layout defines it. For example, type 3
     * keeps rows 1 to 3 and hides 4 and 5. Type 6 keeps two rows, renames the clean button and
     * hides the total.
     */
    public final void applyItemTexts() {
        switch (itemType) {
            case 1:
            case 2:
                item5Layout.setVisibility(View.GONE);
                item1Title.setText("图片");
                item2Title.setText("小视频");
                item3Title.setText("表情");
                item4Title.setText("缓存垃圾");
                break;
            case 3:
                item4Layout.setVisibility(View.GONE);
                item5Layout.setVisibility(View.GONE);
                item1Title.setText("保存的视频");
                item2Title.setText("拍摄的视频");
                item3Title.setText("缓存垃圾");
                break;
            case 4:
                item5Layout.setVisibility(View.GONE);
                item1Title.setText("图片");
                item2Title.setText("小视频");
                item3Title.setText("音频");
                item4Title.setText("文件");
                break;
            case 6:
                item3Layout.setVisibility(View.GONE);
                item4Layout.setVisibility(View.GONE);
                item5Layout.setVisibility(View.GONE);
                item1Title.setText("可压缩视频");
                item2Title.setText("已压缩视频");
                cleanButton.setText("查看并压缩");
                setTotalVisible(false);
                break;


        }
    }
}
