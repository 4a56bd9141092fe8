/*
 * Computes the cutoff frequency of an RC high-pass filter, fc = 1/(2πRC), from two text fields
 * whose numbers are scaled by unit spinners, and shows it either as text or as a
 * gain-versus-frequency chart in a separate activity. onCreateView inflates the layout, binds the
 * views, seeds default values and runs one calculation; after that, every button goes through
 * onClick. getComponentValue and setComponentValue convert between ohms or farads and a field's
 * text plus its spinner position, and the step buttons read, change and write back through that
 * pair. The view fields stay null until bindViews runs, so no other method may be called before
 * setupViews.
 */
package obvivo.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.Entry;
import com.norritec.ee.obvivo.common_line_chart.Activity_chart_line_common_log;
import com.norritec.line_chart.Aaxis_Prop;
import com.norritec.line_chart.LinePropery;
import com.norritec.line_chart.MyPoint;
import com.norritec.obvivo.Myapp;

import java.util.ArrayList;
import java.util.Locale;

import app.chart.BodePlotCalculator;
import app.tools.AppFlags;
import app.tools.AppUtil;
import app.tools.NumberParser;
import app.units.EngValueUtils;

public class HighPassCutoffFragment extends Fragment implements View.OnClickListener{
    /**
     * Application object, set in onCreateView; the chart code passes it to AppFlags to decide
     * whether points and the limit line are produced.
     */
    Myapp app;
    final String appKey = "rc_app";
    EditText etR, etC;
    Spinner spinnerR, spinnerC;
    TextView tvResult;
    Button btnClear, btnCalculate, btnRdec, btnRinc, btnCdec, btnCinc, btnChart;

    // component indices; R shadows the resource class, so resources are fully qualified
    final int R = 0;
    final int C = 1;
    /**
     * Ohm factors indexed by the R spinner position (0 = ×1, 1 = ×1E3, 2 = ×1E6);
     * setComponentValue selects positions that assume this same order.
     */
    double[] multiplier_r = {1, 1E3, 1E6};
    /**
     * Farad factors indexed by the C spinner position (0 = ×1E-6, 1 = ×1E-9, 2 = ×1E-12); a
     * smaller factor sits at a higher position, the reverse of the resistor list.
     */
    double[] multiplier_c = {1E-6, 1E-9, 1E-12};
    ArrayList pointList = new ArrayList<MyPoint>();


    /**
     * Returns the component in base units, the parsed field number times the selected unit factor;
     * an index other than R or C, and empty or unparsable text, give 0, which callers treat as "no
     * value". Example: "10" with R spinner position 1 gives 10 × 1E3 = 10000 Ω.
     */
    public double getComponentValue(int index) {
        double ret = 0;

        if (index < 0 || index > 1) return ret;
        int pos = 0;
        switch (index) {
            case R: {
                double val = NumberParser.parseDoubleOrDefault(etR.getText().toString(), 0.0);
                pos = spinnerR.getSelectedItemPosition();
                ret = val * multiplier_r[pos];
                break;
            }
            case C: {
                double val = NumberParser.parseDoubleOrDefault(etC.getText().toString(), 0.0);
                pos = spinnerC.getSelectedItemPosition();
                ret = val * multiplier_c[pos];
                break;
            }

        }

        return ret;
    }

    /**
     * Picks the unit by magnitude so that at most three digits come before the decimal point;
     * values below 1 Hz keep three decimals. Example: 15915 Hz is at least 1E3 and below 1E6, so
     * it prints "15.9 kHz".
     */
    public String formatFrequency(double frequency) {
        if (frequency < 1) {
            return String.format(Locale.getDefault(), "%.3f Hz", frequency);
        } else if (frequency < 1E3) {
            return String.format(Locale.getDefault(), "%.1f Hz", frequency);
        } else if (frequency < 1E6) {
            return String.format(Locale.getDefault(), "%.1f kHz", frequency / 1E3);
        } else if (frequency < 1E9) {
            return String.format(Locale.getDefault(), "%.1f MHz", frequency / 1E6);
        } else {
            return String.format(Locale.getDefault(), "%.1f GHz", frequency / 1E9);
        }
    }

    /**
     * Only the chart button gets its listener here; setupViews attaches the other six.
     */
    public void bindViews(View rootView) {
        etR = rootView.findViewById(com.norritec.obvivo.R.id.et_RA);
        etC = rootView.findViewById(com.norritec.obvivo.R.id.et_C2);
        spinnerR = rootView.findViewById(com.norritec.obvivo.R.id.spinner_RA);
        spinnerC = rootView.findViewById(com.norritec.obvivo.R.id.spinner_C);
        tvResult = rootView.findViewById(com.norritec.obvivo.R.id.tv_result);
        btnClear = rootView.findViewById(com.norritec.obvivo.R.id.btn_clear);
        btnCalculate = rootView.findViewById(com.norritec.obvivo.R.id.btn_calculate);
        btnRdec = rootView.findViewById(com.norritec.obvivo.R.id.btn_R_dec);
        btnRinc = rootView.findViewById(com.norritec.obvivo.R.id.btn_R_inc);
        btnCdec = rootView.findViewById(com.norritec.obvivo.R.id.btn_C_dec);
        btnCinc = rootView.findViewById(com.norritec.obvivo.R.id.btn_C_inc);
        btnChart = rootView.findViewById(com.norritec.obvivo.R.id.btn_chart);
        btnChart.setOnClickListener(this);


    }

    /**
     * With the defaults of 10 kΩ and 1 µF, RC = 0.01 s and fc = 1/(2π·0.01) ≈ 15.9 Hz. If either
     * value is zero, the previous result text is left in place.
     */
    public void OnBtnCalculate_Click(View v) {
        double r = getComponentValue(R);
        double c = getComponentValue(C);
        if (r != 0 && c != 0) {
            double fc = 1 / (2 * Math.PI * r * c);
            String out = getActivity().getString(com.norritec.obvivo.R.string.cutoff_frequency) + " = " + formatFrequency(fc);
            tvResult.setText(out);
        }
    }

    public void OnBtnClear_Click(View v) {
        etR.setText("");
        etC.setText("");
        tvResult.setText("");
    }

    /**
     * Reads the capacitance, replaces it with the value EngValueUtils.previousCapacitor returns,
     * and writes it back; the write may move the unit spinner, for example from µF to nF.
     */
    public void OnBtn_C_Dec_Click(View v) {
        double c = getComponentValue(C);
        c = EngValueUtils.previousCapacitor(c);
        setComponentValue(C, c);
    }

    public void OnBtn_C_Inc_Click(View v) {
        double c = getComponentValue(C);
        c = EngValueUtils.nextCapacitor(c);
        setComponentValue(C, c);
    }


    /**
     * Binds the views first, because the defaults and listeners below use them; the defaults
     * select 10 kΩ and 1 µF.
     */
    public void setupViews(View rootView) {
        bindViews(rootView);
        etR.setText("10");
        spinnerR.setSelection(1);
        etC.setText("1");
        spinnerC.setSelection(0);

        // handle all events
        btnClear.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);
        btnRdec.setOnClickListener(this);
        btnRinc.setOnClickListener(this);
        btnCdec.setOnClickListener(this);
        btnCinc.setOnClickListener(this);
    }

    /**
     * The header gives R and C through EngValueUtils to three significant digits, then the cutoff
     * text on a second line; the chart title is the high-pass filter string.
     */
    public void showChart() {

        double r = getComponentValue(R);
        double c = getComponentValue(C);
        // As with Calculate, zero input gives no cutoff and so no chart.
        if (r == 0 || c == 0) return;
        double fc = 1 / (2 * Math.PI * r * c);
        String head = String.format(Locale.getDefault(), "R=%s, C=%s\r\n%s=%s", EngValueUtils.formatResistance(r, true, 3), EngValueUtils.formatCapacitance(c, true, 3), getString(com.norritec.obvivo.R.string.cutoff_frequency), formatFrequency(fc));
        String title = getString(com.norritec.obvivo.R.string.High_pass_filter);
        openChartActivity(r, c,fc,head,title);
    }

    /**
     * Both resistor step methods work like the capacitor ones: read in ohms, step through
     * EngValueUtils, and rewrite the field and spinner.
     */
    public void decreaseResistor(View v) {
        double value = getComponentValue(R);
        double new_r = EngValueUtils.previousResistor(value);
        setComponentValue(R, new_r);
    }

    public void increaseResistor(View v) {
        double value = getComponentValue(R);
        double new_r = EngValueUtils.nextResistor(value);
        setComponentValue(R, new_r);
    }

    /**
     * Chooses the largest unit that keeps the printed number at 1 or more, then writes it with two
     * decimals and the matching spinner position. Example: 4.7E-8 F is below 1E-6 but not below
     * 1E-9, so the field shows 47.00 and the spinner moves to position 1 (×1E-9).
     */
    public void setComponentValue(int index, double value) {
        EditText[] et_array = {etR, etC};
        Spinner[] sp_array = {spinnerR, spinnerC};
        if (index < 0 || index > 1) return;
        String out = "";
        if (index == R) {
            if (value < 1E3) {
                out = String.format(Locale.getDefault(), "%.2f", value);
                et_array[index].setText(out);
                sp_array[index].setSelection(0);
            } else if (value < 1E6) {
                out = String.format(Locale.getDefault(), "%.2f", value / 1E3);
                et_array[index].setText(out);
                sp_array[index].setSelection(1);
            } else {
                out = String.format(Locale.getDefault(), "%.2f", value / 1E6);
                et_array[index].setText(out);
                sp_array[index].setSelection(2);
            }
        } else {
            if (value < 1E-9) {
                out = String.format(Locale.getDefault(), "%.2f", value * 1E12);
                et_array[index].setText(out);
                sp_array[index].setSelection(2);
            } else if (value < 1E-6) {
                out = String.format(Locale.getDefault(), "%.2f", value * 1E9);
                et_array[index].setText(out);
                sp_array[index].setSelection(1);
            } else {
                out = String.format(Locale.getDefault(), "%.2f", value * 1E6);
                et_array[index].setText(out);
                sp_array[index].setSelection(0);
            }
        }
    }


    public void openChartActivity(double r, double c, double fc, String head, String title) {

        // The cast truncates toward zero, so the axis spans four decades around fc. Example: fc =
        // 15.9 gives log10 ≈ 1.2 → 1, so the decades run from -1 to 3 (0.1 Hz to 1 kHz).
        int min_pos = (int) (Math.log10(fc)) - 2;
        int max_pos = min_pos + 4;

        BodePlotCalculator bodePlotCalculator = new BodePlotCalculator(r,c,false);
        ArrayList<MyPoint> temp = new ArrayList<>();

        // The 256 points are generated only when this flag is set; otherwise temp stays empty and
        // the loop below adds no entries.
        if (AppFlags.isTrialVersion(app) == true) {
            temp = bodePlotCalculator.generatePoints(Math.pow(10, min_pos), Math.pow(10, max_pos), 256);
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Each point's x and y are narrowed to float because the chart Entry stores floats.
        for (int x = 0; x < temp.size(); x++) {
            yVals.add(new Entry((float) (temp.get(x).x), (float) (temp.get(x).y)));
        }

        // setup chart property
        LinePropery chartdata = new LinePropery();
        chartdata.title = head;
        chartdata.drawLeftBorder = false;
        chartdata.drawRightBorder = false;
        chartdata.xMinDecade = min_pos; // two decades below fc
        chartdata.xMaxDecade = max_pos; // two decades above fc
        chartdata.lineColor = ContextCompat.getColor(getActivity(), com.norritec.obvivo.R.color.blue_line);
        chartdata.drawGrid = true;
        chartdata.xAxisLabel = getActivity().getString(com.norritec.obvivo.R.string.freq_with_unit);
        chartdata.yAxisLabel = getActivity().getString(com.norritec.obvivo.R.string.gain_with_db);
        if (AppFlags.isFullVersion(app) == true) {
            chartdata.limitText = getString(com.norritec.obvivo.R.string.chart_limit);
            chartdata.showLimit = true;
        }
        chartdata.drawFilled = true;
        chartdata.drawRightBorder = false;

        chartdata.xAxis = new Aaxis_Prop(getString(com.norritec.obvivo.R.string.frequency), "Hz", 3);
        chartdata.yAxis = new Aaxis_Prop(getString(com.norritec.obvivo.R.string.gain), "dB", 1);
        chartdata.decadeStep = 1;

        // The entries, the line properties and the title go to the chart activity as extras under
        // these three keys.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Entry", yVals);
        bundle.putParcelable("LinePropery", chartdata);  // line property data
        bundle.putString("strActivityTitle", title);


        // start new activity
        Intent i = new Intent(getActivity(), Activity_chart_line_common_log.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * Finds the clicked button by comparing it with each bound button in turn, then hides the
     * keyboard after any click, including clicks on views that match no button.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(btnClear)) {
            OnBtnClear_Click(null);
        } else if (v.equals(btnCalculate)) {
            OnBtnCalculate_Click(null);
        } else if (v.equals(btnRdec)) {
            decreaseResistor(null);
        } else if (v.equals(btnRinc)) {
            increaseResistor(null);
        } else if (v.equals(btnCdec)) {
            OnBtn_C_Dec_Click(null);
        } else if (v.equals(btnCinc)) {
            OnBtn_C_Inc_Click(null);
        } else if(v.equals(btnChart)) {
            showChart();
        }
        AppUtil.hideKeyboard(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no container layout params are applied.
        View rootView = inflater.inflate(com.norritec.obvivo.R.layout.activity_obvivo_freq_cutoff_hpf, null);
        // The app field is set before setupViews, so it is ready before any button can reach the
        // chart code.
        app = (Myapp) getActivity().getApplication();
        setupViews(rootView);
        // Runs one calculation on the seeded defaults, so the result view starts out showing about
        // 15.9 Hz.
        OnBtnCalculate_Click(null);
        return rootView;
    }
}
