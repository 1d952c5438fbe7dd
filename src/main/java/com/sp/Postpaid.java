/*
 * Runs a postpaid recharge: the user fills in a number, either typed or taken from a picked
 * contact, an operator chosen in Operators, an amount and a PIN. The results of both pickers come
 * back through onActivityResult, told apart by request codes 1999 and 2000. The recharge listener
 * checks the fields and calls doTask on a new thread. doTask sends the request and saves any
 * balance the server reports to MyPrefs. updateUI then runs on the UI thread to show the response
 * and the refreshed balance.
 */
package com.sp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Postpaid extends Activity {
	EditText etAmount,etNumber,etPIN,etOperatorName;
	ImageView imgContacts,imgOperator;
	/**
	 * Null until an operator is picked; the recharge listener will not send while it is null, and
	 * it is kept after a recharge.
	 */
	String OperatorCode=null;
	TextView tvCurBal,tvName;
	Button bttnRecharge;
	SharedPreferences SharedPrefs;
	Handler handler;
	ProgressDialog progressDialog;
	String strResponse;
	
	View.OnClickListener imgContactsListener = new View.OnClickListener() {
  	   public void onClick(View v) {
    	   Intent contact = new Intent(Intent.ACTION_PICK,
    	   Uri.parse("content://contacts"));
    	   contact.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
    	   // Request code 1999 sends the picked phone contact to the first branch of
    	   // onActivityResult.
    	   startActivityForResult(contact, 1999); 

 		     
  	   }
     };
     
     
     View.OnClickListener imgOperatorListener = new View.OnClickListener() {
   	   public void onClick(View v) {
     	   Intent myIntent = new Intent(getApplicationContext(), 
     			   Operators.class);
     	  // "3" makes Operators show its PP list, whose codes, such as "PAT", come back under
     	  // request code 2000.
     	  myIntent.putExtra("rechargeType", "3");
     	   startActivityForResult(myIntent, 2000); 
  		     
   	   }
      };
     
  	View.OnClickListener RechargeListener = new View.OnClickListener() {
  	   public void onClick(View v) {
  		   // Amount, number and PIN must be non-empty and an operator chosen, then the amount must
  		   // be positive, then the number exactly 10 characters; only the first failing check is
  		   // reported.
  		   if(!etAmount.getText().toString().equals("") && !etNumber.getText().toString().equals("")
  				   && !etPIN.getText().toString().equals("") && OperatorCode!=null)
  		   {
  			   if(clsMethods.getAmount(etAmount.getText().toString())>0)
  			   {
  					  if(etNumber.getText().toString().length()==10)
  					  {
			 			 // handler was created on the UI thread in onCreate, so the dismissal and
			 			 // updateUI run there once doTask has set strResponse and any new balance.
			 			 progressDialog = ProgressDialog.show(Postpaid.this, "Please wait", "Working...");
			 	            final Thread thread = new Thread() {
			 	            	
			 	                @Override
			 	                public void run() {
			 	                    doTask();
			 	                    handler.post(new Runnable() {
			 	                        @Override
			 	                        public void run() {
			 	                            progressDialog.dismiss();
			 	                            updateUI();
			 	                    }});
			 	                
			 	                }
			 	            };
			 	            thread.start();    	            
  					  }
  					  else
  						  etNumber.setError("Mobile number must be 10 digits");
  			   }
  			   else
  				   etAmount.setError("Amount must be valid");
  		  }
  		   else
  			 Toast.makeText(getApplicationContext(),"Please check all the field(s)",Toast.LENGTH_LONG).show();
  	   }
     };    
  	  

  	 
	  private void doTask() {
				// The circle code is fixed at 12, dob is sent empty, and the operator code is the
				// value returned by Operators.
				strResponse=clsMethods.getResponse("http://rechargeportal.example/mobile/MobRecharge.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username",null))+"&Password="+Uri.encode(SharedPrefs.getString("Password",null))+"&rechargeType=Postpaid"+
															"&operatorcode="+OperatorCode+
															"&number="+Uri.encode(etNumber.getText().toString())+
															"&amount="+etAmount.getText().toString()+
															"&circlecode=12"+
															"&PIN="+Uri.encode(etPIN.getText().toString())+
															"&dob=");
					// Store the new balance reported by the server
					if(strResponse.indexOf("current balance is: ")!=-1)
					{
						// For a response ending "current balance is: 250.00", the split keeps the
						// text after the marker, "250.00", which updateUI then shows.
						SharedPreferences.Editor edit=SharedPrefs.edit();
						edit.putString("Balance", strResponse.split("balance is: ")[1]);
						edit.commit();
					}
	  }
	
	  private void updateUI()
	    {
	    	clsMethods.ShowAlert("Response", strResponse, this);
	    	etAmount.setText("");
	    	etNumber.setText("");
	    	etPIN.setText("");
	    	// Re-reads Balance, which doTask may just have changed; the chosen operator stays
	    	// selected for the next recharge.
	    	tvCurBal.setText("Current Bal: "+SharedPrefs.getString("Balance",""));
	    }
  	   
  	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postpaid);
    	handler = new Handler();

    	SharedPrefs=getSharedPreferences("MyPrefs",MODE_PRIVATE);
    	etAmount=(EditText)findViewById(R.id.etAmount);
    	imgContacts=(ImageView)findViewById(R.id.imgContacts);
    	imgOperator=(ImageView)findViewById(R.id.imgOperator);
    	etNumber=(EditText)findViewById(R.id.etNumber);
    	etPIN=(EditText)findViewById(R.id.etPIN);
    	etOperatorName=(EditText)findViewById(R.id.etOperatorName);
    	tvCurBal=(TextView)findViewById(R.id.tvCurBal);
    	tvName=(TextView)findViewById(R.id.tvName);
    	bttnRecharge=(Button)findViewById(R.id.bttnRecharge);
    	
    	bttnRecharge.setOnClickListener(RechargeListener);
    	imgContacts.setOnClickListener(imgContactsListener);
    	imgOperator.setOnClickListener(imgOperatorListener);
    	
    	tvName.setText(SharedPrefs.getString("Name",""));
    	// Shows the name and the last saved balance from MyPrefs, or an empty string if either is
    	// missing.
    	tvCurBal.setText("Current Bal: "+SharedPrefs.getString("Balance",""));
  	}

	 @Override
	   protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		   
	 if(reqCode==1999) {
		      if (resultCode == Activity.RESULT_OK) {
		      String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };

		   // Get the URI that points to the selected contact
		      Uri contactUri = data.getData();
		   // We only need the NUMBER column
		      Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
		      // The contact URI points to a single phone row, so the first row holds the number.
		      cursor.moveToFirst();

		   // Retrieve the phone number from the NUMBER column
		      int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
		      // Non-digits are stripped first, so a 12-digit result keeps substring(2, 12), its
		      // last 10 digits, and a shorter one is used as is; the length check on send then
		      // rejects anything under 10.
		      String number = cursor.getString(column).replaceAll("\\D", "");
		      cursor.close();
		      
		      // Keep only the last 10 digits
		      if(number.length()>10)
		    	  etNumber.setText(number.substring(number.length()-10, number.length()));
		      else
		    	 etNumber.setText(number);
 
	}
 }
	 else if(reqCode==2000)
	 {
		 System.out.println(resultCode);
		 if (resultCode == Activity.RESULT_OK) {
			 // The name is only shown to the user; OperatorCode is the value doTask sends.
			 etOperatorName.setText(data.getStringExtra("OperatorName"));   
			 OperatorCode=data.getStringExtra("OperatorCode");   

		 }
		 
	 }
	}
}
