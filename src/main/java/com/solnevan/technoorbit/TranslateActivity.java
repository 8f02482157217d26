/*
 * Lets the user pick a quote language. It fetches the language names from the server into a
 * ListView. A tap saves the chosen name through AppSettings and opens a new SocialConnect, whose
 * onCreate reads the new preference.
 */
package com.solnevan.technoorbit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;
import java.util.Locale;

public class TranslateActivity extends NetworkActivity {


	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.crudondb);
        
        PopulateLanguageList();
      }
	
	public void PopulateLanguageList()
	{
		JSONfunctions.listAdapterInBackground(this, AppSettings.SITE_URL + "test.php?Translate=text", "text", new JSONfunctions.ListListener() {
			public void onList(List<String> ary) {
				try{
					final ListView lv1 = new ListView(TranslateActivity.this);
					lv1.setAdapter(new  ArrayAdapter (TranslateActivity.this,android.R.layout.simple_list_item_1,ary));
					
					setContentView(lv1);
					lv1.setTextFilterEnabled(true);
					
					lv1.setOnItemClickListener(new AdapterView.OnItemClickListener()
				    {			
						public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
				    	{
							// Spaces are removed and the name lowercased with English rules, so
							// "Brazilian Portuguese" is stored as "brazilianportuguese" and sent
							// as the Language parameter.
							String text= ((String) lv1.getItemAtPosition(position)).replace(" ", "").toLowerCase(Locale.ENGLISH);
							
							AppSettings.SetLanguagePreference(text, TranslateActivity.this);
							
							// Starts a new SocialConnect instance on top of the back stack rather
							// than returning to an earlier one.
							Intent socialIntent = new Intent (TranslateActivity.this, SocialConnect.class);
							startActivity(socialIntent);
					    	
				    	}
				    });
				}
				catch(Exception e)
				{
					// A failed fetch leaves ary null, so building the list throws; any exception
					// here shows the NoData text instead.
					NoData();
				}
			}
		});
	}
	
}
