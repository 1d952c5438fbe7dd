/*
 * Looks up the dispute report for one recharge id. The button listener requires a non-empty id,
 * shows a progress dialog and starts a worker thread that runs doTask. The thread then posts
 * updateUI through the Handler to the main thread, which dismisses the dialog, writes the reply
 * into tvResponse and clears the id field.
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

public class CheckDispute extends Activity {
	SharedPreferences SharedPrefs;
	Button bttnCDispute;
	EditText etCRechargeId;
	TextView tvCurBal, tvName, tvResponse;
	String strResponse;
	
	ProgressDialog progressDialog;
    Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		SharedPrefs = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
		setContentView(R.layout.checkdisp);
		etCRechargeId = (EditText) findViewById(R.id.etCRechargeId);
		tvCurBal = (TextView) findViewById(R.id.tvCurBal);
		tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText(SharedPrefs.getString("Name", ""));
		tvCurBal.setText("Current Bal: " + SharedPrefs.getString("Balance", ""));
		bttnCDispute = (Button) findViewById(R.id.bttnCDispute);
		tvResponse = (TextView) findViewById(R.id.tvResponse);
		bttnCDispute.setOnClickListener(bttnCDisputeListener);
	}

	View.OnClickListener bttnCDisputeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!etCRechargeId.getText().toString().equals("")) {

				progressDialog = ProgressDialog.show(CheckDispute.this, "Please wait", "Working...");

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
				// An empty id marks the field with an inline error instead of a toast, and no
				// request is sent.
				etCRechargeId.setError("Recharge Id required");
			}
		}
	};

	private void doTask() {
		// Uses the same saved login pair as the other screens, with TransType fixed to CD and the
		// typed id Uri-encoded.
		strResponse = clsMethods.getResponse("http://rechargeportal.example/mobile/Dispute.aspx?UserName=" + Uri.encode(SharedPrefs.getString("Username", null)) + "&Password=" + Uri.encode(SharedPrefs.getString("Password", null)) + "&TransType=CD&RechargeId=" + Uri.encode(etCRechargeId.getText().toString()));
		
	}

	private void updateUI() {
		// The reply is shown on the screen rather than in a dialog, and replaces any earlier
		// report.
		tvResponse.setText("Report:\n\n" + strResponse);
		etCRechargeId.setText("");
	}
	

}
