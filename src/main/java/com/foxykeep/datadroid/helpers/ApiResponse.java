/*
 * The constructor does all the work: it reads the status, which makes the connection send the
 * request, picks the stream for that status and reads it fully as UTF-8 text. It always
 * disconnects, even when reading throws.
 */
package com.foxykeep.datadroid.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Status code and body of an answered request. Reading it performs the request of the given
 * connection; the body of an error status is read from the error stream.
 */
public class ApiResponse {

    public final int responseCode;
    public final String responseMessage;

    public ApiResponse(final HttpURLConnection conn) throws IOException {
        try {
            responseCode = conn.getResponseCode();
            // Statuses from 400 up read getErrorStream, because getInputStream throws for them;
            // for example, 404 reads the error body and 302 the normal one.
            InputStream in = responseCode >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
            // getErrorStream can be null when there is no body, giving a null message.
            responseMessage = in == null ? null : read(in);
        } finally {
            conn.disconnect();
        }
    }

    private static String read(final InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoded only once every byte is in, so a multibyte character split across two reads
            // stays whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
