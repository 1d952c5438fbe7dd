/*
 * Checks the main menu grid. Screen items start the matching Activity. Balance, day profit and
 * news show the portal's answers in an alert. Settings returns to the login screen with skip reset
 * to n, and Help shows its text.
 */
package com.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;

import org.junit.Test;

public class MenuTest extends Phone {
	@Test
	public void eachScreenItemOpensItsScreen() throws Exception {
		MainMenu menu = login("retailer1", "pass&123");
		Object[][] items = { { "Mobile Recharge", MobileRecharge.class }, { "DTH Recharge", DthRecharge.class },
				{ "Data Card", DataCard.class }, { "Postpaid Bills", Postpaid.class }, { "Recharge Report", Reports.class },
				{ "Search Number", SearchNumber.class }, { "Statistics", SummryReports.class }, { "Submit Dispute", ReportDispute.class },
				{ "Dispute Status", CheckDispute.class }, { "Payment Request", PaymentReq.class }, { "Fund Transfer", CreditTransfer.class },
				{ "Change Password", ChangePassword.class }, { "Change T-Pin", ChangePIN.class } };
		for (Object[] item : items) {
			clickItem((AdapterView<?>) menu.findViewById(R.id.gridView1), (String) item[0]);
			// Only the started intent is checked; the Activity is never launched, so every pass of
			// the loop clicks on the same menu.
			assertEquals(((Class<?>) item[1]).getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void balanceDayProfitAndNewsShowWhatThePortalComputed() throws Exception {
		MainMenu menu = login("retailer1", "pass&123");
		// One recharge of 150 is made straight on the portal. The balance becomes 1000.00 - 150 =
		// 850.00, and the day profit, at the portal's rate of 0.02, is 150 × 0.02 = 3.00.
		rechargeOnPortal("9876543210", "150");
		clickItem((AdapterView<?>) menu.findViewById(R.id.gridView1), "My Balance");
		settle();
		assertEquals("Current Balance: 850.00", alert());
		clickItem((AdapterView<?>) menu.findViewById(R.id.gridView1), "Day Profit");
		settle();
		assertEquals("Your Day Profit: 3.00", alert());
		clickItem((AdapterView<?>) menu.findViewById(R.id.gridView1), "News & Updates");
		settle();
		assertTrue(alert().startsWith("Recharges on all operators are running normally."));
	}

	@Test
	public void settingsItemReturnsToLoginScreen() throws Exception {
		MainMenu menu = login("retailer1", "pass&123");
		Settings settings = open(menu, "Settings");
		assertTrue(menu.isFinishing());
		assertEquals("n", prefs().getString("skip", null));
		assertEquals("retailer1", text(settings, R.id.etUsername));
	}

	@Test
	public void helpShowsHelpText() throws Exception {
		Activity help = open(login("retailer1", "pass&123"), "Help");
		assertTrue(text(help, R.id.tvHelpText).startsWith("Recharge application has two modules"));
	}
}
