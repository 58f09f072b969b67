/*
 * Describes a named, indexed shape from Lottie animation data that holds its PathData. toContent
 * builds a ShapeContent for a given drawable and layer, passing this object so the content can
 * read the shape. toString shows only the name and index.
 */
package com.ads.mediation.bridge;

import com.airbnb.lottie.LottieDrawable;

public class ShapePath implements PathNode {
    public final int index;
    public final String name;
    public final PathData shape;

    public ShapePath(String name, int ind, PathData shape) {
        this.name = name;
        this.index = ind;
        this.shape = shape;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "ShapePath{name=" + this.name + ", index=" + this.index + '}';
    }

    public PathData getShape() {
        return this.shape;
    }

    @Override
    public PathContent toContent(LottieDrawable lottieDrawable, ContentLayer baseLayer) {
        return new ShapeContent(lottieDrawable, baseLayer, this);
    }
}
