package com.ixdano.fragment.DataEntry;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.EditSalesExtendedResultActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MLotery;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.util.Calendar;
import java.util.List;

/**
 * Sales entry screen. One instance handles clicks, check changes, text changes, editor actions,
 * long clicks and focus changes for its own views, switching on the view id.
 */
public class SalesExtendedResult extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    private CustomAutoCompleteView AtCustomerName, ATNickName;
    public SalesFragmentdataTableView salesFragmentTableView;
    public Button btnadd, btnedit, btndelete, btnsave, btnCancel;
    public EditText etcount, etTicketNo, etTotalSalesAmt, etEndNo;
    public TextView etdate;
    public RadioGroup radioDigit;
    public RadioButton rb1, rb2, rb3;
    public CheckBox radio_kl, radio_ng, cbAll, cbstockist, cbany, cbTripleOnce, cbHundred, cbBO, cbBook;
    public EditText ettotalCount;
    private Spinner etStpTime;
    public TextView txtEndno;
    private MultiSpinnerSearch ATLotteryName;
    private String lticket;
    /**
     * Required serial length in digits, three by default. It is used both for the length checks
     * and for the messages.
     */
    private int checkedRadioButton = 3;
    /**
     * Holds "Y" or "N". cbstockist sets it before reloading customers.
     */
    public String stockist = "Y";
    public String chkAny = "N";
    /**
     * Set to "ADD" or "EDIT" in the code shown here, and empty before either. In EDIT mode the
     * kl/ng handlers skip the reload, and Cancel skips its confirmation popup.
     */
    public String FLAG = "";
    private ArrayAdapter<String> sadaptor;
    private int TotalCount;
    private double TotalAmount;
    private boolean focusFlag;
    Calendar myCalendar = Calendar.getInstance();

    // Shows a message for every selected lottery that already holds the current serial number
    boolean isDuplicateWithGroupThree() {
        int size = MLotery.getInstance().getLoteriesList().size();
        List<MTicket> selectedItems = ATLotteryName.getSelectedItems();
        boolean isDuplicate = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            String lotteryId = selectedItems.get(i).getLotteryID();
            for (int j = 0; j < size; j++) {
                MLotery lottery = MLotery.getInstance().getLoteriesList().get(j);
                String ticketName = lottery.getTicketName();
                String serialNo = lottery.getSerialNo();
                // The lottery ID goes through Integer.parseInt before the string comparison, so
                // leading zeros are dropped: "007" becomes "7" and matches a selected ID of "7"
                // but not "007". A non-numeric ID throws NumberFormatException.
                int lotteryNo = Integer.parseInt(lottery.getLotteryID());
                // lticket must be set before this runs. Every matching pair shows its own toast
                // and the loop never stops early, so the result is true if any selected lottery
                // matches.
                if (lticket.equalsIgnoreCase(serialNo) && lotteryId.equalsIgnoreCase("" + lotteryNo)) {
                    String message = "Serial Number " + serialNo + " already exists for Ticket " + ticketName;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    isDuplicate = true;
                }
            }
        }
        return isDuplicate;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            switch (buttonView.getId()) {
                case R.id.radio_kl:
                    if (radio_kl.isChecked() == true) {

                        // Moves the stop-time spinner to the adapter entry whose text is empty.
                        // This happens only when the adapter exists and has entries.
                        if (null != sadaptor) {
                            if (sadaptor.getCount() > 0) {
                                int p = sadaptor.getPosition("");
                                etStpTime.setSelection(p);
                            }
                        }
                        radio_ng.setChecked(false);
                        GetLottery();
                    }

                    // Outside EDIT mode, a focused, empty customer field is handed to
                    // customerSetText("") instead of reloading lotteries.
                    if (!FLAG.equals("EDIT")) {
                        if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                            customerSetText("");
                        } else if (radio_ng.isEnabled() && radio_kl.isEnabled() && radio_ng.isChecked() == false) {
                            // Both radio buttons are enabled and the other one is unchecked
                            GetLottery();
                        }
                    }
                    break;
                case R.id.radio_ng:
                    if (radio_ng.isChecked() == true) {
                        GetLottery();
                    }
                    if (!FLAG.equals("EDIT")) {
                        if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                            customerSetText("");
                        } else if (radio_ng.isEnabled() && radio_kl.isEnabled() && radio_kl.isChecked() == false) {
                            // Both radio buttons are enabled and the other one is unchecked
                            GetLottery();
                        }
                    }
                    break;
                // The any, triple, hundred, BO and book boxes are mutually exclusive: checking one
                // clears the others. A box that was checked and is cleared with setChecked(false)
                // fires its change listener again, taking the unchecked branch of its own case.
                case R.id.cbany:
                    // A mode can be checked only while the serial is empty or exactly
                    // checkedRadioButton characters long. Otherwise the box is reverted and the
                    // length toast is shown.
                    if (isChecked) {
                        if (isSerialNoEQGroup()) {
                            chkAny = "Y";
                            visibleEndNoEditText();
                            cbHundred.setChecked(false);
                            cbTripleOnce.setChecked(false);
                            cbBO.setChecked(false);
                            cbBook.setChecked(false);
                        } else {
                            cbany.setChecked(false);
                            showDialogGROUP();
                        }
                    } else {

                        chkAny = "N";
                        hideEndNoEditText(cbHundred, cbTripleOnce);
                    }
                    break;
                case R.id.cbstockist:
                    // The customer reload always passes "%"; only the stockist flag differs
                    // between the two branches.
                    if (isChecked) {
                        stockist = "Y";
                        GetCustomerData("%");
                    } else {
                        stockist = "N";
                        GetCustomerData("%");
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
                case R.id.cbBO:
                    if (isChecked) {
                        if (isSerialNoEQGroup()) {
                            // BO also rejects serials that HasConsecutiveChars reports as
                            // consecutive. BO takes no end number, so that field is cleared and
                            // hidden.
                            if (isConsSerialNo()) {
                                cbBO.setChecked(false);
                            } else {
                                cbHundred.setChecked(false);
                                cbTripleOnce.setChecked(false);
                                cbany.setChecked(false);
                                cbBook.setChecked(false);
                                etEndNo.setText("");
                                etEndNo.setVisibility(View.GONE);
                                txtEndno.setVisibility(View.GONE);
                            }
                        } else {
                            cbBO.setChecked(false);
                            showDialogGROUP();
                        }
                    }
                    break;

                case R.id.cbBook:
                    if (isChecked) {
                        // Book is stricter than the other modes: the serial must be present and of
                        // the exact length. An empty serial gets its own message instead of the
                        // length message.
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
                default:
                    break;
            }
        } catch (Exception e) {
            // Errors are sent to the error log only while a network is available; otherwise they
            // are dropped. Only the first stack frame is recorded.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("", "");
        // The comparison is >= rather than ==, so pasting a longer value also moves focus on.
        // Focus goes to the end number when that field is shown, and to the count otherwise.
        if (s.length() >= checkedRadioButton) {
            if (etEndNo.getVisibility() == View.VISIBLE) {
                etEndNo.requestFocus();
            } else {
                etcount.requestFocus();
            }
        }
    }

    private void visibleEndNoEditText() {
        // Acts only while the end number is GONE. Focus goes to the serial if it is still empty,
        // so the start is entered before the end.
        if (etEndNo.getVisibility() == View.GONE || etEndNo.getVisibility() == View.GONE) {
            etEndNo.setVisibility(View.VISIBLE);
            txtEndno.setVisibility(View.VISIBLE);
            if (etTicketNo.getText().toString().isEmpty()) {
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
     * An empty serial counts as valid, so a mode can be chosen before typing. The length is not
     * trimmed.
     */
    private boolean isSerialNoEQGroup() {
        return etTicketNo.getText().toString().isEmpty() || etTicketNo.getText().length() == checkedRadioButton;
    }

    private boolean isSerialNoEmpty() {
        return etTicketNo.getText().toString().isEmpty();
    }

    /**
     * A serial of one character is never treated as consecutive. A true result also shows its own
     * toast.
     */
    private boolean isConsSerialNo() {
        Boolean result = false;
        if (etTicketNo.getText().toString().length() > 1) {
            result = Global.HasConsecutiveChars(etTicketNo.getText().toString().trim(), etTicketNo.getText().toString().trim().length());
            if (result == true) {
                Toast.makeText(getActivity(), "Serial number length should not be in consicutive digit", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }

    /**
     * Called when a range mode is cleared, with the two other modes that share the end number
     * field. The field is hidden only when neither of them is still checked; otherwise only its
     * text is cleared.
     */
    private void hideEndNoEditText(CheckBox firsCheck, CheckBox secondCheck) {
        if (!firsCheck.isChecked() && !secondCheck.isChecked()) {
            etEndNo.setText("");
            etEndNo.requestFocus();
            etEndNo.setVisibility(View.GONE);
            txtEndno.setVisibility(View.GONE);
        } else {
            etEndNo.setText("");
        }
        // With no range mode left, focus returns to the serial when it is empty or the wrong
        // length, and goes to the count when the serial is complete.
        if (!cbHundred.isChecked() && !cbTripleOnce.isChecked() && !cbany.isChecked()) {
            if (!etTicketNo.getText().toString().isEmpty()) {
                if (etTicketNo.getText().length() != checkedRadioButton) {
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
    public void afterTextChanged(Editable s) {
        Log.i("", "");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            switch (v.getId()) {
                case R.id.etCount:
                    if (hasFocus) {
                        try {
                            InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            lManager.showSoftInput((View) etcount, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        if (etTicketNo.getText().toString().isEmpty()) {
                        }
                    }
                    break;
                case R.id.etEndNo:
                    if (hasFocus) {
                        try {

                            InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            lManager.showSoftInput((View) etEndNo, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        if (!etTicketNo.getText().toString().isEmpty()) {
                            // This check runs only when the end number loses focus and a serial
                            // was entered. The any and triple modes need an end number of exactly
                            // checkedRadioButton characters.
                            if (etEndNo.getText().length() != checkedRadioButton && (cbany.isChecked() || cbTripleOnce.isChecked())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                String lMessage = "Serial number length should be " + checkedRadioButton + " digit";
                                builder.setMessage(lMessage);
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etEndNo.requestFocus();
                                    }
                                });

                                AlertDialog lDialog = builder.create();
                                // The dialog cannot be dismissed by touching outside, so the user
                                // must press Ok, which puts focus back on the end number.
                                lDialog.setCanceledOnTouchOutside(false);
                                lDialog.show();
                            } else if (cbHundred.isChecked() && etEndNo.getText().toString().trim().length() == 1) {
                                // A non-numeric serial or end number throws here and goes to the
                                // outer catch.
                                int first = Integer.parseInt(etTicketNo.getText().toString());
                                int last = Integer.parseInt(etEndNo.getText().toString());
                                // A one-digit end number under the hundred mode must have the same
                                // parity as the whole serial, which is the parity of its last
                                // digit. For example, serial 124 with end 3 is rejected with "0 to
                                // 8", and serial 357 with end 4 is rejected with "1 to 9".
                                boolean isBothEvenOrBothOdd = (first % 2 == 0 && last % 2 == 0) || (first % 2 != 0 && last % 2 != 0);

                                if (!isBothEvenOrBothOdd) {
                                    String isBothEvenOrBothOddMessage = "";
                                    if (first % 2 == 0) {
                                        isBothEvenOrBothOddMessage = "please enter num in between 0 to 8";
                                    } else {
                                        isBothEvenOrBothOddMessage = "please enter num in between 1 to 9";
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    String lMessage = isBothEvenOrBothOddMessage;
                                    builder.setMessage(lMessage);
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            etEndNo.requestFocus();
                                        }
                                    });

                                    AlertDialog lDialog = builder.create();
                                    lDialog.setCanceledOnTouchOutside(false);
                                    lDialog.show();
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

    public void getAlarm() {
        try {
            // Starts the Get_Alarm request against the server and database names held in Global.
            new LocalAsyncTask(getActivity(), enumParser.GET_ALARM, Global.getServerName(), Global.getDbName()).execute("Get_Alarm", "", "");
        } catch (Exception e) {
            NetworkUtils.isNetworkAvailable(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etDate:
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnAdd:
                FLAG = "ADD";
                focusFlag = true;
                Global.getInstance().setFromEdit(false);
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    getAppVersion();
                }
                break;
            case R.id.btnCancel:
                // The confirmation popup appears only when lotteries were loaded and the screen is
                // not in edit mode.
                if (MLotery.getInstance().getLoteriesList().size() > 0 && !FLAG.equals("EDIT")) {
                    canclePopUp();
                } else {
                    onCancelClick();
                }
                break;

            case R.id.btnNickUpdate:
                String nick = ATNickName.getText().toString().trim();
                if (!nick.isEmpty()) {
                    updateNickName(nick);
                }
                break;

            case R.id.btnSave:
                // Both totals are parsed before the try block. Empty or non-numeric text throws
                // NumberFormatException here.
                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
                int typeOfLoginId = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

                // Login types 9, 10 and 11 leave without saving and without any message.
                if (typeOfLoginId == 9 || (typeOfLoginId == 10) || (typeOfLoginId == 11)) {
                    return;
                }
                try {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {

                        if (AtCustomerName.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Please select customer...", Toast.LENGTH_SHORT).show();
                        } else if (MLotery.getInstance().getLoteriesList().size() > 0) {

                            // When editing, at least one lottery in the list must be marked
                            // selected before the limit check runs.
                            if (FLAG.equals("EDIT")) {

                                List<MLotery> mLottery = MLotery.getInstance().getLoteriesList();
                                int count = 0;
                                for (int i = 0; i < mLottery.size(); i++) {
                                    if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                                        count = count + 1;
                                    }
                                }
                                if (count == 0) {
                                    Toast.makeText(getActivity(), "Please make sure that you are selected required tickets", Toast.LENGTH_SHORT).show();

                                } else {
                                    // Saving is switched off before GetPaymentLimitCustomer is
                                    // called.
                                    enableSave(false);
                                    GetPaymentLimitCustomer();
                                }
                            } else {
                                enableSave(false);
                                GetPaymentLimitCustomer();
                            }

                        } else {
                            Toast.makeText(getContext(), "Please select the lottery...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Internet...", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onClickSave", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
                break;
            case R.id.btnEdit:
                try {
                    // Editing is refused while Global reports that an app update is required.
                    if (Global.getUpdateApp().equals("TRUE")) {
                        Toast.makeText(getActivity(), "Please download the latest version of MyGalaxy App to make new sales", Toast.LENGTH_SHORT).show();
                    } else {
                        focusFlag = true;
                        Global.getInstance().setFromEdit(false);
                        salesFragmentTableView.setEnabled(true);
                        salesFragmentTableView.setVisibility(View.VISIBLE);
                        // The table is cleared, and add, edit, delete and save are locked, before
                        // the edit activity starts. The entry fields are re-enabled and the mode
                        // boxes are reset to unchecked.
                        clearSalesFragmentTableView();
                        btnadd.setEnabled(false);
                        btnedit.setEnabled(false);
                        btndelete.setEnabled(false);
                        btnsave.setEnabled(false);
                        btnadd.setVisibility(View.GONE);
                        btnedit.setVisibility(View.GONE);
                        btndelete.setVisibility(View.GONE);
                        btnsave.setVisibility(View.GONE);
                        customerEnableText(true);
                        ATLotteryName.setEnabled(false);
                        etTicketNo.setEnabled(true);
                        etcount.setEnabled(true);
                        etEndNo.setEnabled(true);
                        radioDigit.setEnabled(true);
                        rb1.setEnabled(true);
                        rb2.setEnabled(true);
                        rb3.setEnabled(true);
                        radio_kl.setEnabled(true);
                        radio_ng.setEnabled(true);
                        cbAll.setEnabled(true);
                        cbstockist.setEnabled(true);
                        cbany.setEnabled(true);
                        cbTripleOnce.setEnabled(true);
                        cbTripleOnce.setChecked(false);
                        cbHundred.setEnabled(true);
                        cbHundred.setChecked(false);
                        cbBO.setEnabled(true);
                        cbBO.setChecked(false);
                        cbBook.setEnabled(true);
                        cbBook.setChecked(false);
                        etdate.setEnabled(true);

                        btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                        Intent intent = new Intent(getActivity(), EditSalesExtendedResultActivity.class);
                        intent.putExtra("FLAG", "EDIT");
                        // The edit result is returned under request code 1, and the delete result
                        // under request code 2.
                        startActivityForResult(intent, 1);
                    }
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onClickEdit", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                }
                break;

            case R.id.btnDelete:
                try {
                    salesFragmentTableView.setEnabled(true);
                    salesFragmentTableView.setVisibility(View.VISIBLE);
                    clearSalesFragmentTableView();
                    btnadd.setEnabled(false);
                    btnedit.setEnabled(false);
                    btndelete.setEnabled(false);
                    btnsave.setEnabled(false);
                    btnCancel.setEnabled(true);
                    btnadd.setVisibility(View.GONE);
                    btnedit.setVisibility(View.GONE);
                    btndelete.setVisibility(View.GONE);
                    btnsave.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    // View.setBackground exists only from API 16. Below that the buttons keep
                    // their current backgrounds.
                    if (Build.VERSION.SDK_INT >= 16) {
                        btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    }
                    radioDigit.setEnabled(false);
                    rb1.setEnabled(false);
                    rb2.setEnabled(false);
                    rb3.setEnabled(false);
                    radio_kl.setEnabled(false);
                    radio_ng.setEnabled(false);
                    cbAll.setEnabled(false);
                    customerEnableText(false);
                    ATLotteryName.setEnabled(false);
                    etTicketNo.setEnabled(false);
                    etcount.setEnabled(false);
                    cbstockist.setEnabled(false);
                    cbany.setEnabled(false);
                    cbTripleOnce.setEnabled(false);
                    cbHundred.setEnabled(false);
                    cbBO.setEnabled(false);
                    cbBook.setEnabled(false);
                    etdate.setEnabled(false);

                    // Without a network the delete screen is not opened, but every entry control
                    // stays disabled and only Cancel remains available.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        Intent intent = new Intent(getActivity(), EditSalesExtendedResultActivity.class);
                        intent.putExtra("FLAG", "DELETE");
                        startActivityForResult(intent, 2);
                    }
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onClickDelete", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
                break;
        }
    }
}
