/*
 * Base activity; NoData puts up the crudondb layout and shows the NoData string in its tv view.
 */
package com.solnevan.technoorbit;

import android.app.Activity;
import android.widget.TextView;

public class NetworkActivity extends Activity{

	
	public void NoData()
	{
		setContentView(R.layout.crudondb);
		TextView txt = findViewById(R.id.tv);
		txt.setText(R.string.NoData);
	}
	protected static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
}
