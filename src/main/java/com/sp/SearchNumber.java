/*
 * Looks up the recharge history of one phone number and shows it as a table. A click on the search
 * button first checks that a number was typed. It then shows a progress dialog and starts a worker
 * thread. That thread calls doTask, which stores the server's reply in strResponse, and then posts
 * back to the main thread through handler. There the dialog is dismissed and updateUI parses the
 * reply as XML and rebuilds the table. The stored login, name and balance are read from the
 * MyPrefs preferences.
 */
package com.sp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SearchNumber extends Activity { 
	/**
	 * Preferences file holding Username, Password, Name and Balance; read for the header labels
	 * and again for every request.
	 */
	SharedPreferences SharedPrefs;
	EditText etSNumber;
	Button bttnSearch;
	ProgressDialog progressDialog;
	/**
	 * Raw reply of the last request; written on the worker thread by doTask and read on the main
	 * thread by updateUI, which the posted Runnable runs only after doTask has returned.
	 */
	String strResponse;
	TextView tvCurBal,tvName;
	TableLayout table;
	TextView tvTitle;
	/**
	 * Created in onCreate on the main thread, so Runnables posted to it from the worker thread run
	 * on the UI thread, where views may be changed.
	 */
	Handler handler;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     handler = new Handler();
	     SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE); 
	     setContentView(R.layout.searchno);
	     
	     etSNumber = (EditText)findViewById(R.id.etSNumber);
	     bttnSearch = (Button)findViewById(R.id.bttnSearch);
	     bttnSearch.setOnClickListener(bttnSearchListener);
	     tvCurBal = (TextView)findViewById(R.id.tvCurBal);
	     tvName = (TextView)findViewById(R.id.tvName);
	     // Empty strings are the defaults, so with nothing stored the header shows an empty name
	     // and Current Bal: with no amount.
	     tvName.setText(SharedPrefs.getString("Name", ""));
	     tvCurBal.setText("Current Bal: "+SharedPrefs.getString("Balance", ""));
	     table = (TableLayout)findViewById(R.id.tlNReport);
	}
	
	/**
	 * An empty field gets an inline error and no request is sent. Otherwise the network call runs
	 * on a separate thread so the blocking request does not freeze the screen.
	 */
	View.OnClickListener bttnSearchListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!etSNumber.getText().toString().equals("")){
				progressDialog = ProgressDialog.show(SearchNumber.this, "Please wait", "Working...");
			    Thread thread1 = new Thread() {
		      		 public void run() {	      			 
		      			 doTask();
		      			 handler.post(new Runnable() {
		      				
		      				@Override
		      				public void run() {
		      					// Both steps run on the main thread after the request has
		      					// finished: the dialog goes first, then the table is rebuilt.
		      					progressDialog.dismiss();
		      					updateUI();
		      				}
		      			});
		      		 }
		      } ;
		      thread1.start();
			}
			else{
				etSNumber.setError("Number is required");
			}
			
		}
	};
 /**
  * Builds the report query from the stored credentials and the typed number. Each value goes
  * through Uri.encode so characters such as & or spaces cannot break the query string. The call
  * blocks until clsMethods.getResponse returns the body or the literal Error.
  */
 private void doTask(){	
	 
	 strResponse= clsMethods.getResponse("http://paygate.example/mobile/MobNoReport.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username", null))+"&Password="+Uri.encode(SharedPrefs.getString("Password", null))+"&Number="+Uri.encode(etSNumber.getText().toString()));	 
	 
}
    /**
     * Parses strResponse as XML and fills table with one header row plus one row per Recharge
     * element. Any exception ends in the catch block with a generic toast, and rows already added
     * stay on screen. Such exceptions include a parse failure when the reply is the literal Error,
     * or a Recharge missing one of the six child elements, where item(0) is null.
     */
    private void updateUI()
     {
    	 
	     try
	     {
	    	 // Create the DocumentBuilderFactory.
	    	    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	    	    try {
	    	    	// Refuse DOCTYPE declarations so no external entities are resolved.
	    	    	docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	    	    } catch (ParserConfigurationException pce) {
	    	    	// Feature not supported by this parser.
	    	    }

	    	    // Create the DocumentBuilder.
	    	    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

	    	    // Create an input stream for the XML string.
	    	    InputStream is = new ByteArrayInputStream(strResponse.getBytes());

	    	    // Convert the XML into a Document object.
	    	    Document doc = docBuilder.parse(new InputSource(is));

	    	    // Make the XML easier to read.
	    	    doc.getDocumentElement().normalize();

	    	    // Get the list of Recharge nodes.
	    	    NodeList listOfRecharges = doc.getElementsByTagName("Recharge");

	    	    // An empty list takes the else branch, for example a reply with a root element but
	    	    // no Recharge children: the old table is cleared and No record(s) found is shown.
	    	    if(listOfRecharges.getLength()>0) 
	    	    {
	    	    	// Clearing first keeps rows from an earlier search from stacking above the new
	    	    	// results.
	    	    	table.removeAllViews();
	    	    	// Header row. Its column order, Recharge Id, Operator, Number, Amount,
	    	    	// Recharge Date, Status, must match the order in which the data cells are
	    	    	// added to each row below.
	    	    	TableRow tableRow = new TableRow(getApplicationContext()); 
	    	    	tvTitle = new TextView(getApplicationContext());
	    	    	tvTitle.setText(Html.fromHtml("<b>Recharge Id</b>"));
	    	    	tvTitle.setPadding(5, 5, 5, 5); 
	    	    	tvTitle.setTextColor(Color.BLACK);
	    			tableRow.addView(tvTitle);
	    			
	    	    	tvTitle = new TextView(getApplicationContext());
	    	    	tvTitle.setText(Html.fromHtml("<b>Operator</b>"));
	    	    	tvTitle.setPadding(5, 5, 5, 5); 
	    	    	tvTitle.setTextColor(Color.BLACK);
	    			tableRow.addView(tvTitle);
	    	    	
	    			tvTitle = new TextView(getApplicationContext());
	    	    	tvTitle.setText(Html.fromHtml("<b>Number</b>"));
	    	    	tvTitle.setPadding(5, 5, 5, 5); 
	    	    	tvTitle.setTextColor(Color.BLACK);
	    			tableRow.addView(tvTitle);
	    			
	    			tvTitle = new TextView(getApplicationContext());
	    	    	tvTitle.setText(Html.fromHtml("<b>Amount</b>"));
	    	    	tvTitle.setPadding(5, 5, 5, 5); 
	    	    	tvTitle.setTextColor(Color.BLACK);
	    			tableRow.addView(tvTitle);
	    			
	    			tvTitle = new TextView(getApplicationContext());
	    	    	tvTitle.setText(Html.fromHtml("<b>Recharge Date</b>"));
	    	    	tvTitle.setPadding(5, 5, 5, 5); 
	    	    	tvTitle.setTextColor(Color.BLACK);
	    			tableRow.addView(tvTitle);
	    			
	    			tvTitle = new TextView(getApplicationContext());
	    	    	tvTitle.setText(Html.fromHtml("<b>Status</b>"));
	    	    	tvTitle.setTextColor(Color.BLACK);
	    	    	tvTitle.setPadding(5, 5, 5, 5); 
	    			tableRow.addView(tvTitle);
	    	    	table.addView(tableRow);
	    	    	
	    	    	// Loop through the nodes and get the values.
		    		for (int s = 0; s < listOfRecharges.getLength(); s++) 
		    	    {
		    	        Node rechargeNode = listOfRecharges.item(s);
		    	       
		    	        // getElementsByTagName returns only elements, so this check holds for
		    	        // every item; it guards the cast on the next line.
		    	        if (rechargeNode.getNodeType() == Node.ELEMENT_NODE) 
		    	        {
		    	        	Element rechargeElement = (Element)rechargeNode;
		    	           
		    	           // Each field takes the first matching descendant element and its first
		    	           // child's text, trimmed. An empty element such as <Amount/> has no
		    	           // child, so item(0) is null and the catch path runs.
		    	           NodeList rechargeIdList = rechargeElement.getElementsByTagName("RechargeId");
		    	           Element rechargeIdElement = (Element)rechargeIdList.item(0);
		    	           NodeList textRIList = rechargeIdElement.getChildNodes();
		    	           String RechargeId = textRIList.item(0).getNodeValue().trim();
		    	           
		    	           
		    	           NodeList operatorList = rechargeElement.getElementsByTagName("Company");
		    	           Element operatorElement = (Element)operatorList.item(0);
		    	           NodeList textOperatorList = operatorElement.getChildNodes();
		    	           String Company = textOperatorList.item(0).getNodeValue().trim();
		    	        
		    	        
		    	           NodeList amountList = rechargeElement.getElementsByTagName("Amount");
		    	           Element amountElement = (Element)amountList.item(0);
		    	           NodeList textAmountList = amountElement.getChildNodes();
		    	           String Amount = textAmountList.item(0).getNodeValue().trim();
		    	        
		    	        
		    	           NodeList rechargeDateList = rechargeElement.getElementsByTagName("RechargeDate");
		    	           Element rechargeDateElement = (Element)rechargeDateList.item(0);
		    	           NodeList textRechargeDateList = rechargeDateElement.getChildNodes();
		    	           String RechargeDate = textRechargeDateList.item(0).getNodeValue().trim();
		    	        
		    	        
		    	           NodeList statusList = rechargeElement.getElementsByTagName("Status");
		    	           Element statusElement = (Element)statusList.item(0);
		    	           NodeList textstatusList = statusElement.getChildNodes();
		    	           String Status = textstatusList.item(0).getNodeValue().trim();

		    	           
		    	           NodeList numberList = rechargeElement.getElementsByTagName("Number");
		    	           Element numberElement = (Element)numberList.item(0);
		    	           NodeList textnumberList = numberElement.getChildNodes();
		    	           String Number =  textnumberList.item(0).getNodeValue().trim();
		    	           
		    	           TextView tvRechargeId = new TextView(getApplicationContext());
		    	           tvRechargeId.setText(RechargeId);
		    	           // Data cells get no vertical padding, unlike the header cells' 5 on
		    	           // every side; the row adds 10 above and below instead.
		    	           tvRechargeId.setPadding(5, 0, 5, 0); 
		    	           tvRechargeId.setTextColor(Color.BLACK);
		    	           
		    	           TextView tvCompany = new TextView(getApplicationContext());
		    	           tvCompany.setText(Company);
		    	           tvCompany.setPadding(5, 0, 5, 0); 
		    	           tvCompany.setTextColor(Color.BLACK);
		    	           
		    	           TextView tvAmount = new TextView(getApplicationContext());
		    	           tvAmount.setText(Amount);
		    	           tvAmount.setPadding(5, 0, 5, 0); 
		    	           tvAmount.setTextColor(Color.BLACK);
		    	           
		    	           TextView tvRechargeDate = new TextView(getApplicationContext());
		    	           tvRechargeDate.setText(RechargeDate);
		    	           tvRechargeDate.setPadding(5, 0, 5, 0); 
		    	           tvRechargeDate.setTextColor(Color.BLACK);
		    	           TextView tvStatus = new TextView(getApplicationContext());
		    	           tvStatus.setText(Status);
		    	           tvStatus.setPadding(5, 0, 5, 0); 
		    	           
		    	           // Only these four exact, case-sensitive values get a colour. Any other
		    	           // status keeps the default text colour, since no setTextColor is called
		    	           // for it.
		    	           if(Status.equals("Failure")) tvStatus.setTextColor(Color.RED);
		    	           else if(Status.equals("Success")) tvStatus.setTextColor(Color.rgb(11,172,0));
		    	           else if(Status.equals("Pending")) tvStatus.setTextColor(Color.rgb(255,170,0));
		    	           else if(Status.equals("Reversed")) tvStatus.setTextColor(Color.BLUE);
		    	           
		    	           TextView tvNumber = new TextView(getApplicationContext());
		    	           tvNumber.setText(Number);
		    	           tvNumber.setTextColor(Color.BLACK);
		    	           tvNumber.setPadding(5, 0, 5, 0); 

		    	           // Cells are added in header order, so Number goes third even though it
		    	           // is parsed last.
		    	           TableRow tableRow2 = new TableRow(getApplicationContext()); 
		    	           tableRow2.setPadding(0, 10, 0, 10); 
		    	           tableRow2.addView(tvRechargeId);
		    	           tableRow2.addView(tvCompany);
		    	           tableRow2.addView(tvNumber);
		    	           tableRow2.addView(tvAmount);
		    	           tableRow2.addView(tvRechargeDate);
		    	           tableRow2.addView(tvStatus);
		    	           table.addView(tableRow2);
		    	        }//end of if
		    	    }
	    	    }
	    	    else
	    	    {
	    	    	table.removeAllViews();
	    	    	Toast.makeText(getApplicationContext(),"No record(s) found", Toast.LENGTH_LONG).show();
	    	    }

	         }
	         catch(Exception ex)
	         {
	        	 ex.printStackTrace();
	        	 // This toast replaces the table update for any failure, including a network
	        	 // failure, so the user only sees a generic retry message.
	        	 Toast.makeText(getApplicationContext(),"Hmm, something went wrong, try again.", Toast.LENGTH_LONG).show();
	         }
	         // Runs after both the success and error paths, so the field is empty for the next
	         // search.
	         etSNumber.setText("");
     }//updateUI
}
