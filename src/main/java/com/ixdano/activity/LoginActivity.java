/*
 * Runs the login screen, where a calendar is shown first. Each day the user picks is appended to a
 * passcode that is looked up on the server, and a match hides the calendar and shows the username
 * and password form. Every server call goes through the inner AsyncDataLocal task: its enumParser
 * value picks a SOAP helper in doInBackground and, in onPostExecute, picks how the reply is parsed
 * and often which call starts next. A normal login chains GET_DATABASE, LOGIN_SP, INSERT_DEVICE
 * and INSERT_PASSCODE, each started from the previous reply, and ends by opening MainActivity. The
 * fields sServerName, sDBName, passcode, stUsername and stPassword, together with the Global
 * singleton, carry state between these steps.
 */
package com.ixdano.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.ixdano.R;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.AsyncData;
import com.ixdano.network.LoginDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is its own listener for button clicks, selections in both spinners and edits to the
 * username field, so each of those callbacks below must tell its sources apart by view id or by
 * reading the views directly.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, TextWatcher {

    EditText edtUsername, edtPassword;
    Button btnLogin, btnCancel;
    Spinner serverSpinner, databaseSpinner;
    CalendarView simpleCalendarView;

    /**
     * Copied from the input fields on every click and read later by Login and LOGIN_SP, so a login
     * chain uses the text as it was when the button was pressed.
     */
    String stUsername = "", stPassword = "";
    public static final String MYPREFERENCES = "Logindtls";
    private SharedPreferences Sharedprefs;
    /**
     * Filled from Settings.Secure.ANDROID_ID in onCreate and sent by Insert_Device together with
     * the user's login ID.
     */
    private String android_id;

    /**
     * sServerName gets its first value from Global in onCreate, and onItemSelected overwrites it.
     * sDBName starts empty and is set either by a spinner selection or by the DBACCESS value in a
     * GET_DATABASE reply.
     */
    String sServerName, sDBName = "";

    /**
     * Spinner entries. spinnerAdaptor and the GET_DATABASE handler find positions with
     * ArrayAdapter.getPosition, which returns -1 for a name that is not in these arrays.
     */
    String[] serverType = {"Server1", "Server2"};
    String[] databaseType = {"MLoto20", "MLoto11", "MLoto12", "MLoto13",
            "MLoto14", "MLoto15", "CentralDatabase1", "CentralDatabase2"};
    LinearLayout login_view;
    /**
     * Grows by one day number per calendar pick and is not reset anywhere in this class. After a
     * login it is also sent to the server by InsertPasscode.
     */
    String passcode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login);
            Sharedprefs = getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);
            // The server type is set to "Server1" before getAppVersion runs and before sServerName
            // is read, so the version check and the first value of sServerName both use it.
            Global.getInstance().setServerType("Server1");
            // Starts the version check before the views are bound. Its reply is handled later by
            // the CHK_APP_VERSION branch.
            getAppVersion();

            android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            sServerName = Global.getInstance().getServerType();
            // Must run before the listener assignments and spinnerAdaptor, because those use the
            // view fields it fills.
            findView();
            btnLogin.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            spinnerAdaptor(this);

            LinearLayout layout1 = (LinearLayout) findViewById(R.id.layout1);
            // Tapping the background layout hides the soft keyboard.
            layout1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isKeyboardUP = imm.hideSoftInputFromWindow(v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (isKeyboardUP) {
                    }
                }
            });
            // The installed version name is read from the package manager and stored in Global.
            String packageName = getPackageName();
            PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
            String version = info.versionName;
            Global.getInstance().setVersionName(version);
        } catch (Exception ex) {
            // Any exception in onCreate stops setup at that point and is passed to
            // MainActivity.ErrorLog with the first stack frame.
            MainActivity.ErrorLog("LoginActivity", "onCreate", ex.toString(), String.valueOf(ex.getStackTrace()[0]), LoginActivity.this);
        }
    }

    private void findView() {
        login_view = findViewById(R.id.login_view);
        simpleCalendarView = findViewById(R.id.simpleCalendarView);
        // Shows today's date without animation and scrolls it into the centre of the view.
        simpleCalendarView.setDate(Calendar.getInstance().getTimeInMillis(), false, true);
        // Each picked day extends the passcode; a matching passcode unlocks the login form.
        simpleCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // Day numbers are joined without a separator, so picking 1 and then 12 gives
                // "112", the same string as picking 11 and then 2. Each pick sends a new lookup
                // for the whole string so far.
                passcode += Integer.toString(dayOfMonth);
                LoginActivate(passcode);
            }
        });
        edtUsername = findViewById(R.id.etUsername);
        edtPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnCancel = findViewById(R.id.btnCancel);
        serverSpinner = findViewById(R.id.spServer);
        databaseSpinner = findViewById(R.id.spDatabase);
        // Both spinners share onItemSelected, which reads both of them each time. Only the
        // username field has the text watcher.
        serverSpinner.setOnItemSelectedListener(this);
        databaseSpinner.setOnItemSelectedListener(this);
        edtUsername.addTextChangedListener(this);
    }

    /**
     * Fills the server spinner from serverType and selects Global's server type. Fills the
     * database spinner from databaseType and selects "MLoto" followed by the dump string resource;
     * for example a resource value of 12 selects "MLoto12" at index 3. Both spinners end up
     * disabled, and only typing admin or supervisor enables the database spinner again.
     */
    private void spinnerAdaptor(Context context) {
        try {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(LoginActivity.this, android.R.layout.simple_spinner_dropdown_item, serverType);
            ArrayAdapter<String> serverArrayAdapter = new ArrayAdapter<String>(LoginActivity.this, android.R.layout.simple_spinner_dropdown_item, databaseType);
            serverSpinner.setAdapter(arrayAdapter);
            serverSpinner.setSelection(arrayAdapter.getPosition(Global.getInstance().getServerType()));
            databaseSpinner.setAdapter(serverArrayAdapter);
            String dbName = "MLoto" + getApplicationContext().getResources().getString(R.string.dump);
            databaseSpinner.setSelection(serverArrayAdapter.getPosition(dbName));
            serverSpinner.setEnabled(false);
            databaseSpinner.setEnabled(false);
        } catch (Exception ex) {
            MainActivity.ErrorLog("LoginActivity", "spinnerAdaptor", ex.toString(), String.valueOf(ex.getStackTrace()[0]), LoginActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are read before the view id is checked, so Cancel also refreshes them. Only
        // btnLogin leads to an action.
        stUsername = edtUsername.getText().toString().trim();
        stPassword = edtPassword.getText().toString().trim();
        if (v.getId() == R.id.btnLogin) {
            Login();
        }

    }

    /**
     * Sends the product name and app version as one pipe-joined value to the stored procedure
     * MGetversionnew1. The names in "product|version" pair by position with the values in sSQL. If
     * no network is available, nothing is sent and no message is shown.
     */
    public void getAppVersion() {
        String app_name, app_version, sSQL, db_Name;
        try {
            if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                app_name = getApplicationContext().getResources().getString(R.string.product_name);
                app_version = getApplicationContext().getResources().getString(R.string.app_version);
                db_Name = "MLoto" + getApplicationContext().getResources().getString(R.string.dump);
                sSQL = app_name + "|" + app_version;
                new AsyncDataLocal(LoginActivity.this, enumParser.CHK_APP_VERSION, Global.getInstance().getServerType(), db_Name).execute(new String[]{"MGetversionnew1", "product|version", sSQL});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from the GET_DATABASE reply after sDBName has been set, so the login procedure runs
     * against the database the server assigned to the user.
     */
    public void LOGIN_SP() {
        String sSQL;
        try {
            if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                sSQL = stUsername + "|" + stPassword;
                new AsyncDataLocal(LoginActivity.this, enumParser.LOGIN_SP, sServerName, sDBName).execute(new String[]{"MGETUSERLOGIN", "username|pwd", sSQL});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs after LoginDataParser accepts a login. It sends the device ID with the login ID from
     * MUserLogin, using the server type and database name kept in Global, not the activity fields.
     */
    public void Insert_Device() {
        String sSQL;
        try {
            if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                sSQL = android_id + "|" + MUserLogin.getInstance().getUserLoginID();
                new AsyncDataLocal(LoginActivity.this, enumParser.INSERT_DEVICE, Global.getInstance().getServerType(), Global.getDbName()).execute(new String[]{"Insert_Device", "device|userid", sSQL});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The last step before MainActivity opens. It stores the calendar passcode under the user's
     * login ID, and its reply starts MainActivity.
     */
    public void InsertPasscode() {
        String sSQL;
        try {
            if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                sSQL = MUserLogin.getInstance().getUserLoginID() + "|" + passcode;
                new AsyncDataLocal(LoginActivity.this, enumParser.INSERT_PASSCODE, Global.getInstance().getServerType(), Global.getDbName()).execute(new String[]{"InsertPasscode", "loginid|passcode", sSQL});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Usernames "admin" and "supervisor" are matched case-insensitively. They go straight to
     * LOGIN_SP against the database chosen in the spinner. Any other user first calls getdbaccess
     * on the "master" database to learn their database. An empty username or password shows a
     * toast, and no network does nothing.
     */
    void Login() {
        try {
            if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                Global.setDbName(sDBName);
                String sSQL;
                if (stUsername.toLowerCase().equals("admin") || stUsername.toLowerCase().equals("supervisor")) {
                    sSQL = stUsername + "|" + stPassword;
                    Global.setDbName(sDBName);
                    if ((!(stUsername.isEmpty())) && (!(stPassword.isEmpty()))) {
                        new AsyncDataLocal(LoginActivity.this, enumParser.LOGIN_SP, sServerName, sDBName).execute(new String[]{"MGETUSERLOGIN", "username|pwd", sSQL});

                    } else {
                        Toast.makeText(getApplicationContext(), "Please Enter UserName and Password", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if ((!(stUsername.isEmpty())) && (!(stPassword.isEmpty()))) {
                        sSQL = stUsername + "|" + stPassword;
                        new AsyncDataLocal(LoginActivity.this, enumParser.GET_DATABASE, sServerName, "master").execute(new String[]{"getdbaccess", "username|password", sSQL});
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Enter UserName and Password", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        } catch (Exception ex) {
            MainActivity.ErrorLog("LoginActivity", "Login", ex.toString(), String.valueOf(ex.getStackTrace()[0]), LoginActivity.this);
        }
    }


    /**
     * The passcode is placed inside quotes in a query run through GetDataTable on the database
     * held in sDBName. The LOGIN_CAL branch reveals the login form only when a non-empty PassCode
     * column comes back.
     */
    void LoginActivate(String passcode) {
        String sql = "Select PassCode from Passcode where Passcode= '" + passcode + "'";
        new AsyncDataLocal(LoginActivity.this, enumParser.LOGIN_CAL, sServerName, sDBName)
                .execute(new String[]{"GetDataTable", sql});
    }

    /**
     * Always queries CentralDatabase1, whatever database is selected. The GET_EXT_DATE branch
     * stores the first DrawDate in Global, or an empty string if no row has one.
     */
    void getExtDrawTime() {
        new AsyncDataLocal(LoginActivity.this, enumParser.GET_EXT_DATE, sServerName, "CentralDatabase1")
                .execute(new String[]{"GetDataTable", " SELECT TOP 1 DrawDate FROM ExtendedSales"});
    }

    /**
     * Called only when a passcode lookup matches. It swaps the calendar for the login form and
     * then fetches the extended draw date.
     */
    void enableLoginUI() {
        simpleCalendarView.setVisibility(View.INVISIBLE);
        login_view.setVisibility(View.VISIBLE);
        getExtDrawTime();
    }

    @Override
    public void onBackPressed() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setTitle(getResources().getString(R.string.app_name));
            alertDialog.setMessage("Are you Sure , you want to exit ?");
            // Confirming opens the system uninstall screen for this app.
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri packageUri = Uri.parse("package:" + getApplicationContext().getPackageName());
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                    startActivity(uninstallIntent);
                }
            }).setNegativeButton("Cancel", null);

            AlertDialog alert = alertDialog.create();
            alert.show();
            alert.getWindow().getAttributes();

        } catch (Exception ex) {
            // The error is logged only when a network is available.
            if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                MainActivity.ErrorLog("MainActivity", "onBackPressed", ex.toString(), String.valueOf(ex.getStackTrace()[0]), LoginActivity.this);
            }
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners are read whichever one fired, so the activity fields and Global always
        // match the spinners' current values.
        sServerName = serverSpinner.getSelectedItem().toString();
        sDBName = databaseSpinner.getSelectedItem().toString();

        Global.setServerName(sServerName);
        Global.setDbName(sDBName);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * All three watcher callbacks apply the same rule. beforeTextChanged still sees the old text,
     * so the enabled state that lasts is the one set in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        String userName = edtUsername.getText().toString();
        if (userName.toLowerCase().equals("admin") || userName.toLowerCase().equals("supervisor")) {
            databaseSpinner.setEnabled(true);
        } else {
            databaseSpinner.setEnabled(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String userName = edtUsername.getText().toString();
        if (userName.toLowerCase().equals("admin") || userName.toLowerCase().equals("supervisor")) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(LoginActivity.this, android.R.layout.simple_spinner_dropdown_item, serverType);
            databaseSpinner.setEnabled(true);
        } else {
            databaseSpinner.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The comparison ignores case, so typing "Admin" enables the database spinner when the
        // last letter is entered, and deleting one letter disables it again.
        String userName = edtUsername.getText().toString();
        if (userName.toLowerCase().equals("admin") || userName.toLowerCase().equals("supervisor")) {
            databaseSpinner.setEnabled(true);
        } else {
            databaseSpinner.setEnabled(false);
        }
    }


    /**
     * One task is created per server call, and its enmParser value decides both which web method
     * is called and how the reply is handled. Query calls pass {method, sql}. Stored-procedure
     * calls pass {procedure, pipe-joined parameter names, pipe-joined values}.
     */
    public class AsyncDataLocal extends AsyncTask<String, Integer, Object> {
        private FragmentActivity activity;
        private String[] data, loginData = new String[]{};

        /**
         * Each task makes its own progress dialog, shows it in onPreExecute and dismisses it in
         * onPostExecute. When one reply starts the next call in a chain, the new task shows a
         * fresh dialog.
         */
        private ProgressDialog alertDialog = new ProgressDialog(LoginActivity.this);
        private enumParser enmParser;

        private final String ServerName;
        private final String DBName;
        /**
         * Passed to LoginDataParser unchanged, so it is always null there.
         */
        private Global globle = null;

        public AsyncDataLocal(FragmentActivity activity, enumParser enmData, String sServerName, String sDBName) {
            this.activity = activity;
            this.enmParser = enmData;
            this.ServerName = sServerName;
            this.DBName = sDBName;
        }

        @Override
        protected void onPreExecute() {
            if (null != alertDialog) {
                alertDialog.setMessage(activity.getResources().getString(R.string.Loading));
                alertDialog.setCancelable(false);
            }
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }

        }


        @Override
        protected Object doInBackground(String... params) {
            Object response = null;
            // GET_SERVER uses CallServerWebsevice, and GET_EXT_DATE, LOGIN and LOGIN_CAL use
            // CallLoginWebsevice; both build the SOAP action from the method name. The other
            // values use CallChkVersionWebsevice. An enum value not listed here returns null.
            switch (enmParser) {
                case GET_SERVER: {
                    response = CallServerWebsevice(params[0], "http://tempuri.org/" + params[0], params[1]);
                }
                break;
                case GET_EXT_DATE:
                case LOGIN:
                case LOGIN_CAL: {
                    response = CallLoginWebsevice(params[0], "http://tempuri.org/" + params[0], params[1]);
                }
                break;
                case GET_DATABASE: {
                    response = CallChkVersionWebsevice(params[0], params[1], params[2]);
                }
                break;
                case LOGIN_SP: {
                    response = CallChkVersionWebsevice(params[0], params[1], params[2]);
                }
                break;
                case INSERT_DEVICE: {
                    response = CallChkVersionWebsevice(params[0], params[1], params[2]);
                }
                break;

                case INSERT_PASSCODE: {
                    response = CallChkVersionWebsevice(params[0], params[1], params[2]);
                }
                break;
                case CHK_APP_VERSION: {
                    response = CallChkVersionWebsevice(params[0], params[1], params[2]);
                }
                break;

            }
            return response;
        }

        @Override
        protected void onPostExecute(Object responce) {
            SoapObject Response;
            SoapObject NewDataSet;
            SoapObject dataTable;
            try {
                if (null != alertDialog) {
                    alertDialog.dismiss();
                }
                // Each helper returns its caught exception instead of throwing, so a network
                // failure arrives here. It shows a toast and ends the chain.
                if (responce instanceof Exception) {
                    Toast.makeText(activity, "internet problem: " + responce.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (enmParser) {
                    case GET_SERVER: {
                        try {
                            Log.i("AsyncTask", "Responce Login :" + responce);
                            // A reply whose text equals this fixed string resets the server
                            // spinner to Global's server type and starts the version check again.
                            String responceAccess = "anyType{schema=anyType{element=anyType{complexType=anyType{choice=anyType{element=anyType{complexType=anyType{}; }; }; }; }; }; diffgram=anyType{}; }";
                            if (responce.toString().equals(responceAccess)) {
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(LoginActivity.this, android.R.layout.simple_spinner_dropdown_item, serverType);
                                serverSpinner.setAdapter(arrayAdapter);
                                serverSpinner.setSelection(arrayAdapter.getPosition(Global.getInstance().getServerType()));
                                Global.getInstance().setServerName(Global.getInstance().getServerType());
                                getAppVersion();

                            } else {
                                // The code reads each reply as a dataset: property 1 holds the
                                // rows, its child 0 is the table and that table's child 0 is the
                                // first row. The text "anyType{}" is treated as no rows or an
                                // empty value.
                                Response = (SoapObject) responce;
                                NewDataSet = (SoapObject) Response.getProperty(1);
                                String responceAcc = NewDataSet.toString();
                                if (!responceAcc.equals("anyType{}")) {
                                    dataTable = (SoapObject) NewDataSet.getProperty(0);
                                    SoapObject tableSchema = (SoapObject) dataTable.getProperty(0);
                                    if (tableSchema.hasProperty("Access")) {
                                        String accessStr = tableSchema.getProperty("Access").toString();
                                        if (!accessStr.equals("anyType{}")) {
                                            String soapAddress = activity.getResources().getString(R.string.SOAP_ADDRESS);
                                            Global.getInstance().setSoapAdd(soapAddress);
                                            String server_access = tableSchema.getProperty("Access").toString();
                                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(LoginActivity.this, android.R.layout.simple_spinner_dropdown_item, serverType);
                                            serverSpinner.setAdapter(arrayAdapter);
                                            // Both branches do the same thing, so any non-empty
                                            // Access value leads to the same selection and version
                                            // check.
                                            if (server_access.equals("Y")) {
                                                serverSpinner.setSelection(arrayAdapter.getPosition(Global.getInstance().getServerType()));
                                                Global.getInstance().setServerName(Global.getInstance().getServerType());
                                                getAppVersion();
                                            } else {
                                                serverSpinner.setSelection(arrayAdapter.getPosition(Global.getInstance().getServerType()));
                                                Global.getInstance().setServerName(Global.getInstance().getServerType());
                                                getAppVersion();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            MainActivity.ErrorLog("LoginActivity", "GET_SERVER", ex.toString(), String.valueOf(ex.getStackTrace()[0]), LoginActivity.this);
                        }
                    }
                    break;
                    // Only the first row is checked. A passcode that doesn't match changes nothing
                    // on screen, so the user simply keeps picking days.
                    case LOGIN_CAL: {

                        try {
                            Response = (SoapObject) responce;
                            NewDataSet = (SoapObject) Response.getProperty(1);
                            String responceAcc = NewDataSet.toString();
                            if (!responceAcc.equals("anyType{}")) {
                                dataTable = (SoapObject) NewDataSet.getProperty(0);
                                SoapObject tableSchema = (SoapObject) dataTable.getProperty(0);
                                if (tableSchema.hasProperty("PassCode")) {
                                    String accessStr = tableSchema.getProperty("PassCode").toString();
                                    if (!accessStr.equals("anyType{}")) {
                                        enableLoginUI();
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            MainActivity.ErrorLog("LoginActivity", "GET_DATABASE", ex.toString(), String.valueOf(ex.getStackTrace()[0]), LoginActivity.this);
                        }
                    }
                    break;
                    // This branch has no inner try, so a cast failure falls to the outer catch and
                    // shows the generic toast. Rows are scanned in order and the first one with
                    // DrawDate wins; the return skips the empty-string reset below.
                    case GET_EXT_DATE: {
                        Response = (SoapObject) responce;
                        NewDataSet = (SoapObject) Response.getProperty(1);
                        String responceAcc = NewDataSet.toString();
                        if (!responceAcc.equals("anyType{}")) {
                            dataTable = (SoapObject) NewDataSet.getProperty(0);
                            SoapObject tableSchema;
                            int count4 = dataTable.getPropertyCount();
                            for (int i4 = 0; i4 < count4; i4++) {
                                tableSchema = (SoapObject) dataTable.getProperty(i4);
                                if (tableSchema.hasProperty("DrawDate")) {
                                    Global.getInstance().setExtendedDrawDate(tableSchema.getProperty("DrawDate").toString());
                                    return;
                                }
                            }
                        }
                        Global.getInstance().setExtendedDrawDate("");
                    }
                    break;
                    // A non-empty DBACCESS value becomes sDBName and Global's database name. It is
                    // shown in the disabled spinner and then LOGIN_SP runs against it. An empty
                    // dataset, a missing column and an empty value all give the same toast.
                    case GET_DATABASE: {

                        try {
                            Response = (SoapObject) responce;
                            NewDataSet = (SoapObject) Response.getProperty(1);
                            String responceAcc = NewDataSet.toString();
                            if (!responceAcc.equals("anyType{}")) {
                                dataTable = (SoapObject) NewDataSet.getProperty(0);
                                SoapObject tableSchema = (SoapObject) dataTable.getProperty(0);
                                if (tableSchema.hasProperty("DBACCESS")) {
                                    String accessStr = tableSchema.getProperty("DBACCESS").toString();
                                    if (!accessStr.equals("anyType{}")) {
                                        sDBName = tableSchema.getProperty("DBACCESS").toString();
                                        Global.setDbName(sDBName);
                                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(LoginActivity.this, android.R.layout.simple_spinner_dropdown_item, databaseType);
                                        databaseSpinner.setAdapter(arrayAdapter);
                                        databaseSpinner.setSelection(arrayAdapter.getPosition(sDBName));
                                        databaseSpinner.setEnabled(false);
                                        LOGIN_SP();

                                    } else {
                                        if (null != alertDialog)
                                            alertDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), "This user is not assigned to any application server", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    if (null != alertDialog)
                                        alertDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "This user is not assigned to any application server", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (null != alertDialog)
                                    alertDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "This user is not assigned to any application server", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            if (null != alertDialog)
                                alertDialog.dismiss();
                            MainActivity.ErrorLog("LoginActivity", "GET_DATABASE", ex.toString(), String.valueOf(ex.getStackTrace()[0]), LoginActivity.this);
                        }
                    }
                    break;

                    case LOGIN_SP:
                    case LOGIN: {


                        try {

                            // A true result from the parser continues the chain with
                            // Insert_Device. A false result dismisses the progress dialog and
                            // shows the wrong-password dialog.
                            if (new LoginDataParser(LoginActivity.this, globle).parseData(responce, NetworkUtils.loginParams)) {
                                Insert_Device();
                            } else {
                                if (null != alertDialog)
                                    alertDialog.dismiss();
                                NetworkUtils.dialog(LoginActivity.this, "login", "Wrong password, Please try again!!").show();
                            }
                        } catch (Exception ex) {
                            try {
                                if (null != alertDialog)
                                    alertDialog.dismiss();
                                MainActivity.ErrorLog("LoginActivity", "GET_DATABASE", ex.toString(), String.valueOf(ex.getStackTrace()[0]), LoginActivity.this);
                            } catch (Exception ex1) {
                                Toast.makeText(activity, "internet problem", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                    break;
                    // The reply content is not checked here, so any reply that is not an exception
                    // moves on to storing the passcode.
                    case INSERT_DEVICE: {
                        InsertPasscode();
                    }
                    break;
                    // MainActivity is started without finishing this activity, so LoginActivity
                    // stays on the back stack.
                    case INSERT_PASSCODE: {
                        if (null != alertDialog) {
                            alertDialog.dismiss();
                        }
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    }
                    break;

                    // The progress dialog is dismissed first. In the code below, a local builder
                    // also named alertDialog hides that field.
                    case CHK_APP_VERSION: {
                        try {
                            if (null != alertDialog) {
                                alertDialog.dismiss();
                            }

                            Response = (SoapObject) responce;
                            NewDataSet = (SoapObject) Response.getProperty(1);
                            String responceAcc = NewDataSet.toString();
                            // An empty result sets the update flag to "TRUE" and shows a dialog
                            // whose Ok button closes this activity. Any rows set the flag to
                            // "FALSE" and let the login go on.
                            if (responceAcc.equals("anyType{}")) {

                                Global.setUpdateApp("TRUE");

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
                                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                alertDialog.setTitle(R.string.app_name);
                                alertDialog.setMessage("Please download new updates");
                                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LoginActivity.this.finish();


                                    }
                                });

                                AlertDialog alert = alertDialog.create();
                                // Taps outside the dialog do not close it, so the user has to
                                // press Ok.
                                alert.setCanceledOnTouchOutside(false);

                                alert.show();
                                alert.getWindow().getAttributes();

                            } else {
                                Global.setUpdateApp("FALSE");
                            }
                        } catch (Exception ex) {
                            try {
                                MainActivity.ErrorLog("LoginActivity", "VersionCheck", ex.toString(), String.valueOf(ex.getStackTrace()[0]), LoginActivity.this);
                            } catch (Exception ex1) {
                                Toast.makeText(activity, "internet problem", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
            } catch (Exception ex) {
                Toast.makeText(activity, "internet problem", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Makes a SOAP 1.1 call to the given method, sending the SQL text and the task's server
         * and database names. No timeout is passed to HttpTransportSE here. The result is the
         * deserialized response, or the exception if anything failed.
         */
        public Object CallServerWebsevice(String funcName, String action, String sql) {
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(activity.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), funcName);
                request.addProperty("sSQL", sql);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport =
                        new HttpTransportSE(activity.getResources().getString(R.string.SOAP_ADDRESS));
                androidHttpTransport.call(action, envelope);
                response = envelope.getResponse();
            } catch (Exception ex) {
                Log.e("LoginActivity", "CallServerWebsevice", ex);
                response = ex;
            }
            return response;
        }

        /**
         * SOAP 1.2 with dotNet and implicit types and without adornments, using a 10000 ms
         * timeout. The debug flag makes the transport keep the raw request and response text.
         */
        public Object CallLoginWebsevice(String funcName, String action, String sql) {
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(activity.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), funcName);
                request.addProperty("sSQL", sql);
                request.addProperty("sServerName", ServerName);
                request.addProperty("sDBName", DBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.implicitTypes = true;
                envelope.setOutputSoapObject(request);
                envelope.setAddAdornments(false);
                HttpTransportSE androidHttpTransport = null;
                androidHttpTransport = new HttpTransportSE(activity.getResources().getString(R.string.SOAP_ADDRESS), 10000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(action, envelope);
                String requestDump = androidHttpTransport.requestDump;
                String responseDump = androidHttpTransport.responseDump;
                response = envelope.getResponse();
            } catch (Exception ex) {
                Log.e("LoginActivity", "CallLoginWebsevice", ex);
                response = ex;
            }
            return response;
        }

        /**
         * Always calls GetDataTableSP and passes the real procedure name as data. For example,
         * LOGIN_SP sends SP_Name=MGETUSERLOGIN, Param="username|pwd" and ParamVal="user1|pass1",
         * plus the task's server and database names. The transport settings match
         * CallLoginWebsevice, including the 10000 ms timeout.
         */
        public Object CallChkVersionWebsevice(String SPName, String param, String paramVal) {
            String sSoapAction = "http://tempuri.org/" + "GetDataTableSP";
            Object response = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";
            try {
                SoapObject request = new SoapObject(activity.getResources().getString(R.string.WSDL_TARGET_NAMESPACE), "GetDataTableSP");
                request.addProperty("SP_Name", SPName);
                request.addProperty("Param", param);
                request.addProperty("ParamVal", paramVal);
                request.addProperty("ServerName", ServerName);
                request.addProperty("DBName", DBName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.bodyOut = request;
                envelope.dotNet = true;
                envelope.implicitTypes = true;
                envelope.setOutputSoapObject(request);
                envelope.setAddAdornments(false);
                HttpTransportSE androidHttpTransport = null;
                androidHttpTransport = new HttpTransportSE(activity.getResources().getString(R.string.SOAP_ADDRESS), 10000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(sSoapAction, envelope);
                // On success the deserialized body replaces the default string, and on failure the
                // catch replaces it with the exception.
                response = envelope.getResponse();
            } catch (Exception ex) {
                Log.e("LoginActivity", "CallChkVersionWebsevice", ex);
                response = ex;
            }
            return response;
        }

    }
}
