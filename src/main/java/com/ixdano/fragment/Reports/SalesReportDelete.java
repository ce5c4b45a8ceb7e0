/*
 * Shows a report of deleted or edited sales bills for one chosen date. The user picks a date,
 * ticks or clears the Edited checkbox and presses Generate. GetReport then picks the stored
 * procedure and records the report type. LocalAsyncTask runs CallStoreProcedure in the background
 * and hands the result to postExecte. postExecte parses the rows, shows the column headers for
 * that type and binds the rows to the list. A failed SOAP call comes back as the Exception object
 * itself rather than being thrown, so postExecte checks for it first.
 */
package com.ixdano.fragment.Reports;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.ListAdaptor.RptSalesReportDeleteAdaptor;
import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MSalesReportDeleteRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.SalesReportDeleteRPTDataParser;
import com.ixdano.utils.Global;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SalesReportDelete extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Button btngenerate;
    /**
     * Two sets of column headers; setReportHeader shows one set and hides the other, depending on
     * the report type.
     */
    public TextView HDatabasename,HDeletedOn,HUpdatedat,HCreatedOn,HDatabase;
    private ListView listView;
    public TextView fromDate;
    public CheckBox cbEdited;
    /**
     * Holds the chosen date for the date listener and seeds the picker with it, so reopening the
     * picker starts at the last chosen date.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Date sent to the service as ParamVal, in MM/dd/yyyy; currentDate fills it when the view is
     * created.
     */
    private String fromdt = "";
    /**
     * monthOfYear is zero-based, so month index 2 with day 5 shows as 05/03 followed by the year,
     * while fromdt gets 03/05 and the year.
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
            String formatted1 = sdf.format(myCalendar.getTime()).toString();
            fromDate.setText(formatted1);

            // The service expects the date as MM/dd/yyyy
            myFormat = "MM/dd/yyyy";
            sdf = new SimpleDateFormat(myFormat);
            fromdt = sdf.format(myCalendar.getTime()).toString();
        }
    };

    /**
     * Set by GetReport just before the task starts and read later by setReportHeader and the
     * adapter, so it always matches the most recent request, not the current checkbox state.
     */
    private String type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_sales_report_delete, container, false);
        try {
            // Toolbar setup failures are swallowed so they cannot stop the list and buttons from
            // being wired below.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar mActionBarToolbar;
                TextView textView;
                mActionBarToolbar = getActivity().findViewById(R.id.toolbar);
                textView = mActionBarToolbar.findViewById(R.id.toolbarHeader);
                textView.setText("Sales Report Delete");
                TextView btnExit = mActionBarToolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");
            }
        } catch (Exception e) {

        }
        try {
            listView = (ListView) view.findViewById(R.id.listView);

            fromDate = view.findViewById(R.id.etfromdate);
            cbEdited = view.findViewById(R.id.cbEdited);
            btngenerate = view.findViewById(R.id.btnGenerate);
            HUpdatedat = (TextView) view.findViewById(R.id.HUpdatedat);
            HDatabase = (TextView) view.findViewById(R.id.HDatabase);
            HCreatedOn = (TextView) view.findViewById(R.id.HCreatedOn);
            HDeletedOn = (TextView) view.findViewById(R.id.HDeletedOn);
            HDatabasename = (TextView) view.findViewById(R.id.HDatabasename);

            btngenerate.setOnClickListener(this);
            fromDate.setOnClickListener(this);
            // Must run after fromDate is looked up, because currentDate writes into it.
            currentDate();


        } catch (Exception e) {
            // Errors are sent to MainActivity.ErrorLog only when a network is available; otherwise
            // they are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportDelete", "onCreateView",
                        e.toString(), String.valueOf(e.getStackTrace()[0]),
                        getActivity());
            }
        }
        return view;
    }

    /**
     * Shows today's date in the field and sets fromdt, so Generate works without opening the
     * picker.
     */
    public void currentDate() {
        try {
            Date Todaydate = Calendar.getInstance().getTime();
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String formatted = sdf.format(Todaydate);
            fromDate.setText(formatted);


            // fromdt comes from myCalendar, not Todaydate; the two agree until the picker changes
            // myCalendar. Locale.US keeps the digits in ASCII form for the service.
            fromdt = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(myCalendar.getTime()).toString();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportDelete", "currentDate",
                        e.toString(), String.valueOf(e.getStackTrace()[0]),
                        getActivity());
            }
        }

    }

    private void GetReport() {
        try {
            String SpName="";
            // The checkbox chooses both the stored procedure and the type label; the label later
            // decides the headers and is passed to the adapter.
            if(cbEdited.isChecked()) {
                SpName="EditedSalesBill";
                 type="Edited";
            }else {
                SpName="deletedsalesbill";
                 type="Deleted";
            }

            String Param = "", ParamValue = "";
            Param = "date";
            ParamValue = fromdt;

            // The order matters: doInBackground reads index 0 as the procedure name, 1 as the
            // parameter name and 2 as its value.
            String[] data = new String[]{SpName, Param, ParamValue};
            new LocalAsyncTask(data, enumCall.GET_REPORT).execute();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportDelete", "GetReport",
                        e.toString(), String.valueOf(e.getStackTrace()[0]),
                        getActivity());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the date field and the Generate button are registered for clicks, so no other view
        // IDs reach this switch.
        switch (v.getId()) {
            case R.id.etfromdate:
                new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnGenerate:
                // Re-enables the list before a new request.
                listView.setEnabled(true);
                String typeOfLoginID = MUserLogin.getInstance().getTypeOfLoginID();
                // Login types 9, 10 and 11 do not get this report
                if (!(typeOfLoginID.equals("9") || typeOfLoginID.equals("10") || typeOfLoginID.equals("11"))) {
                    GetReport();
                }
                break;
        }
    }

    /**
     * Runs one server call off the main thread and returns the raw result, or the caught
     * Exception, to postExecte on the main thread.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final enumCall enumCall;
        private final String[] datavalue;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        // Constructor set for call
        public LocalAsyncTask(String[] value, enumCall getData) {
            datavalue = value;
            enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            // A progress dialog that cannot be cancelled blocks input until onPostExecute
            // dismisses it.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login",
                    "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            Object responce = null;
            // An enum value with no case leaves the response null.
            switch (enumCall) {

                case GET_REPORT:
                    responce = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
            }
            return responce;
        }

        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // The original request array is passed along unchanged with the response.
            postExecte(enumCall, responce, datavalue);
        }
    }

    public enum enumCall {
        GET_REPORT,

    }

    /**
     * The Exception check must come before parsing; otherwise a failed call would be handed to the
     * parser. Any exception thrown while handling the result is logged, not rethrown.
     */
    public void postExecte(enumCall enumCall, Object response, String[] data) {
        try {

        switch (enumCall) {
            case GET_REPORT:
                if (response instanceof Exception) {
                    listView.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), "Unable to load report", Toast.LENGTH_SHORT).show();
                    break;
                }
                // When parsing succeeds, the rows are read from the MSalesReportDeleteRPTTable
                // singleton right afterwards; when it fails, the list is hidden and "No data
                // found" is shown.
                if (new SalesReportDeleteRPTDataParser().parseData(response)) {
                    try {
                        // Headers are set before binding, so the visible columns match the row
                        // layout the adapter builds for this type.
                        setReportHeader();
                        RptSalesReportDeleteAdaptor adaptor = new RptSalesReportDeleteAdaptor(getActivity(), MSalesReportDeleteRPTTable.getInstance().getListItems(),type);
                        listView.setAdapter(adaptor);
                        listView.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            MainActivity.ErrorLog("SalesReportDelete", "GET_LOTERY",
                                    e.toString(), String.valueOf(e.getStackTrace()[0]),
                                    getActivity());
                        }
                    }

                    // Focus is requested even if building the adapter threw.
                    listView.requestFocus();

                } else {
                    listView.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesReportDelete", "postExecte",
                        e.toString(), String.valueOf(e.getStackTrace()[0]),
                        getActivity());
            }
        }
    }

    /**
     * "Edited" shows two header columns; any other type shows the three deleted-bill columns.
     */
    private void setReportHeader(){
        if(type.equals("Edited")){
            HUpdatedat.setVisibility(View.VISIBLE);
            HDatabase.setVisibility(View.VISIBLE);
            HCreatedOn.setVisibility(View.GONE);
            HDeletedOn.setVisibility(View.GONE);
            HDatabasename.setVisibility(View.GONE);
        }else{
            HCreatedOn.setVisibility(View.VISIBLE);
            HDeletedOn.setVisibility(View.VISIBLE);
            HDatabasename.setVisibility(View.VISIBLE);
            HUpdatedat.setVisibility(View.GONE);
            HDatabase.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a SOAP 1.1 GetDataTableSP request carrying the procedure name, one parameter name and
     * value, and the server and database names from Global. It then blocks on the HTTP call, so it
     * must run on the background thread.
     */
    public Object CallStoreProcedure(String SP_Name, String param, String paramVal) {
        Object result;
        Global global = Global.getInstance();
        String ServerName = global.getServerName();
        global = Global.getInstance();
        String DBName = global.getDbName();
        String url;
        url = "GetDataTableSP";
        // The SOAP action is the fixed namespace prefix followed by the method name.
        String SOAP_ACTION = "http://tempuri.org/" + url;
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), url);
            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", paramVal);
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet makes ksoap2 encode the request the way .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the result element of the reply body; this is what the parser
            // receives.
            result = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e) {
            // Hand the error back to the caller
            Log.e("SalesReportDelete", "CallStoreProcedure failed", e);
            // The exception is returned instead of thrown, so postExecte can recognise the failure
            // by its type.
            result = e;
        }
        return result;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


    }
}
