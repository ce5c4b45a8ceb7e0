/*
 * Lets a user pick a customer from a server-loaded list and choose which lotteries are that
 * customer's favourites, then saves the choice through a chain of SOAP stored-procedure calls. The
 * customer list lives in the MCustomerFavLotStockiest singleton and feeds the autocomplete field;
 * picking a customer sets CustomerID and loads that customer's lottery rows into the
 * MCustomerFavLotStockiestTable singleton, where a status of "T" marks a selected row. Saving runs
 * one call at a time: a rate check for each "T" row, then one delete, then one insert per "T" row,
 * with each step started from the previous step's onPostExecute. Every server call goes through
 * CallStoreProcedure on a background thread; lookups come back through LocalAsyncTask and
 * postExecte, and save steps come back through LocalAsyncTaskInsert. Caught exceptions go to
 * MainActivity.ErrorLog only while a network is available.
 */
package com.ixdano.fragment.Master;

import android.app.ProgressDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.ixdano.autocomplete.StockiestAutocompleteArrayAdapter;
import com.ixdano.lib_table.adapter.FavLoteryDataAdapter;
import com.ixdano.lib_table.view.FavLoteryTableView;
import com.ixdano.model.MCustomerFavLotStockiest;
import com.ixdano.model.MCustomerFavLotStockiestTable;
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

public class CustomerFavouriteLottery extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener{
    /**
     * Shared non-cancelable loader for the save chain, driven by showLoader and dismissLoader;
     * LocalAsyncTask shows its own dialog instead of this one.
     */
    private ProgressDialog alertDialog;
    /**
     * Its adapter is replaced on touch, on every text change and after the customer list loads, so
     * it always reflects the current filter.
     */
    private CustomAutoCompleteView AtStockistName;
    private Button btnsave;
    private CheckBox chSelectAll,chDoreversal;
    /**
     * Set only in onItemClick and nulled by every text change; the save guard and every save-step
     * parameter value depend on it.
     */
    private String CustomerID;
    private FavLoteryTableView tableview;
    private TextView lbDoreversal;
    /**
     * Only this declaration assigns FLAG, so the EDIT/DELETE guards in this class let loading run
     * every time.
     */
    private String FLAG = "ADD";
    private String IsLotteryChk = "FALSE";

    /**
     * Builds the view, retitles the host activity's toolbar, wires the listeners and starts
     * loading the customer list at once.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frg_customer_fav_lotery, container, false);

        try {

            // The toolbar belongs to the host activity, so this fragment rewrites its title and
            // the Back button's handler each time its view is created.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                tvTitle.setText("Customer Favourite Lottery");
                TextView btnExit=(TextView) toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");
                btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            if (fm.getBackStackEntryCount() > 0) {
                                // Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack
                                // entry, not only the one for this fragment.
                                fm.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Built once per view and reused by showLoader; being non-cancelable, the back key
            // cannot hide it while a save step is running.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setCancelable(false);
            AtStockistName = (CustomAutoCompleteView) view.findViewById(R.id.etStockistName);
            chSelectAll = (CheckBox) view.findViewById(R.id.cbSelectAll);
            tableview = (FavLoteryTableView) view.findViewById(R.id.tableView);
            btnsave=(Button)view.findViewById(R.id.btnSave);
            Button btn_add = (Button) view.findViewById(R.id.btnAdd);
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "%" is sent as the customer value, which onLoadData joins into the parameter
                    // string, for example "U1|%" for a login-type-2 user "U1".
                    if (!(FLAG.equals("EDIT")||FLAG.equals("DELETE"))){
                        onLoadData("%");
                    }
                }
            });
            btnsave.setOnClickListener(this);
            // Loads the customer list as soon as the view is created, so the field has suggestions
            // before the Add button is used.
            if (!(FLAG.equals("EDIT")||FLAG.equals("DELETE"))){
                onLoadData("%");
            }
            chSelectAll.setOnCheckedChangeListener(this);
            AtStockistName.addTextChangedListener(new CustomerFavouriteLottery.TextChangeListner());
            AtStockistName.setOnItemClickListener(this);
            AtStockistName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On the first touch, the full list is restored and the text cleared; the
                    // clear also fires the TextWatcher, which nulls CustomerID.
                    if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                        if (MCustomerFavLotStockiest.getInstance().getListItems().size() != 0) {
                            MCustomerFavLotStockiest data = MCustomerFavLotStockiest.getInstance();
                            StockiestAutocompleteArrayAdapter adapter = new StockiestAutocompleteArrayAdapter(getActivity(),
                                    R.layout.stockiest_list_view_row_item, data.getListItems());
                            AtStockistName.setAdapter(adapter);
                            AtStockistName.setText("");
                            AtStockistName.requestFocus();
                        }
                    }
                    // Returning false leaves the touch to the view itself, so focus and the
                    // keyboard still behave normally.
                    return false;
                }
            });

        }catch (NumberFormatException ex){
            // Only a NumberFormatException is caught here, and it is logged only when a network is
            // available.
            Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
            if(isInternet) {
                MainActivity.ErrorLog("CustomerFavouriteLottery", "onCreateView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }

        return view;
    }
    /**
     * Resolves the tapped suggestion to a customer and loads that customer's favourite-lottery
     * table.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {

        // Position 0 is ignored: the filtered list built in onTextChanged puts a blank entry
        // there, and the scans over the full list also start at 1.
        if (position > 0) {
            View view = this.getActivity().getCurrentFocus();
            if (view != null) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                        e.printStackTrace();
                   }
            }

            try {

                // The row view's tag is compared with each entry's user login ID; with no match,
                // newPosition stays 0 and entry 0 is used.
                int newPosition = 0;
                for (int i = 1; i < MCustomerFavLotStockiest.getInstance().getListItems().size(); i++) {
                    if (MCustomerFavLotStockiest.getInstance().getListItems().get(i).getUserLoginID().equals(v.getTag().toString())) {
                        newPosition = i;
                        break;
                    }
                }

                // Order matters: setText fires the TextWatcher, which nulls CustomerID, so
                // CustomerID must be assigned after it or save would refuse with "Please select a
                // customer".
                AtStockistName.setText(MCustomerFavLotStockiest.getInstance().getListItems().get(newPosition).getCustomer());
                CustomerID = MCustomerFavLotStockiest.getInstance().getListItems().get(newPosition).getUserLoginID();

                if (!CustomerID.isEmpty()){
                    // Entries are stored-procedure name, pipe-separated parameter names, and
                    // matching values, the layout CallStoreProcedure expects.
                    String params[]={"Get_CustomerFav","cust",CustomerID};
                    new CustomerFavouriteLottery.LocalAsyncTask(params, CustomerFavouriteLottery.enumCall.GET_FAV_LOTERY_TABLE).execute();
                }

            } catch (Exception ex) {
                Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
                if (isInternet) {
                    MainActivity.ErrorLog("CustomerFavouriteLottery", "onItemClick", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }

            }
            
        }
    }

    /**
     * Select-all handler; it also fires when the save chain unchecks the box programmatically.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        try {
            // Writes both the checked flag and the "T"/"F" status, because the save code reads
            // only the status.
            List<MCustomerFavLotStockiestTable> lstTemp = MCustomerFavLotStockiestTable.getInstance().getListItems();
            if (b) {
                for (int i = 0; i < lstTemp.size(); i++) {
                    lstTemp.get(i).setChecked(true);
                    lstTemp.get(i).setStatus("T");
                }
            } else {
                for (int i = 0; i < lstTemp.size(); i++) {
                    lstTemp.get(i).setChecked(false);
                    lstTemp.get(i).setStatus("F");
                }
            }
            // A fresh adapter is built over the same singleton list so the table redraws with the
            // new states.
            tableview.setDataAdapter(new FavLoteryDataAdapter(getActivity(), MCustomerFavLotStockiestTable.getInstance().getListItems()));
        }catch (Exception ex) {
            Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
            if (isInternet) {
                MainActivity.ErrorLog("CustomerFavouriteLottery", "onCheckedChanged", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }

    }

    /**
     * Filters the customer suggestions by prefix as the user types.
     */
    private class TextChangeListner implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {

                // Any edit drops the picked customer until one is picked from the list again.
                CustomerID = null;
                // The list starts with a blank placeholder so that index 0 stays a non-customer
                // entry, matching the position > 0 check in onItemClick.
                List<MCustomerFavLotStockiest> filteredList = new ArrayList<>();
                MCustomerFavLotStockiest obj = new MCustomerFavLotStockiest();
                filteredList.add(obj);

                if (charSequence.length() > 0) {
                    // Text that contains "com.eloto" leaves the current adapter unchanged.
                    if (!charSequence.toString().contains("com.eloto")) {
                        // Case-insensitive prefix match from index 1: typing "ra" keeps "Ravi
                        // Traders" and "RAJ Agency" but not "Surya". Each match is copied into a
                        // new object rather than shared.
                        for (int i3 = 1; i3 < MCustomerFavLotStockiest.getInstance().getListItems().size(); i3++) {
                            if (MCustomerFavLotStockiest.getInstance().getListItems().get(i3).getCustomer().
                                    toLowerCase().startsWith(charSequence.toString().toLowerCase())) {

                                MCustomerFavLotStockiest objNew = new MCustomerFavLotStockiest();
                                objNew.setCustomer(MCustomerFavLotStockiest.getInstance().getListItems().get(i3).getCustomer());
                                objNew.setUserLoginID(MCustomerFavLotStockiest.getInstance().getListItems().get(i3).getUserLoginID());
                                objNew.setDescription(MCustomerFavLotStockiest.getInstance().getListItems().get(i3).getDescription());
                                objNew.setTypeOfLoginID(MCustomerFavLotStockiest.getInstance().getListItems().get(i3).getTypeOfLoginID());
                                filteredList.add(objNew);
                            }
                        }

                        StockiestAutocompleteArrayAdapter adapter = new StockiestAutocompleteArrayAdapter(getActivity(),
                                R.layout.stockiest_list_view_row_item, filteredList);
                        AtStockistName.setAdapter(adapter);

                    }
                }
                // Empty text restores the unfiltered list rather than showing only the
                // placeholder.
                if (charSequence.length() == 0) {
                    MCustomerFavLotStockiest data = MCustomerFavLotStockiest.getInstance();
                    StockiestAutocompleteArrayAdapter adapter = new StockiestAutocompleteArrayAdapter(getActivity(),
                            R.layout.stockiest_list_view_row_item, data.getListItems());
                    AtStockistName.setAdapter(adapter);
                }
            }
            catch (Exception ex) {
                Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
                if (isInternet) {
                    MainActivity.ErrorLog("CustomerFavouriteLottery", "onTextChanged", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {


        }


    }

    /**
     * When the dialog is already showing, only the message changes, so chained save steps keep one
     * dialog on screen.
     */
    private void showLoader(String messege) {
        alertDialog.setMessage(messege);
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    private void dismissLoader() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Save handler: validates the customer and starts the save chain from the first selected row.
     */
    @Override
    public void onClick(View view) {
        try{
        if (view.getId() == R.id.btnSave) {
                String Lgiontype = MUserLogin.getInstance().getTypeOfLoginID();
                String customer = AtStockistName.getText().toString();
                // Login types 9, 10 and 11 get no response here; onLoadData skips the same types.
                if(!(Lgiontype.equals("9")||Lgiontype.equals("10")||Lgiontype.equals("11"))){
                    // Both checks are needed: typed text without a picked suggestion leaves
                    // CustomerID null.
                    if(customer.isEmpty() || CustomerID == null || CustomerID.isEmpty()){
                        Toast.makeText(getActivity(),"Please select a  customer",Toast.LENGTH_SHORT).show();

                    }else{
                        List<MCustomerFavLotStockiestTable> lstTemp = MCustomerFavLotStockiestTable.getInstance().getListItems();

                            // Only the first "T" row is checked here; each later row is reached
                            // from LocalAsyncTaskInsert.onPostExecute once the previous check
                            // replies.
                            boolean is_Unchck=true;
                            for(int i = 0; i<lstTemp.size(); i++){

                                MCustomerFavLotStockiestTable item = lstTemp.get(i);

                                if(lstTemp.get(i).getStatus().equals("T")){
                                    is_Unchck=false;
                                    String lotteryid = item.getLotteryMasterID();
                                    String lotteryname = item.getTicketName();
                                    callspMCheckRateDefine(lotteryid,lotteryname,i);
                                    break;
                                }
                            }
                            // With no "T" rows, the rate checks are skipped and the delete runs
                            // directly; its handler then reports success, so clearing every row
                            // removes all favourites.
                            if (is_Unchck){
                                callspMDeleteCustomerfavNEW();
                            }
                    }
                }

        }
        }catch (Exception ex) {
            Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
            if (isInternet) {
                MainActivity.ErrorLog("CustomerFavouriteLottery", "onClickSave", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Chooses the customer-list procedure and parameters from the login type and fetches the list
     * in the background.
     */
    private void onLoadData(String customer) {
        try {
            String lgiontype = MUserLogin.getInstance().getTypeOfLoginID();
            String loginuser = MUserLogin.getInstance().getUserLoginID();

            if(!(lgiontype.equals("9")||lgiontype.equals("10")||lgiontype.equals("11"))){
            String params[] = {"", "", ""};

            // Example: type "2", user "U1", customer "%" gives names "loginid|customer" and values
            // "U1|%".
            if (lgiontype.equals("2")) {
                params[0] = "MGetsubstockist1";
                params[1] = "loginid|customer";
                params[2] = loginuser + "|"+customer;
            }

            if (lgiontype.equals("3")) {
                params[0] = "MGetagent2";
                params[1] = "loginid|customer";
                params[2] = loginuser + "|"+customer;
            }

            if (lgiontype.equals("4")) {
                params[0] = "MGetcustomer1";
                params[1] = "loginid|customer";
                params[2] = loginuser + "|"+customer;
            }
            if (lgiontype.equals("13")) {
                params[0] = "MGetstockistCommissionAgent2";
                params[1] = "userlogin|customer";
                params[2] = loginuser + "|"+customer;
            }
            // Types 1, 5 and 7 send only the customer value, with no login ID.
            if (lgiontype.equals("1")||lgiontype.equals("5")||lgiontype.equals("7")) {
                params[0] = "MGetstockist2";
                params[1] = "customer";
                params[2] = customer;
            }

            // Any other login type leaves all three entries empty, and the task still runs with
            // them.
            new CustomerFavouriteLottery.LocalAsyncTask(params, CustomerFavouriteLottery.enumCall.GET_STOCKIST).execute();
        }
        }catch (Exception ex) {
            Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
            if (isInternet) {
                MainActivity.ErrorLog("CustomerFavouriteLottery", "onLoadData", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Fetches lotteries for the current login with the name "%"; the GET_ALL_LOTERY handler then
     * marks every returned row selected.
     */
    private void GetLotteryByName() {

        try {
            String params[] = {"MGetlotterymasterbyname1", "lotteryname|Logintype|Loginuser",
                    "%"+"|"+ MUserLogin.getInstance().getTypeOfLoginID() + "|" + MUserLogin.getInstance().getUserLoginID()};

            new CustomerFavouriteLottery.LocalAsyncTask(params, CustomerFavouriteLottery.enumCall.GET_ALL_LOTERY).execute();
        }catch (Exception ex) {
            Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
            if (isInternet) {
                MainActivity.ErrorLog("CustomerFavouriteLottery", "GetLotteryByName", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Entries 3 and 4 are not sent to the server; they carry the lottery name and row position so
     * the reply handler can report the name and continue from the next row.
     */
    public void callspMCheckRateDefine(String lotteryId,String loteryName,int Poaition) {
        try {
            // Example: customer "C7", lottery "L3", row 2 gives values "C7|L3", with "2" as entry
            // 4.
            String[] params = {"CheckRatedefined", "customer|lottery", CustomerID + "|" + lotteryId,loteryName,Poaition+""};
            showLoader("Checking Rate "+loteryName+" ....");
            new LocalAsyncTaskInsert(params, enumCall.CHK_RATE_DEFINED).execute();
        }catch (Exception ex) {
            Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
            if (isInternet) {
                MainActivity.ErrorLog("CustomerFavouriteLottery", "callspMCheckRateDefine", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }



    /**
     * Starts the delete step without showing the loader; it follows either the rate-check chain,
     * which has just dismissed it, or a save with no "T" rows.
     */
    public void callspMDeleteCustomerfavNEW() {
        try {
            String[] params = {"MDeleteCustomerfavNEW", "customer",CustomerID};
            new LocalAsyncTaskInsert(params, enumCall.DELETE_CUSTOMER_FAV_NEW).execute();
        }catch (Exception ex) {
            Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
            if (isInternet) {
                MainActivity.ErrorLog("CustomerFavouriteLottery", "callspMDeleteCustomerfavNEW", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Entry 3 carries the row position so the reply handler can scan forward from it for the next
     * "T" row.
     */
    public void callspMInsertCustomerfavNEW(String lotteryId,String lotteryName,int position) {
        try {
            String[] params = {"MInsertCustomerfavNEW", "customer|lottery", CustomerID + "|" + lotteryId,position+""};
            showLoader("Saving Fav "+lotteryName+" ....");
            new LocalAsyncTaskInsert(params, enumCall.INSERT_CUSTOMER_FAV_NEW).execute();
        }catch (Exception ex) {
            Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
            if (isInternet) {
                MainActivity.ErrorLog("CustomerFavouriteLottery", "callspMInsertCustomerfavNEW", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * GET_ calls return through LocalAsyncTask to postExecte, while CHK_RATE_DEFINED,
     * DELETE_CUSTOMER_FAV_NEW and INSERT_CUSTOMER_FAV_NEW return through LocalAsyncTaskInsert.
     */
    public enum enumCall{
        GET_STOCKIST,DELETE_CUSTOMER_FAV_NEW,INSERT_CUSTOMER_FAV_NEW,GET_FAV_LOTERY_TABLE,
        GET_ALL_LOTERY,CUSTOMER_FAV_REVERSAL,CHK_RATE_DEFINED
    }

    /**
     * Handles lookup replies on the UI thread: each parser checks the response, and the matching
     * singleton list is then shown. datavalue is not read.
     */
    public void postExecte(enumCall enumCall, Object response, String[] datavalue) {
        try {
            switch (enumCall) {
                case GET_STOCKIST:
                    CustomerFavLotStockiestParser parsingClass = new CustomerFavLotStockiestParser();
                    boolean isValid = parsingClass.parseData(response);

                    if (isValid) {
                        MCustomerFavLotStockiest data = MCustomerFavLotStockiest.getInstance();
                        StockiestAutocompleteArrayAdapter adapter = new StockiestAutocompleteArrayAdapter(getActivity(),
                                R.layout.stockiest_list_view_row_item, data.getListItems());
                        AtStockistName.setAdapter(adapter);
                        AtStockistName.requestFocus();
                        AtStockistName.setText("");
                        AtStockistName.setVisibility(View.VISIBLE);
                    } else {
                        // A failed parse of the customer list is shown as an "Invalid Login"
                        // dialog, and the field keeps its earlier adapter.
                        NetworkUtils.dialog(getActivity(), "", "Invalid Login").show();
                    }
                    break;

                case GET_FAV_LOTERY_TABLE:
                    CustomerFavStockiestTableParser favParsingClass = new CustomerFavStockiestTableParser();
                    boolean isValidFav = favParsingClass.parseData(response);

                    if (isValidFav) {
                        // The table is rebuilt from the MCustomerFavLotStockiestTable singleton,
                        // and each row's status decides its selection.
                        tableview.setDataAdapter(new FavLoteryDataAdapter(getActivity(), MCustomerFavLotStockiestTable.getInstance().getListItems()));
                    }
                    break;

                case GET_ALL_LOTERY:
                    CustomerFavStockiestTableParser favLoteryParsingClass = new CustomerFavStockiestTableParser();
                    boolean FavLoteryisValid = favLoteryParsingClass.parseData(response);

                    if (FavLoteryisValid) {
                        // Every fetched lottery is marked "T", so all of them would be saved
                        // unless the user clears some.
                        List<MCustomerFavLotStockiestTable> lstTemp = MCustomerFavLotStockiestTable.getInstance().getListItems();
                        for(int i = 0; i<lstTemp.size(); i++){
                            lstTemp.get(i).setStatus("T");
                        }
                        tableview.setDataAdapter(new FavLoteryDataAdapter(getActivity(), MCustomerFavLotStockiestTable.getInstance().getListItems()));
                    }
                    break;
            }
        }catch (Exception ex) {
            Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
            if (isInternet) {
                MainActivity.ErrorLog("CustomerFavouriteLottery", "postExecte", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Blocking SOAP call to GetDataTableSP that forwards the procedure name, parameter names,
     * values, server and database name. It is called only from doInBackground here.
     */
    public Object CallStoreProcedure(String SPName, String Param, String ParamVal) {

        // This string has the shape of an empty DataSet reply; it is returned on failure, and
        // LocalAsyncTaskInsert treats any String result as a failed call.
        String responseTemp = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        Object response = responseTemp;
        String shared_pref= Global.getInstance().getServerName();
        String strDbName=Global.getInstance().getDbName();
        final String SOAP_METHOD_NAME = "GetDataTableSP";
        final String SOAP_ACTION = "http://tempuri.org/" + SOAP_METHOD_NAME;

        try {

            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), SOAP_METHOD_NAME);
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", shared_pref);
            request.addProperty("DBName", strDbName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);



            envelope.bodyOut = request;
            // dotNet = true makes ksoap2 encode the request the way .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            // Blocks until the reply arrives; Android rejects network access on the main thread,
            // which is why callers run this from an AsyncTask.
            androidHttpTransport.call(SOAP_ACTION, envelope);


            response = envelope.getResponse();
            Log.d("ResultEntry", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("ResultEntry", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception ex) {
            // Any exception, including a timeout or a SOAP fault, falls back to the same
            // placeholder string instead of propagating.
            response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

        }
        return response;
    }

    /**
     * Runs lookup calls with a dialog of its own and hands the result to postExecte.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final enumCall enumCall;
        private final String[] datavalue;
        /**
         * Shadows the fragment's alertDialog, so a lookup cannot dismiss the save loader.
         */
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();

            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }


        @Override
        protected Object doInBackground(String... params) {
            // Only the first three entries go to the server; the varargs params are ignored.
            return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
        }

        protected void onPostExecute(Object result) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            postExecte(this.enumCall, result, datavalue);
        }
    }

    /**
     * Runs save steps without a dialog of its own; the loader shown by callspMCheckRateDefine or
     * callspMInsertCustomerfavNEW stays up between steps.
     */
    public class LocalAsyncTaskInsert extends AsyncTask<String, Integer, Object> {

        private final enumCall enumCall;
        private final String[] datavalue;
        private ProgressDialog alertDialogInsert;

        public LocalAsyncTaskInsert(String[] datavalue, enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected Object doInBackground(String... params) {

            return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
        }

        /**
         * Advances the save chain: each reply either starts the next call and returns, or ends the
         * chain with a message.
         */
        protected void onPostExecute(Object result) {
            try {

                // A String result is the placeholder from a failed call, so the chain stops here.
                if (result instanceof String) {
                    Toast.makeText(getActivity(), "Could not reach the server, record not saved", Toast.LENGTH_SHORT).show();
                    dismissLoader();
                    return;
                }

                switch (this.enumCall) {
                    case CHK_RATE_DEFINED:
                        // Entries 3 and 4 were appended by callspMCheckRateDefine and are not part
                        // of the server request.
                        String lottery=datavalue[3];
                        int newPosition= Integer.parseInt(datavalue[4])+1;
                        SoapObject SPResult = (SoapObject) result;
                        // Property 1 is the diffgram part of the DataSet reply, which follows the
                        // schema part as in the placeholder string; "anyType{}" there means no
                        // rows came back.
                        String value=((SoapObject) SPResult.getProperty(1)).toString();

                        // A lottery without a defined rate stops the whole save before the delete,
                        // so the stored favourites stay unchanged.
                        if (value.equals("anyType{}")){
                            Toast.makeText(getActivity(),"Please define the rate for ticket "+lottery,Toast.LENGTH_SHORT).show();
                            dismissLoader();
                            return;
                        }else {
                            List<MCustomerFavLotStockiestTable> lstTemp = MCustomerFavLotStockiestTable.getInstance().getListItems();
                            // check the next selected lottery; without one, newPosition ends on the last index
                            int lastPosition = lstTemp.size() - 1;
                            // Starts the rate check for the next "T" row and waits for its reply.
                            // If the scan runs off the end, newPosition falls back to the last index.
                            while (true) {
                                if (newPosition >= lstTemp.size()) {
                                    newPosition = lastPosition;
                                    break;
                                }

                                MCustomerFavLotStockiestTable item = lstTemp.get(newPosition);

                                if(lstTemp.get(newPosition).getStatus().equals("T")){

                                    String lotteryid = item.getLotteryMasterID();
                                    String lotteryname = item.getTicketName();

                                    callspMCheckRateDefine(lotteryid,lotteryname,newPosition);
                                    return;
                                }
                                lastPosition = newPosition;
                                newPosition++;
                            }

                            // The delete-then-insert phase starts once every "T" row has passed
                            // its rate check, when newPosition ends on the last index.
                            if (newPosition==lstTemp.size()-1){
                                dismissLoader();
                                // The loader is dismissed before the delete, which shows none; the
                                // first insert shows it again.
                                callspMDeleteCustomerfavNEW();
                            }
                        }
                        break;

                    case DELETE_CUSTOMER_FAV_NEW:
                        // Beyond the failure check above, the delete result is not inspected, and
                        // insertion starts from the first "T" row. With no "T" rows the save is
                        // already complete.
                        boolean isAll_Uncheck=true;
                        // Declared in this case but scoped to the whole switch block, so the
                        // INSERT case below reuses the variable.
                        List<MCustomerFavLotStockiestTable> lstTemp = MCustomerFavLotStockiestTable.getInstance().getListItems();
                        for(int i = 0;i<lstTemp.size(); i++){

                            MCustomerFavLotStockiestTable item = lstTemp.get(i);

                            if(lstTemp.get(i).getStatus().equals("T")){
                                isAll_Uncheck=false;

                                String lotteryid = item.getLotteryMasterID();
                                String lotteryname = item.getTicketName();
                                // Inserts for the remaining "T" rows are chained from the
                                // INSERT_CUSTOMER_FAV_NEW reply.
                                callspMInsertCustomerfavNEW(lotteryid,lotteryname,i);
                                break;
                            }
                        }
                        if (isAll_Uncheck==true){
                            Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case INSERT_CUSTOMER_FAV_NEW:
                        // newPosition is the variable declared in the CHK_RATE_DEFINED case; Java
                        // scopes it to the whole switch, and it is assigned here before use.
                        newPosition=Integer.parseInt(datavalue[3])+1;
                        lstTemp = MCustomerFavLotStockiestTable.getInstance().getListItems();
                        // Example with statuses T,F,T,F: the insert for row 0 gives newPosition 1,
                        // the scan skips row 1 and inserts row 2; that reply gives newPosition 3,
                        // the scan runs off the end and newPosition becomes 3.
                        if(newPosition<lstTemp.size()){
                            // save the next selected lottery; without one, newPosition ends on the last index
                            int lastPosition = lstTemp.size() - 1;
                            while (true) {
                                if (newPosition >= lstTemp.size()) {
                                    newPosition = lastPosition;
                                    break;
                                }

                                MCustomerFavLotStockiestTable item = lstTemp.get(newPosition);

                                if(item.getStatus().equals("T")){

                                    String lotteryid = item.getLotteryMasterID();
                                    String lotteryname = item.getTicketName();

                                    callspMInsertCustomerfavNEW(lotteryid,lotteryname,newPosition);
                                    return;
                                }
                                lastPosition = newPosition;
                                newPosition++;
                            }
                        } else {
                            // Past the end there is nothing left to insert.
                            newPosition=lstTemp.size()-1;
                        }

                        // Each path above that reaches here leaves newPosition at size-1, so this
                        // branch runs once the last insert replies.
                        if (newPosition==lstTemp.size()-1){
                            Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();

                            dismissLoader();
                            Global.setSetTextCustomer(true);
                            // Clearing the text fires the TextWatcher, which nulls CustomerID, so
                            // another save needs a customer picked again.
                            AtStockistName.setText("");
                            // If the box was checked, this fires onCheckedChanged, which sets
                            // every row to "F" and redraws the table; if it was already unchecked,
                            // no listener runs and the rows keep their statuses.
                            chSelectAll.setChecked(false);
                        }
                        break;
                }
            }
            catch (Exception ex) {
                // Dismissed first so the non-cancelable loader is not left on screen when a step
                // throws, for example on a malformed reply.
                dismissLoader();
                Boolean isInternet = NetworkUtils.isNetworkAvailable(getActivity());
                if (isInternet) {
                    MainActivity.ErrorLog("CustomerFavouriteLottery", "postExecte", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
        }
    }


}
