package com.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalStub;

/**
 * The phone's part for the tests and the start: brings up the stub portal, starts what the app
 * asks for, hands back the results Android would, waits for the app's threads, reads what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Phone {
	PortalStub portal;

	@Before
	public void startPortal() throws Exception {
		portal = PortalStub.start();
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/** Creates, starts and resumes the Activity that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches the Activity the app started last. */
	public static <T extends Activity> T next() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("the app started no Activity", intent != null);
		return launch(intent);
	}

	/** Runs the main looper until the condition holds, for at most 15 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.nanoTime() + 15_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
		}
		throw new AssertionError("timed out");
	}

	/** Waits until the "Please wait" dialog of the app's worker thread is gone. */
	public static void settle() throws InterruptedException {
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static CharSequence error(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getError();
	}

	/** Clicks the view and waits for the work it starts. */
	public static void click(Activity activity, int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		settle();
	}

	/** Clicks the row of the list or grid whose item's text is the given one. */
	public static void clickItem(AdapterView<?> list, String item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, list.getId() == R.id.lvOperators ? R.id.name : R.id.textView1).equals(item)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no item " + item);
	}

	public static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The app's stored settings. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	}

	/** Logs in through the login screen and returns the main menu it opens. */
	public static MainMenu login(String user, String password) throws Exception {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		type(settings, R.id.etUsername, user);
		type(settings, R.id.etPassword, password);
		click(settings, R.id.bttnSaveSettings);
		return next();
	}

	/** Opens a main menu item and launches the screen it starts. */
	public static <T extends Activity> T open(MainMenu menu, String item) throws Exception {
		clickItem((AdapterView<?>) menu.findViewById(R.id.gridView1), item);
		return next();
	}

	/** Picks the operator through the Operators screen and hands its result back, as Android would. */
	public static Intent pickOperator(Activity screen, String rechargeType, String operator) throws Exception {
		screen.findViewById(R.id.imgOperator).performClick();
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(rechargeType, request.getStringExtra("rechargeType"));
		Operators operators = launch(request);
		clickItem((AdapterView<?>) operators.findViewById(R.id.lvOperators), operator);
		assertTrue(operators.isFinishing());
		shadowOf(screen).receiveResult(request, shadowOf(operators).getResultCode(), shadowOf(operators).getResultIntent());
		return shadowOf(operators).getResultIntent();
	}

	/** The phone's contacts: one contact whose number is +91 98765-43210. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "+91 98765-43210" });
			return cursor;
		}
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Picks the phone's contact in the contacts app that the screen asks for. */
	public static void pickContact(Activity screen) {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		screen.findViewById(R.id.imgContacts).performClick();
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, request.getAction());
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
	}

	/** Picks the date in the date dialog that the button opens. */
	public static void pickDate(Activity screen, int button, LocalDate date) {
		screen.findViewById(button).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** A request to the portal, as the app makes it. */
	public static String portal(String page, String query) {
		return clsMethods.getResponse("http://recharge.example/mobile/" + page + "?" + query);
	}

	public static String rechargeOnPortal(String number, String amount) {
		return portal("MobRecharge.aspx", "UserName=retailer1&Password=pass%26123&operatorcode=AT&number=" + number + "&amount=" + amount + "&rechargeType=Mobile&Pin=1234");
	}
}
