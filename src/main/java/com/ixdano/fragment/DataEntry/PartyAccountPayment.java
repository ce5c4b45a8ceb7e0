/*
 * Records cash payments given to a chosen customer and shows that customer's balance tables. It
 * talks to the server through one generic SOAP call that names a stored procedure, and it passes
 * parameter names and values as pipe-joined strings. Every request runs in LocalAsyncTask, and
 * postExecte routes each result by its enumCall tag. Some steps chain: Add loads customers,
 * picking one loads two balance tables in turn, and Save first drops and then inserts the payment
 * before it refreshes the tables. The disable* methods switch the fields and buttons between the
 * editing state and the locked state.
 */
package com.ixdano.fragment.DataEntry;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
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
 * Fragment that is also the click listener for the Add, Save and Cancel buttons and for the date
 * field, all handled in onClick.
 */
public class PartyAccountPayment extends Fragment implements View.OnClickListener {

    private TextView txtDate;
    private EditText txtAmount;
    private TextView txtType;

    /**
     * Login type and user id, read once when the fragment is built; GetCustomerData uses createdby
     * for login type 13.
     */
    int logintype;
    int createdby;

    private PartyAccountTableView1 tableview;
    private PartyAccountTableView tableviewnew;
    private CustomAutoCompleteView ATCustomerName;
    private Button btnadd, btnsave, btnCancel;
    /**
     * Set to "ADD" by disableCancel and to "DELETE" by disableDelete.
     */
    private String FLAG = "ADD";
    /**
     * Backs the date picker: the picker opens on this calendar's day, and a chosen day is written
     * back into it.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Login id of the selected customer; it stays null until an item is picked, and
     * DropPaymnetReceived refuses to save while it is null.
     */
    private String customerID;
    /**
     * Tags each LocalAsyncTask so postExecte knows which response it has and what follows it.
     */
    public enum enumCall {
        GET_CUSTOMER_DATA, GET_PAYMNET_NEW, GET_PAYMENT,DROP_PAYMENT_RECEIVED, INSERT_PAYMENT_RECEIVED
    }
    /**
     * Holds the typed amount between the drop and insert requests, because DropPaymnetReceived
     * clears the text box before the insert runs.
     */
    private String Amount = "";

    public PartyAccountPayment() {

        // Integer.parseInt throws NumberFormatException if the stored login ids are not numeric,
        // so the fragment cannot be built without a numeric login.
        logintype =  Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
        createdby =  Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
        myCalendar = Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frag_party_acount_payment, container, false);
        try {
            try {

                // The toolbar belongs to the host activity, so it is only set up when that
                // activity's layout has one.
                if (getActivity().findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                    TextView textView = toolbar.findViewById(R.id.toolbarHeader);
                    textView.setText("Cash Payment");
                    TextView btnExit = toolbar.findViewById(R.id.btnExit);
                    btnExit.setText("Back");
                    btnExit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                if (fm.getBackStackEntryCount() > 0) {
                                    // Passing null with POP_BACK_STACK_INCLUSIVE empties the whole
                                    // back stack, not just this fragment's entry.
                                    fm.popBackStack(null,
                                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ATCustomerName = rootView.findViewById(R.id.etCustomer);
            txtAmount = rootView.findViewById(R.id.txtAmount);
            txtDate = rootView.findViewById(R.id.txtDate);
            txtType = rootView.findViewById(R.id.etType);
            txtType.setText("Given");
            tableview =  rootView.findViewById(R.id.tableView1);
            tableviewnew =  rootView.findViewById(R.id.tableView);
            btnadd =  rootView.findViewById(R.id.btnAdd);
            btnsave =  rootView.findViewById(R.id.btnSave);
            btnCancel =  rootView.findViewById(R.id.btnCancel);
            RelativeLayout relativeLayout = rootView.findViewById(R.id.RelativeLayout);

            btnadd.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            txtDate.setOnClickListener(this);

            // On each touch-down, when the shared customer list is not empty, the full list is
            // bound again and the text is cleared, so the dropdown starts unfiltered.
            ATCustomerName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            List<MCustomer> list = MCustomer.getInstance().getCustomers();
                            if (list.size() != 0) {
                                List<MCustomer> mCustomer = list;
                                CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, mCustomer);
                                ATCustomerName.setAdapter(adapter);
                                ATCustomerName.setText("");
                                ATCustomerName.requestFocus();

                            }
                            break;
                    }
                    // Returning false lets the view go on with its normal touch handling, such as
                    // placing the cursor and showing suggestions.
                    return false;
                }
            });
            ATCustomerName.addTextChangedListener(new CustomerTextChange());
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());
            // Tapping the background hides the soft keyboard.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                    }
                }
            });
            // This listener only hides the keyboard; CustomerItemClick later replaces it with one
            // that also shows the keyboard on focus.
            txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                        }
                    }
                }
            });


            currentDate();


        } catch (Exception e) {
            // Errors are only sent to the remote error log when a network is available.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PartyAccountPayment", "onCreateView()",
                        e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

        // Save starts with the disabled drawable; only the background is set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//16

            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
        return rootView;
    }

    /**
     * The picker's monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored as is,
     * and the MM pattern prints 0 as 01.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String myFormat = "dd/MM/yyyy";
            // This formatter uses the default locale, while currentDate uses Locale.US for the
            // same pattern.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    myFormat);
            String formattedDate = sdf.format(myCalendar.getTime()).toString();
            txtDate.setText(formattedDate);

            SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        }

    };

    /**
     * Chooses a stored procedure and its parameters from the login type, then fetches the customer
     * list in the background. The customer argument is a filter: onClick passes "%", which appears
     * as the customer value.
     */
    void GetCustomerData(String customer) {
        try {
            int loginType = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            int userLoginId = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());

            String SP_Name = "", Param = "", ParamVal = "";

            // Login types 9, 10 and 11 get no request and no list.
            if (loginType == 9 || loginType == 10 || loginType == 11) {
                return;
            }

            // Each if below is separate, so the last match would win; a type that none of them
            // matches sends empty strings for the procedure and parameters.
            if (loginType == 13) {
                SP_Name = "MGetstockistCommissionAgent";
                Param = "customer|createdby";
                // Names and values line up by position. For example, createdby 7 and customer "%"
                // give Param "customer|createdby" and ParamVal "%|7".
                ParamVal = customer + "|" + createdby;
            }

            if (loginType == 2) {
                SP_Name = "MGetsubstockist1";
                Param = "loginid|customer";
                // For example, userLoginId 57 and customer "%" give ParamVal "57|%".
                ParamVal = userLoginId + "|" + customer;
            }

            if (loginType == 3) {
                SP_Name = "MGetagent2";
                Param = "loginid|customer";
                ParamVal = userLoginId + "|" + customer;
            }

            if (loginType == 4) {
                SP_Name = "MGetcustomer1";
                Param = "loginid|customer";
                ParamVal = userLoginId + "|" + customer;
            }

            if (loginType == 6) {
                SP_Name = "MGetcustomer1";
                Param = "loginid|customer";
                ParamVal = userLoginId + "|" + customer;
            }

            if (loginType == 1 || loginType == 5 || loginType == 7) {
                SP_Name = "MGetstockist21";
                Param = "customer|value";
                ParamVal = customer + "|" + "N";
            }

            // LocalAsyncTask reads this three-part array as procedure name, parameter names and
            // parameter values.
            String[] PDataValue = {SP_Name, Param, ParamVal};
            new LocalAsyncTask(PDataValue, enumCall.GET_CUSTOMER_DATA).execute();


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PartyAccountPayment", "GetCustomerData()",
                        e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
                Toast.makeText(getActivity(), "Exception", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks for the first balance table of the customer. postExecte fills tableview from the
     * response and then calls GetPaymentNew, so both tables refresh in order.
     */
    void GetPayment(String customerID) {
        try {
            String SP_Name = "", Param = "", ParamVal = "";
            SP_Name = "GetBalanceNewPayment";
            Param = "customer";
            ParamVal = customerID;
            String[] PDataValue = {SP_Name, Param, ParamVal};
            new LocalAsyncTask(PDataValue, enumCall.GET_PAYMENT).execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PartyAccountPayment", "GetPayment()",
                        e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Asks for the second balance table; its response fills tableviewnew and ends the chain.
     */
    void GetPaymentNew(String customerID) {
        try {
            String SP_Name = "", Param = "", ParamVal = "";
            SP_Name = "GetBalanceReportPaymentNew";
            Param = "customer";
            ParamVal = customerID;
            String[] PDataValue = {SP_Name, Param, ParamVal};
            new LocalAsyncTask(PDataValue, enumCall.GET_PAYMNET_NEW).execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PartyAccountPayment", "GetPaymentNew()",
                        e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * First half of Save. It checks the login type, the customer and the amount, locks the form,
     * and sends the drop request for the chosen date, customer and type "Given". The insert only
     * starts once this request returns a non-null result.
     */
    void DropPaymnetReceived() {
        try {
            String typeofLogin = MUserLogin.getInstance().getTypeOfLoginID();
            // Login types 9, 10 and 11 cannot save, which matches the check in GetCustomerData.
            if (typeofLogin.equals("9") || typeofLogin.equals("10") || typeofLogin.equals("11")) {
                return;
            }

            if (customerID == null) {
                ATCustomerName.requestFocus();
                Toast.makeText(getActivity(), "Please select Customer", Toast.LENGTH_SHORT).show();
                return;
            }

            // The amount is copied to the field Amount and the box is cleared before the empty
            // check, so the box ends up empty on both paths.
            Amount = txtAmount.getText().toString();
            txtAmount.setText("");

            if (Amount.isEmpty()) {
                txtAmount.requestFocus();
                Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
                return;
            }

            // The form is locked before the request goes out, and stays locked if the request
            // fails, until Add or Cancel is pressed.
            disableSave();
            String SP_Name = "MDropPaymnetsReceivedNew", Param = "dt|customer|type", ParamVal = "";
            // Global.dateFormater4 converts the shown dd/MM/yyyy text into the form the server
            // expects; the type is sent as the full word "Given".
            ParamVal = Global.dateFormater4(txtDate.getText().toString().trim()) + "|" + customerID + "|Given";
            String[] PDataValue = {SP_Name, Param, ParamVal};
            new LocalAsyncTask(PDataValue, enumCall.DROP_PAYMENT_RECEIVED).execute();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PartyAccountPayment", "DropPaymnetReceived()",
                        e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Second half of Save, run from postExecte after the drop succeeds. It inserts the amount kept
     * in Amount, not the box, which is already cleared.
     */
    void InsertPaymentReceived() {
        try {
            String typeofLogin = MUserLogin.getInstance().getTypeOfLoginID();
            if (typeofLogin.equals("9") || typeofLogin.equals("10") || typeofLogin.equals("11")) {
                return;
            }

            // Checked again because this method can run apart from DropPaymnetReceived.
            if (Amount.isEmpty()) {
                txtAmount.requestFocus();
                Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
                return;
            }

            String SP_Name = "", Param = "", ParamVal = "", Dt = "";
            Dt = Global.dateFormater4(txtDate.getText().toString().trim());
            int CreatedBy = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            SP_Name = "MInsertPaymnetsReceived";
            Param = "amount|type|customer|dt|CreatedBy";
            // Here the type is the single letter G. For example, Amount "500", customer "42" and
            // CreatedBy 7 give "500|G|42|", then the converted date, then "|7".
            ParamVal = Amount + "|G|" + customerID + "|" + Dt + "|" + CreatedBy;
            String[] PDataValue = {SP_Name, Param, ParamVal};
            new LocalAsyncTask(PDataValue, enumCall.INSERT_PAYMENT_RECEIVED).execute();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PartyAccountPayment", "InsertPaymentReceived()",
                        e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Add unlocks the form and reloads all customers; Save starts the drop-then-insert chain;
        // Cancel locks the form; tapping the date opens a picker set to myCalendar's current day.
        switch (v.getId()) {
            case R.id.btnAdd:
                disableAdd();
                GetCustomerData("%");
                break;
            case R.id.btnSave:
                try {
                    DropPaymnetReceived();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("PartyAccountPayment", "onClickSave()",
                                e.toString(),
                                String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
                break;

            case R.id.btnCancel:
                disableCancel();
                break;
            case R.id.txtDate:
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

        }
    }

    /**
     * Runs one stored-procedure call off the UI thread. It shows a blocking progress dialog while
     * the call runs and hands the result back with its tag.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;
        private final enumCall enumCall;
        private final String[] datavalue;

        public LocalAsyncTask(String[] PDataValue, enumCall getData) {
            this.datavalue = PDataValue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            // A progress dialog that can't be cancelled blocks input until onPostExecute dismisses
            // it.
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... urls) {
            // The varargs are ignored; the three values come from the array given to the
            // constructor.
            return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
        }

        @Override
        protected void onPostExecute(Object result) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // onPostExecute runs on the UI thread, so postExecte may touch views and start the
            // next request.
            postExecte(enumCall, result, datavalue);
        }
    }

    /**
     * Handles the result of every request on the UI thread. A null result, meaning the SOAP call
     * failed, shows a toast and stops any chain. DROP_PAYMENT_RECEIVED leads to the insert,
     * INSERT_PAYMENT_RECEIVED leads to GetPayment, and GET_PAYMENT leads to GetPaymentNew.
     */
    public void postExecte(enumCall enumCall, Object result, String[] PDataValue) {
        try {
            if (result == null) {
                Toast.makeText(getActivity(), "Unable to reach server, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                    Log.i("AsyncTask", "Responce Login :" + result);
                    // The parser stores the customers in the shared MCustomer instance, and the
                    // adapter reads them from there, so the touch, filter and click handlers all
                    // see the same list.
                    if (new CustomerDataParser().parseData(result, NetworkUtils.customerParams)) {
                        List<MCustomer> list = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, list);
                        try {
                            ATCustomerName.setAdapter(adapter);
                            ATCustomerName.setText("");
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("PartyAccountPayment", "GET_CUSTOMER_DATA",
                                        e.toString(),
                                        String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                    break;

                case GET_PAYMENT:
                    if (new PartyPaymentReceipeParser().parseData(result)) {
                        tableview.setDataAdapter(new PartyPaymentReceiveAdapter(getActivity(), MPartyPaymentReceipe.getInstance().getLoteriesList()));

                    }
                    // Runs even when parsing fails, so the second table is still requested.
                    GetPaymentNew(customerID);
                    break;
                case GET_PAYMNET_NEW:
                    if (new PartyPaymentReceipeNewParser().parseData(result)) {
                        tableviewnew.setDataAdapter(new PartyPaymentReceiveNewAdapter(getActivity(), MPartyPaymentReceipeNew.getInstance().getLoteriesList()));

                    }
                    break;


                case DROP_PAYMENT_RECEIVED:
                    // The drop step returned a result, so the insert can now use the kept Amount.
                    InsertPaymentReceived();
                    break;

                case INSERT_PAYMENT_RECEIVED:
                    Toast.makeText(getActivity(), "Data has been saved", Toast.LENGTH_SHORT).show();
                    // After a save, both balance tables are reloaded for the same customer.
                    GetPayment(customerID);
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PartyAccountPayment", "postExecte()",
                        e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Calls the server's generic GetDataTableSP operation. It sends the procedure name,
     * pipe-joined parameter names and values, and the server and database names from Global, then
     * returns the raw SOAP response. This runs on the background thread; any exception gives null,
     * which postExecte reports as an unreachable server.
     */
    public Object CallStoreProcedure(String storeProcedureName, String params, String paramVal) {
        Global.getInstance();
        String URLNAME = Global.getServerName();
        Global.getInstance();
        String DB = Global.getDbName();

        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        Object res = null;

        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            request.addProperty("SP_Name", storeProcedureName);
            request.addProperty("Param", params);
            request.addProperty("ParamVal", paramVal);
            request.addProperty("ServerName", URLNAME);
            request.addProperty("DBName", DB);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet makes ksoap2 encode the envelope the way .NET web services expect, for
            // example with namespaced parameters.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The endpoint address and the target namespace come from string resources.
            HttpTransportSE httpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

            httpTransport.call(SOAP_ACTION, envelope);

            res = envelope.getResponse();

            Log.d("ResultEntry", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("ResultEntry", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception exception) {
            // No result on any failure
            res = null;

        }
        return res;
    }


    /**
     * Editing state for a new entry: it enables the inputs, clears the customer and amount,
     * focuses the customer field, turns off Add, and turns on Save and Cancel.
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

        // Buttons are only restyled on API 16 and up, where setBackground exists; older devices
        // keep the enabled states but not the matching look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Same enabled states as disableAdd, but it keeps the field contents and sets FLAG to
     * "DELETE".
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Locked state used while a save is running: inputs and Save are off, and Add and Cancel are
     * on, so a new entry can be started.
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Same locked state as disableSave, and it also sets FLAG back to "ADD".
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Puts today's date in the date field as dd/MM/yyyy; Locale.US keeps the digits Western
     * whatever the device locale is.
     */
    public void currentDate() {
        try {
            Calendar cal = Calendar.getInstance();
            Date date = cal.getTime();


            SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formattedDate = format1.format(date);
            txtDate.setText(formattedDate);

            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PartyAccountPayment", "currentDate()",
                        e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Filters the dropdown as the user types, using a case-insensitive prefix match on customer
     * names from the shared list.
     */
    private class CustomerTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {
                // A blank MCustomer is put first, matching the way the shared list is read from
                // index 1 onward, so position 0 stays a header row.
                MCustomer mCustomer = new MCustomer();
                List<MCustomer> customers = new ArrayList<>();
                customers.add(mCustomer);
                // Text that contains the literal "com.eloto" is not filtered.
                if (s.length() > 0 && !s.toString().contains("com.eloto")) {

                    MCustomer mCus;
                    // Starts at 1 because index 0 of the shared list is treated as the header. For
                    // example, typing "al" keeps "Alpha" and "ALPS" and drops "Beta".
                    for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            mCus = new MCustomer();
                            mCus.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                            mCus.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                            mCus.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                            mCus.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                            customers.add(mCus);
                        }
                    }

                    CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                    ATCustomerName.setAdapter(adapter);
                }
                // When the text is cleared, the full shared list is shown again.
                if (s.length() == 0) {
                    List<MCustomer> mCustomer1 = MCustomer.getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, mCustomer1);
                    ATCustomerName.setAdapter(adapter);
                }
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("PartyAccountPayment", "onTextChanged()",
                            e.toString(),
                            String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Turns the picked dropdown row into the selected customer, loads that customer's balances,
     * and moves focus to the amount field.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header row, so tapping it does nothing.
            if (position > 0) {
                try {
                    int totalItem = MCustomer.getInstance().getCustomers().size();
                    int selectedPosition = 0;
                    // Each row's view tag holds a user login id, which is matched against the
                    // shared list from index 1; with no match, selectedPosition stays 0.
                    for (int i = 1; i < totalItem; i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString())) {
                            selectedPosition = i;
                        }
                    }
                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(selectedPosition).getCustomer());

                    // Setting customerID here is what allows DropPaymnetReceived to save.
                    customerID = MCustomer.getInstance().getCustomers().get(selectedPosition).getUserLoginID();
                    GetPayment(customerID);
                    txtAmount.requestFocus();
                    // Replaces the listener from onCreateView: losing focus hides the keyboard,
                    // and gaining focus shows it.
                    txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                return;
                            }
                            // Posting delays showSoftInput until the view has taken focus, because
                            // a request made during the focus change itself may not take effect.
                            txtAmount.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imgr.showSoftInput(txtAmount, InputMethodManager.SHOW_IMPLICIT);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        }
                    });
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("PartyAccountPayment", "onItemClick()",
                                e.toString(),
                                String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }

    }
}
