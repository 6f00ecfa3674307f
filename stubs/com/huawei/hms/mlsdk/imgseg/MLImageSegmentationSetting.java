// Stand-in for Huawei ML kit's image segmentation settings (recorded; the stand-in analysis ignores them).
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {

    public final int analyzerType;
    public final boolean exact;

    public MLImageSegmentationSetting(int analyzerType, boolean exact) {
        this.analyzerType = analyzerType;
        this.exact = exact;
    }

    public static class Factory {
        private int analyzerType;
        private boolean exact;

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public Factory setExact(boolean exact) {
            this.exact = exact;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(analyzerType, exact);
        }
    }
}
