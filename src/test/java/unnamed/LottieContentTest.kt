/*
 * Renders fills into small bitmaps under Robolectric's native graphics to check FillContent end to
 * end. It checks that the fill takes its path from a square content placed after it, and that
 * opacity, a color callback and a color filter each change the drawn pixel. It also checks the
 * padding of the reported bounds, and that a fill with no color or opacity builds no animations.
 * The last test checks that DocumentKeyframeAnimation returns the keyframe's start value whatever
 * the progress.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.animation.content.Content
import com.airbnb.lottie.model.DocumentData
import com.airbnb.lottie.model.animatable.AnimatableColorValue
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue
import com.airbnb.lottie.model.content.ShapeFill
import com.airbnb.lottie.model.layer.CompositionLayer
import com.airbnb.lottie.value.Keyframe
import com.airbnb.lottie.value.LottieValueCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LottieContentTest {
    /**
     * The smallest composition that parses: 20 by 20, thirty frames and one layer of Lottie type
     * 3, a null layer that draws nothing.
     */
    private val composition: LottieComposition = LottieCompositionFactory.fromJsonStringSync(
        """{"v":"5.7.0","fr":30,"ip":0,"op":30,"w":20,"h":20,
           "layers":[{"ty":3,"ind":1,"ip":0,"op":30,"st":0,"ks":{}}]}""", null
    ).value!!
    private val drawable = LottieDrawable()
    /**
     * Gives FillContent the base layer it needs.
     */
    private val layer = CompositionLayer(drawable, composition.layers[0], emptyList(), composition)

    /**
     * A null color or opacity leaves out that animatable.
     */
    private fun fill(color: Int?, opacity: Int?) = FillContent(
        drawable, layer, ShapeFill(
            "fill", true, Path.FillType.WINDING,
            color?.let { AnimatableColorValue(listOf(Keyframe(it))) },
            opacity?.let { AnimatableIntegerValue(listOf(Keyframe(it))) }, false
        )
    ).apply { setContents(emptyList(), listOf<Content>(square)) }

    private val square = object : PathContent {
        override fun getPath() = Path().apply { addRect(0f, 0f, 10f, 10f, Path.Direction.CW) }
        override fun getName() = "square"
        override fun setContents(before: List<Content>, after: List<Content>) {}
    }

    /**
     * Draws onto a fresh, transparent 20 by 20 bitmap with full parent alpha, 255, and reads one
     * pixel.
     */
    private fun FillContent.pixel(x: Int, y: Int): Int {
        val bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap), Matrix(), 255)
        return bitmap.getPixel(x, y)
    }

    @Test
    fun drawsPathsWithColorOpacityAndCallbacks() {
        val fill = fill(Color.RED, 50)
        // Opacity 50 scales alpha to 255 × 50 / 100 = 127.5, stored as 127.
        assertEquals(127, Color.alpha(fill.pixel(5, 5)))
        // Setting the alpha byte to full compares only the RGB color.
        assertEquals(Color.RED, fill.pixel(5, 5) or 0xFF000000.toInt())
        // A pixel outside the square stays fully transparent.
        assertEquals(0, fill.pixel(15, 15))

        // The callback's blue overrides the keyframe's red.
        fill.addValueCallback(LottieProperty.COLOR, LottieValueCallback(Color.BLUE))
        assertEquals(Color.BLUE, fill.pixel(5, 5) or 0xFF000000.toInt())

        // SRC_IN with green replaces the fill's color wherever the fill drew.
        fill.addValueCallback(
            LottieProperty.COLOR_FILTER,
            LottieValueCallback(PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN))
        )
        assertEquals(Color.GREEN, fill.pixel(5, 5) or 0xFF000000.toInt())
    }

    @Test
    fun boundsArePaddedAndFillWithoutColorHasNoAnimations() {
        val bounds = RectF()
        fill(Color.RED, 100).getBounds(bounds, Matrix(), false)
        // The square spans 0 to 10, and the bounds grow by 1 on every side, to -1 and 11.
        assertEquals(RectF(-1f, -1f, 11f, 11f), bounds)

        val bare = fill(null, 100)
        assertNull(bare.colorAnimation)
        assertNull(bare.opacityAnimation)
    }

    @Test
    fun documentValueIsTheKeyframeStart() {
        val start = DocumentData()
        val keyframe = Keyframe(composition, start, DocumentData(), null, 0f, 10f)
        // assertSame proves the value is the keyframe's own start object, not a copy, at progress
        // 0.7.
        assertSame(start, DocumentKeyframeAnimation(listOf(keyframe)).getValue(keyframe, 0.7f))
    }
}
