/*
 * Lets the user put an edge effect around a cut-out image taken from
 * Tomorrow_autoeraser.croppedBitmap, preview it at 90% scale, and save it as a PNG trimmed to its
 * visible pixels. Releasing the seek bar picks a size: 0 restores the plain cut, and any other
 * value runs createOutlinedBitmap on a worker thread. That method combines createBlurLayers'
 * shrunk and grown blurred alpha masks with the overlay and with erodeBitmap's frame. The static
 * currentBitmap is the shared state: the seek handler and the worker thread replace it, and
 * SaveImageTask writes it through saveCroppedBitmap before the activity finishes. When the network
 * is available, a native ad is also loaded into a placeholder.
 */
package com.echo.mirror.best.mirror.background.changer.autoearaser;

import com.echo.mirror.best.mirror.background.changer.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.mirror.best.mirror.background.changer.AdsPolicy;
import app.eraser.task.NoOpListener;
import b.d.b.a.a.d_2;
import b.d.b.a.a.q;
import b.d.b.a.a.r;
import b.d.b.a.a.t.c_2;
import b.d.b.a.a.t.j;
import b.d.b.a.e.a.d2;
import b.d.b.a.e.a.fh2;
import b.d.b.a.e.a.ih2;
import b.d.b.a.e.a.m4;
import b.d.b.a.e.a.mg2;
import b.d.b.a.e.a.oh2;
import b.d.b.a.e.a.ta;
import b.d.b.a.e.a.x4;
import b.d.b.a.e.a.zh2;

import com.echo.mirror.best.mirror.background.changer.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Tomorrow_minsfth extends Activity implements View.OnClickListener{

    /**
     * Shows the current result; it is updated on the main thread from the layout post, the seek
     * handler and the blur dialog's dismiss listener.
     */
    public ImageView imageView;
    /**
     * Used only to post the first sizing pass until after layout.
     */
    public RelativeLayout canvasLayout;
    /**
     * Snapshot drawn from imageContainer when save is pressed, at the container's layout width and
     * height.
     */
    public static Bitmap savedBitmap;
    /**
     * The bitmap on screen and the one SaveImageTask writes; it is static, so it outlives this
     * instance, and it is also assigned from the blur worker thread.
     */
    public static Bitmap currentBitmap;
    public RelativeLayout imageContainer;
    /**
     * Colour source painted into the grown silhouette; it starts as the cut image and is replaced
     * by a copy scaled to the input size on each outline pass.
     */
    public Bitmap overlayBitmap;
    public SeekBar seekBar;
    public Button saveButton;
    public View bannerView;
    /**
     * Most recent ad delivered to the load callback, kept so it can be given its a() call when it
     * is replaced or on destroy.
     */
    public j nativeAd;
    public RelativeLayout resultFrame;
    /**
     * Set in doInBackground and read in onPostExecute; an empty string marks a failed write.
     */
    public String savedPath;
    /**
     * Shared with SaveImageTask, which creates, shows and dismisses it.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Writes bmp as a PNG under external storage and returns the path, with a name built from the
     * savecrop_name string and the current time in milliseconds. Before compressing, it crops to
     * the box of pixels whose ARGB value is not 0, so a pixel with zero alpha but non-zero colour
     * still counts as content.
     */
    public static String saveCroppedBitmap(Tomorrow_minsfth activity, Bitmap bmp) {
        OutputStream fOut = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Environment.getExternalStorageDirectory().toString());
        stringBuilder.append(activity.getString(R.string.savecrop_name));
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append(".png");
        String path = stringBuilder.toString();
        File file = new File(path);
        // Creates any missing parent folders so the stream below can open the file; the returned
        // boolean is ignored.
        file.getParentFile().mkdirs();
        try {
            fOut = new FileOutputStream(new File(path));
            // Left and top start past the last column and row, and right and bottom start at 0, so
            // the first content pixel found sets all four bounds.
            int left = bmp.getWidth();
            int top = bmp.getHeight();
            int right = 0;
            int bottom = 0;
            // bounding box of the non-transparent pixels
            for (int i = 0; i < bmp.getWidth(); i++) {
                for (int j = 0; j < bmp.getHeight(); j++) {

                    // getPixel is called once per pixel, so the scan costs width times height
                    // calls.
                    if (bmp.getPixel(i, j) != 0) {

                        if (top > j) {
                            top = j;
                        }
                        if (bottom < j) {
                            bottom = j;
                        }
                        if (left > i) {
                            left = i;
                        }
                        if (right < i) {
                            right = i;
                        }
                    }

                }
            }
            // left/top now hold the smallest x and y of any non-zero pixel, and right/bottom the
            // largest. Pixels spanning x 3..10 and y 5..20 give a crop at (3,5) of 8x16.
            int width = right - left + 1;
            int height = bottom - top + 1;
            // A fully transparent bitmap leaves width at zero or below, which keeps the whole
            // bitmap uncropped.
            bmp = (width <= 0 || height <= 0) ? bmp : Bitmap.createBitmap(bmp, left, top, width, height);
            // The quality value 100 has no effect for PNG, which is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            path = "";
        } catch (IOException e2) {
            e2.printStackTrace();
            path = "";
        }
        // A write that failed gives an empty path.
        return path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_view_fether);
        bannerView = findViewById(R.id.siekrviews);
        try {
            RelativeLayout relativeLayout = findViewById(R.id.relativeads);
            // When offline, the ad area is collapsed to zero height and the banner is hidden
            // instead of loading an ad.
            if (AdsPolicy.isNetworkAvailable(getApplicationContext())) {
                Utils.initializeAds(this, getResources().getString(R.string.Admob_AppID));
                loadNativeAd();
                bannerView.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.getLayoutParams().height = 0;
                bannerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        this.imageView = findViewById(R.id.imgviewsonds);
        this.canvasLayout = findViewById(R.id.realimgviews);
        this.resultFrame = findViewById(R.id.reslfvies);
        this.imageContainer = findViewById(R.id.resiimgview);

        try {
            // overlayBitmap and currentBitmap start as the same object, so the first outline is
            // filled with the cut image's own pixels.
            overlayBitmap = Tomorrow_autoeraser.croppedBitmap;
            currentBitmap = Tomorrow_autoeraser.croppedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AdsPolicy.setup(this, 105);
        // Posted so it runs after the first layout pass; the container is set to the bitmap's
        // pixel size and then drawn at 90% of that size.
        canvasLayout.post(new Runnable() {
            @Override
            @SuppressLint("NewApi")
            public void run() {

                imageView.setImageBitmap(currentBitmap);
                imageContainer.getLayoutParams().width = currentBitmap.getWidth();
                imageContainer.getLayoutParams().height = currentBitmap.getHeight();
                imageContainer.setScaleX(0.9f);
                imageContainer.setScaleY(0.9f);
            }
        });
        this.seekBar = findViewById(R.id.skabrviewos);
        // Progress starts at 0, matching the plain cut shown at first.
        this.seekBar.setProgress(0);
        this.seekBar.setOnSeekBarChangeListener(new ProcessingSeekListener());
        this.saveButton = findViewById(R.id.savebuttons);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the container as laid out into a new ARGB_8888 bitmap; the container
                // must have a non-zero size, or createBitmap throws.
                Bitmap returnedBitmap = Bitmap.createBitmap(imageContainer.getWidth(), imageContainer.getHeight(), Bitmap.Config.ARGB_8888);
                imageContainer.draw(new Canvas(returnedBitmap));
                savedBitmap = returnedBitmap;
                // The task's constructor shows the progress dialog on this thread before the
                // background write starts.
                new SaveImageTask().execute();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Exceptions are swallowed so that super.onDestroy() is still reached.
        try {
            if (nativeAd != null) {
                nativeAd.a();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Builds a loader for the NativeAdvance_Video unit, attaches the ad callback, the options and
     * an empty listener, then builds d_2 from it and passes it one request. Each attachment has
     * its own try, so a RemoteException in one is logged and the rest still run.
     */
    public final void loadNativeAd() {
        String adUnitId = getResources().getString(R.string.NativeAdvance_Video);
        Utils.checkNotNull(this, "context cannot be null");
        fh2 client = oh2.j.b_4;
        ta adapterFactory = new ta();
        d_2 adLoader = null;

        zh2 loader = (zh2) new ih2(client, this, adUnitId, adapterFactory).a(this, false);

        try {
            loader.a(new x4(new j.a_2() {

                @SuppressLint("InflateParams")
                @Override
                public void a(j ad) {

                    // The previous ad gets its a() call before the field is overwritten, so only
                    // one ad is held at a time.
                    if (nativeAd != null) {
                        nativeAd.a();
                    }
                    nativeAd = ad;
                    FrameLayout adFrame = findViewById(R.id.adpacleholderads);

                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, null);

                    MediaView mediaView = adView.findViewById(R.id.ad_media);
                    adView.setMediaView(mediaView);

                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(ad.e());

                    // Each optional asset hides its view when the value is null. INVISIBLE keeps
                    // the view's space in the layout, while the icon uses GONE and gives its space
                    // up.
                    if (ad.c() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(ad.c());
                    }
                    if (ad.d() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(ad.d());
                    }

                    if (((m4) ad).c == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(
                                (((m4) ad).c).b_4);
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (ad.g() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView())
                                .setRating(ad.g().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (ad.b() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(ad.b());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // Registered only after every asset view has been filled.
                    adView.setNativeAd(ad);

                    q vc = ad.i();

                    if (vc.a()) {
                        vc.a(new NoOpListener(Tomorrow_minsfth.this));

                    }

                    // Clearing first keeps at most one ad view in the placeholder when the
                    // callback runs again.
                    adFrame.removeAllViews();
                    adFrame.addView(adView);
                }
            }));
        } catch (RemoteException e) {
            b.d.b.a.b.l.d_2.d("Failed to add google native ad listener", e);
        }
        // Builds the options passed through d2, with field a of the r builder set to true.
        r.a_2 videoOptionsBuilder = new r.a_2();
        videoOptionsBuilder.a = true;
        r videoOptions = videoOptionsBuilder.a();
        c_2.a_2 nativeAdOptionsBuilder = new c_2.a_2();
        nativeAdOptionsBuilder.e = videoOptions;
        c_2 nativeAdOptions = nativeAdOptionsBuilder.a();
        try {
            loader.a(new d2(nativeAdOptions));
        } catch (RemoteException e2) {
            b.d.b.a.b.l.d_2.d("Failed to specify native ad options", e2);
        }
        try {
            loader.b(new mg2(new b.d.b.a.a.c_2() {
                @Override
                public void a(int i) {
                }
            }));
        } catch (RemoteException e3) {
            b.d.b.a.b.l.d_2.d("Failed to set AdListener.", e3);
        }
        try {
            // A0() is called only after the callback, the options and the listener are attached to
            // the loader.
            adLoader = new d_2(this, loader.A0());
        } catch (RemoteException e4) {
            b.d.b.a.b.l.d_2.c("Failed to build AdLoader.", e4);
        }
        adLoader.a(new b.d.b.a.a.e_2.a_2().a());
    }

    public class ProcessingSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Work happens only when the thumb is released, not on every progress step. Progress 0
         * restores the plain cut without a dialog; any other value starts a new pass from the
         * original cut, so effects do not stack.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            int progress = seekBar.getProgress();
            if (progress == 0) {
                currentBitmap = Tomorrow_autoeraser.croppedBitmap;
                imageView.setImageBitmap(currentBitmap);
                return;
            }
            imageBlur(Tomorrow_autoeraser.croppedBitmap, progress);
        }
    }

    /**
     * Shows a non-cancelable dialog and builds the outline on a new thread. The worker only stores
     * the result and dismisses the dialog; the preview is updated in the dismiss listener.
     * bitmapArr is a one-slot holder that lets both anonymous classes share the result.
     */
    protected void imageBlur(final Bitmap bitmap, final int value) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Processing image...", true);
        progressDialog.setCancelable(false);
        final Bitmap[] bitmapArr = new Bitmap[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap outlined = createOutlinedBitmap(Tomorrow_minsfth.this,bitmap, value);
                bitmapArr[0] = outlined;
                currentBitmap = outlined;
                progressDialog.dismiss();
            }
        }).start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            @SuppressLint("NewApi")
            public void onDismiss(DialogInterface dialog) {
                // A failed pass leaves null here, and the preview keeps its previous image.
                if (bitmapArr[0] != null) {
                    imageView.setImageBitmap(bitmapArr[0]);
                    // The container is resized to the new bitmap before the same 90% scale is
                    // applied, as in onCreate.
                    imageContainer.getLayoutParams().width = bitmapArr[0].getWidth();
                    imageContainer.getLayoutParams().height = bitmapArr[0].getHeight();
                    imageContainer.setScaleX(0.9f);
                    imageContainer.setScaleY(0.9f);
                }
            }
        });
    }


    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        public SaveImageTask() {
            progressDialog = new ProgressDialog(Tomorrow_minsfth.this);
            progressDialog.setMessage("Please wait...save this creation");//$NON-NLS-1$
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... v) {
            // sharedBitmap receives the unedited cut, not the edited result.
            AdsPolicy.sharedBitmap = Tomorrow_autoeraser.croppedBitmap;
            // The file written is what the screen shows (the slider's result, or the plain cut at
            // 0), passed through saveCroppedBitmap's transparent-edge trimming.
            savedPath = saveCroppedBitmap(Tomorrow_minsfth.this, currentBitmap);

            return null;
        }

        @Override
        @SuppressLint("UseValueOf")
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            // The dialog is closed before the result is checked, so it goes away on both success
            // and failure.
            progressDialog.dismiss();
            // The activity closes once the creation is written; a failed write is told and the
            // screen stays.
            if (savedPath.equals("")) {
                Toast.makeText(Tomorrow_minsfth.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
    }


    // Fills a blurred, enlarged silhouette with the overlay and masks it into an outline around the original
    public static Bitmap createOutlinedBitmap(Tomorrow_minsfth activity, Bitmap original, int outlineSize) {

        // Starts as null, so any Exception or OutOfMemoryError in the drawing below makes the
        // method return null; imageBlur's listener checks for that.
        Bitmap result = null;
        try {
            Bitmap returnedBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());

            // Scaled to the input's size so it lines up pixel for pixel when drawn at (0,0); the
            // scaled copy replaces the field on the activity.
            activity.overlayBitmap = Bitmap.createScaledBitmap(activity.overlayBitmap,
                    original.getWidth(),
                    original.getHeight(), false);

            Bitmap[] blurLayers = activity.createBlurLayers(original, outlineSize);

            Canvas canvas = new Canvas();
            canvas.setBitmap(returnedBitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // First canvas: the grown blurred mask is drawn, then SRC_IN keeps the overlay only
            // where that mask has alpha, weighted by it.
            canvas.drawBitmap(blurLayers[1], 0, 0, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(activity.overlayBitmap, 0, 0, paint);

            Bitmap outlineBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());

            canvas = new Canvas();
            canvas.setBitmap(outlineBitmap);

            paint = new Paint();
            paint.setAntiAlias(true);

            // Second canvas: the shrunk mask is drawn, and SRC_IN keeps the first result only
            // where both masks overlap, multiplying their alphas.
            canvas.drawBitmap(blurLayers[0], 0, 0, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(returnedBitmap, 0, 0, paint);


            // The frame from erodeBitmap is built from the static croppedBitmap and drawn over the
            // result with default source-over blending.
            Bitmap erodeBitmap = activity.erodeBitmap(Tomorrow_autoeraser.croppedBitmap, outlineSize);

            if (erodeBitmap != null) {
                canvas.drawBitmap(erodeBitmap, 0, 0, null);
            }

            // Both mask layers are freed once both canvases have been drawn; only outlineBitmap is
            // returned.
            blurLayers[0].recycle();
            blurLayers[1].recycle();
            result = outlineBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Copies bitmap into a new bitmap of the same size and config, then clears its middle so only
     * a border of the source pixels is kept.
     */
    public Bitmap erodeBitmap(Bitmap bitmap, int thickness) {

        Bitmap returnedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Canvas canvas = new Canvas();
        canvas.setBitmap(returnedBitmap);
        canvas.drawBitmap(bitmap, 0f, 0f, null);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        float full = thickness * 2;
        // DST_OUT clears everything inside a rect inset by 2*thickness, leaving a frame of that
        // width. For 200x100 and thickness 5 the area (10,10)-(190,90) is cleared.
        canvas.drawRect(full, full, bitmap.getWidth() - full, bitmap.getHeight() - full, paint);

        paint.setXfermode(null);

        return returnedBitmap;
    }

    /**
     * Returns two layers of the original's size, built from its alpha blurred with radius size.
     * Index 0 is the blur shrunk by size on each side and centred; index 1 is the blur grown by
     * size on each side and centred, with the overflow clipped.
     */
    public Bitmap[] createBlurLayers(Bitmap original, int size) {
        Bitmap blurred = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());

        // extractAlpha keeps only the alpha channel, so the blur works on the shape and ignores
        // colour.
        Bitmap alphaBitmap = original.extractAlpha();

        Canvas canvas = new Canvas();
        canvas.setBitmap(blurred);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // BlurMaskFilter needs a radius above 0; the seek handler's early return for 0 keeps that
        // case out.
        BlurMaskFilter filter = new BlurMaskFilter(size, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(filter);
        canvas.drawBitmap(alphaBitmap, 0, 0, paint);

        Bitmap[] layers = new Bitmap[2];
        Bitmap shrunkLayer = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        // For 200x100 and size 5 this is 190x90, drawn at (5,5). If 2*size reaches the width or
        // height, the scale call throws and createOutlinedBitmap returns null.
        Bitmap shrunk = Bitmap.createScaledBitmap(blurred, blurred.getWidth() - (size * 2), blurred.getHeight() - (size * 2), true);

        Canvas shrunkCanvas = new Canvas();
        shrunkCanvas.setBitmap(shrunkLayer);

        shrunkCanvas.drawBitmap(shrunk, size, size, null);

        layers[0] = shrunkLayer;
        Bitmap grownLayer = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        // Same example: 210x110 drawn at (-5,-5), so the outer 5 pixels on each side fall outside
        // the 200x100 layer.
        Bitmap grown = Bitmap.createScaledBitmap(blurred, blurred.getWidth() + (size * 2), blurred.getHeight() + (size * 2), true);

        Canvas grownCanvas = new Canvas();
        grownCanvas.setBitmap(grownLayer);

        grownCanvas.drawBitmap(grown, -size, -size, null);

        layers[1] = grownLayer;

        return layers;
    }

}
