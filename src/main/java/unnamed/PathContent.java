/*
 * LottieContentTest's square builds a new 10 by 10 Path on each call.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/** A content that gives a path for the contents before it in its group to draw. */
public interface PathContent extends Content {
  Path getPath();
}
