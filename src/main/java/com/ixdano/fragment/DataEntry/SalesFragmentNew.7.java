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
import com.ixdano.model.Pair;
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
 * Sales screen: lets the logged-in user record tickets (bills) for a customer.
 * Implements RadioGroup, CheckBox, EditText text-change, long-click and focus
 * listeners to drive the ticket-entry form.
 */
public class SalesFragmentNew extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener {

    public RadioButton rb1, rb2, rb3;
    public CheckBox radio_kl, radio_ng, cbHundred, cbTripleOnce, cbAll, cbany, cbBO, cbBook, cbstockist;
    public Button btnadd, btnedit, btndelete, btnsave;
    public RadioGroup radioDigit;
    private CustomAutoCompleteView AtCustomerName;
    public EditText etBillNo, ettotalCount, etTotalSalesAmt, etcount, ettotalCount1, etTotalSalesAmt1, etTicketNo,
            etEndNo, etTotalSalesAmtUnsaved, etTotalCountUnsaved;
    public TextView txtEndno, etgroup, etdate;
    private MultiSpinnerSearch ATLotteryName;
    /**
     * Holds the digit mode (1, 2 or 3), which is also the ticket-number length. It starts in
     * 3-digit mode.
     */
    private int checkedRadioButton = 3;
    /**
     * These are parsed when the fragment instance is created. A non-numeric login or type ID
     * throws at construction.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());

    private double TotalAmount;
    private int TotalCount;
    private String CustomerName;
    private String lEndno;
    private String lticket;
    private String lcount;
    public  String time="";
    public String stockist = "Y";
    public String FLAG = "";
    private String seldate;
    public String stopdate;
    private boolean focusFlag;

    Calendar myCalendar = Calendar.getInstance();

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {

            // Outside EDIT mode, changing the digit mode with no customer resets the customer
            // field. With a customer present, it clears the lottery selection instead.
            if (!FLAG.equals("EDIT")) {
                if (AtCustomerName.getText().toString().isEmpty()) {
                    customerSetText("");
                } else {
                    ATLotteryName.clearAll();

                }
            }
            switch (checkedId) {

                case R.id.radio1:
                    etgroup.setText("0");
                    etcount.setMaxEms(4);
                    checkedRadioButton = 1;
                    // Ticket and end-number fields accept as many characters as the mode has
                    // digits, so 1 here, 2 and 3 in the other cases.
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    etEndNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    etEndNo.setVisibility(View.GONE);
                    txtEndno.setVisibility(View.GONE);

                    cbHundred.setEnabled(true);
                    cbTripleOnce.setEnabled(false);
                    cbBO.setEnabled(false);
                    cbBook.setEnabled(false);

                    // The same four checkboxes are reused in every mode, so their labels are
                    // reassigned each time. In 1-digit mode only the first one, "O/E", is enabled.
                    cbHundred.setText("O/E");
                    cbTripleOnce.setText("11s");
                    cbBO.setText("BOX");
                    cbBook.setText("Book");

                    hideandUncheckALL();
                    if (!FLAG.equals("EDIT")) {
                        // With the customer field focused and empty, the case ends before
                        // lotteries are requested.
                        if (AtCustomerName.isFocused()) {
                            if (AtCustomerName.getText().toString().isEmpty()) {
                                customerSetText("");
                                break;
                            }
                        }
                    }

                    // This local rb1 is the group's first child and hides the field of the same
                    // name.
                    RadioButton rb1 = (RadioButton) group.getChildAt(0);

                    // The request runs only when the digit group is enabled. The disableButtonOn*
                    // methods disable it, so a programmatic check while the form is locked does
                    // not fetch lotteries. Outside EDIT mode it also needs the button to be
                    // checked.
                    if (!FLAG.equals("EDIT") && rb1.isChecked() && radioDigit.isEnabled())
                        GetLottery();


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
                    if (!FLAG.equals("EDIT")) {
                        if (AtCustomerName.isFocused()) {
                            if (AtCustomerName.getText().toString().isEmpty()) {
                                customerSetText("");
                                break;
                            }
                        }
                    }

                    RadioButton rb2 = (RadioButton) group.getChildAt(1);

                    if (!FLAG.equals("EDIT") && rb2.isChecked() && radioDigit.isEnabled())
                        GetLottery();
                    break;
                case R.id.radio3:
                    // do operations specific to this selection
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
                    if (!FLAG.equals("EDIT")) {
                        if (AtCustomerName.isFocused()) {
                            if (AtCustomerName.getText().toString().isEmpty()) {
                                customerSetText("");
                                break;
                            }
                        }
                    }

                    RadioButton rb3 = (RadioButton) group.getChildAt(2);
                    if (!FLAG.equals("EDIT") && rb3.isChecked() && radioDigit.isEnabled())
                        GetLottery();
                    break;
            }
        } catch (Exception e) {
            // An error is logged only while a network is available. Otherwise it is silently
            // dropped.
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Only the four mode-specific options are cleared, so a choice made in one mode does not carry
     * into another. Their enabled state is left unchanged.
     */
    void hideandUncheckALL() {
        cbHundred.setChecked(false);
        cbTripleOnce.setChecked(false);
        cbBook.setChecked(false);
        cbBO.setChecked(false);
    }

    void GetCustomerData(String pCustomer) {
        try {

            // Login types 9, 10 and 11 make no customer request at all.
            if (logintype == 9 || logintype == 10 || logintype == 11)
                return;

            // Login types without a matching branch send empty method, params and data
            String lMethod = "", data = "", Params = "";
            // Params holds the field names and data holds the values, both '|'-separated and in
            // the same order. For example, "customer|createdby" pairs with "ABC|12".
            if (logintype == 13) {
                lMethod = "MGetstockistCommissionAgent";
                Params = "customer|createdby";
                data = pCustomer + "|" + createdby;
            }
            if (logintype == 2) {
                lMethod = "MGetsubstockist1";
                Params = "loginid|customer";
                data = loginuser + "|" + pCustomer;

            }

            if (logintype == 3) {
                lMethod = "MGetagent2";
                Params = "loginid|customer";
                data = loginuser + "|" + pCustomer;

            }
            if (logintype == 4) {
                lMethod = "MGetcustomer1";
                Params = "loginid|customer";
                data = loginuser + "|" + pCustomer;

            }
            if (logintype == 6) {
                lMethod = "MGetcustomer1";
                Params = "loginid|customer";
                data = loginuser + "|" + pCustomer;

            }
            // The branches test different login types, so at most one of them sets the method.
            if (logintype == 1 || logintype == 5 || logintype == 7) {
                lMethod = "MGetstockist21";
                Params = "customer|value";
                data = pCustomer + "|" + stockist;


            }
            AsyncData asyn = new AsyncData(SalesFragmentNew.this.getActivity(), enumParser.CUSTOMER, Global.getServerName(), Global.getDbName());
            asyn.execute(lMethod, Params, data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetCustomerData()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * The date is written through the shared Global reference to the date field, in dd/MM/yyyy
     * form.
     */
    public void currentDate() {
        try {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(date);
            Global.getInstance().getEtdate().setText(formattedDate);

            stopdate = new SimpleDateFormat("dd/MM/yyyy").format(myCalendar.getTime());
            // myCalendar is read once when the fragment is created, so stopdate and time keep that
            // moment while the date field shows the current day. Date.toString() has the form "EEE
            // MMM dd HH:mm:ss zzz yyyy", so characters 11 to 16 are HH:mm, for example 14:30.
            time = myCalendar.getTime().toString().substring(11, 16);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "currentDate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * This is the read-only state: Add, Edit and Delete are shown, Save is hidden, and every entry
     * control is disabled.
     */
    public void disableButtonOnload() {

        btnadd.setEnabled(true);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(false);
        btnadd.setVisibility(View.VISIBLE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility(View.GONE);

        customerEnableText(false);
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

        // View.setBackground exists only from API 16, so older devices keep their default button
        // backgrounds.
        if (Build.VERSION.SDK_INT >= 16) {

            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
    }

    /**
     * Besides locking the form, this clears the amount fields, sets the counts to "0" and marks
     * every lottery in the shared list as selected.
     */
    public void disableButtonOnActivityResult() {
        try {
            btnadd.setEnabled(true);
            btnedit.setEnabled(true);
            btndelete.setEnabled(true);
            btnsave.setEnabled(false);
            btnadd.setVisibility(View.VISIBLE);
            btnedit.setVisibility(View.VISIBLE);
            btndelete.setVisibility(View.VISIBLE);
            btnsave.setVisibility(View.GONE);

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

            for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }

            if (Build.VERSION.SDK_INT >= 16) {

                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * This is the editing state: Save is shown and Add is hidden. It sets focusFlag and clears the
     * shared from-edit flag.
     */
    public void disableButtonOnDelete() {  //  enable all the button and disable add button
        focusFlag = true;
        Global.getInstance().setFromEdit(false);
        btnadd.setEnabled(false);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(true);
        btnadd.setVisibility(View.GONE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= 16) {

            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        try {

            // Next-focus targets are set as each field's action fires. When the end-number field
            // is visible, the order is ticket, then end number, then count. Otherwise it is
            // ticket, then count.
            switch (v.getId()) {
                case R.id.etTicketNo:
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etTicketNo.setNextFocusForwardId(R.id.etEndNo);
                    } else {


                        etTicketNo.setNextFocusForwardId(R.id.etCount);
                    }
                    break;
                case R.id.etEndNo:
                    etEndNo.setNextFocusForwardId(R.id.etCount);
                    break;
                case R.id.etCount:

                    // checkedRadioButton is also the required serial length. In 3-digit mode, "12"
                    // is rejected and the dialog's Ok button returns focus to the ticket field.
                    if (lticket.length() != checkedRadioButton) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                etTicketNo.requestFocus();

                            }
                        });
                        final AlertDialog dialog = builder.create();
                        // Touching outside does not dismiss the dialog, so focus returns only
                        // through Ok.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();


                    } else {
                        loadTicketsOnCountClick(false);

                    }


                    break;

            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }

        // Returning false leaves the action unconsumed, so the default editor behaviour, such as
        // moving focus, still runs after the next-focus targets set above.
        return false;

    }


    public boolean loadTicketsOnCountClick(boolean pFlag) {
        try {
            // Both total fields must hold parseable numbers. An empty amount throws here, and
            // control goes to the catch without reaching any validation.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            CustomerName = AtCustomerName.getText().toString();
            lEndno = etEndNo.getText().toString();
            // With pFlag set, the count is forced to "5" and the empty-ticket check below is
            // skipped.
            if (pFlag)
                lcount = lcount = "5";
            seldate = etdate.getText().toString();


            // The checks run in a fixed order: ticket, end number, ticket length, count, customer,
            // lottery, count limit. Only the first failure is reported.
            if (lticket.isEmpty() && pFlag == false) {
                Toast.makeText(getActivity(), " Please enter ticket number ", Toast.LENGTH_SHORT).show();
                etTicketNo.requestFocus();
                etTicketNo.setText("");
                return false;
            } else if (!etEndNo.getText().toString().isEmpty() && (lEndno.length() != checkedRadioButton)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        etEndNo.requestFocus();

                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return false;
            } else if (!lticket.isEmpty() && lticket.length() != checkedRadioButton) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        etTicketNo.requestFocus();

                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return false;
            } else if (lcount.isEmpty()) {
                Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            } else {
                int count = 0;
                try {
                    count = Integer.parseInt(lcount);
                } catch (NumberFormatException ne) {
                    // a non-numeric count is treated as 0 and rejected below
                }
                // Zero, negative or non-numeric counts get the same message as an empty count.
                if (count <= 0) {
                    Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                    etcount.requestFocus();
                    etcount.setText("");
                    return false;
                } else if (CustomerName.isEmpty()) {
                    Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (ATLotteryName.getSelectedItems().size() == 0) {
                    Toast.makeText(getActivity(), " Please select the Lotery ", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (checkTicketCountLength()) {

                    // The quota check and insert are reached only after every check above passes,
                    // including the per-mode count limit.
                    CheckStockistQuotaInsert(0);
                }
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return true;
    }


    /**
     * Only the customer and lottery selection are checked here. Ticket, end-number and count
     * checks do not apply to the list, which goes to the quota check as a whole.
     */
    public boolean loadTicketsfromWhatsApp(final List<Pair> whatsappList) {
        try {
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            CustomerName = AtCustomerName.getText().toString();
            lEndno = etEndNo.getText().toString();
            seldate = etdate.getText().toString();

            if (CustomerName.isEmpty()) {
                Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
                return false;
            } else if (ATLotteryName.getSelectedItems().isEmpty()) {
                Toast.makeText(getActivity(), " Please select the Lotery ", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                CheckStockistQuotaInsertForWhatsApp(whatsappList);
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(SalesFragmentNew.this.getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return true;
    }

    boolean checkTicketCountLength() {
        // These limits match the count field's LengthFilter: 4 digits allow 9999 in 1-digit mode,
        // and 3 digits allow 999 in the other modes. lcount has already parsed as a positive
        // number in loadTicketsOnCountClick. Any other mode value passes.
        if (checkedRadioButton == 1 && Integer.parseInt(lcount) > 9999) {
            Toast.makeText(getActivity(), " Please enter ticket count less then 9999", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return false;
        } else if (checkedRadioButton == 2 && Integer.parseInt(lcount) > 999) {
            Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return false;
        } else if (checkedRadioButton == 3 && Integer.parseInt(lcount) > 999) {
            Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return false;
        }


        return true;
    }
}
