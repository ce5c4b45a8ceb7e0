/*
 * Provides a report screen with a lottery autocomplete field and a list that shows quota rows
 * after a button press. Both server loads go through LocalAsyncTask, which shows a progress
 * dialog, runs CallStoreProcedure off the main thread (a SOAP GetDataTableSP call carrying a
 * stored procedure name, pipe-joined parameter names and pipe-joined values), then passes the
 * result to postExecte on the main thread. postExecte runs QuotaLoteryParser or QuotaReportParser,
 * which fill the MQuotaLotery and MQuotaReport singletons, and binds adapters built from those
 * lists. The text watcher, touch listener and item click all read the same MQuotaLotery singleton
 * list, and each skips its index 0 entry when matching.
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

import com.ixdano.ListAdaptor.RptQuotaAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.QuotaAutocompleteArrayAdapter;
import com.ixdano.model.MQuotaLotery;
import com.ixdano.model.MQuotaReport;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.QuotaLoteryParser;
import com.ixdano.network.QuotaReportParser;
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Quotareport
extends Fragment
implements View.OnClickListener {
    /**
     * Autocomplete input for the lottery; its adapter is replaced on each load, keystroke and
     * touch-down.
     */
    private CustomAutoCompleteView ATLotteryName;
    /**
     * Set by CustomerItemClick to the master ID of the lottery picked from the suggestions.
     */
    private String LotreryID;
    private Button btngenerate;
    private ListView listView;
    /**
     * Read from the MUserLogin singleton when this fragment object is constructed, so this copy
     * keeps that value even if the singleton changes later; GetLoteryData sends it as the
     * Logintype value.
     */
    private String loginType = MUserLogin.getInstance().getTypeOfLoginID();
    private String loginuser = MUserLogin.getInstance().getUserLoginID();
    private String loginuserType = "";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public Quotareport() {
    }

    /**
     * Inflates the layout, retitles the host toolbar, wires the views, starts the lottery load and
     * attaches listeners; every path returns the inflated view, even after an exception.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.frag_quota_report, viewGroup, false);
        try {
            // The lookup can return null, in which case the toolbar text is left unchanged.
            if (this.getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar)this.getActivity().findViewById(R.id.toolbar);
                ((TextView)toolbar.findViewById(R.id.toolbarHeader)).setText("Quota Report");
                ((TextView)toolbar.findViewById(R.id.btnExit)).setText("Back");
            }
        }
        catch (Exception toolbarException) {
            toolbarException.printStackTrace();
        }
        try {
            this.ATLotteryName = (CustomAutoCompleteView)view.findViewById(R.id.etCustomerName);
            this.listView = (ListView)view.findViewById(R.id.listView);
            this.btngenerate = (Button)view.findViewById(R.id.btnGenerate);
            this.btngenerate.setOnClickListener(this);
            // The load finishes in onPostExecute, which runs later on the main thread, so the
            // listeners below are attached before its result is applied.
            this.GetLoteryData();
            this.ATLotteryName.addTextChangedListener(new TextWatcher(){

                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                // Rebuilds the suggestions on each change with a case-insensitive prefix match on
                // the ticket name. For example, typing "al" over a shared list of [entry0,
                // "Alpha", "Beta", "alps"] gives [new empty entry, copy of Alpha, copy of alps].
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // The leading empty entry keeps the same slot 0 the full list has, and
                    // CustomerItemClick ignores position 0.
                    List<MQuotaLotery> arrayList = new ArrayList<MQuotaLotery>();
                    arrayList.add(new MQuotaLotery());
                    // Text containing the literal "com.eloto" leaves the current adapter in place.
                    if (charSequence.length() > 0 && !charSequence.toString().contains("com.eloto")) {
                        // keep only lotteries whose ticket name starts with the typed text
                        for (int i = 1; i < MQuotaLotery.getInstance().getLoteriesList().size(); ++i) {
                            if (!((MQuotaLotery)MQuotaLotery.getInstance().getLoteriesList().get(i)).getTicketName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) continue;
                            // Matches are copied field by field into new objects instead of being
                            // added from the shared list.
                            MQuotaLotery mQuotaLotery = new MQuotaLotery();
                            mQuotaLotery.setLotteryMasterID(((MQuotaLotery)MQuotaLotery.getInstance().getLoteriesList().get(i)).getLotteryMasterID());
                            mQuotaLotery.setTicketName(((MQuotaLotery)MQuotaLotery.getInstance().getLoteriesList().get(i)).getTicketName());
                            mQuotaLotery.setGroupCode(((MQuotaLotery)MQuotaLotery.getInstance().getLoteriesList().get(i)).getGroupCode());
                            mQuotaLotery.setTicketLength(((MQuotaLotery)MQuotaLotery.getInstance().getLoteriesList().get(i)).getTicketLength());
                            arrayList.add(mQuotaLotery);
                        }
                        QuotaAutocompleteArrayAdapter filteredAdapter = new QuotaAutocompleteArrayAdapter(Quotareport.this.getActivity(), R.layout.lottery_list_view_row_item, arrayList);
                        Quotareport.this.ATLotteryName.setAdapter(filteredAdapter);
                    }
                    // Clearing the text restores the full shared list as the adapter.
                    if (charSequence.length() == 0) {
                        MQuotaLotery mQuotaLotery = MQuotaLotery.getInstance();
                        QuotaAutocompleteArrayAdapter quotaAutocompleteArrayAdapter = new QuotaAutocompleteArrayAdapter(Quotareport.this.getActivity(), R.layout.lottery_list_view_row_item, mQuotaLotery.getLoteriesList());
                        Quotareport.this.ATLotteryName.setAdapter(quotaAutocompleteArrayAdapter);
                    }
                }

            });
            this.ATLotteryName.setOnTouchListener(new View.OnTouchListener(){

                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // getActionMasked() of 0 is ACTION_DOWN. Once the list has loaded, each
                    // touch-down resets the field to the full list and empty text.
                    if (motionEvent.getActionMasked() == 0 && MQuotaLotery.getInstance().getLoteriesList().size() != 0) {
                        MQuotaLotery mQuotaLotery = MQuotaLotery.getInstance();
                        QuotaAutocompleteArrayAdapter quotaAutocompleteArrayAdapter = new QuotaAutocompleteArrayAdapter(Quotareport.this.getActivity(), R.layout.lottery_list_view_row_item, mQuotaLotery.getLoteriesList());
                        Quotareport.this.ATLotteryName.setAdapter(quotaAutocompleteArrayAdapter);
                        // setText fires the text watcher with an empty sequence, which sets the
                        // full-list adapter a second time.
                        Quotareport.this.ATLotteryName.setText("");
                        Quotareport.this.ATLotteryName.requestFocus();
                    }
                    // Returning false lets the view still handle the touch itself.
                    return false;
                }
            });
            this.ATLotteryName.setOnItemClickListener(new CustomerItemClick());
            // The list stays hidden until a report load succeeds in postExecte.
            this.listView.setVisibility(View.GONE);
            return view;
        }
        catch (Exception exception) {
            // The error is sent through ErrorLog only while a network is available; otherwise it
            // is dropped.
            if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
                MainActivity.ErrorLog("QuickView", "onCreateView", exception.toString(), String.valueOf(exception.getStackTrace()[0]), this.getActivity());
                return view;
            }
            return view;
        }
    }

    /**
     * Queues the quota report request for the given value; onClick passes "%".
     */
    private void getReport(String lotery) {
        try {
            LocalAsyncTask localAsyncTask = new LocalAsyncTask(new String[]{"MGetlotterymasterQuata", "lottery", lotery}, enumCall.GET_REPORT);
            // The task reads its request from the constructor triple, so execute gets an empty
            // argument array.
            String[] params = new String[]{};
            localAsyncTask.execute(params);
            return;
        }
        catch (Exception exception) {
            if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
                MainActivity.ErrorLog("Substockist_Agent_RateMasterCommon", "getReport", exception.toString(), String.valueOf(exception.getStackTrace()[0]), this.getActivity());
                return;
            }
            return;
        }
    }

    /**
     * Requests the lottery list, with the value string paired by position with the names
     * "lotteryname|Logintype|Loginuser". With loginType "3" and user ID 42 the value is "%|3|42".
     * Both branches of the ternary build that same string.
     */
    private void GetLoteryData() {
        try {
            this.ATLotteryName.getText().toString();
            new MUserLogin();
            // A login ID that is not numeric throws NumberFormatException, which is caught below,
            // so no request is sent.
            int userLoginId = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
            LocalAsyncTask localAsyncTask = new LocalAsyncTask(new String[]{"MGetlotterymasterbyname1", "lotteryname|Logintype|Loginuser", this.ATLotteryName.getText().toString().isEmpty() ? "%|" + this.loginType + "|" + userLoginId : "%|" + this.loginType + "|" + userLoginId}, enumCall.GET_LOTERY);
            String[] params = new String[]{};
            localAsyncTask.execute(params);
            return;
        }
        catch (Exception exception) {
            if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
                MainActivity.ErrorLog("QuickView", "GetLoteryData", exception.toString(), String.valueOf(exception.getStackTrace()[0]), this.getActivity());
                return;
            }
            return;
        }
    }

    /**
     * Handles only the generate button.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnGenerate) {
            this.listView.setEnabled(true);
            String typeOfLoginID = MUserLogin.getInstance().getTypeOfLoginID();
            // Login types "9", "10" and "11" send no request, so the list stays as it was.
            if (!typeOfLoginID.equals("9") && !typeOfLoginID.equals("10") && !typeOfLoginID.equals("11")) {
                this.getReport("%");
            }
        }
    }

    /**
     * Runs on the main thread from onPostExecute. An Exception result, which CallStoreProcedure
     * returns on any failure, shows a toast; otherwise the call type picks the parser.
     */
    public void postExecte(enumCall enumCall, Object object, String[] datavalue) {
        try {
            if (object instanceof Exception) {
                Toast.makeText(this.getActivity(), "Unable to load data, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (enumCall) {
                case GET_REPORT: {
                    // The parser fills the MQuotaReport singleton and returns false when there is
                    // nothing to show.
                    if (new QuotaReportParser().parseData(object)) {
                        try {
                            RptQuotaAdaptor rptQuotaAdaptor = new RptQuotaAdaptor(this.getActivity(), MQuotaReport.getInstance().getLoteriesList());
                            this.listView.setAdapter(rptQuotaAdaptor);
                            this.listView.setVisibility(View.VISIBLE);
                        }
                        catch (Exception adapterException) {
                            if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
                                MainActivity.ErrorLog("QuickView", "GET_LOTERY", adapterException.toString(), String.valueOf(adapterException.getStackTrace()[0]), this.getActivity());
                            }
                        }
                        // Focus moves to the list even when building the adapter failed.
                        this.listView.requestFocus();
                        return;
                    }
                    // INVISIBLE rather than GONE, so the list keeps its layout space.
                    this.listView.setVisibility(View.INVISIBLE);
                    Toast.makeText(this.getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    return;
                }
                case GET_LOTERY: {
                    // When parsing fails, the field keeps its earlier adapter and no message is
                    // shown.
                    if (new QuotaLoteryParser().parseData(object)) {
                        MQuotaLotery mQuotaLotery = MQuotaLotery.getInstance();
                        QuotaAutocompleteArrayAdapter quotaAutocompleteArrayAdapter = new QuotaAutocompleteArrayAdapter(this.getActivity(), R.layout.lottery_list_view_row_item, mQuotaLotery.getLoteriesList());
                        this.ATLotteryName.setVisibility(View.VISIBLE);
                        this.ATLotteryName.requestFocus();
                        this.ATLotteryName.setAdapter(quotaAutocompleteArrayAdapter);
                        // Clearing the text goes through the watcher, which installs the full list
                        // again.
                        this.ATLotteryName.setText("");
                        return;
                    }
                    return;
                }
                default: {
                    return;
                }
            }
        }
        catch (Exception exception) {
            if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
                MainActivity.ErrorLog("QuickView", "postExecte", exception.toString(), String.valueOf(exception.getStackTrace()[0]), this.getActivity());
                return;
            }
            return;
        }
    }

    /**
     * Performs the blocking SOAP call and so must run off the main thread; here it is called only
     * from doInBackground. It returns the envelope response, or on any failure the caught
     * Exception itself, so callers must test the result with instanceof.
     */
    public Object CallStoreProcedure(String spName, String param, String paramVal) {
        Global.getInstance();
        String serverName = Global.getServerName();
        Global.getInstance();
        String dbName = Global.getDbName();
        String soapAction = "http://tempuri.org/" + "GetDataTableSP";
        try {
            // getResources() throws IllegalStateException once the fragment is detached; the catch
            // below turns that into the returned exception.
            SoapObject soapObject = new SoapObject(this.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            soapObject.addProperty("SP_Name", spName);
            soapObject.addProperty("Param", param);
            soapObject.addProperty("ParamVal", paramVal);
            soapObject.addProperty("ServerName", serverName);
            soapObject.addProperty("DBName", dbName);
            // 110 is ksoap2's SOAP 1.1 envelope version.
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(110);
            soapSerializationEnvelope.bodyOut = soapObject;
            // dotNet switches ksoap2 to the .NET-style encoding of element names and types.
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(this.getResources().getString(R.string.SOAP_ADDRESS));
            httpTransportSE.call(soapAction, soapSerializationEnvelope);
            Object object = soapSerializationEnvelope.getResponse();
            // Logs the full request and response bodies at debug level.
            Log.d("QuickView", "getLotteryData - Request" + soapSerializationEnvelope.bodyOut);
            Log.d("QuickView", "getLotteryData - Responce" + soapSerializationEnvelope.bodyIn);
            return object;
        }
        catch (Exception exception) {
            // hand the failure back so the caller can report it
            Log.e("QuickView", "CallStoreProcedure failed", exception);
            return exception;
        }
    }

    /**
     * Maps a picked suggestion back to the shared lottery list through the row view's tag.
     */
    private class CustomerItemClick
    implements AdapterView.OnItemClickListener {
        private CustomerItemClick() {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Position 0 is the leading entry of both adapters and is ignored.
            if (position > 0) {
                try {
                    int size = MQuotaLotery.getInstance().getLoteriesList().size();
                    int selected = 0;
                    // Scans from index 1 and keeps the last ID match. If nothing matches, selected
                    // stays 0 and the index 0 entry's name and ID are used. A null tag throws,
                    // which is caught and logged.
                    for (int i = 1; i < size; ++i) {
                        if (!((MQuotaLotery)MQuotaLotery.getInstance().getLoteriesList().get(i)).getLotteryMasterID().equals(view.getTag().toString())) continue;
                        selected = i;
                    }
                    // This setText also fires the watcher, so the suggestions are rebuilt for the
                    // picked name.
                    Quotareport.this.ATLotteryName.setText(((MQuotaLotery)MQuotaLotery.getInstance().getLoteriesList().get(selected)).getTicketName());
                    Quotareport.this.LotreryID = ((MQuotaLotery)MQuotaLotery.getInstance().getLoteriesList().get(selected)).getLotteryMasterID();
                    ((MQuotaLotery)MQuotaLotery.getInstance().getLoteriesList().get(selected)).getGroupCode();
                    return;
                }
                catch (Exception exception) {
                    if (NetworkUtils.isNetworkAvailable(Quotareport.this.getActivity())) {
                        MainActivity.ErrorLog("QuickView", "CustomerItemClick", exception.toString(), String.valueOf(exception.getStackTrace()[0]), Quotareport.this.getActivity());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs one request given as {procedure name, parameter names, values}. The call type decides
     * both the background call and how postExecte handles the result.
     */
    public class LocalAsyncTask
    extends AsyncTask<String, Integer, Object> {
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;
        private final String[] datavalue;
        private final enumCall enumCall;

        public LocalAsyncTask(String[] datavalue, enumCall enumCall) {
            this.datavalue = datavalue;
            this.enumCall = enumCall;
        }

        /**
         * Shows a non-cancellable progress dialog on the main thread before the background work
         * starts.
         */
        protected void onPreExecute() {
            this.alertDialog = new ProgressDialog(Quotareport.this.getActivity());
            this.alertDialog.setMessage(Quotareport.this.getResources().getString(R.string.Loading));
            this.alertDialog.setCancelable(false);
            this.alertDialog.show();
            this.internetDialog = NetworkUtils.dialog(Quotareport.this.getActivity(), "login", "no internet access");
        }

        /**
         * GET_LOTERY falls through the switch to the final return, so it makes the same call as
         * GET_REPORT; any other type returns null.
         */
        protected Object doInBackground(String ... params) {
            switch (this.enumCall) {
                default: {
                    return null;
                }
                case GET_REPORT: {
                    return Quotareport.this.CallStoreProcedure(this.datavalue[0], this.datavalue[1], this.datavalue[2]);
                }
                case GET_LOTERY: 
            }
            return Quotareport.this.CallStoreProcedure(this.datavalue[0], this.datavalue[1], this.datavalue[2]);
        }

        /**
         * Dismisses the progress dialog before the result is handled, including when the result is
         * an exception.
         */
        protected void onPostExecute(Object object) {
            if (this.alertDialog != null) {
                this.alertDialog.dismiss();
            }
            Quotareport.this.postExecte(this.enumCall, object, this.datavalue);
        }
    }

    /**
     * Call types that choose the request in doInBackground and the result branch in postExecte.
     */
    public static enum enumCall {
        GET_LOTERY,
        GET_CUSTOMER_SPINNER_DATA,
        GET_REPORT;
        

        private enumCall() {
        }
    }

}
