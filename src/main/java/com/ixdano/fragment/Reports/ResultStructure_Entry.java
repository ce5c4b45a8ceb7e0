/*
 * Lets the user pick a lottery, group, stoppage time and date range, then fetches a result entry
 * or result structure report and shows it in a list, with a plain-text summary that can be copied
 * to the clipboard. User events call GetLotteryByName, GetReport or LoadData_Stoppage, and each of
 * these starts a LocalAsyncTask. The task runs CallStoreProcedure off the main thread and hands
 * the raw response to postExecte, which parses it into singleton model lists and rebuilds the
 * adapters. Filter state kept in fields (grp, StpTime, fromdt, todate, tabletype, type) is read
 * when each request is built, so a request always uses the latest selections. handleView switches
 * the screen between the filter form and the result view.
 */
package com.ixdano.fragment.Reports;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptResultStructure_EntryAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.ResultEntryAutocompleteArrayAdapter;
import com.ixdano.model.MLotteryMasterReportRPTTable;
import com.ixdano.model.MResultEntryData;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MResultEntryPricePositionData;
import com.ixdano.model.MResultEntryWinningData;
import com.ixdano.model.MResultStructur_EntryRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.ResultEntryLoteryParser;
import com.ixdano.network.ResultStructure_EntryRPTDataParser;
import com.ixdano.network.StoppadgeTimeDataParser;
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
 * Registers itself as the listener for the radio group and for several buttons; onCheckedChanged
 * and onClick tell the sources apart by view id.
 */
public class ResultStructure_Entry extends Fragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {

    public TextView textToolHeader, btnExit;
    private CustomAutoCompleteView ATLotteryName;
    private ListView listView;
    /**
     * Master id of the lottery picked from the suggestion list, copied from the singleton lottery
     * list in LoteryItemClick.
     */
    private String LotreryID;
    /**
     * Report kind, "S" for structure or "E" for entry; set by the radio group and set again in
     * GetReport from the entry radio button before the request is built.
     */
    private String type;
    public RadioGroup radioDigit;
    public RadioButton  resStructure, resEntry;
    public TextView fromDate, toDate;
    private Button btngenerate;
    private ImageView back_image,copy_image;
    private LinearLayout headerLayout,linear1,linear2,linear3,linear4,linear5,linear7;
    private Spinner etStpTime,GroupSpinner;
    /**
     * Group and stoppage filters, empty until a spinner selection is made; both are appended as
     * the last values of the lottery lookup and report requests.
     */
    private String grp="",StpTime="";

    /**
     * Clipboard summary; cleared on Generate, filled by the grouping pass in postExecte, and
     * copied by the copy icon only when non-empty.
     */
    private String copyString;
    /**
     * Group choices; the empty first entry is selected by default through getPosition("") in
     * spinnerAdaptor.
     */
    String[] GroupValue= new String[]{"","0","00","000"};
    /**
     * Stoppage choices; rebuilt on each stoppage response with an empty entry first.
     */
    private List<String>  StoppageTimeArray = new ArrayList<>();
    public TextView HResultDate, HWinningNo, HStartDate, HEndDate, HStockistAmt, HSubStockistAmt, HPrizeDigit, HPrizeCount, HAgent;

    /**
     * Shared by both date pickers, so each dialog opens at the last date picked in either one.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * "2" means entry mode (the default) and "1" means structure mode; it decides the header
     * columns, whether rows are grouped, and what the list adapter shows.
     */
    private String tabletype="2";
    /**
     * Server-side dates in MM/dd/yyyy, kept apart from the dd/MM/yyyy text shown in fromDate and
     * toDate.
     */
    private  String fromdt,todate;
    /**
     * Tells the shared date listener which field to update: "FROM" or "TO".
     */
    private String dateType="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frg_result_structure_entry,container,false);

        try{
            // The toolbar belongs to the host activity and may be absent; header text and the Back
            // label are only set when it exists.
            if(getActivity().findViewById(R.id.toolbar) != null){
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                textToolHeader = toolbar.findViewById(R.id.toolbarHeader);
                textToolHeader.setText("Result Structure/Entry");
                btnExit = toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // All view lookups and listener setup share one try block, so a failure part-way leaves
        // the remaining listeners unattached and only logs the error.
        try{
            ATLotteryName = rootView.findViewById(R.id.etLoteryName);
            listView = rootView.findViewById(R.id.listView);
            headerLayout = rootView.findViewById(R.id.headerLayout);
            linear1 = (LinearLayout) rootView.findViewById(R.id.linear1);
            linear2 = (LinearLayout) rootView.findViewById(R.id.linear2);
            linear3 = (LinearLayout) rootView.findViewById(R.id.linear3);
            linear4 = (LinearLayout) rootView.findViewById(R.id.linear4);
            linear5 = (LinearLayout) rootView.findViewById(R.id.linear5);
            linear7 = (LinearLayout) rootView.findViewById(R.id.linear7);

            radioDigit=rootView.findViewById(R.id.radiogrp);
            resStructure = rootView.findViewById(R.id.radioResStructure);
            resEntry = rootView.findViewById(R.id.radioResEntry);
            fromDate = rootView.findViewById(R.id.etfromdate);
            toDate = rootView.findViewById(R.id.ettodate);
            etStpTime = rootView.findViewById(R.id.etStpTime);
            GroupSpinner = rootView.findViewById(R.id.spGroup);
            btngenerate =  rootView.findViewById(R.id.btnGenerate);
            back_image=rootView.findViewById(R.id.back_image);
            copy_image=rootView.findViewById(R.id.copy_image);


            back_image.setOnClickListener(this);
            copy_image.setOnClickListener(this);


            HResultDate = rootView.findViewById(R.id.HResultDate);
            HWinningNo = rootView.findViewById(R.id.HWinningNo);
            HStartDate = rootView.findViewById(R.id.HStartDate);
            HEndDate = rootView.findViewById(R.id.HEndDate);
            HStockistAmt = rootView.findViewById(R.id.HStockistAmt);
            HSubStockistAmt = rootView.findViewById(R.id.HSubStockistAmt);
            HPrizeDigit = rootView.findViewById(R.id.HPrizeDigit);
            HPrizeCount = rootView.findViewById(R.id.HPrizeCount);
            HAgent = rootView.findViewById(R.id.HAgent);

            radioDigit.setOnCheckedChangeListener(this);
            radioDigit.setOnCheckedChangeListener(this);


            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);

            // Must run before LoadData_Stoppage, because the stoppage request reads the date text
            // this fills in.
            currentDate();

            // Initial lottery fetch with an empty name, filtered only by login, group and
            // stoppage.
            GetLotteryByName("");
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                }
            });
            ATLotteryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            ATLotteryName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // On each touch-down the full cached list is restored and the text cleared, so
                    // the dropdown starts unfiltered; returning false lets the view still handle
                    // the touch.
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        if (MResultEntryLotery.getInstance().getLoteriesList().size() != 0) {
                            MResultEntryLotery mLotery = MResultEntryLotery.getInstance();
                            ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, mLotery.getLoteriesList());
                            ATLotteryName.setAdapter(adapter);
                            ATLotteryName.setText("");
                            ATLotteryName.requestFocus();
                        }
                    }
                    return false;
                }
            });
            ATLotteryName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Refetches the lottery list when the cache is empty, so typing into an
                    // unloaded field starts a load.
                    if (MResultEntryLotery.getInstance().getLoteriesList().size() == 0) {
                        GetLotteryByName("");
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The filtered list starts with a blank entry at index 0, matching the cached
                    // list, whose index 0 is skipped by the loop below and ignored by
                    // LoteryItemClick.
                    List<MResultEntryLotery> list = new ArrayList<>();
                    MResultEntryLotery mLotery = new MResultEntryLotery();
                    list.add(mLotery);
                    // Case-insensitive prefix match against ticket names, skipped when the text
                    // contains the marker checked here; for example, typing "ab" keeps "Abc 1" but
                    // not "XAb".
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (int i = 1; i < MResultEntryLotery.getInstance().getLoteriesList().size(); i++) {
                            // Each match is copied into a new object with id, name, group code and
                            // ticket length, so the filtered list does not share entries with the
                            // cached list.
                            if (MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                mLotery = new MResultEntryLotery();
                                mLotery.setLotteryMasterID(MResultEntryLotery.getInstance().getLoteriesList().get(i).getLotteryMasterID());
                                mLotery.setTicketName(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketName());
                                mLotery.setGroupCode(MResultEntryLotery.getInstance().getLoteriesList().get(i).getGroupCode());
                                mLotery.setTicketLength(MResultEntryLotery.getInstance().getLoteriesList().get(i).getTicketLength());
                                list.add(mLotery);
                            }
                        }
                        ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, list);
                        ATLotteryName.setAdapter(adapter);
                    }

                    // Cleared text brings back the full cached list as suggestions.
                    if (s.length() == 0) {
                        MResultEntryLotery instance = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, instance.getLoteriesList());
                        ATLotteryName.setAdapter(adapter);
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }

            });

            // Selecting a suggestion resolves it back to the cached list by its tag; see
            // LoteryItemClick.
            ATLotteryName.setOnItemClickListener(new LoteryItemClick());

            GroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A new group choice refetches the lottery list, because the group value is
                    // part of the lookup.
                    grp = GroupSpinner.getSelectedItem().toString();
                    GetLotteryByName("");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A new stoppage choice also refetches the lottery list with the updated
                    // stoppage value.
                    StpTime = etStpTime.getSelectedItem().toString();
                    GetLotteryByName("");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Loads stoppage times for the from date; the spinner adapter is filled when the
            // response arrives in postExecte.
            LoadData_Stoppage();

            spinnerAdaptor();

        }catch (Exception ex){
            // Errors are sent through MainActivity.ErrorLog only when the network is available;
            // otherwise only the catch swallows them.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructure_Entry", "onCreateView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }

            return rootView;
    }

    private void spinnerAdaptor() {
        try {
            ArrayAdapter myAdap = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, GroupValue);
            GroupSpinner.setAdapter(myAdap);
            // The empty string is the first item of GroupValue, so this selects position 0.
            int spinnerPosition = myAdap.getPosition("");
            GroupSpinner.setSelection(spinnerPosition);
        } catch (Exception ex) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    private void spinnerStoppageAdaptor() {
        try {
            ArrayAdapter myAdap = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,StoppageTimeArray);
            etStpTime.setAdapter(myAdap);
            int spinnerPosition = myAdap.getPosition("");
            etStpTime.setSelection(spinnerPosition);
        } catch (Exception ex) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    private void LoadData_Stoppage( ) {
        try {
            // The stoppage call passes "date" as its single parameter, with the dd/MM/yyyy field
            // text converted by Global.dateFormater5.
            new LocalAsyncTask(new String[]{"StoppageTime", "date", Global.dateFormater5(fromDate.getText().toString())}, enumCall.GET_STOPPAGE_TIME).execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
            }
        }

    }

    void setHeader()
    {
        // The visibility flags are parsed as integers; a non-numeric value throws
        // NumberFormatException, which this method does not catch.
        String type = MUserLogin.getInstance().getTypeOfLoginID();
        int stockist = Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
        int substockist = Integer.parseInt(MUserLogin.getInstance().getShowSubStockistWinning());
        int agent = Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());

        // Entry mode shows only the winning number and result date columns.
        if (Integer.parseInt(tabletype) == 2) {
            HWinningNo.setVisibility(View.VISIBLE);
            HResultDate.setVisibility(View.VISIBLE);

            HStartDate.setVisibility(View.GONE);
            HEndDate.setVisibility(View.GONE);
            HPrizeDigit.setVisibility(View.GONE);
            HPrizeCount.setVisibility(View.GONE);
            HStockistAmt.setVisibility(View.GONE);
            HSubStockistAmt.setVisibility(View.GONE);
            HAgent.setVisibility(View.GONE);
        }
        // In structure mode the final state shows prize digit, prize count, end date and
        // sub-stockist amount, and hides stockist amount, agent, start date, winning number and
        // result date.
        if (Integer.parseInt(tabletype) == 1) {
            HPrizeDigit.setVisibility(View.VISIBLE);
            HPrizeCount.setVisibility(View.VISIBLE);
            HStockistAmt.setVisibility(View.VISIBLE);
            HEndDate.setVisibility(View.VISIBLE);
            HWinningNo.setVisibility(View.GONE);
            HResultDate.setVisibility(View.GONE);

            HAgent.setVisibility(View.GONE);
            HStockistAmt.setVisibility(View.GONE);
            HSubStockistAmt.setVisibility(View.VISIBLE);
            HStartDate.setVisibility(View.GONE);

            // A login flag of 0 hides that column even where it was made visible above.
            if (stockist == 0) {
                HStockistAmt.setVisibility(View.GONE);
            }
            if (substockist == 0) {
                HSubStockistAmt.setVisibility(View.GONE);
            }

            if (agent == 0) {
                HAgent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // An unknown id leaves type and tabletype as they were, but the header is still refreshed.
        switch (i){
            case R.id.radioResStructure:
                type="S";
                tabletype = "1";
                break;
            case R.id.radioResEntry:
                type="E";
                tabletype = "2";
                break;

        }
        setHeader();
    }

    public void currentDate(){
        try {
            // Both text fields and both server dates start at today; myCalendar is created when
            // the fragment is built, so it normally holds the same day.
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String strDate = sdf.format(date);

            fromDate.setText(strDate);
            toDate.setText(strDate);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            fromdt = simpleDateFormat.format(myCalendar.getTime()).toString();
            todate=simpleDateFormat.format(myCalendar.getTime()).toString();

        }catch (Exception ex){
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("ResultStructure_Entry", "currentDate", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnGenerate:
                copyString = "";
                listView.setEnabled(true);
                String type = MUserLogin.getInstance().getTypeOfLoginID();
                // Login types 9, 10 and 11 get no report; copyString has already been cleared, so
                // copying does nothing afterwards.
                if (type.equals("9") || type.equals("10") || type.equals("11")){
                    return;
                }
                GetReport();
                break;
            case R.id.ettodate:
                dateType="TO";
                // Both pickers share the listener `date`; dateType, set just before, tells it
                // which field to update.
                DatePickerDialog todatePickerDialog=new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

                todatePickerDialog.show();
                break;
            case R.id.etfromdate:
                dateType="FROM";
                DatePickerDialog frompickerDialog=new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

                frompickerDialog.show();
                break;
            case R.id.back_image:
                handleView(false);
                break;
            case R.id.copy_image:
                // Copies only when a summary exists, which happens only after an entry-mode report
                // has been grouped.
                if (!copyString.isEmpty()) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Result Entry copy", copyString);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), "Result Entry copied!!!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    DatePickerDialog.OnDateSetListener date =new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            // The display format uses the default locale, while the server format below uses
            // Locale.US.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String strDate = sdf.format(myCalendar.getTime()).toString();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            // Only a new from date reloads stoppage times, since the stoppage query is keyed on
            // the from date.
            if (dateType.equals("FROM")) {
                fromDate.setText(strDate);

                fromdt=simpleDateFormat.format(myCalendar.getTime()).toString();
                LoadData_Stoppage();
            }
            if (dateType.equals("TO")) {
                toDate.setText(strDate);

                todate=simpleDateFormat.format(myCalendar.getTime()).toString();
            }
        }

    };

    /**
     * true shows the result view and hides the filter rows and toolbar controls; false restores
     * the filter form.
     */
    private void handleView(boolean onclick){
        if (onclick){
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
            linear3.setVisibility(View.GONE);
            linear4.setVisibility(View.GONE);
            linear5.setVisibility(View.GONE);

            linear7.setVisibility(View.VISIBLE);
            back_image.setVisibility(View.VISIBLE);
            copy_image.setVisibility(View.VISIBLE);

            textToolHeader.setText("");
            btnExit.setVisibility(View.INVISIBLE);

        }else{
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            linear3.setVisibility(View.VISIBLE);
            linear4.setVisibility(View.VISIBLE);
            linear5.setVisibility(View.VISIBLE);

            linear7.setVisibility(View.GONE);
            back_image.setVisibility(View.GONE);
            copy_image.setVisibility(View.GONE);

            textToolHeader.setText("Result Structure/Entry");
            btnExit.setVisibility(View.VISIBLE);

            // Going back rebuilds the list adapter from the cached raw rows with an empty grouped
            // list, so entry-mode groups are not shown again until the next report.
            List<MResultStructur_EntryRPTTable> mResultStructur_entryRPTTables = MResultStructur_EntryRPTTable.getInstance().getListItems();
            List<MResultEntryData> mResultEntryData =new ArrayList<>();

            RptResultStructure_EntryAdaptor customAdapter = new RptResultStructure_EntryAdaptor(getActivity(), mResultStructur_entryRPTTables,mResultEntryData,tabletype);
            listView.setAdapter(customAdapter);
        }
    }

    /**
     * Calls the GetDataTableSP SOAP operation with a stored procedure name, a pipe-separated list
     * of parameter names and a matching pipe-separated list of values, plus the server and
     * database names from Global. It blocks on the network, so it is only called from
     * LocalAsyncTask.doInBackground, and it returns the envelope response or null when any
     * exception occurs.
     */
    public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {
        Object response;
        String ServerName = Global.getInstance().getServerName();
        String DBName = Global.getInstance().getDbName();

        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);

            // A SOAP 1.1 envelope with dotNet set, so the request is encoded the way a .NET web
            // service expects.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);

            response = envelope.getResponse();

            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception ex) {
            // A null response tells the caller that the request failed.
            ex.printStackTrace();
            response = null;
        }
        return response;
    }


    /**
     * Index 0 is the blank placeholder and is ignored. For other rows the clicked view's tag is
     * matched against master ids in the cached list, because the adapter may hold a filtered list
     * whose indices differ; if nothing matches, position stays 0 and the placeholder's name is
     * used.
     */
    private class LoteryItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            int position = 0;
            if (i > 0) {
                try {
                    int j = MResultEntryLotery.getInstance().getLoteriesList().size();
                    for (int k = 1; k < j; k++) {
                        // When ids repeat, the last matching entry wins, since the loop does not
                        // stop early.
                        if ((MResultEntryLotery.getInstance().getLoteriesList().get(k).getLotteryMasterID()).equals(view.getTag().toString())) {
                            position = k;
                        }
                    }
                    ATLotteryName.setText(MResultEntryLotery.getInstance().getLoteriesList().get(position).getTicketName());
                    LotreryID = MResultEntryLotery.getInstance().getLoteriesList().get(position).getLotteryMasterID();
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("ResultStructure_Entry", "LoteryItemClick", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }
    }

    private void GetLotteryByName(String lotteryname) {
        try {


            String type = MUserLogin.getInstance().getTypeOfLoginID();

            // Names and values are matched by position; with an empty lottery name the value
            // string starts with "|", for example "|<login type>|<user id>||" when group and
            // stoppage are also empty.
            String FunctionName = "MGetlotterymasterbyname1_v";
            String param = "lotteryname|Logintype|Loginuser|grp|stoppage";
            String returnVal = lotteryname + "|" + MUserLogin.getInstance().getTypeOfLoginID() + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + grp + "|" + StpTime;

            // These login types never send the lookup, so their suggestion list stays as it is.
            if (type.equals("9") || type.equals("10") || type.equals("11")) {
                return;
            }
            new LocalAsyncTask(new String[]{FunctionName, param, returnVal}, enumCall.GET_LOTERY_SPINNER_DATA).execute();
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ResultStructure_Entry", "GetLotteryByName", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }

    }

    private void GetReport(){
        try {

            setHeader();
            // The report is requested by the lottery text in the field, not by LotreryID.
            String lty=ATLotteryName.getText().toString();
            String logintype=MUserLogin.getInstance().getTypeOfLoginID();
            String loginuser=MUserLogin.getInstance().getUserLoginID();

          // The entry report hides the header row with INVISIBLE, which keeps its space; the
          // structure report shows it.
          if(resEntry.isChecked()){
               type="E";
              headerLayout.setVisibility(View.INVISIBLE);
          }else{
                type="S";
              headerLayout.setVisibility(View.VISIBLE);
          }
            // Seven names and seven values in the same order; with no stoppage and no group
            // chosen, the value string ends in "||".
            new LocalAsyncTask(new String[]{"MGetresultentrystructurev","type|Lottery|fromdt|todate|userlogin|stoppage|grp",type+"|"+lty+"|"+fromdt+"|"+todate+"|"+loginuser+"|"+StpTime+"|"+grp},enumCall.GET_REPORT).execute();

        }catch (Exception ex){
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("ResultStructure_Entry", "GetReport", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * One task per request: all three call kinds run the same stored-procedure call in the
     * background, and enumCall only decides how postExecte handles the response.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String[] datavalue;
        private final ResultStructure_Entry.enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, enumCall GetData) {
            this.datavalue = datavalue;
            this.enumCall = GetData;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled, so the screen is blocked until
            // onPostExecute dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            Object response = null;
            switch (enumCall) {
                case GET_LOTERY_SPINNER_DATA:
                    response = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_REPORT:
                    response = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_STOPPAGE_TIME:
                    response = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // Runs on the main thread, so postExecte can update views directly.
            postExecte(enumCall, responce, datavalue);
        }
    }

    public void postExecte(ResultStructure_Entry.enumCall Call, Object responce, String[] datavalue) {
        // A null response means the SOAP call threw; the user sees a toast and no state changes.
        if (responce == null) {
            Toast.makeText(getActivity(), "Unable to load data", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            switch (Call) {
                case GET_LOTERY_SPINNER_DATA:
                    // The parser fills the MResultEntryLotery singleton and returns true on
                    // success; the autocomplete field then uses that list.
                    if (new ResultEntryLoteryParser().parseData(responce)) {
                        MResultEntryLotery mLotery = MResultEntryLotery.getInstance();
                        ResultEntryAutocompleteArrayAdapter adapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, mLotery.getLoteriesList());
                        ATLotteryName.setAdapter(adapter);
                        ATLotteryName.requestFocus();

                        // Clearing the text after setting the adapter drops any partly typed name
                        // once fresh data arrives.
                        ATLotteryName.setText("");
                    }
                    break;
                case GET_REPORT:
                    // On success the parser fills MResultStructur_EntryRPTTable's singleton list,
                    // which is read next.
                    if (new ResultStructure_EntryRPTDataParser().parseData(responce)) {


                        try {
                            List<MResultStructur_EntryRPTTable> mResultStructur_entryRPTTables = MResultStructur_EntryRPTTable.getInstance().getListItems();
                            MResultEntryData mResultEntryData;
                            MResultEntryWinningData mResultEntryWinningData;
                            MResultEntryPricePositionData mResultEntryPricePositionData;
                            List<MResultEntryData> mResultEntryDataListe = new ArrayList<>();
                            List<MResultEntryWinningData> mResultEntryWinningDataListe;
                            List<MResultEntryPricePositionData> mResultEntryPricePositionDataListe;

                        // Group rows by ticket name, then by prize position.
                        if(Integer.parseInt(tabletype)==2){

                                    // Worked example: rows (T1,P1,11), (T1,P1,12), (T1,P2,21) and
                                    // (T2,P1,31) become T1 with P1 holding 11 and 12 and P2
                                    // holding 21, plus T2 with P1 holding 31. Structure mode skips
                                    // this pass, so the grouped list stays empty and only raw rows
                                    // reach the adapter.
                                    for (int i = 0; i < mResultStructur_entryRPTTables.size(); i++) {
                                    boolean isAddedTicketName = false;
                                    for (int j = 0; j < mResultEntryDataListe.size(); j++) {

                                        // Ticket names are compared exactly and case-sensitively;
                                        // rows that differ only in case form separate groups.
                                        if (mResultStructur_entryRPTTables.get(i).getTicket_x0020_Name().equals(mResultEntryDataListe.get(j).getTicketName())) {
                                            boolean isAddedPricePotionNumber = false;
                                            for (int k = 0; k < mResultEntryDataListe.get(j).getWinningData().size(); k++) {

                                                if (mResultEntryDataListe.get(j).getWinningData().get(k).getPrizePosition().equals(mResultStructur_entryRPTTables.get(i).getPrize_x0020_Position())) {
                                                    mResultEntryPricePositionData = new MResultEntryPricePositionData();
                                                    mResultEntryPricePositionData.setWiningNo(mResultStructur_entryRPTTables.get(i).getWining_x0020_No());
                                                    // A row for a prize position that already exists
                                                    // only adds its winning number; the amount kept is
                                                    // the one from the first row of that position.
                                                    mResultEntryDataListe.get(j).getWinningData().get(k).getWiningNo().add(mResultEntryPricePositionData);
                                                    isAddedPricePotionNumber = true;
                                                }
                                            }
                                            // First row for this position under an existing
                                            // ticket: a new position is created with this row's
                                            // amount and number.
                                            if (!isAddedPricePotionNumber) {
                                                mResultEntryPricePositionDataListe = new ArrayList<>();
                                                mResultEntryPricePositionData = new MResultEntryPricePositionData();
                                                mResultEntryPricePositionData.setWiningNo(mResultStructur_entryRPTTables.get(i).getWining_x0020_No());
                                                mResultEntryPricePositionDataListe.add(mResultEntryPricePositionData);

                                                mResultEntryWinningData = new MResultEntryWinningData();
                                                mResultEntryWinningData.setPrizePosition(mResultStructur_entryRPTTables.get(i).getPrize_x0020_Position());
                                                mResultEntryWinningData.setAmount(mResultStructur_entryRPTTables.get(i).getAmount());
                                                mResultEntryWinningData.setWiningNo(mResultEntryPricePositionDataListe);

                                                mResultEntryDataListe.get(j).getWinningData().add(mResultEntryWinningData);
                                            }
                                            isAddedTicketName = true;

                                        }

                                    }
                                    // First row for a ticket: group code and result date are taken
                                    // from this row and never updated by later rows.
                                    if (!isAddedTicketName) {
                                        mResultEntryData = new MResultEntryData();
                                        mResultEntryWinningDataListe = new ArrayList<>();

                                        mResultEntryPricePositionData = new MResultEntryPricePositionData();
                                        mResultEntryPricePositionData.setWiningNo(mResultStructur_entryRPTTables.get(i).getWining_x0020_No());

                                        mResultEntryPricePositionDataListe = new ArrayList<>();
                                        mResultEntryPricePositionDataListe.add(mResultEntryPricePositionData);

                                        mResultEntryWinningData = new MResultEntryWinningData();
                                        mResultEntryWinningData.setPrizePosition(mResultStructur_entryRPTTables.get(i).getPrize_x0020_Position());
                                        mResultEntryWinningData.setWiningNo(mResultEntryPricePositionDataListe);
                                        mResultEntryWinningData.setAmount(mResultStructur_entryRPTTables.get(i).getAmount());
                                        mResultEntryWinningDataListe.add(mResultEntryWinningData);

                                        mResultEntryData.setTicketName(mResultStructur_entryRPTTables.get(i).getTicket_x0020_Name());
                                        mResultEntryData.setGroupCode(mResultStructur_entryRPTTables.get(i).getGroup_x0020_Code());
                                        mResultEntryData.setResultDate(mResultStructur_entryRPTTables.get(i).getResult_x0020_Date());
                                        mResultEntryData.setWinningData(mResultEntryWinningDataListe);
                                        mResultEntryDataListe.add(mResultEntryData);
                                    }
                                }

                            }

                        // Builds the clipboard text, for example "T1 - <date>\nP1 - <amount> - 11,
                        // 12, \n"; each number list keeps a trailing ", ".
                        for (int i = 0; i < mResultEntryDataListe.size(); i++) {
                            String ticketName = mResultEntryDataListe.get(i).getTicketName();
                            String resultDate = mResultEntryDataListe.get(i).getResultDate();
                            List<MResultEntryWinningData> winningDataList = mResultEntryDataListe.get(i).getWinningData();

                            copyString += ticketName + " - " + resultDate + "\n";
                            for (int j=0; j<winningDataList.size(); j++) {
                                MResultEntryWinningData winningData = winningDataList.get(j);
                                List<MResultEntryPricePositionData> pricePositionDataList = winningData.getWiningNo();
                                String numbers = "";

                                for (int k=0; k<pricePositionDataList.size(); k++) {
                                    MResultEntryPricePositionData pricePositionData = pricePositionDataList.get(k);
                                    numbers += pricePositionData.getWiningNo() + ", ";
                                }

                                copyString += winningData.getPrizePosition() + " - " + winningData.getAmount() + " - " + numbers + "\n";
                            }
                        }

                            // The adapter receives both raw rows and grouped data, and tabletype
                            // selects which one it lays out.
                            RptResultStructure_EntryAdaptor customAdapter = new RptResultStructure_EntryAdaptor(getActivity(), mResultStructur_entryRPTTables,mResultEntryDataListe,tabletype);
                            listView.setAdapter(customAdapter);

                            listView.setVisibility(View.VISIBLE);
                            // Switches to the result view only after the adapter is set; an
                            // exception in grouping skips this and leaves the filter form visible.
                            handleView(true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even when grouping failed, because it sits outside the inner try.
                        listView.requestFocus();

                    } else {
                        // Parse failure or empty data hides the list and reports no data.
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                      break;
                case GET_STOPPAGE_TIME:

                    if (new StoppadgeTimeDataParser().parseData(responce)) {

                        // Cleared before refilling, so repeated from-date changes do not pile up
                        // entries; the leading empty entry is the default selection.
                        StoppageTimeArray.clear();
                        StoppageTimeArray.add("");
                        for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++) {
                            // Values are read from the MLotteryMasterReportRPTTable singleton
                            // after the stoppage parser succeeds.
                            StoppageTimeArray.add(MLotteryMasterReportRPTTable.getInstance().getListItems().get(i).getStopageDate());
                        }
                        // A new adapter is created for each response, and the empty entry is
                        // selected again.
                        spinnerStoppageAdaptor();
                    }

                    break;
            }

        } catch (Exception ex) {
            // Errors in any branch are caught here, so a bad response never crashes the fragment,
            // and they are logged only when the network is available.
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("ResultStructure_Entry", "postExecte", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Identifies which request a LocalAsyncTask carries, so postExecte knows which parser and
     * which view updates to apply.
     */
    public enum enumCall {
        GET_REPORT,GET_LOTERY_SPINNER_DATA,GET_STOPPAGE_TIME;
    }
}
