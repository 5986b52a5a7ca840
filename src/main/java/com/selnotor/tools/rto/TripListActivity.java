/*
 * Loads saved trip summaries from the "_sms" preferences into a TripAdapter. The fab adds a trip
 * and a card's edit button changes one, both through the same dialog. Every save or deletion ends
 * in storeTrips, which rewrites the keys from the current list order so storage matches the
 * screen. A new trip goes to position 0, and when that pushes the count past TripRecord.maxCount
 * the last entry is dropped. Set as home finishes with result code 1 and the trip's summary.
 */
package com.selnotor.tools.rto;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The trip log. Up to TripRecord.maxCount trip summaries are kept in the same preferences file as
 * the vehicle history, under Trip0 to Trip9, newest first.
 */
public class TripListActivity extends AppCompatActivity implements TripAdapter.OnItemActionListener {

    private static final String tripLabel = "Trip";
    private SharedPreferences preferences;
    /**
     * Shared with listAdapter: storeTrips and the overflow check read this list after the
     * adapter's addItem, removeItem and updateItem calls.
     */
    private final List<Object> items = new ArrayList<>();
    TripAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_licence_item_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("Trip history");

        preferences = getSharedPreferences(getPackageName() + "_sms", 0);
        for (int i = 0; i < TripRecord.maxCount; i++) {
            String summary = preferences.getString(tripLabel + i, "");
            // Limit -1 keeps trailing empty fields, so a trip saved with a blank vehicle still
            // gives TripRecord every part.
            if (!summary.equals(""))
                items.add(new TripRecord(summary.split(";", -1)));
        }

        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new TripAdapter(this, items);
        listAdapter.setListener(this);
        recyclerView.setAdapter(listAdapter);

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position -1 and a null record select add mode.
                showTripDialog(-1, null);
            }
        });
    }

    /** Writes the trips the adapter holds to Trip0 onward and clears the keys after them. */
    private void storeTrips() {
        SharedPreferences.Editor editor = preferences.edit();
        // Example: with four trips, Trip0 to Trip3 are written and Trip4 onward are removed, so no
        // stale key is left after a deletion.
        for (int i = 0; i < TripRecord.maxCount; i++) {
            if (i < items.size())
                editor.putString(tripLabel + i, ((TripRecord) items.get(i)).summary);
            else
                editor.remove(tripLabel + i);
        }
        editor.commit();
    }

    /**
     * Strips a trailing unit so the form shows a bare number. For example, "250 km" with " km"
     * gives "250", while null or a value without the unit comes back unchanged.
     */
    private static String withoutUnit(String value, String unit) {
        return value != null && value.endsWith(unit) ? value.substring(0, value.length() - unit.length()) : value;
    }

    /** A new trip when record is null; otherwise the trip at position, filled in without units. */
    private void showTripDialog(final int position, TripRecord record) {
        final View form = getLayoutInflater().inflate(R.layout.trip_dialog, null);
        // The order of these ids matches both the values array below and the TripRecord
        // constructor arguments, from date first to vehicle last.
        final int[] fields = {R.id.date, R.id.source, R.id.destination, R.id.distance, R.id.fuel,
                R.id.speed, R.id.time, R.id.vehicle};
        if (record != null) {
            String[] values = {record.dateTravelled, record.source, record.destination,
                    withoutUnit(record.distance, " km"), withoutUnit(record.fuel, " ltr"),
                    withoutUnit(record.speed, " km/hr"), withoutUnit(record.time, " hrs"), record.vehicle};
            for (int i = 0; i < fields.length; i++)
                ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle(record == null ? "Add trip" : "Edit trip")
                .setView(form)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fields are read from the same inflated form when Save is tapped, so
                        // anything typed after the dialog opened is included.
                        String[] v = new String[fields.length];
                        for (int i = 0; i < fields.length; i++)
                            v[i] = ((EditText) form.findViewById(fields[i])).getText().toString();
                        TripRecord trip = new TripRecord(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]);
                        // Example: with maxCount trips already stored, the new trip goes to 0, the
                        // list holds maxCount + 1, and removing the last index drops the oldest.
                        if (position < 0) {
                            listAdapter.addItem(0, trip);
                            if (items.size() > TripRecord.maxCount)
                                listAdapter.removeItem(items.size() - 1);
                        } else {
                            listAdapter.updateItem(position, trip);
                        }
                        // Runs after both branches, so the stored keys always follow the list as
                        // it is now shown.
                        storeTrips();
                    }
                })
                .show();
    }

    @Override
    public void onEditRequested(int id, TripRecord record) {
        // id is the adapter position, which is used later as the index to update when Save is
        // tapped.
        showTripDialog(id, record);
    }

    @Override
    public void onDeleteRequested() {
        // The adapter has already removed the trip, so only the keys need rewriting.
        storeTrips();
    }

    @Override
    public void onSetHomeRequested(String summary) {
        Intent data = new Intent();
        data.putExtra("home_str", summary);
        // Result code 1 and "home_str" are what MainActivity.onActivityResult expects.
        setResult(1, data);
        finish();
    }
}
