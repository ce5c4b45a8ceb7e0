/*
 * Builds a trial-balance report screen: the user picks a date range, optionally a customer, and
 * two check boxes, then report rows are fetched from a SOAP stored-procedure service and shown in
 * a list with four totals. Opening the view first loads the customer list through LocalAsyncTask,
 * and postExecte then calls GetReport on its own, so the first report appears without a tap. Each
 * network call runs CallStoreProcedure off the main thread and passes its raw response to
 * postExecte. postExecte parses customers into the MCustomer singleton or report rows into the
 * MTrialBalanceDatabaseRPTTable singleton. The check boxes choose both the stored procedure and
 * report_type_id, which the list adapter and the header columns read later.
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptTrialBalanceDatabaseAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MTrialBalanceDatabaseRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.TrialBalanceDatabaseRPTDataParser;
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
 * The fragment is the click listener for the two date fields, the generate button and the hide
 * button; onClick dispatches on the view id.
 */
public class TrialBalanceDatabase extends Fragment implements View.OnClickListener {
    /**
     * Both date pickers share this calendar, so each picker opens at the date last chosen in
     * either field. Until a date is picked it holds the time this fragment was created, which
     * currentDate formats for the server.
     */
    Calendar myCalendar = Calendar.getInstance();
    public TextView fromDate, toDate, dr, cr, opening
            , etTotalOpening, etTotalCrAmt, etTotalDrAmt, etTotalBalAmt,HDate,HSalesdate,HAdvanceAmtPaid;
    private Button btngenerate;
    public CheckBox cb1, cb2, cb3;
    /**
     * fromdt and todt hold MM/dd/yyyy strings sent to the server, while the visible fields show
     * dd/MM/yyyy. customerID and customerlogintype are written by the customer selection and the
     * text watcher but are not read in this class.
     */
    private String fromdt, todt, customerID, LotreryID, customerlogintype;
    private ListView listView;
    private LinearLayout linear1,lin_head;
    int logintype, loginuser;
    private CustomAutoCompleteView ATCustomerName;
    /**
     * Totals shown under the list; postExecte fills them from the first report row, not by summing
     * rows.
     */
    private Double OP = 0.0, DR = 0.0, CR = 0.0, Bal = 0.0;
    /**
     * Set to "FROM" or "TO" just before a picker opens, so the single date listener knows which
     * field and which server string to update.
     */
    private String dateType = "";
    private Button btnHide;

    /**
     * Parses the current login type and user ID from the MUserLogin singleton at construction, so
     * a non-numeric value throws NumberFormatException here, before any view exists. Both ints
     * decide which procedure GetCustomerData calls.
     */
    public TrialBalanceDatabase() {
        logintype = Integer.parseInt(new MUserLogin().getInstance().getTypeOfLoginID());
        loginuser = Integer.parseInt(new MUserLogin().getInstance().getUserLoginID());
    }


    /**
     * Binds views and listeners, then starts the customer load that leads to the first report. Any
     * exception in the setup block is logged and the partly wired view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_trial_balance_database, container, false);
/*************** Setting the FRAGMENT HEADER to change name using Main Activity Toolbar *****************/
        try {
            // Renames the shared activity toolbar; any exception, such as a missing header view,
            // is swallowed so the report screen still loads.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = ((Toolbar) getActivity().findViewById(R.id.toolbar));
                TextView title = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                title.setText("Trial Balance");
                TextView backbutton = (TextView) toolbar.findViewById(R.id.btnExit);
                backbutton.setText("Back");
            }
        } catch (Exception ex) {
        }
/************* END ***/
        try {
            ATCustomerName = (CustomAutoCompleteView) view.findViewById(R.id.etCustomerName);
            listView = (ListView) view.findViewById(R.id.listView);
            cb1 = (CheckBox) view.findViewById(R.id.cb1);
            cb2 = (CheckBox) view.findViewById(R.id.cb2);
            cb3 = (CheckBox) view.findViewById(R.id.cb3);
            linear1 = (LinearLayout) view.findViewById(R.id.linear1);
            btnHide = (Button) view.findViewById(R.id.btnHide);
            lin_head = (LinearLayout) view.findViewById(R.id.lin_head);

            btnHide.setOnClickListener(this);

            // Login type "6" gets no customer filter row and a pre-checked cb2, and cb1 is hidden
            // below. That user's report therefore takes the cb2-only path unless a customer pick
            // checks cb1.
            if (MUserLogin.getInstance().getTypeOfLoginID().equalsIgnoreCase("6")) {
                linear1.setVisibility(View.GONE);
                cb2.setChecked(true);
            } else {
                linear1.setVisibility(View.VISIBLE);
            }
            fromDate = (TextView) view.findViewById(R.id.etfromdate);
            toDate = (TextView) view.findViewById(R.id.ettodate);
            opening = (TextView) view.findViewById(R.id.opening);
            dr = (TextView) view.findViewById(R.id.dr);
            cr = (TextView) view.findViewById(R.id.cr);
            etTotalOpening = (TextView) view.findViewById(R.id.etTotalOpening);
            etTotalDrAmt = (TextView) view.findViewById(R.id.etTotalDrAmt);
            etTotalCrAmt = (TextView) view.findViewById(R.id.etTotalCrAmt);
            etTotalBalAmt = (TextView) view.findViewById(R.id.etTotalBalAmt);
            btngenerate = (Button) view.findViewById(R.id.btnGenerate);
            HAdvanceAmtPaid = (TextView) view.findViewById(R.id.HAdvanceAmtPaid);
            HDate = (TextView) view.findViewById(R.id.HDate);
            HSalesdate = (TextView) view.findViewById(R.id.HSalesdate);

            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            // Must run after fromDate and toDate are bound, because it writes into both. It also
            // seeds fromdt and todt, so a report can be requested before any date is picked.
            currentDate();

            if (logintype == 6) {
                cb1.setVisibility(View.INVISIBLE);
            }
            // "%" asks for all customers. The request is asynchronous, so the list read next is
            // whatever the singleton already held, and postExecte rebinds the adapter once the
            // fresh list arrives.
            GetCustomerData("%");
            List<MCustomer> customers = MCustomer.getInstance().getCustomers();
            CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
            ATCustomerName.setAdapter(adapter);

            // On each press the field is cleared and rebound to the full customer list, so the
            // dropdown starts unfiltered. Clearing the text also fires the text watcher with
            // length 0. Returning false lets the view still handle the touch normally.
            ATCustomerName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                            if (customers.size() != 0) {
                                CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                                ATCustomerName.setAdapter(adapter);
                                ATCustomerName.setText("");
                                ATCustomerName.requestFocus();
                            }
                            break;
                    }
                    return false;
                }
            });
            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Rebuilds the dropdown on every keystroke. The result list starts with a blank
                // customer at position 0, then gets copies of stored customers whose names begin
                // with the typed text, ignoring case; typing "ra" keeps "Ramesh" and "RAJ" but not
                // "Karan". The scan starts at index 1, so the first stored customer is never
                // offered. Text containing "com.eloto" leaves the current adapter unchanged.
                // customerlogintype ends up as the login type of the last match.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    MCustomer mcustomr = new MCustomer();
                    List<MCustomer> array_sort = new ArrayList<MCustomer>();
                    array_sort.add(mcustomr);
                    int textlength = s.length();
                    int listLength = 0;
                    if (textlength > 0) {
                        // With this, you also expresse that the next check isn't executed unless there is a char inside the search_box
                        if (!s.toString().contains("com.eloto")) {
                            listLength = MCustomer.getInstance().getCustomers().size();
                            for (int i = 1; i < listLength; i++) {
                                if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                    MCustomer customer = new MCustomer();
                                    customer.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                    customer.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                    customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID().toString();
                                    customer.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                    customer.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                    array_sort.add(customer);
                                }
                            }
                            CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, array_sort);
                            ATCustomerName.setAdapter(adapter);
                        }
                    }
                    // Empty text restores the full list rather than a filtered list with a leading
                    // blank entry.
                    if (textlength == 0) {
                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        ATCustomerName.setAdapter(adapter);
                    }
                    return;
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Picks from the dropdown are handled by CustomerItemClick, which also checks cb1.
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());


        } catch (Exception e) {
            // Errors are sent to MainActivity.ErrorLog, with the first stack frame as location,
            // only when a network is available; otherwise they are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("TrialBalanceDatabase", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return view;
    }

    /**
     * Chooses a customer-list stored procedure and its pipe-separated parameter names and values
     * from the login type, then starts a GET_CUSTOMER_DATA task. Login types 9, 10 and 11 start
     * nothing, so no report loads automatically for them either. For other login types not handled
     * below, the three strings stay empty and the request is still sent. For example, type 2 with
     * user 57 sends "MGetsubstockist1" with "loginid|customer" and "57|%".
     */
    void GetCustomerData(String vals) {
        try {
            String procedure = "";
            String selParam = "";
            String selValue = "";
            if (!(logintype == 9 || logintype == 10 || logintype == 11)) {

                if (logintype == 2) {
                    procedure = "MGetsubstockist1";
                    selParam = "loginid|customer";
                    selValue = loginuser + "|" + vals;
                }
                if (logintype == 3) {
                    procedure = "MGetagent2";
                    selParam = "loginid|customer";
                    selValue = loginuser + "|" + vals;
                }
                if(logintype == 13){
                    procedure = "MGetstockistCommissionAgent";
                    selParam = "createdby|customer";
                    selValue = loginuser + "|" + vals;
                }
                // Types 1 and 5 pass no login ID; the trailing "N" fills the second named
                // parameter.
                if ((logintype == 1) || (logintype == 5)) {
                    procedure = "MGetstockist2Central";
                    selParam = "customer|value";
                    selValue = vals + "|N";
                }
                String datavalues[] = new String[3];
                datavalues[0] = procedure;
                datavalues[1] = selParam;
                datavalues[2] = selValue;
                new LocalAsyncTask(datavalues, enumCall.GET_CUSTOMER_DATA).execute();
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("TrialBalanceDatabase", "GetCustomerData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * The visible fields use the device's time at the call, while fromdt and todt come from
     * myCalendar. Both describe the same day unless the fragment was created on an earlier day.
     */
    public void currentDate() {
        try {
            Date d = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String strDateDb = sdf.format(d);
            fromDate.setText(strDateDb);
            toDate.setText(strDateDb);
            // Server strings put the month first: on the 5th of March the fields start with 05/03
            // while fromdt and todt start with 03/05.
            sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            fromdt = sdf.format(myCalendar.getTime()).toString();
            todt = sdf.format(myCalendar.getTime()).toString();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("TrialBalanceDatabase", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.etfromdate:
                dateType = "FROM";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.ettodate:
                dateType = "TO";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.btnHide:
                hideShowMain(false);
                break;

            // Generation follows the same login-type rule as GetCustomerData: types 9, 10 and 11
            // send no request.
            case R.id.btnGenerate:
                listView.setEnabled(true);
                String loginId = MUserLogin.getInstance().getTypeOfLoginID();
                if (!(loginId.equals("9") || loginId.equals("10") || loginId.equals("11"))) {
                    GetReport();
                }

                break;
        }
    }

    /**
     * Show/Hide Main Page - ex: Hide header, etc...
     *
     * @param showFullPage
     */
    private void hideShowMain(boolean showFullPage) {

        // true hides the filter header and shows btnHide while a report is displayed. false clears
        // the table and totals and brings the header back for new filters.
        if(showFullPage){
            lin_head.setVisibility(View.GONE);
            btnHide.setVisibility(View.VISIBLE);
        }else{
            clearTable();
            lin_head.setVisibility(View.VISIBLE);
            btnHide.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the shared report list in place and binds a fresh adapter to it, so old rows vanish
     * before the user changes filters; the totals text is reset to match.
     */
    private void clearTable() {
        //Clear table
        MTrialBalanceDatabaseRPTTable.getInstance().getListItems().clear();
        RptTrialBalanceDatabaseAdaptor mAdapter = new RptTrialBalanceDatabaseAdaptor(getActivity(), MTrialBalanceDatabaseRPTTable.getInstance().getListItems(),report_type_id,cb1.isChecked(),cb2.isChecked());
        listView.setAdapter(mAdapter);

        listView.setAdapter(mAdapter);

        etTotalOpening.setText("0.00");
        etTotalCrAmt.setText("0.00");
        etTotalDrAmt.setText("0.00");
        etTotalBalAmt.setText("0.00");
    }

    /**
     * The adapter and setReportHeader read this after the response arrives, so GetReport must set
     * it before the request starts. Besides the three listed values, GetReport also assigns "12".
     */
    private String report_type_id = "0";//0 - summary,1 - Itemwise, 2 - Summary Others

    /**
     * Hides the filters, resets totals, builds the request and starts a GET_REPORT task; the list
     * itself is filled later in postExecte.
     */
    private void GetReport() {
        try {

            hideShowMain(true);

            OP = 0.0;
            DR = 0.0;
            CR = 0.0;
            Bal = 0.0;
            etTotalOpening.setText("0.00");
            etTotalCrAmt.setText("0.00");
            etTotalDrAmt.setText("0.00");
            etTotalBalAmt.setText("0.00");
            String cust = ATCustomerName.getText().toString();
            // An empty customer field becomes "%", which requests every customer.
            if (ATCustomerName.getText().toString().isEmpty()) {
                cust = "%";
            } else {
                cust = ATCustomerName.getText().toString();
            }
            // With cb2 checked, the opening, debit and credit columns are hidden.
            if (cb2.isChecked()) {
                opening.setVisibility(View.GONE);
                dr.setVisibility(View.GONE);
                cr.setVisibility(View.GONE);

            } else {
                opening.setVisibility(View.VISIBLE);
                dr.setVisibility(View.VISIBLE);
                cr.setVisibility(View.VISIBLE);
            }
            String loginTypeId = MUserLogin.getInstance().getTypeOfLoginID();
            String userloginId = MUserLogin.getInstance().getUserLoginID();
            String strProcedure = "";
            // The two check boxes give four cases, each with its own procedure. cb1 alone gives
            // type "1", both give "12", neither gives "0", and cb2 alone gives "2".
            if(cb1.isChecked() ){
                if(!cb2.isChecked()){
                    report_type_id = "1"; //Itemwise data - with creadet date
                    strProcedure = "MGetfinalaccountItemwiseDatabasev1";
                }else{
                    report_type_id = "12"; // SummaryDatabase (Single row) - No creadeted Date
                    strProcedure = "MGetfinalaccountItemwiseDatabasePartyIgnoreDate";
                }
            }else{
                if(!cb2.isChecked()) {
                    report_type_id = "0";// Summary Database
                    strProcedure = "MGetfinalaccountItemwiseDatabaseParty1";
                } else{
                    //Summary-Others (Ignore Date)
                    report_type_id = "2";
                    strProcedure = "MGetfinalaccountItemwiseDatabaseIgnoreDate";
                }

            }

            String datavalues[] = new String[3];
            datavalues[0] = strProcedure;
            datavalues[1] = "from|to|customer|type|loginid";
            // Values line up with the names above by position, e.g. fromdt|todt|%|2|57 asks for
            // all customers as login type 2, user 57. A "|" typed in the customer text would shift
            // every later value.
            datavalues[2] = fromdt + "|" + todt + "|" + cust + "|" + loginTypeId + "|" + userloginId;
            new LocalAsyncTask(datavalues, enumCall.GET_REPORT).execute();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("TrialBalanceDatabase", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Calls the service's GetDataTableSP method with the procedure name, the pipe-joined parameter
     * names and values, and the server and database names from Global. The envelope is SOAP 1.1
     * with dotNet set, and the namespace and address come from string resources. Any failure is
     * logged and yields null, which postExecte treats as a failed report load. This is network
     * I/O, so it is called only from doInBackground.
     */
    public Object CallStoreProcedure(String procedure, String parameter, String value) {
        Object response = null;
        Global.getInstance();
        String serverName = Global.getServerName();
        Global.getInstance();
        String dbName = Global.getDbName();
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "GetDataTableSP";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);
            request.addProperty("SP_Name", procedure);
            request.addProperty("Param", parameter);
            request.addProperty("ParamVal", value);
            request.addProperty("ServerName", serverName);
            request.addProperty("DBName", dbName);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.bodyOut = request;
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            httpTransport.call(SOAP_ACTION, soapEnvelope);
            response = soapEnvelope.getResponse();
            Log.d("T", "getLotteryData - Request" + soapEnvelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + soapEnvelope.bodyIn);
        } catch (Exception e) {
            Log.e("TrialBalanceDatabase", "CallStoreProcedure", e);
            response = null;
        }
        return response;
    }

    /**
     * Tells LocalAsyncTask and postExecte which of the two requests a response belongs to.
     */
    public enum enumCall {
        GET_CUSTOMER_DATA,
        GET_REPORT
    }

    /**
     * Shared by both date pickers; dateType decides which field is updated. The picked day is
     * stored in myCalendar before formatting, so the display string and the server string describe
     * the same day.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formatedDate = format1.format(myCalendar.getTime()).toString();
            format1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            if (dateType.equals("FROM")) {
                fromDate.setText(formatedDate);
                fromdt = format1.format(myCalendar.getTime()).toString();
            }
            if (dateType.equals("TO")) {
                toDate.setText(formatedDate);
                todt = format1.format(myCalendar.getTime()).toString();
            }

        }
    };

    /**
     * Runs one stored-procedure call per instance. The constructor's array must hold the
     * procedure, parameter names and values in that order, and onPostExecute forwards the same
     * array to postExecte.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final enumCall enumCall;
        private final String[] datavalue;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String values[], enumCall getData) {
            datavalue = values;
            enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            // A dialog is built for both calls but shown only for GET_REPORT, so loading customers
            // does not block the screen.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            switch (enumCall) {
                case GET_REPORT:
                    alertDialog.show();
                    break;
            }

        }

        /**
         * Both cases make the same call; the enum matters only for the dialog and for postExecte.
         */
        @Override
        protected Object doInBackground(String... arg0) {
            Object responce = null;
            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                    responce = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_REPORT:
                    responce = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
            }
            return responce;
        }

        /**
         * Runs on the main thread, so postExecte can touch views directly.
         */
        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null)
                alertDialog.dismiss();
            postExecte(enumCall, responce, datavalue);
        }
    }

    /**
     * Handles a finished response by call type. For customers it refreshes the dropdown when
     * parsing succeeds and then always starts the report request, chaining the two calls. For the
     * report it rebuilds the list and totals, or hides the list with a message on a null response
     * or a failed parse.
     */
    public void postExecte(enumCall enumCall, Object responce, String[] datavalue) {
        try {
            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                    Log.i("AsyncTask", "Responce Login :" + responce);
                    CustomerDataParser custdataparser = new CustomerDataParser();
                    // The response is passed on even if null; the parser's Boolean result decides
                    // whether the dropdown is refreshed.
                    Boolean result = (Boolean) custdataparser.parseData(responce, NetworkUtils.customerParams);
                    if (result) {
                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        try {
                            ATCustomerName.setVisibility(View.VISIBLE);
                            ATCustomerName.requestFocus();
                            ATCustomerName.setAdapter(adapter);
                            ATCustomerName.setText("");
                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("TrialBalanceDatabase", "GET_CUSTOMER_DATA", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                    // Runs whether or not the customer parse succeeded, so a report is requested
                    // after every customer load.
                    GetReport();
                    break;

                case GET_REPORT:
                    // A null response comes from CallStoreProcedure's catch; the list is hidden
                    // and the totals keep the 0.00 set by GetReport.
                    if (responce == null) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    TrialBalanceDatabaseRPTDataParser parsertrialbalance = new TrialBalanceDatabaseRPTDataParser();
                    // The parser fills the MTrialBalanceDatabaseRPTTable list that the adapter
                    // below reads.
                    Boolean trial_result = (Boolean) parsertrialbalance.parseData(responce);
                    if (trial_result) {
                        try {

                            setReportHeader();

                            // The adapter gets the report_type_id and check-box states current
                            // now, which match the procedure used unless the boxes were changed
                            // while the request ran.
                            RptTrialBalanceDatabaseAdaptor mAdapter = new RptTrialBalanceDatabaseAdaptor(getActivity(), MTrialBalanceDatabaseRPTTable.getInstance().getListItems(), report_type_id, cb1.isChecked(), cb2.isChecked());
                            listView.setAdapter(mAdapter);

                            listView.setVisibility(View.VISIBLE);


                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("TrialBalanceDatabase", "GET_LOTERY", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                            }
                        }

                        listView.requestFocus();
                        // Totals come from row 0 of the list's adapter only. If the list is empty,
                        // getItem(0) throws and the outer catch logs it, leaving the totals at
                        // 0.00. A first row with opening "1500", dr "250.5", cr "100" and balance
                        // "1650.5" shows 1500.00, 250.50, 100.00 and 1650.50, since the "0.00"
                        // pattern has no grouping.
                        OP = 0.0;DR = 0.0;CR = 0.0;Bal = 0.0;

                        DecimalFormat df = new DecimalFormat("0.00");
                        OP = Double.valueOf(((MTrialBalanceDatabaseRPTTable) listView.getAdapter().getItem(0)).getOpening().toString());
                        DR = Double.valueOf(((MTrialBalanceDatabaseRPTTable) listView.getAdapter().getItem(0)).getDr().toString());
                        Bal = Double.valueOf(((MTrialBalanceDatabaseRPTTable) listView.getAdapter().getItem(0)).getBalance().toString());
                        CR = Double.valueOf(((MTrialBalanceDatabaseRPTTable) listView.getAdapter().getItem(0)).getCr().toString());
                        etTotalOpening.setText(df.format(OP));
                        etTotalCrAmt.setText(df.format(CR));
                        etTotalDrAmt.setText(df.format(DR));
                        etTotalBalAmt.setText(df.format(Bal));

                    } else {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("TrialBalanceDatabase", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * HDate is shown for all four report types; the advance-paid column appears only for types "1"
     * and "12". HSalesdate keeps whatever the layout set.
     */
    private void setReportHeader(){
        //HDate
        if(report_type_id.equals("1")) {
            HDate.setVisibility(View.VISIBLE);
            HAdvanceAmtPaid.setVisibility(View.VISIBLE);
        }
        if(report_type_id.equals("2")) {
            HDate.setVisibility(View.VISIBLE);
            HAdvanceAmtPaid.setVisibility(View.GONE);
        }
        if(report_type_id.equals("12")) {
            HDate.setVisibility(View.VISIBLE);
            HAdvanceAmtPaid.setVisibility(View.VISIBLE);
        }
        if(report_type_id.equals("0")) {
            HDate.setVisibility(View.VISIBLE);
            HAdvanceAmtPaid.setVisibility(View.GONE);
        }
    }


    /**
     * Position 0 is the blank entry added by the text watcher, so it is ignored. For other rows,
     * the tapped view's tag is matched against each stored customer's login ID from index 1; the
     * last match wins, and with no match index 0 is used. Setting the name fires the text watcher
     * again, and cb1 is checked so the next report uses the cb1 procedures.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position > 0) {
                try {
                    int listLength = MCustomer.getInstance().getCustomers().size();
                    int k = 0;
                    for (int i = 1; i < listLength; i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString())) {
                            k = i;
                        }
                    }
                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(k).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(k).getUserLoginID();
                    cb1.setChecked(true);
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("TrialBalanceDatabase", "CustomerItemClick", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                }
            }

        }


    }

    /**
     * Applies the same filtering as the inline watcher in onCreateView, but logs any failure
     * through its own try and does not record customerlogintype.
     */
    private class CustomerTextChange implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                MCustomer mcustomr = new MCustomer();
                List<MCustomer> array_sort = new ArrayList<MCustomer>();
                array_sort.add(mcustomr);
                int textlength = s.length();
                int listLength = 0;
                if (textlength > 0) {
                    // With this, you also expresse that the next check isn't executed unless there is a char inside the search_box
                    if (!s.toString().contains("com.eloto")) {
                        listLength = MCustomer.getInstance().getCustomers().size();
                        for (int i = 1; i < listLength; i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer customer = new MCustomer();
                                customer.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                customer.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                customer.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                customer.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                array_sort.add(customer);
                            }
                        }
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, array_sort);
                        ATCustomerName.setAdapter(adapter);
                    }
                }
                if (textlength == 0) {
                    List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                    ATCustomerName.setAdapter(adapter);
                }

            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("TrialBalanceDatabase", "onTextChanged", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
        }
    }


}
