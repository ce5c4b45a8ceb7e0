/*
 * Lets the user pick a from and to date and, after confirmation, asks a SOAP service to run a
 * stored procedure over that range, then toasts the status it returns. Dates are shown as
 * day/month/year but kept in frmdt and todt as US month/day/year, which is the form sent.
 * currentDate fills both with today at creation, and the shared DatePickerDialog listener
 * overwrites whichever field datetype names. The import click builds the procedure name, parameter
 * names and values, and a LocalAsyncTask passes them to CallStoreProcedure off the UI thread.
 * postExecte then reads the first row's outputs column.
 */
package com.ixdano.fragment.Administrator;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ImportData extends Fragment implements View.OnClickListener {
    private ListView listView;
    private TextView fromDate, toDate;
    private Button btnImport;
    private String frmdt, todt;
    /**
     * Shared by both pickers: each dialog opens on the last date picked in either field, and a new
     * pick overwrites it.
     */
    Calendar myCalendar = Calendar.getInstance();



    /**
     * Set by onClick just before a picker opens, so the single listener knows which field to fill;
     * while it is empty a pick updates only myCalendar.
     */
    private String datetype = "";

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it is stored without adjustment.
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

            String dateVal = sdf.format(myCalendar.getTime()).toString();

            // Locale.US keeps the sent value in ASCII digits whatever the device locale; the
            // display format above uses the default locale.
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            if (datetype.equals("FROM")) {
                fromDate.setText(dateVal);
                frmdt = sdf1.format(myCalendar.getTime()).toString();

            }
            if (datetype.equals("TO")) {
                toDate.setText(dateVal);
                todt = sdf1.format(myCalendar.getTime()).toString();

            }


        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_import_data, container, false);

        try {
            // Toolbar
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                //Toolbar title
                TextView tvToolbarHeader = toolbar.findViewById(R.id.toolbarHeader);
                tvToolbarHeader.setText("Import Data");

                TextView tvToolbarBack = toolbar.findViewById(R.id.btnExit);
                tvToolbarBack.setText("Back");
            }
        } catch (Exception ex) {
        }


        // currentDate runs after the views are bound, because it writes into fromDate and toDate.
        try {
            fromDate = (TextView) view.findViewById(R.id.etfromdate);
            toDate = (TextView) view.findViewById(R.id.ettodate);
            btnImport = (Button) view.findViewById(R.id.btnImport);
            fromDate.setOnClickListener(this);
            toDate.setOnClickListener(this);
            btnImport.setOnClickListener(this);

            currentDate();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ImportData", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }


        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both pickers share the listener and myCalendar; only datetype differs.
            case R.id.etfromdate:
                datetype = "FROM";

                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ettodate:
                datetype = "TO";
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnImport:
                try {
                    // The import runs only from the YES button; NO just closes the dialog. The
                    // text returned by Global's getCheckedTAG is appended to the question.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setMessage("Are you sure, All customer has been done their sales entry ?"+  Global.getInstance().getCheckedTAG());
                    alertDialogBuilder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {

                                    // The three entries become the procedure name, the pipe-joined
                                    // parameter names and the pipe-joined values, in that order,
                                    // so the values must stay aligned with "frm|to". frmdt and
                                    // todt are read when YES is pressed, not when the dialog is
                                    // built.
                                    String val[] = {"MImportToCentral", "frm|to", frmdt + "|" + todt};
                                    new LocalAsyncTask(val, enumCall.IMPORT_DATA).execute();
                                }
                            });

                    alertDialogBuilder.setNegativeButton("NO", null);
                    alertDialogBuilder.create().show();
                } catch (Exception ex) {
                    try {
                        Toast.makeText(getActivity(), "Import not processed , try again...!!", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex1) {
                        Toast.makeText(getActivity(), "Import not processed , check your internet connection..", Toast.LENGTH_SHORT).show();
                    }


                }


                break;
        }
    }

    /**
     * Only one operation exists; the enum keeps the same task-and-handler shape as the other admin
     * screens.
     */
    public enum enumCall {
        IMPORT_DATA
    }

    /**
     * Shows today in both fields as dd/MM/yyyy and sets frmdt and todt to MM/dd/yyyy, so an import
     * with no picks covers a single day.
     */
    public void currentDate() {

        try {
            Date c = Calendar.getInstance().getTime();

            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

            String formattedDate = sdf.format(c);
            fromDate.setText(formattedDate);
            toDate.setText(formattedDate);

            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            // These values come from myCalendar, which holds the time the fragment object was
            // created rather than c.
            frmdt = sdf1.format(myCalendar.getTime()).toString();
            todt = sdf1.format(myCalendar.getTime()).toString();


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ImportData", "currentDate", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Carries its arguments in datavalue rather than execute parameters; the caller calls
     * execute() with none.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final enumCall enumCall;
        private final String[] datavalue;
        private ProgressDialog alertDialog;
        private androidx.appcompat.app.AlertDialog internetDialog;

        public LocalAsyncTask(String datavalue[], enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog((getActivity()), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // params is empty here; the three datavalue entries map to the procedure name, names
            // and values.
            switch (enumCall) {
                case IMPORT_DATA:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, so dismissing the dialog and showing toasts is allowed here.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, result, datavalue);
        }
    }

    /**
     * Any non-SoapObject result, including the preset string CallStoreProcedure returns on
     * failure, gives the retry toast. An empty second property returns without any message.
     */
    public void postExecte(enumCall enumCall, Object responce, String[] values) {
        try {
            switch (enumCall) {
                case IMPORT_DATA:
                    if (!(responce instanceof SoapObject)) {
                        Toast.makeText(getActivity(), "Import not processed , try again...!!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    SoapObject ExityResul = (SoapObject) responce;
                    SoapObject ExityobjDateRange = (SoapObject) ExityResul.getProperty(1);

                    if (ExityobjDateRange.toString().equals("anyType{}"))
                        return;

                    SoapObject responseStrResult = (SoapObject) ExityobjDateRange.getProperty(0);
                    SoapObject response = (SoapObject) responseStrResult.getProperty(0);
                    // Reads the outputs column of the first row and shows it as is; a missing
                    // column throws and is sent to the error log.
                    String status = response.getProperty("outputs").toString();

                    Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();


                    break;
            }
        } catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("ImportData", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }
    }

    /**
     * Calls the GetDataTableSP SOAP operation with the server and database names from Global. It
     * returns the parsed response, or the preset string below if the call throws.
     */
    public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {

        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        SoapObject request;
        // Because this fallback is a String, not a SoapObject, postExecte treats a failed call as
        // an unprocessed import.
        Object retObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        Object response = retObj;

        Global global = Global.getInstance();
        String servername = global.getServerName();
        global = Global.getInstance();
        String db = global.getDbName();

        try {
            // SoapObject Object to call the Method
            request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            // SoapObject Property
            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", servername);
            // Unlike Enable2ndServer, the database name comes from Global rather than a fixed
            // value.
            request.addProperty("DBName", db);

            // Create a SoapSerializationEnvelope Object with default Envelope
            int envelopeVersion = SoapEnvelope.VER11;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    envelopeVersion);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            //Consume Soap Web Service
            androidHttpTransport.call(SOAP_ACTION, envelope);

            //Receive Response
            response = envelope.getResponse();

            // Request and response bodies are written to the debug log after a successful call.
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception e) {
            // The error is only logged; response still holds the preset string, which becomes the
            // return value.
            Log.e("RateMaster", "getLotteryData - Error", e);
        }
        //Return Response
        return response;
    }
}
