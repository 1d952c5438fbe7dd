/*
 * Sends credit from the signed-in account to another user id. The button listener checks four
 * fields in turn, shows a progress dialog and runs doTask on a worker thread. The Handler then
 * runs updateUI on the main thread, which dismisses the dialog, passes the reply to
 * clsMethods.ShowAlert and clears every field. The amount is typed twice, and the PIN goes with
 * each transfer.
 */
package com.sp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class CreditTransfer extends Activity {
	SharedPreferences SharedPrefs;
	Button bttnCreditTransfer;
	EditText etUserId, etCTAmount, etCTRAmount, etPIN;
	TextView tvCurBal, tvName;
	String strResponse;
	
	ProgressDialog progressDialog;
    Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		setContentView(R.layout.creditransfer);
		etPIN = (EditText) findViewById(R.id.etPIN);
		etUserId = (EditText) findViewById(R.id.etUserId);
		etCTAmount = (EditText) findViewById(R.id.etCTAmount);
		etCTRAmount = (EditText) findViewById(R.id.etCTRAmount);
		tvCurBal = (TextView) findViewById(R.id.tvCurBal);
		tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText(SharedPrefs.getString("Name", ""));
		tvCurBal.setText("Current Bal: " + SharedPrefs.getString("Balance", ""));
		bttnCreditTransfer = (Button) findViewById(R.id.bttnCreditTransfer);
		bttnCreditTransfer.setOnClickListener(bttnCreditTransferListener);
	}

	

	View.OnClickListener bttnCreditTransferListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The checks run in order: all four fields filled, then the value from
			// clsMethods.getAmount above zero, then the two amount entries identical as text. So
			// 100 and 100.00 are rejected as not confirmed even though their values are equal.
			if ((!etUserId.getText().toString().equals("")) && (!etCTAmount.getText().toString().equals("")) && (!etCTRAmount.getText().toString().equals("")) && (!etPIN.getText().toString().equals(""))) {
				if (clsMethods.getAmount(etCTAmount.getText().toString()) > 0) {
					if (etCTAmount.getText().toString().equals(etCTRAmount.getText().toString())) {

						progressDialog = ProgressDialog.show(CreditTransfer.this, "Please wait", "Working...");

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
						Toast.makeText(getApplicationContext(), "Amount not confirmed", Toast.LENGTH_LONG).show();
					}
				} else {
					etCTAmount.setError("Amount must be valid");
				}
			} else {
				Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
			}
		}
	};

	private void doTask() {
		// Reads the typed fields on the worker thread, so they must not be cleared until updateUI
		// runs after this returns; TransType is fixed to C.
		strResponse = clsMethods.getResponse("http://rechargeportal.example/mobile/CreditTransfer.aspx?UserName=" + Uri.encode(SharedPrefs.getString("Username", null)) + "&Password=" + Uri.encode(SharedPrefs.getString("Password", null)) + "&TransType=C&Amount=" + etCTAmount.getText().toString() + "&CreditUser=" + Uri.encode(etUserId.getText().toString()) + "&Pin=" + Uri.encode(etPIN.getText().toString()));
		
	}

	private void updateUI() {
		clsMethods.ShowAlert("Response", strResponse, CreditTransfer.this);
		// Fields are cleared on any reply; the saved Balance is not changed here, so tvCurBal
		// keeps the figure shown at onCreate.
		etUserId.setText("");
		etCTAmount.setText("");
		etCTRAmount.setText("");
		etPIN.setText("");
	}


}
