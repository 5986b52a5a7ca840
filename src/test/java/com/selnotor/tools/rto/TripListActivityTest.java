/*
 * Drives TripListActivity through its dialog. Trips are added with the fab and saved with the
 * dialog's positive button, and the tests then check card text, the stored summaries, editing,
 * deletion, the maxCount limit and the set-to-home round trip into MainActivity. Preferences
 * persist across activities within one test, so a second activity sees what the first one saved.
 */
package com.selnotor.tools.rto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TripListActivityTest {
    /**
     * Same order as the activity's field array, so argument i of save fills the field the activity
     * reads as v[i].
     */
    private static final int[] FIELDS = {R.id.date, R.id.source, R.id.destination, R.id.distance,
            R.id.fuel, R.id.speed, R.id.time, R.id.vehicle};

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_sms", 0);

    /** Fills the open trip dialog with the values given (null keeps a field) and taps Save. */
    private static AlertDialog save(String... values) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < values.length; i++)
            if (values[i] != null)
                ((TextView) dialog.findViewById(FIELDS[i])).setText(values[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets list changes posted during the save be laid out before the caller reads
        // cards.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static TripListActivity addTwo() {
        TripListActivity activity = Robolectric.setupActivity(TripListActivity.class);
        activity.findViewById(R.id.fab).performClick();
        save("1 Dec", "Pune", "Mumbai", "250", "20", "60", "4", "MH12AB1234");
        activity.findViewById(R.id.fab).performClick();
        // Added last, so it becomes position 0. Its fuel and vehicle are left empty.
        save("2 Dec", "Mumbai", "Nashik", "170", "", "50", "3", "");
        return activity;
    }

    @Test
    public void addEditAndDeleteTrips() {
        TripListActivity activity = addTwo();
        assertEquals("Trip history", activity.getTitle().toString());
        assertEquals("Nashik", MainActivityTest.text(MainActivityTest.card(activity, 0), R.id.destination_title));
        // Position 1 is the first trip: 250 km on 20 ltr is 12.5, shown as 12 km/ltr.
        assertEquals("12 km/ltr", MainActivityTest.text(MainActivityTest.card(activity, 1), R.id.mileage));
        assertEquals(((TripRecord) activity.listAdapter.getItem(1)).summary, prefs.getString("Trip1", ""));

        MainActivityTest.card(activity, 1).findViewById(R.id.edit_button).performClick();
        // Changes destination to Thane and fuel to 25, so mileage becomes 250 / 25 = 10 km/ltr.
        AlertDialog edit = save(null, null, "Thane", null, "25");
        // Distance was prefilled without its unit and left as it was.
        assertEquals("250", ((TextView) edit.findViewById(R.id.distance)).getText().toString());
        assertEquals("10 km/ltr", MainActivityTest.text(MainActivityTest.card(activity, 1), R.id.mileage));
        // The edit replaced position 1 in place, so Trip1 still holds that trip.
        assertEquals("Thane", new TripRecord(prefs.getString("Trip1", "").split(";")).destination);

        View delete = MainActivityTest.card(activity, 0).findViewById(R.id.delete_button);
        delete.performClick();
        delete.performClick(); // a second tap before the next layout pass removes nothing
        // Deleting position 0 moves the edited trip to Trip0 and clears Trip1.
        assertEquals("Thane", new TripRecord(prefs.getString("Trip0", "").split(";")).destination);
        assertFalse(prefs.contains("Trip1"));
    }

    @Test
    public void eleventhTripDropsTheOldest() {
        SharedPreferences.Editor editor = prefs.edit();
        // Fills every slot, so one more add has to drop the last entry.
        for (int i = 0; i < TripRecord.maxCount; i++)
            editor.putString("Trip" + i, new TripRecord("d", "s", "trip " + i, "1", "1", "1", "1", "v").summary);
        editor.commit();
        TripListActivity activity = Robolectric.setupActivity(TripListActivity.class);
        activity.findViewById(R.id.fab).performClick();
        save("d", "s", "newest", "1", "1", "1", "1", "v");
        assertEquals(TripRecord.maxCount, activity.listAdapter.getItemCount());
        assertEquals("newest", new TripRecord(prefs.getString("Trip0", "").split(";")).destination);
        // "trip 8" moves from Trip8 to Trip9, and "trip 9", the last one stored, is gone.
        assertEquals("trip 8", new TripRecord(prefs.getString("Trip9", "").split(";")).destination);
    }

    /** The newest trip has no vehicle: it shows again in a reopened list and, set as home, on the home screen. */
    @Test
    public void setHomeShowsTheTripOnTheHomeCard() {
        // The first activity saves two trips, and a second activity reads them back from
        // preferences.
        addTwo();
        TripListActivity activity = Robolectric.setupActivity(TripListActivity.class);
        assertEquals(2, activity.listAdapter.getItemCount());
        // The blank vehicle comes back as an empty string because summaries are split with limit
        // -1.
        assertEquals("", ((TripRecord) activity.listAdapter.getItem(0)).vehicle);
        MainActivityTest.card(activity, 0).findViewById(R.id.set_to_home_button).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        String home = shadowOf(activity).getResultIntent().getStringExtra("home_str");
        assertEquals(((TripRecord) activity.listAdapter.getItem(0)).summary, home);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Position 2 is the trip card on the home screen.
        MainActivityTest.setHome(main, 2, R.id.trip_more_button, TripListActivity.class, home);
        assertEquals("Nashik", MainActivityTest.text(MainActivityTest.card(main, 2), R.id.destination_title));
        // A freshly started MainActivity shows the trip too, which proves home_trip was saved.
        assertEquals("Nashik", MainActivityTest.text(MainActivityTest.card(Robolectric.setupActivity(MainActivity.class), 2), R.id.destination_title));
    }
}
