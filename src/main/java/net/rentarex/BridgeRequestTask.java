/*
 * Performs one HTTP request with a caller-chosen method and URL on a background thread, then
 * reports either the response text or an exception to a callback. The constructor fixes the
 * method, URL and callback, and start executes the task. doInBackground stores any exception in
 * error and returns null. onPostExecute, on the main thread, turns a null result into an error
 * callback. Only statuses 200 and 201 produce a body.
 */
package net.rentarex;

import android.os.AsyncTask;

import androidx.annotation.RestrictTo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import core.BidCallback;

/**
 * Class that requests bridging.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BridgeRequestTask extends AsyncTask<String, Void, String> {

    private BidCallback<Exception, String, Void> callback;
    private String url;
    private String requestMethod;
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private int timeoutMillis;
    private Exception error;

    {
        timeoutMillis = 10000;
    }

    /**
     * Create bridge request task.
     *
     * @param method the request method
     * @param url the request URL
     * @param callback the callback
     */
    public BridgeRequestTask(String method, String url,
                             BidCallback<Exception, String, Void> callback) {
        this.requestMethod = method;
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        final StringBuilder sb;
        HttpURLConnection conn = null;

        try {
            URL obj = new URL(url);
            conn = (HttpURLConnection) obj.openConnection();
            conn.setRequestMethod(requestMethod);
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.connect();
            // Reads the status line, which waits for the server's headers within the timeouts set
            // above.
            final int status = conn.getResponseCode();

            // Any status other than 200 or 201 falls through the switch, leaves error unset and
            // returns null, so the callback gets the generic exception.
            switch (status) {
                case 200:
                case 201:
                    final BufferedReader br = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    sb = new StringBuilder();
                    String line;

                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                        // Every line, including the last, is followed by "\n", so a body with
                        // lines "a" and "b" returns "a\nb\n".
                        sb.append("\n");
                    }

                    br.close();
                    return sb.toString();
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(BridgeRequestTask.class.getName()).log(Level.SEVERE, null, ex);
            // On an exception it is kept here and reported once from onPostExecute, which runs
            // because null is returned.
            error = ex;
        } catch (IOException ex) {
            error = ex;
            Logger.getLogger(BridgeRequestTask.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Also runs after the early return above, once the body has been read and the reader
            // closed.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {
                    Logger.getLogger(BridgeRequestTask.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        return null;
    }

    public void start() {
        // The argument is ignored by doInBackground; AsyncTask allows execute only once per
        // instance, so start must not be called twice on the same task.
        execute("");
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            // The stored exception is preferred; otherwise one is created, for example after a 404
            // status.
            callback.onComplete(error != null ? error : new Exception("Failed to request bridge."), null);

            return;
        }

        // On success the first slot is null and the body goes in the second, the reverse of the
        // error call.
        callback.onComplete(null, result);
    }
}
