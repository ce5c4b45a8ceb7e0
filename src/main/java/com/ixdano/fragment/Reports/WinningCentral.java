/*
 * Builds a winning-tickets report screen. The user picks a customer, lottery, group code, bill
 * number and date range, and Generate sends them as one stored-procedure request whose rows fill
 * the list and the summed totals. Every server call follows the same path: a request method packs
 * a query name, pipe-joined parameter names and pipe-joined values into a three-element array;
 * LocalAsyncTask runs CallStoreProcedure off the UI thread; postExecte then handles the reply on
 * the UI thread according to the enumCall tag. Pickers read shared singleton lists once a parser
 * reports success, and treat index 0 as a placeholder. Login types 9, 10 and 11 never send a
 * request.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptWinningCentralAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryGroupArrayAdapter;
import com.ixdano.autocomplete.ResultEntryAutocompleteArrayAdapter;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotteryGroupData;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.MWinningCentralRPTTable;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.LotteryGroupDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.ResultEntryLoteryParser;
import com.ixdano.network.WinningCentralRPTDataParser;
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

public class WinningCentral extends Fragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Autocomplete inputs. Their adapters are swapped on every keystroke and after every
     * successful lookup, so the adapter seen at any moment depends on the last event that fired.
     */
    private CustomAutoCompleteView ATCustomerName,ATLotteryName,ATGroupCode;
    private ListView listView;
    public RadioGroup radioDigit;
    public RadioButton rbStockist,rbCommAgent,rbAll;
    public CheckBox cbRetailer,cbOwnReport,cbConsolidate;
    public EditText BillNo;
    public TextView fromDate,toDate,etTotalAgentAmt,etTotalStockistAmt,etTotalPrizeAmt,etTotalSubStockistAmt,etGrandTotal,etTotalTic,etTotalAmt;
    private Button btngenerate;

    /**
     * value carries the Y or N flag sent with the stockist customer query. customerID and
     * LotreryID are set when a list item is picked. customerlogintype is overwritten by the
     * customer text watcher with the login type of the last row whose name matches the typed
     * prefix.
     */
    private String value,customerID,customerlogintype,LotreryID;

    /**
     * Shared by both date pickers, so each picker opens on whichever date was last chosen in
     * either field. currentDate also reads it at start-up to build the initial server-format
     * dates.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Parsed from the login record in onCreateView; only the value 1 lets stockist or agent
     * amounts enter the report totals.
     */
    private int WinStk,Winagent;

    /**
     * Running report totals, reset to zero before each report request and again just before the
     * rows are summed.
     */
    private Double TotalTicket = 0.0,TotalAmt=0.0,TotalPrizeAmt=0.0,TotalStockistAmt=0.0,TotalAgentAmt=0.0,TotalSubStockistAmt=0.0,GrandTotal=0.0;
    /**
     * display is written by GetReport as S or SS depending on the checked radio button; if neither
     * is checked it keeps its previous value, starting from an empty string.
     */
    private String OwnRep = "",display = "",type = "";
    /**
     * fromdt and todt hold the MM/dd/yyyy strings sent to the server, kept apart from the
     * dd/MM/yyyy text shown in the fields; dateType tells the shared listener which pair to write.
     */
    private String fromdt,todt,dateType="";

    /**
     * One listener serves both date fields; onClick sets dateType to FROM or TO before showing the
     * dialog, and that value picks the target.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Stores the picked day in the shared calendar first, so both formatted strings below
            // and the next dialog opening reflect it.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

            // Display form: picking day 5 of month index 2 shows 05/03/yyyy in the field.
            String dd=sdf.format(myCalendar.getTime()).toString();;


            // Server form with a fixed US locale: the same pick is stored as 03/05/yyyy, so the
            // query always gets month first regardless of device language.
            SimpleDateFormat sdx = new SimpleDateFormat("MM/dd/yyyy", Locale.US);



            // Only the field matching dateType is updated; if dateType is still empty, the
            // calendar changes but neither field nor server string does.
            if (dateType.equals("FROM"))
            {
                fromDate.setText(dd);
                fromdt=sdx.format(myCalendar.getTime()).toString();
            }
            if (dateType.equals("TO"))
            {
                toDate.setText(dd);
                todt=sdx.format(myCalendar.getTime()).toString();

            }
        }

    };

    /**
     * Inflates the report layout, binds views and listeners, loads the login flags and initial
     * dates, seeds the autocompletes from cached lists and then requests fresh customer data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_winning_central_report, container, false);

        // The toolbar belongs to the host activity and may be absent; failures here are only
        // printed so the rest of the screen still loads.
        try {
            if(getActivity().findViewById(R.id.toolbar) != null)
            {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader       = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolbarHeader.setText("Winning Central");
                TextView txtBtnExit   = (TextView) toolbar.findViewById(R.id.btnExit);
                txtBtnExit.setText("Back");
            }
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        try {
            ATCustomerName          = (CustomAutoCompleteView) view.findViewById(R.id.etCustomerName);
            ATLotteryName           = (CustomAutoCompleteView) view.findViewById(R.id.etLoteryName);
            ATGroupCode             = (CustomAutoCompleteView) view.findViewById(R.id.etGroupCode);
            listView                = (ListView) view.findViewById(R.id.listView);
            radioDigit              = (RadioGroup) view.findViewById(R.id.radiogrp);
            rbStockist              = (RadioButton) view.findViewById(R.id.radioStockist);
            rbCommAgent             = (RadioButton) view.findViewById(R.id.radioCommAgent);
            cbRetailer              = (CheckBox) view.findViewById(R.id.cbRetailer);
            cbOwnReport             = (CheckBox) view.findViewById(R.id.cbOwnReport);
            cbConsolidate           = (CheckBox) view.findViewById(R.id.cbConsolidate);
            BillNo                  = (EditText) view.findViewById(R.id.etBillNo);
            fromDate                = (TextView) view.findViewById(R.id.etfromdate);
            toDate                  = (TextView) view.findViewById(R.id.ettodate);
            etTotalPrizeAmt         = (TextView) view.findViewById(R.id.etTotalPrizeAmt);
            etTotalStockistAmt      = (TextView) view.findViewById(R.id.etTotalStockistAmt);
            etTotalAgentAmt         = (TextView) view.findViewById(R.id.etTotalAgentAmt);
            etTotalSubStockistAmt   = (TextView) view.findViewById(R.id.etTotalSubStockistAmt);
            etGrandTotal            = (TextView) view.findViewById(R.id.etGrandTotal);
            btngenerate             = (Button) view.findViewById(R.id.btnGenerate);

            // The fragment itself handles radio, checkbox, click and focus events; each handler
            // tells the widgets apart by view id.
            radioDigit.setOnCheckedChangeListener(this);
            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            cbRetailer.setOnCheckedChangeListener(this);
            cbOwnReport.setOnCheckedChangeListener(this);
            cbConsolidate.setOnCheckedChangeListener(this);

            // Integer.parseInt throws on a missing or non-numeric flag; the outer catch then logs
            // it and returns the view with the remaining setup skipped.
            WinStk =Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
            Winagent =Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());
            // Must run after fromDate and toDate are bound, because it writes their text.
            currentDate();

            List<MCustomer> customers = MCustomer.getInstance().getCustomers();
            List<MTicket> Lotery = MTicket.getInstance().getMTicketList();

            // Initial adapters come from whatever the customer and ticket singletons already hold;
            // the lookup requests below replace them once the server replies.
            CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                    R.layout.customer_list_view_row_item, customers);
            LotteryAutocompleteArrayAdapter adapterLotery = new LotteryAutocompleteArrayAdapter(getActivity(),
                    R.layout.lottery_list_view_row_item, Lotery);

            ATCustomerName.setAdapter(adapter);
            ATLotteryName.setAdapter(adapterLotery);

            // "%" is passed as the filter value, so the first request asks for all customers
            // allowed for this login.
            GetCustomerData("%");
            ATCustomerName.setOnFocusChangeListener(this);
            ATLotteryName.setOnFocusChangeListener(this);
            ATGroupCode.setOnFocusChangeListener(this);
            // for CutomerAutoComplete
            ATCustomerName.addTextChangedListener(new TextWatcher() {

                // Rebuilds the customer suggestions on each keystroke by case-insensitive prefix
                // match over the shared customer list.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty customer is always placed at index 0, so row 0 stays a placeholder;
                    // the item click handler ignores position 0 for that reason.
                    MCustomer mm = new MCustomer();
                    List<MCustomer> customerList = new ArrayList<>();
                    customerList.add(mm);

                    // Text containing the marker string is not filtered, which leaves the current
                    // adapter in place.
                    if(s.length()>0 && !s.toString().contains("com.eloto"))
                    {
                        // Starts at 1 because index 0 of the shared list is itself a placeholder.
                        // For example, typing "ra" matches "Ravi" and "RAJ" but not "Kiran".
                        for(int i=1;i<MCustomer.getInstance().getCustomers().size();i++)
                        {
                            if(MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase()))
                            {
                                MCustomer mNew = new MCustomer();
                                mNew.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                mNew.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                // Overwritten for every match, so after the loop it holds the
                                // login type of the last matching customer, not necessarily the
                                // one later picked.
                                customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID().toString();
                                mNew.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                mNew.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                customerList.add(mNew);
                            }
                        }
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, customerList);
                        ATCustomerName.setAdapter(adapter);

                    }
                    // Clearing the field restores the full shared list, placeholder included.
                    if(s.length()==0) {
                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();

                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.customer_list_view_row_item, customers);
                        ATCustomerName.setAdapter(adapter);
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable s) {}

            });
            // for LoteryAutoComplete
            ATLotteryName.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Same prefix filtering for lotteries, matched on ticket name, with an empty
                    // lottery entry at index 0 as the placeholder.
                    List<MResultEntryLotery> Lotery = new ArrayList<>();
                    MResultEntryLotery Selct = new MResultEntryLotery();
                    Lotery.add(Selct);

                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (int i = 1; i < MResultEntryLotery.getInstance().getLoteriesList().size(); i++) {
                            if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MResultEntryLotery Lot = new MResultEntryLotery();
                                Lot.setLotteryMasterID(MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID());
                                Lot.setTicketName(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName());
                                Lot.setGroupCode(MResultEntryLotery.getInstance().getLoteriesList().get(i).getGroupCode());
                                Lot.setTicketLength(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketLength());

                                Lotery.add(Lot);
                            }
                        }
                        ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(getActivity(),
                                R.layout.lottery_list_view_row_item, Lotery);
                        ATLotteryName.setAdapter(adapter);
                    }
                    // An empty field shows the full shared lottery list again.
                    if (s.length() == 0) {
                        MResultEntryLotery lMaster = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(
                                getActivity(), R.layout.lottery_list_view_row_item, lMaster.getLoteriesList());
                        ATLotteryName.setAdapter(adapter);

                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable s) {}

            });

            // Picking an item resolves it through the view tag against the shared lists, not
            // through the clicked position, because the shown adapter may hold a filtered copy.
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());
            ATLotteryName.setOnItemClickListener(new LoteryItemClick());
            ATGroupCode.setOnItemClickListener(new LoteryGroupItemClick());
            return view;
        } catch (Exception e) {
            // Shared error pattern: when the network is down the exception is dropped silently;
            // otherwise it is reported through MainActivity.ErrorLog. Here the view is still
            // returned, so a partial setup never crashes the fragment.
            if(!NetworkUtils.isNetworkAvailable(getActivity())){

            } else{
                MainActivity.ErrorLog("WinningCentral", "onCreateView", String.valueOf(e.toString()), String.valueOf(e.getStackTrace()[0]),getActivity());
            }
            return view;
        }

    }

    // for get Customer AutoComplete
    void GetCustomerData(String Filter)
    {
        // Chooses the customer query by login type and starts an async lookup tagged
        // GET_CUSTOMER_DATA. Types 9 to 11 send nothing. Any other type outside 1, 2, 3 and 5
        // leaves the query name and both parameter strings empty, but still starts the task.
        try{

            MUserLogin loginUser = new MUserLogin();
            int intLoginType = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            loginUser = new MUserLogin();
            int intLoginUser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            String paramName = "";
            String paramValue = "";
            String queryName = "";

            if ((intLoginType != 9) && (intLoginType != 10) && (intLoginType != 11))
            {

                // Type 2 asks for the sub-stockists under the logged-in user; the values pair up
                // with the names by position, for example user 12 and filter "%" give "12|%".
                if (intLoginType == 2)
                {

                    queryName = "MGetsubstockist1";
                    paramName = "loginid|customer";
                    paramValue = intLoginUser + "|" + Filter;

                }

                if (intLoginType == 3)
                {

                    queryName = "MGetagent2";
                    paramName = "loginid|customer";
                    paramValue = intLoginUser+ "|" + Filter;

                }

                // Types 1 and 5 read the Stockist radio button: checked sends Y, otherwise N. This
                // is why onCheckedChanged reloads customers whenever the radio choice changes.
                if((intLoginType == 1)||(intLoginType == 5)) {

                    if(rbStockist.isChecked()){
                        value = "Y";
                    }else {
                        value = "N";
                    }
                    queryName = "MGetstockistCentral";
                    paramName = "customer|value";
                    paramValue = Filter + "|" + value;
                }
                // The three-element array is the contract with LocalAsyncTask: index 0 query name,
                // index 1 parameter names, index 2 parameter values.
                String[] datavalue = {queryName, paramName, paramValue};
                new LocalAsyncTask(datavalue, enumCall.GET_CUSTOMER_DATA).execute();
            }}
        catch (Exception e){

            if(!NetworkUtils.isNetworkAvailable(getActivity())){

            } else{
                MainActivity.ErrorLog("WinningCentral", "GetCustomerData", String.valueOf(e.toString()), String.valueOf(e.getStackTrace()[0]),getActivity());
            }
        }

    }

    /**
     * Refreshes a field's suggestions each time it gains focus. Customer and lottery lookups use
     * the "%" filter; the group lookup takes no parameters. Losing focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try{
            switch (v.getId()) {
                case R.id.etCustomerName:
                    if(hasFocus==true){
                        GetCustomerData("%");
                    }
                    break;
                case R.id.etLoteryName:
                    if(hasFocus==true){
                        GetLotteryByName("%");
                    }
                    break;
                case R.id.etGroupCode:
                    if(hasFocus==true){
                        GetLotteryGroup();
                    }
                    break;
            }
        }catch (Exception e){
            if(!NetworkUtils.isNetworkAvailable(getActivity())){

            } else{
                MainActivity.ErrorLog("CommissionAgentSalesReport", "onFocusChange", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    // for getLoteryData
    private void GetLotteryByName(String loteryname){
        try {

            // The lottery query gets the typed filter plus the caller's login type and user id,
            // for example "%|2|12", so the server can limit lotteries to what this login may see.
            String logintype   = MUserLogin.getInstance().getTypeOfLoginID();
            String  query      = "MGetlotterymasterbyname1";
            String  param      = "lotteryname|Logintype|Loginuser";
            String  Value      = loteryname+ "|" + logintype + "|"+MUserLogin.getInstance().getUserLoginID();

            String[] datavalue = {query, param, Value};

            if((logintype.equals("9"))||(logintype.equals("10"))||(logintype.equals("11"))){
            } else {
                new LocalAsyncTask(datavalue,enumCall.GET_LOTERY_SPINNER_DATA).execute();
            }
        }catch (Exception e){
            if(!NetworkUtils.isNetworkAvailable(getActivity())){

            } else{
                MainActivity.ErrorLog("WinningCentral", "GetLotteryByName", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }
    //for GetLotteryGroup
    private void GetLotteryGroup(){
        try{

            // The group query sends empty parameter names and values; like the other lookups it is
            // skipped for login types 9 to 11.
            String  logintype = MUserLogin.getInstance().getTypeOfLoginID();
            String query      = "MGetLotteryGroup";
            String param      = "";
            String value      = "";
            String[] datavalue = {query, param, value};

            if((logintype.equals("9"))||(logintype.equals("10"))||(logintype.equals("11"))){
            } else {
                new LocalAsyncTask(datavalue,enumCall.GET_LOTERYGROUP_SPINNER_DATA).execute();
            }
        }catch (Exception e){
            if(!NetworkUtils.isNetworkAvailable(getActivity())){

            } else{
                MainActivity.ErrorLog("WinningCentral", "GetLotteryGroup", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Both radio choices reload the customer list, because the stockist query for login types 1
     * and 5 carries a Y or N flag taken from the Stockist button.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.radioStockist:
                GetCustomerData("%");
                break;
            case R.id.radioCommAgent:
                GetCustomerData("%");
                break;
        }
    }
    /**
     * Makes the three checkboxes mutually exclusive when one is checked. Each setChecked(false)
     * call re-enters this method with isChecked false, which does nothing, so there is no loop.
     * Unchecking a box never checks another.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId())
        {

            case R.id.cbRetailer:
                if (isChecked){
                    cbOwnReport.setChecked(false);
                    cbConsolidate.setChecked(false);
                }
                break;
            case R.id.cbOwnReport:
                if (isChecked){
                    cbRetailer.setChecked(false);
                    cbConsolidate.setChecked(false);
                }
                break;
            case R.id.cbConsolidate:
                if (isChecked){
                    cbRetailer.setChecked(false);
                    cbOwnReport.setChecked(false);
                }
                break;

        }
    }
    // for get Current Date to & from
    public void currentDate(){
        // Fills both date fields with today in dd/MM/yyyy and sets both server strings to today in
        // MM/dd/yyyy. It reads myCalendar, which was created at fragment construction, so the two
        // forms agree unless the day changed in between.
        try{
            SimpleDateFormat sdf ;
            Date currentDate = Calendar.getInstance().getTime();
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String crntDate=sdf.format(currentDate);
            fromDate.setText(crntDate);
            toDate.setText(crntDate);

            SimpleDateFormat sdx = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            fromdt=sdx.format(myCalendar.getTime()).toString();
            todt=sdx.format(myCalendar.getTime()).toString();

        }catch (Exception e){
            if(!NetworkUtils.isNetworkAvailable(getActivity())){

            } else{
                MainActivity.ErrorLog("WinningCentral", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }
    // ON Click Event
    @Override
    public void onClick(View v) {
        // Opens the shared date dialog for the tapped field, or runs the report when Generate is
        // pressed by a login type other than 9, 10 or 11.
        switch (v.getId())
        {
            case R.id.etfromdate:
                dateType="FROM";
                // The dialog starts from the shared calendar, so after picking a From date,
                // opening To shows that same date.
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ettodate:
                dateType="TO";
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnGenerate:
                // Re-enables the list before the request; GET_REPORT handling later decides
                // whether it is shown.
                listView.setEnabled(true);
                String logintype   = MUserLogin.getInstance().getTypeOfLoginID();
                if((logintype.equals("9"))||(logintype.equals("10"))||(logintype.equals("11"))){
                } else {
                    GetReport();
                }
                break;
        }

    }
    // for Date Format
    String dateFormater(String inputDate){
        SimpleDateFormat getDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat serDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String result = null;
        try {
            result = serDate.format(getDate.parse(inputDate + "-2016"));
        } catch (Exception e) {
            if(!NetworkUtils.isNetworkAvailable(getActivity())){

            } else{
                MainActivity.ErrorLog("WinningCentral", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return result;
    }
    // for GetReportData
    private void GetReport(){

        // Builds the report request from the current inputs and starts it tagged GET_REPORT.
        // Totals and their fields are cleared first, so stale figures never sit beside a new
        // request.
        try{

            TotalPrizeAmt = 0.0;TotalStockistAmt= 0.0;TotalAgentAmt = 0.0;TotalSubStockistAmt = 0.0;GrandTotal = 0.0;
            etTotalPrizeAmt.setText("");etTotalAgentAmt.setText("");etTotalStockistAmt.setText("");etTotalSubStockistAmt.setText("");etGrandTotal.setText("");

            String LoteryName = "";
            String query = "MGetwinningCentral";
            String param = "loginid|fromdt|todt|customer|bill|display|grp|lotteryname";
            String Custname    = ATCustomerName.getText().toString();
            // Uses the stored MM/dd/yyyy strings, not the displayed dd/MM/yyyy text.
            String from        = fromdt;
            String to          = todt;
            String customer    = "%";
            String BillNumber  = "";
            String group       = "";

            LoteryName = ATLotteryName.getText().toString();

            // An empty customer name becomes "%", so all customers are included. Empty bill and
            // group stay empty strings, and the lottery name is sent exactly as typed.
            if(ATCustomerName.getText().toString().isEmpty()){
                Custname = "%";
            }
            if(!BillNo.getText().toString().isEmpty()){
                BillNumber = BillNo.getText().toString();
            }
            if(!ATGroupCode.getText().toString().isEmpty()){
                group = ATGroupCode.getText().toString();
            }

            MUserLogin.getInstance().getTypeOfLoginID();
            // The loginid slot carries the logged-in user's id, replacing the "%" default set
            // above.
            customer = MUserLogin.getInstance().getUserLoginID();

            // Checked last, so Comm Agent wins when both radios read as checked; when neither is
            // checked, display keeps its previous value.
            if(rbStockist.isChecked()){
                display ="S";
            }
            if(rbCommAgent.isChecked()){
                display="SS";
            }
            // Eight values in the order of the eight names. For example, user 12, empty customer
            // and bill, Stockist checked, and no group or lottery give "12|" + fromdt + "|" + todt
            // + "|%||S||".
            String Value     = customer +"|"+from+"|"+to+"|"+Custname+"|"+BillNumber+"|"+display+"|"+group+"|"+LoteryName;
            String[] datavalue = {query, param, Value};
            new LocalAsyncTask(datavalue,enumCall.GET_REPORT).execute();

        }catch (Exception e){
            if(!NetworkUtils.isNetworkAvailable(getActivity())){

            } else{
                MainActivity.ErrorLog("WinningCentral", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    // for getPostExecute of Showing All Data
    public void postExecte(enumCall call, Object responce, String[] datavalue) {

        // Runs on the UI thread from onPostExecute. It dispatches on the tag of the request that
        // produced the response, so each case assumes the reply shape of its own query.
        try{
            switch (call) {

                case GET_CUSTOMER_DATA:
                {
                    // Logged with the tag AsyncTask at info level, so the raw customer reply shows
                    // up in logcat.
                    Log.i("AsyncTask", "Responce Login :" + responce);
                    CustomerDataParser parser = new CustomerDataParser();
                    // The adapter is built from the shared customer list, read only after the
                    // parser reports success; on failure the current suggestions are left as they
                    // are.
                    Boolean customers = parser.parseData(responce, NetworkUtils.customerParams);

                    if (customers) {

                        List<MCustomer> cList = MCustomer.getInstance().getCustomers();

                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, cList);

                        try{
                            ATCustomerName.setVisibility(View.VISIBLE);
                            // If the field did not already have focus, gaining it here fires
                            // onFocusChange, which requests the customer list once more. If it was
                            // already focused, nothing further happens.
                            ATCustomerName.requestFocus();
                            ATCustomerName.setAdapter(adapter);
                        }catch (Exception e){
                            if(!NetworkUtils.isNetworkAvailable(getActivity())){

                            } else{
                                MainActivity.ErrorLog("WinningCentral", "GET_CUSTOMER_DATA", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                }
                break;
                case GET_REPORT:

                {
                    // Clears the previous rows and totals before any check, so a failed or empty
                    // reply leaves a blank report rather than the old one.
                    listView.setAdapter(null);
                    etTotalPrizeAmt.setText("");etTotalAgentAmt.setText("");etTotalStockistAmt.setText("");etTotalSubStockistAmt.setText("");etGrandTotal.setText("");
                    // CallStoreProcedure returns a plain string when the call throws. That string
                    // fails this check, and the user sees a retry message instead of a cast
                    // failure.
                    if(!(responce instanceof SoapObject)){
                        Toast.makeText(getActivity(),"Unable to load report, please try again",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The second property of the reply holds the data. When it prints as an empty
                    // anyType the report simply ends with nothing shown.
                    SoapObject lResult = (SoapObject)((SoapObject) responce).getProperty(1);

                    if(lResult.toString().equals("anyType{}")){
                        break;
                    }else {
                        // Reads the first row of the first table only to check its Result column.
                        // "No" means results have not been entered, and the report stops with a
                        // message before any parsing.
                        SoapObject lTable = (SoapObject) lResult.getProperty(0);

                        SoapObject lRow  = (SoapObject) lTable.getProperty(0);
                        lRow.toString();
                        if(lRow.getProperty("Result").toString().equals("No")){
                            Toast.makeText(getActivity(),"Result is not entered by admin",Toast.LENGTH_SHORT).show();
                            break;
                        }

                        WinningCentralRPTDataParser parser = new WinningCentralRPTDataParser();
                        // The parser receives the whole reply, not the sub-object read above; the
                        // rows shown come from the shared report table singleton.
                        Boolean customer = parser.parseData(responce);

                        if (customer) {
                            try{
                                RptWinningCentralAdaptor WinningCentralAdaptor = new RptWinningCentralAdaptor(getActivity(), MWinningCentralRPTTable.getInstance().getListItems());

                                listView.setAdapter(WinningCentralAdaptor);
                                listView.setVisibility(View.VISIBLE);

                                // An adapter holding zero rows or one row is treated as no
                                // winnings: the list is hidden and the break leaves the switch,
                                // skipping the totals below.
                                if((listView.getCount()==0) || (listView.getCount()==1)){
                                    listView.setVisibility(View.INVISIBLE);
                                    Toast.makeText(getActivity(), "No winning tickets", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                            catch (Exception e){
                                if(!NetworkUtils.isNetworkAvailable(getActivity())){

                                } else{
                                    MainActivity.ErrorLog("WinningCentral", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                                }
                            }

                            // Totals are recomputed from scratch from the adapter rows, so
                            // repeated Generate presses never add to earlier sums.
                            listView.requestFocus();
                            etTotalPrizeAmt.setText("");etTotalAgentAmt.setText("");etTotalStockistAmt.setText("");etTotalSubStockistAmt.setText("");etGrandTotal.setText("");
                            TotalPrizeAmt = 0.0;TotalStockistAmt= 0.0;TotalAgentAmt = 0.0;TotalSubStockistAmt = 0.0;GrandTotal = 0.0;
                            // Walks every adapter row. The fields are rewritten on every pass, so
                            // after the loop they show the final sums.
                            for(int i =0 ;i<=listView.getAdapter().getCount()-1;i++)
                            {
                                // Rows whose counts field is null add nothing to any total, yet
                                // the fields are still written for them.
                                if(((MWinningCentralRPTTable)listView.getAdapter().getItem(i)).getCounts()!=null){

                                    // Amounts are parsed with Double.valueOf, so a non-numeric
                                    // amount throws, and the outer catch stops the summing
                                    // partway.
                                    TotalPrizeAmt += Double.valueOf(((MWinningCentralRPTTable)listView.getAdapter().getItem(i)).getPrizeAmount().toString());
                                    // Stockist and agent amounts count only when their login flag
                                    // is 1. Sub-stockist amounts always count.
                                    if(WinStk==1){
                                        TotalStockistAmt += Double.valueOf(((MWinningCentralRPTTable)listView.getAdapter().getItem(i)).getStockistAmount().toString());
                                    }
                                    TotalSubStockistAmt += Double.valueOf( ((MWinningCentralRPTTable)listView.getAdapter().getItem(i)).getSubStockistAmount().toString());
                                    if(Winagent==1){
                                        TotalAgentAmt += Double.valueOf( ((MWinningCentralRPTTable)listView.getAdapter().getItem(i)).getAgentAmount().toString());
                                    }
                                }
                                // The grand total is prize plus stockist plus agent; the
                                // sub-stockist total is shown on its own field and is not
                                // included. Example: prizes 100 and 50, stockist 10 and 5 with
                                // WinStk 1, agent 20 and 10 with Winagent 0 give 150, 15, 0 and a
                                // grand total of 165.
                                GrandTotal = TotalAgentAmt + TotalStockistAmt + TotalPrizeAmt;
                                etTotalPrizeAmt.setText(TotalPrizeAmt.toString());         etTotalAgentAmt.setText(TotalAgentAmt.toString());
                                etTotalStockistAmt.setText(TotalStockistAmt.toString());    etTotalSubStockistAmt.setText(TotalSubStockistAmt.toString());
                                etGrandTotal.setText(GrandTotal.toString());
                            }
                        }
                    }
                }
                break;
                case GET_LOTERY_SPINNER_DATA:
                {
                   // On success, shows the full shared lottery list; focus is requested before the
                   // adapter is set.
                   ResultEntryLoteryParser parser = new ResultEntryLoteryParser();
                    Boolean lMasterData = parser.parseData(responce);

                    if (lMasterData) {
                        MResultEntryLotery lm = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(getActivity(),R.layout.lottery_list_view_row_item, lm.getLoteriesList());
                        ATLotteryName.requestFocus();
                        ATLotteryName.setAdapter(adapter);
                    }
                }
                break;
                case GET_LOTERYGROUP_SPINNER_DATA:
                {
                    // On success, fills the group picker from the shared group list, then moves
                    // focus to it.
                    LotteryGroupDataParser parser = new LotteryGroupDataParser();
                    Boolean lMasterData = parser.parseData(responce);

                    if (lMasterData) {
                        MLotteryGroupData lm = MLotteryGroupData.getInstance();
                        LotteryGroupArrayAdapter adapter = new LotteryGroupArrayAdapter(getActivity(),R.layout.lottery_group_list_row_item, lm.getLotteryGroupList());
                        ATGroupCode.setAdapter(adapter);
                        ATGroupCode.requestFocus();
                    }
                }
                break;


            }
        }catch (Exception e){
            if(!NetworkUtils.isNetworkAvailable(getActivity())){

            } else{
                MainActivity.ErrorLog("WinningCentral", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }

    }
    // for Call Store Procedure
    public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {
        // Calls the GetDataTableSP SOAP operation with the procedure name, the pipe-joined
        // parameter names and values, and the server and database names held in Global. Runs on
        // the background thread of LocalAsyncTask.
        Object response = null;


        String soapActionCall = "GetDataTableSP";
        String serverName = Global.getInstance().getServerName();
        String dbName = Global.getInstance().getDbName();
        // The SOAPAction header is this fixed namespace plus the operation name, while the request
        // body uses the namespace from the string resources.
        String SOAP_ACTION = "http://tempuri.org/" + soapActionCall;



        try {

            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), soapActionCall);

            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", serverName);
            request.addProperty("DBName", dbName);

            // SOAP 1.1 envelope. dotNet true switches ksoap2 to the encoding style that .NET
            // services expect.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);


            HttpTransportSE httpTransport_TicketBook = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

            // Blocking network call; it must not run on the main thread, which is why every caller
            // goes through LocalAsyncTask.
            httpTransport_TicketBook.call(SOAP_ACTION, envelope);

            response = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e) {
            Log.e("WinningCentral", "CallStoreProcedure", e);
            // On any failure the method returns this fixed string instead of a SoapObject.
            // GET_REPORT detects it with an instanceof check; the other cases pass it to their
            // parsers.
            response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }
        return response;
    }

    // for Customer Autocomplete ItemClick
    private class CustomerItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Position 0 is the placeholder row, so clicking it does nothing. Other clicks find
            // the customer whose login id equals the row view's tag.
            if(position>0) {
                try{
                    int sizeIs = MCustomer.getInstance().getCustomers().size();
                    int posIs = 0;
                    // The search covers the shared list from index 1. If no id matches, posIs
                    // stays 0 and the placeholder entry at index 0 is used. With duplicate ids,
                    // the last match wins.
                    for (int i = 1; i < sizeIs; i++) {
                        if(MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString())){
                            posIs=i;
                        }
                    }

                    // Writing the name back into the field fires the text watcher, which rebuilds
                    // the suggestions for that exact name.
                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(posIs).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(posIs).getUserLoginID();

                    // Choosing a customer immediately loads the lottery list and moves the user on
                    // to the lottery field.
                    GetLotteryByName("%");
                    ATLotteryName.requestFocus();

                }catch (Exception e){
                    if(!NetworkUtils.isNetworkAvailable(getActivity())){

                    } else{
                        MainActivity.ErrorLog("WinningCentral", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }

        }
    }
    // for lotery Autocomplete ItemClick
    private class LoteryItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Same lookup as the customer click, matched on lottery master id. It stores the id
            // for later but leaves the customer and group fields untouched.
            if(position>0) {
                try{

                    int sizeIs = MResultEntryLotery.getInstance().getLoteriesList().size();
                    int posIs = 0;
                    for (int i = 1; i < sizeIs; i++) {
                        if(MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID().equals(view.getTag().toString())){
                            posIs=i;
                        }
                    }

                    ATLotteryName.setText(MResultEntryLotery.getInstance().getLoteriesList().get(posIs).getTicketName());
                    LotreryID = MResultEntryLotery.getInstance().getLoteriesList().get(posIs).getLotteryMasterID();
                }catch (Exception e){
                    if(!NetworkUtils.isNetworkAvailable(getActivity())){

                    } else{
                        MainActivity.ErrorLog("WinningCentral", "LoteryItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }

        }
    }
    // for lotery Group Autocomplete ItemClick
    private class LoteryGroupItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Resolves the picked group by group id and writes only its code into the field;
            // GetReport later sends that code text as the grp value.
            if(position>0) {
                try{

                    int sizeIs = MLotteryGroupData.getInstance().getLotteryGroupList().size();
                    int posIs = 0;
                    for (int i = 1; i < sizeIs; i++) {
                        if(MLotteryGroupData.getInstance().getLotteryGroupList().get(i).getLotteryGroupID().equals(view.getTag().toString())){
                            posIs=i;
                        }
                    }

                    ATGroupCode.setText(MLotteryGroupData.getInstance().getLotteryGroupList().get(posIs).getGroupCode());

                }catch (Exception e){
                    if(!NetworkUtils.isNetworkAvailable(getActivity())){

                    } else{
                        MainActivity.ErrorLog("WinningCentral", "LoteryGroupItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }

        }
    }
    // for Customer Autocomplete
    private class CustomerTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        /**
         * Performs the same prefix filtering as the inline customer watcher, with two differences:
         * it does not set customerlogintype, and its errors go to the shared logging pattern.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            try{
                MCustomer m = new MCustomer();
                List<MCustomer> customerList = new ArrayList<>();
                customerList.add(m);

                if(s.length()>0 && !s.toString().contains("com.eloto"))
                {
                    for(int i=1;i<MCustomer.getInstance().getCustomers().size();i++)
                    {
                        if(MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase()))
                        {
                            MCustomer mNew = new MCustomer();
                            mNew.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                            mNew.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                            mNew.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                            mNew.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                            customerList.add(mNew);
                        }
                    }
                    CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                            R.layout.customer_list_view_row_item, customerList);
                    ATCustomerName.setAdapter(adapter);

                }
                if(s.length()==0) {
                    List<MCustomer> customers = MCustomer.getInstance().getCustomers();

                    CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(),
                            R.layout.customer_list_view_row_item, customers);
                    ATCustomerName.setAdapter(adapter);
                }
            }catch (Exception e){
                if(!NetworkUtils.isNetworkAvailable(getActivity())){

                } else{
                    MainActivity.ErrorLog("WinningCentral", "onTextChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }


    //Call SP Using AsyncTask
    public enum enumCall {
        /**
         * Tags each async request so one AsyncTask class can serve all four lookups and postExecte
         * can tell the replies apart.
         */
        GET_CUSTOMER_DATA,GET_LOTERYGROUP_SPINNER_DATA,GET_REPORT,GET_LOTERY_SPINNER_DATA
    }

    /**
     * Holds one request array and its tag. A progress dialog blocks the screen while
     * CallStoreProcedure runs, and the response is then passed to postExecte with the same tag and
     * array.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object>{
        private final enumCall enumCall;
        private final String[] datavalue;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] data, enumCall getData) {
            datavalue = data;
            enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits for the call to finish or fail
            // before touching the form again.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();

            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {

            // Every tag runs the same procedure call with the stored array; the tag matters only
            // after the call, in postExecte. The params argument of execute is not read.
            switch (enumCall) {
                case  GET_CUSTOMER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case  GET_LOTERY_SPINNER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case  GET_LOTERYGROUP_SPINNER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case  GET_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                default:
                    return null;
            }

        }

        @Override
        protected void onPostExecute(Object responce) {
            // Dismisses the progress dialog before dispatching, so an exception inside postExecte
            // cannot leave it on screen.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, responce, datavalue);
        }
    }

}
