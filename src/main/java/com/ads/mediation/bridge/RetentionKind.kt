/*
 * Three retention levels, with ordinals 0 to 2 in listed order.
 */
package com.ads.mediation.bridge

enum class RetentionKind {
    SOURCE,
    BINARY,
    RUNTIME
}
