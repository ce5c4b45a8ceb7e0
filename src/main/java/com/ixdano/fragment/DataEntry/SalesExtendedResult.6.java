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

// This file shows one part of the SalesExtendedResult class. This part handles radio-group
// changes that set up digit and ticket fields, loads customer lookups, sets the screen's
// buttons and fields to their idle or edit states, and validates ticket entries.
// Members used here but declared elsewhere in the class:
//   public void CheckStockistQuotaInsert(int position)
//   private void customerSetText(String text)
//   private void customerEnableText(boolean enable)
//   public void GetLottery()
public class SalesExtendedResult extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener,View.OnFocusChangeListener {
    private String CustomerName;
    public TextView txtEndno,etgroup;
    private String lticket, lcount, lEndno, seldate;
    public Button btnadd, btndelete, btnedit, btnsave;
    private int TotalCount;
    private double TotalAmount;
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public EditText  etBillNo, etTotalSalesAmt1, etTotalSalesAmt, etTotalSalesAmtUnsaved, ettotalCount, ettotalCount1,etTotalCountUnsaved,etTicketNo, etEndNo,etcount;
    private MultiSpinnerSearch ATLotteryName;
    public TextView etdate;
    private CustomAutoCompleteView AtCustomerName;
    public String stopdate, time = "",FLAG="";
    public String stockist = "Y";
    public RadioGroup radioDigit;
    public RadioButton rb1, rb2, rb3;
    public CheckBox radio_kl, radio_ng, cbAll, cbany, cbBook, cbHundred, cbTripleOnce, cbBO,cbstockist;
    private boolean focusFlag;
    /**
     * This is the required digit length of a ticket or end number (1, 2 or 3). The length checks
     * and checkTicketCountLength read it. It starts at 3 to match radio3.
     */
    private int checkedRadioButton = 3;
    Calendar myCalendar = Calendar.getInstance();

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {

            // Outside edit mode, switching the digit group either resets an empty customer field
            // or drops the chosen lotteries, which then have to be picked again for the new group.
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
                    // setFilters replaces the whole filter array, so these length filters are the
                    // only ones left. Ticket and end numbers are limited to the group's digit
                    // count, and the count to 4 characters.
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
                    // The checkboxes change meaning with the group (for example, "10s" becomes
                    // "100s"), so any ticks are cleared.
                    hideandUncheckALL();
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else {
                        // This looks up the button by position, so radio1, radio2 and radio3 must
                        // stay the first, second and third children of the group. GetLottery runs
                        // only outside edit mode and while the group is enabled. The idle and
                        // reset states disable the group, so setting the buttons there fetches
                        // nothing.
                        RadioButton rb = (RadioButton) group.getChildAt(0);
                        if (!FLAG.equals("EDIT") && rb.isChecked()) {
                            if (radioDigit.isEnabled()) {
                                GetLottery();
                            }
                        }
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

                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else {
                        RadioButton rb = (RadioButton) group.getChildAt(1);
                        if (!FLAG.equals("EDIT") && rb.isChecked()) {
                            if (radioDigit.isEnabled()) {
                                GetLottery();
                            }
                        }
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

                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else {
                        RadioButton rb = (RadioButton) group.getChildAt(2);
                        if (!FLAG.equals("EDIT") && rb.isChecked()) {
                            if (radioDigit.isEnabled()) {
                                GetLottery();
                            }
                        }
                    }

                    break;
            }
        } catch (Exception e) {
            // Errors are reported only when a network is available. Otherwise they are dropped
            // silently and the handler simply returns.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Clears the ticks on the four group-dependent checkboxes without changing whether they are
     * enabled.
     */
    void hideandUncheckALL() {
        cbHundred.setChecked(false);
        cbTripleOnce.setChecked(false);
        cbBook.setChecked(false);
        cbBO.setChecked(false);
    }

    /**
     * Starts an asynchronous customer lookup matching the typed text. The query name and
     * parameters depend on the login type of the current user.
     */
    void GetCustomerData(String value) {
        try {
            // These login types get no customer lookup at all.
            if (logintype == 9 || logintype == 10 || logintype == 11) {
                return;
            }
            String qry = "", param = "", pname = "";
            if (logintype == 13) {
                qry = "MGetstockistCommissionAgent";
                // Names in pname and values in param are matched by position after splitting on
                // '|'. For example, loginuser 42 and value "ab" give "42|ab" against
                // "loginid|customer". Types 2 to 6 put the login id first; types 13, 1, 5 and 7
                // put the typed text first.
                param = value + "|" + createdby;
                pname = "customer|createdby";
            }
            if (logintype == 2) {
                qry = "MGetsubstockist1";
                param = loginuser + "|" + value;
                pname = "loginid|customer";
            }
            if (logintype == 3) {
                qry = "MGetagent2";
                param = loginuser + "|" + value;
                pname = "loginid|customer";
            }
            if (logintype == 4) {
                qry = "MGetcustomer1";
                param = loginuser + "|" + value;
                pname = "loginid|customer";
            }
            if (logintype == 6) {
                qry = "MGetcustomer1";
                param = loginuser + "|" + value;
                pname = "loginid|customer";
            }
            if (logintype==1||logintype==5||logintype==7){
                qry = "MGetstockist21";
                param = value + "|" + stockist;
                pname = "customer|value";
            }
            new AsyncData(getActivity(), enumParser.CUSTOMER, Global.getServerName(), Global.getDbName()).execute(qry, pname, param);


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetCustomerData()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }



    public void currentDate() {
        try {
            Calendar c = Calendar.getInstance();
            Date cDate = c.getTime();
            String Todaysdate = new SimpleDateFormat("dd/MM/yyyy").format(cDate);
            Global.getInstance().getEtdate().setText(Todaysdate);
            // myCalendar is created once, when the fragment is created, so stopdate and time hold
            // that moment, while the date field above gets the current instant.
            stopdate = new SimpleDateFormat("dd/MM/yyyy").format(myCalendar.getTime()).toString();
            // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 15
            // are the hours and minutes. For example, "Mon Jan 05 14:30:00 ..." gives "14:30".
            time = myCalendar.getTime().toString().substring(11, 16);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "currentDate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }


    /**
     * Idle state: add, edit and delete are shown, save is hidden, and every entry field, checkbox
     * and the digit group are disabled.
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


        // View.setBackground exists only from API 16 (Jelly Bean), so older devices keep their
        // default backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }

    }

    /**
     * Same idle state as disableButtonOnload, but it also clears the lottery choice and the sale
     * totals. Unlike the load state, it does not clear the customer field's focus.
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
            // The count fields are reset to "0", not left empty, because loadTicketsOnCountClick
            // parses ettotalCount as an integer.
            ettotalCount.setText("0");
            ettotalCount1.setText("0");
            etTotalCountUnsaved.setText("0");
            etTotalCountUnsaved.setText("0");
            customerEnableText(false);
            ATLotteryName.setEnabled(false);
            // Every lottery in the shared list is marked selected again after the on-screen
            // selection is cleared.
            int size = MLotery.getInstance().getLoteriesList().size();
            for (int i = 0; i < size; i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Edit state: add is hidden and disabled, and save is shown. focusFlag is set and the global
     * edit marker is turned off.
     */
    public void disableButtonOnDelete() {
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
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
                    // A ticket number must have exactly as many digits as the selected group. For
                    // example, with group 3, "12" is rejected.
                    if (etTicketNo.getText().length() != checkedRadioButton) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                etTicketNo.requestFocus();
                            }
                        });
                        AlertDialog al = builder.create();
                        al.setCanceledOnTouchOutside(false);
                        al.show();
                    }else {
                        loadTicketsOnCountClick(false);
                    }
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        // Returning false leaves the keyboard action unhandled, so focus still moves to the target
        // set just above. The end number field is reached only while it is visible.
        return false;
    }
    /**
     * Checks the entry fields in a fixed order: ticket, end number, ticket length, count,
     * customer, lottery, then the count limit. It stops at the first failure and moves focus to
     * the field at fault. The quota check and insert run only after all checks pass.
     */
    public  boolean loadTicketsOnCountClick(boolean isbook) {
        try {

            // Both totals are parsed as numbers, so a non-numeric total jumps to the catch below
            // before any field is checked.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            CustomerName = AtCustomerName.getText().toString();
            lticket = etTicketNo.getText().toString();
            lEndno = etEndNo.getText().toString();
            if (isbook) {
                // A book entry always uses a count of 5 and may be saved without a ticket number.
                lcount ="5";
            } else {
                lcount = etcount.getText().toString();
            }
            seldate = etdate.getText().toString();
            if (lticket.isEmpty() && !isbook) {
                Toast.makeText(getActivity(), " Please enter ticket number ", Toast.LENGTH_SHORT).show();
                etTicketNo.requestFocus();
                etTicketNo.setText("");
                return false;
            }
            // The end number is optional. When it is given, its length must equal the digit count,
            // the same as the ticket number.
            if (!etEndNo.getText().toString().isEmpty() && lEndno.length() != checkedRadioButton) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        etEndNo.requestFocus();
                    }
                });
                AlertDialog al = builder.create();
                al.setCanceledOnTouchOutside(false);
                al.show();
                return false;
            }
            if (!etTicketNo.getText().toString().isEmpty() && lticket.length() != checkedRadioButton) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        etTicketNo.requestFocus();
                    }
                });
                AlertDialog al = builder.create();
                al.setCanceledOnTouchOutside(false);
                al.show();
                return false;
            }
            if (lcount.isEmpty()) {
                Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            } else {
                int ll;
                try {
                    ll = Integer.parseInt(lcount);

                } catch (final NumberFormatException nfe) {
                    ll = 0;
                }
                if (ll <= 0) {
                    Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                    etcount.requestFocus();
                    etcount.setText("");
                    return false;
                }


            }
            if (CustomerName.isEmpty()) {
                Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (ATLotteryName.getSelectedItems().size() == 0) {
                Toast.makeText(getActivity(), " Please select the Lotery ", Toast.LENGTH_SHORT).show();
                return false;
            }

            if(checkTicketCountLength())
            {
                CheckStockistQuotaInsert(0);
            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        // False means one of the field checks above failed. True does not mean
        // CheckStockistQuotaInsert ran: a failed count limit or a caught exception also ends here.
        return true;
    }

    /**
     * Returns false and clears the count when the count is over the limit for the current digit
     * group.
     */
    boolean checkTicketCountLength() {
        if (checkedRadioButton == 1) {
             // These limits match the count field's length filter: 4 characters for group 1 and 3
             // characters for groups 2 and 3. So 9999 passes for group 1 and 1000 fails for group
             // 2. lcount was already checked above to parse as a positive integer.
             if (Integer.parseInt(lcount) > 9999) {
                 Toast.makeText(getActivity(), " Please enter ticket count less then 9999", Toast.LENGTH_SHORT).show();
                 etcount.requestFocus();
                 etcount.setText("");
                 return false;

             }
            return true;
        }
        if (checkedRadioButton == 2) {
            if (Integer.parseInt(lcount) > 999) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }
            return true;
        }
        if (checkedRadioButton == 3) {
            if (Integer.parseInt(lcount) > 999) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }
            return true;
        }
        // Any other digit count has no upper limit.
        return true;
    }




}
