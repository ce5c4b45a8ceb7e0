package com.ixdano.fragment.DataEntry;

import android.app.Activity;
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

public class SalesFragmentOLD extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener
        , TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public TextView txtTimer;
    private String TimerValue = "";
    private String datetime = "";

    public TextView lot_time;

    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private Context context;
        private String[] data;
        private String ServerName, DBName;

        @Override
        protected Object doInBackground(String... param) {
            return null;
        }

        public Object CallSQLWebsevice(String sSQL) {
            String sDBName = Global.getDbName();
            String sServerName = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
                        "GetDataTable");

                request.addProperty("sSQL", sSQL);
                request.addProperty("sServerName", sServerName);
                request.addProperty("sDBName", sDBName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();
            } catch (Exception exception) {
            }
            return response;
        }

        public Object CallStoreProcedure(String spName, String param, String paramValue) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", spName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramValue);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();

            } catch (Exception exception) {
            }
            return response;
        }

        public Object CallMCheckTicketMaxAllotment(String sTableJSON, String sUserID, String sGameTypeID)
        {
            String sServerName = Global.getServerName();
            String sDatabaseName = Global.getDbName();

            String SOAP_ACTION = "http://tempuri.org/" + "MCheckTicketMaxAllotment";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MCheckTicketMaxAllotment");

                request.addProperty("tblResultEntry", sTableJSON);
                request.addProperty("sTypeOfLoginID", sUserID);
                request.addProperty("sDate", sGameTypeID);
                request.addProperty("ServerName", sServerName);
                request.addProperty("DBName", sDatabaseName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();

            } catch (Exception exception) {
            }
            return response;
        }

        public Object CallExecuteSP(String spName, String param, String paramValue) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", spName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramValue);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();

            } catch (Exception exception) {
            }
            return response;
        }

        public Object CallMsaveSale(String spName) {
            String SOAP_ACTION = "http://tempuri.org/" + "MSaleSave";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MSaleSave");
                request.addProperty("oldCustomer", data[0]);
                request.addProperty("sBillNo", data[1]);
                request.addProperty("sDate", data[2]);
                request.addProperty("sCustID", data[3]);
                request.addProperty("flagEdit", data[4]);
                request.addProperty("flagDelete", data[5]);
                request.addProperty("totalcnt", Integer.parseInt(data[6]));
                request.addProperty("totalamt", data[7]);
                request.addProperty("tblSales", spName);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();

            } catch (Exception exception) {
            }
            return response;
        }

        public Object CallChkVersionWebsevice(String spName, String param, String paramValue) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", spName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramValue);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.implicitTypes = true;
                envl.setOutputSoapObject(request);
                envl.setAddAdornments(false);

                HttpTransportSE httpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                httpTransport.debug = true;

                httpTransport.call(SOAP_ACTION, envl);
                String responceReq = httpTransport.requestDump;
                String responceRes = httpTransport.responseDump;

                response = envl.getResponse();
            } catch (Exception exception) {
            }
            return response;
        }

        public Object CallLoginWebsevice(String methodName, String soapAction, String sSQL) {

            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), methodName);
                request.addProperty("sSQL", sSQL);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.implicitTypes = true;
                envl.setOutputSoapObject(request);
                envl.setAddAdornments(false);

                HttpTransportSE httpTransport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                httpTransport.debug = true;

                httpTransport.call(soapAction, envl);
                String responceReq = httpTransport.requestDump;
                String responceRes = httpTransport.responseDump;
                response = envl.getResponse();
            } catch (Exception exception) {
            }
            return response;
        }
    }

    public class LocalTimerAsyncTask extends AsyncTask<String, Integer, Object> {

        private final Context context;
        private String[] data, loginData = new String[]{};
        private enumParser enmParser;
        private ProgressDialog alertDialog;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String ServerName, DBName;
        private Global globle = null;

        public LocalTimerAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
            this.data = data;
            enmParser = enumData;
        }

        public LocalTimerAsyncTask(Activity context, enumParser enumData, String ServerName, String DBName) {
            enmParser = enumData;
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        @Override
        protected void onPreExecute() {
            internetDialog = NetworkUtils.dialog(context, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... param) {
            Object response = null;
            switch (enmParser) {
                case GET_STOPAGGE_ALARM:
                    response = CallStoreProcedure(param[0], param[1], param[2]);
                    break;
                case GET_USER_ACCESS:
                    response = CallSQLWebsevice(param[0]);
                    break;
                case GET_DATETIME:
                    response = CallSQLWebsevice(param[0]);
                    break;
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object responce) {

            try {
                SoapObject objXMLRecv = (SoapObject) responce;
                SoapObject objResult = (SoapObject) objXMLRecv.getProperty(1);// [1] is index in XML to get result of SP in diffgram
                SoapObject objNewDataSet = null;
                if (objResult != null && objResult.getPropertyCount() > 0) {
                    objNewDataSet = (SoapObject) objResult.getProperty(0);//  [0] is index inside Result diffgram to get NewDataset values
                }
                SoapObject objData = null;
                if (objNewDataSet != null && objNewDataSet.getPropertyCount() > 0)
                    objData = (SoapObject) objNewDataSet.getProperty(0);// [0] is index inside NewDataset to get Table values


                switch (enmParser) {
                    case GET_USER_ACCESS:
                        boolean flag = true;
                        if (objData != null && !objData.getProperty("isactive").toString().equals("anyType{}")) {
                            String isActive = Global.dateFormater2(objData.getProperty("isactive").toString());
                            if (isActive.equals("D")) {
                                Toast.makeText(getActivity(), "Your access has been disabled, Please contact administrator.", Toast.LENGTH_SHORT).show();
                                flag = false;
                            }
                        }
                        if (flag) {
                            GetPaymentLimitCustomer();
                        }
                        break;
                    case GET_DATETIME:
                        if (objData != null && !objData.getProperty("Datetime").toString().equals("anyType{}")) {
                            datetime = Global.dateFormater2(objData.getProperty("Datetime").toString());
                            if (logintype == 5) {
                                TimerValue = "[" + MUserLogin.getInstance().getUserName() + "]. Connected to " + Global.getDbName() + " Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);
                                GetStoppageAlarm();
                            } else {
                                TimerValue = "[ " + MUserLogin.getInstance().getUserName() + " ] Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);
                                GetStoppageAlarm();
                            }
                        } else {
                            GetStoppageAlarm();
                        }
                        break;
                    case GET_STOPAGGE_ALARM:
                        if (objData != null && !objData.getProperty("Minutes").toString().equals("anyType{}")) {
                            String strMinutes = objData.getProperty("Minutes").toString();

                            TimerValue += "\n" + strMinutes;

                            txtTimer.setText(TimerValue);
                            lot_time.setText(datetime.split(" ")[1]);
                            txtTimer.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                }
            }
            Log.i("AsyncTask", "Responce Login - :" + responce);
        }

        public Object CallSQLWebsevice(String sSQL) {
            String sDBName = Global.getDbName();
            String sServerName = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
                        "GetDataTable");

                request.addProperty("sSQL", sSQL);
                request.addProperty("sServerName", sServerName);
                request.addProperty("sDBName", sDBName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();
            } catch (Exception exception) {
            }
            return response;
        }

        public Object CallStoreProcedure(String spName, String param, String paramValue) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{};}";

            try {
                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", spName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramValue);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);
                SoapSerializationEnvelope envl = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envl.bodyOut = request;
                envl.dotNet = true;
                envl.setOutputSoapObject(request);

                HttpTransportSE httpTransport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                httpTransport.call(SOAP_ACTION, envl);
                response = envl.getResponse();

            } catch (Exception exception) {
            }
            return response;
        }
    }
}
