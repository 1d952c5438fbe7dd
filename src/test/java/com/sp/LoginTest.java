/*
 * Checks the login screen. A right pair opens the main menu and is stored in the preferences along
 * with the balance and name the portal returned. A wrong or empty pair is refused with a toast and
 * leaves the screen open.
 */
package com.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends Phone {
	@Test
	public void rightPairIsSavedOpensMenuAndIsRemembered() throws Exception {
		assertTrue(login("retailer1", "pass&123") instanceof MainMenu);
		assertEquals("retailer1", prefs().getString("Username", null));
		assertEquals("pass&123", prefs().getString("Password", null));
		assertEquals("1000.00", prefs().getString("Balance", null));
		assertEquals("Sharma Mobile Point", prefs().getString("Name", null));
		// With skip set to y, the next login screen finishes at once and starts the main menu, as
		// the lines below check.
		assertEquals("y", prefs().getString("skip", null));

		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		assertTrue(again.isFinishing());
		assertTrue(next() instanceof MainMenu);
	}

	@Test
	public void wrongPasswordAndEmptyFieldAreRefused() throws Exception {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		click(settings, R.id.bttnSaveSettings);
		assertEquals("Please fill all the field(s)", toast());
		type(settings, R.id.etUsername, "retailer1");
		type(settings, R.id.etPassword, "wrong");
		click(settings, R.id.bttnSaveSettings);
		assertEquals("Username or Password is incorrect", toast());
		assertTrue(!settings.isFinishing());
	}
}
