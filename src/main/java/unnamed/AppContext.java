/*
 * Returns blankj Utils' Application; the tests set it with Utils.init before use.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The application Context. */
public final class AppContext {
  public static Context get() {
    return Utils.getApp();
  }
}
