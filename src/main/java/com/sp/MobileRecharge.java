/*
 * Runs the mobile recharge form. The number is typed or picked from contacts, the operator is
 * chosen in the Operators activity, and an amount and PIN are entered. Request codes 1999
 * (contact) and 2000 (operator) link the two startActivityForResult calls to onActivityResult,
 * which fills the number, the operator name and OperatorCode. A valid submit runs doTask on a
 * worker thread, which sends the request and stores any new balance in preferences. Back on the UI
 * thread, updateUI shows the reply, clears the inputs and refreshes the balance label from
 * preferences.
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
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class MobileRecharge extends Activity {
	SharedPreferences SharedPrefs;
	ImageView imgContacts, imgOperator;
	EditText etNumber, etOperatorName, etPIN;
	EditText etAmount;
	Button bttnRecharge;
	TextView tvName, tvCurBal;
	Handler handler;
	String strResponse;
	ProgressDialog progressDialog;
	
	/**
	 * Stays null until an operator is picked, and a null value blocks submission. It is not
	 * cleared after a recharge, so the next recharge reuses the same operator.
	 */
	String OperatorCode = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobrecharge);
        
        handler = new Handler();
        
        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        
        etAmount = (EditText) findViewById(R.id.etAmount);
        
        imgContacts = (ImageView) findViewById(R.id.imgContacts);
        imgOperator = (ImageView) findViewById(R.id.imgOperator);
        
        etNumber = (EditText) findViewById(R.id.etNumber);
        etPIN = (EditText) findViewById(R.id.etPIN);
        etOperatorName = (EditText) findViewById(R.id.etOperatorName);
        
        tvCurBal = (TextView) findViewById(R.id.tvCurBal);
        tvName = (TextView) findViewById(R.id.tvName);
        
        bttnRecharge = (Button) findViewById(R.id.bttnRecharge);
        
        //....apply listeners to the widget(s)
        bttnRecharge.setOnClickListener(RechargeListener);
        imgContacts.setOnClickListener(imgContactsListener);
        imgOperator.setOnClickListener(imgOperatorListener);
        
        // Both labels come from preferences and default to empty text when missing.
        tvName.setText(SharedPrefs.getString("Name", ""));
        tvCurBal.setText("Current Bal: " + SharedPrefs.getString("Balance", ""));
    }

	View.OnClickListener imgContactsListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			Intent pickContactIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
            pickContactIntent.setType(Phone.CONTENT_TYPE);							// Show user only contacts w/ phone numbers
            // The request code 1999 is matched in onActivityResult to handle the picked contact.
            startActivityForResult(pickContactIntent, 1999);
		}
	};
	
	View.OnClickListener imgOperatorListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			 Intent intent = new Intent(MobileRecharge.this.getApplicationContext(), Operators.class);
			 // Sends rechargeType "0" to Operators, and the 2000 result returns OperatorName and
			 // OperatorCode.
			 intent.putExtra("rechargeType", "0");
			 startActivityForResult(intent, 2000);
		}
	};
	
	View.OnClickListener RechargeListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// Checks run in order: any empty field or unset operator, then an amount that
			// getAmount judges above zero, then a number of exactly 10 characters. "98765" passes
			// the first two checks and fails on length.
			if(etAmount.getText().toString().equals("") || etNumber.getText().toString().equals("") || etPIN.getText().toString().equals("") || OperatorCode == null)
				Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
			else if(clsMethods.getAmount(etAmount.getText().toString()) > 0){
				// Only the length is checked here. The contact picker path has already stripped
				// non-digits, but typed input has not.
				if(etNumber.getText().toString().length() == 10){
					progressDialog = ProgressDialog.show(MobileRecharge.this, "Please wait", "Working...");
					Thread thread = new Thread() {
					 
				        @Override
				        public void run() {
				            // do the long-running work here
				        	doTask();
				            handler.post(new Runnable() {
				 
				                @Override
				                public void run() {
				                    // any code here will run on UI thread
				                	progressDialog.dismiss();
				                	updateUI();
				                }
				            });
				        }
				    };
					thread.start();
				}
				else{
					etNumber.setError("Mobile number must be 10 digits");
				}
			}
			else
				etAmount.setError("Amount must be valid");
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 if (requestCode == 1999) {				// Pick Contact
             if (resultCode == RESULT_OK) {
                 String[] projection = { Phone.NUMBER };
                 Uri contactUri = data.getData();
                 Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
                 // Reads only the first row returned for the picked contact.
                 cursor.moveToFirst();
                 
                 int column = cursor.getColumnIndex(Phone.NUMBER);
                 // Strips every non-digit. For example, "+91 98765-43210" becomes "919876543210".
                 String number = cursor.getString(column).replaceAll("\\D", "");
                 cursor.close();
                 
                 // Keeps the last ten digits, so "919876543210" (12 digits) becomes "9876543210".
                 // Shorter numbers are kept whole and later fail the 10-character check.
                 if(number.length() > 10)
                	 etNumber.setText(number.substring(number.length() - 10, number.length()) );
                 else
                	 etNumber.setText(number);
             }
		 }
		 else if (requestCode == 2000) {
				System.out.println(resultCode);
		           // A cancelled operator pick leaves the previous name and code unchanged.
		           if (resultCode == RESULT_OK) {
		        	   etOperatorName.setText(data.getStringExtra("OperatorName"));
		        	   OperatorCode = data.getStringExtra("OperatorCode");
		           }
		        }
	}
	
	private void doTask(){
		// The circle code (12), the recharge type (Mobile) and an empty dob are fixed. Credentials
		// come from preferences and the rest from the form.
		strResponse = clsMethods.getResponse("http://recharge.example/mobile/MobRecharge.aspx?UserName=" + Uri.encode(SharedPrefs.getString("Username", null)) 
		  														+ "&Password=" + Uri.encode(SharedPrefs.getString("Password", null))   
		  														+ "&operatorcode=" + OperatorCode
		  														+ "&number=" + Uri.encode(etNumber.getText().toString()) 
		  														+ "&amount=" + etAmount.getText().toString() 
		  														+ "&circlecode=12&rechargeType=Mobile&Pin=" + Uri.encode(etPIN.getText().toString()) 
		  														+ "&dob=");
		// Updates the stored balance only when the reply contains the balance phrase. A reply
		// "...current balance is: 250.00" splits on "balance is: " into two parts, and part [1],
		// "250.00", is stored.
		if(strResponse.indexOf("current balance is: ") != -1){
			SharedPreferences.Editor editor = SharedPrefs.edit();
			editor.putString("Balance", strResponse.split("balance is: ")[1]);
			editor.commit();
		}
	}
	
	/**
	 * Runs after doTask has committed any new balance, so the label refresh shows the updated
	 * value. The operator selection is left as it is.
	 */
	private void updateUI(){
    	clsMethods.ShowAlert("Response", strResponse, MobileRecharge.this);
    	etAmount.setText("");
    	etNumber.setText("");
    	etPIN.setText("");
    	tvCurBal.setText("Current Bal: " + SharedPrefs.getString("Balance", ""));
    }
	
}
