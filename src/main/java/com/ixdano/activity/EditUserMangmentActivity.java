/*
 * Shows a list of users fetched from a SOAP web service and lets the user pick one, returning the
 * picked row to the caller. onCreate reads the "FLAG" extra and calls one of three loaders, each
 * building a three-string request and running LocalAsyncTask. That task calls CallStoreProcedure
 * off the UI thread, then hands the response to postExecte, which parses it and binds listAdapter
 * to the list held by the MUserMngUser singleton. Tapping a row stores its position in selectedID,
 * and the action button returns that position with result code 2 and closes the screen.
 */
package com.ixdano.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixdano.R;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.MUserMngUser;
import com.ixdano.network.EditUserMngDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EditUserMangmentActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView listView;
    private String FLAG;
    /**
     * These are parsed from the MUserLogin singleton in onCreate; only LoginType is read in this
     * class, where it decides whether a list request is sent at all.
     */
    private int LoginType, WinStk, Winagent;
    private Button btnAction;
    /**
     * "empty" marks that no row has been picked; onClick refuses to finish while it holds this
     * value, and a real selection is always a numeric row index.
     */
    private String selectedID = "empty";
    private String selectedName;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.act_edit_user_mangment);

            try {
                // Header setup is guarded and its exceptions are swallowed, so a layout without
                // these toolbar views still reaches the list setup below.
                if (this.findViewById(R.id.toolbar) != null) {
                    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                    TextView header_title = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    header_title.setText("Edit User");

                    TextView bnt = (TextView) toolbar.findViewById(R.id.btnExit);
                    bnt.setText("Back");
                    bnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                EditUserMangmentActivity.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.app_theme));
            }
            // If the extra is missing, FLAG is null and the equals checks below throw, landing in
            // the outer catch with no list loaded.
            FLAG = getIntent().getStringExtra("FLAG");

            listView = (ListView) findViewById(R.id.listView);
            btnAction = (Button) findViewById(R.id.btnAction);
            btnAction.setOnClickListener(this);
            listView.setOnItemClickListener(this);

            // parseInt throws on a non-numeric login field; the outer catch then skips all
            // loading, so the list stays empty.
            LoginType = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            WinStk = Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
            Winagent = Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());

            // The three checks are independent, but a string can match only one constant, so at
            // most one request is started; "EDIT" and "ENABLELIST" send the same "Enable" request.
            if (FLAG.equals("EDIT"))
                LoadData4Edit();

            if (FLAG.equals("ENABLELIST"))
                EnableUserList();

            if (FLAG.equals("DISABLELIST"))
                DisableUserList();

        } catch (Exception e) {
            // Failures are reported through MainActivity.ErrorLog only when the network is up,
            // sending the message and the first stack frame; offline errors are dropped.
            if (NetworkUtils.isNetworkAvailable(this)) {
                MainActivity.ErrorLog("EditUserMangmentActivity", "onCreate", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
            }
        }
    }

    // Login types 9, 10 and 11 do not load the user list
    private void LoadData4Edit() {
        if (LoginType == 9
                || LoginType == 10
                || LoginType == 11) {
        } else {
            try {
                // The array is read by position in doInBackground: [0] the procedure name, [1]
                // pipe-separated parameter names, [2] the matching pipe-separated values. For
                // example, login ID 42 sends "42|Enable" against "createdby|Action".
                String[] s1 = {"MGetuserList", "createdby|Action", MUserLogin.getInstance().getUserLoginID() + "|Enable"};
                new LocalAsyncTask(s1, enumCall.GET_USER_LIST).execute();
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    MainActivity.ErrorLog("EditUserMangmentActivity", "onCreate", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
                }
            }
        }
    }

    private void DisableUserList() {
        if (LoginType == 9
                || LoginType == 10
                || LoginType == 11) {
        } else {
            try {
                // Same request as the enable list, but with "Disable" as the Action value.
                String[] s1 = {"MGetuserList", "createdby|Action", MUserLogin.getInstance().getUserLoginID() + "|Disable"};
                new LocalAsyncTask(s1, enumCall.GET_USER_LIST).execute();
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    MainActivity.ErrorLog("EditUserMangmentActivity", "onCreate", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
                }
            }
        }
    }

    private void EnableUserList() {
        if (LoginType == 9
                || LoginType == 10
                || LoginType == 11) {
        } else {
            try {
                String[] s1 = {"MGetuserList", "createdby|Action", MUserLogin.getInstance().getUserLoginID() + "|Enable"};
                new LocalAsyncTask(s1, enumCall.GET_USER_LIST).execute();
            } catch (Exception e) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    MainActivity.ErrorLog("EditUserMangmentActivity", "EnableUserList", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tag is the row position set in getView, so tapping the fourth row stores "3"; the
        // toast asks the user to confirm with the action button.
        selectedID = view.getTag().toString();
        Toast.makeText(this, "click action button", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        if (selectedID.equals("empty")) {
            Toast.makeText(this, "Please Select User", Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent();
            i.putExtra("Position", selectedID);
            // The caller receives result code 2 and the row index as the string extra "Position".
            // It must map that index back to the same list order shown here.
            setResult(2, i);
            finish();//finishing activity
        }
    }

    public enum enumCall {
        GET_USER_LIST,
    }

    /**
     * Runs on the UI thread from onPostExecute. A null response means the SOAP call failed or
     * returned nothing. The parser's Boolean result is unboxed, so a null return would throw and
     * be caught below.
     */
    public void postExecte(EditUserMangmentActivity.enumCall enum_call, Object responce, String[] params) {
        try {
            switch (enum_call) {
                case GET_USER_LIST:
                    Log.i("AsyncTask", "Responce Login :" + responce);
                    if (responce == null) {
                        Toast.makeText(EditUserMangmentActivity.this, "Unable to load user list", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Boolean hasData = new EditUserMngDataParser().parseData(responce);
                    if (hasData) {
                        listView.setAdapter(new listAdapter(MUserMngUser.getInstance().getListItems()));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                MainActivity.ErrorLog("EditUserMangmentActivity", "GET_USER_LIST", e.toString(), String.valueOf(e.getStackTrace()[0]), this);
            }
        }
    }


    /**
     * Called from doInBackground, so it blocks on the network off the UI thread. Server and
     * database names come from the Global singleton and are sent as extra properties. Any
     * exception, including transport errors, makes the method return null.
     */
    public Object CallStoreProcedure(String SP_Name, String Param, String ParamVal) {
        Global g = Global.getInstance();
        String ServerName = g.getServerName();
        g = Global.getInstance();
        String DBName = g.getDbName();

        String methodName = "GetDataTableSP";
        // The SOAP action is the tempuri namespace plus the method name; the service matches
        // incoming calls against this string.
        String soapAction = "http://tempuri.org/" + methodName;
        Object responce;
        try {
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), methodName);
            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", ServerName);
            request.addProperty("DBName", DBName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet true makes ksoap2 encode the request in the form .NET ASMX services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            httpTransport.call(soapAction, envelope);
            responce = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);

        } catch (Exception e) {
            // no response on failure
            Log.e("RateMaster", "getLotteryData - call failed", e);
            responce = null;
        }

        return responce;
    }

    /**
     * Each instance carries one request: datavalue holds the three strings, and enumCall selects
     * the branch in both doInBackground and postExecte. Nothing is passed to execute, so the
     * varargs are unused.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final enumCall enumCall;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;
        private final String[] datavalue;

        public LocalAsyncTask(String[] username_password, enumCall getData) {
            this.datavalue = username_password;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the screen is blocked until onPostExecute
            // dismisses it.
            alertDialog = new ProgressDialog(EditUserMangmentActivity.this);
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(EditUserMangmentActivity.this, "login", "no internet access");
        }

        protected Object doInBackground(String... urls) {

            // GET_USER_LIST is the only branch; any other value falls through and returns null.
            switch (this.enumCall) {
                case GET_USER_LIST:
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);

            }

            return null;
        }

        /**
         * Runs on the UI thread. It dismisses the progress dialog before handing over the result,
         * so an exception in postExecte cannot leave the dialog showing.
         */
        protected void onPostExecute(Object result) {
            if (alertDialog != null)
                alertDialog.dismiss();
            postExecte(enumCall, result, datavalue);
        }
    }

    /**
     * Adapts the user list to the ListView. It inflates a fresh row on every getView call and
     * never reuses convertView.
     */
    public class listAdapter extends BaseAdapter {
        private Activity context = EditUserMangmentActivity.this;
        private List<MUserMngUser> listItems;

        public listAdapter(List<MUserMngUser> listItemsVal) {
            listItems = listItemsVal;
        }

        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public Object getItem(int position) {
            return listItems.get(position);
        }

        /**
         * Every row reports id 0, so the click handler identifies rows by the view tag instead of
         * the id.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();

            View r = inflater.inflate(R.layout.user_adapter, null, true);
            TextView txtUserName = (TextView) r.findViewById(R.id.txtUserName);
            TextView txtloginType = (TextView) r.findViewById(R.id.txtloginType);
            // The header is part of the first row's layout, so it shows only when position 0 is
            // drawn and scrolls away with that row.
            if (position == 0) {
                LinearLayout headerLayout = (LinearLayout) r.findViewById(R.id.headerLayout);
                headerLayout.setVisibility(View.VISIBLE);
            }
            // Zero-based odd positions get the "even" colour: position 1 is the second row, which
            // is even when counting from one. Rows 0, 2, 4 get the "odd" colour.
            if ((position % 2) == 1) {
                LinearLayout linearRows = (LinearLayout) r.findViewById(R.id.linearRows);
                linearRows.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            } else {
                LinearLayout linearRows = (LinearLayout) r.findViewById(R.id.linearRows);
                linearRows.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }

            txtUserName.setText(listItems.get(position).getUserName());
            txtUserName.setPadding(5, 5, 5, 5);
            txtloginType.setText(listItems.get(position).getUserType());
            txtloginType.setPadding(5, 5, 5, 5);
            // The position is stored as a boxed Integer; onItemClick turns it back into a string
            // with toString.
            r.setTag(position);
            return r;
        }
    }

}
