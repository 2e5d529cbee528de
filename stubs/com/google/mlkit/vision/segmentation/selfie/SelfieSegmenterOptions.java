// Stand-in for ML Kit's SelfieSegmenterOptions (com.google.mlkit:segmentation-selfie), which Maven
// Central doesn't serve: the builder calls the app makes; the stand-in segmenter reads none.
package com.google.mlkit.vision.segmentation.selfie;

public class SelfieSegmenterOptions {
  public static final int STREAM_MODE = 1;
  public static final int SINGLE_IMAGE_MODE = 2;

  private SelfieSegmenterOptions() {}

  public static class Builder {
    public Builder setDetectorMode(int detectorMode) {
      return this;
    }

    public Builder enableRawSizeMask() {
      return this;
    }

    public SelfieSegmenterOptions build() {
      return new SelfieSegmenterOptions();
    }
  }
}
