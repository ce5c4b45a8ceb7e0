/*
 * Shows a list of users fetched from a SOAP stored-procedure service and hands the chosen row back
 * to the calling screen. onCreate reads the FLAG extra and the login type, then one of three
 * loaders builds a three-string request (procedure name, parameter names joined with '|', values
 * joined with '|') and starts a LocalAsyncTask. The task runs CallStoreProcedure off the main
 * thread, then on the main thread passes the response to postExecte. postExecte parses the
 * response and binds listAdapter to the MUserMngUser list. Tapping a row stores its tag in
 * selectedID, and the action button returns it with result code 2 or asks the user to pick one
 * first.
 */
package com.ixdano.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

/**
 * Acts as its own row-click and button-click listener; onCreate registers both on the list and on
 * btnAction.
 */
public class SaveUserMangmentActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Button btnAction;
    private ListView listView;
    /**
     * Parsed from the MUserLogin singleton in onCreate; a LoginType of 9, 10 or 11 makes each
     * loader skip its request.
     */
    private int LoginType , WinStk , Winagent;
    /**
     * selectedID keeps the sentinel "empty" until a row is tapped, and onClick tests for that
     * exact string; FLAG chooses which list onCreate loads.
     */
    private String selectedID = "empty", selectedName, FLAG;
    private Toolbar toolbar;

    /**
     * Tags each background request so that LocalAsyncTask and postExecte know which call to make
     * and which handler to run.
     */
    public static enum enumCall {
        GET_USER_LIST
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.act_edit_user_mangment);

            // Toolbar setup has its own try so that a toolbar without these child views does not
            // stop the rest of onCreate; any exception here is dropped without logging.
            try {
                if (findViewById(R.id.toolbar) != null) {

                    // This local shadows the toolbar field; the field is assigned later, when the
                    // toolbar is installed as the support action bar.
                    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);


                    TextView tv = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    tv.setText("Edit Sales");

                    tv = (TextView) toolbar.findViewById(R.id.btnExit);
                    tv.setText("Back");
                    tv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                finish();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
            setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));

            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The status bar colour can only be set from Lollipop on, so older versions keep the
            // theme's colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                getWindow().setStatusBarColor(getResources().getColor(
                        R.color.app_theme));

            }

            // The caller must supply FLAG; if it is absent, the value is null and the equals
            // checks below throw into the outer catch, so no list is requested.
            FLAG = getIntent().getStringExtra("FLAG");

            listView = (ListView) findViewById(R.id.listView);
            btnAction = (Button) findViewById(R.id.btnAction);
            btnAction.setOnClickListener(this);
            listView.setOnItemClickListener(this);
            // Integer.parseInt throws NumberFormatException on a null or non-numeric value, which
            // also ends onCreate in the outer catch before any request is sent.
            LoginType = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            WinStk = Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
            Winagent = Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());

            // EDIT and ENABLELIST both request enabled users; only DISABLELIST asks for disabled
            // ones. The checks are separate ifs, but a single FLAG value can match at most one of
            // them.
            if (FLAG.equals("EDIT")) {
                LoadData4Edit();
            }
            if (FLAG.equals("ENABLELIST")) {
                EnableUserList();
            }

            if (FLAG.equals("DISABLELIST")) {
                DisableUserList();
            }
        }catch (Exception e){
            // Errors go to MainActivity.ErrorLog only when a network is available, with the
            // exception text and its top stack frame; otherwise they are dropped.
            if(NetworkUtils.isNetworkAvailable(SaveUserMangmentActivity.this)){
                MainActivity.ErrorLog("EditUserMangmentActivity","onCreate",e.toString()   ,String.valueOf(e.getStackTrace()[0]),SaveUserMangmentActivity.this);
            }
        }
    }
    /**
     * The three strings line up by position: for login ID 42 the names "createdby|Action" pair
     * with the values "42|Enable", giving createdby=42 and Action=Enable.
     */
    private void LoadData4Edit() {

        // Login types 9, 10 and 11 send no request, so their list stays empty.
        if (!(LoginType == 9 || LoginType == 10 || LoginType == 11)) {
            try {
                String[] ss;
                ss = new String[]{"MGetuserList", "createdby|Action", MUserLogin.getInstance().getUserLoginID() + "|" + "Enable"};
                new LocalAsyncTask(ss, enumCall.GET_USER_LIST).execute();
            } catch (Exception ex) {
                if(NetworkUtils.isNetworkAvailable(SaveUserMangmentActivity.this)){
                    MainActivity.ErrorLog("EditUserMangmentActivity","onCreate",ex.toString(), String.valueOf(ex.getStackTrace()[0]),SaveUserMangmentActivity.this);
                }
            }
        }
    }

    /**
     * Same request as EnableUserList, except that the Action value is Disable.
     */
    private void DisableUserList() {

        if (!(LoginType == 9 || LoginType == 10 || LoginType == 11)) {
            try {
                String[] ss;
                ss = new String[]{"MGetuserList", "createdby|Action", MUserLogin.getInstance().getUserLoginID() + "|" + "Disable"};
                new LocalAsyncTask(ss, enumCall.GET_USER_LIST).execute();
            } catch (Exception ex) {
                if(NetworkUtils.isNetworkAvailable(SaveUserMangmentActivity.this)){
                    MainActivity.ErrorLog("EditUserMangmentActivity","onCreate",ex.toString(),String.valueOf(ex.getStackTrace()[0]),SaveUserMangmentActivity.this );
                }
            }
        }
    }

    private void EnableUserList() {

        if (!(LoginType == 9 || LoginType == 10 || LoginType == 11)) {
            try {
                String[] ss;
                ss = new String[]{"MGetuserList", "createdby|Action", MUserLogin.getInstance().getUserLoginID() + "|" + "Enable"};
                new LocalAsyncTask(ss, enumCall.GET_USER_LIST).execute();
            } catch (Exception ex) {
                if(NetworkUtils.isNetworkAvailable(SaveUserMangmentActivity.this)){
                    MainActivity.ErrorLog("EditUserMangmentActivity","EnableUserList",ex.toString(),String.valueOf(ex.getStackTrace()[0]) ,SaveUserMangmentActivity.this);
                }
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the row position that listAdapter.getView stored, so selectedID becomes its
        // decimal string, for example "3" for the fourth row.
        selectedID = view.getTag().toString();

    }

    @Override
    public void onClick(View v) {
        // Until a row is tapped only a toast appears; after that, the position string is returned
        // under the Position extra with result code 2 and the screen closes.
        if (selectedID.equals("empty")) {
            Toast.makeText(SaveUserMangmentActivity.this, "Please Select User", Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent();
            i.putExtra("Position", selectedID);
            setResult(2, i);
            finish();
        }
    }

    /**
     * Runs on the main thread from onPostExecute. A null response means the SOAP call threw, and
     * the user gets a toast.
     */
    public void postExecte(enumCall result, Object responce, String[] datavalue) {
        try {
            switch (result) {
                case GET_USER_LIST:
                    Log.i("AsyncTask", "Responce Login :" + responce);
                    if (responce == null) {
                        Toast.makeText(SaveUserMangmentActivity.this, "Unable to load user list", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The list is rebound only when the parser's result converts to true;
                    // otherwise any earlier adapter stays in place. The new adapter reads whatever
                    // list the MUserMngUser singleton holds.
                    if (Boolean.valueOf(new EditUserMngDataParser().parseData(responce))) {
                        listView.setAdapter(new listAdapter(MUserMngUser.getInstance().getListItems()));
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception ex) {
            if(NetworkUtils.isNetworkAvailable(SaveUserMangmentActivity.this)){
                MainActivity.ErrorLog("EditUserMangmentActivity","GET_USER_LIST",ex.toString(),String.valueOf(ex.getStackTrace()[0]) ,SaveUserMangmentActivity.this);
            }
        }
    }


    /**
     * Makes a blocking SOAP 1.1 call to the GetDataTableSP operation with the procedure name, its
     * parameters and values, plus the server and database names from Global. It performs network
     * I/O, so within this class only LocalAsyncTask calls it, from doInBackground. It returns
     * envelope.getResponse(), or null when any step throws.
     */
    public Object CallStoreProcedure(String SP_Name, String Param, String Paramval) {

        String SERVER_NAME = Global.getInstance().getServerName();
        String DB_NAME = Global.getInstance().getDbName();
        SoapObject request;
        SoapSerializationEnvelope envelope;
        HttpTransportSE ht;
        Object object;
        String SoapActionLink = "http://tempuri.org/" + "GetDataTableSP";
        try {
            request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
            request.addProperty("SP_Name", SP_Name);
            request.addProperty("Param", Param);
            request.addProperty("ParamVal", Paramval);
            request.addProperty("ServerName", SERVER_NAME);
            request.addProperty("DBName", DB_NAME);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet makes ksoap2 encode the request in the form that .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            ht = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));

            ht.call(SoapActionLink, envelope);
            object = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);
        } catch (Exception e) {
            // No data returned when the service call fails
            Log.e("RateMaster", "getLotteryData - call failed", e);
            object = null;
        }
        return object;
    }

    /**
     * Wraps one request: it shows a blocking progress dialog, runs the call in doInBackground,
     * then dismisses the dialog and hands the response and the original datavalue array to
     * postExecte.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final enumCall result;
        /**
         * Must hold at least three entries, in this order: procedure name, parameter names,
         * values.
         */
        private final String[] datavalue;
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;

        public LocalAsyncTask(String[] datavalue, enumCall result) {
            this.datavalue = datavalue;
            this.result = result;
        }

        @Override
        protected void onPreExecute() {
            alertDialog = new ProgressDialog(SaveUserMangmentActivity.this);
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            // Not cancelable, so Back cannot dismiss it while the call is running; only
            // onPostExecute closes it.
            alertDialog.setCancelable(false);
            alertDialog.show();

            internetDialog = NetworkUtils.dialog(SaveUserMangmentActivity.this, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            switch (result) {
                case GET_USER_LIST:
                    // The params varargs are ignored; the request comes from the datavalue array
                    // passed to the constructor.
                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(result, responce, datavalue);
        }
    }

    /**
     * Renders users as table rows, with a header above the first row and alternating background
     * colours.
     */
    public class listAdapter extends BaseAdapter {
        private Activity context = SaveUserMangmentActivity.this;
        private List<MUserMngUser> listItems;

        public listAdapter(List<MUserMngUser> listItems) {
            this.listItems = listItems;
        }

        @Override
        public int getCount() {
            return this.listItems.size();
        }

        @Override
        public Object getItem(int position) {
            return this.listItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so selection relies on the view tag instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View r = null;
            // Each call inflates a fresh row and does not reuse the view argument.
            r = context.getLayoutInflater().inflate(R.layout.user_adapter, null, true);
            TextView txtUserName = (TextView) r.findViewById(R.id.txtUserName);
            TextView txtloginType = (TextView) r.findViewById(R.id.txtloginType);
            LinearLayout headerLayout, linearRows;
            // Only position 0 shows the header, so the column titles appear once, at the top.
            if (position == 0) {
                headerLayout = (LinearLayout) r.findViewById(R.id.headerLayout);
                headerLayout.setVisibility(View.VISIBLE);
            }

            // Positions start at zero, so position 1 is the second row and takes the even colour,
            // while positions 0 and 2 take the odd colour.
            if (position % 2 == 1) {
                linearRows = (LinearLayout) r.findViewById(R.id.linearRows);
                linearRows.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            } else {
                linearRows = (LinearLayout) r.findViewById(R.id.linearRows);
                linearRows.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }


            txtUserName.setText(listItems.get(position).getUserName());
            txtUserName.setPadding(5, 5, 5, 5);
            txtloginType.setText(listItems.get(position).getUserType());
            txtloginType.setPadding(5, 5, 5, 5);

            // Stores the position as an Integer, which onItemClick turns into selectedID.
            r.setTag(position);
            return r;
        }
    }


}
