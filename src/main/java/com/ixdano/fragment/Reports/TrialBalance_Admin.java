/*
 * Builds a trial balance report screen. It loads the customers the logged-in user may pick from,
 * lets the user choose a customer by name and a from and to date, then fetches report rows from a
 * SOAP service and lists them with totals. Every server call goes through LocalAsyncTask, which
 * runs CallStoreProcedure off the main thread and passes the result to postExecte, keyed by
 * enumCall. GET_CUSTOMER_DATA refreshes the autocomplete adapter from the MCustomer singleton.
 * GET_REPORT parses rows into the MTrialBalanceAdminRPTTable singleton and sums them. The picked
 * dates, the checkbox choice and the type field are shared state that GetReport writes and that
 * postExecte and setReportHeader read.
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
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptTrialBalance_AdminAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MTrialBalanceAdminRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.TrialBalanceAdminRPTDataParser;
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
 * Acts as the click listener for the two date fields and the generate button itself, so onClick
 * tells them apart by view ID.
 */
public class TrialBalance_Admin extends Fragment implements View.OnClickListener {
    private CustomAutoCompleteView ATCustomerName;
    /**
     * The four total fields show "0" after GetReport resets them; HColumn1 and HSalesdate are
     * header cells that setReportHeader swaps between.
     */
    public TextView fromDate, toDate, etTotalOpening, etTotalDrAmt, etTotalCrAmt, etTotalBalAmt, HColumn1, HSalesdate;
    /**
     * cb3 switches to the item-wise procedures; cb2 only matters when cb3 is checked, where it
     * picks the variant that ignores date.
     */
    public CheckBox cb2, cb3;
    /**
     * One calendar serves both date pickers, so each picker opens at the last date chosen in
     * either field.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Dates sent to the server use MM/dd/yyyy, while the visible fields use dd/MM/yyyy; both start
     * at today via currentDate.
     */
    private String fromdt, todt;
    private String customerID, customerlogintype, LotreryID;
    private ListView listView;
    /**
     * Running sums of opening, debit, credit and balance, rebuilt from zero for each report.
     */
    private Double OP = 0.0;
    private Double DR = 0.0;
    private Double CR = 0.0;
    private Double Bal = 0.0;
    /**
     * Set to FROM or TO just before a picker opens, so the shared date listener knows which field
     * to update.
     */
    private String dateType = "";
    private Button btngenerate;
    /**
     * Report mode: "" for the plain final account, "1" for item-wise ignoring date, "2" for
     * item-wise; it picks both the header layout and which rows feed the totals.
     */
    private String type;

    public TrialBalance_Admin() {
        // Starts as "0", which matches neither item-wise mode, until GetReport sets it.
        type = "0";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_trial_balance_admin, container,
                false);
        // The toolbar belongs to the host activity; any failure relabelling it is swallowed so the
        // rest of the screen still builds.
        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar menuToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView headerTitle = (TextView) menuToolbar.findViewById(R.id.toolbarHeader);
                TextView btnExit = (TextView) menuToolbar.findViewById(R.id.btnExit);
                headerTitle.setText("Trial Balance");
                btnExit.setText("Back");
            }
        } catch (Exception ex) {
        }

        try {

            ATCustomerName = (CustomAutoCompleteView) view.findViewById(R.id.etCustomerName);
            listView = (ListView) view.findViewById(R.id.listView);
            cb3 = (CheckBox) view.findViewById(R.id.cb3);
            cb2 = (CheckBox) view.findViewById(R.id.cb2);
            fromDate = (TextView) view.findViewById(R.id.etfromdate);
            toDate = (TextView) view.findViewById(R.id.ettodate);
            etTotalOpening = (TextView) view.findViewById(R.id.etTotalOpening);
            etTotalDrAmt = (TextView) view.findViewById(R.id.etTotalDrAmt);
            etTotalCrAmt = (TextView) view.findViewById(R.id.etTotalCrAmt);
            etTotalBalAmt = (TextView) view.findViewById(R.id.etTotalBalAmt);
            btngenerate = (Button) view.findViewById(R.id.btnGenerate);
            HColumn1 = (TextView) view.findViewById(R.id.HColumn1);
            HSalesdate = (TextView) view.findViewById(R.id.HSalesdate);

            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);

            // Must run after fromDate and toDate are bound, since it writes into them.
            currentDate();

            // The adapter starts from whatever customers the singleton already holds; the
            // GET_CUSTOMER_DATA reply replaces it once the server answers.
            List<MCustomer> objHeavyCustomer = MCustomer.getInstance()
                    .getCustomers();
            CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                    getActivity(), R.layout.customer_list_view_row_item,
                    objHeavyCustomer);
            ATCustomerName.setAdapter(adapter);
            // Sends "%" as the customer value, the same value GetReport uses when the name box is
            // empty.
            GetCustomerData("%");
            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    // A blank MCustomer goes first so real matches start at position 1, which
                    // CustomerItemClick relies on by ignoring position 0.
                    MCustomer objheavy = new MCustomer();
                    List<MCustomer> list = new ArrayList<MCustomer>();
                    list.add(objheavy);


                    // Case-insensitive prefix match: typing "ab" keeps "Abc Traders" but not
                    // "Cab". The scan starts at index 1, skipping the first stored entry.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (int i = 1; i < MCustomer.getInstance()
                                .getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i)
                                    .getCustomer().toLowerCase()
                                    .startsWith(s.toString().toLowerCase())) {
                                objheavy = new MCustomer();
                                objheavy.setCustomer(MCustomer.getInstance()
                                        .getCustomers().get(i).getCustomer());
                                objheavy.setTypeOfLoginID(MCustomer
                                        .getInstance().getCustomers().get(i)
                                        .getTypeOfLoginID());
                                // Overwritten by each match, so it ends up holding the login type
                                // of the last matching customer.
                                customerlogintype = MCustomer.getInstance().getCustomers()
                                        .get(i).getTypeOfLoginID().toString();
                                objheavy.setDescription(MCustomer
                                        .getInstance().getCustomers().get(i)
                                        .getDescription());
                                objheavy.setUserLoginID(MCustomer
                                        .getInstance().getCustomers().get(i)
                                        .getUserLoginID());
                                list.add(objheavy);
                            }

                        }
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                                getActivity(), R.layout.customer_list_view_row_item,
                                list);
                        ATCustomerName.setAdapter(adapter);
                    }

                    // Clearing the box restores the full stored list as suggestions.
                    if (s.length() == 0) {
                        List<MCustomer> objHeavyCustomer = MCustomer
                                .getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                                getActivity(), R.layout.customer_list_view_row_item, objHeavyCustomer);
                        ATCustomerName.setAdapter(adapter);
                    }


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());
        }
        catch (Exception e) {
            // Errors are sent to the remote error log only when a network is available; otherwise
            // they are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("TrialBalance_Admin", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
        return view;
    }

    /**
     * Chooses the stored procedure and its parameter names from the user's login type, then starts
     * an async GET_CUSTOMER_DATA call whose reply lands in postExecte.
     */
    void GetCustomerData(String customer) {
        try {

            MUserLogin objMUserLogin = new MUserLogin();
            // Integer.parseInt throws on a non-numeric login type; the catch below logs it and no
            // request is sent.
            int loginTypeID = Integer.parseInt(MUserLogin.getInstance()
                    .getTypeOfLoginID());

            objMUserLogin = new MUserLogin();
            int UserLoginID = Integer.parseInt(MUserLogin.getInstance()
                    .getUserLoginID());
            String[] spExecuteArgs;
            String param = "", paramval = "";

            // Login types 9, 10 and 11 get no customer list; onClick skips the report for the same
            // three.
            if (loginTypeID == 9 || loginTypeID == 10 || loginTypeID == 11) {
                return;
            }

            if (loginTypeID == 2)
            {
                // Parameter names and values are pipe-joined in matching order, e.g. user 42
                // searching "%" sends "loginid|customer" with "42|%".
                spExecuteArgs = new String[]{"MGetsubstockist1",
                        "loginid|customer", UserLoginID + "|" + customer};
            } else if (loginTypeID == 3)
            {
                spExecuteArgs = new String[]{"MGetagent2",
                        "loginid|customer", UserLoginID + "|" + customer};
            } else if (loginTypeID == 13)
            {
                spExecuteArgs = new String[]{"MGetstockistCommissionAgent",
                        "createdby|customer", UserLoginID + "|" + customer};
            } else if (loginTypeID == 1 || loginTypeID == 5)
            {
                // Here the customer value comes first and a fixed Y fills the second slot.
                spExecuteArgs = new String[]{"MGetstockistCentral",
                        "customer|value", customer + "|Y"};
            } else {
                spExecuteArgs = new String[]{"", param, paramval};
            }

            new LocalAsyncTask(spExecuteArgs, enumCall.GET_CUSTOMER_DATA).execute();

        }

        catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("TrialBalance_Admin", "GetCustomerData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }

    /**
     * Maps a chosen suggestion back to the full customer record by matching the row view's tag
     * against each stored UserLoginID.
     */
    private class CustomerItemClick implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long ID) {

            // Position 0 is the blank placeholder entry and is ignored.
            if (pos > 0) {
                try {
                    // If no entry matches, ind stays 0 and entry 0 is used; if several match, the
                    // last one wins.
                    int ind = 0;
                    for (int i = 1; i < MCustomer.getInstance().getCustomers()
                            .size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i)
                                .getUserLoginID().equals(v.getTag().toString())) {
                            ind = i;
                        }
                    }

                    // Replaces the typed text with the full stored name, which is what GetReport
                    // later sends as the customer.
                    ATCustomerName.setText(MCustomer.getInstance()
                            .getCustomers().get(ind).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers()
                            .get(ind).getUserLoginID();

                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("TrialBalance_Admin", "CustomerItemClick", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }

            }

        }
    }

    /**
     * Same prefix filtering as the inline watcher in onCreateView, but wrapped in its own error
     * logging and without setting customerlogintype.
     */
    private class CustomerTextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            try {
                MCustomer objheavy = new MCustomer();
                List<MCustomer> list = new ArrayList<MCustomer>();
                list.add(objheavy);

                if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                    for (int i = 1; i < MCustomer.getInstance()
                            .getCustomers().size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i)
                                .getCustomer().toLowerCase()
                                .startsWith(s.toString().toLowerCase())) {
                            objheavy = new MCustomer();
                            objheavy.setCustomer(MCustomer.getInstance()
                                    .getCustomers().get(i).getCustomer());
                            objheavy.setTypeOfLoginID(MCustomer
                                    .getInstance().getCustomers().get(i)
                                    .getTypeOfLoginID());
                            objheavy.setDescription(MCustomer
                                    .getInstance().getCustomers().get(i)
                                    .getDescription());
                            objheavy.setUserLoginID(MCustomer
                                    .getInstance().getCustomers().get(i)
                                    .getUserLoginID());
                            list.add(objheavy);
                        }
                    }
                    CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                            getActivity(), R.layout.customer_list_view_row_item,
                            list);
                    ATCustomerName.setAdapter(adapter);
                }

                if (s.length() == 0) {
                    List<MCustomer> objHeavyCustomer = MCustomer
                            .getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                            getActivity(), R.layout.customer_list_view_row_item, objHeavyCustomer);
                    ATCustomerName.setAdapter(adapter);
                }
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("TrialBalance_Admin", "onTextChanged", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shows today's date in both fields and sets fromdt and todt to match, so a report can be
     * generated without opening a picker.
     */
    public void currentDate() {
        try {
            Date newDate = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String date = dateFormat.format(newDate);
            fromDate.setText(date);
            toDate.setText(date);

            SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            // Reads myCalendar rather than newDate; both hold the current time at this point, so
            // they agree until a date is picked.
            fromdt = dateFormat2.format(myCalendar.getTime()).toString();
            todt = dateFormat2.format(myCalendar.getTime()).toString();
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("TrialBalance_Admin", "currentDate", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }

    }

    /**
     * Tells LocalAsyncTask and postExecte which request a call belongs to and so which parser and
     * screen update handle its result.
     */
    public enum enumCall {
        GET_CUSTOMER_DATA, GET_REPORT
    }

    /**
     * Runs one stored-procedure call off the main thread; the procedure name, parameter names and
     * values come in through the constructor array as entries 0, 1 and 2.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final enumCall enumCall;
        private final String[] datavalue;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] value, enumCall _enumCall) {
            datavalue = value;
            enumCall = _enumCall;
        }

        @Override
        protected void onPreExecute() {
            // The non-cancelable progress dialog blocks input until onPostExecute dismisses it.
            alertDialog = new ProgressDialog(
                    getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(
                    getActivity(), "login", "no internet access");

        }

        @Override
        protected Object doInBackground(String... params) {
            // Both request kinds make the same call; the difference only matters afterwards in
            // postExecte.
            switch (enumCall) {

                case GET_CUSTOMER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1],
                            datavalue[2]);

                case GET_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1],
                            datavalue[2]);

                default:
                    return null;
            }
        }

        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, responce, datavalue);

        }
    }

    @Override
    public void onClick(View v) {
        // The date cases only record dateType and open the picker; the field is updated later by
        // the date listener.
        switch (v.getId()) {
            case R.id.etfromdate:
                dateType = "FROM";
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
                listView.setEnabled(true);
                MUserLogin usr = MUserLogin.getInstance();
                String uID = usr.getTypeOfLoginID();
                // Login types 9, 10 and 11 never generate a report.
                if (!(uID.equals("9") || uID.equals("10") || uID.equals("11"))) {
                    GetReport();
                }

                break;

            default:
                break;
        }
    }


    /**
     * Shared listener for both pickers: it stores the picked date in myCalendar, then writes it to
     * whichever field dateType names, as dd/MM/yyyy for display and MM/dd/yyyy for the request.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String date = dateFormat.format(myCalendar.getTime()).toString();
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            if (dateType.equals("FROM")) {
                fromDate.setText(date);
                fromdt = dateFormat2.format(myCalendar.getTime()).toString();
            }
            if (dateType.equals("TO")) {
                toDate.setText(date);
                todt = dateFormat2.format(myCalendar.getTime()).toString();
            }

        }
    };

    /**
     * Resets the totals, picks a stored procedure from the checkboxes and starts a GET_REPORT call
     * with the from date, to date and customer text.
     */
    private void GetReport() {
        try {


            // Zeroing first means a plain-mode report, which adds nothing to the totals, shows 0
            // instead of figures left from the previous run.
            OP = 0.0;
            DR = 0.0;
            CR = 0.0;
            Bal = 0.0;
            etTotalOpening.setText("0");
            etTotalCrAmt.setText("0");
            etTotalDrAmt.setText("0");
            etTotalBalAmt.setText("0");

            // An empty name box becomes "%".
            String sc = ATCustomerName.getText().toString();
            if (ATCustomerName.getText().toString().isEmpty())
                sc = "%";
            String param = "from|to|customer";

            String spname = "";


            spname = "MGetfinalaccount";
            type = "";
            // Neither box checked gives MGetfinalaccount with type "", cb3 alone gives the
            // item-wise procedure with type "2", and both give the date-ignoring one with type
            // "1"; cb2 alone changes nothing.
            if (cb3.isChecked()) {
                if (cb2.isChecked()) {
                    spname = "MGetfinalaccountItemwiseIgnoreDate";
                    type = "1";
                } else {
                    spname = "MGetfinalaccountItemwise";
                    type = "2";
                }
            }


            // Values are joined in the order from, to, customer, matching the names in param.
            String[] arr = {spname,
                    param, (fromdt + "|" + todt + "|" + sc)};
            new LocalAsyncTask(arr, enumCall.GET_REPORT).execute();


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("TrialBalance_Admin", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Receives each finished call on the main thread and dispatches on enumcall; code is the
     * request array that produced the response.
     */
    public void postExecte(enumCall enumcall, Object responce, String[] code) {
        try {
            switch (enumcall) {

                case GET_CUSTOMER_DATA:
                    Log.i("AsyncTask", "Responce Login :" + responce);
                    CustomerDataParser objCustomerDataParser = new CustomerDataParser();

                    // The parser's return value decides whether the adapter is refreshed; on false
                    // the previous suggestion list stays.
                    boolean isInserted = objCustomerDataParser.parseData(
                            responce, NetworkUtils.customerParams);
                    if (isInserted) {
                        List<MCustomer> objHeavyCustomer = MCustomer.getInstance()
                                .getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(
                                getActivity(),
                                R.layout.customer_list_view_row_item,
                                objHeavyCustomer);
                        try {
                            ATCustomerName.setAdapter(adapter);
                            ATCustomerName.requestFocus();
                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                                MainActivity.ErrorLog("TrialBalance_Admin", "GET_CUSTOMER_DATA", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                        }
                    }
                    break;
                case GET_REPORT:
                    // A null response means CallStoreProcedure failed, so the list is hidden
                    // rather than left showing the previous report.
                    if (responce == null) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    TrialBalanceAdminRPTDataParser trialBalanceAdminRPTDataParser = new TrialBalanceAdminRPTDataParser();
                    // Fills the MTrialBalanceAdminRPTTable singleton that the adapter below reads.
                    boolean isInsertedReport = trialBalanceAdminRPTDataParser.parseData(responce);

                    if (isInsertedReport) {
                        try {

                            // Header cells follow the same type value that is passed to the
                            // adapter for its rows.
                            setReportHeader();
                            RptTrialBalance_AdminAdaptor adapter = new RptTrialBalance_AdminAdaptor(
                                    getActivity(), MTrialBalanceAdminRPTTable
                                    .getInstance().getListItems(), type);
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                                MainActivity.ErrorLog("TrialBalance_Admin", "GET_LOTERY", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                        }
                        listView.requestFocus();

                        // Reset again so the loop starts from zero for this response.
                        OP = 0.0;
                        DR = 0.0;
                        CR = 0.0;
                        Bal = 0.0;

                        // Only types "1" and "2" add anything; in plain mode the totals stay at
                        // the 0 set by GetReport. Each value is parsed from its string, so a
                        // non-numeric cell throws and the outer catch logs it, leaving partial
                        // totals shown.
                        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                            // totals are summed only over rows without a date

                            if (type.equals("1") && (((MTrialBalanceAdminRPTTable) listView.getAdapter().getItem(i)).getSalesandPaymentDate() == null)) {

                                // Example: balances of 100 and 25.5 on qualifying rows give Bal
                                // 125.5, shown here as "125.50".
                                OP = OP + (Double.valueOf(((MTrialBalanceAdminRPTTable) listView.getAdapter().getItem(i)).getOpening().toString()));
                                DR = DR + (Double.valueOf(((MTrialBalanceAdminRPTTable) listView.getAdapter().getItem(i)).getDr().toString()));
                                Bal = Bal + (Double.valueOf(((MTrialBalanceAdminRPTTable) listView.getAdapter().getItem(i)).getBalance().toString()));
                                CR = CR + (Double.valueOf(((MTrialBalanceAdminRPTTable) listView.getAdapter().getItem(i)).getCr().toString()));


                                // The total fields are rewritten after each qualifying row, so
                                // they end up showing the full sums.
                                DecimalFormat df = new DecimalFormat("0.00");
                                etTotalOpening.setText(df.format(OP));
                                etTotalCrAmt.setText(df.format(CR));
                                etTotalDrAmt.setText(df.format(DR));
                                etTotalBalAmt.setText(df.format(Bal));
                            }
                            if (type.equals("2") && (((MTrialBalanceAdminRPTTable) listView.getAdapter().getItem(i)).getSalesdate() == null)) {

                                OP = OP + (Double.valueOf(((MTrialBalanceAdminRPTTable) listView.getAdapter().getItem(i)).getOpening().toString()));
                                DR = DR + (Double.valueOf(((MTrialBalanceAdminRPTTable) listView.getAdapter().getItem(i)).getDr().toString()));
                                Bal = Bal + (Double.valueOf(((MTrialBalanceAdminRPTTable) listView.getAdapter().getItem(i)).getBalance().toString()));
                                CR = CR + (Double.valueOf(((MTrialBalanceAdminRPTTable) listView.getAdapter().getItem(i)).getCr().toString()));

                                // This mode shows Double.toString output, so the same sums appear
                                // as "125.5" and "100.0" rather than with two decimals.
                                etTotalOpening.setText(OP.toString());
                                etTotalCrAmt.setText(CR.toString());
                                etTotalDrAmt.setText(DR.toString());
                                etTotalBalAmt.setText(Bal.toString());
                            }
                        }
                    } else {

                        // A false parse result hides the list and reports that no data was found.
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ee) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("TrialBalance_Admin", "postExecte", ee.toString(), String.valueOf(ee.getStackTrace()[0]), getActivity());
        }

    }

    /**
     * Type "" matches neither branch and leaves both header cells as they were.
     */
    private void setReportHeader() {

        if (type.equals("1")) {
            HColumn1.setVisibility(View.VISIBLE);
            HSalesdate.setVisibility(View.GONE);
        }
        if (type.equals("2")) {
            HColumn1.setVisibility(View.GONE);
            HSalesdate.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends one GetDataTableSP SOAP 1.1 request carrying the procedure name, the pipe-joined
     * parameter names and values, and the server and database names from Global, then returns the
     * envelope's response object.
     */
    public Object CallStoreProcedure(String SPName, String param,
                                     String paramval) {
        Global ob = Global.getInstance();
        String serverName = ob.getServerName();
        ob = Global.getInstance();
        String DBName = ob.getDbName();
        Object result = null;
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        // Create request
        try {
            String NAMESPACE = getResources().getString(
                    R.string.WSDL_TARGET_NAMESPACE);
            SoapObject request = new SoapObject(NAMESPACE, "GetDataTableSP");
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", paramval);
            request.addProperty("ServerName", serverName);
            request.addProperty("DBName", DBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet makes ksoap2 encode the request the way a .NET SOAP service expects.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            String URL = getResources().getString(R.string.SOAP_ADDRESS);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            // This is a blocking network call, which is why it is made from doInBackground.
            androidHttpTransport.call(SOAP_ACTION, envelope);

            result = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception e) {
            // Any failure, including network or SOAP faults, yields null, which GET_REPORT turns
            // into an error toast.
            Log.e("TrialBalance_Admin", "CallStoreProcedure", e);
            result = null;
        }
        return result;
    }

}
