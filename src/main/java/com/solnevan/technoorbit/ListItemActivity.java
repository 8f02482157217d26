/*
 * Shows a two-level browser of quotes. It first fetches a list of names for the "type" extra,
 * Topic or Author, and shows them in a ListView. Tapping a name fetches that name's quotes in the
 * saved language and replaces the screen with a second list. Tapping a quote sends it to another
 * app as plain text, and a long press copies it to the clipboard. Each step replaces the whole
 * content view, so only one list is on screen at a time, and NoData from NetworkActivity covers
 * the failure paths.
 */
package com.solnevan.technoorbit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

public class ListItemActivity extends NetworkActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crudondb);
		
		// The activity must be started with a "type" string extra, as SocialConnect does with
		// "Topic" or "Author"; without extras, getExtras returns null and this line throws.
		String type = this.getIntent().getExtras().getString("type");
		setListItemsAndSubItems(type);
	}
	
	public void setListItemsAndSubItems(String type) 
	{
		// For type "Topic" the request URL is SITE_URL + "test.php?Type=Topic".
		JSONfunctions.listAdapterInBackground(this, AppSettings.SITE_URL + "test.php?Type=" + type,"type", new JSONfunctions.ListListener() {
			public void onList(List<String> ary) {
				try
				{
					final ListView lv1 = new ListView(ListItemActivity.this);
					
					lv1.setAdapter(new  ArrayAdapter (ListItemActivity.this,android.R.layout.simple_list_item_1,ary));
					setContentView(lv1);
					// Typing while the list has focus filters its rows by the typed prefix.
					lv1.setTextFilterEnabled(true);
					
					lv1.setOnItemClickListener(new AdapterView.OnItemClickListener()
				    {			
						public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
				    	{
							// Spaces are dropped and the rest URL-encoded before the name goes into the
							// query, e.g. "Best Friends" becomes "BestFriends".
							String type = Uri.encode(((String) lv1.getItemAtPosition(position)).replace(" ", ""));
							// Takes the name list off screen while the quotes for the tapped name
							// are fetched.
							setContentView(R.layout.crudondb);
							
							// "language" is passed as the fallback value returned when no
							// preference has been saved.
							final String language = AppSettings.GetLanguagePreference("language", ListItemActivity.this);
				    		String fullUrl ="";		    		
							if(language == "language"){
								fullUrl =  AppSettings.SITE_URL + "test.php?TypeText=" + type +  "&Language=" + "english";
							}else{
								fullUrl =  AppSettings.SITE_URL + "test.php?TypeText=" + type +  "&Language=" +  language;
							}
				    		
							JSONfunctions.listAdapterInBackground(ListItemActivity.this, fullUrl,"text", new JSONfunctions.ListListener() {
								public void onList(List<String> ary) {
					    			final ListView lv = new ListView(ListItemActivity.this);
						    		
						    		// On a null list NoData replaces the crudondb layout set above.
						    		if(ary != null)
						    		{
						    			// Each quote row is inflated from the crudondb layout
						    			// rather than the platform list item layout used for
						    			// names.
						    			lv.setAdapter(new  ArrayAdapter (ListItemActivity.this,R.layout.crudondb,ary));
						    			
						    			setContentView(lv);
						    			lv.setTextFilterEnabled(true);
						    			
						    			lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
						    		    {			
						    				public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
						    		    	{
						    					String text= (String) lv.getItemAtPosition(position);
						    					
						    					// Hands the tapped quote to whatever app accepts
						    					// plain-text ACTION_SEND intents.
						    					Intent sendIntent = new Intent();
												sendIntent.setAction(Intent.ACTION_SEND);
												sendIntent.putExtra(Intent.EXTRA_TEXT, text);
										        sendIntent.setType("text/plain");
										        ListItemActivity.this.startActivity(sendIntent);
						    		    	}
						    		    });		    		
						    			
						    			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
						    			{
						    				@Override
						    				public boolean onItemLongClick(AdapterView<?> av, View v, int pos,
						    						long id) {
						    		
						    					onLongListItemClick(v, pos, id);
						    					// Returning false reports the long press as not
						    					// consumed.
						    					return false;
						    				}
						    			
											private void onLongListItemClick(View v,int pos, long id) {
													((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText((String) lv.getItemAtPosition(pos));
													Toast.makeText(ListItemActivity.this, "Copied", Toast.LENGTH_SHORT).show();
						    					}
											});
						    		}
						    		else
						    		{
						    			NoData();
						    		}
								}
							});
				    	}
				    });
				}
				catch(Exception e)
				{
					// Any exception while building the name list shows the NoData text instead.
					NoData();
				}
			}
		});
	}
	
}
