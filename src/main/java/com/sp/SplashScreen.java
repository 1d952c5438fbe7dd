/*
 * Shows the splash layout with a coloured, tappable credit line. After about four seconds it
 * replaces itself with the Settings screen. The wait happens on a background thread, and the
 * switch is posted back to the main thread through handler.
 */
package com.sp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

public class SplashScreen  extends Activity{ 

	Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.splash);
	     TextView richTextView = (TextView)findViewById(R.id.powered);
	     SpannableString text = new SpannableString("Powered by paygate.example");
	     // Characters 11 to 26 are the site name after Powered by; only that part is a link.
	     text.setSpan(new URLSpan("http://paygate.example"), 11, 26, 0);
	     text.setSpan(new ForegroundColorSpan(Color.rgb(66, 128, 187)), 0, 26, 0);
	     richTextView.setTypeface(null, Typeface.BOLD);	     
	     richTextView.setMovementMethod(LinkMovementMethod.getInstance());	     
	     richTextView.setText(text, TextView.BufferType.SPANNABLE);
	     
	     
	     handler = new Handler();
	     Thread thread = new Thread(new Runnable() 
	     {
	          public void run() 
	          {
	        	  try {
					// Sleeping here rather than on the main thread keeps the splash drawn and
					// responsive for 4000 ms.
					Thread.sleep(4000);
				} catch (InterruptedException e) {					
					// An interrupt only cuts the wait short; the switch below still happens.
					e.printStackTrace();
				}
	        	  
	        	  handler.post(new Runnable() {					
					@Override
					public void run() {						
						// finish removes the splash from the back stack, so Back from Settings
						// does not return to it.
						finish();						
						startActivity(new Intent(getApplicationContext(),Settings.class));
					}
				});
	        	  
	          }
	     });
	     thread.start();
		
	}
	
}
