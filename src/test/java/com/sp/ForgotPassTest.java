/*
 * Checks the forgot-password screen reached through the login screen's link. Empty fields are
 * refused; a matching user name and e-mail shows the confirmation toast and closes the screen; a
 * mismatched pair is refused.
 */
package com.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgotPassTest extends Phone {
	/**
	 * Builds a new login screen on each call, so the second half of the test starts fresh after
	 * the first ForgotPass has finished.
	 */
	ForgotPass openFromLogin() throws Exception {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals("Forgot Password?", text(settings, R.id.powered1));
		settings.findViewById(R.id.powered1).performClick();
		return next();
	}

	@Test
	public void forgotPasswordFromLoginScreen() throws Exception {
		ForgotPass forgot = openFromLogin();
		click(forgot, R.id.bttnSaveSettings);
		assertEquals("Please fill all the field(s)", toast());
		type(forgot, R.id.etUsername, "retailer1");
		type(forgot, R.id.etEmail, "retailer1@mail.example");
		click(forgot, R.id.bttnSaveSettings);
		assertEquals("Your password has been sent to retailer1@mail.example", toast());
		assertTrue(forgot.isFinishing());

		forgot = openFromLogin();
		type(forgot, R.id.etUsername, "retailer1");
		type(forgot, R.id.etEmail, "retailer2@mail.example");
		click(forgot, R.id.bttnSaveSettings);
		assertEquals("Username and e-mail do not match", toast());
	}
}
