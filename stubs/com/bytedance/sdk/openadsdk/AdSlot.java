/*
 * Stand-in for the Pangle (ByteDance, TT) ad SDK, which no registry serves: only the members the app
 * calls. No network: a splash load answers with a placeholder (an empty view) that, once its
 * listener is set, reports shown and then over.
 */
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for: the code (slot) id and the accepted image size in px. */
public class AdSlot {
    public final String codeId;
    public final int imageWidth;
    public final int imageHeight;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.imageWidth = builder.imageWidth;
        this.imageHeight = builder.imageHeight;
    }

    public static class Builder {
        private String codeId;
        private int imageWidth;
        private int imageHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
