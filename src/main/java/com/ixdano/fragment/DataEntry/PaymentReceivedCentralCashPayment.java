/*
 * Lets a user record a cash payment given to a customer and view that customer's balances, talking
 * to a SOAP web service through one AsyncTask type. Pressing Add loads the customer list into the
 * autocomplete field, and choosing a customer stores customerID and fetches the balance tables.
 * Save starts a chain in which each server reply, routed through postExecte by its enumCall value,
 * triggers the next request: drop, insert payment, insert head entry, then the balance and balance
 * report reloads. The fields customerID, AccountHeadID, Date1 and Amount are shared across these
 * steps, and the disable methods switch the form between editing and locked states.
 */
package com.ixdano.fragment.DataEntry;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.ixdano.lib_table.adapter.CashReceivedAdapter;
import com.ixdano.lib_table.adapter.CashReceivedReportAdapter;
import com.ixdano.lib_table.view.CashReceivedTableView;
import com.ixdano.lib_table.view.CashReceivedTableView1;
import com.ixdano.model.MCashReceivedReport;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MPartyPaymentReceipe;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CashReceivedReportParser;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.NetworkUtils;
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
 * Acts as its own click listener for Add, Cancel, Save and the date label; all network work runs
 * in the inner LocalAsyncTask, whose results come back to postExecte on the main thread.
 */
public class PaymentReceivedCentralCashPayment extends Fragment implements View.OnClickListener {
    private TextView txtDate;
    private EditText txtAmount;
    private TextView txtType;
    private EditText etNarration;
    private CashReceivedTableView1 tableview;
    private CashReceivedTableView tableviewnew;
    private Button btnadd, btnsave, btnCancel;
    private CustomAutoCompleteView ATCustomerName;
    /**
     * Login type and user ID are read from the MUserLogin singleton when the fragment is created;
     * GetBalanceReport checks this copy, while the other request builders read the login type
     * again at call time.
     */
    int logintype = Integer.parseInt(new MUserLogin().getInstance().getTypeOfLoginID()), createdby = Integer.parseInt(new MUserLogin().getInstance().getUserLoginID());
    /**
     * customerID stays null until a suggestion is picked, AccountHeadID is filled only when the
     * account head lookup answers, and Date1 holds the chosen date in MM/dd/yyyy for the server.
     */
    private String customerID, AccountHeadID, Date1;
    /**
     * Parsed from the amount field at each save step; Integer.parseInt rejects anything above
     * 2147483647 and any decimal such as 10.5.
     */
    private int Amount;
    private String LotreryID;
    /**
     * Each value picks both the request made in LocalAsyncTask.doInBackground and the handler run
     * in postExecte, so a new call needs a case in both switches.
     */
    public enum enumCall {INSERT_HEAD_ENTRY, GET_CUSTOMER_DATA, GET_BALANCE_REPORT, GET_BALANCE, DROP_PAYMENT_RECEIVED,
        INSERT_PAYMENT_RECEIVED, GET_ACCOUNTHOLDER}

    Calendar myCalendar = Calendar.getInstance();
    /**
     * Set to ADD by disableCancel and to DELETE by disableDelete.
     */
    private String FLAG = "ADD";

    /**
     * Handles the picker's result: the same calendar moment is formatted twice, dd/MM/yyyy for the
     * label and MM/dd/yyyy for Date1.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            // Calendar months are zero-based while SimpleDateFormat's MM is one-based, so day 5
            // with monthOfYear 2 shows as 05/03/<year> and is sent as 03/05/<year>.
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

            String selectedDate = sdf.format(myCalendar.getTime()).toString();
            txtDate.setText(selectedDate);

            String myFormat1 = "MM/dd/yyyy";
            SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1);
            // Date sent to the server follows the picked date
            Date1 = sdf1.format(myCalendar.getTime());
        }

    };

    /**
     * Inflates the form, takes over the shared toolbar title and Back button, wires the listeners,
     * shows today's date and starts the account head lookup so AccountHeadID can be ready before
     * Save.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.frag_cash_received, container, false);
        try {
            try {
                // The toolbar belongs to the hosting activity, so this setup is skipped when the
                // activity has none; any failure here is only printed so the form still loads.
                if (getActivity().findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                    TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    toolbarHeader.setText("Cash Payment");

                    TextView tvExit = (TextView) toolbar.findViewById(R.id.btnExit);
                    tvExit.setText("Back");
                    tvExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                FragmentManager Fmag = getActivity().getSupportFragmentManager();
                                int count = Fmag.getBackStackEntryCount();
                                if (count > 0) {
                                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears
                                    // every back stack entry, not only this fragment's.
                                    Fmag.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ATCustomerName = (CustomAutoCompleteView) rootView.findViewById(R.id.etCustomer);
            etNarration = (EditText) rootView.findViewById(R.id.etNarration);
            txtAmount = (EditText) rootView.findViewById(R.id.txtAmount);
            txtDate = (TextView) rootView.findViewById(R.id.txtDate);
            txtType = (TextView) rootView.findViewById(R.id.etType);
            // This label's text becomes the type value sent by DropPaymentReceived.
            txtType.setText("Given");
            tableview = (CashReceivedTableView1) rootView.findViewById(R.id.tableView1);
            tableviewnew = (CashReceivedTableView) rootView.findViewById(R.id.tableView);
            btnadd = (Button) rootView.findViewById(R.id.btnAdd);
            btnsave = (Button) rootView.findViewById(R.id.btnSave);
            btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
            RelativeLayout RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout);
            txtDate.setOnClickListener(this);
            btnadd.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            // Typing refilters the suggestion list, and picking a suggestion sets customerID and
            // loads the balances.
            ATCustomerName.addTextChangedListener(new CustomerTextChange());
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());
            // Tapping the layout background hides the soft keyboard.
            RelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                    }
                }
            });

            // Hides the keyboard when the amount field loses focus.
            txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    if (hasfocus == false) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                        }
                    }
                }
            });
            // setBackground exists from API 16, hence the version check; Save starts with the
            // disabled-look border until Add is pressed.
            if (Build.VERSION.SDK_INT >= 16) {
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
            // currentDate must run after txtDate is found because it writes into that view;
            // GetAccountHeadID starts now so the asynchronous lookup has time to finish before
            // Save needs it.
            currentDate();
            GetAccountHeadID();

        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught here, and it is reported through
            // MainActivity.ErrorLog only when a network is available.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return rootView;
    }

    /**
     * Builds the customer-list request from the login type and runs it as GET_CUSTOMER_DATA; the
     * Add button passes % as the code.
     */
    void GetCustomerData(String Code) {
        try {
            String CustomerParam = "", CustomerValue = "";
            int Login_Type = Integer.parseInt(new MUserLogin().getInstance().getTypeOfLoginID()), USER_ID = Integer.parseInt(new MUserLogin().getInstance().getUserLoginID());
            // Login types 9, 10 and 11 make no request. Types 2 and 3 send the user ID and code
            // under loginid|customer, types 1, 5 and 7 send the code plus Y under customer|value,
            // and any other type sends an empty procedure name.
            if (Login_Type != 9 && Login_Type != 10 && Login_Type != 11) {
                String spName = "";
                if (Login_Type == 2) {
                    spName = "MGetsubstockist1";
                    // With user ID 42 and code %, the values string is 42|%, matching the two
                    // names in CustomerParam position by position.
                    CustomerValue = USER_ID + "|" + Code;
                    CustomerParam = "loginid|customer";
                }
                if (Login_Type == 3) {
                    spName = "MGetagent2";
                    CustomerValue = USER_ID + "|" + Code;
                    CustomerParam = "loginid|customer";
                }
                if (Login_Type == 1 || Login_Type == 5 || Login_Type == 7) {
                    spName = "MGetstockistCentral";
                    CustomerParam = "customer|value";
                    CustomerValue = Code + "|Y";
                }
                // Every LocalAsyncTask built from an array expects procedure name, parameter names
                // and parameter values at indexes 0, 1 and 2.
                String params[] = {spName, CustomerParam, CustomerValue};
                LocalAsyncTask task = new LocalAsyncTask(params, enumCall.GET_CUSTOMER_DATA);
                task.execute();
            }
        } catch (NumberFormatException e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "GetCustomerData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }


    /**
     * Requests the chosen customer's balance rows; the reply fills tableview and then triggers
     * GetBalanceReport.
     */
    void GetBalance(String Code) {
        try {
            String spName = "GetBalanceNewPaymentsCentral", CustomerParam = "customer", CustomerValue = Code;
            String params[] = {spName, CustomerParam, CustomerValue};
            LocalAsyncTask task = new LocalAsyncTask(params, enumCall.GET_BALANCE);
            task.execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "GetBalance", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Requests the balance report for tableviewnew; the Code argument is not sent, the procedure
     * gets empty parameter name and value strings, and login types 9, 10 and 11 make no request.
     */
    void GetBalanceReport(String Code) {
        try {
            if (logintype != 9 && logintype != 10 && logintype != 11) {
                String spName = "GetBalanceReportNew", CustomerParam = "", CustomerValue = "";
                String params[] = {spName, CustomerParam, CustomerValue};
                LocalAsyncTask task = new LocalAsyncTask(params, enumCall.GET_BALANCE_REPORT);
                task.execute();
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "GetBalanceReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Looks up the account head ID through the plain SQL method instead of a stored procedure;
     * postExecte stores the answer in AccountHeadID, and this method always returns null.
     */
    Void GetAccountHeadID() {
        try {
            String DBName = Global.getInstance().getDbName(), SQL = "";
            String ServerName = Global.getInstance().getServerName();
            SQL = "SELECT AccountHeadID FROM AccountHead where description ='Cash In Hand'";
            // The single-argument constructor leaves datavalue unset, so the SQL travels as the
            // execute argument and doInBackground reads it from params[0].
            LocalAsyncTask getAccountHead = new PaymentReceivedCentralCashPayment.LocalAsyncTask(enumCall.GET_ACCOUNTHOLDER);
            getAccountHead.execute(SQL);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "GetAccountHeadID", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return null;
    }


    /**
     * First step of a save: checks amount, narration, customer and account head in that order,
     * locks the form and asks the server to run the drop procedure; only a successful reply moves
     * on to InsertPaymentReceived.
     */
    void DropPaymentReceived() {
        try {
            String Login_Type = MUserLogin.getInstance().getTypeOfLoginID();
            // For login types 9, 10 and 11 Save only locks the form and sends nothing.
            if (Login_Type.equals("9") || Login_Type.equals("10") || Login_Type.equals("11")) {
                disableSave();
            } else {
                if (txtAmount.getText().toString().trim().isEmpty()) {
                    txtAmount.requestFocus();
                    Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Parsing here, before any request, means a bad amount stops the chain at its
                // first step; the NumberFormatException is answered by the catch below.
                Amount = Integer.parseInt(txtAmount.getText().toString().trim());
                if (etNarration.getText().toString().trim().isEmpty()) {
                    etNarration.requestFocus();
                    Toast.makeText(getActivity(), "Please add Narration", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (customerID == null) {
                    ATCustomerName.requestFocus();
                    Toast.makeText(getActivity(), "Please select Customer", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The account head lookup runs asynchronously from onCreateView; if it has not
                // answered or has failed, it is started again and the user is asked to retry
                // rather than sending a null head ID.
                if (AccountHeadID == null) {
                    GetAccountHeadID();
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                String Type = txtType.getText().toString();
                // Names and values are joined with | in matching order, so for customer 42 and
                // head 7 the values read 03/05/<year>|42|Given|7 against
                // dt|customer|type|accounthead.
                String spName = "MDropPaymnetsReceivedNew", CustomerParam = "dt|customer|type|accounthead", CustomerValue = Date1 + "|" + customerID + "|" + Type + "|" + AccountHeadID;
                // The form is locked before the request starts so Save cannot be pressed again
                // while the chain runs.
                disableSave();
                String params[] = {spName, CustomerParam, CustomerValue};
                LocalAsyncTask task = new LocalAsyncTask(params, enumCall.DROP_PAYMENT_RECEIVED);
                task.execute();
            }
        } catch (NumberFormatException e) {
            // Reached for input such as 12a, 10.5 or 3000000000, the last being beyond int range.
            txtAmount.requestFocus();
            Toast.makeText(getActivity(), "Please enter a valid Amount", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "DropPaymentReceived", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Second save step, started only when the drop reply was not a failure: re-reads the amount
     * field, which is still filled at this point, and inserts the payment; its reply leads to
     * InsertHeadEntryCommon.
     */
    void InsertPaymentReceived() {
        try {
            String Login_Type = MUserLogin.getInstance().getTypeOfLoginID();
            // Login types 9, 10 and 11 send nothing here.
            if (Login_Type.equals("9") || Login_Type.equals("10") || Login_Type.equals("11")) {

            } else {
                Amount = Integer.parseInt(txtAmount.getText().toString().trim());
                if (txtAmount.getText().toString().trim().isEmpty()) {
                    txtAmount.requestFocus();
                    Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The type is sent as the fixed letter G, not the label text used by the drop
                // step; customerID and AccountHeadID were already checked for null by
                // DropPaymentReceived.
                String spName = "MInsertPaymnetsReceived", CustomerParam = "amount|dt|customer|type|accounthead", CustomerValue = Amount + "|" + Date1 + "|" + customerID + "|" + "G" + "|" + AccountHeadID;
                String params[] = {spName, CustomerParam, CustomerValue};
                LocalAsyncTask task = new LocalAsyncTask(params, enumCall.INSERT_PAYMENT_RECEIVED);
                task.execute();
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "InsertPaymentReceived", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }


    /**
     * Last write of the save chain: books the amount against the account head as a negative value
     * with the narration, then the reply leads to the confirmation and balance reload.
     */
    void InsertHeadEntryCommon() {
        try {
            String Login_Type = MUserLogin.getInstance().getTypeOfLoginID();
            if (Login_Type.equals("9") || Login_Type.equals("10") || Login_Type.equals("11")) {

            } else {
                // Amount is read before the field is cleared, so clearing it does not change the
                // value sent.
                Amount = Integer.parseInt(txtAmount.getText().toString().trim());
                if (txtAmount.getText().toString().trim().isEmpty()) {
                    txtAmount.requestFocus();
                    Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing here, after InsertPaymentReceived has read the field, keeps the earlier
                // step's value intact.
                txtAmount.setText("");
                // Narration was already required by DropPaymentReceived, so this check normally
                // passes.
                if (etNarration.getText().toString().trim().isEmpty()) {
                    etNarration.requestFocus();
                    Toast.makeText(getActivity(), "Please add Narration", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The amount is negated, so 500 is sent as -500, and any | in the narration
                // becomes a space so it cannot add extra pipe-separated values; the word Payments
                // is appended, giving for example rent Payments.
                String spName = "Insert_AccountHeadEntryCommon", CustomerParam = "headid|date|amount|customer|Naration", CustomerValue = AccountHeadID + "|" + Date1 + "|" + (Amount * (-1)) + "|" + customerID + "|" + etNarration.getText().toString().replace("|", " ") + " Payments";
                String params[] = {spName, CustomerParam, CustomerValue};
                LocalAsyncTask task = new LocalAsyncTask(params, enumCall.INSERT_HEAD_ENTRY);
                task.execute();
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "InsertHeadEntryCommon", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }


    /**
     * Add opens the form for entry and reloads the full customer list with the % code, Cancel
     * locks the form, Save starts the save chain, and tapping the date opens a picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                disableAdd();
                GetCustomerData("%");
                break;

            case R.id.btnCancel:
                disableCancel();
                break;

            case R.id.btnSave:
                DropPaymentReceived();
                break;

            case R.id.txtDate:
                // The picker starts at the last picked date, or at the fragment's creation time
                // before any pick, and reports back through the date listener.
                DatePickerDialog dialog = new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
        }
    }

    /**
     * Runs one web-service call off the main thread behind a progress dialog, chosen by the
     * enumCall given to its constructor, and hands the result back to postExecte together with the
     * original parameter array.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;
        private String[] datavalue;
        private String DBName, ServerName;

        /**
         * Used only for GET_ACCOUNTHOLDER, whose SQL is passed to execute instead of being stored.
         */
        public LocalAsyncTask(PaymentReceivedCentralCashPayment.enumCall GetData) {
            datavalue = datavalue;
            enumCall = GetData;
        }

        /**
         * Used for every stored-procedure call; the array holds procedure name, parameter names
         * and values.
         */
        public LocalAsyncTask(String[] datavalue, PaymentReceivedCentralCashPayment.enumCall GetData) {
            this.datavalue = datavalue;
            enumCall = GetData;
        }

        public LocalAsyncTask(PaymentReceivedCentralCashPayment.enumCall GetData, String ServerName, String DBName) {
            enumCall = GetData;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();

            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // Every case except GET_ACCOUNTHOLDER reads datavalue, so those calls need the array
            // constructor; an enum value with no case returns null.
            switch (enumCall) {
                case GET_BALANCE:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_BALANCE_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_CUSTOMER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_ACCOUNTHOLDER:
                    return CallSQLWebsevice(params[0]);
                case DROP_PAYMENT_RECEIVED:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case INSERT_PAYMENT_RECEIVED:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case INSERT_HEAD_ENTRY:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {
            // Runs on the main thread, so postExecte can touch views directly.
            if (alertDialog != null)
                alertDialog.dismiss();
            postExecte(enumCall, responce, datavalue);
        }

    }

    /**
     * Routes each reply by enumCall: the save steps continue only when saveFailed reports no
     * failure, the balance reply refreshes tableview and requests the report, and the customer
     * reply rebuilds the autocomplete adapter. Any exception, such as casting a String reply to
     * SoapObject, is logged by the outer catch and leaves the fields unchanged.
     */
    public void postExecte(enumCall enumCall, Object Respose, String[] data) {
        try {
            switch (enumCall) {
                case GET_ACCOUNTHOLDER:
                    // Walks the returned table: the second property holds the rows, its first
                    // child is the first row, and that row's AccountHeadID field is taken as a
                    // string.
                    SoapObject table = (SoapObject) ((SoapObject) Respose).getProperty(1);
                    AccountHeadID = ((SoapObject) ((SoapObject) table.getProperty(0)).getProperty(0)).getProperty("AccountHeadID").toString();
                    break;

                case DROP_PAYMENT_RECEIVED:
                    // A String reply means the call failed, so the chain stops with a toast; any
                    // other reply starts the next step.
                    if (!saveFailed(Respose))
                        InsertPaymentReceived();
                    break;

                case INSERT_PAYMENT_RECEIVED:
                    if (!saveFailed(Respose))
                        InsertHeadEntryCommon();
                    break;

                case INSERT_HEAD_ENTRY:
                    if (saveFailed(Respose))
                        break;
                    // This toast appears only after the drop, the payment insert and the head
                    // entry all returned non-String replies.
                    Toast.makeText(getActivity(), "Data has been saved", Toast.LENGTH_SHORT).show();
                    // Reloads the balances so the tables show the new payment.
                    GetBalance(customerID);
                    break;

                case GET_BALANCE:
                    PartyPaymentReceipeParser paymentReceipeParser = new PartyPaymentReceipeParser();
                    // The parser fills the MPartyPaymentReceipe singleton that the adapter then
                    // reads; the report is requested whether or not parsing succeeded.
                    if (paymentReceipeParser.parseData(Respose)) {
                        tableview.setDataAdapter(new CashReceivedAdapter(getActivity(), MPartyPaymentReceipe.getInstance().getLoteriesList()));
                    }
                    GetBalanceReport(customerID);
                    break;
                case GET_BALANCE_REPORT:
                    CashReceivedReportParser cashReceivedReportParser = new CashReceivedReportParser();
                    if (cashReceivedReportParser.parseData(Respose)) {
                        // Same pattern: the parser fills the MCashReceivedReport singleton and the
                        // second table shows its list.
                        tableviewnew.setDataAdapter(new CashReceivedReportAdapter(getActivity(), MCashReceivedReport.getInstance().getLoteriesList()));
                    }
                    break;
                case GET_CUSTOMER_DATA:
                    Log.i("AsyncTask", "Responce Login :" + Respose);
                    CustomerDataParser obj = new CustomerDataParser();
                    // The parser stores customers in the MCustomer singleton, which
                    // CustomerTextChange and CustomerItemClick later search; the text is cleared
                    // afterward so the field is ready for a new search.
                    if (obj.parseData(Respose, NetworkUtils.customerParams)) {
                        List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customerAutoCompleteAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customerList);
                        try {
                            ATCustomerName.setAdapter(customerAutoCompleteAdapter);
                            ATCustomerName.setText("");
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "GET_CUSTOMER_DATA", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Both web-service methods return the preset String when the call throws, so a String reply is
     * treated as failure and reported with a toast; any other object counts as success without its
     * content being checked.
     */
    private boolean saveFailed(Object Respose) {
        if (Respose instanceof String) {
            Toast.makeText(getActivity(), "Data could not be saved", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Sends raw SQL to the GetDataTable SOAP method with the server and database names from
     * Global, using a SOAP 1.1 envelope. If the call throws, the preset String is returned, which
     * the cast in postExecte then rejects.
     */
    public Object CallSQLWebsevice(String SQL) {
        String MTHOD_NAME = "GetDataTable";
        String soapAction = "http://tempuri.org/" + MTHOD_NAME;
        String DBName = Global.getInstance().getDbName();
        String ServerName = Global.getInstance().getServerName();
        Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
                    MTHOD_NAME);
            request.addProperty("sSQL", SQL);
            request.addProperty("sServerName", ServerName);
            request.addProperty("sDBName", DBName);

            final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            soapEnvelope.bodyOut = request;
            // dotNet = true makes ksoap2 encode the request in the form a .NET service expects.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(
                    getResources().getString(R.string.SOAP_ADDRESS));
            httpTransport.call(soapAction, soapEnvelope);
            response = soapEnvelope.getResponse();
        } catch (Exception exception) {

        }
        return response;
    }


    /**
     * Calls the GetDataTableSP SOAP method with the procedure name, the pipe-joined parameter
     * names and values, and the server and database names from Global; every request except the
     * account head lookup goes this way.
     */
    public Object CallStoreProcedure(String SPName, String Param, String ParamVal) {

        String ServerName = Global.getInstance().getServerName();
        String DBName = Global.getInstance().getDbName();
        String MTHOD_NAME = "GetDataTableSP";
        String soapAction = "http://tempuri.org/" + MTHOD_NAME;
        Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
                    MTHOD_NAME);
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);

            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);

            final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            soapEnvelope.bodyOut = request;
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(
                    getResources().getString(R.string.SOAP_ADDRESS));
            httpTransport.call(soapAction, soapEnvelope);
            response = soapEnvelope.getResponse();
            // The request and the raw reply are logged for debugging.
            Log.d("ResultEntry", "getLotteryData - Request" + soapEnvelope.bodyOut);
            Log.d("ResultEntry", "getLotteryData - Responce" + soapEnvelope.bodyIn);

        } catch (Exception exception) {
            // Resetting to the preset String on any exception is what lets saveFailed detect a
            // failed call.
            response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }
        return response;
    }


    /**
     * Opens the form for entry: fields and Save become enabled while Add is turned off, and the
     * button backgrounds are swapped to match.
     */
    void disableAdd() {
        ATCustomerName.setEnabled(true);
        txtType.setEnabled(true);
        txtDate.setEnabled(true);
        txtAmount.setEnabled(true);
        etNarration.setEnabled(true);
        tableview.setEnabled(true);
        tableviewnew.setEnabled(true);
        btnadd.setEnabled(false);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Matches disableAdd except that it sets FLAG to DELETE and leaves the narration field's
     * enabled state as it was.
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
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Locks the entry fields while a save runs or for login types that cannot save, leaving Add
     * and Cancel usable; the narration field is not locked here.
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
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Locks all entry fields including narration, resets FLAG to ADD, and leaves only Add and
     * Cancel enabled.
     */
    void disableCancel() {
        FLAG = "ADD";
        ATCustomerName.setEnabled(false);
        txtType.setEnabled(false);
        txtDate.setEnabled(false);
        etNarration.setEnabled(false);
        txtAmount.setEnabled(false);
        tableview.setEnabled(false);
        tableviewnew.setEnabled(false);
        btnadd.setEnabled(true);
        btnsave.setEnabled(false);
        btnCancel.setEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }

    }


    /**
     * Rebuilds the suggestions on each keystroke from the MCustomer list filled by
     * GET_CUSTOMER_DATA, using a case-insensitive prefix match on the customer name.
     */
    private class CustomerTextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            try {
                List<MCustomer> searchedList = new ArrayList<>();
                MCustomer customer = new MCustomer();
                // A blank customer goes first so real entries start at position 1, as in the full
                // list, whose index 0 is skipped below and by CustomerItemClick.
                searchedList.add(customer);
                // Text containing the checked marker string leaves the current adapter in place.
                if (charSequence.length() > 0 && (!charSequence.toString().contains("com.eloto"))) {
                    for (int j = 1; j < MCustomer.getInstance().getCustomers().size(); j++) {
                        // Typing ab matches Abc and ABD but not XAB.
                        if (MCustomer.getInstance().getCustomers().get(j).getCustomer().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                            MCustomer customersmodel = new MCustomer();
                            customersmodel.setCustomer(MCustomer.getInstance().getCustomers().get(j).getCustomer());
                            customersmodel.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(j).getTypeOfLoginID());
                            customersmodel.setDescription(MCustomer.getInstance().getCustomers().get(j).getDescription());
                            customersmodel.setUserLoginID(MCustomer.getInstance().getCustomers().get(j).getUserLoginID());
                            searchedList.add(customersmodel);
                        }
                    }
                    CustomerAutocompleteArrayAdapter customerAutoCompleteAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, searchedList);
                    ATCustomerName.setAdapter(customerAutoCompleteAdapter);
                }
                // Empty text restores the full customer list.
                if (charSequence.length() == 0) {
                    List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter customerAutoCompleteAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customerList);
                    ATCustomerName.setAdapter(customerAutoCompleteAdapter);
                }
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "onTextChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    }

    /**
     * Position 0 is the blank entry and is ignored; for any other pick the clicked row's tag is
     * matched against UserLoginID in the full list, so the choice does not depend on the filtered
     * position.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position > 0) {
                try {
                    int cid = 0;
                    for (int j = 1; j < MCustomer.getInstance().getCustomers().size(); j++) {
                        if (MCustomer.getInstance().getCustomers().get(j).getUserLoginID().equals(view.getTag().toString())) {
                            // There is no break, so with duplicate IDs the last match wins; if
                            // none matches, cid stays 0 and index 0 of the full list is used.
                            cid = j;
                        }
                    }
                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(cid).getCustomer());
                    // Setting customerID here is what DropPaymentReceived checks before saving.
                    customerID = MCustomer.getInstance().getCustomers().get(cid).getUserLoginID();
                    GetBalance(customerID);
                    txtAmount.requestFocus();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("PaymentReceivedCentralCashPayment", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }
    }

    /**
     * Fills the date label and Date1 with today in the same two formats the picker listener uses;
     * the server format pins Locale.US so it is formatted the same on every device.
     */
    public void currentDate() {
        Date Currentdate = Calendar.getInstance().getTime();
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String Current_Date = sdf.format(Currentdate);
        txtDate.setText(Current_Date);
        Date1 = sdf1.format(Currentdate).toString();

    }

}
