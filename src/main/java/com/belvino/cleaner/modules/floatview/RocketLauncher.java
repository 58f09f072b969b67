/*
 * Inflates the launcher layout and reports the launcher image's position within its parent and its
 * measured width.
 */
package com.belvino.cleaner.modules.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.niuniu.clean.R;

public class RocketLauncher extends LinearLayout {

    public ImageView launcherImg;

    public RocketLauncher(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.launcher, this);
        launcherImg = findViewById(R.id.launcher_img);
        int imgWidth = launcherImg.getLayoutParams().width;
        int imgHeight = launcherImg.getLayoutParams().height;
    }

    /**
     * getX is relative to the parent and is truncated to an int.
     */
    public int getImgParX() {
        return (int) launcherImg.getX();
    }

    public int getImgParY() {
        return (int) launcherImg.getY();
    }

    public void setRocketVisible(boolean launching){
    }

    /**
     * Returns 0 until the image has been laid out.
     */
    public int getImgWidth() {
        return launcherImg.getWidth();
    }
}
