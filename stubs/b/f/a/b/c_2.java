// Stand-in for Universal Image Loader's DisplayImageOptions under its obfuscated name: hands on to the real library.
package b.f.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

    public final DisplayImageOptions options;

    public c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** Builder: a = image while loading, b_4 = image for an empty uri, c = image on failure. */
    public static class b_2 {
        public int a, b_4, c;

        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder()
                    .showImageOnLoading(a)
                    .showImageForEmptyUri(b_4)
                    .showImageOnFail(c)
                    .build());
        }
    }
}
