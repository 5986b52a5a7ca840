/*
 * Tests MainActivity's home list and provides helpers that the other activity tests share. card
 * scrolls a RecyclerView to a position and returns its bound row, text reads a TextView, and
 * setHome drives the round trip from more button to started activity to result. The tests cover
 * the five-item list with hidden expand buttons, a chosen vehicle that still shows in a new
 * activity, the disclaimer dialog and expand toggling.
 */
package com.selnotor.tools.rto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The row at position of the activity's list, scrolled into view. */
    static View card(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Scrolling and then idling the main looper lets the row be laid out.
        // findViewHolderForAdapterPosition only finds bound rows and returns null for the others.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Taps the card's more button and answers the screen it opens with result code 1. */
    static void setHome(MainActivity activity, int position, int moreButton, Class<?> screen, String home) {
        card(activity, position).findViewById(moreButton).performClick();
        // The started intent is checked against screen, so a wrong button fails here rather than
        // at a later assertion.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // receiveResult answers the recorded start with result code 1, so onActivityResult gets
        // the request code that the button used.
        shadowOf(activity).receiveResult(started, 1, new Intent().putExtra("home_str", home));
    }

    @Test
    public void opensWithEmptyCardsThenShowsTheHomeVehicle() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Five items: three record cards, the news row and the disclaimer.
        assertEquals(5, activity.homeAdapter.getItemCount());
        for (int position = 0; position < 3; position++)
            assertEquals(View.GONE, card(activity, position).findViewById(R.id.expand_button).getVisibility());

        setHome(activity, 0, R.id.vehicle_more_button, VehicleListActivity.class,
                VehicleListActivityTest.record("MH12AB1234", "RAHUL"));
        assertEquals("RAHUL", text(card(activity, 0), R.id.name));
        assertEquals("MH12AB1234", text(card(activity, 0), R.id.num));

        // A fresh activity reads home_vehicle from preferences, which shows the choice was saved
        // and not only held in the adapter.
        MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
        assertEquals("MH12AB1234", text(card(restarted, 0), R.id.num));
    }

    @Test
    public void disclaimerTapShowsTheDialog() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Position 4 is the disclaimer row. The dialog's message view is android.R.id.message.
        card(activity, 4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.disclaimer), text(dialog.getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void expandButtonShowsAndHidesTheDetails() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View card = card(activity, 0);
        View details = card.findViewById(R.id.expand_layout);
        assertEquals(View.GONE, details.getVisibility());
        // Each tap toggles expand_layout between GONE and VISIBLE.
        card.findViewById(R.id.expand_button).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        card.findViewById(R.id.expand_button).performClick();
        assertEquals(View.GONE, details.getVisibility());
    }
}
