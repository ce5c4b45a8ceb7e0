/*
 * Shows a ticket-wise quota report. The user picks a date range, an optional customer and lottery
 * from autocomplete fields, an optional serial number and a digit group, then presses Generate.
 * GetReport turns these choices into one pipe-delimited value string. LocalAsyncTask sends it
 * through CallStoreProcedure as a SOAP call, and postExecte parses the reply into model singletons
 * and refreshes the adapters, the list and the total. The fields frm and to (month-first dates),
 * type ("C" or "T") and Total are shared between the listeners, the request builder and the result
 * handler. GetReport must reset Total before each request so that postExecte sums only the new
 * rows.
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

import com.ixdano.ListAdaptor.RptQuotaReportTicketwiseAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.ResultEntryAutocompleteArrayAdapter;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MQuotaReportTicketwiseRPTTable;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.QuotaReportTicketwiseRPTDataParser;
import com.ixdano.network.ResultEntryLoteryParser;
import com.ixdano.utils.Global;

import java.text.DecimalFormat;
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

/**
 * One fragment serves as the listener for the radio group, the checkbox, the clicks and the focus
 * changes, and each handler tells its sources apart by view id.
 */
public class QuotaReportTicketwise extends Fragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener {

    public TextView fromDate, toDate, HCustomer, txtTotal;
    public EditText SerialNo;
    public RadioButton rb1, rb2, rb3, rbAll;
    public CheckBox cbCustomer;
    /**
     * Both date pickers share this calendar, so picking a from-date also moves the starting point
     * shown when the to-date picker opens.
     */
    Calendar myCalendar = Calendar.getInstance();
    public RadioGroup radioDigit;
    private CustomAutoCompleteView ATCustomerName, ATLotteryName;
    private Button btngenerate;
    private ListView listView;
    /**
     * frm and to hold month-first dates (MM/dd/yyyy) for the server, while the on-screen fields
     * show day-first dates. The inline customer watcher overwrites customerlogintype with the
     * login type of the last customer that matched.
     */
    private String customerID, LotreryID, customerlogintype, frm, to;
    /**
     * Set in GetReport to "1", "2" or "3" from the digit radios, or to "" when none of those three
     * is checked.
     */
    String grp = "";
    /**
     * Running sum of the report's counts. GetReport resets it to zero before each request and
     * postExecte adds to it, so without the reset totals would carry over from one report to the
     * next.
     */
    private Double Total = 0D;
    /**
     * type is "C" when the customer checkbox is ticked and "T" otherwise, and it is read again
     * when results arrive. dateType ("FROM" or "TO") tells the shared date listener which field to
     * update.
     */
    private String type = "", dateType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_quota_report_ticketwise_report, container, false);

        // The toolbar lookup is guarded by a null check and its own try, so a host activity
        // without this toolbar still gets the fragment's view.
        try {
            //  Set Header
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView title = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                title.setText("Quota Report Ticketwise");
                ((TextView) toolbar.findViewById(R.id.btnExit)).setText("Back");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rest of the setup shares one try. A failure is reported remotely only when a network
        // is available, and the partly wired view is still returned either way.
        try {

            ATCustomerName = (CustomAutoCompleteView) v.findViewById(R.id.etCustomerName);
            ATLotteryName = (CustomAutoCompleteView) v.findViewById(R.id.etLoteryName);
            listView = (ListView) v.findViewById(R.id.listView);

            radioDigit = (RadioGroup) v.findViewById(R.id.radiogrp);
            rb1 = (RadioButton) v.findViewById(R.id.radio1);
            rb2 = (RadioButton) v.findViewById(R.id.radio2);
            rb3 = (RadioButton) v.findViewById(R.id.radio3);
            rbAll = (RadioButton) v.findViewById(R.id.radioAll);

            cbCustomer = (CheckBox) v.findViewById(R.id.cbCustomer);
            txtTotal = (TextView) v.findViewById(R.id.txtTotal);
            SerialNo = (EditText) v.findViewById(R.id.etSerialNo);
            fromDate = (TextView) v.findViewById(R.id.etfromdate);
            toDate = (TextView) v.findViewById(R.id.ettodate);
            btngenerate = (Button) v.findViewById(R.id.btnGenerate);
            HCustomer = (TextView) v.findViewById(R.id.HCustomer);

            radioDigit.setOnCheckedChangeListener(this);

            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);

            cbCustomer.setOnCheckedChangeListener(this);

            // Must run before any report request so that frm and to are set; without it GetReport
            // would send null dates.
            currentDate();

            // The first adapters use whatever the customer and ticket singletons already hold. The
            // lottery field is later filled from the MResultEntryLotery list instead of the
            // MTicket list.
            List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
            List<MTicket> lotteryList = MTicket.getInstance().getMTicketList();
            CustomerAutocompleteArrayAdapter arrayAdapterCustomer = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customerList);
            LotteryAutocompleteArrayAdapter arrayAdapterLottery = new LotteryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, lotteryList);
            ATCustomerName.setAdapter(arrayAdapterCustomer);
            ATLotteryName.setAdapter(arrayAdapterLottery);
            // Starts an async customer fetch with % as the name filter. On success postExecte
            // swaps in an adapter built from the refreshed MCustomer list.
            GetCustomerData("%");

            ATCustomerName.setOnFocusChangeListener(this);
            ATLotteryName.setOnFocusChangeListener(this);

            // Filters the customer suggestions locally on every keystroke, without a server call.
            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Row 0 of the filtered list is a blank placeholder, mirroring the source list
                    // where the loop starts at index 1. CustomerItemClick ignores position 0 for
                    // the same reason.
                    MCustomer myCustomer = new MCustomer();
                    List<MCustomer> filterRows = new ArrayList<>();
                    filterRows.add(myCustomer);
                    // Non-empty text that contains the marker string is not filtered, so the
                    // current adapter stays in place.
                    if (s.length() > 0 && (!s.toString().contains("com.eloto"))) {
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            // Case-insensitive prefix match: "ra" matches "Ramesh" and "RAJ" but
                            // not "Bhara".
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer TempCustomer = new MCustomer();
                                TempCustomer.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                TempCustomer.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                // This is reassigned for every match, so after the loop it holds
                                // the login type of the last matching customer.
                                customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID().toString();
                                TempCustomer.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                TempCustomer.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                filterRows.add(TempCustomer);
                            }
                        }
                        CustomerAutocompleteArrayAdapter arrayAdapter2 = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, filterRows);
                        ATCustomerName.setAdapter(arrayAdapter2);
                    }
                    // Clearing the field restores the full unfiltered customer list.
                    if (s.length() == 0) {

                        List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter arrayAdapterCustomer = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customerList);
                        ATCustomerName.setAdapter(arrayAdapterCustomer);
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
                    // Same placeholder-first filtering as the customer watcher, here matching on
                    // ticket name.
                    List<MResultEntryLotery> filterRows = new ArrayList<>();
                    MResultEntryLotery myLottery = new MResultEntryLotery();
                    filterRows.add(myLottery);
                    if (s.length() > 0 && (!s.toString().contains("com.eloto"))) {
                        // This reads the MResultEntryLotery singleton, which is refilled after a
                        // GET_LOTERY_SPINNER_DATA reply.
                        for (int i = 1; i < MResultEntryLotery.getInstance().getLoteriesList().size(); i++) {
                            if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MResultEntryLotery TempLotteryMaster = new MResultEntryLotery();
                                TempLotteryMaster.setLotteryMasterID(MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID());
                                TempLotteryMaster.setTicketName(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName());
                                TempLotteryMaster.setGroupCode(MResultEntryLotery.getInstance().getLoteriesList().get(i).getGroupCode());
                                TempLotteryMaster.setTicketLength(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketLength());
                                filterRows.add(TempLotteryMaster);
                            }
                        }
                        ResultEntryAutocompleteArrayAdapter arrayAdapter2 = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, filterRows);
                        ATLotteryName.setAdapter(arrayAdapter2);

                    }
                    // An empty field falls back to the whole lottery list held by the singleton.
                    if (s.length() == 0) {
                        MResultEntryLotery i = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter arrayAdapter3 = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, i.getLoteriesList());
                        ATLotteryName.setAdapter(arrayAdapter3);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Add autoComplete item click listener
            ATCustomerName.setOnItemClickListener(new QuotaReportTicketwise.CustomerItemClick());
            ATLotteryName.setOnItemClickListener(new QuotaReportTicketwise.LoteryItemClick());

        } catch (Exception ex) {
            // Setup errors are logged remotely only when a network is available; otherwise they
            // are dropped silently.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuotaReportTicketwise", "onCreateView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return v;
    }

    /**
     * The customer column header is shown only for customer-wise reports, matching the type handed
     * to the report adapter.
     */
    void setReportHeader() {
        if (type.equals("C")) {
            HCustomer.setVisibility(View.VISIBLE);
        } else {
            HCustomer.setVisibility(View.GONE);
        }

    }


    /**
     * Each time either autocomplete field gains focus, its full list is fetched again from the
     * server with % as the filter, and the progress dialog is shown each time.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        try {
            switch (view.getId()) {
                case R.id.etCustomerName:
                    if (hasFocus) {
                        GetCustomerData("%");
                    }
                    break;
                case R.id.etLoteryName:
                    if (hasFocus) {
                        GetLotteryByName("%");
                    }
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                MainActivity.ErrorLog("QuotaReportTicketwise", "onFocusChange", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Picks the stored procedure and parameters from the logged-in user's login type. For types 9,
     * 10 and 11 it returns before sending anything.
     */
    void GetCustomerData(String Cutomer) {
        try {
            String methodName = "", Param = "", ParamVal = "";
            MUserLogin login = new MUserLogin();
            // A non-numeric login type or id makes parseInt throw, which the catch below logs, and
            // no request is sent.
            int userType = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            int userId = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            String[] datavalue;
            if (userType == 9 || userType == 10 || userType == 11) {
                return;
            } else {
                // Example: for user 42 of type 2 searching "%", ParamVal becomes "42|%".
                if (userType == 2) {
                    methodName = "MGetsubstockist1";
                    Param = "loginid|customer";
                    ParamVal = userId + "|" + Cutomer;
                }

                if (userType == 3) {
                    methodName = "MGetagent";
                    Param = "loginid|customer";
                    ParamVal = userId + "|" + Cutomer;

                }

                // Types 1 and 5 send only the customer filter, with no login id.
                if (userType == 1 || userType == 5) {
                    methodName = "MGetstockist";
                    Param = "customer";
                    ParamVal = Cutomer;
                }


            }
            // If no branch matched, for example type 4, all three strings stay empty but the task
            // still runs. If that call fails, postExecte shows no toast, because datavalue[0] is
            // empty.
            datavalue = new String[]{methodName, Param, ParamVal};
            new LocalAsyncTask(datavalue, enumCall.GET_CUSTOMER_DATA).execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuotaReportTicketwise", "GetCustomerData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Requests the lottery list for the current login type and user.
     */
    private void GetLotteryByName(String lottery) {
        try {
            String Type = MUserLogin.getInstance().getTypeOfLoginID();


            // The values are built before the type check. Example: lottery "%", type "3", user
            // "42" gives "%|3|42".
            String[] datavalue = {"MGetlotterymasterbyname1", "lotteryname|Logintype|Loginuser", lottery + "|" + Type + "|" + MUserLogin.getInstance().getUserLoginID()};

            // Login types 9, 10 and 11 get no request.
            if (Type.equals("9") || Type.equals("10") || Type.equals("11")) {
            } else {
                new LocalAsyncTask(datavalue, enumCall.GET_LOTERY_SPINNER_DATA).execute();
            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuotaReportTicketwise", "GetLotteryByName", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Only the two ids listed here refetch customers. Choosing a digit radio does nothing here,
     * because GetReport reads the digit choice when Generate is pressed.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {

            case R.id.radioCommAgent:
                GetCustomerData("%");
                break;

            case R.id.radioStockist:
                GetCustomerData("%");
                break;
        }
    }


    /**
     * The checkbox state is read by GetReport when the report is generated, not here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
    }

    /**
     * Fills both date fields with today's date in day-first form. frm and to take the month-first
     * form of myCalendar, which holds the time the fragment was created.
     */
    public void currentDate() {
        try {
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formattedDate = df.format(c);
            fromDate.setText(formattedDate);
            toDate.setText(formattedDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // The same instant is formatted twice, so the default range is a single day.
            frm = outputFormat.format(myCalendar.getTime()).toString();
            to = outputFormat.format(myCalendar.getTime()).toString();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuotaReportTicketwise", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }


    /**
     * The two date fields open the same picker, seeded from myCalendar. dateType is set first so
     * the shared listener knows which field to update.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etfromdate:
                dateType = "FROM";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                break;

            case R.id.ettodate:
                dateType = "TO";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.btnGenerate:
                // The list is re-enabled before each report. Login types 9, 10 and 11 only get
                // that and no request.
                listView.setEnabled(true);
                String Type = MUserLogin.getInstance().getTypeOfLoginID();
                if (Type.equals("9") || Type.equals("10") || Type.equals("11")) {

                } else {
                    GetReport();
                }
                break;

        }
    }

    /**
     * Writes the picked date into myCalendar, then updates only the field named by dateType, in
     * both the display format and the server format.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

            String formattedDate = sdf.format(myCalendar.getTime()).toString();
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            // If dateType is neither "FROM" nor "TO", only myCalendar changes.
            if (dateType.equals("FROM")) {
                fromDate.setText(formattedDate);
                frm = outputFormat.format(myCalendar.getTime()).toString();
            }

            if (dateType.equals("TO")) {
                toDate.setText(formattedDate);
                to = outputFormat.format(myCalendar.getTime()).toString();
            }


        }
    };


    /**
     * Converts a string from the day-first pattern to the month-first pattern. If parsing fails,
     * the error is logged and null is returned.
     */
    String dateFormater(String date) {

        String result = null;
        SimpleDateFormat inputFormat = new SimpleDateFormat(
                "dd/MM/yyyy");

        SimpleDateFormat normalFormat = new SimpleDateFormat(
                "MM/dd/yyyy");

        try {
            Date serverDate = inputFormat.parse(date + "-2016"); //get date
            String normalDate = normalFormat.format(serverDate);
            result = normalDate;
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuotaReportTicketwise", "dateFormater", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }

        return result;
    }


    /**
     * Collects the form inputs into the seven pipe-separated values that the QuotaReport procedure
     * expects, then runs the request asynchronously.
     */
    private void GetReport() {
        try {
            // Clears the total label and the sum so that postExecte adds up only this report's
            // rows.
            txtTotal.setText("");
            Total = 0D;

            String methodName = "", Param = "", paramVal = "", customer = "", serialno = "%", lottery = "%";

            customer = ATCustomerName.getText().toString();
            lottery = ATLotteryName.getText().toString();

            // An empty customer field is sent as "%". If the checkbox is unticked, the customer is
            // sent as "" further down.
            if (ATCustomerName.getText().toString().isEmpty()) {
                customer = "%";
            }

            // An empty serial number is sent as an empty value.
            if (!SerialNo.getText().toString().isEmpty()) {
                serialno = SerialNo.getText().toString();
            } else {
                serialno = "";
            }
            // Ticking the checkbox makes the report customer-wise ("C"). Otherwise it is
            // ticket-wise ("T") and the customer filter is dropped.
            if (cbCustomer.isChecked()) {
                type = "C";

            } else {
                type = "T";
                customer = "";
            }

            // The first checked digit radio wins. With rbAll or nothing checked, grp is sent
            // empty.
            if (rb1.isChecked()) {
                grp = "1";
            } else if (rb2.isChecked()) {
                grp = "2";
            } else if (rb3.isChecked()) {
                grp = "3";
            } else {
                grp = "";
            }

            methodName = "QuotaReport";
            Param = "frm|to|customer|type|serialno|grp|lottery";
            // The values must follow the order of the names in Param. Example: checkbox unticked,
            // rb2 checked, serial empty and lottery text "Gold" give <frm>|<to>||T||2|Gold.
            paramVal = frm + "|" + to + "|" + customer + "|" + type + "|" + serialno + "|" + grp + "|" + lottery;

            String[] datavalue = {methodName, Param, paramVal};
            new LocalAsyncTask(datavalue, enumCall.GET_REPORT).execute();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuotaReportTicketwise", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }

    /*********************************************** Auto Complete ************************************************/
    @SuppressWarnings("unchecked")
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        /**
         * Position 0 is the blank placeholder and is ignored. Otherwise the singleton is searched
         * for the customer whose login id equals the row view's tag, and the last match wins. If
         * nothing matches, loc stays 0 and entry 0 is used. The handler then loads lotteries and
         * moves focus to the lottery field.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (position > 0) {
                try {
                    int loc = 0;
                    int tot = MCustomer.getInstance().getCustomers().size();
                    for (int i = 1; i < tot; i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString())) {
                            loc = i;
                        }
                    }
                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(loc).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(loc).getUserLoginID();
                    GetLotteryByName("%");
                    ATLotteryName.requestFocus();

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("QuotaReportTicketwise", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    private class LoteryItemClick implements AdapterView.OnItemClickListener {
        /**
         * Same lookup as for customers, keyed on the lottery master id held in the row's tag. The
         * matched id goes into LotreryID and the name into the field.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (position > 0) {
                try {
                    int loc = 0;
                    int tot = MResultEntryLotery.getInstance().getLoteriesList().size();
                    for (int i = 1; i < tot; i++) {
                        if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID().equals(view.getTag().toString())) {
                            loc = i;
                        }
                    }
                    ATLotteryName.setText(MResultEntryLotery.getInstance().getLoteriesList().get(loc).getTicketName());
                    LotreryID = MResultEntryLotery.getInstance().getLoteriesList().get(loc).getLotteryMasterID();

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("QuotaReportTicketwise", "LoteryItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }

        }
    }

    /**
     * Same prefix filtering as the inline customer watcher, but wrapped in its own try and without
     * updating customerlogintype.
     */
    private class CustomerTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                MCustomer myCustomer = new MCustomer();
                List<MCustomer> filterRows = new ArrayList<>();
                filterRows.add(myCustomer);
                if (s.length() > 0 && (!s.toString().contains("com.eloto"))) {
                    for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            MCustomer TempCustomer = new MCustomer();
                            TempCustomer.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                            TempCustomer.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                            TempCustomer.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                            TempCustomer.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                            filterRows.add(TempCustomer);
                        }
                    }
                    CustomerAutocompleteArrayAdapter arrayAdapter2 = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, filterRows);
                    ATCustomerName.setAdapter(arrayAdapter2);
                }
                if (s.length() == 0) {
                    List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter arrayAdapterCustomer = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customerList);
                    ATCustomerName.setAdapter(arrayAdapterCustomer);
                }
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("QuotaReportTicketwise", "onTextChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Holds the procedure name, the parameter names and the values, plus the call kind. It shows a
     * modal progress dialog, makes the SOAP call off the main thread, then dismisses the dialog
     * and hands the reply to postExecte on the main thread.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        /**
         * Index 0 is the procedure name, index 1 the pipe-joined parameter names and index 2 the
         * pipe-joined values.
         */
        private final String[] datavalue;
        private final enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;

        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            // Not cancelable, so the user cannot start another action until the reply or error
            // arrives.
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            Object result = null;
            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                    result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;

                case GET_REPORT:
                    result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;

                case GET_LOTERY_SPINNER_DATA:
                    result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Object responce) {
            // The dialog is dismissed before the result is handled, so it also closes when the
            // reply is an error.
            if (alertDialog != null)
                alertDialog.dismiss();
            postExecte(enumCall, responce, datavalue);
        }
    }

    /**
     * Tells postExecte which parser and which view a reply belongs to.
     */
    public enum enumCall {GET_CUSTOMER_DATA, GET_REPORT, GET_LOTERY_SPINNER_DATA}


    /**
     * Runs on the main thread with whatever CallStoreProcedure returned: a SOAP response, or the
     * exception it caught.
     */
    public void postExecte(enumCall call, Object responce, String[] datavalue) {
        try {
            // Failures come back as an Exception object rather than being thrown, so they are
            // checked first. The toast appears only when a procedure name was set.
            if (responce instanceof Exception) {
                Log.e("QuotaReportTicketwise", "CallStoreProcedure failed", (Exception) responce);
                if (datavalue[0].length() > 0)
                    Toast.makeText(getActivity(), "Unable to load data, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (call) {

                case GET_CUSTOMER_DATA:
                    Log.i("AsyncTask", "Responce Login :" + responce);
                    // If parsing succeeds, the adapter is rebuilt from the MCustomer singleton
                    // list and focus returns to the customer field.
                    Boolean customerResult = new CustomerDataParser().parseData(responce, NetworkUtils.customerParams);
                    if (customerResult) {
                        List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter arrayAdapterCustomer = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customerList);
                        try {
                            ATCustomerName.setAdapter(arrayAdapterCustomer);
                            ATCustomerName.requestFocus();
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("QuotaReportTicketwise", "GET_CUSTOMER_DATA", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }

                        }

                    }
                    break;

                case GET_REPORT:
                    QuotaReportTicketwiseRPTDataParser detailedSalesDataParser = new QuotaReportTicketwiseRPTDataParser();
                    // On success the adapter wraps the report singleton's rows and receives type,
                    // so the columns match the customer-wise or ticket-wise layout.
                    boolean result = detailedSalesDataParser.parseData(responce);

                    if (result) {
                        try {
                            RptQuotaReportTicketwiseAdaptor rptDetailedSalesAdaptor = new RptQuotaReportTicketwiseAdaptor(getActivity(), MQuotaReportTicketwiseRPTTable.getInstance().getListItems(), type);
                            listView.setAdapter(rptDetailedSalesAdaptor);
                            listView.setVisibility(View.VISIBLE);
                            setReportHeader();
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("ActualSalesReport", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }

                        listView.requestFocus();
                        txtTotal.setText("");

                        // Adds the counts of every row: counts "3", "5" and "2" give Total 10.0,
                        // shown as "10.0" by Double.toString. The label is rewritten on each pass,
                        // so the last pass shows the full sum. A count that does not parse as a
                        // number throws, leaving the partial sum on screen and logging the error
                        // below.
                        for (int i = 0; i <= listView.getAdapter().getCount() - 1; i++) {
                            Total = Total + Double.valueOf(((MQuotaReportTicketwiseRPTTable) listView.getAdapter().getItem(i)).getCounts().toString());

                            DecimalFormat df = new DecimalFormat("0.00");
                            txtTotal.setText(Total.toString());

                        }

                    } else {
                        // INVISIBLE hides the list but keeps its layout space.
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GET_LOTERY_SPINNER_DATA:
                    ResultEntryLoteryParser parser = new ResultEntryLoteryParser();
                    // If parsing succeeds, the lottery field's adapter is rebuilt from the
                    // MResultEntryLotery singleton.
                    Boolean data = parser.parseData(responce);
                    if (data) {
                        MResultEntryLotery i = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter arrayAdapter3 = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, i.getLoteriesList());
                        ATLotteryName.setAdapter(arrayAdapter3);
                        ATLotteryName.requestFocus();

                    }
                    break;

            }
        } catch (Exception e) {
            // Any error while handling a reply is logged remotely only when a network is
            // available.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuotaReportTicketwise", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }


    /**
     * Calls the generic GetDataTableSP SOAP method with the procedure name, the parameter names,
     * the values, and the server and database names from Global. It runs on the background thread
     * and returns the response, or the exception instead of throwing it.
     */
    public Object CallStoreProcedure(String SPName, String Param, String paramVal) {

        Object Result;
        final String NAMESPACE = "http://tempuri.org/";
        String ServerName = Global.getInstance().getServerName();
        String DBName = Global.getInstance().getDbName();
        String METHOD_NAME = "GetDataTableSP";
        // The SOAP action uses the constant namespace, while the request element uses the
        // namespace from resources. Both must match what the service expects.
        final String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", paramVal);
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // Sets .NET-style encoding, which the dotNet flag of ksoap2 enables for services of
            // that kind.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the result value from the response body, which the parsers in
            // postExecte then read.
            Result = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e) {
            // Pass the failure back so the caller can report it
            Result = e;
        }

        return Result;
    }
}
