/*
 * Picks one ReflectionFactory when the class loads: the Kotlin full reflection implementation if
 * it can be loaded and cast, otherwise the basic ReflectionFactory. getJvmName delegates to
 * whichever was chosen.
 */
package com.ads.mediation.bridge;

import kotlin.SinceKotlin;

public class ReflectionHelper {
    public static final ReflectionFactory FACTORY;

    static {
        ReflectionFactory factory = null;
        try {
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // Full reflection implementation unavailable; the basic factory is used below
        }
        if (factory == null)
            factory = new ReflectionFactory();
        FACTORY = factory;
    }


    @SinceKotlin(version = "1.1")
    public static String getJvmName(LambdaBase lambda) {
        // The result depends on which factory was chosen at class load.
        return FACTORY.getJvmName(lambda);
    }
}
