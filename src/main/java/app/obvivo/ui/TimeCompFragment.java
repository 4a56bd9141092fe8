/*
 * Finds resistor–capacitor pairs whose product approximates a requested time constant, and lists
 * them. A calculate click walks resistance upward through a series starting at 1 Ω. For each step
 * it picks the capacitor-series value nearest to τ/R and keeps the pairs within 1 % of the target
 * as rows in results, which the list adapter displays. Clear empties the list. Save writes the
 * rows to a CSV file in the app's files directory and then shares that file.
 */
package app.obvivo.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

import java.util.ArrayList;
import java.util.Locale;

import app.dialogs.DialogResultListener;
import app.dialogs.FileNameDialog;
import app.obvivo.list.HeaderAdapter;
import app.obvivo.list.ListRowData;
import app.obvivo.list.RowAdapter;
import app.tools.AppFlags;
import app.tools.AppUtil;
import app.tools.NumberParser;
import app.tools.DialogHelper;
import app.tools.ExportUtil;
import app.tools.FileShare;
import app.tools.RcSettings;
import app.units.ESeriesCalculator;
import app.units.EngValueUtils;

public class TimeCompFragment extends Fragment implements View.OnClickListener {
    ArrayList<ListRowData> results = new ArrayList<>();
    Context context;
    Myapp app;

    Spinner timeUnitSpinner;
    EditText timeConstInput;
    ListView resultList;
    ListView headerList;
    RowAdapter resultAdapter;
    HeaderAdapter headerAdapter;
    Button clearButton;
    ImageButton saveButton;
    Button calcButton;

    /**
     * Seconds per unit, indexed by spinner position: 0 → 1, 1 → 1e-3, 2 → 1e-6.
     */
    double[] unitScales = {1.0, 1e-3, 1e-6};
    final int limit = 1000;

    public String formatCapacitance(double value) {
        return EngValueUtils.formatCapacitance(value, true, 2);
    }

    /**
     * Chooses between the value lowerValue gives and the series value after it, preferring the
     * lower one on a tie. For example, with neighbours 1.0 and 1.5 µF, 1.2 µF is 0.2 from the
     * lower and 0.3 from the upper, so 1.0 µF is returned.
     */
    public double nearestESeriesValue(double value) {
        ESeriesCalculator calculator = new ESeriesCalculator();
        double lower = calculator.lowerValue(RcSettings.getInstance().getCapacitorSeries(), value);
        double upper = calculator.nextValue(RcSettings.getInstance().getCapacitorSeries(), lower);
        double diffLower = Math.abs(value - lower);
        double diffUpper = Math.abs(value - upper);
        return diffLower <= diffUpper ? lower : upper;
    }

    public String formatResistance(double value) {
        return EngValueUtils.formatResistance(value, true, 2);
    }

    public void OnBtnCalculate_Click(View v) {
        ESeriesCalculator calculator = new ESeriesCalculator();
        results.clear();
        // When the input parses to its default of 0, delta below is infinite or NaN and never
        // passes the 1 % test, so no row is added and the empty-list toast appears.
        double targetTau = getTimeConstant();
        double resistance = 1.0;
        int count = 0;

        while (true) {
            // The ideal capacitance for this resistor is τ/R, snapped to the capacitor series. The
            // product is then recomputed, because snapping moves it off the target.
            double capacitance = nearestESeriesValue(targetTau / resistance);
            double timeConstant = resistance * capacitance;
            // Signed percent error. With a 1 ms target, a pair giving 1.012 ms yields +1.2 % and
            // is rejected, while 0.995 ms yields −0.5 % and is kept.
            double delta = (timeConstant - targetTau) / targetTau * 100.0;

            if (Math.abs(delta) < 1.0) {
                ListRowData row = new ListRowData();
                row.setResistance(resistance, formatResistance(resistance));
                row.setCapacitance(capacitance, formatCapacitance(capacitance));
                row.setDelta(delta, String.format(Locale.getDefault(), "%+.1f %%", delta));
                row.setTimeConstant(timeConstant, formatDuration(timeConstant));
                Log.i("comp", String.format(Locale.getDefault(), "R=%3.3e C=%3.3e", resistance, capacitance));
                results.add(row);
                count++;
            }

            // In the full version the search ends at the tenth accepted pair; otherwise it runs to
            // the end of the series.
            if (AppFlags.isFullVersion(app) && count == 10) {
                break;
            }

            // Resistance steps through the series from getFrequencySeries. The loop's other exit
            // is when nextValue returns the same value again.
            double nextResistance = calculator.nextValue(RcSettings.getInstance().getFrequencySeries(), resistance);
            if (nextResistance == resistance) {
                break;
            }
            resistance = nextResistance;
        }

        resultAdapter.notifyDataSetChanged();

        // Ten or more pairs outside the trial version show the upgrade dialog instead of the
        // empty-list toast; both can never show together.
        if (!AppFlags.isTrialVersion(app) && count >= 10) {
            DialogHelper.showProUpgradeDialog(context);
        } else if (results.isEmpty()) {
            Toast.makeText(context, getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
        }
    }

    public void OnBtnClear_Click(View v) {
        results.clear();
        timeConstInput.setText("");
        resultAdapter.notifyDataSetChanged();
    }

    public void OnBtnSave_Click(View v) {
        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
        } else {
            showSaveDialog();
        }
    }

    /**
     * Chooses µs, ms or s by magnitude, with two decimals: 0.00047 s gives "470.00 us" and 0.0022
     * s gives "2.20 ms". Any value under 1e-3, including a negative one, takes the µs branch.
     */
    public String formatDuration(double seconds) {
        String result;
        if (seconds < 1e-3) {
            result = String.format(Locale.getDefault(), "%.2f us", seconds * 1e6);
        } else if (seconds < 1.0) {
            result = String.format(Locale.getDefault(), "%.2f ms", seconds * 1e3);
        } else {
            result = String.format(Locale.getDefault(), "%.2f s", seconds);
        }
        return result;
    }

    public void bindViews(View v) {
        timeConstInput = (EditText) v.findViewById(R.id.et_timeconst);
        timeUnitSpinner = (Spinner) v.findViewById(R.id.spinner_time);
        resultList = (ListView) v.findViewById(R.id.listView1);
        headerList = (ListView) v.findViewById(R.id.lv_header);

        clearButton = (Button) v.findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);

        saveButton = (ImageButton) v.findViewById(R.id.ibtn_save);
        saveButton.setOnClickListener(this);

        calcButton = (Button) v.findViewById(R.id.btn_cal);
        calcButton.setOnClickListener(this);
    }

    public double getTimeConstant() {
        double value = NumberParser.parseDoubleOrDefault(timeConstInput.getText().toString(), 0.0);
        int index = timeUnitSpinner.getSelectedItemPosition();
        // The spinner position is used directly as an index into unitScales, so the spinner's item
        // order must match that array.
        return value * unitScales[index];
    }

    protected void initViews(View v) {
        context = getActivity();
        bindViews(v);

        // Starts as 1 with unit index 1, which means a 1 ms target.
        timeConstInput.setText("1");
        timeUnitSpinner.setSelection(1);

        headerAdapter = new HeaderAdapter(context);
        headerList.setAdapter(headerAdapter);
        resultAdapter = new RowAdapter(context, results);
        resultList.setAdapter(resultAdapter);
    }

    public void exportCsv(String path) {
        FragmentActivity activity = getActivity();
        // The header reads the input fields at save time, so it shows the current entry even if
        // that entry changed after the last calculation.
        String header = String.format(
                Locale.getDefault(),
                "%s = %s",
                getString(R.string.time_constant),
                formatDuration(getTimeConstant())
        );
        ExportUtil.exportTimeConstantCsv(
                activity,
                results,
                path,
                header
        );
    }

    public void showSaveDialog() {
        FileNameDialog dialog = new FileNameDialog();
        dialog.init(
                getActivity(),
                getActivity(),
                getString(R.string.fm_SAVE),
                ""
        );
        dialog.show();
        dialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String strResult, int id) {
                if (id == FileNameDialog.RESULT_OK) {
                    saveCsv(dialog.getFileName());
                }
            }
        });
    }

    public void saveCsv(String fileName) {
        // A name that already ends in .csv is kept as is; any other name gets the suffix, so "rc"
        // becomes "rc.csv".
        if (!fileName.endsWith(".csv")) {
            fileName += ".csv";
        }

        String fullPath = app.getFilesDirPath() + "/" + fileName;
        exportCsv(fullPath);
        FileShare.shareFile(getActivity(), fullPath);
    }

    @Override
    public void onClick(View v) {
        if (v == clearButton) {
            OnBtnClear_Click(v);
        }
        if (v == saveButton) {
            OnBtnSave_Click(v);
        }
        if (v == calcButton) {
            OnBtnCalculate_Click(v);
        }
        AppUtil.hideKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.time_comp, null);
        // The application object is fetched before any click can reach the calculate handler,
        // which passes it to the full and trial checks.
        app = (Myapp) getActivity().getApplication();
        initViews(v);
        return v;
    }
}
