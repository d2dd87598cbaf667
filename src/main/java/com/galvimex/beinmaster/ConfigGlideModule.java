/*
 * Configures Glide for the whole app: applyOptions sizes the bitmap pool and memory cache from the
 * device and puts a 250 MB disk cache in the download cache directory, registerComponents lowers
 * Glide's memory use below API 21, and manifest parsing is turned off so Glide does not also look
 * for modules declared in the manifest.
 */
package com.galvimex.beinmaster;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

public class ConfigGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The calculator derives both sizes from the device's available memory and screen size, so
        // the pool and the cache scale with the device instead of using fixed numbers.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();

        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();

        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize));
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // Disk cache of 250 MB in the download cache directory
        String path = Environment.getDownloadCacheDirectory().getPath();
        // 1024 * 1024 * 250 = 262,144,000 bytes, which fits well under the int limit of
        // 2,147,483,647.
        int point250Mbytes = 1024 * 1024 * 250;
        builder.setDiskCache(new DiskLruCacheFactory(path, point250Mbytes));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // Below API 21 Glide's memory category is set to LOW, shrinking its caches below the sizes
        // chosen in applyOptions.
        if (Build.VERSION.SDK_INT < 21) {
            glide.setMemoryCategory(MemoryCategory.LOW);
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
