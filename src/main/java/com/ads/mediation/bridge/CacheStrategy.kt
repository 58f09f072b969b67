package com.ads.mediation.bridge

/** 定义三种缓存策略 */
enum class CacheStrategy {
    SPARSE_ARRAY, // SparseArray 缓存
    HASH_MAP, // HashMap 缓存
    NO_CACHE; // 不使用缓存

    companion object
}
