/*
 * Static helpers shared across the app: reading a stream fully into a UTF-8 string, checking which
 * kinds of network are connected, downloading a file to disk, and reading optional values out of
 * org.json objects. The network checks build on one another. checkConnectionAllow and
 * checkConnection combine checkConnectionFree and checkConnectionPay, and each of those asks
 * checkConnection(Context, int) about two network types. getResource fetches a URL body through
 * streamToString. getFile and getResource release their connections in finally blocks, and getFile
 * uses close for its streams.
 */
package com.dratebex.fourinone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	/**
	 * Reads one char at a time until read returns -1, so the whole stream is held in memory.
	 * Closing the reader in finally also closes aInputStream, so callers cannot reuse that stream.
	 */
	public static String streamToString(InputStream aInputStream) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(aInputStream, "UTF-8"));
        try {
            StringBuilder total = new StringBuilder();
            int character;
            while ((character = r.read()) != -1) {
              total.append((char)character);
            }
            return total.toString();
        } finally {
            r.close();
        }
	}

	/**
	 * Wi-Fi or Ethernet is always enough. Mobile or WiMAX counts only when the
	 * ALLOW_DOWNLOAD_MOBILE preference is true, and it reads as false when never set.
	 * ApplicationVariable.preferences must be initialized first.
	 */
	public static boolean checkConnectionAllow(Context context) {
		return checkConnectionFree(context) ||
				(ApplicationVariable.preferences.getBoolean(ApplicationVariable.ALLOW_DOWNLOAD_MOBILE, false) &&
						checkConnectionPay(context));
	}
	
	public static boolean checkConnection(Context context) {
		return checkConnectionFree(context) ||
				checkConnectionPay(context);
	}

	public static boolean checkConnectionFree(Context context) {
		return checkConnection(context, ConnectivityManager.TYPE_WIFI) ||
				checkConnection(context, ConnectivityManager.TYPE_ETHERNET);
	}

	public static boolean checkConnectionPay(Context context) {
		return checkConnection(context, ConnectivityManager.TYPE_MOBILE) ||
				checkConnection(context, ConnectivityManager.TYPE_WIMAX);
	}
	
	/**
	 * getNetworkInfo returns null for a network type the device does not have, and that case is
	 * treated as not connected.
	 */
	public static boolean checkConnection(Context context, int networkType) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connManager.getNetworkInfo(networkType);
		if (ni != null && ni.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Writes to a ".part" sibling and renames it onto destinationFile only after the whole body is
	 * written, so an interrupted transfer leaves only the ".part" file. Both files are deleted
	 * before the request.
	 */
	public static boolean getFile(String url, File destinationFile) {
		HttpURLConnection con = null;
		InputStream is = null;
		OutputStream output = null;
		try {
		    if (destinationFile.exists()) {
		    	destinationFile.delete();
		    }
		    File downloadFile = new File(destinationFile.getPath() + ".part");
		    if (downloadFile.exists()) {
		    	downloadFile.delete();
		    }
		    URL fileUrl = new URL(url);
		    con = (HttpURLConnection)fileUrl.openConnection();
		    // With redirects off, a 3xx response is not followed and fails the HTTP_OK check, so
		    // nothing is written and false is returned.
		    con.setInstanceFollowRedirects(false);
		    con.connect();
		    int responseCode = con.getResponseCode();
		    if (responseCode == HttpURLConnection.HTTP_OK) {
		        is = new BufferedInputStream(fileUrl.openStream(), 8192);
		        output = new FileOutputStream(downloadFile);
		        byte data[] = new byte[1024];
		        int count;
		        while ((count = is.read(data)) != -1) {
		            output.write(data, 0, count);
		        }
		        output.flush();
		        output.close();
		        downloadFile.renameTo(destinationFile);
		    }
		    // Any status other than 200, for example 404 or 302, gives false, and in that case no
		    // .part file is created.
		    return responseCode == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a failed write, gives false. A partly
			// written .part file stays on disk.
			return false;
		} finally {
			close(is);
			close(output);
			if (con != null) {
				con.disconnect();
			}
		}
	}
	
	/**
	 * Falls back to defaultValue for null and for values whose text is "null", such as
	 * JSONObject.NULL.
	 */
	public static String getString(Object object, String defaultValue) {
		return !isNull(object) ? object.toString() : defaultValue;
	}
	
	/**
	 * Only checks for null; any non-null value that is not a JSONArray throws ClassCastException.
	 */
	public static JSONArray getArray(Object object) {
		return object == null ? null : (JSONArray)object; 
	}

	/**
	 * Missing, JSON-null and empty-string fields all come back as null, so callers need only one
	 * check.
	 */
	public static String getString(JSONObject object, String field) throws JSONException {
		return (object.isNull(field) || object.getString(field).isEmpty()) ? null : object.getString(field);
	}
	
	public static Long getLong(JSONObject object, String field) throws JSONException {
		return object.isNull(field) ? null : object.getLong(field);
	}
	
	/**
	 * Long.valueOf throws NumberFormatException for text that is not a whole number, for example
	 * "12.5".
	 */
	public static Long getLong(Object object, Long defaultValue) {
		return !isNull(object) ? Long.valueOf(object.toString()) : defaultValue;  
	}

	public static Integer getInteger(JSONObject object, String field) throws JSONException {
		return object.isNull(field) ? null : object.getInt(field);
	}
	
	/**
	 * Missing or JSON-null fields read as 0, which looks the same as a stored 0. Use getInteger or
	 * the three-argument getInt to tell them apart.
	 */
	public static int getInt(JSONObject object, String field) throws JSONException {
		return object.isNull(field) ? 0 : object.getInt(field);
	}

	public static Integer getInt(JSONObject object, String field, Integer defaultValue) throws JSONException {
		return !object.isNull(field) ? Integer.valueOf(object.getInt(field)) : defaultValue;
	}
	
	/**
	 * True for null and for objects whose toString is exactly null or null wrapped in double
	 * quotes. For example the text null gives true, while Null gives false.
	 */
	public static boolean isNull(Object object) {
		return !(object != null &&
				!"\"null\"".equals(object.toString()) &&
				!"null".equals(object.toString()));
	}

	public static Boolean getBoolean(JSONObject object, String field) throws JSONException {
		return object.isNull(field) ? null : object.getBoolean(field);
	}

	public static Boolean getBoolean(JSONObject object, String field, Boolean defaultValue) throws JSONException {
		return object.isNull(field) ? defaultValue : object.getBoolean(field);
	}
	
	/**
	 * Null is ignored and an IOException from close is only printed, so this can run in finally
	 * blocks without hiding an earlier exception.
	 */
	public static void close(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Times out after 30 s to connect and 20 s between reads. Any failure, including an HTTP error
	 * status that makes getInputStream throw, is printed and returns null. streamToString closes
	 * the body stream.
	 */
	public static String getResource(String requestUrl) {
		URL url;
		HttpURLConnection conn = null;
		try {
			url = new URL(requestUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(20000);
			conn.setConnectTimeout(30000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			InputStream inputStream = conn.getInputStream();
	        return Utils.streamToString(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
