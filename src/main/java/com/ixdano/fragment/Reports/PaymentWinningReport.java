/*
 * Lets the user filter a payment-winning report by date range, customer, bill number and
 * commission filters, then fetches and shows it from a SOAP web service. When the view is built,
 * the fragment fills both dates with today and asks the server for the customer list, which feeds
 * a prefix-filtered autocomplete through the shared MCustomer singleton. Pressing Generate runs
 * GetReport, which builds a stored-procedure name and pipe-joined parameters. LocalAsyncTask then
 * calls CallStoreProcedure off the UI thread, and postExecte parses the reply, fills the list and
 * sums the totals. The date listener reads dateType to pick its target field, and it keeps fromdt
 * and todt in MM/dd/yyyy form for the server.
 */
package com.ixdano.fragment.Reports;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptPaymentWinningAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MPaymentWinningRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.PaymentWinningRPTDataParser;
import com.ixdano.utils.Global;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PaymentWinningReport extends Fragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * One calendar is shared by both date pickers and holds the last picked date, so whichever
     * picker opens next starts from that date rather than from the value already in its own field.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Read once when the fragment is built; it decides whether the radio group is shown and which
     * stored procedure GetCustomerData calls. Integer.parseInt throws if the stored login type is
     * not numeric.
     */
    int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public EditText BillNo;
    public TextView fromDate;
    public TextView toDate;

    private CustomAutoCompleteView ATCustomerName;
    public TextView etTotalPrizeAmt;
    public TextView etTotalStockistAmt;
    public TextView etTotalAgentAmt;
    public TextView etTotalSubStockistAmt;
    public TextView etGrandTotal;

    /**
     * Running report totals; both GetReport and the GET_REPORT branch of postExecte reset them to
     * zero before they are rebuilt from the list rows.
     */
    private Double TotalPrizeAmt = 0.0;
    private Double TotalStockistAmt = 0.0;
    private Double TotalAgentAmt = 0.0;
    private Double TotalSubStockistAmt = 0.0;
    private Double GrandTotal = 0.0;
    private ListView listView;

    public RadioGroup radioDigit;
    public RadioButton rbAll;
    public RadioButton rbStockist;
    public RadioButton rbSubStockist;
    public RadioButton rbCommAgent;

    private String customerID;
    private String fromdt, todt;
    private Button btngenerate;
    private String customerlogintype;
    public CheckBox cb1;
    public CheckBox cb2;
    public CheckBox cb3;
    public CheckBox cbAll;
    public CheckBox cbRetailer;
    public CheckBox cbOwnReport;
    /**
     * Codes sent as the display and groupcode parameters; they keep their previous values between
     * runs when no radio or checkbox sets them again.
     */
    private String display = "";
    private String groupcode = "";
    /**
     * Set to "FROM" or "TO" by onClick just before a picker opens; the shared date listener reads
     * it to know which field to fill.
     */
    private String dateType = "";
    private String LotreryID;
    private TextView HStockist;
    private TextView HAgent;

    /**
     * A single listener serves both pickers; because it also writes into myCalendar, picking a
     * "to" date moves the start point of the next "from" picker.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The field shows dd/MM/yyyy while the server receives MM/dd/yyyy, so day 5 of month
            // index 2 shows as "05/03/…" but is sent as "03/05/…".
            String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(myCalendar.getTime()).toString();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // When dateType is still empty, neither branch runs and only myCalendar changes.
            if (dateType.equals("FROM")) {
                fromDate.setText(date);
                fromdt = sdf.format(myCalendar.getTime()).toString();

            }
            if (dateType.equals("TO")) {
                toDate.setText(date);
                todt = sdf.format(myCalendar.getTime()).toString();
            }
        }

    };
    private String stockist = "N";
    /**
     * Flags read from the session (0 or 1 in the checks below); they control whether the stockist
     * and agent headers show and whether those amounts are added into the totals.
     */
    private int WinStk;
    private int Winagent;

    /**
     * Reads both winning-visibility flags at construction, so the session must already be filled;
     * Integer.parseInt throws if either value is not numeric.
     */
    public PaymentWinningReport() {
        WinStk = Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
        Winagent = Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frg_payment_winning_report,
                container, false);
        // Toolbar retitling sits in its own try block, so a missing toolbar view cannot stop the
        // form below from being set up.
        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(
                        R.id.toolbar);
                TextView TVToolbarTitle = (TextView) toolbar
                        .findViewById(R.id.toolbarHeader);
                TVToolbarTitle.setText("Payment Winning Report");
                TextView TVToolbarExit = (TextView) toolbar
                        .findViewById(R.id.btnExit);
                TVToolbarExit.setText("Back");
            }
        } catch (Exception e) {
            // The trace is printed first; remote error logging only happens if printing itself
            // throws, and only when a network is available.
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("PaymentWinningReport", "onCreateView",
                            e1.toString(), String.valueOf(e1.getStackTrace()[0]),
                            getActivity());
                }
            }
        }
        try {

            ATCustomerName = (CustomAutoCompleteView) view
                    .findViewById(R.id.etCustomerName);
            listView = (ListView) view.findViewById(R.id.listView);

            radioDigit = (RadioGroup) view.findViewById(R.id.radiogrp);
            rbAll = (RadioButton) view.findViewById(R.id.radioAll);
            rbStockist = (RadioButton) view.findViewById(R.id.radioStockist);
            rbSubStockist = (RadioButton) view
                    .findViewById(R.id.radioSubStockist);
            rbCommAgent = (RadioButton) view.findViewById(R.id.radioCommAgent);

            cb1 = (CheckBox) view.findViewById(R.id.cb1);
            cb2 = (CheckBox) view.findViewById(R.id.cb2);
            cb3 = (CheckBox) view.findViewById(R.id.cb3);
            cbAll = (CheckBox) view.findViewById(R.id.cbAll);
            cbRetailer = (CheckBox) view.findViewById(R.id.cbRetailer);
            cbOwnReport = (CheckBox) view.findViewById(R.id.cbOwnReport);

            BillNo = ((EditText) view.findViewById(R.id.etBillNo));
            fromDate = (TextView) view.findViewById(R.id.etfromdate);
            toDate = (TextView) view.findViewById(R.id.ettodate);

            etTotalPrizeAmt = (TextView) view
                    .findViewById(R.id.etTotalPrizeAmt);
            etTotalStockistAmt = (TextView) view
                    .findViewById(R.id.etTotalStockistAmt);
            etTotalAgentAmt = (TextView) view.findViewById(R.id.etTotalAgentAmt);
            etTotalSubStockistAmt = (TextView) view
                    .findViewById(R.id.etTotalSubStockistAmt);
            etGrandTotal = (TextView) view.findViewById(R.id.etGrandTotal);
            HStockist = (TextView) view.findViewById(R.id.HStockist);
            HAgent = (TextView) view.findViewById(R.id.HAgent);

            btngenerate = (Button) view.findViewById(R.id.btnGenerate);
            // Only cb1 to cb3 are wired to onCheckedChanged here, so checking one of them clears
            // the others and cbAll.
            cb1.setOnCheckedChangeListener(this);

            cb2.setOnCheckedChangeListener(this);

            cb3.setOnCheckedChangeListener(this);

            radioDigit.setOnCheckedChangeListener(this);
            btngenerate.setOnClickListener(this);

            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            // Both date fields start at today, so a report can be generated without opening any
            // picker.
            currentDate();

            // The adapter starts from whatever MCustomer already holds; GetCustomerData("%") then
            // asks the server for the full list, and postExecte rebuilds the adapter when that
            // reply arrives.
            List<MCustomer> customerlist = MCustomer.getInstance()
                    .getCustomers();
            CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                    getActivity(), R.layout.customer_list_view_row_item,
                    customerlist);
            ATCustomerName.setAdapter(adapter);
            GetCustomerData("%");

            // On a finger press the adapter is reset to the full list and the text is cleared, so
            // each new search starts unfiltered. Returning false leaves the touch unconsumed, so
            // the view still handles focus and the keyboard.
            ATCustomerName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            if (MCustomer.getInstance().getCustomers().size() != 0) {
                                List<MCustomer> customerlist = MCustomer
                                        .getInstance().getCustomers();
                                CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                                        getActivity(),
                                        R.layout.customer_list_view_row_item,
                                        customerlist);
                                ATCustomerName.setAdapter(adapter);
                                ATCustomerName.setText("");
                                ATCustomerName.requestFocus();
                            }
                    }
                    return false;
                }
            });

            // The list is rebuilt on every keystroke from MCustomer using a case-insensitive
            // prefix match. The new list starts with a blank MCustomer and the scan starts at
            // index 1, so slot 0 stays blank as in the source list; for example, typing "ab" keeps
            // "ABC Stores" but not "XAB". customerlogintype is overwritten for each match, so it
            // ends up holding the last match's type.
            ATCustomerName.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    MCustomer customerlist1 = new MCustomer();
                    List<MCustomer> customers1 = new ArrayList<MCustomer>();
                    customers1.add(customerlist1);
                    // Text containing the marker "com.eloto" skips filtering and leaves the
                    // current adapter in place.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (int i = 1; i < MCustomer.getInstance()
                                .getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i)
                                    .getCustomer().toLowerCase()
                                    .startsWith(s.toString().toLowerCase())) {
                                MCustomer customerlist2 = new MCustomer();
                                customerlist2.setCustomer(MCustomer
                                        .getInstance().getCustomers().get(i)
                                        .getCustomer());
                                customerlist2.setTypeOfLoginID(MCustomer
                                        .getInstance().getCustomers().get(i)
                                        .getTypeOfLoginID());

                                customerlogintype = MCustomer.getInstance()
                                        .getCustomers().get(i)
                                        .getTypeOfLoginID().toString();
                                customerlist2.setDescription(MCustomer
                                        .getInstance().getCustomers().get(i)
                                        .getDescription());
                                customerlist2.setUserLoginID(MCustomer
                                        .getInstance().getCustomers().get(i)
                                        .getUserLoginID());
                                customers1.add(customerlist2);
                            }
                        }
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                                getActivity(),
                                R.layout.customer_list_view_row_item, customers1);
                        ATCustomerName.setAdapter(adapter);

                    }
                    // Clearing the text restores the unfiltered list.
                    if (s.length() == 0) {
                        List<MCustomer> customerlist = MCustomer.getInstance()
                                .getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                                getActivity(),
                                R.layout.customer_list_view_row_item,
                                customerlist);
                        ATCustomerName.setAdapter(adapter);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                public void afterTextChanged(Editable s) {
                }
            });

            ATCustomerName.setOnItemClickListener(new CustomerItemClick());

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(PaymentWinningReport.this
                    .getActivity())) {
                MainActivity.ErrorLog("PaymentWinningReport", "onCreateView",
                        e.toString(), String.valueOf(e.getStackTrace()[0]),
                        getActivity());
            }
        }
        // The radio group is shown and enabled only for login types 1 and 5; for every other type
        // it is hidden with GONE, so it takes no space in the layout.
        if (logintype == 1 || (logintype == 5)) {
            radioDigit.setEnabled(true);
            radioDigit.setVisibility(android.view.View.VISIBLE);
        } else {
            radioDigit.setEnabled(false);
            radioDigit.setVisibility(android.view.View.GONE);
        }
        return view;
    }

    /**
     * Chooses a customer-list stored procedure from the login type and sends it with pipe-joined
     * parameter names and values in matching order. For example, login 42 searching "%" as type 2
     * sends "loginid|customer" with "42|%". Types 9, 10 and 11 send nothing. Any type not matched
     * below still sends a request, but with empty SP name and parameters.
     */
    void GetCustomerData(String CustomerName) {
        try {
            new MUserLogin();
            int loginid = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            if (logintype == 9 || logintype == 10 || logintype == 11) {
            } else {
                String SPName = "", Param = "", ParamVal = "";
                if (logintype == 2) {
                    SPName = "MGetsubstockist1";
                    Param = "loginid" + "|" + "customer";
                    ParamVal = loginid + "|" + CustomerName;
                }
                if (logintype == 3) {
                    SPName = "MGetagent2";
                    Param = "loginid" + "|" + "customer";
                    ParamVal = loginid + "|" + CustomerName;
                }
                if (logintype == 13) {
                    SPName = "MGetstockistCommissionAgent";
                    // Type 13 passes the user's login ID under the key "createdby" instead of
                    // "loginid".
                    Param = "createdby" + "|" + "customer";
                    ParamVal = loginid + "|" + CustomerName;
                }
                // Types 1, 5 and 7 send only the customer filter, with no login ID.
                if ((logintype == 1) || (logintype == 5) || (logintype == 7)) {
                    SPName = "MGetstockist2";
                    Param = "customer";
                    ParamVal = CustomerName;
                }
                String[] datavalue = {SPName, Param, ParamVal};

                // Runs off the UI thread; the reply arrives in postExecte under GET_CUSTOMER_DATA.
                new LocalAsyncTask(datavalue, enumCall.GET_CUSTOMER_DATA)
                        .execute();
            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(PaymentWinningReport.this
                    .getActivity())) {
                MainActivity.ErrorLog("PaymentWinningReport",
                        "GetCustomerData", e.toString(), String.valueOf(e
                                .getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Makes cb1, cb2, cb3 and cbAll act as one exclusive group: checking one clears the other
     * three. Unchecking changes nothing, so all can be left unchecked, which GetReport turns into
     * an empty groupcode. Each setChecked(false) calls back in with isChecked false, so the calls
     * do not cascade.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.cb1:
                if (isChecked == true) {
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cbAll.setChecked(false);
                }
                break;
            case R.id.cb2:
                if (isChecked == true) {
                    cb1.setChecked(false);
                    cb3.setChecked(false);
                    cbAll.setChecked(false);
                }
                break;

            case R.id.cb3:
                if (isChecked == true) {
                    cb2.setChecked(false);
                    cb1.setChecked(false);

                    cbAll.setChecked(false);
                }
                break;
            case R.id.cbAll:
                if (isChecked == true) {
                    cb2.setChecked(false);
                    cb1.setChecked(false);
                    cb3.setChecked(false);
                }
                break;
        }
    }

    /**
     * Choosing Stockist sets the stockist flag and reloads the customer list; the other choices
     * have no effect here, and GetReport reads the checked button itself.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


        switch (checkedId) {

            case R.id.radioAll:


                break;
            case R.id.radioStockist:
                stockist = "Y";
                GetCustomerData("%");
                break;
            default:
                break;

        }
    }

    /**
     * Shows today in both date fields and sets the server-format dates from myCalendar, which
     * holds the time the fragment was created until a date is picked.
     */
    public void currentDate() {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        String dateToStr = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
        fromDate.setText(dateToStr);
        toDate.setText(dateToStr);

        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        fromdt = sdf1.format(myCalendar.getTime()).toString();
        todt = sdf1.format(myCalendar.getTime()).toString();

    }

    /**
     * The date fields open a picker seeded from myCalendar after setting dateType. Generate
     * refreshes header visibility and runs GetReport.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etfromdate:
                dateType = "FROM";
                DatePickerDialog mDate = new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                mDate.show();
                break;
            case R.id.ettodate:
                dateType = "TO";
                DatePickerDialog mtoDate = new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                mtoDate.show();
                break;
            case R.id.btnGenerate:

                listView.setEnabled(true);
                // This local string shadows the int field of the same name. Login types 9, 10 and
                // 11 get no report at all.
                String logintype = MUserLogin.getInstance().getTypeOfLoginID();
                if (logintype.equals("9") || logintype.equals("10") || logintype.equals("11")) {

                } else {
                    // Each header is hidden when its flag is 0 and shown otherwise, matching which
                    // amounts postExecte adds into the totals.
                    if (Winagent == 0) {
                        HAgent.setVisibility(View.GONE);

                    } else {
                        HAgent.setVisibility(View.VISIBLE);
                    }
                    if (WinStk == 0) {
                        HStockist.setVisibility(View.GONE);

                    } else {
                        HStockist.setVisibility(View.VISIBLE);
                    }
                    GetReport();
                }
                break;
        }
    }

    /**
     * Clears the totals, reads the form, builds the stored-procedure name and the seven
     * pipe-joined parameters, and starts the report request; the reply is handled in postExecte
     * under GET_REPORT.
     */
    private void GetReport() {
        try {
            TotalPrizeAmt = 0.0;

            TotalStockistAmt = 0.0;

            TotalAgentAmt = 0.0;

            TotalSubStockistAmt = 0.0;
            GrandTotal = 0.0;
            etGrandTotal.setText("");
            etTotalPrizeAmt.setText("");
            etTotalAgentAmt.setText("");
            etTotalStockistAmt.setText("");
            etTotalSubStockistAmt.setText("");


            // An empty customer field becomes "%", the same value GetCustomerData sends when no
            // name filter is given.
            String customername = ATCustomerName.getText().toString();
            if (ATCustomerName.getText().toString().isEmpty()) {
                customername = "%";
            }
            String billnnumber = "";
            if (!BillNo.getText().toString().isEmpty()) {
                billnnumber = BillNo.getText().toString();
            }

            String usertype = MUserLogin.getInstance().getTypeOfLoginID();
            String userid = MUserLogin.getInstance().getUserLoginID();
            String username = MUserLogin.getInstance().getUserName();
            String SPName = "";
            // The SP name comes from the Retailer and Own Report boxes, plus the user type for own
            // reports. For example, Retailer and Own Report checked with user type "13" gives
            // "MGetwinningNew_CommissionOWN_CommissionAgent_Retailer". An own report also replaces
            // the chosen customer with the logged-in user name.
            if (cbRetailer.isChecked()) {

                SPName = "MGetwinningNew_Commission" + "Retailer";
                if (cbOwnReport.isChecked()) {
                    if (usertype.equals("13")) {

                        SPName = "MGetwinningNew_Commission" + "OWN_CommissionAgent_Retailer";
                    } else {
                        SPName = "MGetwinningNew_Commission" + "OWN" + "Retailer";
                    }

                    customername = username;
                }
            } else {
                SPName = "MGetwinningNew_Commission";

                if (cbOwnReport.isChecked()) {
                    if (usertype.equals("13")) {

                        SPName = "MGetwinningNew_Commission" + "OWN_CommissionAgent";
                    } else {
                        SPName = "MGetwinningNew_Commission" + "Own";
                    }

                    customername = username;
                }
            }
            // Display codes A, S, SS or Co come from the radio buttons; if none is checked, the
            // field keeps its earlier value, which starts as "".
            if (rbAll.isChecked()) {
                display = "A";
            }
            if (rbStockist.isChecked()) {
                display = "S";
            }
            if (rbSubStockist.isChecked()) {
                display = "SS";
            }
            if (rbCommAgent.isChecked()) {
                display = "Co";
            }
            // The group code is "0", "00" or "000" from whichever of cb1 to cb3 is checked, and ""
            // otherwise.
            if (cb1.isChecked()) {
                groupcode = "0";
            } else if (cb2.isChecked()) {
                groupcode = "00";
            } else if (cb3.isChecked()) {
                groupcode = "000";
            } else if (cb1.isChecked()) {
                groupcode = "0";
            } else {
                groupcode = "";
            }


            // Names and values are matched by position after splitting on "|", so the two strings
            // must keep the same order and count. For example, customer "%", user 42 and an empty
            // bill give values like "%|42|<from>|<to>||A|", where the empty bill leaves two
            // adjacent pipes.
            String Param = "customer" + "|loginid|fromdt|todt" + "|bill" + "|display" + "|groupcode";
            String ParamVal = customername + "|" + userid + "|" + fromdt + "|" + todt + "|" + billnnumber + "|" + display + "|" + groupcode;

            String[] datavalue = {SPName, Param, ParamVal};

            new LocalAsyncTask(datavalue, enumCall.GET_REPORT).execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentWinningReport", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Runs on the UI thread from LocalAsyncTask.onPostExecute, and chooses the handling by the
     * call type the task was created with.
     */
    public void postExecte(enumCall enumCall, Object result, String[] datavalue) {

        try {
            switch (enumCall) {

                case GET_CUSTOMER_DATA:
                    Log.i("AsyncTask", "Responce Login :" + result);
                    CustomerDataParser dp = new CustomerDataParser();
                    // After a successful parse, the adapter is rebuilt from the MCustomer list and
                    // the field is cleared and focused; on a failed parse the previous adapter
                    // stays.
                    if (dp.parseData(result, NetworkUtils.customerParams)) {
                        List<MCustomer> customerlist = MCustomer.getInstance()
                                .getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                                getActivity(), R.layout.customer_list_view_row_item,
                                customerlist);
                        try {
                            ATCustomerName.setAdapter(adapter);
                            ATCustomerName.requestFocus();
                            ATCustomerName.setText("");
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(PaymentWinningReport.this.getActivity())) {
                                MainActivity.ErrorLog("PaymentWinningReport", "GET_CUSTOMER_DATA", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                    break;

                case GET_REPORT:
                    // Clears the list and the total fields before checking the reply, so results
                    // from an earlier run never remain on screen after a failed or empty request.
                    listView.setAdapter(null);
                    etTotalPrizeAmt.setText("");etTotalAgentAmt.setText("");etTotalStockistAmt.setText("");etTotalSubStockistAmt.setText("");etGrandTotal.setText("");
                    // CallStoreProcedure returns a String when the call fails, so any result that
                    // is not a SoapObject is reported as a load failure.
                    if (!(result instanceof SoapObject)) {
                        Toast.makeText(getActivity(), "Unable to load report, please try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SoapObject s = (SoapObject) result;
                    // The second property of the response carries the data; when its text is
                    // "anyType{}" there are no rows, and the method returns without a message.
                    SoapObject s1 = (SoapObject) s.getProperty(1);
                    if (s1.toString().equals("anyType{}")) {
                        return;
                    }

                    // The first row of the first table is checked for a Result column of "No",
                    // which stops the report with a message instead of parsing it.
                    SoapObject s2 = (SoapObject) s1.getProperty(0);
                    SoapObject s3 = (SoapObject) s2.getProperty(0);

                    if (s3.getProperty("Result").toString().equals("No")) {
                        Toast.makeText(getActivity(), "Result is not entered by admin", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    PaymentWinningRPTDataParser dp1 = new PaymentWinningRPTDataParser();
                    // The parser fills MPaymentWinningRPTTable, whose list items back the new
                    // adapter.
                    if (dp1.parseData(result)) {
                        try {
                            RptPaymentWinningAdaptor dataAdapter = new RptPaymentWinningAdaptor(getActivity(), MPaymentWinningRPTTable.getInstance().getListItems());
                            listView.setAdapter(dataAdapter);
                            listView.setVisibility(android.view.View.VISIBLE);

                            // A list with zero or one row is hidden and reported as having no
                            // winning tickets, and the totals are left blank.
                            if (listView.getCount() == 0 || listView.getCount() == 1) {
                                listView.setVisibility(android.view.View.INVISIBLE);
                                Toast.makeText(getActivity(), "No winning tickets", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(PaymentWinningReport.this
                                    .getActivity())) {
                                MainActivity.ErrorLog("PaymentWinningReport",
                                        "GET_LOTERY", e.toString(), String
                                                .valueOf(e.getStackTrace()[0]),
                                        getActivity());
                            }
                        }
                        listView.requestFocus();

                        TotalPrizeAmt = 0.0;

                        TotalStockistAmt = 0.0;

                        TotalAgentAmt = 0.0;

                        TotalSubStockistAmt = 0.0;

                        GrandTotal = 0.0;

                        // Only rows with non-null Counts add to the totals; stockist and agent
                        // amounts are added only when their flags are 1. The grand total adds
                        // agent, stockist and prize amounts only, so a row with prize 100,
                        // stockist 10, agent 5 and both flags set gives 115. A non-numeric amount
                        // makes Double.valueOf throw, and the outer catch then logs it.
                        for (int i = 0; i <= listView.getAdapter().getCount() - 1; i++) {
                            if (((MPaymentWinningRPTTable) listView.getAdapter()
                                    .getItem(i)).getCounts() != null) {
                                TotalPrizeAmt = TotalPrizeAmt
                                        + Double.valueOf(((MPaymentWinningRPTTable) listView
                                        .getAdapter().getItem(i)).getPrizeAmount()
                                        .toString());
                                if (WinStk == 1) {
                                    TotalStockistAmt = TotalStockistAmt
                                            + Double.valueOf(((MPaymentWinningRPTTable) listView
                                            .getAdapter().getItem(i))
                                            .getStockistAmount().toString());
                                }
                                TotalSubStockistAmt = TotalSubStockistAmt
                                        + Double.valueOf(((MPaymentWinningRPTTable) listView
                                        .getAdapter().getItem(i))
                                        .getSubStockistAmount().toString());
                                if (Winagent == 1) {
                                    TotalAgentAmt = TotalAgentAmt
                                            + Double.valueOf(((MPaymentWinningRPTTable) listView
                                            .getAdapter().getItem(i)).getAgentAmount()
                                            .toString());
                                }
                            }
                            GrandTotal = TotalAgentAmt + TotalStockistAmt + TotalPrizeAmt;

                            // These fields are written after every row, so they show running
                            // totals while the loop runs and the final totals after the last row.
                            etGrandTotal.setText(GrandTotal.toString());
                            etTotalPrizeAmt.setText(TotalPrizeAmt.toString());
                            etTotalAgentAmt.setText(TotalAgentAmt.toString());
                            etTotalStockistAmt.setText(TotalStockistAmt.toString());
                            etTotalSubStockistAmt
                                    .setText(TotalSubStockistAmt.toString());
                        }
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(PaymentWinningReport.this
                    .getActivity())) {
                MainActivity.ErrorLog("PaymentWinningReport", "postExecte", e
                        .toString(), String.valueOf(e.getStackTrace()[0]),
                        getActivity());
            }
        }
    }

    /**
     * Runs on the background thread. It sends one request to the GetDataTableSP operation, passing
     * the SP name, parameter names, parameter values, and the server and database names from
     * Global. The namespace and endpoint come from string resources, and dotNet is set for the
     * service's encoding. Any failure returns a String shaped like an empty result, which
     * postExecte tells apart using instanceof SoapObject.
     */
    public Object CallStoreProcedure(String SPName, String Param,
                                     String ParamVal) {
        Global.getInstance();
        String serverName = Global.getServerName();
        Global.getInstance();
        String dbName = Global.getDbName();
        Object response;
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        try {
            SoapObject request = new SoapObject(this.getResources().getString(
                    R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", serverName);
            request.addProperty("DBName", dbName);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    getResources().getString(R.string.SOAP_ADDRESS));
            // this is the actual part that calls the web service
            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e) {
            // empty result set returned on any failure
            response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }
        return response;
    }

    /**
     * Position 0 is the blank slot, so it is ignored. Other picks are found again in MCustomer by
     * matching the row view's tag to a user login ID. If nothing matches, positionListItem stays 0
     * and entry 0 fills the field; if several match, the last one wins. Focus then moves to the
     * bill number field.
     */
    private class CustomerItemClick implements
            android.widget.AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (position > 0) {
                try {
                    int positionListItem = 0;
                    for (int i = 1; i < MCustomer.getInstance().getCustomers()
                            .size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i)
                                .getUserLoginID()
                                .equals(view.getTag().toString())) {
                            positionListItem = i;
                        }
                    }
                    ATCustomerName.setText(MCustomer.getInstance()
                            .getCustomers().get(positionListItem).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers()
                            .get(positionListItem).getUserLoginID();
                    BillNo.requestFocus();

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(PaymentWinningReport.this.getActivity())) {
                        MainActivity.ErrorLog("PaymentWinningReport", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }

        }
    }

    /**
     * Applies the same prefix filter as the inline watcher in onCreateView, with a blank slot 0,
     * but wraps it in a try block so errors are logged instead of thrown.
     */
    private class CustomerTextChange implements TextWatcher {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            try {
                MCustomer customerlist1 = new MCustomer();
                List<MCustomer> customers1 = new ArrayList<MCustomer>();
                customers1.add(customerlist1);
                if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                    for (int i = 1; i < MCustomer.getInstance().getCustomers()
                            .size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i)
                                .getCustomer().toLowerCase()
                                .startsWith(s.toString().toLowerCase())) {
                            MCustomer customerlist2 = new MCustomer();
                            customerlist2.setCustomer(MCustomer.getInstance()
                                    .getCustomers().get(i).getCustomer());
                            customerlist2.setTypeOfLoginID(MCustomer
                                    .getInstance().getCustomers()
                                    .get(i).getTypeOfLoginID());
                            customerlist2.setDescription(MCustomer
                                    .getInstance().getCustomers()
                                    .get(i).getDescription());
                            customerlist2.setUserLoginID(MCustomer
                                    .getInstance().getCustomers()
                                    .get(i).getUserLoginID());
                            customers1.add(customerlist2);
                        }
                    }
                    CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                            getActivity(), R.layout.customer_list_view_row_item,
                            customers1);
                    ATCustomerName.setAdapter(adapter);
                }
                if (s.length() == 0) {
                    List<MCustomer> customerlist = MCustomer.getInstance()
                            .getCustomers();
                    CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                            getActivity(), R.layout.customer_list_view_row_item,
                            customerlist);
                    ATCustomerName.setAdapter(adapter);
                }
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(PaymentWinningReport.this.getActivity())) {
                    MainActivity.ErrorLog("PaymentWinningReport", "onTextChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
    }

    /**
     * Tells LocalAsyncTask and postExecte which request a reply belongs to.
     */
    public enum enumCall {
        GET_CUSTOMER_DATA, GET_REPORT
    }

    /**
     * A single-use task: it shows a progress dialog that cannot be cancelled, runs
     * CallStoreProcedure with the three values given to its constructor (the execute arguments are
     * ignored), then dismisses the dialog and passes the result to postExecte.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String[] datavalue;
        private final PaymentWinningReport.enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue,
                              PaymentWinningReport.enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(PaymentWinningReport.this
                    .getActivity());
            alertDialog.setMessage(PaymentWinningReport.this.getResources()
                    .getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(PaymentWinningReport.this
                    .getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // Both call types make the same server call; only postExecte treats their replies
            // differently.
            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1],
                            datavalue[2]);
                case GET_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1],
                            datavalue[2]);
                default:
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The dialog is dismissed before the reply is handled, so it is closed even when
            // postExecte returns early.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, result, datavalue);
        }
    }

}
