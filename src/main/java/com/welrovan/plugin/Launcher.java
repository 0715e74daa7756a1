/*
 * Handles the Cordova "launch" action by copying every argument into a string list, attaching it
 * as the "loginArrayData" extra to the launch intent of the package named first, and starting that
 * app. The callback gets the second argument on success or the package name on error.
 */
package com.welrovan.plugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Launches another installed app by package name and passes the given arguments to it.
 */
public class Launcher extends CordovaPlugin {
    /**
     * Reused across calls and cleared at each launch, so the extra holds only the current
     * arguments, package name and message included.
     */
    public ArrayList<String> loginArray = new ArrayList<String>();
	
	@Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
    
    	// only the count is logged, the arguments may hold login data
    	System.out.println("Json Array   "+args.length());
    	if (action.equals("launch")) {
			
            
			loginArray.clear();
			for(int i=0;i<args.length();i++)
			{
				loginArray.add(args.get(i).toString());
			}
			// first argument is the package to launch, second the success message
			String packageName=args.getString(0);
			// Fewer than two arguments throws JSONException out of execute, before the try.
			String message=args.getString(1);
			 
            try {
        		    
        	Intent intent;
                  intent = new Intent(Intent.ACTION_MAIN);
                  intent.addCategory(Intent.CATEGORY_HOME);
                  intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  PackageManager manager = cordova.getActivity().getPackageManager();
                  // Returns null when the package has no launchable activity; putExtras then
                  // throws and the catch reports the error.
                  intent = manager.getLaunchIntentForPackage(packageName);
                  Bundle bundle = new Bundle();
				  bundle.putStringArrayList("loginArrayData", loginArray);
				  intent.putExtras(bundle);
    
                  callbackContext.success(message);
                  cordova.getActivity().startActivity(intent);
             
            } catch (Exception e) {
            	e.printStackTrace();
                Toast.makeText(cordova.getActivity(),"App Not Found: ", Toast.LENGTH_LONG).show();
				callbackContext.error(packageName);
            }
            
            
            return true;
        }
        // Unknown actions return false, so Cordova reports them as invalid.
        return false;
    }
}
