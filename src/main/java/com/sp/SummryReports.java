/*
 * Shows summary statistics for a date range. The From and To fields start at today's date. Each
 * button sets dateField and opens the one shared date picker, whose listener writes the chosen day
 * into the matching field and into from or to. The search button fetches the report for the stored
 * user and that range on a worker thread. It then posts updateUI, which puts the reply text into
 * tvDetails unchanged.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Calendar;

public class SummryReports extends Activity { 
	SharedPreferences SharedPrefs;
	EditText etFrom,etTo;
	Button bttnFrom,bttnTo,bttnSearch;
	ProgressDialog progressDialog;
	String strResponse;
	TextView tvCurBal,tvName;
	TextView tvDetails;
	TableLayout table;
	TextView tvTitle;
	Handler handler;
	public int yearSelected,monthSelected,daySelected,yearSelected2,monthSelected2,daySelected2;
    /**
     * Id passed to showDialog; onCreateDialog builds the picker only for this id and returns null
     * for any other.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Picks the field that the next chosen date goes to: 0 for From, 1 for To. It is static, so
     * every instance of this screen shares it.
     */
    static int dateField=0;
    /**
     * Dates sent to the server, in day/month/year form with no zero padding; both start as today.
     */
    String from=null,to=null;
    private int mYear;
    private int mMonth,mActualMonth=0,mActualMonth2=0;
    private int mDay;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     handler = new Handler();
	     SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE); 
	     setContentView(R.layout.summary);
	     final Calendar c = Calendar.getInstance();
         mYear = c.get(Calendar.YEAR);
         mMonth = c.get(Calendar.MONTH);
         // Calendar months are zero-based; the displayed month is one-based.
         if(mMonth==0){mActualMonth=1;mActualMonth2=1;} else{mActualMonth=mMonth+1;mActualMonth2=mMonth+1;}
         mDay = c.get(Calendar.DATE);          
	     tvDetails = (TextView)findViewById(R.id.tvDetails);
	     etFrom = (EditText)findViewById(R.id.etFrom);
	     etTo = (EditText)findViewById(R.id.etTo);
	     etFrom.setText(mDay +"/"+mActualMonth+"/"+mYear);
	     etTo.setText(mDay +"/"+mActualMonth+"/"+mYear);
	     // For day 5 in Calendar month 2, both fields and both of from and to read 5/3/ followed
	     // by the year.
	     from=to=mDay +"/"+mActualMonth+"/"+mYear;
	     bttnSearch = (Button)findViewById(R.id.bttnSearch);
	     bttnSearch.setOnClickListener(bttnSearchListener);
	     bttnFrom = (Button)findViewById(R.id.bttnFrom);
	     bttnTo = (Button)findViewById(R.id.bttnTo);
	     bttnFrom.setOnClickListener(bttnFromListener);
	     bttnTo.setOnClickListener(bttnToListener);
	     tvCurBal = (TextView)findViewById(R.id.tvCurBal);
	     tvName = (TextView)findViewById(R.id.tvName);
	     tvName.setText(SharedPrefs.getString("Name", ""));
	     tvCurBal.setText("Current Bal: "+SharedPrefs.getString("Balance", ""));
	     table = (TableLayout)findViewById(R.id.tlNReport);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog=null;
	    switch (id) {
	    case DATE_DIALOG_ID:	    
	    	dialog= new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
	      break;
	    }
	    return dialog;
	}
	View.OnClickListener bttnFromListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dateField=0;
			showDialog(DATE_DIALOG_ID);
		}
	};
	
	View.OnClickListener bttnToListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dateField=1;
			showDialog(DATE_DIALOG_ID);
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // month is zero-based and is shifted by one before display. The same text goes into the
        // field and into from or to, so what is shown is what is sent.
        public void onDateSet(DatePicker view, int year, int month, int day) {
            
            monthSelected = month;
            daySelected = day;
            
            if(dateField==0){
            if(monthSelected==0){mActualMonth=1;}else{mActualMonth=monthSelected+1;}
            etFrom.setText( new StringBuilder()
                    .append(daySelected).append("/")
                    .append(mActualMonth).append("/").append(year));           
            from = (daySelected)+"/"+(mActualMonth)+"/"+year;
            }			
			else if(dateField==1){ 
			if(monthSelected==0){mActualMonth2=1;}else{mActualMonth2=monthSelected+1;}
			etTo.setText( new StringBuilder()					
	                    .append(daySelected).append("/")
	                    .append(mActualMonth2).append("/").append(year));
			to = (daySelected)+"/"+(mActualMonth2)+"/"+year;
			}		
        }
    };
	View.OnClickListener bttnSearchListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
				// No input check is needed here because from and to always hold a date, so every
				// click sends a request.
				progressDialog = ProgressDialog.show(SummryReports.this, "Please wait", "Working...");
			    Thread thread1 = new Thread() {
		      		 public void run() {	      			 
		      			 doTask();
		      			 handler.post(new Runnable() {
		      				
		      				@Override
		      				public void run() {
		      					progressDialog.dismiss();
		      					updateUI();
		      				}
		      			});
		      		 }
		      } ;
		      thread1.start();			
		}
	};
	private void doTask(){		
		// from and to are appended without encoding, so their slashes reach the server as written,
		// for example from=5/3/ followed by the year.
		strResponse= clsMethods.getResponse("http://www.paygate.example/mobile/Statistics.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username", null))+"&Password="+Uri.encode(SharedPrefs.getString("Password", null))+"&from="+from+"&to="+to);
		
		}
    /**
     * Shows the raw reply. When the request fails, getResponse returns Error, and that word is
     * what appears.
     */
    private void updateUI(){        
	     try
	     {
	    	 tvDetails.setText(strResponse);
		}
		catch(Exception ex) {
        	ex.printStackTrace();
        }		
		
	}

}
