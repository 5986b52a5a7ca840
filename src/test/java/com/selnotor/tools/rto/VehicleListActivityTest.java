/*
 * Robolectric tests that drive VehicleListActivity against a local RcStatusServer on a free port,
 * which the rcstatus.url system property points the app at. Each test seeds the "_sms" preferences
 * with records under Vehicle0, Vehicle1 and so on, then works the UI as a user would. The fab
 * opens the entry dialog and Submit leads to a captcha dialog, whose code is taken from the
 * server's console code. Background network work is awaited by polling with waitFor, which idles
 * the main looper between checks. The tests then check list rows, stored preference keys, the
 * result intent, toasts and dialog text.
 */
package com.selnotor.tools.rto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import rcstatus.RcStatusServer;

@RunWith(RobolectricTestRunner.class)
public class VehicleListActivityTest {
    /**
     * Made fresh in setUp and stopped in tearDown; port 0 lets the system pick a free port, which
     * port() then reports.
     */
    private RcStatusServer server;
    /**
     * The activity's record store: keys Vehicle0, Vehicle1 and so on hold one record each, and
     * Vehiclehistroy holds the searched numbers.
     */
    private SharedPreferences prefs;

    /** A stored record with 27 fields: the number at slot 4 and the owner at slot 12. */
    static String record(String number, String name) {
        StringBuilder s = new StringBuilder();
        // Other slots hold "f" plus the index, so record("X", "Y") gives
        // "f0;f1;f2;f3;X;f5;...;f11;Y;f13;...;f26;", ending with a semicolon.
        for (int i = 0; i < 27; i++)
            s.append(i == 4 ? number : i == 12 ? name : "f" + i).append(';');
        return s.toString();
    }

    @Before
    public void setUp() throws Exception {
        server = new RcStatusServer(0, Path.of("stubs/server/rcstatus/vehicles.txt"));
        // The form URL carries this test's random port; it is cleared in tearDown so no test sees
        // an earlier server's address.
        System.setProperty("rcstatus.url", "http://127.0.0.1:" + server.port() + "/rcdlstatus/?pur_cd=102");
        Context app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE; the file name is the package name plus "_sms".
        prefs = app.getSharedPreferences(app.getPackageName() + "_sms", 0);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("rcstatus.url");
    }

    private VehicleListActivity open() {
        return Robolectric.setupActivity(VehicleListActivity.class);
    }

    private VehicleListActivity openWithTwo() {
        // commit() writes synchronously, so both records are stored before the activity starts and
        // reads them.
        prefs.edit().putString("Vehicle0", record("MH12AB1234", "RAHUL")).putString("Vehicle1", record("KA01MJ5678", "ANITA")).commit();
        return open();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 polls 25 ms apart, about 5 seconds in all; each turn idles the main looper so
        // callbacks posted from background work can run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout, the failure message is the text of the dialog then showing, if any, which
        // tells why the flow stalled.
        assertTrue(message(), done.getAsBoolean());
    }

    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts, so a dismissed earlier dialog gives no stale text.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static String rowText(VehicleListActivity activity, int position, int id) {
        return MainActivityTest.text(MainActivityTest.card(activity, position), id);
    }

    /** The fab, the number and Submit, as a user enters a search. */
    private static void enter(VehicleListActivity activity, String number) {
        activity.findViewById(R.id.fab).performClick();
        // Idling lets the entry dialog be created and shown before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog entry = ShadowDialog.getLatestDialog();
        ((TextView) entry.findViewById(R.id.number)).setText(number);
        entry.findViewById(R.id.submit).performClick();
    }

    /** A search whose captcha dialog gets the given code, or the server's code when it is null. */
    private void search(VehicleListActivity activity, String number, String code) throws InterruptedException {
        enter(activity, number);
        // The captcha dialog comes only after the form page has been fetched, so this waits until
        // the latest dialog has a code field.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.code) != null);
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.code)).setText(code == null ? server.latestCode() : code);
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsStoredRecordsThenTheAdRow() {
        VehicleListActivity activity = openWithTwo();
        assertEquals("Vehicle search history", activity.getTitle().toString());
        assertEquals("RAHUL", rowText(activity, 0, R.id.name));
        assertEquals("KA01MJ5678", rowText(activity, 1, R.id.num));
        // Two records plus one ad row make three items; the ad comes last, at position 2, carrying
        // the first placeholder headline.
        assertEquals(3, activity.listAdapter.getItemCount());
        assertTrue(activity.listAdapter.getItem(2) instanceof UnifiedNativeAd);
        assertEquals("Sponsored 1", rowText(activity, 2, R.id.ad_headline));
    }

    @Test
    public void deleteRewritesTheStoredKeys() {
        VehicleListActivity activity = openWithTwo();
        View delete = MainActivityTest.card(activity, 0).findViewById(R.id.delete_btn);
        // Two clicks on the first row's delete button; afterwards the remaining record has moved
        // down to Vehicle0 and Vehicle1 is gone, so keys stay numbered from 0.
        delete.performClick();
        delete.performClick();
        assertEquals(record("KA01MJ5678", "ANITA"), prefs.getString("Vehicle0", ""));
        assertFalse(prefs.contains("Vehicle1"));
    }

    @Test
    public void setHomeReturnsTheRecord() {
        VehicleListActivity activity = openWithTwo();
        MainActivityTest.card(activity, 1).findViewById(R.id.set_to_home_button).performClick();
        assertTrue(activity.isFinishing());
        // Result code 1, with the whole stored record under "home_str", is what the calling
        // activity gets back.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(record("KA01MJ5678", "ANITA"), shadowOf(activity).getResultIntent().getStringExtra("home_str"));
    }

    @Test
    public void searchStoresAndShowsTheVehicle() throws Exception {
        VehicleListActivity activity = openWithTwo();
        // The number is typed in lower case; the test expects it upper-cased in the row, the
        // stored record and the history.
        search(activity, "dl3caz0042", null);
        // Four items: the new vehicle at the top, the two stored records below it and the ad row
        // last.
        waitFor(() -> activity.listAdapter.getItemCount() == 4);
        assertEquals("VIKRAM MEHTA", rowText(activity, 0, R.id.name));
        assertEquals("DL3CAZ0042", rowText(activity, 0, R.id.num));
        assertEquals("DELHI SOUTH, Delhi", rowText(activity, 0, R.id.text1));
        // The new record takes Vehicle0 and the earlier ones shift down one key; the history gets
        // the number followed by a semicolon.
        assertTrue(prefs.getString("Vehicle0", "").contains(";Owner Name:;VIKRAM MEHTA;"));
        assertEquals(record("MH12AB1234", "RAHUL"), prefs.getString("Vehicle1", ""));
        assertEquals("DL3CAZ0042;", prefs.getString("Vehiclehistroy", ""));
    }

    @Test
    public void aShorterReplyKeepsNoCellsOfTheSearchBefore() throws Exception {
        VehicleListActivity activity = open();
        search(activity, "DL3CAZ0042", null);
        waitFor(() -> activity.listAdapter.getItemCount() == 2);
        // The second reply has fewer cells than the first, so the stored record must end with its
        // own values and carry no cells left from the first search; counts go from one vehicle
        // plus the ad row to two plus the ad row.
        search(activity, "TN09BX7001", null);
        waitFor(() -> activity.listAdapter.getItemCount() == 3);
        assertTrue(prefs.getString("Vehicle0", "").endsWith(";LTT;NOT AVAILABLE;NOT AVAILABLE;NOT AVAILABLE;NOT AVAILABLE;"));
    }

    @Test
    public void shortNumberShowsTheToast() {
        // Five characters are rejected with a toast before any search, so the history stays empty.
        enter(open(), "MH12A");
        assertEquals("Vehicle Number not correct.", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("Vehiclehistroy", ""));
    }

    @Test
    public void emptyCodeShowsTheErrorDialog() throws Exception {
        // No waitFor here: the error dialog must already be showing right after the positive
        // click.
        search(open(), "MH12AB1234", "");
        assertEquals("Verification code is missing.", message());
    }

    @Test
    public void unknownNumberIsReported() throws Exception {
        VehicleListActivity activity = open();
        search(activity, "ZZ99ZZ0000", null);
        // An unknown number gets a reply with no vehicle data; the activity reports the entered
        // number, and only the ad row stays in the list.
        waitFor(() -> message().startsWith("Registration No."));
        assertEquals("Registration No. does not exist!!! You had entered no: ZZ99ZZ0000", message());
        assertEquals(1, activity.listAdapter.getItemCount());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        // The server's mismatch text reaches the user unchanged, and no record is stored.
        search(open(), "MH12AB1234", "wrong");
        waitFor(() -> message().equals("Verification code does not match."));
        assertFalse(prefs.contains("Vehicle0"));
    }

    @Test
    public void noNetworkShowsNoInternet() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the message must be showing as soon as Submit has been clicked,
        // without any wait.
        shadowOf(manager).setActiveNetworkInfo(null);
        enter(open(), "MH12AB1234");
        assertEquals("No Internet. Check your Internet connection.", message());
    }
}
