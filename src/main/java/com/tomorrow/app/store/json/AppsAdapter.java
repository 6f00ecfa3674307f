/*
 * Binds the more-apps list to views. Each row is an ImageView whose icon the shared Universal
 * Image Loader fetches from the url at that position. Tapping a row passes a market link for the
 * package at the same index of MoreAppsData.packageNames to the UrlOpener. The icon list given to
 * the constructor and that static list must therefore line up index for index.
 */
package com.tomorrow.app.store.json;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.moreapps.ads.data.MoreAppsData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * More-apps list: each item shows the icon at its url; a tap opens that app's market page.
 */
public class AppsAdapter extends ArrayAdapter<String> {

    public final int itemLayout;
    public final UrlOpener opener;

    public AppsAdapter(Context context, int itemLayout, List<String> iconUrls, UrlOpener opener) {
        super(context, itemLayout, iconUrls);
        this.itemLayout = itemLayout;
        this.opener = opener;
        // The loader is a process-wide singleton, so only the first adapter built configures it,
        // using defaults tied to the application context.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The layout's root must be an ImageView because of the
        // cast below.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
        ImageLoader.getInstance().displayImage(getItem(position), (ImageView) view);
        // The listener is set again on every bind, so a recycled row opens the app for its current
        // position and not for the one it first showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position indexes packageNames, so that list must be at least as long as the icon
                // list, or this throws.
                opener.openUrl("market://details?id=" + MoreAppsData.packageNames.get(position));
            }
        });
        return view;
    }
}
