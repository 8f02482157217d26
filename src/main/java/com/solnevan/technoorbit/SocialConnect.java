/*
 * Runs the home screen. Main fills in the quote of the day, wires the Topic, Author and Translate
 * buttons to their activities, makes the quote text shareable and loads the ad banner. onCreate
 * calls Main once after setting the main layout. The back key calls it again instead of closing
 * the screen, which refetches the quote, rewires the listeners and reloads the ad. The menu's
 * clear item sends the whole task to the background.
 */
package com.solnevan.technoorbit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.List;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SocialConnect extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// permitAll lifts the thread policy of the UI thread; the fetches run on threads of their
		// own, so a slow server doesn't hold up the screen.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
	    Main();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	
	    switch (item.getItemId()) {
	    case R.id.btnMenuClear:
	    	// moveTaskToBack(true) moves the task behind others without finishing this activity.
	    	moveTaskToBack(true);
	        break;
	    }
	    // Returns true for every menu item, handled or not.
	    return true;
	}
	
	public void Main()
	{
		QuoteofTheDay();
		btnTopic();
		btnAuthor();
		quoteofdayClick();
		btnTranslate();
		
		CreateAdView();
	}
	
	 public void CreateAdView()
	 {
	      // Needs the main layout to contain the adView view; a fresh AdRequest is loaded on each
	      // call to Main.
	      AdView adView = findViewById(R.id.adView);
	      adView.loadAd(new AdRequest());
	 }
	
	public void QuoteofTheDay()
	{
		final TextView txt = findViewById(R.id.txtQOD);
		
		String language = AppSettings.GetLanguagePreference("language", SocialConnect.this);
		if(language == "language") {
			language = "english";
		}
		
		// With the preference "french" this gives SITE_URL + "test.php?QOD=text&Language=french".
		String fullUrl =  AppSettings.SITE_URL + "test.php?QOD=text&Language=" + language;
		
		JSONfunctions.listAdapterInBackground(SocialConnect.this, fullUrl,"text", new JSONfunctions.ListListener() {
			public void onList(List<String> ary) {
				try {
					// Only the first item is shown; a null list throws NullPointerException and an
					// empty one IndexOutOfBoundsException, and both end in the NoData text.
					txt.setText(ary.get(0));	
				} catch (Exception e) {
					txt.setText(R.string.NoData);
				}
			}
		});
	}
	
	public void btnTopic()
	{
		Button btnTopic = findViewById(R.id.btntopic);
		btnTopic.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				Intent socialIntent = new Intent (SocialConnect.this, ListItemActivity.class);
				// ListItemActivity reads this "type" extra in onCreate to choose which list it
				// fetches.
				socialIntent.putExtra("type", "Topic");
				startActivity(socialIntent);
			}
		});
	}

	public void btnAuthor()
	{
		Button btnAuthor = findViewById(R.id.btnauthor);
		btnAuthor.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				Intent socialIntent = new Intent (SocialConnect.this, ListItemActivity.class);
				socialIntent.putExtra("type", "Author");
				startActivity(socialIntent);
			}
		});
	}
	
	public void btnTranslate()
	{
		Button btnTranslate = findViewById(R.id.btnTranslate);
		btnTranslate.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				Intent socialIntent = new Intent (SocialConnect.this, TranslateActivity.class);
				startActivity(socialIntent);
			}
		});
	}
	
	//-- Clicking the quote of the day shares it as plain text
	public void quoteofdayClick()
	{
		TextView text = findViewById(R.id.txtQOD);
		
		text.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				// The view is looked up at click time, so whatever text is shown then is shared,
				// including the NoData message.
				TextView txtQod = findViewById(R.id.txtQOD);
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, txtQod.getText().toString());
		        sendIntent.setType("text/plain");
		        SocialConnect.this.startActivity(sendIntent);
			}
		});
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
	   	 boolean ret = false;
	   	 switch(keyCode){
	   	 // Returning true stops the default back handling, so the activity stays open and Main
	   	 // runs again.
	   	 case KeyEvent.KEYCODE_BACK:
	   		 Main();
	   		 ret = true;
	   		 break;
	   	 default:
	   		 ret = super.onKeyDown(keyCode, keyEvent);
	   	 }
	   	 return ret;
	   }
}
