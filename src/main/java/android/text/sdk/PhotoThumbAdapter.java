/*
 * Fills a RecyclerView with square thumbnails of a photo list, each loaded by Glide from the
 * photo's path. setSelectedPosition stores one selected index and refreshes the old and new rows.
 * onBindViewHolder compares each row with that index to draw a white frame, and a tap reports the
 * holder's current adapter position to the listener. setPhotos replaces the list without any
 * notify call.
 */
package android.text.sdk;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvino.cleaner.bean.PhotoBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo viewer's strip of thumbnails: the chosen photo is framed, a tap reports its position.
 */
public class PhotoThumbAdapter extends RecyclerView.Adapter<PhotoThumbAdapter.ThumbHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<PhotoBean> photos;
    /**
     * -1 means no thumbnail is framed; any index outside the list also frames nothing, since no
     * row matches it.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public PhotoThumbAdapter(List<PhotoBean> photos) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never meet null;
        // setPhotos does the same.
        this.photos = photos == null ? new ArrayList<PhotoBean>() : photos;
    }

    public void setPhotos(List<PhotoBean> photos) {
        this.photos = photos == null ? new ArrayList<PhotoBean>() : photos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Frames the photo at the position (and unframes the one before). */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Both rows are refreshed so the old one loses its frame and the new one gains it;
        // out-of-range indexes, such as the initial -1, are skipped because notifyItemChanged
        // needs a valid row.
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes are given in dp and converted to pixels: on a density 3.0 screen a thumbnail is
        // 64*3 = 192 px square, with 12 px margins and a 6 px frame.
        float density = parent.getResources().getDisplayMetrics().density;
        int size = (int) (64 * density);
        int margin = (int) (4 * density);
        ImageView image = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The frame width is computed once here and kept in the holder, so binding needs no
        // display metrics.
        return new ThumbHolder(image, (int) (2 * density));
    }

    @Override
    public void onBindViewHolder(@NonNull final ThumbHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        boolean selected = position == selectedPosition;
        // The frame is drawn as padding over a white background: the image shrinks by the frame
        // width on each side and the white shows around it.
        image.setPadding(selected ? holder.frame : 0, selected ? holder.frame : 0,
                selected ? holder.frame : 0, selected ? holder.frame : 0);
        image.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        Glide.with(image.getContext()).load(photos.get(position).getPath()).into(image);
        // The position is read at tap time and not captured from the bind call, because rows can
        // move after binding; NO_POSITION, which a row being removed reports, is ignored.
        image.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final int frame;

        ThumbHolder(ImageView itemView, int frame) {
            super(itemView);
            this.frame = frame;
        }
    }
}
