/*
 * Runs an expense data-entry screen that fills an account-head autocomplete and an expense report
 * list from a SOAP web service, and saves or edits single expense entries. onCreateView wires the
 * views and starts two background loads. Each LocalAsyncTask makes one SOAP call off the main
 * thread and hands the reply to postExecte, which picks its handler by the enumCall value. Shared
 * state lives in the views: the label holds the current entry ID ("0" for a new entry), and
 * ATAgent's tag holds the chosen head ID. Save is two chained calls: a delete-by-ID procedure,
 * then an insert that starts only when the delete's reply arrives.
 */
package com.ixdano.fragment.DataEntry;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.ListAdaptor.DataEntryExpenseReportAdaptor;
import com.ixdano.R;
import com.ixdano.activity.EditExpenseActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.AccountHeadAutocompleteArrayAdapter;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.model.MEditExpenseHead;
import com.ixdano.model.MExpenseHead;
import com.ixdano.model.MExpenseReportDataEntry;
import com.ixdano.model.MLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.AccountHeadDataParser;
import com.ixdano.network.ExpenseReportDataEntryDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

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
 * Hosts the expense form and acts as the click listener for the four buttons and the date field,
 * so a single onClick dispatches on view ID.
 */
public class Expense extends Fragment implements View.OnClickListener {

    /**
     * Tags each background request, so that doInBackground knows which SOAP method and parameters
     * to use and postExecte knows how to read the reply.
     */
    public enum enumCall
    {
        GET_EXPENSE_HEAD,
        GET_REPORT,
        INSERT_HEADENTRY_DELETE,
        INSERT_HEADENTRY_COMMON,
        GET_ACCOUNT_HEAD_ENTRY_TO_EDIT

    }
    public String FLAG="";
    /**
     * Backs the date picker. The constructor sets it to the current time, and each picked date is
     * stored here, so the next picker opens on the last chosen day.
     */
    Calendar myCalendar;

    private Boolean flgedit, flgdelete;
    public int loginuser;
    int logintype;
    private ListView listView;

    private Button btnAdd, btnEdit, btnSave, btnCancel;
    private CustomAutoCompleteView ATAgent;
    public EditText etNarration, etAmount, etDate;
    TextView label;

    /**
     * Reads the login user and login type from the MUserLogin singleton and parses each as an int.
     * A non-numeric ID makes Integer.parseInt throw, and that exception leaves the constructor.
     */
    public Expense() {
        loginuser = Integer.parseInt(new MUserLogin().getInstance().getUserLoginID());
        logintype = Integer.parseInt(new MUserLogin().getInstance().getTypeOfLoginID());
        myCalendar = Calendar.getInstance();
        flgedit = flgdelete = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frag_expense, container, false);
        try {
            // The toolbar belongs to the host activity, so it is looked up there, and this setup
            // is skipped when the activity layout has none.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

                TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolbarHeader.setText("Expense");
                TextView btnExit = (TextView) toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Exit");
                btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                            // popBackStack with a null name and flag 1 (POP_BACK_STACK_INCLUSIVE)
                            // removes every back-stack entry, so only an empty back stack leads to
                            // the confirmation dialog.
                            if(fragmentManager.getBackStackEntryCount() > 0){
                                fragmentManager.popBackStack(null,1);
                            }

                            else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle(getResources().getString(R.string.app_name));
                                builder.setMessage("Are you Sure , you want to exit ?");
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {


                                                // OK builds an ACTION_DELETE intent on this app's
                                                // own "package:" URI and starts it.
                                                Uri packageUri = Uri.parse("package:" + getActivity().getApplicationContext().getPackageName());
                                                Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
                                                startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton("Cancel", null);
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                TextView text = (TextView) dialog.findViewById(android.R.id.message);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            ATAgent = (CustomAutoCompleteView) rootView.findViewById(R.id.AtAgent);
            etNarration = (EditText) rootView.findViewById(R.id.etNarration);
            etDate = (EditText) rootView.findViewById(R.id.etDate);
            etAmount = (EditText) rootView.findViewById(R.id.etAmount);
            label = (TextView) rootView.findViewById(R.id.label);
            listView = (ListView) rootView.findViewById(R.id.listView);
            btnAdd = (Button) rootView.findViewById(R.id.btnAdd);
            btnEdit = (Button) rootView.findViewById(R.id.btnEdit);
            btnSave = (Button) rootView.findViewById(R.id.btnSave);
            btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
            RelativeLayout RL = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout) ;

            // Inputs are locked and today's date is filled in before the two server loads start.
            // Each load runs in its own LocalAsyncTask and fills its view from postExecte.
            disableButtonOnload();
            currentDate();
            GetAccountHead();
            GetReport();

            btnAdd.setOnClickListener(this);
            btnEdit.setOnClickListener(this);
            btnSave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            etDate.setOnClickListener(this);

            // The suggestions are rebuilt in beforeTextChanged, so they filter on the text as it
            // was before the current keystroke: typing "fue" filters on "fu", and the first
            // character typed still shows the full list.
            ATAgent.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                    // The filtered list always starts with one blank MExpenseHead, so the adapter
                    // shows an empty row ahead of the matches.
                    List<MExpenseHead> ListAccHid = new ArrayList<MExpenseHead>();
                    MExpenseHead mAcc = new MExpenseHead();
                    ListAccHid.add(mAcc);
                    // Matching is a case-insensitive prefix test of each head's description in the
                    // MExpenseHead list. Text containing the fixed marker string checked here is
                    // not filtered.
                    if (s.length() > 0 && !(s.toString().contains("com.eloto"))) {
                        for(int i=0;i<MExpenseHead.getInstance().getBankList().size();i++)
                        {
                            if (MExpenseHead.getInstance().getBankList().get(i).getDescription().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MExpenseHead mAccHid = new MExpenseHead();
                                mAccHid.setAccountHeadID(MExpenseHead.getInstance().getBankList().get(i).getAccountHeadID());
                                mAccHid.setDescription(MExpenseHead.getInstance().getBankList().get(i).getDescription());
                                ListAccHid.add(mAccHid);
                            }
                        }

                        AccountHeadAutocompleteArrayAdapter adapter = new AccountHeadAutocompleteArrayAdapter(getActivity(), R.layout.account_head_view_row_item, ListAccHid);
                        ATAgent.setAdapter(adapter);
                        ATAgent.requestFocus();
                    }
                    // Empty text puts the full head list back into the adapter.
                    if (s.length() == 0) {

                        MExpenseHead AccHead = MExpenseHead.getInstance();
                        AccountHeadAutocompleteArrayAdapter adapter = new AccountHeadAutocompleteArrayAdapter(getActivity(), R.layout.account_head_view_row_item, AccHead.getBankList());
                        ATAgent.setAdapter(adapter);
                        ATAgent.requestFocus();

                    }

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            ATAgent.setOnItemClickListener(new Expense.ATAgentItemClick());
            // Tapping the layout background hides the soft keyboard. The boolean result of
            // hideSoftInputFromWindow is not acted on.
            RL.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                    }
                }
            });
        } catch (Exception e) {
            // Errors are reported through MainActivity.ErrorLog only while the network is
            // available; otherwise they are dropped. The same pattern is used in every handler of
            // this class.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Expense", "onCreate()", e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }


        return rootView;
    }
    /**
     * Writes today's date into etDate as dd/MM/yyyy with Locale.US. myCalendar is not changed
     * here, so the picker keeps its own date.
     */
    public void currentDate() {
        try {


            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date date = Calendar.getInstance().getTime();
            String formattedDate = df.format(date);
            etDate.setText(formattedDate);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Expense", "currentDate()", e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Loads every account head except the one described 'Cash In Hand' through the raw-SQL web
     * method. The SQL is passed to execute() because the GET_EXPENSE_HEAD branch of doInBackground
     * reads inputParam[0], not datavalue. Always returns null.
     */
    Void GetAccountHead()
    {
        try
        {
            Global.getInstance();
            Global.getServerName();
            Global.getInstance();
            Global.getDbName();
            String SQL = "Select * from accountHead where description !='Cash In Hand'";
            new Expense.LocalAsyncTask(Expense.enumCall.GET_EXPENSE_HEAD).execute(SQL);
        }
        catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Expense", "GetAccountHeadID", e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return null;
    }
    /**
     * Runs the Load_Expenses procedure with an empty parameter name and value. postExecte then
     * fills the report ListView from the reply.
     */
    private void GetReport()
    {
        try
        {
            String[] SQL = {"Load_Expenses", "", ""};
            new Expense.LocalAsyncTask(SQL, Expense.enumCall.GET_REPORT).execute();
        }
        catch(Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Expense", "GetReport", e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    private void InsertHeadEntryCommonDelete()
    {
        try {
            // First step of Save. The procedure gets the parameter "id" set to the label's text,
            // which is the loaded entry ID after an edit and "0" after Add.
            String[] SQL = {"Insert_AccountHeadEntryCommonDelete", "id",label.getText().toString()};
            new Expense.LocalAsyncTask(SQL, Expense.enumCall.INSERT_HEADENTRY_DELETE).execute();
        }
        catch(Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Expense", "GetReport", e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Second step of Save, started only from the INSERT_HEADENTRY_DELETE reply. All field values
     * are read into the request array here, before the task runs.
     */
    private void InsertHeadEntryCommon()
    {
        try {
            String UTC_Date = Global.dateFormater1(etDate.getText().toString());

            // Names and values are pipe-separated in the same order; for example, head 12, amount
            // 250 and narration Fuel give "12|<date>|250|0|Fuel". The customer slot is always 0,
            // and the date is etDate's text passed through Global.dateFormater1. ATAgent's tag
            // must hold a head ID, set either by picking a suggestion or by loading an entry.
            String strsArray[] = {"Insert_AccountHeadEntryCommon", "headid|date|amount|customer|Naration", ATAgent.getTag().toString() + "|" + UTC_Date + "|" + etAmount.getText().toString() + "|" + 0 + "|" + etNarration.getText().toString()};
            new Expense.LocalAsyncTask(strsArray, Expense.enumCall.INSERT_HEADENTRY_COMMON).execute();
        }
        catch(Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Expense", "GetReport", e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Initial form state: all four inputs are read-only, Save is disabled, and Add, Edit and
     * Cancel are enabled.
     */
    public void disableButtonOnload() {

        ATAgent.setEnabled(false);
        etNarration.setEnabled(false);
        etAmount.setEnabled(false);
        etDate.setEnabled(false);
        btnAdd.setEnabled(true);
        btnEdit.setEnabled(true);
        btnSave.setEnabled(false);
        btnCancel.setEnabled(true);

        // View.setBackground exists from API 16 on, so on older devices only the enabled state
        // changes and the button borders stay as they were.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            btnAdd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnEdit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnSave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));

        }
    }

    /**
     * Sets the same button states as on load but leaves the input fields enabled or disabled as
     * they are.
     */
    public void disableButtonOnActivityResult()
    {
        try
        {
            btnAdd.setEnabled(true);
            btnEdit.setEnabled(true);
            btnSave.setEnabled(false);
            btnCancel.setEnabled(true);

            if (android.os.Build.VERSION.SDK_INT >= 16) {
                btnAdd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnEdit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                btnSave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));

            }
        }
        catch(Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Expense", "onClickCancel", e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());

            }
        }
    }
    @Override
    public void onClick(View view) {
        int parseInt;
        switch (view.getId()) {
            // The picker opens on myCalendar's date and hands the chosen date to the date listener
            // below.
            case R.id.etDate:
                DatePickerDialog dialog = new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.btnAdd:
                FLAG="ADD";
                // Add does nothing at all without a network connection.
                if (NetworkUtils.isNetworkAvailable(getContext())) {

                    try {
                        currentDate();
                        // "0" in the label marks a new entry, so the delete step of Save receives
                        // id 0.
                        label.setText("0");
                        ATAgent.setText("");
                        Global.getInstance().setFromEdit(false);
                        ATAgent.setEnabled(true);
                        etNarration.setEnabled(true);
                        etAmount.setEnabled(true);
                        etDate.setEnabled(true);
                        ATAgent.setText("");
                        etNarration.setText("");
                        etAmount.setText("0");
                        btnAdd.setEnabled(false);

                        btnEdit.setEnabled(true);
                        btnSave.setEnabled(true);
                        btnCancel.setEnabled(true);

                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            btnAdd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                            btnEdit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                            btnSave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                        }

                    } catch (Exception e) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            MainActivity.ErrorLog("Expense", "onClickADD", e.toString(),
                                    String.valueOf(e.getStackTrace()[0]), getActivity());
                        }
                    }
                }
                break;

            case R.id.btnSave:
                // The type is read fresh from the singleton, not from the logintype field cached
                // in the constructor.
                parseInt = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

                // Login types 9, 10 and 11 may not save; the form is reset once the insert has been sent
                if (parseInt != 9 && parseInt != 10 && parseInt != 11) {
                    InsertHeadEntryCommonDelete();
                    break;
                }
                break;

            case R.id.btnEdit:
                // Edit enables the inputs first so they can take the values loaded later. It then
                // opens EditExpenseActivity with request code 1, and the chosen row comes back
                // through onActivityResult.
                try {

                    ATAgent.setEnabled(true);
                    etNarration.setEnabled(true);
                    etAmount.setEnabled(true);
                    etDate.setEnabled(true);
                    btnAdd.setEnabled(false);

                    btnEdit.setEnabled(true);
                    btnSave.setEnabled(true);
                    btnCancel.setEnabled(true);

                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        btnAdd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnEdit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                        btnSave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                        btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));

                    }

                    Intent ActivityEdit = new Intent(getActivity(), EditExpenseActivity.class);
                    ActivityEdit.putExtra("FLAG", "EDIT");
                    startActivityForResult(ActivityEdit, 1);

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("Expense", "onClickEdit", e.toString(),
                                String.valueOf(e.getStackTrace()[0]), getActivity());

                    }
                }
                break;

            case R.id.btnCancel:
                // Cancel clears and locks the form through disableSaveButton and resets both edit
                // flags.
                disableSaveButton();
                flgedit = flgdelete = false;

                break;

            default:
                break;
        }
    }

    /**
     * DatePicker and Calendar both count months from 0, so day 5 with monthOfYear 2 is formatted
     * as "05/03/yyyy". The picked date is also kept in myCalendar for the next picker.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formattedDate = sdf.format(myCalendar.getTime()).toString();
            etDate.setText(formattedDate);
            SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        }
    };

    /**
     * Resets the form after Save or Cancel: clears the head and narration, sets the amount to "0",
     * locks the inputs and disables Save. The date text and the label are left unchanged.
     */
    public void disableSaveButton() {
        ATAgent.setText("");
        Global.getInstance().setFromEdit(true);
        etNarration.setText("");
        etAmount.setText("0");
        ATAgent.setEnabled(false);
        etNarration.setEnabled(false);
        etAmount.setEnabled(false);
        etDate.setEnabled(false);
        btnAdd.setEnabled(true);
        btnEdit.setEnabled(true);
        btnCancel.setEnabled(true);
        btnSave.setEnabled(false);

        if (android.os.Build.VERSION.SDK_INT >= 16) {
            btnAdd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnEdit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnSave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only resultCode 2 is handled, and requestCode is not checked. The result must carry a
        // "Position" string extra.
        if (resultCode == 2)
        {
            try {
                Bundle bundle = intent.getExtras();
                int PositionVal = 0;
                // The position string is parsed to an int and used as an index into the
                // MEditExpenseHead list. Text that is not a number ends in the
                // NumberFormatException handler below.
                int intPositionVal = Integer.parseInt(bundle.getString("Position"));
                PositionVal = intPositionVal;
                String ID = MEditExpenseHead.getInstance().getListItems().get(PositionVal).getAccountHeadEntryID();
                // The entry ID goes into the label before the fetch starts, because
                // Get_AccountHeadEntryToEdit reads the label as its id parameter.
                label.setText(ID);
                Get_AccountHeadEntryToEdit();
                ATAgent.clearFocus();

                Global.getInstance().setFromEdit(true);
                Toast.makeText(getActivity(), "Click Save button to update the record.", Toast.LENGTH_LONG).show();
            } catch (NumberFormatException e)
            {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("Expense", "onActivityResult", e.toString(),
                            String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }
    /**
     * Fetches one entry by the ID in the label. postExecte then copies its head, narration, amount
     * and date into the form.
     */
    private void Get_AccountHeadEntryToEdit()
    {
        try
        {
            String[] SQL = {"Get_AccountHeadEntry_ToEdit", "id", label.getText().toString()};
            new Expense.LocalAsyncTask(SQL, Expense.enumCall.GET_ACCOUNT_HEAD_ENTRY_TO_EDIT).execute();
        }
        catch(Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Expense", "Get_AccountHeadEntryToEdit", e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Runs on the main thread from onPostExecute, so it may update views. Each case interprets the
     * reply of the request kind named by getValue.
     */
    public void postExecte(enumCall getValue, Object response, String[] datavalue) {
        try {
            switch (getValue)
            {
                case GET_EXPENSE_HEAD:
                    AccountHeadDataParser parser = new AccountHeadDataParser();
                    // Once the parser accepts the reply, the autocomplete adapter is built from
                    // the MExpenseHead instance's list.
                    if(parser.parseData(response))
                    {
                        try
                        {
                            MExpenseHead AccHead = MExpenseHead.getInstance();
                            AccountHeadAutocompleteArrayAdapter adapter = new AccountHeadAutocompleteArrayAdapter(getActivity(), R.layout.account_head_view_row_item, AccHead.getBankList());
                            ATAgent.setAdapter(adapter);
                            ATAgent.requestFocus();
                            ATAgent.setVisibility(View.VISIBLE);
                        }
                        catch(Exception e)
                        {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("Expense",
                                        "GET_EXPENSE_HEAD", e.toString(),
                                        String.valueOf(e.getStackTrace()[0]),
                                        getActivity());
                            }
                        }
                    }
                    break;

                case GET_REPORT:


                    ExpenseReportDataEntryDataParser rateMasterDataparser = new ExpenseReportDataEntryDataParser();

                    // Once the parser accepts the reply, the adapter reads its rows from the
                    // MExpenseReportDataEntry instance. A rejected reply hides the list and shows
                    // "No data found".
                    if(rateMasterDataparser.parseData(response))
                    {
                        try
                        {
                            MExpenseReportDataEntry rateMaster = MExpenseReportDataEntry.getInstance();

                            DataEntryExpenseReportAdaptor adapter = new DataEntryExpenseReportAdaptor(getActivity(), rateMaster.getListItems());
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);
                        }
                        catch(Exception e)
                        {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("Expense", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                        listView.requestFocus();
                    }
                    else
                    {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GET_ACCOUNT_HEAD_ENTRY_TO_EDIT:

                    // The reply is walked as SoapObjects: property 1 of the response, then its
                    // property 0, then that one's property 0 as the row. ksoap2 prints an element
                    // with no children as "anyType{}", and an empty level at either check ends the
                    // case without touching the form.
                    SoapObject responseObj = (SoapObject) response;
                    SoapObject dataResponse=(SoapObject)responseObj.getProperty(1);
                    if (dataResponse.toString().equals("anyType{}"))
                    {
                        break;
                    }
                    try
                    {
                        SoapObject DS = (SoapObject) dataResponse.getProperty(0);
                        SoapObject dataSet = (SoapObject) DS.getProperty(0);
                        if (dataSet.getProperty(0).toString().equals("anyType{}"))
                        {
                            break;
                        }


                                String checkdate = dataSet.getProperty(0).toString();

                                String headDescription = dataSet.getProperty("Description").toString();
                                String Naration = dataSet.getProperty("Narration").toString();
                                // Double.valueOf throws on non-numeric text, and that exception is
                                // caught by the handler of this case.
                                Double amount = Double.valueOf(dataSet.getProperty("Amount").toString());
                                // Convert in postive if amount is netgative
                                if (amount < 0) {
                                    amount = amount * -1;
                                }
                                String EntryDate = dataSet.getProperty("AccountHeadDate").toString();
                                String AccEntryHeadID = dataSet.getProperty("AccountHeadEntryID").toString();
                                ATAgent.setText(headDescription);
                                // The tag gets the entry's AccountHeadID, so the later insert
                                // sends this head even if no suggestion is picked.
                                ATAgent.setTag(dataSet.getProperty("AccountHeadID").toString());
                                etNarration.setText(Naration);
                                etAmount.setText(String.valueOf(amount));
                                // Every '-' in the result of Global.convert becomes '/', which
                                // matches the dd/MM/yyyy text etDate holds elsewhere.
                                etDate.setText(Global.convert(EntryDate).replace("-", "/"));
                                label.setText(AccEntryHeadID);

                    }
                    catch(Exception e)
                    {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            MainActivity.ErrorLog("Expense",
                                    "GET_ACCOUNT_HEAD_ENTRY_TO_EDIT", e.toString(),
                                    String.valueOf(e.getStackTrace()[0]),
                                    getActivity());
                        }
                    }
                    break;
                case INSERT_HEADENTRY_DELETE:
                    // The old entry is removed, now insert the entered values
                    InsertHeadEntryCommon();
                    // InsertHeadEntryCommon has already copied the field values into its request
                    // array, so clearing the form here does not change what is inserted.
                    disableSaveButton();
                    break;
                case INSERT_HEADENTRY_COMMON:
                    // The label goes back to "0", so a later Save without Edit is treated as a new
                    // entry.
                    label.setText("0");
                    Toast.makeText(getActivity(), "Data has been saved", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Expense", "postExecte", e.toString(),
                        String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Maps a picked suggestion back to the head list by comparing the row view's tag with each
     * AccountHeadID. The last matching index wins, and with no match the index stays 0, so the
     * first head's description and ID are used.
     */
    private class ATAgentItemClick implements
            android.widget.AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                long id) {
            if (pos >= 0) {
                try
                {
                    int index = 0;

                    for (int i = 0; i < MExpenseHead.getInstance().getBankList().size(); i++) {
                        if (MExpenseHead.getInstance().getBankList().get(i).getAccountHeadID().equals(arg1.getTag().toString())) {
                            index=i;
                        }
                    }

                    ATAgent.setText(MExpenseHead.getInstance().getBankList().get(index).getDescription());

                    ATAgent.setTag(MExpenseHead.getInstance().getBankList().get(index).getAccountHeadID());
                }
                catch (Exception e)
                {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("Expense", "ATAgentItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }
    }

    /**
     * Runs one SOAP call off the main thread behind a non-cancelable progress dialog, then passes
     * the reply and its enumCall to postExecte.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private String[] datavalue;
        private ProgressDialog alertDialog;
        private Expense.enumCall enumCall;
        private androidx.appcompat.app.AlertDialog internetDialog;

        public LocalAsyncTask(enumParser enumParser, String serverName,
                              String dbName) {
        }

        /**
         * Constructor for the stored-procedure kinds: SQL holds the procedure name, the parameter
         * names and the parameter values, which doInBackground reads by index.
         */
        public LocalAsyncTask(String[] SQL, Expense.enumCall getData) {
            this.datavalue = SQL;
            this.enumCall = getData;
        }

        /**
         * Used in the code here only for GET_EXPENSE_HEAD, whose SQL is passed to execute()
         * instead of being stored.
         */
        public LocalAsyncTask(Expense.enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread and uses getActivity and getResources, so the
            // fragment must still be attached when a task starts.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();

            String strErrorMessage = "no internet access";
            String strErrorTitle = "login";
            internetDialog = NetworkUtils.dialog(getActivity(), strErrorTitle,
                    strErrorMessage);
        }

        @Override
        protected Object doInBackground(String... inputParam) {
            Object result = null;
            switch (this.enumCall) {
                case GET_EXPENSE_HEAD:

                    result = CallSQLWebsevice(inputParam[0]);
                    break;
                case GET_REPORT:
                    // All four procedure kinds share CallStoreProcedure and differ only in the
                    // contents of datavalue.
                    result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_ACCOUNT_HEAD_ENTRY_TO_EDIT:
                    result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case INSERT_HEADENTRY_DELETE:
                    result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case INSERT_HEADENTRY_COMMON:
                    result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break; default:
                    break;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object response) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }


            // onPostExecute runs on the main thread, which is why postExecte can update views
            // directly.
            postExecte(enumCall, response, datavalue);

        }
    }

    /**
     * Shows the clicked row's ticket name and serial number, separated by a space, in a short
     * toast.
     */
    private class CarClickListener implements TableDataClickListener<MLotery> {
        @Override
        public void onDataClicked(final int rowIndex, final MLotery clickedData) {
            String carString = clickedData.getTicketName() + " " + clickedData.getSerialNo();
            Toast.makeText(getActivity(), carString, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends raw SQL to the GetDataTable web method. The local pUser carries Global.getDbName() and
     * pPassword carries Global.getServerName(), matching sDBName and sServerName below. If the
     * call throws, the anyType text assigned before the try is returned.
     */
    public Object CallSQLWebsevice(String sSql) {
        Global.getInstance();
        String pUser = Global.getDbName();
        Global.getInstance();
        String pPassword = Global.getServerName();

        // The SOAP action is the service namespace followed by the method name.
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
        Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
            request.addProperty("sSQL", sSql);
            request.addProperty("sServerName", pPassword);
            request.addProperty("sDBName", pUser);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet set to true makes ksoap2 format the request the way .NET ASMX services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
        } catch (Exception exception) {
        }

        return response;
    }
    /**
     * Calls a stored procedure through the GetDataTableSP web method with one parameter-name
     * string and one value string. Any exception returns the same preset anyType text as the
     * raw-SQL call.
     */
    public Object CallStoreProcedure(String SPName, String Param, String ParamVal) {

        Global.getInstance();
        String pPassword = Global.getServerName();
        Global.getInstance();
        String pUser = Global.getDbName();

        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", pPassword);
            request.addProperty("DBName", pUser);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
            // Logs the outgoing request and the incoming body under the tag "RateMaster".
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception exception) {
            response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }
        return response;
    }
}
