/*
 * A card view that inflates its own layout, reads a title, an icon and an integer type from XML
 * attributes, and opens a different cleaning screen when tapped, chosen by that type. The
 * constructor copies the attributes into fields; onFinishInflate then inflates item_main_cleans
 * into the view, finds its children in initViews, and lets applyTypeVisibility hide rows and set
 * titles for the type. The public setters let a caller fill up to five item rows (title, size,
 * image), the total size, the clean button and the completion and animation panels. The children
 * exist only after onFinishInflate, so those setters must be called after it; only setTotalSize
 * and setTotalColor check for null and may run earlier.
 */
package com.belvino.cleaner.modules.main.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.sdk.ClickUtils;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.belvino.cleaner.modules.bigfile.BigFileActivity;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.cleaner.modules.videocompress.VideoCompressAct;

public class MainItemCleans extends RelativeLayout implements View.OnClickListener {
    public RelativeLayout globLayout;
    /**
     * Read from the attribute at index 3 and 0 when absent; it picks both the screen opened in
     * onClick and the row layout in applyTypeVisibility, and with 0 or any value not handled there
     * a tap does nothing.
     */
    public int type;
    public RelativeLayout item1Layout, item2Layout, item3Layout, item4Layout, item5Layout;
    public ImageView item1Image, item2Image, item3Image, item4Image, item5Image;
    public TextView item1TitleView, item2TitleView, item3TitleView, item4TitleView, item5TitleView;
    public TextView item1SizeView, item2SizeView, item3SizeView, item4SizeView, item5SizeView;

    public TextView titleView;
    public TextView totalSizeView;
    public TextView cleanButton;
    public RelativeLayout completeLayout;
    public TextView completeSizeView;
    public RelativeLayout animRltLayout;
    public TextView cleanSizeView;

    public TextView usageView;

    /**
     * Drawable from attribute index 0, or null when the attribute is absent; onFinishInflate draws
     * it to the left of the title.
     */
    public Drawable icon;
    /**
     * Title from attribute index 2; when it is null or empty the title text from the inflated
     * layout stays.
     */
    public String titleText;

    public MainItemCleans(Context context) {
        this(context, null);
    }

    public MainItemCleans(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainItemCleans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The indexes read below are positions in the MainItemCleans styleable array, so they must
        // match that array's generated attribute order.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                com.belvino.cleaner.R.styleable.MainItemCleans, defStyleAttr, 0);
        titleText = typedArray.getString(2);
        icon = typedArray.getDrawable(0);
        typedArray.getDrawable(1);
        type = typedArray.getInt(3, 0);

        // Recycling returns the TypedArray to the framework pool; every value needed later has
        // already been copied into a field.
        typedArray.recycle();
        // The whole card is the tap target, so a tap anywhere on it that no child consumes reaches
        // onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils.canClick() returns false the tap is dropped with no navigation and no
        // event logged.
        if(!ClickUtils.canClick()){
            return;
        }
        // Each handled type starts one activity through the view's own context and then logs one
        // event.
        switch (type){
            case 1:
                Intent intent = new Intent(getContext(), WeChatCleanActivity.class);
                getContext().startActivity(intent);
                EventLogger.onEvent(StringHelper.decode(""));
                break;
            case 2:
                Intent intentQQ = new Intent(getContext(), QQCleanActivity.class);
                getContext().startActivity(intentQQ);
                EventLogger.onEvent(StringHelper.decode(""));
                break;
            case 3:
                // Types 3 and 4, unlike the others, set this static flag on NewMainFragment before
                // starting their activity, so the change is visible to any code that reads that
                // flag.
                NewMainFragment.wechatScanDoneFlag = true;
                Intent intentSV = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intentSV);
                EventLogger.onEvent(StringHelper.decode(""));
                break;
            case 4:
                NewMainFragment.wechatScanDoneFlag = true;
                Intent trashIntent = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(trashIntent);
                EventLogger.onEvent(StringHelper.decode(""));
                break;
            case 5:
                Intent bigFileIntent = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(bigFileIntent);
                EventLogger.onEvent(StringHelper.decode(""));
                break;
            case 6:
                Intent photoIntent = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(photoIntent);
                EventLogger.onEvent(StringHelper.decode(""));
                break;
            default:
                break;
        }
    }

    /**
     * Each lookup must run after the inflate in onFinishInflate; before it, the root lookups
     * return null and the row lookups throw. Each row is found first and its title, size and image
     * views are then searched inside that row, because all five rows use the same child ids
     * tv_title, junk_size and img_top; a search from the root would return the first row's views
     * every time.
     */
    public final void initViews(){
        titleView = findViewById(R.id.title);

        totalSizeView = findViewById(com.belvino.niuniu.clean.R.id.tv_total_size);
        globLayout = findViewById(com.belvino.niuniu.clean.R.id.llt_item);

        item1Layout = findViewById(com.belvino.niuniu.clean.R.id.item_first);
        item1TitleView = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item1SizeView = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item1Image = item1Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item2Layout = findViewById(com.belvino.niuniu.clean.R.id.item_second);
        item2TitleView = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item2SizeView = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item2Image = item2Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item3Layout = findViewById(com.belvino.niuniu.clean.R.id.item_third);
        item3TitleView = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item3SizeView = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item3Image = item3Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item4Layout = findViewById(com.belvino.niuniu.clean.R.id.item_fourth);
        item4TitleView = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item4SizeView = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item4Image = item4Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);

        item5Layout = findViewById(com.belvino.niuniu.clean.R.id.item_fifth);
        item5TitleView = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.tv_title);
        item5SizeView = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.junk_size);
        item5Image = item5Layout.findViewById(com.belvino.niuniu.clean.R.id.img_top);



        cleanButton = findViewById(com.belvino.niuniu.clean.R.id.btn_clean);
        completeLayout = findViewById(com.belvino.niuniu.clean.R.id.rlt_complete);
        completeSizeView = findViewById(com.belvino.niuniu.clean.R.id.complete_size_tv);

        animRltLayout = findViewById(com.belvino.niuniu.clean.R.id.animt_rlt);
        LottieAnimationView lottieAnimationView = findViewById(com.belvino.niuniu.clean.R.id.lott_view);
        cleanSizeView = findViewById(com.belvino.niuniu.clean.R.id.tv_clean_size);

        usageView = findViewById(com.belvino.niuniu.clean.R.id.tv_usage);

        // Runs last because it writes to the row, button and total views found above; type was
        // already set by the constructor.
        applyTypeVisibility();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Attaches the layout's children to this view; initViews and the title and icon code below
        // depend on them existing.
        RelativeLayout.inflate(getContext(), com.belvino.niuniu.clean.R.layout.item_main_cleans, this);
        initViews();
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if(icon != null){
            // setCompoundDrawables uses the drawable's current bounds instead of measuring it, so
            // the bounds must be set first.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(),
                    icon.getMinimumHeight());
            titleView.setCompoundDrawables(icon, null, null, null);
        }
    }

    /**
     * Null or empty content leaves the current usage text in place.
     */
    public void setTvUsageContent(String content){
        if (!TextUtils.isEmpty(content)){
            usageView.setText(content);
        }
    }

    public void setTvUsageVisible(int visible){
        usageView.setVisibility(View.INVISIBLE);
    }

    /**
     * These visibility setters use GONE rather than INVISIBLE, so a hidden part also gives up its
     * space in the layout.
     */
    public void setAnimRltVisible(boolean visible){
        if(visible){
            animRltLayout.setVisibility(VISIBLE);
        }else{
            animRltLayout.setVisibility(GONE);
        }
    }

    public void setAnimSize(String content){
        cleanSizeView.setText(content);
    }

    public void setCompltRltVisible(boolean visible){
        if(visible){
            completeLayout.setVisibility(VISIBLE);
        }else{
            completeLayout.setVisibility(GONE);
        }
    }

    public void setComtSize(String size){
        completeSizeView.setText(size);
    }

    public void setBtnVisible(boolean visible){
        if(visible){
            cleanButton.setVisibility(VISIBLE);
        }else{
            cleanButton.setVisibility(GONE);
        }
    }

    public void setGlobVisible(boolean visible){
        if(visible){
            globLayout.setVisibility(VISIBLE);
        }else{
            globLayout.setVisibility(GONE);
        }
    }

    public void setTotalVisible(boolean visible){
        if(visible){
            totalSizeView.setVisibility(VISIBLE);
        }else{
            totalSizeView.setVisibility(GONE);
        }
    }

    /**
     * The row setters use their row views directly, so they throw if called before
     * onFinishInflate.
     */
    public void setItem1Visible(boolean visible){
        if(visible){
            item1Layout.setVisibility(VISIBLE);
        }else{
            item1Layout.setVisibility(GONE);
        }
    }

    public void setItem2Visible(boolean visible){
        if(visible){
            item2Layout.setVisibility(VISIBLE);
        }else{
            item2Layout.setVisibility(GONE);
        }
    }

    public void setItem3Visible(boolean visible){
        if(visible){
            item3Layout.setVisibility(VISIBLE);
        }else{
            item3Layout.setVisibility(GONE);
        }
    }

    public void setItem4Visible(boolean visible){
        if(visible){
            item4Layout.setVisibility(VISIBLE);
        }else{
            item4Layout.setVisibility(GONE);
        }
    }

    public void setItem5Visible(boolean visible){
        if(visible){
            item5Layout.setVisibility(VISIBLE);
        }else{
            item5Layout.setVisibility(GONE);
        }
    }

    public void setItem1Title(String title){
        item1TitleView.setText(title);
    }

    public void setItem2Title(String title){
        item2TitleView.setText(title);
    }

    public void setItem3Title(String title){
        item3TitleView.setText(title);
    }

    public void setItem4Title(String title){
        item4TitleView.setText(title);
    }

    public void setItem5Title(String title){
        item5TitleView.setText(title);
    }

    public void setItem1Size(String size){
        item1SizeView.setText(size);
    }

    public void setItem2Size(String size){
        item2SizeView.setText(size);
    }

    public void setItem3Size(String size){
        item3SizeView.setText(size);
    }

    public void setItem4Size(String size){
        item4SizeView.setText(size);
    }

    public void setItem5Size(String size){
        item5SizeView.setText(size);
    }

    /**
     * Unlike most setters this one checks for null, so before inflation it does nothing instead of
     * throwing.
     */
    public void setTotalSize(String size){
        if(totalSizeView!=null){
            totalSizeView.setText(size);
        }
    }

    public void setTotalColor(int color){
        if(totalSizeView!=null){
            totalSizeView.setTextColor(color);
        }
    }

    /**
     * The string is handed to Glide as the image source and the result loaded into the first row's
     * image; Glide.with binds the request to the view's context.
     */
    public void setImg1(String title){
        Glide.with(getContext()).load(title)
                .into(item1Image);
    }

    public void setImg2(String title){
        Glide.with(getContext()).load(title)
                .into(item2Image);
    }

    public void setImg3(String title){
        Glide.with(getContext()).load(title)
                .into(item3Image);
    }

    public void setImg4(String title){
        Glide.with(getContext()).load(title)
                .into(item4Image);
    }

    public void setImg5(String title){
        Glide.with(getContext()).load(title)
                .into(item5Image);
    }

    /**
     * Shapes the card for its type by hiding rows and setting texts. It only ever hides views, so
     * calling it again with another type would not bring back rows that an earlier type hid. Type
     * 5, type 0 and any other value match no case and leave all five rows as inflated.
     */
    public final void applyTypeVisibility() {
        //type：1-微信;2-QQ;3-短视频;4-垃圾清理;5-大文件;6-视频压缩
        switch (type) {
            // Types 1 and 2 share one branch: rows 1 to 4 stay and get new titles, and row 5 is
            // gone.
            case 1:
            case 2:
                item5Layout.setVisibility(View.GONE);
                item1TitleView.setText(StringHelper.decode(""));
                item2TitleView.setText(StringHelper.decode(""));
                item3TitleView.setText(StringHelper.decode(""));
                item4TitleView.setText(StringHelper.decode(""));
                break;

            // Only rows 1 to 3 stay.
            case 3:
                item4Layout.setVisibility(View.GONE);
                item5Layout.setVisibility(View.GONE);
                item1TitleView.setText(StringHelper.decode(""));
                item2TitleView.setText(StringHelper.decode(""));
                item3TitleView.setText(StringHelper.decode(""));
                break;

            // Same rows as types 1 and 2.
            case 4:

                item5Layout.setVisibility(View.GONE);
                item1TitleView.setText(StringHelper.decode(""));
                item2TitleView.setText(StringHelper.decode(""));
                item3TitleView.setText(StringHelper.decode(""));
                item4TitleView.setText(StringHelper.decode(""));
                break;

            // Type 6 keeps two rows, relabels the clean button, and hides the total size through
            // setTotalVisible.
            case 6:
                item3Layout.setVisibility(View.GONE);
                item4Layout.setVisibility(View.GONE);
                item5Layout.setVisibility(View.GONE);
                item1TitleView.setText(StringHelper.decode(""));
                item2TitleView.setText(StringHelper.decode(""));
                cleanButton.setText(StringHelper.decode(""));

                setTotalVisible(false);
                break;
        }
    }
}
