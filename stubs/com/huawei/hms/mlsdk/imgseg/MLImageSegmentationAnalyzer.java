// Stand-in for Huawei ML kit's image segmentation analyzer: keeps the pixels that differ from the top-left (background) colour.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {

    /** Largest per-channel difference from the background colour still counted as background. */
    public static final int TOLERANCE = 40;

    public final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    /** Runs the analysis now; the returned task is already finished. */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        if (frame == null || frame.bitmap == null) {
            return new Task<>(null, new IllegalArgumentException("frame has no bitmap"));
        }
        Bitmap src = frame.bitmap;
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        // Huawei's analyzer uses a trained model; here pixels near the top-left colour count as
        // background.
        int bg = px[0];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int d = Math.max(Math.abs(((c >> 16) & 0xff) - ((bg >> 16) & 0xff)),
                    Math.max(Math.abs(((c >> 8) & 0xff) - ((bg >> 8) & 0xff)),
                            Math.abs((c & 0xff) - (bg & 0xff))));
            px[i] = d > TOLERANCE ? c : 0;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return new Task<>(new MLImageSegmentation(out), null);
    }
}
