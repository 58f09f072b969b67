/*
 * Inflates a CPU-cooling layout into this LinearLayout and keeps references to its four container
 * layouts and three text views, giving the temperature number and unit the typeface from
 * FontProvider. setHintTextStringByCpuTemp stores the reading, compares it with the
 * CPUCool_temp_Min and CPUCool_temp_Max thresholds from AppConfigProvider's config to pick one of
 * three status strings, and writes the number and unit only when tempVisible is true.
 */
package com.gd.nnclean.modules.cpuCooling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;
import com.common.TempUnitHelper;
import com.ads.mediation.bridge.FontProvider;
import com.ads.mediation.bridge.AppConfigProvider;

import java.util.ArrayList;
import java.util.Random;

/**
 * 清理CPU温度
 */

public class CPUCleanView extends LinearLayout {
    public RelativeLayout snowLayout;
    public RelativeLayout lineLayout;
    public RelativeLayout tempLayout;
    public RelativeLayout coolDownLayout;
    public Context appContext;
    public int cpuTemp;
    /**
     * Defaults to false, so setHintTextStringByCpuTemp changes only the status line until a caller
     * sets this to true before calling it.
     */
    public boolean tempVisible = false;
    /**
     * The one- and two-argument constructors both chain to the three-argument one, so inflation
     * and view lookup run once whatever the entry point.
     */
    public CPUCleanView(Context context){
        this(context,null);
    }
    public CPUCleanView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CPUCleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        new SparseArray<>();
        new ArrayList<>();
        new Random();
        this.appContext = context;
        // Inflating with this as the root attaches the layout's children to this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_cpu_cooling_clean,this);
        snowLayout = (RelativeLayout)findViewById(R.id.snow_layout);
        lineLayout = (RelativeLayout)findViewById(R.id.line_layout);
        tempLayout = (RelativeLayout)findViewById(R.id.rl_cpu_temp);
        coolDownLayout = (RelativeLayout)findViewById(R.id.rl_cool_down);
        tempNumText = (TextView) findViewById(R.id.tv_cpu_temp_num);//温度
        tempUnitText = (TextView) findViewById(R.id.tv_cpu_temp_unit);//单位
        hotText = (TextView) findViewById(R.id.tv_cpu_hot);
        tempNumText.setTypeface(FontProvider.getTypeface());//温度
        tempUnitText.setTypeface(FontProvider.getTypeface());//单位

    }
    public TextView tempNumText;//温度
    public TextView tempUnitText;//单位
    public TextView hotText;

    /**
     * Min is tested before max, so a reading equal to both thresholds counts as normal. Example
     * with min 40 and max 60: 40 gives the normal text, 60 gives the increasing-fast text, and 50
     * gives the a-bit-high text.
     */
    public void setHintTextStringByCpuTemp(int tempvalue) {
        cpuTemp = tempvalue;
        // Both thresholds are read from the config on every call, so a changed config applies from
        // the next call on.
        int CPUCool_temp_Max = AppConfigProvider.getConfig()
                .getInterval()
                .getCpuCondition()
                .getCPUCool_temp_Max();
        int CPUCool_temp_Min = AppConfigProvider.getConfig()
                .getInterval()
                .getCpuCondition()
                .getCPUCool_temp_Min();

        if (tempvalue <= CPUCool_temp_Min) {
            hotText.setText(appContext.getString(R.string.CPU_temperature_is_normal));
        } else if (tempvalue >= CPUCool_temp_Max) {
            hotText.setText(appContext.getString(R.string.CPU_temperature_is_increasing_fast));

        } else {
            hotText.setText(appContext.getString(R.string.CPU_temperature_is_a_bit_high));
        }
        // cpuTemp is stored above whatever the flag is, but the number and unit views are written
        // only here; with the flag off they keep their previous text.
        if(tempVisible){
            tempNumText.setText(String.valueOf(cpuTemp));
            tempUnitText.setText(TempUnitHelper.getTempUnit());
        }
    }


}
