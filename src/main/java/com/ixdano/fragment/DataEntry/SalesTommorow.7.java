package com.ixdano.fragment.DataEntry;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import com.ixdano.activity.EditSalesTomorrowActivity;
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
 * Sales entry screen for the next day. One instance is the listener for clicks, check changes,
 * text edits, long clicks and focus changes, so every callback branches on the view id.
 */
public class SalesTommorow extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener{
    private ArrayAdapter<String> sadaptor;
    public SalesFragmentdataTableView salesFragmentTableView;
    public EditText etTicketNo,etcount,ettotalCount,etTotalSalesAmt,etEndNo;
    public CheckBox cbAll,cbstockist,cbany,cbTripleOnce,cbHundred,cbBO,cbBook;
    public CheckBox radio_kl,radio_ng;
    public RadioGroup radioDigit;
    public String stockist="Y";
    public String chkAny = "N";
    public String FLAG = "";
    private String lticket;
    /**
     * Required serial-number length in digits, starting at 3. It drives the focus jump in
     * onTextChanged, the check in isSerialNoEQGroup and the length messages.
     */
    private int checkedRadioButton=3;
    private boolean focusFlag;
    public Button btnsave, btndelete, btnedit, btnadd, btnCancel;
    private int TotalCount;
    private double TotalAmount;
    private Spinner etStpTime;
    private MultiSpinnerSearch ATLotteryName;

    public TextView etdate, txtEndno;
    private CustomAutoCompleteView ATNickName, AtCustomerName;
    public RadioButton rb1, rb2, rb3;
    Calendar myCalendar = Calendar.getInstance();


    // Shows a toast for every selected lottery that already holds the current serial number.
    boolean isDuplicateWithGroupThree() {
        // res is set on any match, but the loops keep running, so every clash gets its own toast
        // before true is returned.
        int res=0;
        int LoteriesLength=MLotery.getInstance().getLoteriesList().size();
        List<MTicket> selectedLotteryList = ATLotteryName.getSelectedItems();
        for (int i = 0; i < selectedLotteryList.size(); i++) {
            String sticket=selectedLotteryList.get(i).getLotteryID();
            for (int c = 0; c<LoteriesLength; c++) {
                String MTicketName=MLotery.getInstance().getLoteriesList().get(c).getTicketName();
                String MSerialNo=MLotery.getInstance().getLoteriesList().get(c).getSerialNo();
                // parseInt throws NumberFormatException if a list entry's lottery id is not an
                // integer. The round trip drops leading zeros, so an id of "07" is compared as
                // "7".
                int MLotteryDisplayOrder=Integer.parseInt(MLotery.getInstance().getLoteriesList().get(c).getLotteryID());
                 // lticket must be non-null here, or equalsIgnoreCase throws.
                 if(lticket.equalsIgnoreCase(MSerialNo) && sticket.equalsIgnoreCase(""+MLotteryDisplayOrder)) {
                    String msg = "Serial Number " + MSerialNo + " already exists for Ticket " + MTicketName;
                     res=1;
                    Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();

                }
            }
        }
        return res!=0;
    }


    /**
     * The mode boxes any, triple-once, hundred, BO and book exclude one another: checking one
     * unchecks the rest. A box is refused, by unchecking it again with a toast, unless the serial
     * is empty or exactly checkedRadioButton digits long. When this fragment is their listener,
     * each setChecked(false) comes back here with isChecked false.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            switch (buttonView.getId()) {
                case R.id.cbstockist:
                    // Both states reload the customer list with "%", because the stockist flag
                    // changes which customers apply.
                    if (isChecked) {
                        stockist = "Y";
                        GetCustomerData("%");
                    } else {
                        stockist = "N";
                        GetCustomerData("%");
                    }
                    break;
                case R.id.cbany:
                    if (isChecked) {
                        if(isSerialNoEQGroup()) {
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
                case R.id.cbTripleOne:
                    if (isChecked) {
                        if(isSerialNoEQGroup()) {
                            visibleEndNoEditText();
                            cbHundred.setChecked(false);
                            cbBO.setChecked(false);
                            cbBook.setChecked(false);
                            cbany.setChecked(false);
                        }else {
                            cbTripleOnce.setChecked(false);
                            showDialogGROUP();
                        }

                    } else {
                        hideEndNoEditText(cbany, cbHundred);
                    }
                    break;
                case R.id.cbHundred:
                    if (isChecked) {
                        if(isSerialNoEQGroup()) {
                            visibleEndNoEditText();
                            cbTripleOnce.setChecked(false);
                            cbBO.setChecked(false);
                            cbBook.setChecked(false);
                            cbany.setChecked(false);
                        }else {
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
                            // BO is refused for a serial of consecutive digits. isConsSerialNo
                            // shows its own toast, so no length toast follows. An accepted BO
                            // clears and hides the end number.
                            if(isConsSerialNo()){
                                cbBO.setChecked(false);
                            }else {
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
                        // isSerialNoEQGroup also accepts an empty serial, so book tests emptiness
                        // separately. An empty serial gets the "enter serial" toast and a wrong
                        // length gets the length toast.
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
                    if (radio_kl.isChecked()) {
                        // The time spinner is reset to the "" entry only once the adapter has
                        // items.
                        if (sadaptor != null && sadaptor.getCount() > 0) {
                            etStpTime.setSelection(sadaptor.getPosition(""));
                        }
                        // Checking kl unchecks ng, so the two boxes behave like a choice of one.
                        radio_ng.setChecked(false);
                        GetLottery();
                    }

                    // Outside edit mode, a focused empty customer field is reset through
                    // customerSetText(""). Otherwise the lottery list reloads when both boxes are
                    // enabled and the other one is unchecked.
                    if ((!FLAG.equals("EDIT"))) {
                        if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                            customerSetText("");
                        } else {
                            if (radio_ng.isEnabled() && radio_kl.isEnabled() && !radio_ng.isChecked()) {
                                GetLottery();
                            }
                        }
                    }
                    break;

                case R.id.radio_ng:
                    if ( radio_ng.isChecked()) {
                        GetLottery();

                    }
                    if ((!FLAG.equals("EDIT"))) {
                        if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                            customerSetText("");
                        } else {
                            if (radio_ng.isEnabled() && radio_kl.isEnabled() && !radio_kl.isChecked()) {
                                GetLottery();
                            }
                        }
                    }
                    break;
            }
        }catch (Exception ex){
            // Errors are sent to ErrorLog only when the network is up, together with the top stack
            // frame. Without a network they are dropped.
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                com.ixdano.activity.MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("","");
        if(s.length() >= checkedRadioButton){
            if(etEndNo.getVisibility()== View.VISIBLE) {
                etEndNo.requestFocus();
            }else {
                etcount.requestFocus();
            }
        }
    }

    /**
     * Shows the end-number field only if it is hidden. Focus goes to the serial while that is
     * empty, so the serial is always entered before the end number.
     */
    private void visibleEndNoEditText() {
        if(etEndNo.getVisibility()==View.GONE || etEndNo.getVisibility()== View.GONE) {
            etEndNo.setVisibility(View.VISIBLE);
            txtEndno.setVisibility(View.VISIBLE);
            if(etTicketNo.getText().toString().isEmpty()){
                etTicketNo.requestFocus();
            }else{
                etEndNo.requestFocus();
            }

        }
    }

    private void showDialogGROUP() {
        Toast.makeText(getActivity(),"Serial number length should be "+checkedRadioButton+" digit", Toast.LENGTH_SHORT).show();
    }
    private void showDialogSerialNoEmpty() {
        Toast.makeText(getActivity(),"Please enter serial no.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Also true for an empty serial, so a mode can be picked before typing. With 3 required, "12"
     * fails and "123" passes.
     */
    private boolean isSerialNoEQGroup() {
        return ((etTicketNo.getText().toString().isEmpty() || (etTicketNo.getText().length() == checkedRadioButton)));
    }

    private boolean isSerialNoEmpty() {
        return etTicketNo.getText().toString().isEmpty();
    }
    /**
     * A serial of one character or none never counts as consecutive. The toast appears only when
     * the serial is rejected.
     */
    private boolean isConsSerialNo() {
        Boolean bool=false;
        if((etTicketNo.getText().toString().length()>1)){
            bool=Global.HasConsecutiveChars(etTicketNo.getText().toString().trim(),etTicketNo.getText().toString().trim().length());
            if(bool){
                Toast.makeText(getActivity(),"Serial number length should not be in consicutive digit", Toast.LENGTH_SHORT).show();
            }
        }
        return bool;
    }


    /**
     * Called when a mode box is unchecked, with the two other modes that use the end number. The
     * field is hidden only if neither of those is still checked; otherwise it is just cleared.
     */
    private void hideEndNoEditText(CheckBox checkBox, CheckBox checkBox2) {
        if (!checkBox.isChecked() && !checkBox2.isChecked()) {
            etEndNo.setText("");
            etEndNo.requestFocus();
            etEndNo.setVisibility(View.GONE);
            txtEndno.setVisibility(View.GONE);
        } else {
            etEndNo.setText("");
        }
        // Once no end-number mode is left, focus returns to the serial if it is empty or the wrong
        // length, else to the count.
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
        Log.i("","");
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        try {
            switch (view.getId()){
                case R.id.etCount:
                    if(b) {
                        try {
                            // The keyboard is shown explicitly when the field gains focus.
                            // Failures are only printed, not sent to ErrorLog.
                            InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(etcount, InputMethodManager.SHOW_IMPLICIT);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        if(!etTicketNo.getText().toString().isEmpty()){
                        }
                    }
                    break;
                case R.id.etEndNo:
                    if(b) {
                        try {
                            InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(etEndNo, InputMethodManager.SHOW_IMPLICIT);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        if (!etTicketNo.getText().toString().isEmpty() ) {
                            // On leaving the end number in any or triple-once mode, it must be
                            // checkedRadioButton digits long. The dialog cannot be closed by
                            // touching outside, and OK puts focus back on the field.
                            if (etEndNo.getText().length() != checkedRadioButton && (cbany.isChecked() || cbTripleOnce.isChecked())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        etEndNo.requestFocus();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.setCanceledOnTouchOutside(false);
                                alert.show();
                            }else if(cbHundred.isChecked() && etEndNo.getText().toString().trim().length()==1) {
                                String strSerialNumber = etTicketNo.getText().toString();
                                String strEndNumber = etEndNo.getText().toString();
                                int inSerialNo, inEndNo;
                                inSerialNo = Integer.parseInt(strSerialNumber);
                                inEndNo = Integer.parseInt(strEndNumber);
                                // The end number must have the same parity as the serial number
                                if ((inSerialNo % 2 == 0) && (inEndNo % 2 == 0) || (inSerialNo % 2 != 0) && (inEndNo % 2 != 0)) {

                                } else {
                                    String serialMessage = "";
                                    // Serial 124 is even, so the end number must be 0, 2, 4, 6 or
                                    // 8. Serial 125 needs 1, 3, 5, 7 or 9.
                                    if (inSerialNo % 2 == 0)
                                        serialMessage = "please enter num in between 0 to 8";
                                    else
                                        serialMessage = "please enter num in between 1 to 9";
                                    AlertDialog.Builder builderInputSerial = new AlertDialog.Builder(getActivity());
                                    builderInputSerial.setMessage(serialMessage);
                                    builderInputSerial.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            etEndNo.requestFocus();
                                        }
                                    });
                                    AlertDialog alertDialog = builderInputSerial.create();
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.show();
                                }
                            }
                        }
                    }
                    break;
            }
        }catch (Exception ex){
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                com.ixdano.activity.MainActivity.ErrorLog("SalesFragment","onFocusChange", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    public void getAlarm() {
        try{
            new LocalAsyncTask(getActivity(), enumParser.GET_ALARM, Global.getServerName(),Global.getDbName()).execute("Get_Alarm", "", "");
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) ;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                FLAG="ADD";
                focusFlag = true;
                Global.getInstance().setFromEdit(false);
                if(NetworkUtils.isNetworkAvailable(getContext())){
                    getAppVersion();
                }
                break;

            case R.id.btnNickUpdate:
                String strnick = ATNickName.getText().toString().trim();
                if(!strnick.isEmpty())
                updateNickName(strnick);
                break;

            case R.id.btnCancel:
                // Cancel asks for confirmation only when lotteries are loaded and the screen is
                // not in edit mode. Otherwise it cancels at once.
                if (!(MLotery.getInstance().getLoteriesList().size() <= 0) && !FLAG.equals("EDIT"))
                    canclePopUp();
                else
                    onCancelClick();
                break;

            case R.id.btnDelete:
                try {
                    // Delete locks the whole form and leaves only Cancel usable. The work is done
                    // in EditSalesTomorrowActivity with FLAG "DELETE" and request code 2.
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
                    // View.setBackground exists from API 16 on.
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
                    // Without a network the activity is not started, and the form stays locked
                    // until Cancel.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        Intent IntEdit = new Intent(getActivity(), EditSalesTomorrowActivity.class);
                        IntEdit.putExtra("FLAG","DELETE");
                        startActivityForResult(IntEdit, 2);
                    }
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("SalesFragment", "onClickDelete", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
                break;

            case R.id.btnEdit:
                try {
                    // No edit starts while Global reports a pending update as "TRUE".
                    if (Global.getUpdateApp().equals("TRUE")) {
                        Toast.makeText(getActivity(), "Please download the latest version of MyGalaxy App to make new sales", Toast.LENGTH_SHORT).show();
                        return;
                    }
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
                    customerEnableText(true);
                    // Edit keeps the lottery picker disabled but opens the other inputs, clears
                    // every mode box except any, and styles only Save as active. Request code 1
                    // tells the edit result apart from delete.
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
                    Intent IntEdit = new Intent(getActivity(), EditSalesTomorrowActivity.class);
                    IntEdit.putExtra("FLAG","EDIT");
                    startActivityForResult(IntEdit, 1);
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("SalesFragment", "onClickEdit", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
                break;

            case R.id.btnSave:
                // Both total fields must hold numbers. These parses run before the try block, so a
                // bad value throws out of onClick.
                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());

                Integer TypeOfLogin=Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
                // Login types 9, 10 and 11 cannot save. They return without a message, though the
                // totals are already stored.
                if(TypeOfLogin==9 || TypeOfLogin==10 || TypeOfLogin==11 ){
                    return;
                }

                try {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        if (!AtCustomerName.getText().toString().isEmpty()) {
                            if (!(MLotery.getInstance().getLoteriesList().size() <= 0)) {
                                int SelectedCount = 0;
                                // Selections are counted only in edit mode. A new sale needs no
                                // selected ticket.
                                if (FLAG.equals("EDIT")) {
                                    List<MLotery> lotteriesList = MLotery.getInstance().getLoteriesList();
                                    for (int i = 0; i < lotteriesList.size(); i++) {
                                        if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                                            SelectedCount++;
                                        }
                                    }
                                }
                                // When editing, at least one ticket has to be selected
                                if (!FLAG.equals("EDIT") || SelectedCount != 0) {
                                    // Save is disabled before the payment limit check starts, so
                                    // another tap cannot start a second check.
                                    enableSave(false);
                                    GetPaymentLimitCustomer();
                                } else
                                    Toast.makeText(getActivity(), "Please make sure that you are selected required tickets", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getContext(), "Please select the lottery...", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "Please select customer...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Internet...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("SalesFragment", "onClickSave", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
                break;

            case R.id.etDate:
                // The picker opens on myCalendar's current date and reports the choice to the date
                // listener.
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

}
