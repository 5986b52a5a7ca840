/*
 * Loads up to ten licence records from the package's "_sms" preferences file into a RecordAdapter
 * and keeps that file in step when the adapter reports a deletion. Keys are rewritten from list
 * position, so the order on screen is the order of the keys. Choosing set to home finishes the
 * activity with result code 1 and the record's joined string, which MainActivity then stores.
 */
package com.selnotor.tools.rto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored licence records, License0 to License9 in the same preferences file as the vehicle
 * history. The app has no licence search, so the fab stays hidden.
 */
public class LicenseListActivity extends AppCompatActivity implements RecordAdapter.OnItemActionListener {

    private static final String licenseLabel = "License";
    private SharedPreferences preferences;
    /**
     * Handed to the adapter, and onDeleteClick reads it after a removal, so the adapter's
     * deletions have to show up in this list.
     */
    private final List<Object> items = new ArrayList<>();
    RecordAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_licence_item_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(licenseLabel + " search history");
        findViewById(R.id.fab).setVisibility(View.GONE);

        preferences = getSharedPreferences(getPackageName() + "_sms", 0);
        for (int i = 0; i < 10; i++) {
            // Empty strings mark unused slots and are skipped, so a gap in the keys gives no empty
            // row. Each record is split on ';' into LicenseRecord's thirty fields.
            String record = preferences.getString(licenseLabel + i, "");
            if (!record.equals(""))
                items.add(new LicenseRecord(record.split(";")));
        }

        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new RecordAdapter(this, items);
        listAdapter.setListener(this);
        recyclerView.setAdapter(listAdapter);
    }

    /** Writes the records the adapter still holds to License0 onward and clears the keys after them. */
    @Override
    public void onDeleteClick() {
        SharedPreferences.Editor editor = preferences.edit();
        // Example: three records with one deleted leaves two items, so License0 and License1 are
        // rewritten and License2 to License9 are removed.
        for (int i = 0; i < 10; i++) {
            if (i < items.size())
                editor.putString(licenseLabel + i, ((LicenseRecord) items.get(i)).homeKey);
            else
                editor.remove(licenseLabel + i);
        }
        // commit writes synchronously, so the keys are updated before any later read.
        editor.commit();
    }

    @Override
    public void onSetToHome(String homeKey) {
        Intent data = new Intent();
        data.putExtra("home_str", homeKey);
        // Result code 1 is the only code MainActivity.onActivityResult acts on, and "home_str" is
        // the extra it reads.
        setResult(1, data);
        finish();
    }
}
