/*
 * Opens this game's own store page when the shared game code asks through ActionResolver. The link
 * is built from the activity's package name at call time. If no installed app can handle the
 * market scheme, a long toast is shown and the exception stops here.
 */
package org.fenbelia.studios.castlebuilders;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import org.fenbelia.studios.castlebuilders.util.ActionResolver;

public class AndroidActionResolver implements ActionResolver {
	
	private Context appContext;
	private Handler handler;
	private Activity mainActivity;
	
	public AndroidActionResolver(Context appContext, Activity mainActivity){
		this.appContext = appContext;
		handler = new Handler();
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void launchMarket() {
        //launch market app	    
        final String appPackageName = mainActivity.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
        	mainActivity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // A missing store app is expected on some devices, so it is reported to the player
            // rather than crashing the game thread.
            Toast.makeText(mainActivity, "Unable to find market app", Toast.LENGTH_LONG).show();
        }		
	}

}
