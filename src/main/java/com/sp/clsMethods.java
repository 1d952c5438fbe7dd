/*
 * Static helpers shared by the screens: a blocking HTTP GET that returns the body as text, a
 * tolerant integer parser, an SMS sender and a simple one-button alert.
 */
package com.sp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.SmsManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class clsMethods {
    /**
     * Blocks until the whole body has been read, so callers run it off the main thread. Any
     * exception leaves s at the literal Error, which is then returned in place of a body.
     */
    public static String getResponse(String url) {
	HttpClient hc = new DefaultHttpClient();
	HttpGet get = new HttpGet(url);
	HttpResponse rp;
	String s = "Error";
	try {
		rp = hc.execute(get);		
		s = EntityUtils.toString(rp.getEntity());		
	} catch (Exception e) {
	}
	// Runs on success and failure alike and closes the connections of this per-call client.
	hc.getConnectionManager().shutdown();
	return s;
    }
    /**
     * Returns 0 for text that is not a whole number, for null, and for values outside the int
     * range, since Integer.parseInt throws NumberFormatException in each case. For example, 12a
     * gives 0 and 250 gives 250.
     */
    public static int getAmount(String strAmount) {
	try {
		return Integer.parseInt(strAmount);
	} catch (NumberFormatException e) {
		return 0;
	}
    }
    public static String sendSMS(String ServerNo,String Message){
    	SmsManager sm = SmsManager.getDefault();
    	// No sent or delivery intents are passed, and the returned text is fixed, so it is the
    	// same whether or not the message actually goes out.
    	sm.sendTextMessage(ServerNo, null, Message, null, null);
    	return "Message sent successfully";
}public static void ShowAlert(String strTitle,String strText,Context context){
	
	// Needs an activity context to show the dialog. Both the Ok button and Back only close it,
	// since it is cancelable.
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
    // set title
    alertDialogBuilder.setTitle(strTitle);
    // set dialog message
    alertDialogBuilder
        .setMessage(strText)
        .setIcon(android.R.drawable.ic_dialog_info)
        .setCancelable(true)
        
        .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                
                dialog.cancel();    
                
            }
        });
    
 
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
 
        // show it
        alertDialog.show();
    	
    }
}
