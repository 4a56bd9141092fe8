/*
 * Carries one chart axis through a Parcel. writeToParcel writes name, unit and digits in that
 * order, and CREATOR reads them back in the same order, so the two must change together.
 */
package com.norritec.line_chart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One axis of a chart: its name, its unit, and the digits its values are shown with.
 */
public class Aaxis_Prop implements Parcelable {
    public String name;
    public String unit;
    public int digits;

    public Aaxis_Prop(String name, String unit, int digits) {
        this.name = name;
        this.unit = unit;
        this.digits = digits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeInt(digits);
    }

    public static final Creator<Aaxis_Prop> CREATOR = new Creator<Aaxis_Prop>() {
        @Override
        public Aaxis_Prop createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the write order: name,
            // unit, digits.
            return new Aaxis_Prop(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public Aaxis_Prop[] newArray(int size) {
            return new Aaxis_Prop[size];
        }
    };
}
