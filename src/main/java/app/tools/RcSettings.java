/*
 * Eagerly created singleton that stores the series chosen for resistors, capacitors and frequency,
 * plus a label and result lists. Callers share it through getInstance and change it directly, with
 * no synchronization. Each series can be set from an enum value or from a list index 0 to 5.
 */
package app.tools;

import app.obvivo.list.ListRowData;

import java.util.ArrayList;

/**
 * Singleton holding the selected component series and result lists for RC calculations.
 */
public class RcSettings {
    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static RcSettings instance = new RcSettings();

    /**
     * Index setters map 0 to 5 onto these constants in declaration order, from e192 to e6, so
     * reordering them changes what each index means.
     */
    public enum SeriesType {
        e192, e96, e48, e24, e12, e6
    }

    /**
     * All three series are null until a setter runs, so getters can return null.
     */
    private SeriesType resistor_series;
    private SeriesType capacitor_series;
    private SeriesType frequency_series;

    String label = "";
    /**
     * entries is public and shared by every user of the singleton.
     */
    public ArrayList<ListRowData> entries = new ArrayList<ListRowData>();  // results
    ArrayList<ListRowData> results = new ArrayList<ListRowData>();

    private RcSettings() {
    }

    public static RcSettings getInstance() {
        return instance;
    }

    //------------- public functions
    public SeriesType getResistorSeries() {
        return this.resistor_series;
    }

    public SeriesType getCapacitorSeries() {
        return this.capacitor_series;
    }

    public SeriesType getFrequencySeries() {
        return this.frequency_series;
    }

    public void setResistorSeries(SeriesType r) {
        this.resistor_series = r;
    }

    public void setResistorSeriesIndex(int i) {
        // An out-of-range index changes nothing and keeps the previous series. For example, 6 or
        // -1 leaves the old value, while 3 selects e24.
        if (i < 0 || i >= 6) return;
        switch (i) {
            case 0:
                this.resistor_series = SeriesType.e192;
                break;
            case 1:
                this.resistor_series = SeriesType.e96;
                break;
            case 2:
                this.resistor_series = SeriesType.e48;
                break;
            case 3:
                this.resistor_series = SeriesType.e24;
                break;
            case 4:
                this.resistor_series = SeriesType.e12;
                break;
            case 5:
                this.resistor_series = SeriesType.e6;
                break;
        }
    }

    public void setLabel(String s) {
        this.label = s;
    }

    public void setCapacitorSeries(SeriesType c) {
        this.capacitor_series = c;
    }

    public void setCapacitorSeriesIndex(int i) {
        // Same mapping and guard as the resistor setter.
        if (i < 0 || i >= 6) return;
        switch (i) {
            case 0:
                this.capacitor_series = SeriesType.e192;
                break;
            case 1:
                this.capacitor_series = SeriesType.e96;
                break;
            case 2:
                this.capacitor_series = SeriesType.e48;
                break;
            case 3:
                this.capacitor_series = SeriesType.e24;
                break;
            case 4:
                this.capacitor_series = SeriesType.e12;
                break;
            case 5:
                this.capacitor_series = SeriesType.e6;
                break;
        }
    }

    public void setFrequencySeries(SeriesType f) {
        this.frequency_series = f;
    }

    public void setFrequencySeriesIndex(int i) {
        // Same mapping and guard as the resistor setter, here for frequency.
        if (i < 0 || i >= 6) return;
        switch (i) {
            case 0:
                this.frequency_series = SeriesType.e192;
                break;
            case 1:
                this.frequency_series = SeriesType.e96;
                break;
            case 2:
                this.frequency_series = SeriesType.e48;
                break;
            case 3:
                this.frequency_series = SeriesType.e24;
                break;
            case 4:
                this.frequency_series = SeriesType.e12;
                break;
            case 5:
                this.frequency_series = SeriesType.e6;
                break;
        }
    }

    public ListRowData getEntry(int i) {
        int size = results.size();
        if (i >= 0 && i < size) {
        }
        return null;
    }


    //-------------- public functions
    public int getKind() {
        return 1;
    }
}
