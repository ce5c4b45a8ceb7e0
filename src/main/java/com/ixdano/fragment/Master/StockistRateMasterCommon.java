/*
 * Lets a logged-in user pick a stockist, choose one or more lotteries and save a rate amount for
 * each, all through stored procedures run over SOAP. Every server call builds a {procedure,
 * parameter names, pipe-joined values} array and runs it in LocalAsyncTask, which calls
 * CallStoreProcedure off the UI thread and hands the result to postExecte, where the enumCall tag
 * picks the handler. Lists are shared through model singletons: the stockist list, the rate table
 * rows and the lottery tickets are read back from them after each parser runs. A save for several
 * lotteries is a chain: each insert's result handler starts the insert for the next lottery in
 * Lotery. Login types "9", "10" and "11" skip every network call.
 */
package com.ixdano.fragment.Master;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.ComnAgentRateMstAutocompleteArrayAdapter;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.StockiestRateMstAutocompleteArrayAdapter;
import com.ixdano.autocomplete.SubstockiestRateMstAutocompleteArrayAdapter;
import com.ixdano.lib_table.adapter.CommAgentTableLoteryDataAdapter;
import com.ixdano.lib_table.adapter.SubstockiestRateMDataAdapter;
import com.ixdano.lib_table.view.CommAgentLoteryTableView;
import com.ixdano.lib_table.view.ComnAgentRateMstTableView;
import com.ixdano.model.MCommAgentRateMstComndata;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MStockiestRateMstdataLotery;
import com.ixdano.model.MSubstockiestRateMasterLotery;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.multispinner.SpinnerListener;
import com.ixdano.network.LotteryDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.StockiestRateMstDataParser;
import com.ixdano.network.SubstockiestRateMasterCommonParser;
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class StockistRateMasterCommon extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener{
    private CustomAutoCompleteView ATStockistName;
    private CheckBox chSelectAll;
    private Button btnadd, btnedit, btndelete, btnsave, btnCancel;
    private MultiSpinnerSearch ATLotteryName;
    private EditText txtAmount;
    private ComnAgentRateMstTableView tableLotery;
    private CommAgentLoteryTableView tableSelectLotery;
    /**
     * "TRUE" while a multi-lottery save chain is running; it travels as datavalue[4] so postExecte
     * knows whether to start the next insert.
     */
    public String callRepeat = "FALSE";
    /**
     * Mode of the form: "ADD" lets getSubStockiest query and gives the insert action "I"; "DELETE"
     * switches the action to "D" and takes the ids from the views' tags.
     */
    private String FLAG = "ADD";
    /**
     * Snapshot of the lotteries selected when Save was pressed; the chain indexes into it, so it
     * must not change until the last insert has returned.
     */
    private List<MTicket> Lotery;
    /**
     * Login type of the picked stockist, set only by StockistItemClick; null means no stockist was
     * picked from the list, and Save refuses to proceed.
     */
    private Integer typeoflogin;
    private boolean selectAllChecked, checked;
    private Spinner GroupSpinner;
    /**
     * Group filter choices; "All" is turned into the "%" wildcard by onItemSelected, and the other
     * entries are sent unchanged as the grp value.
     */
    String[] GroupValue = new String[]{"All", "0", "00", "000"};
    public int Pos = 0;
    public String IsLotteryChk = "FALSE";
    /**
     * customer holds the picked stockist's login id and amount the trimmed amount text; both are
     * kept in fields because the inputs are cleared after the first insert while later links of
     * the chain still need these values.
     */
    private String LotreryID,customer,amount;
    public enum enumCall {GET_LOTERY_DATA, GETSUBSTOCKISTDATA, GET_INSERT_SUBSTOCKIEST, GET_INSERT_MSTOCKIEST_LOADDATA2, GET_LOTERY_SPINNER_DATA;}
    /**
     * Group value for GetLotteryByName; "%" matches every group.
     */
    private String grp="%";
    /**
     * Result used as the failure marker: CallStoreProcedure returns it on any exception, and the
     * insert handler treats it as "not saved".
     */
    private static final String EMPTY_RESULT = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only NumberFormatException is caught by the outer try; any other exception from the
        // setup below propagates to the caller.
        View view = inflater.inflate(R.layout.frag_stockist_rate_master, container, false);
        try{
            try {
                if (getActivity().findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                    TextView TVToolBarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    TVToolBarHeader.setText("Stockist Rate Master - Common");
                    TextView btnBack = (TextView) toolbar.findViewById(R.id.btnExit);
                    btnBack.setText("Back");
                    btnBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                if (fragmentManager.getBackStackEntryCount() > 0) {
                                    // Pops every back stack entry in one step, returning to the
                                    // screen below the first added fragment rather than just the
                                    // previous one.
                                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ATStockistName = (CustomAutoCompleteView) view.findViewById(R.id.etStockist);
            ATLotteryName = (MultiSpinnerSearch) view.findViewById(R.id.etLoteryName);
            txtAmount = (EditText) view.findViewById(R.id.txtAmount);
            chSelectAll = (CheckBox) view.findViewById(R.id.cbSelectAll);
            tableLotery = (ComnAgentRateMstTableView) view.findViewById(R.id.tableView);
            tableSelectLotery = (CommAgentLoteryTableView) view.findViewById(R.id.tableView1);
            GroupSpinner = (Spinner) view.findViewById(R.id.spGroup);
            GroupSpinner.setOnItemSelectedListener(this);
            btnadd = (Button) view.findViewById(R.id.btnAdd);
            btndelete = (Button) view.findViewById(R.id.btnDelete);
            btnedit = (Button) view.findViewById(R.id.btnEdit);
            btnsave = (Button) view.findViewById(R.id.btnSave);
            btnCancel = (Button) view.findViewById(R.id.btnCancel);
            btnadd.setOnClickListener(this);
            btndelete.setOnClickListener(this);
            btnedit.setOnClickListener(this);
            btnsave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            chSelectAll.setOnCheckedChangeListener(this);
            ATStockistName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On the first touch, if the commission-agent list is loaded, that list
                    // becomes the dropdown source and the text is cleared; returning false lets
                    // the view still handle the touch normally.
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            if (MCommAgentRateMstComndata.getInstance().getLoteriesList().size() != 0) {
                                MCommAgentRateMstComndata commAgentRateMstComndata = MCommAgentRateMstComndata.getInstance();
                                ComnAgentRateMstAutocompleteArrayAdapter adapter = new ComnAgentRateMstAutocompleteArrayAdapter(
                                        getActivity(), R.layout.commissionagent_list_view_row_item,
                                        commAgentRateMstComndata.getLoteriesList());
                                ATStockistName.setAdapter(adapter);
                                ATStockistName.setText("");
                                ATStockistName.requestFocus();

                            }
                            break;
                    }
                    return false;
                }
            });
            // Both start calls pass "%" so the stockist list and the rate table load unfiltered
            // when the screen opens.
            getSubStockiest("%");
            getLoteryTableData("%");
            tableLotery.setVisibility(View.VISIBLE);
            tableSelectLotery.setVisibility(View.INVISIBLE);
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard that the focus requests below would otherwise open.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            ATStockistName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Index 0 of the filtered list is a blank entry, matching the full list, whose
                    // index 0 is also skipped by the loop and by the click handlers (position >
                    // 0).
                    List<MStockiestRateMstdataLotery> loteries = new ArrayList<MStockiestRateMstdataLotery>();
                    MStockiestRateMstdataLotery subscribe = new MStockiestRateMstdataLotery();
                    loteries.add(subscribe);
                    // Case-insensitive prefix match on the customer name, for example typing "sh"
                    // keeps "Shop1" and "SHOP2" but not "MyShop"; input containing that marker
                    // text skips filtering and keeps the current adapter.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (int i = 1; i < MStockiestRateMstdataLotery.getInstance().getLoteriesList().size(); i++) {
                            if (MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i)
                                    .getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                MStockiestRateMstdataLotery mtValueName = new MStockiestRateMstdataLotery();
                                mtValueName.setUserLoginID(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getUserLoginID());
                                mtValueName.setCustomer(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getCustomer());
                                mtValueName.setTypeOfLoginID(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getTypeOfLoginID());
                                mtValueName.setDescription(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getDescription());
                                mtValueName.setPreferredDB(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getPreferredDB());
                                loteries.add(mtValueName);
                            }
                        }
                        StockiestRateMstAutocompleteArrayAdapter adapter = new StockiestRateMstAutocompleteArrayAdapter(
                                getActivity(), R.layout.stockiest_list_view_row_item, loteries);
                        ATStockistName.setAdapter(adapter);
                    }
                    // Clearing the text restores the full stockist list as the dropdown source.
                    if (s.length() == 0) {
                        MStockiestRateMstdataLotery mCommAgentRateMstdataLotery = MStockiestRateMstdataLotery.getInstance();
                        StockiestRateMstAutocompleteArrayAdapter adapter = new StockiestRateMstAutocompleteArrayAdapter(
                                getActivity(),
                                R.layout.stockiest_list_view_row_item,
                                mCommAgentRateMstdataLotery.getLoteriesList());
                        ATStockistName.setAdapter(adapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }
            });
            // This listener replaces any item listener set earlier, so StockistItemClick handles
            // stockist picks.
            ATStockistName.setOnItemClickListener(new StockistItemClick());
            // Edit and Save start with the disabled look; Add stays active so a new entry begins
            // with Add.
            if (Build.VERSION.SDK_INT >= 16) {
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
            spinnerAdaptor();
        }catch (NumberFormatException e){
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("StockistRateMasterCommon", "onCreateView", e.toString(), String.valueOf(
                        e.getStackTrace()[0]), getActivity());
            }
        }
        return  view;
    }

    private void spinnerAdaptor() {
        try {
            ArrayAdapter<String> GroupSpinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, GroupValue);
            GroupSpinner.setAdapter(GroupSpinnerAdapter);
            // The group array holds no empty string, so the position searched for here is not one
            // of its entries.
            int index = GroupSpinnerAdapter.getPosition("");
            GroupSpinner.setSelection(index);
        } catch (Exception e) {
            MainActivity.ErrorLog("ActualWinningReport", "spinnerAdaptor", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (isChecked) {
                selectAllChecked = true;
                tableLotery.setVisibility(View.INVISIBLE);
                tableSelectLotery.setVisibility(View.VISIBLE);
            } else {
                selectAllChecked = false;
            }
            List<MResultEntryLotery> MResultEntryLotery = com.ixdano.model.MResultEntryLotery.getInstance().getLoteriesList();
            for (int i = 0; i < MResultEntryLotery.size(); i++) {
                if (isChecked) {
                    MResultEntryLotery.get(i).setChecked(true);
                } else {
                    MResultEntryLotery.get(i).setChecked(false);
                }
            }
            tableSelectLotery.setDataAdapter(new CommAgentTableLoteryDataAdapter(getActivity(), com.ixdano.model.MResultEntryLotery.getInstance().getLoteriesList()));
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "onCheckedChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Loads the rate table for one user, or all with "%", via MGetmagentsalesratemasternew; the
     * reply is bound in the GET_LOTERY_DATA handler.
     */
    private void getLoteryTableData(String UserId){
        try{
            String login_LoginTypeID = MUserLogin.getInstance().getTypeOfLoginID();
            String SPName = "MGetmagentsalesratemasternew";
            String Param = "createdby|username";
            // Values are pipe-joined in the same order as Param, for example creator "u1" and
            // UserId "%" give "u1|%".
            String ParamValue = MUserLogin.getInstance().getUserLoginID() +"|" + UserId;
            String[] datavalue = {SPName, Param, ParamValue};
            if (login_LoginTypeID.equals("9") || login_LoginTypeID.equals("10") || login_LoginTypeID.equals("11")) {
            } else {
                new LocalAsyncTask(datavalue, enumCall.GET_LOTERY_DATA).execute();
            }
        }catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "loadData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Loads the stockist list only in ADD mode, choosing the procedure by login type: "2" queries
     * sub-stockists, "3" agents, "1" or "5" stockists. For any other allowed type the three
     * strings stay empty and the task is still started with them.
     */
    private void getSubStockiest(String SubStockiest) {
        try{
            if (FLAG.equals("ADD")) {
                String login_LoginTypeID = MUserLogin.getInstance().getTypeOfLoginID();
                String login_LoginName = MUserLogin.getInstance().getUserLoginID();
                String Param = "";
                String ParamValue = "";
                String SPName = "";
                if (login_LoginTypeID.equals("9") || login_LoginTypeID.equals("10") || login_LoginTypeID.equals("11")) {

                } else {
                    if (login_LoginTypeID.equals("2")) {
                        SPName = "MGetsubstockist1";
                        Param = "loginid|customer";
                        ParamValue = login_LoginName + "|" + SubStockiest;
                    }
                    if (login_LoginTypeID.equals("3")) {
                        SPName = "MGetagent2";
                        Param = "loginid|customer";
                        ParamValue = login_LoginName + "|" + SubStockiest;
                    }
                    if (login_LoginTypeID.equals("1") || login_LoginTypeID.equals("5")) {
                        SPName = "MGetstockistRate2";
                        Param = "customer";
                        ParamValue = SubStockiest;
                    }
                    String[] datavalue = {SPName, Param, ParamValue};
                    new LocalAsyncTask(datavalue, enumCall.GETSUBSTOCKISTDATA).execute();
                }
            }
        }catch(Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("StockistRateMasterCommon", "getStockist", e.toString(),String.valueOf(
                                e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Loads the lotteries matching LotteryName for the multi-select, filtered by the current
     * group; the reply fills the spinner in the GET_LOTERY_SPINNER_DATA handler.
     */
    private void GetLotteryByName(String LotteryName) {
        try {
            String login_LoginTypeID = MUserLogin.getInstance().getTypeOfLoginID();
            String Param = "lotteryname|Logintype|Loginuser|grp";
            // For example name "%", login type "2", user "u1" and group "00" give "%|2|u1|00".
            String ParamValue = LotteryName + "|" + login_LoginTypeID + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + grp;
            String SPName = "MGetlotterymasterbyname1_";
            String[] datavalue = {SPName, Param, ParamValue};
            if (login_LoginTypeID.equals("9") || login_LoginTypeID.equals("10") || login_LoginTypeID.equals("11")) {
            } else {
                new LocalAsyncTask(datavalue, enumCall.GET_LOTERY_SPINNER_DATA).execute();
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "GetLotteryByName", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Add opens the form for a new entry, Cancel returns to the idle state, and Save validates
        // then starts the insert chain.
        switch (v.getId()) {
            case R.id.btnAdd:
                Global.StkRateMDELETEFLAG = "ADD";
                txtAmount.setText("");
                disableAdd();
                break;
            case R.id.btnCancel:
                disableCancel();
                break;
            case R.id.btnSave:
                Global.StkRateMDELETEFLAG = "ADD";
                // A name typed but not picked from the list leaves typeoflogin null, so the field
                // is cleared and refocused instead of saving.
                if (ATStockistName.getText().toString().isEmpty() || typeoflogin == null) {
                    ATStockistName.setText("");
                    ATStockistName.requestFocus();
                } else {
                    amount = txtAmount.getText().toString().trim();
                    if (amount.isEmpty() ) {
                        // With no amount, a focus listener is installed that opens the keyboard
                        // once the field gains focus; posting to the view lets the focus change
                        // finish before the keyboard is requested.
                        txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {

                                txtAmount.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(txtAmount, InputMethodManager.SHOW_IMPLICIT);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });

                        txtAmount.requestFocus();
                    } else {
                        String login_LoginTypeID = MUserLogin.getInstance().getTypeOfLoginID();
                        if (login_LoginTypeID.equals("9") || login_LoginTypeID.equals("10") || login_LoginTypeID.equals("11")) {
                        } else {
                            // The form is locked before the first insert; if no lottery is
                            // selected nothing is sent but the form stays locked until Add or
                            // Cancel.
                            Lotery = ATLotteryName.getSelectedItems();
                            disableSave();
                            try {
                                List<MTicket> selectedLotreyID = ATLotteryName.getSelectedItems();
                                callRepeat = "TRUE";
                                if (selectedLotreyID.size() > 0) {
                                    // Only the first lottery is sent here; the
                                    // GET_INSERT_SUBSTOCKIEST handler sends the rest one at a
                                    // time.
                                    callspMInsertSubstockist(0, selectedLotreyID.get(0).getLotteryID());
                                }
                            } catch (Exception e) {
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "onClickSave", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
    /**
     * Sends one insert or delete of a rate for lottery Selctedlotreyid; i is its position in
     * Lotery and is passed along in the task data so the result handler can continue from it.
     */
    public void callspMInsertSubstockist(int i, String Selctedlotreyid) {
        try {
            String SPName = "MInsertmagentsalesratemasterNEW";
            String Params = "lotteryid|customer|subamt|agntamt|createdby|action";
            String values = MUserLogin.getInstance().getUserLoginID();
            String ParamValue = "";
            String action = "";
            // ADD gives action "I"; any other mode gives an empty action unless the delete branch
            // below sets "D".
            action = FLAG.equals("ADD") ? "I" : "";
            String LotteryID = Selctedlotreyid;
            if (checked == false) {
                if (FLAG.equals("DELETE")) {
                    action = "D";
                    // For a delete the lottery and customer ids come from the views' tags instead
                    // of the selection and the picked stockist.
                    LotteryID = ATLotteryName.getTag().toString();
                    customer = ATStockistName.getTag().toString();
                }
            }
            if (callRepeat.equals("TRUE")) {
                // The amount goes in one of two slots: a delete or a stockist with login type
                // other than 3 sends subamt 0 and agntamt amount, and login type 3 sends subamt
                // amount and agntamt 0. For example lottery "L7", customer "c9", amount "1.5",
                // creator "u1", type 3, ADD gives "L7|c9|1.5|0|u1|I".
                ParamValue = FLAG.equals("DELETE") ? LotteryID + "|" + customer + "|" + "0" + "|" + amount + "|" + values + "|" + action : typeoflogin.equals(3) ? LotteryID + "|" + customer + "|" + amount + "|0|" + values + "|" + action : LotteryID + "|" + customer + "|0|" + amount + "|" + values + "|" + action;
                Params = "lotteryid|customer|subamt|agntamt|createdby|action";
            } else {
                // A callRepeat value other than "TRUE" or "FALSE" leaves both strings empty.
                Params = "";
                ParamValue = "";
            }
            if (callRepeat.equals("FALSE")) {
                Params =  "lotteryid|customer|subamt|agntamt|createdby|action";
                ParamValue = FLAG.equals("DELETE") ?  LotteryID + "|" + customer + "|" + "0" + "|" + amount + "|" + values + "|" + action :  typeoflogin.equals(3) ? LotteryID + "|" + customer + "|" + amount + "|0|" + values + "|" + action :  LotteryID + "|" + customer + "|0|" + amount + "|" + values + "|" + action;
            }
            // Entries 3 and 4 are not sent to the server; they carry the chain index and repeat
            // flag through to postExecte.
            String[] datavalue = {SPName, Params, ParamValue, String.valueOf(i),callRepeat};
            new LocalAsyncTask(datavalue, enumCall.GET_INSERT_SUBSTOCKIEST).execute();

            // The inputs are cleared right after queueing, so later links rely on the amount,
            // customer and Lotery fields rather than the views.
            txtAmount.setText("");
            ATLotteryName.clearAll();
            ATStockistName.setText("");

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "callspMInsertSubstockist", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the blank placeholder row. The loop keeps the last row whose login id
        // equals the clicked view's tag; with no match it falls back to row 0.
        if (position > 0) {
            try {
                int TotalValues = MStockiestRateMstdataLotery.getInstance().getLoteriesList()
                        .size();
                int valuesAreEqualAt = 0;
                for (int i = 1; i < TotalValues; i++) {
                    if (MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getUserLoginID()
                            .equals(view.getTag().toString())) {
                        valuesAreEqualAt = i;
                    }
                }
                ATStockistName.setText(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(valuesAreEqualAt).getCustomer());
                getLoteryTableData(ATStockistName.getText().toString());
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "onItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }
    /**
     * Runs one stored-procedure call off the UI thread, showing a non-cancellable progress dialog
     * until postExecte receives the result on the UI thread.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final enumCall enumCall;
        private final String[] datavalue;
        private ProgressDialog alertDialog;
        private AlertDialog connectionDailog;

        /**
         * datavalue holds at least procedure name, parameter names and values; inserts add a chain
         * index and repeat flag.
         */
        public LocalAsyncTask(final String[] datavalue, enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            connectionDailog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // Every call type sends the same first three entries; the tag matters only when
            // postExecte routes the result.
            switch (enumCall) {
                case GET_LOTERY_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GETSUBSTOCKISTDATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_LOTERY_SPINNER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_INSERT_SUBSTOCKIEST:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_INSERT_MSTOCKIEST_LOADDATA2:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, responce, datavalue);
        }
    }
    /**
     * Routes a finished call by its tag; any exception inside the handlers is logged when the
     * network is available and otherwise dropped.
     */
    public void postExecte(enumCall enumCall, Object responce, String[] datavalue) {
        try {
            switch (enumCall) {
                case GET_LOTERY_DATA:
                    // After a valid parse the rate table is rebuilt from the sub-stockist rate
                    // singleton, and the selection table is hidden.
                    SubstockiestRateMasterCommonParser subParser = new SubstockiestRateMasterCommonParser();
                    boolean isdatavalid = subParser.parseData(responce);
                    if (isdatavalid) {
                        tableSelectLotery.setVisibility(View.INVISIBLE);
                        SubstockiestRateMDataAdapter tableDataAdapter = new SubstockiestRateMDataAdapter(getActivity(),
                                MSubstockiestRateMasterLotery.getInstance().getLoteriesList(),"SUBSTOCKISTTRUE");
                        tableLotery.setDataAdapter(tableDataAdapter);

                    }
                    break;
                case GETSUBSTOCKISTDATA:
                    StockiestRateMstDataParser parser = new StockiestRateMstDataParser();
                    boolean isdatavalid1 = parser.parseData(responce);
                    if (isdatavalid1) {
                        // After a valid parse the stockist singleton becomes the autocomplete
                        // source, with the sub-stockist row adapter.
                        MStockiestRateMstdataLotery MStockiestRateMstdataLotery = com.ixdano.model.MStockiestRateMstdataLotery.getInstance();
                        SubstockiestRateMstAutocompleteArrayAdapter adapter = new SubstockiestRateMstAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, MStockiestRateMstdataLotery.getLoteriesList());
                        ATStockistName.setAdapter(adapter);
                        ATStockistName.requestFocus();
                    }
                    break;
                case GET_LOTERY_SPINNER_DATA:
                    LotteryDataParser lotteryDataParser = new LotteryDataParser(getActivity());
                    boolean isdatavalid0 = lotteryDataParser.parseData(responce, NetworkUtils.GetLotteryParams);
                    if (isdatavalid0) {
                        if (FLAG.equals("ADD")) {
                            // Only ADD mode fills the spinner; the first entry of the ticket list
                            // is removed before the rest become spinner items, and an empty
                            // remainder clears the spinner.
                            List<MTicket> selectedItems = MTicket.getInstance().getMTicketList();
                            try {
                                if (ATLotteryName != null && selectedItems.size() > 0) {
                                    List<MTicket> selectedItems1 = MTicket.getInstance().getMTicketList();
                                    selectedItems1.remove(0);
                                    if (selectedItems1.size() > 0) {
                                        // When lotteries are selected the amount field is cleared,
                                        // focused and the keyboard forced open, posted so it runs
                                        // after the spinner closes.
                                        ATLotteryName.setItems(selectedItems1, -1, false, new SpinnerListener() {
                                            @Override
                                            public void onItemsSelected(final List<MTicket> selectedItems) {
                                                txtAmount.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            txtAmount.setText("");
                                                            txtAmount.requestFocus();
                                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        ATLotteryName.clearAll();
                                    }
                                } else {
                                    ATLotteryName.clearAll();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                    break;
                case GET_INSERT_SUBSTOCKIEST:
                    // A failed insert stops the chain at this lottery, and later lotteries in
                    // Lotery are not sent.
                    if (EMPTY_RESULT.equals(responce)) {
                        Toast.makeText(getActivity(), "Record could not be saved", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The index is the one sent with this insert; with 3 lotteries the results for
                    // 0 and 1 start inserts 1 and 2, and the result for 2 gives 3, which ends the
                    // chain.
                    int i = Integer.parseInt(datavalue[3]);
                    i++;
                    String res = datavalue[4];
                    if (res.equals("TRUE") && i < Lotery.size()) {
                        // continue the save chain with the next lottery picked
                        callspMInsertSubstockist(i, Lotery.get(i).getLotteryID());
                    }
                    // These steps run after every successful link, so the table reloads and the
                    // toast shows once per lottery saved.
                    tableLotery.setVisibility(View.VISIBLE);
                    tableSelectLotery.setVisibility(View.INVISIBLE);
                    getLoteryTableData("%");
                    Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();
                    break;
            }
        }catch (Exception e){
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Calls the GetDataTableSP web method as a SOAP 1.1 envelope in .NET mode, passing the
     * procedure name, parameter names, pipe-joined values and the server and database from Global.
     * It blocks, so it runs only inside doInBackground. Any exception yields EMPTY_RESULT, so to
     * callers a transport failure looks the same as an empty data set.
     */
    public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {
        Object responce;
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

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransportSE = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            httpTransportSE.call(SOAP_ACTION, envelope);

            // getResponse returns the body's first property, which the parsers and the
            // EMPTY_RESULT comparison work on.
            responce = envelope.getResponse();
            Log.d("ResultEntry", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("ResultEntry", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception e) {
            responce = EMPTY_RESULT;
        }
        return responce;
    }
    /**
     * Puts the form in entry mode: inputs enabled, Select All cleared, the rate table shown, only
     * Save and Cancel active, and the group spinner reset.
     */
    void disableAdd() {
        ATLotteryName.setEnabled(true);
        ATStockistName.setEnabled(true);
        txtAmount.setEnabled(true);
        chSelectAll.setEnabled(true);
        chSelectAll.setChecked(false);
        tableLotery.setVisibility(View.VISIBLE);
        tableSelectLotery.setVisibility(View.INVISIBLE);
        ATStockistName.requestFocus();
        ATStockistName.setText("");
        btnadd.setEnabled(false);
        btnedit.setEnabled(false);
        btndelete.setEnabled(false);
        btnsave.setEnabled(true);
        btnCancel.setEnabled(true);
        spinnerAdaptor();
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }
    /**
     * Locks the inputs while the save chain runs; Add, Delete and Cancel stay active and Save is
     * disabled so the chain cannot be started twice.
     */
    void disableSave() {
        ATLotteryName.setEnabled(false);
        ATStockistName.setEnabled(false);
        txtAmount.setEnabled(false);
        chSelectAll.setEnabled(false);
        tableLotery.setEnabled(false);
        btnadd.setEnabled(true);
        btnedit.setEnabled(false);
        btndelete.setEnabled(true);
        btnsave.setEnabled(false);
        btnCancel.setEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }
    /**
     * Returns to ADD mode with the stockist and amount editable but the lottery spinner disabled,
     * and Save disabled until Add is pressed.
     */
    void disableCancel() {
        FLAG = "ADD";
        ATLotteryName.setEnabled(false);
        ATStockistName.setEnabled(true);
        txtAmount.setEnabled(true);
        tableLotery.setEnabled(false);
        chSelectAll.setChecked(false);
        btnadd.setEnabled(true);
        btnedit.setEnabled(false);
        btndelete.setEnabled(true);
        btnsave.setEnabled(false);
        btnCancel.setEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is "All", which maps to the wildcard group
        if (position == 0) {
            grp = "%";
        } else {
            grp = GroupSpinner.getSelectedItem().toString();
        }
        // The lottery list is reloaded with the new group only once a stockist name is present.
        if (!ATStockistName.getText().toString().isEmpty()) {
            GetLotteryByName("%");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Handles a pick from the stockist dropdown: it finds the stockist row, records its login type
     * and login id for Save, and loads its rates and lotteries.
     */
    private class StockistItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                try {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (position > 0) {
                    int TotalValues = MStockiestRateMstdataLotery.getInstance().getLoteriesList().size();
                    int valuesAreEqualAt = 0;
                    for (int i = 1; i < TotalValues; i++) {
                        if (MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getUserLoginID()
                                .equals(view.getTag().toString())) {
                            valuesAreEqualAt = i;
                        }
                    }
                    // A login type that is not a number throws NumberFormatException, caught
                    // below, and the fields after this line are left unchanged.
                    typeoflogin = Integer.valueOf(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(valuesAreEqualAt)
                            .getTypeOfLoginID());
                    ATStockistName.setText(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(valuesAreEqualAt).getCustomer());
                    customer = MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(valuesAreEqualAt).getUserLoginID();
                    getLoteryTableData(ATStockistName.getText().toString());
                    // Rebinds the table at once with whatever the rate singleton holds now; the
                    // GET_LOTERY_DATA result rebinds it again when it arrives.
                    SubstockiestRateMDataAdapter tableDataAdapter = new SubstockiestRateMDataAdapter(getActivity(),
                            MSubstockiestRateMasterLotery.getInstance().getLoteriesList(),"SUBSTOCKISTTRUE");
                    tableLotery.setDataAdapter(tableDataAdapter);
                    // Loads all lotteries for the current group so the user can select the ones to
                    // rate.
                    GetLotteryByName("%");
                    ATLotteryName.requestFocus();

                }
            }catch (NumberFormatException e){
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "StockistItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }
}
