/*
 * Compound view that inflates the CPU cooling layout into itself, looks up its sections and
 * temperature labels, and gives the number and unit labels the numeric typeface.
 * setHintTextStringByCpuTemp picks one of three status strings from configured minimum and maximum
 * thresholds. It writes the number and unit only when isTempVisible is set. Every constructor
 * chains to the three-argument one, so inflation always happens.
 */
package com.gd.fdq.modules.cpuCooling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.AppConfig;
import com.common.FontUtil;
import com.common.TempUnitUtil;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.Random;

public class CPUCleanView extends LinearLayout {
    public Context context;
    public RelativeLayout snowLayout, lineLayout, cpuTempLayout, coolDownLayout;

    public TextView cpuTempNum, cpuTempUnit, cpuHotText;
    public int cpuTemp;
    /**
     * Defaults to false, so the number and unit stay unwritten until a caller sets it true before
     * updating.
     */
    public boolean isTempVisible;

    public CPUCleanView(Context context) {
        this(context, null);
    }

    /**
     * With min 40 and max 60, a reading of 40 is normal, 60 is rising fast and 50 is a bit high;
     * the minimum is tested first, so it wins if the thresholds overlap.
     */
    public void setHintTextStringByCpuTemp(int cpuTemp) {
        this.cpuTemp = cpuTemp;
        int cpu_Max = AppConfig.getInstance().getInterval().getCpuCondition()
                .getCPUCool_temp_Max();
        if (cpuTemp <= AppConfig.getInstance().getInterval().getCpuCondition()
                .getCPUCool_temp_Min()) {
            cpuHotText.setText(context.getString(R.string.CPU_temperature_is_normal));
        } else if (cpuTemp >= cpu_Max) {
            cpuHotText.setText(context.getString(R.string.CPU_temperature_is_increasing_fast));
        } else {
            cpuHotText.setText(context.getString(R.string.CPU_temperature_is_a_bit_high));
        }
        if (isTempVisible) {
            cpuTempNum.setText(String.valueOf(cpuTemp));
            // The number is written as given; only the unit label comes from TempUnitUtil.
            cpuTempUnit.setText(TempUnitUtil.getUnit());
        }
    }

    public CPUCleanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     */
    public CPUCleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new SparseArray<>();
        new ArrayList<>();
        new Random();
        this.context = context;

        // Inflating with this as the parent attaches the layout, so the findViewById calls below
        // find its children; they return null if run before it.
        LayoutInflater.from(context).inflate(R.layout.layout_cpu_cooling_clean, this);
        snowLayout = findViewById(R.id.snow_layout);
        lineLayout = findViewById(R.id.line_layout);
        cpuTempLayout = findViewById(R.id.rl_cpu_temp);
        coolDownLayout = findViewById(R.id.rl_cool_down);

        cpuTempNum = findViewById(R.id.tv_cpu_temp_num);
        cpuTempUnit = findViewById(R.id.tv_cpu_temp_unit);
        cpuHotText = findViewById(R.id.tv_cpu_hot);

        cpuTempNum.setTypeface(FontUtil.getNumberTypeface());
        cpuTempUnit.setTypeface(FontUtil.getNumberTypeface());
    }
}
