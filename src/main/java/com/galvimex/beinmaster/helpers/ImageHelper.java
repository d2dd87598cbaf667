package com.galvimex.beinmaster.helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.tucano.TucanoApiManager;

import com.bumptech.glide.request.target.Target;

import java.util.concurrent.ExecutionException;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ImageHelper {

    /**
     * Cross-fade length in milliseconds.
     */
    public static final int CROSS_FADE_DURATION = 500;

    private static String checkPath(String url) {
        if (null != url && url.contains("http://")) {
            url = url.replace("http://", "https://");
        }

        return url;
    }

    /**
     * submit().get() blocks until the bitmap is decoded at the given size; Glide rejects this call
     * on the main thread, so it must run on a background thread.
     */
    public static Bitmap loadBitmap(final String path, final int width, final int height) throws ExecutionException, InterruptedException {
        final String imgPath = checkPath(path);
        // The request is tied to the application, not to an activity, so it is not cancelled when
        // a screen stops.
        return Glide.with(MelsazaApplication.getInstance())
                .asBitmap()
                .load(imgPath)
                .submit(width, height).get();
    }

    /**
     * Asynchronous variant: the target receives the bitmap later, and the request is again bound
     * to the application lifecycle.
     */
    public static void loadBitmapToTarget(final String path, final Target<Bitmap> target) {
        final String imgPath = checkPath(path);

        Glide.with(MelsazaApplication.getInstance())
                .asBitmap()
                .load(imgPath)
                .into(target);
    }

    /**
     * Image of a catalogue item served by the TV service's image proxy (as HomePromotionItem builds
     * a promotion's), at the given size and ratio.
     */
    public static String getMediaArticleImage(final String objectId, final int width, final int height, final int ratio) {
        // The base URL must end with "/" because "proxy" is appended directly; e.g. objectId "42",
        // 300 by 200, ratio 1 gives base +
        // "proxy/imgdata?languageId=<language>&format_w=300&format_h=200&ratio=1&type=ExternalUrl&objectId=42".
        return AppHelper.getBaseUrl() +
                "proxy/imgdata?languageId=" + TucanoApiManager.getLanguage() +
                "&format_w=" + width +
                "&format_h=" + height +
                "&ratio=" + ratio +
                "&type=ExternalUrl&objectId=" + objectId;
    }

    /**
     * Large team logo with its own placeholder, Glide's default caching and no crop.
     */
    public static void loadClubLargeLogo(final ImageView imageView, final String imagePath) {
        final String img = checkPath(imagePath);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.placeholder_team_large);

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(imageView);
    }

    public static void loadClubLogo(final ImageView imageView, final String imagePath) {
        // Uses the standard team placeholder.
        loadClubLogo(imageView, imagePath, R.drawable.placeholder_team);
    }

    /**
     * placeholderImage is unboxed into RequestOptions.placeholder, so it must not be null.
     */
    public static void loadClubLogo(final ImageView imageView, final String imagePath, final Integer placeholderImage) {
        final String img = checkPath(imagePath);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholderImage);

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(imageView);
    }

    /**
     * Only an error drawable is set, so the view shows nothing while loading and the placeholder
     * appears only on failure; the image is centre-cropped.
     */
    public static void loadCropImage(final ImageView imageView, String imagePath, final int placeHolder) {
        final String img = checkPath(imagePath);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(skipMemoryCache())
                .dontAnimate()
                .centerCrop()
                .error(placeHolder);

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(imageView);
    }

    /**
     * No placeholder and no caching override, so Glide's default disk cache strategy applies.
     */
    public static void loadEpgLogoImage(final ImageView imageView, final String imagePath) {
        final String img = checkPath(imagePath);
        RequestOptions options = new RequestOptions()
                .dontAnimate();

        Glide.with(imageView.getContext())
                .load(img)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .apply(options)
                .into(imageView);
    }

    /**
     * errorImage is used as the placeholder; with no error drawable set, Glide keeps showing the
     * placeholder when the load fails.
     */
    public static void loadImage(final ImageView imageView, final String imagePath, final int errorImage) {
        String img = checkPath(imagePath);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(skipMemoryCache())
                .dontAnimate()
                .centerCrop()
                .placeholder(errorImage);

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(imageView);
    }

    /**
     * Separate drawables for loading and for failure, with source-data disk caching and a centre
     * crop.
     */
    public static void loadImage(final ImageView imageView, final String imagePath, final int placeHolderImage, final int errorImage) {
        final String img = checkPath(imagePath);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(skipMemoryCache())
                .dontAnimate()
                .centerCrop()
                .placeholder(placeHolderImage)
                .error(errorImage);

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(imageView);
    }

    /**
     * No placeholder or error drawable, so the view keeps its previous content until the image
     * arrives.
     */
    public static void loadImage(final ImageView imageView, final String imagePath) {
        final String img = checkPath(imagePath);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(skipMemoryCache())
                .dontAnimate()
                .centerCrop();

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(imageView);
    }

    /**
     * Like loadImage but without cropping, so the whole logo stays visible.
     */
    public static void loadImageLeagueLogo(final ImageView imageView, final String imagePath, final int errorImage) {
        final String img = checkPath(imagePath);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(skipMemoryCache())
                .dontAnimate()
                .placeholder(errorImage);

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(imageView);
    }

    /**
     * Placeholder only, with Glide's default disk and memory caching.
     */
    public static void loadImageWithPlaceholder(final ImageView imageView,
                                                final String imagePath,
                                                final int errorImage) {
        final String img = checkPath(imagePath);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(errorImage);

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(imageView);
    }

    /**
     * Source-data caching without cropping and without placeholder.
     */
    public static void loadNotCropImage(final ImageView imageView, final String imagePath) {
        final String img = checkPath(imagePath);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(skipMemoryCache())
                .dontAnimate();

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(imageView);
    }

    /**
     * Same as above with errorImage shown while loading and kept on failure.
     */
    public static void loadNotCropImage(final ImageView imageView, final String imagePath, final int errorImage) {
        final String img = checkPath(imagePath);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(skipMemoryCache())
                .dontAnimate()
                .placeholder(errorImage);

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(imageView);
    }

    /**
     * Requests the image at a size that is at most 960 by 540 in the screen's orientation, never
     * larger than the screen width, and centre-cropped.
     */
    public static void loadOverrideImage(final Activity activity, final ImageView imageView, final String imagePath) {
        final String img = checkPath(imagePath);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        final int currentWidth = displayMetrics.widthPixels;
        final int currentHeight = displayMetrics.heightPixels;
        final int imageWidth;
        final int imageHeight;
        // A landscape screen asks for 960x540, a portrait one (including a square screen) for
        // 540x960.
        if (currentWidth > currentHeight) {
            imageWidth = 960;
            imageHeight = 540;
        } else {
            imageWidth = 540;
            imageHeight = 960;
        }

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(skipMemoryCache())
                .override(currentWidth >= imageWidth ? imageWidth : currentWidth, currentWidth >= imageWidth ? imageHeight : currentHeight)
                .centerCrop();

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .into(imageView);
    }

    /**
     * Circle-cropped logo with a placeholder and Glide's default caching; the placeholder Integer
     * must be non-null because it is unboxed.
     */
    public static void loadRoundLogo(final ImageView imageView, final String imagePath, final Integer image) {
        final String img = checkPath(imagePath);

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(image);

        Glide.with(imageView.getContext())
                .load(img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(imageView);
    }

    // The memory cache is skipped on tablets running below API 21.
    private static boolean skipMemoryCache() {
        return AppHelper.isTablet() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
