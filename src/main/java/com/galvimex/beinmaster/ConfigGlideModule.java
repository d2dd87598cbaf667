package com.galvimex.beinmaster;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import b0.a_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.b;
import com.bumptech.glide.e_2;

import p.k_2;

import q.d_2;
import q.g_2;
import q.i_2;

/**
 * Glide options with memory, pool and disk sizes set in code; manifest modules are not read.
 */
public class ConfigGlideModule extends a_2 {

    @Override
    public void applyOptions(Context context, b builder) {
        i_2 calculator = new i_2.a_2(context).a();

        int memoryCacheSize = calculator.d();
        int bitmapPoolSize = calculator.b();

        builder.b(new k_2(bitmapPoolSize));
        builder.d(new g_2(memoryCacheSize));
        // Disk cache of 250 MB in the download cache directory
        String path = Environment.getDownloadCacheDirectory().getPath();
        // 1024 * 1024 * 250 = 262,144,000 bytes, which still fits in an int.
        int point250Mbytes = 1024 * 1024 * 250;
        builder.c(new d_2(path, point250Mbytes));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // Below API 21 Glide's memory category is lowered, so its caches stay smaller on those
        // devices.
        if (Build.VERSION.SDK_INT < 21) {
            glide.setMemoryCategory(e_2.LOW);
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
