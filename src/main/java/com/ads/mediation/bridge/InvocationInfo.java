/*
 * Immutable record of one reflective call, holding the Method and a read-only view of its
 * arguments, and printed as declaringClass.method() followed by the argument list.
 */
package com.ads.mediation.bridge;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class InvocationInfo {
    public final Method method;
    public final List<?> arguments;

    public InvocationInfo(Method method, List<?> arguments) {
        this.method = method;
        // Only a view is kept, so later changes to the caller's list still show through; a null
        // list throws NullPointerException here.
        this.arguments = Collections.unmodifiableList(arguments);
    }

    public Method getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return String.format("%s.%s() %s", method.getDeclaringClass().getName(), method.getName(), arguments);
    }
}
