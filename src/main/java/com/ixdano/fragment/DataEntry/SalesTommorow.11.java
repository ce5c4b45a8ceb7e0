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

public class SalesTommorow extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {
    public TextView lot_time;
    public TextView txtTimer;
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    private String TimerValue = "";
    private String datetime = "";

    private String TokenID = "";

    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private String[] data;
        private String DBName;
        private Context context;
        private String ServerName;

        public Object CallSQLWebsevice(String sSql) {
            String DBName = Global.getDbName();
            String ServerName = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTable";
            // Empty data set returned when the call fails
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }


        public Object CallStoreProcedure(String SPName, String Param, String ParamVal) {
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTableSP";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }


        public Object CallMCheckTicketMaxAllotment(String tblResultEntry, String sTypeOfLoginID, String sDate) {
            String ServerName = Global.getServerName();
            String DBName = Global.getDbName();
            String SOAP_ACTION = "http://tempuri.org/"
                    + "MCheckTicketMaxAllotment";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MCheckTicketMaxAllotment");
                request.addProperty("tblResultEntry", tblResultEntry);
                request.addProperty("sTypeOfLoginID", sTypeOfLoginID);
                request.addProperty("sDate", sDate);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS));

                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }


        public Object CallExecuteSP(String SPName, String Param, String ParamVal) {
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTableSP";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }

        public Object CallMsaveSale(String SPName) {
            String SOAP_ACTION = "http://tempuri.org/"
                    + "MSaleSave";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MSaleSave");

                request.addProperty("oldCustomer", data[0]);
                request.addProperty("sBillNo", data[1]);
                request.addProperty("sDate", data[2]);
                request.addProperty("sCustID", data[3]);
                request.addProperty("flagEdit", data[4]);
                request.addProperty("flagDelete", data[5]);
                request.addProperty("totalcnt", Integer.valueOf(Integer.parseInt(data[6])));
                request.addProperty("totalamt", data[7]);
                request.addProperty("tblSales", SPName);
                request.addProperty("ServerName", Global.getServerName());
                request.addProperty("DBName", Global.getDbName());
                request.addProperty("loginuser", data[8]);
                request.addProperty("logintype", data[9]);


                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));

                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }


        public Object CallChkVersionWebsevice(String SPName, String Param, String ParamVal) {
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTableSP";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", this.ServerName);
                request.addProperty("DBName", this.DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;

                soapEnvelope.implicitTypes = true;
                soapEnvelope.setOutputSoapObject(request);

                soapEnvelope.setAddAdornments(false);
                HttpTransportSE transport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                transport.debug = true;

                transport.call(SOAP_ACTION, soapEnvelope);

                String request1 = transport.requestDump;
                String response = transport.responseDump;

                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }

        public Object CallLoginWebsevice(String FunctionName, String httptrans, String sSql) {

            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);
                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;

                soapEnvelope.implicitTypes = true;
                soapEnvelope.setOutputSoapObject(request);

                soapEnvelope.setAddAdornments(false);
                HttpTransportSE transport = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                transport.debug = true;

                transport.call(httptrans, soapEnvelope);

                String request1 = transport.requestDump;
                String response = transport.responseDump;

                resObj = soapEnvelope.getResponse();
            }
            catch (Exception e) {

            }

            return resObj;
        }



    }

    public class LocalTimerAsyncTask extends AsyncTask<String, Integer, Object> {
        private ProgressDialog alertDialog;
        private String[] data;
        private androidx.appcompat.app.AlertDialog internetDialog;
        private String DBName;
        private Global globle = null;
        private String ServerName;
        private enumParser enmParser;
        private final Context context;
        private String[] loginData = new String[0];


        public LocalTimerAsyncTask(Activity activity, enumParser ParseData) {
            context = activity;
            data = data;
            enmParser = ParseData;
        }

        public LocalTimerAsyncTask(Activity activity, enumParser ParseData, String ServerName, String DBName) {
            enmParser = ParseData;
            this.context = activity;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }


        @Override
        protected void onPreExecute() {
            internetDialog = NetworkUtils.dialog(context,"login","no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            switch (enmParser) {
                case GET_STOPAGGE_ALARM:
                    return CallStoreProcedure(params[0], params[1], params[2]);
                case GET_USER_ACCESS: {
                    return CallSQLWebsevice(params[0]);
                }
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

                SoapObject resData = (SoapObject) responce;
                final SoapObject schema = (SoapObject) resData.getProperty(1);
                SoapObject result = null;
                if (schema != null && schema.getPropertyCount() > 0) {
                    result = (SoapObject) schema.getProperty(0);
                }
                SoapObject resPack = null;
                if (result != null && result.getPropertyCount() > 0) {
                    resPack = (SoapObject) result.getProperty(0);
                }
                switch (enmParser) {
                    case GET_STOPAGGE_ALARM:

                        if (resPack != null) {
                            if (!resPack.getProperty("Minutes").toString().equals("anyType{}")) {
                                String Minutes = resPack.getProperty("Minutes").toString();
                                TimerValue= TimerValue+ "\n" +Minutes;
                                txtTimer.setText(TimerValue);
                                lot_time.setText((datetime.split(" ")[1]));
                                txtTimer.setVisibility(View.VISIBLE);
                            }

                        }

                        break;
                    case GET_USER_ACCESS:
                        boolean isAccessActive = true;
                        if (resPack != null) {

                            if (!resPack.getProperty("isactive").toString().equals("anyType{}")) {

                                String isactive = Global.dateFormater2(resPack.getProperty("isactive").toString());
                                if (isactive.equals("D")) {
                                    Toast.makeText(getActivity(), "Your access has been disabled, Please contact administrator.", Toast.LENGTH_SHORT).show();
                                    isAccessActive = false;
                                }

                            }
                        }
                        if (isAccessActive){
                            TokenID = "";
                            getToken();
                        }
                        break;
                    case GET_DATETIME:
                        if (resPack != null && !resPack.getProperty("Datetime").toString().equals("anyType{}")) {
                            datetime = Global.dateFormater2(resPack.getProperty("Datetime").toString());

                            if(logintype ==5) {
                                TimerValue = "["+ MUserLogin.getInstance().getUserName()+"]. Connected to "+Global.getDbName()  + " Date "+ datetime;


                                txtTimer.setText(TimerValue);
                                lot_time.setText((datetime.split(" ")[1]));
                                GetStoppageAlarm();
                            }
                            else {
                                TimerValue = "[ "+ MUserLogin.getInstance().getUserName()+" ] Date "+datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText((datetime.split(" ")[1]));
                                GetStoppageAlarm();
                            }
                        } else {
                            GetStoppageAlarm();
                        }

                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }
            }
            Log.i("AsyncTask", "Responce Login - :" + responce);
        }

        public Object CallSQLWebsevice(String sSql) {
            String DBName = Global.getDbName();
            String ServerName = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTable";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {

                SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
                request.addProperty("sSQL", sSql);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }


        public Object CallStoreProcedure(String SPName, String Param, String ParamVal) {
            String SOAP_ACTION = "http://tempuri.org/"
                    + "GetDataTableSP";
            Object resObj = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{};}";
            try {

                SoapObject request = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", Param);
                request.addProperty("ParamVal", ParamVal);
                request.addProperty("ServerName", this.ServerName);
                request.addProperty("DBName", this.DBName);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                ((SoapSerializationEnvelope) soapEnvelope).bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);

                HttpTransportSE transport = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                transport.call(SOAP_ACTION, soapEnvelope);
                resObj = soapEnvelope.getResponse();

            } catch (Exception e) {

            }

            return resObj;
        }

    }
}
