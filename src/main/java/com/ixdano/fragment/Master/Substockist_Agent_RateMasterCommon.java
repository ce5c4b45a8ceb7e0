/*
 * Lets a logged-in user set one rate amount for a chosen sub-stockist or agent across several
 * lotteries at once, through a SOAP web service that runs named stored procedures. Setup loads the
 * customer list and the existing rate table. Picking a customer from the autocomplete sets
 * customer and typeoflogin, reloads the table and requests the lottery options for the
 * multi-select. Each server call runs in LocalAsyncTask, which calls CallStoreProcedure off the UI
 * thread and hands the raw result to postExecte; postExecte switches on the enumCall tag, parses
 * into shared singleton lists and rebinds the views. Save sends one insert per selected lottery,
 * starting the next only after the previous response arrives.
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
import com.ixdano.autocomplete.SubstockiestRateMstAutocompleteArrayAdapter;
import com.ixdano.lib_table.adapter.CommAgentTableLoteryDataAdapter;
import com.ixdano.lib_table.adapter.SubstockiestRateMDataAdapter;
import com.ixdano.lib_table.view.CommAgentLoteryTableView;
import com.ixdano.lib_table.view.SubstockistRateMstTableView;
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements several listener interfaces itself; the group spinner and the select-all checkbox use
 * this instance, while the stockist autocomplete uses the inner StockistItemClick.
 */
public class Substockist_Agent_RateMasterCommon extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,AdapterView.OnItemSelectedListener {
    public String callRepeat = "FALSE";
    public String IsLotteryChk = "FALSE";
    public int Pos = 0;

    /**
     * Customer picker; its dropdown rows come from the shared MStockiestRateMstdataLotery list,
     * whose index 0 is a placeholder row.
     */
    private CustomAutoCompleteView ATStockistName;
    /**
     * Lottery multi-select; its items are filled by postExecte after GetLotteryByName, and
     * getSelectedItems drives the insert chain.
     */
    private MultiSpinnerSearch ATLotteryName;

    private Button btnadd, btndelete, btnedit, btnsave, btnCancel;

    private EditText txtAmount;
    private CheckBox chSelectAll;

    private SubstockistRateMstTableView tableLotery;
    private CommAgentLoteryTableView tableSelectLotery;

    /**
     * customer holds the user login ID of the picked row, not the shown name; amount holds the
     * trimmed amount text read when Save is pressed.
     */
    private String LotreryID, customer, amount;
    /**
     * Parsed from the picked row's login type. It stays null until a row is chosen from the list,
     * and Save refuses to run while it is null.
     */
    private Integer typeoflogin;
    /**
     * The shown code only ever sets this to "ADD". getSubStockiest and the lottery-list branch of
     * postExecte act only while it has that value.
     */
    private String FLAG = "ADD";
    private Spinner GroupSpinner;

    /**
     * Group filter choices; position 0 ("All") is sent as an empty string rather than as its
     * label.
     */
    String[] GroupValue = {"All","0", "00", "000"};
    /**
     * Sent as the last value to the lottery lookup. It is "%" until the spinner reports its first
     * selection, which then replaces it.
     */
    private String  grp = "%";

    private boolean selectAllChecked;

    private List<MTicket> Lotery;
    private boolean checked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views are found on this inflated layout; the toolbar belongs to the host activity and is
        // looked up there instead.
        View view = inflater.inflate(R.layout.frag_substockist_rate_master, container, false);

        try {

            // Kept in its own try so a host activity without these toolbar views does not stop the
            // rest of the setup.
            try {
                if (getActivity().findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                    TextView header = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    header.setText("Sub-Stockist Rate Master Common");

                    final TextView exit = (TextView) toolbar.findViewById(R.id.btnExit);

                    exit.setText("Back");
                    exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                FragmentManager manager = getActivity().getSupportFragmentManager();
                                if (manager.getBackStackEntryCount() > 0) {
                                    // With a null name and POP_BACK_STACK_INCLUSIVE, every
                                    // back-stack entry is popped, not just this screen's entry.
                                    manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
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
            GroupSpinner = (Spinner) view.findViewById(R.id.spGroup);
            GroupSpinner.setOnItemSelectedListener(this);

            tableLotery = (SubstockistRateMstTableView) view.findViewById(R.id.tableView);
            tableSelectLotery = (CommAgentLoteryTableView) view.findViewById(R.id.tableView1);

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

            // On each press, if the shared commission-agent list is not empty, the dropdown is
            // switched to that list and the text is cleared. Returning false lets the view handle
            // the touch normally. The cleared text also reaches the text watcher, whose empty-text
            // branch sets the adapter again.
            ATStockistName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        if (MCommAgentRateMstComndata.getInstance().getLoteriesList().size() != 0) {
                            MCommAgentRateMstComndata data = MCommAgentRateMstComndata.getInstance();
                            ComnAgentRateMstAutocompleteArrayAdapter adapter = new ComnAgentRateMstAutocompleteArrayAdapter(
                                    getActivity(),
                                    R.layout.commissionagent_list_view_row_item, data.getLoteriesList());
                            ATStockistName.setAdapter(adapter);
                            ATStockistName.setText("");
                            ATStockistName.requestFocus();
                        }
                    }
                    return false;
                }
            });

            // Both loads run as separate async tasks with their own progress dialogs. Their
            // results reach postExecte in whatever order the server answers. "%" is passed as the
            // match-all value.
            getSubStockiest("%");
            getLoteryTableData("%");
            tableLotery.setVisibility(View.VISIBLE);
            // The select-all table stays hidden until the select-all box is checked.
            tableSelectLotery.setVisibility(View.INVISIBLE);


            // Keeps the keyboard closed when the screen opens, even though the autocomplete later
            // requests focus.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            // Rebuilds the dropdown adapter on every text change so the suggestions match what has
            // been typed.
            ATStockistName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The filtered list starts with an empty placeholder, matching the full list
                    // where index 0 is skipped. Both the loop below (from i = 1) and the click
                    // handlers (index > 0) rely on that layout.
                    List<MStockiestRateMstdataLotery> lotArr = new ArrayList<>();
                    MStockiestRateMstdataLotery lotobj = new MStockiestRateMstdataLotery();
                    lotArr.add(lotobj);

                    // Case-insensitive prefix match on the customer name. For example, typing "al"
                    // keeps "Alpha Agency" and drops "Beta Sales". Text containing the given
                    // marker is left unfiltered.
                    if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                        for (int i = 1; i < MStockiestRateMstdataLotery.getInstance().getLoteriesList().size(); i++) {
                            if (MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getCustomer().toLowerCase()
                                    .startsWith(s.toString().toLowerCase())) {
                                MStockiestRateMstdataLotery model = new MStockiestRateMstdataLotery();
                                model.setUserLoginID(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getUserLoginID());
                                model.setCustomer(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getCustomer());
                                model.setTypeOfLoginID(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getTypeOfLoginID());
                                model.setDescription(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getDescription());
                                model.setPreferredDB(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(i).getPreferredDB());
                                lotArr.add(model);
                            }
                        }
                        SubstockiestRateMstAutocompleteArrayAdapter adapter = new SubstockiestRateMstAutocompleteArrayAdapter(getActivity(),
                                R.layout.stockiest_list_view_row_item, lotArr);
                        ATStockistName.setAdapter(adapter);
                    }
                    // When the text is cleared, the full list with its placeholder row comes back.
                    if (s.length() == 0) {
                        MStockiestRateMstdataLotery data = MStockiestRateMstdataLotery.getInstance();
                        SubstockiestRateMstAutocompleteArrayAdapter adapter = new SubstockiestRateMstAutocompleteArrayAdapter(getActivity(),
                                R.layout.stockiest_list_view_row_item, data.getLoteriesList());
                        ATStockistName.setAdapter(adapter);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Picking a row here is the only way customer and typeoflogin get set, and Save needs
            // both.
            ATStockistName.setOnItemClickListener(new StockistItemClick());

            // setBackground needs API 16. Only the look of Edit and Save changes here; their
            // enabled state is set later by the button-state methods.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            }
            spinnerAdaptor();
        } catch (NumberFormatException nfe) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "onCreateView", nfe.toString(), String.valueOf(nfe.getStackTrace()[0]), getActivity());
            }
        }
        return view;

    }

    /**
     * Fills the group spinner and preselects "0" (position 1). The resulting selection callback
     * then sets grp to "0". This also runs on each Add, which resets the group.
     */
    private void spinnerAdaptor() {
        try {
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, GroupValue);
            GroupSpinner.setAdapter(adapter);
            GroupSpinner.setSelection(adapter.getPosition("0"));
        } catch (Exception e) {
            MainActivity.ErrorLog("ActualWinningReport", "spinnerAdaptor", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Checking the box shows the select-all table and hides the rate table. Unchecking only clears
     * the marks and leaves the visibility as it is. CompoundButton calls this only when the state
     * really changes.
     */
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
            // Marks every entry of the shared MResultEntryLotery list in place, then rebinds the
            // table so the new check states are shown.
            List<MResultEntryLotery> tempLoteryList = MResultEntryLotery.getInstance().getLoteriesList();
            for (int i = 0; i < tempLoteryList.size(); i++) {
                if (isChecked) {
                    tempLoteryList.get(i).setChecked(true);
                } else {
                    tempLoteryList.get(i).setChecked(false);
                }
            }
            CommAgentTableLoteryDataAdapter adapter = new CommAgentTableLoteryDataAdapter
                    (getActivity(),
                            MResultEntryLotery.getInstance().getLoteriesList());
            tableSelectLotery.setDataAdapter(adapter);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "onCheckedChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Loads the saved rates. temp is either "%" for all rows or a customer name. For example, user
     * "U1" with temp "%" sends "U1|%" for "createdby|username". The result is handled by the
     * GET_LOTERY_DATA branch of postExecte.
     */
    private void getLoteryTableData(String temp) {

        try {
            String typeOgLogin = MUserLogin.getInstance().getTypeOfLoginID();
            String userloginID = MUserLogin.getInstance().getUserLoginID();
            String param = "createdby|username";

            String value = userloginID + "|" + temp;
            String SP = "";
            SP = "MGetmagentsalesratemasternew";
            String datavalue[] = {SP, param, value};
            // For login type codes "9", "10" and "11", no request is sent, and the table keeps
            // whatever it showed before.
            if (typeOgLogin.equals("9")) {
                return;
            } else if (typeOgLogin.equals("10")) {
                return;
            } else if (typeOgLogin.equals("11")) {
                return;
            } else {
                LocalAsyncTask ob = new LocalAsyncTask(datavalue, enumCall.GET_LOTERY_DATA);
                ob.execute(new String[0]);
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "loadData", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Loads the customers the logged-in user may rate; loginisd is a name pattern, "%" for all.
     * This runs only while FLAG is "ADD".
     */
    private void getSubStockiest(String loginisd) {
        try {
            if (FLAG.equals("ADD")) {
                String typeOgLogin = MUserLogin.getInstance().getTypeOfLoginID();
                String userLogin = MUserLogin.getInstance().getUserLoginID();
                String param = "", value = "", SP = "";

                if (typeOgLogin.equals("9")) {
                    return;
                } else if (typeOgLogin.equals("10")) {
                    return;
                } else if (typeOgLogin.equals("11")) {
                    return;
                } else {
                    // The procedure depends on the login type. "2" and "3" also send the user ID,
                    // for example "U1|%", while "1" and "5" send only the pattern. Any other type
                    // reaches the call with empty SP, param and value strings.
                    if (typeOgLogin.equals("2")) {
                        SP = "MGetsubstockist1";
                        param = "loginid|customer";
                        value = userLogin + "|" + loginisd;
                    }
                    if (typeOgLogin.equals("3")) {
                        SP = "MGetagent2";
                        param = "loginid|customer";
                        value = userLogin + "|" + loginisd;
                    }
                    if (typeOgLogin.equals("1") || typeOgLogin.equals("5")) {
                        SP = "MGetstockist2";
                        param = "customer";
                        value = loginisd;
                    }

                    String datavalue[] = {SP, param, value};
                    LocalAsyncTask ob = new LocalAsyncTask(datavalue, enumCall.GETSUBSTOCKISTDATA);
                    ob.execute(new String[0]);
                }
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "getSubStockiest", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Asks for the lottery options for the multi-select. With name "%", type "2", user "U1" and
     * grp "0", the value is "%|2|U1|0". When "All" is chosen, grp is empty and the value ends in
     * "|".
     */
    private void GetLotteryByName(String LotteryName) {
        try {
            String typeOgLogin = MUserLogin.getInstance().getTypeOfLoginID();
            String userloginID = MUserLogin.getInstance().getUserLoginID();
            String param = "lotteryname|Logintype|Loginuser|grp";
            String value = LotteryName + "|" + typeOgLogin + "|" + userloginID + "|" + grp;
            String SP = "";
            SP = "MGetlotterymasterbyname1_";
            String datavalue[] = {SP, param, value};
            if (typeOgLogin.equals("9")) {
                return;
            } else if (typeOgLogin.equals("10")) {
                return;
            } else if (typeOgLogin.equals("11")) {
                return;
            } else {
                LocalAsyncTask ob = new LocalAsyncTask(datavalue, enumCall.GET_LOTERY_SPINNER_DATA);
                ob.execute(new String[0]);
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "GetLotteryByName", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Edit and Delete share this listener, but only Save, Add and Cancel have cases here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Sets a shared flag in Global before any checks, so it changes even when
                // validation stops the save.
                Global.StkRateMDELETEFLAG = "ADD";
                // The checks run in order: a stockist name, a non-empty amount, a permitted login
                // type, then a customer picked from the list. The first failure moves focus to the
                // field that needs attention and ends the save.
                if (ATStockistName.getText().toString().isEmpty()) {
                    ATStockistName.setText("");
                    ATStockistName.requestFocus();
                    return;
                } else {
                    amount = txtAmount.getText().toString().trim();
                    if (amount.isEmpty()) {
                        // The focus listener posts the keyboard request so it runs after focus has
                        // moved. The listener stays attached to the field for later focus changes
                        // as well.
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
                        return;
                    } else {
                        String typeOgLogin = MUserLogin.getInstance().getTypeOfLoginID();
                        if (typeOgLogin.equals("9")) {
                            return;
                        } else if (typeOgLogin.equals("10")) {
                            return;
                        } else if (typeOgLogin.equals("11")) {
                            return;
                        } else {

                            // Typed text alone does not set these two fields; only a row picked in
                            // StockistItemClick does.
                            if (typeoflogin == null || customer == null) {
                                ATStockistName.requestFocus();
                                return;
                            }
                            Lotery = ATLotteryName.getSelectedItems();

                            // The inputs are locked before the first insert so the selection
                            // cannot change while postExecte walks the list by index.
                            disableSave();
                            try {
                                List<MTicket> Lotterynames = ATLotteryName.getSelectedItems();
                                callRepeat = "TRUE";

                                // Only the first lottery (index 0) is sent from here; postExecte
                                // sends the rest one at a time. With nothing selected, no request
                                // goes out and the form stays locked until Add or Cancel.
                                if (Lotterynames.size() > 0) {
                                    callspMInsertSubstockist(0, Lotterynames.get(0).getLotteryID());
                                }
                            } catch (Exception e) {
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "onClickSave", e.toString(),
                                            String.valueOf(e.getStackTrace()[0]), getActivity());
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.btnAdd:
                // Add clears the amount and reopens the form for a new entry through disableAdd.
                Global.StkRateMDELETEFLAG = "ADD";
                txtAmount.setText("");
                disableAdd();
                break;

            case R.id.btnCancel:
                disableCancel();
                break;
        }
    }

    /**
     * Sends the insert for one selected lottery. pos is its index in the selection, which
     * postExecte reads back from datavalue[3] to choose the next lottery. A null typeoflogin
     * throws here, and the error is caught and logged.
     */
    public void callspMInsertSubstockist(int pos, String SubLotID) {
        String datavalue[];
        try {

            String userloginID = MUserLogin.getInstance().getUserLoginID();
            String param = "action|lotteryid|customer|subamt|agntamt|createdby";
            String values = "";

            // typeoflogin is an Integer, so equals(3) compares it with a boxed 3. For type 3 the
            // amount goes into subamt and agntamt gets 0; for any other type it is the other way
            // round. For example, type 3, lottery "L7", customer "C9", amount "1.5" and user "U1"
            // give "I|L7|C9|1.5|0|U1".
            if (typeoflogin.equals(3)) {
                values = "I" + "|" + SubLotID + "|" + customer + "|" + amount + "|" + 0 + "|" + userloginID;
            } else {
                values = "I" + "|" + SubLotID + "|" + customer + "|" + 0 + "|" + amount + "|" + userloginID;
            }

            // Only the first three elements go to the server. The index and callRepeat ride along
            // for postExecte.
            datavalue = new String[]{"MInsertmagentsalesratemasterNEW", param, values, String.valueOf(pos), callRepeat};
            LocalAsyncTask obj = new LocalAsyncTask(datavalue, enumCall.GET_INSERT_SUBSTOCKIEST);
            obj.execute(new String[0]);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "callspMInsertSubstockist", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Position 0 is the placeholder row and is ignored. This handler sets the name and reloads the
     * table, but unlike StockistItemClick it does not set customer or typeoflogin.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i > 0) {
            try {
                int k = 0;
                // Finds the row whose user login ID equals the clicked view's tag. If several rows
                // match, the last one wins. If none matches, k stays 0 and the placeholder row is
                // used.
                for (int j = 1; j < MStockiestRateMstdataLotery.getInstance().getLoteriesList().size(); j++) {
                    if (MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(j).getUserLoginID()
                            .equals(view.getTag().toString())) {
                        k = j;
                    }
                }
                ATStockistName.setText(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(k).getCustomer());
                getLoteryTableData(ATStockistName.getText().toString());
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "onItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }

    }

    /**
     * The item listener actually attached to the stockist autocomplete. It records the picked
     * customer and starts the dependent loads.
     */
    private class StockistItemClick implements AdapterView.OnItemClickListener {

        StockistItemClick() {

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int index,
                                long arg3) {
            try {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden first and in its own try, so a failure here does not
                    // block the selection.
                    imm.hideSoftInputFromWindow(arg1.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (index > 0) {
                    // Same tag-to-row match as onItemClick: the last matching index wins, and 0
                    // (the placeholder) is used when nothing matches.
                    int k = 0;
                    for (int j = 1; j < MStockiestRateMstdataLotery.getInstance()
                            .getLoteriesList().size(); j++) {
                        if (MStockiestRateMstdataLotery.getInstance().getLoteriesList()
                                .get(j).getUserLoginID().equals(arg1.getTag().toString())) {
                            k = j;
                        }
                    }
                    // A login type that is not numeric throws NumberFormatException, which the
                    // outer catch logs. In that case customer and the name are not updated.
                    typeoflogin = Integer.valueOf(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(k).getTypeOfLoginID());
                    // Setting the text also runs the text watcher, which narrows the dropdown to
                    // names starting with the picked name.
                    ATStockistName.setText(MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(k).getCustomer());
                    customer = MStockiestRateMstdataLotery.getInstance().getLoteriesList().get(k).getUserLoginID();
                    // The reload is asynchronous, so the adapter bound just below shows the shared
                    // list as it was before. The GET_LOTERY_DATA branch rebinds the table when the
                    // new rows arrive.
                    getLoteryTableData(ATStockistName.getText().toString());
                    SubstockiestRateMDataAdapter adapter1 = new SubstockiestRateMDataAdapter
                            (getActivity(),
                                    MSubstockiestRateMasterLotery.getInstance().getLoteriesList(), "SUBSTOCKISTTRUE");
                    tableLotery.setDataAdapter(adapter1);

                    // Loads all lotteries ("%") for the current group so the multi-select can be
                    // filled for this customer.
                    GetLotteryByName("%");
                    ATLotteryName.requestFocus();
                }
            } catch (NumberFormatException nfe) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "StockistItemClick", nfe.toString(), String.valueOf(nfe.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    /**
     * One instance per server call. datavalue[0..2] are the procedure name, the pipe-joined
     * parameter names and the pipe-joined values; any later elements are read only by postExecte.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final String[] datavalue;
        private final enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] Datavalue, enumCall getData) {
            this.datavalue = Datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled and is dismissed in onPostExecute, so the
            // screen stays blocked until the call returns.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        /**
         * All five enumCall values go to the same stored-procedure call. The urls argument is
         * ignored, which is why execute is given an empty array.
         */
        protected Object doInBackground(String... urls) {
            Object Result = null;
            switch (enumCall) {
                case GET_LOTERY_DATA:
                case GETSUBSTOCKISTDATA:
                case GET_LOTERY_SPINNER_DATA:
                case GET_INSERT_SUBSTOCKIEST:
                case GET_INSERT_MSTOCKIEST_LOADDATA2:
                    Result = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    return Result;
                default:
                    break;
            }
            return null;

        }

        /**
         * Runs on the UI thread and forwards even a null result, so each postExecte branch must
         * handle a failed call itself.
         */
        protected void onPostExecute(Object result) {
            if (alertDialog != null)
                alertDialog.dismiss();
            postExecte(enumCall, result, datavalue);
        }
    }

    /**
     * Each branch returns except the lottery-list branch, which breaks out of the switch to reach
     * the block that fills the multi-select. Parsers fill shared singleton lists, and the views
     * are rebound from those lists.
     */
    public void postExecte(enumCall call, Object result, String[] datavalue) {
        List<MTicket> todaysLotteryList = null;
        try {
            switch (call) {
                // On a successful parse, the rate table is rebound from the shared
                // MSubstockiestRateMasterLotery list and the select-all table is hidden. On
                // failure, both tables are left unchanged.
                case GET_LOTERY_DATA:
                    SubstockiestRateMasterCommonParser parser3 = new SubstockiestRateMasterCommonParser();
                    if (parser3.parseData(result)) {
                        tableSelectLotery.setVisibility(View.INVISIBLE);
                        SubstockiestRateMDataAdapter adapter1 = new SubstockiestRateMDataAdapter
                                (getActivity(), MSubstockiestRateMasterLotery.getInstance().getLoteriesList(), "SUBSTOCKISTTRUE");
                        tableLotery.setDataAdapter(adapter1);
                    }
                    return;
                // Rebinds the autocomplete with the full parsed customer list, placeholder row
                // included.
                case GETSUBSTOCKISTDATA:
                    StockiestRateMstDataParser stockiest = new StockiestRateMstDataParser();
                    if (stockiest.parseData(result) == true) {
                        MStockiestRateMstdataLotery data = MStockiestRateMstdataLotery.getInstance();
                        SubstockiestRateMstAutocompleteArrayAdapter adapter = new SubstockiestRateMstAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, data.getLoteriesList());
                        ATStockistName.setAdapter(adapter);
                        ATStockistName.requestFocus();
                    }
                    return;
                case GET_LOTERY_SPINNER_DATA:

                    LotteryDataParser lotterys = new LotteryDataParser(getActivity());
                    boolean status = lotterys.parseData(result, NetworkUtils.GetLotteryParams);
                    // todaysLotteryList is set only when parsing succeeds while FLAG is "ADD".
                    // Every other path returns and leaves the multi-select as it was.
                    if (status) {
                        if (FLAG.equals("ADD")) {
                            todaysLotteryList = MTicket.getInstance().getMTicketList();
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                    break;
                case GET_INSERT_SUBSTOCKIEST:
                    // CallStoreProcedure returns null on any failure. The chain stops here: the
                    // remaining lotteries are not sent and the form stays locked.
                    if (result == null) {
                        Toast.makeText(getActivity(), "Record could not be saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int Callpos = 0;
                    // The next index is the one just answered plus one. With three lotteries
                    // selected, the reply for index 0 sends index 1, and the reply for index 1
                    // sends index 2. The reply for index 2 gives 3, which is not less than 3, so
                    // nothing more is sent.
                    Callpos = Integer.parseInt(datavalue[3]) + 1;
                    List<MTicket> Lotterynames = ATLotteryName.getSelectedItems();
                    if (Callpos < Lotterynames.size()) {
                        callspMInsertSubstockist(Callpos, Lotterynames.get(Callpos).getLotteryID());
                    } else {
                        Callpos = 0;
                    }

                    // Only the reply for the last selected index resets the form and reloads the
                    // full table. In the three-lottery example, that is the reply for index 2.
                    if (Integer.parseInt(datavalue[3]) == (Lotterynames.size()) - 1) {
                        tableLotery.setVisibility(View.VISIBLE);
                        tableSelectLotery.setVisibility(View.INVISIBLE);
                        txtAmount.setText("");
                        ATLotteryName.clearAll();
                        ATStockistName.setText("");
                        getLoteryTableData("%");
                        Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();

                    }
                    return;
                default:
                    return;

            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "postExecte", ex.toString(),
                        String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
            return;
        }
        // Fill the lottery multi-select with the loaded list, dropping its first entry
        try {
            // Reached only from the lottery-list branch, where todaysLotteryList has just been
            // set.
            if ((ATLotteryName != null) && (todaysLotteryList.size() > 0)) {

                List<MTicket> todayList = MTicket.getInstance().getMTicketList();
                todayList.remove(0);

                // If the loaded list held only one entry, nothing is left after the removal and
                // the multi-select is cleared.
                if (todayList.size() > 0) {
                    ATLotteryName.setItems(todayList, -1, false, new SpinnerListener() {
                        @Override
                        public void onItemsSelected(List<MTicket> items) {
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

    /**
     * Tags each request so postExecte can pick how to handle its result.
     * GET_INSERT_MSTOCKIEST_LOADDATA2 is sent to the server like the others but falls into
     * postExecte's default branch.
     */
    public enum enumCall {
        GET_LOTERY_DATA, GETSUBSTOCKISTDATA, GET_INSERT_SUBSTOCKIEST,
        GET_INSERT_MSTOCKIEST_LOADDATA2, GET_LOTERY_SPINNER_DATA
    }

    /**
     * Called from doInBackground, so it blocks on the network. It sends a SOAP 1.1 GetDataTableSP
     * request carrying the procedure name, the pipe-joined parameter names and values, and the
     * server and database names held in Global. Any exception gives null. That includes a
     * getResources call made after the fragment has left its activity.
     */
    public Object CallStoreProcedure(String SP, String param, String values) {
        Global.getInstance();
        String serverName = Global.getServerName();
        Global.getInstance();
        String dB = Global.getDbName();

        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        Object result;
        try {
            SoapObject Request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            Request.addProperty("SP_Name", SP);
            Request.addProperty("Param", param);
            Request.addProperty("ParamVal", values);
            Request.addProperty("ServerName", serverName);
            Request.addProperty("DBName", dB);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = Request;
            // dotNet selects ksoap2's .NET-compatible encoding, which a .NET SOAP service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);

            // The response object is returned as it is; each parser in postExecte decides whether
            // it is usable.
            result = envelope.getResponse();
            Log.d("ResultEntry", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("ResultEntry", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception e) {
            result = null;
        }
        return result;

    }

    /**
     * Puts the form into entry mode: the inputs, Save and Cancel are enabled, and Add, Edit and
     * Delete are disabled. Unchecking select-all runs onCheckedChanged only if it was checked.
     * Clearing the stockist text makes the watcher restore the full list.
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));

        }
    }

    /**
     * Locks every input while the insert chain runs. Add and Cancel stay available to start a new
     * entry or to stop.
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Resets FLAG and turns Save off, so a new save needs Add first. The stockist and amount
     * fields stay editable while the lottery picker is disabled.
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
            btnCancel.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
        }
    }

    /**
     * Position 0 ("All") sends an empty grp; any other position sends its label, for example
     * position 2 sends "00". The lotteries are reloaded only once a stockist name is present, so
     * the options follow the chosen group.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == 0) {
            grp = "";
        } else {
            grp =  GroupSpinner.getSelectedItem().toString();
        }
        if (!ATStockistName.getText().toString().isEmpty()) {
            GetLotteryByName("%");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
