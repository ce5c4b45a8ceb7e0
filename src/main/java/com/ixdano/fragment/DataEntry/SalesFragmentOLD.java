/*
 * A sales data-entry screen in which the user picks a customer, one or more lotteries, a digit
 * mode and serial numbers. It expands that input into ticket rows priced from server rates, checks
 * the rows against allotment and stockist quotas, and saves them as a bill. Control runs as chains
 * of LocalAsyncTask calls: each task sends one pipe-separated SOAP request, and its onPostExecute
 * starts the next step, passing a position index so the chain walks ATLotteryName's selected items
 * one at a time. Ticket rows live in the shared MLotery singleton list, which setAmount fills, the
 * table adapter shows, parseJSON1 serialises, and the save and cancel paths clear. Fields such as
 * FLAG, lticket, lEndno, lcount, CustomerID and android_id are shared by these steps, so
 * loadTicketsOnCountClick must capture the inputs before a check chain starts.
 */
package com.ixdano.fragment.DataEntry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.ixdano.activity.EditSalesActivity;
import com.ixdano.activity.LoginActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.jsoap.SOAPManager;
import com.ixdano.jsoap.misc.JSoapCallback;
import com.ixdano.lib_table.adapter.SalesFragmentDataParentAdapter;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotery;
import com.ixdano.model.MLoteryDetailsHeaderData;
import com.ixdano.model.MLotteryMasterReportRPTTable;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.UnSavedTickets;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.multispinner.SpinnerListener;
import com.ixdano.network.AsyncData;
import com.ixdano.network.LotteryDataParser;
import com.ixdano.network.LotteryMasterReportRPTDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.SalesDetailsParser;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragment is its own listener for the action buttons, the digit radio group, editor actions,
 * the option checkboxes, text changes on the serial number field and focus changes. The callbacks
 * below therefore switch on the view id to tell the sources apart. Other listeners are attached as
 * anonymous classes in onCreateView.
 */
public class SalesFragmentOLD extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    /**
     * Autocomplete field for the customer. Every adapter built for it keeps a blank MCustomer at
     * index 0, so a selected position of 0 means no customer.
     */
    private CustomAutoCompleteView AtCustomerName;
    /**
     * Table that shows the MLotery singleton list. Each refresh replaces its adapter with a new
     * SalesFragmentDataParentAdapter over that list.
     */
    public SalesFragmentdataTableView salesFragmentTableView;
    /**
     * Multi-select lottery picker. The order of its getSelectedItems() list is what the position
     * and iCount parameters of the check chain index into.
     */
    private MultiSpinnerSearch ATLotteryName;
    private Spinner etStpTime;
    /**
     * etTicketNo holds the first serial number and etEndNo the end of a range. The ettotalCount
     * and etTotalSalesAmt pairs show saved totals, and the Unsaved pair shows totals of rows the
     * server refused.
     */
    public EditText etTicketNo, etcount,ettotalCount,ettotalCount1, etEndNo, etTotalCountUnsaved,
            etTotalSalesAmt,etTotalSalesAmt1, etTotalSalesAmtUnsaved,etBillNo;
    /**
     * etgroup shows "0", "00" or "000" for the digit mode. Its text length is the longest serial
     * that setAmount accepts.
     */
    public TextView txtTimer,etdate,etgroup,txtEndno,txtBillNo,lot_time;
    /**
     * Option boxes: cbHundred stands for O/E, 10s or 100s and cbTripleOnce for 11s or 111s,
     * depending on the digit mode. cbany is a free range, cbBO is box and cbBook is a run of five.
     * radio_kl and radio_ng are checkboxes used as lottery filters, and cbstockist switches which
     * customer list is loaded.
     */
    public CheckBox cbAll, cbBook, cbHundred, cbBO,cbany,cbTripleOnce,radio_ng,radio_kl,cbstockist;
    private  LinearLayout linCount;

    public  RadioButton rb1,rb2,rb3;
    private TextView textToolHeader, toolbarAlarm;
    private ArrayAdapter<String> sadaptor;
    public Button btnadd, btnsave, btndelete, btnedit,btnCancel;
    /**
     * Digit count of the current mode (1, 2 or 3). It starts at 3 to match the initial
     * LengthFilter(3) on etTicketNo and is used as the required serial length in every length
     * check.
     */
    private int checkedRadioButton = 3, TotalCount=0;
    /**
     * Parsed from the MUserLogin singleton when the fragment is constructed, so a non-numeric id
     * throws during construction. loginuser and createdby hold the same value. period is the timer
     * interval in milliseconds.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID()), period=10000,
            logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID()),
            createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    /**
     * stockist is the "Y"/"N" flag sent with the customer query, and chkAny is "Y" while cbany is
     * checked. FLAG is "", "ADD", "EDIT" or "DELETE", and many branches test it to tell a new bill
     * from a loaded one.
     */
    public String  lotteryname = "",time = "",stockist="Y",chkAny="N",grp="",FLAG="",
            Paymentlimit="",CreditLimit="";
    /**
     * Holds the last date picked in the date dialog, so the dialog reopens on that date and
     * stopdate and time can be derived from it.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Maps lottery id to the rate returned by MGetsalesrate1. GetSalesRate fills it one lottery
     * per call and setAmount iterates over it by index.
     */
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();
    /**
     * Date in dd/MM/yyyy set by the picker and by currentDate.
     */
    public String stopdate;
    /**
     * Snapshot of the entry fields (serial, end number, count, date) taken by
     * loadTicketsOnCountClick. The async steps read these values instead of the live widgets, so
     * later typing does not change a request already in progress.
     */
    private String seldate,lticket,lEndno,lcount,customerlogintype,TimerValue="",datetime="",SavedSalesID,CustomerName,CustomerID,
            OutputMessage,LoteryID;
    /**
     * Amount keeps the last rate read from the server. TotalAmount is the bill total parsed from
     * etTotalSalesAmt and is compared against the credit and payment limits.
     */
    private  double Amount=0.0,TotalAmount;
    public RadioGroup radioDigit,radio_grp_kl_nd;
    private long startTime = 0L;
    private boolean focusFlag;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment. updateTimerThread
     * is posted to it.
     */
    private Handler customHandler = new Handler();
    /**
     * Draw times shown in etStpTime. GET_ALL_DRAW_TIME refills it and appends an empty entry that
     * stands for no draw-time filter.
     */
    private List<String> DrawTimeArray = new ArrayList<String>();

    /**
     * Timer body: each run asks the server for its date and time through GetDateTime, then reposts
     * itself, so it repeats every period ms until onDestroyView removes it.
     */
    private Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {
            GetDateTime();
            // execute this code after specified period
            customHandler.postDelayed(this, period);
        }

    };
    /**
     * Applies the picked date to myCalendar, etdate, stopdate and time. Only login type 5 can open
     * the picker, because onCreateView registers the etdate click only for that type.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Only year, month and day change here. The hour and minute stay as they were when
            // myCalendar was created, so time keeps that clock value.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            etdate.setText(sdf.format(myCalendar.getTime()));
            SimpleDateFormat fmt1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            stopdate = fmt1.format(myCalendar.getTime());
            // HH:mm part of Date.toString()
            time = myCalendar.getTime().toString().substring(11,16);
        }

    };
    /**
     * Device id sent as ProcessID with quota insert, quota check and ClearBlankstockistQuota
     * requests, so the server can group this device's pending quota rows.
     */
    private String android_id="";

    /**
     * Draw time chosen in etStpTime. An empty value means no filter, and it is passed to
     * MGetlotterymasterbynamewithstoppageNewV1 by GetLottery.
     */
    private String DrawTime="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Everything below runs in two try blocks. A failure in the toolbar setup does not stop
        // the form setup, and the form setup logs its own failure and still returns the view.
        View rootView = inflater.inflate(R.layout.frag_sales, container, false);
        try {
            // The toolbar belongs to the host activity and may be missing. In that case the
            // header, alarm text and Exit button are left untouched.
            if (getActivity().findViewById(R.id.toolbar) != null) {

                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                textToolHeader = toolbar.findViewById(R.id.toolbarHeader);
                toolbarAlarm = toolbar.findViewById(R.id.toolbarAlarm);
                toolbarAlarm.setVisibility(View.VISIBLE);

                // Two-line header: the sales heading, then "V-" followed by the app_version
                // string.
                String ss = getString(R.string.sales_heading_old) + System.getProperty("line.separator") + "V-" + getString(R.string.app_version);

                 textToolHeader.setText(ss);

                 TextView btnExit = toolbar.findViewById(R.id.btnExit);
                 btnExit.setText("Exit");

                // Loads the scrolling alarm text shown in toolbarAlarm. The GET_ALARM result is
                // handled in LocalAsyncTask.onPostExecute.
                getAlarm();

                btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            // With fragments on the back stack, Exit pops all of them. Only on an
                            // empty back stack does it show the confirm dialog.
                            if(fm.getBackStackEntryCount() > 0) {
                                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        getActivity());
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle(getResources().getString(R.string.app_name));
                                builder.setMessage("Are you Sure , you want to exit ?");

                                builder.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                // Before leaving, sends ClearBlankstockistQuota with
                                                // this device's ProcessID. Passing false stops the
                                                // CLEAR_BLANK result from starting the draw-time
                                                // reload.
                                                ClearBlankstockistQuota(false);
                                                Uri packageUri = Uri.parse("package:"+getActivity().getApplicationContext().getPackageName());
                                                // Intent.ACTION_DELETE with a package: URI opens the
                                                // system prompt to uninstall this app's own package.
                                                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                                                startActivity(uninstallIntent);

                                            }
                                        }).setNegativeButton(
                                        "Cancel",
                                        null);

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                alertDialog.getWindow().getAttributes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // The outer catch only prints the trace. Its inner catch, which logs and returns
            // early, runs only if printing itself throws, so setup normally goes on to the second
            // try.
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SalesFragment", "onCreate()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
                return rootView;
            }
        }

        try {
            // Hides any soft keyboard left open by the previous screen.
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            radioDigit = rootView.findViewById(R.id.radiogrp);
            rb1 = rootView.findViewById(R.id.radio1);
            rb2 = rootView.findViewById(R.id.radio2);
            rb3 = rootView.findViewById(R.id.radio3);
            // The digit radio group reports to onCheckedChanged(RadioGroup, int), which sets the
            // filters, checkbox captions and group text for each mode.
            radioDigit.setOnCheckedChangeListener(this);

            radio_kl = rootView.findViewById(R.id.radio_kl);
            radio_ng = rootView.findViewById(R.id.radio_ng);
            cbAll = rootView.findViewById(R.id.cbAll);
            cbstockist = rootView.findViewById(R.id.cbstockist);
            cbHundred = rootView.findViewById(R.id.cbHundred);
            cbTripleOnce = rootView.findViewById(R.id.cbTripleOne);
            cbBO = rootView.findViewById(R.id.cbBO);
            cbBook = rootView.findViewById(R.id.cbBook);
            cbany = rootView.findViewById(R.id.cbany);

            etStpTime = rootView.findViewById(R.id.etStpTime);

            etTicketNo = rootView.findViewById(R.id.etTicketNo);

            // Matches the default three-digit mode. onCheckedChanged replaces this filter whenever
            // the mode changes.
            etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

            etdate = rootView.findViewById(R.id.etDate);
            lot_time = rootView.findViewById(R.id.time_);
            txtBillNo = rootView.findViewById(R.id.txtBillNo);

            txtTimer = rootView.findViewById(R.id.txtTimer);

            etBillNo = rootView.findViewById(R.id.etBillNo);
            etcount = rootView.findViewById(R.id.etCount);
            setEditTextMaxLength(3);
            etEndNo = rootView.findViewById(R.id.etEndNo);

            ettotalCount = rootView.findViewById(R.id.etTotalCount);
            ettotalCount1 = rootView.findViewById(R.id.etTotalCount1);
            etTotalCountUnsaved = rootView.findViewById(R.id.etTotalCountUnsaved);
            etTotalSalesAmt = rootView.findViewById(R.id.etTotalSalesAmt);
            etTotalSalesAmt1 = rootView.findViewById(R.id.etTotalSalesAmt1);
            etTotalSalesAmtUnsaved = rootView.findViewById(R.id.etTotalSalesAmtUnsaved);
            // Caps the totals fields at five integer digits and one decimal; see
            // DecimalDigitsInputFilter for how the check works.
            etTotalSalesAmt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,1)});
            etTotalSalesAmt1.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,1)});
            etTotalSalesAmtUnsaved.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5,1)});
            etgroup = rootView.findViewById(R.id.etGroup);
            txtEndno = rootView.findViewById(R.id.txtEndno);

            AtCustomerName = rootView.findViewById(R.id.atetCustomerName);
            ATLotteryName = rootView.findViewById(R.id.etLotteryName);
            RelativeLayout relativeLayout = rootView.findViewById(R.id.RelativeLayout);
            linCount = rootView.findViewById(R.id.linCount);

            // The first clock refresh happens ten seconds after the view is built.
            // updateTimerThread then reschedules itself.
            customHandler.postDelayed(updateTimerThread, 10000);

            // Starts each view with an empty ticket list, because the MLotery singleton outlives
            // the fragment.
            MLotery.getInstance().getLoteriesList().clear();

            // Publishes these widgets through the Global singleton. currentDate and the
            // GET_SALES_DETAILS handler write etdate and AtCustomerName through Global rather than
            // through the fields.
            Global.getInstance().setEtdate(etdate);
            Global.getInstance().setAtCustomerName(AtCustomerName);
            Global.getInstance().setATLotteryNameNew(ATLotteryName);
            Global.getInstance().setEtSerialNo(etTicketNo);
            Global.getInstance().setEtCount(etcount);
            // Global's FLAG tells onAddClick that customers have not been loaded yet. onAddClick
            // loads them on the first Add and then clears the flag.
            Global.getInstance().setFLAG(true);
            Global.getInstance().setRb1(rb1);
            Global.getInstance().setRb2(rb2);
            Global.getInstance().setRb3(rb3);

            salesFragmentTableView = rootView.findViewById(R.id.tableView);
            btnadd = rootView.findViewById(R.id.btnAdd);
            btndelete = rootView.findViewById(R.id.btnDelete);
            btnedit = rootView.findViewById(R.id.btnEdit);
            btnsave = rootView.findViewById(R.id.btnSave);
            btnCancel = rootView.findViewById(R.id.btnCancel);

            // The screen starts locked, with only Add, Edit and Delete active. onAddClick or the
            // Edit path unlocks the inputs.
            disableButtonOnload();
            currentDate();
            // Validates the login. The GET_PASSCODE handler asks the user to log in again when the
            // server returns no row.
            GetPassCode();

            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            // Only login type 5 sees the stockist checkbox and can change the sales date.
            if(logintype==5){
                cbstockist.setVisibility(View.VISIBLE);
                etdate.setOnClickListener(this);
            }
            etcount.setOnFocusChangeListener(this);
            etTicketNo.setOnEditorActionListener(this);
            etTicketNo.addTextChangedListener(this);
            // When the serial field loses focus holding a serial of the wrong length, a modal
            // dialog reports it and its Ok returns focus to the field. An empty field passes.
            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // Example: in two-digit mode, checkedRadioButton is 2, so "7" fails and
                        // "07" passes.
                        if (!etTicketNo.getText().toString().isEmpty() && etTicketNo.getText().length() != checkedRadioButton) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    etTicketNo.requestFocus();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                        }
                    } else {
                        // The keyboard request is posted so it runs after the focus change has
                        // finished.
                        etTicketNo.post(new Runnable() {
                            public void run() {
                                try {
                                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                                            .getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.showSoftInput(etTicketNo, InputMethodManager.SHOW_IMPLICIT);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
            etEndNo.setOnEditorActionListener(this);
            etEndNo.setOnFocusChangeListener(this);
            // Moves focus to the count once the end number is as long as the digit mode requires,
            // so a three-digit range needs no manual tab.
            etEndNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    switch (checkedRadioButton) {
                        case 1:
                            if (s.length() >= 1) {
                                etcount.requestFocus();
                            }
                            break;

                        case 2:
                            if (s.length() >= 2) {
                                etcount.requestFocus();
                            }
                            break;

                        case 3:
                            if (s.length() >= 3) {
                                etcount.requestFocus();
                            }
                            break;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            etcount.setOnEditorActionListener(this);
            cbany.setOnCheckedChangeListener(this);
            cbBO.setOnCheckedChangeListener(this);
            cbBook.setOnCheckedChangeListener(this);
            cbHundred.setOnCheckedChangeListener(this);
            cbTripleOnce.setOnCheckedChangeListener(this);
            cbstockist.setOnCheckedChangeListener(this);
            radio_kl.setOnCheckedChangeListener(this);
            radio_ng.setOnCheckedChangeListener(this);
            salesFragmentTableView.addDataClickListener(new SalesFragmentOLD.CarClickListener());
            AtCustomerName.setOnFocusChangeListener(this);

            // Rebuilds the customer suggestions on every keystroke by filtering the MCustomer
            // singleton by case-insensitive prefix.
            AtCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text containing the literal marker string checked here is not filtered.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        // A blank MCustomer goes first so that index 0 of the adapter stays the
                        // placeholder that onItemClick ignores.
                        MCustomer customObj = new MCustomer();
                        List<MCustomer> customerList = new ArrayList<>();
                        customerList.add(customObj);

                        // The loop starts at 1 because index 0 of the singleton list is also a
                        // placeholder.
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().
                                    startsWith(s.toString().toLowerCase())) {
                                MCustomer customer = new MCustomer();

                                customer.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                customer.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                // customerlogintype ends up as the type of the last matching
                                // customer. GetSalesRate sends it as customerlogintype.
                                customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID();
                                customer.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                customer.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                customerList.add(customer);
                            }
                        }

                        CustomerAutocompleteArrayAdapter customerAutocompleteAdapter;
                        customerAutocompleteAdapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, customerList);
                        AtCustomerName.setAdapter(customerAutocompleteAdapter);
                        AtCustomerName.setVisibility(View.VISIBLE);

                    }
                    // With the field cleared, the full customer list is restored. A list of one
                    // entry or fewer holds only the placeholder, so no adapter is set.
                    if (s.length() == 0) {
                        List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customerAutocompleteAdapter;
                        customerAutocompleteAdapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, customerList);
                        if (customerList.size() <= 1) {
                            AtCustomerName.setVisibility(View.VISIBLE);
                        } else {
                            AtCustomerName.setAdapter(customerAutocompleteAdapter);
                            AtCustomerName.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // On picking a customer, the keyboard closes and the row's tag, a user login id, is
            // resolved back to the singleton list.
            AtCustomerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Position 0 is the blank placeholder and selects nothing.
                    if (position > 0) {
                        int j = 0;
                        // The scan has no break, so the last matching id wins. If no id matches, j
                        // stays 0 and the placeholder's values are used.
                        for (int i = 0, l = MCustomer.getInstance().getCustomers().size(); i < l; i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID()
                                    .equals(view.getTag().toString())) {
                                j = i;
                            }
                        }
                        CustomerID = MCustomer.getInstance().getCustomers().get(j).getUserLoginID();
                        AtCustomerName.setText(MCustomer.getInstance().getCustomers().get(j).getCustomer());
                        // Passing true makes the CLEAR_BLANK result call GetAllDrawTime. That
                        // fills the draw-time spinner, and its selection listener then loads the
                        // lotteries.
                        ClearBlankstockistQuota(true);
                    }
                }
            });

            // Each draw-time selection, including the one spinnerDrawTimeAdaptor makes at position
            // 0, reloads the lottery list for that time.
            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    DrawTime = etStpTime.getSelectedItem().toString();
                    // A real draw time unchecks radio_kl. In the other direction, checking
                    // radio_kl selects the empty draw-time entry, so the two filters never apply
                    // together.
                    if (!DrawTime.equals("")) {
                        radio_kl.setChecked(false);
                    }
                    GetLottery();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Tapping the background hides the keyboard. The empty if body means the result of the
            // hide call is ignored.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {

                    }
                }
            });
            // The device id is read last, so a failure earlier in this block leaves android_id
            // empty in every later request.
            android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onCreate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the clock timer so it does not keep firing requests after the view is gone.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroyView();
    }

    /**
     * Replaces any existing filters on etcount with a single length limit.
     */
    public void setEditTextMaxLength(int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        etcount.setFilters(FilterArray);
    }

    /**
     * Input filter that decides on the text already in the field (dest), not on the text being
     * typed. The pattern allows up to digitsBeforeZero-1 digits, optionally followed by a dot and
     * digitsAfterZero-1 digits, or an empty string.
     */
    class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (5,1) this is [0-9]{0,4}+((\.[0-9]{0,0})?)||(\.)?. Traced: dest "1234" matches,
            // so a fifth digit is accepted; dest "12345" does not match, so further input is
            // refused. Likewise "12." matches and accepts "5", while "12.5" no longer matches,
            // which limits the field to one decimal.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Returning "" discards the incoming characters, and returning null keeps them
            // unchanged, as InputFilter defines.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    /**
     * First link of the add chain. While position is within the selected lotteries, it sends the
     * allotment check for that lottery. Past the last one, it starts the level-1 stockist check at
     * index 0.
     */
    public void CheckTicketMaxAllotment(int position) {
        if (position < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                MCheckTicketMaxAllotmentV(position);
            } else {
                MCheckTicketMaxAllotmentV(position);
            }
        } else {
            CheckStockistQuotaCheckLevel1User(0);
        }
    }

    /**
     * Table click handler that only shows the ticket name and serial number of the tapped row.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            final String ss = clickedData.getTicketName() +" "+clickedData.getSerialNo();
            Toast.makeText(getActivity(), ss, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sends MCheckTicketMaxAllotmentV for selected lottery i. The result handler calls
     * CheckTicketMaxAllotment(i + 1) when the server returns no blocking row.
     */
    public void MCheckTicketMaxAllotmentV(int i) {
        String lots_id = ATLotteryName.getSelectedItems().get(i).getLotteryID();

        String str2;
        // With an option box checked, the candidate rows cover every selected lottery and the
        // whole range. Otherwise one row is built for this lottery.
        if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            str2 = sp_stockistQuotaCheck_InputXML(false);
        } else {
            str2 = sp_stockistQuotaCheck_normal(lticket, lcount, lots_id, false);
        }

        // parseJSON_new wraps the rows already in the list plus the candidate rows in one Sales
        // element. The trailing "|" leaves the date value empty.
        String str3 = parseJSON_new(str2) + "|" + logintype + "|";
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV, i).execute(new String[]{"MCheckTicketMaxAllotmentV", "InputXML|typeoflogin|date", str3});
    }

    /**
     * Variant that sends serial, count and date as separate values instead of XML. Its result is
     * handled in the same branch as MCheckTicketMaxAllotmentV and also advances with
     * CheckTicketMaxAllotment.
     */
    public void MCheckTicketMaxAllotmentCount(int i) {
        MTicket mTicket = ATLotteryName.getSelectedItems().get(i);
        String lots_id = mTicket.getLotteryID();
        String str2 = lticket;
        String str3 = lcount;
        String str4 = seldate;
        // Example value: "12|045|3|2|" followed by the date from Global.dateFormater1, matching
        // "lotteryid|serialno|counts|typeoflogin|date".
        String str5 = lots_id + "|" + str2 + "|" + str3 + "|" + logintype + "|" + Global.dateFormater1(str4);
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentCount, i).execute(new String[]{"MCheckTicketMaxAllotmentCountv", "lotteryid|serialno|counts|typeoflogin|date", str5});
    }

    /**
     * Same stepping as CheckTicketMaxAllotment, but each step uses the _new request. The result
     * handler returns here with position + 1 through enum_MCheckTicketMaxAllotmentV_new.
     */
    public void CheckTicketMaxAllotment_new(int position) {
        if (position < ATLotteryName.getSelectedItems().size()) { // if counter  is less than  no of  inserted lott_id's
            MCheckTicketMaxAllotmentV_new(position);
        } else {
            int selected_pos = 0;
            CheckStockistQuotaCheckLevel1User(selected_pos);
        }
    }

    /**
     * Like MCheckTicketMaxAllotmentV, except the single-lottery row is built with the Sales
     * wrapper flag set.
     */
    public void MCheckTicketMaxAllotmentV_new(int i) {
        dateFormater(etdate.getText().toString());
        String lots_id = ATLotteryName.getSelectedItems().get(i).getLotteryID();

        String str2;
        if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            str2 = sp_stockistQuotaCheck_InputXML(false);
        } else {
            str2 = sp_stockistQuotaCheck_normal(lticket, lcount, lots_id, true);
        }

        String str3 = parseJSON_new(str2) + "|" + logintype + "|";
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV_new, i).execute(new String[]{"MCheckTicketMaxAllotmentV", "InputXML|typeoflogin|date", str3});
    }

    /**
     * Walks the selected lotteries through sp_stockistQuotaCheck_xmlVLevel1User. When the index
     * passes the last one, the chain moves on to CheckStockistQuotaInsert(0).
     */
    public void CheckStockistQuotaCheckLevel1User(int iCount)
    {
        if (iCount < ATLotteryName.getSelectedItems().size())// if counter  is less than  no of  inserted lott_id's
        {
            sp_stockistQuotaCheck_xmlVLevel1User(iCount);
        } else {
            CheckStockistQuotaInsert(0);
        }
    }

    /**
     * Sends the level-1 stockist check for one lottery, together with the login user, the
     * customer, the day code "Tod" and this device's ProcessID.
     */
    public void sp_stockistQuotaCheck_xmlVLevel1User(int count) {
        try {
            String str2;
            MTicket mTicket = ATLotteryName.getSelectedItems().get(count);
            String ticket_id = mTicket.getLotteryID();
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                str2 = sp_stockistQuotaCheck_InputXML(true);
            } else {
                str2 = sp_stockistQuotaCheck_normal(lticket, lcount, ticket_id, true);
            }
            // Five pipe-separated values line up with the five names
            // "InputXML|stockist|Customer|day|ProcessID". The XML itself must not contain "|", or
            // the split would shift.
            String SoapInXML = str2 + "|" + loginuser + "|" + CustomerID + "|Tod|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user, count).execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1User", "InputXML|stockist|Customer|day|ProcessID", SoapInXML});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Starts the level-1 check for one index. Unlike the other steppers, it has no branch for an
     * index past the end, so it does nothing there.
     */
    public void CheckStockistQuotaCheckLevel1(int iCount)
    {
        if (iCount < ATLotteryName.getSelectedItems().size()) {          // if counter  is less than  no of  inserted lott_id's
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlVLevel1(iCount);
            } else {
                sp_stockistQuotaCheckvLevel(iCount);
            }
        }
    }

    /**
     * The XML covers every selected lottery at once. The count is still passed so the result
     * handler knows which position it came from.
     */
    public void sp_stockistQuotaCheck_xmlVLevel1(int count) {
        try {
            String SoapInXML = sp_stockistQuotaCheck_InputXML(true) + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1, count).execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1", "InputXML|stockist|day", SoapInXML});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Sends the plain stockist check for one lottery. On an empty server result, the handler goes
     * straight to GetSalesRate(0) instead of advancing the index.
     */
    public void sp_stockistQuotaCheckvLevel(int iCount)
    {
        if (iCount < ATLotteryName.getSelectedItems().size()) {             // if counter  is less than  no of  inserted lott_id's
            MTicket mTicket = ATLotteryName.getSelectedItems().get(iCount);
            String lots_id = mTicket.getLotteryID();
            String rsn = lticket;
            String Count = lcount;
            String ptype = "Tod";
            // Example: "12|045|3|7|Tod" for lottery 12, serial 045, count 3 and stockist 7.
            String SoapInXML = lots_id + "|" + rsn + "|" + Count + "|" + loginuser + "|" + ptype;
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckvLevel, iCount).execute(new String[]{"sp_stockistQuotaCheckvLevel", "ticket|serial|qty|stockist|day", SoapInXML});
        }
    }

    /**
     * Reserves stockist quota lottery by lottery. Once every selected lottery has been handled,
     * pricing starts with GetSalesRate(0).
     */
    public void CheckStockistQuotaInsert(int iCount) {
        if (iCount < ATLotteryName.getSelectedItems().size())
        {
            // if counter  is less than  no of  inserted lott_id's
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                StockistQuataInsertOnCount_xml(iCount);

            } else {
                StockistQuataInsertOnCount(iCount);
            }
        } else {
            GetSalesRate(0);
        }
    }

    public void StockistQuataInsertOnCount_xml(int iCount) {
        try {
            // Nine fields: the XML, login type, login user, customer, the day code "Today", the
            // type "non" and the ProcessID, joined in the order of the parameter names.
            String SoapInXML = sp_stockistQuotaCheck_InputXML(true) + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|Today|non|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount_xml, iCount).execute(new String[]{"StockistQuataInsertOnCount_xml", "InputXML|loginType|loginuser|Customer|Day|type|ProcessID", SoapInXML});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Reserves quota for one lottery, serial and count. On an empty result, the handler calls
     * CheckStockistQuotaInsert(iCount + 1).
     */
    public void StockistQuataInsertOnCount(int iCount)
    {
        MTicket mTicket = ATLotteryName.getSelectedItems().get(iCount);
        String lots_id = mTicket.getLotteryID();
        String rsn = lticket;
        String Count = lcount;
        String ptype = "Today";
        String SoapInXML = lots_id + "|" + rsn + "|" + Count + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|" + ptype + "|non|" + android_id;
        new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount, iCount).execute(new String[]{"StockistQuataInsertOnCount", "lotteryid|serialno|count|loginType|loginuser|Customer|Day|type|ProcessID", SoapInXML});
    }

    /**
     * Second-level quota stepper. Each lottery goes through the XML or the plain check, and after
     * the last one pricing starts with GetSalesRate(0).
     */
    public void CheckStockistQuotaCheckLevel2(int iCount)
    {
        if (iCount < ATLotteryName.getSelectedItems().size())
        {
            // if counter  is less than  no of  inserted lott_id's
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlv(iCount);
            } else {
                sp_stockistQuotaCheckv(iCount);
            }
        } else {
            GetSalesRate(0);
        }
    }

    /**
     * Sends every candidate row in one XML. The result handler advances the index with
     * CheckStockistQuotaCheckLevel2.
     */
    public void sp_stockistQuotaCheck_xmlv(int count) {
        try {
            String SoapInXML = sp_stockistQuotaCheck_InputXML(true) + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlv, count).execute(new String[]{"sp_stockistQuotaCheck_xmlv", "InputXML|stockist|day", SoapInXML});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Plain second-level check for one lottery, serial and count with the day code "Tod".
     */
    public void sp_stockistQuotaCheckv(int iCount)
    {
        MTicket mTicket = ATLotteryName.getSelectedItems().get(iCount);
        String lots_id = mTicket.getLotteryID();
        String rsn = lticket;
        String Count = lcount;
        String ptype = "Tod";
        String SoapInXML = lots_id + "|" + rsn + "|" + Count + "|" + loginuser + "|" + ptype;
        new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckv, iCount).execute(new String[]{"sp_stockistQuotaCheckv", "ticket|serial|qty|stockist|day", SoapInXML});

    }

    /**
     * First step of saving: checks the allotment of every selected row in the list. Its result
     * seeds the unsaved list for the next step.
     */
    public void MCheckTicketMaxAllotmentVSave()
    {

        String SoapInXML = parseJSON1() + "|" + logintype + "|";
        new LocalAsyncTask(getActivity(), enumParser.MCheckTicketMaxAllotmentVSave).execute(new String[]{"MCheckTicketMaxAllotmentV", "InputXML|typeoflogin|date", SoapInXML});
    }

    /**
     * Second save step: quota check of the selected rows. The result handler adds any further
     * refused rows to unSavedList and then calls action_save with the combined list.
     */
    public void sp_stockistQuotaCheck_xmlVLevel1Mobile(ArrayList<UnSavedTickets> unSavedList) {
        try {
            String SoapInXML = parseJSON1() + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile, unSavedList).execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1Mobile", "InputXML|stockist|day", SoapInXML});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Appends one UnSavedTickets per result row that has a TicketName. The serial defaults to ""
     * when the row has no serialno. An "anyType{}" result means nothing was refused, and the list
     * comes back unchanged.
     */
    private ArrayList<UnSavedTickets> update_unsaved_list(SoapObject result, ArrayList<UnSavedTickets> unSavedList)
    {
        if (!result.toString().equals("anyType{}")) {
            // Index 0 of the result is the data set, and each of its properties is one table row.
            SoapObject resultSoap = (SoapObject) result.getProperty(0);
            int propertyCount = resultSoap.getPropertyCount();
            for (int i = 0; i < propertyCount; i++) {
                SoapObject rowData = (SoapObject) resultSoap.getProperty(i);
                String ticket = "";
                String serial = "";
                if (rowData.hasProperty("TicketName")) {
                    ticket = rowData.getProperty("TicketName").toString();
                }
                if (rowData.hasProperty("serialno")) {
                    serial = rowData.getProperty("serialno").toString();
                }

                if (rowData.hasProperty("TicketName")) {
                    unSavedList.add(new UnSavedTickets(ticket, serial));
                }
            }
            return unSavedList;
        }
        return unSavedList;
    }

    /**
     * Gets the rate of selected lottery iCounter. Each successful callback either calls itself for
     * iCounter + 1 or, after the last lottery, builds the ticket rows through setAmount. The chain
     * stops at the first lottery without a rate.
     */
    public void GetSalesRate(final int iCounter) {
        try {
            // The map is cleared only at the start of a chain, so the rates gathered by the
            // recursive calls accumulate in it.
            if (iCounter == 0) {
                selectedTicketRate.clear();
            }
            String lottid = "";
            String tname = "";
            String CustomerLotteryIDs = "";
            // In edit mode, the lottery comes from the row picked for editing, not from the
            // spinner selection.
            if (FLAG.equals("EDIT")) {
                int posLotNo = Global.getInstance().getEdit_LoteryID();
                MLotery mLotery = MLotery.getInstance().getLoteriesList().get(posLotNo);
                lottid = mLotery.getLotteryID();
                CustomerLotteryIDs = customerlogintype + "|" + CustomerID + "|" + lottid;
            } else {
                List<MTicket> tickets = ATLotteryName.getSelectedItems();
                MTicket mTicket = tickets.get(iCounter);
                lottid = mTicket.getLotteryID();
                tname = mTicket.getTicketName();
                CustomerLotteryIDs = customerlogintype + "|" + CustomerID + "|" + lottid;
            }
            // Row data handed to setAmount, in this order: customer name, ticket name, serial, end
            // number, count and formatted date. setAmount reads only indexes 0, 2, 3, 4 and 5.
            final String[] datavalue = new String[]{CustomerName, tname, lticket, lEndno, lcount, Global.dateFormater1(seldate)};

            ArrayList<String> p_names = new ArrayList<String>();
            p_names.add("MGetsalesrate1");
            p_names.add("customerlogintype|customer|lottery");
            p_names.add(CustomerLotteryIDs);
            p_names.add(Global.getServerName());
            p_names.add(Global.getDbName());

            // The status string that onSuccess returns is passed on to onPostExecute.
            // "ItemNotExist" means the rows were added, "OnExecution" means another rate call is
            // still running, and any other text is a duplicate message to show.
            SOAPManager.getInstance(getActivity()).get("GetDataTableSP", p_names, null, new JSoapCallback() {

                @Override
                public String onSuccess(Object data) {
                    String status = "ItemNotExist";

                    SoapObject response = (SoapObject) data;

                    // Property 1 of the GetDataTableSP response is the result. The literal
                    // "anyType{}" means no rows came back.
                    SoapObject result = (SoapObject) response.getProperty(1);
                    // With no rate defined, the toast runs on the UI thread and the whole ticket
                    // list is cleared, including rows added earlier.
                    if (result.toString().equals("anyType{}")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            }
                        });
                        clearSalesFragmentTableView();

                    } else {
                        SoapObject resultSoap = (SoapObject) result.getProperty(0);
                        SoapObject rowData = (SoapObject) resultSoap.getProperty(0);
                        if (rowData.hasProperty("Amount")) {

                            List<MTicket> tickets = ATLotteryName.getSelectedItems();
                            String lottid = tickets.get(iCounter).getLotteryID();
                            // The rate is read from the first row only. Example: an Amount of "11"
                            // stores 11.0 for this lottery, and setAmount later prices a count of
                            // 3 as 33.0.
                            double amtWithRate = Double.parseDouble(rowData.getProperty("Amount").toString());

                            Amount = Double.parseDouble(rowData.getProperty("Amount").toString());
                            selectedTicketRate.put(lottid, amtWithRate);
                            // Only after the last selected lottery has a rate are the rows built.
                            // Example: with two lotteries, the call for index 0 recurses to index
                            // 1, and that call runs setAmount.
                            if ((iCounter + 1) == tickets.size()) {

                                MLotery mLotery = setAmount(selectedTicketRate, datavalue);
                                if (mLotery.isItemExist()) {
                                    String serialNo = mLotery.getSerialNo();
                                    status = "Serial Number " + serialNo + " already exists for Ticket " + mLotery.getTicketName();
                                }

                            } else {
                                // Reports "OnExecution" so this call's onPostExecute neither
                                // refreshes the table nor shows a message while the next rate call
                                // is still running.
                                GetSalesRate(iCounter + 1);
                                status = "OnExecution";
                            }

                        } else {
                            Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            clearSalesFragmentTableView();
                        }
                    }
                    return status;
                }

                @Override
                public void onError(int errorType) {
                    switch (errorType) {
                        case 0:
                            Log.v("JSoapExample", "Network error");
                            break;
                        case 1:
                            Log.v("JSoapExample", "Parsing error");
                            break;
                        default:
                            Log.v("JSoapExample", "Unknown error");
                    }
                }

                @Override
                public void onPostExec(String status) {
                    // On success the table and totals are refreshed, the option boxes are cleared
                    // and focus goes back to the serial field for the next entry. The count is
                    // kept.
                    if (status.equalsIgnoreCase("ItemNotExist")) {
                        setDataSalesFragmentTableView();
                        if (!FLAG.equalsIgnoreCase("EDIT")) {
                            Global.setFlagEditable(false);
                        }
                        etEndNo.setText("");
                        cbany.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbHundred.setChecked(false);
                        cbBO.setChecked(false);
                        cbBook.setChecked(false);
                        etTicketNo.setText("");
                        etTicketNo.requestFocus();

                    } else if (!status.equalsIgnoreCase("OnExecution")) {
                        // On a duplicate, rows added by this attempt that have never been shown
                        // are removed. setDataSalesFragmentTableView marks rows as displayed, so
                        // earlier rows survive.
                        Iterator<MLotery> iterator = MLotery.getInstance().getLoteriesList().iterator();
                        while (iterator.hasNext()) {
                            MLotery n = iterator.next();
                            if (!n.isItemDisplayed()) {
                                iterator.remove();
                            }
                        }
                        Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }

    }

    /**
     * Applies a rate in edit mode. datavalue is read as customer name, lottery id, ticket name,
     * serial, count and date. The rate comes from the row's Amount property and is multiplied by
     * the count.
     */
    private void setAmountEdit(SoapObject result, String[] datavalue)
    {
        String custName        = datavalue[0];
        String lotteryid       = datavalue[1];
        String tname           = datavalue[2];
        String serialNo        = datavalue[3];
        // Integer.parseInt throws on an empty or non-numeric count. The throw happens before the
        // try, so the exception leaves the method and is caught by the caller.
        int intSCount           = Integer.parseInt(datavalue[4]);
        String date             = datavalue[5];
        Amount                  = Double.parseDouble(result.getProperty("Amount").toString());
        try{
            // With cbany on, one extra row is added for every number from the serial to lEndno,
            // each priced as rate × count.
            if(chkAny.equals("Y")){
                int startNo= Integer.parseInt(serialNo);
                int lstartNo=Integer.parseInt(lEndno);
                // Example: serial "120" and end "123" add rows for 120, 121, 122 and 123.
                for (int i=startNo;i<=lstartNo;i++){
                    MLotery mLotery = new MLotery();
                    mLotery.setCustomerName(custName);
                    mLotery.setCustomerID(CustomerID);
                    mLotery.setLotteryID(lotteryid);
                    mLotery.setTicketName(tname);
                    mLotery.setSerialNo(Global.setTicketNo(String.valueOf(i),serialNo));
                    mLotery.setCount(intSCount);
                    DecimalFormat formatter      = new DecimalFormat("##.###");
                    // Example: a rate of 2.5 and a count of 4 format as "10" and are stored as
                    // 10.0.
                    mLotery.setAmount(Double.valueOf(formatter.format(Amount * intSCount)));
                    mLotery.setDate(date);
                    mLotery.setSelected(true);
                    setItemToTicketList(mLotery);
                }
            }

            // the edited entry is updated in every case, also after adding the range above
            int     editPosition     = Global.getInstance().getEdit_LoteryID();
            // The row being edited is updated with the new serial, count and amount, then the
            // table and totals are redrawn.
            MLotery mLotery          = MLotery.getInstance().getLoteriesList().get(editPosition);
            mLotery.setSerialNo(serialNo);
            mLotery.setCount(intSCount);
            MLotery mLotery1             = MLotery.getInstance().getLoteriesList().get(editPosition);
            DecimalFormat formatter      = new DecimalFormat("##.###");
            mLotery1.setAmount(Double.valueOf(formatter.format(Amount * intSCount)));
            setDataSalesFragmentTableView();

        }catch (Exception e){if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            MainActivity.ErrorLog("SalesFragment", "GET_AMOUNT_for_EDIT", e.toString(),String.valueOf(e.getStackTrace()[0]),getActivity());
        }}

    }


    // Builds ticket entries for every selected lottery according to the active range or permutation mode;
    // returns early with the entry that already exists in the ticket list.
private MLotery setAmount(ArrayMap<String, Double> selectedLottery, String[] datavalue) {
        // The returned MLotery comes from setItemToTicketList. Its isItemExist flag is what
        // GetSalesRate turns into the duplicate message.
        MLotery mLotery = new MLotery();
        String CustomerName = datavalue[0], strQty = datavalue[2], strRangingNo = datavalue[3], Qty = datavalue[4], strDATE = datavalue[5];
        int nqty;
        // Book always prices five tickets. In every other mode, the quantity is the typed count,
        // and a non-numeric count throws here.
        if (cbBook.isChecked()) {
            nqty = 5;
        } else {
            nqty  = Integer.parseInt(Qty);
        }

        // Stepped ranges. The caption of cbHundred picks the step: O/E steps by 2 up to the end
        // number, 10s by 10 and 100s by 100, each ending at the end number's first digit followed
        // by 9 or 99.
        if (cbHundred.isChecked()) {
            for (int i = 0; i < selectedLottery.size(); i++) {
                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);
                int nFrom = Integer.parseInt(strQty);
                int nTo = Integer.parseInt(strRangingNo);
                if (cbHundred.getText().toString().equals("10s")) {
                    // Example for 10s: serial "23" and end "57" give nTo = 59, so j takes 23, 33,
                    // 43 and 53.
                    nTo = Integer.parseInt(String.valueOf(strRangingNo.charAt(0)) + "9");
                }
                if (cbHundred.getText().toString().equals("100s")) {
                    // Example for 100s: serial "123" and end "5xx" give nTo = 599, producing 123,
                    // 223, 323, 423 and 523.
                    nTo = Integer.parseInt(String.valueOf(strRangingNo.charAt(0)) + "99");
                }
                for (int j = nFrom; j <= nTo;) {
                    String strTicket = Global.setTicketNo(String.valueOf(j), strQty);
                    // Stops once a formatted serial is longer than the mode's group text, for
                    // example a fourth digit in three-digit mode.
                    if (strTicket.length() > etgroup.getText().length()) {
                        break;
                    } else {
                        MLotery lottery = new MLotery();
                        lottery.setCustomerName(CustomerName);
                        lottery.setCustomerID(CustomerID);
                        lottery.setLotteryID(key);
                        lottery.setTicketName(value);
                        lottery.setSerialNo(strTicket);
                        lottery.setCount(nqty);
                        lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                        lottery.setDate(strDATE);
                        lottery.setSelected(true);
                        mLotery = setItemToTicketList(lottery);
                        if (mLotery.isItemExist()) {
                            return mLotery;
                        }
                    }
                    // Example for O/E: serial "3" and end "9" give 3, 5, 7 and 9, so the end
                    // number should have the same parity as the serial.
                    if (cbHundred.getText().toString().equals("O/E")) {
                        j += 2;
                    }
                    if (cbHundred.getText().toString().equals("10s")) {
                        j += 10;
                    }
                    if (cbHundred.getText().toString().equals("100s")) {
                        j += 100;
                    }
                }
            }
        }

        // Repeated-digit ranges. For 11s, j moves by 10 and nCount adds one more each pass; for
        // 111s, j moves by 100 and nCount × 11 is added. Each ticket is one step further along the
        // diagonal of equal digits.
        if (cbTripleOnce.isChecked()) {
            for (int i = 0; i < selectedLottery.size(); i++) {
                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);
                int nCount = 0, nFrom = Integer.parseInt(strQty), nTo = 0;

                if (cbTripleOnce.getText().toString().equals("11s")) {
                    nTo = Integer.parseInt(String.valueOf(strRangingNo.charAt(0)) + "9");
                }
                if (cbTripleOnce.getText().toString().equals("111s")) {
                    nTo = Integer.parseInt(String.valueOf(strRangingNo.charAt(0)) + "99");
                }

                // nCount rises once per pass through the for update, while j is advanced inside
                // the caption branches.
                for (int j = nFrom; j <= nTo; nCount++) {
                    if (cbTripleOnce.getText().toString().equals("11s")) {
                        // Example for 11s: serial "00" and end "99" give j = 0, 10, …, 90 with
                        // nCount 0…9, which yields 00, 11, 22, … 99.
                        String strTicket = Global.setTicketNo(String.valueOf(j + nCount), strQty);
                        if (strTicket.length() > etgroup.getText().length()) {
                            break;
                        } else {
                            MLotery lottery = new MLotery();
                            lottery.setCustomerName(CustomerName);
                            lottery.setCustomerID(CustomerID);
                            lottery.setLotteryID(key);
                            lottery.setTicketName(value);
                            lottery.setSerialNo(strTicket);
                            lottery.setCount(nqty);
                            lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                            lottery.setDate(strDATE);
                            lottery.setSelected(true);
                            mLotery = setItemToTicketList(lottery);
                            if (mLotery.isItemExist()) {
                                return mLotery;
                            }
                        }
                        j += 10;
                    }

                    if (cbTripleOnce.getText().toString().equals("111s")) {
                        // Example for 111s: serial "000" and end "999" give (0×11)+0, (1×11)+100,
                        // … (9×11)+900, which is 000, 111, … 999.
                        String strTicket = Global.setTicketNo(String.valueOf((nCount * 11) + j), strQty);
                        if (strTicket.length() > etgroup.getText().length()) {
                            break;
                        } else {
                            MLotery lottery = new MLotery();
                            lottery.setCustomerName(CustomerName);
                            lottery.setCustomerID(CustomerID);
                            lottery.setLotteryID(key);
                            lottery.setTicketName(value);
                            lottery.setSerialNo(strTicket);
                            lottery.setCount(nqty);
                            lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                            lottery.setDate(strDATE);
                            lottery.setSelected(true);
                            mLotery = setItemToTicketList(lottery);
                            if (mLotery.isItemExist()) {
                                return mLotery;
                            }
                        }
                        j += 100;
                    }
                }
            }
        }

        // Box. The three-digit serial is split into digits and every distinct ordering is added.
        // When two digits are equal there are three orderings, otherwise six.
        if (cbBO.isChecked()) {
            for (int i = 0; i < selectedLottery.size(); i++) {
                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);
                String OneStart = strQty.substring(0, 1);
                String TwoAfter = strQty.substring(1, 2);
                String ThreeAfter = strQty.substring(2, 3);
                // Serials with a repeated digit have only three distinct orderings, so one of the
                // three branches below picks orderings that avoid duplicates.
                if (OneStart.equals(TwoAfter) || TwoAfter.equals(ThreeAfter) || ThreeAfter.equals(OneStart)) {
                    for (int j = 0; j <= 2; j++) {
                        MLotery lottery = new MLotery();
                        String strTicket = "";
                        // Example: "112" gives 112, then 211 for j = 1 and 121 for j = 2.
                        if (OneStart.equals(TwoAfter)) {
                            strTicket = j == 0 ? lticket : "";
                            if (j == 2) {
                                strTicket = OneStart + ThreeAfter + TwoAfter;
                            }
                            if (j == 1) {
                                strTicket = ThreeAfter + OneStart + TwoAfter;
                            }
                        } else if (ThreeAfter.equals(TwoAfter)) {
                            strTicket = j == 0 ? lticket : "";
                            if (j == 2) {
                                strTicket = TwoAfter + OneStart + ThreeAfter;
                            }
                            if (j == 1) {
                                strTicket = ThreeAfter + TwoAfter + OneStart;
                            }
                        } else {
                            strTicket = j == 0 ? lticket : "";
                            if (j == 2) {
                                strTicket = TwoAfter + OneStart + ThreeAfter;
                            }
                            if (j == 1) {
                                strTicket = OneStart + ThreeAfter + TwoAfter;
                            }
                        }
                        if (strTicket.length() > etgroup.getText().length()) {
                            break;
                        } else {
                            lottery.setSerialNo(strTicket);
                            lottery.setCustomerName(CustomerName);
                            lottery.setCustomerID(CustomerID);
                            lottery.setLotteryID(key);
                            lottery.setTicketName(value);
                            lottery.setCount(nqty);
                            lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                            lottery.setDate(strDATE);
                            lottery.setSelected(true);
                            mLotery = setItemToTicketList(lottery);
                            if (mLotery.isItemExist()) {
                                return mLotery;
                            }
                        }
                    }
                } else {
                    // All digits distinct. Example: "123" gives 123, 132, 213, 231, 321 and 312,
                    // in that order.
                    for (int j = 0; j <= 5; j++) {
                        MLotery lottery = new MLotery();
                        String strTicket = "";
                        strTicket = j == 0 ? lticket : "";
                        strTicket = j == 1 ? OneStart + ThreeAfter + TwoAfter : strTicket;
                        strTicket = j == 2 ? TwoAfter + OneStart + ThreeAfter : strTicket;
                        strTicket = j == 3 ? TwoAfter + ThreeAfter + OneStart : strTicket;
                        strTicket = j == 4 ? ThreeAfter + TwoAfter + OneStart : strTicket;
                        strTicket = j == 5 ? ThreeAfter + OneStart + TwoAfter : strTicket;

                        if (strTicket.length() > etgroup.getText().length()) {
                            break;
                        } else {
                            lottery.setSerialNo(strTicket);
                            lottery.setCustomerName(CustomerName);
                            lottery.setCustomerID(CustomerID);
                            lottery.setLotteryID(key);
                            lottery.setTicketName(value);
                            lottery.setCount(nqty);
                            lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((nqty * rate))));
                            lottery.setDate(strDATE);
                            lottery.setSelected(true);
                            mLotery = setItemToTicketList(lottery);
                            if (mLotery.isItemExist()) {
                                return mLotery;
                            }
                        }
                    }
                }
            }
        }

        // Free range: one row for every number from the serial to the end number, step 1, for each
        // lottery. Example: 045 to 048 adds four rows per lottery.
        if (chkAny.equals("Y")) {
            for (int i = 0; i < selectedLottery.size(); i++) {
                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);
                int nFrom = Integer.parseInt(strQty);
                int nTo = Integer.parseInt(strRangingNo);
                for (int j = nFrom; j <= nTo; j++) {
                    String strTicket = Global.setTicketNo(String.valueOf(j), strQty);
                    if (strTicket.length() > etgroup.getText().length()) {
                        break;
                    } else {
                        MLotery lottery = new MLotery();
                        lottery.setCustomerName(CustomerName);
                        lottery.setCustomerID(CustomerID);
                        lottery.setLotteryID(key);
                        lottery.setTicketName(value);
                        lottery.setSerialNo(strTicket);
                        lottery.setCount(nqty);
                        lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                        lottery.setDate(strDATE);
                        lottery.setSelected(true);
                        mLotery = setItemToTicketList(lottery);
                        if (mLotery.isItemExist()) {
                            return mLotery;
                        }
                    }
                }
            }
        }
        // Book: the serial and the next four numbers, each with a count of 5. Example: serial 100
        // at a rate of 10.0 gives 100 to 104, each priced 50.0.
        if (cbBook.isChecked()) {
            for (int i = 0; i < selectedLottery.size(); i++) {
                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);
                int nFrom = Integer.parseInt(strQty);
                int nTo=nFrom+4;
                for (int j = nFrom; j <= nTo; j++) {
                    String strTicket = Global.setTicketNo(String.valueOf(j), strQty);
                    if (strTicket.length() > etgroup.getText().length()) {
                        break;
                    } else {
                        MLotery lottery = new MLotery();
                        lottery.setCustomerName(CustomerName);
                        lottery.setCustomerID(CustomerID);
                        lottery.setLotteryID(key);
                        lottery.setTicketName(value);
                        lottery.setSerialNo(strTicket);
                        lottery.setCount(5);
                        lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * 5))));
                        lottery.setDate(strDATE);
                        lottery.setSelected(true);
                        mLotery = setItemToTicketList(lottery);
                        if (mLotery.isItemExist()) {
                            return mLotery;
                        }
                    }
                }
            }
        }

        // Plain entry with no option active: one row per selected lottery at the typed serial and
        // count.
        if (!(cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()|| cbBook.isChecked() || chkAny.equals("Y"))) {
            for (int i = 0; i < selectedLottery.size(); i++) {

                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);

                MLotery lottery = new MLotery();
                lottery.setCustomerName(CustomerName);
                lottery.setCustomerID(CustomerID);
                lottery.setLotteryID(key);
                lottery.setTicketName(value);

                String strTicket = lticket;
                lottery.setSerialNo(strTicket);
                lottery.setCount(nqty);
                lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                lottery.setDate(strDATE);
                lottery.setSelected(true);
                mLotery = setItemToTicketList(lottery);
                if (mLotery.isItemExist()) {
                    return mLotery;
                }
            }
        }
        // The result of the last insert attempt. When no mode added anything, it is the blank
        // MLotery created at the top.
        return mLotery;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // COMMON METHOD SECTION
    //-----------------------------------------------------------------------------------------------------------------


    /**
     * This function is used to create the range, book, O/E, 10s, 100s, 11s, 111s and box lotteries
     * that are added to the ticket
     *
     * @param AutoGenerateSerialNo_ whether the result is wrapped in the Sales tags
     * @return Xml values that has added the the ticket
     */
    String sp_stockistQuotaCheck_InputXML(boolean AutoGenerateSerialNo_) {
        // query collects the LotteryDetails rows, and tableVal1 holds the optional opening tag.
        // Both are returned joined, so a failure partway returns the rows built so far.
        String query = "";
        String tableVal1 = "";
        Exception error;

        if (AutoGenerateSerialNo_ == true)
            tableVal1 = "<Sales>";

        try {
            // Also writes the shared lcount, so Book always sends 5 even when the count field
            // holds something else.
            if (cbBook.isChecked()) {
                lcount = "5";
            } else {
                lcount = etcount.getText().toString();

            }

            // TotalCount and TotalAmount are refreshed here. A non-numeric total jumps to the
            // catch and leaves query empty.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());

            List<MTicket> selectedItems = ATLotteryName.getSelectedItems();

            for (int k = 0; k < selectedItems.size(); k++) {
                String LoteryID_ = selectedItems.get(k).getLotteryID();
                // For_check_below is the first serial and Non_check_below the last. Each option
                // box below overrides the upper bound.
                int For_check_below = Integer.parseInt(lticket);
                int Non_check_below = Integer.parseInt(lticket);
                if (cbany.isChecked()) {
                    Non_check_below = Integer.parseInt(lEndno);
                }
                if (cbBook.isChecked()) {
                    // Book covers five consecutive serials. Example: 100 to 104.
                    Non_check_below = For_check_below + 4;
                }
                if (cbHundred.isChecked()) {
                    if (cbHundred.getText().toString().equals("10s")) {
                        // 10s and 100s take their bound from the end number's first digit, as
                        // setAmount does. Example: end "57" gives 59.
                        Non_check_below = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "9");
                    }
                    if (cbHundred.getText().toString().equals("100s")) {
                        Non_check_below = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "99");
                    }
                }

                // For any caption other than 11s the bound first drops to 0. 111s then sets it to
                // the first digit followed by 99.
                if (cbTripleOnce.isChecked()) {
                    if (cbTripleOnce.getText().toString().equals("11s")) {
                        Non_check_below = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "9");
                    } else {
                        Non_check_below = 0;
                    }
                    if (cbTripleOnce.getText().toString().equals("111s")) {
                        Non_check_below = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "99");
                    }
                }

                if (cbBO.isChecked()) {
                    // Box: every distinct ordering of the three digits of the ticket
                    String com = lcount;
                    String abc = lticket;
                    String First = abc.substring(0, 1);
                    String Second = abc.substring(1, 2);
                    String Third = abc.substring(2, 3);
                    String serial;
                    // The orderings below match the Box branch of setAmount, so the server checks
                    // the same serials that will be added.
                    if (First.equals(Second) || Second.equals(Third) || Third.equals(First)) {

                        int f = 0;
                        while (f <= 2) {

                            if (First.equals(Second)) {
                                if (f == 0)
                                    serial = lticket;
                                else
                                    serial = "";
                                if (f == 2)
                                    serial = First + Third + Second;
                                if (f == 1)
                                    serial = Third + First + Second;
                            } else if (Third.equals(Second)) {
                                if (f == 0)
                                    serial = lticket;
                                else
                                    serial = "";
                                if (f == 2)
                                    serial = Second + First + Third;
                                if (f == 1)
                                    serial = Third + Second + First;
                            } else {
                                if (f == 0)
                                    serial = lticket;
                                else
                                    serial = "";
                                if (f == 2)
                                    serial = Second + First + Third;
                                if (f == 1)
                                    serial = First + Third + Second;
                            }

                            // Each row carries the lottery id, the serial formatted against
                            // lticket, the count, and 0 for amount and detail id, because these
                            // rows are checks, not priced sales.
                            query += "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                            query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(serial, lticket));
                            query += " Counts='AAA'".replace("AAA", com);
                            query += " SalesAmount='AAA'".replace("AAA", "0");
                            query += " Salesdetailid='AAA'".replace("AAA", "0");
                            query += " />";

                            f++;

                        }
                    } else {
                        for (int f = 0; f <= 5; f++) {
                            if (f == 0)
                                serial = lticket;
                            else
                                serial = "";
                            if (f == 1)
                                serial = First + Third + Second;
                            if (f == 2)
                                serial = Second + First + Third;
                            if (f == 3)
                                serial = Second + Third + First;
                            if (f == 4)
                                serial = Third + Second + First;
                            if (f == 5)
                                serial = Third + First + Second;
                            query += "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                            query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(serial, lticket));
                            query += " Counts='AAA'".replace("AAA", com);
                            query += " SalesAmount='AAA'".replace("AAA", "0");
                            query += " Salesdetailid='AAA'".replace("AAA", "0");
                            query += " />";
                        }
                    }
                } else {
                    int m = 0;
                    // The loop has no update clause. Each option branch advances i by its own step
                    // (2, 10, 100 or 1), and m counts passes for the repeated-digit patterns.
                    for (int i = For_check_below; i <= Non_check_below; ) {
                        String max = lcount;

                        query += "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);

                        if (cbHundred.isChecked()) {
                            query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(i), lticket));
                            if (cbHundred.getText().toString().equals("O/E")) {
                                i = i + 2;
                            }

                            if (cbHundred.getText().toString().equals("10s")) {
                                i = i + 10;
                            }

                            if (cbHundred.getText().toString().equals("100s")) {
                                i = i + 100;
                            }

                        } else if (cbTripleOnce.isChecked()) {
                            if (cbTripleOnce.getText().toString().equals("11s")) {
                                // Same diagonal as setAmount. Example for 11s from 00: the rows
                                // are 00, 11, 22 and so on.
                                query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(i + m), lticket));
                                i = i + 10;
                            }
                            if (cbTripleOnce.getText().toString().equals("111s")) {
                                query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf((m * 11) + i), lticket));
                                i = i + 100;
                            }

                            m = m + 1;

                        } else {
                            query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(i), lticket));
                            i = i + 1;
                        }
                        query += " Counts='AAA'".replace("AAA", max);
                        query += " SalesAmount='AAA'".replace("AAA", "0");
                        query += " Salesdetailid='AAA'".replace("AAA", "0");
                        query += " />";

                    }
                }
            }

            if (AutoGenerateSerialNo_ == true)
                query = query + " </Sales>";

        } catch (Exception e) {
            error = e;
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", error.toString(), String.valueOf
                        (error.getStackTrace()[0]), getActivity());

        }
        return tableVal1 + query;
    }


    /**
     * This function is used to create a single lottery entry that is added
     * to the ticket
     *
     * @param TicketNo_            serial number of the ticket
     * @param Count_               count of the ticket
     * @param LotteryID_           lottery id
     * @param AutoGenerateSerialNo whether the result is wrapped in the Sales tags
     * @return query Lotteries in xml format
     */
    String sp_stockistQuotaCheck_normal(String TicketNo_, String Count_, String LotteryID_, boolean AutoGenerateSerialNo) {

        // Builds one LotteryDetails row with amount 0 and detail id 0. Example: ("045", "3", "12",
        // false) gives <LotteryDetails LotteryID='12' SerialNo='045' Counts='3' SalesAmount='0'
        // Salesdetailid='0' />.
        String query = "", query_1 = "";

        if (AutoGenerateSerialNo == true)
            query_1 = "<Sales>";

        // Values are placed by replacing AAA with no escaping, so an apostrophe in a value would
        // end the attribute early.
        query_1 = query_1 + "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryID_);
        query_1 = query_1 + " SerialNo='AAA'".replace("AAA", TicketNo_);
        query_1 = query_1 + " Counts='AAA'".replace("AAA", Count_);
        query_1 = query_1 + " SalesAmount='AAA'".replace("AAA", "0");
        query_1 = query_1 + " Salesdetailid='AAA'".replace("AAA", "0");
        query_1 = query_1 + " />";
        query = query_1;

        if (AutoGenerateSerialNo == true)
            query = query + " </Sales>";

        return query;
    }


    /**
     * This function is used to prepare the selected lotteries of the list in xml format
     *
     * @param RowData_ further lottery rows in xml format, added before the closing tag
     * @return query Lotteries in xml format
     */
    String parseJSON_new(String RowData_) {

        // Serialises the selected rows of the list with their real amounts and detail ids, then
        // appends RowData_ before the closing tag, so the server sees the existing bill plus the
        // candidate rows.
        String query_0 = "";
        Exception error;
        try {
            int count = MLotery.getInstance().getLoteriesList().size();
            query_0 = "<Sales>";
            // Starts as "0" and takes a row's SalesDetailID whenever that is non-null.
            String Salesdetailid = "0";

            for (int k = 0; k < count; k++) {
                if (MLotery.getInstance().getLoteriesList().get(k).isSelected()) {

                    String lotteryID = MLotery.getInstance().getLoteriesList().get(k).getLotteryID();
                    String SerialNo = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getSerialNo());

                    String counts = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getCount());
                    String salesamount = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getAmount());
                    if (MLotery.getInstance().getLoteriesList().get(k).getSalesDetailID() != null) {
                        Salesdetailid = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getSalesDetailID());
                    }

                    query_0 = query_0 + "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                    query_0 = query_0 + " SerialNo='AAA'".replace("AAA", SerialNo);
                    query_0 = query_0 + " Counts='AAA'".replace("AAA", counts);
                    query_0 = query_0 + " SalesAmount='AAA'".replace("AAA", salesamount);
                    query_0 = query_0 + " Salesdetailid='AAA'".replace("AAA", Salesdetailid);
                    query_0 = query_0 + " />";
                }
            }

            query_0 = query_0 + RowData_;
            query_0 = query_0 + " </Sales>";

        } catch (Exception e) {
            error = e;
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", error.toString(), String.valueOf
                        (error.getStackTrace()[0]), getActivity());

        }
        return query_0;
    }


    /**
     * This function is used to prepare the selected lotteries of the list in xml format
     *
     * @return query Lotteries in xml format
     */
    String parseJSON1() {

        // Serialises only the selected rows. Rows loaded for edit carry their SalesDetailID, and
        // new rows send 0. action_save and the save-time checks use this output.
        String query_0 = "";
        Exception error;
        try {
            int count = MLotery.getInstance().getLoteriesList().size();
            query_0 = "<Sales>";

            for (int k = 0; k < count; k++) {
                if (MLotery.getInstance().getLoteriesList().get(k).isSelected()) {

                    String lotteryID = MLotery.getInstance().getLoteriesList().get(k).getLotteryID();
                    String SerialNo = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getSerialNo());

                    String counts = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getCount());
                    String salesamount = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getAmount());
                    // Reset for each row, so a new row never inherits the detail id of the row
                    // before it.
                    String Salesdetailid = "0";
                    if (MLotery.getInstance().getLoteriesList().get(k).getSalesDetailID() != null) {
                        Salesdetailid = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getSalesDetailID());
                    }

                    query_0 = query_0 + "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                    query_0 = query_0 + " SerialNo='AAA'".replace("AAA", SerialNo);
                    query_0 = query_0 + " Counts='AAA'".replace("AAA", counts);
                    query_0 = query_0 + " SalesAmount='AAA'".replace("AAA", salesamount);
                    query_0 = query_0 + " Salesdetailid='AAA'".replace("AAA", Salesdetailid);
                    query_0 = query_0 + " />";
                }
            }

            query_0 = query_0 + " </Sales>";

        } catch (Exception e) {
            error = e;
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", error.toString(), String.valueOf
                        (error.getStackTrace()[0]), getActivity());

        }
        return query_0;
    }


    /**
     * This function is used to add the prepared entry to the MLotery list
     *
     * @param ModelData_ Model data that has to be added to the MLotery list
     * @return the existing entry if found (outside edit mode), else a new empty entry
     */
    private MLotery setItemToTicketList(MLotery ModelData_) {
        // k records that a matching row was found. Temp is the value returned to setAmount.
        boolean k = false;
        MLotery Temp = new MLotery();

        // Scans for a matching row. Outside edit mode a match marks the new row as existing and
        // stops the scan. In edit mode the match is replaced in place with the new row.
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            if (checkIsTicketExist(ModelData_, MLotery.getInstance().getLoteriesList().get(i))) {
                k = true;
                if (!FLAG.equalsIgnoreCase("EDIT")) {
                    ModelData_.setItemExist(true);
                    Temp = ModelData_;
                    break;
                } else
                    MLotery.getInstance().getLoteriesList().set(i, ModelData_);
                break;
            }
        }

        if (!FLAG.equalsIgnoreCase("EDIT")) {
            if (checkedRadioButton == 3 || checkedRadioButton == 2 || checkedRadioButton == 1) {
                if (k == false) {
                    // New rows go to the front of the list, so the newest entries appear first.
                    // GET_SALES_DETAILS reverses loaded rows for the same order.
                    MLotery.getInstance().getLoteriesList().add(0, ModelData_);
                    Temp.setItemExist(false);
                }
            } else {
                MLotery.getInstance().getLoteriesList().add(0, ModelData_);
                Temp.setItemExist(false);
            }

        }

        // Temp is either the flagged duplicate or a fresh MLotery with itemExist set to false. In
        // edit mode with no match it is a fresh MLotery whose flag was never set.
        return Temp;

    }


    /**
     * This function compares the Lottery ID and serial number of the new entry with an entry
     * of the list. The result of the comparison is not used.
     *
     * @param ItemToCheckExist_, ItemToExistInList_ ModalData that has to check for existence
     * @return always false
     */
    private boolean checkIsTicketExist(MLotery ItemToCheckExist_, MLotery ItemToExistInList_) {

        if (ItemToExistInList_.getLotteryID().equals(ItemToCheckExist_.getLotteryID()))
            ItemToExistInList_.getSerialNo().equals(ItemToCheckExist_.getSerialNo());
        return false;
    }


    //-----------------------------------------------------------------------------------------------------------------
    // WEBCALL SECTION
    //-----------------------------------------------------------------------------------------------------------------

    /**
     * This function is used to do the webservice call that requests the sales expiry
     */
    public void GetSalesExpiry() {
        // Asks the server for the remaining sales time. A non-empty Minutes value stops the flow
        // with a toast, otherwise the credit limit check follows.
        try {
            LocalAsyncTask asynclogout = new LocalAsyncTask(getActivity(), enumParser.GET_SALESEXPIRY, Global.getServerName(), Global.getDbName());
            asynclogout.execute("MGetsalesexpiry", "", "");

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetSalesExpiry()", e.toString(), String.valueOf
                        (e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * This function is used to do the webservice call that requests the payment limit of the customer
     */
    public void GetPaymentLimitCustomer() {
        try {
            // Sends user id, customer and current bill total, for example "7|15|250.0". The limit
            // rows that come back are compared with TotalAmount.
            String value = MUserLogin.getInstance().getUserLoginID() + "|" + CustomerID + "|" + TotalAmount;
            LocalAsyncTask asynclogout = new LocalAsyncTask(getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER, Global.getServerName(), Global.getDbName());
            asynclogout.execute("MGetPaymentlimitcustomerv1", "customer|party|CurrSales", value);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetPaymentLimitCustomer()", e.toString(), String.valueOf
                        (e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * This function is used to do the webservice call that requests the credit limit of the customer
     */
    public void GetCreditLimitCustomer() {
        try {
            // Sends the logged-in user's id as the customer. The handler warns when the returned
            // CreditLimit is below TotalAmount and a row is selected.
            String customerid = MUserLogin.getInstance().getUserLoginID();
            LocalAsyncTask asynclogout = new LocalAsyncTask(getActivity(), enumParser.GET_CREDITLIMITCUSTOMER, Global.getServerName(), Global.getDbName());
            asynclogout.execute("MGetcreditlimitcustomer", "customer", customerid);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetCreditLimitCustomer()", e.toString(), String.valueOf
                        (e.getStackTrace()[0]), getActivity());
        }
    }

    /*******************************  Radio Daily,Two,Three digit  **************************************/
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any mode change outside edit mode either sends focus to an empty customer field or
        // clears the lottery selection, because the lotteries on offer depend on the digit group.
        try {
            if (!FLAG.equals("EDIT")) {
                if (AtCustomerName.getText().toString().isEmpty()) {
                    AtCustomerName.setText("");
                    AtCustomerName.requestFocus();
                } else {
                    ATLotteryName.clearAll();

                }
            }
            switch (checkedId) {
                case R.id.radio1: {

                    // One-digit mode: group "0", count up to four digits, and only O/E available
                    // among the options.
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
                    // Clears all four option boxes. Their listeners hide the end number field
                    // again.
                    hideandUncheckALL();
                    // If the customer field is focused and empty, the mode is set but the lottery
                    // reload is skipped until a customer is chosen.
                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused()
                            && AtCustomerName.getText().toString().isEmpty()) {
                        AtCustomerName.setText("");
                        AtCustomerName.requestFocus();
                        break;
                    }
                    RadioButton rb = (RadioButton) group.getChildAt(0);
                    // Reloads lotteries only when this is a real user change: not in edit mode,
                    // the matching button checked, and the group enabled.
                    if (!FLAG.equals("EDIT") && rb.isChecked() && radioDigit.isEnabled()) {
                        GetLottery();
                    }
                    break;
                }
                case R.id.radio2: {
                    // Two-digit mode: group "00", counts up to three digits, 10s and 11s enabled,
                    // Box and Book disabled.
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
                    // Three-digit mode: group "000", every option enabled, with 100s and 111s as
                    // the stepped captions.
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
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                MainActivity.ErrorLog("SalesFragment", "onCheckedChanged()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    // Uncheck the option checkboxes
    void hideandUncheckALL() {
        // cbany is not touched here, so a free range stays checked across a mode change.
        cbHundred.setChecked(false);
        cbTripleOnce.setChecked(false);
        cbBook.setChecked(false);
        cbBO.setChecked(false);
    }

    /*********************************Get Customer Names*******************************/
    void GetCustomerData(String customer) {
        // Chooses the customer query by login type. The filter text goes in as the customer value,
        // "%" meaning all. Types 9, 10 and 11 load nothing.
        try {
            // Login types 9, 10 and 11 do not load customers
            if (logintype == 9 || logintype == 10 || logintype == 11) {
                return;
            }
            String Procedurename = "";
            String Fields;
            String FieldValues;

            // Type 13 sets its procedure here. Every other type first gets empty fields, and the
            // if blocks below then set them for types 1 to 7.
            if (logintype == 13) {
                Procedurename = "MGetstockistCommissionAgent";
                Fields = "customer|createdby";
                FieldValues = customer + "|" + createdby;
            } else {
                Fields = "";
                FieldValues = "";
            }
            // Example for type 2: MGetsubstockist1 with "loginid|customer" and "<loginuser>|%".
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
            // Types 1, 5 and 7 also send the stockist Y/N flag that cbstockist toggles.
            if (logintype == 1 || logintype == 5 || logintype == 7) {
                Procedurename = "MGetstockist21";
                Fields = "customer|value";
                FieldValues = customer + "|" + stockist;
            }

            // A login type not listed here ends with an empty procedure name and empty fields.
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
            // Uses today's date for the visible field, but stopdate and time come from myCalendar.
            // Those equal today only until the picker changes them.
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formattedDate = df.format(c);

            Global.getInstance().getEtdate().setText(formattedDate);
            SimpleDateFormat seldateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            stopdate = seldateformat.format(myCalendar.getTime());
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
        // Initial lock: Add, Edit and Delete are live, Save is hidden, and every entry control is
        // disabled until Add or Edit unlocks it.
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
        // Used after a delete result. Restores the locked layout, resets the totals and marks
        // every loaded row selected again.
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

                MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    // Disable buttons
    public void disableButtonOnDelete() {
        // State used while deleting: Add is hidden while Edit, Delete and Save stay usable.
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
            switch (v.getId()) {
                case R.id.etEndNo:
                    // Enter on the end number sends focus on to the count field.
                    etEndNo.setNextFocusForwardId(R.id.etCount);
                    break;

                case R.id.etCount:
                    // Enter on the count builds entries only when the serial has the mode's
                    // length. Example: a two-character serial in three-digit mode shows the
                    // dialog.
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
                    // Enter on the serial goes to the end number when a range option shows it, and
                    // otherwise to the count.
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

        // Returning false lets the system also run its default handling for the action.
        return false;
    }

    /**
     * Captures the form into the shared snapshot fields, validates it, and starts the check chain
     * with CheckTicketMaxAllotment(0). fromOpenTicketButton (the Book path) forces a count of 5
     * and skips the empty-serial check. It returns false only when a validation fails.
     */
    public boolean loadTicketsOnCountClick(boolean fromOpenTicketButton) {
        try {
            // A non-numeric total jumps to the catch, which logs the error and returns true
            // without starting the chain.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            CustomerName = AtCustomerName.getText().toString();
            lticket = etTicketNo.getText().toString();
            lEndno = etEndNo.getText().toString();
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
            // An end number, when present, must have the mode's length. Example: end "5" in
            // two-digit mode is refused.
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

            // A non-numeric count becomes 0, so "abc" and "0" both get the same "enter ticket
            // count" prompt.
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

            // A count over the mode's cap clears the field but still returns true, so callers
            // cannot tell this case from a started chain.
            if (!checkTicketCountLength()) {
                return true;
            }

            CheckTicketMaxAllotment(0);


            return true;
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
            return true;
        }
    }

    /**
     * Caps the count by mode: at most 9999 in one-digit mode and 999 otherwise. The LengthFilters
     * set in onCheckedChanged already limit the typed length.
     */
    boolean checkTicketCountLength() {
        if (checkedRadioButton == 1) {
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
     * Reports every row that has the same serial as lticket and a lottery id equal to a selected
     * one. A toast is shown for each hit. The row id is compared after an int round trip, so "012"
     * in the list matches "12" in the selection.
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
                int msearchlotteryid = Integer.parseInt(MLotery.getInstance().getLoteriesList().get(k).getLotteryID());
                if (lticket.equalsIgnoreCase(lotteryticket)
                        && selectLotteryID.equalsIgnoreCase("" + msearchlotteryid)) {
                    Toast.makeText(getActivity(), "Serial Number " + lotteryticket + " already exists for Ticket " + lotteryName, Toast.LENGTH_SHORT).show();
                    isduplicate = true;
                }
            }
        }
        return isduplicate;


    }



    @Override
    public void onCheckedChanged(CompoundButton group, boolean isChecked) {
        try {
            switch (group.getId()) {
                // Switching stockist mode reloads the full customer list with the new Y/N flag.
                case R.id.cbstockist:
                    if (isChecked) {
                        stockist = "Y";
                        GetCustomerData("%");
                    } else {
                        stockist = "N";
                        GetCustomerData("%");
                    }
                    break;

                // Range options are mutually exclusive. Checking one clears the others and shows
                // the end number field, but only when the serial is empty or already has the
                // mode's length.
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
                        // Unchecking a range option hides the end number field unless one of the
                        // other two range boxes is still checked.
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
                            // chkAny mirrors cbany as "Y"/"N", because setAmount and setAmountEdit
                            // test the string, not the checkbox.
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
                            // Box is refused when Global.HasConsecutiveChars reports true for the
                            // serial. Otherwise the other options are cleared and the end number
                            // field is hidden, because Box uses only the serial.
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

                        // Book adds the five tickets at once through loadTicketsOnCountClick(true)
                        // as soon as it is checked, so it needs a serial of the right length.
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

                    // Checking radio_kl selects the empty draw-time entry and unchecks radio_ng
                    // before reloading lotteries, so only one of these filters applies.
                    if (radio_kl.isChecked()) {
                        if (null != sadaptor && sadaptor.getCount() > 0) {
                            etStpTime.setSelection(sadaptor.getPosition(""));
                        }
                        radio_ng.setChecked(false);
                        GetLottery();
                    }

                    if (!FLAG.equals("EDIT") && AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        AtCustomerName.setText("");
                        AtCustomerName.requestFocus();
                    } else {
                        // Also reloads when the box is toggled and the other box is unchecked.
                        // This covers unchecking, which returns to the unfiltered list.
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
            // Example: in three-digit mode, typing the third digit moves focus to the end number
            // when it is visible and to the count otherwise.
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

    private void visibleEndNoEditText() {
        // Shows the end number field and its label. Focus goes to the serial if it is still empty,
        // since the range starts there.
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
     * An empty serial counts as valid here, so an option can be chosen before the serial is typed.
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
     * Checked only for serials longer than one character. The toast appears when
     * Global.HasConsecutiveChars returns true, and the caller then unchecks Box.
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
     * cbFirst and cbSecond are the two range boxes other than the one just unchecked. Only when
     * both are off does the end number field disappear. Either way its text is cleared.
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

        // With no range option left, focus goes to the serial if it is empty or the wrong length,
        // and to the count otherwise.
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
                        // When the end number loses focus, it is checked against the mode's length
                        // for Any and 11s. For O/E it must have the serial's parity.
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
                                dialogShow.setCanceledOnTouchOutside(false);
                                dialogShow.show();


                            } else {

                                if (cbHundred.isChecked()) {
                                    // The parity check applies only to a one-character end number,
                                    // which is the one-digit mode where O/E is offered.
                                    if (etEndNo.getText().toString().trim().length() == 1) {
                                        int sNo = Integer.parseInt(etTicketNo.getText().toString());
                                        int endno = Integer.parseInt(etEndNo.getText().toString());

                                        // The end digit must have the same parity as the serial number
                                        if (((sNo % 2 == 0) && (endno % 2 == 0)) || ((sNo % 2 != 0) && (endno % 2 != 0))) {

                                        } else {

                                            String appendMessage = "";
                                            // Example: serial 4 with end 7 fails the parity test,
                                            // and the message asks for 0 to 8. Serial 3 with end 8
                                            // asks for 1 to 9.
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



    public void getAlarm() {
        try {
            // Requests the toolbar alarm text through CallChkVersionWebsevice. GET_ALARM scrolls
            // the returned AlarmValue across toolbarAlarm.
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
                // Add first checks the app version online. Only a non-empty CHK_APP_VERSION result
                // calls onAddClick, so without a network nothing changes.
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

                    // Edit is blocked once a version check has set Global's update flag to "TRUE".
                    if(Global.getUpdateApp().equals("TRUE"))
                    {
                        Toast.makeText(getActivity(),"Please download the latest version of MyGalaxy App to make new sales",Toast.LENGTH_SHORT).show();
                    }
                    else {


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


                        // Opens the bill picker with request code 1. onActivityResult loads the
                        // chosen bill when the picker returns result code 1.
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
                    // Delete also picks a bill with EditSalesActivity, using request code 2.
                    // Without a network the controls stay locked and no picker opens.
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
                // Totals are parsed before any check. A non-numeric total throws here, outside the
                // try block below, and nothing is caught in this method.
                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
                int IdSelected = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

                // Login types 9, 10 and 11 cannot save. The button does nothing for them.
                if (IdSelected != 9 && IdSelected != 10 && IdSelected != 11) {
                            try {
                                if (NetworkUtils.isNetworkAvailable(getContext())) {
                                    if (AtCustomerName.getText().toString().isEmpty()) {
                                        Toast.makeText(getContext(), "Please select customer...", Toast.LENGTH_SHORT).show();
                                    } else if (MLotery.getInstance().getLoteriesList().size() <= 0) {
                                        Toast.makeText(getContext(), "Please select the lottery...", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if(FLAG.equals("EDIT"))
                                        {

                                            // In edit mode, at least one row must stay selected,
                                            // because only selected rows are serialised by
                                            // parseJSON1.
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

                                        // Save is disabled while the check chain runs. Limit
                                        // dialogs re-enable it from their OK button.
                                        enableSave(false);
                                        // Types 1, 5 and 7 go straight to the payment limit check.
                                        // Other types are first checked for an active account by
                                        // getUserAccess.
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

                // A new bill with rows asks for confirmation before cancelling. In edit mode, or
                // with an empty list, it cancels at once.
                if(size>0 && !FLAG.equals("EDIT") ) {
                    canclePopUp();
                }else
                {
                    onCancelClick();
                }
                break;

            case R.id.etDate:
                // Opens the picker on the last chosen date. The date listener then updates etdate,
                // stopdate and time.
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    private void enableSave(boolean isEnabled) {
        btnsave.setEnabled(isEnabled);

    }

    public void setDataSalesFragmentTableView() {
        AtCustomerName.setEnabled(false);
        // Refreshes totals from the selected rows, rebinds the table, and marks every row
        // displayed. GetSalesRate's duplicate cleanup relies on that mark to keep these rows.
        salesFragmentTableView.setColumnCount(5);

        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());

        List<MLotery> mSalesTableDataModels = MLotery.getInstance().getLoteriesList();

        SalesFragmentDataParentAdapter tableParentAdapter = new SalesFragmentDataParentAdapter(getActivity(), mSalesTableDataModels, "Sales");
        salesFragmentTableView.setDataAdapter(tableParentAdapter);

        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            MLotery.getInstance().getLoteriesList().get(i).setItemDisplayed(true);
        }
    }


    public void clearSalesFragmentTableView(){
        // Hides the unsaved-totals strip and empties the shared list. The new adapter wraps the
        // same list object.
        linCount.setVisibility(View.GONE);
        salesFragmentTableView.setColumnCount(5);

        MLotery.getInstance().getLoteriesList().clear();
        salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(),"Sales"));

    }

    /**
     * After a partial save, rows absent from array_unsaved are treated as saved and removed. The
     * refused rows stay, unselected and marked red. Saved totals go to the main fields and refused
     * totals to the Unsaved fields.
     */
    public void unSavedListSalesFragmentTableView(ArrayList<UnSavedTickets>  array_unsaved){
        Double amtTot = 0.0 ,amttobesaved = 0.0;
        salesFragmentTableView.setColumnCount(5);
        // Iterates over a copy because rows are removed from the shared list inside the loop.
        List<MLotery>  list_nor_tic = new ArrayList<>(MLotery.getInstance().getLoteriesList());
        int sTot = 0;

        // tickets missing from the unsaved list are removed; their totals are shown as the saved totals
        for(int listnorlttic=0;listnorlttic<list_nor_tic.size();listnorlttic++) {
            Boolean chk = false;
            MLotery nor_tickt = list_nor_tic.get(listnorlttic);

            for(int i=0; i < array_unsaved.size(); i++){
                UnSavedTickets arr_unSavedTickets = array_unsaved.get(i);

                // A row is refused when both its ticket name and serial match an unsaved entry.
                // Example: rows A-123 (count 2, 20.0) and B-456 (count 1, 10.0) with only B-456
                // refused leave B-456, with saved totals 2 and 20.00 and unsaved 1 and 10.00.
                if(nor_tickt.getTicketName().equals(arr_unSavedTickets.getTicketName()) && nor_tickt.getSerialNo().equals(arr_unSavedTickets.getSerialno())) {
                    chk = true;
                }

            }
            if(chk==false){
                int pos = MLotery.getInstance().getLoteriesList().indexOf(nor_tickt);
                if(MLotery.getInstance().getLoteriesList().size()>pos) {
                    sTot += MLotery.getInstance().getLoteriesList().get(pos).getCount();
                    amtTot += MLotery.getInstance().getLoteriesList().get(pos).getAmount();
                    MLotery.getInstance().getLoteriesList().remove(pos);
                }
            }
        }

        int count=0;
        for(int i=0;i<MLotery.getInstance().getLoteriesList().size();i++){
            count=count+MLotery.getInstance().getLoteriesList().get(i).getCount();
            amttobesaved = amttobesaved+MLotery.getInstance().getLoteriesList().get(i).getAmount();
            MLotery.getInstance().getLoteriesList().get(i).setSelected(false);
            MLotery.getInstance().getLoteriesList().get(i).setRedBackground(true);
        }

        // The totals fields are updated only when refused rows remain.
        if (count>0){
            linCount.setVisibility(View.VISIBLE);
            ettotalCount.setText(sTot+"");
            ettotalCount1.setText(sTot+"");
            etTotalCountUnsaved.setText(count+"");
            try {
                etTotalSalesAmt.setText(String.format(Locale.US, "%.2f", amtTot));
                etTotalSalesAmt1.setText(String.format(Locale.US, "%.2f", amtTot));
                etTotalSalesAmtUnsaved.setText(String.format("%.2f", amttobesaved));
            }catch (Exception e){}
        }
        salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(),"Sales"));
    }

    public void reverseSalesFragmentTableView(){
        AtCustomerName.setEnabled(false);
        salesFragmentTableView.setColumnCount(5);
        List<MLotery> list = MLotery.getInstance().getLoteriesList();
        // subList(0, size) is a view of the whole list, so Collections.reverse reverses the shared
        // singleton list itself, not a copy.
        List<MLotery> reverseList= list.subList(0,list.size());
        Collections.reverse(reverseList);
        salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), reverseList,"Sales"));

    }

    private  void canclePopUp(){
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.setMessage("Are you Sure , you want to cancel ?");
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onCancelClick();
                        }
                    }).setNegativeButton("No", null);

            // Declining the dialog keeps the current bill. Only Yes runs onCancelClick.
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            alertDialog.getWindow().getAttributes();

        }catch(Exception e){

        }
    }

    public void onAddClick(){

        // Resets the form for a new bill and sets three-digit mode by checking rb3. When that
        // changes the checked button, onCheckedChanged applies the three-digit settings.
        try {
            currentDate();
            // Customers are loaded on the first Add after the view is created. They are loaded
            // again later if the list still holds only its placeholder.
            if(Global.getInstance().getFLAG() == true){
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
            radio_kl.setEnabled(true);
            radio_ng.setEnabled(true);
            cbAll.setEnabled(true);
            cbstockist.setEnabled(true);
            cbany.setEnabled(true);
            cbTripleOnce.setEnabled(true);
            cbHundred.setEnabled(true);
            cbBO.setEnabled(true);
            cbBook.setEnabled(true);
            etdate.setEnabled(true);
            btnadd.setEnabled(false);
            btnedit.setEnabled(false);
            btndelete.setEnabled(true);
            btnsave.setEnabled(true);
            btnadd.setVisibility(View.GONE);
            btnedit.setVisibility(View.GONE);
            btndelete.setVisibility(View.GONE);
            btnsave.setVisibility(View.VISIBLE);
            AtCustomerName.setText("");
            ATLotteryName.clearAll();
            ettotalCount.setText("0");
            ettotalCount1.setText("0");
            etTotalCountUnsaved.setText("0");
            etTotalSalesAmt.setText("0.00");
            etTotalSalesAmtUnsaved.setText("0.00");
            etTotalSalesAmt1.setText("0.00");
            etBillNo.setText("");
            etTicketNo.setText("");
            etcount.setText("");
            cbany.setChecked(false);
            cbTripleOnce.setEnabled(true);
            cbTripleOnce.setChecked(false);
            cbHundred.setEnabled(true);
            cbHundred.setChecked(false);
            cbBO.setEnabled(true);
            cbBO.setChecked(false);
            cbBook.setEnabled(true);
            cbBook.setChecked(false);
            rb3.setChecked(true);
            if (Build.VERSION.SDK_INT >= 16){
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            }

            // Empties the ticket list so a new bill never picks up rows from the previous one.
            clearSalesFragmentTableView();
            if(MCustomer.getInstance().getCustomers().size()<=1){

                GetCustomerData("%");
            }
        }catch (Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onClickADD", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    public void onCancelClick(){
        try {
            // Releases this device's pending quota on the server without starting the draw-time
            // reload.
            ClearBlankstockistQuota(false);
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
            cbstockist.setEnabled(false);
            cbany.setEnabled(false);
            cbTripleOnce.setEnabled(false);
            cbHundred.setEnabled(false);
            cbBO.setEnabled(false);
            cbBook.setEnabled(false);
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
            etTotalSalesAmt.setText("0.0");
            etTotalSalesAmtUnsaved.setText("0.0");
            etTotalSalesAmt1.setText("0.0");
            ettotalCount.setText("0");
            ettotalCount1.setText("0");
            etBillNo.setText("");
            etTotalCountUnsaved.setText("0");
            AtCustomerName.setEnabled(false);
            ATLotteryName.setEnabled(false);
            AtCustomerName.setText("");
            etBillNo.setText("");
            clearSalesFragmentTableView();
            // Read after the list was cleared, so this loop has no rows to visit.
            int oldSize = MLotery.getInstance().getLoteriesList().size();

            for(int ii=0;ii<oldSize;ii++){
                MLotery.getInstance().getLoteriesList().get(ii).setSelected(true);
            }
            salesFragmentTableView.setVisibility(View.INVISIBLE);
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }catch (Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void disableSaveButton(){
        // Final state after a save: entries locked, lottery selection cleared, Add, Edit and
        // Delete shown, Save hidden.
        focusFlag =true;
        Global.getInstance().setFromEdit(false);
        // Sets Global's customer-text flag before the customer field is written again.
        Global.setSetTextCustomer(true);
        ATLotteryName.clearAll();
        ATLotteryName.setEnabled(false);
        etTicketNo.setEnabled(false);
        etcount.setEnabled(false);
        etEndNo.setEnabled(false);
        salesFragmentTableView.setEnabled(false);
        radioDigit.setEnabled(false);
        rb1.setEnabled(false);
        rb2.setEnabled(false);
        rb3.setEnabled(false);
        radio_kl.setEnabled(false);
        radio_ng.setEnabled(false);
        cbAll.setEnabled(false);
        cbstockist.setEnabled(false);
        cbany.setEnabled(false);
        cbTripleOnce.setEnabled(false);
        cbHundred.setEnabled(false);
        cbBO.setEnabled(false);
        cbBook.setEnabled(false);
        etdate.setEnabled(false);
        btnadd.setEnabled(true);
        btnedit.setEnabled(true);
        btndelete.setEnabled(true);
        btnsave.setEnabled(false);
        btnadd.setVisibility(View.VISIBLE);
        btnedit.setVisibility(View.VISIBLE);
        btndelete.setVisibility(View.VISIBLE);
        btnsave.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 16){
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Every return from the picker starts from an empty list. Result 1 loads the bill for
            // editing, 2 loads it for deletion, and anything else, such as back, runs
            // onCancelClick.
            MLotery.getInstance().getLoteriesList().clear();
            Global.getInstance().setBillSelected("EMPTY");
            if (resultCode == 1) {
                FLAG = "EDIT";
                // Sends the MESSAGE extra from the picker with the user id and login type as
                // "salesbill|created|logintype".
                String msg = data.getStringExtra("MESSAGE") + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetsalesdetails", "salesbill|created|logintype", msg});


            }else if (resultCode == 2) {
                FLAG = "DELETE";
                disableButtonOnActivityResult();
                String msg = data.getStringExtra("MESSAGE") + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetsalesdetails", "salesbill|created|logintype", msg});
            } else {
                onCancelClick();
            }

        }catch(Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onActivityResult", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Sums count and amount over selected rows only. Example: selected rows priced 12.5 and 7.25
     * show "19.75". An unselected row adds nothing.
     */
    void setTotalCount_Amount(List<MLotery> TicketSet) {
        int tot_count = 0;
        double totAmount = 0.00;
        double scaledAmount;
        try {
            for (int i = 0; i < TicketSet.size(); i++) {
                if(TicketSet.get(i).isSelected()) {
                    tot_count = tot_count + TicketSet.get(i).getCount();
                    totAmount = totAmount + TicketSet.get(i).getAmount();
                }
            }
            ettotalCount.setText(tot_count + "");
            ettotalCount1.setText(tot_count + "");
            scaledAmount=totAmount*100;
        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "setTotalCount_Amount", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
            return;
        }
        try{
            Math.floor(scaledAmount);
            // Locale.US keeps a dot as the decimal separator, so the totals parse back with
            // Double.parseDouble on save.
            String amountTwoDP = String.format(Locale.US, "%.2f", totAmount);
            etTotalSalesAmt.setText(amountTwoDP);
            etTotalSalesAmt1.setText(amountTwoDP);
        }catch(Exception e){

        }
    }

    /**
     * Final save. The action is "I" for a new bill, "U" for an edit and "D" for a delete. Edit and
     * delete send the checked bill id, a new bill sends id 0, and the old customer is sent only
     * for edits. The result handler gets arr_unSaved to show which rows were refused.
     */
    void action_save(ArrayList<UnSavedTickets> arr_unSaved){
        String action="",inputXML="";
        String id="0";
        try {
            String oldcustomer = MLoteryDetailsHeaderData.getInstance().getCustomer();
            switch (FLAG) {

                case "DELETE":
                    action = "D";
                    id = String.valueOf(Global.getInstance().getCheckedTAG());
                    oldcustomer = "0";
                    break;

                case "EDIT":
                    action = "U";
                    id = String.valueOf(Global.getInstance().getCheckedTAG());
                    break;
                default:
                    action = "I";
                    id = String.valueOf(0);
                    oldcustomer = "0";
                    break;
            }

            String createdby = MUserLogin.getInstance().getUserLoginID();
            String date = dateFormater(etdate.getText().toString());
            inputXML = parseJSON1();
            String typeofLogin = MUserLogin.getInstance().getTypeOfLoginID();
            // Only the first character of the app_version string is sent. For example "2.1" would
            // send "2".
            String version =getActivity().getResources().getString(R.string.app_version).substring(0,1);
            String salesBill = "action|id|oldcustomer|" + "createdby|customer|date|InputXML|logintype|version|ProcessID";
            // The values follow the ten names in salesBill. The XML in the middle must contain no
            // "|", or the server would misalign every later field.
            String salesBillValues = action + "|" + id + "|" + oldcustomer + "|" + createdby + "|" + CustomerID + "|" + date + "|" + inputXML + "|" + typeofLogin + "|" +version+"|"+android_id;
            new LocalAsyncTask(getActivity(),enumParser.INSERT,arr_unSaved).execute(new String[]{"MInsertmsalesXMLReplacev1Mobile", salesBill, salesBillValues});
        }catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Builds a "$"-separated list of "lotteryID|serial|count|amount" for the selected rows.
     * Example: "7|123|2|20.0$8|045|1|10.0". With nothing selected it returns "".
     */
    String parseJSON() {
        String JsonOutput = null;
        String s = "";
        try {
            int len = MLotery.getInstance().getLoteriesList().size();
            JsonOutput = "";
            for (int i = 0; i < len; i++) {
                if(MLotery.getInstance().getLoteriesList().get(i).isSelected()){
                    JsonOutput = JsonOutput + s + MLotery.getInstance().getLoteriesList().get(i).getLotteryID() + "|" + MLotery.getInstance().getLoteriesList().get(i).getSerialNo() + "|" + MLotery.getInstance().getLoteriesList().get(i).getCount() + "|" + MLotery.getInstance().getLoteriesList().get(i).getAmount();
                    s = "$";
                }
            }
        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "parseJSON", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return JsonOutput;
    }
    /**
     * Both patterns are dd/MM/yyyy, so a parsable date comes back in the same format. Input that
     * cannot be parsed is logged and gives null.
     */
    String dateFormater(String date){
        SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        Date newDate =null;
        try {
            newDate = (curFormater.parse(date+"-2016"));
            return postFormater.format(newDate);
        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
            return null;
        }
    }

    public void getAppVersion() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                // Sends product name and version as "product|version". An empty result sets
                // Global's update flag and asks the user to update, and a non-empty one opens a
                // new bill.
                String strVersion=getActivity().getResources().getString(R.string.product_name)+"|"+getActivity().getResources().getString(R.string.app_version);
                new LocalAsyncTask(getActivity(), enumParser.CHK_APP_VERSION,Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetversionnew1", "product|version", strVersion});
            }
        }catch(Exception e){
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt","versioncheck",e.toString(),String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }
    public void getUserAccess() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                // Raw SQL sent to GetDataTable. The result handler blocks saving when isactive
                // maps to "D" and otherwise continues with GetPaymentLimitCustomer.
                String strcheckquery="select isactive from muserlogin where userloginid='"+loginuser;
                new LocalTimerAsyncTask(getActivity(), enumParser.GET_USER_ACCESS).execute(new String[]{strcheckquery});
            }
        }catch(Exception e){
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt","versioncheck",e.toString(),String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }
    Void GetDateTime(){
        try {
            // Asks the database server for its current time. The GET_DATETIME handler shows it and
            // then requests the stoppage minutes.
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_DATETIME).execute(new String[]{"Select Getdate() as Datetime"});
            return null;
        }catch (Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetDateTime()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
            return null;
        }
    }


    public void GetStoppageAlarm() {
        try {
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_STOPAGGE_ALARM, Global.getServerName(), Global.getDbName()).execute("GetMstoppagealarm", "", "");
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetStoppageAlarm()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void GetAllDrawTime() {
        try {
            // String.valueOf turns a null CustomerID into "null", which is sent as the loginuser
            // value.
            String Data = String.valueOf(CustomerID);
            new LocalAsyncTask(getActivity(), enumParser.GET_ALL_DRAW_TIME, Global.getServerName(), Global.getDbName()).execute("GetAllDrawTime", "loginuser", Data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void ClearBlankstockistQuota(boolean fromCust) {
        try {
            // Sends this device's ProcessID with the day code "Today". fromCust decides whether
            // the result handler goes on to reload draw times.
            String Data = android_id + "|" + "Today";
            new LocalAsyncTask(getActivity(), enumParser.CLEAR_BLANK, fromCust).execute("ClearBlankstockistQuota", "ProcessID|day", Data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void GetPassCode() {
        try {
            // A GET_PASSCODE result with no rows opens the "login once again" dialog, which
            // returns to LoginActivity.
            String Data = String.valueOf(loginuser);
            new LocalAsyncTask(getActivity(), enumParser.GET_PASSCODE).execute("getpasscode", "loginid", Data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    private void spinnerDrawTimeAdaptor() {
        try {
            // The adapter wraps DrawTimeArray directly. Selecting position 0 fires the spinner
            // listener, which reloads lotteries for the first draw time.
            sadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, DrawTimeArray);
            etStpTime.setAdapter(sadaptor);
            if (sadaptor.getCount() > 0) {
                etStpTime.setSelection(0);
            }
        } catch (Exception e) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void GetLottery() {
        // Login types 9, 10 and 11 never load lotteries.
        switch (logintype) {
            case 9: {
                break;
            }
            case 10: {
                break;
            }
            case 11: {
                break;
            }
            default: {
                try {


                    grp = etgroup.getText().toString();
                    // The filters are sent as 1/0 flags. radio_kl goes into the KL slot, and the
                    // ND slot is always "0".
                    int isKeralaLottery = radio_kl.isChecked() == true ? 1 : 0;
                    boolean iscoimbatoreLottery = radio_ng.isChecked();
                    int isallDrawCHK = cbAll.isChecked() == true ? 1 : 0;
                    lotteryname = "%";
                    String CurrDate = Global.dateFormater1(etdate.getText().toString());
                    // Example: "%|000|<date>|<time>|4|15|7|1|0||0" asks for every lottery in
                    // three-digit mode for customer 15, with KL on and no draw time.
                    String Lotdata = lotteryname + "|" + grp + "|" + CurrDate + "|" + time + "|" + logintype + "|" + CustomerID + "|" + loginuser + "|" + isKeralaLottery + "|" + "0" + "|" + DrawTime + "|" + isallDrawCHK;
                    new LocalAsyncTask(getActivity(), enumParser.GET_LOTERY, Global.getServerName(), Global.getDbName()).execute("MGetlotterymasterbynamewithstoppageNewV1", "lotteryname|grp|stopdate|time|typeoflogin|customer|loginuser|KL|ND|drawtime|All", Lotdata);
                } catch (Exception ex) {
                    NetworkUtils.isNetworkAvailable(getActivity());
                }
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Async wrapper used by almost every server call on this screen. onPreExecute shows a blocking
     * progress dialog, doInBackground picks the SOAP helper by enmParser, and onPostExecute parses
     * the reply and starts the next step of whichever chain sent it.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        /**
         * Refused rows carried through the save chain, from sp_stockistQuotaCheck_xmlVLevel1Mobile
         * to the INSERT result.
         */
        private ArrayList<UnSavedTickets> unSavedList;
        private boolean fromCust;
        private ProgressDialog alertDialog;
        private enumParser enmParser;
        private final Context context;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String ServerName;
        private String DBName;
        private String[] data;
        private String[] data1;
        /**
         * ticketPosition is the index into ATLotteryName's selected items. The handler adds 1 to
         * it when it calls the next step.
         */
        private int serialnoPosition;
        private int ticketPosition;
        private boolean isFromSave = false;
        private String[] loginData = new String[]{};
        private Global globle = null;

        /**
         * Assigning data to itself leaves it null. Tasks built this way do not use data.
         */
        public LocalAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
            this.data = data;
            this.enmParser = enumData;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, int position) {
            this.enmParser = enumData;
            this.context = context;
            this.ticketPosition = position;
        }

        public LocalAsyncTask(Activity context, enumParser chkTicketMaxAllotment, int position, boolean isFromSave) {
            this.enmParser = chkTicketMaxAllotment;
            this.context = context;
            this.ticketPosition = position;
            this.isFromSave = isFromSave;
        }

        public LocalAsyncTask(Activity context, enumParser chkTicketMaxAllotment, String[] datavalue, int position, boolean isFromSave) {
            this.enmParser = chkTicketMaxAllotment;
            this.context = context;
            this.data = datavalue;
            this.ticketPosition = position;
            this.isFromSave = isFromSave;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String[] data) {
            this.enmParser = enumData;
            this.context = context;
            this.data = data;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String[] data, String ServerName, String DBName) {
            this.data = data;
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String[] data, String ServerName, String DBName, int ticketPosition, int serialnoPosition, boolean isFromSave) {
            this.data = data;
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
            this.ticketPosition = ticketPosition;
            this.isFromSave = isFromSave;
            this.serialnoPosition = serialnoPosition;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String ServerName, String DBName) {
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String ServerName, String DBName, String[] data) {
            this.enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
            this.data = data;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, ArrayList<UnSavedTickets> unSavedList) {
            this.enmParser = enumData;
            this.context = context;
            this.unSavedList = unSavedList;
        }

        /**
         * Used only for CLEAR_BLANK, where fromCust decides whether draw times are reloaded
         * afterwards.
         */
        public LocalAsyncTask(Activity context, enumParser enumData, boolean fromCust) {
            this.context = context;
            this.enmParser = enumData;
            this.fromCust = fromCust;
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user cannot interact until onPostExecute dismisses it. A
            // chain of tasks shows one dialog per request.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // Most enum values go through the GetDataTableSP helper with (procedure, parameter
            // names, values). INSERT uses CallExecuteSP, which sends the same request. Alarm and
            // version checks use the SOAP 1.2 helper. Any other value returns null.
            switch (enmParser) {
                case GET_SALES_DETAILS:
                case GET_SALESEXPIRY:
                case GET_LOTERY:
                case GET_AMOUNT:
                case MCheckTicketMaxAllotmentVSave:
                case CHK_TICKET_MAX_ALLOTMENT_COUNT:
                case enum_MCheckTicketMaxAllotmentV:
                case enum_MCheckTicketMaxAllotmentCount:
                case enum_sp_stockistQuotaCheck_xmlv:
                case enum_sp_stockistQuotaCheckv:
                case enum_sp_stockistQuotaCheck_xmlVLevel1_user:
                case enum_sp_stockistQuotaCheck_xmlVLevel1:
                case enum_sp_stockistQuotaCheckvLevel:
                case enum_StockistQuataInsertOnCount_xml:
                case enum_StockistQuataInsertOnCount:
                case sp_stockistQuotaCheck_xmlVLevel1Mobile:
                case enum_MCheckTicketMaxAllotmentV_new:
                case CLEAR_BLANK:
                case GET_ALL_DRAW_TIME:
                case GET_CREDITLIMITCUSTOMER:
                case GET_PAYMENTlIMITCUSTOMER:
                case GET_PASSCODE:
                case INSERTAUDITLOG: {
                    return CallStoreProcedure(params[0], params[1], params[2]);
                }
                case INSERT: {
                    return CallExecuteSP(params[0], params[1], params[2]);
                }
                case GET_ALARM:
                case CHK_APP_VERSION: {
                    return CallChkVersionWebsevice(params[0], params[1], params[2]);
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Object responce)
        {
            // alertDialog is created in onPreExecute, so it is always set here and the whole
            // handler runs.
            if (alertDialog != null)
            {
                alertDialog.dismiss();

                try
                {

                    // Save chain: MCheckTicketMaxAllotmentVSave, then
                    // sp_stockistQuotaCheck_xmlVLevel1Mobile, then INSERT. Each step carries the
                    // refused rows forward.
                    if (enmParser.equals(enumParser.INSERT) || enmParser.equals(enumParser.MCheckTicketMaxAllotmentVSave) || enmParser.equals(enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile) )
                    {
                        try
                        {
                            // When the call failed, responce is the fallback String. This cast
                            // then throws, the inner catch prints it, and the chain stops with
                            // Save still disabled.
                            SoapObject soapObject = (SoapObject) responce;
                            SoapObject str = (SoapObject) soapObject.getProperty(1);
                            switch (enmParser)
                            {
                                case INSERT:
                                    String BillNo = "";
                                    if (!str.toString().equals("anyType{}"))
                                    {

                                        // The bill number is the SalesID of the last result row
                                        // that has one.
                                        for (int i = 0; i < ((SoapObject) str.getProperty(0)).getPropertyCount(); i++)
                                        {
                                            SoapObject obj = (SoapObject) ((SoapObject) str.getProperty(0)).getProperty(i);
                                            if (obj.hasProperty("SalesID"))
                                            {
                                                BillNo = obj.getProperty("SalesID").toString();
                                            }

                                        }

                                    }
                                    // Any refused row means a partial save: the red rows stay on
                                    // screen with the bill number. Otherwise the table is cleared.
                                    if (unSavedList.size() > 0) {
                                    unSavedListSalesFragmentTableView(unSavedList);
                                    etBillNo.setText(BillNo);
                                    final Toast toast = Toast.makeText(getActivity(), "Quota is exceeded. Colored tickets are not saved."+BillNo, Toast.LENGTH_LONG);
                                    toast.show();
                               }
                                    else {
                                       etBillNo.setText(BillNo);
                                        Toast.makeText(getActivity(), "Record has been saved/updated| " + BillNo, Toast.LENGTH_SHORT).show();
                                        clearSalesFragmentTableView();

                                 }
                                    disableSaveButton();
                                    break;
                                case MCheckTicketMaxAllotmentVSave:
                                    // Starts from a fresh list, so refused rows from an earlier
                                    // attempt are not carried over.
                                    sp_stockistQuotaCheck_xmlVLevel1Mobile(update_unsaved_list(str, new ArrayList<UnSavedTickets>()));
                                    break;
                                case sp_stockistQuotaCheck_xmlVLevel1Mobile:
                                    ArrayList<UnSavedTickets> insertList = update_unsaved_list(str, unSavedList);
                                    action_save(insertList);
                                    break;

                                default:
                                    break;
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    else
                    if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount))
                    {
                        try
                        {
                            SoapObject str = (SoapObject) ((SoapObject) responce).getProperty(1);

                            // A non-empty result lists a blocked ticket. The chain stops there and
                            // focus returns to the serial. An empty result moves the allotment
                            // check to the next selected lottery.
                            if (!str.toString().equals("anyType{}") )
                            {
                                String TicketName="";
                                String serialNo = "";
                                // Only the first row is reported, even when several tickets are
                                // blocked.
                                SoapObject object = (SoapObject) ((SoapObject) str.getProperty(0)).getProperty(0);

                                if((object).hasProperty("TicketName"))
                                {
                                     TicketName = object.getProperty("TicketName").toString();
                                }
                                if((object).hasProperty("serialno"))
                                {
                                    serialNo = object.getProperty("serialno").toString();
                                }
                                if(!TicketName.isEmpty()) {

                                    Toast.makeText(getActivity(), "" +TicketName+" Ticket No ("+serialNo+") unavailable.", Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                                }

                                etTicketNo.requestFocus();

                            }
                            else
                            {
                                CheckTicketMaxAllotment(ticketPosition +1);
                            }

                        }
                        catch ( IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                        }
                        // Returns before the final dismiss and log below. The dialog was already
                        // dismissed at the top.
                        return;
                    }

                    else
                    if (   enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user)
                            || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV_new)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckvLevel)
                            || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount_xml)
                            || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlv)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)

                    )
                    {
                        try
                        {
                            SoapObject str = (SoapObject) ((SoapObject) responce).getProperty(1);

                            // Same rule as the allotment branch: a non-empty result names the
                            // blocked ticket and stops the chain, and an empty one advances it
                            // with the switch below.
                            if (!str.toString().equals("anyType{}") )
                            {
                                String TicketName="";
                                String serialNo = "";
                                SoapObject object = (SoapObject) ((SoapObject) str.getProperty(0)).getProperty(0);

                                if((object).hasProperty("TicketName"))
                                {
                                    TicketName = object.getProperty("TicketName").toString();
                                }
                                if((object).hasProperty("serialno"))
                                {
                                    serialNo = object.getProperty("serialno").toString();
                                }
                                if(!TicketName.isEmpty()) {

                                    Toast.makeText(getActivity(), "" +TicketName+" Ticket No ("+serialNo+") not available.", Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                                }

                                etTicketNo.requestFocus();

                            }
                            else
                            {
                                switch (enmParser)
                                {
                                    // Each step calls its own stepper with the next index. The
                                    // plain level check goes straight to pricing with
                                    // GetSalesRate(0).
                                    case enum_sp_stockistQuotaCheck_xmlVLevel1_user:
                                        CheckStockistQuotaCheckLevel1User(ticketPosition + 1);
                                        break;
                                    case enum_MCheckTicketMaxAllotmentV_new:
                                        CheckTicketMaxAllotment_new(ticketPosition + 1);
                                        break;
                                    case enum_sp_stockistQuotaCheckvLevel:
                                    {
                                        GetSalesRate(0);
                                        break;
                                    }

                                    case enum_StockistQuataInsertOnCount:
                                        CheckStockistQuotaInsert(ticketPosition +1 );
                                        break;

                                    case enum_sp_stockistQuotaCheck_xmlv:
                                    case enum_sp_stockistQuotaCheckv:
                                        CheckStockistQuotaCheckLevel2(ticketPosition +1 );
                                        break;

                                }
                            }

                        }
                        catch ( IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                        }

                    }

                    else if (enmParser.equals(enumParser.GET_PASSCODE))
                    {
                        // No passcode data returned: ask the user to log in again
                        SoapObject str1 = null;
                        try {
                             // A failed call leaves str1 null. The next block then throws, the
                             // empty catch swallows it, and no dialog appears.
                             str1 = (SoapObject) ((SoapObject) responce).getProperty(1);
                        } catch (Exception e) {

                        }
                        try
                        {
                            int returnVal = 0;
                            // returnVal counts the fields of the first row. Zero, meaning no row,
                            // asks the user to log in again.
                            if (!str1.toString().equals("anyType{}"))
                            {
                              SoapObject  soapObject = ((SoapObject) str1.getProperty(0));
                                returnVal = ((SoapObject) soapObject.getProperty(0)).getPropertyCount();

                            }


                            if (returnVal==0)
                            {
                                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle(R.string.app_name);
                                builder.setMessage("Please login once again!!");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // Finishes the host activity before opening the login
                                        // screen.
                                        getActivity().finish();
                                        Intent intent=new Intent(context, LoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                                AlertDialog alert=builder.create();
                                alert.setCanceledOnTouchOutside(false);
                                alert .show();
                                alert.getWindow().getAttributes();
                            }
                        }

                         catch (Exception e)
                        {
                        }
                    }
                    else if (enmParser.equals(enumParser.CLEAR_BLANK))
                    {
                       // Only a customer selection passes true, so draw times are not reloaded on
                       // cancel or exit.
                       if(fromCust) GetAllDrawTime();
                    }

                    else
                    {
                        // Default branch for tabular replies. property 1 holds the diffgram,
                        // property 0 of it the data set, and property 0 of that the first row,
                        // read into dt and ds below.
                        SoapObject str = (SoapObject) ((SoapObject) responce).getProperty(1);
                        if(str.toString().equals("anyType{}"))
                        {
                            // An empty version reply marks the app as outdated, which blocks Edit,
                            // and closes the activity once the dialog is acknowledged.
                            if (enmParser.equals(enumParser.CHK_APP_VERSION))
                            {
                                Global.setUpdateApp("TRUE");

                                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle(R.string.app_name);
                                builder.setMessage("Please download new updates");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        getActivity().finish();
                                    }
                                });
                                AlertDialog alert=builder.create();
                                alert.setCanceledOnTouchOutside(false);
                                alert .show();
                                alert.getWindow().getAttributes();

                            }

                            if (enmParser.equals(enumParser.GET_AMOUNT))
                            {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                                clearSalesFragmentTableView();
                            }
                            // No payment limit rows means no limit applies, so saving goes on to
                            // the allotment check.
                            if (enmParser.equals(enumParser.GET_PAYMENTlIMITCUSTOMER))
                            {
                                MCheckTicketMaxAllotmentVSave();
                            }

                        }
                        else
                        {
                            SoapObject dt = (SoapObject) str.getProperty(0);
                            SoapObject ds = (SoapObject) dt.getProperty(0);

                            switch (enmParser)

                            {
                                case GET_CREDITLIMITCUSTOMER:
                                    CreditLimit=((SoapObject) ds).getProperty("CreditLimit").toString();
                                    boolean CreditAmount = false;
                                    for (int j = 0; j < MLotery.getInstance().getLoteriesList().size(); j++)

                                    {
                                        if (MLotery.getInstance().getLoteriesList().get(j).isSelected() == true)
                                        {
                                            CreditAmount = true;
                                        }
                                    }
                                    if(CreditAmount == true)
                                    {
                                        // Example: a CreditLimit of 500 with a TotalAmount of 650
                                        // shows the warning. The dialog only informs, and no
                                        // further step follows from this branch.
                                        if( Double.parseDouble(CreditLimit) < TotalAmount ) {

                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                                            builder.setTitle(getResources().getString(R.string.app_name));
                                            builder.setMessage("Sales exceeds the daily credit limit. Available credit limit is Rs" + CreditLimit);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                            alert.getWindow().getAttributes();

                                        }
                                    }
                                    break;

                                case GET_LOTERY: {
                                    Log.i("AsyncTask", "Responce MLoteryDetail :" + responce);
                                    LotteryDataParser parser = new LotteryDataParser(context);
                                    // On a successful parse, the lottery picker is refilled only
                                    // for a new bill. Edit and delete keep their locked picker.
                                    boolean ret = parser.parseData(responce,NetworkUtils.GetLotteryParams);
                                    if (ret)
                                    {
                                        if (FLAG.equals("ADD"))
                                        {
                                            List<MTicket> mTicketList1 = MTicket.getInstance().getMTicketList();
                                               try {
                                                   if (ATLotteryName != null && mTicketList1.size() > 0)
                                                   {
                                                       List<MTicket> TicketList = MTicket.getInstance().getMTicketList();
                                                       // Removes the first entry of the list returned by
                                                       // MTicket before it becomes the picker's item list.
                                                       TicketList.remove(0);
                                                           if (TicketList.size() > 0)
                                                           {
                                                               // After each selection change, the serial field is
                                                               // cleared and focused and the keyboard is forced
                                                               // open, ready for the next serial.
                                                               ATLotteryName.setItems(TicketList, -1, false, new SpinnerListener() {
                                                                   @Override
                                                                   public void onItemsSelected(List<MTicket> mTicketList1)
                                                                   {
                                                                       etTicketNo.post(new Runnable()
                                                                               {
                                                                           @Override
                                                                           public void run()
                                                                           {
                                                                               try
                                                                               {
                                                                                   etTicketNo.setText("");
                                                                                   etTicketNo.requestFocus();
                                                                                   InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                                   imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                                                               }
                                                                               catch (Exception e)
                                                                               {
                                                                                   e.printStackTrace();
                                                                               }
                                                                           }
                                                                       });
                                                                   }
                                                               });
                                                           }
                                                           else
                                                           {
                                                               ATLotteryName.clearAll();
                                                           }
                                                   }
                                                   else
                                                   {
                                                       ATLotteryName.clearAll();
                                                   }
                                               }
                                               catch (Exception e)
                                               {
                                                   if ((NetworkUtils.isNetworkAvailable(context))) {
                                                       MainActivity.ErrorLog("AsyncData", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]),context);
                                                   }
                                               }
                                        }
                                    }
                                    break;
                                }
                                case GET_AMOUNT: {
                                    setAmountEdit(ds, data);
                                    break;
                                }

                                case GET_SALESEXPIRY: {
                                    // A non-empty Minutes value means sales time is over and the
                                    // flow stops. An empty value continues to the credit limit
                                    // check.
                                    if (!ds.getProperty("Minutes").toString().equals("anyType{}"))
                                    {
                                        Toast.makeText(getContext(), "Your sales time is over.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    else
                                    {
                                        GetCreditLimitCustomer();
                                    }
                                    break;
                                }

                                case GET_PAYMENTlIMITCUSTOMER:
                                    // The number of limit rows picks the rule. With two or more,
                                    // row 0 gives Paymentlimit and row 1 the upper limit, and a
                                    // third row adds a cash deposit limit. With one row, only
                                    // Paymentlimit is checked.
                                    int intPaymentlimit=dt.getPropertyCount();
                                    double PaymentLimitAmount = Double.parseDouble("0.00");
                                    double ExceededPaymentLimitAmount = Double.parseDouble("0.00");
                                    double CashDepositLimitAmount = Double.parseDouble("0.00");
                                    boolean IsShowDialog = false;
                                    if(intPaymentlimit>=2)
                                    {
                                        SoapObject d=(SoapObject)dt.getProperty(0);
                                        SoapObject dr=(SoapObject)dt.getProperty(1);

                                        Paymentlimit=d.getProperty("PAYMENTLIMIT").toString();
                                        PaymentLimitAmount=Double.parseDouble(dr.getProperty("PAYMENTLIMIT").toString());

                                        if(intPaymentlimit>2)
                                        {
                                            SoapObject dx = (SoapObject) dt.getProperty(2);
                                            ExceededPaymentLimitAmount = Double.parseDouble(dx.getProperty("PAYMENTLIMIT").toString());

                                            if (TotalAmount > ExceededPaymentLimitAmount) {
                                                IsShowDialog = true;
                                                CashDepositLimitAmount = ExceededPaymentLimitAmount;
                                            }
                                        }
                                        // Later checks overwrite the message. Example: limits
                                        // 5000, 8000 and 3000 with a total of 6000 end on the
                                        // cash-account message, although 5000 was also exceeded.
                                        if (TotalAmount > Double.parseDouble(Paymentlimit) || TotalAmount > PaymentLimitAmount || IsShowDialog == true)
                                        {
                                            String PaymentLimitChecking = "";

                                            if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                                PaymentLimitChecking = "Sales exceeds the payment limit.";
                                            }

                                            if (TotalAmount > PaymentLimitAmount) {
                                                PaymentLimitChecking = "Upper payment limit exceeds.";
                                            }

                                            if (IsShowDialog == true && TotalAmount > CashDepositLimitAmount) {
                                                PaymentLimitChecking = "Enter receipts in data entry-> cash account.";
                                            }

                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                                            builder.setTitle(getResources().getString(R.string.app_name));
                                            builder.setMessage(PaymentLimitChecking);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Save is re-enabled from the dialog, so the user
                                                    // can try again after changing the bill.
                                                    enableSave(true);
                                                }
                                            });

                                            AlertDialog alert = builder.create();
                                            alert.show();
                                            alert.getWindow().getAttributes();

                                        }
                                        else
                                        {
                                            // Within every limit, so saving continues with the
                                            // allotment check of the selected rows.
                                            MCheckTicketMaxAllotmentVSave();
                                        }
                                    }

                                    if(intPaymentlimit==1)
                                    {
                                        SoapObject d=(SoapObject)dt.getProperty(0);

                                        Paymentlimit=d.getProperty("PAYMENTLIMIT").toString();

                                        if(TotalAmount > Double.parseDouble(Paymentlimit))
                                        {

                                            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                                            builder.setTitle(getResources().getString(R.string.app_name));
                                            builder.setMessage("Sales exceeds the payment limit.");
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    enableSave(true);
                                                }
                                            });

                                            AlertDialog alert=builder.create();
                                            alert.show();
                                            alert.getWindow().getAttributes();

                                        }
                                        else
                                        {
                                            MCheckTicketMaxAllotmentVSave();
                                        }
                                    }
                                    break;

                                case GET_ALL_DRAW_TIME:
                                {
                                    LotteryMasterReportRPTDataParser parser = new LotteryMasterReportRPTDataParser();
                                    boolean ret = parser.parseData(responce);
                                    if (ret)
                                    {
                                        // The list is rebuilt from the parsed report, and an empty
                                        // entry is appended as the no-filter choice that radio_kl
                                        // selects.
                                        DrawTimeArray.clear();
                                        for(int i = 0; i <MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++)
                                        {
                                            DrawTimeArray.add(MLotteryMasterReportRPTTable.getInstance().getListItems().get(i).getDrawTime());
                                        }
                                        DrawTimeArray.add("");
                                        spinnerDrawTimeAdaptor();
                                    }

                                    break;
                                }


                                case GET_ALARM:
                                    if (!ds.getProperty("AlarmValue").toString().equals("anyType{}"))
                                    {
                                        // Moves the alarm text in from 500 px to its place over 12
                                        // seconds, repeating forever, like a ticker.
                                        TranslateAnimation anim = new TranslateAnimation(500, 0, 0, 0);
                                        anim.setDuration(12000);
                                        anim.setRepeatMode(Animation.RESTART);
                                        anim.setRepeatCount(Animation.INFINITE);
                                        toolbarAlarm.setAnimation(anim);
                                        toolbarAlarm.setText(ds.getProperty("AlarmValue").toString());

                                    }
                                    break;

                                case GET_SALES_DETAILS: {
                                    Log.i("AsyncTask-","Responce GET_SALES_DETAILS :"+responce);
                                    SalesDetailsParser parser = new SalesDetailsParser(context);
                                    // On a successful parse, the loaded bill is shown newest first
                                    // and the lottery and mode controls are locked, so only
                                    // serials and counts can change.
                                    boolean ret = parser.parseData(responce,NetworkUtils.SalesBillDetailsParams);
                                    if (ret)
                                    {
                                        reverseSalesFragmentTableView();
                                        ATLotteryName.setClickable(false);
                                        ATLotteryName.setEnabled(false);

                                        rb1.setEnabled(false);
                                        rb2.setEnabled(false);
                                        rb3.setEnabled(false);
                                        radio_kl.setEnabled(false);
                                        radio_ng.setEnabled(false);

                                        Global.getInstance().setSetTextCustomer(true);
                                        // Fills the customer field through Global with the
                                        // header's user name, and takes the header's customer id
                                        // for later requests.
                                        Global.getInstance().getAtCustomerName().setText(MLoteryDetailsHeaderData.getInstance().getUserName());
                                        CustomerID = MLoteryDetailsHeaderData.getInstance().getCustomer();
                                        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
                                        etTicketNo.requestFocus();

                                        customerlogintype = MLoteryDetailsHeaderData.getInstance().getTypeOfLoginID();

                                        // The header date arrives as dd-MM-yyyy and is shown as
                                        // dd/MM/yyyy in etdate before GetLottery uses it.
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                        String selectedDate = MLoteryDetailsHeaderData.getInstance().getSalesDate();
                                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                        etdate.setText(selectedDate);
                                        try
                                        {
                                            String SalesID = MLoteryDetailsHeaderData.getInstance().getSalesid();
                                            // Only the last six characters of a long sales id are
                                            // shown. Example: "9876543210" shows "543210".
                                            if (SalesID.length() >= 6)
                                            {
                                                int index = SalesID.length() - 6;
                                                String TempStr = SalesID.substring(index);
                                                etBillNo.setText(TempStr);
                                            }
                                            else
                                            {
                                                etBillNo.setText(SalesID);
                                            }

                                            Date d5 = sdf.parse(selectedDate);
                                            Global.getInstance().getEtdate().setText(sdf2.format(d5));

                                            GetLottery();
                                        }
                                        catch(Exception e)
                                        {
                                            if ((NetworkUtils.isNetworkAvailable(getActivity())))
                                            {
                                                MainActivity.ErrorLog("SalesFragment", "GET_SALES_DETAILS", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
                                            }
                                        }
                                    }
                                    etTicketNo.requestFocus();
                                    break;
                                }
                                case CHK_APP_VERSION:
                                {
                                    try
                                    {
                                        // This case runs only for a non-empty reply, so str1 is
                                        // non-empty here and the else branch is taken.
                                        SoapObject str1 = (SoapObject) ((SoapObject) responce).getProperty(1);

                                        if (str1.toString().equals("anyType{}") )
                                        {
                                            Global.getInstance();
                                            Global.setUpdateApp("TRUE");

                                            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                                            builder.setTitle(R.string.app_name);
                                            builder.setMessage("Please update application version");
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    getActivity().finish();
                                                }
                                            });
                                            AlertDialog alert=builder.create();
                                            alert.setCanceledOnTouchOutside(false);
                                            alert .show();
                                            alert.getWindow().getAttributes();
                                        }
                                        else
                                        {
                                            SoapObject  soapObject = ((SoapObject) str1.getProperty(0));
                                            soapObject = ((SoapObject) soapObject.getProperty(0));

                                            // Both values are parsed as floats before onAddClick.
                                            // A version string that is not a number throws, the
                                            // error is logged, and no new bill opens.
                                            Float dynamicVerioning = Float.parseFloat(soapObject.getProperty(0).toString());

                                            Context context = getActivity().getApplicationContext();
                                            String appVersion = context.getResources().getString(R.string.app_version);
                                            Float staticVersion = Float.parseFloat(appVersion);

                                            onAddClick();
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        MainActivity.ErrorLog("LoginActivity", "VersionCheck",e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
                                    }

                                    break;
                                }

                                default:
                                {
                                    break;
                                }
                            }


                        }
                    }
                }
                catch (Exception exception)
                {
                    if ((NetworkUtils.isNetworkAvailable(getActivity())))
                    {
                        MainActivity.ErrorLog("SalesFragment", "onPostExecute", exception.toString(), String.valueOf(exception.getStackTrace()[0]),getActivity());
                    }
                }

                if (alertDialog != null)
                {
                    alertDialog.dismiss();
                }

                Log.i("AsyncTask","Responce Login :"+responce);
            }
    }

        /**
         * Sends raw SQL to GetDataTable with the Global server and database. A failure is
         * swallowed and the fallback String is returned.
         */
        public Object CallSQLWebsevice(String sSQL) {
            String sDBName = Global.getDbName();
            String sServerName = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
                        "GetDataTable");

                request.addProperty("sSQL", sSQL);
                request.addProperty("sServerName", sServerName);
                request.addProperty("sDBName", sDBName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();
            } catch (Exception exception) {
            }
            return response;
        }

        /**
         * Standard GetDataTableSP call: procedure name, "|"-joined parameter names, "|"-joined
         * values, and the Global server and database. Callers must keep the names and values the
         * same length.
         */
        public Object CallStoreProcedure(String spName, String param, String paramValue) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", spName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramValue);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                // On any failure, response stays the fallback String, and the handlers' SoapObject
                // casts then throw.
                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();

            } catch (Exception exception) {
            }
            return response;
        }

        /**
         * Sends tblResultEntry, sTypeOfLoginID and sDate with the Global server and database to
         * MCheckTicketMaxAllotment.
         */
        public Object CallMCheckTicketMaxAllotment(String sTableJSON, String sUserID, String sGameTypeID)
        {
            String sServerName = Global.getServerName();
            String sDatabaseName = Global.getDbName();

            String SOAP_ACTION = "http://tempuri.org/" + "MCheckTicketMaxAllotment";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MCheckTicketMaxAllotment");

                request.addProperty("tblResultEntry", sTableJSON);
                request.addProperty("sTypeOfLoginID", sUserID);
                request.addProperty("sDate", sGameTypeID);
                request.addProperty("ServerName", sServerName);
                request.addProperty("DBName", sDatabaseName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();

            } catch (Exception exception) {
            }
            return response;
        }

        public Object CallExecuteSP(String spName, String param, String paramValue) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", spName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramValue);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();

            } catch (Exception exception) {
            }
            return response;
        }

        /**
         * Reads ten values from data by position: old customer, bill number, date, customer, edit
         * and delete flags, total count, total amount, login user and login type. totalcnt must
         * parse as an int.
         */
        public Object CallMsaveSale(String spName) {
            String SOAP_ACTION = "http://tempuri.org/" + "MSaleSave";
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
                request.addProperty("tblSales", spName);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();

            } catch (Exception exception) {
            }
            return response;
        }

        /**
         * Differs from CallStoreProcedure in using SOAP 1.2, implicit types, no adornments, a
         * 10-second timeout and the server and database given to the constructor. debug keeps
         * request and response dumps.
         */
        public Object CallChkVersionWebsevice(String spName, String param, String paramValue) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", spName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramValue);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.implicitTypes = true;
                envl.setOutputSoapObject(request);
                envl.setAddAdornments(false);

                HttpTransportSE httpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                httpTransport.debug = true;

                httpTransport.call(SOAP_ACTION, envl);
                String responceReq = httpTransport.requestDump;
                String responceRes = httpTransport.responseDump;

                response = envl.getResponse();
            } catch (Exception exception) {
            }
            return response;
        }

        /**
         * Generic GetDataTable-style call whose method name and SOAP action are chosen by the
         * caller, with the same SOAP 1.2 settings as the version check.
         */
        public Object CallLoginWebsevice(String methodName, String soapAction, String sSQL) {

            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), methodName);
                request.addProperty("sSQL", sSQL);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.implicitTypes = true;
                envl.setOutputSoapObject(request);
                envl.setAddAdornments(false);

                HttpTransportSE httpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                httpTransport.debug = true;

                httpTransport.call(soapAction, envl);
                String responceReq = httpTransport.requestDump;
                String responceRes = httpTransport.responseDump;
                response = envl.getResponse();
            } catch (Exception exception) {
            }
            return response;
        }


    }


    /**
     * Lighter async wrapper for the clock, stoppage and user-access calls. It shows no progress
     * dialog, so the ten-second timer does not block the screen.
     */
    public class LocalTimerAsyncTask extends AsyncTask<String, Integer, Object> {

        private final Context context;
        private String[] data, loginData = new String[]{};
        private enumParser enmParser;
        private ProgressDialog alertDialog;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String ServerName, DBName;
        private Global globle = null;

        public LocalTimerAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
            // Assigning data to itself leaves it null. This task type never reads it.
            this.data = data;
            enmParser = enumData;
        }

        public LocalTimerAsyncTask(Activity context, enumParser enumData, String ServerName, String DBName) {
            enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        @Override
        protected void onPreExecute() {
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... param) {
            // An enum not listed leaves response null. The cast in onPostExecute then throws and
            // is logged.
            Object response = null;
            switch (enmParser) {
                case GET_STOPAGGE_ALARM:
                    response = CallStoreProcedure(param[0], param[1], param[2]);
                    break;
                case GET_USER_ACCESS:
                    response = CallSQLWebsevice(param[0]);
                    break;
                case GET_DATETIME:
                    response = CallSQLWebsevice(param[0]);
                    break;
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object responce) {

            try {
                SoapObject objXMLRecv = (SoapObject) responce;
                SoapObject objResult = (SoapObject) objXMLRecv.getProperty(1);// [1] is index in XML to get result of SP in diffgram
                SoapObject objNewDataSet = null;
                if (objResult != null && objResult.getPropertyCount() > 0) {
                    objNewDataSet = (SoapObject) objResult.getProperty(0);//  [0] is index inside Result diffgram to get NewDataset values
                }
                SoapObject objData = null;
                if (objNewDataSet != null && objNewDataSet.getPropertyCount() > 0)
                    objData = (SoapObject) objNewDataSet.getProperty(0);// [0] is index inside NewDataset to get Table values


                switch (enmParser) {
                    case GET_USER_ACCESS:
                        boolean flag = true;
                        // objData stays null for an empty result, and flag stays true, so an
                        // account with no isactive row can still save.
                        if (objData != null && !objData.getProperty("isactive").toString().equals("anyType{}")) {
                            String isActive = Global.dateFormater2(objData.getProperty("isactive").toString());
                            // The isactive value goes through Global.dateFormater2 before the "D"
                            // comparison.
                            if (isActive.equals("D")) {
                                Toast.makeText(getActivity(), "Your access has been disabled, Please contact administrator.", Toast.LENGTH_SHORT).show();
                                flag = false;
                            }
                        }
                        if (flag) {
                            GetPaymentLimitCustomer();
                        }
                        break;
                    case GET_DATETIME:
                        // Shows the server time in the timer line. Login type 5 also sees the
                        // database name. lot_time gets the part after the first space of the
                        // datetime.
                        if (objData != null && !objData.getProperty("Datetime").toString().equals("anyType{}")) {
                            datetime = Global.dateFormater2(objData.getProperty("Datetime").toString());
                            if (logintype == 5) {
                                TimerValue = "[" + MUserLogin.getInstance().getUserName() + "]. Connected to " + Global.getDbName() + " Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);
                                // Each clock refresh is followed by a stoppage request, so the
                                // minutes line is added to a freshly built TimerValue.
                                GetStoppageAlarm();
                            } else {
                                TimerValue = "[ " + MUserLogin.getInstance().getUserName() + " ] Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);
                                GetStoppageAlarm();
                            }
                        } else {
                            GetStoppageAlarm();
                        }
                        break;
                    case GET_STOPAGGE_ALARM:
                        if (objData != null && !objData.getProperty("Minutes").toString().equals("anyType{}")) {
                            String strMinutes = objData.getProperty("Minutes").toString();

                            // Adds the minutes as a second line under the date text set by
                            // GET_DATETIME.
                            TimerValue += "\n" + strMinutes;

                            txtTimer.setText(TimerValue);
                            // datetime comes from the latest GET_DATETIME result. When none has
                            // arrived, splitting "" has no index 1, and the error is logged.
                            lot_time.setText(datetime.split(" ")[1]);
                            txtTimer.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
            Log.i("AsyncTask", "Responce Login - :" + responce);
        }

        public Object CallSQLWebsevice(String sSQL) {
            String sDBName = Global.getDbName();
            String sServerName = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
                        "GetDataTable");

                request.addProperty("sSQL", sSQL);
                request.addProperty("sServerName", sServerName);
                request.addProperty("sDBName", sDBName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();
            } catch (Exception exception) {
            }
            return response;
        }

        /**
         * Unlike LocalAsyncTask's version, this uses the server and database passed to the
         * constructor. GetStoppageAlarm passes the Global values.
         */
        public Object CallStoreProcedure(String spName, String param, String paramValue) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{};}";

            try {
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", spName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramValue);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();

            } catch (Exception exception) {
            }
            return response;
        }
    }
}
