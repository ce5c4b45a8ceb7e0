/*
 * Drives a screen for recording customer deposits and refunds against a remote stored-procedure
 * service and showing the resulting payment table. On creation it starts two background requests,
 * one for the customer list and one for the payment table. Each response comes back through
 * LocalAsyncTask.onPostExecute into postExecte, which parses it into the shared
 * MDepositAmountCustomerData or MDepositAmountPaymentData instance and binds a new adapter. The
 * Add, Refund, Save and Cancel buttons switch the form between editing and locked states. They
 * also set the refund flag that saveData turns into the action code it sends. A successful save
 * reloads the table with the "%" filter.
 */
package com.ixdano.fragment.DataEntry;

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
import com.ixdano.autocomplete.DepositAmtCustomerAutocompleteArrayAdapter;
import com.ixdano.lib_table.adapter.DepositAmountPaymentMDataAdapter;
import com.ixdano.lib_table.view.DepositAmountPaymentTableView;
import com.ixdano.model.MDepositAmountCustomerData;
import com.ixdano.model.MDepositAmountPaymentData;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.DepositAmountCustomerDataParser;
import com.ixdano.network.DepositAmountPaymentDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DepositAmount extends Fragment implements View.OnClickListener {

    /**
     * Its adapter is rebuilt on every text change and again whenever a customer fetch succeeds,
     * always from the shared MDepositAmountCustomerData list.
     */
    private CustomAutoCompleteView ATCustomerName;
    private EditText txtAmount;
    private DepositAmountPaymentTableView tableview;
    private Button btnadd, btnrefund, btnsave, btnCancel;
    /**
     * Only CustomerItemClick sets this, from the picked row's user login id; saveData sends it as
     * the first value.
     */
    private String customerID;
    /**
     * Only ever assigned "ADD" in this class (here and in disableCancel), so the check in
     * GetCustomer always passes.
     */
    private String FLAG = "ADD";

    /**
     * Set to true by Refund and reset by Add and Cancel; saveData maps false to action "I" and
     * true to "R".
     */
    private boolean refund = false;

    /**
     * CallStoreProcedure returns this exact text when the SOAP call throws, and the
     * SAVE_PAYMENT_DATA branch compares against it to detect a failed save.
     */
    private static final String EMPTY_RESULT = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

    /**
     * Each LocalAsyncTask carries one of these so that postExecte knows which parser and which
     * view the response belongs to.
     */
    public enum enumCall {
        GET_PAYMENT_TABLE_DATA,SAVE_PAYMENT_DATA,GET_CUSTOMER_SPINNER_DATA
    }

    /**
     * Sets up the toolbar first, then binds views and listeners and starts both initial loads. Any
     * failure in the second block is logged only when the network is available; otherwise it is
     * dropped silently.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_deposit_amount, container, false);


        try {
            // The toolbar belongs to the hosting activity, so the title and Back button are only
            // changed when that activity has one.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView tvTile = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                tvTile.setText("Deposit Amount");

                TextView btnExit = (TextView) toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");

                btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            // Passing a null name with POP_BACK_STACK_INCLUSIVE pops every
                            // back-stack entry, not just this fragment; with an empty stack
                            // nothing is popped.
                            if (fragmentManager.getBackStackEntryCount() > 0) {
                                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }

        catch (Exception e) {
            try {
                e.printStackTrace();
            }

            catch (Exception er) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) { MainActivity.ErrorLog("DepositAmount", "onCreate()", er.toString(), String.valueOf(er.getStackTrace()[0]),getActivity()); }
            }
        }

        try {
            ATCustomerName = (CustomAutoCompleteView) rootView.findViewById(R.id.etCustomerName);
            txtAmount = (EditText) rootView.findViewById(R.id.txtAmount);
            tableview = (DepositAmountPaymentTableView) rootView.findViewById(R.id.tableView);

            btnadd = (Button) rootView.findViewById(R.id.btnAdd);
            btnrefund = (Button) rootView.findViewById(R.id.btnRefund);
            btnsave = (Button) rootView.findViewById(R.id.btnSave);
            btnCancel = (Button) rootView.findViewById(R.id.btnCancel);

            // Only used to catch taps on the background, which hide the soft keyboard.
            RelativeLayout rlparent = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout);



            btnadd.setOnClickListener(this);
            btnrefund.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            // "%" is sent as the customer filter value to fetch every customer and every payment
            // row; both calls return at once and the results arrive later through postExecte.
            GetCustomer("%");
            loadData("%");




            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // The filtered list starts with an empty entry so that real matches begin at
                    // position 1, which is what CustomerItemClick's pos > 0 check expects.
                    List<MDepositAmountCustomerData> Temp = new ArrayList<>();
                    Temp.add(new MDepositAmountCustomerData());

                    // Text containing "com.eloto" is not filtered. Otherwise each customer whose
                    // name starts with the typed text, ignoring case, is copied in; for example,
                    // typing "ab" keeps "Abc" and "ABD" but not "Cab".
                    if (charSequence.length() > 0 && !charSequence.toString().contains("com.eloto")) {
                        // Starts at 1, so the first entry of the shared list is never offered as a
                        // match.
                        for (int index = 1; index < MDepositAmountCustomerData.getInstance().getPaymentList().size(); index++) {
                            if (MDepositAmountCustomerData.getInstance().getPaymentList().get(index).getCustomer().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                MDepositAmountCustomerData objects = new MDepositAmountCustomerData();
                                objects.setUserLoginID(MDepositAmountCustomerData.getInstance().getPaymentList().get(index).getUserLoginID());

                                objects.setCustomer(MDepositAmountCustomerData.getInstance().getPaymentList().get(index).getCustomer());

                                objects.setDescription(MDepositAmountCustomerData.getInstance().getPaymentList().get(index).getDescription());

                                Temp.add(objects);
                            }
                        }
                        DepositAmtCustomerAutocompleteArrayAdapter adapter = new DepositAmtCustomerAutocompleteArrayAdapter(DepositAmount.this.getActivity(), R.layout.stockiest_list_view_row_item, Temp);
                        ATCustomerName.setAdapter(adapter);

                        ATCustomerName.requestFocus();
                    }
                    // Clearing the field restores the full shared list, first entry included,
                    // rather than the filtered copy.
                    if (charSequence.length() == 0) {
                        MDepositAmountCustomerData objects = MDepositAmountCustomerData.getInstance();
                        DepositAmtCustomerAutocompleteArrayAdapter adapter = new DepositAmtCustomerAutocompleteArrayAdapter(DepositAmount.this.getActivity(), R.layout.stockiest_list_view_row_item, objects.getPaymentList());
                        ATCustomerName.setAdapter(adapter);
                        ATCustomerName.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            ATCustomerName.setOnItemClickListener(new CustomerItemClick());

            // The result of hideSoftInputFromWindow is ignored; the empty if body does nothing
            // either way.
            rlparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {

                    }
                }
            });

            // This listener is replaced by the one installed in CustomerItemClick once a customer
            // is picked.
            txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {

                        }
                    }
                }
            });



        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) { MainActivity.ErrorLog("DepositAmount", "onCreate()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity()); }
        }

        // View.setBackground only exists from API 16. Here just the look of Save is set to the
        // disabled border, matching the locked state the other disable methods use.
        if (Build.VERSION.SDK_INT >= 16) {
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
        return rootView;
    }

    /**
     * Fetches payment rows through MGetAdvancePayment. It sends three pipe-joined parameter names
     * with three values in the same order; for example, user "12", type "2" and customer "%" give
     * "12|2|%".
     */
    private void loadData(String Customer) {

        try {
            tableview.setVisibility(View.VISIBLE);

            String logintype=MUserLogin.getInstance().getTypeOfLoginID();

            String storeprocedureName = "MGetAdvancePayment";
            String para = "createdby|loginType|customer";
            String value = MUserLogin.getInstance().getUserLoginID() + "|" + logintype + "|" + Customer;

            // Login types "9", "10" and "11" send no request, so the table keeps whatever adapter
            // it already had.
            if (logintype.equals("9") ||logintype.equals("10") || logintype.equals("11"))
            {

            }

            else
            {
                LocalAsyncTask asyncTask = new LocalAsyncTask(new String[]{storeprocedureName, para, value}, enumCall.GET_PAYMENT_TABLE_DATA);
                asyncTask.execute();
            }


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) { MainActivity.ErrorLog("DepositAmount", "loadData()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity()); }
        }
    }

    /**
     * Picks the stored procedure and parameter names from the login type and requests the customer
     * list for the autocomplete field.
     */
    private void GetCustomer(String Customer) {
        try {

            if (FLAG.equals("ADD")) {

                String typeOfLoginID = MUserLogin.getInstance().getTypeOfLoginID();
                String UserLoginID = MUserLogin.getInstance().getUserLoginID();
                String storeprocedureName = "";
                String para = "";
                String value = "";

                // The same three login types that load no table also get no customer list.
                if (typeOfLoginID.equals("9") ||typeOfLoginID.equals("10") || typeOfLoginID.equals("11"))
                {
                    return;
                }

                // The type codes are distinct strings, so at most one of these blocks runs. Any
                // other type, such as "4", leaves all three strings empty, and the request is
                // still sent with them.
                if (typeOfLoginID.equals("2")) {
                    storeprocedureName = "MGetsubstockist1";
                    para = "loginid|customer";
                    value = UserLoginID + "|" + Customer;
                }

                if (typeOfLoginID.equals("3")) {
                    storeprocedureName = "MGetagent2";
                    para = "loginid|customer";
                    value = UserLoginID + "|" + Customer;
                }

                if (typeOfLoginID.equals("13")) {
                    storeprocedureName = "MGetstockistCommissionAgent2";
                    para = "userlogin|customer";
                    value = UserLoginID + "|" + Customer;
                }

                // Types "1" and "5" send only the customer filter, without the login id.
                if (typeOfLoginID.equals("1") || typeOfLoginID.equals("5")) {
                    storeprocedureName = "MGetallcustomer";
                    para = "customer";
                    value = Customer;
                }

                // The result is handled by the GET_CUSTOMER_SPINNER_DATA branch of postExecte.
                LocalAsyncTask asyncTask = new LocalAsyncTask(new String[]{storeprocedureName, para, value}, enumCall.GET_CUSTOMER_SPINNER_DATA);
                asyncTask.execute();

            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) { MainActivity.ErrorLog("DepositAmount", "GetCustomer()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity()); }
        }
    }

    /**
     * Every button is routed through this one listener by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                // Add unlocks the name and amount fields, clears them and moves focus to the name
                // so a new deposit can be typed.
                disableAdd();
                ATCustomerName.requestFocus();
                refund = false;
                break;
            case R.id.btnCancel:
                disableCancel();
                refund = false;
                break;
            // Refund keeps the name field disabled and clears it, so customerID keeps the last
            // picked customer while a new amount is entered.
            case R.id.btnRefund:

                try {

                    refund = true;
                    disableRefund();
                    ATCustomerName.requestFocus();

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) { MainActivity.ErrorLog("DepositAmount", "onClickRefund", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity()); }
                }

                break;
            case R.id.btnSave:

                try {

                    // The form is locked and the buttons reset before the login-type check, so
                    // even a skipped save leaves Save disabled.
                    disableSave();

                    String logintype=MUserLogin.getInstance().getTypeOfLoginID();

                    // The return exits onClick and skips saveData; saveData repeats the same check
                    // on its own.
                    if (logintype.equals("9") ||logintype.equals("10") || logintype.equals("11"))
                    {
                        return;
                    }

                    saveData();

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) { MainActivity.ErrorLog("DepositAmount", "onClickSave", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity()); }
                }

                break;

            default:
                break;
        }

    }

    /**
     * Sends the current amount and picked customer to MInsertAdvancePayment as a deposit or a
     * refund.
     */
    private void saveData() {
        // Month/day/four-digit year with US digits, taken from the device clock at the moment of
        // saving.
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
        try {
            String logintype = MUserLogin.getInstance().getTypeOfLoginID();
            String UserID = MUserLogin.getInstance().getUserLoginID();
            String amount = txtAmount.getText().toString().trim();
            String action = "";

            // The refund flag becomes a one-letter action code, "I" for a deposit and "R" for a
            // refund.
            if (refund == false) {
                action = "I";
            } else {
                action = "R";
            }

            String storeprocedureName = "MInsertAdvancePayment";
            String para = "customerID|amt|createdby|date|action";
            // Values follow the order of para; for example, customer "57", amount "250" and user
            // "12" as a deposit give "57|250|12|<date>|I".
            String value = customerID + "|" + amount + "|" + UserID + "|" + date + "|" + action;
            if (logintype.equals("9") ||logintype.equals("10") || logintype.equals("11"))
            {
                return;
            }

            else
            {
                LocalAsyncTask asyncTask = new LocalAsyncTask(new String[]{storeprocedureName, para, value}, enumCall.SAVE_PAYMENT_DATA);
                asyncTask.execute();
            }


            // Cleared right after the task starts; the amount is already captured in value, so the
            // request is unaffected.
            txtAmount.setText("");
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) { MainActivity.ErrorLog("DepositAmount", "saveData()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity()); }
        }
    }

    /**
     * Runs on the UI thread after each LocalAsyncTask finishes, with the raw SOAP response or the
     * EMPTY_RESULT text. Any exception is logged only when the network is available.
     */
    public void postExecte(enumCall call, Object obj, String[] datavalue) {
        try {
            switch (call) {
                case GET_PAYMENT_TABLE_DATA:
                    // The parser fills the shared MDepositAmountPaymentData instance; when it
                    // reports false, the table keeps its previous adapter and rows.
                    boolean iscustomerdata = new DepositAmountPaymentDataParser().parseData(obj);
                    if (iscustomerdata) {

                        tableview.setDataAdapter(new DepositAmountPaymentMDataAdapter(getActivity(), MDepositAmountPaymentData.getInstance().getPaymentList()));

                    }
                    break;
                case GET_CUSTOMER_SPINNER_DATA:
                    // On success the autocomplete gets the full shared customer list, the same one
                    // shown when the field is empty.
                    boolean isspinnerdata = new DepositAmountCustomerDataParser().parseData(obj);

                    if (isspinnerdata) {
                        MDepositAmountCustomerData objects = MDepositAmountCustomerData.getInstance();
                        DepositAmtCustomerAutocompleteArrayAdapter adapter = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, objects.getPaymentList());
                        ATCustomerName.setAdapter(adapter);
                    }
                    break;
                case SAVE_PAYMENT_DATA:
                    // String.equals is false for any response that is not a String, so only the
                    // failure fallback from CallStoreProcedure shows this message.
                    if (EMPTY_RESULT.equals(obj)) {
                        Toast.makeText(getActivity(), "Record could not be saved", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A successful save reloads the whole table with the "%" filter, even if a
                    // single customer was being shown.
                    loadData("%");
                    Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();
                    break;
            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) { MainActivity.ErrorLog("DepositAmount", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity()); }
        }
    }

    /**
     * Runs one stored-procedure call off the UI thread while a blocking progress dialog is shown,
     * then hands the result back to postExecte.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private ProgressDialog alertDialog;
        private final String[] datavalue;
        private final enumCall enumCall;
        private AlertDialog internetDialog;



        public LocalAsyncTask(String[] datavalue, enumCall getData) {
            super();
            this.datavalue = datavalue;
            this.enumCall = getData;

        }

        /**
         * The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
         * dismisses it. Each task has its own dialog, so the two loads started together each show
         * one.
         */
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog=  NetworkUtils.dialog(getActivity(),"login","no internet access");

        }

        /**
         * The execute() arguments are ignored; the stored procedure name, parameter names and
         * values come from the array given to the constructor. All three call types make the same
         * request.
         */
        protected Object doInBackground(String... args) {
            Object obj = null;
            switch (enumCall) {
                case GET_PAYMENT_TABLE_DATA:
                    obj = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_CUSTOMER_SPINNER_DATA:
                    obj = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case SAVE_PAYMENT_DATA:
                    obj = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
            }
            return obj;
        }

        /**
         * The dialog is dismissed before postExecte runs, so a failure while handling the response
         * does not leave the screen blocked.
         */
        protected void onPostExecute(Object responce) {

            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, responce, datavalue);

        }
    }

    /**
     * Calls the service's generic GetDataTableSP operation over SOAP 1.1, passing the stored
     * procedure name, the pipe-joined names and values, and the server and database names from
     * Global.
     */
    public Object CallStoreProcedure(String SPName, String param, String paramVal) {
        String ServerName = Global.getInstance().getServerName();
        String DBName = Global.getInstance().getDbName();

        String Method_Name = "GetDataTableSP";
        String SOAP_ACTION = "http://tempuri.org/" + Method_Name;

        Object obj = null;
        try {
            // Fragment.getResources() throws when the fragment is detached; that case is caught
            // below and turns into the EMPTY_RESULT text.
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), Method_Name);
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", paramVal);
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // The dotNet flag makes ksoap2 encode the parameters in the style an ASP.NET web
            // service expects.
            envelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);

            // getResponse() gives the first property of the response body, which the parsers in
            // postExecte receive unchanged.
            obj = envelope.getResponse();
            Log.d("DepositAmount", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("DepositAmount", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e) {
            // on failure an empty dataset is handed to the parsers
            obj = EMPTY_RESULT;
        }
        return obj;
    }


    /**
     * Editing state for a new deposit: both inputs are enabled and cleared, Save and Cancel are
     * active, and Add and Refund are off.
     */
    void disableAdd() {
        ATCustomerName.setEnabled(true);
        txtAmount.setEnabled(true);
        tableview.setEnabled(true);

        btnadd.setEnabled(false);
        btnrefund.setEnabled(false);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);
        ATCustomerName.setText("");
        txtAmount.setText("");
        // The borders mirror the enabled flags; on devices below API 16 only the flags change.
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnrefund.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Locked state after Save: both inputs and the table are disabled, Add, Refund and Cancel are
     * active, and Save is off.
     */
    void disableSave() {
        ATCustomerName.setEnabled(false);
        txtAmount.setEnabled(false);
        tableview.setEnabled(false);

        btnadd.setEnabled(true);
        btnrefund.setEnabled(true);
        btnsave.setEnabled(false);
        btnCancel.setEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnrefund.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Refund state: only the amount field is editable. Refund, Save and Cancel stay active, and
     * Add is off.
     */
    void disableRefund() {
        ATCustomerName.setEnabled(false);
        txtAmount.setEnabled(true);
        tableview.setEnabled(false);

        btnadd.setEnabled(false);
        btnrefund.setEnabled(true);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);
        ATCustomerName.setText("");
        txtAmount.setText("");
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnrefund.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Resets FLAG and returns to the same button layout as after a save, except that the amount
     * field stays enabled.
     */
    void disableCancel() {
        FLAG = "ADD";
        ATCustomerName.setEnabled(false);
        txtAmount.setEnabled(true);
        tableview.setEnabled(false);

        btnadd.setEnabled(true);
        btnrefund.setEnabled(true);
        btnsave.setEnabled(false);
        btnCancel.setEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnrefund.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Runs when a row is picked from the autocomplete. It resolves the row to a customer in the
     * shared list, stores its id and filters the table by that customer's name.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
            // Position 0 is the empty head row of the filtered list, so picking it does nothing.
            if (pos > 0) {
                try {

                    String Customer = "";
                    int arlength = MDepositAmountCustomerData.getInstance().getPaymentList().size();
                    int k = 0;
                    // Matches the row view's tag against each user login id and keeps the last
                    // match. If nothing matches, k stays 0 and the first entry of the shared list
                    // is used.
                    for (int i = 1; i < arlength; i++) {
                        if (MDepositAmountCustomerData.getInstance().getPaymentList().get(i).getUserLoginID().equals(v.getTag().toString())) {
                            k = i;
                        }
                    }

                    // The name comes from the shared list, not the typed text, so the field shows
                    // the full stored name.
                    Customer = MDepositAmountCustomerData.getInstance().getPaymentList().get(k).getCustomer();
                    ATCustomerName.setText(Customer);
                    customerID = MDepositAmountCustomerData.getInstance().getPaymentList().get(k).getUserLoginID();
                    txtAmount.requestFocus();
                    // Replaces the listener set in onCreateView. Losing focus hides the keyboard,
                    // and gaining it shows the keyboard on the next UI pass.
                    txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (!hasFocus) {
                                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                return;
                            }
                            // Posting defers showSoftInput until the focus change has been
                            // processed by the view.
                            txtAmount.post(new Runnable() {
                                public void run() {
                                    try {
                                        InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        keyboard.showSoftInput(txtAmount, InputMethodManager.SHOW_IMPLICIT);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });

                        }
                    });

                    // Reloads the payment table filtered by the picked customer's name.
                    loadData(Customer);

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) { MainActivity.ErrorLog("DepositAmount", "onItemClick()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity()); }
                }
            }
        }
    }
}
