/*
 * A modal language picker built on AlertDialog. It preselects a radio button from a locale index
 * and reports OK or Cancel through a DialogResultListener. Call init first to inflate the layout
 * and make the builder, then show. The listener is read only when a button is pressed, so it can
 * be set after show but before the user taps. On OK, selectedIndex holds the chosen index, and the
 * caller reads it from the listener.
 */
package com.norritec.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

import com.norritec.obvivo.R;

import app.dialogs.DialogResultListener;

public class LanguageDialog {
    Context context;
    Activity activity;
    AlertDialog.Builder builder;
    String title;
    View view;

    private DialogResultListener listener;
    RadioGroup radioGroup;
    /**
     * Passed as the second argument of onResult; the first argument is always "".
     */
    static public int OK_RESULT = 0;
    static public int CANCEL_RESULT = 1;

    /**
     * Starts as the index given to init; set from the checked radio button only when OK is
     * pressed.
     */
    int selectedIndex = 0;

    /**
     * Initialize the data
     *
     * @param c               context
     * @param act             current running activity's context
     * @param thetitle        title string
     * @param localeIndex     -1: Follow system, 0: English 1..: other
     */
    public void init(Context c, Activity act, String thetitle, int localeIndex) {
        this.context = c;
        this.activity = act;
        this.title = thetitle;
        // -1 (follow system) is accepted here; checkSelectedRadio then checks English.
        selectedIndex = localeIndex;

        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // Inflated with a null parent because the builder attaches the view to the dialog.
        view = act.getLayoutInflater().inflate(R.layout.dialog_language, null);
        builder.setView(view);
        radioGroup = view.findViewById(R.id.rg_lang);
    }

    /**
     * show dialog
     */
    public void show() {
        checkSelectedRadio();
        // This empty listener only makes the OK button exist; the real handler is set after
        // dialog.show(), because getButton returns null before the dialog is shown. A View
        // listener also stops the dialog from closing by itself.
        builder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        });
        // The handler set after dialog.show() replaces this one for the Cancel button.
        builder.setNegativeButton(context.getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = builder.create();
        // Back and outside touches cannot close the dialog, so it closes only through a button,
        // and each close sends the listener a result.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If no button is checked, radioIdToIndex returns 0 (English).
                int id = radioGroup.getCheckedRadioButtonId();
                selectedIndex = radioIdToIndex(id);
                dialog.dismiss();
                listener.onResult("", OK_RESULT);
            }
        });

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onResult("", CANCEL_RESULT);
            }
        });
    }

    /**
     * set selected radio button according to index.
     */
    public void checkSelectedRadio() {
        // Index order is the same as the language and country arrays in PreferenceData: 0 English,
        // 6 Chinese TW, 7 Chinese CN, 10 Russian. For example, index 7 checks rad_cn, and
        // radioIdToIndex(rad_cn) returns 7 again.
        switch (selectedIndex) {
            case 0:
                radioGroup.check(R.id.rad_en);
                break;
            case 1:
                radioGroup.check(R.id.rad_de);
                break;
            case 2:
                radioGroup.check(R.id.rad_fr);
                break;
            case 3:
                radioGroup.check(R.id.rad_it);
                break;
            case 4:
                radioGroup.check(R.id.rad_es);
                break;
            case 5:
                radioGroup.check(R.id.rad_pt);
                break;
            case 6:
                radioGroup.check(R.id.rad_tw);
                break;
            case 7:
                radioGroup.check(R.id.rad_cn);
                break;
            case 8:
                radioGroup.check(R.id.rad_ja);
                break;
            case 9:
                radioGroup.check(R.id.rad_ko);
                break;
            case 10:
                radioGroup.check(R.id.rad_ru);
                break;
            default:
                radioGroup.check(R.id.rad_en);
                break;
        }
    }

    /**
     * Reverse of checkSelectedRadio. Any id not listed gives 0, so OK always yields an index from
     * 0 to 10, never -1.
     */
    public int radioIdToIndex(int id) {
        if (id == R.id.rad_en) return 0;
        else if (id == R.id.rad_de) return 1;
        else if (id == R.id.rad_fr) return 2;
        else if (id == R.id.rad_it) return 3;
        else if (id == R.id.rad_es) return 4;
        else if (id == R.id.rad_pt) return 5;
        else if (id == R.id.rad_tw) return 6;
        else if (id == R.id.rad_cn) return 7;
        else if (id == R.id.rad_ja) return 8;
        else if (id == R.id.rad_ko) return 9;
        else if (id == R.id.rad_ru) return 10;
        return 0;
    }

    /**
     * Must be set before the user presses a button, because both button handlers call it.
     */
    public void setOnResultListener(DialogResultListener listener) {
        this.listener = listener;
    }
}
