/*
 * Records a bank receipt. The user picks a bank and a customer from autocomplete lists that are
 * filled by remote stored-procedure calls, then enters an amount and a narration, and saving sends
 * five stored-procedure calls. Every remote call goes through LocalAsyncTask, which runs
 * CallStoreProcedure in the background and passes the reply to postExecte, keyed by an enumCall
 * value. Lookup results land in shared singletons (MBankReceiptBankData,
 * MDepositAmountCustomerData) that the text watchers and item-click handlers read, and item clicks
 * set AccountHeadID and customerID, which saveData requires. The intended order is Add (loads
 * banks), pick a bank (loads customers), pick a customer, then Save, which locks the form until
 * Add or Cancel is pressed.
 */
package com.ixdano.fragment.DataEntry;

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
import com.ixdano.autocomplete.BankReceiptBankAutocompleteArrayAdapter;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.DepositAmtCustomerAutocompleteArrayAdapter;
import com.ixdano.model.MBankReceiptBankData;
import com.ixdano.model.MDepositAmountCustomerData;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.BankReceiptBankDataParser;
import com.ixdano.network.DepositAmountCustomerDataParser;
import com.ixdano.network.NetworkUtils;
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

public class PaymentReceivedCentralBankReceipt extends Fragment
        implements View.OnClickListener {
    private CustomAutoCompleteView ATCustomerName, ATBank;//Autocomplete View  declaration
    /**
     * Set only by the item-click handlers from the cached lists; saveData refuses to run while
     * either is null.
     */
    private String customerID, AccountHeadID;//String declaration
    private TextView txtType, txtdate;//TextView declaration
    private EditText txtAmount;//EditText declaration
    /**
     * Date1 holds the chosen date as MM/dd/yyyy, the form sent in every save, while txtdate shows
     * the same day as dd/MM/yyyy.
     */
    private String currdate, Date1;//String declaration
    private Button btnadd, btnsave, btnCancel;//Button Declaration
    private EditText etNarration;
    /**
     * Keeps the picked date between picker openings, so the dialog reopens on the last chosen day
     * rather than on today.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged. The same day is
     * then written in two orders: the 5th of March shows as "05/03/..." in txtdate while Date1
     * becomes "03/05/...".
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
            String s = sdf.format(myCalendar.getTime()).toString();
            txtdate.setText(s);
            Date1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(myCalendar.getTime());
        }


    };
    /**
     * Only ever "ADD" in this code; GetBank and GetCustomer fetch only while it holds that value,
     * and disableCancel sets it back.
     */
    private String FLAG = "ADD";
    /**
     * Shared by the five save tasks: any of the first four that gets a null reply sets it, and the
     * last one reads it to choose its message. saveData resets it before queuing.
     */
    private boolean saveFailed;
    private boolean refund = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frag_bank_receipt,
                container, false);
        try {
            // The toolbar belongs to the host activity, so it is looked up there; without it the
            // header and Back button are left as they are.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView headerText = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                headerText.setText("Bank Receipt");
                final TextView txtBack = (TextView) toolbar.findViewById(R.id.btnExit);
                txtBack.setText("Back");
                txtBack.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            if (fm.getBackStackEntryCount() > 0) {
                                // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, so
                                // Back returns to the state before any back-stack entry was added,
                                // not just to the previous fragment.
                                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A failure in the toolbar setup is only printed, and the view setup below still runs;
            // the early return happens only if printing itself throws.
            try
            {
                e.printStackTrace();
            } catch (Exception c) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("PaymentReceivedCentralBankReceipt", "postExecte", c.toString(), String.valueOf(c.getStackTrace()[0]), getActivity());
                return rootView;
            }
        }
        try {
            ATCustomerName = (CustomAutoCompleteView) rootView.findViewById(R.id.etCustomerName);
            ATBank = (CustomAutoCompleteView) rootView.findViewById(R.id.etBank);
            txtType = rootView.findViewById(R.id.txtType);
            txtAmount = rootView.findViewById(R.id.txtAmount);
            etNarration = (EditText) rootView.findViewById(R.id.etNarration);
            txtdate = (TextView) rootView.findViewById(R.id.txtDate);
            btnadd = (Button) rootView.findViewById(R.id.btnAdd);
            btnsave = (Button) rootView.findViewById(R.id.btnSave);
            btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
            final RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout);
            txtdate.setOnClickListener(this);
            btnadd.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            ATBank.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The bank cache is filled lazily. On an edit with an empty cache, all banks
                    // are requested with "%", but the reply arrives later, so this same edit still
                    // filters the empty cache.
                    if (MBankReceiptBankData.getInstance().getBankList().size() == 0) {
                        GetBank("%");
                    }
                    // The list always starts with a blank entry because row 0 is skipped by the
                    // loop below and by the click handlers, which ignore position 0.
                    List<MBankReceiptBankData> list = new ArrayList<>();
                    list.add(new MBankReceiptBankData());
                    int i = 1;
                    // Case-insensitive prefix match over the cached banks: typing "ce" keeps a
                    // bank described "Central" but not one described "Recent". Text containing
                    // that literal leaves the adapter unchanged.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (i = 1; i < MBankReceiptBankData.getInstance().getBankList().size(); i++) {
                            if (MBankReceiptBankData.getInstance().getBankList().get(i).getDescription().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MBankReceiptBankData bank = new MBankReceiptBankData();
                                bank.setAccountHeadID(MBankReceiptBankData.getInstance().getBankList().get(i).getAccountHeadID());
                                bank.setDescription(MBankReceiptBankData.getInstance().getBankList().get(i).getDescription());
                                list.add(bank);
                            }
                        }
                        BankReceiptBankAutocompleteArrayAdapter adapter = new BankReceiptBankAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, list);
                        ATBank.setAdapter(adapter);
                        ATBank.requestFocus();
                    }
                    // Clearing the field restores the whole cached list, shown with a different
                    // row layout than the filtered list.
                    if (s.length() == 0) {
                        final MBankReceiptBankData bank = MBankReceiptBankData.getInstance();
                        BankReceiptBankAutocompleteArrayAdapter adapter = new BankReceiptBankAutocompleteArrayAdapter(getActivity(), R.layout.bank_list_view_row_item, bank.getBankList());
                        ATBank.setAdapter(adapter);
                        ATBank.requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Same filtering as the bank field, but over customer names. It never fetches,
                    // because the customer cache is filled by GetCustomer after a bank is picked.
                    List<MDepositAmountCustomerData> list = new ArrayList<>();
                    list.add(new MDepositAmountCustomerData());
                    int i = 1;
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (i = 1; i < MDepositAmountCustomerData.getInstance().getPaymentList().size(); i++) {
                            if (MDepositAmountCustomerData.getInstance().getPaymentList().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MDepositAmountCustomerData bank = new MDepositAmountCustomerData();
                                bank.setUserLoginID(MDepositAmountCustomerData.getInstance().getPaymentList().get(i).getUserLoginID());
                                bank.setCustomer(MDepositAmountCustomerData.getInstance().getPaymentList().get(i).getCustomer());
                                bank.setDescription(MDepositAmountCustomerData.getInstance().getPaymentList().get(i).getDescription());
                                list.add(bank);
                            }
                        }
                        DepositAmtCustomerAutocompleteArrayAdapter adapter = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, list);
                        ATCustomerName.setAdapter(adapter);
                        ATCustomerName.requestFocus();
                    }
                    if (s.length() == 0) {
                        final MDepositAmountCustomerData bank = MDepositAmountCustomerData.getInstance();
                        DepositAmtCustomerAutocompleteArrayAdapter adapter = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, bank.getPaymentList());
                        ATCustomerName.setAdapter(adapter);
                        ATCustomerName.requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // These handlers set AccountHeadID and customerID, which saveData needs.
            ATBank.setOnItemClickListener(new BankItemClick());
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());
            // Tapping the background hides the soft keyboard; the boolean returned by the hide
            // call is not used.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {

                    }
                }
            });
            // Leaving the amount field also hides the keyboard.
            txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                        }
                    }
                }
            });

            // Starts with today's date, so a save made without opening the picker still has a
            // Date1.
            currentDate();//Show current date
            // setBackground exists only from API 16, so older devices keep the default look. The
            // save button starts with the disabled border until Add is pressed.
            if (android.os.Build.VERSION.SDK_INT >= 16)//Check if Drawable resource is compatible or not
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));//Set background to  resource
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralBankReceipt", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return rootView;
    }

    /**
     * Chooses the customer-lookup procedure from the logged-in user's type and queues it; value is
     * the filter sent with the customer parameter, and BankItemClick passes "%". Names and values
     * pair by position, so login "42" with "%" gives "loginid|customer" and "42|%".
     */
    private void GetCustomer(String value) {
        try {
            if (FLAG.equals("ADD")) {
                String TypeOfLoginID = MUserLogin.getInstance().getTypeOfLoginID();
                String LoginID = MUserLogin.getInstance().getUserLoginID();
                // Users of types 9, 10 and 11 get no fetch. A type not matched below leaves spName
                // empty, and the call is still queued.
                if (TypeOfLoginID.equals("9")
                        || TypeOfLoginID.equals("10")
                        || TypeOfLoginID.equals("11"))
                    return;
                String spName = "", paramName = "", paramValue = "";
                if (TypeOfLoginID.equals("2")) {
                    spName = "MGetsubstockist1";
                    paramName = "loginid|customer";
                    paramValue = LoginID + "|" + value;
                }
                if (TypeOfLoginID.equals("3")) {
                    spName = "MGetagent2";
                    paramName = "loginid|customer";
                    paramValue = LoginID + "|" + value;
                }
                if (TypeOfLoginID.equals("4")) {
                    spName = "MGetcustomer1";
                    paramName = "loginid|customer";
                    paramValue = LoginID + "|" + value;
                }
                // Types 1 and 5 send no login ID and a fixed second value of "Y".
                if (TypeOfLoginID.equals("1") || TypeOfLoginID.equals("5")) {
                    spName = "MGetstockistCentralBank";
                    paramName = "customer|value";
                    paramValue = value + "|Y";
                }
                String[] data = {spName, paramName, paramValue};
                new LocalAsyncTask(data, enumCall.GET_CUSTOMER_SPINNER_DATA).execute();//Call LocalAsyncTask to get Customer Spinner Data
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralBankReceipt", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }
    /**
     * Queues the bank lookup with value as its only parameter, under the same FLAG check and
     * login-type exclusions as GetCustomer. postExecte parses the reply into MBankReceiptBankData.
     */
    private void GetBank(String value) {
        try {
            if (FLAG.equals("ADD")) {
                String TypeOfLoginID = MUserLogin.getInstance().getTypeOfLoginID();
                String LoginID = MUserLogin.getInstance().getUserLoginID();
                if (TypeOfLoginID.equals("9")
                        || TypeOfLoginID.equals("10")
                        || TypeOfLoginID.equals("11"))
                    return;
                String[] data = {"Get_BankName", "bank", value};
                new LocalAsyncTask(data, enumCall.GET_BANK_SPINNER_DATA).execute();//Call LocalAsyncTask to get Bank Spinner Data
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralBankReceipt", "GetBank", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }
    /**
     * Single handler for the four views registered in onCreateView, chosen by view ID.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd://Disable add button
                disableAdd();
                break;
            case R.id.btnSave://Disable save button
                try {
                    // Types 9, 10 and 11 cannot save; the click does nothing and the form stays as
                    // it is.
                    String TypeOfLoginID = MUserLogin.getInstance().getTypeOfLoginID();
                    if (TypeOfLoginID.equals("9")
                            || TypeOfLoginID.equals("10")
                            || TypeOfLoginID.equals("11"))
                        return;
                    saveData();//call save method
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("PaymentReceivedCentralBankReceipt", "onClickSave", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
                break;
            case R.id.btnCancel://Reset to add mode
                disableCancel();
                break;
            case R.id.txtDate://Get date from Date Picker
                // Opens the picker on the day held in myCalendar; the choice comes back through
                // the date listener.
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            default:
                break;
        }
    }
    /**
     * Checks run in this order: narration, then both selections, then amount. The first failing
     * check shows a message and stops. On success the form is locked and five calls are queued.
     * Under AsyncTask's default serial executor they run one at a time in submission order, so the
     * account-head entry finishes last and sees the saveFailed flag left by the four before it.
     */
    private void saveData() {
        int amount;
        // ValueAcHEAD is read before any checks and equals AccountHeadID at this point.
        String type, ValueAcHEAD = AccountHeadID;
        type = txtType.getText().toString();
        if(etNarration.getText().toString().trim().isEmpty()){
            etNarration.requestFocus();
            Toast.makeText(getActivity(), "Please add Narration", Toast.LENGTH_SHORT).show();
            return;
        }
        if (customerID == null || AccountHeadID == null) {
            Toast.makeText(getActivity(), "Please select Bank and Customer", Toast.LENGTH_SHORT).show();
            return;
        }
        if (txtAmount.getText().toString().trim().isEmpty()) {
            txtAmount.requestFocus();
            Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
        } else {
            // Whole numbers only: "12.5" throws here, before anything is sent.
            amount = Integer.parseInt(txtAmount.getText().toString().trim());
            disableSave();
            try {
                // Cleared before queuing, so a failure from an earlier save does not carry into
                // this save's message.
                saveFailed = false;
                // Both drop calls send the same key columns and values, such as
                // "dt|customer|type|accounthead" with "<Date1>|C1|Received|H7".
                String table_name = "MDropPaymnetsReceivedNew";
                String PK = "dt|customer|type|accounthead";
                String FK = Date1 + "|" + customerID + "|" + type + "|" + AccountHeadID;
                String[] data = {table_name, PK, FK};
                new LocalAsyncTask(data, enumCall.SAVE_DROP_PAYMENT_RECEIVED).execute();
                String table_name2 = "MDropBankPaymnetsReceivedNew";
                String PK2 = "dt|customer|type|accounthead";
                String FK2 = Date1 + "|" + customerID + "|" + type + "|" + AccountHeadID;
                String[] data2 = {table_name2, PK2, FK2};
                new LocalAsyncTask(data2, enumCall.SAVE_DROP_BANK_PAYMENT_RECEIVED).execute();

                // Columns and values fall back to the drop keys when the type is not "Received"
                String spNameACHEAD = "MInsertBankPaymnetsReceivedToMAccount";
                String columnNameAC = PK2;
                String datavalueAc = FK2;
                // For type "Received", amount 500, customer C1 and head H7, the columns become
                // "amount|type|customer|dt|accounthead" and the values "500|R|C1|<Date1>|H7". For
                // any other type, the drop key lists above are extended instead.
                if (txtType.getText().toString().equals("Received")) {
                    columnNameAC = "amount|type";
                    datavalueAc = amount + "|R";
                }
                columnNameAC += "|customer|dt|accounthead";
                datavalueAc += "|" + customerID + "|" + Date1 + "|" + ValueAcHEAD;
                String[] dataAC = {spNameACHEAD, columnNameAC, datavalueAc};
                new LocalAsyncTask(dataAC, enumCall.INSERT_BANKPMT_TO_MACCOUNT).execute();
                String spNameA = "MInsertBankPaymnetsReceived";
                String columnNamea = "amount|type";
                // For "Received", this call sends the same columns and values as the previous one.
                // For other types it reuses that call's column list, with AccountHeadID as the
                // leading value.
                String datavaluea = AccountHeadID;
                if (txtType.getText().toString().equals("Received"))
                    datavaluea = amount + "|R";
                else
                    columnNamea = columnNameAC;
                String[] dataa = {spNameA, columnNamea + "|customer|dt|accounthead", datavaluea + "|" + customerID + "|" + Date1 + "|" + ValueAcHEAD};
                new LocalAsyncTask(dataa, enumCall.INSERT_BANKPMT).execute();

                String spName5 = "Insert_AccountHeadEntryCommon";
                String columnName5 = "headid";
                String datavalue5 = AccountHeadID;
                // For "Received", the call carries date, amount, customer and narration. Pipes in
                // the narration become spaces so the value count still matches the five columns,
                // and " Receipts" is appended. Any other type sends only headid.
                if (txtType.getText().toString().equals("Received")) {
                    columnName5 += "|dt|amount|customer|Naration";
                    datavalue5 += "|" + Date1 + "|" + amount + "|" + customerID + "|" + etNarration.getText().toString().replace("|", " ") + " Receipts";
                }
                String[] data5 = {spName5, columnName5, datavalue5};
                new LocalAsyncTask(data5, enumCall.INSERT_ACCOUNT_HEAD_ENTRY).execute();
                // Cleared right after queuing, before any reply arrives, so the fields are empty
                // even when the save later fails.
                etNarration.setText("");
                txtAmount.setText("");
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("PaymentReceivedCentralBankReceipt", "saveData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Runs one stored-procedure call. datavalue holds the procedure name, the pipe-joined column
     * names and the pipe-joined values, and enumCall tells postExecte how to treat the reply. Each
     * instance shows its own progress dialog.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private ProgressDialog alertDialog;
        private final String[] datavalue;
        private final enumCall enumCall;
        private AlertDialog internetDialog;
        public LocalAsyncTask(String[] value, enumCall enumCall) {
            datavalue = value;
            this.enumCall = enumCall;
        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            // Not cancelable, so the user cannot act on the form until onPostExecute dismisses it.
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // Every listed call sends the same three strings; the switch only decides which
            // enumCall values reach the server, and any other value returns null.
            switch (enumCall) {
                case GET_CUSTOMER_SPINNER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_BANK_SPINNER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case SAVE_DROP_PAYMENT_RECEIVED:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case SAVE_DROP_BANK_PAYMENT_RECEIVED:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case INSERT_BANKPMT_TO_MACCOUNT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case INSERT_BANKPMT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case INSERT_ACCOUNT_HEAD_ENTRY:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {
            // Dismissed before the result is handled, so any toast from postExecte shows with no
            // dialog over it.
            if (alertDialog != null)
                alertDialog.dismiss();
            postExecte(enumCall, responce, datavalue);
        }
    }
    /**
     * Runs on the main thread with the raw SOAP reply. A null reply means the call failed, since
     * CallStoreProcedure returns null on any exception.
     */
    public void postExecte(enumCall enumCall, Object responce, String[] datavalue) {
        try {
            switch (enumCall) {
                case GET_CUSTOMER_SPINNER_DATA:
                    // On success the parser fills the customer singleton. The adapter then shows
                    // the full list, and clearing the text fires the watcher, which sets the full
                    // list again.
                    if (new DepositAmountCustomerDataParser().parseData(responce)) {
                        final MDepositAmountCustomerData customerData = MDepositAmountCustomerData.getInstance();
                        DepositAmtCustomerAutocompleteArrayAdapter adapter = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, customerData.getPaymentList());
                        ATCustomerName.setAdapter(adapter);
                        ATCustomerName.setText("");
                    }
                    break;
                case GET_BANK_SPINNER_DATA:
                    if (new BankReceiptBankDataParser().parseData(responce)) {
                        final MBankReceiptBankData bankData = MBankReceiptBankData.getInstance();
                        BankReceiptBankAutocompleteArrayAdapter adapter = new BankReceiptBankAutocompleteArrayAdapter(getActivity(), R.layout.bank_list_view_row_item, bankData.getBankList());
                        ATBank.setAdapter(adapter);
                        ATBank.setText("");
                    }
                    break;
                case SAVE_DROP_PAYMENT_RECEIVED:
                case SAVE_DROP_BANK_PAYMENT_RECEIVED:
                case INSERT_BANKPMT_TO_MACCOUNT:
                case INSERT_BANKPMT:
                    // The four write calls only record a failure and show nothing themselves.
                    if (responce == null)
                        saveFailed = true;
                    break;
                case INSERT_ACCOUNT_HEAD_ENTRY:
                    // The account-head entry is the last save call queued, so its message covers
                    // all five: it reports failure if its own reply is null or if any earlier
                    // write failed.
                    if (responce == null || saveFailed)
                        Toast.makeText(getActivity(), "Record could not be saved", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralBankReceipt", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }
    /**
     * Method to call Store Procedure
     * SPName is  procedure  Name
     * param is pipe(|) separated column names
     * param val is pipe(|) Separated  parameter values
     */
    public Object CallStoreProcedure(String SPName, String param, String paramVal) {

        // Server and database names come from the Global singleton and are sent as request
        // properties, so this one web method serves every procedure used here.
        String SERVERNAME = Global.getInstance().getServerName();
        String DBNAME = Global.getInstance().getDbName();
        String METHOD_NAME = "GetDataTableSP";
        Object obj = null;
        String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;

        try {
            String NAMESPACE = getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", paramVal);
            request.addProperty("ServerName", SERVERNAME);
            request.addProperty("DBName", DBNAME);
            // Builds a SOAP 1.1 envelope with the .NET flag set, and uses the request both as
            // bodyOut and as the output object.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            String SOAP_ADDRESS = getResources().getString(R.string.SOAP_ADDRESS);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
            // Blocking network call; it runs off the main thread because doInBackground is its
            // only caller here.
            androidHttpTransport.call(SOAP_ACTION, envelope);
            obj = envelope.getResponse();
            Log.d("BankReceipt", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("BankReceipt", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception exception) {
            // Any failure is logged and leaves obj null, which postExecte treats as a failed call.
            Log.e("BankReceipt", "CallStoreProcedure - " + SPName, exception);
        }
        return obj;
    }
    /**
     * Opens the form for a new entry: clears and enables the inputs, enables Save and Cancel, and
     * fetches all banks again. Only the text is cleared, so customerID and AccountHeadID keep
     * their last values until a list item is clicked.
     */
    void disableAdd() {
        ATBank.setEnabled(true);
        ATCustomerName.setEnabled(true);
        ATBank.setText("");
        ATCustomerName.setText("");
        etNarration.setText("");
        etNarration.setEnabled(true);
        txtAmount.setEnabled(true);
        btnadd.setEnabled(false);//disable add button
        btnsave.setEnabled(true);//enable save button
        btnCancel.setEnabled(true);//eneble cancel button
        ATBank.requestFocus();
        GetBank("%");
        if (android.os.Build.VERSION.SDK_INT >= 16)//Check if Drawable resource is compatible or not
        {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));//Set background to  resource
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));//Set background to  resource
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));//Set background to  resource
        }
    }
    /**
     * Method to lock the inputs and the save button and enable the add button
     */
    void disableSave() {
        // Called once validation passes, so the same entry cannot be saved again without pressing
        // Add.
        ATCustomerName.setEnabled(false);
        ATBank.setEnabled(false);
        etNarration.setEnabled(false);
        txtAmount.setEnabled(false);
        btnadd.setEnabled(true);//enable add button
        btnsave.setEnabled(false);//disable save button
        btnCancel.setEnabled(true);//eneble cancel button
        if (android.os.Build.VERSION.SDK_INT >= 16)//Check if Drawable resource is compatible or not
        {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));//Set background to  resource
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));//Set background to  resource
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));//Set background to  resource
        }
    }
    /**
     * Method to reset to add mode and disable the bank and customer inputs
     */
    void disableCancel() {
        // Leaves narration and amount editable but disables bank, customer and Save, so nothing
        // can be saved until Add is pressed. The selected IDs are kept.
        FLAG = "ADD";
        ATCustomerName.setEnabled(false);
        etNarration.setEnabled(true);
        txtAmount.setEnabled(true);
        ATBank.setEnabled(false);
        btnadd.setEnabled(true);//enable add button
        btnsave.setEnabled(false);//disable save button
        btnCancel.setEnabled(true);//enable cancel button
        if (android.os.Build.VERSION.SDK_INT >= 16)//Check if Drawable resource is compatible or not
        {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));//Set background to  resource
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));//Set background to  resource
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));//Set background to  resource
        }
    }

    /**
     * One constant per remote call. LocalAsyncTask and postExecte both switch on it, so adding a
     * call means adding a case in both.
     */
    public enum enumCall {
        GET_CUSTOMER_SPINNER_DATA, GET_BANK_SPINNER_DATA, SAVE_DROP_PAYMENT_RECEIVED, INSERT_BANKPMT_TO_MACCOUNT, INSERT_BANKPMT, INSERT_ACCOUNT_HEAD_ENTRY, SAVE_DROP_BANK_PAYMENT_RECEIVED
    }

    /**
     * Method to get current date
     */
    public void currentDate() {
        try {
            // Writes today in both formats: dd/MM/yyyy to the date view and MM/dd/yyyy to Date1.
            // myCalendar is not touched here.
            Calendar cal = Calendar.getInstance();
            Date date = cal.getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String ServerDate = df.format(date);
            txtdate.setText(ServerDate);
            SimpleDateFormat df2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date1 = df2.format(date).toString();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralBankReceipt", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    private class BankItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the blank first row and is ignored.
            if (position > 0) {
                try {
                    int loop = 1, Index = 0;
                    // The clicked row's tag is matched against account-head IDs in the full cached
                    // list, because a position in a filtered adapter does not match the cache
                    // index. If nothing matches, Index stays 0 and row 0 of the cache is used;
                    // with duplicate IDs the last match wins.
                    for (loop = 1; loop < MBankReceiptBankData.getInstance().getBankList().size(); loop++) {
                        if (MBankReceiptBankData.getInstance().getBankList().get(loop).getAccountHeadID().equals(view.getTag().toString())) {
                            Index = loop;
                        }
                    }
                    ATBank.setText(MBankReceiptBankData.getInstance().getBankList().get(Index).getDescription());
                    AccountHeadID = MBankReceiptBankData.getInstance().getBankList().get(Index).getAccountHeadID();
                    // Picking a bank is what triggers the customer fetch for the next field.
                    GetCustomer("%");
                    ATCustomerName.requestFocus();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("PaymentReceivedCentralBankReceipt", "BankItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position > 0) {
                try {
                    int loop = 1, Index = 0;


                    // Same lookup as BankItemClick, matched on user login IDs. The match becomes
                    // customerID, and focus moves to the amount field.
                    for (loop = 1; loop < MDepositAmountCustomerData.getInstance().getPaymentList().size(); loop++) {
                        if (MDepositAmountCustomerData.getInstance().getPaymentList().get(loop).getUserLoginID().equals(view.getTag().toString())) {
                            Index = loop;

                        }
                    }
                    ATCustomerName.setText(MDepositAmountCustomerData.getInstance().getPaymentList().get(Index).getCustomer());
                    customerID = MDepositAmountCustomerData.getInstance().getPaymentList().get(Index).getUserLoginID();

                    txtAmount.requestFocus();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("PaymentReceivedCentralBankReceipt", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }

        }

    }
}
