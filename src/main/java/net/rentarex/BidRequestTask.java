/*
 * Posts a JSON body on a background thread to a fixed bid endpoint and hands the reply text, or an
 * error message, to a callback on the main thread. Callers set the body with setRequestBody and
 * the callback with setCallback before executing. doInBackground writes the body and reads the
 * reply into responseBuilder. onPostExecute turns a null result into an error call. The params
 * passed to execute are not read.
 */
package net.rentarex;

import android.os.AsyncTask;

import androidx.annotation.RestrictTo;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

import core.BidCallback;
import core.LocaleInfo;

/**
 * Class that requests bids.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BidRequestTask extends AsyncTask<String, Void, String> {
    private String bidUrl;
    private String requestBody;
    private BidCallback<String, String, Void> callback;
    /**
     * Stays null until a response stream has been opened and read, so a failure before that point
     * makes the result null.
     */
    StringBuilder responseBuilder;

    {
        // Defaults used when setRequestBody is never called, in which case an empty body is
        // posted.
        bidUrl = "https://bids.example/c/app/bid";
        requestBody = "";
    }

    @Override
    protected String doInBackground(final String... params) {
        HttpURLConnection conn = null;

        try {
            URL obj = new URL(bidUrl);
            conn = (HttpURLConnection) obj.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            // Sends the device language from LocaleInfo as the accept-language header.
            conn.setRequestProperty("accept-language", LocaleInfo.getLanguage());
            conn.setDoOutput(true);
            // getOutputStream connects, so every header must be set above this line.
            OutputStream os = conn.getOutputStream();
            byte[] input = requestBody.getBytes("utf-8");
            os.write(input, 0, input.length);
            BufferedReader br;

            // Only FileNotFoundException falls back to the error stream; any other IOException
            // from getInputStream goes to the outer handler and leaves the result null.
            try {
                br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "utf-8"));
            } catch (FileNotFoundException e) {
                // getInputStream() failed so we assume it's a managed error and
                // output the stream stored in the errorStream attribute.
                InputStream errorStream = conn.getErrorStream();
                // With no error body to read, the original exception is rethrown to the outer
                // IOException handler.
                if (errorStream == null) {
                    throw e;
                }
                br = new BufferedReader(new InputStreamReader(
                        errorStream, "utf-8"));
            }

            responseBuilder = new StringBuilder();
            String responseLine;

            while ((responseLine = br.readLine()) != null) {
                // Each line is trimmed and joined without separators, so the lines "{", "  \"a\":
                // 1", "}" become "{\"a\": 1}".
                responseBuilder.append(responseLine.trim());
            }
        } catch (MalformedURLException ex) {
            // Failures are only logged; the task still returns normally and reports through
            // onPostExecute.
            Logger.getLogger(BidRequestTask.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(BidRequestTask.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // disconnect runs after success and failure alike.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {
                    Logger.getLogger(BidRequestTask.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        // null signals failure to onPostExecute, while a successful but empty reply returns "".
        return responseBuilder != null ? responseBuilder.toString() : null;
    }

    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);

        try {
            // A null result is reported as an error with a fixed message; any other string,
            // including an error body read from the error stream, is passed as a success.
            if (result == null) {
                callback.onComplete(null, "ERROR EXAMPLE ADS");
            } else {
                callback.onComplete(result, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the callback.
     *
     * @param callback BidCallback
     */
    public void setCallback(BidCallback<String, String, Void> callback) {
        this.callback = callback;
    }

    /**
     * Sets the request body.
     *
     * @param body HashMap
     */
    public void setRequestBody(HashMap body) {
        // The map becomes a JSON object string; it must be set before the task executes, because
        // doInBackground reads requestBody.
        JSONObject json = new JSONObject(body);
        requestBody = json.toString();
    }

}
