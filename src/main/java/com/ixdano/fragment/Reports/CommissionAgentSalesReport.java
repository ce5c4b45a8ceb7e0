/*
 * Builds the commission agent sales report screen: the user picks a customer, lottery, group code,
 * date range and options, then fetches the report rows and totals them. Each lookup and the report
 * run as a LocalAsyncTask that calls CallStoreProcedure off the main thread. The task then hands
 * the response to postExecte on the main thread, which parses it into shared singleton lists and
 * rebuilds the matching adapter. Text watchers filter those singleton lists locally, and item
 * clicks map a chosen row back through its view tag. A request is three strings: a procedure name,
 * pipe-separated parameter names, and pipe-separated values in the same order.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptCommAgentSalesAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryGroupArrayAdapter;
import com.ixdano.autocomplete.ResultEntryAutocompleteArrayAdapter;
import com.ixdano.model.MCommAgentSalesRPTTable;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotteryGroupData;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CommAgentSalesRPTDataParser;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.LotteryGroupDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.ResultEntryLoteryParser;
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
 * One instance serves as the listener for the radio group, the checkboxes, the date fields and the
 * generate button, and focus on the three autocomplete fields. Every handler and every async
 * callback reads and writes the same instance fields, so their values depend on which events have
 * already run.
 */
public class CommissionAgentSalesReport extends Fragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener {
    private CustomAutoCompleteView ATCustomerName;
    private CustomAutoCompleteView ATLotteryName;
    private CustomAutoCompleteView ATGroupCode;
    private ListView listView;
    public EditText BillNo;
    /**
     * Holds the date most recently picked in either date dialog, so both dialogs open at that date
     * rather than at the field's own date.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * customerID and LotreryID are filled by the item click listeners; fromdt and todt hold
     * MM/dd/yyyy strings that are sent to the server, while the date TextViews show dd/MM/yyyy.
     */
    private String customerlogintype, customerID, fromdt, todt, LotreryID;
    private Button btngenerate;
    /**
     * Running report totals; GetReport resets them to zero before each request and postExecte adds
     * each returned row to them.
     */
    private Double TotalTicket = 0.00, TotalAmt = 0.00;
    public RadioGroup radioDigit;
    public RadioButton rbAll,rbStockist,rbSubStockist;
    public CheckBox cbConsolidate, cbOwnReport, cbRetailer;
    public TextView fromDate, toDate, etTotalTic, etTotalAmt, HTicket, HSerialNo;
    /**
     * OwnRep becomes "Y" or "N" and type becomes "C" or "A" when a report is generated; dateType
     * is set by onClick to "FROM" or "TO" just before a date dialog opens.
     */
    private String OwnRep = "", display = "", type = "", dateType = "";

    /**
     * Checkbox changes trigger no action here; GetReport reads each checkbox state only at the
     * moment the report is generated.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

// ----------------------- variable declaration end ---------------------

    // ----------------- enum call type define start -------------------
    public static enum enumCall {
        /**
         * Each constant tags a LocalAsyncTask, and postExecte switches on it to pick the parser
         * and the view that receives the result.
         */
        GET_CUSTOMER_DATA,
        GET_LOTERYGROUP_SPINNER_DATA,
        GET_REPORT,
        GET_LOTERY_SPINNER_DATA,
    }

    // ----------------- enum call type define end -------------------
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        // One listener serves both date dialogs; the dateType value that onClick set before
        // showing the dialog decides which field is written.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
              int dayOfMonth) {
            // monthOfYear arrives zero-based, which matches Calendar.MONTH, so it is stored
            // without adjustment.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The same picked date is formatted twice: for example, day 5 and month index 2 give
            // the displayed text 05/03/yyyy and the server value 03/05/yyyy.
            String s = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(myCalendar.getTime()).toString();
            SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // Only one branch runs for a given dateType; if dateType is still empty, the calendar
            // changes but neither field does.
            if (dateType.equals("FROM")) {
                fromDate.setText(s);
                fromdt = sdf3.format(myCalendar.getTime()).toString();
            }

            if (dateType.equals("TO")) {
                toDate.setText(s);
                todt = sdf3.format(myCalendar.getTime()).toString();
            }
        }


    };

    /**
     * Inflates the layout, binds the views, registers this fragment as the listener, fills both
     * dates with today's date, attaches adapters built from the current singleton lists, and
     * starts the first customer lookup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_commission_agent_report, container, false);
        // The toolbar is looked up on the host activity in a separate try block, so a failure
        // there is printed and view binding still goes ahead.
        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                ((TextView) toolbar.findViewById(R.id.toolbarHeader)).setText("Commission Agent Sales Report");
                ((TextView) toolbar.findViewById(R.id.btnExit)).setText("Back");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ATCustomerName = (CustomAutoCompleteView) view.findViewById(R.id.etCustomerName);
            ATLotteryName = (CustomAutoCompleteView) view.findViewById(R.id.etLoteryName);
            ATGroupCode = (CustomAutoCompleteView) view.findViewById(R.id.etGroupCode);
            listView = (ListView) view.findViewById(R.id.listView);
            LinearLayout LLShowDigit = view.findViewById(R.id.linear4);
            radioDigit = (RadioGroup) view.findViewById(R.id.radiogrp);
            rbAll=view.findViewById(R.id.radioAll);
            rbStockist=view.findViewById(R.id.radioStockist);
            rbSubStockist=view.findViewById(R.id.radioSubStockist);
            cbRetailer = (CheckBox) view.findViewById(R.id.cbRetailer);
            cbOwnReport = (CheckBox) view.findViewById(R.id.cbOwnReport);
            cbConsolidate = (CheckBox) view.findViewById(R.id.cbConsolidate);
            BillNo = (EditText) view.findViewById(R.id.etBillNo);
            fromDate = (TextView) view.findViewById(R.id.etfromdate);
            toDate = (TextView) view.findViewById(R.id.ettodate);
            etTotalTic = (TextView) view.findViewById(R.id.etTotalTicket);
            etTotalAmt = (TextView) view.findViewById(R.id.etTotalAmt);
            btngenerate = (Button) view.findViewById(R.id.btnGenerate);
            HTicket = (TextView) view.findViewById(R.id.HTicket);
            HSerialNo = (TextView) view.findViewById(R.id.HSerialNo);
            // The digit section of this shared layout stays hidden on this screen.
            LLShowDigit.setVisibility(View.GONE);
            radioDigit.setOnCheckedChangeListener(this);
            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);

            cbRetailer.setOnCheckedChangeListener(this);
            cbOwnReport.setOnCheckedChangeListener(this);
            cbConsolidate.setOnCheckedChangeListener(this);
            // Must run after fromDate and toDate are bound, because it writes into those views.
            currentDate();

            // The adapters start from whatever the singleton lists already hold. The lottery field
            // starts with MTicket data, and its adapter is replaced by one built from
            // MResultEntryLotery once lotteries load or text is typed.
            List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
            List<MTicket> LotreryList = MTicket.getInstance().getMTicketList();
            CustomerAutocompleteArrayAdapter customerAutocompleteArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customerList);
            LotteryAutocompleteArrayAdapter lotteryAutocompleteArrayAdapter = new LotteryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, LotreryList);

            ATCustomerName.setAdapter(customerAutocompleteArrayAdapter);
            ATLotteryName.setAdapter(lotteryAutocompleteArrayAdapter);
            // The wildcard "%" asks the server for all customers visible to the logged-in user.
            GetCustomerData("%");

            ATCustomerName.setOnFocusChangeListener(this);
            ATLotteryName.setOnFocusChangeListener(this);
            ATGroupCode.setOnFocusChangeListener(this);

            // Filters the cached customer list on every keystroke and replaces the adapter, so the
            // dropdown shows only names that begin with the typed text.
            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The filtered list always starts with an empty placeholder entry, which keeps
                    // index 0 free like the cached list; the item click listeners ignore position
                    // 0.
                    MCustomer singleObj = new MCustomer();
                    List<MCustomer> listItems = new ArrayList<>();
                    listItems.add(singleObj);
                    if (s.length() > 0) {
                        // If the text contains the fixed marker string, no filtering happens and
                        // the current adapter stays.
                        if (!s.toString().contains("com.eloto")) {
                            // Starts at 1 to skip the placeholder at index 0. The match ignores
                            // case and checks only the prefix: typing "no" matches "North Depot"
                            // but not "Snow".
                            for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                                if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                    MCustomer obj = new MCustomer();
                                    obj.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                    obj.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                    // customerlogintype ends up holding the login type of the last
                                    // customer that matched in this pass.
                                    customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID().toString();
                                    obj.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                    obj.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                    listItems.add(obj);
                                }
                            }
                            CustomerAutocompleteArrayAdapter customAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, listItems);
                            ATCustomerName.setAdapter(customAdapter);
                        }
                    }

                    // Clearing the field restores the full cached customer list instead of a list
                    // holding only the placeholder.
                    if (s.length() == 0) {
                        List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customerAutocompleteArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customerList);
                        ATCustomerName.setAdapter(customerAutocompleteArrayAdapter);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Works like the customer watcher, but matches the typed prefix against ticket names
            // in the cached MResultEntryLotery list and copies the ID, name, group code and ticket
            // length of each match.
            ATLotteryName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    List<MResultEntryLotery> listItems = new ArrayList<>();
                    MResultEntryLotery singleObj = new MResultEntryLotery();
                    listItems.add(singleObj);
                    if (s.length() > 0) {
                        if (!s.toString().contains("com.eloto")) {
                            for (int i = 1; i < MResultEntryLotery.getInstance().getLoteriesList().size(); i++) {
                                if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                    MResultEntryLotery obj = new MResultEntryLotery();
                                    obj.setLotteryMasterID(MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID());
                                    obj.setTicketName(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName());
                                    obj.setGroupCode(MResultEntryLotery.getInstance().getLoteriesList().get(i).getGroupCode());
                                    obj.setTicketLength(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketLength());
                                    listItems.add(obj);
                                }
                            }
                            ResultEntryAutocompleteArrayAdapter LotearyCustomAdapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, listItems);
                            ATLotteryName.setAdapter(LotearyCustomAdapter);
                        }
                    }
                    if (s.length() == 0) {
                        MResultEntryLotery lotteryList = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter lotteryAutocompleteArrayAdapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, lotteryList.getLoteriesList());
                        ATLotteryName.setAdapter(lotteryAutocompleteArrayAdapter);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Each click listener maps the chosen row back to the cached list through the row
            // view's tag.
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());
            ATLotteryName.setOnItemClickListener(new LoteryItemClick());
            ATGroupCode.setOnItemClickListener(new LoteryGroupItemClick());


        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CommissionAgentSalesReport", "onCreateView", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
            }
        }

        return view;
    }

    /**
     * Gaining focus reloads that field's list from the server, so each visit to a field refreshes
     * its dropdown; losing focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {

            switch (v.getId()) {
                case R.id.etCustomerName:
                    if (hasFocus) {
                        GetCustomerData("%");
                    }
                    break;
                case R.id.etLoteryName:
                    if (hasFocus) {
                        GetLotteryByName("%");
                    }
                    break;
                case R.id.etGroupCode:
                    if (hasFocus) {
                        GetLotteryGroup();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CommissionAgentSalesReport", "onFocusChange", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
            }
        }
    }

    /**
     * Chooses the customer procedure by the logged-in user's login type and runs it in the
     * background; postExecte later installs the result as the customer adapter.
     */
    void GetCustomerData(String name) {
        try {
            // Both IDs must be numeric strings; a NumberFormatException is caught below and
            // logged, and no request is sent.
            int type = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            int ID = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            String[] data = null;

            // Login types 9, 10 and 11 send no request, so the customer list keeps its current
            // contents.
            if (type == 9 || type == 10 || type == 11) {
                // these login types do not load customers
            } else {
                String param = "", paramval = "", paramConst = "";
                // ------- login type 2 loads sub stockists -------------
                if (type == 2) {
                    // For example, user ID 42 searching "%" sends the values "42|%" under the
                    // names "loginid|customer".
                    param = "loginid|customer";
                    paramval = String.valueOf(ID) + "|" + name;
                    paramConst = "MGetsubstockist1";
                }
                // ------- login type 3 loads agents -------------
                if (type == 3) {
                    param = "loginid|customer";
                    paramval = String.valueOf(ID) + "|" + name;
                    paramConst = "MGetagent2";
                }
                // ------- login types 1, 5 and 7 load stockists -------------
                if (type == 1 || type == 5 || type == 7) {
                    paramConst = "MGetstockist21";
                    param = "customer|value";
                    paramval = name + "|"+stockist;
                }

                // Any login type not matched above still sends a request, with empty procedure,
                // name and value strings.
                data = new String[]{paramConst, param, paramval};
                LocalAsyncTask loginTask = new LocalAsyncTask(data, CommissionAgentSalesReport.enumCall.GET_CUSTOMER_DATA);
                loginTask.execute();
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CommissionAgentSalesReport", "GetCustomerData", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
            }
        }
    }

    /**
     * Builds its values as name, login type and user ID: login type 2 with user 42 searching "%"
     * sends "%|2|42".
     */
    private void GetLotteryByName(String name) {
        try {
            String type = MUserLogin.getInstance().getTypeOfLoginID();
            String[] data = null;
            data = new String[]{"MGetlotterymasterbyname1", "lotteryname|Logintype|Loginuser", name + "|" + type + "|" + MUserLogin.getInstance().getUserLoginID()};
            if (type.equals("9") || type.equals("10") || type.equals("11")) {
                // these login types do not load lotteries
            } else {
                LocalAsyncTask loginTask = new LocalAsyncTask(data, CommissionAgentSalesReport.enumCall.GET_LOTERY_SPINNER_DATA);
                loginTask.execute();
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CommissionAgentSalesReport", "GetLotteryByName", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
            }
        }
    }

    /**
     * The group procedure takes no parameters, so both the name and value strings are empty.
     */
    private void GetLotteryGroup() {
        try {
            String type = MUserLogin.getInstance().getTypeOfLoginID();
            String[] data = null;
            data = new String[]{"MGetLotteryGroup", "", ""};
            if (type.equals("9") || type.equals("10") || type.equals("11")) {
                // these login types do not load lottery groups
            } else {
                LocalAsyncTask loginTask = new LocalAsyncTask(data, CommissionAgentSalesReport.enumCall.GET_LOTERYGROUP_SPINNER_DATA);
                loginTask.execute();
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CommissionAgentSalesReport", "GetLotteryGroup", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
            }
        }
    }

    /**
     * "N" until the Stockist radio button is chosen; read by GetCustomerData for login types 1, 5
     * and 7.
     */
    private String stockist="N";
    /**
     * Only the Stockist button sets "Y"; All and Sub Stockist both give "N". Every change reloads
     * the customer list with the new flag.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId==R.id.radioStockist){
            stockist="Y";
            GetCustomerData("%");

        } else {
            stockist="N";
            GetCustomerData("%");
        }
    }

    /**
     * Shows today's date in both fields and sets the server values to the same day.
     */
    public void currentDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            Date d = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String s = sdf.format(d);
            fromDate.setText(s);
            toDate.setText(s);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // The server values come from myCalendar, not from calendar. Until a date is picked,
            // myCalendar still holds the time the fragment was created, so both values match
            // today's date.
            fromdt = sdf2.format(myCalendar.getTime()).toString();
            todt = sdf2.format(myCalendar.getTime()).toString();

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CommissionAgentSalesReport", "currentDate", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
            }
        }
    }

    /**
     * The date fields open the shared dialog after setting dateType. The generate button requests
     * the report unless the login type is 9, 10 or 11.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etfromdate:
                dateType = "FROM";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ettodate:
                dateType = "TO";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnGenerate:
                // The list is enabled again before each run, whatever its state was before.
                listView.setEnabled(true);
                String type = MUserLogin.getInstance().getTypeOfLoginID();
                if (!type.equals("9") && !type.equals("10") && !type.equals("11")) {
                    GetReport();
                }

                break;
        }
    }

    /**
     * Reformats a dd/MM/yyyy string as MM/dd/yyyy; if parsing throws, it logs the error and
     * returns null.
     */
    String dateFormater(String str) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String dateStr = null;
        try {
            str += "-2016";
            Date d = sdf1.parse(str);
            dateStr = sdf2.format(d);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CommissionAgentSalesReport", "dateFormater", e.toString(), String.valueOf((e.getStackTrace()[0])), getActivity());
            }
        }
        return dateStr;
    }

    /**
     * Collects the filters and checkbox states into one request for the report procedure. It
     * clears the totals first, so a failed or empty run leaves them blank.
     */
    private void GetReport() {
        String groupcode = "";
        try {
            TotalTicket = 00.00;
            TotalAmt = 00.00;
            etTotalTic.setText("");
            etTotalAmt.setText("");
            // The lottery value sent is the text in the lottery field, not the LotreryID that a
            // lottery item click stores.
            String customerName = ATCustomerName.getText().toString();
            String lotteryID = ATLotteryName.getText().toString();
            groupcode = "";
            // An empty customer field becomes the wildcard "%" so that every customer is included.
            if (ATCustomerName.getText().toString().isEmpty()) {
                customerName = "%";
            }

            if (!ATGroupCode.getText().toString().isEmpty()) {
                groupcode = ATGroupCode.getText().toString();
            }

            MUserLogin.getInstance().getTypeOfLoginID();
            String[] data = null;
            String userlogin = MUserLogin.getInstance().getUserLoginID();
            String sp_name = "MGetsalesreportCommissionagent";

            // The retailer checkbox switches to a different procedure name; the parameter list
            // stays the same.
            if (cbRetailer.isChecked()) {
                sp_name = "MGetsalesreportCommissionagentRetailer";
            }

            // Consolidated runs send "C" and all others send "A"; the same value is later passed
            // to the report adaptor.
            if (cbConsolidate.isChecked()) {
                this.type = "C";
            }else{
                this.type = "A";
            }
            // Must follow the assignment above, because the header visibility depends on the new
            // type.
            setReportHeader();
            if (cbOwnReport.isChecked()) {
                OwnRep = "Y";
            } else {
                OwnRep = "N";
            }

            // Eight names matched by eight values. With an empty customer and an empty group, the
            // values look like "%|fromdt|todt|userID|lottery|A|N|", ending in an empty group
            // field.
            data = new String[]{sp_name, "customer|fromdt|todate|userlogin|lottery|type|OWN|grp",
                    customerName + "|" + fromdt + "|" + todt + "|" + userlogin + "|" + lotteryID + "|" + this.type + "|" + OwnRep + "|" + groupcode};
            LocalAsyncTask loginTask = new LocalAsyncTask(data, enumCall.GET_REPORT);
            loginTask.execute();

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CommissionAgentSalesReport", "GetReport", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
            }
        }
    }

    /**
     * Hides the ticket and serial number column headers for consolidated runs ("C") and shows them
     * otherwise.
     */
    void setReportHeader(){
        if(type=="C"){
            HTicket.setVisibility(View.GONE);
            HSerialNo.setVisibility(View.GONE);
        } else {
            HTicket.setVisibility(View.VISIBLE);
            HSerialNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread after each background call. The enum picks the parser; each parser
     * fills its singleton list, and on success the matching view gets a fresh adapter.
     */
    public void postExecte(enumCall enumCall, Object responce, String[] data) {
        try {

            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                    // Each successful lookup also requests focus on its field, so the dropdown is
                    // ready for typing.
                    Log.i("AsyncTask", "Responce Login :" + responce);
                    CustomerDataParser serverParser = new CustomerDataParser();
                    boolean isLoginSuccess = serverParser.parseData(responce, NetworkUtils.customerParams);
                    if (isLoginSuccess) {
                        List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customerAutocompleteArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customerList);
                        try {
                            ATCustomerName.setAdapter(customerAutocompleteArrayAdapter);
                            ATCustomerName.requestFocus();
                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("CommissionAgentSalesReport", "GET_CUSTOMER_DATA", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
                            }
                        }
                    }
                    break;
                case GET_LOTERY_SPINNER_DATA:
                    ResultEntryLoteryParser serverEntryParser = new ResultEntryLoteryParser();
                    boolean isGetLotery = serverEntryParser.parseData(responce);
                    if (isGetLotery) {
                        MResultEntryLotery resultEntryLotter = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter lotteryAutocompleteArrayAdapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, resultEntryLotter.getLoteriesList());
                        ATLotteryName.setAdapter(lotteryAutocompleteArrayAdapter);
                        ATLotteryName.requestFocus();
                    }
                    break;

                case GET_LOTERYGROUP_SPINNER_DATA:
                    LotteryGroupDataParser serverGroupEntryParser = new LotteryGroupDataParser();
                    boolean isGetLotteryGroup = serverGroupEntryParser.parseData(responce);
                    if (isGetLotteryGroup) {
                        MLotteryGroupData lotteryGroup = MLotteryGroupData.getInstance();
                        LotteryGroupArrayAdapter lotteryAutocompleteArrayAdapter = new LotteryGroupArrayAdapter(getActivity(), R.layout.lottery_group_list_row_item, lotteryGroup.getLotteryGroupList());
                        ATGroupCode.setAdapter(lotteryAutocompleteArrayAdapter);
                        ATGroupCode.requestFocus();
                    }
                    break;

                case GET_REPORT:
                    // A null response means CallStoreProcedure caught an exception; the list is
                    // hidden and a message is shown instead of parsing.
                    if (responce == null) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The parser fills the MCommAgentSalesRPTTable singleton. A false result hides
                    // the list and shows "No data found".
                    CommAgentSalesRPTDataParser parser = new CommAgentSalesRPTDataParser();
                    boolean isGetRpt = parser.parseData(responce);
                    if (isGetRpt) {
                        try {
                            RptCommAgentSalesAdaptor rptAdaptor = new RptCommAgentSalesAdaptor(getActivity(),
                                    MCommAgentSalesRPTTable.getInstance().getListItems(), type);
                            listView.setAdapter(rptAdaptor);
                            listView.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("CommissionAgentSalesReport", "GET_LOTERY", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
                            }
                        }
                        listView.requestFocus();
                        etTotalTic.setText("");
                        etTotalAmt.setText("");
                        // Sums the rows that the adapter reports. For example, counts "5" and "3"
                        // with amounts "50" and "30" give totals 8.0 and 80.0. The text fields are
                        // rewritten after each row.
                        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                            // A row with an empty count adds nothing to either total, even if it
                            // has a sales amount. A non-numeric value throws, and the outer catch
                            // logs it.
                            if (!((MCommAgentSalesRPTTable) listView.getAdapter().getItem(i)).getCount().isEmpty()) {
                                this.TotalTicket = this.TotalTicket + Double.valueOf(((MCommAgentSalesRPTTable) listView.getAdapter().getItem(i)).getCount().toString());
                                this.TotalAmt = this.TotalAmt + Double.valueOf(((MCommAgentSalesRPTTable) listView.getAdapter().getItem(i)).getSalesAmount().toString());
                            }
                            this.etTotalTic.setText(this.TotalTicket.toString());
                            this.etTotalAmt.setText(this.TotalAmt.toString());

                        }
                    } else {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CommissionAgentSalesReport", "postExecte", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
            }
        }
    }

    /**
     * Runs on the background thread. It wraps the procedure name, parameter names and values in
     * one GetDataTableSP SOAP call along with the server and database names from Global, and
     * returns the raw response.
     */
    public Object CallStoreProcedure(String spname, String param, String paramval) {
        Object result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        String spName = "GetDataTableSP";
        Global g = Global.getInstance();
        String serverName = g.getServerName();
        String dbName = g.getDbName();
        String SOAP_ACTION = "http://tempuri.org/" + spName;

        try {
            // The namespace and endpoint address come from string resources, so getResources needs
            // the fragment to still be attached when the task runs.
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), spName);
            request.addProperty("SP_Name", spname);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", paramval);
            request.addProperty("ServerName", serverName);
            request.addProperty("DBName", dbName);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // The dotNet flag makes ksoap2 serialize the request the way a .NET web service
            // expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            result = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e) {
            Log.e("CommissionAgentSalesReport", "CallStoreProcedure", e);
            result = null;
        }
        return result;
    }


    /**
     * Holds one request array and its enum tag. It shows a blocking progress dialog, runs the SOAP
     * call in the background, and passes the result back to postExecte with the original data.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String[] data;

        private final CommissionAgentSalesReport.enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, CommissionAgentSalesReport.enumCall getData) {
            this.data = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            Object responce;

            // All four request kinds make the same call; the enum only matters later, in
            // postExecte.
            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                    responce = CallStoreProcedure(data[0], data[1], data[2]);
                    break;
                case GET_REPORT:
                    responce = CallStoreProcedure(data[0], data[1], data[2]);
                    break;
                case GET_LOTERY_SPINNER_DATA:
                    responce = CallStoreProcedure(data[0], data[1], data[2]);
                    break;
                case GET_LOTERYGROUP_SPINNER_DATA:
                    responce = CallStoreProcedure(data[0], data[1], data[2]);
                    break;

                default:
                    responce = null;
                    break;
            }
            return responce;
        }

        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            postExecte(enumCall, responce, data);
        }
    }

    /**
     * Matches the clicked row's tag against lottery master IDs and writes the matching ticket name
     * and ID back.
     */
    private class LoteryItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the placeholder row, so clicking it changes nothing.
            if (position > 0) {
                try {
                    int index = 0;
                    // The last match wins; if no ID matches the tag, index stays 0 and the
                    // placeholder entry at index 0 is used.
                    for (int i = 1; i < MResultEntryLotery.getInstance().getLoteriesList().size(); i++) {
                        if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID().equals(view.getTag().toString())) {
                            index = i;
                        }
                    }
                    ATLotteryName.setText(MResultEntryLotery.getInstance().getLoteriesList().get(index).getTicketName());
                    LotreryID = MResultEntryLotery.getInstance().getLoteriesList().get(index).getLotteryMasterID();
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("CommissionAgentSalesReport", "LoteryItemClick", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
                    }
                }
            }
        }
    }

    /**
     * Matches the clicked row's tag against group IDs and puts that group's code into the field.
     * GetReport sends the code as the grp value.
     */
    private class LoteryGroupItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position > 0) {
                try {
                    int index = 0;
                    for (int i = 1; i < MLotteryGroupData.getInstance().getLotteryGroupList().size(); i++) {
                        if (MLotteryGroupData.getInstance().getLotteryGroupList().get(i).getLotteryGroupID().equals(view.getTag().toString())) {
                            index = i;
                        }
                    }
                    ATGroupCode.setText(MLotteryGroupData.getInstance().getLotteryGroupList().get(index).getGroupCode());
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("CommissionAgentSalesReport", "LoteryGroupItemClick", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
                    }
                }
            }
        }
    }


    /**
     * Matches the clicked row's tag against customer login IDs, fills in the name and customerID,
     * then loads lotteries and moves focus to the lottery field.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position > 0) {
                try {
                    int index = 0;
                    for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString())) {
                            index = i;
                        }
                    }
                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(index).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(index).getUserLoginID();
                    // The lottery list is reloaded with the wildcard after each customer choice.
                    GetLotteryByName("%");
                    ATLotteryName.requestFocus();
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("CommissionAgentSalesReport", "CustomerItemClick", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
                    }
                }
            }
        }
    }

    /**
     * Applies the same prefix filter as the inline customer watcher, but inside its own try block,
     * and it does not update customerlogintype.
     */
    private class CustomerTextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                MCustomer singleObj = new MCustomer();
                List<MCustomer> listItems = new ArrayList<>();
                listItems.add(singleObj);
                if (s.length() > 0) {
                    // If the text contains the fixed marker string, the current adapter stays
                    // unchanged.
                    if (!s.toString().contains("com.eloto")) {

                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer obj = new MCustomer();
                                obj.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                obj.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                obj.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                obj.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                listItems.add(obj);
                            }
                        }
                        CustomerAutocompleteArrayAdapter customAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, listItems);
                        ATCustomerName.setAdapter(customAdapter);
                    }
                }
                // Empty text restores the full cached customer list.
                if (s.length() == 0) {
                    List<MCustomer> customerList = MCustomer.getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter customerAutocompleteArrayAdapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customerList);
                    ATCustomerName.setAdapter(customerAutocompleteArrayAdapter);
                }
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("CommissionAgentSalesReport", "onTextChanged", ex.toString(), String.valueOf((ex.getStackTrace()[0])), getActivity());
                }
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
