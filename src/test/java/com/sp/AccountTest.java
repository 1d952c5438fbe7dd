/*
 * Drives the account screens of the main menu after logging in as retailer1. Each test fills a
 * screen's fields and clicks its button; click waits for the app's worker thread. The test then
 * checks the toast or alert that is shown. The transfer and PIN tests also ask the portal directly
 * whether its stored state changed.
 */
package com.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import java.time.LocalDate;

import org.junit.Test;

public class AccountTest extends Phone {
	@Test
	public void paymentRequest() throws Exception {
		PaymentReq request = open(login("retailer1", "pass&123"), "Payment Request");
		type(request, R.id.etPRAmount, "500");
		type(request, R.id.etPRSender, "REF 42");
		type(request, R.id.etRemarks, "cash at the branch");
		((Spinner) request.findViewById(R.id.spPRPaymentMode)).setSelection(3);
		click(request, R.id.bttnPRSend);
		// The bank spinner has not been moved yet, so sending is refused. It goes through only
		// after a bank and a date are set below.
		assertEquals("Please check all the field(s)", toast());
		((Spinner) request.findViewById(R.id.spPRBank)).setSelection(2);
		pickDate(request, R.id.bttnFrom, LocalDate.of(2026, 12, 5));
		// The picked date appears in etFrom as d/M/yyyy, without leading zeros.
		assertEquals("5/12/2026", text(request, R.id.etFrom));
		click(request, R.id.bttnPRSend);
		// This is request number 1 because Phone starts a new portal before each test. The typed
		// 500 comes back as 500.00, and mode index 3 is shown by its label.
		assertEquals("Payment request 1 of 500.00 by Online E-Transfer (ref. REF 42, 5/12/2026) received: cash at the branch", alert());
		assertEquals("", text(request, R.id.etPRAmount) + text(request, R.id.etFrom) + text(request, R.id.etPRSender) + text(request, R.id.etRemarks));
	}

	@Test
	public void fundTransfer() throws Exception {
		CreditTransfer transfer = open(login("retailer1", "pass&123"), "Fund Transfer");
		type(transfer, R.id.etUserId, "retailer2");
		type(transfer, R.id.etCTAmount, "100");
		type(transfer, R.id.etCTRAmount, "10");
		type(transfer, R.id.etPIN, "1234");
		click(transfer, R.id.bttnCreditTransfer);
		assertEquals("Amount not confirmed", toast());
		type(transfer, R.id.etCTRAmount, "100");
		click(transfer, R.id.bttnCreditTransfer);
		assertEquals("Transferred 100.00 to Gupta Telecom, your current balance is: 900.00", alert());
		// Both balances are read from the portal itself. retailer1 starts at 1000.00 (see
		// LoginTest) and loses 100, giving 900.00; retailer2 gains 100, ending at 600.00. The & of
		// the password is sent as %26 so that it is not taken as a parameter separator.
		assertEquals("900.00", portal("Balance.aspx", "UserName=retailer1&Password=pass%26123"));
		assertEquals("600.00", portal("Balance.aspx", "UserName=retailer2&Password=pass456"));
	}

	@Test
	public void changePassword() throws Exception {
		ChangePassword change = open(login("retailer1", "pass&123"), "Change Password");
		type(change, R.id.etOldPass, "wrong");
		type(change, R.id.etNewPass, "new pass&1");
		type(change, R.id.etCNewPass, "new pass&1");
		click(change, R.id.bttnChangePass);
		assertEquals("Old password is incorrect", alert());
		assertEquals("pass&123", prefs().getString("Password", null));
		type(change, R.id.etOldPass, "pass&123");
		click(change, R.id.bttnChangePass);
		assertEquals("Your password updated successfully", alert());
		assertEquals("new pass&1", prefs().getString("Password", null));
		// Clearing the preferences drops the remembered login. The login screen therefore really
		// submits again, and it reaches the menu only if the portal kept the new password.
		prefs().edit().clear().commit();
		assertTrue(login("retailer1", "new pass&1") instanceof MainMenu);
	}

	@Test
	public void changeTPin() throws Exception {
		ChangePIN change = open(login("retailer1", "pass&123"), "Change T-Pin");
		type(change, R.id.etOldPass, "1234");
		type(change, R.id.etNewPass, "4321");
		type(change, R.id.etCNewPass, "4322");
		click(change, R.id.bttnChangePass);
		assertEquals("New PIN not confirmed", toast());
		type(change, R.id.etCNewPass, "4321");
		click(change, R.id.bttnChangePass);
		assertEquals("Your T-Pin updated successfully", alert());
		// After the change, the old PIN 1234 that rechargeOnPortal sends is refused. The same
		// recharge with Pin=4321 succeeds, leaving 900.00 of the 1000.00.
		assertEquals("Recharge failed: T-Pin is incorrect", rechargeOnPortal("9876543210", "100"));
		assertTrue(portal("MobRecharge.aspx", "UserName=retailer1&Password=pass%26123&operatorcode=AT&number=9876543210&amount=100&Pin=4321")
				.endsWith("current balance is: 900.00"));
	}
}
