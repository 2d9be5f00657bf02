/*
 * Shows a short toast with the application context, so no activity is needed.
 */
package unnamed;

import android.widget.Toast;

public final class ToastHelper {
  public static void show(String text) {
    Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show();
  }
}
