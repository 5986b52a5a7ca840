/*
 * Maps the first thirty elements of a ';'-split licence string onto named fields in order and
 * rebuilds the joined form as homeKey. The list screen and the home screen both build it from the
 * same stored string, so the field order here fixes the storage format.
 */
package com.selnotor.tools.rto;

/**
 * One stored licence record: checkedOn, name, number, then label1 to label28 without label4 (the
 * adapters show the name there). homeKey is the record joined with ';' plus a trailing ';'.
 */
public class LicenseRecord {

    String checkedOn, name, number, homeKey,
            label1, label2, label3, label5, label6, label7, label8, label9, label10,
            label11, label12, label13, label14, label15, label16, label17, label18, label19, label20,
            label21, label22, label23, label24, label25, label26, label27, label28;

    /**
     * Leaves every field null. HomeAdapter reads a null number as no saved licence.
     */
    public LicenseRecord() {}

    /**
     * Needs at least thirty elements, in the order of the fields above.
     */
    public LicenseRecord(String[] data) {
        checkedOn = data[0];
        name = data[1];
        // Indices shift at label5 because there is no label4 field. Labels 1 to 3 sit at index
        // k+2, and labels 5 to 28 sit at index k+1, so label11 reads data[12].
        number = data[2];
        label1 = data[3];
        label2 = data[4];
        label3 = data[5];
        label5 = data[6];
        label6 = data[7];
        label7 = data[8];
        label8 = data[9];
        label9 = data[10];
        label10 = data[11];
        label11 = data[12];
        label12 = data[13];
        label13 = data[14];
        label14 = data[15];
        label15 = data[16];
        label16 = data[17];
        label17 = data[18];
        label18 = data[19];
        label19 = data[20];
        label20 = data[21];
        label21 = data[22];
        label22 = data[23];
        label23 = data[24];
        label24 = data[25];
        label25 = data[26];
        label26 = data[27];
        label27 = data[28];
        label28 = data[29];
        StringBuilder joined = new StringBuilder();
        // Each of the thirty elements is followed by one ';'. Splitting the result on ';'
        // therefore gives the same thirty fields back, as long as none of them is empty.
        for (int i = 0; i < 30; i++) {
            joined.append(data[i]).append(';');
        }
        homeKey = joined.toString();
    }
}
