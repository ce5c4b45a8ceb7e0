/*
 * Records cash received from a customer: the user picks a customer from an autocomplete list,
 * enters an amount and a date, and saves, and two tables then show that customer's balances. Every
 * server call is an array of stored-procedure name, pipe-joined parameter names and pipe-joined
 * values, run by LocalAsyncTask through CallStoreProcedure off the main thread and handed back to
 * postExecte under an enumCall tag. postExecte chains the calls: a save runs the drop call, then
 * the insert call, then GET_PAYMENT, which in turn starts GET_PAYMNET_NEW. customerID, Amount and
 * the date text are shared between these steps, and the disable* methods switch which inputs and
 * buttons can be used.
 */
package com.ixdano.fragment.DataEntry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.lib_table.adapter.PartyPaymentReceiveAdapter;
import com.ixdano.lib_table.adapter.PartyPaymentReceiveNewAdapter;
import com.ixdano.lib_table.view.PartyAccountTableView;
import com.ixdano.lib_table.view.PartyAccountTableView1;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MPartyPaymentReceipe;
import com.ixdano.model.MPartyPaymentReceipeNew;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.PartyPaymentReceipeNewParser;
import com.ixdano.network.PartyPaymentReceipeParser;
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
 * Implements View.OnClickListener so the date field and the Add, Save and Cancel buttons all go
 * through one onClick switch.
 */
public class PartyAccountReceipts extends Fragment implements View.OnClickListener {

    /**
     * Both ids are parsed when the fragment object is built; Integer.parseInt throws
     * NumberFormatException there if the login singleton holds a non-numeric string. createdby is
     * sent with inserts and with the type-13 customer lookup.
     */
    int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    private Button btnadd, btnsave, btnCancel;
    private TextView txtType;
    private PartyAccountTableView1 tableview;
    private PartyAccountTableView tableviewnew;
    private TextView txtDate;
    private EditText txtAmount;
    private CustomAutoCompleteView ATCustomerName;

    /**
     * Holds the last date picked, so reopening the picker starts on it; currentDate does not
     * update it.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Set to "DELETE" by disableDelete and back to "ADD" by disableCancel.
     */
    private String FLAG = "ADD";
    /**
     * Writes the picked day into myCalendar and shows it as dd/MM/yyyy; month values are
     * zero-based, so monthOfYear 0 and dayOfMonth 7 display as 07/01/ followed by the year.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Locale.US keeps the digits ASCII whatever the device locale; this text is what the
            // save calls pass to Global.dateFormater4, so the pattern must match the one in
            // currentDate.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String dateString = sdf.format(myCalendar.getTime()).toString();
            txtDate.setText(dateString);
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        }

    };
    /**
     * Filled by DropPaymnetReceived from txtAmount just before the field is cleared, then read
     * again by InsertPaymentReceived once the drop call has returned.
     */
    private String Amount = "";
    /**
     * customerID stays null until a row is picked in CustomerItemClick; DropPaymnetReceived
     * refuses to save while it is null.
     */
    private String LotreryID, customerID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.frag_party_acount_payment, container, false);

        // Only Resources.NotFoundException is caught here; any other exception from the view setup
        // propagates to the fragment manager.
        try {

            // The toolbar belongs to the host activity, so its lookup sits in its own try and a
            // failure there does not stop the fragment's own views from being wired.
            try {
                if (getActivity().findViewById(R.id.toolbar) != null) {

                    final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

                    TextView txt = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    txt.setText("Cash Receipts");

                    TextView btnExit = (TextView) toolbar.findViewById(R.id.btnExit);
                    btnExit.setText("Back");
                    btnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                // Back clears every entry on the back stack, inclusive, and does
                                // nothing when the stack is empty.
                                if (fm.getBackStackEntryCount() > 0) {
                                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            }


                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ATCustomerName = (CustomAutoCompleteView) rootView.findViewById(R.id.etCustomer);
            txtAmount = (EditText) rootView.findViewById(R.id.txtAmount);
            txtDate = (TextView) rootView.findViewById(R.id.txtDate);

            txtType = (TextView) rootView.findViewById(R.id.etType);
            // The entry type shown is fixed; the save calls send "Received" and "R" regardless of
            // this text.
            txtType.setText("Received");

            tableview = (PartyAccountTableView1) rootView.findViewById(R.id.tableView1);
            tableviewnew = (PartyAccountTableView) rootView.findViewById(R.id.tableView);

            btnadd = (Button) rootView.findViewById(R.id.btnAdd);
            btnsave = (Button) rootView.findViewById(R.id.btnSave);
            btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
            RelativeLayout relativeLayout = rootView.findViewById(R.id.RelativeLayout);

            btnadd.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            txtDate.setOnClickListener(this);

            // The watcher narrows the suggestion list as the user types, and the item click is
            // where customerID is actually set.
            ATCustomerName.addTextChangedListener(new CustomerTextChange());
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());
            ATCustomerName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Each touch-down rebinds the adapter to the full shared customer list and
                    // clears the text, so every tap shows all customers again; when the list is
                    // empty nothing changes. Returning false lets the view still handle the touch
                    // itself.
                    switch (motionEvent.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            List<MCustomer> mCustomers = MCustomer.getInstance().getCustomers();
                            if (mCustomers.size() != 0) {
                                CustomerAutocompleteArrayAdapter customerAutocompleteArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, mCustomers);

                                //Set the above adapter
                                ATCustomerName.setAdapter(customerAutocompleteArrayAdapter);
                                ATCustomerName.setText("");
                                ATCustomerName.requestFocus();
                            }
                            break;
                    }
                    return false;
                }
            });

            // Tapping the background hides the soft keyboard.
            relativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                    }
                }
            });

            // This listener only hides the keyboard; CustomerItemClick later replaces it with one
            // that also shows the keyboard on focus.
            txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                        }
                    }
                }
            });

            // Save starts with the disabled look; its enabled flag is changed only by the disable*
            // methods.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
            // The date field starts on today's date.
            currentDate();
        } catch (Resources.NotFoundException ex) {
            // Errors are sent to MainActivity.ErrorLog only when the network is available, since
            // logging goes to the server; otherwise they are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PartyAccountReceipts", "onCreateView()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());

        }

        return rootView;
    }

    /**
     * Chooses the customer-lookup procedure from the login type and starts it; the result lands in
     * postExecte under GET_CUSTOMER_DATA. Types 9, 10 and 11 send no request. For example type 4
     * with login id 57 and CusID "%" sends MGetcustomer1 with "loginid|customer" and "57|%"; types
     * 1, 5 and 7 send "%|N" instead.
     */
    void GetCustomerData(String CusID) {
        try {

            MUserLogin mUserLogin = new MUserLogin();
            // The type and login id are read again from the singleton at call time rather than
            // from the fields set at construction.
            int LogMainID = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            MUserLogin mUser = new MUserLogin();
            int LoginID = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            if (LogMainID == 9 || LogMainID == 10 || LogMainID == 11) {

            } else {
                String SPName = "";
                String Param = "";
                String ParamVal = "";

                if (LogMainID == 2) {
                    SPName = "MGetsubstockist1";
                    ParamVal = LoginID + "|" + CusID;
                    Param = "loginid|customer";
                }
                if (LogMainID == 3) {
                    SPName = "MGetagent2";
                    ParamVal = LoginID + "|" + CusID;
                    Param = "loginid|customer";
                }
                if (LogMainID == 4) {
                    SPName = "MGetcustomer1";
                    ParamVal = LoginID + "|" + CusID;
                    Param = "loginid|customer";
                }

                if (LogMainID == 6) {
                    SPName = "MGetcustomer1";
                    ParamVal = LoginID + "|" + CusID;
                    Param = "loginid|customer";
                }

                // These types pass the customer filter and a literal N, with no login id.
                if (LogMainID == 1 || LogMainID == 5 || LogMainID == 7) {
                    SPName = "MGetstockist21";
                    ParamVal = CusID + "|N";
                    Param = "customer|value";
                }
                // Type 13 uses the createdby field as its second value, so with createdby 12 and
                // "%" the values are "%|12".
                if (LogMainID == 13) {
                    SPName = "MGetstockistCommissionAgent";
                    Param = "customer|createdby";
                    ParamVal = CusID + "|" + createdby;
                }

                // The order matters: doInBackground reads index 0 as the procedure name, 1 as the
                // parameter names and 2 as the values.
                String[] param_values = {SPName, Param, ParamVal};
                // The string given to execute is ignored; the task works only from the array
                // passed to its constructor.
                new LocalAsyncTask(param_values, enumCall.GET_CUSTOMER_DATA).execute("");

            }
        } catch (NumberFormatException ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PartyAccountReceipts", "GetCustomerData()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());

        }
    }

    /**
     * First of the two balance loads; _Show is the customer id, and postExecte's GET_PAYMENT
     * branch fills tableview and then calls GetPaymentNew with customerID.
     */
    void GetPayment(String _Show) {
        try {
            String SPName = "GetBalanceNewReceipt";
            String Param = "customer";
            String ParamVal = _Show;
            String[] param_values = {SPName, Param, ParamVal};
            new LocalAsyncTask(param_values, enumCall.GET_PAYMENT).execute("");


        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PartyAccountReceipts", "GetPayment()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }

    }

    /**
     * Second balance load, normally started from postExecte after GET_PAYMENT; its result fills
     * tableviewnew.
     */
    void GetPaymentNew(String _Show) {
        String SPName = "GetBalanceReportReceivedNew";
        String Param = "customer";
        String ParamVal = _Show;
        try {
            String[] param_values = {SPName, Param, ParamVal};
            new LocalAsyncTask(param_values, enumCall.GET_PAYMNET_NEW).execute("");


        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PartyAccountReceipts", "GetPaymentNew()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());

        }

    }

    /**
     * First step of a save: checks that a customer is chosen and an amount entered, locks the
     * inputs and sends the drop call for that customer and date. The insert is only sent from
     * postExecte once this call returns a non-null response.
     */
    void DropPaymnetReceived() {
        try {

            String SPName = "";
            String Param = "";
            String ParamVal = "";
            String UserLogID = MUserLogin.getInstance().getTypeOfLoginID();
            if (UserLogID.equals("9") || UserLogID.equals("10") || UserLogID.equals("11")) {

            } else {
                if (customerID == null) {
                    ATCustomerName.requestFocus();
                    Toast.makeText(getActivity(), "Please select Customer", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Amount keeps the typed text while the field is cleared, so the insert later uses
                // the value captured here.
                Amount = txtAmount.getText().toString();
                txtAmount.setText("");
                if (Amount.isEmpty()) {
                    txtAmount.requestFocus();
                    Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The inputs are locked before the request goes out, so the customer, date and
                // amount cannot change between the drop and the insert; Add or Cancel changes the
                // buttons again.
                disableSave();
                SPName = "MDropPaymnetsReceivedNew";
                Param = "dt|customer|type";
                // With customerID "57" the values are the formatted date, then "|57|Received".
                ParamVal = Global.dateFormater4(txtDate.getText().toString().trim()) + "|" + customerID + "|Received";
                String[] param_values = {SPName, Param, ParamVal};
                new LocalAsyncTask(param_values, enumCall.DROP_PAYMENT_RECEIVED).execute("");
            }

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PartyAccountReceipts", "DropPaymnetReceived()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }

    }

    /**
     * Second step of a save, run from postExecte after the drop call succeeds; it sends the amount
     * captured in DropPaymnetReceived. For example Amount "500", customerID "57" and createdby 12
     * give "500|R|57|" plus the formatted date plus "|12".
     */
    void InsertPaymentReceived() {
        try {

            String SPName = "";
            String Param = "";
            String ParamVal = "";
            String UserLogID = MUserLogin.getInstance().getTypeOfLoginID();
            if (UserLogID.equals("9") || UserLogID.equals("10") || UserLogID.equals("11")) {

            } else {
                // Amount was set by DropPaymnetReceived, so this check repeats that one and stops
                // the insert if the value is empty.
                if (Amount.isEmpty()) {
                    txtAmount.requestFocus();
                    Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                String _RevDate = Global.dateFormater4(txtDate.getText().toString().trim());
                SPName = "MInsertPaymnetsReceived";
                Param = "amount|type|customer|dt|CreatedBy";
                ParamVal = Amount + "|R|" + customerID + "|" + _RevDate + "|" + createdby;

                String[] param_values = {SPName, Param, ParamVal};
                new LocalAsyncTask(param_values, enumCall.INSERT_PAYMENT_RECEIVED).execute("");
            }

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PartyAccountReceipts", "InsertPaymentReceived()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtDate:
                // The picker opens on the date held in myCalendar, which is the time the fragment
                // was created until a date is picked.
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.btnCancel:
                disableCancel();
                break;
            case R.id.btnAdd:
                disableAdd();
                // "%" is passed as the customer value, so the lookup asks for all customers the
                // login may see.
                GetCustomerData("%");
                break;
            case R.id.btnSave:
                try {
                    // A save starts with the drop call; the insert and the table reloads follow
                    // from postExecte.
                    DropPaymnetReceived();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("PartyAccountReceipts", "onClickSave", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

                }
                break;
        }

    }

    /**
     * Runs on the UI thread from LocalAsyncTask.onPostExecute and continues the call chain by tag.
     * A null response means CallStoreProcedure failed; the drop and insert branches report that,
     * while the parse branches pass it on to their parsers.
     */
    public void postExecte(enumCall enumcall, Object responce, String[] datavalue) {

        try {
            switch (enumcall) {
                case GET_CUSTOMER_DATA:

                    Log.i("AsyncTask", "Responce Login :" + responce);
                    CustomerDataParser parser;
                    parser = new CustomerDataParser();
                    // On success the adapter is rebuilt from the shared MCustomer list, which the
                    // touch listener, text watcher and item click also read.
                    Boolean success = parser.parseData(responce, NetworkUtils.customerParams);
                    if (success) {
                        List<MCustomer> list_items = MCustomer.getInstance().getCustomers();

                        CustomerAutocompleteArrayAdapter customerAutocompleteArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, list_items);
                        try {
                            ATCustomerName.setAdapter(customerAutocompleteArrayAdapter);
                            ATCustomerName.setText("");
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                                MainActivity.ErrorLog("PartyAccountReceipts", "GET_CUSTOMER_DATA", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

                        }
                    }
                    break;

                case GET_PAYMENT:
                    PartyPaymentReceipeParser mPartyAccountDetailsParser = new PartyPaymentReceipeParser();
                    Boolean Fetchdata = mPartyAccountDetailsParser.parseData(responce);
                    if (Fetchdata) {
                        tableview.setDataAdapter(new PartyPaymentReceiveAdapter(getActivity(), MPartyPaymentReceipe.getInstance().getLoteriesList()));
                    }
                    // The second table is requested whether or not the first response parsed.
                    GetPaymentNew(customerID);
                    break;

                case GET_PAYMNET_NEW:
                    PartyPaymentReceipeNewParser mPartyAccountDetailsNewParser = new PartyPaymentReceipeNewParser();
                    Boolean FetchdataNew = mPartyAccountDetailsNewParser.parseData(responce);
                    if (FetchdataNew) {
                        tableviewnew.setDataAdapter(new PartyPaymentReceiveNewAdapter(getActivity(), MPartyPaymentReceipeNew.getInstance().getLoteriesList()));
                    }
                    break;
                case DROP_PAYMENT_RECEIVED:
                    // On failure the insert is skipped and the inputs stay locked from disableSave
                    // until Add or Cancel is pressed.
                    if (responce == null) {
                        Toast.makeText(getActivity(), "Data could not be saved", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    InsertPaymentReceived();

                    break;

                case INSERT_PAYMENT_RECEIVED:
                    if (responce == null) {
                        Toast.makeText(getActivity(), "Data could not be saved", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // After a saved receipt both balance tables are reloaded for the same
                    // customer.
                    Toast.makeText(getActivity(), "Data has been saved", Toast.LENGTH_SHORT).show();
                    GetPayment(customerID);
                    break;
            }

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PartyAccountReceipts", "postExecte", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());

        }
    }

    /**
     * Each value tags one kind of call so postExecte knows which branch handles the response;
     * names are used as they stand.
     */
    public enum enumCall {
        GET_CUSTOMER_DATA,
        GET_PAYMNET_NEW,
        GET_PAYMENT,
        DROP_PAYMENT_RECEIVED,
        INSERT_PAYMENT_RECEIVED,
    }


    /**
     * Blocking SOAP call to GetDataTableSP that runs the named stored procedure with the given
     * parameters; it must run off the main thread, which LocalAsyncTask ensures. It returns the
     * envelope's response, or null if anything throws, including getResources when the fragment is
     * no longer attached.
     */
    public Object CallStoreProcedure(String StoredProcedure, String _Param, String _ParamVal) {


        // The server and database names from Global travel with every request, so the service is
        // told the target database on each call.
        String servername = Global.getInstance().getServerName();
        String Database = Global.getInstance().getDbName();

        String NAMESPACE = "http://tempuri.org/";
        final String METHOD_NAME = "GetDataTableSP";
        final String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        Object response;

        try {

            // The request's namespace comes from the string resource, and the SOAPAction header
            // from NAMESPACE plus METHOD_NAME.
            SoapObject Request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);
            Request.addProperty("SP_Name", StoredProcedure);
            Request.addProperty("Param", _Param);
            Request.addProperty("ParamVal", _ParamVal);
            Request.addProperty("ServerName", servername);
            Request.addProperty("DBName", Database);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = Request;
            // dotNet set to true makes ksoap2 format the request the way ASP.NET web services
            // expect.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(Request);

            HttpTransportSE httpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

            httpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
            Log.d("ResultEntry", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("ResultEntry", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception exception) {
            // Every failure becomes null here, which postExecte reports as "Data could not be
            // saved" for the save steps.
            Log.e("ResultEntry", "CallStoreProcedure failed", exception);
            response = null;
        }

        return response;
    }


    /**
     * One task per call: AsyncTask instances can run only once, so each request builds a new one
     * with its parameters and its tag.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final String[] datavalue;
        private final enumCall enumCall;
        /**
         * The progress dialog cannot be cancelled, so the screen is blocked until the response
         * arrives and onPostExecute dismisses it.
         */
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] param_values, enumCall getData) {
            this.datavalue = param_values;
            this.enumCall = getData;
        }

        protected void onPreExecute() {// before doInBackground

            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();

            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        /**
         * The varargs input is ignored; the three values come from datavalue.
         */
        protected Object doInBackground(String... input) {
            Object result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            return result;
        }

        /**
         * The progress dialog is dismissed before dispatching, so a chained call opens its own
         * dialog afterwards.
         */
        protected void onPostExecute(Object input) {// after doInBackground

            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, input, datavalue);

        }
    }


    /**
     * Called by Add: enables every input, clears the customer and amount text, focuses the
     * customer field, and lets Save and Cancel be pressed while Add is locked. customerID is left
     * as it was.
     */
    void disableAdd() {
        ATCustomerName.setEnabled(true);
        txtType.setEnabled(true);
        txtDate.setEnabled(true);
        txtAmount.setEnabled(true);
        tableview.setEnabled(true);
        tableviewnew.setEnabled(true);

        ATCustomerName.setText("");
        txtAmount.setText("");
        ATCustomerName.requestFocus();

        btnadd.setEnabled(false);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }

    }

    /**
     * Same enabling as disableAdd but sets FLAG to "DELETE" and leaves the field texts untouched.
     */
    void disableDelete() {


        FLAG = "DELETE";
        ATCustomerName.setEnabled(true);
        txtType.setEnabled(true);
        txtDate.setEnabled(true);
        txtAmount.setEnabled(true);
        tableview.setEnabled(true);
        tableviewnew.setEnabled(true);

        btnadd.setEnabled(false);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }

    }

    /**
     * Called once a save has passed validation: locks every input and Save, and re-enables Add and
     * Cancel.
     */
    void disableSave() {
        ATCustomerName.setEnabled(false);
        txtType.setEnabled(false);
        txtDate.setEnabled(false);
        txtAmount.setEnabled(false);
        tableview.setEnabled(false);
        tableviewnew.setEnabled(false);

        btnadd.setEnabled(true);
        btnsave.setEnabled(false);
        btnCancel.setEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }

    }

    /**
     * Called by Cancel: the same lock as disableSave, and FLAG goes back to "ADD". The entered
     * text is kept.
     */
    void disableCancel() {
        FLAG = "ADD";
        ATCustomerName.setEnabled(false);
        txtType.setEnabled(false);
        txtDate.setEnabled(false);
        txtAmount.setEnabled(false);
        tableview.setEnabled(false);
        tableviewnew.setEnabled(false);

        btnadd.setEnabled(true);
        btnsave.setEnabled(false);

        btnCancel.setEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }

    }

    /**
     * Shows today's date in dd/MM/yyyy; myCalendar is not touched, so the picker still opens on
     * its own stored value.
     */
    public void currentDate() {

        try {
            Date c = Calendar.getInstance().getTime();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String dateString = sdf.format(c);
            txtDate.setText(dateString);
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PartyAccountReceipts", "currentDate", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());

        }
    }

    /**
     * Rebuilds the suggestion list on every change. The new list always starts with a blank
     * MCustomer, and the loop starts at index 1 of the shared list, so its first entry is never
     * offered. Matching is a case-insensitive prefix test: shared entries blank, Alpha, Beta,
     * Alder with input "al" give blank, Alpha, Alder.
     */
    private class CustomerTextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {


            try {
                MCustomer mCustomer = new MCustomer();
                List<MCustomer> mCustomers = new ArrayList<>();
                mCustomers.add(mCustomer);

                // Text containing the literal in this check is not filtered, so the adapter is
                // left as it is.
                if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                    for (int j = 1; j < MCustomer.getInstance().getCustomers().size(); j++) {
                        if (MCustomer.getInstance().getCustomers().get(j).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            // Copies are added, so the adapter never holds the shared list's own
                            // objects.
                            MCustomer cus = new MCustomer();
                            cus.setCustomer(MCustomer.getInstance().getCustomers().get(j).getCustomer());
                            cus.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(j).getTypeOfLoginID());
                            cus.setDescription(MCustomer.getInstance().getCustomers().get(j).getDescription());
                            cus.setUserLoginID(MCustomer.getInstance().getCustomers().get(j).getUserLoginID());
                            mCustomers.add(cus);

                        }
                    }
                    CustomerAutocompleteArrayAdapter customerAutocompleteArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, mCustomers);
                    ATCustomerName.setAdapter(customerAutocompleteArrayAdapter);
                }

                // Clearing the text restores the full shared list as suggestions.
                if ((s.length() == 0)) {
                    List<MCustomer> mCustomer1 = MCustomer.getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter customerAutocompleteArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, mCustomer1);
                    ATCustomerName.setAdapter(customerAutocompleteArrayAdapter);
                }
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("PartyAccountReceipts", "onTextChanged()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Maps a clicked suggestion back to the shared customer list, sets customerID and starts the
     * balance loads.
     */
    private class CustomerItemClick implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                // Position 0 is the blank first row, so clicking it does nothing.
                if (i > 0) {
                    int selectedindex = 0;
                    int lastIndex = MCustomer.getInstance().getCustomers().size();

                    // The clicked row's view tag is compared with each entry's UserLoginID from
                    // index 1; the last match wins, and with no match selectedindex stays 0 and
                    // the shared list's first entry is used.
                    for (int ids = 1; ids < lastIndex; ids++) {
                        if (MCustomer.getInstance().getCustomers().get(ids).getUserLoginID().equals(view.getTag().toString())) {
                            selectedindex = ids;
                        }
                    }
                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(selectedindex).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(selectedindex).getUserLoginID();
                    // The tables load right after the pick, before any amount is entered.
                    GetPayment(customerID);
                    txtAmount.requestFocus();

                    // Replaces the listener set in onCreateView: losing focus hides the keyboard,
                    // gaining focus shows it.
                    txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                return;
                            }

                            // showSoftInput is posted to the view's message queue so it runs after
                            // the focus change completes.
                            txtAmount.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(txtAmount, InputMethodManager.SHOW_IMPLICIT);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    });

                }
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("PartyAccountReceipts", "onItemClick()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());

            }

        }
    }
}
