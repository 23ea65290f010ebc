// Stand-in for the Banner library's ImageLoader (com.youth.banner 1.4), which no registry serves.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts a banner page's image, given as the banner was given it, into the page's view.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
