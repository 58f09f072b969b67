/*
 * A card view that reads a title, an icon and an integer type from XML attributes, then inflates
 * item_small_cleans into itself once XML inflation finishes. The same type decides two things:
 * which of the five sub-item rows stay visible and what their titles are (updateItemVisibility),
 * and which activity a click opens, followed by an event log (onClick). All view fields are
 * assigned in initViews, so they are null until onFinishInflate has run. The public setters let
 * the owning screen push sizes, labels, thumbnails and the visibility of the overlays and rows
 * afterwards.
 */
package com.belvino.cleaner.modules.main.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.belvino.cleaner.modules.bigfile.BigFileActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.cleaner.modules.videocompress.VideoCompressAct;
import com.belvino.niuniu.clean.R;

/**
 * The card is its own click listener, so any tap that no child consumes reaches onClick.
 */
public class SmallMainItemCleans extends RelativeLayout implements View.OnClickListener {

    public TextView titleView;
    public String title;
    public Drawable icon;
    public TextView totalSizeView;

    /**
     * Selector read from XML, defaulting to 0. With 0 or any value outside the switch cases,
     * updateItemVisibility leaves the rows as inflated and onClick starts nothing.
     */
    public int type;
    public RelativeLayout globLayout;
    /**
     * Each of the five item groups is a row container plus its title, size and thumbnail views,
     * all looked up inside that row in initViews.
     */
    public TextView item1Title;
    public TextView item1Size;
    public RelativeLayout item1Layout;
    public TextView item2Title;
    public TextView item2Size;
    public RelativeLayout item2Layout;
    public TextView item3Title;
    public TextView item3Size;
    public RelativeLayout item3Layout;
    public TextView item4Title;
    public TextView item4Size;
    public RelativeLayout item4Layout;
    public TextView item5Title;
    public TextView item5Size;
    public RelativeLayout item5Layout;
    public TextView btnClean;
    public ImageView item1Image;
    public ImageView item2Image;
    public ImageView item3Image;
    public ImageView item4Image;
    public ImageView item5Image;
    /**
     * The complete and anim containers are separate overlays that callers toggle on their own
     * through setCompltRltVisible and setAnimRltVisible.
     */
    public RelativeLayout completeLayout;
    public TextView completeSizeView;
    public TextView animSizeView;
    public RelativeLayout animRltLayout;
    public TextView tvUsage;

    public SmallMainItemCleans(Context context) {
        this(context, null);
    }

    public SmallMainItemCleans(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallMainItemCleans(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are resolved through the theme, so values can also come from the defStyle
        // style. Indices follow the MainItemCleans styleable array: 2 gives the title, 0 the icon
        // and 3 the type.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                com.belvino.cleaner.R.styleable.MainItemCleans, defStyle, 0);
        title = typedArray.getString(2);
        icon = typedArray.getDrawable(0);
        typedArray.getDrawable(1);
        type = typedArray.getInt(3, 0);
        // Recycling returns the array to the platform pool, so every read must happen before this
        // line.
        typedArray.recycle();
        setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this as root attaches the item layout as children. It happens here rather
        // than in the constructor, and every view field depends on it.
        RelativeLayout.inflate(getContext(), R.layout.item_small_cleans, this);
        initViews();
        // Title and icon are applied only once, here. Changing the title field later does not
        // update titleView.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (icon != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken
            // from the drawable's own width and minimum height.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getMinimumHeight());
            titleView.setCompoundDrawables(icon, null, null, null);
        }
    }

    public final void initViews() {
        // The title view is looked up with an id from butterknife's R class, while every other
        // lookup uses the app's R.
        titleView = findViewById(butterknife.R.id.title);

        totalSizeView = findViewById(R.id.tv_total_size);
        globLayout = findViewById(R.id.llt_item);

        item1Layout = findViewById(R.id.item_first);
        // Every row repeats the tv_title, junk_size and img_top ids. Searching inside each row
        // container keeps a card-wide lookup from returning the first row's view five times.
        item1Title = item1Layout.findViewById(R.id.tv_title);
        item1Size = item1Layout.findViewById(R.id.junk_size);
        item1Image = item1Layout.findViewById(R.id.img_top);

        item2Layout = findViewById(R.id.item_second);
        item2Title = item2Layout.findViewById(R.id.tv_title);
        item2Size = item2Layout.findViewById(R.id.junk_size);
        item2Image = item2Layout.findViewById(R.id.img_top);

        item3Layout = findViewById(R.id.item_third);
        item3Title = item3Layout.findViewById(R.id.tv_title);
        item3Size = item3Layout.findViewById(R.id.junk_size);
        item3Image = item3Layout.findViewById(R.id.img_top);

        item4Layout = findViewById(R.id.item_fourth);
        item4Title = item4Layout.findViewById(R.id.tv_title);
        item4Size = item4Layout.findViewById(R.id.junk_size);
        item4Image = item4Layout.findViewById(R.id.img_top);

        item5Layout = findViewById(R.id.item_fifth);
        item5Title = item5Layout.findViewById(R.id.tv_title);
        item5Size = item5Layout.findViewById(R.id.junk_size);
        item5Image = item5Layout.findViewById(R.id.img_top);

        btnClean = findViewById(R.id.btn_clean);

        completeLayout = findViewById(R.id.rlt_complete);
        completeSizeView = findViewById(R.id.complete_size_tv);

        animRltLayout = findViewById(R.id.animt_rlt);
        LottieAnimationView animView = findViewById(R.id.lott_view);
        animSizeView = findViewById(R.id.tv_clean_size);
        LottieAnimationView qqview = findViewById(R.id.qq_main_lotview);
        ImageView finshView = findViewById(R.id.img_finish);
        tvUsage = findViewById(R.id.tv_usage);

        // By this point type has already been set in the constructor, so the rows match the XML
        // type from the start.
        updateItemVisibility();
    }

    /**
     * Titles come from StringHelper.decode. Example for type 6: rows 3, 4 and 5 go GONE, rows 1
     * and 2 get titles, and the total label is hidden, leaving a two-row card. Type 5 has no case
     * here, so all five rows stay as inflated.
     */
    public final void updateItemVisibility() {
        switch (type) {
            case 1:
                //微信
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringHelper.decode(""));
                item2Title.setText(StringHelper.decode(""));
                item3Title.setText(StringHelper.decode(""));
                item4Title.setText(StringHelper.decode(""));
                break;

            // Types 2 and 3 give the same row layout and differ only in the activity onClick
            // opens.
            case 2:
                item4Layout.setVisibility(GONE);
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringHelper.decode(""));
                item2Title.setText(StringHelper.decode(""));
                item3Title.setText(StringHelper.decode(""));

                break;

            case 3:
                item4Layout.setVisibility(GONE);
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringHelper.decode(""));
                item2Title.setText(StringHelper.decode(""));
                item3Title.setText(StringHelper.decode(""));
                break;

            case 4:
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringHelper.decode(""));
                item2Title.setText(StringHelper.decode(""));
                item3Title.setText(StringHelper.decode(""));
                item4Title.setText(StringHelper.decode(""));
                break;

            case 6:
                //视频压缩
                item3Layout.setVisibility(GONE);
                item4Layout.setVisibility(GONE);
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringHelper.decode(""));
                item2Title.setText(StringHelper.decode(""));
                // Only type 6 hides the total label, and a later setTotalVisible(true) would show
                // it again.
                setTotalVisible(false);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 1:
                //微信
                Intent item1i = new Intent(getContext(), WeChatCleanActivity.class);
                getContext().startActivity(item1i);
                EventLogger.log(StringHelper.decode(""));
                break;

            case 2:
                Intent item2i = new Intent(getContext(), QQCleanActivity.class);
                getContext().startActivity(item2i);
                EventLogger.log(StringHelper.decode(""));
                break;

            case 3:
                //进入短视频清理页面
                NewMainFragment.wechatScanDoneFlag = true;
                Intent item3i = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(item3i);
                EventLogger.log(StringHelper.decode(""));
                break;

            case 4:
                NewMainFragment.wechatScanDoneFlag = true;
                Intent item4i = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(item4i);
                EventLogger.log(StringHelper.decode(""));
                break;

            // Type 5 has a destination here but no row setup in updateItemVisibility.
            case 5:
                //大文件
                Intent item5i = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(item5i);
                EventLogger.log(StringHelper.decode(""));
                break;
            case 6:
                //视频压缩
                Intent increIntent = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(increIntent);
                EventLogger.log(StringHelper.decode(""));
                break;
        }
    }

    /**
     * This setter and those that follow touch views found in initViews, so they can only be called
     * after inflation has finished.
     */
    public void setTotalSize(String totalSize) {
        totalSizeView.setText(totalSize);
    }

    public void setTotalColor(int color) {
        totalSizeView.setTextColor(color);
    }

    /**
     * GONE, unlike INVISIBLE, removes the label from layout so that neighbouring views can use its
     * space.
     */
    public void setTotalVisible(boolean isVisible) {
        if (isVisible) {
            totalSizeView.setVisibility(View.VISIBLE);
        } else {
            totalSizeView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a platform visibility constant (VISIBLE, INVISIBLE or GONE) directly, unlike the
     * boolean setters.
     */
    public void setTvUsageVisible(int visible) {
        tvUsage.setVisibility(visible);
    }

    public void setTvUsageContent(String usage) {
        // A null or empty usage is ignored and the previous text stays, so clearing the text means
        // hiding the view with setTvUsageVisible.
        if (!TextUtils.isEmpty(usage)) {
            tvUsage.setText(usage);
        }
    }

    /**
     * Hides or shows the whole llt_item container, rows included, without changing each row's own
     * visibility.
     */
    public void setGlobVisible(boolean isVisible) {
        if (isVisible) {
            globLayout.setVisibility(View.VISIBLE);
        } else {
            globLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Row visibility set here can undo the GONE applied by updateItemVisibility, for example when
     * a row is shown for a type that hid it.
     */
    public void setItem1Visible(boolean isVisible) {
        if (isVisible) {
            item1Layout.setVisibility(View.VISIBLE);
        } else {
            item1Layout.setVisibility(View.GONE);
        }
    }

    public void setItem1Title(String title) {
        item1Title.setText(title);
    }

    public void setItem1Size(String size) {
        item1Size.setText(size);
    }

    public void setItem2Visible(boolean isVisible) {
        if (isVisible) {
            item2Layout.setVisibility(View.VISIBLE);
        } else {
            item2Layout.setVisibility(View.GONE);
        }
    }

    public void setItem2Title(String title) {
        item2Title.setText(title);
    }

    public void setItem2Size(String size) {
        item2Size.setText(size);
    }

    public void setItem3Visible(boolean isVisible) {
        if (isVisible) {
            item3Layout.setVisibility(View.VISIBLE);
        } else {
            item3Layout.setVisibility(View.GONE);
        }
    }

    public void setItem3Title(String title) {
        item3Title.setText(title);
    }

    public void setItem3Size(String size) {
        item3Size.setText(size);
    }

    public void setItem4Visible(boolean isVisible) {
        if (isVisible) {
            item4Layout.setVisibility(View.VISIBLE);
        } else {
            item4Layout.setVisibility(View.GONE);
        }
    }

    public void setItem4Title(String title) {
        item4Title.setText(title);
    }

    public void setItem4Size(String size) {
        item4Size.setText(size);
    }

    public void setItem5Visible(boolean isVisible) {
        if (isVisible) {
            item5Layout.setVisibility(View.VISIBLE);
        } else {
            item5Layout.setVisibility(View.GONE);
        }
    }

    public void setItem5Title(String title) {
        item5Title.setText(title);
    }

    public void setItem5Size(String size) {
        item5Size.setText(size);
    }

    public void setBtnVisible(boolean isVisible) {
        if (isVisible) {
            btnClean.setVisibility(View.VISIBLE);
        } else {
            btnClean.setVisibility(View.GONE);
        }
    }

    /**
     * The complete overlay is independent of the anim overlay, so callers switch one off and the
     * other on themselves.
     */
    public void setCompltRltVisible(boolean isVisible) {
        if (isVisible) {
            completeLayout.setVisibility(View.VISIBLE);
        } else {
            completeLayout.setVisibility(View.GONE);
        }
    }

    public void setAnimRltVisible(boolean isVisible) {
        if (isVisible) {
            animRltLayout.setVisibility(View.VISIBLE);
        } else {
            animRltLayout.setVisibility(View.GONE);
        }
    }

    public void setAnimSize(String size) {
        animSizeView.setText(size);
    }

    public void setComtSize(String size) {
        completeSizeView.setText(size);
    }

    /**
     * Glide loads the path asynchronously, tied to the context's lifecycle. A new call on the same
     * ImageView replaces that view's earlier request. The setImg methods for rows 2 to 5 work the
     * same way.
     */
    public void setImg1(String path) {
        Glide.with(getContext()).load(path).into(item1Image);
    }

    public void setImg2(String path) {
        Glide.with(getContext()).load(path).into(item2Image);
    }

    public void setImg3(String path) {
        Glide.with(getContext()).load(path).into(item3Image);
    }

    public void setImg4(String path) {
        Glide.with(getContext()).load(path).into(item4Image);
    }

    public void setImg5(String path) {
        Glide.with(getContext()).load(path).into(item5Image);
    }
}
