/*
 * Sets an enable or disable status for extended results on a chosen date by calling a server
 * stored procedure. onCreateView labels the host toolbar, binds a radio pair, a date field and a
 * Save button, and seeds the date through currentDate. Tapping the date field opens a picker whose
 * listener rewrites both the shown date and datenew. Save puts the status and date into a request
 * and runs it through LocalAsyncTask, which calls CallStoreProcedure in the background and passes
 * the result to postExecte on the main thread. The date is shown day first but sent month first.
 */
package com.ixdano.fragment.Administrator;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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

public class ResultExtension extends Fragment implements View.OnClickListener {
    /**
     * Chooses which call LocalAsyncTask makes and how postExecte reads the result; SAVE_RES_EXT is
     * its only value.
     */
    public enum enumCall {
        SAVE_RES_EXT
    }

    public RadioGroup radioGroup;
    public RadioButton rbEnable, rbDisable;
    public Button btnsave;
    /**
     * datenew is the month-first date string sent to the server; status is filled in only when
     * Save is tapped.
     */
    private String datenew, status;
    public TextView mydate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_result_extension, container, false);
        try {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolbarHeader.setText("Result Extension");
                TextView btnExit = (TextView) toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");

            }
        } catch (Exception ex) {
        }
        try {
            radioGroup = (RadioGroup) view.findViewById(R.id.radiogrp);
            rbEnable = (RadioButton) view.findViewById(R.id.rbenable);
            rbDisable = (RadioButton) view.findViewById(R.id.rbdisable);
            mydate = (TextView) view.findViewById(R.id.etDate);
            btnsave = (Button) view.findViewById(R.id.btnsave);
            mydate.setOnClickListener(this);
            btnsave.setOnClickListener(this);

            // Must run after mydate is bound, since currentDate writes into it.
            currentDate();

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ResultExtension", "onCreateView", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return view;
    }

    /**
     * Set when the fragment object is built, before onCreateView runs. It keeps the last picked
     * date so the picker and datenew stay in step.
     */
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            // DatePicker months start at 0, like Calendar.MONTH, so the value passes straight
            // through.
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String date = "dd/MM/yyyy";
            // The shown text uses the device's default locale, while the sent text uses Locale.US
            // to keep digits and separators fixed.
            SimpleDateFormat sdf = new SimpleDateFormat(date);
            String datestring = sdf.format(myCalendar.getTime()).toString();
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            mydate.setText(datestring);
            // For example, day 7 of month 3 shows as 07/03/yyyy and is sent as 03/07/yyyy.
            datenew = sdf1.format(myCalendar.getTime()).toString();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnsave:
                callBtnSave();
                break;

            case R.id.etDate:
                // The picker opens on myCalendar's current fields, so it reopens on the last
                // picked date.
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    private void callBtnSave() {
        try {
            // Anything but Enable checked, including neither button, sends "Disable".
            if (rbEnable.isChecked()) {
                status = "Enable";
            } else {
                status = "Disable";
            }
            // Slot 0 is the procedure name, slot 1 the parameter names and slot 2 the values
            // joined by "|" in the same order, e.g. "Enable|" followed by datenew.
            String passwordData[] = {"Update_ExtendedResultStatus", "Status|date", status + "|" + datenew};
            // An AsyncTask can run only once, so each Save builds a new one.
            new LocalAsyncTask(passwordData, enumCall.SAVE_RES_EXT).execute();
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ResultExtension", "onClickSave", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String[] datavalue;
        private final enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] dataval, enumCall getData) {
            datavalue = dataval;
            enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            Object soapResponse = null;
            // The execute arguments are ignored; the constructor's enum and data choose the call.
            switch (enumCall) {
                case SAVE_RES_EXT:
                    soapResponse = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
            }
            return soapResponse;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread, so it may dismiss the dialog and show toasts.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, result, datavalue);
        }
    }

    public void postExecte(enumCall enumCall, Object result, String[] datavalue) {
        try {
            switch (enumCall) {
                case SAVE_RES_EXT:
                    // A String or other non-SoapObject means CallStoreProcedure caught a failure,
                    // so the update is reported as failed.
                    if (!(result instanceof SoapObject)) {
                        Toast.makeText(getActivity(), "Failed to update", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    SoapObject soapObject = (SoapObject) result;
                    SoapObject salesReports = (SoapObject) soapObject.getProperty(1);
                    // The second child of the response, named diffgram in the fallback string's
                    // layout, is expected to be empty after an update. Only then is "Updated"
                    // shown; if rows come back, no message appears.
                    if (salesReports.toString().equals("anyType{}")) {
                        Toast.makeText(getActivity(), "Updated", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ResultExtension", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Blocking network call run from doInBackground. It wraps the procedure name, the pipe-joined
     * names and values, and the server and database names from Global into one GetDataTableSP SOAP
     * request, and returns the response body.
     */
    public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {
        SoapObject request = null;
        String ServerName = Global.getInstance().getServerName();
        String DBName = Global.getInstance().getDbName();
        String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
        Object resultsString;
        try {

            request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet makes ksoap2 write namespace-qualified parameters, as .NET web services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the first child of the response body, which postExecte casts to
            // SoapObject.
            resultsString = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e) {
            // Any failure, including getResources throwing once the fragment is detached, returns
            // this String, which postExecte rejects by its type.
            Log.e("ResultExtension", "CallStoreProcedure", e);
            // Empty result set when the call fails
            resultsString = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }
        return resultsString;
    }


    /**
     * Fills the date field with the current day and sets datenew, so Save works even if the picker
     * is never opened.
     */
    public void currentDate() {
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String date = df.format(d);
        mydate.setText(date);
        // datenew is taken from myCalendar, so it matches the date the picker will open on rather
        // than the freshly read d.
        datenew = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(myCalendar.getTime()).toString();
    }
}
