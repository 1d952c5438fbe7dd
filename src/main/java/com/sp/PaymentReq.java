/*
 * Collects a payment request and sends it to the server: a deposit date defaulting to today, a
 * bank, a payment mode, an amount, a sender reference and remarks. A date picker dialog fills
 * etPRDate and the from string, which is the value actually sent. The send listener checks the
 * fields, shows a progress dialog and runs doTask on a new thread. handler then posts back to the
 * UI thread, where updateUI shows strResponse in an alert and clears the text fields.
 */
package com.sp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;

public class PaymentReq extends Activity {
	SharedPreferences SharedPrefs;
	EditText etPRAmount,etPRSender,etRemarks,etPRDate;
	Spinner spPRBank,spPRPaymentMode;
	/**
	 * strDepositBankCodes is indexed by the bank spinner position; the placeholder's empty code is
	 * never sent, because the send listener needs a position above 0.
	 */
	String [] 	strDepositBanks={"Select Bank","BANK OF BARODA","DENA BANK","STATE BANK OF INDIA"};
	String [] 	strDepositBankCodes={"","1","6","4"};
	/**
	 * The selected text itself, URI-encoded, is sent as PaymentMode, and index 0 "Select" is
	 * refused by the send check.
	 */
	String [] 	strPaymentModes={"Select","Cash","NEFT/RTGS","Online E-Transfer","Cheque/DD","ATM Transfer"};
	Button bttnPRSend,bttnFrom;
	/**
	 * from is set to today in onCreate and replaced in onDateSet; updateUI does not clear it.
	 */
	String strResponse,from=null;
	static final int DATE_DIALOG_ID = 0;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Static, so it is shared by all instances; onDateSet only acts on 0, the value the From
     * button sets.
     */
    static int dateField=0;
    private int mActualMonth=0; 
    
    public int daySelected,monthSelected,yearSelected;
     
     Handler handler;
 	ProgressDialog progressDialog;
    
     
     private DatePickerDialog.OnDateSetListener mDateSetListener =
     new DatePickerDialog.OnDateSetListener() {

         // The yearSelected parameter shadows the field of the same name, so the picked year is
         // used here and the field keeps its default 0.
         public void onDateSet(DatePicker view, int yearSelected, 
                               int monthOfYear, int dayOfMonth) {
             monthSelected = monthOfYear;
             daySelected = dayOfMonth;
             if(dateField==0)
             {
            	 // Picker months are 0-based and both branches add one, so day 5 in month index 2
            	 // is written as 5/3/ followed by the year, with no zero padding.
            	 if(monthSelected==0)
            		 mActualMonth=1;
            	 else
            		 mActualMonth=monthSelected+1;
            	 etPRDate.setText(new StringBuilder().append(daySelected)
                 .append("/").append(mActualMonth).append("/").append(yearSelected));
            	 from=new StringBuilder().append(daySelected)
                 .append("/").append(mActualMonth).append("/").append(yearSelected).toString();
             }
         }
     };
     
     View.OnClickListener bttnFromListener = new View.OnClickListener() {
    	   public void onClick(View v) {
    		   dateField=0;
    		   showDialog(DATE_DIALOG_ID);
    	   }
    }; 
     
	View.OnClickListener bttnPRSendListener = new View.OnClickListener() {
 	   public void onClick(View v) {
 		   // All four text fields must be non-empty and both spinners past their placeholder; only
 		   // then must clsMethods.getAmount return a positive value before the request starts.
 		   if(!etPRAmount.getText().toString().equals("") && !etRemarks.getText().toString().equals("") 
 				   && !etPRSender.getText().toString().equals("") && !etPRDate.getText().toString().equals("") 
 				  && spPRPaymentMode.getSelectedItemPosition()>0 && spPRBank.getSelectedItemPosition()>0)
 		   {
 			   
 			   if(clsMethods.getAmount(etPRAmount.getText().toString())>0)
 			   {
 			 // The dialog is shown on the UI thread and the network call in doTask runs on the new
 			 // thread; the posted runnable runs only after strResponse has been set.
 			 progressDialog = ProgressDialog.show(PaymentReq.this, "Please wait", "Working...");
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
 				   etPRAmount.setError("Amount must be valid");
 		  }
 		   else
 			 Toast.makeText(getApplicationContext(),"Please check all the field(s)",Toast.LENGTH_LONG).show();
 	   }
    }; 
    
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentreq);
        
        // Created on the UI thread so that runnables the worker threads post to it run there.
        handler = new Handler();
        SharedPrefs=getSharedPreferences("MyPrefs",MODE_PRIVATE);
        etPRDate = (EditText)findViewById(R.id.etFrom);
        
        // The form opens with today's date, and mYear, mMonth and mDay also set where the date
        // picker first opens.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        if(mMonth==0)
        	mActualMonth=1;
        else
        	mActualMonth=mMonth+1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        etPRDate.setText(new StringBuilder().append(mDay)
                .append("/").append(mActualMonth).append("/").append(mYear));
        
        from=new StringBuilder().append(mDay)
                .append("/").append(mActualMonth).append("/").append(mYear).toString();
        
        etPRAmount = (EditText)findViewById(R.id.etPRAmount);
        etPRSender = (EditText)findViewById(R.id.etPRSender);
        etRemarks = (EditText)findViewById(R.id.etRemarks);
        
        bttnFrom = (Button)findViewById(R.id.bttnFrom);
        bttnFrom.setOnClickListener(bttnFromListener);

        spPRBank = (Spinner) findViewById(R.id.spPRBank);
        spPRPaymentMode = (Spinner) findViewById(R.id.spPRPaymentMode);
        bttnPRSend = (Button)findViewById(R.id.bttnPRSend);
        
        ArrayAdapter<String> bankAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item,
		strDepositBanks);
		bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spPRBank.setAdapter(bankAdapter);
		
		
		ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				strPaymentModes);
				paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spPRPaymentMode.setAdapter(paymentModeAdapter);
		
	
		
		bttnPRSend.setOnClickListener(bttnPRSendListener);

    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }
    
    private void doTask() {
				// Credentials are read from MyPrefs, RefNo is taken from the sender field and
				// BankName is sent empty.
				strResponse=clsMethods.getResponse("http://rechargeportal.example/mobile/PayRequest.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username",null))+"&Password="+Uri.encode(SharedPrefs.getString("Password",null))+"&DepositBankId="+strDepositBankCodes[spPRBank.getSelectedItemPosition()]+
														"&PaymentMode="+Uri.encode(strPaymentModes[spPRPaymentMode.getSelectedItemPosition()])+
														"&RefNo="+Uri.encode(etPRSender.getText().toString())+
														"&Date="+from+
														"&Amount="+etPRAmount.getText().toString()+
														"&BankName="+
														"&Message="+Uri.encode(etRemarks.getText().toString()));
						
    }
    
    private void updateUI()
    {
    	// Clearing etPRDate makes the next send fail the check until a date is picked again, even
    	// though from still holds the last one; the spinners keep their selections.
    	clsMethods.ShowAlert("Response", strResponse, this);
    	etPRAmount.setText("");
    	etPRDate.setText("");
    	etPRSender.setText("");
    	etRemarks.setText("");

    }
}
