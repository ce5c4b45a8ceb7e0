/*
 * Hosts the app's main screen: a toolbar, a navigation drawer built as an expandable list of four
 * groups, and a content area where one fragment at a time is swapped in. onCreate sets up the
 * toolbar and sends the device name to the server. It then builds the drawer from string arrays
 * chosen by the login type in MUserLogin, and shows a first screen picked by login type and
 * connected database name. Tapping a drawer child runs selectItem, which maps the group and child
 * indexes to a fragment and pushes it onto the back stack; onBackPressed either clears that stack
 * or asks to exit. Most steps catch their own failures and pass them to the static ErrorLog when a
 * network is available.
 */
package com.ixdano.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdano.R;
import com.ixdano.adapter.NavAdaptor;
import com.ixdano.fragment.Administrator.EmergencyResetPassword;
import com.ixdano.fragment.Administrator.ResetPassword;
import com.ixdano.fragment.Administrator.UserManagement;
import com.ixdano.fragment.Administrator.Enable2ndServer;
import com.ixdano.fragment.Administrator.ImportData;
import com.ixdano.fragment.Administrator.ResultExtension;
import com.ixdano.fragment.Administrator.UserDetail;
import com.ixdano.fragment.DataEntry.DefaultLaunch;
import com.ixdano.fragment.DataEntry.DepositAmount;
import com.ixdano.fragment.DataEntry.Expense;
import com.ixdano.fragment.DataEntry.PartyAccountPayment;
import com.ixdano.fragment.DataEntry.PartyAccountReceipts;
import com.ixdano.fragment.DataEntry.PaymentReceivedCentralBankPayment;
import com.ixdano.fragment.DataEntry.PaymentReceivedCentralBankReceipt;
import com.ixdano.fragment.DataEntry.PaymentReceivedCentralCashPayment;
import com.ixdano.fragment.DataEntry.PaymentReceivedCentralCashReceived;
import com.ixdano.fragment.DataEntry.ResultEntry;
import com.ixdano.fragment.DataEntry.SalesDayAfter;
import com.ixdano.fragment.DataEntry.SalesExtendedResult;
import com.ixdano.fragment.DataEntry.SalesFragmentNew;
import com.ixdano.fragment.DataEntry.SalesRetailer;
import com.ixdano.fragment.DataEntry.SalesRetailerTommorow;
import com.ixdano.fragment.DataEntry.SalesTommorow;
import com.ixdano.fragment.Master.CustomerFavouriteLottery;
import com.ixdano.fragment.Master.CustomerFavouriteLotteryReversal;
import com.ixdano.fragment.Master.AccountHead;
import com.ixdano.fragment.Master.CommAgntRateMstCommon;
import com.ixdano.fragment.Master.Quota;
import com.ixdano.fragment.Master.ResultStructureMaster;
import com.ixdano.fragment.Master.StockistRateMasterCommon;
import com.ixdano.fragment.Master.Substockist_Agent_RateMasterCommon;
import com.ixdano.fragment.Reports.ActualSalesReport;
import com.ixdano.fragment.Reports.ActualWinningReport;
import com.ixdano.fragment.Reports.OwnCreditLimit_RateMaster;
import com.ixdano.fragment.Reports.PaymentGivenReport;
import com.ixdano.fragment.Reports.QuickView;
import com.ixdano.fragment.Reports.RateMaster;
import com.ixdano.fragment.Reports.ResultStructure_Entry;
import com.ixdano.fragment.Reports.SettlementReport;
import com.ixdano.fragment.Reports.TrialBalanceDatabase;
import com.ixdano.fragment.Reports.BankStatement;
import com.ixdano.fragment.Reports.CommissionAgentSalesReport;
import com.ixdano.fragment.Reports.ExpenseReport;
import com.ixdano.fragment.Reports.LotteryMasterReport;
import com.ixdano.fragment.Reports.PaymentSalesReport;
import com.ixdano.fragment.Reports.PaymentWinningReport;
import com.ixdano.fragment.Reports.QuotaReportTicketwise;
import com.ixdano.fragment.Reports.Quotareport;
import com.ixdano.fragment.Reports.RateMasterStockist;
import com.ixdano.fragment.Reports.SalesReportCentral;
import com.ixdano.fragment.Reports.SalesReportDelete;
import com.ixdano.fragment.Reports.SalesSaveTime;
import com.ixdano.fragment.Reports.TrialBalance_Admin;
import com.ixdano.fragment.Reports.WinningAgainstTotalTicket;
import com.ixdano.fragment.Reports.WinningCentral;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.AsyncData;
import com.ixdano.network.AsyncErrorLog;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Activity that owns the drawer and the container_body area. initDrawer must set drawer,
 * drawerList and the header and child lists before defaultScreen, defaultScreenForCB or selectItem
 * use them.
 */
public class MainActivity extends AppCompatActivity {
    private DrawerLayout drawer;
    private ExpandableListView drawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Static, so it is shared by every instance of this activity and readable from other classes
     * without a reference to the activity; this class never assigns it.
     */
    public static TextView tvActionBarTitle;
    Toolbar toolbar;
    /**
     * Group labels of the drawer in display order; selectItem's group index is a position in this
     * list.
     */
    List<String> listDataHeader;
    /**
     * Maps each group label to its child labels, so two groups with the same label would share one
     * entry and the later put would win.
     */
    HashMap<String, List<String>> listDataChild;
    private MUserLogin modelParse;

    /**
     * Parsed from the login singleton when the activity object is constructed, before onCreate
     * runs, so a non-numeric ID throws NumberFormatException outside every try block here. The
     * value picks the drawer arrays, the first screen and the result of isSkip.
     */
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Read once at construction; onCreate compares it, ignoring case, against two literal database
     * names.
     */
    public String connectedDB = Global.getInstance().getDbName().toString();

    /**
     * Builds one error record as a quoted value tuple and hands it to AsyncErrorLog, which
     * receives NetworkUtils.ErrorLogSql followed by the tuple and runs in the background. Any
     * exception while building the row or starting the task is swallowed, so logging never throws
     * into the caller. Callers in this class only invoke it when NetworkUtils reports a network.
     */
    public static void ErrorLog(String ModuleName, String Method, String ErrorMessage, String ErrorMessageDtls, Context context) {
        try {
            UUID uuid = UUID.randomUUID();
            // String.replace swaps every occurrence of the UUID's last character, not only the
            // final position, for the user login ID. For example, if the UUID ends in "7", each
            // "7" in it becomes the ID, so the result's length depends on how often that character
            // appears.
            String CreatedBy = uuid.toString().replace(uuid.toString().substring(uuid.toString().length() - 1), MUserLogin.getInstance().getUserLoginID().toString());

            String OSName = "Android";
            String AppVersionName = Global.getInstance().getVersionName();
            Date Currentdate = new Date();
            // h is the 1–12 hour, so 12:30 PM is formatted as "12:30:00 PM".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a");
            String Date = simpleDateFormat.format(Currentdate);

            // Nine quoted values in fixed order: id, creator, time, OS, app version, module,
            // method, message and detail. Free text goes through sqlText so an embedded quote does
            // not end the literal early; the id, the formatted date and the OS name contain no
            // quotes and are inserted as they are.
            String Value = "('" + uuid + "','" + sqlText(CreatedBy) + "','" + Date + "' ,'" + OSName + "','" + sqlText(AppVersionName) + "','" + sqlText(ModuleName) + "','" + sqlText(Method) + "','" + sqlText(ErrorMessage) + "','" + sqlText(ErrorMessageDtls) + "')";
            new AsyncErrorLog(context, enumParser.INSERT_ERROR_LOG).execute(NetworkUtils.ErrorLogSql + Value);
        } catch (Exception e) {
        }
    }

    /**
     * Doubles each single quote, so it's becomes it''s inside a quoted literal. Null is returned
     * as null, and string concatenation then writes the four letters null between the quotes.
     */
    private static String sqlText(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Device label that setDeviceName sends along with the user ID. When the model already begins
     * with the manufacturer (a case-sensitive check), only the model is used so the maker is not
     * named twice. Otherwise the manufacturer is capitalized and the model is appended unchanged.
     * With manufacturer "abc" and model "m1" the result is "Abc m1"; with model "abc x1" it is
     * "Abc X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter of each whitespace-separated word and leaves every other
     * character as it is; null or empty input is returned unchanged. Non-letters before a word's
     * first letter keep the flag set, so "1st gen" becomes "1St Gen".
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // The flag is cleared only after a letter is upper-cased, and set again by any
            // whitespace, which is still appended below.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }


    /**
     * Order matters here. The layout must be set before views are looked up, and the toolbar must
     * become the support action bar before getSupportActionBar is used. initDrawer must run before
     * either default screen, since both touch drawer and drawerList. An exception anywhere after
     * super.onCreate skips the remaining steps and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

            setDeviceName();
            // Window.setStatusBarColor exists from API level 21, so older devices keep the theme's
            // status bar colour.
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.app_theme));
            }

            try {
                // Toggle the soft keyboard when the activity starts
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            initDrawer();
            // Login type 13, or a database named centraldatabase or centraldatabase1 in any letter
            // case, opens DefaultLaunch; every other user opens SalesFragmentNew.
            if (logintype == 13 || connectedDB.toLowerCase().equals("centraldatabase") ||
                    connectedDB.toLowerCase().equals("centraldatabase1")) {
                defaultScreenForCB();

            } else {
                defaultScreen();
            }

            // Analytics events from this point carry the logged-in user's ID.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            //sets the user id
            mFirebaseAnalytics.setUserId(MUserLogin.getInstance().getUserLoginID());

        } catch (Exception e) {
            // getStackTrace()[0] is the frame where the exception was thrown, recorded as the
            // error detail.
            if (NetworkUtils.isNetworkAvailable(this)) {
                ErrorLog("MainActivity", "onCreate", e.toString(), String.valueOf(e.getStackTrace()[0]),this);
            }
        }
    }

    /**
     * True only for login type 6 whose internet flag equals "Y". It selects the internet variant
     * of the reports list in prepareListData and shifts report positions 6 to 10 in selectItem.
     */
    private boolean isSkip() {
        if (logintype == 6 && MUserLogin.getInstance().getInternet().equals("Y")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the header and child lists first, because the adapter is created from them. It then
     * wires child clicks to selectItem and attaches a toggle that puts the drawer icon on the
     * toolbar.
     */
    private void initDrawer() {
        try {
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerList = (ExpandableListView) findViewById(R.id.left_drawer);
            prepareListData();
            drawerList.setAdapter(new NavAdaptor(this, listDataHeader,
                    listDataChild));
            drawerList.setOnChildClickListener(new DrawerChildClickListener());
            actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer
                    , toolbar, R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // Collapses the four groups that prepareListData creates, so the drawer
                    // reopens with every group folded.
                    drawerList.collapseGroup(0);
                    drawerList.collapseGroup(1);
                    drawerList.collapseGroup(2);
                    drawerList.collapseGroup(3);

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }
            };

            drawer.addDrawerListener(actionBarDrawerToggle);
            // Brings the toolbar icon in line with whether the drawer is currently open; this
            // needs the toggle created and registered first.
            actionBarDrawerToggle.syncState();
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                ErrorLog("MainActivity", "initDrawer", e.toString(), String.valueOf(e.getStackTrace()[0]),this);
            }
        }
    }

    /**
     * Shows the tapped header and child label as a short toast in the form "Header : Child", then
     * opens the matching screen.
     */
    private class DrawerChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

            Toast.makeText(getApplicationContext(),
                    listDataHeader.get(groupPosition) + " : "
                            + listDataChild.get(
                            listDataHeader.get(groupPosition)).get(
                            childPosition), Toast.LENGTH_SHORT)
                    .show();
            selectItem(groupPosition, childPosition);

            // Returning false reports the click as not handled by this listener.
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Only drawer selections go on the back stack. With one or more entries, everything is
            // popped back to the first screen. With none, the exit dialog is shown instead
            // of popping.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {

                // Exit confirmation. OK calls finishAffinity, which finishes this activity and
                // those below it in the task that share its affinity; Cancel has no listener and
                // only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage("Are you Sure , you want to exit ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                }).setNegativeButton("Cancel", null);

                AlertDialog dialog = builder.create();
                dialog.show();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                ErrorLog("MainActivity", "onBackPressed", e.toString(), String.valueOf(e.getStackTrace()[0]),this);
            }

        }
    }

    /**
     * Picks the header labels and the four child lists from string arrays by login type, then keys
     * each child list by its header label. The headers array must hold at least four labels, since
     * positions 0 to 3 are read. A shorter array throws and is logged, leaving the map partly
     * filled.
     */
    private void prepareListData() {
        try {
            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();
            Resources res = getResources();
            List<String> DataEntry_Items = null;
            List<String> allReports_Items = null;
            List<String> aAdministrator = null;
            List<String> Master_Items = null;
            String[] labels;
            labels = res.getStringArray(R.array.nav_drawer_labels);
            String[] labelsDefault = res.getStringArray(R.array.nav_drawer_labels_default);

            // Login types 1, 2, 3, 4, 5 and 13 get nav_drawer_labels; all others, including 6, get
            // nav_drawer_labels_default.
            if (logintype == 13 || logintype == 4 || logintype == 5 || logintype == 3 ||
                    logintype == 2 || logintype == 1) {
                // Arrays.asList returns a fixed-size list, so adding or removing headers later
                // throws; only element replacement is allowed.
                listDataHeader = Arrays.asList(labels);
            } else {
                listDataHeader = Arrays.asList(labelsDefault);
            }

            // Types 2 and 3 share the stk data entry and report arrays and differ only in their
            // master array. Type 6 has its own data entry, report and administrator arrays. All
            // other types use the general arrays.
            if (logintype == 2) {
                Master_Items = Arrays.asList(res.getStringArray(R.array.Master_Items));
                DataEntry_Items = Arrays.asList(res.getStringArray(R.array.stkDataEntry_Items));
                allReports_Items = Arrays.asList(res.getStringArray(R.array.stkReports_Items));
                aAdministrator = Arrays.asList(res.getStringArray(R.array.custAdministrator));
            } else if (logintype == 3) {
                Master_Items = Arrays.asList(res.getStringArray(R.array.login_type_3_Master_Items));
                DataEntry_Items = Arrays.asList(res.getStringArray(R.array.stkDataEntry_Items));
                allReports_Items = Arrays.asList(res.getStringArray(R.array.stkReports_Items));
                aAdministrator = Arrays.asList(res.getStringArray(R.array.custAdministrator));
            } else if (logintype == 6) {
                Master_Items = Arrays.asList(res.getStringArray(R.array.Master_Items));
                DataEntry_Items = Arrays.asList(res.getStringArray(R.array.login_type_6_DataEntry_Items));
                // Internet type-6 users get a different report list, matching the shifted
                // positions that selectItem handles for them.
                if (isSkip()) {
                    allReports_Items = Arrays.asList(res.getStringArray(R.array.login_type_6_Reports_Items_internet));
                } else {
                    allReports_Items = Arrays.asList(res.getStringArray(R.array.login_type_6_Reports_Items));
                }
                aAdministrator = Arrays.asList(res.getStringArray(R.array.login_type_6_Administrator));

            } else {
                Master_Items = Arrays.asList(res.getStringArray(R.array.Master_Items));
                DataEntry_Items = Arrays.asList(res.getStringArray(R.array.DataEntry_Items));
                allReports_Items = Arrays.asList(res.getStringArray(R.array.allReports_Items));
                aAdministrator = Arrays.asList(res.getStringArray(R.array.aAdministrator));
            }

            // Group 0 gets the data entry list, 1 reports, 2 administrator and 3 master, the same
            // order selectItem uses for its group indexes.
            listDataChild.put(listDataHeader.get(0), DataEntry_Items);// Header, Child
            listDataChild.put(listDataHeader.get(1), allReports_Items);
            listDataChild.put(listDataHeader.get(2), aAdministrator);
            listDataChild.put(listDataHeader.get(3), Master_Items);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                ErrorLog("MainActivity", "prepareListData", e.toString(), String.valueOf(e.getStackTrace()[0]),this);
            }
        }

    }

    /**
     * First screen for most users. The transaction is not added to the back stack, so the stack
     * starts empty and onBackPressed shows the exit dialog from here. Flat position 0 is the first
     * group header, which is marked checked before the drawer is closed.
     */
    private void defaultScreen() {
        try {
            Fragment salesDatePickFragment = new SalesFragmentNew();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body, salesDatePickFragment).commit();

            drawerList.setItemChecked(0, true);
            drawerList.setSelection(0);
            drawer.closeDrawer(drawerList);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                ErrorLog("MainActivity", "defaultScreen", e.toString(), String.valueOf(e.getStackTrace()[0]),this);
            }
        }
    }

    /**
     * Same steps as defaultScreen but opens DefaultLaunch; onCreate uses it for login type 13 and
     * the two central database names.
     */
    private void defaultScreenForCB() {
        try {
            Fragment defaultLaunch = new DefaultLaunch();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container_body, defaultLaunch).commit();
            drawerList.setItemChecked(0, true);
            drawerList.setSelection(0);
            drawer.closeDrawer(drawerList);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                ErrorLog("MainActivity", "defaultScreenForCB", e.toString(), String.valueOf(e.getStackTrace()[0]),this);
            }
        }
    }

    /**
     * Sends the device label and user ID to the server as "Insert_Device", with parameter names
     * device|userid and one pipe-joined value such as "Abc X1|42". It runs only when a network is
     * available, and the call itself runs in the background. Failures are printed to the console,
     * not sent through ErrorLog.
     */
    public void setDeviceName() {
        try {
            if (NetworkUtils.isNetworkAvailable(this)) {
                String UserID = MUserLogin.getInstance().getUserLoginID();
                enumParser parser = enumParser.DEVICE_NAME;
                String type = getDeviceName() + "|" + UserID;
                new AsyncData(MainActivity.this, parser,
                        Global.getInstance().getServerType(),
                        Global.getInstance().getDbName()).
                        execute("Insert_Device", "device|userid", type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps fragments in the main content view
     */
    private void selectItem(int groupPosition, int childPosition) {
        // Mapping is by index alone, not by label, so what opens at a position depends on the
        // order of the string array that prepareListData chose for the login type. A group or
        // child index with no case leaves the fragment null, and then nothing changes except an
        // error line in the log.
        Fragment fragment = null;

        try {
            if (groupPosition == 0) {
                switch (childPosition) {
                    case 0:
                        fragment = new SalesFragmentNew();
                        break;
                    case 1:
                        fragment = new SalesRetailer();
                        break;
                    case 2:
                        fragment = new SalesTommorow();
                        break;
                    case 3:
                        fragment = new SalesRetailerTommorow();
                        break;
                    case 4:
                        fragment = new SalesExtendedResult();
                        break;
                    case 5:
                        fragment = new PartyAccountPayment();
                        break;
                    case 6:
                        fragment = new PartyAccountReceipts();
                        break;
                    case 7:
                        fragment = new DepositAmount();
                        break;
                    case 8:
                        fragment = new SalesDayAfter();
                        break;
                    case 9:
                        fragment = new Expense();
                        break;
                    case 10:
                        fragment = new PaymentReceivedCentralCashPayment();
                        break;
                    case 11:
                        fragment = new PaymentReceivedCentralCashReceived();
                        break;
                    case 12:
                        fragment = new PaymentReceivedCentralBankPayment();
                        break;
                    case 13:
                        fragment = new PaymentReceivedCentralBankReceipt();
                        break;
                    case 14:
                        fragment = new ResultEntry();
                        break;
                }
            } else if (groupPosition == 1) {
                switch (childPosition) {
                    case 0:
                        fragment = new ActualSalesReport();
                        break;
                    case 1:
                        // The fromNew flag is passed as a fragment argument for the receiving
                        // screen to read.
                        fragment = new ActualWinningReport();

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromNew", true);
                        fragment.setArguments(bundle);
                        break;

                    // Positions 2 and 3 open the same settlement report and differ only in the
                    // fromNick argument, false then true. Positions 4 and 5 do the same for the
                    // payment given report.
                    case 2:
                        fragment = new SettlementReport();
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("fromNick", false);
                        fragment.setArguments(bundle1);
                        break;

                    case 3:
                        fragment = new SettlementReport();
                        Bundle bundle3 = new Bundle();
                        bundle3.putBoolean("fromNick", true);
                        fragment.setArguments(bundle3);
                        break;

                    case 4:
                        fragment = new PaymentGivenReport();
                        Bundle bundle4 = new Bundle();
                        bundle4.putBoolean("fromNick", false);
                        fragment.setArguments(bundle4);
                        break;

                    case 5:
                        fragment = new PaymentGivenReport();
                        Bundle bundle5 = new Bundle();
                        bundle5.putBoolean("fromNick", true);
                        fragment.setArguments(bundle5);
                        break;

                    // When isSkip is true, each of positions 6 to 9 opens the screen that the next
                    // position opens otherwise. TrialBalanceDatabase is then not reachable, and
                    // position 10 opens nothing. For example, position 7 opens QuickView for
                    // internet type-6 users and ResultStructure_Entry for everyone else.
                    case 6:
                        if (isSkip()) {
                            fragment = new ResultStructure_Entry();

                        } else {
                            fragment = new TrialBalanceDatabase();
                        }
                        break;
                    case 7:
                        if (isSkip()) {
                            fragment = new QuickView();
                        } else {
                            fragment = new ResultStructure_Entry();

                        }
                        break;

                    case 8:
                        if (isSkip()) {
                            fragment = new OwnCreditLimit_RateMaster();
                        } else {
                            fragment = new QuickView();

                        }
                        break;

                    case 9:
                        if (isSkip()) {
                            fragment = new RateMaster();

                        } else {
                            fragment = new OwnCreditLimit_RateMaster();
                        }
                        break;
                    case 10:
                        if (!isSkip()) {
                            fragment = new RateMaster();
                        }
                        break;
                    case 11:
                        fragment = new BankStatement();
                        break;
                    case 12:
                        fragment = new CommissionAgentSalesReport();
                        break;
                    case 13:
                        fragment = new ExpenseReport();
                        break;
                    case 14:
                        fragment = new LotteryMasterReport();
                        break;
                    case 15:
                        fragment = new PaymentSalesReport();
                        break;
                    case 16:
                        fragment = new PaymentWinningReport();
                        break;
                    case 17:
                        fragment = new QuotaReportTicketwise();
                        break;
                    case 18:
                        fragment = new Quotareport();
                        break;
                    case 19:
                        fragment = new RateMasterStockist();
                        break;
                    case 20:
                        fragment = new SalesReportCentral();
                        break;
                    case 21:
                        fragment = new SalesReportDelete();
                        break;
                    case 22:
                        fragment = new SalesSaveTime();
                        break;
                    case 23:
                        fragment = new TrialBalance_Admin();
                        break;
                    case 24:
                        fragment = new WinningAgainstTotalTicket();
                        break;
                    case 25:
                        fragment = new WinningCentral();
                        break;

                }
            } else if (groupPosition == 2) {
                switch (childPosition) {
                    case 0:
                        fragment = new UserManagement();
                        break;
                    case 1:
                        fragment = new ResetPassword();
                        break;
                    case 2:
                        fragment = new EmergencyResetPassword();
                        break;
                    case 3:
                        fragment = new UserDetail();
                        break;
                    case 4:
                        fragment = new Enable2ndServer();
                        break;
                    case 5:
                        fragment = new ImportData();
                        break;
                    case 6:
                        fragment = new ResultExtension();
                        break;
                }

            } else if (groupPosition == 3) {
                switch (childPosition) {
                    case 0:
                        fragment = new Substockist_Agent_RateMasterCommon();
                        break;
                    case 1:
                        fragment = new CustomerFavouriteLottery();
                        break;
                    case 2:
                        fragment = new CustomerFavouriteLotteryReversal();
                        break;
                    case 3:
                        fragment = new StockistRateMasterCommon();
                        break;
                    case 4:
                        fragment = new CommAgntRateMstCommon();
                        break;
                    case 5:
                        fragment = new Quota();
                        break;
                    case 6:
                        fragment = new ResultStructureMaster();
                        break;
                    case 7:
                        fragment = new AccountHead();
                        break;
                }

            }

            // Each drawer selection is added to the back stack, which is what lets onBackPressed
            // pop back to the first screen.
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment)
                        .addToBackStack(null).commit();
                // Child positions count from the start of their group. The packed position is
                // converted to the row index in the visible flat list, where each group header and
                // each expanded child takes one row, before that row is checked and scrolled to.
                int flatPosition = drawerList.getFlatListPosition(
                        ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
                drawerList.setItemChecked(flatPosition, true);
                drawerList.setSelection(flatPosition);
                drawer.closeDrawer(drawerList);

            } else {
                Log.e("MainActivity", "Error in Creating Fragment");
            }
        } catch (Exception e) {
            // Failures while building or showing the screen leave the current fragment in place
            // and are only logged.
            if (NetworkUtils.isNetworkAvailable(this)) {
                ErrorLog("MainActivity", "selectItem", e.toString(), String.valueOf(e.getStackTrace()[0]),this);
            }
        }
    }
}
