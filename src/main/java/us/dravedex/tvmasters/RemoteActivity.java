/*
 * Shows the remote screen: on creation it only inflates the activity_remote layout as its content.
 */
package us.dravedex.tvmasters;

import android.app.Activity;
import android.os.Bundle;

public class RemoteActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote);
	}
}
