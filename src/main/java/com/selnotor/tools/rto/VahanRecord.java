/*
 * Parses a vehicle details array into named label and value fields. It keeps the ';'-joined form
 * of the first FIELD_COUNT elements as both record and homeValue, the strings that history and
 * home storage save. MainActivity rebuilds it from the saved home string, and VahanRecord() stands
 * for an empty card.
 */
package com.selnotor.tools.rto;

/**
 * One vehicle search result, built from VehicleListActivity's details array: slot 0 the check
 * time, slots 1 and 2 the registering authority label and value, slots 3 to 26 the result table
 * cells. Pair k is label k at slot 2k-1 and its value at slot 2k; pair 2's value is the number and
 * pair 6's value the owner's name.
 */
public class VahanRecord {
    /**
     * 27 is one check time plus thirteen label/value pairs.
     */
    static final int FIELD_COUNT = 27;

    String checkedOn, number, name, record, homeValue,
            label1, value1, label2, label3, value3, label4, value4, label5, value5,
            label6, label7, value7, label8, value8, label9, value9, label10, value10,
            label11, value11, label12, value12, label13, value13;

    /**
     * Leaves every field null. HomeAdapter reads a null number as no saved vehicle.
     */
    public VahanRecord() {}

    /**
     * Needs at least FIELD_COUNT elements. record joins them with ';' plus a trailing ';', which
     * loadRecords reads back.
     */
    public VahanRecord(String[] details) {
        checkedOn = details[0];
        label1 = details[1];
        value1 = details[2];
        label2 = details[3];
        // Pair 2's value is stored as number and pair 6's value as name, so there are no value2 or
        // value6 fields.
        number = details[4];
        label3 = details[5];
        value3 = details[6];
        label4 = details[7];
        value4 = details[8];
        label5 = details[9];
        value5 = details[10];
        label6 = details[11];
        name = details[12];
        label7 = details[13];
        value7 = details[14];
        label8 = details[15];
        value8 = details[16];
        label9 = details[17];
        value9 = details[18];
        label10 = details[19];
        value10 = details[20];
        label11 = details[21];
        value11 = details[22];
        label12 = details[23];
        value12 = details[24];
        label13 = details[25];
        value13 = details[26];
        StringBuilder joined = new StringBuilder();
        // Only the first FIELD_COUNT elements are joined, so any extra elements are left out of
        // record.
        for (int i = 0; i < FIELD_COUNT; i++) {
            joined.append(details[i]).append(';');
        }
        record = joined.toString();
        // homeValue and record refer to the same string.
        homeValue = record;
    }
}
