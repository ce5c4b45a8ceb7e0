/*
 * Runs a bank payment entry form: the user picks a bank and then a customer from autocomplete
 * lists, enters an amount and a narration, and saves. Every server call goes through
 * LocalAsyncTask, which runs CallStoreProcedure off the main thread and hands the result to
 * postExecte, where an enumCall value picks the handling. The order of use matters: Add loads the
 * bank list, choosing a bank loads the customer list, and Save needs both picks. Save then queues
 * five stored-procedure calls, and saveFailed is shared across their callbacks so that the last
 * one can report the overall outcome.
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

public class PaymentReceivedCentralBankPayment extends Fragment implements View.OnClickListener {
    /**
     * Holds the last picked date, so the picker reopens on that date rather than on today.
     */
    Calendar myCalendar = Calendar.getInstance();
    private TextView txtdate, txtType;
    private EditText txtAmount, etNarration;
    private Button btnadd, btnsave, btnCancel;
    private CustomAutoCompleteView ATCustomerName, ATBank;
    /**
     * AccountHeadID is set only by BankItemClick and customerID only by CustomerItemClick.
     * disableAdd resets both to null, and saveData refuses to save while either one is null.
     */
    private String currdate, AccountHeadID;
    /**
     * Date1 is the date in MM/dd/yyyy form that goes into every save request. The visible field
     * shows dd/MM/yyyy instead, so the two must be updated together.
     */
    private String customerID,Date1;

    /**
     * Writes the picked day into myCalendar and refreshes both date forms. DatePicker months are
     * zero-based, like Calendar.MONTH, so they are passed through unchanged. For example, day 5 of
     * month index 2 shows as 05/03/yyyy, while Date1 becomes 03/05/yyyy.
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
            String cDate = sdf.format(myCalendar.getTime()).toString();
            txtdate.setText(cDate);
            Date1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(myCalendar.getTime());
        }
    };

    /**
     * Tags each LocalAsyncTask so that postExecte knows how to treat its response. doInBackground
     * runs every constant the same way.
     */
    public enum enumCall {
        GET_CUSTOMER_SPINNER_DATA,
        GET_BANK_SPINNER_DATA,
        SAVE_DROP_PAYMENT_RECEIVED,
        INSERT_BANKPMT_TO_MACCOUNT,
        INSERT_BANKPMT,
        INSERT_ACCOUNT_HEAD_ENTRY,
        SAVE_DROP_BANK_PAYMENT_RECEIVED
    }

    /**
     * GetCustomer and GetBank send requests only while this equals "ADD". The only value this code
     * assigns is "ADD", in disableCancel.
     */
    private String FLAG = "ADD";
    /**
     * Reset at the start of each save, set by a null response from any of the first four save
     * calls, and read by the fifth call's callback to choose its toast.
     */
    private boolean saveFailed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets up the toolbar, the views, the listeners and today's date. Each stage has its own
        // try, so a toolbar failure still lets the form get wired.
        final View rootView = inflater.inflate(R.layout.frag_bank_payment, container, false);
        try {
            // The toolbar belongs to the host activity, so it is looked up there and only changed
            // if it is present.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader = toolbar.findViewById(R.id.toolbarHeader);
                toolbarHeader.setText("Bank Payment");
                TextView toolbarExit = toolbar.findViewById(R.id.btnExit);
                toolbarExit.setText("Back");
                toolbarExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            if(fm.getBackStackEntryCount() > 0) {
                                // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack
                                // entry, not just this fragment's, so Back returns to the bottom
                                // of the stack.
                                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // The error log and the early return run only if printing the stack trace itself
            // throws. Otherwise setup goes on to the view wiring below.
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("PaymentReceivedCentralBankPayment", "onCreateView", e1.toString(), String.valueOf(e1.getStackTrace()[0]), getActivity());
                return rootView;
            }
        }
        try {
            ATCustomerName = rootView.findViewById(R.id.etCustomerName);
            ATBank = rootView.findViewById(R.id.etBank);
            txtType = rootView.findViewById(R.id.txtType);
            txtAmount = rootView.findViewById(R.id.txtAmount);
            etNarration = rootView.findViewById(R.id.etNarration);
            txtdate = rootView.findViewById(R.id.txtDate);
            btnadd = rootView.findViewById(R.id.btnAdd);
            btnsave = rootView.findViewById(R.id.btnSave);
            btnCancel = rootView.findViewById(R.id.btnCancel);
            RelativeLayout RelativeLayout = rootView.findViewById(R.id.RelativeLayout);
            txtdate.setOnClickListener(this);
            btnadd.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            // Rebuilds the bank suggestions on every keystroke from the list cached in
            // MBankReceiptBankData. The filter is a case-insensitive prefix match on the
            // description, so typing "ab" keeps "Abc Bank" but drops "My Abc".
            ATBank.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    BankReceiptBankAutocompleteArrayAdapter adapter;
                    List<MBankReceiptBankData> bankReceiptBankDataList = new ArrayList<>();
                    // A blank entry is placed at index 0 to match the cached list, whose index 0
                    // is also skipped by the loop and ignored by BankItemClick.
                    bankReceiptBankDataList.add(new MBankReceiptBankData());
                    if (charSequence.length() > 0) {
                        // Text containing the literal "com.eloto" gets no new adapter, so the
                        // suggestions stay as they were.
                        if (!charSequence.toString().contains("com.eloto")) {
                            for (int i3 = 1; i3 < MBankReceiptBankData.getInstance().getBankList().size(); i3++) {
                                if (MBankReceiptBankData.getInstance().getBankList().get(i3).getDescription().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                    MBankReceiptBankData bankReceiptBankData = new MBankReceiptBankData();
                                    bankReceiptBankData.setAccountHeadID(MBankReceiptBankData.getInstance().getBankList().get(i3).getAccountHeadID());
                                    bankReceiptBankData.setDescription(MBankReceiptBankData.getInstance().getBankList().get(i3).getDescription());
                                    bankReceiptBankDataList.add(bankReceiptBankData);
                                }
                            }
                            adapter = new BankReceiptBankAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, bankReceiptBankDataList);
                            ATBank.setAdapter(adapter);
                            ATBank.requestFocus();
                        }
                    }
                    // An empty field shows the whole cached list with the bank row layout, whereas
                    // a filtered list uses the stockiest row layout.
                    if (charSequence.length() == 0) {
                        MBankReceiptBankData data = MBankReceiptBankData.getInstance();
                        adapter = new BankReceiptBankAutocompleteArrayAdapter(getActivity(), R.layout.bank_list_view_row_item, data.getBankList());
                        ATBank.setAdapter(adapter);
                        ATBank.requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            // Filters customers the same way as banks, by a case-insensitive prefix on the
            // customer name. Each match copies the login ID, name and description into a new
            // entry.
            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    DepositAmtCustomerAutocompleteArrayAdapter adapter;
                    List<MDepositAmountCustomerData> depositAmountCustomerDataList = new ArrayList<>();
                    // Blank entry at index 0, kept aligned with CustomerItemClick, which ignores
                    // position 0.
                    depositAmountCustomerDataList.add(new MDepositAmountCustomerData());
                    if (charSequence.length() > 0) {
                        if (!charSequence.toString().contains("com.eloto")) {
                            for (int i3 = 1; i3 < MDepositAmountCustomerData.getInstance().getPaymentList().size(); i3++) {
                                if (MDepositAmountCustomerData.getInstance().getPaymentList().get(i3).getCustomer().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                    MDepositAmountCustomerData data = new MDepositAmountCustomerData();
                                    data.setUserLoginID(MDepositAmountCustomerData.getInstance().getPaymentList().get(i3).getUserLoginID());
                                    data.setCustomer(MDepositAmountCustomerData.getInstance().getPaymentList().get(i3).getCustomer());
                                    data.setDescription(MDepositAmountCustomerData.getInstance().getPaymentList().get(i3).getDescription());
                                    depositAmountCustomerDataList.add(data);
                                }
                            }
                            adapter = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, depositAmountCustomerDataList);
                            ATCustomerName.setAdapter(adapter);
                            ATCustomerName.requestFocus();
                        }
                    }
                    if (charSequence.length() == 0) {
                        MDepositAmountCustomerData data = MDepositAmountCustomerData.getInstance();
                        adapter = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, data.getPaymentList());
                        ATCustomerName.setAdapter(adapter);
                        ATCustomerName.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            // Picking a bank fills AccountHeadID and loads customers. Picking a customer fills
            // customerID. Save depends on both having happened.
            ATBank.setOnItemClickListener(new BankItemClick());
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());
            // Tapping the background layout hides the soft keyboard. The empty if statement only
            // discards the returned boolean.
            RelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS))
                        ;
                }
            });
            // Hides the keyboard when the amount field loses focus, for example when the user
            // moves on to another field.
            txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS))
                            ;
                    }
                }
            });
            // Sets Date1 at creation time, so a save made without opening the picker sends today's
            // date.
            currentDate();
            // Save starts with the disabled look. Add is the entry point that enables the form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        } catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralBankPayment", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return rootView;
    }

    /**
     * Maps a tapped suggestion back to the cached customer list through the row view's tag, which
     * is compared with each entry's UserLoginID.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // If no cached entry matches the tag, this stays 0 and the entry at index 0 is used.
            int selectedPosition = 0;
            if (i > 0) {
                try {
                    for (int j = 1; j < MDepositAmountCustomerData.getInstance().getPaymentList().size(); j++) {
                        // The loop does not break, so if two entries share a login ID, the last
                        // one wins.
                        if (MDepositAmountCustomerData.getInstance().getPaymentList().get(j).getUserLoginID().equals(view.getTag().toString()))
                            selectedPosition = j;
                    }
                    // Replaces the typed prefix with the full name and stores the ID that saveData
                    // sends, then moves focus to the amount field.
                    ATCustomerName.setText(MDepositAmountCustomerData.getInstance().getPaymentList().get(selectedPosition).getCustomer());
                    customerID = MDepositAmountCustomerData.getInstance().getPaymentList().get(selectedPosition).getUserLoginID();
                    txtAmount.requestFocus();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("PaymentReceivedCentralBankPayment", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    /**
     * Resolves a tapped bank row through its tag, which is compared with each cached entry's
     * AccountHeadID. Position 0, the blank entry, is ignored.
     */
    private class BankItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            int selectedPosition = 0;
            if (i > 0) {
                try {
                    int size = MBankReceiptBankData.getInstance().getBankList().size();
                    // The list size is read once before the loop. Matching works as in
                    // CustomerItemClick: the last match wins, and index 0 is the fallback.
                    for (int j = 1; j < size; j++) {
                        if (MBankReceiptBankData.getInstance().getBankList().get(j).getAccountHeadID().equals(view.getTag().toString()))
                            selectedPosition = j;
                    }
                    ATBank.setText(MBankReceiptBankData.getInstance().getBankList().get(selectedPosition).getDescription());
                    AccountHeadID = MBankReceiptBankData.getInstance().getBankList().get(selectedPosition).getAccountHeadID();
                    // Loading customers only after a bank is picked makes the bank the first
                    // choice. The literal "%" is sent as the customer filter value.
                    GetCustomer("%");
                    ATCustomerName.requestFocus();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("PaymentReceivedCentralBankPayment", "BankItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    /**
     * Chooses the customer stored procedure and its parameters from the logged-in user's type,
     * then queues a GET_CUSTOMER_SPINNER_DATA task. Names and values are pipe-joined strings
     * paired by position.
     */
    private void GetCustomer(String letter) {
        try {
            if (FLAG.equals("ADD")) {
                String UserType = MUserLogin.getInstance().getTypeOfLoginID();
                String LoginID = MUserLogin.getInstance().getUserLoginID();
                // Login types 9, 10 and 11 get no request. For any other allowed type that is not
                // listed below, the three strings stay empty and are sent as they are.
                if (!UserType.equals("9") && !UserType.equals("10") && !UserType.equals("11")) {
                    String SPName = "", Param = "", ParamVal = "";
                    if (UserType.equals("2")) {
                        SPName = "MGetsubstockist1";
                        Param = "loginid|customer";
                        ParamVal = LoginID + "|" + letter;
                    }
                    if (UserType.equals("3")) {
                        SPName = "MGetagent2";
                        Param = "loginid|customer";
                        ParamVal = LoginID + "|" + letter;
                    }
                    // Types 2 and 3 send the login ID followed by the filter. Types 1, 5 and 7
                    // send the filter followed by the fixed value "Y", with no login ID.
                    if (UserType.equals("1") || UserType.equals("5") || UserType.equals("7")) {
                        SPName = "MGetstockistCentralBank";
                        Param = "customer|value";
                        ParamVal = letter + "|" + "Y";
                    }
                    // The array order, name then parameter names then values, is the order
                    // doInBackground passes to CallStoreProcedure.
                    String[] datavalue = {SPName, Param, ParamVal};
                    LocalAsyncTask callwebservice = new LocalAsyncTask(datavalue, enumCall.GET_CUSTOMER_SPINNER_DATA);
                    callwebservice.execute();
                }
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralBankPayment", "GetCustomer()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Queues the bank list request under the same FLAG and user type checks as GetCustomer. Here
     * one procedure is used for every allowed type.
     */
    private void GetBank(String letter) {
        try {
            if (FLAG.equals("ADD")) {
                String UserType = MUserLogin.getInstance().getTypeOfLoginID();
                String LoginID = MUserLogin.getInstance().getUserLoginID();
                if (!UserType.equals("9") && !UserType.equals("10") && !UserType.equals("11")) {
                    // A single parameter "bank" carrying the filter, for example "bank" with "%"
                    // when called from disableAdd.
                    String SPName = "Get_BankName", Param = "bank", ParamVal = letter;
                    String[] datavalue = {SPName, Param, ParamVal};
                    LocalAsyncTask callwebservice = new LocalAsyncTask(datavalue, enumCall.GET_BANK_SPINNER_DATA);
                    callwebservice.execute();
                }
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralBankPayment", "GetBank()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Routes the date field and the three buttons by view ID. The button handlers move the form
     * through its states: Add enables input, Save locks it, Cancel resets it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtDate:
                // Opens on myCalendar's current values, so a second open starts from the
                // previously chosen date.
                new DatePickerDialog(getContext(),
                        date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)
                ).show();
                break;
            case R.id.btnAdd:
                // Despite its name, this unlocks the form for a new entry and loads banks.
                disableAdd();
                break;
            case R.id.btnSave:
                try {
                    String UserType = MUserLogin.getInstance().getTypeOfLoginID();
                    // Login types 9, 10 and 11 cannot save. The catch also receives any exception
                    // thrown by saveData before its own try, such as a failed amount parse.
                    if (!UserType.equals("9") && !UserType.equals("10") && !UserType.equals("11")) {
                        saveData();
                    }
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("PaymentReceivedCentralBankPayment", "onClickSave()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
                break;
            case R.id.btnCancel:
                disableCancel();
                break;
        }
    }

    /**
     * Validates the form, locks it, then queues five stored-procedure calls whose callbacks are
     * collected in postExecte. With AsyncTask's default serial executor, they run and report back
     * in submission order, so INSERT_ACCOUNT_HEAD_ENTRY is handled last.
     */
    private void saveData() {
        String type = txtType.getText().toString();
        String SPName = "", Param = "", ParamVal = "";
        // Checks run in order and stop at the first failure: narration, then amount, then whether
        // both the bank and the customer have been picked.
        if (etNarration.getText().toString().trim().isEmpty()) {
            etNarration.requestFocus();
            Toast.makeText(getActivity(), "Please add Narration", Toast.LENGTH_SHORT).show();
            return;
        } else if (txtAmount.getText().toString().trim().isEmpty()) {
            txtAmount.requestFocus();
            Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
            return;
        } else if (customerID == null || AccountHeadID == null) {
            ATBank.requestFocus();
            Toast.makeText(getActivity(), "Please select Bank and Customer", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only whole numbers parse. An amount such as 12.5 throws here, before disableSave, so the
        // form stays editable and the error is logged by onClick.
        int payment = Integer.parseInt(txtAmount.getText().toString().trim());
        // Locks the inputs before the requests go out, so they cannot be edited while calls are
        // pending.
        disableSave();
        try {
                // Cleared before the first call is queued. The callbacks run on the main thread
                // after this method returns, so none of them can see an older value.
                saveFailed = false;
                SPName = "MDropPaymnetsReceivedNew";
                Param = "dt" + "|" + "customer" + "|" + "type" + "|" + "accounthead";
                ParamVal = Date1 + "|" + customerID + "|" + type+ "|" + AccountHeadID;
                String[] datavalue = {SPName, Param, ParamVal};
                LocalAsyncTask callwebservice = new LocalAsyncTask(datavalue, enumCall.SAVE_DROP_PAYMENT_RECEIVED);
                callwebservice.execute();

            // The second call uses the same names and values as the first and differs only in the
            // procedure.
            SPName = "MDropBankPaymnetsReceivedNew";
            Param = "dt" + "|" + "customer" + "|" + "type" + "|" + "accounthead";
            ParamVal = Date1 + "|" + customerID+ "|" + type+ "|" + AccountHeadID;
            String[] datavalue2 = {SPName, Param, ParamVal};
            LocalAsyncTask callwebservice2 = new LocalAsyncTask(datavalue2, enumCall.SAVE_DROP_BANK_PAYMENT_RECEIVED);
            callwebservice2.execute();

                // Unless the type is "Given", Param and ParamVal build on the values of the previous call
                SPName = "MInsertBankPaymnetsReceivedToMAccount";
                // For "Given", with a payment of 500 and customer "C1", the values become
                // 500|G|C1|dd date|head ID, and the names become
                // amount|type|customer|dt|accounthead.
                if (txtType.getText().toString().equals("Given")) {
                    Param = "amount" + "|" + "type";
                    ParamVal = payment + "|" + "G";
                }
                // The appended customer, date and head ID pair up with the appended names by
                // position.
                Param = Param + "|" + "customer" + "|" + "dt" + "|" + "accounthead";
                ParamVal = ParamVal + "|" + customerID + "|" + Date1 + "|" + AccountHeadID;
                String[] datavalue3 = {SPName, Param, ParamVal};
                LocalAsyncTask callwebservice3 = new LocalAsyncTask(datavalue3, enumCall.INSERT_BANKPMT_TO_MACCOUNT);
                callwebservice3.execute();

                // Same "Given" handling as the third call.
                SPName = "MInsertBankPaymnetsReceived";
                if (txtType.getText().toString().equals("Given")) {
                    Param = "amount" + "|" + "type";
                    ParamVal = payment + "|" + "G";
                } else {
                    // In this branch Param keeps the third call's names, while ParamVal restarts
                    // from the head ID before the common tail is added.
                    ParamVal = AccountHeadID;
                }
                Param = Param + "|" + "customer" + "|" + "dt" + "|" + "accounthead";
                ParamVal = ParamVal + "|" + customerID + "|" + Date1 + "|" + AccountHeadID;
                String[] datavalue4 = {SPName, Param, ParamVal};
                LocalAsyncTask callwebservice4 = new LocalAsyncTask(datavalue4, enumCall.INSERT_BANKPMT);
                callwebservice4.execute();

                // The head entry always starts with headid. Only "Given" adds the date, the
                // amount, the customer and the narration.
                SPName = "Insert_AccountHeadEntryCommon";
                Param = "headid";
                ParamVal = AccountHeadID;
                if (txtType.getText().toString().equals("Given")) {
                    Param = Param + "|" + "dt" + "|" + "amount" + "|" + "customer" + "|" + "Naration";
                    // The amount is negated, so 500 becomes -500. Pipes in the narration become
                    // spaces, because a pipe would split it into extra values, and " Payments" is
                    // appended.
                    ParamVal = ParamVal + "|" + Date1 + "|" + (payment * (-1)) + "|" + customerID + "|" + etNarration.getText().toString().replace("|", " ") + " Payments";
                }
                String[] datavalue5 = {SPName, Param, ParamVal};
                LocalAsyncTask callwebservice5 = new LocalAsyncTask(datavalue5, enumCall.INSERT_ACCOUNT_HEAD_ENTRY);
                callwebservice5.execute();

                // Safe to clear now, because each queued task already holds its parameters as
                // strings.
                txtAmount.setText("");


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralBankPayment", "saveData()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Handles each finished task on the main thread. The list loads rebuild their adapters from
     * the singletons that the parsers fill. The save calls feed saveFailed. The head entry call
     * shows the single result toast for the whole save.
     */
    public void postExecte(enumCall enum_call, Object responce, String[] datavalue) {
        try {
            switch (enum_call) {
                case GET_CUSTOMER_SPINNER_DATA:

                    DepositAmountCustomerDataParser cParser = new DepositAmountCustomerDataParser();
                    boolean success2 = cParser.parseData(responce);
                    if (success2) {
                        DepositAmtCustomerAutocompleteArrayAdapter adapter;
                        MDepositAmountCustomerData data = MDepositAmountCustomerData.getInstance();
                        adapter = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, data.getPaymentList());
                        ATCustomerName.setAdapter(adapter);
                        ATCustomerName.setText("");
                    }
                    break;
                case GET_BANK_SPINNER_DATA:

                    BankReceiptBankDataParser bParser = new BankReceiptBankDataParser();
                    boolean success = bParser.parseData(responce);
                    if (success) {
                        BankReceiptBankAutocompleteArrayAdapter adapter3;
                        MBankReceiptBankData data = MBankReceiptBankData.getInstance();
                        adapter3 = new BankReceiptBankAutocompleteArrayAdapter(getActivity(), R.layout.bank_list_view_row_item, data.getBankList());
                        ATBank.setAdapter(adapter3);
                        ATBank.setText("");
                    }
                    break;
                case SAVE_DROP_PAYMENT_RECEIVED:
                // The first four save calls show nothing themselves. A null response, which is
                // what CallStoreProcedure returns on any exception, only marks the save as failed.
                case SAVE_DROP_BANK_PAYMENT_RECEIVED:
                case INSERT_BANKPMT_TO_MACCOUNT:
                case INSERT_BANKPMT:
                    if (responce == null)
                        saveFailed = true;
                    break;
                // Reports failure if this call failed or if any earlier save call did. It relies
                // on being the last of the five callbacks.
                case INSERT_ACCOUNT_HEAD_ENTRY:
                    if (responce == null || saveFailed)
                        Toast.makeText(getActivity(), "Record could not be saved", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralBankPayment", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Wraps one stored-procedure call. It shows a blocking progress dialog, runs the call in the
     * background, and passes the result with its enumCall to postExecte. A save creates five of
     * these, each with its own dialog.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String[] datavalue;
        private final enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] getData, enumCall getdata) {
            datavalue = getData;
            enumCall = getdata;
        }

        @Override
        protected void onPreExecute() {
            // A dialog that cannot be cancelled stops input until onPostExecute dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");


        }

        @Override
        protected Object doInBackground(String... params) {
            // Every constant makes the same call. A constant missing from this switch would fall
            // through and return null, which postExecte treats as failure for save calls.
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
        protected void onPostExecute(Object obj) {
            // The dialog is dismissed before the result is handled, so any toast from postExecte
            // appears after the dialog is gone.
            if (alertDialog != null)
                alertDialog.dismiss();
            postExecte(enumCall, obj, datavalue);
        }
    }

    /**
     * Sends a SOAP 1.1 request to the GetDataTableSP method, with the procedure name, the
     * pipe-joined parameter names and values, and the server and database names from Global. It
     * returns the response object, or null if anything throws. This is a blocking network call, so
     * it is only called from doInBackground.
     */
    public Object CallStoreProcedure(String StoredProcedure, String Param, String ParamVal) {
        Object resultsRequestVerify = null;
        String Methodname = "GetDataTableSP";
        String serverName = Global.getInstance().getServerName();
        String DBName = Global.getInstance().getDbName();
        String soapActionVerify = "http://tempuri.org/" + Methodname;
        try {
            // The endpoint URL and the namespace come from string resources, so the target service
            // can be changed without code changes.
            String URL = getResources().getString(R.string.SOAP_ADDRESS);
            String namespace = getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            SoapObject request = new SoapObject(namespace, Methodname);
            request.addProperty("SP_Name", StoredProcedure);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", serverName);
            request.addProperty("DBName", DBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet switches ksoap2 to the encoding that .NET SOAP services expect, including
            // namespace-qualified parameters.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(soapActionVerify, envelope);
            // getResponse returns the first element of the response body, which the parsers and
            // the null checks in postExecte work on.
            resultsRequestVerify = envelope.getResponse();
            Log.d("BankPayment", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("BankPayment", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception ex) {
            // Failures are logged and swallowed. Callers see only a null result and never the
            // cause.
            Log.e("BankPayment", "CallStoreProcedure - " + StoredProcedure, ex);
        }
        return resultsRequestVerify;
    }

    /**
     * Starts a new entry. It enables the pickers and inputs, clears the old picks and narration,
     * swaps which buttons look enabled, and requests the bank list.
     */
    void disableAdd() {

        ATBank.setEnabled(true);
        ATCustomerName.setEnabled(true);
        ATBank.setText("");
        ATCustomerName.setText("");
        // Nulling both IDs forces a fresh bank and customer pick before saveData will accept a
        // save.
        customerID = null;
        AccountHeadID = null;
        etNarration.setText("");
        etNarration.setEnabled(true);
        txtAmount.setEnabled(true);
        btnadd.setEnabled(false);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);
        ATBank.requestFocus();
        // GetBank runs only while FLAG is "ADD", which is the only value assigned in this code.
        GetBank("%");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Locks all inputs once a save has been queued. Add is enabled again for the next entry, and
     * Save stays disabled to prevent a second submit.
     */
    void disableSave() {
        ATCustomerName.setEnabled(false);
        ATBank.setEnabled(false);
        etNarration.setEnabled(false);
        txtAmount.setEnabled(false);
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
     * Returns the form to the idle state. The pickers and Save are disabled, but the narration and
     * amount stay editable, and the previous IDs are kept until Add clears them.
     */
    void disableCancel() {
        FLAG = "ADD";
        ATCustomerName.setEnabled(false);
        etNarration.setEnabled(true);
        txtAmount.setEnabled(true);
        ATBank.setEnabled(false);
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
     * Fills the date field and Date1 from the current time. Locale.US keeps the digits in ASCII,
     * whatever the device language.
     */
    public void currentDate() {
        try {
            Date today = Calendar.getInstance().getTime();
            String todaysDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(today);
            txtdate.setText(todaysDate);
            // The request format is month first, as opposed to the day-first display. For example,
            // day 5 of month 3 gives 03/05/yyyy here.
            Date1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(today).toString();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentReceivedCentralBankPayment", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }
}
