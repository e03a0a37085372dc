/*
 * Opens KapchatScreenActivity from the wrapped activity, with the caller's request code so the
 * result returns to it.
 */
package com.solnebex.kapchatsdk;

import android.app.Activity;
import android.content.Intent;

import com.solnebex.kapchatsdk.activity.KapchatScreenActivity;

public class Util {

	Activity activity;
	public Util(Activity activity) {
		this.activity = activity;
	}
	
	public void startTest(int requestcode){
		Intent in = new Intent(activity,KapchatScreenActivity.class);
		activity.startActivityForResult(in, requestcode);
	}
	
}
