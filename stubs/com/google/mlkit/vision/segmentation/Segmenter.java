// Stand-in for ML Kit's selfie Segmenter (com.google.mlkit:segmentation-selfie), which Maven
// Central doesn't serve. No model runs here: every request fails at once, as ML Kit's does when its
// model can't be had.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;

import java.io.Closeable;

public class Segmenter implements Closeable {

  /** The result of one request, already complete; stands for the Task that ML Kit returns. */
  public static final class Result {
    private final SegmentationMask mask;
    private final Exception error;

    Result(SegmentationMask mask, Exception error) {
      this.mask = mask;
      this.error = error;
    }

    /** Runs the listener now on this thread if the request succeeded. */
    public Result addOnSuccessListener(OnSuccessListener listener) {
      if (error == null) listener.onSuccess(mask);
      return this;
    }

    /** Runs the listener now on this thread if the request failed. */
    public Result addOnFailureListener(OnFailureListener listener) {
      if (error != null) listener.onFailure(error);
      return this;
    }
  }

  public interface OnSuccessListener {
    void onSuccess(SegmentationMask mask);
  }

  public interface OnFailureListener {
    void onFailure(Exception e);
  }

  public Result process(Bitmap bitmap, int rotationDegrees) {
    return new Result(null, new IllegalStateException("selfie segmentation is not available"));
  }

  @Override
  public void close() {}
}
