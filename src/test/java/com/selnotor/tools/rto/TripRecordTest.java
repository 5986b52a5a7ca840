/*
 * Checks that TripRecord appends a unit to each value and works out mileage as distance over fuel.
 * It also checks that its semicolon-joined summary, split and passed to the array constructor,
 * gives back equal fields and an equal summary.
 */
package com.selnotor.tools.rto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TripRecordTest {

    @Test
    public void emptyDistanceOrFuelLeavesOnlyTheUnits() {
        // With fuel empty, no mileage can be worked out, so both fuel and mileage keep only their
        // unit text.
        TripRecord noFuel = new TripRecord("1 Dec", "Pune", "Mumbai", "150", "", "60", "3", "car");
        assertEquals(" ltr", noFuel.fuel);
        assertEquals(" km/ltr", noFuel.mileage);
        TripRecord noDistance = new TripRecord("1 Dec", "Pune", "Mumbai", "", "10", "60", "3", "car");
        assertEquals(" km", noDistance.distance);
        assertEquals(" km/ltr", noDistance.mileage);
    }

    @Test
    public void summaryReadsBackIntoTheSameFields() {
        // 250 km over 20 ltr is 12.5, which the expected "12 km/ltr" shows without the fraction;
        // editedOn is copied from the first record, not fixed, and comes first in the summary.
        TripRecord trip = new TripRecord("1 Dec", "Pune", "Mumbai", "250", "20", "60", "4", "car");
        TripRecord back = new TripRecord(trip.summary.split(";"));
        assertArrayEquals(
                new String[] {trip.editedOn, "1 Dec", "Pune", "Mumbai", "250 km", "20 ltr", "12 km/ltr", "60 km/hr", "4 hrs", "car"},
                new String[] {back.editedOn, back.dateTravelled, back.source, back.destination, back.distance,
                        back.fuel, back.mileage, back.speed, back.time, back.vehicle});
        assertEquals(trip.summary, back.summary);
    }
}
