/*
 * Drives an RC discharge calculator screen. Resistance, capacitance and starting voltage live in a
 * DischargeModel. Two linked seek bars pick a point on the decay curve: one gives time in
 * multiples of RC (0 to 5.00), the other gives percent remaining. Moving either bar recomputes the
 * other through the model and rewrites the time, percent and Vc(t) labels, while the value dialogs
 * update the model and then refresh the labels from the current percent bar. Buttons also open
 * chart activities, passing sampled curve points and line settings in a Bundle, and onCreateView
 * must build the model before initViews because the seek bar handler reads it.
 */
package app.obvivo.discharge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import app.dialogs.CapacitorInputDialog;
import app.dialogs.DialogResultListener;
import app.dialogs.MessageDialog;
import app.dialogs.ResistorInputDialog;
import app.dialogs.VoltageInputDialog;
import app.tools.AppFlags;
import app.tools.AppUtil;
import app.tools.TimeFormat;
import app.units.EngValueUtils;

/**
 * Listens for clicks and seek bar changes on its own widgets; bindViews fills the widget fields,
 * and they must be set before any handler runs.
 */
public class DischargeFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    Myapp app;
    TextView resultView;
    SeekBar timeSeekBar;
    SeekBar percentSeekBar;
    TextView timeConstantView;
    TextView dischargeView;
    Button chartButton;
    Button vcChartButton;
    Button vcButton;
    Button resButton;
    Button capButton;
    TextView vrView;
    /**
     * Holds R, C and Vc(0); onCreateView creates it with 10 kΩ, 1 µF and 5 V, so RC starts at 0.01
     * s.
     */
    DischargeModel model;

    final String logTag = "rc_app";

    /**
     * Converts a time given in RC multiples to seconds and formats it both with formatTime and
     * TimeFormat.formatDuration; for example t_rc 2.0 with RC 0.01 s gives 0.02 s, shown as
     * "20.000 ms" followed by the duration text. Returns an empty string when R or C is zero, and
     * callers test for that to skip the " = " suffix.
     */
    public String formatTimeConstantResult(double t_rc) {
        String result = "";
        double r = model.getResistance();
        double c = model.getCapacitance();

        if (r != 0 && c != 0) {
            double t = r * c * t_rc;
            result = formatTime(t) + " " + TimeFormat.formatDuration(t);
        }
        return result;
    }

    /**
     * Looks up every widget in the inflated layout and registers this fragment as click listener
     * on the five buttons; the seek bar listeners are attached later in initViews.
     */
    public void bindViews(View view) {
        resultView = (TextView) view.findViewById(R.id.tv_result);
        timeSeekBar = (SeekBar) view.findViewById(R.id.seekBar_time);
        percentSeekBar = (SeekBar) view.findViewById(R.id.seekBar_pc);
        timeConstantView = (TextView) view.findViewById(R.id.tv_timeconstant);
        dischargeView = (TextView) view.findViewById(R.id.tv_charging);

        chartButton = (Button) view.findViewById(R.id.btn_chart);
        chartButton.setOnClickListener(this);

        vcButton = (Button) view.findViewById(R.id.btn_vc);
        resButton = (Button) view.findViewById(R.id.btn_res);
        capButton = (Button) view.findViewById(R.id.btn_cap);
        vcButton.setOnClickListener(this);
        resButton.setOnClickListener(this);
        capButton.setOnClickListener(this);
        vrView = (TextView) view.findViewById(R.id.tv_vr);
        vcChartButton = (Button) view.findViewById(R.id.btn_vc_chart);
        vcChartButton.setOnClickListener(this);
    }

    public void initViews(View view) {
        bindViews(view);

        // Progress counts hundredths, so 500 steps cover 0.00 to 5.00 RC.
        timeSeekBar.setMax((int) (5.00 * 100));
        timeSeekBar.setProgress(0);

        // The percent bar also counts hundredths, topping out at 99.32 %.
        percentSeekBar.setMax((int) (99.32 * 100));
        percentSeekBar.setProgress(0);

        // Listeners are attached only after max and starting progress are set, so those setup
        // calls do not run onProgressChanged.
        timeSeekBar.setOnSeekBarChangeListener(this);
        percentSeekBar.setOnSeekBarChangeListener(this);

        // Moving the percent bar to its top fires onProgressChanged, which in turn positions the
        // time bar; the direct call after it fills both text labels from the 99.32 value.
        percentSeekBar.setProgress((int) (99.32*100));
        this.onProgressChanged(percentSeekBar, (int) (99.32 * 100), false);
    }

    /**
     * Writes RC into resultView, and writes the time bar position, as RC multiples and as seconds,
     * into timeConstantView. The view argument is never read, so internal callers pass null. Does
     * nothing when R or C is zero.
     */
    public void OnBtnCalculate_Click(View view) {
        double r = model.getResistance();
        double c = model.getCapacitance();

        if (r == 0 || c == 0) return;

        // With 10 kΩ and 1 µF this shows τ = 10.000 ms.
        String s = getActivity().getString(R.string.time_constant) + " \u03C4 = " + formatTime(r * c);
        resultView.setText(s);

        double t_rc = timeSeekBar.getProgress() / 100.0;
        s = model.describeTime(getActivity(), t_rc);
        if (formatTimeConstantResult(t_rc).length() != 0) {
            s += " = " + formatTimeConstantResult(t_rc);
        }
        timeConstantView.setText(s);
    }

    public void OnBtnClear_Click(View view) {
        resultView.setText("");
    }

    /**
     * Builds a two-line title from R, C and τ, then opens the percent discharge chart, which
     * covers eight time constants.
     */
    public void showTimeConstantChart() {
        double resistance = model.getResistance();
        double capacitance = model.getCapacitance();

        String title = String.format(Locale.getDefault(), "R=%s, C=%s\r\n%s=%s",
                EngValueUtils.formatResistance(resistance, true, 3), EngValueUtils.formatCapacitance(capacitance, true, 3),
                getString(R.string.time_constant),
                formatTime(resistance * capacitance));

        launchChartActivity(resistance, capacitance, (resistance * capacitance), title, getString(R.string.discharging));
    }

    /**
     * Picks the unit by thresholds and prints three decimals: 2.5e-7 s is below 1e-6 and gives
     * 250.000 ns, 0.01 s falls to the ms branch as 10.000 ms, and 3 s stays in seconds. Zero and
     * negative times land in the ns branch.
     */
    public String formatTime(double time_sec) {
        if (time_sec < 1e-6)
            return String.format(Locale.getDefault(), "%.3f ns", time_sec * 1e9);
        if (time_sec < 1e-3)
            return String.format(Locale.getDefault(), "%.3f us", time_sec * 1e6);
        if (time_sec < 1.0)
            return String.format(Locale.getDefault(), "%.3f ms", time_sec * 1e3);
        return String.format(Locale.getDefault(), "%.3f s", time_sec);
    }

    /**
     * Reads the percent bar (progress 3679 is 36.79 %), converts it to RC multiples with
     * timeForPercent (about 1.0), then to seconds by multiplying by RC.
     */
    public double computeTimeFromPercent() {
        double percent = percentSeekBar.getProgress() / 100.0;
        double tRC = model.timeForPercent(percent);
        return model.scaledTimeConstant(tRC);
    }

    /**
     * Opens the capacitor input dialog prefilled with the current value. On OK it stores the new
     * C, refreshes the button labels and the τ text, and recomputes Vc(t) at the time matching the
     * unchanged percent bar, so the percent stays fixed while the time in seconds moves.
     */
    public void showCapacitorDialog() {
        final CapacitorInputDialog dialog = new CapacitorInputDialog();
        dialog.init(getActivity(), getActivity(), getString(R.string.capacitor),
                model.getCapacitance());
        dialog.show();
        dialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String result, int item) {
                if (item == CapacitorInputDialog.RESULT_OK) {
                    model.setCapacitance(dialog.getValue());
                    updateButtonLabels();
                    OnBtnCalculate_Click(null);
                    double t = computeTimeFromPercent();
                    showVcVr(t);
                }
            }
        });
    }

    /**
     * Same flow as showCapacitorDialog, for the resistor: on OK the model gets the new R and the
     * derived labels are recomputed from the percent bar.
     */
    public void showResistorDialog() {
        final ResistorInputDialog dialog = new ResistorInputDialog();
        dialog.init(getActivity(), getActivity(), getString(R.string.resistor),
                model.getResistance());
        dialog.show();
        dialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String result, int item) {
                if (item == ResistorInputDialog.RESULT_OK) {
                    model.setResistance(dialog.getValue());
                    updateButtonLabels();
                    OnBtnCalculate_Click(null);
                    double t = computeTimeFromPercent();
                    showVcVr(t);
                }
            }
        });
    }

    /**
     * Gates the Vc chart on Myapp.isChartUnlocked; when it reports false, only the in-app message
     * dialog is shown and no chart opens.
     */
    public void showVcChart() {
        if (!((Myapp) getActivity().getApplication()).isChartUnlocked()) {
            showInappDialog();
            return;
        }
        double resistance = model.getResistance();
        double capacitance = model.getCapacitance();

        String title = String.format(Locale.getDefault(), "R=%s, C=%s\r\n%s=%s",
                EngValueUtils.formatResistance(resistance, true, 3), EngValueUtils.formatCapacitance(capacitance, true, 3),
                getString(R.string.time_constant),
                formatTime(resistance * capacitance));

        launchVcChartActivity(resistance, capacitance, (resistance * capacitance), title, getString(R.string.discharging));
    }

    /**
     * Same flow as the other dialogs, for the starting voltage; only the Vc(t) text depends on it,
     * yet τ and the labels are refreshed too.
     */
    public void showVoltageDialog() {
        final VoltageInputDialog dialog = new VoltageInputDialog();
        dialog.init(getActivity(), getActivity(), getString(R.string.voltage),
                model.getInitialVoltage());

        dialog.show();
        dialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String result, int item) {
                if (item == VoltageInputDialog.RESULT_OK) {
                    model.setInitialVoltage(dialog.getValue());
                    updateButtonLabels();
                    OnBtnCalculate_Click(null);
                    double t = computeTimeFromPercent();
                    showVcVr(t);
                }
            }
        });
    }

    /**
     * Copies the model's two-line descriptions (symbol, newline, formatted value) onto the three
     * value buttons; it runs after each accepted dialog and at creation.
     */
    public void updateButtonLabels() {
        vcButton.setText(model.describeInitialVoltage());
        resButton.setText(model.describeResistance());
        capButton.setText(model.describeCapacitance());
    }

    /**
     * Shows a message with two buttons, and only the second (RESULT_SECOND_BUTTON) starts
     * Activity_inapp.
     */
    public void showInappDialog() {
        String strInfor = getActivity().getString(R.string.vc_chart_limit);
        MessageDialog dialog = new MessageDialog();
        dialog.init(
                getContext(),
                getActivity(),
                getString(R.string.MESSAGE),
                strInfor,
                getActivity().getString(R.string.OK),
                getActivity().getString(R.string.inapp),
                R.drawable.ic_launcher
        );
        dialog.show();

        dialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String result, int item) {
                if (item == MessageDialog.RESULT_SECOND_BUTTON) {
                    Intent intent = new Intent(getActivity(), Activity_inapp.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * t is in seconds, not RC multiples; callers convert first with scaledTimeConstant or
     * computeTimeFromPercent.
     */
    public void showVcVr(double t) {
        Log.d(logTag, "show_vc_vr: t=" + EngValueUtils.formatSeconds(t, 3));
        vrView.setText(model.describeVoltageAt(t));
    }

    // display discharge percentage chart in an activity
    // title: chart title
    // chart_title: activity title
    public void launchChartActivity(double r, double c, double actual_timeconstant, String title, String chart_title) {
        // A separate model with a fixed 5 V is enough here, because the percent curve does not use
        // the starting voltage.
        DischargeModel m = new DischargeModel(r, c, 5.0);
        final int SIZE = 256;
        ArrayList<MyPoint> lst_src = new ArrayList<MyPoint>();

        //create entries
        if (AppFlags.isTrialVersion(app)) {
            // Points are sampled only when AppFlags.isTrialVersion reports true, otherwise lst_src
            // stays empty; the span is eight time constants in 256 steps, so τ 0.01 s gives 0 to
            // 0.08 s every 0.3125 ms.
            lst_src = m.samplePercentCurve(actual_timeconstant * 8.0, SIZE);
        }

        ArrayList<Entry> entries = new ArrayList<Entry>();
        // Copies each sample into a chart Entry, casting x and y to float.
        for (int i = 0; i < lst_src.size(); i++) {
            entries.add(new Entry((float) lst_src.get(i).x, (float) lst_src.get(i).y));
        }

        //line property
        LinePropery linepro = new LinePropery();
        linepro.title = title;
        linepro.drawCircles = false;
        linepro.drawValues = false;

        linepro.lineColor = ContextCompat.getColor(getActivity(), R.color.blue_line);
        linepro.drawFilled = true;
        linepro.xAxisLabel = (getActivity().getString(R.string.time_with_unit));
        linepro.yAxisLabel = (getActivity().getString(R.string.discharging)+" %");

        // The limit line and its text are turned on only when AppFlags.isFullVersion reports true.
        if (AppFlags.isFullVersion(app)) {
            linepro.limitText = getString(R.string.chart_limit);
            linepro.showLimit = true;
        }

        linepro.highlightEnabled = true;

        linepro.drawValues = false;

        linepro.xAxis = new Aaxis_Prop(getString(R.string.time), "s", 3);
        linepro.yAxis = new Aaxis_Prop(getString(R.string.discharging), "%", 1);
        linepro.lineWidth = 1;

        //pack bundle
        Bundle bundle = new Bundle();
        // Passes the entries and line settings as Parcelables and the activity title as a string,
        // under fixed key names.
        bundle.putParcelableArrayList("Entry", entries);
        bundle.putParcelable("LinePropery", linepro);
        bundle.putString("strActivityTitle", chart_title);

        Intent it = new Intent(getActivity(), Activity_chart_line_common_linear.class);
        it.putExtras(bundle);
        startActivity(it);
    }

    // display Vc chart in an activity
    // title: chart title
    // chart_title: activity title
    public void launchVcChartActivity(double r, double c, double actual_timeconstant, String title, String chart_title) {
        final int SIZE = 256;
        ArrayList<MyPoint> lst_src = new ArrayList<MyPoint>();

        //create entries
        lst_src = model.sampleVoltageCurve(actual_timeconstant * 8.0, SIZE);
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < lst_src.size(); i++) {
            entries.add(new Entry((float) lst_src.get(i).x, (float) lst_src.get(i).y));
        }

        //line property
        LinePropery linepro = new LinePropery();
        linepro.title = title;
        linepro.drawCircles = false;
        linepro.drawValues = false;

        linepro.lineColor = ContextCompat.getColor(getActivity(), R.color.blue_line);
        linepro.drawFilled = true;
        linepro.xAxisLabel = (getActivity().getString(R.string.time_with_unit));
        linepro.yAxisLabel = "Vc / V";
        // No limit line on this chart; the y axis is in volts with three decimals.
        linepro.showLimit=false;
        linepro.highlightEnabled = true;

        linepro.drawValues = false;

        linepro.xAxis = new Aaxis_Prop(getString(R.string.time), "s", 3);
        linepro.yAxis = new Aaxis_Prop("Vc", "V", 3);
        linepro.lineWidth = 1;

        //pack bundle
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Entry", entries);
        bundle.putParcelable("LinePropery", linepro);
        bundle.putString("strActivityTitle", chart_title);

        Intent it = new Intent(getActivity(), Activity_chart_line_common_linear.class);
        it.putExtras(bundle);
        startActivity(it);
    }

    @Override
    public void onClick(View view) {

        // The checks are separate ifs, but a view matches at most one button; the chart button
        // test hangs off the capacitor test's else. After any click the soft keyboard is hidden.
        if (view == vcButton) {
            showVoltageDialog();
        }
        if (view == resButton) {
            showResistorDialog();
        }
        if (view == capButton) {
            showCapacitorDialog();
        } else if (view.equals(chartButton)) {
            showTimeConstantChart();
        }

        if (view == vcChartButton) {
            showVcChart();
        }

        AppUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Time bar moved: progress/100 is t in RC multiples, and the percent remaining and Vc(t)
        // follow from it.
        if (timeSeekBar == seekBar) {
            double t_rc = progress / 100.0;
            String s = model.describeTime(getActivity(), t_rc);

            if (formatTimeConstantResult(t_rc).length() != 0) {
                s += " = " + formatTimeConstantResult(t_rc);
            }
            timeConstantView.setText(s);

            //update another seekbar
            double pc = model.percentRemaining(t_rc);
            s = model.describePercent(getActivity(), t_rc);
            dischargeView.setText(s);

            // Adds 0.005 before truncating so the percent rounds to the nearest hundredth: t 1.00
            // gives 36.788 %, and 3679.3 truncates to 3679. When this changes the other bar's
            // progress, this method runs again for that bar.
            percentSeekBar.setProgress((int) ((pc + 0.005) * 100));
            double t = model.scaledTimeConstant(t_rc);
            showVcVr(t);
        }

        // Percent bar moved: progress/100 is the percent remaining, which timeForPercent turns
        // into RC multiples.
        if (percentSeekBar == seekBar) {
            String s = String.format(Locale.getDefault(), "%s %.2f %%", getActivity().getString(R.string.discharging), progress / 100.0);
            dischargeView.setText(s);

            double t_rc = model.timeForPercent(progress / 100.0);
            s = model.describeTime(getActivity(), t_rc);

            if (formatTimeConstantResult(t_rc).length() != 0) {
                s += " = " + formatTimeConstantResult(t_rc);
            }
            timeConstantView.setText(s);

            //update another seekbar
            timeSeekBar.setProgress((int) ((t_rc + 0.005) * 100));
            double t = model.scaledTimeConstant(t_rc);
            showVcVr(t);
        }
    }

    /**
     * Touch start and stop need no handling; only progress changes are used.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_obvivo_time_timeconstant_discharge, null);

        // The model must exist before initViews, whose seek bar calls read it, and app must be set
        // before a chart launch reads the version flags.
        model = new DischargeModel(10e3, 1e-6, 5.0);
        app = (Myapp) getActivity().getApplication();
        initViews(rootView);
        // Fills τ and the time text once, then the button labels, so the screen is complete on
        // first show.
        OnBtnCalculate_Click(null);
        updateButtonLabels();
        return rootView;
    }
}
