/*
 * Recharges a DTH number for an operator chosen in the Operators screen. Tapping the operator
 * image or the operator name field starts Operators with request code 2000, and onActivityResult
 * stores the returned name and code. The recharge button checks the form and runs doTask on a
 * worker thread while a progress dialog shows, then posts updateUI to the main thread through the
 * Handler. doTask saves any balance found in the reply, and updateUI shows it.
 */
package com.sp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class DthRecharge extends Activity {
	SharedPreferences SharedPrefs;

	ImageView imgOperator;
	Button bttnDRecharge;
	EditText etDNumber, etDAmount, etPIN, etOperatorName;
	TextView tvCurBal, tvName;
	String strResponse;

	ProgressDialog progressDialog;
	Handler handler;
	/**
	 * Stays null until a RESULT_OK reply from Operators; the recharge listener sends nothing while
	 * it is null, and a cancelled pick keeps the last code.
	 */
	String OperatorCode = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dthrecharge);
		// Created on the main thread, so the runnable the worker posts to it dismisses the dialog
		// and touches views on the main thread.
		handler = new Handler();
		SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		etDAmount = (EditText) findViewById(R.id.etDAmount);
		etDNumber = (EditText) findViewById(R.id.etDNumber);
		etPIN = (EditText) findViewById(R.id.etPIN);
		imgOperator = (ImageView) findViewById(R.id.imgOperator);
		imgOperator.setOnClickListener(imgOperatorListener);
		bttnDRecharge = (Button) findViewById(R.id.bttnDRecharge);
		bttnDRecharge.setOnClickListener(RechargeListener);
		etOperatorName = (EditText) findViewById(R.id.etOperatorName);
		tvCurBal = (TextView) findViewById(R.id.tvCurBal);
		tvName = (TextView) findViewById(R.id.tvName);
		// The name field shares the image's listener, so tapping it also opens the operator list.
		etOperatorName.setOnClickListener(imgOperatorListener);
		tvName.setText(SharedPrefs.getString("Name", ""));
		tvCurBal.setText("Current Bal: " + SharedPrefs.getString("Balance", ""));
	}

	View.OnClickListener imgOperatorListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent in = new Intent(getApplicationContext(), Operators.class);
			in.putExtra("rechargeType", "1");
			// Request code 2000 must match the branch in onActivityResult that reads the returned
			// OperatorName and OperatorCode.
			startActivityForResult(in, 2000);

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2000) {
			System.out.println(resultCode);
			if (resultCode == Activity.RESULT_OK) {
				etOperatorName.setText(data.getStringExtra("OperatorName"));
				OperatorCode = data.getStringExtra("OperatorCode");
			}
		}
	}

	View.OnClickListener RechargeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Requires non-empty amount and number and a chosen operator, then a value above zero
			// from clsMethods.getAmount.
			if ((!etDAmount.getText().toString().equals("")) && (!etDNumber.getText().toString().equals("")) && OperatorCode != null) {
				if (clsMethods.getAmount(etDAmount.getText().toString()) > 0) {

					progressDialog = ProgressDialog.show(DthRecharge.this, "Please wait", "Working...");

					Thread thread = new Thread() {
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
					};
					thread.start();

				} else {
					etDAmount.setError("Amount must be valid");
				}
			} else {
				Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
			}
		}
	};

	private void doTask() {
		// circlecode is sent as * and the PIN in a parameter named Pin; the form values are read
		// here on the worker thread before updateUI clears them.
		strResponse = clsMethods.getResponse("http://rechargeportal.example/mobile/MobRecharge.aspx?UserName=" + Uri.encode(SharedPrefs.getString("Username", null)) + "&Password=" + Uri.encode(SharedPrefs.getString("Password", null)) + "&rechargeType=DTH&operatorcode=" + OperatorCode + "&circlecode=*&number=" + Uri.encode(etDNumber.getText().toString()) + "&amount=" + etDAmount.getText().toString() + "&Pin=" + Uri.encode(etPIN.getText().toString()) + "&dob=");

		// Store the new balance reported by the server
		if (strResponse.indexOf("current balance is: ") != -1) {
			SharedPreferences.Editor editor = SharedPrefs.edit();
			// Keeps the text after the first "balance is: ", so a reply ending "current balance
			// is: 1200" stores 1200.
			editor.putString("Balance", strResponse.split("balance is: ")[1]);
			editor.commit();
		}
	}

	private void updateUI() {
		clsMethods.ShowAlert("Response", strResponse, DthRecharge.this);
		etDAmount.setText("");
		etDNumber.setText("");
		etPIN.setText("");
		// Shows the Balance just saved by doTask, or the earlier one when the reply had no balance
		// text.
		tvCurBal.setText("Current Bal: " + SharedPrefs.getString("Balance", ""));
	}

}
