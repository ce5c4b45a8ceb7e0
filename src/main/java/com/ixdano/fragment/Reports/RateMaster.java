/*
 * Lets the user pick a customer from a filtered autocomplete list and then loads that customer's
 * rate report into a ListView, with both lists fetched through a SOAP stored-procedure call.
 * onCreateView wires the views and calls GetCustomer, and the Generate button calls GetReport.
 * Each of those starts a LocalAsyncTask, which runs CallStoreProcedure off the UI thread and
 * passes a non-null response to postExecte. postExecte picks a parser by enumCall and, on success,
 * builds an adapter from the shared MDepositAmountCustomerData or MRateMasterRPTTable instance.
 * Login types "9", "10" and "11" never start either request.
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

import com.ixdano.ListAdaptor.RptRateMasterAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.DepositAmtCustomerAutocompleteArrayAdapter;
import com.ixdano.model.MDepositAmountCustomerData;
import com.ixdano.model.MRateMasterRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.DepositAmountCustomerDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.RateMasterRPTDataParser;
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RateMaster extends Fragment implements View.OnClickListener {

    private ListView listView;
    private Button btngenerate;
    /**
     * Report column headers whose visibility setReportHeader sets from the login type once a
     * report has been parsed.
     */
    private TextView HAmount,HAmount1;
    private CustomAutoCompleteView ATCustomerName;
    /**
     * Login ID of the customer last picked from the suggestions. It is set by CustomerItemClick.
     */
    private String customerID;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frg_rate_master, container, false);

        // The toolbar is looked up on the host activity, so it may be absent; any failure here is
        // only printed, and the view setup below still runs.
        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar myToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView tvToolbar = (TextView) myToolbar.findViewById(R.id.toolbarHeader);
                tvToolbar.setText("Customer Rate Master");
                TextView btnExit = (TextView) myToolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        try {
                ATCustomerName = (CustomAutoCompleteView) rootView.findViewById(R.id.etCustomerName);
                listView = (ListView) rootView.findViewById(R.id.listView);
                btngenerate = (Button) rootView.findViewById(R.id.btnGenerate);
                HAmount = (TextView) rootView.findViewById(R.id.HAmount);
                HAmount1 = (TextView) rootView.findViewById(R.id.HAmount1);

                btngenerate.setOnClickListener(this);
                // The customer list is requested once, at creation, with "%" as the customer
                // value; the suggestions stay empty until that task's postExecte attaches an
                // adapter.
                GetCustomer("%");

                ATCustomerName.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only acts once the shared customer list has entries. It then restores
                        // the full list and clears the text so every option shows again, and
                        // returning false lets the view handle the touch as usual.
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                                && MDepositAmountCustomerData.getInstance().getPaymentList().size() != 0) {
                            MDepositAmountCustomerData m = MDepositAmountCustomerData.getInstance();
                            DepositAmtCustomerAutocompleteArrayAdapter adapter = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, m.getPaymentList());
                            ATCustomerName.setAdapter(adapter);
                            ATCustomerName.setText("");
                            ATCustomerName.requestFocus();
                        }
                        return false;
                    }
                });

                ATCustomerName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The blank first entry keeps the results in the same shape as the shared
                        // list, whose index 0 the search loop skips and the item click ignores.
                        List<MDepositAmountCustomerData> lsearch = new ArrayList<>();
                        lsearch.add(new MDepositAmountCustomerData());
                        if (s.length() > 0 && !s.toString().contains("com.eloto")) {
                            // Matching is a case-insensitive prefix test starting at index 1. For
                            // example, typing "am" over a list holding a blank entry followed by
                            // "Amber", "Blue" and "Amethyst" yields the blank entry, "Amber" and
                            // "Amethyst".
                            for (int i = 1; i < MDepositAmountCustomerData.getInstance().getPaymentList().size(); i++) {
                                if (MDepositAmountCustomerData.getInstance().getPaymentList().get(i).getCustomer().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                    // Each match is copied into a new object holding only the
                                    // login ID, the customer name and the description; any other
                                    // fields of the shared entry are not carried over.
                                    MDepositAmountCustomerData m = new MDepositAmountCustomerData();
                                    m.setUserLoginID(MDepositAmountCustomerData.getInstance().getPaymentList().get(i).getUserLoginID());
                                    m.setCustomer(MDepositAmountCustomerData.getInstance().getPaymentList().get(i).getCustomer());
                                    m.setDescription(MDepositAmountCustomerData.getInstance().getPaymentList().get(i).getDescription());
                                    lsearch.add(m);
                                }
                            }
                            DepositAmtCustomerAutocompleteArrayAdapter adapter = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, lsearch);
                            ATCustomerName.setAdapter(adapter);
                            ATCustomerName.requestFocus();
                        }

                        // Emptying the box restores the unfiltered shared list as the adapter.
                        if (s.length() == 0) {
                            MDepositAmountCustomerData m = MDepositAmountCustomerData.getInstance();
                            DepositAmtCustomerAutocompleteArrayAdapter adapter = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item, m.getPaymentList());
                            ATCustomerName.setAdapter(adapter);
                            ATCustomerName.requestFocus();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                ATCustomerName.setOnItemClickListener(new CustomerItemClick());
                // The list stays hidden until a report parses successfully in postExecte.
                listView.setVisibility(View.GONE);

            } catch (Exception exc) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("RateMaster", "onCreateView", exc.toString(), String.valueOf(exc.getStackTrace()[0]), getActivity());
        }
            return rootView;
        }

    /**
     * Resolves a picked suggestion back to the shared list by matching the row view's tag against
     * each user login ID, because the filtered adapter's positions do not line up with the shared
     * list.
     */
    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            // Position 0 is the blank entry, so tapping it does nothing.
            if (position > 0) {
                try {
                    int k = 0;
                    int n = MDepositAmountCustomerData.getInstance().getPaymentList().size();
                    // The last matching index wins. If nothing matches, k stays 0 and the shared
                    // list's first entry fills the text. A null tag throws and is logged by the
                    // catch below.
                    for (int i = 1; i < n; i++) {
                        if (MDepositAmountCustomerData.getInstance().getPaymentList().get(i).getUserLoginID().equals(v.getTag().toString()))
                            k = i;
                    }
                    ATCustomerName.setText(MDepositAmountCustomerData.getInstance().getPaymentList().get(k).getCustomer());
                    customerID = MDepositAmountCustomerData.getInstance().getPaymentList().get(k).getUserLoginID();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("RateMaster", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    /**
     * Only the Generate button is handled, and login types "9", "10" and "11" get no report,
     * matching the gate in GetCustomer.
     */
    public void onClick(View src) {
        switch (src.getId()) {
            case R.id.btnGenerate:
                listView.setEnabled(true);
                String LoginType = MUserLogin.getInstance().getTypeOfLoginID();
                if (!LoginType.equals("9") && !LoginType.equals("10") && !LoginType.equals("11")) {
                    GetReport();
                }
                break;
        }
    }

    /**
     * Sends the typed customer text, not customerID, as the customer parameter. The values are
     * pipe-joined in the same order as the names, and the trailing empty slot leaves grp blank:
     * login "42" with text "Amber" gives "42|Amber|".
     */
    private void GetReport() {
        try {
            String customerV = ATCustomerName.getText().toString();
            String loginType = MUserLogin.getInstance().getTypeOfLoginID();

            String loginID = MUserLogin.getInstance().getUserLoginID();
             String SPName = "TicketRateList";
             String param = "createdby|customer|grp";
             String paramVal = loginID + "|" + customerV + "|";

             String datavalue[] = {SPName, param, paramVal};
             LocalAsyncTask localAsyncTask = new LocalAsyncTask(datavalue, enumCall.GET_REPORT);
               localAsyncTask.execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("RateMaster", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Runs on the UI thread from LocalAsyncTask.onPostExecute, which never passes a null response.
     * The parser result alone decides whether an adapter is built.
     */
    public void postExecte(enumCall eCall, Object responce, String[] datavalue) {
        try {
            boolean isset = false;
            switch (eCall) {

                case GET_CUSTOMER_SPINNER_DATA:
                    DepositAmountCustomerDataParser DepCustomerparser = new DepositAmountCustomerDataParser();
                    isset = DepCustomerparser.parseData(responce);
                    if (isset == true) {
                        MDepositAmountCustomerData m = MDepositAmountCustomerData.getInstance();
                        DepositAmtCustomerAutocompleteArrayAdapter adapter = new DepositAmtCustomerAutocompleteArrayAdapter(getActivity(), R.layout.stockiest_list_view_row_item,
                                m.getPaymentList());
                        ATCustomerName.setAdapter(adapter);
                        ATCustomerName.setText("");
                    }
                    break;

                case GET_REPORT:
                    RateMasterRPTDataParser ratematerrPTparser = new RateMasterRPTDataParser();
                    isset = ratematerrPTparser.parseData(responce);
                    if (isset == true) {
                        try {
                            // setReportHeader can throw on a non-numeric login type. The inner
                            // catch then logs it, and the list is not made visible.
                            setReportHeader();
                            RptRateMasterAdaptor rptRateMasteradapter = new RptRateMasterAdaptor(getActivity(), MRateMasterRPTTable.getInstance().getListItems());
                            listView.setAdapter(rptRateMasteradapter);
                            listView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                                MainActivity.ErrorLog("RateMaster", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                        }
                        // Runs after the inner try even when the adapter setup failed.
                        listView.requestFocus();
                    } else {
                        // INVISIBLE rather than GONE keeps the list's space in the layout while
                        // hiding rows from an earlier report.
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("RateMaster", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }

    /**
     * Header rules by login type: type 3 shows HAmount1 and hides HAmount; type 2 hides only
     * HAmount1; any other number leaves both headers unchanged.
     */
    private void setReportHeader() {
        int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
        if (logintype == 3) { //Agent
            HAmount1.setVisibility(View.VISIBLE);
            HAmount.setVisibility(View.GONE);
        } else if (logintype == 2) //Stockiest
        {
            HAmount1.setVisibility(View.GONE);
        }
    }

    /**
     * Tags each request so the shared task can route its response to the matching parser in
     * postExecte.
     */
    public enum enumCall {
        GET_REPORT,
        GET_CUSTOMER_SPINNER_DATA
    }

    /**
     * Runs on the AsyncTask's background thread. It sends a SOAP 1.1 request for GetDataTableSP
     * carrying the procedure name, the pipe-joined parameter names and values, and the server and
     * database names from Global. It returns the envelope's response, or null on any exception,
     * and onPostExecute turns a null into a toast.
     */
    public Object CallStoreProcedure(String spName, String param, String paramvalue) {
        String SOAP_ACTION, methodName = "GetDataTableSP";
        String connection = Global.getInstance().getServerName();
        String DBName = Global.getInstance().getDbName();
        SOAP_ACTION = "http://tempuri.org/" + methodName;
        Object response;
        try {
            // getResources needs the fragment attached; if it has been detached by the time this
            // runs, the exception is caught below and null is returned.
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), methodName);
            request.addProperty("SP_Name", spName);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", paramvalue);
            request.addProperty("ServerName", connection);
            request.addProperty("DBName", DBName);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.bodyOut = request;
            // The dotNet flag sets how ksoap2 formats the envelope so that it suits a .NET-hosted
            // SOAP service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);

            return response;
        } catch (Exception e) {
            Log.e("RateMaster", "CallStoreProcedure", e);
            return null;
        }
    }

    /**
     * Chooses the stored procedure and parameter layout from the login type: "2", "3" and "13"
     * send the login ID plus the customer value, while "1" and "5" send only the customer value.
     * Any other type outside "9", "10" and "11" still starts a task, but with an empty procedure
     * name.
     */
    private void GetCustomer(String getValue) {
        try {

            String loginType = MUserLogin.getInstance().getTypeOfLoginID();
            String loginid = MUserLogin.getInstance().getUserLoginID();
            String SPName = "", param = "", paramvalue = "";
            String datavalue[];

            if (loginType.equals("9") || loginType.equals("10") || loginType.equals("11")) {
                //do nothing
            } else {
                if (loginType.equals("2")) { // For Stockist
                    SPName = "MGetsubstockist1";
                    param = "loginid|customer";
                    paramvalue = loginid + "|" + getValue;
                }
                if (loginType.equals("3")) { // For Agent
                    SPName = "MGetagent2";
                    param = "loginid|customer";
                    paramvalue = loginid + "|" + getValue;
                }
                if (loginType.equals("13")) {
                    SPName = "MGetstockistCommissionAgent2";
                    param = "userlogin|customer";
                    paramvalue = loginid + "|" + getValue;
                }
                if (loginType.equals("1") || loginType.equals("5")) {
                    SPName = "MGetallcustomer";
                    param = "customer";
                    paramvalue = getValue;
                }

                datavalue = new String[]{SPName, param, paramvalue};
                LocalAsyncTask localAsyncTask = new LocalAsyncTask(datavalue, enumCall.GET_CUSTOMER_SPINNER_DATA);
                localAsyncTask.execute();

            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("RateMaster", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }

    /**
     * One-shot task, since AsyncTask cannot be executed twice, so each request builds a new
     * instance. The data array holds the procedure name, the parameter names and the parameter
     * values, in that order; the arguments passed to execute are ignored.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String[] datavalue;
        private final enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, enumCall regular) {
            this.datavalue = datavalue;
            enumCall = regular;
        }

        @Override
        protected void onPreExecute() {
            // A non-cancelable progress dialog blocks input until onPostExecute dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            Object Value = null;
            // Both request kinds make the same call; the kind only matters later, when postExecte
            // picks a parser.
            switch (enumCall) {
                case GET_REPORT:
                    Value = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
                case GET_CUSTOMER_SPINNER_DATA:
                    Value = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
            }
            return Value;
        }

        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // The toast is shown only when the fragment still has an activity and a procedure name
            // was set, so the empty-name request from an unmatched login type fails silently. The
            // early return keeps null out of postExecte.
            if (responce == null) {
                if (getActivity() != null && datavalue[0].length() > 0)
                    Toast.makeText(getActivity(), "Unable to connect to server", Toast.LENGTH_SHORT).show();
                return;
            }
            postExecte(enumCall, responce, datavalue);
        }
    }
}
