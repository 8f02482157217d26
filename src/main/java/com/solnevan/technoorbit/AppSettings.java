/*
 * Holds the server base URL and the preferences file name, and keeps the chosen language under the
 * key "language". TranslateActivity writes it, and SocialConnect and ListItemActivity read it to
 * build query URLs.
 */
package com.solnevan.technoorbit;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class AppSettings {
    public static final String SITE_URL = "http://quotes.example/";
    public static final String PREFS_NAME = "MyPrefsFile";

    public static void invalidSession(Context context) {
        Toast.makeText(context, "Invalid Session! Please signin with Facebook or Twitter..", Toast.LENGTH_SHORT).show();
    }
    
    public static String GetLanguagePreference (String text, Context context)
    {
        // The argument is returned as the fallback when nothing has been saved under "language".
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("language", text);
    }

    public static void SetLanguagePreference (String text, Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("language", text);
        // commit writes to disk synchronously before returning.
        editor.commit();
    }
}
