/*
 * Turns type names into Class objects and builds signature, finder and call objects for one named
 * method on an owner class. loadClass is the shared resolver: primitive keywords come from a fixed
 * table, "*" maps to null, other names go through the owner's class loader, and unresolvable names
 * come back as the ClassNotFoundException class instead of throwing. parseSignature applies that
 * resolver to colon-separated type lists. createCall numbers each call spec from nextId, and the
 * static newCall helpers wrap a spec with its receiver, target and argument array.
 */
package com.ads.mediation.bridge;

import java.util.Hashtable;
import java.util.StringTokenizer;

public final class MethodDescriptor {
    public String methodName;
    public ClassLoader classLoader;
    public Class ownerClass;
    /**
     * Id handed to the next call spec; createCall post-increments it, so ids run 0, 1, 2 for each
     * descriptor.
     */
    public int nextId;
    /**
     * One shared zero-length array passed by newCall, so calls with no arguments allocate nothing.
     */
    public static Object[] EMPTY_ARGS;
    /**
     * Loaded on the first failed lookup, then reused as the marker that loadClass returns for
     * every unresolvable name.
     */
    public static Class notFoundClass;
    /**
     * Maps primitive keywords such as "int" to their Class objects, because Class.forName does not
     * resolve primitive names.
     */
    public static Hashtable primitiveTypes;
    
    static {
        MethodDescriptor.primitiveTypes = new Hashtable();
        MethodDescriptor.primitiveTypes.put("void", Void.TYPE);
        MethodDescriptor.primitiveTypes.put("boolean", Boolean.TYPE);
        MethodDescriptor.primitiveTypes.put("byte", Byte.TYPE);
        MethodDescriptor.primitiveTypes.put("char", Character.TYPE);
        MethodDescriptor.primitiveTypes.put("short", Short.TYPE);
        MethodDescriptor.primitiveTypes.put("int", Integer.TYPE);
        MethodDescriptor.primitiveTypes.put("long", Long.TYPE);
        MethodDescriptor.primitiveTypes.put("float", Float.TYPE);
        MethodDescriptor.primitiveTypes.put("double", Double.TYPE);
        MethodDescriptor.EMPTY_ARGS = new Object[0];
    }
    
    public MethodDescriptor(final String methodName, final Class ownerClass) {
        this.methodName = methodName;
        this.ownerClass = ownerClass;
        this.nextId = 0;
        // The loader may be null for bootstrap classes; loadClass then falls back to
        // Class.forName(name).
        this.classLoader = ownerClass.getClassLoader();
    }
    
    public static Class loadClass(final String name, final ClassLoader classLoader) {
        Class value = null;
        // "*" acts as a wildcard and resolves to null rather than to a class.
        if (name.equals("*")) {
            return null;
        }
        value = (Class) MethodDescriptor.primitiveTypes.get(name);
        if (value != null) {
            return value;
        }
        try {
            if (classLoader == null) {
                value = Class.forName(name);
            }
            else {
                // Passing false loads the class without running its static initializers.
                value = Class.forName(name, false, classLoader);
            }
        }
        catch (ClassNotFoundException ex) {
            if (MethodDescriptor.notFoundClass == null) {
                MethodDescriptor.notFoundClass = loadClassOrThrow("java.lang.ClassNotFoundException");
            }
            // A missing class does not abort parsing; callers get the ClassNotFoundException class
            // in that slot and must check for it.
            value = MethodDescriptor.notFoundClass;
        }
        return value;
    }
    
    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so static callers need no try block.
     */
    public static Class loadClassOrThrow(final String name) {
        Class result = null;
        try {
            result = Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return result;
    }
    
    /**
     * Each spec gets the current nextId and then bumps it; the finder is built from this
     * descriptor's owner class, method name and the given position.
     */
    public Invocation.CallSpec createCall(final String kind, final ParamSource paramSource, final int position) {
        return new InvocationImpl.CallSpecImpl(nextId++, kind, paramSource, this.createFinder(position, -1));
    }
    
    public static Invocation newCall(final Invocation.CallSpec callSpec, final Object self, final Object target) {
        return new InvocationImpl(callSpec, self, target, MethodDescriptor.EMPTY_ARGS);
    }
    
    public static Invocation newCallWithArg(final Invocation.CallSpec callSpec, final Object self, final Object target, final Object arg) {
        return new InvocationImpl(callSpec, self, target, new Object[] { arg });
    }
    
    public MethodSignature parseSignature(final String hexFlags, final String name, final String ownerTypeName, final String paramTypeNames, final String paramNames, final String extraTypeNames, final String resultTypeName) {
        int start = 0;
        // Flags arrive as hex, so "1a" becomes 26; a non-hex string throws NumberFormatException.
        int flags = Integer.parseInt(hexFlags, 16);
        Class ownerType = loadClass(ownerTypeName, classLoader);
        // Lists are colon-separated, so "int:java.lang.String" yields [int, String];
        // StringTokenizer skips empty tokens, so an empty string yields an empty array and "a::b"
        // yields two entries.
        StringTokenizer stringTokenizer = new StringTokenizer(paramTypeNames, ":");
        final int countTokens = stringTokenizer.countTokens();
        Class[] paramTypes = new Class[countTokens];
        for (int i = 0; i < countTokens; ++i) {
            paramTypes[i] = loadClass(stringTokenizer.nextToken(), classLoader);
        }
        final StringTokenizer stringTokenizer2 = new StringTokenizer(paramNames, ":");
        final int countTokens2 = stringTokenizer2.countTokens();
        final String[] names = new String[countTokens2];
        for (int j = 0; j < countTokens2; ++j) {
            names[j] = stringTokenizer2.nextToken();
        }
        StringTokenizer stringTokenizer3 = new StringTokenizer(extraTypeNames, ":");
        int countTokens3 = stringTokenizer3.countTokens();
        Class[] extraTypes = new Class[countTokens3];
        for (int k = start; k < countTokens3; ++k) {
            extraTypes[k] = loadClass(stringTokenizer3.nextToken(), classLoader);
        }
        Class resultType = loadClass(resultTypeName, classLoader);
        return new MethodSignatureImpl(flags, name, ownerType, paramTypes, names, extraTypes, resultType);
    }
    
    public MethodFinder createFinder(final int position, final int secondary) {
        return new MethodFinderImpl(this.ownerClass, this.methodName, position);
    }
}
