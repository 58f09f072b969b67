package com.bridge;

/**
 * Screen modes of the lock-screen cards.
 */
public final class ScreenConfig {

    private ScreenConfig() {
    }

    public static final class Mode {

        private Mode() {
        }

        /** The simple (compact) layout of a short screen. */
        public static boolean isSimpleMode() {
            return LockConfig.mode.isCompact();
        }
    }
}
