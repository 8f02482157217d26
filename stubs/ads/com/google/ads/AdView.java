/*
 * Stand-in for the ad service's banner view: a plain View that takes the banner's place in the
 * layout and loads no ad. The ad service itself is not rebuilt here.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/**
	 * Only the layout-inflation constructor, unlike the real class.
	 */
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
	}
}
