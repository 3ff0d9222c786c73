package com.iab.omid.library.smaato.walking.a;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * A class to represent an asynchronous task to process a walking-related Json object.
 *
 */
public abstract class b extends AsyncTask {
    public a listener = null;

    /**
     * Handler that holds the last reported JSON, read via b() and replaced via a().
     */
    public final JsonHandler d;

    public interface JsonHandler {
        JSONObject b();
        void a(JSONObject json);
    }

    public interface a {
        void a(b task);
    }

    /**
     * Creates a task that uses the given JSON handler
     */
    public b(JsonHandler jsonHandler) {
        d = jsonHandler;
    }

    /**
     * Set a listener to receive notification upon task finished
     * @param listener the listener
     */
    public void a(a listener) {
        this.listener = listener;
    }

    /**
     * Notifies the listener that the task is finished
     */
    public void a(String result) {
        // Runs on the main thread via onPostExecute; with no listener nothing is told.
        if (listener != null) {
            listener.a(this);
        }
    }

    /**
     * Execute this task on a given thread pool.
     */
    public void a(ThreadPoolExecutor threadPoolExecutor) {
        executeOnExecutor(threadPoolExecutor);
    }


    @Override
    public void onPostExecute(Object result) {
        // Results are cast to String, so subclasses must return a String or null from
        // doInBackground.
        a((String) result);
    }
}
