/*
 * Shows two kinds of modal dialog on the plugin's host activity and reports the user's choice as a
 * string through AlertViewCallback. showDialog builds a non-cancelable AlertDialog with one to
 * three buttons from the strings array and reports the tapped button's label. showParentalDialog
 * inflates a custom layout with three radio options plus OK and Cancel; the checked option's text
 * is kept in the result field and reported on OK, while Cancel reports "Cancel". Both methods only
 * log and show nothing when the array is too short.
 */
package com.sydania.unity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

class UI {

    private static final String LOGTAG = "IDZPlugin.UI";
    /**
     * Holds the most recent alert; click listeners read the tapped button's label from this field,
     * so a later showDialog call replaces the dialog they read.
     */
    AlertDialog alertDialog;

    public void showDialog(String[] strings, AlertViewCallback callback) {

        // Three strings are the minimum: title, message and the first button's label.
        if (strings.length < 3) {
            Log.i(LOGTAG, "Error - expected at least 3 strings, got " + strings.length);
        } else {

            // reports the text of the tapped button to the callback
            DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int id) {
                    dialogInterface.dismiss();
                    Log.i(LOGTAG, "Tapped: " + id);

                    if(alertDialog !=null){
                        // The id passed to onClick is the BUTTON_* constant of the pressed button,
                        // so it selects that button's label, e.g. tapping the strings[3] button
                        // gives BUTTON_NEGATIVE and reports strings[3].
                        callback.onButtonTapped(alertDialog.getButton(id).getText().toString());
                    }


                }};


            alertDialog = new AlertDialog.Builder(IDZPlugin.mainActivity)
                .setTitle(strings[0])
                .setMessage(strings[1])
                .setCancelable(false)
                .create();

            // The first label always becomes the neutral button; arrays of length 4 and 5 add the
            // negative and then the positive button.
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, strings[2], myClickListener);

            if (strings.length > 3)
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, strings[3], myClickListener);
            if (strings.length > 4)
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, strings[4], myClickListener);

            alertDialog.show();

        }

    }
    /**
     * Text of the most recently checked radio option; it keeps its value across dialogs until a
     * radio is checked again.
     */
    String result;
    public void showParentalDialog(String[] strings, AlertViewCallback callback){

        // Index 5 is the highest read, hence six strings; strings[1] fills the header and
        // strings[3] to strings[5] the options, while strings[0] and strings[2] are not read here.
        if (strings.length < 6) {
            Log.i(LOGTAG, "Error - expected at least 6 strings, got " + strings.length);
        } else {
            final Dialog d_confirm = new Dialog(IDZPlugin.mainActivity);

            d_confirm.setCancelable(false);

            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d_confirm.dismiss();
                    // The branch is chosen by the clicked view's label, so only labels exactly
                    // "CANCEL" or "OK" report anything; any other label just dismisses the dialog.
                    if (((TextView) view).getText().toString().equals("CANCEL")) {
                        callback.onButtonTapped("Cancel");
                    } else if (((TextView) view).getText().toString().equals("OK")) {
                        callback.onButtonTapped(result);
                    }
                }
            };

            LayoutInflater layoutInflater = IDZPlugin.mainActivity.getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.dialog_confirm, null);


            ((TextView) dialogView.findViewById(R.id.header)).setText("What is " +strings[1]);

            ((TextView) dialogView.findViewById(R.id.option1)).setText(strings[3]);
            ((TextView) dialogView.findViewById(R.id.option2)).setText(strings[4]);
            ((TextView) dialogView.findViewById(R.id.option3)).setText(strings[5]);


            final RadioButton radio1 = dialogView.findViewById(R.id.radio1);
            final RadioButton radio2 = dialogView.findViewById(R.id.radio2);
            final RadioButton radio3 = dialogView.findViewById(R.id.radio3);

            // keeps only one option checked and enables the OK button once an option is chosen
            View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    boolean checked = ((RadioButton) view).isChecked();
                    int id = view.getId();

                    // A click that leaves its button unchecked matches no branch, so result keeps
                    // its previous value.
                    if (id == R.id.radio1 && checked){
                        result = strings[3];
                        radio2.setChecked(false);
                        radio3.setChecked(false);
                    }
                    else if (id == R.id.radio2 && checked){
                        result = strings[4];
                        radio1.setChecked(false);
                        radio3.setChecked(false);
                    }
                    else if (id == R.id.radio3 && checked){
                        result = strings[5];
                        radio1.setChecked(false);
                        radio2.setChecked(false);
                    }

                    // OK gets its listener and button color only here, so tapping OK before any
                    // option is clicked does nothing.
                    TextView okButton = dialogView.findViewById(R.id.ok);
                    okButton.setOnClickListener(clickListener);
                    okButton.setTextColor(IDZPlugin.mainActivity.getResources().getColor(R.color.colorTextButton));
                }
            };

            radio1.setOnClickListener(radioButtonClickListener);
            radio2.setOnClickListener(radioButtonClickListener);
            radio3.setOnClickListener(radioButtonClickListener);

            dialogView.findViewById(R.id.cancel).setOnClickListener(clickListener);

            d_confirm.setContentView(dialogView);
            d_confirm.show();
        }
    }
}
