/*
 * Drives a retailer sales-entry screen: the user picks a customer, draw time, lottery, digit
 * group, serial and count, and each entry passes a chain of stored-procedure checks before it is
 * priced and added to the shared MLotery list shown in the table. Save then sends all selected
 * rows as one XML batch. Each server call runs in LocalAsyncTask, whose enumParser value picks
 * both the SOAP wrapper and the reply branch, and that branch often starts the next call. FLAG and
 * the singleton lists are shared by listeners and reply handlers. A Handler refreshes the clock
 * every ten seconds until onDestroyView.
 */
package com.ixdano.fragment.DataEntry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixdano.R;
import com.ixdano.activity.EditSalesRetailerActivity;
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

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as its own listener for the buttons, the digit radio group, editor actions, check boxes,
 * the serial field's text and End No focus. onClick, both onCheckedChanged overloads and
 * onFocusChange switch on the view ID to tell the sources apart.
 */
public class SalesRetailer extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    private CustomAutoCompleteView ATLotteryName;
    private CustomAutoCompleteView ATNickName;
    private CustomAutoCompleteView AtCustomerName;
    /**
     * User login ID of the chosen customer. It is set from the customer dropdown or from a loaded
     * bill, and stays null until one of those runs. GetLottery, GetAllDrawTime, GetSalesRate,
     * GetPaymentLimitCustomer and action_save send it as the customer or party value.
     */
    private String CustomerID;
    private String CustomerName;
    /**
     * Lottery ID of the dropdown choice, held as a string. The duplicate check compares it with
     * each row's lottery ID, and the allotment and quota checks send it.
     */
    private String LoteryID;
    private String LotteryName;
    private String SavedSalesID;
    /**
     * Copies of the total count and total amount fields, refreshed by loadTicketsOnCountClick and
     * by the Save branch. GetPaymentLimitCustomer sends TotalAmount, and the payment-limit reply
     * compares it with each limit.
     */
    private double TotalAmount;
    private int TotalCount;
    /**
     * Sent first by GetSalesRate. The customer text watcher sets it, not the item click.
     */
    private String customerlogintype;
    private Spinner etStpTime;
    /**
     * Together with CustomerName, LotteryName and seldate, these hold a copy of the entry fields
     * taken by loadTicketsOnCountClick. Later steps of the check chain therefore use the values
     * typed at that moment, even after GetSalesRate clears the fields.
     */
    private String lEndno;
    private String lcount;
    private String lticket;
    private CheckBox radio_kl;
    private CheckBox radio_ng;
    private ArrayAdapter<String> sadaptor;
    private String seldate;
    public String stopdate;
    /**
     * Start and end serials, copied from the fields just before GetSalesRate clears them. When
     * chkAny is "Y", the GET_AMOUNT reply expands the range from valSerialNo to valEndNo.
     */
    private String valEndNo;
    private String valSerialNo;
    public Button btnadd, btnedit, btnsave, btndelete, btnCancel,btnNickUpdate;
    public RadioGroup radioDigit;
    /**
     * Read once when the fragment object is built. Integer.parseInt throws NumberFormatException
     * if the stored login ID is not numeric, so construction itself fails in that case.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public SalesRetailerTableView salesFragmentTableView;
    public RadioButton rb1, rb2, rb3;
    public CheckBox cbAll, cbany, cbstockist;
    public String lotteryname = "";
    public String time = "";
    /**
     * Sent as the value parameter of MGetstockist21 for login types 1, 5 and 7. The stockist check
     * box switches it between "Y" and "N".
     */
    public String stockist = "Y";
    /**
     * Range-mode marker. It is "Y" while the Any box is on, which makes GET_AMOUNT add one row for
     * every serial from the start to the end.
     */
    public String chkAny = "N";
    public TextView etBillNo, etTotalSalesAmt, etTotalSalesAmt1, ettotalCount, ettotalCount1, etdate, etgroup, txtEndno, txtBillNo, txtTimer, lot_time;
    /**
     * Numeric lottery ID of the dropdown choice. GetSalesRate uses it outside edit mode, and
     * LoteryID holds the same value as a string.
     */
    public int lottery = 0;
    public EditText etTicketNo, etcount, etEndNo;
    /**
     * Group text copied from etgroup ("0", "00" or "000") for the lottery query.
     */
    public String grp = "";
    /**
     * Mode of the form, empty at start. The Add button sets "ADD", and onActivityResult sets
     * "EDIT" or "DELETE". It picks the action letter in action_save and suppresses GetLottery on
     * radio changes in edit mode. It also makes GET_AMOUNT update the edited row instead of only
     * adding rows.
     */
    public String FLAG = "";
    public String Paymentlimit = "";
    public String CreditLimit = "";
    public Boolean SalesExpiry = true;
    /**
     * Login type, read once at construction. Many methods branch on it. For example, types 9, 10
     * and 11 get no lottery or customer list and cannot save. Types 1 and 5 see the stockist box
     * and may pick a date.
     */
    int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    /**
     * Holds the date picked in the dialog. It is created at construction, so until a date is
     * picked, stopdate and time reflect the moment the fragment was built rather than the moment
     * currentDate runs.
     */
    Calendar myCalendar = Calendar.getInstance();
    List<MLotery> loteries = new ArrayList<>();
    /**
     * Delay in milliseconds between the clock refreshes that updateTimerThread posts.
     */
    int period = 10000;
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        // Copies the picked day into myCalendar, shows it in etdate and stores it in stopdate,
        // both in dd/MM/yyyy form. The hour and minute stay at the values myCalendar already had.
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DATE, dayOfMonth);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String selectedDate = simpleDateFormat.format(myCalendar.getTime()).toString();
            etdate.setText(selectedDate);
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            stopdate = simpleDateFormat.format(myCalendar.getTime()).toString();
            // Date.toString has the fixed form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to
            // 15 are the hour and minute, for example 14:35. GetLottery sends this value as its
            // time parameter.
            time = myCalendar.getTime().toString().substring(11, 16);
        }
    };
    /**
     * Serial digit length, 1, 2 or 3, set by the radio group. It starts at 3 to match the
     * LengthFilter(3) that onCreateView puts on etTicketNo. Every length check and the
     * auto-advance in the text watchers compare against it.
     */
    private int checkedRadioButton = 3;
    /**
     * Ticket count for the next priced row, read by the GET_AMOUNT reply. The GETCOUNT reply sets
     * it to the typed count when that is within the limit, or to 1 when no limit row comes back.
     * The local Count in setTotalCount_Amount is a separate variable.
     */
    private int Count = 0;
    /**
     * Clock text built by the GET_DATETIME reply. The stoppage-alarm reply appends one line to it,
     * and the next clock tick rebuilds it, so at most one alarm line is shown.
     */
    private String TimerValue = "";
    private String datetime = "";
    private long startTime = 0L;
    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment. The timer
     * runnable runs there and posts itself again.
     */
    private Handler customHandler = new Handler();
    // Refreshes the server date/time every period milliseconds
    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            GetDateTime();
            customHandler.postDelayed(this, period);
        }
    };
    /**
     * Settings.Secure.ANDROID_ID, read in onCreateView. action_save and ClearBlankstockistQuota
     * send it as ProcessID.
     */
    private String android_id = "";
    /**
     * Draw time chosen in the spinner. The empty string is the blank choice that GET_ALL_DRAW_TIME
     * appends and that checking KL selects.
     */
    private String DrawTime = "";
    /**
     * Token from the GET_TOKEN reply, sent by action_save. It stays empty until Add has gone
     * through the token request.
     */
    private String TokenID = "";
    /**
     * Backing list of the draw-time spinner. GET_ALL_DRAW_TIME clears and refills it, always
     * ending with an empty entry.
     */
    private List<String> DrawTimeArray = new ArrayList<>();

    /**
     * Inflates the layout, binds views and listeners, publishes several views through Global, sets
     * the idle button state, and starts the clock and the passcode check. An exception in the
     * binding block is logged when online, and the partly bound view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frag_sales_retailer, container, false);
        try {
            // The toolbar belongs to the host activity and may be absent. Its header shows the
            // heading and the app version on two lines, and the exit text becomes a Back action.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolbarHeader.setText(getString(R.string.sales_retailer_heading) + System.getProperty("line.separator")
                        + "V-" + getString(R.string.app_version));
                TextView btnExit = (TextView) toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");
                btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            if (fragmentManager.getBackStackEntryCount() > 0) {
                                // A null name with POP_BACK_STACK_INCLUSIVE removes every
                                // back-stack entry, so Back leaves all stacked fragments at once.
                                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                        } catch (NullPointerException e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
        }

        try {
            // Hides a keyboard left open by the previous screen. getCurrentFocus is null when
            // nothing has focus, so the check avoids reading a window token from a null view.
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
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
            // Matches the default three-digit group. onCheckedChanged replaces this filter
            // whenever the group changes.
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
            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout);

            ATLotteryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Global's getATLotteryName returns this same view, because setATLotteryName
                    // below runs before any click can be delivered.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Global.getInstance().getATLotteryName().showDropDown();
                        }
                    }, 200L);
                }
            });
            ATLotteryName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Clearing the text on focus removes the previous choice's name. LoteryID
                        // and lottery keep their old values until a new item is picked.
                        ATLotteryName.setText("");
                        Global.getInstance().getATLotteryName().showDropDown();
                    }
                }
            });

            // The first clock refresh comes after ten seconds. updateTimerThread then reposts
            // itself every period milliseconds until onDestroyView removes it.
            customHandler.postDelayed(updateTimerThread, 10000L);
            // Starts the screen with an empty shared row list, so rows left from an earlier visit
            // are neither shown nor saved.
            MLotery.getInstance().getLoteriesList().clear();
            // Global keeps references to these views for code outside this fragment. currentDate
            // reads etdate back through Global, so these setters must run before currentDate.
            Global.getInstance().setEtdate(etdate);
            Global.getInstance().setAtCustomerName(AtCustomerName);
            Global.getInstance().setATLotteryName(ATLotteryName);
            Global.getInstance().setEtSerialNo(etTicketNo);
            Global.getInstance().setEtCount(etcount);
            // Marks the customer list as not yet loaded. onClickAdd fetches customers once and
            // resets this flag.
            Global.getInstance().setFLAG(true);

            salesFragmentTableView = (SalesRetailerTableView) rootView.findViewById(R.id.tableView);
            btnadd = (Button) rootView.findViewById(R.id.btnAdd);
            btndelete = (Button) rootView.findViewById(R.id.btnDelete);
            btnedit = (Button) rootView.findViewById(R.id.btnEdit);
            btnsave = (Button) rootView.findViewById(R.id.btnSave);
            btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
            btnNickUpdate = (Button) rootView.findViewById(R.id.btnNickUpdate);
            btnNickUpdate.setOnClickListener(this);

            // Sets the idle state: Add, Edit and Delete are visible, Save is hidden, and all
            // inputs are disabled. It must run after the buttons and inputs above are bound.
            disableButtonOnload();
            currentDate();

            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            // Only types 1 and 5 get the stockist filter and a clickable date field. The other
            // types keep today's date.
            if (logintype == 1 || logintype == 5) {
                cbstockist.setVisibility(View.VISIBLE);
                etdate.setOnClickListener(this);
            }

            etTicketNo.setOnEditorActionListener(this);
            etTicketNo.addTextChangedListener(this);
            etTicketNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // Leaving a non-empty serial of the wrong length opens a modal dialog
                        // whose OK returns focus to the field. For example, "12" is refused while
                        // the three-digit group is selected.
                        if (!etTicketNo.getText().toString().isEmpty() && etTicketNo.getText().length() != checkedRadioButton) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    etTicketNo.requestFocus();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    } else {
                        // Each time the serial field gains focus, the payment limits are checked
                        // again against the totals last read. The keyboard is shown from a posted
                        // runnable, after the focus change has finished.
                        GetPaymentLimitCustomer();
                        etTicketNo.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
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
            etEndNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // End No moves focus to Count once its length reaches the group's digit
                    // length.
                    if (s.length() >= checkedRadioButton) {
                        etcount.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });

            etcount.setOnEditorActionListener(this);
            cbany.setOnCheckedChangeListener(this);
            cbstockist.setOnCheckedChangeListener(this);
            radio_kl.setOnCheckedChangeListener(this);
            radio_ng.setOnCheckedChangeListener(this);
            // Tapping a row only shows a toast with its ticket name and serial.
            salesFragmentTableView.addDataClickListener(new CarClickListener());

            AtCustomerName.setOnFocusChangeListener(this);
            AtCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The dropdown is rebuilt on every change. A blank MCustomer goes first, so
                    // position 0 is never a real customer, and the item listener ignores position
                    // 0.
                    MCustomer emptyCustomer = new MCustomer();
                    List<MCustomer> filteredCustomers = new ArrayList<>();
                    filteredCustomers.add(emptyCustomer);
                    // Text that contains the marker string is not filtered. An empty text instead
                    // restores the full shared list below.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        // The loop starts at 1, skipping entry 0 of the shared list. Matching is a
                        // case-insensitive prefix test: "ab" matches "ABC Stores" but not "XAB".
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            MCustomer customer = MCustomer.getInstance().getCustomers().get(i);
                            if (customer.getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer matchedCustomer = new MCustomer();
                                matchedCustomer.setCustomer(customer.getCustomer());
                                matchedCustomer.setTypeOfLoginID(customer.getTypeOfLoginID());
                                // Overwritten on each match, so after the loop it holds the login
                                // type of the last matching customer, whatever is later picked.
                                customerlogintype = customer.getTypeOfLoginID().toString();
                                matchedCustomer.setDescription(customer.getDescription());
                                matchedCustomer.setUserLoginID(customer.getUserLoginID());
                                filteredCustomers.add(matchedCustomer);
                            }
                        }
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, filteredCustomers);
                        AtCustomerName.setAdapter(adapter);
                    }
                    if (s.length() == 0) {
                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        AtCustomerName.setAdapter(adapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });

            AtCustomerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (NullPointerException e) {
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Position 0 is the blank placeholder. The customer is found by matching the
                    // row view's tag against UserLoginID in the full list, because the position
                    // refers to the filtered list. If no ID matches, entry 0 of the full list is
                    // used.
                    if (position > 0) {
                        int size = MCustomer.getInstance().getCustomers().size();
                        int selectedIndex = 0;
                        for (int i = 0; i < size; i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString())) {
                                selectedIndex = i;
                            }
                        }
                        // Once a customer is chosen, draw times and nicknames are requested. The
                        // draw-time reply rebuilds the spinner, whose item listener loads
                        // lotteries.
                        CustomerID = MCustomer.getInstance().getCustomers().get(selectedIndex).getUserLoginID();
                        customerSetText(MCustomer.getInstance().getCustomers().get(selectedIndex).getCustomer());
                        GetAllDrawTime();
                        loadNickName();
                    }
                }
            });

            ATLotteryName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Indexes MTicket's list with the dropdown position, so the dropdown must show
                    // that list in the same order; position 0 is ignored. Focus then moves to
                    // Serial, which starts the payment-limit check.
                    if (position > 0) {
                        LoteryID = MTicket.getInstance().getMTicketList().get(position).getLotteryID();
                        ATLotteryName.setText(MTicket.getInstance().getMTicketList().get(position).getTicketName());
                        lottery = Integer.parseInt(MTicket.getInstance().getMTicketList().get(position).getLotteryID());
                        etTicketNo.requestFocus();
                    }
                }
            });

            ATNickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filters the same way as the customer field, but with no blank first entry.
                    // The item listener reads the nickname from the row tag rather than the
                    // position.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        List<MNickName> filteredNames = new ArrayList<>();
                        for (int i = 1; i < MNickName.getInstance().getNickNames().size(); i++) {
                            if (MNickName.getInstance().getNickNames().get(i).getNickName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MNickName nickName = new MNickName();
                                nickName.setNickName(MNickName.getInstance().getNickNames().get(i).getNickName());
                                filteredNames.add(nickName);
                            }
                        }
                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, filteredNames);
                        ATNickName.setAdapter(adapter);
                    }
                    if (s.length() == 0) {
                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, MNickName.getInstance().getNickNames());
                        ATNickName.setAdapter(adapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }
            });

            ATNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        // Clearing the text, on focus or on click, fires the watcher's empty-text
                        // branch, which restores the full nickname list as the adapter.
                        ATNickName.setText("");
                    }
                }
            });

            ATNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ATNickName.setText("");
                }
            });

            ATNickName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The row tag carries the nickname text. Focus then moves to the serial field.
                    ATNickName.setText(view.getTag().toString());
                    etTicketNo.requestFocus();
                }
            });

            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A non-blank draw time unchecks KL, and KL's listener may itself call
                    // GetLottery. GetLottery is then called here as well.
                    DrawTime = etStpTime.getSelectedItem().toString();
                    if (!DrawTime.equals("")) {
                        radio_kl.setChecked(false);
                    }
                    GetLottery();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

            // Device identifier used later as ProcessID. GetPassCode then checks the login and may
            // force a new login.
            android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            GetPassCode();
            return rootView;
        } catch (Exception e) {
            // As in most methods here, errors go to MainActivity.ErrorLog only while a network is
            // available and are otherwise dropped. The view is returned either way.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "onCreate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes the pending clock runnable. Without this it would keep reposting itself and
        // starting requests after the view is gone.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroyView();
    }

    /**
     * First step of Add. It sends the product name and app version, joined by "|", to
     * MGetversionnew1. The CHK_APP_VERSION reply requests a token, and the token reply opens the
     * entry form.
     */
    public void getAppVersion() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                String paramVal = getActivity().getResources().getString(R.string.product_name) + "|"
                        + getActivity().getResources().getString(R.string.app_version);
                new LocalAsyncTask(getActivity(), enumParser.CHK_APP_VERSION, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetversionnew1", "product|version", paramVal});
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Builds a query on muserlogin for the current login and runs it through LocalTimerAsyncTask
     * with the GET_USER_ACCESS tag.
     */
    public void getUserAccess() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                String query = "select isactive from muserlogin where userloginid='" + loginuser;
                new LocalTimerAsyncTask(getActivity(), enumParser.GET_USER_ACCESS).execute(new String[]{query});
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Called by updateTimerThread. It runs a plain SQL date query through LocalTimerAsyncTask,
     * whose GET_DATETIME reply updates the clock text and then calls GetStoppageAlarm. It returns
     * null because it has no result.
     */
    Void GetDateTime() {
        try {
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_DATETIME).execute(new String[]{"Select Getdate() as Datetime"});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetDateTime()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return null;
    }

    /**
     * Requests the stoppage alarm with empty parameter names and values. The reply appends the
     * minutes text to the clock line.
     */
    public void GetStoppageAlarm() {
        try {
            FragmentActivity activity = getActivity();
            enumParser enmpars = enumParser.GET_STOPAGGE_ALARM;
            new LocalTimerAsyncTask(activity, enmpars, Global.getServerName(), Global.getDbName()).execute(new String[]{"GetMstoppagealarm", "", ""});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetStoppageAlarm()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Rebinds the spinner to DrawTimeArray and selects the first entry when the list is not empty.
     * After GET_ALL_DRAW_TIME the list always ends with a blank entry, so its count is at least 1.
     */
    private void spinnerDrawTimeAdaptor() {
        try {
            sadaptor = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, DrawTimeArray);
            etStpTime.setAdapter(sadaptor);
            if (sadaptor.getCount() > 0) {
                etStpTime.setSelection(0);
            }
        } catch (Exception e) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Loads lotteries for the current filters through AsyncData with GET_LOTERY; types 9, 10 and
     * 11 are skipped. Names and values are two "|" lists matched by position, so no value may
     * contain "|".
     */
    public void GetLottery() {
        if (logintype != 9 && logintype != 10 && logintype != 11) {
            try {
                grp = etgroup.getText().toString();
                lotteryname = "%";
                int kl = radio_kl.isChecked() ? 1 : 0;
                radio_ng.isChecked();
                int all = cbAll.isChecked() ? 1 : 0;
                String stopDate = Global.dateFormater1(etdate.getText().toString());
                String paramName = "lotteryname|grp|stopdate|time|typeoflogin|customer|loginuser|KL|ND|drawtime|All";
                // For example, with the three-digit group, KL checked, All unchecked and no draw
                // time, the value is "%|000|<date>|<time>|<type>|<customer>|<user>|1|0||0". ND is
                // always 0, and lotteryname is the % wildcard.
                String paramVal = lotteryname + "|" + grp + "|" + stopDate + "|" + time + "|" + logintype + "|" + CustomerID
                        + "|" + loginuser + "|" + kl + "|0|" + DrawTime + "|" + all;
                new AsyncData(getActivity(), enumParser.GET_LOTERY, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetlotterymasterbynamewithstoppageNewV1", paramName, paramVal});
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SalesRetailer", "GetLottery()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    /**
     * Handles the digit-group radio buttons. Outside edit mode it first steers focus: to the
     * customer when none is entered, otherwise to a cleared lottery field so a lottery is picked
     * again. Each case then sets the group text, the digit length and the filters. It reloads
     * lotteries unless the customer field is focused and empty, or the form is in edit mode.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                    checkedRadioButton = 1;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    // Count filters allow three digits for group 1, two for group 2 and three for
                    // group 3. loadTicketsOnCountClick still enforces the numeric count limits.
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                        break;
                    }
                    if (!FLAG.equals("EDIT")) {
                        GetLottery();
                    }
                    break;
                case R.id.radio2:
                    etgroup.setText("00");
                    checkedRadioButton = 2;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                        break;
                    }
                    if (!FLAG.equals("EDIT")) {
                        GetLottery();
                    }
                    break;
                case R.id.radio3:
                    etgroup.setText("000");
                    checkedRadioButton = 3;
                    etTicketNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    etcount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    if (AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty()) {
                        customerSetText("");
                        break;
                    }
                    if (!FLAG.equals("EDIT")) {
                        GetLottery();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "onCheckedChanged()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Called after a save reply. It returns to the idle button state, clears the customer, the
     * lottery and the shared row list, and disables every input.
     */
    public void disableSaveButton() {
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

        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
    }

    /**
     * Handles the keyboard action key. On Count it checks the serial length and then starts the
     * entry checks. On End No and Serial it only sets where focus goes next, which is End No when
     * range mode shows it. Returning false keeps the key's default handling, so focus still moves.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
            switch (v.getId()) {
                case R.id.etCount:
                    if (etTicketNo.getText().length() != checkedRadioButton) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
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
                case R.id.etEndNo:
                    etEndNo.setNextFocusForwardId(R.id.etCount);
                    break;
                case R.id.etTicketNo:
                    if (etEndNo.getVisibility() == View.VISIBLE) {
                        etTicketNo.setNextFocusForwardId(R.id.etEndNo);
                    } else {
                        etTicketNo.setNextFocusForwardId(R.id.etCount);
                    }
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "onEditorAction()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return false;
    }

    /**
     * Validates the entry and starts the server check chain. The row itself is added later by the
     * GET_AMOUNT reply. It returns true once the chain has started, and also when the duplicate
     * check stops it; it returns false for every other failed check. A non-numeric total or count
     * throws NumberFormatException, which onEditorAction catches.
     */
    boolean loadTicketsOnCountClick() {

        boolean isValueAdded = false;
        // Totals are read from the display, so later checks such as the payment limit see amounts
        // that include rows already added.
        TotalCount = Integer.parseInt(ettotalCount.getText().toString());
        TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());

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
            return isValueAdded;
        }

        // End No is length-checked only when it is non-empty; it must then match the group. For
        // example, a start of "120" with an end of "12" is refused.
        if (!etEndNo.getText().toString().isEmpty() && lEndno.length() != checkedRadioButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    etEndNo.requestFocus();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return isValueAdded;
        }
        if (!etTicketNo.getText().toString().isEmpty() && etTicketNo.getText().length() != checkedRadioButton) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    etEndNo.requestFocus();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return isValueAdded;
        }

        int msize = MLotery.getInstance().getLoteriesList().size();

        if(checkedRadioButton == 3 || checkedRadioButton == 2 || checkedRadioButton == 1)
        {
            if (!FLAG.equalsIgnoreCase("EDIT")) {

                for (int mm = 0; mm < msize; mm++) {
                    // Each row's serial goes through Integer.parseInt, so every stored serial must
                    // be numeric. The duplicate match itself compares strings, so "012" and "12"
                    // count as different serials.
                    int mSerialnoLocal = Integer.parseInt(MLotery.getInstance().getLoteriesList().get(mm).getSerialNo());
                    String mTicketNameLocal = MLotery.getInstance().getLoteriesList().get(mm).getSerialNo().toString();
                    String mTickitName1Local = MLotery.getInstance().getLoteriesList().get(mm).getTicketName();
                    int mLoteryID = Integer.parseInt(MLotery.getInstance().getLoteriesList().get(mm).getLotteryID());

                    // Outside edit mode, a serial already listed for the same lottery ID is
                    // refused. For example, serial "123" of lottery 4 cannot be entered twice.
                    if (lticket.equalsIgnoreCase(mTicketNameLocal) && LoteryID.equalsIgnoreCase("" + mLoteryID)) {
                        String abc = "Serial Number " + mSerialnoLocal + " already exists for Ticket " + mTickitName1Local;

                        Toast.makeText(getActivity(), abc, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            }
        }
        if (lcount.isEmpty())
        {
            Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return isValueAdded;
        }


        String groupLimit = etgroup.getText().toString();

        // A one-character group ("0") allows up to 9999 tickets per serial; two or three digits
        // allow up to 99. For example, a count of "150" with group "000" is refused and cleared.
        if (groupLimit.length() == 1 && Integer.parseInt(lcount) > 9999) {
            Toast.makeText(getActivity(), " Please enter ticket count less then 9999", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return isValueAdded;
        }
        if (groupLimit.length() > 1 && Integer.parseInt(lcount) > 99) {
            Toast.makeText(getActivity(), " Please enter ticket count less then 99", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return isValueAdded;
        }
        if (Integer.parseInt(lcount) <= 0) {
            Toast.makeText(getActivity(), " Please enter ticket count ", Toast.LENGTH_SHORT).show();
            etcount.requestFocus();
            etcount.setText("");
            return isValueAdded;
        }
        if (LotteryName.isEmpty()) {
            Toast.makeText(getActivity(), " Please select the MLotery ", Toast.LENGTH_SHORT).show();
            return isValueAdded;
        }
        if (CustomerName.isEmpty()) {
            Toast.makeText(getActivity(), " Please select the Customer ", Toast.LENGTH_SHORT).show();
            return isValueAdded;
        }
        // Types 1 and 5 start at GETCOUNT. All other types first run the allotment count and
        // stockist quota checks, and empty replies to those lead to the same GETCOUNT step.
        if (logintype == 1 || logintype == 5) {
            ChkTicketCnt(Integer.parseInt(lcount));
        } else {
            MCheckTicketMaxAllotmentCount();
        }
        isValueAdded = true;

        return isValueAdded;
    }

    /**
     * Handles the check boxes. Any toggles range mode and End No. Stockist switches the customer
     * source and reloads customers. KL and NG act as exclusive options, each unchecking the other,
     * and reload lotteries when both are enabled and the form is not in edit mode.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {

            case R.id.cbany:
                if (isChecked) {
                    if (!etTicketNo.getText().toString().isEmpty()) {
                        // If the serial has the wrong length, range mode is refused: the dialog's
                        // OK unchecks Any and returns focus to Serial.
                        if (etTicketNo.getText().length() != checkedRadioButton) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    cbany.setChecked(false);
                                    etTicketNo.requestFocus();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            chkAny = "Y";
                            etEndNo.setVisibility(View.VISIBLE);
                            txtEndno.setVisibility(View.VISIBLE);
                            etEndNo.requestFocus();
                        }
                    } else {
                        chkAny = "Y";
                        etEndNo.setVisibility(View.VISIBLE);
                        txtEndno.setVisibility(View.VISIBLE);
                        etEndNo.requestFocus();
                    }

                } else {
                    chkAny = "N";
                    etEndNo.setVisibility(View.INVISIBLE);
                    txtEndno.setVisibility(View.INVISIBLE);
                }
                break;

            // The stockist value matters only for login types 1, 5 and 7 in GetCustomerData. "%"
            // asks for every customer.
            case R.id.cbstockist:

                if (isChecked) {
                    stockist = "Y";
                    GetCustomerData("%");
                } else {
                    stockist = "N";
                    GetCustomerData("%");
                }
                break;
            case R.id.radio_kl:

                // Checking KL selects the blank draw time. getPosition returns -1 when no blank
                // entry exists, but the list from GET_ALL_DRAW_TIME always ends with one.
                if (radio_kl.isChecked()==true){
                    if (sadaptor!=null&&sadaptor.getCount()>0)
                    {
                        etStpTime.setSelection(sadaptor.getPosition("")); // Initially Empty Time
                    }

                    radio_ng.setChecked(false);
                }

                if (!FLAG.equals("EDIT") && AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty())
                {
                    customerSetText("");
                    break;
                }

                // The enabled test stops lottery reloads while the form is idle or the boxes are
                // disabled.
                if (!FLAG.equals("EDIT")&&radio_ng.isEnabled()&&radio_kl.isEnabled())
                {
                    GetLottery();
                }

                break;
            case R.id.radio_ng:

                if (radio_ng.isChecked()==true){
                    radio_kl.setChecked(false);
                }

                if (!FLAG.equals("EDIT") && AtCustomerName.isFocused() && AtCustomerName.getText().toString().isEmpty())
                {
                    customerSetText("");
                    break;
                }

                if (!FLAG.equals("EDIT")&&radio_ng.isEnabled()&&radio_kl.isEnabled())
                {
                    GetLottery();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Picks a stored procedure and its parameters from the login type, then requests the customer
     * list through AsyncData with CUSTOMER. Types 9, 10 and 11 return without a request. Types 4
     * and 6 share MGetcustomer1, and types 1, 5 and 7 filter by the stockist flag. Every call here
     * passes "%".
     */
    void GetCustomerData(String customer) {
        try {
            if (logintype == 9 || logintype == 10 || logintype == 11) {
                return;
            }
            String spName = "";
            String ParamName = "";
            String ParamValue = "";

            if (logintype == 13) {
                spName = "MGetstockistCommissionAgent";
                ParamName = "customer|createdby";
                ParamValue = customer + "|" + createdby;
            }

            if (logintype == 2) {
                spName = "MGetsubstockist1";
                ParamName = "loginid|customer";
                ParamValue = loginuser + "|" + customer;
            }
            if (logintype == 3) {
                spName = "MGetagent2";
                ParamName = "loginid|customer";
                ParamValue = loginuser + "|" + customer;
            }
            if (logintype == 4) {
                spName = "MGetcustomer1";
                ParamName = "loginid|customer";
                ParamValue = loginuser + "|" + customer;
            }
            if (logintype == 6) {
                spName = "MGetcustomer1";
                ParamName = "loginid|customer";
                ParamValue = loginuser + "|" + customer;
            }
            if (logintype == 1 || logintype == 5 || logintype == 7) {


                spName = "MGetstockist21";
                ParamName = "customer|value";
                ParamValue = customer + "|" + stockist;
            }

            new AsyncData(getActivity(), enumParser.CUSTOMER, Global.getServerName(), Global.getDbName()).execute(new String[]{spName, ParamName, ParamValue});

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "GetCustomerData()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Shows today's date through Global's reference to etdate. stopdate and time come from
     * myCalendar, which holds either the construction time or the last picked date.
     */
    public void currentDate() {
        try {

            java.util.Date currentDate = Calendar.getInstance().getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

            String selectedDate = simpleDateFormat.format(currentDate);
            Global.getInstance().getEtdate().setText(selectedDate);
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            stopdate = simpleDateFormat.format(myCalendar.getTime()).toString();
            time = myCalendar.getTime().toString().substring(11, 16); // Time 09:00
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "currentDate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Idle state on load: only Add, Edit and Delete are usable, and every input and total field is
     * disabled. The backgrounds, which need API 16 for setBackground, mark Save as disabled.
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
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
    }

    /**
     * Idle state used when a bill comes back for deletion. It matches disableButtonOnload but also
     * resets the totals to zero, clears the lottery text and marks any rows in the shared list as
     * selected.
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

            int loteriesSize = MLotery.getInstance().getLoteriesList().size();
            for (int i = 0; i < loteriesSize; i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }
            if (android.os.Build.VERSION.SDK_INT >= 16) {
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
     * Sends the digit group to MGetRetailerTicektCountnew. The entered count travels in the task's
     * valCount, so the GETCOUNT reply can compare it with the server's maximum.
     */
    public void ChkTicketCnt(int count) {

        try {
            String ParamName = "group";
            String ParamVal = "" + checkedRadioButton;

            new LocalAsyncTask(getActivity(), enumParser.GETCOUNT, Global.getServerName(), Global.getDbName(), count).execute(new String[]{"MGetRetailerTicektCountnew", ParamName, ParamVal});

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "ChkTicketMaxAllotmentCnt()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Checks the maximum allotment for the copied lottery, serial, count and date. An empty reply
     * continues to ChkStockistQuotaCheckFromSave(false), and a returned row stops the chain.
     */
    public void ChkTicketMaxAllotmentCnt() {

        try {
            String[] data = new String[]{CustomerName, LoteryID, LotteryName, lticket, lcount, Global.dateFormater1(seldate)};
            valSerialNo = etTicketNo.getText().toString();
            valEndNo = etEndNo.getText().toString();
            String ParamName = "lotteryid|serialno|counts|typeoflogin|date";
            String ParamVal = LoteryID + "|" + lticket + "|" + lcount + "|" + logintype + "|" + Global.dateFormater1(seldate);
            new LocalAsyncTask(getActivity(), enumParser.CHKTICKETMAXALLOTMENT, data, Global.getServerName(), Global.getDbName()).execute(new String[]{"MCheckTicketMaxAllotmentCount_Retailer", ParamName, ParamVal});

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesExtendedResult", "ChkTicketMaxAllotmentCnt()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Checks the stockist quota for the current entry with day "ret". isFromSales decides what an
     * accepted reply does: action_save when true, GetSalesRate when false. A reply that contains
     * TicketName is a refusal.
     */
    public void ChkStockistQuotaCheckFromSave(boolean isFromSales)
    {
        try {
            String ParamName = "ticket|serial|qty|stockist|day";
            String ParamVal = LoteryID + "|" + lticket + "|" +  lcount + "|" + loginuser + "|ret";
            new LocalAsyncTask(getActivity(), enumParser.CHK_sp_stockistQuotaCheck, Global.getServerName(), Global.getDbName(),isFromSales).execute(new String[]{"sp_stockistQuotaCheckv", ParamName, ParamVal});

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Used by login types other than 1 and 5. It sends the same values as ChkTicketMaxAllotmentCnt
     * to a different procedure, and an empty reply continues with sp_stockistQuotaCheckv.
     */
    public void MCheckTicketMaxAllotmentCount() {

        String ParamName = "lotteryid|serialno|counts|typeoflogin|date";
        String ParamVal = LoteryID + "|" + lticket + "|" + lcount + "|" + logintype + "|" + Global.dateFormater1(seldate);
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentCount).execute(new String[]{"MCheckTicketMaxAllotmentCount_Retailerv", ParamName, ParamVal});

    }

    /**
     * Second check for those types. An empty reply calls ChkTicketCnt with the copied count, which
     * joins the common chain.
     */
    public void sp_stockistQuotaCheckv() {

        String ParamName = "ticket|serial|qty|stockist|day";
        String ParamVal = LoteryID + "|" + lticket + "|" +  lcount + "|" + loginuser + "|ret";
        new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckv).execute(new String[]{"sp_stockistQuotaCheckv", ParamName, ParamVal});

    }

    /**
     * Pre-save check for types other than 1, 5 and 7. It sends the selected rows as XML with an
     * empty date value. An empty reply calls action_save; a returned row names a ticket that is
     * not available.
     */
    public void MCheckTicketMaxAllotmentV() {

        String ParamName = "InputXML|typeoflogin|date";
        String ParamVal = parseJSONNew() + "|" + logintype + "|";
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV).execute(new String[]{"MCheckTicketMaxAllotmentRetailerv", ParamName, ParamVal});

    }

    /**
     * Loads the draw times of the selected customer. The reply rebuilds DrawTimeArray and the
     * spinner.
     */
    public void GetAllDrawTime() {

        try {
            FragmentActivity activity = getActivity();
            enumParser enmpars = enumParser.GET_ALL_DRAW_TIME;

            String spName = "GetAllDrawTime";
            String paramName = "loginuser";
            String paramVal = String.valueOf(CustomerID);

            new LocalAsyncTask(activity, enmpars, Global.getServerName(), Global.getDbName()).execute(new String[]{spName, paramName, paramVal});

        } catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Called by onCancelClick. It asks the server to clear quota entries for this device's
     * ProcessID and the day "Today". The reply goes through the generic branch, which has no case
     * for it.
     */
    public void ClearBlankstockistQuota() {

        try {
            FragmentActivity activity = getActivity();
            enumParser enmpars = enumParser.CLEAR_BLANK;

            String spName = "ClearBlankstockistQuota";
            String paramName = "ProcessID|day";
            String paramVal = android_id + "|Today";

            new LocalAsyncTask(activity, enmpars, Global.getServerName(), Global.getDbName()).execute(new String[]{spName, paramName, paramVal});

        } catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Checks the passcode of the current login. The GET_PASSCODE reply forces a new login when it
     * carries no fields.
     */
    public void GetPassCode() {

        try {
            FragmentActivity activity = getActivity();
            enumParser enmpars = enumParser.GET_PASSCODE;

            String spName = "getpasscode";
            String paramName = "loginid";
            String paramVal = String.valueOf(loginuser);
            new LocalAsyncTask(activity, enmpars).execute(new String[]{spName, paramName, paramVal});

        } catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Requests the credit limit of the logged-in user. The reply reaches the generic branch, which
     * has no case for it.
     */
    public void GetCreditLimitCustomer() {
        try {
            String customer = MUserLogin.getInstance().getUserLoginID();
            String spName = "MGetcreditlimitcustomer";
            String paramName = "customer";
            String paramVal = customer;
            new LocalAsyncTask(getActivity(), enumParser.GET_CREDITLIMITCUSTOMER, Global.getServerName(), Global.getDbName()).execute(new String[]{spName, paramName, paramVal});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "GetCreditLimitCustomer()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Sends the logged-in user, the chosen customer, the current total and the user's internet
     * setting to MGetPaymentlimitcustomerv2. The reply compares TotalAmount with up to four
     * limits. Exceptions here are dropped without logging.
     */
    public void GetPaymentLimitCustomer() {
        try {
            String customer = MUserLogin.getInstance().getUserLoginID();
            String spName = "MGetPaymentlimitcustomerv2";
            String paramName = "customer|party|CurrSales|paymentcheck";
            String paramVal = customer + "|" + CustomerID + "|" + TotalAmount + "|" + MUserLogin.getInstance().getInternet();

            new LocalAsyncTask(getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER, Global.getServerName(), Global.getDbName()).execute(new String[]{spName, paramName, paramVal});
        } catch (Exception e) {

        }
    }

    /**
     * Single-parameter limit request that uses the same reply tag, so the same payment-limit
     * branch reads its rows.
     */
    public void GetPaymentLimitCustomer1() {
        try {
            String customer = MUserLogin.getInstance().getUserLoginID();
            String spName = "MGetPaymentlimitcustomer";
            String paramName = "customer";
            String paramVal = customer;
            new LocalAsyncTask(getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER, Global.getServerName(), Global.getDbName()).execute(new String[]{spName, paramName, paramVal});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "GetPaymentLimitCustomer()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Last step of the entry chain: prices the entry for the customer's login type, the customer
     * and the lottery. It copies the serial range before clearing both serial fields, which leaves
     * them empty for the next entry.
     */
    public void GetSalesRate() {
        try {
            // The GET_AMOUNT reply reads this array by index: 0 is the customer, 1 the lottery ID,
            // 2 the lottery name, 3 the serial, and 5 the formatted date stored on each row. Index
            // 4 is the typed count, but the reply uses the Count field instead.
            String[] data = new String[]{CustomerName, LoteryID, LotteryName, lticket, lcount, Global.dateFormater(seldate)};
            valSerialNo = etTicketNo.getText().toString();
            valEndNo = etEndNo.getText().toString();
            etTicketNo.setText("");
            etEndNo.setText("");
            String spName = "MGetSalesRateRetailer";
            String paramName = "customerlogintype|customer|lottery";
            String paramVal;
            // In edit mode the lottery comes from the row at Global's edit index, not from the
            // dropdown.
            if (FLAG.equals("EDIT")) {
                int loteryID = Global.getInstance().getEdit_LoteryID();
                String lottery = MLotery.getInstance().getLoteriesList().get(loteryID).getLotteryID();
                paramVal = customerlogintype + "|" + CustomerID + "|" + lottery;
            } else {
                paramVal = customerlogintype + "|" + CustomerID + "|" + lottery;
            }
            new LocalAsyncTask(getActivity(), enumParser.GET_AMOUNT, data, Global.getServerName(), Global.getDbName()).execute(new String[]{spName, paramName, paramVal});

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "GetSalesRate()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * An empty name also moves focus to the customer field. The radio and check-box handlers test
     * that focus to tell whether a customer is still missing.
     */
    private void customerSetText(String Test) {

        AtCustomerName.setText(Test);
        if (Test.isEmpty()) {
            AtCustomerName.requestFocus();
        }
    }

    private void customerEnableText(boolean isEnable) {

        AtCustomerName.setEnabled(isEnable);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Sends the trimmed nickname with the current bill number. An empty nickname sends
            // nothing.
            case R.id.btnNickUpdate:
                String nick = ATNickName.getText().toString().trim();
                if (!nick.isEmpty()){
                    updateNickName(nick);
                }
                break;

            // Add only starts the version check. The form opens in onClickAdd after the version
            // and token replies succeed.
            case R.id.btnAdd:
                FLAG = "ADD";
                focusFlag = true;
                Global.getInstance().setFromEdit(false);
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    getAppVersion();
                }
                break;

            // Leaves only Cancel usable and opens the bill picker for deletion with request code
            // 2. Without a network the inputs stay disabled and no picker opens.
            case R.id.btnDelete:
                try {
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
                    cbany.setEnabled(false);
                    cbstockist.setEnabled(false);
                    etdate.setEnabled(false);

                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        Intent intent = new Intent(getActivity(), EditSalesRetailerActivity.class);
                        intent.putExtra("FLAG", "DELETE");
                        startActivityForResult(intent, 2);
                    }
                } catch (Resources.NotFoundException e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesRetailer", "onClickDelete()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }

                break;
            // Refused while an app update is required; the CHK_APP_VERSION reply sets that flag to
            // "TRUE". Otherwise it enables the inputs except the lottery dropdown and opens the
            // bill picker with "EDIT" and request code 1.
            case R.id.btnEdit:
                try {
                    if (Global.getInstance().getUpdateApp().equals("TRUE"))
                    {
                        Toast.makeText(getActivity(),"Please download the latest version of MyGalaxy App to make new sales",Toast.LENGTH_SHORT).show();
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

                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                    }

                    Intent intent = new Intent(getActivity(), EditSalesRetailerActivity.class);
                    intent.putExtra("FLAG", "EDIT");
                    startActivityForResult(intent, 1);
                } catch (Resources.NotFoundException e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesRetailer", "onClickEdit()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
                break;
            case R.id.btnSave:

                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
                // Local copy of the login type, read again from MUserLogin. Types 9, 10 and 11
                // cannot save.
                int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
                if (logintype == 9 || logintype == 10 || logintype == 11) {
                    return;
                }
                try {
                    if (NetworkUtils.isNetworkAvailable(getContext()))
                    {
                        if (AtCustomerName.getText().toString().isEmpty())
                        {
                            Toast.makeText(getContext(), "Please select customer...", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // A save needs a customer and at least one row. In edit mode at least one
                        // row must also stay selected, because only selected rows go into the XML.
                        if (MLotery.getInstance().getLoteriesList().size() <= 0) {
                            Toast.makeText(getContext(), "Please select the lottery...", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (FLAG.equals("EDIT"))
                        {
                            List <MLotery> list;
                            int selectedCount = 0;
                            list = MLotery.getInstance().getLoteriesList();
                            for (int i =0; i< list.size(); i++){
                                if (MLotery.getInstance().getLoteriesList().get(i).isSelected())
                                {
                                    selectedCount = selectedCount + 1;
                                }
                            }

                            if (selectedCount == 0) {
                                Toast.makeText(getActivity(),"Please make sure that you are selected required tickets",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // Types 1, 5 and 7 save directly. Other types first run the allotment
                        // check on the whole batch, which calls action_save only on an empty
                        // reply.
                        if (logintype == 1 || logintype == 5 || logintype == 7) {
                            action_save();
                        } else {
                            MCheckTicketMaxAllotmentV();
                        }

                    } else {
                        Toast.makeText(getActivity(), "No Internet...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesRetailer", "onClickSave()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
                break;
            case R.id.btnCancel:
                // Asks for confirmation only when unsaved rows exist outside edit mode; otherwise
                // it cancels at once.
                if (MLotery.getInstance().getLoteriesList().size() > 0 && !FLAG.equals("EDIT")) {
                    canclePopUp();
                } else {
                    onCancelClick();
                }
                break;
            case R.id.etDate:
                // Only login types 1 and 5 register this click. The picker opens on myCalendar's
                // current date.
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            default:
                break;

        }
    }
    private boolean focusFlag = false;
    /**
     * Opens the entry form for a new bill and is reached from the GET_TOKEN reply; it is refused
     * while an update is required. It enables the inputs, shows Save, resets the totals and
     * fields, and clears the shared rows. Customers are loaded the first time through Global's
     * FLAG, and again whenever the shared list holds one entry or none.
     */
    private void onClickAdd() {

        FLAG = "ADD";
        focusFlag = true;
        if (Global.getInstance().getUpdateApp().equals("TRUE"))
        {
            Toast.makeText(getActivity(),"Please download the latest version of MyGalaxy App to make new sales",Toast.LENGTH_SHORT).show();
            return;
        }

        Global.getInstance().setFromEdit(false);
        if (NetworkUtils.isNetworkAvailable(getContext()))
        {
            try {
                currentDate();
                if (Global.getInstance().getFLAG() == true) {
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
                cbany.setChecked(false);
                // If rb3 was not already checked, this fires onCheckedChanged. Because the
                // customer was just cleared and focused, that handler skips the lottery reload.
                rb3.setChecked(true);

                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                }

                clearSalesFragmentTableView();

                if (MCustomer.getInstance().getCustomers().size() <=1)
                {
                    GetCustomerData("%");
                }

            } catch (Resources.NotFoundException e ) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                {
                    MainActivity.ErrorLog("SalesRetailer", "onClickADD()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    /**
     * Confirmation dialog for Cancel: Yes runs onCancelClick, and No just closes it. Exceptions
     * are dropped.
     */
    private void canclePopUp() {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Are you Sure , you want to cancel ?");

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                public void onClick(DialogInterface dialog, int id) {
                    onCancelClick();
                }
            }).setNegativeButton("No", null);
            android.app.AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().getAttributes();
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes the totals and the table from the shared list, locks the customer field now that
     * rows exist, and marks each row as displayed.
     */
    public void setDataSalesFragmentTableView() {

        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
        List loteriesList = MLotery.getInstance().getLoteriesList();
        salesFragmentTableView.setDataAdapter(new SalesRetailerDataParentAdapter(getActivity(), loteriesList, "Retailer"));

        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            MLotery.getInstance().getLoteriesList().get(i).setItemDisplayed(true);
        }

    }

    /**
     * Applies a partial-save reply. It keeps only rows whose ticket name and serial appear in
     * unSavedTickets, marks them unselected and red, and rebinds the table. For example, rows
     * A-123, A-124 and B-555 with A-124 returned leave only A-124. Unselected rows stay out of the
     * next XML until they are selected again.
     */
    public void unSavedListSalesFragmentTableView(ArrayList<UnSavedTickets> unSavedTickets) {

        salesFragmentTableView.setColumnCount(5);


        // The loop iterates a copy because rows are removed from the shared list inside it;
        // removing from the list being indexed would skip elements.
        List<MLotery> mLoteryList = new ArrayList<>(MLotery.getInstance().getLoteriesList());
        MLotery mLotery;
        UnSavedTickets unSavedSaved;

        for (int i = 0; i < mLoteryList.size(); i++) {
            mLotery = mLoteryList.get(i);
            boolean isSerialNumberAdded = false;

            for (int j = 0; j < unSavedTickets.size(); j++) {

                unSavedSaved = unSavedTickets.get(j);
                if (mLotery.getTicketName().equals(unSavedSaved.getTicketName()) && mLotery.getSerialNo().equals(unSavedSaved.getSerialno())) {
                    isSerialNumberAdded = true;
                    break;
                }
            }

            // Only the tickets the server could not save stay in the list
            if (!isSerialNumberAdded) {
                int indexOfLotery = MLotery.getInstance().getLoteriesList().indexOf(mLotery);
                if (MLotery.getInstance().getLoteriesList().size() > indexOfLotery) {
                    MLotery.getInstance().getLoteriesList().remove(indexOfLotery);
                }
            }
        }

        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {

            // draw red backGround

            MLotery.getInstance().getLoteriesList().get(i).setSelected(false);
            MLotery.getInstance().getLoteriesList().get(i).setRedBackground(true);

        }

        salesFragmentTableView.setDataAdapter(new SalesRetailerDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(), "Retailer"));

    }

    /**
     * Empties the shared row list and rebinds the table to it.
     */
    public void clearSalesFragmentTableView() {
        salesFragmentTableView.setColumnCount(5);
        MLotery.getInstance().getLoteriesList().clear();
        salesFragmentTableView.setDataAdapter(new SalesRetailerDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(), "Retailer"));

    }

    public void reverseSalesFragmentTableView() {
        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        List loteriesList = MLotery.getInstance().getLoteriesList();

        // subList over the full range is a view of the shared list, so Collections.reverse
        // reverses MLotery's list itself, and every later reader sees the reversed order.
        List ls = loteriesList.subList(0, loteriesList.size());
        Collections.reverse(ls);
        salesFragmentTableView.setDataAdapter(new SalesRetailerDataParentAdapter(getActivity(), ls, "Retailer"));
    }

    /**
     * Returns to idle. It clears this device's pending quota and resets the buttons, inputs,
     * totals, customer and bill number. It also marks every row selected and hides the table. Rows
     * stay in the shared list until onClickAdd clears them.
     */
    public void onCancelClick() {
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

            for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }
            salesFragmentTableView.setVisibility(View.INVISIBLE);
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
        } catch (Resources.NotFoundException e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "onClickCancel()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Receives the bill picked in EditSalesRetailerActivity and branches on resultCode, not
     * requestCode. Code 1 loads the bill for editing with its nickname and shows the nickname
     * button, code 2 loads it for deletion, and anything else cancels. The bill number arrives in
     * the MESSAGE extra and is joined with the user ID and login type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Old rows are cleared and the bill selection is reset before any reply arrives.
            MLotery.getInstance().getLoteriesList().clear();
            Global.getInstance().setBillSelected("EMPTY");
            String m = "";
            String nick = "";
            if (resultCode == 1) {
                FLAG = "EDIT";
                m = data.getStringExtra("MESSAGE");
                nick = data.getStringExtra("NICK");
                ATNickName.setText(nick);
                btnNickUpdate.setVisibility(View.VISIBLE);
                String para = m + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetMSalesRetailerSalesdetails", "salesbill|created|logintype", para});
            } else if (resultCode == 2) {
                // Deletion loads the bill through a different procedure, but its reply uses the
                // same GET_SALES_DETAILS branch.
                FLAG = "DELETE";
                disableButtonOnActivityResult();
                m = data.getStringExtra("MESSAGE") + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetsalesdetails", "salesbill|created|logintype", m});
            } else {
                onCancelClick();
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "onActivityResult()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void updateNickName(String nick){

        // Joins the bill number shown on screen with the nickname. An empty reply shows a success
        // toast.
        String pn = etBillNo.getText().toString().trim() + "|" + nick;
        new LocalAsyncTask(getActivity(), enumParser.UPDATE_NICKNAME).execute(new String[]{"UpdateNickName", "id|Nick", pn});
    }

    public void getToken(){
        // Requests a token for today ("Tod") and the current user. The GET_TOKEN reply stores it
        // and opens the form through onClickAdd.
        String senOrderId = "Tod" + "|" + MUserLogin.getInstance().getUserLoginID();
        new LocalAsyncTask(getActivity(), enumParser.GET_TOKEN).execute(new String[]{"Get_Token", "Day|createdBy", senOrderId});
    }

    public void loadNickName() {
        try {
            // Loads the nicknames created by this user; the trailing "|" sends an empty nickname
            // filter.
            String paramVal = createdby + "|";
            new LocalAsyncTask(getActivity(), enumParser.GET_NICKNAME, Global.getServerName(), Global.getDbName()).execute(new String[]{"Get_nickName", "createdby|nickname", paramVal});
        } catch (Exception e) {
        }
    }

    /**
     * Sums count and amount over selected rows only and shows them in both pairs of total fields,
     * the amount with two decimals in US format. For example, selected rows with count 5 / amount
     * 50.0 and count 2 / amount 20.0 show "7" and "70.00". An empty list shows "0" and "0.00".
     */
    void setTotalCount_Amount(List<MLotery> loteriesList) {

        int Count = 0;
        double Amount = 0;
        double amount;
        try {
            for (int i = 0; i < loteriesList.size(); i++) {
                if (loteriesList.get(i).isSelected()) {
                    Count += loteriesList.get(i).getCount();
                    Amount += loteriesList.get(i).getAmount();
                }
            }
            ettotalCount.setText("" + Count);
            ettotalCount1.setText("" + Count);

            amount = Amount * 100;
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "setTotalCount_Amount()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
            return;
        }

        try {
            Math.floor(amount);
            String temp = String.format(Locale.US, "%.2f", Amount);
            etTotalSalesAmt.setText(temp);
            etTotalSalesAmt1.setText(temp);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the bill. The first three values depend on FLAG: "I|0|0|" for a new bill, "U|<checked
     * tag>|<old customer>|" for an edit, and "D|<checked tag>|0|" for a delete. Nine more values
     * follow, matching the twelve names. The INSERT branch of LocalAsyncTask handles the reply.
     */
    void action_save() {
        try {
            String oldCustomer = MLoteryDetailsHeaderData.getInstance().getCustomer();
            String flagEdit = String.valueOf(0);
            String flagDelete = String.valueOf(0);


            if (FLAG.equals("DELETE")) {
                flagEdit = "D" + "|" + Global.getInstance().getCheckedTAG() + "|" + flagDelete + "|";
            } else if (FLAG.equals("EDIT")) {
                flagEdit = "U" + "|" + Global.getInstance().getCheckedTAG() + "|" + oldCustomer + "|";
            } else {
                flagEdit = "I" + "|" + flagEdit + "|" + flagDelete + "|";
            }

            // dateFormater returns the same dd/MM/yyyy text, or null if the field does not parse.
            String sDate = dateFormater(etdate.getText().toString());
            String createdBy = MUserLogin.getInstance().getUserLoginID();
            String InputXML = parseJSONNew();
            String LogInType = MUserLogin.getInstance().getTypeOfLoginID();
            String version = getActivity().getResources().getString(R.string.app_version);
            String fNames = "action|id|oldcustomer|"
                    + "createdby|customer|date|InputXML|logintype|version|ProcessID|TokenID|Nick";

            // "|" is removed from the nickname because names and values are matched by position on
            // "|"; one extra bar would shift every later value.
            flagEdit += createdBy + "|" + CustomerID + "|" + sDate + "|" + InputXML + "|" + LogInType + "|" + version
                    + "|" + android_id + "|" + TokenID + "|" + ATNickName.getText().toString().replace("|", "");


            new LocalAsyncTask(getActivity(), enumParser.INSERT, Global.getServerName(), Global.getDbName()).execute(new String[]{"MInsertmsalesRetailerXMLvM", fNames, flagEdit});

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "action_save()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Builds the XML batch from selected rows by filling each attribute template's placeholder.
     * One row of lottery 4, serial 123, count 5 and amount 50.0 gives "<Sales><LotteryDetails
     * LotteryID='4' SerialNo='123' Counts='5' SalesAmount='50.0' Salesdetailid='0' /> </Sales>".
     * Rows without a sales detail ID send 0, and no selected rows give "<Sales> </Sales>".
     */
    String parseJSONNew() {
        String pInputXML = "";
        String value = "";
        try {
            int size = MLotery.getInstance().getLoteriesList().size();
            pInputXML = "<Sales>";
            for (int i = 0; i < size; i++) {
                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                    String LotteryID = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    String SerialNo = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSerialNo());
                    String Counts = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getCount());
                    String SalesAmount = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getAmount());
                    String salesdetailid = "0";
                    if ((MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID()) != null) {
                        salesdetailid = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID());
                    }
                    value = "<LotteryDetails LotteryID='AAA'";
                    pInputXML = pInputXML + value.replace("AAA", LotteryID);
                    value = " SerialNo='AAA'";
                    pInputXML = pInputXML + value.replace("AAA", SerialNo);
                    value = " Counts='AAA'";
                    pInputXML = pInputXML + value.replace("AAA", Counts);
                    value = " SalesAmount='AAA'";
                    pInputXML = pInputXML + value.replace("AAA", SalesAmount);
                    value = " Salesdetailid='AAA'";
                    pInputXML = pInputXML + value.replace("AAA", salesdetailid);
                    value = " />";
                    pInputXML = pInputXML + value;

                }
            }
            pInputXML = pInputXML + " </Sales>";

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return pInputXML;

    }

    /**
     * Parses dd/MM/yyyy after appending a suffix and formats the result back the same way.
     * DateFormat.parse(String) may stop before the end of the text, so the suffix is ignored and a
     * valid date returns as the same text. Text that does not parse returns null.
     */
    String dateFormater(String date_str) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String st = null;
        try {
            date_str = date_str + "-" + 2016;
            Date testDate = formatter.parse(date_str);
            SimpleDateFormat newFormat = formatter1;
            st = newFormat.format(testDate);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "dateFormater()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }
        return st;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Registered only on etTicketNo. Programmatic changes also arrive here, but clearing the field
     * gives a length of 0, so focus does not move.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("", "");
        // Jump to the next field once the serial number has the selected digit length
        if ((checkedRadioButton == 1 || checkedRadioButton == 2 || checkedRadioButton == 3) && s.length() >= checkedRadioButton) {
            if (etEndNo.getVisibility() == View.VISIBLE) {
                etEndNo.requestFocus();
            } else {
                etcount.requestFocus();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("", "");
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Shared focus handler for End No and the customer field. Leaving End No at a length other
     * than the group's while a serial is entered opens a dialog that returns focus. An empty End
     * No also fails, since length 0 differs from 3.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.etEndNo:
                if (!etTicketNo.getText().toString().isEmpty()) {
                    if (!hasFocus) {
                        if (etEndNo.getText().length() != checkedRadioButton) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Serial number length should be " + checkedRadioButton + " digit");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    etEndNo.requestFocus();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);

                            dialog.show();
                        }
                    }

                }
                break;

            case R.id.atetCustomerName:
                if (hasFocus) {
                    AtCustomerName.getText().toString().isEmpty();
                }
                break;
        }
    }

    /**
     * Tapping a row shows a toast with its ticket name and serial.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            final String toastMsg = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs one server request in the background and applies the reply on the main thread. The
     * caller's enumParser value picks both the SOAP wrapper in doInBackground and the branch in
     * onPostExecute. Check replies often start the next request, forming the chains described on
     * the calling methods. A non-cancelable progress dialog covers the screen until the reply
     * arrives.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final Context context;
        private ProgressDialog alertDialog;
        private androidx.appcompat.app.AlertDialog internetDialog;
        /**
         * valCount carries the entered count for GETCOUNT, data carries the entry copy for
         * GET_AMOUNT, and isFromSales steers the stockist quota reply.
         */
        private int valCount;
        private String[] loginData = new String[]{};
        private String ServerName,DBName;
        private String[] data;
        private Global globle = null;
        private enumParser enmParser;
        private boolean isFromSales;

        /**
         * Leaves ServerName and DBName null. Every call of this form here uses a tag served by
         * CallStoreProcedure, which reads Global's server and database instead.
         */
        public LocalAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
            data = data;
            enmParser = enumData;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String ServerName,String DBName) {

            enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;

        }

        /**
         * Carries the typed ticket count into the GETCOUNT reply.
         */
        public LocalAsyncTask(Activity context, enumParser enumData, String ServerName,String DBName, int count) {

            enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
            valCount = count;

        }

        /**
         * Carries the isFromSales choice into the CHK_sp_stockistQuotaCheck reply.
         */
        public LocalAsyncTask(Activity context, enumParser enumData, String ServerName,String DBName, boolean isFromSales) {

            enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
            this.isFromSales = isFromSales;

        }

        /**
         * Keeps the entry copy for the GET_AMOUNT reply. CHKTICKETMAXALLOTMENT also passes one,
         * but its reply does not read it.
         */
        public LocalAsyncTask(Activity context, enumParser enumData, String[] data, String ServerName, String DBName) {
            this.data = data;
            enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        public LocalAsyncTask(Context context, enumParser enumData, String ServerName, String DBName, String[] data) {
            enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
            this.data = data;
        }

        /**
         * Creates the progress dialog on the fragment's activity with the Loading text and blocks
         * cancelling; onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(context.getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {

            // params hold the procedure name, the "|"-joined names and the "|"-joined values. Most
            // tags use CallStoreProcedure. INSERT uses CallExecuteSP with the task's server and
            // database. The version tags use the SOAP 1.2 wrapper with a timeout. Unlisted tags
            // return null.
            switch (enmParser) {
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
         * Dismisses the dialog and branches by tag. A reply is a ksoap object whose property 1
         * holds the returned rows and reads "anyType{}" when there are none. A failed call leaves
         * the default String instead, so the cast throws and the nearest catch handles it.
         */
        @Override
        protected void onPostExecute(Object Result) {
            if (alertDialog == null) {
                return;
            }
            alertDialog.dismiss();
            String ProductVersion = "";

            try {

                if (enmParser.equals(enumParser.INSERT)) {
                    SoapObject usercheckSoapObject = null;

                    try {

                        // A save reply may list rows. Rows with TicketName are tickets the server
                        // did not save, and a SalesID property gives the bill number, the last one
                        // found being kept.
                        usercheckSoapObject = (SoapObject) ((SoapObject) Result).getProperty(1);
                        if (!usercheckSoapObject.toString().equals("anyType{}")) {
                            SoapObject usercheckSoapObject1 = (SoapObject) usercheckSoapObject.getProperty(0);

                            int size = usercheckSoapObject1.getPropertyCount();
                            String mSolesID = "";
                            ArrayList<UnSavedTickets> unSavedTickets = new ArrayList<>();
                            for (int t = 0; t < size; t++) {
                                usercheckSoapObject = (SoapObject) usercheckSoapObject1.getProperty(t);
                                String mTicketName = usercheckSoapObject.hasProperty("TicketName") ? usercheckSoapObject.getProperty("TicketName").toString() : "";
                                String mSerialNo1 = usercheckSoapObject.hasProperty("serialno") ? usercheckSoapObject.getProperty("serialno").toString() : "";
                                if (usercheckSoapObject.hasProperty(("TicketName")))
                                    unSavedTickets.add(new UnSavedTickets(mTicketName, mSerialNo1));
                                if (usercheckSoapObject.hasProperty(("SalesID")))
                                    mSolesID = usercheckSoapObject.getProperty("SalesID").toString();
                            }


                            // If some tickets were refused, only those stay in the table, red and
                            // unselected, next to the bill number.
                            if (unSavedTickets.size() > 0) {
                                unSavedListSalesFragmentTableView(unSavedTickets);

                                etBillNo.setText(mSolesID);

                                Toast.makeText(getActivity(), "Quota is exceeded. Colored tickets are not saved." + mSolesID, Toast.LENGTH_SHORT).show();
                            } else if (!mSolesID.isEmpty()) {

                                // With no refusals, a bill number means the whole batch was saved,
                                // so the table is cleared.
                                etBillNo.setText(mSolesID);
                                Toast.makeText(getActivity(), "Bill No is ( " + mSolesID + " )", Toast.LENGTH_LONG).show();
                                clearSalesFragmentTableView();
                            }
                        }
                    } catch (Exception e) {
                    }

                    // Runs after any reply, even when the parsing above threw, returning the form
                    // to idle.
                    disableSaveButton();

                } else if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV)
                        || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount)
                        || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)) {
                    // Pre-check replies. An empty reply means the entry or batch passed, and the
                    // chain continues. A returned row names the first failed ticket in a toast. An
                    // IndexOutOfBoundsException while reading is reported as unavailable tickets.
                    try {
                        SoapObject resSoap1 = (SoapObject) ((SoapObject) Result).getProperty(1);
                        String TimeName = "";
                        String Name = "";
                        if (!resSoap1.toString().equals("anyType{}")) {

                            SoapObject resSoap2 = (SoapObject) ((SoapObject) resSoap1.getProperty(0)).getProperty(0);
                            TimeName = resSoap2.hasProperty("TicketName") ? resSoap2.getProperty("TicketName").toString() : "";
                            Name = resSoap2.hasProperty("serialno") ? resSoap2.getProperty("serialno").toString() : "";
                            switch (enmParser) {
                                case enum_MCheckTicketMaxAllotmentV:
                                case enum_MCheckTicketMaxAllotmentCount: {
                                    if (!TimeName.isEmpty()) {
                                        Toast.makeText(getActivity(), TimeName + " Ticket No (" + Name + ") not available.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                                case enum_sp_stockistQuotaCheckv: {
                                    if (!TimeName.isEmpty() ) {
                                        Toast.makeText(getActivity(), TimeName + " Ticket No (" + Name + ") unavailable.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                                default:
                                    break;
                            }
                        } else {

                            // Continuations: the batch check saves, the allotment count check
                            // moves on to the quota check, and the quota check starts GETCOUNT
                            // with the copied count.
                            switch (enmParser) {
                                case enum_MCheckTicketMaxAllotmentV:
                                    action_save();
                                    break;
                                case enum_MCheckTicketMaxAllotmentCount:
                                    sp_stockistQuotaCheckv();
                                    break;
                                case enum_sp_stockistQuotaCheckv:
                                    ChkTicketCnt(Integer.parseInt(lcount));
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (IndexOutOfBoundsException e) {
                        Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                    }

                } else if (enmParser.equals(enumParser.CHK_sp_stockistQuotaCheck)) {
                    // This reply is read from its string form. Text containing "TicketName=ABC;
                    // serialno=123; ..." gives the ticket "ABC". Splitting on ";" and then on
                    // "serialno=" gives the serial "123". A refusal returns early, before the
                    // final log line.
                    if (Result.toString().contains("TicketName")) {
                        try {
                            String TicketName = "";
                            String SerialNo = "";
                            String Count = "";
                            TicketName = Result.toString().split("TicketName=")[1].split(";")[0];
                            SerialNo = Result.toString().split("TicketName=")[1].split(";")[1].split("serialno=")[1];
                            Count = Result.toString().split("TicketName=")[1].split(";")[1].split("Counts=")[0];
                            Toast.makeText(getActivity(), TicketName + " Ticket No (" + SerialNo + ") not available", Toast.LENGTH_SHORT).show();
                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    // Accepted: from the entry chain (false) the entry is priced by GetSalesRate,
                    // and with true the bill is saved.
                    if (isFromSales) {
                        action_save();
                    }
                    else {
                        GetSalesRate();
                    }

                } else if (enmParser.equals(enumParser.GET_PASSCODE)) {
                    // Counts the fields of the first returned row. No rows, or no fields, opens a
                    // dialog that ignores outside touches; its OK closes the activity and opens
                    // the login screen. Exceptions are dropped.
                    try {
                        SoapObject passcodeSoap = (SoapObject) ((SoapObject) Result).getProperty(1);
                        int passcodeCount = !passcodeSoap.toString().equals("anyType{}")
                                ? ((SoapObject) ((SoapObject) passcodeSoap.getProperty(0)).getProperty(0)).getPropertyCount() : 0;
                        if (passcodeCount == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setTitle(R.string.app_name);
                            builder.setMessage("Please login once again!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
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
                    // Generic branch. With no rows, GET_AMOUNT means no rate, so the entry is
                    // dropped and the table cleared. GETCOUNT means no limit, so the count becomes
                    // 1 and the allotment check runs. CHKTICKETMAXALLOTMENT means the entry is
                    // allowed, so the quota check runs. UPDATE_NICKNAME means success.
                    SoapObject resSoap = (SoapObject) ((SoapObject) Result).getProperty(1);
                    if (resSoap.toString().equals("anyType{}")) {
                        if (enmParser.equals(enumParser.GET_AMOUNT)) {
                            Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            clearSalesFragmentTableView();
                        }
                        if (enmParser.equals(enumParser.GETCOUNT)) {
                            // For example, a typed count of 5 with no limit row from the server is
                            // added as a row of count 1.
                            Count = 1;
                            ChkTicketMaxAllotmentCnt();
                        }
                        if (enmParser.equals(enumParser.CHKTICKETMAXALLOTMENT)) {
                            ChkStockistQuotaCheckFromSave(false);
                        }
                        if (enmParser.equals(enumParser.UPDATE_NICKNAME)) {
                            Toast.makeText(getActivity(), "Nick Name updated Successfully.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // resSoap2 is the first row of the first table, and every case below reads
                        // it or its parent resSoap1.
                        SoapObject resSoap1 = (SoapObject) resSoap.getProperty(0);
                        SoapObject resSoap2 = (SoapObject) resSoap1.getProperty(0);

                        switch (enmParser) {

                            // Adds priced rows whose amount is the rate times Count. Each new row
                            // goes to index 0, so the newest row is shown first.
                            case GET_AMOUNT: {
                                String temp[] = this.data;
                                String CustomerName = temp[0];
                                String LotteryID = temp[1];
                                String LotteryName = temp[2];
                                String ticketName = temp[3];
                                int count = Count;
                                String groupName = temp[5];
                                double amount = Double.parseDouble(resSoap2.getProperty("Amount").toString());
                                MLotery mLotery;
                                if (FLAG.equals("EDIT")) {
                                    try {
                                        MLotery.getInstance();
                                        // Range mode in edit: a row is added for each serial from
                                        // the start to the end before the edited row is updated.
                                        if (chkAny.equals("Y")) {
                                            int sNo = Integer.parseInt(valSerialNo);
                                            int eNo = Integer.parseInt(valEndNo);
                                            // The range is inclusive. Start 120, end 122, count 2
                                            // and rate 10 add rows 122, 121 and 120 from the top,
                                            // each with amount 20, for 60 in total. An end below
                                            // the start adds nothing. Serials are formatted by
                                            // Global.setTicketNo with the typed start as
                                            // reference.
                                            while (sNo <= eNo) {
                                                mLotery = new MLotery();
                                                mLotery.setCustomerName(CustomerName);
                                                mLotery.setLotteryID(LotteryID);
                                                mLotery.setTicketName(LotteryName);
                                                mLotery.setSerialNo(Global.setTicketNo(String.valueOf(sNo), valSerialNo));
                                                mLotery.setCount(count);
                                                mLotery.setAmount(amount * count);
                                                mLotery.setDate(groupName);
                                                mLotery.setSelected(true);
                                                MLotery.getInstance().getLoteriesList().add(0, mLotery);
                                                sNo++;
                                            }
                                        }

                                        // Edit mode: the row at Global's edit index gets the new
                                        // count and amount. Exceptions in this whole block are
                                        // dropped.
                                        int loteriesindex = Global.getInstance().getEdit_LoteryID();
                                        MLotery.getInstance().getLoteriesList().get(loteriesindex).setCount(count);
                                        mLotery = MLotery.getInstance().getLoteriesList().get(loteriesindex);
                                        mLotery.setAmount(amount * count);

                                        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
                                        setDataSalesFragmentTableView();
                                    } catch (Exception e) {
                                    }
                                } else {
                                    MLotery.getInstance();
                                    if (chkAny.equals("Y")) {
                                        int sNo = Integer.parseInt(valSerialNo);
                                        int eNo = Integer.parseInt(valEndNo);
                                        while (sNo <= eNo) {
                                            mLotery = new MLotery();
                                            mLotery.setCustomerName(CustomerName);
                                            mLotery.setLotteryID(LotteryID);
                                            mLotery.setTicketName(LotteryName);
                                            mLotery.setSerialNo(Global.setTicketNo(String.valueOf(sNo), valSerialNo));
                                            mLotery.setCount(count);
                                            mLotery.setAmount(amount * count);
                                            mLotery.setDate(groupName);
                                            mLotery.setSelected(true);
                                            MLotery.getInstance().getLoteriesList().add(0, mLotery);
                                            sNo++;
                                        }
                                    } else {
                                        // Single entry: one row with the serial taken from the
                                        // copied fields.
                                        mLotery = new MLotery();
                                        mLotery.setCustomerName(CustomerName);
                                        mLotery.setLotteryID(LotteryID);
                                        mLotery.setTicketName(LotteryName);
                                        mLotery.setSerialNo(ticketName);
                                        mLotery.setCount(count);
                                        mLotery.setAmount(amount * count);
                                        mLotery.setDate(groupName);
                                        mLotery.setSelected(true);
                                        MLotery.getInstance().getLoteriesList().add(0, mLotery);
                                    }

                                    setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
                                    setDataSalesFragmentTableView();
                                    Global.getInstance().setFlagEditable(false);
                                }
                                // Focus returns to Serial for the next entry, and unchecking Any
                                // hides End No through its listener.
                                etTicketNo.requestFocus();
                                cbany.setChecked(false);
                            }
                            break;

                            case GET_SALESEXPIRY:
                                if (!resSoap2.getProperty("Minutes").toString().equals("anyType{}")) {
                                    Toast.makeText(getContext(), "Your sales time is over.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;

                            // Payment-limit rows by position: 0 is the payment limit, 1 the upper
                            // limit, 2 the receipt amount and 3 the daily credit limit. A
                            // TotalAmount above any of them raises a warning dialog. With a single
                            // row, only the payment limit is checked.
                            case GET_PAYMENTlIMITCUSTOMER: {
                                int CountCust = resSoap1.getPropertyCount();
                                if (CountCust >= 2) {
                                    SoapObject resSoapCustomer1 = (SoapObject) resSoap1.getProperty(0);
                                    SoapObject resSoapCustomer2 = (SoapObject) resSoap1.getProperty(1);

                                    Paymentlimit = resSoapCustomer1.getProperty("PAYMENTLIMIT").toString();
                                    String UpLimit = resSoapCustomer2.getProperty("PAYMENTLIMIT").toString();
                                    String RecieptAmt = "0.00";
                                    String DailyLimit = "0.00";
                                    boolean isRecieptAmtExceeds = false;
                                    boolean isDailyCreditExceeds = false;

                                    // Rows 2 and 3 are optional. When they are absent their flags
                                    // stay false and their limits stay "0.00".
                                    if (CountCust > 2) {
                                        RecieptAmt = ((SoapObject) resSoap1.getProperty(2)).getProperty("PAYMENTLIMIT").toString();
                                        if (TotalAmount > Double.parseDouble(RecieptAmt)) {
                                            isRecieptAmtExceeds = true;
                                        }
                                    }

                                    if (CountCust > 3) {
                                        DailyLimit = ((SoapObject) resSoap1.getProperty(3)).getProperty("PAYMENTLIMIT").toString();
                                        if (TotalAmount > Double.parseDouble(DailyLimit)) {
                                            isDailyCreditExceeds = true;
                                        }
                                    }

                                    if (TotalAmount > Double.parseDouble(Paymentlimit) || TotalAmount > Double.parseDouble(UpLimit) || isRecieptAmtExceeds || isDailyCreditExceeds) {

                                        // The last exceeded limit decides the message
                                        String msg = "";
                                        // For example, a TotalAmount of 5000 against limits of
                                        // 4000, 6000, 10000 and 3000 exceeds both the payment and
                                        // the daily limit, and the daily message is shown.
                                        msg = TotalAmount > Double.parseDouble(Paymentlimit) ? "Payment limit exceeds." : msg;
                                        msg = TotalAmount > Double.parseDouble(UpLimit) ? "Upper payment limit exceeds." : msg;
                                        msg = isRecieptAmtExceeds && (TotalAmount > Double.parseDouble(RecieptAmt)) ? "Enter receipts in data entry-> cash account." : msg;
                                        msg = isDailyCreditExceeds && (TotalAmount > Double.parseDouble(DailyLimit)) ? "Daily Credit limit exceeded." : msg;

                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle(getResources().getString(R.string.app_name));
                                        builder.setMessage(msg);
                                        builder.setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Acknowledging the warning disables the serial
                                                        // field, which blocks further entries until
                                                        // onClickAdd enables it again.
                                                        etTicketNo.setEnabled(false);
                                                    }
                                                });
                                        android.app.AlertDialog dialog = builder.create();
                                        dialog.show();
                                        dialog.getWindow().getAttributes();
                                    }

                                }


                                else if (CountCust == 1) {
                                    // With a single row only the payment limit is compared, and OK
                                    // only closes the dialog.
                                    SoapObject resSoapCustomer1 = (SoapObject) resSoap1.getProperty(0);

                                    Paymentlimit = resSoapCustomer1.getProperty("PAYMENTLIMIT").toString();
                                    if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle(getResources().getString(R.string.app_name));
                                        builder.setMessage("Sales exceeds the payment limit.");
                                        builder.setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                        android.app.AlertDialog dialog = builder.create();
                                        dialog.show();
                                        dialog.getWindow().getAttributes();
                                    }

                                }
                            }
                            break;

                            // Loads a picked bill. On success the shared list is reversed and the
                            // customer, its ID, the totals, the date and the bill number are
                            // shown. Focus moves to Serial either way.
                            case GET_SALES_DETAILS: {
                                Log.i("AsyncTask", "Responce GET_SALES_DETAILS :" + Result);
                                SalesDetailsParser slsDtlParser = new SalesDetailsParser(context);
                                boolean status = slsDtlParser.parseData(Result, NetworkUtils.SalesBillDetailsParams);
                                if (status) {
                                    reverseSalesFragmentTableView();
                                    // Set before the customer text changes. Global's customer view
                                    // is the AtCustomerName stored in onCreateView.
                                    Global.getInstance().setSetTextCustomer(true);

                                    Global.getInstance().getAtCustomerName().setText(MLoteryDetailsHeaderData.getInstance().getUserName());
                                    CustomerID = MLoteryDetailsHeaderData.getInstance().getCustomer();
                                    setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
                                    String billdate = MLoteryDetailsHeaderData.getInstance().getSalesDate();
                                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                    etdate.setText(billdate);
                                    try {

                                        String bill = MLoteryDetailsHeaderData.getInstance().getSalesid().toString();

                                       // A bill number longer than six characters shows only its
                                       // last six, so "12345678" shows "345678".
                                       if (bill.length() > 6){
                                           String newChar = bill.substring(bill.length() - 6);
                                           etBillNo.setText(newChar);
                                       }
                                       else
                                       {
                                           etBillNo.setText(bill);
                                       }

                                        // The raw dd-MM-yyyy date is shown first and replaced by
                                        // its dd/MM/yyyy form if it parses. On ParseException the
                                        // raw text stays.
                                        Date dsf = inputFormat.parse(billdate);
                                        Global.getInstance().getEtdate().setText(outputFormat.format(dsf));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                etTicketNo.requestFocus();
                            }
                            break;

                            case GET_ALL_DRAW_TIME:

                                boolean isDataRetrived = new LotteryMasterReportRPTDataParser().parseData(Result);

                                if (isDataRetrived) {

                                    DrawTimeArray.clear();

                                    for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++) {
                                        MLotteryMasterReportRPTTable listItems = MLotteryMasterReportRPTTable.getInstance().getListItems().get(i);
                                        DrawTimeArray.add(listItems.getDrawTime());
                                    }
                                    // The blank entry is the choice KL selects, and it also keeps
                                    // the spinner list non-empty.
                                    DrawTimeArray.add("");
                                    spinnerDrawTimeAdaptor();
                                }

                                break;

                            // Counts is the server's maximum for the group. A typed count at or
                            // under it becomes Count, and the allotment check follows. For
                            // example, a maximum of 50 with a typed 60 shows a toast and clears
                            // Count.
                            case GETCOUNT: {
                                int Counts = Integer.parseInt(resSoap2.getProperty("Count").toString());
                                if (valCount <= Counts) {
                                    Count = valCount;
                                    ChkTicketMaxAllotmentCnt();
                                } else {
                                    Toast.makeText(getActivity(), " Count  should be less then " + Counts + " or " + Counts, Toast.LENGTH_SHORT).show();
                                    if (etcount != null) {
                                        etcount.setText("");
                                    }
                                }
                            }
                            break;

                            case CHKTICKETMAXALLOTMENT: {
                                // A returned row means that ticket and serial have no allotment
                                // left, so the chain stops here with a toast.
                                String mTicketName = resSoap2.getProperty("TicketName").toString();
                                String mSerialNo1 = resSoap2.getProperty("serialno").toString();
                                Toast.makeText(getActivity(), mTicketName + " Ticket No (" + mSerialNo1 + ") unavailable.", Toast.LENGTH_SHORT).show();
                            }
                            break;

                            case GET_TOKEN:
                                // Stores the token for action_save when the row has one. The form
                                // opens either way.
                                if (resSoap2.hasProperty("TokenID")){
                                    TokenID   = resSoap2.getProperty("TokenID").toString();
                                }
                                onClickAdd();
                                break;

                            case GET_NICKNAME: {
                                // Replaces the nickname dropdown with the parsed names; adapter
                                // errors are dropped.
                                List<MNickName> nickNames = new NickNameDataParser(context).parseData(Result);
                                try {
                                    NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, nickNames);
                                    ATNickName.setAdapter(adapter);
                                } catch (Exception e) {
                                }
                            }
                            break;

                            case CHK_APP_VERSION: {

                                try {

                                    SoapObject versionSoap = (SoapObject) ((SoapObject) Result).getProperty(1);

                                    if (versionSoap.toString().equals("anyType{}")) {
                                        Global.getInstance().setUpdateApp("TRUE");
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                        alertDialog.setTitle(R.string.app_name);
                                        alertDialog.setMessage("Please update application version");
                                        alertDialog.setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        getActivity().finish();
                                                    }
                                                });
                                        AlertDialog dialog = alertDialog.create();
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        dialog.getWindow().getAttributes();
                                    } else {
                                        SoapObject versionTable = (SoapObject) versionSoap.getProperty(0);
                                        SoapObject versionRow = (SoapObject) versionTable.getProperty(0);
                                        ProductVersion = versionRow.getProperty(0).toString();

                                        // If either version string is not a number, parseFloat
                                        // throws and the catch logs it, so no token is requested
                                        // and the form does not open.
                                        Float.parseFloat(ProductVersion);
                                        Float.parseFloat(getActivity().getApplicationContext().getResources().getString(R.string.app_version));

                                        getToken();
                                    }

                                } catch (Exception e) {
                                    MainActivity.ErrorLog("LoginActivity", "VersionCheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                                }
                            }
                            break;

                            default:
                                break;
                        }
                    }
                }

            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SalesRetailer", "onPostExecute()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }

            Log.i("AsyncTask", "Responce Login :" + Result);
        }


        /**
         * Sends raw SQL to GetDataTable with Global's server and database, over SOAP 1.1 in .NET
         * style. Any failure is swallowed and the default String is returned.
         */
        public Object CallSQLWebsevice(String sSQL) {

            String MethodName = "GetDataTable";
            String sDBName = Global.getDbName();
            String sServerName = Global.getServerName();

            String WSDL_TARGET_NAMESPACE = getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String SOAP_ADDRESS = getResources().getString(R.string.SOAP_ADDRESS);
            String SOAP_ACTION = "http://tempuri.org/" + MethodName;

            // The default reply has the text of an empty dataset but is a String. A handler's cast
            // to SoapObject therefore throws, and its catch runs instead.
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
                //Define the parameter
                request.addProperty("sSQL", sSQL);
                request.addProperty("sServerName", sServerName);
                request.addProperty("sDBName", sDBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();

            } catch (Exception E) {

            }

            return response;
        }

        /**
         * Calls GetDataTableSP with the procedure name, the "|"-joined names and values, and
         * Global's server and database rather than the task's fields. A failure returns the
         * default String.
         */
        public Object CallStoreProcedure(String sSPName, String sParams, String sParamVals) {

            String MethodName = "GetDataTableSP";
            String WSDL_TARGET_NAMESPACE = context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String SOAP_ADDRESS = context.getResources().getString(R.string.SOAP_ADDRESS);
            String SOAP_ACTION = "http://tempuri.org/" + MethodName;

            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
                //Define the parameter
                request.addProperty("SP_Name", sSPName);
                request.addProperty("Param", sParams);
                request.addProperty("ParamVal", sParamVals);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();

            } catch (Exception E) {

            }

            return response;

        }

        /**
         * Posts a sale to MSaleRetailerSave from the task's data array. Index 0 is the old
         * customer, 1 the bill, 2 the date, 3 the customer, 4 and 5 the edit and delete flags, 6
         * the total count parsed as Integer, 7 the total amount, 8 the user and 9 the login type.
         * The sales table goes in param.
         */
        public Object CallMsaveSale(String param) {

            String MethodName = "MSaleRetailerSave";

            String WSDL_TARGET_NAMESPACE = context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String SOAP_ADDRESS = context.getResources().getString(R.string.SOAP_ADDRESS);
            String SOAP_ACTION = "http://tempuri.org/" + MethodName;

            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
                //Define the parameter
                request.addProperty("oldCustomer", data[0]);
                request.addProperty("sBillNo", data[1]);
                request.addProperty("sDate", data[2]);
                request.addProperty("sCustID", data[3]);
                request.addProperty("flagEdit", data[4]);
                request.addProperty("flagDelete", data[5]);
                request.addProperty("totalcnt", Integer.valueOf(data[6]));
                request.addProperty("totalamt", data[7]);
                request.addProperty("tblSales", param);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();

            } catch (Exception E) {

                return response;
            }
            return response;
        }
        /**
         * SOAP 1.2 call with implicit types, no adornments and a ten-second timeout, using the
         * server and database passed to the task.
         */
        public Object CallChkVersionWebsevice(String sSPName, String sParams, String sParamVals) {

            String MethodName = "GetDataTableSP";
            String WSDL_TARGET_NAMESPACE = getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String SOAP_ACTION = "http://tempuri.org/" + MethodName;

            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
                //Define the parameter
                request.addProperty("SP_Name", sSPName);
                request.addProperty("Param", sParams);
                request.addProperty("ParamVal", sParamVals);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);
                //Declare the version of the SOAP request
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);

                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.implicitTypes = true;
                envelope.setOutputSoapObject(request);
                envelope.setAddAdornments(false);
                // http transport
                HttpTransportSE androidHttpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(SOAP_ACTION, envelope);
                String responseSenderRequestDump = androidHttpTransport.requestDump;
                String responseSenderResponseDump = androidHttpTransport.responseDump;
                response = envelope.getResponse();
            } catch (Exception E) {

            }
            return response;
        }

        /**
         * Used for INSERT: the same GetDataTableSP call as CallStoreProcedure, but with the server
         * and database passed to the task.
         */
        public Object CallExecuteSP(String sSPName, String sParams, String sParamVals) {

            String MethodName = "GetDataTableSP";
            String WSDL_TARGET_NAMESPACE = context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String SOAP_ADDRESS = context.getResources().getString(R.string.SOAP_ADDRESS);
            String SOAP_ACTION = "http://tempuri.org/" + MethodName;

            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
                //Define the parameter
                request.addProperty("SP_Name", sSPName);
                request.addProperty("Param", sParams);
                request.addProperty("ParamVal", sParamVals);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);
                //Declare the version of the SOAP request
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();
            } catch (Exception E) {

            }
            return response;
        }
    }

    /**
     * Lighter task for the clock, with no progress dialog. GET_DATETIME runs raw SQL and
     * GET_STOPAGGE_ALARM runs a procedure; other tags return null.
     */
    public class LocalTimerAsyncTask extends AsyncTask<String, Integer, Object> {
        private final Context context;
        private ProgressDialog alertDialog;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String[] loginData = new String[]{};
        private String ServerName,DBName;
        private String[] data;
        private Global globle = null;
        private enumParser enmParser;


        public LocalTimerAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
            data = data;
            enmParser = enumData;
        }

        public LocalTimerAsyncTask(Activity context, enumParser enumData, String ServerName,String DBName) {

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
        protected Object doInBackground(String... params) {

            switch (enmParser) {

                case GET_STOPAGGE_ALARM:

                    return CallStoreProcedure(params[0], params[1], params[2]);
                case GET_DATETIME:

                    return CallSQLWebsevice(params[0]);
            }
            return null;
        }

        /**
         * Ignores replies without rows. A clock reply rebuilds TimerValue, adding the database
         * name for login type 5, shows the time part, and then requests the stoppage alarm, so
         * each tick makes two requests.
         */
        @Override
        protected void onPostExecute(Object Result) {
            SoapObject resSoap1, resSoap2;
            try {

                SoapObject resSoapquery = (SoapObject) ((SoapObject) Result).getProperty(1);
                if (!resSoapquery.toString().equals("anyType{}")) {
                    resSoap1 = (SoapObject) resSoapquery.getProperty(0);
                    resSoap2 = (SoapObject) resSoap1.getProperty(0);

                    switch (enmParser) {

                        case GET_DATETIME: {
                            if (!resSoap2.getProperty("Datetime").toString().equals("anyType{}")) {

                                datetime = resSoap2.getProperty("Datetime").toString();
                                datetime = Global.dateFormater2(datetime);

                                if (logintype == 5) {
                                    TimerValue = "[" + MUserLogin.getInstance().getUserName() + "]. Connected to " + Global.getDbName() + " Date " + datetime;

                                    txtTimer.setText(TimerValue);
                                    // The formatted date is split on spaces and element 1 is taken
                                    // as the time. A value without a space throws, and the catch
                                    // logs it.
                                    lot_time.setText(datetime.split(" ")[1]);
                                    GetStoppageAlarm();
                                } else {
                                    TimerValue = "[ " + MUserLogin.getInstance().getUserName() + " ] Date " + datetime;
                                    txtTimer.setText(TimerValue);
                                    lot_time.setText(datetime.split(" ")[1]);
                                    GetStoppageAlarm();
                                }

                            }
                            else
                            {
                                GetStoppageAlarm();
                            }
                        }
                        break;

                        case GET_STOPAGGE_ALARM: {


                            if (!resSoap2.getProperty("Minutes").toString().equals("anyType{}")) {
                                String stopAlarm = resSoap2.getProperty("Minutes").toString();
                                // Adds the alarm minutes as a second line under the clock text.
                                TimerValue = TimerValue + "\n" + stopAlarm.toString();
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);
                                txtTimer.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
            Log.i("AsyncTask", "Responce Login :" + Result);
        }

        public Object CallSQLWebsevice(String sSQL) {

            String MethodName = "GetDataTable";
            String sDBName = Global.getDbName();
            String sServerName = Global.getServerName();

            String WSDL_TARGET_NAMESPACE = getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String SOAP_ADDRESS = getResources().getString(R.string.SOAP_ADDRESS);
            String SOAP_ACTION = "http://tempuri.org/" + MethodName;

            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
                //Define the parameter
                request.addProperty("sSQL", sSQL);
                request.addProperty("sServerName", sServerName);
                request.addProperty("sDBName", sDBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();

            } catch (Exception E) {

            }

            return response;
        }

        /**
         * The same procedure call as in LocalAsyncTask, but with the server and database that the
         * four-argument constructor sets.
         */
        public Object CallStoreProcedure(String sSPName, String sParams, String sParamVals) {

            String MethodName = "GetDataTableSP";
            String WSDL_TARGET_NAMESPACE = context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String SOAP_ADDRESS = context.getResources().getString(R.string.SOAP_ADDRESS);
            String SOAP_ACTION = "http://tempuri.org/" + MethodName;

            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
                //Define the parameter
                request.addProperty("SP_Name", sSPName);
                request.addProperty("Param", sParams);
                request.addProperty("ParamVal", sParamVals);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);
                //Declare the version of the SOAP request
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();
            } catch (Exception E) {

            }
            return response;
        }

        /**
         * Sends a result table, a login type and a date to MCheckTicketMaxAllotment with Global's
         * server and database. A failure returns the default String.
         */
        public Object CallMCheckTicketMaxAllotment(String tblResultEntry, String sTypeOfLoginID, String sDate) {
            String ServerName = Global.getServerName();
            String DBName = Global.getDbName();

            String MethodName = "MCheckTicketMaxAllotment";

            String WSDL_TARGET_NAMESPACE = getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String SOAP_ACTION = "http://tempuri.org/" + MethodName;

            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
                //Define the parameter
                request.addProperty("tblResultEntry", tblResultEntry);
                request.addProperty("sTypeOfLoginID", sTypeOfLoginID);
                request.addProperty("sDate", sDate);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();

            } catch (Exception E) {

            }

            return response;
        }

        /**
         * Same request shape as the CallMsaveSale in LocalAsyncTask, but sent to MSaleSave and
         * read from this task's data array.
         */
        public Object CallMsaveSale(String param) {

            String MethodName = "MSaleSave";
            String WSDL_TARGET_NAMESPACE = context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            String SOAP_ADDRESS = context.getResources().getString(R.string.SOAP_ADDRESS);
            String SOAP_ACTION = "http://tempuri.org/" + MethodName;
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {

                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
                //Define the parameter
                request.addProperty("oldCustomer", data[0]);
                request.addProperty("sBillNo", data[1]);
                request.addProperty("sDate", data[2]);
                request.addProperty("sCustID", data[3]);
                request.addProperty("flagEdit", data[4]);
                request.addProperty("flagDelete", data[5]);
                request.addProperty("totalcnt", Integer.valueOf(data[6]));
                request.addProperty("totalamt", data[7]);
                request.addProperty("tblSales", param);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = envelope.getResponse();

            } catch (Exception E) {

            }

            return response;
        }
    }

}
