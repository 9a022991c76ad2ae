/*
 * Full-screen start screen that fakes a TV connection with a timed progress bar, then opens
 * RemoteActivity. onCreate wires the two images to onClick, and onClick reads the connecting and
 * connected flags to decide what a tap on the connect image does. startConnecting sets those flags
 * and updates the views. Tapping the logo, or confirming the About dialog, shows an AdinCube
 * interstitial.
 */
package us.dravedex.tvmasters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adincube.sdk.AdinCube;

public class TVSearchingActivity extends Activity implements View.OnClickListener
{
	private ImageView logo,connect;
	private ProgressBar progress;
	private TextView progressText;
	/**
	 * Field initializers run when the instance is built, so this already refers to the activity
	 * and can serve as the dialog's context.
	 */
	private Context context=this;
	private boolean connected=false;
	private boolean connecting=false;
	private int progressValue=0;
	private void ads()
	{
		AdinCube.Interstitial.show(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();

		if (id == R.id.info)
		{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
			dialogBuilder.setTitle("ABOUT");
            // The dialog cannot be dismissed with back or an outside tap, so it closes only
            // through the positive button, which shows an ad.
            dialogBuilder.setCancelable(false);
			dialogBuilder.setMessage("This TV remote is able to control almost every TV type. Connect to your TV and use phone as a normal remote!");
		
			dialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
				    ads();
				}
			});
			
			dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert).show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_tvsearching);
		
		AdinCube.setAppKey("YOUR_ADINCUBE_APP_KEY");
		// Interstitials are initialised here, so ads() can show one on any later tap.
		AdinCube.Interstitial.init(this);
		
		logo=(ImageView)findViewById(R.id.imageView1);
		connect=(ImageView)findViewById(R.id.imageView2);
		progress=(ProgressBar)findViewById(R.id.progressBar1);
		progressText=(TextView)findViewById(R.id.textView2);
		
		// A maximum of 100 matches the loop bound in startConnecting, so the text percentage and
		// the bar fill stay equal.
		progress.setMax(100);
		
		logo.setOnClickListener(this);
		connect.setOnClickListener(this);
	}
	public void onClick(View v) 
	{
		if(v.getId()==logo.getId())
		{
		    ads();
		}
		else if(v.getId()==connect.getId())
		{
			// Taps during the fill are ignored; a second runnable chain would also increment
			// progressValue and double the speed.
			if(connecting!=true)
			{
			  if(connected!=true)
			  {
			      startConnecting();
			  }
			  else
			  {
				  startActivity(new Intent(getApplicationContext(),RemoteActivity.class));
			  }
		    }
		}
	}
	// Simulates a connection by filling the progress bar one percent every 150 ms
	private void startConnecting()
	{
		connecting=true;
	    // The handler is created on the UI thread (from onClick), so each run may touch views
	    // directly.
	    final Handler handler = new Handler();
	    Runnable runnable = new Runnable() 
	    {

	        @Override
	        public void run() 
	        {
	            // Each run adds one and re-posts. Run 100 reaches 100, and run 101 takes the else
	            // branch, so finishing takes about 101 × 150 ms ≈ 15 s.
	            if(progressValue<100)
	            {
	                progressValue=progressValue+1;
	                progress.setProgress(progressValue);
	                progressText.setText(progressValue+"%");
	                handler.postDelayed(this,150);
	            }
	            else
	                if(progressValue==100)
	                {
	                	connected=true;
	                	connecting=false;
	                	// From now on, a tap on this image opens RemoteActivity instead of
	                	// restarting the fill.
	                	connect.setImageResource(R.drawable.start);
	                }
	        }
	    };

	    handler.postDelayed(runnable, 150);
	}
}
