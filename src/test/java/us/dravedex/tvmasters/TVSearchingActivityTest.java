/*
 * Drives the launcher activity under Robolectric with a paused main looper, so timed work runs
 * only when a test advances the clock. Each test starts from a fresh activity found through the
 * manifest, then checks the window setup, the progress filler started by the connect image, the
 * switch to the remote screen and the About dialog. Ad requests are checked through the log lines
 * the AdinCube stub writes, read back in the order they were made.
 */
package us.dravedex.tvmasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TVSearchingActivityTest
{
	/**
	 * Looked up once in launch() and shared by the test methods; each test gets a fresh activity,
	 * so no state carries over between tests.
	 */
	private Activity activity;
	private ImageView connect;
	private ProgressBar progress;
	private TextView progressText;

	@Before
	public void launch() throws Exception
	{
		// Started as the launcher does: through the manifest's MAIN/LAUNCHER entry
		Intent launch=RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("us.dravedex.tvmasters");
		// Loading the class named in the intent, instead of naming TVSearchingActivity directly,
		// lets the first test prove the manifest points at it.
		activity=Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class),launch).setup().get();
		connect=activity.findViewById(R.id.imageView2);
		progress=activity.findViewById(R.id.progressBar1);
		progressText=activity.findViewById(R.id.textView2);
	}

	private List<String> adCalls()
	{
		// Messages come back in logging order, so indexes 0 and 1 are the two launch calls and
		// index 2 is the first request made after launch.
		return ShadowLog.getLogsForTag("AdinCube").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private void idle(long millis)
	{
		// Advances the main looper's clock by millis and runs every task that falls due along the
		// way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void launcherStartsFullScreenSearchingScreenAndSetsUpAds()
	{
		assertTrue(activity instanceof TVSearchingActivity);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags&WindowManager.LayoutParams.FLAG_FULLSCREEN)!=0);
		assertEquals(R.drawable.logo,shadowOf(((ImageView)activity.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.connect,shadowOf(connect.getDrawable()).getCreatedFromResId());
		assertEquals(100,progress.getMax());
		assertEquals(List.of("setAppKey YOUR_ADINCUBE_APP_KEY","Interstitial.init TVSearchingActivity"),adCalls());
	}

	@Test
	public void logoTapAsksForInterstitial()
	{
		activity.findViewById(R.id.imageView1).performClick();
		assertEquals("Interstitial.show TVSearchingActivity",adCalls().get(2));
		idle(1000);
		// A second later the bar is still at 0: the logo tap asks for an ad but does not start the
		// filling.
		assertEquals(0,progress.getProgress());
	}

	// Robolectric moves the clock one 15 ms frame past each redraw, so ticks are counted a 150 ms step each
	@Test
	public void connectTapFillsBarOnePercentEvery150msThenShowsStart()
	{
		connect.performClick();
		// At 149 ms nothing has ticked; one more millisecond brings the first tick at 150 ms,
		// which pins the step at exactly 150 ms.
		idle(149);
		assertEquals(0,progress.getProgress());
		idle(1);
		assertEquals("1%",progressText.getText().toString());
		// Ticks 2 to 100 each need another 150 ms, so the bar is full 15000 ms after the tap.
		for(int i=2;i<=100;i++)
		{
			idle(150);
			assertEquals(i,progress.getProgress());
		}
		assertEquals("100%",progressText.getText().toString());
		assertEquals(R.drawable.connect,shadowOf(connect.getDrawable()).getCreatedFromResId());
		// The image turns to the start drawable one step after 100%, at 15150 ms; the further 20
		// seconds show filling stops at 100 and nothing is launched without a tap.
		idle(150);
		assertEquals(R.drawable.start,shadowOf(connect.getDrawable()).getCreatedFromResId());
		idle(20000);
		assertEquals(100,progress.getProgress());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tapsWhileFillingChangeNothing()
	{
		connect.performClick();
		// A second tap before the first tick must not start another filler: with two running, the
		// bar would read 2 after 150 ms.
		connect.performClick();
		idle(150);
		assertEquals(1,progress.getProgress());
		connect.performClick();
		idle(150);
		assertEquals(2,progress.getProgress());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tapOnceConnectedOpensRemote()
	{
		connect.performClick();
		// 20000 ms is more than the 15150 ms needed to reach the connected state.
		idle(20000);
		connect.performClick();
		Intent started=shadowOf(activity).getNextStartedActivity();
		assertEquals(RemoteActivity.class.getName(),started.getComponent().getClassName());
		// Building the remote activity from the started intent checks that the intent leads to a
		// working screen whose layout gives a single FrameLayout root.
		Activity remote=Robolectric.buildActivity(RemoteActivity.class,started).setup().get();
		ViewGroup content=remote.findViewById(android.R.id.content);
		assertEquals(1,content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof FrameLayout);
	}

	@Test
	public void infoMenuOpensAboutDialogWhoseOkAsksForInterstitial()
	{
		// RoboMenu stands in for the menu the system would pass to onCreateOptionsMenu.
		RoboMenu menu=new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		MenuItem info=menu.findItem(R.id.info);
		assertEquals("About",info.getTitle().toString());
		assertTrue(activity.onOptionsItemSelected(info));
		AlertDialog dialog=ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("ABOUT",shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("This TV remote is able to control"));
		assertFalse(shadowOf(dialog).isCancelable());
		// Still only the two launch calls: opening the dialog asks for no ad.
		assertEquals(2,adCalls().size());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A zero-length idle runs tasks already posted, letting the button's handling and the
		// dialog's dismissal complete.
		idle(0);
		assertEquals("Interstitial.show TVSearchingActivity",adCalls().get(2));
		assertFalse(dialog.isShowing());
	}
}
