/*
 * Computes the cutoff frequency of an RC low-pass filter, fc = 1/(2πRC), from a resistor value and
 * a capacitor value, each entered as a number plus a unit spinner. onCreateView fills in defaults
 * through setupViews and calculates once straight away. After that, every button goes through
 * onClick, which dispatches to calculate, clear, step R or C up or down, or open a chart.
 * getScaledValue turns a field into base units and setValueField writes a base-unit value back
 * with a matching unit, so a step reads the field, changes the value and rewrites the field. The
 * chart path builds a gain curve over four decades around fc and passes it to a chart activity in
 * an Intent bundle.
 */
package app.obvivo.fragment;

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

import app.chart.BodePlotCalculator;
import app.tools.AppFlags;
import app.tools.AppUtil;
import app.tools.NumberParser;

import com.github.mikephil.charting.data.Entry;
import com.norritec.ee.obvivo.common_line_chart.Activity_chart_line_common_log;
import com.norritec.line_chart.Aaxis_Prop;
import com.norritec.line_chart.LinePropery;
import com.norritec.line_chart.MyPoint;
import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

import java.util.ArrayList;
import java.util.Locale;

import app.units.EngValueUtils;

public class CutoffFragment extends Fragment implements View.OnClickListener {
    final String appTag = "rc_app";
    Myapp app;

    EditText resistorInput;
    EditText capacitorInput;
    Spinner resistorUnitSpinner;
    Spinner capacitorUnitSpinner;
    TextView resultText;

    Button clearButton;
    Button calculateButton;
    Button rDecButton;
    Button rIncButton;
    Button cDecButton;
    Button cIncButton;
    Button chartButton;

    /**
     * These serve as case labels in getScaledValue and as positions in the arrays that
     * setValueField builds, so they must stay 0 and 1 in this order.
     */
    final int resistorIndex = 0;
    final int capacitorIndex = 1;

    /**
     * Multipliers are indexed by spinner position: resistor positions 0, 1 and 2 scale by 1, 1e3
     * and 1e6, and capacitor positions 0, 1 and 2 scale by 1e-6, 1e-9 and 1e-12. setValueField
     * selects the same positions when it writes a value back, so both must stay in step with the
     * spinner entries.
     */
    double[] resistorScales = {1.0, 1000.0, 1000000.0};
    double[] capacitorScales = {1e-6, 1e-9, 1e-12};

    ArrayList pointList = new ArrayList();

    /**
     * Returns the field's number times the multiplier for the selected unit. For example, "10"
     * with resistor position 1 gives 10 × 1000 = 10000 Ω. Text that NumberParser cannot read falls
     * back to 0.0, and indexes outside 0..1 return 0.0; callers treat 0.0 as no value.
     */
    public double getScaledValue(int fieldIndex) {
        double value;
        int unitIndex;

        if(fieldIndex <0 || fieldIndex >1){
            return 0.0;
        }

        switch (fieldIndex) {
            case resistorIndex:
                value = NumberParser.parseDoubleOrDefault(resistorInput.getText().toString(), 0.0);
                unitIndex = resistorUnitSpinner.getSelectedItemPosition();
                return value * resistorScales[unitIndex];
            case capacitorIndex:
                value = NumberParser.parseDoubleOrDefault(capacitorInput.getText().toString(), 0.0);
                unitIndex = capacitorUnitSpinner.getSelectedItemPosition();
                return value * capacitorScales[unitIndex];
            default:
                return 0.0;
        }
    }


    /**
     * Chooses the unit by magnitude: below 1 Hz it prints three decimals in Hz, and otherwise one
     * decimal in Hz, kHz, MHz or GHz. The default inputs give about 15.915 Hz, which prints as
     * 15.9 Hz, and 15915 Hz would print as 15.9 kHz. The decimal separator follows the default
     * locale.
     */
    public String formatFrequency(double freq) {
        if (freq < 1.0) {
            return String.format(Locale.getDefault(), "%.3f Hz", freq);
        }
        if (freq < 1000.0) {
            return String.format(Locale.getDefault(), "%.1f Hz", freq);
        }
        if (freq < 1000000.0) {
            return String.format(Locale.getDefault(), "%.1f kHz", freq / 1000.0);
        }
        if (freq < 1000000000.0) {
            return String.format(Locale.getDefault(), "%.1f MHz", freq / 1000000.0);
        }
        return String.format(Locale.getDefault(), "%.1f GHz", freq / 1000000000.0);
    }

    /**
     * Only the chart button gets its listener here; setupViews attaches the listeners for the
     * other buttons.
     */
    public void initViews(View v) {
        resistorInput = v.findViewById(R.id.et_RA);
        capacitorInput = v.findViewById(R.id.et_C2);
        resistorUnitSpinner = v.findViewById(R.id.spinner_RA);
        capacitorUnitSpinner = v.findViewById(R.id.spinner_C);
        resultText = v.findViewById(R.id.tv_result);
        clearButton = v.findViewById(R.id.btn_clear);
        calculateButton = v.findViewById(R.id.btn_calculate);
        rDecButton = v.findViewById(R.id.btn_R_dec);
        rIncButton = v.findViewById(R.id.btn_R_inc);
        cDecButton = v.findViewById(R.id.btn_C_dec);
        cIncButton = v.findViewById(R.id.btn_C_inc);
        chartButton = v.findViewById(R.id.btn_chart);
        chartButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_obvivo_freq_cutoff, null);
        // setupViews must run before the first calculation, because OnBtnCalculate_Click reads the
        // fields that setupViews binds and fills.
        setupViews(rootView);
        // Calculates once with the default values so a result is shown as soon as the view
        // appears; passing null is fine because the method ignores its argument.
        OnBtnCalculate_Click(null);
        return rootView;
    }


    /**
     * If either value is zero, which includes empty or unreadable input, the method returns early
     * and leaves the previous result text in place.
     */
    public void OnBtnCalculate_Click(View v) {

        double resistance = getScaledValue(resistorIndex);
        double capacitance = getScaledValue(capacitorIndex);

        if (resistance == 0.0 || capacitance == 0.0) {  // 値是0的話
            return;
        }

        // With the defaults R = 10000 Ω and C = 1e-6 F, 2πRC ≈ 0.0628 s, so fc ≈ 15.9 Hz.
        double twoPiRC = 2 * Math.PI * resistance * capacitance;
        double cutoffFrequency = 1.0 / twoPiRC;

        String formattedResult = formatFrequency(cutoffFrequency);
        // The label comes from a string resource, and getActivity() must return the attached
        // activity for this call to work.
        String text = getActivity().getString(R.string.cutoff_frequency) + " = " + formattedResult;

        resultText.setText(text);
    }

    /**
     * Empties both inputs and the result but leaves the unit spinners where they are.
     */
    public void OnBtnClear_Click(View v) {
        resistorInput.setText("");
        capacitorInput.setText("");
        resultText.setText("");
    }

    /**
     * Reads the current resistance in ohms, takes the previous standard value from EngValueUtils
     * and writes it back, letting setValueField choose the unit.
     */
    public void decreaseR(View v) {
        double resistance = getScaledValue(resistorIndex);
        resistance = EngValueUtils.previousResistor(resistance);
        setValueField(resistorIndex, resistance);
    }

    /**
     * Works like decreaseR but moves to the next standard resistor value.
     */
    public void increaseR(View v) {
        double resistance = getScaledValue(resistorIndex);
        resistance = EngValueUtils.nextResistor(resistance);
        setValueField(resistorIndex, resistance);
    }

    /**
     * Writes a base-unit value as a two-decimal number and moves the unit spinner to the matching
     * position from the scale arrays. Indexes outside 0..1 are ignored.
     */
    public void setValueField(int fieldIndex, double value) {
        EditText[]  valueInputs = {resistorInput, capacitorInput};
        Spinner[]  unitSpinners = {resistorUnitSpinner, capacitorUnitSpinner};

        if(fieldIndex <0 || fieldIndex >1){
            return;
        }


        // For example, 4700 Ω is at least 1000 and below 1e6, so the field shows 4.70 and the
        // spinner moves to position 1 (×1000).
        if (fieldIndex == resistorIndex) {
            String str;
            if (value < 1000.0) {
                str = String.format(Locale.getDefault(), "%.2f", value);
                valueInputs[fieldIndex].setText(str);
                unitSpinners[fieldIndex].setSelection(0);
            } else if (value < 1000000.0) {
                str = String.format(Locale.getDefault(), "%.2f", value / 1000.0);
                valueInputs[fieldIndex].setText(str);
                unitSpinners[fieldIndex].setSelection(1);
            } else {
                str = String.format(Locale.getDefault(), "%.2f", value / 1000000.0);
                valueInputs[fieldIndex].setText(str);
                unitSpinners[fieldIndex].setSelection(2);
            }
            return;
        }

        // For example, 4.7e-8 F is not below 1e-9 but is below 1e-6, so the field shows 47.00 at
        // position 1 (×1e-9). Any value from 1e-6 upward uses position 0 (×1e-6).
        if (value < 0.000000001) {
            String str = String.format(Locale.getDefault(), "%.2f", value * 1000000000000.0);
            valueInputs[fieldIndex].setText(str);
            unitSpinners[fieldIndex].setSelection(2);
        } else if (value < 0.000001) {
            String str = String.format(Locale.getDefault(), "%.2f", value * 1000000000.0);
            valueInputs[fieldIndex].setText(str);
            unitSpinners[fieldIndex].setSelection(1);
        } else {
            String str = String.format(Locale.getDefault(), "%.2f", value * 1000000.0);
            valueInputs[fieldIndex].setText(str);
            unitSpinners[fieldIndex].setSelection(0);
        }
    }

    /**
     * Runs the same read, step and write cycle as the resistor buttons, but on the capacitor field
     * with the capacitor steps from EngValueUtils.
     */
    public void OnBtn_C_Inc_Click(View v) {
        double capacitance = getScaledValue(capacitorIndex);
        capacitance = EngValueUtils.nextCapacitor(capacitance);
        setValueField(capacitorIndex, capacitance);
    }

    public void OnBtn_C_Dec_Click(View v) {
        double capacitance = getScaledValue(capacitorIndex);
        capacitance = EngValueUtils.previousCapacitor(capacitance);
        setValueField(capacitorIndex, capacitance);
    }

    /**
     * app must be set here because launchChart passes it to AppFlags. The defaults are 10 at
     * position 1 (10 kΩ) for R and 1 at position 0 (1 µF) for C.
     */
    public void setupViews(View v) {
        app = (Myapp) getActivity().getApplication();
        initViews(v);

        resistorInput.setText("10");
        resistorUnitSpinner.setSelection(1);
        capacitorInput.setText("1");
        capacitorUnitSpinner.setSelection(0);

        calculateButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        rDecButton.setOnClickListener(this);
        rIncButton.setOnClickListener(this);
        cDecButton.setOnClickListener(this);
        cIncButton.setOnClickListener(this);
    }

    /**
     * Derives the same cutoff as Calculate, builds the legend and title, and hands everything to
     * launchChart.
     */
    public void openChart() {

        double resistance = getScaledValue(resistorIndex);
        double capacitance = getScaledValue(capacitorIndex);
        // As with Calculate, zero input gives no cutoff and so no chart.
        if (resistance == 0.0 || capacitance == 0.0) return;
        double cutoffFrequency = 1.0 / (2.0 * Math.PI * resistance * capacitance);

        // The legend puts R and C on the first line and the cutoff on the second, separated by
        // \r\n.
        String legend = String.format(Locale.getDefault(), "R=%s, C=%s\r\n%s=%s",
                EngValueUtils.formatResistance(resistance, true, 3),
                EngValueUtils.formatCapacitance(capacitance, true, 3),
                getString(R.string.cutoff_frequency),
                formatFrequency(cutoffFrequency));

        String title = getString(R.string.Low_pass_filter);

        launchChart(resistance, capacitance, cutoffFrequency, legend, title);
    }

    public void launchChart(double resistance, double capacitance, double cutoffFrequency, String legend, String title) {

        // The cast truncates toward zero. For fc ≈ 15.9 Hz, log10 ≈ 1.2 becomes 1, so the plot
        // spans decades -1 to 3, which is 0.1 Hz to 1 kHz. For fc below 1 Hz the negative log also
        // moves toward zero, so 0.5 Hz gives 0.
        int centerExponent = (int) Math.log10(cutoffFrequency);
        int xMin = centerExponent - 2;
        int xMax = centerExponent + 2;

        BodePlotCalculator bodePlotCalculator = new BodePlotCalculator(resistance, capacitance, true);

        // Curve points are generated only when AppFlags.isTrialVersion is true, as 256 points from
        // 10^xMin to 10^xMax; otherwise the list stays empty and the chart gets no entries.
        ArrayList list2 = new ArrayList();
        if (AppFlags.isTrialVersion(app)) {
            list2 = bodePlotCalculator.generatePoints(Math.pow(10.0, xMin), Math.pow(10.0, xMax), 256);
        }

        ArrayList entryList = new ArrayList();

        // Each MyPoint's x and y are narrowed to float to fit the chart library's Entry type.
        for (int i = 0; i < list2.size(); i++) {
            entryList.add(new Entry((float) ((MyPoint) list2.get(i)).x, (float) ((MyPoint) list2.get(i)).y));
        }

        // xMinDecade and xMaxDecade repeat the decade range used for the points, so the axis
        // matches the data.
        LinePropery lp = new LinePropery();
        lp.title = legend;
        lp.drawCircles = false;
        lp.drawValues = false;
        lp.xMinDecade = xMin;
        lp.xMaxDecade = xMax;
        lp.lineColor = ContextCompat.getColor(getActivity(), R.color.blue_line);
        lp.xLogScale = true;
        lp.xAxisLabel = getActivity().getString(R.string.freq_with_unit);
        lp.yAxisLabel = getActivity().getString(R.string.gain_with_db);

        // The limit text and its display are set only when AppFlags.isFullVersion is true.
        if (AppFlags.isFullVersion(app)) {
            lp.limitText = getString(R.string.chart_limit);
            lp.showLimit = true;
        }

        lp.showLegend = true;
        lp.drawValues = false;
        lp.xAxis = new Aaxis_Prop(getString(R.string.frequency), "Hz", 3);
        lp.yAxis = new Aaxis_Prop(getString(R.string.gain), "dB", 1);
        lp.lineWidth = 1;

        // The entries and the line properties travel as parcelables, so both Entry and LinePropery
        // have to be Parcelable for these put calls to accept them.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Entry", entryList);
        bundle.putParcelable("LinePropery", lp);
        bundle.putString("strActivityTitle", title);

        Intent intent = new Intent(getActivity(), Activity_chart_line_common_log.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Compares the clicked view with each stored button in turn and runs only the first match. The
     * keyboard is hidden after every click, including one that matches no button.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(clearButton)) {
            OnBtnClear_Click(null);
        } else if (v.equals(calculateButton)) {
            OnBtnCalculate_Click(null);
        } else if (v.equals(rDecButton)) {
            decreaseR(null);
        } else if (v.equals(rIncButton)) {
            increaseR(null);
        } else if (v.equals(cDecButton)) {
            OnBtn_C_Dec_Click(null);
        } else if (v.equals(cIncButton)) {
            OnBtn_C_Inc_Click(null);
        } else if (v.equals(chartButton)) {
            openChart();
        }
        AppUtil.hideKeyboard(getActivity());
    }
}
