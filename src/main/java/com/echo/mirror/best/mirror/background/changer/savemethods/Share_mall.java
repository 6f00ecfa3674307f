/*
 * Shows one saved image at screen width and shares it through either a general chooser or a
 * chooser aimed at the WhatsApp package. onCreate takes the file path from the starting intent's
 * data URI. It decodes a bitmap downsampled to the screen width and rotated by its EXIF tag, and
 * it loads a native ad into a placeholder when online. Both share actions turn the file into a
 * MediaStore content URI through findMediaUri, which inserts a row when none exists, and they add
 * the app name with a store link as text. Back starts Main_scrn instead of the default behaviour.
 */
package com.echo.mirror.best.mirror.background.changer.savemethods;

import com.echo.mirror.best.mirror.background.changer.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.echo.mirror.best.mirror.background.changer.AdsPolicy;
import com.echo.mirror.best.mirror.background.changer.imageloading.ShareVideoCallback;
import b.d.b.a.a.q;
import b.d.b.a.a.r;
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

import com.echo.mirror.best.mirror.background.changer.Main_scrn;
import com.echo.mirror.best.mirror.background.changer.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Share_mall extends Activity {
	/**
	 * Holds the latest delivered ad; the load callback calls a() on the previous one before
	 * replacing it, and onDestroy calls a() on the last one.
	 */
	public j nativeAd;
	public Intent intent;
	/**
	 * Absolute path of the shown image, set in onCreate and read by both share actions.
	 */
	public String imagePath;
	/**
	 * Static display width in pixels, set in onCreate and passed to the decoder as the target
	 * size.
	 */
	public static int screenWidth;
	public View linesView;
	public ImageView shareImage;
	@Override
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled"})
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatappshare);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;

		intent = getIntent();
		// Any exception in ad setup is swallowed so the image still loads; offline, the ad
		// container's height becomes 0 and the separator is hidden.
		try {
			linesView= findViewById(R.id.viewlines);
			RelativeLayout imageLayout = findViewById(R.id.adViewarel);
			if (AdsPolicy.isNetworkAvailable(getApplicationContext())) {
				Utils.initializeAds(Share_mall.this,
						getResources().getString(R.string.Admob_AppID));
				loadNativeAd();
				linesView.setVisibility(View.VISIBLE);
			}
			else {
				imageLayout.getLayoutParams().height = 0;
				linesView.setVisibility(View.GONE);
			}
		}
		catch (Exception e) {
		}
		shareImage = findViewById(R.id.shareimgviews);

		ImageLoader.getInstance();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.imgview_not);
		builder.showImageOnFail(android.R.drawable.ic_menu_gallery);
		builder.showImageForEmptyUri(android.R.drawable.ic_menu_gallery);
		builder.build();
		// The starting intent must carry a data URI whose path is the image file; this line sits
		// outside the try, so nothing here catches a failure.
		File file = new File(intent.getData().getPath());

		imagePath = file.getAbsolutePath();

		shareImage.setImageBitmap(decodeSampledBitmapFromResource(imagePath, screenWidth));

	}

	/**
	 * Back starts Main_scrn instead of running the default handling, so this activity is not
	 * finished here.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(Share_mall.this, Main_scrn.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

	}

	@Override
	public void onDestroy() {
		try {
			// Destroy the native ad to prevent memory leaks
			if (nativeAd != null) {
				nativeAd.a();
			}
		}
		catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Decodes the file scaled down by a power of two, applies its EXIF rotation and returns a
	 * mutable bitmap. It returns null when opening or reading the file throws IOException.
	 * Although reqWidth names a width, it is compared with both sides, so whichever side is longer
	 * drives the scaling.
	 */
	public Bitmap decodeSampledBitmapFromResource(String fileName,
			int reqWidth) {
		Bitmap image = null;
		// Decode with inJustDecodeBounds=true to check dimensions
		try {
			File f = new File(fileName);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size into options. The file is opened a second time
			// for the real decode because this pass consumes the first stream.
			options.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(f);
			BitmapFactory.decodeStream(boundsStream, null, options);
			boundsStream.close();
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			int height = options.outHeight;
			int width = options.outWidth;
			// Sampling is set only when a side exceeds reqWidth; otherwise decodeOptions keeps its
			// default and the image is decoded at full size.
			if (height > reqWidth || width > reqWidth) {

				final int halfHeight = height / 2;
				final int halfWidth = width / 2;

				int inSampleSize = 1;

				// The sample size doubles while half of either side, divided by it, still exceeds
				// reqWidth. For 4000x3000 and reqWidth 1080, the halves are 2000 and 1500. 2000/1
				// exceeds 1080, so the size becomes 2. Then 1000 and 750 both fit, so it stays 2
				// and the bitmap is decoded at 2000x1500.
				while ((halfHeight / inSampleSize) > reqWidth
						|| (halfWidth / inSampleSize) > reqWidth) {
					inSampleSize *= 2;
				}

				decodeOptions.inSampleSize = inSampleSize;
			}
			FileInputStream imageStream = new FileInputStream(f);
			image = BitmapFactory.decodeStream(imageStream, null,
					decodeOptions);
			imageStream.close();
			int orientation;

			// rotate according to the EXIF orientation
			try {
				ExifInterface exif = new ExifInterface(fileName);
				orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			}
			catch (IOException e) {
				e.printStackTrace();
				// When EXIF cannot be read, the normal orientation is used and the image is left
				// upright.
				image = Utils.rotateByExif(image, ExifInterface.ORIENTATION_NORMAL);
				orientation = ExifInterface.ORIENTATION_NORMAL;
			}
			// Utils.rotateByExif gets the decoded bitmap with the EXIF tag; a file with no
			// orientation tag passes ORIENTATION_UNDEFINED.
			Bitmap rotated = Utils.rotateByExif(image, orientation);

			// only an immutable result is copied into a mutable bitmap; a mutable one is returned
			// as it is
			Bitmap mutableCopy = rotated;
			if (rotated != null && !rotated.isMutable()) {
				mutableCopy = rotated.copy(Bitmap.Config.ARGB_8888, true);
				// The original is recycled only when copy returned a different object, so the
				// bitmap being returned is never recycled.
				if (mutableCopy != rotated) {
					rotated.recycle();
				}
			}
			return mutableCopy;

		}
		catch (IOException e1) {
			return null;
		}

	}

	/**
	 * Sends the image through a system chooser. The MediaStore URI is the stream, and the text is
	 * the app name plus a store link built from this package name. Any exception, including a
	 * failed MediaStore query or a null imagePath, is swallowed and nothing is shown.
	 */
	public void shareall(View v) {
		try {
			File file = new File(imagePath);
			Uri pic = findMediaUri(getApplicationContext(), file);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, pic);
			String Application_Name = getResources().getString(
					R.string.app_name);
			String Package_Name = getPackageName();
			Intent chooser = Intent.createChooser(shareIntent, "Share");
			shareIntent.putExtra(Intent.EXTRA_TEXT, Application_Name
					+ "\nhttps://play.google.com/store/apps/details?id="
					+ Package_Name);
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(chooser);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Builds the same share intent as shareall, but setPackage limits the target intent to
	 * com.whatsapp. Failures are swallowed in the same way.
	 */
	public void whatapp(View v) {
		try {
			File file = new File(imagePath);
			Uri pic = findMediaUri(getApplicationContext(), file);
			Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
			whatsappIntent.setType("image/*");
			whatsappIntent.putExtra(android.content.Intent.EXTRA_STREAM, pic);
			String Application_Name = getResources().getString(
					R.string.app_name);
			String Package_Name = getPackageName();
			Intent chooser = Intent.createChooser(whatsappIntent, "Share");
			whatsappIntent.putExtra(
					Intent.EXTRA_TEXT,
					Application_Name
							+ "\nhttps://play.google.com/store/apps/details?id="
							+ Package_Name);
			whatsappIntent.setPackage("com.whatsapp");
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(chooser);
		}
		catch (Exception e) {
		}
	}
	/**
	 * Builds a loader for the NativeAdvance_Video unit. Its ad callback inflates ad_unified_325
	 * into fl_adplaceholder, an options object has its a flag set true, and an error callback
	 * ignores the code. Each registration catches RemoteException and only logs it before the
	 * single request is sent.
	 */
	public final void loadNativeAd() {
		String Admob_native = getResources().getString(R.string.NativeAdvance_Video);
		Utils.checkNotNull(this, "context cannot be null");
		fh2 clientFactory = oh2.j.b_4;
		ta adapterCreator = new ta();
		b.d.b.a.a.d_2 adloader = null;
		// A null client factory ends the method with a NullPointerException before any loader is
		// built.
		if (clientFactory == null) {
			throw null;
		}
		zh2 loaderBuilder = (zh2) new ih2(clientFactory, this, Admob_native, adapterCreator).a(this, false);
		j.a_2 adLoadedListener = new j.a_2() {
					@Override
					@SuppressLint("InflateParams")
					public void a(j ad) {
						// A newer ad causes a() to be called on the previous one before the field
						// is overwritten.
						if (nativeAd != null) {
							nativeAd.a();
						}
						nativeAd = ad;
						FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
						UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(
								R.layout.ad_unified_325, null);
						populateUnifiedNativeAdView(ad, adView);
						// Clearing the frame first means each delivery replaces the shown ad view
						// rather than adding a second one.
						frameLayout.removeAllViews();
						frameLayout.addView(adView);
					}
				};
		try {
			loaderBuilder.a(new x4(adLoadedListener));
		} catch (RemoteException e) {
			b.d.b.a.b.l.d_2.d("Failed to add google native ad listener", e);
		}

		r.a_2 videoOptionsBuilder = new r.a_2();
		videoOptionsBuilder.a = true;
		r videoOptions = videoOptionsBuilder.a();
		b.d.b.a.a.t.c_2.a_2 adOptionsBuilder = new b.d.b.a.a.t.c_2.a_2();
		adOptionsBuilder.e = videoOptions;
		b.d.b.a.a.t.c_2 adOptions = adOptionsBuilder.a();
		try {
			loaderBuilder.a(new d2(adOptions));
		} catch (RemoteException e) {
			b.d.b.a.b.l.d_2.d("Failed to specify native ad options", e);
		}
		b.d.b.a.a.c_2 adListener = new b.d.b.a.a.c_2() {
			@Override
			public void a(int errorCode) {
			}
		};
		try {
			loaderBuilder.b(new mg2(adListener));
		} catch (RemoteException e) {
			b.d.b.a.b.l.d_2.d("Failed to set AdListener.", e);
		}
		try {
			adloader = new b.d.b.a.a.d_2(this, loaderBuilder.A0());
		} catch (RemoteException e) {
			b.d.b.a.b.l.d_2.c("Failed to build AdLoader.", e);
		}
		adloader.a(new b.d.b.a.a.e_2.a_2().a());
	}
	/**
	 * Registers each asset view, including price and store, then fills it from the ad. A null
	 * body, call-to-action, price, store, rating or advertiser leaves that view INVISIBLE, while a
	 * missing icon makes it GONE. The icon, rating and advertiser are read through a cast to m4,
	 * and setNativeAd runs last.
	 */
	@SuppressLint("InflateParams")
	private void populateUnifiedNativeAdView(j nativeAd, UnifiedNativeAdView adView) {
		adView.setMediaView(adView.findViewById(R.id.ad_media));
		// Set views to the Ad View.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


		((TextView) adView.getHeadlineView()).setText(nativeAd.e());

		if (nativeAd.c() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.c());
		}

		if (nativeAd.d() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd.d());
		}

		m4 impl = (m4) nativeAd;
		if (impl.c == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(impl.c.b_4);
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.f() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.f());
		}

		if (nativeAd.h() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.h());
		}

		if (nativeAd.g() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView()).setRating(
					impl.g().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.b() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(impl.b());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}
		adView.setNativeAd(impl);
		q videoController = impl.i();
		// A ShareVideoCallback is attached only when the controller's a() check returns true.
		if (videoController.a()) {
			videoController.a(new ShareVideoCallback(Share_mall.this));
		}
	}
	/**
	 * Finds the image's MediaStore row by matching its absolute path in the DATA column and
	 * returns EXTERNAL_CONTENT_URI with that row's _ID appended. If no row matches but the file
	 * exists, it inserts a row holding just the path and returns the URI from insert. If there is
	 * neither a row nor a file, it returns null. The cursor is closed before returning.
	 */
	public static Uri findMediaUri(Context context, File mediaFile) {

		String filePath = mediaFile.getAbsolutePath();

		Cursor mediaCursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { BaseColumns._ID },
				MediaStore.MediaColumns.DATA + "=? ", new String[] { filePath },
				null);

		Uri queryUri = null;

		// Only the first matching row is used; a row with _ID 42 yields EXTERNAL_CONTENT_URI
		// followed by /42.
		if ((mediaCursor != null) && mediaCursor.moveToFirst()) {
			int mediaIdIndex = mediaCursor.getColumnIndex(BaseColumns._ID);
			int id = mediaCursor.getInt(mediaIdIndex);

			queryUri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		} else if (mediaFile.exists()) {

			// The insert result is returned as is, so a failed insert also yields null.
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, filePath);
			queryUri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (mediaCursor != null) {
			mediaCursor.close();
		}
		return queryUri;

	}
}
