/*
 * Runs a ticket-sales entry screen. After Add, the user picks a customer and a lottery, then types
 * a serial number of one to three digits (set by the radio group) with a count or an end number.
 * Each entry is checked against a SOAP web service before its rows go into the shared MLotery
 * singleton list shown in the table. Entry is a chain of asynchronous calls: picking a customer
 * loads lotteries, picking a lottery fetches the rate into Amount, and confirming the count runs a
 * count-limit query and then an allotment check whose LocalAsyncTask.onPostExecute builds the
 * rows. For login types other than 1, 5 and 7, Save runs payment-limit, credit-limit and allotment
 * checks in turn, each started from the previous result, before action_save sends the rows and an
 * audit entry. Edit and Delete open EditSalesDayAfter and reload the returned bill, while a
 * Handler tick every ten seconds refreshes a server date and stoppage message.
 */
package com.ixdano.fragment.DataEntry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.R;
import com.ixdano.activity.EditSalesDayAfter;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.jsoap.SOAPManager;
import com.ixdano.jsoap.misc.JSoapCallback;
import com.ixdano.lib_table.adapter.SalesFragmentDataParentAdapter;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotery;
import com.ixdano.model.MLoteryDetailsHeaderData;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.AsyncData;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.SalesDetailsParser;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment is itself the listener for the digit radio group, for editor actions on the serial,
 * end and count fields, for the checkboxes, for text changes of the serial field, and for focus
 * changes of the end-number and customer fields. Most callbacks switch on the view ID to tell
 * their sources apart. A view not listed in a switch falls through with no effect.
 */
public class SalesDayAfter extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener,
        TextWatcher,View.OnLongClickListener, View.OnFocusChangeListener {

    /**
     * Table of the rows held in MLotery.getInstance().getLoteriesList(). Every refresh builds a
     * new SalesFragmentDataParentAdapter over that shared list instead of changing an existing
     * adapter.
     */
    public SalesFragmentdataTableView salesFragmentTableView;

    public Button btnadd, btndelete, btnedit, btnsave,btnCancel;
    /**
     * Parsed when the fragment object is constructed, so Integer.parseInt throws if the logged-in
     * user ID is not numeric. It is sent as the loginuser parameter to the lottery query and as
     * the loginid in the audit log entry.
     */
    public int loginuser = Integer.parseInt(new MUserLogin().getInstance().getUserLoginID());
    public EditText etTicketNo, etcount, etEndNo, ettotalCount, etBillNo,etTotalSalesAmt;
    public TextView etdate,etsalesdate,txtBillNo,txtEndno,txtTimer;
    public RadioGroup radioDigit;
    public RadioButton rb1,rb2,rb3;
    public CheckBox cbany,checkBoxTS;
    public CheckBox cbstockist,cbbundle,cbbook;
    /**
     * stockist holds "Y" or "N" from cbstockist and is sent with customer lookups for login types
     * 1, 5 and 7. chkAny is "Y" while the range checkbox cbany is on, which sends count
     * confirmation to ChkTicketMaxAllotment instead of ChkTicketMaxAllotmentCnt. time holds HH:mm
     * taken from myCalendar.
     */
    public String lotteryname="",time="",stockist="Y",chkAny="N";
    /**
     * Numeric lottery ID of the ticket last picked in ATLotteryName. GetSalesRate sends it as the
     * lottery outside EDIT mode.
     */
    public int lottery=0;
    public TextView etgroup;
    /**
     * Copied from etgroup ("0", "00" or "000", set by the radio buttons) each time GetLottery
     * runs.
     */
    public String grp="";
    /**
     * FLAG is "ADD", "EDIT" or "DELETE", set by the Add button and by onActivityResult. It decides
     * which lottery ID GetSalesRate sends, whether radio changes reload lotteries, and the edit
     * fields of the save payload. Paymentlimit and CreditLimit keep the last limits read from the
     * server as text.
     */
    public String FLAG="",Paymentlimit="",CreditLimit="";
    public Boolean SalesExpiry=true;
    /**
     * Login type read once at construction. Save re-reads it into a local variable. Types 9, 10
     * and 11 are kept out of lottery and customer lookups and out of saving.
     */
    int logintype = Integer.parseInt(new MUserLogin().getInstance().getTypeOfLoginID());
    int createdby =Integer.parseInt(new MUserLogin().getInstance().getUserLoginID());

    /**
     * Shared by the date picker and currentDate. Picking a date changes it, so later calls to
     * currentDate derive stopdate and time from the picked date rather than from now.
     */
    Calendar myCalendar = Calendar.getInstance();
    List<MLotery> loteries = new ArrayList<MLotery>();

    /**
     * Snapshot of etTicketNo taken during validation. exportToXML uses it both as the start of a
     * range and as the width to pad serial numbers to.
     */
    private String lticket;
    /**
     * lEndno is the end-number snapshot used by exportToXML. valSerialNo and valEndNo are taken
     * again just before server checks start, because GetSalesRate and ChkTicketMaxAllotmentCnt
     * clear the input fields while the response is pending, and onPostExecute expands ranges from
     * these copies.
     */
    private String lEndno,valSerialNo,valEndNo;

    private String lcount;
    private String seldate;
    private String Salesdt;
    /**
     * Both totals are parsed from the total fields before validation and before saving. The text
     * must stay numeric: Add and Cancel reset it to "0" and "0.00", and setTotalCount_Amount
     * writes plain numbers.
     */
    private int TotalCount;
    private double TotalAmount;
    private CustomAutoCompleteView AtCustomerName;
    private CustomAutoCompleteView ATLotteryName;
    private String CustomerName;
    private String LotteryName;
    /**
     * UserLoginID of the picked customer. It is sent by GetLottery, GetSalesRate and the save
     * payload, and it is overwritten from the header when a saved bill is reloaded.
     */
    private String CustomerID;
    private String OutputMessage;
    private String SavedSalesID;
    private String LoteryID;
    /**
     * Set by the customer filter to the type of the last matching customer, or from the reloaded
     * bill header. GetSalesRate sends it as the first rate parameter.
     */
    private String customerlogintype;
    /**
     * Per-ticket rate from the last GET_AMOUNT result. Rows store Amount multiplied by their
     * count. The allotment request carries this value in data[8], and onPostExecute reads it back
     * from there.
     */
    private double Amount;
    /**
     * TimerValue is the text shown in txtTimer. Each date tick rebuilds it, and a stoppage message
     * is appended after it.
     */
    private String TimerValue="",datetime="";
    private long startTime;
    private Handler customHandler = new Handler();
    /**
     * Tick interval in milliseconds for updateTimerThread, here ten seconds.
     */
    int period = 10000;
    /**
     * Self-rescheduling tick: each run starts a server date request and posts itself again after
     * period. onCreateView posts the first run and onDestroyView removes it, which ends the loop.
     */
    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            GetDateTime();
            customHandler.postDelayed(this, period);
        }
    };

    /**
     * Called when the user confirms the picker opened from etdate, a click listener registered
     * only for login type 5. The picked day goes into myCalendar, and etdate, stopdate and time
     * are refreshed from it.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

            String paramDate = sdf.format(myCalendar.getTime()).toString();
            etdate.setText(paramDate);

            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            stopdate = sdf1.format(myCalendar.getTime()).toString();
            // Date.toString has the form EEE MMM dd HH:mm:ss zzz yyyy, so characters 11 to 15 are
            // the hour and minute, e.g. "14:30". GetLottery sends this value.
            time = myCalendar.getTime().toString().substring(11,16);

        }
    };

    public String stopdate;
    /**
     * Digit width of serial numbers (1, 2 or 3), set by the radio group. The default of 3 matches
     * rb3 and the initial three-character filter on etTicketNo. Length checks, focus jumps,
     * duplicate checks and count caps all read it.
     */
    private int checkedRadioButton=3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is returned even when setup below fails, so a partial screen is shown
        // and the error only goes to the log.
        final View rootView = inflater.inflate(R.layout.frag_sales_day_after, container, false);

        try {
            // The toolbar belongs to the host activity, so its title and Back button are changed
            // only when the activity has one.
            if (getActivity().findViewById((R.id.toolbar)) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolbarHeader.setText("Sales Day After");
                TextView btnBack = (TextView) toolbar.findViewById(R.id.btnExit);
                btnBack.setText("Back");
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            final FragmentManager fm = getActivity().getSupportFragmentManager();
                            // Back pops every entry of the fragment back stack, inclusive of the
                            // first, and does nothing when the stack is empty.
                            if (fm.getBackStackEntryCount() > 0) {
                                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                        }catch (NullPointerException e){}
                        catch (Exception e) {
                            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                                String msg = e.toString();
                                // Only the first stack frame of the exception is logged, along
                                // with its text. MainActivity.ErrorLog is called only when the
                                // network is available, so offline errors are dropped.
                                String exMsg = String.valueOf(e.getStackTrace()[0]);
                                MainActivity.ErrorLog("SalesDayAfter", "btnExit", msg, exMsg, getActivity());
                            }
                        }
                    }
                });

            }
            // Hides any keyboard left open by the previous screen. It needs a focused view to
            // obtain the window token.
            if (getActivity().getCurrentFocus() != null) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            radioDigit=(RadioGroup)rootView.findViewById(R.id.radiogrp);
            rb1=(RadioButton)rootView.findViewById(R.id.radio1);
            rb2=(RadioButton)rootView.findViewById(R.id.radio2);
            rb3=(RadioButton)rootView.findViewById(R.id.radio3);
            radioDigit.setOnCheckedChangeListener(this);
            cbany = (CheckBox)rootView.findViewById(R.id.cbany);
            cbstockist=(CheckBox)rootView.findViewById(R.id.cbstockist);
            checkBoxTS=(CheckBox)rootView.findViewById(R.id.cbTS);
            cbbundle=(CheckBox)rootView.findViewById(R.id.cbbundle);
            cbbook=(CheckBox)rootView.findViewById(R.id.cbbook);
            etTicketNo=(EditText)rootView.findViewById(R.id.etTicketNo);
            // Limits the serial to three characters to match the default width of 3. The radio
            // group replaces this filter when the width changes.
            etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            etdate=(TextView)rootView.findViewById(R.id.etDate);
            etsalesdate=(TextView)rootView.findViewById(R.id.etSalesDate);
            txtBillNo=(TextView)rootView.findViewById(R.id.txtBillNo);
            txtTimer=(TextView)rootView.findViewById(R.id.txtTimer);
            etBillNo=(EditText)rootView.findViewById(R.id.etBillNo);
            etcount=(EditText)rootView.findViewById(R.id.etCount);
            etEndNo=(EditText)rootView.findViewById(R.id.etEndNo);
            ettotalCount=(EditText)rootView.findViewById(R.id.etTotalCount);
            etTotalSalesAmt=(EditText)rootView.findViewById(R.id.etTotalSalesAmt);
            etgroup=(TextView)rootView.findViewById(R.id.etGroup);
            txtEndno=(TextView)rootView.findViewById(R.id.txtEndno);
            AtCustomerName = (CustomAutoCompleteView)rootView.findViewById(R.id.atetCustomerName);
            ATLotteryName = (CustomAutoCompleteView)rootView.findViewById(R.id.etLotteryName);
            RelativeLayout rl = (RelativeLayout)rootView.findViewById(R.id.RelativeLayout);
            cbbundle.setEnabled(false);
            cbbook.setEnabled(false);
            // First tick after ten seconds. Later ticks are posted by the runnable itself.
            customHandler.postDelayed(updateTimerThread, 10000);
            // Empties the shared row list so rows from an earlier use of the screen are not
            // carried into this one.
            MLotery.getInstance().getLoteriesList().clear();
            // Publishes the views through Global. currentDate and the GET_SALES_DETAILS result
            // write through these references, so registration must happen before currentDate runs
            // below.
            Global.getInstance().setEtdate(etdate);
            Global.getInstance().setAtCustomerName(AtCustomerName);
            Global.getInstance().setATLotteryName(ATLotteryName);
            Global.getInstance().setEtSerialNo(etTicketNo);
            Global.getInstance().setEtCount(etcount);
            salesFragmentTableView = (SalesFragmentdataTableView) rootView.findViewById(R.id.tableView);
            btnadd = (Button) rootView.findViewById(R.id.btnAdd);
            btndelete = (Button) rootView.findViewById(R.id.btnDelete);
            btnedit = (Button) rootView.findViewById(R.id.btnEdit);
            btnsave = (Button) rootView.findViewById(R.id.btnSave);
            btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
            // Needs every button and field found above. Calling it earlier would throw and abort
            // setup in the catch.
            disableButtonOnload();
            currentDate();
            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            // Only login type 5 sees the stockist checkbox and can open the date picker by tapping
            // the date.
            if(logintype==5)
            {
                cbstockist.setVisibility(View.VISIBLE);
                etdate.setOnClickListener(this);
            }
            etTicketNo.setOnEditorActionListener(this);
            etTicketNo.addTextChangedListener(this);

            // Validates the serial when it loses focus. Later code replaces this listener with one
            // that only shows the keyboard: after a lottery is picked, after an empty serial, and
            // after allotment or bill-detail results. Once replaced, these checks stop running.
            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // With width 3, leaving the field holding "12" opens the dialog. Its OK
                        // button puts focus back on the serial.
                        if(etTicketNo.getText().length() != checkedRadioButton) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    etTicketNo.requestFocus();
                                }
                            });
                            AlertDialog alertDialog = dialog.create();
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();

                        }else if (checkBoxTS.isChecked() &&
                                etTicketNo.getText().toString().trim().length() > 1 &&
                                !Global.HasConsecutiveChars(etTicketNo.getText().toString().trim(), etTicketNo.getText().toString().trim().length())) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setMessage("Serial number length should be in consicutive digit");
                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    etTicketNo.requestFocus();
                                }
                            });
                            AlertDialog alertDialog = dialog.create();
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                        }
                    }
                    else
                    {
                        // The keyboard request is posted so it runs after the focus change has
                        // finished.
                        etTicketNo.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
                                } catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }


                }
            });

            etEndNo.setOnEditorActionListener(this);
            etEndNo.setOnFocusChangeListener(this);
            // Moves focus to the count once the end number reaches the digit width. With width 2,
            // typing "45" jumps to etcount.
            etEndNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    switch (checkedRadioButton) {
                        case 1:
                            if(s.length()>=1)
                                etcount.requestFocus();
                            break;
                        case 2:
                            if(s.length()>=2)
                                etcount.requestFocus();
                            break;
                        case 3:
                            if(s.length()>=3)
                                etcount.requestFocus();
                            break;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            etcount.setOnEditorActionListener(this);
            cbany.setOnCheckedChangeListener(this);
            checkBoxTS.setOnCheckedChangeListener(this);
            cbstockist.setOnCheckedChangeListener(this);
            cbbook.setOnCheckedChangeListener(this);
            cbbundle.setOnCheckedChangeListener(this);
            salesFragmentTableView.addDataClickListener(new CarClickListener());
            AtCustomerName.setOnFocusChangeListener(this);

            // Rebuilds the customer dropdown on every change of the typed text.
            AtCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        // Text containing the marker string checked here leaves the current
                        // adapter in place.
                        if (!s.toString().contains("com.eloto")) {
                            // A blank customer is placed at position 0 as a header row. The item
                            // click handler ignores position 0.
                            MCustomer customer = new MCustomer();
                            List<MCustomer> list = new ArrayList<>();
                            list.add(customer);
                            // Starts at index 1, so entry 0 of the shared customer list never
                            // appears in filtered results. Matching is a case-insensitive prefix
                            // test: "sh" matches a customer named "Shop 12".
                            for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                                if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                    MCustomer customer1 = new MCustomer();
                                    customer1.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                    customer1.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                    // Overwritten on every match, so after the loop it holds the
                                    // type of the last matching customer, not necessarily the one
                                    // later picked.
                                    customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID().toString();
                                    customer1.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                    customer1.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                    list.add(customer1);
                                }
                            }
                            CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, list);
                            AtCustomerName.setAdapter(adapter);
                        }
                    }
                    // Empty text shows the whole shared customer list again.
                    if(s.length()==0){
                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter =
                                new CustomerAutocompleteArrayAdapter(getActivity(),R.layout.customer_list_view_row_item, customers);
                        AtCustomerName.setAdapter(adapter);
                    }

                }
                @Override
                public void afterTextChanged(Editable s) {
                }

            });

            ATLotteryName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                }

            });
            // A touch on the lottery field loads every ticket from MTicket into the dropdown and
            // clears the text. Returning false lets normal touch handling go on, so the field
            // still takes focus.
            ATLotteryName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch( event.getActionMasked() ){
                        case MotionEvent.ACTION_DOWN:
                            if( MTicket.getInstance().getMTicketList().size() != 0 ){
                                List<MTicket> mTicketList = MTicket.getInstance().getMTicketList();
                                LotteryAutocompleteArrayAdapter adapter = new LotteryAutocompleteArrayAdapter(getActivity(),R.layout.lottery_list_view_row_item, mTicketList);
                                try{
                                    if( null != ATLotteryName ){
                                        ATLotteryName.setAdapter( adapter );
                                        ATLotteryName.setText( "" );
                                        ATLotteryName.requestFocus();
                                    }
                                } catch (Exception e){

                                }
                            }   break;
                    }

                    return false;
                }
            });

            // Resolves the picked row through its view tag instead of its position, because the
            // filtered list does not line up with the shared customer list.
            AtCustomerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                    // Position 0 is the blank header row and is ignored.
                    if( position > 0 ){
                        int index = 0;
                        // Keeps the last customer whose UserLoginID equals the tag. If none
                        // matches, index stays 0 and the first entry of the shared list is used.
                        for( int i = 0, size = MCustomer.getInstance().getCustomers().size(); i < size; i++ ){
                            if( MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString()) ){
                                index = i;
                            }
                        }
                        CustomerID = MCustomer.getInstance().getCustomers().get(index).getUserLoginID();
                        AtCustomerName.setText(MCustomer.getInstance().getCustomers().get(index).getCustomer());
                        // Lotteries are loaded for the picked customer, so CustomerID must be set
                        // before this call.
                        GetLottery();
                        ATLotteryName.requestFocus();
                    }
                }
            });

            // Uses the click position directly as an index into MTicket's list. This works because
            // the touch handler builds the adapter from that same list in the same order.
            ATLotteryName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if( position > 0 ){
                        LoteryID = MTicket.getInstance().getMTicketList().get(position).getLotteryID();
                        ATLotteryName.setText(MTicket.getInstance().getMTicketList().get(position).getTicketName());
                        lottery=Integer.parseInt(MTicket.getInstance().getMTicketList().get(position).getLotteryID());
                        Salesdt=MTicket.getInstance().getMTicketList().get(position).getDrawDate().toString();
                        etsalesdate.setText(Salesdt);
                        // Replaces the validating focus listener of etTicketNo with one that only
                        // shows the keyboard.
                        etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                etTicketNo.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
                                        } catch(Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });

                        // Fetches the rate for the picked lottery into Amount. It also clears the
                        // serial, count and end fields.
                        GetSalesRate();

                    }
                }
            });


            // Tapping the screen background hides the keyboard.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hide the soft keyboard
                    if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                    }
                }
            });


        }catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "onCreate", msg, exMsg, getActivity());
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the tick loop. Otherwise it would keep calling into a fragment whose views are
        // gone.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroyView();
    }

    /**
     * Starts the timer task with a SQL text query for the server's current date and time. The
     * timer task's query method reads server and database names from Global directly. Its result
     * chains into GetStoppageAlarm.
     */
    Void GetDateTime()
    {
        try {
            String serverName = Global.getInstance().getServerName();
            String dbName = Global.getInstance().getDbName();
            LocalTimerAsyncTask loginAsyncTask = new LocalTimerAsyncTask(getActivity(), enumParser.GET_DATETIME);
            loginAsyncTask.execute("Select Getdate() as Datetime");
        }
        catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "GetDateTime()", msg, exMsg, getActivity());
            }
        }
        return null;
    }

    /**
     * Queries the stoppage message through the stored-procedure path with empty parameter names
     * and values. The timer task appends the Minutes column to txtTimer when it is not empty.
     */
    public  void GetStoppageAlarm()
    {
        try {
            String SP_Name = "GetMstoppagealarm";
            String CmaCustomer = "";
            String listLoginID ="";
            new LocalTimerAsyncTask(getActivity(),enumParser.GET_STOPAGGE_ALARM,
                    Global.getInstance().getServerName(),Global.getInstance().getDbName()).execute(SP_Name,CmaCustomer,listLoginID);

        }catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "GetStoppageAlarm()", msg, exMsg, getActivity());
            }
        }
    }
    /**
     * Loads the lotteries available to the picked customer, skipped for login types 9, 10 and 11.
     * Values are joined with "|" in the same order as the names in CmaCustomer. With grp "000",
     * time "14:30", login type 5, customer "101" and user 7, the values read
     * "|000|<date>|14:30|5|101|7", starting with the empty lottery name. The result is handled by
     * AsyncData.
     */
    public void GetLottery()
    {

        if(logintype != 9 && logintype != 10 && logintype != 11) {

            try {
                grp=etgroup.getText().toString();
                lotteryname = "";
                String dt = Global.dateFormater1(etdate.getText().toString());

                String lotteryparam = lotteryname + "|" + grp + "|" + dt + "|" + time + "|" + logintype + "|" + CustomerID+ "|" + loginuser;
                String SP_Name = "MGetlotterymasterbynamewithstoppageResultDayAfterTomorrow";
                String CmaCustomer = "lotteryname|grp|stopdate|time|typeoflogin|customer|loginuser";
                new AsyncData(getActivity(),
                        enumParser.GET_LOTERY, Global.getInstance().getServerName(),
                        Global.getInstance().getDbName()).execute(SP_Name, CmaCustomer, lotteryparam);
            } catch (Exception e) {
                if(NetworkUtils.isNetworkAvailable(getActivity())) {
                    String msg = e.toString();
                    String exMsg = String.valueOf(e.getStackTrace()[0]);
                    MainActivity.ErrorLog("SalesDayAfter", "GetLottery()", msg, exMsg, getActivity());
                }
            }
        }

    }

    /**
     * Asks the server whether a single serial and count can be allotted. The data array holds two
     * empty slots, then date, customer name, lottery ID, lottery name, serial, count and rate.
     * onPostExecute reads indexes 2 to 8 to build the row.
     */
    public void ChkTicketMaxAllotmentCnt() {
        try {
            String[] data = {"", "", Global.dateFormater1(seldate),
                    CustomerName, LoteryID, LotteryName, lticket, lcount, String.valueOf(Amount)};

            // Taken before the count field is cleared, so the response handler can still expand
            // ranges.
            valSerialNo = etTicketNo.getText().toString();
            valEndNo = etEndNo.getText().toString();
            etcount.setText("");
            String CmaCustomer = "lotteryid|serialno|counts|typeoflogin|date";
            String lotteryparam = LoteryID + "|" + lticket + "|" + lcount + "|" +
                    logintype + "|" + Global.dateFormater1(seldate);

            new LocalAsyncTask(getActivity(),
                    enumParser.CHKTICKETMAXALLOTMENT, data,
                    Global.getInstance().getServerName(),
                    Global.getInstance().getDbName()).execute("MCheckTicketMaxAllotmentDayAfterCount", CmaCustomer, lotteryparam);


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "ChkTicketMaxAllotmentCnt", msg, exMsg, getActivity());
            }
        }

    }

    /**
     * Range variant, used while chkAny is "Y". data[0] holds the expanded range from exportToXML,
     * data[1] the login type and data[2] the date. doInBackground sends these three and ignores
     * the execute arguments. Indexes 3 to 8 are kept for building the rows.
     */
    public void ChkTicketMaxAllotment(int pos) {

            try {

                // exportToXML needs lticket and lEndno, which loadTicketsOnCountClick has just
                // filled from the fields.
                String[] data = {exportToXML(LoteryID), String.valueOf(logintype), Global.dateFormater1(seldate),
                        CustomerName, LoteryID, LotteryName, lticket, lcount, String.valueOf(Amount)};
                String CmaCustomer = "InputXML|typeoflogin|date";
                String lotteryparam = exportToXML(LoteryID) + "|" + logintype + "|" + Global.dateFormater1(seldate);

                new LocalAsyncTask(getActivity(),
                        enumParser.CHK_TICKET_MAX_ALLOTMENT, data, pos).execute("MCheckTicketMaxAllotment", CmaCustomer, lotteryparam);

            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    String msg = e.toString();
                    String exMsg = String.valueOf(e.getStackTrace()[0]);
                    MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", msg, exMsg, getActivity());
                }
            }

    }

    /**
     * Rechecks allotment for every selected row just before saving. The data array has only the
     * three entries the CHKALLOTDAYAFTER path reads. An empty reply leads to action_save.
     */
    public void ChkTicketMaxAllotmentFromSave() {

            try {

                String[] data = { exportToXMLSave(), String.valueOf(logintype), Global.dateFormater1(seldate) };

                String CmaCustomer = "InputXML|typeoflogin|date";
                String lotteryparam = exportToXMLSave() + "|" + logintype + "|" + Global.dateFormater1(seldate);

                new LocalAsyncTask(getActivity(),
                        enumParser.CHKALLOTDAYAFTER, data, 0).execute("MCheckTicketMaxAllotment", CmaCustomer, lotteryparam);

            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    String msg = e.toString();
                    String exMsg = String.valueOf(e.getStackTrace()[0]);
                    MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", msg, exMsg, getActivity());
                }
            }

    }
    /**
     * Turns every selected row into "lotteryID|serial|1|0" and joins them with "$". Two selected
     * rows of lottery 12 with serials 045 and 046 give "12|045|1|0$12|046|1|0". An empty list or
     * no selection gives "".
     */
    String exportToXMLSave() {
        String XML = "", separate = "";

        try {
            int nSize = MLotery.getInstance().getLoteriesList().size();
            for (int i = 0; i < nSize; i++) {
                boolean check = MLotery.getInstance().getLoteriesList().get(i).isSelected();
                if(check==true) {
                    String ticketno = MLotery.getInstance().getLoteriesList().get(i).getSerialNo();
                    String date = seldate;
                    String lotteryid = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    Object s = i;
                    String lotid = MLotery.getInstance().getLoteriesList().get((int) s).getLotteryID();
                    XML += separate + lotid + "|" + ticketno + "|" + "1" + "|" + "0";
                    separate = "$";
                }
            }

        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesFragment", "exportToXML", msg, exMsg, getActivity());
            }        }
        return XML;
    }
    /**
     * Expands the range lticket..lEndno inclusive, padding each number to the width of the start
     * text. With lid "12", start "098" and end "101" it yields
     * "12|098|1|0$12|099|1|0$12|100|1|0$12|101|1|0". If the end is below the start the result is
     * "". If either number fails to parse, XML is still null and null is returned.
     */
    String exportToXML(String lid) {
        String XML = null, separate = "";

        try {
            int startnum = Integer.parseInt(lticket);
            int endnum = Integer.parseInt(lEndno);
            XML = "";
            String lotid =lid;
            for (int i = startnum; i <= endnum; i++) {

                // pad the serial number to the width of the start ticket
                String sn=i+"";
                // Only widths 2 and 3 are padded. With start "05", i = 7 becomes "07". With start
                // "098", i = 7 becomes "007" and i = 99 becomes "099".
                if(lticket.length()==2 && i<10){
                    sn="0"+i;
                }
                if(lticket.length()==3 && i<100){
                    if(i<10)
                        sn="00"+i;
                    else
                        sn="0"+i;
                }

                XML += separate + lotid + "|" + sn + "|" + "1" + "|" + "0";
                separate = "$";
            }
        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesFragment", "exportToXML", msg, exMsg, getActivity());
            }        }
        return XML;
    }

    /**
     * Requests the rate for the customer type, customer and lottery. GET_AMOUNT stores it in
     * Amount, or clears the table when no rate exists. The input fields are cleared first, so
     * entry restarts after every rate lookup.
     */
    public void GetSalesRate()
    {
        try {

            String[] data = {CustomerName, LoteryID, LotteryName, lticket, lcount, Global.dateFormater1(seldate)};

            valSerialNo = etTicketNo.getText().toString();
            valEndNo = etEndNo.getText().toString();
            String SP_Name = "MGetsalesrate1";
            String CmaCustomer = "customerlogintype|customer|lottery";
            String lotteryparam ="";
            etTicketNo.setText("");
            etcount.setText("");
            etEndNo.setText("");
            // While editing, the lottery comes from the row at Global's edit position. Otherwise
            // it is the ID stored when a lottery was picked.
            if (FLAG.equals("EDIT")) {
                int pos = Global.getInstance().getEdit_LoteryID();
                String loteryid = MLotery.getInstance().getLoteriesList().get(pos).getLotteryID();
                lotteryparam = customerlogintype + "|" + CustomerID + "|" + loteryid;
            } else{
                lotteryparam = customerlogintype + "|" + CustomerID + "|" + lottery;
            }

            new  LocalAsyncTask(getActivity(), enumParser.GET_AMOUNT, data, Global.getInstance().getServerName(),
                                    Global.getInstance().getDbName()).execute(SP_Name, CmaCustomer, lotteryparam);


        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "", msg, exMsg, getActivity());
            }        }

    }

    /**
     * Its result blocks the sale with a message when the Minutes column is not empty. Otherwise it
     * continues with GetPaymentLimitCustomer.
     */
    public  void GetSalesExpiry()
    {
        try {
            String SP_Name = "MGetsalesexpiry";
            String CmaCustomer = "";
            String listLoginID ="";
            new LocalAsyncTask(getActivity(),
                    enumParser.GET_SALESEXPIRY, Global.getInstance().getServerName(),
                    Global.getInstance().getDbName()).execute(SP_Name,CmaCustomer,listLoginID);

        }catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "GetSalesExpiry()", msg, exMsg, getActivity());
            }
        }
    }

    /**
     * Sends the logged-in user's ID, not the picked customer. The result is compared with
     * TotalAmount, and a pass leads to GetCreditLimitCustomer.
     */
    public  void GetPaymentLimitCustomer()
    {
        try {
            String customer =MUserLogin.getInstance().getUserLoginID();
            String SP_Name = "MGetPaymentlimitcustomer";
            String CmaCustomer = "customer";
            new LocalAsyncTask(getActivity(),
                    enumParser.GET_PAYMENTlIMITCUSTOMER,Global.getInstance().getServerName(),
                    Global.getInstance().getDbName()).execute(SP_Name,CmaCustomer,customer);

        }catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "GetPaymentLimitCustomer()", msg, exMsg, getActivity());
            }
        }
    }

    /**
     * Also keyed on the logged-in user. When the first returned CreditLimit is not below
     * TotalAmount, or no row is selected, the chain moves on to ChkTicketMaxAllotmentFromSave.
     */
    public  void GetCreditLimitCustomer()
    {
        try {
            String customer =MUserLogin.getInstance().getUserLoginID();
            String SP_Name = "MGetcreditlimitcustomer";
            String CmaCustomer = "customer";
            new LocalAsyncTask(getActivity(),
                    enumParser.GET_CREDITLIMITCUSTOMER, Global.getInstance().getServerName(),
                    Global.getInstance().getDbName()).execute(SP_Name,CmaCustomer,customer);

        }catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "GetCreditLimitCustomer()", msg, exMsg, getActivity());
            }
        }

    }

    /**
     * Runs after a successful save. Entry fields are cleared and locked, and Add, Edit and Delete
     * become usable again, so the saved bill cannot be changed from this form.
     */
    public void disableSaveButton() {
        focusFlag = true;
        Global.getInstance().setFromEdit(true);
        Global.getInstance().setSetTextCustomer(true);
        AtCustomerName.setText("");
        AtCustomerName.clearFocus();
        Global.getInstance().setSetTextCustomer(true);
        ATLotteryName.setText("");
        AtCustomerName.setEnabled(false);
        ATLotteryName.setEnabled(false);
        salesFragmentTableView.setEnabled(false);
        etTicketNo.setEnabled(false);
        etcount.setEnabled(false);
        etEndNo.setEnabled(false);
        radioDigit.setEnabled(false);
        rb1.setEnabled(false);
        rb2.setEnabled(false);
        rb3.setEnabled(false);
        cbany.setEnabled(false);
        cbstockist.setEnabled(false);
        etdate.setEnabled(false);
        btnadd.setEnabled(true);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(false);
        // View.setBackground exists from API level 16, so older devices keep their default button
        // look.
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }

    }

    /**
     * Handles a change of serial width. Each case sets the group text, the label of the step
     * checkbox, the width, and the input filters. Outside EDIT it also reloads lotteries for the
     * new group.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            // Outside EDIT, focus goes back to the customer if none is typed. Otherwise the picked
            // lottery is cleared, because lotteries depend on the group.
            if(!FLAG.equals("EDIT")) {
                if (AtCustomerName.getText().toString().isEmpty()) {
                    AtCustomerName.setText("");
                    AtCustomerName.requestFocus();
                } else {
                    ATLotteryName.setText("");
                    ATLotteryName.requestFocus();
                }
            }

            switch (checkedId) {
                case R.id.radio1:
                    // The group text must be set before GetLottery, which reads etgroup.
                    etgroup.setText("0");
                    checkBoxTS.setText("O/E");
                    this.checkedRadioButton = 1;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    // Width 1 allows a three-character count. Widths 2 and 3 allow two characters.
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    etcount.setText("");
                    if(AtCustomerName.isFocused()==true){
                        AtCustomerName.setText("");
                        AtCustomerName.requestFocus();
                    }
                    else if(!FLAG.equals("EDIT")){
                        GetLottery();
                    }
                    break;
                case R.id.radio2:
                    etgroup.setText("00");
                    checkBoxTS.setText("DS");
                    this.checkedRadioButton = 2;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    etcount.setText("");
                    if(AtCustomerName.isFocused()==true){
                        AtCustomerName.setText("");
                        AtCustomerName.requestFocus();
                    }
                    else if(!FLAG.equals("EDIT")){
                        GetLottery();
                    }
                    break;
                case R.id.radio3:
                    etgroup.setText("000");
                    checkBoxTS.setText("TS");
                    this.checkedRadioButton = 3;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    etcount.setText("");
                    if(AtCustomerName.isFocused()==true){
                        AtCustomerName.setText("");
                        AtCustomerName.requestFocus();
                    }
                    else if(!FLAG.equals("EDIT")){
                        GetLottery();
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "onCheckedChanged()", msg, exMsg, getActivity());
            }
        }
    }

    /**
     * Picks the customer query for the login type, skipped for types 9, 10 and 11. Callers in this
     * class pass "%" as login. For type 2 the values are the current user and that text, e.g.
     * "7|%". AsyncData handles the result.
     */
    void GetCustomerData(String login) {
        try {
            if(logintype != 9 && logintype != 10 && logintype != 11) {
                String CmaCustomer = "";
                String listLoginID = "";
                String SP_Name = "";

                if (logintype == 13) {
                    SP_Name = "MGetstockistCommissionAgent";
                    CmaCustomer = "customer|createdby";
                    listLoginID = login + "|" + createdby;
                }


                if (logintype == 2) {
                    SP_Name = "MGetsubstockist1";
                    CmaCustomer = "loginid|customer";
                    listLoginID = loginuser + "|" + login;
                }

                if (logintype == 3) {
                    SP_Name = "MGetagent2";
                    CmaCustomer = "loginid|customer";
                    listLoginID = loginuser + "|" + login;
                }


                if (logintype == 4) {
                    SP_Name = "MGetcustomer1";
                    CmaCustomer = "loginid|customer";
                    listLoginID = loginuser + "|" + login;
                }

                if (logintype == 6) {
                    SP_Name = "MGetcustomer1";
                    CmaCustomer = "loginid|customer";
                    listLoginID = loginuser + "|" + login;
                }

                // Types 1, 5 and 7 send the stockist flag, so toggling cbstockist reloads the list
                // with "Y" or "N".
                if (logintype == 1 || logintype == 5 || logintype == 7) {
                    SP_Name = "MGetstockist21";
                    CmaCustomer = "customer|value";
                    listLoginID = login + "|" + stockist;


                }


                new AsyncData(getActivity(),
                        enumParser.CUSTOMER, Global.getInstance().getServerName(),
                        Global.getInstance().getDbName()).execute(SP_Name, CmaCustomer, listLoginID);
            }
        }catch (Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "GetCustomerData", msg, exMsg, getActivity());
            }
        }
    }

    /**
     * Puts today's date into etdate through the Global reference. stopdate and time come from
     * myCalendar, which is the creation time or the last picked date, not necessarily now.
     */
    public void currentDate() {
        try {
            Calendar c = Calendar.getInstance();

            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formattedDate = df.format(c.getTime());
            Global.getInstance().getEtdate().setText(formattedDate);
            stopdate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(myCalendar.getTime()).toString();
            time = myCalendar.getTime().toString().substring(11,16);

            Calendar calendar =Calendar.getInstance();
            calendar.getTime();
            calendar.add(Calendar.DAY_OF_YEAR, 1);

            df.format(calendar.getTime());


        }catch (Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "currentDate", msg, exMsg, getActivity());
            }
        }

    }

    /**
     * Starting state: only Add, Edit and Delete are usable, and every entry field is locked until
     * one of them is pressed.
     */
    public void disableButtonOnload() {
        btnadd.setEnabled(true);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(false);
        AtCustomerName.setEnabled(false);
        AtCustomerName.clearFocus();
        ATLotteryName.setEnabled(false);
        radioDigit.setEnabled(false);
        rb1.setEnabled(false);
        rb2.setEnabled(false);
        rb3.setEnabled(false);
        cbany.setEnabled(false);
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
        if (Build.VERSION.SDK_INT >= 16) {
           btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
           btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
           btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
           btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
        }


    /**
     * State after a Delete result: fields are locked, totals reset, and every row in the shared
     * list is marked selected.
     */
    public void disableButtonOnActivityResult() {
        try {
            btnadd.setEnabled(true);
            btnedit.setEnabled(true);
            btndelete.setEnabled(true);
            btnsave.setEnabled(false);
            radioDigit.setEnabled(false);
            rb1.setEnabled(false);
            rb2.setEnabled(false);
            rb3.setEnabled(false);
            cbany.setEnabled(false);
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
            ATLotteryName.setText("");
            etTotalSalesAmt.setText("0.00");
            ettotalCount.setText("0");
            AtCustomerName.setEnabled(false);
            ATLotteryName.setEnabled(false);

            // Marks every row selected, so later totals and save payloads include them all.
            for (int i = 0, size = MLotery.getInstance().getLoteriesList().size(); i < size; i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }
            if (Build.VERSION.SDK_INT >= 16) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", msg, exMsg, getActivity());
            }        }
    }

    /**
     * For the serial field it only chooses where focus goes next. For the count field it checks
     * the serial width and then starts validation and the server checks. Returning false lets the
     * system's default editor action still run.
     */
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
                    // The count action is refused while the serial's length differs from the
                    // width. The dialog returns focus to the serial.
                    if(etTicketNo.getText().length() != checkedRadioButton) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                etTicketNo.requestFocus();
                            }
                        });
                        AlertDialog alertDialog = dialog.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                        return false;
                    }

                    loadTicketsOnCountClick();

                    break;
            }
        }  catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "onEditorAction", msg, exMsg, getActivity());
            }        }

        return false;
    }

    /**
     * Validates the typed entry and starts the server checks. It returns false on a failed check
     * and true once a toast or server call has been started. The return value is not used by the
     * caller shown. It has no try block, so a parse error here reaches the catch of
     * onEditorAction.
     */
    boolean loadTicketsOnCountClick() {
                // Throws when the total fields hold non-numeric text. Add and Cancel keep them
                // numeric.
                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
                CustomerName = AtCustomerName.getText().toString();
                LotteryName = ATLotteryName.getText().toString();
                lticket = etTicketNo.getText().toString();
                lEndno = etEndNo.getText().toString();
                lcount = etcount.getText().toString();
                seldate = etdate.getText().toString();

                // Checks run in this order: empty serial, end-number width, serial width, empty
                // count, count at or below zero, lottery, customer. The first failure stops with a
                // message.
                if (lticket.isEmpty()) {
                    Toast.makeText(getActivity(), " Please enter ticket number ", Toast.LENGTH_SHORT).show();
                    // Replaces the serial's validating focus listener with a keyboard-only one.
                    etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            etTicketNo.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
                                    } catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                    etTicketNo.requestFocus();
                    etTicketNo.setText("");
                    return false;
                }
        else if (!etEndNo.getText().toString().isEmpty() && lEndno.length() != this.checkedRadioButton) {
            // Reached when an end number is typed and its length differs from the width. With
            // width 3, an end of "45" opens this dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("Serial number length should be " + this.checkedRadioButton + " digit");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    etEndNo.requestFocus();
                }
            });
            AlertDialog alertDialog = dialog.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            return false;

        }
        else if (!etTicketNo.getText().toString().isEmpty() && lticket.length() != this.checkedRadioButton) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("Serial number length should be " + this.checkedRadioButton + " digit");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    etTicketNo.requestFocus();
                }
            });
            AlertDialog alertDialog = dialog.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            return false;
        }
                else if (lcount.isEmpty()) {
                    Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();

                    etcount.requestFocus();
                    etcount.setText("");

                    return false;
                }
                else if (Integer.parseInt(lcount) <= 0) {
                    // A count of "0" or less is refused the same way as an empty one.
                    Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();

                    etcount.requestFocus();
                    etcount.setText("");

                    return false;
                }
                else if (LotteryName.isEmpty()) {
                    Toast.makeText(getActivity(), " Please select the MLotery ", Toast.LENGTH_SHORT).show();

                    return false;
                }
                else if (CustomerName.isEmpty()) {
                    Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();

                    return false;
                }
                valSerialNo = etTicketNo.getText().toString();
                valEndNo = etEndNo.getText().toString();

                int mLoteries = MLotery.getInstance().getLoteriesList().size();

                    // Only width 3 checks the list for duplicates before going to the server.
                    // Widths 1 and 2 only apply local count caps below.
                    if(checkedRadioButton==3) {
                        boolean isDuplicate = false;
                        String counter = "";
                        for (int y = 0; y < mLoteries; y++) {
                            String ticketNo = MLotery.getInstance().getLoteriesList().get(y).getSerialNo();
                            String ticketsLN = MLotery.getInstance().getLoteriesList().get(y).getTicketName();
                            // A row is a duplicate when its serial equals lticket ignoring case
                            // and its lottery ID, parsed to int and back to text, equals LoteryID.
                            // Serial "123" of lottery 12 already in the list blocks another "123"
                            // for 12.
                            int ticketsLL = Integer.parseInt(MLotery.getInstance().getLoteriesList().get(y).getLotteryID());
                            if (lticket.equalsIgnoreCase(ticketNo) &&
                                    LoteryID.equalsIgnoreCase(ticketsLL + "")) {
                                isDuplicate = true;
                                counter = "Serial Number " + ticketNo + " already exists for Ticket " + ticketsLN;
                                break;
                            }
                        }

            // With no duplicate, the count-limit query runs next. Its callback then starts the
            // allotment check.
            if (!isDuplicate) {
                loadTicketsOnCountClick1();
            } else {
                Toast.makeText(getActivity(), counter, Toast.LENGTH_SHORT).show();
                return true;
            }

        }
        else {
            // Widths 1 and 2 skip the count-limit query. Width 1 refuses counts over 9999 and
            // width 2 counts over 99, then the allotment check starts.
            if (checkedRadioButton == 1) {
                if (Integer.parseInt(lcount) > 9999) {
                    Toast.makeText(getActivity(), " Please enter ticket count less then 9999", Toast.LENGTH_SHORT).show();

                    etcount.requestFocus();
                    etcount.setText("");

                    return true;
                }
            } else if (checkedRadioButton == 2) {
                if (Integer.parseInt(lcount) > 99) {
                    Toast.makeText(getActivity(), " Please enter ticket count less then 99", Toast.LENGTH_SHORT).show();

                    etcount.requestFocus();
                    etcount.setText("");

                    return true;
                }
            }
            checkTicketAllotment(0);
        }

        return true;
    }

    /**
     * Asks the server for the count limit of the current time window and continues to the
     * allotment check in onPostExec only when the count passes. The method returns true as soon as
     * the request is handed to SOAPManager.
     */
    boolean loadTicketsOnCountClick1() {
        try {
            ArrayList<String> params = new ArrayList<String>();
            // AllowEntry is 'N' when the server's current time, as HH:mm, lies between StartTime
            // and EndTime. Inside that window the stored count is the limit.
            final String QUERY = "select  count, AllowEntry= case when  CONVERT(varchar(5),CONVERT(datetime, GETDATE() ), 108) between StartTime and EndTime then 'N' else 'Y' end from  mloto4.[dbo].[TicketCountManager]";

            params.add(QUERY);
            params.add(Global.getInstance().getServerName());
            params.add(Global.getInstance().getDbName());

            SOAPManager.getInstance(getActivity()).getDataTable("GetDataTable", params, null, new JSoapCallback() {
                @Override
                public String onSuccess(Object result) {
                    SoapObject responseBody = (SoapObject) result;
                    // Property 1 of the response holds the data rows, read the same way as in
                    // LocalAsyncTask.
                    SoapObject data = (SoapObject) responseBody.getProperty(1);

                    // The text ksoap2 gives for an empty object means no rows, and leads to "-1"
                    // below.
                    if (!data.toString().equals("anyType{}")) {

                        SoapObject userObj = (SoapObject) ((SoapObject) data.getProperty(0)).getProperty(0);

                        // Returns the count inside the window, "0" outside it, and "-1" when no
                        // row or no AllowEntry column came back.
                        if (userObj.hasProperty("AllowEntry")) {
                            if (userObj.getProperty("AllowEntry").toString().equalsIgnoreCase("N")) {
                                return userObj.getProperty("count").toString();
                            } else {
                                return "0";
                            }
                        }
                    }
                    return "-1";
                }

                @Override
                public void onError(int errorCode) {
                    switch (errorCode) {
                        case 0:
                            Log.v("JSoapExample", "Network error");
                            break;
                        case 1:
                            Log.v("JSoapExample", "Parsing error");
                            break;
                        default:
                            Log.v("JSoapExample", "Unknown error");
                            break;
                    }
                }

                @Override
                public void onPostExec(String callBackResponce) {
                    boolean isDuplicate = false;
                    // With a limit of 50, a count of 60 clears the count field and is refused. A
                    // count of 40 goes on to the allotment check.
                    int maxCount = Integer.parseInt(callBackResponce);

                    if (maxCount > 0) {
                        if (maxCount < Integer.parseInt(lcount)) {
                            isDuplicate = true;
                            etcount.setText("");
                            lcount = "";
                            Toast.makeText(getActivity(), "You can't sales more than" + maxCount, Toast.LENGTH_SHORT).show();
                        }
                    } else if (maxCount == 0) {
                        // Outside the window, the local caps for the width decide instead.
                        isDuplicate = isDuplicateWithGroupOne_Two();
                    } else {
                        // no count settings were returned, so the entry is not allowed
                        isDuplicate = true;
                    }
                    if (!isDuplicate) {
                        checkTicketAllotment(0);
                    }

                }
            });

        } catch (Exception e) {
            String msg = e.toString();
            String exMsg = String.valueOf(e.getStackTrace()[0]);
            // Unlike the other handlers, this one logs without checking the network first.
            MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", msg, exMsg, getActivity());
        }

        return true;
    }
    /**
     * Returns true, clearing the count, when it exceeds the cap for the width: 9999 for width 1,
     * 999 for width 2, 99 for width 3. With width 3, a count of 120 is refused and 80 passes.
     */
    boolean isDuplicateWithGroupOne_Two()
    {
        if(checkedRadioButton==1) {
            if (Integer.parseInt(lcount) > 9999) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 9999", Toast.LENGTH_SHORT).show();

                etcount.requestFocus();
                etcount.setText("");

                return true;
            }
        }
        else if(checkedRadioButton==2)
        {
            if (Integer.parseInt(lcount) > 999) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 999", Toast.LENGTH_SHORT).show();

                etcount.requestFocus();
                etcount.setText("");

                return true;
            }
        }
        else if(checkedRadioButton==3)
        {
            if (Integer.parseInt(lcount) > 99) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 99", Toast.LENGTH_SHORT).show();

                etcount.requestFocus();
                etcount.setText("");

                return true;
            }
        }
        return false;
    }

    /**
     * Range mode (chkAny "Y") checks the whole expanded range. Otherwise one serial with its count
     * is checked. pos is passed on to the range check only.
     */
    void checkTicketAllotment(int pos){
        if (chkAny.equals("Y")) {
            ChkTicketMaxAllotment(pos);
        } else {
            ChkTicketMaxAllotmentCnt();
        }
    }
    /**
     * Reacts to the range, stockist, book and bundle checkboxes. The TS checkbox also reports here
     * but matches no case.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            switch (buttonView.getId()) {
                case R.id.cbany:
                    if (isChecked) {
                        // Range mode and the step checkbox are exclusive, so turning range on
                        // clears TS.
                        checkBoxTS.setChecked(false);
                        if (!etTicketNo.getText().toString().isEmpty()) {
                            // A serial of the wrong width blocks range mode. The dialog's OK
                            // unchecks cbany again, which runs the unchecked branch.
                            if(etTicketNo.getText().length() != checkedRadioButton) {

                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cbany.setChecked(false);
                                        etTicketNo.requestFocus();
                                    }
                                });
                                AlertDialog alertDialog = dialog.create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                            }
                            else
                            {
                                // Range mode shows the end-number field and moves focus to it.
                                chkAny = "Y";
                                etEndNo.setVisibility(View.VISIBLE);
                                txtEndno.setVisibility(View.VISIBLE);
                                etEndNo.requestFocus();
                            }
                        }
                        else
                        {
                            chkAny = "Y";
                            etEndNo.setVisibility(View.VISIBLE);
                            txtEndno.setVisibility(View.VISIBLE);
                            etEndNo.requestFocus();
                        }
                    } else {
                        // The end field is hidden only if TS is also off, because step mode needs
                        // an end number as well.
                        chkAny = "N";
                        if(!checkBoxTS.isChecked()) {
                            etEndNo.setVisibility(View.INVISIBLE);
                            txtEndno.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;

                case R.id.cbstockist:
                    if (isChecked) {
                        // Reloads the customer list with the new stockist flag. GetCustomerData
                        // only sends that flag for login types 1, 5 and 7.
                        stockist = "Y";
                        GetCustomerData("%");
                    } else{
                        stockist = "N";
                        GetCustomerData("%");
                    }
                    break;

                // Book and bundle exclude each other. After the same checks as the count path,
                // GetSalesRate runs, and rows are later built in groups of 5 for book or 100 for
                // bundle once an allotment check succeeds.
                case R.id.cbbook:
                    if (isChecked) {
                        if(cbbundle.isChecked()){
                            cbbundle.setChecked(false);
                        }
                        CustomerName = AtCustomerName.getText().toString();
                        LotteryName = ATLotteryName.getText().toString();
                        lticket = etTicketNo.getText().toString();
                        lEndno = etEndNo.getText().toString();
                        lcount = etcount.getText().toString();
                        seldate = etdate.getText().toString();

                        if (lticket.isEmpty()) {
                            Toast.makeText(getActivity(), " Please enter ticket number ", Toast.LENGTH_SHORT).show();
                            etTicketNo.requestFocus();
                            etTicketNo.setText("");
                            return;
                        } else if (lcount.isEmpty()) {
                            Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                            etcount.requestFocus();
                            etcount.setText("");
                            return;
                        } else if (Integer.parseInt(lcount) <= 0) {
                            Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                            etcount.requestFocus();
                            etcount.setText("");
                            return;
                        } else if (LotteryName.isEmpty()) {
                            Toast.makeText(getActivity(), " Please select the MLotery ", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (CustomerName.isEmpty()) {
                            Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else {
                            // GetSalesRate clears the serial, count and end fields, but the values
                            // were copied into the snapshot fields first.
                            GetSalesRate();
                        }

                    }
                    break;


                case R.id.cbbundle:
                    if (isChecked) {
                        if(cbbook.isChecked()){
                            cbbook.setChecked(false);
                        }
                        CustomerName = AtCustomerName.getText().toString();
                        LotteryName = ATLotteryName.getText().toString();
                        lticket = etTicketNo.getText().toString();
                        lEndno = etEndNo.getText().toString();
                        lcount = etcount.getText().toString();
                        seldate = etdate.getText().toString();

                        if (lticket.isEmpty()) {
                            Toast.makeText(getActivity(), " Please enter ticket number ", Toast.LENGTH_SHORT).show();
                            etTicketNo.requestFocus();
                            etTicketNo.setText("");
                            return;
                        } else if (lcount.isEmpty()) {
                            Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                            etcount.requestFocus();
                            etcount.setText("");
                            return;
                        } else if (Integer.parseInt(lcount) <= 0) {
                            Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
                            etcount.requestFocus();
                            etcount.setText("");
                            return;
                        } else if (LotteryName.isEmpty()) {
                            Toast.makeText(getActivity(), " Please select the MLotery ", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (CustomerName.isEmpty()) {
                            Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else {
                            GetSalesRate();
                        }

                    }
                    break;

            }

        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "onCheckedChanged", msg, exMsg, getActivity());
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Moves focus once the serial reaches the digit width: to the end field when it is visible,
     * otherwise to the count. With width 2, typing "4" then "7" jumps after "47".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("", "");

        switch (checkedRadioButton){
            case 1:
                if(s.length()>=1) {
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etEndNo.requestFocus();
                    } else {
                        etcount.requestFocus();
                    }
                }
                break;
            case 2:
                if(s.length()>=2)
                {
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etEndNo.requestFocus();
                    } else {
                        etcount.requestFocus();
                    }
                }
                break;
            case 3:
                if(s.length()>=3)
                {
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etEndNo.requestFocus();
                    } else {
                        etcount.requestFocus();
                    }
                }
                break;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("", "");

    }

    /**
     * Returning false leaves long clicks unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    private boolean focusFlag;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            // Cases exist for the customer, serial, end and count fields, but this method only
            // runs for views that registered the fragment, which onCreateView does for etEndNo and
            // AtCustomerName.
            switch (v.getId()) {
                case R.id.atetCustomerName:
                    if (hasFocus) {
                        AtCustomerName.getText().toString().isEmpty();
                    }
                    break;

                case R.id.etTicketNo:
                    if (!etTicketNo.getText().toString().isEmpty()) {
                        if (!hasFocus) {
                            if(etTicketNo.getText().length() != checkedRadioButton) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etTicketNo.requestFocus();
                                    }
                                });
                                AlertDialog alertDialog = dialog.create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                            }
                        }
                    }
                    else
                    {
                        if (hasFocus) {
                            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    etTicketNo.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                imm.showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                    break;

                case R.id.etEndNo:
                    if (!etTicketNo.getText().toString().isEmpty()) {
                        if (!hasFocus) {
                            // Leaving the end field with a length that differs from the width
                            // opens a dialog that returns focus to it.
                            if(etEndNo.getText().length() != checkedRadioButton) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etEndNo.requestFocus();
                                    }
                                });
                                AlertDialog alertDialog = dialog.create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                            }
                            else {
                                // With TS on, an end number of two or more characters must also
                                // pass Global.HasConsecutiveChars.
                                if (checkBoxTS.isChecked() && etEndNo.getText().toString().trim().length() > 1 &&
                                        !Global.HasConsecutiveChars(etEndNo.getText().toString().trim(), etEndNo.getText().toString().trim().length()))
                                {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                    dialog.setMessage("Serial number length should be in consicutive digit");
                                    dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            etEndNo.requestFocus();
                                        }
                                    });
                                    AlertDialog alertDialog = dialog.create();
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.show();
                                }

                                // With TS on and width 1, start and end must share parity, because
                                // the step adds 2. Start 3 with end 6 gives the 1-to-9 message.
                                // Start 4 with end 7 gives the 0-to-8 message.
                                if(checkBoxTS.isChecked() && etEndNo.getText().toString().trim().length() == 1)
                                {
                                    int start = Integer.parseInt(etTicketNo.getText().toString());
                                    int end = Integer.parseInt(etEndNo.getText().toString());
                                    // start and end must both be odd or both be even
                                    if(!((start % 2 == 0 && end % 2 == 0) || (start % 2 != 0 && end % 2 != 0)))
                                    {
                                        String msg = "please enter num in between 1 to 9";
                                        if (start % 2 == 0) {
                                            msg = "please enter num in between 0 to 8";
                                        }

                                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                        dialog.setMessage(msg);
                                        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                etEndNo.requestFocus();
                                            }
                                        });
                                        AlertDialog alertDialog = dialog.create();
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog.show();
                                    }
                                }
                            }

                        }
                    }
                    break;

                case R.id.etCount:
                    if (!etTicketNo.getText().toString().isEmpty()) {
                        if (!hasFocus) {
                            if (etEndNo.getText().length() != checkedRadioButton) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etEndNo.requestFocus();
                                    }
                                });
                                AlertDialog alertDialog = dialog.create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                            }


                        }
                    }
                    break;


            }
        }catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "onFocusChange", msg, exMsg, getActivity());
            }        }
    }

    @Override
    public void onClick(View v) {
        // Each button moves the form between locked and editable states. Add and Edit refuse to
        // start while Global reports an update is required.
        switch (v.getId()) {
            case R.id.btnAdd: {
                FLAG = "ADD";
                focusFlag=true;
                // While Global's update flag reads "TRUE", Add only shows a message and the form
                // stays locked.
                if (Global.getInstance().getUpdateApp().equals("TRUE")) {
                    Toast.makeText(getActivity(), "Please download the latest version of MyGalaxy App to make new sales", Toast.LENGTH_SHORT).show();
                    return;
                }
                Global.getInstance().setFromEdit(false);
                // Without a network, Add does nothing and shows no message.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    try {

                        currentDate();

                        // Global's flag makes the first Add load customers. The flag is then
                        // cleared, and later Adds reload only when the list has at most one entry.
                        if (Global.getInstance().getFLAG()) {
                            GetCustomerData("%");
                            Global.getInstance().setFLAG(false);
                        }

                        salesFragmentTableView.setEnabled(true);
                        salesFragmentTableView.setVisibility(View.VISIBLE);
                        AtCustomerName.setEnabled(true);
                        AtCustomerName.requestFocus();
                        ATLotteryName.setEnabled(true);
                        etTicketNo.setEnabled(true);
                        etcount.setEnabled(true);
                        etEndNo.setEnabled(true);
                        radioDigit.setEnabled(true);
                        rb1.setEnabled(true);
                        rb2.setEnabled(true);
                        rb3.setEnabled(true);
                        cbany.setEnabled(true);
                        cbstockist.setEnabled(true);
                        checkBoxTS.setEnabled(true);
                        checkBoxTS.setChecked(false);
                        etdate.setEnabled(true);
                        btnadd.setEnabled(false);
                        btnedit.setEnabled(false);
                        btndelete.setEnabled(false);
                        btnsave.setEnabled(true);
                        AtCustomerName.setText("");
                        // The totals are reset to text that loadTicketsOnCountClick and Save can
                        // parse.
                        ettotalCount.setText("0");
                        etTotalSalesAmt.setText("0.00");
                        etBillNo.setText("");
                        etTicketNo.setText("");
                        etcount.setText("");
                        cbany.setChecked(false);
                        // Selects three-digit serials for each new sale.
                        rb3.setChecked(true);
                        if (Build.VERSION.SDK_INT >= 16) {
                            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                        }

                        // Empties the shared rows and the table, so a new sale starts with no
                        // rows.
                        clearSalesFragmentTableView();
                        if (MCustomer.getInstance().getCustomers().size() <= 1) {
                            GetCustomerData("%");
                        }
                    } catch (Exception e) {
                        if(NetworkUtils.isNetworkAvailable(getActivity())) {
                            String msg = e.toString();
                            String exMsg = String.valueOf(e.getStackTrace()[0]);
                            MainActivity.ErrorLog("SalesDayAfter", "onClickADD", msg, exMsg, getActivity());
                        }
                    }
                }
            }
            break;

            case R.id.btnSave: {
                // The totals are parsed before the login-type check, so non-numeric text throws
                // here, outside the try block.
                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
                // Reads the login type again from the singleton instead of using the field.
                int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
                if(logintype == 9 || logintype == 10 || logintype == 11) {
                    return;
                }

                try {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        if (AtCustomerName.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Please select customer...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // At least one row must exist. In EDIT mode at least one row must also be
                        // selected.
                        if (MLotery.getInstance().getLoteriesList().size() <= 0) {
                            Toast.makeText(getContext(), "Please select the lottery...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (FLAG.equals("EDIT")) {
                            List<MLotery> loteriesList = MLotery.getInstance().getLoteriesList();
                            int selectedCount = 0;
                            for (int i = 0; i < loteriesList.size(); i++) {
                                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                                    selectedCount++;
                                }
                            }
                            if (selectedCount == 0) {
                                Toast.makeText(getActivity(), "Please make sure that you are selected required tickets", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // Other types go through the chain of payment limit, credit limit,
                        // allotment recheck and then action_save. Types 1, 5 and 7 save at once,
                        // without those checks.
                        if (logintype != 1 && logintype != 5 && logintype != 7) {
                            GetPaymentLimitCustomer();
                        } else {
                            action_save();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Internet...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    if(NetworkUtils.isNetworkAvailable(getActivity())) {
                        String msg = e.toString();
                        String exMsg = String.valueOf(e.getStackTrace()[0]);
                        MainActivity.ErrorLog("SalesDayAfter", "onClickSAVE", msg, exMsg, getActivity());
                    }
                }

            }
            break;

            case R.id.etDate:
                // The picker opens on the date held in myCalendar. Its result is handled by the
                // date listener field.
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.btnCancel:
                try {
                    // Cancel locks the form and hides the table but keeps the rows. Every row is
                    // marked selected again.
                    btnadd.setEnabled(true);
                    btnedit.setEnabled(true);
                    btndelete.setEnabled(true);
                    btnsave.setEnabled(false);
                    radioDigit.setEnabled(false);
                    rb1.setEnabled(false);
                    rb2.setEnabled(false);
                    rb3.setEnabled(false);
                    cbany.setEnabled(false);
                    cbstockist.setEnabled(false);
                    checkBoxTS.setEnabled(false);
                    etdate.setEnabled(false);
                    etTicketNo.setEnabled(false);
                    etcount.setEnabled(false);
                    etEndNo.setEnabled(false);
                    ettotalCount.setEnabled(false);
                    etBillNo.setEnabled(false);
                    etTotalSalesAmt.setEnabled(false);
                    etgroup.setEnabled(false);
                    txtEndno.setEnabled(false);
                    etTotalSalesAmt.setText("0.00");
                    ettotalCount.setText("0");
                    etsalesdate.setText("");
                    checkBoxTS.setEnabled(false);
                    checkBoxTS.setChecked(false);
                    AtCustomerName.setEnabled(false);
                    ATLotteryName.setEnabled(false);

                    for (int i = 0, size = MLotery.getInstance().getLoteriesList().size(); i < size; i++) {
                        MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
                    }

                    salesFragmentTableView.setVisibility(View.INVISIBLE);
                    if (Build.VERSION.SDK_INT >= 16) {
                        btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                        btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                        btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                        btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    }
                } catch (Exception e) {
                    if(NetworkUtils.isNetworkAvailable(getActivity())) {
                        String msg = e.toString();
                        String exMsg = String.valueOf(e.getStackTrace()[0]);
                        MainActivity.ErrorLog("SalesDayAfter", "onClickCancel", msg, exMsg, getActivity());
                    }                }
                break;

            case R.id.btnDelete: {
                try {

                    // Delete locks everything except Cancel and opens EditSalesDayAfter with
                    // request code 2, only when a network is available. The result is handled in
                    // onActivityResult.
                    salesFragmentTableView.setEnabled(true);
                    salesFragmentTableView.setVisibility(View.VISIBLE);
                    btnadd.setEnabled(false);
                    btnedit.setEnabled(false);
                    btndelete.setEnabled(false);
                    btnsave.setEnabled(false);
                    btnCancel.setEnabled(true);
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
                    AtCustomerName.setEnabled(false);
                    ATLotteryName.setEnabled(false);
                    etTicketNo.setEnabled(false);
                    etcount.setEnabled(false);
                    cbany.setEnabled(false);
                    cbstockist.setEnabled(false);
                    etdate.setEnabled(false);

                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        Intent intent = new Intent(getActivity(), EditSalesDayAfter.class);
                        intent.putExtra("FLAG", "DELETE");
                        startActivityForResult(intent, 2);
                    }
                } catch (Exception e) {
                    if(NetworkUtils.isNetworkAvailable(getActivity())) {
                        String msg = e.toString();
                        String exMsg = String.valueOf(e.getStackTrace()[0]);
                        MainActivity.ErrorLog("SalesDayAfter", "onClickDelete", msg, exMsg, getActivity());
                    }                }
            }
            break;

            case R.id.btnEdit:
                try {

                    if (Global.getInstance().getUpdateApp().equals("TRUE")) {
                        Toast.makeText(getActivity(), "Please download the latest version of MyGalaxy App to make new sales", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    focusFlag = true;
                    Global.getInstance().setFromEdit(false);
                    salesFragmentTableView.setEnabled(true);
                    salesFragmentTableView.setVisibility(View.VISIBLE);
                    btnadd.setEnabled(false);
                    btnedit.setEnabled(false);
                    btndelete.setEnabled(false);
                    btnsave.setEnabled(true);
                    AtCustomerName.setEnabled(true);
                    // In edit mode the customer can be changed but the lottery cannot. The bill
                    // itself is chosen in EditSalesDayAfter, opened with request code 1.
                    ATLotteryName.setEnabled(false);
                    etTicketNo.setEnabled(true);
                    etcount.setEnabled(true);
                    etEndNo.setEnabled(true);
                    radioDigit.setEnabled(true);
                    rb1.setEnabled(true);
                    rb2.setEnabled(true);
                    rb3.setEnabled(true);
                    cbany.setEnabled(true);
                    cbstockist.setEnabled(true);
                    checkBoxTS.setEnabled(true);
                    checkBoxTS.setChecked(false);
                    checkBoxTS.setEnabled(true);
                    checkBoxTS.setChecked(false);

                    etdate.setEnabled(true);
                    if (Build.VERSION.SDK_INT >= 16) {
                        btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                    }

                    Intent intent = new Intent(getActivity(), EditSalesDayAfter.class);
                    intent.putExtra("FLAG", "EDIT");
                    startActivityForResult(intent, 1);
                } catch (Exception e){
                    if(NetworkUtils.isNetworkAvailable(getActivity())) {
                        String msg = e.toString();
                        String exMsg = String.valueOf(e.getStackTrace()[0]);
                        MainActivity.ErrorLog("SalesDayAfter", "onClickEDIT", msg, exMsg, getActivity());
                    }                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only the result code is checked, not the request code. Result 1 reloads a bill for
        // editing and result 2 reloads one after a delete.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Runs for every result, including ones that are neither 1 nor 2, so returning from
            // the other screen always empties the rows.
            MLotery.getInstance().getLoteriesList().clear();
            if (resultCode == 1) {
                FLAG = "EDIT";
                // The values are joined with "|" as the MESSAGE extra, the user ID and the login
                // type, matching the names "salesbill|created|logintype". A missing Intent throws
                // and is logged by the catch.
                String msgFromEdit = data.getStringExtra("MESSAGE") + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(),
                        enumParser.GET_SALES_DETAILS, Global.getInstance().getServerName(),
                        Global.getInstance().getDbName()).execute("MGetsalesdetailsDayAfter", "salesbill|created|logintype", msgFromEdit);

            }
            if (resultCode == 2) {
                FLAG = "DELETE";
                disableButtonOnActivityResult();

                String msgFromEdit = data.getStringExtra("MESSAGE") + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(),
                        enumParser.GET_SALES_DETAILS, Global.getInstance().getServerName(),
                        Global.getInstance().getDbName()).execute("MGetsalesdetailsDayAfter", "salesbill|created|logintype", msgFromEdit);
            }
        } catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "onActivityResult", msg, exMsg, getActivity());
            }        }
    }

    /**
     * Adds up count and amount over selected rows only. Rows (count 2, amount 20.0) selected and
     * (count 1, amount 10.0) unselected show "2" and "20.00". An exception logs and returns before
     * the amount field is updated.
     */
    void setTotalCount_Amount(List<MLotery> mLoteries) {
        int count = 0;
        double dbAmount = 0.0d;
        double scaledAmount;

        try {
            for (int i = 0; i < mLoteries.size(); i++) {
                if (mLoteries.get(i).isSelected()) {
                    count += mLoteries.get(i).getCount();
                    dbAmount += mLoteries.get(i).getAmount();
                }
            }
            ettotalCount.setText("" + count);
            scaledAmount = 100 * dbAmount;
        }catch(Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "setTotalCount_Amount", msg, exMsg, getActivity());
            }
            return;
        }
        try{
            Math.floor(scaledAmount);
            // Locale.US keeps the decimal point as "." whatever the device locale, so
            // Double.parseDouble can read the field back.
            String formatedValue = String.format(Locale.US, "%.2f", dbAmount);
            etTotalSalesAmt.setText(formatedValue);
        }catch (Exception e){}
    }


    /**
     * Builds the save payload and starts the INSERT task, then the audit-log task straight away.
     * The audit entry does not wait for the save result and carries sales ID 0 and device "Phone".
     */
    void action_save() {
        try {
            if (!FLAG.equals("DELETE") && FLAG.equals("EDIT")) {
                MLoteryDetailsHeaderData.getInstance().getCustomer();
            }

            // Converts etdate from dd/MM/yyyy to MM/dd/yyyy. A failed conversion gives null.
            String newdt = dateFormater(etdate.getText().toString());

            String userLoginID = MUserLogin.getInstance().getUserLoginID();
            String tbl = paramValues();
            String typeOfLoginID = MUserLogin.getInstance().getTypeOfLoginID();

            String customer = MLoteryDetailsHeaderData.getInstance().getCustomer();
            // Global's checked tag goes into slot 1, which CallMsaveSale sends as sBillNo, but
            // only in EDIT mode.
            String endlimit = Global.getInstance().getCheckedTAG();

            // The first two characters of the app_version string resource followed by the login
            // type ID. CallMsaveSale sends this as logintype.
            String appversion = getActivity().getResources().getString(R.string.app_version).substring(0,2);

            appversion += typeOfLoginID;

            // Slot order must match CallMsaveSale: old customer, bill number, date, customer ID,
            // edit flag, delete flag, total count, total amount, user and version. Slots 0 and 1
            // stay empty outside EDIT.
            String[] dataor = {
                    FLAG.equals("EDIT")?customer:"",
                            FLAG.equals("EDIT")?endlimit:"",
                    newdt,
                    CustomerID,
                    FLAG.equals("EDIT")?"true":"false",
                    "false",
                    String.valueOf(TotalCount),
                    String.valueOf(TotalAmount),
                    userLoginID,
                    appversion,
            };

            new LocalAsyncTask(getActivity(),
                    enumParser.INSERT, Global.getInstance().getServerName(),
                    Global.getInstance().getDbName(),dataor).execute(tbl);

            // audit log entry for this sale
            String tblAudit = loginuser + "|" + 0 + "|" + "Phone";
            new LocalAsyncTask(getActivity(),
                    enumParser.INSERTAUDITLOG, Global.getInstance().getServerName(),
                    Global.getInstance().getDbName()).execute("Insert_AuditLog","loginid|salesid|device",tblAudit);


        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "action_save()", msg, exMsg, getActivity());

            }
        }
    }

    /**
     * Joins selected rows as "lotteryID|serial|count|amount" with "$". Rows (12, "045", 2, 20.0)
     * and (12, "046", 1, 10.0) give "12|045|2|20.0$12|046|1|10.0". The amount is the plain double
     * text.
     */
    String paramValues() {
        String param = null, separate = "";

        try {
            // Builds the '$'-separated rows of the selected tickets
            int mLoteries = MLotery.getInstance().getLoteriesList().size();
            param = "";
            for (int i = 0; i < mLoteries; i++) {
                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                    String lotid = MLotery.getInstance().getLoteriesList().get(i).getLotteryID() + "|";
                    String ticketno = MLotery.getInstance().getLoteriesList().get(i).getSerialNo() + "|";

                    String ticketcount = "" + MLotery.getInstance().getLoteriesList().get(i).getCount() + "|";
                    String ticketcost = "" + MLotery.getInstance().getLoteriesList().get(i).getAmount();
                    String datas = lotid + ticketno + ticketcount + ticketcost;
                    param += separate + datas;
                    separate = "$";
                }
            }
        } catch (Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "paramValues()", msg, exMsg, getActivity());
            }        }
        return param;
    }


    /**
     * Reformats dd/MM/yyyy text as MM/dd/yyyy. DateFormat.parse reads only as much text as the
     * pattern needs, so text after the year does not change the result. A failed parse is logged
     * and null is returned.
     */
    String dateFormater(String ticketsold) {
        SimpleDateFormat InputDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);  // IN THE GIVEN FORMAT
        SimpleDateFormat outputDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);  // IN THE DATABASE FORMAT
        String newDate = null;

        try {

            Date dtt = InputDate.parse(ticketsold+"-2016");
            String newd = outputDate.format(dtt);

            newDate = newd;
        } catch (Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                String msg = e.toString();
                String exMsg = String.valueOf(e.getStackTrace()[0]);
                MainActivity.ErrorLog("SalesDayAfter", "dateFormater()", msg, exMsg, getActivity());
            }        }

        return newDate;
    }

    /**
     * Refreshes the totals and the table, then marks every row as displayed. onPostExecute relies
     * on that flag to remove rows added by a refused range while keeping rows already shown.
     */
    public void setDataSalesFragmentTableView() {
        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
        List<MLotery> loteriesList = MLotery.getInstance().getLoteriesList();
        SalesFragmentDataParentAdapter dataAdapter = new SalesFragmentDataParentAdapter(getActivity(), loteriesList);
        salesFragmentTableView.setDataAdapter(dataAdapter);
        for( int i = 0, size = MLotery.getInstance().getLoteriesList().size(); i < size; i++ ){
            MLotery.getInstance().getLoteriesList().get(i).setItemDisplayed(true);
        }
    }

    public void clearSalesFragmentTableView() {
        MLotery.getInstance().getLoteriesList().clear();
        SalesFragmentDataParentAdapter dataAdapter = new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList());
        salesFragmentTableView.setDataAdapter(dataAdapter);
    }

    /**
     * subList over the whole list is a view of it, so the reverse changes the order of the shared
     * list itself, not a copy.
     */
    public void reverseSalesFragmentTableView() {
        List<MLotery> loteriesList = MLotery.getInstance().getLoteriesList();
        List<MLotery> teamCarDataList = loteriesList.subList(0, loteriesList.size());
        Collections.reverse(teamCarDataList);
        SalesFragmentDataParentAdapter basicAdapter = new SalesFragmentDataParentAdapter(getActivity(), teamCarDataList);
        salesFragmentTableView.setDataAdapter(basicAdapter);
    }


    /**
     * For width 3, a row whose lottery and serial are already listed is not added, and mdata is
     * returned with its exists flag set. A new row is added at the front, and a fresh MLotery with
     * the flag cleared is returned. For widths 1 and 2 the row is always added at the front and
     * the returned object has the flag cleared.
     */
    private MLotery setItemToTicketList(MLotery mdata) {
        boolean isExist = false;
        MLotery lotery = new MLotery();
        for( int i = 0, size = MLotery.getInstance().getLoteriesList().size(); i < size; i++ ){
            if( checkIsTicketExist(mdata, MLotery.getInstance().getLoteriesList().get(i)) ){
                isExist = true;
                mdata.setItemExist(isExist);
                lotery = mdata;
                break;
            }
        }
        if(checkedRadioButton==3) {
            if (!isExist)
            {
                MLotery.getInstance().getLoteriesList().add(0, mdata);
                isExist = false;
                lotery.setItemExist(isExist);
            }
        }else{
                MLotery.getInstance().getLoteriesList().add(0, mdata);
                isExist = false;
                lotery.setItemExist(isExist);
            }

        return lotery;
    }

    /**
     * Two rows match when both lottery ID and serial text are equal.
     */
    private boolean checkIsTicketExist( MLotery itemToCheck,MLotery ExistList ) {
        return ( ExistList.getLotteryID()
                .equals(itemToCheck.getLotteryID())
                && ExistList.getSerialNo().
                equals(itemToCheck.getSerialNo()));
    }
    /**
     * A table row click only shows a toast with the ticket name and serial.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {

        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            String toastMessage = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Runs one server call per instance, selected by enmParser. doInBackground makes the SOAP
     * call, and onPostExecute continues the matching chain on the UI thread. The constructor used
     * decides which of data, ServerName and DBName are set.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object>
    {
        private final Context context;
        /**
         * Request-specific values. Allotment checks hold the range or selection text, login type
         * and date in slots 0 to 2, with name, lottery, serial, count and rate in 3 to 8. For
         * INSERT it is the save payload.
         */
        private String[] data;
        private enumParser enmParser;
        private String ServerName;
        private String DBName;
        private int ticketPosition;
        private ProgressDialog alertDialog;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String[] loginData = new String[]{};
        private Global globle = null;

        public LocalAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
            this.data = data;
            this.enmParser = enumData;
        }

        /**
         * Used for sales expiry, payment and credit limits, bill details and the audit log, which
         * only need server and database for the stored-procedure call.
         */
        public LocalAsyncTask(Activity context, enumParser enumData, String ServerName,String DBName) {
            this.enmParser = enumData;
            this.context = context;
            this.ServerName =ServerName;
            this.DBName =DBName;

        }


        /**
         * Used for allotment checks. ServerName and DBName stay unset because
         * CallMCheckTicketMaxAllotment reads them from Global.
         */
        public LocalAsyncTask(Activity context, enumParser chkTicketMaxAllotment, String[] datavalue, int pos) {
            this.enmParser = chkTicketMaxAllotment;
            this.context = context;
            this.data = datavalue;
            this.ticketPosition = pos;
        }

        /**
         * Used for the single-serial allotment check and the rate lookup. Both need server and
         * database for the stored-procedure call, and data for building rows.
         */
        public LocalAsyncTask(Activity context, enumParser enumData, String[] data, String ServerName,String DBName) {
            this.data = data;
            this.enmParser = enumData;
            this.context = context;
            this.ServerName =ServerName;
            this.DBName =DBName;
        }

        /**
         * Used by action_save for INSERT, with the payload passed last.
         */
        public LocalAsyncTask(Context context, enumParser enumData, String ServerName,String DBName,String[] data) {
            this.enmParser = enumData;
            this.context = context;
            this.ServerName =ServerName;
            this.DBName =DBName;
            this.data =data;
        }


        @Override
        protected void onPreExecute() {
            // A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it.
            // It is built from the fragment's activity, with the message from context.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        /**
         * Stored-procedure kinds take their name, parameter names and values from the execute
         * arguments. INSERT takes the row text. The allotment kinds send data[0..2] and ignore the
         * arguments.
         */
        @Override protected Object doInBackground(String... args) {
            switch (enmParser) {
                case GET_LOTERY:
                    return CallStoreProcedure(args[0], args[1], args[2]);
                case GET_AMOUNT:
                    return CallStoreProcedure(args[0], args[1], args[2]);
                case GET_SALESEXPIRY:
                    return CallStoreProcedure(args[0], args[1], args[2]);
                case GET_PAYMENTlIMITCUSTOMER:
                    return CallStoreProcedure(args[0], args[1], args[2]);
                case GET_CREDITLIMITCUSTOMER:
                    return CallStoreProcedure(args[0], args[1], args[2]);
                case CHKTICKETMAXALLOTMENT:
                    return CallStoreProcedure(args[0], args[1], args[2]);
                case GET_SALES_DETAILS:
                    return CallStoreProcedure(args[0], args[1], args[2]);
                case INSERTAUDITLOG:
                    return CallStoreProcedure(args[0], args[1], args[2]);
                case INSERT:
                    return CallMsaveSale(args[0]);
                case CHKALLOTDAYAFTER:
                    return CallMCheckTicketMaxAllotment(data[0], data[1], data[2]);
                case CHK_TICKET_MAX_ALLOTMENT:
                    return CallMCheckTicketMaxAllotment(data[0], data[1], data[2]);
                default:
                    return null;
            }
        }

        @Override protected void onPostExecute(Object ResultData)
        {

            if (alertDialog != null) {
                alertDialog.dismiss();
                try {
                    // The save-time allotment check. Each of the three empty-result forms leads to
                    // action_save. Any other reply blocks the save, with a message when the ticket
                    // name can be read.
                    if(enmParser.equals(enumParser.CHKALLOTDAYAFTER)) {
                        if (ResultData.toString().equals("anyType{}")) {
                            action_save();
                        } else {

                            if(ResultData.toString().isEmpty()){
                                action_save();
                            }else if(ResultData.toString().equals("anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }")){
                                action_save();
                            }
                            else {
                                try {
                                    if (ResultData.toString().contains("TicketName")) {
                                        // Takes the text between the TicketName tags and between
                                        // the serialno tags. A reply containing
                                        // "<TicketName>ABC</TicketName>" and
                                        // "<serialno>045</serialno>" names ABC and 045. Parse
                                        // failures are ignored.
                                        String[] ticketNameParts = ResultData.toString().split("\\<TicketName>")[1].split("\\</TicketName>");
                                        String[] serialNoParts = ticketNameParts[1].split("\\<serialno>")[1].split("\\</serialno>");
                                        String ticketName = ticketNameParts[0];
                                        String ticketNO = serialNoParts[0];
                                        Toast.makeText(getActivity(), "No More Tickets " + ticketName + " TicketNo " + ticketNO + " available", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }else if(enmParser.equals(enumParser.INSERT)){
                        // A reply with "|" means saved: the part before is the message and the
                        // part after is the sales ID. Replies containing "sales", "Sales" or
                        // "Your" are shown as errors and the form stays editable. Any other reply
                        // counts as saved.
                        if (ResultData.toString().contains("|")) {
                            String[] SavedSalesIdOrErrorMsg = ResultData.toString().split("\\|");
                            OutputMessage= SavedSalesIdOrErrorMsg[0].toString();
                            SavedSalesID= SavedSalesIdOrErrorMsg[1].toString();
                            try {
                                // Only the last six characters of a long ID are shown.
                                // "9876543210" shows "543210".
                                if (SavedSalesID.length() > 6) {
                                     String Billno = SavedSalesID.substring(SavedSalesID.length()-6);
                                     etBillNo.setText(Billno);
                                 }else{
                                     etBillNo.setText(SavedSalesID);}

                            } catch (Exception e) {
                        }
                            disableSaveButton();
                            Toast.makeText(getActivity(), ResultData.toString(), Toast.LENGTH_SHORT).show();
                        }
                        else if(ResultData.toString().contains("sales")) {
                            // CallMsaveSale returns a message containing "Sales" when its call
                            // throws, so a failed save ends here with the form still editable.
                            Toast.makeText(getActivity(), ResultData.toString(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(ResultData.toString().contains("Sales")) {
                            Toast.makeText(getActivity(), ResultData.toString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else if(ResultData.toString().contains("Your")) {
                            Toast.makeText(getActivity(), ResultData.toString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else {
                            disableSaveButton();
                            Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();
                        }

                    }else if(enmParser.equals(enumParser.CHKTICKETMAXALLOTMENT) || enmParser.equals(enumParser.CHK_TICKET_MAX_ALLOTMENT)) {
                        // A reply naming a TicketName means the tickets are not available.
                        // Otherwise the entry is accepted and rows are built from data.
                        if (ResultData.toString().contains("TicketName")) {
                            try {
                                // The range check's reply is read as text between tags. The
                                // single-serial reply is read as a SoapObject: property 1, then
                                // row 0 of table 0. A missing index gives the generic message.
                                if(enmParser.equals(enumParser.CHK_TICKET_MAX_ALLOTMENT)) {
                                    String[] ticketNameParts = ResultData.toString().split("\\<TicketName>")[1].split("\\</TicketName>");
                                    String[] serialNoParts = ticketNameParts[1].split("\\<serialno>")[1].split("\\</serialno>");
                                    String ticketName = ticketNameParts[0];
                                    String ticketNO = serialNoParts[0];
                                    Toast.makeText(getActivity(), "No More Tickets " + ticketName + " TicketNo " + ticketNO + " available", Toast.LENGTH_SHORT).show();
                                }else {
                                    SoapObject obj = (SoapObject) ResultData;
                                    SoapObject res04 = (SoapObject) obj.getProperty(1);
                                    SoapObject res05 = (SoapObject) res04.getProperty(0);
                                    SoapObject res06 = (SoapObject) res05.getProperty(0);
                                    String ticketName = res06.getProperty("TicketName").toString();
                                    String ticketNO = res06.getProperty("serialno").toString();
                                    Toast.makeText(getActivity(), "No More Tickets available for " + ticketName + ", TicketNo " + ticketNO, Toast.LENGTH_SHORT).show();
                                }
                            }catch (IndexOutOfBoundsException e){
                                Toast.makeText(getActivity(), "No More Tickets available" , Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {

                            // Data slots 2 to 8 hold date, customer, lottery ID, lottery name,
                            // serial, count and rate, as built by the check methods.
                            String salesDate = data[2];
                            String custID = data[3];
                            String lotID = data[4];
                            String tName = data[5];
                            String ticketNo = data[6];
                            String dataValue = data[7];
                            int intCount = Integer.parseInt(dataValue);
                            // The rate sent with the request replaces Amount, so rows use the rate
                            // in force when the check started.
                            Amount = Double.parseDouble(data[8]);

                            MLotery mLotery = new MLotery();

                            if (FLAG.equals("EDIT")) {
                                try {
                                    // In EDIT mode, range rows are added at the front with no
                                    // duplicate check. The row at Global's edit position then gets
                                    // the typed serial, count and amount.
                                    if (chkAny.equals("Y")) {
                                        int start = Integer.parseInt(valSerialNo);
                                        int end = Integer.parseInt(valEndNo);
                                        for (int i = start; i <= end; i++) {
                                            MLotery lottery1 = new MLotery();
                                            lottery1.setCustomerName(custID);
                                            lottery1.setLotteryID(lotID);
                                            lottery1.setTicketName(tName);
                                            // The serial text comes from Global.setTicketNo, given
                                            // the number and the typed start.
                                            lottery1.setSerialNo(Global.setTicketNo(String.valueOf(i), valSerialNo));
                                            lottery1.setCount(intCount);
                                            lottery1.setAmount(Amount*intCount);
                                            lottery1.setDate(salesDate);
                                            lottery1.setSelected(true);
                                            MLotery.getInstance().getLoteriesList().add(0,lottery1);
                                        }
                                    }
                                    int position = Global.getInstance().getEdit_LoteryID();
                                    MLotery.getInstance().getLoteriesList().get(position).setSerialNo(ticketNo);
                                    MLotery.getInstance().getLoteriesList().get(position).setCount(intCount);
                                    MLotery.getInstance().getLoteriesList().get(position).setAmount(Amount * intCount);
                                    setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
                                    setDataSalesFragmentTableView();
                                } catch (Exception e) {
                                    if(NetworkUtils.isNetworkAvailable(getActivity())) {
                                        String msg = e.toString();
                                        String exMsg = String.valueOf(e.getStackTrace()[0]);
                                        MainActivity.ErrorLog("SalesDayAfter", "GET_AMOUNT_for_EDIT", msg, exMsg, getActivity());
                                    }
                                }
                                // Replaces the serial's focus listener with a keyboard-only one
                                // and refocuses the serial for the next entry.
                                etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        etTicketNo.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                    imm.showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
                                                } catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                });
                                etTicketNo.requestFocus();
                                cbany.setChecked(false);
                            } else {
                                // In range mode rows go through setItemToTicketList, and the loop
                                // stops at the first duplicate. For width 3, range 045–047 with
                                // 046 already listed adds 045, then stops at 046.
                                if (chkAny.equals("Y")) {
                                    int start = Integer.parseInt(valSerialNo);
                                    int end = Integer.parseInt(valEndNo);
                                    for (int i = start; i <= end; i++) {
                                        MLotery lottery1 = new MLotery();
                                        lottery1.setCustomerName(custID);
                                        lottery1.setLotteryID(lotID);
                                        lottery1.setTicketName(tName);
                                        lottery1.setSerialNo(Global.setTicketNo(String.valueOf(i), valSerialNo));
                                        lottery1.setCount(intCount);
                                        lottery1.setAmount(Amount*intCount);
                                        lottery1.setDate(salesDate);
                                        lottery1.setSelected(true);
                                        mLotery = setItemToTicketList(lottery1);
                                        if (mLotery.isItemExist()) {
                                            break;
                                        }
                                    }
                                } else if (cbbook.isChecked()) {
                                    // Book adds five rows with the index appended as text: serial
                                    // "12" gives "120" to "124".
                                    for (int i = 0; i <= 4; i++) {
                                        MLotery lottery1 = new MLotery();
                                        lottery1.setCustomerName(custID);
                                        lottery1.setLotteryID(lotID);
                                        lottery1.setTicketName(tName);
                                        lottery1.setSerialNo(ticketNo + i);
                                        lottery1.setCount(intCount);
                                        lottery1.setAmount(Amount * intCount);
                                        lottery1.setDate(salesDate);
                                        lottery1.setSelected(true);
                                        MLotery.getInstance().getLoteriesList().add(0, lottery1);
                                    }
                                } else if (cbbundle.isChecked()) {
                                    // Bundle adds 100 rows the same way: serial "12" gives "120"
                                    // up to "1299". Book and bundle rows skip the duplicate check.
                                    for (int i = 0; i <= 99; i++) {
                                        MLotery lottery1 = new MLotery();
                                        lottery1.setCustomerName(custID);
                                        lottery1.setLotteryID(lotID);
                                        lottery1.setTicketName(tName);
                                        lottery1.setSerialNo(ticketNo + i);
                                        lottery1.setCount(intCount);
                                        lottery1.setAmount(Amount * intCount);
                                        lottery1.setDate(salesDate);
                                        lottery1.setSelected(true);
                                        MLotery.getInstance().getLoteriesList().add(0, lottery1);
                                    }
                                } else if (checkBoxTS.isChecked()) {
                                    // Step mode needs an end number, since both values are parsed.
                                    // An empty end throws and is logged by the outer catch.
                                    int start = Integer.parseInt(valSerialNo);
                                    int end = Integer.parseInt(valEndNo);
                                    while (start <= end) {
                                        MLotery lottery1 = new MLotery();
                                        lottery1.setCustomerName(custID);
                                        lottery1.setLotteryID(lotID);
                                        lottery1.setTicketName(tName);
                                        lottery1.setSerialNo(Global.setTicketNo(String.valueOf(start),valSerialNo));
                                        lottery1.setCount(intCount);
                                        lottery1.setAmount(Amount * intCount);
                                        lottery1.setDate(salesDate);
                                        lottery1.setSelected(true);
                                        MLotery.getInstance().getLoteriesList().add(0, lottery1);
                                        // step to the next odd/even, double or triple digit serial
                                        if (checkBoxTS.getText().toString().equals("E/O") || checkBoxTS.getText().toString().equals("O/E")) {
                                            start = start + 2;
                                        }

                                        if (checkBoxTS.getText().toString().equals("DS")) {
                                            start = start + 11;
                                        }
                                        if (checkBoxTS.getText().toString().equals("TS")) {
                                            start = start + 111;
                                        }
                                    }
                                }
                                else
                                {
                                    // A plain entry adds one row with the count and Amount times
                                    // count.
                                    mLotery.setCustomerName(custID);
                                    mLotery.setLotteryID(lotID);
                                    mLotery.setTicketName(tName);
                                    mLotery.setSerialNo(ticketNo);
                                    mLotery.setCount(intCount);
                                    mLotery.setAmount(Amount * intCount);
                                    mLotery.setDate(salesDate);
                                    mLotery.setSelected(true);
                                    MLotery.getInstance().getLoteriesList().add(0, mLotery);
                                }

                                // For ranges the exists flag comes from setItemToTicketList. For
                                // the other modes mLotery is the object built here, with its flag
                                // left as constructed.
                                if(!mLotery.isItemExist()) {
                                    setTotalCount_Amount( MLotery.getInstance().getLoteriesList() );
                                    setDataSalesFragmentTableView();
                                    etTicketNo.setText( "" );
                                    etEndNo.setText( "" );
                                    Global.setFlagEditable(false);
                                    // Unchecking range mode sets chkAny to "N" through the
                                    // listener and hides the end field unless TS is on.
                                    cbany.setChecked(false);
                                }else{
                                    String msg = "Serial Number " + mLotery.getSerialNo() + " already exists for Ticket " + mLotery.getTicketName();
                                    // Remove item from the List
                                    for( Iterator<MLotery> iter = MLotery.getInstance().getLoteriesList().iterator(); iter.hasNext(); ){
                                        // Rows not yet marked displayed were added by the refused
                                        // range, so they are removed. In the 045–047 example, 045
                                        // is removed and the rows already shown stay.
                                        MLotery mlotery = iter.next();
                                        if( !mlotery.isItemDisplayed() ){
                                            iter.remove();
                                        }
                                    }
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT ).show();

                                }
                            }
                            // After any accepted or refused entry, focus returns to the serial
                            // with a keyboard-only focus listener.
                            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    etTicketNo.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                imm.showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
                                            } catch(Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                            etTicketNo.requestFocus();
                        }
                    }
                    else
                    {
                        // The other kinds read property 1 of the SoapObject as the table. When the
                        // call failed and returned its default text instead, the cast throws and
                        // the catch below logs it.
                        SoapObject obj = (SoapObject) ResultData;
                        SoapObject res04 = (SoapObject) obj.getProperty(1);
                        // An empty table has different meanings per kind: no rate for GET_AMOUNT,
                        // no limit for the two limit checks, which then move to the next step.
                        if (res04.toString().equals("anyType{}")) {
                            if(enmParser.equals(enumParser.GET_AMOUNT))
                            {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                                // With no rate, the whole table of rows is cleared, not only the
                                // current entry.
                                clearSalesFragmentTableView();

                            }
                            if(enmParser.equals(enumParser.GET_PAYMENTlIMITCUSTOMER))
                            {
                                GetCreditLimitCustomer();
                            }
                            if(enmParser.equals(enumParser.GET_CREDITLIMITCUSTOMER))
                            {
                                ChkTicketMaxAllotmentFromSave();
                            }
                        } else {
                            // The first row of the first table holds the values read by the
                            // branches below.
                            SoapObject res05 = (SoapObject) res04.getProperty(0);
                            SoapObject res06 = (SoapObject) res05.getProperty(0);
                              // The rate goes into Amount for the rows built later. The fields are
                              // cleared again so the next entry starts fresh.
                              if(enmParser.equals(enumParser.GET_AMOUNT)) {
                                  Amount = Double.parseDouble(res06.getProperty("Amount").toString());
                                  etTicketNo.setText("");
                                  etEndNo.setText("");
                                  etTicketNo.requestFocus();
                              } else if(enmParser.equals(enumParser.GET_SALESEXPIRY)) {
                                  // A non-empty Minutes value ends the sale with a message.
                                  // Otherwise the payment-limit check follows.
                                  if (!res06.getProperty("Minutes").toString().equals("anyType{}")) {
                                      Toast.makeText(getContext(), "Your sales time is over.", Toast.LENGTH_SHORT).show();
                                      return;
                                  }
                                  else
                                  {
                                      GetPaymentLimitCustomer();
                                  }
                              } else{
                            if(enmParser.equals(enumParser.GET_PAYMENTlIMITCUSTOMER)) {
                                // With two or more rows, only the first two are compared. With one
                                // row, only the first. TotalAmount above any limit compared stops
                                // the save with an alert.
                                int cnt = res05.getPropertyCount();
                                if (cnt >= 2) {

                                    SoapObject res06_1 = (SoapObject) res05.getProperty(0);
                                    SoapObject res06_2 = (SoapObject) res05.getProperty(1);
                                    Paymentlimit = res06_1.getProperty("PAYMENTLIMIT").toString();
                                    String Payment = res06_2.getProperty("PAYMENTLIMIT").toString();
                                    // With limits 500 and 1000, a total of 600 gives "Sales
                                    // exceeds the payment limit." A total of 1200 exceeds both,
                                    // and the second message wins.
                                    if (TotalAmount > Double.parseDouble(Paymentlimit) || TotalAmount > Double.parseDouble(Payment)) {
                                        String msg = "";

                                        if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                            msg = "Sales exceeds the payment limit.";
                                        }
                                        if (TotalAmount > Double.parseDouble(Payment)) {
                                            msg = "Upper payment limit exceeds.";
                                        }
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle(getResources().getString(R.string.app_name));
                                        builder.setMessage(msg);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });

                                        // Create and show the alert dialog
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                        alert.getWindow().getAttributes();
                                    } else {
                                        GetCreditLimitCustomer();
                                    }

                                }
                                if (cnt == 1) {
                                    SoapObject res06_1 = (SoapObject) res05.getProperty(0);
                                    Paymentlimit = res06_1.getProperty("PAYMENTLIMIT").toString();
                                    if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                        String msg = "Sales exceeds the payment limit.";
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle(getResources().getString(R.string.app_name));
                                        builder.setMessage(msg);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                        alert.getWindow().getAttributes();
                                    } else {
                                        GetCreditLimitCustomer();
                                    }
                                }
                            }
                            else if (enmParser.equals(enumParser.GET_CREDITLIMITCUSTOMER)) {
                                // Only the first row's CreditLimit is compared. With a limit of
                                // 500, a total of 650 opens the alert and stops the save.
                                CreditLimit = res06.getProperty("CreditLimit").toString();
                                boolean bblank=false;
                                for (int i = 0, size = MLotery.getInstance().getLoteriesList().size(); i < size; i++) {
                                    if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                                        bblank=true;
                                    }
                                }

                                // When no row is selected, the credit comparison is skipped and
                                // the allotment recheck runs.
                                if(bblank){
                                if (Double.parseDouble(CreditLimit) < TotalAmount) {
                                    String msg = "Sales exceeds the daily credit limit. Available credit limit is Rs" + CreditLimit.toString();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                                    builder.setTitle(getResources().getString(R.string.app_name));
                                    builder.setMessage(msg);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    // Create and show the alert dialog
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    alert.getWindow().getAttributes();
                                }
                                else
                                    {
                                ChkTicketMaxAllotmentFromSave();
                                    }
                            }
                                else {
                                    ChkTicketMaxAllotmentFromSave();
                                }
                            }
                          else if (enmParser.equals(enumParser.CHKTICKETMAXALLOTMENT)) {
                                String ticketName = res06.getProperty("TicketName").toString();
                                String ticketNO = res06.getProperty("serialno").toString();
                                Toast.makeText(getActivity(), "No More Tickets " + ticketName + " TicketNo " + ticketNO + " available", Toast.LENGTH_SHORT).show();
                            }
                            else if (enmParser.equals(enumParser.GET_SALES_DETAILS)) {

                                Log.i("AsyncTask", "Responce GET_SALES_DETAILS :" + ResultData);

                                // The parser gets the raw reply and
                                // NetworkUtils.SalesBillDetailsParams. On success the rows and
                                // header come from MLotery and MLoteryDetailsHeaderData.
                                SalesDetailsParser salesDetailsParser = new SalesDetailsParser(context);
                                boolean isDbAccessible = salesDetailsParser.parseData(ResultData, NetworkUtils.SalesBillDetailsParams);
                                if (isDbAccessible) {
                                    // The loaded rows are put in reverse order before display.
                                    reverseSalesFragmentTableView();
                                    Global.getInstance().setSetTextCustomer(true);
                                    Global.getInstance().getAtCustomerName().setText(MLoteryDetailsHeaderData.getInstance().getUserName());
                                    // The header's customer and login type become the values later
                                    // rate lookups and saves send.
                                    CustomerID= MLoteryDetailsHeaderData.getInstance().getCustomer();
                                    customerlogintype =MLoteryDetailsHeaderData.getInstance().getTypeOfLoginID();
                                    setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
                                    String SDate= MLoteryDetailsHeaderData.getInstance().getSalesDate();
                                    SimpleDateFormat sql = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                    Date d = null;
                                    // The header date is shown as received, then replaced by its
                                    // dd/MM/yyyy form once it parses as dd-MM-yyyy. Global's date
                                    // view is etdate itself.
                                    etdate.setText(SDate);
                                    try {
                                        String SalesBillNO = MLoteryDetailsHeaderData.getInstance().getSalesid().toString();
                                        // Only the last six characters of a long bill ID are
                                        // shown.
                                        if (SalesBillNO.length() > 6) {
                                            String Billno = SalesBillNO.substring(SalesBillNO.length()-6);
                                            etBillNo.setText(Billno);
                                        }else{
                                            etBillNo.setText(SalesBillNO);
                                        }
                                        d = sql.parse(SDate);
                                        Global.getInstance().getEtdate().setText(sdf.format(d));

                                    }catch (Exception e) {
                                        if(NetworkUtils.isNetworkAvailable(getActivity())) {
                                            String msg = e.toString();
                                            String exMsg = String.valueOf(e.getStackTrace()[0]);
                                            MainActivity.ErrorLog("SalesDayAfter", "GET_SALES_DETAILS", msg, exMsg, getActivity());
                                        }                                    }
                                }

                                etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        etTicketNo.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                    imm.showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
                                                } catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                });
                                etTicketNo.requestFocus();
                            }

                          }
                        }

                    }
                }catch (Exception e){
                    if(NetworkUtils.isNetworkAvailable(getActivity())) {
                        String msg = e.toString();
                        String exMsg = String.valueOf(e.getStackTrace()[0]);
                        MainActivity.ErrorLog("SalesDayAfter", "onPostExecute", msg, exMsg, getActivity());
                    }
                }

                Log.i("AsyncTask", "Responce Login :" + ResultData);
            }
        }

        /**
         * Sends the raw SQL text to the GetDataTable operation with server and database from
         * Global. envelope version 110 is SOAP 1.1 in ksoap2, and dotNet selects .NET-style
         * encoding. On any failure the preset empty-dataset text is returned and the exception is
         * dropped.
         */
        public Object CallSQLWebsevice(String sSql) {

            String DB_Name = Global.getInstance().getDbName();
            String PROPERTY_SERVER_NAME = Global.getInstance().getServerName();
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";

            Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {


                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");

                //Use this to add parameters
                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", PROPERTY_SERVER_NAME);
                request.addProperty("sDBName", DB_Name);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);


                HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);

                result = envelope.getResponse();

            } catch (Exception e) {
            }
            return result;
        }

        /**
         * Calls the GetDataTableSP operation with the procedure name, "|" separated parameter
         * names and matching values, and this task's ServerName and DBName. A failed call returns
         * the preset empty-dataset text.
         */
        public Object CallStoreProcedure(String SPName, String param, String paramVal) {

            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";

            Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {


                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");

                //Use this to add parameters
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramVal);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);


                HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);

                result = envelope.getResponse();

            } catch (Exception e) {
            }
            return result;
        }
        /**
         * Sends the given text as tbl with data[0] as login type and data[1] as date, and server
         * and database from Global. A failure returns the preset text.
         */
        public Object CallMChkallotDayAfter(String tbl) {

            String SOAP_ACTION = "http://tempuri.org/" + "MCheckTicketMaxAllotmentDayAfter";

            Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {


                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MCheckTicketMaxAllotmentDayAfter");

                //Use this to add parameters
                request.addProperty("tbl", tbl);
                request.addProperty("sTypeOfLoginID", data[0]);
                request.addProperty("sDate", data[1]);
                request.addProperty("ServerName", Global.getInstance().getServerName());
                request.addProperty("DBName", Global.getInstance().getDbName());


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);


                HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);

                result = envelope.getResponse();

            } catch (Exception e) {
            }
            return result;
        }

        /**
         * Used by both allotment kinds. If the call throws, the preset text is returned. The
         * save-time check treats that exact text as an empty reply and goes on to action_save.
         */
        public Object CallMCheckTicketMaxAllotment(String tblResultEntry, String sTypeOfLoginID, String sDate) {

            String PROPERTY_SERVER_NAME = Global.getInstance().getServerName();
            String DB_Name = Global.getInstance().getDbName();
            String SOAP_ACTION = "http://tempuri.org/" + "MCheckTicketMaxAllotmentDayAfter";

            Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(SalesDayAfter.this.getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MCheckTicketMaxAllotmentDayAfter");

                //Use this to add parameters
                request.addProperty("tbl", tblResultEntry);
                request.addProperty("sTypeOfLoginID", sTypeOfLoginID);
                request.addProperty("sDate", sDate);
                request.addProperty("ServerName", PROPERTY_SERVER_NAME);
                request.addProperty("DBName", DB_Name);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);


                HttpTransportSE androidHttpTransport = new HttpTransportSE(SalesDayAfter.this.getActivity().getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);

                result = envelope.getResponse();

            } catch (Exception e) {
            }
            return result;
        }

        /**
         * Sends the payload slots under the names the save operation expects, with the row text as
         * tblSales. totalcnt is parsed to int. A failure returns a message containing "Sales",
         * which onPostExecute shows while keeping the form editable.
         */
        public Object CallMsaveSale(String SPName) {


            String SOAP_ACTION = "http://tempuri.org/" + "MSaleExtendedSave ";

            Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MSaleExtendedSave ");

                request.addProperty("oldCustomer", data[0]);
                request.addProperty("sBillNo", data[1]);
                request.addProperty("sDate", data[2]);
                request.addProperty("sCustID",data[3]);
                request.addProperty("flagEdit", data[4]);
                request.addProperty("flagDelete", data[5]);
                request.addProperty("totalcnt", Integer.parseInt(data[6]));
                request.addProperty("totalamt", data[7]);
                request.addProperty("tblSales", SPName);
                request.addProperty("ServerName", Global.getInstance().getServerName());
                request.addProperty("DBName", Global.getInstance().getDbName());
                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);


                HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);

                result = envelope.getResponse();

            } catch (Exception e) {
                result = "Sales could not be saved. Please try again.";
            }
            return result;
        }
    }

    /**
     * Runs the periodic date and stoppage calls with no progress dialog, so ticks do not block the
     * screen. doInBackground handles only GET_STOPAGGE_ALARM and GET_DATETIME.
     */
    public class LocalTimerAsyncTask extends AsyncTask<String, Integer, Object>
    {
        private final Context context;
        private String[] data;
        private enumParser enmParser;
        private String ServerName;
        private String DBName;
        private ProgressDialog alertDialog;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String[] loginData = new String[]{};
        private Global globle = null;

        public LocalTimerAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
            this.data = data;
            this.enmParser = enumData;
        }

        public LocalTimerAsyncTask(Activity context, enumParser enumData, String ServerName,String DBName) {
            this.enmParser = enumData;
            this.context = context;
            this.ServerName =ServerName;
            this.DBName =DBName;

        }


        /**
         * Unlike LocalAsyncTask, no progress dialog is shown here.
         */
        @Override
        protected void onPreExecute() {
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        /**
         * Other kinds return null. onPostExecute then fails its cast and logs the error.
         */
        @Override protected Object doInBackground(String... args) {
            switch (enmParser) {

                case GET_STOPAGGE_ALARM:
                    return CallStoreProcedure(args[0], args[1], args[2]);
                case GET_DATETIME:
                    return CallSQLWebsevice(args[0]);
                default:
                    return null;
            }
        }

        @Override protected void onPostExecute(Object ResultData)
        {

            try {
                // Reads row 0 of table 0. An empty table does nothing, and a failed call's preset
                // text fails the cast and is logged.
                SoapObject obj = (SoapObject) ResultData;
                SoapObject res04 = (SoapObject) obj.getProperty(1);
                if (!res04.toString().equals("anyType{}")) {
                    SoapObject res05 = (SoapObject) res04.getProperty(0);
                    SoapObject res06 = (SoapObject) res05.getProperty(0);

                    switch (enmParser) {
                        case GET_STOPAGGE_ALARM:
                            if (!res06.getProperty("Minutes").toString().equals("anyType{}")){
                                String msg = res06.getProperty("Minutes").toString();
                                // Adds the stoppage message as a new line after the date text.
                                // Each date tick rebuilds TimerValue, so messages do not pile up
                                // across ticks.
                                TimerValue = TimerValue + "\n"+(msg.toString());
                                txtTimer.setText(TimerValue);
                                txtTimer.setVisibility(View.VISIBLE);
                            }
                            break;
                        case GET_DATETIME:
                            // The date result rebuilds the timer text and then requests the
                            // stoppage message, so each tick makes two calls in sequence. Login
                            // type 5 also sees the database name.
                            if (!res06.getProperty("Datetime").toString().equals("anyType{}")) {
                                datetime = Global.dateFormater2(res06.getProperty("Datetime").toString());
                                if (logintype == 5) {
                                    TimerValue = "[" + MUserLogin.getInstance().getUserName() + "]. Connected to " + Global.getInstance().getDbName() + " Date " + datetime;
                                    txtTimer.setText(TimerValue);
                                    GetStoppageAlarm();
                                }
                                else {
                                    TimerValue = "[ " + MUserLogin.getInstance().getUserName() + " ] " + "Date " + datetime;
                                    txtTimer.setText(TimerValue);
                                    GetStoppageAlarm();
                                }
                            } else{
                                // The stoppage request still runs when the date column is empty.
                                GetStoppageAlarm();}
                            break;
                    }
                }

            }catch (Exception e){
                if(NetworkUtils.isNetworkAvailable(getActivity())) {
                    String msg = e.toString();
                    String exMsg = String.valueOf(e.getStackTrace()[0]);
                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", msg, exMsg, getActivity());
                }                }

            Log.i("AsyncTask", "Responce Login :" + ResultData);
        }

        /**
         * Same GetDataTable call as in LocalAsyncTask, with server and database read from Global.
         */
        public Object CallSQLWebsevice(String sSql) {

            String DB_Name = Global.getInstance().getDbName();
            String PROPERTY_SERVER_NAME = Global.getInstance().getServerName();
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";

            Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {


                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");

                //Use this to add parameters
                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", PROPERTY_SERVER_NAME);
                request.addProperty("sDBName", DB_Name);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);


                HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);

                result = envelope.getResponse();

            } catch (Exception e) {
            }
            return result;
        }

        /**
         * Same stored-procedure call as in LocalAsyncTask. It uses this task's ServerName and
         * DBName, which the four-argument constructor sets.
         */
        public Object CallStoreProcedure(String SPName, String param, String paramVal) {

            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";

            Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {


                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");

                //Use this to add parameters
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramVal);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);


                HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);

                result = envelope.getResponse();

            } catch (Exception e) {
            }
            return result;
        }
        /**
         * Calls the MCheckTicketMaxAllotment operation with tblResultEntry as the parameter name,
         * unlike the LocalAsyncTask version.
         */
        public Object CallMCheckTicketMaxAllotment(String tblResultEntry, String sTypeOfLoginID, String sDate) {

            String PROPERTY_SERVER_NAME = Global.getInstance().getServerName();
            String DB_Name = Global.getInstance().getDbName();
            String SOAP_ACTION = "http://tempuri.org/" + "MCheckTicketMaxAllotment";

            Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {


                SoapObject request = new SoapObject(SalesDayAfter.this.getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MCheckTicketMaxAllotment");

                //Use this to add parameters
                request.addProperty("tblResultEntry", tblResultEntry);
                request.addProperty("sTypeOfLoginID", sTypeOfLoginID);
                request.addProperty("sDate", sDate);
                request.addProperty("ServerName", PROPERTY_SERVER_NAME);
                request.addProperty("DBName", DB_Name);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);


                HttpTransportSE androidHttpTransport = new HttpTransportSE(SalesDayAfter.this.getActivity().getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);

                result = envelope.getResponse();

            } catch (Exception e) {
            }
            return result;
        }

        /**
         * Calls the MSaleSave operation with the same payload layout as
         * LocalAsyncTask.CallMsaveSale. On failure it returns the preset empty-dataset text
         * instead of a message.
         */
        public Object CallMsaveSale(String SPName) {


            String SOAP_ACTION = "http://tempuri.org/" + "MSaleSave";

            Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MSaleSave");

                request.addProperty("oldCustomer", data[0]);
                request.addProperty("sBillNo", data[1]);
                request.addProperty("sDate", data[2]);
                request.addProperty("sCustID",data[3]);
                request.addProperty("flagEdit", data[4]);
                request.addProperty("flagDelete", data[5]);
                request.addProperty("totalcnt", Integer.parseInt(data[6]));
                request.addProperty("totalamt", data[7]);
                request.addProperty("tblSales", SPName);
                request.addProperty("ServerName", Global.getInstance().getServerName());
                request.addProperty("DBName", Global.getInstance().getDbName());
                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);


                HttpTransportSE androidHttpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);

                result = envelope.getResponse();

            } catch (Exception e) {
            }
            return result;
        }
    }

}
