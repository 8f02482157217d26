/*
 * Fetches a URL's body, parses it as a JSON array of objects and collects one string field from
 * each, in order, turning any failure into null. The background variant runs that fetch on a new
 * thread and posts the list, or null, to the activity's UI thread, so the listener only ever runs
 * there.
 */
package com.solnevan.technoorbit;

import android.app.Activity;

import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Fetches the server's JSON arrays of objects.
 */
public class JSONfunctions {

	/** Takes a list fetched off the UI thread, on the UI thread. */
	public interface ListListener
	{
		void onList(List<String> ary);
	}

	/**
	 * Runs listAdapter on a thread of its own, so a slow server doesn't hold up the screen, and
	 * hands its result, null on failure, to the listener on the activity's UI thread.
	 */
	public static void listAdapterInBackground(final Activity activity, final String url, final String key, final ListListener listener)
	{
		new Thread(new Runnable() {
			public void run() {
				final List<String> ary = listAdapter(url, key);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						listener.onList(ary);
					}
				});
			}
		}).start();
	}

	/**
	 * GETs url and returns each object's string under key, in order, or null when the fetch or
	 * the parse fails.
	 */
	public static List<String> listAdapter(String url, String key)
	{
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try
			{
				// \A matches only at the start of input, so next() returns the whole body as one
				// token; an empty body gives "", which JSONArray rejects, so the result is null.
				Scanner body = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
				JSONArray json = new JSONArray(body.hasNext() ? body.next() : "");
				List<String> ary = new ArrayList<String>();
				for (int i = 0; i < json.length(); i++)
				{
					ary.add(json.getJSONObject(i).getString(key));
				}
				return ary;
			}
			finally
			{
				// Runs whether the parse succeeds or throws.
				conn.disconnect();
			}
		}
		catch (Exception e)
		{
			// Any failure, such as an element that isn't an object or an object without the key,
			// gives null, never a partial list.
			return null;
		}
	}
}
