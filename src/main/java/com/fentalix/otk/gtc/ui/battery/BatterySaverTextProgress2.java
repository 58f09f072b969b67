/*
 * Compound view that inflates a progress-bar layout into itself and keeps handles to the bar, a
 * scan label and a progress label. All three constructors go through initView, so the children
 * exist whether the view is built from code or XML. The scan label starts with text from
 * StringTable, and a StateListener can be stored and read back.
 */
package com.fentalix.otk.gtc.ui.battery;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.mobi.R;
import com.ads.mediation.bridge.StringTable;

public class BatterySaverTextProgress2 extends RelativeLayout {

    public StateListener stateListener;
    public ProgressBar progressBar;
    public TextView scanText;
    public TextView progressText;
    public ValueAnimator animator;

    public BatterySaverTextProgress2(Context context) {
        super(context);
        initView(context);
    }

    public BatterySaverTextProgress2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BatterySaverTextProgress2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // Passing this as root attaches the inflated children directly, so the returned view is
        // this layout and the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.ot_battery_progressbar_layout, this);
        progressBar = (ProgressBar) view.findViewById(R.id.battery_progress_bar);
        scanText = (TextView) view.findViewById(R.id.show_scan_battery_progres_tv);
        progressText = (TextView) view.findViewById(R.id.tv_progress);
        scanText.setText(StringTable.decode(""));
    }

    public StateListener getStateListener() {
        return stateListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface StateListener {

        void onStateChanged();

    }
}
