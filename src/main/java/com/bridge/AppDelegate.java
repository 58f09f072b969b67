package com.bridge;

/**
 * The application's delegate object; screens take a copy of it.
 */
public class AppDelegate implements Cloneable {

    @Override
    public AppDelegate clone() {
        try {
            return (AppDelegate) super.clone();
        } catch (CloneNotSupportedException e) {
            return new AppDelegate();
        }
    }
}
