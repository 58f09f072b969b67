package com.belvino.cleaner.bean;

/**
 * Result of the WeChat scan: the size and files of each kind, and the totals (the same kinds as
 * the QQ scan).
 */
public class WechatCleanBean extends QQCleanBean {
}
