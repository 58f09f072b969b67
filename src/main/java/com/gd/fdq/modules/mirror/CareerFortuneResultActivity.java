/*
 * Shows a career-fortune reading picked at random, with no link to anything entered earlier since
 * no extras are read. onCreate binds the views, then initContent draws an index from 0 to 11 and
 * uses it to take a matching title and description from two parallel arrays. It then starts
 * PrinterTextView printing the description. Printing is stopped in onPause and started again in
 * onRestart, and the confirm button opens the main screen tagged with this class's name.
 */
package com.gd.fdq.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.view.PrinterTextView;
import com.belvino.niuniu.clean.R;

import java.util.Random;

public class CareerFortuneResultActivity extends AbstractBaseActivity implements View.OnClickListener {
    public ImageView backImage;
    public AppCompatTextView titleText;
    public PrinterTextView descText;
    public AppCompatImageView confirmButton;

    /**
     * Index shared by both getters; it must be set before they run, and stays within 0 to 11 to
     * match the twelve entries of each array.
     */
    public int resultIndex;

    /**
     * Each description opens with the same run of spaces as an indent; the order of these fields
     * must match the title order in getFortuneTitle.
     */
    public String xiangLuText = "         十二财禄中，以向禄最好。正财、横财两可兼得，一生与金钱结下不解缘，创业做老板固然有机会成巨富，即使帮人打工亦属令人称羡的‘打工皇帝’。离开出生地往外地发展，成就更大。";
    public String shenLuText = "         半生奔波，只因优柔寡断的性格所累，想做又不够勇气，到立下决心时又为时已晚，因此在年轻时错过不少发达契机。补救方法是学一门技能傍身，努力工作自然衣食无忧。";
    public String caiLuText = "         财运不过不失，所得的金钱与付出的努力成正比，想赚钱必须亲力亲为。而才禄的人，一般比人聪明、有学识，适宜从事专业行头，例如医生、律师、艺术家等，下半生生活过得充裕。";
    public String wangLuText = "         财格拍得住‘向禄’，同属大富大贵命。致富之道是稳守突击，不宜投资高风险项目，稳稳阵阵反而可望财源广进。财运主要由贵人带挈，适宜拓阔人际网络和社交圈子。";
    public String anLuText = "         受前世影响，今生与家人难和睦相处，别奢望可以靠屋企发达。财运先苦后甜，需依赖朋友致富，不妨找个有信用的拍档做生意。晚景甚佳，积落不少金钱，长寿而健康。";
    public String bingLuText = "         你并非能力逊于人，只系自己好食懒做，机会送上门都白白流失，想发达的话切忌贪图安逸，所谓‘力不到不为财’。此外，他们天生体质较差，没有良好体魄，竞争力难免被削弱。";
    public String zhengLuText = "         祖业福禄十分弱，所得一分一毫需靠劳力赚取，可是财运极佳，皆因个性克勤克俭，不放过发财良机，积少成多，发达都无人知。唯独姻缘欠顺，可能不止一次嫁娶";
    public String zhuLuText = "         金钱不缺，虽不是超级富豪，但也算一生财产充裕。缺点是喜欢追名逐利，永远贪不知足，但又非常吝啬，储藏多多钱却不舍得花费，‘孤寒财主’正是他们的写照。";
    public String beiLuText = "         注定奔波劳碌到外地谋生，以前中国人重视乡土亲情，迫不得已才会离乡别井。但时势转变，周围走才得四方财，有边个商家不是搭飞机多过行路？总之赚到钱便属贵格。";
    public String haoLuText = "         一生中有多次大笔金钱过手的机会，即使如此，也不能算是富贵命。因为钱财来得快去得快，如不能妥善理财，最后千金散尽，晚景孤苦凄凉。";
    public String kunLuText = "         所谓‘知足者贫亦乐’，无论出生和财禄也平平无奇，但知足的个性令他们不以为苦。这种人福气不薄，多数拥有无忧的晚年，年纪愈大愈富贵。";
    public String tianLuText = "         前世做得好事多，今世可在富裕环境长大，祖荫丰厚，名副其实含住金锁匙出生。他们只要守住祖业，一生衣食无忧，不宜太刻意钻营求财，否则招至失败。";

    public final String getFortuneTitle(){
        // Twelve entries in the same order as the description array, so one index gives a matching
        // pair; adding a fortune means growing both arrays and the random bound in initContent.
        String[] fortuneTitles = {"向禄－超级巨富", "煞禄－奔波劳碌", "才禄－亲力亲为", "旺禄－大富大贵", "暗禄－先苦后甜", "病禄－好食懒做", "正禄－勤俭成富","逐禄－孤寒敛财", "背禄－离乡别井", "耗禄－快来快去", "困禄－知足常乐",  "天禄－祖荫丰厚"};
        Log.i("随机数", "getResult: "+resultIndex);
        return fortuneTitles[resultIndex];
    }

    public final String getFortuneDescription(){
        String[] fortuneDescriptions = {xiangLuText, shenLuText, caiLuText, wangLuText, anLuText, bingLuText, zhengLuText,zhuLuText, beiLuText, haoLuText, kunLuText, tianLuText};
        Log.i("随机数", "getResult: "+resultIndex);
        return fortuneDescriptions[resultIndex];
    }

    public final void initTitle() {
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("事业财运");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_determine:
                Intent backIntent = new Intent(this, MainActivity.class);
                // The extra names this screen so the main screen can tell where it was opened
                // from; this activity does not call finish here.
                backIntent.putExtra("from", "CareerFortuneResultActivity");
                startActivity(backIntent);
                break;
                default:
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_fortune_result);
        // initTitle fills tv_title first, and initContent later overwrites that same view with the
        // fortune title, so the heading ends up showing the reading's title.
        initTitle();
        findViews();
        initContent();
    }

    @Override
    public void onPause() {
        // Stops printing while the screen is hidden; onRestart starts it again when the screen
        // returns after being stopped.
        descText.stopPrint();
        super.onPause();
    }

    @Override
    public void onRestart() {
        if(descText != null)
        {
            descText.startPrint();
        }
        super.onRestart();
    }

    public final void findViews() {
        backImage = findViewById(R.id.img_back);
        confirmButton = findViewById(R.id.btn_determine);
        titleText=findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
    }

    public final void initContent(){
        //生成0~11的随机下标
        Random random = new Random();
        // nextInt(12) returns 0 to 11 inclusive; a fresh draw happens on every onCreate, so a
        // recreated activity may show a different fortune.
        resultIndex = random.nextInt(12);
        backImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        titleText.setText(getFortuneTitle());
        descText.setPrintText(getFortuneDescription());
        //开始打印字
        descText.startPrint();
    }
}
