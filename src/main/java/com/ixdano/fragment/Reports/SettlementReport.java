/*
 * Settlement report screen where the user picks a date range, an optional draw time and either a
 * customer or a nick name, then asks the server for settlement rows and totals. Every server call
 * goes through LocalAsyncTask, which runs CallStoreProcedure on a background thread. Each call
 * passes a stored-procedure name, a pipe-separated list of parameter names and a matching
 * pipe-separated list of values, and the raw SOAP response goes to postExecte tagged with an
 * enumCall value. postExecte parses the response into shared singletons such as MCustomer,
 * MPaymentGivenRPTTable and MLotteryMasterReportRPTTable, then rebinds the autocomplete fields,
 * spinner or list from them. Fields fromdt, todt, DrawTime and fromNick carry the current filters
 * from the pickers to GetReport; loading customers chains into loading nick names, and each date
 * pick reloads the draw-time spinner.
 */
package com.ixdano.fragment.Reports;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptSettlementAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.NickNameAdapter;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotteryMasterReportRPTTable;
import com.ixdano.model.MNickName;
import com.ixdano.model.MPaymentGivenRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.LotteryMasterReportRPTDataParser;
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Must be created with an arguments Bundle, because onCreateView calls
 * getArguments().getBoolean("fromNick") directly; a true value switches the whole screen to
 * nick-name mode, and an absent key reads as false and gives the customer ("All") mode.
 */
public class SettlementReport extends Fragment implements View.OnClickListener {
    /**
     * Shared by both date pickers: it seeds each dialog with the last picked day, receives the new
     * pick, and is also the source of fromdt and todt in currentDate.
     */
    Calendar myCalendar = Calendar.getInstance();
    public TextView fromDate, toDate, etTotalPrizeAmt, etTotalStockistAmt, etTotalAgentAmt, etTotalSalesAmt, etTotalBalance;
    private TextView txtTotalAgentAmt, txtTotalStockistAmt;
    private ListView listView;
    private Button btnGenerate, btnHide;
    private CheckBox cbDetails;
    /**
     * Server-side date strings in yyyy-MM-dd form, kept apart from the dd/MM/yyyy text shown in
     * fromDate and toDate; both are sent as-is in the report and draw-time requests.
     */
    private String fromdt, todt;
    /**
     * Backing list for the draw-time spinner; it is cleared and refilled on every successful
     * GET_ALL_DRAW_TIME reply, with a blank entry appended last.
     */
    private List<String> DrawTimeArray;
    private ArrayAdapter<String> sadaptor;
    private Spinner etStpTime;
    /**
     * DrawTime holds the spinner text sent as the stoppage value ("" when the blank entry is
     * selected); datetype is "FROM" or "TO" and tells the shared date listener which field to
     * update; value holds "Y" or "N" from the radio group.
     */
    private String DrawTime = "", datetype = "", value, customerID, CustomerID, datatype;

    /**
     * These running totals are reset before and after each report, but the totals shown on screen
     * are copied from the first report row rather than summed here.
     */
    private Double TotalPrizeAmt = 0.0, TotalStockistAmt = 0.0, TotalAgentAmt = 0.0, TotalSubStockistAmt = 0.0, GrandTotal = 0.0;
    private LinearLayout linCountVal, linCountValHeader, lin_head;
    public TextView HCustomer, HCustomer1, HNick;
    private TextView HAgency, HStockist, etCustomerNameText;
    private CustomAutoCompleteView ATCustomerName, ATNickName;
    public RadioButton radioStokcist, radioCommAgent;
    public RadioGroup radiodigit;
    public TextView txtHTicketName, txtHCount;
    private String customerlogintype;
    /**
     * Read once from the arguments; it picks the toolbar title, which inputs are shown, the four
     * report procedure names and whether a ninth Nick parameter is added.
     */
    private boolean fromNick;

    //datepicker initialize
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Copies the picked day into the shared calendar, then formats it twice; monthOfYear
            // is zero-based, so day 5 with month index 2 shows as 05/03/yyyy on screen and becomes
            // yyyy-03-05 for the server.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String myFormat1 = "yyyy-MM-dd";
            SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1);
            // datetype is set by onClick just before the dialog opens; if it is neither value,
            // neither field changes, but the draw times are still reloaded below.
            if (datetype.equals("FROM")) {
                fromDate.setText(sdf.format(myCalendar.getTime()));
                fromdt = sdf1.format(myCalendar.getTime());
            }
            if (datetype.equals("TO")) {
                toDate.setText(sdf.format(myCalendar.getTime()));
                todt = sdf1.format(myCalendar.getTime());
            }
            // Draw times are always requested for fromdt, so picking only the to-date re-sends the
            // unchanged from-date.
            GetAllDrawTime();
        }
    };

    /**
     * Starts with a blank draw time and an empty list, so the spinner adapter has a list to wrap
     * before the first server reply arrives.
     */
    public SettlementReport() {
        DrawTime = "";
        DrawTimeArray = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_settlement_report, container, false);
        fromNick = getArguments().getBoolean("fromNick");
        // The toolbar may be absent from the host activity; any failure here is ignored so the
        // report view is still built.
        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader = toolbar.findViewById(R.id.toolbarHeader);
               if(fromNick)
                   toolbarHeader.setText("Settlement Report(Nick)");
               else
               toolbarHeader.setText("Settlement Report(All)");
                TextView btnExit = toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");
            }
        } catch (Exception ex) {

        }
        try {
            ATCustomerName = (CustomAutoCompleteView) view.findViewById(R.id.etCustomerName);
            ATNickName = (CustomAutoCompleteView) view.findViewById(R.id.etNickName);

            etCustomerNameText = view.findViewById(R.id.etCustomerNameText);
            // Clearing the text fires the watcher's empty-text branch, which rebinds the full
            // cached customer list, so a tap always reopens the unfiltered choices.
            ATCustomerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ATCustomerName.setText("");
                    ATCustomerName.requestFocus();
                }
            });

            listView = (ListView) view.findViewById(R.id.listView);
            etStpTime = (Spinner) view.findViewById(R.id.etStpTime);
            cbDetails = (CheckBox) view.findViewById(R.id.cbDetails);
            HNick = view.findViewById(R.id.HNick);
            HCustomer = view.findViewById(R.id.HCustomer);
            HCustomer1 = view.findViewById(R.id.HCustomer1);
            // Nick mode shows the nick header and field; otherwise customer headers are shown and
            // login type 6 hides the customer picker. A non-numeric login type makes parseInt
            // throw, which jumps to the outer catch and returns a view with only part of its
            // listeners attached.
            if(fromNick){
                HNick.setVisibility(View.VISIBLE);
                ATNickName.setVisibility(View.VISIBLE);
                etCustomerNameText.setText("Nick Name");
            }
            else {
                HCustomer.setVisibility(View.VISIBLE);
                HCustomer1.setVisibility(View.VISIBLE);
                if (Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID()) == 6) {
                    ATCustomerName.setVisibility(View.GONE);
                    etCustomerNameText.setVisibility(View.GONE);
                } else {
                    ATCustomerName.setVisibility(View.VISIBLE);
                    etCustomerNameText.setText("Customer");
                }
            }
            radiodigit = (RadioGroup)view.findViewById(R.id.radiogrp);
            radioStokcist = (RadioButton)view.findViewById(R.id.rbstockist);
            radioCommAgent = (RadioButton)view.findViewById(R.id.rbcommAgent);
            etTotalPrizeAmt = view.findViewById(R.id.etTotalPrizeAmt);
            etTotalStockistAmt = view.findViewById(R.id.etTotalStockistAmt);
            etTotalAgentAmt = view.findViewById(R.id.etTotalAgentAmt);
            etTotalSalesAmt = view.findViewById(R.id.etTotalSalesAmt);
            etTotalBalance = view.findViewById(R.id.etTotalBalance);
            txtTotalAgentAmt = view.findViewById(R.id.txtTotalAgentAmt);
            txtTotalStockistAmt = view.findViewById(R.id.txtTotalStockistAmt);
            HAgency = view.findViewById(R.id.HAgency);
            HStockist = view.findViewById(R.id.HStockist);
            fromDate = view.findViewById(R.id.etfromdate);
            toDate = view.findViewById(R.id.ettodate);
            txtHTicketName = view.findViewById(R.id.txtHTicketName);
            txtHCount = view.findViewById(R.id.txtHCount);
            btnGenerate = view.findViewById(R.id.btnGenerate);
            btnHide = view.findViewById(R.id.btnHide);
            lin_head = view.findViewById(R.id.lin_head);
            linCountValHeader = view.findViewById(R.id.linCountValHeader);
            linCountVal = view.findViewById(R.id.linCountVal);
            // The totals panels stay hidden until a report arrives whose first row has sales
            // greater than zero.
            linCountValHeader.setVisibility(View.GONE);
            linCountVal.setVisibility(View.GONE);
            btnHide.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            btnGenerate.setOnClickListener(this);
            // Stores "Y" or "N" and reloads customers; for login types 1 and 5 GetCustomerData
            // reads the checked button again itself, and other login types never send value.
            radiodigit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    switch (checkedId) {
                        case R.id.rbcommAgent:
                            value = "N";
                            GetCustomerData();
                            break;
                        case R.id.rbstockist:
                            value = "Y";
                            GetCustomerData();
                            break;
                    }
                }
            });

            // Order matters: customers load first and then chain into nick names, currentDate must
            // run before GetAllDrawTime because fromdt is null until then, and the draw-time
            // request reads fromdt at call time.
            GetCustomerData();
            currentDate();
            GetAllDrawTime();

            // Binds whatever customers are already cached in the singleton, so the field works
            // before the GET_CUSTOMER_DATA reply replaces the adapter.
            List<MCustomer> customers = MCustomer.getInstance().getCustomers();
            CustomerAutocompleteArrayAdapter customAutoCompleteView_adp = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
            ATCustomerName.setAdapter(customAutoCompleteView_adp);
            // Reloads customers when the cache has at most one entry, then builds a filtered list
            // with a blank MCustomer at index 0 and cache index 0 skipped. The match is a
            // case-insensitive prefix test, so typing "ab" against [blank, "Abc", "Xab"] gives
            // [blank, "Abc"]. customerlogintype ends up holding the login type of the last match.
            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (MCustomer.getInstance().getCustomers().size() <= 1) {
                        GetCustomerData();
                    }
                    MCustomer hd = new MCustomer();
                    List<MCustomer> filter = new ArrayList<>();
                    filter.add(hd);

                    // Text containing "com.eloto" skips filtering and leaves the current adapter
                    // in place.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer hd1 = new MCustomer();
                                hd1.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                hd1.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                customerlogintype = MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID().toString();
                                hd1.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                hd1.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                filter.add(hd1);
                            }
                        }
                        CustomerAutocompleteArrayAdapter customAutoCompleteView_adp = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, filter);
                        ATCustomerName.setAdapter(customAutoCompleteView_adp);
                    }

                    // An empty field rebinds the full cached list, including its index 0 entry.
                    if (s.length() == 0) {
                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customAutoCompleteView_adp = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        ATCustomerName.setAdapter(customAutoCompleteView_adp);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Resolves the picked row back to a cached customer by user login ID; see
            // CustomItemClick.
            ATCustomerName.setOnItemClickListener(new CustomItemClick());
            // Setting the adapter's selection also fires this listener, so DrawTime follows the
            // default blank entry until the user picks a time.
            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    DrawTime = etStpTime.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Gaining focus clears the text, which fires the empty-text branch below and shows the
            // full nick list from the MNickName singleton.
            ATNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean focus) {
                    if (focus) {
                        ATNickName.setText("");
                    }
                }
            });
            ATNickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Unlike the customer filter, this starts at index 0 with no blank header row
                    // and copies only the nick name into each match.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        List<MNickName> filter = new ArrayList<>();

                        for (int i = 0; i < MNickName.getInstance().getNickNames().size(); i++) {
                            if (MNickName.getInstance().getNickNames().get(i).getNickName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MNickName hd1 = new MNickName();
                                hd1.setNickName(MNickName.getInstance().getNickNames().get(i).getNickName());
                                filter.add(hd1);
                            }
                        }
                        NickNameAdapter nickNameAdapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, filter, true);
                        ATNickName.setAdapter(nickNameAdapter);
                    }

                    if (s.length() == 0) {
                        NickNameAdapter nickNameAdapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, MNickName.getInstance().getNickNames(), true);
                        ATNickName.setAdapter(nickNameAdapter);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void afterTextChanged(Editable editable) { }
            });

            // Hides the keyboard, then writes the picked row view's tag into the field as the nick
            // name; a keyboard failure is only printed and does not stop the text update.
            ATNickName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    ATNickName.setText(view.getTag().toString());
                }
            });

        } catch (Exception ex) {
            // Errors are sent to MainActivity.ErrorLog only when the network is up, with the first
            // stack frame as the location.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SettlementReport", "onCreateView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return view;
    }

    /**
     * Queries GetDrawTime with fromdt alone, so todt has no effect on the spinner; doInBackground
     * reads the constructor array, not the arguments passed to execute.
     */
    public void GetAllDrawTime() {
        try {
            String spName = "GetDrawTime";
            String param = "date";
            String paramValue = fromdt;
            LocalAsyncTask serverTask = new LocalAsyncTask(new String[]{spName, param, paramValue}, enumCall.GET_ALL_DRAW_TIME);
            serverTask.execute(spName, param, paramValue);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ActualSalesReport", "GetCustomer", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Sends the current user as createdby and a blank nickname; the trailing "|" keeps the value
     * count at two to match the two parameter names. Any failure is silently dropped.
     */
    public void loadNickName() {
        try{
        String sp_name = "Get_nickName";
        String param = "createdby|nickname";
        String paramVal = MUserLogin.getInstance().getUserLoginID() + "|";
        new LocalAsyncTask(new String[]{sp_name, param, paramVal}, enumCall.GET_NICKNAME).execute(sp_name, param, paramVal);
        }catch (Exception ex){

        }
    }

    /**
     * Selects the position of "", which is the blank entry appended last; if the server returns
     * three times, the list has four entries and index 3 is selected, which sets DrawTime to ""
     * through the listener.
     */
    private void spinnerDrawTimeAdaptor() {
        try {
            sadaptor = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, DrawTimeArray);
            etStpTime.setAdapter(sadaptor);
            if (sadaptor.getCount() > 0) {
                int spinnerPosition = sadaptor.getPosition("");
                etStpTime.setSelection(spinnerPosition);
            }
        } catch (Exception ex) {
            MainActivity.ErrorLog("ActualSalesReport", "spinnerAdaptor", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * The visible fields come from a fresh Locale.US calendar, while fromdt and todt are formatted
     * from myCalendar. These match on the first call, but after a pick myCalendar holds the picked
     * day.
     */
    public void currentDate() {
        try {
            final Calendar c = Calendar.getInstance();
            Date today = c.getTime();
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String currentDate = format.format(today);

            fromDate.setText(currentDate);
            toDate.setText(currentDate);
            String myFormat1 = "yyyy-MM-dd";
            SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1);
            fromdt = sdf1.format(myCalendar.getTime());
            todt = sdf1.format(myCalendar.getTime());
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SettlementReport", "currentDate", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Chooses a customer-list procedure by the user's login type and sends it as
     * GET_CUSTOMER_DATA; its reply later triggers loadNickName.
     */
    void GetCustomerData() {
        try {
            int intLogin = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            int intuserid = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            String loginType = "";

            String spName = "";
            String param = "";

            // Login types 9, 10 and 11 make no request, so no nick names load for them either; a
            // type not matched below runs the task with spName, param and value all empty.
            if (intLogin == 9 || intLogin == 10 || intLogin == 11) return;

            if (intLogin == 2) {
                spName = "MGetsubstockist1";
                param = "loginid|customer";
                loginType = String.valueOf(intuserid) + "|";
            }

            if (intLogin == 3) {
                spName = "MGetagent2";
                param = "loginid|customer";
                loginType = String.valueOf(intuserid) + "|";
            }

            if (intLogin == 13) {
                spName = "MGetstockistCommissionAgent";
                param = "createdby|customer";
                loginType = String.valueOf(intuserid) + "|";
            }

            if (intLogin == 4) {
                spName = "MGetcustomer1";
                param = "loginid|customer";
                loginType = String.valueOf(intuserid) + "|";
            }

            // Login types 1 and 5 send a blank customer and the radio choice, giving "|Y" or "|N".
            if (intLogin == 1 || intLogin == 5) {
                if (radioStokcist.isChecked())
                    value = "Y";
                else
                    value = "N";
                spName = "MGetstockist21";
                param = "customer|value";
                loginType = "|" + value;
            }
            // execute gets no arguments because doInBackground uses the array passed to the
            // constructor.
            String paramSValue = loginType;
            LocalAsyncTask serverTask = new LocalAsyncTask(new String[]{spName, param, paramSValue}, enumCall.GET_CUSTOMER_DATA);
            serverTask.execute();
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SettlementReport", "GetCustomerData", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * true collapses the filter header after a successful report and shows btnHide; false empties
     * the table and totals, restores the filters and hides the totals panels.
     */
    private void hideShowMain(boolean hide) {
        if (hide) {
            lin_head.setVisibility(View.GONE);
            btnHide.setVisibility(View.VISIBLE);
        } else {
            clearTable();
            lin_head.setVisibility(View.VISIBLE);
            btnHide.setVisibility(View.INVISIBLE);
            linCountValHeader.setVisibility(View.GONE);
            linCountVal.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the shared report list in place and binds an empty adapter in summary mode, so later
     * adapters start from an empty MPaymentGivenRPTTable.
     */
    private void clearTable() {
        MPaymentGivenRPTTable.getInstance().getListItems().clear();
        RptSettlementAdaptor adapter = new RptSettlementAdaptor(getActivity(), MPaymentGivenRPTTable.getInstance().getListItems(), false,fromNick);
        listView.setAdapter(adapter);
        etTotalPrizeAmt.setText("");
        etTotalAgentAmt.setText("");
        etTotalStockistAmt.setText("");
        etTotalSalesAmt.setText("");
        etTotalBalance.setText("");
    }

    /**
     * Resets totals and clears the totals text, shows or hides the stockist and agent columns from
     * the user's winning flags, then sends the report request. A non-numeric flag makes parseInt
     * throw, so the error is logged and no request is sent.
     */
    private void GetReport() {
        TotalPrizeAmt = 0.0;
        TotalStockistAmt = 0.0;
        TotalAgentAmt = 0.0;
        TotalSubStockistAmt = 0.0;
        GrandTotal = 0.0;
        etTotalSalesAmt.setText("");
        etTotalPrizeAmt.setText("");
        etTotalAgentAmt.setText("");
        etTotalStockistAmt.setText("");
        etTotalBalance.setText("");

        try {
            Integer STSTrue = Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
            Integer AGSTrue = Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());
            if (STSTrue == 0) {
                HStockist.setVisibility(View.GONE);
                txtTotalStockistAmt.setVisibility(View.GONE);
                etTotalStockistAmt.setVisibility(View.GONE);
            } else {
                HStockist.setVisibility(View.VISIBLE);
                txtTotalStockistAmt.setVisibility(View.VISIBLE);
                etTotalStockistAmt.setVisibility(View.VISIBLE);
            }
            if (AGSTrue == 0) {
                HAgency.setVisibility(View.GONE);
                txtTotalAgentAmt.setVisibility(View.GONE);
                etTotalAgentAmt.setVisibility(View.GONE);
            } else {
                HAgency.setVisibility(View.VISIBLE);
                txtTotalAgentAmt.setVisibility(View.VISIBLE);
                etTotalAgentAmt.setVisibility(View.VISIBLE);
            }

            String CustomerName = ATCustomerName.getText().toString();
            String topLoginID = MUserLogin.getInstance().getTypeOfLoginID();
            String loginID = MUserLogin.getInstance().getUserLoginID();
            if (cbDetails.isChecked()) {
                txtHTicketName.setVisibility(View.VISIBLE);
                txtHCount.setVisibility(View.VISIBLE);
            } else {
                txtHTicketName.setVisibility(View.GONE);
                txtHCount.setVisibility(View.GONE);
            }

            // Two flags choose among four procedures: nick or all, and detailed (cbDetails
            // checked) or summary.
            String sp = "";
            if(fromNick) {
                if (cbDetails.isChecked()) {
                    sp = "Get_PaymentGivenSettlementWindows1Nick";
                }
                else {
                    sp = "Get_PaymentGivenSettlementSummaryWindows1Nick";
                }
            }
            else {
                if (cbDetails.isChecked()) {
                    sp = "Get_PaymentGivenSettlementWindows1";
                }
                else {
                    sp = "Get_PaymentGivenSettlementSummaryWindows1";
                }
            }
            // Eight names and eight values; the last two values are empty. For example, login type
            // 2, user 15, customer "Abc" and no draw time give "2|F|T|15|Abc|||", where F and T
            // are the yyyy-MM-dd dates. The stockist value is the customer text as typed, not
            // customerID.
            String param = "logintype|fromdt|todt|loginuser|stockist|stoppage|lottery|grp";
            String paramValue = topLoginID + "|" + fromdt + "|" + todt + "|" + loginID + "|" + CustomerName + "|" + DrawTime + "|" + "|";
            // Nick mode appends a ninth name and value, so the example becomes
            // "2|F|T|15|Abc||||nick".
            if(fromNick) {
                param = param + "|Nick";
                paramValue = paramValue + "|" + ATNickName.getText().toString();

            }

            LocalAsyncTask serverTask = new LocalAsyncTask(new String[]{sp, param, paramValue}, enumCall.GET_REPORT);
            serverTask.execute();
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SettlementReport", "GetReport", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * btnGenerate re-enables the list and sends the report unless the login type is 9, 10 or 11.
     * Both date fields open a dialog seeded from myCalendar after setting datetype, and btnHide
     * restores the filter view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGenerate:
                listView.setEnabled(true);
                String value = MUserLogin.getInstance().getTypeOfLoginID();
                if (value.equals("9") || value.equals("10") || value.equals("11")) return;
                GetReport();
                break;
            case R.id.etfromdate:
                datetype = "FROM";
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ettodate:
                datetype = "TO";
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnHide:
                hideShowMain(false);
                break;
        }
    }

    /**
     * Runs on the UI thread from onPostExecute and dispatches on the call type; any uncaught
     * exception from the parsers or views is logged only when the network is available.
     */
    public void postExecte(enumCall enumCall, Object data, String[] datavalue) {
        try {
            Boolean flag;
            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                    Log.i("AsyncTask", "Responce Login :" + data);
                    // The parser result is read as a boolean; the customer adapter is rebound only
                    // on success, but the nick-name request below runs after every customer reply.
                    if (Boolean.valueOf(new CustomerDataParser().parseData(data, NetworkUtils.customerParams))) {
                        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter customAutoCompleteView_adp = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        try {
                            ATCustomerName.setAdapter(customAutoCompleteView_adp);
                            ATCustomerName.requestFocus();
                        } catch (Exception ex) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("SettlementReport", "GET_CUSTOMER_DATA", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                    loadNickName();
                    break;
                case GET_REPORT:
                    // A null response means CallStoreProcedure caught an exception or got no body;
                    // the list is hidden and a toast is shown.
                    if (data == null) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The parser fills MPaymentGivenRPTTable; on success the filters collapse and
                    // the list is bound in detailed or summary mode to match cbDetails.
                    flag = new PaymentGivenRPTDataParser().parseData(data);
                    if (flag) {
                        hideShowMain(true);

                        try {

                            RptSettlementAdaptor adapter = new RptSettlementAdaptor(getActivity(), MPaymentGivenRPTTable.getInstance().getListItems(), cbDetails.isChecked(), fromNick);
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);

                            TotalPrizeAmt = 0.0;
                            TotalStockistAmt = 0.0;
                            TotalAgentAmt = 0.0;
                            TotalSubStockistAmt = 0.0;
                            List<MPaymentGivenRPTTable> list = MPaymentGivenRPTTable.getInstance().getListItems();
                            // Totals come only from row 0, and only when its sales amount parses
                            // above zero; an empty, null or non-numeric amount parses to 0 and
                            // keeps the panels hidden.
                            if (list.size() > 0 && parserValidate(list.get(0).getSalesAmount()) > 0) {

                                linCountValHeader.setVisibility(View.VISIBLE);
                                linCountVal.setVisibility(View.VISIBLE);
                                etTotalSalesAmt.setText(list.get(0).getSalesAmount());
                                etTotalPrizeAmt.setText(list.get(0).getPrizeAmount());
                                etTotalAgentAmt.setText(list.get(0).getAgentAmount());
                                etTotalStockistAmt.setText(list.get(0).getStockistAmount());
                                etTotalBalance.setText(list.get(0).getBalaceAmount());

                            } else {
                                linCountValHeader.setVisibility(View.GONE);
                                linCountVal.setVisibility(View.GONE);
                            }


                        } catch (Exception ex) {
                        }

                        listView.requestFocus();
                    } else {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GET_ALL_DRAW_TIME:
                    // On a failed parse the spinner keeps its previous list; on success it is
                    // rebuilt from the shared draw-time table with the blank entry last.
                    flag = new LotteryMasterReportRPTDataParser().parseData(data);
                    if (flag) {
                        DrawTimeArray.clear();
                        for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++) {
                            DrawTimeArray.add(MLotteryMasterReportRPTTable.getInstance().getListItems().get(i).getDrawTime());
                        }
                        DrawTimeArray.add("");
                        spinnerDrawTimeAdaptor();
                    }
                    break;
                case GET_NICKNAME:
                    // The parsed nick list is bound directly through the three-argument adapter
                    // constructor; adapter errors are ignored.
                    List<MNickName> obj = new NickNameDataParser().parseData(data);
                    try {
                    NickNameAdapter nickNameAdapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, obj);
                        ATNickName.setAdapter(nickNameAdapter);
                    }catch (Exception ex){

                    }
                     break;
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SettlementReport", "postExecte", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Returns 0 for any parse failure, including null, which makes Double.parseDouble throw
     * NullPointerException.
     */
    private double parserValidate(String strDouble) {
        try {
            return Double.parseDouble(strDouble);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Sends one SOAP 1.1 GetDataTableSP request carrying the procedure name, parameter names,
     * parameter values and the server and database names from Global; dotNet = true sets ksoap2's
     * .NET-style encoding. It returns the response body, or null after logging if anything throws,
     * including getResources on a detached fragment.
     */
    public Object CallStoreProcedure(String SPName, String Param, String ParamVal) {
        String ServerName = Global.getServerName();
        String DBName = Global.getDbName();
        SoapSerializationEnvelope soapEnvelope = null;
        Object objresponce = null;
        String METHOD_NAME = "GetDataTableSP";
        String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;

        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);

            soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.bodyOut = request;
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            httpTransport.call(SOAP_ACTION, soapEnvelope);
            objresponce = soapEnvelope.getResponse();
            return objresponce;
        } catch (Exception ex) {
            Log.e("SettlementReport", "CallStoreProcedure", ex);
            return objresponce;
        }
    }

    /**
     * Each value picks the branch in both doInBackground and postExecte, so a new request type
     * needs a case in both.
     */
    public enum enumCall {
        GET_CUSTOMER_DATA,
        GET_REPORT,
        GET_ALL_DRAW_TIME,
        GET_NICKNAME
    }

    /**
     * Inner class, so it keeps a reference to the fragment and calls its CallStoreProcedure and
     * postExecte. The String[] from the constructor carries the procedure, names and values; the
     * arguments given to execute are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final String[] datavalue;
        private final enumCall enumCall;
        private ProgressDialog alertDialog;

        public LocalAsyncTask(String[] datavalue, enumCall getData) {
            this.datavalue = datavalue;
            enumCall = getData;
        }

        /**
         * Every request shows a non-cancelable loading dialog, which blocks input until
         * onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            switch (enumCall) {
                case GET_REPORT:
                    alertDialog.show();
                    break;
            }
        }

        @Override
        protected Object doInBackground(String... strings) {
            // All four cases make the same call; an unknown type returns null, which postExecte
            // treats per case.
            switch (enumCall) {
                case GET_CUSTOMER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_ALL_DRAW_TIME:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_NICKNAME:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            }
            return null;
        }

        /**
         * Dismisses the dialog before dispatching, so handlers that show toasts or rebind views
         * run with the screen unblocked.
         */
        @Override
        protected void onPostExecute(Object obj) {
            if (alertDialog != null)
                alertDialog.dismiss();
            postExecte(enumCall, obj, datavalue);
        }
    }

    /**
     * Same filter as the inline customer watcher in onCreateView: blank header row, cache index 0
     * skipped, case-insensitive prefix match. It does not reload an empty cache or set
     * customerlogintype, and it logs its own errors.
     */
    private class CustomerTextChange implements TextWatcher {
        public CustomerTextChange() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                MCustomer hd = new MCustomer();
                List<MCustomer> filter = new ArrayList<>();
                filter.add(hd);

                if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                    for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                        if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            MCustomer hd1 = new MCustomer();
                            hd1.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                            hd1.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                            hd1.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                            hd1.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                            filter.add(hd1);
                        }
                    }
                    CustomerAutocompleteArrayAdapter customAutoCompleteView_adp = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, filter);
                    ATCustomerName.setAdapter(customAutoCompleteView_adp);
                }
                if (s.length() == 0) {
                    List<MCustomer> customers = MCustomer.getInstance().getCustomers();
                    CustomerAutocompleteArrayAdapter customAutoCompleteView_adp = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                    ATCustomerName.setAdapter(customAutoCompleteView_adp);
                }
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SettlementReport", "onTextChanged", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) { }
    }
    /**
     * Position 0 is the blank header and is ignored. For other positions, the loop scans cache
     * rows from 1 for a user login ID equal to the row view's tag and keeps the last match. Text
     * and customerID are rewritten on every pass, so the final values come from the last match, or
     * from cache index 0 if none match. For example, a tag that matches index 3 of five rows ends
     * with index 3. Each setText also fires the customer watcher and refilters.
     */
    private class CustomItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long row) {

            if (i > 0) {
                int intCurrentRow = 0;
                int rowCount = MCustomer.getInstance().getCustomers().size();
                for (i = 1; i < rowCount; i++) {
                    if (MCustomer.getInstance().getCustomers().get(i).getUserLoginID().equals(view.getTag().toString())) {
                        intCurrentRow = i;
                    }
                    ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(intCurrentRow).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(intCurrentRow).getUserLoginID();
                }
            }
        }
    }
    }
