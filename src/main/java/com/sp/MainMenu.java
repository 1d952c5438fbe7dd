/*
 * Shows the app's main menu as a grid of eighteen tiles built from three parallel lists, and
 * routes each tap by the tile's title. Most titles start another activity. Three of them (My
 * Balance, Day Profit and News & Updates) show a progress dialog, then a worker thread calls a do
 * method that sends the stored credentials to the server and stores the reply in strResponse. The
 * reply comes back through the handler, where the matching show method displays it in an alert.
 * Settings resets a preference flag and replaces this screen with the settings screen.
 */
package com.sp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

public class MainMenu extends Activity{
	/**
	 * The "MyPrefs" store supplies the Username and Password sent by the do methods and receives
	 * the skip flag written on Settings.
	 */
	SharedPreferences SharedPrefs;
	private GridviewAdapter mAdapter;
	private ArrayList<String> listTitle, listSubTitle;
	private ArrayList<Integer> listIcon;
	private GridView gridView;
	/**
	 * Written by a do method on the worker thread and read by the matching show method after the
	 * handler post.
	 */
	String strResponse;
	ProgressDialog progressDialog;
	Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);
        
        // Must be created on the UI thread so the posted show calls can touch views.
        handler = new Handler();
        
        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        
        //....Loading the App Grid
        prepareList();
         
        // The lists are parallel: index i of each one describes the same tile.
        mAdapter = new GridviewAdapter(MainMenu.this, listTitle, listIcon, listSubTitle);
         
        gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Taps are dispatched on the title text, not the position. Renaming a title in
				// prepareList without changing the matching branch leaves that tile with no
				// action. For example, position 4 gives "My Balance".
				String menutitle = mAdapter.getItem(position);
				if(menutitle.equals("Mobile Recharge")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), MobileRecharge.class));
				}
				else if(menutitle.equals("DTH Recharge")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), DthRecharge.class));
				}
				else if(menutitle.equals("Data Card")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), DataCard.class));
				}
				else if(menutitle.equals("Postpaid Bills")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), Postpaid.class));
				}
				else if(menutitle.equals("Recharge Report")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), Reports.class));
				}
				else if(menutitle.equals("Search Number")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), SearchNumber.class));
				}
				else if(menutitle.equals("My Balance")){
					// The dialog is shown before the thread starts and is dismissed only in the
					// posted runnable, so it stays up for the whole request.
					progressDialog = ProgressDialog.show(MainMenu.this, "Please wait", "Working...");
					Thread thread = new Thread() {
					 
				        @Override
				        public void run() {
				            // do the long-running work here
				        	doBalance();
				            // Views cannot be touched from the worker thread, so the result is
				            // handed back through the handler.
				            handler.post(new Runnable() {
				 
				                @Override
				                public void run() {
				                    // any code here will run on UI thread
				                	progressDialog.dismiss();
				                	showBalance();
				                }
				            });
				        }
				    };
					thread.start();
				}
				else if(menutitle.equals("Day Profit")){
					// Follows the same dialog, worker thread and handler sequence as My Balance,
					// using the day-profit request.
					progressDialog = ProgressDialog.show(MainMenu.this, "Please wait", "Working...");
					Thread thread = new Thread() {
					 
				        @Override
				        public void run() {
				            // do the long-running work here
				        	doDayProfit();
				            handler.post(new Runnable() {
				 
				                @Override
				                public void run() {
				                    // any code here will run on UI thread
				                	progressDialog.dismiss();
				                	showDayProfit();
				                }
				            });
				        }
				    };
					thread.start();
				}
				else if(menutitle.equals("News & Updates")){
					// Follows the same sequence again, using the news request.
					progressDialog = ProgressDialog.show(MainMenu.this, "Please wait", "Working...");
					Thread thread = new Thread() {
					 
				        @Override
				        public void run() {
				            // do the long-running work here
				        	doNews();
				            handler.post(new Runnable() {
				 
				                @Override
				                public void run() {
				                    // any code here will run on UI thread
				                	progressDialog.dismiss();
				                	showNews();
				                }
				            });
				        }
				    };
					thread.start();
				}
				else if(menutitle.equals("Submit Dispute")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), ReportDispute.class));
				}
				else if(menutitle.equals("Dispute Status")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), CheckDispute.class));
				}
				else if(menutitle.equals("Fund Transfer")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), CreditTransfer.class));
				}
				else if(menutitle.equals("Payment Request")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), PaymentReq.class));
				}
				else if(menutitle.equals("Change Password")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), ChangePassword.class));
				}
				else if(menutitle.equals("Change T-Pin")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), ChangePIN.class));
				}
				else if(menutitle.equals("Statistics")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), SummryReports.class));
				}
				else if(menutitle.equals("Settings")){
					// After finish this menu is no longer below Settings in the back stack. commit
					// writes the "n" value synchronously before Settings starts.
					finish();
					SharedPreferences.Editor editor = SharedPrefs.edit();
					editor.putString("skip", "n");
					editor.commit();
					
					startActivity(new Intent(MainMenu.this.getApplicationContext(), Settings.class));
				}
				else if(menutitle.equals("Help")){
					startActivity(new Intent(MainMenu.this.getApplicationContext(), HelpMenu.class));
				}
			}
		});
	}
	
	/**
	 * Fills the three parallel lists with eighteen entries each. They must keep the same length
	 * and order: index 0 is "Mobile Recharge", "Recharge for your mobile" and R.drawable.iphone.
	 * Adding a tile means adding to all three lists at the same position.
	 */
	public void prepareList() {
        listTitle = new ArrayList<String>();
         
        listTitle.add("Mobile Recharge");
        listTitle.add("DTH Recharge");
        listTitle.add("Data Card");
        listTitle.add("Postpaid Bills");
        listTitle.add("My Balance");
        listTitle.add("Day Profit");
        listTitle.add("Recharge Report");
        listTitle.add("Search Number");
        listTitle.add("Statistics");
        listTitle.add("Submit Dispute");
        listTitle.add("Dispute Status");
        listTitle.add("Payment Request");
        listTitle.add("Fund Transfer");
        listTitle.add("News & Updates");
        listTitle.add("Change Password");
        listTitle.add("Change T-Pin");
        listTitle.add("Settings");
        listTitle.add("Help");
         
        listSubTitle = new ArrayList<String>();
        
        listSubTitle.add("Recharge for your mobile");
        listSubTitle.add("Recharge for your dth subscriber");
        listSubTitle.add("Recharge for your data card operator");
        listSubTitle.add("Pay your postpaid bills");
        listSubTitle.add("Check my current balance");
        listSubTitle.add("My today's recharge profit");
        listSubTitle.add("Last 10 recharge transactions");
        listSubTitle.add("Search recharge trans. by number");
        listSubTitle.add("Check your account summary");
        listSubTitle.add("Complaint for any transaction");
        listSubTitle.add("Check dispute status");
        listSubTitle.add("Submit payment request");
        listSubTitle.add("Transfer amount to user");
        listSubTitle.add("Get latest news & updates");
        listSubTitle.add("Change your account password");
        listSubTitle.add("Change your account T-Pin");
        listSubTitle.add("Settings for your account");
        listSubTitle.add("Get help about this application");
         
        listIcon = new ArrayList<Integer>();
        
        listIcon.add(R.drawable.iphone);
        listIcon.add(R.drawable.mdtv);
        listIcon.add(R.drawable.wifi);
        listIcon.add(R.drawable.cheque);
        listIcon.add(R.drawable.wallet);
        listIcon.add(R.drawable.report);
        // Several tiles share an icon, so icons cannot be used to tell tiles apart.
        listIcon.add(R.drawable.report);
        listIcon.add(R.drawable.search);
        listIcon.add(R.drawable.report);
        listIcon.add(R.drawable.commentalt);
        listIcon.add(R.drawable.checkbox);
        listIcon.add(R.drawable.cheque);
        listIcon.add(R.drawable.arrowcircularalt2);
        listIcon.add(R.drawable.cheque);
        listIcon.add(R.drawable.key);
        listIcon.add(R.drawable.key);
        listIcon.add(R.drawable.settings);
        listIcon.add(R.drawable.help);
    }
	
	/**
	 * Runs on the worker thread. It reads the stored credentials, with null as the default when
	 * they are missing, and stores the reply for showBalance.
	 */
	private void doBalance(){
		strResponse = clsMethods.getResponse("http://recharge.example/mobile/Balance.aspx?UserName=" + Uri.encode(SharedPrefs.getString("Username", null))
				  												+ "&Password=" + Uri.encode(SharedPrefs.getString("Password", null)));
	}
	
	/**
	 * Works like doBalance, but its reply goes to showDayProfit.
	 */
	private void doDayProfit(){
		strResponse = clsMethods.getResponse("http://recharge.example/mobile/DayProfit.aspx?UserName=" + Uri.encode(SharedPrefs.getString("Username", null))
				  												+ "&Password=" + Uri.encode(SharedPrefs.getString("Password", null)));
	}
	
	/**
	 * Works like doBalance, but its reply goes to showNews.
	 */
	private void doNews(){
		strResponse = clsMethods.getResponse("http://recharge.example/mobile/News.aspx?UserName=" + Uri.encode(SharedPrefs.getString("Username", null))
				  												+ "&Password=" + Uri.encode(SharedPrefs.getString("Password", null)));
	}
	
	private void showNews(){
    	// The empty-string prefix turns a null reply into the text "null" through string
    	// concatenation.
    	clsMethods.ShowAlert("Response", ""+strResponse, MainMenu.this);
    }
	
	private void showBalance(){
    	clsMethods.ShowAlert("Response", "Current Balance: "+strResponse, MainMenu.this);
    }
	
	private void showDayProfit(){
    	clsMethods.ShowAlert("Response", "Your Day Profit: "+strResponse, MainMenu.this);
    }
}
