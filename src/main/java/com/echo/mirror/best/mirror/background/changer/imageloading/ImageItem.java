package com.echo.mirror.best.mirror.background.changer.imageloading;

/**
 * One saved creation in the grid: its formatted date and its file path.
 */
public class ImageItem {

    public String date;
    public String path;

    /**
     * Both values are stored as given, null included, with no checks or copies.
     */
    public ImageItem(String date, String path) {
        this.date = date;
        this.path = path;
    }
}
