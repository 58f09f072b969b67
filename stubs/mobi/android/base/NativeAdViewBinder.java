/*
 * Stand-in for the mobi.android ad SDK (ZYT mediation front end), which no registry serves: only
 * the members the app calls. No network and no canned data: loads answer at once with a plain
 * placeholder ad (an empty view); showing completes at once.
 */
package mobi.android.base;

import android.content.Context;

/** Which layout a native ad is drawn in, and the ids of its parts in that layout. */
public class NativeAdViewBinder {
    public final int layoutId;
    public final int mediaId;
    public final int adChoicesImageId;
    public final int iconImageId;
    public final int titleTextId;
    public final int subtitleTextId;
    public final int callToActionTextId;

    private NativeAdViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.mediaId = builder.mediaId;
        this.adChoicesImageId = builder.adChoicesImageId;
        this.iconImageId = builder.iconImageId;
        this.titleTextId = builder.titleTextId;
        this.subtitleTextId = builder.subtitleTextId;
        this.callToActionTextId = builder.callToActionTextId;
    }

    public static class Builder {
        private final int layoutId;
        private int mediaId;
        private int adChoicesImageId;
        private int iconImageId;
        private int titleTextId;
        private int subtitleTextId;
        private int callToActionTextId;

        public Builder(Context context, int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mediaId(int id) {
            this.mediaId = id;
            return this;
        }

        public Builder adChoicesImageId(int id) {
            this.adChoicesImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            this.iconImageId = id;
            return this;
        }

        public Builder titleTextId(int id) {
            this.titleTextId = id;
            return this;
        }

        public Builder subtitleTextId(int id) {
            this.subtitleTextId = id;
            return this;
        }

        public Builder callToActionTextId(int id) {
            this.callToActionTextId = id;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
