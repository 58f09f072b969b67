/*
 * Contract for config beans exposing a numeric version and a validity check.
 */
package com.belvino.cleaner.config.jsonbean;

public interface BaseConfigBean {
    long getVersion();
    boolean isValid();
}
