package com.echo.mirror.best.mirror.background.changer.imageloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.echo.mirror.best.mirror.background.changer.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of saved creations: each cell shows the image, decoded small from its path, and its date.
 */
public class GridAdapter extends BaseAdapter {

    // Cells are decoded down to about this many pixels on the shorter side.
    public static final int THUMB_SIZE = 256;

    public final Context context;
    public final int itemLayout;
    public ArrayList<ImageItem> items;
    // Bitmaps decoded for the cells, by path; release() frees them.
    public final HashMap<String, Bitmap> thumbs = new HashMap<>();

    public GridAdapter(Context context, int itemLayout, ArrayList<ImageItem> items) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; otherwise a new one is inflated.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemLayout, parent, false);
        ImageItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.gridimgview)).setImageBitmap(thumb(item.path));
        ((TextView) view.findViewById(R.id.griddatetext)).setText(item.date);
        return view;
    }

    // Decodes the file once, halving it while both sides stay at least THUMB_SIZE.
    public Bitmap thumb(String path) {
        Bitmap bitmap = thumbs.get(path);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Both sides must stay at least 256: for 1080 × 1920, halving gives 540 × 960, then
            // 270 × 480, and a third halving would make 135, so the size is 4.
            while (options.outWidth / (options.inSampleSize * 2) >= THUMB_SIZE
                    && options.outHeight / (options.inSampleSize * 2) >= THUMB_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            // A failed decode stores null, and get returns null for it too, so that path is tried
            // again next time.
            thumbs.put(path, bitmap);
        }
        return bitmap;
    }

    /**
     * Call this only when no cell shows these bitmaps, because recycled bitmaps can't be drawn.
     */
    public void release() {
        for (Bitmap bitmap : thumbs.values()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        thumbs.clear();
    }
}
