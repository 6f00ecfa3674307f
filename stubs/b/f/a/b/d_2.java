// Stand-in for Universal Image Loader's ImageLoader under its obfuscated name: hands on to the real library.
package b.f.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

    /** The shared image loader. */
    public static ImageLoader b() {
        return ImageLoader.getInstance();
    }
}
