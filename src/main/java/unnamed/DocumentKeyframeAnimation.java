package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Keyframe animation over text documents, which cannot be blended between keyframes.
 */
public class DocumentKeyframeAnimation extends KeyframeAnimation<DocumentData> {
  public DocumentKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
    super(keyframes);
  }

  @Override public DocumentData getValue(Keyframe<DocumentData> keyframe, float keyframeProgress) {
    // Don't do any interpolation for DocumentData. Only return the start value.
    return keyframe.startValue;
  }
}
