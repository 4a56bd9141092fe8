/*
 * Interactive RC time-constant calculator built around an RcCalculator that holds supply voltage,
 * resistance and capacitance. Three buttons open dialogs that change those values, after which the
 * button captions, the τ label and the Vc/Vr labels are recomputed. Two seek bars express the same
 * instant in two ways: elapsed time in hundredths of RC, and charge in hundredths of a percent.
 * Each bar's handler converts its own value and moves the other bar. Two more buttons start a
 * chart activity with a sampled charging curve, and the capacitor-voltage chart also requires the
 * app to report charts as unlocked.
 */
package app.obvivo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.Entry;
import com.norritec.act_inapp.Activity_inapp;
import com.norritec.ee.obvivo.common_line_chart.Activity_chart_line_common_linear;
import com.norritec.line_chart.Aaxis_Prop;
import com.norritec.line_chart.LinePropery;
import com.norritec.line_chart.MyPoint;
import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

import java.util.ArrayList;
import java.util.Locale;

import app.chart.StepResponseCalculator;
import app.dialogs.CapacitorInputDialog;
import app.dialogs.DialogResultListener;
import app.dialogs.MessageDialog;
import app.dialogs.ResistorInputDialog;
import app.dialogs.VoltageInputDialog;
import app.tools.AppUtil;
import app.tools.TimeFormat;
import app.units.EngValueUtils;

public class TimeConstantFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    final String tag = "rc_app";

    SeekBar seekBarTime;
    SeekBar seekBarCharge;
    TextView tvTimeConstant;
    TextView tvCharging;
    TextView tvResult;
    TextView tvVr;
    TextView tvVc;

    Button btnResistor;
    Button btnCapacitor;
    Button btnVoltage;
    Button btnChart;
    Button btnVcChart;

    /**
     * Created in onCreateView before any view setup, because setupViews already runs code that
     * reads it.
     */
    RcCalculator calc;

    /**
     * Turns a multiple of RC into a time string, and returns "" when R or C is zero; callers
     * append it only when it is non-empty. For example, ratio 0.69 with 1 kΩ and 1 µF gives
     * 0.00069 s, which formatTimeConstant renders as "690.000 us", followed by TimeFormat's form.
     */
    public String formatTimeForRatio(double ratioT) {
        double r = calc.getResistance();
        double c = calc.getCapacitance();
        if (r == 0 || c == 0) return "";
        double timeInSeconds = r * c * ratioT;
        String sTc = formatTimeConstant(timeInSeconds);
        String sEng = TimeFormat.formatDuration(timeInSeconds);
        return sTc + " " + sEng;
    }

    public void bindViews(View v) {
        tvResult = (TextView) v.findViewById(R.id.tv_result);
        seekBarTime = (SeekBar) v.findViewById(R.id.seekBar_time);
        seekBarCharge = (SeekBar) v.findViewById(R.id.seekBar_pc);
        tvTimeConstant = (TextView) v.findViewById(R.id.tv_timeconstant);
        tvCharging = (TextView) v.findViewById(R.id.tv_charging);

        btnChart = (Button) v.findViewById(R.id.btn_chart);
        btnChart.setOnClickListener(this);
        btnVoltage = (Button) v.findViewById(R.id.btn_voltage);
        btnResistor = (Button) v.findViewById(R.id.btn_res);
        btnCapacitor = (Button) v.findViewById(R.id.btn_cap);
        btnVoltage.setOnClickListener(this);
        btnResistor.setOnClickListener(this);
        btnCapacitor.setOnClickListener(this);

        tvVr = (TextView) v.findViewById(R.id.tv_vr);
        tvVc = (TextView) v.findViewById(R.id.tv_vc);

        btnVcChart = (Button) v.findViewById(R.id.btn_vc_chart);
        btnVcChart.setOnClickListener(this);
    }

    public void setupViews(View v) {
        bindViews(v);

        // time seekbar
        seekBarTime.setMax(500);
        seekBarTime.setProgress(0);

        // charge seekbar
        seekBarCharge.setMax(9932);
        seekBarCharge.setProgress(0);

        seekBarTime.setOnSeekBarChangeListener(this);
        seekBarCharge.setOnSeekBarChangeListener(this);

        // init UI states
        seekBarTime.setProgress(0);
        onProgressChanged(seekBarTime, 0, false);
    }

    public void OnBtnCalculate_Click(View v) {
        double r = calc.getResistance();
        double c = calc.getCapacitance();
        // With zero R or C there is no time constant to show, so the labels keep their previous
        // text.
        if (r == 0 || c == 0) return;

        String sTc = formatTimeConstant(r * c);
        String s = getActivity().getString(R.string.time_constant) + " \u03c4 = " + sTc;
        tvResult.setText(s);

        double pc = seekBarCharge.getProgress();
        // Progress is in hundredths of a percent, so dividing by 100 twice gives the charged
        // fraction. Solving 1 − e^(−t) = fraction gives t in RC units; for example, 6321 → 0.6321
        // → t ≈ 1.00 RC.
        double t_x = -Math.log(1 - pc / 100 / 100);
        s = String.format(Locale.getDefault(), "%s t = %.2f RC", getActivity().getString(R.string.time), t_x);
        String sValue = formatTimeForRatio(t_x);
        if (sValue.length() != 0)
            s += " = " + sValue;
        tvTimeConstant.setText(s);
    }

    public void OnBtnClear_Click(View v) {
        tvResult.setText("");
    }

    public void showChargeChart() {
        double resistance = calc.getResistance();
        double capacitance = calc.getCapacitance();
        String strTitle = String.format(Locale.getDefault(),
                "R=%s, C=%s\r\n%s=%s",
                EngValueUtils.formatResistance(resistance, true, 3),
                EngValueUtils.formatCapacitance(capacitance, true, 3),
                getString(R.string.time_constant),
                formatTimeConstant(resistance * capacitance));
        double rc = resistance * capacitance;
        launchChargeChart(
                resistance,
                capacitance,
                rc,
                strTitle,
                getString(R.string.charging)
        );
    }

    /**
     * Chooses ns, µs, ms or s by magnitude, with three decimals: 4.7e-3 s gives "4.700 ms" and
     * 2.2e-7 s gives "220.000 ns".
     */
    public String formatTimeConstant(double timeInSecond) {
        String s;
        if (timeInSecond < 1e-6)
            s = String.format(Locale.getDefault(), "%.3f ns", timeInSecond * 1e9);
        else if (timeInSecond < 1e-3)
            s = String.format(Locale.getDefault(), "%.3f us", timeInSecond * 1e6);
        else if (timeInSecond < 1)
            s = String.format(Locale.getDefault(), "%.3f ms", timeInSecond * 1e3);
        else
            s = String.format(Locale.getDefault(), "%.3f s", timeInSecond);
        return s;
    }

    /**
     * Seconds at the charge on the slider. For example, progress 5000 (50 %) gives
     * t = ln 2 ≈ 0.693 RC, which is 0.693 ms when RC = 1 ms.
     */
    public double getTimeAtChargeProgress() {
        double p = seekBarCharge.getProgress();
        double t_x = -Math.log(1 - p / 100 / 100);
        return calc.timeForTau(t_x);
    }

    public void showCapacitorDialog() {
        CapacitorInputDialog dialog = new CapacitorInputDialog();
        dialog.init(getActivity(), getActivity(), getString(R.string.capacitor), calc.getCapacitance());
        dialog.show();
        dialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String strResult, int id) {
                // A new C changes the seconds behind the charge bar's position. After the captions
                // and the τ text are refreshed, Vc and Vr are recomputed for the time the unmoved
                // bar now stands for.
                if (id == CapacitorInputDialog.RESULT_OK) {
                    calc.setCapacitance(dialog.getValue());
                    refreshButtonTexts();
                    OnBtnCalculate_Click(null);
                    double t = getTimeAtChargeProgress();
                    updateResultLabels(t);
                }
            }
        });
    }

    public void showResistorDialog() {
        ResistorInputDialog dialog = new ResistorInputDialog();
        dialog.init(getActivity(), getActivity(), getString(R.string.resistor), calc.getResistance());
        dialog.show();
        dialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String strResult, int id) {
                // Same refresh order as for the capacitor.
                if (id == ResistorInputDialog.RESULT_OK) {
                    calc.setResistance(dialog.getValue());
                    refreshButtonTexts();
                    OnBtnCalculate_Click(null);
                    double t = getTimeAtChargeProgress();
                    updateResultLabels(t);
                }
            }
        });
    }

    public void showVcChart() {
        Myapp app = (Myapp) getActivity().getApplication();
        // The Vc chart opens only when the application reports charts as unlocked; otherwise the
        // purchase prompt is shown.
        if (!app.isChartUnlocked()) {
            showInappDialog();
            return;
        }

        double resistance = calc.getResistance();
        double capacitance = calc.getCapacitance();

        String strTitle = String.format(Locale.getDefault(),
                "R=%s, C=%s\r\n%s=%s",
                EngValueUtils.formatResistance(resistance, true, 3),
                EngValueUtils.formatCapacitance(capacitance, true, 3),
                getString(R.string.time_constant),
                formatTimeConstant(resistance * capacitance));

        double rc = resistance * capacitance;

        launchVcChart(
                resistance,
                capacitance,
                rc,
                strTitle,
                getString(R.string.charging)
        );
    }

    public void showVoltageDialog() {
        VoltageInputDialog dialog = new VoltageInputDialog();
        dialog.init(getActivity(), getActivity(), getString(R.string.voltage), calc.getVoltage());
        dialog.show();
        dialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String strResult, int id) {
                // A new voltage leaves τ and all times unchanged, but it rescales Vc and Vr, which
                // the last call recomputes.
                if (id == VoltageInputDialog.RESULT_OK) {
                    calc.setVoltage(dialog.getValue());
                    refreshButtonTexts();
                    OnBtnCalculate_Click(null);
                    double t = getTimeAtChargeProgress();
                    updateResultLabels(t);
                }
            }
        });
    }

    public void refreshButtonTexts() {
        btnVoltage.setText(calc.describeVoltage());
        btnResistor.setText(calc.describeResistance());
        btnCapacitor.setText(calc.describeCapacitance());
    }

    public void showInappDialog() {
        String message = getActivity().getString(R.string.vc_chart_limit);

        MessageDialog dialog = new MessageDialog();
        dialog.init(
                getActivity(), getActivity(),
                getString(R.string.MESSAGE),
                message,
                getActivity().getString(R.string.OK),
                getActivity().getString(R.string.inapp),
                R.drawable.ic_launcher
        );
        dialog.show();
        dialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String strResult, int id) {
                // Only the second button opens the in-app purchase screen; any other result does
                // nothing here.
                if (id == MessageDialog.RESULT_SECOND_BUTTON) {
                    Intent intent = new Intent(getActivity(), Activity_inapp.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Takes the time in seconds, not in RC multiples; callers convert with timeForTau first.
     */
    public void updateResultLabels(double t) {
        // Update Vc and Vr display labels
        String strvc = calc.describeVc(t);
        tvVc.setText(strvc);
        String strvr = calc.describeVr(t);
        tvVr.setText(strvr);
    }

    public void launchChargeChart(double resistance, double capacitance, double rc, String strTitle, String strActivityTitle) {
        // create the points data
        StepResponseCalculator stepRes = new StepResponseCalculator(resistance, capacitance);
        ArrayList<MyPoint> ptArray = new ArrayList<MyPoint>();
        // The curve spans eight time constants in 256 steps, and its y values are plotted on an
        // axis labelled as charge percent.
        ptArray = stepRes.generatePoints(rc * 8, 256);
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < ptArray.size(); i++) {
            // Points are narrowed to float, because the chart's Entry stores float coordinates.
            entries.add(new Entry((float) ptArray.get(i).x, (float) ptArray.get(i).y));
        }
        LinePropery lp = new LinePropery();
        lp.title = strTitle;
        lp.drawCircles = false;
        lp.drawValues = false;
        lp.lineColor = ContextCompat.getColor(getActivity(), R.color.blue_line);
        lp.drawGrid = true;
        lp.xAxisLabel = getActivity().getString(R.string.time_with_unit);
        lp.yAxisLabel = getActivity().getString(R.string.charging) + " %";
        lp.showLegend = false;
        lp.zoomEnabled = true;
        lp.drawValues = false;
        lp.xAxis = new Aaxis_Prop(getString(R.string.time), "s", 3);
        lp.yAxis = new Aaxis_Prop(getString(R.string.charging), "%", 1);
        lp.lineWidth = 1;

        // The chart activity receives the points, the line styling and the window title under
        // these three keys.
        Bundle bm = new Bundle();
        bm.putParcelableArrayList("Entry", entries);
        bm.putParcelable("LinePropery", lp);
        bm.putString("strActivityTitle", strActivityTitle);
        Intent intent = new Intent(getActivity(), Activity_chart_line_common_linear.class);
        intent.putExtras(bm);
        startActivity(intent);
    }

    public void launchVcChart(double resistance, double capacitance, double rc, String strTitle, String strActivityTitle) {
        ArrayList<MyPoint> ptArray = new ArrayList<MyPoint>();
        // Unlike the charge chart, these points come from calc, so y is Vc in volts. Sampling runs
        // every 8RC/256 = RC/32 from 0 to 8RC, and by then Vc is about 99.97 % of the supply (1 −
        // e^−8).
        ptArray = calc.generateCurve(rc * 8, 256);
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < ptArray.size(); i++) {
            entries.add(new Entry((float) ptArray.get(i).x, (float) ptArray.get(i).y));
        }
        LinePropery lp = new LinePropery();
        lp.title = strTitle;
        lp.drawCircles = false;
        lp.drawValues = false;
        lp.lineColor = ContextCompat.getColor(getActivity(), R.color.blue_line);
        lp.drawGrid = true;
        lp.xAxisLabel = getActivity().getString(R.string.time_with_unit);
        lp.yAxisLabel = "Vc / V";
        lp.showLegend = false;
        lp.zoomEnabled = true;
        lp.drawValues = false;
        lp.xAxis = new Aaxis_Prop(getString(R.string.time), "s", 3);
        lp.yAxis = new Aaxis_Prop("Vc", "V", 3);
        lp.lineWidth = 1;

        Bundle bm = new Bundle();
        bm.putParcelableArrayList("Entry", entries);
        bm.putParcelable("LinePropery", lp);
        bm.putString("strActivityTitle", strActivityTitle);
        Intent intent = new Intent(getActivity(), Activity_chart_line_common_linear.class);
        intent.putExtras(bm);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity, and every click then hides the soft keyboard, whichever
        // button it was.
        if (v == btnChart)
            showChargeChart();
        if (v == btnVoltage)
            showVoltageDialog();
        if (v == btnResistor)
            showResistorDialog();
        if (v == btnCapacitor)
            showCapacitorDialog();
        if (v == btnVcChart) {
            showVcChart();
        }

        AppUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onProgressChanged(SeekBar sb, int val, boolean fromUser) {
        String s;
        if (sb == seekBarTime) {
            // Time bar progress is in hundredths of RC, e.g. 100 → t = 1.00 RC.
            double t = val / 100.0;
            s = String.format(Locale.getDefault(), "%s t = %.2f RC", getActivity().getString(R.string.time), t);
            String sRatio = formatTimeForRatio(t);
            if (sRatio.length() != 0)
                s += " = " + sRatio;
            tvTimeConstant.setText(s);

            // Charge after t RC: at t = 1 it is 63.212 %. Adding 0.005 before scaling by 100 and
            // truncating rounds to the nearest hundredth of a percent, giving progress 6321.
            double pc = (1 - Math.pow(Math.E, -t)) * 100;

            s = String.format(Locale.getDefault(), "%s %.2f %%", getActivity().getString(R.string.charging), pc);
            // Setting the other bar fires this listener again for that bar whenever its value
            // changes, so the two branches can call each other. The chain stops once a setProgress
            // call leaves the value unchanged.
            seekBarCharge.setProgress((int) ((pc + 0.005) * 100));
            tvCharging.setText(s);
            // v here is seconds, not volts: timeForTau multiplies the t RC multiple out.
            double v = calc.timeForTau(t);
            updateResultLabels(v);
        }

        if (sb == seekBarCharge) {
            s = String.format(Locale.getDefault(), "%s %.2f %%", getActivity().getString(R.string.charging), val / 100.0);
            tvCharging.setText(s);

            // Charge bar progress is in hundredths of a percent, e.g. 8647 → 86.47 % → t =
            // −ln(0.1353) ≈ 2.00 RC.
            double pc = val / 100.0;

            double t_x = -Math.log(1 - pc / 100);

            s = String.format(Locale.getDefault(), "%s t = %.2f RC", getActivity().getString(R.string.time), t_x);
            String sRatio = formatTimeForRatio(t_x);
            if (sRatio.length() != 0)
                s += " = " + sRatio;
            tvTimeConstant.setText(s);
            // The time is rounded to the nearest 0.01 RC for the time bar, so 2.0001 gives
            // progress 200.
            seekBarTime.setProgress((int) ((t_x + 0.005) * 100));
            double v = calc.timeForTau(t_x);
            updateResultLabels(v);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_obvivo_time_timeconstant, null);
        // The defaults of 5 V, 10 kΩ and 0.1 µF must exist before setupViews, whose initial
        // handler call reads calc.
        calc = new RcCalculator(5, 10e3, 0.1e-6);
        setupViews(v);

        // Captions and the τ text are filled only after setupViews has bound the views.
        refreshButtonTexts();
        OnBtnCalculate_Click(null);

        return v;
    }
}
