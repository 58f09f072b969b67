package com.ads.mediation.bridge

import kotlin.SinceKotlin

@SinceKotlin("1.3")
/**
 * 组件提供者接口。
 *
 * 提供根据键解析关联组件实例的能力。
 * 当键所代表的组件未关联任何实例时返回 null。
 */
interface ComponentProvider {
    /**
     * 根据给定键解析对应的组件实例。
     *
     * @param key 标识目标组件类型的键。
     * @return 若存在关联实例则返回该实例，否则返回 null。
     */
    fun <E : Component> resolve(key: Key<E>): E?

    /**
     * 组件键接口。
     *
     * 用于标识组件类型的标记接口。
     *
     * @param E 组件具体类型
     */
    interface Key<E : Component>

    /**
     * 组件接口，本身也是组件提供者。
     */
    interface Component : ComponentProvider
}
