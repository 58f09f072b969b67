/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation;

import mobi.android.base.NativeAdViewBinder;

/** Request parameters of an ad load: the wanted size in dp and an optional native view binder. */
public class AdParam {
    public final float width;
    public final float height;
    public final NativeAdViewBinder viewBinder;

    private AdParam(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.viewBinder = builder.viewBinder;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private float width = -1;
        private float height = -2;
        private NativeAdViewBinder viewBinder;

        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setSize(float width, int height) {
            return setSize(width, (float) height);
        }

        public Builder setSize(int width, int height) {
            return setSize((float) width, (float) height);
        }

        public Builder setNativeAdViewBinder(NativeAdViewBinder viewBinder) {
            this.viewBinder = viewBinder;
            return this;
        }

        public AdParam build() {
            return new AdParam(this);
        }
    }
}
