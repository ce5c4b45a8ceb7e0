/*
 * Runs an Android screen that filters and shows an actual-sales report, with every lookup going
 * through one generic SOAP stored-procedure call. Each remote request builds a {procedure,
 * pipe-joined parameter names, pipe-joined values} array and runs it in LocalAsyncTask; postExecte
 * then parses the result on the UI thread and binds it to a dropdown or to the report list. On
 * startup the created-by lookup, once parsed, fills in the current user and triggers the party
 * lookup and the first report. Filter state such as grp, StpTime, fromdt, todt, loginuser and type
 * sits in fields that spinner, picker and click handlers update and that GetReport and the lookups
 * read later. Several lists live in shared singletons (MCustomer, MTicket, MQuickViewCustomerData,
 * MNickName, MActualSalesRPTTable), which parsers and adapters read by position.
 */
package com.ixdano.fragment.Reports;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptActualSalesAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.NickNameAdapter;
import com.ixdano.autocomplete.QuickViewCustomerAutocompleteArrayAdapter;
import com.ixdano.model.MActualSalesRPTTable;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotteryMasterReportRPTTable;
import com.ixdano.model.MNickName;
import com.ixdano.model.MQuickViewCustomerData;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.ActualSalesRPTDataParser;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.LotteryDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.NickNameDataParser;
import com.ixdano.network.QuickViewCustomerDataParser;
import com.ixdano.network.StoppadgeTimeDataParser;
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
 * The fragment is both the checkbox listener and the click listener for its own views, so
 * onCheckedChanged and onClick tell the source apart by view id.
 */
public class ActualSalesReport extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{

    /**
     * Shared by both date pickers and by currentDate, so each picker opens on whichever date was
     * chosen last, in either field.
     */
    Calendar myCalendar = Calendar.getInstance();
    public TextView fromDate, toDate;
    public TextView etTotalTkt,etTotalAmt,HTicketName,HSerialNo,HSalesAmount,HGroup,HSalesAmt,HStockist,HSubStockist,HNick;
    public EditText BillNo;
    private Button btngenerate,btnHide;
    /**
     * cbQVSales and cb_own are kept mutually exclusive by onCheckedChanged; cb_retailer and
     * cbConsolidate are read only when GetReport builds its request.
     */
    public CheckBox cbAll, cbQVSales, cb_own, cb_retailer,cbConsolidate;
    private CustomAutoCompleteView ATPartyBy, ATCreatedby, ATLotteryName,ATNickName;
    private  Spinner GroupSpinner,etStpTime;
    /**
     * Values for the group spinner. The first entry is empty and is selected by default, and the
     * selected text is sent unchanged as the grp parameter.
     */
    String []GroupValue={"","0", "00", "000"};
    private ListView listView;
    /**
     * Rebuilt on every stoppage-time response: an empty first entry followed by one entry per
     * stoppage row, so the spinner can still default to "".
     */
    private List<String> StoppageTimeArray = new ArrayList<>();

    private Double TotalAmount=0.0;
    private int TotalTicket=0;
    /**
     * Set to "FROM" or "TO" just before a picker opens, so the single shared OnDateSetListener
     * knows which field to write.
     */
    private String dateType="";
    /**
     * fromdt and todt hold the server-side yyyy-MM-dd form of the displayed dd/MM/yyyy dates and
     * are what GetReport actually sends.
     */
    private String fromdt;
    private String todt;
    private String customerName;
    private String customerID;
    /**
     * grp and StpTime mirror the current spinner selections and are sent with both the lottery
     * lookup and the report request.
     */
    private String grp="";
    private String StpTime="";
    /**
     * Report mode, "D" or "C" (consolidated). GetReport sets it, and reportHeader and
     * RptActualSalesAdaptor read it to choose the column layout.
     */
    private String type="";

    /**
     * Read once when the fragment is created. Login types "9", "10" and "11" skip every remote
     * lookup and the Generate action in the code below.
     */
    private String loginType = MUserLogin.getInstance().getTypeOfLoginID();
    /**
     * Starts as the logged-in user but is replaced by whichever Created By user is picked, and
     * GetPartyByData sends it as the login id.
     */
    private String loginuser = MUserLogin.getInstance().getUserLoginID();

    private LinearLayout lin_head;




    /**
     * Each constant tags one request, selects its parser branch in postExecte, and decides in
     * onPreExecute whether a progress dialog is shown.
     */
    public enum enumCall {GET_PARTY_BY_DATA,GET_REPORT,GET_CREATED_DATA,GET_LOTERY_SPINNER_DATA,GET_STOPPAGE_TIME,GET_NICKNAME}

    /**
     * Binds views and listeners, then starts the startup request chain. Failures inside the
     * binding block are logged only when the network is available, and the inflated view is
     * returned either way.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_actual_sales_report, container,false);
        try {
            // The toolbar belongs to the host activity, so its title and back label are set only
            // when that activity has one; any failure here is printed and binding continues.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView headerMessage = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                headerMessage.setText("Actual Sales Report");
                TextView btn_back = (TextView) toolbar.findViewById(R.id.btnExit);
                btn_back.setText("Back");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        try {
            ATCreatedby =  view.findViewById(R.id.etCreatedBy);
            ATPartyBy =  view.findViewById(R.id.etCustomerName);
            ATLotteryName = view.findViewById(R.id.etLoteryName);
            etStpTime=view.findViewById(R.id.etStpTime);
            GroupSpinner = view.findViewById(R.id.spGroup);
            listView = (ListView)view.findViewById(R.id.listView);
            cbAll = (CheckBox)view.findViewById(R.id.cbAll);
            cbQVSales = (CheckBox)view.findViewById(R.id.cbQVSales);
            cb_own = (CheckBox)view.findViewById(R.id.cb_own);
            // Login type "6" does not get the own-sales option.
            if(loginType.equalsIgnoreCase("6")){cb_own.setVisibility(View.GONE);}
            cb_retailer = (CheckBox)view.findViewById(R.id.cb_retailer);
            lin_head = (LinearLayout)view.findViewById(R.id.lin_head);
            cbConsolidate = (CheckBox)view.findViewById(R.id.cbConsolidate);
            fromDate = (TextView) view.findViewById(R.id.etfromdate);
            toDate = (TextView) view.findViewById(R.id.ettodate);
            BillNo =  view.findViewById(R.id.etBillNo);
            HTicketName = (TextView) view.findViewById(R.id.HTicketName);
            HSerialNo = (TextView)view.findViewById(R.id.HSerialNo);
            HSalesAmount = (TextView)view.findViewById(R.id.HSalesAmount);
            HGroup = (TextView)view.findViewById(R.id.HGroup);
            HSalesAmt = (TextView)view.findViewById(R.id.HSalesAmt);
            HStockist = (TextView)view.findViewById(R.id.HStockist);
            HNick = (TextView) view.findViewById(R.id.HNick);
            HSubStockist = (TextView)view.findViewById(R.id.HSubStockist);
            etTotalTkt = (TextView)view.findViewById(R.id.etTotalTkt);
            etTotalAmt = (TextView)view.findViewById(R.id.etTotalAmt);
            btngenerate =  view.findViewById(R.id.btnGenerate);
            btnHide = (Button)view.findViewById(R.id.btnHide);
            ATNickName = view.findViewById(R.id.etNickName);

            btngenerate.setOnClickListener(this);
            btnHide.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            cbAll.setOnCheckedChangeListener(this);
            cb_own.setOnCheckedChangeListener(this);
            cbQVSales.setOnCheckedChangeListener(this);
            cbConsolidate.setOnCheckedChangeListener(this);

           // The 200 ms delay lets the tap finish before the text is cleared. Clearing fires the
           // text watcher with an empty string, which rebinds the full customer list before the
           // dropdown opens.
           ATPartyBy.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   new Handler().postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           ATPartyBy.setText("");
                           ATPartyBy.showDropDown();
                       }
                   },200);
               }
           });


            // Same clear-and-open behaviour as a tap, so reaching the field by keyboard focus also
            // offers the full list.
            ATPartyBy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ATPartyBy.setText("");
                                ATPartyBy.showDropDown();
                            }
                        },200);
                    }
                }
            });

            // Unlike the party and lottery fields, tapping Created By only clears the text after
            // the delay and does not open the dropdown itself.
            ATCreatedby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ATCreatedby.setText("");
                        }
                    }, 200);
                }
            });

            ATLotteryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ATLotteryName.setText("");
                            ATLotteryName.showDropDown();
                        }
                    },200);
                }
            });

            ATLotteryName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ATLotteryName.setText("");
                                ATLotteryName.showDropDown();
                            }
                        },200);
                    }
                }
            });

            // Any group selection stores the value and reloads the lottery list with an empty name
            // filter, because the lottery query includes grp.
            GroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    grp = GroupSpinner.getSelectedItem().toString();
                    GetLotteryByName("");

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The stoppage-time selection is also part of the lottery query, so changing it
            // reloads the lottery list the same way.
            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    StpTime = etStpTime.getSelectedItem().toString();
                    GetLotteryByName("");

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Rebuilds the Created By dropdown on each keystroke from the cached
            // MQuickViewCustomerData list, always with a blank first row that the item-click
            // handler skips.
            ATCreatedby.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    List<MQuickViewCustomerData> items = new ArrayList<>();
                    MQuickViewCustomerData addSearch = new MQuickViewCustomerData();
                    items.add(addSearch);
                    // Text containing the literal "com.eloto" is left unfiltered. Otherwise
                    // entries whose user name starts with the typed text are kept, ignoring case,
                    // so typing "ra" keeps "Ravi" and "RAJ" but not "Kiran".
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        // Starts at index 1, so the cached list's first entry is never a match;
                        // the blank row added above takes its place.
                        for (int i = 1; i < MQuickViewCustomerData.getInstance().getPaymentList().size(); i++) {
                            if (MQuickViewCustomerData.getInstance().getPaymentList().get(i).getUserName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MQuickViewCustomerData bankList = new MQuickViewCustomerData();
                                bankList.setUserloginid(MQuickViewCustomerData.getInstance().getPaymentList().get(i).getUserloginid());
                                bankList.setUserName(MQuickViewCustomerData.getInstance().getPaymentList().get(i).getUserName());
                                bankList.setDescription(MQuickViewCustomerData.getInstance().getPaymentList().get(i).getDescription());
                                items.add(bankList);
                            }
                        }

                        QuickViewCustomerAutocompleteArrayAdapter adapter = new QuickViewCustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.stockiest_list_view_row_item, items);
                        ATCreatedby.setAdapter(adapter);
                        ATCreatedby.requestFocus();
                    }
                    // Empty text restores the whole cached list, including its own first entry,
                    // instead of a filtered copy.
                    if (s.length() == 0) {
                        MQuickViewCustomerData quickViewCustomerData = MQuickViewCustomerData.getInstance();
                        QuickViewCustomerAutocompleteArrayAdapter adapter = new QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, quickViewCustomerData.getPaymentList());
                        ATCreatedby.setAdapter(adapter);
                        ATCreatedby.requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }

            });

            // Same prefix filter as Created By, over MCustomer's cached customers and matching on
            // the customer name. Each match is copied with its login id, so CustomerItemClick can
            // find it again through the row tag.
            ATPartyBy.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    MCustomer addSearch = new MCustomer();
                    List<MCustomer> items = new ArrayList<>();
                    items.add(addSearch);
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer bankList = new MCustomer();
                                bankList.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                bankList.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                bankList.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                bankList.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                items.add(bankList);
                            }
                        }

                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, items);
                        ATPartyBy.setAdapter(adapter);
                    }
                    // Empty text, including the clear made by the delayed tap and focus handlers,
                    // rebinds the complete customer list.
                    if (s.length() == 0) {

                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        ATPartyBy.setAdapter(adapter);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }

            });

            // Position 0 is skipped. The position is used directly as an index into MTicket's
            // list, which lines up only because postExecte binds the adapter to that same list.
            ATLotteryName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        ATLotteryName.setText(MTicket.getInstance().getMTicketList().get(position).getTicketName());
                        BillNo.requestFocus();
                    }
                }
            });

            // Focusing the nickname box clears it, which through the watcher below rebinds the
            // full nickname list.
            ATNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){ ATNickName.setText("");}
                }
            });

            ATNickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Unlike the other two filters, nicknames are scanned from index 0 and no
                    // blank row is added, so every prefix match can be picked.
                    if (charSequence.length() > 0 && !charSequence.toString().contains("com.eloto")) {
                        List<MNickName> items = new ArrayList<>();
                       for (int i3 = 0; i3 < MNickName.getInstance().getNickNames().size(); i3++) {
                                if (MNickName.getInstance().getNickNames().get(i3).getNickName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                    MNickName bankList = new MNickName();
                                    bankList.setNickName(MNickName.getInstance().getNickNames().get(i3).getNickName());
                                    items.add(bankList);
                                }
                            }

                       NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, items,true);
                        ATNickName.setAdapter(adapter);
                    }

                    // Empty text shows every cached nickname.
                    if(charSequence.length()==0 ){
                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, MNickName.getInstance().getNickNames(),true);
                        ATNickName.setAdapter(adapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Hides the keyboard first, then writes the picked nickname from the row's tag instead
            // of the adapter position, so filtered lists still resolve correctly.
            ATNickName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }catch (Exception e){e.printStackTrace();}

                    ATNickName.setText(view.getTag().toString());
                }
            });

            // Created By and Party item clicks use the named listener classes at the end of this
            // class, which look rows up by login id.
            ATCreatedby.setOnItemClickListener(new Customer2ItemClick());
            ATPartyBy.setOnItemClickListener(new CustomerItemClick());
            // Order matters here: currentDate must fill fromDate before LoadData_Stoppage reads
            // it, and attaching the group adapter in spinnerAdaptor leads to the lottery lookup
            // through the spinner's selection listener.
            currentDate();
            LoadData_Stoppage();
            GetCreatedByData("");
            spinnerAdaptor();
        }
        catch (Exception e){
            // Errors are reported to the server log only when a connection exists; the view is
            // still returned, possibly with some listeners missing.
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualSalesReport", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }

        return view;
    }

    /**
     * Binds GroupValue and preselects the empty entry, so no group filter is applied until the
     * user picks one.
     */
    private void spinnerAdaptor(){
        try {
            ArrayAdapter myAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, GroupValue);
            GroupSpinner.setAdapter(myAdapter);
            GroupSpinner.setSelection(myAdapter.getPosition(""));
        }
        catch (Exception e)
        { MainActivity.ErrorLog("ActualSalesReport","spinnerAdaptor", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity()); }
    }

    /**
     * Called after each stoppage-time response, so the spinner always goes back to the empty first
     * entry and drops the previous selection.
     */
    private void spinnerStoppageAdaptor(){
        try {
            ArrayAdapter myAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, StoppageTimeArray);
            etStpTime.setAdapter(myAdapter);
            etStpTime.setSelection(myAdapter.getPosition(""));
        }
        catch (Exception e)
        { MainActivity.ErrorLog("ActualSalesReport","spinnerAdaptor", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity()); }
    }

    /**
     * The request array holds the logged-in user followed by a trailing pipe as the single
     * createdby value, with the nickname field left empty. Any exception is swallowed silently.
     */
    public void loadNickName() {
        try {
            String user = MUserLogin.getInstance().getUserLoginID() + "|";
            String[] requestData = {"Get_nickName", "createdby|nickname", user};
            new LocalAsyncTask(requestData, enumCall.GET_NICKNAME).execute("Get_nickName", "createdby|nickname", user);
        } catch (Exception e) { }
    }

    /**
     * checked true fills Created By with the logged-in user, resets loginuser, reloads the party
     * list and, if get_data is true, runs the report. checked false only clears the text.
     */
    void setDefaultCreatedBy(boolean checked,boolean get_data) {
        if (checked) {
            // Requires more than one entry in the cached created-by list. With only the first
            // entry present nothing is filled in and no report runs.
            if (MQuickViewCustomerData.getInstance().getPaymentList().size() > 1) {
                Global.getInstance().setFromEdit(true);
                ATCreatedby.setText(MUserLogin.getInstance().getUserName());
                Global.getInstance().setFromEdit(false);
                loginuser = MUserLogin.getInstance().getUserLoginID();
                GetPartyByData("");
                if (get_data)
                    GetReport();
            }
        } else {
            Global.getInstance().setFromEdit(true);
            ATCreatedby.setText("");
            Global.getInstance().setFromEdit(false);
        }
    }

    /**
     * Loads the Party dropdown for the current loginuser, choosing the procedure by the logged-in
     * user's type. The result reaches ATPartyBy through GET_PARTY_BY_DATA in postExecte.
     */
    void GetPartyByData(String Party)
    {
        try
        {
            MUserLogin userlogin = new MUserLogin();
            int TypeofLogin = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            MUserLogin userlogin1 = new MUserLogin();
            // Throws NumberFormatException if loginuser is not numeric; the catch below logs it
            // and no request is sent.
            int loginUser = Integer.parseInt(loginuser);

            // Types 9, 10 and 11 get no party lookup at all.
            if(TypeofLogin==9 || TypeofLogin==10 || TypeofLogin==11){ }
            else {
                String SPName="";
                String param="";
                String ParamVal="";

                // Types 1, 5 and 7 send only the customer filter and a fixed "N" flag, for example
                // "|N" for an empty filter.
                if(TypeofLogin==1 || TypeofLogin==5 || TypeofLogin==7){
                    SPName = "MGetstockist21";
                    param = "customer|value";
                    ParamVal = Party+"|"+"N";
                } else {
                    // Other types send the selected login id, the filter and their own type:
                    // loginuser 42, empty filter and type 2 give "42||2".
                    SPName = "MGetsubstockistAgent";
                    param = "loginid|customer|type";
                    ParamVal = loginUser+"|"+Party+"|"+TypeofLogin;
                }

                String requestData[] = {SPName, param, ParamVal};
                new LocalAsyncTask(requestData, enumCall.GET_PARTY_BY_DATA).execute();
            }
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualSalesReport", "GetPartyByData", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    /**
     * Loads the Created By candidates for the logged-in user. A successful parse in postExecte
     * goes on to setDefaultCreatedBy(true, true), which starts the first report.
     */
    private void GetCreatedByData(String Customer) {
        try
        {
            MUserLogin userlogin1 = new MUserLogin();
            int loginUser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());

            // Login types 9 to 11 skip this request, so for them nothing after it in the startup
            // chain runs.
            if(loginType.equals("9")||loginType.equals("10")||loginType.equals("11"))
            {}
            else
            {
                String SPName="get_customerview";
                String param="logintype|loginuser|name";
                String ParamVal=loginType+"|"+loginUser+"|"+Customer;

                String requestData[] = {SPName, param, ParamVal};
                new LocalAsyncTask(requestData, enumCall.GET_CREATED_DATA).execute();
            }
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    /**
     * Asks for the stoppage times of the date shown in fromDate, converted by dateFormater. It
     * runs at startup and again whenever a new from-date is picked.
     */
    private void LoadData_Stoppage() {
        try
        {
            String SPName="StoppageTime";
            String param="date";
            // Reads the displayed dd/MM/yyyy text rather than fromdt, so fromDate must already be
            // filled; a failed conversion sends null.
            String ParamVal =dateFormater(fromDate.getText().toString());

            String requestData[] = {SPName, param, ParamVal};
            new LocalAsyncTask(requestData, enumCall.GET_STOPPAGE_TIME).execute();

        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    /**
     * Reloads the lottery dropdown using the name filter plus the current group and stoppage
     * selections, so a change to either spinner refreshes it.
     */
    private void GetLotteryByName(String TicketName)
    {
        try
        {
            String Logintype = MUserLogin.getInstance().getTypeOfLoginID();

            String SPName="MGetlotterymasterbyname1Stoppage_";
            String param="lotteryname|Logintype|Loginuser|Grp|stoppage";
            // Five positional values: an empty name, type "2", user 15, group "0" and no stoppage
            // give "|2|15|0|".
            String ParamVal=TicketName+"|"+Logintype+"|"+MUserLogin.getInstance().getUserLoginID()+"|"+grp+"|"+StpTime;

            // The value string is built for every user, but types 9 to 11 send nothing.
            if(Logintype.equals("9")||Logintype.equals("10")||Logintype.equals("11"))
            {}
            else
            {
                String requestData[] = {SPName, param, ParamVal};
                new LocalAsyncTask(requestData, enumCall.GET_LOTERY_SPINNER_DATA).execute();

            }

        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesReportCentral", "GetLotteryByName", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }


    /**
     * Only cbAll, cbQVSales and cb_own react here. cbConsolidate is registered but has no case, so
     * it takes effect only at the next GetReport.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView , boolean isChecked) {
        int ID = buttonView.getId();
        switch (ID) {
            // Checking All clears Created By. Unchecking it refills the current user and reloads
            // parties but does not rerun the report.
            case R.id.cbAll:
                setDefaultCreatedBy(!isChecked,false);
                break;
            // Choosing QV sales clears the party and unchecks own sales. Unchecking re-enters this
            // method with isChecked false, which does nothing, so there is no loop.
            case R.id.cbQVSales:
                if (isChecked) {

                    Global.getInstance().setFromEdit(true);
                    ATPartyBy.setText("");
                    Global.getInstance().setFromEdit(false);
                    cb_own.setChecked(false);
                }
                break;
            case R.id.cb_own:
                if (isChecked) {

                    Global.getInstance().setFromEdit(true);
                    ATPartyBy.setText("");
                    Global.getInstance().setFromEdit(false);
                    cbQVSales.setChecked(false);
                }
                break;
        }
    }

    /**
     * Shows today's date in both fields as dd/MM/yyyy and stores the yyyy-MM-dd form in fromdt and
     * todt.
     */
    public void currentDate() {

        try {
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formattedDate = df.format(c);
            fromDate.setText(formattedDate);
            toDate.setText(formattedDate);
            df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // fromdt and todt come from myCalendar, which still holds its creation time here, so
            // both dates match the displayed day.
            fromdt = df.format(myCalendar.getTime()).toString();
            todt = df.format(myCalendar.getTime()).toString();
        }
        catch (Exception e)
        { if(NetworkUtils.isNetworkAvailable(getActivity())) MainActivity.ErrorLog("ActualSalesReport","currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity()); }
    }



    /**
     * The date fields open pickers, Generate runs the report, and Hide brings the filter panel
     * back.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.etfromdate:
                dateType="FROM";
                // The picker opens at myCalendar's date, which may be the one last chosen for the
                // other field.
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ettodate:
                dateType="TO";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnGenerate:
                listView.setEnabled(true);
                // Login types 9 to 11 cannot generate; the list is still re-enabled.
                if(loginType.equals("9")||loginType.equals("10")||loginType.equals("11")){}
                else
                    GetReport();
                break;
            // Passing false clears the report table and shows the filters again.
            case R.id.btnHide:
                hideShowMain(false);
                break;
        }
    }

    /**
     * Writes the picked date into myCalendar, then updates whichever field dateType names with
     * both the display form and the server form.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String date = sdf.format(myCalendar.getTime()).toString();
            SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            // A new from-date also reloads the stoppage times, because those are requested for
            // that date.
            if (dateType.equals("FROM"))  {
                fromDate.setText(date);
                fromdt=dateFormat.format(myCalendar.getTime());
               LoadData_Stoppage();
            }
            if(dateType.equals("TO")){
                toDate.setText(date);
                todt=dateFormat.format(myCalendar.getTime());
            }
        }
    };

    /**
     * true hides the filter panel and shows the Hide button once a report has loaded; false clears
     * the table and reverses both.
     */
    private void hideShowMain(boolean Visibility){
        if(Visibility==true){
            lin_head.setVisibility(View.GONE);
            btnHide.setVisibility(View.VISIBLE);
        }else {
            clearTable();
            lin_head.setVisibility(View.VISIBLE);
            btnHide.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the shared report list and rebinds an adapter over it, so the list view and totals
     * go blank before a new request or when returning to the filters.
     */
    private void clearTable(){
        MActualSalesRPTTable.getInstance().getListItems().clear();
        List<MActualSalesRPTTable> TableData = MActualSalesRPTTable.getInstance().getListItems();
        RptActualSalesAdaptor adapter = new RptActualSalesAdaptor(getActivity(), TableData,type);
        listView.setAdapter(adapter);
        etTotalTkt.setText("");
        etTotalAmt.setText("");
    }

    /**
     * Clears the previous result, reads every filter, chooses one of three procedures by the
     * own/QV checkboxes, and sends the request. The rows arrive through GET_REPORT in postExecte.
     */
    private void GetReport()
    {
        try
        {
            HNick.setVisibility(View.VISIBLE);

            clearTable();
            TotalAmount=0.0;
            TotalTicket=0;
            etTotalAmt.setText("");
            etTotalTkt.setText("");
            // An empty bill number is sent as an empty field, keeping the positional layout of the
            // value string.
            String BillNoSrt = BillNo.getText().toString().isEmpty() ? "" : BillNo.getText().toString();
            String Party = ATPartyBy.getText().toString();
            String CreatedBy = ATCreatedby.getText().toString();
            String Lottery = ATLotteryName.getText().toString();

            Party = ATPartyBy.getText().toString().isEmpty() ? "" : Party;
            CreatedBy = ATCreatedby.getText().toString().isEmpty() ? "" : CreatedBy;
            // Unlike loginuser, this is always the logged-in user's id; a non-numeric id throws
            // and is logged by the catch below.
            int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());

            String Retailer="N";
            type="D";

            if(cb_retailer.isChecked()){Retailer="Y";}
            // type must be set before reportHeader runs and before the adapter in postExecte reads
            // it.
            if(cbConsolidate.isChecked()){type="C";}

            // The column headers are set up before the request, so they match the mode the rows
            // will be drawn in.
            reportHeader();

            String SPName="";
            String param="Serial|logintype|loginuser|fromdt|todt|ret|bill|stockist|grp|stoppate|ticket|createby|type";
            // The leading pipe leaves Serial empty. Values follow the 13 names in order; with type
            // "2", user 15, no bill, party, group, stoppage, lottery or created-by, the value runs
            // "|2|15|" plus both dates, then "|N|||||||D".
            String ParamVal=("|") + loginType + "|"+ createdby + "|" + fromdt + "|" + todt+ "|" + Retailer + "|" +  BillNoSrt + "|" + Party + "|" + grp+"|"+StpTime + "|" + Lottery + "|" + CreatedBy + "|"+type;

            // Own sales uses the 13-field form without a nickname and hides the nickname column.
            if (cb_own.isChecked())
            {
                HNick.setVisibility(View.GONE);
                SPName = "PartyAccount_ownMobile";
            }
            else if (cbQVSales.isChecked())
            {
                // QV and standard reports both append a 14th field, Nick, taken from the nickname
                // box, which may be empty.
                SPName = "PartyAccountQVMobileV1";
                param="Serial|logintype|loginuser|fromdt|todt|ret|bill|stockist|grp|stoppate|ticket|createby|type"+"|Nick";
                ParamVal =ParamVal+"|"+ATNickName.getText().toString();
            }
            else
            {
                SPName = "PartyAccountMobileV1";
                param="Serial|logintype|loginuser|fromdt|todt|ret|bill|stockist|grp|stoppate|ticket|createby|type"+"|Nick";
                ParamVal =ParamVal+"|"+ATNickName.getText().toString();
            }

                // Only GET_REPORT shows a blocking progress dialog while the request runs.
                String requestData[] = {SPName, param, ParamVal};
                new LocalAsyncTask(requestData, enumCall.GET_REPORT).execute();
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualSalesReport", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * The serial column is hidden in consolidated mode. Stockist and sub-stockist columns start
     * hidden and only types 5/7 and 2 respectively show one.
     */
    void reportHeader(){
        if(type.equals("C")){
            HSerialNo.setVisibility(View.GONE);
        }else {
            HSerialNo.setVisibility(View.VISIBLE);
        }
        int TypeofLogin = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
        HStockist.setVisibility(View.GONE);
        HSubStockist.setVisibility(View.GONE);
        switch (TypeofLogin){
            case 5:
            case 7:
                HStockist.setVisibility(View.VISIBLE);
                break;
            case 2:
                HSubStockist.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Runs on the UI thread from onPostExecute and routes each response to its parser and view. An
     * exception outside the inner catches is logged only when online.
     */
    public void postExecte(enumCall enumcall,Object Responce, String [] requestdata) {
        try {
            List<MNickName> cusNickNameList;
            switch (enumcall) {
                case GET_PARTY_BY_DATA:
                    Log.i("AsyncTask", "Responce Login :" + Responce);

                    // After a successful parse the list is read back from the MCustomer singleton
                    // and bound as the full, unfiltered Party list.
                    CustomerDataParser customerDataParser = new CustomerDataParser();
                    if (customerDataParser.parseData(Responce, NetworkUtils.customerParams)) {

                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        try {
                            ATPartyBy.setAdapter(adapter);
                        } catch (final Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                                MainActivity.ErrorLog("ActualSalesReport", "GET_PARTY_BY_DATA", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

                        }
                    }
                    break;

                case GET_LOTERY_SPINNER_DATA:

                    Log.i("AsyncTask", "Responce MLoteryDetail :" + Responce);
                    LotteryDataParser lotteryDataParser = new LotteryDataParser(getContext());
                    if (lotteryDataParser.parseData(Responce, NetworkUtils.GetLotteryParams)) {

                        List<MTicket> ticket = MTicket.getInstance().getMTicketList();
                        LotteryAutocompleteArrayAdapter lotteryAdapter = new LotteryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, ticket);

                        try {
                            ATLotteryName.setAdapter(lotteryAdapter);
                        } catch (final Exception e) {
                        }

                    }
                    // Runs whether or not the lottery parse succeeded, so every lottery reload
                    // also reloads the nickname list.
                    loadNickName();
                    break;
                case GET_CREATED_DATA:
                    QuickViewCustomerDataParser custDataParser = new QuickViewCustomerDataParser();
                    if (custDataParser.parseData(Responce)) {
                        MQuickViewCustomerData quickViewCustomerData = MQuickViewCustomerData.getInstance();
                        QuickViewCustomerAutocompleteArrayAdapter adapter = new QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, quickViewCustomerData.getPaymentList());
                        ATCreatedby.setAdapter(adapter);
                        // This is where the startup chain continues: it fills the current user,
                        // loads parties and runs the first report.
                        setDefaultCreatedBy(true, true);
                    }
                    break;

                case GET_STOPPAGE_TIME:
                    StoppadgeTimeDataParser dataParser = new StoppadgeTimeDataParser();
                    if (dataParser.parseData(Responce)) {
                        // Starts from an empty entry so spinnerStoppageAdaptor can preselect "",
                        // then adds each stoppage row in the order MLotteryMasterReportRPTTable
                        // holds them.
                        StoppageTimeArray.clear();
                        StoppageTimeArray.add("");
                        for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++) {
                            StoppageTimeArray.add(MLotteryMasterReportRPTTable.getInstance().getListItems().get(i).getStopageDate());
                        }
                        spinnerStoppageAdaptor();
                    }
                    break;
                case GET_REPORT:
                    try {
                        ActualSalesRPTDataParser salsesRPTParser=new ActualSalesRPTDataParser();
                        if (salsesRPTParser.parseData(Responce))
                        {
                            // Only a successful parse hides the filters. A failed parse or an
                            // exception leaves them visible and shows the toast instead.
                            hideShowMain(true);
                            List<MActualSalesRPTTable> TableData= MActualSalesRPTTable.getInstance().getListItems();
                            RptActualSalesAdaptor adapter = new RptActualSalesAdaptor(getActivity(),TableData,type);
                            listView.setAdapter(adapter);

                            TotalAmount=0.0;
                            TotalTicket=0;
                            DecimalFormat df = new DecimalFormat("0.00");

                            // The last row carries the totals
                            int i=TableData.size();
                            if(i>0){
                                etTotalAmt.setText(TableData.get(i-1).getSalesAmount());
                                etTotalTkt.setText(TableData.get(i-1).getTicketCount());
                            }

                        }else{
                            Toast.makeText(getActivity(), "Something went wrong, Please Try Again!!!", Toast.LENGTH_LONG).show();
                        }
                    } catch (final Exception e) {
                        if(NetworkUtils.isNetworkAvailable(getActivity()))
                            MainActivity.ErrorLog("ActualSalesReport", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                        Toast.makeText(getActivity(), "Something went wrong, Please Try Again!!!", Toast.LENGTH_LONG).show();
                    }

                    break;

                case GET_NICKNAME:
                    NickNameDataParser nickNameDataParser = new NickNameDataParser();
                    // The nickname list is bound using the three-argument adapter constructor; any
                    // failure while binding is ignored.
                    cusNickNameList = nickNameDataParser.parseData(Responce);
                    try {
                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, cusNickNameList);
                        ATNickName.setAdapter(adapter);
                    }catch (Exception e){


                        }
                    break;
                default:
                    break;
            }
        } catch (final Exception e1) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualSalesReport", "postExecte", e1.toString(), String.valueOf(e1.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Makes one blocking SOAP call to GetDataTableSP with the procedure name, parameter names,
     * values and the server and database names held by Global. It must run off the UI thread,
     * which is why only doInBackground calls it.
     */
    public Object CallStoreProcedure(String procedurename, String propertyName, String propertyValue)
    {
        Object result = null;
        String serverName = Global.getServerName();
        String dbName = Global.getDbName();
        String soapAction = "http://tempuri.org/" + "GetDataTableSP";

        try {

            // Namespace and endpoint come from string resources, so getResources() requires the
            // fragment to still be attached when the background call runs.
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            request.addProperty("SP_Name", procedurename);
            request.addProperty("Param", propertyName);
            request.addProperty("ParamVal", propertyValue);
            request.addProperty("ServerName", serverName);
            request.addProperty("DBName", dbName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.bodyOut = request;
            // dotNet mode makes ksoap2 serialize the request in the form a .NET service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    getResources().getString(R.string.SOAP_ADDRESS));

            androidHttpTransport.call(soapAction, envelope);
            result = envelope.getResponse();
            Log.d("GetDataTableSP", procedurename + envelope.bodyOut);
            Log.d("GetDataTableSP", procedurename + envelope.bodyIn);

        } catch (Exception e) {
            // Any failure yields a fixed fallback string instead of null, so the parsers in
            // postExecte always receive an object.
            if (result == null)
                result = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

        }

        return result;

    }

    /**
     * Turns a displayed dd/MM/yyyy date into yyyy-MM-dd for the server. On a parse failure it logs
     * and returns null.
     */
    String dateFormater(String datereceive)
    {

        String olddateformat="dd/MM/yyyy";
        String newdateformat="yyyy-MM-dd";

        SimpleDateFormat olddate =new SimpleDateFormat(olddateformat);
        SimpleDateFormat newdate =new SimpleDateFormat(newdateformat);
        String dt=null;
        try
        {
            datereceive=datereceive+"-2016";
            Date d=olddate.parse(datereceive);
            dt=newdate.format(d);
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
        return  dt;

    }

    /**
     * Sends one request from the array given to the constructor and hands the result, tagged with
     * its enumCall, back to postExecte.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object>
    {
        private final enumCall enumCall;
        private final String[] datavalue;
        /**
         * Created for every request but shown only for GET_REPORT; dismissing a dialog that was
         * never shown is harmless.
         */
        private ProgressDialog alertDialog;

        public LocalAsyncTask(String[] datavalue, enumCall enumcall) {
            this.datavalue=datavalue;
            this.enumCall = enumcall;
        }

        @Override
        protected void onPreExecute() {
            alertDialog=new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            // The empty cases make explicit that every lookup other than the report runs without a
            // dialog.
            switch (enumCall){
                case GET_REPORT:
                    alertDialog.show();
                    break;
                case GET_PARTY_BY_DATA:
                    break;
                case GET_CREATED_DATA:
                    break;
                case GET_LOTERY_SPINNER_DATA:
                    break;
                case GET_STOPPAGE_TIME:
                    break;
                case GET_NICKNAME:
                    break;
            }
        }

        /**
         * Arguments passed to execute() are not read; the procedure, names and values always come
         * from datavalue.
         */
        @Override
        protected Object doInBackground(String... strings)
        {
            switch(enumCall) {
                case GET_PARTY_BY_DATA:
                case GET_CREATED_DATA:
                case GET_LOTERY_SPINNER_DATA:
                case GET_STOPPAGE_TIME:
                case GET_REPORT:
                case GET_NICKNAME:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            }
            return null;
        }

        /**
         * Runs on the UI thread, so the dialog is dismissed and postExecte can update views
         * directly.
         */
        @Override
        protected void onPostExecute(Object object) {
            if(alertDialog!=null){
                alertDialog.dismiss();
            }
            postExecte(enumCall,object,datavalue);
        }
    }

    /**
     * Resolves the picked Party row through its tag, which holds the login id, rather than through
     * the position, because filtered adapters reorder rows.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Position 0 is the blank first row that both Party adapters start with, so it is
            // ignored.
            if (position > 0)
            {
                try
                {
                    int customerposition = 0;
                    int length = MCustomer.getInstance().getCustomers().size();
                    // If several entries share the id, the last one wins. If none matches,
                    // customerposition stays 0 and the first cached entry is used.
                    for (int i = 1; i < length; i++)
                    {
                        if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString()))
                        {
                            customerposition = i;
                        }
                    }
                    // Sets the visible party name and stores its id and name in customerID and
                    // customerName.
                    ATPartyBy.setText(MCustomer.getInstance().getCustomers().get(customerposition).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(customerposition).getUserLoginID();
                    customerName = MCustomer.getInstance().getCustomers().get(customerposition).getCustomer();
                }
                catch (Exception e)
                {
                    if(NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("ActualSalesReport", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
                }
            }
        }
    }

    /**
     * Same tag lookup for Created By, but the picked user also becomes loginuser and the Party
     * list is reloaded for that user.
     */
    private class Customer2ItemClick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (position > 0) {
                try {
                    int customerposition = 0;
                    int length = MQuickViewCustomerData.getInstance().getPaymentList().size();
                    for (int i = 1; i < length; i++) {
                        if (MQuickViewCustomerData.getInstance().getPaymentList().get(i).getUserloginid().equals(view.getTag().toString())) {
                            customerposition = i;
                        }
                    }
                    ATCreatedby.setText(MQuickViewCustomerData.getInstance().getPaymentList().get(customerposition).getUserName());
                    // Later party lookups use this id, so the stockist choices follow the selected
                    // Created By user.
                    loginuser = MQuickViewCustomerData.getInstance().getPaymentList().get(customerposition).getUserloginid();
                    // The empty filter reloads every party for the new user; the report itself is
                    // not rerun until Generate is pressed.
                    GetPartyByData("");

                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("ActualSalesReport", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }
}
