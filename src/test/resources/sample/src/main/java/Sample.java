/*
 * Fixture code whose calls and field reads on stub Android and java.util types give the searches
 * results to count.
 */
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.view.Display;
import java.util.*;

class Sample {
  /**
   * Shares a name with a Configuration field. fieldReferences compares the declaring class, so
   * this field never matches.
   */
  int orientation;

  void run(Configuration c, Display d, AudioManager a, NotificationManager n, List<?> l) {
    orientation = c.smallestScreenWidthDp;
    d.getSize(null);
    new Intent();
    a.requestAudioFocus(null);
    l.toArray();
    String.format("%d", c.screenHeightDp);
    new Formatter().format("");
    new Random().ints();
    n.setInterruptionFilter(c.orientation);
    n.setNotificationPolicy(null);
    format();
  }

  void format() {}
}
