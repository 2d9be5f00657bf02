/*
 * Keeps the keyframe list it is given, not a copy. Subclasses turn a keyframe and a progress
 * through it into a value.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** An animation over the keyframes it is built with; subclasses give a keyframe's value. */
public abstract class KeyframeAnimation<T> {
  public final List<? extends Keyframe<T>> keyframes;

  public KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
    this.keyframes = keyframes;
  }

  public abstract T getValue(Keyframe<T> keyframe, float keyframeProgress);
}
