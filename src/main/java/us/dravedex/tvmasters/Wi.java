/*
 * App widget provider whose update callback does nothing when widgets refresh.
 */
package us.dravedex.tvmasters;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public class Wi extends AppWidgetProvider 
{

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) 
	{
	}
	
}
