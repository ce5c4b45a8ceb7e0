/*
 * A fragment that removes lottery favourites from a chosen customer, one stored-procedure call per
 * row. The user picks a customer in the autocomplete field, and that customer's rows load into the
 * table. Save then walks the rows whose status is "T" and sends a reversal call for each. Every
 * server call goes through CallStoreProcedure inside an AsyncTask, and postExecte or
 * LocalAsyncTaskInsert.onPostExecute handles the result. The customer list and the table rows live
 * in the MCustomerFavLotStockiest and MCustomerFavLotStockiestTable singletons, and the field's
 * tag holds the selected customer's login ID.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.ResultEntryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.StockiestAutocompleteArrayAdapter;
import com.ixdano.lib_table.adapter.CustomerFavReversalTableDataAdapter;
import com.ixdano.lib_table.adapter.FavReverselLoteryDataAdapter;
import com.ixdano.lib_table.view.CustomerFavLoteryReversalTableView;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MCustomerFavLotStockiest;
import com.ixdano.model.MCustomerFavLotStockiestTable;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CustomerFavLotStockiestParser;
import com.ixdano.network.CustomerFavStockiestTableParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as its own click listener for the save button and its own checked-change listener for the
 * select-all box. The field alertDialog is the saving loader, reused across the whole chain of
 * reversal calls.
 */
public class CustomerFavouriteLotteryReversal extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private boolean checked;
    private boolean selectAllChecked;
    private CheckBox chSelectAll;
    private AutoCompleteTextView AtStockistName;
    private Button btnsave;
    private String loteryID;
    private CustomerFavLoteryReversalTableView tableMLotteryMaster;
    private ProgressDialog alertDialog;
    int logintype,createdby;
    public String callRepeat="FALSE";
    public String IsCustomerChk="FALSE";
    public int Pos = 0;
    /**
     * Reads the login type and user ID from the MUserLogin singleton when the fragment is built,
     * so that singleton must already be filled. Integer.parseInt throws NumberFormatException if
     * either value is not numeric.
     */
    public CustomerFavouriteLotteryReversal() {
        MUserLogin mUserLogin = new MUserLogin();
        logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
        MUserLogin mUserLogin1 = new MUserLogin();
        createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_customer_fav_loterry_reversal, container, false);
        try {
            // The toolbar belongs to the host activity, not to this fragment's layout, so it is
            // looked up there and only changed when it exists.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) (getActivity().findViewById(R.id.toolbar));
                final TextView textViewToolbar = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                TextView btnExit = (TextView) toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");
                btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            if (fm.getBackStackEntryCount() > 0) {
                                // Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack
                                // entry, not just this fragment's, so Back returns to whatever
                                // sits under the whole stack.
                                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                textViewToolbar.setText("Customer Fav Lottery -Delete");
            }
        } catch (Exception e) {
        }
        try {
            // The layout view is a CustomAutoCompleteView, but it is held through the base
            // AutoCompleteTextView type.
            AtStockistName = (CustomAutoCompleteView) view.findViewById(R.id.etStockistName);
            chSelectAll = view.findViewById(R.id.cbSelectAll);
            tableMLotteryMaster= view.findViewById(R.id.tableView1);
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setCancelable(false);
            btnsave = view.findViewById(R.id.btnSave);
            btnsave.setOnClickListener(this);
            chSelectAll.setOnCheckedChangeListener(this);
            // Starts the first customer load with "%" as the search text. The autocomplete adapter
            // is filled later, when the response arrives in postExecte.
            LoadCustomerData("%");
            tableMLotteryMaster.setVisibility(View.VISIBLE);
            // hide the soft keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            AtStockistName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Acts only on the initial press, and only when the MResultEntryLotery list is
                    // non-empty. Returning false leaves the touch to the view's normal handling,
                    // so focus and the cursor still behave as usual.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        if (MResultEntryLotery.getInstance().getLoteriesList().size() != 0) {
                            MResultEntryLotery resultEntryLotery = MResultEntryLotery.getInstance();
                            // set adapter for auto complete text view.
                            ResultEntryAutocompleteArrayAdapter resultEntryAutocompleteArrayAdapter = new ResultEntryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, resultEntryLotery.getLoteriesList());
                            AtStockistName.setAdapter(resultEntryAutocompleteArrayAdapter);
                            AtStockistName.setText("");
                            AtStockistName.requestFocus();
                        }
                    }
                    return false;
                }
            });
            AtStockistName.addTextChangedListener(new TextChangeListner());
            AtStockistName.setOnItemClickListener(new LoteryItemClick());
            // View.setBackground exists only from API 16, so older devices keep the layout's
            // default background.
            if (Build.VERSION.SDK_INT >= 16) {
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            }
        } catch (Exception e) {
            // Errors are sent to MainActivity.ErrorLog only while a network is available, because
            // that log call needs connectivity. Offline, the exception is dropped silently.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CustomerFavouriteLotteryReversal", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        try{
            if(b)
            {
                selectAllChecked=true;
                tableMLotteryMaster.setVisibility(View.VISIBLE);

            }
            else {
                selectAllChecked=false;
            }
            List<MCustomerFavLotStockiestTable> items = MCustomerFavLotStockiestTable.getInstance().getListItems();
            for (int i = 0; i < items.size(); i++) {
                if(b){
                    items.get(i).setStatus("T");
                }
                else {
                    items.get(i).setStatus("F");
                }
            }
            tableMLotteryMaster.setDataAdapter(new FavReverselLoteryDataAdapter(getActivity(), MCustomerFavLotStockiestTable.getInstance().getListItems()));
        }
        catch (Exception e)
        {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CustomerFavouriteLotteryReversal", "onCheckedChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Rebuilds the autocomplete suggestions on each keystroke from the customer list in
     * MCustomerFavLotStockiest.
     */
    private class TextChangeListner implements TextWatcher {
        // Inside this method we are getting
        // the change in our text and then
        // filtering our array list with it.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Typing clears the tag, so text typed without picking a suggestion is not taken
                // as a selection. The save handler rejects a null tag.
                AtStockistName.setTag(null);
                // the first entry is an empty placeholder row
                List<MCustomerFavLotStockiest> mCustomerFavLotStockiestList= new ArrayList<>();
                MCustomerFavLotStockiest mCustomerFavLotStockiestn = new MCustomerFavLotStockiest();
                mCustomerFavLotStockiestList.add((MCustomerFavLotStockiest) mCustomerFavLotStockiestn);

                // Matching skips source index 0 and compares prefixes without regard to case. For
                // example, typing "al" keeps "Alpha" and "ALPS" but not "Val". Each match is
                // copied into a new object holding only customer, login ID, description and login
                // type.
                if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                    for (int i = 1; i < MCustomerFavLotStockiest.getInstance().getListItems().size(); i++) {
                        if (MCustomerFavLotStockiest.getInstance().getListItems().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            MCustomerFavLotStockiest mCustomerFavLotStockiest = new MCustomerFavLotStockiest();
                            mCustomerFavLotStockiest.setCustomer((MCustomerFavLotStockiest.getInstance().getListItems().get(i).getCustomer()));
                            mCustomerFavLotStockiest.setUserLoginID(MCustomerFavLotStockiest.getInstance().getListItems().get(i).getUserLoginID());
                            mCustomerFavLotStockiest.setDescription(MCustomerFavLotStockiest.getInstance().getListItems().get(i).getDescription());
                            mCustomerFavLotStockiest.setTypeOfLoginID(MCustomerFavLotStockiest.getInstance().getListItems().get(i).getTypeOfLoginID());
                            mCustomerFavLotStockiestList.add(mCustomerFavLotStockiest);
                        }
                    }
                    StockiestAutocompleteArrayAdapter stockiestAutocompleteArrayAdapter = new StockiestAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, mCustomerFavLotStockiestList);
                    AtStockistName.setAdapter(stockiestAutocompleteArrayAdapter);
                }
                // Empty text restores the full customer list in place of the filtered copy.
                if (s.length() == 0) {
                    MCustomerFavLotStockiest customerFavLotStockiest = MCustomerFavLotStockiest.getInstance();
                    // set adapter for auto complete text view.
                    StockiestAutocompleteArrayAdapter stockiestAutocompleteArrayAdapter = new StockiestAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, customerFavLotStockiest.getListItems());
                    AtStockistName.setAdapter(stockiestAutocompleteArrayAdapter);
                }
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("CustomerFavouriteLottery", "onTextChanged", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
    }

    /**
     * Position 0 is the empty placeholder row, so taking it does nothing.
     */
    private class LoteryItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position > 0) {
                View currentFocusedView = getActivity().getCurrentFocus();
                if (currentFocusedView != null) {
                    try {
                        InputMethodManager inputManager;
                        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Finds the customer whose login ID equals the tapped row view's tag. If no
                    // entry from index 1 on matches, customerIndex stays 0 and the entry at index
                    // 0 is used.
                    int customerIndex = 0;

                    for (int i = 1; i < MCustomerFavLotStockiest.getInstance().getListItems().size(); i++) {
                        if (MCustomerFavLotStockiest.getInstance().getListItems().get(i).getUserLoginID().equals(view.getTag().toString())) {
                            customerIndex = i;
                            break;
                        }
                    }
                    AtStockistName.setText(MCustomerFavLotStockiest.getInstance().getListItems().get(customerIndex).getCustomer());
                    // Storing the login ID as the tag marks this customer as selected for save.
                    // Typing afterwards clears it again.
                    AtStockistName.setTag(MCustomerFavLotStockiest.getInstance().getListItems().get(customerIndex).getUserLoginID());
                    // Loads the table for this customer right after the pick, so the table always
                    // matches the customer whose ID is in the tag.
                    GetLotteryTable(MCustomerFavLotStockiest.getInstance().getListItems().get(customerIndex).getUserLoginID());
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("CustomerFavouriteLottery", "onItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }
    }

    /**
     * Updates the message on every call but shows the dialog only once. Consecutive reversal calls
     * therefore swap the text, for example "Saving X ....", without flashing the dialog.
     */
    private void showLoader(String alertXmsg){
        alertDialog.setMessage(alertXmsg);
        if(!alertDialog.isShowing()){
            alertDialog.show();
        }
    }
    private void dismissLoader(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
    }

    /**
     * Chooses the stored procedure and its pipe-separated parameter names and values from the
     * login type, then runs LocalAsyncTask. For example, login type 3 with user ID 57 and search
     * "%" sends "MGetagent2", "loginid|customer", "57|%". Login types 9, 10 and 11 return before
     * any call is made.
     */
    void LoadCustomerData(String customerSearch) {
        try {
            String SPName = "", Param = "", Param_Val = "";

            MUserLogin mUserLogin = new MUserLogin();
            // These locals shadow the fields of the same names and re-read the singleton on each
            // call.
            int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            MUserLogin mUserLogin1 = new MUserLogin();
            int createdby = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            // The 13 branch is part of this else-if, but the checks that follow are separate ifs.
            // Later matches can overwrite the strings, and every type except 9, 10 and 11 reaches
            // the execute call.
            if (logintype == 9 || logintype == 10 || logintype == 11) {
                return;
            } else if (logintype == 13) {
                SPName = "MGetstockistCommissionAgent";
                Param = "customer|createdby";
                Param_Val = customerSearch + "|" + createdby;
            }
            if (logintype == 2) {
                SPName = "MGetsubstockist1";
                Param = "loginid|customer";
                Param_Val = createdby + "|" + customerSearch;
            }
            if (logintype == 3) {
                SPName = "MGetagent2";
                Param = "loginid|customer";
                Param_Val = createdby + "|" + customerSearch;
            }
            if (logintype == 4) {
                SPName = "MGetcustomer1";
                Param = "loginid|customer";
                Param_Val = createdby + "|" + customerSearch;
            }
            if (logintype == 6) {
                SPName = "MGetcustomer1";
                Param = "loginid|customer";
                Param_Val = createdby + "|" + customerSearch;
            }
            if (logintype == 1 || logintype == 5 || logintype == 7) {
                SPName = "MGetstockist21";
                Param = "customer|value";
                Param_Val = customerSearch + "|Y";
            }
            // The array layout {procedure, names, values} is what LocalAsyncTask.doInBackground
            // expects at indexes 0 to 2.
            String[] data = new String[3];
            data[0] = SPName;
            data[1] = Param;
            data[2] = Param_Val;
            CustomerFavouriteLotteryReversal.LocalAsyncTask localAsyncTask = new CustomerFavouriteLotteryReversal.LocalAsyncTask(data, CustomerFavouriteLotteryReversal.enumCall.LOAD_CUSTOMER_DATA);
            localAsyncTask.execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CustomerFavouriteLotteryReversal", "GetCustomerData()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                Toast.makeText(getActivity(), "Exception", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests the favourite rows of one customer, identified by login ID, through "loadticekt"
     * with the single parameter "cust". Login types 9, 10 and 11 build the request but return
     * without sending it.
     */
    private void GetLotteryTable(String Customer) {
        try {
            String SPName = "", Param = "", paramVal = "";
            String logType = MUserLogin.getInstance().getTypeOfLoginID();

            SPName = "loadticekt";
            Param = "cust";
            paramVal = Customer;
            String[] data = new String[3];
            data[0] = SPName;
            data[1] = Param;
            data[2] = paramVal;
            if (logType.equals("9") || logType.equals("10") || logType.equals("11")) {
                return;
            } else {
                CustomerFavouriteLotteryReversal.LocalAsyncTask localAsyncTask = new CustomerFavouriteLotteryReversal.LocalAsyncTask(data, CustomerFavouriteLotteryReversal.enumCall.GET_LOTERY_TABLE_DATA);
                localAsyncTask.execute();
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CustomerFavouriteLotteryReversal", "GetLotteryByName", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnSave:
                String LogTypeID=MUserLogin.getInstance().getTypeOfLoginID();
                String CustomerName=AtStockistName.getText().toString();
                // Login types 9, 10 and 11 fall through with no action and no message.
                if (LogTypeID.equals("9") || LogTypeID.equals("10") || LogTypeID.equals("11"))
                {

                }
                else {
                    // Both checks are needed. The text may be non-empty while the tag was cleared
                    // by typing, and the tag is set only by picking from the suggestion list.
                    if(CustomerName.isEmpty() || AtStockistName.getTag() == null){
                        Toast.makeText(getActivity(),"Please select a  customer",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    else {
                        try {
                            List<MCustomerFavLotStockiestTable> items = MCustomerFavLotStockiestTable.getInstance().getListItems();
                            // The loop stops at the first "T" row so only one request is in flight
                            // at a time. If no row is marked, nothing is sent and no message
                            // appears.
                            for (int i = 0; i < items.size(); i++) {
                                MCustomerFavLotStockiestTable item = items.get(i);
                                String value = items.get(i).getStatus();
                                if (value != null && value.equals("T")) {
                                    String LotteryMasterID = item.getLotteryMasterID();
                                    String TicketName = item.getTicketName();
                                    callspMInsertMCommission(LotteryMasterID, TicketName, i);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("CustomerFavouriteLotteryReversal", "onClickSave", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the "_CustomerFav_Reversal" call for one row and runs it in LocalAsyncTaskInsert. The
     * customer value is the tag, which holds a login ID, not the name shown in the field. For
     * example, tag "57" and lottery ID "12" give "57|12".
     */
    public void callspMInsertMCommission(String LotteryMasterID, String TicketName, int rowIndex) {
        try {
            String SPName = "";
            String Param = "";
            String Param_Val = "";
            String Custome_Name = "";
            String LotteryMaster_Id = "";
            Custome_Name = String.valueOf(AtStockistName.getTag());
            LotteryMaster_Id = LotteryMasterID;
            Param_Val = Custome_Name + "|" + LotteryMaster_Id;
            SPName = "_CustomerFav_Reversal";
            Param = "customer|lotteryid";
            // The loader stays up across the whole chain and is dismissed only when the chain
            // fails or finds no further row.
            showLoader("Saving " + TicketName + " ....");
            String[] data = new String[5];
            data[0] = SPName;
            data[1] = Param;
            data[2] = Param_Val;
            // The row index travels with the request so the task can resume scanning from the next
            // row once this call returns.
            data[3] = String.valueOf(rowIndex);
            data[4] = this.callRepeat;
            CustomerFavouriteLotteryReversal.LocalAsyncTaskInsert localAsyncTask = new CustomerFavouriteLotteryReversal.LocalAsyncTaskInsert(data, CustomerFavouriteLotteryReversal.enumCall.GET_INSERT_CUSTOMER_FAV_REVERSAL);
            localAsyncTask.execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CustomerFavouriteLotteryReversal", "callspMInsertMCommission", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    
    /**
     * Handles results of the read calls only. Reversal results go to LocalAsyncTaskInsert instead,
     * so GET_INSERT_CUSTOMER_FAV_REVERSAL has no case here. Each parser returns whether parsing
     * succeeded, and on success the adapters read their lists from the model singletons.
     */
    public void postExecte(CustomerFavouriteLotteryReversal.enumCall enumCallType, Object responce, final String[] datavalue) {
        try {
            switch (enumCallType) {
                case LOAD_CUSTOMER_DATA:
                    CustomerFavLotStockiestParser customerFavLotStockiestParser = new CustomerFavLotStockiestParser();
                    if (customerFavLotStockiestParser.parseData(responce)) {
                        MCustomerFavLotStockiest customerFavLotStockiest = MCustomerFavLotStockiest.getInstance();
                        // set adapter for auto complete text view.
                        StockiestAutocompleteArrayAdapter stockiestAutocompleteArrayAdapter = new StockiestAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, customerFavLotStockiest.getListItems());
                        AtStockistName.setVisibility(View.VISIBLE);
                        AtStockistName.requestFocus();
                        AtStockistName.setAdapter(stockiestAutocompleteArrayAdapter);
                        // Setting empty text also fires the text watcher, which installs the
                        // full-list adapter again for zero-length text.
                        AtStockistName.setText("");
                    }
                    break;
                case GET_LOTERY_TABLE_DATA:
                    Log.i("AsyncTask", "Responce Login :" + responce);

                    CustomerFavStockiestTableParser customerFavStockiestTableParser = new CustomerFavStockiestTableParser();
                    if (customerFavStockiestTableParser.parseData(responce)) {

                        // A fresh adapter is built over the singleton list, so the table shows the
                        // latest rows and the select-all handler changes these same objects.
                        tableMLotteryMaster.setDataAdapter(new FavReverselLoteryDataAdapter(getActivity(), MCustomerFavLotStockiestTable.getInstance().getListItems()));
                        tableMLotteryMaster.setVisibility(View.VISIBLE);
                    }

                    break;

            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("CustomerFavouriteLotteryReversal", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * Tags each AsyncTask with its request type so the shared completion path knows how to read
     * the response.
     */
    public enum enumCall {
        GET_INSERT_CUSTOMER_FAV_REVERSAL,
        GET_LOTERY_TABLE_DATA,
        LOAD_CUSTOMER_DATA
    }
    /**
     * Runs a read call with its own blocking progress dialog. This local dialog is separate from
     * the fragment's saving loader.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String[] datavalue;

        private final CustomerFavouriteLotteryReversal.enumCall enumCall;
        private AlertDialog internetDialog;
        private ProgressDialog alertDialog;

        public LocalAsyncTask(final String[] datavalue, final CustomerFavouriteLotteryReversal.enumCall enumCall) {
            this.datavalue = datavalue;
            this.enumCall = enumCall;
        }

        @Override
        protected void onPreExecute() {

            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            // The dialog from NetworkUtils.dialog is stored but never shown by this class.
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");

        }

        @Override
        protected Object doInBackground(final String... strings) {
            Object object = null;
            // All three request types take the same path. The varargs parameter is unused because
            // execute() is called with no arguments and the data comes from the constructor.
            switch (enumCall) {
    
                case LOAD_CUSTOMER_DATA:
                case GET_LOTERY_TABLE_DATA:
                case GET_INSERT_CUSTOMER_FAV_REVERSAL:
                    object = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
              
            }
            return object;
        }

        @Override
        protected void onPostExecute(final Object responce) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // A null response, which CallStoreProcedure returns on failure, is replaced with a
            // fixed empty-result text. The parsers therefore always receive a non-null object.
            postExecte(enumCall, responce != null ? responce : "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }", datavalue);
        }
    }

    /**
     * Runs one reversal call and, when it returns, starts the next one. There is no dialog of its
     * own; progress is shown with the fragment's showLoader.
     */
    public class LocalAsyncTaskInsert extends AsyncTask<String, Integer, Object> {
        private final String[] datavalue;
        private final CustomerFavouriteLotteryReversal.enumCall enumCall;
        private AlertDialog internetDialog;
        private ProgressDialog alertDialog;
        public LocalAsyncTaskInsert(final String[] datavalue, final CustomerFavouriteLotteryReversal.enumCall enumCall) {
            this.datavalue = datavalue;
            this.enumCall = enumCall;
        }
        @Override
        protected Object doInBackground(final String... strings) {
            return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
        }
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected void onPostExecute(final Object responce) {
            // A failed call ends the chain: later "T" rows are not sent, and the ones already sent
            // stay reversed.
            if (responce == null) {
                dismissLoader();
                Toast.makeText(getActivity(), "Unable to save, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            int selPos = Integer.parseInt(datavalue[3]);
            List<MCustomerFavLotStockiestTable> items = MCustomerFavLotStockiestTable.getInstance().getListItems();
            // continue with the next selected row; finish once none is left
            boolean nextFound = false;
            // Scans only past the row just sent. For example, with statuses F,T,F,T,F, save sends
            // row 1. Its completion finds row 3, and row 3's completion finds nothing after it, so
            // the chain finishes.
            for (int i = selPos + 1; i < items.size(); i++) {
                MCustomerFavLotStockiestTable item = items.get(i);
                String value = items.get(i).getStatus();
                if (value != null && value.equals("T")) {
                    String LotteryMasterID = item.getLotteryMasterID();
                    String TicketName = item.getTicketName();
                    callspMInsertMCommission(LotteryMasterID, TicketName, i);
                    nextFound = true;
                    break;
                }
            }
            if (!nextFound) {
               dismissLoader();
                // Unchecking select-all fires onCheckedChanged only if the box was checked, and
                // that sets every row to "F". The text and tag are then cleared, and the customer
                // list reloads with "%".
                chSelectAll.setChecked(false);
                AtStockistName.setText("");
                // The tag becomes an empty string, not null. A later save is still refused because
                // the text is empty.
                AtStockistName.setTag("");
                LoadCustomerData("%");
                tableMLotteryMaster.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();
              }
        }
    }

    /**
     * Sends every request to the single "GetDataTableSP" SOAP operation, passing the procedure
     * name, the parameter names, the values, and the server and database names taken from Global.
     * It runs on the AsyncTask background thread.
     */
    public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {
        String SERVER_NAME = Global.getInstance().getServerName();
        String DB_NAME = Global.getInstance().getDbName();
        // Starts from the fixed empty-result text, but both exits return either the service
        // response or null.
        Object object = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        try {
            final SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", SERVER_NAME);
            request.addProperty("DBName", DB_NAME);
            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet = true sets ksoap2 to encode the request in the form a .NET web service
            // expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            final HttpTransportSE httpTransportSE = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            httpTransportSE.call(SOAP_ACTION, envelope);
            // getResponse returns the body's result object, which the parsers read as a data-table
            // response.
            object = envelope.getResponse();
            Log.d("ResultEntry", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("ResultEntry", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (final Exception exception) {
            // no result when the call fails
            Log.e("CustomerFavLotReversal", "CallStoreProcedure", exception);
            // Returning null is the failure signal. LocalAsyncTaskInsert stops its chain on null,
            // and LocalAsyncTask substitutes the empty-result text.
            object = null;
        }
        return object;
    }
}
