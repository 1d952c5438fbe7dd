/*
 * Sign-in screen that checks a user name and password against the server. On success it stores
 * them in MyPrefs with the returned balance and name, then opens MainMenu. When a user name is
 * already stored and the skip flag is y, it closes itself and goes straight to MainMenu. The save
 * click runs the HTTP GET on a worker thread and keeps the body, or the literal Error, in
 * strResponse. It then posts updateUI back to the main thread through handler.
 */
package com.sp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Settings extends Activity{ 
	EditText etUsername,etPassword;
	Button bttnSaveSettings;
	ProgressDialog progressDialog;
    SharedPreferences SharedPrefs ;
    String strResponse;
    Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.settings);
	     SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE); 
	     // skip is written as y by a successful sign-in in updateUI; a stored user name without
	     // that flag keeps this screen open.
	     if(SharedPrefs.contains("Username")){//if user name present in preference
	    	 String val=SharedPrefs.getString("skip", "");//get skip value	
	    	 if(val.equals("y")){//if skip is yes	       
		       finish();
		       startActivity(new Intent(getApplicationContext(),MainMenu.class));    	   
	    	 }
	     }	       
	    SpannableString text = new SpannableString("Powered by paygate.example");
		// Span 11 to 26 covers the text after the 11-character prefix Powered by, so only the site
		// name is a link. The colour span covers the whole string, and LinkMovementMethod below
		// makes the link respond to taps.
		text.setSpan(new URLSpan("http://paygate.example"), 11, 26, 0);
		text.setSpan(new ForegroundColorSpan(Color.rgb(156, 150, 148)), 0, 26, 0);
		
	    SpannableString text2 = new SpannableString("Forgot Password?");
	    TextView richTextView = (TextView)findViewById(R.id.powered);
	    richTextView.setMovementMethod(LinkMovementMethod.getInstance());
	    richTextView.setText(text, TextView.BufferType.SPANNABLE);
	    TextView tvForgot = (TextView)findViewById(R.id.powered1);
	    tvForgot.setText(text2);
	    tvForgot.setOnClickListener(tvForgotListener);
	    
	     handler = new Handler();
	     etUsername = (EditText)findViewById(R.id.etUsername);
	     etPassword = (EditText)findViewById(R.id.etPassword);	    
	     bttnSaveSettings = (Button)findViewById(R.id.bttnSaveSettings);	    
	     // getString returns null when nothing is stored, and setText(null) shows empty text, so a
	     // first launch shows blank fields.
	     etUsername.setText(SharedPrefs.getString("Username", null));
	     etPassword.setText(SharedPrefs.getString("Password", null));	    
	     bttnSaveSettings.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Both fields must be non-empty; otherwise only a toast is shown and no request is
				// made.
				if(etUsername.getText().toString().equals("") || etPassword.getText().toString().equals("")) 
					Toast.makeText(Settings.this, "Please fill all the field(s)", Toast.LENGTH_LONG).show();
				else{
					progressDialog = ProgressDialog.show(Settings.this, "Please wait", "Working...");
				    Thread thread = new Thread() {
			      		 public void run() {	      			 
			      			  HttpClient hc = new DefaultHttpClient();
			      			  // Both inputs go through Uri.encode so characters such as & or # in
			      			  // them do not alter the query.
			      			  HttpGet get = new HttpGet("http://paygate.example/mobile/Authenticaton.aspx?UserName="+ Uri.encode(etUsername.getText().toString())+"&android=1&Password="+Uri.encode(etPassword.getText().toString()));		      		    
			      		      try{
			      		    	  HttpResponse rp = hc.execute(get);
			      		    	  strResponse = EntityUtils.toString(rp.getEntity());			      		    	
			      		      }
			      		      catch(Exception ex){
			      		    	  // Any failure, such as no network, becomes the literal Error
			      		    	  // that updateUI tests for.
			      		    	  strResponse ="Error";
			      		      }			      		   
			      			  // Runs whether or not the request succeeded and releases the
			      			  // connections of this client, which is created anew on each click.
			      			  hc.getConnectionManager().shutdown();
			      			  Log.i("info",strResponse);
			      		    	  handler.post(new Runnable() {
			      	      				
			      	      				@Override
			      	      				public void run() {
			      	      					updateUI();		      	      					
			      	      					progressDialog.dismiss();
			      	      				}
			      	      		});	    
			      		 }
			      };
			      thread.start();
				}						
			}
	    });	     
	     
    }
    /**
     * Any reply containing true is taken as success and split on #. With true#250#Shop, out[1] is
     * 250 and is saved as Balance, and out[2] is Shop and is saved as Name, so a success reply
     * needs at least three parts. The exact replies false and Error show a toast. Any other reply
     * does nothing and leaves the form as it is.
     */
    private void updateUI(){
    	
    	if(strResponse.indexOf("true")!=-1){//if found true
    		SharedPreferences.Editor editor = SharedPrefs.edit();
    		editor.putString("Username", etUsername.getText().toString());
			editor.putString("Password", etPassword.getText().toString());
			String out[]=strResponse.split("#");
			editor.putString("Balance",out[1] );
			editor.putString("Name", out[2]);
			
			editor.putString("skip", "y");
			// commit writes synchronously, so MainMenu, started just below, reads the new values.
			editor.commit();
			finish();
			Toast.makeText(this, "GPRS settings saved successfully", Toast.LENGTH_SHORT).show();   				
			startActivity(new Intent(getApplicationContext(), MainMenu.class));			
			
    	}else if(strResponse.equals("false")){//if credentials are wrong
    		Toast.makeText(this, "Username or Password is incorrect", Toast.LENGTH_LONG).show();
    	}else if(strResponse.equals("Error")){
    		Toast.makeText(this, "Hmm, something went wrong, try again.", Toast.LENGTH_LONG).show();
    	}    	
    }
  /**
   * Opens ForgotPass without finishing this screen, so Back returns here.
   */
  View.OnClickListener tvForgotListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			startActivity(new Intent(getApplicationContext(),ForgotPass.class));
		}
	};
}
