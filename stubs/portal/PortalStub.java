/*
 * Stand-in for the recharge portal that the app calls (paygate.example and its other names,
 * port 80, /mobile/<page>.aspx). The real portal cannot be had here; this small server built on
 * the JDK's com.sun.net.httpserver serves the 14 pages the app reads, from its own state: the
 * accounts of stubs/accounts.txt and the news of stubs/news.txt, read at each start, and what
 * the app does through it (recharges, transfers, disputes, payment requests). It sends no mail
 * and reaches no operator. stubs/hosts points the portal's names at this machine.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PortalStub {
	static final BigDecimal PROFIT_RATE = new BigDecimal("0.02");
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d/M/yyyy");
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("d/M/yyyy HH:mm:ss");

	static class Account {
		String userName, password, pin, email, name;
		BigDecimal balance;
	}

	static class Recharge {
		int id;
		String userName, operatorCode, number, rechargeType, status = "Success";
		BigDecimal amount;
		LocalDateTime date = LocalDateTime.now();
		String disputeStatus;
		LocalDateTime disputeDate;
	}

	static class Transfer {
		String from, to;
		BigDecimal amount;
		LocalDate date = LocalDate.now();
	}

	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final List<Recharge> recharges = new ArrayList<Recharge>();
	final List<Transfer> transfers = new ArrayList<Transfer>();
	final List<Map<String, String>> payRequests = new ArrayList<Map<String, String>>();
	int nextRechargeId = 1001;
	final String news;
	HttpServer server;

	PortalStub() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/accounts.txt"))) {
			if (line.startsWith("#") || line.trim().isEmpty())
				continue;
			String[] f = line.split(",");
			Account a = new Account();
			a.userName = f[0]; a.password = f[1]; a.pin = f[2]; a.email = f[3]; a.name = f[4];
			a.balance = new BigDecimal(f[5]);
			accounts.put(a.userName, a);
		}
		news = String.join("\n", Files.readAllLines(Paths.get("stubs/news.txt")));
	}

	/** Starts a portal with the state of the data files on 127.0.0.1:80. */
	public static PortalStub start() throws IOException {
		PortalStub stub = new PortalStub();
		stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		stub.server.createContext("/mobile/", stub::handle);
		stub.server.start();
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange ex) throws IOException {
		String page = ex.getRequestURI().getPath().substring("/mobile/".length()).toLowerCase();
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq).toLowerCase(), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		String body;
		try {
			body = answer(page, q);
		} catch (RuntimeException e) {
			body = "Request failed: " + e.getMessage();
		}
		byte[] out = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(body == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	String answer(String page, Map<String, String> q) {
		if (page.equals("forgotpass.aspx")) {
			Account a = accounts.get(q.getOrDefault("username", ""));
			if (a == null || !a.email.equalsIgnoreCase(q.getOrDefault("email", "")))
				return "Username and e-mail do not match";
			return "Your password has been sent to " + a.email;
		}
		Account a = accounts.get(q.getOrDefault("username", ""));
		if (a != null && !a.password.equals(q.get("password")))
			a = null;
		if (page.equals("authenticaton.aspx"))
			return a == null ? "false" : "true#" + a.balance + "#" + a.name;
		if (a == null)
			return "Invalid username or password";
		switch (page) {
		case "balance.aspx":
			return a.balance.toString();
		case "dayprofit.aspx": {
			BigDecimal sum = BigDecimal.ZERO;
			for (Recharge r : recharges)
				if (r.userName.equals(a.userName) && r.status.equals("Success") && r.date.toLocalDate().equals(LocalDate.now()))
					sum = sum.add(r.amount);
			return sum.multiply(PROFIT_RATE).setScale(2, RoundingMode.HALF_UP).toString();
		}
		case "news.aspx":
			return news;
		case "mobrecharge.aspx":
			return recharge(a, q);
		case "mobreport.aspx":
			return report(a, null);
		case "mobnoreport.aspx":
			return report(a, q.getOrDefault("number", ""));
		case "statistics.aspx":
			return statistics(a, q);
		case "dispute.aspx":
			return dispute(a, q);
		case "credittransfer.aspx":
			return transfer(a, q);
		case "payrequest.aspx": {
			if (q.getOrDefault("depositbankid", "").isEmpty())
				return "Please choose the bank you deposited in";
			BigDecimal amount = amount(q.get("amount"));
			if (amount == null)
				return "Amount must be above 0";
			payRequests.add(q);
			return "Payment request " + payRequests.size() + " of " + amount + " by " + q.get("paymentmode")
					+ " (ref. " + q.get("refno") + ", " + q.get("date") + ") received: " + q.get("message");
		}
		case "changepwd.aspx":
			if (!a.password.equals(q.get("oldpassword")))
				return "Old password is incorrect";
			if (q.getOrDefault("newpassword", "").isEmpty())
				return "New password is required";
			a.password = q.get("newpassword");
			return "Your password updated successfully";
		case "changepin.aspx":
			if (!a.pin.equals(q.get("oldpassword")))
				return "Old T-Pin is incorrect";
			if (q.getOrDefault("newpassword", "").isEmpty())
				return "New T-Pin is required";
			a.pin = q.get("newpassword");
			return "Your T-Pin updated successfully";
		}
		return null;
	}

	/** The amount of the query, or null where it is not a number above 0. */
	static BigDecimal amount(String s) {
		try {
			BigDecimal amount = new BigDecimal(s).setScale(2);
			return amount.signum() > 0 ? amount : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	String recharge(Account a, Map<String, String> q) {
		if (!a.pin.equals(q.get("pin")))
			return "Recharge failed: T-Pin is incorrect";
		BigDecimal amount = amount(q.get("amount"));
		if (amount == null)
			return "Recharge failed: amount must be above 0";
		if (q.getOrDefault("number", "").isEmpty() || q.getOrDefault("operatorcode", "").isEmpty())
			return "Recharge failed: number and operator are required";
		if (a.balance.compareTo(amount) < 0)
			return "Recharge failed: insufficient balance " + a.balance;
		a.balance = a.balance.subtract(amount);
		Recharge r = new Recharge();
		r.id = nextRechargeId++;
		r.userName = a.userName;
		r.operatorCode = q.get("operatorcode");
		r.number = q.get("number");
		r.rechargeType = q.getOrDefault("rechargetype", "");
		r.amount = amount;
		recharges.add(r);
		return r.rechargeType + " recharge " + r.id + " of " + amount + " to " + r.number + " (" + r.operatorCode
				+ ") is successful, your current balance is: " + a.balance;
	}

	String report(Account a, String number) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><Recharges>");
		int shown = 0;
		for (int i = recharges.size() - 1; i >= 0 && shown < 10; i--) {
			Recharge r = recharges.get(i);
			if (!r.userName.equals(a.userName) || (number != null && !r.number.equals(number)))
				continue;
			shown++;
			xml.append("<Recharge><RechargeId>").append(r.id).append("</RechargeId><Company>").append(escape(r.operatorCode))
					.append("</Company><Number>").append(escape(r.number)).append("</Number><Amount>").append(r.amount)
					.append("</Amount><RechargeDate>").append(r.date.format(STAMP)).append("</RechargeDate><Status>")
					.append(r.status).append("</Status></Recharge>");
		}
		return xml.append("</Recharges>").toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	String statistics(Account a, Map<String, String> q) {
		LocalDate from, to;
		try {
			from = LocalDate.parse(q.getOrDefault("from", ""), DAY);
			to = LocalDate.parse(q.getOrDefault("to", ""), DAY);
		} catch (RuntimeException e) {
			return "Dates must be given as d/M/yyyy";
		}
		int recharged = 0, sent = 0, received = 0;
		BigDecimal rechargedSum = BigDecimal.ZERO, sentSum = BigDecimal.ZERO, receivedSum = BigDecimal.ZERO;
		for (Recharge r : recharges) {
			LocalDate day = r.date.toLocalDate();
			if (r.userName.equals(a.userName) && !day.isBefore(from) && !day.isAfter(to)) {
				recharged++;
				rechargedSum = rechargedSum.add(r.amount);
			}
		}
		for (Transfer t : transfers) {
			if (t.date.isBefore(from) || t.date.isAfter(to))
				continue;
			if (t.from.equals(a.userName)) {
				sent++;
				sentSum = sentSum.add(t.amount);
			} else if (t.to.equals(a.userName)) {
				received++;
				receivedSum = receivedSum.add(t.amount);
			}
		}
		return "Summary from " + from.format(DAY) + " to " + to.format(DAY) + "\n"
				+ "Recharges: " + recharged + ", amount " + rechargedSum.setScale(2) + "\n"
				+ "Transfers sent: " + sent + ", amount " + sentSum.setScale(2) + "\n"
				+ "Transfers received: " + received + ", amount " + receivedSum.setScale(2) + "\n"
				+ "Current balance: " + a.balance;
	}

	String dispute(Account a, Map<String, String> q) {
		Recharge found = null;
		for (Recharge r : recharges)
			if (r.userName.equals(a.userName) && String.valueOf(r.id).equals(q.get("rechargeid")))
				found = r;
		if (found == null)
			return "No recharge " + q.get("rechargeid") + " found for your account";
		if ("CD".equalsIgnoreCase(q.get("transtype"))) {
			if (found.disputeStatus == null)
				return "No dispute raised for recharge " + found.id;
			return "Dispute for recharge " + found.id + " raised on " + found.disputeDate.format(STAMP) + ": " + found.disputeStatus;
		}
		if (!"RD".equalsIgnoreCase(q.get("transtype")))
			return "Unknown dispute request";
		if (found.disputeStatus != null)
			return "A dispute for recharge " + found.id + " is already raised";
		found.disputeStatus = "Pending";
		found.disputeDate = LocalDateTime.now();
		return "Dispute for recharge " + found.id + " registered, status Pending";
	}

	String transfer(Account a, Map<String, String> q) {
		if (!a.pin.equals(q.get("pin")))
			return "Transfer failed: T-Pin is incorrect";
		BigDecimal amount = amount(q.get("amount"));
		if (amount == null)
			return "Transfer failed: amount must be above 0";
		Account to = accounts.get(q.getOrDefault("credituser", ""));
		if (to == null || to == a)
			return "Transfer failed: no other user " + q.get("credituser");
		if (a.balance.compareTo(amount) < 0)
			return "Transfer failed: insufficient balance " + a.balance;
		a.balance = a.balance.subtract(amount);
		to.balance = to.balance.add(amount);
		Transfer t = new Transfer();
		t.from = a.userName;
		t.to = to.userName;
		t.amount = amount;
		transfers.add(t);
		return "Transferred " + amount + " to " + to.name + ", your current balance is: " + a.balance;
	}
}
