/*
 * Static slot for one Android Notification, null until assigned; the private constructor means the
 * class cannot be instantiated from outside.
 */
package es.zaltaren.sdk.location.internal.state.settings;

import android.app.Notification;

public final class NotificationHolder {
  private NotificationHolder() {
  }

  public static Notification notification = null;

  public static final NotificationHolder INSTANCE = new NotificationHolder();
}
