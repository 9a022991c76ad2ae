// Stand-in for the AdinCube ad service, which can't be had here: it shows no ad, it only logs
// under the tag AdinCube what the app asks of it.
package com.adincube.sdk;

import android.app.Activity;
import android.util.Log;

public class AdinCube
{
	private static final String TAG="AdinCube";

	public static void setAppKey(String appKey)
	{
		Log.i(TAG,"setAppKey "+appKey);
	}

	public static class Interstitial
	{
		public static void init(Activity activity)
		{
			Log.i(TAG,"Interstitial.init "+activity.getClass().getSimpleName());
		}

		public static void show(Activity activity)
		{
			Log.i(TAG,"Interstitial.show "+activity.getClass().getSimpleName());
		}
	}
}
