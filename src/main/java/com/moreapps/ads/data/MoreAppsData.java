package com.moreapps.ads.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The more-apps list: icon urls and package names, index for index.
 */
public class MoreAppsData {
    /**
     * Shared and mutable. Keep both lists the same length and order, because AppsAdapter reads
     * packageNames at the icon's position.
     */
    public static List<String> iconUrls = new ArrayList<>();
    public static List<String> packageNames = new ArrayList<>();
}
