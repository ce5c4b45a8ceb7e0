/*
 * Builds an Android screen for the actual sales report: the user picks a date range, an optional
 * party and creator from autocomplete fields, a group value and two checkboxes, then requests the
 * report from a SOAP service. Every server call goes through LocalAsyncTask, which runs
 * CallStoreProcedure off the main thread with a stored procedure name, a pipe-separated list of
 * parameter names and a matching pipe-separated list of values. The task then hands the response
 * to postExecte, keyed by an enumCall value. postExecte parses the response and puts new adapters
 * on the autocomplete fields or the report list. Fields such as grp, fromdt, todt, type, loginuser
 * and customerID are shared state that UI callbacks write and the next request reads, and login
 * types 9, 10 and 11 stop the lookups and the Generate button before any service call.
 */
package com.ixdano.fragment.Reports;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptActualSalesAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.QuickViewCustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.ResultEntryAutocompleteArrayAdapter;
import com.ixdano.model.MActualSalesRPTTable;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MQuickViewCustomerData;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.ActualSalesRPTDataParser;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.QuickViewCustomerDataParser;
import com.ixdano.network.ResultEntryLoteryParser;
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

/**
 * The fragment is the listener for checkboxes, clicks, spinner selection and focus changes, so
 * each callback switches on the view ID to tell its sources apart.
 */
public class ActualSalesReport2 extends Fragment implements  CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

    /**
     * ATPartyBy holds the party (stockist) filter and ATCreatedby the creator filter, and both are
     * re-filled from server responses; etLoteryName is only given an adapter by the
     * GET_LOTERY_SPINNER_DATA branch of postExecte.
     */
    private CustomAutoCompleteView etLoteryName, ATCreatedby, ATPartyBy;
    private Spinner GroupSpinner;
    private ListView listView;
    private Button btngenerate;
    /**
     * cbAll picks which stored procedure GetReport calls, and cbConsolidate picks the report type
     * "C" or "D".
     */
    public CheckBox cbAll, cbConsolidate;

    public EditText BillNo;
    /**
     * The H* headers are column titles that reportHeader shows or hides to match the report type.
     */
    public TextView fromDate, toDate,HTicketName,HSerialNo,HSalesAmount,  HGroup, HSalesAmt;
    /**
     * fromdt and todt hold the dates as MM/dd/yyyy in the US locale for the service, kept apart
     * from the dd/MM/yyyy text shown in fromDate and toDate.
     */
    private String fromdt, todt;

    /**
     * grp follows the spinner selection and starts empty, matching the spinner's default entry.
     */
    public String grp = "";
    /**
     * One calendar is shared by both date pickers, so either picker opens at whichever date was
     * chosen last, from or to.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Choices for the group spinner; the first, empty entry is selected by default.
     */
    String[] GroupValue = { "", "0", "00", "000"};
    /**
     * type is set to "C" or "D" by GetReport and also passed to the list adapter; dateType is set
     * to "FROM" or "TO" in onClick before a picker opens, so the shared date listener knows which
     * field to fill.
     */
    private String type = "",dateType = "";;

    /**
     * One listener serves both pickers and writes a different field pair depending on dateType.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based like Calendar.MONTH, so the values can be copied
            // directly.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // shown format
            String myFormat = "dd/MM/yyyy";
            // This formatter has no explicit locale and so uses the device default, while the
            // value sent to the service below is pinned to the US locale.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String SelectedDate = sdf.format(myCalendar.getTime()).toString();

            // format sent to the service
            SimpleDateFormat sdfreturn = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // Example: choosing day 5 of month index 2 shows "05/03/yyyy" in the field and stores
            // "03/05/yyyy" in fromdt; if dateType matches neither value, nothing is written.
            if (dateType.equals("FROM")) {
                fromDate.setText(SelectedDate);
                fromdt = sdfreturn.format(myCalendar.getTime()).toString();
            }
            if (dateType.equals("TO")) {
                toDate.setText(SelectedDate);
                todt = sdfreturn.format(myCalendar.getTime()).toString();
            }
        }
    };

    /**
     * Both values are read from the login singleton when the fragment instance is created;
     * Customer2ItemClick can later replace loginuser with the chosen creator's login ID.
     */
    private String loginType = MUserLogin.getInstance().getTypeOfLoginID();
    private String loginuser = MUserLogin.getInstance().getUserLoginID();
    /**
     * Set to the user login ID of the party picked in CustomerItemClick.
     */
    public String customerID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_actual_sales_report, container, false);
        try {
            // The toolbar belongs to the host activity; if it is missing the header is skipped,
            // and any error here only prints a stack trace so that view setup still runs.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
                TextView tvToolbarHeader = (TextView)toolbar.findViewById(R.id.toolbarHeader);
                tvToolbarHeader.setText("Actual Sales Report");
                TextView btnBack = (TextView)toolbar.findViewById(R.id.btnExit);
                btnBack.setText("Back");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            ATCreatedby = (CustomAutoCompleteView) v.findViewById(R.id.etCreatedBy);
            ATPartyBy = (CustomAutoCompleteView) v.findViewById(R.id.etCustomerName);
            etLoteryName = (CustomAutoCompleteView) v.findViewById(R.id.etLoteryName);
            GroupSpinner = (Spinner) v.findViewById(R.id.spGroup);
            listView = (ListView) v.findViewById(R.id.listView);
            cbAll= (CheckBox) v.findViewById(R.id.cbAll);
            cbConsolidate= (CheckBox) v.findViewById(R.id.cbConsolidate);
            fromDate= (TextView) v.findViewById(R.id.etfromdate);
            toDate= (TextView) v.findViewById(R.id.ettodate);
            BillNo= (EditText) v.findViewById(R.id.etBillNo);
            btngenerate= (Button) v.findViewById(R.id.btnGenerate);
            HTicketName= (TextView) v.findViewById(R.id.HTicketName);
            HSerialNo= (TextView) v.findViewById(R.id.HSerialNo);
            HSalesAmount= (TextView) v.findViewById(R.id.HSalesAmount);
            HGroup= (TextView) v.findViewById(R.id.HGroup);
            HSalesAmt= (TextView) v.findViewById(R.id.HSalesAmt);

            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            cbAll.setOnCheckedChangeListener(this);
            cbConsolidate.setOnCheckedChangeListener(this);
            GroupSpinner.setOnItemSelectedListener(this);
            // Fills both date fields and both service date strings before the user can press
            // Generate.
            currentDate();

            List<MCustomer> mCustomerList = MCustomer.getInstance().getCustomers();
            List<MTicket> mTicketList = MTicket.getInstance().getMTicketList();
            CustomerAutocompleteArrayAdapter customerArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, mCustomerList);
            LotteryAutocompleteArrayAdapter lotteriesArrayAdapter = new LotteryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, mTicketList);
            ATPartyBy.setAdapter(customerArrayAdapter);
            // The creator field starts with whatever list the singleton holds now;
            // GET_CUSTOMER2_DATA responses replace it later.
            ATCreatedby.setAdapter(new QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, MQuickViewCustomerData.getInstance().getPaymentList()));
            // Requests the party list with "%" as the customer filter; the response arrives as
            // GET_CUSTOMER_DATA and resets ATPartyBy's adapter.
            GetCreatedBy("%");
            ATPartyBy.setOnFocusChangeListener(this);

            ATCreatedby.setOnFocusChangeListener(this);
            ATPartyBy.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {}

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                // Rebuilds the party suggestions on each keystroke: the list starts with an empty
                // MCustomer, then copies each singleton entry whose name starts with the typed
                // text, ignoring case. Example: typing "al" keeps "Alpha" and "ALTO" but drops
                // "Beta".
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    MCustomer uValue = new MCustomer();
                    List<MCustomer> uList = new ArrayList<>();
                    uList.add(uValue);


                    // Text containing the marker string is not filtered, and the loop starts at
                    // index 1, so entry 0 of the singleton list is never offered as a match.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {

                        for( int i = 1; i <MCustomer.getInstance().getCustomers().size(); i++ ) {

                            if (MCustomer.getInstance().getCustomers().get( i ).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {

                                MCustomer mCustomer = new MCustomer();
                                mCustomer.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                mCustomer.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                mCustomer.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                mCustomer.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                uList.add(mCustomer);
                            }
                        }

                        CustomerAutocompleteArrayAdapter userArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, uList);
                        ATPartyBy.setAdapter(userArrayAdapter);
                    }

                    // Clearing the field restores the full, unfiltered party list.
                    if (s.length() == 0) {
                        List<MCustomer> mCustomerList = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customerArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, mCustomerList);
                        ATPartyBy.setAdapter(customerArrayAdapter);
                    }
                }

            });

            ATCreatedby.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {}

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                // Same filtering as the party field, but it matches on user name, copies login ID,
                // name and description, and keeps focus on the field after each adapter swap.
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    MQuickViewCustomerData uValue = new MQuickViewCustomerData();
                    List<MQuickViewCustomerData> uList = new ArrayList<>();
                    uList.add(uValue);

                    if(s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for( int i = 1; i <MQuickViewCustomerData.getInstance().getPaymentList().size(); i++ )
                        {
                            if (MQuickViewCustomerData.getInstance().getPaymentList().get( i ).getUserName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MQuickViewCustomerData customerData = new MQuickViewCustomerData();
                                customerData.setUserloginid(MQuickViewCustomerData.getInstance().getPaymentList().get( i ).getUserloginid());
                                customerData.setUserName(MQuickViewCustomerData.getInstance().getPaymentList().get( i ).getUserName());
                                customerData.setDescription(MQuickViewCustomerData.getInstance().getPaymentList().get( i ).getDescription());
                                uList.add(customerData);
                            }
                        }

                        QuickViewCustomerAutocompleteArrayAdapter userArrayAdapter = new QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, uList);
                        ATCreatedby.setAdapter(userArrayAdapter);
                        ATCreatedby.requestFocus();
                    }
                    if(s.length() == 0) {
                        MQuickViewCustomerData customerData = MQuickViewCustomerData.getInstance();
                        QuickViewCustomerAutocompleteArrayAdapter userArrayAdapter = new QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, customerData.getPaymentList());
                        ATCreatedby.setAdapter(userArrayAdapter);
                        ATCreatedby.requestFocus();
                    }
                }
            });

            // Item clicks copy the chosen entry's data into the fields and shared state; see
            // CustomerItemClick and Customer2ItemClick.
            ATPartyBy.setOnItemClickListener(new CustomerItemClick());

            ATCreatedby.setOnItemClickListener(new Customer2ItemClick());

        } catch (Exception ex) {
            // Errors are sent to the remote error log only when a network is available; otherwise
            // they are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "onCreateView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }

        // This runs outside the try block, so the spinner is filled even if an earlier setup step
        // threw.
        spinnerAdaptor(getActivity());
        return v;
    }

    /**
     * Fills GroupSpinner from GroupValue and selects the empty entry at position 0, so a report
     * built before any choice sends an empty group.
     */
    private void spinnerAdaptor(Context context){

        try {

            ArrayAdapter aaJourneyType = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, GroupValue);
            GroupSpinner.setAdapter(aaJourneyType);
            int spinnerPosition = aaJourneyType.getPosition("");
            GroupSpinner.setSelection(spinnerPosition);
        } catch (Exception ex) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the selected string, not the position, so grp is one of "", "0", "00" or "000".
        grp = GroupSpinner.getSelectedItem().toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            // Focusing the party field reloads the party list through GetCreatedBy, and focusing
            // the creator field reloads the creator list through GetCustomer2.
            switch (v.getId()) {
                case R.id.etCustomerName:
                    if (hasFocus) {
                        GetCreatedBy("%");
                    }
                    break;

                case R.id.etCreatedBy:
                    if (hasFocus) {
                        GetCustomer2("%");
                    }
                    break;

            }

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "onFocusChange", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Chooses a stored procedure by login type and queues a GET_CUSTOMER_DATA request whose result
     * refills ATPartyBy. Non-numeric login values throw NumberFormatException, which is caught and
     * logged.
     */
    void GetCreatedBy(String customer) {
        try {
            String[] inputData;
            MUserLogin userLogin = new MUserLogin();
            int type = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            userLogin = new MUserLogin();
            int loginId = Integer.parseInt(userLogin.getInstance().getUserLoginID());

            if (type == 9 || type == 10 || type == 11) {
                return;
            }
            // Types 1, 5 and 7 send only the filter plus "N"; other types send login ID, filter
            // and type. Example: type 3, login ID 42 and filter "%" give the value string
            // "42|%|3".
            if (type == 1 || type == 5 || type == 7) {
                inputData = new String[]{"MGetstockist21", "customer|value", customer + "|N"};
            } else {
                inputData = new String[]{"MGetsubstockistAgent", "loginid|customer|type", String.valueOf(loginId) + "|" + customer + "|" + String.valueOf(type)};
            }
            LocalAsyncTask localAsyncTask = new LocalAsyncTask(inputData, enumCall.GET_CUSTOMER_DATA);
            localAsyncTask.execute();
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomerData", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Queues a GET_CUSTOMER2_DATA request that refills ATCreatedby. The login type comes from the
     * field captured at creation, while the login ID is read fresh from the singleton; example:
     * type "2", ID 42 and name "%" give "2|42|%".
     */
    private void GetCustomer2(String name) {
        try {
            String[] inputData;
            MUserLogin userLogin = new MUserLogin();
             int loginId = Integer.parseInt(userLogin.getInstance().getUserLoginID());

            if (loginType.equals("9") || loginType.equals("10") || loginType.equals("11"))
                return;
            inputData = new String[]{"get_customerview", "logintype|loginuser|name", loginType + "|" + loginId + "|" + name};
            LocalAsyncTask localAsyncTask = new LocalAsyncTask(inputData, enumCall.GET_CUSTOMER2_DATA);
            localAsyncTask.execute();

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Builds a lottery lookup that names the current grp value; the trailing "| " gives the
     * stoppage parameter a single space as its value. The array is built before the login-type
     * check, so types 9, 10 and 11 still return without any request.
     */
    private void GetLotteryByName(String lotteryName) {
        try {
            MUserLogin userLogin = MUserLogin.getInstance();
            String loginTypeID = userLogin.getTypeOfLoginID();
            String loginUserID = userLogin.getUserLoginID();
            String[] inputData = new String[]{"MGetlotterymasterbyname1Stoppage_", "lotteryname|Logintype|Loginuser|Grp|stoppage", lotteryName + "|" + loginTypeID + "|" + loginUserID + "|" + grp + "| "};
            if (loginTypeID.equals("9") || loginTypeID.equals("10") || loginTypeID.equals("11"))
                return;
            LocalAsyncTask localAsyncTask = new LocalAsyncTask(inputData, enumCall.GET_LOTERY_SPINNER_DATA);
            localAsyncTask.execute();
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportCentral", "GetLotteryByName", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.cbAll:
                break;
            case R.id.cbConsolidate:
                break;

        }
    }

    /**
     * Shows today's date in both fields. The service strings come from myCalendar, which still
     * holds the time it was created at unless a picker has already changed it.
     */
    public void currentDate(){
        try {
            Date newDate = Calendar.getInstance().getTime();
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String SelectedDate = sdf.format(newDate);
            fromDate.setText(SelectedDate);
            toDate.setText(SelectedDate);
            SimpleDateFormat sdfreturn = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            fromdt = sdfreturn.format(myCalendar.getTime()).toString();
            todt = sdfreturn.format(myCalendar.getTime()).toString();
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "currentDate", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Each value picks the request branch in doInBackground and the parsing branch in postExecte
     * for one round trip.
     */
    public static enum enumCall {

        GET_CUSTOMER_DATA, GET_REPORT, GET_CUSTOMER2_DATA, GET_LOTERY_SPINNER_DATA
    }

    @Override
    public void onClick(View v) {
        // The date fields open a picker preset to myCalendar's current date; Generate asks for the
        // report.
        switch (v.getId()) {
            case R.id.etfromdate:
                dateType ="FROM";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ettodate:
                dateType ="TO";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnGenerate:
                // The list is re-enabled before the login-type check, so even blocked login types
                // get an enabled list.
                listView.setEnabled(true);

                if (loginType.equals("9") || loginType.equals("10") || loginType.equals("11"))
                    return;
                GetReport();
                break;
        }
    }
    /**
     * Gathers the filters, sets the report type, switches the column headers and queues a
     * GET_REPORT request. Empty party, creator or bill text is sent as empty slots, so the value
     * string keeps one slot per parameter name.
     */
    private void GetReport(){
        try {
            String CreatedBy = "",BillNO="";
            String PartyBy = ATPartyBy.getText().toString();
             CreatedBy = ATCreatedby.getText().toString();
             if(ATPartyBy.getText().toString().isEmpty())
                 PartyBy="";
            if(ATCreatedby.getText().toString().isEmpty())
                CreatedBy="";
                if(!BillNo.getText().toString().isEmpty())
                BillNO=BillNo.getText().toString();

            // The consolidated checkbox gives "C", otherwise "D"; the same value goes to the
            // service, the headers and the list adapter.
            if (cbConsolidate.isChecked()) {
                type = "C";
            }else{
                type = "D";
            }
            // Headers change as soon as Generate is pressed, before the response arrives.
            reportHeader();

            String[] inputData;
            // With cbAll checked, nine names are sent: party "", grp "0", login type "2", login
            // user "15", both dates, type "D", creator "" and bill "7" give
            // "|0|2|15|<from>|<to>|D||7". Without it, only the first seven slots are sent and the
            // creator and bill are not.
            if (cbAll.isChecked()) {
                inputData = new String[]{"PartyAccountall", "stockist|grp|logintype|loginuser|fromdt|todt|type|Createdby|bill",
                        PartyBy + "|" + grp + "|" + loginType + "|" + loginuser + "|" + fromdt + "|" + todt +"|"+type +"|"+CreatedBy +"|"+BillNO};

            }
            else{
                inputData = new String[]{"PartyAccount", "stockist|grp|logintype|loginuser|fromdt|todt|type",
                        PartyBy + "|" + grp + "|" + loginType + "|" + loginuser + "|" + fromdt + "|" + todt +"|"+type };

            }
            LocalAsyncTask localAsyncTask = new LocalAsyncTask(inputData, enumCall.GET_REPORT);
            localAsyncTask.execute();
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetReport", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }



    /**
     * Shows the group and amount headers for consolidated ("C") reports, and the ticket, serial
     * and sales headers for detailed ("D") ones; any other value leaves the headers as they are.
     */
    void reportHeader(){

            if(type =="C") {
                HTicketName.setVisibility(View.GONE);
                HSerialNo.setVisibility(View.GONE);
                HSalesAmount.setVisibility(View.GONE);
                HGroup.setVisibility(View.VISIBLE);
                HSalesAmt.setVisibility(View.VISIBLE);
            }
            if(type =="D") {
                HGroup.setVisibility(View.GONE);
                HSalesAmt.setVisibility(View.GONE);
                HTicketName.setVisibility(View.VISIBLE);
                HSerialNo.setVisibility(View.VISIBLE);
                HSalesAmount.setVisibility(View.VISIBLE);
            }

    }

    /**
     * Runs on the main thread after a successful request, so the network and UI work stay split.
     * Each branch parses the raw response and, when parsing succeeds, rebuilds an adapter from the
     * matching singleton list.
     */
    public void postExecte(enumCall enumID, Object response, String[] data) {
        try {
            switch (enumID) {

                case GET_CUSTOMER_DATA:

                    Log.i("AsyncTask", "Responce Login :" + response);

                    CustomerDataParser customerDataParser = new CustomerDataParser();
                    // The parser is given the shared customer parameter names; a false result
                    // leaves the current party adapter in place.
                    Boolean result = customerDataParser.parseData(response, NetworkUtils.customerParams);
                    if (result) {
                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter userArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        try {
                            ATPartyBy.setAdapter(userArrayAdapter);
                            ATPartyBy.requestFocus();
                            // Clearing the text after the adapter swap leaves the field empty and
                            // focused with the new list ready.
                            ATPartyBy.setText("");
                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("ActualSalesReport", "GET_CUSTOMER_DATA", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                    break;

                case GET_CUSTOMER2_DATA:
                    QuickViewCustomerDataParser quickViewCustomerDataParser = new QuickViewCustomerDataParser();
                    if (quickViewCustomerDataParser.parseData(response)) {
                        // The new instance is replaced at once by the singleton, which supplies
                        // the list for the creator adapter.
                        MQuickViewCustomerData customerData = new MQuickViewCustomerData();
                        customerData = MQuickViewCustomerData.getInstance();
                        QuickViewCustomerAutocompleteArrayAdapter userArrayAdapter =
                                new QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, customerData.getPaymentList());
                        ATCreatedby.setAdapter(userArrayAdapter);
                        ATCreatedby.setText("");
                    }
                    break;

                case GET_LOTERY_SPINNER_DATA:
                    ResultEntryLoteryParser resultEntryLoteryParser = new ResultEntryLoteryParser();
                    if (resultEntryLoteryParser.parseData(response)) {
                        MResultEntryLotery resultEntryLotery = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter customerArrayAdapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item,
                                resultEntryLotery.getLoteriesList());
                        etLoteryName.setAdapter(customerArrayAdapter);
                        etLoteryName.requestFocus();
                        etLoteryName.setText("");
                    }
                    break;

                case GET_REPORT:
                    ActualSalesRPTDataParser actualsalesDataParser = new ActualSalesRPTDataParser();
                    // On success, the adapter gets the current type so rows match the headers
                    // reportHeader just set; a failed parse hides the list and shows a "No data
                    // found" toast.
                    if (actualsalesDataParser.parseData(response)) {
                        RptActualSalesAdaptor salesAdapter;
                        try {
                            salesAdapter = new RptActualSalesAdaptor(getActivity(), MActualSalesRPTTable.getInstance().getListItems(),type);
                            listView.setAdapter(salesAdapter);
                            listView.setVisibility(View.VISIBLE);

                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("ActualSalesReport", "GET_LOTERY", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                            }
                        }
                        listView.requestFocus();
                    } else {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "postExecte", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }


    /**
     * Each task carries one request: the three strings for CallStoreProcedure and the enumCall
     * that routes the response.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final enumCall enumCall;
        private final String[] datavalue;
        /**
         * A non-cancelable progress dialog blocks the screen from the start of the request until
         * onPostExecute dismisses it.
         */
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] param, enumCall enumID) {
            datavalue = param;
            enumCall = enumID;
        }

        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            Object response = null;
            switch (enumCall) {

                case GET_CUSTOMER_DATA:
                    response = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_CUSTOMER2_DATA:
                    response = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_REPORT:
                    response = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;

            }
            return response;
        }

        /**
         * The dialog is dismissed first, so it closes even on failure. A null result, which
         * CallStoreProcedure returns on any exception, shows "Unable to load data" and skips
         * postExecte.
         */
        protected void onPostExecute(Object result) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            if (result == null) {
                Toast.makeText(getActivity(), "Unable to load data", Toast.LENGTH_SHORT).show();
                return;
            }
            postExecte(enumCall, result, datavalue);
        }
    }

    /**
     * Calls the service method GetDataTableSP with the procedure name, the parameter names, the
     * parameter values, and the server and database names from Global, then returns the parsed
     * SOAP response, or null if any step throws. It runs on the LocalAsyncTask background thread.
     */
    public Object CallStoreProcedure(String SP_Name,
                                     String Parameter,
                                     String ParamaterValue)
    {
        Object resultsRequestSOAP =null;
        Global token = Global.getInstance();
        String serverName = token.getServerName();
        Global database = Global.getInstance();
        String databaseName = database.getDbName();
        // The SOAP action is the fixed namespace prefix followed by the method name; the request
        // namespace itself comes from a string resource.
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        String METHOD_NAME = "GetDataTableSP";

        try {
            String NAMESPACE = getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", Parameter);
            request.addProperty("ParamVal", ParamaterValue);
            request.addProperty("ServerName", serverName);
            request.addProperty("DBName", databaseName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // ksoap2's dotNet flag shapes the serialized request the way .NET services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            String URL = getResources().getString(R.string.SOAP_ADDRESS);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the body's result value, which postExecte passes to the matching
            // parser.
            resultsRequestSOAP = envelope.getResponse();

            // Request and response bodies are written to the debug log only after a successful
            // call.
            Log.d("ActualSales", "Request " + SP_Name + " : " + envelope.bodyOut);
            Log.d("ActualSales", "Responce " + SP_Name + " : " + envelope.bodyIn);
        } catch (Exception ex) {
            // no result; the caller reports the failure
            Log.e("ActualSales", "Call " + SP_Name + " failed", ex);
            // Returning null tells onPostExecute to report the failure instead of parsing.
            resultsRequestSOAP = null;
        }
        return resultsRequestSOAP;
    }


    /**
     * Handles a pick in the creator list. Position 0 is ignored, matching the empty first entry
     * the filtered lists add.
     */
    private class Customer2ItemClick implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view11, int position, long id) {
            if (position > 0) {
                try {
                    int index = 0;
                    int length = MQuickViewCustomerData.getInstance().getPaymentList().size();
                    for (int i = 1; i < length; i++) {
                        // Finds the entry whose login ID equals the clicked row's tag, scanning
                        // from index 1; if none matches, index stays 0 and entry 0 is used.
                        if (MQuickViewCustomerData.getInstance().getPaymentList().get(i).getUserloginid().equals(view11.getTag().toString())) {
                            index = i;
                        }
                    }
                    ATCreatedby.setText(MQuickViewCustomerData.getInstance().getPaymentList().get(index).getUserName());
                    // Replacing loginuser changes the login user sent by the next GetReport call
                    // and the name used when CustomerItemClick reloads creators.
                    loginuser = MQuickViewCustomerData.getInstance().getPaymentList().get(index).getUserloginid();
                    BillNo.requestFocus();
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("ActualSalesReport", "CustomerItemClick", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }
    }

    /**
     * Party-field watcher with the same prefix filter as the inline watcher in onCreateView, but
     * errors are caught and sent to the error log.
     */
    private class CustomerTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                MCustomer uValue = new MCustomer();
                List<MCustomer> uList = new ArrayList<>();
                uList.add(uValue);

                if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                    for (int i = 1; i <= MCustomer.getInstance().getCustomers().size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().
                                startsWith(s.toString().toLowerCase())) {
                            MCustomer customerValues = new MCustomer();
                            customerValues.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                            customerValues.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                            customerValues.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                            customerValues.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());

                            uList.add(customerValues);
                        }
                    }
                    CustomerAutocompleteArrayAdapter userArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, uList);
                    ATPartyBy.setAdapter(userArrayAdapter);

                }
                if (s.length() == 0) {
                    List<MCustomer> mCustomerList = MCustomer.getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter customerArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, mCustomerList);
                    ATPartyBy.setAdapter(customerArrayAdapter);
                }
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("ActualSalesReport", "onTextChanged", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Handles a pick in the party list. Position 0 is ignored, the row tag is matched against
     * login IDs from index 1, and the result sets the field text and customerID.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position > 0) {
                try {
                    int index = 0;
                    int length = MCustomer.getInstance().getCustomers().size();
                    for (int i = 1; i < length; i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString())) {
                            index = i;
                        }
                    }
                    ATPartyBy.setText(MCustomer.getInstance().getCustomers().get(index).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(index).getUserLoginID();
                    // Reloads the creator list, passing the current loginuser as the name filter,
                    // then moves focus to the creator field.
                    GetCustomer2(loginuser);
                    ATCreatedby.requestFocus();
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("ActualSalesReport", "CustomerItemClick", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }
    }



}
