/*
 * Shows a table of users whose createdby matches the current login ID, fetched through the same
 * SOAP stored-procedure call. onCreate sets up the toolbar and calls LoadData2, which starts a
 * GET_DATA2 LocalAsyncTask. The task's response reaches postExecte on the main thread. postExecte
 * parses it with UserMngEnableUserDataParser and binds listAdapter to the MUserMngEnableUser list,
 * together with the login type read when the activity was constructed. The adapter hides the
 * supplier, stockist, sub-stockist and customer columns according to that login type, and tags
 * each row with its login user ID for the selection handlers.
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
import com.ixdano.model.MUserMngEnableUser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.UserMngEnableUserDataParser;
import com.ixdano.utils.Global;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UserMangmentDataViewActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Button btnAction;
    private ListView listView;
    private int LoginType, WinStk, Winagent;
    /**
     * typeOfLoginID is read from the MUserLogin singleton when the instance is constructed, before
     * onCreate runs, and is later given to listAdapter to decide which columns show.
     */
    private String selectedID = "empty", selectedName, FLAG, typeOfLoginID = MUserLogin.getInstance().getTypeOfLoginID();

    /**
     * Only GET_DATA2 is sent or handled here; a GET_USER_LIST task would get null from
     * doInBackground, and postExecte would ignore it.
     */
    public static enum enumCall {
        GET_USER_LIST, GET_DATA2
    }

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.act_user_mangment_view);
            // Toolbar setup has its own try so that missing child views do not stop onCreate; any
            // exception here is dropped without logging.
            try {
                if (findViewById(R.id.toolbar) != null) {

                    // This local shadows the toolbar field; the field is assigned when the toolbar
                    // is installed as the support action bar.
                    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);


                    TextView tv = (TextView) toolbar.findViewById(R.id.toolbarHeader);
                    tv.setText("View User");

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

            // The status bar colour can only be set from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                getWindow().setStatusBarColor(getResources().getColor(
                        R.color.app_theme));

            }

            listView = (ListView) findViewById(R.id.listView);
            // The list loads right away; unlike the edit screen, no FLAG extra selects a variant.
            LoadData2();
        } catch (Exception ex) {
            // Errors are reported only when a network is available, with the exception text and
            // its top stack frame; otherwise they are dropped.
            if (NetworkUtils.isNetworkAvailable(UserMangmentDataViewActivity.this)) {
                MainActivity.ErrorLog("EditUserMangmentActivity", "onCreate", ex.toString(), String.valueOf(ex.getStackTrace()[0]), UserMangmentDataViewActivity.this);
            }
        }
    }

    private void LoadData2() {
        try {


            // Returns before any request when LoginType is 9, 10 or 11, which leaves the list
            // empty.
            if (LoginType == 9 || LoginType == 10 || LoginType == 11)

            {
                return;
            }
            String[] ss;
            // A single-parameter request: createdby is paired with the current login ID, so no '|'
            // join is needed.
            ss = new String[]{"MGetuser", "createdby", MUserLogin.getInstance().getUserLoginID()};
            new LocalAsyncTask(ss, enumCall.GET_DATA2).execute();


        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(UserMangmentDataViewActivity.this)) {
                MainActivity.ErrorLog("UserManagement", "LoadData2", ex.toString(), String.valueOf(ex.getStackTrace()[0]), UserMangmentDataViewActivity.this);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here the tag is the row's login user ID that getView stored, not its position.
        selectedID = view.getTag().toString();

    }

    @Override
    public void onClick(View v) {
        // Returns that login user ID under the Position extra with result code 2; while selectedID
        // is still "empty" only a toast is shown.
        if (selectedID.equals("empty")) {
            Toast.makeText(UserMangmentDataViewActivity.this, "Please Select User", Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent();
            i.putExtra("Position", selectedID);
            setResult(2, i);
            finish();
        }
    }

    /**
     * Runs on the main thread after the task finishes. A null response means the SOAP call threw,
     * and the user gets a toast.
     */
    public void postExecte(enumCall result, Object responce, String[] datavalue) {
        try {
            switch (result) {
                case GET_DATA2:
                    Log.i("AsyncTask", "Responce Login :" + responce);
                    if (responce == null) {
                        Toast.makeText(UserMangmentDataViewActivity.this, "Unable to load user list", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The adapter is replaced only when the parser's result converts to true, so a
                    // failed parse leaves the earlier rows on screen. typeOfLoginID goes along so
                    // that each row knows which columns to hide.
                    if (Boolean.valueOf(new UserMngEnableUserDataParser().parseData(responce))) {
                        listView.setAdapter(new listAdapter(MUserMngEnableUser.getInstance().getListItems(), typeOfLoginID));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(UserMangmentDataViewActivity.this)) {
                MainActivity.ErrorLog("EditUserMangmentActivity", "GET_USER_LIST", ex.toString(), String.valueOf(ex.getStackTrace()[0]), UserMangmentDataViewActivity.this);
            }
        }
    }


    /**
     * Makes a blocking SOAP 1.1 call to GetDataTableSP with the procedure name, parameter names,
     * values, and the server and database names from Global. It does network I/O, so it must run
     * off the main thread, as LocalAsyncTask does. It returns the envelope's response, or null
     * when any step throws.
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

            // Blocks until the service replies; the catch below turns transport errors and SOAP
            // faults into a null result.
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
     * then dismisses the dialog and passes the response and the original datavalue array to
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
            alertDialog = new ProgressDialog(UserMangmentDataViewActivity.this);
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            // Not cancelable, so Back cannot close it while the call is running; onPostExecute
            // dismisses it.
            alertDialog.setCancelable(false);
            alertDialog.show();

            internetDialog = NetworkUtils.dialog(UserMangmentDataViewActivity.this, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // The params varargs are ignored; only GET_DATA2 makes a call, and any other value
            // gives null.
            switch (result) {
                case GET_DATA2:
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
     * Builds one table row for each MUserMngEnableUser, with a header on the first row,
     * alternating colours, and columns hidden by login type.
     */
    public class listAdapter extends BaseAdapter {
        private Activity context = UserMangmentDataViewActivity.this;
        private List<MUserMngEnableUser> listItems;
        /**
         * A login type code as a string, compared with "2" and "5" in getView.
         */
        private String logintype;

        public listAdapter(List<MUserMngEnableUser> listItems, String logintype) {
            this.listItems = listItems;
            this.logintype = logintype;
        }

        public int getCount() {
            return this.listItems.size();
        }

        @Override
        public Object getItem(int position) {
            return this.listItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the login user ID travels in the view tag instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View r = null;
            // Each call inflates a fresh row and does not reuse the view argument.
            r = context.getLayoutInflater().inflate(R.layout.usermng_detail_adpt2, null, true);
            TextView HSupplier = (TextView) r.findViewById(R.id.HSupplier);
            TextView HStockist = (TextView) r.findViewById(R.id.HStockist);
            TextView HSubStockist = (TextView) r.findViewById(R.id.HSubStockist);
            TextView HCustomer = (TextView) r.findViewById(R.id.HCustomer);
            TextView txtUserLoginID = (TextView) r.findViewById(R.id.txtUserLoginID);
            TextView txtCustomer = (TextView) r.findViewById(R.id.txtCustomer);
            TextView txtUserName = (TextView) r.findViewById(R.id.txtUsername);
            TextView txtLoginType = (TextView) r.findViewById(R.id.txtLoginType);
            TextView txtSupplier = (TextView) r.findViewById(R.id.txtSupplier);
            TextView txtStockist = (TextView) r.findViewById(R.id.txtStockist);
            TextView txtSubStockist = (TextView) r.findViewById(R.id.txtSubStockist);
            TextView txtLimit = (TextView) r.findViewById(R.id.txtLimit);

            LinearLayout headerLayout, linearRows;
            // Only position 0 shows the header, so the column titles appear once, at the top.
            if (position == 0) {
                headerLayout = (LinearLayout) r.findViewById(R.id.headerLayout);
                headerLayout.setVisibility(View.VISIBLE);
            }

            // Positions start at zero: position 1, the second row, takes the even colour, and
            // positions 0 and 2 take the odd colour.
            if (position % 2 == 1) {
                linearRows = (LinearLayout) r.findViewById(R.id.linearRows);
                linearRows.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            } else {
                linearRows = (LinearLayout) r.findViewById(R.id.linearRows);
                linearRows.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }

            // Any exception in this block, such as a null logintype, is logged when a network is
            // available, and the row is returned with whatever was filled in so far.
            try {

                // Type "2" hides the supplier, stockist and sub-stockist columns, both headers and
                // cells, but keeps customer.
                if (logintype.equals("2")) {
                    HStockist.setVisibility(View.GONE);
                    HSubStockist.setVisibility(View.GONE);
                    HSupplier.setVisibility(View.GONE);
                    txtStockist.setVisibility(View.GONE);
                    txtSubStockist.setVisibility(View.GONE);
                    txtSupplier.setVisibility(View.GONE);
                }
                // Every type other than "5" and "2" also loses the customer column, while type "5"
                // keeps all of them. For example, type "7" shows only login ID, name, type and
                // limit.
                if (!(logintype.equals("5") || logintype.equals("2"))) {
                    HStockist.setVisibility(View.GONE);
                    HSubStockist.setVisibility(View.GONE);
                    HSupplier.setVisibility(View.GONE);
                    HCustomer.setVisibility(View.GONE);
                    txtStockist.setVisibility(View.GONE);
                    txtSubStockist.setVisibility(View.GONE);
                    txtSupplier.setVisibility(View.GONE);
                    txtCustomer.setVisibility(View.GONE);
                }
                txtUserLoginID.setText(listItems.get(position).getLoginUserID());
                txtUserLoginID.setPadding(5, 5, 5, 5);
                txtUserName.setText(listItems.get(position).getUserName());
                txtUserName.setPadding(5, 5, 5, 5);
                txtLimit.setText(listItems.get(position).getPymt_x0020_Lmt_x0020_Skip());
                txtLimit.setPadding(5, 5, 5, 5);
                txtCustomer.setText(listItems.get(position).getCustomer());
                txtCustomer.setPadding(5, 5, 5, 5);
                txtLoginType.setText(listItems.get(position).getUserType());
                txtLoginType.setPadding(5, 5, 5, 5);
                txtSupplier.setText(listItems.get(position).getSupplier());
                txtSupplier.setPadding(5, 5, 5, 5);
                txtStockist.setText(listItems.get(position).getStockist());
                txtStockist.setPadding(5, 5, 5, 5);
                txtSubStockist.setText(listItems.get(position).getSubStockist());
                txtSubStockist.setPadding(5, 5, 5, 5);
                // The tag is the login user ID, which onItemClick copies into selectedID.
                r.setTag(listItems.get(position).getLoginUserID());
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(UserMangmentDataViewActivity.this)) {
                    MainActivity.ErrorLog("UserManagement", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), UserMangmentDataViewActivity.this);
                }
            }
            return r;
        }
    }
}
