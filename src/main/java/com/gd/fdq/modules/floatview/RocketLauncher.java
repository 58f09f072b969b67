/*
 * Inflates the rocket launch pad view and exposes where its image sits and how wide it is, so
 * other code can check against it.
 */
package com.gd.fdq.modules.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.niuniu.clean.R;

public class RocketLauncher extends LinearLayout {
    public ImageView launcherImg;
    public RocketLauncher(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.launcher,this);
        launcherImg = (ImageView) findViewById(R.id.launcher_img);
        int launcherWidth = launcherImg.getLayoutParams().width;
        int launcherHeight = launcherImg.getLayoutParams().height;
    }
    public void setAnimating(boolean value){
    }
    /**
     * Position relative to this layout, not the screen, truncated to int. It is 0 until the layout
     * has been laid out.
     */
    public int getImgParX() {
        return (int) (launcherImg.getX());
    }
    public int getImgParY() {
        return (int) (launcherImg.getY());
    }
    /**
     * Measured width, so it is 0 before the first layout pass.
     */
    public int getImgWidth() {
        return launcherImg.getWidth();
    }
}
