/*
 * Checks the report screens against recharges made directly on the portal. It covers the recharge
 * report and number search tables, the statistics summary for a picked period, and raising and
 * querying a dispute. In the tables, row 0 is the header and the recharges follow newest first.
 */
package com.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class ReportsTest extends Phone {
	static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	static String rechargeId(String response) {
		// Pulls the id out of a portal answer of the form "... recharge <id> of ...". A text
		// without that pattern comes back unchanged.
		return response.replaceAll(".* recharge (\\d+) .*", "$1");
	}

	@Test
	public void reportShowsRechargesMadeWithStatusColoured() throws Exception {
		MainMenu menu = login("retailer1", "pass&123");
		open(menu, "Recharge Report");
		settle();
		assertEquals("No record(s) found", toast());
		rechargeOnPortal("9876543210", "100");
		rechargeOnPortal("9123456780", "50");
		Reports reports = open(menu, "Recharge Report");
		settle();
		TableLayout table = (TableLayout) reports.findViewById(R.id.tlReport);
		// The table holds the header plus two recharges. Row 1 is the 50 made last, so newest
		// comes first.
		assertEquals(3, table.getChildCount());
		assertEquals("Status", cell(table, 0, 5));
		assertEquals("9123456780 50.00 Success", cell(table, 1, 2) + " " + cell(table, 1, 3) + " " + cell(table, 1, 5));
		assertEquals(Color.rgb(11, 172, 0), ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(5)).getCurrentTextColor());
		assertEquals("9876543210", cell(table, 2, 2));
	}

	@Test
	public void searchNumberShowsOnlyItsRecharges() throws Exception {
		SearchNumber search = open(login("retailer1", "pass&123"), "Search Number");
		click(search, R.id.bttnSearch);
		assertEquals("Number is required", error(search, R.id.etSNumber));
		rechargeOnPortal("9876543210", "100");
		rechargeOnPortal("9123456780", "50");
		rechargeOnPortal("9876543210", "20");
		type(search, R.id.etSNumber, "9876543210");
		click(search, R.id.bttnSearch);
		TableLayout table = (TableLayout) search.findViewById(R.id.tlNReport);
		// The table holds the header and the two recharges to 9876543210; the 50 to another number
		// is left out. The 20, made last, is in row 1.
		assertEquals(3, table.getChildCount());
		assertEquals("9876543210 20.00", cell(table, 1, 2) + " " + cell(table, 1, 3));
		assertEquals("9876543210 100.00", cell(table, 2, 2) + " " + cell(table, 2, 3));
	}

	@Test
	public void statisticsSummarisesThePeriodPicked() throws Exception {
		SummryReports stats = open(login("retailer1", "pass&123"), "Statistics");
		rechargeOnPortal("9876543210", "100");
		rechargeOnPortal("9123456780", "50");
		// The period runs from three days back to today, so the two recharges just made fall
		// inside it. It must be matched in the d/M/yyyy form the summary prints.
		LocalDate today = LocalDate.now();
		pickDate(stats, R.id.bttnFrom, today.minusDays(3));
		pickDate(stats, R.id.bttnTo, today);
		click(stats, R.id.bttnSearch);
		DateTimeFormatter day = DateTimeFormatter.ofPattern("d/M/yyyy");
		String details = text(stats, R.id.tvDetails);
		assertTrue(details, details.startsWith("Summary from " + today.minusDays(3).format(day) + " to " + today.format(day) + "\nRecharges: 2, amount 150.00\n"));
	}

	@Test
	public void submitDisputeShowsPortalAnswer() throws Exception {
		ReportDispute dispute = open(login("retailer1", "pass&123"), "Submit Dispute");
		click(dispute, R.id.bttnRDispute);
		assertEquals("Recharge Id required", error(dispute, R.id.etRechargeId));
		String id = rechargeId(rechargeOnPortal("9876543210", "100"));
		type(dispute, R.id.etRechargeId, id);
		click(dispute, R.id.bttnRDispute);
		assertEquals("Dispute for recharge " + id + " registered, status Pending", alert());
		assertEquals("", text(dispute, R.id.etRechargeId));
	}

	@Test
	public void disputeStatusShowsTheDisputeRaised() throws Exception {
		CheckDispute check = open(login("retailer1", "pass&123"), "Dispute Status");
		String id = rechargeId(rechargeOnPortal("9876543210", "100"));
		// The dispute is raised directly on the portal with TransType=RD. The status screen must
		// then show the stored raise time and the status Pending.
		portal("Dispute.aspx", "UserName=retailer1&Password=pass%26123&TransType=RD&RechargeId=" + id);
		type(check, R.id.etCRechargeId, id);
		click(check, R.id.bttnCDispute);
		assertTrue(text(check, R.id.tvResponse).matches("Report:\n\nDispute for recharge " + id + " raised on .*: Pending"));
	}
}
