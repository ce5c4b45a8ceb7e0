/*
 * Shows a central sales report: the user narrows it by customer, lottery and group code through
 * three chained autocomplete fields, plus a bill number, a date range and a few options, then asks
 * the server for the rows. Every server call is a stored procedure run over SOAP. Each one is
 * packed as a [procedure, header, values] triple of pipe-separated strings, run in LocalAsyncTask
 * off the UI thread, and handed back to postExecte. postExecte parses the reply into a shared
 * singleton list and rebuilds the matching adapter. Picking an item in one field loads the next
 * list and moves focus on, from customer to lottery to group code to bill number. For report
 * replies, postExecte also fills the list view and sums the ticket and amount totals.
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

import com.ixdano.ListAdaptor.RptSalesReportCentralAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryGroupArrayAdapter;
import com.ixdano.autocomplete.ResultEntryAutocompleteArrayAdapter;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotteryGroupData;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MSalesReportCentralRPTTable;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.LotteryGroupDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.ResultEntryLoteryParser;
import com.ixdano.network.SalesReportCentralRPTDataParser;
import com.ixdano.utils.Global;

import java.text.ParseException;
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
 * Acts as its own listener for the radio group, the check boxes, clicks and focus changes, and
 * sorts each event by the view's id in a switch.
 */
public class SalesReportCentral extends Fragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener,View.OnFocusChangeListener {
    /**
     * Tells postExecte which parser and which widget to use for a reply; doInBackground runs the
     * same SOAP call for every value.
     */
    public enum enumCall {
        GET_CUSTOMER_DATA,
        GET_LOTERYGROUP_SPINNER_DATA,
        GET_REPORT,
        GET_LOTERY_SPINNER_DATA
    }


    /**
     * Chained lookups: customer, then lottery, then group code. Each is filled from a singleton
     * list that the matching parser refills.
     */
    private CustomAutoCompleteView ATCustomerName, ATLotteryName, ATGroupCode;

    /**
     * Set to the chosen customer's login ID when a customer row is picked.
     */
    private String customerID;

    /**
     * Written by the customer text watcher with the login type of the last prefix match it finds.
     */
    private String customerlogintype;

    /**
     * Set to the chosen lottery's master ID when a lottery row is picked.
     */
    private String LotreryID;
    private ListView listView;
    private Button btngenerate;

    public RadioGroup radioDigit;
    public RadioButton rbStockist, rbCommAgent;
    public CheckBox cbOwnReport, cbConsolidate;
    public EditText BillNo;
    /**
     * "Y" when the stockist radio is checked, otherwise "N". GetCustomerData sends it for login
     * types 1, 5 and 7.
     */
    private String value;
    public TextView HGroupCode,HTicket,HSerialNo;

    public TextView etTotalTic, etTotalAmt;
    public TextView fromDate, toDate;
    /**
     * One calendar serves both date pickers, so each picker opens on whichever date was set last.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Running sum of row counts. GetReport resets it to zero and postExecte adds to it.
     */
    private Double TotalTicket = 0.0;
    private String fromdt;
    private String todt;
    private Double TotalAmt = 0.0;
    /**
     * "FROM" or "TO", set just before a date picker opens, so the shared listener knows which
     * field to update.
     */
    private String dateType = "";

    /**
     * Both are parsed when the fragment object is created, outside any try block, so a non-numeric
     * value throws NumberFormatException at that point.
     */
    private int WinStk = Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
    private int Winagent = Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());
    /**
     * OwnRep, display and type are set by GetReport and sent with the report. type is also read
     * again when the reply arrives, to pick the header layout and the adapter mode.
     */
    private String OwnRep = "";
    private String display = "";
    private String type = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Controls are wired inside one try. A failure logs through ErrorLog and still returns the
        // view, which may then be only partly set up.
        View rootView = inflater.inflate(R.layout.frg_sales_report_central, container, false);
        try {

            // Has its own try, so a host activity without these toolbar views does not stop the
            // rest of the setup.
            try {
                if (getActivity().findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                    TextView txtView = toolbar.findViewById(R.id.toolbarHeader);
                    txtView.setText("Sales Report Central");
                    TextView Exit = toolbar.findViewById(R.id.btnExit);
                    Exit.setText("Back");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ATCustomerName = (CustomAutoCompleteView) rootView.findViewById(R.id.etCustomerName);
            ATLotteryName = (CustomAutoCompleteView) rootView.findViewById(R.id.etLoteryName);
            ATGroupCode = (CustomAutoCompleteView) rootView.findViewById(R.id.etGroupCode);
            listView = (ListView) rootView.findViewById(R.id.listView);
            radioDigit = (RadioGroup) rootView.findViewById(R.id.radiogrp);

            rbStockist = (RadioButton) rootView.findViewById(R.id.radioStockist);

            rbCommAgent = (RadioButton) rootView.findViewById(R.id.radioCommAgent);
            cbOwnReport = (CheckBox) rootView.findViewById(R.id.cbOwnReport);
            cbConsolidate = (CheckBox) rootView.findViewById(R.id.cbConsolidate);

            BillNo = (EditText) rootView.findViewById(R.id.etBillNo);
            fromDate = (TextView) rootView.findViewById(R.id.etfromdate);
            toDate = (TextView) rootView.findViewById(R.id.ettodate);

            etTotalTic = (TextView) rootView.findViewById(R.id.etTotalTicket);
            etTotalAmt = (TextView) rootView.findViewById(R.id.etTotalAmt);
            btngenerate = rootView.findViewById(R.id.btnGenerate);

            HGroupCode=rootView.findViewById((R.id.HGroupCode));
            HTicket=rootView.findViewById((R.id.HTicket));
            HSerialNo=rootView.findViewById((R.id.HSerialNo));

            // Listeners are attached only after every view field is assigned, because the handlers
            // read the other fields.
            radioDigit.setOnCheckedChangeListener(this);
            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            cbOwnReport.setOnCheckedChangeListener(this);
            cbConsolidate.setOnCheckedChangeListener(this);


            // Puts today's date in both date fields and in fromdt/todt, so a report can be run
            // without opening a picker.
            currentDate();
            // Starts with whatever the shared singletons already hold; the server replies replace
            // these adapters later.
            List<MCustomer> customers = MCustomer.getInstance().getCustomers();
            List<MTicket> ticketList = MTicket.getInstance().getMTicketList();
            CustomerAutocompleteArrayAdapter customerAutoCompAdapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                    R.layout.customer_list_view_row_item, customers);
            LotteryAutocompleteArrayAdapter madapter = new LotteryAutocompleteArrayAdapter(getActivity(),
                    R.layout.lottery_list_view_row_item, ticketList);


            ATCustomerName.setAdapter(customerAutoCompAdapter);
            ATLotteryName.setAdapter(madapter);
            // "%" is sent as the name so that the customer procedure is asked for all customers.
            GetCustomerData("%");
            ATCustomerName.setOnFocusChangeListener(this);
            ATLotteryName.setOnFocusChangeListener(this);
            ATGroupCode.setOnFocusChangeListener(this);

            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    MCustomer mCustomer = new MCustomer();
                    List<MCustomer> mCustomersData = new ArrayList<MCustomer>();
                    mCustomersData.add(mCustomer);
                    // Builds a filtered list. Its first entry is an empty placeholder, matching
                    // index 0 of the shared list, and then come the customers whose name starts
                    // with the typed text, ignoring case. For example, "ab" keeps "Abc Traders"
                    // and drops "Xab". Text containing "com.eloto" is not filtered.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {

                        // Starts at 1 because index 0 of the shared customer list is the
                        // placeholder row.
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                mCustomer = new MCustomer();
                                mCustomer.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                mCustomer.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                // Overwritten on every match, so after the loop it holds the type
                                // of the last matching customer.
                                customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID().toString();
                                mCustomer.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                mCustomer.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                mCustomersData.add(mCustomer);
                            }
                        }
                        CustomerAutocompleteArrayAdapter customerAutoCompAdapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, mCustomersData);
                        ATCustomerName.setAdapter(customerAutoCompAdapter);
                    }
                    // Clearing the field puts back the full shared list.
                    if (s.length() == 0) {
                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customerAutoCompAdapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, customers);
                        ATCustomerName.setAdapter(customerAutoCompAdapter);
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
                    MResultEntryLotery mResultEntryLotery = null;
                    List<MResultEntryLotery> mLotreryMasterData = new ArrayList<MResultEntryLotery>();
                    mLotreryMasterData.add(new MResultEntryLotery());
                    // Same filtering as the customer field, but on ticket name. Each copied row
                    // keeps the master ID, group code and ticket length.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {

                        for (int i = 1; i < MResultEntryLotery.getInstance().getLoteriesList().size(); i++) {
                            if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                mResultEntryLotery = new MResultEntryLotery();
                                mResultEntryLotery.setLotteryMasterID(MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID());
                                mResultEntryLotery.setTicketName(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName());
                                mResultEntryLotery.setGroupCode(MResultEntryLotery.getInstance().getLoteriesList().get(i).getGroupCode());
                                mResultEntryLotery.setTicketLength(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketLength());
                                mLotreryMasterData.add(mResultEntryLotery);
                            }
                        }
                        ResultEntryAutocompleteArrayAdapter customerAutoCompAdapter = new ResultEntryAutocompleteArrayAdapter(getActivity(),
                                R.layout.lottery_list_view_row_item, mLotreryMasterData);
                        ATLotteryName.setAdapter(customerAutoCompAdapter);
                    }
                    if (s.length() == 0) {
                        MResultEntryLotery mResultEntryLotery1 = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter customerAutoCompAdapter = new ResultEntryAutocompleteArrayAdapter(getActivity(),
                                R.layout.lottery_list_view_row_item, mResultEntryLotery1.getLoteriesList());
                        ATLotteryName.setAdapter(customerAutoCompAdapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Each click handler fills its field, loads the next field's list and moves focus to
            // it.
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());
            ATLotteryName.setOnItemClickListener(new LoteryItemClick());
            ATGroupCode.setOnItemClickListener(new LoteryGroupItemClick());

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportCentral", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }


        return rootView;

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        try {
            // Gaining focus always reloads that field's list from the server. The reply then
            // clears the field's text.
            switch (v.getId()) {
                case R.id.etCustomerName:
                    if (hasFocus)
                        GetCustomerData("%");
                    break;
                case R.id.etLoteryName:
                    if (hasFocus)
                        GetLotteryByName("%");
                    break;
                case R.id.etGroupCode:
                    if (hasFocus)
                        GetLotteryGroup();
                    break;

            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportCentral", "onFocusChange", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }
    }

    /**
     * Picks the customer procedure from the user's login type. Types 2 and 3 send the user's own
     * login ID with the name, and types 1, 5 and 7 send the name with the stockist flag.
     */
    void GetCustomerData(String CustomerName) {

        try {


            // A non-numeric login type or ID throws here and falls into the catch, so nothing is
            // sent.
            int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            int Loginno = Integer.parseInt((MUserLogin.getInstance().getUserLoginID()));
            String[] datavalue;

            // Login types 9, 10 and 11 never load customers.
            if (logintype == 9 || logintype == 10 || logintype == 11) {
                return;
            }
            String proc = "", header = "", values = "";
            if (logintype == 2) {
                proc = "MGetsubstockist1";
                values = Loginno + "|" + CustomerName;
                header = "loginid|customer";
            }
            if (logintype == 3) {
                proc = "MGetagent2";
                values = Loginno + "|" + CustomerName;
                header = "loginid|customer";

            }
            // Any login type not listed here leaves proc empty. The call still runs, but
            // onPostExecute then shows no error toast if it fails.
            if (logintype == 1 || logintype == 5 || logintype == 7) {
                if (rbStockist.isChecked()) {
                    value = "Y";
                } else {
                    value = "N";
                }
                proc = "MGetstockistCentral";
                values = CustomerName + "|" + value;
                header = "customer|value";
            }


            // Every call has the same three-part shape: procedure name, then header names, then
            // values. Header and values must have the same pipe-separated fields in the same
            // order.
            datavalue = new String[]{proc, header, values};

            new LocalAsyncTask(datavalue, enumCall.GET_CUSTOMER_DATA).execute();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportCentral", "GetCustomerData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }

    }

    /**
     * Asks for lotteries matching the name, sending the user's login type and ID along.
     */
    private void GetLotteryByName(String lotreryname) {
        try {

            String Loginuser = MUserLogin.getInstance().getUserLoginID();
            String Logintype = MUserLogin.getInstance().getTypeOfLoginID();
            String proc = "MGetlotterymasterbyname1";
            String values = lotreryname + "|" + Logintype + "|" + Loginuser;
            String header = "lotteryname|Logintype|Loginuser";
            String[] datavalue;

            datavalue = new String[]{proc, header, values};

            // The login-type check comes after the array is built, so types 9, 10 and 11 build it
            // but send nothing.
            if (Logintype.equals("9") || Logintype.equals("10") || Logintype.equals("11")) {
                return;
            }
            new LocalAsyncTask(datavalue, enumCall.GET_LOTERY_SPINNER_DATA).execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportCentral", "GetLotteryByName", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }

    }

    /**
     * Loads all lottery groups. The header and values are empty because this procedure takes no
     * parameters.
     */
    private void GetLotteryGroup() {
        try {

            String Logintype = MUserLogin.getInstance().getTypeOfLoginID();
            String proc = "MGetLotteryGroup";
            String values = "";
            String header = "";
            String[] datavalue;

            datavalue = new String[]{proc, header, values};

            if (Logintype.equals("9") || Logintype.equals("10") || Logintype.equals("11")) {
                return;
            }
            new LocalAsyncTask(datavalue, enumCall.GET_LOTERYGROUP_SPINNER_DATA).execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportCentral", "GetLotteryGroup", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }

    }

    /**
     * Resolves a picked customer row back to the shared list through the login ID held in the row
     * view's tag.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the empty placeholder row, so picking it does nothing.
            if (position > 0) {
                try {
                    int size = MCustomer.getInstance().getCustomers().size();
                    int customerId = 0;
                    // The last match wins. If no ID matches the tag, customerId stays 0 and the
                    // placeholder entry is used.
                    for (int i = 1; i < size; i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString())) {
                            customerId = i;
                        }
                    }
                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(customerId).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(customerId).getUserLoginID();
                    // Loads the lottery list next. Its reply focuses the lottery field and clears
                    // its text.
                    GetLotteryByName("%");
                    ATLotteryName.requestFocus();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesReportCentral", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }

                }
            }
        }
    }

    /**
     * Same lookup as the customer click, matching the tag against lottery master IDs.
     */
    private class LoteryItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position > 0) {

                try {
                    int size = MResultEntryLotery.getInstance().getLoteriesList().size();
                    int CustomerId = 0;
                    for (int i = 1; i < size; i++) {
                        if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID().equals(view.getTag().toString())) {
                            CustomerId = i;
                        }
                    }
                    ATLotteryName.setText(MResultEntryLotery.getInstance().getLoteriesList().get(CustomerId).getTicketName());
                    LotreryID = MResultEntryLotery.getInstance().getLoteriesList().get(CustomerId).getLotteryMasterID();
                    // Loads the group list. Its reply focuses the group field and clears its text.
                    GetLotteryGroup();
                    ATGroupCode.requestFocus();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesReportCentral", "LoteryItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }

                }
            }
        }
    }

    /**
     * Same lookup as the customer click, matching the tag against lottery group IDs.
     */
    private class LoteryGroupItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position > 0) {

                try {
                    int size = MLotteryGroupData.getInstance().getLotteryGroupList().size();
                    int GroupId = 0;
                    for (int i = 1; i < size; i++) {
                        if (MLotteryGroupData.getInstance().getLotteryGroupList().get(i).getLotteryGroupID().equals(view.getTag().toString())) {
                            GroupId = i;
                        }
                    }
                    ATGroupCode.setText(MLotteryGroupData.getInstance().getLotteryGroupList().get(GroupId).getGroupCode());
                    // End of the chain: focus moves to the bill number.
                    BillNo.requestFocus();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesReportCentral", "LoteryGroupItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }

                }
            }
        }
    }

    /**
     * Reloads customers when the radio changes, because GetCustomerData reads rbStockist for login
     * types 1, 5 and 7.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioStockist:
                GetCustomerData("%");
                break;
            case R.id.radioCommAgent:
                GetCustomerData("%");
                break;

        }

    }

    /**
     * Keeps the two boxes from both being checked. Checking one unchecks the other, and both may
     * be left unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbOwnReport:
                if (isChecked) {
                    cbConsolidate.setChecked(false);
                }
                break;
            case R.id.cbConsolidate:
                if (isChecked) {
                    cbOwnReport.setChecked(false);
                }
                break;
            default:
                break;

        }

    }

    //=================Current Date

    public void currentDate() {
        // The fields show dd/MM/yyyy while fromdt/todt keep MM/dd/yyyy for the server. For day 7
        // of month 2, the field shows "07/02/…" and the request sends "02/07/…".
        try {
            Date date = Calendar.getInstance().getTime();
            String formattedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
            fromDate.setText(formattedDate);

            toDate.setText(formattedDate);


            // This formatter uses the default locale, unlike the US-locale one used for display
            // above.
            String myFormat = "MM/dd/yyyy";
            SimpleDateFormat sdformat = new SimpleDateFormat(myFormat);
            fromdt = sdformat.format(myCalendar.getTime()).toString();
            todt = sdformat.format(myCalendar.getTime()).toString();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportCentral", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }
    }

    /**
     * Shared by both pickers. It writes the picked day into myCalendar, then updates the display
     * field and the request string chosen by dateType.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            String formattedDate = new SimpleDateFormat(myFormat).format(myCalendar.getTime()).toString();
            String myFormat1 = "MM/dd/yyyy";
            SimpleDateFormat sdformat = new SimpleDateFormat(myFormat1);
            // When neither "FROM" nor "TO" is set, myCalendar still changes but no field is
            // updated.
            if (dateType.equals("FROM")) {
                fromDate.setText(formattedDate);

                fromdt = sdformat.format(myCalendar.getTime()).toString();

            }
            if (dateType.equals("TO")) {
                toDate.setText(formattedDate);

                todt = sdformat.format(myCalendar.getTime()).toString();

            }
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.etfromdate:
                dateType = "FROM";
                // The dialog opens on myCalendar's current date, so it starts from the last date
                // picked in either picker.
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ettodate:
                dateType = "TO";
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnGenerate:
                // Re-enables the list first; login types 9, 10 and 11 then return without
                // requesting a report.
                listView.setEnabled(true);
                String Loginuser = MUserLogin.getInstance().getTypeOfLoginID();
                if (Loginuser.equals("9") || Loginuser.equals("10") || Loginuser.equals("11")) {
                    return;
                }
                GetReport();
        }

    }

    /**
     * Turns a dd/MM/yyyy string into MM/dd/yyyy, with "-2016" appended to the input before it is
     * parsed. Returns null when parsing throws ParseException.
     */
    String dateFormater(String inputDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);


        String convertedDate = null;
        try {
            convertedDate = sdf1.format(sdf.parse(inputDate + "-2016"));
        } catch (ParseException e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportCentral", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }
        return convertedDate;
    }


    /**
     * Reads the form into the ten report parameters and starts the report call. The totals are
     * zeroed first so that postExecte sums only the new rows.
     */
    private void GetReport() {
        try {
            TotalTicket = 0.0;
            TotalAmt = 0.0;
            String Customer = "";
            String Lotary = "";
            String Groupcode = "";
            String Billno = "";
            Customer = ATCustomerName.getText().toString();
            Lotary = ATLotteryName.getText().toString();
            // An empty customer field is sent as "%", while an empty lottery field is sent as an
            // empty string.
            if (ATCustomerName.getText().toString().isEmpty()) {
                Customer = "%";
            }

            if (!BillNo.getText().toString().isEmpty()) {
                Billno = BillNo.getText().toString();
            }
            if (!ATGroupCode.getText().toString().isEmpty()) {
                Groupcode = ATGroupCode.getText().toString();
            }

            String Loginuser = MUserLogin.getInstance().getTypeOfLoginID();
            String ID = MUserLogin.getInstance().getUserLoginID();

            // "C" when consolidated, otherwise "A". The same value later controls the column
            // headers and the adapter.
            if(cbConsolidate.isChecked())
            {
                type="C";
            }
            else
            {
                type="A";
            }
            if(cbOwnReport.isChecked())
            {
                OwnRep="Y";
            }
            else
            {
                OwnRep="N";
            }
            // If neither radio is checked, display keeps the value from the previous run (an empty
            // string the first time).
            if(rbStockist.isChecked())
            {
                display="S";
            }
            if(rbCommAgent.isChecked())
            {
                display="SS";
            }

            String proc = "MGetsalesreportCentral";
            // Ten values in the same order as the header below. For example, customer "%", group
            // "" and bill "" give "%|<from>|<to>|<id>|||<lottery>|A|N|S".
            String values = Customer + "|" + fromdt + "|" + todt + "|" + ID + "|" + Groupcode + "|" + Billno + "|" + Lotary + "|" + type + "|" + OwnRep + "|" + display;
            String header = "customer|fromdt|todate|userlogin|grp|bill|lottery|type|OwnRep|display";
            String[] datavalue;

            datavalue = new String[]{proc, header, values};


            new LocalAsyncTask(datavalue, enumCall.GET_REPORT).execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportCentral", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }

    }

    /**
     * Runs one stored-procedure call for the given call type. It shows a blocking progress dialog
     * while waiting and passes the reply to postExecte on the UI thread.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final enumCall enumCall;
        private final String[] datavalue;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;

        }

        @Override
        protected void onPreExecute() {

            // Not cancelable, so it stays up until onPostExecute dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }


        @Override
        protected Object doInBackground(String... values) {
            // Every call type makes the same request; the type matters only when the reply is
            // handled.
            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_LOTERY_SPINNER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_LOTERYGROUP_SPINNER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                default:
                    break;
            }
            return null;

        }


        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            // CallStoreProcedure returns a caught exception as its result, so an exception object
            // here means the call failed and nothing is parsed.
            if (responce instanceof Exception) {
                // A call with an empty procedure name fails without showing a toast.
                if (datavalue[0].length() > 0)
                    Toast.makeText(getActivity(), "Unable to load data, please try again", Toast.LENGTH_SHORT).show();
                return;
            }

            postExecte(enumCall, responce, datavalue);
        }
    }

    /**
     * Sends each reply to its parser, which fills the matching singleton and returns whether the
     * data was valid. On success the widget is rebound to the singleton's list.
     */
    public void postExecte(enumCall mEnumCall, Object responce, String[] data) {

        try {
            switch (mEnumCall) {
                case GET_CUSTOMER_DATA:

                    Log.i("AsyncTask", "Responce Login :" + responce);
                    Object custResponce = responce;
                    CustomerDataParser mCustomerData = new CustomerDataParser();
                    // When validation fails, the current adapter and the field's text are left as
                    // they were.
                    Boolean isValidate = mCustomerData.parseData(custResponce, NetworkUtils.customerParams);
                    if (isValidate) {

                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customerAutoCompAdapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, customers);
                        try {

                            // After rebinding, the field takes focus and its text is cleared. The
                            // other list replies do the same for their own fields.
                            ATCustomerName.setAdapter(customerAutoCompAdapter);
                            ATCustomerName.requestFocus();
                            ATCustomerName.setText("");


                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("SalesReportCentral", "GET_CUSTOMER_DATA", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }


                    }
                    break;
                case GET_LOTERY_SPINNER_DATA:
                    ResultEntryLoteryParser mLotreryMaster = new ResultEntryLoteryParser();
                    boolean isValidate_lotreryMaser = mLotreryMaster.parseData(responce);
                    if (isValidate_lotreryMaser) {
                        MResultEntryLotery mResultEntryLotery = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter customerAutoCompAdapter = new ResultEntryAutocompleteArrayAdapter(getActivity(),
                                R.layout.lottery_list_view_row_item, mResultEntryLotery.getLoteriesList());
                        ATLotteryName.setAdapter(customerAutoCompAdapter);
                        ATLotteryName.requestFocus();
                        ATLotteryName.setText("");
                    }
                    break;
                case GET_LOTERYGROUP_SPINNER_DATA:
                    LotteryGroupDataParser mLotreryGroup = new LotteryGroupDataParser();
                    boolean isLotereyGroup = mLotreryGroup.parseData(responce);
                    if (isLotereyGroup) {
                        MLotteryGroupData mResultEntryLotery = MLotteryGroupData.getInstance();
                        LotteryGroupArrayAdapter customerAutoCompAdapter = new LotteryGroupArrayAdapter(getActivity(),
                                R.layout.lottery_group_list_row_item, mResultEntryLotery.getLotteryGroupList());
                        ATGroupCode.setAdapter(customerAutoCompAdapter);
                        ATGroupCode.requestFocus();
                        ATGroupCode.setText("");
                    }
                    break;

                case GET_REPORT:
                    // A valid report rebinds the list, shows or hides headers by type and sums the
                    // totals. An invalid one hides the list and shows "No data found".
                    SalesReportCentralRPTDataParser mSalesReportCentralRPT = new SalesReportCentralRPTDataParser();
                    boolean isValidate_SalesReportCentralRPT = mSalesReportCentralRPT.parseData(responce);
                    if (isValidate_SalesReportCentralRPT) {
                        try {
                            setReportHeader();
                            RptSalesReportCentralAdaptor listItemAdaptor = new RptSalesReportCentralAdaptor(getActivity(), MSalesReportCentralRPTTable.getInstance().getListItems(),type);
                            listView.setAdapter(listItemAdaptor);
                            listView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("SalesReportCentral", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }

                        }
                        // Totals are read back from the adapter's items. This loop runs even if
                        // the adapter block above threw, in which case it reads whatever adapter
                        // the list then holds.
                        listView.requestFocus();
                        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                            // Rows with an empty count add to neither total. Otherwise count and
                            // amount are parsed as doubles, so rows of 10/250 and 5/100 give 15.0
                            // tickets and 350.0 amount.
                            if (!(((MSalesReportCentralRPTTable) listView.getAdapter().getItem(i)).getCount().isEmpty())) {
                                TotalTicket = TotalTicket + (Double.valueOf(((MSalesReportCentralRPTTable) listView.getAdapter().getItem(i)).getCount().toString()));
                                TotalAmt = TotalAmt + (Double.valueOf(((MSalesReportCentralRPTTable) listView.getAdapter().getItem(i)).getSalesAmount().toString()));
                            }
                            // Written inside the loop, so an empty report leaves the previous
                            // totals on screen.
                            etTotalTic.setText(TotalTicket.toString());
                            etTotalAmt.setText(TotalAmt.toString());
                        }


                    } else {
                        // The totals fields are not cleared on this path.
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportCentral", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }
    }

    /**
     * Filters customers by name prefix like the anonymous watcher in onCreateView, but inside a
     * try block and without setting customerlogintype.
     */
    private class CustomerTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {

                MCustomer mCustomer = null;
                List<MCustomer> mCustomersData = new ArrayList<MCustomer>();
                mCustomer = new MCustomer();
                mCustomersData.add(mCustomer);
                // Index 0 of the result is an empty placeholder, so positions line up with the
                // shared list the click handlers search.
                if (s.length() > 0 && !s.toString().contains("com.eloto")) {

                    for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            mCustomer = new MCustomer();
                            mCustomer.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                            mCustomer.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                            mCustomer.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                            mCustomer.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                            mCustomersData.add(mCustomer);
                        }
                    }
                    CustomerAutocompleteArrayAdapter customerAutoCompAdapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                            R.layout.customer_list_view_row_item, mCustomersData);
                    ATCustomerName.setAdapter(customerAutoCompAdapter);
                }

                if (s.length() == 0) {
                    List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter customerAutoCompAdapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                            R.layout.customer_list_view_row_item, customers);
                    ATCustomerName.setAdapter(customerAutoCompAdapter);
                }

            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SalesReportCentral", "onTextChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }


        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * A consolidated report ("C") hides the group code, ticket and serial number headers; any
     * other type shows them.
     */
    private void setReportHeader() {
        if (type=="C") {
            HGroupCode.setVisibility(View.GONE);
            HTicket.setVisibility(View.GONE);
            HSerialNo.setVisibility(View.GONE);
        } else {
            HGroupCode.setVisibility(View.VISIBLE);
            HTicket.setVisibility(View.VISIBLE);
            HSerialNo.setVisibility(View.VISIBLE);
        }
    }

    //=================Calls a stored procedure through the SOAP service
    public Object CallStoreProcedure(String spName, String Param, String ParamValue) {

        // Builds a GetDataTableSP SOAP request from the procedure name, header and values, plus
        // the server and database names held by Global. It runs on the task's background thread
        // and uses getResources(), so the fragment must still be attached.
        Object result = null;
        String mSoap_Action = "";
        String ServerName = Global.getInstance().getServerName();
        String DBName = Global.getInstance().getDbName();

        // The action is built from the tempuri.org namespace and must match the operation name
        // used below.
        mSoap_Action = "http://tempuri.org/" + "GetDataTableSP";

        try {
            // create soap object
            SoapObject Request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            // add Parameter
            Request.addProperty("SP_Name", spName);
            // Param and ParamVal carry the pipe-separated header and values, field for field.
            Request.addProperty("Param", Param);
            Request.addProperty("ParamVal", ParamValue);
            Request.addProperty("ServerName", ServerName);
            Request.addProperty("DBName", DBName);

            // SOAP 1.1 with dotNet set, so the request is serialized the way a .NET web service
            // expects.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = Request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            // The endpoint comes from the SOAP_ADDRESS string resource.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(mSoap_Action, envelope);


            // Returns the first response object as-is; the caller's parser decides whether it is
            // valid.
            result = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
            return result;
        } catch (Exception ex) {
            Log.e("SalesReportCentral", "CallStoreProcedure", ex);
            // The exception is returned as the result instead of being rethrown, and onPostExecute
            // checks for it with instanceof.
            result = ex;
        }

        return result;
    }

}
