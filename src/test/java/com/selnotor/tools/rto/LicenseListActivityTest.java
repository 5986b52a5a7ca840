/*
 * Exercises LicenseListActivity against the real "_sms" preferences file. Two records are seeded
 * under License0 and License1, and the tests check the title, the hidden fab and the card text.
 * They also check that deleting rewrites the keys, and that set to home returns the record, which
 * MainActivity then shows. Card lookup and the home round trip reuse the MainActivityTest helpers.
 */
package com.selnotor.tools.rto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseListActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_sms", 0);

    /** checkedOn, name, number, then the 27 labels. */
    private static String record(String name, String number) {
        // Builds thirty ';'-terminated fields: the three given values, then L3 to L29. Field i
        // holds Li, so labels 1 to 3 show L(k+2) and label k from 5 up shows L(k+1).
        StringBuilder s = new StringBuilder("checked on: today;" + name + ";" + number + ";");
        for (int i = 3; i < 30; i++)
            s.append("L").append(i).append(';');
        return s.toString();
    }

    private LicenseListActivity openWithTwo() {
        // commit finishes before setupActivity, so onCreate finds both keys.
        prefs.edit().putString("License0", record("ANITA RAO", "KA0120110012345"))
                .putString("License1", record("RAHUL PATIL", "MH1220150054321")).commit();
        return Robolectric.setupActivity(LicenseListActivity.class);
    }

    @Test
    public void showsStoredRecordsAndDeleteRewritesTheKeys() {
        LicenseListActivity activity = openWithTwo();
        assertEquals("License search history", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        assertEquals("ANITA RAO", MainActivityTest.text(MainActivityTest.card(activity, 0), R.id.name));
        assertEquals("MH1220150054321", MainActivityTest.text(MainActivityTest.card(activity, 1), R.id.num));
        // label11 reads element 12, so it shows L12.
        assertEquals("L12", MainActivityTest.text(MainActivityTest.card(activity, 1), R.id.label11));

        View delete = MainActivityTest.card(activity, 0).findViewById(R.id.delete_btn);
        // Two taps on the same card before a relayout remove only one record. Afterwards License0
        // holds the second record and License1 is gone.
        delete.performClick();
        delete.performClick();
        assertEquals(record("RAHUL PATIL", "MH1220150054321"), prefs.getString("License0", ""));
        assertFalse(prefs.contains("License1"));
    }

    @Test
    public void setHomeShowsTheRecordOnTheHomeCard() {
        LicenseListActivity activity = openWithTwo();
        MainActivityTest.card(activity, 1).findViewById(R.id.set_to_home_button).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        String home = shadowOf(activity).getResultIntent().getStringExtra("home_str");
        // The returned string equals the stored one because the record ends with ';' and splits
        // into exactly thirty non-empty parts.
        assertEquals(record("RAHUL PATIL", "MH1220150054321"), home);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Position 1 is the licence card in MainActivity's fixed order.
        MainActivityTest.setHome(main, 1, R.id.lic_more_button, LicenseListActivity.class, home);
        assertEquals("RAHUL PATIL", MainActivityTest.text(MainActivityTest.card(main, 1), R.id.name));
        assertEquals("MH1220150054321", MainActivityTest.text(MainActivityTest.card(main, 1), R.id.num));
    }
}
