/*
 * Checks through the package manager what the system would find in the manifest: one wallpaper
 * service and one widget provider, each with the meta-data description the system reads. The
 * component classes are then loaded by the names the manifest gives and run under Robolectric, so
 * the checks fail if the manifest and the classes disagree.
 */
package us.dravedex.tvmasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class WallpaperWidgetTest
{
	private final Context context=RuntimeEnvironment.getApplication();
	private final PackageManager pm=context.getPackageManager();

	// The root element of a component's meta-data description, as the system reads it
	private XmlResourceParser description(ComponentInfo info,String name) throws Exception
	{
		// loadXmlMetaData gives null when the component has no meta-data under that name; the loop
		// below then steps past the document start to the first start tag, which is the root
		// element.
		XmlResourceParser parser=info.loadXmlMetaData(pm,name);
		while(parser.next()!=XmlPullParser.START_TAG);
		return parser;
	}

	@Test
	public void wallpaperServiceIsRegisteredAndCreatesItsEngine() throws Exception
	{
		List<ResolveInfo> found=pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE),PackageManager.GET_META_DATA);
		assertEquals(1,found.size());
		// The system binds only to wallpaper services guarded by this permission.
		assertEquals("android.permission.BIND_WALLPAPER",found.get(0).serviceInfo.permission);
		assertEquals("wallpaper",description(found.get(0).serviceInfo,WallpaperService.SERVICE_META_DATA).getName());
		WallpaperService service=Robolectric.setupService(Class.forName(found.get(0).serviceInfo.name).asSubclass(WallpaperService.class));
		// onCreateEngine is called directly, so this checks only the type of the engine, not that
		// it draws.
		assertTrue(service.onCreateEngine() instanceof Wal.WallpaperEngine);
	}

	@Test
	public void widgetIsRegisteredAndShowsLogoThroughUpdates() throws Exception
	{
		List<ResolveInfo> found=pm.queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE),PackageManager.GET_META_DATA);
		assertEquals(1,found.size());
		XmlResourceParser provider=description(found.get(0).activityInfo,AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
		assertEquals("appwidget-provider",provider.getName());
		// Defaults to 0 when initialLayout is missing, which then fails the comparison.
		int layout=provider.getAttributeResourceValue("http://schemas.android.com/apk/res/android","initialLayout",0);
		assertEquals(R.layout.max,layout);

		AppWidgetManager manager=AppWidgetManager.getInstance(context);
		ShadowAppWidgetManager shadow=shadowOf(manager);
		// createWidget inflates the given layout for a new widget id; the logo check below reads
		// the view it produced.
		int id=shadow.createWidget(Class.forName(found.get(0).activityInfo.name).asSubclass(AppWidgetProvider.class),layout);
		View shown=shadow.getViewFor(id);
		assertEquals(R.drawable.logo,shadowOf(((ImageView)shown).getDrawable()).getCreatedFromResId());
		// A further update must leave the same view object in place rather than a replacement.
		shadow.getAppWidgetProviderFor(id).onUpdate(context,manager,new int[]{id});
		assertSame(shown,shadow.getViewFor(id));
	}
}
