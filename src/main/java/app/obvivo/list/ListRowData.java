package app.obvivo.list;

/**
 * Holds one table row. Each numeric value is stored next to the text shown for it, and every
 * setter updates both so they stay in step.
 */
public class ListRowData {
    public String resistanceText, capacitanceText, deltaText, timeConstantText;

    public double capacitance;
    public double resistance;
    public double delta;
    public double timeConstant;

    public void setCapacitance(double cap,String c)
    {
        capacitance = cap;
        capacitanceText = c;
    }

    public void setDelta(double delta,String input)
    {
        this.delta = delta;
        this.deltaText = input;
    }

    public void setResistance(double res,String c)
    {
        resistance = res;
        resistanceText = c;
    }

    public void setTimeConstant(double timeC, String timeCText) {
        timeConstant=timeC;
        timeConstantText = timeCText;
    }
}
