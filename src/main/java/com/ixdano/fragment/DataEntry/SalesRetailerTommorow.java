/*
 * Builds a sale of lottery tickets for the next day for a chosen customer, then saves, edits or
 * deletes it by calling stored procedures over SOAP. onCreateView binds the widgets and registers
 * this class as the listener for clicks, radio and check changes, editor actions, text and focus;
 * it also starts a handler that asks the server for its time every ten seconds. An entered ticket
 * passes through a chain of asynchronous checks (count limit, allotment, stockist quota, rate).
 * Each onPostExecute starts the next check, and priced rows go into the shared MLotery list that
 * backs the table and the totals. Saving turns the selected rows into an XML string and sends it
 * with a header; the FLAG field decides the action code. LocalAsyncTask runs the sales calls
 * behind a blocking progress dialog, and LocalTimerAsyncTask runs the silent clock and stoppage
 * polling.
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
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.R;
import com.ixdano.activity.EditSalesRetailerTomorrowActivity;
import com.ixdano.activity.LoginActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.NickNameAdapter;
import com.ixdano.lib_table.adapter.SalesRetailerDataParentAdapter;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.lib_table.view.SalesRetailerTableView;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotery;
import com.ixdano.model.MLoteryDetailsHeaderData;
import com.ixdano.model.MLotteryMasterReportRPTTable;
import com.ixdano.model.MNickName;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.UnSavedTickets;
import com.ixdano.network.AsyncData;
import com.ixdano.network.LotteryMasterReportRPTDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.NickNameDataParser;
import com.ixdano.network.SalesDetailsParser;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SalesRetailerTommorow extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener
{
    /**
     * Read once, when the fragment instance is constructed, so the MUserLogin singleton must
     * already hold a numeric login id by then; Integer.parseInt throws otherwise. Its value goes
     * into the passcode request, the lottery query and the stockist quota checks.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    /**
     * ettotalCount/ettotalCount1 and etTotalSalesAmt/etTotalSalesAmt1 are pairs that are always
     * written together. etgroup holds "0", "00" or "000" for the chosen digit radio, and its
     * length sets the count ceiling in loadTicketsOnCountClick. etBillNo shows the bill number
     * from a save or from a loaded sale.
     */
    public TextView ettotalCount, ettotalCount1, etTotalSalesAmt, etTotalSalesAmt1, txtEndno, etBillNo, etgroup, txtBillNo, txtTimer;
    public SalesRetailerTableView salesFragmentTableView;
    public Button btnadd, btnedit, btndelete, btnsave, btnCancel, btnNickUpdate;
    public TextView etdate;
    /**
     * The three radio buttons pick a serial length of 1, 2 or 3 digits, which is stored in
     * checkedRadioButton and applied as the length filter on the entry fields.
     */
    public RadioGroup radioDigit;
    public RadioButton rb1, rb2, rb3;
    /**
     * When cbany is checked, range entry is on: it sets chkAny to "Y" and shows the end-number
     * field, so GET_AMOUNT adds one row per serial in the range. cbstockist switches the customer
     * lookup between its two "Y"/"N" modes.
     */
    public CheckBox cbAll, cbany, cbstockist;
    public EditText etTicketNo, etcount, etEndNo;
    /**
     * radio_kl and radio_ng behave as mutually exclusive toggles, because checking either one
     * unchecks the other. Only radio_kl's state is sent, as the KL slot of the lottery query.
     */
    private CheckBox radio_kl, radio_ng;
    public TextView lot_time;
    /**
     * lotteryname is set to "%" on every GetLottery call. time is the HH:mm part of myCalendar,
     * taken from Date.toString.
     */
    public String lotteryname = "", time = "";
    /**
     * Sent as the "value" argument of the stockist customer lookup. It changes with cbstockist and
     * starts as "Y".
     */
    public String stockist = "Y";
    /**
     * "Y" while range entry is active. The GET_AMOUNT handler reads it to decide between a single
     * row and one row per serial from valSerialNo to valEndNo.
     */
    public String chkAny = "N";
    private CustomAutoCompleteView ATLotteryName, ATNickName, AtCustomerName;
    /**
     * Set from myCalendar in dd/MM/yyyy form by both the date picker listener and currentDate.
     */
    public String stopdate;
    /**
     * Numeric id of the lottery picked from the drop-down. GetSalesRate sends it when not editing;
     * in edit mode the id comes from the row being edited instead.
     */
    public int lottery = 0;
    public String grp = "";
    /**
     * Holds "ADD", "EDIT", "DELETE" or "" (before any action). It chooses the action code in
     * action_save, skips the duplicate-serial check in edit mode, and stops radio and check
     * changes from reloading lotteries while editing.
     */
    public String FLAG = "";
    /**
     * Holds the PAYMENTLIMIT column of the first row of the last payment-limit response, as text;
     * it is parsed with Double.parseDouble each time it is compared.
     */
    public String Paymentlimit = "";
    public String CreditLimit = "";
    public Boolean SalesExpiry = true;
    /**
     * Drives which checks run and which customer procedure is called. Types 9, 10 and 11 return
     * early from GetLottery, GetCustomerData and Save. Only types 1 and 5 get the stockist box and
     * the date picker.
     */
    int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    // variable for selected date in DatePickerDialog
    Calendar myCalendar = Calendar.getInstance();
    List<MLotery> loteries = new ArrayList<MLotery>();

    int period = 10000; //10000milliseconds is 10 second

    /**
     * When the user picks a date, it is copied into myCalendar and shown in etdate as dd/MM/yyyy.
     * stopdate and time are refreshed from the same calendar, so the lottery query sees the picked
     * day.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String strDate = sdf.format(myCalendar.getTime()).toString();
            etdate.setText(strDate);
            SimpleDateFormat stopdateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            stopdate = stopdateFormat.format(myCalendar.getTime()).toString();
            // Date.toString always uses the fixed layout "EEE MMM dd HH:mm:ss zzz yyyy", so
            // characters 11 to 16 are the hours and minutes, for example "14:07".
            time = myCalendar.getTime().toString().substring(11, 16);
        }

    };
    /**
     * Adapter for the draw-time spinner, rebuilt by spinnerDrawTimeAdaptor. It stays null until
     * the first draw-time response arrives, which is why the radio_kl handler checks it before
     * using it.
     */
    private ArrayAdapter<String> sadaptor;
    private Spinner etStpTime;
    private String lEndno;
    /**
     * Copies of the start and end serial taken just before GetSalesRate clears the input fields.
     * The GET_AMOUNT handler expands the range from these copies because the fields are already
     * empty by then.
     */
    private String valSerialNo, valEndNo;

    public SalesRetailerTommorow()
    {
        // Required empty public constructor
    }


    /**
     * Login id of the selected customer, set by the customer drop-down or from a loaded bill's
     * header. It goes into the draw-time, lottery, rate, payment-limit and save calls;
     * String.valueOf sends the text "null" before any customer is chosen.
     */
    private String CustomerID;
    private String LoteryID;
    /**
     * lticket, lcount, CustomerName, LotteryName and seldate are captured by
     * loadTicketsOnCountClick. The asynchronous check chain reads them later, after the on-screen
     * fields may already have changed.
     */
    private String lticket;
    private String lcount;
    private String CustomerName;
    private String LotteryName;
    private String seldate;
    /**
     * Parsed from the total-amount text by loadTicketsOnCountClick and by Save.
     * GetPaymentLimitCustomer sends it, and the payment-limit handler compares it against every
     * limit row.
     */
    private double TotalAmount;
    private String SavedSalesID;
    /**
     * Set in the customer text watcher for each customer whose name matches the typed prefix, so
     * it holds the type of the last match in list order. GetSalesRate sends it as the first rate
     * parameter.
     */
    private String customerlogintype;
    /**
     * Defaults to 3 so that it matches the 3-character filter put on etTicketNo in onCreateView
     * and the 3-digit radio that onClickAdd checks.
     */
    private int checkedRadioButton = 3;
    private int TotalCount;
    private boolean focusFlag;
    /**
     * Ticket count approved by the GETCOUNT check. The GET_AMOUNT handler prices rows with this
     * value rather than the typed lcount, and an empty GETCOUNT result forces it to 1.
     */
    private int Count = 0;
    /**
     * Text shown in txtTimer. Each GET_DATETIME response rebuilds it, and the stoppage response
     * that follows appends one line, so at most one minutes line shows per tick.
     */
    private String TimerValue = "";
    /**
     * Server time formatted by Global.dateFormater2. Its second space-separated token is shown in
     * lot_time.
     */
    private String datetime = "";
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    /**
     * Each run sends one server-time query and then posts itself again after period milliseconds,
     * so polling goes on until onDestroyView removes it.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            GetDateTime();
            customHandler.postDelayed(this, period);
        }
    };

    /**
     * Inflates the layout, puts the heading and a back action on the host toolbar, hides the
     * keyboard, binds every widget and attaches the listeners. It then publishes key views to
     * Global, starts the clock polling and asks for the passcode. Errors in the main block are
     * logged, and the view is returned even when binding stopped part way.
     */
    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        Exception ex = null;
        final View rootView = inf.inflate(R.layout.frag_sales_retailer_tomorrow, container, false);
        try {
            // The toolbar belongs to the host activity; without it the heading and back action are
            // skipped and the form still loads.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                {
                    Toolbar frag_sales_retailer_toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                    TextView text = (TextView) frag_sales_retailer_toolbar.findViewById(R.id.toolbarHeader);
                    // The heading is the screen title, a line break, then "V-" and the app version
                    // string.
                    text.setText(getString(R.string.sales_retailer_tomm_heading) + System.getProperty("line.separator") + "V-" + getString(R.string.app_version));

                    TextView Exit = (TextView) frag_sales_retailer_toolbar.findViewById(R.id.btnExit);
                    Exit.setText("Back");
                    Exit.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            try
                            {
                                FragmentManager fm = getActivity().getSupportFragmentManager();

                                // Popping with null and POP_BACK_STACK_INCLUSIVE removes every
                                // back-stack entry, returning to the first fragment; with an empty
                                // stack the button does nothing.
                                if (fm.getBackStackEntryCount() > 0)
                                {
                                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            } catch (NullPointerException e)
                            {
                            }

                        }
                    });
                }
            }
        } catch (Exception e)
        {
        }
        // Closes any keyboard left open by the previous screen, using the window token of the view
        // that currently has focus.
        try
        {
            if (getActivity().getCurrentFocus() != null)
            {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e)
        {
            // The inner catch only runs if printing the stack trace itself throws; in that case
            // the view is returned before any widget is bound.
            try
            {
                e.printStackTrace();
            } catch (Exception e1)
            {
                ex = e1;
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                {
                    MainActivity.ErrorLog("SalesRetailer", "onCreate()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
                return rootView;
            }
        }
        try
        {
            radioDigit = (RadioGroup) rootView.findViewById(R.id.radiogrp);

            rb1 = (RadioButton) rootView.findViewById(R.id.radio1);
            rb2 = (RadioButton) rootView.findViewById(R.id.radio2);
            rb3 = (RadioButton) rootView.findViewById(R.id.radio3);
            radioDigit.setOnCheckedChangeListener(this);

            radio_kl = (CheckBox) rootView.findViewById(R.id.radio_kl);
            radio_ng = (CheckBox) rootView.findViewById(R.id.radio_ng);

            etStpTime = (Spinner) rootView.findViewById(R.id.etStpTime);
            lot_time = (TextView) rootView.findViewById(R.id.time_);

            cbAll = (CheckBox) rootView.findViewById(R.id.cbAll);
            cbany = (CheckBox) rootView.findViewById(R.id.cbany);
            cbstockist = (CheckBox) rootView.findViewById(R.id.cbstockist);
            etTicketNo = (EditText) rootView.findViewById(R.id.etTicketNo);
            // The three-character limit matches the default 3-digit mode; onCheckedChanged
            // replaces this filter whenever the digit radio changes.
            etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            etdate = (TextView) rootView.findViewById(R.id.etDate);
            etcount = (EditText) rootView.findViewById(R.id.etCount);
            etEndNo = (EditText) rootView.findViewById(R.id.etEndNo);
            txtBillNo = (TextView) rootView.findViewById(R.id.txtBillNo);

            txtTimer = (TextView) rootView.findViewById(R.id.txtTimer);

            etBillNo = (TextView) rootView.findViewById(R.id.etBillNo);
            ettotalCount = (TextView) rootView.findViewById(R.id.etTotalCount);
            ettotalCount1 = (TextView) rootView.findViewById(R.id.etTotalCount1);
            etTotalSalesAmt = (TextView) rootView.findViewById(R.id.etTotalSalesAmt);
            etTotalSalesAmt1 = (TextView) rootView.findViewById(R.id.etTotalSalesAmt1);
            etgroup = (TextView) rootView.findViewById(R.id.etGroup);
            txtEndno = (TextView) rootView.findViewById(R.id.txtEndno);

            AtCustomerName = (CustomAutoCompleteView) rootView.findViewById(R.id.atetCustomerName);
            ATNickName = (CustomAutoCompleteView) rootView.findViewById(R.id.etNickName);

            ATLotteryName = (CustomAutoCompleteView) rootView.findViewById(R.id.etLotteryName);
            final RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout);

            ATLotteryName.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Global.getInstance().getATLotteryName().showDropDown();
                        }
                    }, 200);
                }
            });
            // Clearing the text on focus empties the filter, so the drop-down lists every lottery
            // instead of only those matching the last selection.
            ATLotteryName.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (hasFocus)
                    {
                        ATLotteryName.setText("");
                        Global.getInstance().getATLotteryName().showDropDown();
                    }
                }
            });

            //  Calling a new Runnable for updating the Live Server Date Time
            customHandler.postDelayed(updateTimerThread, 10000);
            //  Clear Previous Data
            MLotery.getInstance().getLoteriesList().clear();
            // Stores the widgets in the Global singleton, where other code reaches them.
            // currentDate writes the date through Global.getEtdate, so these calls must run before
            // it. setFLAG(true) makes the first onClickAdd load the customer list.
            Global.getInstance().setEtdate(etdate);
            Global.getInstance().setAtCustomerName(AtCustomerName);
            Global.getInstance().setATLotteryName(ATLotteryName);
            Global.getInstance().setEtSerialNo(etTicketNo);
            Global.getInstance().setEtCount(etcount);
            Global.getInstance().setFLAG(true);
            salesFragmentTableView = (SalesRetailerTableView) rootView
                    .findViewById(R.id.tableView);
            // create button
            btnadd = (Button) rootView.findViewById(R.id.btnAdd);
            btndelete = (Button) rootView.findViewById(R.id.btnDelete);
            btnedit = (Button) rootView.findViewById(R.id.btnEdit);
            btnsave = (Button) rootView.findViewById(R.id.btnSave);
            btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
            btnNickUpdate = (Button) rootView.findViewById(R.id.btnNickUpdate);
            btnNickUpdate.setOnClickListener(this);
            // The form starts idle: Add, Edit and Delete are shown and every input is disabled
            // until one of those buttons re-enables them.
            disableButtonOnload();
            // Must follow Global.setEtdate above, because currentDate writes tomorrow's date
            // through that reference.
            currentDate();
            // attach OnClickListener
            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            // Only login types 1 and 5 see the stockist box and may open the date picker; for the
            // others etdate gets no click listener, so its date stays fixed at the value
            // currentDate sets.
            if (logintype == 1 || logintype == 5) {
                cbstockist.setVisibility(View.VISIBLE);
                etdate.setOnClickListener(this);
            }

            etTicketNo.setOnEditorActionListener(this);
            etTicketNo.addTextChangedListener(this);
            // On leaving the serial field, a non-empty serial of the wrong length brings up a
            // modal dialog whose OK puts focus back. On entering the field, the customer's payment
            // limit is requested again and the keyboard is opened.
            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (!hasFocus)
                    {

                        if (!etTicketNo.getText().toString().isEmpty())
                        {
                            // For example, in 2-digit mode a serial of "7" has length 1, not 2,
                            // and so triggers the dialog.
                            if (etTicketNo.getText().length() != checkedRadioButton)
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    {
                                        etTicketNo.requestFocus();
                                    }


                                });

                                AlertDialog dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        }
                    } else
                    {
                        // This runs each time the serial field gains focus, and the GET_AMOUNT
                        // handler refocuses it after every priced row, so the limit is checked
                        // again as rows are added. The amount sent is TotalAmount as last parsed
                        // by loadTicketsOnCountClick or Save.
                        GetPaymentLimitCustomer();
                        // Posted to the field's queue so that showSoftInput runs after the focus
                        // change has finished; a call made during the focus callback itself can
                        // have no effect.
                        etTicketNo.post(new Runnable()
                        {
                            public void run()
                            {
                                try
                                {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                }


            });
            etEndNo.setOnEditorActionListener(this);
            etEndNo.setOnFocusChangeListener(this);

            // Moves on to the count field as soon as the end serial reaches the current digit
            // length, for example after the third digit in 3-digit mode.
            etEndNo.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (s.length() >= checkedRadioButton)
                    {
                        etcount.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

            etcount.setOnEditorActionListener(this);
            cbany.setOnCheckedChangeListener(this);
            cbstockist.setOnCheckedChangeListener(this);
            radio_kl.setOnCheckedChangeListener(this);
            radio_ng.setOnCheckedChangeListener(this);
            // create an action listener for cell click...
            salesFragmentTableView
                    .addDataClickListener(new CarClickListener());
            AtCustomerName.setOnFocusChangeListener(this);
            // Rebuilds the customer drop-down on each keystroke. It uses a blank MCustomer
            // placeholder at position 0, then adds every customer whose name starts with the typed
            // text, ignoring case. The loop starts at index 1 of the shared list, which also keeps
            // its first entry as a placeholder, matching the item click that ignores position 0.
            AtCustomerName.addTextChangedListener(new TextWatcher()
            {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count)
                {

                    MCustomer mCustomer = new MCustomer();
                    List<MCustomer> c = new ArrayList<MCustomer>();
                    c.add(mCustomer);

                    // Text containing the marker string checked here is not filtered. Empty text
                    // falls through to the next block, which restores the full list.
                    if (s.length() > 0 && !s.toString().contains("com.eloto"))
                    {
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++)
                        {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase()))
                            {
                                MCustomer mCustomer1 = new MCustomer();
                                mCustomer1.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                mCustomer1.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID().toString();
                                mCustomer1.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                mCustomer1.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());

                                c.add(mCustomer1);
                            }
                        }

                        CustomerAutocompleteArrayAdapter adapter1 = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, c);
                        AtCustomerName.setAdapter(adapter1);
                    }
                    // An empty box shows the whole shared customer list, with that list's own
                    // first entry in position 0.
                    if (s.length() == 0)
                    {
                        List<MCustomer> customer = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter1 = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customer);
                        AtCustomerName.setAdapter(adapter1);
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                }

            });
            // Picking a real customer hides the keyboard, finds the customer whose UserLoginID
            // equals the row view's tag, stores its id and shows its name. It then loads that
            // customer's draw times and the nick names. Position 0 is the placeholder and is
            // ignored.
            AtCustomerName.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id)
                {
                    try
                    {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (NullPointerException e)
                    {

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    if (position > 0)
                    {
                        int index = 0;

                        // The scan keeps the last matching index; if no id matches the tag, index
                        // stays 0, which is the list's first entry.
                        for (int i = 0; i < MCustomer.getInstance().getCustomers().size(); i++)
                        {
                            if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString()))
                            {
                                index = i;
                            }
                        }
                        CustomerID = MCustomer.getInstance().getCustomers().get(index).getUserLoginID();
                        customerSetText(MCustomer.getInstance().getCustomers().get(index).getCustomer());
                        // The draw-time response fills the spinner, whose selection listener then
                        // calls GetLottery, so picking a customer ends with a fresh lottery list.
                        GetAllDrawTime();
                        loadNickName();
                    }
                }

            });

            // The position is used directly as an index into the MTicket list, so the drop-down's
            // items must be in the same order as that list. Position 0 is skipped like the
            // customer placeholder, and focus then moves to the serial field.
            ATLotteryName.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if (position > 0)
                    {
                        LoteryID = MTicket.getInstance().getMTicketList().get(position).getLotteryID();
                        ATLotteryName.setText(MTicket.getInstance().getMTicketList().get(position).getTicketName());
                        // LoteryID keeps the id as text for the duplicate and allotment checks,
                        // and lottery keeps it as an int for the rate query; Integer.parseInt
                        // throws if the id is not numeric.
                        lottery = Integer.parseInt(MTicket.getInstance().getMTicketList().get(position).getLotteryID());
                        etTicketNo.requestFocus();
                    }
                }
            });

            /*****************Nick Name********/
            ATNickName.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    // Clearing the nick name on focus lets the drop-down start from the full list.
                    if (hasFocus)
                    {
                        ATNickName.setText("");
                    }

                }
            });
            ATNickName.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ATNickName.setText("");
                }
            });
            // Filters the nick names by prefix, ignoring case. Unlike the customer watcher, the
            // filtered list has no placeholder in front, but the loop still skips index 0 of the
            // shared list. An empty box restores the full shared list.
            ATNickName.addTextChangedListener(new TextWatcher()

            {


                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count)
                {


                    if (s.length() > 0 && !s.toString().contains("com.eloto"))
                    {
                        List<MNickName> c = new ArrayList<MNickName>();

                        for (int i = 1; i < MNickName.getInstance().getNickNames().size(); i++)
                        {
                            if (MNickName.getInstance().getNickNames().get(i).getNickName().toLowerCase().startsWith(s.toString().toLowerCase()))
                            {
                                MNickName nickname = new MNickName();
                                nickname.setNickName(MNickName.getInstance().getNickNames().get(i).getNickName());
                                c.add(nickname);
                            }
                        }


                        NickNameAdapter adapter1 = new NickNameAdapter(getActivity(), R.layout.nick_name_item, c);
                        ATNickName.setAdapter(adapter1);
                    }
                    if (s.length() == 0)
                    {
                        NickNameAdapter adapter1 = new NickNameAdapter(getActivity(), R.layout.nick_name_item, MNickName.getInstance().getNickNames());
                        ATNickName.setAdapter(adapter1);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after)
                {

                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });
            // The chosen nick name is read from the row view's tag, not from the list position.
            // Focus then moves to the serial field.
            ATNickName.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    try
                    {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    ATNickName.setText(view.getTag().toString());
                    etTicketNo.requestFocus();
                }
            });
            /**
             * Draw Time
             * **/
            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Any real draw time unchecks radio_kl, which makes KL and a draw time
                    // exclusive. The blank entry added after the real times leaves KL as it is.
                    // Unchecking radio_kl fires that box's own listener, which may also call
                    // GetLottery.
                    DrawTime = etStpTime.getSelectedItem().toString();
                    if (!DrawTime.equals(""))
                    {
                        radio_kl.setChecked(false);

                    }
                    // Every spinner selection reloads the lottery list for the new draw time.
                    GetLottery();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
            /****hide key board*/
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // hide keyboard
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

            // The device's ANDROID_ID is sent as the ProcessID in ClearBlankstockistQuota and
            // action_save.
            android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Checks at once that the login still has a passcode on the server; the GET_PASSCODE
            // handler sends the user back to login when the server returns no passcode row.
            GetPassCode();
        } catch (Exception ex1)
        {
            // Any failure while binding or registering is logged to the server only when a network
            // is available; the partly set up view is still returned.
            ex = ex1;
            if (NetworkUtils.isNetworkAvailable(getActivity()))
            {
                MainActivity.ErrorLog("SalesRetailer", "onCreate()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return rootView;
    }

    /**
     * Returns false so a long press is not consumed and the default handling still runs.
     */
    @Override
    public boolean onLongClick(View v)
    {
        return false;
    }

    @Override
    public void onDestroyView()
    {
        // Removing the runnable stops the ten-second polling; otherwise it would keep starting
        // server-time requests after the view is gone.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroyView();
    }


    /**
     * android_id is filled in onCreateView. DrawTime is the spinner's current text, sent as the
     * drawtime slot; an empty value stands for the blank entry. TokenID comes from the GET_TOKEN
     * response and is sent with every save.
     */
    private String android_id = "";
    private String DrawTime = "";
    private String TokenID = "";

    /**
     * Second step of Add: it runs after the version check succeeds. The GET_TOKEN handler stores
     * the token and opens the entry form only when the response has at least one row.
     */
    public void getToken()
    {
        String param = "Tod|" + MUserLogin.getInstance().getUserLoginID();
        new LocalAsyncTask(getActivity(), enumParser.GET_TOKEN).execute("Get_Token", "Day|createdBy", param);
    }

    /**
     * The bill is identified by the number shown in etBillNo. The success toast is shown only when
     * the procedure returns an empty table.
     */
    public void updateNickName(String nick)
    {
        String param = etBillNo.getText().toString().trim() + "|" + nick;
        new LocalAsyncTask(getActivity(), enumParser.UPDATE_NICKNAME).execute("UpdateNickName", "id|Nick", param);

    }

    /**
     * First step of Add. It sends the product name and app version to the version procedure
     * through the SOAP 1.2 path, which uses the server and database names passed to this
     * constructor.
     */
    public void getAppVersion()
    {
        try
        {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
            {
                String param = getActivity().getResources().getString(R.string.product_name) + "|" + getActivity().getResources().getString(R.string.app_version);
                new LocalAsyncTask(getActivity(), enumParser.CHK_APP_VERSION, Global.getServerName(), Global.getDbName()).execute("MGetversionnew1", "product|version", param);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Sends a raw SQL text through the timer task, without a progress dialog.
     */
    public void getUserAccess()
    {
        try
        {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
            {

                String param = "select isactive from muserlogin where userloginid='" + loginuser;
                new LocalTimerAsyncTask(getActivity(), enumParser.GET_USER_ACCESS).execute(param);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Called by the polling runnable. It sends a raw SQL query for the server clock through the
     * GetDataTable service, and the GET_DATETIME handler shows the result and then requests the
     * stoppage alarm. It always returns null.
     */
    Void GetDateTime()
    {
        try
        {


            new LocalTimerAsyncTask(getActivity(), enumParser.GET_DATETIME).execute("Select Getdate() as Datetime");

        } catch (
                Exception ex)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesFragment", "GetDateTime()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());}
        }
        return null;
    }

    /**
     * Called after every server-time response, so the stoppage minutes are refreshed on the same
     * ten-second rhythm. The procedure takes no parameters, so both name and value strings are
     * empty.
     */
    public void GetStoppageAlarm()
    {
        try
        {
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_STOPAGGE_ALARM, Global.getServerName(), Global.getInstance().getDbName()).execute("GetMstoppagealarm", "", "");

        } catch (Exception ex)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesFragment", "GetStoppageAlarm()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }}
    }

    /**
     * Loads the draw times for the selected customer. The GET_ALL_DRAW_TIME handler turns them
     * into the spinner entries plus one trailing blank entry.
     */
    public void GetAllDrawTime()
    {
        try
        {
            String param = String.valueOf(CustomerID);
            new LocalAsyncTask(getActivity(), enumParser.GET_ALL_DRAW_TIME, Global.getServerName(), Global.getInstance().getDbName()).execute("GetAllDrawTimeTomorrow", "loginuser", param);

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }}
    }

    /**
     * Sent on cancel, with this device's ANDROID_ID as ProcessID and "Today" as the day. Its
     * response reaches the generic branch of onPostExecute without a specific action.
     */
    public void ClearBlankstockistQuota()
    {
        try
        {
            String param = android_id + "|" + "Today";
            new LocalAsyncTask(getActivity(), enumParser.CLEAR_BLANK, Global.getServerName(), Global.getInstance().getDbName()).execute("ClearBlankstockistQuota", "ProcessID|day", param);

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }}
    }

    /**
     * Sends the login id; the GET_PASSCODE handler decides from the column count of the first row
     * whether the session may continue.
     */
    public void GetPassCode()
    {
        try
        {
            String param = String.valueOf(loginuser);
            new LocalAsyncTask(getActivity(), enumParser.GET_PASSCODE).execute("getpasscode", "loginid", param);

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }}
    }

    /**
     * Wraps the draw times in a new adapter and selects the first entry when there is one. That
     * selection sets the draw time used by the next lottery query.
     */
    private void spinnerDrawTimeAdaptor()
    {
        try
        {
            sadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, DrawTimeArray);
            etStpTime.setAdapter(sadaptor);
            if (sadaptor.getCount() > 0)
                etStpTime.setSelection(0);

        } catch (Exception ex)
        {
            MainActivity
                    .ErrorLog("ActualSalesReport", "spinnerAdaptor",
                            ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }


    /**
     * Login types 9, 10 and 11 never load lotteries. The eleven pipe-separated values must line up
     * with the eleven names in the second argument, for example
     * "%|000|<date>|14:07|4|123|45|1|0|10:00 AM|0" for 3-digit mode with KL checked. AsyncData
     * handles the GET_LOTERY result.
     */
    public void GetLottery()
    {
        if (logintype == 9 || logintype == 10 || logintype == 11) return;
        try
        {
            grp = etgroup.getText().toString();
            lotteryname = "%";
            int selectedRadioButton;

            selectedRadioButton = 0;

            // KL is sent as 1 when radio_kl is checked and 0 otherwise; the ND slot is always sent
            // as the constant 0 in the parameter string.
            if (radio_kl.isChecked()) //KL
            {
                selectedRadioButton = 1;//KL
            }
            radio_ng.isChecked(); //ND

            int selectedAll;
            selectedAll = 0;
            // The All slot is 1 when cbAll is checked and 0 otherwise.
            if (cbAll.isChecked()) //cb all
            {
                selectedAll = 1;//cb all
            }
            // The displayed dd/MM/yyyy date is converted by Global.dateFormater1 into the form the
            // procedure receives.
            String stopdate1 = Global.dateFormater1(etdate.getText().toString());
            String param = lotteryname + "|" + grp + "|" + stopdate1 + "|" + time + "|" + logintype + "|" + CustomerID + "|" + loginuser + "|" + selectedRadioButton + "|0|" + DrawTime + "|" + selectedAll;

            new AsyncData(
                    getActivity(), enumParser.GET_LOTERY,
                    Global.getServerName(), Global.getInstance().getDbName()).execute(
                    "MGetlotterymasterbynamewithstoppageNewTomorrowV1",
                    "lotteryname|grp|stopdate|time|typeoflogin|customer|loginuser|KL|ND|drawtime|All",
                    param);

        } catch (Exception ex)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "GetLottery()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }}
    }

    /**
     * Requests the sale rate and hands the GET_AMOUNT handler a data array of customer name,
     * lottery id, lottery name, serial, count and date, in that order. The start and end serials
     * are copied into valSerialNo and valEndNo before the fields are cleared, because the range
     * expansion reads those copies.
     */
    public void GetSalesRate()
    {
        try {

            String[] data = new String[]{CustomerName, LoteryID, LotteryName, lticket, lcount, Global.dateFormater(seldate)};
            valSerialNo = etTicketNo.getText().toString();
            valEndNo = etEndNo.getText().toString();
            etTicketNo.setText("");
            etEndNo.setText("");
            String param = "";

            // In edit mode the lottery id comes from the row at Global's edit index instead of the
            // lottery picked in the drop-down.
            if (FLAG.equals("EDIT")) {
                int index = Global.getInstance().getEdit_LoteryID();

                String id = MLotery.getInstance().getLoteriesList().get(index).getLotteryID();

                param = customerlogintype + "|" + CustomerID + "|" + id;

            } else {
                param = customerlogintype + "|" + CustomerID + "|" + lottery;
            }

            new LocalAsyncTask(
                    getActivity(), enumParser.GET_AMOUNT, data,
                    Global.getServerName(), Global.getInstance().getDbName()).execute(
                    "MGetSalesRateRetailer",
                    "customerlogintype|customer|lottery",
                    param);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "GetSalesRate()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }}
    }

    /**
     * Sends only the login id to the older payment-limit procedure; its response goes through the
     * same GET_PAYMENTlIMITCUSTOMER handler as GetPaymentLimitCustomer.
     */
    public void GetPaymentLimitCustomer1()
    {
        try {
            String param = MUserLogin.getInstance().getUserLoginID();
            new LocalAsyncTask(
                    getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER,
                    Global.getServerName(), Global.getInstance().getDbName()).execute(
                    "MGetPaymentlimitcustomer",
                    "customer",
                    param);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "GetPaymentLimitCustomer()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }}
    }

    /**
     * Sends login id, customer, current sale amount and the login's internet setting. Exceptions
     * are swallowed, so a failure here silently skips the limit check.
     */
    public void GetPaymentLimitCustomer()
    {
        try {
            String param1 = MUserLogin.getInstance().getUserLoginID() + "|" + CustomerID + "|" + TotalAmount + "|" + MUserLogin.getInstance().getInternet();
            new LocalAsyncTask(
                    getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER,
                    Global.getServerName(), Global.getInstance().getDbName()).execute(
                    "MGetPaymentlimitcustomerv2",
                    "customer|party|CurrSales|paymentcheck",
                    param1);
        } catch (Exception ex) {
        }
    }

    /**
     * Runs the stockist quota check for the current ticket. isFromSales picks what the
     * CHK_sp_stockistQuotaCheck handler does when no ticket is refused: true saves the bill, false
     * goes on to pricing through GetSalesRate. "ret" fills the day slot.
     */
    public void ChkStockistQuotaCheckFromSave(boolean isFromSales) {
        try {
            String param = LoteryID + "|" + lticket + "|" + lcount + "|" + loginuser + "|" + "ret";

            new LocalAsyncTask(
                    getActivity(), enumParser.CHK_sp_stockistQuotaCheck,
                    Global.getServerName(), Global.getInstance().getDbName(), isFromSales).execute(
                    "sp_stockistQuotaCheckv",
                    "ticket|serial|qty|stockist|day",
                    param);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }}
    }

    /**
     * Runs a sales-related SOAP call in the background and handles its result on the UI thread
     * according to enmParser. Most results are DataSet-style SoapObjects whose property 1 is
     * either the text "anyType{}" for no rows or a table whose property 0 holds the rows, and each
     * row exposes named columns. The extra constructor arguments feed particular handlers: data
     * for GET_AMOUNT, valCount for GETCOUNT and isFromSales for the stockist check.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object>
    {
        private final Context context;
        private String[] data;
        private String[] loginData;
        private ProgressDialog alertDialog;
        private Global globle = null;
        private enumParser enmParser;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String ServerName, DBName;
        private int valCount;
        private boolean isFromSales;

        /**
         * Leaves ServerName and DBName null; that is fine for the calls routed to
         * CallStoreProcedure, which reads them from Global instead.
         */
        public LocalAsyncTask(Activity context, enumParser enmData)
        {
            this.loginData = new String[]{};
            this.context = context;
            data = data;
            enmParser = enmData;
        }

        public LocalAsyncTask(Activity context, enumParser enmData, String ServerName, String DBName)
        {
            this.loginData = new String[]{};
            enmParser = enmData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        /**
         * Used by ChkTicketCnt; valCount is the typed ticket count that the GETCOUNT handler
         * compares against the server's maximum.
         */
        public LocalAsyncTask(Activity context, enumParser enmData, String ServerName, String DBName, int valCount)
        {
            this.loginData = new String[]{};
            enmParser = enmData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
            this.valCount = valCount;
        }

        /**
         * Used by ChkStockistQuotaCheckFromSave; isFromSales picks the step after a passed quota
         * check.
         */
        public LocalAsyncTask(Activity context, enumParser enmData, String ServerName, String DBName, boolean isFromSales)
        {
            this.loginData = new String[]{};
            enmParser = enmData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
            this.isFromSales = isFromSales;
        }

        /**
         * Used by GetSalesRate and ChkTicketMaxAllotmentCnt to pass the ticket details that the
         * result handler needs.
         */
        public LocalAsyncTask(Activity context, enumParser enmData, String[] data, String ServerName, String DBName)
        {
            this.loginData = new String[]{};
            this.data = data;
            enmParser = enmData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        public LocalAsyncTask(Context context, enumParser enmData, String ServerName, String DBName, String[] data)
        {
            this.loginData = new String[]{};
            enmParser = enmData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
            this.data = data;
        }

        /**
         * The progress dialog cannot be cancelled, so the user cannot start another action until
         * onPostExecute dismisses it. The dialog from NetworkUtils.dialog is created and kept in
         * internetDialog.
         */
        @Override
        protected void onPreExecute()
        {
            //assign the progressdialog here
            alertDialog = new ProgressDialog(SalesRetailerTommorow.this.getActivity());
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        /**
         * params must hold exactly three strings: procedure name, pipe-separated parameter names
         * and pipe-separated values. Most enums go through CallStoreProcedure, INSERT goes through
         * CallExecuteSP and the version and alarm enums use the SOAP 1.2 call; any other enum
         * returns null.
         */
        @Override
        protected Object doInBackground(String... params)
        {
            switch (enmParser)
            {
                case GET_LOTERY:
                case GET_AMOUNT:
                case CLEAR_BLANK:
                case GET_SALESEXPIRY:
                case CHK_TICKET_MAX_ALLOTMENT_COUNT:
                case GET_PAYMENTlIMITCUSTOMER:
                case enum_MCheckTicketMaxAllotmentV:
                case enum_MCheckTicketMaxAllotmentCount:
                case enum_sp_stockistQuotaCheckv:
                case GET_SALES_DETAILS:
                case GET_CREDITLIMITCUSTOMER:
                case GET_ALL_DRAW_TIME:
                case GET_PASSCODE:
                case GETCOUNT:
                case CHKTICKETMAXALLOTMENT:
                case CHK_sp_stockistQuotaCheck:
                case INSERTAUDITLOG:
                case GET_TOKEN:
                case GET_NICKNAME:
                case UPDATE_NICKNAME:
                    return CallStoreProcedure(params[0], params[1], params[2]);
                case INSERT:
                    return CallExecuteSP(params[0], params[1], params[2]);
                case CHK_APP_VERSION:
                case GET_ALARM:
                    return CallChkVersionWebsevice(params[0], params[1], params[2]);

            }

            return null;
        }

        /**
         * Runs one SQL text on the GetDataTable service. Any exception is swallowed and the preset
         * empty-DataSet string is returned instead, which makes the SoapObject cast in
         * onPostExecute throw and be logged there.
         */
        public Object CallSQLWebsevice(String sSql)
        {
            String sDBName = Global.getDbName();

            String servername = Global.getServerName();

            String SOAP_ACTION = String.valueOf("http://tempuri.org/" + "GetDataTable");
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                // Uses the fragment's getResources, so the fragment must still be attached when
                // the background thread gets here.
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", servername);
                request.addProperty("sDBName", sDBName);

                //Declare the version of the SOAP request
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.bodyOut = request;
                // dotNet makes ksoap2 qualify the request elements in the way a .NET SOAP service
                // expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE ht = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                ht.call(SOAP_ACTION, envelope);

                response = envelope.getResponse();
            } catch (Exception ex) {
            }
            return response;
        }

        /**
         * Generic call to the GetDataTableSP service. The server and database names come from
         * Global rather than from this task's fields, so every constructor works with it. Failures
         * return the empty-DataSet text.
         */
        public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal)
        {
            String SOAP_ACTION = String.valueOf("http://tempuri.org/" + "GetDataTableSP");
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SP_Name);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());

                //Declare the version of the SOAP request
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.bodyOut = request;

                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE ht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                ht.call(SOAP_ACTION, envelope);

                response = envelope.getResponse();
            } catch (Exception ex) {
            }
            return response;
        }

        /**
         * Calls the retailer save service. It expects data to hold ten entries: old customer, bill
         * number, date, customer, edit and delete flags, total count (parsed as an int), total
         * amount, login user and login type.
         */
        public Object CallMsaveSale(String tblSales)
        {
            String SOAP_ACTION = String.valueOf("http://tempuri.org/" + "MSaleRetailerSave");
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MSaleRetailerSave");
                request.addProperty("oldCustomer", data[0]); // required for edit
                request.addProperty("sBillNo", data[1]); // required for edit

                request.addProperty("sDate", data[2]);
                request.addProperty("sCustID", data[3]);
                request.addProperty("flagEdit", data[4]);
                request.addProperty("flagDelete", data[5]);
                request.addProperty("totalcnt", Integer.parseInt(data[6]));
                request.addProperty("totalamt", data[7]);
                request.addProperty("tblSales", tblSales);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getInstance().getDbName());

                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.bodyOut = request;

                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE ht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                ht.call(SOAP_ACTION, envelope);

                response = envelope.getResponse();
            } catch (Exception ex) {
            }
            return response;
        }

        /**
         * Same service as CallStoreProcedure, but over SOAP 1.2 with implicit types and without
         * adornments, a 10-second timeout, and the server and database names taken from this
         * task's fields.
         */
        public Object CallChkVersionWebsevice(String SP_Name, String Param, String ParamVal)
        {
            String SOAP_ACTION = String.valueOf("http://tempuri.org/" + "GetDataTableSP");
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");

                request.addProperty("SP_Name", SP_Name);
                request.addProperty("Param", Param);

                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                //Declare the version of the SOAP request
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                envelope.bodyOut = request;

                envelope.dotNet = true;
                envelope.implicitTypes = true;
                envelope.setOutputSoapObject(request);

                envelope.setAddAdornments(false);

                HttpTransportSE ht = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                // With debug on, HttpTransportSE keeps the raw request and response XML, which are
                // copied into requestDump and responseDump.
                ht.debug = true;

                ht.call(SOAP_ACTION, envelope);
                String requestDump = ht.requestDump;
                String responseDump = ht.responseDump;

                response = envelope.getResponse();
            } catch (Exception ex) {
            }
            return response;
        }

        /**
         * Same call as CallStoreProcedure except that the server and database names come from the
         * fields set by the constructor; INSERT tasks are built with both.
         */
        public Object CallExecuteSP(String SP_Name, String Param, String ParamVal)
        {
            String SOAP_ACTION = String.valueOf("http://tempuri.org/" + "GetDataTableSP");
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";


            try {


                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SP_Name);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                //Declare the version of the SOAP request
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.bodyOut = request;

                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE ht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                ht.call(SOAP_ACTION, envelope);

                response = envelope.getResponse();
            } catch (Exception ex) {
            }
            return response;
        }


        /**
         * Dismisses the progress dialog and then handles the result by enum: save results, the
         * three sequential checks, the string-parsed stockist check, the passcode, and a generic
         * branch that first splits on whether the table has rows. Any exception, including a
         * failed cast of the empty-DataSet text, is logged when online.
         */
        @Override
        protected void onPostExecute(final Object responce)
        {
            if (alertDialog != null)
                alertDialog.dismiss();
            try
            {

                // A save can return two kinds of rows: TicketName/serialno rows for tickets the
                // server refused, and a SalesID row with the bill number. Both kinds are read in
                // one pass.
                if (enmParser.equals(enumParser.INSERT))
                {
                    try
                    {
                        SoapObject resSoap = (SoapObject) ((SoapObject) responce)
                                .getProperty(1);
                        if (!resSoap.toString().equals("anyType{}"))
                        {
                            // Number of returned rows; each is checked for the columns it carries.
                            int no_tickets = ((SoapObject) resSoap.getProperty(0)).getPropertyCount();

                            ArrayList<UnSavedTickets> list = new ArrayList<>();
                            String billNo = "";

                            for (int i = 0; i < no_tickets; i++)
                            {
                                SoapObject resSoap1 = (SoapObject) ((SoapObject) resSoap.getProperty(0)).getProperty(i);

                                String ticketname = "";
                                if (resSoap1.hasProperty("TicketName"))
                                    ticketname = resSoap1.getProperty("TicketName").toString();
                                String ticketnumber = "";
                                if (resSoap1.hasProperty("serialno"))
                                    ticketnumber = resSoap1.getProperty("serialno").toString();

                                // Only rows carrying a TicketName count as refused tickets; a row
                                // without one adds nothing to the list.
                                if (resSoap1.hasProperty("TicketName"))//for ticket name
                                {
                                    list.add(new UnSavedTickets(ticketname, ticketnumber));
                                }
                                // The bill number is taken from whichever row carries SalesID; if
                                // several do, the last one wins.
                                if (resSoap1.hasProperty("SalesID"))//for sales id
                                {
                                    billNo = resSoap1.getProperty("SalesID").toString();
                                }
                            }

                            // When any ticket was refused, only the refused rows are shown in red
                            // together with the bill number. Otherwise a non-empty bill number is
                            // announced and the table is cleared.
                            if (list.size() > 0) {
                                unSavedListSalesFragmentTableView(list);
                                etBillNo.setText(billNo);

                                Toast.makeText(getActivity(), "Quota is exceeded. Colored tickets are not saved." + billNo, Toast.LENGTH_SHORT).show();
                            } else {
                                if (!billNo.isEmpty()) {
                                    etBillNo.setText(billNo);
                                    Toast.makeText(
                                            getActivity(),
                                            "Bill No is ( " + billNo + " )",
                                            Toast.LENGTH_LONG).show();
                                    clearSalesFragmentTableView();
                                }
                            }
                        }
                    } catch (Exception ex)
                    {
                        // A malformed save response leaves the form in its current state and
                        // returns, so the user can press Save again.
                        Toast.makeText(getActivity(), "Sales not saved. Please try again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try
                    {
                        // Returns the form to its idle state after a save: it clears the customer,
                        // lottery and table and shows Add, Edit and Delete again.
                        disableSaveButton();
                    } catch (Exception e1)
                    {
                        if (NetworkUtils.isNetworkAvailable(getActivity())){
                        MainActivity.ErrorLog("SalesRetailer",
                                "onPostExecute()", e1.toString(),
                                String.valueOf(e1.getStackTrace()[0]), getActivity());
                        }}
                } else
                {

                    // The three checks run in sequence. Any returned row means a ticket is
                    // refused, and the first row's name and serial are shown. No rows means the
                    // check passed, and the next step runs: the allotment check saves, the
                    // allotment-count check starts the stockist quota check, and the quota check
                    // starts the count check with the typed count.
                    if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount) || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)) {

                        try {
                            SoapObject resSoap = (SoapObject) ((SoapObject) responce).getProperty(1);

                            if (!resSoap.toString().equals("anyType{}")) {
                                SoapObject resSoap1 = (SoapObject) ((SoapObject) resSoap.getProperty(0)).getProperty(0);

                                String ticketname = "";
                                if (resSoap1.hasProperty("TicketName"))
                                    ticketname = resSoap1.getProperty("TicketName").toString();
                                String ticketnumber = "";
                                if (resSoap1.hasProperty("serialno"))
                                    ticketnumber = resSoap1.getProperty("serialno").toString();

                                if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount)) {
                                    if (!ticketname.isEmpty())
                                        Toast
                                                .makeText(
                                                        getActivity(),
                                                        ticketname + " Ticket No (" + ticketnumber
                                                                + ") not available.",
                                                        Toast.LENGTH_SHORT).show();
                                    else
                                        Toast.makeText(getActivity(), "Tickets unavailable",
                                                Toast.LENGTH_SHORT).show();
                                } else if (enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)) {
                                    if (!ticketname.isEmpty())
                                        Toast.makeText(getActivity(), ticketname + " Ticket No (" + ticketnumber + ") unavailable.", Toast.LENGTH_SHORT).show();
                                    else
                                        Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV)) {
                                    action_save();
                                } else if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount)) {
                                    sp_stockistQuotaCheckv();
                                } else if (enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)) {
                                    // lcount was already checked to be a positive number in
                                    // loadTicketsOnCountClick.
                                    ChkTicketCnt(Integer.parseInt(lcount));
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets unavailable",
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else if (enmParser.equals(enumParser.CHK_sp_stockistQuotaCheck)) {
                        // This check is read from the response's text form instead of its
                        // SoapObject structure. For example "...TicketName=ABC; serialno=123;
                        // Counts=5..." gives the name "ABC" from the text up to the next ";" and
                        // the serial "123" from the following segment. A response without
                        // TicketName counts as passed.
                        if (responce.toString().contains("TicketName")) {
                            try {
                                String ticketname = responce.toString().split("TicketName=")[1].split(";")[0];
                                String ticketnumber = responce.toString().split("TicketName=")[1].split(";")[1].split("serialno=")[1];
                                String Qty = responce.toString().split("TicketName=")[1].split(";")[1].split("Counts=")[0];

                                Toast
                                        .makeText(
                                                getActivity(),
                                                ticketname + " Ticket No (" + ticketnumber
                                                        + ") not available",
                                                Toast.LENGTH_SHORT).show();

                            } catch (IndexOutOfBoundsException e) {
                                Toast.makeText(getActivity(), "Tickets not available",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A pass started from Save saves the bill; a pass started during
                            // ticket entry goes on to pricing.
                            if (isFromSales) {
                                action_save();
                            } else {
                                GetSalesRate();
                            }
                        }

                    } else if (enmParser.equals(enumParser.GET_PASSCODE)) {
                        try {
                            SoapObject resSoap = (SoapObject) ((SoapObject) responce).getProperty(1);
                            int passCount = 0;
                            if (!resSoap.toString().equals("anyType{}"))
                                passCount = ((SoapObject) ((SoapObject) resSoap.getProperty(0)).getProperty(0)).getPropertyCount();
                            // no passcode row: the session has to be started again
                            if (passCount == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle(R.string.app_name);
                                builder.setMessage("Please login once again!!");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Closes the host activity, then opens the login screen
                                        // through the task's context, so the user must sign in
                                        // again.
                                        getActivity().finish();
                                        context.startActivity(new Intent(context, LoginActivity.class));
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                dialog.getWindow().getAttributes();
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // Handles every other enum. The empty-table case drives the no-row
                        // outcomes of the count and allotment checks, and the non-empty case reads
                        // the first row as resSoap1.
                        SoapObject resSoap = (SoapObject) ((SoapObject) responce)
                                .getProperty(1);

                        if (resSoap.toString().equals("anyType{}")) {
                            // Without a rate the ticket cannot be priced, so the table is cleared
                            // entirely, including rows already entered for this bill.
                            if (enmParser.equals(enumParser.GET_AMOUNT)) {
                                Toast.makeText(getActivity(),
                                        "Rate is not Defined for this lottery",
                                        Toast.LENGTH_SHORT).show();
                                clearSalesFragmentTableView();
                            }
                            // When the server sets no count limit, the approved count is forced to
                            // 1 before the allotment check runs.
                            if (enmParser.equals(enumParser.GETCOUNT)) {
                                Count = 1;
                                ChkTicketMaxAllotmentCnt();
                            }
                            // No conflicting ticket, so the next step is the stockist quota check
                            // in entry mode, which leads to pricing.
                            if (enmParser.equals(enumParser.CHKTICKETMAXALLOTMENT)) {
                                ChkStockistQuotaCheckFromSave(false);
                            }
                            if (enmParser.equals(enumParser.UPDATE_NICKNAME)) {
                                Toast.makeText(getActivity(), "Nick Name updated Successfully.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            SoapObject resSoap1 = (SoapObject) ((SoapObject) resSoap
                                    .getProperty(0)).getProperty(0);

                            // Adds priced rows at the top of the shared list. Each row's amount is
                            // the rate times the approved Count, for example a rate of 12.5 with a
                            // count of 4 gives 50.0. The data array holds the lottery id at index
                            // 1, the ticket name at index 2 and the serial at index 3.
                            if (enmParser.equals(enumParser.GET_AMOUNT)) {

                                int count = 0;
                                int serialNo = 0;
                                int endSerial = 0;
                                String Customer = data[0];
                                String lotteryname = data[1];
                                String lotteryno = data[2];
                                String serialnumber = data[3];

                                count = Count;
                                String Date = data[5];

                                double amount = Double.parseDouble(resSoap1.getProperty("Amount").toString());

                                // In edit mode an optional range is added first, then the row at
                                // Global's edit index gets the new count and amount. Errors here
                                // are swallowed, so a bad range leaves the list as it was up to
                                // the failure.
                                if (FLAG.equals("EDIT")) {// Edit Serials

                                    try {
                                        if (chkAny.equals("Y")) {
                                            serialNo = Integer.parseInt(valSerialNo);
                                            endSerial = Integer.parseInt(valEndNo);

                                            // For example, a start of "007" and an end of "010"
                                            // adds four rows, 7 to 10; each serial is passed
                                            // through Global.setTicketNo with the start text.
                                            // Because each row goes to index 0, 010 ends up on
                                            // top. An end below the start adds nothing.
                                            for (; serialNo <= endSerial; serialNo++) {
                                                MLotery minvlot = new MLotery();
                                                minvlot.setCustomerName(Customer);
                                                minvlot.setLotteryID(lotteryname);
                                                minvlot.setTicketName(lotteryno);
                                                minvlot.setSerialNo(Global.setTicketNo(String.valueOf(serialNo), valSerialNo));
                                                minvlot.setCount(count);
                                                minvlot.setAmount(amount * count);
                                                minvlot.setDate(Date);
                                                minvlot.setSelected(true);

                                                MLotery.getInstance()
                                                        .getLoteriesList().add(0, minvlot);
                                            }
                                        }

                                        int index = Global.getInstance().getEdit_LoteryID();

                                        MLotery.getInstance().getLoteriesList()
                                                .get(index).setCount(count);
                                        MLotery.getInstance().getLoteriesList()
                                                .get(index)
                                                .setAmount(amount * count);

                                        setTotalCount_Amount(MLotery.getInstance()
                                                .getLoteriesList());
                                        setDataSalesFragmentTableView();
                                    } catch (Exception e) {
                                    }
                                } else {

                                    // In add mode an empty or non-numeric range makes
                                    // Integer.parseInt throw, which is caught and logged by the
                                    // outer handler, and no row is added.
                                    if (chkAny.equals("Y")) {
                                        serialNo = Integer.parseInt(valSerialNo);
                                        endSerial = Integer.parseInt(valEndNo);

                                        for (; serialNo <= endSerial; serialNo++) {
                                            MLotery minvlot = new MLotery();
                                            minvlot.setCustomerName(Customer);
                                            minvlot.setLotteryID(lotteryname);
                                            minvlot.setTicketName(lotteryno);
                                            minvlot.setSerialNo(Global.setTicketNo(String.valueOf(serialNo), valSerialNo));
                                            minvlot.setCount(count);
                                            minvlot.setAmount(amount * count);
                                            minvlot.setDate(Date);
                                            minvlot.setSelected(true);

                                            MLotery.getInstance()
                                                    .getLoteriesList().add(0, minvlot);
                                        }
                                    } else {

                                        // Without range entry a single row is added, using the
                                        // serial text exactly as typed.
                                        MLotery minvlot = new MLotery();
                                        minvlot.setCustomerName(Customer);
                                        minvlot.setLotteryID(lotteryname);
                                        minvlot.setTicketName(lotteryno);
                                        minvlot.setSerialNo(serialnumber);
                                        minvlot.setCount(count);
                                        minvlot.setAmount(amount * count);
                                        minvlot.setDate(Date);
                                        minvlot.setSelected(true);

                                        MLotery.getInstance().getLoteriesList().add(0, minvlot);
                                    }


                                    // Refreshes the totals and the table from the shared list,
                                    // then calls Global.setFlagEditable(false).
                                    setTotalCount_Amount(MLotery.getInstance()
                                            .getLoteriesList());
                                    setDataSalesFragmentTableView();
                                    Global.getInstance().setFlagEditable(false);

                                }


                                // Refocusing the serial field re-runs the payment-limit check
                                // through its focus listener. Unchecking cbany turns range entry
                                // off and hides the end field for the next ticket.
                                etTicketNo.requestFocus();

                                cbany.setChecked(false);

                            } else if (enmParser
                                    .equals(enumParser.GET_SALESEXPIRY)) {
                                // A non-empty Minutes value in the first row means the sales
                                // window has closed, and only a toast is shown.
                                if (!((SoapObject) ((SoapObject) resSoap
                                        .getProperty(0)).getProperty(0))
                                        .getProperty("Minutes").toString()
                                        .equals("anyType{}")) {

                                    Toast.makeText(getContext(), "Your sales time is over.", Toast.LENGTH_SHORT).show();
                                }
                            } else if (enmParser
                                    .equals(enumParser.GET_PAYMENTlIMITCUSTOMER)) {

                                // Rows 0 and 1 are always read as the payment limit and the upper
                                // limit. Rows 2 and 3, when present, add two further limits, each
                                // flagged when TotalAmount is above it. A single row is handled by
                                // the branch further down.
                                SoapObject rows = (SoapObject) resSoap.getProperty(0);
                                int count = rows.getPropertyCount();

                                if (count >= 2) {
                                    SoapObject temResSoap1 = (SoapObject) rows.getProperty(0);
                                    SoapObject temResSoap2 = (SoapObject) rows.getProperty(1);
                                    Paymentlimit = temResSoap1.getProperty("PAYMENTLIMIT").toString();
                                    String sPaymentlimitmaster = temResSoap2.getProperty("PAYMENTLIMIT").toString();

                                    String sPaymentlimitIMP = "0.00";
                                    String sPaymentlimitDATA = "0.00";
                                    boolean FlagPaymentlimitIMP = false;
                                    boolean FlagDailylimitDATA = false;


                                    if (count > 2) {
                                        temResSoap1 = (SoapObject) rows.getProperty(2);
                                        sPaymentlimitIMP = temResSoap1.getProperty("PAYMENTLIMIT").toString();
                                        if (TotalAmount > Double.parseDouble(sPaymentlimitIMP)) {
                                            FlagPaymentlimitIMP = true;
                                        }

                                    }
                                    if (count > 3) {
                                        temResSoap1 = (SoapObject) rows.getProperty(3);

                                        sPaymentlimitDATA = temResSoap1.getProperty("PAYMENTLIMIT").toString();
                                        if (TotalAmount > Double.parseDouble(sPaymentlimitDATA)) {
                                            FlagDailylimitDATA = true;
                                        }

                                    }

                                    // Each later message overwrites the earlier one, so the last
                                    // limit exceeded decides the text. For example, with a total
                                    // of 5000, a limit of 4000 and an upper limit of 6000, the
                                    // message is "Payment limit exceeds."; if the upper limit were
                                    // 4500 as well, "Upper payment limit exceeds." would be shown
                                    // instead.
                                    if ((TotalAmount > Double.parseDouble(Paymentlimit) ||
                                            TotalAmount > Double.parseDouble(sPaymentlimitmaster) ||
                                            FlagPaymentlimitIMP || FlagDailylimitDATA
                                    )) {


                                        String ALERTMESSAGE = "";

                                        ALERTMESSAGE = TotalAmount > Double.parseDouble(Paymentlimit) ? "Payment limit exceeds." : ALERTMESSAGE;
                                        ALERTMESSAGE = TotalAmount > Double.parseDouble(sPaymentlimitmaster) ? "Upper payment limit exceeds." : ALERTMESSAGE;
                                        ALERTMESSAGE = FlagPaymentlimitIMP && TotalAmount > Double.parseDouble(sPaymentlimitIMP) ? "Enter receipts in data entry-> cash account." : ALERTMESSAGE;
                                        ALERTMESSAGE = FlagDailylimitDATA && TotalAmount > Double.parseDouble(sPaymentlimitDATA) ? "Daily Credit limit exceeded." : ALERTMESSAGE;

                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle(getResources().getString(R.string.app_name));
                                        builder.setMessage(ALERTMESSAGE);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {

                                                // Acknowledging the alert disables serial entry, so
                                                // no further tickets can be added until Add or Edit
                                                // re-enables the field.
                                                etTicketNo.setEnabled(false);


                                            }
                                        });

                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                        dialog.getWindow().getAttributes();
                                    }
                                }
                                // With only one limit row the alert is informational: its OK
                                // button leaves serial entry enabled.
                                if (count == 1) {

                                    SoapObject temResSoap1 = (SoapObject) rows.getProperty(0);

                                    Paymentlimit = temResSoap1.getProperty("PAYMENTLIMIT").toString();


                                    if (TotalAmount > Double.parseDouble(Paymentlimit))
                                    {
                                        String ALERTMESSAGE = "";

                                        ALERTMESSAGE = TotalAmount > Double.parseDouble(Paymentlimit) ? "Sales exceeds the payment limit." : "";


                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle(getResources().getString(R.string.app_name));
                                        builder.setMessage(ALERTMESSAGE);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {


                                            }
                                        });

                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                        dialog.getWindow().getAttributes();
                                    }
                                }
                            }

                            else if (enmParser.equals(enumParser.GET_SALES_DETAILS)) {
                                // After a successful parse the loaded bill is read from MLotery's
                                // list and MLoteryDetailsHeaderData. The rows are reversed for
                                // display, the customer and CustomerID are set, the totals are
                                // recomputed, and the sale date and bill number are shown.
                                Log.i("AsyncTask", "Responce GET_SALES_DETAILS :" + responce);
                                SalesDetailsParser obj = new SalesDetailsParser(context);
                                if (obj.parseData(responce, NetworkUtils.SalesBillDetailsParams)) {
                                    reverseSalesFragmentTableView();
                                    Global.getInstance().setSetTextCustomer(true);
                                    Global.getInstance().getAtCustomerName().setText(MLoteryDetailsHeaderData.getInstance().getUserName());

                                    CustomerID = MLoteryDetailsHeaderData.getInstance().getCustomer();
                                    setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
                                    String strTime = MLoteryDetailsHeaderData.getInstance().getSalesDate();

                                    SimpleDateFormat parseFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                                    // The raw date is shown first; if it cannot be parsed as
                                    // dd-MM-yyyy, the ParseException is printed and the raw text
                                    // stays in the field.
                                    etdate.setText(strTime);
                                    try {
                                        String BillNo = MLoteryDetailsHeaderData.getInstance().getSalesid().toString();
                                        // Only the last six characters of a longer bill id are
                                        // shown, for example "1234567890" becomes "567890".
                                        if (BillNo.length() > 6) {
                                            BillNo = BillNo.substring(BillNo.length() - 6);
                                            etBillNo.setText(BillNo);
                                        } else {
                                            etBillNo.setText(BillNo);
                                        }
                                        Date date = parseFormat.parse(strTime);
                                        Global.getInstance().getEtdate().setText(displayFormat.format(date));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }


                                etTicketNo.requestFocus();

                            } else if (enmParser.equals(enumParser.GET_ALL_DRAW_TIME)) {
                                // The trailing blank entry is the one radio_kl selects to mean
                                // that no draw time is chosen.
                                LotteryMasterReportRPTDataParser lobj = new LotteryMasterReportRPTDataParser();
                                if (lobj.parseData(responce)) {
                                    DrawTimeArray.clear();
                                    for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++) {
                                        DrawTimeArray.add(MLotteryMasterReportRPTTable.getInstance().getListItems().get(i).getDrawTime());
                                    }

                                    DrawTimeArray.add("");
                                    spinnerDrawTimeAdaptor();
                                }
                            } else if (enmParser.equals(enumParser.GETCOUNT)) {
                                // The first row's Count column is the maximum. For example, with a
                                // maximum of 50, a typed count of 40 is approved and the allotment
                                // check follows, while 60 gives a toast and empties the count
                                // field.
                                int iCount = Integer.parseInt(resSoap1.getProperty("Count").toString());
                                if (valCount <= iCount) {
                                    Count = valCount;
                                    ChkTicketMaxAllotmentCnt();
                                } else {
                                    Toast.makeText(getActivity(), " Count  should be less then " + iCount + " or " + iCount, Toast.LENGTH_SHORT).show();
                                    if (etcount != null)
                                        etcount.setText("");
                                }

                            } else if (enmParser.equals(enumParser.CHKTICKETMAXALLOTMENT)) {
                                // A returned row names the ticket and serial whose allotment is
                                // used up, and the chain stops here.
                                String ticketname = resSoap1.getProperty("TicketName")
                                        .toString();
                                String ticketnumber = resSoap1.getProperty("serialno")
                                        .toString();


                                Toast
                                        .makeText(
                                                getActivity(),
                                                ticketname + " Ticket No (" + ticketnumber
                                                        + ") unavailable.",
                                                Toast.LENGTH_SHORT).show();
                            } else if (enmParser.equals(enumParser.GET_TOKEN)) {
                                // The token is optional in the row, but Add continues either way
                                // once at least one row came back.
                                if (resSoap1.hasProperty("TokenID")) {
                                    TokenID = resSoap1.getProperty("TokenID").toString();
                                }

                                onClickAdd();
                            } else if (enmParser.equals(enumParser.GET_NICKNAME)) {
                                // The parsed nick names replace the drop-down's adapter; errors
                                // while building it are ignored.
                                NickNameDataParser nobj = new NickNameDataParser(context);
                                List<MNickName> nlist = nobj.parseData(responce);
                                try {
                                    NickNameAdapter adapter1 = new NickNameAdapter(getActivity(), R.layout.nick_name_item, nlist);
                                    ATNickName.setAdapter(adapter1);
                                } catch (Exception e) {
                                }

                            } else if (enmParser.equals(enumParser.CHK_APP_VERSION)) {
                                try {
                                    SoapObject resSoap2 = (SoapObject) ((SoapObject) responce).getProperty(1);
                                    if (resSoap.toString().equals("anyType{}")) {//alert no data
                                        Global.getInstance();
                                        Global.setUpdateApp("TRUE");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle(R.string.app_name);
                                        builder.setMessage("Please update application version");
                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                getActivity().finish();
                                            }
                                        });
                                        AlertDialog dialog = builder.create();
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        dialog.getWindow().getAttributes();

                                    } else//for response data
                                    {
                                        // The server's version is the first column of the first
                                        // row, and the local one comes from the app_version
                                        // resource.
                                        String Appversion = ((SoapObject) ((SoapObject) resSoap2.getProperty(0)).getProperty(0)).getProperty(0).toString();
                                        String appversion2 = getActivity().getApplicationContext().getResources().getString(R.string.app_version);

                                        // both versions must be numeric before a token is requested
                                        Float.parseFloat(Appversion);
                                        Float.parseFloat(appversion2);
                                        getToken();
                                    }

                                } catch (Exception ex1) {
                                    MainActivity.ErrorLog("LoginActivity", "VersionCheck", ex1.toString(), String.valueOf(ex1.getStackTrace()[0]), getActivity());
                                }

                            }

                        }
                    }
                }
            } catch (Exception ex) {
                // Also catches the ClassCastException raised when a call failed and returned the
                // preset empty-DataSet text.
                if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity
                        .ErrorLog("SalesRetailer", "onPostExecute()",
                                ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());}
            }
            // passcode and token responses are not written to the log
            if (!enmParser.equals(enumParser.GET_PASSCODE) && !enmParser.equals(enumParser.GET_TOKEN))
                Log.i("AsyncTask", "Responce Login :" + responce);

        }

    }

    /**
     * Handles only the clock and stoppage-alarm polling, with no progress dialog, so the
     * ten-second ticks never block the form. Any other enum gets a null result.
     */
    public class LocalTimerAsyncTask extends AsyncTask<String, Integer, Object>
    {
        private final Context context;
        private String[] data;
        private String[] loginData;
        private ProgressDialog alertDialog;
        private Global globle = null;
        private enumParser enmParser;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String ServerName, DBName;

        /**
         * Leaves ServerName and DBName null; GetDateTime uses this form because CallSQLWebsevice
         * reads both names from Global.
         */
        public LocalTimerAsyncTask(Activity context, enumParser enmData)
        {
            this.loginData = new String[]{};
            this.context = context;
            data = data;
            enmParser = enmData;
        }

        /**
         * GetStoppageAlarm uses this form because CallStoreProcedure in this class reads the
         * server and database names from the fields.
         */
        public LocalTimerAsyncTask(Activity context, enumParser enmData, String ServerName, String DBName)
        {
            this.loginData = new String[]{};
            enmParser = enmData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        @Override
        protected void onPreExecute()
        {
            // Unlike LocalAsyncTask, no progress dialog is shown; only the NetworkUtils dialog is
            // created and kept.
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params)
        {
            switch (enmParser)
            {
                case GET_STOPAGGE_ALARM:
                    return CallStoreProcedure(params[0], params[1], params[2]);
                case GET_DATETIME:
                    return CallSQLWebsevice(params[0]);


            }

            return null;
        }

        /**
         * Same GetDataTable call as in LocalAsyncTask; failures return the empty-DataSet text.
         */
        public Object CallSQLWebsevice(String sSql)
        {
            String sDBName = Global.getDbName();
            String servername = Global.getServerName();
            String SOAP_ACTION = String.valueOf("http://tempuri.org/" + "GetDataTable");
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", servername);
                request.addProperty("sDBName", sDBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE ht = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                ht.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();
            } catch (Exception ex) {
            }
            return response;
        }

        /**
         * Unlike LocalAsyncTask's version, this one sends the ServerName and DBName fields, so a
         * task built with the two-argument constructor sends nulls for them.
         */
        public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal)
        {
            String SOAP_ACTION = String.valueOf("http://tempuri.org/" + "GetDataTableSP");
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SP_Name);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE ht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                ht.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();
            } catch (Exception ex) {
            }
            return response;
        }

        /**
         * Calls the allotment service with the entry XML, the login type and the date, using the
         * server and database names from Global.
         */
        public Object CallMCheckTicketMaxAllotment(String tblResultEntry, String sTypeOfLoginID, String sDate)
        {
            String servername = Global.getServerName();
            String sDBName = Global.getDbName();
            String SOAP_ACTION = String.valueOf("http://tempuri.org/" + "MCheckTicketMaxAllotment");
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MCheckTicketMaxAllotment");
                request.addProperty("tblResultEntry", tblResultEntry);
                request.addProperty("sTypeOfLoginID", sTypeOfLoginID);
                request.addProperty("sDate", sDate);
                request.addProperty("ServerName", servername);
                request.addProperty("DBName", sDBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE ht = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS));
                ht.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();
            } catch (Exception ex) {
            }
            return response;
        }

        /**
         * Calls the MSaleSave service with the same ten-entry data layout as
         * LocalAsyncTask.CallMsaveSale.
         */
        public Object CallMsaveSale(String tblSales)
        {
            String SOAP_ACTION = String.valueOf("http://tempuri.org/" + "MSaleSave");
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MSaleSave");
                request.addProperty("oldCustomer", data[0]);
                request.addProperty("sBillNo", data[1]);
                request.addProperty("sDate", data[2]);
                request.addProperty("sCustID", data[3]);
                request.addProperty("flagEdit", data[4]);
                request.addProperty("flagDelete", data[5]);
                request.addProperty("totalcnt", Integer.parseInt(data[6]));
                request.addProperty("totalamt", data[7]);
                request.addProperty("tblSales", tblSales);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE ht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                ht.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();
            } catch (Exception ex) {
            }
            return response;
        }


        /**
         * Reads the first row of the result. An empty table changes nothing, so a tick with no
         * server time also skips the stoppage request.
         */
        @Override
        protected void onPostExecute(Object responce)
        {
            try {
                SoapObject resSoap = (SoapObject) ((SoapObject) responce).getProperty(1);
                if (!resSoap.toString().equals("anyType{}")) {
                    SoapObject resSoap1 = (SoapObject) ((SoapObject) resSoap.getProperty(0)).getProperty(0);
                    switch (enmParser) {

                        case GET_STOPAGGE_ALARM:
                            if (!resSoap1.getProperty("Minutes").toString().equals("anyType{}")) {

                                // The minutes are appended under the status line that the
                                // preceding GET_DATETIME response rebuilt.
                                String timerValue = resSoap1.getProperty("Minutes").toString();
                                TimerValue = TimerValue + "\n" + timerValue.toString();
                                txtTimer.setText(TimerValue);
                                // The time of day is the second space-separated token of datetime;
                                // if datetime has no space the index throws and the error is
                                // logged.
                                lot_time.setText(datetime.split(" ")[1]);
                                txtTimer.setVisibility(View.VISIBLE);

                            }

                            break;

                        case GET_DATETIME:
                            if (!resSoap1.getProperty("Datetime").toString().equals("anyType{}")) {
                                datetime = Global.dateFormater2(resSoap1.getProperty("Datetime").toString());
                                // Login type 5 also sees the database name in the status line;
                                // every type then requests the stoppage alarm.
                                if (logintype == 5) {
                                    TimerValue = "[" + MUserLogin.getInstance().getUserName() + "]." + " Connected to " + Global.getDbName() + " Date " + datetime;
                                    txtTimer.setText(TimerValue);
                                    lot_time.setText(datetime.split(" ")[1]);

                                    GetStoppageAlarm();
                                } else {
                                    TimerValue = "[ " + MUserLogin.getInstance().getUserName() + " ] " + "Date " + datetime;
                                    txtTimer.setText(TimerValue);
                                    lot_time.setText(datetime.split(" ")[1]);
                                    GetStoppageAlarm();
                                }
                            } else {
                                // Even without a time value the stoppage alarm is still requested,
                                // so the polling chain continues.
                                GetStoppageAlarm();
                            }

                            break;

                    }
                }
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesFragment", "onPostExecute", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());}
            }
            Log.i("AsyncTask", "Responce Login :" + responce);
        }
    }
    /*********************** Sub Customer Process *********************************/

    void GetCustomerData(String customer)
    {
        // Picks the customer procedure by login type; types 9, 10 and 11 return without a call.
        // Each type matches at most one branch. A type matching none sends an empty procedure
        // name. The argument is the name pattern, and "%" means every customer.
        if (logintype == 9 || logintype == 10 || logintype == 11) return;
        try {
            String param = "";
            String dbcall = "";
            String storedarray = "";

            if (logintype == 13) {    //for stockist commission agent
                dbcall = "MGetstockistCommissionAgent";
                storedarray = "customer|createdby";
                param = customer + "|" + createdby;
            }

            if (logintype == 2) {
                dbcall = "MGetsubstockist1";
                storedarray = "loginid|customer";
                param = loginuser + "|" + customer;
            }
            if (logintype == 3) //for agent
            {
                dbcall = "MGetagent2";
                storedarray = "loginid|customer";
                param = loginuser + "|" + customer;
            }
            if (logintype == 4) //for customer
            {
                dbcall = "MGetcustomer1";
                storedarray = "loginid|customer";
                param = loginuser + "|" + customer;
            }
            if (logintype == 6) //for customer
            {
                dbcall = "MGetcustomer1";
                storedarray = "loginid|customer";
                param = loginuser + "|" + customer;
            }
            if (logintype == 1 || logintype == 5 || logintype == 7) //for stockist
            {

                dbcall = "MGetstockist21";
                // For these types the second argument is the stockist flag kept in sync with
                // cbstockist.
                storedarray = "customer|value";
                param = customer + "|" + stockist;

            }
            new AsyncData(
                    getActivity(), enumParser.CUSTOMER,
                    Global.getServerName(), Global.getInstance().getDbName())
                    .execute(dbcall, storedarray, param);

        } catch (Exception ex)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "GetCustomerData()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }}
    }

    /**
     * An empty name also returns focus to the customer box so the user picks a customer next.
     */
    private void customerSetText(String name)
    {
        AtCustomerName.setText(name);
        if (name.isEmpty())
            AtCustomerName.requestFocus();
    }

    private void customerEnableText(boolean isEnabled)
    {
        AtCustomerName.setEnabled(isEnabled);
    }

    /**
     * Outside edit mode, an empty customer sends focus to the customer box; otherwise the lottery
     * box is cleared and focused, because the lottery list depends on the digit mode. Each case
     * then sets the group text, the digit length and the field filters, and reloads lotteries
     * unless the customer box is focused and empty or the form is editing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        try {
            if (!FLAG.equals("EDIT")) {
                if (AtCustomerName.getText().toString().isEmpty() && AtCustomerName.getText().toString().isEmpty()) {
                    customerSetText("");
                } else {
                    ATLotteryName.setText("");
                    ATLotteryName.requestFocus();
                }
            }

            switch (checkedId) {
                case R.id.radio1:
                    etgroup.setText("0");

                    // A single-digit serial allows up to three count digits, while 2-digit mode
                    // below allows only two.
                    checkedRadioButton = 1;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

                    if (AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else {
                        if (!FLAG.equals("EDIT")) {
                            GetLottery();
                        }
                    }
                    break;
                case R.id.radio2:
                    etgroup.setText("00");
                    checkedRadioButton = 2;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

                    if (AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else {
                        if (!FLAG.equals("EDIT")) {
                            GetLottery();
                        }
                    }
                    break;
                case R.id.radio3:
                    etgroup.setText("000");
                    checkedRadioButton = 3;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

                    if (AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                    } else {


                        if (!FLAG.equals("EDIT")) {
                            GetLottery();
                        }
                    }
                    break;
            }

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "onCheckedChanged()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }}
    }

    /**
     * Shows tomorrow's date. Calendar.add on DAY_OF_YEAR rolls over month and year ends. stopdate
     * and time are still taken from myCalendar, which holds the current moment until the date
     * picker changes it.
     */
    public void currentDate()
    {

        try {
            Calendar calender = Calendar.getInstance();
            calender.add(Calendar.DAY_OF_YEAR, 1);

            Date dt = calender.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String strDate = sdf.format(dt);
            Global.getInstance().getEtdate().setText(strDate);
            SimpleDateFormat stopdateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            stopdate = stopdateFormat.format(myCalendar.getTime()).toString();
            time = myCalendar.getTime().toString().substring(11, 16);
        } catch (Exception ex)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "currentDate()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }}

    }

    /**
     * Sets the idle state: Add, Edit and Delete enabled and visible, Save disabled and hidden,
     * every input disabled. setBackground exists only from API 16, hence the version check.
     */
    public void disableButtonOnload()
    {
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


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }

    }

    /**
     * Idle state used before a bill is loaded for deletion. It also resets the totals and marks
     * every row as selected, so the loaded bill is counted and serialised in full.
     */
    public void disableButtonOnActivityResult()
    {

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
            etTotalSalesAmt1.setText("0.00");
            ettotalCount.setText("0");
            ettotalCount1.setText("0");
            customerEnableText(false);
            ATLotteryName.setEnabled(false);

            int setselected = MLotery.getInstance().getLoteriesList().size();

            for (int i = 0; i < setselected; i++) {

                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesFragment", "onClickCancel", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }}

    }

    /**
     * Post-save reset: it clears the customer, the lottery and the table and disables all inputs,
     * so another sale must start again from Add.
     */
    public void disableSaveButton()
    {
        focusFlag = true;
        Global.getInstance().setFromEdit(true);
        Global.setSetTextCustomer(true);
        customerSetText("");
        AtCustomerName.clearFocus();
        customerEnableText(false);
        ATLotteryName.setText("");
        ATLotteryName.setEnabled(false);
        clearSalesFragmentTableView();
        salesFragmentTableView.setEnabled(false);
        etTicketNo.setEnabled(false);
        etcount.setEnabled(false);
        etEndNo.setEnabled(false);
        radioDigit.setEnabled(false);
        rb1.setEnabled(false);
        rb2.setEnabled(false);
        rb3.setEnabled(false);
        radio_kl.setEnabled(false);
        radio_ng.setEnabled(false);
        cbAll.setEnabled(false);
        cbany.setEnabled(false);
        cbstockist.setEnabled(false);
        etdate.setEnabled(false);
        btnadd.setEnabled(true);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);

        btnsave.setEnabled(false);
        btnadd.setVisibility(View.VISIBLE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
    }

    /**
     * From the serial field, the next field is the end number when range entry is visible and the
     * count otherwise. From the count field, the serial length is checked before
     * loadTicketsOnCountClick runs. Returning false lets the keyboard action also do its default
     * focus move. Only NumberFormatException is caught here.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {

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

                    // For example, in 3-digit mode a serial of "45" is rejected, and OK returns
                    // focus to the serial field.
                    if (etTicketNo.getText().length() != checkedRadioButton) {
                        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                etTicketNo.requestFocus();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        return false;
                    }
                    loadTicketsOnCountClick();
                    break;


            }

        } catch (NumberFormatException ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "onEditorAction()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }}

        return false;
    }

    /**
     * Copies the entry fields into the snapshot fields, validates them and, when all checks pass,
     * starts the asynchronous check chain. It returns false on a validation failure, and true when
     * a duplicate is reported or when the chain has started.
     */
    boolean loadTicketsOnCountClick()
    {
        // The totals fields must hold plain numbers; setTotalCount_Amount writes them in a form
        // Integer.parseInt and Double.parseDouble can read back.
        TotalCount = Integer.parseInt(ettotalCount.getText().toString());
        TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());

        CustomerName = AtCustomerName.getText().toString();
        LotteryName = ATLotteryName.getText().toString();
        lticket = etTicketNo.getText().toString();
        lEndno = (etEndNo.getText().toString());
        lcount = etcount.getText().toString();
        seldate = etdate.getText().toString();

        if (lticket.isEmpty())
        {
            Toast.makeText(getActivity(), " Please enter ticket number ", Toast.LENGTH_SHORT).show();
            etTicketNo.requestFocus();
            etTicketNo.setText("");
            return false;
        }
        // A non-empty end number must have the same length as the start serial.
        if (!etEndNo.getText().toString().isEmpty())
            if (lEndno.length() != checkedRadioButton) {
                android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        etEndNo.requestFocus();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return false;
            }

        if (!etTicketNo.getText().toString().isEmpty())
            if (etTicketNo.getText().length() != checkedRadioButton) {
                android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        etEndNo.requestFocus();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return false;
            }

        /* Duplicate serial no Check starts here */


        int lotlistsize = MLotery.getInstance().getLoteriesList().size();


        // Only new sales check for duplicates. A row matches when its serial text equals the typed
        // serial and its lottery id equals LoteryID. For example, an existing row "045" of lottery
        // 12 blocks entering 045 for lottery 12 again. Serials are compared as text, so "45" and
        // "045" differ.
        if (checkedRadioButton == 3 || checkedRadioButton == 2 || checkedRadioButton == 1) {
            if (!FLAG.equalsIgnoreCase("EDIT")) {


                for (int cnt = 0; cnt < lotlistsize; cnt++) {
                    // Integer.parseInt here needs every stored serial to be numeric; the parsed
                    // value only feeds the message.
                    int lotteryserialno = Integer.parseInt(MLotery.getInstance().getLoteriesList().get(cnt).getSerialNo());
                    String s = MLotery.getInstance().getLoteriesList().get(cnt).getSerialNo().toString();
                    String lotteryno = MLotery.getInstance().getLoteriesList().get(cnt).getTicketName();// ticketname
                    int lot = Integer.parseInt(MLotery.getInstance().getLoteriesList().get(cnt).getLotteryID());
                    if (lticket.equalsIgnoreCase(s) && LoteryID.equalsIgnoreCase("" + lot))
                    {
                        String msg = "Serial Number " + lotteryserialno + " already exists for Ticket " + lotteryno;
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            }
        }
        /*Duplicate serial no check ends here*/

        if (lcount.isEmpty())
        {
            Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return false;
        }
        // A group of "0" allows counts up to 9999, while "00" and "000" allow up to 99. For
        // example, 150 is rejected in 2- or 3-digit mode.
        String group = etgroup.getText().toString();
        if (group.length() == 1) {
            if (Integer.parseInt(lcount) > 9999) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 9999", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }
        } else if (group.length() > 1) {
            if (Integer.parseInt(lcount) > 99) {
                Toast.makeText(getActivity(), " Please enter ticket count less then 99", Toast.LENGTH_SHORT).show();
                etcount.requestFocus();
                etcount.setText("");
                return false;
            }
        }
        if ((Integer.parseInt(lcount)) <= 0)
        {
            Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return false;
        }
        if (LotteryName.isEmpty())
        {
            Toast.makeText(getActivity(), " Please select the MLotery ", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (CustomerName.isEmpty())
        {
            Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Types 1 and 5 begin with the count check. Every other type begins with the
        // allotment-count check, which reaches the count check through the stockist quota check.
        if ((logintype == 1 || logintype == 5)) {
            ChkTicketCnt(Integer.parseInt(lcount));
        } else {
            MCheckTicketMaxAllotmentCount();
        }

        return true;
    }


    /**
     * Handles the range box, the stockist box and the two draw toggles. Unchecking the range box
     * hides the end field and turns chkAny back to "N".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {

        switch (buttonView.getId())
        {
            case R.id.cbany:
                if (cbany.isChecked())
                {

                    if (!etTicketNo.getText().toString().isEmpty())
                    {
                        // A typed serial of the wrong length keeps range entry off. The box stays
                        // checked until OK unchecks it and returns focus to the serial field.
                        if (etTicketNo.getText().length() != checkedRadioButton)
                        {

                            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialogInterface, int i)
                                {
                                    cbany.setChecked(false);
                                    etTicketNo.requestFocus();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            break;
                        } else
                        {
                            chkAny = "Y";
                            etEndNo.setVisibility(View.VISIBLE);
                            txtEndno.setVisibility(View.VISIBLE);
                            etEndNo.requestFocus();
                        }
                    }
                    chkAny = "Y";
                    etEndNo.setVisibility(View.VISIBLE);
                    txtEndno.setVisibility(View.VISIBLE);
                    etEndNo.requestFocus();
                } else {
                    chkAny = "N";
                    etEndNo.setVisibility(View.INVISIBLE);
                    txtEndno.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.cbstockist:

                // Either state reloads all customers, because the stockist flag changes the lookup
                // result.
                if (cbstockist.isChecked()) {
                    stockist = "Y";
                    GetCustomerData("%");
                } else {
                    stockist = "N";
                    GetCustomerData("%");
                }
                break;
            case R.id.radio_kl:
                if (radio_kl.isChecked()) {

                    // Checking KL selects the spinner's blank entry, so no draw time is sent with
                    // KL. The spinner's listener then reloads the lotteries.
                    if (sadaptor != null && sadaptor.getCount() > 0)
                    {
                        etStpTime.setSelection(sadaptor.getPosition(""));
                    }


                    radio_ng.setChecked(false);

                }

                if (!FLAG.equals("EDIT"))
                {
                    if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty())
                    {
                        customerSetText("");
                    } else
                    {
                        // Both toggles are disabled in the idle states, so changes made by code
                        // there do not start a lottery request.
                        if (!FLAG.equals("EDIT") && radio_ng.isEnabled() && radio_kl.isEnabled()) {
                            GetLottery();
                        }
                    }
                }
                break;


            case R.id.radio_ng:
                if (radio_ng.isChecked()) {
                    radio_kl.setChecked(false);
                }
                if (!FLAG.equals("EDIT"))
                {
                    if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty())
                    {
                        customerSetText("");
                    } else
                    {
                        if (!FLAG.equals("EDIT") && radio_ng.isEnabled() && radio_kl.isEnabled()) {
                            GetLottery();
                        }
                    }
                }
                break;


        }

    }


    /**
     * Sends only the digit length as the group. The typed count travels in the task's valCount and
     * is compared with the returned maximum.
     */
    public void ChkTicketCnt(int count)
    {
        try
        {
            String getGroup = checkedRadioButton + "";
            String param = getGroup;
            new LocalAsyncTask(getActivity(), enumParser.GETCOUNT, Global.getServerName(), Global.getInstance().getDbName(), count).execute(
                    "MGetRetailerTicektCountnew",
                    "group",
                    param);
        } catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "ChkTicketMaxAllotmentCnt()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }}

    }

    /**
     * Checks the current ticket against its allotment for the date and login type. The data array
     * carries the ticket details on to pricing, and the serial copies are refreshed before the
     * fields are cleared.
     */
    public void ChkTicketMaxAllotmentCnt()
    {
        try {

            String[] data = new String[]{CustomerName,
                    LoteryID, LotteryName, lticket, lcount, Global.dateFormater1(seldate)};

            valSerialNo = etTicketNo.getText().toString();
            valEndNo = etEndNo.getText().toString();

            String param = LoteryID + "|" + lticket + "|" + lcount + "|"
                    + logintype + "|" + Global.dateFormater1(seldate);

            new LocalAsyncTask(
                    getActivity(), enumParser.CHKTICKETMAXALLOTMENT, data,
                    Global.getServerName(), Global.getInstance().getDbName()).execute(
                    "MCheckTicketMaxAllotmentCount_Retailer",
                    "lotteryid|serialno|counts|typeoflogin|date", param);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesExtendedResult", "ChkTicketMaxAllotmentCnt()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }}

    }

    /**
     * An empty nickname value after the separator asks for every nick name created by this login.
     */
    public void loadNickName()
    {
        try
        {


            String param = createdby + "|";
            new LocalAsyncTask(getActivity(), enumParser.GET_NICKNAME, Global.getServerName(), Global.getInstance().getDbName()).execute("Get_nickName", "createdby|nickname", param);


        } catch (Exception e)
        {
        }
    }

    /**
     * Moves focus on once the serial reaches the active digit length: to the end field during
     * range entry, otherwise to the count field. For example, in 2-digit mode the second digit
     * moves focus.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        Log.i("", "");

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

    @Override
    public void afterTextChanged(Editable s)
    {
        Log.i("", "");
    }

    /**
     * When the end field loses focus while a start serial exists, an end of the wrong length,
     * including an empty end, brings up a dialog that returns focus to it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {

        switch (v.getId())
        {
            case R.id.atetCustomerName:
                if (hasFocus)
                {
                    AtCustomerName.getText().toString().isEmpty();
                }
                break;
            case R.id.etEndNo:
                if (!etTicketNo.getText().toString().isEmpty()) {
                    if (!hasFocus)

                        if (etEndNo.getText().length() != checkedRadioButton) {
                            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    etEndNo.requestFocus();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                }
                break;

        }

    }

    /**
     * Dispatches every button and the date field; each case sets up the form state for its action.
     */
    public void onClick(View v)
    {

        switch (v.getId()) {
            case R.id.btnNickUpdate:

                // Blank input is ignored, so an empty nickname is never sent.
                String nickName = ATNickName.getText().toString().trim();
                if (!nickName.isEmpty()) {
                    updateNickName(nickName);
                }
                break;

            case R.id.etDate:
                // The picker opens on myCalendar's day, which is the last picked date or the
                // current date.
                new DatePickerDialog(this.getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            // Add does not open the form directly: it checks the version, then fetches a token,
            // and only the token response calls onClickAdd. Offline, nothing happens.
            case R.id.btnAdd:

                FLAG = "ADD";
                focusFlag = true;
                Global.getInstance().setFromEdit(false);

                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    getAppVersion();
                }
                break;
            case R.id.btnEdit:

                try {
                    Global.getInstance();
                    // While Global's update flag is "TRUE" editing is refused, the same as in
                    // onClickAdd.
                    if (Global.getUpdateApp().equals("TRUE")) { //updateapp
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
                    etdate.setEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                    }

                    // The picker activity reports through onActivityResult; a result code of 1
                    // loads the chosen bill for editing.
                    Intent intent = new Intent(getActivity(),
                            EditSalesRetailerTomorrowActivity.class);
                    intent.putExtra("FLAG", "EDIT");
                    startActivityForResult(intent, 1);

                } catch (android.content.res.Resources.NotFoundException ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())){
                    MainActivity.ErrorLog("SalesRetailer", "onClickEdit()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }}

                break;
            // Locks the form and opens the bill picker for deletion; a result code of 2 loads that
            // bill. Offline, the entry buttons stay hidden and only Cancel is shown.
            case R.id.btnDelete:

                try
                {
                    salesFragmentTableView.setEnabled(true);
                    salesFragmentTableView.setVisibility(View.VISIBLE);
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
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
                    cbany.setEnabled(false);
                    cbstockist.setEnabled(false);
                    etdate.setEnabled(false);
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        Intent intent = new Intent(getActivity(),
                                EditSalesRetailerTomorrowActivity.class);
                        intent.putExtra("FLAG", "DELETE");
                        startActivityForResult(intent, 2);
                    }
                } catch (android.content.res.Resources.NotFoundException ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())){
                    MainActivity.ErrorLog("SalesRetailer", "onClickDelete()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }}

                break;
            case R.id.btnCancel:
                // A confirmation is asked only when unsaved rows exist outside edit mode;
                // otherwise the form resets at once.
                if (MLotery.getInstance().getLoteriesList().size() > 0 && !FLAG.equals("EDIT")) {
                    canclePopUp();
                } else {
                    onCancelClick();
                }
                break;
            // Reads the totals, then validates the customer and the rows. In edit mode at least
            // one row must be selected. Types 1, 5 and 7 save directly, while every other type
            // runs the allotment check first, which saves when it passes.
            case R.id.btnSave:
            {
                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
                // This local value comes from the same source as the logintype field and is used
                // only within this case.
                int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

                if (logintype == 9 || logintype == 10 || logintype == 11)
                    return;

                try {

                    if (NetworkUtils.isNetworkAvailable(getContext()))
                    {
                        if (AtCustomerName.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Please select customer...", Toast.LENGTH_SHORT).show();
                        }
                       else if (MLotery.getInstance().getLoteriesList().size() <= 0) {
                            Toast.makeText(getContext(), "Please select the lottery...", Toast.LENGTH_SHORT).show();
                       }
                        else if (FLAG.equals("EDIT")) {
                            // count the selected tickets
                            int saveCount = 0;
                            List<MLotery> slist = MLotery.getInstance().getLoteriesList();
                            for (int i=0;i<slist.size();i++)
                            {
                                if (slist.get(i).isSelected()){
                                    saveCount++;
                                }
                            }

                            if (saveCount==0)
                            {
                                Toast.makeText(getActivity(), "Please make sure that you are selected required tickets", Toast.LENGTH_SHORT).show();

                            }else if (logintype == 1 || logintype == 5 || logintype == 7 ) {
                                // for stockist and distributor dont call MCheckTicketMaxAllotmentV
                                action_save();
                            } else {
                                MCheckTicketMaxAllotmentV();
                            }
                        }
                      else  if (logintype == 1 || logintype == 5 || logintype == 7 ) {
                            // for stockist and distributor dont call MCheckTicketMaxAllotmentV
                            action_save();
                        } else {
                            MCheckTicketMaxAllotmentV();
                        }
                    }
                    else
                        Toast.makeText(getActivity(), "No Internet...", Toast.LENGTH_SHORT).show();

                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())){
                    MainActivity.ErrorLog("SalesRetailer", "onClickSave()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }}
            }
        }
    }

    /**
     * Reached from the GET_TOKEN response. It puts the form into entry mode with empty fields,
     * tomorrow's date and an empty table. Customers are loaded on the first Add, and again
     * whenever the customer list holds no more than one entry.
     */
    private void onClickAdd() {

        FLAG = "ADD";
        focusFlag = true;
        if (Global.getUpdateApp().equals("TRUE")) { //updateapp
            Toast.makeText(getActivity(), "Please download the latest version of MyGalaxy App to make new sales", Toast.LENGTH_SHORT).show();
            return;
        }

        Global.getInstance().setFromEdit(false);

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            try {
                currentDate();
                if (Global.getInstance().getFLAG()) {
                    GetCustomerData("%");
                    Global.getInstance().setFLAG(false);
                }

                salesFragmentTableView.setEnabled(true);
                salesFragmentTableView.setVisibility(View.VISIBLE);
                customerEnableText(true);
                AtCustomerName.requestFocus();
                ATLotteryName.setEnabled(true);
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
                etdate.setEnabled(true);
                btnadd.setEnabled(false);
                btnedit.setEnabled(false);
                btndelete.setEnabled(false);
                btnsave.setEnabled(true);
                btnadd.setVisibility(View.GONE);
                btnedit.setVisibility(View.GONE);
                btndelete.setVisibility(View.GONE);
                btnsave.setVisibility(View.VISIBLE);
                customerSetText("");
                ATNickName.setText("");
                ettotalCount.setText("0");
                ettotalCount1.setText("0");
                etTotalSalesAmt.setText("0.00");
                etTotalSalesAmt1.setText("0.00");
                etBillNo.setText("");
                etTicketNo.setText("");
                etcount.setText("");
                // Unchecking the range box and checking rb3 fire their listeners when the state
                // actually changes, which resets range entry and switches to 3-digit mode.
                cbany.setChecked(false);
                rb3.setChecked(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                }
                clearSalesFragmentTableView();
                if (MCustomer.getInstance().getCustomers().size() <= 1) {
                    GetCustomerData("%");
                }
            } catch (android.content.res.Resources.NotFoundException ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesRetailer", "onClickADD()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }}
        }
    }

    /**
     * Resets the form only after the user confirms; "No" leaves everything as it is.
     */
    private void canclePopUp() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Are you Sure , you want to cancel ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    onCancelClick();
                }
            }).setNegativeButton("No", null);
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().getAttributes();
        } catch (Exception e) {
        }
    }

    /**
     * Recomputes the totals and shows the shared list in a new five-column adapter, then marks
     * every row as displayed.
     */
    public void setDataSalesFragmentTableView()
    {
        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
        List<MLotery> slist = MLotery.getInstance().getLoteriesList();

        salesFragmentTableView.setDataAdapter(new SalesRetailerDataParentAdapter(getActivity(), slist,
                "Retailer_Tomorrow"));

        for (int j = 0; j < MLotery.getInstance().getLoteriesList().size(); j++) {
            MLotery.getInstance().getLoteriesList().get(j).setItemDisplayed(true);
        }

    }

    /**
     * Works on a copy of the shared list so that removing rows from the real list does not upset
     * the loop index. Rows whose ticket name and serial match a refused entry are kept and the
     * rest removed. For example, rows A-001, A-002 and B-005 with A-002 refused leave only A-002.
     * The kept rows are then unselected and coloured red.
     */
    public void unSavedListSalesFragmentTableView(ArrayList<UnSavedTickets> unSavedList_)
    {

        salesFragmentTableView.setColumnCount(5);
        List<MLotery> slist = new ArrayList<MLotery>(MLotery.getInstance().getLoteriesList());

        // keep only the tickets the server did not save
        for (int cnt1 = 0; cnt1 < slist.size(); cnt1++)
        {
            MLotery mlotery = slist.get(cnt1);
            boolean unsaved = false;
            for (int cnt2 = 0; cnt2 < unSavedList_.size(); cnt2++) {
                UnSavedTickets unsavedticket = unSavedList_.get(cnt2);
                if ((mlotery.getTicketName().equals(unsavedticket.getTicketName()) && mlotery.getSerialNo().equals(unsavedticket.getSerialno()))) {
                    unsaved = true;
                    break;
                }
            }
            if (!unsaved) {
                int j = MLotery.getInstance().getLoteriesList().indexOf(mlotery);
                if (j >= 0)
                    MLotery.getInstance().getLoteriesList().remove(j);
            }
        }
        for (int j = 0; j < MLotery.getInstance().getLoteriesList().size(); j++) {
            MLotery.getInstance().getLoteriesList().get(j).setSelected(false);
            MLotery.getInstance().getLoteriesList().get(j).setRedBackground(true);
        }
        salesFragmentTableView.setDataAdapter(new SalesRetailerDataParentAdapter(getActivity(),
                MLotery.getInstance().getLoteriesList(), "Retailer_Tomorrow"));
    }

    /**
     * Empties the shared list and binds the table to it, so the totals reflect no rows once they
     * are recomputed.
     */
    public void clearSalesFragmentTableView()
    {
        salesFragmentTableView.setColumnCount(5);
        MLotery.getInstance().getLoteriesList().clear();
        salesFragmentTableView.setDataAdapter(new SalesRetailerDataParentAdapter(
                getActivity(), MLotery.getInstance().getLoteriesList(), "Retailer_Tomorrow"));
    }

    /**
     * subList over the whole list is a view, so Collections.reverse reverses the shared list
     * itself, and the loaded bill is shown and stored in reverse of the order it was read.
     */
    public void reverseSalesFragmentTableView()
    {
        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        List<MLotery> reverseList = MLotery.getInstance().getLoteriesList();

        List<MLotery> finalList = reverseList.subList(0, reverseList
                .size());
        Collections.reverse(finalList);
        salesFragmentTableView.setDataAdapter(new SalesRetailerDataParentAdapter(
                getActivity(), finalList, "Retailer_Tomorrow"));
    }

    /**
     * Tapping a row only shows a toast with its ticket name and serial; it does not select or edit
     * the row.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {

        @Override
        public void onDataClicked(int rowIndex, MLotery clickedData) {
            String lotteryNo = clickedData.getTicketName() + " "
                    + clickedData.getSerialNo();
            Toast.makeText(getActivity(), lotteryNo, Toast.LENGTH_SHORT)
                    .show();

        }

    }

    /**
     * Returns to the idle state and hides the table. It asks the server to clear the blank
     * stockist quota recorded for this device. Rows remain in the shared list, marked selected,
     * until the next clear.
     */
    public void onCancelClick()
    {
        try {

            AtCustomerName.requestFocus();
            ClearBlankstockistQuota();
            btnadd.setEnabled(true);
            btnedit.setEnabled(true);
            btndelete.setEnabled(true);
            btnsave.setEnabled(false);
            btnadd.setVisibility(View.VISIBLE);
            btnedit.setVisibility(View.VISIBLE);
            btndelete.setVisibility(View.VISIBLE);
            btnsave.setVisibility(View.GONE);
            btnNickUpdate.setVisibility(View.GONE);
            radioDigit.setEnabled(false);
            rb1.setEnabled(false);
            rb2.setEnabled(false);
            rb3.setEnabled(false);
            radio_kl.setEnabled(false);
            radio_ng.setEnabled(false);
            cbAll.setEnabled(false);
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
            etTotalSalesAmt.setText("0.00");
            etTotalSalesAmt1.setText("0.00");

            ettotalCount.setText("0");
            ettotalCount1.setText("0");
            customerSetText("");
            customerEnableText(false);
            etBillNo.setText("");
            ATLotteryName.setEnabled(false);
            int setselected = MLotery.getInstance().getLoteriesList().size();

            for (int i = 0; i < setselected; i++) {

                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }

            salesFragmentTableView.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
        } catch (android.content.res.Resources.NotFoundException ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "onClickCancel()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }}
    }

    /**
     * Clears the shared list first. A result code of 1 loads the chosen bill for editing and shows
     * its nick name with the update button; 2 loads it for deletion. Any other code, including a
     * cancelled pick, resets the form. A null intent with codes 1 or 2 throws and is logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode,
                data);
        try {
            MLotery.getInstance().getLoteriesList().clear();
            Global.getInstance().setBillSelected("EMPTY");
            if (resultCode == 1) {

                FLAG = "EDIT";
                String sbillId = data.getStringExtra("MESSAGE");
                ATNickName.setText(data.getStringExtra("NICK"));
                btnNickUpdate.setVisibility(View.VISIBLE);
                // The bill id, login id and login type fill the three named parameters in the same
                // order.
                String param = sbillId + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getInstance().getDbName()).execute("MGetMSalesRetailerSalesdetailsTomorrow", "salesbill|created|logintype", param);
            } else if (resultCode == 2) {

                FLAG = "DELETE";
                disableButtonOnActivityResult();
                String sbillId = data.getStringExtra("MESSAGE");
                String param = sbillId + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getInstance().getDbName()).execute("MGetMSalesRetailerSalesdetailsTomorrow", "salesbill|created|logintype", param);


            } else {
                onCancelClick();
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "onActivityResult()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }}
    }

    /**
     * Sums count and amount over the selected rows only. For example, a selected row with 4 and
     * 50.0 plus an unselected row with 2 and 25.0 give "4" and "50.00". If the first block fails,
     * the amount fields are left unchanged.
     */
    void setTotalCount_Amount(List<MLotery> list)
    {
        int Total = 0;
        double finalTotal = 0;
        try {
            int saleslistSize = list.size();

            for (int i = 0; i < saleslistSize; i++) {
                if (list.get(i).isSelected()) {
                    Total += list.get(i).getCount();
                    finalTotal += list.get(i).getAmount();
                }
            }
            ettotalCount.setText(Total + "");
            ettotalCount1.setText(Total + "");
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "setTotalCount_Amount()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return;}
        try {
            // Locale.US keeps "." as the decimal separator, so Double.parseDouble can read the
            // value back in Save and loadTicketsOnCountClick.
            String totalAmount = String.format(Locale.US, "%.2f", finalTotal);
            etTotalSalesAmt.setText(totalAmount);
            etTotalSalesAmt1.setText(totalAmount);
        } catch (Exception e) {
        }


    }

    /**
     * Sends the bill as twelve pipe-separated values matching the twelve names. The first three
     * are the action code, the bill id and the old customer: "I|0|0" for a new sale, "U" or "D"
     * with Global's checked bill id for edit or delete. The INSERT handler then reports the bill
     * number or the refused tickets.
     */
    void action_save()
    {
        try {
            // The old customer is taken from the header of the bill loaded for editing; it is sent
            // only with the update action.
            String customerId = MLoteryDetailsHeaderData.getInstance().getCustomer();
            String created = String.valueOf(0);
            String iteams = "";

            if (FLAG.equals("DELETE")) {
                iteams = "D" + "|" + Global.getInstance().getCheckedTAG() + "|" + "0" + "|";
            } else if (FLAG.equals("EDIT")) {
                iteams = "U" + "|" + Global.getInstance().getCheckedTAG() + "|" + customerId + "|";
            } else {
                iteams = "I" + "|" + created + "|" + "0" + "|";
            }
            String sDate = dateFormater(etdate.getText().toString());
            String loginuser = MUserLogin.getInstance().getUserLoginID();
            String tblSales = parseJSONNew();
            String logintype = MUserLogin.getInstance().getTypeOfLoginID();

            String appVersion = getActivity().getResources().getString(R.string.app_version);

            String param = "action|id|oldcustomer|" + "createdby|customer|date|" +
                    "InputXML|logintype|version|ProcessID|TokenID|Nick";

            // Pipes are removed from the nick name because "|" separates the values; one extra
            // pipe would shift every later value against its name.
            String param1 = iteams + loginuser + "|" + CustomerID + "|" + sDate + "|" + tblSales + "|" + logintype + "|" + appVersion
                    + "|" + android_id + "|" + TokenID + "|" + (ATNickName.getText().toString().replace("|", ""));

            new LocalAsyncTask(getActivity(), enumParser.INSERT, Global.getServerName(), Global.getInstance().getDbName()).execute("MInsertmsalesRetailerXMLTomorrowvM", param, param1);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "action_save()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    /**
     * Builds the XML string of selected rows sent by Save and the allotment check. For example,
     * lottery 12, serial "045", count 4, amount 50.0 and no detail id give "<LotteryDetails
     * LotteryID='12' SerialNo='045' Counts='4' SalesAmount='50.0' Salesdetailid='0' />". With no
     * selected rows the result is "<Sales> </Sales>".
     */
    String parseJSONNew()
    {
        String jsonString = "";

        try {

            int saveresultSize = MLotery.getInstance().getLoteriesList().size();
            jsonString = "<Sales>";
            for (int j = 0; j < saveresultSize; j++)
            {
                if (MLotery.getInstance().getLoteriesList().get(j).isSelected())
                {
                    String lotteryID = MLotery.getInstance().getLoteriesList().get(j).getLotteryID();
                    String serialNo = String.valueOf(MLotery.getInstance().getLoteriesList().get(j).getSerialNo());
                    String count = String.valueOf(MLotery.getInstance().getLoteriesList().get(j).getCount());
                    String amount = String.valueOf(MLotery.getInstance().getLoteriesList().get(j).getAmount());
                    // New rows have no detail id and are sent as 0; rows from a loaded bill carry
                    // theirs.
                    String salesdetailid = "0";
                    if (MLotery.getInstance().getLoteriesList().get(j).getSalesDetailID() != null)
                        salesdetailid = String.valueOf(MLotery.getInstance().getLoteriesList().get(j).getSalesDetailID());

                    // Each attribute is added with the placeholder "AAA", which is then replaced
                    // by the row's value before the next attribute is added.
                    String resultEntryXML = "<LotteryDetails LotteryID='AAA'";
                    resultEntryXML = resultEntryXML.replace("AAA", lotteryID);

                    resultEntryXML += " SerialNo='AAA'";
                    resultEntryXML = resultEntryXML.replace("AAA", serialNo);

                    resultEntryXML += " Counts='AAA'";
                    resultEntryXML = resultEntryXML.replace("AAA", count);

                    resultEntryXML += " SalesAmount='AAA'";
                    resultEntryXML = resultEntryXML.replace("AAA", amount);

                    resultEntryXML += " Salesdetailid='AAA'";
                    resultEntryXML = resultEntryXML.replace("AAA", salesdetailid);

                    resultEntryXML += " />";

                    jsonString += resultEntryXML;
                }

            }

            jsonString += " </Sales>";
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "parseJSON()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }}
        return jsonString;
    }

    /**
     * Parses and formats with the same dd/MM/yyyy pattern. DateFormat.parse ignores text after the
     * matched pattern, so the suffix added here is not read, and the result is the input date
     * re-rendered. It returns null when the input does not parse.
     */
    String dateFormater(String str)
    {
        String formatedDate = null;
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            Date myDate = df.parse(str + "-2016");
            formatedDate = df1.format(myDate);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "dateFormater()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }}
        return formatedDate;
    }

    /**
     * First step for login types other than 1 and 5; an empty result moves on to the stockist
     * quota check. The short constructor is enough because CallStoreProcedure reads the server and
     * database names from Global.
     */
    public void MCheckTicketMaxAllotmentCount()
    {
        String param = LoteryID + "|" + lticket + "|" + lcount + "|" + logintype + "|" + Global.dateFormater1(seldate);
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentCount).execute("MCheckTicketMaxAllotmentCount_RetailerTomorrowv", "lotteryid|serialno|counts|typeoflogin|date", param);
    }

    /**
     * Sends every selected row as XML with the login type, leaving the date slot empty. An empty
     * result means nothing is refused and the bill is saved.
     */
    public void MCheckTicketMaxAllotmentV()
    {
        String date = dateFormater(etdate.getText().toString());
        String param = parseJSONNew() + "|" + logintype + "|";
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV).execute("MCheckTicketMaxAllotmentRetailerTomorrowv", "InputXML|typeoflogin|date", param);
    }


    /**
     * Second step of the chain for login types other than 1 and 5; an empty result starts the
     * count check with the typed count.
     */
    public void sp_stockistQuotaCheckv()
    {
        String param = LoteryID + "|" + lticket + "|" + lcount + "|" + loginuser + "|" + "ret";

        new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckv).execute("sp_stockistQuotaCheckv", "ticket|serial|qty|stockist|day", param);

    }


    /**
     * Sends the login id to the credit-limit procedure through the shared stored-procedure path.
     */
    public void GetCreditLimitCustomer()
    {
        try {
            String param = MUserLogin.getInstance().getUserLoginID();
            new LocalAsyncTask(
                    getActivity(), enumParser.GET_CREDITLIMITCUSTOMER,
                    Global.getServerName(), Global.getInstance().getDbName()).execute(
                    "MGetcreditlimitcustomer",
                    "customer",
                    param);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
            MainActivity.ErrorLog("SalesRetailer", "GetCreditLimitCustomer()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }}
    }

    /**
     * Backing list for the draw-time spinner. The GET_ALL_DRAW_TIME handler empties and refills
     * it, always ending with one blank entry.
     */
    private List<String> DrawTimeArray = new ArrayList<String>();
}
