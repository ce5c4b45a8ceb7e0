/*
 * Records a cash receipt against a chosen customer and shows that customer's balances by calling a
 * SOAP web service from one background task class. Clicks and picker events build each request as
 * a stored-procedure name, a pipe-separated parameter list and matching pipe-separated values.
 * These go to LocalAsyncTask with an enumCall tag, which makes the SOAP call off the main thread
 * and routes the result back to postExecte by that tag. Saving is a chain of drop call, insert
 * call and account-head entry, each started only when the previous response is not a String, and
 * it ends with a balance reload. Fields such as customerID, AccountHeadID, Date1 and Amount carry
 * state between these steps.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as the click listener for the date label and the Add, Save and Cancel buttons, so onClick
 * dispatches on the view ID.
 */
public class PaymentReceivedCentralCashReceived extends Fragment implements View.OnClickListener {

    /**
     * Read from the login singleton when the fragment object is built, so a non-integer login ID
     * makes construction throw NumberFormatException. GetBalanceReport checks this copy, while the
     * save methods read the singleton again.
     */
    int logintype = Integer.parseInt(new MUserLogin().getInstance().getTypeOfLoginID());
    int createdby = Integer.parseInt(new MUserLogin().getInstance().getUserLoginID());

    private CustomAutoCompleteView ATCustomerName;
    private EditText etNarration;
    private EditText txtAmount;
    private TextView txtDate;
    private TextView txtType;

    private CashReceivedTableView1 tableview;
    private CashReceivedTableView tableviewnew;
    private Button btnadd;
    private Button btnsave;
    private Button btnCancel;
    /**
     * Holds the date last chosen in the picker and starts at the fragment's creation time; the
     * picker dialog opens on this date.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Date sent to the server in MM/dd/yyyy form; currentDate sets it at start and the picker sets
     * it afterwards.
     */
    private String Date1;
    private String LotreryID;
    /**
     * Key of the cash account, filled asynchronously by the GET_ACCOUNTHOLDER result; Save refuses
     * to run while it is null or empty.
     */
    private String AccountHeadID;
    /**
     * Whole-number amount that each save step parses from the amount field just before use.
     */
    private int Amount;
    /**
     * Login ID of the customer picked from the autocomplete list. It stays null until a pick is
     * made, and DropPaymentReceived checks that before saving.
     */
    private String customerID;

    /**
     * Mode marker: disableCancel sets it to ADD and disableDelete sets it to DELETE.
     */
    private String FLAG="ADD";

    public PaymentReceivedCentralCashReceived() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_cash_received, container, false);

        try {

            // The toolbar belongs to the host activity, so it is looked up there and changed only
            // if the activity has one.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView header = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                header.setText("Cash Receipt");

                TextView txtExit = (TextView) toolbar.findViewById(R.id.btnExit);
                txtExit.setText("Back");
                txtExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            // Popping with a null name and the inclusive flag removes every
                            // back-stack entry. The count check skips the call when nothing is
                            // stacked.
                            if (fm.getBackStackEntryCount() > 0)
                                fm.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{

            ATCustomerName = (CustomAutoCompleteView) rootView.findViewById(R.id.etCustomer);
            etNarration = (EditText) rootView.findViewById(R.id.etNarration);
            txtAmount = (EditText) rootView.findViewById(R.id.txtAmount);
            txtDate = (TextView) rootView.findViewById(R.id.txtDate);
            txtType = (TextView) rootView.findViewById(R.id.etType);
            // The type label is fixed here; DropPaymentReceived sends its text as the type value.
            txtType.setText("Received");
            tableview = (CashReceivedTableView1) rootView.findViewById(R.id.tableView1);
            tableviewnew = (CashReceivedTableView) rootView.findViewById(R.id.tableView);
            btnadd = (Button) rootView.findViewById(R.id.btnAdd);
            btnsave = (Button) rootView.findViewById(R.id.btnSave);
            btnCancel = (Button) rootView.findViewById(R.id.btnCancel);

            final RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout);

            txtDate.setOnClickListener(this);
            btnadd.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            /*----------------- Customer Autocomplete -------------------*/
            ATCustomerName.addTextChangedListener(new CustomerTextChange());
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());

            // Tapping empty space in the layout hides the soft keyboard.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputManager =
                            (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)){

                    }
                }
            });
            // The keyboard also hides when the amount field loses focus.
            txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        InputMethodManager inputManager =
                                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)){

                        }
                    }
                }
            });

            // View.setBackground exists from API 16, so older devices keep the default look. Only
            // the Save button's look changes here, not its enabled state.
            if (Build.VERSION.SDK_INT >= 16) {
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }

            // Every save request carries Date1, so the date must be set first. The account-head
            // lookup starts now so that AccountHeadID can be ready when Save is pressed.
            currentDate();
            GetAccountHeadID();

        }catch (Exception e){
            // Errors go to MainActivity.ErrorLog only when a network is available; otherwise they
            // are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
        return rootView;
    }

    /**
     * Loads the customer list for the autocomplete field, choosing the procedure and parameters by
     * login type. For login type 2, ID 42 and condition "%", Values becomes "42|%". A login type
     * that matches no branch leaves Name empty and still starts the task.
     */
    void GetCustomerData(String primaryCondition){
        try {
            String Name = "", Params = "", Values = "";

            int loginType = Integer.parseInt(new MUserLogin().getInstance().getTypeOfLoginID());
            int loginID = Integer.parseInt(new MUserLogin().getInstance().getUserLoginID());

            // Login types 9, 10 and 11 never load customers.
            if (loginType == 9 || loginType == 10 || loginType == 11)
                return;

            if (loginType == 2) {
                Name = "MGetsubstockist1";
                Params = "loginid|customer";
                Values = loginID + "|" + primaryCondition;
            }

            if (loginType == 3) {
                Name = "MGetagent2";
                Params = "loginid|customer";
                Values = loginID + "|" + primaryCondition;
            }
            // These types send the condition first, then a fixed "Y" flag, and leave out the login
            // ID.
            if (loginType == 1 || loginType == 5 || loginType == 7) {
                Name = "MGetstockistCentral";
                Params = "customer|value";
                Values = primaryCondition + "|" + "Y";
            }

            String[] value = new String[]{
                    Name,
                    Params,
                    Values
            };

            // doInBackground reads this three-element array as name, parameter list and values, in
            // that order.
            LocalAsyncTask asyncTask = new LocalAsyncTask(value, enumCall.GET_CUSTOMER_DATA);
            asyncTask.execute();

        }catch (NumberFormatException e){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "GetCustomerData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }

    /**
     * Requests one customer's balance rows. The result fills the upper table and then starts
     * GetBalanceReport.
     */
    void GetBalance(String customerID){
        try {
            String Name, Params = "", Values = "";

            Name = "GetBalanceNewReceiptCentral";
            Params = "customer";
            Values = customerID;

            String[] value = new String[]{
                    Name,
                    Params,
                    Values
            };

            LocalAsyncTask asyncTask = new LocalAsyncTask(value, enumCall.GET_BALANCE);
            asyncTask.execute();

        }catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "GetBalance", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }

    /**
     * Requests the balance report with no parameters, so the customerID argument is not sent.
     * Login types 9, 10 and 11 skip it, checked against the type captured at construction.
     */
    void GetBalanceReport(String customerID){

        try {
            String Name, Params = "", Values = "";

            if (logintype == 9 || logintype == 10 || logintype == 11)
                return;

            Name = "GetBalanceReportNew";
            Params = "";
            Values = "";

            String[] value = new String[]{
                    Name,
                    Params,
                    Values
            };

            LocalAsyncTask asyncTask = new LocalAsyncTask(value, enumCall.GET_BALANCE_REPORT);
            asyncTask.execute();

        }catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "GetBalanceReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }

    /**
     * Looks up the cash account's key with a raw SQL query instead of a stored procedure.
     * postExecte parses the result in its GET_ACCOUNTHOLDER branch. The method always returns
     * null.
     */
    Void GetAccountHeadID(){
        try {
            String condition = "SELECT AccountHeadID FROM AccountHead where description ='Cash In Hand'";

            // the SQL text is passed as the task's execute parameter
            LocalAsyncTask asyncTask = new LocalAsyncTask(enumCall.GET_ACCOUNTHOLDER);
            // This task uses the one-argument constructor, so doInBackground reads params[0] for
            // this tag.
            asyncTask.execute(condition);

        }catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "GetAccountHeadID", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
        return null;
    }

    /**
     * First save step, started from the Save button. It checks the form, locks the inputs and
     * sends the drop call for this date, customer, type and cash account. The amount is parsed
     * only to check it and store it in Amount; it is not among the sent values.
     */
    void DropPaymentReceived(){
        try {
            String Name, Params = "", Values = "";

            String LoginType = MUserLogin.getInstance().getTypeOfLoginID();

            // Login types 9, 10 and 11 cannot save.
            if (LoginType.equals("9") || LoginType.equals("10") || LoginType.equals("11"))
                return;

            // Checks run in the order amount, narration, customer. The first failure focuses its
            // field, shows a message and stops before any request.
            if (txtAmount.getText().toString().trim().isEmpty()) {
                txtAmount.requestFocus();
                Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
                return;
            }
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
            // A non-integer amount such as "12.5" throws here, before disableSave. The form
            // therefore stays editable and the catch below asks for a valid amount.
            Amount = Integer.parseInt(txtAmount.getText().toString().trim());
            String Type="";
            Type=txtType.getText().toString();
            Name = "MDropPaymnetsReceivedNew";
            Params = "dt|customer|type|accounthead";
            Values = Date1 + "|" + customerID + "|" + Type +"|"+ AccountHeadID;
            // The inputs and Save are locked before the request so the same receipt cannot be
            // submitted again while the chain runs.
            disableSave();

            String[] value = new String[]{
                    Name,
                    Params,
                    Values
            };

            LocalAsyncTask asyncTask = new LocalAsyncTask(value, enumCall.DROP_PAYMENT_RECEIVED);
            asyncTask.execute();

        }catch (NumberFormatException e){
            txtAmount.requestFocus();
            Toast.makeText(getActivity(), "Please enter a valid Amount", Toast.LENGTH_SHORT).show();
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "DropPaymentReceived", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }

    /**
     * Second save step, run only after the drop call returns a non-String response. It reads the
     * amount field again, which still holds the value because only InsertHeadEntryCommon clears
     * it. The type is sent as the fixed letter R, not the label text; amount 500 gives Values
     * "500|" followed by Date1, customerID, R and AccountHeadID.
     */
    void InsertPaymentReceived(){
        try {
            String Name, Params = "", Values = "";

            String LoginType = MUserLogin.getInstance().getTypeOfLoginID();

            if (LoginType.equals("9") || LoginType.equals("10") || LoginType.equals("11"))
                return;

            // If the field is empty at this point, the chain stops after the toast and the head
            // entry is never sent.
            if (txtAmount.getText().toString().trim().isEmpty()) {
                txtAmount.requestFocus();
                Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
                return;
            }
            Amount = Integer.parseInt(txtAmount.getText().toString().trim());
            Name = "MInsertPaymnetsReceived";
            Params = "amount|dt|customer|type|accounthead";
            Values = Amount + "|" + Date1 + "|" + customerID + "|" + "R"+"|"+AccountHeadID;

            String[] value = new String[]{
                    Name,
                    Params,
                    Values
            };

            LocalAsyncTask asyncTask = new LocalAsyncTask(value, enumCall.INSERT_PAYMENT_RECEIVED);
            asyncTask.execute();

        }catch (NumberFormatException e){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "InsertPaymentReceived", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }
    /**
     * Third save step, run after the insert succeeds. It posts the cash account entry with amount,
     * date, customer and narration.
     */
    void InsertHeadEntryCommon(){
        try {
            String Name, Params = "", Values = "";

            String LoginType = MUserLogin.getInstance().getTypeOfLoginID();

            if (LoginType.equals("9") || LoginType.equals("10") || LoginType.equals("11"))
                return;

            if (txtAmount.getText().toString().trim().isEmpty()) {
                txtAmount.requestFocus();
                Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // The amount is parsed before the narration check, so an invalid amount goes to the
            // catch even when the narration is empty.
            Amount = Integer.parseInt(txtAmount.getText().toString().trim());
            if (etNarration.getText().toString().trim().isEmpty()) {
                etNarration.requestFocus();
                Toast.makeText(getActivity(), "Please add Narration", Toast.LENGTH_SHORT).show();
                return;
            }
            // The amount field is cleared once the amount is captured and the narration checked.
            // It is empty afterwards whether or not this request succeeds.
            txtAmount.setText("");
            Name = "Insert_AccountHeadEntryCommon";
            Params = "headid|date|amount|customer|Naration";
            // The pipe separates values, so any pipe in the narration becomes a space and the word
            // Receipts is appended: "cash|float" is sent as "cash float Receipts". The five values
            // line up with the five parameter names.
            Values = AccountHeadID +"|"+Date1 + "|" + Amount + "|" +customerID +"|"+  etNarration.getText().toString().replace("|", " ") + " Receipts";

            String[] value = new String[]{
                    Name,
                    Params,
                    Values
            };

            LocalAsyncTask asyncTask = new LocalAsyncTask(value, enumCall.INSERT_HEAD_ENTRY);
            asyncTask.execute();

        }catch (NumberFormatException e){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "InsertHeadEntryCommon", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }
    /**
     * Add reloads the customer list and opens the form. Save needs the cash account key first.
     * Cancel locks the form again. Tapping the date opens a picker.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnAdd:
                disableAdd();
                // Passes "%" as the customer condition for the list request.
                GetCustomerData("%");
                break;
            case R.id.btnSave:
                // AccountHeadID arrives asynchronously and stays null if the lookup failed.
                // Without this guard the drop call would go out with no usable account value.
                if(AccountHeadID != null && !AccountHeadID.isEmpty()){
                    DropPaymentReceived();
                } else {
                    Toast.makeText(getActivity(), "Cash account could not be loaded", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnCancel:
                disableCancel();
                break;
            case R.id.txtDate:
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

        }
    }

    /**
     * Picker callback. It stores the chosen day in myCalendar, shows it as dd/MM/yyyy and keeps
     * the MM/dd/yyyy form in Date1 for requests. Day 5 of month index 2 (March, because Calendar
     * months start at 0) shows as 05/03/... and is sent as 03/05/....
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

            txtDate.setText(sdf.format(myCalendar.getTime()).toString());
            String mydateFormat = "MM/dd/yyyy";
            Date1 = new SimpleDateFormat(mydateFormat).format(myCalendar.getTime());

        }

    };

    /**
     * Runs on the main thread after each background call and dispatches on the tag. The three save
     * tags form a chain in which each step starts the next only when saveFailed is false, and the
     * last step reloads the balance. Any exception in a branch, such as a response of an
     * unexpected shape, is logged and ends that branch.
     */
    public void postExecte(enumCall call, Object responce, String[] datavalue) {

        try {
            switch (call) {

                case GET_CUSTOMER_DATA:
                    Log.i("AsyncTask", "Responce Login :" + responce);


                    CustomerDataParser customerDataParser = new CustomerDataParser();

                    // The parser fills the MCustomer singleton list, which the text watcher and
                    // the item click listener read later.
                    if (customerDataParser.parseData(responce, NetworkUtils.customerParams)) {

                        List<MCustomer> mData = MCustomer.getInstance().getCustomers();
                        int resourceId = R.layout.customer_list_view_row_item;

                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), resourceId, mData);

                        try {

                            ATCustomerName.setAdapter(adapter);
                            // Clearing the text after setting the adapter runs the text watcher
                            // with an empty string, which binds the full list again.
                            ATCustomerName.setText("");

                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "GET_CUSTOMER_DATA", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

                        }
                    }

                    break;

                case GET_ACCOUNTHOLDER:
                    // Walks the SOAP result down to the first row: property 1, then its first
                    // child, then that child's first child, whose AccountHeadID field is read. If
                    // the response is a String or has another shape, a cast or lookup throws, the
                    // exception is logged below, and AccountHeadID keeps its earlier value.
                    SoapObject resultEditText = (SoapObject) responce;
                    SoapObject InnergetData = (SoapObject) resultEditText.getProperty(1);
                    SoapObject s1 = (SoapObject) InnergetData.getProperty(0);
                    SoapObject s2 = (SoapObject) s1.getProperty(0);

                    AccountHeadID = s2.getProperty("AccountHeadID").toString();
                    break;
                case GET_BALANCE:

                    // The upper table shows the balance rows from the parser's singleton list. The
                    // report request follows whether or not parsing succeeded.
                    PartyPaymentReceipeParser mypartyPaymentReceipeParser = new PartyPaymentReceipeParser();
                    boolean mycheckactivity = mypartyPaymentReceipeParser.parseData(responce);
                    if (mycheckactivity) {
                        List<MPartyPaymentReceipe> myPartyPaymentsData = MPartyPaymentReceipe.getInstance().getLoteriesList();
                        tableview.setDataAdapter(new CashReceivedAdapter(getActivity(), myPartyPaymentsData));
                    }
                    GetBalanceReport(customerID);
                    break;

                case GET_BALANCE_REPORT:
                    // The lower table shows the report rows from the report parser's singleton
                    // list.
                    CashReceivedReportParser customerParser = new CashReceivedReportParser();
                    boolean checkactivity = customerParser.parseData(responce);
                    if (checkactivity) {
                        List<MCashReceivedReport> myReceivedReport = MCashReceivedReport.getInstance().getLoteriesList();
                        tableviewnew.setDataAdapter(new CashReceivedReportAdapter(getActivity(), myReceivedReport));
                    }
                    break;

                case DROP_PAYMENT_RECEIVED:
                    // The next step runs only when the previous response was not a String.
                    if (!saveFailed(responce))
                        InsertPaymentReceived();
                    break;

                case INSERT_PAYMENT_RECEIVED:
                    if (!saveFailed(responce))
                        InsertHeadEntryCommon();
                    break;
                case INSERT_HEAD_ENTRY:
                    // A failed head entry leaves the amount field cleared and the form locked, and
                    // skips the balance reload.
                    if (saveFailed(responce))
                        break;
                    Toast.makeText(getActivity(), "Data has been saved", Toast.LENGTH_SHORT).show();
                    GetBalance(customerID);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived","postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Treats any String response as failure, including the fallback text CallStoreProcedure
     * returns when its call throws; any other object counts as success. It shows the failure
     * message itself, so callers only decide whether to go on.
     */
    private boolean saveFailed(Object responce) {
        if (responce instanceof String) {
            Toast.makeText(getActivity(), "Data could not be saved", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Runs a raw SQL string through the service's GetDataTable method over SOAP 1.1 on the
     * background thread, with names taken from the Global singleton. If the call throws, the error
     * is logged and the preset String is returned, which the GET_ACCOUNTHOLDER handler cannot cast
     * to SoapObject.
     */
    public Object CallSQLWebsevice(String sSql) {

        String serverName=Global.getInstance().getDbName();
        String dbName = Global.getInstance().getServerName();

        String METHOD_NAME = "GetDataTable";
        String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
        Object resultsRequestSQL = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);
            request.addProperty("sSQL",sSql);
            request.addProperty("sServerName",dbName);
            request.addProperty("sDBName",serverName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // Turns on .NET-style encoding for the request and response.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            resultsRequestSQL = envelope.getResponse();
        } catch (Exception e) {
            Log.e("PaymentReceivedCentral", "CallSQLWebsevice failed", e);
        }
        return resultsRequestSQL;
    }

    /**
     * Calls a named stored procedure through GetDataTableSP, passing the pipe-separated parameter
     * names and values unchanged as two strings. It uses the same transport as CallSQLWebsevice.
     * On any exception it returns a fixed String, which saveFailed reads as failure.
     */
    public Object CallStoreProcedure(String SPName, String param, String paramVal) {

        String serverName=Global.getInstance().getServerName();
        String dbName = Global.getInstance().getDbName();

        String METHOD_NAME = "GetDataTableSP";
        String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
        Object resultsRequestSQL;

        try {

            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);
            request.addProperty("SP_Name",SPName);
            request.addProperty("Param",param);
            request.addProperty("ParamVal",paramVal);
            request.addProperty("ServerName",serverName);
            request.addProperty("DBName",dbName);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);

            resultsRequestSQL = envelope.getResponse();

            Log.d("ResultEntry", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("ResultEntry", "getLotteryData - Responce" + envelope.bodyIn);


        } catch (Exception e) {
            resultsRequestSQL = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }
        return resultsRequestSQL;
    }

    /**
     * Opens the form for a new receipt: enables all inputs, Save and Cancel, disables Add and
     * swaps the button backgrounds to match. Below API 16 only the enabled states change.
     */
    void disableAdd() {
        ATCustomerName.setEnabled(true);
        txtType.setEnabled(true);
        txtDate.setEnabled(true);
        etNarration.setEnabled(true);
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
     * Enables the same views as disableAdd and also sets FLAG to DELETE.
     */
    void disableDelete() {
        FLAG="DELETE";

        ATCustomerName.setEnabled(true);
        txtType.setEnabled(true);
        txtDate.setEnabled(true);
        etNarration.setEnabled(true);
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
     * Locks the form while a save runs: inputs and Save disabled, Add and Cancel enabled. Nothing
     * in this method enables Save again, so after a save the user presses Add to edit.
     */
    void disableSave() {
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
     * Locks the form the same way as disableSave and resets FLAG to ADD; text already entered is
     * not cleared.
     */
    void disableCancel() {
        FLAG="ADD";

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
     * Tags each request. doInBackground uses the tag to pick the service call, and postExecte uses
     * it to pick the result handler.
     */
    public enum enumCall {
        INSERT_HEAD_ENTRY,
        GET_CUSTOMER_DATA,
        GET_BALANCE_REPORT,
        GET_BALANCE,
        DROP_PAYMENT_RECEIVED,
        INSERT_PAYMENT_RECEIVED,
        GET_ACCOUNTHOLDER
    }

    /**
     * One-shot task per request. onPreExecute shows a blocking progress dialog, doInBackground
     * makes the SOAP call off the main thread, and onPostExecute dismisses the dialog and hands
     * the result to postExecte. An AsyncTask can run only once, so each call site creates a new
     * one.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private enumCall enumCall;
        private ProgressDialog alertDialog;
        private String ServerName;
        private String DBName;
        private AlertDialog internetDialog;
        private String[] datavalue;

        public LocalAsyncTask(enumCall myEnum) {
            this.datavalue = datavalue;
            this.enumCall = myEnum;
        }

        /**
         * Constructor for stored-procedure calls; datavalue holds the name, the parameter list and
         * the values.
         */
        public LocalAsyncTask(String[] datavalue, enumCall myEnum) {
            this.datavalue = datavalue;
            this.enumCall = myEnum;
        }

        public LocalAsyncTask(enumCall myEnum, String serverName, String DBName) {
            this.enumCall = myEnum;
            this.ServerName = serverName;
            this.DBName = DBName;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled, so the screen stays blocked until
            // onPostExecute dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // Every tag except GET_ACCOUNTHOLDER calls a stored procedure with the three datavalue
            // entries. GET_ACCOUNTHOLDER sends the SQL passed to execute.
            switch (enumCall) {

                case GET_CUSTOMER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case GET_ACCOUNTHOLDER:
                    return CallSQLWebsevice(params[0]);
                case GET_BALANCE:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case GET_BALANCE_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case DROP_PAYMENT_RECEIVED:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case INSERT_PAYMENT_RECEIVED:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case INSERT_HEAD_ENTRY:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            }
            // Reached only for a tag not listed above, in which case postExecte receives null.
            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {

            // The dialog is dismissed before the result is handled, so a handler that starts the
            // next task shows a fresh dialog.
            if (alertDialog != null)
                alertDialog.dismiss();
            postExecte(enumCall, responce, datavalue);
        }
    }

    /**
     * Filters the autocomplete suggestions as the user types, using the singleton customer list
     * loaded by GET_CUSTOMER_DATA.
     */
    private class CustomerTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // The filtered list always begins with a blank MCustomer, which is why the item
                // click listener ignores position 0.
                MCustomer firstvalue = new MCustomer();
                List<MCustomer> mCustomer = new ArrayList<>();
                mCustomer.add(firstvalue);

                // Matching is a case-insensitive prefix test from index 1 of the full list, so
                // typing "al" keeps "Alpha" but not "Gala". Text containing com.eloto leaves the
                // adapter unchanged.
                if (s.length() > 0) {
                    if (!s.toString().contains("com.eloto")) {
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())
                                    ) {
                                MCustomer mCustomer2 = new MCustomer();
                                mCustomer2.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                mCustomer2.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                mCustomer2.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                mCustomer2.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                mCustomer.add(mCustomer2);
                            }
                        }
                        int resourceId = R.layout.customer_list_view_row_item;
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), resourceId, mCustomer);
                        ATCustomerName.setAdapter(adapter);
                    }
                }

                // Empty text restores the full list.
                if (s.length() == 0) {
                    List<MCustomer> mData = MCustomer.getInstance().getCustomers();
                    int resourceId = R.layout.customer_list_view_row_item;

                    CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), resourceId, mData);
                    ATCustomerName.setAdapter(adapter);
                }
            }catch (Exception e){
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("PaymentReceivedCentralCashReceived","onTextChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Handles a pick from the suggestions. It finds the customer whose login ID equals the row
     * view's tag, fills in the name, stores customerID and requests that customer's balance.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long p) {
            // Position 0 is the blank first entry of the filtered list.
            if (position > 0) {
                try {
                    int pos = 0;
                    // The search starts at index 1 and keeps the last match. If nothing matches,
                    // pos stays 0 and the entry at index 0 of the full list is used.
                    for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i)
                                .getUserLoginID().equals(view.getTag().toString())) {
                            pos = i;
                        }
                    }
                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(pos).getCustomer());
                    customerID =MCustomer.getInstance().getCustomers().get(pos).getUserLoginID();
                    GetBalance(customerID);
                    // Focus moves to the amount field for the next input.
                    txtAmount.requestFocus();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

                }
            }
        }
    }

    /**
     * Sets today's date in both forms: dd/MM/yyyy for the label and MM/dd/yyyy in Date1, so
     * requests carry a date before the picker is ever used. It does not change myCalendar.
     */
    public void currentDate(){
        try{
            final Calendar c = Calendar.getInstance();
            Date currentTime = c.getTime();

            // shown to the user
            String datemyFormat = "dd/MM/yyyy";
            SimpleDateFormat mydate = new SimpleDateFormat(datemyFormat);
            txtDate.setText(mydate.format(currentTime));


            // sent to the server
            String mydateFormat = "MM/dd/yyyy";
            SimpleDateFormat mysdf = new SimpleDateFormat(mydateFormat);
            Date1= mysdf.format(currentTime).toString();
        }catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralCashReceived", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }
}
