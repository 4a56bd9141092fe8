/*
 * One table row: each column keeps its number and the text shown for it, and each setter writes
 * both together so they stay paired; RowAdapter shows only the text fields.
 */
package app.obvivo.list;

public class ListRowData {
    public String resistanceText, capacitanceText, deltaText, timeConstantText;

    public double capacitance;
    public double resistance;
    public double delta;
    public double timeConstant;

    public void setCapacitance(double cap,String text)
    {
        capacitance = cap;
        capacitanceText = text;
    }

    public void setDelta(double delta,String text)
    {
        this.delta = delta;
        this.deltaText = text;
    }

    public void setResistance(double res,String text)
    {
        resistance = res;
        resistanceText = text;
    }

    public void setTimeConstant(double timeC, String timeCText) {
        timeConstant=timeC;
        timeConstantText = timeCText;
    }
}
