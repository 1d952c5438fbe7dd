/*
 * Checks the app's start. The launcher opens the splash screen, which finishes and leads to the
 * login screen. clsMethods.sendSMS passes the number and text unchanged to the default SmsManager.
 */
package com.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

public class StartTest extends Phone {
	@Test
	public void launcherShowsSplashThenLoginScreen() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sp");
		Activity splash = launch(launcher);
		assertTrue(splash instanceof SplashScreen);
		assertEquals("Powered by paygate.example", text(splash, R.id.powered));
		waitFor(() -> splash.isFinishing());
		assertTrue(next() instanceof Settings);
	}

	@Test
	public void sendSmsHandsNumberAndMessageToSmsManager() {
		assertEquals("Message sent successfully", clsMethods.sendSMS("9212345678", "RC AT 9876543210 100 1234"));
		// Robolectric's ShadowSmsManager records the last text message instead of sending it, so
		// its destination and text can be read back.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("9212345678", sms.getDestinationAddress());
		assertEquals("RC AT 9876543210 100 1234", sms.getText());
	}
}
