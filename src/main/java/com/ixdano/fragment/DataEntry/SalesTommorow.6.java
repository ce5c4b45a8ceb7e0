package com.ixdano.fragment.DataEntry;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.model.MLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.AsyncData;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Sales entry screen: ticket and count input, radio-based digit selection,
 * customer lookup and the enable/disable state of the form controls.
 */
public class SalesTommorow extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {
    private CustomAutoCompleteView AtCustomerName;
    private MultiSpinnerSearch ATLotteryName;
    public EditText etTicketNo, etcount, etEndNo, ettotalCount, etTotalSalesAmt, etBillNo, ettotalCount1, etTotalSalesAmt1;
    public EditText etTotalCountUnsaved, etTotalSalesAmtUnsaved;
    public Button btnsave, btnadd, btndelete, btnedit;
    public RadioButton rb3, rb2, rb1;
    public TextView etgroup, etdate;
    public RadioGroup radioDigit;
    public CheckBox cbBO, cbBook, cbHundred, cbTripleOnce, cbAll, cbany, cbstockist, radio_ng, radio_kl;
    private String lticket, lEndno, lcount, CustomerName, seldate;
    /**
     * Starts in 3-digit mode. The value is both the required ticket length and the branch selector
     * in checkTicketCountLength, so it must stay equal to the number of digits of the checked
     * radio button.
     */
    private int checkedRadioButton = 3;
    public TextView txtEndno;
    private int TotalCount;
    private double TotalAmount;
    private boolean focusFlag;
    /**
     * Login ID and login type must be numeric strings when the fragment is created, or parseInt
     * throws and construction fails.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public String stopdate;
    public String time = "";
    public String stockist = "Y";
    public String FLAG = "";

    /**
     * Captured once when the fragment is created, so stopdate and time in currentDate reflect
     * creation time, not the moment currentDate runs.
     */
    Calendar myCalendar = Calendar.getInstance();

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        try {
            // Outside edit mode a digit change either resets the customer text, when it is empty,
            // or drops the current lottery selection, because the selection belongs to the
            // previous mode.
            if (!FLAG.equals("EDIT")) {
                if (AtCustomerName.getText().toString().isEmpty()) {
                    customerSetText("");
                } else {
                    ATLotteryName.clearAll();
                }
            }
            // Each mode sets the group label to as many zeros as digits, the ticket and end number
            // length filters to that digit count, and a count limit of 4 characters for 1 digit
            // and 3 otherwise.
            switch (i) {
                case R.id.radio1:
                    etgroup.setText("0");
                    etcount.setMaxEms(4);
                    checkedRadioButton = 1;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

                    etEndNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    etEndNo.setVisibility(View.GONE);
                    txtEndno.setVisibility(View.GONE);
                    cbHundred.setEnabled(true);
                    cbTripleOnce.setEnabled(false);
                    cbBO.setEnabled(false);
                    cbBook.setEnabled(false);
                    cbHundred.setText("O/E");
                    cbTripleOnce.setText("11s");
                    cbBO.setText("BOX");
                    cbBook.setText("Book");
                    // Called after the boxes are re-enabled and relabelled, so a box checked under
                    // the old mode never stays checked under the new label.
                    hideandUncheckALL();
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else if (!FLAG.equals("EDIT") && ((RadioButton) radioGroup.getChildAt(0)).isChecked() && radioDigit.isEnabled()) {
                        GetLottery();
                    }
                    break;
                case R.id.radio2:
                    etgroup.setText("00");
                    cbHundred.setText("10s");
                    cbTripleOnce.setText("11s");
                    etcount.setMaxEms(3);
                    etEndNo.setVisibility(View.GONE);
                    txtEndno.setVisibility(View.GONE);
                    cbHundred.setEnabled(true);
                    cbTripleOnce.setEnabled(true);
                    cbBO.setEnabled(false);
                    cbBook.setEnabled(false);
                    hideandUncheckALL();
                    checkedRadioButton = 2;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    etEndNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else if (!FLAG.equals("EDIT") && ((RadioButton) radioGroup.getChildAt(1)).isChecked() && radioDigit.isEnabled()) {
                        GetLottery();
                    }
                    break;

                case R.id.radio3:
                    etgroup.setText("000");
                    cbHundred.setText("100s");
                    cbTripleOnce.setText("111s");
                    etcount.setMaxEms(3);
                    cbBO.setText("BOX");
                    cbHundred.setEnabled(true);
                    cbTripleOnce.setEnabled(true);
                    cbBO.setEnabled(true);
                    cbBook.setEnabled(true);
                    etEndNo.setVisibility(View.GONE);
                    txtEndno.setVisibility(View.GONE);
                    hideandUncheckALL();
                    checkedRadioButton = 3;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    etEndNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else if (!FLAG.equals("EDIT") && ((RadioButton) radioGroup.getChildAt(2)).isChecked() && radioDigit.isEnabled()) {
                        GetLottery();
                    }
                    break;
                default:
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Unchecks only the four boxes whose labels change with the digit mode. cbAll, cbany and
     * cbstockist keep their state.
     */
    void hideandUncheckALL() {
        cbHundred.setChecked(false);
        cbTripleOnce.setChecked(false);
        cbBook.setChecked(false);
        cbBO.setChecked(false);
    }

    //  Get Customer List According to Type of Login
    void GetCustomerData(String optionSelected) {
        try {
            // Types 9, 10 and 11 send no customer request at all.
            if (logintype == 9 || logintype == 10 || logintype == 11) {
            } else {
                String mProcedureName = "";
                String mFields = "", mValues = "";
                // Field names and values are pipe-separated and matched by position, so the order
                // of values must follow the order of field names. Types 13 and 1/5/7 put the
                // customer first, the others put the login ID first. A type not listed here still
                // reaches the request with empty strings.
                if (logintype == 13) {
                    mProcedureName = "MGetstockistCommissionAgent";
                    mFields = "customer|createdby";
                    mValues = optionSelected + "|" + createdby;
                }
                if (logintype == 2) {
                    mProcedureName = "MGetsubstockist1";
                    mFields = "loginid|customer";
                    mValues = loginuser + "|" + optionSelected;
                }
                if (logintype == 3) {
                    mProcedureName = "MGetagent2";
                    mFields = "loginid|customer";
                    mValues = loginuser + "|" + optionSelected;
                }
                if (logintype == 4) {
                    mProcedureName = "MGetcustomer1";
                    mFields = "loginid|customer";
                    mValues = loginuser + "|" + optionSelected;
                }
                if (logintype == 6) {
                    mProcedureName = "MGetcustomer1";
                    mFields = "loginid|customer";
                    mValues = loginuser + "|" + optionSelected;
                }
                if (logintype == 1 || logintype == 5 || logintype == 7) {
                    mProcedureName = "MGetstockist21";
                    mFields = "customer|value";
                    mValues = optionSelected + "|" + stockist;
                }
                // Runs in the background. The customer list arrives later through the CUSTOMER
                // result type, not as a return value here.
                new AsyncData(getActivity(), enumParser.CUSTOMER, Global.getServerName(), Global.getDbName()).execute(mProcedureName, mFields, mValues);
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetCustomerData()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void currentDate() {
        try {
            Calendar c = Calendar.getInstance();
            // Entry is for the next day. Calendar.add rolls larger fields, so a last day of the
            // year moves to the first day of the following year.
            c.add(Calendar.DAY_OF_YEAR, 1);
            Date tomorrow = c.getTime();
            String datef = new SimpleDateFormat("dd/MM/yyyy").format(tomorrow);

            // Writes to the date view held by Global, not to this fragment's etdate field.
            Global.getInstance().getEtdate().setText(datef);

            stopdate = new SimpleDateFormat("dd/MM/yyyy").format(myCalendar.getTime());
            // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy". Characters 11 to 15 are
            // the HH:mm part, for example "14:07".
            time = myCalendar.getTime().toString().substring(11, 16);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "currentDate()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }


    // Onload Disable Button
    public void disableButtonOnload() {
        btnadd.setEnabled(true);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(false);
        btnadd.setVisibility(View.VISIBLE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility((View.GONE));
        customerEnableText(false);
        // With the customer field unfocused, a later digit change cannot take the branch in
        // onCheckedChanged that tests that field's focus.
        AtCustomerName.clearFocus();
        ATLotteryName.setEnabled(false);

        // Disabling the group also stops onCheckedChanged from fetching lotteries.
        radioDigit.setEnabled(false);
        rb1.setEnabled(false);
        rb2.setEnabled(false);
        rb3.setEnabled(false);
        radio_kl.setEnabled(false);
        radio_ng.setEnabled(false);
        cbAll.setEnabled(false);
        cbany.setEnabled(false);
        cbTripleOnce.setEnabled(false);
        cbHundred.setEnabled(false);
        cbBO.setEnabled(false);
        cbBook.setEnabled(false);
        cbstockist.setEnabled(false);
        etdate.setEnabled(false);
        etTicketNo.setEnabled(false);
        etcount.setEnabled(false);
        etEndNo.setEnabled(false);
        ettotalCount.setEnabled(false);
        etBillNo.setEnabled(false);
        etTotalSalesAmt.setEnabled(false);
        etgroup.setEnabled(false);
        txtEndno.setEnabled(false);

        // View.setBackground exists only from API 16, so older devices keep their default button
        // look.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
    }

    //on Activity Result disable button
    //on cancel button clicked
    public void disableButtonOnActivityResult() {
        try {
            btnadd.setEnabled(true);
            btnedit.setEnabled(true);
            btndelete.setEnabled(true);
            btnsave.setEnabled(false);
            btnadd.setVisibility(View.VISIBLE);
            btnedit.setVisibility(View.VISIBLE);
            btndelete.setVisibility(View.VISIBLE);
            btnsave.setVisibility((View.GONE));
            radioDigit.setEnabled(false);
            rb1.setEnabled(false);
            rb2.setEnabled(false);
            rb3.setEnabled(false);
            radio_kl.setEnabled(false);
            radio_ng.setEnabled(false);
            cbAll.setEnabled(false);
            cbany.setEnabled(false);
            cbTripleOnce.setEnabled(false);
            cbHundred.setEnabled(false);
            cbBO.setEnabled(false);
            cbBook.setEnabled(false);
            cbstockist.setEnabled(false);
            etdate.setEnabled(false);
            etTicketNo.setEnabled(false);
            etcount.setEnabled(false);
            etEndNo.setEnabled(false);
            ettotalCount.setEnabled(false);
            etBillNo.setEnabled(false);
            etTotalSalesAmt.setEnabled(false);
            etgroup.setEnabled(false);
            txtEndno.setEnabled(false);
            ATLotteryName.clearAll();
            etTotalSalesAmt.setText("");
            etTotalSalesAmtUnsaved.setText("");
            etTotalSalesAmt1.setText("");
            ettotalCount.setText("0");
            ettotalCount1.setText("0");
            etTotalCountUnsaved.setText("0");
            etTotalCountUnsaved.setText("0");
            customerEnableText(false);
            ATLotteryName.setEnabled(false);
            // Marks every loaded lottery as selected again, so the next entry starts with all
            // lotteries chosen.
            for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
                ((MLotery) MLotery.getInstance().getLoteriesList().get(i)).setSelected(true);
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    // on delete button clicked
    public void disableButtonOnDelete() {
        // Leaves edit state in Global and shows Save in place of Add.
        focusFlag = true;
        Global.getInstance().setFromEdit(false);
        btnadd.setEnabled(false);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(true);
        btnadd.setVisibility(View.GONE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility((View.VISIBLE));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Always returns false, so the keyboard action still does its default work, such as moving
     * focus, after this handler.
     */
    @Override
    public boolean onEditorAction(final TextView v, int i, KeyEvent keyEvent) {

        try {
            switch (v.getId()) {
                case R.id.etTicketNo:
                    // Every digit mode hides etEndNo, so focus normally goes on to the count
                    // field.
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etTicketNo.setNextFocusForwardId(R.id.etEndNo);
                    } else {
                        etTicketNo.setNextFocusForwardId(R.id.etCount);
                    }
                    break;
                case R.id.etCount:
                    // The ticket must have exactly as many characters as the digit mode. In
                    // 2-digit mode "5" is rejected and "05" passes. Loading is skipped until it
                    // does.
                    if (etTicketNo.getText().length() != checkedRadioButton) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                etTicketNo.requestFocus();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                        return false;
                    }
                    loadTicketsOnCountClick(false);
                    break;
                case R.id.etEndNo:
                    etEndNo.setNextFocusForwardId(R.id.etCount);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return false;
    }

    /**
     * With isBook the count is fixed at 5 and an empty ticket number is allowed. The result is
     * false only from the input checks written in this method. The count limit check and
     * CheckStockistQuotaInsert don't change it.
     */
    public boolean loadTicketsOnCountClick(boolean isBook) {

        int countVal = 0;
        try {
            // Both total fields must hold numbers. Otherwise parsing throws and control goes to
            // the catch, past every check below.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            CustomerName = AtCustomerName.getText().toString();
            lticket = etTicketNo.getText().toString();
            lEndno = etEndNo.getText().toString();
            if (isBook) {
                lcount = "5";
            } else {
                lcount = etcount.getText().toString();
            }
            seldate = etdate.getText().toString();
            if (lticket.isEmpty() && isBook == false) {
                Toast.makeText(getActivity(), " Please enter ticket number ", Toast.LENGTH_SHORT).show();
                etTicketNo.requestFocus();
                etTicketNo.setText("");
                return false;
            }

            // The end number is checked only when something was typed. It then needs the same
            // length as the digit mode.
            if (!etEndNo.getText().toString().isEmpty() && lEndno.length() != checkedRadioButton) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        etEndNo.requestFocus();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                return false;
            }
            // Checked only when non-empty, so a book entry with no ticket number passes.
            if (!etTicketNo.getText().toString().isEmpty() && lticket.length() != checkedRadioButton) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        etTicketNo.requestFocus();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                return false;
            }



            if (lcount.isEmpty()) {
                Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }
            // Non-numeric text becomes 0 and is rejected by the next check with the same message
            // as an empty count.
            try {
                countVal = Integer.parseInt(lcount);
            } catch (NumberFormatException nfe) {
                countVal = 0;
            }

            if (countVal <= 0) {
                Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }

            if (CustomerName.isEmpty()) {
                Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (ATLotteryName.getSelectedItems().size() == 0) {
                Toast.makeText(getActivity(), " Please select the Lotery ", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The quota step runs only after every input check has passed.
            if (checkTicketCountLength()) {
                CheckStockistQuotaInsert(0);

            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return true;
    }

    /**
     * Expects lcount to be a valid integer, as loadTicketsOnCountClick ensures. Limits are 9999
     * for 1 digit and 999 for 2 and 3 digits, inclusive. These match the 4- and 3-character count
     * filters, and the fixed book count of 5 is always within them. Any other mode value passes.
     */
    boolean checkTicketCountLength() {
        if (checkedRadioButton == 1) {
            if (Integer.parseInt(lcount) <= 9999) {
                return true;
            } else {
                Toast.makeText(getActivity(), " Please enter ticket count less then 9999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
            }
        } else if (checkedRadioButton == 2) {
            if (Integer.parseInt(lcount) <= 999) {
                return true;
            } else {
                Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
            }
        } else if (checkedRadioButton == 3) {
            if (Integer.parseInt(lcount) <= 999) {
                return true;
            } else {
                Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
            }
        } else {
            return true;
        }
        return false;
    }
}
