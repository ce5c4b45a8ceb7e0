/*
 * Lets an administrator switch a backup-server flag on or off by sending SQL text through a SOAP
 * web service and showing the result. On creation the fragment retitles the shared toolbar, wires
 * the two buttons and starts a load query. Each button click and the load run a LocalAsyncTask
 * tagged with an enumCall value. The task posts the statement to CallSQLWebsevice on a background
 * thread, then hands the reply back to postExecte. postExecte reads the reply and shows only the
 * button that would change the current state.
 */
package com.ixdano.fragment.Administrator;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Enable2ndServer extends Fragment implements View.OnClickListener {

    /**
     * Only one of these is meant to be visible at a time: ON while the flag is off, OFF while it
     * is on, as set in postExecte.
     */
    Button btnON, btnOFF;

    private String sServerName, sDBName;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_enable_2nd_server, container, false);

        // Retitling is wrapped in its own try, so a host activity without these toolbar views
        // still gets the fragment layout.
        try {
            // Toolbar
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                //Toolbar title
                TextView tvToolbarHeader = toolbar.findViewById(R.id.toolbarHeader);
                tvToolbarHeader.setText("Enable 2nd Server");

                TextView tvToolbarBack = toolbar.findViewById(R.id.btnExit);
                tvToolbarBack.setText("Back");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {


            // If either id is missing from the layout, setOnClickListener throws, the catch below
            // logs it, and loadform is skipped.
            btnON = (Button) view.findViewById(R.id.btnonbckupserver);
            btnOFF = (Button) view.findViewById(R.id.btnoffbckupserver);

            btnON.setOnClickListener(this);
            btnOFF.setOnClickListener(this);

            // Form load
            loadform();

        } catch (Exception e) {

            // Errors are passed to MainActivity.ErrorLog only when a network is available;
            // otherwise they are silently dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Enable2ndServer", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

        return view;
    }

    /**
     * Starts the LOAD_DATA query that reads the access table, so the buttons reflect the stored
     * flag; with no network nothing is sent and both buttons keep their layout visibility.
     */
    public void loadform() {
        try {

            if (NetworkUtils.isNetworkAvailable((getActivity()))) {
                new LocalAsyncTask(enumCall.LOAD_DATA).execute("Select * from access");
            }

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Enable2ndServer", "loadform", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each button sends an update that sets every row of the access table to 'Y' or 'N'; the
        // tag tells postExecte which toast and button swap to apply.
        switch (v.getId()) {

            case R.id.btnonbckupserver:

                try {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        new LocalAsyncTask(enumCall.ON_BACKUP).execute("Update access set access='Y'");
                    }
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("Enable2ndServer", "btnonbckupserver", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }


                break;

            case R.id.btnoffbckupserver:

                try {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        new LocalAsyncTask(enumCall.OFF_BACKUP).execute("Update access set access='N'");
                    }
                } catch (Exception e) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("Enable2ndServer", "btnoffbckupserver", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }

                break;
        }
    }

    /**
     * Tags each request so one task class and one result handler can serve all three operations.
     */
    public enum enumCall {
        ON_BACKUP,
        OFF_BACKUP,
        LOAD_DATA
    }


    /**
     * Runs on the UI thread after a task finishes. A non-SoapObject response (null, or the
     * Exception returned by CallSQLWebsevice) only shows a failure toast. The values argument is
     * not read here.
     */
    public void postExecte(enumCall enumCall, Object responce, String[] values) {

        try {
            if (!(responce instanceof SoapObject)) {
                Toast.makeText(getActivity(), "Server request failed", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (enumCall) {

                case LOAD_DATA:
                    String backup;
                    SoapObject resul = (SoapObject) responce;
                    // The second property of the response holds the rows; a value that prints as
                    // "anyType{}" means no rows, so the buttons are left as they are.
                    Object objDateRange = resul.getProperty(1);
                    SoapObject results = (SoapObject) objDateRange;
                    if (results.toString().equals("anyType{}")) {
                        return;
                    }

                    SoapObject resultData1 = (SoapObject) results.getProperty(0);
                    Object objData = resultData1.getProperty(0);
                    SoapObject resultData = (SoapObject) objData;
                    String sobj = resultData.toString();

                    // Reads the Access column of the first row. Only an exact "Y" counts as on;
                    // any other value, such as "N" or "y", shows the ON button.
                    backup = resultData.getProperty("Access").toString();

                    if (backup.equals("Y")) {
                        btnON.setVisibility(View.INVISIBLE);
                        btnOFF.setVisibility(View.VISIBLE);

                    } else {
                        btnOFF.setVisibility(View.INVISIBLE);
                        btnON.setVisibility(View.VISIBLE);

                    }


                    break;

                case ON_BACKUP:
                    SoapObject ExityResul = (SoapObject) responce;
                    SoapObject ExityobjDateRange = (SoapObject) ExityResul.getProperty(1);

                    // An update returns no rows, so an empty second property is treated as
                    // success; any other reply leaves the buttons unchanged and shows nothing.
                    if (ExityobjDateRange.toString().equals("anyType{}")) {

                        Toast.makeText(getActivity(), "Backup Server Activated", Toast.LENGTH_SHORT).show();
                        btnON.setVisibility(View.INVISIBLE);
                        btnOFF.setVisibility(View.VISIBLE);

                    }
                    break;

                case OFF_BACKUP:
                    SoapObject ExityResul1 = (SoapObject) responce;
                    SoapObject ExityobjDateRange1 = (SoapObject) ExityResul1.getProperty(1);

                    if (ExityobjDateRange1.toString().equals("anyType{}")) {

                        Toast.makeText(getActivity(), "Backup Server Deactivated", Toast.LENGTH_SHORT).show();
                        btnOFF.setVisibility(View.INVISIBLE);
                        btnON.setVisibility(View.VISIBLE);

                    }
                    break;
            }
        } catch (Exception e) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("Enable2ndServer", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }

        }
    }

    /**
     * One task is created per request; AsyncTask allows execute only once per instance, so each
     * click builds a new one.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final enumCall enumCall;
        private String[] datavalue;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;
        private String ServerName;
        private String DBName;

        public LocalAsyncTask(enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled by the user and is dismissed only in
            // onPostExecute.
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog((getActivity()), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // All three operations make the same web service call with the SQL passed to execute;
            // the tag only changes how postExecte reads the result.
            switch (enumCall) {

                case LOAD_DATA:
                    return CallSQLWebsevice(params[0]);
                case ON_BACKUP:
                    return CallSQLWebsevice(params[0]);
                case OFF_BACKUP:
                    return CallSQLWebsevice(params[0]);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // onPostExecute runs on the UI thread, so it can dismiss the dialog and update the
            // buttons directly.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, result, datavalue);
        }
    }

    /**
     * Sends the SQL text to the GetDataTable SOAP operation with the server name from Global and
     * returns the raw response. Any exception is returned as the result instead of being thrown,
     * and postExecte then reports it as a failed request.
     */
    public Object CallSQLWebsevice(String sSQL) {
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
        SoapObject request;
        Object response = null;
        Object retObj = response;


        Global global = Global.getInstance();
        String servername = global.getServerName();

        try {
            // SoapObject Object to call the Method
            request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
            // SoapObject Property

            request.addProperty("sSQL", sSQL);
            request.addProperty("sServerName", servername);
            // The database name is fixed here rather than taken from Global.
            request.addProperty("sDBName", "master");


            // Create a SoapSerializationEnvelope Object with default Envelope
            int envelopeVersion = SoapEnvelope.VER11;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    envelopeVersion);

            envelope.bodyOut = request;
            // dotNet adjusts ksoap2 serialisation to match .NET ASMX services, which expect
            // namespaced, qualified parameters.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            //Consume Soap Web Service
            androidHttpTransport.call(SOAP_ACTION, envelope);

            //Receive Response
            response = envelope.getResponse();
            retObj = response;
        } catch (Exception e) {
            // Returning the exception object keeps doInBackground from throwing on the worker
            // thread.
            retObj = e;
        }
        //Return Response
        return retObj;
    }
}
