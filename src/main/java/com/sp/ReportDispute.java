/*
 * Lets the user submit a dispute for one recharge id. onCreate fills the name and balance header
 * from the "MyPrefs" preferences and wires the button. The button's listener runs doTask on a
 * worker thread, then posts updateUI back through handler. doTask leaves the server reply in
 * strResponse, which updateUI shows in an alert, so updateUI must run only after doTask returns.
 */
package com.sp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ReportDispute extends Activity {
	EditText etRechargeId;
	Button bttnRDispute;
	ProgressDialog progressDialog; 
	Handler handler;
	String strResponse;
	TextView tvName, tvCurBal;
	SharedPreferences SharedPrefs;
 	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread in onCreate, so runnables posted to it from the worker thread
        // run on the UI thread, where the views may be touched.
        handler=new Handler();
        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        
        setContentView(R.layout.reportdisp);
        
        etRechargeId = (EditText) findViewById(R.id.etRechargeId);
        tvCurBal = (TextView) findViewById(R.id.tvCurBal);       
        tvName = (TextView) findViewById(R.id.tvName);        
        
        tvName.setText(SharedPrefs.getString("Name",""));
        tvCurBal.setText("Current Bal: "+SharedPrefs.getString("Balance",""));
        bttnRDispute = (Button)findViewById(R.id.bttnRDispute);        
        bttnRDispute.setOnClickListener(bttnRDListener);
        
    }
 	private void doTask()
    {
    	// Builds the request from the stored credentials, transaction type RD and the typed id,
    	// each value Uri-encoded so characters such as & or spaces cannot split the query;
    	// whatever clsMethods.getResponse returns is kept in strResponse for updateUI.
    	strResponse= clsMethods.getResponse("http://portal.example/mobile/Dispute.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username", null))+"&Password="+Uri.encode(SharedPrefs.getString("Password", null))+"&TransType=RD&RechargeId="+Uri.encode(etRechargeId.getText().toString()));    	
    }
    private void updateUI()
    {    	
    	clsMethods.ShowAlert("Response",strResponse, ReportDispute.this);
    	// Clearing the field after the alert readies it for the next id.
    	etRechargeId.setText("");
    }
 	View.OnClickListener bttnRDListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Only an exactly empty field is refused; a value of only spaces passes and is sent as
			// typed.
			if(!etRechargeId.getText().toString().equals(""))
			{
				progressDialog = ProgressDialog.show(ReportDispute.this, "Please wait", "Working...");   
		    	Thread thread = new Thread()
		    	{
		    		@Override
		    		public void run() {
		    			doTask();		    			
		    			handler.post(new Runnable()
		    			{
		    				@Override
		    				public void run() {
		    					// Runs on the UI thread only after doTask has finished, so
		    					// strResponse is already set when updateUI reads it.
		    					progressDialog.dismiss();
		    					updateUI();
		    				}
		    			});
		    		}
		    	};
		    	thread.start();
			}
			else
			{
				etRechargeId.setError("Recharge Id required");
			}
		}
	};
}
