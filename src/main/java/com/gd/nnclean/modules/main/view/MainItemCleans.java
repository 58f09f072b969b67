/*
 * A card view on the main screen for one cleaning feature, chosen by the integer itemType. The
 * constructor reads the title, icon and type from XML attributes. onFinishInflate then inflates
 * item_main_cleans into the card, binds every child view and lets updateItemsByType hide the rows
 * the type doesn't use. The host fills rows, totals and panels through the setters, which need
 * that inflation to have run first. A click on the whole card opens the activity for its type and
 * reports the event.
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

import com.belvino.niuniu.clean.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.gd.nnclean.modules.bigfile.BigFileActivity;
import com.gd.nnclean.modules.main.deepclean.DeepCleanManagerAct2;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.modules.main.wechatclean.qq.QQCleanActivity;
import com.gd.nnclean.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.nnclean.modules.shortvideo.ShortVideoCleanAct;
import com.gd.nnclean.modules.videocompress.VideoCompressAct;
import com.ads.mediation.bridge.FeatureGate;
import com.utils.AdReporter;
import com.utils.StringDecoder;

public class MainItemCleans extends RelativeLayout implements View.OnClickListener {
    /**
     * The container of the five rows, shown or removed as a whole by setGlobVisible.
     */
    public RelativeLayout globLayout;
    public RelativeLayout item1Layout;
    public TextView item1Title;
    public TextView item1Size;
    public ImageView item1Image;
    public RelativeLayout item2Layout;
    public TextView item2Title;
    public TextView item2Size;
    public ImageView item2Image;
    public RelativeLayout item3Layout;
    public TextView item3Title;
    public TextView item3Size;
    public ImageView item3Image;
    public RelativeLayout item4Layout;
    public TextView item4Title;
    public TextView item4Size;
    public ImageView item4Image;
    public RelativeLayout item5Layout;
    public TextView item5Title;
    public TextView item5Size;
    public ImageView item5Image;
    public TextView btnClean;
    public TextView totalSize;
    public RelativeLayout completeLayout;
    public TextView completeSize;

    /**
     * A panel holding the Lottie animation and cleanSize text, toggled by setAnimRltVisible.
     */
    public RelativeLayout animRltLayout;
    public TextView cleanSize;
    public LottieAnimationView animView;
    public TextView usageText;
    public TextView titleView;
    /**
     * itemTitle and itemIcon come from XML attributes and are only applied in onFinishInflate,
     * once titleView exists.
     */
    public String itemTitle;
    public Drawable itemIcon;
    /**
     * 1：微信，2：QQ，3：短视频，4：深度，5：大文件，6：视频压缩
     */
    public int itemType;

    public MainItemCleans(Context context) {
        this(context, null);
    }

    public MainItemCleans(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainItemCleans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the MainItemCleans styleable from the XML attributes and the theme, so values
        // given through defStyleAttr are found as well.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.gd.nnclean.R.styleable.MainItemCleans, defStyleAttr, 0);
        itemTitle = typedArray.getString(2);
        itemIcon = typedArray.getDrawable(0);
        typedArray.getDrawable(1);
        // Defaults to 0 when the attribute is missing, a value no switch case handles, so such a
        // card keeps all rows and does nothing on click.
        itemType = typedArray.getInt(3,0);
        // The TypedArray must be recycled once all values are read, and none may be read after
        // this.
        typedArray.recycle();
        // The listener is set on the card itself, so a tap anywhere on it reaches onClick.
        setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as root attaches the inflated children to the card; every findViewById in
        // initViews depends on this step having run.
        RelativeLayout.inflate(getContext(), R.layout.item_main_cleans, this);
        initViews();

        // A null or empty attribute keeps whatever title the layout already has.
        if (!TextUtils.isEmpty(itemTitle)) {
            titleView.setText(itemTitle);
        }
        if (itemIcon != null) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // by hand first.
            itemIcon.setBounds(0, 0, itemIcon.getIntrinsicWidth(), itemIcon.getMinimumHeight());
            titleView.setCompoundDrawables(itemIcon,null,null,null);
        }
    }


    public final void initViews() {
        titleView = findViewById(R.id.title);
        totalSize = findViewById(R.id.tv_total_size);
        globLayout = findViewById(R.id.llt_item);
        item1Layout = findViewById(R.id.item_first);
        // All five rows reuse the same child ids, so each lookup searches only inside its own row.
        // Searching the whole card would return the first row's view every time.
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
        completeSize = findViewById(R.id.complete_size_tv);
        animRltLayout = findViewById(R.id.animt_rlt);
        animView = findViewById(R.id.lott_view);
        cleanSize = findViewById(R.id.tv_clean_size);
        usageText= findViewById(R.id.tv_usage);
        // This has to run last, because it uses the row, button and total fields bound above.
        updateItemsByType();

    }

    public final void updateItemsByType() {
        // Types 1, 2 and 4 keep four rows, type 3 keeps three and type 6 keeps two. Any other
        // value, 5 included, leaves all five rows as inflated.
        switch (itemType) {
            case 1:
            case 2:
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringDecoder.decode(""));
                item2Title.setText(StringDecoder.decode(""));
                item3Title.setText(StringDecoder.decode(""));
                item4Title.setText(StringDecoder.decode(""));
                break;
            case 3:
                item4Layout.setVisibility(GONE);
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringDecoder.decode(""));
                item2Title.setText(StringDecoder.decode(""));
                item3Title.setText(StringDecoder.decode(""));
                break;
            case 4:
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringDecoder.decode(""));
                item2Title.setText(StringDecoder.decode(""));
                item3Title.setText(StringDecoder.decode(""));
                item4Title.setText(StringDecoder.decode(""));
                break;
            // Type 6 also relabels the clean button and removes the total text, so only two
            // labelled rows and the button remain.
            case 6:
                item3Layout.setVisibility(GONE);
                item4Layout.setVisibility(GONE);
                item5Layout.setVisibility(GONE);
                item1Title.setText(StringDecoder.decode(""));
                item2Title.setText(StringDecoder.decode(""));
                btnClean.setText(StringDecoder.decode(""));
                setTotalVisible(false);
                break;
        }
    }

    /**
     * GONE rather than INVISIBLE lets the layout close the space; every visibility setter below
     * follows the same pattern.
     */
    public void setGlobVisible(boolean isVisible) {
        if (isVisible) {
            globLayout.setVisibility(VISIBLE);
        } else {
            globLayout.setVisibility(GONE);
        }
    }

    public void setItem1Visible(boolean isVisible) {
        if (isVisible) {
            item1Layout.setVisibility(VISIBLE);
        } else {
            item1Layout.setVisibility(GONE);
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
            item2Layout.setVisibility(VISIBLE);
        } else {
            item2Layout.setVisibility(GONE);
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
            item3Layout.setVisibility(VISIBLE);
        } else {
            item3Layout.setVisibility(GONE);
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
            item4Layout.setVisibility(VISIBLE);
        } else {
            item4Layout.setVisibility(GONE);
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
            item5Layout.setVisibility(VISIBLE);
        } else {
            item5Layout.setVisibility(GONE);
        }
    }

    public void setItem5Title(String title) {
        item5Title.setText(title);
    }

    public void setItem5Size(String size) {
        item5Size.setText(size);
    }

    public void setTotalVisible(boolean isVisible) {
        if (isVisible) {
            totalSize.setVisibility(VISIBLE);
        } else {
            totalSize.setVisibility(GONE);
        }
    }

    public void setTotalSize(String size) {
        // Only the two total setters check for null. Every other setter needs onFinishInflate to
        // have bound its view first.
        if (totalSize != null) {
            totalSize.setText(size);
        }
    }

    public void setTotalColor(int color) {
        if (totalSize != null) {
            totalSize.setTextColor(color);
        }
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

    public void setComtSize(String size) {
        completeSize.setText(size);
    }

    public void setAnimRltVisible(boolean isVisible) {
        if (isVisible) {
            animRltLayout.setVisibility(VISIBLE);
        } else {
            animRltLayout.setVisibility(GONE);
        }

    }

    public void setAnimSize(String size) {
        cleanSize.setText(size);
    }

    public void setTvUsageVisible(int visible){
        usageText.setVisibility(INVISIBLE);
    }

    public void setTvUsageContent(String usageContent){
        // A null or empty value leaves the text that is already shown.
        if (!TextUtils.isEmpty(usageContent)) {
            usageText.setText(usageContent);
        }
    }

    @Override
    public void onClick(View v) {
        // If the gate refuses, the tap is dropped: no activity is started and nothing is reported.
        if (!FeatureGate.isAllowed()) return;
        // Each case starts its activity from the view's own context and then reports a behaviour
        // event. The card is tied to its type, so only one branch can ever run for a given card.
        switch (itemType) {
            case 1:
                //微信
                Intent intent = new Intent(getContext(), WeChatCleanActivity.class);
                getContext().startActivity(intent);
                //行为统计
                AdReporter.report(StringDecoder.decode(""));
                break;
            case 2:
                //qq
                Intent intent1 = new Intent(getContext(), QQCleanActivity.class);
                getContext().startActivity(intent1);
                //行为统计
                AdReporter.report(StringDecoder.decode(""));
                break;
            case 3:
                //短视频
                NewMainFragment.scanFinished = true;
                Intent intent2 = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intent2);
                //行为统计
                AdReporter.report(StringDecoder.decode(""));
                break;
            case 4:
                //深度清理
                NewMainFragment.scanFinished = true;
                Intent intent3 = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent3);
                //行为统计
                AdReporter.report(StringDecoder.decode(""));

                break;
            case 5:
                //大文件
                Intent intent4= new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent4);
                //行为统计
                AdReporter.report(StringDecoder.decode(""));

                break;
            case 6:
                Intent intent5 = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(intent5);
                //行为统计
                AdReporter.report(StringDecoder.decode(""));
                break;
        }


    }


    /***************           加载图片            ******************/
    public void setImg1(String url){
        // Glide ties the request to the view's context. Loading into the same ImageView again
        // replaces any earlier request for it.
        Glide.with(getContext())
                .load(url)
                .into(item1Image);
    }

    public void setImg2(String url){
        Glide.with(getContext())
                .load(url)
                .into(item2Image);
    }
    public void setImg3(String url){
        Glide.with(getContext())
                .load(url)
                .into(item3Image);
    }
    public void setImg4(String url){
        Glide.with(getContext())
                .load(url)
                .into(item4Image);
    }
    public void setImg5(String url){
        Glide.with(getContext())
                .load(url)
                .into(item5Image);
    }
}
