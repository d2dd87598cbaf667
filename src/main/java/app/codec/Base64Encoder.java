/*
 * Encodes all bytes from a ByteSupplier as URL-safe Base64, with no padding and no line breaks.
 */
package app.codec;

import android.util.Base64;

public class Base64Encoder {

    public static String encodeBase64(ByteSupplier supplier) {
        byte[] fileBytes = supplier.readBytes();
        return Base64.encodeToString(fileBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
