/*
 * Base for lazily parsed reflection handles described by a '-' separated descriptor string.
 * Segment 0 holds a hex position, segment 1 a signature and segment 2 a class name. Each getter
 * parses its segment on first use and caches the result in a field. toString goes through
 * resolveValue, which caches rendered strings per style index in a softly referenced array.
 */
package com.ads.mediation.bridge;

import java.lang.ref.SoftReference;
import java.util.StringTokenizer;

/**
 * Helper class to abstract reflection lookups.
 */
public abstract class ReflectBinding implements ParamSource {

    /**
     * Global switch shared by all instances; set to false forever if creating a cache ever throws.
     */
    public static boolean useCache = true;

    public interface StringCache {
        void put(int pos, String s);
        String get(int pos);
    }

    /**
     * The GC may clear the soft reference at any time; get then returns null, and put allocates a
     * fresh array.
     */
    public static final class SoftStringCache implements StringCache {

        public SoftReference ref;

        public SoftStringCache() {
            allocate();
        }

        @Override
        public void put(int pos, String s) {
            String[] strings = getStrings();
            if (strings == null) {
                strings = allocate();
            }
            strings[pos] = s;
        }

        @Override
        public String get(int pos) {
            String[] strings = getStrings();
            return strings == null ? null : strings[pos];
        }

        public final String[] allocate() {
            // Holds three slots, so every StringStyle cacheIndex must be 0, 1 or 2.
            String[] strings = new String[3];
            ref = new SoftReference<>(strings);
            return strings;
        }

        public final String[] getStrings() {
            return (String[])ref.get();
        }
    }

    public Class clazz;
    /**
     * -1 marks the position as not yet parsed from the descriptor.
     */
    public int position = -1;
    public ClassLoader classLoader = null;

    public String descriptor;
    public String className;
    public String signature;
    // cache toString
    public StringCache stringCache;

    /**
     * The values given here skip parsing; segment lookups for anything not supplied need
     * descriptor to be set first.
     */
    public ReflectBinding(int pos, String signature, Class c) {
        this.position = pos;
        this.signature = signature;
        clazz = c;
    }

    public Class getClazz() {
        if (clazz == null) {
            // With no class supplied, it is loaded from descriptor segment 2 using this class's
            // loader.
            clazz = loadClassAt(2);
        }
        return clazz;
    }

    @Override
    public final String toString() {
        return resolveValue(StringStyle.defaultStyle);
    }

    public final ClassLoader getClassLoader2() {
        if (classLoader == null) {
            classLoader = getClass().getClassLoader();
        }
        return classLoader;
    }

    /**
     * Reads the cached string for the style's index, computes it on a miss and stores the result.
     * The first call only creates the cache, so it always computes.
     */
    public String resolveValue(StringStyle info) {
        String str = null;
        if (useCache && stringCache != null) {
            str = stringCache.get(info.cacheIndex);
        } else if (useCache) {
            try {
                stringCache = new SoftStringCache();
            } catch (Throwable t) {
                // disable caching when the cache cannot be created
                useCache = false;
            }
        }

        if (str == null) {
            str = computeValue(info);
        }

        if (useCache) {
            stringCache.put(info.cacheIndex, str);
        }

        return str;
    }

    public abstract String computeValue(StringStyle info);

    public int getPosition() {
        if (position == -1) {
            // Segment 0 is parsed as hexadecimal, e.g. "1f" gives 31. A non-hex segment throws
            // NumberFormatException.
            position = parseHexInt(0);
        }
        return position;
    }

    public String getSignature() {
        if (signature  == null) {
            signature = segmentAt(1);
        }
        return signature;
    }

    public int parseHexInt(int segmentIdx) {
        String hexString = segmentAt(segmentIdx);
        return Integer.parseInt(hexString, 16);
    }

    public Class loadClassAt(int segmentIdx) {
        String className = segmentAt(segmentIdx);
        return MethodDescriptor.loadClass(className, getClassLoader2());
    }

    public Class[] loadClassArray(int segmentIdx){
        String classArrayNames = segmentAt(segmentIdx);

        // Class names are separated by ':', e.g. "a.B:c.D" loads two classes; an empty segment
        // gives an empty array.
        StringTokenizer tokenizer = new StringTokenizer(classArrayNames, ":");
        int n = tokenizer.countTokens();
        Class[] classArray = new Class[n];
        for (int i = 0; i < n; i++) {
            classArray[i] = MethodDescriptor.loadClass(tokenizer.nextToken(), getClassLoader2());
        }
        return classArray;
    }

    public String getClassName() {
        if (className == null) {
            className = getClazz().getName();
        }
        return className;
    }

    /**
     * Walks past segmentIdx '-' separators. For "1f-sig-com.X", index 2 moves the end from 2 to 6
     * and then to -1, which becomes the string's length, so the result is "com.X".
     */
    public String segmentAt(int segmentIdx) {
        int startIdx = 0;

        int endIdx = descriptor.indexOf('-');

        while (segmentIdx-- > 0) {
            startIdx = endIdx + 1;

            endIdx = descriptor.indexOf('-', startIdx);
        }

        if (endIdx == -1) {
            endIdx = descriptor.length();
        }

        return descriptor.substring(startIdx, endIdx);
    }
}
