/*
 * Lets a signed-in user change their login password. The button listener checks that all three
 * fields are filled and that the new password matches its confirmation. It then shows a progress
 * dialog and runs doTask on a worker thread, and the Handler runs updateUI on the main thread.
 * updateUI shows the reply and, only on one exact success text, saves the new password to
 * preferences.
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

public class ChangePassword extends Activity {
	SharedPreferences SharedPrefs;
	Button bttnChangePass;
	EditText etOldPass, etNewPass, etCNewPass;
	TextView tvCurBal, tvName;
	String strResponse;
	
	ProgressDialog progressDialog;
    Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built on the main thread, so the runnable posted from the worker thread dismisses the
		// dialog and updates views on the main thread.
		handler = new Handler();
		SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		setContentView(R.layout.changepass);
		etOldPass = (EditText) findViewById(R.id.etOldPass);
		etNewPass = (EditText) findViewById(R.id.etNewPass);
		etCNewPass = (EditText) findViewById(R.id.etCNewPass);
		tvCurBal = (TextView) findViewById(R.id.tvCurBal);
		tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText(SharedPrefs.getString("Name", ""));
		tvCurBal.setText("Current Bal: " + SharedPrefs.getString("Balance", ""));
		bttnChangePass = (Button) findViewById(R.id.bttnChangePass);
		bttnChangePass.setOnClickListener(bttnChangePassListener);
	}

	View.OnClickListener bttnChangePassListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The empty-field check comes first, so a blank form reports missing fields rather
			// than a mismatch.
			if ((!etOldPass.getText().toString().equals("")) && (!etNewPass.getText().toString().equals("")) && (!etCNewPass.getText().toString().equals(""))) {
				if (etNewPass.getText().toString().equals(etCNewPass.getText().toString())) {

					progressDialog = ProgressDialog.show(ChangePassword.this, "Please wait", "Working...");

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
					Toast.makeText(getApplicationContext(), "New password not confirmed", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
			}
		}
	};

	private void doTask() {
		// Sends the saved Username and Password as the account login and the typed old and new
		// passwords as separate parameters, each Uri-encoded; the fields are read here on the
		// worker thread.
		strResponse = clsMethods.getResponse("http://rechargeportal.example/mobile/ChangePwd.aspx?UserName=" + Uri.encode(SharedPrefs.getString("Username", null)) + "&Password=" + Uri.encode(SharedPrefs.getString("Password", null)) + "&OldPassword=" + Uri.encode(etOldPass.getText().toString()) + "&NewPassword=" + Uri.encode(etNewPass.getText().toString()));
	}

	private void updateUI() {
		clsMethods.ShowAlert("Response", strResponse, ChangePassword.this);
		// Keep the stored password in sync once the server accepts the change
		if (strResponse.equals("Your password updated successfully")) {
			SharedPreferences.Editor editor = SharedPrefs.edit();
			// The other screens read Password from the same preferences for every request, so
			// without this they would keep sending the old one.
			editor.putString("Password", etNewPass.getText().toString());
			editor.commit();
			etOldPass.setText("");
			etNewPass.setText("");
			etCNewPass.setText("");
		}
	}

}
