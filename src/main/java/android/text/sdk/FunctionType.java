package android.text.sdk;

/**
 * The functions a home tile can open.
 * FunctionFragment sets the short names (RUBBISH, WECHAT...), FlippableView switches on the long ones.
 */
public enum FunctionType {
    JUNK_CLEAN, WECHAT_CLEAN, QQ_CLEAN, PHONE_BOOST, COOL_DOWN, BATTERY, DEEP_CLEAN, SOFT_MANAGE, SOFT_MANAGE_TAB,
    BIG_FILE, NOTIFICATION_CLEAN, VIRUS_KILL, SHORT_VIDEO_FIRST, SHORT_VIDEO_SECOND, VIDEO_COMPRESS, NEWS, LOOK_PHOTO,
    POST_EVENT, TEST_START,
    RUBBISH, WECHAT, DEEP, SPEED, COOL, VIRUS, ZOOM, SPLASH, TEST, CALENDAR
}
