// Stand-in for the JPush Android SDK (cn.jpush.android), which no registry serves: a notification the user opened.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The extras sent with the notification, as JSON. */
    public String notificationExtras;
}
