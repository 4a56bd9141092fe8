/*
 * Searches for resistor and capacitor pairs whose RC cutoff falls within 1 % of a target frequency
 * and lists them, with an option to save the list as CSV and share it. The calculate path clears
 * the result list and walks resistor values upward from 1 Ω through the series that RcSettings
 * selects. For each resistor it snaps the needed capacitance to a standard value and keeps the
 * pair if the result is close enough. Results live in the static comparisonResults list, which the
 * RowAdapter shows and the CSV export reads, so display, export and calculation all work on the
 * same data. Saving asks for a file name, writes the file under the app's files directory and
 * hands it to FileShare.
 */
package app.obvivo.fragment;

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

import app.tools.AppFlags;
import app.tools.AppUtil;
import app.tools.NumberParser;
import app.tools.DialogHelper;
import app.tools.ExportUtil;
import app.tools.FileShare;
import app.tools.RcSettings;

import app.obvivo.list.ListRowData;
import app.obvivo.list.RowAdapter;
import results.HeaderAdapter;

import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

import java.util.ArrayList;
import java.util.Locale;

import app.units.EngValueUtils;
import app.units.ESeriesCalculator;
import app.dialogs.DialogResultListener;
import app.dialogs.FileNameDialog;

public class FreqCompareFragment extends Fragment implements View.OnClickListener {

    EditText freqInput;
    Spinner freqUnitSpinner;
    final int initialMode = 1;

    ListView headerList;
    ListView resultList;
    Button clearButton;
    Button calculateButton;
    ImageButton saveButton;
    public ArrayList headerItems = new ArrayList();

    /**
     * Multipliers are indexed by the frequency spinner position: ×1, ×1000 and ×1e6.
     */
    double[] freqMultipliers = {1.0, 1000.0, 1000000.0};
    double[] subUnitScales = {1e-6, 1e-9, 1e-12};

    Myapp app;

    /**
     * Because the list is static, it is shared by every instance of this fragment and outlives any
     * one of them. The adapter wraps this same list, so additions and clears appear only after
     * notifyDataSetChanged.
     */
    public static ArrayList comparisonResults = new ArrayList();  // list of ListRowData
    HeaderAdapter headerAdapter;
    RowAdapter resultAdapter;

    public void bindViews(View rootView) {
        freqInput = rootView.findViewById(R.id.et_freq2);
        freqUnitSpinner = rootView.findViewById(R.id.spinner_freq);
        resultList = rootView.findViewById(R.id.listView1);
        headerList = rootView.findViewById(R.id.lv_header);
        clearButton = rootView.findViewById(R.id.btn_clear);
        calculateButton = rootView.findViewById(R.id.btn_calculate);
        saveButton = rootView.findViewById(R.id.ibtn_save);
    }

    /**
     * For example, "1" at position 1 gives 1000 Hz. Unreadable text gives 0, which
     * OnBtnCalculate_Click then rejects as below 1 Hz.
     */
    public double readFrequency() {
        double freqValue = NumberParser.parseDoubleOrDefault(freqInput.getText().toString(), 0.0);
        int unitIndex = freqUnitSpinner.getSelectedItemPosition();
        return freqValue * freqMultipliers[unitIndex];
    }

    /**
     * The default target is 1 × 1000 = 1000 Hz. Both adapters are built over the live lists rather
     * than over snapshots of them.
     */
    public void setupViews(View rootView) {
        FragmentActivity ac = getActivity();
        bindViews(rootView);
        app = (Myapp) getActivity().getApplication();
        freqInput.setText("1");
        freqUnitSpinner.setSelection(1);
        headerAdapter = new HeaderAdapter(ac, headerItems);
        headerList.setAdapter(headerAdapter);

        resultAdapter = new RowAdapter(ac, comparisonResults);
        resultList.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
        clearButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_obvivo_freq_comp, null);
        setupViews(rootView);
        return rootView;

    }

    public void OnBtnCalculate_Click(View v) {
        FragmentActivity ac = getActivity();
        ESeriesCalculator eSeriesCalculator = new ESeriesCalculator();
        // The list is cleared before the range check, so an out-of-range frequency leaves no
        // results behind.
        clearResults();

        double targetFrequency = readFrequency();

        // Accepts targets from 1 Hz to 10 MHz inclusive.
        if (targetFrequency < 1 || targetFrequency > 10000000) {
            Toast.makeText(ac, "Freq range 1~10MHz", Toast.LENGTH_SHORT).show();
            return;
        }
        // Starts at 1 Ω. The loop ends when nextValue returns the value it was given or, in the
        // full version, once 10 pairs have been found.
        double resistance = 1.0;
        do {
            // C = 1/(2πR·f). Example: R = 1000 Ω and f = 1000 Hz give C ≈ 159 nF before snapping.
            double twoPiR = 2 * Math.PI * resistance;
            double capacitance = 1.0 / (twoPiR * targetFrequency);
            double capacitanceNormalized = EngValueUtils.nearestCapacitor(capacitance);
            // Recomputing the frequency from the snapped capacitor gives the pair's real cutoff,
            // and error is its deviation in percent. For example, if 159 nF with 1000 Ω snaps to
            // 150 nF, the cutoff is about 1061 Hz, +6.1 %, and the pair is dropped.
            double calculatedFrequency = 1.0 / (twoPiR * capacitanceNormalized);
            double error = (calculatedFrequency - targetFrequency) / targetFrequency * 100.0;
            if (Math.abs(error) < 1.0) {
                ListRowData result = new ListRowData();
                result.setResistance(resistance, EngValueUtils.formatResistance(resistance, true, 2));
                result.setCapacitance(capacitanceNormalized, EngValueUtils.formatCapacitance(capacitanceNormalized, true, 2));
                result.setDelta(error, String.format(Locale.getDefault(), "%+.1f %%", error));
                result.setTimeConstant(calculatedFrequency, EngValueUtils.frequencyToString(calculatedFrequency));
                Log.i("comp", String.format(Locale.getDefault(), "R=%3.3e C=%3.3e", resistance, capacitanceNormalized));
                addResult(result);
            }
            int resultCount = resultCount();
            // The cap of 10 applies only when isFullVersion is true; otherwise the walk runs
            // through the whole series.
            if (AppFlags.isFullVersion(app)) {
                if (resultCount == 10) {
                    break;
                }
            }
            double nextResistance = eSeriesCalculator.nextValue(RcSettings.getInstance().getFrequencySeries(), resistance);
            if (nextResistance == resistance) {
                break;
            }
            resistance = nextResistance;
        } while (true);

        resultAdapter.notifyDataSetChanged();

        int resultCount = resultCount();
        // When the build is not a trial and there are 10 or more results, the upgrade dialog is
        // shown and the empty-list toast is skipped.
        if (!AppFlags.isTrialVersion(app) && resultCount >= 10) {
            DialogHelper.showProUpgradeDialog(ac);
            return;
        }

        if (resultCount == 0) {
            Toast.makeText(ac, "No data available ! ", Toast.LENGTH_SHORT).show();
        }
    }


    public void OnBtnClear_Click(View v) {
        freqInput.setText("");
        clearResults();
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a message dialog instead when there is nothing to save. Otherwise the file is written
     * later, from the name dialog's callback.
     */
    public void OnBtnSave_Click(View v) {
        FragmentActivity ac = getActivity();
        int nData = resultCount();
        if (nData == 0) {
            DialogHelper.showMessageDialog(ac, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }

    public void exportCsv(String filePath) {
        FragmentActivity ac = getActivity();
        double freq = readFrequency();
        // The heading reads the frequency field as it stands at save time, not the value the rows
        // were computed from.
        String title = String.format(Locale.getDefault(), "%s fc = %s",
                getString(R.string.desired_cutoff_freq),
                EngValueUtils.frequencyToString(freq));
        ExportUtil.exportCutoffCsv(ac, comparisonResults, filePath, title);
    }

    public void addResult(ListRowData result) {
        comparisonResults.add(result);
    }

    public void showSaveDialog() {
        FileNameDialog dialog = new FileNameDialog();
        dialog.init(getActivity(), getActivity(), getString(R.string.fm_SAVE), "");
        dialog.show();
        // The listener is attached after show(), and only RESULT_OK leads to saveToFile with the
        // name the dialog holds.
        dialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String str, int id) {
                if (id == FileNameDialog.RESULT_OK) {
                    saveToFile(dialog.getFileName());
                }
            }
        });
    }

    public void clearResults() {
        comparisonResults.clear();
    }

    public int resultCount() {
        return comparisonResults.size();
    }

    /**
     * For example, "rc" becomes <filesDir>/rc.csv, while a name already ending in .csv is kept
     * unchanged. The CSV is written before the file is shared.
     */
    public void saveToFile(String fileName) {
        FragmentActivity ac = getActivity();
        String newFileName = fileName;
        if (!newFileName.endsWith(".csv")) {
            newFileName += ".csv";
        }

        String baseDir = app.getFilesDirPath();
        String fullPath = baseDir + "/" + newFileName;

        exportCsv(fullPath);
        FileShare.shareFile(ac, fullPath);
    }


    /**
     * The checks are separate ifs, and a view can match at most one button. The keyboard is hidden
     * after every click.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(saveButton)) {
            OnBtnSave_Click(null);
        }
        if (v.equals(clearButton)) {
            OnBtnClear_Click(null);
        }
        if (v.equals(calculateButton)) {
            OnBtnCalculate_Click(null);
        }
        AppUtil.hideKeyboard(getActivity());
    }
}
