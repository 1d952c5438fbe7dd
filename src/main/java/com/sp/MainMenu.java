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
	SharedPreferences SharedPrefs;
	private GridviewAdapter mAdapter;
	private ArrayList<String> listCountry, listSubTitle;
	private ArrayList<Integer> listFlag;
	private GridView gridView;
	String strResponse;
	ProgressDialog progressDialog;
	Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);
        
        handler = new Handler();
        
        SharedPrefs = getSharedPreferences("MyPrefs", 0);
        
        //....Loading the App Grid
        prepareList();
         
        mAdapter = new GridviewAdapter(MainMenu.this, listCountry, listFlag, listSubTitle);
         
        gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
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
					progressDialog = ProgressDialog.show(MainMenu.this, "Please wait", "Working...");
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
				else if(menutitle.equals("Day Profit")){
					progressDialog = ProgressDialog.show(MainMenu.this, "Please wait", "Working...");
					Thread thread = new Thread() {
					 
				        @Override
				        public void run() {
				            // do the long-running work here
				        	doTask2();
				            handler.post(new Runnable() {
				 
				                @Override
				                public void run() {
				                    // any code here will run on UI thread
				                	progressDialog.dismiss();
				                	updateUI2();
				                }
				            });
				        }
				    };
					thread.start();
				}
				else if(menutitle.equals("News & Updates")){
					progressDialog = ProgressDialog.show(MainMenu.this, "Please wait", "Working...");
					Thread thread = new Thread() {
					 
				        @Override
				        public void run() {
				            // do the long-running work here
				        	doTask3();
				            handler.post(new Runnable() {
				 
				                @Override
				                public void run() {
				                    // any code here will run on UI thread
				                	progressDialog.dismiss();
				                	updateUI3();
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
	
	public void prepareList() {
        listCountry = new ArrayList<String>();
         
        listCountry.add("Mobile Recharge");
        listCountry.add("DTH Recharge");
        listCountry.add("Data Card");
        listCountry.add("Postpaid Bills");
        listCountry.add("My Balance");
        listCountry.add("Day Profit");
        listCountry.add("Recharge Report");
        listCountry.add("Search Number");
        listCountry.add("Statistics");
        listCountry.add("Submit Dispute");
        listCountry.add("Dispute Status");
        listCountry.add("Payment Request");
        listCountry.add("Fund Transfer");
        listCountry.add("News & Updates");
        listCountry.add("Change Password");
        listCountry.add("Change T-Pin");
        listCountry.add("Settings");
        listCountry.add("Help");
         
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
         
        listFlag = new ArrayList<Integer>();
        
        listFlag.add(R.drawable.iphone);
        listFlag.add(R.drawable.mdtv);
        listFlag.add(R.drawable.wifi);
        listFlag.add(R.drawable.cheque);
        listFlag.add(R.drawable.wallet);
        listFlag.add(R.drawable.report);
        listFlag.add(R.drawable.report);
        listFlag.add(R.drawable.search);
        listFlag.add(R.drawable.report);
        listFlag.add(R.drawable.commentalt);
        listFlag.add(R.drawable.checkbox);
        listFlag.add(R.drawable.cheque);
        listFlag.add(R.drawable.arrowcircularalt2);
        listFlag.add(R.drawable.cheque);
        listFlag.add(R.drawable.key);
        listFlag.add(R.drawable.key);
        listFlag.add(R.drawable.settings);
        listFlag.add(R.drawable.help);
    }
	
	private void doTask(){
		strResponse = clsMethods.getResponse("http://recharge.example/mobile/Balance.aspx?UserName=" + Uri.encode(SharedPrefs.getString("Username", null))
				  												+ "&Password=" + Uri.encode(SharedPrefs.getString("Password", null)));
	}
	
	private void doTask2(){
		strResponse = clsMethods.getResponse("http://recharge.example/mobile/DayProfit.aspx?UserName=" + Uri.encode(SharedPrefs.getString("Username", null))
				  												+ "&Password=" + Uri.encode(SharedPrefs.getString("Password", null)));
	}
	
	private void doTask3(){
		strResponse = clsMethods.getResponse("http://recharge.example/mobile/News.aspx?UserName=" + Uri.encode(SharedPrefs.getString("Username", null))
				  												+ "&Password=" + Uri.encode(SharedPrefs.getString("Password", null)));
	}
	
	private void updateUI3(){
    	clsMethods.ShowAlert("Response", ""+strResponse, MainMenu.this);
    }
	
	private void updateUI(){
    	clsMethods.ShowAlert("Response", "Current Balance: "+strResponse, MainMenu.this);
    }
	
	private void updateUI2(){
    	clsMethods.ShowAlert("Response", "Your Day Profit: "+strResponse, MainMenu.this);
    }
}
