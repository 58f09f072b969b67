/*
 * Stand-in for the JPush (Jiguang push) SDK, which no registry serves: only the members the app
 * calls. No push service and no network: the receiver only hands on broadcasts it is sent.
 */
package cn.jpush.android.api;

/** A notification as handed to the receiver: its extras, a JSON object as text. */
public class NotificationMessage {
    public String notificationExtras;
}
