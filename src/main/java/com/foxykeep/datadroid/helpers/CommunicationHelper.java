/*
 * Opens and sends HttpURLConnection requests and turns every failure into ApiException. execute is
 * the entry point: it optionally installs a persistent cookie manager and opens a plain or
 * SSL-configured connection through openConnection. sendRequest then applies headers, Basic
 * credentials and the body before wrapping the connection in an ApiResponse. Timeouts and the user
 * agent live in static fields that are filled from resources on first use and then shared by every
 * later connection. Small helpers build url-encoded bodies, print curl commands for debugging and
 * detect session-expiry error codes.
 */
package com.foxykeep.datadroid.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.foxykeep.datadroid.R;
import com.foxykeep.datadroid.base.PersistentCookieStore;
import com.foxykeep.datadroid.base.SessionApplication;
import com.foxykeep.datadroid.ssl.SocketFactories;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Communication Helper
 */
public class CommunicationHelper {

	private static final String TAG = "CommunicationHelper";
	/**
	 * Maps each constant to the method name passed to setRequestMethod, so each type string must
	 * be a valid HTTP verb.
	 */
	public static enum REQUEST_TYPE{	
		POST("POST"),
		GET("GET"),
		PUT("PUT"),
		DELETE("DELETE");
		
		public String type;
		REQUEST_TYPE(String type){
			this.type = type;
		}
	};

	/**
	 * -1 marks "not loaded yet"; the first getReadTimeout call replaces it with the resource
	 * value, and later calls return the cached number without touching resources.
	 */
	public static int readTimeout = -1;
	public static int getReadTimeout(final Context context) {
        if (readTimeout == -1) {
            readTimeout = context.getResources().getInteger(R.integer.datadroid_read_timeout);
        }
        return readTimeout;
    }
	/**
	 * Uses the same lazy -1 scheme as readTimeout and is filled by getConnectTimeout.
	 */
	public static int connectTimeout = -1;
	 /**
	  * Loaded once by openConnection; while it is still empty, the HTTP cache has not been
	  * installed either.
	  */
	 protected static String userAgent;
	public static int getConnectTimeout(final Context context) {
        if (connectTimeout == -1) {
            connectTimeout = context.getResources().getInteger(R.integer.datadroid_connect_timeout);
        }
        return connectTimeout;
    }
	
	/**
	 * Installs a 10 MiB response cache in the http folder under the app cache directory through
	 * reflection, so the code still runs where HttpResponseCache is absent; any failure is only
	 * logged.
	 */
	private static void installHttpCache(final Context context) {
		try {
			final File httpCacheDir = new File(context.getCacheDir(), "http");
			final long httpCacheSize = 10 * 1024 * 1024; // 10 MiB
			
			Class.forName("android.net.http.HttpResponseCache")
	        .getMethod("install", File.class, long.class)
	        .invoke(null, httpCacheDir, httpCacheSize);
		} catch (Exception httpResponseCacheNotAvailable) {
			if(httpResponseCacheNotAvailable!=null){
				String excep = httpResponseCacheNotAvailable.getMessage();
				if(!TextUtils.isEmpty(excep)){
					Log.e(TAG, excep);
				}
			}
		}
	}
	
	/***
	 * open a connection with the request method, timeouts and user agent set
	 * @param context
	 * @param url
	 * @param requestType
	 * @return
	 * @throws IOException 
	 */
	public static HttpURLConnection openConnection(final Context context, final String url, final REQUEST_TYPE requestType) throws IOException{
		HttpURLConnection connection = null;
		URL urls ;
		urls = new URL(url);
		if(urls!=null){
			// Runs on the first call only: it fetches the user agent and installs the HTTP cache,
			// both of which persist in static state for the rest of the process.
			if(TextUtils.isEmpty(userAgent)){
				userAgent = UserAgentHelper.getUserAgent(context);
				installHttpCache(context);
			}
			connection = (HttpURLConnection) urls.openConnection(); 
			// The method and timeouts are set here before anything connects, because they cannot
			// be changed once the connection is open.
			connection.setRequestMethod(requestType.type);
			connection.setConnectTimeout(getConnectTimeout(context));
            connection.setReadTimeout(getReadTimeout(context));
            setUserAgent(connection);
		}
		return connection;
	}
	
	/***
	 * enable ssl
	 * @param context
	 * @param url
	 * @param requestType
	 * @return
	 * @throws IOException
	 */
	public static HttpURLConnection openSecureConnection(final Context context, final String url, final REQUEST_TYPE requestType) throws IOException {
        final HttpURLConnection conn = CommunicationHelper.openConnection(context, url, requestType);

        // Only HTTPS connections get the custom socket factory; a plain http URL passes through
        // unchanged, so isSocketFactory has no effect on it.
        if (conn != null && conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(SocketFactories.getSocketFactory());
        }

        return conn;
    }
	
	/***
	 * save cookies
	 * @param context
	 */
	private static void setupCookieManager(final Context context) {
        // Replaces the process-wide default CookieHandler, so every later HttpURLConnection in the
        // app reads and stores cookies through the persistent store, accepting only cookies that
        // match the server contacted.
        final PersistentCookieStore cookieStore = PersistentCookieStore.getInstance(context);
        CookieHandler.setDefault(new CookieManager(cookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
    }

	/**
	 * Any failure, including a malformed URL or an I/O error while opening, surfaces as
	 * ApiException with the cause attached; cookie setup runs before the connection opens so the
	 * handler applies to this request.
	 */
	public static ApiResponse execute(final Context context, final String url, final REQUEST_TYPE requestType,
            final List<Header> headers, final HttpEntity entity, final String user, final String password,
            final boolean isSocketFactory,boolean enableCookies)
            throws ApiException {
		try {
			if(enableCookies)
				setupCookieManager(context);
			final HttpURLConnection conn = isSocketFactory?openSecureConnection(context, url, requestType):openConnection(context, url, requestType);
			
			return sendRequest(conn,headers,entity,user,password);
		}catch (Exception e) {
			throw new ApiException("Problem communicating with API", e);
		}
	}
	
	
	private static ApiResponse sendRequest(final HttpURLConnection conn,final List<Header> headers,
			final HttpEntity entity, final String user, final String password) throws ApiException{
		try {
			if(headers!=null){
				for(final Header header:headers){				
					Log.i(TAG, "communicationHelper header="+header.getName());
					addHeader(conn,header);
				}
			}
			
			// Credentials are sent only when both parts are non-empty; for user a and password b
			// the header becomes Basic YTpi, the unwrapped Base64 of a:b.
			if(!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)){
				String credential = user+":"+password;
				credential = "Basic " + Base64.encodeToString(credential.getBytes(), Base64.NO_WRAP);
				conn.setRequestProperty("Authorization", credential);
			}
			
			
			// use curl for debug request, format the request into readable curl commands;
			if (Log.isLoggable("curlRequest", Log.DEBUG)) {
				// Turned on by the curlRequest log tag at DEBUG level; errors while formatting are
				// swallowed so debugging never stops the request.
				try {
					final String curlCommand = toCurlCommand(conn,entity == null ? null : EntityUtils.toByteArray(entity));
					Log.d("curlRequest", curlCommand);
				} catch (Exception e) {
					// NO-OP
				}
			}

			// The body is written after all headers are set, because opening the output stream
			// commits the request headers.
			if(entity!=null){
				writeEntity(conn,entity);
			}
			
			// getHeaderFields makes the connection send the request and read the response headers,
			// so the request goes out here even when there is no body.
			Log.i(TAG, "communicHelper urlConnection method = "+conn.getRequestMethod()+" conn ="+conn+" headers="+conn.getHeaderFields().entrySet());
			return new ApiResponse(conn);
		} catch (Exception e) {
			throw new ApiException("Problem communicating with API", e);
		}	
	}
	
	/***
	 * to generate curl command from http url connection
	 * @param conn
	 * @param postBody
	 * @return
	 */
	public static String toCurlCommand(final HttpURLConnection conn,byte[] postBody) {
		// For a GET with one Accept: text/plain header and no body, this yields curl -D - -X GET
		// -H "Accept: text/plain"  "<url>" -H "Content-Type: application/json".
		StringBuilder curlCmd = new StringBuilder("curl -D - ");
		StringBuilder postData = new StringBuilder();
		curlCmd.append("-X ").append(conn.getRequestMethod()).append("  ");
		
		for(Map.Entry<String, List<String>> header:conn.getRequestProperties().entrySet()){
			curlCmd.append("-H \"").append(header.getKey()).append(":");
			// Multiple values of one header are joined with spaces inside a single -H argument.
			for (String value : header.getValue()) {
				curlCmd.append(" ").append(value);
			}
			curlCmd.append("\"  ");
		}

		if (postBody != null) {
			String str = new String(postBody);
			// Double quotes in the body are backslash-escaped so the -d argument stays one quoted
			// string; the bytes are decoded with the platform default charset.
			postData.append(str.replace("\"", "\\\""));
			curlCmd.append("-d \"").append(postData.toString()).append("\"  ");
		}
		
		curlCmd.append("\"").append(conn.getURL()).append("\"");


		// This JSON Content-Type is appended to every command, whatever the connection's own
		// headers say.
		curlCmd.append(" -H \"")
				.append("Content-Type: application/json")
				.append("\"");
		
		return curlCmd.toString();
	}
	
	/**
	 * A null header is ignored, which lets writeEntity pass an entity's optional encoding and type
	 * straight through.
	 */
	public static void addHeader(final HttpURLConnection conn,final Header header){
		if(header!=null){
			conn.setRequestProperty(header.getName(), header.getValue());
		}
	}
	
	public static void writeEntity(final HttpURLConnection conn, final HttpEntity entity) throws IOException {
	        OutputStream os = null;

	        conn.setDoInput(true);
	        // setDoOutput must be true before getOutputStream is called.
	        conn.setDoOutput(true);

	        addHeader(conn, entity.getContentEncoding());
	        addHeader(conn, entity.getContentType());
	        // HttpEntity reports a negative length when its size is unknown, and that value is
	        // sent as is.
	        conn.setRequestProperty("Content-Length", String.valueOf(entity.getContentLength()));

	        try {
	            os = conn.getOutputStream();
	            entity.writeTo(os);
	        } finally {
	            // The stream is closed even when writeTo fails; errors from close are dropped so
	            // they cannot replace the original exception.
	            if (os != null) {
	                try {
	                    os.close();
	                } catch (IOException ignore) { }
	            }
	        }
	    }

	/**
	 * Returns null when postDatas is null or UTF-8 encoding is refused; a null entity means no
	 * body is written.
	 */
	public static HttpEntity createUrlEncodedEntity(final List<NameValuePair> postDatas){
		HttpEntity entity = null;
		if(postDatas!=null){
			try {
				entity = new UrlEncodedFormEntity(postDatas,HTTP.UTF_8);

			} catch (UnsupportedEncodingException e) {
				
				Log.i(TAG, "commError");
				Log.e(TAG, e.getMessage());
			}
		}
		return entity;
	}



	public static class ApiException extends Exception {
        public ApiException(String message, Throwable t) {
            super(message, t);
        }
    }
    
    /***
     * set User Agent header to urlConnection
     * @param urlConnection
     */
    public static void setUserAgent(final HttpURLConnection urlConnection){
    	urlConnection.setRequestProperty("User-Agent", userAgent);
    }
    
    /***
     * notifies the application when the error code is 5 or 1005
     * @param context
     * @param errorJson
     * @return true if the error was handled as a session error
     */
    public static boolean handleSessionError(final Context context,final String errorJson){
    	// The contains check skips JSON parsing for responses that cannot hold an error key.
    	if(errorJson!=null && errorJson.contains("error")) {
			try {
				JSONObject json = new JSONObject(errorJson);
				
				int code =  HttpRequestHelper.getInt(json, "error", "code");
			
				// Codes 5 and 1005 count as an expired session; true is returned even when the
				// application is not a SessionApplication, so the caller still treats the error as
				// handled.
				if(code == 5 || code == 1005) {
					if(context.getApplicationContext() instanceof SessionApplication) {
						((SessionApplication) context.getApplicationContext()).onSessionExpired();
					}
					return true;
				}
			}
			catch (JSONException e) {
				// Malformed JSON is logged and falls through to false.
				Log.e(TAG, e.getMessage());
			}
		}
		
		return false;
    }
    
}
