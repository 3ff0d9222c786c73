/*
 * Fetches a JSON object from a URL. getJSONFromUrl runs a RetrieveJSONTask on AsyncTask's thread
 * pool and blocks the calling thread until it finishes, so the result comes straight back rather
 * than through onPostExecute. The task uses OkHttp with 4-second connect, write and read timeouts,
 * and any failure gives a null result.
 */
package com.cyledex.pixelart.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class JSONUtils {
	public static final String TAG = "JSONUtils";
		
		/**
		 * An inner class, not static, so it is created through a JSONUtils instance; with the
		 * private constructor, getJSONFromUrl is how it gets run.
		 */
		public class RetrieveJSONTask extends AsyncTask<String, Void, JSONObject> {
    		/**
    		 * Holds the failure from doInBackground, whether from the network or from JSON
    		 * parsing; it stays null on success.
    		 */
    		public Exception exception;
    		
    		private RetrieveJSONTask() {
    		}
    		
    		@Override
    		public JSONObject doInBackground(String... urls) {
			    OkHttpClient okHttpClient;
			    Response response;
			    Request request;
			    JSONObject jObject = null;
			    
			    okHttpClient = new OkHttpClient.Builder().connectTimeout(4, TimeUnit.SECONDS).writeTimeout(4, TimeUnit.SECONDS).readTimeout(4, TimeUnit.SECONDS).build();
			    // Only the first URL is used; any further arguments are ignored.
			    request = new Request.Builder().url(urls[0]).build();
			    try {
			    	response = okHttpClient.newCall(request).execute();
			    	// The whole body is read as one string before parsing; a body that is not a
			    	// JSON object throws here, and null is returned.
			    	jObject = new JSONObject(response.body().string());
		    		response.close();	
		    	} catch (Exception e) {
		    		exception = e;
		    		e.printStackTrace();
                }
                return jObject;
    		}
    		
    		/**
    		 * Empty because getJSONFromUrl takes the result with get() instead.
    		 */
    		@Override
    		public void onPostExecute(JSONObject result) {										
			}
  	}
		
	private JSONObject fetchJSONFromUrl(String url) {
	    InputStream inputStream = null;
	    JSONObject json = null;

	    try {
	        URL urlConnection = new URL(url);
	        HttpURLConnection con = (HttpURLConnection) urlConnection.openConnection();
			con.setConnectTimeout(4000);
	        inputStream = new BufferedInputStream(con.getInputStream());

	        BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(),"iso-8859-1"));

	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null)
	            sb.append(line);

	        json = new JSONObject(sb.toString());
	        
	        
	    } catch (Exception e) {
	    	Log.e(TAG, "Failed to parse the json, error:" + e.getMessage());
	    } finally {
	        try{if (inputStream != null) inputStream.close();}catch(IOException e){}
	    }
		return json;
	}

	public JSONObject getJSONFromUrl(String url) {
		JSONObject result = null;
		try {
			// get() waits with no limit of its own, so the wait is bounded only by the task's
			// timeouts; an interruption or execution failure leaves result null.
			result = new RetrieveJSONTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}
}
