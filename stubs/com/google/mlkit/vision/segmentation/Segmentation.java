// Stand-in for ML Kit's selfie segmentation (com.google.mlkit:segmentation-selfie), which Maven
// Central doesn't serve: the entry point that hands out a segmenter.
package com.google.mlkit.vision.segmentation;

import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public final class Segmentation {
  private Segmentation() {}

  public static Segmenter getClient(SelfieSegmenterOptions options) {
    return new Segmenter();
  }
}
