/*
 * Loads a customer list into an autocomplete field and shows a stockist rate report in a list for
 * the entered customer. On creation it fetches customers through a stored procedure chosen by the
 * user's login type. The parser stores them in the shared MDepositAmountCustomerData singleton,
 * which the touch listener, text watcher and item click all read. The Generate button runs the
 * report procedure, and its rows are parsed into the MRateMasterStockistRPTTable singleton that
 * the list adapter reads. Both requests go through LocalAsyncTask, which shows a progress dialog,
 * runs CallStoreProcedure off the main thread, then hands the result to postExecte keyed by
 * enumCall.
 */
package com.ixdano.fragment.Reports;

import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptRateMasterStockistAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.DepositAmtCustomerAutocompleteArrayAdapter;
import com.ixdano.model.MDepositAmountCustomerData;
import com.ixdano.model.MRateMasterStockistRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.DepositAmountCustomerDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.RateMasterStockistRPTDataParser;
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RateMasterStockist extends Fragment implements View.OnClickListener {

    /**
     * Set to the picked suggestion's login ID by CustomerItemClick; the report request builds its
     * parameter from the field's text.
     */
    private String customerID;
    private CustomAutoCompleteView ATCustomerName;
    private ListView listView;
    private Button btngenerate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.frg_rate_master_stockist, container, false);
        try {
            // The toolbar belongs to the host activity and may be absent; a failure here is only
            // printed, so the rest of setup still runs.
            try {
                if (getActivity().findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                    ((TextView) toolbar.findViewById(R.id.toolbarHeader)).setText("Stockist Rate Master Report");
                    ((TextView) toolbar.findViewById(R.id.btnExit)).setText("Back");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ATCustomerName = view.findViewById(R.id.etCustomerName);
            listView = view.findViewById(R.id.listView);
            btngenerate = view.findViewById(R.id.btnGenerate);


            btngenerate.setOnClickListener(this);

            // Starts the customer load with "%" as the customer value; the list arrives later in
            // postExecte, which sets the adapter, so nothing is suggested until then.
            GetCustomer("%");

            // On each touch-down with a loaded list, resets the adapter to the full list and
            // clears the text so suggestions start over; returning false lets the view still
            // handle the touch (focus, cursor).
            ATCustomerName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            if (MDepositAmountCustomerData.getInstance().getPaymentList().size() != 0) {

                                MDepositAmountCustomerData _Data = MDepositAmountCustomerData.getInstance();

                                DepositAmtCustomerAutocompleteArrayAdapter data = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, _Data.getPaymentList());
                                ATCustomerName.setAdapter(data);

                                ATCustomerName.setText("");
                                ATCustomerName.requestFocus();
                            }
                            break;
                    }
                    return false;
                }
            });

            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // The filtered list gets a blank entry at index 0 to mirror the shared list,
                    // whose index 0 the loops skip and the item click ignores.
                    List<MDepositAmountCustomerData> msgList = new ArrayList<MDepositAmountCustomerData>();
                    msgList.add(new MDepositAmountCustomerData());

                    // Filtering runs only for non-empty text not containing that marker string;
                    // such text leaves the current adapter as it is. Example: typing "ra" keeps
                    // each customer from index 1 whose name starts with "ra" ignoring case, so
                    // "Ramesh" matches and "Kiran" does not.
                    if (charSequence.length() > 0 && !charSequence.toString().contains("com.eloto")) {
                        for (int i3 = 1; i3 < MDepositAmountCustomerData.getInstance().getPaymentList().size(); i3++) {
                            if (MDepositAmountCustomerData.getInstance().getPaymentList().get(i3).getCustomer().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                // A new object with only login ID, customer and description copied
                                // in, so the filtered list holds its own entries.
                                MDepositAmountCustomerData pl = new MDepositAmountCustomerData();
                                pl.setUserLoginID(MDepositAmountCustomerData.getInstance().getPaymentList().get(i3).getUserLoginID());
                                pl.setCustomer(MDepositAmountCustomerData.getInstance().getPaymentList().get(i3).getCustomer());
                                pl.setDescription(MDepositAmountCustomerData.getInstance().getPaymentList().get(i3).getDescription());
                                msgList.add(pl);
                            }
                        }

                        DepositAmtCustomerAutocompleteArrayAdapter data = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, msgList);
                        ATCustomerName.setAdapter(data);

                        ATCustomerName.requestFocus();
                    }
                    // Clearing the field restores the full shared list, its index 0 entry
                    // included.
                    if (charSequence.length() == 0) {
                        MDepositAmountCustomerData _Data = MDepositAmountCustomerData.getInstance();
                        DepositAmtCustomerAutocompleteArrayAdapter data = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, _Data.getPaymentList());
                        ATCustomerName.setAdapter(data);
                        ATCustomerName.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());

            // Hidden until a report parses successfully in postExecte.
            listView.setVisibility(View.GONE);

        } catch (Exception ex) {
            // Setup failures go to the server error log only when the network is available, tagged
            // with the first stack frame; otherwise they are dropped.
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("RateMasterStockist", "onCreateView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
        return view;
    }

    /**
     * Resolves a picked suggestion back to the shared list by the row's tag, since the click
     * position refers to the possibly filtered adapter.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position 0 is the blank leading entry and is ignored.
            if (i > 0) {
                try {

                    int size = MDepositAmountCustomerData.getInstance().getPaymentList().size();
                    int id = 0;
                    // Scans from index 1 for the entry whose login ID equals the row view's tag;
                    // the last match wins, and with no match id stays 0, so the index 0 entry's
                    // values are used.
                    for (int i1 = 1; i1 < size; i1++) {
                        if (MDepositAmountCustomerData.getInstance().getPaymentList().get(i1).getUserLoginID().equals(view.getTag().toString()))
                            id = i1;
                    }

                    // Setting the text fires the text watcher, which refilters suggestions by the
                    // chosen name.
                    ATCustomerName.setText(MDepositAmountCustomerData.getInstance().getPaymentList().get(id).getCustomer());
                    customerID = MDepositAmountCustomerData.getInstance().getPaymentList().get(id).getUserLoginID();
                } catch (Exception ex) {
                    if(NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("RateMasterStockist", "CustomerItemClick", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    // Get All Customer
    private void GetCustomer(String Customer_Name) {
        try {
            String custome, param = "", paramValue = "";
            String typeOfLoginID = MUserLogin.getInstance().getTypeOfLoginID();
            String userLoginID = MUserLogin.getInstance().getUserLoginID();

            // Login types 9, 10 and 11 load no customer list; onClick skips the report for the
            // same types.
            if (typeOfLoginID.equals("9") || typeOfLoginID.equals("10") || typeOfLoginID.equals("11")) {
                return;
            } else {
                // Each following check picks a procedure, '|'-separated parameter names and values
                // matched to them by position. Example: type "2" with login ID "45" sends
                // "loginid|customer" with "45|%". A type matching none leaves all three strings
                // empty and the request is still sent.
                custome = "";
                if (typeOfLoginID.equals("2")) {
                    custome = "MGetsubstockist1";
                    param = "loginid|customer";
                    paramValue = userLoginID + "|" + Customer_Name;
                }

                if (typeOfLoginID.equals("3")) {
                    custome = "MGetagent2";
                    param = "loginid|customer";
                    paramValue = userLoginID + "|" + Customer_Name;
                }


                if (typeOfLoginID.equals("13")) {
                    custome = "MGetstockistCommissionAgent2";
                    param = "userlogin|customer";
                    paramValue = userLoginID + "|" + Customer_Name;
                }

                if (typeOfLoginID.equals("1") || typeOfLoginID.equals("5")) {
                    custome = "MGetstockist2";
                    param = "customer";
                    paramValue = Customer_Name;
                }
            }

            // Order must be procedure, parameter names, values, because doInBackground reads them
            // by index 0, 1 and 2.
            String[] data = {custome, param, paramValue};

            LocalAsyncTask objRegisterAsync =
                    new LocalAsyncTask(data, enumCall.GET_CUSTOMER_SPINNER_DATA);

            objRegisterAsync.execute();

        } catch (Exception ex) {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("RateMasterStockist", "GetCustomer", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGenerate:
                // Re-enabled before each request; visibility is set later from the result.
                listView.setEnabled(true);
                String typeOfLoginID = MUserLogin.getInstance().getTypeOfLoginID();
                if (!typeOfLoginID.equals("9") && !typeOfLoginID.equals("10") && !typeOfLoginID.equals("11")) {
                    GetReport();
                }
                break;
        }
    }

    /**
     * Get Report
     */
    private void GetReport() {
        try {
            // Filters by the field's current text, so whatever was typed is sent whether or not a
            // suggestion was picked.
            String[] data = {"Reportstockistsalesratemaster", "customer", ATCustomerName.getText().toString()};

            LocalAsyncTask objRegisterAsync =
                    new LocalAsyncTask(data, enumCall.GET_REPORT);

            objRegisterAsync.execute();

        } catch (Exception ex) {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("RateMasterStockist", "GetReport", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Runs on the main thread from onPostExecute, so it may update views directly.
     */
    public void postExecte(enumCall GetData, Object result, String[] datavalue) {
        try {
            switch (GetData) {
                case GET_REPORT:
                    // A null result means CallStoreProcedure caught an exception; the list is
                    // hidden and a short message shown.
                    if (result == null) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A false parse is treated as no data; on true the adapter reads rows from the
                    // table singleton the parser filled.
                    if (new RateMasterStockistRPTDataParser().parseData(result)) {
                        try {
                            RptRateMasterStockistAdaptor _ListAdaptor = new RptRateMasterStockistAdaptor(getActivity(),
                                    MRateMasterStockistRPTTable.getInstance().getListItems());
                            listView.setAdapter(_ListAdaptor);
                            listView.setVisibility(View.VISIBLE);

                        } catch (Exception ex) {
                            if(NetworkUtils.isNetworkAvailable(getActivity()))
                                MainActivity.ErrorLog("RateMasterStockist", "GET_LOTERY", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                        }
                        // Focus moves to the list even if building the adapter failed and was
                        // logged.
                        listView.requestFocus();
                    } else {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GET_CUSTOMER_SPINNER_DATA:
                    // A failed or unparsable customer load leaves the autocomplete unchanged and
                    // shows no message.
                    if (result != null && new DepositAmountCustomerDataParser().parseData(result)) {
                        MDepositAmountCustomerData _Data = MDepositAmountCustomerData.getInstance();
                        DepositAmtCustomerAutocompleteArrayAdapter data = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, _Data.getPaymentList());
                        ATCustomerName.setAdapter(data);
                        // Clearing the text fires the text watcher with empty text, which sets the
                        // full-list adapter again.
                        ATCustomerName.setText("");
                    }
                    break;
            }
        } catch (Exception ex) {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("RateMasterStockist", "postExecte", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    /**********************************
     * Get Data
     ********************************************/
    public enum enumCall {
        GET_REPORT, GET_CUSTOMER_SPINNER_DATA
    }

    /**
     * An AsyncTask instance can execute only once, so GetCustomer and GetReport create a new one
     * per request.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final String[] datavalue;
        private final enumCall enumCall;
        /**
         * Non-cancelable, so it blocks input until onPostExecute dismisses it.
         */
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override // PreExecute
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");

        }

        @Override // DoInBackground
        protected Object doInBackground(String... param) {
            // Both request types make the same call with the three strings; only postExecte treats
            // their results differently.
            switch (this.enumCall) {
                case GET_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_CUSTOMER_SPINNER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                default:
                    return null;
            }
        }

        @Override // PostExecute
        protected void onPostExecute(Object result) {
            // dismiss the progress dialog
            if (alertDialog != null) {
                // Dismissed before dispatch so result handling, including any toast, runs with the
                // dialog gone.
                alertDialog.dismiss();
            }
            postExecte(this.enumCall, result, datavalue);
        }
    }

    /**
     * Called on the background thread. Sends the GetDataTableSP web method the procedure name,
     * parameter names, values, and the server and database names from Global, and returns the
     * response object, or null on any exception.
     */
    public Object CallStoreProcedure(String SP_Name, String Param, String ParamValue) {
        SoapObject request;
        Object responce;
        SoapSerializationEnvelope envelope;
        String Url = Global.getInstance().getServerName();
        String DBName = Global.getInstance().getDbName();
        String methodName = "GetDataTableSP";
        // The action is the fixed namespace plus the method name, which the service matches to
        // route the call.
        String SOAP_ACTION = "http://tempuri.org/" + methodName;
        HttpTransportSE androidHttpTransport;

        try {
            String NAMESPACE = getResources().getString(R.string.WSDL_TARGET_NAMESPACE);
            request = new SoapObject(NAMESPACE, methodName);

            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamValue);
            request.addProperty("ServerName", Url);
            request.addProperty("DBName", DBName);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // Makes ksoap2 serialize the request in the form .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            String strurl = getResources().getString(R.string.SOAP_ADDRESS);
            androidHttpTransport = new HttpTransportSE(strurl);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse gives the first property of the response body, which can be a primitive
            // or an object, hence the Object type left to the parsers.
            responce = envelope.getResponse();

            // Reached only when the call succeeded; failures are logged in the catch instead.
            Log.d("RateMasterStockist", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMasterStockist", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e1) {
            Log.e("RateMasterStockist", "CallStoreProcedure", e1);
            // Failures surface to callers only as null, which postExecte handles per request type.
            responce = null;
        }

        return responce;
    }
}
