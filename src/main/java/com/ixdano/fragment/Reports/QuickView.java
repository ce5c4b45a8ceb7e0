/*
 * An Android fragment that shows a quick-view report for the logged-in user, optionally narrowed
 * to one customer. When the view is created it requests the customer list through LocalAsyncTask,
 * which runs CallStoreProcedure off the UI thread and passes the reply to postExecte, which fills
 * the autocomplete field from the MQuickViewCustomerData singleton. The touch, text and item-click
 * handlers all read that shared singleton list. Pressing Generate builds a report request from the
 * typed name and the matching customer ids, and postExecte shows the parsed rows from
 * MQuickViewRPTTable in the list view. Login types "9", "10" and "11" send neither request.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptQuickViewAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.QuickViewCustomerAutocompleteArrayAdapter;
import com.ixdano.model.MQuickViewCustomerData;
import com.ixdano.model.MQuickViewRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.QuickViewCustomerDataParser;
import com.ixdano.network.QuickViewRPTDataParser;
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class QuickView extends Fragment implements View.OnClickListener {

    private CustomAutoCompleteView ATCustomerName;
    private LinearLayout linear0;
    /**
     * Read once, when the fragment object is built; GetCustomer and GetReport send this captured
     * value, while onClick reads the login type again from the singleton.
     */
    private String loginType = MUserLogin.getInstance().getTypeOfLoginID();
    /**
     * Start as the logged-in user and an empty type, and are replaced by the customer picked in
     * CustomerItemClick.
     */
    private String loginuserType, loginuser;

    private Button btngenerate;
    private ListView listView;
    /**
     * Set in onPreExecute to whichever task started most recently, so onDestroyView can close its
     * progress dialog.
     */
    private LocalAsyncTask running;

    public QuickView() {
        loginuser = MUserLogin.getInstance().getUserLoginID();
        loginuserType = "";
    }

    /**
     * Chooses which request LocalAsyncTask sends and which branch of postExecte handles the reply.
     */
    public enum enumCall {GET_REPORT, GET_CUSTOMER_SPINNER_DATA}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_quickview, container, false);
        try {
            // The toolbar belongs to the hosting activity, not this layout, so it is looked up
            // there; any failure is only printed, and the rest of the view still gets set up.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                ((TextView) toolbar.findViewById(R.id.toolbarHeader)).setText("Quick View");
                ((TextView) toolbar.findViewById(R.id.btnExit)).setText("Back");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ATCustomerName = view.findViewById(R.id.etCustomerName);
            listView = view.findViewById(R.id.listView);
            btngenerate = view.findViewById(R.id.btnGenerate);
            btngenerate.setOnClickListener(this);
            linear0 = view.findViewById(R.id.linear0);
            // For login type "6" the row holding the customer field and two labels are hidden, so
            // only the unfiltered report is available.
            if (MUserLogin.getInstance().getTypeOfLoginID().equalsIgnoreCase("6")) {
                linear0.setVisibility(View.GONE);
                view.findViewById(R.id.txtSuper).setVisibility(View.GONE);
                view.findViewById(R.id.txtSpecial).setVisibility(View.GONE);
            } else {
                linear0.setVisibility(View.VISIBLE);
            }
            ATCustomerName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Action code 0 is MotionEvent.ACTION_DOWN; on each press the full customer
                    // list is restored and the text cleared, but only once the list has been
                    // loaded.
                    if (event.getActionMasked() == 0) {
                        if (MQuickViewCustomerData.getInstance().getPaymentList().size() != 0) {
                            MQuickViewCustomerData mUserLogin = MQuickViewCustomerData.getInstance();
                            QuickViewCustomerAutocompleteArrayAdapter adapter = new
                                    QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout
                                    .stockiest_list_view_row_item, mUserLogin.getPaymentList());
                            ATCustomerName.setAdapter(adapter);
                            ATCustomerName.setText("");
                            ATCustomerName.requestFocus();
                        }
                    }
                    // Returning false lets the field go on handling the touch normally, so focus
                    // and the cursor still work.
                    return false;
                }
            });
            // Starts the customer-list request at once with an empty name filter; the field offers
            // no suggestions until postExecte receives the reply.
            GetCustomer("");
            ATCustomerName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The filtered list always starts with a fresh blank entry, keeping the same
                    // first-row layout as the stored list, whose entry 0 the loops below skip and
                    // the item click ignores.
                    List<MQuickViewCustomerData> LoginCustomer = new ArrayList<>();
                    MQuickViewCustomerData mUserLogin = new MQuickViewCustomerData();
                    LoginCustomer.add(mUserLogin);
                    if (charSequence.length() > 0) {
                        // Text containing this marker leaves the current adapter in place instead
                        // of filtering.
                        if (!charSequence.toString().contains("com.eloto")) {
                            for (int i3 = 1; i3 < MQuickViewCustomerData.getInstance().getPaymentList().size(); i3++) {
                                // Matching is a case-insensitive prefix test on the user name:
                                // typing "ab" keeps "Abel" and "ABBA" but not "Cab".
                                if (MQuickViewCustomerData.getInstance().getPaymentList().get(i3).getUserName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                    // Copies are made so the shared singleton entries are not
                                    // placed in the filtered adapter; the copies do not carry the
                                    // login type.
                                    mUserLogin = new MQuickViewCustomerData();
                                    mUserLogin.setUserloginid(MQuickViewCustomerData.getInstance().getPaymentList().get(i3).getUserloginid());
                                    mUserLogin.setUserName(MQuickViewCustomerData.getInstance().getPaymentList().get(i3).getUserName());
                                    mUserLogin.setDescription(MQuickViewCustomerData.getInstance().getPaymentList().get(i3).getDescription());
                                    LoginCustomer.add(mUserLogin);
                                }
                            }
                            QuickViewCustomerAutocompleteArrayAdapter adapter = new
                                    QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout
                                    .stockiest_list_view_row_item, LoginCustomer);
                            ATCustomerName.setAdapter(adapter);
                            ATCustomerName.requestFocus();
                        }
                    }

                    // Clearing the field puts the full stored list back as suggestions.
                    if (charSequence.length() == 0) {
                        MQuickViewCustomerData mUserLogin2 = MQuickViewCustomerData.getInstance();
                        QuickViewCustomerAutocompleteArrayAdapter adapter = new
                                QuickViewCustomerAutocompleteArrayAdapter(getActivity(), R.layout
                                .stockiest_list_view_row_item, mUserLogin2.getPaymentList());
                        ATCustomerName.setAdapter(adapter);
                        ATCustomerName.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            // The list view stays hidden until a report reply has been shown.
            ATCustomerName.setOnItemClickListener(new CustomerItemClick());
            listView.setVisibility(View.GONE);
        } catch (Exception e) {
            // Errors are logged remotely only when a network is present; otherwise they are
            // dropped, and the partly set-up view is still returned.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuickView", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return view;
    }

    // A request still loading when the screen goes has its progress dialog closed, and its reply is dropped.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (running != null) {
            running.alertDialog.dismiss();
        }
    }

    private void GetCustomer(String name) {
        try {
            MUserLogin mUserLogin = new MUserLogin();
            // A login id that is not numeric makes parseInt throw, and the catch below logs it
            // without sending a request.
            int userloginid = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            if (!(loginType.equals("9") || loginType.equals("10") || loginType.equals("11"))) {
                // Three strings make up the call: the procedure name, the pipe-separated parameter
                // names and the matching pipe-separated values, e.g. type "3", id 42 and an empty
                // name give "3|42|".
                String[] datavalue = {"get_customerview"
                        , "logintype|loginuser|name"
                        , loginType + "|" + userloginid + "|" + name};
                LocalAsyncTask  task=new LocalAsyncTask(datavalue, enumCall.GET_CUSTOMER_SPINNER_DATA);
                task.execute();
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuickView", "GetCustomer", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    private class CustomerItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Position 0 is the blank first row, so selecting it does nothing.
            if (position > 0) {
                try {
                    int lessposition = 0;
                    // The clicked row's tag is matched against user login ids; the last match
                    // wins, and if none matches lessposition stays 0 and entry 0 is used.
                    for (int i = 1; i < MQuickViewCustomerData.getInstance().getPaymentList().size(); i++) {
                        if (MQuickViewCustomerData.getInstance().getPaymentList().get(i).getUserloginid().equals(view.getTag().toString())) {
                            lessposition = i;
                        }
                    }
                    // Setting the text fires the text watcher, which rebuilds the suggestions for
                    // the chosen name.
                    ATCustomerName.setText(MQuickViewCustomerData.getInstance().getPaymentList().get(lessposition).getUserName());
                    loginuser = MQuickViewCustomerData.getInstance().getPaymentList().get(lessposition).getUserloginid();
                    loginuserType = MQuickViewCustomerData.getInstance().getPaymentList().get(lessposition).getTypeOfLoginID();
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("QuickView", "CustomerItemClick", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGenerate:
                // A fresh login type is read here, so this check can differ from the value
                // captured in the field when the fragment was built.
                listView.setEnabled(true);
                String loginType = MUserLogin.getInstance().getTypeOfLoginID();
                if (!(loginType.equals("9") || loginType.equals("10") || loginType.equals("11"))) {
                    GetReport();
                }
                break;
            default:
                break;

        }
    }

    private void GetReport() {
        try {
            int userloginid = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());

            //check only customer is null
            String[] datavalue;
            // An empty field sends empty customer, id and login values: type "3" and id 42 give
            // "3|42|||", still five fields.
            if (ATCustomerName.getText().toString().isEmpty()) {
                // send null value of customer data.
                datavalue = new String[]{"Get_Dataataglancenewv1", "logintype|loginuser|customer" +
                        "|CUSTOMERID|CUSTOMERlogin", loginType + "|" + userloginid + "|||"};
            } else {
                // The typed name is trimmed and lower-cased, so "  ABC Traders " is sent as "abc
                // traders".
                String customername = ATCustomerName.getText().toString().trim().toLowerCase();
                String customerloginid = "";
                String customerlogintype = "";
                // Only an exact case-insensitive name match supplies the id and type, and the last
                // match wins; with no match both go out as empty strings while the typed name is
                // still sent.
                for (int j = 1; j < MQuickViewCustomerData.getInstance().getPaymentList().size(); j++) {
                    if (MQuickViewCustomerData.getInstance().getPaymentList().get(j).getUserName()
                            .toLowerCase().contentEquals(customername)) {
                        customerloginid = MQuickViewCustomerData.getInstance().getPaymentList().get(j).getUserloginid();
                        customerlogintype = MQuickViewCustomerData.getInstance().getPaymentList().get(j).getTypeOfLoginID();
                    }
                }
                datavalue = new String[]{"Get_Dataataglancenewv1", "logintype|loginuser|customer" +
                        "|CUSTOMERID|CUSTOMERlogin", loginType + "|" + userloginid + "|" + customername + "|" + customerloginid + "|" + customerlogintype};
            }

            LocalAsyncTask  task=new LocalAsyncTask(datavalue, enumCall.GET_REPORT);
            task.execute();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuickView", "GetReport", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute, or by onDestroyView if the view
         * goes first.
         */
        private ProgressDialog alertDialog;
        private final enumCall enumCall;
        private final String[] datavalue;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the dialog is visible
            // for the whole request; it cannot be cancelled by the user.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            running = this;
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // Both request kinds make the same call on the stored three strings; the varargs
            // passed to execute are not used.
            switch (enumCall) {
                case GET_CUSTOMER_SPINNER_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                case GET_REPORT:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                default:
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // After the view is gone, postExecte must not touch the autocomplete or list view, so
            // the reply is dropped here.
            if (getView() == null) {
                return;
            }
            postExecte(enumCall, responce, datavalue);
        }

    }

    /**
     * Runs on the UI thread with the raw SOAP reply, which is null when CallStoreProcedure failed.
     */
    public void postExecte(enumCall enumCall, Object responce, String[] datavalue) {
        try {
            switch (enumCall) {
                case GET_CUSTOMER_SPINNER_DATA:
                    QuickViewCustomerDataParser quickViewCustomerDataParser = new
                            QuickViewCustomerDataParser();
                    boolean isSuccess = quickViewCustomerDataParser.parseData(responce);
                    // On a failed parse the previous adapter and text are left as they were.
                    if (isSuccess) {
                        MQuickViewCustomerData mQuickViewCustomerData = new MQuickViewCustomerData();
                        // The adapter is built from the singleton list after parsing, the same
                        // list the touch, text and click handlers read.
                        mQuickViewCustomerData = MQuickViewCustomerData.getInstance();
                        QuickViewCustomerAutocompleteArrayAdapter adapter = new
                                QuickViewCustomerAutocompleteArrayAdapter(getActivity(),
                                R.layout.stockiest_list_view_row_item, mQuickViewCustomerData.getPaymentList());
                        ATCustomerName.setAdapter(adapter);
                        // Clearing the text also fires the text watcher, which sets the full list
                        // again.
                        ATCustomerName.setText("");
                    }
                    break;
                case GET_REPORT:
                    // A null reply means the SOAP call threw, so the list is hidden and a toast is
                    // shown instead of parsing.
                    if (responce == null) {
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    QuickViewRPTDataParser quickViewRPTDataParser = new QuickViewRPTDataParser();
                    boolean isSuccessRPTList = quickViewRPTDataParser.parseData(responce);
                    if (isSuccessRPTList) {
                        // This inner catch keeps a failure in building the adapter from skipping
                        // the requestFocus below.
                        try {
                            RptQuickViewAdaptor mRPTAdaptor = new RptQuickViewAdaptor(getActivity(), MQuickViewRPTTable.getInstance().getListItems());
                            listView.setAdapter(mRPTAdaptor);
                            listView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                MainActivity.ErrorLog("QuickView", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                            }
                        }
                        listView.requestFocus();
                    } else {
                        // INVISIBLE rather than GONE keeps the list's space in the layout.
                        listView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("QuickView", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Called from doInBackground, so it runs off the UI thread and blocks until the server answers
     * or the call fails; every request from this screen goes through the one GetDataTableSP
     * method, with the stored procedure chosen by SPName.
     */
    public Object CallStoreProcedure(String SPName, String param, String paramVal) {
        SoapSerializationEnvelope envelope = null;
        Object response;
        HttpTransportSE androidHttpTransport = null;

        // Server and database names come from the shared Global settings and are sent with each
        // call.
        String serverName = Global.getInstance().getServerName();
        String dbName = Global.getInstance().getDbName();

        // The SOAP action is a fixed namespace URI followed by the method name.
        final String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        try {
            SoapObject soapObject = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            soapObject.addProperty("SP_Name", SPName);
            soapObject.addProperty("Param", param);
            soapObject.addProperty("ParamVal", paramVal);
            soapObject.addProperty("ServerName", serverName);
            soapObject.addProperty("DBName", dbName);

            // SOAP 1.1 with dotNet set to true makes ksoap2 encode the body the way a .NET web
            // service expects.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = soapObject;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);

            androidHttpTransport = new HttpTransportSE(getResources().getString(R.string
                    .SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the first value in the reply body, which the parsers in
            // postExecte then read.
            response = envelope.getResponse();
            Log.d("QuickView", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("QuickView", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e) {
            Log.e("QuickView", "CallStoreProcedure", e);
            // Any failure, network or SOAP fault, becomes a null return, which postExecte treats
            // as a failed load.
            response = null;
        }
        return response;
    }
}
