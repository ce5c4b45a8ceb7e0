package com.ixdano.fragment.DataEntry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SalesFragmentNew extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {
    
    public TextView lot_time;
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public TextView txtTimer;
    private String TimerValue = "";
    private String datetime = "", TokenID = "";

    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private Context  context;
        private String[] data;
        private String ServerName, DBName;

        @Override
        protected Object doInBackground(String... params) {
            return null;
        }

        public Object CallSQLWebsevice(String sSql) {

            String dbName = Global.getDbName();
            String serverName = Global.getServerName();

            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTable";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;
            Object string = null;
            try {

                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", serverName);
                request.addProperty("sDBName", dbName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallStoreProcedure(String SPName, String param, String paramVal) {

            // Variable for Web service .
            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTableSP";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;
            Object string = null;
            try {
                SoapObject request = new SoapObject(
                        getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramVal);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();


            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallMCheckTicketMaxAllotment(String tblResultEntry, String sTypeOfLoginID, String sDate) { //Sales

            String dbName = Global.getDbName();
            String serverName = Global.getServerName();

            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "MCheckTicketMaxAllotment";
            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;
            Object string = null;
            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("tblResultEntry", tblResultEntry);
                request.addProperty("sTypeOfLoginID", sTypeOfLoginID);
                request.addProperty("sDate", sDate);
                request.addProperty("ServerName", serverName);
                request.addProperty("DBName", dbName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallExecuteSP(String SPName, String param, String paramVal) {

            // Variable for Web service .
            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTableSP";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;

            Object string = null;
            try {

                SoapObject request = new SoapObject(
                        context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramVal);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);


                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallMsaveSale(String SPName) {


            // Variable for Web service .
            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "MSaleSave";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;

            Object string = null;
            try {

                SoapObject request = new SoapObject(
                        context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("oldCustomer", data[0]);
                request.addProperty("sBillNo", data[1]);
                request.addProperty("sDate", data[2]);
                request.addProperty("sCustID", data[3]);
                request.addProperty("flagEdit", data[4]);
                request.addProperty("flagDelete", data[5]);
                request.addProperty("totalcnt", Integer.parseInt(data[6]));
                request.addProperty("totalamt", data[7]);
                request.addProperty("tblSales", SPName);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());

                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        context.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallChkVersionWebsevice(String SPName, String param, String paramVal) {

            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTableSP";
            String METHOD_NAME_CMD_VERSION = NAMESPACE_CMD + FunctionName;
            Object string = null;
            try {
                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramVal);

                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);


                // SOAP 1.2 envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.implicitTypes = true;

                envelope.setOutputSoapObject(request);

                envelope.setAddAdornments(false);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);

                androidHttpTransport.debug = true;
                androidHttpTransport.call(METHOD_NAME_CMD_VERSION, envelope);
                String request_string = androidHttpTransport.requestDump;
                String response_string = androidHttpTransport.responseDump;

                string = envelope.getResponse();

            } catch (Exception e) {

                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        public Object CallLoginWebsevice(String FunctionName,
                                         String httptrans, String sSql) {

            Object string = null;
            try {
                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);

                // SOAP 1.2 envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.implicitTypes = true;

                envelope.setOutputSoapObject(request);

                envelope.setAddAdornments(false);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);

                androidHttpTransport.debug = true;
                androidHttpTransport.call(httptrans, envelope);
                String request_string = androidHttpTransport.requestDump;
                String response_string = androidHttpTransport.responseDump;

                string = envelope.getResponse();

            } catch (Exception e) {

                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

    }

    // AsyncTask for the date/time, user access and stoppage alarm lookups
    public class LocalTimerAsyncTask extends AsyncTask<String, Integer, Object> {
        private final Context  context;
        private String[] data;
        private enumParser enmParser;
        private ProgressDialog alertDialog;
        private String[] loginData = new String[]{};
        private String ServerName, DBName;
        private Global globle = null;
        private androidx.appcompat.app.AlertDialog internetDialog;

        public LocalTimerAsyncTask(Activity context,
                                   enumParser objParser) {

            this.context = context;
            this.data = data;
            this.enmParser = objParser;
        }

        public LocalTimerAsyncTask(Activity context,
                                   enumParser objParser, String servername, String dbname) {

            this.enmParser = objParser;
            this.context = context;
            this.ServerName = servername;
            this.DBName = dbname;
        }

        @Override
        protected void onPreExecute() {
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {

            switch (enmParser) {

                case GET_STOPAGGE_ALARM:
                    return CallStoreProcedure(params[0], params[1], params[2]);

                case GET_USER_ACCESS:

                case GET_DATETIME:
                    return CallSQLWebsevice(params[0]);

                default:
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {
            try {


                SoapObject resultRequestSOAP = (SoapObject) responce;
                // get full response
                SoapObject diffgram = (SoapObject) resultRequestSOAP.getProperty(1);
                SoapObject response = null;
                if (diffgram != null) {
                    if (diffgram.getPropertyCount() > 0) {
                        response = (SoapObject) diffgram.getProperty(0);
                    }
                }

                SoapObject xyz = null;
                if (response != null) {
                    if (response.getPropertyCount() > 0) {
                        xyz = (SoapObject) response.getProperty(0);
                    }
                }

                switch (enmParser) {
                    case GET_STOPAGGE_ALARM:
                        if (xyz != null && !xyz.getProperty("Minutes").toString().equals("anyType{}")) {
                            String Minute = xyz.getProperty("Minutes").toString();
                            TimerValue = TimerValue + "\n" + Minute;
                            txtTimer.setText(TimerValue);
                            lot_time.setText(datetime.split(" ")[1]);
                            txtTimer.setVisibility(View.VISIBLE);
                        }
                        break;

                    case GET_USER_ACCESS:

                        boolean islogin = true;

                        if (xyz != null && !xyz.getProperty("isactive").toString().equals("anyType{}")) {
                            String str11 = Global.dateFormater2(xyz.getProperty("isactive").toString());
                            if (str11.equals("D")) {
                                Toast.makeText(getActivity(), "Your access has been disabled, Please contact administrator.", Toast.LENGTH_SHORT).show();
                                islogin = false;
                            }
                        }
                        if (islogin) {
                            TokenID = "";
                            getToken();
                        }
                        break;

                    case GET_DATETIME:

                        if (xyz != null && !xyz.getProperty("Datetime").toString().equals("anyType{}")) {

                            datetime = Global.dateFormater2(xyz.getProperty("Datetime").toString());
                            if (logintype == 5) {
                                TimerValue = "[" + MUserLogin.getInstance().getUserName() + "]. Connected to " + Global.getDbName() + " Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);
                                GetStoppageAlarm();
                            } else {
                                TimerValue = "[ " + MUserLogin.getInstance().getUserName() + " ]" + " Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);
                                GetStoppageAlarm();
                            }
                        } else {
                            GetStoppageAlarm();
                        }
                        break;

                }

            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", ex.toString(), String.valueOf(ex.getStackTrace()[0])
                            , getActivity());
            }

            Log.i("AsyncTask", "Responce Login - :" + responce);

        }

        public Object CallSQLWebsevice(String sSql) {

            String dbName = Global.getDbName();
            String serverName = Global.getServerName();

            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTable";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;
            Object string = null;
            try {

                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", serverName);
                request.addProperty("sDBName", dbName);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            }

            return string;
        }

        //Call Store Procedure  CallStoreProcedure()
        public Object CallStoreProcedure(String SPName, String param, String paramVal) {

            // Variable for Web service .
            String NAMESPACE_CMD = "http://tempuri.org/";
            String FunctionName = "GetDataTableSP";

            String METHOD_NAME_CMD = NAMESPACE_CMD + FunctionName;

            Object string = null;
            try {
                SoapObject request = new SoapObject(
                        context.getResources().getString(
                                R.string.WSDL_TARGET_NAMESPACE), FunctionName);

                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramVal);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                // Declare the version of the SOAP request
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        context.getResources().getString(R.string.SOAP_ADDRESS));

                androidHttpTransport.call(METHOD_NAME_CMD, envelope);
                string = envelope.getResponse();

            } catch (Exception e) {
                string = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{};}";
            }

            return string;
        }

    }
}
