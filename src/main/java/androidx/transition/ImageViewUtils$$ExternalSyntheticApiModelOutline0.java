/*
 * Static one-line wrappers around Android platform and library calls: reading from a media parser
 * input reader, building a video performance point and a tracing config builder, and saving
 * styleable attribute data on a RecyclerView or ViewPager2. Apart from one empty method, each
 * forwards its arguments unchanged; no state is shared and no call order is required.
 */
package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaCodecInfo;
import android.media.MediaParser.InputReader;
import android.util.AttributeSet;
import android.webkit.TracingConfig;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ImageViewUtils$$ExternalSyntheticApiModelOutline0 {
    /**
     * Returns the reader's own count, which can be less than length, or -1 at end of input;
     * IOException propagates to the caller.
     */
    public static int read(InputReader inputReader, byte[] buffer, int offset, int length) throws java.io.IOException {
        return inputReader.read(buffer, offset, length);
    }

    /**
     * Yields -1 when the reader cannot tell the input length.
     */
    public static long getInputLength(InputReader inputReader) {
        return inputReader.getLength();
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    /**
     * A non-null object of another type throws ClassCastException, while null casts to null.
     */
    public static InputReader asInputReader(Object obj) {
        return (InputReader) obj;
    }

    /**
     * Gives a fresh builder on every call.
     */
    public static TracingConfig.Builder createTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    // Intentionally empty.
    public static void doNothing() {
    }

    /**
     * Arguments keep their order, so defStyleAttr must come before defStyleRes.
     */
    public static void saveRecyclerViewAttributeData(RecyclerView recyclerView, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        recyclerView.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    public static void savePagerAttributeData(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }
}
