/*
 * Verifies how DetailsAdapter binds rows of four strings into a list item. The first, second and
 * fourth strings go to title, subtitle and latest, an empty string hides its view, and a null icon
 * array hides the icon.
 */
package com.selnotor.tools.rto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsAdapterTest {

    @Test
    public void emptyLinesAndNullIconsAreHidden() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Row 0 has an empty subtitle and row 1 has an empty latest, so each row hides a different
        // view.
        String[][] rows = {{"Title", "", "hidden", "Latest"}, {"Other", "Sub", "", ""}};
        DetailsAdapter adapter = new DetailsAdapter(activity, rows, null);
        View first = adapter.getView(0, null, null);
        assertEquals("Title", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.subtitle).getVisibility());
        assertEquals("Latest", ((TextView) first.findViewById(R.id.latest)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.icon).getVisibility());
        // The first row's view is passed back as convertView. This checks that a reused view has
        // its visibility reset: the subtitle hidden in row 0 must show again for row 1.
        View second = adapter.getView(1, first, null);
        assertEquals(View.VISIBLE, second.findViewById(R.id.subtitle).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.latest).getVisibility());

        // With an icon array, row 0's nonzero resource id makes the icon visible.
        View withIcon = new DetailsAdapter(activity, rows, new int[] {R.mipmap.ic_launcher, 0}).getView(0, null, null);
        assertEquals(View.VISIBLE, withIcon.findViewById(R.id.icon).getVisibility());
    }
}
