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
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.AsyncData;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Sales entry screen. This class is registered as the listener for the digit radio group, the
 * editor actions, checkbox changes, text changes, long clicks and focus changes.
 */
public class SalesFragmentOLD extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher,
        View.OnLongClickListener, View.OnFocusChangeListener {

    private CustomAutoCompleteView AtCustomerName;
    private MultiSpinnerSearch ATLotteryName;


    public TextView etdate;
    public TextView etgroup;
    public EditText etTicketNo, etEndNo, etcount, etBillNo;

    public EditText ettotalCount;
    public EditText ettotalCount1;

    public EditText etTotalCountUnsaved;
    public EditText etTotalSalesAmt;
    public EditText etTotalSalesAmt1;

    public EditText etTotalSalesAmtUnsaved;
    public CheckBox cbAll;
    public CheckBox cbany;
    public CheckBox cbHundred;
    public CheckBox cbTripleOnce;
    public CheckBox cbBO;
    public CheckBox cbBook;
    public CheckBox cbstockist;

    public TextView txtEndno;

    public RadioGroup radioDigit;
    public RadioButton rb1;
    public RadioButton rb2;
    public RadioButton rb3;
    public CheckBox radio_kl;
    public CheckBox radio_ng;

    public Button btnsave;
    public Button btnadd;
    public Button btnedit;
    public Button btndelete;
    private String seldate;
    /**
     * These parse the login IDs when the fragment is constructed, so a non-numeric or null ID
     * makes construction throw. loginuser and createdby always hold the same value.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public String stopdate;
    public String time = "";
    public String stockist = "Y";
    public String FLAG = "";
    Calendar myCalendar = Calendar.getInstance();
    private String CustomerName;
    private String lcount;
    private String lticket, lEndno;
    private double TotalAmount;
    private int TotalCount;

    /**
     * This holds the digit mode (1, 2 or 3), and the ticket and end numbers must be exactly this
     * many characters long. It starts at 3 before any radio button is checked.
     */
    private int checkedRadioButton = 3;
    private boolean focusFlag;

    /*******************************  Radio Daily,Two,Three digit  **************************************/
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            // Outside edit mode, changing the digit mode clears the lottery selection, unless the
            // customer is empty, in which case focus is sent back to the customer.
            if (!FLAG.equals("EDIT")) {
                if (AtCustomerName.getText().toString().isEmpty()) {
                    AtCustomerName.setText("");
                    AtCustomerName.requestFocus();
                } else {
                    ATLotteryName.clearAll();

                }
            }
            // setFilters replaces every existing filter on a field. Each mode therefore sets its
            // own ticket, end number and count lengths: 1 digit with a count of up to 4
            // characters, or 2 or 3 digits with a count of up to 3 characters.
            switch (checkedId) {
                case R.id.radio1: {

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
                    // The option checkboxes are unchecked after being relabelled, so a tick set in
                    // one mode does not carry into another.
                    hideandUncheckALL();
                    // If the customer field has focus and is empty, the lottery fetch is skipped
                    // and focus stays on the customer.
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        AtCustomerName.setText("");
                        AtCustomerName.requestFocus();
                        break;
                    }
                    // This assumes radio1 is child 0 of the group. A disabled radioDigit, as set
                    // by the disable methods, stops GetLottery from running in the view-only
                    // state.
                    RadioButton rb = (RadioButton) group.getChildAt(0);
                    if (!FLAG.equals("EDIT") && rb.isChecked() && radioDigit.isEnabled()) {
                        GetLottery();
                    }
                    break;
                }
                case R.id.radio2: {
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
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        AtCustomerName.setText("");
                        AtCustomerName.requestFocus();
                        break;
                    }
                    RadioButton rb = (RadioButton) group.getChildAt(1);
                    if (!FLAG.equals("EDIT") && rb.isChecked() && radioDigit.isEnabled()) {
                        GetLottery();
                    }
                    break;
                }
                case R.id.radio3: {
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
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        AtCustomerName.setText("");
                        AtCustomerName.requestFocus();
                        break;
                    }

                    RadioButton rb = (RadioButton) group.getChildAt(2);
                    if (!FLAG.equals("EDIT") && rb.isChecked() && radioDigit.isEnabled()) {
                        GetLottery();
                    }

                    break;
                }
            }


        } catch (Exception e) {
            // Errors are logged only when the network is available. Otherwise they are dropped
            // without any message.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    // Uncheck the option checkboxes
    void hideandUncheckALL() {
        cbHundred.setChecked(false);
        cbTripleOnce.setChecked(false);
        cbBook.setChecked(false);
        cbBO.setChecked(false);
    }

    /*********************************Get Customer Names*******************************/
    void GetCustomerData(String customer) {
        try {
            // Login types 9, 10 and 11 do not load customers
            if (logintype == 9 || logintype == 10 || logintype == 11) {
                return;
            }
            String Procedurename = "";
            String Fields;
            String FieldValues;

            // Later ifs overwrite these values, so the last matching login type wins. Any type not
            // listed here sends an empty procedure name with empty fields.
            if (logintype == 13) {
                Procedurename = "MGetstockistCommissionAgent";
                Fields = "customer|createdby";
                // Fields and FieldValues are pipe-separated and must line up position by position.
                // Type 13 and types 1, 5 and 7 put the customer first, while types 2, 3, 4 and 6
                // put the login ID first.
                FieldValues = customer + "|" + createdby;
            } else {
                Fields = "";
                FieldValues = "";
            }
            if (logintype == 2) {
                Procedurename = "MGetsubstockist1";
                Fields = "loginid|customer";
                FieldValues = loginuser + "|" + customer;
            }
            if (logintype == 3) {
                Procedurename = "MGetagent2";
                Fields = "loginid|customer";
                FieldValues = loginuser + "|" + customer;
            }
            if (logintype == 4) {
                Procedurename = "MGetcustomer1";
                Fields = "loginid|customer";
                FieldValues = loginuser + "|" + customer;
            }
            if (logintype == 6) {
                Procedurename = "MGetcustomer1";
                Fields = "loginid|customer";
                FieldValues = loginuser + "|" + customer;
            }
            if (logintype == 1 || logintype == 5 || logintype == 7) {
                Procedurename = "MGetstockist21";
                Fields = "customer|value";
                FieldValues = customer + "|" + stockist;
            }

            new AsyncData(getActivity(), enumParser.CUSTOMER, Global.getServerName(),
                    Global.getDbName()).execute(Procedurename, Fields, FieldValues);


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                MainActivity.ErrorLog("SalesFragment", "GetCustomerData()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    // Sets the current date, stop date and time
    public void currentDate() {

        try {
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(c);

            // This writes the date through the view held by Global, not through this fragment's
            // etdate field.
            Global.getInstance().getEtdate().setText(formattedDate);
            SimpleDateFormat seldateformat = new SimpleDateFormat("dd/MM/yyyy");
            // myCalendar is captured when the fragment is constructed, so stopdate and time
            // reflect that moment, not the moment this method runs.
            stopdate = seldateformat.format(myCalendar.getTime());
            // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 15
            // are the "HH:mm" part. A time of 14:30:05 gives "14:30".
            time = myCalendar.getTime().toString().substring(11, 16);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                MainActivity.ErrorLog("SalesFragment", "currentDate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }


    /*************Disable Button Save**************/
    public void disableButtonOnload() {

        /*******Enable button**/
        btnadd.setEnabled(true);
        // View-only state: Add, Edit and Delete are active, and Save is hidden. Disabling
        // radioDigit below also stops onCheckedChanged from fetching lotteries.
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);

        /*******Disable button**/
        btnsave.setEnabled(false);

        /*******Visible button**/
        btnadd.setVisibility(View.VISIBLE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility(View.GONE);

        /*******Disable Button and Checkbox**/
        AtCustomerName.setEnabled(false);
        AtCustomerName.clearFocus();

        ATLotteryName.setEnabled(false);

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

        /********Change Button Color****/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }

    }

    // Disable buttons on cancel
    public void disableButtonOnActivityResult() {
        try {

            /*******Enable button**/
            btnadd.setEnabled(true);
            btnedit.setEnabled(true);
            btndelete.setEnabled(true);

            /*******Disable button**/
            btnsave.setEnabled(false);

            /*******Visible button**/
            btnadd.setVisibility(View.VISIBLE);
            btnedit.setVisibility(View.VISIBLE);
            btndelete.setVisibility(View.VISIBLE);
            btnsave.setVisibility(View.GONE);

            /*******Disable Button and Checkbox**/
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
            // Count fields are reset to "0" rather than to an empty string, because
            // loadTicketsOnCountClick reads ettotalCount with Integer.parseInt.
            ettotalCount.setText("0");
            ettotalCount1.setText("0");
            etTotalCountUnsaved.setText("0");
            etTotalCountUnsaved.setText("0");
            AtCustomerName.setEnabled(false);
            ATLotteryName.setEnabled(false);

            // Select all lotteries in the list on cancel
            int const1 = MLotery.getInstance().getLoteriesList().size();
            for (int i1 = 0; i1 < const1; i1++) {
                MLotery.getInstance().getLoteriesList().get(i1).setSelected(true);
            }
            /********Change Button Color****/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                // This logs under the name "onClickCancel", not under this method's name.
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    // Disable buttons
    public void disableButtonOnDelete() {
        // Add is disabled and hidden while Save is shown, and the edit flag held by Global is
        // cleared.
        focusFlag = true;
        Global.getInstance().setFromEdit(false);

        /*******Disable button**/
        btnadd.setEnabled(false);

        /*******Enable button**/
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(true);

        /*******Visible button**/
        btnadd.setVisibility(View.GONE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility(View.VISIBLE);
        /********Change Button Color****/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }


    }


    /******************************** Editor action on ticket number, end number and count *************************************/
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
            // Returning false below leaves the default IME action to run after this handling.
            switch (v.getId()) {
                case R.id.etEndNo:
                    etEndNo.setNextFocusForwardId(R.id.etCount);
                    break;

                case R.id.etCount:
                    // Before tickets are loaded from the count field, the ticket number length
                    // must equal the digit mode.
                    if (etTicketNo.getText().length() != checkedRadioButton) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Serial number length should be " + (checkedRadioButton) + " digit");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                etTicketNo.requestFocus();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();

                    } else {
                        loadTicketsOnCountClick(false);
                    }
                    break;
                case R.id.etTicketNo:
                    // All three digit modes hide the end number field, so focus normally moves
                    // straight to the count.
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etTicketNo.setNextFocusForwardId(R.id.etEndNo);
                    } else {
                        etTicketNo.setNextFocusForwardId(R.id.etCount);
                    }
                    break;

            }


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

        return false;
    }

    /**
     * Returns false when validation fails and the user has been prompted. Returns true when
     * validation passes, when the count is over its limit, or when an exception occurs.
     */
    public boolean loadTicketsOnCountClick(boolean fromOpenTicketButton) {
        try {
            // Both totals are parsed before any validation. If either field does not hold a
            // number, all later checks are skipped and the catch block returns true.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            CustomerName = AtCustomerName.getText().toString();
            lticket = etTicketNo.getText().toString();
            lEndno = etEndNo.getText().toString();
            // The open-ticket path uses a fixed count of "5" and accepts an empty ticket number.
            // The ticket-length check below still applies when a number is present.
            if (fromOpenTicketButton) {
                lcount = "5";
            } else {
                lcount = etcount.getText().toString();
            }

            seldate = etdate.getText().toString();

            if (lticket.isEmpty() && !fromOpenTicketButton) {
                Toast.makeText(getActivity(), " Please enter ticket number ", Toast.LENGTH_SHORT).show();
                etTicketNo.requestFocus();
                etTicketNo.setText("");
                return false;
            }
            // The end number is optional. It is length-checked only when something was typed.
            if (!etEndNo.getText().toString().isEmpty()) {
                if (lEndno.length() != checkedRadioButton) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Serial number length should be " + (checkedRadioButton) + " digit");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            etEndNo.requestFocus();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    return false;
                }
            }
            if (!etTicketNo.getText().toString().isEmpty()) {
                // The ticket length must equal the digit mode exactly. In 3-digit mode, "12" is
                // rejected.
                if (lticket.length() != checkedRadioButton) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Serial number length should be " + (checkedRadioButton) + " digit");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            etTicketNo.requestFocus();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    return false;
                }
            }


            if (lcount.isEmpty()) {
                Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }

            // A non-numeric or out-of-int-range count becomes 0 here and is then rejected as
            // missing. For example, "abc" or "99999999999" both end up as 0.
            int parseInt;
            try {
                parseInt = Integer.parseInt(lcount);
            } catch (NumberFormatException e) {
                parseInt = 0;
            }


            if (parseInt <= 0) {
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

            // An over-limit count returns true even though nothing is loaded.
            // checkTicketCountLength has already shown the toast and cleared the count field.
            if (!checkTicketCountLength()) {
                return true;
            }

            CheckTicketMaxAllotment(0);


            return true;
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
            // Any exception, including a non-numeric total in ettotalCount or etTotalSalesAmt,
            // returns true, the same value as a successful run.
            return true;
        }
    }

    /**
     * Limits are 9999 for 1-digit mode and 999 for 2- and 3-digit modes, matching the 4- and
     * 3-character length filters. A count equal to the limit is accepted. Any other mode value
     * always passes.
     */
    boolean checkTicketCountLength() {
        if (checkedRadioButton == 1) {
            // When called from loadTicketsOnCountClick, lcount has already parsed as a positive
            // int, so this parse cannot throw there.
            if (Integer.parseInt(lcount) > 9999) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 9999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;

            }
        } else if (checkedRadioButton == 2) {
            if (Integer.parseInt(lcount) > 999) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");

                return false;
            }

        } else if (checkedRadioButton == 3) {
            if (Integer.parseInt(lcount) > 999) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }
        }
        return true;
    }

    /**
     * Reads lticket, so it depends on loadTicketsOnCountClick having run first.
     */
    boolean isDuplicateWithGroupThree() {
        boolean isduplicate = false;
        int TotalLotteryofList = MLotery.getInstance().getLoteriesList().size();
        List<MTicket> selectLotteryIDs = ATLotteryName.getSelectedItems();

        for (int i = 0; i < selectLotteryIDs.size(); i++) {
            String selectLotteryID = selectLotteryIDs.get(i).getLotteryID();
            for (int k = 0; k < TotalLotteryofList; k++) {
                String lotteryName = MLotery.getInstance().getLoteriesList().get(k).getTicketName();
                String lotteryticket = MLotery.getInstance().getLoteriesList().get(k).getSerialNo();
                // The list's lottery ID is parsed to int and turned back into a string, so a list
                // ID "007" matches a selected ID "7". A non-numeric list ID throws
                // NumberFormatException here.
                int msearchlotteryid = Integer.parseInt(MLotery.getInstance().getLoteriesList().get(k).getLotteryID());
                // The scan does not stop at the first match. Every matching serial number shows
                // its own toast, and the result is true if any match was found.
                if (lticket.equalsIgnoreCase(lotteryticket)
                        && selectLotteryID.equalsIgnoreCase("" + msearchlotteryid)) {
                    Toast.makeText(getActivity(), "Serial Number " + lotteryticket + " already exists for Ticket " + lotteryName, Toast.LENGTH_SHORT).show();
                    isduplicate = true;
                }
            }
        }
        return isduplicate;


    }


}
