package unnamed;

import android.app.Activity;

/** Ends the new-user flow on the given screen. */
public final class GuideCompletionHandler {
  /**
   * Finishing the activity it is given is all it does.
   */
  public static void handle(Activity activity) {
    activity.finish();
  }
}
