/*
 * Pager adapter that builds one full-size, zoomable PhotoView per photo path and loads the image
 * into it with Glide. It remembers the page the pager marks as primary, so the activity can zoom
 * that page. Returning POSITION_NONE from getItemPosition makes every page be rebuilt after
 * notifyDataSetChanged, which is how a list swapped in through setPhotos becomes visible.
 */
package com.belvino.cleaner.modules.mirror;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.belvino.cleaner.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoVpAdapter extends PagerAdapter {

    public List<PhotoBean> photos = new ArrayList<>();

    public PhotoView primaryView;

    public PhotoVpAdapter(List<PhotoBean> list) {
        this.photos = list;
    }

    /**
     * clear() empties the previous list object itself, so any other holder of that same list sees
     * it emptied too.
     */
    public void setPhotos(List<PhotoBean> list) {
        photos.clear();
        photos = list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Raises the upper limit that the activity checks before applying a zoom step or bar value
        // to 50x.
        photoView.setMaximumScale(50f);
        ViewGroup.LayoutParams params =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(params);

        Glide.with(container.getContext()).load(photos.get(position).getPath()).into(photoView);

        container.addView(photoView);

        return photoView;
    }

    @Override
    public int getItemPosition(Object object) {//必须要实现这个方法，否则无法通过notifyDataSetChanged来刷新数据
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Replaced each time the pager sets its current page; stays null until the pager first
        // calls this.
        this.primaryView = (PhotoView) object;
    }

    public PhotoView getPrimaryView() {
        return this.primaryView;
    }
}
