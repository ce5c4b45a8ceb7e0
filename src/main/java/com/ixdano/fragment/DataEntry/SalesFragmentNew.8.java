package com.ixdano.fragment.DataEntry;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.model.MLotery;
import com.ixdano.model.MTicket;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.util.List;

public class SalesFragmentNew extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    public EditText etTicketNo;
    public EditText etEndNo;
    public EditText etcount;
    public CheckBox cbany, cbTripleOnce, cbHundred, cbBook, cbBO;
    public CheckBox radio_ng, radio_kl;
    public TextView txtEndno;
    private ArrayAdapter<String> sadaptor;
    private Spinner etStpTime;
    private MultiSpinnerSearch ATLotteryName;
    private CustomAutoCompleteView AtCustomerName;
    private int checkedRadioButton = 3;
    public String stockist = "Y";
    public String chkAny = "N";
    public String FLAG = "";

    private String lticket;

    /**
     * Checks the typed serial against every loaded lottery, for each lottery picked in the
     * multi-select. It shows one toast per match and does not stop at the first, so several
     * matches give several toasts. Throws if lticket is null or a loaded lottery ID is not an
     * integer.
     */
    boolean isDuplicateWithGroupThree() {

        boolean isDuplicate = false;
        int lotterySize = MLotery.getInstance().getLoteriesList().size();
        List<MTicket> ticketlist = ATLotteryName.getSelectedItems();
        for (int i = 0; i < ticketlist.size(); i++) {

            String tickets = ticketlist.get(i).getLotteryID();
            for (int j = 0; j < lotterySize; j++) {

                String ticketname = MLotery.getInstance().getLoteriesList().get(j).getTicketName();
                String serialno = MLotery.getInstance().getLoteriesList().get(j).getSerialNo();
                // Parsing and re-stringing the loaded ID drops leading zeros on this side only:
                // "007" compares as "7", so a selected ID of "7" matches but "007" does not.
                int lid = Integer.parseInt(MLotery.getInstance().getLoteriesList().get(j).getLotteryID());

                if (lticket.equalsIgnoreCase(serialno) && tickets.equalsIgnoreCase(lid + "")) {

                    String msages = "Serial Number " + serialno + " already exists for Ticket " + ticketname;
                    Toast.makeText(getActivity(), msages, Toast.LENGTH_SHORT).show();
                    isDuplicate = true;
                }
            }
        }

        return isDuplicate;
    }

    /**
     * The five play-type boxes are exclusive: checking one unchecks the rest. Each
     * setChecked(false) on a box that was checked re-enters this method with isChecked false, so
     * the uncheck branches run as side effects.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        try {

        switch (buttonView.getId()) {

            case R.id.cbany:

                if (isChecked) {
                    if (isSerialNoEQGroup()) {
                        chkAny = "Y";
                        // The end-number field is shown before the other boxes are unchecked.
                        // Their uncheck branch then calls hideEndNoEditText, which sees cbany
                        // still checked and only clears the text, leaving the field visible.
                        visibleEndNoEditText();
                        cbHundred.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbBO.setChecked(false);
                        cbBook.setChecked(false);
                    } else {
                        // Unchecking here re-enters this method and hides the end-number field
                        // before the length toast shows.
                        cbany.setChecked(false);
                        showDialogGROUP();
                    }

                } else {
                    chkAny = "N";
                    hideEndNoEditText(cbHundred, cbTripleOnce);
                }
                break;

            case R.id.cbHundred:

                if (isChecked) {

                    if (isSerialNoEQGroup()) {
                        visibleEndNoEditText();
                        cbTripleOnce.setChecked(false);
                        cbBO.setChecked(false);
                        cbBook.setChecked(false);
                        cbany.setChecked(false);
                    } else {
                        cbHundred.setChecked(false);
                        showDialogGROUP();
                    }

                } else {
                    hideEndNoEditText(cbany, cbTripleOnce);
                }
                break;

            case R.id.cbTripleOne:

                if (isChecked) {
                    if (isSerialNoEQGroup()) {
                        visibleEndNoEditText();
                        cbHundred.setChecked(false);
                        cbBO.setChecked(false);
                        cbBook.setChecked(false);
                        cbany.setChecked(false);
                    } else {
                        cbTripleOnce.setChecked(false);
                        showDialogGROUP();
                    }

                } else {
                    hideEndNoEditText(cbany, cbHundred);
                }
                break;

            case R.id.cbBO:

                if (isChecked) {

                    if (isSerialNoEQGroup()) {
                        // A serial whose digits are consecutive is rejected for this box. The
                        // check only applies to serials longer than one character.
                        if (isConsSerialNo()) {
                            cbBO.setChecked(false);
                            break;
                        }
                        cbHundred.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbany.setChecked(false);
                        cbBook.setChecked(false);
                        etEndNo.setText("");
                        // This play type takes no end number, so the field is cleared and hidden
                        // rather than shown.
                        etEndNo.setVisibility(View.GONE);
                        txtEndno.setVisibility(View.GONE);
                    } else {
                        cbBO.setChecked(false);
                        showDialogGROUP();
                    }
                }

                break;

            case R.id.cbBook:

                if (isChecked) {

                    // Unlike the other boxes, this one needs a non-empty serial, because an empty
                    // serial passes isSerialNoEQGroup.
                    if (isSerialNoEQGroup() && !isSerialNoEmpty()) {

                        cbHundred.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbBO.setChecked(false);
                        cbany.setChecked(false);
                        loadTicketsOnCountClick(true);

                    } else {

                        if (isSerialNoEmpty()) {
                            cbBook.setChecked(false);
                            showDialogSerialNoEmpty();
                        } else {
                            cbBook.setChecked(false);
                            showDialogGROUP();
                        }
                    }
                }
                break;


            case R.id.cbstockist:

                if (isChecked) {
                    stockist = "Y";
                    // Both states reload the customer list with the "%" pattern; only the stockist
                    // flag differs.
                    GetCustomerData("%");
                } else {
                    stockist = "N";
                    GetCustomerData("%");
                }

                break;

            case R.id.radio_kl:

                if (radio_kl.isChecked()) {

                    if (sadaptor != null && sadaptor.getCount() > 0)
                        etStpTime.setSelection(sadaptor.getPosition(""));
                    radio_ng.setChecked(false);
                    GetLottery();
                }
                // In EDIT mode, customer and lottery data are not reloaded when the region boxes
                // change.
                if (!FLAG.equals("EDIT")) {

                    if ((AtCustomerName.isFocused()) && AtCustomerName.getText().toString().isEmpty())
                        customerSetText("");
                    else if (!FLAG.equals("EDIT") && radio_ng.isEnabled() && radio_kl.isEnabled() && !radio_ng.isChecked()) {
                        GetLottery();
                    }
                }
                break;

            case R.id.radio_ng:

                if (radio_ng.isChecked()) {
                    GetLottery();
                }
                if (!FLAG.equals("EDIT")) {
                    if ((AtCustomerName.isFocused()) && AtCustomerName.getText().toString().isEmpty())
                        customerSetText("");
                    else if (!FLAG.equals("EDIT") && radio_ng.isEnabled() && radio_kl.isEnabled() && !radio_kl.isChecked()) {
                        GetLottery();
                    }
                }
                break;
        }
        }
         catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        Log.i("", "");
        // Once the serial reaches the required length (3 by default), focus moves on: to the end
        // number if it is showing, otherwise to the count.
        if (charSequence.length() >= checkedRadioButton) {

            if (etEndNo.getVisibility() == View.VISIBLE)
                etEndNo.requestFocus();
            else
                etcount.requestFocus();
        }
    }


    private void visibleEndNoEditText() {
        if (etEndNo.getVisibility() == View.GONE || etEndNo.getVisibility() == View.GONE) {
            etEndNo.setVisibility(View.VISIBLE);
            txtEndno.setVisibility(View.VISIBLE);

            if (lticket.isEmpty()) {
                etTicketNo.requestFocus();
            } else {
                etEndNo.requestFocus();
            }
        }
    }

    private void showDialogGROUP() {
        Toast.makeText(getActivity(), "Serial number length should be " + checkedRadioButton + " digit", Toast.LENGTH_SHORT).show();
    }

    private void showDialogSerialNoEmpty() {
        Toast.makeText(getActivity(), "Please enter serial no.", Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty serial counts as valid, so a play type can be picked before a serial is typed.
     */
    private boolean isSerialNoEQGroup() {
        return lticket.isEmpty() || lticket.length() == checkedRadioButton;
    }

    private boolean isSerialNoEmpty() {
        return lticket.isEmpty();
    }

    private boolean isConsSerialNo() {

        Boolean consSno = false;
        if (lticket.length() > 1) {
            consSno = Global.HasConsecutiveChars(lticket, lticket.length());
            if (consSno) {
                Toast.makeText(getActivity(), "Serial number length should not be in consicutive digit", Toast.LENGTH_SHORT).show();
            }
        }
        return consSno;
    }


    /**
     * ch1 and ch2 are the other two end-number play types. The field stays visible while either is
     * still checked; only its text is cleared.
     */
    private void hideEndNoEditText(CheckBox ch1, CheckBox ch2) {

        if ((ch1.isChecked() || ch2.isChecked())) {
            etEndNo.setText("");
        } else {
            etEndNo.setText("");
            etEndNo.requestFocus();
            etEndNo.setVisibility(View.GONE);
            txtEndno.setVisibility(View.GONE);
        }

        // With no end-number play type left, focus returns to the serial when it is empty or the
        // wrong length, and otherwise goes to the count.
        if (!cbHundred.isChecked() && !cbTripleOnce.isChecked() && !cbany.isChecked()) {
            if (!lticket.isEmpty()) {
                if (lticket.length() != checkedRadioButton) {
                    etTicketNo.requestFocus();
                } else {
                    etcount.requestFocus();
                }
            } else {
                etTicketNo.requestFocus();
            }
        }
    }


    @Override
    public void afterTextChanged(Editable arg0) {
        Log.i("", "");
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        try {

            switch (view.getId()) {

                case R.id.etCount:

                    if (hasFocus) {

                        try {
                            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.showSoftInput(etcount, InputMethodManager.SHOW_IMPLICIT);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        lticket.isEmpty();
                    }


                    break;

                case R.id.etEndNo:

                    if (hasFocus) {

                        try {
                            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.showSoftInput(etEndNo, InputMethodManager.SHOW_IMPLICIT);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        // When the end number loses focus, it is checked against the selected play
                        // type. Non-numeric text makes parseInt throw, and the outer catch handles
                        // it.
                        if (!lticket.isEmpty()) {
                            // For any and triple plays, the end number must be as long as the
                            // serial. For example, serial "123" with end "45" is rejected when the
                            // length is 3.
                            if (etEndNo.getText().length() != checkedRadioButton && (cbany.isChecked() || cbTripleOnce.isChecked())) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        etEndNo.requestFocus();
                                    }
                                });

                                AlertDialog dialog = builder.create();
                                // The dialog cannot be dismissed by an outside touch. OK puts
                                // focus back on the end number so it can be corrected.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();

                            } else if (cbHundred.isChecked() && etEndNo.getText().toString().trim().length() == 1) {
                                int startS = Integer.parseInt(lticket);
                                int endNo = Integer.parseInt(etEndNo.getText().toString());

                                // start and end number must have the same parity
                                if ((startS % 2 == 0 && endNo % 2 == 0) || (startS % 2 != 0 && endNo % 2 != 0)) {

                                } else {
                                    String msg = "";
                                    if (startS % 2 == 0) {
                                        msg = "please enter num in between 0 to 8";
                                    } else {
                                        msg = "please enter num in between 1 to 9";
                                    }

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage(msg);
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            etEndNo.requestFocus();
                                        }
                                    });

                                    AlertDialog dialog = builder.create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                }
                            }
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onFocusChange", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Queues the alarm lookup on a background task against the configured server and database.
     */
    public void getAlarm() {
        try {
            LocalAsyncTask dbAsyncTask = new LocalAsyncTask(getActivity(), enumParser.GET_ALARM, Global.getServerName(), Global.getDbName());
            dbAsyncTask.execute(new String[]{"Get_Alarm", "", ""});

        } catch (Exception e) {
            NetworkUtils.isNetworkAvailable(getActivity());
        }
    }

    /**
     * Shows msg in a plain dialog with an OK button that only dismisses it.
     */
    public void debugLog(String msg) {

        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle("log")
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }
}
