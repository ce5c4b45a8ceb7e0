/*
 * Lets the signed-in user change their password by calling a server stored procedure. onCreateView
 * labels the host activity's toolbar, binds the form and fills in the user name from the
 * MUserLogin singleton. onClick checks the fields and starts a LocalAsyncTask, which shows a
 * blocking progress dialog, runs CallStoreProcedure off the main thread and passes the result to
 * postExecte on the main thread. postExecte reads the first row of the returned table and shows
 * its Column1 text as a toast. Parameter names and values travel as two pipe-joined strings in
 * matching order.
 */
package com.ixdano.fragment.Administrator;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ResetPassword extends Fragment implements View.OnClickListener {
    private TextView txtUserName, txtOldPswd, txtNewPswd, txtRetypePswd;
    private EditText etUserName, etOldPswd, etNewPswd, etRetypePswd;
    public Button btnSave, btnCancel;
    /**
     * Chooses which call LocalAsyncTask makes and how postExecte reads the result; PASSWORD_RES is
     * its only value.
     */
    public enum enumCall {
        PASSWORD_RES
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_passward_reset, container, false);
        try {
            // The toolbar belongs to the host activity, not this layout. The null check and the
            // catch let the form still load when the activity has no such toolbar or no activity
            // is attached.
            if (getActivity().findViewById(R.id.toolbar) != null) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                toolbarHeader.setText(" Reset Password");
                TextView btnExit = (TextView) toolbar.findViewById(R.id.btnExit);
                btnExit.setText("Back");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            txtUserName = (TextView) view.findViewById(R.id.txtUserName);
            txtOldPswd = (TextView) view.findViewById(R.id.txtOldPswd);
            txtNewPswd = (TextView) view.findViewById(R.id.txtNewPswd);
            txtRetypePswd = (TextView) view.findViewById(R.id.txtRetypePswd);

            etUserName = (EditText) view.findViewById(R.id.etUserName);
            // The user name starts out as the logged-in user's name, but it stays editable and the
            // edited text is what gets sent.
            etUserName.setText(MUserLogin.getInstance().getUserName());
            etOldPswd = (EditText) view.findViewById(R.id.etOldPswd);
            etNewPswd = (EditText) view.findViewById(R.id.etNewPswd);
            etRetypePswd = (EditText) view.findViewById(R.id.etRetypePswd);

            btnSave = (Button) view.findViewById(R.id.btnSave);
            btnCancel = (Button) view.findViewById(R.id.btnCancle);
            btnSave.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
        } catch (Exception ex) {
            // Failures go to MainActivity.ErrorLog only while a network is available, otherwise
            // they are dropped; index 0 of the stack trace is the frame that threw.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ResetPassword", "onCreateView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            String typeLoginID = MUserLogin.getInstance().getTypeOfLoginID();
            // For login types "9", "10" and "11" a tap on Save does nothing and shows no message.
            if (!typeLoginID.equals("9") && !typeLoginID.equals("10") && !typeLoginID.equals("11")) {
                try {
                    String userName = etUserName.getText().toString();
                    String oldPassword = etOldPswd.getText().toString();
                    String newPassword = etNewPswd.getText().toString();
                    String ReTypePassword = etRetypePswd.getText().toString();
                    // The checks run in the order user name, old password, retyped password, and
                    // only the first empty one is reported. They test the raw text, so a field
                    // holding only spaces passes here.
                    if (userName.equals("")) {
                        Toast.makeText(getActivity(), "Enter User Name", Toast.LENGTH_SHORT).show();
                    } else {
                        if (oldPassword.equals("")) {
                            Toast.makeText(getActivity(), "Enter your Password", Toast.LENGTH_SHORT).show();
                        } else {
                            if (ReTypePassword.equals("")) {
                                Toast.makeText(getActivity(), "Re-Enter Password", Toast.LENGTH_SHORT).show();
                            } else {
                                String newpasword = etNewPswd.getText().toString().trim();
                                String retypepassword = etRetypePswd.getText().toString().trim();
                                // The new password is accepted only through this match of trimmed
                                // values. For example, a new value of "abc " and a retyped value
                                // of "abc" both trim to "abc" and pass.
                                if (retypepassword.equals(newpasword)) {
                                    // Slot 0 is the procedure name, slot 1 the parameter names and
                                    // slot 2 the trimmed values joined by "|" in the same order.
                                    // For example, user "u1", old "x1" and new "y2" give
                                    // "u1|x1|y2".
                                    String passwordData[] = {"MRestpassword", "name|oldpwd|newpwd", etUserName.getText().toString().trim() + "|" + etOldPswd.getText().toString().trim() + "|" + etNewPswd.getText().toString().trim()};
                                    // An AsyncTask can run only once, so each tap on Save builds a
                                    // new one.
                                    new LocalAsyncTask(passwordData, enumCall.PASSWORD_RES).execute();
                                } else {
                                    Toast.makeText(getActivity(), "Password is Not Matching...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("ResetPassword", "onClickbtnSave", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        /**
         * Three entries in the order procedure name, parameter names, parameter values, passed
         * unchanged to CallStoreProcedure and then to postExecte.
         */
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
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it and the user
            // cannot send a second request meanwhile.
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(getActivity(), "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            Object soapResponse = null;
            // The execute arguments are ignored; the call is chosen by the enum and data given to
            // the constructor.
            switch (enumCall) {
                case PASSWORD_RES:
                    soapResponse = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
                    break;
            }
            return soapResponse;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread after doInBackground, so it may dismiss the dialog and show
            // toasts.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, result, datavalue);
        }
    }

    public void postExecte(enumCall enumCall, Object result, String[] datavalue) {
        try {
            switch (enumCall) {
                case PASSWORD_RES:
                    // CallStoreProcedure returns a String when the call throws, and getResponse
                    // can return a non-SoapObject, so any other type counts as a failed reset.
                    if (!(result instanceof SoapObject)) {
                        Toast.makeText(getActivity(), "Password reset failed", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    SoapObject soapObject = (SoapObject) result;
                    // Takes the second child of the response. The fallback string's layout names
                    // this part diffgram. When it prints as anyType{} there are no rows and no
                    // toast is shown.
                    SoapObject salesReports = (SoapObject) soapObject.getProperty(1);
                    if (!salesReports.toString().equals("anyType{}")) {
                        // Takes the first table, then its first row; that row's Column1 holds the
                        // message the procedure returned, and it is shown as is.
                        SoapObject anyType = ((SoapObject) salesReports.getProperty(0));
                        SoapObject anyType1 = ((SoapObject) anyType.getProperty(0));
                        String first = anyType1.toString();
                        String jsonString = anyType1.getProperty("Column1").toString();
                        Toast.makeText(getActivity(), jsonString, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("ResetPassword", "postExecte", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Blocking network call, so it must run off the main thread, as doInBackground does. It wraps
     * the procedure name, the pipe-joined names and values, and the server and database names from
     * Global into one GetDataTableSP SOAP request, and returns the response body.
     */
    public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {
        SoapObject request = null;
        String ServerName = Global.getInstance().getServerName();
        String DBName = Global.getInstance().getDbName();
        // The SOAP action is fixed to the tempuri namespace, while the request namespace and
        // endpoint come from string resources.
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
            // dotNet makes ksoap2 write namespace-qualified parameters, the form a .NET web
            // service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the first child of the response body, which postExecte expects
            // to be a SoapObject holding the table.
            resultsString = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e) {
            // Any failure, including getResources throwing when the fragment is detached, ends
            // here. The returned String is caught by postExecte's type check.
            Log.e("ResetPassword", "CallStoreProcedure failed", e);
            // Empty result set when the call fails
            resultsString = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
        }
        return resultsString;
    }
}
