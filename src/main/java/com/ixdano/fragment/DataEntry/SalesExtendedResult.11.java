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

public class SalesExtendedResult extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener
{
    public TextView lot_time;
    public TextView txtTimer;
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

    private String TimerValue = "";
    private String datetime = "";
    private String TokenID = "";

    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

        private final Context context;   // caller
        private String[] data;
        private String ServerName, DBName;


        public Object CallSQLWebsevice(String sSql) {
            String sDbName = Global.getDbName();
            String sServer = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
            // Empty data set returned when the call fails
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Envelop = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
                Envelop.addProperty("sSQL", sSql);
                Envelop.addProperty("sServerName", sServer);
                Envelop.addProperty("sDBName", sDbName);
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();
            } catch (Exception e) {
            }
            return resTxt;
        }

        public Object CallStoreProcedure(String SPName, String param, String paramVal) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Envelop = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                Envelop.addProperty("SP_Name", SPName);
                Envelop.addProperty("Param", param);
                Envelop.addProperty("ParamVal", paramVal);
                Envelop.addProperty("ServerName", Global.getServerName());
                Envelop.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();
            } catch (Exception e) {
            }
            return resTxt;
        }

        public Object CallMCheckTicketMaxAllotment(String tblResultEntry, String sTypeOfLoginID, String sDate) {
            String sServerName = Global.getServerName();
            String sDbName = Global.getDbName();
            String SOAP_ACTION = "http://tempuri.org/" + "MCheckTicketMaxAllotment";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Envelop = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MCheckTicketMaxAllotment");
                Envelop.addProperty("tblResultEntry", tblResultEntry);
                Envelop.addProperty("sTypeOfLoginID", sTypeOfLoginID);
                Envelop.addProperty("sDate", sDate);
                Envelop.addProperty("ServerName", sServerName);
                Envelop.addProperty("DBName", sDbName);
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();
            } catch (Exception e) {
            }
            return resTxt;
        }

        public Object CallExecuteSP(String SPName, String param, String paramVal) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Envelop = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                Envelop.addProperty("SP_Name", SPName);
                Envelop.addProperty("Param", param);
                Envelop.addProperty("ParamVal", paramVal);
                Envelop.addProperty("ServerName", Global.getServerName());
                Envelop.addProperty("DBName", Global.getDbName());

                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();
            } catch (Exception e) {
            }
            return resTxt;
        }

        public Object CallMsaveSale(String SPName) {
            String SOAP_ACTION = "http://tempuri.org/" + "MSaleSave";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            try {
                int TotalCount = Integer.parseInt(data[6]);
                SoapObject Envelop = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "MSaleSave");
                Envelop.addProperty("oldCustomer", data[0]);
                Envelop.addProperty("sBillNo", data[1]);
                Envelop.addProperty("sDate", data[2]);
                Envelop.addProperty("sCustID", data[3]);
                Envelop.addProperty("flagEdit", data[4]);
                Envelop.addProperty("flagDelete", data[5]);

                Envelop.addProperty("totalcnt", TotalCount);
                Envelop.addProperty("totalamt", data[7]);
                Envelop.addProperty("tblSales", SPName);
                Envelop.addProperty("ServerName", Global.getServerName());
                Envelop.addProperty("DBName", Global.getDbName());
                Envelop.addProperty("loginuser", data[8]);
                Envelop.addProperty("logintype", data[9]);

                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();

            } catch (Exception e) {
            }

            return resTxt;
        }

        public LocalAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
        }

        public LocalAsyncTask(Activity context, String[] data, enumParser enumData) {
            this.context = context;
            this.data = data;
        }

        public LocalAsyncTask(Activity context, enumParser enumData, String ServerName, String DBName) {
            this.context = context;
            this.ServerName = ServerName;
            this.DBName = DBName;
        }

        public Object CallChkVersionWebsevice(String SPName, String param, String paramVal) {
            String sServerName = ServerName;
            String sDbName = DBName;
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";


            try {
                SoapObject Envelop = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");

                Envelop.addProperty("SP_Name", SPName);
                Envelop.addProperty("Param", param);
                Envelop.addProperty("ParamVal", paramVal);
                Envelop.addProperty("ServerName", sServerName);
                Envelop.addProperty("DBName", sDbName);

                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.implicitTypes = true;
                env.setOutputSoapObject(Envelop);
                env.setAddAdornments(false);
                HttpTransportSE aht = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                aht.debug = true;

                aht.call(SOAP_ACTION, env);
                String RequestDump = aht.requestDump;
                String ResponseDump = aht.responseDump;
                resTxt = env.getResponse();
            } catch (Exception e) {
            }

            return resTxt;
        }


        public Object CallLoginWebsevice(String FunctionName, String httptrans,String sSql) {

            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

            String sDbName = DBName;
            String sServer = ServerName;


            try {

                SoapObject Envelop = new SoapObject(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE), FunctionName);
                Envelop.addProperty("sSQL", sSql);
                Envelop.addProperty("sServerName", sServer);
                Envelop.addProperty("sDBName", sDbName);


                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.implicitTypes = true;
                env.setOutputSoapObject(Envelop);
                env.setAddAdornments(false);
                HttpTransportSE aht = new HttpTransportSE(getActivity().getResources().getString(R.string.SOAP_ADDRESS), 10000);
                aht.debug = true;

                aht.call(httptrans, env);
                String RequestDump = aht.requestDump;
                String ResponseDump = aht.responseDump;
                resTxt = env.getResponse();
            } catch (Exception e) {
            }

            return resTxt;

        }


    }

    public class LocalTimerAsyncTask extends AsyncTask<String, Integer, Object> {

        private final Context context;   // caller
        private String[] data;
        private String[] loginData = new String[]{};
        private enumParser enmParser;
        private ProgressDialog alertDialog;
        private String ServerName, DBName;
        private Global globle = null;
        private androidx.appcompat.app.AlertDialog internetDialog;

        public LocalTimerAsyncTask(Activity context, enumParser enumData) {
            this.context = context;
            this.data = data;
            this.enmParser = enumData;
        }

        public LocalTimerAsyncTask(Activity context, enumParser enumData, String ServerName, String DBName) {
            this.enmParser = enumData;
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

            Object a = null;
            switch (enmParser) {
                case GET_STOPAGGE_ALARM:
                    a = CallStoreProcedure(param[0], param[1], param[2]);
                    break;
                case GET_USER_ACCESS:
                    a = CallSQLWebsevice(param[0]);
                    break;
                case GET_DATETIME:
                    a = CallSQLWebsevice(param[0]);
                    break;
            }


            return a;
        }


        @Override
        protected void onPostExecute(Object responce) {
            try {
                boolean flag = true;
                SoapObject user_objs;
                SoapObject user_obj1;
                // First row of the returned data set, if any
                SoapObject user_obj = (SoapObject) ((SoapObject) responce).getProperty(1);
                if (user_obj != null && user_obj.getPropertyCount() > 0) {
                     user_obj1 = (SoapObject) user_obj.getProperty(0);
                } else {
                    user_obj1 = null;
                }
                if (user_obj1 != null && user_obj1.getPropertyCount() > 0) {
                    user_objs = (SoapObject) user_obj1.getProperty(0);
                } else {
                    user_objs = null;
                }


                switch (enmParser) {

                    case GET_DATETIME:
                        if (user_objs != null && !user_objs.getProperty("Datetime").toString().equals("anyType{}")) {
                            datetime = Global.dateFormater2(user_objs.getProperty("Datetime").toString());

                            if (logintype==5) {
                                TimerValue = "["+ MUserLogin.getInstance().getUserName() + "]. Connected to " + Global.getDbName() + " Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);

                                GetStoppageAlarm();
                            } else {
                                TimerValue = "[ " + MUserLogin.getInstance().getUserName() + " ] " + "Date " + datetime;
                                txtTimer.setText(TimerValue);
                                lot_time.setText(datetime.split(" ")[1]);
                                GetStoppageAlarm();
                            }
                        } else {
                            GetStoppageAlarm();
                        }
                        break;
                    case GET_STOPAGGE_ALARM:

                        if (user_objs != null && !user_objs.getProperty("Minutes").toString().equals("anyType{}")) {
                            String Alaram = user_objs.getProperty("Minutes").toString();
                            TimerValue = TimerValue + "\n" + Alaram;
                            txtTimer.setText(TimerValue);
                            lot_time.setText(datetime.split(" ")[1]);
                            txtTimer.setVisibility(View.VISIBLE);
                        }
                        break;

                    case GET_USER_ACCESS:
                        if (user_objs != null && !user_objs.getProperty("isactive").toString().equals("anyType{}")) {
                            String IsActive = Global.dateFormater2(user_objs.getProperty("isactive").toString());
                            if (IsActive.equals("D")) {
                                Toast.makeText(getActivity(),"Your access has been disabled, Please contact administrator.", Toast.LENGTH_SHORT).show();
                                flag = false;

                            }
                        }
                        if (flag) {
                            TokenID = "";
                            getToken();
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


        public Object CallSQLWebsevice(String sSql) {
            String sDbName = Global.getDbName();
            String sServer = Global.getServerName();
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject Envelop = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTable");
                Envelop.addProperty("sSQL", sSql);
                Envelop.addProperty("sServerName", sServer);
                Envelop.addProperty("sDBName", sDbName);
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();
            } catch (Exception e) {
            }

            return resTxt;
        }

        public Object CallStoreProcedure(String SPName, String param, String paramVal) {
            String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";
            Object resTxt = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{};}";
            try {
                SoapObject Envelop = new SoapObject(context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                Envelop.addProperty("SP_Name", SPName);
                Envelop.addProperty("Param", param);
                Envelop.addProperty("ParamVal", paramVal);
                Envelop.addProperty("ServerName", ServerName);
                Envelop.addProperty("DBName", DBName);
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                env.bodyOut = Envelop;
                env.dotNet = true;
                env.setOutputSoapObject(Envelop);
                HttpTransportSE aht = new HttpTransportSE(context.getResources().getString(R.string.SOAP_ADDRESS));
                aht.call(SOAP_ACTION, env);
                resTxt = env.getResponse();

            } catch (Exception e) {
            }
            return resTxt;
        }


    }

}
