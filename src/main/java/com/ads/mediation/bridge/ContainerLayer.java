/*
 * A layer that measures, draws and resolves key paths by delegating to one GroupContent built from
 * the layer model's shape list. The constructor builds that group once and stores it in a final
 * field, and getBounds, drawLayer and resolveChildKeyPath all forward to it.
 */
package com.ads.mediation.bridge;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.airbnb.lottie.LottieDrawable;

import java.util.Collections;
import java.util.List;

public class ContainerLayer extends ContentLayer {
    public final GroupContent compositeLayer;

    public ContainerLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);

        // The model's shapes are grouped under one GroupModel so that a single GroupContent owns
        // all of them as children.
        GroupModel realResult = new GroupModel("__container"
                , layerModel.getShapes());
        compositeLayer = new GroupContent(lottieDrawable,this,realResult);
        // Empty lists are passed for the contents before and after, so the group starts with no
        // sibling contents.
        compositeLayer.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void getBounds(RectF parentBounds, Matrix parentMatrix) {
        super.getBounds(parentBounds, parentMatrix);
        // Runs after super.getBounds and measures the group with the inherited boundsMatrix, not
        // parentMatrix, writing into the same parentBounds.
        compositeLayer.getBounds(parentBounds, boundsMatrix);
    }

    @Override public void drawLayer(@NonNull Canvas canvas,
                                     Matrix parentMatrix,
                                     int parentAlpha) {
        compositeLayer.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override public void resolveChildKeyPath(LayerKeyPath keyPath,
                                      int depth,
                                      List<LayerKeyPath> accumulator,
                                      LayerKeyPath currentPartialKeyPath) {
        compositeLayer.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
}
