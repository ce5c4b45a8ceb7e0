/*
 * Runs a sales report screen where the user narrows the report by customer, lottery and lottery
 * group through autocomplete fields, picks a date range and option checkboxes, and fetches the
 * rows from a SOAP service that runs a named stored procedure. Every remote request goes through
 * LocalAsyncTask, which calls CallStoreProcedure on a background thread and passes the result to
 * postExecte on the UI thread, tagged with an enumCall value. After a parser reports success,
 * postExecte rebuilds the field's adapter or the report list from the shared singletons MCustomer,
 * MResultEntryLotery, MLotteryGroupData and MPaymentSalesRPTTable. Choosing a customer loads
 * lotteries and moves focus to the lottery field, and choosing a lottery loads groups and moves
 * focus to the group field, so the fields are normally filled in that order. GetReport writes the
 * fields type and showcol, and postExecte reads them when the response arrives to pick the column
 * layout.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptPaymentSalesAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryGroupArrayAdapter;
import com.ixdano.autocomplete.ResultEntryAutocompleteArrayAdapter;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotteryGroupData;
import com.ixdano.model.MPaymentSalesRPTTable;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.LotteryGroupDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.PaymentSalesRPTDataParser;
import com.ixdano.network.ResultEntryLoteryParser;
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
 * The fragment is its own listener for the radio group, the checkboxes, clicks and focus changes,
 * and each callback switches on the view id or the checked id.
 */
public class PaymentSalesReport extends Fragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Shared by both date pickers. It seeds each dialog's starting date, keeps the last date
     * picked for either field, and is the source currentDate formats fromdt and todt from.
     */
    Calendar myCalendar = Calendar.getInstance();

    private CustomAutoCompleteView ATCustomerName ,ATLotteryName,ATGroupCode;
    private ListView listView;
    private Button btngenerate;
    public RadioGroup radioDigit;
    public RadioButton rbAll,rbStockist,rbSubStockist;

    public CheckBox cbRetailer,cbOwnReport,cbConsolidate;

    public EditText  BillNo;
    public TextView fromDate,toDate,HCount,HSalesAmt,HSerialNo,HTicket,HDrawDate,HGroupCode,HUser,HSalesID,HColumn1;
    public TextView etTotalTic,etTotalAmt;
    /**
     * customerID and LotreryID are set by the item-click listeners. fromdt and todt hold
     * month-first MM/dd/yyyy strings for the request, while the fromDate and toDate views show
     * day-first dd/MM/yyyy text.
     */
    private String customerID,LotreryID,customerlogintype,fromdt,todt;

    /**
     * Running sums of the Count and SalesAmount columns. GetReport resets them to zero and
     * postExecte adds each row to them.
     */
    private Double TotalTicket = 0.0,TotalAmt = 0.0;


    //C -for consolidate  A- for without consolidate
    private String OwnRep = "" ,display="",type="",showcol = "UserName";

    /**
     * Holds "FROM" or "TO". onClick sets it before it opens the picker, so the single shared date
     * listener knows which field to update.
     */
    private String dateType = "";





    public PaymentSalesReport() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_payment_sales_report, container, false);
       // The toolbar setup has its own try block, so a missing header view is only printed and the
       // rest of onCreateView still runs.
       try {

                if (getActivity().findViewById(R.id.toolbar) != null) {
                    Toolbar toolBar = getActivity().findViewById(R.id.toolbar);
                    TextView title = toolBar.findViewById(R.id.toolbarHeader);
                    title.setText("Payment Sales Report");
                    TextView backbutton = toolBar.findViewById(R.id.btnExit);
                    backbutton.setText("Back");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

       try {

           ATCustomerName = view.findViewById(R.id.etCustomerName);
           ATLotteryName = view.findViewById(R.id.etLoteryName);
           ATGroupCode = view.findViewById(R.id.etGroupCode);
           listView = view.findViewById(R.id.listView);

           radioDigit = view.findViewById(R.id.radiogrp);

           rbAll = view.findViewById(R.id.radioAll);
           rbStockist = view.findViewById(R.id.radioStockist);
           rbSubStockist = view.findViewById(R.id.radioSubStockist);

           cbRetailer = view.findViewById(R.id.cbRetailer);
           cbOwnReport = view.findViewById(R.id.cbOwnReport);
           cbConsolidate = view.findViewById(R.id.cbConsolidate);

           BillNo = view.findViewById(R.id.etBillNo);
           fromDate = view.findViewById(R.id.etfromdate);
           toDate = view.findViewById(R.id.ettodate);
           etTotalTic = view.findViewById(R.id.etTotalTicket);
           etTotalAmt = view.findViewById(R.id.etTotalAmt);
           btngenerate = view.findViewById(R.id.btnGenerate);

           HSalesID = view.findViewById(R.id.HSalesID);
           HGroupCode = view.findViewById(R.id.HGroupCode);
           HColumn1 = view.findViewById(R.id.HColumn1);
           HUser = view.findViewById(R.id.HUser);
           HDrawDate = view.findViewById(R.id.HDrawDate);
           HTicket = view.findViewById(R.id.HTicket);
           HSerialNo = view.findViewById(R.id.HSerialNo);
           HCount = view.findViewById(R.id.HCount);
           HSalesAmt = view.findViewById(R.id.HSalesAmt);


           radioDigit.setOnCheckedChangeListener(this);
           btngenerate.setOnClickListener(this);
           fromDate.setOnClickListener(this);
           toDate.setOnClickListener(this);

           cbRetailer.setOnCheckedChangeListener(this);
           cbOwnReport.setOnCheckedChangeListener(this);
           cbConsolidate.setOnCheckedChangeListener(this);

           // The stockist radio group is made visible only for login types "1" and "5". For any
           // other type it keeps the visibility set in the layout. A null login type throws here,
           // and the outer catch then skips the rest of the setup.
           String login = "";
           login = MUserLogin.getInstance().getTypeOfLoginID();
           if (login.equals("1") || login.equals("5")) {
               radioDigit.setVisibility(View.VISIBLE);
           }

           // Fills both date fields with today's date, so a report can be generated without
           // opening a picker.
           currentDate();

           // The first adapters use whatever the singletons hold right now. GetCustomerData then
           // asks the server for fresh customers, and its response replaces the customer adapter.
           List<MCustomer> MCustomerList = MCustomer.getInstance().getCustomers();
           List<MTicket> MLoteryList = MTicket.getInstance().getMTicketList();

           CustomerAutocompleteArrayAdapter arrayCustomerAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, MCustomerList);
           LotteryAutocompleteArrayAdapter arrayLotteryAdapter = new LotteryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, MLoteryList);
           ATCustomerName.setAdapter(arrayCustomerAdapter);
           ATLotteryName.setAdapter(arrayLotteryAdapter);

           // The value "%" is passed as the customer name. GetReport sends the same value when the
           // customer field is empty.
           GetCustomerData("%");

           ATCustomerName.setOnFocusChangeListener(this);
           ATLotteryName.setOnFocusChangeListener(this);
           ATGroupCode.setOnFocusChangeListener(this);

           // On a touch-down, if customers are loaded, the field gets an unfiltered adapter and
           // its text is cleared, so the dropdown starts from the full list. Returning false lets
           // normal touch handling go on, so the field still takes focus and the caret.
           ATCustomerName.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View view, MotionEvent motionEvent) {
                   int action = motionEvent.getActionMasked();

                   switch (action) {
                       case MotionEvent.ACTION_DOWN:

                           List<MCustomer> MCustomerList = MCustomer.getInstance().getCustomers();

                           if (MCustomerList.size() == 0) {

                           } else {
                               CustomerAutocompleteArrayAdapter adapterCustomer = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, MCustomerList);
                               ATCustomerName.setAdapter(adapterCustomer);
                               ATCustomerName.setText("");
                               ATCustomerName.requestFocus();
                           }

                           break;
                   }
                   return false;
               }
           });

           // Filters the customer dropdown by a case-insensitive prefix. For example, typing "al"
           // against names Alpha, Beta and Alps gives a blank first entry followed by Alpha and
           // Alps.
           ATCustomerName.addTextChangedListener(new TextWatcher() {

               public void onTextChanged(CharSequence s, int start, int before, int count) {

                   MCustomer event = new MCustomer();
                   List<MCustomer> testCustomerData = new ArrayList<MCustomer>();
                   // A blank MCustomer sits at position 0 of the filtered list. The item-click
                   // listeners ignore position 0.
                   testCustomerData.add(event);


                   if (s.length() > 0) {
                       // Text that contains "com.eloto" is not filtered, and the current adapter
                       // stays in place.
                       if (!s.toString().contains("com.eloto")) {
                           MCustomer mCust;

                           // Starts at index 1, so the singleton's entry at index 0 is never
                           // matched. The list is re-read from the singleton on every step, so a
                           // refresh that arrives from postExecte takes effect at once.
                           for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                               if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                   mCust = new MCustomer();

                                   mCust.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                   mCust.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                   // Overwritten on every match, so after the loop it holds the
                                   // login type of the last matching customer.
                                   customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID().toString();
                                   mCust.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                   mCust.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());

                                   testCustomerData.add(mCust);
                               }
                           }

                           CustomerAutocompleteArrayAdapter arrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, testCustomerData);
                           ATCustomerName.setAdapter(arrayAdapter);
                       }
                   }

                   // Clearing the text restores the whole singleton list as the adapter.
                   if (s.length() == 0) {

                       List<MCustomer> MCustomerList = MCustomer.getInstance().getCustomers();
                       CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, MCustomerList);
                       ATCustomerName.setAdapter(adapter);
                   }
               }

               public void beforeTextChanged(CharSequence s, int start, int count, int after) {


               }

               public void afterTextChanged(Editable s) {
               }
           });


           // Filters the lottery dropdown by a case-insensitive prefix of the ticket name, in the
           // same way as the customer filter. The result also starts with a blank entry, and index
           // 0 of the source list is skipped.
           ATLotteryName.addTextChangedListener(new TextWatcher() {

               public void onTextChanged(CharSequence s, int start, int before, int count) {

                   List<MResultEntryLotery> testLoteryData = new ArrayList<>();
                   MResultEntryLotery event = new MResultEntryLotery();
                   testLoteryData.add(event);


                   if (s.length() > 0) {
                       if (!s.toString().contains("com.eloto")) {
                           MResultEntryLotery obj = null;

                           for (int i = 1; i < MResultEntryLotery.getInstance().getLoteriesList().size(); i++) {
                               if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                   obj = new MResultEntryLotery();
                                   obj.setLotteryMasterID(MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID());
                                   obj.setTicketName(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName());
                                   obj.setGroupCode(MResultEntryLotery.getInstance().getLoteriesList().get(i).getGroupCode());
                                   obj.setTicketLength(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketLength());
                                   testLoteryData.add(obj);
                               }
                           }

                           ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, testLoteryData);
                           ATLotteryName.setAdapter(adapter);

                       }
                   }
                   if (s.length() == 0) {

                       MResultEntryLotery result = MResultEntryLotery.getInstance();

                       ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, result.getLoteriesList());
                       ATLotteryName.setAdapter(adapter);

                   }
               }

               public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               }

               public void afterTextChanged(Editable s) {
               }

           });

           // The listeners chain the fields: customer loads lotteries, lottery loads groups, and
           // group moves focus to the bill number.
           ATCustomerName.setOnItemClickListener(new CustomerItemClick());
           ATLotteryName.setOnItemClickListener(new LoteryItemClick());
           ATGroupCode.setOnItemClickListener(new LoteryGroupItemClick());


       }catch (Exception e)
       {
           // Errors are sent through MainActivity.ErrorLog only while a network is available, with
           // the first stack frame as location. Otherwise they are dropped.
           if (NetworkUtils.isNetworkAvailable(getActivity())) {
               MainActivity.ErrorLog("PaymentSalesReport", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
           }
       }
        return view;
    }

    /**
     * Builds the customer-list request from the logged-in user's login type. Types 9, 10 and 11
     * return without a request. Types 1, 5 and 7 send the name and the stockist flag. Types 2 and
     * 3 send the user's login id and the name, each to its own procedure. Any other type leaves
     * SPName, Params and ParamVal empty but still starts the task.
     */
    void GetCustomerData(String custname)
    {

        try {

            MUserLogin userObj1 = new MUserLogin();
            String ulTypeID = MUserLogin.getInstance().getTypeOfLoginID();
            // A login type or login id that is not numeric throws NumberFormatException here. The
            // catch below handles it, and no request is sent.
            int ul_type_id = Integer.parseInt(ulTypeID);

            MUserLogin userObj2 = new MUserLogin();
            String ulID = MUserLogin.getInstance().getUserLoginID();
            int ul_id = Integer.parseInt(ulID);

            if (ul_type_id == 9 || ul_type_id == 10 || ul_type_id == 11) {
                return;
            }

            String SPName = "";
            String Params = "";
            String ParamVal = "";
            if (ul_type_id == 1) {
                SPName = "MGetstockist21";
                Params = "customer|value";
                // stockist is "Y" only after the Stockist radio was checked, so by default this
                // gives "%|N".
                ParamVal = custname + "|" + stockist;
            }
            if (ul_type_id == 5 || ul_type_id == 7) {
                SPName = "MGetstockist21";
                Params = "customer|value";
                ParamVal = custname + "|" + stockist;
            }
            if (ul_type_id == 2) {
                SPName = "MGetsubstockist1";
                Params = "loginid|customer";
                // The order is id then name. For example, login id 42 and "%" give "42|%".
                ParamVal = ul_id + "|" + custname;
            }
            if (ul_type_id == 3) {
                SPName = "MGetagent2";
                Params = "loginid|customer";
                ParamVal = ul_id + "|" + custname;
            }

            // The layout is [procedure, pipe-separated parameter names, pipe-separated values].
            // doInBackground reads it by index 0, 1 and 2.
            String[] obj = {SPName, Params, ParamVal};


            LocalAsyncTask asyncTask = new LocalAsyncTask(obj, enumCall.GET_CUSTOMER_DATA);
            asyncTask.execute();
        }
        catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentSalesReport", "GetCustomerData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Checkbox states are read only when GetReport runs, so this callback has nothing to update.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * When a field gains focus, its list is reloaded from the server. Losing focus does nothing.
     * Each response then sets that field's adapter, focuses it and clears its text.
     */
    @Override
    public void onFocusChange(View view, boolean b) {


        try {

            switch (view.getId())
            {
                case R.id.etLoteryName:

                    if (b) {
                       GetLotteryByName("%");
                    }
                    break;

                case R.id.etCustomerName:

                    if (b) {
                        GetCustomerData("%");
                    }
                    break;

                case R.id.etGroupCode:
                    if (b) {
                        GetLotteryGroup();
                    }
                    break;
            }

        }catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentSalesReport", "onFocusChange", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }

    /**
     * Handles a pick from the customer dropdown. It finds the chosen customer in the full
     * singleton list, not in the filtered adapter, by matching the clicked row view's tag against
     * each user login id.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> listView, View view, int pos, long id) {

            // Position 0 is the blank entry that both the filtered lists and the singleton lists
            // carry, so clicking it does nothing.
            if (pos > 0) {
                try {
                    int selectedElement = 0;
                    int dataSize = MCustomer.getInstance().getCustomers().size();
                    for (int i = 1; i < dataSize; i++) {
                        // If several entries match, the last one wins. If none matches,
                        // selectedElement stays 0 and the entry at index 0 is used. A row with a
                        // null tag throws, and the catch below handles it.
                        if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString())) {
                            selectedElement = i;
                        }
                    }

                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(selectedElement).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(selectedElement).getUserLoginID();
                    // Loads lotteries for the next field and moves focus there, which also fires
                    // onFocusChange for the lottery field.
                    GetLotteryByName("%");
                    ATLotteryName.requestFocus();
                }
                catch (Exception e)
                {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("PaymentSalesReport", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }
    }

    /**
     * Matches the row tag against each lottery master id, with the same last-match and index-0
     * fallback as the customer listener. It then stores LotreryID, requests the groups and moves
     * focus to the group field.
     */
    private class LoteryItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> listView, View view, int pos, long l) {

            if (pos > 0) {
                try {
                    int selectedElement = 0;
                    int dataSize = MResultEntryLotery.getInstance().getLoteriesList().size();
                    for (int i = 1; i < dataSize; i++) {
                        if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID().equals(view.getTag().toString())) {
                            selectedElement = i;
                        }
                    }

                    ATLotteryName.setText(MResultEntryLotery.getInstance().getLoteriesList().get(selectedElement).getTicketName());
                    LotreryID = MResultEntryLotery.getInstance().getLoteriesList().get(selectedElement).getLotteryMasterID();
                    GetLotteryGroup();
                    ATGroupCode.requestFocus();
                }
                catch (Exception e)
                {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("PaymentSalesReport", "LoteryItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }
    }

    /**
     * Matches the row tag against each lottery group id and puts that group's code into the field.
     * GetReport sends this text as the group value.
     */
    private class LoteryGroupItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> listView, View view, int pos, long l) {

            if (pos > 0) {
                try {
                    int selectedElement = 0;
                    int dataSize = MLotteryGroupData.getInstance().getLotteryGroupList().size();
                    for (int i = 1; i < dataSize; i++) {
                        if (MLotteryGroupData.getInstance().getLotteryGroupList().get(i).getLotteryGroupID().equals(view.getTag().toString())) {
                            selectedElement = i;
                        }
                    }

                    ATGroupCode.setText(MLotteryGroupData.getInstance().getLotteryGroupList().get(selectedElement).getGroupCode());
                    BillNo.requestFocus();
                }
                catch (Exception e)
                {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("PaymentSalesReport", "LoteryGroupItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }
    }

    /**
     * Sends the name pattern plus the user's login type and id. For example, "%", type 3 and id 42
     * give "%|3|42".
     */
    private void GetLotteryByName(String custname) {

        try {

            String Params = "";
            String ParamVal = "";

            Params = "lotteryname|Logintype|Loginuser";
            ParamVal = custname + "|" + MUserLogin.getInstance().getTypeOfLoginID() + "|" + MUserLogin.getInstance().getUserLoginID();

            String SPName = "MGetlotterymasterbyname1";

            String[] obj = {SPName, Params, ParamVal};
            String ulTypeID = MUserLogin.getInstance().getTypeOfLoginID();

            // Login types 9, 10 and 11 build the request but never send it. Every other type
            // starts the task.
            if (ulTypeID.equals("9")) {

            } else if (ulTypeID.equals("10")) {

            } else if (ulTypeID.equals("11")) {

            } else {
                LocalAsyncTask asyncTask = new LocalAsyncTask(obj, enumCall.GET_LOTERY_SPINNER_DATA);
                asyncTask.execute();
            }
        }
        catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentSalesReport", "GetLotteryByName", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * The group-list procedure takes no parameters, so both Params and ParamVal are empty strings.
     * It is gated by the same login types as the lottery request.
     */
    private void GetLotteryGroup() {

        try {
            String Params = "";
            String ParamVal = "";

            Params = "";
            ParamVal = "";

            String SPName = "MGetLotteryGroup";

            String[] obj = {SPName, Params, ParamVal};
            String ulTypeID = MUserLogin.getInstance().getTypeOfLoginID();

            if (ulTypeID.equals("9")) {

            } else if (ulTypeID.equals("10")) {

            } else if (ulTypeID.equals("11")) {

            } else {
                LocalAsyncTask asyncTask = new LocalAsyncTask(obj, enumCall.GET_LOTERYGROUP_SPINNER_DATA);
                asyncTask.execute();
            }
        }
        catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentSalesReport", "GetLotteryGroup", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Holds "Y" or "N". GetCustomerData reads it for login types 1, 5 and 7.
     */
    private String stockist = "N" ;

    /**
     * Any radio change reloads the customer list. Only the Stockist button gives "Y", and both All
     * and SubStockist give "N".
     */
    @Override
    public void onCheckedChanged(RadioGroup radiogrp, int ChangeID)
    {
        if (ChangeID == R.id.radioStockist)
        {
            stockist = "Y" ;
            GetCustomerData("%");
        }
        else
        {
            stockist = "N" ;
            GetCustomerData("%");
        }

    }

    /**
     * The display text and the request strings put day and month in opposite order. For example,
     * the third day of the fifth month shows as "03/05/..." and is sent as "05/03/...".
     */
    public void currentDate()
    {
        try {
            Date gettodate = Calendar.getInstance().getTime();
            SimpleDateFormat newdatetime = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String adddt = newdatetime.format(gettodate);
            fromDate.setText(adddt);
            toDate.setText(adddt);

            SimpleDateFormat datefor = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            // These use myCalendar, which was created with the fragment instance rather than just
            // now. They match the displayed date unless the day changed in between.
            fromdt  =   datefor.format(myCalendar.getTime()).toString();
            todt  =   datefor.format(myCalendar.getTime()).toString();
        }
        catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentSalesReport", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Shared by both pickers. The chosen date is written into myCalendar first, then formatted
     * twice: day-first for the visible field and month-first for fromdt or todt.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


            String myFormat = "dd/MM/yyyy";
            // This formatter uses the device's default locale, while the request string below is
            // fixed to Locale.US.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

            String formattedDate = sdf.format(myCalendar.getTime()).toString();
            SimpleDateFormat datefor = new SimpleDateFormat("MM/dd/yyyy", Locale.US);


            // Only the field named by dateType changes. Since myCalendar is shared, the next
            // picker for either field opens on the date picked last.
            if (dateType.equals("FROM")) {
                fromDate.setText(formattedDate);
                fromdt  =   datefor.format(myCalendar.getTime()).toString();

            }
            if (dateType.equals("TO")) {
                toDate.setText(formattedDate);
                todt  =   datefor.format(myCalendar.getTime()).toString();
            }
        }

    };

    /**
     * Generate re-enables the list and, except for login types 9, 10 and 11, builds and sends the
     * report request. The date fields open a picker.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId())
        {

            case R.id.btnGenerate :
                listView.setEnabled(true);
                String ulTypeID = MUserLogin.getInstance().getTypeOfLoginID();
                if (ulTypeID.equals("9")) {

                } else if (ulTypeID.equals("10")) {

                } else if (ulTypeID.equals("11")) {

                } else {
                    GetReport();
                }

                break;

            // dateType must be set before show(), because the listener reads it when the user
            // confirms.
            case R.id.etfromdate :
                dateType = "FROM";
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.ettodate :
                dateType = "TO";
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }

    }

    /**
     * Chooses which column headers appear, from type ("C" consolidated or "A") and showcol.
     * Consolidated hides the group, ticket and serial columns. "A" shows everything except
     * Column1. The blocks run in sequence, so a later matching block overrides an earlier one.
     */
    void setReportHeader(){

        if(type == "C")
        {
            HGroupCode.setVisibility(View.GONE);
            HTicket.setVisibility(View.GONE);
            HSerialNo.setVisibility(View.GONE);
            HColumn1.setVisibility(View.GONE);


            HSalesID.setVisibility(View.VISIBLE);
            HUser.setVisibility(View.VISIBLE);
            HDrawDate.setVisibility(View.VISIBLE);
            HCount.setVisibility(View.VISIBLE);
            HSalesAmt.setVisibility(View.VISIBLE);

        }

        if(type == "C" && showcol == "UserName" )
        {
            HGroupCode.setVisibility(View.GONE);
            HTicket.setVisibility(View.GONE);
            HSerialNo.setVisibility(View.GONE);
            HColumn1.setVisibility(View.GONE);


            HSalesID.setVisibility(View.VISIBLE);
            HUser.setVisibility(View.VISIBLE);
            HDrawDate.setVisibility(View.VISIBLE);
            HCount.setVisibility(View.VISIBLE);
            HSalesAmt.setVisibility(View.VISIBLE);

        }
        // For consolidated retailer reports, HColumn1 takes the place of HUser. The same type and
        // showcol values are passed to RptPaymentSalesAdaptor, so headers and rows use one layout.
        if(type == "C" && showcol == "Column1" )
        {
            HGroupCode.setVisibility(View.GONE);
            HTicket.setVisibility(View.GONE);
            HSerialNo.setVisibility(View.GONE);
            HColumn1.setVisibility(View.VISIBLE);


            HUser.setVisibility(View.GONE);
            HSalesID.setVisibility(View.VISIBLE);
            HDrawDate.setVisibility(View.VISIBLE);
            HCount.setVisibility(View.VISIBLE);
            HSalesAmt.setVisibility(View.VISIBLE);

        }
        if (type == "A")
        {
            HGroupCode.setVisibility(View.VISIBLE);
            HTicket.setVisibility(View.VISIBLE);
            HSerialNo.setVisibility(View.VISIBLE);
            HSalesID.setVisibility(View.VISIBLE);
            HUser.setVisibility(View.VISIBLE);
            HDrawDate.setVisibility(View.VISIBLE);
            HCount.setVisibility(View.VISIBLE);
            HSalesAmt.setVisibility(View.VISIBLE);
            HColumn1.setVisibility(View.GONE);

        }

    }

    /**
     * Parses the given text (with "-2016" appended) as dd/MM/yyyy and formats it as MM/dd/yyyy. If
     * parsing throws, the error is logged when online and null is returned.
     */
    String dateFormater(String  strLotDt)
    {
        String strDateReturn = null;

        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat outputLoc = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        String datetoconvert = strLotDt;
        String year = "-2016";

        try {
            Date d = input.parse(datetoconvert+ year);

            strDateReturn = outputLoc.format(d);
        }
        catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentSalesReport", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return strDateReturn;
    }

    /**
     * Reads the form, sets the report options into fields that postExecte uses later, and sends
     * one pipe-joined request. The values are joined in exactly the order of the names in Params.
     */
    private void GetReport() {

        try {

            String Params = "customer|fromdt|todate|userlogin|grp|bill|lottery|type|OwnRep|display";
            String ParamVal = "";
            String SPName = "";

            // Totals and their display are cleared before the request, so the response adds only
            // its own rows.
            TotalTicket = 0.0;
            TotalAmt = 0.0;

            etTotalTic.setText("");
            etTotalAmt.setText("");

            String customer, loginID, group, billno, lotteryName;
            String ulType;


            customer = ATCustomerName.getText().toString();
            lotteryName = ATLotteryName.getText().toString();
            group = "";

            // An empty customer becomes "%". An empty bill number or group is sent as an empty
            // string, and the lottery name is sent exactly as typed, even when empty.
            if (customer.isEmpty()) {
                customer = "%";
            }

            if (!BillNo.getText().toString().isEmpty()) {
                billno = BillNo.getText().toString();
            } else {
                billno = "";
            }

            if (!ATGroupCode.getText().toString().isEmpty()) {
                group = ATGroupCode.getText().toString();
            }

            ulType = MUserLogin.getInstance().getTypeOfLoginID();
            loginID = MUserLogin.getInstance().getUserLoginID();

            SPName  = "MGetsalesreport";
            // The retailer checkbox only switches the procedure name. The parameter list stays the
            // same.
            if (cbRetailer.isChecked()){
                SPName  = "MGetsalesreportretailer";
            }

            if (cbConsolidate.isChecked()) {
                type = "C";
            }else {
                type = "A";
            }
            if (cbOwnReport.isChecked()){
                OwnRep = "Y";
            }else {
                OwnRep = "N";
            }

            // If no radio button is checked, display keeps its earlier value, which starts as an
            // empty string.
            if (rbAll.isChecked())
            {
                display = "A";
            }
            if (rbStockist.isChecked())
            {
                display = "S";
            }
            if (rbSubStockist.isChecked())
            {
                display = "SS";
            }

            // Both branches give "Column1", so showcol is "Column1" whenever retailer and
            // consolidate are checked, with or without the own-report box, and "UserName"
            // otherwise.
            if (cbRetailer.isChecked() && cbOwnReport.isChecked() && cbConsolidate.isChecked()){
                showcol = "Column1";
            }
            else if (cbRetailer.isChecked() && cbOwnReport.isChecked() == false && cbConsolidate.isChecked()){
                showcol = "Column1";
            }else {
                showcol = "UserName";
            }

            // For example, user id 42 with only Consolidate and All set and no text typed gives
            // "%|<fromdt>|<todt>|42||||C|N|A". The four pipes in a row come from the empty group,
            // bill and lottery fields.
            ParamVal = customer + "|" + fromdt + "|" + todt + "|" + loginID + "|" + group + "|" + billno + "|" + lotteryName + "|"+
                    type+ "|" + OwnRep+ "|" + display;

            String[] obj = {SPName, Params, ParamVal};

            LocalAsyncTask asyncTask = new LocalAsyncTask(obj, enumCall.GET_REPORT);
            asyncTask.execute();

        }
        catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentSalesReport", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }


    /**
     * Runs on the UI thread after each task and switches on the request kind. The list requests
     * rebuild an adapter only when their parser reports success. Errors in each branch are logged
     * under a label, and anything else falls to the outer catch.
     */
    public void postExecte(enumCall getData, Object responce, String[] datavalue) {

        try {
            switch (getData) {
                case GET_CUSTOMER_DATA:
                    Log.i("AsyncTask", "Responce Login :" + responce);

                    // On success, the adapter is rebuilt from the MCustomer singleton and the
                    // field is focused and cleared, so the user starts typing against the new
                    // list.
                    if (Boolean.valueOf(new CustomerDataParser().parseData(responce,NetworkUtils.customerParams))) {

                        List<MCustomer> MCustomerList = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, MCustomerList);
                        try {
                            ATCustomerName.setAdapter(adapter);
                            ATCustomerName.requestFocus();
                            ATCustomerName.setText("");
                        }
                        catch (Exception e)
                        {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("PaymentSalesReport", "GET_CUSTOMER_DATA", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                    break;

                case GET_LOTERY_SPINNER_DATA:
                    if (new ResultEntryLoteryParser().parseData(responce)) {
                        try {
                            MResultEntryLotery result = MResultEntryLotery.getInstance();
                            ResultEntryAutocompleteArrayAdapter adapterLottery = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, result.getLoteriesList());
                            ATLotteryName.setAdapter(adapterLottery);
                            ATLotteryName.requestFocus();
                            ATLotteryName.setText("");
                        }
                        catch (Exception e)
                        {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("PaymentSalesReport", "GET_REPORT", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                    break;

                case GET_LOTERYGROUP_SPINNER_DATA:
                    if (new LotteryGroupDataParser().parseData(responce)) {
                        try {
                            MLotteryGroupData result = MLotteryGroupData.getInstance();
                            LotteryGroupArrayAdapter adapterLotteryGroup = new LotteryGroupArrayAdapter(getActivity(), R.layout.lottery_group_list_row_item, result.getLotteryGroupList());
                            ATGroupCode.setAdapter(adapterLotteryGroup);
                            ATGroupCode.requestFocus();
                            ATGroupCode.setText("");
                        }
                        catch (Exception e)
                        {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("PaymentSalesReport", "GET_LOTERYGROUP_SPINNER_DATA", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                    break;

                case GET_REPORT:
                    // A null response means CallStoreProcedure failed. The list is hidden and a
                    // message is shown before any parsing, and the break skips the rest of this
                    // case.
                    if (responce == null) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (new PaymentSalesRPTDataParser().parseData(responce)) {
                        try {

                            // type and showcol still hold what GetReport set for this request, so
                            // the headers and the row adapter follow that request's options.
                            setReportHeader();

                            RptPaymentSalesAdaptor adapter = new RptPaymentSalesAdaptor(getActivity(), MPaymentSalesRPTTable.getInstance().getListItems(), type,showcol);
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);
                        }
                        catch (Exception e)
                        {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("PaymentSalesReport", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }

                        listView.requestFocus();
                        etTotalTic.setText("");
                        etTotalAmt.setText("");
                        DecimalFormat df = new DecimalFormat("0.00");

                        // Adds up the rows whose Count is not empty, parsing Count and SalesAmount
                        // as doubles. For example, rows with counts "10", "", "5" and amounts
                        // "100.5", "", "50" give totals 15.00 and 150.50. The text is rewritten on
                        // every pass, so with zero rows both fields stay empty.
                        for (int i = 0; i <= listView.getAdapter().getCount() - 1; i++) {
                            if (!((MPaymentSalesRPTTable) listView.getAdapter().getItem(i)).getCount().isEmpty()) {
                                TotalTicket = TotalTicket + Double.valueOf(((MPaymentSalesRPTTable) listView.getAdapter().getItem(i)).getCount().toString());
                                TotalAmt = TotalAmt + Double.valueOf(((MPaymentSalesRPTTable) listView.getAdapter().getItem(i)).getSalesAmount().toString());
                            }

                            etTotalTic.setText(df.format(TotalTicket));
                            etTotalAmt.setText(df.format(TotalAmt));
                        }
                    } else {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
        catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("PaymentSalesReport", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    //Call Stored Procedure
    public Object CallStoreProcedure(String SPName, String Params, String ParamVal) {

        // Runs on the AsyncTask's background thread. It sends a SOAP 1.1 GetDataTableSP request
        // that carries the procedure name, the parameter names and values, and the server and
        // database names from Global. The namespace and endpoint come from string resources.
        final String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        String serverName = "";
        String dbName = "";
        Global global = Global.getInstance();
        serverName = global.getServerName();
        global = Global.getInstance();
        dbName = global.getDbName();

        Object Result;

        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");

            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", Params);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", serverName);
            request.addProperty("DBName", dbName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet makes ksoap2 encode the body the way a .NET service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            Result = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception e) {
            // Any failure, including getResources throwing once the fragment is detached, returns
            // null. For GET_REPORT, postExecte then shows "Unable to load report". The list
            // requests pass the null to their parsers.
            Log.e("PaymentSalesReport", "CallStoreProcedure", e);
            Result = null;
        }
        return Result;
    }

    /**
     * A TextWatcher with the same prefix filter as the inline customer watcher, including the
     * blank first entry and index-0 skip. Unlike that watcher, it wraps the work in try/catch and
     * does not set customerlogintype.
     */
    private class CustomerTextChange  implements TextWatcher {

        public void onTextChanged(CharSequence s, int start, int before, int count) {


            try {

                MCustomer event = new MCustomer();
                List<MCustomer> testCustomerData = new ArrayList<MCustomer>();
                testCustomerData.add(event);


                if (s.length() > 0) {
                    if (!s.toString().contains("com.eloto")) {
                        MCustomer mCust;

                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                mCust = new MCustomer();

                                mCust.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                mCust.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                mCust.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                mCust.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());

                                testCustomerData.add(mCust);
                            }
                        }

                        CustomerAutocompleteArrayAdapter arrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, testCustomerData);
                        ATCustomerName.setAdapter(arrayAdapter);
                    }
                }
                if (s.length() == 0) {

                    List<MCustomer> MCustomerList = MCustomer.getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, MCustomerList);
                    ATCustomerName.setAdapter(adapter);
                }
            }
            catch (Exception e)
            {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("PaymentSalesReport", "onTextChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    }


    //Async Call
    public enum enumCall {
        /**
         * Each value picks both the branch in doInBackground and the handling in postExecte.
         */
        GET_CUSTOMER_DATA, GET_LOTERYGROUP_SPINNER_DATA, GET_REPORT,GET_LOTERY_SPINNER_DATA
    }

    /**
     * One task per request. It carries the [procedure, names, values] array and its enumCall, and
     * it reports back to the enclosing fragment's postExecte. Tasks started with execute() queue
     * on a single background thread and run one at a time.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final String[] datavalue;
        private final enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {

            // A non-cancelable progress dialog blocks the screen while the request runs. Each task
            // owns its own dialog, so overlapping tasks each close only theirs.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();

            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... strings) {
            // The inputs come from datavalue set in the constructor, since execute() is called
            // with no arguments. All four kinds make the same call.
            Object result = null;
            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                    result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;

                case GET_LOTERYGROUP_SPINNER_DATA:
                    result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;

                case GET_REPORT:
                    result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;

                case GET_LOTERY_SPINNER_DATA:
                    result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;

            }
            return result;
        }

        @Override
        protected void onPostExecute(Object responce) {

            // The dialog is closed before postExecte runs, so it goes away whether the result is
            // applied, rejected by a parser or null.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            postExecte(enumCall, responce, datavalue);
        }
    }

}
