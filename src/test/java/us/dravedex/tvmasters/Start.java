/*
 * Finds the activity the manifest offers to launchers, builds it through Robolectric's full
 * create, start and resume lifecycle, then paints its decor view into a bitmap of the same size
 * and saves it as a PNG. Native graphics mode is what makes that drawing produce real pixels
 * instead of an empty image.
 */
package us.dravedex.tvmasters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Starts the app under Robolectric as a launcher would and writes its screen to target/screen.png:
// mvn test -Dtest=Start (not a test: surefire's default patterns leave it out)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Context context=RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null when no activity is declared MAIN/LAUNCHER, and the
		// next line would then fail with a NullPointerException.
		Intent launch=context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity=Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class),launch).setup().get();
		View screen=activity.getWindow().getDecorView();
		// The decor view has a nonzero width and height only because setup() has already run
		// layout.
		Bitmap bitmap=Bitmap.createBitmap(screen.getWidth(),screen.getHeight(),Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try(FileOutputStream out=new FileOutputStream("target/screen.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
		}
		System.out.println("Started "+activity.getClass().getSimpleName()+", screen in target/screen.png");
	}
}
