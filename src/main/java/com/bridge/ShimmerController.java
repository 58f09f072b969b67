package com.bridge;

import com.romainpiel.shimmer.Shimmer;

/**
 * The shimmer of the lock screen's title (the shimmer library's animator).
 */
public class ShimmerController extends Shimmer {
}
