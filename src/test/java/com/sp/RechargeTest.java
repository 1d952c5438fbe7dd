/*
 * Runs a full recharge on each of the four recharge screens, then checks the mobile screen's
 * validation. The recharge helper picks an operator through the Operators screen and fills the
 * number, amount and PIN. It then recharges and checks the alert, the cleared fields, and the
 * balance shown and stored.
 */
package com.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class RechargeTest extends Phone {
	/** Picks the operator (and the contact where the screen has one), recharges and checks what the screen shows. */
	void recharge(String item, String rechargeType, String operator, String code, int number, int amount, int button) throws Exception {
		Activity screen = open(login("retailer1", "pass&123"), item);
		Intent picked = pickOperator(screen, rechargeType, operator);
		assertEquals(code, picked.getStringExtra("OperatorCode"));
		assertEquals(operator, text(screen, R.id.etOperatorName));
		// Only screens whose number field is etNumber get the contact picked. The contact in
		// Phone.Contacts carries a country code and separators, and it must arrive as the bare ten
		// digits.
		if (number == R.id.etNumber) {
			pickContact(screen);
			assertEquals("9876543210", text(screen, R.id.etNumber));
		} else
			type(screen, number, "9876543210");
		type(screen, amount, "100");
		type(screen, R.id.etPIN, "1234");
		click(screen, button);
		// Passing alert() as the message shows the whole text when the suffix does not match.
		// 1000.00 less the 100 recharged gives 900.00.
		assertTrue(alert(), alert().endsWith("to 9876543210 (" + code + ") is successful, your current balance is: 900.00"));
		assertEquals("", text(screen, amount) + text(screen, number) + text(screen, R.id.etPIN));
		assertEquals("Current Bal: 900.00", text(screen, R.id.tvCurBal));
		assertEquals("900.00", prefs().getString("Balance", null));
	}

	@Test
	public void mobileRecharge() throws Exception {
		recharge("Mobile Recharge", "0", "Airtel", "AT", R.id.etNumber, R.id.etAmount, R.id.bttnRecharge);
	}

	@Test
	public void dthRecharge() throws Exception {
		recharge("DTH Recharge", "1", "Tata Sky", "TS", R.id.etDNumber, R.id.etDAmount, R.id.bttnDRecharge);
	}

	@Test
	public void dataCardRecharge() throws Exception {
		recharge("Data Card", "2", "Tata Docomo", "TDC", R.id.etNumber, R.id.etAmount, R.id.bttnRecharge);
	}

	@Test
	public void postpaidBill() throws Exception {
		recharge("Postpaid Bills", "3", "Vodafone", "PVF", R.id.etNumber, R.id.etAmount, R.id.bttnRecharge);
	}

	@Test
	public void invalidRechargesAreRefused() throws Exception {
		MobileRecharge screen = open(login("retailer1", "pass&123"), "Mobile Recharge");
		type(screen, R.id.etNumber, "9876543210");
		type(screen, R.id.etAmount, "100");
		type(screen, R.id.etPIN, "1234");
		click(screen, R.id.bttnRecharge);
		// No operator has been picked yet, which brings this toast even though every other field
		// is filled.
		assertEquals("Please check all the field(s)", toast());
		pickOperator(screen, "0", "Idea");
		type(screen, R.id.etAmount, "0");
		click(screen, R.id.bttnRecharge);
		// These checks read the error set on the field itself: first for an amount of 0, then for
		// a nine-digit number.
		assertEquals("Amount must be valid", error(screen, R.id.etAmount));
		type(screen, R.id.etAmount, "100");
		type(screen, R.id.etNumber, "987654321");
		click(screen, R.id.bttnRecharge);
		assertEquals("Mobile number must be 10 digits", error(screen, R.id.etNumber));
		type(screen, R.id.etNumber, "9876543210");
		type(screen, R.id.etPIN, "9999");
		click(screen, R.id.bttnRecharge);
		// The wrong PIN fails at the portal, so both the screen and the portal must still show the
		// untouched 1000.00.
		assertEquals("Recharge failed: T-Pin is incorrect", alert());
		assertEquals("Current Bal: 1000.00", text(screen, R.id.tvCurBal));
		assertEquals("1000.00", portal("Balance.aspx", "UserName=retailer1&Password=pass%26123"));
	}
}
