/*
 * A compound card view for a home screen: it inflates a fixed layout with a title, a total size,
 * five label/size/icon rows, a clean button and completion and animation areas, then shows and
 * labels rows by a type number read from XML attributes. The constructor only reads attributes,
 * and onFinishInflate inflates the child layout and binds every view field through bindViews. The
 * public setters must therefore run after inflation, or they hit null fields. A click anywhere on
 * the card starts the screen chosen by the same type number and logs an analytics event.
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
import com.analytics.Analytics;

public class SmallMainItemCleans extends RelativeLayout implements View.OnClickListener {
    /**
     * View references below are assigned only in bindViews, so they stay null until
     * onFinishInflate has run.
     */
    public RelativeLayout item5Layout;
    public RelativeLayout item4Layout;
    public RelativeLayout item3Layout;
    public RelativeLayout item2Layout;
    public RelativeLayout item1Layout;
    public TextView item5Title,item5Size;
    public TextView item4Title,item4Size;
    public TextView item3Title,item3Size;
    public TextView item2Title,item2Size;
    public TextView item1Title,item1Size;
    public TextView totalSize;
    public TextView tvUsage;
    public TextView cleanButton;
    public RelativeLayout completeLayout;
    public RelativeLayout animRltLayout;
    public RelativeLayout globLayout;
    public LottieAnimationView animView;
    public TextView cleanSizeText, completeSizeText;
    public  ImageView img_finish;
    public LottieAnimationView qqAnimView;

    public ImageView item1Icon,item2Icon,item3Icon,item4Icon, item5Icon;
    /**
     * Held from the constructor until onFinishInflate, because the title view does not exist while
     * attributes are read.
     */
    public String title;
    public Drawable titleDrawable;
    public TextView titleView;
    /**
     * Read from the XML attribute at index 3, default 0. It picks both the row setup in
     * applyTypeContent and the click target in onClick.
     */
    public int cleanType;

    public SmallMainItemCleans(Context context) {
        this(context, null);
    }

    public SmallMainItemCleans(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallMainItemCleans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the MainItemCleans styleable: index 2 is the title
        // text, 0 the title drawable, 3 the type.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                com.gd.fdq.R.styleable.MainItemCleans, defStyleAttr, 0);
        title = typedArray.getString(2);
        titleDrawable = typedArray.getDrawable(0);

        typedArray.getDrawable(1);

        cleanType = typedArray.getInt(3, 0);
        // The TypedArray must be recycled after reading, and every value needed later has already
        // been copied into fields.
        typedArray.recycle();
        // The whole card is the click target, so a tap on any child that does not consume it
        // reaches onClick.
        setOnClickListener(this);
    }

    /**
     * Needs the item_small_cleans layout already inflated into this view, so onFinishInflate calls
     * it only after inflating.
     */
    public final void bindViews() {
        titleView = this.findViewById(R.id.title);
        totalSize = this.findViewById(com.belvino.niuniu.clean.R.id.tv_total_size);
        globLayout = this.findViewById(com.belvino.niuniu.clean.R.id.llt_item);
        // The five rows reuse the same child ids (tv_title, junk_size, img_top), so each row's
        // children are looked up inside that row's layout. Searching from this would return the
        // first row's views every time.
        item1Layout = this.findViewById(com.belvino.niuniu.clean.R.id.item_first);
        item1Title = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item1Size = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item1Icon = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);
        item2Layout = this.findViewById(com.belvino.niuniu.clean.R.id.item_second);
        item2Title = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item2Size = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item2Icon = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);
        item3Layout = this.findViewById(com.belvino.niuniu.clean.R.id.item_third);
        item3Title = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item3Size = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item3Icon = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);
        item4Layout = this.findViewById(com.belvino.niuniu.clean.R.id.item_fourth);
        item4Title = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item4Size = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item4Icon = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);
        item5Layout = this.findViewById(com.belvino.niuniu.clean.R.id.item_fifth);
        item5Title = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item5Size = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item5Icon = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);
        cleanButton = this.findViewById(com.belvino.niuniu.clean.R.id.btn_clean);
        completeLayout = this.findViewById(com.belvino.niuniu.clean.R.id.rlt_complete);
        completeSizeText = this.findViewById(com.belvino.niuniu.clean.R.id.complete_size_tv);
        animRltLayout = this.findViewById(com.belvino.niuniu.clean.R.id.animt_rlt);
        animView = this.findViewById(com.belvino.niuniu.clean.R.id.lott_view);
        cleanSizeText=this.findViewById(com.belvino.niuniu.clean.R.id.tv_clean_size);
        qqAnimView=this.findViewById(com.belvino.niuniu.clean.R.id.qq_main_lotview);
        img_finish=this.findViewById(com.belvino.niuniu.clean.R.id.img_finish);
        tvUsage=this.findViewById(com.belvino.niuniu.clean.R.id.tv_usage);
        // Runs last, so the per-type titles and hidden rows override whatever the inflated layout
        // declared.
        applyTypeContent();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflation happens here rather than in the constructor, appending the fixed layout after
        // any children declared in XML.
        RelativeLayout.inflate(getContext(), com.belvino.niuniu.clean.R.layout.item_small_cleans, this);
        bindViews();
        // An absent or empty title attribute keeps the text set in the inflated layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (titleDrawable != null) {
            // setCompoundDrawables draws nothing without bounds, so they are set first. For
            // example, a 48×48 icon gets bounds (0, 0, 48, 48).
            titleDrawable.setBounds(0, 0, titleDrawable.getIntrinsicWidth(), titleDrawable.getMinimumHeight());
            titleView.setCompoundDrawables(titleDrawable, null, null, null);
        }
    }

    public void setImg1(String url){
        // Glide loads the image asynchronously and binds the request to this view's context, so
        // the icon changes only after the load completes.
        Glide.with(getContext()).load(url).into(item1Icon);
    }


    public void setImg2(String url){
        Glide.with(getContext()).load(url).into(item2Icon);
    }

    public void setImg3(String url){
        Glide.with(getContext()).load(url).into(item3Icon);
    }

    public void setImg4(String url){
        Glide.with(getContext()).load(url).into(item4Icon);
    }

    public void setImg5(String url){
        Glide.with(getContext()).load(url).into(item5Icon);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden area gives up its space in the RelativeLayout. The
     * other boolean visibility setters follow the same rule.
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
            animRltLayout.setVisibility(VISIBLE);
        } else {
            animRltLayout.setVisibility(GONE);
        }
    }

    public void setComtSize(String text) {
        completeSizeText.setText(text);
    }

    public void setGlobVisible(boolean isVisible) {
        if (isVisible) {
            globLayout.setVisibility(VISIBLE);
        } else {
            globLayout.setVisibility(GONE);
        }
    }

    public void setBtnVisible(boolean isVisible) {
        if (isVisible) {
            cleanButton.setVisibility(VISIBLE);
        } else {
            cleanButton.setVisibility(GONE);
        }
    }

    public void setTotalVisible(boolean isVisible) {
        if (isVisible) {
            totalSize.setVisibility(VISIBLE);
        } else {
            totalSize.setVisibility(GONE);
        }
    }

    public void setItem1Visible(boolean isVisible) {
        if (isVisible) {
            item1Layout.setVisibility(VISIBLE);
        } else {
            item1Layout.setVisibility(GONE);
        }
    }

    public void setItem2Visible(boolean isVisible) {
        if (isVisible) {
            item2Layout.setVisibility(VISIBLE);
        } else {
            item2Layout.setVisibility(GONE);
        }
    }

    public void setItem3Visible(boolean isVisible) {
        if (isVisible) {
            item3Layout.setVisibility(VISIBLE);
        } else {
            item3Layout.setVisibility(GONE);
        }
    }

    public void setItem4Visible(boolean isVisible) {
        if (isVisible) {
            item4Layout.setVisibility(VISIBLE);
        } else {
            item4Layout.setVisibility(GONE);
        }
    }

    public void setItem5Visible(boolean isVisible) {
        if (isVisible) {
            item5Layout.setVisibility(VISIBLE);
        } else {
            item5Layout.setVisibility(GONE);
        }
    }

    /**
     * Takes already formatted text. No unit conversion happens in this view.
     */
    public void setTotalSize(String size) {
        totalSize.setText(size);
    }

    /**
     * Expects a resolved color int, not a resource id.
     */
    public void setTotalColor(int color) {
        totalSize.setTextColor(color);
    }

    public void setItem1Title(String title) {
        item1Title.setText(title);
    }

    public void setItem1Size(String size) {
        item1Size.setText(size);
    }

    public void setItem2Title(String title) {
        item2Title.setText(title);
    }

    public void setItem2Size(String size) {
        item2Size.setText(size);
    }

    public void setItem3Title(String title) {
        item3Title.setText(title);
    }

    public void setItem3Size(String size) {
        item3Size.setText(size);
    }

    public void setItem4Title(String title) {
        item4Title.setText(title);
    }

    public void setItem4Size(String size) {
        item4Size.setText(size);
    }

    public void setItem5Title(String title) {
        item5Title.setText(title);
    }

    public void setItem5Size(String size) {
        item5Size.setText(size);
    }

    /**
     * Null or empty text is ignored, so the previous usage text stays shown.
     */
    public void setTvUsageContent(String tvUsageText) {
        if (!TextUtils.isEmpty(tvUsageText)) {
            tvUsage.setText(tvUsageText);
        }
    }
    /**
     * Writes into the animation area's text, separate from the total size and the completion text.
     */
    public void setAnimSize(String size){
        cleanSizeText.setText(size);
    }
    /**
     * Unlike the boolean setters, this takes a raw View visibility constant (VISIBLE, INVISIBLE or
     * GONE) and passes it through.
     */
    public void setTvUsageVisible(int visible) {
        tvUsage.setVisibility(visible);
    }

    @Override
    public void onClick(View view) {
        // Each known type starts its screen from this view's context and then logs one event. Type
        // 0 (the attribute default) and any unlisted value make the click do nothing.
        switch (cleanType){
            case 1:
                Intent intent = new Intent(getContext(), WeChatCleanActivity.class);
                getContext().startActivity(intent);
                Analytics.onEvent("home_wechat_click");
                break;
            case 2:
                Intent intent2 = new Intent(getContext(), QQCleanActivity.class);
                getContext().startActivity(intent2);
                Analytics.onEvent("home_qq_click");
                break;
            case 3:
                // Types 3 and 4 set this shared static flag before starting their screens. The
                // other types leave it unchanged.
                NewMainFragment.returnFromClean = true;
                Intent intent3 = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intent3);
                Analytics.onEvent("home_video_clear_click");
                break;
            case 4:
                NewMainFragment.returnFromClean = true;
                Intent intent4 = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent4);
                Analytics.onEvent("home_depth_click");
                break;
            // Type 5 has a click target but no case in applyTypeContent, so all five rows keep
            // their layout defaults for it.
            case 5:
                Intent intent5 = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent5);
                Analytics.onEvent("home_function_file_click");
                break;
            case 6:
                Intent intent6 = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(intent6);
                Analytics.onEvent("home_compression_click");
                break;
        }
    }

    public final void applyTypeContent() {
        // Row titles and visibility per clean type: 1 WeChat, 2 QQ, 3 short video, 4 deep clean, 6 video compression
        switch (cleanType) {
            case 1:
                // This method only ever hides rows and never makes them visible again, so a row
                // hidden here stays hidden unless setItemNVisible(true) is called later.
                item5Layout.setVisibility(View.GONE);
                item1Title.setText("图片");
                item2Title.setText("小视频");
                item3Title.setText("表情");
                item4Title.setText("缓存垃圾");
                break;
            case 2:
                item4Layout.setVisibility(View.GONE);
                item5Layout.setVisibility(View.GONE);
                item1Title.setText("缓存");
                item2Title.setText("视频");
                item3Title.setText("图片");
                break;
            case 3:
                item4Layout.setVisibility(View.GONE);
                item5Layout.setVisibility(View.GONE);
                item1Title.setText("保存的视频");
                item2Title.setText("拍摄的视频");
                item3Title.setText("缓存垃圾");
                break;
            case 4:
                // Deep clean keeps four rows, the same count as WeChat, and differs only in the
                // third and fourth labels.
                item5Layout.setVisibility(View.GONE);
                item1Title.setText("图片");
                item2Title.setText("小视频");
                item3Title.setText("音频");
                item4Title.setText("文件");

                break;
            // Two rows are left here, and the total size is hidden too, through setTotalVisible,
            // which sets the total text to GONE.
            case 6:
                item3Layout.setVisibility(View.GONE);
                item4Layout.setVisibility(View.GONE);
                item5Layout.setVisibility(View.GONE);
                item1Title.setText("可压缩视频");
                item2Title.setText("已压缩视频");
                setTotalVisible(false);
                break;
        }
    }
}
