/*
 * Defines the contract each config bean meets: a version number and a validity check.
 */
package com.gd.nnclean.config.jsonbean;

public interface BaseConfigBean {

    long getVersion();

    boolean isValid();
}
