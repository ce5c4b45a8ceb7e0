/*
 * Shows account head (expense) entries for editing and returns the chosen row's position to the
 * calling activity. onCreate sets up the toolbar, reads FLAG from the launching intent and the
 * login type from the MUserLogin singleton. For FLAG "EDIT" it calls LoadData4Edit, which starts a
 * LocalAsyncTask. That task runs CallStoreProcedure off the UI thread against the
 * Get_AccountHeadEntry procedure, then passes the SOAP response to postExecte on the UI thread,
 * which parses it and installs a listAdapter over the MEditExpenseHead list. Tapping a row stores
 * its tag in selectedID, and the action button sends it back as result code 2.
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
import com.ixdano.model.MEditExpenseHead;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.EditExpenseHeadDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EditExpenseActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Button btnAction;
    private ListView listView;
    /**
     * selectedID starts as the sentinel "empty", which onClick treats as nothing chosen. After a
     * tap it holds the row's position as text, such as "3".
     */
    private String FLAG, selectedID = "empty", selectedName;
    /**
     * Parsed from MUserLogin strings in onCreate. LoginType decides in LoadData4Edit whether the
     * list is fetched at all.
     */
    private int LoginType, WinStk, Winagent;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.act_edit_expense);

            // Toolbar wiring has its own try, so a failure here is ignored and the rest of
            // onCreate still runs. The Back button just finishes the activity.
            try {
                if (findViewById(R.id.toolbar) != null) {
                    Toolbar bar = findViewById(R.id.toolbar);
                    ((TextView) bar.findViewById(R.id.toolbarHeader)).setText("Edit User");
                    TextView btnExit = bar.findViewById(R.id.btnExit);
                    btnExit.setText("Back");
                    btnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {

            }

            // getSupportActionBar is dereferenced right after setSupportActionBar, so a layout
            // without the toolbar id throws here and jumps to the outer catch.
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= 21) {

                getWindow().setStatusBarColor(getResources().getColor(R.color.app_theme));
            }

            // FLAG must be present in the intent. A missing extra makes FLAG.equals throw, which
            // the outer catch logs, leaving the list empty.
            FLAG = getIntent().getStringExtra("FLAG");
            listView = findViewById(R.id.listView);
            btnAction = findViewById(R.id.btnAction);
            btnAction.setOnClickListener(this);
            listView.setOnItemClickListener(this);
            // These parses must run before LoadData4Edit, which reads LoginType. A non-numeric
            // value throws NumberFormatException, skips the load and is logged.
            LoginType = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
            WinStk = Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
            Winagent = Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());

            if (FLAG.equals("EDIT")) {
                LoadData4Edit();
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(EditExpenseActivity.this)) {
                MainActivity.ErrorLog("EditExpenseActivity",
                        "onCreate", ex.toString(),
                        String.valueOf(ex.getStackTrace()[0]), EditExpenseActivity.this);
            }
        }
    }

    private void LoadData4Edit() {
        // Login types 9, 10 and 11 do not load the expense list
        if (LoginType == 9 || LoginType == 10 || LoginType == 11) {

        } else {
            try {
                // The array carries procedure name, parameter name and parameter value in that
                // order, matching how doInBackground passes its entries to CallStoreProcedure.
                // Both parameter slots are empty strings here.
                String dataValue[] = new String[3];
                dataValue[0] = "Get_AccountHeadEntry";
                dataValue[1] = "";
                dataValue[2] = "";

                // The SOAP call happens on the task's background thread, and the result comes back
                // through onPostExecute.
                new LocalAsyncTask(dataValue, enumCall.GET_USER_LIST).execute();
            } catch (Exception ex) {
                if (NetworkUtils.isNetworkAvailable(EditExpenseActivity.this)) {
                    MainActivity.ErrorLog("EditExpenseActivity",
                            "onCreate", ex.toString(),
                            String.valueOf(ex.getStackTrace()[0]), EditExpenseActivity.this);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag set in listAdapter.getView is the Integer position, so toString gives its
        // decimal text; for example, position 2 becomes "2".
        selectedID = view.getTag().toString();
        Toast.makeText(this, "click action button", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Without a prior row tap, selectedID is still "empty" and the user is asked to select
        // first.
        if (selectedID.equals("empty")) {
            Toast.makeText(this, "Please Select User", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("Position", selectedID);
            // The caller receives result code 2 with the Position extra, and this activity then
            // closes.
            setResult(2, intent);
            finish();
        }
    }

    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final String[] datavalue;
        private final enumCall enumCall;
        /**
         * The blocking progress dialog shown while the call runs; it is dismissed in
         * onPostExecute.
         */
        private ProgressDialog alertDialog;
        private AlertDialog internetDialog;


        public LocalAsyncTask(String[] datavalue, enumCall getData) {
            this.datavalue = datavalue;
            this.enumCall = getData;
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user cannot dismiss it while the request is in flight.
            alertDialog = new ProgressDialog(EditExpenseActivity.this);
            alertDialog.setMessage(getResources().getString(R.string.Loading));
            alertDialog.setCancelable(false);
            alertDialog.show();
            internetDialog = NetworkUtils.dialog(EditExpenseActivity.this, "login", "no internet access");
        }

        @Override
        protected Object doInBackground(String... params) {
            // GET_USER_LIST forwards the three array entries to CallStoreProcedure, and its
            // null-on-failure result passes straight through to postExecte.
            switch (enumCall) {
                case GET_USER_LIST:

                    return CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object responce) {
            // Runs on the UI thread, so the dialog is dismissed before the response is handed on,
            // and postExecte can touch views directly.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            postExecte(enumCall, responce, datavalue);
        }
    }

    public void postExecte(enumCall enumCall, Object responce, String[] datavalue) {

        try {
            switch (enumCall) {
                case GET_USER_LIST:
                    Log.i("AsyncTask", "Responce Login :" + responce);
                    // CallStoreProcedure returns null on any exception, so null here means the
                    // SOAP call failed; the user gets a toast and the list is left as it was.
                    if (responce == null) {
                        Toast.makeText(EditExpenseActivity.this, "Unable to load expense list", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    EditExpenseHeadDataParser loginDataParser = new EditExpenseHeadDataParser();
                    // Boolean.valueOf accepts either a boolean or a string result from parseData;
                    // only a true outcome installs a new adapter.
                    Boolean isCashUpdate = Boolean.valueOf(loginDataParser.parseData(responce));
                    if (isCashUpdate == true) {
                        // The adapter reads its rows from the MEditExpenseHead singleton after
                        // parsing, so it shows whatever that shared instance holds at this moment.
                        listView.setAdapter(new listAdapter(MEditExpenseHead.getInstance().getListItems()));
                    }


                    break;
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(EditExpenseActivity.this)) {
                MainActivity.ErrorLog("EditExpenseActivity",
                        "GET_USER_LIST", ex.toString(),
                        String.valueOf(ex.getStackTrace()[0]), EditExpenseActivity.this);
            }
        }
    }

    public enum enumCall {
        GET_USER_LIST
    }

    /**
     * Calls the GetDataTableSP web method with the procedure name, one parameter, and the
     * configured server and database names. It never throws: any failure yields null.
     */
    public Object CallStoreProcedure(String SPName, String param, String ParamVal) {
        String HOST = Global.getInstance().getServerName();
        String DB = Global.getInstance().getDbName();

        String METHOD_NAME = "GetDataTableSP";

        // The SOAPAction header is the fixed tempuri namespace with the method name GetDataTableSP
        // appended.
        String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
        Object res;
        try {

            // Five properties are sent in this order: procedure name, parameter, parameter value,
            // server name and database name, the last two taken from the Global singleton.
            SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE), METHOD_NAME);
            request.addProperty("SP_Name", SPName);
            request.addProperty("Param", param);
            request.addProperty("ParamVal", ParamVal);
            request.addProperty("ServerName", HOST);
            request.addProperty("DBName", DB);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = request;
            // dotNet set to true makes ksoap2 encode the request in the form .NET web services
            // expect. bodyOut and setOutputSoapObject both set the same request object.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the body's result object or throws on a SOAP fault, which the
            // catch turns into null.
            res = envelope.getResponse();
            Log.d("RateMaster", "getLotteryData - Request" + envelope.bodyOut);
            Log.d("RateMaster", "getLotteryData - Responce" + envelope.bodyIn);


        } catch (Exception e) {
            // No response on failure
            Log.e("RateMaster", "getLotteryData - call failed", e);
            res = null;
        }
        return res;
    }

    public class listAdapter extends BaseAdapter {
        private List<MEditExpenseHead> listItems;
        /**
         * Bound to the enclosing activity, which supplies the inflater and the colour resources.
         */
        private Activity context = EditExpenseActivity.this;

        public listAdapter(List<MEditExpenseHead> listItems) {
            this.listItems = listItems;
        }

        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public Object getItem(int position) {
            return listItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is 0 for every row, so onItemClick relies on the view tag rather than its
            // id argument.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = context.getLayoutInflater();
            // Each call inflates a new row without a parent and does not reuse convertView.
            View view = li.inflate(R.layout.edit_expense_list, null, true);
            TextView txtAccountHead = (TextView) view.findViewById(R.id.txtAccountHead);
            TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
            TextView txtAmount = (TextView) view.findViewById(R.id.txtAmount);
            TextView txtNarration = (TextView) view.findViewById(R.id.txtNarration);
            // The header strip inside the row layout is shown only on the first row, so the column
            // headings scroll with the list as part of row 0.
            if (position == 0) {
                LinearLayout linear = (LinearLayout) view.findViewById(R.id.headerLayout);
                linear.setVisibility(View.VISIBLE);
            }

            // Odd positions take table_data_row_even and even positions table_data_row_odd; for
            // example, position 1 gives 1 % 2 = 1 and takes the even-named colour.
            if ((position % 2) == 1) {
                LinearLayout linears = (LinearLayout) view.findViewById(R.id.linearRows);
                linears.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            } else {
                LinearLayout linears = (LinearLayout) view.findViewById(R.id.linearRows);
                linears.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }


            txtAccountHead.setText(listItems.get(position).getDescription());
            txtAccountHead.setPadding(5, 5, 5, 5);

            txtDate.setText(listItems.get(position).getAccountHeadDate());
            txtDate.setPadding(5, 5, 5, 5);

            txtAmount.setText(listItems.get(position).getAmount());
            txtAmount.setPadding(5, 5, 5, 5);


            txtNarration.setText(listItems.get(position).getNarration());
            txtNarration.setPadding(5, 5, 5, 5);

            // The tag is the Integer position, which onItemClick turns into the selectedID string
            // returned to the caller.
            view.setTag(position);
            return view;
        }
    }
}
