/*
 * Holds one trip as strings ready for display, built either from raw inputs, which get units
 * appended and a mileage computed, or from a ten-element array in summary order. Both constructors
 * end by joining the ten fields with semicolons into summary, and the array constructor reads the
 * same fields by index, so the two orders must stay matched.
 */
package com.selnotor.tools.rto;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TripRecord {

    /**
     * Null only after the no-argument constructor; the adapter treats that as an empty trip and
     * hides its expand button.
     */
    String editedOn;
    String summary;
    String dateTravelled;
    String source;
    String destination;
    String distance;
    String fuel;
    String mileage;
    String speed;
    String time;
    String vehicle;
    static int maxCount = 10;

    public TripRecord() {}

    public TripRecord(String dateTravelled, String source, String destination,
                      String distance, String fuel, String speed,
                      String time, String vehicle) {
        // SimpleDateFormat uses the default locale, so day and month names in the stamp follow the
        // device language.
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
        this.editedOn = "edited on: " + format.format(new Date());
        this.dateTravelled = dateTravelled;
        this.source = source;
        this.destination = destination;
        // Units are appended even to empty input, so an empty distance becomes " km" and an empty
        // fuel " ltr".
        this.distance = distance + " km";
        this.fuel = fuel + " ltr";
        // An empty distance or fuel, or zero fuel, leaves only the unit. Otherwise both must be
        // integer strings or parseInt throws NumberFormatException. The division truncates, so
        // 250 km on 20 ltr gives "12 km/ltr".
        if (distance.equals("") ||
            fuel.equals("")) {
            this.mileage = " km/ltr";
        } else {
            int fuelInt = Integer.parseInt(fuel);
            if (fuelInt != 0) {
                this.mileage = Integer.toString(Integer.parseInt(distance) / fuelInt) + " km/ltr";
            } else {
                this.mileage = " km/ltr";
            }
        }
        this.speed = speed + " km/hr";
        this.time = time + " hrs";
        this.vehicle = vehicle;
        // Ten fields, each followed by a semicolon, the last one too. String.split(";") drops the
        // trailing empty string, so splitting summary gives back exactly ten elements for the
        // array constructor, as long as no field contains a semicolon itself.
        this.summary = this.editedOn + ";" +
                this.dateTravelled + ";" +
                this.source + ";" +
                this.destination + ";" +
                this.distance + ";" +
                this.fuel + ";" +
                this.mileage + ";" +
                this.speed + ";" +
                this.time + ";" +
                this.vehicle + ";";
    }

    /**
     * Takes the fields as already formatted, units included, so nothing is appended again; the
     * array needs at least ten elements or an ArrayIndexOutOfBoundsException is thrown.
     */
    public TripRecord(String[] data) {
        this.editedOn = data[0];
        this.dateTravelled = data[1];
        this.source = data[2];
        this.destination = data[3];
        this.distance = data[4];
        this.fuel = data[5];
        this.mileage = data[6];
        this.speed = data[7];
        this.time = data[8];
        this.vehicle = data[9];
        // When the array came from splitting a summary, this rebuild yields the same string.
        this.summary = this.editedOn + ";" +
                this.dateTravelled + ";" +
                this.source + ";" +
                this.destination + ";" +
                this.distance + ";" +
                this.fuel + ";" +
                this.mileage + ";" +
                this.speed + ";" +
                this.time + ";" +
                this.vehicle + ";";
    }
}
