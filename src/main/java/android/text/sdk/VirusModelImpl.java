/*
 * Empty implementation of VirusModel that adds no members.
 */
package android.text.sdk;

public class VirusModelImpl implements VirusModel {
}
