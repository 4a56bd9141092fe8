/*
 * Samples the charging curve of an RC circuit after a step, in percent of the final voltage, at
 * equal time steps from zero up to max_t.
 */
package app.chart;

import com.norritec.line_chart.MyPoint;

import java.util.ArrayList;

public class StepResponseCalculator {
    double resistance;
    double capacitance;
    public StepResponseCalculator(double r,double c) {
        this.resistance=r;
        this.capacitance=c;
    }

    public ArrayList<MyPoint> generatePoints(double max_t, int ndiv)
    {
        ArrayList<MyPoint> list=new ArrayList<MyPoint>();

        double dt=max_t/ndiv;
        double t=0;


        do {
            // At t equal to R·C this gives (1 - e^-1)·100, about 63.2.
            double vc = (1.0 - Math.exp(-t / resistance / capacitance))*100.0;

            MyPoint pt=new MyPoint(t,vc);
            list.add(pt);
            t+=dt;
            if (t>max_t) break;

        }while (true);
        return list;
    }

}
