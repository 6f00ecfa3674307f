/*
 * A screen that shows a saved image and lets the user delete or share it, with ads around it.
 * onCreate reads the image path from the "imgPath" extra into the static AdsPolicy.imagePath,
 * which deletephto and shareimview later read, and decodes it into the bitmap shown. When the
 * network is available, it starts a native ad load that fills fl_adplaceholder; otherwise the ad
 * container is collapsed. An interstitial in interstitialAd is requested at start and again
 * through its callback, and shareimview calls b() on it after starting Share_mall when a() returns
 * true.
 */
package com.echo.mirror.best.mirror.background.changer.savemethods;

import com.echo.mirror.best.mirror.background.changer.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.mirror.best.mirror.background.changer.AdsPolicy;
import com.echo.mirror.best.mirror.background.changer.ads.NativeVideoCallbacks;
import b.d.b.a.a.c_2;
import b.d.b.a.a.d_2;
import b.d.b.a.a.e_2;
import b.d.b.a.a.j;
import b.d.b.a.a.q;
import b.d.b.a.a.r;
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
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;

@SuppressWarnings("deprecation")
public class Delete_share extends Activity {

	public ImageView imageView;
	public Bitmap bitmap;
    public View linesView;
	// Interstitial ad
	public j interstitialAd;
	/**
	 * A new request goes out only when ads are allowed and the interstitial is not already
	 * loaded, so a loaded ad is never replaced.
	 */
	public final void loadInterstitial() {
		// Must run after onCreate has assigned interstitialAd; the network check uses the
		// application context.
		if (!interstitialAd.a() && AdsPolicy.isNetworkAvailable(getApplicationContext())) {
			e_2.a_2 builder = new e_2.a_2();
			builder.a.o = 1;
			e_2 adRequest = builder.a();
				interstitialAd.a(adRequest);
		}
	}

	/**
	 * The media scanner broadcast is sent after the delete so galleries drop the removed file; the
	 * screen closes whether or not the file existed, and tells of the delete only when it happened.
	 */
	public void deletephto(View view){
		try {
			// isFile is false for a missing path or a directory, so in those cases nothing is
			// deleted or broadcast and the screen just closes.
			if (new File(AdsPolicy.imagePath).isFile()) {
			boolean deleted = new File(AdsPolicy.imagePath).delete();
			sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(AdsPolicy.imagePath))));
			if (deleted) Toast.makeText(Delete_share.this , "Creation deleted.", Toast.LENGTH_SHORT).show();
			}
			// An exception from any step above, such as one from a null imagePath, skips finish
			// and leaves the screen open.
			finish();
		}
		catch (Exception e){}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dleteshare);
		try {
             linesView = findViewById(R.id.viewlines);
			final RelativeLayout bannerAdView = findViewById(R.id.adViewarel);
			// With no network, no native ad is requested: the ad container's height is set to 0
			// and linesView is removed from layout.
			if (AdsPolicy.isNetworkAvailable(getApplicationContext())) {
				// Ads are initialised before loadNativeAd starts its request.
				Utils.initializeAds(this, getResources().getString(R.string.Admob_AppID));
				loadNativeAd();
			    linesView.setVisibility(View.VISIBLE);

			} else {
				bannerAdView.getLayoutParams().height = 0;
                 linesView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		// Interstitial Ads
		interstitialAd = new j(this);
		interstitialAd.a(getString(R.string.ad_unit_id));
		// The callback passed here requests another ad through loadInterstitial, which sends
		// nothing while interstitialAd.a() returns true.
		interstitialAd.a(new c_2() {
			@Override
			public void a() {
				loadInterstitial(); // Load the next interstitial.

			}
		});
		loadInterstitial();
		imageView = findViewById(R.id.deletesowigmview);
		Intent i = getIntent();
		// The path is kept in the static AdsPolicy.imagePath, where deletephto and shareimview
		// read it later.
		AdsPolicy.imagePath = i.getStringExtra("imgPath");
		// decodeFile returns null when the file cannot be decoded, and setImageBitmap(null) then
		// leaves the view empty.
		bitmap = BitmapFactory.decodeFile(AdsPolicy.imagePath);
		imageView.setImageBitmap(bitmap);
		imageView.invalidate();

	}

	@Override
	public void onDestroy() {
		// The null check covers a failed decode; once recycled, the bitmap must not be drawn
		// again, so this runs only as the screen is torn down.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (nativeAd != null) {
			nativeAd.a();
		}
		System.gc();
		super.onDestroy();
	}

	public void shareimview(View view) {
		try {
			AdsPolicy.shareState=1;
			Intent shareIntent = new Intent(this, Share_mall.class);
			// AdsPolicy.shareState is set before the share screen starts, and the path reaches it
			// as the intent's data Uri.
			shareIntent.setData(Uri.parse(AdsPolicy.imagePath));
			startActivity(shareIntent);
			// b() is called only when a() returns true; otherwise a fresh request goes out, so one
			// may be ready for the next share.
			if (interstitialAd != null && interstitialAd.a()) {
				interstitialAd.b();
			} else {
				loadInterstitial();
			}
		} catch (Exception e) {

		}
	}

/**
 * Null until the first native ad arrives; kept so that a() can be called on it when it is replaced
 * or when the screen closes.
 */
public b.d.b.a.a.t.j nativeAd;
	public final void loadNativeAd() {
		String nativeUnitId = getResources().getString(R.string.NativeAdvance_Video);
		Utils.checkNotNull(this, "context cannot be null");
        fh2 clientFactory = oh2.j.b_4;
        ta adapterCreator = new ta();
        d_2 adLoader = null;
        if (clientFactory == null) {
	        // throw null throws a NullPointerException, so no ad loader is built without a client
	        // factory.
	        throw null;
        }
        // Each registration below is wrapped separately, so a RemoteException at one step is
        // logged and the later steps still run.
        zh2 adLoaderBuilder = (zh2) new ih2(clientFactory, this, nativeUnitId, adapterCreator).a(this, false);
        b.d.b.a.a.t.j.a_2 nativeAdListener = new b.d.b.a.a.t.j.a_2() {
	        @SuppressLint("InflateParams")
	        @Override
	        public void a(b.d.b.a.a.t.j unifiedNativeAd) {
		        // A newer ad replaces the held one only after a() has been called on the old one.
		        if (nativeAd != null) {
			        nativeAd.a();
		        }
		        nativeAd = unifiedNativeAd;
		        FrameLayout frameLayout=findViewById(R.id.fl_adplaceholder);
	    // Inflated with a null parent, so the view has no layout parent until it is added to the
	    // placeholder below.
	    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_325, null);
		        populateNativeAdView(unifiedNativeAd, adView);
		        // Place the AdView into the app's layout.
		        frameLayout.removeAllViews();
		        // The old contents are removed first, so only the latest ad is shown.
		        frameLayout.addView(adView);
	        }

		};
        try {
	        adLoaderBuilder.a(new x4(nativeAdListener));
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
	        adLoaderBuilder.a(new d2(adOptions));
        } catch (RemoteException e) {
	        b.d.b.a.b.l.d_2.d("Failed to specify native ad options", e);
        }

        // Load errors arrive here with their code and get no handling, so the placeholder keeps
        // whatever it showed before.
        c_2 adListener = new c_2() {
	        @Override
	        public void a(int errorCode) {

	        }
        };
        try {
	        adLoaderBuilder.b(new mg2(adListener));
        } catch (RemoteException e) {
	        b.d.b.a.b.l.d_2.d("Failed to set AdListener.", e);
        }
        try {
	        adLoader = new d_2(this, adLoaderBuilder.A0());
        } catch (RemoteException e) {
	        b.d.b.a.b.l.d_2.c("Failed to build AdLoader.", e);
        }

        // The request comes from a default builder with no further settings.
        adLoader.a(new e_2.a_2().a());

	}

	private void populateNativeAdView(b.d.b.a.a.t.j nativeAd, UnifiedNativeAdView adView) {
		// Each asset view is registered with adView first, because the getters below return these
		// registered views.
		adView.setMediaView(adView.findViewById(R.id.ad_media));
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeAd.e());

// Optional assets are hidden when the ad does not provide them.
		if (nativeAd.c() == null) {
			// A missing text asset is made INVISIBLE and keeps its space in the layout, while a
			// missing icon below is made GONE and frees its space.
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

		// The icon is read through a cast to m4, which throws ClassCastException if the ad is of
		// another type.
		if (((m4) nativeAd).c == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(
					((m4) nativeAd).c.b_4);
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
			((RatingBar) adView.getStarRatingView())
					.setRating(nativeAd.g().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.b() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

// Bind the native ad to the populated view.
		adView.setNativeAd(nativeAd);

// Video controller of the ad.
		q vc = nativeAd.i();

		// Video callbacks are attached only when vc.a() returns true.
		if (vc.a()) {
			vc.a(new NativeVideoCallbacks(this));
		}


	}

}
