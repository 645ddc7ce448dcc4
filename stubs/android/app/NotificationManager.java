// Android SDK stand-in.
package android.app;

public class NotificationManager {
  public void setInterruptionFilter(int filter) {}

  /**
   * Takes any Object here, while Android's method takes a NotificationManager.Policy.
   */
  public void setNotificationPolicy(Object policy) {}
}
