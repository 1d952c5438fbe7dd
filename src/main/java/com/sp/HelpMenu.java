/*
 * Shows a static help screen: it inflates the help layout and fills its text view with a fixed
 * description of the SMS-based (offline) and GPRS-based (online) recharge modes and their charges.
 */
package com.sp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HelpMenu extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpmenu);							// Help Page layout set

        TextView tvHelpText = (TextView) findViewById(R.id.tvHelpText);
        // The text is hard-coded. A double \n separates paragraphs and a single \n puts each
        // heading on its own line, so wording changes are made in this string.
        tvHelpText.setText("Recharge application has two modules\n\n" + 
							"SMS based recharge (Offline)\nGPRS based recharge (Online)\n\n" +  
							"SMS based recharge (Offline)\nSMS based recharge works by sending SMS from your SIM card" +
							" to our server number, so please make sure that you have configured PIN correctly.\n" +
							"Normal messaging charges applies for each request.\n\n" + 
							"GPRS based recharge (Online)\nGPRS based recharge users GPRS connection to communicate with our" +
							" server, so please make sure that you have configured User Id or Username and Password correctly" +
							" and GPRS connection should activated on your handset/number, if you don't know the User Id or" +
							" Username then please contact your administrator.\n\n" +
							"GPRS/Data charges applies\nHandling recharge disputes");
	}

}
