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
import com.ixdano.activity.EditSalesActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.lib_table.adapter.SalesFragmentDataParentAdapter;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.util.Calendar;
import java.util.List;

/**
 * Sales data-entry screen. It listens to its own buttons, checkboxes, text, focus and editor
 * events. The entry modes Triple One, Hundred, Any, BO and Book are mutually exclusive: checking
 * one unchecks the rest.
 */
public class SalesFragmentOLD extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener,
        View.OnFocusChangeListener {

    public SalesFragmentdataTableView salesFragmentTableView;
    public Button btnsave, btnadd, btndelete, btnedit, btnCancel;
    public EditText etEndNo, etTicketNo,etcount, etTotalSalesAmt, ettotalCount;
    public CheckBox cbAll, cbBook, cbBO, cbstockist, cbTripleOnce, cbHundred, cbany, radio_kl, radio_ng;
    public RadioGroup radioDigit;
    public RadioButton rb1, rb2, rb3;
    public TextView txtEndno, etdate;
    private MultiSpinnerSearch ATLotteryName;
    private int TotalCount;
    private double TotalAmount;
    private CustomAutoCompleteView AtCustomerName;
    private Spinner etStpTime;
    private ArrayAdapter<String> sadaptor;
    /**
     * Required serial-number length in digits. Only 1, 2 and 3 are handled when moving focus, and
     * the default is 3. It also appears in the length toasts and dialogs.
     */
    private int checkedRadioButton = 3;
    /**
     * stockist mirrors cbstockist as "Y"/"N". chkAny is "Y" only while cbany is checked.
     */
    public String stockist = "Y", chkAny = "N";
    /**
     * Set to "ADD" by the Add button and compared against "EDIT". It stays empty until a button
     * sets it, so every "EDIT" check is false at first.
     */
    public String FLAG = "";
    private boolean focusFlag;
    Calendar myCalendar = Calendar.getInstance();

    @Override
    public void onCheckedChanged(CompoundButton group, boolean isChecked) {
        try {
            switch (group.getId()) {
                case R.id.cbstockist:
                    if (isChecked) {
                        stockist = "Y";
                        // Both branches reload with the same argument. Only the stockist field
                        // differs between the two reloads.
                        GetCustomerData("%");
                    } else {
                        stockist = "N";
                        GetCustomerData("%");
                    }
                    break;

                case R.id.cbTripleOne:
                    if (isChecked) {
                        // A mode can only be ticked while the serial is empty or has exactly
                        // checkedRadioButton digits. Otherwise the tick is reverted and the
                        // required length is shown.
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
                        // The end-number field is hidden only if neither of the other two
                        // end-number modes is still checked.
                        hideEndNoEditText(cbany,cbHundred);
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
                        hideEndNoEditText(cbany,cbTripleOnce);
                    }
                    break;

                case R.id.cbany:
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
                        hideEndNoEditText(cbHundred,cbTripleOnce);
                    }
                    break;

                case R.id.cbBO:
                    if (isChecked) {
                        if (isSerialNoEQGroup()) {
                            // BO is refused when the serial has consecutive characters, and
                            // isConsSerialNo shows the toast itself. BO takes no end number, so
                            // that field is cleared and hidden.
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

                        // Book needs a non-empty serial of the right length. The first test
                        // already excludes empty input, so the else-if only catches the empty case
                        // and prompts for a serial.
                        if (isSerialNoEQGroup() && !isSerialNoEmpty()) {
                            cbHundred.setChecked(false);
                            cbTripleOnce.setChecked(false);
                            cbBO.setChecked(false);
                            cbany.setChecked(false);

                            loadTicketsOnCountClick(true);

                        } else if (isSerialNoEmpty()) {
                            cbBook.setChecked(false);
                            showDialogSerialNoEmpty();
                        } else {
                            cbBook.setChecked(false);
                            showDialogGROUP();
                        }
                    }
                    break;

                case R.id.radio_kl:

                    // radio_kl and radio_ng act as a pair. Checking one unchecks the other, and kl
                    // also moves the time spinner to its "" entry when the adapter has items.
                    if (radio_kl.isChecked()) {
                        if (null != sadaptor && sadaptor.getCount() > 0) {
                            etStpTime.setSelection(sadaptor.getPosition(""));
                        }
                        radio_ng.setChecked(false);
                        GetLottery();
                    }

                    // Outside edit mode, an empty focused customer field keeps the focus there.
                    // Otherwise lotteries are reloaded only while both toggles are enabled and the
                    // other one is unchecked.
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        AtCustomerName.setText("");
                        AtCustomerName.requestFocus();
                    } else {
                        if (!FLAG.equals("EDIT") && radio_ng.isEnabled() && radio_kl.isEnabled() &&!radio_ng.isChecked())
                            GetLottery();
                    }
                    break;

                case R.id.radio_ng:
                    if (radio_ng.isChecked()) {
                        GetLottery();
                    }

                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        AtCustomerName.setText("");
                        AtCustomerName.requestFocus();
                    } else {
                        if (!FLAG.equals("EDIT") && radio_ng.isEnabled() && radio_kl.isEnabled() && !radio_kl.isChecked())
                            GetLottery();
                    }
                    break;
            }

        } catch (Exception e) {
            // Errors are reported through ErrorLog only when a network is available, with the top
            // stack frame. Offline they are dropped silently.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("", "");

        // Move focus on once the serial number reaches the selected digit count
        switch (checkedRadioButton) {
            case 1:
                if (s.length() >= 1) {
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etEndNo.requestFocus();
                    } else {
                        etcount.requestFocus();
                    }
                }
                break;
            case 2:
                if (s.length() >= 2) {
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etEndNo.requestFocus();
                    } else {
                        etcount.requestFocus();
                    }
                }
                break;
            case 3:
                if (s.length() >= 3) {
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etEndNo.requestFocus();
                    } else {
                        etcount.requestFocus();
                    }
                }
                break;
        }
    }

    /**
     * This only acts while the end-number field is GONE. Focus goes back to the serial if it is
     * empty, so the user enters the start number first.
     */
    private void visibleEndNoEditText() {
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
     * An empty serial counts as a match so a mode can be ticked before typing. With 3 digits: ""
     * is true, "123" is true, "12" is false.
     */
    private boolean isSerialNoEQGroup() {
        if (etTicketNo.getText().toString().isEmpty() || etTicketNo.getText().length() == checkedRadioButton) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isSerialNoEmpty() {
        if (etTicketNo.getText().toString().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only serials longer than one character are checked. The toast is shown here, so callers just
     * revert the checkbox.
     */
    private boolean isConsSerialNo() {
        boolean isCons = false;

        if (etTicketNo.getText().toString().length() > 1) {

            isCons = Global.HasConsecutiveChars(etTicketNo.getText().toString().trim(), etTicketNo.getText().toString().trim().length());
            if (isCons) {
                Toast.makeText(getActivity(), "Serial number length should not be in consicutive digit", Toast.LENGTH_SHORT).show();

            }

        }
        return isCons;
    }

    /**
     * cbFirst and cbSecond are the other two end-number modes. The end number is always cleared
     * but hidden only when both are unchecked.
     */
    private void hideEndNoEditText(CheckBox cbFirst, CheckBox cbSecond) {

        if (!cbFirst.isChecked() && !cbSecond.isChecked()) {
            etEndNo.setText("");
            etEndNo.requestFocus();
            etEndNo.setVisibility(View.GONE);
            txtEndno.setVisibility(View.GONE);
        }

        else {
            etEndNo.setText("");
        }

        // Once no end-number mode remains, focus returns to the serial if it is empty or the wrong
        // length, otherwise to the count.
        if (!cbHundred.isChecked() && !cbTripleOnce.isChecked() && !cbany.isChecked()) {
            if (!etTicketNo.getText().toString().isEmpty()) {
                if (etTicketNo.getText().length() != checkedRadioButton)
                    etTicketNo.requestFocus();
                else
                    etcount.requestFocus();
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
    public void onFocusChange(View view, boolean hasFocus) {

        try {
            switch (view.getId()) {

                // Focusing the count field asks for the soft keyboard. A failure here is printed
                // and does not block focus.
                case R.id.etCount:
                    if (hasFocus) {
                        try {
                            InputMethodManager imeManager = (InputMethodManager) getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imeManager.showSoftInput(etcount, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (etTicketNo.getText().toString().isEmpty()) {

                        }
                    }
                    break;

                case R.id.etEndNo:
                    if (hasFocus) {
                        try {
                            InputMethodManager imeManager = (InputMethodManager) getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imeManager.showSoftInput(etEndNo, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // End-number checks run only when leaving the field with a serial present.
                        // In Any or Triple One mode the end number must match the selected digit
                        // count.
                        if (!etTicketNo.getText().toString().isEmpty()) {

                            if ((etEndNo.getText().length() != checkedRadioButton) && (cbany.isChecked() || cbTripleOnce.isChecked())) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setMessage("Serial number length should be " + checkedRadioButton + " digit");

                                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        etEndNo.requestFocus();
                                    }
                                });

                                AlertDialog dialogShow = dialog.create();
                                // Touching outside cannot dismiss this dialog. OK returns focus to
                                // the end-number field for correction.
                                dialogShow.setCanceledOnTouchOutside(false);
                                dialogShow.show();


                            } else {

                                // In Hundred mode a one-digit end number must share the serial's
                                // parity. Serial 124 allows 0, 2, 4, 6 or 8, and serial 123 allows
                                // 1, 3, 5, 7 or 9. Other end-number lengths are not checked here.
                                if (cbHundred.isChecked()) {
                                    if (etEndNo.getText().toString().trim().length() == 1) {
                                        // parseInt throws NumberFormatException on non-numeric
                                        // text, which lands in the outer catch.
                                        int sNo = Integer.parseInt(etTicketNo.getText().toString());
                                        int endno = Integer.parseInt(etEndNo.getText().toString());

                                        // The end digit must have the same parity as the serial number
                                        if (((sNo % 2 == 0) && (endno % 2 == 0)) || ((sNo % 2 != 0) && (endno % 2 != 0))) {

                                        } else {

                                            String appendMessage = "";
                                            if (sNo % 2 == 0) {
                                                appendMessage = "please enter num in between 0 to 8";
                                            } else {
                                                appendMessage = "please enter num in between 1 to 9";
                                            }

                                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                            dialog.setMessage(appendMessage);

                                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface arg0, int arg1) {
                                                    etEndNo.requestFocus();
                                                }
                                            });

                                            AlertDialog dialogShow = dialog.create();
                                            dialogShow.setCanceledOnTouchOutside(false);
                                            dialogShow.show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onFocusChange", e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
        }

    }



    /**
     * A failure here only re-checks connectivity, and the result is ignored.
     */
    public void getAlarm() {
        try {
            LocalAsyncTask lcatsk = new LocalAsyncTask(getActivity(), enumParser.GET_ALARM, Global.getServerName(),
                    Global.getDbName());

            lcatsk.execute("Get_Alarm", "", "");

        } catch (Exception e) {
            NetworkUtils.isNetworkAvailable(getActivity());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                // Add only proceeds to getAppVersion when online. Offline it just sets the flags.
                FLAG = "ADD";

                focusFlag = true;
                Global.getInstance().setFromEdit(false);

                if (NetworkUtils.isNetworkAvailable(getContext())) {

                    getAppVersion();
                }

                break;

            case R.id.btnEdit:
                try
                {

                    // Editing is blocked while Global.getUpdateApp() is "TRUE".
                    if(Global.getUpdateApp().equals("TRUE"))
                    {
                        Toast.makeText(getActivity(),"Please download the latest version of MyGalaxy App to make new sales",Toast.LENGTH_SHORT).show();
                    }
                    else {


                        // The entry controls are reset and the main buttons disabled and hidden
                        // before EditSalesActivity opens. Request code 1 separates this result
                        // from Delete's 2.
                        focusFlag = true;
                        Global.getInstance().setFromEdit(false);
                        salesFragmentTableView.setEnabled(true);
                        salesFragmentTableView.setVisibility(View.VISIBLE);
                        clearSalesFragmentTableView();
                        btnadd.setEnabled(false);
                        btnedit.setEnabled(false);
                        btndelete.setEnabled(false);
                        btnsave.setEnabled(false);
                        btnadd.setVisibility(View.GONE);
                        btnedit.setVisibility(View.GONE);
                        btndelete.setVisibility(View.GONE);
                        btnsave.setVisibility(View.GONE);
                        AtCustomerName.setEnabled(true);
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


                        Intent intent = new Intent(getActivity(), EditSalesActivity.class);
                        intent.putExtra("FLAG", "EDIT");
                        startActivityForResult(intent, 1);

                    }


                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("SalesFragment", "onClickEdit", e.toString(),
                                String.valueOf(e.getStackTrace()[0]), getActivity());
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


                    // View.setBackground exists only from API 16, hence the version guard.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    }


                    // Delete locks every input even when offline, but EditSalesActivity starts
                    // only when a network is available.
                    radioDigit.setEnabled(false);
                    rb1.setEnabled(false);
                    rb2.setEnabled(false);
                    rb3.setEnabled(false);
                    radio_kl.setEnabled(false);
                    radio_ng.setEnabled(false);

                    cbAll.setEnabled(false);
                    AtCustomerName.setEnabled(false);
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
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        Intent intent = new Intent(getActivity(), EditSalesActivity.class);
                        intent.putExtra("FLAG", "DELETE");
                        startActivityForResult(intent, 2);
                    }

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("SalesFragment", "onClickDelete", e.toString(),
                                String.valueOf(e.getStackTrace()[0]), getActivity());
                }
                break;

            case R.id.btnSave:
                // Both total fields must hold numeric text. These parses run before the try, so
                // invalid text is not caught by it.
                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
                int IdSelected = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

                // Login type ids 9, 10 and 11 skip saving entirely, with no message.
                if (IdSelected != 9 && IdSelected != 10 && IdSelected != 11) {
                            try {
                                if (NetworkUtils.isNetworkAvailable(getContext())) {
                                    if (AtCustomerName.getText().toString().isEmpty()) {
                                        Toast.makeText(getContext(), "Please select customer...", Toast.LENGTH_SHORT).show();
                                    } else if (MLotery.getInstance().getLoteriesList().size() <= 0) {
                                        Toast.makeText(getContext(), "Please select the lottery...", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // In edit mode at least one lottery row must be selected
                                        // before saving.
                                        if(FLAG.equals("EDIT"))
                                        {

                                            List<MLotery> mlot=MLotery.getInstance().getLoteriesList();
                                            int count_selected_rec = 0;
                                            for(int s=0;s<mlot.size();s++)
                                            {
                                                if(MLotery.getInstance().getLoteriesList().get(s).isSelected())
                                                {
                                                    count_selected_rec+=1;
                                                }
                                            }

                                            if(count_selected_rec==0)
                                            {
                                                Toast.makeText(getActivity(),"Please make sure that you are selected required tickets",Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                        }

                                        // Save is disabled before the follow-up checks start.
                                        // Login types 1, 5 and 7 go through the customer payment
                                        // limit, and all others through user access.
                                        enableSave(false);
                                        if (IdSelected == 1 || IdSelected == 5 || IdSelected == 7) {
                                            GetPaymentLimitCustomer();
                                        } else {
                                            getUserAccess();
                                        }

                                    }
                                } else {
                                    Toast.makeText(getActivity(), "No Internet...", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                if (NetworkUtils.isNetworkAvailable(getActivity()))
                                    MainActivity.ErrorLog("SalesFragment", "onClickSave", e.toString(),
                                            String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                break;

            case R.id.btnCancel:

                int size=MLotery.getInstance().getLoteriesList().size();

                // The confirmation popup appears only when rows exist outside edit mode. Otherwise
                // cancelling happens at once.
                if(size>0 && !FLAG.equals("EDIT") ) {
                    canclePopUp();
                }else
                {
                    onCancelClick();
                }
                break;

            case R.id.etDate:
                // The picker opens on myCalendar's current date. Calendar.MONTH is zero-based,
                // which matches what DatePickerDialog expects.
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    private void enableSave(boolean isEnabled) {
        btnsave.setEnabled(isEnabled);

    }

    /**
     * Once rows are shown, the customer is locked. Totals come from the same shared lottery list
     * the adapter is given.
     */
    public void setDataSalesFragmentTableView() {
        AtCustomerName.setEnabled(false);
        salesFragmentTableView.setColumnCount(5);

        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());

        List<MLotery> mSalesTableDataModels = MLotery.getInstance().getLoteriesList();

        SalesFragmentDataParentAdapter tableParentAdapter = new SalesFragmentDataParentAdapter(getActivity(), mSalesTableDataModels, "Sales");
        salesFragmentTableView.setDataAdapter(tableParentAdapter);

        // Every row is marked displayed only after the adapter has been bound.
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            MLotery.getInstance().getLoteriesList().get(i).setItemDisplayed(true);
        }
    }
}
