/*
 * Subclasses AbstractHelper and adds no members of its own.
 */
package com.ads.mediation.bridge;

public class BaseHelper extends AbstractHelper {
}
