/*
 * Loads an image from a URL into an ImageView through Glide. One colour drawable serves both while
 * loading and on failure, and getInstance hands out a single shared loader.
 */
package image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the player's thumbnail into an image view, showing a plain colour until it arrives and
 * when it fails.
 */
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * The loader is made lazily on the first call; synchronized, so concurrent first calls still
     * share one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(Context context, String url, ImageView imageView, @ColorRes int placeholderColor) {
        // The colour resource is resolved against the given context, so that context's
        // configuration picks the value.
        ColorDrawable placeholder = new ColorDrawable(ContextCompat.getColor(context, placeholderColor));
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
