/*
 * Lists the PNG images in the app's save folder on external storage as a grid, newest first, and
 * opens a tapped image in Delete_share. onResume rescans the folder each time the screen comes
 * back, so images added or deleted on another screen show up on return. The adapter is created
 * once and is later handed each fresh list. When a network is available at creation, loadNativeAd
 * requests an ad, and its callback draws it into a placeholder frame through
 * populateUnifiedNativeAdView; otherwise the ad area is collapsed. The nativeAd field is shared by
 * that callback and onDestroy.
 */
package com.echo.mirror.best.mirror.background.changer.savemethods;

import com.echo.mirror.best.mirror.background.changer.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.echo.mirror.best.mirror.background.changer.AdsPolicy;
import com.echo.mirror.best.mirror.background.changer.imageloading.GridAdapter;
import com.echo.mirror.best.mirror.background.changer.imageloading.GridVideoCallback;
import com.echo.mirror.best.mirror.background.changer.imageloading.ImageItem;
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

import com.echo.mirror.best.mirror.background.changer.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Gridview_save extends Activity {
	/**
	 * Builds the label shown for each file from its modification time; the pattern uses a 12-hour
	 * clock with an AM/PM marker and has no year. SimpleDateFormat is not thread-safe, and this
	 * shared instance is only called from onResume on the main thread.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd hh:mm aaa");
	/**
	 * Backs both the adapter and ItemClickListener. onResume replaces it with a new list and
	 * passes that same list to the adapter, so a clicked position indexes the list the grid is
	 * showing.
	 */
	public ArrayList<ImageItem> items = new ArrayList<>();
	public GridView gridView;
	public GridAdapter adapter;
	/**
	 * Holds the latest delivered ad; the load callback calls a() on the previous one before
	 * overwriting it, and onDestroy calls a() on the last one.
	 */
	public j nativeAd;
	public View linesView;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysavegrid);
		// Any exception while setting up the ad area is swallowed, so the screen still opens, just
		// without an ad.
		try {
			linesView = findViewById(R.id.viewlines);
			RelativeLayout imageLayout = findViewById(R.id.adViewarel);
			// An ad is requested only if a network is available at creation. Offline, the
			// separator is hidden and the ad container's height is set to 0, so the grid gets the
			// space.
			if (AdsPolicy.isNetworkAvailable(getApplicationContext())) {
				Utils.initializeAds(Gridview_save.this,
						getResources().getString(R.string.Admob_AppID));
				loadNativeAd();
				linesView.setVisibility(View.VISIBLE);
			}
			else {
				linesView.setVisibility(View.GONE);
				imageLayout.getLayoutParams().height = 0;
			}
		}
		catch (Exception e) {
		}
	}
	/**
	 * Builds a loader for the NativeAdvance_Video unit, registers the ad callback, an options
	 * object whose a flag is set true, and an error callback that ignores the code, then sends one
	 * request. Each registration catches RemoteException and only logs it, so a failed step leaves
	 * the loader without that piece.
	 */
	public final void loadNativeAd() {
		String adUnitId = getResources().getString(R.string.NativeAdvance_Video);
		Utils.checkNotNull(this, "context cannot be null");
		fh2 clientFactory = oh2.j.b_4;
		ta adapterCreator = new ta();
		b.d.b.a.a.d_2 adloader = null;
		// A null client factory ends the method with a NullPointerException before any loader is
		// built.
		if (clientFactory == null) {
			throw null;
		}
		zh2 loaderBuilder = (zh2) new ih2(clientFactory, this, adUnitId, adapterCreator).a(this, false);
		j.a_2 adLoadedListener = new j.a_2() {
					@Override
					@SuppressLint("InflateParams")
					public void a(j ad) {
						// When a second ad arrives, a() is called on the old one first, so the
						// field only ever holds the newest ad.
						if (nativeAd != null) {
							nativeAd.a();
						}
						nativeAd = ad;
						FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
						UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(
								R.layout.ad_unified_188, null);
						populateUnifiedNativeAdView(ad, adView);
						// The frame is cleared before adding, so each delivery replaces the shown
						// ad view instead of stacking another one.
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
	 * Registers each asset view with the UnifiedNativeAdView, then fills it from the ad. A null
	 * body, call-to-action, rating or advertiser makes that view INVISIBLE, keeping its space,
	 * while a missing icon makes it GONE. The icon, rating and advertiser are read through a cast
	 * to m4. setNativeAd runs only after every view is registered and filled.
	 */
	@SuppressLint("InflateParams")
	private void populateUnifiedNativeAdView(j nativeAd, UnifiedNativeAdView adView) {
		adView.setMediaView(adView.findViewById(R.id.ad_media));
		// Set views to the Ad View.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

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
		// A GridVideoCallback is attached only when the controller's a() check returns true.
		if (videoController.a()) {
			videoController.a(new GridVideoCallback(Gridview_save.this));
		}
	}
	@Override
	public void onDestroy() {
		try {
			// Destroy the native ad to prevent memory leaks
			if (nativeAd != null) {
				nativeAd.a();
			}
			// release the grid adapter
			if (adapter != null) {
				adapter.release();
			}
		}
		catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh list is built on every resume; the folder is the resource-named save path under
		// the external storage root.
		items = new ArrayList<>();
		File dir = new File(Environment.getExternalStorageDirectory().toString(), getResources().getString(R.string.savepaths_name) + "/");
		if (dir.exists()) {
			// listFiles returns null when the directory cannot be read; that counts as no files.
			File[] imgs = dir.listFiles(new PngFilter());
			if (imgs == null) imgs = new File[0];
			// Orders by modification time, newest first; files modified at 200 and 100 come out as
			// 200, then 100.
			Arrays.sort(imgs, new NewestFirstComparator());
			for (int i = 0; i < imgs.length; i++)
				items.add(new ImageItem(dateFormat.format(new Date(imgs[i].lastModified())), imgs[i].getAbsolutePath()));

		}
		gridView = findViewById(R.id.cretiongrdiview);
		TextView tv = findViewById(R.id.texcreations);
		// The grid is hidden when the list is empty and shown again when a later resume finds files.
		if (items.size() > 0) {
			tv.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			// Only the first resume that finds files creates the adapter and click listener; later
			// ones swap its list and call notifyDataSetChanged.
			if (adapter == null) {
				adapter = new GridAdapter(this, R.layout.adptergrid, items);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new ItemClickListener());
			} else {
				adapter.items = items;
				adapter.notifyDataSetChanged();
			}
		} else {
			gridView.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Passes the clicked image's absolute path both through the static AdsPolicy.selectedImagePath
	 * and as the imgPath extra, then starts Delete_share.
	 */
	public class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent i = new Intent(Gridview_save.this, Delete_share.class);
			AdsPolicy.selectedImagePath = items.get(position).path;
			i.putExtra("imgPath", items.get(position).path);
			startActivity(i);
		}
	}

	/**
	 * A raw Comparator over File objects. Comparing date2 with date1 reverses the natural order,
	 * so larger lastModified values sort first.
	 */
	public class NewestFirstComparator implements Comparator {
		@Override
		public int compare(Object object1,
						   Object object2) {
			File file1 = (File) object1;
			File file2 = (File) object2;
			Long date1 = file1.lastModified();
			Long date2 = file2.lastModified();
			return date2.compareTo(date1);
		}
	}

	/**
	 * The extension check ignores case, so photo.PNG is accepted while photo.jpg is skipped.
	 */
	public class PngFilter implements FilenameFilter {
		@Override
		@SuppressLint("DefaultLocale")
		public boolean accept(File dir, String name) {
			return (name.toLowerCase().endsWith(".png"));
		}
	}
}
