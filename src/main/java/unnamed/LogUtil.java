/*
 * Writes debug-level Logcat entries under the fixed tag unless a tag is given.
 */
package unnamed;

import android.util.Log;

/** The app's log. */
public final class LogUtil {
  private static final String TAG = "stepward";

  public static void log(String msg) {
    log(msg, TAG);
  }

  public static void log(String msg, String tag) {
    Log.d(tag, msg);
  }
}
