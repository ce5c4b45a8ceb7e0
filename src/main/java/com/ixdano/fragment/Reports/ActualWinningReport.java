/*
 * Builds a report screen where filters for dates, creator, party, lottery, group, stoppage time,
 * bill number, nick name and checkboxes feed GetReport, which calls a stored procedure and lists
 * the rows with prize, agent, stockist and grand totals. Every server call goes through
 * LocalAsyncTask, which runs CallStoreProcedure off the main thread and hands the raw SOAP
 * response to postExecte. There a switch on enumCall parses it into shared singleton lists and
 * rebinds the matching view. Loading is chained: the creator response picks the logged-in user and
 * fires the first report and the party list, and a lottery response always triggers the nick-name
 * load.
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

import com.ixdano.ListAdaptor.RptActualWinningAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.CustomerAutocompleteArrayAdapter;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.NickNameAdapter;
import com.ixdano.autocomplete.QuickViewCustomerAutocompleteArrayAdapter;
import com.ixdano.model.MActualWinningRPTTable;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotteryMasterReportRPTTable;
import com.ixdano.model.MNickName;
import com.ixdano.model.MQuickViewCustomerData;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.ActualWinningRPTDataParser;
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
 * Acts as its own click and checkbox listener, so onClick and onCheckedChanged dispatch on the
 * view id; onCreateView attaches both kinds of listener to the matching views.
 */
public class ActualWinningReport extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private ListView listView;
    private LinearLayout lin_head;
    private Button btnHide;
    private CustomAutoCompleteView ATNickName;
    /**
     * Header and total labels whose visibility GetReport sets from the user's show-winning
     * settings and then from the login type.
     */
    public TextView HAgency, HNick, HStockist, HSubStockist, HStockist1, txtTotalStockistAmt, txtTotalAgentAmt;
    private LinearLayout linCountValHeader, linCountVal;

    public EditText BillNo;

    /**
     * Shared by both date pickers: each dialog opens at the last day picked in either one, and
     * onDateSet writes the chosen day back here before formatting it.
     */
    Calendar myCalendar = Calendar.getInstance();
    public CheckBox cbAll, cb_own, cb_retailer, cbConsolidate;
    private CustomAutoCompleteView ATCreatedby, ATPartyBy, ATLotteryName;
    private Spinner GroupSpinner, etStpTime;
    private Button btngenerate;
    private String loginType;
    private String loginuser;
    /**
     * Read from the fragment arguments; together with cb_own it selects which of four stored
     * procedure names GetReport sends.
     */
    private boolean fromNew;

    private String customerID;
    /**
     * Request copies of the chosen dates in yyyy-MM-dd form, kept apart from the dd/MM/yyyy text
     * shown in fromDate and toDate; GetReport sends these fields, not the displayed text.
     */
    private String fromdt, todt;
    /**
     * Choices for the group spinner; spinnerAdaptor preselects the empty first entry, and the
     * chosen text is sent unchanged as the grp parameter.
     */
    String[] GroupValue = {"", "0", "00", "000"};
    /**
     * Rebuilt on each stoppage-time response as an empty first entry followed by the parsed times,
     * so the empty entry keeps position 0.
     */
    private List<String> StoppageTimeArray = new ArrayList<String>();
    public TextView etTotalPrizeAmt, etTotalStockistAmt, etTotalAgentAmt, etGrandTotal;

    /**
     * Reset to zero at the start of GetReport and again when a report arrives; of these five, only
     * GrandTotal is later given a computed value.
     */
    private Double TotalPrizeAmt = 0.0;
    private Double TotalStockistAmt = 0.0;
    private Double TotalAgentAmt = 0.0;
    private Double TotalSubStockistAmt = 0.0;
    private Double GrandTotal = 0.0;
    public TextView fromDate, toDate;
    /**
     * Set to FROM or TO by onClick just before a picker opens, so the single shared date listener
     * knows which field to update.
     */
    private String dateType = "";
    /**
     * Current group and stoppage-time filter text, written by the spinner listeners and read when
     * lotteries and reports are requested.
     */
    private String grp = "";
    private String StpTime = "";
    private int WinStk, Winagent;

    /**
     * Copies login type and user id from the MUserLogin singleton at construction, so that
     * singleton must already be filled; the two show-winning settings are parsed with
     * Integer.parseInt, and a non-numeric value throws NumberFormatException here.
     */
    public ActualWinningReport() {
        // Required empty public constructor
        loginType = MUserLogin.getInstance().getTypeOfLoginID();
        // loginuser starts as the logged-in user's id and is replaced by the id of any creator
        // picked in Customer2ItemClick, which GetPartyByData then sends.
        loginuser = MUserLogin.getInstance().getUserLoginID();
        WinStk = Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
        Winagent = Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_actual_winning_report, container, false);
        try {

            // A missing arguments bundle throws here; the catch below only prints it, which leaves
            // fromNew false and skips the toolbar setup.
            fromNew = this.getArguments().getBoolean("fromNew");
            // The toolbar belongs to the host activity, not this view; only when it is found is
            // its header set and its exit button relabelled.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);

                if (fromNew) {
                    toolbarHeader.setText("Actual Winning Report");
                } else
                    toolbarHeader.setText("Actual Winning Report");

                ((TextView) toolbar.findViewById(R.id.btnExit)).setText("Back");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ATCreatedby = (CustomAutoCompleteView) view.findViewById(R.id.etCreatedBy);
            ATPartyBy = (CustomAutoCompleteView) view.findViewById(R.id.etCustomerName);
            ATLotteryName = (CustomAutoCompleteView) view.findViewById(R.id.etLoteryName);

            etStpTime = (Spinner) view.findViewById(R.id.etStpTime);

            GroupSpinner = (Spinner) view.findViewById(R.id.spGroup);

            listView = (ListView) view.findViewById(R.id.listView);

            cbAll = (CheckBox) view.findViewById(R.id.cbAll);

            cb_own = (CheckBox) view.findViewById(R.id.cb_own);
            if (fromNew) {
                cb_own.setVisibility(View.VISIBLE);
            } else
                cb_own.setVisibility(View.VISIBLE);

            // Login type 6 never sees the own checkbox, whatever fromNew is, so for that type
            // cb_own stays unchecked unless set in code.
            if (loginType.equalsIgnoreCase("6")) {
                cb_own.setVisibility(View.GONE);
            }

            cb_retailer = (CheckBox) view.findViewById(R.id.cb_retailer);
            cbConsolidate = (CheckBox) view.findViewById(R.id.cbConsolidate);

            fromDate = (TextView) view.findViewById(R.id.etfromdate);
            toDate = (TextView) view.findViewById(R.id.ettodate);

            BillNo = (EditText) view.findViewById(R.id.etBillNo);

            etTotalPrizeAmt = (TextView) view.findViewById(R.id.etTotalPrizeAmt);
            etTotalStockistAmt = (TextView) view.findViewById(R.id.etTotalStockistAmt);
            etTotalAgentAmt = (TextView) view.findViewById(R.id.etTotalAgentAmt);
            etGrandTotal = (TextView) view.findViewById(R.id.etGrandTotal);
            txtTotalAgentAmt = (TextView) view.findViewById(R.id.txtTotalAgentAmt);
            txtTotalStockistAmt = (TextView) view.findViewById(R.id.txtTotalStockistAmt);

            HAgency = (TextView) view.findViewById(R.id.HAgency);
            HStockist = (TextView) view.findViewById(R.id.HStockist);
            HSubStockist = (TextView) view.findViewById(R.id.HSubStockist);
            HNick = (TextView) view.findViewById(R.id.HNick);
            HStockist1 = (TextView) view.findViewById(R.id.HStockist1);
            btngenerate = (Button) view.findViewById(R.id.btnGenerate);
            btnHide = (Button) view.findViewById(R.id.btnHide);
            lin_head = (LinearLayout) view.findViewById(R.id.lin_head);
            linCountValHeader = (LinearLayout) view.findViewById(R.id.linCountValHeader);
            linCountVal = (LinearLayout) view.findViewById(R.id.linCountVal);
            // Totals rows stay hidden until a report arrives whose first row gives a positive
            // grand total.
            linCountValHeader.setVisibility(View.GONE);
            linCountVal.setVisibility(View.GONE);
            ATNickName = view.findViewById(R.id.etNickName);
            btnHide.setOnClickListener(this);
            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            cbAll.setOnCheckedChangeListener(this);
            cb_own.setOnCheckedChangeListener(this);
            cbConsolidate.setOnCheckedChangeListener(this);
            // Clearing the text fires the party text watcher with an empty string, which rebinds
            // the full party list, and the dropdown then opens on that list; the work is posted to
            // run 200 ms later on the main thread rather than inside the click.
            ATPartyBy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ATPartyBy.setText("");
                            ATPartyBy.showDropDown();

                        }
                    }, 200L);
                }
            });

            // Same clear-and-open sequence as the click handler, run whenever the party field
            // gains focus.
            ATPartyBy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                ATPartyBy.setText("");
                                ATPartyBy.showDropDown();

                            }
                        }, 200L);
                    }
                }
            });

            // The creator field clears and opens its dropdown on click only; unlike the party and
            // lottery fields it has no focus handler.
            ATCreatedby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ATCreatedby.setText("");
                            ATCreatedby.showDropDown();
                        }
                    }, 200L);
                }
            });
            // The lottery field has no text watcher, so clearing it only resets the text; the
            // dropdown shows whatever adapter the last lottery response installed.
            ATLotteryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ATLotteryName.setText("");
                            ATLotteryName.showDropDown();
                        }
                    }, 200L);
                }
            });

            ATLotteryName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ATLotteryName.setText("");
                                ATLotteryName.showDropDown();
                            }
                        }, 200L);
                    }
                }
            });


            // A new group changes which lotteries qualify, so the lottery list is requested again
            // with an empty name and the updated grp value.
            GroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                    grp = GroupSpinner.getSelectedItem().toString();
                    GetLotteryByName("");
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Same refetch for a stoppage-time change, because StpTime is also a parameter of the
            // lottery request.
            etStpTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                    StpTime = etStpTime.getSelectedItem().toString();
                    GetLotteryByName("");
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Non-empty text builds a new list that starts with a blank placeholder, so position 0
            // is never a real match and the item listener, which ignores position 0, resolves the
            // rest by row tag; empty text rebinds the whole shared list instead.
            ATCreatedby.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    List<MQuickViewCustomerData> list = new ArrayList<>();
                    MQuickViewCustomerData customer = null;
                    customer = new MQuickViewCustomerData();
                    list.add(customer);
                    // Text containing the fixed marker string is skipped, leaving the current
                    // adapter in place. Matching is a case-insensitive prefix test on the user
                    // name, starting at index 1, so the shared list's own first entry is never
                    // copied; typing ab keeps Abc and ABD but not Cab.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (int i = 1; i < MQuickViewCustomerData.getInstance().getPaymentList().size(); i++) {
                            if (MQuickViewCustomerData.getInstance().getPaymentList().get(i).getUserName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MQuickViewCustomerData customer1 = new MQuickViewCustomerData();
                                customer1.setUserloginid(MQuickViewCustomerData.getInstance().getPaymentList().get(i).getUserloginid());
                                customer1.setUserName(MQuickViewCustomerData.getInstance().getPaymentList().get(i).getUserName());
                                customer1.setDescription(MQuickViewCustomerData.getInstance().getPaymentList().get(i).getDescription());

                                list.add(customer1);
                            }
                        }

                        QuickViewCustomerAutocompleteArrayAdapter adapter = new QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, list);
                        ATCreatedby.setAdapter(adapter);
                        ATCreatedby.requestFocus();
                    }

                    // With empty text the full shared list, including its first entry, becomes the
                    // adapter, so the list shown after clearing is the server list as parsed.
                    if (s.length() == 0) {
                        MQuickViewCustomerData instance = MQuickViewCustomerData.getInstance();
                        QuickViewCustomerAutocompleteArrayAdapter adapter = new QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, instance.getPaymentList());
                        ATCreatedby.setAdapter(adapter);
                        ATCreatedby.requestFocus();

                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Mirrors the creator watcher for parties: a blank placeholder first, then each shared
            // customer from index 1 whose name starts with the typed text, ignoring case.
            ATPartyBy.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    List<MCustomer> customers;
                    MCustomer customer = null;
                    customer = new MCustomer();
                    List<MCustomer> list = new ArrayList<>();
                    list.add(customer);
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {

                        for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {
                            if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MCustomer customer1 = new MCustomer();
                                customer1.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                                customer1.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                                customer1.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                                customer1.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());
                                list.add(customer1);
                            }
                        }


                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, list);
                        ATPartyBy.setAdapter(adapter);

                    }

                    if (s.length() == 0) {
                        customers = MCustomer.getInstance().getCustomers();

                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, customers);
                        ATPartyBy.setAdapter(adapter);

                    }
                }


                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Position indexes the shared ticket list directly, which lines up because the lottery
            // adapter is built from that same list and is never filtered. Position 0 is ignored,
            // and after a pick focus moves on to the bill number.
            ATLotteryName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
                    if (position > 0) {
                        ATLotteryName.setText(MTicket.getInstance().getMTicketList().get(position).getTicketName());
                        BillNo.requestFocus();
                    }
                }
            });

            // Gaining focus clears the nick name, which makes the watcher rebind the full
            // nick-name list.
            ATNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b)
                        ATNickName.setText("");
                }
            });

            // Unlike the creator and party watchers, this one scans from index 0 and adds no
            // placeholder row, so the filtered adapter holds only matches.
            ATNickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    if (charSequence.length() > 0 && !charSequence.toString().contains("com.eloto")) {

                        final List<MNickName> list = new ArrayList<>();
                        for (int k = 0; k < MNickName.getInstance().getNickNames().size(); k++) {
                            if (MNickName.getInstance().getNickNames().get(k).getNickName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {

                                MNickName item = new MNickName();
                                item.setNickName(MNickName.getInstance().getNickNames().get(k).getNickName());
                                list.add(item);
                            }
                        }

                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, list, true);
                        ATNickName.setAdapter(adapter);
                    }

                    if (charSequence.length() == 0) {
                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, MNickName.getInstance().getNickNames(), true);
                        ATNickName.setAdapter(adapter);

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Hides the keyboard, then copies the row view's tag text into the field, so the
            // chosen value does not depend on the position in a filtered list.
            ATNickName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {

                    try {
                        // A failure to hide the keyboard is only printed; the selection below
                        // still runs.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ATNickName.setText(view.getTag().toString());
                }
            });


            // Both listeners look the clicked row up by its tag in the shared lists rather than by
            // position, because the filtered adapters add a placeholder and drop entries.
            ATCreatedby.setOnItemClickListener(new Customer2ItemClick());
            ATPartyBy.setOnItemClickListener(new CustomerItemClick());

            // Dates are set first because LoadData_Stoppage reads the fromDate text; the creator
            // request started next leads, through its response, to the first report and the party
            // list.
            currentDate();

            LoadData_Stoppage();
            GetCreatedByData("");
            spinnerAdaptor();

        } catch (Exception e) {
            // Setup errors are sent to MainActivity.ErrorLog only when a network is available;
            // otherwise they are dropped, and the view is still returned.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualWinningReport", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }

        return view;
    }

    private void spinnerAdaptor() {
        try {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, GroupValue);
            GroupSpinner.setAdapter(adapter);
            GroupSpinner.setSelection(adapter.getPosition(""));
        } catch (Exception e) {
            MainActivity.ErrorLog("ActualWinningReport", "spinnerAdaptor", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Called after each stoppage-time response; getPosition of the empty string finds the leading
     * empty entry, so each rebind selects position 0.
     */
    private void spinnerStoppageAdaptor() {
        try {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, StoppageTimeArray);
            etStpTime.setAdapter(adapter);
            etStpTime.setSelection(adapter.getPosition(""));
        } catch (Exception e) {
            MainActivity.ErrorLog("ActualWinningReport", "spinnerAdaptor", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Loads the party list for the current creator. Login types 9, 10 and 11 make no request;
     * types 1, 5 and 7 call one procedure with the customer text and a fixed N flag, and every
     * other type calls another with loginuser, the customer text and the type.
     */
    void GetPartyByData(String customer) {
        try {
            String[] data;
            String customerBy = ATCreatedby.getText().toString();
            int type = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            // loginuser is the picked creator's id, not necessarily the logged-in user; a
            // non-numeric value throws, and the catch below logs it when online.
            int loginid = Integer.parseInt(loginuser);

            if (type == 9 || type == 10 || type == 11)
                return;

            if (type == 1 || type == 5 || type == 7) {
                // With an empty customer the value string is |N, two fields matching the two names
                // customer|value.
                data = new String[]{"MGetstockist21", "customer|value", customer + "|N"};
            } else {
                // For loginuser 42, an empty customer and type 3 the value string is 42||3,
                // matching loginid|customer|type by position.
                data = new String[]{"MGetsubstockistAgent", "loginid|customer|type", loginid + "|" + customer + "|" + type};
            }
            LocalAsyncTask localAsyncTask = new LocalAsyncTask(data, enumCall.GET_PARTY_BY_DATA);
            localAsyncTask.execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualWinningReport", "GetPartyByData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Requests nick names for the logged-in user with an empty nickname value, since params ends
     * in a bare separator. The strings passed to execute are not read; doInBackground uses the
     * array given to the constructor. Any failure here is silently ignored.
     */
    public void loadNickName() {
        try {
            String params = MUserLogin.getInstance().getUserLoginID() + "|";
            new LocalAsyncTask(new String[]{"Get_nickName", "createdby|nickname", params}, enumCall.GET_NICKNAME).execute("Get_nickName", "createdby|nickname", params);
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the creator list for the login type and user with a name filter; login types 9, 10
     * and 11 return before any request. The response selects the logged-in user as creator and
     * runs the first report.
     */
    private void GetCreatedByData(String customer) {
        try {
            String[] data;
            MUserLogin userLogin = new MUserLogin();
            int loginid = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            if (loginType.equals("9") || loginType.equals("10") || loginType.equals("11"))
                return;
            data = new String[]{"get_customerview", "logintype|loginuser|name", loginType + "|" + loginid + "|" + customer};
            LocalAsyncTask localAsyncTask = new LocalAsyncTask(data, enumCall.GET_CREATED_DATA);
            localAsyncTask.execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualWinningReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Stoppage times are requested by date, so this runs at start-up and again whenever a new from
     * date is picked. dateFormater returns null when the field text will not parse, and that null
     * then becomes the date value.
     */
    private void LoadData_Stoppage() {
        try {
            String[] data;
            data = new String[]{"StoppageTime", "date", dateFormater(fromDate.getText().toString())};

            LocalAsyncTask localAsyncTask = new LocalAsyncTask(data, enumCall.GET_STOPPAGE_TIME);
            localAsyncTask.execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualWinningReport", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Requests lotteries filtered by name, login type, user, grp and StpTime. The array is built
     * before the login-type check, and types 9, 10 and 11 return without a request. For type 2,
     * user 42 and all three filters empty the value string is |2|42||.
     */
    private void GetLotteryByName(String lotteryName) {
        try {
            String loginuser = MUserLogin.getInstance().getUserLoginID();
            String logintype = MUserLogin.getInstance().getTypeOfLoginID();
            String[] data = {"MGetlotterymasterbyname1Stoppage_", "lotteryname|Logintype|Loginuser|Grp|stoppage", lotteryName + "|" + logintype + "|" + loginuser + "|" + grp + "|" + StpTime};
            if (logintype.equals("9") || logintype.equals("10") || logintype.equals("11"))
                return;
            LocalAsyncTask localAsyncTask = new LocalAsyncTask(data, enumCall.GET_LOTERY_SPINNER_DATA);
            localAsyncTask.execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesReportCentral", "GetLotteryByName", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * cbAll feeds its inverse to setDefaultCreatedBy: checking it clears the creator field, so the
     * report sends an empty createby, while unchecking restores the logged-in user and reloads
     * parties without running the report. Other ids that reach this listener fall through with no
     * action.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbAll:
                setDefaultCreatedBy(!isChecked, false);
                break;

            case R.id.cb_own:
                // Checking own clears the party text, with the shared edit flag in Global raised
                // around the setText; unchecking leaves the party text as it is.
                if (isChecked) {
                    Global.getInstance().setFromEdit(true);
                    ATPartyBy.setText("");
                    Global.getInstance().setFromEdit(false);
                }

                break;
        }

    }

    /**
     * Finds the clicked party by comparing the row tag with each shared customer's login id from
     * index 1; the last match wins, and with no match index 0 is used. The chosen name fills the
     * field and its id is stored in customerID.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (i > 0) {
                try {
                    int index = 0;
                    int count = MCustomer.getInstance().getCustomers().size();
                    for (int j = 1; j < count; j++) {
                        if (MCustomer.getInstance().getCustomers().get(j).getUserLoginID().equals(view.getTag().toString()))
                            index = j;
                    }

                    ATPartyBy.setText(MCustomer.getInstance().getCustomers().get(index).getCustomer());
                    customerID = MCustomer.getInstance().getCustomers().get(index).getUserLoginID();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("ActualWinningReport", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    /**
     * Same tag lookup over the creator list. Picking a creator replaces loginuser with that
     * creator's id and reloads the party list, because GetPartyByData sends loginuser.
     */
    private class Customer2ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            if (i > 0) {
                try {
                    int indexCustomer = 0;
                    int count = MQuickViewCustomerData.getInstance().getPaymentList().size();
                    for (int j = 1; j < count; j++) {
                        if (MQuickViewCustomerData.getInstance().getPaymentList().get(j).getUserloginid().equals(view.getTag().toString()))
                            indexCustomer = j;
                    }

                    ATCreatedby.setText(MQuickViewCustomerData.getInstance().getPaymentList().get(indexCustomer).getUserName());
                    loginuser = MQuickViewCustomerData.getInstance().getPaymentList().get(indexCustomer).getUserloginid();

                    GetPartyByData("");
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("ActualWinningReport", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    /**
     * Shows today in dd/MM/yyyy in both date fields and sets fromdt and todt in yyyy-MM-dd from
     * myCalendar, which still holds the creation time at start-up, so displayed and request dates
     * agree.
     */
    public void currentDate() {

        try {

            final Calendar c = Calendar.getInstance();
            Date date = c.getTime();

            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String formattedDate = df.format(date);

            fromDate.setText(formattedDate);
            toDate.setText(formattedDate);

            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            fromdt = df1.format(myCalendar.getTime());
            todt = df1.format(myCalendar.getTime());

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualWinningReport", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }

    }

    /**
     * Converts a dd/MM/yyyy text to yyyy-MM-dd and stores it in fromdt only; a parse failure
     * leaves fromdt unchanged and is logged when online.
     */
    public void dateFormate(String date) {
        try {
            SimpleDateFormat dt1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            SimpleDateFormat dt2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            fromdt = dt2.format(dt1.parse(date));
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualWinningReport", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Generate does nothing for login types 9, 10 and 11, the same types the request
            // builders refuse.
            case R.id.btnGenerate:
                listView.setEnabled(true);
                if (!loginType.equals("9") && !loginType.equals("10") && !loginType.equals("11"))
                    GetReport();

                break;
            // Hide returns to the filter panel; hideShowMain(false) also clears the previous rows
            // and totals.
            case R.id.btnHide:
                hideShowMain(false);
                break;
            case R.id.etfromdate:
                dateType = "FROM";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ettodate:
                dateType = "TO";
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    /**
     * Formats the picked day twice: dd/MM/yyyy for the field text and yyyy-MM-dd for the request
     * field. The display formatter uses the default locale, while the request formatter uses
     * Locale.US.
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


            String format = sdf.format(myCalendar.getTime()).toString();
            SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            if (dateType.equals("FROM")) {
                fromDate.setText(format);
                fromdt = dt1.format(myCalendar.getTime());
                // A new from date changes which stoppage times exist, so they are reloaded; a new
                // to date does not trigger this.
                LoadData_Stoppage();
            }
            if (dateType.equals("TO")) {
                toDate.setText(format);
                todt = dt1.format(myCalendar.getTime());
            }
        }
    };

    /**
     * With isChecked true and more than one entry in the shared creator list, fills the creator
     * with the logged-in user's name, resets loginuser to that user, runs the report only when
     * isFirsttime is true, and reloads parties. With isChecked false it only clears the creator
     * text. The shared edit flag in Global is raised around each setText.
     */
    void setDefaultCreatedBy(boolean isChecked, boolean isFirsttime) {
        if (isChecked) {
            if (MQuickViewCustomerData.getInstance().getPaymentList().size() > 1) {
                Global.getInstance().setFromEdit(true);
                ATCreatedby.setText(MUserLogin.getInstance().getUserName());
                Global.getInstance().setFromEdit(false);
                loginuser = MUserLogin.getInstance().getUserLoginID();
                if (isFirsttime)
                    GetReport();

                GetPartyByData("");
            }
        } else {
            Global.getInstance().setFromEdit(true);
            ATCreatedby.setText("");
            Global.getInstance().setFromEdit(false);
        }
    }

    /**
     * true hides the filter panel and shows the hide button after a report arrives; false reverses
     * that, clears the table and hides both totals rows.
     */
    private void hideShowMain(boolean isHide) {
        if (isHide) {
            lin_head.setVisibility(View.GONE);
            btnHide.setVisibility(View.VISIBLE);
        } else {
            clearTable();
            lin_head.setVisibility(View.VISIBLE);
            btnHide.setVisibility(View.GONE);
            linCountValHeader.setVisibility(View.GONE);
            linCountVal.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the shared report list and binds a new adapter over that empty list, so the ListView
     * redraws with no rows, then blanks the four total fields.
     */
    private void clearTable(){
        MActualWinningRPTTable.getInstance().getListItems().clear();
        List<MActualWinningRPTTable> mRptMasterList = MActualWinningRPTTable.getInstance().getListItems();
        RptActualWinningAdaptor adaptor = new RptActualWinningAdaptor(getActivity(), mRptMasterList, true,cb_own.isChecked());
        listView.setAdapter(adaptor);
        etTotalPrizeAmt.setText("");
        etTotalAgentAmt.setText("");
        etTotalStockistAmt.setText("");
        etGrandTotal.setText("");
    }

    /**
     * Resets totals, sets column visibility, clears the old rows, then sends the filters as
     * pipe-joined names and values to one of four procedures; the response is handled in
     * postExecte under GET_REPORT.
     */
    private void GetReport() {
        try {

            TotalPrizeAmt = 0.0;
            TotalStockistAmt = 0.0;
            TotalAgentAmt = 0.0;
            TotalSubStockistAmt = 0.0;
            GrandTotal = 0.0;
            etGrandTotal.setText("");
            etTotalPrizeAmt.setText("");
            etTotalAgentAmt.setText("");
            etTotalStockistAmt.setText("");

            int showStockStkWinning = Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
            int showAgentStkWinning = Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());
            String loginId = MUserLogin.getInstance().getTypeOfLoginID();

            // A stockist setting of 0 hides the stockist column and its total; any other number
            // shows them. The agent setting below follows the same rule.
            if (showStockStkWinning == 0) {
                HStockist.setVisibility(View.GONE);
                txtTotalStockistAmt.setVisibility(View.GONE);
                etTotalStockistAmt.setVisibility(View.GONE);
            } else {
                HStockist.setVisibility(View.VISIBLE);
                txtTotalStockistAmt.setVisibility(View.VISIBLE);
                etTotalStockistAmt.setVisibility(View.VISIBLE);
            }

            if (showAgentStkWinning == 0) {
                HAgency.setVisibility(View.GONE);
                txtTotalAgentAmt.setVisibility(View.GONE);
                etTotalAgentAmt.setVisibility(View.GONE);
            } else {
                HAgency.setVisibility(View.VISIBLE);
                txtTotalAgentAmt.setVisibility(View.VISIBLE);
                etTotalAgentAmt.setVisibility(View.VISIBLE);
            }

            // This switch runs after the settings check. For types 2, 3, 5, 13 and the default
            // case it sets HStockist visible even when the stockist setting is 0; only type 6
            // leaves HStockist as the setting chose.
            switch (loginId) {
                case "2":
                    HStockist.setVisibility(View.VISIBLE);
                    HSubStockist.setVisibility(View.VISIBLE);
                    HStockist1.setVisibility(View.GONE);
                    break;
                case "5":
                case "13":
                case "3":
                    HStockist.setVisibility(View.VISIBLE);
                    HSubStockist.setVisibility(View.GONE);
                    break;
                case "6":
                    HStockist1.setVisibility(View.GONE);
                    HSubStockist.setVisibility(View.GONE);
                    break;
                default:
                    HStockist.setVisibility(View.VISIBLE);
                    HStockist1.setVisibility(View.VISIBLE);
                    HSubStockist.setVisibility(View.VISIBLE);
            }

            // The shared list is cleared and rebound before the request, so old rows disappear
            // while the new report loads.
            MActualWinningRPTTable.getInstance().getListItems().clear();
            List<MActualWinningRPTTable> mRptMasterList = MActualWinningRPTTable.getInstance().getListItems();
            RptActualWinningAdaptor adaptor = new RptActualWinningAdaptor(getActivity(), mRptMasterList, true,cb_own.isChecked());
            listView.setAdapter(adaptor);

            String customersId = "",
                    createId = "",
                    ticket = "",
                    bill = "";

            if (!BillNo.getText().toString().isEmpty()) {
                bill = BillNo.getText().toString();
            }

            // Party, creator and lottery filters are sent as the text shown in the fields, not as
            // ids.
            customersId = ATPartyBy.getText().toString();
            createId = ATCreatedby.getText().toString();
            ticket = ATLotteryName.getText().toString();

            if (ATPartyBy.getText().toString().isEmpty()) {
                customersId = "";
            }
            if (ATCreatedby.getText().toString().isEmpty()) {
                createId = "";
            }
            String SPName = "Get_ActualWinningReportall1Mobile";

            // fromNew and cb_own together choose the procedure: new with own, new without own, old
            // with own and old without own each map to a different name.
            if (fromNew) {
                if (cb_own.isChecked())
                    SPName = "Get_ActualWinningReportall2";
                else
                    SPName = "Get_ActualWinningReport1MobileV2";
            } else
            if (cb_own.isChecked())
                SPName = "Get_ActualWinningReportall1Mobile";
            else
                SPName = "Get_ActualWinningReportMobile";

            int loginId1 = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            String checkRetailer = "N";

            if (cb_retailer.isChecked())
                checkRetailer = "Y";

            String param = "logintype|loginuser|fromdt|todt|ret|bill|stockist|grp|stoppage|ticket|createby";
            // Names and values are matched by position, so both strings must keep the same order
            // and count. With type 2, user 42, fromdt F, todt T, retailer off, no bill, party P
            // and every other filter empty the values are 2|42|F|T|N||P||||.
            String paramVal = loginId + "|" + loginId1 + "|" + fromdt + "|" + todt + "|" + checkRetailer + "|" + bill + "|" + customersId + "|" + grp + "|" + StpTime + "|" + ticket + "|" + createId;

            // Without own, a twelfth pair adds the nick name text, so the names and values still
            // have equal counts.
            if (!cb_own.isChecked())
            {
                param=param+"|Nick";
                paramVal=paramVal+"|"+ATNickName.getText().toString();
            }

            LocalAsyncTask asyncTask = new LocalAsyncTask(new String[]{SPName, param, paramVal}, enumCall.GET_REPORT);
            asyncTask.execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualWinningReport", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Called on the main thread from onPostExecute. Each case parses the response into a shared
     * singleton and rebinds a view; any exception is logged, so a failed step leaves the rest of
     * the screen unchanged.
     */
    @SuppressWarnings("unchecked")
    public void postExecte(enumCall enumCall, Object response, String[] value) {
        try {
            switch (enumCall) {

                case GET_LOTERY_SPINNER_DATA:

                    Log.i("AsyncTask", "Responce MLoteryDetail :"
                            + response);
                    // The lottery adapter is rebound only when parsing succeeds, but loadNickName
                    // runs either way, so every lottery response is followed by a nick-name
                    // request.
                    if (new LotteryDataParser(getContext()).parseData(response, NetworkUtils.GetLotteryParams)) {
                        List<MTicket> listSpinnerItem = MTicket.getInstance().getMTicketList();
                        LotteryAutocompleteArrayAdapter adapter = new LotteryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, listSpinnerItem);
                        try {
                            ATLotteryName.setAdapter(adapter);
                        } catch (Exception e) {
                        }
                    }

                    loadNickName();

                    break;

                case GET_NICKNAME:
                    List<MNickName> mNickNames = new NickNameDataParser().parseData(response);
                    try {
                        // This adapter is built without the trailing true flag that the nick-name
                        // text watcher passes.
                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, mNickNames);
                        ATNickName.setAdapter(adapter);
                    } catch (Exception e) {

                    }
                    break;

                case GET_STOPPAGE_TIME:
                    if (new StoppadgeTimeDataParser().parseData(response)) {
                        StoppageTimeArray.clear();
                        StoppageTimeArray.add("");
                        // Adds the stoppage date of each MLotteryMasterReportRPTTable list item,
                        // in list order, after the empty entry.
                        for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++) {
                            StoppageTimeArray.add(MLotteryMasterReportRPTTable.getInstance().getListItems().get(i).getStopageDate());
                        }
                        spinnerStoppageAdaptor();
                    }
                    break;

                case GET_PARTY_BY_DATA:
                    Log.i("AsyncTask", "Responce Login :"
                            + response);
                    // On success the full shared customer list is bound; the party text watcher
                    // later filters from that same list.
                    if (new CustomerDataParser().parseData(response, NetworkUtils.customerParams)) {
                        List<MCustomer> listSpinnerItem = MCustomer.getInstance().getCustomers();
                        CustomerAutocompleteArrayAdapter adapter = new CustomerAutocompleteArrayAdapter(getActivity(), R.layout.customer_list_view_row_item, listSpinnerItem);
                        try {
                            ATPartyBy.setAdapter(adapter);
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                                MainActivity.ErrorLog("ActualWinningReport", "GET_PARTY_BY_DATA", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                        }
                    }
                    break;

                case GET_CREATED_DATA:

                    // Binds the creator list, then applies the default creator with isFirsttime
                    // true, which is what runs the first report after start-up.
                    if (new QuickViewCustomerDataParser().parseData(response)) {
                        MQuickViewCustomerData customer = new MQuickViewCustomerData();
                        MQuickViewCustomerData instance = MQuickViewCustomerData.getInstance();
                        QuickViewCustomerAutocompleteArrayAdapter adapter = new QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, instance.getPaymentList());
                        ATCreatedby.setAdapter(adapter);
                        setDefaultCreatedBy(true, true);
                    }

                    break;

                case GET_REPORT:
                    // A null response means CallStoreProcedure failed or returned nothing; the
                    // list is hidden and a toast is shown, with no parsing attempted.
                    if (response == null) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (new ActualWinningRPTDataParser().parseData(response)) {
                        hideShowMain(true);

                        try {
                            RptActualWinningAdaptor adaptor = new RptActualWinningAdaptor(getActivity(), MActualWinningRPTTable.getInstance().getListItems(), true,cb_own.isChecked());
                            listView.setAdapter(adaptor);
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                                MainActivity.ErrorLog("ActualWinningReport", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                        }
                        TotalPrizeAmt = 0.0;
                        TotalStockistAmt = 0.0;
                        TotalAgentAmt = 0.0;
                        TotalSubStockistAmt = 0.0;
                        GrandTotal = 0.0;
                        DecimalFormat df = new DecimalFormat("0.00");
                        List<MActualWinningRPTTable> mTableListItem = MActualWinningRPTTable.getInstance().getListItems();

                        if (mTableListItem.size() > 0) {

                            // Totals come from the first row only: the grand total is its prize
                            // plus agent plus stockist amount, each parsed by parserValidate, so
                            // unparsable text counts as 0; 120.5, 10 and a blank give 130.5, shown
                            // as 130.50.
                            GrandTotal = parserValidate(mTableListItem.get(0).getPrizeAmount()) + parserValidate(mTableListItem.get(0).getAgentAmount()) + parserValidate(mTableListItem.get(0).getStockistAmount());

                        }

                        // A zero or negative grand total, including an empty report, keeps the
                        // totals rows hidden. The three separate totals are shown as the first
                        // row's raw text, while only the grand total is formatted to two decimals.
                        if (GrandTotal > 0) {
                            linCountValHeader.setVisibility(View.VISIBLE);
                            linCountVal.setVisibility(View.VISIBLE);
                            etTotalPrizeAmt.setText(mTableListItem.get(0).getPrizeAmount());
                            etTotalAgentAmt.setText(mTableListItem.get(0).getAgentAmount());
                            etTotalStockistAmt.setText(mTableListItem.get(0).getStockistAmount());

                            etGrandTotal.setText(df.format(GrandTotal));
                        } else {
                            linCountValHeader.setVisibility(View.GONE);
                            linCountVal.setVisibility(View.GONE);
                        }

                    } else Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();

                    break;

            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ActualWinningReport", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }

    }

    /**
     * Returns 0.0 for null or non-numeric text instead of throwing, so one bad amount does not
     * abort the totals.
     */
    private double parserValidate(String prizeAmount) {
        try {
            return Double.parseDouble(prizeAmount);
        } catch (Exception e) {

        }
        return 0.0;
    }

    /**
     * Sends one SOAP 1.1 GetDataTableSP call carrying the procedure name, the pipe-joined
     * parameter names and values, and the server and database names from Global. The call blocks
     * for up to 240000 ms, four minutes, so it must run off the main thread, as LocalAsyncTask
     * does. Any failure is logged and null is returned.
     */
    public Object CallStoreProcedure(String SPName, String parameters,
                                     String parametervalues) {
        String ServerName = Global.getServerName();
        String DBName = Global.getDbName();
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        Object result = null;
        try {
            //create request
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", parameters);
            request.addProperty("ParamVal", parametervalues);
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);

            //create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet true makes ksoap2 encode the request the way .NET-style SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            //create HTTP call object
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS), 240000);

            // Invoke web service
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // Get the response
            result = envelope.getResponse();
        } catch (Exception e) {
            Log.e("ActualWinningReport", "CallStoreProcedure", e);
        }

        return result;
    }

    /**
     * Carries the three request strings and the call kind. Every enumCall value runs
     * CallStoreProcedure with the strings in name, parameter-names, parameter-values order, and
     * the result is handed back to postExecte.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String[] datavalue;
        private final enumCall enumCall;
        private ProgressDialog alertDialog;

        public LocalAsyncTask(String[] data, enumCall enumCall) {
            datavalue = data;

            this.enumCall = enumCall;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created for every call but shown only for GET_REPORT, and since it is
            // not cancelable it keeps the user waiting until the report arrives.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            switch (enumCall) {

                case GET_REPORT:
                    alertDialog.show();
                    break;
                default:
                    break;
            }
        }

        @Override
        protected Object doInBackground(String... arg0) {

            switch (enumCall) {
                case GET_LOTERY_SPINNER_DATA:
                case GET_REPORT:

                case GET_STOPPAGE_TIME:
                case GET_PARTY_BY_DATA:
                case GET_NICKNAME:
                case GET_CREATED_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                default:
                    break;

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            // Dismiss is called whether or not the dialog was shown, so one path closes it for
            // every call kind before the result is handled.
            if (alertDialog != null)
                alertDialog.dismiss();
            postExecte(enumCall, result, datavalue);

        }

    }

    /**
     * One value per request kind; it decides whether onPreExecute shows the dialog and which
     * branch of postExecte handles the response.
     */
    public enum enumCall {
        GET_PARTY_BY_DATA,
        GET_REPORT,
        GET_CREATED_DATA,
        GET_LOTERY_SPINNER_DATA,
        GET_STOPPAGE_TIME,
        GET_NICKNAME;
    }

    /**
     * Turns the dd/MM/yyyy field text into yyyy-MM-dd for the stoppage-time request; a parse
     * failure is logged when online and null is returned.
     */
    String dateFormater(String date) {
        String convertedDate = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date date2 = simpleDateFormat.parse(date + "-2016");
            convertedDate = dateFormat.format(date2);

        } catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
        return convertedDate;
    }
}
