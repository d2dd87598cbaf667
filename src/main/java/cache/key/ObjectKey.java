/*
 * Glide cache key wrapping any non-null object: its toString() bytes feed the disk-cache digest,
 * while equals and hashCode delegate to the wrapped object.
 */
package cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
    private final Object value;

    public ObjectKey(@NonNull Object obj) {
        this.value = Preconditions.checkNotNull(obj);
    }

    @Override // Key
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Two values with the same toString() give the same disk key, even when equals tells them
        // apart.
        messageDigest.update(this.value.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.value.equals(((ObjectKey) obj).value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.value + '}';
    }
}
