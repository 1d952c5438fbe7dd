/*
 * Lets a user ask the server to recover a password by entering a username and email. Empty fields
 * only raise a toast. Otherwise a progress dialog appears and a worker thread sends both values as
 * query parameters in an HTTP GET, storing the reply body, or "Error" on any exception, in
 * strResponse. The handler then runs updateUI and dismisses the dialog on the UI thread.
 */
package com.sp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ForgotPass extends Activity {
	EditText etUsername, etEmail;
	Button bttnSaveSettings;
	Handler handler;
	ProgressDialog progressDialog;
	String strResponse;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot);							// Layout set

    	// Created on the UI thread, so runnables posted to it from the worker thread run on the UI
    	// thread.
    	handler = new Handler();
		
    	etUsername = (EditText) findViewById(R.id.etUsername);
		etEmail = (EditText) findViewById(R.id.etEmail);
    	bttnSaveSettings = (Button) findViewById(R.id.bttnSaveSettings);
    	bttnSaveSettings.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				if(etUsername.getText().toString().equals("") || etEmail.getText().toString().equals("")){
					Toast.makeText(ForgotPass.this, "Please fill all the field(s)", Toast.LENGTH_LONG).show();
				}
				else{
					progressDialog = ProgressDialog.show(ForgotPass.this, "Please wait", "Working...");
					Thread thread = new Thread() {
					 
				        @Override
				        public void run() {
					            // do the long-running work here
					        	HttpClient hc = new DefaultHttpClient();
				    			// Uri.encode keeps characters such as spaces or & in the inputs
				    			// from breaking the query string.
				    			HttpGet get = new HttpGet("http://recharge.example/mobile/forgotPass.aspx?UserName="+Uri.encode(etUsername.getText().toString())+"&Email="+Uri.encode(etEmail.getText().toString()));
				    			try {
			    					HttpResponse rp = hc.execute(get);
			    					// EntityUtils.toString reads the whole response body into one
			    					// string.
			    					strResponse = EntityUtils.toString(rp.getEntity());
				    			} catch (Exception e) {
			    					// Any failure, network or parsing, becomes the "Error"
			    					// sentinel that updateUI checks.
			    					strResponse = "Error";
				    			}
				    			// Runs on both the success and the failure path and releases the
				    			// client's connections.
				    			hc.getConnectionManager().shutdown();
				    			Log.i("info", strResponse);
					            handler.post(new Runnable() {
					 
				                @Override
				                public void run() {
				                    // any code here will run on UI thread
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
	
	private void updateUI(){
	   	 Toast.makeText(ForgotPass.this, strResponse, Toast.LENGTH_SHORT).show();
	   	 // Closes the screen for any reply other than "Error", so a server reply of exactly
	   	 // "Error" also keeps it open.
	   	 if(!strResponse.equals("Error"))
	   		 finish();
	}

}
