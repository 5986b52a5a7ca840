/*
 * Builds the home list from three strings in the default preferences. Each string is parsed into
 * its record type, or into an empty record when it is unset, and the list is given to HomeAdapter
 * along with a news placeholder and the disclaimer marker. A tap on a card's more button starts
 * the matching history screen for a result. A returned record is saved under its home key and
 * pushed into the adapter, so the card updates without the list being rebuilt.
 */
package com.selnotor.tools.rto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the vehicle, licence and trip set as home (kept in the default preferences),
 * a news row and the disclaimer, through HomeAdapter. Each card's more button opens its history,
 * whose result code 1 brings the record to set as home in the "home_str" extra.
 */
public class MainActivity extends AppCompatActivity implements HomeAdapter.ItemClickListener {
    /**
     * onActivityResult uses these request codes to tell which history screen answered, so they
     * must stay distinct.
     */
    static final int VEHICLE_REQUEST = 1;
    static final int LICENSE_REQUEST = 2;
    static final int TRIP_REQUEST = 3;

    private SharedPreferences prefs;
    HomeAdapter homeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String vehicle = prefs.getString("home_vehicle", "");
        String license = prefs.getString("home_license", "");
        String trip = prefs.getString("home_trip", "");
        List<Object> items = new ArrayList<>();
        // The order is fixed as vehicle, licence, trip, news, disclaimer. Cards are addressed by
        // these positions, 0 to 4.
        items.add(vehicle.equals("") ? new VahanRecord() : new VahanRecord(vehicle.split(";")));
        items.add(license.equals("") ? new LicenseRecord() : new LicenseRecord(license.split(";")));
        // Trips are split with limit -1, so trailing empty fields such as a blank vehicle stay in
        // the array that TripRecord receives.
        items.add(trip.equals("") ? new TripRecord() : new TripRecord(trip.split(";", -1)));
        items.add(new NewsItem("", "", "", ""));
        items.add("disclaimer");

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter = new HomeAdapter(this, items, null);
        homeAdapter.setListener(this);
        list.setAdapter(homeAdapter);
    }

    @Override
    public void onItemClick(int id) {
        switch (id) {
            case R.id.vehicle_more_button:
                startActivityForResult(new Intent(this, VehicleListActivity.class), VEHICLE_REQUEST);
                break;
            case R.id.lic_more_button:
                startActivityForResult(new Intent(this, LicenseListActivity.class), LICENSE_REQUEST);
                break;
            case R.id.trip_more_button:
                startActivityForResult(new Intent(this, TripListActivity.class), TRIP_REQUEST);
                break;
            case R.id.disclaimer:
                new AlertDialog.Builder(this)
                        .setTitle("Disclaimer")
                        .setMessage(R.string.disclaimer)
                        .setPositiveButton("OK", null)
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 carries a record. A back press returns RESULT_CANCELED, which is 0,
        // and leaves the home cards unchanged.
        if (resultCode != 1)
            return;
        String home = data.getStringExtra("home_str");
        if (requestCode == VEHICLE_REQUEST) {
            // apply saves in the background while the adapter is updated at once. The next
            // onCreate reads the saved string back.
            prefs.edit().putString("home_vehicle", home).apply();
            homeAdapter.setVehicle(new VahanRecord(home.split(";")));
        } else if (requestCode == LICENSE_REQUEST) {
            prefs.edit().putString("home_license", home).apply();
            homeAdapter.setLicense(new LicenseRecord(home.split(";")));
        } else if (requestCode == TRIP_REQUEST) {
            prefs.edit().putString("home_trip", home).apply();
            homeAdapter.setTrip(new TripRecord(home.split(";", -1)));
        }
    }
}
