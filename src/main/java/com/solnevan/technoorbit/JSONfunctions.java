package com.solnevan.technoorbit;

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
				conn.disconnect();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
