/*
 * Shows a screen where a user picks a customer from an autocomplete box and loads a user report
 * into a list. onCreateView binds the views and starts GetCustomerData, which picks a stored
 * procedure from the login type and runs it through LocalAsyncTask. The task calls
 * CallStoreProcedure over SOAP on a worker thread and hands the result to postExecte on the UI
 * thread. postExecte rebinds the customer adapter or the report list from the shared MCustomer and
 * MUserDetailADMTable singletons. The text watcher filters the cached customer list, the item
 * click fills the name field, and the Generate button runs GetReport, whose type field postExecte
 * reads later.
 */
package com.ixdano.fragment.Administrator;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.ADMUserDetailAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.LotteryAutocompleteArrayAdapter;
import com.ixdano.autocomplete.UserDetailCustAutocompleteArrayAdapter;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserDetailADMTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CustomerDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.UserDetailADMDataParser;
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fragment that is its own click listener; onClick acts only on the Generate button and ignores
 * every other view id.
 */
public class UserDetail extends Fragment implements View.OnClickListener {

    public EditText BillNo;
    private Button btngenerate;
    private CustomAutoCompleteView ATCustomerName;
    private String customerID;
    /**
     * Database of the selected customer. The item click sets it, and GetReport overwrites it by
     * looking up the typed name, so it can become null when no customer has that name.
     */
    private String PreferredDB;
    private ListView listView;
    /**
     * Report mode, "1" for the all-users listing and "2" for one user's tree. GetReport sets it
     * before starting the task, so the GET_REPORT response always sees the value that matches its
     * request.
     */
    private String type = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View v = inflater.inflate(R.layout.frag_user_detail, container, false);

        try {
            /************************* Toolbar ****************************/

            try {
                // The toolbar belongs to the host activity, so it may be absent. This inner try
                // keeps a toolbar failure from skipping the rest of the view setup.
                if (getActivity().findViewById(R.id.toolbar) != null) {

                    final Toolbar mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

                    TextView txtToolbar = (TextView) mToolbar.findViewById(R.id.toolbarHeader);
                     txtToolbar.setText("User Detail");

                    TextView btnExit = (TextView) mToolbar.findViewById(R.id.btnExit);
                    btnExit.setText("Back");
                 }
            } catch (Exception toolbarError) {
                toolbarError.printStackTrace();
            }

        /************************* Toolbar ****************************/

            ATCustomerName = (CustomAutoCompleteView) v.findViewById(R.id.etCustomerName);

            listView = (ListView)v.findViewById(R.id.listView);
            //Button GO and bind it to a listener
            btngenerate = (Button) v.findViewById(R.id.btnGenerate);
            btngenerate.setOnClickListener(this);

            List<MCustomer> _customerData = MCustomer.getInstance().getCustomers();
            List<MTicket> _Items = MTicket.getInstance().getMTicketList();

            //Implement autocomplete customer name

            UserDetailCustAutocompleteArrayAdapter _userDetailCustAutocompleteArrayAdapter = new UserDetailCustAutocompleteArrayAdapter(getActivity(), R.layout.user_dtl_cust_list_view_row_item, _customerData);
            LotteryAutocompleteArrayAdapter _lotteryAutocompleteArrayAdapter = new LotteryAutocompleteArrayAdapter(getActivity(), R.layout.lottery_list_view_row_item, _Items);

            // Set Customer Adapter into edit text of Customer name
            ATCustomerName.setAdapter(_userDetailCustAutocompleteArrayAdapter);

            // Load the customer list for the autocomplete
            GetCustomerData("%");

            ATCustomerName.addTextChangedListener(new CustomerTextChange());
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());

        } catch (Exception error) {
            // Setup errors are reported only when a network is available, otherwise they are
            // swallowed. The inflated view is returned either way.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
            {
                MainActivity.ErrorLog("UserDetail", "onCreateView", error.toString(),String.valueOf(error.getStackTrace()[0]), getActivity());
            }
        }

        return v;
    }

    /**
     * Chooses the procedure and parameters from the numeric login type. For example, type 3 with
     * user id 42 and "%" sends {"MGetagent2", "loginid|customer", "42|%"}. Types 9, 10 and 11 send
     * nothing. A type matching no branch still sends a request with empty strings. Non-numeric ids
     * make parseInt throw, which is caught and logged.
     */
    void GetCustomerData(String aName) {

        try {

            MUserLogin mUserLogin = new MUserLogin();
            String lModuleName = "", lParam = "", lParamValue = "";
            int userType = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            int UserID = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());

            if (userType == 9 || userType == 10 || userType == 11 )
                return;

            if (userType == 2) {
                lModuleName = "MGetsubstockist1";
                lParam = "loginid|customer";
                lParamValue = UserID + "|" + aName;
            }
            if (userType == 3) {
                lModuleName = "MGetagent2";
                lParam = "loginid|customer";
                lParamValue = UserID + "|" + aName;
            }
            if (userType == 13) {
                lModuleName = "MGetstockistCommissionAgent2";
                lParam = "userlogin|customer";
                lParamValue = UserID + "|" + aName;
            }
            if (userType == 1 || userType == 5) {
                lModuleName = "MGetallcustomer";
                lParam = "customer";
                lParamValue = aName;
            }
            // Order matters: doInBackground reads index 0 as the procedure, 1 as the
            // pipe-separated parameter names and 2 as the matching pipe-separated values.
            final String[] CustomerData = { lModuleName, lParam, lParamValue};
            LocalAsyncTask local = new LocalAsyncTask(CustomerData, enumCall.GET_CUSTOMER_DATA);
            local.execute();

        }catch (Exception error){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
            {
                MainActivity.ErrorLog("UserDetail", "GetCustomerData", error.toString(),String.valueOf(error.getStackTrace()[0]), getActivity());
            }
        }
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.btnGenerate){

            listView.setEnabled(true);
            String userType = MUserLogin.getInstance().getTypeOfLoginID();

            // Excludes the same login types 9, 10 and 11 as GetCustomerData, but compares them as
            // strings.
            if(!(userType.equals("9") || userType.equals("10")|| userType.equals("11")))
                GetReport();
        }
    }

    private void GetReport(){

        try {

            String storeProcedure = "";
            String params = "";
            String values = "";

            ATCustomerName.getText().toString();

            // An empty name requests every user with no parameter values (type "1"). Otherwise it
            // requests the tree for that name (type "2"). For example, "alice" with preferred DB
            // "db1" gives "alice|db1", and an unknown name gives "alice|null" by string
            // concatenation.
            if (ATCustomerName.getText().toString().equals("")) {
                storeProcedure = "MGetuserwithpassword";
                params = "Database";

                type = "1";
            } else {
                storeProcedure = "RPTUserTreeView";
                params =  "username|database";
                PreferredDB = findPreferredDB(ATCustomerName.getText().toString());
                values = ATCustomerName.getText().toString() + "|" + PreferredDB;
                type = "2";
            }

            final String[] UserDetailData = { storeProcedure, params, values};
            LocalAsyncTask local = new LocalAsyncTask(UserDetailData, enumCall.GET_REPORT);
            local.execute();
        } catch (Exception error){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
            {
                MainActivity.ErrorLog("UserDetail", "GetReport", error.toString(),String.valueOf(error.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Case-insensitive linear search that starts at index 1 and skips the blank placeholder at
     * index 0. It returns the first matching customer's database, or null when nothing matches.
     */
    private String findPreferredDB(String name) {
        List<MCustomer> customers = MCustomer.getInstance().getCustomers();
        for (int i = 1; i < customers.size(); i++) {
            if (name.equalsIgnoreCase(customers.get(i).getCustomer()))
                return customers.get(i).getPreferredDB();
        }
        return null;
    }

    /**
     * Runs on the UI thread from onPostExecute and dispatches on the call kind. A kind with no
     * case here does nothing.
     */
    public void postExecte(enumCall getData, Object responce , String[] valueTransfer)
    {
        try {
            switch (getData) {
                case GET_CUSTOMER_DATA:
                    Log.i("AsyncTask", "Responce Login :" + responce);
                    // The parse result is unboxed in the if, so a null Boolean would throw and
                    // reach the outer catch.
                    Boolean status = new CustomerDataParser().parseData(responce, NetworkUtils.customerParams);
                    if (status) {
                        List<MCustomer> _customerData = MCustomer.getInstance().getCustomers();

                        UserDetailCustAutocompleteArrayAdapter _userDetailCustAutocompleteArrayAdapter = new UserDetailCustAutocompleteArrayAdapter(getActivity(), R.layout.user_dtl_cust_list_view_row_item, _customerData);
                        try {
                            // Set Customer Adapter into edit text of Customer name

                                ATCustomerName.setAdapter(_userDetailCustAutocompleteArrayAdapter);
                                ATCustomerName.requestFocus();

                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                            {
                                MainActivity.ErrorLog("UserDetail", "GET_CUSTOMER_DATA", e.toString(),String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                    }
                    break;

                case GET_REPORT:

                    // On success the list is rebuilt from the parsed report rows using the current
                    // type. On failure the list is hidden and a toast is shown.
                    status = new UserDetailADMDataParser().parseData(responce);
                    if (status) {
                        try {
                            ADMUserDetailAdaptor arrayAdapter = new ADMUserDetailAdaptor(getActivity(), MUserDetailADMTable.getInstance().getListItems(), type);
                            listView.setAdapter(arrayAdapter);
                            listView.setVisibility(View.VISIBLE);
                        }
                        catch (Exception e){
                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                            {
                                MainActivity.ErrorLog("UserDetail", "GET_LOTERY", e.toString(),String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }

                        // Runs even when building the adapter failed, because that failure is
                        // caught just above.
                        listView.requestFocus();

                    }
                    else
                    {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "None of the rates are defined", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
        catch (Exception error){
            if (NetworkUtils.isNetworkAvailable(getActivity()))
            {
                MainActivity.ErrorLog("UserDetail", "postExecte", error.toString(),String.valueOf(error.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Only GET_CUSTOMER_DATA and GET_REPORT are handled. For the other two, doInBackground returns
     * null and postExecte matches no case.
     */
    public enum enumCall {

        GET_CUSTOMER_DATA,
        GET_LOTERYGROUP_SPINNER_DATA,
        GET_REPORT,
        GET_LOTERY_SPINNER_DATA
    };

    /**
     * One-shot task; an AsyncTask can be executed only once, so each request creates a new
     * instance. As an inner class it reaches the fragment's activity, resources and postExecte.
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final String[] datavalue;
        private ProgressDialog alertDialog;
        private final enumCall enumCall;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] dataValue, enumCall getData) {
            this.datavalue = dataValue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {

            // The non-cancelable progress dialog blocks input until onPostExecute dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();

            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {

            // Both handled kinds make the same call. The result is either the SOAP response or the
            // Exception that CallStoreProcedure caught.
            switch (enumCall) {

                case GET_CUSTOMER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

                case GET_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {


            if (alertDialog != null)
                alertDialog.dismiss();

            // Failures come back as a returned Exception value, because doInBackground cannot
            // touch the UI. Only non-exception results, including null, reach postExecte.
            if (responce instanceof Exception) {
                Toast.makeText(getActivity(), "Unable to get data from server", Toast.LENGTH_SHORT).show();
                return;
            }

            postExecte(enumCall, responce, datavalue);

        }


    }

    /**
     * Calls the web method GetDataTableSP with the procedure name, the parameter names and values,
     * and the server and database names from Global. The SOAPAction is the tempuri namespace plus
     * the method name. It never throws: any failure is logged and returned as the exception
     * object. It does network I/O, so it must run off the main thread, and it needs an attached
     * fragment for getResources.
     */
    public Object CallStoreProcedure(String SPName,String Param,String ParamValue){

        Object l_Response = null;

        Global.getInstance();
        String strServerName = Global.getServerName();
        Global.getInstance();
        String strDBName = Global.getDbName();

        String WebMethodName = "GetDataTableSP";
        String requestString = "http://tempuri.org/" + WebMethodName;

        try {
            String namespace = getResources().getString(R.string.WSDL_TARGET_NAMESPACE);

            SoapObject request = new SoapObject(namespace, WebMethodName);

            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamValue);
            request.addProperty("ServerName", strServerName);
            request.addProperty("DBName", strDBName);

            SoapSerializationEnvelope soapEnvolop = new SoapSerializationEnvelope(
                    SoapSerializationEnvelope.VER11);
            soapEnvolop.bodyOut = request;
            // The dotNet flag makes ksoap2 encode properties the way .NET ASMX services expect.
            soapEnvolop.dotNet = true;
            soapEnvolop.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(
                    getResources().getString(R.string.SOAP_ADDRESS));

            httpTransport.call(requestString, soapEnvolop);
            // getResponse returns the first property of the response body, and throws for a SOAP
            // fault. That fault is caught below and returned like any other failure.
            l_Response = soapEnvolop.getResponse();

            Log.d("RateMaster", "getLotteryData - Request" + soapEnvolop.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + soapEnvolop.bodyIn);

        } catch (Exception exception) {
            Log.e("UserDetail", "CallStoreProcedure", exception);
            l_Response = exception;
        }
        return l_Response;
    }

    /**
     * Rebuilds the autocomplete adapter from the cached customer list on each edit, without
     * calling the server again.
     */
    private class CustomerTextChange implements TextWatcher{

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {

                // Clearing the field restores the full cached list.
                if(s.length() == 0) {

                    List<MCustomer> _stockist = MCustomer.getInstance().getCustomers();
                    UserDetailCustAutocompleteArrayAdapter _userDetailCustAutocompleteArrayAdapter = new UserDetailCustAutocompleteArrayAdapter(getActivity(), R.layout.user_dtl_cust_list_view_row_item, _stockist);
                    ATCustomerName.setAdapter(_userDetailCustAutocompleteArrayAdapter);

                }



                // Text that contains the literal "com.eloto" is skipped, leaving the current
                // adapter in place.
                if (s.length() > 0 && (!s.toString().contains("com.eloto"))) {

                    // The placeholder keeps real matches at positions 1 and up, which the item
                    // click relies on because it ignores position 0.
                    MCustomer mcust = new MCustomer();
                    List<MCustomer> list_cust = new ArrayList<>();
                    // Blank first entry, as in the full customer list
                    list_cust.add(mcust);

                    for (int i = 1; i < MCustomer.getInstance().getCustomers().size(); i++) {

                        // Case-insensitive prefix match. For example, typing "ab" matches "Abel"
                        // but not "Kabir". Index 0 of the cache is skipped like the placeholder.
                        if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) // get values from  MCustomer object which match with string typed on text box
                        {
                            // Copies five fields into a new object, so the filtered list holds
                            // separate entries rather than the cached ones.
                            mcust = new MCustomer();

                            mcust.setCustomer(MCustomer.getInstance().getCustomers().get(i).getCustomer());
                            mcust.setTypeOfLoginID(MCustomer.getInstance().getCustomers().get(i).getTypeOfLoginID());
                            mcust.setDescription(MCustomer.getInstance().getCustomers().get(i).getDescription());
                            mcust.setPreferredDB(MCustomer.getInstance().getCustomers().get(i).getPreferredDB());
                            mcust.setUserLoginID(MCustomer.getInstance().getCustomers().get(i).getUserLoginID());

                            list_cust.add(mcust);
                        }
                    }

                    UserDetailCustAutocompleteArrayAdapter _userDetailCustAutocompleteArrayAdapter = new UserDetailCustAutocompleteArrayAdapter(getActivity(), R.layout.user_dtl_cust_list_view_row_item, list_cust);
                    ATCustomerName.setAdapter(_userDetailCustAutocompleteArrayAdapter);
                }

            }catch(Exception error){
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                {
                    MainActivity.ErrorLog("UserDetail", "onTextChanged", error.toString(),String.valueOf(error.getStackTrace()[0]), getActivity());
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

    /**
     * Maps a clicked suggestion back to the full customer list by name rather than by position,
     * because positions differ once the list is filtered.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Position 0 is the blank placeholder, so clicking it does nothing.
            if (position > 0) {
                try {

                    // Find the clicked customer by the name stored in the row's tag; fall back to entry 0
                    int size = MCustomer.getInstance().getCustomers().size();
                    int index = 0;
                    for (int i = 1; i < size; i++) {
                        // Compares case-insensitively against the row's tag. A null tag throws and
                        // is caught below. With no match, index stays 0 and the placeholder's
                        // values are used.
                        if (MCustomer.getInstance().getCustomers().get(i).getCustomer().toLowerCase().equals(view.getTag().toString().toLowerCase())) {
                            index = i;
                            break;
                        }
                    }

                    // setText fires CustomerTextChange again, which re-filters the list by the
                    // full name.
                    UserDetail.this.ATCustomerName.setText(MCustomer.getInstance().getCustomers().get(index).getCustomer());
                    UserDetail.this.customerID = MCustomer.getInstance().getCustomers().get(index).getUserLoginID();
                    // GetReport recomputes PreferredDB from the typed name, so this value matters
                    // only until the next Generate click.
                    PreferredDB = MCustomer.getInstance().getCustomers().get(index).getPreferredDB();

                }catch (Exception error) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                    {
                        MainActivity.ErrorLog("UserDetail", "CustomerItemClick", error.toString(),String.valueOf(error.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }
    }
}
