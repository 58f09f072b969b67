/*
 * Shows each entry of a list of file items as one full-screen page in a ViewPager. Each page
 * inflates its own layout holding a zoomable image view, and Glide loads the item's path into it.
 * Taps on any page are passed on to a single click listener with no position attached. Because
 * getItemPosition always answers POSITION_NONE, notifyDataSetChanged makes the pager rebuild every
 * live page from the current list.
 */
package com.belvino.cleaner.modules.main.deepclean;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.sdk.ContextChecker;
import com.ads.mediation.bridge.FileItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.belvino.cleaner.modules.photomanager.imagezoo.GestureImageView;
import com.belvino.niuniu.clean.R;

import java.util.List;

public class ImagePreViewAdapter extends PagerAdapter {
    public Activity activity;
    public List<FileItem> images;
    public OnImageClickListener listener;

    public ImagePreViewAdapter(Activity activity, List<FileItem> list, OnImageClickListener onImageClickListener) {
        this.images = list;
        this.activity = activity;
        this.listener = onImageClickListener;
    }

    /**
     * The object passed in is the page view itself, as returned by instantiateItem, so it can be
     * removed directly.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page keeps its place, so all live pages
        // are destroyed and created again after a data change.
        return POSITION_NONE;
    }

    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never reached with a null list.
        return images != null ? images.size() : 0;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        FileItem fileItem = images.get(position);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_large_imageview, container, false);
        GestureImageView imageView = (GestureImageView) view.findViewById(R.id.iv_large_photo);
        // The image is loaded only while ContextChecker.isAlive accepts the activity; otherwise
        // the page is still added, but with no image.
        if (ContextChecker.isAlive((Context) activity)) {
            Glide.with(activity)
                    .load(fileItem.getPath())
                    .into(imageView);
        }
        // The tap carries no index, so the receiver must track which page is showing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClick();
            }
        });
        // The same view is added to the container and returned as the key object, which
        // isViewFromObject matches by identity.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnImageClickListener {
        void onImageClick();
    }
}
