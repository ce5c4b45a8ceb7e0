/*
 * Fragment that shows a net-pay report of payments given, either for all customers or for one
 * nickname, based on the boolean "fromNick" argument. onCreateView binds the filter views and
 * fills the date fields with today. It then starts a customer-list fetch and an initial report
 * fetch. Every server call goes through LocalAsyncTask, which runs CallStoreProcedure off the main
 * thread and hands the result to postExecte, where the enumCall value decides the handling. A
 * successful customer fetch is followed by a nickname fetch, and a loaded report replaces the
 * filter panel with the result list. The picked dates are shared between the date listener and
 * GetReport through fromdt, todt and dateType.
 */
package com.ixdano.fragment.Reports;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptPaymentGivenAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.NickNameAdapter;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MNickName;
import com.ixdano.model.MPaymentGivenRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.NickNameDataParser;
import com.ixdano.network.PaymentGivenRPTDataParser;
import com.ixdano.utils.Global;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment is its own listener for the stockist radio group, both check boxes and clicks on
 * generate, hide and the two date fields; each handler tells sources apart by view id.
 */
public class PaymentGivenReport  extends Fragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener{
    /**
     * onCreateView makes one of these two autocomplete fields visible, depending on fromNick.
     */
    private CustomAutoCompleteView ATCustomerName, ATNickName;
    private ListView listView;
    private LinearLayout headerLayout, linear1;
    /**
     * cbOwn is hidden for login type "6" and in nickname mode, and is unchecked again whenever a
     * customer is picked from the list.
     */
    public CheckBox cbOwn, cbConsolidated;

    public RadioGroup radioDigit;
    public RadioButton rbStockist, rbSubStockist;
    private Button btngenerate,btnHide;
    public TextView fromDate, toDate;

    /**
     * fromdt and todt hold the request form yyyy-MM-dd, while the fromDate and toDate views show
     * dd/MM/yyyy; currentDate and the date listener update both forms together.
     */
    private String fromdt,todt;
    private String loginType, loginID, LotreryID;

    /**
     * Read from the fragment arguments; it picks the toolbar title, which input field is shown,
     * and the stored procedure and parameter list used by GetReport.
     */
    private boolean fromNick;

    /**
     * Set by the customer text watcher to the login type of the last customer whose name matched
     * the typed prefix.
     */
    private String customerlogintype;
    public TextView HCustomer,etCustomerNameText;

    /**
     * Filter panel; hideShowMain hides it once a report loads and shows it again when Hide is
     * pressed.
     */
    private LinearLayout lin_head;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_payment_given_report, container, false);

        try{
            // If the fragment was created without arguments, args is null, the call below throws,
            // and the outer catch only logs it, so none of the listeners set below get attached.
            Bundle args = getArguments();
            fromNick = args.getBoolean("fromNick");

            try {

                //For Setting Header
                if (getActivity().findViewById(R.id.toolbar) != null){
                    Toolbar myToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

                    TextView txtFrgName = (TextView) myToolbar.findViewById(R.id.toolbarHeader);
                    if (fromNick) {
                        txtFrgName.setText("NetPay Report(Nick)");
                    } else {
                        txtFrgName.setText("NetPay Report(All)");
                    }


                    TextView btnBack = (TextView) myToolbar.findViewById(R.id.btnExit);
                    btnBack.setText("Back");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }



            ATCustomerName = (CustomAutoCompleteView) view.findViewById(R.id.etCustomerName);
            listView = (ListView) view.findViewById(R.id.listView);
            headerLayout = (LinearLayout) view.findViewById(R.id.headerLayout);

            cbOwn = (CheckBox) view.findViewById(R.id.cbOwn);
            cbConsolidated = (CheckBox) view.findViewById(R.id.cbConsolidated);

            cbOwn.setOnCheckedChangeListener(this);
            cbConsolidated.setOnCheckedChangeListener(this);


            // A null login type would throw here and end setup through the outer catch.
            if(MUserLogin.getInstance().getTypeOfLoginID().equalsIgnoreCase("6"))
                cbOwn.setVisibility(View.GONE);


            fromDate = (TextView) view.findViewById(R.id.etfromdate);
            toDate = (TextView) view.findViewById(R.id.ettodate);
            btngenerate = (Button) view.findViewById(R.id.btnGenerate);
            radioDigit = (RadioGroup) view.findViewById(R.id.radiogrp);
            rbStockist = (RadioButton) view.findViewById(R.id.radioStockist);
            rbSubStockist = (RadioButton) view.findViewById(R.id.radioSubStockist);
            btnHide = (Button) view.findViewById(R.id.btnHide);
            lin_head = (LinearLayout) view.findViewById(R.id.lin_head);
            linear1 = (LinearLayout) view.findViewById(R.id.linear1);
            ATNickName = (CustomAutoCompleteView) view.findViewById(R.id.etNickName);
            HCustomer = (TextView) view.findViewById(R.id.HCustomer);
            etCustomerNameText=(TextView) view.findViewById(R.id.etCustomerNameText);

            btnHide.setOnClickListener(this);
            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            radioDigit.setOnCheckedChangeListener(this);

            // Must run after fromDate and toDate are bound, because it writes today into both
            // views and into fromdt and todt.
            currentDate();

            // GetReport reads these cached values, so they must be set before the GetReport call
            // at the end of this method.
            loginType = MUserLogin.getInstance().getTypeOfLoginID();
            loginID = MUserLogin.getInstance().getUserLoginID();

            if (loginType.equals("6")) {
                linear1.setVisibility(View.GONE);
            } else {
                linear1.setVisibility(View.VISIBLE);
            }

            if (fromNick) {
                ATNickName.setVisibility(View.VISIBLE);
                HCustomer.setText("Nick Name");
                etCustomerNameText.setText("Nick Name");
                cbOwn.setVisibility(View.GONE);
            } else {
                ATCustomerName.setVisibility(View.VISIBLE);
                HCustomer.setText("Customer");
                etCustomerNameText.setText("Customer");
            }

            // The adapter first shows whatever the MCustomer singleton already holds, and
            // GetCustomerData then refreshes that list asynchronously with "%" as the customer
            // filter value.
            List<MCustomer> customers = MCustomer.getInstance().getCustomers();
            CustomerAutocompleteArrayAdapter customerAdapter =
                    new CustomerAutocompleteArrayAdapter(getActivity(),R.layout.customer_list_view_row_item, customers);
            ATCustomerName.setAdapter(customerAdapter);
            GetCustomerData("%");

            // On touch down the field gets the full list again and is cleared, if that list is not
            // empty; returning false lets the view still handle the touch normally.
            ATCustomerName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    switch (action){
                        case MotionEvent.ACTION_DOWN:

                            List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                            if (customers.size() != 0) {
                                CustomerAutocompleteArrayAdapter customerAdapter =
                                        new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                                ATCustomerName.setAdapter(customerAdapter);
                                ATCustomerName.setText("");
                                ATCustomerName.requestFocus();
                            }
                    }
                    return false;
                }
            });
            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A singleton list holding at most one entry is taken as not yet loaded, so it
                    // is requested again while the user types.
                    if (MCustomer.getInstance().getCustomers().size() <= 1) {
                        GetCustomerData("%");
                    }
                    // Index 0 of the filtered list is a blank MCustomer, and matching starts at
                    // index 1 of the singleton list, so the first slot stays a placeholder.
                    // Example: with singleton [blank, Alpha, Beta, Alpine], typing "al" gives
                    // [blank, Alpha, Alpine].
                    MCustomer customer = new MCustomer();
                    List<MCustomer> customers = new ArrayList<>();

                    customers.add(customer);
                    // Text that contains this marker string is not filtered.
                    if(s.length()>0 && !s.toString().contains("com.eloto")) {


                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            // Matching is a case-insensitive prefix test on the customer name, so
                            // "AL" and "al" select the same rows.
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer customerl = new MCustomer();
                                customerl.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                customerl.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                // Overwritten on each match, so after the loop it holds the login
                                // type of the last match.
                                customerlogintype=MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID().toString();
                                customerl.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                customerl.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                customers.add(customerl);

                            }
                        }

                        CustomerAutocompleteArrayAdapter customerAdapter =
                                new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        ATCustomerName.setAdapter(customerAdapter);

                    }

                    // Clearing the text restores the full singleton list, blank first entry
                    // included.
                    if(s.length()==0){
                        List<MCustomer> customer1s = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customerAdapter =
                                new CustomerAutocompleteArrayAdapter(getActivity(),R.layout.customer_list_view_row_item, customer1s);
                        ATCustomerName.setAdapter(customerAdapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
            });

            ATNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Each time the nickname field gains focus it is emptied, so the full nickname
                    // list shows again through the watcher below.
                    if (hasFocus){
                        ATNickName.setText("");
                    }
                }
            });

            ATNickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Unlike the customer filter, this starts at index 0 and adds no blank
                    // placeholder; only the name is copied into each match.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        List<MNickName> customer = new ArrayList<>();
                        for (int i = 0; i < MNickName.getInstance().getNickNames().size(); i++) {
                            if (MNickName.getInstance().getNickNames().get(i).getNickName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MNickName customerNick = new MNickName();
                                customerNick.setNickName(MNickName.getInstance().getNickNames().get(i).getNickName());
                                customer.add(customerNick);
                            }
                        }

                        // This constructor gets the extra true flag; the adapter built in
                        // postExecte after a nickname fetch does not.
                        NickNameAdapter nickNameAdapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, customer, true);
                        ATNickName.setAdapter(nickNameAdapter);
                    }

                    if(s.length()==0){
                        NickNameAdapter nickNameAdapter = new NickNameAdapter(
                                getActivity(),
                                R.layout.nick_name_item,
                                MNickName.getInstance().getNickNames(),
                                true
                        );
                        ATNickName.setAdapter(nickNameAdapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            ATNickName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
                    try {
                        // A failure to hide the keyboard is only printed, so the chosen nickname
                        // is still written below.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(itemView.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The row view's tag carries the nickname text that goes into the field and is
                    // later sent by GetReport.
                    ATNickName.setText(itemView.getTag().toString());
                }
            });


            ATCustomerName.setOnItemClickListener(new CustomerItemClick());

            // First report request, using today's dates and the filters as they stand after setup.
            GetReport();
        }
        catch (Exception e){
            // Errors are sent to the remote error log only while a network is available, with the
            // top stack frame as location.
            if(NetworkUtils.isNetworkAvailable(getActivity())) MainActivity.ErrorLog("PaymentGivenReport","onCreateView",""+ e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
        return view;
    }

    /**
     * One calendar serves both pickers, so either picker opens at the date last chosen in either
     * field.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * The date goes to the from or to field depending on dateType, which onClick sets before the
     * dialog opens.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DATE, dayOfMonth);

            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            // The request format is pinned to Locale.US so the sent text does not depend on the
            // device locale; the display format uses the default locale.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            if (dateType.equals("FROM")) {
                fromDate.setText(sdf.format(myCalendar.getTime()).toString());
                fromdt = sdf1.format(myCalendar.getTime()).toString();
            }
            if (dateType.equals("TO")) {
                toDate.setText(sdf.format(myCalendar.getTime()).toString());
                todt = sdf1.format(myCalendar.getTime()).toString();
            }
        }

    };

    /**
     * Picks the stored procedure for the customer list by numeric login type. Types 6, 9, 10 and
     * 11 return without a request. Example: type 2, user id 15 and Type "%" send
     * "MGetsubstockist1" with "loginid|customer" and "15|%". Types not listed below leave SPName
     * empty but still send a request.
     */
    void GetCustomerData(String Type) {
        try {
            // Only NumberFormatException from these parses is caught; any other exception thrown
            // here reaches the caller.
            int LoginID = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            int ID = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            String SPName = "", Param = "", ParamVal = "";
            // Returning here also skips loadNickName, because the nickname fetch is chained from
            // the customer-fetch result.
            if(LoginID==6)
                return;
            if(LoginID==9 || LoginID==10 || LoginID==11)
                return;
            if (LoginID == 2) {
                SPName = "MGetsubstockist1";
                Param = "loginid|customer";
                ParamVal = ID + "|" + Type;
            }
            if (LoginID == 3) {
                SPName = "MGetagent2";
                Param = "loginid|customer";
                ParamVal = ID + "|" + Type;
            }
            if (LoginID == 4) {
                SPName = "MGetcustomer1";
                Param = "loginid|customer";
                ParamVal = ID + "|" + Type;
            }

            if (LoginID == 13) {
                SPName = "MGetstockistCommissionAgent";
                Param = "createdby|customer";
                ParamVal = ID + "|" + Type;
            }
            // Types 1 and 5 send only the customer filter, so Param and ParamVal each have a
            // single field.
            if (LoginID == 1 || LoginID == 5) {
                SPName = "MGetstockist21";
                Param = "customer";
                ParamVal = Type;
            }

            String[] datavalue = {SPName, Param, ParamVal};
            // Param and ParamVal must keep the same number of pipe-separated fields in the same
            // order.
            new LocalAsyncTask(datavalue, enumCall.GET_CUSTOMER_DATA).execute();
        } catch (NumberFormatException e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentGivenReport", "GetCustomerData", "" + e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioStockist) {
            stockist = "Y";
            GetCustomerData("%");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cbOwn) {
            if (!isChecked) {
                cbOwn.setChecked(false);
            } else {
                Global.getInstance().setSetTextCustomer(true);
                ATCustomerName.setText("");
            }
        }
    }



    /**
     * When called from onCreateView, no picker has changed myCalendar yet, so fromdt and todt both
     * come out as today, matching the displayed dates.
     */
    public void currentDate() {
        try {
            Date todayDate = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formattedDate = sdf.format(todayDate);
            fromDate.setText(formattedDate);
            toDate.setText(formattedDate);
            SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            fromdt = apiFormat.format(myCalendar.getTime()).toString();
            todt = apiFormat.format(myCalendar.getTime()).toString();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentGivenReport", "currentDate", "" + e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * The value string ends after the user id with an empty nickname, for example "15|" for user
     * 15, so both declared parameters get a value.
     */
    public void loadNickName() {
        try {
            String createdBy = MUserLogin.getInstance().getUserLoginID() + "|";
            String Param = "createdby|nickname";
            String SPName = "Get_nickName";
            String datavalue[] = {SPName, Param, createdBy};
            // doInBackground ignores these execute arguments and reads the datavalue array passed
            // to the constructor.
            new LocalAsyncTask(datavalue, enumCall.GET_NICKNAME).execute(SPName, Param, createdBy);
        } catch (Exception e) {

        }
    }

    /**
     * Set by CustomerItemClick to the user login id of the picked customer.
     */
    private String customerID = "";
    private String OwnRep = "";

    private String stockist = "N";

    private String display = "";
    private String type = "";
    /**
     * "FROM" or "TO", set in onClick just before a picker opens, and read by the date listener.
     */
    private String dateType = "";

    /**
     * true, after a report has loaded, hides the filter panel and shows the Hide button; false
     * empties the result list and brings the panel back.
     */
    private void hideShowMain(boolean bfirst)
    {
        if(bfirst==true)
        {
            lin_head.setVisibility(View.GONE);
            btnHide.setVisibility(View.VISIBLE);
        }
        else
        {
            clearTable();
            lin_head.setVisibility(View.VISIBLE);
            btnHide.setVisibility(View.GONE);
        }
    }

    private void clearTable() {
        // The singleton list is emptied first and the same list object is then bound, so the list
        // view shows no rows.
        MPaymentGivenRPTTable.getInstance().getListItems().clear();
        List<MPaymentGivenRPTTable> draw = MPaymentGivenRPTTable.getInstance().getListItems();
        RptPaymentGivenAdaptor adaptor = new RptPaymentGivenAdaptor(getActivity(), draw, fromNick);

        listView.setAdapter(adaptor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGenerate:
                // Login types 9, 10 and 11 cannot generate a report; for them the click does
                // nothing beyond enabling the list.
                listView.setEnabled(true);
                String loginTypeStr = MUserLogin.getInstance().getTypeOfLoginID();
                if(loginTypeStr.equals("9") || loginTypeStr.equals("10") || loginTypeStr.equals("11"))
                    break;

                GetReport();

                break;
            case R.id.btnHide:
                hideShowMain(false);
                break;
            case R.id.etfromdate:
                dateType = "FROM";
                // The dialog opens at the date held in myCalendar and reports back through the
                // shared date listener.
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
        }
    }

    /**
     * Chooses the procedure in this order: login type "5" with the stockist button checked uses
     * the commission variant, then a checked Own box uses the own variant, otherwise nickname mode
     * or all. The ParamVal has nine pipe fields. Example: type "4", user "15", text "Alpha", not
     * consolidated gives "4|<fromdt>|<todt>|15|Alpha||||N".
     */
    private void GetReport() {
        try {
            String SPName = "", Param = "", ParamVal = "";
            if (loginType.equals("5") && rbStockist.isChecked()) {
                SPName = "Get_PaymentGiven_OWNComm";
            } else if (cbOwn.isChecked()) {
                SPName = "Get_PaymentGiven_OWN1v";
            } else {
                if (fromNick) {
                    SPName = "Get_PaymentGiven1vNick";
                } else {
                    SPName = "Get_PaymentGiven1v";
                }
            }
            // This local reads the visible customer text, and that text is what fills the stockist
            // slot of the request, not the id kept in the customerID field.
            String customerID = ATCustomerName.getText().toString();
            String Consolidated = (cbConsolidated.isChecked() ? "C" : "N");
            Param = "logintype|fromdt|todt|loginuser|stockist|stoppage|lottery|grp|Consolidated";
            // The four pipes in a row leave the stoppage, lottery and grp slots empty, which keeps
            // Consolidated in ninth position.
            ParamVal = loginType + "|" + fromdt + "|" + todt + "|" + loginID + "|" + customerID + "||||" + Consolidated;
            if (fromNick) {
                // Nickname mode adds a tenth name and a tenth value, so the name list and the
                // value list stay the same length.
                Param = "logintype|fromdt|todt|loginuser|stockist|stoppage|lottery|grp|Consolidated|Nick";
                String nickName = ATNickName.getText().toString();
                ParamVal += "|" + nickName;
            }

            String[] datavalue = {SPName, Param, ParamVal};
            new LocalAsyncTask(datavalue, enumCall.GET_REPORT).execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentGivenReport", "GetReport", "" + e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Tags each request so LocalAsyncTask and postExecte know which reply they are handling.
     */
    public enum enumCall {
        GET_CUSTOMER_DATA, GET_REPORT, GET_NICKNAME
    }

    /**
     * Runs on the main thread after each request. An Exception result means CallStoreProcedure
     * failed: a toast is shown only when a procedure name was set, and a failed customer fetch
     * still goes on to load nicknames.
     */
    public void postExecte(enumCall type, Object result, String[] datavalue) {

        List<MNickName> NickNameResult;
        try {
            if (result instanceof Exception) {
                if (datavalue[0].length() > 0)
                    Toast.makeText(getActivity(), "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                if (type == enumCall.GET_CUSTOMER_DATA)
                    loadNickName();
                return;
            }
            switch (type) {
                case GET_CUSTOMER_DATA:
                    Log.i("AsyncTask", "Responce Login :" + result);
                    // Only a true parse result rebinds the customer adapter; the nickname load
                    // below runs in either case.
                    Boolean cusresult = new CustomerDataParser().parseData(result, NetworkUtils.customerParams);
                    if (cusresult) {
                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customerAdapter = new CustomerAutocompleteArrayAdapter(getActivity(),R.layout.customer_list_view_row_item, customers);
                        try
                        {
                            ATCustomerName.setAdapter(customerAdapter);
                            ATCustomerName.requestFocus();
                            // Clearing the text fires the customer watcher, which binds the full
                            // list again.
                            ATCustomerName.setText("");
                        }
                        catch (Exception ex)
                        {
                            if(NetworkUtils.isNetworkAvailable(getActivity())) MainActivity.ErrorLog("PaymentGivenReport","GET_CUSTOMER_DATA",""+ ex.toString(), String.valueOf(ex.getStackTrace()[0]),getActivity());
                        }
                    }
                    // Nicknames are always requested after the customer reply, so the two fetches
                    // run one after the other, never at once.
                    loadNickName();
                    break;
                case GET_NICKNAME:
                    NickNameResult = new NickNameDataParser().parseData(result);
                    try {
                        NickNameAdapter nickNameAdapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, NickNameResult);
                        ATNickName.setAdapter(nickNameAdapter);
                    } catch (Exception ex) {
                    }

                    break;
                case GET_REPORT:
                        PaymentGivenRPTDataParser objRes = new PaymentGivenRPTDataParser();
                        // A true result binds the rows from the MPaymentGivenRPTTable singleton
                        // and hides the filter panel; false hides the list and header and shows
                        // "No data found".
                        Boolean isLoaded = objRes.parseData(result);
                        if(isLoaded)
                        {
                            hideShowMain(true);
                            try {
                                RptPaymentGivenAdaptor adaptor = new RptPaymentGivenAdaptor(getActivity(),MPaymentGivenRPTTable.getInstance().getListItems(), fromNick);
                                listView.setAdapter(adaptor);

                                headerLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.VISIBLE);

                            } catch (Exception e) {
                                if(NetworkUtils.isNetworkAvailable(getActivity())) MainActivity.ErrorLog("PaymentGivenReport","GET_LOTERY",""+ e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
                            }
                            listView.requestFocus();
                        }
                        else
                        {
                            // INVISIBLE keeps the layout space of the header and list, unlike
                            // GONE.
                            headerLayout.setVisibility(View.INVISIBLE);
                            listView.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(),"No data found",Toast.LENGTH_SHORT).show();
                        }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("PaymentGivenReport", "postExecte", "" + e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }

    }

    /**
     * Blocking SOAP call to the GetDataTableSP service method. It sends the procedure name, the
     * parameter names and values, and the server and database names from Global. It must run off
     * the main thread, as LocalAsyncTask does. Any failure is returned as the Exception object
     * instead of being thrown, so callers test the result with instanceof.
     */
    public Object CallStoreProcedure(String SPName, String Param, String ParamVal) {
        SoapObject request;
        Object result = null;
        SoapSerializationEnvelope envelope;
        HttpTransportSE androidHttpTransport;

        String SERVER_NAME = Global.getInstance().getServerName();
        String DB_NAME = Global.getInstance().getDbName();
        String WSMETHOD_NAME = "GetDataTableSP";
        // The SOAP action is the namespace prefix followed by the method name, and it must match
        // the service method.
        String SOAP_ACTION = "http://tempuri.org/" + WSMETHOD_NAME;

        try {
            request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), WSMETHOD_NAME);

            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", SERVER_NAME);
            request.addProperty("DBName", DB_NAME);

            envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.bodyOut = request;
            // ksoap2's dotNet flag makes the envelope use the encoding style expected by .NET web
            // services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            result = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e) {
            // Returning the exception lets postExecte tell a failed call from an empty response.
            result = e;
        }
        return result;
    }

    /**
     * Position 0 is the blank placeholder row and is ignored. The picked row is found by comparing
     * the row's tag with each customer's user login id from index 1 on; the last match wins, and
     * with no match index 0 is used.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
            if (pos > 0) {
                try {
                    int index = 0;
                    int Count = MCustomer.getInstance().getCustomers().size();
                    for (int i = 1; i < Count; i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(itemView.getTag().toString())) {
                            index = i;
                        }
                    }
                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(index).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(index).getUserLoginID();
                    // Picking a specific customer turns the Own box off.
                    cbOwn.setChecked(false);
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("PaymentGivenReport", "CustomerItemClick", "" + ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    /**
     * Inner, non-static task that uses the fragment's activity, resources and methods. It shows a
     * progress dialog, runs the procedure in the background and dismisses the dialog before
     * passing the result to postExecte.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final String datavalue[];
        private final enumCall enumCall;
        private ProgressDialog alertDialog;

        public LocalAsyncTask(String[] datavalue, enumCall enumCall) {
            this.datavalue = datavalue;
            this.enumCall = enumCall;

        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            // The dialog cannot be cancelled by the user, so it stays until onPostExecute
            // dismisses it.
            alertDialog.setCancelable(false);
            alertDialog.show();

            switch (enumCall) {

                case GET_REPORT:
                    alertDialog.show();
                    break;
                default:
                    break;
            }

        }

        @Override
        protected Object doInBackground(String... f_url) {
            // All three request kinds make the same call with the stored array in name,
            // parameters, values order; any other value returns null.
            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                case GET_NICKNAME:
                case GET_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                default:
                    return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {

            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            // Called after the dialog is dismissed, so a toast or list update from postExecte
            // appears with the dialog already gone.
            postExecte(enumCall, result, datavalue);
        }
    }

    /**
     * Same prefix filter as the customer watcher in onCreateView, but it refetches only when the
     * list is completely empty, does not record customerlogintype, and logs any exception during
     * filtering.
     */
    private class CustomerTextChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (MCustomer.getInstance().getCustomers().size() == 0) {
                GetCustomerData("%");
            }
            try {
                MCustomer customer = new MCustomer();
                List<MCustomer> customers = new ArrayList<>();
                customers.add(customer);
                if(s.length()>0 && !s.toString().contains("com.eloto")) {
                    for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            MCustomer customerl = new MCustomer();
                            customerl.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                            customerl.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                            customerl.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                            customerl.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                            customers.add(customerl);
                        }
                    }

                    CustomerAutocompleteArrayAdapter customerAdapter =
                            new CustomerAutocompleteArrayAdapter(getActivity(),R.layout.customer_list_view_row_item, customers);
                    ATCustomerName.setAdapter(customerAdapter);
                }

                if(s.length()==0){
                    List<MCustomer> customer1s = MCustomer.getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter customerAdapter =
                            new CustomerAutocompleteArrayAdapter(getActivity(),R.layout.customer_list_view_row_item, customer1s);
                    ATCustomerName.setAdapter(customerAdapter);
                }
            } catch (Exception e) {

                if(NetworkUtils.isNetworkAvailable(getActivity())) MainActivity.ErrorLog("PaymentGivenReport","onTextChanged",""+ e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
