/*
 * Shared Glide cache key that adds nothing to the disk-cache digest, so every use of the single
 * instance gives the same signature.
 */
package cache.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptyKey implements Key {
    private static final EmptyKey INSTANCE = new EmptyKey();

    private EmptyKey() {
    }

    @NonNull
    public static EmptyKey getInstance() {
        return INSTANCE;
    }

    @Override // Key
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
