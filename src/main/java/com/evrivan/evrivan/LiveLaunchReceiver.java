/*
 * Broadcast receiver that reruns the launch activity's onResume when that activity reports it is
 * the default keyboard; setActivity must be called before any broadcast arrives.
 */
package com.evrivan.evrivan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LiveLaunchReceiver extends BroadcastReceiver{

	LiveLaunchActivity activity = null;
	void setActivity(LiveLaunchActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("tag","OnReceive: ");
		if(activity.isDefaultKeyboard()){
			Log.d("tag","OnReceive:inside if ");
			activity.onResume();
		}
		
	}
}
